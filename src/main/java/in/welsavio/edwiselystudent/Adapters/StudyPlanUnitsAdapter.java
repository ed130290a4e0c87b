/*
 * Shows a list of units as tappable labels and keeps one of them highlighted. The adapter holds
 * the caller's list and a selected index. A tap in a view holder stores the new index, hands that
 * unit to the UnitSelectionListner and rebinds every row. onBindViewHolder then styles the row at
 * the selected index differently from the rest. Replacing the list through refreshData moves the
 * highlight back to the first row.
 */
package in.welsavio.edwiselystudent.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.welsavio.edwiselystudent.Interfaces.UnitSelectionListner;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.pojos.subjecttreeResponse.IsParentOfItem;

import java.util.List;

public class StudyPlanUnitsAdapter extends RecyclerView.Adapter<StudyPlanUnitsAdapter.MenuSubmenuViewHolder> {

    private Context context;
    private UnitSelectionListner listner;
    private List<IsParentOfItem> mIsParentOfItems;
    /**
     * Index of the highlighted row. It starts at 0, so the first unit is highlighted until a tap
     * or a refresh changes it.
     */
    private int selPos;

    public StudyPlanUnitsAdapter(Context context,
                            List<IsParentOfItem> mIsParentOfItems,
                            UnitSelectionListner listner) {
        this.context = context;
        this.listner = listner;
        this.mIsParentOfItems = mIsParentOfItems;
    }

    public void refreshData(List<IsParentOfItem> mIsParentOfItems) {
        this.mIsParentOfItems = mIsParentOfItems;
        // The highlight returns to the first row of the new list, even when the old index would
        // still fit.
        selPos = 0;
        notifyDataSetChanged();

    }


    @NonNull
    @Override
    public MenuSubmenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MenuSubmenuViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_study_plan_unit, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MenuSubmenuViewHolder holder, final int position) {
        // Put the first two words of the unit name on separate lines; fall back to the full name
        String name = "";
        try {
            String[] array = mIsParentOfItems.get(position).getUnitName().split(" ");
            // Example: "Unit 1 Basics" shows "Unit" and "1" on two lines, and words after the
            // second are dropped. A one-word name such as "Algebra" makes array[1] throw, and the
            // catch below shows it unchanged.
            name = array[0] + "\n" + array[1];
        } catch (Exception e) {
            name = mIsParentOfItems.get(position).getUnitName();

        }
        holder.tvUnitName.setText(name);
        // The selected row gets black, bold, 18 sp text; the others get normal 14 sp text in
        // unit_color. setTextSize with a plain number uses scaled pixels.
        if (selPos == position) {
            holder.tvUnitName.setTextColor(context.getResources().getColor(R.color.black));
            holder.tvUnitName.setTypeface(holder.tvUnitName.getTypeface(), Typeface.BOLD);
            holder.tvUnitName.setTextSize(18);
        } else {
            // A non-bold face is derived from the current one, because a recycled row may still
            // carry the bold face from when it was selected.
            holder.tvUnitName.setTypeface(Typeface.create(holder.tvUnitName.getTypeface(), Typeface.NORMAL));

            holder.tvUnitName.setTextSize(14);

            holder.tvUnitName.setTextColor(context.getResources().getColor(R.color.unit_color));


        }

    }


    @Override
    public int getItemCount() {
        return mIsParentOfItems == null ? 0 : mIsParentOfItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView only reuses a holder for the same
        // index.
        return position;
    }

    public class MenuSubmenuViewHolder extends RecyclerView.ViewHolder {

        TextView tvUnitName;

        public MenuSubmenuViewHolder(View itemView) {
            super(itemView);
            tvUnitName = itemView.findViewById(R.id.tvUnitName);
            tvUnitName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = getAdapterPosition();
                    // A tap on a row that is being removed, or is not yet laid out, reports
                    // NO_POSITION and is ignored.
                    if (pos != RecyclerView.NO_POSITION) {
                        selPos = pos;
                        listner.onUnitSelected(mIsParentOfItems.get(selPos));
                        // Every row is rebound so the old highlight is cleared and the new one is
                        // drawn.
                        notifyDataSetChanged();
                    }

                }
            });
        }
    }
}
