/*
 * Creates, rebuilds and queries the app's local SQLite database using the names in
 * DatabaseContract. On first open, onCreate builds all five tables. Any change of
 * DATABASE_VERSION, up or down, drops and rebuilds every table, so stored rows do not survive a
 * version change. addListItem writes search records in bulk, and the fetch and search methods read
 * them back. Each read method opens its own readable handle and closes its cursor before
 * returning. Every column is TEXT except the notification id, so numeric values come back as
 * strings and must be parsed.
 */
package in.welsavio.edwiselystudent.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import in.welsavio.edwiselystudent.pojos.SearchDatum;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {
    // If you change the database schema, you must increment the database version.
    public static final int DATABASE_VERSION = 10;
    /**
     * File name passed to SQLiteOpenHelper together with DATABASE_VERSION. SQLiteOpenHelper
     * compares that version with the one stored in the file and calls onUpgrade or onDowngrade
     * when they differ.
     */
    public static final String DATABASE_NAME = "Database.db";

    /**
     * Two TEXT columns with no primary key or unique constraint. Inserting the same question id
     * twice keeps both rows.
     */
    private static final String SQL_CREATE_TABLE_TEST_IMAGES =
            "CREATE TABLE " +in.welsavio.edwiselystudent.Database.DatabaseContract.FeedEntry.TABLE_NAME_TEST_IMAGES_ + " (" +
                    DatabaseContract.FeedEntry.COLUMN_TEST_IMAGE_QUESTION_ID+ " TEXT," +
                    DatabaseContract.FeedEntry.COLUMN_TEST_IMAGE_ANSWER_ULRS + " TEXT)";




    /**
     * A single table combines questionnaire, summary, video and evaluation fields. z_id is the
     * only column SQLite fills by itself. Because of AUTOINCREMENT, ids only grow and are not
     * reused after a row is deleted.
     */
    private static final String SQL_CREATE_TABLE_NOTIFICATION =
            "CREATE TABLE " + in.welsavio.edwiselystudent.Database.DatabaseContract.FeedEntry.NOTIFICATION_TABLE_NAME + " (" +
                    DatabaseContract.FeedEntry.COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"+
                    DatabaseContract.FeedEntry.COLUMN_QUESTIONNAIRE_ID + " TEXT," +

                    DatabaseContract.FeedEntry.COLUMN_QUESTIONNAIRE_PK + " TEXT," +
                    DatabaseContract.FeedEntry.COLUMN_QUESTIONNAIRE_ENT + " TEXT," +
                    DatabaseContract.FeedEntry.COLUMN_QUESTIONNAIRE_OPT + " TEXT," +
                    DatabaseContract.FeedEntry.COLUMN_QUESTIONNAIRE_COMMENTS_COUNT + " TEXT," +
                    DatabaseContract.FeedEntry.COLUMN_QUESTIONNAIRE_ISCOMMENTANONYMOUS+ " TEXT," +
                    DatabaseContract.FeedEntry.COLUMN_QUESTIONNAIRE_PRIORITY + " TEXT," +
                    DatabaseContract.FeedEntry.COLUMN_QUESTIONNAIRE_SUBMITTED+ " TEXT," +
                    DatabaseContract.FeedEntry.COLUMN_QUESTIONNAIRE_TIMELIMIT+ " TEXT," +
                    DatabaseContract.FeedEntry.COLUMN_QUESTIONNAIRE_CREATED_AT+ " TEXT," +
                    DatabaseContract.FeedEntry.COLUMN_QUESTIONNAIRE_DESCRIPTIONTEXT+ " TEXT," +
                    DatabaseContract.FeedEntry.COLUMN_QUESTIONNAIRE_DOE+ " TEXT," +
                    DatabaseContract.FeedEntry.COLUMN_QUESTIONNAIRE_FACULTY_NAME+ " TEXT," +
                    DatabaseContract.FeedEntry.COLUMN_QUESTIONNAIRE_FACULTY_ROLE_NAME+ " TEXT," +
                    DatabaseContract.FeedEntry.COLUMN_QUESTIONNAIRE_FACULTY_PROFILE_PIC+ " TEXT," +
                    DatabaseContract.FeedEntry.COLUMN_QUESTIONNAIRE_FILEURL+ " TEXT," +
                    DatabaseContract.FeedEntry.COLUMN_QUESTIONNAIRE_THUMBURL+ " TEXT," +
                    DatabaseContract.FeedEntry.COLUMN_QUESTIONNAIRE_TITILETEXT+ " TEXT," +
                    DatabaseContract.FeedEntry.COLUMN_QUESTIONNAIRE_TYPE+ " TEXT," +
                    DatabaseContract.FeedEntry.COLUMN_QUESTIONNAIRE_FULL_JSON+ " TEXT," +



                    DatabaseContract.FeedEntry.COLUMN_SUMMARY_NUMBER_ANSWERED+ " TEXT," +
                    DatabaseContract.FeedEntry.COLUMN_SUMMARY_PERCENTAGE_BELOW_AVERAGE+ " TEXT," +
                    DatabaseContract.FeedEntry.COLUMN_SUMMARY_PERCENTAGE_AVERAGE+ " TEXT," +

                    DatabaseContract.FeedEntry.COLUMN_SUMMARY_PERCENTAGE_SCORED+ " TEXT," +
                    DatabaseContract.FeedEntry.COLUMN_SUMMARY_PERCENTAGE_UNANSWERED+ " TEXT," +

                    DatabaseContract.FeedEntry.COLUMN_SUMMARY_PERCENTAGE_GOOD+ " TEXT," +
                    DatabaseContract.FeedEntry.COLUMN_SUMMARY_PERCENTAGE_VERY_GOOD+ " TEXT," +
                    DatabaseContract.FeedEntry.COLUMN_SUMMARY_PERCENTILE+ " TEXT," +
                    DatabaseContract.FeedEntry.COLUMN_SUMMARRY_UNDERSTANDING_LEVEL+ " TEXT," +
                    DatabaseContract.FeedEntry.COLUMN_SUMMARY_RIGHT_ANSWERED_COUNT+ " TEXT," +
                    DatabaseContract.FeedEntry.COLUMN_VIDEO_START_DATETIME+ " TEXT," +
                    DatabaseContract.FeedEntry.COLUMN_VIDEO_END_DATETIME+ " TEXT," +
                    DatabaseContract.FeedEntry.COLUMN_VIDEO_URL+ " TEXT," +
                    DatabaseContract.FeedEntry.COLUMN_SUMMARY_RANK+ " TEXT," +
                    DatabaseContract.FeedEntry.COLUMN_TIMELIMIT+ " TEXT," +
                    DatabaseContract.FeedEntry.COLUMN_RESULT_RELEASE_TIME+ " TEXT," +
                    DatabaseContract.FeedEntry.COLUMN_EVALUATION_STARTED+ " TEXT," +
                    DatabaseContract.FeedEntry.COLUMN_EVALUATION_STARTED_TIME+ " TEXT," +
                    DatabaseContract.FeedEntry.COLUMN_EVALUATION_END_TIME+ " TEXT)";


    /**
     * Holds the per-test summary figures as text, with no key. The summary id can therefore repeat
     * unless callers prevent it.
     */
    private static final String SQL_CREATE_TABLE_SUMMARY =
            "CREATE TABLE " + in.welsavio.edwiselystudent.Database.DatabaseContract.FeedEntry.TABLE_NAME_TESTSUMMARY_ + " (" +

                    DatabaseContract.FeedEntry.COLUMN_SUMMARY_ID + " TEXT," +
                    DatabaseContract.FeedEntry.COLUMN_SUMMARY_ENT+ " TEXT," +
                    DatabaseContract.FeedEntry.COLUMN_SUMMARY_OPT + " TEXT," +
                    DatabaseContract.FeedEntry.COLUMN_SUMMARY_PK + " TEXT," +
                    DatabaseContract.FeedEntry.COLUMN_SUMMARY_NUMBER_ANSWERED + " TEXT," +

                    DatabaseContract.FeedEntry.COLUMN_SUMMARY_PERCENTAGE_BELOW_AVERAGE+ " TEXT," +
                    DatabaseContract.FeedEntry.COLUMN_SUMMARY_COMMENTS_COUNT + " TEXT," +
                    DatabaseContract.FeedEntry.COLUMN_SUMMARY_PERCENTAGE_AVERAGE+ " TEXT," +

                    DatabaseContract.FeedEntry.COLUMN_SUMMARY_PERCENTAGE_SCORED+ " TEXT," +
                    DatabaseContract.FeedEntry.COLUMN_SUMMARY_PERCENTAGE_UNANSWERED+ " TEXT," +

                    DatabaseContract.FeedEntry.COLUMN_SUMMARY_PERCENTAGE_GOOD+ " TEXT," +
                    DatabaseContract.FeedEntry.COLUMN_SUMMARY_PERCENTILE+ " TEXT," +
                    DatabaseContract.FeedEntry.COLUMN_SUMMARRY_UNDERSTANDING_LEVEL+ " TEXT," +
                    DatabaseContract.FeedEntry.COLUMN_SUMMARY_RIGHT_ANSWERED_COUNT+ " TEXT," +
                    DatabaseContract.FeedEntry.COLUMN_SUMMARY_RANK+ " TEXT)";

    /**
     * Declares no id column, so rows carry only SQLite's hidden rowid. Calling addListItem twice
     * with the same list stores every name twice.
     */
    private static final String SQL_CREATE_SEARCH =
            "CREATE TABLE " + DatabaseContract.FeedEntry.TABLE_SEARCH + " (" +
                    DatabaseContract.FeedEntry.COLUMN_SEARCH_TYPE + " TEXT," +
                    DatabaseContract.FeedEntry.COLUMN_SEARCH_HAS_TEST + " TEXT," +
                    DatabaseContract.FeedEntry.COLUMN_SEARCH_HAS_DECK + " TEXT," +
                    DatabaseContract.FeedEntry.COLUMN_SEARCH_HAS_DOC + " TEXT," +
                    DatabaseContract.FeedEntry.COLUMN_SEARCH_HAS_VIDEO + " TEXT," +
                    DatabaseContract.FeedEntry.COLUMN_SEARCH_CODE + " TEXT," +
                    DatabaseContract.FeedEntry.COLUMN_SEARCH_NAME_ID + " TEXT)";




    /**
     * All columns are TEXT, including the last-left position and created-at, so ordering by them
     * is textual. For example, a position of 10 sorts before 9.
     */
    private static final String SQL_CREATE_REC_VIEWED =
            "CREATE TABLE " + in.welsavio.edwiselystudent.Database.DatabaseContract.FeedEntry.TABLE_NAME_RECENTLY_VIEWED + " (" +
                    DatabaseContract.FeedEntry.COLUMN_REC_VIEWED_ID+ " TEXT," +
                    DatabaseContract.FeedEntry.COLUMN_REC_VIEWED_ENT + " TEXT," +
                    DatabaseContract.FeedEntry.COLUMN_REC_VIEWED_OPT + " TEXT," +
                    DatabaseContract.FeedEntry.COLUMN_REC_VIEWED_PK + " TEXT," +
                    DatabaseContract.FeedEntry.COLUMN_REC_VIEWED_LASTLEFTPOSITION + " TEXT," +
                    DatabaseContract.FeedEntry.COLUMN_REC_VIEWED_CREATEDAT+ " TEXT," +
                    DatabaseContract.FeedEntry.COLUMN_REC_VIEWED_COLORCODE+ " TEXT," +
                    DatabaseContract.FeedEntry.COLUMN_REC_VIEWED_HASHCODE+ " TEXT," +
                    DatabaseContract.FeedEntry.COLUMN_REC_VIEWED_IMAGEURL+ " TEXT," +
                    DatabaseContract.FeedEntry.COLUMN_REC_VIEWED_NAME+ " TEXT," +
                    DatabaseContract.FeedEntry.COLUMN_BOOKMAKED+ " TEXT," +
                    DatabaseContract.FeedEntry.COLUMN_REC_VIEWED_TOPIC_CODES+ " TEXT,"+


                    DatabaseContract.FeedEntry.COLUMN_REC_VIEWED_TYPE + " TEXT)";


    /**
     * Each DROP uses IF EXISTS, so onUpgrade still succeeds when a table is missing from the old
     * file.
     */
    private static final String SQL_DELETE_TABLE_NOTIFICATION =
            "DROP TABLE IF EXISTS " + in.welsavio.edwiselystudent.Database.DatabaseContract.FeedEntry.NOTIFICATION_TABLE_NAME;
    private static final String SQL_DELETE_TABLE_SUMMARY =
            "DROP TABLE IF EXISTS " + in.welsavio.edwiselystudent.Database.DatabaseContract.FeedEntry.TABLE_NAME_TESTSUMMARY_;

    private static final String SQL_DELETE_TABLE_REC_VIEWED =
            "DROP TABLE IF EXISTS " + in.welsavio.edwiselystudent.Database.DatabaseContract.FeedEntry.TABLE_NAME_RECENTLY_VIEWED;

    /**
     * Dropping the test images table on upgrade discards every stored answer image URL along with
     * it.
     */
    private static final String SQL_DELETE_TABLE_TEST_IMAGES =
            "DROP TABLE IF EXISTS " + in.welsavio.edwiselystudent.Database.DatabaseContract.FeedEntry.TABLE_NAME_TEST_IMAGES_;

    /**
     * Search records are dropped too, so any search list has to be inserted again after a version
     * change.
     */
    private static final String SQL_DELETE_TABLE_SEARCH =
            "DROP TABLE IF EXISTS " + DatabaseContract.FeedEntry.TABLE_SEARCH;
    public SQLiteDatabase db;

    /**
     * Only records the name and version. The file is opened, or created, on the first
     * getReadableDatabase or getWritableDatabase call.
     */
    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The tables have no foreign keys between them, so the order of these statements does not
        // matter.
        db.execSQL(SQL_CREATE_TABLE_NOTIFICATION);
        db.execSQL(SQL_CREATE_TABLE_SUMMARY);
        db.execSQL(SQL_CREATE_REC_VIEWED);
        db.execSQL(SQL_CREATE_TABLE_TEST_IMAGES);
        db.execSQL(SQL_CREATE_SEARCH);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops every table and creates them again
        db.execSQL(SQL_DELETE_TABLE_NOTIFICATION);
        db.execSQL(SQL_DELETE_TABLE_SUMMARY);
        db.execSQL(SQL_DELETE_TABLE_REC_VIEWED);
        db.execSQL(SQL_DELETE_TABLE_TEST_IMAGES);
        db.execSQL(SQL_DELETE_TABLE_SEARCH);
        // Must run after all the drops, because the CREATE TABLE statements lack IF NOT EXISTS and
        // would fail on a table that still exists.
        onCreate(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // SQLiteOpenHelper's default onDowngrade throws. Routing to onUpgrade instead means that
        // opening the file with a lower version, for example 10 down to 9, also wipes and rebuilds
        // every table.
        onUpgrade(db, oldVersion, newVersion);
    }

    /**
     * Inserts one SEARCH_RECORDS row per list item, in list order, without a transaction. It then
     * closes the database. An empty list still opens and closes it without inserting anything.
     */
    public void addListItem(ArrayList<SearchDatum> list)
    {

        SQLiteDatabase dbs = this.getWritableDatabase();

        // One ContentValues object is reused for every row. This works because each pass puts all
        // seven keys again, overwriting the previous item's values.
        ContentValues add = new ContentValues();
        // Supplies the 0 stored for any flag that is not exactly 1.
        Integer check = 0;
        for(int i=0;i<list.size();i++)
        {
            Log.e("vlaue inserting==",list.get(i).getName()+list.get(i).getCode());
            add.put(DatabaseContract.FeedEntry.COLUMN_SEARCH_NAME_ID, list.get(i).getName());
            add.put(DatabaseContract.FeedEntry.COLUMN_SEARCH_CODE, list.get(i).getCode());
            add.put(DatabaseContract.FeedEntry.COLUMN_SEARCH_TYPE, list.get(i).getType());
            // Each flag is normalized to 0 or 1. A hasTest of 1 stores 1, while 0, 2 or any other
            // value stores 0. The TEXT column then keeps it as the text 1 or 0.
            if(list.get(i).getHasTest()==1L)
                add.put(DatabaseContract.FeedEntry.COLUMN_SEARCH_HAS_TEST, Long.valueOf(list.get(i).getHasTest()));
            else
                add.put(DatabaseContract.FeedEntry.COLUMN_SEARCH_HAS_TEST, check);

            if(list.get(i).getHasDeck()==1L)
                add.put(DatabaseContract.FeedEntry.COLUMN_SEARCH_HAS_DECK, Long.valueOf(list.get(i).getHasDeck()));
            else
                add.put(DatabaseContract.FeedEntry.COLUMN_SEARCH_HAS_DECK, check);

            if(list.get(i).getHasDocs()==1L)
                add.put(DatabaseContract.FeedEntry.COLUMN_SEARCH_HAS_DOC, Long.valueOf(list.get(i).getHasDocs()));
            else
                add.put(DatabaseContract.FeedEntry.COLUMN_SEARCH_HAS_DOC, check);


            if(list.get(i).getHasVideo()==1L)
                add.put(DatabaseContract.FeedEntry.COLUMN_SEARCH_HAS_VIDEO, Long.valueOf(list.get(i).getHasVideo()));
            else
                add.put(DatabaseContract.FeedEntry.COLUMN_SEARCH_HAS_VIDEO, check);


            // name_id as the null-column hack only matters for an empty ContentValues, which
            // cannot happen here. insert reports a failed row by returning -1 rather than
            // throwing, so later rows are still attempted.
            dbs.insert(DatabaseContract.FeedEntry.TABLE_SEARCH, DatabaseContract.FeedEntry.COLUMN_SEARCH_NAME_ID, add);

        }
        // Closes the helper's shared connection. The next getReadableDatabase or
        // getWritableDatabase call reopens it.
        dbs.close();
    }



    /**
     * Returns the names that contain the fixed text Ba anywhere, setting only the name on each
     * SearchDatum. SQLite's LIKE ignores ASCII case, so both Basics and rebar match.
     */
    public List<SearchDatum> fetchAllNames(){
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(DatabaseContract.FeedEntry.TABLE_SEARCH, new String[]{DatabaseContract.FeedEntry.COLUMN_SEARCH_NAME_ID}, DatabaseContract.FeedEntry.COLUMN_SEARCH_NAME_ID + " like ?", new String[]{"%" + "Ba" + "%"}, null, null, null);
        List<SearchDatum> contacts = new ArrayList<SearchDatum>();
        // moveToFirst is false when no row matches, so the loop is skipped and an empty list is
        // returned.
        if (cursor.moveToFirst()) {
            do {
                SearchDatum contact = new SearchDatum();
                contact.setName(cursor.getString(cursor.getColumnIndex(DatabaseContract.FeedEntry.COLUMN_SEARCH_NAME_ID)));
                Log.i("the", "names are" + contact);
                // Adding contact to list
                contacts.add(contact);
            } while (cursor.moveToNext());

        }
        cursor.close();

        return contacts;
    }
    /**
     * Counts the rows whose name_id starts with name; for example, Ma matches Maths but not
     * Applied Maths. It returns 0 when nothing matches. The % and _ characters inside name are not
     * escaped, so they act as wildcards. A null name becomes the text null through String.valueOf.
     */
    public int getSearchRecordsCount(String name) {
        int countName=0;
        // Uses literal table and column names rather than DatabaseContract constants, so it must
        // be kept in step with them by hand.
        String countQuery = "SELECT * FROM SEARCH_RECORDS WHERE name_id LIKE ? ";
        SQLiteDatabase db = this.getReadableDatabase();
        // The trailing % only anchors the match at the start of the name. Compare getSearchedLike,
        // which wraps name on both sides.
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(name) + "%"});
        if(cursor.getCount() > 0)
        {
            cursor.moveToFirst();
            countName= cursor.getCount();
        }
        cursor.close();
        return countName;
    }



    /**
     * Returns every search row in SQLite's default order, with only the name filled in. It reads
     * no flags, type or code.
     */
    public List<SearchDatum> getSearched(){
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(DatabaseContract.FeedEntry.TABLE_SEARCH, new String[]{DatabaseContract.FeedEntry.COLUMN_SEARCH_NAME_ID}, null, null, null, null, null);
        List<SearchDatum> contacts = new ArrayList<SearchDatum>();
        if (cursor.moveToFirst()) {
            do {
                SearchDatum contact = new SearchDatum();
                contact.setName(cursor.getString(cursor.getColumnIndex(DatabaseContract.FeedEntry.COLUMN_SEARCH_NAME_ID)));
                Log.i("the", "names are" + contact);
                // Adding contact to list
                contacts.add(contact);
            } while (cursor.moveToNext());

        }
        cursor.close();
        return contacts;

    }

    /**
     * Returns full SearchDatum rows whose name_id contains name anywhere; for example, ath matches
     * Maths. Name, code, type and all four flags are filled from the stored columns.
     */
    public List<SearchDatum> getSearchedLike(String name){

        String selectQuery = "SELECT * FROM SEARCH_RECORDS WHERE name_id LIKE ? ";
        SQLiteDatabase db = this.getReadableDatabase();
        // The name is bound as a parameter rather than concatenated into the SQL, so quotes in it
        // cannot change the query. It is still wrapped in % so it can match in the middle of a
        // name.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{"%" + name + "%"});
        List<SearchDatum> contacts = new ArrayList<SearchDatum>();
        if (cursor.moveToFirst()) {
            do {
                SearchDatum contact = new SearchDatum();
                contact.setName(cursor.getString(cursor.getColumnIndex(DatabaseContract.FeedEntry.COLUMN_SEARCH_NAME_ID)));

                contact.setCode(cursor.getString(cursor.getColumnIndex(DatabaseContract.FeedEntry.COLUMN_SEARCH_CODE)));
                contact.setType(cursor.getString(cursor.getColumnIndex(DatabaseContract.FeedEntry.COLUMN_SEARCH_TYPE)));
                // The flags were stored as the text 0 or 1, so Long.valueOf parses them back into
                // numbers. A NULL in any flag column would make getString return null, and
                // Long.valueOf would then throw NumberFormatException.
                contact.setHasTest(Long.valueOf(cursor.getString(cursor.getColumnIndex(DatabaseContract.FeedEntry.COLUMN_SEARCH_HAS_TEST))));
                contact.setHasDeck(Long.valueOf(cursor.getString(cursor.getColumnIndex(DatabaseContract.FeedEntry.COLUMN_SEARCH_HAS_DECK))));
                contact.setHasDocs(Long.valueOf(cursor.getString(cursor.getColumnIndex(DatabaseContract.FeedEntry.COLUMN_SEARCH_HAS_DOC))));
                contact.setHasVideo(Long.valueOf(cursor.getString(cursor.getColumnIndex(DatabaseContract.FeedEntry.COLUMN_SEARCH_HAS_VIDEO))));

                Log.i("the", "names are" + contact);
                // Adding contact to list
                contacts.add(contact);
            } while (cursor.moveToNext());

        }
        // The cursor is closed before returning, but the database handle stays open for the
        // helper's later calls.
        cursor.close();
        getSearchRecordsCount(name);
        return contacts;

    }

}
