/*
 * Robolectric tests build the classroom feed adapter over items made by item() and bind rows by
 * hand, with an activity set up before each test as context. A tap on a row's action is read back
 * as the next intent started from that activity, and comment taps are recorded by the listener
 * passed in adapter(). Dates far in the past or future choose the expired, not-started and
 * released-result branches. The search test runs the adapter's filter and pumps the main looper
 * until its result is published.
 */
package in.welsavio.edwiselystudent.Adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;

import in.welsavio.edwiselystudent.Activities.LiveAssessmentResultActivity;
import in.welsavio.edwiselystudent.Activities.QuestionsActivity;
import in.welsavio.edwiselystudent.Activities.Result.ResultActivity;
import in.welsavio.edwiselystudent.Activities.SubjectiveTestStartActivity;
import in.welsavio.edwiselystudent.Activities.TakeTestActvtyWeb;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Utils.Common_SharedPreferences;
import in.welsavio.edwiselystudent.Utils.StaticKeyValues;
import in.welsavio.edwiselystudent.pojos.NotificationPOJO;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The classroom feed: what each kind of item opens, and the search over the feed. */
@RunWith(RobolectricTestRunner.class)
public class MaterialsAdapterTest {

    /**
     * Far from any run date, so comparisons with the current time come out the same on every run:
     * PAST closes a poll or releases a result, FUTURE keeps a poll open or a start ahead.
     */
    private static final String PAST = "2001-01-01 10:00:00";
    private static final String FUTURE = "2999-01-01 10:00:00";

    private AppCompatActivity activity;
    /**
     * One array per comment tap, holding the listener's arguments in order: typeName, typeUrl, id,
     * type, position.
     */
    private final List<Object[]> commentTaps = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * Every item closes in the FUTURE, so it stays open unless a test changes that; its title,
     * content and sender carry its id, so a search can single out one item by sender.
     */
    private static NotificationPOJO item(String id, String type, int kind) {
        NotificationPOJO item = new NotificationPOJO();
        item.setId(id);
        item.setTitle("Title " + id);
        item.setContent("About " + id);
        item.setSenderName("Prof " + id);
        item.setType(type);
        item.setItemType(kind);
        item.setDisablePoll(FUTURE);
        return item;
    }

    private MaterialsAdapter adapter(NotificationPOJO... items) {
        ArrayList<NotificationPOJO> list = new ArrayList<>();
        for (NotificationPOJO item : items) {
            list.add(item);
        }
        return new MaterialsAdapter(activity, list, "0", (typeName, typeUrl, id, type, position) ->
                commentTaps.add(new Object[]{typeName, typeUrl, id, type, position}));
    }

    private View bind(MaterialsAdapter adapter, int position) {
        MaterialsAdapter.ItemViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }

    /**
     * A fresh adapter per call; the next started intent is removed as it is read, or is null when
     * the tap started nothing.
     */
    private Intent tapAction(NotificationPOJO item) {
        bind(adapter(item), 0).findViewById(R.id.tvClassroomAction).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void eachKindOfItemOpensItsOwnScreen() {
        // Feedback items pass their id as a string and their title as the name.
        Intent feedback = tapAction(item("12", "Feedback", NotificationPOJO.ITEM_FEEDBACK));
        assertEquals(QuestionsActivity.class.getName(), feedback.getComponent().getClassName());
        assertEquals("12", feedback.getStringExtra("question_id"));
        assertEquals("Title 12", feedback.getStringExtra("name"));

        // A test's string id "15" reaches the intent as the long 15, with an open_test_feedback
        // extra present.
        Intent test = tapAction(item("15", "Test", NotificationPOJO.ITEM_TEST));
        assertEquals(TakeTestActvtyWeb.class.getName(), test.getComponent().getClassName());
        assertEquals(15L, test.getLongExtra("id", 0));
        assertEquals("Test", test.getStringExtra("testORresult"));
        assertTrue(test.hasExtra("open_test_feedback"));

        Intent subjective = tapAction(item("16", "Subjective", NotificationPOJO.ITEM_SUBJECTIVE));
        assertEquals(SubjectiveTestStartActivity.class.getName(), subjective.getComponent().getClassName());
        assertEquals("16", subjective.getStringExtra("test_id"));

        // A survey opens the live assessment result screen, marked with the survey screen type.
        Intent survey = tapAction(item("17", "Live Survey", NotificationPOJO.ITEM_SURVEY));
        assertEquals(LiveAssessmentResultActivity.class.getName(), survey.getComponent().getClassName());
        assertEquals("17", survey.getStringExtra("test_id"));
        assertEquals(StaticKeyValues.SCREEN_TYPE_SURVEY, survey.getIntExtra(StaticKeyValues.KEY_SCREEN_TYPE, 0));
    }

    @Test
    public void aReleasedSubjectiveResultOpensForItsOwnTest() {
        // A submitted flag of "1" plus a past release time chooses the result screen over the
        // start screen.
        NotificationPOJO subjective = item("17", "Subjective", NotificationPOJO.ITEM_SUBJECTIVE);
        subjective.setSubmitted("1");
        subjective.setResults_release_time(PAST);

        Intent result = tapAction(subjective);

        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("17", result.getStringExtra("test_id"));
    }

    @Test
    public void aTestThatIsDueOrNotStartedCannotBeOpened() {
        NotificationPOJO due = item("20", "Test", NotificationPOJO.ITEM_TEST);
        // A PAST closing time labels the action "Expired", and a click then starts nothing.
        due.setDisablePoll(PAST);
        TextView action = bind(adapter(due), 0).findViewById(R.id.tvClassroomAction);
        assertEquals("Expired", action.getText().toString());
        action.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        NotificationPOJO ahead = item("21", "Coding test", NotificationPOJO.ITEM_CODING);
        // A FUTURE start disables the action and labels it with "Starts at " and the raw date
        // string.
        ahead.setStartTime(FUTURE);
        action = bind(adapter(ahead), 0).findViewById(R.id.tvClassroomAction);
        assertFalse(action.isEnabled());
        assertEquals("Starts at " + FUTURE, action.getText().toString());
    }

    @Test
    public void aSubmittedTestShowsItsResultsAsABarPerScoreBand() {
        // Preferences are initialised before a summary is stored under "40", the item's id, which
        // the bound row reads its results from.
        Common_SharedPreferences.init(activity);
        Common_SharedPreferences.addQuestionnaireSummary("40", "{\"status\":\"200\",\"message\":\"ok\","
                + "\"score_percentage\":{\"very_good\":\"4\",\"good\":\"3\",\"Average\":\"2\",\"Below Average\":\"1\"},"
                + "\"questionnaire_analytics\":[{\"id\":40,\"rank\":\"2/30\",\"right_answered_count\":8,\"total_questions_count\":10,"
                + "\"percentage_very_good\":40,\"percentage_good\":30,\"percentage_average\":20,\"percentage_below_average\":10}]}");
        NotificationPOJO test = item("40", "Test", NotificationPOJO.ITEM_TEST);
        test.setSubmitted("1");
        test.setResults_release_time(PAST);

        View row = bind(adapter(test), 0);

        assertEquals(View.VISIBLE, row.findViewById(R.id.layQuestionnaireResultRoot).getVisibility());
        assertEquals("2/30", ((TextView) row.findViewById(R.id.tvRank)).getText().toString());
        BarChart chart = row.findViewById(R.id.barchartContent);
        // Four score bands give four bar entries, the first labelled "Very Good".
        assertEquals(4, chart.getBarData().getDataSets().get(0).getEntryCount());
        assertEquals("Very Good", chart.getXAxis().getFormattedLabel(0));

        View viewResult = row.findViewById(R.id.tvQuestionnaireAnalytics);
        assertEquals(View.VISIBLE, viewResult.getVisibility());
        viewResult.performClick();
        Intent result = shadowOf(activity).getNextStartedActivity();
        // The results link passes the same id as a long, with "Result" in place of "Test".
        assertEquals(40L, result.getLongExtra("id", 0));
        assertEquals("Result", result.getStringExtra("testORresult"));
    }

    @Test
    public void tappingTheCommentsHandsTheItemToTheClassroom() {
        NotificationPOJO material = item("30", "Material", NotificationPOJO.ITEM_MATERIAL);
        material.setCommentCount("4");
        // Binding position 1 of two items makes the comments tap report the material, not the
        // notification at position 0.
        View row = bind(adapter(item("29", "Notification", NotificationPOJO.ITEM_NOTIFICATION), material), 1);
        TextView comments = row.findViewById(R.id.tvClassroomComments);
        assertEquals("4 Comments", comments.getText().toString());

        comments.performClick();

        Object[] tap = commentTaps.get(0);
        // The item's content arrives as typeName and its title as typeUrl, and its string id "30"
        // arrives as the Integer 30.
        assertEquals("About 30", tap[0]);
        assertEquals("Title 30", tap[1]);
        assertEquals(30, tap[2]);
        assertEquals("Material", tap[3]);
    }

    @Test
    public void theSearchKeepsTheMatchingItemsAndShowsTheEmptyTextWhenNoneMatch() throws Exception {
        MaterialsAdapter adapter = adapter(item("1", "Notification", NotificationPOJO.ITEM_NOTIFICATION),
                item("2", "Material", NotificationPOJO.ITEM_MATERIAL));
        TextView empty = new TextView(activity);
        RecyclerView list = new RecyclerView(activity);
        adapter.setEmptyView(empty);
        adapter.setItemsView(list);

        // "prof 2" matches only the sender "Prof 2", so the match ignores case and the list keeps
        // one item.
        search(adapter, "prof 2");
        assertEquals(1, adapter.getItemCount());
        assertEquals(View.GONE, empty.getVisibility());

        // With no match the count drops to 0, the empty text shows and the list is GONE.
        search(adapter, "nobody");
        assertEquals(0, adapter.getItemCount());
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, list.getVisibility());

        // clearFilter restores both items without waiting on a filter pass.
        adapter.clearFilter();
        assertEquals(2, adapter.getItemCount());
    }

    /**
     * The filter works off the main thread and publishes on the main looper, so the loop sleeps 10
     * ms and idles that looper up to 200 times, about two seconds, until the listener reports
     * completion.
     */
    private static void search(MaterialsAdapter adapter, String key) throws InterruptedException {
        boolean[] done = {false};
        adapter.getFilter().filter(key, count -> done[0] = true);
        for (int i = 0; i < 200 && !done[0]; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done[0]);
    }
}
