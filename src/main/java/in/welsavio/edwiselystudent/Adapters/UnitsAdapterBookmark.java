/*
 * Lists bookmarked items by title. A tap on the title opens an item, and a tap on the icon reports
 * an unbookmark. Both taps go to the onItemClick interface with the PojoBookmark and its position.
 * The unbookmark callback also carries the value 2 and the type string given to the constructor.
 * After either callback returns, every row is rebound, so changes the caller made to the shared
 * list appear. Titles of items whose type is 3 or 5 are limited to one line.
 */
package in.welsavio.edwiselystudent.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.pojos.bookmark.PojoBookmark;

import java.util.List;

public class UnitsAdapterBookmark extends RecyclerView.Adapter<UnitsAdapterBookmark.MenuSubmenuViewHolder> {

    private Context context;
    private onItemClick listner;
    private List<PojoBookmark> mIsParentOfItems;
    private int selPos;
    /**
     * The string passed in as unBookmark. It is handed back unchanged in every OnBookmarkClicked
     * call.
     */
    private String type;

    public UnitsAdapterBookmark(Context context,
                                List<PojoBookmark> mIsParentOfItems,
                                onItemClick listner,
                                String unBookmark) {
        this.context = context;
        this.listner = listner;
        this.mIsParentOfItems = mIsParentOfItems;
        this.type = unBookmark;
    }

    /**
     * Replaces the list reference and rebinds all rows.
     */
    public void refreshData(List<PojoBookmark> mIsParentOfItems) {
        this.mIsParentOfItems = mIsParentOfItems;
        notifyDataSetChanged();

    }


    @NonNull
    @Override
    public MenuSubmenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MenuSubmenuViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_unit_cell_bookmark, parent, false));
    }

    @Override

    public void onBindViewHolder(@NonNull MenuSubmenuViewHolder holder, final int position) {
        // Items of type 5 or 3 are cut to one line. Other rows get the layout's own limit back,
        // since a holder can be reused for a row of another type.
        if (mIsParentOfItems.get(position).getType() == 5 ||
                mIsParentOfItems.get(position).getType() == 3) {
            holder.tvUnitName.setMaxLines(1);
        } else {
            holder.tvUnitName.setMaxLines(holder.defaultMaxLines);
        }
        holder.tvUnitName.setText(mIsParentOfItems.get(position).getTitle());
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
        ImageView iv_unbookmark;
        /**
         * The title's line limit as the layout set it. Binding restores it for rows whose type is
         * not 3 or 5.
         */
        int defaultMaxLines;

        public MenuSubmenuViewHolder(View itemView) {
            super(itemView);
            tvUnitName = itemView.findViewById(R.id.tvUnitName);
            // This is read in the constructor, before onBindViewHolder has ever called
            // setMaxLines, so it holds the layout's value and not a limit left by an earlier row.
            defaultMaxLines = tvUnitName.getMaxLines();
            iv_unbookmark = itemView.findViewById(R.id.iv_unbookmark);
            tvUnitName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION) {
                        listner.onItemClick(mIsParentOfItems.get(pos), pos);
                        // Every row is rebound after the callback, so any edit the listener made
                        // to the shared list is drawn.
                        notifyDataSetChanged();
                    }

                }
            });
            iv_unbookmark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION) {
                        // The third argument is fixed at 2 for this icon. The type string is the
                        // one captured at construction.
                        listner.OnBookmarkClicked(mIsParentOfItems.get(pos), pos, 2, type);
                        notifyDataSetChanged();
                    }

                }
            });
        }
    }

    /**
     * Callbacks for the two tap targets in each row. Both receive the item and its adapter
     * position at the time of the tap.
     */
    public interface onItemClick {
        void OnBookmarkClicked(PojoBookmark pojoBookmark, int pos, int option1, String type);

        void onItemClick(PojoBookmark mIsParentOfItems, int pos);
    }
}
