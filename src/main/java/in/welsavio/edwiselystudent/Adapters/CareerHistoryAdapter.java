/*
 * Renders a vertical timeline of career-history entries in a RecyclerView, with one
 * career_history_item row for each element of the list given to the constructor. MyViewHolder
 * looks up the row's views once. onBindViewHolder then fills them from the entry at that position:
 * three text fields, a hat background that cycles through four colours by position, an icon chosen
 * by the entry's type, a path marker and a connector line. Every visual choice is set in both
 * branches, so a recycled row never keeps the state of the item it showed before.
 */
package in.welsavio.edwiselystudent.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.pojos.CareerHistoryPojo;

import java.util.List;

public class CareerHistoryAdapter extends RecyclerView.Adapter<CareerHistoryAdapter.MyViewHolder> {

    /**
     * Kept by reference, not copied. The item count and every bind read it directly, so changes to
     * the caller's list appear only when the RecyclerView rebinds its rows.
     */
    List<CareerHistoryPojo> historyItems;
    Context context;

    public CareerHistoryAdapter(Context context, List<CareerHistoryPojo> historyItems) {
        this.context = context;
        this.historyItems = historyItems;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.career_history_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        holder.tvTitle.setText(historyItems.get(position).getTitle());
        holder.tvSubTitle.setText(historyItems.get(position).getSubTitle());
        holder.tvDate.setText(historyItems.get(position).getDate());

        // The last row hides its connector line so the timeline stops at the final entry. With
        // five items, only position 4 hides it. INVISIBLE rather than GONE keeps the space the
        // line takes up.
        if (position == historyItems.size() - 1) {
            holder.viewLine.setVisibility(View.INVISIBLE);
        } else {
            // Needed because holders are recycled: a holder that last showed the final row would
            // otherwise keep its line hidden.
            holder.viewLine.setVisibility(View.VISIBLE);
        }

        //set hat oval color
        int remainder = position % 4;
        // Colours repeat every four rows. Position 5 gives remainder 1 and the orange oval, and
        // position 8 gives remainder 0 and the red one.
        if (remainder == 0) {
            holder.ivHat.setBackgroundResource(R.drawable.ic_career_gradient_red_oval);
        } else if (remainder == 1) {
            holder.ivHat.setBackgroundResource(R.drawable.ic_career_gradient_orange_oval);
        } else if (remainder == 2) {
            holder.ivHat.setBackgroundResource(R.drawable.ic_career_gradient_blue_oval);
        } else if (remainder == 3) {
            holder.ivHat.setBackgroundResource(R.drawable.ic_career_gradient_green_oval);
        }

        // getType() must be non-null because equalsIgnoreCase is called on it. Matching ignores
        // case, so "Video" and "VIDEO" both pick the video icon. Any other type gets the layout's
        // placeholder back.
        if (historyItems.get(position).getType().equalsIgnoreCase("read")) {
            holder.ivTypeIcon.setImageResource(R.drawable.ic_career_les_read);
        } else if (historyItems.get(position).getType().equalsIgnoreCase("video")) {
            holder.ivTypeIcon.setImageResource(R.drawable.ic_career_les_video);
        } else if (historyItems.get(position).getType().equalsIgnoreCase("index")) {
            holder.ivTypeIcon.setImageResource(R.drawable.ic_career_les_index_1);
        } else if (historyItems.get(position).getType().equalsIgnoreCase("quiz")) {
            holder.ivTypeIcon.setImageResource(R.drawable.ic_career_les_quiz);
        } else if (historyItems.get(position).getType().equalsIgnoreCase("exam")) {
            holder.ivTypeIcon.setImageResource(R.drawable.ic_career_les_exam);
        } else {
            holder.ivTypeIcon.setImageResource(R.drawable.placeholder_image);
        }

        // INVISIBLE keeps the marker's space, so rows with and without a path stay aligned.
        if (historyItems.get(position).isShowPath()) {
            holder.ivPath.setVisibility(View.VISIBLE);
        } else {
            holder.ivPath.setVisibility(View.INVISIBLE);
        }

        //Item onClick
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the default view type, so every row uses the single layout inflated in
        // onCreateViewHolder.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return historyItems.size();
    }

    /**
     * Caches the row's views so each bind does not search the hierarchy again. Every ID must exist
     * in career_history_item, because findViewById returns null for a missing ID and binding would
     * then throw.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle, tvSubTitle, tvDate;
        ImageView ivTypeIcon, ivHat, ivPath;
        View viewLine;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            tvTitle = itemView.findViewById(R.id.tv_his_lesson_title);
            tvSubTitle = itemView.findViewById(R.id.tv_his_lesson_sub_title);
            tvDate = itemView.findViewById(R.id.tv_his_lesson_date);

            ivTypeIcon = itemView.findViewById(R.id.iv_his_lesson_type);
            ivHat = itemView.findViewById(R.id.iv_his_lesson_hat);
            ivPath = itemView.findViewById(R.id.iv_his_lesson_path_circle);
            viewLine = itemView.findViewById(R.id.view_dot_line);
        }
    }
}
