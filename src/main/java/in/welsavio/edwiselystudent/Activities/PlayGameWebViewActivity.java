/*
 * Opens one of two browser games for the signed-in student. onCreate picks the game address from
 * the id extra and calls getProfileInfo, which sends the stored token to the profile endpoint. A
 * status of 200 in the reply leads to openWebViewLibrary, which appends the bare token to the
 * address, opens it in a FinestWebView screen and finishes this activity. An expired session goes
 * through onRootTokenExpired and other failures go through onAPIFailure; both show a toast and
 * call closeActivity. The shared webViewListener finishes the activity when the game page writes
 * to the console.
 */
package in.welsavio.edwiselystudent.Activities;

import android.content.Context;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.WindowManager;

import com.thefinestartist.finestwebview.FinestWebView;
import com.thefinestartist.finestwebview.listeners.WebViewListener;

import in.welsavio.edwiselystudent.BaseActivity;
import in.welsavio.edwiselystudent.Network.ApiClient;
import in.welsavio.edwiselystudent.Network.ApiInterface;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Utils.Common_Functions;
import in.welsavio.edwiselystudent.Utils.Common_SharedPreferences;
import in.welsavio.edwiselystudent.Utils.MyProgressDialog;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlayGameWebViewActivity extends BaseActivity {

    Context context;
    BaseActivity baseActivity;
    MyProgressDialog progressDialog;
    Common_Functions com;
    /**
     * Game address, which ends in token= so that openWebViewLibrary can append the token directly.
     */
    String url = "";

    /**
     * Only the console-message callback does anything; every other page event is ignored.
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
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        }

        @Override
        public void onSubmitAction(String text) {
        }

        /*
         Called when the page logs a console message; the activity is closed then.
         */
        @Override
        public void onConsoleMessageReceived(String text) {
            Log.i("CONSOLE_", text);
            finish();
        }

    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake while this activity is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.play_game_web_activity);
        context = this;
        baseActivity = this;
        progressDialog = new MyProgressDialog(baseActivity);
        com = new Common_Functions(context);
        Common_SharedPreferences.init(context);

        if(getIntent()!=null){
            // An id of "1", in any letter case, selects the first game, and any other value
            // selects the second. Both addresses carry the Python API base URL and end with an
            // empty token for now. A missing id extra makes this comparison throw.
            if(getIntent().getExtras().getString("id").equalsIgnoreCase("1")){
                url = "https://game-one.example/?id=1&url="+context.getString(R.string.api_base_url_python)+"&token=";
            }else{
                url = "https://game-two.example/?id=2&url="+context.getString(R.string.api_base_url_python)+"&token=";
            }
        }

        // Replaces the main thread's StrictMode policy with one that permits everything, so disk
        // or network work on this thread is not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        getProfileInfo();


    }

    public void getProfileInfo(){
        progressDialog.show();
        // Builds a client for the Python API base URL and asks for the profile with the stored
        // token. The request runs asynchronously, and its callback drives the rest of the screen.
        final ApiInterface apiInterface = ApiClient.getClient1(baseActivity,baseActivity.getString(R.string.api_base_url_python)).create(ApiInterface.class);
        Call<ResponseBody> call = apiInterface.getProfileInfo(Common_SharedPreferences.getToken());

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // The dialog is dismissed first, so every branch below, including the catch,
                    // runs without it.
                    progressDialog.dismiss();
                    if(response.body()!=null){
                        // string() reads the whole body once; a body that isn't JSON throws
                        // JSONException and ends in onAPIFailure.
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        int status_code = response.code();
                        // Only HTTP 200 is examined; for a body that arrives with any other code,
                        // none of the branches below runs.
                        if(status_code == 200){
                            // getString throws if the status or message key is absent, and the
                            // catch turns that into onAPIFailure.
                            String status = jsonObject.getString(baseActivity.getString(R.string.status));
                            String message = jsonObject.getString(baseActivity.getString(R.string.message));
                            if(status.equalsIgnoreCase("401")||status.equalsIgnoreCase("401")){
                                onRootTokenExpired();
                            }else if(status.equalsIgnoreCase("200")){
                                // The stored token is split at spaces and the second part is used.
                                // A value such as "Bearer abc123" gives abc123, while a token with
                                // no space throws ArrayIndexOutOfBoundsException, which the catch
                                // treats as an API failure.
                                String tokenNew[] = Common_SharedPreferences.getToken().split(" ");
                                openWebViewLibrary(tokenNew[1]);

                            }else{
                                // A non-200 status whose message equals the signature_expired
                                // string is also treated as an expired session.
                                if(message.equalsIgnoreCase(baseActivity.getString(R.string.signature_expired))){
                                    onRootTokenExpired();
                                }else{
                                    onAPIFailure();
                                }
                            }
                        }
                    }else {

                        onAPIFailure();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    onAPIFailure();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progressDialog.dismiss();
                onAPIFailure();
            }
        });


    }

    @Override
    public void onRootTokenExpired() {
        com.Toast_Short("Please re-login to continue!");

        closeActivity();
    }

    void onAPIFailure() {
        com.Toast_Short("Please try later!!");

        closeActivity();
    }

    @Override
    public void onBackPressed() {
        // super already finishes the activity. The dialog is dismissed so that its window is not
        // left attached to the finishing activity.
        super.onBackPressed();
        if (progressDialog.isShowing())
            progressDialog.dismiss();
        finish();
    }


    private void openWebViewLibrary(String token) {
        // Appends the token after the trailing token= of the address.
        url = url + token;
        if (com.isNetworkAvailable()) {
            progressDialog.dismiss();
            // Logs the address without its token: the substring drops the last token.length()
            // characters, so a 50-character address with a 6-character token logs its first 44.
            Log.d("WebView_", "URL : " + url.substring(0, url.length() - token.length()));
            // FinestWebView shows the page in its own screen, with fade animations and the shared
            // listener; pressing back closes it.
            new FinestWebView(this)
                    .dividerHeight(0)
                    .gradientDivider(false)
                    .backPressToClose(true)
                    .setCustomAnimations(R.anim.fade_in_fast, R.anim.fade_out_medium, R.anim.fade_in_medium, R.anim.fade_out_fast)
                    .setWebViewListener(webViewListener)
                    .show(url);
            // This activity finishes right after launching the viewer, so going back from the game
            // returns to the screen that came before it.
            closeActivity();
        } else {
            progressDialog.dismiss();
            com.Toast_Short("No Internet Connectivity");

            closeActivity();
        }


    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Shared exit path: dismisses the dialog if it is showing, then finishes the activity.
     */
    private void closeActivity() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
        finish();
    }


    @Override
    public void initView() {

    }

}
