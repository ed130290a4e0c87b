/*
 * Fetches the feedback questions for one test, shows each question as a page of a tabbed
 * ViewPager, gathers one chosen option per question and posts all answers back. onCreate reads the
 * test_id extra, then initView wires the views and either requests the questions or goes straight
 * to parseResponse with an offline message. parseResponse always ends by building the pager, so a
 * pager appears even after a failure. The fragment callback optionSelected records answers in
 * answersMap keyed by question id, and submit is offered only when answersMap holds as many
 * entries as models. The static helpers build rounded-rectangle backgrounds and do not touch the
 * activity's state.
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

public class TestFeedbackSubmitActivity extends BaseActivity implements TestFeedbackRadioBtnFragment.OptionSelectedListener {

    private static final String TAG = "Test_Feedback_";

    LinearLayout llTabBg;
    TabLayout tabLayout;
    ViewPager viewPager;

    RelativeLayout rlBottom;
    TextView tvSubmitAlert, tvSubmit;
    /**
     * Questions in server order; parseResponse numbers them from 1, and their count is the number
     * of answers answersMap must reach before submitting.
     */
    ArrayList<TestFeedbackModel> models = new ArrayList<>();

    /**
     * Stays "0" when there are no extras or no test_id key; it is sent both as the fetch parameter
     * and as the test_id form field on submit.
     */
    String testId = "0";
    /**
     * One JSON answer per question, keyed by the question id as a string. Choosing again for the
     * same question overwrites the entry, so the size counts distinct answered questions; for
     * example, changing question 4's answer twice still leaves one entry for it.
     */
    HashMap<String, JSONObject> answersMap = new HashMap<>();

    /**
     * Indexed by pos in getDynamicRectDrawable; only 0 to 7 are valid, and any other pos makes
     * that method log the error and return null.
     */
    static String[] lightColors = {"#FADBD8", "#EBDEF0", "#E5E8E8", "#F6DDCC", "#E8DAEF", "#D4E6F1", "#D1F2EB", "#FCF3CF"};
    public static String[] darkColors = {"#CB4335", "#884EA0", "#707B7C", "#BA4A00", "#7D3C98", "#2471A3", "#17A589", "#D4AC0D"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_feedback_submit_activity);
        Common_SharedPreferences.init(this);

        if (getIntent().getExtras() != null) {
            // The "0" default covers extras that exist but lack the test_id key.
            testId = getIntent().getExtras().getString("test_id", "0");
        }
        // initView runs after testId is read because it may start the request that sends testId.
        initView();
    }

    @Override
    public void initView() {
        llTabBg = findViewById(R.id.ll_tab_bg_custom);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
        rlBottom = findViewById(R.id.rl_feedback_bottom);
        tvSubmitAlert = findViewById(R.id.tv_feedback_alert);
        tvSubmit = findViewById(R.id.tv_feedback_submit);

        // The tab background strips are cleared here and again in setTabLayoutBgViews, which adds
        // one strip per question.
        llTabBg.removeAllViews();
        // The bottom bar stays hidden until the last question's page is shown.
        rlBottom.setVisibility(View.GONE);

        findViewById(R.id.ivBack).setOnClickListener(v -> onBackPressed());

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                proceedToSubmitFeedback();
            }
        });

        // Offline, no request is made; parseResponse shows the connection message in an alert
        // whose OK closes the activity.
        if (com_2.isNetworkAvailable()) {
            getDataFromServer();
        } else parseResponse(false, com_2.getString(R.string.internetConn), null);
    }

    @Override
    public void onRootTokenExpired() {

    }

    public void getDataFromServer() {
        // Dismissed at the start of parseResponse.
        mProgressDialog.show();

        ApiClient.getClient1(context, context.getResources().getString(R.string.api_base_url_python))
                .create(ApiInterface.class).getTestFeedback(Common_SharedPreferences.getToken(), "" + testId)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                        // Both a body and HTTP 200 are needed; any other response goes to
                        // parseResponse with no message, which falls back to the generic
                        // loading-error text.
                        if (response.body() != null && response.code() == 200) {
                            try {
                                // string() reads the whole body once; a read failure shows the
                                // parse-failed alert instead of parsing.
                                String responseString = response.body().string();
                                Log.d("Get_FeedBack_Response", responseString);

                                parseResponse(true, null, responseString);
                            } catch (IOException e) {
                                e.printStackTrace();
                                showFailureAlert(getString(R.string.parse_failed));
                            }
                        } else {
                            parseResponse(false, null, null);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        parseResponse(false, com_2.getString(R.string.strErrorMessage), null);
                    }
                });
    }

    /**
     * Dismisses the progress dialog, then accepts the data only when the JSON has status 200 and a
     * non-empty "questions" array. Each element is converted with Gson and numbered from 1, so the
     * third element gets sNo 3. Any other outcome shows an alert that closes the activity, and an
     * exception while parsing shows the parse-failed alert.
     */
    public void parseResponse(boolean isSuccess, String message, String response) {
        try {
            mProgressDialog.dismiss();
            if (isSuccess) {
                JSONObject jsonObject = new JSONObject(response);
                JSONArray jsonArray = jsonObject.optJSONArray("questions");
                if (jsonObject.optInt("status") == 200 && jsonArray != null && jsonArray.length() > 0) {
                    // models is cleared only when data is accepted, so a rejected response leaves
                    // earlier questions in place.
                    models.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonIn = jsonArray.optJSONObject(i);

                        TestFeedbackModel model = new Gson().fromJson(jsonIn.toString(), TestFeedbackModel.class);
                        model.setsNo(i + 1);
                        models.add(model);
                    }
                } else {
                    // A null or empty message falls back to the error_loading_data text.
                    message = (message == null || message.isEmpty()) ? context.getString(R.string.error_loading_data) : message;
                    showFailureAlert(message);
                }
            } else {
                message = (message == null || message.isEmpty()) ? context.getString(R.string.error_loading_data) : message;
                showFailureAlert(message);

            }
        } catch (Exception e) {
            e.printStackTrace();
            showFailureAlert(getString(R.string.parse_failed));
        }

        // Runs on every path, after any alert is raised, so the pager is rebuilt from whatever
        // models holds, possibly nothing.
        setViewPagerAdapter();
    }

    /**
     * The alert's OK ends the activity; the other button does nothing.
     */
    private void showFailureAlert(String message) {
        com_2.showAlertDialogOKWithListener(message, new Common_Functions.FuncUtilsCommunicator() {
            @Override
            public void onYesClicked(int i) {
                finish();
            }

            @Override
            public void onNoClicked(int i) {

            }
        });
    }

    /**
     * Builds one fragment page per question with empty tab titles, links the tabs to the pager and
     * adds the background strips. The listener shows the bottom bar only on the last tab. The
     * check at the end covers the page already current when the adapter is set, because that
     * selection happens before the listener is added.
     */
    private void setViewPagerAdapter() {
        TestFeedbackSubmitPagerAdapter adapter = new TestFeedbackSubmitPagerAdapter(getSupportFragmentManager());
        for (int i = 0; i < models.size(); i++) {

            List<TestFeedbackOptions> options = models.get(i).getQuestionOptions();
            if (options != null && options.size() > 0) {
                for (int j = 0; j < options.size(); j++) {
                    String optionImg = options.get(j).getOptionImg();
                    if (optionImg != null && !optionImg.isEmpty() && !optionImg.equalsIgnoreCase("null")) {
                        optionImg.contains("http");
                    }
                }
            }

            // Each page gets its own question model; the chosen answer comes back through
            // optionSelected.
            adapter.addFragment(TestFeedbackRadioBtnFragment.getInstance(models.get(i)), "");
        }
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

        setTabLayoutBgViews();

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The last index is models.size() - 1, so with 5 questions tab 4 is the one that
                // shows the bar.
                if (tab.getPosition() == (models.size() - 1)) {
                    rlBottom.setVisibility(View.VISIBLE);
                    submitAlertViewSetting();
                } else rlBottom.setVisibility(View.GONE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // With a single question, page 0 is already the last one, so the bar must be shown here;
        // the size check skips this when there are no questions.
        if (models.size() > 0 && viewPager.getCurrentItem() == (models.size() - 1)) {
            rlBottom.setVisibility(View.VISIBLE);
            submitAlertViewSetting();
        }
    }

    /**
     * Adds one inflated strip per question to llTabBg. Full width with weight 1 splits the row
     * equally, so four questions get a quarter each. The margins are in pixels.
     */
    private void setTabLayoutBgViews() {
        llTabBg.removeAllViews();
        for (int i = 0; i < models.size(); i++) {
            // tabLayout is passed only to supply layout parameters; attachToRoot false leaves the
            // view unattached until addView below.
            View view = LayoutInflater.from(context).inflate(R.layout.test_feedback_submit_tab_custom, tabLayout, false);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.setMargins(8, 8, 8, 7);

            llTabBg.addView(view, params);
        }
    }

    /**
     * Callback from a question page. It stores {"question_id", "question_option_id"} for that
     * question, updates the submit visibility, then moves to the next page unless the pager is
     * already on the last one. Any exception is logged and shown as a toast.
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

            if (viewPager.getCurrentItem() != (models.size() - 1)) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "Exception in answer selection!");
            com_2.Toast_Short("Unexpected exception in answer selection. Please try again!");
        }
    }

    /**
     * INVISIBLE rather than GONE keeps each view's space, so the submit button and the alert text
     * swap without shifting the layout.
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
     * Needs every question answered and a network connection. The answers are gathered into a JSON
     * array and posted as multipart form fields together with the test id.
     */
    private void proceedToSubmitFeedback() {
        if (canProceedToSubmit() && isNetworkAvailable()) {
            mProgressDialog.show();

            JSONArray jsonArray = new JSONArray();
            // Follows HashMap iteration order, so the array is not necessarily in question order.
            for (Map.Entry<String, JSONObject> entry : answersMap.entrySet()) {
                jsonArray.put(entry.getValue());
            }

            MultipartBody.Part testIdPart = MultipartBody.Part.createFormData("test_id", testId);
            // The whole array goes as its JSON text in a single form field.
            MultipartBody.Part answersPart = MultipartBody.Part.createFormData("feedback_answers", String.valueOf(jsonArray));

            ApiClient.getClient1(context, context.getResources().getString(R.string.api_base_url_python))
                    .create(ApiInterface.class).submitTestFeedback(Common_SharedPreferences.getToken(),testIdPart,answersPart)
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            mProgressDialog.dismiss();

                            // HTTP 200 with a body is required, and the JSON status must also be
                            // 200 before the feedback counts as sent.
                            if (response.body() != null && response.code() == 200) {
                                try {
                                    String responseString = response.body().string();
                                    Log.d("Test_Feedback_Submit", "Response : " + responseString);

                                    JSONObject object = new JSONObject(responseString);
                                    String message = object.optString("message");
                                    if (object.optInt("status") == 200) {
                                        com_2.Toast_Short(message);
                                        // A failure here, including missing extras, is only
                                        // printed, so finish still runs after the success toast.
                                        try {
                                            // type is empty when the extra is absent.
                                            String type = getIntent().getExtras().getString("type", "");
                                            Common_Functions.updateFeedbackSubmittedField(context, testId, type);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        finish();
                                    } else {
                                        message = (message == null || message.isEmpty()) ? context.getString(R.string.error_loading_data) : message;
                                        showError(message);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    showError(getString(R.string.parse_failed));
                                }
                            } else {
                                showError(com_2.getString(R.string.strErrorMessage));
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            mProgressDialog.dismiss();
                            showError(com_2.getString(R.string.strErrorMessage));
                        }
                    });

        } else showError(com_2.getString(R.string.internetConn));
    }

    /**
     * Compares counts only: it returns true once answersMap has one entry per question; otherwise
     * it shows a prompt and returns false.
     */
    private boolean canProceedToSubmit() {
        if (answersMap.size() == models.size()) {
            Log.d(TAG, answersMap.toString());
            return true;
        } else {
            showError("Expecting your inputs on all questions!");
            return false;
        }
    }

    private void showError(String errorText) {
        com_2.showAlertDialogOK(errorText);
    }

    @Override
    public void onBackPressed() {
        // Closes the activity directly, with no confirmation, even if answers were chosen.
        finish();
    }

    /**
     * Both gradient stops use the same color, so the fill is solid. The eight radii are x/y pairs
     * for the four corners, all 30 px. An out-of-range pos or a color parse failure is logged and
     * null is returned.
     */
    public static Drawable getDynamicRectDrawable(int pos) {
        GradientDrawable gd = null;

        try {
            int[] colors_ = {Color.parseColor(lightColors[pos]), Color.parseColor(lightColors[pos])};
            float[] radii_ = new float[8];
            for (int i = 0; i < 8; i++) {
                radii_[i] = 30;
            }

            gd = new GradientDrawable();
            gd.setColors(colors_);
            gd.setCornerRadii(radii_);
            gd.setShape(GradientDrawable.RECTANGLE);
            gd.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("BG_GRADIENT_MAKING", e.getMessage());
        }

        return gd;
    }

    /**
     * Same rounded solid rectangle as getDynamicRectDrawable, in a fixed light green.
     */
    public static Drawable getGreenRectDrawable() {
        GradientDrawable gd = null;

        try {
            int[] colors_ = {Color.parseColor("#C7EDD3"), Color.parseColor("#C7EDD3")};
            float[] radii_ = new float[8];
            for (int i = 0; i < 8; i++) {
                radii_[i] = 30;
            }

            gd = new GradientDrawable();
            gd.setColors(colors_);
            gd.setCornerRadii(radii_);
            gd.setShape(GradientDrawable.RECTANGLE);
            gd.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("BG_GRADIENT_MAKING", e.getMessage());
        }

        return gd;
    }

    /**
     * Same rounded solid rectangle, in a fixed red.
     */
    public static Drawable getRedRectDrawable() {
        GradientDrawable gd = null;

        try {
            int[] colors_ = {Color.parseColor("#FA382E"), Color.parseColor("#FA382E")};
            float[] radii_ = new float[8];
            for (int i = 0; i < 8; i++) {
                radii_[i] = 30;
            }

            gd = new GradientDrawable();
            gd.setColors(colors_);
            gd.setCornerRadii(radii_);
            gd.setShape(GradientDrawable.RECTANGLE);
            gd.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("BG_GRADIENT_MAKING", e.getMessage());
        }

        return gd;
    }

    /**
     * Same rounded solid rectangle, in a fixed light gray.
     */
    public static Drawable getGrayRectDrawable() {
        GradientDrawable gd = null;

        try {
            int[] colors_ = {Color.parseColor("#EAEAEA"), Color.parseColor("#EAEAEA")};
            float[] radii_ = new float[8];
            for (int i = 0; i < 8; i++) {
                radii_[i] = 30;
            }

            gd = new GradientDrawable();
            gd.setColors(colors_);
            gd.setCornerRadii(radii_);
            gd.setShape(GradientDrawable.RECTANGLE);
            gd.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("BG_GRADIENT_MAKING", e.getMessage());
        }

        return gd;
    }
}
