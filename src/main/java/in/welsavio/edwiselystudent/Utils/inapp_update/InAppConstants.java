/*
 * Integer codes for failing to start a flexible or immediate update, plus the two update modes.
 */
package in.welsavio.edwiselystudent.Utils.inapp_update;

public class InAppConstants {
    public static final int UPDATE_ERROR_START_APP_UPDATE_FLEXIBLE = 100;
    public static final int UPDATE_ERROR_START_APP_UPDATE_IMMEDIATE = 101;

    public enum UpdateMode {
        FLEXIBLE,
        IMMEDIATE
    }
}
