/*
 * Shows a fixed set of skills for a career, each with a level, progress counts, a lock flag and
 * its subjects. initView attaches a CareerSkillsAdapter over listPojos and fills it through
 * setList, which builds three subjects and five skills in code and then refreshes the adapter. The
 * back label returns through onBackPressed.
 */
package in.welsavio.edwiselystudent.Activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.welsavio.edwiselystudent.Adapters.CareerSkillsAdapter;
import in.welsavio.edwiselystudent.BaseActivity;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.pojos.CareerSkillsPojo;
import in.welsavio.edwiselystudent.pojos.CareerSubjectPojo;

import java.util.ArrayList;

public class CareerSkillsActivity extends BaseActivity {

    TextView tvCareerName;

    RecyclerView recyclerView;
    CareerSkillsAdapter adapter;
    /**
     * Backing list handed to the adapter; setList refills it in place rather than replacing the
     * object.
     */
    ArrayList<CareerSkillsPojo> listPojos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.career_skills_activity);

        initView();
    }

    @Override
    public void initView() {

        tvCareerName = findViewById(R.id.tv_skills_name);

        // Recycler view
        recyclerView = findViewById(R.id.rv_skills);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new CareerSkillsAdapter(context, listPojos);
        recyclerView.setAdapter(adapter);
        // Called after setAdapter, so the final notifyDataSetChanged reaches the attached adapter.
        setList();

        findViewById(R.id.iv_skills_edit).setOnClickListener(v -> {

        });

        // The back label behaves like the system back button.
        findViewById(R.id.tv_skills_back).setOnClickListener(v -> onBackPressed());
    }

    private void setList() {

        // One subject list is built once and given to every skill, so all five skills refer to the
        // same list object, and a change to it shows under each skill.
        ArrayList<CareerSubjectPojo> subjectPojos = new ArrayList<>();

        CareerSubjectPojo subjectPojo = new CareerSubjectPojo();
        subjectPojo.setSubjectName("Programming Principles");
        subjectPojo.setRank("0");
        subjectPojo.setSubjectIcon("https://s3-alpha-sig.figma.com/img/4e5a/362e/d9703719ebe9f1003fedafa6ef4c02b8?Expires=1625443200&Signature=YOUR_SIGNATURE&Key-Pair-Id=YOUR_KEY_PAIR_ID");
        subjectPojos.add(subjectPojo);

        CareerSubjectPojo subjectPojo2 = new CareerSubjectPojo();
        subjectPojo2.setSubjectName("Dynamic Method");
        subjectPojo2.setRank("0");
        subjectPojo2.setSubjectIcon("https://s3-alpha-sig.figma.com/img/063b/b7a3/e41a67ebd75fb875ba66c8d25a6331fb?Expires=1625443200&Signature=YOUR_SIGNATURE&Key-Pair-Id=YOUR_KEY_PAIR_ID");
        subjectPojos.add(subjectPojo2);

        CareerSubjectPojo subjectPojo3 = new CareerSubjectPojo();
        subjectPojo3.setSubjectName("Micro Processors");
        subjectPojo3.setRank("0");
        subjectPojo3.setSubjectIcon("https://s3-alpha-sig.figma.com/img/40df/9ad3/6048a7eea2668482338f6de0fe674695?Expires=1625443200&Signature=YOUR_SIGNATURE&Key-Pair-Id=YOUR_KEY_PAIR_ID");
        subjectPojos.add(subjectPojo3);

        ArrayList<CareerSkillsPojo> skillsPojos = new ArrayList<>();

        // Each skill keeps readSubjects at or below totalSubjects: 2 of 2, then 1 of 2, then 0 of
        // 3 for the rest.
        CareerSkillsPojo skills = new CareerSkillsPojo();
        skills.setSkillName("Basic Programming");
        skills.setSkillLevel(3);
        skills.setTotalSubjects(2);
        skills.setReadSubjects(2);
        skills.setLock(false);
        skills.setUnlockSem("2");
        skills.setSubjects(subjectPojos);
        skillsPojos.add(skills);

        CareerSkillsPojo skills2 = new CareerSkillsPojo();
        skills2.setSkillName("Database");
        skills2.setSkillLevel(2);
        skills2.setTotalSubjects(2);
        skills2.setReadSubjects(1);
        skills2.setLock(false);
        skills2.setUnlockSem("2");
        skills2.setSubjects(subjectPojos);
        skillsPojos.add(skills2);

        CareerSkillsPojo skills3 = new CareerSkillsPojo();
        skills3.setSkillName("Database & Algorithms");
        skills3.setSkillLevel(0);
        skills3.setTotalSubjects(3);
        skills3.setReadSubjects(0);
        skills3.setLock(false);
        skills3.setUnlockSem("2");
        skills3.setSubjects(subjectPojos);
        skillsPojos.add(skills3);

        CareerSkillsPojo skills4 = new CareerSkillsPojo();
        skills4.setSkillName("Frontend Languages");
        skills4.setSkillLevel(0);
        skills4.setTotalSubjects(3);
        skills4.setReadSubjects(0);
        // The first three skills are unlocked and the last two are locked; all five carry the same
        // unlockSem value "2".
        skills4.setLock(true);
        skills4.setUnlockSem("2");
        skills4.setSubjects(subjectPojos);
        skillsPojos.add(skills4);

        CareerSkillsPojo skills5 = new CareerSkillsPojo();
        skills5.setSkillName("Backend Languages");
        skills5.setSkillLevel(0);
        skills5.setTotalSubjects(3);
        skills5.setReadSubjects(0);
        skills5.setLock(true);
        skills5.setUnlockSem("2");
        skills5.setSubjects(subjectPojos);
        skillsPojos.add(skills5);

        // Clearing before addAll means a repeat call replaces the rows instead of appending
        // duplicates.
        listPojos.clear();
        listPojos.addAll(skillsPojos);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRootTokenExpired() {

    }
}
