package in.welsavio.edwiselystudent.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import in.welsavio.edwiselystudent.Fragments.FeedsFragment;
import in.welsavio.edwiselystudent.R;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Contact us and the feeds screen. */
@RunWith(RobolectricTestRunner.class)
public class ContactAndFeedsTest extends ScreenServerTest {

    @Test
    public void feedbackWrittenInTheFormIsSentToSupport() throws Exception {
        replies.put("/v2/support", "{\"status\":200,\"message\":\"Thanks for your feedback\"}");
        Help_Activity activity = Robolectric.buildActivity(Help_Activity.class).setup().get();

        activity.findViewById(R.id.tvHelpFeedback).performClick();
        ShadowActivity shadow = shadowOf(activity);
        Intent form = shadow.getNextStartedActivityForResult().intent;
        assertEquals(ReportStatusActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("Feedback", form.getStringExtra("activity"));
        shadow.receiveResult(form, Activity.RESULT_OK, new Intent().putExtra("subject", "Login").putExtra("message", "OTP is slow"));

        RecordedRequest sent = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/v2/support", sent.getPath());
        assertEquals("subject=Login&body=OTP%20is%20slow&attachments=", sent.getBody().readUtf8());
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.txt_CustomAlert_Message) != null);
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals("Thanks for your feedback", ((TextView) alert.findViewById(R.id.txt_CustomAlert_Message)).getText().toString());
    }

    @Test
    public void theFeedsScreenShowsTheFeeds() {
        FeedsActivity activity = Robolectric.buildActivity(FeedsActivity.class).setup().get();

        assertTrue(activity.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof FeedsFragment);
    }
}
