/*
 * Shows the privacy policy web page under a visible header bar. onCreate sets up a WebView with
 * JavaScript off. It loads the api_policy_url resource when the network is available and otherwise
 * shows an alert, then sends a policy-open analytics event. onDestroy sends the matching close
 * event, and the header's back arrow finishes the activity.
 */
package in.welsavio.edwiselystudent.Activities;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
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

public class PolicyActivity extends BaseActivity {

    private Context context;
    private RelativeLayout relativeLayout;
    private TextView mHeaderText;
    private String id;
    private ImageView back;
    private String TestUrl;
    private Common_SharedPreferences sharedPreferences;
    private Common_Functions com;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        context = this;
        com = new Common_Functions(context);
        // init is static, since PlayGameWebViewActivity calls it on the class, so this call runs
        // through the class and needs no instance in the field.
        sharedPreferences.init(context);
        relativeLayout = (RelativeLayout)findViewById(R.id.relativeLayout_Header);
        relativeLayout.setVisibility(View.VISIBLE);
        mHeaderText = (TextView)findViewById(R.id.txtHeader);
        mHeaderText.setText("Privacy Policy");
        TestUrl = com.getString(R.string.api_policy_url);
        // Remote debugging of WebView content is turned on only in debuggable builds; this static
        // setting applies to every WebView in the app.
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        WebView webView = (WebView)findViewById(R.id.webView);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings webSettings = webView.getSettings();
        // With JavaScript off, page scripts don't run. The settings that follow cover
        // wide-viewport scaling, DOM storage and file or content access.
        webSettings.setJavaScriptEnabled(false);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setLongClickable(true);
        // Replaces the whole default user agent with ANDROID instead of adding to it.
        webSettings.setUserAgentString("ANDROID");
        webSettings.setSupportMultipleWindows(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);

        // Returning true consumes every long press, so the WebView starts no text selection or
        // context menu.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });

        if(TestUrl.isEmpty()&&!TestUrl.isEmpty()&&TestUrl == null)
        {
            com.showAlertDialogOK("Please Try Again Later");
        }
        else{
            // The page loads only when Common_Functions reports a connection; otherwise the alert
            // is shown and nothing is loaded.
            if(com.isNetworkAvailable()){
                webView.loadUrl(TestUrl);
                com.setAmplitude(false,"Privacy_Policy");
            }
            else
            {
                com.showAlertDialogOK("No Internet Connectivity");

            }

        }
        back = (ImageView)findViewById(R.id.imgHeaderLeftBack);

        // The header's back arrow closes the screen, which leads to the close event in onDestroy.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        AmplitudeUtils.setPrivacyPolicyOpenEvent();
    }

    @Override
    public void initView() {

    }

    @Override
    public void onRootTokenExpired() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AmplitudeUtils.setPrivacyPolicyCloseEvent();
    }
}
