/*
 * Displays a subject's personalized learning path as an animated list and routes each tapped item
 * to a practice test or a content viewer. Creating the activity reads the subject id, shows a
 * loader and, after a delay, has the presenter request the path. The presenter answers through
 * loadLearningPath with a JSON string. That method drops completed items, keys the rest by order
 * and type, and rebuilds the shared pojos list in key order. It also compares the new orders with
 * the orders field saved from the previous load, and shows a blast animation and then a dialog
 * when a shown item disappeared. A successful practice test result triggers the whole load again.
 */
package in.welsavio.edwiselystudent.Activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.labters.lottiealertdialoglibrary.ClickListener;
import com.labters.lottiealertdialoglibrary.LottieAlertDialog;

import in.welsavio.edwiselystudent.Adapters.LearningPathAdapter;
import in.welsavio.edwiselystudent.BaseActivity;
import in.welsavio.edwiselystudent.Contracts.LearningPathContract;
import in.welsavio.edwiselystudent.Presenter.LearningPathPresenter;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Utils.Common_Functions;
import in.welsavio.edwiselystudent.Utils.Common_SharedPreferences;
import in.welsavio.edwiselystudent.pojos.LearningPathPOJO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import jp.wasabeef.recyclerview.adapters.SlideInBottomAnimationAdapter;
import jp.wasabeef.recyclerview.animators.SlideInLeftAnimator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LearningPathActivity extends BaseActivity
        implements
        View.OnClickListener, LearningPathContract.View, LearningPathAdapter.LearningPathCommunicator {
    private static final String TAG = LearningPathActivity.class.getName();
    Context context = LearningPathActivity.this;
    LearningPathContract.Presenter presenter;
    View gifLoadingView;
    LearningPathAdapter adapter;
    Common_Functions com;
    LottieAlertDialog alertDialog;
    LottieAnimationView lottieBlast;
    /**
     * Handed to the adapter when it is built, cleared and refilled on each load, and replaced
     * outright by reOrderListItem.
     */
    public ArrayList<LearningPathPOJO> pojos = new ArrayList<>();
    RecyclerView recyclerView;
    TextView tvAdd, tvDelete, tvSwap, tvReorder;
    SlideInBottomAnimationAdapter slideInBottomAnimationAdapter;
    /**
     * Row background drawables; getRandomBG picks from these four.
     */
    int[] bgs = new int[]{
            R.drawable.r_bg_1, R.drawable.r_bg_2, R.drawable.r_bg_4, R.drawable.r_bg_5
    };
    int mSubjectId;
    /**
     * Keyed by order followed by a type digit. The map is cleared at the start of each load, so it
     * holds only entries from the latest response.
     */
    HashMap<Integer, LearningPathPOJO> pojoOrderList = new HashMap<>();
    /**
     * Orders of the rows shown after the last successful load, refilled at the end of
     * loadLearningPath. It is empty before the first load, so the first response can never trigger
     * the congratulation popup.
     */
    ArrayList<Integer> orders = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learning_path);
        com = new Common_Functions(context);

        findViewById(R.id.ivHome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ((TextView) findViewById(R.id.tv_subject)).setText("Personalized Learning");
        findViewById(R.id.ivHistory).setVisibility(View.VISIBLE);
        findViewById(R.id.ivHistory).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent toMain = new Intent(LearningPathActivity.this, LearningPathHistoryActivity.class);
                toMain.putExtra("subject_id", mSubjectId);
                startActivity(toMain);
            }
        });
        // initViewCustom still runs within this onCreate call, while the presenter is only created
        // after the delay, so the adapter exists before any load result can reach
        // loadLearningPath.
        initDownload();
        initViewCustom();
    }

    private void showGIF() {
        gifLoadingView = findViewById(R.id.gifLoadingView);
        gifLoadingView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    /**
     * Shows the loader, then waits 5000 ms before creating the presenter and requesting data.
     * mSubjectId is read from the intent first, so a history click during the wait sends it.
     */
    private void initDownload() {
        // Falls back to 0 when the launching intent carries no subject_id.
        mSubjectId = getIntent().getIntExtra("subject_id", 0);
        showGIF();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter = new LearningPathPresenter();
                presenter.init(LearningPathActivity.this, LearningPathActivity.this);
                presenter.getLearningPath(mSubjectId, Common_SharedPreferences.readUnivDegreeDeptId()
                        , Common_SharedPreferences.readSemesterId());

            }
        }, 5000);
    }


    private void initViewCustom() {
        recyclerView = findViewById(R.id.recyclerViewHome);
        tvAdd = findViewById(R.id.tvAdd);
        tvDelete = findViewById(R.id.tvDelete);
        tvSwap = findViewById(R.id.tvSwap);
        tvReorder = findViewById(R.id.tvReOrder);


        // The adapter starts on the empty pojos list; rows appear only after loadLearningPath
        // fills it.
        adapter = new LearningPathAdapter(context, pojos, this, false);

        slideInBottomAnimationAdapter = new SlideInBottomAnimationAdapter(adapter);
        slideInBottomAnimationAdapter.setDuration(800);
        // With setFirstOnly(false), rows slide in again each time they are bound, not only on
        // first display.
        slideInBottomAnimationAdapter.setFirstOnly(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(LearningPathActivity.this));
        recyclerView.setAdapter(slideInBottomAnimationAdapter);

        // These durations govern the notifyItemInserted, notifyItemRemoved and notifyItemChanged
        // animations fired by the list helpers below.
        SlideInLeftAnimator animator = new SlideInLeftAnimator(new OvershootInterpolator(1f));
        animator.setAddDuration(1000);
        animator.setChangeDuration(400);
        animator.setMoveDuration(400);
        animator.setRemoveDuration(1000);

        recyclerView.setItemAnimator(animator);

        tvAdd.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        tvSwap.setOnClickListener(this);
        tvReorder.setOnClickListener(this);
    }


    int getRandomBG() {
        // A new Random is made per call, and backgrounds are assigned while parsing, so a row's
        // color can change on every reload.
        Random rand = new Random();
        return bgs[rand.nextInt(bgs.length)];
    }

    @Override
    public void initView() {

    }

    @Override
    public void onClick(View view) {
        if (view == tvAdd) {
        } else if (view == tvDelete) {
            // Guards remove(0), which would throw IndexOutOfBoundsException on an empty list.
            if (!pojos.isEmpty()) {
                deleteListItem(0);
            }
        } else if (view == tvSwap) {
            // A size of at least 4 keeps both positions 2 and 3 valid. After the removal at least
            // 3 items remain, so add at index 3 is allowed.
            if (pojos.size() > 3) {
                swapListItem(2, 3);
            }
        } else if (view == tvReorder) {
            // This local array shadows the orders field. With six rows A to F it yields F, D, B,
            // E, A, C; with fewer than six rows the validation rejects it and nothing changes.
            int[] orders = new int[]{5, 3, 1, 2};
            reOrderListItem(orders);
        }
    }


    private void addListItem(LearningPathPOJO pojo, int index) {
        pojos.add(index, pojo);
        adapter.notifyItemInserted(index);
        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void deleteListItem(int index) {
        pojos.remove(index);
        adapter.notifyItemRemoved(index);
        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void swapListItem(int from_pos, int to_pos) {
        // Moves the item instead of exchanging two items: the element at from_pos is taken out and
        // reinserted at to_pos. The two notifications let the animator play a removal and an
        // insertion.
        LearningPathPOJO pojo = pojos.remove(from_pos);
        pojos.add(to_pos, pojo);
        adapter.notifyItemRemoved(from_pos);
        adapter.notifyItemInserted(to_pos);
    }

    private void reOrderListItem(int[] orders) {
        ArrayList<LearningPathPOJO> copy = new ArrayList<>(pojos);
        ArrayList<LearningPathPOJO> newPojos = new ArrayList<>();
        // Each index must be below the size of the remaining copy at that step, or remove throws.
        boolean valid = orders.length <= copy.size();
        for (int i = 0; valid && i < orders.length; i++) {
            valid = orders[i] >= 0 && orders[i] < copy.size() - i;
        }
        if (valid) {
            for (int i = 0; i < orders.length; i++) {
                newPojos.add(copy.remove(orders[i]));
            }
            // Rows whose index was not listed keep their relative order and go after the reordered
            // ones.
            if (copy.size() > 0) {
                newPojos.addAll(copy);
            }
            // Both the field and the adapter must point at the new list, or later deletes and
            // swaps would edit a list the adapter no longer shows.
            pojos = newPojos;
            adapter.setPojos(newPojos);
            adapter.notifyDataSetChanged();
        }

    }


    @Override
    public void ErrorLoadingData(String msg) {

    }

    @Override
    public void loadLearningPath(String stringObject) {
        Log.d("LearningPath", stringObject);
        try {
            // Holds the order of every item in the response, completed ones included, so a
            // completed item still counts as present when the popup check runs.
            ArrayList<Integer> orderFromServer = new ArrayList<>();
            pojoOrderList.clear();
            JSONObject jsonObject = new JSONObject(stringObject);
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                LearningPathPOJO pojo = new LearningPathPOJO();
                pojo.setObjTypeMaster(jsonArray.getJSONObject(i));
                pojo.setOrder(jsonArray.getJSONObject(i).getInt("order"));
                orderFromServer.add(jsonArray.getJSONObject(i).getInt("order"));
                pojo.setBg(getRandomBG());
                String typeSuffix = "1";
                if (jsonArray.getJSONObject(i).getString("type").equals("learning_content")){
                    typeSuffix = "1";
                }else{
                    typeSuffix = "2";
                }
                // A missing is_completed counts as not completed; only a value of exactly 1 keeps
                // the item out of the list.
                if(!jsonArray.getJSONObject(i).has("is_completed")
                        || jsonArray.getJSONObject(i).getInt("is_completed") != 1){
                    // if  newly added pojo is not completed
                    // then add item
                    pojoOrderList.put(Integer.valueOf(jsonArray.getJSONObject(i).getInt("order") + typeSuffix), pojo);
                }
            }

            ArrayList<Integer> keys = new ArrayList<>(pojoOrderList.keySet());
            // HashMap iteration order is unspecified, so the keys are sorted to get a stable list
            // order.
            Collections.sort(keys);
            int size = 0;
            int size1 = 0;
            // This must run before pojos is rebuilt, because getIndexToDelete searches the
            // adapter's current rows. For example, previous orders 1, 2, 5 against response orders
            // 1, 2, 3 finds 5 still on screen, so size1 becomes 1.
            if (adapter.getPojos().size() > 0) {
                for (int i = 0; i < orders.size(); i++) {
                    if(!orderFromServer.contains(orders.get(i))){
                        int index = getIndexToDelete(orders.get(i));
                        if(index >= 0){
                            size1++;
                        }
                    }
                }
            }

            // On every load, the list is built from the map in sorted key order.
            pojos.clear();
            for (int i = 0; i< keys.size(); i++){
                pojos.add(pojoOrderList.get(keys.get(i)));
            }
            adapter.setPojos(pojos);
            adapter.notifyDataSetChanged();

            // Also hides the loading view, which ends the loading state on both success and
            // failure.
            showEmptyView(pojos.isEmpty() ? true : false);
            // The blast and popup appear only when at least one previously shown item is absent
            // from the new response.
            if (size1 != 0) {
                initBlast(size, size1);
            }

            // Saved from the freshly displayed rows so that the next load compares against what
            // the user actually saw.
            orders.clear();
            ArrayList<LearningPathPOJO> pojs = adapter.getPojos();
            for (int i = 0; i < pojs.size() ; i++){
                orders.add(pojs.get(i).getOrder());
            }

        } catch (Exception e) {
            // Malformed JSON or a missing data, order or type field lands here. The list keeps
            // whatever was already rebuilt, but the empty view replaces it on screen.
            e.printStackTrace();
            showEmptyView(true);
        }
    }

    private void initBlast(int size, int size1) {
        lottieBlast = findViewById(R.id.lottieBlast);
        lottieBlast.setVisibility(View.VISIBLE);
        // Timer runs its task on a background thread, so the view changes are posted back with
        // runOnUiThread. Cancelling inside the task stops the timer thread after its single run at
        // 1500 ms.
        Timer t = new Timer();
        t.schedule(new TimerTask() {
            public void run() {
                t.cancel();
                runOnUiThread(new Runnable() {
                    public void run() {
                        lottieBlast.setVisibility(View.GONE);
                        showCongratzpopup(size, size1);
                    }
                });
            }
        }, 1500);
    }

    private void showCongratzpopup(int size, int size1) {
        alertDialog = new LottieAlertDialog.Builder(LearningPathActivity.this, 1)
                .setTitle("Personalised Learning")
                .setDescription("Dear Student, Thanks for your effort. Based on your performance, your personalised learning content have been changed in order to enhance your skills more better. Enjoy Learning with Edwisely!!")
                .setPositiveText("Got it!")
                .setPositiveButtonColor(Color.parseColor("#4E54C8"))
                .setPositiveTextColor(Color.parseColor("#FFFFFF"))
                .setPositiveListener(new ClickListener() {
                    @Override
                    public void onClick(LottieAlertDialog dialog) {
                        alertDialog.dismiss();
                    }
                })
                .build();
        // The dialog cannot be cancelled, so only the positive button, which dismisses it through
        // the alertDialog field, closes it.
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    @Override
    public void loadLearningPathHistory(String stringObject) {
        Log.d("LearningPath", stringObject);
    }

    @Override
    public void SessionExpired(String msg) {

    }

    @Override
    public void UpdateError() {

    }

    @Override
    public void onRootTokenExpired() {

    }

    private LearningPathPOJO getPOJO(HashMap<Integer, LearningPathPOJO> pojoOrderList, LearningPathPOJO pojo) {
        try{
            String typeSuffix = "1";
            // Rebuilds the same order-plus-type-digit key used in loadLearningPath. getString
            // returns a numeric order in its text form, so "3" plus "1" looks up 31. Any cast or
            // JSON failure returns null.
            JSONObject jsonObject = (JSONObject)pojo.getObjTypeMaster();
            if (jsonObject.getString("type").equals("learning_content")){
                typeSuffix = "1";
            }else{
                typeSuffix = "2";
            }
            return pojoOrderList.get(Integer.valueOf(jsonObject.getString("order") +typeSuffix));
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the position of the first adapter row with the given order, or -1 when no row
     * matches or the list is empty.
     */
    private int getIndexToDelete(int order) {
        ArrayList<LearningPathPOJO> pojos = adapter.getPojos();
        if (pojos.size() == 0) {
            return -1;
        }
        for (int i = 0; i < pojos.size(); i++) {
            if (pojos.get(i).getOrder() == (order)) {
                return i;
            }
        }
        return -1;
    }


    private int getIndexToInsert(String orderId) {
        int order = 0;
        try {
            String[] order_id = orderId.split("_");
            // Only the text before the first underscore is read as the order. If parsing fails,
            // order stays 0.
            order = Integer.parseInt(order_id[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ArrayList<LearningPathPOJO> pojos = adapter.getPojos();
        if (pojos.size() == 0) {
            return 0;
        }
        int size = pojos.size();
        for (int i = 0; i < size; i++) {
            int lastOrder = pojos.get(i).getOrder();
            // 100000 acts as the upper bound after the last row, so any order above the last row's
            // order (and below 100000) goes at the end.
            int nextOrder = 100000;
            if ((i + 1 < size)) {
                nextOrder = pojos.get(i + 1).getOrder();
            }

            // For rows with orders 2, 5, 9, the id "7_x" returns 2, placing it between 5 and 9.
            // The id "1_x" matches no gap and returns -1, because order must exceed some row's
            // order.
            if (order > lastOrder && order < nextOrder) {
                return i + 1;
            }
        }
        return -1;
    }


    private void showEmptyView(boolean isEmpty) {
        // gifLoadingView is set by showGIF, which initDownload calls before any request is made,
        // so it is assigned by the time a load result arrives.
        gifLoadingView.setVisibility(View.GONE);
        if (isEmpty) {
            findViewById(R.id.recyclerViewHome).setVisibility(View.GONE);
            findViewById(R.id.tvEmpty).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tvEmpty)).setText("Personalized Learning Content not found for this Subject!");

        } else {
            findViewById(R.id.recyclerViewHome).setVisibility(View.VISIBLE);
            findViewById(R.id.tvEmpty).setVisibility(View.GONE);
        }

    }

    private void loadDocument(String url, String unit_name, String classId) {
        Log.d(TAG, "loadDocument: url= " + url + " " + unit_name);
        Intent toDocu;

        // With no dot, lastIndexOf returns -1, so the extension becomes the whole url.
        String extension = url.substring(url.lastIndexOf(".") + 1, url.length());
        // The youtube check comes first, so a YouTube url opens the YouTube player whatever its
        // extension.
        if (url.contains("youtube")) {
            Log.d(TAG, "loadDocument: url=  1 ");
            Common_Functions functions = new Common_Functions(context);
            functions.setAmplitude(false, "Unit_Video_Content");
            toDocu = new Intent(context, YoutubeVideoPlayerActivity.class);
            toDocu.putExtra("title", unit_name);
            toDocu.putExtra("FROM", "1");
        } else if (extension.contains("pdf")) {
            Log.d(TAG, "loadDocument: url= 11 ");
            toDocu = new Intent(context, PDFViewrScreenActivity.class);
        } else {
            Log.d(TAG, "loadDocument: url= 2 ");
            if (extension.contains("mp4")) {
                toDocu = new Intent(context, VideoPlayerActivity.class);
            } else if (extension.contains(".pdf")) {
                toDocu = new Intent(context, PDFViewrScreenActivity.class);
            } else {
                toDocu = new Intent(context, DocumentsActivity.class);
            }
        }
        // Every branch receives the title and URL extras, so the YouTube intent's title is simply
        // written again.
        toDocu.putExtra("title", unit_name);
        toDocu.putExtra("URL", url);
        context.startActivity(toDocu);

        JSONObject properties = new JSONObject();
        try {
            properties.put("EventName", "learning_content");
            properties.put("EventFrom", "BookmarkSection");
            properties.put("unit_id", "");
            properties.put("subject_id", "");
            properties.put("unit_id", "");
            properties.put("learningContent_id", classId);
            properties.put("learningContent_type", unit_name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLearningPathSelected(int pos) {
        try {
            // A bad position or a missing key throws; the catch below only prints it, so the tap
            // does nothing.
            JSONObject jsonObject = (JSONObject)adapter.getPojos().get(pos).getObjTypeMaster();
            // Items carrying practice_id are assessments; everything else is treated as learning
            // content. For both, show_status 0 only shows a locked alert.
            if(jsonObject.has("practice_id")){
                if(jsonObject.getInt("show_status") == 0){
                    com.showAlertDialogAlert("Assessment Content is locked!");
                }else{
                    final String practiceId = jsonObject.getString("practice_id");
                    final String unitId = jsonObject.getString("unit_id");
                    final String topicId = jsonObject.getString("topic_code");
                    doPracticeTest(practiceId, unitId, topicId);
                }
            }else{
                if(jsonObject.getInt("show_status") == 0){
                    com.showAlertDialogAlert("Learning Content is locked!");
                }else{
                    JSONArray array = jsonObject.getJSONArray("content");
                    // Only the first content entry is used. It needs a source key and a non-empty
                    // name, and that name is passed as the document url.
                    if(array.getJSONObject(0).has("source") && !TextUtils.isEmpty(array.getJSONObject(0).getString("name"))){
                        loadDocument(array.getJSONObject(0).getString("name"),
                                jsonObject.getString("name"), jsonObject.getString("unit_id"));
                    }else{
                        com.showAlertDialogAlert("Learning Content is not available!");
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void doPracticeTest(String practiceId, String unitId, String topicId) {
        String semesterId = Common_SharedPreferences.readSemesterId();
        String mUniveristyId = Common_SharedPreferences.readCollegeUnivDegreeDeptId();
        // The stored token is split on spaces and its second part goes into the url. For example,
        // "X Y" gives "Y"; a token without a space shows an error dialog and launches nothing.
        String useToken[] = Common_SharedPreferences.getToken().split(" ");
        if (useToken.length < 2) {
            com.showAlertDialogOK(getResources().getString(R.string.error_loading_data));
            return;
        }
        String url = com.getUrl() + "practiceTest?subject_id=" + mSubjectId +
                "&unit_id=" + unitId + "&practice_id=" + practiceId +
                "&token=" + useToken[1];

        Intent toPacticeWebActivity = new Intent(LearningPathActivity.this, PracticeTestWebActivity.class);
        toPacticeWebActivity.putExtra("fromClick", "Topic Screen");
        toPacticeWebActivity.putExtra("subject_id", mSubjectId);
        toPacticeWebActivity.putExtra("unit_id", unitId);
        toPacticeWebActivity.putExtra("topic_id", topicId);
        toPacticeWebActivity.putExtra("URL", url);
        // Request code 654 is what onActivityResult checks to reload the path.
        startActivityForResult(toPacticeWebActivity, 654);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A reload creates a new presenter and shows the loader again. The orders field survives,
        // so items dropped after the test can trigger the popup.
        if(requestCode == 654){
            // Reload the learning path after a finished practice test
            if(resultCode== RESULT_OK){
                initDownload();
            }
        }
    }
}
