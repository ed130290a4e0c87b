/*
 * Lists past tests, one row per DataItem, each with a running number, the subject name, the unit
 * name and a formatted creation time. The adapter keeps a reference to the caller's list, which
 * refreshData replaces wholesale before rebinding every row. A tap on a row forwards that row's
 * DataItem to a TopicSelectionListner.
 */
package in.welsavio.edwiselystudent.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.welsavio.edwiselystudent.Interfaces.TopicSelectionListner;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Utils.Common_Functions;
import in.welsavio.edwiselystudent.pojos.testHistory.DataItem;

import java.util.List;

public class TestHistoryAdapter extends RecyclerView.Adapter<TestHistoryAdapter.MenuSubmenuViewHolder> {

    private List<DataItem> lsData;

    private TopicSelectionListner listner;
    private Context context;
    /**
     * Reassigned on every bind, so nothing in it carries over between rows.
     */
    private Common_Functions com;


    public TestHistoryAdapter(Context context, List<DataItem> lsData, TopicSelectionListner listner) {
        this.context = context;
        this.listner = listner;
        this.lsData = lsData;
    }

    public void refreshData(List<DataItem> lsData) {
        this.lsData = lsData;
        notifyDataSetChanged();

    }

    @NonNull
    @Override
    public MenuSubmenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MenuSubmenuViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_test_history, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MenuSubmenuViewHolder holder, int position) {
        DataItem history = lsData.get(position);
        String sub = history.getSubjectName();
        String unit = history.getUnitName();
        String cr = history.getCreatedAt();


        // Numbering starts at 1 and follows the list position, not any field of the item. Position
        // 0 shows "#1" and position 4 shows "#5".
        holder.tv_sNo.setText("#"+String.valueOf(position+1));
        holder.tv_sub.setText(sub);
        holder.tv_unit.setText(unit);
        // A new Common_Functions is built with the adapter's context for each bound row, and it
        // turns the raw createdAt string into the displayed time.
        com = new Common_Functions(context);
        holder.tv_created.setText(com.getTimeStampOneFormat(cr));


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


        private RelativeLayout relativeLayout;
        private TextView tv_sNo, tv_sub, tv_unit, tv_created;

        public MenuSubmenuViewHolder(View itemView) {
            super(itemView);

            tv_sNo = itemView.findViewById(R.id.tv_sNo);
            tv_sub = itemView.findViewById(R.id.tv_subject_name);
            tv_unit = itemView.findViewById(R.id.tv_unit_name);
            tv_created = itemView.findViewById(R.id.tv_created_at);

            relativeLayout = (RelativeLayout) itemView.findViewById(R.id.relativeParent);

            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = getAdapterPosition();
                    // Taps are ignored while the row has no adapter position, such as during
                    // removal.
                    if (pos == RecyclerView.NO_POSITION) return;
                    // The item is looked up at tap time, not captured at bind. The listener
                    // therefore gets whatever is at that index in the current list.
                    listner.onTopicSelected(lsData.get(pos));
                }
            });
        }
    }
}
