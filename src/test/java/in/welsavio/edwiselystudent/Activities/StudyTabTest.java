/*
 * Drives the home screen's study tab under Robolectric against a WireMock backend, checking both
 * what it shows and what it sends. Each test gets a backend and a new AppHost in loggedIn and
 * reaches the tab through openStudyTab. That helper launches HomeActivity, selects the second tab
 * and returns the HomeFragmentNew view. studyTab also stores the current activity in home, so
 * tests can reach its fragment manager and strings. Each tap is followed by host.settle() before
 * views are read, and the activity it returns is taken as the screen now showing.
 */
package in.welsavio.edwiselystudent.Activities;

import static com.github.tomakehurst.wiremock.client.WireMock.aMultipart;
import static com.github.tomakehurst.wiremock.client.WireMock.equalTo;
import static com.github.tomakehurst.wiremock.client.WireMock.post;
import static com.github.tomakehurst.wiremock.client.WireMock.postRequestedFor;
import static com.github.tomakehurst.wiremock.client.WireMock.serverError;
import static com.github.tomakehurst.wiremock.client.WireMock.urlEqualTo;
import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.instanceOf;
import static org.hamcrest.CoreMatchers.not;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.github.tomakehurst.wiremock.WireMockServer;
import com.google.android.material.tabs.TabLayout;

import in.welsavio.edwiselystudent.AppHost;
import in.welsavio.edwiselystudent.Backend;
import in.welsavio.edwiselystudent.Fragments.HomeFragmentNew;
import in.welsavio.edwiselystudent.Fragments.SelectItemsFragment;
import in.welsavio.edwiselystudent.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The study tab: a subject's units, their flash-card decks and learning content, and what they lead to. */
@RunWith(RobolectricTestRunner.class)
public class StudyTabTest {

    /**
     * Used both to add a failing stub ahead of the defaults and to verify the multipart requests
     * the tab made.
     */
    private WireMockServer backend;
    private AppHost host;
    /**
     * Set only by studyTab, so it is null until a test has opened the tab that way.
     */
    private HomeActivity home;

    /** The student of the stand-in (stubs/backend) has logged in. */
    @Before
    public void loggedIn() {
        backend = Backend.start();
        host = new AppHost();
        // Set before any activity is launched, so the dashboard and tab load as this logged-in
        // student.
        Backend.loggedInWith("Bearer token-21CS001");
    }

    /** After login the dashboard shows; the student taps the study tab. */
    static View openStudyTab(AppHost host) {
        HomeActivity home = (HomeActivity) host.launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        TabLayout tabs = home.findViewById(R.id.home_tabs);
        // Index 1 is the second tab. Settling here lets the fragment create its view and finish
        // its loads before the fragments are searched.
        tabs.selectTab(tabs.getTabAt(1));
        host.settle();
        // The first HomeFragmentNew found wins. If none is attached, the AssertionError below
        // names the missing tab instead of letting a later null view fail obscurely.
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragmentNew) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no study tab");
    }

    private View studyTab() {
        View tab = openStudyTab(host);
        // Read after openStudyTab has settled, so the cast only succeeds if HomeActivity is still
        // in front.
        home = (HomeActivity) host.current();
        return tab;
    }

    /**
     * The return type is inferred from the caller, so an id that is not a RecyclerView fails with
     * a ClassCastException at the call site.
     */
    private static RecyclerView list(View tab, int id) {
        return tab.findViewById(id);
    }

    /**
     * An id missing from the given view yields a NullPointerException rather than an empty string.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void theFirstSubjectShowsItsUnitsDecksAndContentAndAnotherUnitShowsItsOwn() {
        View tab = studyTab();

        assertEquals("Engineering Physics", text(tab, R.id.tv_subject));
        assertEquals(2, ((ProgressBar) tab.findViewById(R.id.progress)).getProgress());
        assertEquals(2, list(tab, R.id.rcvUnits).getAdapter().getItemCount());
        assertEquals(3, list(tab, R.id.rcvFlashMemory).getAdapter().getItemCount());
        // Five content items are on the tab, while the view-all screen later lists six, so the tab
        // holds a subset; the sixth item's absence is checked below.
        assertEquals(5, list(tab, R.id.rcvLearningContent).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tv_docs_view_all).getVisibility());
        // The expected fragments join neighbouring texts with a newline and two spaces, so they
        // also fix the order the views appear in.
        String shown = AppHost.texts(tab);
        assertThat(shown, containsString("Unit 1: Mechanics\n  Unit 2: Optics"));
        assertThat(shown, containsString("Newton's laws"));
        assertThat(shown, containsString("Newton's laws notes\n  R. Menon\n  Reading time\n  12 min\n  Easy"));
        // The second item's block expects N/A in the slot where the first item shows a duration.
        assertThat(shown, containsString("Lecture 3: friction\n  R. Menon\n  Reading time\n  N/A\n  Hard"));
        assertThat(shown, not(containsString("Problem set 1")));
        // The unit-content request must be multipart, with both topic codes joined by a comma, a
        // single subtopic code and the subject-semester id 341.
        backend.verify(postRequestedFor(urlEqualTo("/v4/getUnitContent"))
                .withRequestBodyPart(aMultipart("GTopic_code").withBody(equalTo("PHY-1-1,PHY-1-2")).build())
                .withRequestBodyPart(aMultipart("GSubtopic_code").withBody(equalTo("PHY-1-1-1")).build())
                .withRequestBodyPart(aMultipart("subject_semester_id").withBody(equalTo("341")).build()));

        // The click goes to the name label inside the second unit row, not the row itself; settle
        // waits for that unit's content to reload.
        list(tab, R.id.rcvUnits).getChildAt(1).findViewById(R.id.tvUnitName).performClick();
        host.settle();

        assertEquals(2, list(tab, R.id.rcvLearningContent).getAdapter().getItemCount());
        // The flash-card list and the view-all link follow the selected unit, so both are hidden
        // for a unit that has only two content items.
        assertEquals(View.GONE, tab.findViewById(R.id.rcvFlashMemory).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.tv_docs_view_all).getVisibility());
        assertThat(AppHost.texts(tab), containsString("Mirrors and lenses"));
    }

    @Test
    public void aChosenSubjectShowsItsUnitsAndExamPrepOnlyWhereTheSubjectOffersIt() {
        View tab = studyTab();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tvExamPrep).getVisibility());

        tab.findViewById(R.id.tv_subject).performClick();
        host.settle();
        // The picker is found by its tag, which is why home must already be set by studyTab.
        SelectItemsFragment picker = (SelectItemsFragment) home.getSupportFragmentManager().findFragmentByTag("Dialog");
        assertEquals("Select Subject", text(picker.getDialog().getWindow().getDecorView(), R.id.tv_tittle));
        RecyclerView subjects = picker.getDialog().findViewById(R.id.rcvList);
        assertEquals(2, subjects.getAdapter().getItemCount());
        // Child 1 is the second subject; getChildAt works here because both rows are laid out.
        subjects.getChildAt(1).performClick();
        host.settle();

        assertEquals("Data Structures", text(tab, R.id.tv_subject));
        assertThat(AppHost.texts(tab), containsString("Unit 1: Linked lists\n  Unit 2: Trees"));
        assertThat(AppHost.texts(tab), containsString("Linked lists notes"));
        // Exam prep is hidden for this subject, while the first subject showed it.
        assertEquals(View.GONE, tab.findViewById(R.id.tvExamPrep).getVisibility());

        // Switching back to the first subject restores the exam-prep link, so it can be tapped.
        tab.findViewById(R.id.tv_subject).performClick();
        host.settle();
        ((RecyclerView) ((SelectItemsFragment) home.getSupportFragmentManager().findFragmentByTag("Dialog")).getDialog()
                .findViewById(R.id.rcvList)).getChildAt(0).performClick();
        host.settle();
        tab.findViewById(R.id.tvExamPrep).performClick();
        Activity examPrep = host.settle();

        assertThat(examPrep, instanceOf(EndExamLearningPathActivity.class));
        // subject_id is read as an int with default 0, so a missing extra fails instead of
        // passing.
        assertEquals(41, examPrep.getIntent().getIntExtra("subject_id", 0));
    }

    @Test
    public void viewAllListsEveryDocumentOfTheUnit() {
        studyTab().findViewById(R.id.tv_docs_view_all).performClick();
        Activity all = host.settle();

        assertThat(all, instanceOf(ViewAllDocumentsActivity.class));
        assertEquals("Content", text(all.getWindow().getDecorView(), R.id.toolbar_title));
        RecyclerView documents = all.findViewById(R.id.rcvContent);
        assertEquals(6, documents.getAdapter().getItemCount());
        // RecyclerView binds only rows near the screen, so the test scrolls to index 5, the last
        // of six, and settles before looking for its text.
        documents.scrollToPosition(5);
        host.settle();
        assertThat(AppHost.texts(all.getWindow().getDecorView()), containsString("Problem set 1"));
    }

    @Test
    public void thePracticeTestOpensForTheSubjectAndUnitShown() {
        // No settle is needed; peekNextStartedActivity reads the intent Robolectric recorded
        // without removing it.
        studyTab().findViewById(R.id.llPracticeTest).performClick();
        Intent test = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();

        assertEquals(PracticeTestWebActivity.class.getName(), test.getComponent().getClassName());
        // The URL extra carries subject 41, unit 101 and department 7 as query parameters. The
        // same subject and unit also travel as string extras, and topic_id matches the
        // comma-joined codes of the unit-content request.
        assertEquals("http://localhost:8089/practiceTest?subject_id=41&unit_id=101&university_degree_department_id=7",
                test.getStringExtra("URL"));
        assertEquals("41", test.getStringExtra("subject_id"));
        assertEquals("101", test.getStringExtra("unit_id"));
        assertEquals("PHY-1-1,PHY-1-2", test.getStringExtra("topic_id"));
    }

    @Test
    public void whenTheSubjectsCannotBeLoadedTheTabSaysSoAndItsButtonsExplainWhy() {
        // WireMock gives priority 1 precedence over the default subjects stub, so this one request
        // fails while the others still succeed.
        backend.stubFor(post(urlEqualTo("/v2/subjects")).atPriority(1).willReturn(serverError()));
        View tab = studyTab();
        String error = home.getString(R.string.error_loading_data);
        assertThat(AppHost.dialogTexts(), containsString(home.getString(R.string.failure)));
        // With no subjects loaded, the label keeps its placeholder.
        assertEquals("Subject", text(tab, R.id.tv_subject));

        // Both buttons answer with dialogs rather than navigating, which the last assertion
        // confirms by HomeActivity still being in front.
        tab.findViewById(R.id.llPracticeTest).performClick();
        assertThat(AppHost.dialogTexts(), containsString(error));
        tab.findViewById(R.id.llFeedback).performClick();
        assertThat(AppHost.dialogTexts(), containsString(home.getString(R.string.best_content)));
        assertThat(host.current(), instanceOf(HomeActivity.class));
    }
}
