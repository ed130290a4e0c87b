/*
 * Lists career skills in RecyclerView rows and opens a detail dialog when a row's details area is
 * tapped. onBindViewHolder fills the name and the subject counts, shows or hides a lock overlay,
 * and colours three level bars. Its click listener passes the skill at the bound position to
 * showSkillsDetailPopup. That method builds a new Dialog, repeats the level-bar rule, and lists
 * the skill's subjects through CareerSubjectAdapter. The Context given to the constructor creates
 * that Dialog, so it must be one that can show windows, such as an Activity.
 */
package in.welsavio.edwiselystudent.Adapters;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.pojos.CareerSkillsPojo;

import java.util.ArrayList;
import java.util.List;

public class CareerSkillsAdapter extends RecyclerView.Adapter<CareerSkillsAdapter.MyViewHolder> {

    /**
     * Kept by reference; count, binding and the popup all read the caller's list.
     */
    List<CareerSkillsPojo> skillItems;
    /**
     * Used to create the Dialog, its LinearLayoutManager and the nested CareerSubjectAdapter.
     */
    Context context;

    public CareerSkillsAdapter(Context context, List<CareerSkillsPojo> skillItems) {
        this.context = context;
        this.skillItems = skillItems;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.career_skills_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        holder.tvSkillName.setText(skillItems.get(position).getSkillName());
        // Appending "" turns the number into text, so setText(CharSequence) is called. A bare int
        // would be treated as a string resource ID.
        holder.tvTotalSubjects.setText(skillItems.get(position).getTotalSubjects()+"");
        holder.tvReadSubjects.setText(skillItems.get(position).getReadSubjects()+"");

        if (skillItems.get(position).isLock()) {
            holder.llSkillLock.setVisibility(View.VISIBLE);
            holder.tvReadSubjects.setText("Unlocks in\nSemester "+skillItems.get(position).getUnlockSem());
        } else {
            // GONE takes the overlay out of the layout entirely, unlike INVISIBLE.
            holder.llSkillLock.setVisibility(View.GONE);
        }

        //Set Default Light Color
        holder.tvSkillLevel1.setBackgroundResource(R.drawable.ic_career_skill_gradient_0);
        holder.tvSkillLevel2.setBackgroundResource(R.drawable.ic_career_skill_gradient_0);
        holder.tvSkillLevel3.setBackgroundResource(R.drawable.ic_career_skill_gradient_0);

        // Bars light up cumulatively. Level 1 lights bar 1, level 2 lights bars 1 and 2, and level
        // 3 lights all three. Level 0, or any other value, leaves all three at the light default
        // set just above. That reset keeps a recycled row from keeping a higher level's colours.
        if (skillItems.get(position).getSkillLevel() == 1) {
            holder.tvSkillLevel1.setBackgroundResource(R.drawable.ic_career_skill_gradient_1);
        } else if (skillItems.get(position).getSkillLevel() == 2){
            holder.tvSkillLevel1.setBackgroundResource(R.drawable.ic_career_skill_gradient_1);
            holder.tvSkillLevel2.setBackgroundResource(R.drawable.ic_career_skill_gradient_2);
        }

        // A separate if, but a level cannot equal both 3 and 1 or 2, so the result matches an
        // else-if chain.
        if (skillItems.get(position).getSkillLevel() == 3) {
            holder.tvSkillLevel1.setBackgroundResource(R.drawable.ic_career_skill_gradient_1);
            holder.tvSkillLevel2.setBackgroundResource(R.drawable.ic_career_skill_gradient_2);
            holder.tvSkillLevel3.setBackgroundResource(R.drawable.ic_career_skill_gradient_3);
        }

        //Item onClick
        holder.llSkillDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when this row was bound and hands the whole skill
                // object to the popup.
                showSkillsDetailPopup(skillItems.get(position));
            }
        });

        //Item Unlock
        holder.llSkillLock.setOnClickListener(new View.OnClickListener() {
            // A registered listener makes the overlay clickable, so taps on a locked skill are
            // consumed here and never reach the details area underneath.
            @Override
            public void onClick(View v) {
                // Do nothing
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return skillItems.size();
    }

    /**
     * Caches the skill row's views. Every ID must exist in career_skills_item, or binding throws
     * on a null field.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout llSkillDetails, llSkillLock;
        TextView tvSkillName, tvTotalSubjects, tvReadSubjects, tvUnlockSem;
        TextView tvSkillLevel1, tvSkillLevel2, tvSkillLevel3;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            llSkillDetails = itemView.findViewById(R.id.ll_skills_item);
            llSkillLock = itemView.findViewById(R.id.ll_skills_item_unlock);

            tvSkillName = itemView.findViewById(R.id.tv_skills_item_name);
            tvTotalSubjects = itemView.findViewById(R.id.tv_skills_item_total);
            tvReadSubjects = itemView.findViewById(R.id.tv_skills_item_read);
            tvUnlockSem = itemView.findViewById(R.id.tv_skills_item_unlock);

            tvSkillLevel1 = itemView.findViewById(R.id.tv_skills_item_1);
            tvSkillLevel2 = itemView.findViewById(R.id.tv_skills_item_2);
            tvSkillLevel3 = itemView.findViewById(R.id.tv_skills_item_3);
        }
    }

    /**
     * Show popup for details of Skills
     *
     * @param pojo skill to show
     */
    private void showSkillsDetailPopup(CareerSkillsPojo pojo) {

        // Each tap builds a new Dialog; nothing keeps it after it is dismissed.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.career_skills_detail);
        // The window size is set after setContentView so the dialog spans the full width and wraps
        // its height. The transparent background lets the layout's own background show instead of
        // the default dialog frame.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View ivSkillsClose = dialog.findViewById(R.id.iv_skills_detail_close);
        // This icon is the only way to close the dialog, because cancelling is turned off further
        // down.
        ivSkillsClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        TextView tvSkillName = dialog.findViewById(R.id.tv_skills_detail_name);
        TextView tvSkillName1 = dialog.findViewById(R.id.tv_skills_detail_name1);
        TextView tvReadSubjects = dialog.findViewById(R.id.tv_skills_detail_read);
        TextView tvTotalSubjects = dialog.findViewById(R.id.tv_skills_detail_total);

        TextView tvSkillLevel1 = dialog.findViewById(R.id.tv_skills_detail_1);
        TextView tvSkillLevel2 = dialog.findViewById(R.id.tv_skills_detail_2);
        TextView tvSkillLevel3 = dialog.findViewById(R.id.tv_skills_detail_3);

        RecyclerView rvSubjects = dialog.findViewById(R.id.rv_skills_detail);

        tvSkillName.setText(pojo.getSkillName());
        tvSkillName1.setText(pojo.getSkillName());
        tvReadSubjects.setText(pojo.getReadSubjects()+"");
        tvTotalSubjects.setText(pojo.getTotalSubjects()+"");

        //Set Default Light Color
        tvSkillLevel1.setBackgroundResource(R.drawable.ic_career_skill_gradient_0);
        tvSkillLevel2.setBackgroundResource(R.drawable.ic_career_skill_gradient_0);
        tvSkillLevel3.setBackgroundResource(R.drawable.ic_career_skill_gradient_0);

        // Same cumulative rule as the rows: level 2 lights bars 1 and 2, and levels outside 1 to 3
        // leave every bar light.
        if (pojo.getSkillLevel() == 1) {
            tvSkillLevel1.setBackgroundResource(R.drawable.ic_career_skill_gradient_1);
        } else if (pojo.getSkillLevel() == 2){
            tvSkillLevel1.setBackgroundResource(R.drawable.ic_career_skill_gradient_1);
            tvSkillLevel2.setBackgroundResource(R.drawable.ic_career_skill_gradient_2);
        }

        if (pojo.getSkillLevel() == 3) {
            tvSkillLevel1.setBackgroundResource(R.drawable.ic_career_skill_gradient_1);
            tvSkillLevel2.setBackgroundResource(R.drawable.ic_career_skill_gradient_2);
            tvSkillLevel3.setBackgroundResource(R.drawable.ic_career_skill_gradient_3);
        }

        //SetupList
        rvSubjects.setLayoutManager(new LinearLayoutManager(context));
        // The raw cast requires getSubjects() to return an ArrayList at runtime; any other List
        // type throws ClassCastException here.
        CareerSubjectAdapter adapter = new CareerSubjectAdapter(context, (ArrayList) pojo.getSubjects());
        rvSubjects.setAdapter(adapter);

        // Together with the next line, this makes the dialog ignore the back button and taps
        // outside it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
