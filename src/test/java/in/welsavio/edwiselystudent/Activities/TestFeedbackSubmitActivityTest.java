package in.welsavio.edwiselystudent.Activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import in.welsavio.edwiselystudent.AppHost;
import in.welsavio.edwiselystudent.Backend;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Utils.Common_SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The feedback asked after a test: one page and one tab per question from the server. */
@RunWith(RobolectricTestRunner.class)
public class TestFeedbackSubmitActivityTest {

    @Test
    public void eachFeedbackQuestionGetsItsPageAndTab() {
        Backend.start();
        AppHost host = new AppHost();
        Common_SharedPreferences.init(RuntimeEnvironment.getApplication());
        Common_SharedPreferences.setToken("Bearer token-21CS001");

        TestFeedbackSubmitActivity activity = (TestFeedbackSubmitActivity) host.launch(new Intent(RuntimeEnvironment.getApplication(),
                TestFeedbackSubmitActivity.class).putExtra("test_id", "301"));
        ViewPager pager = activity.findViewById(R.id.view_pager);

        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabCount());
    }
}
