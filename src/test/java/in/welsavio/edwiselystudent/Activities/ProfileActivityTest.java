package in.welsavio.edwiselystudent.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import droidninja.filepicker.FilePickerConst;

import in.welsavio.edwiselystudent.MockProfileData.ProfilePojo1;
import in.welsavio.edwiselystudent.R;

import okhttp3.mockwebserver.RecordedRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The profile screen: loaded from the server, its sections edited in their screens or removed. */
@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest extends ScreenServerTest {

    private static final String EXPERIENCE = "{\"id\":5,\"title\":\"Intern\",\"type\":\"Internship\",\"company\":\"Acme\","
            + "\"location\":\"Pune\",\"from_year\":\"2019\",\"to_year\":\"2020\",\"is_current\":\"0\",\"description\":\"Built things\",\"files\":[]}";
    private static final String PROFILE = "{\"status\":200,\"message\":\"ok\",\"student_profile\":{\"name\":\"Asha Rao\","
            + "\"roll_number\":\"R17\",\"email\":\"asha@college.test\",\"mobile_number\":\"9000000001\",\"summary\":\"Learner\","
            + "\"experience\":[" + EXPERIENCE + "]}}";

    private ProfileActivity activity;

    @Before
    public void open() throws Exception {
        replies.put("/user/v2/getProfile", PROFILE);
        activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        await(() -> text(R.id.tvProfileName).equals("Asha Rao"));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private View experienceCard() {
        ViewPager experiences = activity.findViewById(R.id.vpProfileExperience);
        return (View) experiences.getAdapter().instantiateItem(experiences, 0);
    }

    @Test
    public void theProfileFromTheServerIsShownAndAnExperienceOpensInItsEditScreen() {
        assertEquals("asha@college.test", text(R.id.tvProfileEmail));

        experienceCard().findViewById(R.id.img_edit).performClick();

        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProfileExperience.class.getName(), edit.getComponent().getClassName());
        assertEquals("edit", edit.getStringExtra("type"));
        assertEquals("5", edit.getStringExtra("id"));
        ProfilePojo1 profile = Parcels.unwrap(edit.getParcelableExtra("Experience_Item"));
        assertEquals("Acme", profile.getExperienceItemArrayList().get(0).getCompany());
    }

    @Test
    public void aRemovedExperienceIsDeletedOnTheServerAndLeavesTheSection() throws Exception {
        replies.put("/user/v2/deleteExperience", "{\"status\":200,\"message\":\"Deleted\"}");
        replies.put("/user/v2/listAddedExperience", "{\"status\":200,\"message\":\"ok\",\"data\":[]}");

        experienceCard().findViewById(R.id.img_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ViewPager experiences = activity.findViewById(R.id.vpProfileExperience);
        await(() -> experiences.getAdapter().getCount() == 0);

        assertEquals(0, experiences.getAdapter().getCount());
        RecordedRequest delete;
        do {
            delete = server.takeRequest();
        } while (!delete.getPath().endsWith("deleteExperience"));
        assertTrue(delete.getBody().readUtf8().contains("name=\"experience_id\"\r\nContent-Length: 1\r\n\r\n5"));
    }

    @Test
    public void aPickedPhotoIsUploadedAsTheProfilePictureAndTheProfileReloaded() throws Exception {
        replies.put("/user/v2/updateProfilePic", "{\"status\":200,\"message\":\"ok\"}");
        File photo = File.createTempFile("face", ".jpg");
        activity.findViewById(R.id.ivProfilePic).performClick();
        ShadowActivity shadow = shadowOf(activity);
        Intent picker = shadow.getNextStartedActivityForResult().intent;

        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra(FilePickerConst.KEY_SELECTED_MEDIA, picked));

        server.takeRequest(5, TimeUnit.SECONDS);
        RecordedRequest upload = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/user/v2/updateProfilePic", upload.getPath());
        assertTrue(upload.getBody().readUtf8().contains("name=\"profile_pic\"; filename=\"" + photo.getName() + "\""));
        await(() -> server.getRequestCount() == 3);
        assertEquals("/user/v2/getProfile", server.takeRequest(5, TimeUnit.SECONDS).getPath());
    }

    @Test
    public void aNumberChangedInThePhoneScreenIsShown() {
        activity.findViewById(R.id.tvProfileEditPhone).performClick();
        ShadowActivity shadow = shadowOf(activity);
        Intent request = shadow.getNextStartedActivityForResult().intent;
        assertEquals(EditPhoneActivity.class.getName(), request.getComponent().getClassName());

        shadow.receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("phone", "9000000002").putExtra("message", "Updated"));

        assertEquals("9000000002", text(R.id.tvProfilePhone));
    }
}
