/*
 * Opens a web page for taking a test, viewing a test or practice-test result, running a topic
 * practice test from search, or reviewing bookmarked questions, chosen by the "testORresult"
 * intent extra. In test mode onCreate first asks for consent and then walks a permission chain:
 * READ_PHONE_STATE, then ANSWER_PHONE_CALLS on Android 8.0+. Other modes go straight to the token
 * refresh. The refreshed token is saved and used to build the mode's URL, which FinestWebView
 * shows with a listener that sends the page's submit action to a server-side submission check.
 * While the screen is active, screenshots, connectivity changes and a PhoneCallReceiver for
 * phone-state broadcasts are hooked up, and test-mode events are logged to Amplitude.
 */
package in.welsavio.edwiselystudent.Activities;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;

import com.thefinestartist.finestwebview.FinestWebView;
import com.thefinestartist.finestwebview.listeners.WebViewListener;

import in.welsavio.edwiselystudent.BaseActivity;
import in.welsavio.edwiselystudent.Network.ApiClient;
import in.welsavio.edwiselystudent.Network.ApiClient1;
import in.welsavio.edwiselystudent.Network.ApiInterface;
import in.welsavio.edwiselystudent.PhoneCallReceiver;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Utils.AmplitudeUtils;
import in.welsavio.edwiselystudent.Utils.Common_Functions;
import in.welsavio.edwiselystudent.Utils.Common_SharedPreferences;
import in.welsavio.edwiselystudent.Utils.MyProgressDialog;
import in.welsavio.edwiselystudent.Utils.ScreenshotDetectionDelegate;

import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TakeTestActvtyWeb extends BaseActivity implements ScreenshotDetectionDelegate.ScreenshotDetectionListener {

    private Context context;
    private BaseActivity baseActivity;
    private MyProgressDialog progressDialog;
    private Common_Functions com;
    /**
     * Mode selector read from the "testORresult" extra in onCreate and matched case-insensitively
     * against "Test", "Result", "PracticeTestResult", "Search" and "MyBookmarks"; the initial "1"
     * matches none of them.
     */
    public String testOrresult = "1";
    /**
     * Base URL, filled from Common_Functions.getUrl() right before a page URL is built; the path
     * fragments below are appended to it.
     */
    private String TestUrl = "";
    private String takeTest = "test/";
    private String testResult = "testOverview/";
    private String practicetestResult = "practiceTestOverview/";
    /**
     * Query key that comes right before the raw token in every built URL.
     */
    private String Token = "token=";

    // practice test
    private String TopicPracticeTest = "practiceTest?";
    /**
     * Path fragment for the MyBookmarks mode, followed by the id and then the token query.
     */
    private String bookmarkedQuestions = "bookmarkedQuestions/";

    // common
    private String code = "code=";
    /**
     * Query keys of the Search URL, each followed by its value from the fields below; the first
     * key comes directly after the '?' already held in TopicPracticeTest.
     */
    private String name = "&name=";
    private String dept_id = "&college_university_degree_department_id=";
    private String sem_id = "&semester_id=";

    /**
     * Default values for the Search query. When the mode is "Search", onCreate replaces all four:
     * the first two come from the intent, the last two from shared preferences.
     */
    private String code1 = "D02B28GT05T01";
    private String name1 = "Introduction to PHP";
    private String dept_id1 = "392";
    private String sem_id1 = "6";

    private TextView txtHeader;
    private ImageView back;

    /**
     * Static, so every instance of this activity shares the count; onCreate resets it to 0.
     */
    public static int switchAttemptsCount = 0;
    private String type, typee;
    public String id;

    /**
     * Set in onCreate; used on submission to compute the seconds spent on the screen.
     */
    long openTime = 0;
    public String switchAttempts = "";
    /**
     * Created and registered on the first onResume only, and unregistered in onDestroy.
     */
    PhoneCallReceiver phoneCallReceiver;
    @Override
    public void initView() {

    }

    /**
     * Keeps the screen on and reads the extras. Test mode then goes through a consent dialog and
     * the permission chain; every other mode starts the token refresh right away. The
     * "testORresult" extra must be present, because it is compared before any null check.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_webview);
        openTime = System.currentTimeMillis();
        switchAttemptsCount = 0;

        context = TakeTestActvtyWeb.this;
        baseActivity = TakeTestActvtyWeb.this;

        progressDialog = new MyProgressDialog(baseActivity);
        com = new Common_Functions(context);

        Common_SharedPreferences.init(context);

        Intent i = getIntent();
        // A missing "id" extra yields "0", so id is never an empty string.
        id = String.valueOf(i.getLongExtra("id", 0));
        type = i.getStringExtra("type");
        testOrresult  = i.getStringExtra("testORresult");
        if (testOrresult.equalsIgnoreCase("Search")){
            code1 = i.getStringExtra("code");
            name1 = i.getStringExtra("name");
            // In Search mode the department and semester come from saved preferences, not from the
            // intent.
            dept_id1 = Common_SharedPreferences.readCollegeUnivDegreeDeptId();
            sem_id1 = Common_SharedPreferences.readSemesterId();
        }

        // StrictMode checks are relaxed for the main thread
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        // permitAll stops Android from throwing NetworkOnMainThreadException for network work
        // on the main thread.
        StrictMode.setThreadPolicy(policy);

        // Read again as a long so the entry event is tagged with the numeric id, for example
        // "TestId_42".
        long idT = getIntent().getLongExtra("id",0);
        AmplitudeUtils.setScreenEntryEvent(context,"TakeTestScreen","TestId_"+idT);

        // Case-insensitive match on "test". Only this mode asks for call-rejection consent before
        // loading, and declining closes the screen.
        if (testOrresult != null && testOrresult.toLowerCase(Locale.ROOT).equalsIgnoreCase("test")){
            com.showAlertDialogPassText(context, "Dear Student!", "Once you start the assessment, all incoming calls will be auto-rejected to enable remote proctoring.", "Accept", new Common_Functions.FuncUtilsCommunicator() {
                @Override
                public void onYesClicked(int dialogId) {
                    // On Android 6.0+ the chain passes through checkAutoBrightness, which only
                    // forwards to checkPhonePermissions, so both branches reach the same check.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        checkAutoBrightness();
                    }else {
                        checkPhonePermissions();
                    }
                }

                @Override
                public void onNoClicked(int dialogId) {
                    finish();
                }
            }, 1);
        }else {
            // Non-test modes need no phone permissions and go straight to refreshing the token.
            makeTokenRefreshCall();
        }

    }

    private void initWebRendering(){
        context.deleteDatabase("webview.db");
        context.deleteDatabase("webviewCache.db");

        PracticeTestWebActivity.clearCookies(this);
        PracticeTestWebActivity.clearWebViewCachesCustom(this);
        WebStorage.getInstance().deleteAllData();
        WebView webView1 = new WebView(this);
        webView1.onResume();
        webView1.resumeTimers();

        TestUrl = com.getUrl();
        progressDialog.show();

        String token = Common_SharedPreferences.getToken();
        String[] split_token = token.split(" ");

        txtHeader = (TextView) findViewById(R.id.txtHeader);

        WebView.setWebContentsDebuggingEnabled(true);
        WebView mWebView = (WebView) findViewById(R.id.webView);
        mWebView.getSettings().setLoadsImagesAutomatically(true);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings mWebSettings = mWebView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setAllowContentAccess(true);
        mWebSettings.setAllowFileAccess(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.setLongClickable(true);
        mWebSettings.setSupportMultipleWindows(true);
        mWebSettings.setPluginState(WebSettings.PluginState.ON);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setAllowFileAccessFromFileURLs(false);
        mWebSettings.setAllowUniversalAccessFromFileURLs(false);
        mWebSettings.setUserAgentString("Android WebView");
        mWebSettings.setSupportZoom(true);
        mWebSettings.setBuiltInZoomControls(false);
        mWebSettings. setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.setScrollbarFadingEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) { // Feature support level depends on the WebView vendor
            WebSettingsCompat.setForceDark(mWebView.getSettings(), WebSettingsCompat.FORCE_DARK_OFF);
        }

        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Disable the long click action
                return true;
            }
        });
        Intent i = getIntent();
        id = String.valueOf(i.getLongExtra("id", 0));
        Log.d("SDKSDSD", "onTopicSelected: ActivityWEeb "+id);
        type = i.getStringExtra("type");
        testOrresult  = i.getStringExtra("testORresult");
        if (testOrresult.equalsIgnoreCase("Search")){
            code1 = i.getStringExtra("code");
            name1 = i.getStringExtra("name");
            dept_id1 = Common_SharedPreferences.readCollegeUnivDegreeDeptId();
            sem_id1 = Common_SharedPreferences.readSemesterId();
        }

        String URLLL = "";
        try {
            JSONObject properties = new JSONObject();
            if (testOrresult != null && testOrresult.equalsIgnoreCase("Test")) {
                txtHeader.setText("Take Test");
                if (!id.isEmpty() || id.equalsIgnoreCase(" ")) {

                    properties.put("EventFrom", Common_SharedPreferences.readAssessmentAmplitudeKey());
                    properties.put("EventName", "Questionnaire");
                    properties.put("Id", id);
                    Common_SharedPreferences.writeAssessmentAmplitudeKey("");

                    URLLL = TestUrl + takeTest + id + "?" + Token + split_token[1];
                }
            } else if (testOrresult != null && testOrresult.equalsIgnoreCase("Result")) {
                txtHeader.setText("Result");

                properties.put("EventFrom", Common_SharedPreferences.readAssessmentAmplitudeKey());
                properties.put("EventName", "Questionnaire Results");
                properties.put("Id", id);
                com.setAmplitudeEvent(properties);
                if (!id.isEmpty() || id.equalsIgnoreCase(" ")) { URLLL = TestUrl + testResult + id + "?" + Token + split_token[1];
                }
            } else if (testOrresult != null && testOrresult.equalsIgnoreCase("PracticeTestResult")) {
                txtHeader.setText("Result");
                if (!id.isEmpty() || id.equalsIgnoreCase(" ")) {
                    properties.put("EventName", "PracticeResults");
                    properties.put("practice_id", id);
                    com.setAmplitudeEvent(properties);
                    URLLL = TestUrl + practicetestResult + id + "?" + Token + split_token[1];
                }
            } else if (testOrresult != null && testOrresult.equalsIgnoreCase("Search")){
                txtHeader.setText("Test");
                if (!id.isEmpty() || id.equalsIgnoreCase(" ")){
                    properties.put("EventName", "Practice test");
                    properties.put("EventFrom", "Search");
                    properties.put("subject_id","" );
                    properties.put("unit_id", "");
                    properties.put("topic_id", code1);
                    com.setAmplitudeEvent(properties);

                    URLLL = TestUrl + TopicPracticeTest + code + code1 + name + name1 + dept_id + dept_id1 + sem_id + sem_id1 + "&" + Token + split_token[1];
                }
            }else if (testOrresult != null && testOrresult.equalsIgnoreCase("MyBookmarks")){
                txtHeader.setText("Test");
                if (!id.isEmpty() || id.equalsIgnoreCase(" ")){
                    properties.put("EventName", "Practice test");
                    properties.put("practice_id", id);
                    com.setAmplitudeEvent(properties);

                    URLLL = TestUrl + bookmarkedQuestions + id + "?" + Token + split_token[1];
                }
            } else {
                URLLL = null;
            }

            if (URLLL != null && !URLLL.isEmpty()) {
                Log.d("URLLLresult", "onCreate:  url ready");
            }
        } catch (JSONException e) {
            URLLL = null;
            e.printStackTrace();
        }

        final String finalUrl = URLLL;
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Always reload the test page instead of the requested url
                view.loadUrl(finalUrl);
                return false;
            }
        });
        mWebView.addJavascriptInterface(new WebViewJavascriptInterface(TakeTestActvtyWeb.this), "appInterface");

        if (URLLL == null && URLLL.isEmpty() && !URLLL.isEmpty()){
            com.showAlertDialogOK("Please Try Again Later");
        }else {
            progressDialog.dismiss();
            if (com.isNetworkAvailable()) {
                Log.d("URLLL", "onCreate: "+mWebView.getUrl());
                mWebView.loadUrl(URLLL);
            } else {
                com.showAlertDialogOK("No Internet Connectivity");
            }
        }

        back = (ImageView) findViewById(R.id.imgHeaderLeftBack);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog.dismiss();
                finish();
            }
        });
    }

    /**
     * Asks the server whether the test was submitted, then records the submission, shows an error,
     * or handles an expired session depending on the reply. Callers pass the id field as the id
     * parameter: the form data uses the parameter, the Amplitude event uses the field. A 200 reply
     * ends the activity with result code 54321, unless its status is "401", after optionally
     * opening the feedback screen.
     */
    private void CheckTestSubmittedApi(String id, String type) {
        try {
            progressDialog.show();
            Log.d("WERE", "CheckTestSubmittedApi: failure end 1 ");
            // Amplitude properties, sent only when the server confirms the test as submitted.
            JSONObject properties = new JSONObject();
            properties.put("PropertyName", "Questionnaire Submission");
            properties.put("PropertyId", id);

            if (!this.id.isEmpty() || !type.isEmpty()) {
                MultipartBody.Part id_part = MultipartBody.Part.createFormData("id", id);
                MultipartBody.Part types_part = MultipartBody.Part.createFormData("type", type);
                // Api Call......
                ApiInterface apiService = ApiClient.getClient1(TakeTestActvtyWeb.this, getResources().getString(R.string.api_base_url_python)).create(ApiInterface.class);
                Call<ResponseBody> callService = apiService.TestSubmitted(Common_SharedPreferences.getToken(), id_part, types_part);
                callService.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        AmplitudeUtils.setApiCallEvent(context, "TestSubmit", "onResponse_ResponseCode_" + response.code());
                        try {
                            progressDialog.dismiss();
                            Log.d("WERE", "CheckTestSubmittedApi: failure end 2 ");
                            // Retrofit leaves body() null for non-2xx replies. So any code other
                            // than 400 that arrives without a body, such as 500, shows the generic
                            // error and stops here.
                            if (response.code() != 400 && response.body() == null) {
                                UpdateError();
                                return;
                            }

                            // A 400 reply is read from the error body; a "success" value of
                            // "false" is handled as an expired session through SessionExpired.
                            if (response.code() == 400) {
                                JSONObject json = new JSONObject(response.errorBody().string());
                                String success = json.getString("success");
                                if (success.equals("false")) {
                                    SessionExpired("Session Expired. Please Login ");
                                }
                            } else if (response.code() == 200) {
                                // The 200 body must carry the status and message keys, named by
                                // string resources, plus "submitted"; a missing key throws
                                // JSONException and shows the generic error.
                                JSONObject resultJSONObject = new JSONObject(response.body().string());
                                String status = resultJSONObject.getString(getResources().getString(R.string.status));
                                String message = resultJSONObject.getString(getResources().getString(R.string.message));
                                String submitted = resultJSONObject.getString("submitted");
                                if (status.equalsIgnoreCase("401") || status.equalsIgnoreCase("401")) {
                                    com.LoginExpired(message);
                                    return;
                                } else if (status.equalsIgnoreCase("200")) {
                                    if (submitted.equalsIgnoreCase("true")) {
                                        // Whole seconds since onCreate; for example, a screen
                                        // opened 1,500,000 ms earlier gives 1500.
                                        long timeSpent = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - openTime);
                                        AmplitudeUtils.setTestSubmitEvent("" + String.valueOf(TakeTestActvtyWeb.this.id), "", "" + timeSpent, "manual", switchAttempts, Common_Functions.getBrightnessCurrentMode(context));
                                        com.setAmplitudeEvent(properties);
                                        // Marks the test as submitted through Common_Functions,
                                        // using the id and the type extra.
                                        Common_Functions.UpdateSubmittedField(context, id, TakeTestActvtyWeb.this.type);
                                    }
                                } else {
                                    com.showAlertDialogOK(message);
                                }

                                Log.d("WERE", "CheckTestSubmittedApi: failure end 4 ");
                                // Only the presence of the "open_test_feedback" key matters, not
                                // its value; the feedback screen receives the id as a string.
                                if (getIntent().getExtras().containsKey("open_test_feedback")) {
                                    Intent feedbackIntent = new Intent(context, TestFeedbackSubmitActivity.class);
                                    feedbackIntent.putExtra("test_id", String.valueOf(getIntent().getExtras().getLong("id")));
                                    feedbackIntent.putExtra("type", TakeTestActvtyWeb.this.type);
                                    context.startActivity(feedbackIntent);
                                }
                                // Reached for every 200 reply whose status is not "401", including
                                // submitted "false" and the alert case, so the caller then gets
                                // result code 54321 with test=done.
                                Intent intent = new Intent();
                                intent.putExtra("test", "done");
                                setResult(54321, intent);
                                finish();
                            }
                        } catch (JSONException je) {
                            je.printStackTrace();
                            UpdateError();
                        } catch (IOException io) {
                            io.printStackTrace();
                            UpdateError();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        progressDialog.dismiss();
                        AmplitudeUtils.setApiCallEvent(context, "TestSubmit", "onFailure");
                        Log.d("WERE", "onResponse: failure " + t.getMessage());
                        UpdateError();
                    }
                });
            }


        } catch (JSONException je) {
            je.printStackTrace();
        }

    }

    /**
     * Delegates to Common_Functions.LoginExpired with the given message.
     */
    private void SessionExpired(String message) {
        com.LoginExpired(message);
    }

    /**
     * Shows the err_msg string resource in an OK dialog; every failed submission check ends here.
     */
    private void UpdateError() {
        com.showAlertDialogOK(getResources().getString(R.string.err_msg));
    }


    /**
     * Listener handed to FinestWebView in openWebViewLibrary; of its callbacks, only
     * onConsoleMessageReceived and onSubmitAction act.
     */
    WebViewListener webViewListener = new WebViewListener() {
        @Override
        public void onProgressChanged(int newProgress) {

        }

        @Override
        public void onReceivedTitle(String title) {

        }

        @Override
        public void onPageStarted(String url) {

        }

        @Override
        public void onPageFinished(String url) {

        }

        @Override
        public void onLoadResource(String url) {

        }

        @Override
        public void onPageCommitVisible(String url) {

        }

        @Override
        public void onReceivedTouchIconUrl(String url, boolean precomposed) {

        }

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {

        }

        @Override
        public void onConsoleMessageReceived(String message) {
            // Any console message reported for the page is logged and then closes this activity.
            Log.i("CONSOLE_", message);
            finish();
        }

        @Override
        public void onSubmitAction(String action) {
            // In test mode a submit action starts the server check when online and shows an
            // offline alert otherwise; every other mode just closes the screen.
            if (testOrresult.equalsIgnoreCase("Test")) {
                if (com.isNetworkAvailable()) {
                    // Runs on the UI thread because CheckTestSubmittedApi shows the progress
                    // dialog, and views must be touched from the main thread.
                    TakeTestActvtyWeb.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.d("WERE", "onResponse: failure end 2 ");
                            CheckTestSubmittedApi(TakeTestActvtyWeb.this.id, type);
                        }
                    });
                } else {
                    com.showAlertDialogOK("No Internet Connectivity");
                }
            } else {
                finish();
            }
        }
    };

    public class WebViewJavascriptInterface {

        private Context context;

        public WebViewJavascriptInterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void postMessage(String status) {

            Log.d("WERE", "onResponse: failure end 1 ");

            if (status == null || status.length() == 0) {
                finish();
            }

            if (status.equalsIgnoreCase("submit") || status.equalsIgnoreCase("done")) {
                if (testOrresult.equalsIgnoreCase("Test")) {
                    if (com.isNetworkAvailable()) {
                        TakeTestActvtyWeb.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.d("WERE", "onResponse: failure end 2 ");
                                CheckTestSubmittedApi(TakeTestActvtyWeb.this.id, type);
                            }
                        });
                    } else {
                        com.showAlertDialogOK("No Internet Connectivity");
                    }
                } else {
                    finish();
                }
            }
        }
    }

    /**
     * Does not call super, so Back only hides a showing progress dialog and never leaves the
     * screen.
     */
    @Override
    public void onBackPressed() {
        if (progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

    /**
     * Sends the refresh request asynchronously and handles the reply in the callback. A
     * non-2xx code, an empty body, a failure or any exception closes the activity.
     */
    private void makeTokenRefreshCall() {
        // The dialog stays up until openWebViewLibrary dismisses it or closeActivity runs.
        progressDialog.show();
        try {
            Log.d("Response", "Retrying new request");
            Call<ResponseBody> refreshTokenCall = ApiClient1.getClient1(this, getString(R.string.api_base_url_python)).create(ApiInterface.class).getRefreshToken(Common_SharedPreferences.getRefreshToken());
            refreshTokenCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> refreshTokenResponse) {
                    try {
                        if (refreshTokenResponse.isSuccessful() && refreshTokenResponse.body() != null) {
                            // An OkHttp body can be read only once, so its text is captured here
                            // and handed to changeToken for parsing.
                            String refreshToken = refreshTokenResponse.body().string();
                            Log.d("Response", " refresh token received");
                            changeToken(refreshToken);
                        } else {
                            closeActivity();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        closeActivity();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    t.printStackTrace();
                    closeActivity();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            closeActivity();
        }
    }

    /**
     * Expects a JSON body with an integer "status" and a "token". For example,
     * {"status":200,"token":"abc"} saves "Bearer abc" as the token and opens the page with the raw
     * "abc". Any other status shows a toast and closes; a missing "status", an empty body or a
     * parse error closes through closeActivity.
     */
    private void changeToken(String response) {
        try {
            if (!TextUtils.isEmpty(response)) {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.has("status")) {
                    int status = jsonObject.getInt("status");
                    if (status == 200 && jsonObject.has("token")) {
                        Common_SharedPreferences.setToken("Bearer " + jsonObject.getString("token"));
                        openWebViewLibrary(jsonObject.optString("token"));
                    } else {
                        com.Toast_Short("Failed to receive the token update");
                        if (progressDialog.isShowing()) progressDialog.dismiss();
                        finish();
                    }
                } else closeActivity();
            } else closeActivity();
        } catch (Exception e) {
            e.printStackTrace();
            closeActivity();
        }
    }

    /**
     * Builds the page URL for the current mode from the base URL and the raw token, appends the
     * device flag, and opens it in FinestWebView when the network is up. For example, mode "Test"
     * with id 42 and token abc gives the base URL followed by "test/42?token=abc&device=1".
     */
    private void openWebViewLibrary(String token){
        // Stays empty when testOrresult matches no mode, which makes the check below close the
        // screen.
        String URLLL = "";
        TestUrl = com.getUrl();
        try {
            if (testOrresult != null && testOrresult.equalsIgnoreCase("Test")) {
                if (!id.isEmpty()) {
                    Common_SharedPreferences.writeAssessmentAmplitudeKey("");
                    URLLL = TestUrl + takeTest + id + "?" + Token + token;
                }
            } else if (testOrresult != null && testOrresult.equalsIgnoreCase("Result")) {
                if (!id.isEmpty()) { URLLL = TestUrl + testResult + id + "?" + Token + token;
                }
            } else if (testOrresult != null && testOrresult.equalsIgnoreCase("PracticeTestResult")) {
                if (!id.isEmpty()) {
                    URLLL = TestUrl + practicetestResult + id + "?" + Token + token;
                }
            } else if (testOrresult != null && testOrresult.equalsIgnoreCase("Search")) {
                if (!id.isEmpty() || id.equalsIgnoreCase(" ")) {
                    // Only the Search URL encodes its values with Uri.encode, so a name such as "a
                    // b" is sent as "a%20b".
                    URLLL = TestUrl + TopicPracticeTest + code + Uri.encode(code1) + name + Uri.encode(name1) + dept_id + Uri.encode(dept_id1) + sem_id + Uri.encode(sem_id1) + "&" + Token + Uri.encode(token);
                }
            } else if (testOrresult != null && testOrresult.equalsIgnoreCase("MyBookmarks")) {
                if (!id.isEmpty() || id.equalsIgnoreCase(" ")) {
                    URLLL = TestUrl + bookmarkedQuestions + id + "?" + Token + token;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // An unmatched mode leaves the URL empty; that, or an empty token, ends the activity
        // instead of opening a page.
        if (URLLL.isEmpty()) { finish(); return; }
        if (token.isEmpty()) { finish(); return; }
        // Every built URL already holds a '?', so the device flag is added with '&'.
        URLLL += "&device=" + 1;

        if (com.isNetworkAvailable()) {
            progressDialog.dismiss();
            Log.d("WebView_", "URL : opening test page");
            // The listener routes page events back to this activity; setIsTestPage is true only in
            // test mode.
            new FinestWebView(this)
                    .dividerHeight(0)
                    .gradientDivider(false)
                    .setCustomAnimations(R.anim.fade_in_fast, R.anim.fade_out_medium, R.anim.fade_in_medium, R.anim.fade_out_fast)
                    .setWebViewListener(webViewListener)
                    .setIsTestPage(testOrresult != null && testOrresult.toLowerCase(Locale.ROOT).equalsIgnoreCase("test"))
                    .show(URLLL);
        } else {
            // Offline: a short toast, then the activity closes, since the page cannot load.
            progressDialog.dismiss();
            com.Toast_Short("No Internet Connectivity");
            closeActivity();
        }
    }

    /**
     * In test mode, each connectivity broadcast that finds no network logs an internet-disconnect
     * event with the test id.
     */
    BroadcastReceiver networkChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("Receiver", "Network connectivity change");
            if (testOrresult != null && testOrresult.toLowerCase().equalsIgnoreCase("test")) {
                if (!com.isNetworkAvailable()) AmplitudeUtils.setTestInternetDisconnectEvent("test", "" + id, "");
            }
        }
    };

    @Override
    protected void onResume() {
        // Screenshot detection starts and the network receiver is registered on every resume; the
        // phone receiver is registered once, guarded by the null check.
        super.onResume();
        screenshotDetectionDelegate.startScreenshotDetection();
        IntentFilter intentFilterNetwork = new IntentFilter();
        intentFilterNetwork.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(networkChangeReceiver, intentFilterNetwork);

        if (phoneCallReceiver == null) {
            phoneCallReceiver = new PhoneCallReceiver();
            IntentFilter intentFilterPhone = new IntentFilter();
            intentFilterPhone.addAction("android.intent.action.PHONE_STATE");
            registerReceiver(phoneCallReceiver, intentFilterPhone);
        }

    }

    /**
     * Field initializer passes this activity as both context and listener, so onScreenCaptured
     * receives the detections.
     */
    ScreenshotDetectionDelegate screenshotDetectionDelegate = new ScreenshotDetectionDelegate(this, this);

    @Override
    protected void onDestroy() {
        // Logs the exit event, stops screenshot detection and unregisters both receivers; an
        // exception from unregistering is caught so super.onDestroy still runs.
        AmplitudeUtils.setScreenExitEvent(context,"TakeTestScreen","TestId+"+id);
        screenshotDetectionDelegate.stopScreenshotDetection();
        try {
            unregisterReceiver(networkChangeReceiver);
            unregisterReceiver(phoneCallReceiver);
        }catch (Exception e){
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onScreenCaptured(String path) {
        // Only test mode reports screenshots; the captured path is not used.
        if (testOrresult != null && testOrresult.toLowerCase().equalsIgnoreCase("test")) {
            AmplitudeUtils.setTestScreenshotTakeEvent("test", "" + id, "");
        }
    }

    @Override
    public void onScreenCapturedWithDeniedPermission() {

    }

    @Override
    public void onRootTokenExpired() {

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Entry to the permission chain on Android 6.0+ and after a result with request code 345; it
     * only forwards to checkPhonePermissions.
     */
    private void checkAutoBrightness() {
            checkPhonePermissions();
    }

    /**
     * Checked first in the chain; ANSWER_PHONE_CALLS is checked afterwards in
     * checkPhonePermission1.
     */
    String[] permissions = {Manifest.permission.READ_PHONE_STATE};
    /**
     * Requests any missing permission from the array with code 101, otherwise moves on to
     * checkPhonePermission1. A grant re-enters here through onRequestPermissionsResult until every
     * check passes.
     */
    private void checkPhonePermissions(){
        boolean permissionsGranted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsGranted = false;
                break;
            }
        }

        if (!permissionsGranted && permissions.length != 0) {
            ActivityCompat.requestPermissions(
                    this,
                    permissions,
                    101);
        }else {
            checkPhonePermission1();
        }

    }

    /**
     * Both permission requests use code 101, so a grant of either re-runs checkPhonePermissions.
     * After READ_PHONE_STATE is granted it passes, and checkPhonePermission1 then asks for or
     * finds ANSWER_PHONE_CALLS, ending in makeTokenRefreshCall. Only grantResults[0] is read
     * because each request asks for a single permission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 101) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                checkPhonePermissions();
            } else {
                // When the system will no longer show a rationale for the denied permission, the
                // student is sent to this app's settings page and the screen closes; otherwise a
                // dialog offers another request or closes on refusal.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && permissions != null && permissions.length > 0 && !shouldShowRequestPermissionRationale(permissions[0])) {
                    Toast.makeText(context, "Permission denied permanently. Please enable permission to proceed further.", Toast.LENGTH_LONG).show();
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                    finish();
                } else {
                    com.showAlertDialogPassText(context, "Permissions Alert!", "We require this permission to write the test uninterruptedly. Please allow the permission to continue!", "Allow", new Common_Functions.FuncUtilsCommunicator() {
                        @Override
                        public void onYesClicked(int dialogId) {
                            checkPhonePermissions();
                        }

                        @Override
                        public void onNoClicked(int dialogId) {
                            finish();
                        }
                    }, 0);
                }
            }
        }
    }

    /**
     * On Android 8.0+, ANSWER_PHONE_CALLS must be granted before the token refresh; older versions
     * go straight to it.
     */
    private void checkPhonePermission1(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ANSWER_PHONE_CALLS) == PackageManager.PERMISSION_GRANTED) {
                makeTokenRefreshCall();
            } else {
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{Manifest.permission.ANSWER_PHONE_CALLS},
                        101);
            }
        }else {
            makeTokenRefreshCall();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 345){
            checkAutoBrightness();
        }
    }

    /**
     * Shared exit for every failure in the token flow: hide the dialog if shown, then finish.
     */
    private void closeActivity() {
        if (progressDialog.isShowing()) progressDialog.dismiss();
        finish();
    }
}
