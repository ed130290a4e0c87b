/*
 * Lists FAQ topics in a RecyclerView, one row per FaqItem showing its topic. Tapping a row opens
 * FAQDetailsActivity with the row's index and the whole JSON data as text, and logs an analytics
 * event for that question.
 */
package in.welsavio.edwiselystudent.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.welsavio.edwiselystudent.Activities.FAQDetailsActivity;
import in.welsavio.edwiselystudent.MockProfileData.FaqItem;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Utils.AmplitudeUtils;
import in.welsavio.edwiselystudent.Utils.Common_Functions;

import java.util.ArrayList;

import org.json.JSONObject;

public class FAQAdapter extends RecyclerView.Adapter<FAQAdapter.MyViewHolder> {
    private ArrayList<FaqItem> contactList;
    private Context context;
    /**
     * Holds the full FAQ data; its text form is sent to the detail screen on every tap, so it must
     * be non-null before any row is tapped.
     */
    private JSONObject jsonObject;

    public FAQAdapter(Context context, ArrayList<FaqItem> contactList, JSONObject data) {
        this.context = context;
        this.contactList = contactList;
        this.jsonObject = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, and viewType is not consulted.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.faq_list_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final FaqItem mService_Object = contactList.get(position);
        holder.mTtvName.setText(mService_Object.getTopic());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // QuestionNumber is zero-based while the analytics event is one-based: tapping the
                // third row sends "2" to the screen and "3" to the event. The position is the one
                // captured when the row was bound.
                new Common_Functions(context).gotoNextActivity(
                        new Intent(context, FAQDetailsActivity.class)
                                .putExtra("QuestionNumber", String.valueOf((position)))
                                .putExtra("data", jsonObject.toString()), false);

                AmplitudeUtils.setFaqQuesOpenEvent((position + 1) + "");
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count always follows the list passed in, which is held by reference and not
        // copied.
        return contactList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mTtvName;

        public MyViewHolder(View view) {
            super(view);
            mTtvName = view.findViewById(R.id.tvName);
        }
    }

}
