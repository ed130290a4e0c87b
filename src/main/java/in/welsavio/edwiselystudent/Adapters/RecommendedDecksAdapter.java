/*
 * Lists recommended DataItems as a title plus a Picasso-loaded image, and reports a tap on a row's
 * llLayout to TopicSelectionListner.onTopicSelected with that row's item. refreshData swaps in a
 * new list and redraws every row. The click handler reads lsData at tap time, so it always sees
 * the current list.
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
import in.welsavio.edwiselystudent.pojos.RecommendedDecks.DataItem;

import java.util.List;

public class RecommendedDecksAdapter
  extends RecyclerView.Adapter<RecommendedDecksAdapter.MenuSubmenuViewHolder>
{
  private Context context;
  private List<DataItem> lsData;
  private TopicSelectionListner listner;
  
  public RecommendedDecksAdapter(Context context, List<DataItem> lsData, TopicSelectionListner listner)
  {
    this.context = context;
    this.listner = listner;
    this.lsData = lsData;
  }
  
  /**
   * Keeps the given list by reference; a null list gives an empty view through getItemCount.
   */
  public void refreshData(List<DataItem> lsData)
  {
    this.lsData = lsData;
    notifyDataSetChanged();
  }
  
  public MenuSubmenuViewHolder onCreateViewHolder(ViewGroup group, int viewType)
  {
    return new MenuSubmenuViewHolder(LayoutInflater.from(group.getContext()).inflate(R.layout.layout_flash_memory, group, false));
  }
  
  public void onBindViewHolder(MenuSubmenuViewHolder holder, int position)
  {
    DataItem item = lsData.get(position);
    String name = item.getName();
    String image = item.getImage();
    holder.tv_tittle.setText(name);
    // Only a non-empty URL that is not all spaces is loaded, so " " takes the else branch; while
    // loading, and on failure, Picasso shows ic_topic_placeholder.
    if ((!TextUtils.isEmpty(image)) && (image.toString().trim().length() != 0)) {
      Picasso.with(context).load(image).placeholder(R.drawable.ic_topic_placeholder).error(R.drawable.ic_topic_placeholder).into(holder.iv_image);
    } else {
      // Cancelling any pending request for this reused view stops a late download from replacing
      // the placeholder set next.
      Picasso.with(context).cancelRequest(holder.iv_image);
      holder.iv_image.setImageResource(R.drawable.placeholder_image);
      holder.iv_image.setBackgroundColor(context.getResources().getColor(R.color.gray_light));
    }
  }
  
  public int getItemCount()
  {
    List<DataItem> items = lsData;
    if (items == null) {
      return 0;
    }
    return items.size();
  }
  
  public int getItemViewType(int position)
  {
    // Each position is its own view type, so a holder is only reused for the same position.
    return position;
  }
  
  public class MenuSubmenuViewHolder
    extends RecyclerView.ViewHolder
  {
    LinearLayout llLayout;
    ImageView iv_image;
    TextView tv_tittle;
    
    public MenuSubmenuViewHolder(View view)
    {
      super(view);
      llLayout = ((LinearLayout)view.findViewById(R.id.llLayout));
      iv_image = ((ImageView)view.findViewById(R.id.iv_image));
      tv_tittle = ((TextView)view.findViewById(R.id.tv_title));
      llLayout.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View clicked)
        {
          // Reads the position at tap time and ignores the tap while it is NO_POSITION.
          int pos = getAdapterPosition();
          if (pos == RecyclerView.NO_POSITION) {
            return;
          }
          listner.onTopicSelected(lsData.get(pos));
        }
      });
    }
  }
}
