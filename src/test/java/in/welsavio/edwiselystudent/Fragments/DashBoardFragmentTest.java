/*
 * Tests HomeActivity's dashboard tab against the WireMock server, with the same session setup as
 * the classroom tests. Each test launches HomeActivity through AppHost, then checks the requests
 * the app sent with backend.verify and the views it filled. Some tests rewrite the dashboard data
 * file's JSON before a launch through serveDashboardWith, so the same screen is checked with other
 * replies. Taps that open a screen are checked in one of two ways. When no settle follows, the
 * test reads the intent left in the application's started-activity queue; otherwise it takes the
 * activity that host.settle returns after AppHost has started it. Recently viewed decks are seeded
 * through Common_Functions before launch.
 */
package in.welsavio.edwiselystudent.Fragments;

import static com.github.tomakehurst.wiremock.client.WireMock.aMultipart;
import static com.github.tomakehurst.wiremock.client.WireMock.equalTo;
import static com.github.tomakehurst.wiremock.client.WireMock.get;
import static com.github.tomakehurst.wiremock.client.WireMock.getRequestedFor;
import static com.github.tomakehurst.wiremock.client.WireMock.okJson;
import static com.github.tomakehurst.wiremock.client.WireMock.postRequestedFor;
import static com.github.tomakehurst.wiremock.client.WireMock.serverError;
import static com.github.tomakehurst.wiremock.client.WireMock.urlEqualTo;
import static com.github.tomakehurst.wiremock.client.WireMock.urlPathEqualTo;
import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.instanceOf;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.tomakehurst.wiremock.WireMockServer;

import in.welsavio.edwiselystudent.Activities.DocumentsActivity;
import in.welsavio.edwiselystudent.Activities.FAQActivity;
import in.welsavio.edwiselystudent.Activities.FAQHelpActivity;
import in.welsavio.edwiselystudent.Activities.FlashCardsActvity;
import in.welsavio.edwiselystudent.Activities.Help_Activity;
import in.welsavio.edwiselystudent.Activities.HomeActivity;
import in.welsavio.edwiselystudent.Activities.PDFViewrScreenActivity;
import in.welsavio.edwiselystudent.Activities.PolicyActivity;
import in.welsavio.edwiselystudent.Activities.ProfileActivity;
import in.welsavio.edwiselystudent.Activities.RecFlashCardsActvity;
import in.welsavio.edwiselystudent.Activities.TakeTestActvtyWeb;
import in.welsavio.edwiselystudent.Activities.TermsAndConditionsActivity;
import in.welsavio.edwiselystudent.Activities.TestHistoryActivity;
import in.welsavio.edwiselystudent.Activities.VideoPlayerActivity;
import in.welsavio.edwiselystudent.Activities.YoutubeVideoPlayerActivity;
import in.welsavio.edwiselystudent.AppHost;
import in.welsavio.edwiselystudent.Backend;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Utils.Common_Functions;
import in.welsavio.edwiselystudent.pojos.DecksItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

/** The dashboard tab after login, against the backend stand-in (stubs/backend). */
@RunWith(RobolectricTestRunner.class)
public class DashBoardFragmentTest {

    /**
     * The shared WireMock server, reset to its data files by each Backend.start.
     */
    private WireMockServer backend;
    private AppHost host;

    /**
     * Same order as in the classroom tests: server reset, then a new host clearing static state,
     * then the session written.
     */
    @Before
    public void loggedIn() {
        backend = Backend.start();
        host = new AppHost();
        Backend.loggedInWith("Bearer token-21CS001");
    }

    /**
     * No tab extra is passed, unlike the classroom launch, so HomeActivity opens on the tab it
     * chooses by default.
     */
    private Activity dashboard() {
        return host.launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Pops the oldest intent that the app started and the host has not consumed. It returns null
     * when there is none, so a caller's getComponent would throw. After a settle, the host has
     * already taken the queued intents.
     */
    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The dashboard reply of the data file with some text replaced, served instead of the file. */
    private void serveDashboardWith(String from, String to) throws Exception {
        // The file is read relative to the working directory. replace changes every occurrence and
        // silently changes nothing when the text is absent, so a mismatch shows up later as a
        // failed assertion on the unchanged reply.
        String reply = new String(Files.readAllBytes(Paths.get("stubs/backend/__files/dashboard.json")), "UTF-8");
        // The stub has no priority, and each call adds a newer one on the same path. It stays
        // until the next Backend.start resets to the data files.
        backend.stubFor(get(urlPathEqualTo("/dashboard/v2/getDashboardData")).willReturn(okJson(reply.replace(from, to))));
    }

    @Test
    public void theDashboardShowsTheStudentsDayFromTheServedData() {
        Activity home = dashboard();

        // urlEqualTo matches the whole URL, including the order of the query parameters. The
        // values are the session's ids: college-degree-department 12, semester 3, section 21 and
        // temporary department 5.
        backend.verify(getRequestedFor(urlEqualTo("/dashboard/v2/getDashboardData?college_university_degree_department_id=12"
                + "&semester_id=3&section_id=21&department_id=5")));
        assertEquals("Hi, Asha Rao", text(home, R.id.tv_name));
        assertEquals("City Engineering College", text(home, R.id.tvCollegeName));
        // The earliest test not yet submitted.
        assertEquals("Mechanics weekly test", text(home, R.id.tvTitle));
        assertEquals("30 min", text(home, R.id.tv_Elapse_Time));
        // The trailing space is part of the text the app sets.
        assertEquals("20 Q ", text(home, R.id.tv_Question_Count));
        // Its date (2030-01-01 in the data file) is not today.
        assertEquals("01 Jan 10:00 AM", text(home, R.id.tv_Test_Created_Time));
        assertEquals(home.getString(R.string.headerSubtitle), text(home, R.id.tv_Greeting));
        assertEquals("Binary search trees", text(home, R.id.tv_TopicSubtitle));
        assertEquals("Data Structures", text(home, R.id.tv_TopicLabel));
        assertTrue(home.findViewById(R.id.readmoreLink).isShown());

        // Recommendations are asked for the subjects of the student's semester and section.
        backend.verify(postRequestedFor(urlEqualTo("/v2/recommendDecks"))
                .withRequestBodyPart(aMultipart("subject_id").withBody(equalTo("41,42")).build())
                .withRequestBodyPart(aMultipart("section_id").withBody(equalTo("21")).build()));
        // The recommended decks are in the first child that the app adds to linear_layout_details.
        RecyclerView recommended = ((ViewGroup) home.findViewById(R.id.linear_layout_details)).getChildAt(0).findViewById(R.id.recycler_view);
        assertEquals(2, recommended.getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) home.findViewById(R.id.rcvClassWise)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) home.findViewById(R.id.rvBrowseCoursers)).getAdapter().getItemCount());
    }

    @Test
    public void theTestCardGoesWhenEveryTestIsSubmittedAndEverySectionWhenTheReplyFails() throws Exception {
        // Turning every "submitted": 0 into 1 leaves no pending test. The greeting then switches
        // to resume_back and the test card hides, while the topic of the day stays.
        serveDashboardWith("\"submitted\": 0", "\"submitted\": 1");
        Activity home = dashboard();
        assertEquals(home.getString(R.string.resume_back), text(home, R.id.tv_Greeting));
        assertFalse(home.findViewById(R.id.layout_testknowloedge).isShown());
        assertTrue(home.findViewById(R.id.layoutTopicOfDay).isShown());

        // Added after the rewritten reply, this stub is matched for the second launch. Its HTTP
        // 500 hides every section of the new HomeActivity, which home now refers to.
        backend.stubFor(get(urlPathEqualTo("/dashboard/v2/getDashboardData")).willReturn(serverError()));
        home = dashboard();
        assertFalse(home.findViewById(R.id.layout_testknowloedge).isShown());
        assertFalse(home.findViewById(R.id.layoutTopicOfDay).isShown());
        assertFalse(home.findViewById(R.id.layoutQuest).isShown());
        assertFalse(home.findViewById(R.id.layoutTrendingTopics).isShown());
    }

    @Test
    public void theUpcomingTestStartsOnlyWhenNoCallIsRinging() {
        TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        // A ready SIM and a ringing call are set before launch, so the app's call-state check sees
        // a call in progress.
        shadowOf(phone).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        Activity home = dashboard();

        home.findViewById(R.id.btn_TestStart).performClick();
        // Advancing the looper clock five seconds lets a delayed or posted dialog appear before
        // the latest dialog's texts are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertThat(AppHost.dialogTexts(), containsString("Please take your test after the call!"));

        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        home.findViewById(R.id.btn_TestStart).performClick();
        Intent test = started();
        assertEquals(TakeTestActvtyWeb.class.getName(), test.getComponent().getClassName());
        // The intent carries the served upcoming test's id as a long extra and "Test" as its mode.
        assertEquals(301L, test.getLongExtra("id", 0));
        assertEquals("Test", test.getStringExtra("testORresult"));
    }

    @Test
    public void continueStudyingOpensTheLastDeckAndRecentlyViewedListsTheOthers() throws Exception {
        // The study tab keeps each deck it opens (Common_Functions.updateHomeRows); the second one is the latest.
        Common_Functions decks = new Common_Functions(RuntimeEnvironment.getApplication());
        decks.updateHomeRows(deck(64, "DS-2-1", "Stacks and queues"));
        // Waiting just over a second keeps the two saves apart in wall-clock time, so the second
        // deck is unambiguously the later one.
        Thread.sleep(1100);
        decks.updateHomeRows(deck(57, "DS-2-2", "Linked lists"));
        Activity home = dashboard();

        assertEquals("Linked lists", text(home, R.id.tv_recentlyVisitedCourse));
        // Deck 57 is among the served bookmarked decks.
        assertEquals("57___1", home.findViewById(R.id.conitnue_imgBookmark).getTag());
        RecyclerView recent = home.findViewById(R.id.rvRecentvisited);
        // Only the other deck is listed; the one shown under continue studying is left out.
        assertEquals(1, recent.getAdapter().getItemCount());
        assertEquals("Stacks and queues", ((TextView) recent.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        home.findViewById(R.id.layoutContinueLink).performClick();
        // The settle lets the deck-items request finish and starts FlashCardsActvity. DeckSize 2
        // is the served item count.
        Activity cards = host.settle();
        backend.verify(getRequestedFor(urlEqualTo("/v2/deckItems?deck_id=57")));
        assertThat(cards, instanceOf(FlashCardsActvity.class));
        assertEquals(2, cards.getIntent().getIntExtra("DeckSize", 0));
        assertEquals("Continue Your Study", cards.getIntent().getStringExtra("fromClick"));
    }

    @Test
    public void theContinueStudyBookmarkTogglesOnEachTap() {
        new Common_Functions(RuntimeEnvironment.getApplication()).updateHomeRows(deck(57, "DS-2-2", "Linked lists"));
        Activity home = dashboard();
        // The tag has the form id, three underscores, then 1 if the deck is bookmarked or 0 if
        // not.
        View bookmark = home.findViewById(R.id.conitnue_imgBookmark);
        // Deck 57 is among the served bookmarked decks: the first tap removes it, the second adds it again.
        assertEquals("57___1", bookmark.getTag());

        bookmark.performClick();
        // Each settle lets the bookmark request complete before the tag is read. The verify counts
        // of one prove that each tap sends exactly one request, as form data of id and type.
        host.settle();
        backend.verify(1, postRequestedFor(urlEqualTo("/v2/deleteBookmark")).withRequestBody(equalTo("id=57&type=decks")));
        assertEquals("57___0", bookmark.getTag());

        bookmark.performClick();
        host.settle();
        backend.verify(1, postRequestedFor(urlEqualTo("/v2/addBookmark")).withRequestBody(equalTo("id=57&type=decks")));
        assertEquals("57___1", bookmark.getTag());
    }

    /**
     * Builds a DecksItem with the id, code and name that the dashboard shows and uses for lookups.
     */
    private static DecksItem deck(int id, String code, String name) {
        DecksItem deck = new DecksItem();
        deck.setId(id);
        deck.setCode(code);
        deck.setName(name);
        deck.setImage("");
        deck.setColorCode("");
        return deck;
    }

    @Test
    public void aRecommendedOrAClassWiseDeckOpensInTheDeckScreen() {
        Activity home = dashboard();
        ViewPager pager = home.findViewById(R.id.viewPagerTrendingTopics);
        // The first trending-topic page's view, taken from the pager's adapter.
        View first = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(0).getView();
        assertEquals("Newton's laws of motion", ((TextView) first.findViewById(R.id.tvTopicTitle1)).getText().toString());

        // The tap requests concept summaries for the topic's code, PHY-1-1. The settle then starts
        // RecFlashCardsActvity with three items, marked as opened from a trending topic.
        first.findViewById(R.id.rlTopic1).performClick();
        Activity deck = host.settle();
        backend.verify(postRequestedFor(urlEqualTo("/v2/conceptSummaries")).withRequestBodyPart(aMultipart("code").withBody(equalTo("PHY-1-1")).build()));
        assertThat(deck, instanceOf(RecFlashCardsActvity.class));
        assertEquals(3, deck.getIntent().getIntExtra("DeckSize", 0));
        assertEquals("Trending Topic", deck.getIntent().getStringExtra("fromClick"));

        // Back finishes the deck screen. The settle lets the host destroy it and restart and
        // resume the dashboard before the class-wise list is tapped.
        deck.onBackPressed();
        host.settle();
        ((RecyclerView) home.findViewById(R.id.rcvClassWise)).getChildAt(1).performClick();
        deck = host.settle();
        backend.verify(postRequestedFor(urlEqualTo("/v2/conceptSummaries")).withRequestBodyPart(aMultipart("code").withBody(equalTo("PHY-1-3")).build()));
        assertThat(deck, instanceOf(RecFlashCardsActvity.class));
        assertEquals(2, deck.getIntent().getIntExtra("DeckSize", 0));
    }

    @Test
    public void readMoreOpensTheTopicsDeckOrTheViewerThatFitsItsLink() throws Exception {
        dashboard().findViewById(R.id.readmoreLink).performClick();
        Activity deck = host.settle();
        backend.verify(getRequestedFor(urlEqualTo("/v2/getDeckData?deck_code=DS-2-3")));
        assertThat(deck, instanceOf(FlashCardsActvity.class));
        assertEquals(2, deck.getIntent().getIntExtra("DeckSize", 0));

        // One link per viewer: a video page, an mp4, a PDF with an upper-case extension and a
        // docx. The PDF case shows that the extension is matched regardless of case.
        String[][] links = {{"https://www.youtube.com/watch?v=bst01", YoutubeVideoPlayerActivity.class.getName()},
                {"http://localhost:8089/files/bst.mp4", VideoPlayerActivity.class.getName()},
                {"http://localhost:8089/files/bst.PDF", PDFViewrScreenActivity.class.getName()},
                {"http://localhost:8089/files/bst.docx", DocumentsActivity.class.getName()}};
        for (String[] link : links) {
            // The from text must match the data file byte for byte, spacing included. Each pass
            // adds a newer stub built from the unchanged file and launches another dashboard.
            serveDashboardWith("\"readmore_type\": \"deck\", \"readmore_deck_code\": \"DS-2-3\", \"readmore_url\": \"\"",
                    "\"readmore_type\": \"url\", \"readmore_deck_code\": \"\", \"readmore_url\": \"" + link[0] + "\"");
            dashboard().findViewById(R.id.readmoreLink).performClick();
            Intent viewer = started();
            assertEquals(link[1], viewer.getComponent().getClassName());
            assertEquals(link[0], viewer.getStringExtra("URL"));
            assertEquals("Binary search trees", viewer.getStringExtra("title"));
        }
    }

    @Test
    public void theAppIsSharedAndTheSocialPagesOpenInTheBrowser() {
        Activity home = dashboard();

        home.findViewById(R.id.fabShare).performClick();
        // The share button starts a chooser, and the SEND intent sits inside it as EXTRA_INTENT.
        Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertThat(share.getStringExtra(Intent.EXTRA_TEXT), containsString("Download it at"));

        // The icons and pages arrays are aligned by index. Each click's intent is read at once,
        // before the next click queues its own.
        int[] icons = {R.id.ivFB, R.id.ivInstagram, R.id.ivLinkedIn};
        String[] pages = {"https://www.facebook.com/brightpathapp", "https://www.instagram.com/brightpathapp/",
                "https://in.linkedin.com/company/brightpathapp"};
        for (int i = 0; i < icons.length; i++) {
            home.findViewById(icons[i]).performClick();
            Intent page = started();
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            assertEquals(pages[i], page.getDataString());
        }
    }

    @Test
    public void eachEntryOfTheProfilePictureMenuOpensItsScreen() {
        Activity home = dashboard();
        home.findViewById(R.id.profile_image).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());

        // The entries and screens arrays are aligned by index. Every entry is clicked on the
        // content view of the one menu taken above.
        int[] entries = {R.id.txt_profile, R.id.txt_test_history, R.id.txt_ContactUs_Content, R.id.txt_help, R.id.txt_faqs,
                R.id.txt_policy, R.id.txt_tc};
        Class<?>[] screens = {ProfileActivity.class, TestHistoryActivity.class, Help_Activity.class, FAQHelpActivity.class,
                FAQActivity.class, PolicyActivity.class, TermsAndConditionsActivity.class};
        for (int i = 0; i < entries.length; i++) {
            menu.getContentView().findViewById(entries[i]).performClick();
            Intent screen = started();
            assertEquals(screens[i].getName(), screen.getComponent().getClassName());
            if (screens[i] == TestHistoryActivity.class) {
                // The test history screen gets the same subject ids, 41 and 42, that the
                // recommendation request sent.
                assertEquals("41,42", screen.getStringExtra("sub_ids"));
            }
        }

        // After the entries, another tap on the picture leaves the first menu not showing.
        home.findViewById(R.id.profile_image).performClick();
        assertFalse(menu.isShowing());
    }
}
