/*
 * Shows one topic's learning documents and flash-card decks, and lets the user open decks,
 * bookmark or report items, start a practice test or view all documents. onCreate reads the type,
 * code, title and has_test extras and asks the topic presenter for data. showTestData parses the
 * reply into RespTopic and rebuilds two lists held in fields, contentItems for documents and
 * decksItemList for decks; it feeds them to the adapters and switches sections on or off. Adapter
 * callbacks pass list positions and items back here; the two presenters then reply through the
 * view methods, such as startFlashCardActvity, SetBookmarkAdded/Deleted and onItemBookmarked.
 * onLSIBookmark saves a position tag that onItemBookmarked later reads, so the two run as a pair.
 */
package in.welsavio.edwiselystudent.Activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import in.welsavio.edwiselystudent.Adapters.LearingDocsAdapterHome;
import in.welsavio.edwiselystudent.Adapters.LearningSnippetAdapter;
import in.welsavio.edwiselystudent.Adapters.TopicsAdapterHome;
import in.welsavio.edwiselystudent.Adapters.UnitsAdapterHme;
import in.welsavio.edwiselystudent.BaseActivity;
import in.welsavio.edwiselystudent.Contracts.BookmarkContract;
import in.welsavio.edwiselystudent.Contracts.TopicScreenContract;
import in.welsavio.edwiselystudent.Fragments.HomeFragmentNew;
import in.welsavio.edwiselystudent.Interfaces.CategorySelectionListner;
import in.welsavio.edwiselystudent.Interfaces.LearningSnippetSectionListener;
import in.welsavio.edwiselystudent.Interfaces.TextSelectionListner;
import in.welsavio.edwiselystudent.Interfaces.TopicSelectionListner;
import in.welsavio.edwiselystudent.Interfaces.UnitSelectionListner;
import in.welsavio.edwiselystudent.Presenter.BookmarkPresenter;
import in.welsavio.edwiselystudent.Presenter.TopicScreenPresenter;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Utils.AmplitudeUtils;
import in.welsavio.edwiselystudent.Utils.Common_Functions;
import in.welsavio.edwiselystudent.Utils.Common_SharedPreferences;
import in.welsavio.edwiselystudent.pojos.DecksItem;
import in.welsavio.edwiselystudent.pojos.TopicResponse.HasContentItem;
import in.welsavio.edwiselystudent.pojos.TopicResponse.RespTopic;
import in.welsavio.edwiselystudent.pojos.subjecttreeResponse.IsParentOfItem;
import in.welsavio.edwiselystudent.pojos.subjecttreeResponse.Response;
import in.welsavio.edwiselystudent.pojos.unitResponse.ContentItem;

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

/**
 * Serves as the view for both the topic presenter and the bookmark presenter, and as the listener
 * given to each adapter built in initializeRecyclerViews, so taps in the lists come back through
 * the listener methods below.
 */
public class TopicScreenActivity extends BaseActivity implements View.OnClickListener, TopicScreenContract.View,
        UnitSelectionListner, TopicSelectionListner, TextSelectionListner, CategorySelectionListner, RecyclerItemTouchHelper.RecyclerItemTouchHelperListener, LearningSnippetSectionListener, BookmarkContract.View {
    private static final String TAG = HomeFragmentNew.class.getSimpleName();
    /**
     * Created and initialised in onCreate before any request. Used to load the topic, open a deck,
     * and add or delete document bookmarks.
     */
    private TopicScreenContract.Preseneter preseneter;
    private in.welsavio.edwiselystudent.pojos.subjectsResponse.Response responseHome;
    private Context context;
    private BaseActivity baseActivity;
    private View rootView;
    private Response respSubjectTree;
    private NestedScrollView nestedscrollView;
    private RecyclerView rcvUnits;
    private LinearLayout llHeaderOne;
    private LinearLayout llHeader;
    private LinearLayout llPracticeTest, llFeedback;
    private ImageView ic_move_back, ivHome;
    private ImageView ivHomeOne, ivNoRecord;
    private TextView tv_subject, tv_description;
    private View tvPracticeTest;
    private TextView tv_docs_view_all;
    private RecyclerView rcvContent;
    private RecyclerView rcvFlashMemory;
    private UnitsAdapterHme unitsAdapter;
    private TopicsAdapterHome topicsAdapter;
    private LearningSnippetAdapter topicsAdapter1;
    private LearingDocsAdapterHome learingDocsAdapter;

    /**
     * Holds the id of the deck last tapped in onTopicSelected, as a string. It stays empty until
     * then and is sent with the bookmark analytics events.
     */
    private String deck_id = "";
    /**
     * Starts as "0" and is replaced by the first deck's unit id in showTestData. It is sent as
     * unit_id to the practice test screen.
     */
    private String mSelectedUnitId = "0";
    /**
     * Holds the id of the first deck in the topic response, set in showTestData. It is sent as
     * subject_id to the practice test and to the flash-card analytics event.
     */
    private int mSubjectId;
    private int mSubjectSelected = 0;
    private int mSubSemesterId = 0;
    private Intent intent = null;
    private ProgressBar progress;
    private TextView tvNoData, tv_flash_memory, tv_learing_content;
    private Common_Functions com;
    private RecyclerView rcvLearningContent;
    private LinearLayout llLearningContent;
    private DrawerLayout drawerLayout;
    private BookmarkContract.Presenter bookmarkPresenter;
    private int Value = 0;
    /**
     * Stays at 1 and is passed as the FROM extra to ViewAllDocumentsActivity.
     */
    private int selType = 1;
    /**
     * Decks saved by com.readHomeDecks for HOME_TYPE. startFlashCardActvity searches it by name
     * for a resume position, and it is read again each time the flash-card screen (request code 1)
     * returns.
     */
    private List<DecksItem> lastLeftPositionList = new ArrayList<>();
    private String type="";
    private String code="";
    private String title="";
    /**
     * Comes from the has_test extra, default 0. A nonzero value is one of three conditions for
     * showing layoutYourClassroom.
     */
    private int hasTest = 0;
    private static final String TYPE_GGRANDTOPIC = "GGrandtopic";
    private static final String TYPE_GSUBTOPIC = "GSubtopic";
    private static final String TYPE_GTOPIC = "GTopic";
    private String TOPIC_ID = "";
    private String DECkID = "";

    private String sub_id = "";
    /**
     * Both lists are cleared and rebuilt on each showTestData call. A position in contentItems
     * matches the row position in the documents adapter, which onTextSelected and the bookmark
     * callbacks use as an index.
     */
    List<DecksItem> decksItemList=new  ArrayList<>();
    List<ContentItem> contentItems=new ArrayList<>();
    /**
     * Empty until onUnitSelected runs. It is passed to ViewAllDocumentsActivity and to the adapter
     * refresh after a bookmark change.
     */
    private String unit_id="";
    /**
     * AmpDeck_id is set in onTopicSelected and sent as deck_id in the flash-card analytics event.
     */
    private int AmpDeck_id = 0;
    private int AmpUnit_id = 0;
    /**
     * Code and name of the topic from the response data. They are encoded into the practice test
     * URL and, when both are non-empty, help decide whether layoutYourClassroom is shown.
     */
    String mCode, mName;
    /**
     * Saved by onLSIBookmark and read when the bookmark reply arrives in onItemBookmarked, so the
     * reply is matched to the most recent snippet tap.
     */
    String lsiPositionTAG = "";
    String lsiDeckId = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_selectable_nodes_topic);
        this.context = this;
        this.baseActivity = this;
        // Both presenters get this activity as their view before getTopicData is called at the end
        // of onCreate.
        this.preseneter = new TopicScreenPresenter();
        this.preseneter.init(this, baseActivity);
        this.bookmarkPresenter = new BookmarkPresenter();
        this.bookmarkPresenter.init(this, baseActivity);
        this.com = new Common_Functions(context);
        Common_SharedPreferences.init(context);

        // Must run before title is set, because tv_subject is looked up here.
        initializeControlls();

        this.type = getIntent().getStringExtra("type");
        this.code = getIntent().getStringExtra("code");
        this.title = getIntent().getStringExtra("title");
        this.hasTest = getIntent().getIntExtra("has_test", 0);

        // Only type gets a default; it is passed to the presenter and to the analytics calls. code
        // and title may stay null.
        if (type == null) {
            type = "";
        }
        tv_subject.setText(title);
        // Uses the saved token with the type and code extras to request the topic. The document
        // and deck sections fill in later, when showTestData receives the reply.
        preseneter.getTopicData(Common_SharedPreferences.getToken(), type, code);

        // Marks "Topic Screen" as the origin of any learning content opened from this screen.
        Common_SharedPreferences.writeLearningContentClickFrom("Topic Screen");
    }

    private void initializeControlls() {
        progress = findViewById(R.id.progress);
        tv_learing_content = findViewById(R.id.tv_learing_content);
        tvNoData = findViewById(R.id.tvNoData);
        tv_subject = findViewById(R.id.tv_subject);
        tv_description = findViewById(R.id.tv_description);
        tv_flash_memory = findViewById(R.id.tv_falsh_ur_memory);

        tv_docs_view_all = findViewById(R.id.tv_docs_view_all);
        rcvUnits = findViewById(R.id.rcvUnits);
        rcvFlashMemory = findViewById(R.id.rcvFlashMemory);
        rcvContent = findViewById(R.id.rcvContent);
        rcvLearningContent = findViewById(R.id.rcvLearningContent);

        drawerLayout = findViewById(R.id.drawer_layout);
        ivHome = findViewById(R.id.ivHome);
        // The home icon acts as back and closes this screen.
        ivHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ivHomeOne = findViewById(R.id.ivHomeOne);
        ivNoRecord = findViewById(R.id.ivNoRecord);
        llPracticeTest = findViewById(R.id.llPracticeTest);
        tvPracticeTest = findViewById(R.id.tvPracticeTest);
        llFeedback = findViewById(R.id.llFeedback);
        llHeader = findViewById(R.id.llHeader);
        llLearningContent = findViewById(R.id.llLearningContent);
        llHeaderOne = findViewById(R.id.llHeaderOne);
        nestedscrollView = findViewById(R.id.nestedScrollView);

        tv_subject.setOnClickListener(this);
        tv_docs_view_all.setOnClickListener(this);
        llPracticeTest.setOnClickListener(this);
        tvPracticeTest.setOnClickListener(this);
        llFeedback.setOnClickListener(this);

        // Runs after all views are found, because it sets layout managers and adapters on the
        // recycler views looked up above.
        initializeRecyclerViews();
    }

    private void initializeRecyclerViews() {
        LinearLayoutManager callLayoutManager = new LinearLayoutManager(this);
        callLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcvUnits.setLayoutManager(callLayoutManager);
        // Each adapter starts with null data; showTestData fills them through refreshData.
        unitsAdapter = new UnitsAdapterHme(context, null, this);
        rcvUnits.setAdapter(unitsAdapter);

        LinearLayoutManager callLayoutManager2 = new LinearLayoutManager(this);
        callLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        rcvLearningContent.setLayoutManager(callLayoutManager2);
        // Nested scrolling is turned off so the document list scrolls with the outer
        // NestedScrollView instead of on its own.
        rcvLearningContent.setNestedScrollingEnabled(false);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(rcvLearningContent.getContext(),
                callLayoutManager2.getOrientation());
        rcvLearningContent.addItemDecoration(dividerItemDecoration);

        learingDocsAdapter = new LearingDocsAdapterHome(context, null, null, 1, this);
        // Document rows here are shown with bookmark and report turned off in the adapter.
        learingDocsAdapter.setEnableBookmarkAndReport(false);
        rcvLearningContent.setAdapter(learingDocsAdapter);

        LinearLayoutManager callLayoutManager3 = new LinearLayoutManager(this);
        callLayoutManager3.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcvFlashMemory.setLayoutManager(callLayoutManager3);
        topicsAdapter1 = new LearningSnippetAdapter(context, null, this);
        rcvFlashMemory.setAdapter(topicsAdapter1);
        enableSwipeToDeleteAndUndo();

        lastLeftPositionList.clear();
        // Loads saved deck positions so that the first deck opened can resume where the user left
        // it.
        lastLeftPositionList = com.readHomeDecks(Common_Functions.HOME_TYPE);

        //Amplitude Event
            try {
                // Sends a Topic_page event carrying the topic code as topic_id.
                JSONObject object = new JSONObject();
                object.put("EventName", "Topic_page");
                object.put("topic_id", code);
                com.setAmplitudeEvent(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
    }

    /**
     * Switches to the topic layout. It hides the description, header, content list and feedback,
     * and shows the alternate header, the units row and the flash-card row; the flash-memory label
     * stays hidden.
     */
    private void visibleHideDataForTopics(int show) {
        tv_description.setVisibility(View.GONE);
        llHeader.setVisibility(View.GONE);
        rcvContent.setVisibility(View.GONE);
        llFeedback.setVisibility(View.GONE);

        llHeaderOne.setVisibility(View.VISIBLE);
        rcvUnits.setVisibility(View.VISIBLE);
        rcvFlashMemory.setVisibility(View.VISIBLE);
        tv_flash_memory.setVisibility(View.GONE);
    }


    /**
     * Raw JSON of the last reply that was not "empty". It is forwarded to
     * ViewAllDocumentsActivity, and stays null if only "empty" has arrived.
     */
    String respTopicRoot;

    @Override
    public void showTestData(String resp) {
        Gson gson = new Gson();
        RespTopic respTopic = null;
        // The string "empty" is a no-data marker. Parsing is skipped, respTopic stays null, and
        // the screen shows a toast and goes back.
        if (!resp.equalsIgnoreCase("empty")) {
            respTopic = gson.fromJson(resp, RespTopic.class);
            respTopicRoot = resp;
        }

        if (respTopic == null) {
            com.Toast_Short("No data found!");
            onBackPressed();
            return;
        }
        // Copies each deck from the response type into the shared DecksItem type used by
        // LearningSnippetAdapter, keeping name, code, colour, order, type and id.
        List<in.welsavio.edwiselystudent.pojos.TopicResponse.DecksItem> Decks = new ArrayList<>();
        Decks = respTopic.getDecks();
        // Clearing first means a repeated reply replaces the lists instead of appending duplicate
        // rows.
        decksItemList.clear();
        contentItems.clear();
        for (int i = 0; i < Decks.size(); i++) {

            in.welsavio.edwiselystudent.pojos.DecksItem decksItem = new DecksItem();
            decksItem.setName(Decks.get(i).getName());
            decksItem.setCode(Decks.get(i).getCode());
            decksItem.setColorCode(Decks.get(i).getColorCode());
            decksItem.setOrder(Decks.get(i).getOrder());
            decksItem.setType(Decks.get(i).getType());
            decksItem.setId(Decks.get(i).getId());
            decksItemList.add(decksItem);
        }
        // mCode and mName change only when the reply has data; otherwise the earlier values
        // remain.
        if(respTopic.getData()!=null){
            mCode = respTopic.getData().getCode();
            mName = respTopic.getData().getName();
        }
        // Defaults to an empty list when data or hasContent is missing, so the loop below adds no
        // documents.
        List<HasContentItem> HasContent = new ArrayList<>();
        if (respTopic.getData() != null && respTopic.getData().getHasContent() != null) {
            HasContent = respTopic.getData().getHasContent();
        }
        for (int i = 0; i < HasContent.size(); i++) {
            in.welsavio.edwiselystudent.pojos.unitResponse.ContentItem contentItem
                    = new in.welsavio.edwiselystudent.pojos.unitResponse.ContentItem();

            // The content name is stored as the file URL. Fields the reply lacks are filled with
            // "0", and every item starts unbookmarked.
            contentItem.setFileUrl(HasContent.get(i).getName());
            contentItem.setType(HasContent.get(i).getContenttype());
            contentItem.setTitle(HasContent.get(i).getTitle());
            contentItem.setFaculty_content("0");
            contentItem.setLevel("0");
            contentItem.setReadtime("0");
            contentItem.setBookmarked(0);
            contentItem.setSource(HasContent.get(i).getSource());
            contentItem.setMaterialId(HasContent.get(i).getId());
            contentItems.add(contentItem);
        }
        int docsSize = contentItems == null ? 0 : contentItems.size();
        int flashCardsSize = Decks == null ? 0 : Decks.size();

        learingDocsAdapter.refreshData(contentItems);
        topicsAdapter1.refreshData(decksItemList);

        showDocsView(docsSize > 0 ? View.VISIBLE : View.GONE);
        // "View all" appears only above five documents: 6 documents show it, while 5 hide it even
        // though the list is visible.
        tv_docs_view_all.setVisibility(docsSize > 5 ? View.VISIBLE : View.GONE);

        // Runs after mCode and mName are set above, because showFlashCardsView checks them.
        showFlashCardsView(flashCardsSize > 0 ? View.VISIBLE : View.GONE);
        // The first deck supplies the ids later sent with the practice test and the analytics
        // event.
        if (flashCardsSize > 0) {
            mSubjectId = Decks.get(0).getId();
            mSelectedUnitId = Decks.get(0).getUnitId();
        }
        // The screen closes only when both sections are empty. For example, 0 documents and 2
        // decks keeps the screen, shows the deck row, and shows the no-data image in the document
        // area.
        if (docsSize == 0 && flashCardsSize == 0) {
            com.Toast_Short("No data found!");
            onBackPressed();
        }

        Log.d("TOPICSCREEN", "showTestData: size 6 ");
    }

    /**
     * Shows or hides the document list and its container. The no-data text and image take the
     * opposite state, so one of the two is always visible.
     */
    private void showDocsView(int visibility) {
        rcvLearningContent.setVisibility(visibility);
        findViewById(R.id.llLearningContent).setVisibility(visibility);
        tvNoData.setVisibility(visibility == View.GONE ? View.VISIBLE : View.GONE);
        ivNoRecord.setVisibility(visibility == View.GONE ? View.VISIBLE : View.GONE);
    }

    /**
     * Besides the deck row and its two headers, this sets the practice-test layout from mCode,
     * mName and hasTest, whatever the visibility argument is.
     */
    private void showFlashCardsView(int visibility) {
        rcvFlashMemory.setVisibility(visibility);
        findViewById(R.id.tv_RecentlyHeader).setVisibility(visibility);
        findViewById(R.id.tv_RecentlySubtitle).setVisibility(visibility);

        if (!TextUtils.isEmpty(mCode)  && !TextUtils.isEmpty(mName)  && hasTest != 0)
            findViewById(R.id.layoutYourClassroom).setVisibility(View.VISIBLE);
        else
            findViewById(R.id.layoutYourClassroom).setVisibility(View.GONE);

        tv_flash_memory.setVisibility(View.GONE);
    }


    @Override
    public void startFlashCardActvity(JsonObject response, DecksItem item, String indicator) {

        // Finds a resume position by matching the deck name, ignoring case, against the saved home
        // decks; the matched item's unit id is used as the position. With no match, or an empty
        // list, it is 0.
        int mDeckPos = 0 ;
        String deckName = item.getName();
        for(int j=0; j<lastLeftPositionList.size(); j++){
            DecksItem decksItem = lastLeftPositionList.get(j);
            if(deckName.equalsIgnoreCase(decksItem.getName())) {
                mDeckPos = decksItem.getUnitId();
                break;
            }else {
                mDeckPos = 0;
            }
        }
        try {
            // Only the indicators "decks" and "pqp" do anything; any other value returns without
            // action.
            if (indicator.equalsIgnoreCase("decks")) {

                // The reply must contain a "data" array. If it is missing, a JSONException is
                // caught below and passed to ErrorLoadingData with an empty message.
                JSONObject jsonObject = new JSONObject(String.valueOf(response));
                JSONArray jArry = jsonObject.getJSONArray("data");
                // The hashCode extra is com.MD5 of the deck code and name joined together, the
                // same input onLSIBookmark uses for its bookmark key.
                String codeName = com.MD5((item.getCode() + item.getName()));
                if (jArry.length() > 0) {

                    // Only regular decks update the home rows and resume from mDeckPos; the pqp
                    // branch starts at deck_pos 0.
                    com.updateHomeRows(item);
                    addAmplitudeEvents(String.valueOf(AmpUnit_id), String.valueOf(mSubjectId), String.valueOf(AmpDeck_id));
                    Log.d("DECK_ID", "onCreate: " + jsonObject.toString());
                    // Request code 1 makes onActivityResult reload lastLeftPositionList, so the
                    // next opening sees the position saved by the flash-card screen.
                    startActivityForResult(new Intent(TopicScreenActivity.this, FlashCardsActvity.class)
                            .putExtra("DeckSize", jArry.length())
                            .putExtra("deckResponse", response.toString())
                            .putExtra("deck_id", item.getId())
                            .putExtra("hashCode", codeName)
                            .putExtra("deck_pos", mDeckPos)
                            .putExtra("type", "decks")
                            .putExtra("fromClick", "Topic"), 1);
                } else {
                    // An empty deck shows an alert. An empty pqp set does nothing.
                    com.showAlertDialogOK(getResources().getString(R.string.best_content));
                }
            } else if (indicator.equalsIgnoreCase("pqp")) {

                JSONObject jsonObject = new JSONObject(String.valueOf(response));
                // Same parsing as the decks branch; a missing "data" array also ends in
                // ErrorLoadingData.
                JSONArray jArry = jsonObject.getJSONArray("data");
                String codeName = com.MD5((item.getCode() + item.getName()));
                if (jArry.length() > 0) {
                    addAmplitudeEvents(String.valueOf(AmpUnit_id), String.valueOf(mSubjectId),
                            String.valueOf(AmpDeck_id));
                    Log.d("DECK_ID", "onCreate: PQP " + jsonObject.toString());

                    startActivityForResult(new Intent(TopicScreenActivity.this, FlashCardsActvity.class)
                            .putExtra("DeckSize", jArry.length())
                            .putExtra("deckResponse", response.toString())
                            .putExtra("deck_id", item.getId())
                            .putExtra("hashCode", codeName)
                            .putExtra("deck_pos", 0)
                            .putExtra("type", "pqp")
                            .putExtra("fromClick", "Topic"), 1);
                }
            }
        } catch (JSONException e) {
            ErrorLoadingData("");
        }
    }

    @Override
    public void SetBookmarkAdded(int pos) {
        com.Toast_Short(getResources().getString(R.string.bookmarkcontent));
        contentItems.get(pos).setBookmarked(1);

        // Refreshes with the unit and subject ids and the user id so the adapter can redraw the
        // bookmark state. deck_id in the event may be empty if no deck was tapped.
        learingDocsAdapter.refreshData(contentItems, sub_id, unit_id, Common_SharedPreferences.readUserId());
        com.setAmplitudeBookmark("Bookmark", type, String.valueOf(contentItems.get(pos).getMaterialId()));
        AmplitudeUtils.setBookmarkAddedEvent(type, String.valueOf(contentItems.get(pos).getMaterialId()),
                "search_general", "", sub_id, deck_id);
    }

    @Override
    public void SetBookmarkDeleted(int pos) {
        com.Toast_Short(getResources().getString(R.string.unbookmarkcontent));
        contentItems.get(pos).setBookmarked(0);
        Log.d(TAG, "SetBookmarkDeleted: "+contentItems.get(pos).getTitle());

        int docsSize = contentItems == null ? 0 : contentItems.size();
        learingDocsAdapter.refreshData(contentItems, sub_id, unit_id, Common_SharedPreferences.readUserId());
        com.setAmplitudeBookmark("Unbookmark", type, String.valueOf(contentItems.get(pos).getMaterialId()));

        AmplitudeUtils.setBookmarkRemovedEvent(type, String.valueOf(contentItems.get(pos).getMaterialId()),
                "search_general", "", sub_id, deck_id);
    }



    @Override
    public void ErrorLoadingData(String msg) {

    }

    @Override
    public void UpdateError() {

    }

    @Override
    public void SessionExpired(String msg) {

    }

    @Override
    public void onRootTokenExpired() {

    }

    @Override
    public void onClick(View v) {
        // Both the practice-test container and its label start the practice test. Views with no
        // case, such as tv_subject, fall to default and do nothing.
        switch (v.getId()) {

            case R.id.llFeedback:
                GetFeedbackData();
                break;
            case R.id.llPracticeTest:
            case R.id.tvPracticeTest:
                doPracticeTest();
                break;
            case R.id.tv_docs_view_all:
                showAllDocs(1);
                break;

            default:
                break;
        }

    }

    @Override
    public void initView() {

    }

    @Override
    public void onUnitSelected(IsParentOfItem item1) {
        unit_id = String.valueOf(item1.getUnitId());
    }

    @Override
    public void onTopicSelected(Object item) {
        DecksItem items = (DecksItem) item;
        int id = items.getId();

        String type = items.getType();
        preseneter.getDataforDeck(id, items, type);
        deck_id = String.valueOf(id);
        AmpDeck_id = id;
    }

    @Override
    public void onTopicSelected1(int position) {

    }

    @Override
    public void onTextSelected(Object item, int FevType, int Position) {
        List<DecksItem> DecksItems = new ArrayList<>();

        List<ContentItem> contentItemss = contentItems;
        String mMaterialId = String.valueOf(contentItemss.get(Position).getMaterialId());
        String type = contentItemss.get(Position).getType();

        if (FevType == 1) {
            preseneter.getAddBookmark(Common_SharedPreferences.getToken(), mMaterialId, "learning_content", Position);
        } else if (FevType == 2) {
            preseneter.getDeleteBookmark(Common_SharedPreferences.getToken(), mMaterialId, "learning_content", Position);
        } else if (FevType == 3) {
            ///report
            startActivityForResult(new Intent(TopicScreenActivity.this, ReportActivity.class)
                    .putExtra("type", "learning_content")
                    .putExtra("materialId", String.valueOf(mMaterialId))
                    .putExtra("fromClick", "learning_content"), 5432);

            AmplitudeUtils.setReportClickEvent(
                    "learning_content", mMaterialId, "search_general");
        }
    }

    @Override
    public void onCategorySelected(int position, int click) {

    }

    @Override
    public void onClassWiseDeckSelected(Object item) {

    }

    @Override
    public void onDeckSelected(Object item) {

    }

    /**
     * Shows the best_content alert and nothing else.
     */
    private void GetFeedbackData() {
        com.showAlertDialogOK(getResources().getString(R.string.best_content));
    }

    private void doPracticeTest() {
        // The token must split on a space into at least two parts; a token with no space gives one
        // part and shows the loading error instead of opening the test.
        String semester_id = Common_SharedPreferences.readSemesterId();
        String college_university_degree_department_id = Common_SharedPreferences.readCollegeUnivDegreeDeptId();
        String access = Common_SharedPreferences.getToken();
        String[] split = access.split(" ");
        if (split.length < 2) {
            com.showAlertDialogOK(baseActivity.getResources().getString(R.string.error_loading_data));
            return;
        }

        // Code and name are URL-encoded, so a name such as "Heat & Work" becomes
        // "Heat%20%26%20Work" and does not split the query. The department and semester ids are
        // appended as read.
        String url = com.getUrl() + "practiceTest" + "?code="+Uri.encode(mCode)+"&name="+Uri.encode(mName)+"&college_university_degree_department_id=" + college_university_degree_department_id + "&semester_id=" + semester_id;
        Intent intent = new Intent(this, PracticeTestWebActivity.class);
        intent.putExtra("fromClick", "Topic Screen");
        intent.putExtra("subject_id", "" + mSubjectId);
        intent.putExtra("unit_id", "" + mSelectedUnitId);
        intent.putExtra("topic_id", mCode);
        intent.putExtra("URL", url);
        startActivity(intent);
    }

    private void showAllDocs(int type) {
        // Passes the raw topic JSON so the next screen can list every document. onClick always
        // uses type 1.
        Intent intent1 = new Intent(this, ViewAllDocumentsActivity.class);
        intent1.putExtra("TYPE", type);
        intent1.putExtra("FROM", selType);
        intent1.putExtra("unit_id", unit_id);
        intent1.putExtra("sub_id", sub_id);
        intent1.putExtra("UnitContentDocs_Sub", respTopicRoot);
        startActivity(intent1);
    }


    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position) {
        List<ContentItem> contentItemList = new ArrayList<>();
        if (contentItemList.size() > 0) {
            contentItemList.clear();
        }
        int mMaterialId = contentItemList.get(position).getMaterialId();
        String type = contentItemList.get(position).getType();
    }

    public void enableSwipeToDeleteAndUndo() {
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The flash-card screen (request 1) causes a reload whatever its result. The report
        // message (5432) is shown only for RESULT_OK with data.
        if (requestCode == 1) {
            lastLeftPositionList.clear();
            lastLeftPositionList = com.readHomeDecks(Common_Functions.HOME_TYPE);
        }

        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 5432) {
                String message = data.getStringExtra("message");
                com.showAlertDialogOK(message);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    //Add Amplitude Events
    private void addAmplitudeEvents(String unit_id, String subID, String hashCode) {
        // Called from startFlashCardActvity with AmpUnit_id, mSubjectId and AmpDeck_id; the third
        // argument, named hashCode, is stored under deck_id. A JSON error is only printed.
        JSONObject object = new JSONObject();
        try {
            object.put("unit_id", unit_id);
            object.put("subject_id", subID);
            object.put("user_id", Common_SharedPreferences.readUserId());
            object.put("deck_id", hashCode);
            com.setAmplitudeEvent(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String loadJSONFromAsset(String filename) {
        // Reads the raw resource dashboard_topic_data as UTF-8 text in 1024-character chunks. On
        // an I/O error the trace is printed and whatever was read so far is returned.
        InputStream is = getResources().openRawResource(R.raw.dashboard_topic_data);
        char[] buffer;
        Writer writer = new StringWriter();
        buffer = new char[1024];
        try {
            Reader reader = new BufferedReader(
                    new InputStreamReader(is, "UTF-8"));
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

        return writer.toString();
    }

    @Override
    public void onLSIBookmark(String positionTag, Object OriedeckItem) {
        this.lsiPositionTAG = positionTag;
        DecksItem decksItem = (DecksItem) OriedeckItem;
        int deckId = decksItem.getId();
        this.lsiDeckId = String.valueOf(deckId);
        String deckCode = decksItem.getCode();

        String bookmarkFlag = lsiPositionTAG.substring(lsiPositionTAG.length() - 1, this.lsiPositionTAG.length());
        Log.d("POSDOSDM", "onRVIBookmark: " + lsiPositionTAG + lsiPositionTAG.length() + " " + bookmarkFlag);
        String mcodeDeckIDName = com.MD5((decksItem.getCode() + decksItem.getName()));
        Log.d("GETHTOCKLCMGKSPDSD", "onRVIBookmark: id = " + deckId);
        JSONObject inputObejct = new JSONObject();
        bookmarkPresenter.bookMarkItemNew(
                1, inputObejct, mcodeDeckIDName, "decks",
                bookmarkFlag, Common_SharedPreferences.getToken(),
                deckId);
    }

    /**
     * The position and flag come from the saved lsiPositionTAG, not from the arguments. A second
     * snippet tap before this reply overwrites the tag, and the reply then updates the newer row.
     */
    @Override
    public void onItemBookmarked(int bookmarkReference, Object data, String id, String contentType, String bookmarkedState) {

        // lsiPositionTAG is the tag saved by onLSIBookmark. Its text before "___" must be an
        // integer list position, or parseInt throws NumberFormatException. For example, "3___x1"
        // gives position 3 and bookmark flag "1".
        boolean isOnItemBookeMarkeds = Common_Functions.isBookMarked(lsiPositionTAG);
        String positionPos = lsiPositionTAG.split("___")[0];
        int pos = Integer.parseInt(positionPos);
        String bookmarkFlag = lsiPositionTAG.substring(lsiPositionTAG.length() - 1, this.lsiPositionTAG.length());
        Log.d("POSDOSDM", "onItemBookmarked: " + lsiPositionTAG + lsiPositionTAG.length() + " " + bookmarkFlag);
        // Flag "0" means the item was unbookmarked before the tap, so this reply is a new
        // bookmark; "1" means it was removed. Any other flag shows no alert and sends no event,
        // but the adapter is still updated.
        if (bookmarkFlag.equalsIgnoreCase("0")) {
            com.showAlertDialogOK("Bookmarked");
            Common_Functions.UpdateBookmarkRecentlyViewed(context, id, contentType, "1");
            //Amplitude Event
            com.setAmplitudeBookmark("Bookmark", "decks", id);
            AmplitudeUtils.setBookmarkAddedEvent("snippet", lsiDeckId, "search_general", "", sub_id, id);
        } else if (bookmarkFlag.equalsIgnoreCase("1")) {
            com.showAlertDialogOK("Unbookmarked");
            Common_Functions.UpdateBookmarkRecentlyViewed(context, id, contentType, "0");
            //Amplitude Event
            com.setAmplitudeBookmark("Unbookmark", "decks", id);
            AmplitudeUtils.setBookmarkRemovedEvent("snippet", lsiDeckId, "search_general", "", sub_id, deck_id);
        }
        // The adapter row is set to the opposite of the state that isBookMarked reads from the
        // tag.
        topicsAdapter1.updateBookMark(pos, !isOnItemBookeMarkeds);
    }

    @Override
    public void onLSIReport(Object decksItem) {
        DecksItem mOriDecksItem = (DecksItem) decksItem;
        int deckId = mOriDecksItem.getId();
        startActivityForResult(new Intent(baseActivity, ReportActivity.class)
                .putExtra("type", "Home")
                .putExtra("materialId", String.valueOf(deckId))
                .putExtra("fromClick", "Concept Snippet"), 5432);

        AmplitudeUtils.setReportClickEvent(type, deckId + "", "search_general");
    }
}
