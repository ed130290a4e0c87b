/*
 * Shows learning-snippet decks as cards from simple_snippet_item, each labelled with its DecksItem
 * name. Every card is sized from the display width, and its background cycles through three
 * drawables by position. Tapping a card's title passes that deck to the
 * LearningSnippetSectionListener. refreshData replaces the list and redraws all cards.
 */
package in.welsavio.edwiselystudent.Adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.welsavio.edwiselystudent.Interfaces.LearningSnippetSectionListener;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.pojos.DecksItem;

import java.util.List;

public class EndExamLearningSnippetAdapter extends RecyclerView.Adapter<EndExamLearningSnippetAdapter.MenuSubmenuViewHolder> {

    private Context context;
    private List<DecksItem> lsData;
    private LearningSnippetSectionListener listner;

    public EndExamLearningSnippetAdapter(Context context, List<DecksItem> lsData, LearningSnippetSectionListener listner) {
        this.context = context;
        this.listner = listner;
        this.lsData = lsData;

    }

    public void refreshData(List<DecksItem> lsData) {
        this.lsData = lsData;
        notifyDataSetChanged();
    }

    @Override
    public MenuSubmenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // inflate the desired layout
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // create a new view
        View v = inflater.inflate(R.layout.simple_snippet_item, parent, false);

        // Sets the item width to 52% of the full display width, not the parent's width.
        // Inflating with a parent supplies the layout params used here.
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        int displayWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        int displayHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
        // Truncated to an int: a 1080-pixel-wide display gives 561.6, stored as 561.
        layoutParams.width = (int) (displayWidth * 0.52);
        return new MenuSubmenuViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MenuSubmenuViewHolder holder, int position) {

        String decktitle = lsData.get(position).getName();
        holder.tv_tittle.setText(decktitle);
        // Backgrounds cycle every three cards: 0 gives bg_item_one, 1 gives bg_item_two and 2
        // gives rv_blue_bg. For example, position 4 gives 1, which is bg_item_two.
        int pos = position % 3;
        switch (pos) {
            case 0:
                holder.itemLayout.setBackgroundResource(R.drawable.bg_item_one);
                break;

            case 1:
                holder.itemLayout.setBackgroundResource(R.drawable.bg_item_two);
                break;

            case 2:
                holder.itemLayout.setBackgroundResource(R.drawable.rv_blue_bg);
                break;

        }

    }

    @Override
    public int getItemCount() {
        // A null list shows no cards instead of failing.
        return lsData == null ? 0 : lsData.size();
    }

    public class MenuSubmenuViewHolder extends RecyclerView.ViewHolder {

        TextView tv_tittle;
        View itemLayout;

        public MenuSubmenuViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.itemLayout);

            tv_tittle = itemView.findViewById(R.id.tv_title);

            // Only the title view reacts to taps. The deck is looked up at tap time, and the
            // listener from the constructor must be non-null.
            tv_tittle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listner.onTopicSelected(lsData.get(getAdapterPosition()));
                }
            });
        }
    }

    /**
     * Each position is its own view type, so RecyclerView does not reuse a card's holder for a
     * different position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
