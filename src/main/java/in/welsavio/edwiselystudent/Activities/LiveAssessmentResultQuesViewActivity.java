/*
 * Shows one question from a live assessment result: its text or math, an optional image, the
 * student's answer status, each option row marked right or wrong, and a bar, pie or doughnut chart
 * over the options. onCreate parses the JSON extra into model. initView binds views and click
 * handlers, then calls setData. setData renders the question and status and picks which charts are
 * visible, then addOptions builds the option rows and the chart data in a single loop. Image views
 * carry their URL as a view tag, which openImageFullView reads to open a full-screen viewer.
 */
package in.welsavio.edwiselystudent.Activities;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import in.welsavio.edwiselystudent.BaseActivity;
import in.welsavio.edwiselystudent.Fragments.LiveAssessmentSolutionBottomSheetFragment;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Utils.Common_SharedPreferences;
import in.welsavio.edwiselystudent.Utils.chart_uitls.ImageBarChartRenderer;
import in.welsavio.edwiselystudent.pojos.GraphReportModel;
import in.welsavio.edwiselystudent.pojos.LiveAssessmentResultQuesModel;
import in.welsavio.edwiselystudent.pojos.LiveAssessmentResultQuesOptionsItem;

import io.mathjaxview.MathJaxView;

import java.util.ArrayList;
import java.util.Locale;

public class LiveAssessmentResultQuesViewActivity extends BaseActivity {

    TextView tvQuestion, tvAnsStat;
    MathJaxView jvQuestion;
    LinearLayout llOptions;
    ImageView ivQuestion;

    PieChart pieChart;
    PieChart doughnutChart;
    BarChart barChart;

    LiveAssessmentResultQuesModel model;
    /**
     * Set by setData from the student answer string; they start as attempted and not wrong, and
     * only the matching status branch flips one of them.
     */
    boolean isAttempted = true, isAnsweredWrong = false;

    /**
     * OnCreate() related methods
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.liveassessment_result_ques_view_activity);
        Common_SharedPreferences.init(LiveAssessmentResultQuesViewActivity.this);

        if (getIntent().getExtras() != null) {
            // The "ques_obj" extra holds a LiveAssessmentResultQuesModel serialized as JSON; model
            // is only assigned when extras are present, yet initView reads it straight away.
            String ques_obj = getIntent().getExtras().getString("ques_obj");
            model = new Gson().fromJson(ques_obj, LiveAssessmentResultQuesModel.class);
        }

        // initView must run after model is parsed, because it and setData dereference model.
        initView();
    }

    @Override
    public void initView() {

        // Bind the view object
        tvQuestion = findViewById(R.id.tv_presenter_slide_question);
        tvAnsStat = findViewById(R.id.tv_presenter_slide_ans_stat);
        jvQuestion = findViewById(R.id.jv_presenter_slide_question);
        ivQuestion = findViewById(R.id.iv_ques_pic);
        llOptions = findViewById(R.id.ll_options);
        pieChart = findViewById(R.id.chart_presenter_slide_pie);
        doughnutChart = findViewById(R.id.chart_presenter_slide_doughnut);
        barChart = findViewById(R.id.chart_presenter_slide_bar);

        // Bind the callbacks
        findViewById(R.id.ivBack).setOnClickListener(view -> {
            // Delegates to onBackPressed, which simply finishes this activity.
            onBackPressed();
        });

        // INVISIBLE rather than GONE keeps the link's space in the layout; the click handler below
        // is still attached and handles the empty case itself.
        if (model.getPresentationNotes() == null || model.getPresentationNotes().toString().isEmpty())
            findViewById(R.id.tv_view_solution).setVisibility(View.INVISIBLE);
        findViewById(R.id.tv_view_solution).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Notes are read as an Object and cast to String; null or empty notes show an
                // alert instead of the bottom sheet.
                String presentationNotes = "";
                if (model.getPresentationNotes() != null)
                    presentationNotes = (String) model.getPresentationNotes();

                if (presentationNotes.isEmpty())
                    com_2.showAlertDialogOK("Solution will be added soon!");
                else {
                    BottomSheetDialogFragment bottomSheetDialogFragment = LiveAssessmentSolutionBottomSheetFragment.newInstance(presentationNotes);
                    bottomSheetDialogFragment.setCancelable(true);
                    bottomSheetDialogFragment.show(getSupportFragmentManager(), "SolutionView");
                }
            }
        });

        // setData sets the image URL as this view's tag only when an image exists, so a tap with
        // no tag does nothing.
        ivQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openImageFullView(view);
            }
        });

        setData();
    }

    @Override
    public void onRootTokenExpired() {

    }

    /**
     * On various Callback methods
     */

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Private methods
     */

    private void setData() {
        // Question
        String questionName = model.getName();
        // Text containing "$" is treated as math and sent to MathJaxView; other text is parsed as
        // HTML into the TextView; null hides both views.
        if (questionName == null) {
            tvQuestion.setVisibility(View.GONE);
            jvQuestion.setVisibility(View.GONE);
        } else if (questionName.contains("$")) {
            tvQuestion.setVisibility(View.GONE);
            jvQuestion.setVisibility(View.VISIBLE);
            jvQuestion.setText(questionName);
        } else {
            jvQuestion.setVisibility(View.GONE);
            tvQuestion.setVisibility(View.VISIBLE);
            tvQuestion.setText(Html.fromHtml(questionName));
        }

        // Question Image
        String questionImage = model.getQuestionImage();
        if (questionImage == null)
            questionImage = "";
        questionImage = questionImage.trim();

        // The value is trimmed first, so " null " or an empty value both hide the image view.
        if ((questionImage.isEmpty() || questionImage.equalsIgnoreCase("null"))) {
            ivQuestion.setVisibility(View.GONE);
        } else {
            ivQuestion.setVisibility(View.VISIBLE);
            ivQuestion.setTag(questionImage);
            Picasso.with(context).load(questionImage)
                    .placeholder(R.drawable.ic_default)
                    .error(R.drawable.ic_default)
                    .into(ivQuestion);
        }

        // Answer status
        String studentAnswer = model.getStudentAnswer();
        if (studentAnswer == null)
            studentAnswer = "";
        // Status strings are matched case-insensitively; any other value leaves tvAnsStat as the
        // layout defines it and leaves both flags unchanged.
        if (studentAnswer.equalsIgnoreCase("Correct answer!")) {
            isAnsweredWrong = false;
            tvAnsStat.setVisibility(View.VISIBLE);
            tvAnsStat.setText("You answered correctly!");
            tvAnsStat.setTextColor(Color.GREEN);
        } else if (studentAnswer.equalsIgnoreCase("Wrong answer!")) {
            isAnsweredWrong = true;
            tvAnsStat.setVisibility(View.VISIBLE);
            tvAnsStat.setText("Your answer is Wrong!");
            tvAnsStat.setTextColor(Color.RED);
        } else if (studentAnswer.equalsIgnoreCase("Unattempted!") || studentAnswer.isEmpty()) {
            isAttempted = false;
            tvAnsStat.setVisibility(View.VISIBLE);
            tvAnsStat.setText("You are not answered!");
            tvAnsStat.setTextColor(Color.GRAY);
        }

        // Charts
        int layout = model.getResultsLayout();
        // Layout 1 shows bar only, 2 doughnut only, 3 bar plus pie; any other value keeps the XML
        // visibility, and addOptions still runs with it.
        if (layout == 1) {
            barChart.setVisibility(View.VISIBLE);
            doughnutChart.setVisibility(View.GONE);
            pieChart.setVisibility(View.GONE);
        } else if (layout == 2) {
            barChart.setVisibility(View.GONE);
            doughnutChart.setVisibility(View.VISIBLE);
            pieChart.setVisibility(View.GONE);
        } else if (layout == 3) {
            barChart.setVisibility(View.VISIBLE);
            doughnutChart.setVisibility(View.GONE);
            pieChart.setVisibility(View.VISIBLE);
        }

        addOptions(layout);

    }

    /**
     * Inflates one row per option and fills parallel lists (colors, top labels, bottom labels, bar
     * and pie entries) in option order, so list position i always matches chart x value (i + 1) *
     * 2.
     */
    private void addOptions(int graphLayout) {

        // Clearing first keeps rows from being duplicated if this method runs again.
        llOptions.removeAllViews();

        ArrayList<BarEntry> barEntries = new ArrayList<>();
        ArrayList<PieEntry> pieEntries = new ArrayList<>();
        ArrayList<GraphReportModel> graphReportModelArrayList = new ArrayList<>();
        ArrayList<String> bottomLabels = new ArrayList<>();
        ArrayList<String> topLabels = new ArrayList<>();
        ArrayList<Integer> cols = new ArrayList<>();
        // Stays 0 when no option is marked as the answer; with several correct options, the last
        // one wins.
        int correctAnsIndex = 0;

        for (int i = 0; i < model.getOptions().size(); i++) {
            LiveAssessmentResultQuesOptionsItem optionModel = model.getOptions().get(i);

            View itemView = LayoutInflater.from(context).inflate(R.layout.liveassessment_result_ques_view_item, llOptions, false);
            LinearLayout llRoot = itemView.findViewById(R.id.ll_option_root);
            TextView tvOption = itemView.findViewById(R.id.t_option);
            TextView tvOptionText = itemView.findViewById(R.id.tv_option);
            MathJaxView jvOptionText = itemView.findViewById(R.id.jv_option);
            CircleImageView ivOption = itemView.findViewById(R.id.iv_option);
            ImageView ivStat = itemView.findViewById(R.id.iv_option_stat);

            ivOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openImageFullView(view);
                }
            });

            // One-based option number, e.g. the first option reads "1)".
            tvOption.setText(String.format(Locale.US, "%d)", i + 1));

            String optionValue = optionModel.getName();
            if (optionValue == null) {
                tvOptionText.setVisibility(View.GONE);
                jvOptionText.setVisibility(View.GONE);
            } else if (optionValue.contains("$")) {
                tvOptionText.setVisibility(View.GONE);
                jvOptionText.setVisibility(View.VISIBLE);
                jvOptionText.setText(optionValue);
            } else {
                jvOptionText.setVisibility(View.GONE);
                tvOptionText.setVisibility(View.VISIBLE);
                tvOptionText.setText(Html.fromHtml(optionValue));
            }

            String optionImage = (String) optionModel.getOptionImage();
            if (optionImage == null)
                optionImage = "";
            optionImage = optionImage.trim();

            if ((optionImage.isEmpty() || optionImage.equalsIgnoreCase("null"))) {
                ivOption.setVisibility(View.GONE);
            } else {
                ivOption.setVisibility(View.VISIBLE);
                ivOption.setTag(optionImage);
                Picasso.with(context).load(optionImage)
                        .placeholder(R.drawable.ic_default)
                        .error(R.drawable.ic_default)
                        .into(ivOption);
            }

            // Each row is reset to no status icon and a gray background before the marks below are
            // applied.
            ivStat.setImageResource(0);
            llRoot.setBackground(TestFeedbackSubmitActivity.getGrayRectDrawable());

            // Student answer options
            if (model.getOptionSelected() == optionModel.getId() && optionModel.getIsAnswer() == 1) {
                ivStat.setImageResource(R.drawable.ic_right_circle);
            } else if (model.getOptionSelected() == optionModel.getId()) {
                ivStat.setImageResource(R.drawable.ic_wrong_circle);
            }

            // Correct answer
            if (optionModel.getIsAnswer() == 1) {
                llRoot.setBackground(TestFeedbackSubmitActivity.getGreenRectDrawable());
            }

            // Options sit at even x positions 2, 4, 6, and so on. The same number is used as bar
            // height and pie value, so the third option (i = 2) gets x 6 and value 6.
            float index = (float) (i + 1) * 2f;

            // Graph data model
            String correctLabel;
            int color;
            if (optionModel.getIsAnswer() == 1) {
                correctLabel = "Correct Answer";
                // The correct option's x position is later handed to ImageBarChartRenderer.
                correctAnsIndex = (i + 1) * 2;
                color = Color.parseColor("#0A7600");
                topLabels.add(correctLabel);
            } else {
                correctLabel = "";
                color = Color.GRAY;
                topLabels.add(correctLabel);
            }

            String bottomLabel;
            // Option text shorter than 10 characters and without "$" is used as the label as is.
            // Otherwise the label is "Option n": "Paris" stays, and a 14-character name in third
            // place becomes "Option 3".
            if (optionModel.getName() == null || optionModel.getName().length() >= 10 || optionModel.getName().contains("$"))
                bottomLabel = "Option " + (i + 1);
            else
                bottomLabel = optionModel.getName();
            cols.add(color);
            bottomLabels.add(bottomLabel);
            barEntries.add(new BarEntry(index, index));
            pieEntries.add(new PieEntry(index, bottomLabel));
            graphReportModelArrayList.add(new GraphReportModel(System.currentTimeMillis(), 10, optionModel.getName()));

            if (optionModel.getName() == null || (!optionModel.getName().contains("$") && optionModel.getName().length() < 10)) {
                optionImage.isEmpty();
            }

            llOptions.addView(itemView);
        }

        // Graph part
        if (graphLayout == 1 || graphLayout == 3) {
            // The empty label is fine because the legend is disabled below.
            BarDataSet set = new BarDataSet(barEntries, "");
            set.setValueTextColor(Color.BLACK);
            set.setColors(cols);
            set.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    // Maps a bar's x back to its list index by x / 2 - 1: x 6 reads topLabels[2].
                    // Only the correct option's bar gets "Correct Answer"; the others show empty
                    // text.
                    int i = (int) entry.getX();
                    return topLabels.get((i / 2) - 1);
                }
            });
            BarData data = new BarData(set);

            // ui
            barChart.setTouchEnabled(false);
            barChart.setClickable(false);
            barChart.setDoubleTapToZoomEnabled(false);
            barChart.setDoubleTapToZoomEnabled(false);
            barChart.setDrawBorders(false);
            barChart.setDrawGridBackground(false);
            barChart.getDescription().setEnabled(false);
            barChart.getLegend().setEnabled(false);

            barChart.getAxisLeft().setDrawGridLines(false);
            barChart.getAxisLeft().setDrawLabels(false);
            barChart.getAxisLeft().setDrawAxisLine(false);
            barChart.getXAxis().setDrawGridLines(true);
            barChart.getXAxis().setDrawLabels(true);
            barChart.getXAxis().setDrawAxisLine(true);
            barChart.getAxisRight().setDrawGridLines(false);
            barChart.getAxisRight().setDrawLabels(false);
            barChart.getAxisRight().setDrawAxisLine(false);
            barChart.setDescription(null);
            barChart.setData(data);

            // Add icons
            try {
                // The drawable is cast to BitmapDrawable to get its Bitmap. If the resource is not
                // found, the exception is printed and the default renderer stays in place.
                Bitmap image = ((BitmapDrawable) ResourcesCompat.getDrawable(context.getResources(), R.drawable.img_correct_answer, null)).getBitmap();
                barChart.setRenderer(new ImageBarChartRenderer(barChart, barChart.getAnimator(), barChart.getViewPortHandler(), image, correctAnsIndex));

            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }

            XAxis xAxis = barChart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setDrawGridLines(false);
            xAxis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {

                    // Bars sit only at even x values, so only even ticks get a label: 4 maps to
                    // bottomLabels[1], and odd ticks return an empty string.
                    if (value % 2 == 0) {
                        return bottomLabels.get(((int) value / 2) - 1);
                    }
                    return "";
                }
            });

        }
        // Runs for layouts 2 and 3 and any value other than 1. Layout 2 draws into doughnutChart,
        // and every other value draws into pieChart.
        if (graphLayout != 1) {

            if (graphLayout == 3) {
                // A zero hole and transparent circle make pieChart a solid pie for layout 3.
                pieChart.setHoleRadius(0);
                pieChart.setTransparentCircleRadius(0);
            }

            PieChart chart = graphLayout == 2 ? doughnutChart : pieChart;
            chart.getDescription().setEnabled(false);
            chart.getLegend().setEnabled(false);

            PieDataSet set = new PieDataSet(pieEntries, "");
            set.setValueTextColor(Color.BLACK);
            set.setValueTextSize(10f);
            set.setSliceSpace(3f);

            set.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    // Slice values are shown as integers in parentheses, e.g. 4.0 becomes "(4)".
                    return "(" + (int) value + ")";
                }
            });

            set.setColors(cols);
            PieData data = new PieData(set);
            data.setDrawValues(true);
            chart.setData(data);
            // The pie chart is redrawn after its data is replaced.
            chart.invalidate();
        }

    }

    /**
     * True only for valid positions in the options list, 0 through size − 1; with no options it is
     * always false.
     */
    private boolean isIndexAvailable(int index) {
        return index >= 0 && index < (model.getOptions().size());
    }

    /**
     * Views with no tag are ignored. Otherwise the tag's URL is passed to ImageViewActivity as the
     * "url" extra.
     */
    private void openImageFullView(View view) {
        if (view.getTag() != null) {
            String url = view.getTag().toString();

            Intent intent = new Intent(context, ImageViewActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        }
    }
}
