package configs;

/**
 * College settings of this build of the app.
 */
public class Constants {

    private static final int[] COLLEGE_IDS = {9};

    /**
     * The colleges whose users may log in when ConfigValues.NEED_COLLEGE_ID_VALIDATION is on; an
     * empty list lets every college in.
     */
    public static int[] getCollegeIds() {
        return COLLEGE_IDS.clone();
    }
}
