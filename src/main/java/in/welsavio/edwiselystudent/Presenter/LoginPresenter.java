/*
 * Runs a student login flow against a remote API and reports each outcome to a LoginContract.View.
 * Each public method builds a client from ApiClient with the api_base_url_python resource,
 * enqueues one asynchronous call, and in the callback parses the JSON body and picks one view
 * callback. The HTTP code is checked first, and then a separate "status" string inside the JSON
 * body decides the branch. init must run before any other method because it sets the view,
 * activity and progress dialog that every request uses. The view chooses the next step from the
 * callback it receives, such as password entry, OTP entry, a new-password screen or saving the
 * user details.
 */
package in.welsavio.edwiselystudent.Presenter;

import android.widget.Toast;

import in.welsavio.edwiselystudent.BaseActivity;
import in.welsavio.edwiselystudent.Contracts.LoginContract;
import in.welsavio.edwiselystudent.Network.ApiClient;
import in.welsavio.edwiselystudent.Network.ApiInterface;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Utils.MyProgressDialog;

import java.util.Locale;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Presenter whose only state is the three fields set in init; every request reads them from inside
 * its anonymous Callback.
 */
public class LoginPresenter implements LoginContract.Presenter {

    /**
     * One dialog shared by all requests, so when calls overlap, the first response to arrive
     * closes it for all of them.
     */
    MyProgressDialog progressDialog;
    /**
     * Receives every outcome; it is null until init runs, and any request made before then throws
     * a NullPointerException.
     */
    LoginContract.View view;
    /**
     * Used as the Context for the API client, string resources, toasts and the progress dialog.
     */
    BaseActivity baseActivity;

    /**
     * Must be called once before any request method; it creates the progress dialog against the
     * given activity.
     */
    @Override
    public void init(LoginContract.View view, BaseActivity baseActivity) {
        this.view = view;
        this.baseActivity = baseActivity;
        progressDialog = new MyProgressDialog(baseActivity);
    }

    /**
     * Asks the server how this roll number may log in and sends the view to password entry, OTP
     * entry or an error.
     */
    @Override
    public void getPasswordConfigs(String strRollNumber) {
        // Shown before the call is enqueued; both onResponse and onFailure dismiss it before they
        // report anything.
        progressDialog.show();
        // A client is fetched from ApiClient for every request; the roll number is the only
        // argument passed to getUserPasswordDetails.
        ApiClient.getClient1(baseActivity, baseActivity.getString(R.string.api_base_url_python)).create(ApiInterface.class).getUserPasswordDetails(strRollNumber).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    progressDialog.dismiss();
                    // A missing body ends the request with the generic not-successful message
                    // before the HTTP code is looked at.
                    if (response.body() == null) {
                        view.loginErrorResponse(baseActivity.getResources().getString(R.string.login_not_successfull));
                        return;
                    }
                    // There is no return here, but a 500 cannot also match the 200 check below, so
                    // this error is the only callback.
                    if (response.code() == 500) { //login not success
                        view.loginErrorResponse(baseActivity.getResources().getString(R.string.failure));
                    }

                    if (response.code() == 200) {
                        progressDialog.dismiss();
                        // string() consumes the response stream, so the body can be read only once
                        // per response.
                        JSONObject object = new JSONObject(response.body().string());
                        // The keys come from string resources; getString throws when a key is
                        // missing, and the catch below turns that into login_not_successfull.
                        String message = object.getString(baseActivity.getString(R.string.message));
                        String status = object.getString(baseActivity.getString(R.string.status));
                        if (status.equalsIgnoreCase("401") || status.equalsIgnoreCase("401")) { //session expired
                            view.loginUnSuccessFull(object.getString(baseActivity.getString(R.string.message)));
                            return;
                        }
                        if (status.equalsIgnoreCase("204")) { //no data found
                            view.loginUnSuccessFull(message);
                            return;
                        }
                        // optInt with default 0 means an absent flag counts as off; only the exact
                        // value 1 turns a flag on.
                        int isUser = object.optInt("is_user", 0);
                        int hasPassword = object.optInt("has_password", 0);
                        int passwordDisabled = object.optInt("password_disabled", 0);

                        boolean isUserTemp = false, hasPasswordTemp = false,isPasswordDisabled = false;
                        if(isUser==1)
                            isUserTemp = true;
                        if(hasPassword==1)
                            hasPasswordTemp = true;
                        if(passwordDisabled==1)
                            isPasswordDisabled = true;


                        // Worked cases with status "200": is_user 1, has_password 1,
                        // password_disabled 0 leads to showPasswordEntryView; the same with
                        // has_password 0 leads to processGetOtpAskPassword; any response with
                        // password_disabled 1 goes to the else branch.
                        if (status.equalsIgnoreCase("200") && isUserTemp && !isPasswordDisabled) {
                            if (hasPasswordTemp) {
                                view.showPasswordEntryView();
                            } else {
                                view.processGetOtpAskPassword();
                            }
                        } else {
                            // The lockout text replaces the server message whenever
                            // password_disabled is 1, even if is_user is also 0.
                            if(isPasswordDisabled)
                                message = "Multiple attempts. Please try again after sometime!";
                            view.loginUnSuccessFull(message);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    view.loginErrorResponse(baseActivity.getResources().getString(R.string.login_not_successfull));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                try {
                    progressDialog.dismiss();
                    view.loginErrorResponse(baseActivity.getResources().getString(R.string.please_retry_after_sometime));
                } catch (Exception e) {
                    view.loginErrorResponse(baseActivity.getResources().getString(R.string.please_retry_after_sometime));
                }

            }
        });
    }

    @Override
    public void getOtpProcess(String strRollNumber, boolean resend, boolean showNewPassword) {
        progressDialog.show();
        // The roll number goes out as a multipart form field named roll_number.
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("roll_number", strRollNumber);
        ApiClient.getClient1(baseActivity, baseActivity.getString(R.string.api_base_url_python)).create(ApiInterface.class).getOtp(filePart).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    progressDialog.dismiss();
                    if (response.body() == null) {
                        view.loginErrorResponse(baseActivity.getResources().getString(R.string.login_not_successfull));
                        return;
                    }
                    if (response.code() == 500) { //login not success
                        view.loginErrorResponse(baseActivity.getResources().getString(R.string.failure));
                    }

                    if (response.code() == 200) {
                        progressDialog.dismiss();
                        JSONObject object = new JSONObject(response.body().string());
                        String message = object.getString(baseActivity.getString(R.string.message));
                        String status = object.getString(baseActivity.getString(R.string.status));
                        if (status.equalsIgnoreCase("401") || status.equalsIgnoreCase("401")) { //session expired
                            view.loginUnSuccessFull(object.getString(baseActivity.getString(R.string.message)));
                            return;
                        }
                        if (status.equalsIgnoreCase("204")) { //no data found
                            view.loginUnSuccessFull(message);
                            return;
                        }
                        // otp_send_to is required on every path past the 204 check; when it is
                        // absent, getString throws and the user sees login_not_successfull.
                        String email = object.getString("otp_send_to");
                        // Matched in order: a message equal to the success resource opens the OTP
                        // layout, one equal to the _false resource calls loginSuccessFull, and any
                        // other message does so only if the address is non-empty; otherwise no
                        // callback fires.
                        if (message.equals(baseActivity.getString(R.string.success))) {
                            view.showOTPLayout(email, showNewPassword);
                            if (resend) {
                                Toast.makeText(baseActivity, baseActivity.getResources().getString(R.string.kOtpHasResend), Toast.LENGTH_SHORT).show();
                            }
                        } else if (message.equals(baseActivity.getString(R.string._false))) {
                            view.loginSuccessFull(email);
                        } else if (email.length() > 0) {
                            view.loginSuccessFull(email);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    view.loginErrorResponse(baseActivity.getResources().getString(R.string.login_not_successfull));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                try {
                    progressDialog.dismiss();
                    view.loginErrorResponse(baseActivity.getResources().getString(R.string.please_retry_after_sometime));
                } catch (Exception e) {
                    view.loginErrorResponse(baseActivity.getResources().getString(R.string.please_retry_after_sometime));
                }

            }
        });
    }

    @Override
    public void submitOtpGetUserDetails(String strRollNumber, String strOtp) {
        progressDialog.show();
        ApiClient.getClient1(baseActivity, baseActivity.getString(R.string.api_base_url_python)).create(ApiInterface.class).getUserDetails(strRollNumber, strOtp).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    progressDialog.dismiss();
                    if (response.body() == null) {
                        view.loginErrorResponse("Otp Error ");
                        return;
                    }
                    // Unlike the two methods above, a 500 here reports through loginUnSuccessFull
                    // and returns at once.
                    if (response.code() == 500) { //login not success
                        view.loginUnSuccessFull(baseActivity.getResources().getString(R.string.failure));
                        return;
                    }


                    if (response.code() == 200) {
                        JSONObject object = new JSONObject(response.body().string());
                        String status = object.getString(baseActivity.getString(R.string.status));
                        if (status.equalsIgnoreCase("401") || status.equalsIgnoreCase("401")) { //session expired
                            view.loginUnSuccessFull(object.getString(baseActivity.getString(R.string.message)));
                            return;
                        }
                        // The twelve text fields default to "" when absent, but active_status and
                        // active_message read below are required, and a missing one throws into
                        // the otp_error catch.
                        if (status.equalsIgnoreCase("200")) {
                            // data must be present when status is "200"; getJSONObject throws
                            // otherwise.
                            JSONObject dataObject = object.getJSONObject("data");
                            String strToken = "";
                            if (dataObject.has("token"))
                                strToken = dataObject.getString("token");
                            String strRefreshToken = "";
                            if (dataObject.has("refresh_token"))
                                strRefreshToken = dataObject.getString("refresh_token");
                            String strUserId = "";
                            if (dataObject.has("user_id"))
                                strUserId = dataObject.getString("user_id");
                            String strName = "";
                            if (dataObject.has("name"))
                                strName = dataObject.getString("name");
                            String strIsFirstLogin = "";
                            if (dataObject.has("first_login"))
                                strIsFirstLogin = dataObject.getString("first_login");
                            String strDeptId = "";
                            if (dataObject.has("department_id"))
                                strDeptId = dataObject.getString("department_id");
                            String strCulluDegdeptId = "";
                            if (dataObject.has("college_university_degree_department_id"))
                                strCulluDegdeptId = dataObject.getString("college_university_degree_department_id");
                            String strUniDegdeptId = "";
                            if (dataObject.has("university_degree_department_id"))
                                strUniDegdeptId = dataObject.getString("university_degree_department_id");
                            String strSemId = "";
                            if (dataObject.has("semester_id"))
                                strSemId = dataObject.getString("semester_id");
                            String strSecId = "";
                            if (dataObject.has("section_id"))
                                strSecId = dataObject.getString("section_id");
                            String strCollegeName = "";
                            if (dataObject.has("college_name"))
                                strCollegeName = dataObject.getString("college_name");
                            String strCollegeId = "";
                            if (dataObject.has("college_id"))
                                strCollegeId = dataObject.getString("college_id");

                            // The full user details are saved only when the message matches this
                            // exact, case-sensitive literal.
                            String message = object.getString("message");
                            if (message.equals("Successfully fetched the data")) {
                                view.saveUserDetails(strToken, strRefreshToken, strUserId, strName, strIsFirstLogin, strDeptId, strCulluDegdeptId, strUniDegdeptId, strSemId, strSecId, strCollegeName, strCollegeId,dataObject.getInt("active_status"),dataObject.getString("active_message"));

                            } else if (strToken.length() > 0) {
                                view.loginSuccessFull(strToken);
                            }
                        } else if (status.equals("422")) {
                            view.enterValidOTP();
                        } else {
                            view.loginErrorResponse(baseActivity.getResources().getString(R.string.otp_error));
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    view.loginErrorResponse(baseActivity.getResources().getString(R.string.otp_error));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progressDialog.dismiss();
                view.loginErrorResponse(baseActivity.getResources().getString(R.string.otp_error_failure));
            }
        });
    }

    @Override
    public void validateAndGetUserDetails(String strRollNumber, String strOtp, String strPassword, boolean showNewPasswordLayout) {
        progressDialog.show();
        ApiClient.getClient1(baseActivity, baseActivity.getString(R.string.api_base_url_python)).create(ApiInterface.class).validateAndGetDetails(strRollNumber, strOtp, strPassword).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    progressDialog.dismiss();
                    if (response.body() == null) {
                        view.loginErrorResponse("Otp Error ");
                        return;
                    }
                    if (response.code() == 500) { //login not success
                        view.loginUnSuccessFull(baseActivity.getResources().getString(R.string.failure));
                        return;
                    }


                    if (response.code() == 200) {
                        JSONObject object = new JSONObject(response.body().string());
                        String status = object.getString(baseActivity.getString(R.string.status));
                        if (status.equalsIgnoreCase("401") || status.equalsIgnoreCase("401")) { //session expired
                            view.loginUnSuccessFull(object.getString(baseActivity.getString(R.string.message)));
                            return;
                        }
                        if (status.equalsIgnoreCase("200")) {
                            JSONObject dataObject = object.getJSONObject("data");

                            String message = object.getString("message");
                            if (message.equals("Successfully fetched the data")) {
                                // The view receives the raw data object, and updateNewPassword
                                // takes such an object and parses it only after the password
                                // update succeeds.
                                if(showNewPasswordLayout){
                                    view.showNewPasswordEntryLayout(dataObject);
                                }else{
                                    parsingUserData(dataObject);
                                }
                            } else if (object.optString("message").length() > 0) {
                                view.loginSuccessFull(object.optString("message"));
                            }
                        } else if (status.equals("422")) {
                            // The 422 message is lowercased with Locale.ROOT and checked for
                            // substrings in order; "Invalid OTP" becomes "invalid otp" and calls
                            // enterValidOTP, and a message holding both phrases also goes there
                            // because "otp" is tested first.
                            if (object.optString(baseActivity.getString(R.string.message)).toLowerCase(Locale.ROOT).contains("otp")) {
                                view.enterValidOTP();
                            }else if (object.optString(baseActivity.getString(R.string.message)).toLowerCase(Locale.ROOT).contains("multiple incorrect attempts")) {
                                view.loginErrorMultiAttempts(object.optString(baseActivity.getString(R.string.message)));
                            }else {
                                view.loginUnSuccessFull(object.optString(baseActivity.getString(R.string.message)));
                            }
                        } else {
                            // Uses the server message when present and falls back to the
                            // strErrorMessage resource when it is absent.
                            view.loginErrorResponse(object.optString(baseActivity.getString(R.string.message),baseActivity.getResources().getString(R.string.strErrorMessage)));
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    view.loginErrorResponse(baseActivity.getResources().getString(R.string.otp_error));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progressDialog.dismiss();
                view.loginErrorResponse(baseActivity.getResources().getString(R.string.otp_error_failure));
            }
        });
    }

    @Override
    public void updateNewPassword(String token, String rollNumber, String password,JSONObject dataObject) {
        progressDialog.show();
        MultipartBody.Part filePartrollNumber = MultipartBody.Part.createFormData("roll_number", rollNumber);
        MultipartBody.Part filePartPassword = MultipartBody.Part.createFormData("password", password);
        // device_type is fixed to "ANDROID"; all three values are sent as multipart form fields.
        MultipartBody.Part filePartDeviceType = MultipartBody.Part.createFormData("device_type", "ANDROID");
        ApiClient.getClient1(baseActivity, baseActivity.getString(R.string.api_base_url_python)).create(ApiInterface.class).updatePassword(token,filePartrollNumber, filePartPassword, filePartDeviceType).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    progressDialog.dismiss();
                    // With no body, the request ends after dismissing the dialog and the view gets
                    // no callback.
                    if (response.body() == null) {
                        return;
                    }
                    if (response.code() == 500) { //password update not success
                        view.loginUnSuccessFull(baseActivity.getResources().getString(R.string.failure));
                        return;
                    }
                    if (response.code() == 200) {
                        try {
                            JSONObject object = new JSONObject(response.body().string());
                            // optString yields "" for missing keys; a missing status takes the
                            // else branch, and a missing message there produces no callback.
                            String message = object.optString(baseActivity.getString(R.string.message));
                            String status = object.optString(baseActivity.getString(R.string.status));
                            // 401 calls loginExpired rather than loginUnSuccessFull;
                            // getString("message") throws if the key is absent, and that is
                            // reported as a parsing error.
                            if (status.equalsIgnoreCase("401") || status.equalsIgnoreCase("401")) { //session expired
                                view.loginExpired(object.getString("message"));
                                return;
                            }
                            // On success, the server message is shown as a toast when non-empty,
                            // and then the stored user details are parsed and saved.
                            if (status.equalsIgnoreCase("200")) {
                                if(message.length()>0){
                                    Toast.makeText(baseActivity, message, Toast.LENGTH_SHORT).show();
                                }
                                parsingUserData(dataObject);
                            }else{
                                if(message.length()>0){
                                    view.loginErrorResponse(message);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            view.loginErrorResponse("Password update parsing Error!");
                        }
                    } else {
                        view.loginErrorResponse("Password update Error!");
                    }
                } catch (Exception e) {
                    view.loginErrorResponse("Password update parsing Error!");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progressDialog.dismiss();
                view.loginErrorResponse("Password Update Error ..");
            }
        });
    }

    /**
     * Pulls the user fields out of a verification data object and passes them to
     * view.saveUserDetails in a fixed order. Each of the twelve string fields becomes "" when
     * absent, while active_status (an int) and active_message are required. A JSONException from
     * either required field ends in "Parsing error!" instead of saving.
     */
    private void parsingUserData(JSONObject dataObject) {
        try {
            String strToken = "";
            if (dataObject.has("token"))
                strToken = dataObject.getString("token");
            String strRefreshToken = "";
            if (dataObject.has("refresh_token"))
                strRefreshToken = dataObject.getString("refresh_token");
            String strUserId = "";
            if (dataObject.has("user_id"))
                strUserId = dataObject.getString("user_id");
            String strName = "";
            if (dataObject.has("name"))
                strName = dataObject.getString("name");
            String strIsFirstLogin = "";
            if (dataObject.has("first_login"))
                strIsFirstLogin = dataObject.getString("first_login");
            String strDeptId = "";
            if (dataObject.has("department_id"))
                strDeptId = dataObject.getString("department_id");
            String strCulluDegdeptId = "";
            if (dataObject.has("college_university_degree_department_id"))
                strCulluDegdeptId = dataObject.getString("college_university_degree_department_id");
            String strUniDegdeptId = "";
            if (dataObject.has("university_degree_department_id"))
                strUniDegdeptId = dataObject.getString("university_degree_department_id");
            String strSemId = "";
            if (dataObject.has("semester_id"))
                strSemId = dataObject.getString("semester_id");
            String strSecId = "";
            if (dataObject.has("section_id"))
                strSecId = dataObject.getString("section_id");
            String strCollegeName = "";
            if (dataObject.has("college_name"))
                strCollegeName = dataObject.getString("college_name");
            String strCollegeId = "";
            if (dataObject.has("college_id"))
                strCollegeId = dataObject.getString("college_id");
            // The argument order must match the view's saveUserDetails signature, which takes
            // twelve strings followed by the int status and its message.
            view.saveUserDetails(strToken, strRefreshToken, strUserId, strName, strIsFirstLogin, strDeptId, strCulluDegdeptId, strUniDegdeptId, strSemId, strSecId, strCollegeName, strCollegeId,dataObject.getInt("active_status"),dataObject.getString("active_message"));
        } catch (JSONException e) {
            e.printStackTrace();
            view.loginErrorResponse("Parsing error!");
        }
    }

    @Override
    public void addPushDevice(String token, String deviceId, String fcmToken) {


        MultipartBody.Part filePartDeviceId = MultipartBody.Part.createFormData("device_id", deviceId);
        MultipartBody.Part filePartFcmToken = MultipartBody.Part.createFormData("fcm_token", fcmToken);
        // device_type is fixed to "ANDROID", as in updateNewPassword.
        MultipartBody.Part filePartDeviceType = MultipartBody.Part.createFormData("device_type", "ANDROID");


        ApiClient.getClient1(baseActivity, baseActivity.getString(R.string.api_base_url_python)).create(ApiInterface.class).addPushDevice(token, filePartDeviceId, filePartFcmToken, filePartDeviceType).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    progressDialog.dismiss();
                    // A 200 with no body ends with no callback, so the welcome screen is not
                    // opened on that path.
                    if (response.code() == 200 && response.body() == null) {
                        return;
                    }
                    // A 500 reports failure and does not continue to the welcome screen.
                    if (response.code() == 500) { //Notification not success
                        view.loginUnSuccessFull(baseActivity.getResources().getString(R.string.failure));
                        return;
                    }
                    if (response.code() == 200) {
                        try {
                            JSONObject object = new JSONObject(response.body().string());
                            // Both keys are required here; a missing one throws and is reported as
                            // "OTP Error ..".
                            String message = object.getString(baseActivity.getString(R.string.message));
                            String status = object.getString(baseActivity.getString(R.string.status));
                            if (status.equalsIgnoreCase("401") || status.equalsIgnoreCase("401")) { //session expired
                                view.loginExpired(object.getString("message"));
                                return;
                            }
                            // The message is read again under the literal key "message"; only this
                            // copy is shown when the first one is not "Success".
                            String strMessage = "";
                            if (object.has("message"))
                                strMessage = object.getString("message");
                            // An exact, case-sensitive "Success" opens the welcome screen; any
                            // other non-empty message is reported as an error, and an empty one
                            // gives no callback.
                            if (message.equals("Success")) {
                                view.startWelcomeActivity();
                            } else {
                                if (strMessage.length() > 0) {
                                    view.loginErrorResponse(strMessage);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            view.loginErrorResponse("OTP Error ..");
                        }
                    } else {
                        // Any HTTP code other than 200 or 500 still opens the welcome screen, so a
                        // failed push registration does not block entry.
                        view.startWelcomeActivity();
                    }
                } catch (Exception e) {
                    view.loginErrorResponse("OTP Error ..");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                view.loginErrorResponse("OTP Error ..");
            }
        });
    }
}
