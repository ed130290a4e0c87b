/*
 * Shows class-wise flash-card decks as cards, each with a name and an image, and reports the
 * tapped deck to a UnitSelectionListner. refreshData swaps in a new list and redraws everything. A
 * null list counts as zero items, so the adapter can be created before data arrives.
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

import in.welsavio.edwiselystudent.Interfaces.UnitSelectionListner;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.pojos.RecommendedDecks.ClassWiseDecksItem;

import java.util.List;

public class ClassWiseCardAdapter extends RecyclerView.Adapter<ClassWiseCardAdapter.MenuSubmenuViewHolder> {
    private Context context;
    private UnitSelectionListner listner;
    private List<ClassWiseDecksItem> lsData;

    public ClassWiseCardAdapter(Context contex, List<ClassWiseDecksItem> lsData, UnitSelectionListner unitSelectionListner) {
        this.context = contex;
        this.listner = unitSelectionListner;
        this.lsData = lsData;
    }

    /**
     * Stores the new list by reference without copying it. notifyDataSetChanged rebinds every
     * visible card.
     */
    public void refreshData(List<ClassWiseDecksItem> lsData) {
        this.lsData = lsData;
        notifyDataSetChanged();
    }


    @Override
    public MenuSubmenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MenuSubmenuViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_flash_memory, parent, false));
    }


    @Override
    public void onBindViewHolder(MenuSubmenuViewHolder holder, int position) {

        ClassWiseDecksItem model = lsData.get(position);

        String name = model.getName();
        String image = model.getImage();


        holder.tv_tittle.setText(name);
        // Picasso runs only when the image string is non-empty after trimming, with
        // ic_topic_placeholder as both placeholder and error image. Otherwise the card gets a
        // light gray background instead of an image.
        if (!TextUtils.isEmpty(image) && image.toString().trim().length() != 0) {
            Picasso.with(context).load(image).placeholder(R.drawable.ic_topic_placeholder).error(R.drawable.ic_topic_placeholder).into(holder.iv_image);
        } else {
            holder.iv_image.setBackgroundColor(context.getResources().getColor(R.color.gray_light));
        }


    }

    @Override
    public int getItemCount() {
        // A null list reports zero items, so binding never runs on a missing list.
        return lsData == null ? 0 : lsData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView never reuses one position's holder
        // for another position.
        return position;
    }

    public class MenuSubmenuViewHolder extends RecyclerView.ViewHolder {
        TextView tv_tittle;
        LinearLayout llLayout;
        ImageView iv_image;


        public MenuSubmenuViewHolder(View itemView) {
            super(itemView);
            tv_tittle = itemView.findViewById(R.id.tv_title);
            llLayout = itemView.findViewById(R.id.llLayout);
            iv_image = itemView.findViewById(R.id.iv_image);


            // The listener is set once per holder. getAdapterPosition looks up the holder's
            // current position when the card is tapped, so the deck reported follows any
            // refreshData.
            llLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listner.onClassWiseDeckSelected(lsData.get(getAdapterPosition()));
                }
            });


        }

    }
}
