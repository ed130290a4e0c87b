/*
 * Lists strings as radio buttons from layout_selector_item, and reports a tap on a radio to
 * CategorySelectionListner.onCategorySelected with the row's adapter position and a fixed -1. No
 * selected index is stored here; the listener receives every tap.
 */
package in.welsavio.edwiselystudent.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import in.welsavio.edwiselystudent.Interfaces.CategorySelectionListner;
import in.welsavio.edwiselystudent.R;

import java.util.List;

public class SelectItemsAdapter
  extends RecyclerView.Adapter<SelectItemsAdapter.MenuSubmenuViewHolder>
{
  private Context context;
  private List<String> lsData;
  private CategorySelectionListner listner;
  
  public SelectItemsAdapter(Context context, CategorySelectionListner listner, List<String> lsData)
  {
    this.context = context;
    this.lsData = lsData;
    this.listner = listner;
  }
  
  public MenuSubmenuViewHolder onCreateViewHolder(ViewGroup group, int viewType)
  {
    return new MenuSubmenuViewHolder(LayoutInflater.from(group.getContext()).inflate(R.layout.layout_selector_item, group, false));
  }
  
  public void onBindViewHolder(MenuSubmenuViewHolder holder, int position)
  {
    holder.tvRadio.setText(lsData.get(position));
  }
  
  public int getItemCount()
  {
    List<String> items = lsData;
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
    RadioButton tvRadio;
    
    public MenuSubmenuViewHolder(View view)
    {
      super(view);
      llLayout = ((LinearLayout)view.findViewById(R.id.llLayout));
      tvRadio = ((RadioButton)view.findViewById(R.id.tv_radio));
      tvRadio.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View clicked)
        {
          // Without a listener, a tap only changes the radio's own checked state.
          if (listner != null) {
            // The position is read at tap time, and the second argument is always -1.
            listner.onCategorySelected(getAdapterPosition(), -1);
          }
        }
      });
    }
  }
}
