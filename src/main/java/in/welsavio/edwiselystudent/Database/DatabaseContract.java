/*
 * Holds the SQLite table and column names that DatabaseHelper uses to build and query five tables:
 * test images, recently viewed, notifications, summary and search records. All names are string
 * constants in the nested FeedEntry class, and the outer class cannot be instantiated, so it
 * serves only as a namespace. Several constants share the same column text, such as z_pk, z_ent,
 * z_opt and z_id. This works because each table is created separately, and two names may only
 * clash when both are placed in one table.
 */
package in.welsavio.edwiselystudent.Database;

import android.provider.BaseColumns;

public final class DatabaseContract {

    // To prevent someone from accidentally instantiating the contract class,
    // make the constructor private.
    private DatabaseContract() {}

    /* Inner class that defines the table contents */
    public static class FeedEntry implements BaseColumns {
        /**
         * Names the table that stores a question id with its answer image URLs as text.
         * DatabaseHelper gives this table no key, so the same question id can be stored more than
         * once.
         */
        public static final String TABLE_NAME_TEST_IMAGES_="TEST_SCANNER";
        public static final String COLUMN_TEST_IMAGE_QUESTION_ID="z_question_id";
        public static final String COLUMN_TEST_IMAGE_ANSWER_ULRS="z_test_image_urls";

        /**
         * Recently viewed table. Its z_id column has the same text as COLUMN_ID, but the two are
         * used in different tables.
         */
        public static final String TABLE_NAME_RECENTLY_VIEWED="RECENTLY_VIEWED";
        public static final String COLUMN_REC_VIEWED_ID="z_id";
        /**
         * Names the notifications table, although it is declared among the recently viewed
         * columns. DatabaseHelper fills this table with the questionnaire, summary, video and
         * evaluation columns declared below.
         */
        public static final String NOTIFICATION_TABLE_NAME = "NOTIFICATIONS";
        public static final String COLUMN_REC_VIEWED_ENT="z_ent";
        public static final String COLUMN_REC_VIEWED_OPT="z_opt";
        public static final String COLUMN_REC_VIEWED_PK="z_pk";
        public static final String COLUMN_REC_VIEWED_LASTLEFTPOSITION="z_last_left_position";
        public static final String COLUMN_REC_VIEWED_CREATEDAT="z_created_at";
        public static final String COLUMN_REC_VIEWED_COLORCODE="z_color_code";
        public static final String COLUMN_REC_VIEWED_HASHCODE="z_hashcode";
        public static final String COLUMN_REC_VIEWED_IMAGEURL="z_image_url";
        public static final String COLUMN_REC_VIEWED_NAME="z_name";
        public static final String COLUMN_REC_VIEWED_TYPE="z_type";
        public static final String COLUMN_REC_VIEWED_TOPIC_CODES="z_topic_codes";

        /**
         * Search table name. DatabaseHelper's raw queries also spell out SEARCH_RECORDS and
         * name_id as literals, so renaming either constant here would not update those queries.
         */
        public static final String TABLE_SEARCH = "SEARCH_RECORDS";
        public static final String COLUMN_SEARCH_ID = "id";
        public static final String COLUMN_SEARCH_TYPE= "type";
        public static final String COLUMN_SEARCH_CODE="code";
        public static final String COLUMN_SEARCH_NAME_ID = "name_id";
        /**
         * The four has_ flags are declared TEXT but DatabaseHelper.addListItem writes them as 0 or
         * 1. SQLite therefore keeps them as the text 0 or 1, which getSearchedLike parses back
         * with Long.valueOf.
         */
        public static final String COLUMN_SEARCH_HAS_TEST = "has_test";
        public static final String COLUMN_SEARCH_HAS_DECK = "has_deck";
        public static final String COLUMN_SEARCH_HAS_DOC = "has_doc";
        public static final String COLUMN_SEARCH_HAS_VIDEO = "has_video";



        /**
         * The questionnaire columns have no table name of their own. DatabaseHelper puts them in
         * the NOTIFICATIONS table.
         */
        public static final String COLUMN_QUESTIONNAIRE_ID = "z_questionnaire_id";
        public static final String COLUMN_QUESTIONNAIRE_PK= "z_pk";
        public static final String COLUMN_QUESTIONNAIRE_ENT = "z_ent";
        public static final String COLUMN_QUESTIONNAIRE_OPT = "z_opt";
        public static final String COLUMN_QUESTIONNAIRE_COMMENTS_COUNT = "zcomments_count";
        public static final String COLUMN_QUESTIONNAIRE_ISCOMMENTANONYMOUS="z_iscomment_anonymous";
        public static final String COLUMN_QUESTIONNAIRE_PRIORITY="z_priority";
        public static final String COLUMN_QUESTIONNAIRE_SUBMITTED="z_submitted";
        public static final String COLUMN_QUESTIONNAIRE_TIMELIMIT="z_timelimit";

        public static final String COLUMN_QUESTIONNAIRE_CREATED_AT="z_created_at";
        public static final String COLUMN_QUESTIONNAIRE_DESCRIPTIONTEXT = "z_description_text";

        public static final String COLUMN_QUESTIONNAIRE_DOE="z_doe";
        public static final String COLUMN_QUESTIONNAIRE_FACULTY_NAME="z_faculty_name";
        public static final String COLUMN_QUESTIONNAIRE_FACULTY_ROLE_NAME="z_faculty_role_name";
        public static final String COLUMN_QUESTIONNAIRE_FACULTY_PROFILE_PIC="z_faculty_profile_pic";

        public static final String COLUMN_QUESTIONNAIRE_FILEURL="z_fileurl";
        public static final String COLUMN_QUESTIONNAIRE_THUMBURL="z_thumburl";
        public static final String COLUMN_QUESTIONNAIRE_TITILETEXT="z_title_text";
        public static final String COLUMN_QUESTIONNAIRE_TYPE="z_type";
        /**
         * Becomes the auto-incrementing integer primary key of NOTIFICATIONS. It is the only
         * non-TEXT column in any table.
         */
        public static final String COLUMN_ID = "z_id";
        public static final String COLUMN_QUESTIONNAIRE_FULL_JSON = "z_full_json";
        public static final String COLUMN_Roll_No = "z_roll_no";
        /**
         * Bookmark flag stored in the recently viewed table.
         */
        public static final String COLUMN_BOOKMAKED = "z_bookmarked";

        public static final String COLUMN_VIDEO_START_DATETIME="z_video_start_date";
        public static final String COLUMN_VIDEO_END_DATETIME="z_video_end_date";
        public static final String COLUMN_VIDEO_URL="z_video_url";
        /**
         * The evaluation start and end columns are only used in the NOTIFICATIONS table.
         */
        public static final String COLUMN_EVALUATION_STARTED="z_evaluation_started";
        public static final String COLUMN_EVALUATION_STARTED_TIME="z_evaluation_started_time";

        /**
         * The trailing 1 keeps this name apart from COLUMN_QUESTIONNAIRE_TIMELIMIT (z_timelimit).
         * Both go into NOTIFICATIONS, so equal names would make its CREATE TABLE fail with a
         * duplicate column.
         */
        public static final String COLUMN_TIMELIMIT="z_timelimit1";
        public static final String COLUMN_EVALUATION_END_TIME = "z_evaluation_end_time";



        // summary report questions

        public static final String TABLE_NAME_TESTSUMMARY_ = "SUMMARY";
        /**
         * Summary columns. The SUMMARY table uses most of them, but the very-good percentage and
         * the result release time only appear in NOTIFICATIONS.
         */
        public static final String COLUMN_SUMMARY_ID="z_summary_id";
        public static final String COLUMN_SUMMARY_ENT="z_ent";
        public static final String COLUMN_SUMMARY_OPT="z_opt";
        public static final String COLUMN_SUMMARY_PK="z_pk";
        /**
         * Same text as COLUMN_QUESTIONNAIRE_COMMENTS_COUNT, so the two constants cannot both be
         * placed in one table.
         */
        public static final String COLUMN_SUMMARY_COMMENTS_COUNT = "zcomments_count";
        public static final String COLUMN_SUMMARY_NUMBER_ANSWERED="z_number_answered";
        public static final String COLUMN_SUMMARY_PERCENTAGE_BELOW_AVERAGE="z_percentage_b_avg";
        public static final String COLUMN_SUMMARY_PERCENTAGE_AVERAGE="z_percentage_avg";
        public static final String COLUMN_RESULT_RELEASE_TIME="z_result_release_time";
        public static final String COLUMN_SUMMARY_PERCENTAGE_SCORED="z_percenatage_scored";
        public static final String COLUMN_SUMMARY_PERCENTAGE_UNANSWERED="z_percentage_unanswered";
        public static final String COLUMN_SUMMARY_PERCENTAGE_GOOD="z_percentae_good";
        public static final String COLUMN_SUMMARY_PERCENTAGE_VERY_GOOD="z_percentae_very_good";
        public static final String COLUMN_SUMMARY_PERCENTILE="z_percentile";
        public static final String COLUMN_SUMMARRY_UNDERSTANDING_LEVEL="z_understanding_level";
        public static final String COLUMN_SUMMARY_RIGHT_ANSWERED_COUNT="z_right_answered_count";
        public static final String COLUMN_SUMMARY_RANK="z_rank";

    }
}
