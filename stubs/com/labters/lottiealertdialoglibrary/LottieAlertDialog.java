// Stand-in for LottieAlertDialog (the library is not served here): an alert with a title, a description and one
// positive button in the colours given, which calls its listener. The dialog type picks the sign over the title
// (type 1, success, shows a check mark) in place of an animation.
package com.labters.lottiealertdialoglibrary;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LottieAlertDialog extends Dialog {
    private LottieAlertDialog(Builder builder) {
        super(builder.context);
        float density = builder.context.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);
        LinearLayout root = new LinearLayout(builder.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(Color.WHITE);

        TextView sign = new TextView(builder.context);
        // Every type other than 1 gets this same red mark here, where the library gives each
        // dialog type an animation of its own.
        sign.setText(builder.type == 1 ? "\u2714" : "!");
        sign.setTextSize(40);
        sign.setTextColor(builder.type == 1 ? Color.rgb(46, 125, 50) : Color.rgb(198, 40, 40));
        root.addView(sign);

        TextView title = new TextView(builder.context);
        title.setText(builder.title);
        title.setTextSize(18);
        title.setTextColor(Color.BLACK);
        title.setGravity(Gravity.CENTER);
        root.addView(title);

        TextView description = new TextView(builder.context);
        description.setText(builder.description);
        description.setTextColor(Color.DKGRAY);
        description.setGravity(Gravity.CENTER);
        description.setPadding(0, pad / 2, 0, pad);
        root.addView(description);

        Button positive = new Button(builder.context);
        positive.setText(builder.positiveText);
        positive.setTextColor(builder.positiveTextColor);
        GradientDrawable background = new GradientDrawable();
        background.setColor(builder.positiveButtonColor);
        background.setCornerRadius(8 * density);
        positive.setBackground(background);
        positive.setOnClickListener(v -> {
            if (builder.positiveListener != null) {
                builder.positiveListener.onClick(this);
            }
        });
        root.addView(positive, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    public static class Builder {
        private final Context context;
        private final int type;
        private String title;
        private String description;
        private String positiveText;
        private int positiveButtonColor = Color.rgb(78, 84, 200);
        private int positiveTextColor = Color.WHITE;
        private ClickListener positiveListener;

        public Builder(Context context, int type) {
            this.context = context;
            this.type = type;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setPositiveText(String text) {
            positiveText = text;
            return this;
        }

        public Builder setPositiveButtonColor(int color) {
            positiveButtonColor = color;
            return this;
        }

        public Builder setPositiveTextColor(int color) {
            positiveTextColor = color;
            return this;
        }

        public Builder setPositiveListener(ClickListener listener) {
            positiveListener = listener;
            return this;
        }

        public LottieAlertDialog build() {
            return new LottieAlertDialog(this);
        }
    }
}
