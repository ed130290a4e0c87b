/*
 * Checks under Robolectric that the solution screen's pager answers a touch-down while enabled,
 * refuses it after setViewPagerStatus(false), and answers again after setViewPagerStatus(true).
 * The activity is launched with a question id, a deck size of one and a deck URL, and the mock
 * backend must have served that URL before the pager is looked at.
 */
package in.welsavio.edwiselystudent.Activities;

import static com.github.tomakehurst.wiremock.client.WireMock.getRequestedFor;
import static com.github.tomakehurst.wiremock.client.WireMock.urlEqualTo;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.github.tomakehurst.wiremock.WireMockServer;

import in.welsavio.edwiselystudent.AppHost;
import in.welsavio.edwiselystudent.Backend;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Ui.CustomViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The solution cards' pager stops following swipes while a card asks it to (its content scrolls sideways). */
@RunWith(RobolectricTestRunner.class)
public class ExplanationActvityTest {

    /**
     * Reports whether the pager consumes one ACTION_DOWN at (100, 100). Each call builds a fresh
     * event stamped with the current uptime and recycles it afterwards, so the three checks in the
     * test never share an event.
     */
    private static boolean followsSwipe(CustomViewPager pager) {
        MotionEvent down = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 100, 100, 0);
        boolean handled = pager.onTouchEvent(down);
        down.recycle();
        return handled;
    }

    @Test
    public void thePagerIgnoresSwipesWhileACardHoldsItAndFollowsThemAgainAfter() {
        // Starts the WireMock backend that serves the deck URL passed below. The verify that
        // follows only passes if the solution page was requested from it.
        WireMockServer backend = Backend.start();
        // The solution of the stand-in's question of the day, as the wrong-answer card opens it.
        ExplanationActvity activity = (ExplanationActvity) new AppHost().launch(new Intent(RuntimeEnvironment.getApplication(),
                ExplanationActvity.class).putExtra("ques_id", "9001").putExtra("DeckSize", 1).putExtra("deckUrl", "/solutions/9001.html"));
        backend.verify(getRequestedFor(urlEqualTo("/solutions/9001.html")));
        CustomViewPager pager = activity.findViewById(R.id.pager);
        assertTrue(followsSwipe(pager));

        // Disabling and then re-enabling shows that the flag moves both ways rather than staying
        // off once set.
        activity.setViewPagerStatus(false);
        assertFalse(followsSwipe(pager));

        activity.setViewPagerStatus(true);
        assertTrue(followsSwipe(pager));
    }
}
