/*
 * Lets a user fill in or edit one experience or volunteering entry, attach photos or PDF documents
 * to it, and submit it through a presenter. When the intent carries extras, onCreate finds the
 * entry whose id matches the "id" extra inside the unwrapped profile, copies its fields into the
 * form and its files into a horizontal list. Clicks on the date fields, the type field and the
 * upload label open pickers or dialogs, and their results are written back into the form; picked
 * files come back through onActivityResult into the path and pojo lists that the adapter also
 * displays. Saving validates every field, checks that the start month is not after the end month,
 * and then calls the presenter's edit or save method. The presenter answers through the contract
 * callbacks, which show a message and close the screen on success.
 */
package in.welsavio.edwiselystudent.Activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mikelau.croperino.Croperino;
import com.mikelau.croperino.CroperinoFileUtil;

import droidninja.filepicker.FilePickerBuilder;

import in.welsavio.edwiselystudent.Adapters.UploadImageAdapter;
import in.welsavio.edwiselystudent.BaseActivity;
import in.welsavio.edwiselystudent.Contracts.ProfileExperienceContract;
import in.welsavio.edwiselystudent.MockProfileData.ExperienceItem;
import in.welsavio.edwiselystudent.MockProfileData.FilesItem;
import in.welsavio.edwiselystudent.MockProfileData.ImageAdapterPojo;
import in.welsavio.edwiselystudent.MockProfileData.ProfilePojo1;
import in.welsavio.edwiselystudent.Presenter.ProfileExperiencePresenter;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Utils.Common_Functions;
import in.welsavio.edwiselystudent.Utils.Common_SharedPreferences;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.parceler.Parcels;

/**
 * The activity is its own click listener for every form control. It also receives removal updates
 * from the image adapter and acts as the presenter's view for save and edit results.
 */
public class ProfileExperience extends BaseActivity implements View.OnClickListener, UploadImageAdapter.UploadImageAdapterListener, ProfileExperienceContract.View {

    private TextView tv_save_details;
    private EditText et_title, et_company_name, et_description, et_location, et_from, et_to, et_type;
    private SwitchCompat switch_currently;
    private Dialog dialogPersonalPopup;
    private View viewPersonalPopup;
    private Common_Functions commonFunctions;
    private Common_SharedPreferences shprf;
    private Bundle bundle;
    /**
     * Values copied from the matched entry in onCreate and then pushed into the form. files1 is
     * the entry's raw files value and only decides whether an adapter is built at start.
     */
    private String str_type_t, str_exps_id, str_company, str_title, str_description, str_from, str_to, str_location, files1;
    /**
     * Compared case-insensitively with "edit" on save, and exactly with "edit" after a file pick.
     * That choice decides between EditDetails and Save_details and between reusing or rebuilding
     * the adapter.
     */
    private String str_type = "";
    /**
     * Holds "1" when the entry is ongoing and "0" otherwise. It is read from the stored entry at
     * start and recomputed from the end field on every save attempt.
     */
    private String str_is_current = "";
    private TextView tv_upload;
    /**
     * Paths or URLs shown by the adapter, in the same order as adapterPojoArrayList. For a new
     * entry this is exactly the list handed to Save_details.
     */
    private ArrayList<String> img_paths = new ArrayList<>();
    private UploadImageAdapter img_adapter;
    private RecyclerView list_images;
    private ProfileExperienceContract.Preseneter presenter;
    /**
     * Copy of str_is_current taken before validation and sent to the presenter as the is-current
     * flag.
     */
    private String str_current_work = "0";
    /**
     * Parses only month and year in the device's default locale, so "Mar 2020" becomes 1 March
     * 2020. Two dates in the same month therefore compare as equal.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM yyyy");
    private ProfilePojo1 pojo1;
    /**
     * One pojo per displayed file. Existing server files keep their numeric id as a string, and
     * newly picked files get id "0" with their local path as URL.
     */
    private ArrayList<ImageAdapterPojo> adapterPojoArrayList = new ArrayList<>();
    /**
     * Filled by the adapter's removal callback, or aliased to adapterPojoArrayList on the first
     * pick in edit mode. While it is empty, the edit save falls back to adapterPojoArrayList.
     */
    ArrayList<ImageAdapterPojo> FinaladapterPojoArrayList = new ArrayList<>();
    private Toolbar toolbar;
    private TextView toolbar_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_experience);
        // The presenter must be initialised with this activity as both context and view before any
        // save or edit call can reach the callbacks below.
        presenter = new ProfileExperiencePresenter();
        presenter.init(this, this);
        toolbar = findViewById(R.id.toolbar);
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar.setNavigationIcon(R.drawable.ic_move_back_black);
        toolbar_title.setText("Experience and Volunteering");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        switch_currently = findViewById(R.id.switchButton);
        commonFunctions = new Common_Functions(this);
        // Initialises the shared preferences so that getToken returns the stored token when
        // saving.
        Common_SharedPreferences.init(context);
        tv_upload = findViewById(R.id.img_upload);
        list_images = findViewById(R.id.images_list);
        tv_save_details = findViewById(R.id.bt_save_details);
        et_from = findViewById(R.id.et_start_yr);
        et_to = findViewById(R.id.et_end_yr);
        et_title = findViewById(R.id.et_title);
        et_description = findViewById(R.id.et_description);
        et_location = findViewById(R.id.et_location);
        et_company_name = findViewById(R.id.et_company_name);
        et_type = findViewById(R.id.et_type);
        // The type popup is inflated once here and later reused as the content of the single
        // dialog built by showTypeDialog.
        viewPersonalPopup = LayoutInflater.from(context).inflate(R.layout.experience_type_popup, null);

        bundle = getIntent().getExtras();
        if (bundle != null) {
            str_type = bundle.getString("type");
            str_exps_id = bundle.getString("id");
            bundle.getSerializable("ExperienceItem");
            // The whole profile arrives wrapped under "Experience_Item" and is unwrapped with
            // Parceler. The entry to edit is then searched for inside its experience list.
            pojo1 = Parcels.unwrap(bundle.getParcelable("Experience_Item"));
            ArrayList<ExperienceItem> experienceItems = new ArrayList<>();
            experienceItems = pojo1.getExperienceItemArrayList();
            // Without any experience entries no fields are filled
            if (experienceItems == null) {
                experienceItems = new ArrayList<>();
            }
            for (int i = 0; i < experienceItems.size(); i++) {
                ExperienceItem item = experienceItems.get(i);
                String stre = String.valueOf(item.getId());
                // Ids are compared as strings, so an item with id 12 matches the extra "12". When
                // nothing matches, the str_ fields stay unset and the form starts empty.
                if (str_exps_id.equals(stre)) {
                    str_title = item.getTitle();
                    str_type_t = item.getType();
                    str_company = item.getCompany();
                    str_location = item.getLocation();
                    str_from = item.getFromYear();
                    str_to = item.getToYear();
                    str_is_current = item.getIsCurrent();
                    str_description = item.getDescription();
                    files1 = item.getFiles1();
                    if (!item.getFiles().isEmpty()) {
                        for (int k = 0; k < item.getFiles().size(); k++) {
                            FilesItem itemFiles = item.getFiles().get(k);
                            // Files with id -1 are skipped. Every other file adds its thumbnail
                            // URL to img_paths and a pojo carrying its id and full file URL, which
                            // keeps both lists index-aligned.
                            if (itemFiles.getId() != -1) {
                                img_paths.add(itemFiles.getThumbUrl());
                                ImageAdapterPojo pojo = new ImageAdapterPojo();
                                pojo.setId(String.valueOf(itemFiles.getId()));
                                pojo.setUrl(String.valueOf(itemFiles.getFileUrl()));
                                adapterPojoArrayList.add(pojo);
                            }
                        }
                    }
                }
            }
            // The adapter is built only when the entry's files value exists and is not the literal
            // "[]". Otherwise the list has no adapter until the first pick creates one.
            if (files1 != null && !files1.toString().equalsIgnoreCase("[]")) {
                img_adapter = new UploadImageAdapter(ProfileExperience.this, img_paths, adapterPojoArrayList, ProfileExperience.this);
                list_images.setAdapter(img_adapter);
            }
            CheckCurrentWorking(str_is_current);
            if ("Present".equalsIgnoreCase(str_to)) {
                switch_currently.setChecked(true);
            }
        }
        et_title.setText(str_title);
        et_type.setText(str_type_t);
        et_company_name.setText(str_company);
        et_location.setText(str_location);
        et_from.setText(str_from);
        et_to.setText(str_to);
        et_description.setText(str_description);

        tv_upload = findViewById(R.id.img_upload);
        // Shows the attached files in one horizontal row.
        list_images.setHasFixedSize(true);
        list_images.setLayoutManager(new LinearLayoutManager(ProfileExperience.this, LinearLayoutManager.HORIZONTAL, false));

        tv_upload.setOnClickListener(this);
        et_from.setOnClickListener(this);
        et_to.setOnClickListener(this);
        et_type.setOnClickListener(this);
        tv_save_details.setOnClickListener(this);
        tv_upload.setVisibility(View.VISIBLE);
        // The listener is attached only after the form has been pre-filled. From then on, turning
        // the switch on writes "Present" into the end field and turning it off clears it.
        switch_currently.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    et_to.setText("Present");
                } else {
                    et_to.setText("");
                }
            }
        });
    }

    /**
     * "0" clears the end field and turns the switch off, and "1" writes "Present" and turns it on.
     * Any other value leaves both as they are.
     */
    private void CheckCurrentWorking(String str_is_current) {
        if (str_is_current.equalsIgnoreCase("0")) {
            et_to.setText("");
            switch_currently.setChecked(false);
        } else if (str_is_current.equalsIgnoreCase("1")) {
            et_to.setText("Present");
            switch_currently.setChecked(true);
        }
    }

    /**
     * Checks the fields in form order and stops at the first one that is empty after trimming,
     * showing its alert and giving it focus. For example, a title of "   " trims to empty and
     * triggers the title alert even if later fields are also blank.
     */
    boolean isValidData() {
        boolean isValid = false;
        View viewFocus = null;
        if (TextUtils.isEmpty(et_title.getText().toString().trim())) {
            viewFocus = et_title;
            commonFunctions.showAlertDialogAlert("please enter title name");
        } else if (TextUtils.isEmpty(et_type.getText().toString().trim())) {
            viewFocus = et_type;
            commonFunctions.showAlertDialogAlert("please enter type name");
        } else if (TextUtils.isEmpty(et_company_name.getText().toString().trim())) {
            viewFocus = et_company_name;
            commonFunctions.showAlertDialogAlert("please enter company name");
        } else if (TextUtils.isEmpty(et_location.getText().toString().trim())) {
            viewFocus = et_location;
            commonFunctions.showAlertDialogAlert("please enter location");
        } else if (TextUtils.isEmpty(et_from.getText().toString().trim())) {
            viewFocus = et_from;
            commonFunctions.showAlertDialogAlert("please enter start time");
        } else if (TextUtils.isEmpty(et_to.getText().toString().trim())) {
            viewFocus = et_to;
            commonFunctions.showAlertDialogAlert("please enter end time");
        } else if (TextUtils.isEmpty(et_description.getText().toString().trim())) {
            viewFocus = et_description;
            commonFunctions.showAlertDialogAlert("please enter description");
        } else if (TextUtils.isEmpty(et_description.getText().toString().trim())) {
            viewFocus = et_description;
            commonFunctions.showAlertDialogAlert("please enter Description ");
        } else {
            isValid = true;
        }
        if (!isValid) {
            viewFocus.requestFocus();
        }
        return isValid;
    }

    @Override
    public void onClick(View view) {
        // Preferences are initialised again before handling any click, so the token read on save
        // does not depend on onCreate alone.
        Common_SharedPreferences.init(context);
        switch (view.getId()) {
            case R.id.et_start_yr:
                Common_Functions.getYearMonth(ProfileExperience.this, et_from);
                break;
            case R.id.et_end_yr:
                // When the switch was on, unchecking it fires its listener and clears "Present"
                // before the month picker opens for a future end date.
                switch_currently.setChecked(false);
                Common_Functions.getFutureYearMonth(ProfileExperience.this, et_to);
                break;
            // The popup cases dismiss the shared dialog that showTypeDialog creates, then write a
            // fixed label into the type field; Cancel clears the field instead.
            case R.id.tv_Cancel:
                dialogPersonalPopup.dismiss();
                et_type.setText("");
                break;
            case R.id.Tv_Volunteering:
                dialogPersonalPopup.dismiss();
                et_type.setText("Volunteering");
                break;
            case R.id.Tv_FullTime:
                dialogPersonalPopup.dismiss();
                et_type.setText("Full Time");
                break;
            case R.id.Tv_PartTime:
                dialogPersonalPopup.dismiss();
                et_type.setText("Part Time");
                break;
            case R.id.Tv_Internship:
                dialogPersonalPopup.dismiss();
                et_type.setText("Internship");
                break;
            case R.id.img_upload:
                showImageUploadDialog1();
                break;
            case R.id.et_type:
                showTypeDialog();
                break;
            case R.id.bt_save_details:
                // A "present" end is shown as the current month in the field so that parsing and
                // validation succeed. The local end value keeps "Present", and that is what gets
                // sent, with the flag set to "1".
                String end = et_to.getText().toString();
                if (end.equalsIgnoreCase("present")) {
                    et_to.setText(commonFunctions.getCurrentDateAndMonth());
                    str_is_current = "1";
                    end = "Present";
                } else {
                    str_is_current = "0";
                }
                str_current_work = str_is_current;
                // Validation runs after the replacement above, so an ongoing entry never fails the
                // empty end-field check.
                if (isValidData()) {
                    if (str_type.equalsIgnoreCase("edit")) {
                        try {
                            String str_end = et_to.getText().toString();
                            // The end field is checked again for "present" before parsing, and the
                            // current month is used in its place if it still reads that way.
                            if (str_end.equalsIgnoreCase("present")) {
                                str_end = commonFunctions.getCurrentDateAndMonth();
                            }
                            String str_start = et_from.getText().toString();
                            // If either field does not begin with a month and year, ParseException
                            // is caught below: only a stack trace is printed, nothing is sent and
                            // no alert is shown.
                            Date date1 = simpleDateFormat.parse(str_start);
                            Date date2 = simpleDateFormat.parse(str_end);
                            // A start and end in the same month are allowed; a start after the
                            // end is refused.
                            if (!date1.after(date2)) {

                                ArrayList<String> ids = new ArrayList<>();
                                ArrayList<String> urls = new ArrayList<>();
                                // If the adapter never reported a removal and no pick aliased the
                                // final list, the original list from onCreate is used as-is.
                                if (FinaladapterPojoArrayList.size() == 0) {
                                    FinaladapterPojoArrayList = adapterPojoArrayList;
                                }
                                // Existing files are sent by id, newly picked ones (id "0") by path
                                for (int i = 0; i < FinaladapterPojoArrayList.size(); i++) {
                                    if (!FinaladapterPojoArrayList.get(i).getId().equalsIgnoreCase("0")) {
                                        ids.add(FinaladapterPojoArrayList.get(i).getId());
                                    } else {
                                        urls.add(FinaladapterPojoArrayList.get(i).getUrl());
                                    }
                                }

                                // Checks the network before calling the presenter; when offline,
                                // the internet string is shown and nothing is sent.
                                if (!commonFunctions.isNetworkAvailable()) {
                                    commonFunctions.showAlertDialogOK(getResources().getString(R.string.internetConn));
                                } else {
                                    // Sends the token, the entry id, the form fields and end
                                    // ("Present" or the chosen month). It also sends the flag, the
                                    // ids of the kept server files and the local paths of newly
                                    // picked files to upload.
                                    presenter.EditDetails(Common_SharedPreferences.getToken(), str_exps_id, et_title.getText().toString(), et_type.getText().toString(), et_company_name.getText().toString(), et_location.getText().toString(), et_from.getText().toString(), end, str_current_work, et_description.getText().toString(), ids, urls);
                                }
                            } else {
                                commonFunctions.showAlertDialogAlert("Invalid FROM Date And TO Date");
                            }
                        } catch (ParseException ex) {
                            ex.printStackTrace();
                        }


                    } else {
                        try {
                            // Same month substitution as above, so that parsing works on an
                            // ongoing entry.
                            if (et_to.getText().toString().equalsIgnoreCase("present")) {
                                et_to.setText(commonFunctions.getCurrentDateAndMonth());
                                str_is_current = "1";
                            } else {
                                str_is_current = "0";
                            }
                            String str_start = et_from.getText().toString();
                            Date date1 = simpleDateFormat.parse(str_start);
                            Date date2 = simpleDateFormat.parse(et_to.getText().toString());
                            if (!date1.after(date2)) {
                                if (!commonFunctions.isNetworkAvailable()) {
                                    commonFunctions.showAlertDialogOK(getResources().getString(R.string.internetConn));
                                } else {
                                    // A new entry sends img_paths, which holds every picked path,
                                    // with the end value and flag computed at the top of this
                                    // case.
                                    presenter.Save_details(Common_SharedPreferences.getToken(), et_title.getText().toString(), et_type.getText().toString(), et_company_name.getText().toString(), et_location.getText().toString(), et_from.getText().toString(), end, str_current_work, et_description.getText().toString(), img_paths);
                                }
                            } else {
                                commonFunctions.showAlertDialogAlert("Invalid FROM Date And TO Date");
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;

        }
    }

    /**
     * The dialog is built lazily on the first call and kept, so later calls only show it again
     * with the same inflated popup.
     */
    private void showTypeDialog() {
        if (dialogPersonalPopup == null) {
            dialogPersonalPopup = new Dialog(context, R.style.CustomAlertDialog);
            dialogPersonalPopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogPersonalPopup.setContentView(viewPersonalPopup);
            dialogPersonalPopup.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
            dialogPersonalPopup.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        dialogPersonalPopup.show();
    }

    /**
     * Offers gallery photos or documents through the file picker, returned in onActivityResult.
     * Each pick allows up to 5 items and starts with an empty selection. Picks append to the
     * existing lists, so the total can grow beyond 5.
     */
    private void showImageUploadDialog1() {
        Dialog dialog = new Dialog(this, R.style.CustomAlertDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_pic_upload_popup1);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        // The dialog spans the width reported by commonFunctions.getWidth() minus 20 pixels, with
        // its height fitting the content.
        dialog.getWindow().setLayout(commonFunctions.getWidth() - 20, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.findViewById(R.id.img_homeSender_PicUploadGallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    FilePickerBuilder.getInstance()
                            .setMaxCount(5)
                            .setSelectedFiles(new ArrayList<>())
                            .setActivityTheme(R.style.FilePickerTheme)
                            .enableCameraSupport(false)
                            .showFolderView(true)
                            .pickPhoto(ProfileExperience.this);
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        dialog.findViewById(R.id.img_homeSender_PicDocuments).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                FilePickerBuilder.getInstance()
                        .setMaxCount(5)
                        .setSelectedFiles(new ArrayList<>())
                        .setActivityTheme(R.style.FilePickerTheme)
                        .enableCameraSupport(true)
                        .showFolderView(true)
                        .pickFile(ProfileExperience.this);
            }
        });
        dialog.show();
    }

    /**
     * Alternative upload dialog: camera and gallery go through Croperino, while documents use a
     * content chooser limited to PDF with request code 4.
     */
    public void showImageUploadDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_pic_upload_popup1);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        dialog.getWindow().setLayout(commonFunctions.getWidth() - 20, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Storage permission is checked and the Croperino directory prepared before either camera
        // or gallery can be started.
        CroperinoFileUtil.verifyStoragePermissions(this);
        CroperinoFileUtil.setupDirectory(this);
        dialog.findViewById(R.id.img_homeSender_PicUploadCamera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Croperino.prepareCamera(ProfileExperience.this);
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        dialog.findViewById(R.id.img_homeSender_PicUploadGallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Croperino.prepareGallery(ProfileExperience.this);
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        dialog.findViewById(R.id.img_homeSender_PicDocuments).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent_upload = new Intent();
                intent_upload.setType("application/pdf");
                intent_upload.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(intent_upload, 4);
            }
        });
        dialog.show();
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri uri;
        String uriString;
        Set<String> uriSet = new HashSet<String>();
        switch (requestCode) {
            // photos picked through the file picker
            case 233:
                try {
                    // Only a successful result with data changes the lists; a cancelled pick
                    // leaves them as they were.
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        ArrayList<String> arrayList = new ArrayList<>();
                        arrayList.addAll(data.getStringArrayListExtra("SELECTED_PHOTOS"));
                        // Each picked path is appended to img_paths and added as a pojo with id
                        // "0". That id places it in the upload list rather than the kept-ids list
                        // when an edit is saved.
                        for (String path : arrayList) {
                            uri = Uri.fromFile(new File(path));
                            uriString = commonFunctions.getFileName(context, uri);
                            uriSet.add(uriString);
                            img_paths.add(path);
                            ImageAdapterPojo pojo = new ImageAdapterPojo();
                            pojo.setId("0");
                            pojo.setUrl(path);
                            adapterPojoArrayList.add(pojo);
                        }

                        // In edit mode, the first pick builds an adapter over the shared lists and
                        // aliases the final list to the pojo list. Because the adapter already
                        // holds those same list objects, later picks only need
                        // notifyDataSetChanged. For a new entry, a fresh adapter over the
                        // accumulated lists is set on every pick.
                        if (str_type.equals("edit")) {
                            if (FinaladapterPojoArrayList.size() == 0) {
                                img_adapter = new UploadImageAdapter(ProfileExperience.this, img_paths, adapterPojoArrayList, ProfileExperience.this);
                                list_images.setAdapter(img_adapter);
                                FinaladapterPojoArrayList = adapterPojoArrayList;
                            } else {
                                img_adapter.notifyDataSetChanged();
                            }
                        } else {
                            img_adapter = new UploadImageAdapter(ProfileExperience.this, img_paths, adapterPojoArrayList, ProfileExperience.this);
                            list_images.setAdapter(img_adapter);
                        }

                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            // documents picked through the file picker
            case 234:
                try {
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        ArrayList<String> arrayListDocs = new ArrayList<>();
                        arrayListDocs.addAll(data.getStringArrayListExtra("SELECTED_DOCS"));
                        for (String path : arrayListDocs) {
                            // Every returned path is checked before anything is added, ignoring
                            // case. For example, "a.pdf" with "b.docx" shows the alert and
                            // returns, so neither file is added.
                            if (!path.toLowerCase().endsWith(".pdf")) {
                                commonFunctions.showAlertDialogAlert("You can only upload wither image or pdf files!");
                                return;
                            }
                        }
                        // This step follows the same append steps as photos: the path goes into
                        // img_paths, and a pojo with id "0" and the path as URL goes into the pojo
                        // list.
                        for (String path : arrayListDocs) {
                            uri = Uri.fromFile(new File(path));
                            uriString = commonFunctions.getFileName(context, uri);
                            uriSet.add(uriString);
                            img_paths.add(path);
                            ImageAdapterPojo pojo = new ImageAdapterPojo();
                            pojo.setId("0");
                            pojo.setUrl(path);
                            adapterPojoArrayList.add(pojo);
                        }

                        // The adapter is reused or rebuilt here exactly as for photos, depending
                        // on whether the screen is editing.
                        if (str_type.equals("edit")) {
                            if (FinaladapterPojoArrayList.size() == 0) {
                                img_adapter = new UploadImageAdapter(ProfileExperience.this, img_paths, adapterPojoArrayList, ProfileExperience.this);
                                list_images.setAdapter(img_adapter);
                                FinaladapterPojoArrayList = adapterPojoArrayList;
                            } else {
                                img_adapter.notifyDataSetChanged();
                            }
                        } else {
                            img_adapter = new UploadImageAdapter(ProfileExperience.this, img_paths, adapterPojoArrayList, ProfileExperience.this);
                            list_images.setAdapter(img_adapter);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onImgCloseSelected(ArrayList<ImageAdapterPojo> adapterPojos) {
        // Rebuilds img_paths from the URLs of the pojos the adapter still holds. Existing server
        // files that had thumbnail URLs in img_paths are listed by their full file URL from here
        // on.
        img_paths.clear();
        for (int i = 0; i < adapterPojos.size(); i++) {
            img_paths.add(adapterPojos.get(i).getUrl());
        }
        // From here on, the edit save splits this list into kept ids and new paths.
        FinaladapterPojoArrayList = adapterPojos;
    }

    /**
     * Left empty; every view is set up in onCreate.
     */
    @Override
    public void initView() {

    }

    /**
     * On success, the stored profile's "experience" section is replaced with the returned array,
     * the message is shown, and the screen closes.
     */
    @Override
    public void UpdatedEducationDetails(String success_msg, JSONArray jsonArray) {
        commonFunctions.UpdateProfileJsonObject(jsonArray, "experience");
        commonFunctions.showAlertDialogOK(success_msg);
        finish();
    }

    /**
     * Server-side errors only show the message and keep the form open for another try.
     */
    @Override
    public void UpdatedEducationError(String error_msg) {
        commonFunctions.showAlertDialogOK(error_msg);
    }

    /**
     * A failed request also keeps the form open after showing the message.
     */
    @Override
    public void UpdatedEducationFail(String message) {
        commonFunctions.showAlertDialogOK(message);
    }

    /**
     * Left empty, so an expired root token has no effect on this screen.
     */
    @Override
    public void onRootTokenExpired() {

    }

    /**
     * Expired logins are handed to the shared helper with the server's message.
     */
    @Override
    public void LoginExpired(String message) {
        commonFunctions.LoginExpired(message);
    }
}
