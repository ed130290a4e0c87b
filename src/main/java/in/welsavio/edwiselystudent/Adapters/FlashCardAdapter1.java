/*
 * Shows deck items in the same card layout as FlashCardAdapter but binds only each deck's image.
 * Picasso loads the image when the URL has non-blank text; otherwise the image view gets a light
 * gray background. The list can be swapped through refreshData, which redraws all rows, and a null
 * list yields zero rows.
 */
package in.welsavio.edwiselystudent.Adapters;

import android.content.Context;
import android.text.TextUtils;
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

public class FlashCardAdapter1 extends RecyclerView.Adapter<FlashCardAdapter1.MenuSubmenuViewHolder> {

    private Context context;
    /**
     * Held by reference and never copied; getItemCount treats null as an empty list.
     */
    private List<DecksItem> lsData;
    private TopicSelectionListner listner;

    public FlashCardAdapter1(Context context, List<DecksItem> lsData, TopicSelectionListner listner) {
        this.context = context;
        this.listner = listner;
        this.lsData = lsData;
    }

    /**
     * Replaces the list reference and redraws every row; since it does not read the size, a null
     * list is accepted and shows nothing.
     */
    public void refreshData(List<DecksItem> lsData) {
        this.lsData = lsData;
        notifyDataSetChanged();
    }

    @Override
    public MenuSubmenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MenuSubmenuViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_flash_memory, parent, false));
    }

    @Override
    public void onBindViewHolder(MenuSubmenuViewHolder vSubHolder, int position) {
        DecksItem ld_data = lsData.get(position);
        String titile = ld_data.getName(), imgUrl = ld_data.getImage(), colorCode = ld_data.getColorCode();

        // TextUtils.isEmpty covers both null and "", and the trim check also sends whitespace-only
        // URLs to the gray fallback.
        if (!TextUtils.isEmpty(imgUrl) && imgUrl.toString().trim().length() != 0) {
            // The placeholder drawable appears while loading and again if the load fails.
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

    @Override
    public int getItemViewType(int position) {
        // One view type per position means RecyclerView only reuses a holder for the same row
        // index.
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
                }
            });

        }
    }


}
