package in.welsavio.edwiselystudent.Activities.CameraDc;

/**
 * Capture, flash and facing constants shared by the camera classes.
 */
public interface Values {
    boolean DEBUG = false;
    /** The capture mode specifying that a photo be taken. */
    int MODE_IMAGE = 0;
    /** The capture mode specifying that a video be taken. */
    int MODE_VIDEO = 1;
    /** The camera will decide when to flash. */
    int FLASH_AUTO = 3;
    /** The camera should not flash. */
    int FLASH_OFF = 0;
    /** The camera will always flash. */
    int FLASH_ON = 1;
    /** The camera will always flash and will use red eye reduction if appropriate. */
    int FLASH_RED_EYE = 4;
    /** When in video mode, the camera flash will be constantly on (torch mode). */
    int FLASH_TORCH = 2;
    /** Use the back camera facing the scene. */
    int FACING_BACK = 0;
    /** Use the front camera facing the user. **/
    int FACING_FRONT = 1;
    /** The aspect ratio to use when a match does not exist. */
    AspectRatio DEFAULT_ASPECT_RATIO = AspectRatio.of(16, 9);

}
