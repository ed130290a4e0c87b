/*
 * Lists filter options by name and marks the chosen ones. Rows are built from the Filter_Object
 * list given to the four-argument constructor. Each row shows its mName, and the marker view
 * appears only when mIsSelected is set. A tap only reports the row index to the
 * CategorySelectionListner. The adapter never changes mIsSelected itself, so the selection shown
 * comes from whoever owns those objects.
 */
package in.welsavio.edwiselystudent.Adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.welsavio.edwiselystudent.Interfaces.CategorySelectionListner;
import in.welsavio.edwiselystudent.MockProfileData.Filter_Object;
import in.welsavio.edwiselystudent.R;

import java.util.List;

public class SubjectsListAdapter extends RecyclerView.Adapter<SubjectsListAdapter.MenuSubmenuViewHolder> {

    /**
     * Stored by both constructors but never read when binding; the rows come from lsData.
     */
    private List<String> objects;
    private CategorySelectionListner listner;
    private Context context;
    private int Selectedpos;
    private List<Filter_Object> lsData;


    /**
     * This constructor leaves lsData null, so getItemCount reports no rows.
     */
    public SubjectsListAdapter(Context context, CategorySelectionListner listner, List<String> optionsList) {
        this.context = context;
        this.objects = optionsList;
        this.listner = listner;
    }


    public SubjectsListAdapter(Context context, CategorySelectionListner listner, List<String> optionsList,List<Filter_Object>lsFilterObjects) {
        this.context = context;
        this.objects = optionsList;
        this.listner = listner;
        this.Selectedpos = Selectedpos;
        lsData = lsFilterObjects;
    }


    @NonNull
    @Override
    public MenuSubmenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MenuSubmenuViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_subjects_item, parent, false));

    }

    @Override
    public void onBindViewHolder(@NonNull MenuSubmenuViewHolder holder, int position) {


        // Each row reads the shared Filter_Object at its index, so a change to mIsSelected shows
        // only after the owner notifies the adapter.
        Filter_Object filter_object = lsData.get(position);
        Log.d("POKLIJH", "onBindViewHolder: " + position);
        if (filter_object.mIsSelected) {
            holder.textClose.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE, unlike GONE, keeps the marker's space, so names line up whether or not a
            // row is selected.
            holder.textClose.setVisibility(View.INVISIBLE);
        }

        holder.textname.setText(filter_object.mName);
    }


    @Override
    public int getItemCount() {
        return lsData == null ? 0 : lsData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position has its own view type, so a holder is only reused for the same index.
        return position;
    }

    public class MenuSubmenuViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout llLayout;
        TextView textname, textClose;

        public MenuSubmenuViewHolder(View itemView) {
            super(itemView);
            llLayout = itemView.findViewById(R.id.relative);
            textname = itemView.findViewById(R.id.tvName);
            textClose = itemView.findViewById(R.id.tvSelected);
            llLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The call is skipped when no listener was given. The second argument is
                    // always -1 from this adapter.
                    if (listner != null)
                        listner.onCategorySelected(getAdapterPosition(), -1);

                }
            });
        }
    }
}
