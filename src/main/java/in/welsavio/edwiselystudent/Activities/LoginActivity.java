/*
 * Runs a multi-step student login screen. A roll number is entered first, then the screen moves to
 * a password form, an OTP form, or, for sign-up and forgot-password, an OTP followed by a
 * new-password form. Button clicks check the fields and hand network work to a LoginPresenter,
 * which answers through the LoginContract.View callbacks; those callbacks only switch which
 * LinearLayouts are visible. The steps share three pieces of state: the showNewPasswordView flag,
 * the server JSON kept as the tag of tvSubmitNewPassword, and the OTP countdown timer. A
 * successful login saves tokens and profile fields to Common_SharedPreferences and registers the
 * push device, and onStart skips straight to Home or Welcome once such data exists.
 */
package in.welsavio.edwiselystudent.Activities;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.messaging.FirebaseMessaging;

import configs.ConfigValues;
import configs.Constants;

import in.welsavio.edwiselystudent.BaseActivity;
import in.welsavio.edwiselystudent.Contracts.LoginContract;
import in.welsavio.edwiselystudent.Network.ResponseInterceptor;
import in.welsavio.edwiselystudent.Presenter.LoginPresenter;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Ui.PinEntryEditText;
import in.welsavio.edwiselystudent.Utils.AmplitudeUtils;
import in.welsavio.edwiselystudent.Utils.CaptchaValidation;
import in.welsavio.edwiselystudent.Utils.Common_Functions;
import in.welsavio.edwiselystudent.Utils.Common_SharedPreferences;
import in.welsavio.edwiselystudent.Utils.CustomProgressDialogForFCM;

import java.util.Arrays;
import java.util.Locale;

import org.json.JSONObject;

/**
 * One onClick serves every button and tells them apart by comparing the clicked View against the
 * fields. The presenter drives screen changes by calling the public LoginContract.View methods, so
 * each view-switching helper sets the visibility of every layout group rather than only the ones
 * it changes.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, LoginContract.View {
    private static final String TAG = "Login_";

    //viewgroup
    LinearLayout llRollNoEntry, llPassEntry, llOtpEntry, llNewPassEntry, llOtpEntryInner, llRollNoEntryInner, llRollNoChange;
    //edittext
    EditText etRollNo, etPass, etNewPass, etConfirmNewPass;
    //textview
    TextView tvSubmitRollNo, tvRollNumber, tvChangeRollNo, tvForgotPass, tvSignIn, tvSignUp, tvGetOtp, tvOtpHint,
            tvOtpCountdownTimer, tvOtpResend, tvSubmitOtp, tvChangeToSignInView, tvGetOtpButton, tvBackToInitial,
            tvSubmitNewPassword, tvHelp;
    //custom edittext
    PinEntryEditText etPinEntry;
    //textinputlayout
    TextInputLayout tILRollNo, tILPass, tILNewPass, tILConfirmNewPass;

    /**
     * Holds the OTP countdown that is running, or null when there is none. Callers cancel the old
     * one before creating a new one, so two timers never write to tvOtpCountdownTimer at the same
     * time.
     */
    MyCountDownTimer myCountDownTimer;

    //Presenter
    LoginContract.Presenter presenter;

    //extras
    boolean showNewPasswordView = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, because window features cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_with_pass_activity);
        // Initialised before the presenter, checkAndClearBasedOnFCM and fcmTokenRefresh, because
        // all of them read or write these preferences.
        Common_SharedPreferences.init(context);

        presenter = new LoginPresenter();
        // The presenter receives this activity both as the contract view and as the context, so
        // its results come back through the overridden callbacks below.
        presenter.init(this, LoginActivity.this);

        // Runs synchronously before the asynchronous token fetch starts, so clearData cannot erase
        // a push token that the fcmTokenRefresh callback writes later.
        checkAndClearBasedOnFCM();
        fcmTokenRefresh();
        // Depends on setContentView above, because findViewById returns null until the layout has
        // been inflated.
        initView();

        // An "open_source" extra marks a launch from a notification, and the open event is tagged
        // "notification". Any other launch is tagged "cold".
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("open_source")) {
            AmplitudeUtils.setLoginScreenOpenEvent("notification", Common_Functions.getBrightnessCurrentMode(context));
        } else {
            AmplitudeUtils.setLoginScreenOpenEvent("cold", Common_Functions.getBrightnessCurrentMode(context));
        }
    }

    /**
     * Initialize all views / attach listener to needed views
     */
    @Override
    public void initView() {
        //intialize viewgroup
        llRollNoEntry = findViewById(R.id.ll_roll_no_entry);
        llRollNoEntryInner = findViewById(R.id.ll_roll_no_entry_inner);
        llRollNoChange = findViewById(R.id.ll_roll_no_change);
        llPassEntry = findViewById(R.id.ll_pass_entry);
        llOtpEntry = findViewById(R.id.ll_otp_entry);
        llOtpEntryInner = findViewById(R.id.ll_otp_entry_inner);
        llNewPassEntry = findViewById(R.id.ll_new_pass);

        //intialize textinputlayout
        tILRollNo = findViewById(R.id.til_roll_number);
        tILPass = findViewById(R.id.til_login_pass);
        tILNewPass = findViewById(R.id.til_new_pass);
        tILConfirmNewPass = findViewById(R.id.til_confirm_new_pass);

        //intialize edittext
        etRollNo = findViewById(R.id.et_roll_number);
        etPass = findViewById(R.id.et_login_pass);
        etNewPass = findViewById(R.id.et_new_pass);
        etConfirmNewPass = findViewById(R.id.et_confirm_new_pass);

        //intialize custom edittext
        etPinEntry = findViewById(R.id.et_pin_entry);

        //intialize textview
        tvSubmitRollNo = findViewById(R.id.tv_continue_roll_no);
        tvSignUp = findViewById(R.id.tv_signup);
        tvRollNumber = findViewById(R.id.tv_roll_number);
        tvChangeRollNo = findViewById(R.id.tv_change_roll_no);
        tvForgotPass = findViewById(R.id.tv_forgot_password);
        tvSignIn = findViewById(R.id.tv_sign_in);
        tvGetOtp = findViewById(R.id.tv_get_otp);
        tvOtpHint = findViewById(R.id.tv_otp_hint);
        tvOtpCountdownTimer = findViewById(R.id.tv_counter_time);
        tvOtpResend = findViewById(R.id.tv_otp_resend);
        tvSubmitOtp = findViewById(R.id.tv_submit_otp);
        tvChangeToSignInView = findViewById(R.id.tv_change_to_sign_in);
        tvGetOtpButton = findViewById(R.id.tv_get_otp_button);
        tvBackToInitial = findViewById(R.id.tv_back_to_initial);
        tvSubmitNewPassword = findViewById(R.id.tv_submit_new_pass);
        tvHelp = findViewById(R.id.tv_login_help);

        // Called after every view is found, because it dereferences the layouts and fields;
        // calling it earlier would throw a NullPointerException.
        showInitialViews();

        //set onclick to needed views
        tvSubmitRollNo.setOnClickListener(this);
        tvSignUp.setOnClickListener(this);
        tvChangeRollNo.setOnClickListener(this);
        tvForgotPass.setOnClickListener(this);
        tvSignIn.setOnClickListener(this);
        tvGetOtp.setOnClickListener(this);
        tvOtpResend.setOnClickListener(this);
        tvSubmitOtp.setOnClickListener(this);
        tvChangeToSignInView.setOnClickListener(this);
        tvGetOtpButton.setOnClickListener(this);
        tvBackToInitial.setOnClickListener(this);
        tvSubmitNewPassword.setOnClickListener(this);
        tvHelp.setOnClickListener(this);

        // Without this watcher the OTP is sent only when tvSubmitOtp is pressed.
        setUpOtpListener();
    }

    /**
     * Submits the otp automatically once four digits are entered
     */
    private void setUpOtpListener() {
        etPinEntry.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The check fires whenever the text length becomes exactly 4. For example, typing
                // the fourth digit of "1234" hides the keyboard and starts the OTP login, which is
                // the same path the submit button takes.
                if (s.toString().length() == 4) {
                    com_2.HidingSoftKeyBoard(etPinEntry);
                    validateByPasswordOrOtp(true);
                }
            }
        });
    }

    /**
     * Common onclick listener
     *
     * @param v view
     */
    @Override
    public void onClick(View v) {
        // Hides the keyboard for every click before the network check, so it is hidden even when
        // the action is refused.
        com_2.HidingSoftKeyBoard(v);
        // Resets this static flag before each user action is handled.
        ResponseInterceptor.isActivityClosed = false;

        // While offline no branch below runs, Help included; only the internetConn alert is shown.
        if (com_2.isNetworkAvailable()) {
            if (v == tvSubmitRollNo) {

                String rollNo = com_2.getTextFromView(etRollNo);
                if (rollNo.isEmpty()) {
                    com_2.showAlertDialogOK(com_2.getString(R.string.strLogin_Empty_RollId));
                } else {
                    // Copies the roll number into the header shown in llRollNoChange, so the later
                    // password and OTP steps display the number being used.
                    tvRollNumber.setText(rollNo);
                    // The presenter decides the next step and answers through
                    // showPasswordEntryView or processGetOtpAskPassword.
                    getPasswordConfigs(rollNo);
                }

            } else if (v == tvSignUp) {

                // Sign-up and forgot-password lead to the same roll-number-plus-OTP view.
                showSignupForgotViews();

            } else if (v == tvChangeRollNo) {

                showInitialViews();

            } else if (v == tvForgotPass) {

                showSignupForgotViews();

            } else if (v == tvSignIn) {

                String rollNo = com_2.getTextFromView(etRollNo);
                String pass = com_2.getTextFromView(etPass);

                // The roll number is checked before the password, so when both are empty only the
                // roll-number alert appears.
                if (rollNo.isEmpty()) {
                    com_2.showAlertDialogOK(com_2.getString(R.string.strLogin_Empty_RollId));
                } else if (pass.isEmpty()) {
                    com_2.showAlertDialogOK(com_2.getString(R.string.strLogin_Empty_Password));
                } else {
                    // false selects the password flow, so validateByPasswordOrOtp clears the OTP
                    // field before sending.
                    validateByPasswordOrOtp(false);
                }

            } else if (v == tvGetOtp || v == tvOtpResend) {

                String rollNo = com_2.getTextFromView(etRollNo);

                if (rollNo.isEmpty()) {
                    com_2.showAlertDialogOK(com_2.getString(R.string.strLogin_Empty_RollId));
                } else {
                    tvRollNumber.setText(rollNo);
                    // isResend is true only for tvOtpResend. The current showNewPasswordView is
                    // passed on, so a resend during the forgot-password flow stays in that flow.
                    getOTP(rollNo, v == tvOtpResend, showNewPasswordView);
                }

            } else if (v == tvSubmitOtp) {

                // The OTP must be non-empty and exactly four characters. "123" gives the
                // invalid-OTP alert, and "1234" goes on to validation.
                String otp = com_2.getTextFromView(etPinEntry);

                com_2.HidingSoftKeyBoard(etPinEntry);
                if (otp.isEmpty()) {
                    com_2.showAlertDialogOK(com_2.getString(R.string.strLogin_Empty_OTP));
                } else if (otp.length() != 4) {
                    com_2.showAlertDialogOK(com_2.getString(R.string.strLogin_Invalid_OTP));
                } else {
                    validateByPasswordOrOtp(true);
                }

            } else if (v == tvChangeToSignInView) {

                showPasswordViews();

            } else if (v == tvGetOtpButton) {

                // This button is visible only in the sign-up/forgot view, so it always asks for an
                // OTP with the new-password flow set to true.
                String rollNo = com_2.getTextFromView(etRollNo);

                if (rollNo.isEmpty()) {
                    com_2.showAlertDialogOK(com_2.getString(R.string.strLogin_Empty_RollId));
                } else {
                    tvRollNumber.setText(rollNo);
                    getOTP(rollNo, false, true);
                }

            } else if (v == tvBackToInitial) {

                showInitialViews();

            } else if (v == tvSubmitNewPassword) {

                String rollNo = com_2.getTextFromView(etRollNo);
                String newPass = com_2.getTextFromView(etNewPass);
                String confirmPass = com_2.getTextFromView(etConfirmNewPass);

                // Checks run in order: roll number, new password, confirmation, then equality. For
                // example, "abc1" with "abc2" passes the empty checks and stops at the mismatch
                // alert.
                if (rollNo.isEmpty()) {
                    com_2.showAlertDialogOK(com_2.getString(R.string.strLogin_Empty_RollId));
                } else if (newPass.isEmpty()) {
                    com_2.showAlertDialogOK(com_2.getString(R.string.strLogin_Empty_Password));
                } else if (confirmPass.isEmpty()) {
                    com_2.showAlertDialogOK(com_2.getString(R.string.strLogin_Empty_ConfirmPassword));
                } else if (!newPass.equals(confirmPass)) {
                    com_2.showAlertDialogOK(com_2.getString(R.string.strLogin_Invalid_NewPassword));
                } else {
                    updateNewPassword();
                }
            }else if(v == tvHelp) {
                // The second argument is false here and true in startWelcomeActivity and onStart.
                com_2.gotoNextActivity(new Intent(context, LoginFAQs.class), false);
            }
        } else {
            com_2.showAlertDialogOK(getResources().getString(R.string.internetConn));
        }
    }


    /**
     * Showing initial enter roll no layout
     */
    private void showInitialViews() {
        // Resets to the first step. The flow flag goes back to the plain login, every secret field
        // is emptied, and etRollNo keeps its text so the user can edit it.
        showNewPasswordView = false;
        llRollNoEntry.setVisibility(View.VISIBLE);
        llRollNoEntryInner.setVisibility(View.VISIBLE);
        llRollNoChange.setVisibility(View.GONE);
        llPassEntry.setVisibility(View.GONE);
        llOtpEntry.setVisibility(View.GONE);
        llOtpEntryInner.setVisibility(View.GONE);
        llNewPassEntry.setVisibility(View.GONE);
        tvGetOtpButton.setVisibility(View.GONE);
        tvBackToInitial.setVisibility(View.GONE);
        etPass.setText("");
        etPinEntry.setText("");
        etNewPass.setText("");
        etConfirmNewPass.setText("");
        // A null tag makes updateNewPassword do nothing until showNewPasswordEntryLayout stores
        // fresh server data again.
        tvSubmitNewPassword.setTag(null);
    }

    /** Show password entry views
     */
    private void showPasswordViews() {
        llRollNoEntry.setVisibility(View.GONE);
        llRollNoEntryInner.setVisibility(View.GONE);
        llRollNoChange.setVisibility(View.VISIBLE);
        llPassEntry.setVisibility(View.VISIBLE);
        llOtpEntry.setVisibility(View.GONE);
        llOtpEntryInner.setVisibility(View.GONE);
        llNewPassEntry.setVisibility(View.GONE);
        tvGetOtpButton.setVisibility(View.GONE);
        tvBackToInitial.setVisibility(View.GONE);
        // The timer is cancelled and set to null, so it stops updating the hidden OTP view and a
        // later showOTPLayout starts a new 60-second count.
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
            myCountDownTimer = null;
        }
    }

    /**
     * Show views for signup and forgot password
     */
    private void showSignupForgotViews() {
        // Keeps the outer roll-number container, hides its inner part and shows the get-OTP and
        // back buttons, so the user can only request an OTP or go back.
        llRollNoEntry.setVisibility(View.VISIBLE);
        llRollNoEntryInner.setVisibility(View.GONE);
        llRollNoChange.setVisibility(View.GONE);
        llPassEntry.setVisibility(View.GONE);
        llOtpEntry.setVisibility(View.GONE);
        llOtpEntryInner.setVisibility(View.GONE);
        llNewPassEntry.setVisibility(View.GONE);
        tvGetOtpButton.setVisibility(View.VISIBLE);
        tvBackToInitial.setVisibility(View.VISIBLE);
    }

    /**
     * Showing OTP views
     */
    private void showOtpViews() {
        llRollNoEntry.setVisibility(View.GONE);
        llRollNoEntryInner.setVisibility(View.GONE);
        llRollNoChange.setVisibility(View.VISIBLE);
        llPassEntry.setVisibility(View.GONE);
        llOtpEntry.setVisibility(View.VISIBLE);
        // In the new-password flow the inner OTP area stays hidden; the plain OTP login shows it.
        if (showNewPasswordView) {
            llOtpEntryInner.setVisibility(View.GONE);
        } else {
            llOtpEntryInner.setVisibility(View.VISIBLE);
        }
        llNewPassEntry.setVisibility(View.GONE);
        tvGetOtpButton.setVisibility(View.GONE);
        tvBackToInitial.setVisibility(View.GONE);
        // Resend stays disabled until MyCountDownTimer.onFinish makes it clickable again.
        tvOtpResend.setClickable(false);
    }

    /**
     * Showing New Password views
     */
    private void showNewPasswordViews() {
        llRollNoEntry.setVisibility(View.GONE);
        llRollNoEntryInner.setVisibility(View.GONE);
        llRollNoChange.setVisibility(View.VISIBLE);
        llPassEntry.setVisibility(View.GONE);
        llOtpEntry.setVisibility(View.GONE);
        llOtpEntryInner.setVisibility(View.GONE);
        llNewPassEntry.setVisibility(View.VISIBLE);
        tvGetOtpButton.setVisibility(View.GONE);
        tvBackToInitial.setVisibility(View.GONE);
    }

    /**
     * Getting Password Config Details
     *
     * @param rollNumber Roll number
     */
    private void getPasswordConfigs(String rollNumber) {
        presenter.getPasswordConfigs(rollNumber);
    }

    /**
     * Sending Otp Request to the server
     *
     * @param rollNumber          Roll number
     * @param isResend            true, if it is a otp resend process
     * @param showNewPasswordView If otp is after user forgot password
     */
    private void getOTP(String rollNumber, boolean isResend, boolean showNewPasswordView) {
        // The showNewPasswordView argument shadows the field. Whatever is passed here goes to the
        // presenter, and the presenter later reports it back through showOTPLayout.
        presenter.getOtpProcess(rollNumber, isResend, showNewPasswordView);
    }

    /**
     * Runs the captcha validation before validating the login
     *
     * @param otpFlow if it is an otp flow
     */
    private void validateByPasswordOrOtp(boolean otpFlow) {
        // The progress dialog covers the captcha check, and each of the three listener outcomes
        // dismisses it.
        mProgressDialog.show();
        CaptchaValidation captchaValidation = new CaptchaValidation(this, context);
        captchaValidation.setListener(new CaptchaValidation.CaptchaValidationListener() {
            @Override
            public void validationSuccess() {
                mProgressDialog.dismiss();
                // Empties the credential of the other flow, so the presenter receives only one of
                // them. The OTP flow sends an empty password, and the password flow sends an empty
                // OTP.
                if (otpFlow) {
                    etPass.setText("");
                } else {
                    etPinEntry.setText("");
                }
                String username = com_2.getTextFromView(etRollNo);
                String password = com_2.getTextFromView(etPass);
                String otp = com_2.getTextFromView(etPinEntry);

                // The field value tells the presenter whether this OTP belongs to the
                // forgot-password flow, which can lead to showNewPasswordEntryLayout.
                presenter.validateAndGetUserDetails(username, otp, password, showNewPasswordView);
            }

            @Override
            public void validationFailed(String message) {
                mProgressDialog.dismiss();
                com_2.showAlertDialogOK(message);
            }

            @Override
            public void validationCancelled() {
                mProgressDialog.dismiss();
            }
        });
        // Started after setListener, so every outcome reaches the callbacks above.
        captchaValidation.verify();
    }

    /**
     * Update New Password on the server
     */
    private void updateNewPassword() {
        String rollNumber = com_2.getTextFromView(etRollNo);
        String newPass = com_2.getTextFromView(etNewPass);

        // Without a stored tag, pressing submit makes no request and shows nothing.
        if (tvSubmitNewPassword.getTag() != null) {
            JSONObject data = null;
            String token = "";

            try {
                // If the cast or read throws, the exception is only printed: data stays null,
                // token stays empty, and the header sent is "Bearer " with nothing after it.
                // optString also returns an empty string when the key is missing.
                data = (JSONObject) tvSubmitNewPassword.getTag();
                token = data.optString("token");
            } catch (Exception e) {
                e.printStackTrace();
            }


            presenter.updateNewPassword("Bearer " + token, rollNumber, newPass, data);
        }
    }

    /**
     * Show password entry view
     */
    @Override
    public void showPasswordEntryView() {
        showPasswordViews();
    }

    /**
     * Requests an otp for the new password flow
     */
    @Override
    public void processGetOtpAskPassword() {
        // Reads the roll number again from the field and asks for a first OTP (not a resend) in
        // the new-password flow.
        getOTP(com_2.getTextFromView(etRollNo), false, true);
    }

    /**
     * login success callback
     *
     * @param message success message
     */
    @Override
    public void loginSuccessFull(String message) {
        // The timer is cancelled but the field keeps its reference. The success message is shown
        // in an OK dialog, and this method starts no navigation itself.
        com_2.setAmplitude(true, "Logged_In");
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
        }
        com_2.showAlertDialogOK(message);

    }

    /**
     * login failed callback
     *
     * @param message failed message
     */
    @Override
    public void loginErrorResponse(String message) {
        // An empty message is dropped with no dialog.
        if (message.length() > 0) {
            com_2.showAlertDialogOK(message);
        }
    }

    /**
     * Login failed after multiple attempts
     *
     * @param message failed message
     */
    @Override
    public void loginErrorMultiAttempts(String message) {
        // Both credential fields are cleared, and confirming the dialog goes back to the
        // roll-number step.
        etPass.setText("");
        etPinEntry.setText("");
        com_2.showAlertDialogOKWithListener(message, new Common_Functions.FuncUtilsCommunicator() {
            @Override
            public void onYesClicked(int actionType) {
                showInitialViews();
            }

            @Override
            public void onNoClicked(int actionType) {

            }
        });
    }

    /**
     * Login failed
     *
     * @param message failed message
     */
    @Override
    public void loginUnSuccessFull(String message) {
        etPass.setText("");
        etPinEntry.setText("");
        com_2.showAlertDialogOK(message);
    }

    /**
     * Show OTP layout based on show new password or simple
     *
     * @param maskedMobileNumber  otp hint text
     * @param showNewPasswordView true, if otp after forgot password
     */
    @Override
    public void showOTPLayout(String maskedMobileNumber, boolean showNewPasswordView) {
        // Stored before showOtpViews, which reads the field to decide whether llOtpEntryInner is
        // shown.
        this.showNewPasswordView = showNewPasswordView;
        showOtpViews();
        tvOtpHint.setText(maskedMobileNumber);
        etPinEntry.setText("");
        etPinEntry.requestFocus();

        // Any earlier countdown is cancelled, so a resend restarts the count from the full time.
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
            myCountDownTimer = null;
        }

        // Counts down 60 000 ms with a tick every 1 000 ms. onTick updates the label, and onFinish
        // enables resend.
        myCountDownTimer = new MyCountDownTimer(60000, 1000);
        myCountDownTimer.start();
    }

    /**
     * Show new password layout fpr entering new password
     *
     * @param data server data for further use
     */
    @Override
    public void showNewPasswordEntryLayout(JSONObject data) {
        // The tag carries the server JSON, including its "token" value, until updateNewPassword
        // reads it or showInitialViews clears it.
        tvSubmitNewPassword.setTag(data);
        showNewPasswordViews();
    }

    /**
     * Saving user details
     *
     * @param token                    access token
     * @param refreshToken             refresh token
     * @param userId                   userId
     * @param userName                 user name
     * @param userRollNo               user roll number
     * @param userTempDept             user department
     * @param departCamUnivId          Department campus university id
     * @param departUnivId             Department university id
     * @param semesterId               semester id
     * @param sectionId                section id
     * @param userCollegeName          user college name
     * @param userCollegeId            user college id
     * @param activeStatus             active status of the user
     * @param reasonForDeactivateInfo reason for the expiry if it is not active
     */
    @Override
    public void saveUserDetails(String token, String refreshToken, String userId, String userName, String userRollNo,
                                String userTempDept, String departCamUnivId, String departUnivId, String semesterId,
                                String sectionId, String userCollegeName, String userCollegeId, int activeStatus,
                                String reasonForDeactivateInfo) {
        // The roll number saved comes from the text field, not from the userRollNo parameter, and
        // is stored upper-cased with Locale.ROOT.
        String strFinalRollNo = com_2.getTextFromView(etRollNo);

        // The stored and incoming user ids are compared ignoring case. A different user triggers
        // DeleteTableRecentlyViewed before anything is saved.
        if (!Common_SharedPreferences.readUserIdFor().equalsIgnoreCase(userId)) {
            com_2.DeleteTableRecentlyViewed();
        }

        // The deactivation check applies only when the active_status_is string resource equals
        // "0". Then an activeStatus of 0 shows the expiry dialog and returns before any token is
        // stored.
        if (getResources().getString(R.string.active_status_is).equalsIgnoreCase("0")) {
            if (activeStatus == 0) {
                exitApp(reasonForDeactivateInfo);
                return;
            }
        }

        try {
            // Runs only when the flag is on, the id list is not empty and userCollegeId is not
            // empty. Ids are compared as text, so college id 12 matches "12". With an empty
            // userCollegeId, or if an exception is caught, the login continues.
            if (ConfigValues.NEED_COLLEGE_ID_VALIDATION) {
                boolean isExist = false;
                if (Constants.getCollegeIds().length > 0) {
                    if (!userCollegeId.isEmpty()) {
                        Log.d("IDS_", Arrays.toString(Constants.getCollegeIds()));
                        for (int collegeID : Constants.getCollegeIds()) {
                            if (userCollegeId.equalsIgnoreCase("" + collegeID)) {
                                Log.d("IDS_MATCH", "Matched");
                                isExist = true;
                                break;
                            }
                        }
                        if (!isExist) {
                            com_2.showAlertDialogOK("You are not a authorized person! Please enter valid credentials!");
                            return;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both tokens are stored with the "Bearer " prefix, so later readers of getToken get the
        // full header value.
        Common_SharedPreferences.setToken("Bearer " + token);
        Common_SharedPreferences.setRefreshToken("Bearer " + refreshToken);
        Common_SharedPreferences.writeUserId(userId);
        Common_SharedPreferences.writeUserRollNo(strFinalRollNo.toUpperCase(Locale.ROOT));
        Common_SharedPreferences.writeUserName(userName);
        Common_SharedPreferences.writeTempDepartment(userTempDept);
        // These two writes decide routing in onStart: after this, a new start goes to
        // HomeActivity.
        Common_SharedPreferences.setFirstTime("0");
        Common_SharedPreferences.writeCollegeName(userCollegeName);
        Common_SharedPreferences.writeCollegeUnivDegreeDeptId(departCamUnivId);
        Common_SharedPreferences.writeUnivDegreeDeptId(departUnivId);
        Common_SharedPreferences.writeSemesterId(semesterId);
        Common_SharedPreferences.writeSectionId(sectionId);
        Common_SharedPreferences.setFirstTimeLaunch(false);

        // The installed versionName is saved through writeForceLogOut. If the package lookup
        // fails, only the stack trace is printed.
        PackageManager pm = this.getPackageManager();
        PackageInfo packageInfo;

        try {
            packageInfo = pm.getPackageInfo(this.getPackageName(), 0);
            Common_SharedPreferences.writeForceLogOut(packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Comes after setToken, because the hash input is the Android id joined with the stored
        // "Bearer ..." token, so each new token gives a different device id.
        final String deviceID = Common_Functions.MD5(com_2.getAndroidId() + Common_SharedPreferences.getToken());

        if (com_2.isNetworkAvailable()) {
            // The FCM token fetch started in onCreate is asynchronous and may not have finished.
            // With no push token stored yet, registration waits until the FCM progress dialog
            // closes and reads the token at that point.
            if (Common_SharedPreferences.readPushToekn().isEmpty()) {
                new CustomProgressDialogForFCM(context).setListener(new CustomProgressDialogForFCM.CloseListener() {
                    @Override
                    public void onClosed() {
                        presenter.addPushDevice(Common_SharedPreferences.getToken(), deviceID, Common_SharedPreferences.readPushToekn());
                    }
                }).show();
            } else {
                presenter.addPushDevice(Common_SharedPreferences.getToken(), deviceID, Common_SharedPreferences.readPushToekn());
            }
        } else {
            // Offline, the preferences above have already been written, and confirming the alert
            // closes this activity without registering the push device.
            com_2.showAlertDialogOKWithListener(getResources().getString(R.string.internetConn),
                    new Common_Functions.FuncUtilsCommunicator() {
                        @Override
                        public void onYesClicked(int actionType) {
                            finish();
                        }

                        @Override
                        public void onNoClicked(int actionType) {

                        }
                    });
        }
    }

    @Override
    public void onRootTokenExpired() {

    }

    /**
     * Launching welcome activity for the student
     */
    @Override
    public void startWelcomeActivity() {
        // Setting this flag stops checkAndClearBasedOnFCM from wiping tables and preferences the
        // next time this activity is created.
        Common_SharedPreferences.setIsFCMUpdated(true);
        com_2.Toast_Short(getResources().getString(R.string.kWelcomBack));
        com_2.gotoNextActivity(new Intent(context, WelcomeActivity.class), true);
    }

    /**
     * Entered OTP is invalid
     */
    @Override
    public void enterValidOTP() {
        etPass.setText("");
        etPinEntry.setText("");
        // Behaves like loginErrorMultiAttempts but with a fixed "Invalid OTP!" text, and it
        // returns to the roll-number step on confirmation.
        com_2.showAlertDialogOKWithListener("Invalid OTP!", new Common_Functions.FuncUtilsCommunicator() {
            @Override
            public void onYesClicked(int actionType) {
                showInitialViews();
            }

            @Override
            public void onNoClicked(int actionType) {

            }
        });
    }

    /**
     * Login expired
     * @param forceLogOutMessage expire message
     */
    @Override
    public void loginExpired(final String forceLogOutMessage) {
        com_2.LoginExpired(forceLogOutMessage);
    }

    /**
     * Fetches the current firebase token and stores it
     */
    private void fcmTokenRefresh() {
        // The callback runs after the token request completes. Only a successful result is stored,
        // and a failure is just logged.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            if (!task.isSuccessful()) {
                Log.w("FCM_", "Fetching FCM registration token failed", task.getException());
                return;
            }

            String deviceToken = task.getResult();

            Log.d("FCM_", "Token(Login) received");
            // Calls init again before writing, so the preferences are set up whenever the callback
            // runs.
            Common_SharedPreferences.init(context);
            Common_SharedPreferences.writePushToken(deviceToken);
        });
    }

    /**
     * Exit app due to expiry of the account
     * @param reasonforExpiry reason for expiry
     */
    private void exitApp(String reasonforExpiry) {
        // The dialog title joins the app name and the alert title with a space. Confirming it
        // closes the activity, and -1 is passed as the action type.
        com_2.showAlertDialogExpiry(context, context.getString(R.string.app_name_override) + " " + context.getString(R.string.strAlertTitle), reasonforExpiry,
                new Common_Functions.FuncUtilsCommunicator() {
                    @Override
                    public void onYesClicked(int actionType) {
                        finish();
                    }

                    @Override
                    public void onNoClicked(int actionType) {

                    }
                }, -1);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.i(TAG, "Activity OnStart!");
        // After saveUserDetails, isFirstTimeLaunch is false and getFirstTime is "0", so every
        // later start of this screen goes straight to HomeActivity. Any other stored value opens
        // WelcomeActivity, and a first launch stays here.
        if (!Common_SharedPreferences.isFirstTimeLaunch()) {
            Log.d(TAG, "After SuccessFull Login!");
            if (Common_SharedPreferences.getFirstTime().equals("0")) {
                Log.d(TAG, "Welcome screen already visited!");
                com_2.gotoNextActivity(new Intent(context, HomeActivity.class), true);
            } else {
                Log.d(TAG, "Opening Welcome screen!");
                com_2.gotoNextActivity(new Intent(context, WelcomeActivity.class), true);
            }
        } else {
            Log.v(TAG, "Starting Login process!");
        }
    }

    /**
     * True only during the 2-second window after a first back press.
     */
    boolean doubleBackToExitPressedOnce = false;

    @Override
    public void onBackPressed() {
        // A second press inside the window runs the normal back behaviour. The first press only
        // sets the flag and shows a toast.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }

        doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

        // Clears the flag after 2 000 ms, so presses more than two seconds apart each only show
        // the toast again.
        new Handler(Looper.getMainLooper()).postDelayed(() -> doubleBackToExitPressedOnce = false, 2000);
    }

    protected void checkAndClearBasedOnFCM() {
        // Until startWelcomeActivity has set the FCM-updated flag, every onCreate deletes the
        // tables, the shared preferences and the app cache.
        if (!Common_SharedPreferences.isFCMUpdated()) {
            com_2.DeleteTable();
            Common_SharedPreferences.clearData();
            Common_Functions.deleteCache(context);
        }
    }

    /**
     * Countdown timer class to show count dow of the otp available time
     */
    public class MyCountDownTimer extends CountDownTimer {

        /**
         * The activity always builds this with 60 000 ms total and 1 000 ms steps.
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long milliSecondsRemained) {
            // Integer division truncates the time. 9 500 ms becomes 9, shown in red as "00 : 09",
            // while 15 000 ms becomes 15, shown in gray_dark as "00 : 15". Values under ten get a
            // leading zero so the label keeps two digits.
            int secondsRemained = (int) (milliSecondsRemained / 1000);
            if (secondsRemained < 10)
                tvOtpCountdownTimer.setTextColor(getResources().getColor(R.color.red));
            else tvOtpCountdownTimer.setTextColor(getResources().getColor(R.color.gray_dark));

            if (secondsRemained < 10) {
                tvOtpCountdownTimer.setText("00 : 0" + secondsRemained);
            } else {
                tvOtpCountdownTimer.setText("00 : " + secondsRemained);
            }
        }


        @Override
        public void onFinish() {
            // At the end the label shows zero, and resend becomes clickable and takes
            // colorPrimary, undoing the disabled state set in showOtpViews.
            tvOtpCountdownTimer.setText("00 : 00");
            tvOtpResend.setClickable(true);
            tvOtpResend.setTextColor(getResources().getColor(R.color.colorPrimary));
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The progress dialog is dismissed every time the activity resumes, so one left open by
        // validateByPasswordOrOtp does not stay on screen.
        mProgressDialog.dismiss();
    }
}
