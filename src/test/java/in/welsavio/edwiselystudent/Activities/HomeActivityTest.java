package in.welsavio.edwiselystudent.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import in.welsavio.edwiselystudent.Fragments.CollegeFragment;
import in.welsavio.edwiselystudent.Fragments.DashBoardFragment;
import in.welsavio.edwiselystudent.Fragments.HomeFragmentNew;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Utils.Common_SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The tab host after login opens on the tab its caller asks for. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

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
    public void aClassroomPushOpensTheClassroomAndAsksForWhatIsNew() {
        Common_SharedPreferences.init(RuntimeEnvironment.getApplication());
        Common_SharedPreferences.writeNotificationDate(false);

        HomeActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra("College", "college").putExtra("type", "2"));

        assertTrue(shownTab(activity) instanceof CollegeFragment);
        assertTrue(Common_SharedPreferences.readNotificationDate());
        assertEquals("Notification", Common_SharedPreferences.readClassRoomTabClickFrom());
    }
}
