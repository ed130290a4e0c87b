/*
 * A RecyclerView adapter that shows deck cards, each sized to about half the screen width, with a
 * title, one of three backgrounds and a bookmark icon. Bookmark state lives in a list of flags
 * kept alongside the decks and indexed the same way. It is built from each deck's API bookmark
 * value at construction and on refreshData, and updateBookMark changes a single flag. Taps on the
 * title, the minutes text, the bookmark or the report view go to the section listener, together
 * with the deck at the holder's current adapter position. A bookmark tap also passes a
 * "position___flag" tag string.
 */
package in.welsavio.edwiselystudent.Adapters;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.welsavio.edwiselystudent.Interfaces.LearningSnippetSectionListener;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.pojos.DecksItem;

import java.util.ArrayList;
import java.util.List;

public class LearningSnippetAdapter extends RecyclerView.Adapter<LearningSnippetAdapter.MenuSubmenuViewHolder> {
    private Context context;
    private List<DecksItem> lsData;
    private LearningSnippetSectionListener listner;
    /**
     * Parallel to lsData by index. onBindViewHolder reads get(position), so this list must be at
     * least as long as lsData or binding throws IndexOutOfBoundsException.
     */
    ArrayList<Boolean> bookmarkChecklist = new ArrayList<>();

    public LearningSnippetAdapter(Context context, List<DecksItem> lsData, LearningSnippetSectionListener listner) {
        this.context = context;
        this.listner = listner;
        this.lsData = lsData;
        initBookmarksChecklist();

    }


    /**
     * Rebuilds the flags from scratch. A flag is true only when getBookmarkAPI returns exactly 1;
     * getBookmark is only logged. When lsData is null the previous flags are kept.
     */
    private void initBookmarksChecklist() {
        if (lsData != null) {
            bookmarkChecklist = new ArrayList<>();
            for (DecksItem model : lsData) {
                Log.d("tvgcch", "RecentlyViewedCardAdapter: getBookmark =  " + model.getBookmark());
                bookmarkChecklist.add((model.getBookmarkAPI()==1)?true:false);
            }
        }
    }

    /**
     * In the add branch, pos equal to size appends, while a larger pos throws. For example, with
     * three flags, pos 3 appends and pos 5 throws. notifyDataSetChanged then rebinds every card so
     * the icons and tags follow the new flag.
     */
    public void updateBookMark(int pos, boolean bookmarkChecklistVal) {
        // replace the state of an existing item instead of shifting the following ones
        if (pos < bookmarkChecklist.size()) {
            bookmarkChecklist.set(pos, bookmarkChecklistVal);
        } else {
            bookmarkChecklist.add(pos, bookmarkChecklistVal);
        }
        notifyDataSetChanged();
    }

    /**
     * Rebuilding the flags keeps them the same length as the new list, but it discards any earlier
     * updateBookMark changes in favour of the API values.
     */
    public void refreshData(List<DecksItem> lsData) {
        this.lsData = lsData;
        initBookmarksChecklist();
        notifyDataSetChanged();
    }

    @Override
    public MenuSubmenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.learning_snippet_item, parent, false);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        // Each card is 52% of the full screen width, from system display metrics rather than the
        // parent's width.
        layoutParams.width = (int) (width * 0.52);
        return new MenuSubmenuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MenuSubmenuViewHolder holder, int position) {
        final DecksItem model = lsData.get(position);
        String tittle = model.getName();
        String image = model.getImage();
        String colorCode = model.getColorCode();
        holder.tv_tittle.setText(tittle);
        // Three backgrounds cycle by position.
        if (position % 3 == 0) {
            holder.itemLayout.setBackgroundResource(R.drawable.bg_item_one);
        } else if (position % 3 == 1) {
            holder.itemLayout.setBackgroundResource(R.drawable.bg_item_two);
        } else if (position % 3 == 2) {
            holder.itemLayout.setBackgroundResource(R.drawable.rv_blue_bg);
        }

        int liked = model.getBookmark();
        if (bookmarkChecklist.get(position)) {
            holder.imgBookmark.setImageResource(R.drawable.ic_continue_bookmark_selected);
        } else {
            holder.imgBookmark.setImageResource(R.drawable.ic_continue_bookmark);
        }
        // Both views carry "<position>___<1|0>"; for example, a bookmarked card at position 2 gets
        // "2___1". The vParentBookmark tag is the string the listener receives.
        holder.imgBookmark.setTag(position + "___" + (bookmarkChecklist.get(position)?"1":"0"));
        holder.vParentBookmark.setTag(position + "___" + (!bookmarkChecklist.get(position)?"0":"1"));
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
     * Returning the position makes every position its own view type. RecyclerView pools holders by
     * type, so a holder is reused only for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class MenuSubmenuViewHolder extends RecyclerView.ViewHolder {
        TextView tv_tittle, tv_TotalMinutes;
        ImageView iv_image;
        LinearLayout llLayout;
        View itemLayout, vParentBookmark, vParentReport;
        ImageView imgBookmark, imgUnBookmark, imgReport;

        public MenuSubmenuViewHolder(View itemView) {
            super(itemView);
            imgBookmark = itemView.findViewById(R.id.imgBookmark);
            imgReport = itemView.findViewById(R.id.imgReport);
            vParentBookmark = itemView.findViewById(R.id.vParentBookmark);
            vParentReport = itemView.findViewById(R.id.vParentReport);

            itemLayout = itemView.findViewById(R.id.itemLayout);
            tv_TotalMinutes = itemView.findViewById(R.id.tv_TotalMinutes);
            tv_tittle = itemView.findViewById(R.id.tv_title);
            llLayout = itemView.findViewById(R.id.llLayout);
            iv_image = itemView.findViewById(R.id.iv_image);


            tv_TotalMinutes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A holder that is being removed or laid out again has no adapter position,
                    // and lsData.get would fail on NO_POSITION.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    listner.onTopicSelected(lsData.get(getAdapterPosition()));
                }
            });

            tv_tittle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    listner.onTopicSelected(lsData.get(getAdapterPosition()));
                }
            });

            vParentBookmark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The tag comes from the last bind, so it reflects the bookmark flag as of
                    // that bind and not any later change made without a rebind.
                    String sb = v.getTag().toString();
                    listner.onLSIBookmark(sb, lsData.get(pos));
                }
            });

            vParentReport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    listner.onLSIReport(lsData.get(getAdapterPosition()));
                }
            });
        }
    }
}
