/*
 * Parses one fixed dashboard reply with Gson into DashboardList and checks each section
 * DashBoardFragment reads. The first test also serialises the parsed object back to JSON, stores
 * its bookmarked_decks array in Common_SharedPreferences, and looks deck ids up in it. The second
 * re-encodes one RecommendedDeck and reads it as RecommendedDecks.DataItem, which only works while
 * the two classes agree on field names.
 */
package in.welsavio.edwiselystudent.pojos;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import in.welsavio.edwiselystudent.Utils.Common_SharedPreferences;
import in.welsavio.edwiselystudent.pojos.RecommendedDecks.DataItem;

import org.json.JSONObject;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The dashboard reply as DashBoardFragment reads it. */
@RunWith(RobolectricTestRunner.class)
public class DashboardReplyTest {

    /**
     * One entry per section; some fields change type on reading, e.g. test id 12 becomes a long
     * and question_of_the_day's numeric id 1 comes back as the string "1".
     */
    private static final String REPLY = "{\"tests\":[{\"id\":12,\"title\":\"Unit 1\",\"doe\":\"2030-01-01 10:00:00\","
            + "\"timelimit\":600,\"questions_count\":5,\"submitted\":0,\"college_account_details\":{\"faculty_name\":\"Ann\"},"
            + "\"role\":{\"role_name\":\"Faculty\"}}],"
            + "\"semesters\":[{\"semester_id\":\"3\",\"subjects\":[{\"id\":4,\"name\":\"Physics\"}]}],"
            + "\"recommended_decks\":[{\"name\":\"Optics\",\"image\":\"i.png\",\"topic_code\":[\"T1\",\"T2\"]}],"
            + "\"bookmarked_decks\":[7,9],"
            + "\"topic_of_the_day\":{\"code\":\"T9\",\"is_bookmarked\":1,\"readmore_type\":\"deck\"},"
            + "\"question_of_the_day\":{\"id\":1}}";

    /**
     * Fully qualified because the pojos package has its own Test class, which the test body uses
     * for dashboard tests.
     */
    @org.junit.Test
    public void theReplyFillsEveryDashboardSection() throws Exception {
        DashboardList dashboard = new Gson().fromJson(REPLY, DashboardList.class);

        Test test = dashboard.getTests().get(0);
        assertEquals(12L, test.getId());
        assertEquals("Ann", test.getCollegeAccountDetails().getFacultyName());
        assertEquals("Faculty", test.getRole().getRoleName());
        assertEquals("Physics", dashboard.getSemesters().get(0).getSubjects().get(0).getName());
        assertEquals(1, dashboard.getTopicOfTheDay().getIsBookmarked());
        assertEquals("1", dashboard.getQuestionOfTheDay().getId());

        // DashBoardFragment stores the bookmarked deck ids from the reply serialised back to JSON.
        Common_SharedPreferences.init(RuntimeEnvironment.getApplication());
        JSONObject jsonObject = new JSONObject(new Gson().toJson(dashboard));
        // Stores the array's JSON text, here [7,9], under the key the lookup reads.
        Common_SharedPreferences.writeString("bookmarked_decks", jsonObject.getJSONArray("bookmarked_decks").toString());
        // Deck 9 is in the stored list and yields 1; deck 8 is absent and yields -1.
        assertEquals(1, Common_SharedPreferences.checkBookmarkStatusInDashboardResult("9"));
        assertEquals(-1, Common_SharedPreferences.checkBookmarkStatusInDashboardResult("8"));
    }

    @org.junit.Test
    public void aRecommendedDeckPassedOnAsTextKeepsItsTopics() {
        DashboardList dashboard = new Gson().fromJson(REPLY, DashboardList.class);

        // DashBoardFragment hands each deck to TrendingTopicsFragment as text, which reads it as DataItem.
        String deckString = new Gson().toJson(dashboard.getRecommendedDecks().get(0), RecommendedDeck.class);
        DataItem item = new Gson().fromJson(deckString, DataItem.class);

        assertEquals("Optics", item.getName());
        // The topic list keeps its order, so index 1 is "T2".
        assertEquals("T2", item.getTopicCode().get(1));
    }
}
