package in.welsavio.edwiselystudent.Activities;

import static com.github.tomakehurst.wiremock.client.WireMock.equalTo;
import static com.github.tomakehurst.wiremock.client.WireMock.postRequestedFor;
import static com.github.tomakehurst.wiremock.client.WireMock.urlEqualTo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A classroom feedback form: one page per question, every question answered before it is sent. */
@RunWith(RobolectricTestRunner.class)
public class QuestionsActivityTest {

    private static void choose(ViewPager pager, int page, int option) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View view = pager.getChildAt(i);
            if (((TextView) view.findViewById(R.id.position)).getText().toString().equals((page + 1) + "/2")) {
                ((RecyclerView) view.findViewById(R.id.add_layout)).getChildAt(option).performClick();
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.txt_CustomAlert_Message)).getText().toString();
    }

    @Test
    public void aFeedbackFormIsAnsweredQuestionByQuestionAndSubmitted() {
        WireMockServer backend = Backend.start();
        AppHost host = new AppHost();
        Backend.loggedInWith("Bearer token-21CS001");
        HomeActivity classroom = CollegeFragmentTest.classroom(host);
        CollegeFragmentTest.filter(classroom, "Feedback");
        CollegeFragmentTest.row(classroom, 0).findViewById(R.id.tvClassroomAction).performClick();
        QuestionsActivity form = (QuestionsActivity) host.settle();
        ViewPager pager = form.findViewById(R.id.pager_introduction);
        assertEquals("Course feedback", ((TextView) form.findViewById(R.id.txtHeader)).getText().toString());
        assertEquals(2, pager.getAdapter().getCount());

        choose(pager, 0, 0);
        pager.setCurrentItem(1);
        form.findViewById(R.id.done).performClick();
        Dialog refused = ShadowDialog.getLatestDialog();
        assertEquals("Please answer all the questions\nUnAnswered Q's are: 2", message(refused));
        refused.findViewById(R.id.txt_CustomAlert_Yes).performClick();
        choose(pager, 1, 1);
        form.findViewById(R.id.done).performClick();
        host.settle();

        backend.verify(postRequestedFor(urlEqualTo("/college/v2/submitSurvey")).withFormParam("survey_id", equalTo("12"))
                .withFormParam("question_answers", equalTo("{\"121\":\"1\",\"122\":\"5\"}")));
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("Feedback submitted successfully", message(done));
        done.findViewById(R.id.txt_CustomAlert_OK).performClick();
        assertSame(classroom, host.settle());
        assertEquals("Submitted", ((TextView) CollegeFragmentTest.row(classroom, 0).findViewById(R.id.tvClassroomAction)).getText().toString());
    }
}
