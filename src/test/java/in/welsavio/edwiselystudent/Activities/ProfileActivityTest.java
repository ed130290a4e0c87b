package in.welsavio.edwiselystudent.Activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import in.welsavio.edwiselystudent.MockProfileData.ExperienceItem;
import in.welsavio.edwiselystudent.MockProfileData.ProfilePojo1;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Utils.Common_SharedPreferences;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The profile screen over its presenter's replies, and the edit screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

    private static final String EXPERIENCE = "{\"id\":5,\"title\":\"Intern\",\"type\":\"Internship\",\"company\":\"Acme\","
            + "\"location\":\"Pune\",\"from_year\":\"2019\",\"to_year\":\"2020\",\"is_current\":\"0\",\"description\":\"Built things\",\"files\":[]}";
    private static final String PROFILE = "{\"status\":200,\"message\":\"ok\",\"student_profile\":{\"name\":\"Asha Rao\","
            + "\"roll_number\":\"R17\",\"email\":\"asha@college.test\",\"mobile_number\":\"9000000001\",\"summary\":\"Learner\","
            + "\"experience\":[" + EXPERIENCE + "]}}";

    private ProfileActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.UpdateView(PROFILE);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theLoadedProfileIsShownAndAnExperienceOpensInItsEditScreen() {
        assertEquals("Asha Rao", text(R.id.tvProfileName));
        assertEquals("asha@college.test", text(R.id.tvProfileEmail));

        ViewPager experiences = activity.findViewById(R.id.vpProfileExperience);
        View card = (View) experiences.getAdapter().instantiateItem(experiences, 0);
        card.findViewById(R.id.img_edit).performClick();

        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProfileExperience.class.getName(), edit.getComponent().getClassName());
        assertEquals("edit", edit.getStringExtra("type"));
        assertEquals("5", edit.getStringExtra("id"));
        ProfilePojo1 profile = Parcels.unwrap(edit.getParcelableExtra("Experience_Item"));
        ExperienceItem item = profile.getExperienceItemArrayList().get(0);
        assertEquals("Acme", item.getCompany());
    }

    @Test
    public void aSectionTheServerSendsBackReplacesTheStoredOne() throws Exception {
        activity.EducationRemovedItemSuccessfully("Removed", new JSONArray(), 2);

        JSONObject stored = new JSONObject(Common_SharedPreferences.readUserProfileJson()).getJSONObject("student_profile");
        assertEquals(0, stored.getJSONArray("experience").length());
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.vpProfileExperience)).getAdapter().getCount());
    }

    @Test
    public void aNumberChangedInThePhoneScreenIsStoredAndShown() {
        activity.findViewById(R.id.tvProfileEditPhone).performClick();
        ShadowActivity shadow = shadowOf(activity);
        Intent request = shadow.getNextStartedActivityForResult().intent;
        assertEquals(EditPhoneActivity.class.getName(), request.getComponent().getClassName());

        shadow.receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("phone", "9000000002").putExtra("message", "Updated"));

        assertEquals("9000000002", text(R.id.tvProfilePhone));
    }
}
