/*
 * Shows a list of SkillsItem entries in a RecyclerView, one lang_skill_listitem1 row per item,
 * with the row count taken from the list size. A bound row gets the item's name and level text and
 * has its icon hidden only when the adapter was built with type 1. For other type values, binding
 * leaves the row's text as the layout set it.
 */
package in.welsavio.edwiselystudent.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.welsavio.edwiselystudent.MockProfileData.LanguagesItem;
import in.welsavio.edwiselystudent.MockProfileData.SkillsItem;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Utils.Common_SharedPreferences;

import java.util.List;

public class SkillListAdapter extends RecyclerView.Adapter<SkillListAdapter.LanguagesViewHolder> {

    private Context context;


    private List<SkillsItem> listData;
    private Lan_SkillAdapterListener listener;


    ImageView mDeleteLang;
    RatingBar mRateReading, mRateWriting, mRateListening, mRateSpeaking;
    TextView mCancel, mSubmit, mTextViewTitle;
    int RateReading = 0;
    int RateWriting = 0;
    int RateListening = 0;
    int RateSpeaking = 0;
    String Level;
    String language_id;

    private Common_SharedPreferences share;
    private int type;

    /**
     * The list, type and listener are stored as given. The list is read when rows are bound and
     * counted, so it must not be null. Common_SharedPreferences is initialised with the same
     * context every time an adapter is constructed.
     */
    public SkillListAdapter(Context context, List<SkillsItem> listData, int type, Lan_SkillAdapterListener listener) {
        this.context = context;
        this.listData = listData;
        this.listener = listener;
        this.type = type;
        Common_SharedPreferences.init(context);

    }

    @Override
    public LanguagesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.lang_skill_listitem1, parent, false);
        return new LanguagesViewHolder(view);

    }

    @Override
    public void onBindViewHolder(LanguagesViewHolder holder, final int position) {

        final SkillsItem skillsItem = listData.get(position);
        if (type == 1) {

            holder.img_icon.setVisibility(View.GONE);
            holder.tv_name1.setText(skillsItem.getName());
            holder.tv_level1.setText(skillsItem.getLevel());

        }

        holder.img_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    /**
     * Finds the name, level and icon views once per inflated row, so binding does not search the
     * view tree again.
     */
    class LanguagesViewHolder extends RecyclerView.ViewHolder {


        TextView tv_name1, tv_level1;
        ImageView img_icon;

        LanguagesViewHolder(View itemView) {
            super(itemView);
            tv_name1 = (TextView) itemView.findViewById(R.id.tv_name);
            tv_level1 = (TextView) itemView.findViewById(R.id.tv_level);
            img_icon = (ImageView) itemView.findViewById(R.id.img_icon);

        }
    }


    /**
     * Reports a deletion with the row position and a LanguagesItem, not a SkillsItem.
     */
    public interface Lan_SkillAdapterListener {
        void Lang_skill_deleted(int position, LanguagesItem languagesItem);
    }


    /**
     * Sorts a score into a level by upper bounds: 8 or less gives Basic, 9 to 15 gives
     * Intermediate, and above 15 gives Fluent. For example, 12 gives Intermediate. The three tests
     * cover every int, so the final return is not reached.
     */
    private String GetLevel(int rateListening) {
        if (rateListening <= 8)
            return "Basic";
        if (rateListening > 8 && rateListening <= 15)
            return "Intermediate";
        if (rateListening > 15)
            return "Fluent";
        return "empty";
    }


}
