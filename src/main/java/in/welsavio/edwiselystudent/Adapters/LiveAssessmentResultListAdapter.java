/*
 * A RecyclerView adapter that lists the questions of a live assessment result. Each row is
 * numbered from Q1), shows the question text in both a TextView and a MathJax view, and shows a
 * question image loaded with Picasso when a usable URL exists. The lower part of the row depends
 * on the activity's SCREEN_TYPE at bind time. In test mode it shows a right, wrong or unattempted
 * icon taken from the answer status string. Otherwise it shows the student's answer, taken from a
 * submitted-answer field or from the chosen option, and sent to the MathJax view when it contains
 * "$" and to HTML text otherwise. Image and row taps report the position to the listener.
 */
package in.welsavio.edwiselystudent.Adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import in.welsavio.edwiselystudent.BaseActivity;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Utils.StaticKeyValues;
import in.welsavio.edwiselystudent.pojos.LiveAssessmentResultQuesModel;

import io.mathjaxview.MathJaxView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class LiveAssessmentResultListAdapter extends RecyclerView.Adapter<LiveAssessmentResultListAdapter.ViewHolder> {
    Context context;
    LayoutInflater mInflater;
    private ArrayList<LiveAssessmentResultQuesModel> items;
    BaseActivity baseActivity;

    ListActionListener listActionListener;

    public LiveAssessmentResultListAdapter(Context context,
                                           ArrayList<LiveAssessmentResultQuesModel> items,
                                           BaseActivity baseActivity,
                                           ListActionListener listActionListener) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.items = items;
        this.baseActivity = baseActivity;
        this.listActionListener = listActionListener;
    }

    /**
     * Copies into a fresh list, so later changes to the caller's list do not reach the adapter.
     * getData, however, hands out this internal list itself.
     */
    public void setData(List<LiveAssessmentResultQuesModel> listData) {
        items = new ArrayList<>();
        items.addAll(listData);
        notifyDataSetChanged();
    }

    public List<LiveAssessmentResultQuesModel> getData() {
        return items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.liveassessment_result_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view, listActionListener);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LiveAssessmentResultQuesModel item = items.get(position);

        // The label is 1-based: position 0 shows "Q1)".
        holder.tvSno.setText(String.format(Locale.US, "Q%d)", (position + 1)));
        holder.tvTitle.setText(item.getName());
        holder.mathJaxView.setText(item.getName());

        String imgUrl = item.getQuestionImage();
        // A null URL, a blank one, or the literal word "null" in any case after trimming hides the
        // image. For example, " null " trims to "null" and is hidden.
        if (imgUrl == null) {
            imgUrl = "";
        } else {
            imgUrl = imgUrl.trim();
        }
        if (imgUrl.isEmpty() || imgUrl.equalsIgnoreCase("null")) {
            holder.ivQuesImage.setVisibility(View.GONE);
        } else {
            holder.ivQuesImage.setVisibility(View.VISIBLE);
            Picasso.with(context).load(imgUrl)
                    .placeholder(R.drawable.ic_default)
                    .error(R.drawable.ic_default)
                    .into(holder.ivQuesImage);
        }

        // Both answer views are reset before the branches because holders are recycled and a
        // previous row may have made one visible.
        holder.tvAnswer.setVisibility(View.GONE);
        holder.mathJaxViewAnswer.setVisibility(View.GONE);

        if (baseActivity.SCREEN_TYPE == StaticKeyValues.SCREEN_TYPE_TEST) {
            String status = item.getStudentAnswer();
            if (status == null) {
                status = "";
            }

            // The status text is matched case-insensitively. An empty or null status counts as
            // unattempted. Any other text leaves whatever icon the recycled holder had.
            if (status.equalsIgnoreCase("Correct answer!")) {
                holder.ivQuesStat.setImageResource(R.drawable.ic_ans_right);
            } else if (status.equalsIgnoreCase("Wrong answer!")) {
                holder.ivQuesStat.setImageResource(R.drawable.ic_ans_wrong);
            } else if (status.equalsIgnoreCase("Unattempted!") || status.isEmpty()) {
                holder.ivQuesStat.setImageResource(R.drawable.ic_ans_no);
            }

        } else {
            holder.ivQuesStat.setVisibility(View.GONE);
            holder.tvAnswer.setVisibility(View.VISIBLE);

            String sAns = "You haven't answered!";

            // Field types "0" and "1" are answered by choosing an option; any other type is
            // answered with free text.
            if (!item.getFieldType().equalsIgnoreCase("0") && !item.getFieldType().equalsIgnoreCase("1")) {
                // optString returns an empty string when the key is absent, and the literal "null"
                // is also treated as empty, so both keep the "You haven't answered!" message.
                String submitted = item.getFullJSONObject().optString("user_submitted_answer");
                if (submitted.equalsIgnoreCase("null")) submitted = "";
                if (submitted.length() > 0) {
                    sAns = "Your answer : " + submitted;
                }

                // A "$" in the text is treated as math markup and sent to the MathJax view instead
                // of HTML rendering.
                if(sAns.contains("$")) {
                    holder.tvAnswer.setVisibility(View.GONE);
                    holder.mathJaxViewAnswer.setVisibility(View.VISIBLE);
                    holder.mathJaxViewAnswer.setText(sAns);
                } else {
                    holder.tvAnswer.setVisibility(View.VISIBLE);
                    holder.mathJaxViewAnswer.setVisibility(View.GONE);

                    holder.tvAnswer.setText(Html.fromHtml(sAns));
                }




            } else {
                JSONArray opts = item.getFullJSONObject().optJSONArray("options");

                if (opts != null && opts.length() > 0) {

                    for (int opt_count = 0; opt_count < opts.length(); opt_count++) {
                        JSONObject opt = opts.optJSONObject(opt_count);
                        // optInt defaults to 0, so an option missing both id and user_option
                        // counts as chosen. When several options match, the last one wins. For
                        // example, {id:3, name:"Paris", user_option:3} gives "Your answer :
                        // Paris". A matching option with an empty name leaves sAns empty, not the
                        // default message.
                        if (opt.optInt("id") == opt.optInt("user_option")) {
                            sAns = opt.optString("name");
                            if (sAns.length() > 0) {
                                sAns = "Your answer : " + sAns;
                            }
                        }
                    }

                    if (sAns.contains("$")) {

                        holder.tvAnswer.setVisibility(View.GONE);
                        holder.mathJaxViewAnswer.setVisibility(View.VISIBLE);
                        holder.mathJaxViewAnswer.setText(sAns);
                    } else {

                        holder.tvAnswer.setVisibility(View.VISIBLE);
                        holder.mathJaxViewAnswer.setVisibility(View.GONE);

                        holder.tvAnswer.setText(Html.fromHtml(sAns));
                    }
                } else {
                    // With no options the default "You haven't answered!" is shown as HTML text.
                    holder.tvAnswer.setText(Html.fromHtml(sAns));
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public LiveAssessmentResultQuesModel getItem(int id) {
        return items.get(id);
    }

    /**
     * As a static class it cannot reach the adapter's fields, so the listener is passed in and
     * kept on each holder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ListActionListener listActionListener;

        RelativeLayout rlRoot;
        CircleImageView ivQuesImage;
        ImageView ivQuesStat;
        public TextView tvSno;
        public TextView tvTitle;
        public TextView tvAnswer;

        MathJaxView mathJaxView;
        MathJaxView mathJaxViewAnswer;

        public ViewHolder(View itemView, ListActionListener listActionListener1) {
            super(itemView);
            this.listActionListener = listActionListener1;

            rlRoot = (RelativeLayout) itemView.findViewById(R.id.rl_live_assess_ques_root);
            ivQuesImage = (CircleImageView) itemView.findViewById(R.id.iv_live_assess_ques_pic);
            ivQuesStat = (ImageView) itemView.findViewById(R.id.iv_live_assess_ques_stat);
            tvSno = (TextView) itemView.findViewById(R.id.tv_live_assess_ques_sno);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_live_assess_ques_title);
            mathJaxView = itemView.findViewById(R.id.v_live_assess_ques_title);
            mathJaxViewAnswer = itemView.findViewById(R.id.v_live_assess_ques_ans);
            tvAnswer = (TextView) itemView.findViewById(R.id.tv_live_assess_ques_ans);

            ivQuesImage.setOnClickListener(this);
            rlRoot.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps are ignored while the holder has no adapter position, such as during removal,
            // so the listener never gets NO_POSITION.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            if (v == ivQuesImage) {
                if (listActionListener != null) listActionListener.imageClicked(getAdapterPosition());
            } else if (v == rlRoot) {
                if (listActionListener != null) listActionListener.rootClicked(getAdapterPosition());
            }

        }
    }

    public interface ListActionListener {
        void imageClicked(int pos);
        void rootClicked(int pos);
    }
}
