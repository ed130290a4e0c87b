/*
 * Extends Photographer with a setup call that binds it to an activity and a CameraView.
 */
package in.welsavio.edwiselystudent.Activities.CameraDc;

import android.app.Activity;

interface InternalPhotographer extends Photographer {

    void initWithViewfinder(Activity activity, CameraView cameraView);
}
