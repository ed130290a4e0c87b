/*
 * Fetches a unit's feedback questionnaire, shows one question per ViewPager page, and posts the
 * chosen answers back. onCreate reads the "unit_id" extra and calls GetFeedbackQuestions. A
 * successful fetch replaces com.quesListPojoList, then setReference builds the pager, the dot
 * indicator and the question id lists, and clearQuestionsList empties the answer lists. The "done"
 * button is shown only on the last page. Tapping it checks com.sumbitAnsList against
 * question_answe_unans and either lists the unanswered questions or calls sumbitQuestions. Both
 * network calls send the saved token and route a 400 error body with success "false" to
 * SessionExpired.
 */
package in.welsavio.edwiselystudent.Activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import in.welsavio.edwiselystudent.Adapters.QuestionsPagerAdapter;
import in.welsavio.edwiselystudent.BaseActivity;
import in.welsavio.edwiselystudent.Network.ApiClient;
import in.welsavio.edwiselystudent.Network.ApiInterface;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Utils.Common_Functions;
import in.welsavio.edwiselystudent.Utils.Common_SharedPreferences;
import in.welsavio.edwiselystudent.Utils.MyProgressDialog;
import in.welsavio.edwiselystudent.pojos.QuesAnsPojo;
import in.welsavio.edwiselystudent.pojos.QuesListPojo;
import in.welsavio.edwiselystudent.pojos.QuesQuePojo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own click listener for the header back image, next, finish and done, and its
 * own page-change listener for the pager.
 */
public class QuestionsActivityTopic extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    protected View view;
    private ViewPager intro_images;
    private QuestionsPagerAdapter mAdapter;
    private LinearLayout pager_indicator;
    private ImageButton btnNext;
    private ImageButton btnFinish;

    private TextView headerTxt;
    private Button done;
    private ImageView back;

    /**
     * Filled by setUiPageViewController with one dot per adapter page; onPageSelected and the next
     * button rely on dotsCount matching the page count.
     */
    private int dotsCount;
    private ImageView[] dots;
    private BaseActivity baseActivity;
    private MyProgressDialog progressDialog;
    private Common_SharedPreferences comShare;
    private Context context;
    private String type;
    private CountDownTimer mCountdowntimer;
    private TextView tv_timer_txt;
    private Common_Functions com;
    /**
     * Both lists hold question ids in pager order. question_answe is emptied again by
     * clearQuestionsList right after setReference fills it, so question_answe_unans is the list
     * that onClick and sumbitQuestions read.
     */
    private ArrayList<String> question_answe = new ArrayList<>();
    private ArrayList<String> question_answe_unans = new ArrayList<>();
    /**
     * Ten minutes, shown by updateTime as "10:00".
     */
    private static final long START_TIME_IN_MILLS = 600000;
    /**
     * Counts down from START_TIME_IN_MILLS and is only read by updateTime.
     */
    private long mTimeLeftInMills = START_TIME_IN_MILLS;
    /**
     * The "none" default is overwritten in onCreate by the intent extra, which is null when the
     * extra is absent; GetFeedbackQuestions rejects both values.
     */
    private String unit_id = "none";

    /**
     * Left empty. Expired sessions are handled inside the response callbacks through
     * SessionExpired and com.LoginExpired.
     */
    @Override
    public void onRootTokenExpired() {

    }

    @Override
    public void initView() {

    }

    /**
     * The views are not looked up here. setReference does that only after a successful fetch, so
     * the pager and the done button stay unbound until the response arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE makes Android block screenshots and screen recording of this window while
        // the questions are shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_questions);
        com = new Common_Functions(this);
        Common_SharedPreferences.init(this);
        context = QuestionsActivityTopic.this;
        baseActivity = this;
        progressDialog = new MyProgressDialog(this);

        // The same timestamp is stored as both the current-question start and the test start.
        // onPageSelected later resets only sStart_timeInMillis.
        com.sStart_timeInMillis = System.currentTimeMillis();
        com.mTest_timeInMillis = com.sStart_timeInMillis;

        back = findViewById(R.id.imgHeaderLeftBack);
        back.setOnClickListener(this);
        // Read before the network check because GetFeedbackQuestions depends on it.
        unit_id = getIntent().getStringExtra("unit_id");

        // Without a connection only an alert is shown, and no question views are set up.
        if (com.isNetworkAvailable()) {
            GetFeedbackQuestions();

        } else {
            com.showAlertDialogOK("No Internet Connectivity");
        }
    }

    /**
     * Posts the section id and unit id as multipart form fields to the python base URL and turns
     * the JSON "questions" array into QuesListPojo entries. When unit_id is null or "none" nothing
     * is sent and no progress dialog appears.
     */
    private void GetFeedbackQuestions() {

        String token = Common_SharedPreferences.getToken();

        if (unit_id != null && !unit_id.equalsIgnoreCase("none")) {
            progressDialog.show();
            ApiInterface api = ApiClient.getClient1(this, getResources().getString(R.string.api_base_url_python)).create(ApiInterface.class);
            // The section id comes from shared preferences, so Common_SharedPreferences.init in
            // onCreate must run before this call.
            Call<ResponseBody> call = api.getFeedback(token, MultipartBody.Part.createFormData("college_department_section_id", Common_SharedPreferences.readSectionId()),
                    MultipartBody.Part.createFormData("unit_id", unit_id));

            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    progressDialog.dismiss();
                    // A non-2xx Retrofit response has a null body, so this lets through success
                    // bodies and 400 responses only. Every other failure code goes to UpdateError.
                    if (response.body() != null || response.code() == 400) {
                        try {

                            if (response.body() != null || response.code() == 400) {
                                try {

                                    // A 400 reply carries its JSON in errorBody. success "false"
                                    // means an expired session, and a body that does not parse
                                    // shows the generic error. The return stops the success
                                    // parsing below.
                                    if (response.code() == 400) {
                                        try {
                                            String err = response.errorBody().string();
                                            JSONObject jsonObj = new JSONObject(err);
                                            String succes = jsonObj.getString("success");

                                            // Any success value other than "false" returns without
                                            // showing anything.
                                            if (succes.equals("false")) {
                                                SessionExpired("Session Expired. Please Login ");
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            UpdateError();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                            UpdateError();

                                        }

                                        return;
                                    }

                                    // The status and message keys come from string resources, so
                                    // the JSON keys follow those resource values.
                                    JSONObject jsonobject = new JSONObject(response.body().string());
                                    String message = jsonobject.getString(baseActivity.getString(R.string.message));
                                    String status = jsonobject.getString(baseActivity.getString(R.string.status));

                                    // A "401" status inside a successful HTTP reply is treated as
                                    // an expired login.
                                    if (status.equalsIgnoreCase("401") || status.equalsIgnoreCase("401")) {
                                        com.LoginExpired(message);
                                    } else {

                                        // Only this exact message, ignoring case, counts as data.
                                        // Any other message shows the "no feedback" dialog
                                        // instead.
                                        if (message.equalsIgnoreCase("Successfully fetched the data")) {
                                            JSONArray feedbackobj = jsonobject.getJSONArray("questions");
                                            ArrayList<QuesListPojo> quesListPojoList1 = new ArrayList<QuesListPojo>();

                                            quesListPojoList1.clear();
                                            for (int i = 0; i < feedbackobj.length(); i++) {
                                                JSONObject profileObject = feedbackobj.getJSONObject(i);

                                                QuesListPojo quesListPojo = new QuesListPojo();
                                                // Every question gets the top-level feedback_id,
                                                // which is why sumbitQuestions can take it from the
                                                // first entry alone.
                                                quesListPojo.setQuestionnaire_id(jsonobject.getString("feedback_id"));
                                                quesListPojo.setQuestionnaire_questions_id(profileObject.getString("id"));

                                                QuesQuePojo quesQuePojo = new QuesQuePojo();
                                                quesQuePojo.setId(profileObject.getString("id"));
                                                quesQuePojo.setName(profileObject.getString("name"));

                                                JSONArray optionarray = profileObject.getJSONArray("feedback_questions_options");
                                                List<QuesAnsPojo> quesAnsPojolst = new ArrayList<>();

                                                for (int j = 0; j < optionarray.length(); j++) {
                                                    JSONObject optionobj = optionarray.getJSONObject(j);
                                                    QuesAnsPojo quesAnsPojo = new QuesAnsPojo();
                                                    quesAnsPojo.setId(optionobj.getString("id"));
                                                    quesAnsPojo.setName(optionobj.getString("name"));
                                                    quesAnsPojo.setQuestionnaire_questions_id(optionobj.getString("feedback_questions_id"));
                                                    // A null status marks each option as not yet chosen
                                                    // when the pager first shows it.
                                                    quesAnsPojo.setStatus(null);
                                                    quesAnsPojolst.add(quesAnsPojo);
                                                }
                                                quesQuePojo.setQuestionnaire_question_options(quesAnsPojolst);
                                                quesListPojo.setQuesQuePojo(quesQuePojo);
                                                quesListPojoList1.add(quesListPojo);
                                            }
                                            // The shared list is replaced only after the whole
                                            // array parses. A JSONException partway through leaves
                                            // the previous list in place and reaches the catch
                                            // below, which calls UpdateError.
                                            com.quesListPojoList.clear();
                                            com.quesListPojoList = quesListPojoList1;

                                            jsonobject.getString("message");
                                            if (jsonobject.has("message")) {
                                                String refid = jsonobject.getString("message");
                                            }
                                            // setReference must run after the list is replaced
                                            // because the adapter and the id lists are built from
                                            // com.quesListPojoList. Its exceptions, such as an
                                            // empty list or a non-numeric time limit, fall into
                                            // the catch below and show UpdateError.
                                            setReference();
                                            clearQuestionsList();

                                            // With a single page onPageSelected never fires, since
                                            // page 0 is set before the listener and no swipe is
                                            // possible, so done is shown here directly.
                                            if (com.quesListPojoList.size() == 1) {
                                                done.setVisibility(View.VISIBLE);
                                            }

                                        } else {

                                            // Choosing yes finishes the activity. No leaves the
                                            // user on the empty screen.
                                            com.showAlertDialogExpiry(context, context.getString(R.string.app_name_override) + " " + context.getString(R.string.strAlertTitle),
                                                    getResources().getString(R.string.kHomeNoFeedback), new Common_Functions.FuncUtilsCommunicator() {
                                                        @Override
                                                        public void onYesClicked(int functionRequest) {
                                                            com.finishActivity(QuestionsActivityTopic.this);
                                                        }

                                                        @Override
                                                        public void onNoClicked(int functionRequest) {

                                                        }
                                                    }, -1);

                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    UpdateError();

                                }
                            } else {
                                UpdateError();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            UpdateError();

                        }
                    } else {
                        // Reached when the body is null and the code is not 400.
                        UpdateError();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Network or conversion failures only dismiss the spinner and show the generic
                    // error message.
                    progressDialog.dismiss();
                    UpdateError();
                }
            });
        }
    }

    /**
     * Resets the answers gathered so far so that a fresh fetch starts with nothing selected. It
     * also empties question_answe right after setReference filled it.
     */
    private void clearQuestionsList() {

        com.sumbitAnsList.clear();
        com.timedSumbitAnsList.clear();
        question_answe.clear();
    }

    /**
     * Binds the views, creates the adapter over the shared question list with the current start
     * time, and fills the id lists and timelimit. It must run after com.quesListPojoList holds the
     * fetched questions.
     */
    public void setReference() {
        com.sumbitAnsList.clear();
        intro_images = findViewById(R.id.pager_introduction);
        btnNext = findViewById(R.id.btn_next);
        btnFinish = findViewById(R.id.btn_finish);

        headerTxt = findViewById(R.id.txtHeader);
        done = findViewById(R.id.done);

        // "doe" defaults to 0 when absent, and 0 disables the deadline cap below.
        Intent intent = getIntent();
        type = intent.getStringExtra("name");
        doe = intent.getLongExtra("doe", 0);
        headerTxt.setText(intent.getStringExtra("name"));
        // The header always ends up showing "Feedback". The "name" extra is kept only in type.
        headerTxt.setText("Feedback");

        tv_timer_txt = findViewById(R.id.tv_timer);

        pager_indicator = findViewById(R.id.viewPagerCountDots);
        btnNext.setOnClickListener(this);
        btnFinish.setOnClickListener(this);
        done.setOnClickListener(this);
        // The adapter receives the start time once, and onPageSelected updates mAdapter.mStartTime
        // on each later page change.
        mAdapter = new QuestionsPagerAdapter(QuestionsActivityTopic.this, com.quesListPojoList, com.sStart_timeInMillis);

        intro_images.setAdapter(mAdapter);
        intro_images.setCurrentItem(0);
        intro_images.setOnPageChangeListener(this);
        setUiPageViewController();
        // The loop overwrites timelimit on every pass, so after it finishes the value comes from
        // the last question.
        if (com.quesListPojoList.size() > 0) {
            for (int i = 0; i < com.quesListPojoList.size(); i++) {
                question_answe.add(com.quesListPojoList.get(i).getQuestionnaire_questions_id());
                question_answe_unans.add(com.quesListPojoList.get(i).getQuestionnaire_questions_id());
                // time limit is capped by the seconds left until "doe", when one is given
                String getime = com.quesListPojoList.get(i).getTimelimit();
                // The literal string "null" counts as zero seconds, while a real null falls
                // through to 100000.
                if (getime != null) {
                    if (getime.equals("null")) {
                        getime = "0";
                    }
                    // Example: with doe 90,000 ms from now, a is 90. A limit of "120" becomes 90,
                    // and a limit of "60" stays 60. A non-numeric limit makes parseInt throw a
                    // NumberFormatException.
                    int a = (int) TimeUnit.MILLISECONDS.toSeconds(doe - System.currentTimeMillis());
                    if (doe != 0) {
                        if (a < Integer.parseInt(getime)) {
                            timelimit = a;
                        } else {
                            timelimit = Integer.parseInt(getime);
                        }
                    } else {
                        timelimit = Integer.parseInt(getime);

                    }

                } else {
                    // Used when a question carries no time limit at all.
                    timelimit = 100000;

                }
            }

        }
    }

    /**
     * Seconds allowed, set in setReference from the question limits and the doe deadline.
     */
    int timelimit = 0;
    /**
     * Deadline in epoch milliseconds taken from the "doe" extra. The default 0 means no deadline.
     */
    long doe = 0;

    /**
     * Formats the remaining time as mm:ss into tv_timer_txt, so setReference must already have
     * bound that view.
     */
    private void updateTime() {
        // Both values use whole seconds, so 75,500 ms gives 75 s, shown as "01:15"; any leftover
        // milliseconds are dropped.
        int minutes = (int) (mTimeLeftInMills / 1000) / 60;
        int seconds = (int) (mTimeLeftInMills / 1000) % 60;

        String timeleftTxt = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        tv_timer_txt.setText(timeleftTxt);

    }

    // create dots for viewpager
    private void setUiPageViewController() {
        // One dot per adapter page. With zero pages, dots[0] below throws, and in the fetch path
        // the onResponse catch turns that into UpdateError.
        dotsCount = mAdapter.getCount();
        dots = new ImageView[dotsCount];

        for (int i = 0; i < dotsCount; i++) {
            dots[i] = new ImageView(this);
            dots[i].setImageDrawable(getResources().getDrawable(R.drawable.nonselecteditem_dot));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The margins are raw pixels, not dp, so the dot spacing varies with screen density.
            params.setMargins(4, 0, 4, 0);
            pager_indicator.addView(dots[i], params);
        }
        // Page 0 is marked here because onPageSelected is not called for the initial page.
        dots[0].setImageDrawable(getResources().getDrawable(R.drawable.selecteditem_dot));
    }


    @Override
    public void onClick(View v) {

        // The back header image and the system back key both open the same exit dialog rather than
        // closing at once.
        switch (v.getId()) {
            case R.id.imgHeaderLeftBack:
                com.ShowTestExitDialog(QuestionsActivityTopic.this);
                break;

            case R.id.btn_next:
                // The index stays below dotsCount, so this normally advances one page.
                // onPageSelected hides btnNext after any page change.
                intro_images.setCurrentItem(intro_images.getCurrentItem() < dotsCount ? intro_images.getCurrentItem() + 1 : 0);
                break;

            case R.id.btn_finish:
                finish();
                break;
            // Compares the answered ids in com.sumbitAnsList with the question ids. Example: with
            // four questions and answers only for the first and third, cur_ans becomes ["2", "4"]
            // and the dialog lists "2,4".
            case R.id.done:
                ArrayList<String> answe_id = new ArrayList<>();
                ArrayList<String> cur_ans = new ArrayList<>();
                for (int i = 0; i < com.sumbitAnsList.size(); i++) {
                    answe_id.add(com.sumbitAnsList.get(i).getId());
                }

                // 1-based numbers of the questions that have no answer yet
                for (int j = 0; j < question_answe_unans.size(); j++) {
                    if (!answe_id.contains(question_answe_unans.get(j))) {
                        cur_ans.add(String.valueOf(j + 1));
                    }
                }

                // Any gap opens the reminder dialog, which can still submit through "Proceed
                // anyway". With every question answered, the answers are submitted at once.
                if (cur_ans.size() > 0) {
                    showUnQuestions(cur_ans);

                } else {
                    sumbitQuestions();
                }

                break;

        }
    }

    @Override
    public void onBackPressed() {
        com.ShowTestExitDialog(QuestionsActivityTopic.this);

    }

    /**
     * Takes 1-based question numbers and needs at least one, because the join below cuts off the
     * last character and the Answer button reads the first entry. Example: ["2", "4"] builds
     * "2,4," and trims it to "2,4".
     */
    private void showUnQuestions(final ArrayList<String> answe_id) {

        String str = "";
        for (String s : answe_id) {
            str += s;
            str += ",";
        }
        String s1 = str.substring(0, str.length() - 1);
        final Dialog alertCustomDialog = new Dialog(this);
        try {
            alertCustomDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            alertCustomDialog.setContentView(R.layout.custom_alert);

            // The dialog width is com.getWidth() minus 40, and the height wraps the content.
            alertCustomDialog.getWindow().setLayout(com.getWidth() - 40, WindowManager.LayoutParams.WRAP_CONTENT);
            alertCustomDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            final LinearLayout linearLayout_YesNo = alertCustomDialog.findViewById(R.id.linearLayout_CustomAlert_YesNo);
            LinearLayout linearLayout_OK = alertCustomDialog.findViewById(R.id.linearLayout_CustomAlert_OK);
            TextView txt_CustomAlert_Heading = alertCustomDialog.findViewById(R.id.txt_CustomAlert_Heading);
            TextView txt_CustomAlert_Message = alertCustomDialog.findViewById(R.id.txt_CustomAlert_Message);
            TextView txt_CustomAlert_Yes = alertCustomDialog.findViewById(R.id.txt_CustomAlert_Yes);
            TextView txt_CustomAlert_No = alertCustomDialog.findViewById(R.id.txt_CustomAlert_No);

            txt_CustomAlert_No.setText("Proceed anyway");
            txt_CustomAlert_Yes.setText("Answer");
            txt_CustomAlert_Heading.setText(getString(R.string.app_name_override) + " " + getString(R.string.strAlertTitle));
            txt_CustomAlert_Message.setText(getResources().getString(R.string.kHomeFeedbackAnswerAllQuestions) + "\nUnAnswered Q's are: " + s1);
            linearLayout_YesNo.setVisibility(View.VISIBLE);
            linearLayout_OK.setVisibility(View.GONE);

            txt_CustomAlert_Yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertCustomDialog.dismiss();
                    // Jumps to the first unanswered question, turning its 1-based number into a
                    // page index, so "2" opens page 1.
                    intro_images.setCurrentItem(Integer.parseInt(answe_id.get(0)) - 1);
                }
            });
            txt_CustomAlert_No.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertCustomDialog.dismiss();
                    // Submits with the gaps left in place, so only the answered questions are
                    // sent.
                    sumbitQuestions();
                }
            });
            // The dialog cannot be dismissed by back or an outside tap, so the user must pick one
            // of the two buttons.
            alertCustomDialog.setCancelable(false);
            alertCustomDialog.setCanceledOnTouchOutside(false);
            alertCustomDialog.show();

        } catch (Exception E) {
            E.printStackTrace();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Restarts the per-question clock, refreshes the dots and shows done only on the last page.
     * next and finish are hidden on every page change.
     */
    @Override
    public void onPageSelected(int position) {
        // The new start time is pushed to the adapter so that time on the newly shown question is
        // measured from now.
        com.sStart_timeInMillis = System.currentTimeMillis();
        mAdapter.mStartTime = com.sStart_timeInMillis;
        for (int i = 0; i < dotsCount; i++) {
            dots[i].setImageDrawable(getResources().getDrawable(R.drawable.nonselecteditem_dot));
        }

        mQuestionsCheck = mQuestionsCheck + 1;

        dots[position].setImageDrawable(getResources().getDrawable(R.drawable.selecteditem_dot));

        // position is 0-based, so with 5 pages the done button appears at position 4.
        if (position + 1 == dotsCount) {
            btnNext.setVisibility(View.GONE);
            btnFinish.setVisibility(View.GONE);
            done.setVisibility(View.VISIBLE);
        } else {
            btnNext.setVisibility(View.GONE);
            btnFinish.setVisibility(View.GONE);
            done.setVisibility(View.GONE);
        }
    }

    /**
     * Starts at 1 and grows by one on every page selection, including returns to earlier pages.
     */
    int mQuestionsCheck = 1;

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Builds the "answers" form field and posts it with "feedback_id" using the saved token. It
     * needs at least one question in the shared list, because the feedback id is read from entry
     * 0.
     */
    private void sumbitQuestions() {

        if (com.isNetworkAvailable()) {
            progressDialog.show();
            ApiInterface apiService = ApiClient.getClient1(baseActivity, baseActivity.getString(R.string.api_base_url_python)).create(ApiInterface.class);
            Call<ResponseBody> sumbitcall = null;

            JSONArray jsonArray = new JSONArray();

            // All questions carry the same feedback_id from the fetch, so entry 0 stands for the
            // whole questionnaire.
            MultipartBody.Part id = MultipartBody.Part.createFormData("feedback_id", com.quesListPojoList.get(0).getQuestionnaire_id());


            try {
                // Each answer becomes a single-key object mapping question id to answer id, for
                // example [{"12":"45"},{"13":"47"}].
                if (com.sumbitAnsList.size() != 0) {
                    for (int i = 0; i < com.sumbitAnsList.size(); i++) {
                        JSONObject itemObj = new JSONObject();


                        itemObj.put(com.sumbitAnsList.get(i).getId(), com.sumbitAnsList.get(i).getAnsId());
                        jsonArray.put(itemObj);
                    }
                } else {
                    // When nothing was answered, one placeholder is sent per question, keyed by
                    // its 1-based position with an empty value. Three questions give
                    // [{"1":""},{"2":""},{"3":""}].
                    for (int j = 0; j < question_answe_unans.size(); j++) {
                        JSONObject itemObj = new JSONObject();

                        itemObj.put(String.valueOf(j + 1), "");
                        jsonArray.put(itemObj);
                    }

                }
                // The array goes as one form value, its JSON text.
                MultipartBody.Part ansid = MultipartBody.Part.createFormData("answers", String.valueOf(jsonArray));


                sumbitcall = apiService.submitFeedback(Common_SharedPreferences.getToken(), ansid, id);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Callbacks run after the progress dialog is shown, and each path dismisses it first.
            sumbitcall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    progressDialog.dismiss();


                    try {

                        // A 400 reply is checked for success "false" as in the fetch path. The
                        // return skips the 200 handling.
                        if (response.code() == 400) {
                            try {
                                String err = response.errorBody().string();
                                JSONObject jsonObj = new JSONObject(err);
                                String succes = jsonObj.getString("success");

                                if (succes.equals("false")) {
                                    SessionExpired("Session Expired. Please Login ");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                UpdateError();
                            } catch (IOException e) {
                                e.printStackTrace();
                                UpdateError();

                            }


                            return;
                        }
                        // Codes other than 200 and 400 only dismiss the progress dialog and show
                        // nothing.
                        if (response.code() == 200) {
                            JSONObject jsonObject = new JSONObject(response.body().string());

                            String status_txt = jsonObject.getString(baseActivity.getString(R.string.status));
                            String message = jsonObject.getString(baseActivity.getString(R.string.message));

                            if (status_txt.equalsIgnoreCase("401") || status_txt.equalsIgnoreCase("401")) {
                                com.LoginExpired(jsonObject.getString(baseActivity.getString(R.string.message)));
                            } else {
                                // Only the message "success", ignoring case, logs the analytics
                                // event "Unit_Feedback_Submission" and shows the confirmation. Any
                                // other message shows the generic error.
                                if (message.equalsIgnoreCase("success")){
                                    com.setAmplitude(false,"Unit_Feedback_Submission");
                                    com.showAlertDialogOK1(getResources().getString(R.string.kFeedbackSubmittedSuccesfully), "Survey");
                                } else {
                                    com.showAlertDialogOK(com.getString(R.string.strErrorMessage));
                                }
                            }

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        com.showAlertDialogOK(com.getString(R.string.strErrorMessage));
                    }

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    progressDialog.dismiss();
                    com.showAlertDialogOK(com.getString(R.string.strErrorMessage));
                }
            });
        } else {
            com.showAlertDialogOK("No Internet Connectivity");
        }
    }

    /**
     * Hands the message to com.LoginExpired, which decides how the user is sent to log in again.
     */
    private void SessionExpired(String message) {

        com.LoginExpired(message);
    }

    /**
     * Shows the err_msg resource. The fetch path uses this for every failure, while submission
     * uses strErrorMessage except when a 400 body fails to parse.
     */
    private void UpdateError() {
        com.showAlertDialogOK(getResources().getString(R.string.err_msg));

    }

}
