/*
 * Drives the career dashboard and the chapters, skills and history screens it opens, through an
 * AppHost whose launch and settle return the activity now in front. dashboard() closes the top
 * sheet that shows on launch before a test taps the page behind it. The pager test instead builds
 * the activity directly with Robolectric and idles the main looper, to check how the subject pager
 * sizes itself.
 */
package in.welsavio.edwiselystudent.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.welsavio.edwiselystudent.AppHost;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Utils.WrapContentViewPager;
import in.welsavio.edwiselystudent.Utils.top_sheet.TopSheetDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The career dashboard: its subject pages, and the chapters, skills and history that it leads to. */
@RunWith(RobolectricTestRunner.class)
public class CareerDashboardTest {

    /**
     * JUnit creates a new instance for each test method, so each test gets its own AppHost.
     */
    private final AppHost host = new AppHost();

    /** The dashboard, as it opens under its top sheet, with the sheet closed. */
    private Activity dashboard() {
        Activity dashboard = host.launch(new Intent(RuntimeEnvironment.getApplication(), CareerDashboardActivity.class));
        // The latest dialog must be the top sheet shown on launch; asserting that it is a showing
        // TopSheetDialog guards against closing some other dialog.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof TopSheetDialog && sheet.isShowing());
        // cb_close must dismiss the sheet before the dashboard is handed back for taps.
        sheet.findViewById(R.id.cb_close).performClick();
        assertFalse(sheet.isShowing());
        return dashboard;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void theSubjectsArePagedInAPagerAsTallAsItsTallestPage() {
        // Built directly rather than through the host, and the main looper is idled so posted
        // layout and adapter work finish before the pager is measured.
        CareerDashboardActivity activity = Robolectric.buildActivity(CareerDashboardActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        WrapContentViewPager pager = activity.findViewById(R.id.vp_career_subjects);
        assertEquals(5, pager.getAdapter().getCount());
        // The pager must be exactly as tall as its tallest child plus its vertical padding. Only
        // pages that already exist as children count, not all five in the adapter.
        int tallest = 0;
        for (int i = 0; i < pager.getChildCount(); i++) {
            tallest = Math.max(tallest, pager.getChildAt(i).getMeasuredHeight());
        }
        // A positive height keeps the equality from passing with empty pages.
        assertTrue(tallest > 0);
        assertEquals(tallest + pager.getPaddingTop() + pager.getPaddingBottom(), pager.getMeasuredHeight());
    }

    @Test
    public void aSubjectOpensTheChaptersWhereOneLessonPanelIsOpenAtATime() {
        // The pager's first page holds the subject list, which has six entries; the second opens
        // the chapters.
        RecyclerView subjects = ((WrapContentViewPager) dashboard().findViewById(R.id.vp_career_subjects)).getChildAt(0).findViewById(R.id.rv_career_subjects);
        assertEquals(6, subjects.getAdapter().getItemCount());
        assertEquals("Dynamic Method", text(subjects.getChildAt(1), R.id.tv_career_subject));
        subjects.getChildAt(1).performClick();
        Activity chapters = host.settle();

        LinearLayout list = chapters.findViewById(R.id.ll_chapter_list);
        assertEquals(3, list.getChildCount());
        assertEquals("Chapter 3", text(list.getChildAt(2), R.id.tv_chapter_name));
        assertEquals("20", text(list.getChildAt(2), R.id.tv_chapter_rank_total));
        // The first chapter's lesson panel starts open. Clicking the third chapter closes it and
        // opens the third one's panel, so one panel shows at a time.
        assertTrue(list.getChildAt(0).findViewById(R.id.ll_chapter_lessons).isShown());
        assertEquals(7, ((RecyclerView) list.getChildAt(0).findViewById(R.id.rv_chapter_lessons)).getAdapter().getItemCount());
        list.getChildAt(2).performClick();
        assertFalse(list.getChildAt(0).findViewById(R.id.ll_chapter_lessons).isShown());
        assertTrue(list.getChildAt(2).findViewById(R.id.ll_chapter_lessons).isShown());
    }

    @Test
    public void theSkillsShowTheirProgressLockTheLaterOnesAndOpenTheirSubjects() {
        dashboard().findViewById(R.id.iv_skill).performClick();
        Activity skills = host.settle();

        RecyclerView rows = skills.findViewById(R.id.rv_skills);
        assertEquals(5, rows.getAdapter().getItemCount());
        assertEquals("1", text(rows.getChildAt(1), R.id.tv_skills_item_read));
        // A read count of 1 with the lock hidden marks the second skill as unlocked.
        assertFalse(rows.getChildAt(1).findViewById(R.id.ll_skills_item_unlock).isShown());
        rows.getChildAt(0).findViewById(R.id.ll_skills_item).performClick();
        // Tapping the first skill's row opens a detail dialog named Basic Programming, with three
        // entries.
        Dialog detail = ShadowDialog.getLatestDialog();
        assertEquals("Basic Programming", text(detail.getWindow().getDecorView(), R.id.tv_skills_detail_name));
        assertEquals(3, ((RecyclerView) detail.findViewById(R.id.rv_skills_detail)).getAdapter().getItemCount());

        // Position 3 is scrolled to and the looper idled so its holder is bound. Its read label
        // then shows "Unlocks in\nSemester 2", and the lock shows.
        rows.scrollToPosition(3);
        shadowOf(Looper.getMainLooper()).idle();
        View locked = rows.findViewHolderForAdapterPosition(3).itemView;
        assertEquals("Unlocks in\nSemester 2", text(locked, R.id.tv_skills_item_read));
        assertTrue(locked.findViewById(R.id.ll_skills_item_unlock).isShown());
    }

    @Test
    public void theHistoryShowsTheTimeSpentAndThePastActivities() {
        dashboard().findViewById(R.id.iv_rank).performClick();
        Activity history = host.settle();

        // The time spent is split into an hours view and a minutes view: 50hr and 30min.
        assertEquals("50hr", text(history, R.id.tv_history_hour));
        assertEquals("30min", text(history, R.id.tv_history_min));
        RecyclerView rows = history.findViewById(R.id.rv_history);
        assertEquals(6, rows.getAdapter().getItemCount());
        assertEquals("Quiz - 01", text(rows.getChildAt(1), R.id.tv_his_lesson_title));
    }

    /**
     * Reads a text view straight from an Activity and is used by the history test; text(View, int)
     * serves the other tests.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
