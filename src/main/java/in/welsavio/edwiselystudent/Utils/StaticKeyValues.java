/*
 * A key name and two integer codes marking a screen as either a test or a survey.
 */
package in.welsavio.edwiselystudent.Utils;

public class StaticKeyValues {
    public static String KEY_SCREEN_TYPE = "screen_type";
    public static int SCREEN_TYPE_TEST = 111;
    public static int SCREEN_TYPE_SURVEY = 112;
}
