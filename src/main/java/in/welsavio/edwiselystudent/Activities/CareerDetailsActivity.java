/*
 * Builds a career detail screen entirely from data written in code. initView runs everything in a
 * fixed order: it looks up the views, attaches adapters over the field lists, and then fills three
 * sections. The first is a horizontal strip of company entries, each holding only a logo URL. The
 * second is a vertical list of ranked skills, and the third is a ViewPager of similar careers
 * paged by a dots indicator. The close icon leads back to the previous screen, and the set-goal
 * text opens a blocking dialog whose confirm action finishes this activity.
 */
package in.welsavio.edwiselystudent.Activities;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import in.welsavio.edwiselystudent.Adapters.CareerDetailsCompanyAdapter;
import in.welsavio.edwiselystudent.Adapters.CareerDetailsSkillAdapter;
import in.welsavio.edwiselystudent.Adapters.CareerSimilarAdapter;
import in.welsavio.edwiselystudent.BaseActivity;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.pojos.CareerDetailsCompanyPojo;
import in.welsavio.edwiselystudent.pojos.CareerDetailsSkillPojo;
import in.welsavio.edwiselystudent.pojos.CareerListPojo;

import java.util.ArrayList;

public class CareerDetailsActivity extends BaseActivity {
    TextView tvCareerName, tvOpenings, tvPackage, tvSector, tvCareerDesc, tvSetGoal;
    ImageView ivClose;
    RecyclerView rvCompanies, rvSkills;
    CareerDetailsCompanyAdapter companyAdapter;
    CareerDetailsSkillAdapter skillAdapter;
    /**
     * These lists start empty and are handed to the adapters in initView before any rows exist, so
     * each fill method adds rows afterwards and then calls notifyDataSetChanged.
     */
    ArrayList<CareerDetailsCompanyPojo> companyPojos = new ArrayList<>();
    ArrayList<CareerDetailsSkillPojo> skillPojos = new ArrayList<>();
    /**
     * One card color per position; its length of three equals the titles array in
     * setSimilarAdapter, so the same wrapped index is valid for both arrays.
     */
    String[] similarBgColors = new String[]{"#FF723B", "#6F9931", "#4871A5"};
    ViewPager viewPager;
    DotsIndicator dotsIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.career_details_activity);
        initView();
    }

    @Override
    public void initView() {
        // Every lookup must come before the listeners and fills below, which dereference these
        // fields without null checks.
        tvCareerName = (TextView) findViewById(R.id.tv_career_name);
        tvOpenings = (TextView) findViewById(R.id.tv_openings);
        tvPackage = (TextView) findViewById(R.id.tv_package);
        tvSector = (TextView) findViewById(R.id.tv_sector);
        tvCareerDesc = (TextView) findViewById(R.id.tv_career_desc);
        tvSetGoal = (TextView) findViewById(R.id.tv_career_set_goal);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        rvCompanies = (RecyclerView) findViewById(R.id.rv_companies);
        rvSkills = (RecyclerView) findViewById(R.id.rv_key_skills);
        viewPager = (ViewPager) findViewById(R.id.vp_career_similar);
        dotsIndicator = (DotsIndicator) findViewById(R.id.indicator_career_similar);
        rvCompanies.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        // Turning nested scrolling off hands scroll gestures to the enclosing scrolling layout, so
        // the page scrolls as one piece instead of each list scrolling inside it.
        rvCompanies.setNestedScrollingEnabled(false);
        rvSkills.setLayoutManager(new LinearLayoutManager(context));
        rvSkills.setNestedScrollingEnabled(false);
        companyAdapter = new CareerDetailsCompanyAdapter(context, companyPojos);
        skillAdapter = new CareerDetailsSkillAdapter(context, skillPojos);
        // Adapters are attached before the fill methods run because each fill ends by notifying
        // its adapter.
        rvCompanies.setAdapter(companyAdapter);
        rvSkills.setAdapter(skillAdapter);
        // Called once per initView; a second call would append duplicate rows, because neither
        // method clears its list first.
        setCompanyList();
        setSkillList();
        setSimilarAdapter();
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes true to backtoPreviousActivity on com_2.
                com_2.backtoPreviousActivity(true);
            }
        });
        tvSetGoal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog title comes from this literal rather than from any of the views bound
                // above.
                letGoPopup("Full - Stack Developer");
            }
        });
    }

    /**
     * Appends five company entries in display order and then refreshes the horizontal strip once,
     * not once per entry.
     */
    private void setCompanyList() {
        CareerDetailsCompanyPojo pojo1 = new CareerDetailsCompanyPojo();
        pojo1.setLogo("https://s3-alpha-sig.figma.com/img/a1d0/b431/9d0a80028bfe632cbe0e55ea7ca5e196?Expires=1623024000&Signature=RkBtU~Oa0rgi9zf8vuUyp4vFne39tLVt25330AI6L~9gt4bhOaBmVp2vDpj~6WCqaGYfgKiQQdbSfELbQRnMEA-Kdir3Z8gQesVX1CASshGr1hR3e-N0XvmHXsCecieWZ5r3TMZ7ne8INMNSDIg2Sb2RSYhMfWArHCyad2O3uJwZZduejRaN5Bd8Yp~EUdZKxjSXg2DeJpcSWHSxb-kPVj9pSxrQ6Gsde7IRHWPFMFcjfF~P1LA5BENV1zHD7A38AJw9BTD17VapbFfJUpFwLpEXYtkz~mv5Gfj-2NjEciNF6UHEW0L8nZJSijATrerwFIvDEjeob3HtMgGf6cJeIA__&Key-Pair-Id=APKAINTVSUGEWH5XD5UA");
        companyPojos.add(pojo1);

        CareerDetailsCompanyPojo pojo2 = new CareerDetailsCompanyPojo();
        pojo2.setLogo("https://s3-alpha-sig.figma.com/img/1b84/20d0/f9cd710535e279e7fcc84861759c4b98?Expires=1623024000&Signature=e1xD5QvWttEpnoK7KeeMmiE6aQONe3j9~3iYb8jmn~L12jdS~sBKqQhETqw3aBuA3k9jhOKCECtGFvjxVwnfyv24zbBtwQF6cFZrtbkX-am0BMbhIIZtJ2niTVjXxLKsXDzYVkN3OKNUhsYnHlDh6CeigVHZprgIewctriNcv9p9193u6kAFPHaNC5ErnIwEcAPWINk1~PQ5Tc4R1hwO1fI~qSfmPrhHsYemIxJfR~0kqe-a9jf8Y89zwYyEBkDTqP10zaAx8Lz-1fWxIfSVsn-FG0CuWWBLH9ltbn-~smhpl7Yy8GXBf1gea0CZH6cDt10tl~eholnemjCubkX0xw__&Key-Pair-Id=APKAINTVSUGEWH5XD5UA");
        companyPojos.add(pojo2);

        CareerDetailsCompanyPojo pojo3 = new CareerDetailsCompanyPojo();
        pojo3.setLogo("https://s3-alpha-sig.figma.com/img/f370/2d38/7497787c96343a972a8f539b12579fb7?Expires=1623024000&Signature=ggc8oSuK71Lmvra8gmzK5OzGTFpVE4fv4Bd0jHcOaJCiZJ91uo2oPate-SQfLuoyGQuuZEM3FdutnIB4KBMKe4ShSL2HtbW7DBT-HJETzY~9NUNotaTYEiPYahtdqAtEzhgxY6rcxtUEYmkES-s0GhkDWshp2fAp-h4ixGh80NYQnPlyGP5nKV0zPx6Cd0rcEi-yaFs1yzzXnZl-5lOhHxIWRC05iyPq7ZrrmEQydz~ms4JvGJmTz4UsQJxkCpBMD82M7TDdnjVR1Bu8nFjeMRYf3FcBYGmxtP3~BDsiknlXXXkUlGV~rj-TK~Re9qlRBmKma1Fpplza8f82GoXMSw__&Key-Pair-Id=APKAINTVSUGEWH5XD5UA");
        companyPojos.add(pojo3);

        CareerDetailsCompanyPojo pojo4 = new CareerDetailsCompanyPojo();
        pojo4.setLogo("https://s3-alpha-sig.figma.com/img/13d4/952f/82f023c65ea4042556b051c624ed4d0c?Expires=1623024000&Signature=eCRlzM2itdZwZJAoqRDXtHtKrWVbZjA-~mmyQF4CXBx8IanygFTV5mvq0cLlC9zGlPF8EwEVG-nlC97ydhaIfp6dDUOtkEQ0s31b7bhXG1qR7T1xusEANUoxOB5n5xCNBwyXLOnFnEKBtONCd~QdZz0I4ynaelO0YOvQU~LpTrJlRHP0tnbiABef84smKpKJYSwYeejP6E6k0TxRsYx6OsLGsQ4a-c~Ma~-fyb~b4sKaHHQw4UmVvAYmGswUL3jVNme~C0i3RUAOzJ52gk99FsyicewzpicGSghn7WRQWH8AbcZm05hJNdqpgFFmaTAiwgcdU7NfuXJpIzY6z4PisQ__&Key-Pair-Id=APKAINTVSUGEWH5XD5UA");
        companyPojos.add(pojo4);

        CareerDetailsCompanyPojo pojo5 = new CareerDetailsCompanyPojo();
        pojo5.setLogo("https://s3-alpha-sig.figma.com/img/e13a/ef68/b8c3a993bd58e7043dac149087c0479f?Expires=1623024000&Signature=Cu2FMY9T-SzDdPFK8Aod8wFMyp6cPRFQanEb4nPUNCXcwURHe9DJip7HQCkAqoicaxQwIcltrk4b-tlKVmYKlSdyqV9gdlzABT-a2bFz4YhlRObMV13WRjQ6EHxxgun3HszrCodos9hJw1NqdFia3sk-hRRZZOWLmFTasfAxzV4IXcCW0mGvD9vNAqUqiYOIYsvukFBDYX~oKPOuzzDhHwBWWvuwIgnCSaJD-9NmC8kifApTpF2ZTdceZmBpEkWG8OtqpPoRGqml5gMntkGuKXDCpQ0taX~UM1l1QAFnC6Ztvy~apAO7CYE6USNfNgKfs9XlqH149zqqupeGkHIdPA__&Key-Pair-Id=APKAINTVSUGEWH5XD5UA");
        companyPojos.add(pojo5);

        companyAdapter.notifyDataSetChanged();
    }

    private void setSkillList() {
        String[] skillList = new String[]{"Frontend languages", "Database", "Datastructures and Algorithms", "Design Patterns", "Basic Programming Skills",
                "Working on and Building APIs"};
        int[] skillRank = new int[]{1, 1, 1, 2, 2, 3};
        // Because the loop count equals the array length of six, position is always i, so each
        // skill appears once; for example, i = 3 gives "Design Patterns" with rank 2 and id 4.
        for (int i = 0; i < 6; i++) {
            int position = i % skillList.length;
            CareerDetailsSkillPojo pojo = new CareerDetailsSkillPojo();
            // Ids start at 1, not 0.
            pojo.setId(i + 1);
            pojo.setSkillName(skillList[position]);
            pojo.setSkillRank(skillRank[position]);
            skillPojos.add(pojo);
        }
        skillAdapter.notifyDataSetChanged();
    }

    /**
     * Builds four similar-career cards from three titles by wrapping the index with modulo. For i
     * = 3, position is 3 % 3 = 0, so the fourth card repeats "Data Analyst" with color "#FF723B"
     * but gets id 4. The pager's adapter is local, so this screen keeps no reference to it.
     */
    private void setSimilarAdapter() {
        ArrayList<CareerListPojo> pojoArrayList = new ArrayList<>();
        String[] titles = new String[]{"Data Analyst", "Software Engineer", "Mobile App Developer"};
        String[] types = new String[]{"Trending", "", "Popular"};

        for (int i = 0; i < 4; i++) {
            int position = i % titles.length;
            CareerListPojo pojo = new CareerListPojo();
            pojo.setId(i + 1);
            pojo.setCareerName(titles[position]);
            pojo.setCareerDes("Lorem ipsum dolor sit amet, consectetur adipiscing elit.");
            pojo.setCareerType(types[position]);
            pojo.setColor(similarBgColors[position]);
            pojoArrayList.add(pojo);
        }
        CareerSimilarAdapter adapter = new CareerSimilarAdapter(context, pojoArrayList);
        viewPager.setAdapter(adapter);
        // The indicator is bound after the pager has its adapter, which gives it the page count to
        // draw dots from.
        dotsIndicator.setViewPager(viewPager);
    }

    /**
     * Shows a modal confirmation that writes name into its tv_career_name view. The window is full
     * width and as tall as its content, centred, with a transparent background so only the
     * layout's own drawing shows. Back and outside taps are disabled below, so the dialog leaves
     * only through its close icon, which simply dismisses it, or through tv_letsgo, which
     * dismisses it and then finishes the activity.
     */
    public void letGoPopup(String name) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.career_details_letsgo_popup);
        dialog.getWindow().
                setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.CENTER);
        ImageView ivClose = dialog.findViewById(R.id.iv_letsgo_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        TextView tvLetsgo = dialog.findViewById(R.id.tv_letsgo);
        tvLetsgo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing before finish() lets the dialog window close while the activity is
                // still alive.
                dialog.dismiss();
                finish();
            }
        });
        TextView tvName = dialog.findViewById(R.id.tv_career_name);
        tvName.setText(name);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void onRootTokenExpired() {

    }
}
