// Stand-in for FinestWebView's own web screen (the library is not served here): a full-screen WebView with
// JavaScript on that loads the URL FinestWebView.show() gave, under a divider line, and hands the page events
// (progress, title, start, finish, resources, first paint, touch icon, downloads, console messages) to the
// listener. A page posts "submit" or "done" through appInterface.postMessage, as the project's own test pages
// do, and the listener gets onSubmitAction; the page is then over and the screen closes.
package com.thefinestartist.finestwebview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.thefinestartist.finestwebview.listeners.WebViewListener;

/**
 * Unlike the library's screen, which puts a toolbar with title, address and menu, and a
 * swipe-to-refresh layout, above the page, this one builds only the divider and the WebView. It
 * applies no web settings but JavaScript and DOM storage. onCreate takes its listener from
 * FinestWebView.LISTENERS under the int extra, and onDestroy removes that entry only when the
 * screen finishes for good, so a restart keeps it.
 */
public class FinestWebViewActivity extends Activity {
    static final String EXTRA_URL = "finestwebview.url";
    static final String EXTRA_DIVIDER_HEIGHT = "finestwebview.dividerHeight";
    static final String EXTRA_GRADIENT_DIVIDER = "finestwebview.gradientDivider";
    static final String EXTRA_BACK_PRESS_TO_CLOSE = "finestwebview.backPressToClose";
    static final String EXTRA_TEST_PAGE = "finestwebview.testPage";
    static final String EXTRA_ANIM_CLOSE = "finestwebview.animClose";
    static final String EXTRA_LISTENER = "finestwebview.listener";

    private WebView webView;
    private WebViewListener listener;
    private boolean backPressToClose;
    private boolean testPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        synchronized (FinestWebView.LISTENERS) {
            listener = FinestWebView.LISTENERS.get(getIntent().getIntExtra(EXTRA_LISTENER, 0));
        }
        if (listener == null) {
            listener = new WebViewListener() {
            };
        }
        backPressToClose = getIntent().getBooleanExtra(EXTRA_BACK_PRESS_TO_CLOSE, false);
        testPage = getIntent().getBooleanExtra(EXTRA_TEST_PAGE, false);
        if (testPage) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        View divider = new View(this);
        int dividerHeight = getIntent().getIntExtra(EXTRA_DIVIDER_HEIGHT, -1);
        if (dividerHeight < 0) {
            dividerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        }
        if (getIntent().getBooleanExtra(EXTRA_GRADIENT_DIVIDER, true)) {
            divider.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{Color.LTGRAY, Color.TRANSPARENT}));
        } else {
            divider.setBackgroundColor(Color.LTGRAY);
        }
        root.addView(divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dividerHeight));

        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.addJavascriptInterface(new PageInterface(), "appInterface");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                listener.onPageStarted(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                listener.onPageFinished(url);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                listener.onLoadResource(url);
            }

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                listener.onPageCommitVisible(url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                listener.onProgressChanged(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                listener.onReceivedTitle(title);
            }

            @Override
            public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
                listener.onReceivedTouchIconUrl(url, precomposed);
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                listener.onConsoleMessageReceived(consoleMessage.message());
                return true;
            }
        });
        webView.setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) ->
                listener.onDownloadStart(url, userAgent, contentDisposition, mimeType, contentLength));
        root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        if (savedInstanceState == null) {
            webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
        } else {
            webView.restoreState(savedInstanceState);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        webView.saveState(outState);
    }

    @Override
    public void onBackPressed() {
        if (testPage) {
            return;
        }
        if (!backPressToClose && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
        int[] anim = getIntent().getIntArrayExtra(EXTRA_ANIM_CLOSE);
        if (anim != null) {
            overridePendingTransition(anim[0], anim[1]);
        }
    }

    @Override
    protected void onDestroy() {
        if (isFinishing()) {
            synchronized (FinestWebView.LISTENERS) {
                FinestWebView.LISTENERS.remove(getIntent().getIntExtra(EXTRA_LISTENER, 0));
            }
        }
        webView.destroy();
        super.onDestroy();
    }

    private class PageInterface {
        @JavascriptInterface
        public void postMessage(String action) {
            if ("submit".equalsIgnoreCase(action) || "done".equalsIgnoreCase(action)) {
                runOnUiThread(() -> {
                    listener.onSubmitAction(action);
                    finish();
                });
            }
        }
    }
}
