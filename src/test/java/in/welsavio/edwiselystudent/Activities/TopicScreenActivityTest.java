/*
 * Robolectric tests reach a topic screen as a student does: open() launches home, taps the search
 * bar, types text, taps the first result's name and returns the settled activity. Each test then
 * checks the screen's lists against requests recorded by a WireMock server, and the intents its
 * taps start, read one at a time from the activity's shadow. Bookmarking is checked through the
 * bookmarks screen between the two taps. Searches for "heaps" and "stacks" cover a topic with only
 * decks and a topic with nothing.
 */
package in.welsavio.edwiselystudent.Activities;

import static com.github.tomakehurst.wiremock.client.WireMock.containing;
import static com.github.tomakehurst.wiremock.client.WireMock.equalTo;
import static com.github.tomakehurst.wiremock.client.WireMock.getRequestedFor;
import static com.github.tomakehurst.wiremock.client.WireMock.postRequestedFor;
import static com.github.tomakehurst.wiremock.client.WireMock.urlEqualTo;
import static com.github.tomakehurst.wiremock.client.WireMock.urlPathEqualTo;
import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.instanceOf;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.tomakehurst.wiremock.WireMockServer;

import in.welsavio.edwiselystudent.AppHost;
import in.welsavio.edwiselystudent.Backend;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Utils.Common_Functions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A topic's screen: its documents, decks and practice test, what each opens, and its decks' bookmarks. */
@RunWith(RobolectricTestRunner.class)
public class TopicScreenActivityTest {

    private WireMockServer backend;
    private AppHost host;

    /** The student of the stand-in (stubs/backend) has logged in. */
    @Before
    public void loggedIn() {
        backend = Backend.start();
        host = new AppHost();
        Backend.loggedInWith("Bearer token-21CS001");
    }

    /** The dashboard's search, the text typed, then the first result's name: its topic screen. */
    private Activity open(String text) {
        host.launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).findViewById(R.id.layoutSearch).performClick();
        Activity search = host.settle();
        ((EditText) search.findViewById(R.id.editSearch)).setText(text);
        // Settling after typing lets the search answer arrive, so the first result row exists
        // before it is tapped.
        host.settle();
        row(search, R.id.recyclerviewSearch, 0).findViewById(R.id.tv_searchName).performClick();
        return host.settle();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * getChildAt counts laid-out children, not adapter positions, so it matches a position only
     * while the list is unscrolled from the top.
     */
    private static View row(Activity activity, int list, int position) {
        return ((RecyclerView) activity.findViewById(list)).getChildAt(position);
    }

    @Test
    public void aSearchedTopicShowsItsDocumentsAndDecksAndADeckOpens() {
        Activity topic = open("search tree");

        assertThat(topic, instanceOf(TopicScreenActivity.class));
        assertEquals("Binary search trees", text(topic.getWindow().getDecorView(), R.id.tv_subject));
        // The documents list holds five items while only the first is checked by name, and its
        // "view all" link shows.
        assertEquals(5, ((RecyclerView) topic.findViewById(R.id.rcvLearningContent)).getAdapter().getItemCount());
        assertEquals("BST notes", text(row(topic, R.id.rcvLearningContent, 0), R.id.tv_tittle));
        assertEquals(View.VISIBLE, topic.findViewById(R.id.tv_docs_view_all).getVisibility());
        assertEquals(View.VISIBLE, topic.findViewById(R.id.layoutYourClassroom).getVisibility());
        assertEquals("Tree traversals", text(row(topic, R.id.rcvFlashMemory, 1), R.id.tv_title));
        // The part whose whole body is GTopic lies between the blank line ending its headers and
        // the next CRLF.
        backend.verify(postRequestedFor(urlEqualTo("/v2/getTopicsContent")).withRequestBody(containing("\r\n\r\nGTopic\r\n")));

        // The first deck's title opens the flash cards with deck 601 of size 3, and the deck's
        // items are fetched by deck_id in the query.
        row(topic, R.id.rcvFlashMemory, 0).findViewById(R.id.tv_title).performClick();
        Activity deck = host.settle();
        assertThat(deck, instanceOf(FlashCardsActvity.class));
        assertEquals(3, deck.getIntent().getIntExtra("DeckSize", 0));
        assertEquals("decks", deck.getIntent().getStringExtra("type"));
        assertEquals("Topic", deck.getIntent().getStringExtra("fromClick"));
        assertEquals(601, deck.getIntent().getIntExtra("deck_id", 0));
        backend.verify(getRequestedFor(urlPathEqualTo("/v2/deckItems")).withQueryParam("deck_id", equalTo("601")));
    }

    @Test
    public void theTopicsPracticeTestDocumentsAndReportOpenForIt() {
        Activity topic = open("search tree");

        // getNextStartedActivity removes intents in start order, so each check reads the intent of
        // the tap just before it; the topic name's space is encoded as %20 in the test URL.
        topic.findViewById(R.id.llPracticeTest).performClick();
        Intent test = shadowOf(topic).getNextStartedActivity();
        assertEquals(PracticeTestWebActivity.class.getName(), test.getComponent().getClassName());
        assertThat(test.getStringExtra("URL"), containsString(
                "practiceTest?code=DS-2-3&name=Binary%20search%20trees&college_university_degree_department_id=12&semester_id=3"));
        assertEquals("12", test.getStringExtra("unit_id"));

        row(topic, R.id.rcvLearningContent, 0).findViewById(R.id.llLayout).performClick();
        ContentViewersTest.showsTheServedPdfAndGoesBack(host, backend, "/docs/bst-notes.pdf");

        topic.findViewById(R.id.tv_docs_view_all).performClick();
        Intent all = shadowOf(topic).getNextStartedActivity();
        assertEquals(ViewAllDocumentsActivity.class.getName(), all.getComponent().getClassName());
        // All the topic's documents travel as one string extra, checked only for a name absent
        // from the first row.
        assertThat(all.getStringExtra("UnitContentDocs_Sub"), containsString("BST exercises"));

        // The report button of the second deck, 602, passes its id as a string and "Concept
        // Snippet" as the origin.
        row(topic, R.id.rcvFlashMemory, 1).findViewById(R.id.vParentReport).performClick();
        Intent report = shadowOf(topic).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("602", report.getStringExtra("materialId"));
        assertEquals("Concept Snippet", report.getStringExtra("fromClick"));
    }

    @Test
    public void aDeckIsBookmarkedAndUnbookmarkedFromTheTopic() {
        Activity topic = open("search tree");
        // The form body names the deck by the MD5 of the code and topic name joined without a
        // separator, and both the add and the delete send this same body.
        String deck = "id=" + Common_Functions.MD5("DS-2-3Binary search trees") + "&type=decks";

        row(topic, R.id.rcvFlashMemory, 0).findViewById(R.id.vParentBookmark).performClick();
        host.settle();
        assertThat(AppHost.dialogTexts(), containsString("Bookmarked"));
        backend.verify(postRequestedFor(urlEqualTo("/v2/addBookmark")).withRequestBody(equalTo(deck)));
        // the bookmarks of the topic's subject list the deck while it is bookmarked
        Activity bookmarks = BookmarksActivityTest.bookmarks(host, 1);
        assertEquals("Binary search trees", text(row(bookmarks, R.id.rcvDecks, 0), R.id.tvUnitName));
        // Finishing the bookmarks screen and settling returns to the topic before the second tap
        // on the same row.
        bookmarks.finish();
        host.settle();

        row(topic, R.id.rcvFlashMemory, 0).findViewById(R.id.vParentBookmark).performClick();
        host.settle();
        assertThat(AppHost.dialogTexts(), containsString("Unbookmarked"));
        backend.verify(postRequestedFor(urlEqualTo("/v2/deleteBookmark")).withRequestBody(equalTo(deck)));
        // Once unbookmarked, the subject's bookmarks hide their decks section as GONE.
        assertEquals(View.GONE, BookmarksActivityTest.bookmarks(host, 1).findViewById(R.id.ll_decks).getVisibility());
    }

    @Test
    public void aTopicWithoutDocumentsOrTestShowsSoAndAnEmptyTopicCloses() {
        // A topic with decks but no documents or test shows the no-data text, hides the documents
        // list and the classroom block, and still lists its deck.
        Activity heaps = open("heaps");
        assertEquals(View.VISIBLE, heaps.findViewById(R.id.tvNoData).getVisibility());
        assertEquals(View.GONE, heaps.findViewById(R.id.rcvLearningContent).getVisibility());
        assertEquals(View.GONE, heaps.findViewById(R.id.layoutYourClassroom).getVisibility());
        assertEquals("Binary heaps", text(row(heaps, R.id.rcvFlashMemory, 0), R.id.tv_title));

        // The empty topic closes, and the search shows again.
        assertThat(open("stacks"), instanceOf(SearchActivity.class));
        // The toast explains why the search screen came back for the empty topic.
        assertEquals("No data found!", ShadowToast.getTextOfLatestToast());
    }
}
