package in.welsavio.edwiselystudent.Utils.chart_uitls;

import android.graphics.Color;
import android.graphics.Typeface;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import in.welsavio.edwiselystudent.pojos.GraphReportModel;

import java.util.ArrayList;

/**
 * Draws a questionnaire's score bands (very good, good, average, below average, in that order) as
 * a still bar chart: one coloured bar per band, as tall as its share, topped by the band's text
 * (its caption) and named under it.
 */
public class EmptyBarChartUtils {

    static final String[] BAND_NAMES = {"Very Good", "Good", "Average", "Below Avg"};
    static final int[] BAND_COLORS = {Color.rgb(46, 125, 50), Color.rgb(30, 79, 168), Color.rgb(242, 154, 31), Color.rgb(198, 40, 40)};

    /** maxValue is the top of the value axis, as a number in text; typeface is the font of the labels. */
    public void setupGraphView(ArrayList<GraphReportModel> data, BarChart chart, String maxValue, Typeface typeface) {
        ArrayList<BarEntry> entries = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            entries.add(new BarEntry(i, data.get(i).getSales()));
        }
        BarDataSet set = new BarDataSet(entries, "");
        set.setColors(BAND_COLORS);
        set.setValueTextColor(Color.BLACK);
        set.setValueFormatter((value, entry, dataSetIndex, viewPortHandler) -> data.get((int) entry.getX()).getCaption());

        chart.setTouchEnabled(false);
        chart.setDrawGridBackground(false);
        chart.setDrawBorders(false);
        chart.getDescription().setEnabled(false);
        chart.getLegend().setEnabled(false);
        chart.getAxisLeft().setDrawGridLines(false);
        chart.getAxisLeft().setAxisMaximum(Float.parseFloat(maxValue));
        chart.getAxisLeft().setTypeface(typeface);
        chart.getAxisRight().setEnabled(false);
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setTypeface(typeface);
        xAxis.setValueFormatter((value, axis) -> value >= 0 && value < BAND_NAMES.length ? BAND_NAMES[(int) value] : "");
        chart.setData(new BarData(set));
        chart.invalidate();
    }
}
