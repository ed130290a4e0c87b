package in.welsavio.edwiselystudent.Activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Ui.CustomViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The solution cards' pager stops following swipes while a card asks it to (its content scrolls sideways). */
@RunWith(RobolectricTestRunner.class)
public class ExplanationActvityTest extends ScreenServerTest {

    private static boolean followsSwipe(CustomViewPager pager) {
        MotionEvent down = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 100, 100, 0);
        boolean handled = pager.onTouchEvent(down);
        down.recycle();
        return handled;
    }

    @Test
    public void thePagerIgnoresSwipesWhileACardHoldsItAndFollowsThemAgainAfter() {
        ExplanationActvity activity = Robolectric.buildActivity(ExplanationActvity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExplanationActvity.class).putExtra("deckUrl", server.url("/cards/1.html").toString())).setup().get();
        CustomViewPager pager = activity.findViewById(R.id.pager);
        assertTrue(followsSwipe(pager));

        activity.setViewPagerStatus(false);
        assertFalse(followsSwipe(pager));

        activity.setViewPagerStatus(true);
        assertTrue(followsSwipe(pager));
    }
}
