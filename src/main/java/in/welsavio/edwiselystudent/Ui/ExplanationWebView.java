package in.welsavio.edwiselystudent.Ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The CustomWebView of the explanation cards.
 */
public class ExplanationWebView extends CustomWebView {

    public ExplanationWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
