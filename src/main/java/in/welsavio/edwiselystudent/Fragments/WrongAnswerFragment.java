/*
 * Shows the question of the day's correct option, with an explanation link, a bookmark toggle and
 * a report button. onCreateView reads the option number, question id and bookmark state from the
 * fragment arguments, takes the question itself from the hosting HomeActivity, and fills the
 * answer text. A bookmark tap goes through BookmarkPresenter, whose onItemBookmarked callback
 * flips bookmarkStatus, writes it back into the arguments and redraws the icon. A report tap opens
 * ReportActivity, whose reply message comes back through onActivityResult under request code 5432.
 */
package in.welsavio.edwiselystudent.Fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import in.welsavio.edwiselystudent.Activities.ExplanationActvity;
import in.welsavio.edwiselystudent.Activities.HomeActivity;
import in.welsavio.edwiselystudent.Activities.ReportActivity;
import in.welsavio.edwiselystudent.BaseActivity;
import in.welsavio.edwiselystudent.Contracts.BookmarkContract;
import in.welsavio.edwiselystudent.Presenter.BookmarkPresenter;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Utils.AmplitudeUtils;
import in.welsavio.edwiselystudent.Utils.Common_Functions;
import in.welsavio.edwiselystudent.Utils.Common_SharedPreferences;
import in.welsavio.edwiselystudent.pojos.QuestionOfTheDay;

import org.json.JSONObject;

public class WrongAnswerFragment extends Fragment implements BookmarkContract.View {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private TextView tv_WrongAnswer;

    private TextView tv_ViewExplaination;

    ImageView imgBookmark;
    ImageView imgReport;

    /**
     * Bookmark state taken from the arguments: 0 shows the empty icon and any other value the
     * filled one, and onItemBookmarked toggles it between 0 and 1.
     */
    int bookmarkStatus = 0;

    /**
     * Sent as the item type with each bookmark request and passed to the report screen as
     * "fromClick".
     */
    String type = "questionoftheday";
    QuestionOfTheDay questionOfTheDay;
    String ques_id;
    /**
     * Filled from the question's type and solution; the explanation tap does nothing unless both
     * are non-empty.
     */
    String typeURL = null,urlValue = null;

    private BookmarkContract.Presenter bookmarkPresenter;
    private BaseActivity baseActivity;

    public WrongAnswerFragment() {
        // Required empty public constructor
    }

    /**
     * Stores only param1 and param2; the "Correctoption", "q_id" and "bookmarkStatus" keys read in
     * onCreateView have to be put into the arguments by the caller.
     */
    public static WrongAnswerFragment newInstance(String param1, String param2) {
        WrongAnswerFragment fragment = new WrongAnswerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        Log.d("WRONGANSWER", "newInstance: ");
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            Log.d("WRONGANSWER", "onCreate: ");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wrong_answer, container, false);
        imgBookmark = view.findViewById(R.id.imgBookmark);
        imgReport = view.findViewById(R.id.imgReport);
        bookmarkPresenter = new BookmarkPresenter();
        // The host must be a BaseActivity, and the presenter is initialised with this view and
        // that activity before any listener that uses it is set.
        baseActivity = (BaseActivity) getActivity();
        bookmarkPresenter.init(this, baseActivity);
        int correctOptionIndex = 0;
        if (getArguments() != null){
            // A missing key makes getInt return 0, which leads to the "Not found" text below.
            correctOptionIndex = getArguments().getInt("Correctoption");
            ques_id = getArguments().getString("q_id");
            bookmarkStatus = getArguments().getInt("bookmarkStatus");
        }

        initializeControls(view);

        // The host must be a HomeActivity; when its questionOfTheDayRoot is null, the answer text
        // and the explanation link keep their layout defaults.
        if (((HomeActivity) getActivity()).questionOfTheDayRoot != null){
            questionOfTheDay = ((HomeActivity) getActivity()).questionOfTheDayRoot;
            typeURL = questionOfTheDay.getQuestionType();
            urlValue = questionOfTheDay.getSolution();
            // The option index is 1-based
            if (correctOptionIndex > 0) {
                try {
                    // For example, Correctoption 3 shows the options element at index 2; an index
                    // past the list end throws, the exception is caught and printed, and the text
                    // stays as it was.
                    tv_WrongAnswer.setText(String.valueOf(questionOfTheDay.getOptions().get(correctOptionIndex - 1)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                tv_WrongAnswer.setText("Not found");
            }

            // The explanation link is visible only when the question carries a solution.
            if (!TextUtils.isEmpty(questionOfTheDay.getSolution())){
                tv_ViewExplaination.setVisibility(View.VISIBLE);
            }else {
                tv_ViewExplaination.setVisibility(View.GONE);
            }
        }
        // Also called after every bookmark toggle, so the icon, the tag and both click listeners
        // are set again each time.
        invalidateBookmark();
        return view;
    }

    private void initializeControls(View view) {
        tv_WrongAnswer = (TextView) view.findViewById(R.id.tv_Output);
        tv_ViewExplaination = view.findViewById(R.id.tv_ViewExplaination);
        tv_ViewExplaination.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (!TextUtils.isEmpty(typeURL) && (!TextUtils.isEmpty(urlValue))){
                        loadDocument(getActivity(),typeURL,urlValue);
                    }
                }catch (Exception e){ e.printStackTrace(); }

            }
        });
    }

    private void loadDocument(Context context, String typeURL, String deckUrl) {
        // Opens the explanation screen as a one-item deck, giving it the question id, DeckSize 1
        // and the solution as deckUrl.
        startActivity(new Intent(getActivity(), ExplanationActvity.class).putExtra("ques_id", ques_id).putExtra("DeckSize",1).putExtra("deckUrl",urlValue));
    }


    private void invalidateBookmark() {
        if (bookmarkStatus==0) {
            imgBookmark.setImageResource(R.drawable.ic_unbookmark);
            // The tag joins the id and the state, e.g. id 42 unbookmarked gives "42___0".
            imgBookmark.setTag(ques_id+"___0");
        }
        else {
            imgBookmark.setImageResource(R.drawable.ic_bookmark);
            imgBookmark.setTag(ques_id+"___1");
        }

        imgBookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Sends the status held before the toggle, e.g. "0" when adding a bookmark; if
                    // ques_id does not parse as an int, parseInt throws before the request is made
                    // and the exception is only printed.
                    bookmarkPresenter.bookMarkItemNew(0, new JSONObject(), ques_id, type, bookmarkStatus +"", Common_SharedPreferences.getToken(), Integer.parseInt(ques_id));
                } catch (Exception exception) {
                    exception.printStackTrace();
                }

            }
        });

        imgReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent reportIntent = new Intent(getActivity(), ReportActivity.class)
                        .putExtra("type", "")
                        .putExtra("materialId", ques_id)
                        .putExtra("fromClick", type);
                // Request code 5432 is the one matched in onActivityResult.
                startActivityForResult(reportIntent, 5432);
                AmplitudeUtils.setReportClickEvent( "qod", ques_id, "dashboard");
            }
        });
    }

    @Override
    public void ErrorLoadingData(String errorMessage) {

    }

    @Override
    public void SessionExpired(String errorMessage) {

    }

    @Override
    public void onItemBookmarked(int position, Object object, String id, String type, String bookmarkedState) {

        // Toggles 0 to 1 or 1 to 0; saving it into the arguments means a view rebuilt from the
        // same arguments shows the current state.
        bookmarkStatus = (bookmarkStatus == 0) ? 1 : 0;
        if (getArguments() != null) {
            getArguments().putInt("bookmarkStatus", bookmarkStatus);
        }
        invalidateBookmark();

        if (bookmarkStatus==1){
            // Logs this.ques_id from the arguments.
            AmplitudeUtils.setBookmarkAddedEvent( "qod", this.ques_id, "dashboard", "question_of_the_day","","");
        }
        else{
            AmplitudeUtils.setBookmarkRemovedEvent( "qod", this.ques_id, "dashboard", "question_of_the_day","","");
        }
    }

    @Override
    public void UpdateError() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results that carry data are handled; for the report request the returned
        // "message" extra is shown in an OK dialog.
        if (resultCode == Activity.RESULT_OK && data!=null) {
            switch (requestCode) {
                case 5432:
                    new Common_Functions(baseActivity).showAlertDialogOK(data.getStringExtra("message"));
                    break;

            }
        }
    }
}
