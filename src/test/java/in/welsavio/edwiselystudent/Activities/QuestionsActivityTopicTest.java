/*
 * Starts QuestionsActivityTopic directly with a unit id and checks the unit feedback flow against
 * WireMock. The flow is the multipart fetch carrying unit and section ids, one question per pager
 * page answered through choose(), the unanswered-questions alert, and the multipart submit of the
 * answers. Further tests cover the alerts for a unit with no feedback, a failed fetch or submit,
 * and a missing network. Each test launches its own screen through feedback(). choose() makes a
 * page current before tapping, so that page's view exists.
 */
package in.welsavio.edwiselystudent.Activities;

import static com.github.tomakehurst.wiremock.client.WireMock.aMultipart;
import static com.github.tomakehurst.wiremock.client.WireMock.aResponse;
import static com.github.tomakehurst.wiremock.client.WireMock.anyRequestedFor;
import static com.github.tomakehurst.wiremock.client.WireMock.anyUrl;
import static com.github.tomakehurst.wiremock.client.WireMock.equalTo;
import static com.github.tomakehurst.wiremock.client.WireMock.okJson;
import static com.github.tomakehurst.wiremock.client.WireMock.post;
import static com.github.tomakehurst.wiremock.client.WireMock.postRequestedFor;
import static com.github.tomakehurst.wiremock.client.WireMock.serverError;
import static com.github.tomakehurst.wiremock.client.WireMock.urlEqualTo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.tomakehurst.wiremock.WireMockServer;

import in.welsavio.edwiselystudent.AppHost;
import in.welsavio.edwiselystudent.Backend;
import in.welsavio.edwiselystudent.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A unit's feedback, started as the study tab's feedback button starts it: one question a page, then sent. */
@RunWith(RobolectricTestRunner.class)
public class QuestionsActivityTopicTest {

    /**
     * Submit endpoint, used both to verify the sent answers and to override its reply.
     */
    private static final String SUBMIT = "/units/v2/submitFeedback";

    private WireMockServer backend;
    private AppHost host;

    @Before
    public void loggedIn() {
        backend = Backend.start();
        host = new AppHost();
        Backend.loggedInWith("Bearer token-21CS001");
    }

    /** As HomeFragmentNew.GetFeedbackData starts it for the unit shown (101, the first unit of subject 41). */
    private Activity feedback(String unitId) {
        // "name" becomes the header text. Under the backend's default mappings, unit "101" has
        // three questions and "102" has no feedback.
        return host.launch(new Intent(RuntimeEnvironment.getApplication(), QuestionsActivityTopic.class)
                .putExtra("name", "Feedback").putExtra("unit_id", unitId));
    }

    /**
     * Sets the page current and settles first, so the ViewPager has created that page's view. It
     * then matches the label by its "n/" prefix, which works for any question count; page 0
     * matches "1/3" but not "11/…".
     */
    private void choose(Activity form, int page, int option) {
        ViewPager pager = form.findViewById(R.id.pager_introduction);
        pager.setCurrentItem(page);
        host.settle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View view = pager.getChildAt(i);
            if (((TextView) view.findViewById(R.id.position)).getText().toString().startsWith((page + 1) + "/")) {
                ((RecyclerView) view.findViewById(R.id.add_layout)).getChildAt(option).performClick();
                host.settle();
            }
        }
    }

    /**
     * Message of the most recent custom alert, whichever screen showed it.
     */
    private static String message() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_CustomAlert_Message)).getText().toString();
    }

    @Test
    public void theUnitsQuestionsAreAnsweredPageByPageAndSent() {
        Activity form = feedback("101");
        ViewPager pager = form.findViewById(R.id.pager_introduction);
        assertEquals("Feedback", ((TextView) form.findViewById(R.id.txtHeader)).getText().toString());
        // Three pages, one per question of unit 101.
        assertEquals(3, pager.getAdapter().getCount());
        // The fetch sends the unit id and the logged-in student's section 21 as multipart parts.
        backend.verify(postRequestedFor(urlEqualTo("/units/v2/getFeedback"))
                .withRequestBodyPart(aMultipart("unit_id").withBody(equalTo("101")).build())
                .withRequestBodyPart(aMultipart("college_department_section_id").withBody(equalTo("21")).build()));

        choose(form, 0, 1);
        form.findViewById(R.id.done).performClick();
        Dialog unanswered = ShadowDialog.getLatestDialog();
        // Questions are numbered from 1 and joined by commas without spaces.
        assertEquals("Please answer all the questions\nUnAnswered Q's are: 2,3", message());
        unanswered.findViewById(R.id.txt_CustomAlert_Yes).performClick();
        // Yes moves the pager to the first unanswered question: index 1, shown as question 2.
        assertEquals(1, pager.getCurrentItem());
        choose(form, 1, 0);
        choose(form, 2, 2);
        form.findViewById(R.id.done).performClick();
        host.settle();

        backend.verify(postRequestedFor(urlEqualTo(SUBMIT))
                .withRequestBodyPart(aMultipart("feedback_id").withBody(equalTo("31")).build())
                .withRequestBodyPart(aMultipart("answers").withBody(equalTo("[{\"311\":\"2\"},{\"312\":\"4\"},{\"313\":\"8\"}]")).build()));
        assertEquals("Feedback submitted successfully", message());
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_CustomAlert_OK).performClick();
        // OK on the success alert finishes the screen.
        assertTrue(form.isFinishing());
    }

    @Test
    public void proceedingWithNothingAnsweredSendsEveryQuestionEmpty() {
        Activity form = feedback("101");
        // Nothing has been chosen, so all three questions are listed.
        form.findViewById(R.id.done).performClick();
        assertEquals("Please answer all the questions\nUnAnswered Q's are: 1,2,3", message());
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_CustomAlert_No).performClick();
        host.settle();

        // Proceeding sends every question with an empty value, keyed "1", "2" and "3" rather than
        // the ids 311 to 313 that are sent once a question is answered.
        backend.verify(postRequestedFor(urlEqualTo(SUBMIT))
                .withRequestBodyPart(aMultipart("answers").withBody(equalTo("[{\"1\":\"\"},{\"2\":\"\"},{\"3\":\"\"}]")).build()));
    }

    @Test
    public void aUnitWithoutFeedbackSaysSoAndItsButtonClosesTheScreen() {
        // Unit 102 has no feedback, so the kHomeNoFeedback alert appears as soon as the screen
        // starts.
        Activity form = feedback("102");
        Dialog none = ShadowDialog.getLatestDialog();
        assertEquals(form.getString(R.string.kHomeNoFeedback), ((TextView) none.findViewById(R.id.txt_CustomAlert_Message)).getText().toString());
        // This alert's button has the upper-case YES id, a different view from the Yes of the
        // unanswered-questions alert.
        none.findViewById(R.id.txt_CustomAlert_YES).performClick();
        assertTrue(form.isFinishing());
    }

    @Test
    public void errorStatusesShowTheirMessages() {
        // An HTTP 500 from the question fetch shows err_msg.
        backend.stubFor(post(urlEqualTo("/units/v2/getFeedback")).atPriority(1).willReturn(serverError()));
        Activity form = feedback("101");
        assertEquals(form.getString(R.string.err_msg), message());

        backend.resetToDefaultMappings();
        // HTTP 200 whose body has a message but no success field shows strErrorMessage; the
        // server's own message is not shown.
        backend.stubFor(post(urlEqualTo(SUBMIT)).atPriority(1).willReturn(okJson("{\"status\":\"200\",\"message\":\"Feedback is closed\"}")));
        form = feedback("101");
        form.findViewById(R.id.done).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_CustomAlert_No).performClick();
        host.settle();
        assertEquals(form.getString(R.string.strErrorMessage), message());

        // An HTTP 400 from the unit submit shows err_msg, whereas the classroom form shows session
        // expiry for the same status.
        backend.stubFor(post(urlEqualTo(SUBMIT)).atPriority(1).willReturn(aResponse().withStatus(400).withBody("{\"success\":\"false\"}")));
        // Clears the previous alert before submitting again.
        ShadowDialog.getLatestDialog().dismiss();
        form.findViewById(R.id.done).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_CustomAlert_No).performClick();
        host.settle();
        assertEquals(form.getString(R.string.err_msg), message());
    }

    @Test
    public void withoutANetworkTheScreenSaysSoAndAsksNothing() {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is removed before launch, so the check happens when the screen starts.
        shadowOf(network).setActiveNetworkInfo(null);

        Activity form = feedback("101");

        assertEquals("No Internet Connectivity", message());
        // A null adapter shows no questions were loaded, and the verify with count 0 confirms that
        // no request of any kind reached the backend.
        assertNull(((ViewPager) form.findViewById(R.id.pager_introduction)).getAdapter());
        backend.verify(0, anyRequestedFor(anyUrl()));
    }
}
