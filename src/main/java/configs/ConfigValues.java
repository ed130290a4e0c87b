package configs;

/**
 * Settings of this build of the app: feature flags, the names of the classroom filters and the
 * keys of outside accounts. The keys are placeholders; a build for a real account sets its own.
 */
public class ConfigValues {

    /** Key of the live-assessment messaging account (placeholder). */
    public static final String ABLY_API_KEY = "ably-api-key";
    /** Key of the analytics account (placeholder). */
    public static final String AMPLITUDE_API_KEY = "amplitude-api-key";
    /** The push-messaging project of the app (placeholders). */
    public static final String FIREBASE_APPLICATION_ID = "1:000000000000:android:0000000000000000";
    public static final String FIREBASE_PROJECT_ID = "firebase-project-id";
    public static final String FIREBASE_API_KEY = "AIza00000000000000000000000000000000000";

    /** When on, only users of the colleges in configs.Constants.getCollegeIds() may log in. */
    public static boolean NEED_COLLEGE_ID_VALIDATION = false;
    /** Shows the exam-prep entry of a subject when the server offers it. */
    public static final boolean NEED_EXAM_PREP = true;

    public static final String NAME_FILTER_ALL = "All";
    public static final String NAME_FILTER_NOTIFICATION = "Notification";
    public static final String NAME_FILTER_FEEDBACK = "Feedback";
    public static final String NAME_FILTER_DOCUMENTS = "Documents";
    public static final String NAME_FILTER_TEST = "Test";
    public static final String NAME_FILTER_VIDEO_CONFERENCE = "Video Conference";
    public static final String NAME_FILTER_SUBJECTIVE = "Subjective";
    public static final String NAME_FILTER_CODING = "Coding";
    public static final String NAME_FILTER_ASSESSMENTS = "Assessments";
    public static final String NAME_FILTER_SURVEY = "Survey";

    /** The classroom filters this build offers, in the order of the filter sheet. */
    public static CharSequence[] getFilters() {
        return new CharSequence[]{NAME_FILTER_ALL, NAME_FILTER_NOTIFICATION, NAME_FILTER_FEEDBACK,
                NAME_FILTER_DOCUMENTS, NAME_FILTER_TEST, NAME_FILTER_VIDEO_CONFERENCE, NAME_FILTER_SUBJECTIVE,
                NAME_FILTER_CODING, NAME_FILTER_ASSESSMENTS, NAME_FILTER_SURVEY};
    }
}
