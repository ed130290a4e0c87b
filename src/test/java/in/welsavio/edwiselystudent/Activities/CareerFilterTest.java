/*
 * Drives the career explorer screens under Robolectric and checks what they show after taps and
 * drags. The package range bar in the filter dialog is moved with raw touch events from touch. The
 * filter helper opens the same dialog, clicks the given choice views and applies them. The list
 * tests read a RecyclerView's row count from its adapter and a row's name from its laid-out child,
 * so the screen must have settled first. Screens started by a tap are reached through
 * AppHost.settle, which the tests use to get the screen now in front.
 */
package in.welsavio.edwiselystudent.Activities;

import static org.hamcrest.CoreMatchers.instanceOf;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import in.welsavio.edwiselystudent.AppHost;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Utils.rang_bar.RangeBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The career explorer's careers: the intro, the full list and a career's details, and the filter with its package range. */
@RunWith(RobolectricTestRunner.class)
public class CareerFilterTest {

    /**
     * Sends one touch event of the given action at x along the bar and at half its height. The
     * event comes from MotionEvent's pool and is recycled once dispatched. A drag is three calls:
     * DOWN, MOVE and UP.
     */
    private static void touch(RangeBar bar, int action, float x) {
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, bar.getHeight() / 2f, 0);
        bar.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Checks the range bar's pin rules through touch input rather than setters, so the bar's own
     * drag handling decides each index.
     */
    @Test
    public void draggingTheLeftPinPicksAPackageItCannotPushPastTheRightPin() {
        CareerIntroActivity activity = Robolectric.buildActivity(CareerIntroActivity.class).setup().get();
        activity.findViewById(R.id.iv_filter).performClick();
        // Runs queued main-looper work so the dialog opened by the click is in place before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RangeBar bar = dialog.findViewById(R.id.range_bar_filter);
        CheckBox allPackages = dialog.findViewById(R.id.check_box_package_all);
        // The number of ticks is taken from the label array, so the last index is ticks - 1, which
        // is where the right pin starts.
        int ticks = activity.getResources().getStringArray(R.array.ticks_labels).length;
        assertEquals(ticks - 1, bar.getRightIndex());

        // Drags the left pin from x 0 to the middle. Its index must end strictly between the ends,
        // and narrowing the range leaves the all-packages box unchecked.
        touch(bar, MotionEvent.ACTION_DOWN, 0);
        touch(bar, MotionEvent.ACTION_MOVE, bar.getWidth() / 2f);
        touch(bar, MotionEvent.ACTION_UP, bar.getWidth() / 2f);
        assertTrue(bar.getLeftIndex() > 0 && bar.getLeftIndex() < ticks - 1);
        assertFalse(allPackages.isChecked());

        // Drags on from the middle to the full width. The left pin stops on the right pin's index
        // instead of crossing it, so both read ticks - 1.
        touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f);
        touch(bar, MotionEvent.ACTION_MOVE, bar.getWidth());
        touch(bar, MotionEvent.ACTION_UP, bar.getWidth());
        assertEquals(ticks - 1, bar.getLeftIndex());
        assertEquals(ticks - 1, bar.getRightIndex());

        // Checking all packages sends the left pin back to the first tick.
        allPackages.performClick();
        assertEquals(0, bar.getLeftIndex());
    }

    /**
     * Counts the items the adapter holds, not the rows laid out, so rows scrolled off screen are
     * included.
     */
    private static int shown(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    /**
     * Reads the career name of the child view at the position. Child indexes count only attached
     * rows, so this holds for the top rows of a list that has not been scrolled.
     */
    private static String name(RecyclerView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.tv_career_name)).getText().toString();
    }

    /** Opens the filter of the screen, checks the given choices and applies them. */
    private static void filter(Activity screen, int... choices) {
        // The dialog found is the most recent one shown, so each call works on the dialog this
        // click opened.
        screen.findViewById(R.id.iv_filter).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Clicks each choice id in the order given; with no choices the dialog is applied
        // unchanged.
        for (int choice : choices) {
            dialog.findViewById(choice).performClick();
        }
        // Applies, then idles the main looper so work posted by the apply runs before the caller
        // reads the list.
        dialog.findViewById(R.id.tv_career_filter_apply).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theIntroListsTheSampleCareersAndTheFilterKeepsTheOnesThatMatchEveryChoice() {
        Activity intro = new AppHost().launch(new Intent(RuntimeEnvironment.getApplication(), CareerIntroActivity.class));
        RecyclerView careers = intro.findViewById(R.id.rv_career_intro);
        assertEquals(5, shown(careers));

        // Only one of the five sample careers passes the popular view.
        filter(intro, R.id.rb_view_popular);
        assertEquals(1, shown(careers));
        assertEquals("Mobile App Developer", name(careers, 0));

        // The filter opens on the choices applied last, so one more choice narrows them.
        filter(intro, R.id.rb_sector_government);
        // No career is both popular and in government, so the list empties and the no-data view
        // shows instead.
        assertEquals(0, shown(careers));
        assertTrue(intro.findViewById(R.id.tv_no_data).isShown());
    }

    @Test
    public void allCareersAreListedAndOneOpensItsDetailsWhereSettingItAsTheGoalClosesThem() {
        AppHost host = new AppHost();
        // Launching returns the intro; its view-all click starts the list screen, which settle
        // then returns.
        host.launch(new Intent(RuntimeEnvironment.getApplication(), CareerIntroActivity.class)).findViewById(R.id.tv_view_all).performClick();
        Activity list = host.settle();
        RecyclerView careers = list.findViewById(R.id.rv_career_list);
        assertEquals(8, shown(careers));
        filter(list, R.id.rb_view_trending);
        assertEquals(4, shown(careers));

        // The first trending row opens the details of the career that the goal dialog names later.
        careers.getChildAt(0).performClick();
        Activity details = host.settle();
        assertThat(details, instanceOf(CareerDetailsActivity.class));
        // These are the counts of companies, key skills and similar-career pages that the details
        // screen fills for this career.
        assertEquals(5, ((RecyclerView) details.findViewById(R.id.rv_companies)).getAdapter().getItemCount());
        assertEquals(6, ((RecyclerView) details.findViewById(R.id.rv_key_skills)).getAdapter().getItemCount());
        assertEquals(4, ((ViewPager) details.findViewById(R.id.vp_career_similar)).getAdapter().getCount());

        details.findViewById(R.id.tv_career_set_goal).performClick();
        Dialog goal = ShadowDialog.getLatestDialog();
        assertEquals("Full - Stack Developer", ((TextView) goal.findViewById(R.id.tv_career_name)).getText().toString());
        // Let's-go closes the details, so the screen in front is the same list instance that
        // opened them.
        goal.findViewById(R.id.tv_letsgo).performClick();
        assertEquals(list, host.settle());
    }
}
