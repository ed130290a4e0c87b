package in.welsavio.edwiselystudent.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import in.welsavio.edwiselystudent.Fragments.CollegeFragment;
import in.welsavio.edwiselystudent.Fragments.DashBoardFragment;
import in.welsavio.edwiselystudent.Fragments.HomeFragmentNew;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Utils.Common_SharedPreferences;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The tab host after login: the tab its caller asks for, and the classroom items' comments. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest extends ScreenServerTest {

    private static final String FEED = "{\"status\":\"200\",\"message\":\"ok\",\"date_lt\":\"2020-01-01 00:00:00\","
            + "\"college_notifications\":[{\"id\":\"31\",\"title\":\"Chapter 2 notes\",\"description\":\"Read before Monday\","
            + "\"created_at\":\"2020-01-02 10:00:00\",\"type\":\"Material\",\"college_account_details\":{\"faculty_name\":\"Prof Rao\","
            + "\"profile_pic\":\"\"},\"role\":{\"role_name\":\"Lecturer\"},\"file_url\":\"[]\",\"thumb_url\":\"[]\",\"comments_count\":\"1\"}]}";
    private static final String COMMENTS = "{\"status\":200,\"message\":\"ok\",\"data\":[{\"comment\":\"Is chapter 3 included?\","
            + "\"created_at\":\"2020-01-03 10:00:00\",\"student\":{\"user_name\":\"Ravi\",\"profile_pic\":\"\"}}]}";

    private HomeActivity start(Intent intent) {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private Fragment shownTab(HomeActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.home_tab_container);
    }

    private Fragment visibleTab(HomeActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void theDashboardShortcutOpensTheClassroomTab() {
        HomeActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra("College_tab_selected", 2).putExtra("ShowAll", 0));

        assertEquals(2, ((TabLayout) activity.findViewById(R.id.home_tabs)).getSelectedTabPosition());
        assertTrue(shownTab(activity) instanceof CollegeFragment);
    }

    @Test
    public void browsingASubjectFromTheDashboardOpensTheStudyTab() {
        HomeActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra("tab_selected", 1).putExtra("data", 7));

        assertEquals(1, ((TabLayout) activity.findViewById(R.id.home_tabs)).getSelectedTabPosition());
        assertTrue(shownTab(activity) instanceof HomeFragmentNew);
    }

    @Test
    public void afterLoginTheDashboardIsShownAndEachTabKeepsItsPage() {
        HomeActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        TabLayout tabs = activity.findViewById(R.id.home_tabs);
        assertTrue(shownTab(activity) instanceof DashBoardFragment);

        tabs.selectTab(tabs.getTabAt(1));
        Fragment study = visibleTab(activity);
        assertTrue(study instanceof HomeFragmentNew);
        tabs.selectTab(tabs.getTabAt(0));
        tabs.selectTab(tabs.getTabAt(1));
        assertSame(study, visibleTab(activity));
    }

    @Test
    public void theDashboardPagesItsRecommendationsByThreeAndHandsOnTheQuestionOfTheDay() throws Exception {
        StringBuilder decks = new StringBuilder();
        for (int i = 1; i <= 4; i++) {
            decks.append(i > 1 ? "," : "").append("{\"name\":\"Deck ").append(i).append("\",\"topic_code\":[\"t").append(i).append("\"],\"image\":\"\"}");
        }
        replies.put("/dashboard/v2/getDashboardData", "{\"recommended_decks\":[" + decks + "],\"question_of_the_day\":{\"id\":\"9\","
                + "\"name\":\"What is 2 + 2?\",\"options\":[\"3\",\"4\",\"5\",\"6\"],\"answer\":1,\"is_answered\":0,\"correctly_answered\":\"0\"}}");

        HomeActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        ViewPager recommendations = activity.findViewById(R.id.viewPagerTrendingTopics);
        await(() -> recommendations.getAdapter() != null && activity.findViewById(R.id.tv_Question) != null);

        assertEquals(2, recommendations.getAdapter().getCount());
        assertEquals("What is 2 + 2?", activity.questionOfTheDayRoot.getName());
        assertEquals("What is 2 + 2?", ((TextView) activity.findViewById(R.id.tv_Question)).getText().toString());
    }

    @Test
    public void aClassroomItemsCommentsAreShownAndANewOneIsPosted() throws Exception {
        replies.put("/college/v3/getAllList", FEED);
        replies.put("/college/v2/getMaterialComments", COMMENTS);
        replies.put("/college/v2/commentMaterial", "{\"status\":200,\"message\":\"Comment added\"}");
        HomeActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("College_tab_selected", 2));
        RecyclerView feed = activity.findViewById(R.id.recylerview);
        await(() -> feed.getAdapter().getItemCount() == 1 && feed.getChildCount() == 1);

        feed.getChildAt(0).findViewById(R.id.tvClassroomComments).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView comments = sheet.findViewById(R.id.rvComments);
        await(() -> comments.getAdapter().getItemCount() == 1);
        assertEquals("Chapter 2 notes", ((TextView) sheet.findViewById(R.id.tvCommentsTitle)).getText().toString());

        ((EditText) sheet.findViewById(R.id.etComment)).setText("Yes, pages 40 to 52");
        sheet.findViewById(R.id.tvSendComment).performClick();
        RecordedRequest posted = null;
        for (int i = 0; i < 20 && (posted == null || !posted.getPath().endsWith("commentMaterial")); i++) {
            posted = server.takeRequest(5, TimeUnit.SECONDS);
        }
        assertEquals("material_id=31&comment=Yes%2C%20pages%2040%20to%2052", posted.getBody().readUtf8());
        await(() -> ((EditText) sheet.findViewById(R.id.etComment)).getText().length() == 0);
    }

    @Test
    public void aClassroomPushOpensTheClassroomAndAsksForWhatIsNew() {
        Common_SharedPreferences.init(RuntimeEnvironment.getApplication());
        Common_SharedPreferences.writeNotificationDate(false);
        Common_SharedPreferences.writeFirstFetch(false);

        HomeActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra("College", "college").putExtra("type", "2"));

        assertTrue(shownTab(activity) instanceof CollegeFragment);
        assertTrue(Common_SharedPreferences.readNotificationDate());
        assertEquals("Notification", Common_SharedPreferences.readClassRoomTabClickFrom());
    }
}
