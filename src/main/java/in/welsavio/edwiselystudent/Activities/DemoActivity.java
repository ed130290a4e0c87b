/*
 * Shows a bar chart of six fixed sample entries. getEntries fills the raw list, which is wrapped
 * in a data set and then in chart data, handed to the chart, and then styled.
 */
package in.welsavio.edwiselystudent.Activities;

import android.graphics.Color;
import android.os.Bundle;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.ColorTemplate;

import in.welsavio.edwiselystudent.BaseActivity;
import in.welsavio.edwiselystudent.R;

import java.util.ArrayList;

public class DemoActivity extends BaseActivity {
    BarChart barChart;
    BarData barData;
    BarDataSet barDataSet;
    ArrayList barEntries;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo);

        barChart = findViewById(R.id.BarChart);

        // Must run first: barEntries stays null until getEntries fills it, and the data set is
        // built from it on the next line.
        getEntries();

        barDataSet = new BarDataSet(barEntries, "");
        barData = new BarData(barDataSet);
        barChart.setData(barData);
        barDataSet.setColors(ColorTemplate.JOYFUL_COLORS);
        barDataSet.setValueTextColor(Color.BLACK);
        barData.setDrawValues(false);
        barChart.setDrawGridBackground(false);
        barChart.getXAxis().setDrawGridLines(false);

        // A width of one x unit makes bars at neighbouring x values, such as 2, 3 and 4, touch
        // edge to edge.
        barData.setBarWidth(1f);

    }


    private void getEntries() {
        barEntries = new ArrayList();

        // BarEntry takes x first and y second, so these bars sit at x 2, 4, 6, 8, 7 and 3 with
        // heights 0, 1, 1, 3, 4 and 3.
        barEntries.add(new BarEntry( 2f,0));
        barEntries.add(new BarEntry( 4f, 1));
        barEntries.add(new BarEntry( 6f, 1));
        barEntries.add(new BarEntry( 8f, 3));
        barEntries.add(new BarEntry( 7f, 4));
        barEntries.add(new BarEntry( 3f, 3));

    }

    @Override
    public void initView() {

    }

    @Override
    public void onRootTokenExpired() {

    }
}
