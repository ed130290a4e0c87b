/*
 * Shows a student's results for one test, question by question. onCreate wires the views and
 * builds two horizontal lists, question numbers through HighlightQuesAdapter and question images
 * through ResultImagesAdapter. It then asks ResultsPresenter for the results of the "test_id"
 * extra, and the presenter calls back through the ResultsContract.View methods. showResultsData
 * parses the JSON into a Resultresp with Gson and lists one number per subjective result. setData
 * fills the images, time, marks and comment for the chosen index: first 0, then whatever
 * onDeckSelected passes. The answer and evaluation labels open ImageListActivity with the current
 * question's URLs.
 */
package in.welsavio.edwiselystudent.Activities.Result;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import in.welsavio.edwiselystudent.Activities.ReportActivity;
import in.welsavio.edwiselystudent.Activities.Result.PojoResult.Resultresp;
import in.welsavio.edwiselystudent.Activities.Result.PojoResult.SubjectiveResultsItem;
import in.welsavio.edwiselystudent.Adapters.HighlightQuesAdapter;
import in.welsavio.edwiselystudent.Adapters.ResultImagesAdapter;
import in.welsavio.edwiselystudent.BaseActivity;
import in.welsavio.edwiselystudent.Contracts.ResultsContract;
import in.welsavio.edwiselystudent.Interfaces.UnitSelectionListner;
import in.welsavio.edwiselystudent.Presenter.ResultsPresenter;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Utils.AmplitudeUtils;
import in.welsavio.edwiselystudent.Utils.Common_Functions;
import in.welsavio.edwiselystudent.Utils.Common_SharedPreferences;
import in.welsavio.edwiselystudent.pojos.UrlFIleThumb;
import in.welsavio.edwiselystudent.pojos.subjecttreeResponse.IsParentOfItem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.ArrayList;

import org.json.JSONObject;

public class ResultActivity extends BaseActivity implements UnitSelectionListner, View.OnClickListener, ResultsContract.View {
    private Context context;
    private ResultsContract.Preseneter preseneter;
    private HighlightQuesAdapter highlightQuesAdapter;
    private RecyclerView rcvQNos;
    private RecyclerView rcvQImages;
    private TextView txtNumber;
    private TextView tv_full_marks;
    private TextView tv_evaluation;
    private TextView tv_answers;
    private TextView tv_comments;
    private TextView tv_marks_alloted;
    private ImageView back;
    private ImageView img_report;
    /**
     * Index strings "0" to "n-1" for the question-number list, rebuilt on each refresh.
     */
    ArrayList<String> itemm = new ArrayList<>();
    private ArrayList<UrlFIleThumb> filesQuestions = new ArrayList<>();
    /**
     * Answer and evaluation URLs of the selected question; they are sent as extras only when the
     * matching label is tapped.
     */
    private ArrayList<String> filesAnswers = new ArrayList<>();
    private ArrayList<String> filesEvaluation = new ArrayList<>();
    private ResultImagesAdapter resultImagesAdapter;
    private static final String TAG = ResultActivity.class.getSimpleName();
    private Common_Functions com;
    private BaseActivity baseActivity;
    /**
     * The last parsed response, which setData indexes into, so it must be set before any
     * selection.
     */
    private Resultresp resultresp;
    private Uri fileUri;
    private ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        context = ResultActivity.this;
        baseActivity = ResultActivity.this;
        preseneter = new ResultsPresenter();
        // This activity is passed both as the contract view and as a BaseActivity.
        preseneter.init(this, baseActivity);
        com = new Common_Functions(this);
        // Initialised here, before getToken is read further down in this method.
        Common_SharedPreferences.init(this);

        txtNumber = findViewById(R.id.tv_number);
        tv_full_marks = findViewById(R.id.tv_full_marks);
        tv_answers = findViewById(R.id.tv_my_ans);
        tv_comments = findViewById(R.id.tv_comments_desc);
        tv_marks_alloted = findViewById(R.id.tv_marks_alloted);

        rcvQNos = findViewById(R.id.rcvQNos);
        rcvQImages = findViewById(R.id.rcvQImages);
        tv_evaluation = findViewById(R.id.tv_evaluation);
        img_report = findViewById(R.id.img_report);

        rcvQNos = findViewById(R.id.rcvQNos);
        back = findViewById(R.id.imgHeaderLeftBack);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rcvQNos.setVisibility(View.VISIBLE);
        // Both adapters start with null data and get lists only through their refreshData calls.
        intializeadapters();

        // Taps on these views go to onClick, which has no case for tv_comments or
        // tv_marks_alloted.
        tv_evaluation.setOnClickListener(this);
        tv_answers.setOnClickListener(this);
        tv_comments.setOnClickListener(this);
        tv_marks_alloted.setOnClickListener(this);
        img_report.setOnClickListener(this);

        // Requests the results of the test in the "test_id" extra, then renders an empty JSON object
        // right away. Gson turns "{}" into a Resultresp with no subjective results, so refreshData
        // returns and the views stay unchanged until the presenter calls showResultsData.
        String testId = getIntent().getStringExtra("test_id");
        preseneter.getResultsData(Common_SharedPreferences.getToken(), testId);
        JSONObject json = new JSONObject();
        showResultsData(json);
    }

    /**
     * Each RecyclerView gets its own LayoutManager, because a LayoutManager attaches to one
     * RecyclerView only.
     */
    private void intializeadapters() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcvQNos.setLayoutManager(layoutManager);
        highlightQuesAdapter = new HighlightQuesAdapter(context, null, this);
        rcvQNos.setAdapter(highlightQuesAdapter);

        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcvQImages.setLayoutManager(layoutManager1);
        resultImagesAdapter = new ResultImagesAdapter(context, null, this);
        rcvQImages.setAdapter(resultImagesAdapter);
    }

    /**
     * A null response, a missing list or an empty list return early and leave the views as they
     * are. Three results, for example, give itemm ["0","1","2"], highlight index 0 and call
     * setData(0).
     */
    private void refreshData(JSONObject json) {
        loadJSONFromAsset();
        resultresp = new Gson().fromJson(json.toString(), Resultresp.class);
        if (resultresp == null) {
            return;
        }
        if (resultresp.getSubjectiveResults() == null) {
            return;
        }
        // Cleared first so that a second response replaces the old indices instead of appending to
        // them.
        itemm.clear();
        if (!(resultresp.getSubjectiveResults().size() == 0)) {
            for (int i = 0; i < resultresp.getSubjectiveResults().size(); i++) {
                itemm.add(String.valueOf(i));
            }
            // Highlights index 0 to match the setData(0) on the next line.
            highlightQuesAdapter.refreshData(0, itemm);
            setData(0);
        }
    }

    /**
     * Replaces the three file lists with those of the result at position and fills the text views.
     * position must be a valid index, 0 to 2 for three results, or get throws
     * IndexOutOfBoundsException. Question images reach the adapter at once, while the answer and
     * evaluation lists wait for a label click.
     */
    private void setData(int position) {
        // The lists are reused across selections, so without clearing, URLs from earlier questions
        // would pile up.
        filesQuestions.clear();
        filesAnswers.clear();
        filesEvaluation.clear();
        for (int i = 0; i < resultresp.getSubjectiveResults().get(position).getQuestionImg().size(); i++) {
            UrlFIleThumb urlFIleThumb = new UrlFIleThumb();
            urlFIleThumb.setFileUrl(resultresp.getSubjectiveResults().get(position).getQuestionImg().get(i));
            filesQuestions.add(urlFIleThumb);
        }
        resultImagesAdapter.refreshData(0, filesQuestions);

        for (int i = 0; i < resultresp.getSubjectiveResults().get(position).getAnswers().size(); i++) {
            filesAnswers.add(resultresp.getSubjectiveResults().get(position).getAnswers().get(i));
        }

        for (int i = 0; i < resultresp.getSubjectiveResults().get(position).getEvaluationSchemaUrl().size(); i++) {
            filesEvaluation.add(resultresp.getSubjectiveResults().get(position).getEvaluationSchemaUrl().get(i));
        }
        String time = resultresp.getSubjectiveResults().get(position).getTimetaken();
        // txtNumber shows the time taken, and both mark values are turned into text with
        // String.valueOf.
        String marks = String.valueOf(resultresp.getSubjectiveResults().get(position).getAssignedMarks());
        String comment = resultresp.getSubjectiveResults().get(position).getComments();
        String fullmarks = String.valueOf(resultresp.getSubjectiveResults().get(position).getMarks());
        txtNumber.setText(time);
        tv_full_marks.setText(fullmarks);
        tv_marks_alloted.setText(marks);
        // Only null gets the fixed "No Comments" text; an empty string is shown as it is.
        if (comment == null) {
            tv_comments.setText("No Comments");
        } else {
            tv_comments.setText(comment);
        }
    }

    @Override
    public void initView() {

    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();

    }

    @Override
    public void onRootTokenExpired() {

    }

    @Override
    public void onUnitSelected(IsParentOfItem pojoStudySubjectResponses) {

    }

    /**
     * positionItem's string form must parse as an int, as "2" does; anything else throws
     * NumberFormatException before setData runs.
     */
    @Override
    public void onDeckSelected(Object positionItem) {
        int position = Integer.parseInt((String.valueOf(positionItem)));
        setData(position);
    }

    @Override
    public void onClassWiseDeckSelected(Object value) {

    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.img_report:
                // Opens the report screen with empty type and materialId; request code 5432 makes
                // onActivityResult show the message that comes back.
                intent = new Intent(ResultActivity.this, ReportActivity.class).putExtra("type", "").putExtra("materialId", "");
                startActivityForResult(intent, 5432);
                AmplitudeUtils.setReportClickEvent("result", "materialId", "classroom");
                break;
            case R.id.tv_evaluation:

                // "2" makes ImageListActivity show the "Evaluation" header, and "1" below gives
                // "My Answers".
                intent = new Intent(ResultActivity.this, ImageListActivity.class).putExtra("object", "2").putStringArrayListExtra("imagesList", filesEvaluation);
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_my_ans:
                intent = new Intent(ResultActivity.this, ImageListActivity.class).putExtra("object", "1").putStringArrayListExtra("imagesList", filesAnswers);
                startActivityForResult(intent, 1);
                break;
        }

    }

    /**
     * Reads the raw result_data resource as UTF-8, 1024 characters at a time, and returns the
     * text. On an IOException it prints the trace and returns whatever was read before the error.
     */
    public String loadJSONFromAsset() {
        InputStream file = context.getResources().openRawResource(R.raw.result_data);
        Writer writer = new StringWriter();
        char[] buffer = new char[1024];
        try {
            Reader reader = new BufferedReader(
                    new InputStreamReader(file, "UTF-8"));
            int n;
            // read returns -1 at the end of the stream; otherwise n characters are copied on each
            // pass.
            while ((n = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, n);
            }
            file.close();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return writer.toString();
    }

    /**
     * Presenter callback for a failed load; the message is shown in an OK dialog.
     */
    @Override
    public void ErrorLoadingData(String msg) {
        com.showAlertDialogOK(msg);
    }

    @Override
    public void SessionExpired(String msg) {
        com.LoginExpired(msg);
    }

    /**
     * Shows the generic err_msg string instead of a server message.
     */
    @Override
    public void UpdateError() {
        com.showAlertDialogOK(baseActivity.getString(R.string.err_msg));
    }

    /**
     * Receives the presenter's data and the empty object from onCreate; all parsing happens in
     * refreshData.
     */
    @Override
    public void showResultsData(JSONObject json) {
        refreshData(json);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK with data from request 5432, the report screen, shows its "message"
        // extra; results from request 1 are ignored.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 5432)
                com.showAlertDialogOK(data.getStringExtra("message"));
        }
    }

}
