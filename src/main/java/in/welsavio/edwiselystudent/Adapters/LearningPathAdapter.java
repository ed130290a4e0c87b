/*
 * A RecyclerView adapter that turns a list of learning-path entries into rows. Each row shows a
 * sentence built from the entry's JSON type-master object, plus an icon for the entry's kind and a
 * lock view. A tap on a row sends the row's position, read back from the root view's tag, to the
 * communicator given to the constructor. The list is held by reference and its size is the item
 * count. The history flag, fixed at construction, decides whether the lock is ever shown.
 */
package in.welsavio.edwiselystudent.Adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.pojos.LearningPathPOJO;

import java.util.ArrayList;

import org.json.JSONObject;

public class LearningPathAdapter extends RecyclerView.Adapter<LearningPathAdapter.CustomViewHolder> {

    /**
     * Held by reference, not copied. getItemCount reads its size directly, so a null list throws
     * as soon as the RecyclerView asks for a count.
     */
    private ArrayList<LearningPathPOJO> pojos;
    private Context context;
    LearningPathAdapter.LearningPathCommunicator learningPathCommunicator;

    /**
     * When true, every row hides the lock and show_status is never read, so a history entry
     * without that key still binds fully.
     */
    boolean isHistoryPage = false;

    public LearningPathAdapter(Context context, ArrayList<LearningPathPOJO> pojos,
                               LearningPathAdapter.LearningPathCommunicator learningPathCommunicator, boolean isHistoryPage) {

        this.context = context;
        this.pojos = pojos;
        this.learningPathCommunicator = learningPathCommunicator;
        this.isHistoryPage = isHistoryPage;
    }

    /**
     * Only swaps the reference and does not notify the adapter. The caller must call a notify
     * method for the new rows to appear.
     */
    public void setPojos(ArrayList<LearningPathPOJO> pojos) {
        this.pojos = pojos;
    }

    public ArrayList<LearningPathPOJO> getPojos() {
        return pojos;
    }

    @Override
    public LearningPathAdapter.CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Every row uses the same layout; viewType is ignored.
        View itemView = LayoutInflater.from(context).inflate(R.layout.dummy_anim_item, parent, false);
        LearningPathAdapter.CustomViewHolder viewHolder = new LearningPathAdapter.CustomViewHolder(context, itemView);
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(LearningPathAdapter.CustomViewHolder holder, int position) {
        holder.bind(pojos, position);
    }

    @Override
    public int getItemCount() {
        return pojos.size();
    }

    /**
     * Receives the adapter position of the tapped row, taken from the root view's tag that bind
     * sets.
     */
    public interface LearningPathCommunicator {
        void onLearningPathSelected(int position);
    }

    class CustomViewHolder extends RecyclerView.ViewHolder {

        private Context context;

        View rlCustomersItemRoot;
        TextView
                tvName,
                tvDetails;

        ImageView ivLPType;

        View ivLearningPathLock;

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
         * All of binding sits in one try block. A missing key (no "name", an empty "content"
         * array, no "show_status") stops the rest of this row's binding and only logs it. The
         * name is cleared and the tag set to this position first; other views keep whatever was
         * set before that point.
         */
        void bind(ArrayList<LearningPathPOJO> pojos, int position) {
            try {
                tvName.setText("");
                rlCustomersItemRoot.setTag(position);
                LearningPathPOJO pojo = pojos.get(position);

                // The background cycles through four drawables by position.
                if (position % 4 == 0) {
                    rlCustomersItemRoot.setBackgroundResource(R.drawable.r_bg_1);
                } else if (position % 4 == 1) {
                    rlCustomersItemRoot.setBackgroundResource(R.drawable.r_bg_2);
                } else if (position % 4 == 2) {
                    rlCustomersItemRoot.setBackgroundResource(R.drawable.r_bg_4);
                } else if (position % 4 == 3) {
                    rlCustomersItemRoot.setBackgroundResource(R.drawable.r_bg_5);
                }

                String strContentType = "";

                // The cast needs a JSONObject. Any other type throws, the catch below swallows it,
                // and the row is left with an empty name and a possibly recycled icon and lock
                // state.
                JSONObject objTypeMaster = (JSONObject) pojo.getObjTypeMaster();
                // The presence of practice_id picks the practice wording. For example,
                // practice_name "Algebra" with a five-element questions array gives "Test your
                // learning Algebra by taking these 5 questions". With no questions array, or an
                // empty one, the sentence stops after the name.
                if (objTypeMaster.has("practice_id")) {

                    strContentType = "Test your learning " + objTypeMaster.getString("practice_name") ;
                    if (objTypeMaster.has("questions") && objTypeMaster.getJSONArray("questions").length()> 0) {
                        strContentType = strContentType + " by taking these " + objTypeMaster.getJSONArray("questions").length() + " questions";
                    }

                    ivLPType.setImageResource(R.drawable.ic_q_lp);
                } else {
                    // Content wording reads only the first element of the content array. For
                    // example, name "Loops" with type "video", source "Web" and readtime 12 gives
                    // "Learn about Loops through this video from Web - 12 mins". Each part is
                    // added only when its key is present and non-empty.
                    strContentType = "Learn about " + objTypeMaster.getString("name");

                    if (objTypeMaster.getJSONArray("content").getJSONObject(0).has("type") && !TextUtils.isEmpty(objTypeMaster.getJSONArray("content").getJSONObject(0).getString("type"))) {
                        strContentType = strContentType + " through this " + objTypeMaster.getJSONArray("content").getJSONObject(0).getString("type");
                    }

                    if (objTypeMaster.getJSONArray("content").getJSONObject(0).has("source") && !TextUtils.isEmpty(objTypeMaster.getJSONArray("content").getJSONObject(0).getString("source"))) {
                        strContentType = strContentType + " from " + objTypeMaster.getJSONArray("content").getJSONObject(0).getString("source");
                    }


                    // readtime must be present, non-empty and above zero. A non-numeric value
                    // makes getInt throw before the name text is set, so the row stays blank.
                    if (objTypeMaster.getJSONArray("content").getJSONObject(0).has("readtime") && !TextUtils.isEmpty(objTypeMaster.getJSONArray("content").getJSONObject(0).getString("readtime"))) {
                        if (objTypeMaster.getJSONArray("content").getJSONObject(0).getInt("readtime") > 0) {
                            strContentType = strContentType + " - " + objTypeMaster.getJSONArray("content").getJSONObject(0).getInt("readtime") + " mins";
                        }
                    }

                    ivLPType.setImageResource(R.drawable.c_sha);

                }

                tvName.setText(strContentType);

                if (isHistoryPage) {
                    ivLearningPathLock.setVisibility(View.GONE);
                } else {
                    // Only 0 shows the lock and only 1 hides it. Any other value leaves the
                    // visibility as the recycled view had it.
                    if (objTypeMaster.getInt("show_status") == 0) {
                        ivLearningPathLock.setVisibility(View.VISIBLE);

                    } else if (objTypeMaster.getInt("show_status") == 1) {
                        ivLearningPathLock.setVisibility(View.GONE);
                    }
                }

                // The listener reads the tag at click time rather than capturing position, so
                // rebinding this holder at a new position redirects its clicks.
                rlCustomersItemRoot.setTag(position);
                rlCustomersItemRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        learningPathCommunicator.onLearningPathSelected((int) v.getTag());
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
