/*
 * Shows a subject's exam-prep learning path as an animated list and opens the item a student taps.
 * initDownload shows a loading GIF and, after a delay, asks the presenter for the path. The
 * presenter calls back loadLearningPath, which parses the JSON into POJOs keyed by order and type
 * and merges them into the adapter's list. It then records the orders shown in `orders`, so the
 * next load can tell which rows have gone. A tap on a row starts a practice test page or a
 * flash-card deck with request code 654, and a successful return reloads the path by calling
 * initDownload again. The toolbar text views delete, swap or reorder rows only in the local list.
 */
package in.welsavio.edwiselystudent.Activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

import jp.wasabeef.recyclerview.adapters.SlideInBottomAnimationAdapter;
import jp.wasabeef.recyclerview.animators.SlideInLeftAnimator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EndExamLearningPathActivity extends BaseActivity implements View.OnClickListener, EndExamLearningPathContract.View, EndExamLearningPathAdapter.LearningPathCommunicator {
    private static final String TAG = EndExamLearningPathActivity.class.getName();
    RecyclerView recyclerView;
    EndExamLearningPathAdapter adapter;
    Common_Functions com;
    Context context = this;
    public ArrayList<EndExamLearningPathPOJO> pojos = new ArrayList<>();
    SlideInBottomAnimationAdapter slideInBottomAnimationAdapter;
    TextView tvAdd, tvDelete, tvSwap, tvReorder;
    /**
     * Drawables that getRandomBG picks from. A new pick is made for every row on every load, so a
     * row's background can change after a reload.
     */
    int[] bgs = {R.drawable.r_bg_1, R.drawable.r_bg_2, R.drawable.r_bg_4, R.drawable.r_bg_5};
    EndExamLearningPathContract.Presenter presenter;
    /**
     * Entries here hold only the latest load, because the map is cleared before each response is
     * read.
     */
    HashMap<Integer, EndExamLearningPathPOJO> pojoOrderList = new HashMap<>();
    /**
     * Orders of the rows shown after the last load, in list order. The next load checks each one
     * against the new non-completed orders to decide which rows to drop. Empty before the first
     * load, so nothing is dropped then.
     */
    ArrayList<Integer> orders = new ArrayList<>();
    /**
     * Read from the intent extra "subject_id", defaulting to 0. Sent with the path request, the
     * history screen, the practice test URL and the deck screen.
     */
    int mSubjectId;
    View gifLoadingView;
    /**
     * Non-completed items of the latest response, rebuilt from an empty array on each load.
     */
    JSONArray contentArray = new JSONArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_end_exam_learning_path);
        // Must be set before any row tap, because lock alerts and the practice test URL go through
        // it.
        com = new Common_Functions(context);

        findViewById(R.id.ivHome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EndExamLearningPathActivity.this.onBackPressed();
            }
        });

        ((TextView) findViewById(R.id.tv_subject)).setText("Exam Prep Learning");

        // The history icon is hidden by default on this layout and is turned on here for this
        // screen.
        findViewById(R.id.ivHistory).setVisibility(View.VISIBLE);
        findViewById(R.id.ivHistory).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EndExamLearningPathActivity.this, EndExamLearningPathHistoryActivity.class);
                intent.putExtra("subject_id", mSubjectId);
                startActivity(intent);
            }
        });
        // initDownload runs before initViewCustom. The delayed request can't run until onCreate
        // returns, so the adapter exists by the time loadLearningPath reads adapter.getPojos().
        initDownload();
        initViewCustom();
    }

    private void showGIF() {
        // The view is stored in a field so showEmptyView can hide it later. That means showGIF
        // must run before any response arrives, which initDownload ensures.
        gifLoadingView = findViewById(R.id.gifLoadingView);
        gifLoadingView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void SessionExpired(String json) {

    }

    @Override
    public void ErrorLoadingData(String s) {

    }

    @Override
    public void onRootTokenExpired() {

    }

    @Override
    public void UpdateError() {

    }

    @Override
    public void initView() {

    }

    private void initDownload() {
        mSubjectId = getIntent().getIntExtra("subject_id", 0);
        showGIF();

        // The presenter is only created, and the request only sent, after a fixed five-second
        // delay while the GIF shows. mSubjectId is read from the intent first, so a tap on the
        // history icon during the wait sends it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A fresh presenter is made on every call, including each reload after
                // onActivityResult.
                presenter = new EndExamLearningPathPresenter();
                presenter.init(EndExamLearningPathActivity.this, EndExamLearningPathActivity.this);
                presenter.getEndExamLearningPath(mSubjectId,
                        Common_SharedPreferences.readUnivDegreeDeptId(),
                        Common_SharedPreferences.readSemesterId());
            }
        }, 5*1000);
    }

    private void initViewCustom() {
        recyclerView = findViewById(R.id.recyclerViewHome);
        tvAdd = findViewById(R.id.tvAdd);
        tvDelete = findViewById(R.id.tvDelete);
        tvSwap = findViewById(R.id.tvSwap);
        tvReorder = findViewById(R.id.tvReOrder);

        // The adapter starts out sharing the `pojos` list, so changes to `pojos` before the first
        // setPojos are seen by the adapter.
        adapter = new EndExamLearningPathAdapter(context, pojos, this, false);

        slideInBottomAnimationAdapter = new SlideInBottomAnimationAdapter(adapter);
        slideInBottomAnimationAdapter.setDuration(800);
        // With setFirstOnly(false), rows animate in every time they are bound, not only the first
        // time they appear.
        slideInBottomAnimationAdapter.setFirstOnly(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(slideInBottomAnimationAdapter);

        /**
         * set animator
         * */
        SlideInLeftAnimator animator = new SlideInLeftAnimator(new OvershootInterpolator(1f));
        animator.setAddDuration(1000);
        animator.setChangeDuration(400);
        animator.setMoveDuration(400);
        animator.setRemoveDuration(1000);
        // The item animator plays the notifyItemRemoved, notifyItemInserted and notifyItemChanged
        // animations used by the list edits and by the merge in loadLearningPath.
        recyclerView.setItemAnimator(animator);

        tvAdd.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        tvSwap.setOnClickListener(this);
        tvReorder.setOnClickListener(this);
    }

    int getRandomBG() {
        // nextInt(bgs.length) returns 0 to 3, so the index always falls within the array.
        int i = new Random().nextInt(bgs.length);
        return bgs[i];
    }

    @Override
    public void onClick(View v) {
        // Compared by reference against the stored text views.
        if (v == tvAdd) {
            // adding is not handled
        } else if (v == tvDelete) {
            if (!pojos.isEmpty()) {
                deleteListItem(0);
            }
        } else if (v == tvSwap) {
            // At least four rows are needed so that index 3 exists. With A B C D, C is removed and
            // reinserted at 3, giving A B D C.
            if (pojos.size() > 3) {
                swapListItem(2, 3);
            }
        } else if (v == tvReorder) {
            // reOrderListItem's checks need at least six rows for these indexes (5 must be below
            // the size), so with fewer rows nothing changes.
            reOrderListItem(new int[]{5, 3, 1, 2});
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 654 is the request code used for both the practice test and the deck screen.
        if (requestCode == 654 && resultCode == RESULT_OK) {
            // The adapter list is non-empty by now, so the reload takes the merge path of
            // loadLearningPath.
            initDownload();
        }
    }

    private void deleteListItem(final int index) {
        // The index must exist in the list; onClick checks that it isn't empty.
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

    private void swapListItem(final int from, final int to) {
        EndExamLearningPathPOJO pojo = pojos.remove(from);
        pojos.add(to, pojo);

        // Reported as a removal plus an insertion, so the animator plays remove and add animations
        // rather than a move.
        adapter.notifyItemRemoved(from);
        adapter.notifyItemInserted(to);
    }

    private void reOrderListItem(int[] indexes) {
        // Work happens on a copy, so `pojos` is untouched if the checks return early.
        ArrayList<EndExamLearningPathPOJO> temp = new ArrayList<>(pojos);
        ArrayList<EndExamLearningPathPOJO> newPojos = new ArrayList<>();

        if (indexes.length > temp.size()) {
            return;
        }
        for (int i = 0; i < indexes.length; i++) {
            if (indexes[i] < 0 || indexes[i] >= temp.size() - i) {
                return;
            }
        }

        // Each index applies to the list left by the earlier removals. On A..F, {5, 3, 1, 2} takes
        // F, D, B, E and appends A, C. Each index must be below the size of the list left at its
        // step, as checked above.
        for (int i = 0; i < indexes.length; i++) {
            newPojos.add(temp.remove(indexes[i]));
        }
        if (temp.size() > 0) {
            newPojos.addAll(temp);
        }
        // Both the field and the adapter now point at the new list, so later edits through either
        // one stay in step.
        pojos = newPojos;
        adapter.setPojos(newPojos);
        adapter.notifyDataSetChanged();
    }

    /**
     * Interface Related Code
     */
    @Override
    public void loadLearningPath(String json) {
        Log.d("LearningPath", json);
        try {
            ArrayList<EndExamLearningPathPOJO> pojos_ = new ArrayList<>();
            ArrayList<Integer> ordrList_ = new ArrayList<>();

            // The response must be an object with a "data" array. Each element needs an int
            // "order" and a string "type"; a missing key throws and shows the empty view.
            JSONObject object = new JSONObject(json);
            JSONArray array = object.getJSONArray("data");
            contentArray = new JSONArray();
            pojoOrderList.clear();

            for (int i = 0; i < array.length(); i++) {
                EndExamLearningPathPOJO pojo = new EndExamLearningPathPOJO();
                pojo.setObjTypeMaster(array.getJSONObject(i));
                pojo.setOrder(array.getJSONObject(i).getInt("order"));
                // Each parsed item gets a fresh random background, even when it replaces an
                // existing row.
                pojo.setBg(getRandomBG());
                String objType = "1";
                if (array.getJSONObject(i).getString("type").equals("pqp")) {
                    objType = "1";
                } else {
                    objType = "2";
                }
                if (!(array.getJSONObject(i).has("marked_completed") && array.getJSONObject(i).getInt("marked_completed") == 1)) {
                    // The key joins the order and a type digit, 1 for "pqp" and 2 otherwise, then
                    // parses the result, so order 3 gives 31 or 32 and sorting the keys sorts by
                    // order, then "pqp" first. A repeated key replaces the earlier item. Items
                    // with marked_completed equal to 1 are left out of the map and out of
                    // contentArray, and their orders count as gone. A key too long for an int throws,
                    // which shows the empty view.
                    ordrList_.add(array.getJSONObject(i).getInt("order"));
                    pojoOrderList.put(Integer.valueOf(array.getJSONObject(i).getInt("order") + objType), pojo);
                    contentArray.put(array.getJSONObject(i));
                }

            }

            ArrayList<Integer> integers = new ArrayList<>(pojoOrderList.keySet());
            // Ascending keys give the display order. For example, keys 21, 12 and 11 sort to 11,
            // 12, 21: order 1 "pqp", order 1 other, then order 2.
            Collections.sort(integers);

            // On a reload the list already holds rows, so each row is swapped in place for the map
            // entry with the same key. The rows whose orders are gone are removed below, and then
            // a key with no row is added at its sorted place.
            if (adapter.getPojos().size() > 0) {
                for (int i = 0; i < adapter.getPojos().size(); i++) {
                    // getPOJO rebuilds the key from the old row's JSON, so a row is replaced only
                    // when its order and type still exist among the non-completed items.
                    EndExamLearningPathPOJO pojo = getPOJO(pojoOrderList, adapter.getPojos().get(i));
                    if (pojo != null) {
                        adapter.getPojos().set(i, pojo);
                    }
                }
                adapter.notifyDataSetChanged();
            } else {
                // On the first load the list is rebuilt in sorted key order, and the adapter is
                // given the same list object as the field.
                pojos.clear();

                for (int i = 0; i < integers.size(); i++) {
                    pojos.add(pojoOrderList.get(integers.get(i)));
                }

                adapter.setPojos(pojos);
                adapter.notifyDataSetChanged();
            }

            if (adapter.getPojos().size() > 0) {
                // For example, with previous orders [1, 2, 3] and new non-completed orders [1, 3],
                // order 2 is no longer present. getIndexToDelete then finds the first row with
                // order 2 and that row is removed with an animation.
                for (int i = 0; i < orders.size(); i++) {
                    if (!ordrList_.contains(orders.get(i))) {
                        int indexToDelete = getIndexToDelete(orders.get(i));
                        adapter.getPojos().remove(indexToDelete);
                        adapter.notifyItemRemoved(indexToDelete);
                    }
                }
            }

            for (int i = 0; i < integers.size(); i++) {
                EndExamLearningPathPOJO pojo = pojoOrderList.get(integers.get(i));
                // Rows swapped in above are the map's own objects, so they are found here. A key
                // whose object is not in the list is inserted at i, its place among the sorted
                // keys.
                if (!adapter.getPojos().contains(pojo)) {
                    adapter.getPojos().add(i, pojo);
                    adapter.notifyItemInserted(i);
                }
            }

            // Hides the GIF, then shows either the list or the empty text, based on the `pojos`
            // field.
            showEmptyView(pojos.isEmpty());

            // Rebuilt from the adapter's final list, so the next load compares against what is
            // actually shown.
            orders.clear();
            ArrayList<EndExamLearningPathPOJO> pojos1 = adapter.getPojos();
            for (int i = 0; i < pojos1.size(); i++) {
                orders.add(pojos1.get(i).getOrder());
            }

        } catch (Exception e) {
            e.printStackTrace();
            showEmptyView(true);
        }
    }

    /**
     * Rebuilds the same int key that loadLearningPath used. getString("order") renders an int
     * order as text, so order 3 with type "pqp" gives "3" + "1", which is 31. Returns null on a
     * missing key or any exception, and the caller then keeps its old row.
     */
    private EndExamLearningPathPOJO getPOJO(HashMap<Integer, EndExamLearningPathPOJO> pojoHashMap, EndExamLearningPathPOJO pojo) {
        try {
            JSONObject objTypeMaster = (JSONObject) pojo.getObjTypeMaster();
            String objType = "";
            if (objTypeMaster.getString("type").equals("pqp")) {
                objType = "1";
            } else {
                objType = "2";
            }
            return pojoHashMap.get(Integer.valueOf(objTypeMaster.getString("order") + objType));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the index of the first row whose order matches, or -1 when the list is empty or no
     * row matches.
     */
    private int getIndexToDelete(int order) {
        ArrayList<EndExamLearningPathPOJO> pojos_ = adapter.getPojos();
        if (pojos_.size() == 0) {
            return -1;
        }

        for (int i = 0; i < pojos_.size(); i++) {
            if (pojos_.get(i).getOrder() == order) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Takes the number before the first "_" as the order, so "5_2" gives 5; text that does not
     * parse gives 0. It returns the index just after the row whose order is below the new one when
     * the next row's order is above it, and the last row counts its next order as 100000. With
     * orders [1, 4, 7] and order 5, it returns 2. An order equal to an existing one, or below the
     * first, returns -1.
     */
    private int getIndexToInsert(String ordr) {
        int order;
        try {
            order = Integer.parseInt(ordr.split("_")[0]);
        } catch (Exception e) {
            e.printStackTrace();
            order = 0;
        }

        ArrayList<EndExamLearningPathPOJO> pojos_ = adapter.getPojos();
        if (pojos_.size() == 0) {
            return 0;
        }

        // find the gap between two neighbouring orders that the new order falls into
        int i = 0;
        while (i < pojos_.size()) {
            int current = pojos_.get(i).getOrder();
            i++;
            int next = i < pojos_.size() ? pojos_.get(i).getOrder() : 100000;
            if (order > current && order < next) {
                return i;
            }
        }
        return -1;
    }

    private void showEmptyView(boolean empty) {
        // gifLoadingView is set by showGIF, which initDownload calls before any request is sent.
        gifLoadingView.setVisibility(View.GONE);

        if (empty) {
            findViewById(R.id.recyclerViewHome).setVisibility(View.GONE);
            findViewById(R.id.tvEmpty).setVisibility(View.VISIBLE);
            (((TextView) findViewById(R.id.tvEmpty))).setText("Exam Prep Learning Content not found for this Subject!");
        } else {
            findViewById(R.id.recyclerViewHome).setVisibility(View.VISIBLE);
            findViewById(R.id.tvEmpty).setVisibility(View.GONE);
        }
    }

    @Override
    public void loadLearningPathHistory(String json) {
        Log.d("LearningPath", json);
    }

    private void loadDocument(String document, String title, String lcID) {
        Log.d(TAG, "loadDocument: url= " + document + " " + title);
        Intent intent = null;
        // Takes the text after the last dot of the URL, such as "pdf" for ".../notes.pdf". With no
        // dot, it takes the whole string.
        String replaceAll = document.substring(document.lastIndexOf(".") + 1, document.length());
        // A URL containing "youtube" wins over any extension check and opens the YouTube player
        // with FROM set to "1".
        if (document.contains("youtube")) {
            Log.d(TAG, "loadDocument: url=  1 ");
            new Common_Functions(context).setAmplitude(false, "Unit_Video_Content");
            intent = new Intent(context, YoutubeVideoPlayerActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("FROM", "1");
        } else if (replaceAll.contains("pdf")) {
            Log.d(TAG, "loadDocument: url= 11 ");
            intent = new Intent(context, PDFViewrScreenActivity.class);
        } else {
            Log.d(TAG, "loadDocument: url= 2 ");
            // For URLs that are neither YouTube nor "pdf", the class is chosen by the further
            // checks on the extension, with DocumentsActivity as the last choice.
            intent = new Intent(context, replaceAll.contains(".mp4") ? VideoPlayerActivity.class : replaceAll.contains(".pdf") ? PDFViewrScreenActivity.class : DocumentsActivity.class);
        }
        // Title and URL are added to whichever screen was chosen above.
        intent.putExtra("title", title);
        intent.putExtra("URL", document);
        context.startActivity(intent);

        // The event object is filled in after the screen starts; a JSONException while filling it
        // is only logged.
        JSONObject appEventLaunch = new JSONObject();
        try {
            appEventLaunch.put("EventName", "learning_content");
            appEventLaunch.put("EventFrom", "BookmarkSection");
            appEventLaunch.put("unit_id", "");
            appEventLaunch.put("subject_id", "");
            appEventLaunch.put("unit_id", "");
            appEventLaunch.put("learningContent_id", lcID);
            appEventLaunch.put("learningContent_type", title);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLearningPathSelected(int pos) {
        try {
            // pos indexes the adapter's current list, which is the list shown after merges and
            // local edits.
            JSONObject objTypeMaster = (JSONObject) adapter.getPojos().get(pos).getObjTypeMaster();
            // Items with a "practice_id" are assessments and the rest are decks. For both, a
            // "show_status" of 0 only shows a locked alert.
            if (objTypeMaster.has("practice_id")) {
                if (objTypeMaster.getInt("show_status") == 0) {
                    com.showAlertDialogAlert("Assessment Content is locked!");
                } else {
                    doPracticeTest(objTypeMaster.getString("practice_id"), objTypeMaster.getString("unit_id"), objTypeMaster.getString("topic_code"));
                }
            } else {
                // its a deck click
                if (objTypeMaster.getInt("show_status") == 0) {
                    com.showAlertDialogAlert("Learning Content is locked!");
                } else {
                    try {
                        JSONObject object = new JSONObject();
                        JSONArray deckData = new JSONArray();
                        // Each "pqp" entry is reshaped into a card with id, code taken from
                        // cs_code, null source fields, its url and type "cs". The cards are
                        // wrapped as {"data": [...]} and passed as deckResponse.
                        JSONArray jArray = objTypeMaster.getJSONArray("pqp");

                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject jsonObjectCs = jArray.getJSONObject(i);
                            JSONObject jsonObjectCsReformat = new JSONObject();
                            jsonObjectCsReformat.put("id", jsonObjectCs.getInt("id"));
                            jsonObjectCsReformat.put("code", jsonObjectCs.getString("cs_code"));
                            jsonObjectCsReformat.put("source", null);
                            jsonObjectCsReformat.put("source_link", null);
                            jsonObjectCsReformat.put("url", jsonObjectCs.getString("url"));
                            jsonObjectCsReformat.put("type", "cs");

                            deckData.put(jsonObjectCsReformat);
                        }

                        object.put("data", deckData);

                        // Started with code 654, so an OK result reloads the path through
                        // onActivityResult. DeckSize is the length of "concept_summary", not the
                        // number of cards built above.
                        startActivityForResult(new Intent(EndExamLearningPathActivity.this, FlashCardsActvity.class)
                                .putExtra("DeckSize", objTypeMaster.getJSONArray("concept_summary").length())
                                .putExtra("deckResponse", object.toString())
                                .putExtra("deck_id", objTypeMaster.getInt("mysql_id"))
                                .putExtra("deck_id", objTypeMaster.getInt("mysql_id"))
                                .putExtra("hashCode", "")
                                .putExtra("deck_pos", 0)
                                .putExtra("type", "decks")
                                .putExtra("subject_id", mSubjectId)
                                .putExtra("topic_code", objTypeMaster.getString("code"))
                                .putExtra("show_view_more", true)
                                .putExtra("conceptSummary", objTypeMaster.getJSONArray("concept_summary").toString())
                                .putExtra("fromClick", "Topic Screen"), 654);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void doPracticeTest(String id, String unitId, String syllTopic) {
        int semesterId = Common_SharedPreferences.intVal(Common_SharedPreferences.readSemesterId());
        String univDegDept = Common_SharedPreferences.readCollegeUnivDegreeDeptId();

        // The stored token is split on spaces and its second part goes into the URL; "Bearer abc"
        // gives "abc". With fewer than two parts, an error dialog is shown and nothing starts.
        String[] t = Common_SharedPreferences.getToken().split(" ");
        if (t.length < 2) {
            com.showAlertDialogOK(getResources().getString(R.string.error_loading_data));
            return;
        }

        // The base URL from Common_Functions is joined with the subject, unit, practice id, the
        // fixed practiceType and the token as query parameters.
        String url = com.getUrl() + "practiceTest?subject_id=" + mSubjectId + "&unit_id=" + unitId + "&practice_id=" + id + "&practiceType=end_exam_practice_test&token=" + t[1];
        Intent intent = new Intent(EndExamLearningPathActivity.this, PracticeTestWebActivity.class);
        intent.putExtra("fromClick", "Topic Screen");
        intent.putExtra("subject_id", mSubjectId);
        intent.putExtra("unit_id", unitId + "");
        intent.putExtra("topic_id", syllTopic);
        intent.putExtra("URL", url);

        // Uses the same request code 654 as the deck, so finishing with RESULT_OK reloads the
        // learning path.
        startActivityForResult(intent, 654);
    }
}
