/*
 * Drives the classroom feedback form end to end under Robolectric, with a WireMock server
 * answering the app's requests. Setup logs in, opens the classroom and filters its feed to
 * feedback. form() taps the first row's action to start QuestionsActivity, and choose() taps an
 * option on one pager page. One test answers one question, is stopped by the unanswered-questions
 * alert, answers the other, and checks both the posted survey and the row's new "Submitted" label.
 * The other test makes the fetch fail, then makes the submit fail in three ways, and checks each
 * alert's message.
 */
package in.welsavio.edwiselystudent.Activities;

import static com.github.tomakehurst.wiremock.client.WireMock.aResponse;
import static com.github.tomakehurst.wiremock.client.WireMock.equalTo;
import static com.github.tomakehurst.wiremock.client.WireMock.okJson;
import static com.github.tomakehurst.wiremock.client.WireMock.post;
import static com.github.tomakehurst.wiremock.client.WireMock.postRequestedFor;
import static com.github.tomakehurst.wiremock.client.WireMock.serverError;
import static com.github.tomakehurst.wiremock.client.WireMock.urlEqualTo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.tomakehurst.wiremock.WireMockServer;

import in.welsavio.edwiselystudent.AppHost;
import in.welsavio.edwiselystudent.Backend;
import in.welsavio.edwiselystudent.Fragments.CollegeFragmentTest;
import in.welsavio.edwiselystudent.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A classroom feedback form: one page per question, every question answered before it is sent. */
@RunWith(RobolectricTestRunner.class)
public class QuestionsActivityTest {

    /**
     * Server returned by Backend.start(); tests verify requests against it and override its
     * mappings with priority-1 stubs.
     */
    private WireMockServer backend;
    private AppHost host;
    private HomeActivity classroom;

    /** The student of the stand-in has logged in and opened the classroom's feedback forms. */
    @Before
    public void loggedIn() {
        backend = Backend.start();
        host = new AppHost();
        Backend.loggedInWith("Bearer token-21CS001");
        // The classroom screen that form() starts from; the success test asserts that
        // host.settle() returns this same instance once the form closes.
        classroom = CollegeFragmentTest.classroom(host);
        // Filtering to "Feedback" puts the feedback form at row 0, which form() taps.
        CollegeFragmentTest.filter(classroom, "Feedback");
    }

    /** Opens the feed's feedback form with its "Give feedback". */
    private QuestionsActivity form() {
        CollegeFragmentTest.row(classroom, 0).findViewById(R.id.tvClassroomAction).performClick();
        // The cast assumes the tap started QuestionsActivity; if anything else opened, this throws
        // ClassCastException.
        return (QuestionsActivity) host.settle();
    }

    /**
     * A ViewPager keeps only a few pages as children, and their child order need not follow the
     * page index, so the page is found by its position label. Page 0 matches "1/2". The fixed "/2"
     * ties this helper to two-question forms. After the tap, the main looper is idled so the
     * selection's posted work runs before the next step.
     */
    private static void choose(ViewPager pager, int page, int option) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View view = pager.getChildAt(i);
            if (((TextView) view.findViewById(R.id.position)).getText().toString().equals((page + 1) + "/2")) {
                ((RecyclerView) view.findViewById(R.id.add_layout)).getChildAt(option).performClick();
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }

    /**
     * Reads the message view of the app's custom alert layout; every dialog checked in this file
     * uses that layout.
     */
    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.txt_CustomAlert_Message)).getText().toString();
    }

    @Test
    public void aFeedbackFormIsAnsweredQuestionByQuestionAndSubmitted() {
        QuestionsActivity form = form();
        ViewPager pager = form.findViewById(R.id.pager_introduction);
        assertEquals("Course feedback", ((TextView) form.findViewById(R.id.txtHeader)).getText().toString());
        // Two questions, so the labels choose() matches read "1/2" and "2/2".
        assertEquals(2, pager.getAdapter().getCount());

        // Only question 1 is answered, so tapping done reports question 2 as unanswered.
        choose(pager, 0, 0);
        pager.setCurrentItem(1);
        form.findViewById(R.id.done).performClick();
        Dialog refused = ShadowDialog.getLatestDialog();
        assertEquals("Please answer all the questions\nUnAnswered Q's are: 2", message(refused));
        // Yes returns to the form; the answer to question 1 is still sent later, so only question
        // 2 needs a choice now.
        refused.findViewById(R.id.txt_CustomAlert_Yes).performClick();
        choose(pager, 1, 1);
        form.findViewById(R.id.done).performClick();
        host.settle();

        // Answers go out as one JSON object of question id to value: option 0 of question 121 is
        // sent as "1" and option 1 of question 122 as "5", so the values are not the tapped
        // indexes.
        backend.verify(postRequestedFor(urlEqualTo("/college/v2/submitSurvey")).withFormParam("survey_id", equalTo("12"))
                .withFormParam("question_answers", equalTo("{\"121\":\"1\",\"122\":\"5\"}")));
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("Feedback submitted successfully", message(done));
        done.findViewById(R.id.txt_CustomAlert_OK).performClick();
        // OK on the success alert closes the form and lands back on the same classroom instance.
        assertSame(classroom, host.settle());
        assertEquals("Submitted", ((TextView) CollegeFragmentTest.row(classroom, 0).findViewById(R.id.tvClassroomAction)).getText().toString());
        // The classroom opened again (its list fetched anew) keeps the form submitted.
        assertEquals("Submitted", ((TextView) CollegeFragmentTest.row(CollegeFragmentTest.classroom(host), 2).findViewById(R.id.tvClassroomAction)).getText().toString());
    }

    @Test
    public void aFailedFetchOrSubmitShowsTheCodesAlert() {
        // atPriority(1) takes precedence over the default mappings, so the question fetch returns
        // HTTP 500; the form still opens and shows err_msg.
        backend.stubFor(post(urlEqualTo("/feedback/v2/getFeedback")).atPriority(1).willReturn(serverError()));
        QuestionsActivity form = form();
        assertEquals(form.getString(R.string.err_msg), message(ShadowDialog.getLatestDialog()));
        // Finishing and settling returns to the classroom, so the next form() call taps its row
        // again.
        form.finish();
        host.settle();

        // Drops the failing fetch stub so the second form loads its questions.
        backend.resetToDefaultMappings();
        // HTTP 200 with success "false" in the body counts as a failure and shows strErrorMessage.
        backend.stubFor(post(urlEqualTo("/college/v2/submitSurvey")).atPriority(1).willReturn(okJson("{\"status\":\"200\",\"success\":\"false\"}")));
        form = form();
        choose(form.findViewById(R.id.pager_introduction), 0, 0);
        // Only question 1 is answered, so every submitAnyway call goes through the
        // unanswered-questions alert.
        assertEquals(form.getString(R.string.strErrorMessage), submitAnyway(form));
        // Among stubs of equal priority, WireMock uses the most recently added one, so this HTTP
        // 400 replaces the earlier reply; it shows as session expiry.
        backend.stubFor(post(urlEqualTo("/college/v2/submitSurvey")).atPriority(1).willReturn(aResponse().withStatus(400).withBody("{\"success\":\"false\"}")));
        assertEquals("Session Expired. Please Login ", submitAnyway(form));
        // With no active network on the form's ConnectivityManager, the submit shows the
        // no-connectivity message instead.
        shadowOf((ConnectivityManager) form.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals("No Internet Connectivity", submitAnyway(form));
    }

    /** Sends the form with a question unanswered, as the unanswered questions' alert allows, and reads the alert shown. */
    private String submitAnyway(QuestionsActivity form) {
        // Closes the alert left by the previous step before done is tapped again.
        ShadowDialog.getLatestDialog().dismiss();
        form.findViewById(R.id.done).performClick();
        // No on the unanswered-questions alert sends the form anyway.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_CustomAlert_No).performClick();
        host.settle();
        // After settling, the latest dialog is the alert for the submit's response.
        return message(ShadowDialog.getLatestDialog());
    }
}
