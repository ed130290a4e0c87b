/*
 * Shows the screen for a correctly answered question of the day. It reads the question id and
 * bookmark flag from its arguments. It fills in the earned level and one row per earlier day's
 * result from the host HomeActivity's questionOfTheDayRoot, then wires the bookmark and report
 * icons. A bookmark tap goes to BookmarkPresenter, and when the presenter calls back
 * onItemBookmarked the fragment flips its flag, writes it back into the arguments and redraws the
 * icon. A report tap starts ReportActivity with request 5432, and onActivityResult shows the
 * returned message. onCreateView casts the host to both BaseActivity and HomeActivity, so the host
 * must be both.
 */
package in.welsavio.edwiselystudent.Fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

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
import in.welsavio.edwiselystudent.pojos.QuestionOfTheDayPerformance;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class CorrectAnswerFragment extends Fragment implements BookmarkContract.View {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    ImageView imgBookmark;
    ImageView imgReport;
    LinearLayout ll7DaysReport;
    private BaseActivity baseActivity;
    String ques_id;
    /**
     * 0 means not bookmarked and any other value means bookmarked. It is read from the arguments
     * and flipped only in onItemBookmarked.
     */
    int bookmarkStatus = 0;
    String type = "questionoftheday";
    private BookmarkContract.Presenter bookmarkPresenter;
    private TextView tv_Level_earned;
    QuestionOfTheDay questionOfTheDay;

    private String mParam1;
    private String mParam2;

    public CorrectAnswerFragment() {
        // Required empty public constructor
    }

    /**
     * onCreateView reads "q_id" and "bookmarkStatus" from the same arguments bundle, and this
     * factory does not put them there, so a caller has to add them as well.
     */
    public static CorrectAnswerFragment newInstance(String param1, String param2) {
        CorrectAnswerFragment fragment = new CorrectAnswerFragment();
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_right_answer1, container, false);
        imgBookmark = (ImageView) view.findViewById(R.id.imgBookmark);
        imgReport = (ImageView) view.findViewById(R.id.imgReport);
        ll7DaysReport = (LinearLayout) view.findViewById(R.id.ll_7days_reports);
        bookmarkPresenter = new BookmarkPresenter();
        baseActivity = (BaseActivity) getActivity();
        bookmarkPresenter.init(this, (BaseActivity) getActivity());
        // The id must be numeric, because the bookmark click passes Integer.parseInt(ques_id). A
        // non-numeric id throws there, and the catch only prints the trace.
        ques_id = getArguments().getString("q_id");
        // getInt gives 0 when the key is absent, so a missing flag shows the item as not
        // bookmarked.
        bookmarkStatus = getArguments().getInt("bookmarkStatus");

        initializeControls(view);

        // When the host has no questionOfTheDayRoot, the level text and the daily-result row stay
        // empty.
        if (((HomeActivity) getActivity()).questionOfTheDayRoot != null) {
            questionOfTheDay = ((HomeActivity) getActivity()).questionOfTheDayRoot;

            tv_Level_earned.setText(String.valueOf(questionOfTheDay.getLevel()));

            if (questionOfTheDay.getPreviousPerformance() != null) {
                add7DaysReport(questionOfTheDay.getPreviousPerformance());

            }
        }
        // Runs last because it needs imgBookmark, imgReport and ques_id already set.
        invalidateBookmark();
        return view;
    }

    private void initializeControls(View view) {
        tv_Level_earned = (TextView) view.findViewById(R.id.tv_Level_earned);
    }

    /**
     * Sets the icon and a tag of the form id + "___" + state, so id 42 while bookmarked is tagged
     * "42___1". Each call replaces both click listeners, so they always see the current fields.
     */
    private void invalidateBookmark() {
        if (bookmarkStatus == 0) {
            imgBookmark.setImageResource(R.drawable.ic_unbookmark);
            imgBookmark.setTag(ques_id + "___0");
        } else {
            imgBookmark.setImageResource(R.drawable.ic_bookmark);
            imgBookmark.setTag(ques_id + "___1");
        }

        imgBookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Sends the status from before the toggle as text, for example "0" when not
                    // yet bookmarked. The local flag changes only when the presenter calls
                    // onItemBookmarked.
                    bookmarkPresenter.bookMarkItemNew(0, new JSONObject(), ques_id, type, bookmarkStatus + "", Common_SharedPreferences.getToken(), Integer.parseInt(ques_id));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        imgReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentFrgTwo = new Intent(getActivity(), ReportActivity.class);
                intentFrgTwo.putExtra("type", "").putExtra("materialId", ques_id)
                        .putExtra("fromClick", "questionoftheday");
                // 5432 is the request code that onActivityResult checks for.
                startActivityForResult(intentFrgTwo, 5432);
                AmplitudeUtils.setReportClickEvent("qod",ques_id,"dashboard");
            }
        });
    }

    /**
     * Clears the container first, so calling this again rebuilds the row instead of appending to
     * it. An empty list leaves the container empty.
     */
    private void add7DaysReport(List<QuestionOfTheDayPerformance> previousPerformance) {
        ll7DaysReport.removeAllViews();
        if (previousPerformance.size() > 0) {
            for (int i = 0; i < previousPerformance.size(); i++) {
                View view = getLayoutInflater().inflate(R.layout.fragment_right_answer_item, (ViewGroup) getView(), false);
                View view_Answer_Layout_Dummy = view.findViewById(R.id.view_answer_layout_dummy);
                ImageView iv_Answer_Status = view.findViewById(R.id.iv_answer_status);
                TextView tv_Answer_Date = view.findViewById(R.id.tv_answer_date);

                // Only the first item shows the dummy view. Every later item hides it with GONE,
                // so it takes no space.
                if (i == 0) {
                    view_Answer_Layout_Dummy.setVisibility(View.VISIBLE);
                } else {
                    view_Answer_Layout_Dummy.setVisibility(View.GONE);
                }

                // Comparison ignores case: "correct" gives the right icon, "wrong" the wrong icon,
                // and any other value the missed icon.
                if (previousPerformance.get(i).getCorrect_answered().equalsIgnoreCase("correct")) {
                    iv_Answer_Status.setImageResource(R.drawable.ic_ans_right);
                } else if (previousPerformance.get(i).getCorrect_answered().equalsIgnoreCase("wrong")) {
                    iv_Answer_Status.setImageResource(R.drawable.ic_ans_wrong);
                } else {
                    iv_Answer_Status.setImageResource(R.drawable.ic_ans_missed);
                }

                String newStringDate = changeDateFormat(previousPerformance.get(i).getDisplay_date());
                tv_Answer_Date.setText(newStringDate);

                ll7DaysReport.addView(view);
            }
        }
    }

    @Override
    public void onItemBookmarked(int position, Object bookMarkItem, String id, String contentType, String bookmarkStatus) {
        // Flips the stored flag and ignores the bookmarkStatus parameter, so each callback toggles
        // between 0 and 1.
        this.bookmarkStatus = (this.bookmarkStatus == 0) ? 1 : 0;
        if (getArguments() != null) {
            // Writing the flag back into the arguments means a recreated view, which re-reads
            // "bookmarkStatus" in onCreateView, shows the new state.
            getArguments().putInt("bookmarkStatus", this.bookmarkStatus);
        }
        invalidateBookmark();
        if (this.bookmarkStatus == 1) {
            AmplitudeUtils.setBookmarkAddedEvent("qod",ques_id,"dashboard","question_of_the_day","","");
        } else {
            AmplitudeUtils.setBookmarkRemovedEvent("qod",ques_id,"dashboard","question_of_the_day","","");
        }
    }

    @Override
    public void ErrorLoadingData(String message) {

    }

    @Override
    public void UpdateError() {

    }

    @Override
    public void SessionExpired(String message) {

    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" and returns two lines: the two-digit day with the short month
     * name, then the short weekday name. Locale.US keeps those names in English whatever the
     * device language.
     */
    public static String changeDateFormat(String s) {
        SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat output = new SimpleDateFormat("dd MMM\nEEE", Locale.US);
        Date oneWayTripDate = null;
        try {
            oneWayTripDate = input.parse(s);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return output.format(oneWayTripDate);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result with an Intent shows a dialog. Any other result is ignored.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == 5432) {
                Common_Functions com = new Common_Functions(baseActivity);
                com.showAlertDialogOK(data.getStringExtra("message"));
            }
        }
    }
}
