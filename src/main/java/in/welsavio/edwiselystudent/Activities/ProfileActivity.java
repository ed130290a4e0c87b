/*
 * Shows the student's stored profile and sends every edit through one of three presenters, each
 * bound to this activity in onCreate. The fields profile, profileJson and splash are set only by
 * render, which parses the JSON kept in the preferences, so they stay null until a stored profile
 * has been read. Success callbacks merge the returned data into that stored JSON (mostly through
 * com helpers) and then call render again. Child screens save their own changes, and onResume
 * redraws when they close, so the stored copy is the single source the screen is drawn from.
 */
package in.welsavio.edwiselystudent.Activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import droidninja.filepicker.FilePickerBuilder;
import droidninja.filepicker.FilePickerConst;

import in.welsavio.edwiselystudent.Adapters.CertificateSlidingAdapter;
import in.welsavio.edwiselystudent.Adapters.EducationSlidingAdapter;
import in.welsavio.edwiselystudent.Adapters.ExperienceSlidingAdapter;
import in.welsavio.edwiselystudent.Adapters.Languages_SkillAdapter;
import in.welsavio.edwiselystudent.Adapters.ProjectSlidingAdapter;
import in.welsavio.edwiselystudent.Adapters.SkillListAdapter;
import in.welsavio.edwiselystudent.BaseActivity;
import in.welsavio.edwiselystudent.Contracts.ProfileContract;
import in.welsavio.edwiselystudent.Contracts.ProfileEducationContract;
import in.welsavio.edwiselystudent.Contracts.ResumeContract;
import in.welsavio.edwiselystudent.Fragments.ShowDialogFragment;
import in.welsavio.edwiselystudent.Interfaces.Communicator;
import in.welsavio.edwiselystudent.Interfaces.LanguagesInterface;
import in.welsavio.edwiselystudent.MockProfileData.CertificateItem;
import in.welsavio.edwiselystudent.MockProfileData.EducationItem;
import in.welsavio.edwiselystudent.MockProfileData.ExperienceItem;
import in.welsavio.edwiselystudent.MockProfileData.LanguagesItem;
import in.welsavio.edwiselystudent.MockProfileData.ProfilePojo1;
import in.welsavio.edwiselystudent.MockProfileData.ProjectItem;
import in.welsavio.edwiselystudent.MockProfileData.SkillsItem;
import in.welsavio.edwiselystudent.MockProfileData.Splash;
import in.welsavio.edwiselystudent.MockProfileData.StudentProfile;
import in.welsavio.edwiselystudent.Presenter.ProfileEducationPresenter;
import in.welsavio.edwiselystudent.Presenter.ProfilePresenter;
import in.welsavio.edwiselystudent.Presenter.ResumePresenter;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Utils.Common_SharedPreferences;
import in.welsavio.edwiselystudent.Utils.FuncUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.parceler.Parcels;

/**
 * The student's profile: photo (tap it to upload another), name (tap it to change), roll number, e-mail and phone (each
 * editable in its own screen), summary, video resume (add or remove), career interest, and the education, experience,
 * certificate, project, skill and language sections, each with add, edit and remove, plus the resume download
 * (ResumePresenter). The profile is loaded through ProfilePresenter and kept as JSON in the preferences
 * (readUserProfileJson), where the edit screens and the presenter callbacks also write their changes; the screen is
 * drawn from that copy whenever it comes to the front.
 */
public class ProfileActivity extends BaseActivity implements ProfileContract.View, ProfileEducationContract.View, ResumeContract.View,
        LanguagesInterface.ProfileActvty, Communicator, EducationSlidingAdapter.Education_AdapterListener,
        ExperienceSlidingAdapter.Experience_AdapterListener, CertificateSlidingAdapter.Certificate_AdapterListener,
        ProjectSlidingAdapter.Project_AdapterListener, SkillListAdapter.Lan_SkillAdapterListener {

    /**
     * Request codes matched in onActivityResult, which tests FilePickerConst.REQUEST_CODE_PHOTO
     * first; a code equal to the picker's would be handled as a photo result.
     */
    static final int REQUEST_EMAIL = 101;
    static final int REQUEST_PHONE = 102;
    static final int REQUEST_VIDEO = 103;
    /**
     * The profile lists under their key in the stored JSON, by the section codes the presenter
     * hands back (1 education ... 6 skills).
     */
    private static final String[] SECTION_KEYS = {null, "education", "experience", "certificate", "project", "languages", "skills"};

    /**
     * Created with the activity and bound in onCreate; every edit on this screen goes out through
     * one of these three presenters.
     */
    private final ProfilePresenter presenter = new ProfilePresenter();
    private final ProfileEducationPresenter educationPresenter = new ProfileEducationPresenter();
    private final ResumePresenter resumePresenter = new ResumePresenter();
    /**
     * Parsed by render from "student_profile"; null until one render succeeds, which is why some
     * handlers check it before use.
     */
    StudentProfile profile;
    /**
     * The whole stored document, handed as-is to the resume download; null if no render has
     * succeeded yet.
     */
    JSONObject profileJson;
    /**
     * Null when "student_profile" has no "splash" object: optJSONObject gives null, String.valueOf
     * turns that into "null", and Gson reads that back as null.
     */
    Splash splash;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_screen);
        // Must run before any getToken or readUserProfileJson call, including the fetch at the end
        // of this method and the render that onResume triggers right after onCreate.
        Common_SharedPreferences.init(context);
        // This activity implements all three View contracts, so each presenter reports back to the
        // callbacks further down.
        presenter.init(this, this);
        educationPresenter.init(this, this);
        resumePresenter.init(this, this);
        // Listeners and layout managers are set before the first fetch or render, so render only
        // has to swap adapters.
        initView();
        // Until a fresh profile is stored, the screen shows whatever copy is already in the
        // preferences, drawn by onResume.
        presenter.onGetProfileData(Common_SharedPreferences.getToken());
    }

    @Override
    public void initView() {
        findViewById(R.id.tvProfileBack).setOnClickListener(v -> finish());
        // Picks a single photo with no camera option; the path comes back in onActivityResult
        // under KEY_SELECTED_MEDIA.
        findViewById(R.id.ivProfilePic).setOnClickListener(v -> FilePickerBuilder.getInstance().setMaxCount(1)
                .setSelectedFiles(new ArrayList<>()).setActivityTheme(R.style.FilePickerTheme).enableCameraSupport(false)
                .showFolderView(true).pickPhoto(this));
        // The e-mail screen answers with "email" and "message" extras, which onActivityResult
        // reads under REQUEST_EMAIL.
        findViewById(R.id.tvProfileEditEmail).setOnClickListener(v -> startActivityForResult(new Intent(context, EditEmailActivity.class), REQUEST_EMAIL));
        findViewById(R.id.tvProfileName).setOnClickListener(v -> editName());
        // Any app that serves video can answer; it returns a content Uri that onActivityResult
        // turns into a file path.
        findViewById(R.id.tvProfileAddVideo).setOnClickListener(v -> startActivityForResult(
                new Intent(Intent.ACTION_GET_CONTENT).setType("video/*"), REQUEST_VIDEO));
        // Nothing is removed until the student answers Yes in confirm.
        findViewById(R.id.tvProfileRemoveVideo).setOnClickListener(v -> confirm("Remove your video resume?",
                () -> presenter.deleteResumeVideo(Common_SharedPreferences.getToken(), "")));
        findViewById(R.id.tvProfileEditPhone).setOnClickListener(v -> startActivityForResult(new Intent(context, EditPhoneActivity.class), REQUEST_PHONE));
        findViewById(R.id.tvProfileEditSummary).setOnClickListener(v -> editSummary());
        findViewById(R.id.tvProfileInterest).setOnClickListener(v -> editInterest());
        findViewById(R.id.tvProfileAddEducation).setOnClickListener(v -> onEducationAdd());
        // The codes 1, 2 and 3 are the same ones render gives the experience, certificate and
        // project adapters. They differ from the SECTION_KEYS codes, where experience is 2.
        findViewById(R.id.tvProfileAddExperience).setOnClickListener(v -> onAddExperience(1));
        findViewById(R.id.tvProfileAddCertificate).setOnClickListener(v -> onAddCertificate(2));
        findViewById(R.id.tvProfileAddProject).setOnClickListener(v -> onAddProject(3));
        findViewById(R.id.tvProfileAddSkills).setOnClickListener(v -> addSkills());
        // With no skills to rate, this falls back to the add-skills screen (see rateSkills).
        findViewById(R.id.tvProfileEditSkills).setOnClickListener(v -> rateSkills());
        findViewById(R.id.tvProfileAddLanguage).setOnClickListener(v -> addLanguages());
        // profileJson is null until render has parsed a stored profile.
        findViewById(R.id.tvProfileDownloadResume).setOnClickListener(v -> resumePresenter.downloadResume(profileJson, Common_SharedPreferences.getToken()));
        ((RecyclerView) findViewById(R.id.rvProfileSkills)).setLayoutManager(new LinearLayoutManager(this));
        ((RecyclerView) findViewById(R.id.rvProfileLanguages)).setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs at first start and on every return from an edit screen, so whatever those screens
        // wrote to the preferences appears here.
        render();
    }

    /**
     * Returns the caller's own list when it is not null, so callers that must not share the
     * profile's list copy it (profileParcel, rateSkills).
     */
    private static <T> List<T> orEmpty(List<T> list) {
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * Draws the screen from the stored profile; a missing or unreadable one leaves it as it is.
     */
    void render() {
        // Each call rebuilds every section's adapter from lists passed through orEmpty, so a
        // section missing from the JSON shows as empty. The fields are assigned one after another,
        // so a failure at "student_profile" leaves profileJson already replaced while profile
        // keeps its previous value.
        try {
            profileJson = new JSONObject(Common_SharedPreferences.readUserProfileJson());
            JSONObject student = profileJson.getJSONObject("student_profile");
            // Gson maps the "student_profile" object onto StudentProfile, including its nested
            // section lists.
            profile = new Gson().fromJson(student.toString(), StudentProfile.class);
            splash = new Gson().fromJson(String.valueOf(student.optJSONObject("splash")), Splash.class);
        } catch (Exception e) {
            return;
        }
        // The e-mail and phone screens start from these.
        Common_SharedPreferences.writeUserEmail(profile.getEmail());
        Common_SharedPreferences.writeUserMobile(profile.getMobileNumber());
        ((TextView) findViewById(R.id.tvProfileName)).setText(profile.getName());
        ((TextView) findViewById(R.id.tvProfileRollNo)).setText(profile.getRollNumber());
        ((TextView) findViewById(R.id.tvProfileEmail)).setText(profile.getEmail());
        ((TextView) findViewById(R.id.tvProfilePhone)).setText(profile.getMobileNumber());
        ((TextView) findViewById(R.id.tvProfileSummary)).setText(profile.getSummary());
        // video is null when the profile has no video_resume object.
        String video = profile.getVideoResume() == null ? null : profile.getVideoResume().getResumeVideo();
        ((TextView) findViewById(R.id.tvProfileVideo)).setText(FuncUtils.isEmpty(video) ? "No video resume" : video);
        // The remove button uses the same emptiness test as the label, so it shows only when there
        // is a video. The interest line below prefers a custom name; otherwise it shows "category:
        // core", or "category: splash name" when core is empty. For example, category Engineering
        // with no core and splash Robotics gives "Engineering: Robotics".
        findViewById(R.id.tvProfileRemoveVideo).setVisibility(FuncUtils.isEmpty(video) ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.tvProfileInterestName)).setText(splash == null ? "" : !FuncUtils.isEmpty(splash.getCustomName())
                ? splash.getCustomName() : splash.getCategoryName() + ": " + (FuncUtils.isEmpty(splash.getCoreName()) ? splash.getSplashName() : splash.getCoreName()));
        ImageView picture = findViewById(R.id.ivProfilePic);
        // An empty picture value shows the default drawable without a network load; otherwise
        // Picasso uses the same drawable as placeholder and on error.
        if (FuncUtils.isEmpty(profile.getProfilePic())) {
            picture.setImageResource(R.drawable.ic_default);
        } else {
            Picasso.with(context).load(profile.getProfilePic()).placeholder(R.drawable.ic_default).error(R.drawable.ic_default).into(picture);
        }
        ((ViewPager) findViewById(R.id.vpProfileEducation)).setAdapter(new EducationSlidingAdapter(this, orEmpty(profile.getEducation()), this));
        ((ViewPager) findViewById(R.id.vpProfileExperience)).setAdapter(new ExperienceSlidingAdapter(this, orEmpty(profile.getExperience()), 1, this));
        ((ViewPager) findViewById(R.id.vpProfileCertificate)).setAdapter(new CertificateSlidingAdapter(this, orEmpty(profile.getCertificate()), 2, this));
        ((ViewPager) findViewById(R.id.vpProfileProject)).setAdapter(new ProjectSlidingAdapter(this, orEmpty(profile.getProject()), 3, this));
        ((RecyclerView) findViewById(R.id.rvProfileSkills)).setAdapter(new SkillListAdapter(this, orEmpty(profile.getSkills()), 1, this));
        ((RecyclerView) findViewById(R.id.rvProfileLanguages)).setAdapter(new Languages_SkillAdapter(this, orEmpty(profile.getLanguages()), 0, this, this));
    }

    /**
     * The profile's own lists, as the edit screens expect them.
     */
    private android.os.Parcelable profileParcel() {
        // Copies four lists into new ArrayLists and adds splash; skills and languages are not
        // included. Needs profile to be set, so it is called only from paths that follow a
        // successful render.
        ProfilePojo1 pojo = new ProfilePojo1();
        pojo.setEducationItemArrayList(new ArrayList<>(orEmpty(profile.getEducation())));
        pojo.setExperienceItemArrayList(new ArrayList<>(orEmpty(profile.getExperience())));
        pojo.setCertificateItemArrayList(new ArrayList<>(orEmpty(profile.getCertificate())));
        pojo.setProjectItemArrayList(new ArrayList<>(orEmpty(profile.getProject())));
        pojo.setSplash(splash);
        return Parcels.wrap(pojo);
    }

    /**
     * The interest screen starts from the saved interest; without one it has nothing to change.
     */
    private void editInterest() {
        Intent intent = new Intent(context, EditInterestActivity.class);
        // A non-null splash means render parsed the profile, so profileParcel can read it.
        startActivity(splash == null ? intent : intent.putExtra("Splash", profileParcel()));
    }

    /**
     * The action runs only on Yes; No just dismisses, because its listener is null.
     */
    private void confirm(String question, Runnable action) {
        new AlertDialog.Builder(this).setMessage(question)
                .setPositiveButton("Yes", (dialog, which) -> action.run())
                .setNegativeButton("No", null).show();
    }

    private void editName() {
        // The save below resends gender, phone and e-mail from the loaded profile, so without one
        // there is nothing to start from.
        if (profile == null) {
            return;
        }
        EditText input = new EditText(this);
        input.setText(profile == null ? "" : profile.getName());
        // Only the name is taken from the dialog, trimmed; every other field is the profile's
        // current value.
        new AlertDialog.Builder(this).setTitle("Name").setView(input)
                .setPositiveButton("Save", (dialog, which) -> presenter.profileUpdate(input.getText().toString().trim(), profile.getGender(),
                        profile.getMobileNumber(), profile.getEmail(), Common_SharedPreferences.getToken()))
                .setNegativeButton("Cancel", null).show();
    }

    private void editSummary() {
        EditText input = new EditText(this);
        // Unlike the name dialog, this one also opens with no profile loaded, starting from empty
        // text.
        input.setText(profile == null ? "" : profile.getSummary());
        new AlertDialog.Builder(this).setTitle("About me").setView(input)
                .setPositiveButton("Save", (dialog, which) -> presenter.updateSummary(input.getText().toString().trim(), Common_SharedPreferences.getToken()))
                .setNegativeButton("Cancel", null).show();
    }

    // Education has no screen of its own: it is added and changed in a form on this screen.

    @Override
    public void onEducationAdd() {
        educationForm(null);
    }

    @Override
    public void onEducationEdit(EducationItem education) {
        educationForm(education);
    }

    /**
     * A null entry means add with an empty form; a non-null one fills the form and saves as an
     * edit of that entry's id.
     */
    private void educationForm(EducationItem education) {
        // Inflated with no parent because the AlertDialog hosts the view.
        View form = getLayoutInflater().inflate(R.layout.dialog_profile_education, null);
        EditText institute = form.findViewById(R.id.etEduInstitute);
        EditText degree = form.findViewById(R.id.etEduDegree);
        EditText field = form.findViewById(R.id.etEduField);
        EditText grade = form.findViewById(R.id.etEduGrade);
        EditText from = form.findViewById(R.id.etEduFrom);
        EditText to = form.findViewById(R.id.etEduTo);
        EditText description = form.findViewById(R.id.etEduDescription);
        if (education != null) {
            institute.setText(education.getInstitute());
            degree.setText(education.getDegree());
            field.setText(education.getField());
            grade.setText(education.getGrade());
            from.setText(education.getFromYear());
            to.setText(education.getToYear());
            description.setText(education.getDescription());
        }
        new AlertDialog.Builder(this).setTitle("Education").setView(form)
                .setPositiveButton("Save", (dialog, which) -> {
                    String token = Common_SharedPreferences.getToken();
                    if (education == null) {
                        // A new entry is sent with an empty file list.
                        educationPresenter.Save_details(token, text(institute), text(degree), text(field), text(grade),
                                text(from), text(to), text(description), new ArrayList<>());
                    } else {
                        // Collects the current attachments' ids as strings, for example files 7
                        // and 9 give ["7","9"], and passes them with the edit.
                        ArrayList<String> keptFiles = new ArrayList<>();
                        // orEmpty makes the size 0 when files is null, so getFiles() inside the
                        // loop is only read when the list exists.
                        for (int i = 0; i < orEmpty(education.getFiles()).size(); i++) {
                            keptFiles.add(String.valueOf(education.getFiles().get(i).getId()));
                        }
                        educationPresenter.EditDetails(token, String.valueOf(education.getId()), text(institute), text(degree), text(field),
                                text(grade), text(from), text(to), text(description), keptFiles, new ArrayList<>());
                    }
                })
                .setNegativeButton("Cancel", null).show();
    }

    /**
     * Trimmed, so a field holding only spaces is sent as an empty string.
     */
    private static String text(EditText editText) {
        return editText.getText().toString().trim();
    }

    @Override
    public void onEducationDelete(EducationItem education) {
        // After Yes, sends the key name, the id and the entry's current fields and files along
        // with the removal.
        confirm("Remove this education?", () -> presenter.removeEducationItem("education_id", String.valueOf(education.getId()),
                education.getDegree(), education.getGrade(), education.getField(), education.getFromYear(), education.getToYear(), education.getInstitute(),
                "", orEmpty(education.getFiles()), Common_SharedPreferences.getToken()));
    }

    @Override
    public void onAddExperience(int type) {
        // The type code is ignored; opening the screen without extras is what makes it an add.
        startActivity(new Intent(context, ProfileExperience.class));
    }

    @Override
    public void onEditExperience(ExperienceItem item, int type) {
        // Edit mode is signalled by type "edit"; the id goes as a String, and the profile's lists
        // go as a parcel under "Experience_Item".
        startActivity(new Intent(context, ProfileExperience.class).putExtra("type", "edit")
                .putExtra("id", String.valueOf(item.getId())).putExtra("Experience_Item", profileParcel()));
    }

    @Override
    public void onDeleteExperience(ExperienceItem item, int type) {
        confirm("Remove this experience?", () -> presenter.removeExperienceItem("experience_id", String.valueOf(item.getId()),
                item.getTitle(), item.getType(), item.getCompany(), item.getLocation(), item.getFromYear(), item.getToYear(), "", "",
                orEmpty(item.getFiles()), Common_SharedPreferences.getToken()));
    }

    @Override
    public void onAddCertificate(int type) {
        startActivity(new Intent(context, ProfileCertifications.class));
    }

    @Override
    public void onEditCertificate(CertificateItem item, int type) {
        // Here the id is passed with its own type rather than String.valueOf, so the certificate
        // screen must read it with the getter that matches that type.
        startActivity(new Intent(context, ProfileCertifications.class).putExtra("type", "edit")
                .putExtra("id", item.getId()).putExtra("Certificate_Item", profileParcel()));
    }

    @Override
    public void onDeleteCertificate(CertificateItem item, int type) {
        confirm("Remove this certificate?", () -> presenter.removeCertificateItem("certificate_id", String.valueOf(item.getId()),
                item.getTitle(), item.getCompany(), item.getLocation(), item.getFromYear(), item.getToYear(), item.getDescription(),
                orEmpty(item.getFiles()), Common_SharedPreferences.getToken()));
    }

    @Override
    public void onAddProject(int type) {
        startActivity(new Intent(context, ProfileProjects.class));
    }

    /**
     * The project screen takes the project as "title~from~to~company~location~description~owner";
     * the student editing their own profile is the project's owner ("1").
     */
    @Override
    public void onEditProject(ProjectItem item, int type) {
        // For example, title App, 2019, 2020, company Lab, location Home and description Demo give
        // "App~2019~2020~Lab~Home~Demo~1". A "~" inside any field shifts the parts that follow,
        // and a null field becomes "null".
        String edit = item.getTitle() + "~" + item.getFromYear() + "~" + item.getToYear() + "~" + item.getCompany() + "~"
                + item.getLocation() + "~" + item.getDescription() + "~1";
        startActivity(new Intent(context, ProfileProjects.class).putExtra("edit", edit).putExtra("type", "edit")
                .putExtra("id", String.valueOf(item.getId())).putExtra("Project_Item", profileParcel()));
    }

    @Override
    public void onDeleteProject(ProjectItem item, int type) {
        // Unlike the other removals, no file list is sent for a project.
        confirm("Remove this project?", () -> presenter.removeProjectsItem("project_id", String.valueOf(item.getId()),
                item.getTitle(), item.getDescription(), item.getFromYear(), item.getToYear(), item.getCompany(), item.getLocation(),
                "", Common_SharedPreferences.getToken()));
    }

    /**
     * The skills screen marks the profile's skills by name; it fills Skill_ids with the ids of the list it loads.
     */
    private void addSkills() {
        ArrayList<String> names = new ArrayList<>();
        // With no profile loaded, the list is empty and the skills screen starts with nothing
        // marked.
        for (SkillsItem skill : orEmpty(profile == null ? null : profile.getSkills())) {
            names.add(skill.getName());
        }
        startActivity(new Intent(context, SkillsActivity.class).putStringArrayListExtra("Selected_Skills", names)
                .putStringArrayListExtra("Skill_ids", new ArrayList<>()));
    }

    /**
     * Rating the skills happens in the skills dialog, which reports back through Communicator.
     */
    private void rateSkills() {
        // A copy, so the dialog gets its own list rather than the profile's.
        ArrayList<SkillsItem> skills = new ArrayList<>(orEmpty(profile == null ? null : profile.getSkills()));
        // With nothing to rate, the student is sent to add skills instead of seeing an empty
        // dialog.
        if (skills.isEmpty()) {
            addSkills();
            return;
        }
        ArrayList<String> names = new ArrayList<>();
        for (SkillsItem skill : skills) {
            names.add(skill.getName());
        }
        // This activity is passed as the Communicator, so the dialog's results arrive in
        // DeleteSkill and SubmitAllSkillApi.
        ShowDialogFragment.newInstance1(1, names, skills, this).show(getFragmentManager(), "skills");
    }

    @Override
    public void DeleteSkill(String skillId, String skillName, String skillLevel) {
        presenter.DeleteSkillConfirm(Common_SharedPreferences.getToken(), skillId, skillName, skillLevel);
    }

    @Override
    public void SubmitAllSkillApi(String all_skill_temp, JSONArray mskillsjson, int submitType) {
        // submitType is ignored; the whole skill set goes to the presenter in one update.
        presenter.UpdateSkills(Common_SharedPreferences.getToken(), all_skill_temp, mskillsjson);
    }

    @Override
    public void Lang_skill_deleted(int position, LanguagesItem languagesItem) {
        // The adapter's position is dropped; the item alone identifies what is deleted, as in
        // Languagedeleted.
        presenter.DeleteLanguage(Common_SharedPreferences.getToken(), languagesItem);
    }

    private void addLanguages() {
        ArrayList<String> names = new ArrayList<>();
        for (LanguagesItem language : orEmpty(profile == null ? null : profile.getLanguages())) {
            names.add(language.getName());
        }
        startActivity(new Intent(context, LanguagesActivity.class).putStringArrayListExtra("Selected_Langs", names));
    }

    @Override
    public void updateLanguage(int pos, LanguagesItem languageitem, int rateReading, int rateWriting, int rateSpeaking, int rateListening) {
        // Passes the four ratings unchanged, together with the position and the item.
        presenter.UpdateLanguage(Common_SharedPreferences.getToken(), pos, languageitem, rateReading, rateWriting, rateSpeaking, rateListening);
    }

    @Override
    public void Languagedeleted(int pos, LanguagesItem languageitem) {
        presenter.DeleteLanguage(Common_SharedPreferences.getToken(), languageitem);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled child screen, or one that returns no intent, changes nothing and causes no
        // redraw.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // The picker was limited to one photo, so only the first path is uploaded.
        if (requestCode == FilePickerConst.REQUEST_CODE_PHOTO) {
            ArrayList<String> photos = data.getStringArrayListExtra(FilePickerConst.KEY_SELECTED_MEDIA);
            if (photos != null && !photos.isEmpty()) {
                presenter.uploadProfileImage(photos.get(0), Common_SharedPreferences.getToken());
            }
            // No redraw here; ImageProfileUpdatedSuccessfully reloads the profile once the upload
            // is reported.
            return;
        }
        if (requestCode == REQUEST_VIDEO) {
            // A null Uri is ignored; otherwise com resolves it to a file path before the upload.
            Uri video = data.getData();
            if (video != null) {
                presenter.updateVideoResume(com.getRealPathFromURI(video), "",
                        Common_SharedPreferences.getToken());
            }
            return;
        }
        if (requestCode == REQUEST_PHONE) {
            // The child screen returns the new number under "phone", and com stores it.
            com.UpdateMobileNumber(data.getStringExtra("phone"));
        } else if (requestCode == REQUEST_EMAIL) {
            // The new e-mail is written straight into the stored JSON. If that JSON is missing or
            // unreadable, the error is only printed, and the render below returns early for the
            // same reason.
            try {
                JSONObject stored = new JSONObject(Common_SharedPreferences.readUserProfileJson());
                stored.getJSONObject("student_profile").put("email", data.getStringExtra("email"));
                Common_SharedPreferences.writeUserProfileJson(stored.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Any OK result with data that is not a photo or video, including an unknown request code,
        // reaches this redraw and the alert with the child's "message" extra.
        render();
        com.showAlertDialogOK(data.getStringExtra("message"));
    }

    // ProfileContract.View

    @Override
    public void UpdateView(String message) {
        // The argument is stored as the whole profile document, replacing the old one, and the
        // screen is redrawn from it.
        Common_SharedPreferences.writeUserProfileJson(message);
        render();
    }

    @Override
    public void EducationRemovedItemSuccessfully(String message, JSONArray data, int position) {
        // position is a section code indexing SECTION_KEYS. For example, 3 merges data under
        // "certificate", while 0 or an out-of-range code skips the merge but still redraws and
        // shows the message.
        if (position > 0 && position < SECTION_KEYS.length) {
            com.UpdateProfileJsonObject(data, SECTION_KEYS[position]);
        }
        render();
        com.showAlertDialogOK(message);
    }

    @Override
    public void UpdatedEducationDetails(String message, JSONArray data) {
        // Education saves reuse the removal path with section code 1, so the returned list is
        // stored under "education".
        EducationRemovedItemSuccessfully(message, data, 1);
    }

    @Override
    public void ProfileAndSummaryUpdate(String user, String summary) {
        // The summary is stored before render so the redraw shows it; the first argument is the
        // text shown in the alert.
        com.UpdateSummary(summary);
        render();
        com.showAlertDialogOK(user);
    }

    /**
     * The presenter passes its success text first, then name, roll number, e-mail, picture, gender
     * and phone.
     */
    @Override
    public void ProfileInfoUpdate(String message, String name, String rollNumber, String email, String picture, String gender, String phone) {
        // Stored through com first, so the render that follows reads the new values.
        com.UpdateProfileInfo(name, rollNumber, email, picture, gender, phone);
        render();
        com.showAlertDialogOK(message);
    }

    @Override
    public void LoginExpired(String message) {
        // All three expiry callbacks, including onSessionExpired, go to com.LoginExpired with
        // their message.
        com.LoginExpired(message);
    }

    @Override
    public void SessionExpired(String message) {
        com.LoginExpired(message);
    }

    @Override
    public void UpdateError() {
        // Has no message of its own, so it shows the app's generic error string.
        com.showAlertDialogOK(getString(R.string.strErrorMessage));
    }

    /**
     * The plain outcome callbacks below only show their message and leave the stored profile and
     * the screen as they are.
     */
    private void show(String message) {
        com.showAlertDialogOK(message);
    }

    @Override
    public void ProfileUpdated(String message) {
        show(message);
    }

    @Override
    public void ProfileUpdatedFail(String message) {
        show(message);
    }

    @Override
    public void ProfileUpdatedError(String message) {
        show(message);
    }

    @Override
    public void SummaryUpdatedError(String message) {
        show(message);
    }

    @Override
    public void SummaryUpdatedErrorFail(String message) {
        show(message);
    }

    @Override
    public void SummaryUpdatedSuccessfully(String message) {
        show(message);
    }

    @Override
    public void EducationRemovedItemSuccessFail(String message) {
        show(message);
    }

    @Override
    public void EducationRemovedItemError(String message) {
        show(message);
    }

    /**
     * The new picture is shown once the profile is loaded again.
     */
    @Override
    public void ImageProfileUpdatedSuccessfully(String message) {
        // This callback carries only a message, so the whole profile is fetched again.
        show(message);
        presenter.onGetProfileData(Common_SharedPreferences.getToken());
    }

    @Override
    public void ImageProfileUpdatedFail(String message) {
        show(message);
    }

    @Override
    public void ImageProfileUpdatedError(String message) {
        show(message);
    }

    @Override
    public void VideoResumeUpdatedSuccessfully(String message, JSONObject data) {
        // The returned object replaces "video_resume" in the stored profile; render then shows the
        // new label and the remove button.
        com.UpdateSingleObject(data, "video_resume");
        render();
        show(message);
    }

    @Override
    public void VideoResumeUpdateFail(String message) {
        show(message);
    }

    @Override
    public void VideoResumeUpdateError(String message) {
        show(message);
    }

    @Override
    public void UpdatedEducationFail(String message) {
        show(message);
    }

    @Override
    public void UpdatedEducationError(String message) {
        show(message);
    }

    // ResumeContract.View

    @Override
    public void onResumeLinkFetched(String link) {
        // The link is shown as text in an alert and is not opened.
        show(link);
    }

    @Override
    public void onSessionExpired(String message) {
        com.LoginExpired(message);
    }

    @Override
    public void onErrorFetchingResumeLink(String message) {
        show(message);
    }

    @Override
    public void onRootTokenExpired() {
    }
}
