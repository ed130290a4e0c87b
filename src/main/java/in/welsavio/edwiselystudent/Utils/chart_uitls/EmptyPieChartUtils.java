/*
 * Turns score-band rows into a pie chart. Each row becomes a slice sized by getSales, named by
 * position from EmptyBarChartUtils.BAND_NAMES and coloured from its BAND_COLORS, so the bar and
 * pie forms of the same data match. Each slice's value text is the row's caption instead of the
 * number.
 */
package in.welsavio.edwiselystudent.Utils.chart_uitls;

import android.graphics.Color;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import in.welsavio.edwiselystudent.pojos.GraphReportModel;

import java.util.ArrayList;

/**
 * The pie form of EmptyBarChartUtils: one slice per score band, as large as its share, in the
 * band's colour and named by it.
 */
public class EmptyPieChartUtils {

    public void setupGraphView(ArrayList<GraphReportModel> data, PieChart chart) {
        ArrayList<PieEntry> entries = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            // Rows past the fourth have no band name, so the slice takes the row's caption
            // instead.
            entries.add(new PieEntry(data.get(i).getSales(), i < EmptyBarChartUtils.BAND_NAMES.length ? EmptyBarChartUtils.BAND_NAMES[i] : data.get(i).getCaption()));
        }
        PieDataSet set = new PieDataSet(entries, "");
        set.setColors(EmptyBarChartUtils.BAND_COLORS);
        set.setValueTextColor(Color.WHITE);
        // The entry's position in entries is the row's index in data, because both lists are
        // filled in the same order.
        set.setValueFormatter((value, entry, dataSetIndex, viewPortHandler) -> data.get(entries.indexOf(entry)).getCaption());
        chart.getDescription().setEnabled(false);
        chart.getLegend().setEnabled(false);
        chart.setData(new PieData(set));
        chart.invalidate();
    }
}
