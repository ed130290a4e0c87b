/*
 * Lists help topics in a RecyclerView in the same way as FAQAdapter, but opens
 * FAQHelpDetailsActivity and logs a help-question event instead. Each row shows a FaqItem's topic,
 * and a tap sends the row's zero-based index together with the JSON data as text.
 */
package in.welsavio.edwiselystudent.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.welsavio.edwiselystudent.Activities.FAQHelpDetailsActivity;
import in.welsavio.edwiselystudent.Interfaces.LanguagesInterface;
import in.welsavio.edwiselystudent.MockProfileData.FaqItem;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Utils.AmplitudeUtils;
import in.welsavio.edwiselystudent.Utils.Common_Functions;

import java.util.ArrayList;

import org.json.JSONObject;

public class FAQHelpAdapter extends RecyclerView.Adapter<FAQHelpAdapter.MyViewHolder> {
    private ArrayList<FaqItem> contactList;
    private Context context;
    /**
     * Stays null when the adapter is built with the LanguageActvty constructor.
     */
    private JSONObject jsonObject;

    public FAQHelpAdapter(Context context, ArrayList<FaqItem> contactList, JSONObject data) {
        this.context = context;
        this.contactList = contactList;
        this.jsonObject = data;
    }

    /**
     * This constructor ignores languageActvty and leaves jsonObject null, so taps then send "{}"
     * as the data.
     */
    public FAQHelpAdapter(Context context, ArrayList<FaqItem> contactList, LanguagesInterface.LanguageActvty languageActvty) {
        this.context = context;
        this.contactList = contactList;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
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
                // Falls back to an empty JSON object so that a null jsonObject still produces
                // valid text. Example: tapping the first row sends QuestionNumber "0" and logs
                // event "1".
                new Common_Functions(context).gotoNextActivity(
                        new Intent(context, FAQHelpDetailsActivity.class)
                                .putExtra("QuestionNumber", String.valueOf(position))
                                .putExtra("data", (jsonObject != null ? jsonObject : new JSONObject()).toString()), false);

                AmplitudeUtils.setHelpQuesOpenEvent((position + 1) + "");
            }
        });
    }

    @Override
    public int getItemCount() {
        return contactList.size();
    }

    /**
     * Holds the single topic text view, looked up once per inflated row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mTtvName;

        public MyViewHolder(View view) {
            super(view);
            mTtvName = view.findViewById(R.id.tvName);

        }
    }

}
