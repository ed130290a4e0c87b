/*
 * Drives, under Robolectric and against a WireMock backend, each screen or dialog that changes one
 * part of a student's profile, then checks both the request the app sent and what the profile
 * shows afterwards. Each test starts from the profile opened in setup and acts on views directly:
 * clicks, text set on fields, spinner picks and touches on rating bars. After any step that starts
 * a screen, a dialog or a request, it calls the host's settle. The shared fields hold the backend,
 * the host and the current profile activity, which a test replaces with what reopen returns.
 * Refusals are checked through toasts or dialog texts, and verify with a count of 0 shows that no
 * request was made.
 */
package in.welsavio.edwiselystudent.Activities;

import static com.github.tomakehurst.wiremock.client.WireMock.containing;
import static com.github.tomakehurst.wiremock.client.WireMock.equalTo;
import static com.github.tomakehurst.wiremock.client.WireMock.getRequestedFor;
import static com.github.tomakehurst.wiremock.client.WireMock.okJson;
import static com.github.tomakehurst.wiremock.client.WireMock.post;
import static com.github.tomakehurst.wiremock.client.WireMock.postRequestedFor;
import static com.github.tomakehurst.wiremock.client.WireMock.urlEqualTo;
import static com.github.tomakehurst.wiremock.client.WireMock.urlPathEqualTo;
import static in.welsavio.edwiselystudent.Activities.ProfileActivityTest.openFromDashboard;
import static in.welsavio.edwiselystudent.Activities.ProfileActivityTest.part;
import static in.welsavio.edwiselystudent.Activities.ProfileActivityTest.reopen;
import static in.welsavio.edwiselystudent.Activities.ProfileActivityTest.row;
import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.tomakehurst.wiremock.WireMockServer;
import com.github.tomakehurst.wiremock.stubbing.StubMapping;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;

import in.welsavio.edwiselystudent.AppHost;
import in.welsavio.edwiselystudent.Backend;
import in.welsavio.edwiselystudent.R;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The screens that change a part of the profile, each opened from the profile, its change shown there on return. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditScreensTest {

    /**
     * Set in setup before every test. Tests add stubs to it to make a request fail, and call
     * verify to check the path and body of what the app sent.
     */
    private WireMockServer backend;
    /**
     * Its settle call follows each action, and its return value is the activity the test treats as
     * current. Tests compare that value with assertSame to tell whether a screen closed back to
     * the profile or stayed.
     */
    private AppHost host;
    /**
     * Reassigned whenever a test reopens the profile, so card, count and listed read the latest
     * instance rather than the one opened in setup.
     */
    private ProfileActivity profile;

    /** The student of the stand-in (stubs/backend) has logged in and opened the profile. */
    @Before
    public void openProfile() {
        // The backend and the login come before the profile opens, because the profile's contents
        // come from the backend's answers; the first-interest test changes them through a
        // getProfile stub.
        backend = Backend.start();
        host = new AppHost();
        Backend.loggedInWith("Bearer token-21CS001");
        profile = openFromDashboard(host);
    }

    /** Taps the profile's link to a screen and returns that screen once it has loaded. */
    private Activity openFromProfile(int link) {
        // The click only starts the screen. Settle lets it come up and load, and the caller gets
        // back the activity that settle returns.
        profile.findViewById(link).performClick();
        return host.settle();
    }

    /**
     * Sets the field's text directly, without key events; every typed input in these tests goes
     * through this call.
     */
    private static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    /**
     * Reads a TextView of a whole screen.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Reads a TextView inside a row, a card or a dialog view, none of which is an activity.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Gets the page for a position through the pager's adapter rather than from shown children.
     * This lets a test read any card by index, such as the third certificate at position 2.
     */
    private View card(int pagerId, int position) {
        ViewPager pager = profile.findViewById(pagerId);
        return (View) pager.getAdapter().instantiateItem(pager, position);
    }

    /**
     * Cards held by the pager's adapter, for example 3 once a third certificate, experience or
     * project has been added.
     */
    private int count(int pagerId) {
        return ((ViewPager) profile.findViewById(pagerId)).getAdapter().getCount();
    }

    /** A row of the profile's skills or languages: its name and level. */
    private String listed(int listId, int position) {
        // Joins the row's two texts with a space, so a name of Java with a level of Learning reads
        // "Java Learning".
        View row = row(profile.findViewById(listId), position);
        return text(row, R.id.tv_name) + " " + text(row, R.id.tv_level);
    }

    /** Core Engineering in the interest screen, then its Site Engineer, saved. */
    private void saveSiteEngineer(Activity interest) {
        ((Spinner) interest.findViewById(R.id.spinnerCategory)).setSelection(3);
        // Settle after choosing the category: that pick makes the screen ask for the category's
        // names (the first-interest test sees getSplashCoreName sent). Position 2 of the second
        // spinner is picked only after that answer has been handled.
        host.settle();
        ((Spinner) interest.findViewById(R.id.spinnerSplash)).setSelection(2);
        host.settle();
        // With category 3 and name 2, the tests that call this expect core_name_id 22 in the
        // request and "Core Engineering: Site Engineer" on the profile.
        interest.findViewById(R.id.bt_save_details).performClick();
    }

    /** A tap on the given star of a rating bar, as a finger lifts there. */
    private static void rate(View bar, int stars) {
        // The bar is measured and laid out by hand. A bar never laid out has width 0, which would
        // make each star 0 wide and put every tap at the left padding.
        bar.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        bar.layout(0, 0, bar.getMeasuredWidth(), bar.getMeasuredHeight());
        // Splits the width inside the padding into five stars; a 500 px bar with no padding gives
        // stars 100 px wide.
        float starWidth = (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) / 5f;
        // Touches the middle of the chosen star: with 100 px stars and no padding, 2 stars gives x
        // = 0 + 1.5 × 100 = 150. Only an ACTION_UP at y 1 is sent, and the later checks in each
        // test show that the bar takes its rating from it.
        bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, bar.getPaddingLeft() + (stars - 0.5f) * starWidth, 1, 0));
    }

    /**
     * Checks the e-mail screen end to end: an address with nothing after the @ is stopped before
     * any request is made, while a valid one is posted, closes the screen and stays changed after
     * a reopen.
     */
    @Test
    public void anEMailIsCheckedThenSentAndShownOnTheProfile() {
        Activity email = openFromProfile(R.id.tvProfileEditEmail);
        assertEquals("asha.rao@cityengg.test", text(email, R.id.edt_Number));

        // This address fails the screen's own check, so a toast appears and no update request is
        // made.
        type(email, R.id.edt_Number, "asha.rao@");
        email.findViewById(R.id.tvDone).performClick();
        assertEquals(email.getString(R.string.invalid_email_address), ShadowToast.getTextOfLatestToast());
        backend.verify(0, postRequestedFor(urlEqualTo("/user/v2/updateEmail")));

        type(email, R.id.edt_Number, "asha@newmail.test");
        email.findViewById(R.id.tvDone).performClick();
        assertSame(profile, host.settle());

        // The body is form-encoded, so the @ of the address is sent as %40.
        backend.verify(postRequestedFor(urlEqualTo("/user/v2/updateEmail")).withRequestBody(equalTo("email=asha%40newmail.test")));
        assertEquals("asha@newmail.test", text(profile, R.id.tvProfileEmail));
        // The success message appears in a dialog over the profile, and dialogTexts is how the
        // test reads it.
        assertThat(AppHost.dialogTexts(), containsString("E-mail updated"));
        // Checks the address a second time, on the profile that reopen returns.
        profile = reopen(host, profile);
        assertEquals("asha@newmail.test", text(profile, R.id.tvProfileEmail));
    }

    /**
     * The stub answers with HTTP 200 but puts status 422 in the JSON body. The app takes that as a
     * refusal: it shows the server's own message and keeps the e-mail screen in front.
     */
    @Test
    public void anEMailTheServerRefusesShowsItsMessageAndStays() {
        backend.stubFor(post(urlEqualTo("/user/v2/updateEmail")).willReturn(okJson("{\"status\": 422, \"message\": \"The e-mail is taken\"}")));
        Activity email = openFromProfile(R.id.tvProfileEditEmail);

        type(email, R.id.edt_Number, "ravi@cityengg.test");
        email.findViewById(R.id.tvDone).performClick();

        assertSame(email, host.settle());
        assertThat(AppHost.dialogTexts(), containsString("The e-mail is taken"));
    }

    /**
     * Goes twice through the OTP dialog. The first pin is sent and refused, and the screen shows
     * UpdatePhoneError; the second pin brings the test back to the profile with the new number.
     */
    @Test
    public void aNewPhoneNumberIsShownOnceItsOtpIsRight() {
        Activity phone = openFromProfile(R.id.tvProfileEditPhone);
        assertEquals("9000000001", text(phone, R.id.edt_Number));
        type(phone, R.id.edt_Number, "9000000002");

        phone.findViewById(R.id.tvDone).performClick();
        // Done opens the pin dialog, and settle lets it show so that getLatestDialog finds it.
        host.settle();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.txt_pin_entry)).setText("1111");
        // Setting the pin's text is enough to submit it; no button is pressed.
        host.settle();
        assertThat(AppHost.dialogTexts(), containsString(phone.getString(R.string.UpdatePhoneError)));

        // The refused pin leaves the phone screen open, so Done is tapped again to get a new pin
        // dialog.
        phone.findViewById(R.id.tvDone).performClick();
        host.settle();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.txt_pin_entry)).setText("4321");
        assertSame(profile, host.settle());

        backend.verify(postRequestedFor(urlEqualTo("/user/v2/updateMobile")).withRequestBody(containing(part("mobile", "9000000002"))));
        // verify without a count passes if at least one matching request was made. That is why the
        // 1111 request from the refused round meets it.
        backend.verify(getRequestedFor(urlPathEqualTo("/user/v2/otpVerify")).withQueryParam("mobile", equalTo("9000000002"))
                .withQueryParam("otp", equalTo("1111")));
        assertEquals("9000000002", text(profile, R.id.tvProfilePhone));
        assertThat(AppHost.dialogTexts(), containsString("Mobile number verified"));
        profile = reopen(host, profile);
        assertEquals("9000000002", text(profile, R.id.tvProfilePhone));
    }

    /**
     * The skill list offers four entries, and the first is already marked as selected. Submitting
     * without a new pick gives a toast. Picking row 3 opens a rating dialog that refuses a submit
     * with no star; 2 stars are then sent as Working.
     */
    @Test
    public void aPickedSkillIsRatedAddedAndShown() {
        Activity skills = openFromProfile(R.id.tvProfileAddSkills);
        RecyclerView list = skills.findViewById(R.id.listViewFilter);
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tvSelected).getVisibility());
        skills.findViewById(R.id.textSubmit).performClick();
        assertEquals("Please select any skills you acquire", ShadowToast.getTextOfLatestToast());

        row(list, 3).performClick();
        skills.findViewById(R.id.textSubmit).performClick();
        host.settle();
        // Kept in a local, because the confirmation alert that follows becomes the latest dialog.
        Dialog rating = ShadowDialog.getLatestDialog();
        rating.findViewById(R.id.textSelect).performClick();
        assertEquals(skills.getString(R.string.kSKillSubmitWithoutStar), ShadowToast.getTextOfLatestToast());
        rate(row(rating.findViewById(R.id.listViewFilterSelected), 0).findViewById(R.id.mRatingBar), 2);
        rating.findViewById(R.id.textSelect).performClick();
        host.settle();
        // OK on the confirmation alert is what closes the skills screen and returns to the
        // profile.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_CustomAlert_OK).performClick();

        assertSame(profile, host.settle());
        backend.verify(postRequestedFor(urlEqualTo("/user/v2/addStudentSkills")).withRequestBody(containing(part("skills", "[{\"10\":\"Working\"}]"))));
        // The first pass checks the profile returned to, the second the one reopen gives. The new
        // skill is the third of three, at position 2.
        for (boolean reopened : new boolean[]{false, true}) {
            profile = reopened ? reopen(host, profile) : profile;
            assertEquals(3, ((RecyclerView) profile.findViewById(R.id.rvProfileSkills)).getAdapter().getItemCount());
            assertEquals("Kotlin Working", listed(R.id.rvProfileSkills, 2));
        }
    }

    /**
     * The skills dialog opens straight from the profile, with no new screen. Java starts at 2
     * stars; 1 star is sent as Learning, and 3 stars on SQL as Advanced. Together with the add
     * test, 1, 2 and 3 stars give Learning, Working and Advanced.
     */
    @Test
    public void theProfilesSkillsAreRatedAgainInTheirDialog() {
        profile.findViewById(R.id.tvProfileEditSkills).performClick();
        host.settle();
        Dialog rating = ShadowDialog.getLatestDialog();
        SimpleRatingBar java = row(rating.findViewById(R.id.listViewFilterSelected), 0).findViewById(R.id.mRatingBar);
        // A tolerance of 0 means the starting rating must be exactly 2.
        assertEquals(2f, java.getRating(), 0f);

        rate(java, 1);
        rate(row(rating.findViewById(R.id.listViewFilterSelected), 1).findViewById(R.id.mRatingBar), 3);
        rating.findViewById(R.id.textSelect).performClick();
        host.settle();

        // The body is matched by substring only, so the order of the two entries is not fixed.
        backend.verify(postRequestedFor(urlEqualTo("/user/v2/updateStudentSkills")).withRequestBody(containing("{\"7\":\"Learning\"}"))
                .withRequestBody(containing("{\"8\":\"Advanced\"}")));
        for (boolean reopened : new boolean[]{false, true}) {
            profile = reopened ? reopen(host, profile) : profile;
            assertEquals("Java Learning", listed(R.id.rvProfileSkills, 0));
            assertEquals("SQL Advanced", listed(R.id.rvProfileSkills, 1));
        }
    }

    @Test
    public void aProfileLanguageIsRatedAgainInItsDialog() {
        // The icon opens the levels dialog on the profile itself, and no settle is needed before
        // getLatestDialog finds it.
        row(profile.findViewById(R.id.rvProfileLanguages), 0).findViewById(R.id.img_icon).performClick();
        Dialog levels = ShadowDialog.getLatestDialog();
        rate(levels.findViewById(R.id.ratingReading), 1);
        rate(levels.findViewById(R.id.ratingWriting), 1);
        rate(levels.findViewById(R.id.ratingSpeaking), 1);
        // Reading, writing and speaking at 1 star give the title English Basic. Listening is not
        // touched here, yet the request must carry listening 4.
        assertEquals("English Basic", ((TextView) levels.findViewById(R.id.textViewTitle)).getText().toString());
        levels.findViewById(R.id.textSubmit).performClick();
        host.settle();

        backend.verify(postRequestedFor(urlEqualTo("/user/v2/updateStudentLanguage")).withRequestBody(containing(part("language_id", "31")))
                .withRequestBody(containing(part("speaking", "1"))).withRequestBody(containing(part("read", "1")))
                .withRequestBody(containing(part("listening", "4"))));
        for (boolean reopened : new boolean[]{false, true}) {
            profile = reopened ? reopen(host, profile) : profile;
            assertEquals("English Basic", listed(R.id.rvProfileLanguages, 0));
        }
    }

    @Test
    public void aPickedLanguageIsRatedAddedAndShown() {
        Activity languages = openFromProfile(R.id.tvProfileAddLanguage);
        RecyclerView list = languages.findViewById(R.id.listViewFilter);
        assertEquals(4, list.getAdapter().getItemCount());

        // Tapping a row opens the levels dialog at once, without settle.
        row(list, 3).performClick();
        Dialog levels = ShadowDialog.getLatestDialog();
        levels.findViewById(R.id.textSubmit).performClick();
        assertEquals("Please select Rating according to your expertise ", ShadowToast.getTextOfLatestToast());
        // All four levels at 5 stars make the title Tamil Fluent. Row 3 is sent as language_id 4.
        for (int level : new int[]{R.id.ratingReading, R.id.ratingWriting, R.id.ratingSpeaking, R.id.ratingListening}) {
            rate(levels.findViewById(level), 5);
        }
        assertEquals("Tamil Fluent", ((TextView) levels.findViewById(R.id.textViewTitle)).getText().toString());
        levels.findViewById(R.id.textSubmit).performClick();

        assertSame(profile, host.settle());
        backend.verify(postRequestedFor(urlEqualTo("/user/v2/addStudentLanguage")).withRequestBody(containing(part("language_id", "4")))
                .withRequestBody(containing(part("read", "5"))).withRequestBody(containing(part("listening", "5"))));
        for (boolean reopened : new boolean[]{false, true}) {
            profile = reopened ? reopen(host, profile) : profile;
            assertEquals(3, ((RecyclerView) profile.findViewById(R.id.rvProfileLanguages)).getAdapter().getItemCount());
            assertEquals("Tamil Fluent", listed(R.id.rvProfileLanguages, 2));
        }
    }

    @Test
    public void anotherInterestIsChosenSavedAndShown() {
        Activity interest = openFromProfile(R.id.tvProfileInterest);
        Spinner names = interest.findViewById(R.id.spinnerSplash);
        // The current interest from the profile is already selected when the screen opens.
        assertEquals("Web Developer", names.getSelectedItem());

        // Position 0 counts as no interest chosen: saving gives the please_select_a_interest toast
        // and sends nothing.
        names.setSelection(0);
        host.settle();
        interest.findViewById(R.id.bt_save_details).performClick();
        assertEquals(interest.getString(R.string.please_select_a_interest), ShadowToast.getTextOfLatestToast());

        // Another category (Core Engineering), then an interest in it.
        saveSiteEngineer(interest);

        assertSame(profile, host.settle());
        backend.verify(postRequestedFor(urlEqualTo("/splash/v2/updateStudentSplash")).withRequestBody(containing(part("core_name_id", "22"))));
        assertEquals("Core Engineering: Site Engineer", text(profile, R.id.tvProfileInterestName));
        profile = reopen(host, profile);
        assertEquals("Core Engineering: Site Engineer", text(profile, R.id.tvProfileInterestName));
    }

    @Test
    public void anInterestTheServerRefusesShowsTheErrorAndStays() {
        // Same 422-in-a-200 answer as in the e-mail refusal test. Here, though, the screen shows
        // its own error_loading_data text rather than the server's message, and it stays open.
        backend.stubFor(post(urlEqualTo("/splash/v2/updateStudentSplash")).willReturn(okJson("{\"status\": 422, \"message\": \"Not saved\"}")));
        Activity interest = openFromProfile(R.id.tvProfileInterest);
        saveSiteEngineer(interest);

        assertSame(interest, host.settle());
        assertThat(AppHost.dialogTexts(), containsString(interest.getString(R.string.error_loading_data)));
    }

    @Test
    public void aFirstInterestInCoreEngineeringIsSubmittedAndShown() throws Exception {
        // Reads the profile file under stubs/backend/__files and replaces the string "Software"
        // with "category". The screen then behaves as for a first interest: its button reads Save,
        // and saving goes to submitSplash rather than updateStudentSplash.
        String firstTime = Files.readString(Path.of("stubs/backend/__files/profile-21CS001.json")).replace("\"Software\"", "\"category\"");
        // WireMock prefers the most recently added matching stub, so this one answers the next
        // getProfile.
        StubMapping noInterestYet = backend.stubFor(post(urlEqualTo("/user/v2/getProfile")).willReturn(okJson(firstTime)));
        profile = openFromDashboard(host);
        // Removed once the profile has loaded, so later getProfile calls, including the final
        // reopen, get the backend's own mappings again.
        backend.removeStub(noInterestYet);
        Activity interest = openFromProfile(R.id.tvProfileInterest);
        assertEquals("Save", text(interest, R.id.bt_save_details));

        saveSiteEngineer(interest);
        assertSame(profile, host.settle());
        // Choosing category 3 makes the screen ask for its names with department_id 5, and the
        // save is posted to submitSplash.
        backend.verify(postRequestedFor(urlEqualTo("/splash/v2/getSplashCoreName")).withRequestBody(containing(part("department_id", "5"))));
        backend.verify(postRequestedFor(urlEqualTo("/splash/v2/submitSplash")).withRequestBody(containing(part("core_name_id", "22"))));
        assertEquals("Core Engineering: Site Engineer", text(profile, R.id.tvProfileInterestName));
        profile = reopen(host, profile);
        assertEquals("Core Engineering: Site Engineer", text(profile, R.id.tvProfileInterestName));
    }

    @Test
    public void aCertificateIsCheckedThenAddedAndShown() {
        Activity certificate = openFromProfile(R.id.tvProfileAddCertificate);
        // An empty form is refused first on its title, with a dialog message.
        certificate.findViewById(R.id.bt_save_details).performClick();
        assertThat(AppHost.dialogTexts(), containsString("please enter tile"));

        type(certificate, R.id.et_title, "Ethical Hacking");
        type(certificate, R.id.et_description, "Testing networks for weak points");
        type(certificate, R.id.et_company_name, "Cyber Institute");
        type(certificate, R.id.et_location, "Bengaluru");
        type(certificate, R.id.et_start_yr, "Apr 2024");
        // An end month before the start month (Feb 2024 after Apr 2024) is refused with a dialog;
        // the swapped order is then accepted.
        type(certificate, R.id.et_end_yr, "Feb 2024");
        certificate.findViewById(R.id.bt_save_details).performClick();
        assertThat(AppHost.dialogTexts(), containsString("Invalid FROM Date And TO Date"));

        type(certificate, R.id.et_start_yr, "Feb 2024");
        type(certificate, R.id.et_end_yr, "Apr 2024");
        certificate.findViewById(R.id.bt_save_details).performClick();

        assertSame(profile, host.settle());
        backend.verify(postRequestedFor(urlEqualTo("/user/v2/addCertificate")).withRequestBody(containing(part("title", "Ethical Hacking")))
                .withRequestBody(containing(part("from_date", "Feb 2024"))).withRequestBody(containing(part("to", "Apr 2024"))));
        // The new certificate is the third card, at position 2.
        assertEquals(3, count(R.id.vpProfileCertificate));
        assertEquals("Ethical Hacking", ((TextView) card(R.id.vpProfileCertificate, 2).findViewById(R.id.name1)).getText().toString());
    }

    @Test
    public void anExperienceIsEditedInItsScreenAndShownChanged() {
        // The edit icon on the first experience card opens the experience screen filled with that
        // entry, sent later as experience_id 5.
        card(R.id.vpProfileExperience, 0).findViewById(R.id.img_edit).performClick();
        Activity experience = host.settle();
        assertEquals("Intern", text(experience, R.id.et_title));

        // Clearing the title makes saving fail with a dialog message.
        type(experience, R.id.et_title, "");
        experience.findViewById(R.id.bt_save_details).performClick();
        assertThat(AppHost.dialogTexts(), containsString("please enter title name"));

        type(experience, R.id.et_title, "Software Intern");
        // It starts in May 2023; one that ends in the month it starts is as valid.
        type(experience, R.id.et_end_yr, "May 2023");
        experience.findViewById(R.id.bt_save_details).performClick();

        assertSame(profile, host.settle());
        backend.verify(postRequestedFor(urlEqualTo("/user/v2/updateExperience")).withRequestBody(containing(part("experience_id", "5")))
                .withRequestBody(containing(part("title", "Software Intern"))).withRequestBody(containing(part("to", "May 2023"))));
        // Searches all texts under the profile's window rather than a given card for the new
        // title.
        assertThat(AppHost.texts(profile.getWindow().getDecorView()), containsString("Software Intern"));
    }

    /** Opens the add-experience screen and fills a part-time job at City Engineering College from Jan 2024. */
    private Activity newPartTimeExperienceFromJan2024(String title) {
        Activity experience = openFromProfile(R.id.tvProfileAddExperience);
        type(experience, R.id.et_title, title);
        // The type field opens a picker dialog rather than taking text. Choosing Part Time there
        // is sent as experience_type "Part Time".
        experience.findViewById(R.id.et_type).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.Tv_PartTime).performClick();
        type(experience, R.id.et_company_name, "City Engineering College");
        type(experience, R.id.et_location, "Hyderabad");
        type(experience, R.id.et_start_yr, "Jan 2024");
        // The end date and description are left empty, so each caller can set them its own way.
        return experience;
    }

    @Test
    public void anExperienceIsAddedInItsScreenAndShown() {
        Activity experience = newPartTimeExperienceFromJan2024("Lab Assistant");
        type(experience, R.id.et_end_yr, "Jun 2024");
        type(experience, R.id.et_description, "Ran the networks lab");
        experience.findViewById(R.id.bt_save_details).performClick();

        assertSame(profile, host.settle());
        backend.verify(postRequestedFor(urlEqualTo("/user/v2/addExperience")).withRequestBody(containing(part("title", "Lab Assistant")))
                .withRequestBody(containing(part("experience_type", "Part Time"))).withRequestBody(containing(part("to", "Jun 2024"))));
        // After the add, the profile holds three experience cards.
        assertEquals(3, count(R.id.vpProfileExperience));
    }

    @Test
    public void anOngoingExperienceIsSentAsCurrent() {
        Activity experience = newPartTimeExperienceFromJan2024("Teaching Assistant");
        // The switch fills the end date with Present, and the request then carries to Present and
        // is_current 1.
        experience.findViewById(R.id.switchButton).performClick();
        assertEquals("Present", text(experience, R.id.et_end_yr));
        type(experience, R.id.et_description, "Helps in the data structures lab");
        experience.findViewById(R.id.bt_save_details).performClick();

        assertSame(profile, host.settle());
        backend.verify(postRequestedFor(urlEqualTo("/user/v2/addExperience")).withRequestBody(containing(part("title", "Teaching Assistant")))
                .withRequestBody(containing(part("to", "Present"))).withRequestBody(containing(part("is_current", "1"))));
    }

    @Test
    public void aCertificateAProjectAndAnEducationAreEditedAndShownChanged() {
        card(R.id.vpProfileCertificate, 0).findViewById(R.id.img_edit).performClick();
        Activity certificate = host.settle();
        // Card 0 holds the certificate later sent as certificate_id 8.
        assertEquals("Cloud Basics", text(certificate, R.id.et_title));
        type(certificate, R.id.et_title, "Cloud Fundamentals");
        certificate.findViewById(R.id.bt_save_details).performClick();
        assertSame(profile, host.settle());

        card(R.id.vpProfileProject, 0).findViewById(R.id.img_edit).performClick();
        Activity project = host.settle();
        // The project screen shows the roll number of its existing team member. The update keeps
        // that team, sent as [1002].
        assertEquals("21CS002", text(project, R.id.et_roll_number1));
        type(project, R.id.et_title, "Campus Map 2");
        project.findViewById(R.id.bt_save_details).performClick();
        host.settle();
        // Saving a project brings up a confirmation alert whose OK closes the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_CustomAlert_OK).performClick();
        assertSame(profile, host.settle());

        card(R.id.vpProfileEducation, 0).findViewById(R.id.img_edit).performClick();
        // Education is edited in an AlertDialog on the profile rather than in a screen, and its
        // positive button saves it. The grade is left unchanged and is still sent as 8.6 CGPA.
        AlertDialog education = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) education.findViewById(R.id.etEduDegree)).setText("B.Tech (Honours)");
        education.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();

        backend.verify(postRequestedFor(urlEqualTo("/user/v2/updateCertificate")).withRequestBody(containing(part("certificate_id", "8")))
                .withRequestBody(containing(part("title", "Cloud Fundamentals"))));
        backend.verify(postRequestedFor(urlEqualTo("/user/v2/updateProject")).withRequestBody(containing(part("project_id", "12")))
                .withRequestBody(containing(part("title", "Campus Map 2"))).withRequestBody(containing(part("team", "[1002]"))));
        backend.verify(postRequestedFor(urlEqualTo("/user/v2/updateEducation")).withRequestBody(containing(part("education_id", "1")))
                .withRequestBody(containing(part("degree", "B.Tech (Honours)"))).withRequestBody(containing(part("grade", "8.6 CGPA"))));
        // The three new texts must appear both on the profile returned to and on the one reopen
        // gives.
        for (boolean reopened : new boolean[]{false, true}) {
            profile = reopened ? reopen(host, profile) : profile;
            String shown = AppHost.texts(profile.getWindow().getDecorView());
            for (String changed : new String[]{"Cloud Fundamentals", "Campus Map 2", "B.Tech (Honours)"}) {
                assertThat(shown, containsString(changed));
            }
        }
    }

    @Test
    public void aProjectGetsItsTeamFromTheClassmatesAndIsAdded() {
        Activity project = openFromProfile(R.id.tvProfileAddProject);
        // Tapping the roll-number field opens a classmates screen with two rows rather than taking
        // text.
        project.findViewById(R.id.et_roll_number1).performClick();
        Activity classmates = host.settle();
        RecyclerView list = classmates.findViewById(R.id.listViewFilter);
        assertEquals(2, list.getAdapter().getItemCount());

        row(list, 0).performClick();
        classmates.findViewById(R.id.textSubmit).performClick();
        // Submitting returns to the project screen with the picked roll number filled in. The
        // request sends the team as an id list, [1002], not as that roll number.
        assertSame(project, host.settle());
        assertEquals("21CS002", text(project, R.id.et_roll_number1));

        type(project, R.id.et_title, "Bus Tracker");
        type(project, R.id.et_description, "Live college bus locations");
        type(project, R.id.et_start_yr, "Jan 2025");
        type(project, R.id.et_end_yr, "Mar 2025");
        type(project, R.id.et_company_name, "City Engineering College");
        type(project, R.id.et_location, "Hyderabad");
        project.findViewById(R.id.bt_save_details).performClick();
        host.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_CustomAlert_OK).performClick();

        assertSame(profile, host.settle());
        backend.verify(postRequestedFor(urlEqualTo("/user/v2/addProject")).withRequestBody(containing(part("title", "Bus Tracker")))
                .withRequestBody(containing(part("team", "[1002]"))));
        assertEquals(3, count(R.id.vpProfileProject));
        // Opening the new card's edit screen shows the same roll number, so the team was kept with
        // the project.
        card(R.id.vpProfileProject, 2).findViewById(R.id.img_edit).performClick();
        assertEquals("21CS002", text(host.settle(), R.id.et_roll_number1));
    }

    @Test
    public void withoutANetworkTheLanguagesScreenSaysSoAndAsksNothing() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With null active network info, the app's connectivity check sees no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        Activity languages = openFromProfile(R.id.tvProfileAddLanguage);

        assertThat(AppHost.dialogTexts(), containsString(languages.getString(R.string.internetConn)));
        // The count of 0 asserts that the language list was never requested.
        backend.verify(0, postRequestedFor(urlEqualTo("/user/v2/listAllLanguages")));
    }
}
