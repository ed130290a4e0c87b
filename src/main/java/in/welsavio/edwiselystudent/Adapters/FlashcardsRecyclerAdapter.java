/*
 * Renders flashcard entries in a RecyclerView. Each card shows a title and an expandable
 * description, and its background is chosen in turn from four drawables by row position. The view
 * holder does all binding in bind, which takes the whole list and an index. Any exception during
 * binding is printed, and the row keeps whatever it already showed. The list is held by reference
 * and can be replaced through setPojos.
 */
package in.welsavio.edwiselystudent.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Utils.ExpandableTextView;
import in.welsavio.edwiselystudent.pojos.FlashcardsPojo;

import java.util.ArrayList;

public class FlashcardsRecyclerAdapter extends RecyclerView.Adapter<FlashcardsRecyclerAdapter.CustomViewHolder> {

    private Context context;
    private ArrayList<FlashcardsPojo> pojos;

    public FlashcardsRecyclerAdapter(Context context, ArrayList<FlashcardsPojo> pojos) {
        this.context = context;
        this.pojos = pojos;
    }

    /**
     * Does not notify the RecyclerView, so the caller must call notifyDataSetChanged or a finer
     * notify method afterwards for the rows to update.
     */
    public void setPojos(ArrayList<FlashcardsPojo> pojos) {
        this.pojos = pojos;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflates with the adapter's stored context rather than the parent's.
        View view = LayoutInflater.from(context).inflate(R.layout.flashcard_item, viewGroup, false);
        return new CustomViewHolder(context, view);
    }

    @Override
    public void onBindViewHolder(CustomViewHolder holder, int position) {
        holder.bind(pojos, position);
    }

    @Override
    public int getItemCount() {
        // There is no null guard here, so pojos must be set before the RecyclerView asks for a
        // count.
        return pojos.size();
    }

    /**
     * Because it is static, it holds no reference to the adapter; it receives the list through
     * bind and keeps its own copy of the context.
     */
    static class CustomViewHolder extends RecyclerView.ViewHolder {

        private Context context;
        RelativeLayout rlRoot;
        TextView tvTitle;
        ExpandableTextView tvDesc;
        TextView tvViewExamples;
        ImageView ivBookmark, ivShare, ivInfo, ivDescMore;

        CustomViewHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
            rlRoot = itemView.findViewById(R.id.rlFlashcardsRoot);
            tvTitle = itemView.findViewById(R.id.tvFCardTitle);
            tvDesc = itemView.findViewById(R.id.tvFCardDesc);
            tvViewExamples = itemView.findViewById(R.id.tvFCardViewEx);
            ivBookmark = itemView.findViewById(R.id.ivFCardBookmark);
            ivShare = itemView.findViewById(R.id.ivFCardShare);
            ivInfo = itemView.findViewById(R.id.ivFCardInfo);
            ivDescMore = itemView.findViewById(R.id.ivFCardDescMore);
        }

        void bind(final ArrayList<FlashcardsPojo> pojos, int position) {
            try {
                FlashcardsPojo pojo = pojos.get(position);
                tvTitle.setText(pojo.getTitle());
                // Links the description view to its expand icon before the text is set.
                tvDesc.setDrawable(ivDescMore);
                tvDesc.setText(pojo.getDesc());

                // Backgrounds repeat every four rows: position 5 gives 5 % 4 = 1 and so bg2, and
                // position 8 gives 0 and so bg1. Positions are never negative, so exactly one
                // branch matches.
                if (position % 4 == 0) {
                    rlRoot.setBackgroundResource(R.drawable.ic_flashcard_bg1);
                } else if (position % 4 == 1) {
                    rlRoot.setBackgroundResource(R.drawable.ic_flashcard_bg2);
                } else if (position % 4 == 2) {
                    rlRoot.setBackgroundResource(R.drawable.ic_flashcard_bg3);
                } else if (position % 4 == 3) {
                    rlRoot.setBackgroundResource(R.drawable.ic_flashcard_bg4);
                }

                // The item is stored in the view's tag so that the click handler can read this
                // row's pojo from the clicked view.
                tvViewExamples.setTag(pojo);
                tvViewExamples.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FlashcardsPojo tempPojo = (FlashcardsPojo) v.getTag();

                    }
                });
            } catch (Exception e) {
                // Prints and swallows the error, for example an out-of-range index, which leaves
                // the row partly bound.
                e.printStackTrace();
            }
        }
    }

}
