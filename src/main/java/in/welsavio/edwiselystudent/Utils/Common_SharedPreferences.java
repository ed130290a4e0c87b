/*
 * Keeps the app's session, profile, navigation and selection state in one SharedPreferences file,
 * reached only through static methods. init must run first: it opens the file once and keeps two
 * handles to it, and every read and write after that goes through those handles. Most methods are
 * thin typed wrappers that pair a fixed key with writeString/readString, writeBoolean/readBoolean
 * or writeInt/readInt, and return "", false, 0 or another fixed default when the key is absent. A
 * few helpers keep JSON arrays as text, for bookmarked deck ids and questionnaire summary ids, and
 * rebuild the whole array on each change. Writes use apply, so a value is visible in memory at
 * once and reaches disk in the background.
 */
package in.welsavio.edwiselystudent.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;

/*
@purpose : Static helpers to read and write the app's SharedPreferences
*/

public class Common_SharedPreferences {
    /**
     * Name of the single preferences file; init opens it for both handles, so every key below
     * lives in this one file.
     */
    public static final String MyPreferences = "MyPreferences";
    public static final String keyToken = "tokenKey";
    public static final String keyRefreshToken = "refresh_tokenKey";
    public static final String keyPushToken = "pushToken";
    public static final String keyName = "nameKey";
    public static final String keyPhone = "phoneKey";
    public static final String keyMobile = "mobileKey";
    public static final String keyEmailVerification = "emailKeyVerify";
    public static final String keyMobileVerification = "mobileVerificationKey";
    public static final String keyEmail = "emailKey";
    public static final String keyRole = "roleKey";
    public static final String keyDOB = "dobKey";
    public static final String keyId = "idKey";
    public static final String keyStatus = "statusKey";
    /**
     * Private key for the roll number, used only by writeUserRollNo and readUserRollNo.
     */
    private static String KeyRollNo = "roll_no";
    public static final String keyTempFirstName = "tempFirstNameKey";
    public static final String keyTempLastName = "tempLastNameKey";
    public static final String keyTempEmail = "tempEmailKey";
    public static final String keyTempPassword = "tempPasswordNameKey";
    public static final String keyTempPhone = "tempPhoneKey";
    public static final String keyTempCollege = "tempCollegeKey";
    public static final String keyTempDepartment = "tempDepartmentKey";
    public static final String keyTempCourse = "tempCourseKey";
    public static final String keyTempAddress1 = "tempAddress1Key";
    public static final String keyTempAddress2 = "tempAddress2Key";
    public static final String keyTempLocation = "tempLocationKey";
    public static final String keyTempPic = "tempPicKey";
    public static final String keyTempGender = "tempGenderKey";
    public static final String keyTempDOB = "tempDOBKey";
    public static final String keyTempExpiryOn = "tempExpiryOnKey";
    public static final String keyTempProofImage = "tempProofImageKey";
    public static final String keyTempRollNo = "tempRollNoKey";
    public static final String keyTempSection = "tempSectionKey";
    public static final String keylastSearchTs = "lastSearchTs";
    public static final String keyVideoResumeUrl = "userVideoResumeUrl";
    public static final String keyVideoResumeUrlImage = "userVideoResumeUrlImage";
    public static final String keyCareerObjective = "userCareerObjective";
    public static final String keyprofilePicUrl = "userProfilePicUrl";
	public static final String keyProfileJson = "profileJsonKey";
	public static final String PUSHNOTIFICATION = "push";
    public static final String collegeName = "college_name";
    public static final String CollegeUnivDegreeDeptId = "college_university_degree_department_id";
    public static final String UnivDegreeDeptId = "university_degree_department_id";
    public static final String SemesterId = "semester_id";
    public static final String LCid = "LCid";
    public static final String collegeId = "collegeId";
    public static final String TypeOfLC = "typeOfLC";
    public static final String SubjectId = "SubjectId";
    public static final String UnitId = "UnitId";
    public static final String ToicId = "TopicId";
    public static final String keyPushMsgs = "pushMessages";
    private static String keyForceLogOut = "None";
    /**
     * These three keys are public and not final, so the tab "click from" helpers use whatever
     * string the field holds at the moment of the call.
     */
    public static String StudyTabFrom = "StudyTabFrom";
    public static String ClassRoomTabFrom = "ClassRoomTabFrom";
    public static String LearningContentFrom = "LearningContentFrom";
    private static String IS_FIRST_TIME = "is_first_login";
    private static String KeyAsseessment = "";
    private static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";
    private static final String IS_FCM_UPDATED = "is_fcm_updated";
    public static final String Firstfetch = "firstfetch";
    private static final String SELECTED_MEMBERS = "Selected_Members";
    private static final String SELECTED_MEMBERS_IDS = "Selected_Members_ids";
    public static final String FromDate = "from_date";
    private static final String RecentlyViewed = "RecentViewed";
    public static final String ToDate = "to_date";
    public static final String FirstToDate = "first_to_date";
    public static final String NotificationTimsStamp = "notificationts";
    public static final String TodaysDate = "todays_date";
    public static String FirstTimeSearchScreen = "FirstTimeSearch";
    public static final String ROLLNO = "";
    public static final String AGE = "AGE";
    public static final String NAME = "NAME";
    public static final String PaginateTimsStamp = "paginate_date_lt";
    public static final String LogoutPreferences = "AfterLogoutPreferences";
    public static final String IS_SELECT = "IS_SELECT";
    /**
     * Both handles stay null until init runs, then point at the same file, so values written
     * through writeFor can be read with readString and are wiped by clearData.
     */
    private static SharedPreferences mSharedPref, mRollNoSharedPref;
    public static String CAMERAFOCUS = "";
    public String text = "";
    private Context context;

    /*
    @purpose: Convert String to Int, 0 if it cannot be parsed
    @param: String
    @return: Int
    */
    public static int intVal(String s) {
        // Any parse failure is caught and mapped to 0, including null, a decimal such as "4.2" and
        // a value past int range such as "2147483648". "42" gives 42, so a result of 0 can mean
        // either a real "0" or bad input.
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Private, so no instances are made; all state lives in the static handles.
     */
    private Common_SharedPreferences() {

    }

    /*
     @purpose: Init the SharedPreferences
     @param: Context
     @return: Void
     */
    public static void init(Context context) {

        // Only the first call opens the file; later calls, with any Context, leave the existing
        // handles as they are.
        if (mSharedPref == null) {

            mSharedPref = context.getSharedPreferences(MyPreferences, Context.MODE_PRIVATE);
            // Same file name and mode as the line above, so this handle reads and writes exactly
            // the same data as mSharedPref.
            mRollNoSharedPref = context.getSharedPreferences(MyPreferences, Context.MODE_PRIVATE);
        }
    }

    /*
     @purpose: Read data From SharedPreferences
     @param: String,String
     @return: String
     */
    public static String readString(String key, String defValue) {
        Log.d("bbggtt", "read: " + key);
        // The catch returns defValue both when the value under key is not a String (getString
        // throws ClassCastException) and when init has not run and mSharedPref is still null.
        try {
            return mSharedPref.getString(key, defValue);
        } catch (Exception e) {
            e.printStackTrace();
            return defValue;
        }
    }

    /*
     @purpose: Read data From SharedPreferences
     @param: string,long
     @return: long
     */
    public static long readlong(String key, long defValue) {

        // Unlike readString nothing is caught here: before init this throws NullPointerException,
        // and a non-long value under key throws ClassCastException.
        return mSharedPref.getLong(key, defValue);
    }

    /*
     @purpose: Set data in SharedPreferences with value
     @param: string,string
     @return: void
     */
    public static void setPreferences_string(String Key, String Value) {
        // Prints key and value to standard output on every write, then stores exactly as
        // writeString does.
        System.out.println("SharedPreferences Key :- " + Key);
        System.out.println("SharedPreferences Value :- " + Value);
        SharedPreferences.Editor editor = mSharedPref.edit();
        editor.putString(Key, Value);
        // apply updates the in-memory map at once and writes the file in the background without
        // reporting failure; a later read in this process already sees Value.
        editor.apply();
    }

    /*
     @purpose: Write String Value
     @param: string,string
     @return: void
     */
    public static void writeString(String key, String value) {
        // Central string writer; nearly all the typed wrappers below route their String values
        // through here.
        SharedPreferences.Editor editor = mSharedPref.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /*Write long values*/
    public static void writeLong(String key, long value) {
        SharedPreferences.Editor editor = mSharedPref.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    /*Write integer values*/
    public static void writeInt(String key, int value) {
        SharedPreferences.Editor editor = mSharedPref.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    /*Read boolean values*/
    public static boolean readBoolean(String key, boolean defValue) {
        return mSharedPref.getBoolean(key, defValue);
    }

    /*Write string values to the roll-no preferences*/
    public static void writeFor(String key, String value) {
        // Writes through the second handle, which shares the file with mSharedPref, so the value
        // lands beside every other key.
        SharedPreferences.Editor editor = mRollNoSharedPref.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /*Read boolean values from the roll-no preferences*/
    public static boolean readFor(String key, boolean defValue) {
        // Because both handles share one file, a flag stored by writeBoolean is visible here; a
        // key written by writeFor holds a String, and getBoolean on it throws ClassCastException.
        return mRollNoSharedPref.getBoolean(key, defValue);
    }

    /*Write boolean values*/
    public static void writeBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = mSharedPref.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /*Read Integer values*/
    public static Integer readInt(String key, int defValue) {
        // getInt's int result is boxed to Integer; the int-returning readers below unbox it again.
        return mSharedPref.getInt(key, defValue);
    }

    /*Write Integer values*/
    public static void writeInt(String key, Integer value) {
        // Integer overload: the value is unboxed for putInt, so passing a null Integer throws
        // NullPointerException here.
        SharedPreferences.Editor editor = mSharedPref.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static void setFirstTimeLaunch(boolean isFirstTimeLaunch) {
        writeBoolean(IS_FIRST_TIME_LAUNCH, isFirstTimeLaunch);
    }

    /*Check first time Launch*/
    public static boolean isFirstTimeLaunch() {
        // Defaults to true, so a first launch is reported until setFirstTimeLaunch(false) has been
        // stored, and again after clearData.
        return readBoolean(IS_FIRST_TIME_LAUNCH, true);
    }

    /*Store the first-time login value*/
    public static void setFirstTime(String firstTime) {
        writeString(IS_FIRST_TIME, firstTime);
    }

    /*Get the first-time login value*/
    public static String getFirstTime() {
        // Returns "1" until setFirstTime stores another value.
        return readString(IS_FIRST_TIME, "1");
    }

    public static void setIsFCMUpdated(boolean isFCMUpdated) {
        writeBoolean(IS_FCM_UPDATED, isFCMUpdated);
    }

    public static boolean isFCMUpdated() {
        // Reports false until setIsFCMUpdated(true) has been stored.
        return readBoolean(IS_FCM_UPDATED, false);
    }

    public static void writeUserProfileJson(String json) {
        // Stores the whole profile JSON as one string under keyProfileJson, printing key and value
        // via setPreferences_string.
        Common_SharedPreferences.setPreferences_string(keyProfileJson, json);

    }

    public static String readUserProfileJson() {
        Log.d("SHRPF", "writeUserProfileJson: read ");
        // Reads through getPreferences_string, so an absent profile comes back as "" rather than
        // null.
        return getPreferences_string(keyProfileJson);
    }
    public static void writePushNotification(String json) {
        // Push notification JSON is kept as one string under the "push" key, overwriting any
        // earlier one.
        Common_SharedPreferences.setPreferences_string(PUSHNOTIFICATION, json);

    }

    public static String readPushNotification() {
        Log.d("SHRPF", "writeUserProfileJson: read ");
        return getPreferences_string(PUSHNOTIFICATION);
    }
    public static String getPreferences_string(String Key) {

        System.out.println("SharedPreferences Key :- " + Key);
        // No try/catch, unlike readString: before init, or when Key holds a non-String, this
        // throws. A missing key returns "".
        String Return = mSharedPref.getString(Key, "");
        System.out.println("SharedPreferences Retun Value :- " + Return);
        return Return;
    }

    public static void writeUserId(String id) {
        // Shares keyId with writeUserIdFor, so each overwrites the value the other stored.
        Common_SharedPreferences.writeString(keyId, id);
    }

    /*Read the stored user id*/
    public static String readUserId() {
        return Common_SharedPreferences.readString(keyId, "");
    }

    /**
     * Access and refresh tokens sit under separate keys and each reads back as "" when absent or
     * after clearData.
     */
    public static void setToken(String str) {
        Common_SharedPreferences.writeString(keyToken, str);
    }

    public static String getToken() {
        return Common_SharedPreferences.readString(keyToken, "");
    }

    public static void setRefreshToken(String str) {
        Common_SharedPreferences.writeString(keyRefreshToken, str);
    }

    public static String getRefreshToken() {
        return Common_SharedPreferences.readString(keyRefreshToken, "");
    }

    public static void writePushToken(String token) {
        Common_SharedPreferences.writeString(keyPushToken, token);

    }

    public static String readPushToekn() {
        return Common_SharedPreferences.readString(keyPushToken, "");
    }

    public static void writeAssessmentAmplitudeKey(String eventFrom) {
        writeString(KeyAsseessment, eventFrom);
    }

    public static String readAssessmentAmplitudeKey() {
        return readString(KeyAsseessment, "");
    }

    public static void writeUserName(String str) {
        Common_SharedPreferences.writeString(keyName, str);
    }

    public static String readUserName() {
        return Common_SharedPreferences.readString(keyName, "");
    }

    /**
     * The three "click from" pairs store plain strings under the StudyTabFrom, ClassRoomTabFrom
     * and LearningContentFrom keys, reading "" when unset.
     */
    public static void writeStudyTabClickFrom(String str) {
        Common_SharedPreferences.writeString(StudyTabFrom, str);
    }

    public static String readStudyTabClickFrom() {
        return Common_SharedPreferences.readString(StudyTabFrom, "");
    }

    public static void writeClassRoomTabClickFrom(String std_Classroom) {
        Common_SharedPreferences.writeString(ClassRoomTabFrom, std_Classroom);
    }

    public static String readClassRoomTabClickFrom() {
        return Common_SharedPreferences.readString(ClassRoomTabFrom, "");
    }

    public static void writeLearningContentClickFrom(String learningContent) {
        Common_SharedPreferences.writeString(LearningContentFrom, learningContent);
    }

    public static String readLearningContentClickFrom() {
        return Common_SharedPreferences.readString(LearningContentFrom, "");
    }

    /**
     * The learning-content ids below are stored as strings, one key each, with no parsing; each
     * reads back "" when absent.
     */
    public static void writeLearningContentSubjectId(String subjectID) {
        Common_SharedPreferences.writeString(SubjectId, subjectID);
    }

    public static String readLearningContentSubjectId() {
        return Common_SharedPreferences.readString(SubjectId, "");
    }

    public static void writeLearningContentUNitId(String unitID) {
        Common_SharedPreferences.writeString(UnitId, unitID);
    }

    public static String readLearningContentUNitId() {
        return Common_SharedPreferences.readString(UnitId, "");
    }

    public static void writeLearningContentTopicId(String topicID) {
        Common_SharedPreferences.writeString(ToicId, topicID);
    }

    public static String readLearningContentTopicId() {
        return Common_SharedPreferences.readString(ToicId, "");
    }

    public static void writeLearningContentLCID(String lcid) {
        Common_SharedPreferences.writeString(LCid, lcid);
    }

    public static String readLearningContentLCID() {
        return Common_SharedPreferences.readString(LCid, "");
    }

    public static void writeLearningContentTypeOFLC(String typeOFLC) {
        Common_SharedPreferences.writeString(TypeOfLC, typeOFLC);
    }

    public static String readLearningContentTypeOFLC() {
        return Common_SharedPreferences.readString(TypeOfLC, "");
    }

    public static void writeUserPhone(String str) {
        Common_SharedPreferences.writeString(keyPhone, str);
    }

    public static String readUserPhone() {
        return Common_SharedPreferences.readString(keyPhone, "");
    }

    public static void writeUserMobile(String str) {
        Common_SharedPreferences.writeString(keyMobile, str);
    }

    public static String readUserMobile() {
        return Common_SharedPreferences.readString(keyMobile, "");
    }

    /**
     * Stored as an int through the int overload of writeInt; readEmailVerificationStatus returns 0
     * when nothing has been written.
     */
    public static void writeEmailVerificationStatus(int str) {
        Common_SharedPreferences.writeInt(keyEmailVerification, str);
    }

    public static int readEmailVerificationStatus() {
        return Common_SharedPreferences.readInt(keyEmailVerification, 0);
    }

    /**
     * Same scheme as the email status, under its own key, with 0 as the default.
     */
    public static void writePhoneVerificationStatus(int str) {
        Common_SharedPreferences.writeInt(keyMobileVerification, str);
    }

    public static int readPhoneVerificationStatus() {
        return Common_SharedPreferences.readInt(keyMobileVerification, 0);
    }

    public static void writeUserEmail(String str) {
        Common_SharedPreferences.writeString(keyEmail, str);
    }

    public static String readUserEmail() {
        return Common_SharedPreferences.readString(keyEmail, "");
    }

    /**
     * Writes the same keyId entry as writeUserId, and readUserIdFor reads that entry too.
     */
    public static void writeUserIdFor(String student_id) {
        Common_SharedPreferences.writeString(keyId, student_id);
    }

    public static String readUserIdFor() {
        return Common_SharedPreferences.readString(keyId, "");
    }

    /**
     * Goes through writeString and mSharedPref, not through writeFor, though both reach the same
     * file.
     */
    public static void writeUserRollNo(String rollNo) {
        Common_SharedPreferences.writeString(KeyRollNo, rollNo);
    }

    public static String readUserRollNo() {
        return Common_SharedPreferences.readString(KeyRollNo, "");
    }


    /**
     * Temp college, department and gender values are plain strings under their temp keys, each
     * reading "" when absent.
     */
    public static void writeTempCollege(String data) {
        Common_SharedPreferences.writeString(keyTempCollege, data);
    }

    public static String readTempCollege() {
        return Common_SharedPreferences.readString(keyTempCollege, "");
    }

    public static void writeTempDepartment(String data) {
        Common_SharedPreferences.writeString(keyTempDepartment, data);
    }

    public static String readTempDepartment() {
        return Common_SharedPreferences.readString(keyTempDepartment, "");
    }

    /**
     * The key name is held in the private field keyForceLogOut; readForceLogOut returns "None"
     * when nothing is stored.
     */
    public static void writeForceLogOut(String data) {
        Common_SharedPreferences.writeString(keyForceLogOut, data);
    }

    public static String readForceLogOut() {
        return Common_SharedPreferences.readString(keyForceLogOut, "None");
    }

    public static void writeTempGender(String data) {
        Common_SharedPreferences.writeString(keyTempGender, data);
    }

    public static String readTempGender() {
        return Common_SharedPreferences.readString(keyTempGender, "");
    }

    public static void writeVideoResumeUrl(String data) {
        Common_SharedPreferences.writeString(keyVideoResumeUrl, data);
    }

    public static String readVideoResumeUrl() {
        return Common_SharedPreferences.readString(keyVideoResumeUrl, "");
    }

    public static void writeCollegeName(String data) {
        Common_SharedPreferences.writeString(collegeName, data);
    }

    public static String readCollegeName() {
        return Common_SharedPreferences.readString(collegeName, "");
    }

    public static void writeCollegeUnivDegreeDeptId(String data) {
        Common_SharedPreferences.writeString(CollegeUnivDegreeDeptId, data);
    }

    public static String readCollegeUnivDegreeDeptId() {
        return Common_SharedPreferences.readString(CollegeUnivDegreeDeptId, "");
    }

    public static void writeUnivDegreeDeptId(String data) {
        Common_SharedPreferences.writeString(UnivDegreeDeptId, data);
    }

    public static String readUnivDegreeDeptId() {
        return Common_SharedPreferences.readString(UnivDegreeDeptId, "");
    }

    /**
     * The section id is stored under keyTempSection, and readSectionId reads that same key.
     */
    public static void writeSectionId(String data) {
        Common_SharedPreferences.writeString(keyTempSection, data);
    }

    public static String readSectionId() {
        return Common_SharedPreferences.readString(keyTempSection, "");
    }

    public static void writeSemesterId(String data) {
        Common_SharedPreferences.writeString(SemesterId, data);
    }

    public static String readSemesterId() {
        return Common_SharedPreferences.readString(SemesterId, "");
    }

    public static void writeVideoResumeUrlImage(String data) {
        Common_SharedPreferences.writeString(keyVideoResumeUrlImage, data);
    }

    public static String readVideoResumeUrlImage() {
        return Common_SharedPreferences.readString(keyVideoResumeUrlImage, "");
    }

    public static void writeCareerObjective(String data) {
        Common_SharedPreferences.writeString(keyCareerObjective, data);
    }

    public static String readCareerObjective() {
        return Common_SharedPreferences.readString(keyCareerObjective, "");
    }

    public static void writeProfilePicUrl(String data) {
        Common_SharedPreferences.writeString(keyprofilePicUrl, data);
    }

    public static String readProfilePicUrl() {
        return Common_SharedPreferences.readString(keyprofilePicUrl, "");
    }

    /**
     * Date values are stored exactly as given, with no parsing or format check; each reader
     * returns "" when unset.
     */
    public static void writeFromDate(String str) {
        Common_SharedPreferences.writeString(FromDate, str);
    }

    /*Read FromDate*/
    public static String readFromDate() {
        return Common_SharedPreferences.readString(FromDate, "");
    }

    public static void writeFirstToDate(String str) {
        Common_SharedPreferences.writeString(FirstToDate, str);
    }

    /*Read FirstToDate*/
    public static String readFirstToDate() {
        return Common_SharedPreferences.readString(FirstToDate, "");
    }

    public static void writeToDate(String str) {
        Common_SharedPreferences.writeString(ToDate, str);
    }

    /*Read ToDate*/
    public static String readToDate() {
        return Common_SharedPreferences.readString(ToDate, "");
    }



    public static void writeTodaysDate(String str) {
        Common_SharedPreferences.writeString(TodaysDate, str);
    }

    /*Read TodaysDate*/
    public static String readTodaysDate() {
        return Common_SharedPreferences.readString(TodaysDate, "");
    }


    /**
     * These flags read false until written; clearData resets them to that default.
     */
    public static void writeFirstFetch(boolean isFirstTime) {
        writeBoolean(Firstfetch, isFirstTime);
    }

    public static boolean readFirstFetch() {
        return readBoolean(Firstfetch, false);
    }

    /**
     * Its key comes from the non-final field FirstTimeSearchScreen, so the key is read at call
     * time.
     */
    public static void writeFirstSearchScreen(boolean isFirstTime) {
        writeBoolean(FirstTimeSearchScreen, isFirstTime);
    }

    public static boolean readFirstSearchScreen() {
        return readBoolean(FirstTimeSearchScreen, false);
    }

    /**
     * Stores a boolean flag under the NotificationTimsStamp key; readNotificationDate returns
     * false until it is set.
     */
    public static void writeNotificationDate(boolean isFirstTime) {
        writeBoolean(NotificationTimsStamp, isFirstTime);
    }

    public static boolean readNotificationDate() {
        return readBoolean(NotificationTimsStamp, false);
    }

    /**
     * Stored as a plain string; readPaginateDate returns "" when unset.
     */
    public static void writepaginateDate(String str) {
        writeString(PaginateTimsStamp, str);
    }

    public static String readPaginateDate() {
        return Common_SharedPreferences.readString(PaginateTimsStamp, "");
    }

    /*
      To save the selected members
     */
    public static void SaveSelectedMembers(ArrayList<String> selectedMembers) {
        SharedPreferences.Editor editor = mSharedPref.edit();
        // Copying into a HashSet drops duplicates and order: saving ["a","b","a"] stores
        // {"a","b"}, which may read back as ["b","a"]. A null list throws NullPointerException in
        // addAll, and nothing catches it.
        Set<String> set = new HashSet<>();
        set.addAll(selectedMembers);
        editor.putStringSet(SELECTED_MEMBERS, set);
        editor.apply();
        Log.d("retsharedP save", "" + set);
    }

    /*
      To retrieve the selected members, null if none are stored
     */
    public static ArrayList<String> getSelectedMembers() {
        ArrayList<String> selectedMembers = new ArrayList<>();
        // The stored set is copied into a new list, so callers work on their own ArrayList.
        Set<String> members = mSharedPref.getStringSet(SELECTED_MEMBERS, null);
        if (members != null) {
            selectedMembers.addAll(members);
        }
        // An absent key and a stored empty set both end in null, so callers must test for null,
        // not for an empty list.
        if (!selectedMembers.isEmpty()) {
            Log.d("retsharedPreferences", "" + members);
            return selectedMembers;
        } else {
            return null;
        }
    }

    /*
      To save the selected members Ids
     */
    public static void SaveSelectedMembersIds(ArrayList<String> selectedMembersIds) {
        // Ids go into their own HashSet, so after a round trip their positions do not line up with
        // the member list from getSelectedMembers.
        SharedPreferences.Editor editor = mSharedPref.edit();
        Set<String> set = new HashSet<>();
        set.addAll(selectedMembersIds);
        editor.putStringSet(SELECTED_MEMBERS_IDS, set);
        editor.apply();
    }

    /*
      To retrieve the selected members Ids, null if none are stored
    */
    public static ArrayList<String> getSelectedMembersIds() {
        ArrayList<String> selectedMembersIds = new ArrayList<>();
        Set<String> membersIds = mSharedPref.getStringSet(SELECTED_MEMBERS_IDS, null);
        if (membersIds != null) {
            selectedMembersIds.addAll(membersIds);
        }
        // Same null rule as getSelectedMembers: no ids or an empty set returns null.
        if (!selectedMembersIds.isEmpty()) {
            Log.d("retsharedPreferences", "" + membersIds);
            return selectedMembersIds;
        } else {
            return null;
        }
    }

    /*
      To clear the selected members
    */
    public static void clearSelectedMembersList() {
        SharedPreferences.Editor editor = mSharedPref.edit();
        // Afterwards getSelectedMembers returns null until members are saved again.
        editor.putStringSet(SELECTED_MEMBERS, null);
        editor.apply();
    }

    /*
      To clear the selected members Ids
    */
    public static void clearSelectedMembersIdList() {
        SharedPreferences.Editor editor = mSharedPref.edit();
        // Afterwards getSelectedMembersIds returns null until ids are saved again.
        editor.putStringSet(SELECTED_MEMBERS_IDS, null);
        editor.apply();
    }

    public static void clearData() {
        // Wipes every key in the shared file: tokens, profile, ids, selections, bookmarks and
        // flags. isFirstTimeLaunch reports true again, and values written via writeFor are removed
        // too, since both handles share the file.
        SharedPreferences.Editor editor = mSharedPref.edit();
        editor.clear();
        editor.apply();
    }

    /**
     * Works for any key, whatever type is stored under it, not only string sets.
     */
    public static void clearSelectedKey(String key) {
        SharedPreferences.Editor editor = mSharedPref.edit();
        editor.putStringSet(key, null); // A null set removes the key
        editor.apply();
    }
    /**
     * Expects "bookmarked_decks" to hold a JSON array of ids as text. Returns 1 on an exact string
     * match and -1 otherwise: with ["12","40"], "40" gives 1 and "7" gives -1. When nothing is
     * stored or the text is not a JSON array, parsing throws, the catch runs, and the result is
     * -1.
     */
    public static int checkBookmarkStatusInDashboardResult(String bookmarkDeckId) {
        try{
            String bookmarkdeckInfo = readString("bookmarked_decks","");
            JSONArray jsonArray = new JSONArray(bookmarkdeckInfo);
            for (int i = 0; i < jsonArray.length(); i++) {
                String id = jsonArray.getString(i);
                if(id.equals(bookmarkDeckId)){
                    return 1;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return -1;
    }
    /**
     * Rebuilds the array, keeping every id except matches, so all copies go: ["12","40","12"]
     * minus "12" stores ["40"]. If the stored text does not parse, the exception skips the write
     * and the stored value stays as it was.
     */
    public static void deleteBookmarkStatusInDashboardResult(String bookmarkDeckId) {
        try{
            String bookmarkdeckInfo = readString("bookmarked_decks","");
            JSONArray jsonArray = new JSONArray(bookmarkdeckInfo);
            JSONArray newjsonArray = new JSONArray();
            for (int i = 0; i < jsonArray.length(); i++) {
                String id = jsonArray.getString(i);
                if(!id.equals(bookmarkDeckId)){
                    newjsonArray.put(id); //keep all except the bookmark id
                }
            }
            writeString("bookmarked_decks",newjsonArray.toString());
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * The id list is parsed only when non-empty, so the first call starts a fresh array. The id is
     * appended even if already listed: two calls with id "5" give ["5","5"], while
     * "questionnaire_summary_5" holds only the latest summaryJson.
     */
    public static void addQuestionnaireSummary(String id, String summaryJson){
        try{
            String summaryIdsList =  readString("questionnaire_summary_ids","");
            JSONArray summaryIdsJsonArray = new JSONArray();
            if (!TextUtils.isEmpty(summaryIdsList)){
                summaryIdsJsonArray = new JSONArray(summaryIdsList);
            }
            summaryIdsJsonArray.put(id);
            // The list is written before the summary itself; if building the list throws, neither
            // write happens.
            writeString("questionnaire_summary_ids", summaryIdsJsonArray.toString());
            writeString("questionnaire_summary_"+id, summaryJson);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Each listed summary is overwritten with "" rather than removed, and then the id list is set
     * to "". If the list text fails to parse, the catch skips every write and both the summaries
     * and the list stay as they were.
     */
    public static void clearQuestionnaireSummary(){
        try{
            String summaryIdsList = readString("questionnaire_summary_ids","");
            JSONArray summaryIdsJsonArray = new JSONArray();
            if (!TextUtils.isEmpty(summaryIdsList)){
                summaryIdsJsonArray = new JSONArray(summaryIdsList);
            }
            for (int i = 0; i < summaryIdsJsonArray.length(); i++) {
                String id = summaryIdsJsonArray.getString(i);
                writeString("questionnaire_summary_"+id,"");
            }
            // With the list now "", the next addQuestionnaireSummary skips parsing and starts a
            // fresh array.
            writeString("questionnaire_summary_ids","");
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
