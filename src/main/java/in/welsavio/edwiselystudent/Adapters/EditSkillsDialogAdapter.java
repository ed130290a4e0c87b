/*
 * Shows a list of skills, each row with a name, a rating bar and a delete icon, all backed by
 * SkillListEdit. When num is 1, binding presets each bar from the skill's stored level text. A
 * rating the user changes is written back into that list entry. The adapter then builds maps of
 * skill id to level and skill id to name over every skill and passes them to the
 * SkillInterface.Profile callback. Tapping delete reports the matching skill's id, name and level
 * through the same callback. Only the five-argument constructor supplies a list; with the
 * four-argument one SkillListEdit stays empty and no rows appear.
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
import in.welsavio.edwiselystudent.MockProfileData.SkillPojo;
import in.welsavio.edwiselystudent.R;

import java.util.ArrayList;
import java.util.HashMap;

public class EditSkillsDialogAdapter extends RecyclerView.Adapter<EditSkillsDialogAdapter.MyViewHolder> {

    private static final String TAG = EditSkillsDialogAdapter.class.getSimpleName();

    private ArrayList<Filter_Object> contactList;
    private ArrayList<String> contactListFiltered = new ArrayList<>();
    ArrayList<SkillPojo> SkillListEdit = new ArrayList<>();
    HashMap<String, String> map = new HashMap<>();
    private Context context;
    /**
     * Receives rating updates through ClickSelect and delete requests through DeleteSkill.
     */
    SkillInterface.Profile mAfterSelectingSkills;
    /**
     * Only the value 1 makes onBindViewHolder preset the rating bar from the stored skill level.
     */
    private int num;
    /**
     * Shared by every row's rating listener and reassigned inside each callback just before it is
     * used as a map key.
     */
    String skill_id;


    public EditSkillsDialogAdapter(Context context, ArrayList<String> contactListFiltered, SkillInterface.Profile mAfterSelectingSkills, int num) {
        this.mAfterSelectingSkills = mAfterSelectingSkills;
        this.context = context;
        this.contactListFiltered = contactListFiltered;
        this.num = num;

    }

    /**
     * The list is assigned by reference, so rating edits made by this adapter change the caller's
     * SkillPojo objects too.
     */
    public EditSkillsDialogAdapter(Context context, ArrayList<String> contactListFiltered, SkillInterface.Profile mAfterSelectingSkills, int num, ArrayList<SkillPojo> list) {
        this.mAfterSelectingSkills = mAfterSelectingSkills;
        this.context = context;
        this.contactListFiltered = contactListFiltered;
        this.num = num;
        SkillListEdit = list;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.skill_list_item, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        Log.d(TAG, "onBindViewHolder: " + position);

        // Captured by the listeners below; the later lookups find the skill by this name, ignoring
        // case, rather than by position.
        final String name = SkillListEdit.get(position).getSkill_name();
        holder.mTtvName.setText(name);

        holder.mDeleteImageView.setVisibility(View.VISIBLE);

        // Maps Learning to 1, Working to 2 and Advanced to 3. A level with any other text keeps
        // the loop searching later entries with the same name, and if none matches no rating is
        // set.
        if (num == 1) {
            for (int i = 0; i < SkillListEdit.size(); i++) {

                if (SkillListEdit.get(i).getSkill_name().equalsIgnoreCase(name)) {

                    String Switch = "";
                    Switch = SkillListEdit.get(i).getSkill_level();

                    if (Switch.equalsIgnoreCase("Learning")) {
                        holder.mRatingBar.setRating(1);
                        break;
                    } else if (Switch.equalsIgnoreCase("Working")) {
                        holder.mRatingBar.setRating(2);
                        break;
                    } else if (Switch.equalsIgnoreCase("Advanced")) {
                        holder.mRatingBar.setRating(3);
                        break;
                    }
                }
            }
        }


        // Setting a new listener on each bind replaces the one left on a reused holder.
        holder.mRatingBar.setOnRatingBarChangeListener(new SimpleRatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser) {
                // The cast truncates, so 2.7 becomes 2.
                int rate = (int) simpleRatingBar.getRating();

                HashMap<String, String> slct = new HashMap<>();
                HashMap<String, String> hash = new HashMap<>();

                // The maps are filled before this change is applied, so they hold each skill's
                // previous level. Duplicate skill ids collapse into one entry, and the last one
                // wins.
                for (int i = 0; i < SkillListEdit.size(); i++) {

                    String level = SkillListEdit.get(i).getSkill_level();
                    slct.put(SkillListEdit.get(i).getSkill_skill_id(), level);
                    hash.put(SkillListEdit.get(i).getSkill_skill_id(), SkillListEdit.get(i).getSkill_name());
                }

                // Only user changes update the data and notify the callback.
                if (fromUser) {

                    SkillListEdit.get(position).setSkill_rating(String.valueOf(rate));
                    SkillListEdit.get(position).setSkill_level(GetSkillLevel(rate));


                    // Uses the first entry whose name matches; its getSkill_skill_id becomes the
                    // key that overwrites the old level in slct.
                    for (int i = 0; i < SkillListEdit.size(); i++) {

                        if (SkillListEdit.get(i).getSkill_name().equalsIgnoreCase(name)) {
                            skill_id = SkillListEdit.get(i).getSkill_skill_id();
                            break;
                        }
                    }


                    slct.put(skill_id, GetSkillLevel(rate));
                    hash.put(skill_id, name);


                    // The third argument is the total skill count, not the number of rated skills.
                    mAfterSelectingSkills.ClickSelect(slct, hash, SkillListEdit.size());
                }
            }
        });

        holder.mDeleteImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The delete callback gets getSkill_id, while the rating maps are keyed by
                // getSkill_skill_id. The adapter does not remove the entry itself.
                String skillId = null;

                for (int i = 0; i < SkillListEdit.size(); i++) {

                    if (SkillListEdit.get(i).getSkill_name().equalsIgnoreCase(name)) {
                        skillId = SkillListEdit.get(i).getSkill_id();

                        mAfterSelectingSkills.DeleteSkill(skillId, SkillListEdit.get(i).getSkill_name(), SkillListEdit.get(i).getSkill_level());
                        break;
                    }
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
        return SkillListEdit.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mTtvName;
        ImageView mDeleteImageView;
        SimpleRatingBar mRatingBar;

        public MyViewHolder(View view) {
            super(view);
            mTtvName = (TextView) view.findViewById(R.id.tvNameSkill);
            mDeleteImageView = (ImageView) view.findViewById(R.id.mDeleteImageView);
            mRatingBar = (SimpleRatingBar) view.findViewById(R.id.mRatingBar);

        }
    }

    /**
     * Inverse of the level-to-rating mapping in onBindViewHolder. Any other rate, such as 0,
     * returns the four-letter text "null", not a null reference.
     */
    private String GetSkillLevel(int rate) {

        if (rate == 1) {
            return "Learning";

        } else if (rate == 2) {

            return "Working";

        } else if (rate == 3) {

            return "Advanced";

        } else {

            return "null";
        }
    }


}
