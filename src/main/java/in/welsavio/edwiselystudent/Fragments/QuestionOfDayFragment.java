/*
 * Shows the question of the day held by HomeActivity as a question with up to four option buttons,
 * then swaps the question container for a correct-answer or wrong-answer card once it is answered.
 * onCreateView copies the question's id, correct answer, answered flags and bookmark status into
 * fields, and invalidateBookmark, CheckIfAnswered, onClick and SubmitOptionToServer all read those
 * fields. A tap on an option posts the choice to the API in the background, and the card flips
 * straight away, judged locally against the stored answer. Bookmark taps go through a
 * BookmarkPresenter, whose onItemBookmarked callback flips the local status and redraws the icon.
 */
package in.welsavio.edwiselystudent.Fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import in.welsavio.edwiselystudent.Activities.HomeActivity;
import in.welsavio.edwiselystudent.Activities.ReportActivity;
import in.welsavio.edwiselystudent.BaseActivity;
import in.welsavio.edwiselystudent.Contracts.BookmarkContract;
import in.welsavio.edwiselystudent.Network.ApiClient;
import in.welsavio.edwiselystudent.Network.ApiInterface;
import in.welsavio.edwiselystudent.Presenter.BookmarkPresenter;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Utils.AmplitudeUtils;
import in.welsavio.edwiselystudent.Utils.Common_Functions;
import in.welsavio.edwiselystudent.Utils.Common_SharedPreferences;
import in.welsavio.edwiselystudent.Utils.MyProgressDialog;
import in.welsavio.edwiselystudent.pojos.QuestionOfTheDay;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The host activity must be a BaseActivity, and also a HomeActivity when onCreateView runs,
 * because both casts are made without a check.
 */
public class QuestionOfDayFragment extends Fragment implements View.OnClickListener, BookmarkContract.View {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private Fragment fragmentChange;
    private TextView tv_Question;
    private String mParam1;
    private String mParam2;
    private Boolean isChecked = false;
    private BookmarkContract.Presenter bookmarkPresenter;
    /**
     * These start as empty strings and stay empty when HomeActivity holds no question, so
     * CheckIfAnswered then does nothing and the option handlers match no answer.
     */
    private String ques_id = "",actualAnswer="",correctlyAnswered = "",isAnswered = "",Correct="";
    ImageView imgBookmark,imgReport;
    View qRoot;
    private BaseActivity baseActivity;
    /**
     * 0 means not bookmarked and any other value means bookmarked; onItemBookmarked toggles it
     * between 0 and 1, and the presenter receives it as a string.
     */
    int bookmarkStatus = 0;
    private Common_Functions com;
    /**
     * This is the content type sent to the bookmark presenter along with the question id.
     */
    String type="questionoftheday";

    /**
     * The two strings are stored as fragment arguments so that onCreate can read them back, even
     * after the system recreates the fragment.
     */
    public static QuestionOfDayFragment newInstance(String param1, String param2) {
        QuestionOfDayFragment fragment = new QuestionOfDayFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }



    /**
     * Buttons one to four stand for answer ids "1" to "4", which onClick compares with
     * actualAnswer.
     */
    private Button optionSelectableOne;
    private Button optionSelectableTwo;
    private Button optionSelectableThree;
    private Button optionSelectableFour;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_question, container, false);
        qRoot = view.findViewById(R.id.qRoot);
        tv_Question = view.findViewById(R.id.tv_Question);
        imgBookmark = view.findViewById(R.id.imgBookmark);
        imgReport = view.findViewById(R.id.imgReport);
        // The same BaseActivity reference is reused later for resources, the API client and the
        // error dialogs in the response callbacks.
        baseActivity = (BaseActivity) getActivity();
        com = new Common_Functions(baseActivity);
        bookmarkPresenter = new BookmarkPresenter();
        bookmarkPresenter.init(this,baseActivity);
        // The preferences are initialised here because the bookmark and submit paths both call
        // getToken.
        Common_SharedPreferences.init(getActivity());
        optionSelectableOne = (Button) view.findViewById(R.id.selectableOptionOne);
        optionSelectableTwo = (Button) view.findViewById(R.id.selectableOptiontwo);
        optionSelectableThree = (Button) view.findViewById(R.id.selectableOptionthree);
        optionSelectableFour = (Button) view.findViewById(R.id.selectableOptionfour);

        optionSelectableOne.setOnClickListener(this);
        optionSelectableTwo.setOnClickListener(this);
        optionSelectableThree.setOnClickListener(this);
        optionSelectableFour.setOnClickListener(this);

        // The content is filled in and qRoot is made visible only when HomeActivity already holds
        // a question; otherwise qRoot keeps its layout visibility.
        if(((HomeActivity) getActivity()).questionOfTheDayRoot!= null){
            questionOfTheDay=((HomeActivity) getActivity()).questionOfTheDayRoot;
            ques_id=questionOfTheDay.getId();
            // The answer is turned into text so onClick and SubmitOptionToServer can compare it
            // with the option ids, and getFlipFlashCard later parses it back into an int for the
            // wrong-answer card.
            actualAnswer =String.valueOf(questionOfTheDay.getAnswer());
            isAnswered =String.valueOf(questionOfTheDay.getIsAnswered());
            correctlyAnswered = questionOfTheDay.getCorrectlyAnswered();
            // Concatenating with "" turns whatever getIsBookmarked returns into text before
            // parsing it; a non-numeric value throws out of onCreateView.
            bookmarkStatus =  Integer.parseInt("" + questionOfTheDay.getIsBookmarked());
            tv_Question.setText(questionOfTheDay.getName().toString());
            // Each option sits in its own try, so a short list hides only the missing buttons. For
            // example, with two options, get(2) and get(3) throw, and buttons three and four
            // become GONE.
            try{
                optionSelectableOne.setText(questionOfTheDay.getOptions().get(0));
            }  catch (Exception e) {
                e.printStackTrace();
                optionSelectableOne.setVisibility(View.GONE);
            }
            try{
                optionSelectableTwo.setText(questionOfTheDay.getOptions().get(1));
            }
            catch (Exception e) {
                e.printStackTrace();
                optionSelectableTwo.setVisibility(View.GONE);
            }
            try{
                optionSelectableThree.setText(questionOfTheDay.getOptions().get(2));
            } catch (Exception e) {
                e.printStackTrace();
                optionSelectableThree.setVisibility(View.GONE);
            }
            try{
                optionSelectableFour.setText(questionOfTheDay.getOptions().get(3));
            }  catch (Exception e) {
                e.printStackTrace();
                optionSelectableFour.setVisibility(View.GONE);
            }
            qRoot.setVisibility(View.VISIBLE);
        }
        // This runs whether or not a question loaded, so the bookmark and report listeners are
        // attached even when ques_id is still empty.
        invalidateBookmark();
        // An answered question skips straight to its result card when the screen opens.
        CheckIfAnswered(isAnswered,correctlyAnswered);
        return view;
    }
    QuestionOfTheDay questionOfTheDay;

    /**
     * Sets the bookmark icon from bookmarkStatus and tags the view "<id>___<0 or 1>" (for example
     * "42___1" for bookmarked question 42), then reattaches both click listeners. It runs again
     * after every toggle.
     */
    private void invalidateBookmark() {
        if (bookmarkStatus == 0){
            imgBookmark.setImageResource(R.drawable.ic_unbookmark);
            imgBookmark.setTag(ques_id + "___" +"0");
        }else{
            imgBookmark.setImageResource(R.drawable.ic_bookmark);
            imgBookmark.setTag(ques_id + "___" +"1");
        }
        imgBookmark.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                try {
                    // The presenter receives the current status, not the new one. Arguments are
                    // evaluated left to right, so an empty or non-numeric ques_id throws in
                    // parseInt before the call, and the exception is only logged.
                    bookmarkPresenter.bookMarkItemNew(0,
                            new JSONObject(), ques_id,
                            type, "" + bookmarkStatus,
                            Common_SharedPreferences.getToken(), Integer.parseInt(ques_id));

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        imgReport.setOnClickListener(view -> {
            Intent reportIntent = new Intent(getActivity(), ReportActivity.class)
                    .putExtra("type","")
                    .putExtra("materialId",ques_id)
                    .putExtra("fromClick","questionoftheday");
            // Request code 5432 is matched in onActivityResult, which shows the message
            // ReportActivity sends back.
            startActivityForResult(reportIntent, 5432);
            AmplitudeUtils.setReportClickEvent("qod",ques_id,"dashboard");
        });
    }

    /**
     * Acts only when isAnswered is "1". A correct value of "1" picks the correct card and anything
     * else picks the wrong card; in both cases an analytics event records the outcome.
     */
    private void CheckIfAnswered(String isAnswered,String correct){
        try{
            if(isAnswered.equalsIgnoreCase("1")){
                if(correct.equalsIgnoreCase("1")){
                    getFlipFlashCard(true);
                    Correct="Correct";
                }else{
                    getFlipFlashCard(false);
                   Correct="InCorrect";
                }
                // The event attributes name the event, where it came from, the outcome and the
                // question id.
                JSONObject atr=new JSONObject();
                atr.put("EventName", "QuestionOfTheDay");
                atr.put("EventFrom", "Dashboard");
                atr.put("Correct", Correct);
                atr.put("QuestionId", ques_id);
                com.setAmplitudeEvent(atr);
            }
        }catch (JSONException jsonException){
            jsonException.printStackTrace();
        }
    }

    /**
     * Replaces containerQuestion with a WrongAnswerFragment or a CorrectAnswerFragment using a
     * flip animation, through the activity's fragment manager. commit only schedules the
     * transaction, so the arguments set just after it are in place before the new fragment is
     * created. Exceptions are logged, and the method returns true regardless.
     */
    public boolean getFlipFlashCard( final boolean isCorrect) {
        try{
            if (!isCorrect) {
                fragmentChange = new WrongAnswerFragment();
                getActivity().getSupportFragmentManager()
                        .beginTransaction().setCustomAnimations(R.anim.cardivew_flip_right_in, R.anim.cardivew_flip_right_full)
                        .replace(R.id.containerQuestion, fragmentChange)
                        .commit();
                Bundle bundle = new Bundle();
                bundle.putString("q_id", ques_id);
                bundle.putInt("bookmarkStatus", bookmarkStatus);
                // Only the wrong-answer card also gets the correct option number, parsed from
                // actualAnswer.
                bundle.putInt("Correctoption", Integer.parseInt(actualAnswer));
                fragmentChange.setArguments(bundle);

            } else {
                fragmentChange = new CorrectAnswerFragment();
                getActivity().getSupportFragmentManager()
                        .beginTransaction().setCustomAnimations(R.anim.cardivew_flip_right_in, R.anim.cardivew_flip_right_full)
                        .replace(R.id.containerQuestion, fragmentChange)
                        .commit();
                Bundle bundle = new Bundle();
                bundle.putString("q_id", ques_id);
                bundle.putInt("bookmarkStatus", bookmarkStatus);
                fragmentChange.setArguments(bundle);

            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Each option submits its 1-based id and, without waiting for the reply, flips the card by
     * comparing that id with actualAnswer as text. For example, tapping option three when
     * actualAnswer is "3" shows CorrectAnswerFragment; any other value shows WrongAnswerFragment.
     */
    public void onClick(View v) {
        int i = v.getId();
         if(R.id.selectableOptionOne==v.getId()){
            SubmitOptionToServer(String.valueOf(ques_id),"1");
            if("1".equalsIgnoreCase(actualAnswer)) {
                Log.d("Questionoftheday", "  onClick:  1 1 ");
                getFlipFlashCard(true);
            } else {
                Log.d("Questionoftheday", "  onClick:  1 2 ");
                getFlipFlashCard(false);
            }
        }

        if(R.id.selectableOptiontwo==v.getId()){
            SubmitOptionToServer(String.valueOf(ques_id),"2");
            if("2".equalsIgnoreCase(actualAnswer)) {
                Log.d("Questionoftheday", "  onClick:  2 1 ");
                getFlipFlashCard(true);
            } else {
                Log.d("Questionoftheday", "  onClick:  2 2 ");
                getFlipFlashCard(false);
            }
        }
        if(R.id.selectableOptionthree==v.getId()){
            SubmitOptionToServer(String.valueOf(ques_id),"3");
            if(String.valueOf("3").equalsIgnoreCase(actualAnswer)) {
                Log.d("Questionoftheday", "  onClick:  3 1 "+String.valueOf("3"));
                getFlipFlashCard(true);
            } else {
                Log.d("Questionoftheday", "  onClick:  3 2 "+String.valueOf("3"));
                getFlipFlashCard(false);
            }
        }
        if(R.id.selectableOptionfour==v.getId()){
            SubmitOptionToServer(String.valueOf(ques_id),"4");
            if("4".equalsIgnoreCase(actualAnswer)) {
                Log.d("Questionoftheday", "  onClick:  4 1 ");
                getFlipFlashCard(true);
            } else {
                Log.d("Questionoftheday", "  onClick:  4 2 ");
                getFlipFlashCard(false);
            }
        }
    }
    /**
     * Logs an answered event with 1 when answer_id matches actualAnswer and 0 otherwise, then
     * posts both ids as ints with the saved token. A progress dialog stays up until the reply or
     * the failure callback dismisses it.
     */
    private void SubmitOptionToServer(String question_id, String answer_id) {
        boolean isCorrectScaled = true;
        if (answer_id.equalsIgnoreCase(actualAnswer)) {
            isCorrectScaled = true;
        }else{
            isCorrectScaled = false;
        }
        AmplitudeUtils.setQuesAnsweredEvent( question_id, isCorrectScaled ? 1 : 0);
        try {
            // Both ids are parsed before any dialog or request, so an empty or non-numeric id goes
            // to the outer catch and shows the generic error.
            int quesId = Integer.parseInt(question_id);
            int answer = Integer.parseInt(answer_id);
            Log.d("SubmitOptionToServer", quesId + " AND " + answer);

            MyProgressDialog pd = new MyProgressDialog(getContext());
            pd.show();
            Log.d("HBNBFGCV", "getRecommendedData: "+question_id +" "+ answer_id);

            ApiInterface apiClient = ApiClient.getClient1(baseActivity,baseActivity.getString(R.string.api_base_url_python)).create(ApiInterface.class);
            Call<ResponseBody> call = apiClient.SubmitQuestionOftheDay(Common_SharedPreferences.getToken(),quesId,answer );
            // Retrofit runs these callbacks on the Android main thread, which is why they can
            // dismiss the dialog and show alerts directly.
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call , Response<ResponseBody> response) {

                    try {
                        pd.dismiss();
                        // Codes 500 and 400 get in even without a body, because for error codes
                        // Retrofit leaves body() null and puts the payload in errorBody. Any other
                        // code with no body, such as 404, drops to the else branch.
                        if (response.body() != null || response.code() == 500 || response.code() == 400) {
                            if (response.code() == 500) {
                                com.ErrorLoadingData(baseActivity.getResources().getString(R.string.failure));
                                return;
                            }

                            if (response.code() == 400 ) {
                                // The 400 payload is read and parsed, but nothing is shown to the
                                // user. Unparseable JSON lands in the JSONException handler.
                                JSONObject jsonObject400 = new JSONObject(response.errorBody().string());
                                jsonObject400.getString("success").equals("false");
                                return;

                            }
                            // The success body must be JSON with status and message keys, whose
                            // names come from string resources. A missing key throws
                            // JSONException, and the generic error is shown.
                            JSONObject object = new JSONObject(response.body().string());
                            String status = object.getString(baseActivity.getString(R.string.status));
                            String message = object                                       .getString(baseActivity.getString(R.string.message));
                            // A status of "401" counts as an expired session and passes the
                            // server's message to SessionExpired.
                            if (status.equalsIgnoreCase("401") || status.equalsIgnoreCase("401")) {
                                com.SessionExpired(object.getString(baseActivity.getString(R.string.message)));
                                return;
                            }
                            Log.d("HBNBFGCV", "getRecommendedData: response " + object.toString());

                            // Status "200" is only logged. A message equal to signature_expired
                            // also ends the session, and any other status shows the server's
                            // message.
                            if(status.equals("200")) {
                                Log.d("HBNBFGCV", "getRecommendedData: response " + object.toString());

                            }else if (message.equalsIgnoreCase(baseActivity.getString(R.string.signature_expired))) {
                                com.SessionExpired(message);
                            } else {
                                com.ErrorLoadingData(message);
                            }

                        } else {
                            Log.d("VVFFRR", "onResponse: nulll body ");
                            com.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_updating_profile));
                        }
                    } catch (JSONException e) {
                        Log.d("VVFFRR", "onResponse: exception 1 " + e.getMessage());
                        e.printStackTrace();
                        com.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_updating_profile));
                    } catch (IOException e) {
                        Log.d("VVFFRR", "onResponse: exception exception 2 " + e.getMessage());
                        e.printStackTrace();
                        com.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_updating_profile));
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    try {
                        pd.dismiss();
                        com.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_updating_profile));
                    } catch (Exception e) {
                        com.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_updating_profile));

                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            com.ErrorLoadingData(baseActivity.getResources().getString(R.string.kSomethingWentWrong));
        }
    }

    @Override
    public void onItemBookmarked(int Position, Object object, String id, String type, String bookmarkStatus) {
        this.bookmarkStatus = this.bookmarkStatus == 0 ? 1 : 0;
        invalidateBookmark();

        if (this.bookmarkStatus == 1)
            AmplitudeUtils.setBookmarkAddedEvent("qod", ques_id, "dashboard","question_of_the_day", "","");
        else
            AmplitudeUtils.setBookmarkRemovedEvent("qod", ques_id, "dashboard","question_of_the_day", "","");
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (data != null && requestCode == 5432) {
                String message = data.getStringExtra("message");
                com.showAlertDialogOK(message);
            }
        }
    }
    /**
     * These contract callbacks are empty, so none of them changes bookmarkStatus or the icon.
     */
    @Override
    public void UpdateError() {

    }
    @Override
    public void ErrorLoadingData(String message) {

    }
    @Override
    public void SessionExpired(String message) {

    }
}
