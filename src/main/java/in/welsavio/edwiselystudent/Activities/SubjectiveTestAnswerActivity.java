/*
 * Loads a test's feedback questions from the server, shows each one as a radio-button page in a
 * tabbed ViewPager, collects one chosen option per question and posts the answers back. onCreate
 * reads the test id, initView binds the views and either calls getDataFromServer or goes straight
 * to parseResponse with an offline message. parseResponse fills models and then always calls
 * setViewPagerAdapter to build one fragment page per model. Each selection arrives through
 * optionSelected, which records it in answersMap keyed by question id and moves to the next page.
 * The submit bar appears only on the last page, and submission is allowed once answersMap holds an
 * entry for as many questions as models has. The static helpers build rounded rectangle drawables
 * for other classes to use.
 */
package in.welsavio.edwiselystudent.Activities;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import in.welsavio.edwiselystudent.Adapters.TestFeedbackSubmitPagerAdapter;
import in.welsavio.edwiselystudent.BaseActivity;
import in.welsavio.edwiselystudent.Fragments.TestFeedbackRadioBtnFragment;
import in.welsavio.edwiselystudent.Network.ApiClient;
import in.welsavio.edwiselystudent.Network.ApiInterface;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Utils.Common_Functions;
import in.welsavio.edwiselystudent.Utils.Common_SharedPreferences;
import in.welsavio.edwiselystudent.pojos.TestFeedbackModel;
import in.welsavio.edwiselystudent.pojos.TestFeedbackOptions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubjectiveTestAnswerActivity extends BaseActivity implements TestFeedbackRadioBtnFragment.OptionSelectedListener {

    /**
     * Log tag shared by the selection and submission logs.
     */
    private static final String TAG = "Test_Feedback_";

    LinearLayout llTabBg;
    TextView tvSubmitAlert, tvSubmit;
    RelativeLayout rlBottom;
    TabLayout tabLayout;
    ViewPager viewPager;

    /**
     * Questions parsed from the server response, in server order; their count decides the number
     * of pages and tab backgrounds, and the answer count needed before submitting.
     */
    ArrayList<TestFeedbackModel> models = new ArrayList<>();
    /**
     * Stays "0" when the launching intent has no extras; sent both when fetching the questions and
     * when submitting.
     */
    String testId = "0";

    /**
     * One answer per question, keyed by the question id as a string, so choosing again on the same
     * question replaces the earlier answer instead of adding one.
     */
    HashMap<String, JSONObject> answersMap = new HashMap<>();

    /**
     * Eight fill colours indexed by getDynamicRectDrawable, so valid positions run from 0 to 7.
     */
    static String[] lightColors = {"#FADBD8", "#EBDEF0", "#E5E8E8", "#F6DDCC", "#E8DAEF", "#D4E6F1",
            "#D1F2EB", "#FCF3CF"};

    /**
     * Also eight entries, the same count as lightColors.
     */
    public static String[] darkColors = {"#CB4335", "#884EA0", "#707B7C", "#BA4A00", "#7D3C98", "#2471A3",
            "#17A589", "#D4AC0D"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_feedback_submit_activity);
        // Initialised before initView because getDataFromServer reads the token from these
        // preferences.
        Common_SharedPreferences.init(this);

        if (getIntent().getExtras() != null) {
            testId = getIntent().getExtras().getString("test_id", "0");
        }

        initView();
    }

    @Override
    public void initView() {

        llTabBg = (LinearLayout) findViewById(R.id.ll_tab_bg_custom);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        rlBottom = (RelativeLayout) findViewById(R.id.rl_feedback_bottom);
        tvSubmitAlert = (TextView) findViewById(R.id.tv_feedback_alert);
        tvSubmit = (TextView) findViewById(R.id.tv_feedback_submit);

        llTabBg.removeAllViews();
        rlBottom.setVisibility(View.GONE);

        findViewById(R.id.ivBack).setOnClickListener(v -> {
            onBackPressed();
        });

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                proceedToSubmitFeedback();
            }
        });

        // The offline case still goes through parseResponse, so the progress dialog is dismissed
        // and the failure alert, which finishes the activity, is shown the same way as for a
        // server error.
        if (com.isNetworkAvailable()) {
            getDataFromServer();
        } else {
            parseResponse(false, com.getString(R.string.internetConn), null);
        }
    }

    /**
     * Fetches this test's questions with the stored token; every outcome ends in parseResponse or
     * showFailureAlert, and each of those finishes the activity once the alert is confirmed.
     */
    public void getDataFromServer() {
        mProgressDialog.show();

        ApiInterface apiService =
                ApiClient.getClient1(context, context.getResources().getString(R.string.api_base_url_python)).create(ApiInterface.class);

        Call<ResponseBody> call = apiService.getTestFeedback(Common_SharedPreferences.getToken(),
                "" + testId);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {

                // A non-200 HTTP code or an empty body goes to parseResponse without a message,
                // which then falls back to the generic loading error.
                if (response.body() != null && response.code() == 200) {
                    try {
                        String responseStr = response.body().string();
                        Log.d("Get_FeedBack_Response", responseStr);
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
     * Handles both outcomes of the fetch. On success the body must carry its own status of 200 and
     * a non-empty questions array, otherwise a failure alert is shown. Any exception, for example
     * a questions entry that is not a JSON object making m null, ends in the parse-failed alert.
     * setViewPagerAdapter runs after every path, so the pager is built from whatever models holds,
     * which is empty after a failed first load.
     */
    public void parseResponse(boolean isSuccess, String errorMsg, String response) {
        try {
            mProgressDialog.dismiss();

            if (isSuccess) {
                JSONObject jsonObject = new JSONObject(response);
                JSONArray mData = jsonObject.optJSONArray("questions");

                int status = jsonObject.optInt("status", 0);

                if (status == 200 && mData != null && mData.length() > 0) {
                    // Cleared so that a repeated parse does not append duplicate pages.
                    models.clear();
                    for (int i = 0; i < mData.length(); i++) {
                        JSONObject m = mData.optJSONObject(i);

                        Gson gson = new Gson();
                        TestFeedbackModel model = gson.fromJson(m.toString(), TestFeedbackModel.class);
                        // Serial numbers are 1-based: the first question in the array gets 1 and
                        // the fifth gets 5.
                        model.setsNo(i + 1);
                        models.add(model);
                    }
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

        setViewPagerAdapter();
    }

    /**
     * Shows a single-button alert; confirming it closes the activity, so a failed load never
     * leaves an empty question screen open.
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

    /**
     * Builds one fragment page per model, ties the tabs to the pager, draws one background view
     * per tab, and keeps the submit bar in step with the selected tab.
     */
    private void setViewPagerAdapter() {

        TestFeedbackSubmitPagerAdapter adapter = new TestFeedbackSubmitPagerAdapter(getSupportFragmentManager());

        for (int i = 0; i < models.size(); i++) {

            List<TestFeedbackOptions> options = models.get(i).getQuestionOptions();

            if (options != null && options.size() > 0) {
                for (int j=0; j<options.size(); j++) {
                    String imageUrl = options.get(j).getOptionImg();

                    if (imageUrl != null && !imageUrl.isEmpty() && !imageUrl.equalsIgnoreCase("null")) {
                        if (imageUrl.contains("http")) {
                        }
                    }
                }
            }

            // Pages get empty titles.
            adapter.addFragment(TestFeedbackRadioBtnFragment.getInstance(models.get(i)), "");
        }

        viewPager.setAdapter(adapter);
        // Must run after setAdapter so the tabs are created from the adapter's pages.
        tabLayout.setupWithViewPager(viewPager);

        setTabLayoutBgViews();

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // The submit bar is shown only on the last question
                if (tab.getPosition() == (models.size()-1)) {
                    rlBottom.setVisibility(View.VISIBLE);
                    submitAlertViewSetting();
                } else {
                    rlBottom.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // The tab listener fires only on later changes, so the starting page is checked here; with
        // a single question the current item 0 is already the last page and the submit bar is
        // shown at once.
        if (models.size() > 0 && viewPager.getCurrentItem() == (models.size()-1)) {
            rlBottom.setVisibility(View.VISIBLE);
            submitAlertViewSetting();
        }
    }

    /**
     * Adds one background view per question to llTabBg, each with layout weight 1.0 so they share
     * the width equally; with 4 questions each gets a quarter. The margins are raw pixel values,
     * not dp.
     */
    private void setTabLayoutBgViews() {

        llTabBg.removeAllViews();

        for (int i = 0; i < models.size(); i++) {
            // tabLayout is passed only so the inflated root gets layout params; attachToRoot is
            // false and the view is added to llTabBg instead.
            View view = LayoutInflater.from(context).inflate(R.layout.test_feedback_submit_tab_custom, tabLayout, false);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
            layoutParams.setMargins(8, 8, 8, 7);

            llTabBg.addView(view, layoutParams);
        }
    }

    /**
     * Callback from the question fragments. Stores the selection as a question_id and
     * question_option_id pair, refreshes the submit bar, and moves to the next page unless this is
     * the last one; with 5 questions, answering on index 2 moves to index 3 and answering on index
     * 4 stays put. A JSON error is reported with a short toast.
     */
    @Override
    public void optionSelected(int questionId, int optionId) {

        Log.d(TAG, "Question Id : " + questionId + " and Option Id : " + optionId);

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("question_id", questionId);
            jsonObject.put("question_option_id", optionId);

            answersMap.put("" + questionId, jsonObject);

            submitAlertViewSetting();

            if (viewPager.getCurrentItem() != (models.size()-1)) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "Exception in answer selection!");
            com.Toast_Short("Unexpected exception in answer selection. Please try again!");
        }
    }

    /**
     * Shows the submit button only when every question has an answer, otherwise shows the reminder
     * text. INVISIBLE rather than GONE keeps both views' space in the bar, so it does not jump
     * when they swap.
     */
    private void submitAlertViewSetting() {
        if (answersMap.size() == models.size()) {
            tvSubmit.setVisibility(View.VISIBLE);
            tvSubmitAlert.setVisibility(View.INVISIBLE);
        } else {
            tvSubmit.setVisibility(View.INVISIBLE);
            tvSubmitAlert.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Posts all answers as multipart form fields: test_id and feedback_answers, a JSON array
     * string such as [{"question_id":12,"question_option_id":40}]. canProceedToSubmit runs first,
     * so the network is checked only when every question is answered.
     */
    private void proceedToSubmitFeedback() {

        if (canProceedToSubmit() && isNetworkAvailable()) {

            mProgressDialog.show();

            JSONArray feedbackAnswers = new JSONArray();

            // The array follows HashMap iteration order, not the order of the questions.
            for (Map.Entry<String, JSONObject> hashMap : answersMap.entrySet()) {
                feedbackAnswers.put(hashMap.getValue());
            }

            MultipartBody.Part reqTestId = MultipartBody.Part.createFormData("test_id", testId);
            MultipartBody.Part reqAnswer = MultipartBody.Part.createFormData("feedback_answers", String.valueOf(feedbackAnswers));

            ApiInterface apiService =
                    ApiClient.getClient1(context, context.getResources().getString(R.string.api_base_url_python)).create(ApiInterface.class);

            Call<ResponseBody> call = apiService.submitTestFeedback(Common_SharedPreferences.getToken(), reqTestId, reqAnswer);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {

                    // Dismissed first on every response path so that no error dialog appears over
                    // the progress dialog.
                    mProgressDialog.dismiss();

                    if (response.body() != null && response.code() == 200) {
                        try {
                            String responseStr = response.body().string();
                            Log.d("Test_Feedback_Submit", "Response : "+responseStr);

                            JSONObject resObj = new JSONObject(responseStr);
                            String message = resObj.optString("message");
                            // The body's status must also be 200; an HTTP 200 whose body says
                            // otherwise is shown as an error with the body's message.
                            int status = resObj.optInt("status");

                            if (status == 200) {
                                com.Toast_Short(message);

                                // Kept in its own try so that a missing extras bundle or a failed
                                // update still lets finish run after a successful submit.
                                try {
                                    String feedbackType = getIntent().getExtras().getString("type", "");
                                    Common_Functions.updateFeedbackSubmittedField(context, testId, feedbackType);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                finish();
                            } else {
                                // optString returns an empty string when message is absent, so
                                // that case falls back to the generic loading error.
                                message = message.isEmpty() ? context.getString(R.string.error_loading_data) : message;
                                showError(message);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            showError(getString(R.string.parse_failed));
                        }
                    } else {
                        showError(com.getString(R.string.strErrorMessage));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                    mProgressDialog.dismiss();
                    showError(com.getString(R.string.strErrorMessage));
                }
            });
        } else {
            showError(com.getString(R.string.internetConn));
        }
    }

    /**
     * Allows submission only when the number of stored answers equals the number of questions;
     * because answers are keyed by question id, this means each question has been answered.
     * Otherwise it shows its own error and returns false.
     */
    private boolean canProceedToSubmit() {

        if (answersMap.size() == models.size()) {
            Log.d(TAG, answersMap.toString());
            return true;
        }

        showError("Expecting your inputs on all questions!");
        return false;
    }

    private void showError(String message) {
        com.showAlertDialogOK(message);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Builds a rounded rectangle filled with lightColors[pos]. Both gradient stops are the same
     * colour, so the fill is solid. A pos outside 0 to 7 throws inside the try and the method
     * returns null, so callers must handle null.
     */
    public static Drawable getDynamicRectDrawable(int pos) {
        Drawable shape = null;

        try {
            int [] colors = new int[]{ Color.parseColor(lightColors[pos]), Color.parseColor(lightColors[pos]) };
            // Eight values, an x and a y radius for each of the four corners, all set to 30
            // pixels.
            float[] radii = new float[8];

            for(int i = 0; i < 8; i++) {
                radii[i] = 30; // Common radius for all corners...
            }

            shape = new GradientDrawable();
            ((GradientDrawable) shape).setColors(colors);
            ((GradientDrawable) shape).setCornerRadii(radii);
            ((GradientDrawable) shape).setShape(GradientDrawable.RECTANGLE);
            ((GradientDrawable) shape).setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("BG_GRADIENT_MAKING", e.getMessage());
        }

        return shape;
    }

    /**
     * Same rounded, solid-fill rectangle as getDynamicRectDrawable, but with a fixed colour
     * instead of a position.
     */
    public static Drawable getGreenRectDrawable() {
        Drawable shape = null;

        try {
            int [] colors = new int[]{ Color.parseColor("#C7EDD3"), Color.parseColor("#C7EDD3") };
            float[] radii = new float[8];

            for(int i = 0; i < 8; i++) {
                radii[i] = 30; // Common radius for all corners...
            }

            shape = new GradientDrawable();
            ((GradientDrawable) shape).setColors(colors);
            ((GradientDrawable) shape).setCornerRadii(radii);
            ((GradientDrawable) shape).setShape(GradientDrawable.RECTANGLE);
            ((GradientDrawable) shape).setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("BG_GRADIENT_MAKING", e.getMessage());
        }

        return shape;
    }

    /**
     * Same construction with its own fixed colour; on any exception it returns null.
     */
    public static Drawable getRedRectDrawable() {
        Drawable shape = null;

        try {
            int [] colors = new int[]{ Color.parseColor("#FA382E"), Color.parseColor("#FA382E") };
            float[] radii = new float[8];

            for(int i = 0; i < 8; i++) {
                radii[i] = 30; // Common radius for all corners...
            }

            shape = new GradientDrawable();
            ((GradientDrawable) shape).setColors(colors);
            ((GradientDrawable) shape).setCornerRadii(radii);
            ((GradientDrawable) shape).setShape(GradientDrawable.RECTANGLE);
            ((GradientDrawable) shape).setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("BG_GRADIENT_MAKING", e.getMessage());
        }

        return shape;
    }

    /**
     * Same construction with its own fixed colour; on any exception it returns null.
     */
    public static Drawable getGrayRectDrawable() {
        Drawable shape = null;

        try {
            int [] colors = new int[]{ Color.parseColor("#EAEAEA"), Color.parseColor("#EAEAEA") };
            float[] radii = new float[8];

            for(int i = 0; i < 8; i++) {
                radii[i] = 30; // Common radius for all corners...
            }

            shape = new GradientDrawable();
            ((GradientDrawable) shape).setColors(colors);
            ((GradientDrawable) shape).setCornerRadii(radii);
            ((GradientDrawable) shape).setShape(GradientDrawable.RECTANGLE);
            ((GradientDrawable) shape).setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("BG_GRADIENT_MAKING", e.getMessage());
        }

        return shape;
    }

    @Override
    public void onRootTokenExpired() {

    }

}
