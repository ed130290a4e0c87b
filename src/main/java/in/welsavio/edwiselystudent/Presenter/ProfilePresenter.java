/*
 * Drives a student profile screen by turning each view request into one Retrofit call against the
 * api_base_url_python service and mapping the JSON reply onto ProfileContract.View callbacks. init
 * must run first, since it sets the view, activity, shared progress dialog and Common_Functions
 * that every handler uses. Write calls (profile fields, summary, video resume, picture, removals,
 * languages, skills) log AmplitudeUtils events on a status of "200". All of them except the
 * picture upload then chain a read (getDetails, getSummary, getProfileInfo or getVideoDetails),
 * which delivers fresh data plus the success text chosen by the write. Most handlers check the
 * same cases in order: HTTP 500, then HTTP 400 with its error body, then the body's status and
 * message fields.
 */
package in.welsavio.edwiselystudent.Presenter;

import android.util.Log;

import in.welsavio.edwiselystudent.BaseActivity;
import in.welsavio.edwiselystudent.Contracts.ProfileContract;
import in.welsavio.edwiselystudent.MockProfileData.FilesItem;
import in.welsavio.edwiselystudent.MockProfileData.LanguagesItem;
import in.welsavio.edwiselystudent.Network.ApiClient;
import in.welsavio.edwiselystudent.Network.ApiInterface;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Utils.AmplitudeUtils;
import in.welsavio.edwiselystudent.Utils.Common_Functions;
import in.welsavio.edwiselystudent.Utils.MyProgressDialog;

import java.io.File;
import java.io.IOException;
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
 * Implements ProfileContract.Preseneter. Apart from the fields set in init, it keeps no
 * per-request state: each method builds its own ApiInterface and Call, and the anonymous Callback
 * objects capture the method arguments they later need for events and chained refreshes.
 */
public class ProfilePresenter implements ProfileContract.Preseneter {

    /**
     * Context for ApiClient, resource lookups and dialogs. It is assigned only in init, so init
     * must have run before any method that reads it.
     */
    BaseActivity baseActivity;
    /**
     * Receives every outcome. Retrofit on Android delivers enqueue callbacks on the main thread by
     * default, so the view's methods are called from there.
     */
    ProfileContract.View view;
    /**
     * Built in init from the activity. It is used for setAmplitude(false, name) events after
     * successful writes and, in LogOut, for a short toast.
     */
    Common_Functions com;
    /**
     * Section codes passed as the number argument of the refresh methods. getDetails switches on
     * EDUCATION through VIDEO (1 to 7), getSummary accepts only SUMMARY and getProfileInfo only
     * USERINFO. getDetails also hands its code to view.EducationRemovedItemSuccessfully so the
     * returned array can be matched to a section, for example 4 for projects.
     */
    private static final int EDUCATION = 1;
    private static final int EXPERIENCE = 2;
    private static final int CERTIFICATE = 3;
    private static final int PROJECT = 4;
    private static final int LANGUAGE = 5;
    private static final int SKILL = 6;
    private static final int VIDEO = 7;
    private static final int SUMMARY = 8;
    private static final int USERINFO = 9;
    /**
     * Shared by every request method except uploadProfileImage and LogOut, neither of which shows
     * it. Most handlers dismiss it first, and a chained refresh shows it again straight after.
     */
    MyProgressDialog progressDialog;

    /**
     * Must be the first call on a new presenter: every other method reads view, baseActivity,
     * progressDialog or com, which stay null until here.
     */
    @Override
    public void init(ProfileContract.View view, BaseActivity activity) {
        this.view = view;
        this.baseActivity = activity;
        // Each init call creates a fresh dialog bound to the given activity, replacing any earlier
        // one.
        progressDialog = new MyProgressDialog(baseActivity);
        com = new Common_Functions(activity);
    }

    /**
     * Fetches the whole profile with getProfile. On a status of "200" it records the Profile event
     * and passes the entire reply, re-serialised by jsonObject.toString(), to view.UpdateView,
     * leaving all field parsing to the view. This is itself the read, so nothing is chained after
     * it.
     */
    @Override
    public void onGetProfileData(String token) {
        Log.d("LKMNJUIO", "onGetProfileData");
        // Shown before the client is built; both onResponse and onFailure dismiss it before
        // calling the view.
        progressDialog.show();
        // A new ApiInterface is created for each request from getClient1 with the python base URL
        // string resource; every request method in this class repeats this step.
        ApiInterface apiInterface = ApiClient.getClient1(baseActivity,baseActivity.getString(R.string.api_base_url_python)).create(ApiInterface.class);
        Call<ResponseBody> call = apiInterface.getProfile(token);

        // enqueue returns at once and the request runs in the background. The method itself
        // reports nothing; every result reaches the view only through the callbacks below.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    progressDialog.dismiss();
                    // Retrofit leaves body() null for non-2xx replies, so this test admits
                    // successful replies plus the two error codes handled by name. Example: a 404
                    // has no body and is neither 400 nor 500, so it drops to the final else and
                    // shows no_user_data_available.
                    if (response.body() != null || response.code() == 400 || response.code() == 500) {
                        if (response.code() == 500) {
                            view.ProfileUpdatedError(baseActivity.getResources().getString(R.string.failure));
                        } else if (response.code() == 400) {

                            // For a 400 the payload is in errorBody(). Only a success field equal
                            // to "false" leads to LoginExpired, and any other value ends the
                            // handler with no view call. A missing success key throws
                            // JSONException, which the catch turns into the generic error.
                            String resposnebody = response.errorBody().string();
                            JSONObject jsonObject1 = new JSONObject(resposnebody);
                            if (jsonObject1.getString("success").equals("false")) {
                                view.LoginExpired(baseActivity.getResources().getString(R.string.signature_expired));
                            }
                        } else {
                            // ResponseBody.string() consumes the stream and can be read only once,
                            // so the text is parsed a single time and every later lookup uses this
                            // object.
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            // Both field names come from string resources. A reply lacking either
                            // throws JSONException before any branch runs, ending in
                            // no_user_data_available.
                            String status = jsonObject.getString(baseActivity.getString(R.string.status));
                            String message = jsonObject.getString(baseActivity.getString(R.string.message));

                            // A body-level status of 401 is taken as an expired login even though
                            // HTTP reported success, and the server's own message text is passed
                            // on.
                            if (status.equalsIgnoreCase("401") || status.equalsIgnoreCase("401")) {
                                view.LoginExpired(jsonObject.getString(baseActivity.getString(R.string.message)));
                            } else {
                                // Success is judged by the body's status string, not the HTTP
                                // code, and the comparison is exact and case-sensitive.
                                if (jsonObject.getString("status").equals("200")) {
                                    com.setAmplitude(false, "Profile");
                                    view.UpdateView(jsonObject.toString());
                                } else if (message.equalsIgnoreCase(baseActivity.getString(R.string.signature_expired))) {
                                    view.LoginExpired(message);
                                } else {
                                    view.ProfileUpdatedError(baseActivity.getResources().getString(R.string.no_user_data_available));
                                }
                            }
                        }
                    } else {
                        // Reached for non-2xx codes other than 400 and 500, and for a 2xx reply
                        // that carries no body.
                        view.ProfileUpdatedError(baseActivity.getResources().getString(R.string.no_user_data_available));
                    }

                } catch (JSONException e) {
                    // An unreadable body and malformed or incomplete JSON both end in the same
                    // message as a missing profile, so the view cannot tell these cases apart.
                    e.printStackTrace();
                    view.ProfileUpdatedError(baseActivity.getResources().getString(R.string.no_user_data_available));

                } catch (IOException e) {
                    e.printStackTrace();
                    view.ProfileUpdatedError(baseActivity.getResources().getString(R.string.no_user_data_available));
                }
            }

            // Runs when no HTTP reply was obtained, such as after a network error, timeout or
            // cancellation. The inner catch repeats the same callback if dismiss throws, so the
            // view is told either way.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                try {
                    progressDialog.dismiss();
                    view.ProfileUpdatedError(baseActivity.getResources().getString(R.string.no_user_data_available));
                }catch (Exception e){
                    view.ProfileUpdatedError(baseActivity.getResources().getString(R.string.no_user_data_available));
                }
            }
        });
    }

    /**
     * Sends the four editable fields. On a status of "200" it records the personal-info event and
     * the Update_Basic_Profile event, then calls getProfileInfo with USERINFO. The view therefore
     * learns of success only when that second reply arrives, through ProfileInfoUpdate with
     * profile_updated_successfully and the values the server now holds.
     */
    @Override
    public void profileUpdate(String str_name, String str_gender, String str_mob_no, String str_email, String token) {
        progressDialog.show();
        ApiInterface apiInterface = ApiClient.getClient1(baseActivity,baseActivity.getString(R.string.api_base_url_python)).create(ApiInterface.class);

        // Each field becomes its own multipart part under a fixed name the server reads. The order
        // handed to apiInterface.profileUpdate is name, gender, email, mobile, which differs from
        // this method's parameter order.
        MultipartBody.Part name = MultipartBody.Part.createFormData("name", str_name);
        MultipartBody.Part gender = MultipartBody.Part.createFormData("gender", str_gender);
        MultipartBody.Part email = MultipartBody.Part.createFormData("email", str_email);
        MultipartBody.Part mob_no = MultipartBody.Part.createFormData("mobile", str_mob_no);


        Call<ResponseBody> call = apiInterface.profileUpdate(token, name, gender, email, mob_no);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    progressDialog.dismiss();
                    if (response.body() != null || response.code() == 400 || response.code() == 500) {
                        if (response.code() == 500) {
                            view.ProfileUpdatedError(baseActivity.getResources().getString(R.string.failure));
                        } else if (response.code() == 400) {

                            String resposnebody = response.errorBody().string();
                            JSONObject jsonObject1 = new JSONObject(resposnebody);
                            if (jsonObject1.getString("success").equals("false")) {
                                view.LoginExpired(baseActivity.getResources().getString(R.string.signature_expired));
                            }
                        } else {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            String status = jsonObject.getString(baseActivity.getString(R.string.status));
                            String message = jsonObject.getString(baseActivity.getString(R.string.message));

                            if (status.equalsIgnoreCase("401") || status.equalsIgnoreCase("401")) {
                                view.LoginExpired(jsonObject.getString(baseActivity.getString(R.string.message)));
                            } else {
                                // If the chained getProfileInfo then fails, the user sees that
                                // request's error instead of a success message, although the
                                // update itself was accepted.
                                if (status.equals("200")) {
                                    AmplitudeUtils.setPersonalInfoUpdatedEvent(str_name, str_mob_no,
                                            str_email, str_gender);
                                    com.setAmplitude(false, "Update_Basic_Profile");
                                    getProfileInfo(token,baseActivity.getString(R.string.profile_updated_successfully),USERINFO);
                                } else if (message.equalsIgnoreCase(baseActivity.getString(R.string.signature_expired))) {
                                    view.LoginExpired(message);
                                } else {
                                    // A status that is not 401 or 200 and a message that is not
                                    // the expiry text pass the server's own text to
                                    // ProfileUpdated, not to an error callback.
                                    view.ProfileUpdated(message);
                                }
                            }
                        }
                    } else {
                        // Uses error_updating_profile, whereas onGetProfileData reports
                        // no_user_data_available for the same case.
                        view.ProfileUpdatedError(baseActivity.getResources().getString(R.string.error_updating_profile));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    view.ProfileUpdatedError(baseActivity.getResources().getString(R.string.error_updating_profile));
                } catch (IOException e) {
                    e.printStackTrace();
                    view.ProfileUpdatedError(baseActivity.getResources().getString(R.string.error_updating_profile));
                }
            }

            // Transport failures go to ProfileUpdatedFail, a separate callback from the
            // ProfileUpdatedError used when the server replied.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                try {
                    progressDialog.dismiss();
                    view.ProfileUpdatedFail(baseActivity.getResources().getString(R.string.error_updating_profile));
                }catch (Exception e){
                    view.ProfileUpdatedFail(baseActivity.getResources().getString(R.string.error_updating_profile));
                }
            }
        });
    }

    /**
     * Deletes the video resume. duration is never sent to the server; it only feeds the removal
     * event. On a status of "200" the method chains getVideoDetails, so the view receives the
     * current video data with video_resume_deleted_successfully.
     */
    @Override
    public void deleteResumeVideo(String token, String duration) {
        // The outer try wraps building the client and enqueueing. An exception at that stage
        // reports error_video_later through VideoResumeUpdateError.
        try {
            progressDialog.show();
            Log.d("WERE", "onResponse:  ");
            ApiInterface apiInterface = ApiClient.getClient1(baseActivity,baseActivity.getString(R.string.api_base_url_python)).create(ApiInterface.class);
            Call<ResponseBody> call = apiInterface.deleteVideoResume(token);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        progressDialog.dismiss();

                        // Here the checks run 500, then 400, then a non-null body. Any other code
                        // without a body, for example a 404, lands on the error_video_later
                        // branch.
                        if (response != null) {
                            if (response.code() == 500) {
                                view.ProfileUpdatedError(baseActivity.getResources().getString(R.string.failure));

                            } else if (response.code() == 400) {

                                String resposnebody = response.errorBody().string();
                                JSONObject jsonObject1 = new JSONObject(resposnebody);
                                if (jsonObject1.getString("success").equals("false")) {
                                    view.LoginExpired(baseActivity.getResources().getString(R.string.signature_expired));
                                }
                            } else if (response.body() != null) {
                                JSONObject jsonObject = new JSONObject(response.body().string());
                                String status = jsonObject.getString(baseActivity.getString(R.string.status));
                                String message = jsonObject.getString(baseActivity.getString(R.string.message));

                                if (status.equalsIgnoreCase("401") || status.equalsIgnoreCase("401")) {
                                    view.LoginExpired(jsonObject.getString(baseActivity.getString(R.string.message)));
                                } else {
                                    if (jsonObject.getString("status").equals("200")) {
                                        // The removal event records the caller-supplied duration
                                        // string, not a value taken from the reply.
                                        AmplitudeUtils.setVideoResumeRemoveEvent(duration);
                                        // The refresh goes through getVideoDetails, which reads
                                        // data as an object, whereas getDetails(VIDEO) would read
                                        // it with getJSONArray.
                                        getVideoDetails(token,baseActivity.getResources().getString(R.string.video_resume_deleted_successfully),VIDEO);

                                    } else if (message.equalsIgnoreCase(baseActivity.getString(R.string.signature_expired))) {
                                        view.LoginExpired(message);
                                    } else {
                                        view.VideoResumeUpdateError(message);
                                    }
                                }
                            } else {
                                view.VideoResumeUpdateError(baseActivity.getResources().getString(R.string.error_video_later));
                            }
                        } else {
                            view.UpdateError();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        view.VideoResumeUpdateError(baseActivity.getResources().getString(R.string.error_video_later));
                    } catch (IOException e) {
                        e.printStackTrace();
                        view.VideoResumeUpdateError(baseActivity.getResources().getString(R.string.error_video_later));
                    }
                }

                // On failure the message goes to VideoResumeUpdateFail, distinct from the
                // VideoResumeUpdateError used after a reply.
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    try {
                        progressDialog.dismiss();
                        view.VideoResumeUpdateFail(baseActivity.getResources().getString(R.string.error_video_later));
                    } catch(Exception e) {
                        view.VideoResumeUpdateFail(baseActivity.getResources().getString(R.string.error_video_later));
                    }
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
            view.VideoResumeUpdateError(baseActivity.getResources().getString(R.string.error_video_later));
        }
    }

    /**
     * Saves the career objective text as one summary form field. On a status of "200" it logs the
     * Update_CarrerObject event and a career-objective event with the submitted text, then chains
     * getSummary(SUMMARY). The view then gets the stored summary through ProfileAndSummaryUpdate
     * with kCareerObjSuccessMsg.
     */
    @Override
    public void updateSummary(String str_summary, String token) {
        progressDialog.show();
        ApiInterface apiInterface = ApiClient.getClient1(baseActivity,baseActivity.getString(R.string.api_base_url_python)).create(ApiInterface.class);

        MultipartBody.Part summary = MultipartBody.Part.createFormData("summary", str_summary);
        Call<ResponseBody> call = apiInterface.updateSummary(token, summary);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    progressDialog.dismiss();
                    if (response != null) {
                        if (response.code() == 500) {
                            view.ProfileUpdatedError(baseActivity.getResources().getString(R.string.failure));
                        } else if (response.code() == 400) {

                            String resposnebody = response.errorBody().string();
                            JSONObject jsonObject1 = new JSONObject(resposnebody);
                            if (jsonObject1.getString("success").equals("false")) {
                                view.LoginExpired(baseActivity.getResources().getString(R.string.signature_expired));
                            }
                        } else if (response.body() != null) {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            String status = jsonObject.getString(baseActivity.getString(R.string.status));
                            String message = jsonObject.getString(baseActivity.getString(R.string.message));

                            if (status.equalsIgnoreCase("401") || status.equalsIgnoreCase("401")) {
                                view.LoginExpired(jsonObject.getString(baseActivity.getString(R.string.message)));
                            } else {
                                if (status.equals("200")) {
                                    com.setAmplitude(false, "Update_CarrerObject");
                                    AmplitudeUtils.setCareerObjectiveUpdateEvent(
                                            str_summary
                                    );
                                    getSummary(token,baseActivity.getResources().getString(R.string.kCareerObjSuccessMsg),SUMMARY);
                                } else if (message.equalsIgnoreCase(baseActivity.getString(R.string.signature_expired))) {
                                    view.LoginExpired(message);
                                } else {
                                    // A rejected summary passes the server's message to
                                    // SummaryUpdatedError.
                                    view.SummaryUpdatedError(message);
                                }
                            }
                        } else {
                            view.SummaryUpdatedError(baseActivity.getResources().getString(R.string.error_updating_summary));
                        }
                    } else {
                        view.UpdateError();
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    view.SummaryUpdatedError(baseActivity.getResources().getString(R.string.error_updating_summary));
                } catch (JSONException e) {
                    e.printStackTrace();
                    view.SummaryUpdatedError(baseActivity.getResources().getString(R.string.error_updating_summary));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                try {
                    progressDialog.dismiss();
                    // Transport failures use SummaryUpdatedErrorFail, separate from
                    // SummaryUpdatedError.
                    view.SummaryUpdatedErrorFail(baseActivity.getResources().getString(R.string.error_updating_summary));
                } catch (Exception e) {
                    view.SummaryUpdatedErrorFail(baseActivity.getResources().getString(R.string.error_updating_summary));
                }
            }
        });

    }

    /**
     * Uploads a local video file as the resume_video part, together with fixed fileName and
     * mimeType fields. On a status of "200" it logs the Added_Video_Resume event and a duration
     * event, then chains getVideoDetails, so the view receives the new video data with
     * kVideoResumeUpdatedSucces.
     */
    @Override
    public void updateVideoResume(String paths, String duration, String token) {
        progressDialog.show();
        ApiInterface apiInterface = ApiClient.getClient1(baseActivity,baseActivity.getString(R.string.api_base_url_python)).create(ApiInterface.class);

        // This try covers building the file part and enqueueing. An exception reports
        // error_updating_video_resume followed by the exception message on a new line.
        try {

            // paths is a single filesystem path. Constructing File does not touch the disk, and
            // OkHttp's file-backed RequestBody reads the file only when the request body is
            // written. A missing or unreadable file therefore surfaces later through onFailure
            // rather than here.
            File fileToUpload = new File(paths);
            RequestBody requestFile = RequestBody.create(MediaType.parse("video/*"), fileToUpload);
            MultipartBody.Part vPart = MultipartBody.Part.createFormData("resume_video", fileToUpload.getName(), requestFile);
            MultipartBody.Part fileName = MultipartBody.Part.createFormData("fileName", "video.mp4");
            MultipartBody.Part mimeType = MultipartBody.Part.createFormData("mimeType", "video/mp4");
            Call<ResponseBody> call = apiInterface.updateVideoResume1(token, vPart, fileName, mimeType);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        progressDialog.dismiss();
                        if (response != null) {
                            if (response.code() == 500) {
                                view.ProfileUpdatedError(baseActivity.getResources().getString(R.string.failure));

                            } else if (response.code() == 400) {

                                String resposnebody = response.errorBody().string();
                                JSONObject jsonObject1 = new JSONObject(resposnebody);
                                if (jsonObject1.getString("success").equals("false")) {
                                    // The 400 path reports a fixed English text through
                                    // SessionExpired, not the signature_expired resource and not
                                    // LoginExpired.
                                    view.SessionExpired("Session Expired. Please Login ");
                                }
                            } else if (response.body() != null) {


                                JSONObject jsonObject = new JSONObject(response.body().string());
                                String status = jsonObject.getString(baseActivity.getString(R.string.status));
                                String message = jsonObject.getString(baseActivity.getString(R.string.message));

                                if (status.equalsIgnoreCase("401") || status.equalsIgnoreCase("401")) {
                                    view.LoginExpired(jsonObject.getString(baseActivity.getString(R.string.message)));
                                } else {
                                    if (status.equals("200")) {
                                        com.setAmplitude(false, "Added_Video_Resume");
                                        AmplitudeUtils.setVideoResumeUpdateEvent(
                                                duration
                                        );
                                        getVideoDetails(token,baseActivity.getResources().getString(R.string.kVideoResumeUpdatedSucces),VIDEO);
                                    }
                                    else if (message.equalsIgnoreCase(baseActivity.getResources().getString(R.string.signature_expired))) {
                                        view.LoginExpired(message);
                                    }
                                    else {
                                        view.VideoResumeUpdateError(message);
                                    }
                                }
                            } else {
                                view.VideoResumeUpdateError(baseActivity.getResources().getString(R.string.error_updating_video_resume));
                            }
                        } else {
                            view.UpdateError();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        view.VideoResumeUpdateError(baseActivity.getResources().getString(R.string.error_updating_video_resume));
                    } catch (IOException e) {
                        e.printStackTrace();
                        view.VideoResumeUpdateError(baseActivity.getResources().getString(R.string.error_updating_video_resume));
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    try {
                        progressDialog.dismiss();
                        view.VideoResumeUpdateError(baseActivity.getResources().getString(R.string.error_updating_video_resume));
                    } catch (Exception e) {
                        // The view gets fail_error_updating_video_resume only when dismiss throws;
                        // the normal failure path above uses error_updating_video_resume.
                        view.VideoResumeUpdateError(baseActivity.getResources().getString(R.string.fail_error_updating_video_resume));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            view.VideoResumeUpdateError(baseActivity.getResources().getString(R.string.error_updating_video_resume) + '\n' + e.getMessage());
        }
    }

    @Override
    public void uploadProfileImage(String paths, String token) {
        // A dialog local to this call is used instead of the shared progressDialog, so this upload
        // neither closes nor is closed by other requests. Each branch below dismisses it
        // explicitly.
        MyProgressDialog myProgressDialog = new MyProgressDialog(baseActivity);
        myProgressDialog.show();
        ApiInterface apiInterface = ApiClient.getClient1(baseActivity,baseActivity.getString(R.string.api_base_url_python)).create(ApiInterface.class);
        File fileToUpload = new File(paths);

        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), fileToUpload);
        MultipartBody.Part imagePart = MultipartBody.Part.createFormData("profile_pic", fileToUpload.getName(), requestFile);
        Call<ResponseBody> call = apiInterface.updateProfile(token, imagePart);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {

                    if (response != null) {
                        if (response.code() == 500) {
                            myProgressDialog.dismiss();
                            view.ProfileUpdatedError(baseActivity.getResources().getString(R.string.failure));

                        } else if (response.code() == 400) {

                            myProgressDialog.dismiss();
                            String resposnebody = response.errorBody().string();
                            JSONObject jsonObject1 = new JSONObject(resposnebody);
                            if (jsonObject1.getString("success").equals("false")) {
                                view.SessionExpired(baseActivity.getResources().getString(R.string.signature_expired));
                            }
                        } else if (response.body() != null) {
                            myProgressDialog.dismiss();
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            String status = jsonObject.getString(baseActivity.getString(R.string.status));
                            String message = jsonObject.getString(baseActivity.getString(R.string.message));

                            if (status.equalsIgnoreCase("401") || status.equalsIgnoreCase("401")) {
                                view.LoginExpired(jsonObject.getString(baseActivity.getString(R.string.message)));
                            } else {
                                if (status.equalsIgnoreCase("200")) {
                                    AmplitudeUtils.setProfilePicUpdatedEvent();
                                    com.setAmplitude(false, "Profile_ImageUpdated");
                                    view.ImageProfileUpdatedSuccessfully(baseActivity.getResources().getString(R.string.kProfilePicUploadedSuccesfully));
                                } else if (message.equalsIgnoreCase(baseActivity.getResources().getString(R.string.signature_expired))) {
                                    view.LoginExpired(message);
                                } else {
                                    view.ImageProfileUpdatedError(message);
                                }
                            }
                        } else {
                            myProgressDialog.dismiss();
                            view.ImageProfileUpdatedError(baseActivity.getResources().getString(R.string.error_updating_profile_image));
                        }
                    } else {
                        view.UpdateError();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    view.ImageProfileUpdatedError(baseActivity.getResources().getString(R.string.error_updating_profile_image));
                } catch (IOException e) {
                    e.printStackTrace();
                    view.ImageProfileUpdatedError(baseActivity.getResources().getString(R.string.error_updating_profile_image));
                }
            }

            // Transport failures report fail_error_updating_profile_image through
            // ImageProfileUpdatedFail.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                try {
                    myProgressDialog.dismiss();
                    view.ImageProfileUpdatedFail(baseActivity.getResources().getString(R.string.fail_error_updating_profile_image));
                } catch (Exception e) {
                    view.ImageProfileUpdatedFail(baseActivity.getResources().getString(R.string.fail_error_updating_profile_image));
                }
            }
        });

    }

    /**
     * Removes one education entry. forwhichkey is the form field name that carries
     * educationItemid, so the caller picks the key sent to the server. The degree, grade, dates,
     * type, picture and files list are not sent; they only describe the entry in the removal
     * event. On a status of "200" getDetails(EDUCATION) sends the remaining entries to the view
     * with kDeletedEducationSuccessfully.
     */
    @Override
    public void removeEducationItem(String forwhichkey,String educationItemid,
                                    String str_degree,String str_grade,String str_field_of_study,String str_from,String str_to,String str_type,
                                    String str_profile_picture,
                                    List<FilesItem> filesItems,String token) {
        progressDialog.show();
        ApiInterface apiInterface = ApiClient.getClient1(baseActivity,baseActivity.getString(R.string.api_base_url_python)).create(ApiInterface.class);
        MultipartBody.Part educationId = MultipartBody.Part.createFormData(forwhichkey, educationItemid);
        Call<ResponseBody> call = apiInterface.removeEducation(token,educationId);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response != null) {
                    try {
                        progressDialog.dismiss();
                        if (response.code() == 500) {
                            view.ProfileUpdatedError(baseActivity.getResources().getString(R.string.failure));
                        } else if (response.code() == 400) {
                            String resposnebody = response.errorBody().string();
                            JSONObject jsonObject1 = new JSONObject(resposnebody);
                            if (jsonObject1.getString("success").equals("false")) {
                                view.SessionExpired(baseActivity.getResources().getString(R.string.signature_expired));
                            }
                        } else if (response.body() != null) {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            String status = jsonObject.getString(baseActivity.getString(R.string.status));
                            String message = jsonObject.getString(baseActivity.getString(R.string.message));

                            if (status.equalsIgnoreCase("401") || status.equalsIgnoreCase("401")) {
                                view.LoginExpired(jsonObject.getString(baseActivity.getString(R.string.message)));
                            } else if (status.equalsIgnoreCase("200")) {
                                // filesItems must not be null, because its size is reduced to a
                                // flag: "1" when at least one file is attached and "0" for an
                                // empty list. For example, three files give "1".
                                AmplitudeUtils.setEducationRemoveEvent(educationItemid, str_degree, str_grade, str_field_of_study,
                                        str_from, str_to, str_type, str_profile_picture,
                                        filesItems.size() > 0 ? "1" : "0"
                                );
                                // The refresh shows the shared dialog again, so progress stays
                                // visible until the section list arrives.
                                getDetails(token,baseActivity.getResources().getString(R.string.kDeletedEducationSuccessfully),EDUCATION);
                            } else if (message.equalsIgnoreCase(baseActivity.getResources().getString(R.string.signature_expired))) {
                                view.LoginExpired(message);
                            } else {


                                // A rejected removal shows the error_removing_education resource
                                // rather than the server's message.
                                view.EducationRemovedItemError(baseActivity.getResources().getString(R.string.error_removing_education));
                            }
                        } else {
                            view.EducationRemovedItemError(baseActivity.getResources().getString(R.string.error_removing_education));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        view.EducationRemovedItemError(baseActivity.getResources().getString(R.string.error_removing_education));
                    } catch (IOException e) {
                        e.printStackTrace();
                        view.EducationRemovedItemError(baseActivity.getResources().getString(R.string.error_removing_education));
                    }

                } else {
                    view.UpdateError();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                try {
                    progressDialog.dismiss();
                    view.EducationRemovedItemSuccessFail(baseActivity.getResources().getString(R.string.fail_error_removing_education));
                } catch (Exception e) {
                    view.EducationRemovedItemSuccessFail(baseActivity.getResources().getString(R.string.fail_error_removing_education));
                }

            }
        });
    }
    /**
     * Removes one experience entry by the id sent under the field name forwhichkey. The
     * descriptive arguments and admin_datum only feed the experience-removal event. On a status of
     * "200" getDetails(EXPERIENCE) refreshes the list with kDeletedExperianceSuccessfully.
     */
    @Override
    public void removeExperienceItem( String forwhichkey,String id,
                                      String str_title,String str_company_type,String str_company_name,String str_location,
                                      String str_from,
                                      String str_to,String year_of_experience,String str_profile_picture,
                                      List<FilesItem> admin_datum,String token) {
        progressDialog.show();
        ApiInterface apiInterface = ApiClient.getClient1(baseActivity,baseActivity.getString(R.string.api_base_url_python)).create(ApiInterface.class);
        MultipartBody.Part experience_id = MultipartBody.Part.createFormData(forwhichkey, id);
        Call<ResponseBody> call = apiInterface.removeExperience(token,experience_id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    progressDialog.dismiss();
                    if (response != null) {
                        if (response.code() == 500) {
                            view.ProfileUpdatedError(baseActivity.getResources().getString(R.string.failure));
                        } else if (response.code() == 400) {

                            String resposnebody = response.errorBody().string();
                            JSONObject jsonObject1 = new JSONObject(resposnebody);
                            if (jsonObject1.getString("success").equals("false")) {
                                view.SessionExpired(baseActivity.getResources().getString(R.string.signature_expired));
                            }
                        } else if (response.body() != null) {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            String status = jsonObject.getString(baseActivity.getString(R.string.status));
                            String message = jsonObject.getString(baseActivity.getString(R.string.message));
                            if (status.equalsIgnoreCase("401") || status.equalsIgnoreCase("401")) {
                                view.LoginExpired(jsonObject.getString(baseActivity.getString(R.string.message)));
                            } else {
                                if (status.equalsIgnoreCase("200")) {
                                    // admin_datum must not be null; a non-empty list is logged as
                                    // "1" and an empty one as "0".
                                    AmplitudeUtils.setExperienceRemoveEvent(id,
                                            str_title,str_company_type,
                                            str_company_name,str_location,
                                            str_from,
                                            str_to,year_of_experience,
                                            str_profile_picture,
                                            admin_datum.size() > 0 ? "1" : "0");
                                    getDetails(token,baseActivity.getResources().getString(R.string.kDeletedExperianceSuccessfully),EXPERIENCE);
                                } else if (message.equalsIgnoreCase(baseActivity.getResources().getString(R.string.signature_expired))) {
                                    view.LoginExpired(message);
                                } else {
                                    // Every list section reports errors through
                                    // EducationRemovedItemError; only the message resource tells
                                    // the view which section failed.
                                    view.EducationRemovedItemError(baseActivity.getResources().getString(R.string.error_removing_experience));
                                }
                            }
                        } else {
                            view.EducationRemovedItemError(baseActivity.getResources().getString(R.string.error_removing_experience));
                        }
                    } else {
                        view.UpdateError();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    view.EducationRemovedItemError(baseActivity.getResources().getString(R.string.error_removing_experience));
                } catch (IOException e) {
                    e.printStackTrace();
                    view.EducationRemovedItemError(baseActivity.getResources().getString(R.string.error_removing_experience));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                try {
                    progressDialog.dismiss();
                    // Transport failures in this method use EducationRemovedItemSuccessFail with
                    // the same error_removing_experience text as server errors.
                    view.EducationRemovedItemSuccessFail(baseActivity.getResources().getString(R.string.error_removing_experience));
                } catch (Exception e) {
                    view.EducationRemovedItemSuccessFail(baseActivity.getResources().getString(R.string.error_removing_experience));
                }
            }
        });
    }
    /**
     * Removes one project entry by the id sent under forwhichkey. Unlike education, experience and
     * certificates, no file list is involved, so the event carries only the descriptive fields. On
     * a status of "200" getDetails(PROJECT) refreshes the list with kDeletedProjectSuccessfully.
     */
    @Override
    public void removeProjectsItem(String forwhichkey,String id,
                                   String str_title,String str_desc,String str_from,
                                   String str_to,String str_company_name,String str_location,
                                   String str_profile_picture,String token) {
        progressDialog.show();
        ApiInterface apiInterface = ApiClient.getClient1(baseActivity,baseActivity.getString(R.string.api_base_url_python)).create(ApiInterface.class);
        MultipartBody.Part projectId = MultipartBody.Part.createFormData(forwhichkey, id);
        Call<ResponseBody> call = apiInterface.removeProject(token,projectId);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    progressDialog.dismiss();
                    if (response != null) {
                        if (response.code() == 500) {
                            view.ProfileUpdatedError(baseActivity.getResources().getString(R.string.failure));
                        } else if (response.code() == 400) {

                            String resposnebody = response.errorBody().string();
                            JSONObject jsonObject1 = new JSONObject(resposnebody);
                            if (jsonObject1.getString("success").equals("false")) {
                                view.SessionExpired("Session Expired. Please Login ");
                            }
                        } else if (response.body() != null) {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            String status = jsonObject.getString(baseActivity.getString(R.string.status));
                            String message = jsonObject.getString(baseActivity.getString(R.string.message));
                            if (status.equalsIgnoreCase("401") || status.equalsIgnoreCase("401")) {
                                view.LoginExpired(jsonObject.getString(baseActivity.getString(R.string.message)));
                            } else {
                                if (status.equalsIgnoreCase("200")) {
                                    AmplitudeUtils.setProjectRemoveEvent(
                                            id,
                                            str_title,str_desc,str_from,str_to,
                                            str_company_name,str_location,str_profile_picture
                                    );
                                    getDetails(token,baseActivity.getResources().getString(R.string.kDeletedProjectSuccessfully),PROJECT);
                                } else if (message.equalsIgnoreCase(baseActivity.getString(R.string.signature_expired))) {
                                    view.LoginExpired(message);
                                } else {
                                    view.EducationRemovedItemError(baseActivity.getResources().getString(R.string.error_removing_projects));
                                }
                            }
                        } else {
                            view.EducationRemovedItemError(baseActivity.getResources().getString(R.string.error_removing_projects));
                        }

                    } else {
                        view.UpdateError();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    view.EducationRemovedItemError(baseActivity.getResources().getString(R.string.error_removing_projects));
                } catch (IOException e) {
                    e.printStackTrace();
                    view.EducationRemovedItemError(baseActivity.getResources().getString(R.string.error_removing_projects));
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                try {
                    progressDialog.dismiss();
                    view.EducationRemovedItemSuccessFail(baseActivity.getResources().getString(R.string.error_removing_projects));
                } catch (Exception e) {
                    view.EducationRemovedItemSuccessFail(baseActivity.getResources().getString(R.string.error_removing_projects));
                }
            }
        });

    }

    /**
     * Removes one certificate by the id sent under forwhichkey. On a status of "200" it logs the
     * removal with a "1" or "0" flag for admin_datum, then refreshes through
     * getDetails(CERTIFICATE). It uses the combined body-or-400-or-500 test from onGetProfileData,
     * so a 2xx reply without a body reaches error_removing_certificate.
     */
    @Override
    public void removeCertificateItem(String forwhichkey,String id,
                                      String str_title,String str_company_name,String str_location,
                                      String str_from,
                                      String str_to,String str_desc,
                                      List<FilesItem> admin_datum,String token) {
        progressDialog.show();
        ApiInterface apiInterface = ApiClient.getClient1(baseActivity,baseActivity.getString(R.string.api_base_url_python)).create(ApiInterface.class);
        MultipartBody.Part certificate_id = MultipartBody.Part.createFormData(forwhichkey, id);
        Call<ResponseBody> call = apiInterface.removeCertificate(token,certificate_id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    progressDialog.dismiss();
                    if (response.body() != null || response.code() == 400 || response.code() == 500) {
                        if (response.code() == 500) {
                            view.ProfileUpdatedError(baseActivity.getResources().getString(R.string.failure));

                        } else if (response.code() == 400) {

                            String resposnebody = response.errorBody().string();
                            JSONObject jsonObject1 = new JSONObject(resposnebody);
                            if (jsonObject1.getString("success").equals("false")) {
                                view.SessionExpired("Session Expired. Please Login ");
                            }
                        } else {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            String status = jsonObject.getString(baseActivity.getString(R.string.status));
                            String message = jsonObject.getString(baseActivity.getString(R.string.message));

                            if (status.equalsIgnoreCase("401") || status.equalsIgnoreCase("401")) {
                                view.LoginExpired(jsonObject.getString(baseActivity.getString(R.string.message)));
                            } else {
                                if (status.equalsIgnoreCase("200")) {
                                    AmplitudeUtils.setCertificateRemoveEvent(
                                            id,
                                            str_title,str_company_name,str_location,str_from,
                                            str_to,str_desc,
                                            admin_datum.size() > 0 ? "1" : "0"
                                    );
                                    getDetails(token,baseActivity.getResources().getString(R.string.kDeletedCertificateSuccessfully),CERTIFICATE);
                                } else if (message.equalsIgnoreCase(baseActivity.getString(R.string.signature_expired))) {
                                    view.LoginExpired(message);
                                } else {
                                    view.EducationRemovedItemError(baseActivity.getResources().getString(R.string.error_removing_certificate));
                                }
                            }
                        }
                    } else {
                        view.EducationRemovedItemError(baseActivity.getResources().getString(R.string.error_removing_certificate));
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    view.EducationRemovedItemError(baseActivity.getResources().getString(R.string.error_removing_certificate));
                } catch (JSONException e) {
                    e.printStackTrace();
                    view.EducationRemovedItemError(baseActivity.getResources().getString(R.string.error_removing_certificate));
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                try {
                    progressDialog.dismiss();
                    view.EducationRemovedItemSuccessFail(baseActivity.getResources().getString(R.string.error_removing_certificate));
                } catch (Exception e) {
                    view.EducationRemovedItemSuccessFail(baseActivity.getResources().getString(R.string.error_removing_certificate));
                }

            }
        });

    }

    /**
     * Re-reads one list section, usually right after a successful write. number picks the
     * endpoint: EDUCATION, EXPERIENCE, CERTIFICATE, PROJECT, LANGUAGE, SKILL or VIDEO. message is
     * never sent; it is the caller's success text, passed unchanged to
     * EducationRemovedItemSuccessfully together with the section's data array and number.
     */
    public void getDetails(String token, String message,int number) {
        progressDialog.show();
        ApiInterface apiInterface = ApiClient.getClient1(baseActivity,baseActivity.getString(R.string.api_base_url_python)).create(ApiInterface.class);
        Call<ResponseBody> call = null;
        switch (number) {
            case EDUCATION:
                call = apiInterface.getEducationDetials(token);
                break;
            case EXPERIENCE:
                call = apiInterface.getExperienceDetials(token);
                break;
            case CERTIFICATE:
                call = apiInterface.getCertificateDetials(token);
                break;
            case PROJECT:
                call = apiInterface.getProjectDetials(token);
                break;
            case LANGUAGE:
                call = apiInterface.getAddedLanguages(token);
                break;
            case SKILL:
                call = apiInterface.getAddedSkills(token);
                break;
            // VIDEO is accepted here, but the video writes refresh through getVideoDetails, which
            // reads data as an object.
            case VIDEO:
                call = apiInterface.getVideoResume(token);
                break;
            default:break;

        }


        // number must be one of the seven codes above; otherwise call stays null. Java assertions
        // are off unless enabled, so in that case the enqueue below throws NullPointerException.
        assert call != null;
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    progressDialog.dismiss();
                    if (response.body() != null || response.code() == 400 || response.code() == 500) {
                        if (response.code() == 500) {
                            view.ProfileUpdatedError(baseActivity.getResources().getString(R.string.failure));
                        } else if (response.code() == 400) {
                            String resposnebody = response.errorBody().string();
                            JSONObject jsonObject1 = new JSONObject(resposnebody);
                            if (jsonObject1.getString("success").equals("false")) {
                                view.SessionExpired("Session Expired. Please Login ");
                            }
                        } else {

                            JSONObject jsonObject = new JSONObject(response.body().string());
                            // Only exactly HTTP 200 is handled. Another 2xx with a body, such as
                            // 201, is parsed and then ends with the dialog dismissed and no view
                            // call.
                            if (response.code() == 200) {
                                String status = jsonObject.getString(baseActivity.getString(R.string.status));
                                String message1 = jsonObject.getString(baseActivity.getString(R.string.message));

                                if (status.equalsIgnoreCase("401") || status.equalsIgnoreCase("401")) {
                                    view.LoginExpired(jsonObject.getString(baseActivity.getString(R.string.message)));
                                } else {
                                    if (status.equalsIgnoreCase("200")) {
                                        // data must be a JSON array; an object or a missing key
                                        // throws JSONException and yields details_updating_error.
                                        // Example: after removeProjectsItem the view gets
                                        // kDeletedProjectSuccessfully, the remaining projects
                                        // array and 4.
                                        JSONArray jsonObject2 = jsonObject.getJSONArray("data");
                                        view.EducationRemovedItemSuccessfully(message, jsonObject2,number);
                                    } else if (message1.equalsIgnoreCase(baseActivity.getString(R.string.signature_expired))) {
                                        view.LoginExpired(message1);
                                    } else {
                                        view.EducationRemovedItemError(baseActivity.getResources().getString(R.string.details_updating_error));
                                    }
                                }
                            }
                        }
                    } else {
                        view.EducationRemovedItemError(baseActivity.getResources().getString(R.string.details_updating_error));
                    }
                } catch (IOException e) {
                    view.EducationRemovedItemError(baseActivity.getResources().getString(R.string.details_updating_error));
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                    view.EducationRemovedItemError(baseActivity.getResources().getString(R.string.details_updating_error));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                try {
                    progressDialog.dismiss();
                    view.EducationRemovedItemSuccessFail(baseActivity.getResources().getString(R.string.details_updating_error));
                } catch (Exception e) {
                    view.EducationRemovedItemSuccessFail(baseActivity.getResources().getString(R.string.details_updating_error));
                }
            }
        });
    }

    /**
     * Removes one language. Its id is turned to text by concatenation with "" and sent as the
     * languages field. The name and four ratings on languagesItem only feed the removal event. On
     * a status of "200" getDetails(LANGUAGE) refreshes the list with kDeleteLanguageSuccessfully.
     */
    @Override
    public void DeleteLanguage(String token, LanguagesItem languagesItem) {
        progressDialog.show();
        ApiInterface apiInterface = ApiClient.getClient1(baseActivity,baseActivity.getString(R.string.api_base_url_python)).create(ApiInterface.class);

        MultipartBody.Part language = MultipartBody.Part.createFormData("languages", languagesItem.getId()+"");

        Call<ResponseBody>call=apiInterface.removeStudentLanguages(token,language);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    progressDialog.dismiss();
                    if (response != null) {
                        if (response.code() == 500) {
                            view.ProfileUpdatedError(baseActivity.getResources().getString(R.string.failure));
                        } else if (response.code() == 400) {
                            String resposnebody = response.errorBody().string();
                            JSONObject jsonObject1 = new JSONObject(resposnebody);
                            if (jsonObject1.getString("success").equals("false")) {
                                view.SessionExpired("Session Expired. Please Login ");
                            }
                        } else if (response.body() != null) {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            String status = jsonObject.getString(baseActivity.getString(R.string.status));
                            String message = jsonObject.getString(baseActivity.getString(R.string.message));

                            if (status.equalsIgnoreCase("401") || status.equalsIgnoreCase("401")) {
                                view.LoginExpired(jsonObject.getString(baseActivity.getString(R.string.message)));
                            } else {
                                // No signature_expired message check follows here, so any status
                                // other than 401 or 200 shows error_removing_language.
                                if (status.equals("200")) {
                                    AmplitudeUtils.setLanguageRemoveEvent(
                                            languagesItem.getId()+"",
                                            languagesItem.getName(),
                                            languagesItem.getRead(),
                                            languagesItem.getWrite(),
                                            languagesItem.getSpeaking(),
                                            languagesItem.getListening()
                                    );
                                    getDetails(token,baseActivity.getResources().getString(R.string.kDeleteLanguageSuccessfully),LANGUAGE);

                                } else {
                                    view.EducationRemovedItemError(baseActivity.getResources().getString(R.string.error_removing_language));
                                }
                            }
                        } else {
                            view.EducationRemovedItemError(baseActivity.getResources().getString(R.string.error_removing_language));
                        }
                    } else {
                        view.UpdateError();
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    // The exception's message is appended on a new line after the resource text,
                    // so the view shows the read or parse error detail.
                    view.EducationRemovedItemError(baseActivity.getResources().getString(R.string.error_removing_language) + '\n' + e.getMessage());
                } catch (JSONException e) {
                    e.printStackTrace();
                    view.EducationRemovedItemError(baseActivity.getResources().getString(R.string.error_removing_language) + '\n' + e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                try {
                    progressDialog.dismiss();
                    view.EducationRemovedItemSuccessFail(baseActivity.getResources().getString(R.string.error_removing_language));
                } catch (Exception e) {
                    view.EducationRemovedItemSuccessFail(baseActivity.getResources().getString(R.string.error_removing_language));
                }
            }
        });
    }

    /**
     * Saves new ratings for one language; position is not used by this method. On a status of
     * "200" it logs Update_Languages and an "Edited" language event with the four ratings, then
     * refreshes through getDetails(LANGUAGE) with kLanguageAddedSuccessfully.
     */
    @Override
    public void UpdateLanguage(String token, int position, LanguagesItem languagesItem, int rateReading, int rateWriting, int rateSpeaking, int rateListening) {
        progressDialog.show();
        ApiInterface apiInterface = ApiClient.getClient1(baseActivity,baseActivity.getString(R.string.api_base_url_python)).create(ApiInterface.class);

        MultipartBody.Part languade_id = MultipartBody.Part.createFormData("language_id", languagesItem.getId()+"");
        // Each rating is sent as decimal text, so rateReading 3 becomes "3"; no range check is
        // made here.
        MultipartBody.Part read_lang = MultipartBody.Part.createFormData("read", rateReading+"");
        MultipartBody.Part write_lang = MultipartBody.Part.createFormData("write", rateWriting+"");
        MultipartBody.Part speaking_lang = MultipartBody.Part.createFormData("speaking", rateSpeaking+"");
        MultipartBody.Part listening_lang = MultipartBody.Part.createFormData("listening", rateListening+"");

        // The parts are passed in the order id, read, write, speaking, listening, matching how
        // they were built above.
        Call<ResponseBody>call=apiInterface.UpdateLanguages(token,languade_id,read_lang,
                write_lang,speaking_lang,listening_lang);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    progressDialog.dismiss();
                    if (response != null) {
                        if (response.code() == 500) {
                            view.ProfileUpdatedError(baseActivity.getResources().getString(R.string.failure));

                        } else if (response.code() == 400) {
                            String resposnebody = response.errorBody().string();
                            JSONObject jsonObject1 = new JSONObject(resposnebody);
                            if (jsonObject1.getString("success").equals("false")) {
                                view.SessionExpired("Session Expired. Please Login ");
                            }
                        } else if (response.body() != null) {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            String status = jsonObject.getString(baseActivity.getString(R.string.status));
                            String message = jsonObject.getString(baseActivity.getString(R.string.message));
                            if (status.equalsIgnoreCase("401") || status.equalsIgnoreCase("401")) {
                                view.LoginExpired(message);
                            } else {
                                if (status.equals("200"))
                                {
                                    com.setAmplitude(false, "Update_Languages");
                                    AmplitudeUtils.setLanguageUpdateEvent(
                                            languagesItem.getName(),
                                            rateReading,
                                            rateWriting,
                                            rateSpeaking,
                                            rateListening,
                                            "Edited"
                                    );
                                    getDetails(token,baseActivity.getResources().getString(R.string.kLanguageAddedSuccessfully),LANGUAGE);

                                } else {
                                    view.EducationRemovedItemError(baseActivity.getResources().getString(R.string.error_updating_language));
                                }
                            }
                        } else {
                            view.EducationRemovedItemError(baseActivity.getResources().getString(R.string.error_updating_language));
                        }
                    } else {
                        view.UpdateError();
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    view.EducationRemovedItemError(baseActivity.getResources().getString(R.string.error_updating_language) + '\n' + e.getMessage());
                } catch (JSONException e) {
                    e.printStackTrace();
                    view.EducationRemovedItemError(baseActivity.getResources().getString(R.string.error_updating_language) + '\n' + e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                try {
                    progressDialog.dismiss();
                    view.EducationRemovedItemSuccessFail(baseActivity.getResources().getString(R.string.error_updating_language));
                } catch(Exception e){
                    view.EducationRemovedItemSuccessFail(baseActivity.getResources().getString(R.string.error_updating_language));
                }
            }
        });
    }

    /**
     * Sends the full skills value as one form field, unchanged. skillNameLevelArray is not sent.
     * After a status of "200" it yields one "Edited" skill event per element, followed by the
     * Update_Skills event and the getDetails(SKILL) refresh with kNewSkillAddedSuccesfully.
     */
    @Override
    public void UpdateSkills(String token, String skills, JSONArray skillNameLevelArray) {

        progressDialog.show();
        ApiInterface apiInterface = ApiClient.getClient1(baseActivity,baseActivity.getString(R.string.api_base_url_python)).create(ApiInterface.class);
        MultipartBody.Part studentskills = MultipartBody.Part.createFormData("skills", skills);

        Call<ResponseBody> call=apiInterface.UpdateSkills(token,studentskills);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    progressDialog.dismiss();
                    // This handler tests HTTP codes directly instead of testing body() first, so
                    // only 500, 400 and 200 are acted on; any other code ends with no view call.
                    if (response == null) {
                        view.UpdateError();
                    } else if (response.code() == 500) {
                        view.ProfileUpdatedError(baseActivity.getResources().getString(R.string.failure));

                    } else if (response.code() == 400) {
                        String resposnebody = response.errorBody().string();
                        JSONObject jsonObject1 = new JSONObject(resposnebody);
                        if (jsonObject1.getString("success").equals("false")) {
                            view.SessionExpired("Session Expired. Please Login ");
                        }
                    } else if (response.code() == 200) {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        String status = jsonObject.getString(baseActivity.getString(R.string.status));
                        String message = jsonObject.getString(baseActivity.getString(R.string.message));

                        if (status.equalsIgnoreCase("401") || status.equalsIgnoreCase("401")) {
                            view.LoginExpired(message);
                        } else {
                            if (status.equals("200")) {
                                // Each element is handled in its own try, so a bad entry skips
                                // only its own event. optJSONObject gives null for a non-object
                                // element, and the optString call then throws
                                // NullPointerException, which is caught. Example:
                                // [{"name":"SQL","level":"2"}, "x"] logs one event and still
                                // reaches the refresh.
                                for (int i = 0; i < skillNameLevelArray.length(); i++) {
                                    try {
                                        JSONObject jsonObject21 = skillNameLevelArray.optJSONObject(i);
                                        AmplitudeUtils.setSkillUpdateEvent(jsonObject21.optString("name"),
                                                jsonObject21.optString("level"),
                                                "Edited");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                com.setAmplitude(false, "Update_Skills");
                                getDetails(token,baseActivity.getResources().getString(R.string.kNewSkillAddedSuccesfully),SKILL);

                            } else {
                                view.ProfileUpdatedError(baseActivity.getResources().getString(R.string.details_updating_error));
                            }
                        }
                    }

                } catch (JSONException e) {
                    // Read and parse errors here, and in DeleteSkillConfirm, report only
                    // UpdateError, with no message text.
                    e.printStackTrace();
                    view.UpdateError();
                } catch (IOException e) {
                    e.printStackTrace();
                    view.UpdateError();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                try {
                    progressDialog.dismiss();
                    view.EducationRemovedItemSuccessFail(baseActivity.getResources().getString(R.string.details_updating_error));
                } catch(Exception e){
                    view.EducationRemovedItemSuccessFail(baseActivity.getResources().getString(R.string.details_updating_error));
                }
            }
        });
    }

    /**
     * Removes skills by sending the given skills value as one form field; str_skillName and
     * str_skillLevel only feed the removal event. On a status of "200" getDetails(SKILL) refreshes
     * the list with kDeletedSkillSuccessfully. There is no 400 branch, so a 400 reply, like any
     * code other than 200 and 500, ends without a view call.
     */
    @Override
    public void DeleteSkillConfirm(String token, String skills, String str_skillName, String str_skillLevel) {

        progressDialog.show();
        ApiInterface apiInterface = ApiClient.getClient1(baseActivity,baseActivity.getString(R.string.api_base_url_python)).create(ApiInterface.class);
        MultipartBody.Part studentskills = MultipartBody.Part.createFormData("skills", skills);

        Call<ResponseBody> call=apiInterface.removeSkills(token,studentskills);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    progressDialog.dismiss();
                    if (response == null) {
                        view.UpdateError();
                    } else if (response.code() == 500) {
                        view.ProfileUpdatedError(baseActivity.getResources().getString(R.string.failure));
                    } else if (response.code() == 200) {

                        JSONObject jsonObject = new JSONObject(response.body().string());
                        String status = jsonObject.getString(baseActivity.getString(R.string.status));
                        String message = jsonObject.getString(baseActivity.getString(R.string.message));

                        if (status.equalsIgnoreCase("401") || status.equalsIgnoreCase("401")) {
                            view.LoginExpired(message);
                        } else {
                            if (status.equalsIgnoreCase("200")) {
                                AmplitudeUtils.setSkillRemoveEvent(str_skillName,
                                        str_skillLevel);
                                getDetails(token,baseActivity.getResources().getString(R.string.kDeletedSkillSuccessfully),SKILL);
                            } else {
                                // A rejected removal and a transport failure both go to
                                // ProfileUpdated with error_deleting_skills, not to an error
                                // callback.
                                view.ProfileUpdated(baseActivity.getResources().getString(R.string.error_deleting_skills));
                            }
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    view.UpdateError();
                } catch (IOException e) {
                    e.printStackTrace();
                    view.UpdateError();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                try {
                    progressDialog.dismiss();
                    view.ProfileUpdated(baseActivity.getResources().getString(R.string.error_deleting_skills));
                } catch (Exception e) {
                    view.ProfileUpdated(baseActivity.getResources().getString(R.string.error_deleting_skills));
                }
            }
        });
    }

    /**
     * Asks the server to end the session. No dialog is shown for this call, though the handlers
     * dismiss the shared one. Success is not reported to the view; only a short toast appears.
     */
    @Override
    public void LogOut(String token) {
        ApiInterface apiInterface = ApiClient.getClient1(baseActivity,baseActivity.getString(R.string.api_base_url_python)).create(ApiInterface.class);
        Call<ResponseBody> call = apiInterface.logout(token);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    progressDialog.dismiss();
                    if (response == null) {
                        view.UpdateError();
                    } else if (response.code() == 500) {
                        view.ProfileUpdatedError(baseActivity.getResources().getString(R.string.failure));
                    } else if (response.body() != null) {

                        JSONObject jsonObject = new JSONObject(response.body().string());
                        String status = jsonObject.getString(baseActivity.getString(R.string.status));
                        String message = jsonObject.getString(baseActivity.getString(R.string.message));

                        if (status.equalsIgnoreCase("401") || status.equalsIgnoreCase("401")) {
                            view.LoginExpired(message);
                        } else {
                            // Logout success is recognised by the message matching
                            // successfully_logged_out, ignoring case, not by the status. Any other
                            // message, and any read or parse error, ends without a view call.
                            if (message.equalsIgnoreCase(baseActivity.getString(R.string.successfully_logged_out))) {
                                com.setAmplitude(false, "Log_Out");
                                com.Toast_Short(baseActivity.getResources().getString(R.string.kLogoutSuccesfully));
                            }
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                try {
                    progressDialog.dismiss();
                    // Transport failures pass a fixed English text to ProfileUpdated.
                    view.ProfileUpdated("Logout Error...");
                } catch (Exception e) {
                    view.ProfileUpdated("Logout Error...");
                }
            }
        });
    }

    /**
     * Requests the resume through DownlaodResume and logs the request URL and the parsed reply
     * under the OLD_IDS tag. On a status of "200" the resume_downloded_success text is delivered
     * through VideoResumeUpdateError. The reply body is only parsed and logged; this method does
     * not store it.
     */
    @Override
    public void downloadResume(String token) {
        progressDialog.show();
        Log.d("OLD_IDS", "downloadResume");

        ApiInterface apiInterface = ApiClient.getClient1(baseActivity,baseActivity.getString(R.string.api_base_url_python)).create(ApiInterface.class);
        Call<ResponseBody> call = apiInterface.DownlaodResume(token);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    // Logs the URL of the request that produced this reply, before any status
                    // check.
                    Log.d("OLD_IDS", "downloadResume: urlss "+response.raw().request().url());
                    progressDialog.dismiss();
                    if (response.body() != null || response.code() == 400 || response.code() == 500) {
                        if (response.code() == 500) {
                            view.ProfileUpdatedError(baseActivity.getResources().getString(R.string.failure));
                        } else if (response.code() == 400) {

                            String resposnebody = response.errorBody().string();
                            JSONObject jsonObject1 = new JSONObject(resposnebody);
                            if (jsonObject1.getString("success").equals("false")) {
                                view.SessionExpired("Session Expired. Please Login ");
                            }
                        } else {

                            JSONObject jsonObject = new JSONObject(response.body().string());
                            Log.d("OLD_IDS", "downloadResume: urlss "+jsonObject.toString());

                            // Only HTTP 200 is examined further; other 2xx codes with a body end
                            // with no view call.
                            if (response.code() == 200) {
                                String status = jsonObject.getString(baseActivity.getString(R.string.status));
                                String message = jsonObject.getString(baseActivity.getString(R.string.message));

                                if (status.equalsIgnoreCase("401") || status.equalsIgnoreCase("401")) {
                                    view.LoginExpired(message);
                                } else {
                                    if (status.equalsIgnoreCase("200")) {
                                        view.VideoResumeUpdateError(baseActivity.getString(R.string.resume_downloded_success));
                                    } else if (message.equalsIgnoreCase(baseActivity.getString(R.string.signature_expired))) {
                                        view.LoginExpired(message);
                                    } else {
                                        view.EducationRemovedItemError(baseActivity.getResources().getString(R.string.details_downloading_error));
                                    }
                                }
                            }
                        }
                    } else {
                        view.EducationRemovedItemError(baseActivity.getResources().getString(R.string.details_downloading_error));
                    }
                } catch (IOException e) {
                    view.EducationRemovedItemError(baseActivity.getResources().getString(R.string.details_downloading_error));
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                    view.EducationRemovedItemError(baseActivity.getResources().getString(R.string.details_downloading_error));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                try {
                    progressDialog.dismiss();
                    view.EducationRemovedItemSuccessFail(baseActivity.getResources().getString(R.string.details_downloading_error));
                } catch (Exception e) {
                    view.EducationRemovedItemSuccessFail(baseActivity.getResources().getString(R.string.details_downloading_error));
                }
            }
        });
    }

    /**
     * Re-reads the career objective. Only SUMMARY selects a request; any other number leaves call
     * null, and the enqueue then throws (AssertionError if assertions are enabled,
     * NullPointerException otherwise). On a status of "200" the reply must hold a student_summary
     * object whose summary string goes, with the caller's message, to ProfileAndSummaryUpdate. A
     * missing object or key yields details_updating_error.
     */
    public void getSummary(String token, String message,int number) {
        progressDialog.show();
        ApiInterface apiInterface = ApiClient.getClient1(baseActivity,baseActivity.getString(R.string.api_base_url_python)).create(ApiInterface.class);
        Call<ResponseBody> call = null;
        switch (number) {
            case SUMMARY:
                call = apiInterface.getSummary(token);
                break;

            default:break;

        }


        assert call != null;
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    progressDialog.dismiss();
                    if (response.body() != null || response.code() == 400 || response.code() == 500) {
                        if (response.code() == 500) {
                            view.ProfileUpdatedError(baseActivity.getResources().getString(R.string.failure));
                        } else if (response.code() == 400) {
                            String resposnebody = response.errorBody().string();
                            JSONObject jsonObject1 = new JSONObject(resposnebody);
                            if (jsonObject1.getString("success").equals("false")) {
                                view.SessionExpired("Session Expired. Please Login ");
                            }
                        } else {

                            JSONObject jsonObject = new JSONObject(response.body().string());
                            if (response.code() == 200) {
                                String status = jsonObject.getString(baseActivity.getString(R.string.status));
                                String message1 = jsonObject.getString(baseActivity.getString(R.string.message));

                                if (status.equalsIgnoreCase("401") || status.equalsIgnoreCase("401")) {
                                    view.LoginExpired(message1);
                                } else {
                                    if (status.equalsIgnoreCase("200")) {
                                        JSONObject jsonObject2 = jsonObject.getJSONObject("student_summary");

                                        String summary = jsonObject2.getString("summary");
                                        // Example: student_summary {summary: "Seek a backend
                                        // role"} after updateSummary calls ProfileAndSummaryUpdate
                                        // with the kCareerObjSuccessMsg text and "Seek a backend
                                        // role".
                                        view.ProfileAndSummaryUpdate(message, summary);
                                    } else if (message1.equalsIgnoreCase(baseActivity.getString(R.string.signature_expired))) {
                                        view.LoginExpired(message1);
                                    } else {
                                        view.EducationRemovedItemError(baseActivity.getResources().getString(R.string.details_updating_error));
                                    }
                                }
                            }
                        }
                    } else {
                        view.EducationRemovedItemError(baseActivity.getResources().getString(R.string.details_updating_error));
                    }
                } catch (IOException e) {
                    view.EducationRemovedItemError(baseActivity.getResources().getString(R.string.details_updating_error));
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                    view.EducationRemovedItemError(baseActivity.getResources().getString(R.string.details_updating_error));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                try {
                    progressDialog.dismiss();
                    view.EducationRemovedItemSuccessFail(baseActivity.getResources().getString(R.string.details_updating_error));
                } catch (Exception e) {
                    view.EducationRemovedItemSuccessFail(baseActivity.getResources().getString(R.string.details_updating_error));
                }
            }
        });
    }

    /**
     * Re-reads the basic profile after profileUpdate. Only USERINFO selects a request; any other
     * number leaves call null, as in getSummary. On a status of "200" six strings are read from
     * the user_info object and passed, with the caller's message, to ProfileInfoUpdate.
     */
    public void getProfileInfo(String token, String message,int number) {
        progressDialog.show();
        ApiInterface apiInterface = ApiClient.getClient1(baseActivity,baseActivity.getString(R.string.api_base_url_python)).create(ApiInterface.class);
        Call<ResponseBody> call = null;
        switch (number) {
            case USERINFO:
                call = apiInterface.getProfileInfo(token);
                break;

            default:break;

        }


        assert call != null;
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    progressDialog.dismiss();
                    if (response.body() != null || response.code() == 400 || response.code() == 500) {
                        if (response.code() == 500) {
                            view.ProfileUpdatedError(baseActivity.getResources().getString(R.string.failure));
                        } else if (response.code() == 400) {
                            String resposnebody = response.errorBody().string();
                            JSONObject jsonObject1 = new JSONObject(resposnebody);
                            if (jsonObject1.getString("success").equals("false")) {
                                view.SessionExpired("Session Expired. Please Login ");
                            }
                        } else {

                            JSONObject jsonObject = new JSONObject(response.body().string());
                            if (response.code() == 200) {
                                String status = jsonObject.getString(baseActivity.getString(R.string.status));
                                String message1 = jsonObject.getString(baseActivity.getString(R.string.message));

                                if (status.equalsIgnoreCase("401") || status.equalsIgnoreCase("401")) {
                                    view.LoginExpired(message1);
                                } else {
                                    if (status.equalsIgnoreCase("200")) {
                                        // All six keys must be present: name, roll_number, email,
                                        // profile_pic, gender and mobile_number. One missing key
                                        // throws JSONException, and the view gets
                                        // details_updating_error instead of the new values.
                                        JSONObject jsonObject2 = jsonObject.getJSONObject("user_info");

                                        String name = jsonObject2.getString("name");
                                        String rollNumber = jsonObject2.getString("roll_number");
                                        String email = jsonObject2.getString("email");
                                        String profile_pic = jsonObject2.getString("profile_pic");
                                        String gender = jsonObject2.getString("gender");
                                        String mobile_number = jsonObject2.getString("mobile_number");

                                        // The arguments run message, name, roll number, email,
                                        // picture, gender, mobile, which differs from the field
                                        // order sent by profileUpdate.
                                        view.ProfileInfoUpdate(message, name, rollNumber, email, profile_pic, gender,mobile_number);
                                    } else if (message1.equalsIgnoreCase(baseActivity.getString(R.string.signature_expired))) {
                                        view.LoginExpired(message1);
                                    } else {
                                        view.EducationRemovedItemError(baseActivity.getResources().getString(R.string.details_updating_error));
                                    }
                                }
                            }
                        }
                    } else {
                        view.EducationRemovedItemError(baseActivity.getResources().getString(R.string.details_updating_error));
                    }
                } catch (IOException e) {
                    view.EducationRemovedItemError(baseActivity.getResources().getString(R.string.details_updating_error));
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                    view.EducationRemovedItemError(baseActivity.getResources().getString(R.string.details_updating_error));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                try {
                    progressDialog.dismiss();
                    view.EducationRemovedItemSuccessFail(baseActivity.getResources().getString(R.string.details_updating_error));
                } catch (Exception e) {
                    view.EducationRemovedItemSuccessFail(baseActivity.getResources().getString(R.string.details_updating_error));
                }
            }
        });
    }

    /**
     * Re-reads the video resume after an upload or deletion. number is accepted but never
     * consulted; the call is always getVideoResume. On a status of "200" data must be a JSON
     * object, which is passed with the caller's message to VideoResumeUpdatedSuccessfully.
     */
    public void getVideoDetails(String token, String message,int number) {
        progressDialog.show();
        ApiInterface apiInterface = ApiClient.getClient1(baseActivity,baseActivity.getString(R.string.api_base_url_python)).create(ApiInterface.class);
        Call<ResponseBody> call = apiInterface.getVideoResume(token);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    progressDialog.dismiss();
                    if (response.body() != null || response.code() == 400 || response.code() == 500) {
                        if (response.code() == 500) {
                            view.ProfileUpdatedError(baseActivity.getResources().getString(R.string.failure));
                        } else if (response.code() == 400) {
                            String resposnebody = response.errorBody().string();
                            JSONObject jsonObject1 = new JSONObject(resposnebody);
                            if (jsonObject1.getString("success").equals("false")) {
                                view.SessionExpired("Session Expired. Please Login ");
                            }
                        } else {

                            JSONObject jsonObject = new JSONObject(response.body().string());
                            if (response.code() == 200) {
                                String status = jsonObject.getString(baseActivity.getString(R.string.status));
                                String message1 = jsonObject.getString(baseActivity.getString(R.string.message));

                                if (status.equalsIgnoreCase("401") || status.equalsIgnoreCase("401")) {
                                    view.LoginExpired(message1);
                                } else {
                                    if (status.equalsIgnoreCase("200")) {
                                        // Unlike getDetails, data is read as an object here; an
                                        // array or a missing key throws JSONException and yields
                                        // details_updating_error.
                                        JSONObject jsonObject2 = jsonObject.getJSONObject("data");

                                        view.VideoResumeUpdatedSuccessfully(message, jsonObject2);
                                    } else if (message1.equalsIgnoreCase(baseActivity.getString(R.string.signature_expired))) {
                                        view.LoginExpired(message1);
                                    } else {
                                        view.EducationRemovedItemError(baseActivity.getResources().getString(R.string.details_updating_error));
                                    }
                                }
                            }
                        }
                    } else {
                        view.EducationRemovedItemError(baseActivity.getResources().getString(R.string.details_updating_error));
                    }
                } catch (IOException e) {
                    view.EducationRemovedItemError(baseActivity.getResources().getString(R.string.details_updating_error));
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                    view.EducationRemovedItemError(baseActivity.getResources().getString(R.string.details_updating_error));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                try {
                    progressDialog.dismiss();
                    view.EducationRemovedItemSuccessFail(baseActivity.getResources().getString(R.string.details_updating_error));
                } catch (Exception e) {
                    view.EducationRemovedItemSuccessFail(baseActivity.getResources().getString(R.string.details_updating_error));
                }
            }
        });
    }

}
