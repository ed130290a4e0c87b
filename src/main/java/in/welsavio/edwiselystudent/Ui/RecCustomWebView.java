package in.welsavio.edwiselystudent.Ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The CustomWebView of the recommended flash cards.
 */
public class RecCustomWebView extends CustomWebView {

    public RecCustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
