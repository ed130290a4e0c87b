/*
 * Drives the student login screen through its steps: roll-number entry, then sign-in by password
 * or OTP, and a sign-up/forgot branch that ends in setting a new password after an OTP check.
 * onClick checks the typed fields and hands each request to a LoginContract.Presenter. The
 * presenter answers through the View methods here, which switch which layout groups are visible,
 * store the user's session in shared preferences and move on to the next screen. The steps share
 * three pieces of state: the showNewPasswordView flag, the JSON tag held on tvSubmitNewPassword,
 * and the OTP countdown timer. onStart skips the screen when preferences show that a login was
 * already saved.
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
import in.welsavio.edwiselystudent.Presenter.LoginPresenter;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Ui.PinEntryEditText;
import in.welsavio.edwiselystudent.Utils.AmplitudeUtils;
import in.welsavio.edwiselystudent.Utils.Common_Functions;
import in.welsavio.edwiselystudent.Utils.Common_SharedPreferences;

import java.util.Locale;

import org.json.JSONObject;

/**
 * Screen for login process
 */

public class LoginActivityNew extends BaseActivity implements View.OnClickListener, LoginContract.View {
    /**
     * Log tag used by the onStart messages.
     */
    private static final String TAG = "Login_";

    /**
     * Countdown for the OTP resend window. showOTPLayout creates it, showPasswordViews cancels it
     * and sets it back to null, and loginSuccessFull cancels it; it is null when no OTP step has
     * been started.
     */
    MyCountDownTimer myCountDownTimer;
    LoginContract.Presenter presenter;
    /**
     * Marks the current OTP step as part of the new-password flow. showOTPLayout sets it from the
     * presenter's argument and showInitialViews resets it to false. It is sent to the presenter
     * with OTP requests and validation, and showOtpViews uses it to hide the inner OTP block.
     */
    boolean showNewPasswordView = false;
    /**
     * Set by the first back press and cleared by a runnable posted for 2 seconds later; a second
     * press inside that window exits.
     */
    boolean doubleBackToExitPressedOnce = false;

    LinearLayout llRollNoEntry, llOtpEntry, llPassEntry, llNewPassEntry;
    LinearLayout llRollNoEntryInner, llOtpEntryInner, llRollNoChange;

    EditText etRollNo, etPass, etNewPass, etConfirmNewPass;
    PinEntryEditText etPinEntry;
    TextView tvSubmitRollNo, tvSubmitOtp, tvSubmitNewPassword;
    TextView tvSignUp, tvRollNumber, tvGetOtpButton, tvChangeRollNo, tvForgotPass, tvSignIn;
    TextView tvGetOtp, tvOtpHint, tvOtpCountdownTimer, tvOtpResend, tvChangeToSignInView, tvBackToInitial, tvHelp;
    TextInputLayout tILConfirmNewPass, tILNewPass, tILPass, tILRollNo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, so this runs first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.login_with_pass_activity);

        // Preferences are initialised here because onStart, which runs after onCreate, and the
        // later callbacks read and write them.
        Common_SharedPreferences.init(context);

        presenter = new LoginPresenter();
        // The activity is passed as both init arguments; the presenter reports back through the
        // LoginContract.View methods below.
        presenter.init(this, this);

        // The token arrives asynchronously and is stored when it does; saveUserDetails later reads
        // it through readPushToekn for device registration.
        fcmTokenRefresh();

        initView();

        // Any "open_source" extra, whatever its value, counts as a notification open for
        // analytics; otherwise the open is logged as "cold".
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("open_source")) {
            AmplitudeUtils.setLoginScreenOpenEvent("notification", Common_Functions.getBrightnessCurrentMode(context));
        } else {
            AmplitudeUtils.setLoginScreenOpenEvent("cold", Common_Functions.getBrightnessCurrentMode(context));
        }

    }

    @Override
    public void initView() {
        // Every field is bound before showInitialViews runs, because that method touches most of
        // them; listeners are attached afterwards, and the OTP watcher is attached last.
        llRollNoEntry = (findViewById(R.id.ll_roll_no_entry));
        llRollNoEntryInner = (findViewById(R.id.ll_roll_no_entry_inner));
        llRollNoChange = (findViewById(R.id.ll_roll_no_change));
        llPassEntry = (findViewById(R.id.ll_pass_entry));
        llOtpEntry = (findViewById(R.id.ll_otp_entry));
        llOtpEntryInner = (findViewById(R.id.ll_otp_entry_inner));
        llNewPassEntry = (findViewById(R.id.ll_new_pass));

        tILRollNo = (findViewById(R.id.til_roll_number));
        tILPass = (findViewById(R.id.til_login_pass));
        tILNewPass = (findViewById(R.id.til_new_pass));
        tILConfirmNewPass = (findViewById(R.id.til_confirm_new_pass));

        etRollNo = (findViewById(R.id.et_roll_number));
        etPass = (findViewById(R.id.et_login_pass));
        etNewPass = (findViewById(R.id.et_new_pass));
        etConfirmNewPass = (findViewById(R.id.et_confirm_new_pass));

        etPinEntry = (findViewById(R.id.et_pin_entry));

        tvSubmitRollNo = (findViewById(R.id.tv_continue_roll_no));
        tvSignUp = (findViewById(R.id.tv_signup));
        tvRollNumber = (findViewById(R.id.tv_roll_number));
        tvChangeRollNo = (findViewById(R.id.tv_change_roll_no));
        tvForgotPass = (findViewById(R.id.tv_forgot_password));
        tvSignIn = (findViewById(R.id.tv_sign_in));

        tvGetOtp = (findViewById(R.id.tv_get_otp));
        tvOtpHint = (findViewById(R.id.tv_otp_hint));
        tvOtpCountdownTimer = (findViewById(R.id.tv_counter_time));
        tvOtpResend = (findViewById(R.id.tv_otp_resend));
        tvSubmitOtp = (findViewById(R.id.tv_submit_otp));
        tvChangeToSignInView = (findViewById(R.id.tv_change_to_sign_in));

        tvGetOtpButton = (findViewById(R.id.tv_get_otp_button));
        tvBackToInitial = (findViewById(R.id.tv_back_to_initial));
        tvSubmitNewPassword = (findViewById(R.id.tv_submit_new_pass));
        tvHelp = (findViewById(R.id.tv_login_help));

        showInitialViews();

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

        setUpOtpListener();
    }

    //SetupPinEntrySubmit
    private void setUpOtpListener() {
        // Submits automatically once the PIN field holds exactly 4 characters, so typing "1234"
        // validates on the fourth digit with no tap on tvSubmitOtp. Clearing the field with
        // setText("") also fires this watcher, but a length of 0 does not submit.
        etPinEntry.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                if (s.toString().length() == 4) {
                    commonFunctions.HidingSoftKeyBoard(etPinEntry);
                    validateByPasswordOrOtp(true);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    @Override
    public void onClick(View view) {

        // The keyboard is hidden and the network is checked before any branch, so every button,
        // including help and the plain view switches, does nothing but show the alert while
        // offline.
        commonFunctions.HidingSoftKeyBoard(view);

        if (!commonFunctions.isNetworkAvailable()) {
            commonFunctions.showAlertDialogOK(getResources().getString(R.string.internetConn));
            return;
        }

        // Continue copies the roll number into tvRollNumber, shown in the change row, and asks the
        // presenter for that roll number's password settings; the outcome comes back through the
        // View callbacks.
        if (view == tvSubmitRollNo) {
            String rollNo = commonFunctions.getTextFromView(etRollNo);
            if (rollNo.isEmpty()) {
                commonFunctions.showAlertDialogOK(commonFunctions.getString(R.string.strLogin_Empty_RollId));
            } else {
                tvRollNumber.setText(rollNo);
                getPasswordConfigs(rollNo);
            }
        } else if (view == tvSignUp) {
            // Sign-up and forgot-password lead to the same view: the roll-number field with a Get
            // OTP button.
            showSignupForgotViews();
        } else if (view == tvChangeRollNo) {
            showInitialViews();
        } else if (view == tvForgotPass) {
            showSignupForgotViews();
        } else if (view == tvSignIn) {
            // Checks run in order, roll number and then password, and only the first empty field
            // is reported.
            String rollNo = commonFunctions.getTextFromView(etRollNo);
            String password = commonFunctions.getTextFromView(etPass);
            if (rollNo.isEmpty()) {
                commonFunctions.showAlertDialogOK(commonFunctions.getString(R.string.strLogin_Empty_RollId));
            } else if (password.isEmpty()) {
                commonFunctions.showAlertDialogOK(commonFunctions.getString(R.string.strLogin_Empty_Password));
            } else {
                validateByPasswordOrOtp(false);
            }
        } else if (view == tvGetOtp || view == tvOtpResend) {
            // Get OTP and Resend share this path; isResend is true only for Resend, and the
            // current flag is passed so a resend stays in the same flow.
            String rollNo = commonFunctions.getTextFromView(etRollNo);
            if (rollNo.isEmpty()) {
                commonFunctions.showAlertDialogOK(commonFunctions.getString(R.string.strLogin_Empty_RollId));
            } else {
                tvRollNumber.setText(rollNo);
                getOTP(rollNo, view == tvOtpResend, showNewPasswordView);
            }
        } else if (view == tvSubmitOtp) {
            validateByPasswordOrOtp(true);
        } else if (view == tvChangeToSignInView) {
            showPasswordViews();
        } else if (view == tvGetOtpButton) {
            // The Get OTP button from the sign-up/forgot view always requests the OTP for the
            // new-password flow.
            String rollNo = commonFunctions.getTextFromView(etRollNo);
            if (rollNo.isEmpty()) {
                commonFunctions.showAlertDialogOK(commonFunctions.getString(R.string.strLogin_Empty_RollId));
            } else {
                tvRollNumber.setText(rollNo);
                getOTP(rollNo, false, true);
            }
        } else if (view == tvBackToInitial) {
            showInitialViews();
        } else if (view == tvSubmitNewPassword) {
            // Checks run in order: roll number, new password, confirmation, then match. For
            // example "abc1" against "abc2" shows the invalid-new-password message, and only when
            // all four pass is updateNewPassword called.
            String rollNo = commonFunctions.getTextFromView(etRollNo);
            String newPass = commonFunctions.getTextFromView(etNewPass);
            String confirmPass = commonFunctions.getTextFromView(etConfirmNewPass);
            if (rollNo.isEmpty()) {
                commonFunctions.showAlertDialogOK(commonFunctions.getString(R.string.strLogin_Empty_RollId));
            } else if (newPass.isEmpty()) {
                commonFunctions.showAlertDialogOK(commonFunctions.getString(R.string.strLogin_Empty_Password));
            } else if (confirmPass.isEmpty()) {
                commonFunctions.showAlertDialogOK(commonFunctions.getString(R.string.strLogin_Empty_ConfirmPassword));
            } else if (!newPass.equals(confirmPass)) {
                commonFunctions.showAlertDialogOK(commonFunctions.getString(R.string.strLogin_Invalid_NewPassword));
            } else {
                updateNewPassword();
            }
        } else if (view == tvHelp) {
            commonFunctions.gotoNextActivity(new Intent(context, LoginFAQs.class), false);
        }
    }

    /**
     * Resets to the roll-number step, clearing the flow flag, every secret field and the stored
     * JSON tag.
     */
    private void showInitialViews() {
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

        // Dropping the tag keeps updateNewPassword from sending a token left over from an earlier
        // OTP flow.
        tvSubmitNewPassword.setTag(null);
    }

    /**
     * Also stops the OTP timer, because this view can be reached from the OTP step through
     * tvChangeToSignInView.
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

        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
            myCountDownTimer = null;
        }
    }

    private void showSignupForgotViews() {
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
     * Shows the OTP step; in the new-password flow the inner OTP block stays hidden.
     */
    private void showOtpViews() {
        llRollNoEntry.setVisibility(View.GONE);
        llRollNoEntryInner.setVisibility(View.GONE);
        llRollNoChange.setVisibility(View.VISIBLE);

        llPassEntry.setVisibility(View.GONE);
        llOtpEntry.setVisibility(View.VISIBLE);
        if (showNewPasswordView) {
            llOtpEntryInner.setVisibility(View.GONE);
        } else {
            llOtpEntryInner.setVisibility(View.VISIBLE);
        }
        llNewPassEntry.setVisibility(View.GONE);

        tvGetOtpButton.setVisibility(View.GONE);
        tvBackToInitial.setVisibility(View.GONE);

        // Resend stays unclickable until MyCountDownTimer.onFinish turns it back on.
        tvOtpResend.setClickable(false);
    }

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


    private void getPasswordConfigs(String rollNo) {
        presenter.getPasswordConfigs(rollNo);
    }

    private void getOTP(String rollNo, boolean isResend, boolean forNewPasswordView) {
        presenter.getOtpProcess(rollNo, isResend, forNewPasswordView);
    }

    /**
     * Blanks the credential that is not in use, so typing a password and then submitting an OTP
     * sends only the OTP, and the other way round. Clearing etPinEntry fires its watcher with
     * length 0, which does not submit again.
     */
    private void validateByPasswordOrOtp(boolean byOtp) {
        if (byOtp) {
            etPass.setText("");
        } else {
            etPinEntry.setText("");
        }

        String rollNumber = commonFunctions.getTextFromView(etRollNo);
        String password = commonFunctions.getTextFromView(etPass);
        String otp = commonFunctions.getTextFromView(etPinEntry);

        presenter.validateAndGetUserDetails(rollNumber, otp, password, showNewPasswordView);
    }

    /**
     * Reads the login token from the JSON stored by showNewPasswordEntryLayout. With no tag,
     * nothing is sent. optString returns "" when "token" is missing, which leaves just "Bearer "
     * in front.
     */
    private void updateNewPassword() {
        String rollNo = commonFunctions.getTextFromView(etRollNo);
        String newPassword = commonFunctions.getTextFromView(etNewPass);
        JSONObject object = null;
        String loginToken = "";

        if (tvSubmitNewPassword.getTag() != null) {
            try {
                object = ((JSONObject) tvSubmitNewPassword.getTag());
                loginToken = object.optString("token");
            } catch (Exception e) {
                e.printStackTrace();
            }
            presenter.updateNewPassword("Bearer " + loginToken, rollNo, newPassword, object);
        }
    }

    @Override
    public void showPasswordEntryView() {
        showPasswordViews();
    }

    /**
     * Sends the presenter straight to OTP for the typed roll number, in the new-password flow.
     */
    @Override
    public void processGetOtpAskPassword() {
        String rollNumber = commonFunctions.getTextFromView(etRollNo);
        getOTP(rollNumber, false, true);
    }

    @Override
    public void loginSuccessFull(String successMessage) {
        commonFunctions.setAmplitude(true, "Logged_In");
        // The timer is cancelled but not set to null.
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
        }
        commonFunctions.showAlertDialogOK(successMessage);
    }

    @Override
    public void loginErrorResponse(String errorMessage) {
        // An empty message is dropped without a dialog.
        if (errorMessage.length() > 0)
            commonFunctions.showAlertDialogOK(errorMessage);
    }

    @Override
    public void loginErrorMultiAttempts(String message) {
        // Both credential fields are cleared, and OK in the dialog goes back to the roll-number
        // step.
        etPass.setText("");
        etPinEntry.setText("");
        commonFunctions.showAlertDialogOKWithListener(message, new Common_Functions.FuncUtilsCommunicator() {
            @Override
            public void onYesClicked(int requestCode) {
                showInitialViews();
            }

            @Override
            public void onNoClicked(int requestCode) {

            }
        });
    }

    @Override
    public void loginUnSuccessFull(String errorMessage) {
        etPass.setText("");
        etPinEntry.setText("");
        commonFunctions.showAlertDialogOK(errorMessage);
    }

    @Override
    public void showOTPLayout(String maskedMobileNumber, boolean showNewPasswordView) {
        // The flag is stored before showOtpViews, because that method reads it to decide the inner
        // block's visibility.
        this.showNewPasswordView = showNewPasswordView;
        showOtpViews();
        tvOtpHint.setText(maskedMobileNumber);

        etPinEntry.setText("");
        etPinEntry.requestFocus();

        //Start first count down timer
        if (myCountDownTimer != null) {
            // Any running timer is cancelled first so two timers cannot write to the same label;
            // the new one runs 60000 ms and ticks every 1000 ms.
            myCountDownTimer.cancel();
            myCountDownTimer = null;
        }
        myCountDownTimer = new MyCountDownTimer(60000, 1000);
        myCountDownTimer.start();
    }

    @Override
    public void showNewPasswordEntryLayout(JSONObject object) {
        // The JSON, from which updateNewPassword reads "token", stays as the button's tag until
        // submit or until showInitialViews clears it.
        tvSubmitNewPassword.setTag(object);
        showNewPasswordViews();
    }

    @Override
    public void saveUserDetails(String token, String refreshToken, String userId, String name,
                                String email, String tempDept, String oldDeptId, String deptId,
                                String semId, String sectionId, String collegeName,
                                String collegeId, int isPurchaseActive, String msg) {

        // When the incoming user id differs from the saved one, the recently-viewed table is
        // deleted so the earlier user's records do not carry over.
        if (!Common_SharedPreferences.readUserIdFor().equalsIgnoreCase(userId)) {
            commonFunctions.DeleteTableRecentlyViewed();
        }


        // The purchase check applies only when the build's active_status_is resource is "0"; then
        // an isPurchaseActive of 0 shows the expiry dialog and returns before anything is saved.
        if (getResources().getString(R.string.active_status_is).equalsIgnoreCase("0")) {
            if (isPurchaseActive == 0) {
                //Deactivate
                exitApp(msg);
                return;
            }
        }


        //Check if any application restrictions are applied
        try {
            //Check based on College Id Validation
            if (ConfigValues.NEED_COLLEGE_ID_VALIDATION && Constants.getCollegeIds().length > 0) {
                // The returned collegeId string must equal one of the configured ints written as
                // text: "12" matches 12, but "012" does not.
                int[] aCollegeIds = Constants.getCollegeIds();
                boolean isValid = false;
                for (int collegeID : aCollegeIds) {
                    if (collegeId.equalsIgnoreCase("" + collegeID)) {
                        isValid = true;
                        break;
                    }
                }

                //Check if college id is valid
                if (!isValid) {
                    commonFunctions.showAlertDialogOK("You are not a authorized person! Please enter valid credentials!");
                    return;
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The roll number comes from the field and is uppercased with Locale.ROOT so
        // locale-specific case rules do not change it.
        String uRollNo = commonFunctions.getTextFromView(etRollNo);

        // Both tokens are stored with the "Bearer " prefix, so the getToken value used for the
        // device hash and addPushDevice includes it.
        Common_SharedPreferences.setToken("Bearer " + token);
        Common_SharedPreferences.setRefreshToken("Bearer " + refreshToken);
        Common_SharedPreferences.writeUserId(userId);
        Common_SharedPreferences.writeUserRollNo(uRollNo.toUpperCase(Locale.ROOT));
        Common_SharedPreferences.writeUserName(name);
        Common_SharedPreferences.writeTempDepartment(tempDept);
        // Together with setFirstTimeLaunch(false) below, this is what onStart checks, so the next
        // start goes straight to HomeActivity.
        Common_SharedPreferences.setFirstTime("0");
        Common_SharedPreferences.writeCollegeName(collegeName);
        Common_SharedPreferences.writeCollegeUnivDegreeDeptId(oldDeptId);
        Common_SharedPreferences.writeUnivDegreeDeptId(deptId);
        Common_SharedPreferences.writeSemesterId(semId);
        Common_SharedPreferences.writeSectionId(sectionId);

        Common_SharedPreferences.setFirstTimeLaunch(false);

        PackageManager packageManager = getPackageManager();
        try {
            // The installed version name is saved with writeForceLogOut; a lookup failure is only
            // logged.
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            String version = packageInfo.versionName;
            Common_SharedPreferences.writeForceLogOut(version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The hash is MD5 of the Android ID joined with the stored bearer token, so it changes
        // with every new login token.
        final String DEVICEHASHID = Common_Functions.MD5(commonFunctions.getAndroidId() + Common_SharedPreferences.getToken());

        // Push-device registration is sent only when online; offline, the alert is shown and
        // registration is skipped.
        if (!commonFunctions.isNetworkAvailable()) {
            commonFunctions.showAlertDialogOK(getResources().getString(R.string.internetConn));
        } else {
            presenter.addPushDevice(Common_SharedPreferences.getToken(), DEVICEHASHID, Common_SharedPreferences.readPushToekn());
        }

    }

    @Override
    public void startWelcomeActivity() {
        // Shows the welcome-back toast and then opens WelcomeActivity.
        commonFunctions.Toast_Short(getResources().getString(R.string.kWelcomBack));
        //Go to welcome screen
        commonFunctions.gotoNextActivity(new Intent(context, WelcomeActivity.class), true);
    }

    @Override
    public void enterValidOTP() {
        commonFunctions.Toast_Short("Please enter a valid OTP");
        etPinEntry.setText("");
        etPinEntry.requestFocus();
    }

    @Override
    public void loginExpired(String expiredMessage) {
        commonFunctions.LoginExpired(expiredMessage);
    }

    @Override
    public void onRootTokenExpired() {
        //Token expired
    }

    private void fcmTokenRefresh() {
        // On failure the error is logged and nothing is stored. Preferences are initialised again
        // inside the callback before the token is written.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(task -> {
                    if (!task.isSuccessful()) {
                        Log.w("FCM_", "Fetching FCM registration token failed", task.getException());
                        return;
                    }

                    // Get new FCM registration token
                    String token = task.getResult();

                    Log.d("FCM_", "Token(Login) : " + token);

                    Common_SharedPreferences.init(context);
                    Common_SharedPreferences.writePushToken(token);
                });
    }

    private void exitApp(String expiredMessage) {
        // Tapping OK in the expiry dialog finishes this activity.
        commonFunctions.showAlertDialogExpiry(context, context.getString(R.string.app_name_override) + " " + context.getString(R.string.strAlertTitle), expiredMessage, new Common_Functions.FuncUtilsCommunicator() {
            @Override
            public void onYesClicked(int requestCode) {
                finish();
            }

            @Override
            public void onNoClicked(int requestCode) {

            }
        }, -1);
    }

    @Override
    protected void onStart() {
        // Runs on every start, not only the first. A cleared first-launch flag means
        // saveUserDetails has run; then a first-time value of "0" opens HomeActivity, and any
        // other value opens WelcomeActivity.
        super.onStart();

        Log.i(TAG, "Activity OnStart!");

        // check if it is first time launch
        if (!Common_SharedPreferences.isFirstTimeLaunch()) {
            Log.d(TAG, "After SuccessFull Login!");
            if (Common_SharedPreferences.getFirstTime().equals("0")) //if welcome panel is already visited
            {
                Log.d(TAG, "Welcome screen already visited!");
                //Open Home Activity
                commonFunctions.gotoNextActivity(new Intent(context, HomeActivity.class), true);
            } else {
                Log.d(TAG, "Opening Welcome screen!");
                //Open Welcome Activity
                commonFunctions.gotoNextActivity(new Intent(context, WelcomeActivity.class), true);
            }
        } else {
            Log.v(TAG, "Starting Login process!");
        }

    }


    @Override
    public void onBackPressed() {
        // The second press within the window hands over to the default back behaviour.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

        // Posted on the main looper so the reset runs on the UI thread 2000 ms later.
        new Handler(Looper.getMainLooper()).postDelayed(() ->
                doubleBackToExitPressedOnce = false, 2000);
    }

    /**
     * An inner, non-static class, so it can reach the activity's timer label and resend button
     * directly.
     */
    public class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Seconds are rounded down, so 59400 ms gives 59 and "00 : 59", while 9800 ms gives 9,
            // shown in red as "00 : 09" with the padding zero.
            int second = (int) (millisUntilFinished / 1000);
            if (second < 10) {
                tvOtpCountdownTimer.setTextColor(getResources().getColor(R.color.red));
                tvOtpCountdownTimer.setText("00 : 0" + second);
            } else {
                tvOtpCountdownTimer.setTextColor(getResources().getColor(R.color.gray_dark));
                tvOtpCountdownTimer.setText("00 : " + second);
            }
        }

        @Override
        public void onFinish() {
            // At the end the label shows zero, and Resend becomes clickable and takes the primary
            // colour.
            tvOtpCountdownTimer.setText("00 : 00");
            tvOtpResend.setClickable(true);
            tvOtpResend.setTextColor(getResources().getColor(R.color.colorPrimary));
        }
    }
}
