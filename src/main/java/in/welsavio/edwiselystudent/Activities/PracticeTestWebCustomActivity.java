/*
 * Runs a practice test in a web view, gated on the phone's call state and phone permissions.
 * onCreate reads the test URL and topic ids from the intent and asks Common_Functions for the
 * current call state. Only an idle state, on its first report, starts the permission chain
 * (checkPhonePermissions, then checkPhonePermission1), which ends in makeTokenRefreshCall. A
 * successful refresh stores the new bearer token and opens the URL, with the token appended, in a
 * FinestWebView whose listener closes this activity on a console message. While the activity runs,
 * screenshot and connectivity watchers report analytics events keyed by the topic id.
 */
package in.welsavio.edwiselystudent.Activities;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;

import com.thefinestartist.finestwebview.FinestWebView;
import com.thefinestartist.finestwebview.listeners.WebViewListener;

import in.welsavio.edwiselystudent.BaseActivity;
import in.welsavio.edwiselystudent.Network.ApiClient1;
import in.welsavio.edwiselystudent.Network.ApiInterface;
import in.welsavio.edwiselystudent.PhoneCallReceiver;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Utils.AmplitudeUtils;
import in.welsavio.edwiselystudent.Utils.Common_Functions;
import in.welsavio.edwiselystudent.Utils.Common_SharedPreferences;
import in.welsavio.edwiselystudent.Utils.Constants;
import in.welsavio.edwiselystudent.Utils.MyProgressDialog;
import in.welsavio.edwiselystudent.Utils.ScreenshotDetectionDelegate;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PracticeTestWebCustomActivity extends BaseActivity implements ScreenshotDetectionDelegate.ScreenshotDetectionListener {

    private Common_Functions commonFunctions;
    private BaseActivity baseActivity;
    /**
     * Test URL from the "URL" extra; token query parameters are appended to this field in place,
     * so each pass through openWebViewLibrary or initWebRendering adds to it.
     */
    public String webUrl;
    private Context context;
    private ImageView back;
    private MyProgressDialog progressDialog;
    private String testOrresult = "1";
    private String Token = "token=";
    private String subjectId = "";
    private String unitId = "";
    private String TopicId = "";
    private String typee, type;
    /**
     * Second copy of the topic_id extra, used as the test id in the screenshot and disconnect
     * analytics events.
     */
    public String id;
    private String fromClick = "";
    /**
     * Wall-clock millis taken in onCreate; postMessage subtracts it from the current time to get
     * the seconds spent on the test.
     */
    long openTime = 0;
    /**
     * Makes the idle-call callback start the permission and token chain once, even if the call
     * state is reported idle again.
     */
    boolean isFirstTime = true;
    /**
     * Created and registered on the first onResume; the null check there keeps later resumes from
     * registering a second phone-call receiver.
     */
    PhoneCallReceiver phoneCallReceiver;
    private TextView txtHeader;
    private String TestUrl;
    private Common_SharedPreferences sharedPreferences;

    @Override
    public void onRootTokenExpired() {

    }


    /**
     * Callbacks from the FinestWebView screen. Every one is empty except the console callback, so
     * a console message from the test page is what ends this activity.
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
        public void onSubmitAction(String action) {
        }

        @Override
        public void onPageCommitVisible(String url) {
        }

        @Override
        public void onConsoleMessageReceived(String message) {
            // Any console message, whatever its text, is logged and then closes this activity.
            Log.i("CONSOLE_", message);
            finish();
        }

        @Override
        public void onLoadResource(String url) {
        }

        @Override
        public void onReceivedTouchIconUrl(String url, boolean precomposed) {
        }

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        }
    };

    /**
     * Built during field initialisation with this activity as both context and listener; started
     * in onResume and stopped in onDestroy.
     */
    ScreenshotDetectionDelegate screenshotDetectionDelegate = new ScreenshotDetectionDelegate(this, this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen awake for as long as the test is open.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_webview);
        openTime = System.currentTimeMillis();
        context = this;
        baseActivity = this;
        progressDialog = new MyProgressDialog(baseActivity);
        // The dialog stays up until a page finishes or fails, the token step fails, or the test
        // view opens; each of those paths dismisses it.
        progressDialog.show();
        commonFunctions = new Common_Functions(context);
        sharedPreferences.init(context);

        txtHeader = findViewById(R.id.txtHeader);
        Intent intent_ = getIntent();
        // Extras are read only when present; otherwise webUrl stays null and the ids keep their
        // empty defaults, which the later null checks on webUrl rely on.
        if (intent_.getExtras() != null) {
            webUrl = intent_.getStringExtra("URL");
            subjectId = intent_.getStringExtra("subject_id");
            unitId = intent_.getStringExtra("unit_id");
            TopicId = intent_.getStringExtra("topic_id");
            id = intent_.getStringExtra("topic_id");
            fromClick = intent_.getStringExtra("fromClick");
        }
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // The callback for the current call state decides the flow: an active or ringing call
        // shows a dialog whose OK closes the test, tryLater closes it with a toast, and only the
        // idle state continues.
        commonFunctions.getPhoneCallCurrentState(context, txtHeader,
                new Common_Functions.PhoneCallState() {
                    @Override
                    public void callOnGoing() {
                        commonFunctions.showAlertDialogOKWithListener("Please take your test after the on going call!", new Common_Functions.FuncUtilsCommunicator() {
                            @Override
                            public void onYesClicked(int Id) {
                                finish();

                            }

                            @Override
                            public void onNoClicked(int Id) {
                            }
                        });
                    }

                    @Override
                    public void callRinging() {
                        commonFunctions.showAlertDialogOKWithListener("Please take your test after the call!", new Common_Functions.FuncUtilsCommunicator() {
                            @Override
                            public void onYesClicked(int Id) {
                                finish();

                            }

                            @Override
                            public void onNoClicked(int Id) {
                            }
                        });
                    }

                    @Override
                    public void callIdeal() {
                        // Both branches reach checkPhonePermissions, because checkAutoBrightness
                        // forwards straight to it on Marshmallow and later.
                        if (isFirstTime) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                checkAutoBrightness();
                            } else {
                                checkPhonePermissions();
                            }
                            isFirstTime = false;
                        }
                    }

                    @Override
                    public void tryLater() {
                        commonFunctions.Toast_Short("Try after some times!");
                        finish();
                    }
                });
        // Logs that the practice test was opened, before any permission or token step has
        // finished.
        AmplitudeUtils.setPracticeTestClickedEvent(TopicId, unitId, subjectId, fromClick);
    }


    /**
     * Sets up the layout's own WebView instead of FinestWebView. It wipes WebView databases,
     * cookies, the app_webview folder and web storage so the page starts without stored state. It
     * then turns on JavaScript, DOM storage and file access, exposes WebViewJavascriptInterface as
     * appInterface, and loads webUrl with the given token appended.
     */
    public void initWebRendering(String Token) {

        context.deleteDatabase("webview.db");
        context.deleteDatabase("webviewCache.db");
        clearCookies(context);
        PracticeTestWebCustomActivity.clearWebViewCachesCustom(context);
        WebStorage.getInstance().deleteAllData();
        WebView webView = new WebView(context);
        webView.onResume();
        webView.resumeTimers();
        TestUrl = commonFunctions.getUrl();
        WebView.setWebContentsDebuggingEnabled(true);
        WebView web = findViewById(R.id.webView);
        web.setWebViewClient(new AppWebViewClients());
        web.getSettings().setLoadsImagesAutomatically(true);
        web.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings webSettings = web.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        web.getSettings().setLoadWithOverviewMode(true);
        web.getSettings().setUseWideViewPort(true);
        web.setLongClickable(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        // Page scripts call appInterface.postMessage; a null, empty, "submit" or "done" message
        // closes the activity, and any other text is ignored.
        web.addJavascriptInterface(new WebViewJavascriptInterface(this), "appInterface");
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setAllowUniversalAccessFromFileURLs(true);

        webSettings.setUserAgentString("Android WebView");

        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(false);

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // LOAD_NO_CACHE sends each load to the network, in line with the cache wipe at the start
        // of this method.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        web.setScrollbarFadingEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            web.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        web.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);

        // Consuming the long click by returning true stops the default long-press behaviour, such
        // as text selection, on the test page.
        web.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });

        // Without a URL, setup stops here, before the back arrow gets its click listener.
        if (webUrl == null)
            return;
        // Uses "&", so webUrl is expected to already have a query string; for example, a URL
        // ending "?id=5" with token "abc" ends "?id=5&token=abc".
        webUrl = webUrl + "&token=" + Token;
        if (!webUrl.isEmpty()) {
            if (commonFunctions.isNetworkAvailable()) {
                setAmplitude();
                // Dismissed before the load starts, so onPageFinished and onReceivedError find the
                // dialog already closed on this path.
                progressDialog.dismiss();
                web.loadUrl(webUrl);
                Log.d("URLLL", "onCreate: " + web.getUrl());


            } else {
                progressDialog.dismiss();
                commonFunctions.showAlertDialogOK("No Internet Connectivity");
            }


        } else {
            commonFunctions.showAlertDialogOK("Please Try Again Later");
        }

        back = (ImageView) findViewById(R.id.imgHeaderLeftBack);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Turns off forced dark rendering where the WebView supports it, so the page keeps its own
        // colours.
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            WebSettingsCompat.setForceDark(webSettings, WebSettingsCompat.FORCE_DARK_OFF);
        }
    }

    @Override
    public void initView() {

    }

    /**
     * Not calling super leaves the system back key with no effect while the test is open.
     */
    @Override
    public void onBackPressed() {

        return;

    }

    /**
     * Keeps navigation inside the same WebView and closes the progress dialog when a page finishes
     * or fails to load.
     */
    public class AppWebViewClients extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Loading the URL here and returning true keeps every link in this view instead of
            // handing it to another app.
            view.loadUrl(url);

            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }


            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            // Load errors only close the dialog; no message is shown to the user.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

        }

    }


    /**
     * Builds a "Practice test" event from the source screen and the three ids and passes it to
     * Common_Functions; a JSONException from put is only printed.
     */
    private void setAmplitude() {
        try {
            JSONObject object2 = new JSONObject();
            object2.put("EventName", "Practice test");
            object2.put("EventFrom", fromClick);
            object2.put("subject_id", subjectId);
            object2.put("unit_id", unitId);
            object2.put("topic_id", TopicId);
            commonFunctions.setAmplitudeEvent(object2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows an expiry dialog titled with the app name; OK clears the stored preferences and the
     * local table, then opens LoginActivity.
     */
    private void SessionExpired(String message) {
        commonFunctions.showAlertDialogExpiry(context, context.getString(R.string.app_name_override) + " " + context.getString(R.string.strAlertTitle),
                message, new Common_Functions.FuncUtilsCommunicator() {

                    @Override
                    public void onYesClicked(int id) {


                        sharedPreferences.clearData();
                        commonFunctions.DeleteTable();
                        commonFunctions.gotoNextActivity(new Intent(PracticeTestWebCustomActivity.this, LoginActivity.class), true);

                    }

                    @Override
                    public void onNoClicked(int id) {

                    }
                }, -1);
    }

    /**
     * Shows the generic error message from the string resources.
     */
    private void UpdateError() {
        commonFunctions.showAlertDialogOK(getResources().getString(R.string.err_msg));
    }

    /**
     * Exchanges the stored refresh token for a new access token through the Python API base URL.
     * Every failure path (an unsuccessful response, a null body, an exception while reading, a
     * network failure, or an exception while building the call) ends in closeActivity.
     */
    private void makeTokenRefreshCall() {
        try {
            Log.d("Response", "Retrying new request");
            Call<ResponseBody> refreshTokenCall = ApiClient1.getClient1(context
                    , context.getString(R.string.api_base_url_python)).create(ApiInterface.class).
                    getRefreshToken(Common_SharedPreferences.getRefreshToken());

            refreshTokenCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> taskResponse) {
                    try {
                        if (taskResponse.isSuccessful() && taskResponse.body() != null) {
                            // string() reads the whole body at once; the text goes to changeToken,
                            // which does the JSON parsing.
                            String response = taskResponse.body().string();
                            Log.d("Response", " refresh token" + response);
                            changeToken(response);
                        } else {
                            closeActivity();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        closeActivity();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    t.printStackTrace();
                    closeActivity();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            closeActivity();
        }
    }

    /**
     * Expects text such as {"status":200,"token":"abc"}: the token is saved as "Bearer abc" and
     * the bare "abc" goes to openWebViewLibrary. Any other status, or a missing token, shows a
     * toast and finishes; empty text, a missing status field or a parse error goes through
     * closeActivity.
     */
    private void changeToken(final String response) {
        try {
            if (TextUtils.isEmpty(response)) {
                closeActivity();
                return;
            }
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.has("status")) {
                int aStatus = jsonObject.getInt("status");
                if (aStatus == HttpURLConnection.HTTP_OK
                        && jsonObject.has("token")) {
                    // Stored with the "Bearer " prefix, while the test URL receives the bare token
                    // through openWebViewLibrary.
                    Common_SharedPreferences.setToken("Bearer " + jsonObject.getString("token"));
                    openWebViewLibrary(jsonObject.optString("token"));

                } else {
                    commonFunctions.Toast_Short("Failed to receive the token update");
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    finish();
                }
            } else {
                closeActivity();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            closeActivity();
        }
    }

    /**
     * Shared exit for the token paths: closes the dialog if it is still up, then ends the
     * activity.
     */
    private void closeActivity() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
        finish();
    }

    /**
     * Appends the bare token and device=1 to webUrl and shows it in FinestWebView with fade
     * animations and no divider; for example, a URL ending "?id=5" with token "abc" ends
     * "?id=5&token=abc&device=1". Without a network it shows an alert instead.
     */
    private void openWebViewLibrary(String Token) {
        if (webUrl == null) {
            finish();
        }
        if (Token.isEmpty())
            finish();
        webUrl = webUrl + "&token=" + Token + "&device=1";
        if (commonFunctions.isNetworkAvailable()) {
            setAmplitude();
            progressDialog.dismiss();
            Log.d("WebView_", "URL : " + webUrl);
            new FinestWebView(this)

                    .dividerHeight(0)
                    .gradientDivider(false)
                    .setCustomAnimations(R.anim.fade_in_fast,
                            R.anim.fade_out_medium, R.anim.fade_in_medium,
                            R.anim.fade_out_fast)
                    .setWebViewListener(webViewListener)
                    .show(webUrl);
        } else {
            progressDialog.dismiss();
            commonFunctions.showAlertDialogOK("No Internet Connectivity");
        }
    }

    /**
     * Screenshot detection and the connectivity receiver start on each resume, while the
     * phone-call receiver is created and registered only on the first one.
     */
    @Override
    protected void onResume() {
        super.onResume();

        screenshotDetectionDelegate.startScreenshotDetection();
        IntentFilter networkchange = new IntentFilter();
        networkchange.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkChangeReceiver, networkchange);
        if (phoneCallReceiver == null) {
            phoneCallReceiver = new PhoneCallReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
            registerReceiver(phoneCallReceiver, intentFilter);
        }
    }

    /**
     * Stops the screenshot watcher and unregisters both receivers that onResume registered.
     */
    @Override
    protected void onDestroy() {
        screenshotDetectionDelegate.stopScreenshotDetection();
        unregisterReceiver(networkChangeReceiver);
        unregisterReceiver(phoneCallReceiver);
        super.onDestroy();
    }

    /**
     * Reports the screenshot as a practice-test event keyed by the topic id; the file path is not
     * recorded.
     */
    @Override
    public void onScreenCaptured(String path) {
        AmplitudeUtils.setTestScreenshotTakeEvent("practice", "" + id, "");
    }

    @Override
    public void onScreenCapturedWithDeniedPermission() {

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Runs on every connectivity broadcast but logs an analytics event only when the network turns
     * out to be unavailable.
     */
    BroadcastReceiver networkChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("Receiver", "Network connectivity change");
            if (!commonFunctions.isNetworkAvailable()) {
                AmplitudeUtils.setTestInternetDisconnectEvent("practice", "" + id, "");
            }
        }
    };

    /**
     * Forwards to checkPhonePermissions; both the idle-call callback and a result with request
     * code 345 come through here.
     */
    private void checkAutoBrightness() {
        checkPhonePermissions();
    }

    /**
     * Permissions checked before the test starts; with one entry, the loop in
     * checkPhonePermissions tests only READ_PHONE_STATE.
     */
    String[] permissions = new String[]{
            Manifest.permission.READ_PHONE_STATE,
    };

    /**
     * Stops at the first missing permission and requests the whole array with request code 101;
     * when all are granted it moves on to checkPhonePermission1.
     */
    private void checkPhonePermissions() {
        boolean hasPermission = false;
        for (final String permission : permissions) {
            hasPermission = ContextCompat.checkSelfPermission(context, permission)
                    == PackageManager.PERMISSION_GRANTED;
            if (!hasPermission) break;

        }
        // The length check keeps an empty array from triggering a request: the loop then never
        // runs, hasPermission stays false, and the flow still goes on to checkPhonePermission1.
        if (!hasPermission && permissions.length != 0)
            ActivityCompat.requestPermissions(this, permissions, 101);
        else
            checkPhonePermission1();
    }

    /**
     * Request code 101 is shared by both permission requests, so a grant restarts at
     * checkPhonePermissions, which re-checks READ_PHONE_STATE and then reaches ANSWER_PHONE_CALLS.
     * A denial where no rationale should be shown is treated as permanent: a toast, the app's
     * settings page, and the activity closes. Any other denial runs the check again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 101) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                checkPhonePermissions();
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && permissions != null && permissions.length > 0 && !shouldShowRequestPermissionRationale(permissions[0])) {
                    Toast.makeText(context, "Permission denied permanently. Please enable permission to proceed further.", Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                    finish();
                } else {
                    checkPhonePermissions();
                }
            }
        }
    }

    /**
     * On Android O and later, ANSWER_PHONE_CALLS must be granted before the token refresh; earlier
     * versions go straight to makeTokenRefreshCall.
     */
    private void checkPhonePermission1() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ANSWER_PHONE_CALLS) == PackageManager.PERMISSION_GRANTED) {
                makeTokenRefreshCall();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ANSWER_PHONE_CALLS}, 101);
            }
        } else {
            makeTokenRefreshCall();
        }
    }

    /**
     * A result for request code 345 restarts the permission check through checkAutoBrightness.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 345) {
            checkAutoBrightness();
        }

    }

    /**
     * Exposed to page JavaScript as appInterface by initWebRendering; its methods are called on a
     * WebView background thread, not the main thread.
     */
    public class WebViewJavascriptInterface {

        private Context context;

        public WebViewJavascriptInterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void postMessage(String message) {
            // A null or empty message closes the test without logging a submission event.
            if (message == null || message.length() == 0) {
                finish();
                return;
            }
            if (message.equalsIgnoreCase("submit") || message.equalsIgnoreCase("done")) {
                // Constants.aTopicORUnit picks the event name: 1 logs a unit submission, 0 a topic
                // submission, and any other value logs nothing before the test closes.
                if (Constants.aTopicORUnit == 1) {
                    commonFunctions.setAmplitude(false,"Unit_PracticeTest_Submission");
                } else if (Constants.aTopicORUnit == 0) {
                    commonFunctions.setAmplitude(false,"Topic_PracticeTest_Submission");
                }
                TimeUnit milisecond = TimeUnit.MILLISECONDS;
                // Whole seconds since onCreate, truncated; for example, 95,999 ms elapsed gives
                // 95.
                long spendTime = milisecond.toSeconds(System.currentTimeMillis() - openTime);
                finish();

            }
        }
    }

    /**
     * Builds dataDir + "/app_webview/" from the package info and calls File.delete on it; any
     * exception, such as an unknown package name, is only printed.
     */
    public static void clearWebViewCachesCustom(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String dataDir = packageInfo.applicationInfo.dataDir;
            File cache = new File(dataDir + "/app_webview/");
            cache.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes all cookies with the Android 5.1+ API, where flush writes the removal to storage. On
     * older versions it uses CookieSyncManager, wrapping the removal in startSync and stopSync and
     * finishing with a sync.
     */
    public static void clearCookies(Context context) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
            Log.d("Clear_Cookies", "Using clearCookies code for API >=" + String.valueOf(
                    android.os.Build.VERSION_CODES.LOLLIPOP_MR1));
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        } else {
            Log.d("Clear_Cookies", "Using clearCookies code for API <" + String.valueOf(
                    android.os.Build.VERSION_CODES.LOLLIPOP_MR1));
            CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(context);
            cookieSyncMngr.startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncMngr.stopSync();
            cookieSyncMngr.sync();
        }
    }
}
