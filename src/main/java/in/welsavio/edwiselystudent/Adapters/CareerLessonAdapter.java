/*
 * Shows a chapter's lessons as RecyclerView rows built from career_chapter_lesson_item. For each
 * position, onBindViewHolder sets the lesson name, a background gradient that cycles through four
 * colours, an icon picked by lesson type and a hat flag. It also builds a row of star images whose
 * count equals getStars(). The Context given to the constructor is used to create those star
 * ImageViews at bind time. Inflation itself uses the parent's context.
 */
package in.welsavio.edwiselystudent.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.pojos.CareerLessonsItem;

import java.util.List;

public class CareerLessonAdapter extends RecyclerView.Adapter<CareerLessonAdapter.MyViewHolder> {

    /**
     * Used to construct each star ImageView, so it must stay usable for as long as the adapter
     * binds rows.
     */
    Context context;
    /**
     * Kept by reference; item count and binding read the caller's list directly.
     */
    List<CareerLessonsItem> lessonsItems;

    public CareerLessonAdapter(Context context, List<CareerLessonsItem> lessonsItems) {
        this.context = context;
        this.lessonsItems = lessonsItems;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.career_chapter_lesson_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        holder.tvLessonName.setText(lessonsItems.get(position).getName());

        //set lesson background color
        int remainder = position % 4;
        // Same four-step cycle as the other career lists: position 6 gives remainder 2 and the
        // blue gradient.
        if (remainder == 0) {
            holder.rlLessonRoot.setBackgroundResource(R.drawable.ic_career_gradient_red);
        } else if (remainder == 1) {
            holder.rlLessonRoot.setBackgroundResource(R.drawable.ic_career_gradient_orange);
        } else if (remainder == 2) {
            holder.rlLessonRoot.setBackgroundResource(R.drawable.ic_career_gradient_blue);
        } else if (remainder == 3) {
            holder.rlLessonRoot.setBackgroundResource(R.drawable.ic_career_gradient_green);
        }

        // getType() must be non-null. The comparison ignores case, and an unmatched type gets the
        // layout's placeholder back.
        if (lessonsItems.get(position).getType().equalsIgnoreCase("read")) {
            holder.ivIcon.setImageResource(R.drawable.ic_career_les_read);
        } else if (lessonsItems.get(position).getType().equalsIgnoreCase("video")) {
            holder.ivIcon.setImageResource(R.drawable.ic_career_les_video);
        } else if (lessonsItems.get(position).getType().equalsIgnoreCase("index")) {
            holder.ivIcon.setImageResource(R.drawable.ic_career_les_index);
        } else if (lessonsItems.get(position).getType().equalsIgnoreCase("quiz")) {
            holder.ivIcon.setImageResource(R.drawable.ic_career_les_quiz);
        } else if (lessonsItems.get(position).getType().equalsIgnoreCase("exam")) {
            holder.ivIcon.setImageResource(R.drawable.ic_career_les_exam);
        } else {
            holder.ivIcon.setImageResource(R.drawable.placeholder_image);
        }

        // INVISIBLE keeps the hat's space, so lesson names line up whether or not the hat shows.
        if (lessonsItems.get(position).isShowHat()) {
            holder.ivHat.setVisibility(View.VISIBLE);
        } else {
            holder.ivHat.setVisibility(View.INVISIBLE);
        }

        // Stars are rebuilt on every bind. Old children are removed first; without that, a
        // recycled row that had 2 stars and is rebound to a 3-star lesson would show 5. A count of
        // zero or less only hides the container, so any old stars stay attached but cannot be
        // seen.
        if (lessonsItems.get(position).getStars() > 0) {
            holder.llStar.removeAllViews();
            holder.llStar.setVisibility(View.VISIBLE);
            // Adds one image per star, so a lesson with 3 stars gets 3 ImageViews.
            for (int i = 0; i < lessonsItems.get(position).getStars(); i++) {
                ImageView imageView = new ImageView(context);
                imageView.setImageResource(R.drawable.ic_career_star);
                // setPadding takes pixels, not dp. The larger right padding leaves a gap between
                // neighbouring stars.
                imageView.setPadding(5, 5, 10, 5);
                // Tints the star white whatever colour the drawable itself has.
                imageView.setColorFilter(Color.WHITE);
                holder.llStar.addView(imageView);
            }
        } else {
            holder.llStar.setVisibility(View.INVISIBLE);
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
        // Default view type: every lesson row uses the same layout.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return lessonsItems.size();
    }

    /**
     * Caches the lesson row's views. All five IDs must exist in career_chapter_lesson_item, or the
     * fields are null and binding throws.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvLessonName;
        ImageView ivIcon, ivHat;
        RelativeLayout rlLessonRoot;
        LinearLayout llStar;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            rlLessonRoot = itemView.findViewById(R.id.rl_lesson_details);
            llStar = itemView.findViewById(R.id.ll_lesson_star);
            tvLessonName = itemView.findViewById(R.id.tv_lesson_name);
            ivIcon = itemView.findViewById(R.id.iv_lesson_type);
            ivHat = itemView.findViewById(R.id.iv_lesson_hat);
        }
    }
}
