/*
 * Shows search results as names in layout_search_items rows, with no click handling. Binding goes
 * through BaseViewHolder.onBind, which ViewHolder overrides to read searchDatumList at the given
 * position. Every row returns the same view type, the layout id, so holders are reused across any
 * positions.
 */
package in.welsavio.edwiselystudent.Adapters;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Ui.BaseViewHolder;
import in.welsavio.edwiselystudent.pojos.SearchDatum;

import java.util.List;

public class SearchAdapter
  extends RecyclerView.Adapter<BaseViewHolder>
{
  private static final String TAG = "BlogAdapter";
  private List<SearchDatum> searchDatumList;
  
  public SearchAdapter(List<SearchDatum> list)
  {
    searchDatumList = list;
  }
  
  public void onBindViewHolder(BaseViewHolder holder, int position)
  {
    holder.onBind(position);
  }
  
  public BaseViewHolder onCreateViewHolder(ViewGroup group, int viewType)
  {
    return new ViewHolder(LayoutInflater.from(group.getContext()).inflate(R.layout.layout_search_items, group, false));
  }
  
  public int getItemCount()
  {
    List<SearchDatum> items = searchDatumList;
    // A null list and an empty list both give 0 rows.
    if ((items != null) && (items.size() > 0)) {
      return searchDatumList.size();
    }
    return 0;
  }
  
  public int getItemViewType(int position)
  {
    return R.layout.layout_search_items;
  }
  
  public class ViewHolder
    extends BaseViewHolder
  {
    LinearLayout itemLayout;
    ImageView ivThumbnail;
    TextView tvDescription;
    TextView tvLink;
    TextView tv_searchName;
    
    public ViewHolder(View view)
    {
      // Only tv_searchName is looked up; the other view fields stay null.
      super(view);
      tv_searchName = ((TextView)view.findViewById(R.id.tv_searchName));
    }
    
    public void onBind(int position)
    {
      super.onBind(position);
      SearchDatum datum = searchDatumList.get(position);
      // With a null name, the reused text view keeps the text from its previous binding.
      if (datum.getName() != null)
      {
        tv_searchName.setText(datum.getName());
        Log.i("the", "data" + datum.getName() + "\n");
      }
    }
    
    protected void clear() {}
  }
}
