/*
 * Sends user-interaction analytics to Amplitude through static helpers, one per tracked action.
 * Most helpers put the caller's values into a JSONObject under fixed snake_case keys and pass it
 * with a fixed event name to the shared Amplitude client; the rest send the bare event name.
 * initializeAmplitude configures that client with the configured API key, turns on foreground
 * tracking and sets the user id read from shared preferences. The only mutable state is the static
 * screen entry timestamp, which setScreenEntryEvent writes and setScreenExitEvent reads to work
 * out whole seconds on screen. Debug and verbose logging is gated by the compile-time constant
 * printDetails.
 */
package in.welsavio.edwiselystudent.Utils;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.amplitude.api.Amplitude;

import configs.ConfigValues;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AmplitudeUtils {

    /**
     * Tag for the debug and verbose lines only. JSON failures are logged under the separate tag
     * "Amplitude_Log_Exception", so filtering logcat by this tag alone hides them.
     */
    private static final String TAG = "Amplitude_Log";
    /**
     * Being static final and initialised with a literal, this is a compile-time constant, so
     * setting it to false lets javac drop the guarded Log.d and Log.v calls and their string
     * concatenation. The Log.e and printStackTrace calls in the catch blocks are not guarded and
     * still run when it is false.
     */
    static final boolean printDetails = true;

    /**
     * Epoch milliseconds from System.currentTimeMillis. setScreenEntryEvent writes it and
     * setScreenExitEvent reads it. One static slot serves every screen, so a second entry
     * overwrites the first, and the next exit measures from the later entry. It holds 0 until the
     * first entry.
     */
    private static long screenEntryTime;

    /**
     * Takes a Context for the SDK and the Application separately because foreground tracking is
     * enabled on the Application. The event helpers call Amplitude.getInstance(), which is the
     * same default instance configured here. The user id is set only after initialize has run on
     * that instance.
     */
    public static void initializeAmplitude(Context context, Application application) {
        if (printDetails) Log.d(TAG, "Initializing Amplitude");
        // initialize returns the client, which lets enableForegroundTracking chain onto the call
        // that was just configured with ConfigValues.AMPLITUDE_API_KEY.
        Amplitude.getInstance().initialize(context, ConfigValues.AMPLITUDE_API_KEY).enableForegroundTracking(application);
        // Runs after initialize so the id is applied to the configured client. Events sent later
        // carry this id without a user_id property of their own.
        setUserId(context);
    }

    /**
     * Set user id to amplitude
     */
    private static void setUserId(Context context) {
        // Passes whatever getUserId returns straight to the client. No null or empty check is made
        // here, so an unset preference goes through as is.
        if (printDetails) Log.d(TAG, "Setting User Id");
        Amplitude.getInstance().setUserId(getUserId(context));
    }

    /**
     * Get User id
     */
    private static String getUserId(Context context) {
        // init is called with the given Context right before every read, so the id always comes
        // from the preferences reached through the caller's Context. A caller never has to set up
        // Common_SharedPreferences first.
        Common_SharedPreferences.init(context);
        return Common_SharedPreferences.readUserId();
    }

    /**
     * Gathers the current user id, the button name and the free-text description into a property
     * object. The id is re-read from preferences on each call instead of being cached in this
     * class.
     */
    public static void setButtonClickEvent(Context context, String buttonName, String desc) {
        if (printDetails) Log.d(TAG, "Button click event");

        JSONObject properties = new JSONObject();
        try {
            properties.put("user_id", getUserId(context));
            properties.put("button_name", buttonName);
            properties.put("desc", desc);
        } catch (JSONException e) {
            // On a JSONException the stack trace goes to stderr and the message to the error tag.
            // Control then falls through, so the object keeps whichever puts succeeded before the
            // failure.
            e.printStackTrace();
            Log.e("Amplitude_Log_Exception", e.getMessage());
        }
    }

    /**
     * Same three-key shape as setButtonClickEvent, but the key is api_name, and the debug line
     * also prints desc so the call can be spotted in logcat.
     */
    public static void setApiCallEvent(Context context, String apiName, String desc) {
        if (printDetails) Log.d(TAG, "Api Call event : " + desc);

        JSONObject properties = new JSONObject();
        try {
            properties.put("user_id", getUserId(context));
            properties.put("api_name", apiName);
            properties.put("desc", desc);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Amplitude_Log_Exception", e.getMessage());
        }
    }

    /**
     * Records the entry moment for the later screen-time calculation, then builds the user id,
     * screen name and description into properties.
     */
    public static void setScreenEntryEvent(Context context, String screenName, String desc) {
        // Taken first, before logging and the preference read, so that work is not counted as time
        // on screen.
        screenEntryTime = System.currentTimeMillis();
        if (printDetails) Log.d(TAG, "Screen Entry event");
        if (printDetails) Log.d(TAG, "Screen Entry time : " + screenEntryTime);

        JSONObject properties = new JSONObject();
        try {
            properties.put("user_id", getUserId(context));
            properties.put("screen_name", screenName);
            properties.put("desc", desc);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Amplitude_Log_Exception", e.getMessage());
        }
    }

    /**
     * Captures the exit time first, builds the exit properties, then derives whole seconds on
     * screen from the shared entry timestamp and hands them to setScreenTimeSpentEvent.
     */
    public static void setScreenExitEvent(Context context, String screenName, String desc) {
        // Read before any other work so that logging and preference reads do not inflate the
        // measured duration.
        long screenExitTime = System.currentTimeMillis();
        if (printDetails) Log.d(TAG, "Screen Exit event");
        if (printDetails) Log.d(TAG, "Screen Exit time : " + screenExitTime);

        JSONObject properties = new JSONObject();
        try {
            properties.put("user_id", getUserId(context));
            properties.put("screen_name", screenName);
            properties.put("desc", desc);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Amplitude_Log_Exception", e.getMessage());
        }

        // Integer division truncates rather than rounds: entry 1,000,000 ms and exit 1,004,750 ms
        // give 4750 / 1000 = 4 seconds. If no entry was recorded the field is still 0, so the
        // result equals the exit time in epoch seconds. Nothing resets the field here, so two
        // exits in a row both measure from the same entry.
        long secondsSpent = (screenExitTime - screenEntryTime)/1000;

        // Passes the same Context and screen name on, so both payloads name the same screen and
        // user.
        setScreenTimeSpentEvent(context, screenName, secondsSpent);
    }

    /**
     * Private, and its only caller is setScreenExitEvent, which supplies the already truncated
     * seconds.
     */
    private static void setScreenTimeSpentEvent(Context context, String screenName, long timeSpent) {
        if (printDetails) Log.d(TAG, "Screen time spent event");
        if (printDetails) Log.d(TAG, "Screen time spent : " + timeSpent);

        JSONObject properties = new JSONObject();
        try {
            properties.put("user_id", getUserId(context));
            properties.put("screen_name", screenName);
            // Concatenating with "" stores the seconds as a JSON string, "4" rather than 4.
            // setQuesSolutionCloseEvent, by contrast, stores its long engagement time as a number.
            properties.put("spent_time_in_secs", timeSpent + "");
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Amplitude_Log_Exception", e.getMessage());
        }
    }

    /**
     * Builds exactly the same keys as setButtonClickEvent and writes the same "Button click event"
     * debug line, so logcat cannot tell the two calls apart.
     */
    public static void setAmplitudeEvent(Context context, String buttonName, String desc) {
        if (printDetails) Log.d(TAG, "Button click event");

        JSONObject properties = new JSONObject();
        try {
            properties.put("user_id", getUserId(context));
            properties.put("button_name", buttonName);
            properties.put("desc", desc);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Amplitude_Log_Exception", e.getMessage());
        }
    }

    //Login Screen Opened
    public static void setLoginScreenOpenEvent(String openSource, String viewMode) {
        // From here on the helpers take no Context and add no user_id property. User attribution
        // rests on the id set on the client in initializeAmplitude.
        if (printDetails) Log.d(TAG, "Login Screen Open Event");

        JSONObject properties = new JSONObject();
        try {
            properties.put("open_source", openSource);
            properties.put("view_mode", viewMode);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Amplitude_Log_Exception", e.getMessage());
        }

        // The event name is app_opened, not a login-specific name, so queries for this login
        // screen event must use that name.
        String type = "app_opened";
        // Built only when printDetails is true. For inputs "push" and "dark" it prints
        // Type:-app_opened-; Properties:-{"open_source":"push","view_mode":"dark"}.
        if (printDetails) Log.v(TAG,"Type:-" + type + "-; Properties:-" + properties.toString());
        // Sends the event name together with the filled property object. If a put failed above,
        // the object sent is the partial one.
        Amplitude.getInstance().logEvent(type, properties);
    }

    //Search Screen
    //Open Search
    public static void setSearchOpenEvent(String screenName) {
        // The three search helpers below share a payload holding only screen_name. They differ
        // only in event name: search_clicked, search_cancel and search_back_arrow.
        if (printDetails) Log.d(TAG, "Search Open Event");

        JSONObject properties = new JSONObject();
        try {
            properties.put("screen_name", screenName);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Amplitude_Log_Exception", e.getMessage());
        }

        String type = "search_clicked";
        if (printDetails) Log.v(TAG,"Type:-" + type + "-; Properties:-" + properties.toString());
        Amplitude.getInstance().logEvent(type, properties);
    }

    //Search cancelled
    public static void setSearchClearEvent(String screenName) {
        // Same one-key payload as search open. Only the event name search_cancel tells a cleared
        // search apart.
        if (printDetails) Log.d(TAG, "Search Clear Event");

        JSONObject properties = new JSONObject();
        try {
            properties.put("screen_name", screenName);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Amplitude_Log_Exception", e.getMessage());
        }

        String type = "search_cancel";
        if (printDetails) Log.v(TAG,"Type:-" + type + "-; Properties:-" + properties.toString());
        Amplitude.getInstance().logEvent(type, properties);
    }

    //Back Arrow Clicked
    public static void setSearchBackClickEvent(String screenName) {
        // Records the back arrow leaving search under search_back_arrow, with the screen name as
        // its only property.
        if (printDetails) Log.d(TAG, "Search Back Click Event");

        JSONObject properties = new JSONObject();
        try {
            properties.put("screen_name", screenName);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Amplitude_Log_Exception", e.getMessage());
        }

        String type = "search_back_arrow";
        if (printDetails) Log.v(TAG,"Type:-" + type + "-; Properties:-" + properties.toString());
        Amplitude.getInstance().logEvent(type, properties);
    }


    //Search Suggestion Selected
    public static void setSearchedItemClickEvent(String screenName, String textSearched,
                                                 String suggestionSelected, String contentType) {
        // Sends what was typed next to what was picked and its content type, so a query can be
        // paired with the result chosen from the suggestions.
        if (printDetails) Log.d(TAG, "Search Click Event");

        JSONObject properties = new JSONObject();
        try {
            properties.put("screen_name", screenName);
            properties.put("text_searched", textSearched);
            properties.put("suggestion_selected", suggestionSelected);
            properties.put("content_type", contentType);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Amplitude_Log_Exception", e.getMessage());
        }

        String type = "search_suggestion_selected";
        if (printDetails) Log.v(TAG,"Type:-" + type + "-; Properties:-" + properties.toString());
        Amplitude.getInstance().logEvent(type, properties);
    }

    /**
     * The counts and durations arrive as Strings and are stored as JSON strings, for example "30"
     * rather than 30. Callers format them before passing.
     */
    public static void setTestScreenOpenEvent(String screenClass,
                                              String testId, String questionsCount,
                                              String testDuration, String teacherId,
                                              String subjectId) {
        if (printDetails) Log.d(TAG, "Test Screen Open Event");

        JSONObject properties = new JSONObject();
        try {
            properties.put("screen_class", screenClass);
            properties.put("test_id", testId);
            properties.put("questions_count", questionsCount);
            properties.put("test_duration", testDuration);
            properties.put("teacher_id", teacherId);
            properties.put("subject_id", subjectId);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Amplitude_Log_Exception", e.getMessage());
        }

        // The event name is test_selected, although the method is named for the test screen
        // opening.
        String type = "test_selected";
        if (printDetails) Log.v(TAG,"Type:-" + type + "-; Properties:-" + properties.toString());
        Amplitude.getInstance().logEvent(type, properties);
    }

    //Dashboard Opened
    public static void setDashBoardOpenEvent(String screenName) {
        // Sends dashboard_opened and then a screen_view. The same screenName argument fills
        // screen_name in the first event and previous_screen_name in the second, where the new
        // screen is the fixed name "dashboard".
        if (printDetails) Log.d(TAG, "DashBoard Open Event");

        JSONObject properties = new JSONObject();
        try {
            properties.put("screen_name", screenName);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Amplitude_Log_Exception", e.getMessage());
        }

        String type = "dashboard_opened";
        if (printDetails) Log.v(TAG,"Type:-" + type + "-; Properties:-" + properties.toString());
        Amplitude.getInstance().logEvent(type, properties);
        // Called after the dashboard event has been sent, so screen_view always follows
        // dashboard_opened for this action.
        setScreenViewEvent("dashboard", screenName);
    }

    /**
     * Carries the test_selected fields under previous_screen_class instead of screen_class, plus
     * test_view_mode, so the selection and the start can be matched on test_id.
     */
    public static void setTestStartedEvent(String previousScreenClass, String testId, String questionsCount,
                                           String testDuration, String teacherId, String subjectId,
                                           String testViewMode) {
        if (printDetails) Log.d(TAG, "Test Started Event");

        JSONObject properties = new JSONObject();
        try {
            properties.put("previous_screen_class", previousScreenClass);
            properties.put("test_id", testId);
            properties.put("questions_count", questionsCount);
            properties.put("test_duration", testDuration);
            properties.put("teacher_id", teacherId);
            properties.put("subject_id", subjectId);
            properties.put("test_view_mode", testViewMode);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Amplitude_Log_Exception", e.getMessage());
        }

        String type = "test_started";
        if (printDetails) Log.v(TAG,"Type:-" + type + "-; Properties:-" + properties.toString());
        Amplitude.getInstance().logEvent(type, properties);
    }

    //Test Submit Try
    public static void setTestSubmitTryEvent(String testId, String completionRate,
                                             String engagementTime, String teacherId,
                                             String subjectId, String testViewMode) {
        // completion_rate and engagement_time are strings that the caller formats. No unit or
        // range is applied here.
        if (printDetails) Log.d(TAG, "Test Submit Try Event");

        JSONObject properties = new JSONObject();
        try {
            properties.put("test_id", testId);
            properties.put("completion_rate", completionRate);
            properties.put("engagement_time", engagementTime);
            properties.put("teacher_id", teacherId);
            properties.put("subject_id", subjectId);
            properties.put("test_view_mode", testViewMode);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Amplitude_Log_Exception", e.getMessage());
        }

        String type = "submission_attempted";
        if (printDetails) Log.v(TAG,"Type:-" + type + "-; Properties:-" + properties.toString());
        Amplitude.getInstance().logEvent(type, properties);
    }

    //Test Submitted
    public static void setTestSubmitEvent(String testId, String completionRate,
                                          String engagementTime, String type,
                                          String switchAttempts, String testViewMode) {
        // The parameter named type is the submission type and is stored under "type". The event
        // name lives in its own local eventType, so the parameter is never overwritten. Helpers
        // that reuse type work differently.
        if (printDetails) Log.d(TAG, "Test Submit Event");

        JSONObject properties = new JSONObject();
        try {
            properties.put("test_id", testId);
            properties.put("completion_rate", completionRate);
            properties.put("engagement_time", engagementTime);
            properties.put("type", type);
            properties.put("switch_attempts", switchAttempts);
            properties.put("test_view_mode", testViewMode);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Amplitude_Log_Exception", e.getMessage());
        }

        // A separate local is needed because type is already taken by the parameter stored above.
        String eventType = "test_submitted";
        if (printDetails) Log.v(TAG,"Type:-" + eventType + "-; Properties:-" + properties.toString());
        Amplitude.getInstance().logEvent(eventType, properties);
    }

    /**
     * Shares test_id, completion_rate and engagement_time with the submit-try and submit events,
     * so an attempt can be matched to its cancel or submit.
     */
    public static void setTestSubmitCancelEvent(String testId, String completionRate,
                                                String engagementTime) {
        if (printDetails) Log.d(TAG, "Test Submit Cancel Event");

        JSONObject properties = new JSONObject();
        try {
            properties.put("test_id", testId);
            properties.put("completion_rate", completionRate);
            properties.put("engagement_time", engagementTime);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Amplitude_Log_Exception", e.getMessage());
        }

        String type = "submission_cancelled";
        if (printDetails) Log.v(TAG,"Type:-" + type + "-; Properties:-" + properties.toString());
        Amplitude.getInstance().logEvent(type, properties);
    }

    /**
     * type and id are a generic pair stored as given. The event name goes in eventType, so the
     * caller's type survives as a property.
     */
    public static void setTestQuesMarkEvent(String type, String id, String questionId) {
        if (printDetails) Log.d(TAG, "Test Question Mark Event");

        JSONObject properties = new JSONObject();
        try {
            properties.put("type", type);
            properties.put("id", id);
            properties.put("question_id", questionId);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Amplitude_Log_Exception", e.getMessage());
        }

        String eventType = "test_question_marked_for_review";
        if (printDetails) Log.v(TAG,"Type:-" + eventType+ "-; Properties:-" + properties.toString());
        Amplitude.getInstance().logEvent(eventType, properties);
    }

    //Test instruction showed
    public static void setTestViewInstructionsEvent(String type, String id,
                                                     String timeSpent) {
        // time_spent is passed through as a string, exactly as the caller formatted it.
        if (printDetails) Log.d(TAG, "Test View Instructions Event");

        JSONObject properties = new JSONObject();
        try {
            properties.put("type", type);
            properties.put("id", id);
            properties.put("time_spent", timeSpent);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Amplitude_Log_Exception", e.getMessage());
        }

        String eventType = "test_view_instructions";
        if (printDetails) Log.v(TAG,"Type:-" + eventType+ "-; Properties:-" + properties.toString());
        Amplitude.getInstance().logEvent(eventType, properties);
    }

    //Test Switch
    public static void setTestScreenSwitchEvent(String type, String id, String questionId,
                                                String attemptNumber, String switchType) {
        // attempt_number and switch_type are strings from the caller. Any counting of attempts
        // happens outside this method.
        if (printDetails) Log.d(TAG, "Test Screen Switch Event");

        JSONObject properties = new JSONObject();
        try {
            properties.put("type", type);
            properties.put("id", id);
            properties.put("question_id", questionId);
            properties.put("attempt_number", attemptNumber);
            properties.put("switch_type", switchType);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Amplitude_Log_Exception", e.getMessage());
        }

        String eventType = "test_screen_switch";
        if (printDetails) Log.v(TAG,"Type:-" + eventType+ "-; Properties:-" + properties.toString());
        Amplitude.getInstance().logEvent(eventType, properties);
    }

    /**
     * Sent under test_internet_connection, with the question on screen at the time carried in
     * question_id.
     */
    public static void setTestInternetDisconnectEvent(String type, String id, String questionId) {
        if (printDetails) Log.d(TAG, "Test Internet Disconnect Event");

        JSONObject properties = new JSONObject();
        try {
            properties.put("type", type);
            properties.put("id", id);
            properties.put("question_id", questionId);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Amplitude_Log_Exception", e.getMessage());
        }

        String eventType = "test_internet_connection";
        if (printDetails) Log.v(TAG,"Type:-" + eventType+ "-; Properties:-" + properties.toString());
        Amplitude.getInstance().logEvent(eventType, properties);
    }

    /**
     * Same three keys as the disconnect and mark-for-review events. Only the event name
     * test_screenshot tells it apart.
     */
    public static void setTestScreenshotTakeEvent(String type, String id, String questionId) {
        if (printDetails) Log.d(TAG, "Test Screenshot Take Event");

        JSONObject properties = new JSONObject();
        try {
            properties.put("type", type);
            properties.put("id", id);
            properties.put("question_id", questionId);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Amplitude_Log_Exception", e.getMessage());
        }

        String eventType = "test_screenshot";
        if (printDetails) Log.v(TAG,"Type:-" + eventType+ "-; Properties:-" + properties.toString());
        Amplitude.getInstance().logEvent(eventType, properties);
    }

    //question viewed
    public static void setTestQuestionViewEvent(String type, String id, String prevQuestionId,
                                                String currentQuestionId) {
        // Carries both the previous and current question ids, so a sequence of these events can
        // rebuild the order in which questions were visited.
        if (printDetails) Log.d(TAG, "Test Question View Event");

        JSONObject properties = new JSONObject();
        try {
            properties.put("type", type);
            properties.put("id", id);
            properties.put("prev_question_id", prevQuestionId);
            properties.put("current_question_id", currentQuestionId);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Amplitude_Log_Exception", e.getMessage());
        }

        String eventType = "test_question_viewed";
        if (printDetails) Log.v(TAG,"Type:-" + eventType+ "-; Properties:-" + properties.toString());
        Amplitude.getInstance().logEvent(eventType, properties);
    }


    //Option selected
    public static void setTestQuestionAnsweredEvent(String type, String id,
                                                    String currentQuestionId,
                                                    String chosenOptionId, String chosenOptionPosition) {
        // Sends both the chosen option's id and its position, so an answer can be analysed by
        // identity or by where it sat on screen.
        if (printDetails) Log.d(TAG, "Test Question Answered Event");

        JSONObject properties = new JSONObject();
        try {
            properties.put("type", type);
            properties.put("id", id);
            properties.put("current_question_id", currentQuestionId);
            properties.put("chosen_option_id", chosenOptionId);
            properties.put("chosen_option_position", chosenOptionPosition);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Amplitude_Log_Exception", e.getMessage());
        }

        String eventType = "test_question_answered";
        if (printDetails) Log.v(TAG,"Type:-" + eventType+ "-; Properties:-" + properties.toString());
        Amplitude.getInstance().logEvent(eventType, properties);
    }

    /**
     * No property object is built; the one-argument logEvent sends only the name, and the verbose
     * line prints "No" in place of JSON.
     */
    public static void setTestInstructionReadEvent() {
        if (printDetails) Log.d(TAG, "Test Instruction Read Event");

        String eventType = "test_instruction_read";
        if (printDetails) Log.v(TAG,"Type:-" + eventType+ "-; Properties:-No");
        Amplitude.getInstance().logEvent(eventType);
    }

    //App closed
    public static void setAppCloseEvent(String screenName, String action) {
        // The action argument is stored under close_type, not under its parameter name.
        if (printDetails) Log.d(TAG, "App Close Event");

        JSONObject properties = new JSONObject();
        try {
            properties.put("screen_name", screenName);
            properties.put("close_type", action);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Amplitude_Log_Exception", e.getMessage());
        }

        String type = "app_closed";
        if (printDetails) Log.v(TAG,"Type:-" + type + "-; Properties:-" + properties.toString());
        Amplitude.getInstance().logEvent(type, properties);
    }

    //Dashboard Events
    public static void setContinueStudyEvent(String type, String typeId) {
        // Stores the caller's type and typeId, then reuses the type local for the event name.
        if (printDetails) Log.d(TAG, "Continue Study Event");

        JSONObject properties = new JSONObject();
        try {
            properties.put("type", type);
            properties.put("type_id", typeId);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Amplitude_Log_Exception", e.getMessage());
        }

        // Reassigning works only because the caller's value was already copied into properties.
        // Moving this line above the put would record continue_study_clicked as the type property.
        type = "continue_study_clicked";
        if (printDetails) Log.v(TAG,"Type:-" + type + "-; Properties:-" + properties.toString());
        Amplitude.getInstance().logEvent(type, properties);
    }
    /**
     * Same reuse of the type parameter as continue study: the caller's type is stored first, then
     * the local becomes recently_viewed_clicked.
     */
    public static void setRecentlyViewClickEvent(String type, String typeId) {
        if (printDetails) Log.d(TAG, "Recently View Click Event");

        JSONObject properties = new JSONObject();
        try {
            properties.put("type", type);
            properties.put("type_id", typeId);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Amplitude_Log_Exception", e.getMessage());
        }

        type = "recently_viewed_clicked";
        if (printDetails) Log.v(TAG,"Type:-" + type + "-; Properties:-" + properties.toString());
        Amplitude.getInstance().logEvent(type, properties);
    }

    /**
     * Sends only subject_id under current_subject_clicked.
     */
    public static void setCurrentSubjectClickEvent(String subjectId) {
        if (printDetails) Log.d(TAG, "Current Subject Click Event");

        JSONObject properties = new JSONObject();
        try {
            properties.put("subject_id", subjectId);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Amplitude_Log_Exception", e.getMessage());
        }

        String type = "current_subject_clicked";
        if (printDetails) Log.v(TAG,"Type:-" + type + "-; Properties:-" + properties.toString());
        Amplitude.getInstance().logEvent(type, properties);
    }


    //qod
    public static void setQuesAnsweredEvent(String questionId, int correctAnswer) {
        // correct_answer is an int and is stored as a JSON number, so 1 becomes
        // "correct_answer":1, not the string "1" that most other properties carry.
        if (printDetails) Log.d(TAG, "Question of the Day Answered Event");

        JSONObject properties = new JSONObject();
        try {
            properties.put("question_id", questionId);
            properties.put("correct_answer", correctAnswer);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Amplitude_Log_Exception", e.getMessage());
        }

        String type = "qod_answered";
        if (printDetails) Log.v(TAG,"Type:-" + type + "-; Properties:-" + properties.toString());
        Amplitude.getInstance().logEvent(type, properties);
    }
    /**
     * Only question_id is sent, which lets opens be matched with qod_solution_closed on the same
     * id.
     */
    public static void setQuesSolutionOpenEvent(String questionId) {
        if (printDetails) Log.d(TAG, "Question of the Day Solution Open Event");

        JSONObject properties = new JSONObject();
        try {
            properties.put("question_id", questionId);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Amplitude_Log_Exception", e.getMessage());
        }

        String type = "qod_solution_opened";
        if (printDetails) Log.v(TAG,"Type:-" + type + "-; Properties:-" + properties.toString());
        Amplitude.getInstance().logEvent(type, properties);
    }
    /**
     * engagementTime is a long and is stored as a JSON number. Other engagement_time properties in
     * this class are strings.
     */
    public static void setQuesSolutionCloseEvent(String questionId,
                                                 long engagementTime, String closeStyle) {
        if (printDetails) Log.d(TAG, "Question of the Day Solution Close Event");

        JSONObject properties = new JSONObject();
        try {
            properties.put("question_id", questionId);
            properties.put("engagement_time", engagementTime);
            properties.put("close_style", closeStyle);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Amplitude_Log_Exception", e.getMessage());
        }

        String type = "qod_solution_closed";
        if (printDetails) Log.v(TAG,"Type:-" + type + "-; Properties:-" + properties.toString());
        Amplitude.getInstance().logEvent(type, properties);
    }

    //Bookmark
    public static void setBookmarkAddedEvent(String type, String typeId,
                                             String screenName, String screenPosition,
                                             String subjectId, String topicId) {
        // Six keys. The type parameter is stored first and then reused for the event name
        // bookmark_created.
        if (printDetails) Log.d(TAG, "Bookmark Added Event");

        JSONObject properties = new JSONObject();
        try {
            properties.put("type", type);
            properties.put("type_id", typeId);
            properties.put("screen_name", screenName);
            properties.put("screen_position", screenPosition);
            properties.put("subject_id", subjectId);
            properties.put("topic_id", topicId);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Amplitude_Log_Exception", e.getMessage());
        }

        type = "bookmark_created";
        if (printDetails) Log.v(TAG,"Type:-" + type + "-; Properties:-" + properties.toString());
        Amplitude.getInstance().logEvent(type, properties);
    }
    /**
     * Uses the same six keys as the added event, so creation and removal can be compared field by
     * field. The type local becomes bookmark_removed after it is stored.
     */
    public static void setBookmarkRemovedEvent(String type, String typeId,
                                             String screenName, String screenPosition,
                                             String subjectId, String topicId) {
        if (printDetails) Log.d(TAG, "Bookmark Removed Event");

        JSONObject properties = new JSONObject();
        try {
            properties.put("type", type);
            properties.put("type_id", typeId);
            properties.put("screen_name", screenName);
            properties.put("screen_position", screenPosition);
            properties.put("subject_id", subjectId);
            properties.put("topic_id", topicId);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Amplitude_Log_Exception", e.getMessage());
        }

        type = "bookmark_removed";
        if (printDetails) Log.v(TAG,"Type:-" + type + "-; Properties:-" + properties.toString());
        Amplitude.getInstance().logEvent(type, properties);
    }

    //Recommendation Click
    public static void setRecommendClickEvent(String type, String typeId) {
        // Stores the caller's type and typeId, then sends under recommendation_clicked by reusing
        // the type local.
        if (printDetails) Log.d(TAG, "Recommend Click Event");

        JSONObject properties = new JSONObject();
        try {
            properties.put("type", type);
            properties.put("type_id", typeId);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Amplitude_Log_Exception", e.getMessage());
        }

        type = "recommendation_clicked";
        if (printDetails) Log.v(TAG,"Type:-" + type + "-; Properties:-" + properties.toString());
        Amplitude.getInstance().logEvent(type, properties);
    }

    //classroom
    public static void setYourClassroomClickEvent(String category) {
        // Sends only the category string under your_classroom_clicked.
        if (printDetails) Log.d(TAG, "Your Classroom Click Event");

        JSONObject properties = new JSONObject();
        try {
            properties.put("category", category);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Amplitude_Log_Exception", e.getMessage());
        }

        String type = "your_classroom_clicked";
        if (printDetails) Log.v(TAG,"Type:-" + type + "-; Properties:-" + properties.toString());
        Amplitude.getInstance().logEvent(type, properties);
    }
    /**
     * screen_name records where sharing started. The event name is share_clicked.
     */
    public static void setShareClickEvent(String screenName) {
        if (printDetails) Log.d(TAG, "Share Click Event");

        JSONObject properties = new JSONObject();
        try {
            properties.put("screen_name", screenName);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Amplitude_Log_Exception", e.getMessage());
        }

        String type = "share_clicked";
        if (printDetails) Log.v(TAG,"Type:-" + type + "-; Properties:-" + properties.toString());
        Amplitude.getInstance().logEvent(type, properties);
    }
    /**
     * The caller's type is the only property. The local is reassigned to follow_clicked only after
     * it has been stored.
     */
    public static void setSocialAppIconClickEvent(String type) {
        if (printDetails) Log.d(TAG, "Social App Icon Click Event");

        JSONObject properties = new JSONObject();
        try {
            properties.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Amplitude_Log_Exception", e.getMessage());
        }

        type = "follow_clicked";
        if (printDetails) Log.v(TAG,"Type:-" + type + "-; Properties:-" + properties.toString());
        Amplitude.getInstance().logEvent(type, properties);
    }


    //study screen
    public static void setStudyOpenEvent(String screenName, String subjectId,String unitId) {
        // Sends study_opened with subject and unit, then a screen_view naming "study" as the new
        // screen and the caller's screenName as the previous one.
        if (printDetails) Log.d(TAG, "Study Tab Open Event");

        JSONObject properties = new JSONObject();
        try {
            properties.put("screen_name", screenName);
            properties.put("subject_id", subjectId);
            properties.put("unit_id", unitId);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Amplitude_Log_Exception", e.getMessage());
        }

        String type = "study_opened";
        if (printDetails) Log.v(TAG,"Type:-" + type + "-; Properties:-" + properties.toString());
        Amplitude.getInstance().logEvent(type, properties);
        // Runs after study_opened is logged, so the two events arrive in this order for one call.
        setScreenViewEvent("study", screenName);
    }

    /**
     * Only the event name subject_selection_clicked is sent, with no properties.
     */
    public static void setSubjectDropDownClickEvent() {
        if (printDetails) Log.d(TAG, "Subject DropDown in Study Tab Click Event");
        String type = "subject_selection_clicked";
        if (printDetails) Log.v(TAG,"Type:-" + type + "-; Properties:-No");
        Amplitude.getInstance().logEvent(type);
    }

    /**
     * Same two keys as setUnitSelectEvent. Only the event name subject_opened distinguishes it.
     */
    public static void setSubjectSelectEvent(String subjectId, String unitId) {
        if (printDetails) Log.d(TAG, "Subject in Study Tab Select Event");

        JSONObject properties = new JSONObject();
        try {
            properties.put("subject_id", subjectId);
            properties.put("unit_id", unitId);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Amplitude_Log_Exception", e.getMessage());
        }

        String type = "subject_opened";
        if (printDetails) Log.v(TAG,"Type:-" + type + "-; Properties:-" + properties.toString());
        Amplitude.getInstance().logEvent(type, properties);
    }

    /**
     * Same payload as subject selection, sent as unit_opened.
     */
    public static void setUnitSelectEvent(String subjectId, String unitId) {
        if (printDetails) Log.d(TAG, "Unit in Study Tab Select Event");

        JSONObject properties = new JSONObject();
        try {
            properties.put("subject_id", subjectId);
            properties.put("unit_id", unitId);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Amplitude_Log_Exception", e.getMessage());
        }

        String type = "unit_opened";
        if (printDetails) Log.v(TAG,"Type:-" + type + "-; Properties:-" + properties.toString());
        Amplitude.getInstance().logEvent(type, properties);
    }

    /**
     * The caller's type is kept as a property because the event name uses its own eventType local.
     * unit_no is a string.
     */
    public static void setLearningContentOpenEvent(String topicId, String unitNo,
                                                 String type, String contentId,
                                                 String subjectId) {
        if (printDetails) Log.d(TAG, "Learning Content Open Event");

        JSONObject properties = new JSONObject();
        try {
            properties.put("topic_id", topicId);
            properties.put("unit_no", unitNo);
            properties.put("type", type);
            properties.put("content_id", contentId);
            properties.put("subject_id", subjectId);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Amplitude_Log_Exception", e.getMessage());
        }

        String eventType = "content_opened";
        if (printDetails) Log.v(TAG,"Type:-" + eventType+ "-; Properties:-" + properties.toString());
        Amplitude.getInstance().logEvent(eventType, properties);
    }

    /**
     * Same fields as content open plus content_count, but sent under the name content_list.
     */
    public static void setContentClickEvent(String topicId, String unitNo,
                                                   String type, String contentId,
                                                   String subjectId, String contentCount) {
        if (printDetails) Log.d(TAG, "Learning Content Click Event");

        JSONObject properties = new JSONObject();
        try {
            properties.put("topic_id", topicId);
            properties.put("unit_no", unitNo);
            properties.put("type", type);
            properties.put("content_id", contentId);
            properties.put("subject_id", subjectId);
            properties.put("content_count", contentCount);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Amplitude_Log_Exception", e.getMessage());
        }

        String eventType = "content_list";
        if (printDetails) Log.v(TAG,"Type:-" + eventType+ "-; Properties:-" + properties.toString());
        Amplitude.getInstance().logEvent(eventType, properties);
    }

    /**
     * Carries screen_position next to the content identifiers, so it can be compared with
     * snippet_closed.
     */
    public static void setSnippetOpenEvent(String topicId, String unitNo,
                                       String type, String snippetId,
                                       String subjectId, String screenPosition) {
        if (printDetails) Log.d(TAG, "Snippet Open Event");

        JSONObject properties = new JSONObject();
        try {
            properties.put("topic_id", topicId);
            properties.put("unit_no", unitNo);
            properties.put("type", type);
            properties.put("snippet_id", snippetId);
            properties.put("subject_id", subjectId);
            properties.put("screen_position", screenPosition);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Amplitude_Log_Exception", e.getMessage());
        }

        String eventType = "snippet_opened";
        if (printDetails) Log.v(TAG,"Type:-" + eventType+ "-; Properties:-" + properties.toString());
        Amplitude.getInstance().logEvent(eventType, properties);
    }

    /**
     * Adds time_spent and close_style to the open fields. time_spent is whatever string the caller
     * formatted.
     */
    public static void setSnippetCloseEvent(String topicId, String unitNo,
                                            String type, String snippetId,
                                            String subjectId,
                                            String timeSpent, String screenPosition,
                                            String closeStyle) {
        if (printDetails) Log.d(TAG, "Snippet Close Event");

        JSONObject properties = new JSONObject();
        try {
            properties.put("topic_id", topicId);
            properties.put("unit_no", unitNo);
            properties.put("type", type);
            properties.put("snippet_id", snippetId);
            properties.put("subject_id", subjectId);
            properties.put("time_spent", timeSpent);
            properties.put("screen_position", screenPosition);
            properties.put("close_style", closeStyle);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Amplitude_Log_Exception", e.getMessage());
        }

        String eventType = "snippet_closed";
        if (printDetails) Log.v(TAG,"Type:-" + eventType+ "-; Properties:-" + properties.toString());
        Amplitude.getInstance().logEvent(eventType, properties);
    }

    //Practice Test
    public static void setPracticeTestClickedEvent(String topicId, String unitNo,
                                                        String subjectId, String screenClass) {
        // screen_class records where the practice test was launched. There is no test_id yet,
        // unlike the started event.
        if (printDetails) Log.d(TAG, "Practice Test Clicked Event");

        JSONObject properties = new JSONObject();
        try {
            properties.put("topic_id", topicId);
            properties.put("unit_no", unitNo);
            properties.put("subject_id", subjectId);
            properties.put("screen_class", screenClass);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Amplitude_Log_Exception", e.getMessage());
        }

        String eventType = "practice_test_clicked";
        if (printDetails) Log.v(TAG,"Type:-" + eventType+ "-; Properties:-" + properties.toString());
        Amplitude.getInstance().logEvent(eventType, properties);
    }
    /**
     * Adds test_id and drops subject_id compared with the clicked event.
     */
    public static void setPracticeTestStartedEvent(String topicId, String unitNo,
                                                   String screenClass, String testId) {
        if (printDetails) Log.d(TAG, "Practice Test Started Event");

        JSONObject properties = new JSONObject();
        try {
            properties.put("topic_id", topicId);
            properties.put("unit_no", unitNo);
            properties.put("screen_class", screenClass);
            properties.put("test_id", testId);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Amplitude_Log_Exception", e.getMessage());
        }

        String eventType = "practice_test_started";
        if (printDetails) Log.v(TAG,"Type:-" + eventType+ "-; Properties:-" + properties.toString());
        Amplitude.getInstance().logEvent(eventType, properties);
    }
    /**
     * Same six keys as the practice cancel and submitted events, so one attempt can be traced
     * through all three by test_id.
     */
    public static void setPracticeTestSubmitTryEvent(String topicId, String unitNo,
                                                   String screenClass, String completionRate,
                                                     String engagementTime, String testId) {
        if (printDetails) Log.d(TAG, "Practice Test Submit Try Event");

        JSONObject properties = new JSONObject();
        try {
            properties.put("topic_id", topicId);
            properties.put("unit_no", unitNo);
            properties.put("screen_class", screenClass);
            properties.put("completion_rate", completionRate);
            properties.put("engagement_time", engagementTime);
            properties.put("test_id", testId);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Amplitude_Log_Exception", e.getMessage());
        }

        String eventType = "practice_submission_attempted";
        if (printDetails) Log.v(TAG,"Type:-" + eventType+ "-; Properties:-" + properties.toString());
        Amplitude.getInstance().logEvent(eventType, properties);
    }
    /**
     * Identical payload to the submit-try event. Only the name practice_submission_cancelled
     * differs.
     */
    public static void setPracticeTestCancelEvent(String topicId, String unitNo,
                                                     String screenClass, String completionRate,
                                                     String engagementTime, String testId) {
        if (printDetails) Log.d(TAG, "Practice Test Submit Cancel Event");

        JSONObject properties = new JSONObject();
        try {
            properties.put("topic_id", topicId);
            properties.put("unit_no", unitNo);
            properties.put("screen_class", screenClass);
            properties.put("completion_rate", completionRate);
            properties.put("engagement_time", engagementTime);
            properties.put("test_id", testId);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Amplitude_Log_Exception", e.getMessage());
        }

        String eventType = "practice_submission_cancelled";
        if (printDetails) Log.v(TAG,"Type:-" + eventType+ "-; Properties:-" + properties.toString());
        Amplitude.getInstance().logEvent(eventType, properties);
    }
    /**
     * Identical keys again. The event name practice_test_submitted closes the attempt.
     */
    public static void setPracticeTestSubmittedEvent(String topicId, String unitNo,
                                                  String screenClass, String completionRate,
                                                  String engagementTime, String testId) {
        if (printDetails) Log.d(TAG, "Practice Test Submit Submitted Event");

        JSONObject properties = new JSONObject();
        try {
            properties.put("topic_id", topicId);
            properties.put("unit_no", unitNo);
            properties.put("screen_class", screenClass);
            properties.put("completion_rate", completionRate);
            properties.put("engagement_time", engagementTime);
            properties.put("test_id", testId);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Amplitude_Log_Exception", e.getMessage());
        }

        String eventType = "practice_test_submitted";
        if (printDetails) Log.v(TAG,"Type:-" + eventType+ "-; Properties:-" + properties.toString());
        Amplitude.getInstance().logEvent(eventType, properties);
    }

    //Test Common
    public static void setReviewMarkedEvent(String topicId, String unitNo,
                                                String testType, String questionId,
                                            String questionNumber) {
        // The kind of test is stored under test_type rather than type, unlike the other test
        // helpers. question_number is kept next to question_id.
        if (printDetails) Log.d(TAG, "Review Marked Event");

        JSONObject properties = new JSONObject();
        try {
            properties.put("topic_id", topicId);
            properties.put("unit_no", unitNo);
            properties.put("test_type", testType);
            properties.put("question_id", questionId);
            properties.put("question_number", questionNumber);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Amplitude_Log_Exception", e.getMessage());
        }

        String eventType = "review_marked";
        if (printDetails) Log.v(TAG,"Type:-" + eventType+ "-; Properties:-" + properties.toString());
        Amplitude.getInstance().logEvent(eventType, properties);
    }
    /**
     * Stores the caller's type, then reuses the local as flag_clicked. screen_name records where
     * the report started.
     */
    public static void setReportClickEvent(String type, String typeId,
                                            String screenName) {
        if (printDetails) Log.d(TAG, "Report Click Event");

        JSONObject properties = new JSONObject();
        try {
            properties.put("type", type);
            properties.put("type_id", typeId);
            properties.put("screen_name", screenName);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Amplitude_Log_Exception", e.getMessage());
        }

        type = "flag_clicked";
        if (printDetails) Log.v(TAG,"Type:-" + type + "-; Properties:-" + properties.toString());
        Amplitude.getInstance().logEvent(type, properties);
    }
    /**
     * Same reuse of type. flag_type is the chosen category, sent under flag_submitted.
     */
    public static void setReportSubmitEvent(String type, String typeId,
                                           String flagType) {
        if (printDetails) Log.d(TAG, "Report Submit Event");

        JSONObject properties = new JSONObject();
        try {
            properties.put("type", type);
            properties.put("type_id", typeId);
            properties.put("flag_type", flagType);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Amplitude_Log_Exception", e.getMessage());
        }

        type = "flag_submitted";
        if (printDetails) Log.v(TAG,"Type:-" + type + "-; Properties:-" + properties.toString());
        Amplitude.getInstance().logEvent(type, properties);
    }
    /**
     * Same three keys as setReportSubmitEvent. Only the name flag_others_submitted separates the
     * free-form category.
     */
    public static void setReportOtherSubmitEvent(String type, String typeId,
                                            String flagType) {
        if (printDetails) Log.d(TAG, "Report Other Submit Event");

        JSONObject properties = new JSONObject();
        try {
            properties.put("type", type);
            properties.put("type_id", typeId);
            properties.put("flag_type", flagType);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Amplitude_Log_Exception", e.getMessage());
        }

        type = "flag_others_submitted";
        if (printDetails) Log.v(TAG,"Type:-" + type + "-; Properties:-" + properties.toString());
        Amplitude.getInstance().logEvent(type, properties);
    }

    //Test Summary
    public static void setShowTestSummaryEvent(String topicId, String unitNo,
                                        String answeredCorrectly, String unansweredQuestions,
                                               String timeTaken) {
        // answered_correctly, unanswered_questions and time_taken are strings passed through as
        // given. Nothing is calculated here.
        if (printDetails) Log.d(TAG, "Show Test Summary Event");

        JSONObject properties = new JSONObject();
        try {
            properties.put("topic_id", topicId);
            properties.put("unit_no", unitNo);
            properties.put("answered_correctly", answeredCorrectly);
            properties.put("unanswered_questions", unansweredQuestions);
            properties.put("time_taken", timeTaken);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Amplitude_Log_Exception", e.getMessage());
        }

        String eventType = "showed_test_summary";
        if (printDetails) Log.v(TAG,"Type:-" + eventType+ "-; Properties:-" + properties.toString());
        Amplitude.getInstance().logEvent(eventType, properties);
    }
    /**
     * previous_screen records where the analytics view was opened from.
     */
    public static void setTestAnalyticsOpenEvent(String topicId, String unitNo,
                                               String previousScreen) {
        if (printDetails) Log.d(TAG, "Test Analytics Open Event");

        JSONObject properties = new JSONObject();
        try {
            properties.put("topic_id", topicId);
            properties.put("unit_no", unitNo);
            properties.put("previous_screen", previousScreen);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Amplitude_Log_Exception", e.getMessage());
        }

        String eventType = "opened_test_analytics";
        if (printDetails) Log.v(TAG,"Type:-" + eventType+ "-; Properties:-" + properties.toString());
        Amplitude.getInstance().logEvent(eventType, properties);
    }

    /**
     * Sends classroom_opened with screen_name and open_style, then a screen_view with "classroom"
     * as the new screen and screenName as the previous one.
     */
    public static void setClassroomOpenEvent(String screenName, String openStyle) {
        if (printDetails) Log.d(TAG, "Classroom Tab Open Event");

        JSONObject properties = new JSONObject();
        try {
            properties.put("screen_name", screenName);
            properties.put("open_style", openStyle);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Amplitude_Log_Exception", e.getMessage());
        }

        String type = "classroom_opened";
        if (printDetails) Log.v(TAG,"Type:-" + type + "-; Properties:-" + properties.toString());
        Amplitude.getInstance().logEvent(type, properties);
        // The screen_view comes second, after the classroom event has been logged.
        setScreenViewEvent("classroom", screenName);
    }

    /**
     * The debug line reads "Classroom Tab Open Event", but the event sent is classroom_filtered,
     * so logcat text alone does not identify this call.
     */
    public static void setClassroomFilterSelectEvent(String category, String screenClass) {
        if (printDetails) Log.d(TAG, "Classroom Tab Open Event");

        JSONObject properties = new JSONObject();
        try {
            properties.put("category", category);
            properties.put("screen_class", screenClass);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Amplitude_Log_Exception", e.getMessage());
        }

        String type = "classroom_filtered";
        if (printDetails) Log.v(TAG,"Type:-" + type + "-; Properties:-" + properties.toString());
        Amplitude.getInstance().logEvent(type, properties);
    }

    /**
     * Sends category, doc_id and owner_id as classroom_doc_opened.
     */
    public static void setDocSelectEvent(String category,
                                    String docId, String ownerId) {
        if (printDetails) Log.d(TAG, "Pdf view open Event");

        JSONObject properties = new JSONObject();
        try {
            properties.put("category", category);
            properties.put("doc_id", docId);
            properties.put("owner_id", ownerId);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Amplitude_Log_Exception", e.getMessage());
        }

        String type = "classroom_doc_opened";
        if (printDetails) Log.v(TAG,"Type:-" + type + "-; Properties:-" + properties.toString());
        Amplitude.getInstance().logEvent(type, properties);
    }

    /**
     * The close carries no document id, so it can be paired with its open only by event order.
     */
    public static void setDocCloseEvent() {
        if (printDetails) Log.d(TAG, "Pdf view Close Event");

        String type = "classroom_doc_closed";
        if (printDetails) Log.v(TAG,"Type:-" + type + "-; Properties:-No");
        Amplitude.getInstance().logEvent(type);
    }

    /**
     * The feedback open, submit and failure events share feedback_id, owner_id and
     * questions_count, so one form can be followed across them.
     */
    public static void setClassroomFeedbackOpenEvent(String feedbackId, String ownerId, String questionsCount) {
        if (printDetails) Log.d(TAG, "Classroom Feedback Open Event");

        JSONObject properties = new JSONObject();
        try {
            properties.put("feedback_id", feedbackId);
            properties.put("owner_id", ownerId);
            properties.put("questions_count", questionsCount);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Amplitude_Log_Exception", e.getMessage());
        }

        String type = "classroom_feedback_opened";
        if (printDetails) Log.v(TAG,"Type:-" + type + "-; Properties:-" + properties.toString());
        Amplitude.getInstance().logEvent(type, properties);
    }

    /**
     * Same three keys as the open event, sent as classroom_feedback_submitted.
     */
    public static void setClassroomFeedbackSubmitEvent(String feedbackId, String ownerId, String questionsCount) {
        if (printDetails) Log.d(TAG, "Classroom Feedback Submit Event");

        JSONObject properties = new JSONObject();
        try {
            properties.put("feedback_id", feedbackId);
            properties.put("owner_id", ownerId);
            properties.put("questions_count", questionsCount);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Amplitude_Log_Exception", e.getMessage());
        }

        String type = "classroom_feedback_submitted";
        if (printDetails) Log.v(TAG,"Type:-" + type + "-; Properties:-" + properties.toString());
        Amplitude.getInstance().logEvent(type, properties);
    }

    /**
     * Adds failure_reason to the shared keys. The reason string is stored as given.
     */
    public static void setClassroomFeedbackSubmitFailedEvent(String feedbackId, String ownerId,
                                                             String questionsCount,
                                                             String failureReason) {
        if (printDetails) Log.d(TAG, "Classroom Feedback Submit Failed Event");

        JSONObject properties = new JSONObject();
        try {
            properties.put("feedback_id", feedbackId);
            properties.put("owner_id", ownerId);
            properties.put("questions_count", questionsCount);
            properties.put("failure_reason", failureReason);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Amplitude_Log_Exception", e.getMessage());
        }

        String type = "classroom_feedback_failed";
        if (printDetails) Log.v(TAG,"Type:-" + type + "-; Properties:-" + properties.toString());
        Amplitude.getInstance().logEvent(type, properties);
    }

    /**
     * meeting_length is a string from the caller. No unit is applied here.
     */
    public static void setConferenceJoinEvent(String conferenceId,
                                              String ownerId,
                                         String meetingLength) {
        if (printDetails) Log.d(TAG, "Conference Join Event");

        JSONObject properties = new JSONObject();
        try {
            properties.put("conference_id", conferenceId);
            properties.put("owner_id", ownerId);
            properties.put("meeting_length", meetingLength);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Amplitude_Log_Exception", e.getMessage());
        }

        String type = "classroom_conference_joined";
        if (printDetails) Log.v(TAG,"Type:-" + type + "-; Properties:-" + properties.toString());
        Amplitude.getInstance().logEvent(type, properties);
    }

    /**
     * The name alone records the attachments view opening.
     */
    public static void setViewAttachmentsClickEvent() {
        if (printDetails) Log.d(TAG, "View Attachments Click Event");
        String type = "classroom_view_attachments";
        if (printDetails) Log.v(TAG,"Type:-" + type + "-; Properties:-No");
        Amplitude.getInstance().logEvent(type);
    }
    /**
     * The matching close carries no properties either, so pairing relies on order.
     */
    public static void setViewAttachmentsCloseEvent() {
        if (printDetails) Log.d(TAG, "View Attachments Close Event");
        String type = "classroom_view_attachments_closed";
        if (printDetails) Log.v(TAG,"Type:-" + type + "-; Properties:-No");
        Amplitude.getInstance().logEvent(type);
    }

    /**
     * Only the event name classroom_comments_clicked is sent.
     */
    public static void setCommentsClickEvent() {
        if (printDetails) Log.d(TAG, "Comments Click Event");
        String type = "classroom_comments_clicked";
        if (printDetails) Log.v(TAG,"Type:-" + type + "-; Properties:-No");
        Amplitude.getInstance().logEvent(type);
    }
    /**
     * The comment text is sent as typed, under comment_submitted_text, together with the card
     * type.
     */
    public static void setCommentSubmitEvent(String cardType, String commentText) {
        if (printDetails) Log.d(TAG, "Comment Submit Event");

        JSONObject properties = new JSONObject();
        try {
            properties.put("card_type", cardType);
            properties.put("comment_submitted_text", commentText);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Amplitude_Log_Exception", e.getMessage());
        }

        String type = "classroom_commented";
        if (printDetails) Log.v(TAG,"Type:-" + type + "-; Properties:-" + properties.toString());
        Amplitude.getInstance().logEvent(type, properties);
    }
    /**
     * The name alone marks the comments view closing.
     */
    public static void setCommentsCloseEvent() {
        if (printDetails) Log.d(TAG, "Comments Close Event");
        String type = "classroom_comment_closed";
        if (printDetails) Log.v(TAG,"Type:-" + type + "-; Properties:-No");
        Amplitude.getInstance().logEvent(type);
    }

    /**
     * Sends more_opened, then a screen_view with "more" as the new screen and the caller's
     * screenName as the previous one.
     */
    public static void setMoreOpenEvent(String screenName) {
        if (printDetails) Log.d(TAG, "More Open Event");

        JSONObject properties = new JSONObject();
        try {
            properties.put("screen_name", screenName);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Amplitude_Log_Exception", e.getMessage());
        }

        String type = "more_opened";
        if (printDetails) Log.v(TAG,"Type:-" + type + "-; Properties:-" + properties.toString());
        Amplitude.getInstance().logEvent(type, properties);
        // Runs after more_opened is logged, so the two events keep this order.
        setScreenViewEvent("more",screenName);
    }

    /**
     * The name alone records that the FAQ option was chosen.
     */
    public static void setFaqClickEvent() {
        if (printDetails) Log.d(TAG, "Faq Option Click Event fom Home");
        String type = "faq_click";
        if (printDetails) Log.v(TAG,"Type:-" + type + "-; Properties:-No");
        Amplitude.getInstance().logEvent(type);
    }
    /**
     * faq_id is the only property, so reads can be counted per question.
     */
    public static void setFaqQuesOpenEvent(String faqId) {
        if (printDetails) Log.d(TAG, "Faq Ques Open Event");

        JSONObject properties = new JSONObject();
        try {
            properties.put("faq_id", faqId);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Amplitude_Log_Exception", e.getMessage());
        }

        String type = "faq_read";
        if (printDetails) Log.v(TAG,"Type:-" + type + "-; Properties:-" + properties.toString());
        Amplitude.getInstance().logEvent(type, properties);
    }

    /**
     * The name alone records that help was chosen.
     */
    public static void setHelpClickEvent() {
        if (printDetails) Log.d(TAG, "Help Option Click Event From Home");
        String type = "help_click";
        if (printDetails) Log.v(TAG,"Type:-" + type + "-; Properties:-No");
        Amplitude.getInstance().logEvent(type);
    }
    /**
     * Mirrors the FAQ read, with help_id under help_read.
     */
    public static void setHelpQuesOpenEvent(String helpId) {
        if (printDetails) Log.d(TAG, "Help Ques Open Event");

        JSONObject properties = new JSONObject();
        try {
            properties.put("help_id", helpId);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Amplitude_Log_Exception", e.getMessage());
        }

        String type = "help_read";
        if (printDetails) Log.v(TAG,"Type:-" + type + "-; Properties:-" + properties.toString());
        Amplitude.getInstance().logEvent(type, properties);
    }

    /**
     * The event name contains an ampersand, t&c_read, and queries must use it exactly.
     */
    public static void setTnCOpenEvent() {
        if (printDetails) Log.d(TAG, "TnC Open Event");
        String type = "t&c_read";
        if (printDetails) Log.v(TAG,"Type:-" + type + "-; Properties:-No");
        Amplitude.getInstance().logEvent(type);
    }

    /**
     * Only the name privacy_policy_read is sent.
     */
    public static void setPrivacyPolicyOpenEvent() {
        if (printDetails) Log.d(TAG, "Privacy Policy Open Event");
        String type = "privacy_policy_read";
        if (printDetails) Log.v(TAG,"Type:-" + type + "-; Properties:-No");
        Amplitude.getInstance().logEvent(type);
    }

    /**
     * Pairs with t&c_read by name only. No properties are sent.
     */
    public static void setTnCCloseEvent() {
        if (printDetails) Log.d(TAG, "TnC Close Event");
        String type = "t&c_closed";
        if (printDetails) Log.v(TAG,"Type:-" + type + "-; Properties:-No");
        Amplitude.getInstance().logEvent(type);
    }

    /**
     * The debug text says Open, but the event sent is privacy_policy_closed.
     */
    public static void setPrivacyPolicyCloseEvent() {
        if (printDetails) Log.d(TAG, "Privacy Policy Open Event");
        String type = "privacy_policy_closed";
        if (printDetails) Log.v(TAG,"Type:-" + type + "-; Properties:-No");
        Amplitude.getInstance().logEvent(type);
    }

    /**
     * The subject and body are sent as given under app_feedback_submitted.
     */
    public static void setFeedbackSubmitEvent(String subject, String body) {
        if (printDetails) Log.d(TAG, "Feedback Submit Event");

        JSONObject properties = new JSONObject();
        try {
            properties.put("subject", subject);
            properties.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Amplitude_Log_Exception", e.getMessage());
        }

        String type = "app_feedback_submitted";
        if (printDetails) Log.v(TAG,"Type:-" + type + "-; Properties:-" + properties.toString());
        Amplitude.getInstance().logEvent(type, properties);
    }
    /**
     * Only the name app_feedback_cancelled is sent.
     */
    public static void setFeedbackCancelEvent() {
        if (printDetails) Log.d(TAG, "Feedback Cancel Event");
        String type = "app_feedback_cancelled";
        if (printDetails) Log.v(TAG,"Type:-" + type + "-; Properties:-No");
        Amplitude.getInstance().logEvent(type);
    }
    /**
     * The feedback screen opening is sent as app_feedback_clicked, with no properties.
     */
    public static void setFeedbackOpenEvent() {
        if (printDetails) Log.d(TAG, "Feedback Screen Open Event");
        String type = "app_feedback_clicked";
        if (printDetails) Log.v(TAG,"Type:-" + type + "-; Properties:-No");
        Amplitude.getInstance().logEvent(type);
    }

    /**
     * Only the name call_us_clicked is sent.
     */
    public static void setCallUsClickEvent() {
        if (printDetails) Log.d(TAG, "CallUs Click Event");
        String type = "call_us_clicked";
        if (printDetails) Log.v(TAG,"Type:-" + type + "-; Properties:-No");
        Amplitude.getInstance().logEvent(type);
    }

    /**
     * Only the name chat_with_us_clicked is sent.
     */
    public static void setChatClickEvent() {
        if (printDetails) Log.d(TAG, "Chat Click Event");
        String type = "chat_with_us_clicked";
        if (printDetails) Log.v(TAG,"Type:-" + type + "-; Properties:-No");
        Amplitude.getInstance().logEvent(type);
    }
    /**
     * messages_count, agent_id and engagement_time are strings that the caller works out. Nothing
     * is counted here.
     */
    public static void setEndChatEvent(String messagesCount, String agentId,
                                       String engagementTime) {
        if (printDetails) Log.d(TAG, "End Chat Event");

        JSONObject properties = new JSONObject();
        try {
            properties.put("messages_count", messagesCount);
            properties.put("agent_id", agentId);
            properties.put("engagement_time", engagementTime);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Amplitude_Log_Exception", e.getMessage());
        }

        String type = "end_chat_clicked";
        if (printDetails) Log.v(TAG,"Type:-" + type + "-; Properties:-" + properties.toString());
        Amplitude.getInstance().logEvent(type, properties);
    }

    /**
     * Only the name contact_us_opened is sent.
     */
    public static void setContactUsOpenEvent() {
        if (printDetails) Log.d(TAG, "ContactUs Open Event");
        String type = "contact_us_opened";
        if (printDetails) Log.v(TAG,"Type:-" + type + "-; Properties:-No");
        Amplitude.getInstance().logEvent(type);
    }

    /**
     * Pairs with contact_us_opened by name only.
     */
    public static void setContactUsCloseEvent() {
        if (printDetails) Log.d(TAG, "ContactUs Close Event");
        String type = "contact_us_closed";
        if (printDetails) Log.v(TAG,"Type:-" + type + "-; Properties:-No");
        Amplitude.getInstance().logEvent(type);
    }

    //Bookmarks screen
    public static void setBookmarkListItemReadEvent(String type, String typeId) {
        // Stores the caller's type and typeId, then reuses the type local as bookmarks_read.
        if (printDetails) Log.d(TAG, "Bookmark List Item Read Event");

        JSONObject properties = new JSONObject();
        try {
            properties.put("type", type);
            properties.put("type_id", typeId);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Amplitude_Log_Exception", e.getMessage());
        }

        type = "bookmarks_read";
        if (printDetails) Log.v(TAG,"Type:-" + type + "-; Properties:-" + properties.toString());
        Amplitude.getInstance().logEvent(type, properties);
    }

    /**
     * The bookmarks screen opening is sent as bookmark_clicked, with no properties.
     */
    public static void setMyBookmarkOpenEvent() {
        if (printDetails) Log.d(TAG, "MyBookmark Open Event");
        String type = "bookmark_clicked";
        if (printDetails) Log.v(TAG,"Type:-" + type + "-; Properties:-No");
        Amplitude.getInstance().logEvent(type);
    }

    /**
     * subject_id is the only property, sent under bookmark_subject_selection_clicked.
     */
    public static void setMyBookmarkSubjectDropdownClickEvent(String subjectId) {
        if (printDetails) Log.d(TAG, "MyBookmark Subject Dropdown Click Event");

        JSONObject properties = new JSONObject();
        try {
            properties.put("subject_id", subjectId);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Amplitude_Log_Exception", e.getMessage());
        }

        String type = "bookmark_subject_selection_clicked";
        if (printDetails) Log.v(TAG,"Type:-" + type + "-; Properties:-" + properties.toString());
        Amplitude.getInstance().logEvent(type, properties);
    }

    /**
     * Same single key as the dropdown click, sent under bookmark_subject_opened.
     */
    public static void setMyBookmarkSubjectSelectEvent(String subjectId) {
        if (printDetails) Log.d(TAG, "MyBookmark Subject Select Event");

        JSONObject properties = new JSONObject();
        try {
            properties.put("subject_id", subjectId);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Amplitude_Log_Exception", e.getMessage());
        }

        String type = "bookmark_subject_opened";
        if (printDetails) Log.v(TAG,"Type:-" + type + "-; Properties:-" + properties.toString());
        Amplitude.getInstance().logEvent(type, properties);
    }

    /**
     * Only the name bookmark_closed is sent.
     */
    public static void setMyBookmarkCloseEvent() {
        if (printDetails) Log.d(TAG, "MyBookmark Close Event");
        String type = "bookmark_closed";
        if (printDetails) Log.v(TAG,"Type:-" + type + "-; Properties:-No");
        Amplitude.getInstance().logEvent(type);
    }

    //Bookmark module view more
    public static void setBookmarkViewMoreOpenEvent(String subjectId, String type) {
        // Takes subjectId first and type second, the reverse of the type-first helpers above, so
        // argument order matters at call sites. type is stored before being reused as
        // bookmark_viewmore.
        if (printDetails) Log.d(TAG, "Bookmark View More Open Event");

        JSONObject properties = new JSONObject();
        try {
            properties.put("subject_id", subjectId);
            properties.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Amplitude_Log_Exception", e.getMessage());
        }

        type = "bookmark_viewmore";
        if (printDetails) Log.v(TAG,"Type:-" + type + "-; Properties:-" + properties.toString());
        Amplitude.getInstance().logEvent(type, properties);
    }

    /**
     * Same two keys as the view-more open. The type local becomes bookmark_viewmore_closed after
     * it is stored.
     */
    public static void setBookmarkViewMoreCloseEvent(String subjectId, String type) {
        if (printDetails) Log.d(TAG, "Bookmark View More Close Event");

        JSONObject properties = new JSONObject();
        try {
            properties.put("subject_id", subjectId);
            properties.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Amplitude_Log_Exception", e.getMessage());
        }

        type = "bookmark_viewmore_closed";
        if (printDetails) Log.v(TAG,"Type:-" + type + "-; Properties:-" + properties.toString());
        Amplitude.getInstance().logEvent(type, properties);
    }

    //Test History Screen
    public static void setTestHistoryOpenEvent() {
        // The test history screen opening is sent as test_history_clicked.
        if (printDetails) Log.d(TAG, "Test History Open Event");
        String type = "test_history_clicked";
        if (printDetails) Log.v(TAG,"Type:-" + type + "-; Properties:-No");
        Amplitude.getInstance().logEvent(type);
    }

    /**
     * Only the name test_history_closed is sent.
     */
    public static void setTestHistoryCloseEvent() {
        if (printDetails) Log.d(TAG, "Test History Close Event");
        String type = "test_history_closed";
        if (printDetails) Log.v(TAG,"Type:-" + type + "-; Properties:-No");
        Amplitude.getInstance().logEvent(type);
    }

    /**
     * Sends test_id with topic_id and unit_no under test_history_read.
     */
    public static void setTestHistoryListItemClickEvent(String testId, String topicId, String unitNo) {
        if (printDetails) Log.d(TAG, "Test History List Item Click Event");

        JSONObject properties = new JSONObject();
        try {
            properties.put("test_id", testId);
            properties.put("topic_id", topicId);
            properties.put("unit_no", unitNo);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Amplitude_Log_Exception", e.getMessage());
        }

        String type = "test_history_read";
        if (printDetails) Log.v(TAG,"Type:-" + type + "-; Properties:-" + properties.toString());
        Amplitude.getInstance().logEvent(type, properties);
    }

    //Profile screen
    public static void setProfileEditClickEvent(String screenPosition) {
        // screen_position is the only property, sent as profile_edit.
        if (printDetails) Log.d(TAG, "Profile Edit Click Event");

        JSONObject properties = new JSONObject();
        try {
            properties.put("screen_position", screenPosition);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Amplitude_Log_Exception", e.getMessage());
        }

        String type = "profile_edit";
        if (printDetails) Log.v(TAG,"Type:-" + type + "-; Properties:-" + properties.toString());
        Amplitude.getInstance().logEvent(type, properties);
    }
    /**
     * source is the only property, sent as resume_downloaded.
     */
    public static void setResumeDownloadEvent(String source) {
        if (printDetails) Log.d(TAG, "Resume Download Event");

        JSONObject properties = new JSONObject();
        try {
            properties.put("source", source);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Amplitude_Log_Exception", e.getMessage());
        }

        String type = "resume_downloaded";
        if (printDetails) Log.v(TAG,"Type:-" + type + "-; Properties:-" + properties.toString());
        Amplitude.getInstance().logEvent(type, properties);
    }

    //Interest screen
    public static void setInterestClickEvent() {
        // Only the name interest_clicked is sent.
        if (printDetails) Log.d(TAG, "Interest Click Event");
        String type = "interest_clicked";
        if (printDetails) Log.v(TAG,"Type:-" + type + "-; Properties:-No");
        Amplitude.getInstance().logEvent(type);
    }

    /**
     * Sends area_id alone under interest_area_selected.
     */
    public static void setInterestAreaSelectEvent(String areaId) {
        if (printDetails) Log.d(TAG, "Interest Area Select Event");

        JSONObject properties = new JSONObject();
        try {
            properties.put("area_id", areaId);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Amplitude_Log_Exception", e.getMessage());
        }

        String type = "interest_area_selected";
        if (printDetails) Log.v(TAG,"Type:-" + type + "-; Properties:-" + properties.toString());
        Amplitude.getInstance().logEvent(type, properties);
    }

    /**
     * Sends profession_id alone under interest_profession_selected.
     */
    public static void setInterestProfessionSelectEvent(String professionId) {
        if (printDetails) Log.d(TAG, "Interest Profession Select Event");

        JSONObject properties = new JSONObject();
        try {
            properties.put("profession_id", professionId);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Amplitude_Log_Exception", e.getMessage());
        }

        String type = "interest_profession_selected";
        if (printDetails) Log.v(TAG,"Type:-" + type + "-; Properties:-" + properties.toString());
        Amplitude.getInstance().logEvent(type, properties);
    }

    /**
     * Combines both ids chosen in the two selection events above into one interest_updated event.
     */
    public static void setInterestUpdateEvent(String areaId, String professionId) {
        if (printDetails) Log.d(TAG, "Interest Update Event");

        JSONObject properties = new JSONObject();
        try {
            properties.put("area_id", areaId);
            properties.put("profession_id", professionId);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Amplitude_Log_Exception", e.getMessage());
        }

        String type = "interest_updated";
        if (printDetails) Log.v(TAG,"Type:-" + type + "-; Properties:-" + properties.toString());
        Amplitude.getInstance().logEvent(type, properties);
    }

    /**
     * Only the name interest_closed is sent.
     */
    public static void setInterestCloseEvent() {
        if (printDetails) Log.d(TAG, "Interest Close Event");
        String type = "interest_closed";
        if (printDetails) Log.v(TAG,"Type:-" + type + "-; Properties:-No");
        Amplitude.getInstance().logEvent(type);
    }

    //Video Resume Screen
    public static void setVideoResumeUpdateEvent(String duration) {
        // duration is a string stored as given, under video_resume_updated.
        if (printDetails) Log.d(TAG, "Video Resume Update Event");

        JSONObject properties = new JSONObject();
        try {
            properties.put("duration", duration);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Amplitude_Log_Exception", e.getMessage());
        }

        String type = "video_resume_updated";
        if (printDetails) Log.v(TAG,"Type:-" + type + "-; Properties:-" + properties.toString());
        Amplitude.getInstance().logEvent(type, properties);
    }

    /**
     * Same single duration key, sent as video_resume_removed.
     */
    public static void setVideoResumeRemoveEvent(String duration) {
        if (printDetails) Log.d(TAG, "Video Resume Remove Event");

        JSONObject properties = new JSONObject();
        try {
            properties.put("duration", duration);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Amplitude_Log_Exception", e.getMessage());
        }

        String type = "video_resume_removed";
        if (printDetails) Log.v(TAG,"Type:-" + type + "-; Properties:-" + properties.toString());
        Amplitude.getInstance().logEvent(type, properties);
    }

    //Career Objective Screen
    public static void setCareerObjectiveUpdateEvent(String objective) {
        // The objective text is sent as given, under career_objective_updated.
        if (printDetails) Log.d(TAG, "Career Objective Update Event");

        JSONObject properties = new JSONObject();
        try {
            properties.put("objective", objective);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Amplitude_Log_Exception", e.getMessage());
        }

        String type = "career_objective_updated";
        if (printDetails) Log.v(TAG,"Type:-" + type + "-; Properties:-" + properties.toString());
        Amplitude.getInstance().logEvent(type, properties);
    }

    //Education List View
    public static void setEducationUpdateEvent(String instituteName, String degree,
                                               String fieldStudy, String grade,
                                               String startYear, String endYear,
                                               String desc, String uploadedDocument,
                                               String updatedVia) {
        // Nine fields. The last key is spelled "Updated Via", with a space and capitals, unlike
        // the snake_case keys around it, so any query must use that exact spelling.
        if (printDetails) Log.d(TAG, "Education Update Event");

        JSONObject properties = new JSONObject();
        try {
            properties.put("institute_name", instituteName);
            properties.put("degree", degree);
            properties.put("field_study", fieldStudy);
            properties.put("grade", grade);
            properties.put("start_year", startYear);
            properties.put("end_year", endYear);
            properties.put("desc", desc);
            properties.put("uploaded_document", uploadedDocument);
            properties.put("Updated Via", updatedVia);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Amplitude_Log_Exception", e.getMessage());
        }

        String type = "education_updated";
        if (printDetails) Log.v(TAG,"Type:-" + type + "-; Properties:-" + properties.toString());
        Amplitude.getInstance().logEvent(type, properties);
    }

    /**
     * Adds education_id and has no "Updated Via" key, so update and remove payloads differ by more
     * than the event name.
     */
    public static void setEducationRemoveEvent(String educationId, String instituteName, String degree,
                                               String fieldStudy, String grade,
                                               String startYear, String endYear,
                                               String desc, String uploadedDocument) {
        if (printDetails) Log.d(TAG, "Education Remove Event");

        JSONObject properties = new JSONObject();
        try {
            properties.put("education_id", educationId);
            properties.put("institute_name", instituteName);
            properties.put("degree", degree);
            properties.put("field_study", fieldStudy);
            properties.put("grade", grade);
            properties.put("start_year", startYear);
            properties.put("end_year", endYear);
            properties.put("desc", desc);
            properties.put("uploaded_document", uploadedDocument);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Amplitude_Log_Exception", e.getMessage());
        }

        String type = "education_removed";
        if (printDetails) Log.v(TAG,"Type:-" + type + "-; Properties:-" + properties.toString());
        Amplitude.getInstance().logEvent(type, properties);
    }

    /**
     * Only the name education_added is sent. No entry values go with it.
     */
    public static void setEducationAddClickEvent() {
        if (printDetails) Log.d(TAG, "Education Add Button Click Event");
        String type = "education_added";
        if (printDetails) Log.v(TAG,"Type:-" + type + "-; Properties:-No");
        Amplitude.getInstance().logEvent(type);
    }

    //Experience Landing View
    public static void setExperienceUpdateEvent(String title, String type, String companyName,
                                                String location, String from, String to,
                                                String desc, String currentWork,
                                                String uploadedDocument, String updatedVia) {
        // The experience type parameter is stored under "type", and the event name uses its own
        // eventType local so it is not overwritten. Period bounds go under the keys from and to.
        if (printDetails) Log.d(TAG, "Experience Update Event");

        JSONObject properties = new JSONObject();
        try {
            properties.put("title", title);
            properties.put("type", type);
            properties.put("company_name", companyName);
            properties.put("location", location);
            properties.put("from", from);
            properties.put("to", to);
            properties.put("desc", desc);
            properties.put("current_work", currentWork);
            properties.put("uploaded_document", uploadedDocument);
            properties.put("Updated Via", updatedVia);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Amplitude_Log_Exception", e.getMessage());
        }

        String eventType = "experience_updated";
        if (printDetails) Log.v(TAG,"Type:-" + eventType + "-; Properties:-" + properties.toString());
        Amplitude.getInstance().logEvent(eventType, properties);
    }

    /**
     * Adds experience_id and leaves out "Updated Via", compared with the update event.
     */
    public static void setExperienceRemoveEvent(String experienceId, String title, String type, String companyName,
                                                String location, String from, String to,
                                                String desc, String currentWork, String uploadedDocument) {
        if (printDetails) Log.d(TAG, "Experience Remove Event");

        JSONObject properties = new JSONObject();
        try {
            properties.put("experience_id", experienceId);
            properties.put("title", title);
            properties.put("type", type);
            properties.put("company_name", companyName);
            properties.put("location", location);
            properties.put("from", from);
            properties.put("to", to);
            properties.put("desc", desc);
            properties.put("current_work", currentWork);
            properties.put("uploaded_document", uploadedDocument);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Amplitude_Log_Exception", e.getMessage());
        }

        String eventType = "experience_removed";
        if (printDetails) Log.v(TAG,"Type:-" + eventType + "-; Properties:-" + properties.toString());
        Amplitude.getInstance().logEvent(eventType, properties);
    }

    /**
     * Only the name experience_added is sent.
     */
    public static void setExperienceAddClickEvent() {
        if (printDetails) Log.d(TAG, "Experience Add Button Click Event");
        String type = "experience_added";
        if (printDetails) Log.v(TAG,"Type:-" + type + "-; Properties:-No");
        Amplitude.getInstance().logEvent(type);
    }

    //Certification List View
    public static void setCertificateUpdateEvent(String title, String description, String startYear,
                                                 String endYear, String companyName, String location,
                                                 String uploadedDocument, String updatedVia) {
        // Eight fields, ending with the "Updated Via" key spelled as in the other update events.
        if (printDetails) Log.d(TAG, "Certificate Update Event");

        JSONObject properties = new JSONObject();
        try {
            properties.put("title", title);
            properties.put("description", description);
            properties.put("start_year", startYear);
            properties.put("end_year", endYear);
            properties.put("company_name", companyName);
            properties.put("location", location);
            properties.put("uploaded_document", uploadedDocument);
            properties.put("Updated Via", updatedVia);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Amplitude_Log_Exception", e.getMessage());
        }

        String type = "certification_updated";
        if (printDetails) Log.v(TAG,"Type:-" + type + "-; Properties:-" + properties.toString());
        Amplitude.getInstance().logEvent(type, properties);
    }

    /**
     * Adds certificate_id and leaves out "Updated Via".
     */
    public static void setCertificateRemoveEvent(String certificateId, String title, String description, String startYear,
                                                 String endYear, String companyName, String location,
                                                 String uploadedDocument) {
        if (printDetails) Log.d(TAG, "Certificate Remove Event");

        JSONObject properties = new JSONObject();
        try {
            properties.put("certificate_id", certificateId);
            properties.put("title", title);
            properties.put("description", description);
            properties.put("start_year", startYear);
            properties.put("end_year", endYear);
            properties.put("company_name", companyName);
            properties.put("location", location);
            properties.put("uploaded_document", uploadedDocument);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Amplitude_Log_Exception", e.getMessage());
        }

        String type = "certification_removed";
        if (printDetails) Log.v(TAG,"Type:-" + type + "-; Properties:-" + properties.toString());
        Amplitude.getInstance().logEvent(type, properties);
    }

    /**
     * Only the name certification_added is sent.
     */
    public static void setCertificateAddClickEvent() {
        if (printDetails) Log.d(TAG, "Certificate Add Button Click Event");
        String type = "certification_added";
        if (printDetails) Log.v(TAG,"Type:-" + type + "-; Properties:-No");
        Amplitude.getInstance().logEvent(type);
    }

    //Project List View
    public static void setProjectUpdateEvent(String title, String description, String from, String to,
                                             String companyName, String location, String groupMembers,
                                             String updatedVia) {
        // group_members is a single string from the caller. The key "Updated Via" again carries
        // its space.
        if (printDetails) Log.d(TAG, "Project Update Event");

        JSONObject properties = new JSONObject();
        try {
            properties.put("title", title);
            properties.put("description", description);
            properties.put("from", from);
            properties.put("to", to);
            properties.put("company_name", companyName);
            properties.put("location", location);
            properties.put("group_members", groupMembers);
            properties.put("Updated Via", updatedVia);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Amplitude_Log_Exception", e.getMessage());
        }

        String type = "project_updated";
        if (printDetails) Log.v(TAG,"Type:-" + type + "-; Properties:-" + properties.toString());
        Amplitude.getInstance().logEvent(type, properties);
    }

    /**
     * Adds project_id and leaves out "Updated Via".
     */
    public static void setProjectRemoveEvent(String projectId, String title, String description, String from,
                                             String to, String companyName, String location, String groupMembers) {
        if (printDetails) Log.d(TAG, "Project Remove Event");

        JSONObject properties = new JSONObject();
        try {
            properties.put("project_id", projectId);
            properties.put("title", title);
            properties.put("description", description);
            properties.put("from", from);
            properties.put("to", to);
            properties.put("company_name", companyName);
            properties.put("location", location);
            properties.put("group_members", groupMembers);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Amplitude_Log_Exception", e.getMessage());
        }

        String type = "project_removed";
        if (printDetails) Log.v(TAG,"Type:-" + type + "-; Properties:-" + properties.toString());
        Amplitude.getInstance().logEvent(type, properties);
    }

    /**
     * Only the name project_added is sent.
     */
    public static void setProjectAddClickEvent() {
        if (printDetails) Log.d(TAG, "Project Add Button Click Event");
        String type = "project_added";
        if (printDetails) Log.v(TAG,"Type:-" + type + "-; Properties:-No");
        Amplitude.getInstance().logEvent(type);
    }

    //Language List View
    public static void setLanguageUpdateEvent(String language, int reading, int writing,
                                              int speaking, int listening,
                                              String updatedVia) {
        // The four skill levels are ints and are stored as JSON numbers, so reading 3 appears as
        // "reading":3. The language name and "Updated Via" stay strings.
        if (printDetails) Log.d(TAG, "Language Update Event");

        JSONObject properties = new JSONObject();
        try {
            properties.put("language", language);
            properties.put("reading", reading);
            properties.put("writing", writing);
            properties.put("speaking", speaking);
            properties.put("listening", listening);
            properties.put("Updated Via", updatedVia);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Amplitude_Log_Exception", e.getMessage());
        }

        String type = "language_updated";
        if (printDetails) Log.v(TAG,"Type:-" + type + "-; Properties:-" + properties.toString());
        Amplitude.getInstance().logEvent(type, properties);
    }

    /**
     * Same int handling as the update event, plus language_id and without "Updated Via".
     */
    public static void setLanguageRemoveEvent(String languageId, String language, int reading, int writing,
                                              int speaking, int listening) {
        if (printDetails) Log.d(TAG, "Language Remove Event");

        JSONObject properties = new JSONObject();
        try {
            properties.put("language_id", languageId);
            properties.put("language", language);
            properties.put("reading", reading);
            properties.put("writing", writing);
            properties.put("speaking", speaking);
            properties.put("listening", listening);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Amplitude_Log_Exception", e.getMessage());
        }

        String type = "language_removed";
        if (printDetails) Log.v(TAG,"Type:-" + type + "-; Properties:-" + properties.toString());
        Amplitude.getInstance().logEvent(type, properties);
    }

    /**
     * Only the name language_added is sent.
     */
    public static void setLanguageAddClickEvent() {
        if (printDetails) Log.d(TAG, "Language Add Button Click Event");
        String type = "language_added";
        if (printDetails) Log.v(TAG,"Type:-" + type + "-; Properties:-No");
        Amplitude.getInstance().logEvent(type);
    }

    //Skill List View
    public static void setSkillUpdateEvent(String skill, String proficiency, String updatedVia) {
        // proficiency is a string here, not an int as in the language events.
        if (printDetails) Log.d(TAG, "Skill Update Event");

        JSONObject properties = new JSONObject();
        try {
            properties.put("skill", skill);
            properties.put("proficiency", proficiency);
            properties.put("Updated Via", updatedVia);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Amplitude_Log_Exception", e.getMessage());
        }

        String type = "skill_updated";
        if (printDetails) Log.v(TAG,"Type:-" + type + "-; Properties:-" + properties.toString());
        Amplitude.getInstance().logEvent(type, properties);
    }

    /**
     * Only skill and proficiency are sent, with no id, so a removal is identified by those values
     * alone.
     */
    public static void setSkillRemoveEvent(String skill, String proficiency) {
        if (printDetails) Log.d(TAG, "Skill Remove Event");

        JSONObject properties = new JSONObject();
        try {
            properties.put("skill", skill);
            properties.put("proficiency", proficiency);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Amplitude_Log_Exception", e.getMessage());
        }

        String type = "skill_removed";
        if (printDetails) Log.v(TAG,"Type:-" + type + "-; Properties:-" + properties.toString());
        Amplitude.getInstance().logEvent(type, properties);
    }

    /**
     * Only the name skill_added is sent.
     */
    public static void setSkillAddClickEvent() {
        if (printDetails) Log.d(TAG, "Skill Add Button Click Event");
        String type = "skill_added";
        if (printDetails) Log.v(TAG,"Type:-" + type + "-; Properties:-No");
        Amplitude.getInstance().logEvent(type);
    }

    //Profile screen
    public static void setPersonalInfoClickEvent() {
        // Only the event name is sent, spelled exactly as in the literal below.
        if (printDetails) Log.d(TAG, "Personal Info Click Event");
        String type = "personnal_info_clicked";
        if (printDetails) Log.v(TAG,"Type:-" + type + "-; Properties:-No");
        Amplitude.getInstance().logEvent(type);
    }

    /**
     * Name, phone, email and gender are placed in the payload as given, under
     * personal_info_updated.
     */
    public static void setPersonalInfoUpdatedEvent(String name, String phone, String emailAddress, String gender) {
        if (printDetails) Log.d(TAG, "Personal Info Updated Event");

        JSONObject properties = new JSONObject();
        try {
            properties.put("name", name);
            properties.put("phone", phone);
            properties.put("email_address", emailAddress);
            properties.put("gender", gender);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Amplitude_Log_Exception", e.getMessage());
        }

        String type = "personal_info_updated";
        if (printDetails) Log.v(TAG,"Type:-" + type + "-; Properties:-" + properties.toString());
        Amplitude.getInstance().logEvent(type, properties);
    }

    /**
     * Only the name phone_number_edited is sent.
     */
    public static void setPhoneNumberEditedEvent() {
        if (printDetails) Log.d(TAG, "Phone Number Edited Event");
        String type = "phone_number_edited";
        if (printDetails) Log.v(TAG,"Type:-" + type + "-; Properties:-No");
        Amplitude.getInstance().logEvent(type);
    }

    /**
     * Verification is sent under phone_number_updated, not under a verify name.
     */
    public static void setPhoneNumberVerifiedEvent() {
        if (printDetails) Log.d(TAG, "Phone Number Verified Event");
        String type = "phone_number_updated";
        if (printDetails) Log.v(TAG,"Type:-" + type + "-; Properties:-No");
        Amplitude.getInstance().logEvent(type);
    }

    /**
     * Only the name personal_info_cancel is sent.
     */
    public static void setPersonalInfoCancelEvent() {
        if (printDetails) Log.d(TAG, "Personal Info Cancel Event");
        String type = "personal_info_cancel";
        if (printDetails) Log.v(TAG,"Type:-" + type + "-; Properties:-No");
        Amplitude.getInstance().logEvent(type);
    }

    /**
     * Only the name profile_picture_updated is sent.
     */
    public static void setProfilePicUpdatedEvent() {
        if (printDetails) Log.d(TAG, "Profile Pic Updated Event");
        String type = "profile_picture_updated";
        if (printDetails) Log.v(TAG,"Type:-" + type + "-; Properties:-No");
        Amplitude.getInstance().logEvent(type);
    }
    /**
     * Sends only logged_out. It does not change the user id set on the client in
     * initializeAmplitude.
     */
    public static void setLogoutEvent() {
        if (printDetails) Log.d(TAG, "Logout Event");
        String type = "logged_out";
        if (printDetails) Log.v(TAG,"Type:-" + type + "-; Properties:-No");
        Amplitude.getInstance().logEvent(type);
    }

    /**
     * Public, and called by the dashboard, study, classroom and more open helpers with fixed names
     * "dashboard", "study", "classroom" and "more" as screenName. It can also be called directly
     * with any pair.
     */
    public static void setScreenViewEvent(String screenName, String previousScreenName) {
        if (printDetails) Log.d(TAG, "Screen View Event");

        JSONObject properties = new JSONObject();
        try {
            properties.put("screen_name", screenName);
            properties.put("previous_screen_name", previousScreenName);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Amplitude_Log_Exception", e.getMessage());
        }

        String type = "screen_view";
        if (printDetails) Log.v(TAG,"Type:-" + type + "-; Properties:-" + properties.toString());
        Amplitude.getInstance().logEvent(type, properties);
    }

    /**
     * Stores the caller's type and test_id, then reuses the type local as results_clicked.
     */
    public static void setResultsClickEvent(String type, String testId) {
        if (printDetails) Log.d(TAG, "Results Click Event");

        JSONObject properties = new JSONObject();
        try {
            properties.put("type", type);
            properties.put("test_id", testId);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Amplitude_Log_Exception", e.getMessage());
        }

        type = "results_clicked";
        if (printDetails) Log.v(TAG,"Type:-" + type + "-; Properties:-" + properties.toString());
        Amplitude.getInstance().logEvent(type, properties);
    }

    /**
     * duration is stored as a string under video_resume_played, matching the other video resume
     * events.
     */
    public static void setResumeVideoPlayedEvent(String duration) {
        if (printDetails) Log.d(TAG, "Resume Video Played Event");

        JSONObject properties = new JSONObject();
        try {
            properties.put("duration", duration);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Amplitude_Log_Exception", e.getMessage());
        }

        String type = "video_resume_played";
        if (printDetails) Log.v(TAG,"Type:-" + type + "-; Properties:-" + properties.toString());
        Amplitude.getInstance().logEvent(type, properties);
    }

    //Api failure
    public static void setApiFailureEvent(String apiName, JSONArray apiParameters, String apiStatusCode) {
        // apiParameters is put as a JSONArray, so it stays a nested array in the payload;
        // ["id=5","page=2"] appears as an array, not a string. The status code is a string.
        if (printDetails) Log.d(TAG, "Api Failure Event");

        JSONObject properties = new JSONObject();
        try {
            properties.put("api_name", apiName);
            properties.put("api_parameters", apiParameters);
            properties.put("api_status_code", apiStatusCode);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Amplitude_Log_Exception", e.getMessage());
        }

        String type = "api_failure";
        if (printDetails) Log.v(TAG, "Type:-" + type + "-; Properties:-" + properties.toString());
        Amplitude.getInstance().logEvent(type, properties);
    }
}
