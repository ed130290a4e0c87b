/*
 * The first onLayoutChild keeps a weak reference to the sheet, creates the ViewDragHelper and, on
 * every layout, offsets the sheet to the top its state asks for. Touches go to the drag helper,
 * whose callback clamps the sheet's moves and reports slide offsets. On release the callback picks
 * hidden or collapsed, and settle animates there frame by frame. setStateInternal is the one place
 * that records a new state and tells the callbacks.
 */
package in.welsavio.edwiselystudent.Utils.top_sheet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Behavior of a sheet that hangs from the top edge of its CoordinatorLayout. Shown (collapsed or
 * expanded) it sits at the top of the parent; hidden it is moved up by its own height. When
 * hideable, dragging it up past half its height, or flinging it up, hides it; otherwise it springs
 * back. State numbers are those of the bottom sheet: 1 dragging, 2 settling, 3 expanded,
 * 4 collapsed, 5 hidden.
 */
public class TopSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

    /**
     * Only 1, 2, 4 and 5 are reached by dragging and settling here; 3 is reached only through
     * setState.
     */
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_COLLAPSED = 4;
    public static final int STATE_HIDDEN = 5;

    /**
     * Told about every state change and every move of the sheet; the offset runs from -1 (hidden)
     * to 0 (shown).
     */
    public abstract static class SheetCallback {
        public abstract void onStateChanged(@NonNull View sheet, int newState);

        public abstract void onSlide(@NonNull View sheet, float slideOffset);
    }

    /**
     * A state set before layout is stored here and applied by the first onLayoutChild.
     */
    private int state = STATE_COLLAPSED;
    private boolean hideable;
    /**
     * Null until the first layout; the weak reference does not keep a removed sheet alive.
     */
    private WeakReference<V> viewRef;
    private ViewDragHelper dragHelper;
    private final List<SheetCallback> callbacks = new ArrayList<>();

    public TopSheetBehavior() {
    }

    public TopSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public static <V extends View> TopSheetBehavior<V> from(V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)
                || !(((CoordinatorLayout.LayoutParams) params).getBehavior() instanceof TopSheetBehavior)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout with a TopSheetBehavior");
        }
        return (TopSheetBehavior<V>) ((CoordinatorLayout.LayoutParams) params).getBehavior();
    }

    public void addTopSheetCallback(SheetCallback callback) {
        callbacks.add(callback);
    }

    public void removeTopSheetCallback(SheetCallback callback) {
        callbacks.remove(callback);
    }

    public void setHideable(boolean hideable) {
        this.hideable = hideable;
    }

    public int getState() {
        return state;
    }

    /**
     * Before the sheet is laid out the state is only stored; after, the sheet slides there.
     */
    public void setState(int state) {
        V child = viewRef == null ? null : viewRef.get();
        if (state == this.state) {
            return;
        }
        // Before the first layout, or once the view is gone, there is nothing to move, so only the
        // stored state changes.
        if (child == null) {
            this.state = state;
            return;
        }
        settle(child, state);
    }

    private int topFor(V child, int state) {
        // A sheet 300 pixels high sits at -300 when hidden, so its bottom edge meets the parent's
        // top. Every other state uses 0.
        return state == STATE_HIDDEN ? -child.getHeight() : 0;
    }

    private void settle(V child, int target) {
        // smoothSlideViewTo returns false when the sheet is already at the target, so the state is
        // set at once without passing through settling.
        if (dragHelper.smoothSlideViewTo(child, child.getLeft(), topFor(child, target))) {
            setStateInternal(STATE_SETTLING);
            // Each frame advances the slide and posts itself again until continueSettling reports
            // the end; only then is the target state set.
            ViewCompat.postOnAnimation(child, new Runnable() {
                @Override
                public void run() {
                    if (dragHelper.continueSettling(true)) {
                        ViewCompat.postOnAnimation(child, this);
                    } else {
                        setStateInternal(target);
                    }
                }
            });
        } else {
            setStateInternal(target);
        }
    }

    /**
     * Repeats of the same state are dropped, and callbacks run only while the sheet exists. The
     * list is copied so a callback may add or remove callbacks while it runs.
     */
    private void setStateInternal(int newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        V child = viewRef == null ? null : viewRef.get();
        if (child != null) {
            for (SheetCallback callback : new ArrayList<>(callbacks)) {
                callback.onStateChanged(child, newState);
            }
        }
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull V child, int layoutDirection) {
        // The parent lays the sheet out first; the offset below is applied on top of that
        // position.
        parent.onLayoutChild(child, layoutDirection);
        if (viewRef == null) {
            viewRef = new WeakReference<>(child);
            dragHelper = ViewDragHelper.create(parent, dragCallback);
        }
        // While dragging or settling, the current top is kept so a relayout does not make the
        // sheet jump.
        int top = state == STATE_DRAGGING || state == STATE_SETTLING ? child.getTop() : topFor(child, state);
        ViewCompat.offsetTopAndBottom(child, top - child.getTop());
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull MotionEvent ev) {
        // dragHelper is null before the first layout, so no touch is intercepted then.
        return dragHelper != null && child.isShown() && dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull MotionEvent ev) {
        if (dragHelper == null || !child.isShown()) {
            return false;
        }
        dragHelper.processTouchEvent(ev);
        return true;
    }

    private final ViewDragHelper.Callback dragCallback = new ViewDragHelper.Callback() {
        @Override
        public boolean tryCaptureView(@NonNull View view, int pointerId) {
            // No capture while settling, so a touch cannot break into the animation.
            return viewRef != null && view == viewRef.get() && state != STATE_SETTLING;
        }

        @Override
        public void onViewDragStateChanged(int dragState) {
            if (dragState == ViewDragHelper.STATE_DRAGGING) {
                setStateInternal(STATE_DRAGGING);
            }
        }

        @Override
        public void onViewPositionChanged(@NonNull View view, int left, int top, int dx, int dy) {
            // Height 300 and top -150 give an offset of -0.5. A zero height gives 0 instead of
            // dividing by zero.
            float offset = view.getHeight() == 0 ? 0 : (float) top / view.getHeight();
            for (SheetCallback callback : new ArrayList<>(callbacks)) {
                callback.onSlide(view, offset);
            }
        }

        @Override
        public void onViewReleased(@NonNull View view, float xvel, float yvel) {
            // A negative yvel is an upward fling. With height 300, a top of -160 lies past -150
            // and hides the sheet. The half height uses integer division, so 301 also gives -150.
            boolean hide = hideable && (yvel < 0 || view.getTop() < -view.getHeight() / 2);
            settle(viewRef.get(), hide ? STATE_HIDDEN : STATE_COLLAPSED);
        }

        @Override
        public int clampViewPositionVertical(@NonNull View view, int top, int dy) {
            // Top stays between -height and 0 when hideable, so the sheet can never be pulled down
            // below the parent's top. When not hideable both bounds are 0, so it cannot move at
            // all.
            return Math.max(hideable ? -view.getHeight() : 0, Math.min(top, 0));
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View view, int left, int dx) {
            // Horizontal moves are pinned to the current left.
            return view.getLeft();
        }

        @Override
        public int getViewVerticalDragRange(@NonNull View view) {
            // A non-zero vertical range lets the drag helper treat vertical drags as drags of this
            // view.
            return view.getHeight();
        }
    };
}
