/*
 * Shows a row of numbered cells, one for each entry in a string list, and highlights one of them
 * as selected. Each cell's label is its position, not the string itself. The selected index is
 * kept in selPos. It is set from outside through refreshData and from a tap inside the view
 * holder, and either path redraws every cell so the old highlight clears. Taps also report the new
 * index to the UnitSelectionListner.
 */
package in.welsavio.edwiselystudent.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.welsavio.edwiselystudent.Interfaces.UnitSelectionListner;
import in.welsavio.edwiselystudent.R;

import java.util.ArrayList;

public class HighlightQuesAdapter extends RecyclerView.Adapter<HighlightQuesAdapter.MenuSubmenuViewHolder> {

    private Context context;
    /**
     * Only its size is used; the contents of the strings never reach the screen.
     */
    private ArrayList<String> mIsParentOfItems;
    private UnitSelectionListner listner;
    /**
     * Index of the highlighted cell; it starts at 0, so the first cell is selected until
     * refreshData or a tap changes it.
     */
    private int selPos = 0;

    public HighlightQuesAdapter(Context context, ArrayList<String> decksItems, UnitSelectionListner listner) {
        this.context = context;
        this.mIsParentOfItems = decksItems;
        this.listner = listner;
    }

    public void refreshData(int pos, ArrayList<String> decksItems) {
        this.mIsParentOfItems = decksItems;
        selPos=pos;
        notifyDataSetChanged();
    }

    @Override
    public MenuSubmenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MenuSubmenuViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_unit_cell, parent, false));
    }

    @Override
    public void onBindViewHolder(MenuSubmenuViewHolder vSubHolder, int position) {

        Log.d("POMNJKLIU", "onBindViewHolder: " + position) ;
        // Labels are zero-based, so the first cell shows "0".
        vSubHolder.tvUnitName.setText(String.valueOf(position));

        // The selected cell becomes bold, 16sp and sel_unit_color; every other cell is 14sp in
        // unit_color.
        if (selPos == position) {
            vSubHolder.tvUnitName.setTextColor(context.getResources().getColor(R.color.sel_unit_color));

            vSubHolder.tvUnitName.setTypeface(vSubHolder.tvUnitName.getTypeface(), Typeface.BOLD);
            vSubHolder.tvUnitName.setTextSize(16);

        } else {

            // Typeface.create with NORMAL strips the bold set by the selected branch; this is
            // needed because a holder keeps its old styling after selPos moves away from it.
            vSubHolder.tvUnitName.setTypeface(Typeface.create(vSubHolder.tvUnitName.getTypeface(), Typeface.NORMAL));
            vSubHolder.tvUnitName.setTextSize(14);
            vSubHolder.tvUnitName.setTextColor(context.getResources().getColor(R.color.unit_color));
        }
    }

    @Override
    public int getItemCount() {

        if (mIsParentOfItems == null) {
            return 0;
        } else {
            return mIsParentOfItems.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so holders are recycled only for the same index.
        return position;
    }

    public class MenuSubmenuViewHolder extends RecyclerView.ViewHolder {
        TextView tvUnitName;

        public MenuSubmenuViewHolder(View view) {
            super(view);
            tvUnitName = (TextView) view.findViewById(R.id.tvUnitName);
            tvUnitName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // -1 is RecyclerView.NO_POSITION, which is returned while the row is pending
                    // removal or layout, and such taps are ignored.
                    int data = getAdapterPosition();
                    if (data != -1) {
                        selPos = data;
                        listner.onDeckSelected(selPos);
                        // The full redraw is what clears the bold and the color from the
                        // previously selected cell.
                        notifyDataSetChanged();
                    }
                }
            });
        }

    }
}
