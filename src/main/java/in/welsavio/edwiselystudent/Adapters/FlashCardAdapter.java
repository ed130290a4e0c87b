/*
 * Shows deck items as cards in a RecyclerView, each with the deck name as its title and the deck
 * image loaded through Picasso, or a light gray background when the item has no usable image URL.
 * The adapter holds the list, and refreshData can replace it. The inner view holder reads that
 * same list when a card is tapped and passes the tapped DecksItem to the TopicSelectionListner.
 */
package in.welsavio.edwiselystudent.Adapters;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import in.welsavio.edwiselystudent.Interfaces.TopicSelectionListner;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.pojos.DecksItem;

import java.util.List;

public class FlashCardAdapter extends RecyclerView.Adapter<FlashCardAdapter.MenuSubmenuViewHolder> {

    private Context context;
    /**
     * May be null, in which case getItemCount reports zero rows; refreshData replaces the
     * reference.
     */
    private List<DecksItem> lsData;
    private TopicSelectionListner listner;

    public FlashCardAdapter(Context context, List<DecksItem> lsData, TopicSelectionListner listner) {
        this.context = context;
        this.listner = listner;
        this.lsData = lsData;
    }

    /**
     * Swaps in the new list and redraws every row; the debug log reads its size, so a non-null
     * list is expected here.
     */
    public void refreshData(List<DecksItem> lsData) {
        this.lsData = lsData;
        notifyDataSetChanged();
        Log.d("TOPICSCREEN", "refreshData: size " + lsData.size());
    }

    @Override
    public MenuSubmenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MenuSubmenuViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_flash_memory, parent, false));
    }

    @Override
    public void onBindViewHolder(MenuSubmenuViewHolder vSubHolder, int position) {
        DecksItem ld_data = lsData.get(position);
        String titile = ld_data.getName(), imgUrl = ld_data.getImage(), colorCode = ld_data.getColorCode();

        vSubHolder.tv_tittle.setText(titile);
        Log.d("tvgcch", "onBindViewHolder: id =  " + ld_data.getId());

        // Null, empty and whitespace-only URLs skip loading; for example " " trims to length 0 and
        // falls to the gray background.
        if (!TextUtils.isEmpty(imgUrl) && imgUrl.toString().trim().length() != 0) {
            Picasso.with(context).load(imgUrl)
                    .placeholder(R.drawable.ic_topic_placeholder)
                    .error(R.drawable.ic_topic_placeholder).into(vSubHolder.iv_image);
        } else {
            vSubHolder.iv_image.setBackgroundColor(context.getResources().getColor(R.color.gray_light));
        }
    }

    @Override
    public int getItemCount() {
        if (lsData == null) {
            return 0;
        } else {
            return lsData.size();
        }
    }

    /**
     * Returning the position gives each row its own view type, so a holder is only reused for the
     * same row index.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class MenuSubmenuViewHolder extends RecyclerView.ViewHolder {
        TextView tv_tittle;
        LinearLayout llLayout;
        ImageView iv_image;

        public MenuSubmenuViewHolder(View view) {
            super(view);
            tv_tittle = view.findViewById(R.id.tv_title);
            llLayout = view.findViewById(R.id.llLayout);
            iv_image = view.findViewById(R.id.iv_image);
            llLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time rather than captured at bind time, so it
                    // stays correct after items move; the click is ignored while the row has no
                    // position, such as during removal.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Reads the adapter's current list, so a tap after refreshData reports the
                    // item from the new list.
                    listner.onTopicSelected(lsData.get(position));
                }
            });

        }
    }


}
