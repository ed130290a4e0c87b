/*
 * Runs the OTP login screen: it takes a roll id, asks the presenter for an OTP, shows a 4-digit
 * pin entry with a 60-second resend countdown, and on success stores the returned user details
 * before moving on. onCreate builds the views and a LoginPresenter, which reports back through the
 * LoginContract.View callbacks such as showOTPLayout, saveUserDetails and the error methods.
 * strRollId is captured when an OTP is requested and reused both when the pin is submitted and
 * when details are saved, so a send or resend click must come first. A push token is fetched at
 * start and written to preferences, and saveUserDetails reads a push token back to choose between
 * registering a device and going straight to the welcome screen.
 */
package in.welsavio.edwiselystudent.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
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

public class LoginActivityOld extends BaseActivity implements View.OnClickListener, LoginContract.View {

    public static final String LogoutPreferences = "LogoutPreferences";

    private ImageView img_newuser_login;
    private TextView issue;
    private EditText rollId;
    private TextView otpText;
    private TextView time;
    private TextView txtForgotPass;
    private TextView txtSignIn;
    private PinEntryEditText txtPinEntry;
    private ImageView otp_back;
    private RelativeLayout relativeLayout1;
    private RelativeLayout otpLayout;
    private RelativeLayout res_layout;
    private Common_Functions com;
    /**
     * False while the resend countdown is ticking; set back to true when it finishes and whenever
     * an OTP is submitted.
     */
    private boolean change = true;
    private Bundle bundle;
    /**
     * Roll id taken from the input at the last send or resend click; it is sent with the OTP and
     * saved upper-cased after a successful login.
     */
    private String strRollId = "";
    private String strOTP = "";
    private Context context;
    private TextView txtResend;
    private LinearLayout linearLayoutOTP;
    private MyCountDownTimer myCountDownTimer;
    private LoginContract.Presenter preseneter;
    private ImageView img_Login_Faq;
    private View tvLoginHelp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this precedes
        // setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_login);
        context = this;
        // Preferences are initialised before initializeViews, which reads them to decide whether
        // to skip this screen.
        Common_SharedPreferences.init(context);
        initializeViews();
        preseneter = new LoginPresenter();
        // The activity is passed both as the Context and as the LoginContract.View that receives
        // results.
        preseneter.init(this, this);
        fcmTokenRefresh();
        // Looked up here rather than in initializeViews; showOTPLayout and enterValidOTP rely on
        // it being set.
        txtPinEntry = (PinEntryEditText) findViewById(R.id.txt_pin_entry);
        txtPinEntry.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Also fires when showOTPLayout or enterValidOTP clears the field, but length 0 never
            // submits; only a length of exactly 4 does, e.g. typing the fourth digit of "1234".
            @Override
            public void afterTextChanged(Editable editable) {
                // Submit automatically once the 4-digit OTP is complete
                if (editable.toString().length() == 4) {
                    GotoNextScreen(editable.toString());
                }
            }
        });

        // The "open_source" extra marks a launch from a notification; any other start is logged as
        // "cold".
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("open_source")) {
            AmplitudeUtils.setLoginScreenOpenEvent("notification", Common_Functions.getBrightnessCurrentMode(context));
        } else {
            AmplitudeUtils.setLoginScreenOpenEvent("cold", Common_Functions.getBrightnessCurrentMode(context));
        }
    }

    /**
     * Hides the keyboard and submits the typed pin with the stored strRollId, not whatever the
     * roll id field holds now.
     */
    private void GotoNextScreen(String strOTP) {
        com.HidingSoftKeyBoard(LoginActivityOld.this);
        change = true;
        preseneter.submitOtpGetUserDetails(strRollId, strOTP);
    }

    private void initializeViews() {
        com = new Common_Functions(context);
        Common_SharedPreferences.init(getApplicationContext());
        // Once saveUserDetails has run, first-launch is false: getFirstTime "0" sends the user to
        // Home, any other value to Welcome, and the view setup below still runs.
        if (Common_SharedPreferences.isFirstTimeLaunch() == false) {
            if (Common_SharedPreferences.getFirstTime().equals("0")) {
                com.gotoNextActivity(new Intent(context, HomeActivity.class), true);
            } else {
                com.gotoNextActivity(new Intent(context, WelcomeActivity.class), true);
            }
        }
        res_layout = (RelativeLayout) findViewById(R.id.layout);
        relativeLayout1 = (RelativeLayout) findViewById(R.id.login1_relative);
        otpText = (TextView) findViewById(R.id.newUser_otp_code);
        issue = (TextView) findViewById(R.id.newUser_issue);
        time = (TextView) findViewById(R.id.counter_time);
        rollId = (EditText) findViewById(R.id.edt_Login_Number);
        otpLayout = (RelativeLayout) findViewById(R.id.layout_otp);
        img_newuser_login = (ImageView) findViewById(R.id.img_newuser_login);
        otp_back = (ImageView) findViewById(R.id.otp_back);
        txtResend = (TextView) findViewById(R.id.resend);
        img_Login_Faq = (ImageView)findViewById(R.id.img_login_faq);
        tvLoginHelp = findViewById(R.id.tvLoginHelp);
        // The FAQ icon is hidden but keeps its listener; tvLoginHelp opens the same FAQ screen.
        img_Login_Faq.setVisibility(View.INVISIBLE);
        img_newuser_login.setOnClickListener(this);
        otp_back.setOnClickListener(this);
        img_Login_Faq.setOnClickListener(this);
        tvLoginHelp.setOnClickListener(this);
        txtResend.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // The network check covers every click, so while offline even the back arrow and FAQ links
        // only show the connection alert.
        if (com.isNetworkAvailable()) {
            com.HidingSoftKeyBoard(v);
            if (v == img_newuser_login) {
                strRollId = com.getTextFromView(rollId);
                if (!strRollId.isEmpty()) {
                    // The second flag is false for a first request and true for resend; the third
                    // flag is false in both calls.
                    preseneter.getOtpProcess(strRollId, false, false);
                } else if (strRollId.isEmpty()) {
                    com.showAlertDialogOK(com.getString(R.string.strLogin_Empty_RollId));
                }
            } else if (v == txtResend) {
                strRollId = com.getTextFromView(rollId);
                if (!strRollId.isEmpty()) {
                    preseneter.getOtpProcess(strRollId, true, false);
                    // Resend stays greyed and unclickable until the countdown's onFinish
                    // re-enables it.
                    txtResend.setTextColor(getResources().getColor(R.color.gray_dark));
                    txtResend.setClickable(false);
                } else if (strRollId.isEmpty()) {
                    com.showAlertDialogOK(com.getString(R.string.strLogin_Empty_RollId));
                }
            } else if (v == otp_back) {
                ShowLoginLayout();
            } else if (v == img_Login_Faq || v == tvLoginHelp) {
                com.gotoNextActivity(new Intent(context, LoginFAQs.class), false);
            }
        } else {
            com.showAlertDialogOK(getResources().getString(R.string.internetConn));
        }
    }

    /**
     * Returns to the roll id form and cancels the countdown, nulling it so showOTPLayout starts a
     * fresh one next time.
     */
    private void ShowLoginLayout() {
        relativeLayout1.setVisibility(View.VISIBLE);
        otpLayout.setVisibility(View.GONE);
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
            myCountDownTimer = null;
        }
    }

    @Override
    public void initView() {

    }

    /**
     * Logs a "Logged_In" Amplitude event, stops the countdown and shows the server message.
     */
    @Override
    public void loginSuccessFull(String resultResponse) {
        com.setAmplitude(true, "Logged_In");
        myCountDownTimer.cancel();
        com.showAlertDialogOK(resultResponse);
    }

    @Override
    public void loginErrorResponse(String resultResponse) {
        com.showAlertDialogOK(resultResponse);
    }

    @Override
    public void loginErrorMultiAttempts(String resultResponse) {

    }

    @Override
    public void loginUnSuccessFull(String resultResponse) {
        com.showAlertDialogOK(resultResponse);
    }

    @Override
    public void showOTPLayout(String s, boolean isResend) {
        relativeLayout1.setVisibility(View.GONE);
        otpLayout.setVisibility(View.VISIBLE);
        otpText.setText(s);
        txtPinEntry.setText("");
        txtPinEntry.requestFocus();

        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
            myCountDownTimer = null;
        }
        // 60000 ms total with a tick every 1000 ms.
        myCountDownTimer = new MyCountDownTimer(60000, 1000);
        myCountDownTimer.start();
    }

    @Override
    public void processGetOtpAskPassword() {

    }

    @Override
    public void saveUserDetails(String token, String refreshToken, String user_id, String userName, String email, String department, String degreeStream
            , String degreeName, String semesterId, String sectionId, String collegeName, String collegeId, int finance_status, String finance_message) {
        // A different user id from the stored one clears the recently viewed table, so one user's
        // history is not shown to the next.
        if (!Common_SharedPreferences.readUserIdFor().equalsIgnoreCase(user_id)) {
            com.DeleteTableRecentlyViewed();
        }
        // When the active_status_is resource is "0" and finance_status is 0, the finance message
        // is shown in an exit dialog and nothing is saved.
        if (getResources().getString(R.string.active_status_is).equalsIgnoreCase("0") && finance_status == 0) {
            ExitApp(finance_message);
        } else {
            // Only users of the configured colleges may log in
            try {
                // Each configured int id is compared as text with collegeId; with ids {12, 40},
                // "40" passes and "041" fails and returns before saving. An exception here is only
                // printed, and saving continues.
                if (ConfigValues.NEED_COLLEGE_ID_VALIDATION && Constants.getCollegeIds().length > 0) {
                    boolean isvalidCollegeId = false;
                    for (int cid : Constants.getCollegeIds()) {
                        if (collegeId.equalsIgnoreCase(cid + "")) {
                            isvalidCollegeId = true;
                            break;
                        }
                    }
                    if (!isvalidCollegeId) {
                        com.showAlertDialogOK("You are not a authorized person! Please enter valid credentials!");
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Both tokens are stored with a "Bearer " prefix, and the deviceId below hashes the
            // Android id together with that prefixed token.
            Common_SharedPreferences.setToken("Bearer " + token);
            Common_SharedPreferences.setRefreshToken("Bearer " + refreshToken);
            Common_SharedPreferences.writeUserId(user_id);
            Common_SharedPreferences.writeUserRollNo(strRollId.toUpperCase(Locale.ROOT));
            Common_SharedPreferences.writeUserName(userName);
            Common_SharedPreferences.writeTempDepartment(department);
            // setFirstTime("0") and setFirstTimeLaunch(false) are the values initializeViews
            // checks to send a returning user straight to Home.
            Common_SharedPreferences.setFirstTime("0");
            Common_SharedPreferences.writeCollegeName(collegeName);
            Common_SharedPreferences.writeCollegeUnivDegreeDeptId(degreeStream);
            Common_SharedPreferences.writeUnivDegreeDeptId(degreeName);
            Common_SharedPreferences.writeSemesterId(semesterId);
            Common_SharedPreferences.writeSectionId(sectionId);
            Common_SharedPreferences.setFirstTimeLaunch(false);
            PackageManager manager1 = this.getPackageManager();
            PackageInfo info1 = null;
            try {
                info1 = manager1.getPackageInfo(
                        this.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // The installed versionName is stored through writeForceLogOut.
            Common_SharedPreferences.writeForceLogOut(info1.versionName);
            int len = token.length();
            String deviceId = Common_Functions.MD5(com.getAndroidId() + Common_SharedPreferences.getToken());
            // With no stored push token the user goes straight to Welcome; otherwise the presenter
            // registers the device, and offline the user stays here with an alert.
            if (Common_SharedPreferences.readPushToekn().isEmpty()) {
                startWelcomeActivity();
            } else {
                if (com.isNetworkAvailable()) {
                    preseneter.addPushDevice(Common_SharedPreferences.getToken(), deviceId, Common_SharedPreferences.readPushToekn());
                } else {
                    com.showAlertDialogOK(getResources().getString(R.string.internetConn));
                }
            }
        }
    }

    /**
     * Shows an expiry dialog titled with the app name and alert title; Yes finishes the activity,
     * No does nothing, and -1 is passed as the request code.
     */
    private void ExitApp(String msg) {
        com.showAlertDialogExpiry(
                context,
                context.getString(R.string.app_name_override) + " " + context.getString(R.string.strAlertTitle), //Title
                msg, //Message
                new Common_Functions.FuncUtilsCommunicator() {
                    @Override
                    public void onYesClicked(int reqcode) {
                        //Exit Closed Clicked
                        finish();

                    }

                    @Override
                    public void onNoClicked(int reqcode) {

                    }
                }, -1);
    }

    @Override
    public void startWelcomeActivity() {
        com.Toast_Short(getResources().getString(R.string.kWelcomBack));
        com.gotoNextActivity(new Intent(context, WelcomeActivity.class), true);
    }

    /**
     * Clears and refocuses the pin field so the user can type a new 4-digit code.
     */
    @Override
    public void enterValidOTP() {
        com.Toast_Short("Please enter a valid OTP");
        txtPinEntry.setText("");
        txtPinEntry.requestFocus();
    }

    @Override
    public void loginExpired(String resultResponse) {
        com.LoginExpired(resultResponse);
    }

    @Override
    public void onRootTokenExpired() {

    }

    /**
     * Inner, non-static class so the ticks can update the activity's time label and resend button.
     */
    public class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            change = false;
            // Integer seconds left: 9500 ms gives 9, shown red as "00 : 09"; 15000 ms gives "00 :
            // 15" in dark gray. Ten seconds and above stay gray.
            int seconds = (int) (millisUntilFinished / 1000);
            if (seconds < 10) {
                time.setText("00 : 0" + seconds);
                time.setTextColor(getResources().getColor(R.color.red));
            } else {
                time.setTextColor(getResources().getColor(R.color.gray_dark));
                time.setText("00 : " + seconds);
            }


        }

        @Override
        public void onFinish() {
            change = true;
            time.setText("00 : 00");
            txtResend.setClickable(true);
            txtResend.setTextColor(getResources().getColor(R.color.colorPrimary));
        }
    }

    /**
     * Fetches the FCM token asynchronously; a failure only logs a warning, and a success re-inits
     * preferences and writes the token, which may happen after the user has already started
     * logging in.
     */
    private void fcmTokenRefresh() {
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        if (!task.isSuccessful()) {
                            Log.w("FCM_", "Fetching FCM registration token failed", task.getException());
                            return;
                        }

                        // Get new FCM registration token
                        final String token = task.getResult();
                        Log.d("FCM_", "Token(Login) received");
                        Common_SharedPreferences.init(context);
                        Common_SharedPreferences.writePushToken(token);
                    }
                });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void showNewPasswordEntryLayout(JSONObject responseJson) {
    }

    @Override
    public void showPasswordEntryView() {

    }
}
