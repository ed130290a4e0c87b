/*
 * Drives subjective tests reached through the classroom feed's Subjective filter: answering and
 * uploading sheets question by question, reading a released result, and marking a classmate's
 * answer. open(position) uses CollegeFragmentTest helpers to show the classroom, apply the filter,
 * tap a row's action button and return the settled activity. Positions 0, 1 and 2 therefore land
 * on different screens according to each row's state. Screens are then driven by tapping
 * question-number rows through tapNumber, and the multipart bodies the WireMock backend received
 * are checked. The last test builds screens that no flow here launches, using
 * Robolectric.buildActivity.
 */
package in.welsavio.edwiselystudent.Activities;

import static com.github.tomakehurst.wiremock.client.WireMock.containing;
import static com.github.tomakehurst.wiremock.client.WireMock.getRequestedFor;
import static com.github.tomakehurst.wiremock.client.WireMock.postRequestedFor;
import static com.github.tomakehurst.wiremock.client.WireMock.urlEqualTo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.tomakehurst.wiremock.WireMockServer;

import droidninja.filepicker.FilePickerActivity;
import droidninja.filepicker.FilePickerConst;

import in.welsavio.edwiselystudent.Activities.BeginTheTest.BeginTestActvity;
import in.welsavio.edwiselystudent.Activities.CameraDc.MainActivity;
import in.welsavio.edwiselystudent.Activities.CameraDc.NewActivity;
import in.welsavio.edwiselystudent.Activities.Result.Evaluate.EvaluateAnsActivity;
import in.welsavio.edwiselystudent.Activities.Result.Evaluate.EvaluateResultActivity;
import in.welsavio.edwiselystudent.Activities.Result.ImageListActivity;
import in.welsavio.edwiselystudent.Activities.Result.ResultActivity;
import in.welsavio.edwiselystudent.AppHost;
import in.welsavio.edwiselystudent.Backend;
import in.welsavio.edwiselystudent.Fragments.CollegeFragmentTest;
import in.welsavio.edwiselystudent.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Subjective tests from the classroom: written on paper and uploaded, their results, and the peer evaluation. */
@RunWith(RobolectricTestRunner.class)
public class SubjectiveTestsTest {

    private WireMockServer backend;
    private AppHost host;

    /** The student of the stand-in (stubs/backend) has logged in. */
    @Before
    public void loggedIn() {
        backend = Backend.start();
        host = new AppHost();
        Backend.loggedInWith("Bearer token-21CS001");
    }

    /** Opens the subjective test at the position of the classroom's Subjective filter. */
    private Activity open(int position) {
        // Each call launches the classroom anew, which is what lets the evaluation test reopen row
        // 2 and see reloaded marks.
        HomeActivity classroom = CollegeFragmentTest.classroom(host);
        CollegeFragmentTest.filter(classroom, "Subjective");
        CollegeFragmentTest.row(classroom, position).findViewById(R.id.tvClassroomAction).performClick();
        return host.settle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * getChildAt picks a laid-out child, so number equals the position only while every question
     * number is on screen; tvUnitName is the clickable label in each row.
     */
    private static void tapNumber(Activity activity, int number) {
        ((RecyclerView) activity.findViewById(R.id.rcvQNos)).getChildAt(number).findViewById(R.id.tvUnitName).performClick();
    }

    @Test
    public void aTestsDetailsLeadToItsQuestionsWhoseAnswerSheetsAreUploadedOneByOne() throws Exception {
        SubjectiveTestStartActivity details = (SubjectiveTestStartActivity) open(0);
        assertEquals("Essay test / 01:30 mins / 2", text(details, R.id.tv_subjective_title) + " / " + text(details, R.id.tv_subjective_time)
                + " / " + text(details, R.id.tv_subjective_no_of_ques));
        // Whitespace runs are collapsed to single spaces because the instructions text spreads the
        // section header over line breaks and spacing.
        assertTrue(text(details, R.id.tv_subjective_instructions).replaceAll("\\s+", " ").contains("Section 1- Name: Long answers Marks: 15 Instructions: Answer both questions"));

        details.findViewById(R.id.tv_subjective_start).performClick();
        BeginTestActvity test = (BeginTestActvity) host.settle();
        assertEquals("10", text(test, R.id.tv_full_marks));
        // The seconds depend on the clock, so only the shape is matched; the actual text is passed
        // as the failure message.
        assertTrue(text(test, R.id.tv_number), text(test, R.id.tv_number).matches("89 min \\d+ sec"));
        // Opening the first question fetches its image, id 161, from the backend.
        backend.verify(getRequestedFor(urlEqualTo("/files/q161.png")));
        test.findViewById(R.id.tv_upload).performClick();
        // getNextStartedActivity removes the picker intent, and receiveResult then answers that
        // same intent.
        Intent picker = shadowOf(test).getNextStartedActivity();
        assertEquals(FilePickerActivity.class.getName(), picker.getComponent().getClassName());
        // A real 40x30 PNG is written so the upload list can decode it; its size is checked below.
        File sheet = File.createTempFile("sheet", ".png");
        try (FileOutputStream out = new FileOutputStream(sheet)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> picked = new ArrayList<>(List.of(sheet.getPath()));
        // The result mimics the file picker's: an ArrayList of paths under KEY_SELECTED_MEDIA.
        shadowOf(test).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra(FilePickerConst.KEY_SELECTED_MEDIA, picked));
        // Runs work posted to the main looper so the upload list is filled before it is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView uploads = test.findViewById(R.id.rcvUploadImages);
        assertEquals(1, uploads.getChildCount());
        Bitmap shown = ((BitmapDrawable) ((ImageView) uploads.getChildAt(0).findViewById(R.id.img_upload)).getDrawable()).getBitmap();
        assertEquals("40x30", shown.getWidth() + "x" + shown.getHeight());
        test.findViewById(R.id.tv_submit).performClick();
        host.settle();

        // The multipart body must hold question_id 161, whose Content-Length of 3 matches its
        // three digits, and an answers file part named after the temp file.
        backend.verify(postRequestedFor(urlEqualTo("/questionnaire/v2/submitSubjectiveQuestionnaireQuestion"))
                .withRequestBody(containing("name=\"question_id\"\r\nContent-Length: 3\r\n\r\n161"))
                .withRequestBody(containing("name=\"answers\"; filename=\"" + sheet.getName() + "\"")));
        // A successful submit moves to the second question, worth 5 marks, which has two question
        // images.
        assertEquals("5", text(test, R.id.tv_full_marks));
        assertEquals(2, ((RecyclerView) test.findViewById(R.id.rcvQImages)).getAdapter().getItemCount());
        // Tapping number 0 goes back to the 10-mark question. The looper is idled before the next
        // tap so the first tap's posted work has finished.
        tapNumber(test, 0);
        assertEquals("10", text(test, R.id.tv_full_marks));
        shadowOf(Looper.getMainLooper()).idle();
        tapNumber(test, 1);
        assertEquals("5", text(test, R.id.tv_full_marks));

        // The last question's answer ends the test.
        test.findViewById(R.id.tv_submit).performClick();
        // Submitting the last question closes the test and returns to the very same details
        // activity, not a new one.
        assertSame(details, host.settle());
        backend.verify(postRequestedFor(urlEqualTo("/questionnaire/v2/submitSubjectiveQuestionnaireQuestion"))
                .withRequestBody(containing("name=\"question_id\"\r\nContent-Length: 3\r\n\r\n162")));
        // the first question's answer sheet is not sent again with the second
        backend.verify(0, postRequestedFor(urlEqualTo("/questionnaire/v2/submitSubjectiveQuestionnaireQuestion"))
                .withRequestBody(containing("name=\"question_id\"\r\nContent-Length: 3\r\n\r\n162"))
                .withRequestBody(containing(sheet.getName())));
    }

    @Test
    public void aReleasedResultShowsEachQuestionsMarksAndItsAnswerSheets() {
        ResultActivity result = (ResultActivity) open(1);
        // The first question's result shows 7 marks allotted out of 10, together with its comment.
        assertEquals("7 of 10: Good structure", text(result, R.id.tv_marks_alloted) + " of " + text(result, R.id.tv_full_marks) + ": "
                + text(result, R.id.tv_comments_desc));
        result.findViewById(R.id.tv_my_ans).performClick();
        ImageListActivity answers = (ImageListActivity) host.settle();
        assertEquals("My Answers", text(answers, R.id.txtHeader));
        assertEquals(2, ((RecyclerView) answers.findViewById(R.id.rcvQNos)).getAdapter().getItemCount());

        // The header back button finishes the answers screen, and settle returns to the result
        // screen.
        answers.findViewById(R.id.imgHeaderLeftBack).performClick();
        host.settle();
        tapNumber(result, 1);
        // The second question shows 2 of 5 and the text No Comments in the comment slot.
        assertEquals("2 of 5: No Comments", text(result, R.id.tv_marks_alloted) + " of " + text(result, R.id.tv_full_marks) + ": "
                + text(result, R.id.tv_comments_desc));
    }

    @Test
    public void aClassmatesAnswerIsMarkedOutOfItsFullMarks() {
        EvaluateResultActivity answers = (EvaluateResultActivity) open(2);
        assertEquals(2, ((RecyclerView) answers.findViewById(R.id.rcvQNos)).getAdapter().getItemCount());
        // Before any marking, the answer shows 0 allotted out of 10.
        assertEquals("Evaluate Now: 0 of 10", text(answers, R.id.tv_evaluate1) + ": " + text(answers, R.id.tv_marks_alloted1) + " of "
                + text(answers, R.id.tv_marks));
        answers.findViewById(R.id.tv_evaluate1).performClick();
        EvaluateAnsActivity marking = (EvaluateAnsActivity) host.settle();
        // Opening the marking screen fetches the classmate's answer image.
        backend.verify(getRequestedFor(urlEqualTo("/files/a9-4.png")));
        marking.findViewById(R.id.tv_submit).performClick();
        // Submitting at zero marks is refused with a toast and the screen stays open.
        assertEquals("Please Provide Appropriate Marks", ShadowToast.getTextOfLatestToast());

        // Eleven taps from 0 end at 10, not 11, so the counter stops at the question's full marks.
        for (int i = 0; i < 11; i++) {
            marking.findViewById(R.id.tv_increment).performClick();
        }
        assertEquals("10", text(marking, R.id.tv_number));
        marking.findViewById(R.id.tv_submit).performClick();

        // A valid submit returns to the same answers activity.
        assertEquals(answers, host.settle());
        // The evaluation post carries questionnaire_question_id 4 (one byte long) and marks 10
        // (two bytes long).
        backend.verify(postRequestedFor(urlEqualTo("/questionnaire/subjectiveStudentQuestionEvaluate"))
                .withRequestBody(containing("name=\"questionnaire_question_id\"\r\nContent-Length: 1\r\n\r\n4"))
                .withRequestBody(containing("name=\"marks\"\r\nContent-Length: 2\r\n\r\n10")));

        // the answers opened again show the marks given
        answers.finish();
        // The screen is finished and opened again so its labels are rebuilt from the backend; the
        // button then reads Re-Evaluate Now with the saved 10 marks.
        host.settle();
        answers = (EvaluateResultActivity) open(2);
        assertEquals("Re-Evaluate Now: 10 of 10", text(answers, R.id.tv_evaluate1) + ": " + text(answers, R.id.tv_marks_alloted1) + " of "
                + text(answers, R.id.tv_marks));
    }

    @Test
    public void theScreensThatNothingStartsOpenAsTheirCodeExpects() throws Exception {
        // Under Robolectric the camera screen shows its no-preview text in the container.
        Activity camera = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(AppHost.texts(camera.findViewById(R.id.container)).contains("No camera preview"));
        // An empty temp file is enough here, since only the preview view's visibility is checked.
        File photo = File.createTempFile("photo", ".jpg");
        Activity preview = Robolectric.buildActivity(NewActivity.class, new Intent().putExtra("filepath", photo.getPath())).setup().get();
        assertTrue(preview.findViewById(R.id.mPreview).isShown());

        // test_id is passed as a string extra, and the answers screen makes one pager page for
        // each of its two answers.
        SubjectiveTestAnswerActivity answers = (SubjectiveTestAnswerActivity) host.launch(new Intent(RuntimeEnvironment.getApplication(),
                SubjectiveTestAnswerActivity.class).putExtra("test_id", "16"));
        assertEquals(2, ((ViewPager) answers.findViewById(R.id.view_pager)).getAdapter().getCount());
    }
}
