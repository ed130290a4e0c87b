/*
 * Exercises SearchActivity, opened from the dashboard's search bar. Topics are downloaded once
 * from getSearchData, then filtered on the device as text is typed. Each result has buttons that
 * open the topic screen, the web test, documents, videos and a flash card deck. search() sets the
 * text, settles and returns the results list, which tests read by child index, so the order of
 * items in the backend data matters. Other tests bookmark videos of a searched topic and check how
 * download failures and content errors are reported.
 */
package in.welsavio.edwiselystudent.Activities;

import static com.github.tomakehurst.wiremock.client.WireMock.aResponse;
import static com.github.tomakehurst.wiremock.client.WireMock.containing;
import static com.github.tomakehurst.wiremock.client.WireMock.equalTo;
import static com.github.tomakehurst.wiremock.client.WireMock.get;
import static com.github.tomakehurst.wiremock.client.WireMock.getRequestedFor;
import static com.github.tomakehurst.wiremock.client.WireMock.okJson;
import static com.github.tomakehurst.wiremock.client.WireMock.postRequestedFor;
import static com.github.tomakehurst.wiremock.client.WireMock.urlEqualTo;
import static com.github.tomakehurst.wiremock.client.WireMock.urlPathEqualTo;
import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.instanceOf;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.tomakehurst.wiremock.WireMockServer;
import com.github.tomakehurst.wiremock.http.Fault;

import in.welsavio.edwiselystudent.AppHost;
import in.welsavio.edwiselystudent.Backend;
import in.welsavio.edwiselystudent.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The search from the dashboard: the topics kept on the device, searched as the student types, and what a result opens. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private WireMockServer backend;
    private AppHost host;

    /** The student of the stand-in (stubs/backend) has logged in. */
    @Before
    public void loggedIn() {
        backend = Backend.start();
        host = new AppHost();
        Backend.loggedInWith("Bearer token-21CS001");
    }

    /** The dashboard, then its search bar. */
    private Activity openSearch() {
        Activity home = host.launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        home.findViewById(R.id.layoutSearch).performClick();
        // Settling after the tap returns the search screen.
        return host.settle();
    }

    /**
     * Setting the text starts the filtering, and settling lets the results render before the list
     * is read.
     */
    private RecyclerView search(Activity activity, String text) {
        ((EditText) activity.findViewById(R.id.editSearch)).setText(text);
        host.settle();
        return activity.findViewById(R.id.recyclerviewSearch);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void theTopicsAreKeptOnTheDeviceAndFoundAsTheStudentTypes() {
        Activity activity = openSearch();
        assertThat(activity, instanceOf(SearchActivity.class));
        // The count label stays empty until a search is made.
        assertEquals("", text(activity.getWindow().getDecorView(), R.id.laytext));

        RecyclerView results = search(activity, "binary");
        // "binary" matches two topics, and the label reports the count.
        assertEquals("We Found 2 results", text(activity.getWindow().getDecorView(), R.id.laytext));
        assertEquals("Binary search trees", text(results.getChildAt(0), R.id.tv_searchName));
        // The quiz icon shows only for a topic with a test: the first result has one, the second
        // does not.
        assertEquals(View.VISIBLE, results.getChildAt(0).findViewById(R.id.img_quiz).getVisibility());
        assertEquals("Binary heaps", text(results.getChildAt(1), R.id.tv_searchName));
        assertEquals(View.GONE, results.getChildAt(1).findViewById(R.id.img_quiz).getVisibility());
        // A term that matches nothing leaves an adapter with 0 items and shows "No Results Found".
        assertEquals(0, search(activity, "graphs").getAdapter().getItemCount());
        assertEquals("No Results Found", text(activity.getWindow().getDecorView(), R.id.laytext));
        activity.findViewById(R.id.imgClear).performClick();
        assertEquals("", text(activity.getWindow().getDecorView(), R.id.editSearch));
        // Clear empties the text and removes the adapter altogether, rather than leaving an empty
        // one.
        assertNull(results.getAdapter());

        // Back on the dashboard and in the search again: the topics are searched on the device, not fetched again.
        activity.findViewById(R.id.imgBack).performClick();
        host.settle().findViewById(R.id.layoutSearch).performClick();
        Activity again = host.settle();
        // Upper-case "MOTION" finds a lower-case title, so matching ignores case.
        assertEquals("Newton's laws of motion", text(search(again, "MOTION").getChildAt(0), R.id.tv_searchName));
        // Exactly one download across both visits, sent with the student's department 12, semester
        // 3 and section 21 as query parameters.
        backend.verify(1, getRequestedFor(urlPathEqualTo("/dashboard/v2/getSearchData"))
                .withQueryParam("college_university_degree_department_id", equalTo("12"))
                .withQueryParam("semester_id", equalTo("3")).withQueryParam("section_id", equalTo("21")));
    }

    @Test
    public void aResultOpensItsTopicTestDocumentsVideosAndDeck() {
        Activity activity = openSearch();
        // Result 0 is "Binary search trees", topic code DS-2-3.
        View topic = search(activity, "binary").getChildAt(0);

        topic.findViewById(R.id.tv_searchName).performClick();
        // getNextStartedActivity reads the intent without running the new screen, so the following
        // taps still act on the search screen.
        Intent screen = shadowOf(activity).getNextStartedActivity();
        assertEquals(TopicScreenActivity.class.getName(), screen.getComponent().getClassName());
        assertEquals("DS-2-3", screen.getStringExtra("code"));
        assertEquals("Binary search trees", screen.getStringExtra("title"));
        assertEquals("GTopic", screen.getStringExtra("type"));
        // has_test 1 matches the visible quiz icon of this result.
        assertEquals(1, screen.getIntExtra("has_test", 0));

        topic.findViewById(R.id.img_quiz).performClick();
        Intent test = shadowOf(activity).getNextStartedActivity();
        assertEquals(TakeTestActvtyWeb.class.getName(), test.getComponent().getClassName());
        // testORresult "Search" tells the web test screen it was started from search.
        assertEquals("Search", test.getStringExtra("testORresult"));
        assertEquals("DS-2-3", test.getStringExtra("code"));

        topic.findViewById(R.id.img_detail).performClick();
        // Unlike the intents read above, the documents screen is settled, so it runs and loads its
        // list of type "doc".
        Activity documents = host.settle();
        assertEquals("doc", documents.getIntent().getStringExtra("type"));
        assertEquals("DS-2-3", documents.getIntent().getStringExtra("code"));
        ((RecyclerView) documents.findViewById(R.id.rcvContent)).getChildAt(0).findViewById(R.id.llLayout).performClick();
        // The first document opens its PDF as served at this path; the shared helper checks it and
        // goes back.
        ContentViewersTest.showsTheServedPdfAndGoesBack(host, backend, "/docs/bst-notes.pdf");
        // Finishing the documents screen returns to search for the next button.
        documents.finish();
        host.settle();

        topic.findViewById(R.id.img_playvideo).performClick();
        Activity videos = host.settle();
        assertThat(videos, instanceOf(ShowSearchItemsActivity.class));
        RecyclerView list = videos.findViewById(R.id.rcvContent);
        // Videos appear in the order the backend lists them.
        assertEquals("Inserting into a BST", text(list.getChildAt(0), R.id.tv_tittle));
        assertEquals("Deleting from a BST", text(list.getChildAt(1), R.id.tv_tittle));

        videos.onBackPressed();
        host.settle();
        topic.findViewById(R.id.img_flashcard).performClick();
        Activity deck = host.settle();
        assertThat(deck, instanceOf(FlashCardsActvity.class));
        // The deck of three cards is passed to the screen as JSON in an extra that holds the card
        // page URLs.
        assertEquals(3, deck.getIntent().getIntExtra("DeckSize", 0));
        assertEquals("Search", deck.getIntent().getStringExtra("fromClick"));
        assertThat(deck.getIntent().getStringExtra("deckResponse"), containsString("/cards/DS-2-3-3.html"));
        // Finds the first served request for card 1 and checks that it was answered with 200;
        // get() throws if the card was never requested.
        assertEquals(200, backend.getAllServeEvents().stream().filter(event -> event.getRequest().getUrl().equals("/cards/DS-2-3-1.html"))
                .findFirst().get().getResponse().getStatus());
    }

    @Test
    public void aContentItemIsBookmarkedAndUnbookmarkedFromTheSearchedVideos() {
        RecyclerView results = search(openSearch(), "binary");
        results.getChildAt(0).findViewById(R.id.img_playvideo).performClick();
        Activity videos = host.settle();
        RecyclerView list = videos.findViewById(R.id.rcvContent);

        // iv_unbookmark is shown on a video that is not bookmarked; tapping it adds the bookmark
        // and swaps the icons.
        list.getChildAt(0).findViewById(R.id.iv_unbookmark).performClick();
        host.settle();
        assertEquals("Added to your bookmarks", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.iv_bookmark).getVisibility());
        // The multipart body is matched on its raw text: a blank CRLF line followed by the value
        // finds content id 811 and the type learning_content.
        backend.verify(postRequestedFor(urlEqualTo("/v2/addBookmark")).withRequestBody(containing("\r\n\r\n811\r\n"))
                .withRequestBody(containing("\r\n\r\nlearning_content\r\n")));

        // The second video starts bookmarked, so tapping iv_bookmark removes content 812.
        list.getChildAt(1).findViewById(R.id.iv_bookmark).performClick();
        host.settle();
        assertEquals("Removed from your bookmarks", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.iv_unbookmark).getVisibility());
        backend.verify(postRequestedFor(urlEqualTo("/v2/deleteBookmark")).withRequestBody(containing("\r\n\r\n812\r\n")));

        // the videos opened again and the bookmarks of their subject keep both
        videos.finish();
        host.settle();
        // The still-open search's results are reused to open the videos again.
        results.getChildAt(0).findViewById(R.id.img_playvideo).performClick();
        list = host.settle().findViewById(R.id.rcvContent);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.iv_bookmark).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.iv_unbookmark).getVisibility());
        // Bookmarks screen at index 1; only the first video remains there.
        RecyclerView bookmarked = BookmarksActivityTest.bookmarks(host, 1).findViewById(R.id.rcvLearningContent);
        assertEquals(1, bookmarked.getAdapter().getItemCount());
        assertEquals("Inserting into a BST", text(bookmarked.getChildAt(0), R.id.tv_tittle));
    }

    @Test
    public void aFailedDownloadOrContentShowsWhyAndTheDownloadIsTriedAgainNextVisit() {
        // A reset connection makes the topic download fail, which shows "Error Loading Data....".
        backend.stubFor(get(urlPathEqualTo("/dashboard/v2/getSearchData")).atPriority(1)
                .willReturn(aResponse().withFault(Fault.CONNECTION_RESET_BY_PEER)));
        Activity activity = openSearch();
        assertThat(AppHost.dialogTexts(), containsString("Error Loading Data...."));

        // Because the failed download is not kept, the next visit requests it again; HTTP 200 with
        // status 500 in the body shows the server's message.
        backend.stubFor(get(urlPathEqualTo("/dashboard/v2/getSearchData")).atPriority(1)
                .willReturn(okJson("{\"status\": \"500\", \"message\": \"The search is being rebuilt\"}")));
        activity.findViewById(R.id.imgBack).performClick();
        host.settle().findViewById(R.id.layoutSearch).performClick();
        host.settle();
        assertThat(AppHost.dialogTexts(), containsString("The search is being rebuilt"));

        // A topic content reply with status 404 shows its message; the videos screen is launched
        // directly for DS-2-4.
        backend.stubFor(get(urlPathEqualTo("/dashboard/v2/getSearchedTopicContent")).atPriority(1)
                .willReturn(okJson("{\"status\": \"404\", \"message\": \"No videos for this topic yet\"}")));
        host.launch(new Intent(RuntimeEnvironment.getApplication(), ShowSearchItemsActivity.class)
                .putExtra("type", "video").putExtra("code", "DS-2-4"));
        assertThat(AppHost.dialogTexts(), containsString("No videos for this topic yet"));
    }
}
