/*
 * Runs a student's side of a live assessment or survey: the student enters a join code, the server
 * answers with a test id and a realtime channel id, and questions, result reveals and per-question
 * timers then arrive as Ably channel messages that decide which view is visible. An Ably token
 * request is fetched at start-up and a realtime connection opened; joining posts the code and then
 * subscribes to the channel, or waits for the connection first if it is not up yet. Each question
 * is shown either as tappable options or as a length-limited text box. The answer is sent both as
 * a "student" channel message and to a REST endpoint, when Submit is tapped or when the countdown
 * ends. Questions left without a submission are reported with answer 0, and the fields quesId,
 * selectedAnswerId, tempQuesObject and fieldType carry the current question's state between the
 * message handlers, the timer and the submit path.
 */
package in.welsavio.edwiselystudent.Activities;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.squareup.picasso.Picasso;

import configs.ConfigValues;

import de.hdodenhof.circleimageview.CircleImageView;

import in.welsavio.edwiselystudent.BaseActivity;
import in.welsavio.edwiselystudent.Fragments.LiveAssessmentSolutionBottomSheetFragment;
import in.welsavio.edwiselystudent.Network.ApiClient;
import in.welsavio.edwiselystudent.Network.ApiInterface;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Utils.Common_Functions;
import in.welsavio.edwiselystudent.Utils.Common_SharedPreferences;
import in.welsavio.edwiselystudent.Utils.StaticKeyValues;

import io.ably.lib.realtime.AblyRealtime;
import io.ably.lib.realtime.Channel;
import io.ably.lib.realtime.CompletionListener;
import io.ably.lib.realtime.ConnectionEvent;
import io.ably.lib.realtime.ConnectionStateListener;
import io.ably.lib.realtime.Presence;
import io.ably.lib.rest.Auth;
import io.ably.lib.types.AblyException;
import io.ably.lib.types.AsyncPaginatedResult;
import io.ably.lib.types.ClientOptions;
import io.ably.lib.types.ErrorInfo;
import io.ably.lib.types.Message;
import io.ably.lib.types.PresenceMessage;
import io.mathjaxview.MathJaxView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * One screen that switches between code entry, a waiting hint, the question view and the result
 * view purely by toggling visibility; context, com_2, mProgressDialog and SCREEN_TYPE are
 * inherited rather than declared here.
 */
public class LiveAssessmentAnsweringActivity extends BaseActivity {

    private static final String TAG = "LiveAssess_Answering_";

    RelativeLayout rlQuestionOptionView, rlHintView, rlEnterCodeView;
    ImageView ivQuestion;
    LinearLayout llTestView, llOptions, llTimer, llAnswerTyping;
    TextView tvHint, tvQuestion, tvJoin, tvClose, tvTimerCount, tvViewSolution, tvCharsLeft, tvTitle, tvSubmitAnswer, tvReminderPoints, tTitle;
    MathJaxView jvQuestion;
    EditText etCode, etAnswer;
    /**
     * Countdown for the current question; a new one is built for each matching ques_timer message,
     * and it is cancelled before every content, content_result or ques_timer message is handled,
     * on submit and on destroy.
     */
    CountDownTimer countDownTimer;

    /**
     * quesId is the id of the question being answered, kept until the next content message
     * replaces it; selectedAnswerId is the tapped option's id, or "0" for typed answers, so
     * Integer.parseInt always has a number; tempSelectedAnswerId holds the previous selection so
     * the result render can mark what the student chose.
     */
    String clientId = "", testId = "", quesId = "", quesType = "", selectedAnswerId = "", tempSelectedAnswerId = "", selectedAnswerText = "";
    /**
     * fieldType is 1 for options, 2 for short text and 3 for long text, with a server value of 0
     * treated as 1; answerTotalChar is the text box limit, 32 or 512, and keeps its last value
     * while option questions are shown.
     */
    int fieldType, answerTotalChar;
    /**
     * Parsed again from the same server response each time the Ably library asks the auth callback
     * for a token.
     */
    Auth.TokenRequest tokenRequest;
    /**
     * Null until connectAblyChannel runs on a connected client; publishing answers and re-entering
     * presence both go through it.
     */
    Channel channel;
    /**
     * The last question rendered; content_result and ques_timer messages are acted on only when
     * their ques_id equals this object's id.
     */
    JSONObject tempQuesObject;
    /**
     * isActivityClosed stops the presence handler from re-entering after the student chose to
     * leave; isAblyConnected decides whether connectAblyChannel subscribes at once or waits for
     * the connected event; isSubmitAnswerClicked is set on submit and cleared whenever options are
     * rendered.
     */
    boolean isActivityClosed, isSubmitAnswerClicked, isAblyConnected;
    AblyRealtime ablyRealtime;
    /**
     * Epoch milliseconds at which the current answer began; submitAnswer turns the elapsed time
     * into whole seconds.
     */
    long startTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on so the device does not lock during a timed question.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.liveassessment_answering_activity);

        // Initialised before the preference reads that build clientId below.
        Common_SharedPreferences.init(LiveAssessmentAnsweringActivity.this);

        // The presence identity is user id, name with spaces turned into "%", and roll number,
        // joined by "-"; for example id 42, name "A B" and roll "R7" give "42-A%B-R7". The
        // presence handler later splits on "-" and takes the first part as the user id.
        clientId = Common_SharedPreferences.readUserId() + "-" + Common_SharedPreferences.readUserName().replace(" ", "%") + "-" + Common_SharedPreferences.readUserRollNo();

        initializeView();
    }

    private void initializeView() {
        llTestView = (LinearLayout) findViewById(R.id.ll_test_screen);
        llOptions = (LinearLayout) findViewById(R.id.ll_live_assess_options);
        llAnswerTyping = (LinearLayout) findViewById(R.id.ll_live_assess_answer_typing);
        rlEnterCodeView = (RelativeLayout) findViewById(R.id.rl_entercode_screen);
        rlHintView = (RelativeLayout) findViewById(R.id.rl_live_assess_hint_view);
        rlQuestionOptionView = (RelativeLayout) findViewById(R.id.rl_ques_option_view);
        llTimer = (LinearLayout) findViewById(R.id.ll_timer);
        tvHint = (TextView) findViewById(R.id.tv_live_assess_hint);
        tTitle = (TextView) findViewById(R.id.t_live_assess_title);
        tvTitle = (TextView) findViewById(R.id.tv_live_assess_title);
        tvQuestion = (TextView) findViewById(R.id.tv_live_assess_ques);
        tvCharsLeft = (TextView) findViewById(R.id.tv_live_assess_remaining_char);
        tvReminderPoints = (TextView) findViewById(R.id.tv_live_assess_points);
        tvClose = (TextView) findViewById(R.id.tv_live_assess_close);
        tvJoin = (TextView) findViewById(R.id.tv_live_assess_start);
        tvSubmitAnswer = (TextView) findViewById(R.id.tv_live_assess_submit);
        tvViewSolution = (TextView) findViewById(R.id.tv_live_assess_view_solution);
        tvTimerCount = (TextView) findViewById(R.id.tv_live_assess_timer_count);
        etAnswer = (EditText) findViewById(R.id.et_live_assess_answer);
        jvQuestion = (MathJaxView) findViewById(R.id.jv_live_assess_ques);
        ivQuestion = (ImageView) findViewById(R.id.iv_live_assess_ques_pic);
        etCode = (EditText) findViewById(R.id.et_live_assess_code);

        // Title prefix and join button text follow the inherited screen type; any other type keeps
        // the layout's defaults.
        if (SCREEN_TYPE == StaticKeyValues.SCREEN_TYPE_TEST) {
            tTitle.setText("Assessment : ");
            tvJoin.setText("Join the test");
        } else if (SCREEN_TYPE == StaticKeyValues.SCREEN_TYPE_SURVEY) {
            tTitle.setText("Survey : ");
            tvJoin.setText("Join the survey");
        }

        if (getIntent().getExtras() != null) {
            // A caller can set show_alert to tell the student they were dropped for inactivity and
            // must join again.
            boolean isAlert = getIntent().getExtras().getBoolean("show_alert", false);
            if (isAlert) {
                com_2.showAlertDialogOK("Seems to be you were inactive for a while! Please rejoin to continue!");
            }
            // A code passed by the caller is prefilled, with the cursor placed after its last
            // character, so the student only has to tap Join.
            if (!getIntent().getExtras().getString("code", "").isEmpty()) {
                String pinCode = getIntent().getExtras().getString("code", "");
                etCode.setText(pinCode);
                etCode.setSelection(pinCode.length());
            }
        }

        // Start state: the hint blinks through alpha_anim and only the code entry view is visible
        // until a join succeeds.
        tvHint.startAnimation(AnimationUtils.loadAnimation(context, R.anim.alpha_anim));
        llTestView.setVisibility(View.GONE);
        rlHintView.setVisibility(View.GONE);
        rlQuestionOptionView.setVisibility(View.GONE);
        tvViewSolution.setVisibility(View.GONE);
        rlEnterCodeView.setVisibility(View.VISIBLE);

        // Reminder text is read through Common_Functions.readFromFile and rendered as HTML.
        tvReminderPoints.setText(Html.fromHtml(Common_Functions.readFromFile(context, "points_to_remember.txt")));

        etAnswer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Remaining count is the limit minus the typed length; with the short-answer limit
                // of 32 and 10 characters typed it shows "22 characters left!". The LengthFilter
                // set in setQuestionView stops input at the limit, so the count does not go below
                // zero while typing.
                int charLength = etAnswer.getText().toString().length();
                tvCharsLeft.setText(String.format(Locale.US, "%d characters left!", answerTotalChar - charLength));
            }
        });

        // Closing goes through onBackPressed, so the leave confirmation and presence cleanup apply
        // here too.
        tvClose.setOnClickListener(v -> onBackPressed());

        tvJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                com_2.HidingSoftKeyBoard(view);
                // An empty code is rejected locally; any non-empty text goes to the server, which
                // decides whether it is valid.
                String code = com_2.getTextFromView(etCode);
                if (code.isEmpty()) {
                    com_2.Toast_Short("Please enter the valid code!");
                } else {
                    submitCodeStartTest(code);
                }
            }
        });

        tvViewSolution.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The solution is the question's presentation_notes, shown in a bottom sheet;
                // tempQuesObject is the question last rendered, so this shows notes for the
                // question on screen.
                if (tempQuesObject != null && !tempQuesObject.optString("presentation_notes").isEmpty()) {
                    BottomSheetDialogFragment bottomSheetDialogFragment = LiveAssessmentSolutionBottomSheetFragment.newInstance(tempQuesObject.optString("presentation_notes"));
                    bottomSheetDialogFragment.setCancelable(true);
                    bottomSheetDialogFragment.show(getSupportFragmentManager(), "SolutionView");
                } else {
                    com_2.Toast_Short("Solution will be added soon!");
                }
            }
        });

        tvSubmitAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Options need a tapped option and typed questions need non-blank text. For typed
                // answers selectedAnswerId becomes "0" because the submit request and the Ably
                // publish parse it as an integer; the text itself is read from etAnswer there.
                if (fieldType == 1 && selectedAnswerId.isEmpty()) {
                    com_2.Toast_Short("Please select any answer!");
                } else if (fieldType >= 2 && etAnswer.getText().toString().trim().isEmpty()) {
                    com_2.Toast_Short("Please enter your answer!");
                } else {
                    if (fieldType >= 2) {
                        selectedAnswerId = "0";
                    }
                    submitAnswer();
                }
            }
        });

        // Half a second after setup this clears quesId, so the first content message is never
        // treated as a skipped question, and starts the token fetch that opens the realtime
        // connection joining depends on.
        tvJoin.postDelayed(new Runnable() {
            @Override
            public void run() {
                quesId = "";
                getAblyTokenResponse();
            }
        }, 500);
    }

    /**
     * Sends the join code to the assessment endpoint, or to the survey endpoint when the screen
     * type is survey; the call is swapped before enqueue, so only one request is sent. The reply
     * is handed to parseResponse, which opens the channel on success.
     */
    public void submitCodeStartTest(String pinCode) {
        mProgressDialog.show();
        ApiInterface apiInterface = ApiClient.getClient1(context, context.getResources().getString(R.string.api_base_url_python)).create(ApiInterface.class);
        Call<ResponseBody> call = apiInterface.startLiveAssessment(Common_SharedPreferences.getToken(), pinCode + "");
        if (SCREEN_TYPE == StaticKeyValues.SCREEN_TYPE_SURVEY) {
            call = apiInterface.startLiveSurvey(Common_SharedPreferences.getToken(), pinCode + "");
        }
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                // Only HTTP 200 with a body is parsed; other codes show a retry alert, and a
                // transport failure goes through parseResponse with the generic error string.
                if (response.body() != null && response.code() == 200) {
                    try {
                        String strResponse = response.body().string();
                        Log.d(TAG, strResponse);
                        parseResponse(true, null, strResponse);
                    } catch (IOException e) {
                        e.printStackTrace();
                        showFailureAlert(getString(R.string.parse_failed));
                    }
                } else {
                    showFailureAlert(getString(R.string.strPleaseTryAgain));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                parseResponse(false, com_2.getString(R.string.strErrorMessage), null);
            }
        });
    }

    /**
     * Checks the body's own status as well as the HTTP code: status 200 with a data object moves
     * to the waiting view and subscribes to the channel named by channel_id; anything else shows
     * the server's message, or a default when the message is empty. Any exception, including
     * invalid JSON, shows the parse-failed alert.
     */
    public void parseResponse(boolean isSuccess, String errorMsg, String strResponse) {
        try {
            mProgressDialog.dismiss();
            if (isSuccess) {
                JSONObject jsonObjectMain = new JSONObject(strResponse);
                JSONObject jsonObjectData = jsonObjectMain.optJSONObject("data");
                if (jsonObjectMain.optInt("status") == 200 && jsonObjectData != null) {
                    // testId is kept as a string and parsed to an int whenever an answer is
                    // submitted.
                    testId = jsonObjectData.optString("test_id");
                    String channelId = jsonObjectData.optString("channel_id");
                    tvTitle.setText(jsonObjectData.optString("title"));
                    tvTitle.setSelected(true);
                    tvHint.setText("Please wait until the question is loaded!");
                    rlHintView.setVisibility(View.VISIBLE);
                    llTestView.setVisibility(View.VISIBLE);
                    rlQuestionOptionView.setVisibility(View.GONE);
                    rlEnterCodeView.setVisibility(View.GONE);
                    // Called on the UI thread from the Retrofit callback; if the realtime
                    // connection is not up yet the subscription is deferred inside
                    // connectAblyChannel.
                    connectAblyChannel(channelId);
                } else {
                    String msg = jsonObjectMain.optString("message");
                    showFailureAlert(msg.isEmpty() ? context.getString(R.string.error_loading_data) : msg);
                }
            } else {
                showFailureAlert(errorMsg != null && !errorMsg.isEmpty() ? errorMsg : context.getString(R.string.error_loading_data));
            }
        } catch (Exception e) {
            e.printStackTrace();
            showFailureAlert(getString(R.string.parse_failed));
        }
    }

    //region ---------------- Ably Related Code

    private void getAblyTokenResponse() {
        // Fetches an Ably token request for this user from the server and opens the realtime
        // connection with it. Any failure finishes the activity, since no question can arrive
        // without the connection.
        mProgressDialog.show();
        ApiInterface apiInterface = ApiClient.getClient1(context, context.getResources().getString(R.string.api_base_url_python)).create(ApiInterface.class);
        Call<ResponseBody> call = apiInterface.ablyAuthentication(Common_SharedPreferences.getToken(),
                Common_SharedPreferences.readUserId(), Common_SharedPreferences.readUserRollNo());

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                if (response.body() != null && response.code() == 200) {
                    try {
                        String ablyTokenResponse = response.body().string();
                        Log.d(TAG, "Ably token request received");
                        // The raw response string is passed on and parsed later, inside the auth
                        // callback.
                        startAblyConnectionByToken(ablyTokenResponse);
                    } catch (IOException e) {
                        e.printStackTrace();
                        com_2.Toast_Short(getString(R.string.parse_failed));
                        finish();
                    }
                } else {
                    com_2.Toast_Short("Connection failed!!");
                    finish();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                com_2.Toast_Short("Connection failed!!");
                finish();
            }
        });
    }

    /**
     * Opens the realtime client with token auth: the library calls authCallback whenever it needs
     * a token, and each call returns the TokenRequest parsed from the server's JSON string. A
     * failure while building the client only dismisses the progress dialog and leaves ablyRealtime
     * null.
     */
    private void startAblyConnectionByToken(final String ablyToken) {
        try {
            ClientOptions clientOptions = new ClientOptions();
            clientOptions.authCallback = new Auth.TokenCallback() {
                @Override
                public Object getTokenRequest(Auth.TokenParams params) throws AblyException {
                    tokenRequest = new Gson().fromJson(ablyToken, Auth.TokenRequest.class);
                    return tokenRequest;
                }
            };
            ablyRealtime = new AblyRealtime(clientOptions);
            ablyRealtime.connection.on(new ConnectionStateListener() {
                @Override
                public void onConnectionStateChanged(ConnectionStateChange state) {
                    // Any state change ends the progress dialog shown by getAblyTokenResponse.
                    mProgressDialog.dismiss();
                    Log.i(TAG, "New state is " + state.current.name());
                    // Only connected and failed change the flag; states such as disconnected or
                    // suspended leave the last value in place.
                    switch (state.current) {
                        case connected:
                            isAblyConnected = true;
                            break;
                        case failed:
                            isAblyConnected = false;
                            break;
                    }
                }
            });
        } catch (AblyException e) {
            e.printStackTrace();
            mProgressDialog.dismiss();
        }
    }

    /**
     * Alternative way to open the realtime client, using a configured key and setting clientId
     * explicitly; it tracks isAblyConnected the same way but never touches the progress dialog.
     */
    private void startAblyConnectionByAPIKey() {
        try {
            ClientOptions clientOptions = new ClientOptions(ConfigValues.ABLY_API_KEY);
            clientOptions.clientId = clientId;
            ablyRealtime = new AblyRealtime(clientOptions);
            ablyRealtime.connection.on(new ConnectionStateListener() {
                @Override
                public void onConnectionStateChanged(ConnectionStateChange state) {
                    Log.i(TAG, "New state is " + state.current.name());
                    switch (state.current) {
                        case connected:
                            isAblyConnected = true;
                            break;
                        case failed:
                            isAblyConnected = false;
                            break;
                    }
                }
            });
        } catch (AblyException e) {
            e.printStackTrace();
        }
    }

    /**
     * When connected, subscribes to messages and presence, enters presence and pages through
     * channel history. Each message handler runs its work on the UI thread, since it changes views
     * and the shared question fields.
     */
    private void connectAblyChannel(String channelId) {
        // Subscription happens only if the realtime connection has already reached "connected".
        // Otherwise this waits for "connected" and runs again, and channel stays null until then.
        if (isAblyConnected) {
            channel = ablyRealtime.channels.get(channelId);
            try {
                // Three message names are handled: content carries the current question or the end
                // of the test, content_result reveals the correct option, and ques_timer starts
                // the countdown.
                channel.subscribe(new Channel.MessageListener() {
                    @Override
                    public void onMessage(Message message) {
                        Log.d(TAG, "Message Received : ClientId - " + message.clientId);
                        if (message.data != null) {
                            Log.i(TAG, "Message Received : NAME - `" + message.name + "`; Message with data: " + message.data);
                        }

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Messages with other names are ignored, including this
                                    // client's own "student" publishes.
                                    if (message.name.equalsIgnoreCase("content") || message.name.equalsIgnoreCase("content_result") || message.name.equalsIgnoreCase("ques_timer")) {
                                        // Runs before setQuestionView replaces quesId, so quesId
                                        // still names the question that was on screen when the
                                        // next one arrives.
                                        checkAndValidateUnAttemptStat(message);
                                        // Stop and hide the timer of the previous question
                                        try {
                                            if (countDownTimer != null) {
                                                countDownTimer.cancel();
                                            }
                                            llTimer.setVisibility(View.GONE);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        if (message.name.equalsIgnoreCase("content")) {
                                            // Get Current Question - If any
                                            JSONObject jsonObject = new JSONObject(message.data.toString());
                                            // started 1 means a question is live and is rendered
                                            // for answering; started 0 means the test is over and
                                            // the result prompt is shown; other values change
                                            // nothing.
                                            if (jsonObject.optInt("started") == 1) {
                                                rlHintView.setVisibility(View.GONE);
                                                llTestView.setVisibility(View.VISIBLE);
                                                rlQuestionOptionView.setVisibility(View.VISIBLE);
                                                tvViewSolution.setVisibility(View.GONE);
                                                llTimer.setVisibility(View.GONE);
                                                tvSubmitAnswer.setVisibility(View.VISIBLE);
                                                rlEnterCodeView.setVisibility(View.GONE);
                                                JSONObject jsonQuesObject = jsonObject.optJSONObject("question");
                                                setQuestionView(jsonQuesObject, false, 0);
                                                // Stored only after rendering, so the result and
                                                // timer messages that follow are matched against
                                                // this question.
                                                tempQuesObject = jsonQuesObject;
                                            } else if (jsonObject.optInt("started") == 0) {
                                                tvHint.setText("Test completed!");
                                                rlHintView.setVisibility(View.VISIBLE);
                                                llTestView.setVisibility(View.VISIBLE);
                                                rlQuestionOptionView.setVisibility(View.GONE);
                                                rlEnterCodeView.setVisibility(View.GONE);
                                                openResultActivity();
                                            }
                                        } else if (message.name.equalsIgnoreCase("content_result")) {
                                            // Result of the current question
                                            JSONObject jsonObject = new JSONObject(message.data.toString());
                                            int quesIdCorrection = jsonObject.optInt("ques_id");
                                            int correctAnswer = jsonObject.optInt("correct_ans_id");
                                            // A result for a question other than the one on screen
                                            // is ignored.
                                            if (tempQuesObject != null && quesIdCorrection == tempQuesObject.optInt("id")) {
                                                rlHintView.setVisibility(View.GONE);
                                                llTestView.setVisibility(View.VISIBLE);
                                                rlQuestionOptionView.setVisibility(View.VISIBLE);
                                                // The solution link appears only during the result
                                                // view and only when the question has notes.
                                                if (tempQuesObject != null && !tempQuesObject.optString("presentation_notes").isEmpty()) {
                                                    tvViewSolution.setVisibility(View.VISIBLE);
                                                } else {
                                                    tvViewSolution.setVisibility(View.GONE);
                                                }
                                                llTimer.setVisibility(View.GONE);
                                                tvSubmitAnswer.setVisibility(View.GONE);
                                                rlEnterCodeView.setVisibility(View.GONE);
                                                // The same question object is rendered again in
                                                // result mode, which locks the options and marks the
                                                // correct one.
                                                setQuestionView(tempQuesObject, true, correctAnswer);
                                            }

                                        } else if (message.name.equalsIgnoreCase("ques_timer")) {
                                            // Get Current Question Timer - If any
                                            JSONObject jsonObject = new JSONObject(message.data.toString());
                                            int quesId = jsonObject.optInt("ques_id");
                                            long quesTime = jsonObject.optLong("time");
                                            long endTimestamp = jsonObject.optLong("end_timestamp");
                                            // The countdown starts only for the question on screen
                                            // and only while the hint view is hidden; a visible
                                            // hint means the student already submitted or the time
                                            // ran out, so no second submit is triggered.
                                            if (tempQuesObject != null && quesId == tempQuesObject.optInt("id")) {
                                                if (rlHintView.getVisibility() != View.VISIBLE) {
                                                    showTimer(quesId, quesTime, endTimestamp);
                                                }
                                            }
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    }
                });

                // Presence listener that puts this user back into presence whenever a leave event
                // for their user id arrives while the activity is still open.
                channel.presence.subscribe(new Presence.PresenceListener() {
                    @Override
                    public void onPresenceMessage(PresenceMessage message) {
                        Log.d(TAG, "Presence Message Received Action : " + message.action.name());
                        Log.d(TAG, "Presence Message Received ClientId : " + message.clientId);
                        if (message.data != null) {
                            Log.i(TAG, "Presence Message Received `" + message.memberKey() + "`; Message with data: " + message.data);
                        }

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Only leave actions are handled; enter, update and present events
                                // are just logged.
                                if (message.action.name().equalsIgnoreCase(PresenceMessage.Action.leave.name())) {
                                    Log.w(TAG, "Presence LEAVE action received!");
                                    String[] tempMessages;
                                    String messageClientIdUserId;
                                    // The user id is the part before the first "-" of the client
                                    // id; when the client id has no "-", the presence data is
                                    // split instead, which works because this client enters
                                    // presence with clientId as its data.
                                    if (message.clientId.contains("-")) {
                                        tempMessages = message.clientId.split("-");
                                    } else {
                                        tempMessages = ((String) message.data).split("-");
                                    }
                                    messageClientIdUserId = tempMessages[0];
                                    // isActivityClosed keeps a deliberate leave from onBackPressed
                                    // from being undone here.
                                    if (!isActivityClosed && messageClientIdUserId.equalsIgnoreCase(Common_SharedPreferences.readUserId())) {
                                        Log.v(TAG, "Presence LEAVE action received for same user! So enter the presence again!");
                                        try {
                                            // update is called with clientId as the presence data,
                                            // matching what enter sent.
                                            channel.presence.update(clientId, new CompletionListener() {
                                                @Override
                                                public void onSuccess() {
                                                    Log.i(TAG, "Presence Update Success!");
                                                }

                                                @Override
                                                public void onError(ErrorInfo reason) {
                                                    Log.e(TAG, "Presence Update Failed. Reason : " + reason.message);
                                                }
                                            });
                                        } catch (AblyException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                }
                            }
                        });

                    }
                });

                // Enters presence with the composite clientId string as data, which the leave
                // handler can fall back on.
                channel.presence.enter(clientId, new CompletionListener() {
                    @Override
                    public void onSuccess() {
                        Log.i(TAG, "Presence Success!");
                    }

                    @Override
                    public void onError(ErrorInfo reason) {
                        Log.e(TAG, "Presence Failed. Reason : " + reason.message);
                    }
                });

                // Walks all history pages by passing this same callback to next until hasNext is
                // false; only page sizes are logged.
                channel.historyAsync(null, new io.ably.lib.types.Callback<AsyncPaginatedResult<Message>>() {
                    public void onSuccess(AsyncPaginatedResult<Message> result) {
                        Log.v(TAG + "H", result.items().length + " messages received in first page");
                        if (result.hasNext())
                            result.next(this);
                    }

                    public void onError(ErrorInfo reason) {
                    }
                });

            } catch (AblyException e) {
                e.printStackTrace();
            }
        } else if (ablyRealtime != null) {
            // Not connected yet: a one-time listener re-runs this method on the UI thread once the
            // connected event fires. Nothing is registered when the client was never created.
            ablyRealtime.connection.once(ConnectionEvent.connected, new ConnectionStateListener() {
                @Override
                public void onConnectionStateChanged(ConnectionStateChange state) {
                    runOnUiThread(() -> connectAblyChannel(channelId));
                }
            });
        }
    }

    /**
     * Reports the previous question as unattempted when a content message names a different
     * current question and the student never submitted the previous one. Example: quesId "5",
     * curr_ques_id "6" and tempSubmittedQuesId "4" submit answer 0 for question 5 and set quesId
     * to "6"; with tempSubmittedQuesId "5" nothing is sent.
     */
    private void checkAndValidateUnAttemptStat(Message message) {
        try {
            if (message.name.equalsIgnoreCase("content")) {
                // Get Current Question - If any
                JSONObject jsonObject = new JSONObject(message.data.toString());
                String strCurrentQuesId = jsonObject.optString("curr_ques_id");
                // An empty quesId, as after the reset on start, means there is no previous
                // question to report.
                if (!quesId.isEmpty() && !quesId.equalsIgnoreCase(strCurrentQuesId) && !quesId.equalsIgnoreCase(tempSubmittedQuesId)) {
                    Log.w(TAG, "Trying to submit UNATTEMPTED STAT");
                    submitNullAnswer(quesId);
                    quesId = strCurrentQuesId;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders one question: resets the text box, chooses MathJax or HTML for the text, loads an
     * optional image, then shows the options list or the typing box by fieldType. It also makes
     * the question current by updating quesId, quesType and fieldType, which the submit calls
     * read. A null question changes nothing.
     */
    private void setQuestionView(JSONObject questionObject, boolean isResultData, int correctAnsId) {
        if (questionObject == null) {
            return;
        }
        quesId = questionObject.optString("id");
        quesType = questionObject.optString("question_type");
        fieldType = questionObject.optInt("field_type");
        // 1 = options, 2 = short answer, 3 = long answer
        if (fieldType == 0) {
            // A missing or zero field_type is treated as an options question.
            fieldType = 1;
        }

        if (fieldType == 2) {
            answerTotalChar = 32;
        } else if (fieldType == 3) {
            answerTotalChar = 512;
        }
        // The filter is replaced and the box cleared on every render, so text from the previous
        // question never carries over.
        InputFilter[] FilterArray1 = new InputFilter[1];
        FilterArray1[0] = new InputFilter.LengthFilter(answerTotalChar);
        etAnswer.setFilters(FilterArray1);
        etAnswer.setText("");

        String strName = questionObject.optString("name");
        // A "$" in the text marks TeX, which is rendered by MathJaxView; otherwise the text is
        // treated as HTML.
        if (strName.contains("$")) {
            tvQuestion.setVisibility(View.GONE);
            jvQuestion.setVisibility(View.VISIBLE);
            jvQuestion.setText(strName);
        } else {
            jvQuestion.setVisibility(View.GONE);
            tvQuestion.setVisibility(View.VISIBLE);
            tvQuestion.setText(Html.fromHtml(strName));
        }

        String strImageUrl = questionObject.optString("question_image", "").trim();
        // The literal string "null" is treated as no image, in the same way as an empty value.
        if (strImageUrl != null && !strImageUrl.isEmpty() && !strImageUrl.equalsIgnoreCase("null")) {
            ivQuestion.setVisibility(View.VISIBLE);
            // The URL is stored in the tag so openImageFullView can open it full screen on tap.
            ivQuestion.setTag(strImageUrl);
            ivQuestion.setOnClickListener(view -> openImageFullView(view));
            Picasso.with(context).load(strImageUrl).placeholder(R.drawable.ic_default).error(R.drawable.ic_default).into(ivQuestion);
        } else {
            ivQuestion.setVisibility(View.GONE);
        }

        if (fieldType == 1) {
            llOptions.setVisibility(View.VISIBLE);
            llAnswerTyping.setVisibility(View.GONE);
            addOptions(questionObject.optJSONArray("options"), isResultData, correctAnsId);
        } else if (fieldType == 2 || fieldType == 3) {
            llOptions.setVisibility(View.GONE);
            llAnswerTyping.setVisibility(View.VISIBLE);
            // For typed questions the answer time starts here; option questions restart it in
            // addOptions.
            startTime = System.currentTimeMillis();
        }
    }

    /**
     * Builds one row per option with a colour by index and single-choice selection, and, when
     * isResultData is true, locks the rows, greys them, paints the correct option green and marks
     * the student's choice with a right or wrong icon.
     */
    private void addOptions(JSONArray options, boolean isResultData, int correctAnsId) {
        // Keeps the selection made on the answering render before it is cleared, so the result
        // render that follows can compare it with correctAnsId.
        tempSelectedAnswerId = selectedAnswerId;
        selectedAnswerId = "";
        // The answer timer restarts on every option render, including the result render. For option
        // questions timeTaken in submitAnswer counts from here.
        startTime = System.currentTimeMillis();
        isSubmitAnswerClicked = false;
        // Rows from the previous question are dropped even when options is null, which leaves an
        // empty list.
        llOptions.removeAllViews();
        final ArrayList<RadioButton> rb = new ArrayList<>();
        if (options == null) {
            return;
        }
        for (int i = 0; i < options.length(); i++) {
            final JSONObject tempObject = options.optJSONObject(i);
            // Inflated with attachToRoot false and added at the end of the loop, after its
            // listeners and tags are set.
            View view = LayoutInflater.from(context).inflate(R.layout.liveassessment_answering_option_view, llOptions, false);

            LinearLayout ll_optionRoot = (LinearLayout) view.findViewById(R.id.ll_live_assess_option_root);
            RadioButton rb_option = (RadioButton) view.findViewById(R.id.rb_live_assess_option);
            TextView tv_option = (TextView) view.findViewById(R.id.tv_live_assess_option);
            MathJaxView jv_option = (MathJaxView) view.findViewById(R.id.jv_live_assess_option);
            CircleImageView iv_option = (CircleImageView) view.findViewById(R.id.iv_live_assess_option);
            ImageView iv_option_stat = (ImageView) view.findViewById(R.id.iv_live_assess_option_stat);

            iv_option_stat.setVisibility(View.GONE);

            iv_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openImageFullView(v);
                }
            });

            String strName = tempObject.optString("name");
            if (strName.contains("$")) {
                tv_option.setVisibility(View.GONE);
                jv_option.setVisibility(View.VISIBLE);
                jv_option.setText(strName);
            } else {
                jv_option.setVisibility(View.GONE);
                tv_option.setVisibility(View.VISIBLE);
                tv_option.setText(Html.fromHtml(strName));
            }

            String strImageUrl = tempObject.optString("option_image").trim();
            if (strImageUrl != null && !strImageUrl.isEmpty() && !strImageUrl.equalsIgnoreCase("null")) {
                iv_option.setVisibility(View.VISIBLE);
                iv_option.setTag(strImageUrl);
                Picasso.with(context).load(strImageUrl).placeholder(R.drawable.ic_default).error(R.drawable.ic_default).into(iv_option);
            } else {
                iv_option.setVisibility(View.GONE);
            }

            // Row and radio tags hold the position, used to check exactly one radio; the text
            // view's tag holds the option id that becomes selectedAnswerId.
            ll_optionRoot.setTag(i);
            // Background and radio tint come from shared colour helpers indexed by option
            // position.
            ll_optionRoot.setBackground(TestFeedbackSubmitActivity.getDynamicRectDrawable(i));
            rb_option.setButtonTintList(ColorStateList.valueOf(Color.parseColor(TestFeedbackSubmitActivity.darkColors[i])));
            rb_option.setTag(i);
            tv_option.setTag(tempObject.optString("id"));
            // Tapping a row or its radio selects that option's id and checks only the radio at the
            // same position, which makes the rows act as one radio group.
            ll_optionRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedAnswerId = tv_option.getTag().toString();
                    int pos = (int) view.getTag();
                    for (int j = 0; j < rb.size(); j++) {
                        rb.get(j).setChecked(pos == j);
                    }
                }
            });

            rb_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedAnswerId = tv_option.getTag().toString();
                    int pos = (int) view.getTag();
                    for (int j = 0; j < rb.size(); j++) {
                        rb.get(j).setChecked(pos == j);
                    }
                }
            });

            if (isResultData) {
                rb_option.setVisibility(View.GONE);
                rb_option.setEnabled(false);
                ll_optionRoot.setEnabled(false);
                iv_option_stat.setVisibility(View.VISIBLE);
                // The status icon is cleared first, so options the student did not pick show no
                // icon.
                iv_option_stat.setImageResource(0);
                ll_optionRoot.setBackground(TestFeedbackSubmitActivity.getGrayRectDrawable());
                // "0" keeps parseInt from failing when nothing was picked; it then matches only an
                // option whose id is 0.
                if (tempSelectedAnswerId.isEmpty()) {
                    tempSelectedAnswerId = "0";
                }
                // Example: with a choice of "17" and correctAnsId 17, option 17 gets the right
                // icon and a green background; with a choice of "12", option 12 gets the wrong
                // icon and option 17 is still painted green.
                if (Integer.parseInt(tempSelectedAnswerId) == tempObject.optInt("id") && correctAnsId == tempObject.optInt("id")) {
                    iv_option_stat.setImageResource(R.drawable.ic_right_circle);
                } else if (Integer.parseInt(tempSelectedAnswerId) == tempObject.optInt("id")) {
                    iv_option_stat.setImageResource(R.drawable.ic_wrong_circle);
                }

                if (correctAnsId == tempObject.optInt("id")) {
                    ll_optionRoot.setBackground(TestFeedbackSubmitActivity.getGreenRectDrawable());
                }
            }

            rb.add(rb_option);
            llOptions.addView(view);
        }
    }

    /**
     * Starts the visible countdown for a question, limited by both the question length and the
     * server's end time; when it ends, the typed or picked answer is submitted, or answer 0 if
     * there is none.
     */
    private void showTimer(int quesId, long quesTime, long endTimestamp) {
        // Remaining time allows a 3 second margin for delivery delay
        long remainingTimerDuration = endTimestamp - (System.currentTimeMillis() - 3000);
        // Example: endTimestamp 20 s ahead gives 23000 ms remaining; with time 30 the full length
        // is 30000 ms, so 23000 is used. An end time already more than 3 s past shows no timer.
        if (remainingTimerDuration < 0) {
            return;
        }
        long timerDuration = quesTime * 1000;
        if (remainingTimerDuration <= timerDuration) {
            timerDuration = remainingTimerDuration;
        }
        llTimer.setVisibility(View.VISIBLE);
        // The extra second lets the display start at the full number of seconds and reach 0 before
        // onFinish.
        countDownTimer = new CountDownTimer(timerDuration + 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                tvTimerCount.setText(String.format(Locale.US, "%d s", millisUntilFinished / 1000));
            }

            // Time is up: the waiting view is shown and the answer is sent, so the student cannot
            // keep editing after the deadline.
            public void onFinish() {
                tvHint.setText("Please wait until the next question is loaded!");
                rlHintView.setVisibility(View.VISIBLE);
                llTestView.setVisibility(View.VISIBLE);
                rlQuestionOptionView.setVisibility(View.GONE);
                rlEnterCodeView.setVisibility(View.GONE);
                // Nothing picked or typed is reported as unattempted for this question id;
                // otherwise it is a normal submit, with "0" standing in for the option id of typed
                // answers.
                if ((fieldType == 1 && selectedAnswerId.isEmpty()) || (fieldType >= 2 && etAnswer.getText().toString().trim().isEmpty())) {
                    submitNullAnswer(quesId + "");
                } else {
                    if (fieldType >= 2) {
                        selectedAnswerId = "0";
                    }
                    submitAnswer();
                }
            }
        }.start();
    }

    /**
     * Opens the URL stored in the view's tag full screen; views without a tag do nothing.
     */
    private void openImageFullView(View view) {
        if (view.getTag() != null) {
            String url = view.getTag().toString();
            Intent intent = new Intent(context, ImageViewActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        }
    }

    /**
     * Id of the last question submitted through submitAnswer; checkAndValidateUnAttemptStat
     * compares against it to avoid sending an unattempted record for a question that was answered.
     */
    private String tempSubmittedQuesId = "";

    /**
     * Sends the current answer to the channel and then to the REST endpoint. It reads quesId,
     * selectedAnswerId, fieldType, etAnswer and startTime as left by the latest render and user
     * input, and cancels the countdown so onFinish does not submit a second time.
     */
    private void submitAnswer() {
        com_2.HidingSoftKeyBoard(LiveAssessmentAnsweringActivity.this);
        Log.v(TAG, "Submitting answer for QuesId : " + quesId);
        tempSubmittedQuesId = quesId;
        isSubmitAnswerClicked = true;
        long duration = System.currentTimeMillis() - startTime;
        // Whole seconds, truncated: 12900 ms gives 12.
        int timeTaken = (int) TimeUnit.MILLISECONDS.toSeconds(duration);
        publishAnswerToAbly();

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        mProgressDialog.show();
        ApiInterface apiInterface = ApiClient.getClient1(context, context.getResources().getString(R.string.api_base_url_python)).create(ApiInterface.class);
        // Assessments send the option id and question type; surveys instead send the trimmed text
        // and fieldType along with the option id, which is "0" for typed answers.
        Call<ResponseBody> call = apiInterface.submitLiveAssessmentAnswer(Common_SharedPreferences.getToken(),
                Integer.parseInt(testId), Integer.parseInt(quesId), quesType, Integer.parseInt(selectedAnswerId), timeTaken);
        if (SCREEN_TYPE == StaticKeyValues.SCREEN_TYPE_SURVEY) {
            call = apiInterface.submitLiveSurveyAnswer(Common_SharedPreferences.getToken(),
                    Integer.parseInt(testId), Integer.parseInt(quesId), Integer.parseInt(selectedAnswerId), etAnswer.getText().toString().trim(), fieldType, timeTaken);
        }
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                // Only HTTP 200 with a body reaches the parser; other codes and read errors show a
                // short toast and leave the question view as it was.
                if (response.body() != null && response.code() == 200) {
                    try {
                        String strResponse = response.body().string();
                        Log.d(TAG, strResponse);
                        parseSubmitAnswerResponse(true, null, strResponse);
                    } catch (IOException e) {
                        e.printStackTrace();
                        showError(getString(R.string.parse_failed));
                    }
                } else {
                    showError(getString(R.string.strPleaseTryLater));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                parseSubmitAnswerResponse(false, com_2.getString(R.string.strErrorMessage), null);
            }
        });

    }

    /**
     * Records a question as unattempted with answer 0 and time 0, and for surveys empty text. It
     * runs in the background with no dialog, and its outcome is only logged. quesType and
     * fieldType are read from the current fields at call time.
     */
    private void submitNullAnswer(String unattemptedQuesId) {
        Log.v(TAG, "Submitting UN_ATTEMPT answer for QuesId : " + unattemptedQuesId);
        ApiInterface apiInterface = ApiClient.getClient1(context, context.getResources().getString(R.string.api_base_url_python)).create(ApiInterface.class);
        Call<ResponseBody> call = apiInterface.submitLiveAssessmentAnswer(Common_SharedPreferences.getToken(),
                Integer.parseInt(testId), Integer.parseInt(unattemptedQuesId), quesType, 0, 0);
        if (SCREEN_TYPE == StaticKeyValues.SCREEN_TYPE_SURVEY) {
            call = apiInterface.submitLiveSurveyAnswer(Common_SharedPreferences.getToken(),
                    Integer.parseInt(testId), Integer.parseInt(unattemptedQuesId), 0, "", fieldType, 0);
        }
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                if (response.body() != null && response.code() == 200) {
                    try {
                        String strResponse = response.body().string();
                        Log.d(TAG, strResponse);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Log.e(TAG, getString(R.string.parse_failed));
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e(TAG, t.getMessage());
            }
        });
    }

    /**
     * On a readable reply the question view is swapped for the waiting hint; the body's status
     * field is not checked here. Invalid JSON or a failed call shows a toast instead.
     */
    private void parseSubmitAnswerResponse(boolean isSuccess, String errorMsg, String strResponse) {
        try {
            mProgressDialog.dismiss();
            if (isSuccess) {
                JSONObject jsonObjectMain = new JSONObject(strResponse);
                JSONObject jsonObjectData = jsonObjectMain.optJSONObject("data");
                tvHint.setText("Please wait until the next question is loaded!");
                rlHintView.setVisibility(View.VISIBLE);
                llTestView.setVisibility(View.VISIBLE);
                rlQuestionOptionView.setVisibility(View.GONE);
                rlEnterCodeView.setVisibility(View.GONE);
            } else {
                showError(errorMsg != null && !errorMsg.isEmpty() ? errorMsg : context.getString(R.string.error_loading_data));
            }
        } catch (Exception e) {
            e.printStackTrace();
            showError(getString(R.string.parse_failed));
        }
    }

    /**
     * Publishes a "student" message with student_id, question_id and the answer, an integer option
     * id for option questions or the trimmed text otherwise. Delivery results are only logged.
     */
    private void publishAnswerToAbly() {
        try {
            JsonObject jsonObject = new JsonObject();

            Map<String, Number> jsonvalues = new HashMap<String, Number>();
            jsonvalues.put("student_id", Integer.parseInt(Common_SharedPreferences.readUserId()));
            jsonvalues.put("question_id", Integer.parseInt(quesId));

            for (Map.Entry<String, Number> entry : jsonvalues.entrySet()) {
                jsonObject.addProperty(entry.getKey(), entry.getValue());
            }
            if (fieldType == 1) {
                jsonObject.addProperty("answer", Integer.parseInt(selectedAnswerId));
            } else {
                jsonObject.addProperty("answer", etAnswer.getText().toString().trim());
            }
            // Sent on the channel subscribed in connectAblyChannel, so channel must already be
            // set.
            channel.publish("student", jsonObject, new CompletionListener() {
                @Override
                public void onSuccess() {
                    Log.i(TAG, "Message successfully published!");
                }

                @Override
                public void onError(ErrorInfo reason) {
                    Log.e(TAG, "Unable to publish message; err = " + reason.message);
                }
            });
        } catch (AblyException e) {
            e.printStackTrace();
        }
    }

    private void openResultActivity() {
        // The result screen opens only after the student confirms the dialog, carrying the screen
        // type and test id; this activity then finishes.
        com_2.showAlertDialogOKWithListener("Test has been completed!", new Common_Functions.FuncUtilsCommunicator() {
            @Override
            public void onYesClicked(int pos) {
                Intent intent = new Intent(context, LiveAssessmentResultActivity.class);
                intent.putExtra(StaticKeyValues.KEY_SCREEN_TYPE, SCREEN_TYPE);
                intent.putExtra("test_id", testId);
                context.startActivity(intent);
                finish();
            }

            @Override
            public void onNoClicked(int pos) {
            }
        });
    }

    /**
     * Modal alert used for join and start-up errors.
     */
    private void showFailureAlert(String errorMsg) {
        com_2.showAlertDialogOK(errorMsg);
    }

    /**
     * Short toast used for answer submission errors.
     */
    private void showError(String errorMsg) {
        com_2.Toast_Short(errorMsg);
    }

    @Override
    public void onBackPressed() {
        // While a test view is showing, leaving needs confirmation; confirming sets
        // isActivityClosed first so the presence leave handler will not re-enter, then leaves
        // presence for clientId and finishes. From the code entry view it finishes at once.
        if (llTestView.getVisibility() == View.VISIBLE) {
            com_2.showAlertDialogPassText(context, "Alert", "Do you want to leave the test?", "Yes", new Common_Functions.FuncUtilsCommunicator() {
                @Override
                public void onYesClicked(int pos) {
                    try {
                        isActivityClosed = true;
                        if (channel != null) {
                            channel.presence.leaveClient(clientId);
                        }
                    } catch (AblyException e) {
                        e.printStackTrace();
                    }
                    finish();
                }

                @Override
                public void onNoClicked(int pos) {

                }
            }, 1);
        } else {
            isActivityClosed = true;
            finish();
        }
    }
    @Override
    protected void onDestroy() {
        // Stops the countdown and removes the connection listeners before closing the client, so
        // no handler runs against a destroyed activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (ablyRealtime != null) {
            ablyRealtime.connection.off();
            ablyRealtime.close();
        }
        super.onDestroy();
    }
    //endregion

    class GetHistory extends AsyncTask<String, Void, String> {

        /**
         * Reads the first page of channel history with the blocking call on a background thread
         * and prints each message id and data; it needs channel to be set.
         */
        @Override
        protected String doInBackground(String... strings) {
            try {
                for (Message msg : channel.history(null).items()) {
                    System.out.println("message: " + msg.id + " - " + msg.data);
                }
            } catch (AblyException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Empty override; views are bound by initializeView, called from onCreate.
     */
    @Override
    public void initView() {

    }

    /**
     * Empty override; this screen takes no action when the root token expires.
     */
    @Override
    public void onRootTokenExpired() {

    }
}
