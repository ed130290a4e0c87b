// Stand-in for Croperino (the library is not served here): takes one image from the gallery or the camera, with no
// cropping step, and hands its path back the way the project's screens read picked photos: request code
// FilePickerConst.REQUEST_CODE_PHOTO, the path in the String list FilePickerConst.KEY_SELECTED_MEDIA.
package com.mikelau.croperino;

import android.app.Activity;

import java.util.ArrayList;

import droidninja.filepicker.FilePickerActivity;
import droidninja.filepicker.FilePickerConst;

public class Croperino {
    public static void prepareGallery(Activity activity) {
        activity.startActivityForResult(FilePickerActivity.intent(activity, FilePickerActivity.PHOTO, 1, new ArrayList<>()),
                FilePickerConst.REQUEST_CODE_PHOTO);
    }

    public static void prepareCamera(Activity activity) {
        activity.startActivityForResult(FilePickerActivity.intent(activity, FilePickerActivity.CAMERA, 1, new ArrayList<>()),
                FilePickerConst.REQUEST_CODE_PHOTO);
    }
}
