package in.welsavio.edwiselystudent.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import in.welsavio.edwiselystudent.Fragments.FeedsFragment;
import in.welsavio.edwiselystudent.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Contact us and the feeds screen. */
@RunWith(RobolectricTestRunner.class)
public class ContactAndFeedsTest {

    @Test
    public void contactUsOpensTheFeedbackForm() {
        Help_Activity activity = Robolectric.buildActivity(Help_Activity.class).setup().get();

        activity.findViewById(R.id.tvHelpFeedback).performClick();

        Intent form = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ReportStatusActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("Feedback", form.getStringExtra("activity"));
    }

    @Test
    public void theFeedsScreenShowsTheFeeds() {
        FeedsActivity activity = Robolectric.buildActivity(FeedsActivity.class).setup().get();

        assertTrue(activity.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof FeedsFragment);
    }
}
