/*
 * Shows a dialog whose content sits inside a sheet frame driven by TopSheetBehavior, inside a
 * container inflated from R.layout.design_top_sheet_dialog. Every setContentView variant goes
 * through wrapInBottomSheet, which builds the container and behavior on first use with
 * ensureContainerAndBehavior, then puts the caller's view into the sheet frame and wires the
 * outside-tap, accessibility and touch handlers. The cancelable field is shared by the behavior's
 * hideable flag, the outside-tap listener and the accessibility delegate. With
 * dismissWithAnimation set, cancel asks the behavior for state 5, and topSheetCallback calls
 * cancel again when the behavior reports that state, so the second call can reach super.cancel.
 */
package in.welsavio.edwiselystudent.Utils.top_sheet;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AppCompatDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import in.welsavio.edwiselystudent.R;

/**
 * Base class for dialogs styled as a top sheet.
 */
public class TopSheetDialog extends AppCompatDialog {

    /**
     * Created together with container and null until ensureContainerAndBehavior runs, which is why
     * onStart and setCancelable check for null while getBehavior forces creation.
     */
    private TopSheetBehavior<FrameLayout> behavior;
    private FrameLayout container;
    /**
     * When true, cancel hands dismissal to the behavior by requesting state 5 instead of
     * dismissing at once.
     */
    boolean dismissWithAnimation;
    /**
     * Kept in step with the dialog's own cancelable setting and copied into behavior.setHideable,
     * so a non-cancelable dialog also gets a sheet that is not hideable.
     */
    boolean cancelable = true;
    /**
     * Cached answer for outside taps; it is meaningful only once canceledOnTouchOutsideSet is
     * true.
     */
    private boolean canceledOnTouchOutside = true;
    /**
     * Set by an explicit setCanceledOnTouchOutside call, or after shouldWindowCloseOnTouchOutside
     * has read the theme attribute once.
     */
    private boolean canceledOnTouchOutsideSet;

    /**
     * A theme of 0 is replaced by getThemeResId before super runs, which is why that helper is
     * static.
     */
    public TopSheetDialog(@NonNull Context context, @StyleRes int theme) {
        super(context, getThemeResId(context, theme));
        // We hide the title bar for any style configuration.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Passes cancelable to super and mirrors it here, so the listeners and the behavior's hideable
     * flag match what the dialog was built with; the theme is left to super and does not go
     * through getThemeResId.
     */
    protected TopSheetDialog(
            @NonNull Context context,
            boolean cancelable,
            DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        this.cancelable = cancelable;
    }

    /**
     * Passing theme 0 makes getThemeResId choose bottomSheetDialogTheme from the context theme, or
     * the light default.
     */
    public TopSheetDialog(@NonNull Context context) {
        this(context, 0);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResId) {
        // The layout id is inflated inside wrapInBottomSheet, and the whole container, not the
        // bare layout, becomes the window content.
        super.setContentView(wrapInBottomSheet(layoutResId, null, null));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On Lollipop and later, the status bar is made non-translucent and the window draws
        // system bar backgrounds; the window then fills the screen so touch_outside can catch taps
        // beyond the sheet.
        Window window = getWindow();
        if (window != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(wrapInBottomSheet(0, view, null));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(wrapInBottomSheet(0, view, params));
    }

    @Override
    public void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        // The behavior is updated only on a real change; if content is not set yet, the behavior
        // is null and ensureContainerAndBehavior applies the current value later.
        if (this.cancelable != cancelable) {
            this.cancelable = cancelable;
            if (behavior != null) {
                behavior.setHideable(cancelable);
            }
        }
    }

    @Override
    protected void onStart() {
        // A sheet left in state 5, for example after an animated dismissal, is moved to state 4 so
        // a dialog shown again does not open with its sheet gone.
        super.onStart();
        // 5 = hidden, 4 = collapsed
        if (behavior != null && behavior.getState() == 5) {
            behavior.setState(4);
        }
    }

    @Override
    public void cancel() {
        // Uses getBehavior instead of the field so the behavior exists even if no content was set.
        TopSheetBehavior<FrameLayout> behavior = getBehavior();

        if (dismissWithAnimation && behavior.getState() != 5) {
            behavior.setState(5);
        } else {
            super.cancel();
        }
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
        // Turning outside cancel on forces cancelable to true, because the outside-tap listener
        // checks cancelable first; turning it off leaves cancelable as it was.
        if (cancel && !cancelable) {
            cancelable = true;
        }
        canceledOnTouchOutside = cancel;
        // Marks the value as explicit so shouldWindowCloseOnTouchOutside never overwrites it from
        // the theme.
        canceledOnTouchOutsideSet = true;
    }

    @NonNull
    public TopSheetBehavior<FrameLayout> getBehavior() {
        if (behavior == null) {
            // The content hasn't been set, so the behavior doesn't exist yet. Let's create it.
            ensureContainerAndBehavior();
        }
        return behavior;
    }

    public void setDismissWithAnimation(boolean dismissWithAnimation) {
        this.dismissWithAnimation = dismissWithAnimation;
    }

    public boolean getDismissWithAnimation() {
        return dismissWithAnimation;
    }

    /**
     * Safe to call repeatedly: it inflates and attaches topSheetCallback only on the first call,
     * so the callback is never registered twice.
     */
    private FrameLayout ensureContainerAndBehavior() {
        if (container == null) {
            container = (FrameLayout) View.inflate(getContext(), R.layout.design_top_sheet_dialog, null);

            behavior = TopSheetBehavior.from((FrameLayout) container.findViewById(R.id.design_bottom_sheet));
            behavior.addTopSheetCallback(topSheetCallback);
            behavior.setHideable(cancelable);
        }
        return container;
    }

    /**
     * A supplied view takes priority; layoutResId is inflated only when it is nonzero and view is
     * null, with the coordinator as parent so the XML root gets layout params, but without
     * attaching it.
     */
    private View wrapInBottomSheet(int layoutResId, View view, ViewGroup.LayoutParams params) {
        ensureContainerAndBehavior();
        CoordinatorLayout coordinator = container.findViewById(R.id.coordinator);
        if (layoutResId != 0 && view == null) {
            view = getLayoutInflater().inflate(layoutResId, coordinator, false);
        }

        FrameLayout bottomSheet = container.findViewById(R.id.design_bottom_sheet);
        // Clears any earlier content so each setContentView call replaces the sheet content
        // instead of stacking it.
        bottomSheet.removeAllViews();
        if (params == null) {
            bottomSheet.addView(view);
        } else {
            bottomSheet.addView(view, params);
        }
        coordinator.findViewById(R.id.touch_outside).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three conditions must hold; shouldWindowCloseOnTouchOutside is evaluated
                // last, so the theme is read only when a tap could actually cancel.
                if (cancelable && isShowing() && shouldWindowCloseOnTouchOutside()) {
                    cancel();
                }
            }
        });

        // Handle accessibility events
        ViewCompat.setAccessibilityDelegate(bottomSheet, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(
                    View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                // The dismiss action is offered only to a cancelable dialog, matching the check in
                // performAccessibilityAction.
                if (cancelable) {
                    info.addAction(AccessibilityNodeInfoCompat.ACTION_DISMISS);
                    info.setDismissable(true);
                } else {
                    info.setDismissable(false);
                }
            }

            @Override
            public boolean performAccessibilityAction(View host, int action, Bundle args) {
                if (action == AccessibilityNodeInfoCompat.ACTION_DISMISS && cancelable) {
                    cancel();
                    return true;
                }
                return super.performAccessibilityAction(host, action, args);
            }
        });
        // Claims every touch on the sheet, so taps on the sheet are not handed on to views behind
        // it such as touch_outside.
        bottomSheet.setOnTouchListener(
                new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent event) {
                        // Consume the event and prevent it from falling through
                        return true;
                    }
                });
        return container;
    }

    /**
     * When nothing was set explicitly, reads android:windowCloseOnTouchOutside from the context
     * theme, defaulting to true if the attribute is missing, and caches it so the TypedArray is
     * read only once.
     */
    boolean shouldWindowCloseOnTouchOutside() {
        if (!canceledOnTouchOutsideSet) {
            TypedArray a = getContext()
                    .obtainStyledAttributes(new int[]{android.R.attr.windowCloseOnTouchOutside});
            canceledOnTouchOutside = a.getBoolean(0, true);
            a.recycle();
            canceledOnTouchOutsideSet = true;
        }
        return canceledOnTouchOutside;
    }

    /**
     * A nonzero themeId is returned unchanged; for 0, bottomSheetDialogTheme is resolved with
     * references followed, falling back to the light bottom sheet dialog style.
     */
    private static int getThemeResId(@NonNull Context context, int themeId) {
        if (themeId == 0) {
            // If the provided theme is 0, then retrieve the bottomSheetDialogTheme from our theme
            TypedValue outValue = new TypedValue();
            if (context.getTheme()
                    .resolveAttribute(R.attr.bottomSheetDialogTheme, outValue, true)) {
                themeId = outValue.resourceId;
            } else {
                // bottomSheetDialogTheme is not provided; we default to our light theme
                themeId = R.style.Theme_Design_Light_BottomSheetDialog;
            }
        }
        return themeId;
    }

    /**
     * Afterwards the behavior reaching state 5 no longer cancels the dialog; call this only once
     * the behavior exists, because it reads the field directly.
     */
    void removeDefaultCallback() {
        behavior.removeTopSheetCallback(topSheetCallback);
    }

    /**
     * Links the behavior back to the dialog: when the sheet reaches state 5, the dialog is
     * cancelled, which also finishes an animated dismissal started by cancel.
     */
    private final TopSheetBehavior.SheetCallback topSheetCallback =
            new TopSheetBehavior.SheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    // 5 = hidden
                    if (newState == 5) {
                        cancel();
                    }
                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                    // Do nothing.
                }
            };
}
