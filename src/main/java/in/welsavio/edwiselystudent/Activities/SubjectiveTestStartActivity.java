/*
 * Fetches one test's details and shows its name, description, time limit, question count and
 * instructions before the test begins. onCreate reads the test id and calls initializeView, which
 * binds the views, hides the details block and either calls getDataFromServer or passes an offline
 * message to parseResponse. A successful response fills the views and reveals the details; every
 * failure path shows an alert that closes the activity when confirmed. The start button opens
 * BeginTestActvity with the same test_id extra. The inherited initView is left empty and
 * initializeView does the setup.
 */
package in.welsavio.edwiselystudent.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import in.welsavio.edwiselystudent.Activities.BeginTheTest.BeginTestActvity;
import in.welsavio.edwiselystudent.BaseActivity;
import in.welsavio.edwiselystudent.Network.ApiClient;
import in.welsavio.edwiselystudent.Network.ApiInterface;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Utils.Common_Functions;
import in.welsavio.edwiselystudent.Utils.Common_SharedPreferences;

import java.io.IOException;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubjectiveTestStartActivity extends BaseActivity {

    private static final String TAG = "Subjective_Test_";

    RelativeLayout rlDetails;
    TextView tvTestName, tvDesc, tvTime, tvNoOfQues, tvInstructions, tvStart;

    JSONArray quesArray;

    /**
     * Stays "271" only when the intent has no extras at all; with extras but no test_id key it
     * becomes "0".
     */
    String testId = "271";
    String subjectId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.subjective_test_start_activity);
        // Initialised before initializeView because the fetch reads the token from these
        // preferences.
        Common_SharedPreferences.init(this);

        if (getIntent().getExtras() != null) {
            testId = getIntent().getExtras().getString("test_id", "0");
        }

        initializeView();
    }

    @Override
    public void initView() {

    }

    public void initializeView() {

        rlDetails = (RelativeLayout) findViewById(R.id.layout_test_details);
        tvTestName = (TextView) findViewById(R.id.tv_subjective_title);
        tvDesc = (TextView) findViewById(R.id.tv_subjective_desc);
        tvTime = (TextView) findViewById(R.id.tv_subjective_time);
        tvNoOfQues = (TextView) findViewById(R.id.tv_subjective_no_of_ques);
        tvInstructions = (TextView) findViewById(R.id.tv_subjective_instructions);
        tvStart = (TextView) findViewById(R.id.tv_subjective_start);

        // Kept hidden until parseResponse gets a valid response, so empty labels are never shown;
        // INVISIBLE keeps its space in the layout.
        rlDetails.setVisibility(View.INVISIBLE);

        findViewById(R.id.ivBack).setOnClickListener(v -> {
            onBackPressed();
        });

        tvStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, BeginTestActvity.class).putExtra("test_id", testId));
            }
        });

        if (com.isNetworkAvailable()) {
            getDataFromServer();
        } else {
            parseResponse(false, com.getString(R.string.internetConn), null);
        }
    }

    /**
     * Requests the test details with the stored token. A non-200 HTTP code or empty body reaches
     * parseResponse without a message and so shows the generic loading error; a network failure
     * shows strErrorMessage.
     */
    public void getDataFromServer() {
        mProgressDialog.show();

        ApiInterface apiService =
                ApiClient.getClient1(context, context.getResources().getString(R.string.api_base_url_python)).create(ApiInterface.class);

        Call<ResponseBody> call = apiService.getSubjectiveTestDetails(Common_SharedPreferences.getToken(),
                "" + testId);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {

                if (response.body() != null && response.code() == 200) {
                    try {
                        String responseStr = response.body().string();
                        Log.d(TAG, "Response : "+responseStr);
                        parseResponse(true, null, responseStr);
                    } catch (IOException e) {
                        e.printStackTrace();
                        showFailureAlert(getString(R.string.parse_failed));
                    }
                } else {
                    parseResponse(false, null, null);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                parseResponse(false, com.getString(R.string.strErrorMessage), null);
            }
        });
    }

    /**
     * Success requires a body status of 200 and a non-empty questions array; anything else,
     * including a parse exception, shows an alert that finishes the activity.
     */
    public void parseResponse(boolean isSuccess, String errorMsg, String response) {
        try {
            mProgressDialog.dismiss();

            if (isSuccess) {
                JSONObject jsonObject = new JSONObject(response);
                JSONArray mData = jsonObject.optJSONArray("questions");

                int status = jsonObject.optInt("status", 0);

                if (status == 200 && mData != null && mData.length() > 0) {
                    rlDetails.setVisibility(View.VISIBLE);
                    quesArray = mData;

                    String testName = jsonObject.optString("name");
                    String testDesc = jsonObject.optString("description");
                    int duration = jsonObject.optInt("timelimit", 0);
                    // timelimit is in minutes and shown as hours:minutes, e.g. 90 gives "01:30 mins".
                    String strTime = String.format(Locale.US,"%02d:%02d mins", duration / 60, duration % 60);
                    subjectId = jsonObject.optString("subject_id");
                    // The question count is the length of the questions array, not a separate
                    // field.
                    String totalQuestions = mData.length() + "";
                    // The instructions are an HTML template read from a local file; its $sec$
                    // placeholder is filled with the section details below.
                    String strInstructions = Common_Functions.readFromFile(context, "test_hint.txt");

                    JSONArray sectionArray = jsonObject.optJSONArray("sections");
                    String sectionStr = "";

                    if (sectionArray != null && sectionArray.length() > 0) {
                        StringBuilder sectionsBuilder = new StringBuilder();

                        // Each non-null section becomes a bold block headed "Section n-" with its
                        // name, marks and instructions. Null entries are skipped but still use up
                        // a number, so numbering follows array positions.
                        for (int j = 0; j < sectionArray.length(); j++) {
                            JSONObject section = sectionArray.optJSONObject(j);

                            if (section != null) {
                                String sectionName = section.optString("name");
                                String sectionMarks = section.optString("marks");
                                String sectionInstruction = section.optString("instructions");

                                sectionsBuilder.append("<div style=\"font-weight: bold;\">" +
                                        "\t\t<b>Section "+(j+1)+"-</b>" +
                                        "<br>" +
                                        "\t\t\t\tName: "+sectionName+"<br>" +
                                        "\t\t\t\tMarks: "+sectionMarks+"<br>" +
                                        "\t\t\t\tInstructions: "+sectionInstruction +
                                        "</div>");
                            }
                        }
                        // The count includes any null entries; two sections give "There are 2
                        // sections in this test." followed by their two blocks inside one list
                        // item.
                        String sectionTemplate = "<li>There are "+sectionArray.length()+" sections in this test.$sec_details$</li>";
                        sectionStr = sectionTemplate.replace("$sec_details$", sectionsBuilder);
                    }

                    // When there are no sections sectionStr is empty, so the placeholder is simply
                    // removed.
                    strInstructions = strInstructions.replace("$sec$", sectionStr);

                    tvTestName.setText(Html.fromHtml(testName));
                    tvDesc.setText(Html.fromHtml(testDesc));
                    tvTime.setText(strTime);
                    tvNoOfQues.setText(totalQuestions);
                    tvInstructions.setText(Html.fromHtml(strInstructions));
                    // Lets the instructions view scroll its own text when it is longer than the
                    // view.
                    tvInstructions.setMovementMethod(new ScrollingMovementMethod());

                } else {
                    errorMsg = errorMsg == null || errorMsg.isEmpty() ? context.getString(R.string.error_loading_data) : errorMsg;
                    showFailureAlert(errorMsg);
                }
            } else {
                errorMsg = errorMsg == null || errorMsg.isEmpty() ? context.getString(R.string.error_loading_data) : errorMsg;
                showFailureAlert(errorMsg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showFailureAlert(getString(R.string.parse_failed));
        }
    }

    /**
     * Single-button alert whose confirmation closes the activity, used for every failed load.
     */
    private void showFailureAlert(String message) {
        com.showAlertDialogOKWithListener(message, new Common_Functions.FuncUtilsCommunicator() {
            @Override
            public void onYesClicked(int itemPosition) {
                finish();
            }

            @Override
            public void onNoClicked(int itemPosition) {

            }
        });
    }

    private void showError(String message) {
        com.showAlertDialogOK(message);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onRootTokenExpired() {

    }
}
