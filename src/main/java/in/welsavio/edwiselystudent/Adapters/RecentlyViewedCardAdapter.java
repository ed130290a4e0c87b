/*
 * Shows decks as cards with a title, a bookmark icon and a report icon, and sends taps on each of
 * these to a RecentlyViewedItemListener along with the tapped DecksItem. Bookmark state is kept
 * outside the items, in a list of booleans built once in the constructor and indexed like lsData.
 * onBindViewHolder reads that list to choose the icon and to write a "position___flag" tag on the
 * bookmark image, and the bookmark click hands that tag back to the listener. Callers change state
 * through updateBookMark, which touches only the boolean list, or refreshDataBookmark, which
 * touches only the item, and both redraw every row.
 */
package in.welsavio.edwiselystudent.Adapters;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.welsavio.edwiselystudent.Interfaces.RecentlyViewedItemListener;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Utils.Common_SharedPreferences;
import in.welsavio.edwiselystudent.pojos.DecksItem;

import java.util.ArrayList;
import java.util.List;

public class RecentlyViewedCardAdapter
  extends RecyclerView.Adapter<RecentlyViewedCardAdapter.MenuSubmenuViewHolder>
{
  private Context context;
  private List<DecksItem> lsData;
  /**
   * Holds one entry per item in lsData, in the same order; this list, not DecksItem.getBookmark,
   * decides the icon and the tag flag.
   */
  ArrayList<Boolean> bookmarkChecklist = new ArrayList();
  private RecentlyViewedItemListener listner;
  
  public RecentlyViewedCardAdapter(Context context, List<DecksItem> lsData, RecentlyViewedItemListener listner)
  {
    this.context = context;
    this.listner = listner;
    this.lsData = lsData;
    
    for (DecksItem item : lsData)
    {
      Log.d("tvgcch", "RecentlyViewedCardAdapter: getBookmark =  " + item.getBookmark());
      int bookmark = item.getBookmark();
      // A bookmark status stored for the dashboard takes precedence over the item's own flag
      int status = Common_SharedPreferences.checkBookmarkStatusInDashboardResult("" + item.getId());
      // A stored value of 0 or below falls back to the item's own flag, so only a positive stored
      // value wins; after that only exactly 1 counts as bookmarked, e.g. stored 2 gives false even
      // when the item flag is 1, and stored 0 with item flag 1 gives true.
      if (status <= 0) {
        status = bookmark;
      }
      bookmarkChecklist.add(Boolean.valueOf(status == 1));
    }
  }
  
  /**
   * Sets the boolean at position when that index already exists, otherwise inserts it there; the
   * DecksItem itself is left unchanged.
   */
  public void updateBookMark(int position, boolean bookmarked)
  {
    if (position < bookmarkChecklist.size()) {
      bookmarkChecklist.set(position, Boolean.valueOf(bookmarked));
    } else {
      bookmarkChecklist.add(position, Boolean.valueOf(bookmarked));
    }
    notifyDataSetChanged();
  }
  
  /**
   * Changes only the item's flag; the icon and tag are still drawn from bookmarkChecklist, so they
   * change only through updateBookMark.
   */
  public void refreshDataBookmark(int position, int bookmark)
  {
    lsData.get(position).setBookmark(bookmark);
    notifyDataSetChanged();
  }
  
  public MenuSubmenuViewHolder onCreateViewHolder(ViewGroup group, int viewType)
  {
    View view = LayoutInflater.from(group.getContext()).inflate(R.layout.recently_viewed_item, group, false);
    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
    int widthPixels = Resources.getSystem().getDisplayMetrics().widthPixels;
    int heightPixels = Resources.getSystem().getDisplayMetrics().heightPixels;
    // Each card is 52% of the full screen width, taken from system display metrics rather than the
    // parent.
    layoutParams.width = ((int)(widthPixels * 0.52D));
    return new MenuSubmenuViewHolder(view);
  }
  
  public void onBindViewHolder(MenuSubmenuViewHolder holder, int position)
  {
    DecksItem item = lsData.get(position);
    item.getName();
    item.getImage();
    item.getColorCode();
    int bookmark = item.getBookmark();
    Log.d("tvgcch", "onBindViewHolder: id =  " + item.getId() + " " + bookmark + " " + bookmarkChecklist.get(position));
    if (bookmarkChecklist.get(position).booleanValue()) {
      holder.imgBookmark.setImageResource(R.drawable.ic_continue_bookmark_selected);
    } else {
      holder.imgBookmark.setImageResource(R.drawable.ic_continue_bookmark);
    }
    // The tag has the form "position___flag", e.g. "4___1" for a bookmarked card at index 4; the
    // bookmark click passes this string to onRVIBookmark, so the listener receives the position
    // and state as they were at bind time.
    StringBuilder tag = new StringBuilder();
    tag.append(position);
    tag.append("___");
    String flag;
    if (bookmarkChecklist.get(position).booleanValue()) {
      flag = "1";
    } else {
      flag = "0";
    }
    tag.append(flag);
    holder.imgBookmark.setTag(tag.toString());
    // Backgrounds repeat every three cards: indexes 0, 3, 6 get bg_item_one, 1, 4 get bg_item_two,
    // and 2, 5 get rv_blue_bg. Position is overwritten here, so code below this point no longer
    // has the original index.
    position %= 3;
    if (position == 0) {
      holder.itemLayout.setBackgroundResource(R.drawable.bg_item_one);
    } else if (position == 1) {
      holder.itemLayout.setBackgroundResource(R.drawable.bg_item_two);
    } else if (position == 2) {
      holder.itemLayout.setBackgroundResource(R.drawable.rv_blue_bg);
    }
    // A null name leaves the text view showing whatever it held before.
    if (item.getName() != null) {
      holder.tv_tittle.setText(item.getName());
    }
  }
  
  public int getItemCount()
  {
    List<DecksItem> items = lsData;
    if (items == null) {
      return 0;
    }
    return items.size();
  }
  
  /**
   * Each position is its own view type, so RecyclerView only reuses a holder for the same
   * position.
   */
  public int getItemViewType(int position)
  {
    return position;
  }
  
  /**
   * Click handlers are attached once, when the holder is created, and each one looks up the item
   * at the adapter position at tap time. Taps are ignored while that position is NO_POSITION, for
   * example while the row is being removed.
   */
  public class MenuSubmenuViewHolder
    extends RecyclerView.ViewHolder
  {
    ImageView imgBookmark;
    ImageView imgReport;
    ImageView imgUnBookmark;
    View itemLayout;
    TextView tv_tittle;
    LinearLayout llLayout;
    ImageView iv_image;
    
    public MenuSubmenuViewHolder(View view)
    {
      super(view);
      imgBookmark = ((ImageView)view.findViewById(R.id.imgBookmark));
      imgReport = ((ImageView)view.findViewById(R.id.imgReport));
      itemLayout = view.findViewById(R.id.itemLayout);
      tv_tittle = ((TextView)view.findViewById(R.id.tv_title));
      llLayout = ((LinearLayout)view.findViewById(R.id.llLayout));
      iv_image = ((ImageView)view.findViewById(R.id.iv_image));
      tv_tittle.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View clicked)
        {
          if (getAdapterPosition() == RecyclerView.NO_POSITION) {
            return;
          }
          RecentlyViewedCardAdapter.this.listner.onRVIDeckSelected(lsData.get(getAdapterPosition()));
        }
      });
      imgBookmark.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View clicked)
        {
          if (getAdapterPosition() == RecyclerView.NO_POSITION) {
            return;
          }
          // The tag string passed here is the one set in onBindViewHolder.
          RecentlyViewedCardAdapter.this.listner.onRVIBookmark(clicked.getTag().toString(), lsData.get(getAdapterPosition()));
        }
      });
      imgReport.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View clicked)
        {
          if (getAdapterPosition() == RecyclerView.NO_POSITION) {
            return;
          }
          RecentlyViewedCardAdapter.this.listner.onRVIReport(lsData.get(getAdapterPosition()));
        }
      });
    }
  }
}
