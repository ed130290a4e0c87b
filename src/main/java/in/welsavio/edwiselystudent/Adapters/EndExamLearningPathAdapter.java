/*
 * Shows learning-path steps, each described by a JSON object from
 * EndExamLearningPathPOJO.getObjTypeMaster. Binding gives each row a background that cycles every
 * four positions. It builds a label for either a practice test (the object has practice_id) or a
 * topic, and shows a lock according to show_status unless the adapter is on the history page. A
 * tap passes the row's position to the LearningPathCommunicator. setPojos swaps the list without
 * notifying RecyclerView, so the caller must request a redraw.
 */
package in.welsavio.edwiselystudent.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.pojos.EndExamLearningPathPOJO;

import java.util.ArrayList;

import org.json.JSONObject;

public class EndExamLearningPathAdapter extends RecyclerView.Adapter<EndExamLearningPathAdapter.CustomViewHolder> {

    /**
     * When true, the lock icon is always hidden and show_status is not read.
     */
    boolean isHistoryPage = false;

    public interface LearningPathCommunicator {
        void onLearningPathSelected(int position);
    }

    private Context context;
    private ArrayList<EndExamLearningPathPOJO> pojos;
    LearningPathCommunicator learningPathCommunicator;

    public EndExamLearningPathAdapter(Context context, ArrayList<EndExamLearningPathPOJO> pojos, LearningPathCommunicator learningPathCommunicator, boolean isHistoryPage) {
        this.context = context;
        this.pojos = pojos;
        this.learningPathCommunicator = learningPathCommunicator;
        this.isHistoryPage = isHistoryPage;
    }

    /**
     * Only replaces the reference; no notify call is made here.
     */
    public void setPojos(ArrayList<EndExamLearningPathPOJO> pojos) {
        this.pojos = pojos;
    }

    public ArrayList<EndExamLearningPathPOJO> getPojos() {
        return pojos;
    }


    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the context passed to the adapter, not the parent's, for inflation.
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View v = layoutInflater.inflate(R.layout.dummy_anim_item, parent, false);
        return new CustomViewHolder(context, v);
    }

    @Override
    public void onBindViewHolder(CustomViewHolder holder, int position) {
        holder.bind(pojos, position);
    }

    @Override
    public int getItemCount() {
        return pojos.size();
    }

    class CustomViewHolder extends RecyclerView.ViewHolder {
        private Context context;
        View rlCustomersItemRoot;
        TextView tvName, tvDetails;
        View ivLearningPathLock;
        ImageView ivLPType;

        CustomViewHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;


            rlCustomersItemRoot = itemView.findViewById(R.id.rlCustomersItemRoot);
            tvName = itemView.findViewById(R.id.tvName);
            tvDetails = itemView.findViewById(R.id.tvDetails);
            ivLearningPathLock = itemView.findViewById(R.id.ivLearningPathLock);
            ivLPType = itemView.findViewById(R.id.ivLPType);
        }


        /**
         * Everything runs inside one try block. A missing key (getString and getInt throw
         * JSONException) or a failed cast stops the bind part-way, and the row keeps whatever
         * text, tag and listener it already had.
         */
        void bind(ArrayList<EndExamLearningPathPOJO> pojos, int position) {

            try {
                JSONObject objTypeMaster;
                String labelName = "";
                EndExamLearningPathPOJO customersPOJO = pojos.get(position);

                // Backgrounds cycle every four rows: 0 gives r_bg_1, 1 gives r_bg_2, 2 gives
                // r_bg_4 and 3 gives r_bg_5. For example, position 6 gives 6 % 4 = 2, which is
                // r_bg_4.
                if (position % 4 == 0) {
                    rlCustomersItemRoot.setBackgroundResource(R.drawable.r_bg_1);
                } else {
                    if (position % 4 == 1) {
                        rlCustomersItemRoot.setBackgroundResource(R.drawable.r_bg_2);
                    } else {
                        if (position % 4 == 2) {
                            rlCustomersItemRoot.setBackgroundResource(R.drawable.r_bg_4);
                        } else {
                            if (position % 4 == 3) {
                                rlCustomersItemRoot.setBackgroundResource(R.drawable.r_bg_5);
                            }
                        }
                    }
                }

                objTypeMaster = (JSONObject) customersPOJO.getObjTypeMaster();
                // A practice_id key marks a practice test. With practice_name "Algebra" and three
                // questions, the label reads "Test your learning Algebra by taking these 3
                // questions". With no questions, the label ends after the name.
                if (objTypeMaster.has("practice_id")) {

                    labelName = "Test your learning " + objTypeMaster.getString("practice_name");
                    if (objTypeMaster.has("questions") && objTypeMaster.getJSONArray("questions").length() > 0) {
                        labelName = labelName + " by taking these " + objTypeMaster.getJSONArray("questions").length() + " questions";
                    }
                    ivLPType.setImageResource(R.drawable.ic_q_lp);
                } else {
                    labelName = "Learn about " + objTypeMaster.getString("name");
                    ivLPType.setImageResource(R.drawable.c_sha);
                }

                tvName.setText(labelName);

                if (isHistoryPage) {
                    ivLearningPathLock.setVisibility(View.GONE);
                } else {
                    // A show_status of 0 shows the lock and 1 hides it; any other value leaves the
                    // lock's visibility unchanged.
                    if (objTypeMaster.getInt("show_status") == 0) {
                        ivLearningPathLock.setVisibility(View.VISIBLE);
                    } else {
                        if (objTypeMaster.getInt("show_status") == 1) {
                            ivLearningPathLock.setVisibility(View.GONE);
                        }
                    }
                }
                // The position is stored at bind time and read back in the click handler, so the
                // communicator receives the position the row had when it was last bound.
                rlCustomersItemRoot.setTag(position);
                rlCustomersItemRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        learningPathCommunicator.onLearningPathSelected((Integer) v.getTag());
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
