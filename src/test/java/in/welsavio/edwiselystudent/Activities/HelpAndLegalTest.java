/*
 * Exercises the help and legal screens reached from the dashboard's profile-picture popup.
 * fromTheMenu taps the avatar, then the entry inside the latest popup window, and returns whatever
 * screen settles in front. FAQ and help topics come from the mock backend and are listed in a
 * RecyclerView whose rows open a details screen, while the policy and terms pages load URLs into a
 * WebView. offline() clears the active network so tests can check that each screen shows its
 * no-connection dialog and then requests or loads nothing.
 */
package in.welsavio.edwiselystudent.Activities;

import static com.github.tomakehurst.wiremock.client.WireMock.equalTo;
import static com.github.tomakehurst.wiremock.client.WireMock.getRequestedFor;
import static com.github.tomakehurst.wiremock.client.WireMock.urlEqualTo;
import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.instanceOf;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.tomakehurst.wiremock.WireMockServer;

import in.welsavio.edwiselystudent.AppHost;
import in.welsavio.edwiselystudent.Backend;
import in.welsavio.edwiselystudent.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The FAQs, the help topics and the legal pages, each opened from the dashboard's profile-picture menu. */
@RunWith(RobolectricTestRunner.class)
public class HelpAndLegalTest {

    private WireMockServer backend;
    private AppHost host;
    private Activity home;

    @Before
    public void loggedIn() {
        backend = Backend.start();
        host = new AppHost();
        Backend.loggedInWith("Bearer token-21CS001");
        home = host.launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
    }

    /** Taps the entry of the profile-picture menu and returns the screen that it opens. */
    private Activity fromTheMenu(int entry) {
        home.findViewById(R.id.profile_image).performClick();
        // The popup is looked up as the latest popup window Robolectric tracked, so the avatar
        // click on the line above must come first.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(entry).performClick();
        return host.settle();
    }

    private void offline() {
        // Setting the active network info to null makes the app's connectivity check see no
        // network at all.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private static String topic(RecyclerView topics, int position) {
        // getChildAt indexes laid-out child views, not adapter positions, so it only finds rows
        // that are currently on screen.
        return ((TextView) topics.getChildAt(position).findViewById(R.id.tvName)).getText().toString();
    }

    @Test
    public void theFaqsListTheServedTopicsAndATopicShowsItsQuestionsEachWithItsAnswers() {
        Activity faqs = fromTheMenu(R.id.txt_faqs);

        // The request must carry the login's bearer token in the Authorization header.
        backend.verify(getRequestedFor(urlEqualTo("/faqs")).withHeader("Authorization", equalTo("Bearer token-21CS001")));
        RecyclerView topics = faqs.findViewById(R.id.rcView);
        assertEquals(2, topics.getAdapter().getItemCount());
        assertEquals("Account and login", topic(topics, 0));
        topics.getChildAt(1).performClick();
        Activity details = host.settle();

        assertThat(details, instanceOf(FAQDetailsActivity.class));
        // The details layout flattens to each question followed by its answer, with every line
        // indented by two spaces.
        assertEquals("  Where are my tests?\n  Upcoming tests are on the dashboard and in your classroom.\n"
                + "  Can I retake a test?\n  Practice tests can be taken again at any time.\n", AppHost.texts(details.findViewById(R.id.layRootDoc)));
    }

    @Test
    public void aFaqTopicShowsItsQuestionsOnceWhenTheStudentComesBackToIt() {
        ((RecyclerView) fromTheMenu(R.id.txt_faqs).findViewById(R.id.rcView)).getChildAt(1).performClick();
        Activity details = host.settle();
        String shown = AppHost.texts(details.findViewById(R.id.layRootDoc));

        // Launching and finishing another screen sends the details screen through pause and
        // resume. Seeing the same text afterwards shows the questions were not added a second
        // time.
        host.launch(new Intent(RuntimeEnvironment.getApplication(), Help_AboutUs_Activity.class)).finish();
        assertEquals(details, host.settle());
        assertEquals(shown, AppHost.texts(details.findViewById(R.id.layRootDoc)));
    }

    @Test
    public void theHelpTopicsListTheServedHelpAndATopicShowsItsAnswers() {
        Activity help = fromTheMenu(R.id.txt_help);

        assertEquals("Help", ((TextView) help.findViewById(R.id.txtHeader)).getText().toString());
        RecyclerView topics = help.findViewById(R.id.rcView);
        assertEquals(2, topics.getAdapter().getItemCount());
        assertEquals("Classroom", topic(topics, 1));
        topics.getChildAt(0).performClick();
        Activity details = host.settle();

        assertThat(details, instanceOf(FAQHelpDetailsActivity.class));
        assertEquals("Help", ((TextView) details.findViewById(R.id.txtHeader)).getText().toString());
        assertEquals("  How do I open a subject?\n  Open the Study tab and pick the subject and unit.\n"
                + "  What are decks?\n  Decks are short cards that sum up a topic.\n", AppHost.texts(details.findViewById(R.id.layRootDoc)));
    }

    @Test
    public void withoutANetworkTheFaqsAlertAndAskForNothing() {
        offline();
        Activity faqs = fromTheMenu(R.id.txt_faqs);

        assertThat(AppHost.dialogTexts(), containsString("No Internet Connection"));
        // verify(0, …) asserts that /faqs was never requested, and the list is left without any
        // adapter.
        backend.verify(0, getRequestedFor(urlEqualTo("/faqs")));
        assertNull(((RecyclerView) faqs.findViewById(R.id.rcView)).getAdapter());
    }

    @Test
    public void thePrivacyPolicyAndTheTermsShowTheirPagesUnderTheirTitles() {
        int[] entries = {R.id.txt_policy, R.id.txt_tc};
        String[] titles = {"Privacy Policy", "Terms And Conditions"};
        // The pages are served by the mock backend. Entries, titles and pages line up by index.
        String[] pages = {"http://localhost:8089/policy", "http://localhost:8089/terms"};
        for (int i = 0; i < entries.length; i++) {
            Activity page = fromTheMenu(entries[i]);
            assertEquals(titles[i], ((TextView) page.findViewById(R.id.txtHeader)).getText().toString());
            assertEquals(pages[i], shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());

            // The back arrow has to return to the same dashboard instance, or the next loop pass
            // could not open the menu from it.
            page.findViewById(R.id.imgHeaderLeftBack).performClick();
            assertEquals(home, host.settle());
        }
    }

    @Test
    public void withoutANetworkTheLegalPagesAlertAndLoadNothing() {
        offline();
        for (int entry : new int[]{R.id.txt_policy, R.id.txt_tc}) {
            Activity page = fromTheMenu(entry);
            // The legal pages' dialog reads "Connectivity", whereas the FAQs' dialog reads
            // "Connection".
            assertThat(AppHost.dialogTexts(), containsString("No Internet Connectivity"));
            assertNull(shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        }
    }
}
