/*
 * Sends a student's work-experience entries to a backend as multipart form requests, either adding
 * a new entry or editing an existing one, and then reloads the full experience list for the view.
 * init must run first, because it stores the view and activity and builds the progress dialog and
 * helper that all three request methods use. Save_details and EditDetails build text parts and
 * image file parts and enqueue the call asynchronously. When the JSON body reports status "200",
 * they call getExperienceDetails, which fetches the list and passes it to
 * view.UpdatedEducationDetails. HTTP 500, HTTP 400, other body statuses and parse failures go to
 * the view's error, login-expired or fail callbacks.
 */
package in.welsavio.edwiselystudent.Presenter;

import in.welsavio.edwiselystudent.BaseActivity;
import in.welsavio.edwiselystudent.Contracts.ProfileExperienceContract;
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

public class ProfileExperiencePresenter implements ProfileExperienceContract.Preseneter {
    ProfileExperienceContract.View view;
    BaseActivity baseActivity;
    /**
     * Each request shows this dialog before enqueueing and dismisses it in its callbacks. Because
     * a successful save calls getExperienceDetails from inside its callback, the dialog is shown
     * again right after being dismissed and stays up until the reload finishes.
     */
    MyProgressDialog progressDialog;
    Common_Functions com;
    /**
     * Must be called before any request method. Until then, progressDialog is null and the first
     * progressDialog.show() throws NullPointerException.
     */
    @Override
    public void init(ProfileExperienceContract.View view, BaseActivity baseActivity) {
        this.view = view;
        this.baseActivity = baseActivity;
        progressDialog = new MyProgressDialog(baseActivity);
        com = new Common_Functions(baseActivity);
    }

    /**
     * Updates the experience identified by id. Text values become plain form parts, oldIds becomes
     * one text part, and each path in img_paths1 becomes an image file part.
     */
    @Override
    public void EditDetails(String call_auth, String id, String et_title, String et_type, String et_company_name, String et_location, String et_from, String et_to, String str_current_work, String et_desxription, ArrayList<String> oldIds,ArrayList<String> img_paths1) {
        progressDialog.show();
        MultipartBody.Part experienceId = MultipartBody.Part.createFormData("experience_id", id);
        MultipartBody.Part title = MultipartBody.Part.createFormData("title", et_title);
        MultipartBody.Part experience_type = MultipartBody.Part.createFormData("experience_type", et_type);
        MultipartBody.Part company = MultipartBody.Part.createFormData("company", et_company_name);
        MultipartBody.Part location = MultipartBody.Part.createFormData("location", et_location);
        MultipartBody.Part fromDate = MultipartBody.Part.createFormData("from_date", et_from);
        MultipartBody.Part to = MultipartBody.Part.createFormData("to", et_to);
        MultipartBody.Part isCurrent = MultipartBody.Part.createFormData("is_current", str_current_work);
        // oldIds is sent as the list's toString form, so ids 12 and 15 travel as the single value
        // "[12, 15]".
        MultipartBody.Part oldAttchments = MultipartBody.Part.createFormData("old_attachment_id", oldIds.toString());
        MultipartBody.Part description = MultipartBody.Part.createFormData("description", et_desxription);
        List<MultipartBody.Part> renewAttachments = new ArrayList<>();
        for (int k = 0; k < img_paths1.size(); k++) {
            File file = new File(img_paths1.get(k));
            RequestBody surveyBody = RequestBody.create(MediaType.parse("image/*"), file);
            // All files share the part name new_attachments, so the server receives a repeated
            // field, with each file's own name sent as its filename.
            renewAttachments.add(MultipartBody.Part.createFormData("new_attachments", file.getName(), surveyBody));
        }
        // A client is built against the python base URL resource on every call, and the other two
        // methods repeat the same construction.
        ApiInterface apiInterface = ApiClient.getClient1(baseActivity, baseActivity.getString(R.string.api_base_url_python)).create(ApiInterface.class);
        Call<ResponseBody> call = apiInterface.updateExperience(call_auth, experienceId, title, experience_type, company, location, fromDate, to, isCurrent, description, oldAttchments, renewAttachments);
        System.out.println("project_es" + call.toString());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    progressDialog.dismiss();
                    // Retrofit's body() is null for non-2xx codes, so this gate lets through 2xx
                    // responses with content plus 500 and 400. Other codes such as 401 or 404 drop
                    // to the generic updating error at the outer else. A 2xx other than 200 with a
                    // body passes the gate but matches no inner branch, so the view gets no
                    // callback.
                    if (response.body() != null || response.code() == 500 || response.code() == 400) {
                        if (response.code() == 500) {
                            view.UpdatedEducationError(baseActivity.getResources().getString(R.string.failure));
                        } else if (response.code() == 400) {
                            // On 400, the error body is parsed and its flag, read under the key
                            // held in R.string.Success, is compared with R.string._false. A match
                            // is reported as an expired login, and any other value leaves the view
                            // without a callback.
                            JSONObject errorObj = new JSONObject(response.errorBody().string());
                            String status = errorObj.getString(baseActivity.getString(R.string.Success));
                            if (status.equals(baseActivity.getString(R.string._false))) {
                                view.LoginExpired(baseActivity.getResources().getString(R.string.signature_expired));
                            }
                        } else if (response.code() == 200) {
                            // An HTTP 200 carries its own status field as a string. "401" means
                            // the session expired, and the server's message is passed on. "200"
                            // means success. Any other status falls through to the message
                            // comparison.
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            String success = jsonObject.getString(baseActivity.getString(R.string.status));
                            String msg = jsonObject.getString(baseActivity.getString(R.string.message));
                            if (success.equalsIgnoreCase("401") || success.equalsIgnoreCase("401")) {
                                view.LoginExpired(jsonObject.getString(baseActivity.getString(R.string.message)));
                            } else if (jsonObject.getString("status").equalsIgnoreCase("200")) {
                                // The analytics event gets "1" when at least one new image was
                                // attached and "0" otherwise, and "Edited" distinguishes it from
                                // the add flow.
                                AmplitudeUtils.setExperienceUpdateEvent(et_title, et_type,et_company_name, et_location, et_from, et_to, str_current_work, et_desxription,img_paths1.size()>0?"1":"0","Edited");
                                // Success does not update the view directly. It triggers a reload,
                                // and the ksaveChangesEducation text is forwarded as the label
                                // argument of UpdatedEducationDetails.
                                getExperienceDetails(call_auth,baseActivity.getResources().getString(R.string.ksaveChangesEducation));
                                com.setAmplitude(false,"Update_Experiance");
                            }  else {
                                // A non-200 status still counts as an expired session when the
                                // message text equals the signature_expired resource, compared
                                // ignoring case.
                                if (msg.equalsIgnoreCase(baseActivity.getString(R.string.signature_expired))) {
                                    view.LoginExpired(msg);
                                } else {
                                    view.UpdatedEducationError(baseActivity.getResources().getString(R.string.experience_updating_error));
                                }
                            }
                        }
                    } else {
                        view.UpdatedEducationError(baseActivity.getResources().getString(R.string.experience_updating_error));
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    view.UpdatedEducationError(baseActivity.getResources().getString(R.string.experience_updating_error));
                } catch (JSONException e) {
                    e.printStackTrace();
                    view.UpdatedEducationError(baseActivity.getResources().getString(R.string.experience_updating_error));

                }
            }

            // onFailure covers network errors and failures while building or sending the request.
            // It reports through UpdatedEducationFail rather than UpdatedEducationError, and the
            // catch makes sure the message is still sent if dismissing the dialog throws.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                try {
                    progressDialog.dismiss();
                    view.UpdatedEducationFail(baseActivity.getResources().getString(R.string.experience_updating_error));
                } catch (Exception e) {
                    view.UpdatedEducationFail(baseActivity.getResources().getString(R.string.experience_updating_error));
                }
            }
        });
    }

    /**
     * Creates a new experience. Unlike EditDetails, it sends no id and no old attachment list, and
     * its files go under the part name attachments.
     */
    @Override
    public void Save_details(String call_auth, String et_title, String et_type, String et_company_name, String et_location, String et_from, String et_to, String str_current_work, String et_desxription, ArrayList<String> img_paths) {
        progressDialog.show();
        MultipartBody.Part title = MultipartBody.Part.createFormData("title", et_title);
        MultipartBody.Part experience_type = MultipartBody.Part.createFormData("experience_type", et_type);
        MultipartBody.Part company = MultipartBody.Part.createFormData("company", et_company_name);
        MultipartBody.Part location = MultipartBody.Part.createFormData("location", et_location);
        MultipartBody.Part fromDate = MultipartBody.Part.createFormData("from_date", et_from);
        MultipartBody.Part to = MultipartBody.Part.createFormData("to", et_to);
        MultipartBody.Part isCurrent = MultipartBody.Part.createFormData("is_current", str_current_work);
        MultipartBody.Part description = MultipartBody.Part.createFormData("description", et_desxription);
        List<MultipartBody.Part> renewAttachments = new ArrayList<>();
        for (int k = 0; k < img_paths.size(); k++) {
            File file = new File(img_paths.get(k));
            RequestBody surveyBody = RequestBody.create(MediaType.parse("image/*"), file);
            renewAttachments.add(MultipartBody.Part.createFormData("attachments", file.getName(), surveyBody));
        }
        ApiInterface apiInterface = ApiClient.getClient1(baseActivity, baseActivity.getString(R.string.api_base_url_python)).create(ApiInterface.class);
        Call<ResponseBody> call = apiInterface.addExperience(call_auth, title, experience_type, company, location, fromDate, to, isCurrent, description, renewAttachments);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    progressDialog.dismiss();
                    if (response.body() != null || response.code() == 500 || response.code() == 400) {
                        if (response.code() == 500) {
                            view.UpdatedEducationError(baseActivity.getResources().getString(R.string.failure));
                        } else if (response.code() == 400) {
                            // This check reads the literal keys "success" and "false", whereas
                            // EditDetails looks both up from string resources.
                            JSONObject errorObj = new JSONObject(response.errorBody().string());
                            String status = errorObj.getString("success");
                            if (status.equals("false")) {
                                view.LoginExpired(baseActivity.getResources().getString(R.string.signature_expired));
                            }
                        } else if (response.code() == 200) {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            String success = jsonObject.getString(baseActivity.getString(R.string.status));
                            String msg = jsonObject.getString(baseActivity.getString(R.string.message));
                            if (success.equalsIgnoreCase("401")||success.equalsIgnoreCase("401")) {
                                view.LoginExpired(jsonObject.getString(baseActivity.getString(R.string.message)));
                            } else if (success.equalsIgnoreCase("200")) {
                                // Same analytics event as an edit, tagged "Added". The attachment
                                // flag is "1" when img_paths is non-empty.
                                AmplitudeUtils.setExperienceUpdateEvent(et_title, et_type,et_company_name, et_location, et_from, et_to, str_current_work, et_desxription,img_paths.size()>0?"1":"0","Added");
                                // The kSaveChanges label lets the view tell an add-triggered
                                // reload apart from an edit-triggered one.
                                getExperienceDetails(call_auth,baseActivity.getResources().getString(R.string.kSaveChanges));
                                com.setAmplitude(false,"Added_Experience");
                            }  else {
                                if (msg.equalsIgnoreCase(baseActivity.getString(R.string.signature_expired))) {
                                    view.LoginExpired(msg);
                                } else {
                                    view.UpdatedEducationError(baseActivity.getResources().getString(R.string.experience_updating_error));
                                }
                            }
                        }
                    } else {
                        view.UpdatedEducationError(baseActivity.getResources().getString(R.string.experience_updating_error));
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    view.UpdatedEducationError(baseActivity.getResources().getString(R.string.experience_updating_error));
                } catch (JSONException e) {
                    e.printStackTrace();
                    view.UpdatedEducationError(baseActivity.getResources().getString(R.string.experience_updating_error));

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                try {
                    progressDialog.dismiss();
                    view.UpdatedEducationFail(baseActivity.getResources().getString(R.string.experience_updating_error));
                } catch (Exception e) {
                    view.UpdatedEducationFail(baseActivity.getResources().getString(R.string.experience_updating_error));
                }
            }
        });
    }

    /**
     * Fetches every experience for the given auth value. kSaveChanges is not sent to the server;
     * it is only forwarded to the view so the caller can see which action caused the refresh.
     */
    public void getExperienceDetails(String call_auth, String kSaveChanges) {
        progressDialog.show();
        ApiInterface apiInterface = ApiClient.getClient1(baseActivity, baseActivity.getString(R.string.api_base_url_python)).create(ApiInterface.class);
        Call<ResponseBody> call = apiInterface.getExperienceDetials(call_auth);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    progressDialog.dismiss();
                    if (response.body() != null || response.code() == 500 || response.code() == 400) {
                        if (response.code() == 500) {
                            view.UpdatedEducationError(baseActivity.getResources().getString(R.string.failure));
                        } else if (response.code() == 400) {
                            JSONObject errorObj = new JSONObject(response.errorBody().string());
                            String status = errorObj.getString("success");
                            if (status.equals("false")) {
                                view.LoginExpired(baseActivity.getResources().getString(R.string.signature_expired));
                            }
                        } else {
                            // The body is parsed before the code is checked, so a malformed body
                            // on any other 2xx code still reaches the JSONException handler.
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            if (response.code() == 200) {
                                String success = jsonObject.getString(baseActivity.getString(R.string.status));
                                String msg = jsonObject.getString(baseActivity.getString(R.string.message));
                                if (success.equalsIgnoreCase("401")||success.equalsIgnoreCase("401")) {
                                    view.LoginExpired(jsonObject.getString(baseActivity.getString(R.string.message)));
                                } else if (success.equalsIgnoreCase("200")) {
                                    // The list must come as a JSON array under data. If the key is
                                    // missing or holds another type, a JSONException is thrown and
                                    // the view gets the error message.
                                    JSONArray object=jsonObject.getJSONArray("data");
                                    view.UpdatedEducationDetails(kSaveChanges,object);
                                } else {
                                    if (msg.equalsIgnoreCase(baseActivity.getString(R.string.signature_expired))) {
                                        view.LoginExpired(msg);
                                    }
                                }
                            }
                        }
                    } else {
                        view.UpdatedEducationError(baseActivity.getResources().getString(R.string.experience_updating_error));
                    }

                } catch (IOException e) {
                    view.UpdatedEducationError(baseActivity.getResources().getString(R.string.experience_updating_error));
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                    view.UpdatedEducationError(baseActivity.getResources().getString(R.string.experience_updating_error));

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                try {
                    progressDialog.dismiss();
                    view.UpdatedEducationFail(baseActivity.getResources().getString(R.string.experience_updating_error));
                } catch (Exception e) {
                    view.UpdatedEducationFail(baseActivity.getResources().getString(R.string.experience_updating_error));
                }
            }
        });
    }
}
