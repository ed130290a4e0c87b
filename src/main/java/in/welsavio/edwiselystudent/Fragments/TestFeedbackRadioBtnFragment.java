/*
 * Shows one single-choice feedback question: the numbered question text, an optional question
 * image, and a RadioGroup with one colored RadioButton per option. The model arrives through the
 * arguments bundle, and onCreateView builds the page from it only on its first call. onAttach
 * requires the host to implement OptionSelectedListener. When the group's checked button changes,
 * the chosen option is set in bold and the question's id and the option's own id are passed to
 * that listener.
 */
package in.welsavio.edwiselystudent.Fragments;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import droidninja.filepicker.utils.GlideImageUtils;

import in.welsavio.edwiselystudent.Activities.TestFeedbackSubmitActivity;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.pojos.TestFeedbackModel;
import in.welsavio.edwiselystudent.pojos.TestFeedbackOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TestFeedbackRadioBtnFragment extends BaseFragment
{
    private static final String TAG = "FeedBack_RadioGroup_";

    View view;
    TestFeedbackModel model;
    /**
     * Zero-based question index; its parity picks the color order for the option rows.
     */
    int questionPosition;

    TextView tvQuestion;
    RadioGroup rgOptions;
    ImageView ivEmoji;

    /**
     * Buttons in option order, so a list index equals the id and tag that initView gives each
     * button.
     */
    ArrayList<RadioButton> radioButtons = new ArrayList<>();
    /**
     * Taken from the host context in onAttach; receives the model's question id and the chosen
     * option's id.
     */
    OptionSelectedListener optionSelectedListener;

    public static TestFeedbackRadioBtnFragment getInstance(TestFeedbackModel model)
    {
        TestFeedbackRadioBtnFragment fragment = new TestFeedbackRadioBtnFragment();
        Bundle argument = new Bundle();
        argument.putParcelable("model", model);
        fragment.setArguments(argument);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);

        // The view is kept in a field, so later calls return it without rebuilding the options or
        // adding them to radioButtons again.
        if (view == null)
        {
            view = inflater.inflate(R.layout.test_feedback_pager_radio_fragment, container, false);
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
        if (model == null)
            return;

        questionPosition = model.getsNo() - 1;
        tvQuestion = view.findViewById(R.id.tv_feedback_question);
        rgOptions = view.findViewById(R.id.rg_feedback_option);
        ivEmoji = view.findViewById(R.id.iv_feedback_emoji);
        tvQuestion.setText(String.format(Locale.US, "%d) %s", model.getsNo(), model.getQuestionName()));

        // The image counts as absent when it is null, empty, or the literal text "null" in any
        // case.
        if (model.getQuestionImg() != null && !model.getQuestionImg().isEmpty() && !model.getQuestionImg().equalsIgnoreCase("null"))
        {
            // Any URL containing ".gif", ignoring case, goes through the Glide helper; every other
            // URL is loaded with Picasso.
            if (model.getQuestionImg().toLowerCase(Locale.ROOT).contains(".gif"))
            {
                GlideImageUtils.loadGifImage(context, model.getQuestionImg(), ivEmoji);
            } else
            {
                Picasso.with(context).load(model.getQuestionImg()).into(ivEmoji);
            }
        }

        rgOptions.removeAllViews();

        List<TestFeedbackOptions> options = model.getQuestionOptions();
        // A null option list is treated as empty, which leaves the group without buttons.
        if (options == null)
            options = new ArrayList<>();


        for (int i = 0; i < options.size(); i++)
        {
            RadioButton option = (RadioButton) LayoutInflater.from(context).inflate(R.layout.test_feedback_pager_radio_view, rgOptions, false);

            int colorIndex = i % 8;
            // The id equals the option index, so the checkedId that the group reports maps back to
            // this button; the tag holds the same index for validateOptionSelection.
            option.setId(i);
            option.setTag(i);

            // Same scheme as the index from i % 8: option 2 uses color 2 on an even position and
            // color 5 on an odd one.
            if (questionPosition % 2 == 1)
            {
                colorIndex = 7 - colorIndex;
            }

            option.setText(options.get(i).getOptionName());

            String optionImage = model.getQuestionOptions().get(i).getOptionImg();
            if (optionImage != null && !optionImage.isEmpty() && !optionImage.equalsIgnoreCase("null"))
            {
                GlideImageUtils.loadIntoDrawable(context, optionImage, option);
            }

            Drawable drawable = TestFeedbackSubmitActivity.getDynamicRectDrawable(colorIndex);
            option.setBackground(drawable);
            // The tint comes from darkColors at the background's index, so the button circle
            // matches its row; Color.parseColor throws IllegalArgumentException for a string it
            // cannot parse.
            ColorStateList colorStateList = ColorStateList.valueOf(Color.parseColor(TestFeedbackSubmitActivity.darkColors[colorIndex]));
            option.setButtonTintList(colorStateList);


            radioButtons.add(option);
            rgOptions.addView(option);
        }

        rgOptions.setOnCheckedChangeListener((group, checkedId) ->
        {
            // checkedId is one of the ids 0..n-1 set above, so the lookup finds the button for
            // that option index.
            RadioButton radioButton = group.findViewById(checkedId);
            validateOptionSelection(radioButton);
        });
    }

    private void validateOptionSelection(RadioButton option)
    {
        // The tag holds the option index, used for the bold styling and to look up the option in
        // the model's list.
        int id = Integer.parseInt(option.getTag().toString());
        String text = option.getText().toString();
        Log.d(TAG, id + ") " + text);

        // Every button is reset to normal and only the chosen one is bolded. For example, choosing
        // index 2 of four leaves 0, 1 and 3 normal.
        for (int i = 0; i < radioButtons.size(); i++)
        {
            radioButtons.get(i).setTypeface(null, Typeface.NORMAL);
            if (i == id)
            {
                radioButtons.get(i).setTypeface(null, Typeface.BOLD);
            }
        }

        String optionImg = model.getQuestionOptions().get(id).getOptionImg();
        if (optionImg != null && !optionImg.isEmpty() && !optionImg.equalsIgnoreCase("null"))
        {
        }

        if (optionSelectedListener != null)
        {
            // Reports ids from the model, not list positions: the question's getId and the chosen
            // option's getId.
            optionSelectedListener.optionSelected(model.getId(), model.getQuestionOptions().get(id).getId());
        }
    }


    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        try
        {
            // The host activity must implement the listener. A failed cast is rethrown with a
            // clear message, so the error shows up at attach time rather than at the first
            // selection.
            optionSelectedListener = (OptionSelectedListener) context;
        } catch (ClassCastException e)
        {
            throw new ClassCastException("Must implement OptionSelectedListener");
        }
    }

    public interface OptionSelectedListener
    {
        void optionSelected(int questionId, int selectedOptionId);
    }
}
