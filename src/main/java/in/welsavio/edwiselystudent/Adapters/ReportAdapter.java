/*
 * Binds each string in contactList to the tvName text of a faq_list_item row. The list is held by
 * reference, so the caller's later changes appear after a notify call.
 */
package in.welsavio.edwiselystudent.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.welsavio.edwiselystudent.Interfaces.OnClickListner;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Utils.Common_Functions;

import java.util.ArrayList;

/**
 * Plain list of text options. A tap passes the tapped index to onOptionSelected.
 */
public class ReportAdapter
  extends RecyclerView.Adapter<ReportAdapter.MyViewHolder>
{
  private Context context;
  private ArrayList<String> contactList;
  private OnClickListner listner;
  
  public ReportAdapter(Context context, ArrayList<String> contactList, OnClickListner listner)
  {
    this.context = context;
    this.contactList = contactList;
    this.listner = listner;
  }
  
  public MyViewHolder onCreateViewHolder(ViewGroup group, int viewType)
  {
    View view = LayoutInflater.from(group.getContext()).inflate(R.layout.faq_list_item, group, false);
    return new MyViewHolder(view);
  }
  
  public void onBindViewHolder(MyViewHolder holder, final int position)
  {
    String text = contactList.get(position);
    holder.mTtvName.setText(text);
    // The listener is set again on every bind and captures the position at bind time, so the index
    // reported is the one the row had when it was last bound.
    holder.itemView.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View clicked)
      {
        new Common_Functions(context);
        listner.onOptionSelected(position);
      }
    });
  }
  
  public int getItemCount()
  {
    return contactList.size();
  }
  
  public class MyViewHolder
    extends RecyclerView.ViewHolder
  {
    TextView mTtvName;
    
    public MyViewHolder(View view)
    {
      super(view);
      mTtvName = ((TextView)view.findViewById(R.id.tvName));
    }
  }
}
