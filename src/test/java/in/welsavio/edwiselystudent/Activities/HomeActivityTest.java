/*
 * Checks HomeActivity's tab handling and classroom comments under Robolectric with a WireMock
 * backend. start launches the activity from an intent whose extras pick the tab. shownTab reads
 * the fragment in home_tab_container, while visibleTab scans every fragment the manager holds and
 * returns the first visible one. Dashboard shortcuts and subject rows start a new HomeActivity, so
 * tests read the screen that settle() returns instead of reusing the old one. The comment test
 * follows a dialog opened from a feed row's count, through posting, and back to the refreshed
 * counts.
 */
package in.welsavio.edwiselystudent.Activities;

import static com.github.tomakehurst.wiremock.client.WireMock.equalTo;
import static com.github.tomakehurst.wiremock.client.WireMock.postRequestedFor;
import static com.github.tomakehurst.wiremock.client.WireMock.urlEqualTo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.app.Dialog;
import android.view.View;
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
        // findFragmentById returns the fragment currently placed in the tab container.
        return activity.getSupportFragmentManager().findFragmentById(R.id.home_tab_container);
    }

    private Fragment visibleTab(HomeActivity activity) {
        // Returns the first fragment that reports isVisible, or null when none does.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void theDashboardShortcutOpensTheClassroomTab() {
        start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).findViewById(R.id.ycLayoutAnnounce).performClick();
        HomeActivity classroom = (HomeActivity) host.settle();

        // Tab index 2 is the classroom, and the filter label shows it opened on announcements.
        assertEquals(2, ((TabLayout) classroom.findViewById(R.id.home_tabs)).getSelectedTabPosition());
        assertTrue(shownTab(classroom) instanceof CollegeFragment);
        assertEquals(classroom.getString(R.string.yourclassroomAnnouncement_label),
                ((TextView) classroom.findViewById(R.id.tvFilterStatus)).getText().toString());
    }

    @Test
    public void browsingASubjectFromTheDashboardOpensTheStudyTab() {
        RecyclerView subjects = start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).findViewById(R.id.rvBrowseCoursers);
        assertEquals(2, subjects.getAdapter().getItemCount());
        subjects.getChildAt(0).performClick();
        HomeActivity study = (HomeActivity) host.settle();

        // The tapped subject's id, 41, reaches the new HomeActivity's intent under "data", and tab
        // 1, the study tab, is the one selected.
        assertEquals(41, study.getIntent().getIntExtra("data", 0));
        assertEquals(1, ((TabLayout) study.findViewById(R.id.home_tabs)).getSelectedTabPosition());
        assertTrue(shownTab(study) instanceof HomeFragmentNew);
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
        // Switching away and back before settling must return the very same fragment instance,
        // which shows the study tab is kept rather than rebuilt.
        tabs.selectTab(tabs.getTabAt(0));
        tabs.selectTab(tabs.getTabAt(1));
        host.settle();
        assertSame(study, visibleTab(activity));
    }

    @Test
    public void theDashboardPagesItsRecommendationsByThreeAndHandsOnTheQuestionOfTheDay() {
        HomeActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        ViewPager recommendations = activity.findViewById(R.id.viewPagerTrendingTopics);

        // The adapter counts pages, not single recommendations.
        assertEquals(2, recommendations.getAdapter().getCount());
        String question = "Which data structure serves items last in, first out?";
        // The question is stored on the activity's questionOfTheDayRoot as well as being shown in
        // tv_Question.
        assertEquals(question, activity.questionOfTheDayRoot.getName());
        assertEquals(question, ((TextView) activity.findViewById(R.id.tv_Question)).getText().toString());
    }

    @Test
    public void aClassroomItemsCommentsAreShownAndANewOneIsPostedAndCounted() {
        // A College_tab_selected extra of 2 opens the activity straight on the classroom feed.
        HomeActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("College_tab_selected", 2));
        RecyclerView feed = activity.findViewById(R.id.recylerview);
        assertEquals("2 Comments", ((TextView) feed.getChildAt(0).findViewById(R.id.tvClassroomComments)).getText().toString());

        feed.getChildAt(0).findViewById(R.id.tvClassroomComments).performClick();
        host.settle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView comments = sheet.findViewById(R.id.rvComments);
        assertEquals(2, comments.getAdapter().getItemCount());
        assertEquals("Chapter 2 notes", ((TextView) sheet.findViewById(R.id.tvCommentsTitle)).getText().toString());

        // An empty comment is not sent: the one request below is the typed comment.
        sheet.findViewById(R.id.tvSendComment).performClick();

        ((EditText) sheet.findViewById(R.id.etComment)).setText("Yes, pages 40 to 52");
        // This second tap is the only one that posts. The body is form-encoded, so each space
        // becomes %20 and the comma becomes %2C.
        sheet.findViewById(R.id.tvSendComment).performClick();
        host.settle();

        backend.verify(1, postRequestedFor(urlEqualTo("/college/v2/commentMaterial")));
        backend.verify(postRequestedFor(urlEqualTo("/college/v2/commentMaterial"))
                .withRequestBody(equalTo("material_id=31&comment=Yes%2C%20pages%2040%20to%2052")));
        // After a successful post the field is cleared and the new comment is appended as the
        // third item.
        assertEquals("", ((EditText) sheet.findViewById(R.id.etComment)).getText().toString());
        assertEquals(3, comments.getAdapter().getItemCount());
        // The dialog's list is measured and laid out by hand, so that its third child exists for
        // getChildAt.
        comments.measure(0, 0);
        comments.layout(0, 0, 1000, 2000);
        View own = comments.getChildAt(2);
        assertEquals("Asha Rao: Yes, pages 40 to 52", ((TextView) own.findViewById(R.id.comment_name)).getText() + ": "
                + ((TextView) own.findViewById(R.id.comment_comment)).getText());

        // Closing the sheet after a comment refreshes the classroom's comment counts; the classroom opened again shows the same.
        sheet.dismiss();
        host.settle();
        assertEquals("3 Comments", ((TextView) feed.getChildAt(0).findViewById(R.id.tvClassroomComments)).getText().toString());
        // A second launch with the same extra also shows 3 Comments, so the backend now holds the
        // new comment.
        feed = start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("College_tab_selected", 2)).findViewById(R.id.recylerview);
        assertEquals("3 Comments", ((TextView) feed.getChildAt(0).findViewById(R.id.tvClassroomComments)).getText().toString());
    }

    @Test
    public void aClassroomPushOpensTheClassroomAndAsksForWhatIsNew() {
        // The preferences must be initialised before any write. Both flags start false so that the
        // push's effect on them can be seen.
        Common_SharedPreferences.init(RuntimeEnvironment.getApplication());
        Common_SharedPreferences.writeNotificationDate(false);
        Common_SharedPreferences.writeFirstFetch(false);

        // A College extra together with type "2" makes the activity open the classroom tab, as a
        // classroom push does.
        HomeActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra("College", "college").putExtra("type", "2"));

        assertTrue(shownTab(activity) instanceof CollegeFragment);
        // The notification-date flag becomes true, and the classroom's click source is recorded as
        // "Notification".
        assertTrue(Common_SharedPreferences.readNotificationDate());
        assertEquals("Notification", Common_SharedPreferences.readClassRoomTabClickFrom());
    }
}
