/*
 * Shows a TopSheetDialog with a TextView as content and dismiss-with-animation on, then checks the
 * sheet's behavior state before and after cancel. After show and an idle looper, the sheet is
 * expected to be collapsed and the dialog showing. After cancel and two seconds of looper time,
 * the behavior is expected to be hidden and the dialog closed.
 */
package in.welsavio.edwiselystudent.Utils.top_sheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The career screens' top sheet: TopSheetDialog over its TopSheetBehavior. */
@RunWith(RobolectricTestRunner.class)
public class TopSheetDialogTest {

    @Test
    public void aShownSheetIsOpenAndCancellingWithAnimationHidesItThenClosesTheDialog() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        TopSheetDialog dialog = new TopSheetDialog(activity);
        TextView content = new TextView(activity);
        content.setText("Filters");
        dialog.setContentView(content);
        // With this set, cancelling is expected to hide the sheet through its behavior first and
        // only then close the dialog.
        dialog.setDismissWithAnimation(true);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(TopSheetBehavior.STATE_COLLAPSED, dialog.getBehavior().getState());
        assertTrue(dialog.isShowing());

        dialog.cancel();
        // Two seconds of looper time let the hide run to its end before the state is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(TopSheetBehavior.STATE_HIDDEN, dialog.getBehavior().getState());
        assertFalse(dialog.isShowing());
    }
}
