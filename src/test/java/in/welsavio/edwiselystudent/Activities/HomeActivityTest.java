package in.welsavio.edwiselystudent.Activities;

import static com.github.tomakehurst.wiremock.client.WireMock.equalTo;
import static com.github.tomakehurst.wiremock.client.WireMock.postRequestedFor;
import static com.github.tomakehurst.wiremock.client.WireMock.urlEqualTo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.tomakehurst.wiremock.WireMockServer;
import com.google.android.material.tabs.TabLayout;

import in.welsavio.edwiselystudent.AppHost;
import in.welsavio.edwiselystudent.Backend;
import in.welsavio.edwiselystudent.Fragments.CollegeFragment;
import in.welsavio.edwiselystudent.Fragments.DashBoardFragment;
import in.welsavio.edwiselystudent.Fragments.HomeFragmentNew;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Utils.Common_SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The tab host after login: the tab its caller asks for, and the classroom items' comments. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private WireMockServer backend;
    private AppHost host;

    /** The student of the stand-in (stubs/backend) has logged in. */
    @Before
    public void loggedIn() {
        backend = Backend.start();
        host = new AppHost();
        Backend.loggedInWith("Bearer token-21CS001");
    }

    private HomeActivity start(Intent intent) {
        return (HomeActivity) host.launch(intent);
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
        host.settle();
        Fragment study = visibleTab(activity);
        assertTrue(study instanceof HomeFragmentNew);
        tabs.selectTab(tabs.getTabAt(0));
        tabs.selectTab(tabs.getTabAt(1));
        host.settle();
        assertSame(study, visibleTab(activity));
    }

    @Test
    public void theDashboardPagesItsRecommendationsByThreeAndHandsOnTheQuestionOfTheDay() {
        HomeActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        ViewPager recommendations = activity.findViewById(R.id.viewPagerTrendingTopics);

        assertEquals(2, recommendations.getAdapter().getCount());
        String question = "Which data structure serves items last in, first out?";
        assertEquals(question, activity.questionOfTheDayRoot.getName());
        assertEquals(question, ((TextView) activity.findViewById(R.id.tv_Question)).getText().toString());
    }

    @Test
    public void aClassroomItemsCommentsAreShownAndANewOneIsPosted() {
        HomeActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("College_tab_selected", 2));
        RecyclerView feed = activity.findViewById(R.id.recylerview);
        assertEquals(3, feed.getAdapter().getItemCount());

        feed.getChildAt(0).findViewById(R.id.tvClassroomComments).performClick();
        host.settle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView comments = sheet.findViewById(R.id.rvComments);
        assertEquals(1, comments.getAdapter().getItemCount());
        assertEquals("Chapter 2 notes", ((TextView) sheet.findViewById(R.id.tvCommentsTitle)).getText().toString());

        ((EditText) sheet.findViewById(R.id.etComment)).setText("Yes, pages 40 to 52");
        sheet.findViewById(R.id.tvSendComment).performClick();
        host.settle();

        backend.verify(postRequestedFor(urlEqualTo("/college/v2/commentMaterial"))
                .withRequestBody(equalTo("material_id=31&comment=Yes%2C%20pages%2040%20to%2052")));
        assertEquals("", ((EditText) sheet.findViewById(R.id.etComment)).getText().toString());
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
