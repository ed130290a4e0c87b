/*
 * Lists a test's subjective answers for evaluation: a horizontal strip of question numbers, plus
 * the selected question's images, evaluation image, score, full marks and comments. onCreate asks
 * EvaluateResultsPresenter for results. The presenter's showResultsData callback passes the JSON
 * to refreshData, which parses it with Gson into EvaluateResponse, numbers the items and shows the
 * first one through setData. Choosing a number in the strip calls onDeckSelected, which runs
 * setData for that position. setData also stores the selected item's ids, score, marks and
 * comments in fields, and the Evaluate buttons forward those fields to EvaluateAnsActivity.
 */
package in.welsavio.edwiselystudent.Activities.Result.Evaluate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import in.welsavio.edwiselystudent.Activities.Result.Evaluate.pojo.EvaluateResponse;
import in.welsavio.edwiselystudent.Activities.Result.ImageListActivity;
import in.welsavio.edwiselystudent.Adapters.HighlightQuesAdapter;
import in.welsavio.edwiselystudent.Adapters.ResultImagesAdapter;
import in.welsavio.edwiselystudent.BaseActivity;
import in.welsavio.edwiselystudent.Contracts.EvaluateResultsContract;
import in.welsavio.edwiselystudent.Interfaces.UnitSelectionListner;
import in.welsavio.edwiselystudent.Presenter.EvaluateResultsPresenter;
import in.welsavio.edwiselystudent.R;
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

import org.json.JSONException;
import org.json.JSONObject;

public class EvaluateResultActivity extends BaseActivity implements UnitSelectionListner, View.OnClickListener, EvaluateResultsContract.View {

    /******************************************************************************
     * Constants **
     ******************************************************************************/
    private static final String TAG = EvaluateResultActivity.class.getSimpleName();


    /******************************************************************************
     * Variables **
     ******************************************************************************/
    private Context context;
    private BaseActivity baseActivity;
    private EvaluateResultsContract.Preseneter preseneter;

    private HighlightQuesAdapter highlightQuesAdapter;
    private ResultImagesAdapter resultImagesAdapter;
    ArrayList<String> itemm=new ArrayList<>();
    /**
     * Last parsed response; setData reads items from it, so refreshData must have set it before
     * any selection.
     */
    private EvaluateResponse resultresp;

    private TextView tv_evaluation;
    private TextView tv_Evaluate1;
    private TextView tv_Evaluate2;
    private TextView tv_answers;
    private TextView tv_marks;
    private TextView tv_comments_desc;
    private TextView tv_marks_alloted1;
    private TextView tv_marks_alloted2;
    private ImageView back;
    private RecyclerView rcvQImages;
    private ImageView Imageevalution;

    private TextView txtNumber;
    private RecyclerView rcvQNos;
    private Common_Functions com;

    /**
     * Rows for the selected item. Question images are held as thumbs for resultImagesAdapter,
     * while answer and evaluation URLs are held as strings to pass to other screens; setData
     * clears all three before refilling them.
     */
    private ArrayList<UrlFIleThumb> filesQuestions = new ArrayList<>();
    private ArrayList<String> filesAnswers = new ArrayList<>();
    private ArrayList<String> filesEvaluation = new ArrayList<>();


    /**
     * Values of the selected item, kept as strings because they are sent as Intent extras; they
     * hold these initial values until setData first runs.
     */
    private String comments="";
    private String submission_id="";
    private String score = "";
    private String marks = "";
    private String question_id="";
    private String test_id="";




    /******************************************************************************
     * Methods **
     ******************************************************************************/
    //......................activity life cycle..........................//
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate_result);

        context = this;
        baseActivity = this;

        preseneter = new EvaluateResultsPresenter();
        preseneter.init(this, baseActivity);
        com = new Common_Functions(this);
        // Initialised before getToken below reads the saved token.
        Common_SharedPreferences.init(this);

        txtNumber = findViewById(R.id.tv_number);
        tv_marks = findViewById(R.id.tv_marks);
        tv_answers = findViewById(R.id.tv_my_ans);
        tv_comments_desc = findViewById(R.id.tv_comments_desc);
        tv_marks_alloted1 = findViewById(R.id.tv_marks_alloted1);
        tv_marks_alloted2 = findViewById(R.id.tv_marks_alloted2);

        Imageevalution = findViewById(R.id.img_evaluate);


        rcvQNos = findViewById(R.id.rcvQNos);


        rcvQImages = findViewById(R.id.rcvQImages);

        tv_evaluation = findViewById(R.id.tv_evaluation);
        tv_Evaluate1 = findViewById(R.id.tv_evaluate1);
        tv_Evaluate2 = findViewById(R.id.tv_evaluate2);

        back = findViewById(R.id.imgHeaderLeftBack);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        rcvQNos.setVisibility(View.VISIBLE);
        intializeadapters();


        // tv_marks, tv_comments_desc and both marks_alloted views are registered too, but they
        // match no case in onClick, so tapping them does nothing.
        tv_evaluation.setOnClickListener(this);
        tv_answers.setOnClickListener(this);
        tv_comments_desc.setOnClickListener(this);
        tv_marks_alloted1.setOnClickListener(this);
        tv_marks_alloted2.setOnClickListener(this);
        tv_Evaluate1.setOnClickListener(this);
        tv_marks.setOnClickListener(this);

        // Requests the results with the token; the reply arrives through showResultsData or
        // through one of the error callbacks.
        preseneter.getEvaluateResultsData(Common_SharedPreferences.getToken(), "3");


        // Runs refreshData at once on an empty object, which carries no data, so no item is shown
        // until the presenter delivers results.
        showResultsData(new JSONObject());

        //sending event to amplitude for Results
        Intent inte = getIntent();
        test_id = inte.getStringExtra("test_id");
        try {
            JSONObject eventProperties = new JSONObject();
            eventProperties.put("EventName", "Subjective Results");
            eventProperties.put("TestId",test_id);
            com.setAmplitudeEvent(eventProperties);
        } catch (JSONException  e) {
            e.printStackTrace();
        }

        // Same launch as the tv_evaluate1 case in onClick: mode "2", the answer URLs and the
        // stored fields, with request code 1.
        tv_Evaluate2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EvaluateResultActivity.this,EvaluateAnsActivity.class)
                        .putExtra("object","2")
                        .putStringArrayListExtra("imagesList",filesAnswers)
                        .putExtra("submission_id",submission_id)
                        .putExtra("comments",comments)
                        .putExtra("score",score)
                        .putExtra("question_id",question_id)
                        .putExtra("marks",marks);

                startActivityForResult(intent,1);
            }
        });

    }
    @Override
    public void onBackPressed() {
        // Reports RESULT_OK before closing, whereas the header arrow finishes without setting a
        // result.
        setResult(Activity.RESULT_OK);
        finish();
    }



    //......................initViews..........................//


 @Override
    public void initView() {

    }



    @Override
    public void onUnitSelected(IsParentOfItem IsParentOfItem) {

    }

    @Override
    public void onClassWiseDeckSelected(Object subjectwiseDeck) {

    }
    @Override
    public void onRootTokenExpired() {

    }

    //for header want provide recycler view
    private void intializeadapters() {

        // A horizontal strip of question numbers sits above a vertical list of question images.
        // Both adapters start with no data and are filled later through their refreshData methods.
        LinearLayoutManager manager = new LinearLayoutManager(EvaluateResultActivity.this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcvQNos.setLayoutManager(manager);

        highlightQuesAdapter = new HighlightQuesAdapter(context, null, this);
        rcvQNos.setAdapter(highlightQuesAdapter);
///////////////////////////////////////////////////////////////////
        LinearLayoutManager manager1 = new LinearLayoutManager(EvaluateResultActivity.this);
        manager1.setOrientation(LinearLayoutManager.VERTICAL);
        rcvQImages.setLayoutManager(manager1);


        resultImagesAdapter = new ResultImagesAdapter(context, null, this);
        rcvQImages.setAdapter(resultImagesAdapter);

    }




    // parses the response, fills the question numbers and shows the first question
    private void refreshData(JSONObject obj) {


        loadJSONFromAsset();

        // Gson maps the JSON to EvaluateResponse; a null response or a missing data array ends the
        // refresh before the strip is touched.
        resultresp = new Gson().fromJson(obj.toString(), EvaluateResponse.class);

        if (resultresp == null)
            return;

        if (resultresp.getData() == null)
            return;
        // Labels are item indices as strings, so three items give "0", "1" and "2"; onDeckSelected
        // turns the object it receives back into an int position with parseInt.
        itemm.clear();
        if(resultresp.getData().size()!=0){

            for (int j = 0; j < resultresp.getData().size(); j++) {
                itemm.add(String.valueOf(j));
            }
                highlightQuesAdapter.refreshData(0,itemm);



        }



        // An empty list has no first item to show.
        if (resultresp.getData().size() != 0)
            setData(0);//showing the first data

    }

    /**
     * position must be within getData(). The item needs a non-empty evaluation schema list and
     * non-null question image and answers lists. The lists are cleared first so switching items
     * replaces rows rather than appending.
     */
    private void setData(int position) {
        filesQuestions.clear();
        filesAnswers.clear();
        filesEvaluation.clear();

        for (int k = 0; k < resultresp.getData().get(position).getQuestionImg().size(); k++) {

            UrlFIleThumb u = new UrlFIleThumb();
            u.setFileUrl(resultresp.getData().get(position).getQuestionImg().get(k));
            filesQuestions.add(u);

        }

        // The question images replace the previous rows in the vertical list.
        resultImagesAdapter.refreshData(0, filesQuestions);


        // Only the first evaluation schema entry is shown in Imageevalution; the full list goes
        // into filesEvaluation below.
        loadImage(resultresp.getData().get(position).getEvaluationSchema().get(0));



            for(int i=0;i<resultresp.getData().get(position).getAnswers().size();i++){
                filesAnswers.add(resultresp.getData().get(position).getAnswers().get(i));
            }
            for(int i=0;i<resultresp.getData().get(position).getEvaluationSchema().size();i++){
                filesEvaluation.add(resultresp.getData().get(position).getEvaluationSchema().get(i));
            }
        // Example: score 7 with marks 10 shows 7 in both alloted views, 10 in tv_marks and
        // Re-Evaluate Now on both buttons; score 0 shows Evaluate Now instead.
        int score = resultresp.getData().get(position).getScore();
        int full_marks = resultresp.getData().get(position).getMarks();
        String comment = null;


        if(score == 0){
            tv_Evaluate1.setText("Evaluate Now");
            tv_Evaluate2.setText("Evaluate Now");
        }else {
            tv_Evaluate1.setText("Re-Evaluate Now");
            tv_Evaluate2.setText("Re-Evaluate Now");
        }

        tv_marks_alloted1.setText(String.valueOf(score));
        tv_marks_alloted2.setText(String.valueOf(score));
        tv_marks.setText(String.valueOf(full_marks));

        // A null comment shows placeholder text, but the null itself is what gets stored in
        // comments and sent as an extra.
        comment = resultresp.getData().get(position).getComments();
         if(comment==null){
             tv_comments_desc.setText("No Commnets");
         }else{
             tv_comments_desc.setText(comment);
         }
        // txtNumber shows the fixed text "00:00" for every item.
        txtNumber.setText("00:00");

        //sending parameters
        submission_id = String.valueOf(resultresp.getData().get(position).getSubmissionId());
        // These fields feed the extras of both Evaluate launches. score and marks travel as
        // decimal text, which EvaluateAnsActivity parses back to int.
        this.comments = comment;
        this.score = String.valueOf(score);
        question_id = String.valueOf(resultresp.getData().get(position).getQuestionId());
        this.marks = String.valueOf(full_marks);



    }

    /**
     * Picasso loads the URL asynchronously into Imageevalution and shows ic_default both while
     * loading and when the load fails; exceptions thrown while building the request are only
     * printed.
     */
    private void loadImage(String f) {
        try {
            Picasso.with(context).load(f)
                    .placeholder(R.drawable.ic_default)
                    .error(R.drawable.ic_default)
                    .into(Imageevalution);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDeckSelected(Object subjectwiseDeck) {
        // The selection arrives as an Object whose string form must be an integer index into the
        // data, e.g. "2" shows the third item.
        int pos = Integer.parseInt(String.valueOf(subjectwiseDeck));
        setData(pos);
    }

    @Override
    public void onClick(View view) {
        // Each case opens another screen with request code 1. tv_evaluate1 opens
        // EvaluateAnsActivity with the stored fields, tv_evaluation opens ImageListActivity with
        // mode "1" and the answer URLs, and tv_my_ans opens it with mode "2" and the evaluation
        // URLs.
        switch (view.getId()) {
            case R.id.tv_evaluate1:
                startActivityForResult(new Intent(EvaluateResultActivity.this, EvaluateAnsActivity.class)
                        .putExtra("object","2")
                        .putStringArrayListExtra("imagesList", filesAnswers)
                        .putExtra("submission_id",submission_id)
                        .putExtra("comments",comments)
                        .putExtra("score",score)
                        .putExtra("question_id",question_id)
                        .putExtra("marks",marks)
                        , 1);
                break;
            case R.id.tv_evaluation:
                startActivityForResult(new Intent(EvaluateResultActivity.this, ImageListActivity.class)
                        .putExtra("object","1")
                        .putStringArrayListExtra("imagesList", filesAnswers)
                        , 1);
                break;

            case R.id.tv_my_ans:
                startActivityForResult(new Intent(EvaluateResultActivity.this, ImageListActivity.class)
                        .putExtra("object","2")
                        .putStringArrayListExtra("imagesList", filesEvaluation)
                        , 1);
        }

    }

    //reading the data from Json file present in raw
    public String loadJSONFromAsset() {
        // Reads the whole raw resource as UTF-8 text in 1024-char chunks. It relies on the
        // context set in onCreate. On IOException it returns the text read up to the error.
        InputStream is = context.getResources().openRawResource(R.raw.evaluate_data);
        Writer writer = new StringWriter();
        char[] buffer = new char[1024];
        try {
            Reader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            int n;
            while ((n = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, n);
            }
            is.close();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        String jsonString = writer.toString();
        return jsonString;
    }



  
    @Override
    public void showResultsData(JSONObject obj) {

        // Called both by the presenter and directly from onCreate; all parsing and display happen
        // in refreshData.
        refreshData(obj);
    }

    @Override
    public void ErrorLoadingData(String error) {
        // Load errors and UpdateError show an OK alert, while SessionExpired goes to
        // com.LoginExpired.
        com.showAlertDialogOK(error);

    }

    @Override
    public void SessionExpired(String error) {
        com.LoginExpired(error);
    }

    @Override
    public void UpdateError() {
        com.showAlertDialogOK(baseActivity.getString(R.string.err_msg));
    }
}
