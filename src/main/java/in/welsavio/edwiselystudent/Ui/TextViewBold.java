/*
 * TextView that keeps its current typeface family and switches it to bold style when it is
 * created; it has only the context constructor, so it is made in code rather than inflated from
 * layout XML.
 */
package in.welsavio.edwiselystudent.Ui;

import android.content.Context;
import android.graphics.Typeface;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView that draws its text in bold.
 */
public class TextViewBold extends AppCompatTextView {

    public TextViewBold(Context context) {
        super(context);
        setTypeface(getTypeface(), Typeface.BOLD);
    }
}
