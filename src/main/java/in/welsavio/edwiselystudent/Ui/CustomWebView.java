package in.welsavio.edwiselystudent.Ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import in.welsavio.edwiselystudent.Interfaces.ParentRequestInterface;

/**
 * Card WebView inside a swiping pager (flash cards, explanations, recommended cards). While a finger is on content that scrolls sideways, it asks
 * the fragment's activity (a ParentRequestInterface) to stop the pager from swiping, and lets it
 * swipe again when the finger lifts.
 */
public class CustomWebView extends WebView {

    private Fragment fragment;

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (fragment != null && fragment.getActivity() instanceof ParentRequestInterface) {
            ParentRequestInterface parent = (ParentRequestInterface) fragment.getActivity();
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                boolean scrollsSideways = canScrollHorizontally(1) || canScrollHorizontally(-1);
                parent.setViewPagerStatus(!scrollsSideways);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                parent.setViewPagerStatus(true);
            }
        }
        return super.onTouchEvent(event);
    }
}
