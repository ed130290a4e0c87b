/*
 * Lists the answer options of one question as single-choice rows and records the chosen one in a
 * Common_Functions instance. A tap goes through onClick, which marks only the tapped option with
 * status "1" and rebinds every row. The recording then happens in onBindViewHolder: the selected
 * row replaces the question's entries in sumbitAnsList and timedSumbitAnsList and shows its tick.
 * The question id s and the start time come from the constructor; the end time is taken at bind.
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

import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Utils.Common_Functions;
import in.welsavio.edwiselystudent.pojos.QuesAnsPojo;
import in.welsavio.edwiselystudent.pojos.SumbitAnsPojo;
import in.welsavio.edwiselystudent.pojos.TimedSumbitAnsPojo;

import java.util.List;

public class QuestionOptionsAdapter extends RecyclerView.Adapter<QuestionOptionsAdapter.ViewHolder> implements
        View.OnClickListener {

    private static final String TAG = QuestionOptionsAdapter.class.getSimpleName();
    Context mContext;
    List<QuesAnsPojo> list;

    /**
     * Subtracted from System.currentTimeMillis at bind to get the time taken; stays 0 with the
     * first constructor.
     */
    public long mStartTime = 0;

    /**
     * Id of the question these options belong to; every recorded answer is keyed by it.
     */
    private String s;
    private Common_Functions com;

    public QuestionOptionsAdapter(Context mContext, List<QuesAnsPojo> list, String s) {
        this.mContext = mContext;
        this.list = list;
        this.s = s;
        com = new Common_Functions(mContext);

    }

    public QuestionOptionsAdapter(Context mContext, List<QuesAnsPojo> list, String s, long startTime) {
        this.mContext = mContext;
        this.list = list;
        this.s = s;
        com = new Common_Functions(mContext);
        this.mStartTime = startTime;
        // The start time is also copied into the helper, next to the adapter's own field.
        com.sStart_timeInMillis=startTime;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_choice, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        // The adapter itself handles taps, and the tag lets onClick get from the row view back to
        // its holder.
        viewHolder.itemView.setOnClickListener(this);
        viewHolder.itemView.setTag(viewHolder);


        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.txtChipName.setText(list.get(position).getName());

        Log.d(TAG, "onBindViewHolder:nmnmn  " + list.get(position).getQuestionnaire_questions_id() + "  " + list.get(position).getId() + "" +
                " status = " + list.get(position).getStatus()+" name "+list.get(position).getName());

        // A non-null status marks the selected option. Every bind of that row rewrites the
        // records, so a rebind after scrolling also renews the end time.
        if (list.get(position).getStatus() != null) {

            // Earlier answers for question s are removed before the new answer id is added.
            for (int i= 0;i<com.sumbitAnsList.size();i++){
                if(com.sumbitAnsList.get(i).getId().equals(s)){
                    com.sumbitAnsList.remove(i);
                }
            }


            SumbitAnsPojo sumbitAnsPojo=new SumbitAnsPojo();
            sumbitAnsPojo.setId(s);
            sumbitAnsPojo.setAnsId(list.get(position).getId());

            com.sumbitAnsList.add(sumbitAnsPojo);


            holder.verified.setVisibility(View.VISIBLE);

            TimedSumbitAnsPojo timedSumbitAnsPojo=new TimedSumbitAnsPojo();
            timedSumbitAnsPojo.setId(s);
            timedSumbitAnsPojo.setmStartTime(this.mStartTime);
            // The end time goes into the helper as well as into the entry.
            com.sEnd_timeInMillis=System.currentTimeMillis();
            timedSumbitAnsPojo.setmEndTime(com.sEnd_timeInMillis);
            timedSumbitAnsPojo.setFlagFirstTime(true);
            // Milliseconds as text. With mStartTime 0 this is the whole current time.
            timedSumbitAnsPojo.setTimetaken(String.valueOf(timedSumbitAnsPojo.getmEndTime()-timedSumbitAnsPojo.getmStartTime()));
            timedSumbitAnsPojo.setAnsId(list.get(position).getId());


            // As with sumbitAnsList, earlier timing entries for this question are dropped first.
            for (int i = com.timedSumbitAnsList.size() - 1; i >= 0; i--) {
                if (s.equals(com.timedSumbitAnsList.get(i).getId())) {
                    com.timedSumbitAnsList.remove(i);
                }
            }
            com.timedSumbitAnsList.add(timedSumbitAnsPojo);
        } else {
            // Unselected rows hide the tick but leave the recorded lists unchanged.
            holder.verified.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onClick(View v) {


        ViewHolder holder = (ViewHolder) v.getTag();
        // Position of the tapped option; only this one stays selected.
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }


        // Clearing every status first keeps at most one option selected.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setStatus(null);
        }
        list.get(position).setStatus("1");




        com.sEnd_timeInMillis=System.currentTimeMillis();
        Log.d(TAG, "onClick: " + list.get(position).getId() + "  .. " + list.get(position).getStatus());
        // Rebinding all rows is what records the new choice, since the selected row writes its
        // answer in onBindViewHolder.
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView txtChipName;
        private ImageView verified;

        public ViewHolder(View itemView) {
            super(itemView);
            txtChipName = (TextView) itemView.findViewById(R.id.txtChipName);
            verified = (ImageView) itemView.findViewById(R.id.verified);

        }
    }

}
