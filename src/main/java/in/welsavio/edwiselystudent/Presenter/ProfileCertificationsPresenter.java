/*
 * Presenter for a profile certifications screen: it sends new or edited certificates as multipart
 * forms of text fields and image files to the Python API base URL, then reloads the full
 * certificate list after a success. Every entry point depends on the view, activity, progress
 * dialog and helper that init stores, so init must run first. Each request shows the shared
 * progress dialog, and each callback dismisses it before doing anything else. The callbacks turn
 * the HTTP code and the JSON "status" into view calls: LoginExpired, UpdatedEducationError for
 * rejected or unreadable responses, UpdatedEducationFail for transport failures and
 * UpdatedEducationDetails for the reloaded list.
 */
package in.welsavio.edwiselystudent.Presenter;

import in.welsavio.edwiselystudent.BaseActivity;
import in.welsavio.edwiselystudent.Contracts.ProfileCertificationsContract;
import in.welsavio.edwiselystudent.Network.ApiClient;
import in.welsavio.edwiselystudent.Network.ApiInterface;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Utils.AmplitudeUtils;
import in.welsavio.edwiselystudent.Utils.Common_Functions;
import in.welsavio.edwiselystudent.Utils.MyProgressDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the contract's presenter side. The fields below are shared by all three network calls
 * and their asynchronous callbacks, so one instance serves one screen.
 */
public class ProfileCertificationsPresenter implements ProfileCertificationsContract.Preseneter {
    /**
     * Receiver of every result callback; it is called from Retrofit callbacks after a request
     * finishes, not during the calling method.
     */
    ProfileCertificationsContract.View view;
    /**
     * One dialog is reused by every request; a save or edit that succeeds shows it again for the
     * follow-up list reload.
     */
    MyProgressDialog progressDialog;
    /**
     * Supplies string resources, the context for the API client, and the owner for the dialog and
     * helper.
     */
    BaseActivity baseActivity;
    /**
     * Helper used only to record the analytics marks "Added_Certificate" and "Update_Certificate"
     * after a successful save or edit.
     */
    Common_Functions com;

    /**
     * Must be called before Save_details, Edit_details or getCertificateDetails, because those use
     * progressDialog, baseActivity and com without null checks.
     */
    @Override
    public void init(ProfileCertificationsContract.View view, BaseActivity baseActivity) {
        this.view = view;
        this.baseActivity = baseActivity;
        progressDialog = new MyProgressDialog(baseActivity);
        com = new Common_Functions(baseActivity);
    }

    /**
     * Adds a certificate: text fields become form parts and each image path becomes an
     * "attachments" file part. The call is enqueued, so the result reaches the view only through
     * the callbacks.
     */
    @Override
    public void Save_details(final String token, String et_title_text, String et_description_text, String et_start_text, String et_end_text, String et_company_text, String et_location_text, final ArrayList<String> img_files) {
        // Shown before the request is built; every path through onResponse and onFailure dismisses
        // it first.
        progressDialog.show();

        MultipartBody.Part title = MultipartBody.Part.createFormData("title", et_title_text);
        MultipartBody.Part description = MultipartBody.Part.createFormData("description", et_description_text);
        MultipartBody.Part from_date = MultipartBody.Part.createFormData("from_date", et_start_text);
        MultipartBody.Part to = MultipartBody.Part.createFormData("to", et_end_text);
        MultipartBody.Part company = MultipartBody.Part.createFormData("company", et_company_text);
        MultipartBody.Part location = MultipartBody.Part.createFormData("location", et_location_text);
        // Holds one part per image. An empty img_files list sends no file parts, only the six text
        // fields.
        final List<MultipartBody.Part> bodyMultiPartList = new ArrayList<>();


        // Each path is wrapped as a File, and OkHttp reads its bytes when the body is written
        // during the request, not here. The upload part takes the last path segment as its name,
        // so "/storage/x/cert.jpg" is sent as "cert.jpg".
        for (int ii = 0; ii < img_files.size(); ii++) {
            File file = new File(img_files.get(ii));

            RequestBody requestFile =
                    RequestBody.create(MediaType.parse("image/*"), file);
            MultipartBody.Part body =
                    MultipartBody.Part.createFormData("attachments" , file.getName(), requestFile);
            bodyMultiPartList.add(body);

        }


        // A client is built per call against the Python API base URL held in resources.
        ApiInterface apiInterface = ApiClient.getClient1(baseActivity, baseActivity.getString(R.string.api_base_url_python)).create(ApiInterface.class);
        apiInterface.addCertificate(token, title, description, from_date, to, company, location, bodyMultiPartList)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            progressDialog.dismiss();
                            // Goes on when there is a body, or when the code is 400 or 500, whose
                            // details live in errorBody. Any other response without a body, such
                            // as a 404, falls to the generic error at the end.
                            if (response.body() != null || response.code() == 400 || response.code() == 500) {
                                if (response.code() == 500) {
                                    view.UpdatedEducationError(baseActivity.getResources().getString(R.string.failure));
                                } else if (response.code() == 400) {
                                    try {
                                        // A 400 body comes from errorBody. Only a "success" value
                                        // that reads as "false" is treated as an expired session;
                                        // a missing key or bad JSON ends in the adding error.
                                        JSONObject obj = new JSONObject(response.errorBody().string());
                                        if (obj.getString("success").equals("false")) {
                                            view.LoginExpired(baseActivity.getResources().getString(R.string.signature_expired));
                                        }
                                    } catch (JSONException e) {
                                        view.UpdatedEducationError(baseActivity.getResources().getString(R.string.details_adding_error));
                                        e.printStackTrace();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        view.UpdatedEducationError(baseActivity.getResources().getString(R.string.details_adding_error));
                                    }

                                } else if (response.code() == 200) {
                                    // The body stream can be read only once, so it is parsed into
                                    // one JSONObject that every check below reuses.
                                    JSONObject jsonObject = new JSONObject(response.body().string());
                                    // The key name comes from a string resource, so it must match
                                    // what the server sends; a missing key throws JSONException
                                    // and leads to the generic error.
                                    String status = jsonObject.getString(baseActivity.getString(R.string.status));
                                    // A "401" inside a 200 response means the token was rejected,
                                    // so the server's own message goes to LoginExpired.
                                    if (status.equalsIgnoreCase("401") || status.equalsIgnoreCase("401")) {
                                        view.LoginExpired(jsonObject.getString(baseActivity.getString(R.string.message)));
                                    } else {
                                        // Only a status of "200" counts as a saved certificate;
                                        // any other status is checked for the expiry text below.
                                        if (jsonObject.getString(baseActivity.getString(R.string.status)).equalsIgnoreCase("200")) {

                                            // Logs the entered field values with an attachment
                                            // flag and the action "Added"; for example, two images
                                            // give "1" and none give "0".
                                            AmplitudeUtils.setCertificateUpdateEvent(
                                                    et_title_text,
                                                    et_company_text,
                                                    et_location_text,
                                                    et_start_text,
                                                    et_end_text,
                                                    et_description_text,
                                                    img_files.size() > 0 ? "1" : "0"
                                                    ,"Added"
                                            );

                                            // Reloads the whole list instead of adding the entry
                                            // locally. The kSaveChanges key travels unchanged to
                                            // UpdatedEducationDetails so the view can tell which
                                            // action caused the refresh.
                                            getCertificateDetails(token, baseActivity.getResources().getString(R.string.kSaveChanges));
                                            com.setAmplitude(false, "Added_Certificate");
                                        } else {
                                            // The expiry check compares the message with the exact
                                            // literal text, ignoring case; any other wording
                                            // becomes the generic adding error.
                                            String Message = jsonObject.getString("message");
                                            if (Message.equalsIgnoreCase("Signature expired. Please log in again.")) {
                                                view.LoginExpired(jsonObject.getString(baseActivity.getString(R.string.message)));
                                            } else {
                                                view.UpdatedEducationError("Details Adding Error");
                                            }
                                        }
                                    }
                                }
                            } else {
                                view.UpdatedEducationError("Details Adding Error");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            view.UpdatedEducationError("Details Adding Error");

                        } catch (JSONException e) {
                            e.printStackTrace();
                            view.UpdatedEducationError("Details Adding Error");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // The call is wrapped so the view is still told if dismissing the dialog
                        // throws, for example after its window is gone.
                        try {
                            progressDialog.dismiss();
                            view.UpdatedEducationFail("Certification Details Saving Error ..");
                        } catch (Exception e) {
                            view.UpdatedEducationFail("Certification Details Saving Error ..");
                        }
                    }
                });
    }

    /**
     * Updates an existing certificate: the same text fields plus certificate_id, the ids of
     * attachments to keep, and new images sent as "new_attachments".
     */
    @Override
    public void Edit_details(String token, String certificateID, final String et_title, final String et_company, final String et_location, final String et_start,final String et_end,final String et_description, ArrayList<String> old_attachments, final ArrayList<String> img_files) {
        progressDialog.show();

        MultipartBody.Part certificate_id = MultipartBody.Part.createFormData("certificate_id", certificateID);
        MultipartBody.Part title = MultipartBody.Part.createFormData("title", et_title);
        MultipartBody.Part description = MultipartBody.Part.createFormData("description", et_description);
        MultipartBody.Part from_date = MultipartBody.Part.createFormData("from_date", et_start);
        MultipartBody.Part to = MultipartBody.Part.createFormData("to", et_end);
        MultipartBody.Part company = MultipartBody.Part.createFormData("company", et_company);
        MultipartBody.Part location = MultipartBody.Part.createFormData("location", et_location);
        // Sends the ids as a single text value in ArrayList.toString form; ids "12" and "15"
        // become "[12, 15]", and an empty list becomes "[]".
        MultipartBody.Part requestOldId = MultipartBody.Part.createFormData("old_attachment_id", old_attachments.toString());

        final List<MultipartBody.Part> bodyMultiPartList = new ArrayList<>();

        // Each new image becomes its own part, named by the last segment of its path, as in
        // Save_details.
        for (int ii = 0; ii < img_files.size(); ii++) {
                File file = new File(img_files.get(ii));

                RequestBody requestFile =
                        RequestBody.create(MediaType.parse("image/*"), file);
                MultipartBody.Part body =
                        MultipartBody.Part.createFormData("new_attachments", file.getName(), requestFile);
                bodyMultiPartList.add(body);
        }

        // Uses the same per-call client against the Python API base URL as the add request.
        ApiInterface apiInterface = ApiClient.getClient1(baseActivity, baseActivity.getString(R.string.api_base_url_python)).create(ApiInterface.class);
        apiInterface.UpdateCertificate(token, certificate_id, title, description, from_date, to, company, location, requestOldId, bodyMultiPartList)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            progressDialog.dismiss();
                            if (response.body() != null || response.code() == 400 || response.code() == 500) {
                                if (response.code() == 500) {
                                    view.UpdatedEducationError(baseActivity.getResources().getString(R.string.failure));
                                } else if (response.code() == 400) {
                                    // Unlike the add path, this JSON parse has no inner catch, so
                                    // bad or keyless 400 JSON reaches the outer catch and reports
                                    // the updating error.
                                    JSONObject jsonObject = new JSONObject(response.errorBody().string());
                                    String message = jsonObject.getString("success");
                                    if (message.equals("false")) {
                                        view.LoginExpired(baseActivity.getResources().getString(R.string.signature_expired));
                                    }
                                } else if (response.code() == 200) {
                                    JSONObject jsonObject = new JSONObject(response.body().string());
                                    String status = jsonObject.getString(baseActivity.getString(R.string.status));
                                    // Read before the status checks, so a 200 body without the
                                    // message key throws and is reported as an updating error even
                                    // when status is "200".
                                    String message = jsonObject.getString(baseActivity.getString(R.string.message));
                                    if (status.equalsIgnoreCase("401") || status.equalsIgnoreCase("401")) {
                                        view.LoginExpired(jsonObject.getString(baseActivity.getString(R.string.message)));
                                    } else {
                                        // Reads the same field again by the literal key "status";
                                        // both reads must resolve to the same field for this check
                                        // to match the one above.
                                        String Status = jsonObject.getString("status");
                                        if (Status.equalsIgnoreCase("200")) {

                                            // Same analytics event as the add path, with the
                                            // action "Edited" and the flag set to "1" when at
                                            // least one new image was uploaded.
                                            AmplitudeUtils.setCertificateUpdateEvent(
                                                    et_title,
                                                    et_company,
                                                    et_location,
                                                    et_start,
                                                    et_end,
                                                    et_description,
                                                    img_files.size() > 0 ? "1" : "0",
                                                    "Edited"
                                            );
                                            // Reloads the list with the ksaveChangesEducation key,
                                            // which differs from the key used after adding, so the
                                            // view can tell the two refreshes apart.
                                            getCertificateDetails(token, baseActivity.getResources().getString(R.string.ksaveChangesEducation));
                                            com.setAmplitude(false, "Update_Certificate");
                                        } else if (message.equalsIgnoreCase(baseActivity.getString(R.string.signature_expired))) {
                                            view.LoginExpired(message);
                                        } else {
                                            view.UpdatedEducationError(baseActivity.getResources().getString(R.string.certificate_updating_error));
                                        }
                                    }
                                }
                            } else {
                                // Reached for a response with a null body and a code other than
                                // 400 or 500.
                                view.UpdatedEducationError(baseActivity.getResources().getString(R.string.certificate_updating_error));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            view.UpdatedEducationError(baseActivity.getResources().getString(R.string.certificate_updating_error));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            view.UpdatedEducationError(baseActivity.getResources().getString(R.string.certificate_updating_error));
                        }
                    }

                    // A transport failure during an edit reports the certificate updating error
                    // through UpdatedEducationFail.
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        try {
                            progressDialog.dismiss();
                            view.UpdatedEducationFail(baseActivity.getResources().getString(R.string.certificate_updating_error));
                        } catch (Exception e) {
                            view.UpdatedEducationFail(baseActivity.getResources().getString(R.string.certificate_updating_error));
                        }
                    }
                });

    }

    /**
     * Fetches every certificate for the token and hands the "data" array to the view together with
     * functionkey, which the caller picks to say why the list is being reloaded.
     */
    public void getCertificateDetails(String token, final String functionkey) {
        // When called from a save or edit callback, this shows the dialog again just after that
        // callback dismissed it.
        progressDialog.show();
        ApiInterface apiInterface = ApiClient.getClient1(baseActivity, baseActivity.getString(R.string.api_base_url_python)).create(ApiInterface.class);
        apiInterface.getCertificateDetials(token).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    progressDialog.dismiss();
                    // Same entry test as the other callbacks; codes 400 and 500 are handled before
                    // the body is touched.
                    if (response.body() != null || response.code() == 400 || response.code() == 500) {
                        if (response.code() == 500) {
                            view.UpdatedEducationError(baseActivity.getResources().getString(R.string.failure));
                        } else if (response.code() == 400) {
                            JSONObject jsonObject = new JSONObject(response.errorBody().string());
                            String message = jsonObject.getString("success");
                            // The expected "success" value comes from a string resource here, not
                            // from a literal.
                            if (message.equals(baseActivity.getString(R.string._false))) {
                                view.LoginExpired(baseActivity.getResources().getString(R.string.signature_expired));

                            }
                        } else {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            if (response.code() == 200) {
                                String statusCode = jsonObject.getString(baseActivity.getString(R.string.status));
                                String Message = jsonObject.getString(baseActivity.getString(R.string.message));
                                // A "401" status in the JSON means the token is no longer
                                // accepted, whatever the HTTP code was.
                                if (statusCode.equalsIgnoreCase("401") || statusCode.equalsIgnoreCase("401")) {
                                    view.LoginExpired(jsonObject.getString(baseActivity.getString(R.string.message)));
                                } else {
                                    String status = jsonObject.getString("status");
                                    if (status.equalsIgnoreCase("200")) {
                                        // The list must sit under "data" as a JSON array; any
                                        // other shape throws JSONException and ends in the
                                        // updating error.
                                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                                        view.UpdatedEducationDetails(functionkey, jsonArray);
                                    } else if (Message.equalsIgnoreCase(baseActivity.getString(R.string.signature_expired))) {
                                        view.LoginExpired(Message);
                                    }
                                }
                            }
                        }
                    } else {
                        view.UpdatedEducationError(baseActivity.getResources().getString(R.string.details_updating_error));
                    }
                } catch (IOException e) {
                    view.UpdatedEducationError(baseActivity.getResources().getString(R.string.details_updating_error));
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                    view.UpdatedEducationError(baseActivity.getResources().getString(R.string.details_updating_error));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                try {
                    progressDialog.dismiss();
                    view.UpdatedEducationFail(baseActivity.getResources().getString(R.string.details_updating_error));
                } catch (Exception e) {
                    view.UpdatedEducationFail(baseActivity.getResources().getString(R.string.details_updating_error));
                }
            }
        });
    }
}
