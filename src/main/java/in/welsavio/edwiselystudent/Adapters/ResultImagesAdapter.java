/*
 * Shows one image per UrlFIleThumb, each loaded by Picasso from getFileUrl into a
 * layout_image_unit_cell view, with ic_default shown while loading and on error. refreshData
 * replaces the list and redraws every cell. Image taps lead to no action.
 */
package in.welsavio.edwiselystudent.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import in.welsavio.edwiselystudent.Interfaces.UnitSelectionListner;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.pojos.UrlFIleThumb;

import java.util.ArrayList;

public class ResultImagesAdapter
  extends RecyclerView.Adapter<ResultImagesAdapter.MenuSubmenuViewHolder>
{
  private Context context;
  private ArrayList<UrlFIleThumb> mIsParentOfItems = new ArrayList();
  private UnitSelectionListner listner;
  private int selPos = 0;
  
  public ResultImagesAdapter(Context context, ArrayList<UrlFIleThumb> mIsParentOfItems, UnitSelectionListner listner)
  {
    this.context = context;
    this.mIsParentOfItems = mIsParentOfItems;
    this.listner = listner;
  }
  
  /**
   * Replaces the list by reference and redraws all cells; a null list gives an empty view through
   * getItemCount.
   */
  public void refreshData(int position, ArrayList<UrlFIleThumb> mIsParentOfItems)
  {
    this.mIsParentOfItems = mIsParentOfItems;
    notifyDataSetChanged();
  }
  
  public MenuSubmenuViewHolder onCreateViewHolder(ViewGroup group, int viewType)
  {
    return new MenuSubmenuViewHolder(LayoutInflater.from(group.getContext()).inflate(R.layout.layout_image_unit_cell, group, false));
  }
  
  public void onBindViewHolder(MenuSubmenuViewHolder holder, int position)
  {
    // Any exception thrown while building or starting the load is printed, and the cell keeps
    // whatever it showed before.
    try
    {
      Picasso.with(context).load(mIsParentOfItems.get(position).getFileUrl()).placeholder(R.drawable.ic_default).error(R.drawable.ic_default).into(holder.imageView);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  public int getItemCount()
  {
    ArrayList<UrlFIleThumb> items = mIsParentOfItems;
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
    ImageView imageView;
    
    public MenuSubmenuViewHolder(View view)
    {
      super(view);
      // The image is looked up under the id tvUnitName.
      imageView = ((ImageView)view.findViewById(R.id.tvUnitName));
      // Even an empty listener makes the image clickable, so the image takes taps instead of
      // letting them reach its parent.
      imageView.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View clicked) {}
      });
    }
  }
}
