// Stand-in for droidninja FilePicker's FilePickerBuilder, in the form the project calls (the library is not served
// here): starts FilePickerActivity for photos (request FilePickerConst.REQUEST_CODE_PHOTO) or documents
// (REQUEST_CODE_DOC); the caller's onActivityResult then gets the picked files' paths as a String list under
// KEY_SELECTED_MEDIA or KEY_SELECTED_DOCS.
package droidninja.filepicker;

import android.app.Activity;

import java.util.ArrayList;

public class FilePickerBuilder {
    private int maxCount = Integer.MAX_VALUE;
    private ArrayList<String> selectedFiles = new ArrayList<>();
    private boolean cameraSupport = true;

    public static FilePickerBuilder getInstance() {
        return new FilePickerBuilder();
    }

    /** The most files one pick returns, the files already selected included. */
    public FilePickerBuilder setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    /** Files that count as picked already; they lead the result. */
    public FilePickerBuilder setSelectedFiles(ArrayList<String> selectedFiles) {
        this.selectedFiles = new ArrayList<>(selectedFiles);
        return this;
    }

    /** The picking screens are the system's, so there is no screen of the picker's own to theme. */
    public FilePickerBuilder setActivityTheme(int theme) {
        return this;
    }

    /** A photo pick offers the camera beside the gallery; documents have no camera. */
    public FilePickerBuilder enableCameraSupport(boolean enabled) {
        cameraSupport = enabled;
        return this;
    }

    /** The system's picking screens always show folders. */
    public FilePickerBuilder showFolderView(boolean show) {
        return this;
    }

    public void pickPhoto(Activity activity) {
        activity.startActivityForResult(FilePickerActivity.intent(activity,
                cameraSupport ? FilePickerActivity.PHOTO_OR_CAMERA : FilePickerActivity.PHOTO, maxCount, selectedFiles),
                FilePickerConst.REQUEST_CODE_PHOTO);
    }

    public void pickFile(Activity activity) {
        activity.startActivityForResult(FilePickerActivity.intent(activity, FilePickerActivity.DOC, maxCount, selectedFiles),
                FilePickerConst.REQUEST_CODE_DOC);
    }
}
