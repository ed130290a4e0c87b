/*
 * Shows a fixed web page in a WebView under a header. Both the header's back arrow and the system
 * back key go through Common_Functions.backtoPreviousActivity. The activity keeps itself, its
 * context and its helper in static fields, which onDestroy clears only while they still refer to
 * this instance.
 */
package in.welsavio.edwiselystudent.Activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Utils.Common_Functions;

public class Help_AboutUs_Activity extends FragmentActivity {

    /**
     * Static fields point to the most recently created instance until it is destroyed.
     */
    static Context context;
    static Help_AboutUs_Activity thisFragment;
    static Common_Functions com;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_chatwithus);

        context = this;
        com = new Common_Functions(context);
        thisFragment = this;

        findViewById(R.id.imgHeaderLeftBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // JavaScript is off, while file and content access, wide viewport, multiple windows,
        // plugins and DOM storage are on. The page loads right away with the user agent set to
        // "ANDROID".
        WebView webView = (WebView) findViewById(R.id.webChat);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(false);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setLongClickable(true);
        webSettings.setUserAgentString("ANDROID");
        webSettings.setSupportMultipleWindows(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webView.loadUrl("https://synevik.com/");
    }

    /**
     * Does not call super, so leaving depends entirely on the helper's backtoPreviousActivity.
     */
    @Override
    public void onBackPressed() {
        com.backtoPreviousActivity(true);
    }

    @Override
    protected void onDestroy() {
        // Keeps a newer instance's references intact when an older instance is destroyed after the
        // newer one was created.
        if (thisFragment == this) {
            context = null;
            thisFragment = null;
            com = null;
        }
        super.onDestroy();
    }
}
