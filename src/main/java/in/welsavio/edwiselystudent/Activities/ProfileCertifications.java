/*
 * Lets a student add a new certification or training entry, or edit an existing one, with a title,
 * company, location, month-year dates, a description and attached image or PDF files. When
 * launched with extras, onCreate finds the certificate whose id matches the "id" extra inside the
 * wrapped profile, fills the form and lists that certificate's server files in a horizontal list
 * backed by UploadImageAdapter. Files picked through the FilePicker dialog come back in
 * onActivityResult and are appended, with id "0", to both img_paths and adapterPojoArrayList,
 * which the adapter receives side by side. The adapter reports removals through
 * onImgCloseSelected, and the save button validates the form, compares the dates and calls the
 * presenter's Edit_details or Save_details, whose outcome arrives through the contract callbacks
 * at the end.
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
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mikelau.croperino.Croperino;

import droidninja.filepicker.FilePickerBuilder;
import droidninja.filepicker.FilePickerConst;

import in.welsavio.edwiselystudent.Adapters.UploadImageAdapter;
import in.welsavio.edwiselystudent.BaseActivity;
import in.welsavio.edwiselystudent.Contracts.ProfileCertificationsContract;
import in.welsavio.edwiselystudent.MockProfileData.CertificateItem;
import in.welsavio.edwiselystudent.MockProfileData.FilesItem;
import in.welsavio.edwiselystudent.MockProfileData.ImageAdapterPojo;
import in.welsavio.edwiselystudent.MockProfileData.ProfilePojo1;
import in.welsavio.edwiselystudent.Presenter.ProfileCertificationsPresenter;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Utils.Common_Functions;
import in.welsavio.edwiselystudent.Utils.Common_SharedPreferences;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.parceler.Parcels;

public class ProfileCertifications extends BaseActivity implements View.OnClickListener, UploadImageAdapter.UploadImageAdapterListener, ProfileCertificationsContract.View {
    Toolbar toolbar;
    TextView toolbar_title;
    /**
     * Display sources for the file list. These are thumbnail URLs for files loaded from the server
     * and local paths for newly picked files. For a new certificate this whole list is what
     * Save_details uploads.
     */
    ArrayList<String> img_paths = new ArrayList<>();
    UploadImageAdapter img_adapter;
    RecyclerView list_images;
    EditText et_title, et_start_yr, et_end_yr, et_com_name, et_location, et_descr;
    TextView tv_save_details, tv_upload;
    ProfileCertificationsContract.Preseneter preseneter;
    private Common_Functions com_3;
    /**
     * Parses both date fields on save. Text that is not in "MMM yyyy" form, such as "2020", throws
     * ParseException and is reported as invalid dates.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM yyyy");
    /**
     * Raw file list of the matched certificate. onCreate attaches the adapter only when this is
     * non-null and not "[]".
     */
    private String files1;
    /**
     * "edit", compared ignoring case on save and exactly when picked files return, selects the
     * edit path. Any other value, including the default "", is handled as a new certificate.
     */
    String str_type = "";
    private Bundle bundle;
    /**
     * One entry per shown file. Server files carry their numeric id and full file URL. Picked
     * files carry id "0" and their local path, which the edit save uses to tell them apart.
     */
    private ArrayList<ImageAdapterPojo> adapterPojoArrayList = new ArrayList<>();
    String str_cert_id,str_title,str_company,str_location,str_from,str_to,str_desc;
    /**
     * The list the edit save reads. It stays empty until the adapter reports a removal, or until
     * the first pick in edit mode points it at adapterPojoArrayList, after which both fields refer
     * to the same list.
     */
    ArrayList<ImageAdapterPojo> FinaladapterPojoArrayList = new ArrayList<>();
    private Common_SharedPreferences shprf;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_certification);
        toolbar = findViewById(R.id.toolbar);
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar.setNavigationIcon(R.drawable.ic_move_back_black);
        toolbar_title.setText("Certification and Trainings");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The presenter gets both the context and this activity as its view, so its results come
        // back through the callbacks at the bottom of this class.
        preseneter = new ProfileCertificationsPresenter();
        preseneter.init(ProfileCertifications.this, this);
        com_3 = new Common_Functions(ProfileCertifications.this);
        Common_SharedPreferences.init(context);

        bundle = getIntent().getExtras();
        list_images = findViewById(R.id.images_list);
        list_images.setHasFixedSize(true);
        list_images.setLayoutManager(new LinearLayoutManager(ProfileCertifications.this, LinearLayoutManager.HORIZONTAL, false));

        if (bundle != null) {
            str_type = bundle.getString("type");
            // Bundle.getInt returns 0 when the key is absent, so a missing id becomes "0" and
            // matches only a certificate whose id is 0.
            str_cert_id = String.valueOf(bundle.getInt("id"));
            ProfilePojo1 profilePojo = Parcels.unwrap(bundle.getParcelable("Certificate_Item"));
            ArrayList<String> img_fls = new ArrayList<>();

            ArrayList<CertificateItem> CertificationAndTraining = profilePojo.getCertificateItemArrayList();
            // A profile with no certificate list is treated as empty, and files1 is set to "[]",
            // so no adapter is attached below.
            if (CertificationAndTraining == null) {
                CertificationAndTraining = new ArrayList<>();
                files1 = "[]";
            }
            for (int i = 0; i < CertificationAndTraining.size(); i++) {
                CertificateItem certificateItem = CertificationAndTraining.get(i);
                String edu_id = String.valueOf(certificateItem.getId());
                // Ids are compared as strings. When no certificate matches, every str_ field stays
                // null and the form opens empty.
                if (str_cert_id.equals(edu_id)) {
                    str_title = certificateItem.getTitle();
                    str_company = certificateItem.getCompany();
                    str_location = certificateItem.getLocation();
                    str_from = certificateItem.getFromYear();
                    str_to = certificateItem.getToYear();
                    str_desc = certificateItem.getDescription();
                    files1 = certificateItem.getFiles1();
                    for (int j = 0; j < certificateItem.getFiles().size(); j++) {
                        FilesItem filesItem = certificateItem.getFiles().get(j);
                        // Files with id -1 are skipped. Each kept file adds one entry to img_paths
                        // and one to adapterPojoArrayList in the same pass, so positions in the
                        // two lists correspond.
                        if (filesItem.getId() != -1) {
                            img_paths.add(filesItem.getThumbUrl());
                            ImageAdapterPojo i1 = new ImageAdapterPojo();
                            i1.setId(String.valueOf(filesItem.getId()));
                            i1.setUrl(String.valueOf(filesItem.getFileUrl()));
                            adapterPojoArrayList.add(i1);
                        }
                    }
                }
            }
            // When no files were found, img_adapter stays null until the first file is picked in
            // onActivityResult.
            if (files1 != null && !files1.toString().equalsIgnoreCase("[]")) {
                img_adapter = new UploadImageAdapter(ProfileCertifications.this, img_paths, adapterPojoArrayList, ProfileCertifications.this);
                list_images.setAdapter(img_adapter);
            }
        }
        tv_save_details = findViewById(R.id.bt_save_details);
        tv_upload = findViewById(R.id.img_upload);
        et_title = findViewById(R.id.et_title);
        et_start_yr = findViewById(R.id.et_start_yr);
        et_end_yr = findViewById(R.id.et_end_yr);
        et_com_name = findViewById(R.id.et_company_name);
        et_location = findViewById(R.id.et_location);
        et_descr = findViewById(R.id.et_description);

        // Filled only after the lookup above. Without extras or a match the values are null, and
        // TextView.setText shows null as empty text.
        et_title.setText(str_title);
        et_com_name.setText(str_company);
        et_location.setText(str_location);
        et_start_yr.setText(str_from);
        et_end_yr.setText(str_to);
        et_descr.setText(str_desc);

        // The start field opens Common_Functions.getYearMonth and the end field opens
        // getFutureYearMonth. Both pickers write into the field they are given.
        et_start_yr.setOnClickListener(this);
        et_end_yr.setOnClickListener(this);
        tv_upload.setOnClickListener(this);
        tv_save_details.setOnClickListener(this);

    }

    @Override
    public void initView() {

    }

    /**
     * Checks fields in a fixed order: title, description, start, end, company, location. The first
     * field that is empty after trimming gets an alert and the focus, and later fields are not
     * checked. Each failing branch sets focus, so requestFocus is only reached with a non-null
     * view. The method returns true only when every field has text.
     */
    boolean isValidData() {
        boolean isValid = false;
        View focus = null;


        if (TextUtils.isEmpty(et_title.getText().toString().trim())) {
            focus = et_title;
            com_3.showAlertDialogAlert("please enter tile");
        } else if (TextUtils.isEmpty(et_descr.getText().toString().trim())) {
            focus = et_descr;
            com_3.showAlertDialogAlert("please enter description");
        } else if (TextUtils.isEmpty(et_start_yr.getText().toString().trim())) {
            focus = et_start_yr;
            com_3.showAlertDialogAlert("please enter start year");
        } else if (TextUtils.isEmpty(et_end_yr.getText().toString().trim())) {
            focus = et_end_yr;
            com_3.showAlertDialogAlert("please enter end year");
        } else if (TextUtils.isEmpty(et_com_name.getText().toString().trim())) {
            focus = et_com_name;
            com_3.showAlertDialogAlert("please enter company name");
        } else if (TextUtils.isEmpty(et_location.getText().toString().trim())) {
            focus = et_location;
            com_3.showAlertDialogAlert("please enter location");
        } else if (TextUtils.isEmpty(et_descr.getText().toString().trim())) {
            focus = et_descr;
            com_3.showAlertDialogAlert("please enter Description ");
        } else
            isValid = true;

        if (!isValid) {
            focus.requestFocus();
        }
        return isValid;
    }

    @Override
    public void onClick(View v) {

        // Dispatches on the id of the tapped view. The save branch runs only when isValidData
        // passes, then splits on str_type.
        switch (v.getId()) {
            case R.id.et_start_yr:

                Common_Functions.getYearMonth(ProfileCertifications.this, et_start_yr);
                break;

            case R.id.et_end_yr:

                Common_Functions.getFutureYearMonth(ProfileCertifications.this, et_end_yr);
                break;
            case R.id.img_upload:
                showImageUploadDialog1();
                break;
            case R.id.bt_save_details:
                if (isValidData()) {
                    if (str_type.equalsIgnoreCase("edit")) {
                        try {
                            // With the "MMM yyyy" pattern, "Jan 2020" and "Mar 2020" parse to the
                            // first day of their months. Equal start and end months are allowed.
                            // Month names parse in the default locale. On a ParseException the
                            // user is told the dates are invalid.
                            if (!simpleDateFormat.parse(et_start_yr.getText().toString()).after(simpleDateFormat.parse(et_end_yr.getText().toString()))) {
                                ArrayList<String> ids = new ArrayList<>();
                                ArrayList<String> path1 = new ArrayList<>();
                                // With no removal or pick recorded, the list loaded in onCreate is
                                // used, so every existing file is kept. For example, server files
                                // with ids "12" and "15" plus one picked file send ids ["12","15"]
                                // and a path1 list holding the picked file's local path.
                                if (FinaladapterPojoArrayList.size()==0){
                                    FinaladapterPojoArrayList=adapterPojoArrayList;
                                }
                                // Files already on the server are sent by id, newly picked ones (id "0") by path
                                for (int i = 0; i < FinaladapterPojoArrayList.size(); i++) {
                                    if(!FinaladapterPojoArrayList.get(i).getId().equalsIgnoreCase("0")){
                                        ids.add(FinaladapterPojoArrayList.get(i).getId());
                                    }else {   path1.add(FinaladapterPojoArrayList.get(i).getUrl());}


                                }
                                // A network check comes before each presenter call. When offline,
                                // only the internetConn string is shown and nothing is sent.
                                if (com_3.isNetworkAvailable()) {
                                    preseneter.Edit_details(shprf.getToken(), str_cert_id, et_title.getText().toString(), et_com_name.getText().toString(), et_location.getText().toString(), et_start_yr.getText().toString(), et_end_yr.getText().toString(), et_descr.getText().toString(), ids, path1);

                                } else {
                                    com_3.showAlertDialogOK(getResources().getString(R.string.internetConn));
                                }
                            } else {
                                com_3.showAlertDialogAlert("Invalid FROM Date And TO Date");
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                            com_3.showAlertDialogAlert("Invalid FROM Date And TO Date");
                        }

                    } else {
                        try {
                            // Same month check as in edit mode. A new certificate is sent
                            // with img_paths, the local paths of every picked file, rather than
                            // with ids.
                            if (!simpleDateFormat.parse(et_start_yr.getText().toString()).after(simpleDateFormat.parse(et_end_yr.getText().toString()))) {
                                if (com_3.isNetworkAvailable()) {
                                    preseneter.Save_details(shprf.getToken(), et_title.getText().toString(), et_descr.getText().toString(), et_start_yr.getText().toString(), et_end_yr.getText().toString(), et_com_name.getText().toString(), et_location.getText().toString(), img_paths);
                                } else {
                                    com_3.showAlertDialogOK(getResources().getString(R.string.internetConn));
                                }
                            } else {
                                com_3.showAlertDialogAlert("Invalid FROM Date And TO Date");
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                            com_3.showAlertDialogAlert("Invalid FROM Date And TO Date");
                        }

                    }
                }
                break;
        }
    }

    /**
     * Offers a gallery pick through Croperino and a PDF pick through ACTION_GET_CONTENT with
     * request code 4. The window background is transparent, and the width is com_3.getWidth()
     * minus 20. onActivityResult in this class has cases only for the FilePickerConst photo and
     * document codes.
     */
    public void showImageUploadDialog() {
        final Dialog dialog = new Dialog(ProfileCertifications.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_pic_upload_popup1);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        dialog.getWindow().setLayout(com_3.getWidth() - 20, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.findViewById(R.id.img_homeSender_PicUploadGallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Croperino.prepareGallery(ProfileCertifications.this);
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        dialog.findViewById(R.id.img_homeSender_PicDocuments).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent in = new Intent(Intent.ACTION_GET_CONTENT);
                in.setType("application/pdf");
                startActivityForResult(in, 4);
            }
        });
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both cases append the returned paths to img_paths and adapterPojoArrayList, then either
        // build a new adapter or refresh the existing one.
        Set<String> fileNames = new HashSet<>();
        switch (requestCode) {
            case FilePickerConst.REQUEST_CODE_PHOTO:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    try {
                        ArrayList<String> imageUris1 = new ArrayList<>();
                        // The FilePicker returns the chosen files as a list of path strings under
                        // KEY_SELECTED_MEDIA.
                        imageUris1.addAll(data.getStringArrayListExtra(FilePickerConst.KEY_SELECTED_MEDIA));
                        for (String path : imageUris1) {
                            Uri pictureUri = Uri.fromFile(new File(path));
                            String URI = path;
                            URI = URI.substring(URI.lastIndexOf(".") + 1);
                            String docName = com_3.getFileName(context, pictureUri);
                            fileNames.add(docName);
                            img_paths.add(path);
                            ImageAdapterPojo i = new ImageAdapterPojo();
                            // Id "0" marks the file as new, so the edit save sends it by path
                            // instead of by id.
                            i.setId("0");
                            i.setUrl(path);
                            adapterPojoArrayList.add(i);

                        }
                        // In edit mode the first pick with no recorded removal builds the adapter
                        // and points FinaladapterPojoArrayList at adapterPojoArrayList, so later
                        // additions show up in both. After that, only notifyDataSetChanged is
                        // called on the adapter already attached.
                        if (str_type.equals("edit")) {
                            if (FinaladapterPojoArrayList.size()==0){
                                img_adapter = new UploadImageAdapter(ProfileCertifications.this, img_paths, adapterPojoArrayList, ProfileCertifications.this);
                                list_images.setAdapter(img_adapter);
                                FinaladapterPojoArrayList=adapterPojoArrayList;
                            }
                            else {
                                img_adapter.notifyDataSetChanged();
                            }

                        } else {
                            // For a new certificate a fresh adapter is built after each pick over
                            // the accumulated lists, so files from earlier picks stay visible.
                            img_adapter = new UploadImageAdapter(ProfileCertifications.this, img_paths, adapterPojoArrayList, ProfileCertifications.this);
                            list_images.setAdapter(img_adapter);

                        }




                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            case FilePickerConst.REQUEST_CODE_DOC:
                if (resultCode == RESULT_OK && data != null) {
                    try {

                        ArrayList<String> DocPaths = new ArrayList<>();
                        DocPaths.addAll(data.getStringArrayListExtra(FilePickerConst.KEY_SELECTED_DOCS));

                        Log.d("TAG", "onActivityResult: CreateMaterals Activity request code");
                        // The whole batch is checked before anything is added. Any path not ending
                        // in ".pdf", ignoring case, shows an alert and returns. For example,
                        // picking "a.pdf" and "b.docx" adds neither file.
                        for (String path : DocPaths) {
                            if (!path.toLowerCase().endsWith(".pdf")) {
                                com_3.showAlertDialogAlert("You can only upload wither image or pdf files!");
                                return;
                            }
                        }
                        for (String path : DocPaths) {
                            Uri pictureUri1 = Uri.fromFile(new File(path));
                            String URI1 = path;
                            URI1 = URI1.substring(URI1.lastIndexOf(".") + 1);
                            String docName1 = com_3.getFileName(context, pictureUri1);
                            fileNames.add(docName1);
                            img_paths.add(path);
                            ImageAdapterPojo i = new ImageAdapterPojo();
                            i.setId("0");
                            i.setUrl(path);
                            adapterPojoArrayList.add(i);
                        }
                        // Same adapter handling as in the photo case above.
                        if (str_type.equals("edit")) {
                            if (FinaladapterPojoArrayList.size()==0){
                                img_adapter = new UploadImageAdapter(ProfileCertifications.this, img_paths, adapterPojoArrayList, ProfileCertifications.this);
                                list_images.setAdapter(img_adapter);
                                FinaladapterPojoArrayList=adapterPojoArrayList;
                            }
                            else {
                                img_adapter.notifyDataSetChanged();
                            }
                        } else {
                            img_adapter = new UploadImageAdapter(ProfileCertifications.this, img_paths, adapterPojoArrayList, ProfileCertifications.this);
                            list_images.setAdapter(img_adapter);

                        }

                    } catch (Exception uee) {
                        uee.printStackTrace();
                    }
                }
                break;
        }
    }
    /**
     * This is the dialog the upload button opens. Both choices start FilePickerBuilder with a
     * maximum of five files and an empty preselection, so files picked earlier are not shown as
     * selected again. Photos are picked without camera support and documents with it. The results
     * arrive in onActivityResult under REQUEST_CODE_PHOTO and REQUEST_CODE_DOC.
     */
    private void showImageUploadDialog1() {
        final Dialog dialog = new Dialog(ProfileCertifications.this, R.style.CustomAlertDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_pic_upload_popup1);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        dialog.getWindow().setLayout(com_3.getWidth() - 20, ViewGroup.LayoutParams.WRAP_CONTENT);

        dialog.findViewById(R.id.img_homeSender_PicUploadGallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    FilePickerBuilder.getInstance().setMaxCount(5).setSelectedFiles(new ArrayList<>()).setActivityTheme(R.style.FilePickerTheme).enableCameraSupport(false).showFolderView(true).pickPhoto(ProfileCertifications.this);
                    // The dialog is dismissed only after the picker starts without throwing. A
                    // failure leaves it open.
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });

        dialog.findViewById(R.id.img_homeSender_PicDocuments).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                FilePickerBuilder.getInstance().setMaxCount(5).setSelectedFiles(new ArrayList<>()).setActivityTheme(R.style.FilePickerTheme).enableCameraSupport(true).showFolderView(true).pickFile(ProfileCertifications.this);
            }
        });
        dialog.show();
    }
    /**
     * The adapter passes the files still shown after one is removed. img_paths is rebuilt from
     * their URLs, so server files that were listed by thumbnail are now listed by file URL. The
     * passed list becomes the one the edit save reads.
     */
    @Override
    public void onImgCloseSelected(ArrayList<ImageAdapterPojo> ImgPath) {

        img_paths.clear();
        for (int i = 0; i < ImgPath.size(); i++) {
            img_paths.add(ImgPath.get(i).getUrl());
        }

        this.FinaladapterPojoArrayList = ImgPath;
    }


    /**
     * On success the stored profile data is updated with the returned array under "certificate",
     * the message is shown, and the screen closes.
     */
    @Override
    public void UpdatedEducationDetails(String mgs, JSONArray jsonArray) {
        com_3.UpdateProfileJsonObject(jsonArray,"certificate");
        com_3.showAlertDialogOK(mgs);
        finish();


    }

    /**
     * On an error or failure result the message is shown and the form stays open with its input,
     * so the user can save again.
     */
    @Override
    public void UpdatedEducationError(String mgs) {
        com_3.showAlertDialogOK(mgs);
    }


    @Override
    public void onRootTokenExpired() {

    }

    /**
     * Handled entirely by Common_Functions.LoginExpired with the message from the presenter.
     */
    @Override
    public void LoginExpired(String msg) {
            com_3.LoginExpired(msg);
    }

    /**
     * Same handling as UpdatedEducationError: show the message and keep the form.
     */
    @Override
    public void UpdatedEducationFail(String mgs) {
        com_3.showAlertDialogOK(mgs);
    }
}
