/*
 * Runs a practice test for a topic or unit inside a web page, after making sure the phone is idle
 * and the phone permissions are granted. onCreate reads the test URL and topic/unit/subject ids
 * from the intent, then asks Common_Functions for the current call state. An idle phone starts the
 * chain checkPhonePermissions, then checkPhonePermission1, then makeTokenRefreshCall, then
 * changeToken, then openWebViewLibrary, which appends a fresh token to the URL and shows it in a
 * FinestWebView. Broadcast receivers and screenshot detection run from onResume until onDestroy
 * and report disconnects and screenshots as analytics events, keyed by the topic id.
 */
package in.welsavio.edwiselystudent.Activities;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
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
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PracticeTestWebActivity extends BaseActivity implements ScreenshotDetectionDelegate.ScreenshotDetectionListener {
    /**
     * Holds the same value as TopicId; the disconnect and screenshot events use it as the test
     * identifier.
     */
    public String id;
    /**
     * Base test URL from the "URL" extra; the token (and device) query parameters are appended to
     * it in place before loading.
     */
    public String webUrl;
    String TestUrl;
    MyProgressDialog progressDialog;
    Common_Functions com;
    Common_SharedPreferences sharedPreferences;
    ImageView back;
    BaseActivity baseActivity;
    TextView txtHeader;
    Context context;
    String testOrresult = "1";
    String Token = "token=";
    String subjectId = "", unitId = "", TopicId = "", fromClick = "";
    /**
     * Wall-clock millis when onCreate ran; postMessage subtracts it to get how long the test was
     * open.
     */
    long openTime = 0;
    PhoneCallReceiver phoneCallReceiver;
    /**
     * Makes sure the permission and token chain starts only once, even if callIdeal is reported
     * more than once.
     */
    boolean isFirstTime = true;

    /**
     * Listener handed to the FinestWebView that shows the test; only onConsoleMessageReceived has
     * a body.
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
        public void onSubmitAction(String data) {

        }

        // Any console message from the test page logs it and closes this activity, so the page's
        // console output ends the test screen.
        @Override
        public void onConsoleMessageReceived(String message) {
            Log.i("CONSOLE_", message);
            finish();
        }

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

        }
    };

    ScreenshotDetectionDelegate screenshotDetectionDelegate = new ScreenshotDetectionDelegate(this, this);
    /**
     * Registered in onResume for connectivity changes; it logs an event only when the change
     * leaves no network available, not when the network comes back.
     */
    BroadcastReceiver networkChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("Receiver", "Network connectivity change");
            if (!com.isNetworkAvailable()) {
                AmplitudeUtils.setTestInternetDisconnectEvent("practice", "" + id, "");
            }
        }
    };

    /**
     * Runtime permissions checkPhonePermissions checks before the test may open;
     * ANSWER_PHONE_CALLS is checked separately in checkPhonePermission1.
     */
    String[] permissions = {Manifest.permission.READ_PHONE_STATE};

    /**
     * Empty on purpose, so the system back button cannot leave the test; only the header back
     * image or the flows that call finish close it.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Sets up the screen, then defers the test launch to the call-state callbacks, so nothing
     * loads until the phone is known to be idle.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on while the test is open, so it does not dim or lock during a long
        // test.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_webview);

        openTime = System.currentTimeMillis();

        context = this;
        baseActivity = this;
        progressDialog = new MyProgressDialog(baseActivity);
        // A dialog that cannot be dismissed blocks input until a later step in the chain
        // (openWebViewLibrary, closeActivity or a page callback) dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        com = new Common_Functions(context);

        Common_SharedPreferences.init(context);

        txtHeader = (TextView) findViewById(R.id.txtHeader);

        Intent intent = getIntent();

        // Without extras, every id stays "" and webUrl stays null, so openWebViewLibrary later
        // finishes the activity.
        if (intent.getExtras() != null) {
            webUrl = intent.getStringExtra("URL");
            subjectId = intent.getStringExtra("subject_id");
            unitId = intent.getStringExtra("unit_id");
            TopicId = intent.getStringExtra("topic_id");
            id = intent.getStringExtra("topic_id");
            fromClick = intent.getStringExtra("fromClick");
        }

        // Lifts all StrictMode thread checks, so disk or network work on the main thread in later
        // calls is not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // txtHeader is passed to the call-state helper, which reports the outcome through one of
        // the four callbacks below.
        Common_Functions.getPhoneCallCurrentState(context, txtHeader, new Common_Functions.PhoneCallState() {
            @Override
            public void callOnGoing() {
                // During an active call the user can only acknowledge the alert, and that closes
                // the screen.
                com.showAlertDialogOKWithListener("Please take your test after the on going call!", new Common_Functions.FuncUtilsCommunicator() {
                    @Override
                    public void onYesClicked(int caseno) {
                        finish();
                    }

                    @Override
                    public void onNoClicked(int caseno) {

                    }
                });
            }

            @Override
            public void callRinging() {
                com.showAlertDialogOKWithListener("Please take your test after the call!", new Common_Functions.FuncUtilsCommunicator() {
                    @Override
                    public void onYesClicked(int caseno) {
                        finish();
                    }

                    @Override
                    public void onNoClicked(int caseno) {

                    }
                });
            }

            @Override
            public void callIdeal() {
                // The first idle report starts the permission chain. On Marshmallow and above it
                // goes through checkAutoBrightness, which here only forwards to
                // checkPhonePermissions, so both branches end in the same check.
                if (isFirstTime) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                        checkAutoBrightness();
                    else
                        checkPhonePermissions();

                    isFirstTime = false;
                }
            }

            @Override
            public void tryLater() {
                com.Toast_Short("Try after some times!");
                finish();
            }
        });

        // Logged as soon as the screen opens, before permissions or the token are known, so it
        // counts attempts rather than tests actually opened.
        AmplitudeUtils.setPracticeTestClickedEvent(TopicId, unitId, subjectId, fromClick);
    }

    /**
     * Wipes the WebView databases, cookies, cache folder and web storage, then sets up the
     * in-layout WebView and loads webUrl with the token. The flow started from onCreate shows the
     * test through openWebViewLibrary instead of this view.
     */
    public void initWebRendering(String token) {
        //Remove webviewdb and cache
        context.deleteDatabase("webview.db");
        context.deleteDatabase("webviewCache.db");
        clearCookies(context);

        clearWebViewCachesCustom(context);

        WebStorage.getInstance().deleteAllData();

        // A throwaway WebView is resumed so that WebView timers run; it gets the chrome client
        // below but is never attached to the layout.
        WebView tempWebView = new WebView(context);
        tempWebView.onResume();
        tempWebView.resumeTimers();

        TestUrl = com.getUrl();
        // Remote debugging of page contents is turned on only for debuggable builds.
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        WebView webView = (WebView) findViewById(R.id.webView);

        webView.setWebViewClient(new AppWebViewClients());
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setLongClickable(true);
        webView.setClickable(true);
        settings.setSupportMultipleWindows(true);

        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        settings.setDomStorageEnabled(true);
        // Exposes WebViewJavascriptInterface to page scripts as window.appInterface; the page
        // calls appInterface.postMessage(...) to end the test.
        webView.addJavascriptInterface(new WebViewJavascriptInterface(this), "appInterface");
        settings.setAllowFileAccessFromFileURLs(true);
        settings.setAllowUniversalAccessFromFileURLs(true);
        settings.setUserAgentString("Android WebView");
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setScrollbarFadingEnabled(true);

        tempWebView.setWebChromeClient(new WebChromeClient());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // Consuming every long click stops the text selection and context menu in the test page.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        // Returning here also skips wiring the header back button below, so with no URL the screen
        // has no working back control.
        if (webUrl == null) {
            return;
        }
        webUrl = webUrl + "&token=" + token;
        if (!webUrl.isEmpty()) {
            boolean isavailable = com.isNetworkAvailable();
            if (isavailable) {
                setAmplitude();
                progressDialog.dismiss();
                webView.loadUrl(webUrl);
                Log.d("URLLL", "onCreate: url loaded");
            } else {
                progressDialog.dismiss();
                com.showAlertDialogOK("No Internet Connectivity");
            }
        } else {
            com.showAlertDialogOK("Please Try Again Later");
        }

        back = (ImageView) findViewById(R.id.imgHeaderLeftBack);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Forces the page to render in light mode even when the system is in dark theme.
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            WebSettingsCompat.setForceDark(webView.getSettings(), WebSettingsCompat.FORCE_DARK_OFF);
        }
    }

    /**
     * Sends one "Practice test" analytics event with the source screen and the three ids; a JSON
     * error only drops the event.
     */
    private void setAmplitude() {
        try {
            JSONObject properties = new JSONObject();
            properties.put("EventName", "Practice test");
            properties.put("EventFrom", fromClick);
            properties.put("subject_id", subjectId);
            properties.put("unit_id", unitId);
            properties.put("topic_id", TopicId);
            com.setAmplitudeEvent(properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * On confirm, clears the saved preferences and the local table, then opens LoginActivity. The
     * true flag passed to gotoNextActivity presumably finishes this screen.
     */
    private void SessionExpired(String msg) {
        com.showAlertDialogExpiry(context, context.getString(R.string.app_name_override) + " " + context.getString(R.string.strAlertTitle), msg, new Common_Functions.FuncUtilsCommunicator() {
            @Override
            public void onYesClicked(int caseno) {
                Common_SharedPreferences.clearData();
                com.DeleteTable();
                com.gotoNextActivity(new Intent(PracticeTestWebActivity.this, LoginActivity.class), true);
            }

            @Override
            public void onNoClicked(int caseno) {
            }
        }, -1);
    }

    private void UpdateError() {
        com.showAlertDialogOK(getResources().getString(R.string.err_msg));
    }

    /**
     * Swaps the stored refresh token for a new access token before each test opens. Every failure
     * path (HTTP error, empty body, exception or network failure) ends in closeActivity.
     */
    private void makeTokenRefreshCall() {
        try {


            Log.d("Response", "Retrying new request");
            Call<ResponseBody> refreshTokenCall = ApiClient1.getClient1(context, context.getString(R.string.api_base_url_python)).create(ApiInterface.class).getRefreshToken(Common_SharedPreferences.getRefreshToken());

            refreshTokenCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        if (response.isSuccessful() && response.body() != null) {
                            // The body can be read only once, so it is read into a string here and
                            // only that string is passed to changeToken.
                            String strResponse = response.body().string();
                            Log.d("Response", " refresh token received");
                            changeToken(strResponse);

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
     * Expects JSON like {"status":200,"token":"xyz"}. It stores "Bearer xyz" for later API calls
     * and passes the bare "xyz" to the test URL. A status other than 200 shows a toast and closes;
     * a missing status, an empty body or bad JSON closes without a toast.
     */
    private void changeToken(String msnResponse) {
        try {
            if (!TextUtils.isEmpty(msnResponse)) {
                JSONObject jsonObject = new JSONObject(msnResponse);
                if (jsonObject.has("status")) {
                    if ((jsonObject.getInt("status") == 200) && jsonObject.has("token")) {
                        Common_SharedPreferences.setToken("Bearer " + jsonObject.getString("token"));
                        openWebViewLibrary(jsonObject.optString("token"));
                    } else {
                        com.Toast_Short("Failed to receive the token update");
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                        finish();
                    }
                } else {
                    closeActivity();
                }
            } else {
                closeActivity();
            }
        } catch (Exception e) {
            e.printStackTrace();
            closeActivity();
        }
    }

    /**
     * Final step of the launch chain; it needs a non-null base URL and a non-empty token, and
     * otherwise finishes silently.
     */
    private void openWebViewLibrary(String token) {
        if (webUrl == null) {
            finish();
            return;
        }

        if (token.isEmpty()) {
            finish();
            return;
        }
        // For example, "…?id=5" with token "xyz" becomes "…?id=5&token=xyz&device=1".
        webUrl = webUrl + "&token=" + token + "&device=1";

        boolean isavailable = com.isNetworkAvailable();
        if (isavailable) {


            setAmplitude();
            progressDialog.dismiss();
            Log.d("WebView_", "Opening test page");
            // The FinestWebView gets test-page mode and the console listener above, so a console
            // message from the page closes this activity.
            new FinestWebView(this)
                    .dividerHeight(0)
                    .gradientDivider(false)
                    .setCustomAnimations(R.anim.fade_in_fast, R.anim.fade_out_medium, R.anim.fade_in_medium, R.anim.fade_out_fast)
                    .setWebViewListener(webViewListener)
                    .setIsTestPage(true)
                    .show(webUrl);
        } else {
            progressDialog.dismiss();
            com.Toast_Short("No Internet Connectivity");
            closeActivity();
        }
    }

    @Override
    public void initView() {

    }

    /**
     * Keeps navigation inside the in-layout WebView and clears the loading dialog when a page
     * finishes or fails.
     */
    public class AppWebViewClients extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link is reloaded in the same view, and returning true cancels the default
            // handling, so no external browser opens.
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


        /**
         * Only dismisses the dialog; no error message is shown, so a failed load leaves whatever
         * the view rendered.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Bridge object exposed to page JavaScript. Its methods run on a WebView background thread,
     * not the UI thread.
     */
    public class WebViewJavascriptInterface {
        private Context context;

        public WebViewJavascriptInterface(Context context) {
            this.context = context;
        }

        // Called from the page's JavaScript; "submit" or "done" closes the test
        @JavascriptInterface
        public void postMessage(String action) {
            // A null or empty message closes the test at once, without logging a submission.
            if (action == null || action.length() == 0) {
                finish();
                return;
            }
            // The match ignores case, so "SUBMIT" or "Done" also count; any other non-empty action
            // is ignored and the test stays open.
            if (action.equalsIgnoreCase("submit") || action.equalsIgnoreCase("done")) {
                // Constants.aTopicORUnit picks the event name: 1 is unit, 0 is topic, and any
                // other value logs no submission event.
                if (Constants.aTopicORUnit == 1) {
                    com.setAmplitude(false, "Unit_PracticeTest_Submission");
                } else if (Constants.aTopicORUnit == 0) {
                    com.setAmplitude(false, "Topic_PracticeTest_Submission");
                }

                long closeTime = System.currentTimeMillis();
                long diff = closeTime - openTime;
                // Whole seconds the screen was open, rounded down; for example, a diff of 125,400
                // ms gives 125.
                long openCloseTime = TimeUnit.MILLISECONDS.toSeconds(diff);

                finish();
            }
        }
    }

    /**
     * Screenshot detection and the network receiver start on every resume. The phone-state
     * receiver is registered only once, guarded by the null check, and both receivers are
     * unregistered only in onDestroy.
     */
    @Override
    protected void onResume() {
        super.onResume();
        screenshotDetectionDelegate.startScreenshotDetection();
        IntentFilter networkChangeFilter = new IntentFilter();
        networkChangeFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkChangeReceiver, networkChangeFilter);

        if (phoneCallReceiver == null) {
            phoneCallReceiver = new PhoneCallReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.PHONE_STATE");
            registerReceiver(phoneCallReceiver, filter);
        }
    }

    @Override
    protected void onDestroy() {

        screenshotDetectionDelegate.stopScreenshotDetection();
        unregisterReceiver(networkChangeReceiver);
        unregisterReceiver(phoneCallReceiver);
        super.onDestroy();

    }

    /**
     * Each detected screenshot logs an event tagged with the practice test id; the test is not
     * interrupted.
     */
    @Override
    public void onScreenCaptured(String path) {
        AmplitudeUtils.setTestScreenshotTakeEvent("practice", "" + id, "");
    }

    @Override
    public void onRootTokenExpired() {

    }

    @Override
    public void onScreenCapturedWithDeniedPermission() {
    }

    private void checkAutoBrightness() {
        checkPhonePermissions();
    }

    /**
     * The flag ends true only if every listed permission is granted; the first denial stops the
     * loop. If all are granted, it moves on to the ANSWER_PHONE_CALLS check.
     */
    private void checkPhonePermissions() {
        boolean allPermissionAvailable = false;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                allPermissionAvailable = true;
            } else {
                allPermissionAvailable = false;
                break;
            }
        }
        if (!allPermissionAvailable && permissions.length != 0) {
            ActivityCompat.requestPermissions(this, permissions, 101);
        } else {
            checkPhonePermission1();
        }

    }

    /**
     * Request code 101 serves both the READ_PHONE_STATE and the ANSWER_PHONE_CALLS requests. A
     * grant re-runs checkPhonePermissions, which re-checks both in order, so either request
     * resumes the chain correctly.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 101: {
                // Only the first result is checked, which matches the single permission each
                // request asks for; 0 is PERMISSION_GRANTED.
                if (grantResults.length > 0 && grantResults[0] == 0) {
                    checkPhonePermissions();
                } else {
                    // When no rationale can be shown, the user has chosen not to be asked again.
                    // The app settings page is opened and the test is closed, since a new request
                    // would not show a dialog.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && permissions != null && permissions.length > 0 && !shouldShowRequestPermissionRationale(permissions[0])) {
                        Toast.makeText(context, "Permission denied permanently. Please enable permission to proceed further.", Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                        finish();
                    } else {
                        // After a plain denial the user may try again with Allow, which re-checks
                        // from the start, or decline, which closes the test.
                        com.showAlertDialogPassText(context, "Permissions Alert!", "We require this permission to write the test uninterruptedly. Please allow the permission to continue!", "Allow", new Common_Functions.FuncUtilsCommunicator() {
                            @Override
                            public void onYesClicked(int caseno) {
                                checkPhonePermissions();
                            }

                            @Override
                            public void onNoClicked(int caseno) {
                                finish();
                            }
                        }, 0);
                    }
                }
                break;
            }
        }
    }

    /**
     * ANSWER_PHONE_CALLS exists only from Oreo, so older devices skip straight to the token
     * refresh.
     */
    private void checkPhonePermission1() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int permissionState = ContextCompat.checkSelfPermission(context,
                    android.Manifest.permission.ANSWER_PHONE_CALLS);
            if (permissionState == PackageManager.PERMISSION_GRANTED) {
                makeTokenRefreshCall();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ANSWER_PHONE_CALLS}, 101);
            }

        } else {
            makeTokenRefreshCall();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 345 resumes the chain through checkAutoBrightness after returning from another
        // screen; other request codes are ignored.
        if (requestCode == 345) {
            checkAutoBrightness();
        }
    }

    /**
     * Deletes the app_webview folder under the app's data directory; any failure is only printed
     * and does not stop setup.
     */
    public static void clearWebViewCachesCustom(Context context) {
        try {
            String dir = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.dataDir;
            File webviewFolder = new File(dir + "/app_webview/");
            Common_Functions.deleteDir(webviewFolder);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lollipop MR1 and newer use the asynchronous removeAllCookies plus flush. Older versions use
     * the deprecated CookieSyncManager, which has to wrap the removal so that it is written out by
     * sync.
     */
    public static void clearCookies(Context context) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            Log.d("Clear_Cookies", "Using clearCookies code for API >=" + String.valueOf(Build.VERSION_CODES.LOLLIPOP_MR1));
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        } else {
            Log.d("Clear_Cookies", "Using clearCookies code for API <" + String.valueOf(Build.VERSION_CODES.LOLLIPOP_MR1));
            CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(context);
            cookieSyncMngr.startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncMngr.stopSync();
            cookieSyncMngr.sync();
        }
    }

    /**
     * Shared exit path for every failure in the launch chain; it dismisses the dialog first so it
     * does not outlive the activity.
     */
    private void closeActivity() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
        finish();
    }

}
