// Stand-in for michaelbel's BottomSheet (the library is not served here): a material bottom sheet listing the
// items given; a tap on one calls the listener with its position and closes the sheet.
package org.michaelbel.bottomsheetdialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Builds one padded, rippled text row per item inside a vertical scrolling list; a tap reports the
 * row's index to the listener, when set, and then dismisses. Builder.show() constructs and shows
 * it at once.
 */
public class BottomSheet extends BottomSheetDialog {
    private BottomSheet(Builder builder) {
        super(builder.context);
        float density = builder.context.getResources().getDisplayMetrics().density;
        LinearLayout list = new LinearLayout(builder.context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setPadding(0, (int) (8 * density), 0, (int) (8 * density));
        TypedValue ripple = new TypedValue();
        builder.context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, ripple, true);
        for (int i = 0; i < builder.items.length; i++) {
            final int which = i;
            TextView item = new TextView(builder.context);
            item.setText(builder.items[i]);
            item.setTextSize(16);
            item.setTextColor(builder.itemTextColor);
            item.setPadding((int) (16 * density), (int) (14 * density), (int) (16 * density), (int) (14 * density));
            if (ripple.resourceId != 0) {
                item.setBackgroundResource(ripple.resourceId);
            }
            item.setOnClickListener(v -> {
                if (builder.listener != null) {
                    builder.listener.onClick(this, which);
                }
                dismiss();
            });
            list.addView(item);
        }
        ScrollView scroll = new ScrollView(builder.context);
        scroll.addView(list);
        setContentView(scroll);
    }

    public static class Builder {
        private final Context context;
        private CharSequence[] items = new CharSequence[0];
        private DialogInterface.OnClickListener listener;
        private int itemTextColor = Color.BLACK;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
            this.items = items;
            this.listener = listener;
            return this;
        }

        public Builder setItemTextColor(int color) {
            itemTextColor = color;
            return this;
        }

        public BottomSheet show() {
            BottomSheet sheet = new BottomSheet(this);
            sheet.show();
            return sheet;
        }
    }
}
