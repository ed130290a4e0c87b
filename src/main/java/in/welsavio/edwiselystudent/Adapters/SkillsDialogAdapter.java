/*
 * Shows a list of skill names, each with a star rating, and records the level the user picks for
 * each one. Names and ids arrive as two lists matched by index. A rating change looks up the
 * skill's id by its name and stores the level twice, under the id in one map and under the name in
 * another. It then passes both maps and the list size to the SkillInterface.Profile callback. The
 * name map also drives binding, so a rated row shows its stars again when it scrolls back into
 * view.
 */
package in.welsavio.edwiselystudent.Adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;

import in.welsavio.edwiselystudent.Interfaces.SkillInterface;
import in.welsavio.edwiselystudent.MockProfileData.Filter_Object;
import in.welsavio.edwiselystudent.R;

import java.util.ArrayList;
import java.util.HashMap;

public class SkillsDialogAdapter extends RecyclerView.Adapter<SkillsDialogAdapter.MyViewHolder> {
    private Context context;
    private ArrayList<String> contactListFiltered = new ArrayList<>();
    private ArrayList<String> contactListFiltered1 = new ArrayList<>();

    private ArrayList<Filter_Object> contactList;
    SkillInterface.Profile mAfterSelectingSkills;
    int RatingNum = 0;
    HashMap<String, String> map = new HashMap();
    HashMap<String, String> mapSkillName = new HashMap();
    private int num;


    String skill_id;

    public SkillsDialogAdapter(ArrayList<String> skills, SkillInterface.Profile mAfterSelectingSkills, int num) {
        this.mAfterSelectingSkills = mAfterSelectingSkills;
        this.context = context;
        this.contactListFiltered = skills;
        this.num = num;


    }

    /**
     * The ids list must match the names index for index, because a rating change reads the id at
     * the position where the name was found.
     */
    public SkillsDialogAdapter(ArrayList<String> skills, SkillInterface.Profile mAfterSelectingSkills, int num, ArrayList<String> skillsId) {
        this.mAfterSelectingSkills = mAfterSelectingSkills;
        this.context = context;
        this.contactListFiltered = skills;
        this.contactListFiltered1 = skillsId;
        this.num = num;


    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.skill_list_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final String skill_name = contactListFiltered.get(position);
        holder.mTtvName.setText(skill_name);
        String level = mapSkillName.get(skill_name);
        // Turns a stored level back into stars: Advanced shows 3, Working shows 2, any other
        // stored level shows 1, and an unrated skill shows 0.
        holder.mRatingBar.setRating(level == null ? 0 : "Advanced".equals(level) ? 3 : "Working".equals(level) ? 2 : 1);

        holder.mRatingBar.setOnRatingBarChangeListener(new SimpleRatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(SimpleRatingBar simpleRatingBar, float v, boolean b) {
                // Only changes the user made are recorded, so ratings set in code do not enter the
                // maps.
                if (b) {

                    // Fractional stars are truncated. For example, 2.5 becomes 2, which maps to
                    // Working.
                    RatingNum = (int) simpleRatingBar.getRating();

                    // Scans every name instead of using the bound position. If two names match
                    // ignoring case, the id of the last match is used.
                    for (int i = 0; i < contactListFiltered.size(); i++) {

                        if (contactListFiltered.get(i).equalsIgnoreCase(skill_name)) {

                            skill_id = contactListFiltered1.get(i);
                        }
                    }
                    map.put(skill_id, GetSkillLevel(RatingNum));

                    mapSkillName.put(skill_name, GetSkillLevel(RatingNum));
                    Log.d("SKILLLS111", "onRatingChanged: SkillsDilaogAdapter " + map.toString());
                    // Both maps belong to the adapter and keep an entry for every skill rated so
                    // far, so the callback receives all picks made up to now each time.
                    mAfterSelectingSkills.ClickSelect(map, mapSkillName, contactListFiltered.size());


                }
            }
        });


    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return contactListFiltered.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mTtvName;

        SimpleRatingBar mRatingBar;
        ImageView mDeleteImageView;


        public MyViewHolder(View view) {
            super(view);
            mTtvName = (TextView) view.findViewById(R.id.tvNameSkill);
            mDeleteImageView = (ImageView) view.findViewById(R.id.mDeleteImageView);
            mRatingBar = (SimpleRatingBar) view.findViewById(R.id.mRatingBar);


        }
    }

    // Maps a rating of 1..3 to a skill level; anything else counts as learning
    private String GetSkillLevel(int rating) {
        if (rating == 1)
            return "Learning";
        if (rating == 2)
            return "Working";
        if (rating == 3)
            return "Advanced";


        return "Learning";
    }


}
