package in.welsavio.edwiselystudent.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Utils.WrapContentViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The career dashboard's subject pages, in a pager as tall as its tallest page. */
@RunWith(RobolectricTestRunner.class)
public class CareerDashboardTest {

    @Test
    public void theSubjectsArePagedInAPagerAsTallAsItsTallestPage() {
        CareerDashboardActivity activity = Robolectric.buildActivity(CareerDashboardActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        WrapContentViewPager pager = activity.findViewById(R.id.vp_career_subjects);
        assertEquals(5, pager.getAdapter().getCount());
        int tallest = 0;
        for (int i = 0; i < pager.getChildCount(); i++) {
            tallest = Math.max(tallest, pager.getChildAt(i).getMeasuredHeight());
        }
        assertTrue(tallest > 0);
        assertEquals(tallest + pager.getPaddingTop() + pager.getPaddingBottom(), pager.getMeasuredHeight());
    }
}
