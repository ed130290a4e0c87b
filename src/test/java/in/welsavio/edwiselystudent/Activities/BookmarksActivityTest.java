/*
 * Drives the bookmarks screen, and the dashboard and study tab that add or remove bookmarks,
 * against a local HTTP backend through one AppHost. The host launches activities, and its settle
 * runs pending work and returns the activity now in front. Each test logs the student in, then
 * clicks views and settles before it asserts. The backend's recorded requests are checked to pin
 * the ids and types that were sent. Several tests reopen a screen after a change, so each addition
 * or removal must show up when the data is fetched again.
 */
package in.welsavio.edwiselystudent.Activities;

import static com.github.tomakehurst.wiremock.client.WireMock.aResponse;
import static com.github.tomakehurst.wiremock.client.WireMock.containing;
import static com.github.tomakehurst.wiremock.client.WireMock.equalTo;
import static com.github.tomakehurst.wiremock.client.WireMock.getRequestedFor;
import static com.github.tomakehurst.wiremock.client.WireMock.post;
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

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

/**
 * The student's bookmarks: kept from the dashboard and the study tab, listed by subject and section, opened and
 * removed. Nothing in the app starts BookmarksActivity, so these tests start it as its code expects (no extras).
 */
@RunWith(RobolectricTestRunner.class)
public class BookmarksActivityTest {

    /**
     * The server started for each test. It is kept to verify requests and to add stubs such as the
     * failing addBookmark one.
     */
    private WireMockServer backend;
    /**
     * A new AppHost for each test; launch and settle on it return the activity now in front.
     */
    private AppHost host;

    /** The student of the stand-in (stubs/backend) has logged in. */
    @Before
    public void loggedIn() {
        backend = Backend.start();
        host = new AppHost();
        // Runs before each test, so every screen below is opened as this logged-in student.
        Backend.loggedInWith("Bearer token-21CS001");
    }

    private Activity open() {
        return bookmarks(host, 0);
    }

    /** The bookmarks opened on the subject at the position in the subject list (0 Engineering Physics, 1 Data Structures). */
    public static Activity bookmarks(AppHost host, int subject) {
        // Launched with no extras. Position 0 needs no pick, because the screen opens on
        // Engineering Physics, as the first test's subject check shows.
        Activity bookmarks = host.launch(new Intent(RuntimeEnvironment.getApplication(), BookmarksActivity.class));
        if (subject > 0) {
            pick(host, bookmarks, subject);
        }
        return bookmarks;
    }

    /**
     * Opens the subject picker by tapping tv_subject, finds it as the DialogFragment tagged
     * "Dialog", and taps the row at position subject. A settle after each tap lets the dialog show
     * and then lets the screen reload for the new subject.
     */
    private static void pick(AppHost host, Activity bookmarks, int subject) {
        bookmarks.findViewById(R.id.tv_subject).performClick();
        host.settle();
        // The cast throws ClassCastException unless bookmarks is a BookmarksActivity, so pick only
        // works on that screen.
        DialogFragment picker = (DialogFragment) ((BookmarksActivity) bookmarks).getSupportFragmentManager().findFragmentByTag("Dialog");
        ((RecyclerView) picker.getView().findViewById(R.id.rcvList)).getChildAt(subject).findViewById(R.id.relative).performClick();
        host.settle();
    }

    private static RecyclerView list(Activity activity, int id) {
        return activity.findViewById(id);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void theBookmarksOfASubjectAreShownBySectionAndAnotherSubjectIsPicked() {
        Activity bookmarks = open();
        assertEquals("Engineering Physics", text(bookmarks.getWindow().getDecorView(), R.id.tv_subject));
        assertEquals("What is the SI unit of force?", text(list(bookmarks, R.id.rcvQuestionsOftheDay).getChildAt(0), R.id.tvUnitName));
        assertEquals("Work and energy", text(list(bookmarks, R.id.rcvTopicOftheDay).getChildAt(1), R.id.tvUnitName));
        assertEquals("Newton's laws of motion", text(list(bookmarks, R.id.rcvDecks).getChildAt(0), R.id.tvUnitName));
        // Four learning contents: the first three and the link to all of them.
        assertEquals(3, list(bookmarks, R.id.rcvLearningContent).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, bookmarks.findViewById(R.id.tv_lcMore).getVisibility());
        assertEquals(View.VISIBLE, bookmarks.findViewById(R.id.tv_decksMore).getVisibility());
        assertEquals(View.VISIBLE, bookmarks.findViewById(R.id.ll_questions).getVisibility());
        // With bookmarks present, the empty-state text is GONE.
        assertEquals(View.GONE, bookmarks.findViewById(R.id.tvEmptyBookmarks).getVisibility());

        pick(host, bookmarks, 1);

        // the one bookmark of Data Structures: a video that the search's data marks bookmarked
        assertEquals("Data Structures", text(bookmarks.getWindow().getDecorView(), R.id.tv_subject));
        assertEquals("Deleting from a BST", text(list(bookmarks, R.id.rcvLearningContent).getChildAt(0), R.id.tv_tittle));
        assertEquals(View.GONE, bookmarks.findViewById(R.id.ll_decks).getVisibility());
        // Switching subject fetches again, with subject_id 42 for the picker's second row.
        backend.verify(getRequestedFor(urlPathEqualTo("/v2/getBookmarkedContent")).withQueryParam("subject_id", equalTo("42")));
    }

    @Test
    public void aBookmarkedDocumentQuestionsAndDeckOpen() {
        Activity bookmarks = open();

        // Opening the first document hands off to ContentViewersTest, which checks that the PDF is
        // served from that path and goes back to the bookmarks.
        list(bookmarks, R.id.rcvLearningContent).getChildAt(0).findViewById(R.id.tv_tittle).performClick();
        ContentViewersTest.showsTheServedPdfAndGoesBack(host, backend, "/docs/laws-of-motion.pdf");

        bookmarks.findViewById(R.id.tv_questionsMore).performClick();
        // The intent is read from the started-activities queue and no settle follows, so only its
        // target and extras are checked: id 41 and testORresult "MyBookmarks".
        Intent questions = shadowOf(bookmarks).getNextStartedActivity();
        assertEquals(TakeTestActvtyWeb.class.getName(), questions.getComponent().getClassName());
        assertEquals(41L, questions.getLongExtra("id", 0));
        assertEquals("MyBookmarks", questions.getStringExtra("testORresult"));

        list(bookmarks, R.id.rcvDecks).getChildAt(0).findViewById(R.id.tvUnitName).performClick();
        // The deck opens as FlashCardsActvity, with DeckSize 2 and fromClick "My Bookmarks" in its
        // intent, after the backend was asked for the items of deck 501.
        Activity deck = host.settle();
        assertThat(deck, instanceOf(FlashCardsActvity.class));
        assertEquals(2, deck.getIntent().getIntExtra("DeckSize", 0));
        assertEquals("My Bookmarks", deck.getIntent().getStringExtra("fromClick"));
        backend.verify(getRequestedFor(urlPathEqualTo("/v2/deckItems")).withQueryParam("deck_id", equalTo("501")));
    }

    /** The card of the given page of the question-of-the-day screen. */
    private static View card(Activity cards, int page) {
        // Asks the pager's adapter for the fragment at page and returns that fragment's view, so a
        // card can be read by its page number.
        ViewPager pager = cards.findViewById(R.id.pager);
        return ((Fragment) pager.getAdapter().instantiateItem(pager, page)).getView();
    }

    @Test
    public void aQuestionOrTopicOfTheDayOpensOnItsCard() {
        Activity bookmarks = open();
        // The second question in the list opens the card screen already on its page, 2 of 2.
        list(bookmarks, R.id.rcvQuestionsOftheDay).getChildAt(1).findViewById(R.id.tvUnitName).performClick();
        Activity cards = host.settle();

        assertThat(cards, instanceOf(QuesOfTodayActvity.class));
        assertEquals("2 of 2", text(cards.getWindow().getDecorView(), R.id.tv_number));
        assertEquals("Which quantity does an elastic collision conserve?", text(card(cards, 1), R.id.tv_question));
        assertEquals("Kinetic energy", text(card(cards, 1), R.id.tvAnswer));
        // The solution view stays GONE on this card.
        assertEquals(View.GONE, card(cards, 1).findViewById(R.id.tvSolution).getVisibility());
        // tv_back moves one page back, to 1 of 2, where the answer is Newton.
        cards.findViewById(R.id.tv_back).performClick();
        host.settle();
        assertEquals("1 of 2", text(cards.getWindow().getDecorView(), R.id.tv_number));
        assertEquals("Newton", text(card(cards, 0), R.id.tvAnswer));

        // Closing the card closes the list it came through too.
        cards.findViewById(R.id.tv_close).performClick();
        assertEquals(bookmarks, host.settle());

        list(bookmarks, R.id.rcvTopicOftheDay).getChildAt(0).findViewById(R.id.tvUnitName).performClick();
        Activity topic = host.settle();
        assertEquals("Newton's laws of motion", text(topic.getWindow().getDecorView(), R.id.tv_header));
        // On the topic card, read more opens a deck, which is fetched by deck_code PHY-1-1.
        card(topic, 0).findViewById(R.id.tv_readMore).performClick();
        Activity deck = host.settle();
        assertThat(deck, instanceOf(FlashCardsActvity.class));
        backend.verify(getRequestedFor(urlPathEqualTo("/v2/getDeckData")).withQueryParam("deck_code", equalTo("PHY-1-1")));
    }

    @Test
    public void viewMoreListsEveryDeckOrContentAndAnUnbookmarkedItemLeavesItsList() {
        Activity bookmarks = open();
        bookmarks.findViewById(R.id.tv_decksMore).performClick();
        Activity decks = host.settle();
        assertThat(decks, instanceOf(BookmarksActivityDetail.class));
        // The detail screen uses the id rcvDecks for its list; row 3 holds the fourth deck.
        assertEquals("Momentum and collisions", text(list(decks, R.id.rcvDecks).getChildAt(3), R.id.tvUnitName));
        decks.onBackPressed();
        host.settle();

        // Unbookmarking the second deck removes it from the list, and position 1 then shows
        // Friction, with the toast "Removed from Bookmarks".
        list(bookmarks, R.id.rcvDecks).getChildAt(1).findViewById(R.id.iv_unbookmark).performClick();
        host.settle();
        assertEquals("Removed from Bookmarks", ShadowToast.getTextOfLatestToast());
        assertEquals("Friction", text(list(bookmarks, R.id.rcvDecks).getChildAt(1), R.id.tvUnitName));

        // four documents of the data and the study tab's bookmarked video
        bookmarks.findViewById(R.id.tv_lcMore).performClick();
        Activity all = host.settle();
        assertThat(all, instanceOf(BookmarksActivityDetail.class));
        assertEquals(5, list(all, R.id.rcvDecks).getAdapter().getItemCount());
        // In this list, a row's iv_bookmark removes the item. The count drops from 5 to 4, and
        // Energy explained moves to the top.
        list(all, R.id.rcvDecks).getChildAt(0).findViewById(R.id.iv_bookmark).performClick();
        host.settle();
        assertEquals(4, list(all, R.id.rcvDecks).getAdapter().getItemCount());
        assertEquals("Energy explained", text(list(all, R.id.rcvDecks).getChildAt(0), R.id.tv_tittle));
        // The delete is sent as a multipart body, so each value is matched between a blank line
        // and a CRLF: id 701 and type learning_content.
        backend.verify(postRequestedFor(urlEqualTo("/v2/deleteBookmark")).withRequestBody(containing("\r\n\r\n701\r\n"))
                .withRequestBody(containing("\r\n\r\nlearning_content\r\n")));

        // both stay removed when the bookmarks open again
        all.finish();
        host.settle();
        bookmarks.finish();
        host.settle();
        // A new bookmarks screen fetches again, so both removals must already be stored on the
        // server side.
        bookmarks = open();
        assertEquals("Friction", text(list(bookmarks, R.id.rcvDecks).getChildAt(1), R.id.tvUnitName));
        assertEquals("Energy explained", text(list(bookmarks, R.id.rcvLearningContent).getChildAt(0), R.id.tv_tittle));
    }

    @Test
    public void aDocumentIsBookmarkedAndUnbookmarkedAmongAllOfAUnitsDocuments() {
        // Opens the study tab and its view-all list of documents; settle returns the activity that
        // holds that list.
        StudyTabTest.openStudyTab(host).findViewById(R.id.tv_docs_view_all).performClick();
        RecyclerView list = host.settle().findViewById(R.id.rcvContent);

        // Row 1's iv_bookmark marks a kept document, and tapping it removes the bookmark. Row 3's
        // iv_unbookmark later adds one, after which its iv_bookmark shows.
        list.getChildAt(1).findViewById(R.id.iv_bookmark).performClick();
        host.settle();
        assertEquals("Removed from your bookmarks", ShadowToast.getTextOfLatestToast());
        // Position 3 is scrolled to and settled so its holder is bound. It is then read by adapter
        // position, because a child index need not match an adapter position after a scroll.
        list.scrollToPosition(3);
        host.settle();
        list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.iv_unbookmark).performClick();
        host.settle();
        assertEquals("Added to your bookmarks", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.iv_bookmark).getVisibility());
        // addBookmark for 504 and deleteBookmark for 502 are also multipart, so each is matched by
        // its value alone.
        backend.verify(postRequestedFor(urlEqualTo("/v2/addBookmark")).withRequestBody(containing("\r\n\r\n504\r\n")));
        backend.verify(postRequestedFor(urlEqualTo("/v2/deleteBookmark")).withRequestBody(containing("\r\n\r\n502\r\n")));

        // the unit's documents fetched again keep both
        StudyTabTest.openStudyTab(host).findViewById(R.id.tv_docs_view_all).performClick();
        list = host.settle().findViewById(R.id.rcvContent);
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.iv_unbookmark).getVisibility());
        list.scrollToPosition(3);
        host.settle();
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.iv_bookmark).getVisibility());
    }

    @Test
    public void aDeckIsBookmarkedAndAContentUnbookmarkedFromTheStudyTab() {
        View tab = StudyTabTest.openStudyTab(host);
        RecyclerView decks = tab.findViewById(R.id.rcvFlashMemory);
        RecyclerView content = tab.findViewById(R.id.rcvLearningContent);

        // vParentBookmark on the first deck bookmarks it. This request is form-encoded,
        // id=701&type=decks, unlike the multipart requests of the content lists.
        decks.getChildAt(0).findViewById(R.id.vParentBookmark).performClick();
        host.settle();
        assertThat(AppHost.dialogTexts(), containsString("Bookmarked"));
        // The kept state is read back through the resource id the bookmark drawable was created
        // from.
        assertEquals(R.drawable.ic_continue_bookmark_selected,
                shadowOf(((ImageView) decks.getChildAt(0).findViewById(R.id.imgBookmark)).getDrawable()).getCreatedFromResId());
        backend.verify(postRequestedFor(urlEqualTo("/v2/addBookmark")).withRequestBody(equalTo("id=701&type=decks")));

        content.getChildAt(1).findViewById(R.id.iv_bookmark).performClick();
        host.settle();
        assertEquals("Removed from your bookmarks", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, content.getChildAt(1).findViewById(R.id.iv_unbookmark).getVisibility());
        backend.verify(postRequestedFor(urlEqualTo("/v2/deleteBookmark")).withRequestBody(containing("\r\n\r\n502\r\n"))
                .withRequestBody(containing("\r\n\r\nlearning_content\r\n")));

        // the study tab opened again shows both as kept
        tab = StudyTabTest.openStudyTab(host);
        // Reopened, the tab's first deck still uses the selected bookmark drawable, and content
        // row 1 still shows iv_unbookmark.
        assertEquals(R.drawable.ic_continue_bookmark_selected, shadowOf(((ImageView) ((RecyclerView) tab.findViewById(R.id.rcvFlashMemory))
                .getChildAt(0).findViewById(R.id.imgBookmark)).getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, ((RecyclerView) tab.findViewById(R.id.rcvLearningContent)).getChildAt(1).findViewById(R.id.iv_unbookmark).getVisibility());
    }

    @Test
    public void theTopicOfTheDayIsBookmarkedFromTheDashboardOnlyWhenTheServerTakesIt() {
        Activity home = host.launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        // atPriority(1) makes this fault stub win over the other addBookmark stubs, so the first
        // tap's request has its connection reset.
        backend.stubFor(post(urlEqualTo("/v2/addBookmark")).atPriority(1).willReturn(aResponse().withFault(Fault.CONNECTION_RESET_BY_PEER)));
        home.findViewById(R.id.imgtod_Bookmark).performClick();
        host.settle();
        // Backend.start runs again before the second tap, which then gets the Bookmarked dialog.
        // Since that tap adds rather than removes, the failed first tap left the topic
        // unbookmarked.
        Backend.start();

        home.findViewById(R.id.imgtod_Bookmark).performClick();
        host.settle();
        assertThat(AppHost.dialogTexts(), containsString("Bookmarked"));
        backend.verify(postRequestedFor(urlEqualTo("/v2/addBookmark")).withRequestBody(equalTo("id=DS-2-3&type=topicoftheday")));

        // the dashboard opened again and the bookmarks of the topic's subject show it
        home = host.launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        // The button's tag is the topic id, three underscores, and then 1 when bookmarked; the
        // later DS-2-3___0 check shows 0 when not.
        assertEquals("DS-2-3___1", home.findViewById(R.id.imgtod_Bookmark).getTag());
        // Picker position 1 is Data Structures, the subject of topic DS-2-3, whose bookmarks now
        // list Binary search trees.
        Activity bookmarks = bookmarks(host, 1);
        assertEquals("Binary search trees", text(list(bookmarks, R.id.rcvTopicOftheDay).getChildAt(0), R.id.tvUnitName));
        bookmarks.finish();
        host.settle();

        home.findViewById(R.id.imgtod_Bookmark).performClick();
        host.settle();
        // Tapping again removes the bookmark, sent to deleteBookmark with the same form body.
        assertThat(AppHost.dialogTexts(), containsString("Unbookmarked"));
        backend.verify(postRequestedFor(urlEqualTo("/v2/deleteBookmark")).withRequestBody(equalTo("id=DS-2-3&type=topicoftheday")));
        home = host.launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        assertEquals("DS-2-3___0", home.findViewById(R.id.imgtod_Bookmark).getTag());
    }
}
