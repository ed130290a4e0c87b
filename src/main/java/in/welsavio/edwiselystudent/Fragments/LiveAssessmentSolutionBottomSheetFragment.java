/*
 * Shows a solution text in a bottom sheet dialog, with an optional image below it. The text is
 * rendered as MathJax when it contains a dollar sign and as plain text otherwise. newInstance
 * packs the text into the fragment arguments, onCreateView copies them into fields, and
 * onViewCreated uses those fields to choose which views to show.
 */
package in.welsavio.edwiselystudent.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.squareup.picasso.Picasso;

import in.welsavio.edwiselystudent.R;

import io.mathjaxview.MathJaxView;

public class LiveAssessmentSolutionBottomSheetFragment extends BottomSheetDialogFragment {
    public static final String TAG = "ActionBottomDialog";

    String solution = "";

    String solutionImageUrl = "";

    /**
     * Passing the text through arguments lets the framework rebuild the fragment with the same
     * solution after recreation. Only the solution key is set here.
     */
    public static LiveAssessmentSolutionBottomSheetFragment newInstance(String solution) {
        LiveAssessmentSolutionBottomSheetFragment fragment = new LiveAssessmentSolutionBottomSheetFragment();
        Bundle bundle = new Bundle();
        bundle.putString("solution", solution);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        solution=bundle.getString("solution", "");
        // Falls back to an empty string when no solution_img argument was supplied, which
        // onViewCreated treats as no image.
        solutionImageUrl = bundle.getString("solution_img", "");

        View v = inflater.inflate(R.layout.liveassessment_solution_bottom_fragment, container, false);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView tvSolution = view.findViewById(R.id.tv_solution);
        io.mathjaxview.MathJaxView jvSolution = view.findViewById(R.id.jv_solution);
        ImageView ivSolution = view.findViewById(R.id.iv_solution);

        // Any dollar sign is read as a TeX delimiter, so "area is $x^2$" goes to the MathJax view
        // and "area is x squared" goes to the TextView. Exactly one of the two is visible.
        if (solution.contains("$")) {
            tvSolution.setVisibility(View.GONE);
            jvSolution.setVisibility(View.VISIBLE);
            jvSolution.setText(solution);
        } else {
            jvSolution.setVisibility(View.GONE);
            tvSolution.setVisibility(View.VISIBLE);
            tvSolution.setText(solution);
        }

        // Trimming plus the case-insensitive check also hides the image when the value is blank or
        // the literal word null, for example " NULL ".
        String image = solutionImageUrl == null ? "" : solutionImageUrl.trim();
        if (image.isEmpty() || image.equalsIgnoreCase("null")) {
            ivSolution.setVisibility(View.GONE);
        } else {
            ivSolution.setVisibility(View.VISIBLE);
            Picasso.with(getActivity()).load(image).placeholder(R.drawable.ic_default).error(R.drawable.ic_default).into(ivSolution);
        }

        view.findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
    }

}
