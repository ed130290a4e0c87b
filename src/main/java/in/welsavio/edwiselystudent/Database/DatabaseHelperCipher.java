/*
 * Defines the schema of an SQLCipher-backed database file with four tables and builds or rebuilds
 * it through the SQLiteOpenHelper callbacks. The helper runs onCreate the first time the file is
 * opened, and onCreate executes the four CREATE statements. When the stored version differs from
 * DATABASE_VERSION the helper calls onUpgrade or onDowngrade. Both of them drop every table and
 * create it again, so stored rows are discarded rather than migrated.
 */
package in.welsavio.edwiselystudent.Database;

import android.content.Context;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

public class DatabaseHelperCipher extends SQLiteOpenHelper {


    /**
     * TEST_SCANNER has no key or uniqueness constraint, so rows with the same question id are
     * stored side by side.
     */
    private static final String SQL_CREATE_TABLE_TEST_IMAGES = "CREATE TABLE TEST_SCANNER (" +
            "z_question_id TEXT," +

            "z_test_image_urls TEXT)";

    /**
     * IF EXISTS lets onUpgrade run even when this table was never created in the file being
     * upgraded.
     */
    private static final String SQL_DELETE_TABLE_TEST_IMAGES = "DROP TABLE IF EXISTS " +
            "TEST_SCANNER";

    /**
     * z_id is the only typed key in the schema, and SQLite assigns it on insert when it is left
     * out. Every other column is TEXT, so counts, percentages and ranks are read back as strings.
     */
    private static final String SQL_CREATE_TABLE_NOTIFICATION =
            "CREATE TABLE NOTIFICATIONS (" +
                    "z_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                    "z_questionnaire_id TEXT," +
                    "z_pk TEXT," +
                    "z_ent TEXT," +
                    "z_opt TEXT," +
                    "zcomments_count TEXT," +
                    "z_iscomment_anonymous TEXT," +
                    "z_priority TEXT," +
                    "z_submitted TEXT," +
                    "z_timelimit TEXT," +
                    "z_created_at TEXT," +
                    "z_description_text TEXT," +
                    "z_doe TEXT," +
                    "z_faculty_name TEXT," +
                    "z_faculty_role_name TEXT," +
                    "z_faculty_profile_pic TEXT," +
                    "z_fileurl TEXT," +
                    "z_thumburl TEXT," +
                    "z_title_text TEXT," +
                    "z_type TEXT," +
                    "z_number_answered TEXT," +
                    "z_percentage_b_avg TEXT," +
                    "z_percentage_avg TEXT," +
                    "z_percenatage_scored TEXT," +
                    "z_percentage_unanswered TEXT," +
                    "z_percentae_good TEXT," +
                    "z_percentae_very_good TEXT," +
                    "z_percentile TEXT," +
                    "z_understanding_level TEXT," +
                    "z_right_answered_count TEXT," +
                    "z_video_start_date TEXT," +
                    "z_video_end_date TEXT," +
                    "z_video_url TEXT," +
                    "z_rank TEXT," +
                    "z_timelimit1 TEXT," +
                    "z_result_release_time TEXT," +
                    "z_evaluation_started TEXT," +
                    "z_evaluation_started_time TEXT," +
                    "z_evaluation_end_time TEXT)";

    private static final String SQL_DELETE_TABLE_NOTIFICATION =
            "DROP TABLE IF EXISTS NOTIFICATIONS";

    /**
     * SUMMARY declares no primary key, so z_summary_id is plain TEXT and the database does not
     * reject duplicate ids.
     */
    private static final String SQL_CREATE_TABLE_SUMMARY = "CREATE TABLE " +
            "SUMMARY (" +
            "z_summary_id TEXT," +
            "z_ent TEXT," +
            "z_opt TEXT," +
            "z_pk TEXT," +
            "z_number_answered TEXT," +
            "z_percentage_b_avg TEXT," +
            "zcomments_count TEXT," +
            "z_percentage_avg TEXT," +
            "z_percenatage_scored TEXT," +
            "z_percentage_unanswered TEXT," +
            "z_percentae_good TEXT," +
            "z_percentile TEXT," +
            "z_understanding_level TEXT," +
            "z_right_answered_count TEXT," +
            "z_rank TEXT)";

    private static final String SQL_DELETE_TABLE_SUMMARY = "DROP TABLE IF EXISTS " +
            "SUMMARY";

    /**
     * As with SUMMARY, z_id here is ordinary TEXT, not a key, so the same item can be stored more
     * than once.
     */
    private static final String SQL_CREATE_REC_VIEWED = "CREATE TABLE " +
            "RECENTLY_VIEWED (" +
            "z_id TEXT," +
            "z_ent TEXT," +
            "z_opt TEXT," +
            "z_pk TEXT," +
            "z_last_left_position TEXT," +
            "z_created_at TEXT," +
            "z_color_code TEXT," +
            "z_hashcode TEXT," +
            "z_image_url TEXT," +
            "z_name TEXT," +
            "z_topic_codes TEXT," +
            "z_bookmarked TEXT," +
            "z_type TEXT)";

    private static final String SQL_DELETE_TABLE_REC_VIEWED = "DROP TABLE IF EXISTS " +
            "RECENTLY_VIEWED";

    /**
     * File name inside the app's database directory; changing it makes the helper open a new,
     * empty file instead.
     */
    public static final String DATABASE_NAME = "DatabaseCipher.db";
    public static final int DATABASE_VERSION = 1; /* Updating the database it may
     be for a change to the scheme, an improvement or any other relevant action requires
       updating the version number. */

    public DatabaseHelperCipher(Context context) {
        // Passing null selects the library's default cursor factory.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // No table references another, so the order of these four statements does not matter.
        db.execSQL(SQL_CREATE_TABLE_NOTIFICATION);
        db.execSQL(SQL_CREATE_TABLE_SUMMARY);
        db.execSQL(SQL_CREATE_REC_VIEWED);
        db.execSQL(SQL_CREATE_TABLE_TEST_IMAGES);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Every table is dropped before onCreate rebuilds them, so all stored data is lost on any
        // version change, whatever oldVersion and newVersion are.
        db.execSQL(SQL_DELETE_TABLE_NOTIFICATION);
        db.execSQL(SQL_DELETE_TABLE_SUMMARY);
        db.execSQL(SQL_DELETE_TABLE_REC_VIEWED);
        db.execSQL(SQL_DELETE_TABLE_TEST_IMAGES);
        onCreate(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A lower DATABASE_VERSION is handled the same way as a higher one: all tables are dropped
        // and recreated empty.
        onUpgrade(db, oldVersion, newVersion);
    }
}
