/*
 * Shows a submission's answer images in a vertical list and lets the evaluator set a mark with
 * decrement and increment buttons, then submit it. The caller supplies everything through Intent
 * extras: image URLs, submission, question and test ids, comments, the current score and the
 * maximum marks. The score seeds the counter, onClick keeps it between zero and the maximum, and
 * submit hands it with the saved token to EvaluateResultsPresenter. The presenter reports back
 * through the contract callbacks: success closes the screen, and errors raise alert dialogs.
 */
package in.welsavio.edwiselystudent.Activities.Result.Evaluate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class EvaluateAnsActivity extends BaseActivity implements UnitSelectionListner, View.OnClickListener, EvaluateResultsContract.View {

    /******************************************************************************
     * Constants **
     ******************************************************************************/
    private static final String TAG = EvaluateAnsActivity.class.getSimpleName();


    /******************************************************************************
     * Variables **
     ******************************************************************************/
    private Context context;
    private BaseActivity baseActivity;
    private EvaluateResultsContract.Preseneter preseneter;

    private ResultImagesAdapter resultImagesAdapter;
    ArrayList<String> itemm=new ArrayList<>();

    ArrayList<UrlFIleThumb> urlFIleThumbArrayList=new ArrayList<>();
    private ImageView back;
    private TextView txtHeader;

    private TextView tv_decrement;
    private TextView tv_incremnt;
    private TextView tv_submit;
    private TextView tv_number;
    private RecyclerView rcvQImages;
    private Common_Functions com;

    private String comments="";
    private String submission_id="";
    private String score = "";
    private String marks = "";
    private String question_id="";

    /**
     * Mark currently shown in tv_number; it starts from the score extra and is the value submit
     * sends.
     */
    private int count = 0;
    /**
     * Upper bound for count; onClick replaces this default with the marks extra on every click.
     */
    private int mark = 10;
    private String clickFrom="";
    private String test_id="";



    /******************************************************************************
     * Methods **
     ******************************************************************************/
    //......................activity life cycle..........................//
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate_ans);

        context = this;
        baseActivity = this;

        com = new Common_Functions(context);
        preseneter = new EvaluateResultsPresenter();
        // The presenter needs this view and activity before any submit call reaches it.
        preseneter.init(this, baseActivity);

        txtHeader = findViewById(R.id.txtHeader);
        tv_decrement=findViewById(R.id.tv_decrement);
        tv_incremnt=findViewById(R.id.tv_increment);
        tv_submit = findViewById(R.id.tv_submit);
        tv_number =  findViewById(R.id.tv_number);


        rcvQImages = findViewById(R.id.rcvQNos);

        back = findViewById(R.id.imgHeaderLeftBack);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        itemm.clear();
        Intent intent = getIntent();
        Intent inte = getIntent();
        // test_id and clickFrom are read only to fill the analytics events.
        test_id = inte.getStringExtra("test_id");
        clickFrom = inte.getStringExtra("clickFrom");
        String imagesType = intent.getStringExtra("object");

       itemm= intent.getStringArrayListExtra("imagesList");
       submission_id = intent.getStringExtra("submission_id");
        comments = intent.getStringExtra("comments");
        marks = intent.getStringExtra("marks");
        score = intent.getStringExtra("score");
        question_id = intent.getStringExtra("question_id");

        // score must be a decimal integer string, because it is both displayed and parsed into
        // count; a null or non-numeric extra makes parseInt throw.
        tv_number.setText(score);
        count = Integer.parseInt(score);
        // One row per answer image.
        for(int i=0;i<itemm.size();i++){
            UrlFIleThumb u = new UrlFIleThumb();
            u.setFileUrl(itemm.get(i));
            urlFIleThumbArrayList.add(u);
        }

        rcvQImages.setVisibility(View.VISIBLE);

      // The object extra picks the header: "1" gives My Answers, "2" gives Evaluation, and
      // anything else keeps the layout's own header. The extra must be present, since
      // equalsIgnoreCase is called on it.
      if(imagesType.equalsIgnoreCase("1")){
          txtHeader.setText("My Answers");
        }else {
            if(imagesType.equalsIgnoreCase("2")){
                txtHeader.setText("Evaluation");
            }
        }

        // Built after the loop so the adapter starts with one row per image URL.
        intializeadapters();

        tv_submit.setOnClickListener(this);
        tv_incremnt.setOnClickListener(this);
        tv_decrement.setOnClickListener(this);

        //sending event to amplitude for evaluate an answer
        try {
            JSONObject eventProperties = new JSONObject();
            eventProperties.put("EventName", "Subjective Evaluation");
            eventProperties.put("EventFrom",clickFrom);
            eventProperties.put("TestId",test_id);
            com.setAmplitudeEvent(eventProperties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onBackPressed() {
        // Back reports RESULT_OK to the caller before closing, whereas the header arrow only calls
        // finish() and leaves the default result.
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

    @Override
    public void onDeckSelected(Object subjectwiseDeck) {
        Integer.parseInt(String.valueOf(subjectwiseDeck));
    }



    /**
     * Vertical list backed by urlFIleThumbArrayList; the adapter also gets this activity as its
     * listener.
     */
    private void intializeadapters() {

        LinearLayoutManager manager = new LinearLayoutManager(EvaluateAnsActivity.this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rcvQImages.setLayoutManager(manager);

        resultImagesAdapter= new ResultImagesAdapter(context,urlFIleThumbArrayList,this);
        rcvQImages.setAdapter(resultImagesAdapter);

    }


                    @Override
    public void onClick(View view) {

        // marks is parsed again on each click, so it must also be an integer string. Example: with
        // marks "10" and count 9, increment gives 10 and a second increment leaves 10; with count
        // 0, decrement leaves 0.
        mark = Integer.parseInt(marks);
        switch (view.getId()) {

            case R.id.tv_decrement:

                if (count > 0)
                    --count;
                break;

            case R.id.tv_increment:
                if (count < mark)
                    ++count;

                break;

            case R.id.tv_submit:

                // A zero mark is rejected, and the early return also skips the tv_number update
                // below.
                if (count == 0) {
                    Toast.makeText(EvaluateAnsActivity.this, "Please Provide Appropriate Marks", Toast.LENGTH_SHORT).show();
                    return;
                } else {

                    try {
                        JSONObject eventProperties = new JSONObject();
                        eventProperties.put("EventName", "Subjective Evaluate Submission");
                        eventProperties.put("Evaluation Submission Id", submission_id);
                        eventProperties.put("TestId", test_id);
                        com.setAmplitudeEvent(eventProperties);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Sends the counter as text with the saved token; on success the presenter
                    // calls showResultsData, which closes this screen.
                    preseneter.SubmitEvaluateResultsData(Common_SharedPreferences.getToken(), submission_id, comments, String.valueOf(count), question_id);
                }
                break;

            }
            // Runs after increment, decrement and an accepted submit, so the display stays in step
            // with count.
            tv_number.setText(String.valueOf(count));
        }

  
    @Override
    public void showResultsData(JSONObject obj) {
        // Any successful submit response closes the screen; the response body is not read.
        com.finishActivity(EvaluateAnsActivity.this);
    }

    /**
     * Load failures show an OK alert with the error text, a session expiry goes to
     * com.LoginExpired instead, and UpdateError shows the generic err_msg string.
     */
    @Override
    public void ErrorLoadingData(String error) {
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
