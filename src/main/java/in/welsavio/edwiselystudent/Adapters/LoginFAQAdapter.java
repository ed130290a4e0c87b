/*
 * A FAQ list in which at most one answer is expanded. Each row shows a topic and its answer, and
 * the answer is visible only for the row whose position equals pos. Tapping a row sets pos to that
 * row, or back to -1 if it was already open. It also flips the item's selected flag, and
 * notifyDataSetChanged then rebinds every row so visibility follows pos.
 */
package in.welsavio.edwiselystudent.Adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.welsavio.edwiselystudent.MockProfileData.FaqItem;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Utils.Common_Functions;

import java.util.ArrayList;

import org.json.JSONObject;

public class LoginFAQAdapter extends RecyclerView.Adapter<LoginFAQAdapter.MyViewHolder> {
    private Context context;
    private ArrayList<FaqItem> contactList;
    /**
     * -1 means no row is expanded; any other value is the single open position.
     */
    private int pos=-1;
    private JSONObject jsonObject;

    public LoginFAQAdapter(Context context, ArrayList<FaqItem> contactList, JSONObject jsonObject) {
        this.context = context;
        this.contactList = contactList;
        this.jsonObject = jsonObject;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.login_faq_list_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        final FaqItem mService_Object = contactList.get(position);

        // Visibility comes from pos, not from the item's selected flag, so after the rebind pos
        // alone decides which answer shows.
        if (pos==position) {
            holder.mTvDesc.setVisibility(View.VISIBLE);
        } else {
            Log.d("Check", "onBindViewHolder: not");
            holder.mTvDesc.setVisibility(View.GONE);
        }
        holder.mTtvName.setText(mService_Object.getTopic());
        holder.mTvDesc.setText(mService_Object.getAnswer());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Uses the position captured at bind time. Tapping the open row closes it; tapping
                // another row moves the expansion there.
                if (pos!=position){
                    pos=position;
                } else {

                    pos=-1;
                }


                Common_Functions mCommon_functions = new Common_Functions(context);
                // The selected flag is toggled per item, independently of pos. The visibility set
                // here is replaced when notifyDataSetChanged rebinds the row from pos.
                if (!mService_Object.getSelected()){
                    mService_Object.setSelected(true);
                    holder.mTvDesc.setVisibility(View.VISIBLE);
                }
                else {
                    mService_Object.setSelected(false);
                    holder.mTvDesc.setVisibility(View.GONE);
                }

                notifyDataSetChanged();
                Log.d("POSJSHSHSH", "onClick: "+position);
            }


        });

    }

    @Override
    public int getItemCount() {
        return contactList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mTtvName, mTvDesc;

        public MyViewHolder(View view) {
            super(view);
            mTtvName = (TextView) view.findViewById(R.id.tvName);
            mTvDesc = (TextView) view.findViewById(R.id.tvDescription);

        }
    }

}
