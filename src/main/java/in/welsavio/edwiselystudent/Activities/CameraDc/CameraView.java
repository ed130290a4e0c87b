package in.welsavio.edwiselystudent.Activities.CameraDc;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in: a camera is a device this project doesn't rebuild. The viewfinder is a dark frame that
 * says no camera preview is available.
 */
public class CameraView extends FrameLayout {

    public CameraView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        TextView label = new TextView(context);
        label.setText("No camera preview");
        label.setTextColor(Color.WHITE);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
