/*
 * Lists Filter_Object choices in a RecyclerView that a text query can narrow, and shows an
 * indicator on chosen rows. Tapping an unchosen row flags the object itself as selected, redraws
 * the list and reports its name and id to the SkillInterface.Skill callback. Filtering always
 * scans contactList, while the item count and binding always read contactListFiltered. Each filter
 * result is swapped in as the displayed list. Selection is stored on the shared objects, so it
 * persists when the query changes.
 */
package in.welsavio.edwiselystudent.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.welsavio.edwiselystudent.Interfaces.SkillInterface;
import in.welsavio.edwiselystudent.MockProfileData.Filter_Object;
import in.welsavio.edwiselystudent.R;

import java.util.ArrayList;

public class SkillsAdapter extends RecyclerView.Adapter<SkillsAdapter.MyViewHolder> implements Filterable {

    private Context context;
    private ArrayList<Filter_Object> contactList;
    private ArrayList<Filter_Object> contactListFiltered;
    SkillInterface.Skill skillInterface;
    ArrayList<String> selected_skills = new ArrayList<>();

    /**
     * The displayed list starts as the same list object as the full one, so the whole list shows
     * until a filter result replaces it.
     */
    public SkillsAdapter(Context context, ArrayList<Filter_Object> contactList, SkillInterface.Skill skillInterface) {
        this.skillInterface = skillInterface;
        this.context = context;
        this.contactList = contactList;
        this.contactListFiltered = contactList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.filter_list_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final Filter_Object mService_Object = contactListFiltered.get(position);
        holder.mTtvName.setText(mService_Object.mName);
        // The indicator is hidden with INVISIBLE rather than GONE, so it keeps its space whether
        // the row is chosen or not.
        if (mService_Object.mIsSelected) {
            holder.mTvSelected.setVisibility(View.VISIBLE);

        } else {
            holder.mTvSelected.setVisibility(View.INVISIBLE);
        }
        selected_skills.clear();
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection here only goes one way: a tap on an already chosen row does nothing.
                // The callback fires only on the change from unselected to selected.
                if (!mService_Object.mIsSelected) {
                    mService_Object.mIsSelected = true;
                    notifyDataSetChanged();
                    skillInterface.addSkills(mService_Object.mName, mService_Object.id);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return contactListFiltered.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                ArrayList<Filter_Object> resultList;
                // An empty query restores the full list itself. Otherwise a row is kept when its
                // name contains the query, ignoring case. For example, "jav" keeps both "Java" and
                // "JavaScript".
                if (charString.isEmpty()) {
                    resultList = contactList;
                } else {
                    ArrayList<Filter_Object> filteredList = new ArrayList<>();
                    for (Filter_Object row : contactList) {
                        if (row.mName.toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }
                    resultList = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = resultList;
                return filterResults;
            }


            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Filter publishes its results on the main thread. Replacing the displayed list
                // and calling notifyDataSetChanged redraws every row from the new subset.
                contactListFiltered = (ArrayList<Filter_Object>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mTtvName, mTvSelected;

        public MyViewHolder(View view) {
            super(view);
            mTtvName = (TextView) view.findViewById(R.id.tvName);
            mTvSelected = (TextView) view.findViewById(R.id.tvSelected);
        }
    }

    /**
     * Uses the same thresholds as the skill list: up to 8 is Basic, 9 to 15 is Intermediate, and
     * above 15 is Fluent. For example, 16 gives Fluent.
     */
    private String GetLevel(int Exp) {
        if (Exp <= 8)
            return "Basic";
        if (Exp > 8 && Exp <= 15)
            return "Intermediate";
        if (Exp > 15)
            return "Fluent";
        return "empty";
    }

}
