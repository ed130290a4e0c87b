/*
 * Loads a feedback questionnaire for the id passed in the launching intent, shows one question per
 * page in a ViewPager with dot indicators, and posts the chosen answers back to the server.
 * onCreate starts the fetch, and the response callback turns the JSON into QuesListPojo objects
 * stored in com.quesListPojoList. It then calls setReference, which wires the views and builds the
 * pager adapter, and finally clearQuestionsList. Answers held in com.sumbitAnsList are checked
 * against the loaded question ids when Done is tapped. Unanswered question numbers are offered in
 * a dialog, otherwise the answers are submitted, and both back paths ask for confirmation before
 * leaving.
 */
package in.welsavio.edwiselystudent.Activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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
import in.welsavio.edwiselystudent.Network.ApiClient1;
import in.welsavio.edwiselystudent.Network.ApiInterface;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Utils.AmplitudeUtils;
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

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuestionsActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    /**
     * Points at this same activity; it serves as the context for the API clients and for the
     * string lookups inside the network callbacks.
     */
    private BaseActivity baseActivity;

    /**
     * Question ids in page order, appended in setReference and emptied again by clearQuestionsList
     * right after; the Done handler uses a local list with the same name instead.
     */
    ArrayList<String> question_answe = new ArrayList<>();
    /**
     * Question ids in page order, so index j is the page of question number j+1; the Done handler
     * relies on this to report which questions are unanswered, and nothing here clears it.
     */
    ArrayList<String> question_answe_unans = new ArrayList<>();

    private ViewPager intro_images;
    private QuestionsPagerAdapter mAdapter;
    private LinearLayout pager_indicator;
    /**
     * Equals the adapter's page count, set in setUiPageViewController, and decides which page is
     * the last one.
     */
    private int dotsCount;
    private ImageView[] dots;
    private ImageButton btnNext;
    private ImageButton btnFinish;
    private TextView headerTxt;
    private ImageView back;
    private Button done;
    /**
     * Ten minutes in milliseconds, the starting value of the countdown below.
     */
    private static final long START_TIME_IN_MILLS = 10 * 60 * 1000;
    TextView tv_timer_txt;
    /**
     * Milliseconds left on the countdown, starting at ten minutes; updateTime formats this value
     * for tv_timer_txt.
     */
    private long mTimeLeftInMills = START_TIME_IN_MILLS;
    private Common_Functions com;
    private Common_SharedPreferences comShare;
    private MyProgressDialog progressDialog;
    private Context context;
    /**
     * Set when the questions are requested and reused as the feedback id in every submit and exit
     * analytics event.
     */
    String feedBackId="";
private String type;
    protected View view;
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Resets the shared start time and hands the same value to the adapter, so any timing
        // measured from it restarts on each page change.
        com.sStart_timeInMillis = System.currentTimeMillis();
        mAdapter.mStartTime = com.sStart_timeInMillis;
        // Clears every dot first so that only the newly selected page's dot ends up highlighted.
        for (int i = 0; i < dotsCount; i++) {
            dots[i].setImageDrawable(getResources().getDrawable(R.drawable.nonselecteditem_dot));
        }

        // Counts page selections, starting from 1 for the first page, which is shown without a
        // selection callback.
        mQuestionsCheck += 1;


        dots[position].setImageDrawable(getResources().getDrawable(R.drawable.selecteditem_dot));

        // Done appears only on the last page, while Next and Finish stay hidden on every page; for
        // example, with 5 questions position 4 gives 4+1 == 5 and shows Done.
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

    @Override
    public void onPageScrollStateChanged(int state) {

    }
    int mQuestionsCheck = 1;
    /**
     * Due time in epoch milliseconds from the intent's "doe" extra; 0 means no due date, which
     * setReference treats as "use the question's own limit".
     */
    long doe = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Block screenshots and screen recording of the questions
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_questions);

        // Shared helper object that holds the question list, the answer lists and the start times
        // this activity reads and resets.
        com = new Common_Functions(this);
        Common_SharedPreferences.init(this);
        context = this;
        baseActivity=this;
        progressDialog = new MyProgressDialog( this);

        com.sStart_timeInMillis = System.currentTimeMillis();

        // The overall start time and the per-page start time begin at the same instant.
        com.mTest_timeInMillis = com.sStart_timeInMillis;
        Intent intent = getIntent();

        // Without a network only an alert is shown, so setReference never runs and the pager and
        // Done button are never set up.
        if(com.isNetworkAvailable()){
            GetFeedbackQuestions(intent.getStringExtra("question_id"));
        } else {
            com.showAlertDialogOK("No Internet Connectivity");
        }

    }

    /**
     * Posts the feedback id as a multipart form field with the stored token, then parses the
     * questions and their options from the response on the callback. It hands off to setReference
     * and clearQuestionsList on success, and to UpdateError or SessionExpired otherwise.
     */
    private void GetFeedbackQuestions(String feedBackId){
        progressDialog.show();
        this.feedBackId = feedBackId;
        MultipartBody.Part fileToUpload = MultipartBody.Part.createFormData("feedback_id", feedBackId);
        ApiInterface apiService =
                ApiClient.getClient1(baseActivity,getString(R.string.api_base_url_python)).create(ApiInterface.class);
        Call<ResponseBody> call = apiService.getFeedback(Common_SharedPreferences.getToken(), fileToUpload);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(retrofit2.Call<ResponseBody> call, Response<ResponseBody> response) {
                progressDialog.dismiss();
                // Parsing starts only when there is a body or the code is 400; any other response
                // without a body just shows the generic error alert.
                if (null != response.body() || response.code() == 400) {
                    try {
                        // A 400 response whose error body has success "false" means the session
                        // expired; an unreadable body shows the generic error, and any other 400
                        // returns without a message.
                        if (response.code() == 400) {
                            try {
                                if (new JSONObject(response.errorBody().string()).getString("success").equals("false")) {
                                    SessionExpired("Session Expired. Please Login ");
                                }
                            } catch (JSONException | IOException e) {
                                UpdateError();

                            }
                            return;
                        }
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        String status = jsonObject.getString(getString(R.string.status));

                        String message = jsonObject.getString(baseActivity.getString(R.string.message));

                        // A status of "401" inside a normal body is treated as an expired login,
                        // and no questions are built.
                        if (status.equalsIgnoreCase("401")
                                || status.equalsIgnoreCase("401")) {

                            com.LoginExpired(jsonObject.getString(baseActivity.getString(R.string.message)));
                        } else {

                            // Each entry needs id, name and a feedback_questions_options array
                            // whose items have id, name and feedback_question_id; a missing key
                            // throws JSONException, which the outer catch turns into the error
                            // alert.
                            JSONArray jsonarray = jsonObject.getJSONArray("feedback_questions");


                            ArrayList<QuesListPojo> quesListPojos = new ArrayList<>();
                            quesListPojos.clear();
                            for (int i = 0; i < jsonarray.length(); i++) {
                                JSONObject Jobject = jsonarray.getJSONObject(i);

                                QuesListPojo quesListPojo = new QuesListPojo();

                                // Every question carries the top-level feedback_id as its
                                // questionnaire id, and sumbitQuestions later reads the survey id
                                // from the first question.
                                quesListPojo.setQuestionnaire_id(jsonObject.getString("feedback_id"));
                                quesListPojo.setQuestionnaire_questions_id(Jobject.getString("id"));

                                QuesQuePojo quesQuePojo = new QuesQuePojo();
                                quesQuePojo.setId(Jobject.getString("id"));
                                quesQuePojo.setName(Jobject.getString("name"));

                                JSONArray jsonarray1 = Jobject
                                        .getJSONArray("feedback_questions_options");
                                List<QuesAnsPojo> quesAnsPojoList = new ArrayList<>();
                                for (int j = 0; j < jsonarray1.length(); j++) {
                                    JSONObject object = new JSONObject();
                                    object = jsonarray1.getJSONObject(j);
                                    QuesAnsPojo quesAnsPojo = new QuesAnsPojo();
                                    quesAnsPojo.setId(object.getString("id"));
                                    quesAnsPojo.setName(object.getString("name"));
                                    quesAnsPojo.setQuestionnaire_questions_id(object.getString("feedback_question_id"));
                                    // Every option starts with a null status.
                                    quesAnsPojo.setStatus(null);
                                    quesAnsPojoList.add(quesAnsPojo);
                                }
                                quesQuePojo.setQuestionnaire_question_options(quesAnsPojoList);
                                quesListPojo.setQuesQuePojo(quesQuePojo);
                                quesListPojos.add(quesListPojo);
                            }
                            AmplitudeUtils.setClassroomFeedbackOpenEvent(getIntent().getExtras().getString("question_id", ""),
                                    getIntent().getExtras().getString("owner_id", ""), quesListPojos.size() + "");
                            // The old list is emptied in place before the field is pointed at the
                            // freshly built list.
                            com.quesListPojoList.clear();
                            com.quesListPojoList = quesListPojos;
                            String strSuccess = jsonObject.getString("message");
                            if (jsonObject.has("message")) {
                                strSuccess = jsonObject.getString("message");
                            }
                            // setReference must run after the list is replaced because it builds
                            // the adapter from com.quesListPojoList; clearQuestionsList then runs,
                            // so answers start empty for the new questions.
                            setReference();
                            clearQuestionsList();
                            // The page listener is attached after page 0 is set, so no selection
                            // callback arrives for the first page; with a single question no page
                            // change can happen, so Done is shown here directly.
                            if (com.quesListPojoList.size() == 1) {
                                done.setVisibility(View.VISIBLE);
                            }


                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        UpdateError();
                    }
                } else {
                    UpdateError();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                progressDialog.dismiss();
                UpdateError();
            }
        });

    }


    /**
     * Empties both answer lists on the shared helper and the field question_answe, so a fresh load
     * starts with nothing answered.
     */
    private void clearQuestionsList() {
        com.sumbitAnsList.clear();
        com.timedSumbitAnsList.clear();
        question_answe.clear();
    }

    /**
     * Looks up the views and reads the "name" and "doe" intent extras, then builds the pager over
     * com.quesListPojoList and the dot row. It records each question id and derives timelimit, in
     * seconds, from each question's limit and the due time.
     */
    public void setReference() {
        com.sumbitAnsList.clear();
        intro_images = findViewById(R.id.pager_introduction);
        btnNext = findViewById(R.id.btn_next);
        btnFinish = findViewById(R.id.btn_finish);
        headerTxt = findViewById(R.id.txtHeader);
        done = findViewById(R.id.done);
        back = findViewById(R.id.imgHeaderLeftBack);
        back.setOnClickListener(this);
        Intent intent=getIntent();
        type=intent.getStringExtra("name");
        doe =intent.getLongExtra("doe",0);
        headerTxt.setText(intent.getStringExtra("name"));
        tv_timer_txt = findViewById(R.id.tv_timer);
        pager_indicator = findViewById(R.id.viewPagerCountDots);
        btnNext.setOnClickListener(this);
        btnFinish.setOnClickListener(this);
        done.setOnClickListener(this);

        List<QuesListPojo> list = com.quesListPojoList;
        // The adapter receives the current start time so its first page is timed from the moment
        // the questions load.
        mAdapter = new QuestionsPagerAdapter(this, list, com.sStart_timeInMillis);
        intro_images.setAdapter(mAdapter);
        intro_images.setCurrentItem(0);
        // Attached after setCurrentItem(0), so onPageSelected only fires on later page changes.
        intro_images.setOnPageChangeListener(this);
        setUiPageViewController();


        // timelimit is overwritten for each question, so after the loop it holds the value derived
        // from the last question.
        if (com.quesListPojoList.size() > 0) {
            for (int i = 0; i < com.quesListPojoList.size(); i++) {
                question_answe.add(com.quesListPojoList.get(i).getQuestionnaire_questions_id());
                question_answe_unans.add(com.quesListPojoList.get(i).getQuestionnaire_questions_id());
                String time_lmt = com.quesListPojoList.get(i).getTimelimit();
                if (time_lmt != null) {

                    // A limit given as the text "null" counts as 0 seconds, and a missing limit
                    // (null) gives 100000.
                    if (time_lmt.equals("null")) {
                        time_lmt = "0";
                    }

                    // Seconds left until the due date
                    final int between_time = (int) TimeUnit.MILLISECONDS.toSeconds((doe) - System.currentTimeMillis());
                    // With no due date the question's limit is used as is; otherwise the smaller
                    // of the limit and the seconds left wins, e.g. a limit of "90" with the due
                    // time 60 s away gives 60.
                    if (doe == 0) {
                        this.timelimit = Integer.parseInt(time_lmt);
                    } else {
                        if (between_time < Integer.parseInt(time_lmt)) {
                            this.timelimit = between_time;
                        } else {
                            this.timelimit = Integer.parseInt(time_lmt);
                        }
                    }
                } else {
                    timelimit = 100000;
                }
            }
        }
    }


/**
 * Seconds allowed, derived in setReference; 0 until questions load.
 */
int timelimit =0;

    /**
     * Splits the remaining milliseconds into whole minutes and seconds, e.g. 125000 ms gives 125
     * s, that is 2 min 5 s, shown as "02:05".
     */
    private void updateTime() {
        int minutes = (int) (mTimeLeftInMills / 1000) / 60;
        int seconds = (int) (mTimeLeftInMills / 1000) % 60;

        String timeLeft = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        tv_timer_txt.setText(timeLeft);


    }


    /**
     * Adds one unselected dot per page to pager_indicator with 4-pixel side margins, then
     * highlights dot 0, because the first page never triggers onPageSelected. Expects at least one
     * page, since dots[0] is indexed without a check.
     */
    private void setUiPageViewController() {
        dotsCount = mAdapter.getCount();
        dots = new ImageView[dotsCount];

        for (int i = 0; i < dotsCount; i++) {
            dots[i] = new ImageView(this);
            dots[i].setImageDrawable(getResources().getDrawable(R.drawable.nonselecteditem_dot));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(4, 0, 4, 0);
            pager_indicator.addView(dots[i], params);
        }
        dots[0].setImageDrawable(getResources().getDrawable(R.drawable.selecteditem_dot));
    }


    @Override
    public void onRootTokenExpired() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btn_next:
                // Moves one page forward while the current index is below dotsCount, otherwise
                // back to the first page.
                intro_images.setCurrentItem(intro_images.getCurrentItem() < dotsCount
                        ? intro_images.getCurrentItem() + 1 : 0);
                break;
            case R.id.btn_finish:
                finish();
                break;
            case R.id.imgHeaderLeftBack:
                showTestExitDialog(this);
                break;
            // Builds the answered question ids from sumbitAnsList, then collects the 1-based
            // numbers of the ids in question_answe_unans that are missing. For example, ids
            // [a,b,c] with answers for a and c give ["2"], which opens the reminder dialog; an
            // empty result submits at once.
            case R.id.done:
                ArrayList<String> ques_unans = new ArrayList<>();
                List<String> question_answe = new ArrayList<>();
                ques_unans.clear();
                question_answe.clear();
                for (int i = 0; i < com.sumbitAnsList.size(); i++) {
                    question_answe.add(com.sumbitAnsList.get(i).getId());
                }
                // Collect 1-based numbers of the questions left unanswered
                for (int j = 0; j < question_answe_unans.size(); j++) {
                    if (!(question_answe.contains(question_answe_unans.get(j)))) {
                        ques_unans.add(String.valueOf(j + 1));
                    }
                }
                if (ques_unans.size() > 0) {
                    showUnQuestions(ques_unans);
                } else sumbitQuestions();
                break;
            default:
                break;
        }
    }


    /**
     * Shows which questions are unanswered and lets the user jump back or submit anyway. The
     * caller only passes a non-empty list, which the trailing-comma trim needs.
     */
    private void showUnQuestions(final ArrayList<String> answe_id) {
        String avai_color_look_names = "";
        for (String city : answe_id) {
            avai_color_look_names = avai_color_look_names + city + ",";
        }
        // Drops the final comma of the joined text, e.g. ["2","4"] joins to "2,4," and is shown as
        // "2,4".
        final String avai_color_look = avai_color_look_names.substring(0, avai_color_look_names.length() - 1);


        final Dialog dialog = new Dialog(this);
        try {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_alert);
            dialog.getWindow().setLayout(com.getWidth() - 40, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // The layout found by the YesNo id is made visible and the one found by the OK id is
            // hidden, so the two-button layout is shown.
            LinearLayout linearOK = dialog.findViewById(R.id.linearLayout_CustomAlert_YesNo);
            LinearLayout linearYesNo = dialog.findViewById(R.id.linearLayout_CustomAlert_OK);
            TextView title = dialog.findViewById(R.id.txt_CustomAlert_Heading);
            TextView msg = dialog.findViewById(R.id.txt_CustomAlert_Message);
            // The Yes button is relabelled "Answer" and the No button "Proceed anyway".
            TextView btnOk = dialog.findViewById(R.id.txt_CustomAlert_Yes);
            TextView btnOnceMore = dialog.findViewById(R.id.txt_CustomAlert_No);
            btnOnceMore.setText("Proceed anyway");
            btnOk.setText("Answer");
            title.setText(getString(R.string.app_name_override) + " " + getString(R.string.strAlertTitle));
            msg.setText(getResources().getString(R.string.kFeedbackAnswerALlQuestions) + "\n" + "UnAnswered Q's are: " + avai_color_look);
            linearOK.setVisibility(View.VISIBLE);
            linearYesNo.setVisibility(View.GONE);

            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Question numbers are 1-based, so subtracting one gives the page index of the
                    // first unanswered question.
                    intro_images.setCurrentItem(Integer.parseInt(answe_id.get(0)) - 1);
                }
            });
            btnOnceMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                    // Submits even though some questions have no answer.
                    sumbitQuestions();

                }
            });
            // Only the two buttons can close the dialog; back presses and outside touches are
            // ignored.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a JSON map from question id to answer id out of sumbitAnsList and posts it with the
     * token and survey id through ApiClient1. Success shows a confirmation, marks the
     * questionnaire submitted and logs an analytics event; every failure path shows an alert and
     * logs a failure event.
     */
    private void sumbitQuestions() {
        if(com.isNetworkAvailable()){
            progressDialog.show();
            JSONObject jsonArray = new JSONObject();
            ApiInterface apiService =
                    ApiClient1.getClient1(baseActivity,getString(R.string.api_base_url_python)).create(ApiInterface.class);

            String Questionnaire_id = "";
            JSONObject questionnaire_answer_id = new JSONObject();

            JSONObject jsonObject = new JSONObject();

            try {
                jsonObject.put("survey_id", com.quesListPojoList.get(0).getQuestionnaire_id());
                Questionnaire_id = com.quesListPojoList.get(0).getQuestionnaire_id();

                // With no answers at all nothing is sent; the user is asked for feedback and the
                // progress dialog closes.
                if (com.sumbitAnsList.size() == 0){
                    com.showAlertDialogOK("Please Give Feedback");
                    progressDialog.dismiss();
                    return;
                }
                for (int i = 0; i < com.sumbitAnsList.size(); i++) {
                    // Keys are question ids, so if sumbitAnsList holds the same question twice,
                    // the later put replaces the earlier answer.
                    questionnaire_answer_id.put(com.sumbitAnsList.get(i).getId(), com.sumbitAnsList.get(i).getAnsId());
                }

                jsonObject.put("question_answers", questionnaire_answer_id.toString());
                jsonArray = questionnaire_answer_id;
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (!TextUtils.isEmpty(Questionnaire_id) && !TextUtils.isEmpty(jsonArray.toString())) {
                final RequestBody requestFile = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
                // The call sends the token, the survey id and the answer map object itself.
                Call<ResponseBody> call = apiService.submitSurvey(Common_SharedPreferences.getToken(), Questionnaire_id, jsonArray);

                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            progressDialog.dismiss();
                            // Same 400 handling as the fetch, plus a failure event when the
                            // session has expired.
                            if (response.code() == 400) {
                                try {
                                    if (new JSONObject(response.errorBody().string()).getString("success").equals("false")) {
                                        SessionExpired("Session Expired. Please Login ");
                                        AmplitudeUtils.setClassroomFeedbackSubmitFailedEvent(feedBackId,
                                                getIntent().getExtras().getString("owner_id", ""),
                                                com.quesListPojoList.size() + "", "Session Expired. Please Login ");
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

                            // Responses other than 400 and 200 end here once the progress dialog
                            // closes, with no alert shown.
                            if (response.code() == 200) {
                                JSONObject jsonObject = new JSONObject(response.body().string());
                                String status;
                                if (jsonObject.has(baseActivity.getString(R.string.status))) {
                                    status = jsonObject.getString(baseActivity.getString(R.string.status));
                                    // A "401" status counts as an expired login and is logged as a
                                    // failed submit with the server's message.
                                    if (status.equalsIgnoreCase("401")
                                            || status.equalsIgnoreCase("401")) {

                                        com.LoginExpired(jsonObject.getString(baseActivity.getString(R.string.message)));
                                        AmplitudeUtils.setClassroomFeedbackSubmitFailedEvent(feedBackId,
                                                getIntent().getExtras().getString("owner_id", ""),
                                                com.quesListPojoList.size() + "", jsonObject.getString(baseActivity.getString(R.string.message)));
                                        return;
                                    }
                                }
                                String strSuccess = "true";
                                // A body without a "success" key counts as a successful submit;
                                // only an explicit value other than "true" is treated as a
                                // failure.
                                if (!jsonObject.has("success")) {
                                    strSuccess = "true";
                                } else {
                                    strSuccess = jsonObject.getString("success");
                                }
                                if (strSuccess.equals("true")) {
                                    AmplitudeUtils.setClassroomFeedbackSubmitEvent(feedBackId,
                                            getIntent().getExtras().getString("owner_id", ""),
                                            com.quesListPojoList.size() + "");
                                    com.showAlertDialogOK1(getResources().getString(R.string.kFeedbackSubmittedSuccesfully),"Survey");
                                    // Records the questionnaire as submitted under the "Feedback"
                                    // type, keyed by the first question's questionnaire id.
                                    Common_Functions.UpdateSubmittedField(context, com.quesListPojoList.get(0).getQuestionnaire_id(), "Feedback");

                                } else {
                                    com.showAlertDialogOK(com.getString(R.string.strErrorMessage));
                                    AmplitudeUtils.setClassroomFeedbackSubmitFailedEvent(feedBackId,
                                            getIntent().getExtras().getString("owner_id", ""),
                                            com.quesListPojoList.size() + "", com.getString(R.string.strErrorMessage));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            com.showAlertDialogOK(com.getString(R.string.strErrorMessage));
                            AmplitudeUtils.setClassroomFeedbackSubmitFailedEvent(feedBackId,
                                    getIntent().getExtras().getString("owner_id", ""),
                                    com.quesListPojoList.size() + "", com.getString(R.string.strErrorMessage));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        try {
                            progressDialog.dismiss();
                            com.showAlertDialogOK(com.getString(R.string.strErrorMessage));
                        } catch (Exception e) {

                            com.showAlertDialogOK(com.getString(R.string.strErrorMessage));
                        }
                        // Every transport failure is logged with the reason "API Failure", whether
                        // or not the alert could be shown.
                        AmplitudeUtils.setClassroomFeedbackSubmitFailedEvent(feedBackId,
                                getIntent().getExtras().getString("owner_id", ""),
                                com.quesListPojoList.size() + "", "API Failure");

                    }
                });

            } else {
                // Reached when the survey id is empty.
                progressDialog.dismiss();
                com.showAlertDialogOK("Invalid data to post");
            }
        } else {
            progressDialog.dismiss();
            com.showAlertDialogOK("No Internet Connectivity");
        }

    }

    private void sumbitQuestions1Submit(String maxAge) {

    }


    /**
     * Hands the message to the shared helper's login-expired handling.
     */
    private void SessionExpired(String message) {
        com.LoginExpired(message);
    }

    /**
     * Shows the generic error string from resources.
     */
    private void UpdateError() {
        com.showAlertDialogOK(getResources().getString(R.string.err_msg));
    }


    /**
     * Asks the user to confirm leaving the questions. Yes closes the dialog, finishes the given
     * activity and logs a failed submit with the reason "Back button clicked!"; No only closes the
     * dialog.
     */
    public void showTestExitDialog(final Activity activity) {
        final Dialog dialog = new Dialog(context);

        try {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_alert);
            dialog.getWindow().setLayout(com.getWidth() - 40, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            LinearLayout linearOK = dialog.findViewById(R.id.linearLayout_CustomAlert_YesNo);
            LinearLayout linearYesNo = dialog.findViewById(R.id.linearLayout_CustomAlert_OK);
            TextView title = dialog.findViewById(R.id.txt_CustomAlert_Heading);
            TextView msg = dialog.findViewById(R.id.txt_CustomAlert_Message);
            TextView btnOk = dialog.findViewById(R.id.txt_CustomAlert_Yes);
            TextView btnOnceMore = dialog.findViewById(R.id.txt_CustomAlert_No);
            btnOnceMore.setText("No");
            btnOk.setText("Yes");
            title.setText(getString(R.string.app_name_override) + " " + getString(R.string.strAlertTitle));
            msg.setText(context.getResources().getString(R.string.kHomeFeedbackBack));
            linearOK.setVisibility(View.VISIBLE);
            linearYesNo.setVisibility(View.GONE);

            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    activity.finish();
                    AmplitudeUtils.setClassroomFeedbackSubmitFailedEvent(feedBackId,
                            getIntent().getExtras().getString("owner_id", ""),
                            com.quesListPojoList.size() + "", "Back button clicked!");
                }
            });
            btnOnceMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key goes through the same confirmation as the header back arrow instead
        // of finishing directly.
        showTestExitDialog(this);
    }
}
