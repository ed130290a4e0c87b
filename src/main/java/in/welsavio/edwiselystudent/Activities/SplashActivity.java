/*
 * Shows a splash screen with the installed version name and records in shared preferences whether
 * the launch intent carried a "college" marker. When the network is up it starts an in-app update
 * check; otherwise it waits two seconds. The update handler and onResume then restart that
 * two-second timer, or finish a downloaded update, and the timer always opens LoginActivity. A
 * separate path, forceUpdate, scrapes the Play Store page on a background thread and compares
 * versions part by part to show a non-cancellable update dialog, force a logout, or move on. The
 * timer, needTimer, inAppUpdateManager and currentVersion are the state these paths share.
 */
package in.welsavio.edwiselystudent.Activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import in.welsavio.edwiselystudent.Network.ApiClient;
import in.welsavio.edwiselystudent.Network.ApiInterface;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Utils.Common_Functions;
import in.welsavio.edwiselystudent.Utils.Common_SharedPreferences;
import in.welsavio.edwiselystudent.Utils.inapp_update.InAppConstants;
import in.welsavio.edwiselystudent.Utils.inapp_update.InAppUpdateManager;
import in.welsavio.edwiselystudent.Utils.inapp_update.InAppUpdateStatus;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends AppCompatActivity {
    Activity activity = this;
    Context context = this;
    Timer t;
    String versionCode;
    TextView txt_AppVersion_Info;
    public static String CurrntVersionText = "None";
    RelativeLayout res_layout;
    /**
     * Defaults to "2" and is replaced only when the launch intent has a "type" string extra.
     */
    private String type = "2";
    Common_Functions com;
    /**
     * Passed to the update manager's builder and matched again in onActivityResult to pick out
     * results from the update flow.
     */
    private static final int REQ_CODE_VERSION_UPDATE = 530;
    private InAppUpdateManager inAppUpdateManager;
    private static final String TAG = "InApp_Update_Splash_";
    int currentIndex = 0;

    /**
     * Both an error and a "no update available" status lead to the two-second timer and so on to
     * login. A downloaded update is completed instead of navigating, and any other status does
     * nothing here.
     */
    InAppUpdateManager.InAppUpdateHandler handler = new InAppUpdateManager.InAppUpdateHandler() {
        @Override
        public void onInAppUpdateError(int code, Throwable error) {
            Log.e(TAG, "code: " + code, error);
            activatingTimer(2000);
        }

        @Override
        public void onInAppUpdateStatus(InAppUpdateStatus status) {
            // Statuses are ignored until checkInAppUpdate has stored the manager in this field.
            if (inAppUpdateManager != null) {
                if (status.isDownloaded()) {
                    inAppUpdateManager.completeUpdate();
                } else if (status.isUpdateNotAvailable()) {
                    activatingTimer(2000);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /* Hide Status Bar */
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        Intent pushint = getIntent();
        if (pushint.getStringExtra("type") != null) {
            type = pushint.getStringExtra("type");
        }
        Common_SharedPreferences.init(SplashActivity.this);
        // Both values are reset on every launch, so a "college" flag from an earlier push does not
        // carry over unless this intent sets it again.
        Common_SharedPreferences.clearQuestionnaireSummary();
        Common_SharedPreferences.writePushNotification("null");
        if (getIntent().getExtras() != null) {
            // Any extra whose key or value equals "college", ignoring case, sets the flag.
            // Bundle.getString returns the "" default for extras that are not strings, so those
            // never match by value.
            for (String key : getIntent().getExtras().keySet()) {
                String value = getIntent().getExtras().getString(key, "");
                Log.d("ccccc", "Key: " + key + " Value: " + value);
                if (key != null && key.toLowerCase().equalsIgnoreCase("college")) {
                    Common_SharedPreferences.writePushNotification("college");
                } else if (value != null && value.toLowerCase().equalsIgnoreCase("college")) {
                    Common_SharedPreferences.writePushNotification("college");
                }
            }
        }
        // Must run before the next line, because com is created inside initializeViews.
        initializeViews();
        if (com.isNetworkAvailable()) {
            checkInAppUpdate();
        } else {
            activatingTimer(2000);
        }
        com.deleteCache(context);
    }

    private void initializeViews() {
        context = this;
        com = new Common_Functions(context);
        Common_SharedPreferences.init(context);
        res_layout = (RelativeLayout) findViewById(R.id.layout);
        txt_AppVersion_Info = findViewById(R.id.txt_SplashPage_AppVersion);
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            // Holds the versionName string, so the label reads, for example, "Ver 1.2.3".
            versionCode = info.versionName;
            txt_AppVersion_Info.setText("Ver " + versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void checkInAppUpdate() {
        inAppUpdateManager = InAppUpdateManager.Builder(this, REQ_CODE_VERSION_UPDATE)
                .resumeUpdates(true) // Resume the update.
                .handler(handler)
                .init();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult Request code: " + requestCode);
        // A cancelled update is only logged. Navigation then comes from onResume, because leaving
        // for the update screen set needTimer in onPause.
        if (requestCode == REQ_CODE_VERSION_UPDATE) {
            if (resultCode == RESULT_CANCELED) {
                Log.d(TAG, "Update flow failed! Result code: " + resultCode);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Set by every pause so onResume knows the screen is coming back, for example from the update
     * UI or the background.
     */
    private boolean needTimer = false;

    @Override
    protected void onPause() {
        super.onPause();
        Log.i(TAG + "_L", "onPause");
        needTimer = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i(TAG + "_L", "onResume");
        Log.i(TAG + "_L", "onResume : " + needTimer);
        // In FLEXIBLE mode each resume restarts the two-second timer, and needTimer stays true. In
        // any other mode the flag is cleared and the update check runs again, so the handler
        // callbacks decide when to navigate.
        if (needTimer) {
            if (inAppUpdateManager != null && inAppUpdateManager.mode == InAppConstants.UpdateMode.FLEXIBLE) {
                activatingTimer(2000);
            } else {
                needTimer = false;
                if (inAppUpdateManager != null)
                    inAppUpdateManager.checkForAppUpdate();
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.i(TAG + "_L", "onRestart");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.i(TAG + "_L", "onStop");
    }

    /**
     * Any pending timer is cancelled first, so only one navigation is scheduled at a time. For
     * example, an update error followed by a resume still opens login once, about two seconds
     * after the resume. The task runs on the Timer's own thread, not the UI thread.
     */
    public void activatingTimer(long time) {
        if (t != null) {
            t.cancel();
        }
        t = new Timer();
        t.schedule(new TimerTask() {
            @Override
            public void run() {
                // Cancelling from inside the task lets the timer thread end after this single run.
                t.cancel();
                changingActivity();
            }
        }, time);
    }

    /* Checking condition and changing the activity */
    public void changingActivity() {
        // All three branches do the same thing: open LoginActivity with "from" set to "splash",
        // finish the splash, and fade between the screens.
        if (Common_SharedPreferences.getToken().length() > 0) {
            if (Common_SharedPreferences.readPushNotification().equalsIgnoreCase("college")) {
                Intent resultIntent = new Intent(getApplicationContext(), LoginActivity.class);
                resultIntent.putExtra("from", "splash");
                startActivity(resultIntent);
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            } else {
                Intent resultIntent = new Intent(getApplicationContext(), LoginActivity.class);
                resultIntent.putExtra("from", "splash");
                startActivity(resultIntent);
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        } else {
            Intent resultIntent = new Intent(getApplicationContext(), LoginActivity.class);
            resultIntent.putExtra("from", "splash");
            startActivity(resultIntent);
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    /* On destroying the activity */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.out.println("Splash Page : onDestroy");
        // Stops a pending task so that navigation does not fire after the activity is destroyed.
        if (t != null) {
            t.cancel();
        }
    }

    String currentVersion = "";
    ForceUpdateAsync forceUpdateAsync = null;

    @Override
    public void onBackPressed() {
        com.backtoPreviousActivity(true);
    }

    /**
     * Stores the installed versionName in the outer currentVersion, which CheckForceLogOut and the
     * version check in onPostExecute both read, then starts the Play Store scrape.
     */
    public void forceUpdate() {
        PackageManager packageManager = this.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        currentVersion = packageInfo.versionName;
        forceUpdateAsync = new ForceUpdateAsync(currentVersion, this);
        forceUpdateAsync.execute();
    }

    /**
     * "None" means no forced-logout version is stored. Otherwise a stored value different from the
     * installed version forces a logout; for example, stored "2.0" with installed "2.1" logs out.
     */
    private void CheckForceLogOut() {
        if (!Common_SharedPreferences.readForceLogOut().equalsIgnoreCase("None")) {
            String forcelogOutversion = Common_SharedPreferences.readForceLogOut();
            if (!forcelogOutversion.equalsIgnoreCase(currentVersion)) { // force logout
                LoginExpired();

            }
        }
    }

    /**
     * The logout request is queued asynchronously, and local data is cleared right away without
     * waiting for a reply. The token is read when the call is built, before clearData runs, so the
     * request still carries it.
     */
    private void LoginExpired() {
        CallLogOutApi();
        AfterLogOutApiTrue();
    }

    private void AfterLogOutApiTrue() {
        Common_SharedPreferences.clearData();
        com.gotoNextActivity(new Intent(context, LoginActivity.class), true);
        com.DeleteTableForceLogOut();
        com.deleteCache(context);
    }

    private void CallLogOutApi() {
        // The client is built against the base URL from the api_base_url_python string resource.
        ApiInterface apiInterface = ApiClient.getClient1(this, getResources().getString(R.string.api_base_url_python)).create(ApiInterface.class);
        Call<ResponseBody> logoutresponce = apiInterface.logout(Common_SharedPreferences.getToken());
        logoutresponce.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.body() != null) {
                    if (response.code() == 400) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.errorBody().string());
                            if (jsonObject.getString("success").equals("false")) {
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            // When the success message matches, a "Log_Out" event is recorded
                            // through setAmplitude. Other replies and parse errors are only
                            // printed.
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            if (jsonObject.getString("message").equalsIgnoreCase("Successfully Logged Out")) {
                                com.setAmplitude(false, "Log_Out");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // Network failures are ignored, because local logout has already happened in
            // AfterLogOutApiTrue.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    public void showForceUpdateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("A New Update is Available");
        builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Compares the numeric parts left to right and treats a missing part as 0. The first part that
     * differs decides: ["1","9"] against ["1","10"] gives 9 < 10, so true. ["1","2"] against
     * ["1","2","0"] never differs, so false. A part that is not a number stops the loop with
     * NumberFormatException, and the method returns false.
     */
    private boolean isOlderVersion(String[] installed, String[] latest) {
        try {
            for (int i = 0; i < Math.max(installed.length, latest.length); i++) {
                int a = i < installed.length ? Integer.parseInt(installed[i].trim()) : 0;
                int b = i < latest.length ? Integer.parseInt(latest[i].trim()) : 0;
                if (a != b) {
                    return a < b;
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return false;
    }

    public class ForceUpdateAsync extends AsyncTask<String, String, String> {

        /**
         * Its own copy of the installed version, taken from the outer field when forceUpdate
         * creates the task.
         */
        private String currentVersion;
        private Context context;

        public ForceUpdateAsync(String currentVersion, Context context) {
            this.currentVersion = currentVersion;
            this.context = context;
        }

        @Override
        protected String doInBackground(String... params) {

            // Stays "null" when the page has no matching element. An IOException gives "0.0.0"
            // instead.
            String newVersion = "null";
            try {
                Document document = Jsoup.connect("https://play.google.com/store/apps/details?id=" + context.getPackageName() + "&hl=en")
                        .timeout(30000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com")
                        .get();


                if (document != null) {
                    // Every sibling of every element whose own text contains "Current Version"
                    // overwrites newVersion. The result is the text of the last sibling of the
                    // last match.
                    Elements element = document.getElementsContainingOwnText("Current Version");
                    for (Element element1 : element) {
                        if (element1.siblingElements() != null) {
                            Elements sibElemnets = element1.siblingElements();
                            for (Element elementSibling : sibElemnets) {
                                newVersion = elementSibling.text();
                            }
                        }
                    }
                }

            } catch (IOException e) {
                e.printStackTrace();
                newVersion = "0.0.0";
            }

            return newVersion;
        }

        @Override
        protected void onPostExecute(String onlineVersion) {
            super.onPostExecute(onlineVersion);


            String installedVersionNo = currentVersion;
            String latestVersionNo = onlineVersion;

            // The dot is escaped because split takes a regex. The fallback "null" splits to
            // ["null"], which fails to parse, so isOlderVersion returns false.
            String[] liarray = installedVersionNo.split("\\.");
            String[] lsarray = latestVersionNo.split("\\.");

            // The versions are compared part by part, so "1.10" is newer than "1.9".
            if (onlineVersion != null && !onlineVersion.isEmpty()) {
                // An older install triggers a forced logout only when a forced-logout version is
                // stored. The update dialog is shown either way.
                if (isOlderVersion(liarray, lsarray)) {
                        if(!Common_SharedPreferences.readForceLogOut().equalsIgnoreCase("None")) {
                            LoginExpired();
                        }
                        showForceUpdateDialog();
                    } else {
                    // The flag is read before CheckForceLogOut, because a logout there clears
                    // stored data. The decision below therefore uses the value as it was.
                    String forcelogOutversion = Common_SharedPreferences.readForceLogOut();
                    CheckForceLogOut();
                    // The outer field is named explicitly because the inner currentVersion shadows
                    // it. The splash moves on only when no logout was forced; otherwise
                    // CheckForceLogOut has already sent the user to login.
                    if (forcelogOutversion.equalsIgnoreCase("None") || forcelogOutversion.equalsIgnoreCase(SplashActivity.this.currentVersion)) {
                        changingActivity();
                    }
                }
            }
        }
    }
}
