/*
 * Builds a screen of collapsible chapter headers, each holding a scrollable list of lessons, and
 * keeps one chapter open at a time. onCreate binds the views and starts findHeight, which waits
 * for the first layout pass to measure a hidden sample row. Only after that measurement does it
 * build the hard-coded chapters and inflate one header per chapter. The measured row height and
 * the lessonsLayout array are shared state: setChaptersList fills the array, and showLessonLayout
 * reads it together with the row height to size the opened panel and hide the others.
 */
package in.welsavio.edwiselystudent.Activities;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.welsavio.edwiselystudent.Adapters.CareerLessonAdapter;
import in.welsavio.edwiselystudent.BaseActivity;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Utils.LockableNestedScrollView;
import in.welsavio.edwiselystudent.pojos.CareerChapterPojo;
import in.welsavio.edwiselystudent.pojos.CareerLessonsItem;

import java.util.ArrayList;
import java.util.Locale;

public class CareerChapterActivity extends BaseActivity {

    ImageView ivBack, ivRank, ivFilter;
    LinearLayout llChapterList;
    /**
     * Height in pixels of one sample row; the 100 is replaced by the measured value before any
     * panel is sized, because the chapter list is built only after the measurement.
     */
    int height = 100;
    /**
     * One lesson panel per chapter, indexed by chapter position; the same index is stored as the
     * header's tag, so a tap can find its panel.
     */
    LinearLayout[] lessonsLayout = null;
    LockableNestedScrollView lockableNestedScrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.career_chapter_activity);
        // initView must run after setContentView, since every findViewById here depends on the
        // inflated layout.
        initView();
    }

    @Override
    public void initView() {

        ivRank = findViewById(R.id.iv_rank);
        ivBack = findViewById(R.id.iv_chapter_back);
        ivRank = findViewById(R.id.iv_chapter_rank);
        ivFilter = findViewById(R.id.iv_chapter_filter);
        llChapterList = findViewById(R.id.ll_chapter_list);
        lockableNestedScrollView = findViewById(R.id.lockable_scrollview);

        // Only registers a layout listener; the chapter list is built later, when that listener
        // fires.
        findHeight();

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes true to com.backtoPreviousActivity when the back icon is tapped.
                com.backtoPreviousActivity(true);
            }
        });

        // The rank and filter icons do nothing yet beyond a short toast of the strSoon string.
        ivRank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.Toast_Short(getString(R.string.strSoon));
            }
        });
        ivFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.Toast_Short(getString(R.string.strSoon));
            }
        });
    }

    /**
     * Measures the ll_dummy_find_height row once it has been laid out; measured sizes read before
     * the first layout pass would be zero, so the callback waits for the global layout.
     */
    private void findHeight() {

        LinearLayout layout = findViewById(R.id.ll_dummy_find_height);
        ViewTreeObserver vto = layout.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removes itself first, so later layout passes do not measure again or rebuild the
                // list.
                layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int width = layout.getMeasuredWidth();
                height = layout.getMeasuredHeight();
                Log.i("HEIGHT_", "Width : " + width + ", Height : " + height);
                // GONE keeps the sample row from taking space in the visible screen once its size
                // is known.
                layout.setVisibility(View.GONE);
                // Building the list here guarantees that height holds the measured value when
                // showLessonLayout computes the panel size.
                getChapterList();
            }
        });
    }

    /**
     * Supplies fixed sample data: seven lessons of the types read, video, index, quiz and exam,
     * followed by three chapters.
     */
    private void getChapterList() {
        ArrayList<CareerLessonsItem> lessons = new ArrayList<>();
        CareerLessonsItem lesson = new CareerLessonsItem();
        lesson.setName("Abstraction Principles");
        lesson.setType("read");
        lesson.setShowHat(true);
        lesson.setStars(0);
        lessons.add(lesson);
        lesson = new CareerLessonsItem();
        lesson.setName("Function Compositions");
        lesson.setType("video");
        lesson.setShowHat(true);
        lesson.setStars(0);
        lessons.add(lesson);
        lesson = new CareerLessonsItem();
        lesson.setName("Indexer");
        lesson.setType("index");
        lesson.setShowHat(false);
        lesson.setStars(0);
        lessons.add(lesson);
        lesson = new CareerLessonsItem();
        lesson.setName("Quiz 01");
        lesson.setType("quiz");
        lesson.setShowHat(false);
        lesson.setStars(3);
        lessons.add(lesson);
        lesson = new CareerLessonsItem();
        lesson.setName("Quiz 02");
        lesson.setType("quiz");
        lesson.setShowHat(false);
        lesson.setStars(3);
        lessons.add(lesson);
        lesson = new CareerLessonsItem();
        lesson.setName("Exam 01");
        lesson.setType("exam");
        lesson.setShowHat(false);
        lesson.setStars(4);
        lessons.add(lesson);
        lesson = new CareerLessonsItem();
        lesson.setName("Exam 02");
        lesson.setType("exam");
        lesson.setShowHat(false);
        lesson.setStars(4);
        lessons.add(lesson);

        // All three chapters are given the same lessons list instance, so they display identical
        // lessons.
        ArrayList<CareerChapterPojo> chaptersList = new ArrayList<>();
        CareerChapterPojo chapterPojo = new CareerChapterPojo();
        chapterPojo.setChapterName("Chapter 1");
        chapterPojo.setChapterRank(0);
        chapterPojo.setChapterTotalRank(20);
        chapterPojo.setLessons(lessons);
        chaptersList.add(chapterPojo);

        chapterPojo = new CareerChapterPojo();
        chapterPojo.setChapterName("Chapter 2");
        chapterPojo.setChapterRank(0);
        chapterPojo.setChapterTotalRank(20);
        chapterPojo.setLessons(lessons);
        chaptersList.add(chapterPojo);

        chapterPojo = new CareerChapterPojo();
        chapterPojo.setChapterName("Chapter 3");
        chapterPojo.setChapterRank(0);
        chapterPojo.setChapterTotalRank(20);
        chapterPojo.setLessons(lessons);
        chaptersList.add(chapterPojo);

        setChaptersList(chaptersList);
    }

    /**
     * Inflates one header view per chapter into llChapterList, records each chapter's lesson
     * panel, and then opens the first chapter.
     */
    private void setChaptersList(ArrayList<CareerChapterPojo> chaptersList) {
        // Clearing first means a repeated call replaces the headers instead of adding a second
        // set.
        llChapterList.removeAllViews();
        lessonsLayout = new LinearLayout[chaptersList.size()];
        for (int i = 0; i < chaptersList.size(); i++) {
            // Inflated with attachToRoot false so the parent's layout params apply, then added
            // explicitly at the end of the loop.
            View view = LayoutInflater.from(context).inflate(R.layout.career_chapter_header_item, llChapterList, false);

            TextView tvChapterName = view.findViewById(R.id.tv_chapter_name);
            TextView tvChapterRank = view.findViewById(R.id.tv_chapter_rank);
            TextView tvChapterRankTotal = view.findViewById(R.id.tv_chapter_rank_total);
            LinearLayout llLessons = view.findViewById(R.id.ll_chapter_lessons);
            RecyclerView rvLessons = view.findViewById(R.id.rv_chapter_lessons);
            ImageView ivUp = view.findViewById(R.id.iv_chapter_up);
            ImageView ivDown = view.findViewById(R.id.iv_chapter_down);

            tvChapterName.setText(chaptersList.get(i).getChapterName());
            // Locale.US keeps the digits in Western form whatever the device locale is; for
            // example, rank 0 of 20 shows as "0" and "20".
            tvChapterRank.setText(String.format(Locale.US, "%d", chaptersList.get(i).getChapterRank()));
            tvChapterRankTotal.setText(String.format(Locale.US, "%d", chaptersList.get(i).getChapterTotalRank()));
            rvLessons.setLayoutManager(new LinearLayoutManager(context));
            rvLessons.setAdapter(new CareerLessonAdapter(context, chaptersList.get(i).getLessons()));

            lessonsLayout[i] = llLessons;

            ivUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // smoothScrollBy takes a relative distance, so the list moves by the view's
                    // own scroll Y minus 100 pixels.
                    rvLessons.smoothScrollBy(0, rvLessons.getScrollY() - 100);
                }
            });

            ivDown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same as the up arrow, but the distance is the scroll Y plus 100 pixels.
                    rvLessons.smoothScrollBy(0, rvLessons.getScrollY() + 100);

                }
            });

            // The tag carries the chapter index; setTag boxes it, and toString followed by
            // parseInt turns it back into an int when the header is tapped.
            view.setTag(i);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int index = Integer.parseInt(view.getTag().toString().trim());
                    showLessonLayout(index);
                }
            });
            llChapterList.addView(view);
        }
        // With an empty chapter list the array has length 0, so this call does nothing.
        showLessonLayout(0);
    }

    /**
     * Shows the panel at index and hides all others; an index outside the array hides every panel.
     */
    private void showLessonLayout(int index) {
        int limit = 5;
        for (int i = 0; i < lessonsLayout.length; i++) {
            if (i == index) {
                // Panel height is the screen height minus five row heights.
                int viewHeight = getHeight() - ((height) * limit);

                lessonsLayout[i].setVisibility(View.VISIBLE);

                // The first child sits inside llLessons, a LinearLayout, so the cast to
                // LinearLayout.LayoutParams holds. Its height is changed on the existing params
                // object; for example, a 1920 px screen with 120 px rows gives 1920 - 600 = 1320
                // px.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lessonsLayout[i].getChildAt(0).getLayoutParams();
                params.height = viewHeight;
            } else {
                lessonsLayout[i].setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns the full display height in pixels. For example, heightPixels 1920 at density 3 gives
     * dpHeight 640, but only the pixel value is returned.
     */
    private int getHeight() {

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        // Screen dimensions in pixels and dp
        int height = displayMetrics.heightPixels;
        float dpHeight = displayMetrics.heightPixels / displayMetrics.density;
        int width = displayMetrics.widthPixels;
        float dpWidth = displayMetrics.widthPixels / displayMetrics.density;
        // get full screen heigth
        height = displayMetrics.heightPixels;
        return height;
    }

    /**
     * Left empty, so this screen takes no action when this BaseActivity callback fires.
     */
    @Override
    public void onRootTokenExpired() {
    }
}
