/*
 * Shows the child topics of a parent as a tappable list. Each row displays the item's getName()
 * text. A tap on the row's LinearLayout passes the IsParentOfItem at that position to the
 * TopicSelectionListner. The list is the caller's own reference; refreshData swaps it, logs the
 * new contents and rebinds everything.
 */
package in.welsavio.edwiselystudent.Adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.welsavio.edwiselystudent.Interfaces.TopicSelectionListner;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.pojos.subjecttreeResponse.IsParentOfItem;

import java.util.List;

public class TopicsAdapterHome extends RecyclerView.Adapter<TopicsAdapterHome.MenuSubmenuViewHolder> {

    /**
     * The fully qualified class name, used as the tag for this adapter's log lines.
     */
    private static String TAG = TopicsAdapterHome.class.getName();
    private List<IsParentOfItem> lsData;

    private TopicSelectionListner listner;
    private Context context;


    public TopicsAdapterHome(Context context, List<IsParentOfItem> mIsParentOfItems, TopicSelectionListner listner) {
        this.context = context;
        this.listner = listner;
        this.lsData = mIsParentOfItems;
    }

    public void refreshData(List<IsParentOfItem> mIsParentOfItems) {
        // The argument is logged through toString before it is stored, so refreshData expects a
        // non-null list.
        Log.d(TAG, "refreshData: "+mIsParentOfItems.toString());
        this.lsData = mIsParentOfItems;
        notifyDataSetChanged();

    }

    @NonNull
    @Override
    public MenuSubmenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MenuSubmenuViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_topic_item_home, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MenuSubmenuViewHolder holder, int position) {
        // Logs every item as it is bound, including when rows scroll back into view.
        Log.d(TAG, "onBindViewHolder: "+lsData.get(position).toString());
       holder.tv_tittle.setText(lsData.get(position).getName());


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

        TextView tv_tittle;
        LinearLayout llLayout;
        ImageView iv_image;

        public MenuSubmenuViewHolder(View itemView) {
            super(itemView);
            tv_tittle = itemView.findViewById(R.id.tv_tittle);
            llLayout = (LinearLayout) itemView.findViewById(R.id.llLayout);
            iv_image = itemView.findViewById(R.id.iv_image);

            llLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // A tap during removal or layout reports NO_POSITION and is dropped. Otherwise
                    // the item is read from the current list at tap time.
                    if (position != RecyclerView.NO_POSITION) {
                        listner.onTopicSelected(lsData.get(position));
                    }
                }
            });
        }
    }
}
