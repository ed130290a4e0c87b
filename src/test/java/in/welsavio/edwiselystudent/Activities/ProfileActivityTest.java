package in.welsavio.edwiselystudent.Activities;

import static com.github.tomakehurst.wiremock.client.WireMock.containing;
import static com.github.tomakehurst.wiremock.client.WireMock.postRequestedFor;
import static com.github.tomakehurst.wiremock.client.WireMock.urlEqualTo;
import static com.github.tomakehurst.wiremock.client.WireMock.urlMatching;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.github.tomakehurst.wiremock.WireMockServer;
import com.github.tomakehurst.wiremock.verification.LoggedRequest;

import droidninja.filepicker.FilePickerConst;

import in.welsavio.edwiselystudent.AppHost;
import in.welsavio.edwiselystudent.Backend;
import in.welsavio.edwiselystudent.MockProfileData.ProfilePojo1;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Utils.Common_SharedPreferences;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The profile screen: loaded from the server, its sections edited in their screens or removed. */
@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

    private WireMockServer backend;
    private AppHost host;
    private ProfileActivity activity;

    /** The logged-in student of the stand-in (stubs/backend) opens the profile. */
    @Before
    public void open() {
        backend = Backend.start();
        host = new AppHost();
        Common_SharedPreferences.init(RuntimeEnvironment.getApplication());
        Common_SharedPreferences.setToken("Bearer token-21CS001");
        activity = (ProfileActivity) host.launch(new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class));
        assertEquals("Asha Rao", text(R.id.tvProfileName));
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
        assertEquals("asha.rao@cityengg.test", text(R.id.tvProfileEmail));

        experienceCard().findViewById(R.id.img_edit).performClick();

        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProfileExperience.class.getName(), edit.getComponent().getClassName());
        assertEquals("edit", edit.getStringExtra("type"));
        assertEquals("5", edit.getStringExtra("id"));
        ProfilePojo1 profile = Parcels.unwrap(edit.getParcelableExtra("Experience_Item"));
        assertEquals("Acme", profile.getExperienceItemArrayList().get(0).getCompany());
    }

    @Test
    public void aRemovedExperienceIsDeletedOnTheServerAndLeavesTheSection() {
        experienceCard().findViewById(R.id.img_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();

        assertEquals(0, ((ViewPager) activity.findViewById(R.id.vpProfileExperience)).getAdapter().getCount());
        backend.verify(postRequestedFor(urlEqualTo("/user/v2/deleteExperience"))
                .withRequestBody(containing("name=\"experience_id\"\r\nContent-Length: 1\r\n\r\n5")));
    }

    @Test
    public void aPickedPhotoIsUploadedAsTheProfilePictureAndTheProfileReloaded() throws Exception {
        File photo = File.createTempFile("face", ".jpg");
        activity.findViewById(R.id.ivProfilePic).performClick();
        ShadowActivity shadow = shadowOf(activity);
        // The test picks the photo in place of the picker that the app asked for, so the host doesn't start it.
        Intent picker = shadow.getNextStartedActivity();

        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra(FilePickerConst.KEY_SELECTED_MEDIA, picked));
        host.settle();

        backend.verify(postRequestedFor(urlEqualTo("/user/v2/updateProfilePic"))
                .withRequestBody(containing("name=\"profile_pic\"; filename=\"" + photo.getName() + "\"")));
        List<String> calls = backend.findAll(postRequestedFor(urlMatching("/user/.*"))).stream()
                .map(LoggedRequest::getUrl).collect(Collectors.toList());
        assertEquals(List.of("/user/v2/getProfile", "/user/v2/updateProfilePic", "/user/v2/getProfile"), calls);
    }

    @Test
    public void aNumberChangedInThePhoneScreenIsShown() {
        activity.findViewById(R.id.tvProfileEditPhone).performClick();
        ShadowActivity shadow = shadowOf(activity);
        Intent request = shadow.getNextStartedActivity();
        assertEquals(EditPhoneActivity.class.getName(), request.getComponent().getClassName());

        shadow.receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("phone", "9000000002").putExtra("message", "Updated"));
        host.settle();

        assertEquals("9000000002", text(R.id.tvProfilePhone));
    }
}
