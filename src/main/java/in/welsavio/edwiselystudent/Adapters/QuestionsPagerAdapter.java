/*
 * Pages through a questionnaire, one inflated pager_questions view per QuesListPojo. Each page
 * shows the question text and its place in the list. It builds its own QuestionOptionsAdapter for
 * the options, passing the question id and this adapter's start time.
 */
package in.welsavio.edwiselystudent.Adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.pojos.QuesListPojo;

import java.util.List;

public class QuestionsPagerAdapter extends PagerAdapter {

    private static final String TAG = QuestionsPagerAdapter.class.getSimpleName();
    private Context mContext;
    private List<QuesListPojo> mResources;
    /**
     * Start time passed to every options adapter; the two-argument constructor leaves it at 0.
     */
    public long mStartTime;

    public QuestionsPagerAdapter(Context context, List<QuesListPojo> mResources) {
        mContext = context;
        this.mResources = mResources;
    }

    public QuestionsPagerAdapter(Context context, List<QuesListPojo> mResources, long startTime) {
        mContext = context;
        this.mResources = mResources;
        this.mStartTime=startTime;
        Log.d("QuestionsPagerA", "cons mResuources "+mResources.size());
    }

    @Override
    public int getCount() {
        return mResources.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The cast needs the root of pager_questions to be a LinearLayout; the page key is that
        // root view.
        return view == ((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View itemView = LayoutInflater.from(mContext)
                .inflate(R.layout.pager_questions, container, false);


        TextView question = itemView.findViewById(R.id.question);

        TextView position1 = itemView.findViewById(R.id.position);


        // The counter is one-based: position 0 of 5 questions shows 1/5.
        position1.setText((position+1)+"/"+mResources.size());

        question.setText(mResources.get(position).getQuesQuePojo().getName());

        RecyclerView recyclerView = itemView.findViewById(R.id.add_layout);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // A new options adapter is made each time a page is instantiated, so the selection
        // survives only through the status stored on the option objects.
        QuestionOptionsAdapter adapter = new QuestionOptionsAdapter(mContext, mResources.get(position).getQuesQuePojo().getQuestionnaire_question_options(), mResources.get(position).getQuestionnaire_questions_id(),mStartTime);
        adapter.mStartTime=mStartTime;
        recyclerView.setAdapter(adapter);
        // The view is added and then returned, so destroyItem can remove that same view.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);
    }

}
