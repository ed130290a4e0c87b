/*
 * Shows subjects as equally sized tiles sized from the whole display, each labelled with the
 * subject name and given one of three icon-and-background pairs picked by position. Binding goes
 * through BaseViewHolder.onBind, which records the position and calls clear() before this holder
 * fills the row. A tap reports the subject's id and name to the RecyclerSubjectOnClickListner
 * given to the constructor.
 */
package in.welsavio.edwiselystudent.Adapters;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.welsavio.edwiselystudent.Interfaces.RecyclerSubjectOnClickListner;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.pojos.gson.Subject;

import java.util.List;

public class BrowsedItemAdapter extends RecyclerView.Adapter<in.welsavio.edwiselystudent.Ui.BaseViewHolder> {

    private List<Subject> mSubjectList;
    private RecyclerSubjectOnClickListner listner;
    private static final String TAG = "BlogAdapter";

    private Context con;

    /**
     * The list is stored by reference and may be null; getItemCount then reports zero.
     */
    public BrowsedItemAdapter(List<Subject> subjectList, RecyclerSubjectOnClickListner listner) {
        this.mSubjectList = subjectList;
        this.listner = listner;
    }

    @Override
    public void onBindViewHolder(@NonNull in.welsavio.edwiselystudent.Ui.BaseViewHolder holder, int position) {
        holder.onBind(position);
    }

    @NonNull
    @Override
    public in.welsavio.edwiselystudent.Ui.BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.browsewed_item,parent, false);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Sized from Resources.getSystem(), the whole display rather than the parent.
        int displayWidth= Resources.getSystem().getDisplayMetrics().widthPixels;
        int displayHeight= Resources.getSystem().getDisplayMetrics().heightPixels;
        // 27% of the display width and 18% of its height, truncated to int: on a 1080x1920 display
        // a tile is 291 by 345 pixels.
        layoutParams.width=(int)(displayWidth*0.27);
        layoutParams.height=(int)(displayHeight*0.18);
        view.setLayoutParams(layoutParams);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both count as zero items, so no bind ever reads a null
        // mSubjectList.
        if (mSubjectList != null && mSubjectList.size() > 0) {
            return mSubjectList.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position returns the same value, so there is a single view type and
        // onCreateViewHolder ignores viewType.
        return R.layout.browsewed_item;
    }

    /**
     * An inner, non-static class, so it reads the adapter's mSubjectList and listner directly.
     */
    public class ViewHolder extends  in.welsavio.edwiselystudent.Ui.BaseViewHolder
    {

        TextView tvTitle;
        TextView tvLink;
        TextView tvDescription;
        ImageView ivThumbnail;
        View itemLayout;

        public ViewHolder(View view)
        {
            super(view);
            itemLayout=  view.findViewById(R.id.itemLayout);
            ivThumbnail=(ImageView) view.findViewById(R.id.imgBrowsed);
            tvTitle = view.findViewById(R.id.tvTitle);
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // While an item is being removed, or before layout, getAdapterPosition returns
                    // NO_POSITION (-1); returning early avoids calling mSubjectList.get(-1).
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    // The id is narrowed with an int cast before it reaches the listener.
                    listner.onSubjectSelected((int) mSubjectList.get(getAdapterPosition()).getId(), mSubjectList.get(getAdapterPosition()).getName());
                    Log.i("the", "position" + getAdapterPosition());

                }
            });
        }


        @Override
        protected void clear() {

            // Runs from BaseViewHolder.onBind before the row is filled, so a subject with a null
            // name shows blank rather than the title this recycled holder showed before.
            tvTitle.setText("");
        }

        @Override
        public void onBind(int position) {

            super.onBind(position);
            Subject sub = mSubjectList.get(position);

            // position is never negative, so exactly one branch runs: positions 0, 3, 6 get the
            // first pair, 1, 4, 7 the second, and 2, 5, 8 the third. For example, 4 % 3 = 1 gives
            // ic_browse_2 and bg_item_two.
            if(position % 3 == 0){
                ivThumbnail.setImageResource(R.drawable.ic_browse_1);
                itemLayout.setBackgroundResource(R.drawable.bg_item_one);

            }else if(position % 3 == 1){
                ivThumbnail.setImageResource(R.drawable.ic_browse_2);
                itemLayout.setBackgroundResource(R.drawable.bg_item_two);
            }else if(position % 3 == 2){
                ivThumbnail.setImageResource(R.drawable.ic_browse_3);
                itemLayout.setBackgroundResource(R.drawable.bg_item_three);
            }

            if (sub.getName()!=null)
            {
                tvTitle.setText(sub.getName());
            }

        }
    }
}
