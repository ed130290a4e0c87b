/*
 * Shows units as a list of tappable names with one highlighted as the current unit. The adapter
 * keeps the caller's list and a selected index. A tap in the view holder updates the index, passes
 * that unit to the UnitSelectionListner and rebinds every row. Binding then styles the row at the
 * selected index apart from the others. refreshData swaps the list and moves the highlight back to
 * the first row.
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

public class UnitsAdapterHme extends RecyclerView.Adapter<UnitsAdapterHme.MenuSubmenuViewHolder> {

    private Context context;
    private UnitSelectionListner listner;
    private List<IsParentOfItem> mIsParentOfItems;
    /**
     * Index of the highlighted row. It starts at 0, so the first unit is highlighted until a tap
     * or a refresh.
     */
    private int selPos;

    public UnitsAdapterHme(Context context,
                        List<IsParentOfItem> mIsParentOfItems,
                        UnitSelectionListner listner) {
        this.context = context;
        this.listner = listner;
        this.mIsParentOfItems = mIsParentOfItems;
    }

    public void refreshData(List<IsParentOfItem> mIsParentOfItems) {
        this.mIsParentOfItems = mIsParentOfItems;
        // The highlight goes back to the first row of the new list, whatever was selected before.
        selPos = 0;
        notifyDataSetChanged();

    }


    @NonNull
    @Override
    public MenuSubmenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MenuSubmenuViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_unit_cell, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MenuSubmenuViewHolder holder, final int position) {
        // The full unit name is shown on one label, without splitting it into words.
        holder.tvUnitName.setText(mIsParentOfItems.get(position).getUnitName());
        // The selected row gets sel_unit_color, bold, 16 sp text. Every other row gets normal 14
        // sp text in unit_color. Sizes are scaled pixels.
        if (selPos == position) {
            holder.tvUnitName.setTextColor(context.getResources().getColor(R.color.sel_unit_color));
            holder.tvUnitName.setTypeface(holder.tvUnitName.getTypeface(), Typeface.BOLD);
            holder.tvUnitName.setTextSize(16);
        } else {
            // The non-bold face is derived from the current typeface, since a recycled row may
            // still hold the bold face it had when selected.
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
        // Each position has its own view type, so a holder is only reused for the same index.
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
                    // Taps without an adapter position, such as during removal, are ignored.
                    if (pos != RecyclerView.NO_POSITION) {
                        selPos = pos;
                       listner.onUnitSelected(mIsParentOfItems.get(selPos));
                        // The whole list is rebound, clearing the previous highlight and drawing
                        // the new one.
                        notifyDataSetChanged();
                    }

                }
            });
        }
    }
}
