/*
 * Shows search results as rows with a title and up to four action icons: flashcards, video,
 * content and test. Each icon is visible only when the matching has* value on the SearchDatum is
 * non-zero. A tap on an icon or on the title calls OnClickSearchItem.OnClick with an action code,
 * the item at the adapter position at tap time, and a type string. Click handlers are attached
 * once per holder in its constructor, while onBind only sets text and visibility.
 */
package in.welsavio.edwiselystudent.Adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.welsavio.edwiselystudent.Interfaces.RecyclerSubjectOnClickListner;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.pojos.SearchDatum;

import java.util.List;

public class SearchedItemAdapter
  extends RecyclerView.Adapter<in.welsavio.edwiselystudent.Ui.BaseViewHolder>
{
  private static final String TAG = "BlogAdapter";
  private Context con;
  private List<SearchDatum> mSearchDataList;
  private RecyclerSubjectOnClickListner listner;
  /**
   * This is the callback the row clicks use; only the two-argument constructor sets it.
   */
  private OnClickSearchItem listener;
  
  /**
   * Leaves listener null.
   */
  public SearchedItemAdapter(List<SearchDatum> mSearchDataList)
  {
    this.mSearchDataList = mSearchDataList;
  }
  
  public SearchedItemAdapter(List<SearchDatum> mSearchDataList, OnClickSearchItem listener)
  {
    this.mSearchDataList = mSearchDataList;
    this.listener = listener;
  }
  
  public void onBindViewHolder(in.welsavio.edwiselystudent.Ui.BaseViewHolder holder, int position)
  {
    holder.onBind(position);
  }
  
  public in.welsavio.edwiselystudent.Ui.BaseViewHolder onCreateViewHolder(ViewGroup group, int viewType)
  {
    View view = LayoutInflater.from(group.getContext()).inflate(R.layout.layout_search_items, group, false);
    return new ViewHolder(view);
  }
  
  public int getItemCount()
  {
    List<SearchDatum> items = mSearchDataList;
    if ((items != null) && (items.size() > 0)) {
      return mSearchDataList.size();
    }
    return 0;
  }
  
  public int getItemViewType(int position)
  {
    // All rows share one view type, the layout id, so holders are reused across any positions.
    return R.layout.layout_search_items;
  }
  
  /**
   * The action code and type string name the same target: 1 "flashcards", 2 "video", 3 "content",
   * 4 "test", 5 "general" for the title.
   */
  public static abstract interface OnClickSearchItem
  {
    public abstract void OnClick(int action, SearchDatum datum, String type);
  }
  
  public static abstract interface OnClickSearchItemActivity
  {
    public abstract void OnClick(int action, SearchDatum datum);
  }
  
  public class ViewHolder
    extends in.welsavio.edwiselystudent.Ui.BaseViewHolder
  {
    ImageView img_detail;
    ImageView img_flashcard;
    ImageView img_playvideo;
    ImageView img_quiz;
    TextView tvDescription;
    TextView tvLink;
    TextView tvTitle;
    View layoutProperties;
    
    public ViewHolder(View view)
    {
      super(view);
      img_flashcard = ((ImageView)view.findViewById(R.id.img_flashcard));
      img_playvideo = ((ImageView)view.findViewById(R.id.img_playvideo));
      img_detail = ((ImageView)view.findViewById(R.id.img_detail));
      img_quiz = ((ImageView)view.findViewById(R.id.img_quiz));
      tvTitle = ((TextView)view.findViewById(R.id.tv_searchName));
      layoutProperties = view.findViewById(R.id.layoutProperties);
      // Each control sends its own fixed code and type, and reads the item at the adapter position
      // when tapped.
      img_flashcard.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View clicked)
        {
          listener.OnClick(1, mSearchDataList.get(getAdapterPosition()), "flashcards");
          Log.i("the", "position" + getAdapterPosition());
        }
      });
      img_playvideo.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View clicked)
        {
          listener.OnClick(2, mSearchDataList.get(getAdapterPosition()), "video");
          Log.i("the", "position" + getAdapterPosition());
        }
      });
      img_detail.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View clicked)
        {
          listener.OnClick(3, mSearchDataList.get(getAdapterPosition()), "content");
          Log.i("the", "position" + getAdapterPosition());
        }
      });
      img_quiz.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View clicked)
        {
          listener.OnClick(4, mSearchDataList.get(getAdapterPosition()), "test");
          Log.i("the", "position" + getAdapterPosition());
        }
      });
      tvTitle.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View clicked)
        {
          listener.OnClick(5, mSearchDataList.get(getAdapterPosition()), "general");
          Log.i("the", "position 5 " + getAdapterPosition());
        }
      });
    }
    
    public void onBind(int position)
    {
      super.onBind(position);
      SearchDatum datum = mSearchDataList.get(position);
      StringBuilder message = new StringBuilder();
      message.append("onBind: ");
      message.append(datum.getName());
      message.append(" ");
      message.append(datum.getHasDeck());
      Log.d("BlogAdapter", message.toString());
      // With a null name, the reused title keeps the text from its previous binding.
      if (datum.getName() != null) {
        tvTitle.setText(datum.getName());
      }
      // The has* values are longs, and any non-zero value, negatives included, shows the icon; 0
      // sets GONE, so the remaining icons close up and an absent action can't be tapped. For
      // example, hasDeck 3 with hasVideo 0 shows flashcards and hides video.
      if (datum.getHasDeck() != 0L) {
        img_flashcard.setVisibility(View.VISIBLE);
      } else {
        img_flashcard.setVisibility(View.GONE);
      }
      // Same rule as above with the test inverted: 0 hides the content icon, and anything else
      // shows it.
      if (datum.getHasDocs() == 0L) {
        img_detail.setVisibility(View.GONE);
      } else {
        img_detail.setVisibility(View.VISIBLE);
      }
      if (datum.getHasVideo() != 0L) {
        img_playvideo.setVisibility(View.VISIBLE);
      } else {
        img_playvideo.setVisibility(View.GONE);
      }
      if (datum.getHasTest() != 0L) {
        img_quiz.setVisibility(View.VISIBLE);
      } else {
        img_quiz.setVisibility(View.GONE);
      }
    }
    
    protected void clear() {}
  }
}
