// Stand-in for FinestWebView, in the customised form the project calls (the library is not served here): a
// builder that opens a URL in a full-screen WebView screen of its own, FinestWebViewActivity, and hands that
// screen's page events to the listener given. The listener is kept here, not in the Intent, so it outlives the
// activity that opened the page.
package com.thefinestartist.finestwebview;

import android.app.Activity;
import android.content.Intent;

import com.thefinestartist.finestwebview.listeners.WebViewListener;

import java.util.HashMap;
import java.util.Map;

public class FinestWebView {
    static final Map<Integer, WebViewListener> LISTENERS = new HashMap<>();
    private static int nextKey;

    private final Activity activity;
    private int dividerHeight = -1;
    private boolean gradientDivider = true;
    private boolean backPressToClose;
    private boolean testPage;
    private int animOpenEnter, animOpenExit, animCloseEnter, animCloseExit;
    private WebViewListener listener;

    public FinestWebView(Activity activity) {
        this.activity = activity;
    }

    /** The height in pixels of the line between the screen's top and the page; -1 keeps one dp. */
    public FinestWebView dividerHeight(int height) {
        dividerHeight = height;
        return this;
    }

    /** A divider that fades from grey to clear instead of a plain grey line. */
    public FinestWebView gradientDivider(boolean gradient) {
        gradientDivider = gradient;
        return this;
    }

    /** Back closes the screen at once instead of first going back through the page history. */
    public FinestWebView backPressToClose(boolean close) {
        backPressToClose = close;
        return this;
    }

    public FinestWebView setCustomAnimations(int animOpenEnter, int animOpenExit, int animCloseEnter, int animCloseExit) {
        this.animOpenEnter = animOpenEnter;
        this.animOpenExit = animOpenExit;
        this.animCloseEnter = animCloseEnter;
        this.animCloseExit = animCloseExit;
        return this;
    }

    public FinestWebView setWebViewListener(WebViewListener listener) {
        this.listener = listener;
        return this;
    }

    /** An exam page: the screen can't be captured and back does not leave it. */
    public FinestWebView setIsTestPage(boolean testPage) {
        this.testPage = testPage;
        return this;
    }

    public void show(String url) {
        Intent intent = new Intent(activity, FinestWebViewActivity.class)
                .putExtra(FinestWebViewActivity.EXTRA_URL, url)
                .putExtra(FinestWebViewActivity.EXTRA_DIVIDER_HEIGHT, dividerHeight)
                .putExtra(FinestWebViewActivity.EXTRA_GRADIENT_DIVIDER, gradientDivider)
                .putExtra(FinestWebViewActivity.EXTRA_BACK_PRESS_TO_CLOSE, backPressToClose)
                .putExtra(FinestWebViewActivity.EXTRA_TEST_PAGE, testPage)
                .putExtra(FinestWebViewActivity.EXTRA_ANIM_CLOSE, new int[]{animCloseEnter, animCloseExit});
        if (listener != null) {
            synchronized (LISTENERS) {
                int key = ++nextKey;
                LISTENERS.put(key, listener);
                intent.putExtra(FinestWebViewActivity.EXTRA_LISTENER, key);
            }
        }
        activity.startActivity(intent);
        activity.overridePendingTransition(animOpenEnter, animOpenExit);
    }
}
