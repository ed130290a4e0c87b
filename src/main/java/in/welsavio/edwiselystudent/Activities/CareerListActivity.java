/*
 * Shows the longer hard-coded career list with the same filter dialog as CareerIntroActivity.
 * initView attaches a CareerListAdapter, fills listPojos through setList and wires the filter icon
 * to CareerIntroActivity.careerFilter. The callback stores the chosen settings in sltdFilter, so
 * the next dialog opens with them, and it replaces the adapter's rows with the matches.
 */
package in.welsavio.edwiselystudent.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.welsavio.edwiselystudent.Adapters.CareerListAdapter;
import in.welsavio.edwiselystudent.BaseActivity;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.pojos.CareerFilterPojo;
import in.welsavio.edwiselystudent.pojos.CareerListPojo;

import java.util.ArrayList;

public class CareerListActivity extends BaseActivity {

    ImageView ivFilter;

    RecyclerView recyclerView;
    CareerListAdapter adapter;
    ArrayList<CareerListPojo> listPojos = new ArrayList<>();
    /**
     * Indexed by ind in setList, so it needs at least as many entries as names.
     */
    String[] bgColors = {"#ED6578", "#79B8EC", "#FFC450", "#89B86C", "#8F3437"};
    CareerFilterPojo sltdFilter;

    TextView tvNoData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.career_list_activity);

        initView();
    }

    @Override
    public void initView() {

        tvNoData = findViewById(R.id.tv_no_data);
        ivFilter = findViewById(R.id.iv_filter);

        // Recycler view
        recyclerView = findViewById(R.id.rv_career_list);
        tvNoData.setVisibility(View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new CareerListAdapter(context, listPojos);
        recyclerView.setAdapter(adapter);
        setList();

        // Always filters the full listPojos, and passes the last applied choices so the dialog
        // restores them.
        ivFilter.setOnClickListener(v -> CareerIntroActivity.careerFilter(context, listPojos, sltdFilter, new CareerIntroActivity.CareerFilterListener() {
            @Override
            public void apply(ArrayList<CareerListPojo> pojos, CareerFilterPojo sltd) {
                sltdFilter = sltd;
                adapter.setData(pojos);
                adapter.notifyDataSetChanged();
                // No matches shows tvNoData in place of the list; any match hides it.
                if (pojos.size() == 0) {
                    tvNoData.setVisibility(View.VISIBLE);
                } else {
                    tvNoData.setVisibility(View.GONE);
                }
            }
        }));

        findViewById(R.id.et_search).setOnClickListener(v -> {

        });
    }

    private void setList() {

        String[] names = {"Full - Stack Developer", "Data Analyst", "Software Engineer", "Mobile App Developer", "Full - Stack Developer"};
        // Unlike the intro list, every entry here has a type, so a type filter never meets an
        // empty type.
        String[] types = {"Popular", "Trending", "Popular", "Trending", "Trending"};
        String[] sectors = {"Private", "Government", "Private", "Private", "Private"};
        String[] packages = {"3-4L", "1-2L", "2-3L", "", "3-4L"};

        // Eight items from five entries: ind wraps with i % 5, so i = 6 gives ind 1, which is a
        // second "Data Analyst" row (Trending, Government, "1-2L") with id 7.
        for (int i = 0; i < 8; i++) {
            int ind = i % names.length;
            CareerListPojo listPojo = new CareerListPojo();
            listPojo.setId(i + 1);
            listPojo.setCareerName(names[ind]);
            listPojo.setCareerDes("Lorem ipsum dolor sit amet, consectetur adipiscing elit.");
            listPojo.setCareerType(types[ind]);
            listPojo.setCareerSector(sectors[ind]);
            listPojo.setCareerPackage(packages[ind]);
            listPojo.setColor(bgColors[ind]);
            listPojos.add(listPojo);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRootTokenExpired() {

    }
}
