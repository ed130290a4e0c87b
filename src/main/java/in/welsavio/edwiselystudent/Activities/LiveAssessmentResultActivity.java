/*
 * Shows the result of a live assessment or a live survey: a title, question counts and percentage
 * for tests, and a tappable list of questions. onCreate reads the test id, then initializeView
 * sets labels according to SCREEN_TYPE and either calls the server or reports that there is no
 * connection. getDataFromServer picks the test or survey endpoint and passes the body, or an error
 * message, to parseResponse. parseResponse fills the count views and the models list, then builds
 * the question list adapter. Each failure path ends in showFailureAlert, whose OK button closes
 * the screen.
 */
package in.welsavio.edwiselystudent.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import in.welsavio.edwiselystudent.Adapters.LiveAssessmentResultListAdapter;
import in.welsavio.edwiselystudent.BaseActivity;
import in.welsavio.edwiselystudent.Network.ApiClient;
import in.welsavio.edwiselystudent.Network.ApiInterface;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Utils.Common_Functions;
import in.welsavio.edwiselystudent.Utils.Common_SharedPreferences;
import in.welsavio.edwiselystudent.Utils.StaticKeyValues;
import in.welsavio.edwiselystudent.pojos.LiveAssessmentResultQuesModel;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveAssessmentResultActivity extends BaseActivity {

    private static final String TAG = "LiveAssessment_Result_";

    /*controls*/
    TextView tvAssessTitle;
    /**
     * Fixed label in front of the title, set to "Assessment : " or "Survey : " by screen type.
     * tvAssessTitle holds the name returned by the server.
     */
    TextView tAssessTitle;
    TextView tvTotalQues, tvAttemptedQues, tvCorrectAns, tvPercentage, tHint;
    CardView cvQuestionCounts, cvPercentageInfo;
    RecyclerView recyclerView;

    /*variables*/
    ArrayList<LiveAssessmentResultQuesModel> models = new ArrayList<>();
    /**
     * Used when the activity is started with no extras at all.
     */
    String testId = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.liveassessment_result_activity);
        Common_SharedPreferences.init(this);
        if (getIntent().getExtras() != null) {
            // When extras exist but have no test_id, "9" is used instead of the field's "0".
            testId = getIntent().getExtras().getString("test_id", "9");
        }
        initializeView();
    }

    private void initializeView() {
        /*init views*/
        tAssessTitle = (TextView) findViewById(R.id.t_live_assess_title);
        tvAssessTitle = (TextView) findViewById(R.id.tv_live_assess_title);
        tvTotalQues = (TextView) findViewById(R.id.tv_live_assess_total);
        tvAttemptedQues = (TextView) findViewById(R.id.tv_live_assess_attempted);
        tvCorrectAns = (TextView) findViewById(R.id.tv_live_assess_correct);
        tvPercentage = (TextView) findViewById(R.id.tv_live_assess_percentage);
        tHint = (TextView) findViewById(R.id.t_live_assess_hint);
        cvQuestionCounts = (CardView) findViewById(R.id.cv_live_assess_counts);
        cvPercentageInfo = (CardView) findViewById(R.id.cv_live_assess_percentage);
        recyclerView = (RecyclerView) findViewById(R.id.rv_live_assess_ques);

        // SCREEN_TYPE is not set in this class. A test keeps the count and percentage cards. A
        // survey hides both cards, and parseResponse skips the counts for it.
        if (SCREEN_TYPE == StaticKeyValues.SCREEN_TYPE_TEST) {
            tAssessTitle.setText("Assessment : ");

        } else if (SCREEN_TYPE == StaticKeyValues.SCREEN_TYPE_SURVEY) {
            tAssessTitle.setText("Survey : ");
            cvQuestionCounts.setVisibility(View.GONE);
            cvPercentageInfo.setVisibility(View.GONE);
        }

        /*on click listener for back button*/
        findViewById(R.id.ivBack).setOnClickListener(v -> onBackPressed());

        if (commonFunctions.isNetworkAvailable()) {
            getDataFromServer();
        } else {
            // Offline goes straight to the failure path, so the user sees the connection message
            // and the screen closes on OK.
            parseResponse(false, commonFunctions.getString(R.string.internetConn), null);
        }
    }


    /*get data from server*/
    public void getDataFromServer() {
        mProgressDialog.show();
        /*server api call*/
        String api_url = context.getResources().getString(R.string.api_base_url_python);
        ApiInterface apiCall = ApiClient.getClient1(context, api_url).create(ApiInterface.class);
        // The assessment call is built first and then replaced for surveys. Nothing is sent until
        // enqueue, so only one request goes out.
        Call<ResponseBody> call = apiCall.getLiveAssessmentResult(Common_SharedPreferences.getToken(), "" + testId);

        if (SCREEN_TYPE == StaticKeyValues.SCREEN_TYPE_SURVEY) {
            call = apiCall.getLiveSurveyResult(Common_SharedPreferences.getToken(), "" + testId);
        }

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Both a body and HTTP 200 are required. Any other status gets the try-later
                // message, and a network failure gets the generic error.
                if (response.body() != null && response.code() == 200) {
                    try {
                        // The body stream can be read only once; a read error is reported as a
                        // parse failure.
                        String api_response = response.body().string();
                        Log.d(TAG, api_response);

                        parseResponse(true, null, api_response);
                    } catch (IOException e) {
                        e.printStackTrace();
                        parseResponse(false, getString(R.string.parse_failed), null);
                    }
                } else {
                    parseResponse(false, getString(R.string.strPleaseTryLater), null);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                parseResponse(false, commonFunctions.getString(R.string.strErrorMessage), null);
            }
        });
    }


    /*parse api response*/
    public void parseResponse(boolean is_success, String msg, String response) {
        try {
            // The progress dialog is dismissed one second later, through the title view's handler.
            // This is scheduled first, so it also happens on every failure path.
            tvAssessTitle.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mProgressDialog.dismiss();
                }
            }, 1000);

            if (is_success) {
                JSONObject rootObj = new JSONObject(response);
                JSONObject jsonObject = rootObj.optJSONObject("data");
                // Besides HTTP 200, the JSON's own status must be 200 and data must be an object.
                // On this path msg is null, so the failure alert falls back to error_loading_data.
                if (rootObj.optInt("status") == 200 && jsonObject != null) {

                    String title = jsonObject.optString("name");
                    tvAssessTitle.setText(title);

                    /*parse question counts if type is test*/
                    if (SCREEN_TYPE == StaticKeyValues.SCREEN_TYPE_TEST) {
                        JSONArray jsonArray = jsonObject.optJSONArray("student_analytics");
                        if (jsonArray != null) {
                            // Only the first analytics element is read. A missing array or element
                            // gives a no-data alert and returns before any questions are listed.
                            JSONObject jsonObjCounts = jsonArray.optJSONObject(0);
                            if (jsonObjCounts != null) {
                                /*values from json object*/
                                int totalQues = jsonObjCounts.optInt("total_questions", 0);
                                int totalUnattemptQues = jsonObjCounts.optInt("unattempted_questions", 0);
                                int correctAns = jsonObjCounts.optInt("right_answered", 0);
                                String percentage = jsonObjCounts.optString("percentage_scored", "0");

                                /*update views data*/
                                tvTotalQues.setText(String.valueOf(totalQues));
                                // Attempted is derived as total minus unattempted; for example, 20
                                // questions with 3 unattempted shows 17.
                                tvAttemptedQues.setText(String.valueOf(totalQues - totalUnattemptQues));
                                tvCorrectAns.setText(String.valueOf(correctAns));
                                // The percentage is shown exactly as the server sends it,
                                // defaulting to "0".
                                tvPercentage.setText(percentage);
                            } else {
                                showFailureAlert(getString(R.string.strAlertMessage_NoData));
                                return;
                            }
                        } else {
                            showFailureAlert(getString(R.string.strAlertMessage_NoData));
                            return;
                        }
                    }

                    /*parse questions*/
                    JSONArray jsonArrayQuestions = jsonObject.optJSONArray("questions");
                    // An empty or missing questions array only sets the hint text and leaves any
                    // earlier models in place.
                    if (jsonArrayQuestions != null && jsonArrayQuestions.length() > 0) {
                        models.clear();
                        for (int i = 0; i < jsonArrayQuestions.length(); i++) {
                            JSONObject quesObj = jsonArrayQuestions.optJSONObject(i);
                            // Gson maps each question object into the model, and the full object
                            // is stored alongside it. A non-object element gives null here, which
                            // throws and ends in the parse-failed alert.
                            LiveAssessmentResultQuesModel model = new Gson().fromJson(quesObj.toString(), LiveAssessmentResultQuesModel.class);
                            model.setFullJSONObject(quesObj);
                            models.add(model);
                        }
                        /*set adapter*/
                        setQuestionsListAdapter();
                    } else {
                        tHint.setText("Questions not found!");
                    }
                } else {
                    showFailureAlert(msg == null || msg.isEmpty() ? context.getString(R.string.error_loading_data) : msg);
                }
            } else {
                showFailureAlert(msg == null || msg.isEmpty() ? context.getString(R.string.error_loading_data) : msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showFailureAlert(getString(R.string.parse_failed));
        }
    }

    /*show failure alert*/
    private void showFailureAlert(String msg) {
        // Only OK closes the activity; the other button does nothing.
        commonFunctions.showAlertDialogOKWithListener(msg, new Common_Functions.FuncUtilsCommunicator() {
            @Override
            public void onYesClicked(int requestcode) {
                finish();
            }

            @Override
            public void onNoClicked(int requestcode) {

            }
        });
    }

    /*render questions in recycler view using adapter*/
    private void setQuestionsListAdapter() {
        LiveAssessmentResultListAdapter adapter = new LiveAssessmentResultListAdapter(context, models, this, new LiveAssessmentResultListAdapter.ListActionListener() {
            @Override
            public void rootClicked(int position) {
                // Survey questions have no detail screen, so tapping a row does nothing.
                if (SCREEN_TYPE == StaticKeyValues.SCREEN_TYPE_SURVEY) {
                    return;
                }

                /*this is to view result question options details*/
                String quesJson = new Gson().toJson(models.get(position), LiveAssessmentResultQuesModel.class);
                Intent intent = new Intent(context, LiveAssessmentResultQuesViewActivity.class);
                intent.putExtra("ques_obj", quesJson);
                startActivity(intent);
            }

            @Override
            public void imageClicked(int position) {
                /*this is to zoom image of question*/
                Intent intent = new Intent(context, ImageViewActivity.class);
                intent.putExtra("url", models.get(position).getQuestionImage());
                startActivity(intent);
            }
        });

        /*set adapter*/
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }


    /*show error alert*/
    private void showError(String msg) {
        commonFunctions.showAlertDialogOK(msg);
    }


    /*on back button click call this*/
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void initView() {

    }

    @Override
    public void onRootTokenExpired() {

    }
}
