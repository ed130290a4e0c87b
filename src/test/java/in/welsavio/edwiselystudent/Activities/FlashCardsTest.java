/*
 * Drives the flash-card screens end to end under Robolectric against a WireMock backend. Each test
 * logs in, opens the study tab through StudyTabTest, taps a deck and reads the card counter and
 * the pager position. openDeck and swipeTo both finish with host.settle(), so the caller always
 * reads the screen that the tap or swipe left in front. Requests are checked on the backend by
 * exact URL and body, and dialogs and toasts are checked through AppHost and Robolectric shadows.
 */
package in.welsavio.edwiselystudent.Activities;

import static com.github.tomakehurst.wiremock.client.WireMock.aResponse;
import static com.github.tomakehurst.wiremock.client.WireMock.equalTo;
import static com.github.tomakehurst.wiremock.client.WireMock.get;
import static com.github.tomakehurst.wiremock.client.WireMock.getRequestedFor;
import static com.github.tomakehurst.wiremock.client.WireMock.okJson;
import static com.github.tomakehurst.wiremock.client.WireMock.postRequestedFor;
import static com.github.tomakehurst.wiremock.client.WireMock.urlEqualTo;
import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.instanceOf;
import static org.hamcrest.CoreMatchers.not;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.tomakehurst.wiremock.WireMockServer;
import com.github.tomakehurst.wiremock.http.Fault;

import in.welsavio.edwiselystudent.AppHost;
import in.welsavio.edwiselystudent.Backend;
import in.welsavio.edwiselystudent.Fragments.FlashCardsFragment;
import in.welsavio.edwiselystudent.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Flash cards: a unit's decks studied card by card, a concept marked completed, the dashboard's recommended decks. */
@RunWith(RobolectricTestRunner.class)
public class FlashCardsTest {

    private WireMockServer backend;
    /**
     * Launches activities and runs pending work. Its settle() returns the activity now in front,
     * which is how each step learns which screen a tap opened.
     */
    private AppHost host;

    /** The student of the stand-in (stubs/backend) has logged in. */
    @Before
    public void loggedIn() {
        backend = Backend.start();
        host = new AppHost();
        // The token set here is the one other tests expect in the Authorization header and in the
        // web-test URLs.
        Backend.loggedInWith("Bearer token-21CS001");
    }

    /**
     * Reads a view's text by id. It throws if the id is absent from the screen or the view is not
     * a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the title of the deck at the position in the study tab's deck list. */
    private Activity openDeck(View studyTab, int position) {
        RecyclerView decks = studyTab.findViewById(R.id.rcvFlashMemory);
        // Scrolling and settling first lets the RecyclerView bind the row.
        // findViewHolderForAdapterPosition returns null for a position that has not been laid out,
        // and the click on the next line would then fail.
        decks.scrollToPosition(position);
        host.settle();
        decks.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_title).performClick();
        return host.settle();
    }

    private Activity swipeTo(Activity cards, int card) {
        ((ViewPager) cards.findViewById(R.id.pager)).setCurrentItem(card);
        // Settling lets the page change reach the counter before the caller reads tv_number.
        host.settle();
        return cards;
    }

    @Test
    public void aDeckIsStudiedCardByCardAndOpensAgainAtTheCardLeft() {
        View tab = StudyTabTest.openStudyTab(host);
        Activity cards = openDeck(tab, 0);
        assertThat(cards, instanceOf(FlashCardsActvity.class));
        // Deck 701 has three cards. The counter reads the current position plus one over the
        // count, so index 0 shows 1 of 3 and index 2 shows 3 of 3.
        assertEquals("1 of 3", text(cards, R.id.tv_number));
        backend.verify(getRequestedFor(urlEqualTo("/v2/deckItems?deck_id=701")));
        backend.verify(getRequestedFor(urlEqualTo("/cards/9101.html")));
        // The card's HTML is fetched as its own request, while the WebView itself loads
        // FlashCardsFragment.CS_FILE and not the card URL.
        assertEquals(FlashCardsFragment.CS_FILE, shadowOf((WebView) cards.findViewById(R.id.webView)).getLastLoadedUrl());

        assertEquals("3 of 3", text(swipeTo(cards, 2), R.id.tv_number));
        backend.verify(getRequestedFor(urlEqualTo("/cards/9103.html")));
        cards.findViewById(R.id.tv_close).performClick();
        assertThat(host.settle(), instanceOf(HomeActivity.class));

        // Reopening the same deck lands on index 2, so the card left is kept across closing the
        // screen.
        Activity again = openDeck(tab, 0);
        assertEquals("3 of 3", text(again, R.id.tv_number));
        assertEquals(2, ((ViewPager) again.findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void pastPapersAlwaysOpenAtTheirFirstCard() {
        View tab = StudyTabTest.openStudyTab(host);
        // Position 2 in the deck list is a past-paper deck, which is fetched from getPQP rather
        // than deckItems.
        Activity papers = openDeck(tab, 2);
        assertEquals("1 of 2", text(papers, R.id.tv_number));
        backend.verify(getRequestedFor(urlEqualTo("/v2/getPQP?deck_id=703")));
        assertEquals("2 of 2", text(swipeTo(papers, 1), R.id.tv_number));
        papers.findViewById(R.id.tv_close).performClick();
        host.settle();

        // Unlike a normal deck, the past paper opens again at 1 of 2 even though it was left on
        // its second card.
        assertEquals("1 of 2", text(openDeck(tab, 2), R.id.tv_number));
    }

    @Test
    public void anEmptyDeckAndACardThatCannotBeFetchedAreReported() {
        // Deck 701 now returns an empty data array. Opening it leaves HomeActivity in front and
        // shows the best_content message instead of a cards screen.
        backend.stubFor(get(urlEqualTo("/v2/deckItems?deck_id=701")).atPriority(1)
                .willReturn(okJson("{\"status\":\"200\",\"message\":\"Successfully fetched the data\",\"data\":[]}")));
        // Card 9201 fails with a reset connection. The deck still opens showing its count, and the
        // error_loading_data dialog reports the failed fetch.
        backend.stubFor(get(urlEqualTo("/cards/9201.html")).atPriority(1).willReturn(aResponse().withFault(Fault.CONNECTION_RESET_BY_PEER)));
        View tab = StudyTabTest.openStudyTab(host);

        Activity shown = openDeck(tab, 0);
        assertThat(shown, instanceOf(HomeActivity.class));
        assertThat(AppHost.dialogTexts(), containsString(shown.getString(R.string.best_content)));

        Activity cards = openDeck(tab, 1);
        assertEquals("1 of 2", text(cards, R.id.tv_number));
        assertThat(AppHost.dialogTexts(), containsString(cards.getString(R.string.error_loading_data)));
    }

    @Test
    public void aConceptStudiedForAMinuteInExamPrepIsMarkedCompleted() {
        StudyTabTest.openStudyTab(host).findViewById(R.id.tvExamPrep).performClick();
        Activity path = host.settle();
        ((RecyclerView) path.findViewById(R.id.recyclerViewHome)).getChildAt(0).performClick();
        Activity cards = host.settle();
        // Opened from exam prep, the close button reads Read More. Tapping it opens the concept's
        // one-card summary, whose button reads Close.
        assertEquals("Read More", text(cards, R.id.tv_close));
        assertEquals("1 of 2", text(cards, R.id.tv_number));

        cards.findViewById(R.id.tv_close).performClick();
        Activity summary = host.settle();
        assertEquals("Close", text(summary, R.id.tv_close));
        assertEquals("1 of 1", text(summary, R.id.tv_number));
        // a minute of reading passes: the screen times it with the JVM's clock, which Robolectric does not move
        ((FlashCardsActvity) cards).openingTime -= 60_000;
        summary.findViewById(R.id.tv_close).performClick();
        host.settle();

        // Tapping YES on the completion prompt posts the subject, the topic code and
        // marked_completed=1 as a form body. It then returns to EndExamLearningPathActivity and
        // shows a toast.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertThat(AppHost.texts(prompt.getWindow().getDecorView()), containsString("Do you want to mark it as completed?"));
        prompt.findViewById(R.id.txt_CustomAlert_YES).performClick();
        assertThat(host.settle(), instanceOf(EndExamLearningPathActivity.class));
        backend.verify(postRequestedFor(urlEqualTo("/v2/updateEndExamLearningPath"))
                .withRequestBody(equalTo("subject_id=41&topic_code=PHY-1-1&marked_completed=1")));
        assertEquals("Marked as completed", ShadowToast.getTextOfLatestToast());

        // the path reloaded leaves the completed topic out, and so does the path opened again
        assertThat(AppHost.texts(path.findViewById(R.id.recyclerViewHome)), not(containsString("Newton's laws")));
        // Finishing the path and opening it again from the study tab checks that a freshly opened
        // path also leaves the completed topic out, and still lists Optics.
        path.finish();
        host.settle();
        StudyTabTest.openStudyTab(host).findViewById(R.id.tvExamPrep).performClick();
        String shown = AppHost.texts(host.settle().findViewById(R.id.recyclerViewHome));
        assertThat(shown, containsString("Optics"));
        assertThat(shown, not(containsString("Newton's laws")));
    }

    @Test
    public void aRecommendedDeckOnTheDashboardIsStudiedCardByCard() {
        // The dashboard is launched directly. rlTopic1 opens RecFlashCardsActvity on a three-card
        // deck whose first card is 9101.
        Activity home = host.launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        home.findViewById(R.id.rlTopic1).performClick();
        Activity cards = host.settle();

        assertThat(cards, instanceOf(RecFlashCardsActvity.class));
        assertEquals("1 of 3", text(cards, R.id.tv_number));
        backend.verify(getRequestedFor(urlEqualTo("/cards/9101.html")));
        assertEquals("2 of 3", text(swipeTo(cards, 1), R.id.tv_number));
        cards.findViewById(R.id.tv_close).performClick();
        assertThat(host.settle(), instanceOf(HomeActivity.class));
    }
}
