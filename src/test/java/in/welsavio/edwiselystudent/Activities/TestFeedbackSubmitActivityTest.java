package in.welsavio.edwiselystudent.Activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import in.welsavio.edwiselystudent.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The feedback asked after a test: one page and one tab per question from the server. */
@RunWith(RobolectricTestRunner.class)
public class TestFeedbackSubmitActivityTest extends ScreenServerTest {

    @Test
    public void eachFeedbackQuestionGetsItsPageAndTab() throws Exception {
        replies.put("/questionnaire/v2/getTestFeedback", "{\"status\":200,\"questions\":["
                + "{\"id\":1,\"question_name\":\"Was the test clear?\",\"questions_options\":[]},"
                + "{\"id\":2,\"question_name\":\"Was the time enough?\",\"questions_options\":[]}]}");

        TestFeedbackSubmitActivity activity = Robolectric.buildActivity(TestFeedbackSubmitActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TestFeedbackSubmitActivity.class).putExtra("test_id", "15")).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);

        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabCount());
    }
}
