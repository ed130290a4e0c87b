/*
 * Sends a student's education entries to the backend and refreshes the list shown on the profile
 * screen. init stores the view and activity and builds the shared progress dialog and helper, so
 * it must run before Save_details, EditDetails or getEducationDetails. The two write methods pack
 * the form fields and chosen image files into multipart parts and enqueue an asynchronous Retrofit
 * call. When the server reports success, they log analytics and call getEducationDetails, which
 * fetches the full list and hands its data array to the view. Every callback first dismisses the
 * dialog, then routes the outcome to the view's error, login-expired or update method.
 */
package in.welsavio.edwiselystudent.Presenter;

import in.welsavio.edwiselystudent.BaseActivity;
import in.welsavio.edwiselystudent.Contracts.ProfileEducationContract;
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

public class ProfileEducationPresenter implements ProfileEducationContract.Preseneter {
    /**
     * Screen that receives every result; it is set only by init, so a request made before init has
     * no view to report to.
     */
    ProfileEducationContract.View view;
    /**
     * Activity that supplies string resources and serves as the context for the API client and the
     * dialog.
     */
    BaseActivity baseActivity;
    /**
     * One dialog shared by all three requests; each request shows it and each callback dismisses
     * it. A successful save or edit therefore dismisses it and at once shows it again for the
     * follow-up fetch.
     */
    MyProgressDialog progressDialog;
    /**
     * Helper used here only for setAmplitude after a successful add or edit.
     */
    Common_Functions com;
    /**
     * Must run once before any request method, since all of them use the dialog, view and activity
     * set here.
     */
    @Override
    public void init(ProfileEducationContract.View educationView, BaseActivity educationBaseActivity) {
        this.view = educationView;
        this.baseActivity = educationBaseActivity;
        this.progressDialog = new MyProgressDialog(educationBaseActivity);
        com = new Common_Functions(educationBaseActivity);
    }

    /**
     * Adds a new education entry. Text values go out as form parts under the server's keys: School
     * as institute, Startyear as from_date and Endyear as to. Each path in newAttachmentPaths
     * becomes one file part named attachments, so an empty list sends only the text parts. The
     * list must not be null, because its size is read in the loop and again for the analytics
     * flag.
     */
    @Override
    public void Save_details(String Token, String School, String Degree, String Field, String Grade, String Startyear,
                             String Endyear, String Description, ArrayList<String> newAttachmentPaths) {
        this.progressDialog.show();
        MultipartBody.Part school=MultipartBody.Part.createFormData("institute",School);
        MultipartBody.Part degreee=MultipartBody.Part.createFormData("degree",Degree);
        MultipartBody.Part fieldd=MultipartBody.Part.createFormData("field",Field);
        MultipartBody.Part gradee=MultipartBody.Part.createFormData("grade",Grade);
        MultipartBody.Part start_yr=MultipartBody.Part.createFormData("from_date",Startyear);
        MultipartBody.Part end_yr=MultipartBody.Part.createFormData("to",Endyear);
        MultipartBody.Part description=MultipartBody.Part.createFormData("description",Description);
        List<MultipartBody.Part> addAttachments = new ArrayList<>();
        for (int i = 0; i < newAttachmentPaths.size(); i++) {
            File file = new File(newAttachmentPaths.get(i));
            RequestBody RequestCertificate = RequestBody.create(MediaType.parse("image/*"), file);
            addAttachments.add(MultipartBody.Part.createFormData("attachments", file.getName(), RequestCertificate));
        }
        // enqueue runs the request off the main thread, and on Android Retrofit delivers
        // onResponse and onFailure back on the main thread, so the view can be updated directly
        // inside them.
        Call<ResponseBody> res= ApiClient.getClient1(baseActivity,baseActivity.getString(R.string.api_base_url_python)).create(ApiInterface.class).addEducation(Token, school,degreee,fieldd,gradee,start_yr,end_yr,description,addAttachments);
        res.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try{
                    progressDialog.dismiss();
                    // Retrofit leaves body() null for any non-2xx code, so those responses other
                    // than 400 show this generic message.
                    if (response.body()==null && response.code() != 400){
                        view.UpdatedEducationError(baseActivity.getResources().getString(R.string.details_adding_error));
                    }
                    else {
                        // Server errors get the general failure text rather than the adding-error
                        // text.
                        if (response.code() == 500) {

                            view.UpdatedEducationError(baseActivity.getResources().getString(R.string.failure));
                        } else if (response.code() == 200 || response.code() == 400) {

                            if (response.code() == 400) {
                                // For a 400 reply the JSON sits in errorBody, not body. A success
                                // value of false is treated as an expired login; for example
                                // {"success":"false"} calls LoginExpired with the
                                // signature_expired string.
                                JSONObject js = new JSONObject(response.errorBody().string());
                                String successmessage = js.getString("success");
                                if (successmessage.equals("false")) {
                                    view.LoginExpired(baseActivity.getResources().getString(R.string.signature_expired));
                                }
                            } else {
                                // The outcome of a 200 rests on two keys whose names come from the
                                // status and message string resources; if either key is missing,
                                // getString throws JSONException and the catch below shows the
                                // adding error.
                                JSONObject js = new JSONObject(response.body().string());
                                String statusmessage = js.getString(baseActivity.getString(R.string.status));
                                String errormessage = js.getString(baseActivity.getString(R.string.message));
                                // A status of 401 inside a 200 reply means the token was rejected,
                                // and the server's own message is passed on to the view.
                                if (statusmessage.equalsIgnoreCase("401") || statusmessage.equalsIgnoreCase("401")) {
                                    view.LoginExpired(js.getString(baseActivity.getString(R.string.message)));
                                } else {
                                    // Save_details treats the add as done when the message equals
                                    // the Success string, ignoring case, whereas EditDetails and
                                    // getEducationDetails test for status 200 instead.
                                    if (errormessage.equalsIgnoreCase(baseActivity.getString(R.string.Success))) {
                                        // The attachments flag is 1 when at least one new file was
                                        // sent and 0 otherwise, so two paths give 1. Added tags
                                        // the event as a new entry.
                                        AmplitudeUtils.setEducationUpdateEvent(School, Degree,
                                                Field, Grade, Startyear, Endyear, Description, newAttachmentPaths.size() > 0 ? "1" : "0", "Added");
                                        // Re-fetches the full list so the view can redraw it;
                                        // kSaveChanges is the message handed to the view along
                                        // with the data.
                                        getEducationDetails(Token,baseActivity.getString(R.string.kSaveChanges));
                                        com.setAmplitude(false,"Added_Education");
                                    } else if (errormessage.equalsIgnoreCase(baseActivity.getString(R.string.signature_expired))) {
                                        view.LoginExpired(errormessage);
                                    } else {
                                        view.UpdatedEducationError(baseActivity.getResources().getString(R.string.details_adding_error));
                                    }

                                }
                            }
                        }
                    }
                }
                catch (IOException ex){
                    // IOException comes from reading the body stream; both catches show the same
                    // adding-error text to the user.
                    view.UpdatedEducationError(baseActivity.getResources().getString(R.string.details_adding_error));
                    ex.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                    view.UpdatedEducationError(baseActivity.getResources().getString(R.string.details_adding_error));
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                try
                {
                    progressDialog.dismiss();
                    // Reached on network failures or exceptions while sending. This method reports
                    // through UpdatedEducationFail, while the other two requests use
                    // UpdatedEducationError.
                    view.UpdatedEducationFail(baseActivity.getResources().getString(R.string.details_updated_error));
                }
                catch (Exception ex){
                    // If dismissing the dialog throws, the user still gets the failure message.
                    view.UpdatedEducationFail(baseActivity.getResources().getString(R.string.details_updated_error));
                }
            }
        });

    }

    /**
     * Updates the existing entry identified by Eduactionid. Besides the same text parts as
     * Save_details, it sends the ids of the attachments to keep and uploads new files. Both lists
     * must be non-null.
     */
    @Override
    public void EditDetails(String Token, String Eduactionid, String School, String Degree, String Field, String Grade, String Start_year, String End_year, String Desctription, ArrayList<String> alreadyExisting, ArrayList<String> selectedCertificatePath) {
        this.progressDialog.show();
        MultipartBody.Part education_id=MultipartBody.Part.createFormData("education_id",Eduactionid);
        MultipartBody.Part school=MultipartBody.Part.createFormData("institute",School);
        MultipartBody.Part degree=MultipartBody.Part.createFormData("degree",Degree);
        MultipartBody.Part field=MultipartBody.Part.createFormData("field",Field);
        MultipartBody.Part grade=MultipartBody.Part.createFormData("grade",Grade);
        MultipartBody.Part startyear=MultipartBody.Part.createFormData("from_date",Start_year);
        MultipartBody.Part endyear=MultipartBody.Part.createFormData("to",End_year);
        MultipartBody.Part description=MultipartBody.Part.createFormData("description",Desctription);
        // old_attachment_id is ArrayList.toString of the kept ids, so ids 3 and 7 are sent as the
        // text [3, 7] and an empty list as []. The server must parse that bracketed form.
        MultipartBody.Part oldimage=MultipartBody.Part.createFormData("old_attachment_id",alreadyExisting.toString());
        List<MultipartBody.Part> addAttachments = new ArrayList<>();
        for (int i = 0; i < selectedCertificatePath.size(); i++) {
            File file = new File(selectedCertificatePath.get(i));
            RequestBody RequestCertificate = RequestBody.create(MediaType.parse("image/*"), file);
            // New files use the part name new_attachments, unlike the attachments name used by
            // Save_details.
            addAttachments.add(MultipartBody.Part.createFormData("new_attachments", file.getName(), RequestCertificate));
        }
        Call<ResponseBody> result= ApiClient.getClient1(baseActivity,baseActivity.getString(R.string.api_base_url_python)).create(ApiInterface.class).updateEducation(Token,education_id,school,degree,field,grade,startyear,endyear,description,oldimage,addAttachments);
        result.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    progressDialog.dismiss();
                    // Uses the updated-error text here, not the adding-error text used by
                    // Save_details.
                    if (response.body()==null && response.code() != 400){
                        view.UpdatedEducationError(baseActivity.getResources().getString(R.string.details_updated_error));

                    }
                    else {
                        if (response.code() == 500) {
                            view.UpdatedEducationError(baseActivity.getResources().getString(R.string.failure));

                        } else if (response.code() == 400) {
                            // Compares success against the _false string resource instead of a
                            // literal.
                            JSONObject js = new JSONObject(response.errorBody().string());
                            String successmessage = js.getString("success");
                            if (successmessage.equals(baseActivity.getString(R.string._false))) {
                                view.LoginExpired(baseActivity.getResources().getString(R.string.signature_expired));
                            }
                        } else {
                            // The body is read and parsed before the code is checked. A response
                            // body stream can be read only once, so it is not read again below.
                            JSONObject js = new JSONObject(response.body().string());
                            if (response.code() == 200) {
                                String statusmessage = js.getString(baseActivity.getString(R.string.status));
                                String errormessage = js.getString(baseActivity.getString(R.string.message));
                                if (statusmessage.equalsIgnoreCase("401") || statusmessage.equalsIgnoreCase("401")) {
                                    view.LoginExpired(js.getString(baseActivity.getString(R.string.message)));
                                } else {
                                    // Success here means status 200. The Amplitude event is tagged
                                    // Edited, and its flag counts only newly uploaded files, not
                                    // the kept ones.
                                    if (statusmessage.equalsIgnoreCase("200")) {
                                        AmplitudeUtils.setEducationUpdateEvent(School, Degree,
                                                Field, Grade, Start_year, End_year, Desctription, selectedCertificatePath.size() > 0 ? "1" : "0", "Edited");
                                        // The refresh passes ksaveChangesEducation, a different
                                        // message string from the one used after an add.
                                        getEducationDetails(Token,baseActivity.getResources().getString(R.string.ksaveChangesEducation));
                                        com.setAmplitude(false,"Update_Education");
                                    } else if (errormessage.equalsIgnoreCase(baseActivity.getString(R.string.signature_expired))) {
                                        view.LoginExpired(errormessage);
                                    }
                                }
                            }
                        }
                    }
                }catch (IOException e){
                    view.UpdatedEducationError(baseActivity.getResources().getString(R.string.details_updated_error));
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                    view.UpdatedEducationError(baseActivity.getResources().getString(R.string.details_updated_error));
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                try {
                    progressDialog.dismiss();
                    // Unlike Save_details, network failures here go to UpdatedEducationError.
                    view.UpdatedEducationError(baseActivity.getResources().getString(R.string.details_updated_error));
                }
                catch (Exception ex){
                    view.UpdatedEducationError(baseActivity.getResources().getString(R.string.details_updated_error));
                }
            }
        });

    }
    /**
     * Fetches all education entries for Token and passes the data array to the view together with
     * Message, unchanged. It runs after a successful add or edit, is public so it can also be
     * called on its own, and shows its own dialog.
     */
    public void getEducationDetails(String Token,String Message){
        this.progressDialog.show();
        Call<ResponseBody> result=ApiClient.getClient1(baseActivity,baseActivity.getString(R.string.api_base_url_python)).create(ApiInterface.class).getEducationDetials(Token);
        result.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try{
                    progressDialog.dismiss();
                    if (response.body()==null && response.code() != 400){
                        // Every failure of this fetch uses details_updating_error, a text distinct
                        // from those of the two write methods.
                        view.UpdatedEducationError(baseActivity.getResources().getString(R.string.details_updating_error));

                    }
                    else {
                        if (response.code() == 500) {
                            view.UpdatedEducationError(baseActivity.getResources().getString(R.string.failure));

                        } else if (response.code() == 400) {
                            JSONObject js = new JSONObject(response.errorBody().string());
                            // The key here is taken from the Success string resource, not the
                            // literal success used by the write methods.
                            String successmessage = js.getString(baseActivity.getString(R.string.Success));
                            if (successmessage.equals(baseActivity.getString(R.string._false))) {
                                view.LoginExpired(baseActivity.getResources().getString(R.string.signature_expired));
                            }
                        } else {
                            JSONObject js = new JSONObject(response.body().string());
                            if (response.code() == 200) {
                                String statusmessage = js.getString(baseActivity.getString(R.string.status));
                                String errormessage = js.getString(baseActivity.getString(R.string.message));
                                if (statusmessage.equalsIgnoreCase("401") || statusmessage.equalsIgnoreCase("401")) {
                                    view.LoginExpired(js.getString(baseActivity.getString(R.string.message)));
                                } else {
                                    if (statusmessage.equalsIgnoreCase("200")) {
                                        // The data key must hold a JSON array. A missing key or a
                                        // non-array value throws JSONException, so the view shows
                                        // the updating error instead of a refreshed list.
                                        JSONArray jsonArray = js.getJSONArray("data");
                                        view.UpdatedEducationDetails(Message, jsonArray);
                                    } else if (errormessage.equalsIgnoreCase(baseActivity.getString(R.string.signature_expired))) {
                                        view.LoginExpired(errormessage);
                                    }
                                }
                            }
                        }
                    }
                }
                catch (IOException ex){
                    view.UpdatedEducationError(baseActivity.getResources().getString(R.string.details_updating_error));
                    ex.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                    view.UpdatedEducationError(baseActivity.getResources().getString(R.string.details_updating_error));
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                try{
                    progressDialog.dismiss();
                    // The error is shown here, and again from the catch if dismissal throws, so
                    // the user always sees a message after a failed fetch.
                    view.UpdatedEducationError(baseActivity.getResources().getString(R.string.details_updating_error));
                }
                catch (Exception ex){
                    view.UpdatedEducationError(baseActivity.getResources().getString(R.string.details_updating_error));
                }
            }
        });
    }
}
