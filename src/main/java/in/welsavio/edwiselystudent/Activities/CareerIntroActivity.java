/*
 * Shows a short hard-coded list of careers and lets the user narrow it with a filter dialog.
 * initView finds the views, attaches a CareerListAdapter and fills listPojos through setList. The
 * filter icon opens careerFilter, which reads the dialog's choices, matches them against the full
 * list and hands the matches and the chosen settings back through CareerFilterListener. The
 * activity keeps those settings in sltdFilter, so the next time the dialog opens it shows them
 * already selected. careerFilter is static, so CareerListActivity reuses the same dialog.
 */
package in.welsavio.edwiselystudent.Activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.welsavio.edwiselystudent.Adapters.CareerListAdapter;
import in.welsavio.edwiselystudent.BaseActivity;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Utils.rang_bar.RangeBar;
import in.welsavio.edwiselystudent.pojos.CareerFilterPojo;
import in.welsavio.edwiselystudent.pojos.CareerListPojo;

import java.util.ArrayList;

public class CareerIntroActivity extends BaseActivity {

    ImageView ivFilter;

    TextView tvViewAll;

    RecyclerView recyclerView;
    CareerListAdapter adapter;
    /**
     * Full, unfiltered list, filled once by setList; careerFilter is always given this list rather
     * than the adapter's filtered rows.
     */
    ArrayList<CareerListPojo> listPojos = new ArrayList<>();
    /**
     * Indexed by ind in setList, so it needs at least as many entries as names.
     */
    String[] bgColors = {"#ED6578", "#79B8EC", "#FFC450", "#89B86C", "#8F3437"};
    /**
     * Last applied filter; it is null until the first Apply, and then the dialog opens with its
     * layout defaults.
     */
    CareerFilterPojo sltdFilter;

    TextView tvNoData;
    TextView tvUserName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.career_intro_activity);

        initView();
    }

    @Override
    public void initView() {

        tvUserName = findViewById(R.id.tv_name);
        ivFilter = findViewById(R.id.iv_filter);
        tvNoData = findViewById(R.id.tv_no_data);
        tvViewAll = findViewById(R.id.tv_view_all);

        // Recycler view
        recyclerView = findViewById(R.id.rv_career_intro);
        tvNoData.setVisibility(View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new CareerListAdapter(context, listPojos);
        recyclerView.setAdapter(adapter);
        // Runs after setAdapter, so the notifyDataSetChanged call at the end of setList reaches an
        // attached adapter.
        setList();

        tvViewAll.setOnClickListener(view -> com.gotoNextActivity(new Intent(context, CareerListActivity.class), false));

        // Opens the shared dialog on the full list with the last choices; on Apply the callback
        // stores the new choices and swaps the adapter's rows for the matches.
        ivFilter.setOnClickListener(v -> careerFilter(context, listPojos, sltdFilter, new CareerFilterListener() {
            @Override
            public void apply(ArrayList<CareerListPojo> pojos, CareerFilterPojo sltd) {
                sltdFilter = sltd;
                adapter.setData(pojos);
                adapter.notifyDataSetChanged();
                // An empty match list leaves no rows, so tvNoData is shown instead; any match
                // hides it again.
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

        // Parallel arrays: the same index across names, types, sectors, packages and bgColors
        // describes one career. An empty type or package matches only a filter value that is also
        // empty, such as one reduced from "All".
        String[] names = {"Full - Stack Developer", "Data Analyst", "Software Engineer", "Mobile App Developer", "Full - Stack Developer"};
        String[] types = {"Trending", "", "", "Popular", ""};
        String[] sectors = {"Private", "Government", "Private", "Private", "Private"};
        String[] packages = {"3-4L", "1-2L", "2-3L", "", "3-4L"};

        // Five passes over five entries, so ind equals i here and the ids run from 1 to 5.
        for (int i = 0; i < 5; i++) {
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

    /**
     * Package-private, so CareerListActivity, in the same package, can pass its own handler to
     * careerFilter.
     */
    interface CareerFilterListener {
        void apply(ArrayList<CareerListPojo> pojos, CareerFilterPojo sltd);
    }

    /**
     * Builds and shows the filter dialog. When saveFilter is non-null its values are restored
     * first. Apply filters list by the checked view type, the checked sector and the package label
     * at the range bar's left pin, then reports the result to listener and dismisses the dialog.
     * Close, Cancel and Apply are the only ways out, and only Apply calls listener.
     */
    public static void careerFilter(Context context, ArrayList<CareerListPojo> list, CareerFilterPojo saveFilter, CareerFilterListener listener) {
        Dialog dialog = new Dialog(context);
        // The no-title feature must be requested before setContentView, because Android rejects
        // window features once content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.career_filter);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent window background lets the layout's own background show across the full
        // width.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.findViewById(R.id.iv_filter_close).setOnClickListener(v -> dialog.dismiss());

        dialog.findViewById(R.id.tv_career_filter_cancel).setOnClickListener(v -> dialog.dismiss());

        // View button group
        RadioGroup rgView = dialog.findViewById(R.id.rg_view);
        RadioButton rbViewAll = dialog.findViewById(R.id.rb_view_all);
        RadioButton rbViewPopular = dialog.findViewById(R.id.rb_view_popular);
        RadioButton rbViewTrending = dialog.findViewById(R.id.rb_view_trending);

        // Sector button group
        RadioGroup rgSector = dialog.findViewById(R.id.rg_sector);
        RadioButton rbSectorAll = dialog.findViewById(R.id.rb_sector_all);
        RadioButton rbSectorGovernment = dialog.findViewById(R.id.rb_sector_government);
        RadioButton rbSectorPrivate = dialog.findViewById(R.id.rb_sector_private);

        CheckBox checkBox = dialog.findViewById(R.id.check_box_package_all);

        // Package range group
        RangeBar rangeBar = dialog.findViewById(R.id.range_bar_filter);

        // Set saved data
        if (saveFilter != null) {
            // Saved values are compared with each button's label, ignoring case; when none
            // matches, that group keeps the state the layout gives it.
            if (saveFilter.getCareerType().equalsIgnoreCase(rbViewAll.getText().toString())) {
                rbViewAll.setChecked(true);
            } else if (saveFilter.getCareerType().equalsIgnoreCase(rbViewPopular.getText().toString())) {
                rbViewPopular.setChecked(true);
            } else if (saveFilter.getCareerType().equalsIgnoreCase(rbViewTrending.getText().toString())) {
                rbViewTrending.setChecked(true);
            }

            if (saveFilter.getCareerSector().equalsIgnoreCase(rbSectorAll.getText().toString())) {
                rbSectorAll.setChecked(true);
            } else if (saveFilter.getCareerSector().equalsIgnoreCase(rbSectorGovernment.getText().toString())) {
                rbSectorGovernment.setChecked(true);
            } else if (saveFilter.getCareerSector().equalsIgnoreCase(rbSectorPrivate.getText().toString())) {
                rbSectorPrivate.setChecked(true);
            }

            String[] labels = context.getResources().getStringArray(R.array.ticks_labels);
            // Moves the left pin to the tick whose label equals the saved package and leaves the
            // right pin where it is.
            for (int i = 0; i < labels.length; i++) {
                if (saveFilter.getCareerPackage().equalsIgnoreCase(labels[i])) {
                    // Index 0 is the tick tied to the "all packages" checkbox, so restoring to it
                    // also ticks the box.
                    if(i == 0){
                        checkBox.setChecked(true);
                    }
                    rangeBar.setRangePinsByIndices(i, rangeBar.getRightIndex());
                }
            }
        }

        // Check all package
        checkBox.setOnClickListener(v -> {
            // Checking the box pulls the left pin to tick 0; unchecking it moves the pin to tick
            // 1, the first tick not tied to the box.
            if (checkBox.isChecked()) {
                rangeBar.setRangePinsByIndices(0, rangeBar.getRightIndex());
            } else {
                rangeBar.setRangePinsByIndices(1, rangeBar.getRightIndex());
            }
        });

        // Horizontal range bar
        rangeBar.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {
            @Override
            public void onRangeChangeListener(RangeBar rangeBar, int leftPinIndex, int rightPinIndex, String leftPinValue, String rightPinValue) {
                String[] labels = context.getResources().getStringArray(R.array.ticks_labels);
                Log.i("PIN_", labels[leftPinIndex]);
                // Keeps the checkbox in step with the pin: it is checked exactly when the left pin
                // sits on tick 0.
                if (leftPinIndex == 0) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
            }

            @Override
            public void onTouchStarted(RangeBar rangeBar) {
            }

            @Override
            public void onTouchEnded(RangeBar rangeBar) {
            }
        });

        // Apply button
        dialog.findViewById(R.id.tv_career_filter_apply).setOnClickListener(v -> {

            ArrayList<CareerListPojo> filterList = new ArrayList<>();
            // Reads the label of the checked button in each group; those labels are the filter
            // values themselves.
            RadioButton rbTempView = rgView.findViewById(rgView.getCheckedRadioButtonId());
            String type = rbTempView.getText().toString();
            RadioButton rbTempSec = rgSector.findViewById(rgSector.getCheckedRadioButtonId());
            String sector = rbTempSec.getText().toString();
            String[] labels = context.getResources().getStringArray(R.array.ticks_labels);
            // Only the left pin's label is used; the right pin does not change the result.
            String packages = labels[rangeBar.getLeftIndex()];

            // A choice labelled "All" becomes an empty string, and every string contains "", so
            // that criterion matches every career. For example, type "All" becomes "", which keeps
            // items whose type is "Trending", "Popular" or empty.
            type = type.replace("All", "");
            sector = sector.replace("All", "");
            packages = packages.replace("All", "");

            // A career is kept only when all three of its values contain the chosen text, ignoring
            // case. With type "Popular" and package "3-4L", the Mobile App Developer entry (type
            // "Popular", package "") is dropped because "" does not contain "3-4l".
            for (int i = 0; i < list.size(); i++) {

                if (list.get(i).getCareerType().toLowerCase().contains(type.toLowerCase())
                && list.get(i).getCareerSector().toLowerCase().contains(sector.toLowerCase())
                && list.get(i).getCareerPackage().toLowerCase().contains(packages.toLowerCase())) {
                    filterList.add(list.get(i));
                }
            }

            if (listener != null) {
                // The saved filter holds the values after "All" was stripped, so an "All" choice
                // is stored as an empty string.
                CareerFilterPojo filterPojo = new CareerFilterPojo();
                filterPojo.setCareerType(type);
                filterPojo.setCareerSector(sector);
                filterPojo.setCareerPackage(packages);
                listener.apply(filterList, filterPojo);
            }
            dialog.dismiss();
        });

        // Back presses and taps outside the dialog do not close it; only the close icon, Cancel
        // and Apply do.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void onRootTokenExpired() {

    }
}
