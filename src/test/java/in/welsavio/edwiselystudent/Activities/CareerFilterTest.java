package in.welsavio.edwiselystudent.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.CheckBox;

import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Utils.rang_bar.RangeBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The career filter's package range: a two-pin bar over the package ticks, tied to "all packages". */
@RunWith(RobolectricTestRunner.class)
public class CareerFilterTest {

    private static void touch(RangeBar bar, int action, float x) {
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, bar.getHeight() / 2f, 0);
        bar.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void draggingTheLeftPinPicksAPackageItCannotPushPastTheRightPin() {
        CareerIntroActivity activity = Robolectric.buildActivity(CareerIntroActivity.class).setup().get();
        activity.findViewById(R.id.iv_filter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RangeBar bar = dialog.findViewById(R.id.range_bar_filter);
        CheckBox allPackages = dialog.findViewById(R.id.check_box_package_all);
        int ticks = activity.getResources().getStringArray(R.array.ticks_labels).length;
        assertEquals(ticks - 1, bar.getRightIndex());

        touch(bar, MotionEvent.ACTION_DOWN, 0);
        touch(bar, MotionEvent.ACTION_MOVE, bar.getWidth() / 2f);
        touch(bar, MotionEvent.ACTION_UP, bar.getWidth() / 2f);
        assertTrue(bar.getLeftIndex() > 0 && bar.getLeftIndex() < ticks - 1);
        assertFalse(allPackages.isChecked());

        touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f);
        touch(bar, MotionEvent.ACTION_MOVE, bar.getWidth());
        touch(bar, MotionEvent.ACTION_UP, bar.getWidth());
        assertEquals(ticks - 1, bar.getLeftIndex());
        assertEquals(ticks - 1, bar.getRightIndex());

        allPackages.performClick();
        assertEquals(0, bar.getLeftIndex());
    }
}
