/*
 * Shows a subject's personalized learning history as an animated list and opens the item the
 * student taps. onCreate asks the presenter for the history, and the presenter answers through
 * loadLearningPathHistory with a JSON string. That callback rebuilds the shared pojos list, gives
 * each entry a random background, refreshes the adapter and swaps the loading view for either the
 * list or an empty message. The pojos list is handed to the adapter, so every change to it is
 * followed by a notify call. A tapped row goes to onLearningPathSelected, which opens either a
 * practice-test result screen or a content viewer chosen by the URL.
 */
package in.welsavio.edwiselystudent.Activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.welsavio.edwiselystudent.Adapters.LearningPathAdapter;
import in.welsavio.edwiselystudent.BaseActivity;
import in.welsavio.edwiselystudent.Contracts.LearningPathContract;
import in.welsavio.edwiselystudent.Presenter.LearningPathPresenter;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Utils.Common_Functions;
import in.welsavio.edwiselystudent.Utils.Common_SharedPreferences;
import in.welsavio.edwiselystudent.pojos.LearningPathPOJO;

import java.util.ArrayList;
import java.util.Random;

import jp.wasabeef.recyclerview.adapters.SlideInBottomAnimationAdapter;
import jp.wasabeef.recyclerview.animators.SlideInLeftAnimator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LearningPathHistoryActivity extends BaseActivity implements View.OnClickListener, LearningPathContract.View, LearningPathAdapter.LearningPathCommunicator {


    private static final String textDescription = "Subtitle description, lorem ipsum text generic etc..";
    private static final String[] names = {"Android", "Batman", "DeadPool", "Gambit", "Hulk", "Mario", "Wolverine", "Daredevil"};
    private static final String TAG = LearningPathHistoryActivity.class.getName();

    Context context= this;

    RecyclerView recyclerView;
    SlideInBottomAnimationAdapter slideInBottomAnimationAdapter;
    TextView tvAdd, tvDelete, tvSwap, tvReorder;

    LearningPathAdapter adapter;

    LearningPathContract.Presenter presenter;
    Common_Functions com;
    public ArrayList<LearningPathPOJO> pojos = new ArrayList<>();

    /**
     * Row backgrounds; getRandomBG picks one of these four drawables for each entry as it is
     * parsed.
     */
    int[] bgs = {R.drawable.r_bg_1, R.drawable.r_bg_2, R.drawable.r_bg_4, R.drawable.r_bg_5};
    View gifLoadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learning_path);

        com = new Common_Functions(context);
        findViewById(R.id.ivHome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        ((TextView) findViewById(R.id.tv_subject)).setText("Personalized Learning History");
        findViewById(R.id.ivHistory).setVisibility(View.GONE);
        presenter = new LearningPathPresenter();
        presenter.init(this, this);
        // The subject id comes from the launching intent and falls back to 0 if the extra is
        // absent. The degree, department and semester ids come from shared preferences.
        presenter.getLearningPathHistory(getIntent().getIntExtra("subject_id",0), Common_SharedPreferences.readUnivDegreeDeptId(), Common_SharedPreferences.readSemesterId());
        // loadLearningPathHistory uses the adapter built here, so the presenter's reply must
        // arrive after this call has run. If it came first, the null adapter would throw inside
        // the try, and the screen would show the empty view.
        initViewCustom();
    }

    private void initViewCustom() {

        recyclerView = (RecyclerView) findViewById(R.id.recyclerViewHome);
        tvAdd = (TextView) findViewById(R.id.tvAdd);
        tvDelete = (TextView) findViewById(R.id.tvDelete);
        tvSwap = (TextView) findViewById(R.id.tvSwap);
        tvReorder = (TextView) findViewById(R.id.tvReOrder);

        adapter = new LearningPathAdapter(context, pojos, this, true);


        slideInBottomAnimationAdapter = new SlideInBottomAnimationAdapter(adapter);
        slideInBottomAnimationAdapter.setDuration(200);
        // With first-only off, rows animate every time they are bound, including when scrolled
        // back into view, not just on the first display.
        slideInBottomAnimationAdapter.setFirstOnly(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(slideInBottomAnimationAdapter);

        // The overshoot interpolator with tension 1 makes added and removed rows slide a little
        // past their end point before settling. Add and remove run for 500 ms; change and move run
        // for 100 ms.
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

    int getRandomBG() {
        // A new Random is made on each call and picks an index uniformly in 0..3, so rows get an
        // uneven, non-repeating mix of the four backgrounds.
        Random r = new Random();
        return bgs[r.nextInt(bgs.length)];
    }

    @Override
    public void onClick(View v) {
        if (v == tvAdd) {
            addListItem(1);
        } else if (v == tvDelete) {
            if (!pojos.isEmpty()) {
                deleteListItem(0);
            }
        } else if (v == tvSwap) {
            // The list needs at least four items. After index 2 is removed, at least three remain,
            // and inserting at index 3 is allowed because add accepts an index equal to the size.
            if (pojos.size() > 3) {
                swapListItem(2, 3);
            }
        } else if (v == tvReorder) {
            // reOrderListItem checks these indices itself and does nothing when the list is too
            // short for them.
            reOrderListItem(new int[]{5, 3, 1, 2});
        }
    }

    private void addListItem(int position) {
    }

    /**
     * The position must be below pojos.size(); onClick checks that the list isn't empty.
     */
    private void deleteListItem(int position) {
        pojos.remove(position);
        adapter.notifyItemRemoved(position);
    }

    private void swapListItem(int from, int to) {
        // This moves one item rather than exchanging two. For [A,B,C,D] with (2,3), C is removed,
        // giving [A,B,D], then C is inserted at 3, giving [A,B,D,C]. For neighbouring indices this
        // matches a swap.
        LearningPathPOJO pojo = pojos.remove(from);

        pojos.add(to, pojo);
        // A removal followed by an insertion lets the item animator slide the row out and back in,
        // instead of redrawing the whole list.
        adapter.notifyItemRemoved(from);

        adapter.notifyItemInserted(to);
    }

    /**
     * Each index is taken from the copy after the earlier removals, not from the original order.
     * For [A,B,C,D,E,F,G] with {5,3,1,2}, the removals pick F, D, B, E, and the leftovers A, C, G
     * follow, giving [F,D,B,E,A,C,G]. Each index must be below the size of the copy left at its
     * step, or nothing is reordered.
     */
    private void reOrderListItem(int[] newPosition) {

        //pojos original
        ArrayList<LearningPathPOJO> dummy = new ArrayList<>(pojos);

        //pojo result
        ArrayList<LearningPathPOJO> result = new ArrayList<LearningPathPOJO>();

        boolean valid = newPosition.length <= dummy.size();
        for (int i = 0; valid && i < newPosition.length; i++) {
            // At step i, i items will already have been removed, so the bound is the original size
            // minus i. With 7 items, the fourth index (2) must be below 4.
            valid = newPosition[i] >= 0 && newPosition[i] < dummy.size() - i;
        }
        if (valid) {
            for (int i = 0; i < newPosition.length; i++) {
                result.add(dummy.remove(newPosition[i]));
            }

            if (dummy.size() > 0) {
                result.addAll(dummy);
            }

            // The field now points to a new list, so the adapter must be given that reference
            // again. Otherwise it would keep showing the old list.
            pojos = result;
            adapter.setPojos(pojos);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadLearningPathHistory(String history) {
        Log.d("LearningPath", history);
        try {
            // The list is cleared before parsing. If an entry fails partway through, the earlier
            // entries stay in the list, and the catch shows the empty view.
            pojos.clear();
            JSONObject rootObj = new JSONObject(history);
            // A missing or non-array data field throws, and the catch below reports the screen as
            // empty.
            JSONArray jsonArray = rootObj.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                LearningPathPOJO pjo = new LearningPathPOJO();
                // Each entry keeps its raw JSON object. onLearningPathSelected casts it back to
                // JSONObject to read practice_id, content, name and unit_id.
                pjo.setObjTypeMaster(jsonArray.getJSONObject(i));
                pjo.setBg(getRandomBG());
                pojos.add(pjo);
            }

            adapter.setPojos(pojos);
            adapter.notifyDataSetChanged();

            showEmptyView(pojos.isEmpty());

        } catch (Exception e) {
            e.printStackTrace();
            showEmptyView(true);
        }

    }

    /**
     * The loading view is hidden in both cases, so this also marks the end of loading.
     */
    private void showEmptyView(boolean flag) {
        // GONE LOADING
        gifLoadingView = findViewById(R.id.gifLoadingView);
        gifLoadingView.setVisibility(View.GONE);

        if (flag) {
            findViewById(R.id.recyclerViewHome).setVisibility(View.GONE);
            findViewById(R.id.tvEmpty).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.tvEmpty)).setText("Personalized Learning History Content not found for this Subject!");

        } else {
            findViewById(R.id.recyclerViewHome).setVisibility(View.VISIBLE);
            findViewById(R.id.tvEmpty).setVisibility(View.GONE);
        }
    }

    @Override
    public void ErrorLoadingData(String serverresponse) {

    }

    @Override
    public void SessionExpired(String message) {

    }

    @Override
    public void loadLearningPath(String history) {
        Log.d("LearningPath", history);
    }

    @Override
    public void UpdateError() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void onRootTokenExpired() {

    }

    private void loadDocument(String url, String title, String unit_id) {

        Log.d(TAG, "loadDocument: url= " + url + " " + title);
        // ext is the text after the last dot, for example "pdf" for a URL ending in notes.pdf. A
        // URL with no dot yields the whole URL, because lastIndexOf gives -1 and the start becomes
        // 0.
        String ext = url.substring(url.lastIndexOf(".") + 1, url.length());
        Intent intent;
        // A YouTube URL is checked before the extension, so it always goes to the YouTube player.
        // It also records an analytics event and adds the FROM extra.
        if (url.contains("youtube")) {
            Log.d(TAG, "loadDocument: url=  1 ");
            new Common_Functions(context).setAmplitude(false, "Unit_Video_Content");
            intent = new Intent(context, YoutubeVideoPlayerActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("FROM", "1");
        } else {
            if (ext.contains("pdf")) {
                Log.d(TAG, "loadDocument: url= 11 ");
                intent = new Intent(context, PDFViewrScreenActivity.class);
            } else {
                Log.d(TAG, "loadDocument: url= 2 ");
                // An mp4 extension opens the video player; any other extension opens
                // DocumentsActivity.
                intent = new Intent(context, ext.contains("mp4") ? VideoPlayerActivity.class : (ext.contains(".pdf") ? PDFViewrScreenActivity.class : DocumentsActivity.class));
            }
        }
        // Title and URL are added whichever screen was chosen.
        intent.putExtra("title", title);
        intent.putExtra("URL", url);
        context.startActivity(intent);

        JSONObject data_Obj = new JSONObject();
        try {
            data_Obj.put("EventName", "learning_content");
            data_Obj.put("EventFrom", "BookmarkSection");
            data_Obj.put("unit_id", "");
            data_Obj.put("subject_id", "");
            data_Obj.put("unit_id", "");
            data_Obj.put("learningContent_id", unit_id);
            data_Obj.put("learningContent_type", title);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void showResultView(String practiceId, String type) {
        Intent in = new Intent(context, TakeTestActvtyWeb.class);
        in.putExtra("id", practiceId);
        in.putExtra("type", type);
        in.putExtra("testORresult", "Result");
        in.putExtra("EventFrom", Common_SharedPreferences.readClassRoomTabClickFrom());
        context.startActivity(in);
    }

    @Override
    public void onLearningPathSelected(int position) {
        try {
            LearningPathPOJO p = pojos.get(position);
            JSONObject p_json = (JSONObject) p.getObjTypeMaster();
            // A practice entry opens the practice-test result screen. The id is parsed as a long,
            // so a non-numeric practice_id throws, is caught below, and nothing opens.
            if (p_json.has("practice_id")) {
                String practiceId = p_json.getString("practice_id");
                Intent i = new Intent(context, TakeTestActvtyWeb.class);
                i.putExtra("id", Long.parseLong(practiceId));
                i.putExtra("type", "");
                i.putExtra("testORresult", "PracticeTestResult");
                context.startActivity(i);

            } else {
                JSONArray content_arr = p_json.getJSONArray("content");
                // Only the first content element is used. It must contain a source key and a
                // non-empty name, and that name is passed on as the document URL, while the
                // entry's own name becomes the title.
                if (content_arr.getJSONObject(0).has("source")) {
                    String name = content_arr.getJSONObject(0).getString("name");
                    if (!TextUtils.isEmpty(name)) {
                        String resource_url = p_json.getJSONArray("content").getJSONObject(0).getString("name");
                        String title = p_json.getString("name");

                        loadDocument(resource_url, title, p_json.getString("unit_id"));
                        return;
                    }
                }
                // Reached when the first content element has no source or has an empty name. A
                // missing content array throws instead, and it is only logged.
                com.showAlertDialogAlert("Learning Content is not available!");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
