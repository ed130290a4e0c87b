/*
 * Shows the terms-of-service page, whose URL comes from a string resource, in a WebView under a
 * titled header, with a back arrow that finishes the activity. onCreate sets up the WebView and
 * loads the page only when the network check passes; otherwise it shows a "No Internet
 * Connectivity" alert. The open analytics event at the end of onCreate and the close event in
 * onDestroy bracket the screen's lifetime.
 */
package in.welsavio.edwiselystudent.Activities;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.welsavio.edwiselystudent.BaseActivity;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Utils.AmplitudeUtils;
import in.welsavio.edwiselystudent.Utils.Common_Functions;
import in.welsavio.edwiselystudent.Utils.Common_SharedPreferences;

public class TermsAndConditionsActivity extends BaseActivity {


    private TextView mHeaderText;
    private RelativeLayout relativeLayout;
    private String TestUrl,id;
    private Common_Functions com;
    private Context context;
    private Common_SharedPreferences sharedPreferences;
    private ImageView back;

    @Override
    public void initView() {

    }

    @Override
    public void onRootTokenExpired() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
    // context is set first because Common_Functions and the shared-preference init below are both
    // built from it.
    context = this;
        com = new Common_Functions(context);
        Common_SharedPreferences.init(context);
        relativeLayout = findViewById(R.id.relativeLayout_Header);
        relativeLayout.setVisibility(View.VISIBLE);

        mHeaderText = findViewById(R.id.txtHeader);

        mHeaderText.setText("Terms And Conditions");

        TestUrl = com.getString(R.string.api_tos_url);

        // The bit test is non-zero only in a debuggable build, so remote WebView inspection is on
        // for debug builds and off for release builds.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

        WebView mWebView = findViewById(R.id.webView);

        mWebView.getSettings().setLoadsImagesAutomatically(true);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings webViewSetting = mWebView.getSettings();
        // JavaScript stays off, so scripts on the page do not run even though window opening and
        // DOM storage are enabled below.
        webViewSetting.setJavaScriptEnabled(false);
        webViewSetting.setAllowContentAccess(true);
        webViewSetting.setAllowFileAccess(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.setLongClickable(true);
        webViewSetting.setUserAgentString("ANDROID");
        webViewSetting.setSupportMultipleWindows(true);
        webViewSetting.setPluginState(WebSettings.PluginState.ON);
        webViewSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webViewSetting.setDomStorageEnabled(true);

        // Consume long clicks so no context menu appears
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        if(TestUrl.isEmpty() && !TestUrl.isEmpty() && TestUrl == null){
            com.showAlertDialogOK("Please Try Again Later");
        }else {

                    // The check runs before loadUrl; when it fails the page is never requested and
                    // the page-view tracking call is skipped as well.
                    if (com.isNetworkAvailable()) {
                        com.setAmplitude(false,"Terms_And_Conditions");
                        mWebView.loadUrl(TestUrl);
                        Log.d("URLLL", "onCreate: " +mWebView.getUrl());
                    } else {
                        com.showAlertDialogOK("No Internet Connectivity");
                    }


        }


        back = findViewById(R.id.imgHeaderLeftBack);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Logged on every creation of the activity, whether or not the page was loaded.
        AmplitudeUtils.setTnCOpenEvent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the open event logged at the end of onCreate.
        AmplitudeUtils.setTnCCloseEvent();
    }
}
