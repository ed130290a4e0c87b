package in.welsavio.edwiselystudent.Utils;

/**
 * Values shared between screens at run time.
 */
public class Constants {

    /**
     * Whether the practice test now open was started from a unit (1) or from a topic (0).
     */
    public static int aTopicORUnit = 0;
}
