/*
 * Shows a student's bookmarks for one subject, split into five sections: concept decks, learning
 * content, questions, topic of the day and question of the day. onCreate asks the presenter for
 * the subject list. loadSubjectList then picks the subject at index mSubjectSelected, stores its
 * id in mSubjectId and requests that subject's bookmarks. showTestData renders at most MAX_ITEMS
 * rows per section. "More" links, row taps and unbookmark taps send further presenter requests,
 * and the results come back through the BookmarksContract.View callbacks. Those callbacks open the
 * detail, flash-card, test or document screens, or reload the page. Subject selection lives in the
 * shared fields responseHome, mSubjectSelected and mSubjectId.
 */
package in.welsavio.edwiselystudent.Activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import in.welsavio.edwiselystudent.Adapters.LearningContentBookmarkAdapter;
import in.welsavio.edwiselystudent.Adapters.UnitsAdapterBookmark;
import in.welsavio.edwiselystudent.BaseActivity;
import in.welsavio.edwiselystudent.Contracts.BookmarksContract;
import in.welsavio.edwiselystudent.Fragments.HomeFragmentNew;
import in.welsavio.edwiselystudent.Fragments.SelectItemsFragment;
import in.welsavio.edwiselystudent.Interfaces.CategorySelectionListner;
import in.welsavio.edwiselystudent.MockProfileData.Filter_Object;
import in.welsavio.edwiselystudent.Presenter.BookmarksPresenter;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Utils.AmplitudeUtils;
import in.welsavio.edwiselystudent.Utils.Common_Functions;
import in.welsavio.edwiselystudent.Utils.Common_SharedPreferences;
import in.welsavio.edwiselystudent.pojos.DecksItem;
import in.welsavio.edwiselystudent.pojos.bookmark.PojoBookmark;
import in.welsavio.edwiselystudent.pojos.subjectsResponse.Response;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookmarksActivity extends BaseActivity implements View.OnClickListener, BookmarksContract.View, UnitsAdapterBookmark.onItemClick, CategorySelectionListner, LearningContentBookmarkAdapter.onItemClick {
    private static final String TAG = HomeFragmentNew.class.getSimpleName();
    /**
     * Looked up again on each call to invalidateEmptyText, not in onCreate.
     */
    View tvEmptyBookmarks;
    private TextView textHeader;
    private LinearLayout ll_conceptSnippets, ll_learningContent, ll_assessmentQues, ll_featuredTopics, ll_questions;
    private RelativeLayout rel_empty_layout, ll_data;
    private RecyclerView rcv_conceptSnippets, rcv_learningContent, rcv_assessmentQues, rcv_featuredTopics, rcv_questionsOftheDay;
    private UnitsAdapterBookmark unitsAdapter1, unitsAdapter3, unitsAdapter4, unitsAdapter5;
    private LearningContentBookmarkAdapter unitsAdapter2;
    private TextView tv_decksMore, tv_lcMore, tv_questionsMore, tv_topicMore, tv_questionOftheDayMore;
    private TextView tv_subject;
    /**
     * The type field is overwritten with mSubjectId on every onClick, and OpenDecks later compares
     * it against "decks" and "pqp".
     */
    private String type = "", code = "", title = "";
    private Context context;
    private BaseActivity baseActivity;
    private BookmarksContract.Preseneter preseneter;
    /**
     * Subject id sent in every presenter request and as the "subject_id" extra. It holds "7" until
     * loadSubjectList replaces it with the selected subject's id, and it must stay numeric because
     * onClick parses it with Long.parseLong.
     */
    private String mSubjectId = "7";
    /**
     * Never reassigned in this class; it is what ends up in the "deck_id" extra when decks are
     * opened.
     */
    private String DECkID = "";
    private Response responseHome;
    private Common_Functions com;
    /**
     * Holds the most recently parsed question-of-the-day array; jsonArrayTopics below does the
     * same for topics.
     */
    JSONArray jsonArray1 = new JSONArray();
    JSONArray jsonArrayTopics = new JSONArray();
    JSONArray jsonArrayFull = new JSONArray();
    JSONArray jsonArrayTopicsFull = new JSONArray();
    /**
     * Number of preview rows per section. With 5 bookmarked decks, 3 rows are shown and the "more"
     * link becomes visible.
     */
    int MAX_ITEMS = 3;

    /**
     * Analytics label ("snippet", "content", "question", "tod", "qod") recorded by
     * OnBookmarkClicked and read later by SetBookmarkDeleted, after the delete request returns.
     */
    String bookmarkClickedItemType = "";
    /**
     * Index into the first semester's subject list. It starts at 0, so the first subject loads by
     * default.
     */
    private int mSubjectSelected = 0;
    /**
     * Copied from the selected subject in loadSubjectList.
     */
    private int mSubSemesterId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bookmark_activity);

        // The presenter is built and initialised with this activity as its view before any request
        // is sent.
        context = this;
        baseActivity = this;
        preseneter = new BookmarksPresenter();
        preseneter.init(this, baseActivity);
        com = new Common_Functions(context);
        // Must run before getDataFromServer, because the token and ids it passes are read from
        // these preferences.
        Common_SharedPreferences.init(context);

        textHeader = findViewById(R.id.txtHeader);

        findViewById(R.id.imgHeaderLeftBack).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        textHeader.setText("My Bookmarks");
        tv_subject = findViewById(R.id.tv_subject);
        tv_subject.setOnClickListener(this);
        // The section views and adapters are not bound here; initializeControls runs only once
        // bookmark data arrives in showTestData.
        getDataFromServer();

    }

    /**
     * Requests the subject list for the stored department and semester. The response reaches
     * loadSubjectList, which issues the bookmark request. It is also called from onActivityResult,
     * so the page reloads after any screen started for a result returns.
     */
    private void getDataFromServer() {
        preseneter.getAllSubjectsData(Common_SharedPreferences.getToken(), Common_SharedPreferences.readCollegeUnivDegreeDeptId(), Common_SharedPreferences.readSemesterId());
    }

    /**
     * Binds the five section containers, their RecyclerViews and "more" links. It also attaches a
     * fresh adapter with no data to each list. Because showTestData calls it on every load,
     * adapters are recreated each time. The type strings given to the adapters are the same
     * strings OnBookmarkClicked maps to analytics labels.
     */
    private void initializeControls() {
        ll_conceptSnippets = findViewById(R.id.ll_decks);
        ll_learningContent = findViewById(R.id.ll_learning_content);
        ll_assessmentQues = findViewById(R.id.ll_questions);
        ll_featuredTopics = findViewById(R.id.ll_topic_day);
        ll_questions = findViewById(R.id.ll_QuestionOftheDay);

        rcv_conceptSnippets = findViewById(R.id.rcvDecks);
        rcv_learningContent = findViewById(R.id.rcvLearningContent);
        rcv_assessmentQues = findViewById(R.id.rcvQuestions);
        rcv_featuredTopics = findViewById(R.id.rcvTopicOftheDay);
        rcv_questionsOftheDay = findViewById(R.id.rcvQuestionsOftheDay);


        tv_decksMore = findViewById(R.id.tv_decksMore);
        tv_lcMore = findViewById(R.id.tv_lcMore);
        tv_questionsMore = findViewById(R.id.tv_questionsMore);
        tv_topicMore = findViewById(R.id.tv_topicMore);
        tv_questionOftheDayMore = findViewById(R.id.tv_questionOftheDayMore);
        rel_empty_layout = findViewById(R.id.rl_bookmark_empty_);
        ll_data = findViewById(R.id.ll_data);

        // The five "more" links and tv_subject all share onClick, which branches on the view id.
        tv_decksMore.setOnClickListener(this);
        tv_lcMore.setOnClickListener(this);
        tv_questionsMore.setOnClickListener(this);
        tv_topicMore.setOnClickListener(this);
        tv_questionOftheDayMore.setOnClickListener(this);


        // Each RecyclerView gets its own LinearLayoutManager, because a layout manager may be
        // attached to only one RecyclerView at a time.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rcv_conceptSnippets.setLayoutManager(layoutManager);
        unitsAdapter1 = new UnitsAdapterBookmark(context, null, this, "decks");
        rcv_conceptSnippets.setAdapter(unitsAdapter1);

        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rcv_learningContent.setLayoutManager(layoutManager1);
        unitsAdapter2 = new LearningContentBookmarkAdapter(context, null, this, "learning_content");
        rcv_learningContent.setAdapter(unitsAdapter2);

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        layoutManager2.setOrientation(RecyclerView.VERTICAL);
        rcv_assessmentQues.setLayoutManager(layoutManager2);
        unitsAdapter3 = new UnitsAdapterBookmark(context, null, this, "question");
        rcv_assessmentQues.setAdapter(unitsAdapter3);


        LinearLayoutManager layoutManager3 = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rcv_featuredTopics.setLayoutManager(layoutManager3);
        unitsAdapter4 = new UnitsAdapterBookmark(context, null, this, "topicoftheday");
        rcv_featuredTopics.setAdapter(unitsAdapter4);

        LinearLayoutManager layoutManager4 = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rcv_questionsOftheDay.setLayoutManager(layoutManager4);
        unitsAdapter5 = new UnitsAdapterBookmark(context, null, this, "questionoftheday");
        rcv_questionsOftheDay.setAdapter(unitsAdapter5);

    }

    @Override
    public void showTestData(String strData) {

        Log.d("c", "showTestData: started " + strData);

        initializeControls();

        JSONObject object = null;
        try {
            Log.d("TOPICSCREEN", "showTestData:  1 ");

            object = new JSONObject(strData);
            JSONObject jsonObject1 = object.optJSONObject("data");
            // With no "data" object, the empty layout replaces the data layout. An empty
            // JSONObject is substituted so that every has() check below fails and every section
            // hides.
            if (jsonObject1 == null) {
                rel_empty_layout.setVisibility(View.VISIBLE);
                ll_data.setVisibility(View.GONE);
                jsonObject1 = new JSONObject();
            } else {
                rel_empty_layout.setVisibility(View.GONE);
                ll_data.setVisibility(View.VISIBLE);
            }

            // getString on an array value returns its compact JSON text, so an empty array reads
            // exactly "[]" and the checks below can compare strings.
            String question_of_the_dday = "[]";
            if (jsonObject1.has("question_of_the_day")) {
                question_of_the_dday = jsonObject1.getString("question_of_the_day");
            }

            String learning_content = "[]";
            if (jsonObject1.has("learning_content")) {
                learning_content = jsonObject1.getString("learning_content");
            }
            String questions = "[]";
            if (jsonObject1.has("questions")) {
                questions = jsonObject1.getString("questions");
            }
            String topic_of_the_day = "[]";
            if (jsonObject1.has("topic_of_the_day")) {
                topic_of_the_day = jsonObject1.getString("topic_of_the_day");
            }
            String decks = "[]";
            if (jsonObject1.has("decks")) {
                decks = jsonObject1.getString("decks");
            }

            Log.d("TOPICSCREEN", "showTestData:  2 ");


            if (question_of_the_dday.equalsIgnoreCase("[]")) {
                ll_questions.setVisibility(View.GONE);
            } else {
                ll_questions.setVisibility(View.VISIBLE);

                jsonArray1 = new JSONArray(question_of_the_dday);
                List<PojoBookmark> data = new ArrayList<>();
                // The loop stops at the shorter of the array and MAX_ITEMS: 2 entries give 2 rows,
                // and 7 entries give 3.
                for (int i = 0; i < jsonArray1.length() && i < MAX_ITEMS; i++) {
                    JSONObject jsonObject = jsonArray1.getJSONObject(i);
                    PojoBookmark item = new PojoBookmark();
                    // getString throws JSONException when a key is missing. That jumps to the
                    // catch and skips every section not yet processed.
                    item.setTitle(jsonObject.getString("name"));
                    item.setSolution(jsonObject.getString("solution"));
                    item.setId(jsonObject.getString("id"));
                    item.setQuestype(jsonObject.getString("question_type"));
                    item.setType(5);
                    data.add(item);
                }
                // Receives the full array length, not the capped row count, so "more" appears only
                // when rows were left out.
                setVisibilityMore(jsonArray1.length(), tv_questionOftheDayMore);


                unitsAdapter5.refreshData(data);


            }
            Log.d("TOPICSCREEN", "showTestData:  3 ");

            if (topic_of_the_day.equalsIgnoreCase("[]")) {
                ll_featuredTopics.setVisibility(View.GONE);
            } else {
                ll_featuredTopics.setVisibility(View.VISIBLE);
                List<PojoBookmark> data = new ArrayList<>();

                jsonArrayTopics = new JSONArray(topic_of_the_day);
                for (int i = 0; i < jsonArrayTopics.length() && i < MAX_ITEMS; i++) {
                    JSONObject jsonObject = jsonArrayTopics.getJSONObject(i);
                    PojoBookmark item = new PojoBookmark();
                    // Topic rows take their id from "code", not "id". The topic and
                    // question-of-the-day item taps pass the row position on to the presenter.
                    item.setId(jsonObject.getString("code"));
                    item.setTitle(jsonObject.getString("title"));
                    item.setType(4);
                    data.add(item);
                }
                setVisibilityMore(jsonArrayTopics.length(), tv_topicMore);
                unitsAdapter4.refreshData(data);

            }
            Log.d("TOPICSCREEN", "showTestData:  4 ");

            if (decks.equalsIgnoreCase("[]")) {
                ll_conceptSnippets.setVisibility(View.GONE);
            } else {
                ll_conceptSnippets.setVisibility(View.VISIBLE);
                List<PojoBookmark> data = new ArrayList<>();
                // Decks are parsed into a local array, unlike the two sections above, which keep
                // theirs in fields.
                JSONArray jsonArray = new JSONArray(decks);
                for (int i = 0; i < jsonArray.length() && i < MAX_ITEMS; i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    PojoBookmark item = new PojoBookmark();
                    item.setTitle(jsonObject.getString("name"));
                    item.setId(jsonObject.getString("id"));
                    item.setType(1);
                    data.add(item);
                }
                setVisibilityMore(jsonArray.length(), tv_decksMore);
                unitsAdapter1.refreshData(data);

            }
            Log.d("TOPICSCREEN", "showTestData:  5 ");

            if (learning_content.equalsIgnoreCase("[]")) {
                ll_learningContent.setVisibility(View.GONE);
            } else {
                ll_learningContent.setVisibility(View.VISIBLE);


                List<PojoBookmark> data = new ArrayList<>();
                JSONArray jsonArray = new JSONArray(learning_content);
                for (int i = 0; i < jsonArray.length() && i < MAX_ITEMS; i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    PojoBookmark item = new PojoBookmark();
                    // Learning-content rows carry the file URL and content type that loadDocument
                    // needs to choose a viewer.
                    item.setId(jsonObject.getString("material_id"));
                    item.setTitle(jsonObject.getString("title"));
                    item.setType(2);
                    item.setUrl(jsonObject.getString("file_url"));
                    item.setContentType(jsonObject.getString("type"));
                    data.add(item);
                }
                setVisibilityMore(jsonArray.length(), tv_lcMore);

                unitsAdapter2.refreshData(data);
            }
            Log.d("TOPICSCREEN", "showTestData:  6 ");

            Log.d("TOPICSCREEN", "showTestData:  questions = ");


            // The questions section fills no rows. It only toggles visibility and always shows its
            // "more" link, which opens the test screen directly from onClick.
            if (questions.equalsIgnoreCase("[]")) {
                ll_assessmentQues.setVisibility(View.GONE);
            } else {
                ll_assessmentQues.setVisibility(View.VISIBLE);
                tv_questionsMore.setVisibility(View.VISIBLE);

            }


        } catch (JSONException e) {
            // After a parse error, sections processed before the failure keep their new state and
            // the rest keep whatever visibility they had. invalidateEmptyText still runs after the
            // catch.
            e.printStackTrace();
            Log.d("TOPICSCREEN", "showTestData:  questions = jsonArray i =" + e.getMessage());

        }
        Log.d("TOPICSCREEN", "showTestData: size 6 ");
        invalidateEmptyText();
    }

    /**
     * Shows the "no bookmarks" text only when all five sections are GONE. A section hidden by any
     * other visibility value still counts as present.
     */
    private void invalidateEmptyText() {
        tvEmptyBookmarks = findViewById(R.id.tvEmptyBookmarks);
        if (ll_conceptSnippets.getVisibility() == View.GONE &&
                ll_learningContent.getVisibility() == View.GONE &&
                ll_assessmentQues.getVisibility() == View.GONE &&
                ll_featuredTopics.getVisibility() == View.GONE &&
                ll_questions.getVisibility() == View.GONE) {
            tvEmptyBookmarks.setVisibility(View.VISIBLE);
        } else {
            tvEmptyBookmarks.setVisibility(View.GONE);

        }
    }

    @Override
    public void showDecksData(String data) {
        if (data.toString().equalsIgnoreCase("[]")) {
            return;
        }
        try {
            // The "type" extra uses the same codes as the PojoBookmark types set in showTestData:
            // 1 decks, 2 learning content, 3 questions, 4 topic, 5 question of the day.
            startActivityForResult(new Intent(this, BookmarksActivityDetail.class).putExtra("string", data).putExtra("subject_id", mSubjectId).putExtra("type", 1), 5432);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void showLearningContentData(String data) {
        if (data.toString().equalsIgnoreCase("[]")) {
            return;
        }
        startActivityForResult(new Intent(this, BookmarksActivityDetail.class).putExtra("string", data).putExtra("subject_id", mSubjectId).putExtra("type", 2), 5432);
    }

    @Override
    public void showQuestionsData(String data) {
        if (data.toString().equalsIgnoreCase("[]")) {
            return;
        }
        startActivityForResult(new Intent(this, BookmarksActivityDetail.class).putExtra("string", data).putExtra("subject_id", mSubjectId).putExtra("type", 3), 5432);

    }

    @Override
    public void showTopicData(String data, int itemClick, int pos) {
        if (data.toString().equalsIgnoreCase("[]")) {
            return;
        }
        Log.d(TAG, "onCreate: showTopicData positionValue= set=" + itemClick);

        if (itemClick == 1) {
            startActivityForResult(new Intent(this, BookmarksActivityDetail.class).putExtra("string", data).putExtra("type", 4).putExtra("subject_id", mSubjectId).putExtra("pos", pos).putExtra("itemclick", true), 5432);
        } else if (itemClick == 0) {
            startActivityForResult(new Intent(this, BookmarksActivityDetail.class).putExtra("string", data).putExtra("type", 4).putExtra("subject_id", mSubjectId).putExtra("pos", pos).putExtra("itemclick", false), 5432);
        }
    }

    @Override
    public void showQuestionOfTheDayData(String data, int itemClick, int pos) {
        if (data.toString().equalsIgnoreCase("[]")) {
            return;
        }
        Log.d(TAG, "onCreate: showQuestionOfTheDayData positionValue= set=" + itemClick);

        if (itemClick == 1) {
            startActivityForResult(new Intent(this, BookmarksActivityDetail.class).putExtra("string", data).putExtra("type", 5).putExtra("subject_id", mSubjectId).putExtra("pos", pos).putExtra("itemclick", true), 5432);
        } else if (itemClick == 0) {
            startActivityForResult(new Intent(this, BookmarksActivityDetail.class).putExtra("string", data).putExtra("type", 5).putExtra("subject_id", mSubjectId).putExtra("pos", pos).putExtra("itemclick", false), 5432);
        }
    }

    @Override
    public void showDecksActivity(String strData) {
        Log.d("HBNBFGCV", "OpenDecks: 1 ");
        try {
            JSONObject object = new JSONObject(String.valueOf(strData));
            JSONArray jsonArray = object.getJSONArray("data");

            if (jsonArray.length() > 0) {

                startActivityForResult(new Intent(baseActivity, FlashCardsActvity.class).putExtra("DeckSize", jsonArray.length()).putExtra("deckResponse", strData.toString()).putExtra("deck_id", 0)
                        .putExtra("hashCode", "").putExtra("deck_id", DECkID).putExtra("deck_pos", 0).putExtra("type", "decks").putExtra("fromClick", "My Bookmarks"), 1);
            } else {
                com.showAlertDialogOK(baseActivity.getResources().getString(R.string.best_content));
            }

        } catch (JSONException e) {
            ErrorLoadingData("");
        }
    }

    @Override
    public void onClick(View v) {

        // The type field doubles as the subject id passed to the presenter calls below.
        type = mSubjectId;
        Intent intent;


        switch (v.getId()) {
            case R.id.tv_decksMore:
                preseneter.getDecksBookmarked(Common_SharedPreferences.getToken(), type);
                break;

            case R.id.tv_lcMore:
                preseneter.getBookmarkedLearningContentData(Common_SharedPreferences.getToken(), type);
                break;

            case R.id.tv_questionsMore:
                intent = new Intent(context, TakeTestActvtyWeb.class);
                // Bookmarked questions skip the presenter and open the web test screen directly.
                // This requires mSubjectId to parse as a long.
                intent.putExtra("id", Long.parseLong(mSubjectId));
                intent.putExtra("type", "bookmarkedQuestions");
                intent.putExtra("testORresult", "MyBookmarks");
                startActivity(intent);
                break;

            case R.id.tv_topicMore:
                // Arguments 0 and -1 mean a "more" request with no row selected; showTopicData
                // receives the 0 back as itemClick.
                preseneter.getTopicofTheDayBookmarkedContent(Common_SharedPreferences.getToken(), type, 0, -1);
                break;

            case R.id.tv_questionOftheDayMore:
                preseneter.getQuestionOfTheDayBookmarkedData(Common_SharedPreferences.getToken(), type, 0, -1);
                break;

            case R.id.tv_subject:
                ShowSubjectsDialogList();
                // The dropdown click is logged even when ShowSubjectsDialogList returns early
                // because no subjects are loaded.
                AmplitudeUtils.setMyBookmarkSubjectDropdownClickEvent(mSubjectId);
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getDataFromServer();
        if (resultCode == RESULT_OK) {
            if (data != null) {
                if (requestCode == 5432) {
                    String message = data.getStringExtra("message");
                    com.showAlertDialogOK(message);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void ErrorLoadingData(String error) {

    }

    @Override
    public void SessionExpired(String error) {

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

    @Override
    public void onItemClick(PojoBookmark items, int pos) {

        int type = items.getType();
        String UIItemType = "";
        if (type == 1) {
            Log.d(TAG, "onItemClick:  1 ");
            DecksItem item1 = new DecksItem();

            // The deck id is stored as a string and must parse as an int here, or
            // NumberFormatException is thrown before analytics is sent.
            preseneter.getDataforDeck(Integer.parseInt(items.getId()), item1, "DECKS");
            UIItemType = "snippet";

        } else if (type == 2) {
            Log.d(TAG, "onItemClick:  2 ");
            // Records where the content was opened from before loadDocument starts the viewer.
            Common_SharedPreferences.writeLearningContentClickFrom("BookmarkSection");
            loadDocument(items.getUrl(), items.getTitle(), items.getId());
            UIItemType = "content";

        } else if (type == 3) {

        } else if (type == 4) {
            preseneter.getTopicofTheDayBookmarkedContent(Common_SharedPreferences.getToken(), mSubjectId, 1, pos);
            Log.d(TAG, "onItemClick:  4 ");
            UIItemType = "tod";

        } else if (type == 5) {
            preseneter.getQuestionOfTheDayBookmarkedData(Common_SharedPreferences.getToken(), mSubjectId, 1, pos);
            Log.d(TAG, "onItemClick:  5 ");
            UIItemType = "qod";

        }

        String itemId = items.getId();


        // Rows without an id are logged by title instead.
        if (itemId == null || itemId.isEmpty()) {
            itemId = items.getTitle();
        }
        AmplitudeUtils.setBookmarkListItemReadEvent(UIItemType, itemId);

    }

    @Override
    public void OnBookmarkClicked(PojoBookmark item, int pos, int BookmarkId, String type) {
        com.setAmplitudeBookmark("Unbookmark", type, item.getId());

        preseneter.getDeleteBookmark(Common_SharedPreferences.getToken(), item.getId(), type, pos);

        if (type.equalsIgnoreCase("decks")) {
            bookmarkClickedItemType = "snippet";
        } else if (type.equalsIgnoreCase("learning_content")) {
            bookmarkClickedItemType = "content";
        } else if (type.equalsIgnoreCase("question")) {
            bookmarkClickedItemType = "question";
        } else if (type.equalsIgnoreCase("topicoftheday")) {
            bookmarkClickedItemType = "tod";
        } else if (type.equalsIgnoreCase("questionoftheday")) {
            bookmarkClickedItemType = "qod";
        }


    }

    /**
     * Chooses a viewer from the URL and logs a learning-content event. The extension is the text
     * after the last dot: "files/notes.pdf" gives "pdf". With no dot, lastIndexOf returns -1 and
     * the whole URL is used. A URL containing "youtube" goes to the YouTube player before the
     * extension is checked. "mp4" goes to the video player, and anything else goes to
     * DocumentsActivity.
     */
    private void loadDocument(String url, String title, String id) {
        Log.d(TAG, "loadDocument: url= " + url + " " + title);

        // extension without the leading dot
        String ext = url.substring((url.lastIndexOf(".") + 1), url.length());
        Intent intent;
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

                intent = new Intent(context, ext.contains("mp4") ? VideoPlayerActivity.class : ext.contains(".pdf") ? PDFViewrScreenActivity.class : DocumentsActivity.class);

            }
        }
        // Title, URL and source are added for every viewer, after the branch has chosen the target
        // class.
        intent.putExtra("title", title);
        intent.putExtra("URL", url);
        intent.putExtra("from", "my_bookmark");
        context.startActivity(intent);


        // Builds the analytics payload as a JSON string. The content id and title are sent, and
        // the unit and subject fields are left blank.
        JSONObject object = new JSONObject();
        try {
            object.put("EventName", "learning_content");
            object.put("EventFrom", "BookmarkSection");
            object.put("unit_id", "");
            object.put("subject_id", "");
            object.put("unit_id", "");
            object.put("learningContent_id", id);
            object.put("learningContent_type", title);
            com.setAmplitude(false, object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onBackPressed() {
        // Navigation back is handed to Common_Functions instead of the default activity behaviour.
        com.backtoPreviousActivity(true);
    }

    /**
     * Returns silently until the subject list has loaded with at least one semester. It then lists
     * the first semester's subject names, flags the current one and shows SelectItemsFragment,
     * passing this activity, which implements CategorySelectionListner.
     */
    private void ShowSubjectsDialogList() {
        if (responseHome == null) {
            return;
        }
        if (responseHome.getSemesters() == null) {
            return;
        }
        if (responseHome.getSemesters().size() == 0) {
            return;
        }

        ArrayList<String> subjectsTittleList = new ArrayList<>();
        subjectsTittleList.clear();
        ArrayList<Filter_Object> cohort_list = new ArrayList<>();
        cohort_list.clear();
        // Only semester index 0 is read, here and in loadSubjectList.
        for (int i = 0; i < responseHome.getSemesters().get(0).getSubjects().size(); i++) {
            String mSubjectsNameString = responseHome.getSemesters().get(0).getSubjects().get(i).getName();
            subjectsTittleList.add(mSubjectsNameString);
            Filter_Object object = new Filter_Object();
            object.mName = mSubjectsNameString;
            // With mSubjectSelected = 2, only the third subject's Filter_Object is marked
            // selected.
            if (mSubjectSelected == i) {
                Log.i("the ", "m subjected " + mSubjectSelected);
                object.mIsSelected = true;
            } else {
                object.mIsSelected = false;
            }
            cohort_list.add(object);
        }

        FragmentManager fm = getSupportFragmentManager();
        SelectItemsFragment scaleFragment = SelectItemsFragment.newInstance(BookmarksActivity.this, 0, subjectsTittleList, mSubjectSelected, cohort_list);
        scaleFragment.show(fm, "Dialog");
    }

    @Override
    public void loadSubjectList(String strData) {
        Log.d(TAG, "loadSubjectList: " + strData);
        Gson json = new Gson();
        if (!strData.equalsIgnoreCase("empty")) {
            responseHome = json.fromJson(strData, Response.class);
        }
        Log.d(TAG, "loadSubjectList: 1 ");
        if (responseHome == null) {
            return;
        }
        Log.d(TAG, "loadSubjectList: 2 ");
        if (responseHome.getSemesters() == null) {
            return;
        }
        Log.d(TAG, "loadSubjectList: 3 ");
        if (responseHome.getSemesters().size() == 0) {
            return;
        }
        Log.d(TAG, "loadSubjectList: 4 ");
        if (responseHome.getSemesters().get(0).getSubjects().size() == 0) {
            return;
        }

        tv_subject.setText(responseHome.getSemesters().get(0).getSubjects().get(mSubjectSelected).getName());
        mSubjectId = String.valueOf(responseHome.getSemesters().get(0).getSubjects().get(mSubjectSelected).getId());
        mSubSemesterId = responseHome.getSemesters().get(0).getSubjects().get(mSubjectSelected).getmSubSemesterId();
        preseneter.getBookmarkData(Common_SharedPreferences.getToken(), mSubjectId);

    }

    @Override
    public void SetBookmarkDeleted(int pos) {
        com.Toast_Long("Removed from Bookmarks");
        preseneter.getBookmarkData(Common_SharedPreferences.getToken(), mSubjectId);

        //Bookmark Removed

        AmplitudeUtils.setBookmarkRemovedEvent(bookmarkClickedItemType, mSubjectId, "bookmarks", "", mSubjectId, "");
    }

    @Override
    public void onCategorySelected(int org_category_selected, int categorySelected) {
        Log.i("the ", "on category");
        mSubjectSelected = org_category_selected;
        tv_subject.setText(responseHome.getSemesters().get(0).getSubjects().get(mSubjectSelected).getName());
        loadSubjectList("empty");

        AmplitudeUtils.setMyBookmarkSubjectSelectEvent(responseHome.getSemesters().get(0).getSubjects().get(mSubjectSelected).getId() + "");

    }

    /**
     * Reads the bookmark_data raw resource into a string as UTF-8, 1024 characters at a time. On
     * an I/O error it returns whatever text was read before the failure. The four methods below
     * repeat this pattern for other raw resources.
     */
    public String loadJSONFromAsset(String part) {
        InputStream is = getResources().openRawResource(R.raw.bookmark_data);
        Writer writer = new StringWriter();
        char[] buffer = new char[1024];
        try {
            Reader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            int n;
            while ((n = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, n);
            }
            is.close();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        String jsonString = writer.toString();
        return jsonString;
    }

    /**
     * Same reading loop, applied to the bookmark_detail_data resource.
     */
    public String loadJSONFromAssetDecks(String part) {
        InputStream is = getResources().openRawResource(R.raw.bookmark_detail_data);
        Writer writer = new StringWriter();
        char[] buffer = new char[1024];
        try {
            Reader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            int n;
            while ((n = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, n);
            }
            is.close();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        String jsonString = writer.toString();
        return jsonString;
    }

    /**
     * Same reading loop, applied to the bookmark_qtday_data resource.
     */
    public String loadJSONFromAssetQOfTheDday(String part) {
        InputStream is = getResources().openRawResource(R.raw.bookmark_qtday_data);
        Writer writer = new StringWriter();
        char[] buffer = new char[1024];
        try {
            Reader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            int n;
            while ((n = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, n);
            }
            is.close();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        String jsonString = writer.toString();
        return jsonString;
    }

    /**
     * Same reading loop, applied to the bookmark_lc_data resource.
     */
    public String loadJSONFromAssetLC(String part) {
        InputStream is = getResources().openRawResource(R.raw.bookmark_lc_data);
        Writer writer = new StringWriter();
        char[] buffer = new char[1024];
        try {
            Reader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            int n;
            while ((n = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, n);
            }
            is.close();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        String jsonString = writer.toString();
        return jsonString;
    }

    /**
     * Same reading loop, applied to the bookmark_ttheday_data resource.
     */
    public String loadJSONFromAssetttheday(String part) {
        InputStream is = getResources().openRawResource(R.raw.bookmark_ttheday_data);
        Writer writer = new StringWriter();
        char[] buffer = new char[1024];
        try {
            Reader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            int n;
            while ((n = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, n);
            }
            is.close();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        String jsonString = writer.toString();
        return jsonString;
    }


    /**
     * Shows the link only when rows were cut off. A length of 3 gives INVISIBLE, which keeps the
     * link's space in the layout, and a length of 4 gives VISIBLE.
     */
    public void setVisibilityMore(int length, TextView textView) {
        if (length > MAX_ITEMS) {
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.INVISIBLE);

        }
    }

    @Override
    public void OpenDecks(String strData) {
        DecksItem item = new DecksItem();
        item.getName();

        try {
            if (type.equalsIgnoreCase("decks")) {
                JSONObject object = new JSONObject(String.valueOf(strData));
                JSONArray jsonArray = object.getJSONArray("data");
                // The hash passed to the flash-card screen is the MD5 of the item's code joined to
                // its name.
                String hashCode = Common_Functions.MD5(item.getCode() + item.getName());

                if (jsonArray.length() > 0) {
                    com.updateHomeRows(item);
                    Log.d("DECK_ID", "onCreate: " + object.toString());

                    startActivityForResult(new Intent(this, FlashCardsActvity.class).putExtra("DeckSize", jsonArray.length())
                            .putExtra("deckResponse", strData.toString()).putExtra("deck_id", item.getId()).putExtra("deck_id", DECkID)
                            .putExtra("hashCode", hashCode).putExtra("deck_pos", 0).putExtra("type", "decks").putExtra("fromClick", "Bookmarks Section"), 1);
                } else {
                    com.showAlertDialogOK(baseActivity.getResources().getString(R.string.best_content));
                }
            } else if (type.equalsIgnoreCase("pqp")) {
                JSONObject object = new JSONObject(String.valueOf(strData));
                JSONArray jsonArray = object.getJSONArray("data");
                String hashCode = Common_Functions.MD5(item.getCode() + item.getName());
                if (jsonArray.length() > 0) {
                    Log.d("DECK_ID", "onCreate: PQP " + object.toString());
                    startActivityForResult(new Intent(baseActivity, FlashCardsActvity.class).putExtra("DeckSize", jsonArray.length())
                            .putExtra("deckResponse", strData.toString()).putExtra("deck_id", item.getId()).putExtra("deck_id", DECkID)
                            .putExtra("hashCode", hashCode).putExtra("deck_pos", 0).putExtra("type", "pqp").putExtra("fromClick", "Bookmarks Section"), 1);
                }
            }
        } catch (
                JSONException e) {
            ErrorLoadingData("");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //Bookmark Closed
        AmplitudeUtils.setMyBookmarkCloseEvent();
    }


}
