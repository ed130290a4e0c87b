package in.welsavio.edwiselystudent;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.lang.reflect.Method;

/**
 * The page a screen has opened in its WebView. Robolectric's WebView renders nothing, so a test reads the URL that
 * the screen loaded and calls the page's bridge (the object named "appInterface") as the page's script would.
 */
public final class WebPage {
    private WebPage() {
    }

    public static String url(Activity screen) {
        return shadowOf(webView(screen.getWindow().getDecorView())).getLastLoadedUrl();
    }

    /** appInterface.postMessage(message), as the page calls it when it ends. */
    public static void postMessage(Activity screen, String message) {
        Object bridge = shadowOf(webView(screen.getWindow().getDecorView())).getJavascriptInterface("appInterface");
        try {
            Method postMessage = bridge.getClass().getMethod("postMessage", String.class);
            postMessage.setAccessible(true);
            postMessage.invoke(bridge, message);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
