/*
 * Shows a time summary and a history list of past learning items, built from fixed values in code.
 * initView binds the views, writes fixed hour and minute texts, and attaches an adapter over the
 * field list before setList fills it. A back text returns through the normal back handling.
 */
package in.welsavio.edwiselystudent.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.welsavio.edwiselystudent.Adapters.CareerHistoryAdapter;
import in.welsavio.edwiselystudent.BaseActivity;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.pojos.CareerHistoryPojo;

import java.util.ArrayList;

public class CareerHistoryActivity extends BaseActivity {
    TextView tvAlert, tvHour, tvMinute;
    ImageView ivFilter;
    RecyclerView recyclerView;
    CareerHistoryAdapter adapter;
    /**
     * The adapter is created over this list, so its contents are changed in place and then
     * followed by notifyDataSetChanged.
     */
    ArrayList<CareerHistoryPojo> listPojos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.career_history_activity);
        initView();
    }

    @Override
    public void initView() {
        tvAlert = (TextView) findViewById(R.id.tv_history_alert);
        tvHour = (TextView) findViewById(R.id.tv_history_hour);
        tvMinute = (TextView) findViewById(R.id.tv_history_min);
        ivFilter = (ImageView) findViewById(R.id.iv_history_filter);
        recyclerView = (RecyclerView) findViewById(R.id.rv_history);
        // The hour and minute texts are fixed strings, not derived from the history entries.
        tvHour.setText("50hr");
        tvMinute.setText("30min");
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new CareerHistoryAdapter(context, listPojos);
        recyclerView.setAdapter(adapter);
        // Runs after the adapter is set so that the notify inside setList refreshes a RecyclerView
        // that is already attached.
        setList();
        ivFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        findViewById(R.id.tv_history_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the activity's standard back handling, so any onBackPressed behaviour in
                // BaseActivity or the platform applies.
                onBackPressed();
            }
        });
    }

    /**
     * Assembles six entries in a temporary list, newest first, then swaps them into listPojos with
     * clear followed by addAll. This means a repeated call replaces the rows instead of appending
     * a second copy. The entries use the types "read", "quiz", "index" and "video", and showPath
     * is true only for the third, fourth and fifth entries.
     */
    private void setList() {
        ArrayList<CareerHistoryPojo> tempList = new ArrayList<>();

        CareerHistoryPojo pojo0 = new CareerHistoryPojo();
        pojo0.setTitle("Abstraction Principles");
        pojo0.setSubTitle("Programming Principles");
        pojo0.setDate("Today, 3.30pm");
        pojo0.setType("read");
        pojo0.setShowPath(false);
        tempList.add(pojo0);

        CareerHistoryPojo pojo1 = new CareerHistoryPojo();
        pojo1.setTitle("Quiz - 01");
        pojo1.setSubTitle("Design patterns");
        pojo1.setDate("5 May '21, 10.30pm");
        pojo1.setType("quiz");
        pojo1.setShowPath(false);
        tempList.add(pojo1);

        CareerHistoryPojo pojo2 = new CareerHistoryPojo();
        pojo2.setTitle("Function Composition");
        pojo2.setSubTitle("Microprocessor");
        pojo2.setDate("1 May '21, 5.30pm");
        pojo2.setType("index");
        pojo2.setShowPath(true);
        tempList.add(pojo2);

        CareerHistoryPojo pojo3 = new CareerHistoryPojo();
        pojo3.setTitle("Indexer & Components");
        pojo3.setSubTitle("Programming Principles");
        pojo3.setDate("20 Apr '21, 9.30pm");
        pojo3.setType("video");
        pojo3.setShowPath(true);
        tempList.add(pojo3);

        CareerHistoryPojo pojo4 = new CareerHistoryPojo();
        pojo4.setTitle("Quiz - 03");
        pojo4.setSubTitle("Microprocessor");
        pojo4.setDate("17 Apr '21, 11.30pm");
        pojo4.setType("quiz");
        pojo4.setShowPath(true);
        tempList.add(pojo4);

        CareerHistoryPojo pojo5 = new CareerHistoryPojo();
        pojo5.setTitle("Abstraction Principles");
        pojo5.setSubTitle("Programming Principles");
        pojo5.setDate("12 Apr '21, 4.37pm");
        pojo5.setType("index");
        pojo5.setShowPath(false);
        tempList.add(pojo5);

        listPojos.clear();
        listPojos.addAll(tempList);
        // A single full refresh after the swap is enough because the whole list was replaced.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRootTokenExpired() {

    }
}
