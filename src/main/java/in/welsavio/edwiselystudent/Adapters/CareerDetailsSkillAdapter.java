/*
 * Shows career skills as rows, each with the skill's name and an icon chosen in onBindViewHolder
 * from the skill's rank. The constructor's list is read by position and must be non-null, since
 * getItemCount calls size() on it.
 */
package in.welsavio.edwiselystudent.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.pojos.CareerDetailsSkillPojo;

import java.util.ArrayList;

public class CareerDetailsSkillAdapter extends RecyclerView.Adapter<CareerDetailsSkillAdapter.MyViewHolder> {
    Context context;
    ArrayList<CareerDetailsSkillPojo> careerDetailsSkillPojos;

    public CareerDetailsSkillAdapter(Context context, ArrayList<CareerDetailsSkillPojo> careerDetailsSkillPojos){
        this.context = context;
        this.careerDetailsSkillPojos = careerDetailsSkillPojos;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView attaches the item view itself.
        final View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.career_details_skills_item, viewGroup, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        // A null name passed to setText shows as empty text.
        holder.tvSkillName.setText(careerDetailsSkillPojos.get(position).getSkillName());

        // Only ranks 1, 2 and 3 set an icon. Any other rank gets the layout's placeholder back, so
        // a recycled holder never keeps the icon of the item it showed before.
        if (careerDetailsSkillPojos.get(position).getSkillRank()==1) {
            holder.ivIcon.setImageResource(R.drawable.ic_career_skill_1);
        }

        else if (careerDetailsSkillPojos.get(position).getSkillRank()==2) {
            holder.ivIcon.setImageResource(R.drawable.ic_career_skill_2);
        }

        else if (careerDetailsSkillPojos.get(position).getSkillRank()==3) {

            holder.ivIcon.setImageResource(R.drawable.ic_career_skill_3);
        }
        else {
            holder.ivIcon.setImageResource(R.drawable.placeholder_image);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    @Override
    public int getItemViewType(int position) {
        // Returns 0 for every row, so there is one view type.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return careerDetailsSkillPojos.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvSkillName;
        ImageView ivIcon;

        public MyViewHolder(View view) {
            super(view);

            tvSkillName = view.findViewById(R.id.tv_career_skill);
            ivIcon = view.findViewById(R.id.iv_skill_icon);
        }
    }

}
