/*
 * Opens LiveAssessmentAnsweringActivity with each screen type in its intent and reads its title
 * view. This checks how KEY_SCREEN_TYPE is turned into the title prefix.
 */
package in.welsavio.edwiselystudent.Activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Utils.StaticKeyValues;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The screen type a caller passes reaches the live screens through BaseActivity. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * Each call builds a new activity through setup (create, start, resume), so each screen type
     * is read from a fresh intent.
     */
    private static String titleFor(int screenType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveAssessmentAnsweringActivity.class)
                .putExtra(StaticKeyValues.KEY_SCREEN_TYPE, screenType);
        LiveAssessmentAnsweringActivity activity = Robolectric.buildActivity(LiveAssessmentAnsweringActivity.class, intent).setup().get();
        return ((TextView) activity.findViewById(R.id.t_live_assess_title)).getText().toString();
    }

    @Test
    public void aLiveSurveyAndALiveTestAreTitledByTheirType() {
        // Only the prefix is expected, ending in a colon and a space.
        assertEquals("Survey : ", titleFor(StaticKeyValues.SCREEN_TYPE_SURVEY));
        assertEquals("Assessment : ", titleFor(StaticKeyValues.SCREEN_TYPE_TEST));
    }
}
