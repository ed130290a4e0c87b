/*
 * Shows one subject's exam-prep learning path history as an animated list and opens the item the
 * student taps. onCreate reads the subject id and asks the presenter for the history. The
 * presenter answers through loadLearningPathHistory with raw JSON text, which refills two parallel
 * collections: pojos feeds the adapter and contentArray keeps each row's JSON. They share one
 * index order, because onLearningPathSelected reads a row from each. initViewCustom builds the
 * adapter that the history callback notifies, so that callback has to arrive after onCreate has
 * finished.
 */
package in.welsavio.edwiselystudent.Activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.welsavio.edwiselystudent.Adapters.EndExamLearningPathAdapter;
import in.welsavio.edwiselystudent.BaseActivity;
import in.welsavio.edwiselystudent.Contracts.EndExamLearningPathContract;
import in.welsavio.edwiselystudent.Presenter.EndExamLearningPathPresenter;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Utils.Common_Functions;
import in.welsavio.edwiselystudent.Utils.Common_SharedPreferences;
import in.welsavio.edwiselystudent.pojos.EndExamLearningPathPOJO;

import java.util.ArrayList;
import java.util.Random;

import jp.wasabeef.recyclerview.adapters.SlideInBottomAnimationAdapter;
import jp.wasabeef.recyclerview.animators.SlideInLeftAnimator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EndExamLearningPathHistoryActivity extends BaseActivity implements View.OnClickListener, EndExamLearningPathContract.View, EndExamLearningPathAdapter.LearningPathCommunicator {
    private static final String TAG = EndExamLearningPathHistoryActivity.class.getName();
    Context context = this;
    Common_Functions com;
    /**
     * Backing list that is handed to the adapter. Index i here must describe the same entry as
     * index i in contentArray.
     */
    public ArrayList<EndExamLearningPathPOJO> pojos = new ArrayList<>();
    RecyclerView recyclerView;
    SlideInBottomAnimationAdapter slideInBottomAnimationAdapter;
    EndExamLearningPathAdapter adapter;
    TextView tvAdd, tvDelete, tvSwap, tvReorder;
    /**
     * Pool of four row backgrounds; getRandomBG picks one for each parsed entry.
     */
    int[] bgs = {R.drawable.r_bg_1, R.drawable.r_bg_2, R.drawable.r_bg_4, R.drawable.r_bg_5};
    /**
     * Taken from the "subject_id" extra and 0 when the extra is absent. Sent with the history
     * request and forwarded to the flashcard screen.
     */
    int mSubjectId;
    EndExamLearningPathContract.Presenter presenter;
    /**
     * Looked up and hidden in showEmptyView, so the loading indicator stays visible until the
     * first response or failure.
     */
    View gifLoadingView;
    /**
     * Raw JSON object for each row, kept in the same order as pojos. The deck data for a selected
     * row is read from here by position.
     */
    JSONArray contentArray = new JSONArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learning_path);
        com = new Common_Functions(context);
        findViewById(R.id.ivHome).setOnClickListener(v -> onBackPressed());
        mSubjectId =  getIntent().getIntExtra("subject_id", 0);
        ((TextView) findViewById(R.id.tv_subject)).setText("Exam Prep Learning History");
        findViewById(R.id.ivHistory).setVisibility(View.GONE);
        presenter = new EndExamLearningPathPresenter();
        presenter.init(this, this);
        // The degree/department and semester ids come from shared preferences. The reply is
        // delivered to loadLearningPathHistory or ErrorLoadingData.
        presenter.getEndExamLearningPathHistory(mSubjectId, Common_SharedPreferences.readUnivDegreeDeptId(), Common_SharedPreferences.readSemesterId());
        initViewCustom();
    }

    @Override
    public void initView() {

    }

    @Override
    public void onRootTokenExpired() {

    }

    private void initViewCustom() {
        recyclerView = findViewById(R.id.recyclerViewHome);
        tvAdd = findViewById(R.id.tvAdd);
        tvDelete = findViewById(R.id.tvDelete);
        tvSwap = findViewById(R.id.tvSwap);
        tvReorder = findViewById(R.id.tvReOrder);

        // The adapter receives this activity as its LearningPathCommunicator, so row taps come
        // back to onLearningPathSelected.
        adapter = new EndExamLearningPathAdapter(context, pojos, this, true);
        slideInBottomAnimationAdapter = new SlideInBottomAnimationAdapter(adapter);
        slideInBottomAnimationAdapter.setDuration(200);
        // With firstOnly false, every row bind replays the 200 ms slide-in, not just a row's first
        // appearance.
        slideInBottomAnimationAdapter.setFirstOnly(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(slideInBottomAnimationAdapter);

        // The overshoot tension of 1 makes added and removed rows slide a little past their
        // resting place before settling.
        SlideInLeftAnimator animator = new SlideInLeftAnimator(new OvershootInterpolator(1f));
        animator.setAddDuration(500);
        animator.setChangeDuration(100);
        animator.setMoveDuration(100);
        animator.setRemoveDuration(500);
        recyclerView.setItemAnimator(animator);

        tvAdd.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        tvSwap.setOnClickListener(this);
        tvReorder.setOnClickListener(this);
    }

    /**
     * Builds a new Random on each call and returns one of the four drawables with equal chance
     * (index 0 to 3).
     */
    int getRandomBG() {
        Random random = new Random();
        return bgs[random.nextInt(bgs.length)];
    }

    @Override
    public void onClick(View view) {
        // Delete acts only on a non-empty list, because remove(0) on an empty list would throw
        // IndexOutOfBoundsException.
        if (view == tvAdd) {
            addListItem(1);
        } else if (view == tvDelete) {
            if (!pojos.isEmpty()) {
                deleteListItem(0);
            }
        } else if (view == tvSwap) {

        } else if (view == tvReorder) {

        }
    }

    private void addListItem(int position) {

    }

    /**
     * Removes the same index from both pojos and contentArray to keep them aligned.
     * notifyItemRemoved, rather than a full refresh, lets the animator play its 500 ms remove
     * animation.
     */
    private void deleteListItem(int position) {
        pojos.remove(position);
        contentArray.remove(position);
        adapter.notifyItemRemoved(position);
    }

    @Override
    public void loadLearningPath(String data) {
        Log.d("LearningPath", data);
    }

    @Override
    public void ErrorLoadingData(String message) {

    }

    @Override
    public void SessionExpired(String ss) {

    }

    @Override
    public void UpdateError() {

    }

    @Override
    public void loadLearningPathHistory(String data) {
        // Expects an object whose "data" key holds an array. Each element becomes one row.
        Log.d("LearningPath", data);
        try {
            // Both collections are cleared before refilling, so a repeated callback replaces the
            // rows instead of appending duplicates.
            pojos.clear();
            contentArray = new JSONArray();
            JSONArray learningPathArray = new JSONObject(data).getJSONArray("data");
            for (int i = 0; i < learningPathArray.length(); i++) {
                EndExamLearningPathPOJO pojo = new EndExamLearningPathPOJO();
                // The whole JSON element is stored on the pojo. onLearningPathSelected later
                // checks it for "practice_id".
                pojo.setObjTypeMaster(learningPathArray.getJSONObject(i));
                pojo.setBg(getRandomBG());
                pojos.add(pojo);
                contentArray.put(learningPathArray.getJSONObject(i));
            }
            // The adapter is handed the same list instance it already holds, and
            // notifyDataSetChanged redraws every row.
            adapter.setPojos(pojos);
            adapter.notifyDataSetChanged();
            showEmptyView(pojos.isEmpty());
        } catch (Exception e) {
            e.printStackTrace();
            showEmptyView(true);
        }
    }

    /**
     * Hides the loading view on every call, then shows either the list or the not-found text,
     * never both.
     */
    private void showEmptyView(boolean showEmptyView) {
        gifLoadingView = findViewById(R.id.gifLoadingView);
        gifLoadingView.setVisibility(View.GONE);
        if (showEmptyView) {
            findViewById(R.id.recyclerViewHome).setVisibility(View.GONE);
            findViewById(R.id.tvEmpty).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tvEmpty)).setText("Exam Prep Learning History Content not found for this Subject!");
        } else {
            findViewById(R.id.recyclerViewHome).setVisibility(View.VISIBLE);
            findViewById(R.id.tvEmpty).setVisibility(View.GONE);
        }
    }

    /**
     * Chooses a viewer from the URL. A URL containing "youtube" wins first, then an extension
     * containing "pdf", otherwise the inner class choice.
     */
    private void loadDocument(String url, String title, String contentId) {
        Intent newIntent;
        Log.d(TAG, "loadDocument: url= " + url + " " + title);
        String extension = url.substring(url.lastIndexOf(".") + 1, url.length());
        if (url.contains("youtube")) {
            Log.d(TAG, "loadDocument: url=  1 ");
            new Common_Functions(context).setAmplitude(false, "Unit_Video_Content");
            newIntent = new Intent(context, YoutubeVideoPlayerActivity.class);
            newIntent.putExtra("title", title);
            newIntent.putExtra("FROM", "1");

        } else if (extension.contains("pdf")) {
            Log.d(TAG, "loadDocument: url= 11 ");
            newIntent = new Intent(context, PDFViewrScreenActivity.class);

        } else {
            Log.d(TAG, "loadDocument: url= 2 ");
            Class<?> classs;
            if (extension.contains(".mp4")) {
                classs = VideoPlayerActivity.class;
            } else if (extension.contains(".pdf")) {
                classs = PDFViewrScreenActivity.class;
            } else {
                classs = DocumentsActivity.class;
            }
            newIntent = new Intent(context, classs);

        }
        // Every branch receives the title and URL extras before the chosen activity is started.
        newIntent.putExtra("title", title);
        newIntent.putExtra("URL", url);
        context.startActivity(newIntent);
        JSONObject json = new JSONObject();
        try {
            json.put("EventName", "learning_content");
            json.put("EventFrom", "BookmarkSection");
            json.put("unit_id", "");
            json.put("subject_id", "");
            json.put("unit_id", "");
            json.put("learningContent_id", contentId);
            json.put("learningContent_type", title);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLearningPathSelected(int position) {
        try {
            JSONObject obj = (JSONObject) pojos.get(position).getObjTypeMaster();
            if (obj.has("practice_id")) {
                String practiceId = obj.getString("practice_id");
                Intent takeTest = new Intent(context, TakeTestActvtyWeb.class);
                takeTest.putExtra("id", Long.parseLong(practiceId));
                takeTest.putExtra("type", "");
                takeTest.putExtra("testORresult", "PracticeTestResult");
                context.startActivity(takeTest);
                return;
            }
        } catch (Exception e1) {
            e1.printStackTrace();
            return;
        }

        try {
            // Reads the deck JSON from contentArray, not from the pojo, which relies on both
            // collections sharing positions.
            JSONObject deckObj = contentArray.getJSONObject(position);
            JSONObject response = new JSONObject();
            JSONArray responseArray = new JSONArray();
            // Each element of "pqp" is copied into a card object with id, code (from cs_code), url
            // and type "cs". The cards are wrapped as {"data": [...]} and passed as a string
            // extra.
            JSONArray dataArray = deckObj.getJSONArray("pqp");
            for (int arrayPosition = 0; arrayPosition < dataArray.length(); arrayPosition++) {
                JSONObject obj = dataArray.getJSONObject(arrayPosition);
                JSONObject tempResponseObj = new JSONObject();
                tempResponseObj.put("id", obj.getInt("id"));
                tempResponseObj.put("code", obj.getString("cs_code"));
                tempResponseObj.put("source", null);
                tempResponseObj.put("source_link", null);
                tempResponseObj.put("url", obj.getString("url"));
                tempResponseObj.put("type", "cs");
                responseArray.put(tempResponseObj);
            }
            response.put("data", responseArray);

            // DeckSize and conceptSummary both come from the entry's "concept_summary" array.
            // from_history and show_view_more tell the flashcard screen where it was opened from.
            Intent intent = new Intent(this, FlashCardsActvity.class)
                    .putExtra("DeckSize", deckObj.getJSONArray("concept_summary").length())
                    .putExtra("deckResponse", response.toString())
                    .putExtra("deck_id", deckObj.getInt("mysql_id"))
                    .putExtra("deck_id", deckObj.getInt("mysql_id"))
                    .putExtra("hashCode", "")
                    .putExtra("deck_pos", 0)
                    .putExtra("type", "decks")
                    .putExtra("subject_id", mSubjectId)
                    .putExtra("topic_code", deckObj.getString("code"))
                    .putExtra("show_view_more", true)
                    .putExtra("from_history", true)
                    .putExtra("conceptSummary", deckObj.getJSONArray("concept_summary").toString())
                    .putExtra("fromClick", "Topic Screen");

            // A missing key such as "pqp", "mysql_id" or "code" throws before this line, so the
            // deck screen is only started when every field was read.
            startActivityForResult(intent, 654);
        } catch (Exception e1) {
            try {
                e1.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Opens the test screen in "Result" mode, passing the id as a string and the stored classroom
     * tab origin as EventFrom.
     */
    private void showResultView(String practiceId, String type) {
        Intent takeTest = new Intent(context, TakeTestActvtyWeb.class);
        takeTest.putExtra("id", practiceId);
        takeTest.putExtra("type", type);
        takeTest.putExtra("testORresult", "Result");
        takeTest.putExtra("EventFrom", Common_SharedPreferences.readClassRoomTabClickFrom());
        context.startActivity(takeTest);
    }



}
