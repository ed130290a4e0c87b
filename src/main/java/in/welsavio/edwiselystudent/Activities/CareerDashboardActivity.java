/*
 * Sets up a career dashboard screen with sample data. onCreate first binds the views, starts the
 * level progress circle and fills a paged subject carousel. It then opens a full-screen top-sheet
 * dialog straight away. Taps on the subject card, skill icon and rank icon open the chapter,
 * skills and history screens through com.gotoNextActivity, while the edit icon and the
 * practice-test text only show a toast.
 */
package in.welsavio.edwiselystudent.Activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.liulishuo.magicprogresswidget.MagicProgressCircle;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import in.welsavio.edwiselystudent.Adapters.CareerSubjectsViewPagerAdapter;
import in.welsavio.edwiselystudent.BaseActivity;
import in.welsavio.edwiselystudent.Fragments.CareerSubjectsFragment;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Utils.WrapContentViewPager;
import in.welsavio.edwiselystudent.Utils.top_sheet.TopSheetDialog;
import in.welsavio.edwiselystudent.pojos.CareerSubjectPojo;

import java.util.ArrayList;

public class CareerDashboardActivity extends BaseActivity {

    TextView tvUserName, tvCareerName, tvOverAllLevel, tvSubjectName, tvSubjectLevel, tvPracticeTest, tvAddonName1, tvAddonLevel1, tvAddonName2, tvAddonLevel2;
    ImageView ivEdit, ivSubjectIcon;
    WrapContentViewPager viewPager;
    DotsIndicator dotsIndicator;
    ImageView ivSkill, ivRank;
    MagicProgressCircle progressCircle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.career_dashboard_activity);
        initView();
        // Runs after initView, so the dialog opens over a dashboard that is already populated.
        showDeviationDialog();
    }

    @Override
    public void initView() {
        tvUserName = findViewById(R.id.tv_name);
        tvCareerName = findViewById(R.id.tv_career_name);
        tvOverAllLevel = findViewById(R.id.tv_level);
        tvSubjectName = findViewById(R.id.tv_career_subject);
        tvSubjectLevel = findViewById(R.id.tv_career_star);
        tvPracticeTest = findViewById(R.id.tv_career_test);
        tvAddonName1 = findViewById(R.id.tv_career_addon1);
        tvAddonLevel1 = findViewById(R.id.tv_career_addon_lvl1);
        tvAddonName2 = findViewById(R.id.tv_career_addon2);
        tvAddonLevel2 = findViewById(R.id.tv_career_addon_lvl2);
        ivEdit = findViewById(R.id.iv_edit);
        ivSkill = findViewById(R.id.iv_skill);
        ivRank = findViewById(R.id.iv_rank);
        ivSubjectIcon = findViewById(R.id.iv_subject_icon);
        viewPager = findViewById(R.id.vp_career_subjects);
        dotsIndicator = findViewById(R.id.indicator_career_subjects);

        progressCircle = findViewById(R.id.progress_level);
        // The percent is a fraction of the full circle, so 0.25f fills a quarter of the ring.
        progressCircle.setSmoothPercent(0.25f);

        // Start and end colours form the gradient drawn along the ring's arc.
        progressCircle.setStartColor(context.getResources().getColor(R.color.sp_1_color_start));
        progressCircle.setEndColor(context.getResources().getColor(R.color.sp_1_color_end));

        // The subject card text is fixed here and is not taken from the pager's data.
        tvSubjectName.setText("Programming Principles");
        tvSubjectLevel.setText("0");

        com.aquery_withDefaultImage(ivSubjectIcon, null, "https://s3-alpha-sig.figma.com/img/4e5a/362e/d9703719ebe9f1003fedafa6ef4c02b8?Expires=1623024000&Signature=YOUR_SIGNATURE&Key-Pair-Id=YOUR_KEY_PAIR_ID", R.drawable.ic_default);

        setSubjectsAdapter();

        ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                com.Toast_Short(getString(R.string.strSoon));
            }
        });
        tvPracticeTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                com.Toast_Short(getString(R.string.strSoon));
            }
        });
        // Tapping anywhere on the subject card background opens CareerChapterActivity; false is
        // passed to com.gotoNextActivity.
        findViewById(R.id.ll_subject_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CareerChapterActivity.class);
                com.gotoNextActivity(intent, false);
            }
        });

        ivSkill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CareerSkillsActivity.class);
                com.gotoNextActivity(intent, false);
            }
        });
        ivRank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CareerHistoryActivity.class);
                com.gotoNextActivity(intent, false);
            }
        });
    }

    /**
     * Fills the view pager with five pages. Each page is a CareerSubjectsFragment built from the
     * same six-entry subject list, in which the first two subjects appear twice.
     */
    private void setSubjectsAdapter() {
        CareerSubjectsViewPagerAdapter adapter = new CareerSubjectsViewPagerAdapter(getSupportFragmentManager());
        ArrayList<CareerSubjectPojo> subjectList = new ArrayList<>();

        // Each entry is a fresh object; reusing one instance would put the same object in the list
        // several times.
        CareerSubjectPojo subject = new CareerSubjectPojo();
        subject.setSubjectName("Programming Principles");
        subject.setRank("0");
        subject.setSubjectIcon("https://s3-alpha-sig.figma.com/img/4e5a/362e/d9703719ebe9f1003fedafa6ef4c02b8?Expires=1623024000&Signature=YOUR_SIGNATURE&Key-Pair-Id=YOUR_KEY_PAIR_ID");
        subjectList.add(subject);

        subject = new CareerSubjectPojo();
        subject.setSubjectName("Dynamic Method");
        subject.setRank("0");
        subject.setSubjectIcon("https://s3-alpha-sig.figma.com/img/063b/b7a3/e41a67ebd75fb875ba66c8d25a6331fb?Expires=1623024000&Signature=YOUR_SIGNATURE&Key-Pair-Id=YOUR_KEY_PAIR_ID");
        subjectList.add(subject);

        subject = new CareerSubjectPojo();
        subject.setSubjectName("Design Pattern");
        subject.setRank("0");
        subject.setSubjectIcon("https://s3-alpha-sig.figma.com/img/550e/9160/9736b2c8100bad7e4fcc2cfbae8fa63f?Expires=1623024000&Signature=YOUR_SIGNATURE&Key-Pair-Id=YOUR_KEY_PAIR_ID");
        subjectList.add(subject);

        subject = new CareerSubjectPojo();
        subject.setSubjectName("Study topics and earn points");
        subject.setRank("0");
        subject.setSubjectIcon("https://s3-alpha-sig.figma.com/img/550e/9160/9736b2c8100bad7e4fcc2cfbae8fa63f?Expires=1623024000&Signature=YOUR_SIGNATURE&Key-Pair-Id=YOUR_KEY_PAIR_ID");
        subjectList.add(subject);

        subject = new CareerSubjectPojo();
        subject.setSubjectName("Programming Principles");
        subject.setRank("0");
        subject.setSubjectIcon("https://s3-alpha-sig.figma.com/img/4e5a/362e/d9703719ebe9f1003fedafa6ef4c02b8?Expires=1623024000&Signature=YOUR_SIGNATURE&Key-Pair-Id=YOUR_KEY_PAIR_ID");
        subjectList.add(subject);

        subject = new CareerSubjectPojo();
        subject.setSubjectName("Dynamic Method");
        subject.setRank("0");
        subject.setSubjectIcon("https://s3-alpha-sig.figma.com/img/063b/b7a3/e41a67ebd75fb875ba66c8d25a6331fb?Expires=1623024000&Signature=YOUR_SIGNATURE&Key-Pair-Id=YOUR_KEY_PAIR_ID");
        subjectList.add(subject);

        // All five fragments receive the same list reference, so each page shows the same
        // subjects.
        adapter.addFragment(CareerSubjectsFragment.getInstance(subjectList));
        adapter.addFragment(CareerSubjectsFragment.getInstance(subjectList));
        adapter.addFragment(CareerSubjectsFragment.getInstance(subjectList));
        adapter.addFragment(CareerSubjectsFragment.getInstance(subjectList));
        adapter.addFragment(CareerSubjectsFragment.getInstance(subjectList));

        // The adapter must be set before the dots indicator is bound, because the indicator reads
        // its page count from the pager's adapter.
        viewPager.setAdapter(adapter);

        // Five fragments give five dots, one per page.
        dotsIndicator.setViewPager(viewPager);
    }

    /**
     * Opens the career_dashboard_devi_dialog layout as a top sheet that fills the screen; its
     * cb_close view dismisses it.
     */
    private void showDeviationDialog() {
        // Declared final so the anonymous click listener below can capture it.
        final Dialog dialog = new TopSheetDialog(context, R.style.NewDialog);
        // requestWindowFeature has to run before setContentView, or the window throws once content
        // is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.career_dashboard_devi_dialog);
        // MATCH_PARENT in both directions, together with the transparent background, lets the
        // dialog layout cover the whole screen with only its own content showing.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setWindowAnimations(R.style.TopSheet_DialogAnimation);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.findViewById(R.id.cb_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Left empty, so the dashboard takes no action when this BaseActivity callback fires.
     */
    @Override
    public void onRootTokenExpired() {
    }
}
