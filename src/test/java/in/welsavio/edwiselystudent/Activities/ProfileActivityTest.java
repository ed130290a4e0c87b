/*
 * Tests the student profile screen against the local WireMock server, reaching it the way a user
 * does: the dashboard's picture, then Profile in its popup menu. Most edits are checked three
 * ways: the request sent, what the screen then shows, and what a reopened profile shows after it
 * is fetched again. openFromDashboard, reopen, row and part are static and package-visible so that
 * other tests can use them. confirm and answer press the positive button of the newest AlertDialog
 * and then settle, so they must follow the tap that opened that dialog.
 */
package in.welsavio.edwiselystudent.Activities;

import static com.github.tomakehurst.wiremock.client.WireMock.aResponse;
import static com.github.tomakehurst.wiremock.client.WireMock.containing;
import static com.github.tomakehurst.wiremock.client.WireMock.getRequestedFor;
import static com.github.tomakehurst.wiremock.client.WireMock.post;
import static com.github.tomakehurst.wiremock.client.WireMock.postRequestedFor;
import static com.github.tomakehurst.wiremock.client.WireMock.urlEqualTo;
import static com.github.tomakehurst.wiremock.client.WireMock.urlMatching;
import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.tomakehurst.wiremock.WireMockServer;
import com.github.tomakehurst.wiremock.verification.LoggedRequest;

import droidninja.filepicker.FilePickerConst;

import in.welsavio.edwiselystudent.AppHost;
import in.welsavio.edwiselystudent.Backend;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Utils.MyProgressDialog;
import in.welsavio.edwiselystudent.Utils.ScreenshotDetectionDelegateTest;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The profile screen: loaded from the server, its own fields changed, its sections' items added or removed. */
@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

    private WireMockServer backend;
    private AppHost host;
    /**
     * Set by open() or reopen(); text, count and card all read from it, so they work only after it
     * has been assigned.
     */
    private ProfileActivity activity;

    /** The student of the stand-in (stubs/backend) has logged in. */
    @Before
    public void loggedIn() {
        backend = Backend.start();
        host = new AppHost();
        Backend.loggedInWith("Bearer token-21CS001");
    }

    /** Opens the profile as its user does: the dashboard's picture, then Profile in its menu. */
    static ProfileActivity openFromDashboard(AppHost host) {
        return fromMenu(host, host.launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)));
    }

    /** Closes the profile with its back arrow and opens it again from the dashboard's menu: the profile is fetched anew. */
    static ProfileActivity reopen(AppHost host, ProfileActivity profile) {
        // The back arrow returns to the dashboard, whose settled activity then opens the menu; the
        // profile returned is a new screen, so callers reassign their field.
        profile.findViewById(R.id.tvProfileBack).performClick();
        return fromMenu(host, host.settle());
    }

    private static ProfileActivity fromMenu(AppHost host, Activity home) {
        home.findViewById(R.id.profile_image).performClick();
        // The menu is a popup window rather than a dialog, so it is reached through the
        // application shadow's latest popup.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.txt_profile).performClick();
        return (ProfileActivity) host.settle();
    }

    private void open() {
        activity = openFromDashboard(host);
        // Seeing the name confirms the profile request was answered before the test goes on.
        assertEquals("Asha Rao", text(R.id.tvProfileName));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int count(int id) {
        View list = activity.findViewById(id);
        // Card sections are ViewPagers and list sections RecyclerViews, so the count comes from
        // whichever adapter the view has.
        return list instanceof ViewPager ? ((ViewPager) list).getAdapter().getCount() : ((RecyclerView) list).getAdapter().getItemCount();
    }

    private View card(int pagerId, int position) {
        ViewPager pager = activity.findViewById(pagerId);
        // Asking the adapter to build the page lets a card be read even when it is off screen.
        return (View) pager.getAdapter().instantiateItem(pager, position);
    }

    /** A row of a list, as its adapter draws it. */
    @SuppressWarnings("unchecked")
    static View row(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // Creating and binding a holder directly gives a drawn row even when the list has not been
        // laid out.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** A form field of a multipart request, as OkHttp writes it. */
    static String part(String name, String value) {
        // For example, part("name", "Asha") gives name="name", then Content-Length: 4, a blank
        // line and Asha; the length counts UTF-8 bytes, not characters.
        return "name=\"" + name + "\"\r\nContent-Length: " + value.getBytes(StandardCharsets.UTF_8).length + "\r\n\r\n" + value;
    }

    private void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
    }

    /** Types into the one field of the dialog on top and saves. */
    private void answer(String input) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText(input);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
    }

    @Test
    public void theDashboardsProfileMenuOpensTheProfileWithEachSectionFromTheServer() {
        open();

        String screen = AppHost.texts(activity.getWindow().getDecorView());
        for (String shown : new String[]{"Asha Rao", "21CS001", "asha.rao@cityengg.test", "9000000001", "Second-year student of computer science.",
                "http://localhost:8089/media/asha-resume.mp4", "Software: Web Developer", "City Engineering College", "Intern", "Cloud Basics",
                "Campus Map", "Java", "Working", "English"}) {
            assertThat(screen, containsString(shown));
        }
        for (int section : new int[]{R.id.vpProfileEducation, R.id.vpProfileExperience, R.id.vpProfileCertificate, R.id.vpProfileProject,
                R.id.rvProfileSkills, R.id.rvProfileLanguages}) {
            // The server's profile holds two items in each of the six sections.
            assertEquals(2, count(section));
        }
    }

    @Test
    public void aProfileTheServerCannotGiveLeavesTheScreenEmptyWithItsError() {
        backend.stubFor(post(urlEqualTo("/user/v2/getProfile")).willReturn(aResponse().withStatus(500)));

        activity = openFromDashboard(host);

        assertThat(AppHost.dialogTexts(), containsString(activity.getString(R.string.failure)));
        // The name stays empty, showing that no profile data was bound after the failure.
        assertEquals("", text(R.id.tvProfileName));
    }

    @Test
    public void aNewNameIsSentAndTheServersUserInfoShown() {
        open();
        activity.findViewById(R.id.tvProfileName).performClick();
        answer("Asha Kiran Rao");

        // The update sends the unchanged email along with the new name, so both parts are checked.
        backend.verify(postRequestedFor(urlEqualTo("/user/v2/updateProfile")).withRequestBody(containing(part("name", "Asha Kiran Rao")))
                .withRequestBody(containing(part("email", "asha.rao@cityengg.test"))));
        assertEquals("Asha Kiran Rao", text(R.id.tvProfileName));
        assertThat(AppHost.dialogTexts(), containsString(activity.getString(R.string.profile_updated_successfully)));
        // Reopening fetches the profile again, so the new name must come back from the server.
        activity = reopen(host, activity);
        assertEquals("Asha Kiran Rao", text(R.id.tvProfileName));

        // Logged out and in again, the dashboard greets the new name.
        activity.findViewById(R.id.tvProfileBack).performClick();
        host.settle().findViewById(R.id.profile_image).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.txt_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_CustomAlert_YES).performClick();
        host.settle();
        // logIn leaves the welcome screen in front; Get Started leads on to the dashboard that
        // greets the student.
        LoginActivityTest.logIn(host, "21CS001", "secret123").findViewById(R.id.welcome_get_started).performClick();
        assertThat(AppHost.texts(host.settle().getWindow().getDecorView()), containsString("Hi, Asha Kiran Rao"));
    }

    @Test
    public void aNewSummaryIsSentAndTheStoredOneShown() {
        open();
        activity.findViewById(R.id.tvProfileEditSummary).performClick();
        answer("Third-year student who builds Android apps.");

        backend.verify(postRequestedFor(urlEqualTo("/user/v2/updateSummary"))
                .withRequestBody(containing(part("summary", "Third-year student who builds Android apps."))));
        assertEquals("Third-year student who builds Android apps.", text(R.id.tvProfileSummary));
    }

    @Test
    public void aPickedPhotoIsUploadedAsTheProfilePictureAndTheProfileReloaded() throws Exception {
        open();
        File photo = pickPhoto();

        backend.verify(postRequestedFor(urlEqualTo("/user/v2/updateProfilePic"))
                .withRequestBody(containing("name=\"profile_pic\"; filename=\"" + photo.getName() + "\"")));
        List<String> calls = backend.findAll(postRequestedFor(urlMatching("/user/.*"))).stream()
                .map(LoggedRequest::getUrl).collect(Collectors.toList());
        // The order shows the profile fetched once on opening and once more after the upload,
        // three user calls in all.
        assertEquals(List.of("/user/v2/getProfile", "/user/v2/updateProfilePic", "/user/v2/getProfile"), calls);
        // The uploaded picture (64 x 48) is fetched from where the profile says it is, and shown, again once reopened.
        backend.verify(getRequestedFor(urlEqualTo("/media/" + photo.getName())));
        assertPicture(64, 48);
        activity = reopen(host, activity);
        assertPicture(64, 48);
    }

    @Test
    public void aPhotoTheServerRefusesWithoutABodyLeavesNoSpinnerOnScreen() throws Exception {
        // A 404 with no body checks the upload's failure path.
        backend.stubFor(post(urlEqualTo("/user/v2/updateProfilePic")).willReturn(aResponse().withStatus(404)));
        open();
        pickPhoto();

        assertThat(AppHost.dialogTexts(), containsString(activity.getString(R.string.error_updating_profile_image)));
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            // No progress dialog may still be showing once the error is reported.
            assertFalse(shown instanceof MyProgressDialog && shown.isShowing());
        }
    }

    private File pickPhoto() throws Exception {
        File photo = File.createTempFile("face", ".png");
        // Copying the PNG to a temp file gives it a fresh name, which the upload's filename and
        // the media path below must match.
        Files.copy(Path.of("stubs/backend/__files/files/a171-1.png"), photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        activity.findViewById(R.id.ivProfilePic).performClick();
        ShadowActivity shadow = shadowOf(activity);
        // The test picks the photo in place of the picker that the app asked for, so the host doesn't start it.
        Intent picker = shadow.getNextStartedActivity();

        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        // The result lists the photo's path under the file picker's selected-media key.
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra(FilePickerConst.KEY_SELECTED_MEDIA, picked));
        host.settle();
        return photo;
    }

    private void assertPicture(int width, int height) {
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.ivProfilePic)).getDrawable()).getBitmap();
        assertEquals(width + " x " + height, shown.getWidth() + " x " + shown.getHeight());
    }

    @Test
    public void aPickedVideoBecomesTheVideoResumeAndARemovedOneGoes() throws Exception {
        open();
        File video = File.createTempFile("resume", ".mp4");
        // Any bytes will do as the video; the same text is read back from the served link below.
        Files.writeString(video.toPath(), "the student's video");
        activity.findViewById(R.id.tvProfileAddVideo).performClick();
        ShadowActivity shadow = shadowOf(activity);
        Intent picker = shadow.getNextStartedActivity();
        // The picker was asked for videos only.
        assertEquals("video/*", picker.getType());
        // The gallery hands back a content URI; the media store gives its file.
        Robolectric.setupContentProvider(ScreenshotDetectionDelegateTest.MediaStoreProvider.class, MediaStore.AUTHORITY);
        // The provider's newestImage is set to the video's path, and the upload below must carry
        // that file's name.
        ScreenshotDetectionDelegateTest.MediaStoreProvider.newestImage = video.getPath();
        shadow.receiveResult(picker, Activity.RESULT_OK,
                new Intent().setData(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 7)));
        host.settle();

        backend.verify(postRequestedFor(urlEqualTo("/user/v2/addVideoResume"))
                .withRequestBody(containing("name=\"resume_video\"; filename=\"" + video.getName() + "\"")));
        String link = "http://localhost:8089/media/" + video.getName();
        assertEquals(link, text(R.id.tvProfileVideo));
        // Reading the link back gives the uploaded bytes, so the shown address is where the server
        // keeps the file.
        try (InputStream served = new URL(link).openStream()) {
            assertEquals("the student's video", new String(served.readAllBytes(), StandardCharsets.UTF_8));
        }
        activity = reopen(host, activity);
        assertEquals(link, text(R.id.tvProfileVideo));

        activity.findViewById(R.id.tvProfileRemoveVideo).performClick();
        confirm();

        backend.verify(postRequestedFor(urlEqualTo("/user/v2/deleteVideoResume")));
        assertEquals("No video resume", text(R.id.tvProfileVideo));
        // With no video left, the remove button is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.tvProfileRemoveVideo).getVisibility());
        assertThat(AppHost.dialogTexts(), containsString(activity.getString(R.string.video_resume_deleted_successfully)));
        activity = reopen(host, activity);
        assertEquals("No video resume", text(R.id.tvProfileVideo));
    }

    @Test
    public void aVideoResumeTheServerDoesNotDeleteStaysWithItsError() {
        // A 404 on deleting checks that the video is kept.
        backend.stubFor(post(urlEqualTo("/user/v2/deleteVideoResume")).willReturn(aResponse().withStatus(404)));
        open();

        activity.findViewById(R.id.tvProfileRemoveVideo).performClick();
        confirm();

        assertThat(AppHost.dialogTexts(), containsString(activity.getString(R.string.error_video_later)));
        // The old link stays on screen after the error.
        assertEquals("http://localhost:8089/media/asha-resume.mp4", text(R.id.tvProfileVideo));
    }

    @Test
    public void theResumeDownloadIsAskedForAndReported() {
        open();
        activity.findViewById(R.id.tvProfileDownloadResume).performClick();
        host.settle();

        backend.verify(getRequestedFor(urlEqualTo("/user/v2/downloadResume")));
        // The download is only asked for and reported; no file is checked.
        assertThat(AppHost.dialogTexts(), containsString(activity.getString(R.string.resume_downloded_success)));
    }

    @Test
    public void anEducationAddedInItsFormIsSentAndShown() {
        open();
        activity.findViewById(R.id.tvProfileAddEducation).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.etEduInstitute)).setText("Lakeview Public School");
        ((EditText) form.findViewById(R.id.etEduDegree)).setText("CBSE Class X");
        ((AlertDialog) form).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();

        backend.verify(postRequestedFor(urlEqualTo("/user/v2/addEducation")).withRequestBody(containing(part("institute", "Lakeview Public School")))
                .withRequestBody(containing(part("degree", "CBSE Class X"))));
        for (boolean reopened : new boolean[]{false, true}) {
            activity = reopened ? reopen(host, activity) : activity;
            // Two items from the server plus the new one make three, and the new one sits at
            // position 2, before and after reopening.
            assertEquals(3, count(R.id.vpProfileEducation));
            assertEquals("Lakeview Public School", ((TextView) card(R.id.vpProfileEducation, 2).findViewById(R.id.name1)).getText().toString());
            assertEquals("CBSE Class X", ((TextView) card(R.id.vpProfileEducation, 2).findViewById(R.id.name2)).getText().toString());
        }
    }

    @Test
    public void eachRemovedItemIsDeletedOnTheServerAndLeavesItsSection() {
        open();
        // Removes the second experience and the first card of the other sections, each confirmed
        // in its own dialog.
        card(R.id.vpProfileExperience, 1).findViewById(R.id.img_delete).performClick();
        confirm();
        card(R.id.vpProfileEducation, 0).findViewById(R.id.img_delete).performClick();
        confirm();
        card(R.id.vpProfileCertificate, 0).findViewById(R.id.img_delete).performClick();
        confirm();
        card(R.id.vpProfileProject, 0).findViewById(R.id.img_delete).performClick();
        confirm();
        // A language is removed through its row's icon and the delete option of the dialog that
        // opens, with no confirmation.
        row(activity.findViewById(R.id.rvProfileLanguages), 1).findViewById(R.id.img_icon).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_lang).performClick();
        host.settle();
        activity.findViewById(R.id.tvProfileEditSkills).performClick();
        host.settle();
        // Skills are removed inside the edit-skills dialog, from its list of selected skills, at
        // position 1.
        row(ShadowDialog.getLatestDialog().findViewById(R.id.listViewFilterSelected), 1).findViewById(R.id.mDeleteImageView).performClick();
        host.settle();

        // Each delete sends the server's id for the item removed, for example experience 6 and
        // education 1.
        backend.verify(postRequestedFor(urlEqualTo("/user/v2/deleteExperience")).withRequestBody(containing(part("experience_id", "6"))));
        backend.verify(postRequestedFor(urlEqualTo("/user/v2/deleteEducation")).withRequestBody(containing(part("education_id", "1"))));
        backend.verify(postRequestedFor(urlEqualTo("/user/v2/deleteCertificate")).withRequestBody(containing(part("certificate_id", "8"))));
        backend.verify(postRequestedFor(urlEqualTo("/user/v2/deleteProject")).withRequestBody(containing(part("project_id", "12"))));
        backend.verify(postRequestedFor(urlEqualTo("/user/v2/removeStudentLanguage")).withRequestBody(containing(part("languages", "32"))));
        backend.verify(postRequestedFor(urlEqualTo("/user/v2/removeStudentSkills")).withRequestBody(containing(part("skills", "22"))));
        for (boolean reopened : new boolean[]{false, true}) {
            activity = reopened ? reopen(host, activity) : activity;
            for (int section : new int[]{R.id.vpProfileEducation, R.id.vpProfileExperience, R.id.vpProfileCertificate, R.id.vpProfileProject,
                    R.id.rvProfileSkills, R.id.rvProfileLanguages}) {
                // Each section goes from two items to one, on screen and after a fresh fetch.
                assertEquals(1, count(section));
            }
            String screen = AppHost.texts(activity.getWindow().getDecorView());
            // The items left are the ones not removed in each section.
            for (String kept : new String[]{"Greenfield Junior College", "Intern", "Python Programming", "Quiz Bot", "Java", "English"}) {
                assertThat(screen, containsString(kept));
            }
        }
    }
}
