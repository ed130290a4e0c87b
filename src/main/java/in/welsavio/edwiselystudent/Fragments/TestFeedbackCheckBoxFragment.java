/*
 * Builds one feedback question page: the question numbered by its serial number, and one checkbox
 * row per option inflated into a vertical list. The model reaches the fragment through its
 * arguments bundle under "model", and onCreateView reads it once while building the view. Each
 * checkbox's click listener keeps a running count of checked boxes and undoes any check that would
 * push it past one. The listener then passes the clicked option's index on, where only the count
 * is logged.
 */
package in.welsavio.edwiselystudent.Fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.welsavio.edwiselystudent.Activities.TestFeedbackSubmitActivity;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.pojos.TestFeedbackModel;
import in.welsavio.edwiselystudent.pojos.TestFeedbackOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TestFeedbackCheckBoxFragment extends BaseFragment
{
    private static final String TAG = "FeedBack_CheckBox_";
    /**
     * Upper bound on boxes checked at once; with 1, the boxes act as a single choice whose answer
     * can still be cleared by unchecking it.
     */
    private static final int MAX_ANSWERS_COUNT = 1;

    View view;
    TestFeedbackModel model;
    /**
     * Zero-based question index (serial number minus one); its parity picks the order in which
     * option rows take their colors.
     */
    int position;

    TextView tvQuestion;
    LinearLayout llOptions;
    /**
     * Running count kept by the click listener rather than recomputed from checkBoxes, so it only
     * reflects state changes that go through that listener.
     */
    int totalCheckedCount = 0;
    ArrayList<CheckBox> checkBoxes = new ArrayList<>();


    /**
     * Stores the model as a Parcelable in the arguments, so onCreateView can read it back, also
     * when the system recreates the fragment from its saved arguments.
     */
    public static TestFeedbackCheckBoxFragment getInstance(TestFeedbackModel model)
    {
        TestFeedbackCheckBoxFragment fragment = new TestFeedbackCheckBoxFragment();
        Bundle argument = new Bundle();
        argument.putParcelable("model", model);
        fragment.setArguments(argument);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);

        // The view is kept in a field, so a repeated onCreateView returns the same hierarchy
        // without reading the arguments or building the options again.
        if (view == null)
        {
            view = inflater.inflate(R.layout.test_feedback_pager_cb_fragment, container, false);
            Bundle bundle = getArguments();
            if (bundle != null)
            {
                model = bundle.getParcelable("model");
            }
            initView();
        }

        return view;
    }

    private void initView()
    {
        // With no model in the arguments, the inflated layout is returned with no question text or
        // options.
        if (model == null)
            return;

        position = model.getsNo() - 1;
        tvQuestion = view.findViewById(R.id.tv_feedback_question);
        llOptions = view.findViewById(R.id.ll_feedback_options);
        // For example, serial number 3 and question "Pace?" show as "3) Pace?"; Locale.US keeps
        // the number in ASCII digits.
        tvQuestion.setText(String.format(Locale.US, "%d) %s", model.getsNo(), model.getQuestionName()));

        llOptions.removeAllViews();


        List<TestFeedbackOptions> options = model.getQuestionOptions();
        for (int i = 0; i < options.size(); i++)
        {
            TestFeedbackOptions option = options.get(i);

            View optionView = LayoutInflater.from(context).inflate(R.layout.test_feedback_pager_cb_view, llOptions, false);

            RelativeLayout rlRoot = optionView.findViewById(R.id.ll_feedback_option_root);
            CheckBox cbOption = optionView.findViewById(R.id.cb_feedback_option);
            cbOption.setText(option.getOptionName());

            // The option's list index rides on the tag so the shared listener can tell which
            // option was clicked.
            cbOption.setTag(i);
            cbOption.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    CheckBox cbClickedOption = (CheckBox) v;
                    // A CheckBox flips its state before onClick runs, so isChecked already holds
                    // the new state here.
                    if (cbClickedOption.isChecked())
                    {
                        totalCheckedCount++;
                    } else
                    {
                        totalCheckedCount--;
                    }


                    // Trace: one box already checked and the user checks a second; the count
                    // becomes 2 > 1, so the new box is unchecked and the count drops back to 1,
                    // leaving the first answer in place.
                    if (totalCheckedCount > MAX_ANSWERS_COUNT)
                    {
                        Log.i(TAG, "Reached maximum limit!");
                        ((CheckBox) v).setChecked(false);
                        totalCheckedCount--;
                    }

                    validateOptionSelection(Integer.parseInt(v.getTag().toString()));
                }
            });

            // Keeps the index in 0..7 and reverses it on odd positions. Option 2 gets color 2 on
            // the first question (position 0) and color 7 - 2 = 5 on the second (position 1), so
            // neighbouring pages run through the palette in opposite orders.
            int colorIndex = i % 8;
            if (position % 2 == 1)
            {
                colorIndex = 7 - colorIndex;
            }

            Drawable drawable = TestFeedbackSubmitActivity.getDynamicRectDrawable(colorIndex);
            rlRoot.setBackground(drawable);
            checkBoxes.add(cbOption);

            llOptions.addView(optionView);
        }
    }

    /**
     * Receives the clicked option's index, but logs only the running count.
     */
    private void validateOptionSelection(int questionPosition)
    {
        Log.d("TAG", "TOTAL CHECKED COUNT : " + totalCheckedCount);
    }
}
