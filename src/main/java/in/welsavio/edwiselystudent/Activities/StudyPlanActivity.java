/*
 * Shows a study plan for one subject. onCreate asks the presenter for all subjects, then
 * loadSubjectList picks the subject at index mSubjectSelected in the first semester and requests
 * its tree. loadAdapterView then lists the tree's units and selects the first, and fetchTopics
 * requests that unit's plan, which loadStudyPlanTopics parses into the topic list. A unit tap or a
 * subject pick restarts this chain from the matching step. Topic rows call back here to mark
 * content, set reminders or open learning, PQP, tips and test material; each reply handler finds
 * its topic again through the shared position fields.
 */
package in.welsavio.edwiselystudent.Activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.kunzisoft.switchdatetime.SwitchDateTimeDialogFragment;

import in.welsavio.edwiselystudent.Adapters.StudyPlanTopicsAdapter;
import in.welsavio.edwiselystudent.Adapters.StudyPlanUnitsAdapter;
import in.welsavio.edwiselystudent.BaseActivity;
import in.welsavio.edwiselystudent.Contracts.StudyPlanContract;
import in.welsavio.edwiselystudent.Fragments.SelectItemsFragment;
import in.welsavio.edwiselystudent.Interfaces.CategorySelectionListner;
import in.welsavio.edwiselystudent.Interfaces.UnitSelectionListner;
import in.welsavio.edwiselystudent.MockProfileData.Filter_Object;
import in.welsavio.edwiselystudent.Presenter.StudyPlanPresenter;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Utils.Common_Functions;
import in.welsavio.edwiselystudent.Utils.Common_SharedPreferences;
import in.welsavio.edwiselystudent.dummy.demo.DataItem;
import in.welsavio.edwiselystudent.pojos.studyplan.SPTopic;
import in.welsavio.edwiselystudent.pojos.studyplan.SPUserItem;
import in.welsavio.edwiselystudent.pojos.subjectsResponse.SemestersItem;
import in.welsavio.edwiselystudent.pojos.subjectsResponse.SubjectsItem;
import in.welsavio.edwiselystudent.pojos.subjecttreeResponse.IsParentOfItem;
import in.welsavio.edwiselystudent.pojos.subjecttreeResponse.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the presenter's view and as the listener for the units adapter, the subject picker and
 * the topic rows, so UI events and network replies all arrive as methods on this one object and
 * share its fields.
 */
public class StudyPlanActivity extends BaseActivity implements StudyPlanContract.View, UnitSelectionListner,
        View.OnClickListener, CategorySelectionListner, StudyPlanTopicsAdapter.StudyPlanSelectionListener {
    private static final String TAG = StudyPlanActivity.class.getName();
    /**
     * Holds the last parsed subject tree; it is replaced on every loadAdapterView call.
     */
    private Response respSubjectTree;
    private StudyPlanContract.Presenter preseneter;
    BaseActivity baseActivity;
    private RecyclerView rcvUnits, rcvTopics;
    private StudyPlanUnitsAdapter unitsAdapter;
    private StudyPlanTopicsAdapter topicsAdapter;
    Context context = this;
    private TextView tv_subject;
    Common_Functions commonFunctions;
    /**
     * Holds the unit whose topics are requested. It is set to the first unit of each new tree and
     * on every unit tap, and fetchTopics sends it as a string.
     */
    private int mSelectedUnitId = 0;
    private String sub_id = "";
    /**
     * Cached subjects response. loadSubjectList("empty") and the subject picker read it instead of
     * parsing again, so a real response must have set it first.
     */
    private in.welsavio.edwiselystudent.pojos.subjectsResponse.Response responseHome;
    private int mSubjectId;
    private TextView tv_subject1;
    /**
     * Index into the first semester's subject list, not a subject id. It is read from the
     * launching intent and changed by onCategorySelected.
     */
    private int mSubjectSelected = 0;
    private int mSubSemesterId = 0;
    /**
     * True while the subject picker is showing, so a second tap on either title does not open
     * another picker.
     */
    boolean subjectPopedUP = false;
    int selType1 = 0;

    /**
     * The toolbar row is shown only while the app bar is fully collapsed, and tvNoData and
     * layTopicContent are always toggled as opposites.
     */
    private View layToolbarAction, tvNoData, layTopicContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_plan_new);
        AppBarLayout appbar = (AppBarLayout) findViewById(R.id.app_bar);
        layToolbarAction = findViewById(R.id.toolbar);

        // ivBackTEMP closes the screen directly, while ivBack goes through onClick; both end in
        // finish().
        findViewById(R.id.ivBackTEMP).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.ivBack).setOnClickListener(this);

        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Collapsed means the offset has used the whole scroll range. With a range of 300,
                // an offset of -300 gives 300 - 300 = 0, so the toolbar shows; an offset of -120
                // gives -180, so it stays hidden.
                if (Math.abs(verticalOffset) - appBarLayout.getTotalScrollRange() == 0) {
                    //  Collapsed
                    layToolbarAction.setVisibility(View.VISIBLE);
                } else {
                    //Expanded
                    layToolbarAction.setVisibility(View.GONE);
                }
            }
        });


        commonFunctions = new Common_Functions(context);
        baseActivity = this;
        // The presenter is given this view before any request is made, since every request below
        // goes through it.
        preseneter = new StudyPlanPresenter();
        preseneter.init(this, baseActivity);

        // Defaults to the first subject when the launching intent carries no index.
        mSubjectSelected = getIntent().getIntExtra("mSubjectSelected", 0);

        // initUI must run before invalidateSPTopics because it assigns the views that method
        // toggles; the empty list shows the no-data state until topics arrive.
        initUI();
        invalidateSPTopics(new ArrayList<>());

        // Starts the load chain for the subjects of the stored college, department and semester
        // ids.
        preseneter.getAllSubjectsData(Common_SharedPreferences.getToken(),
                Common_SharedPreferences.readCollegeUnivDegreeDeptId(),
                Common_SharedPreferences.readSemesterId());
    }

    private void initUI() {
        tv_subject = (TextView) findViewById(R.id.tv_subject);
        tv_subject1 = (TextView) findViewById(R.id.tv_subject1);
        tvNoData = findViewById(R.id.tvNoData);
        layTopicContent = findViewById(R.id.layTopicContent);
        tv_subject.setOnClickListener(this);
        tv_subject1.setOnClickListener(this);

        // UNITS recycler
        rcvUnits = (RecyclerView) findViewById(R.id.rcvUnits);
        LinearLayoutManager layoutManager = new LinearLayoutManager(baseActivity);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rcvUnits.setLayoutManager(layoutManager);
        // Both adapters start with null data and are filled later through refreshData. Passing
        // this makes the activity receive unit taps and topic-row actions.
        unitsAdapter = new StudyPlanUnitsAdapter(context, null, this);
        rcvUnits.setAdapter(unitsAdapter);

        // TOPICS recycler
        rcvTopics = (RecyclerView) findViewById(R.id.rcvTopics);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(baseActivity);
        layoutManager1.setOrientation(RecyclerView.VERTICAL);
        rcvTopics.setLayoutManager(layoutManager1);
        topicsAdapter = new StudyPlanTopicsAdapter(context, null, this);
        rcvTopics.setAdapter(topicsAdapter);
    }


    @Override
    public void initView() {

    }

    @Override
    public void loadAdapterView(String response) {

        // 1: parse data
        Gson gson = new Gson();
        // The reply must contain a subject tree, because getSubjectTree() is dereferenced below
        // without a check.
        respSubjectTree = gson.fromJson(response, Response.class);

        // 2: show UNITS
        ArrayList<IsParentOfItem> isParentOfArr = new ArrayList<>();
        isParentOfArr.clear();
        List<IsParentOfItem> isParentOfItems = respSubjectTree.getSubjectTree().getIsParentOf();
        // With no units nothing is selected and no topic request is made; the units list is cleared
        // and the no-data state is shown.
        if (isParentOfItems != null && isParentOfItems.size() > 0) {
            unitsAdapter.refreshData(isParentOfItems);
            // The first unit is auto-selected: units with ids 12 and 15 make 12 current, and its
            // topics are requested at once.
            mSelectedUnitId = isParentOfItems.get(0).getUnitId();

            // call for topics
            fetchTopics();
        } else {
            unitsAdapter.refreshData(new ArrayList<>());
            invalidateSPTopics(new ArrayList<>());
        }

        // 3: show TOPICS
        isParentOfArr.clear();
        for (int i = 0; isParentOfItems != null && i < isParentOfItems.size(); i++) {
            int unitId = respSubjectTree.getSubjectTree().getIsParentOf().get(i).getUnitId();
            if (mSelectedUnitId == unitId) {
                List<IsParentOfItem> topics = respSubjectTree.getSubjectTree().getIsParentOf().get(i).getIsParentOf();
                break;
            }
        }
    }


    // ---------------------------
    //      Study Plan APIs
    // ---------------------------

    @Override
    public void loadSubjectList(String response) {
        Gson gson = new Gson();
        // The literal "empty" means no new data: the cached responseHome is reused, which is how
        // onCategorySelected re-runs this method after a pick.
        if (!response.equalsIgnoreCase("empty")) {
            responseHome = gson.fromJson(response, in.welsavio.edwiselystudent.pojos.subjectsResponse.Response.class);
        }

        // Each guard returns silently, leaving the titles and the tree unchanged, when there is no
        // response, no semester, or a first semester without subjects.
        if (responseHome == null)
            return;
        if (responseHome.getSemesters() == null)
            return;
        if (responseHome.getSemesters().size() == 0)
            return;
        if (responseHome.getSemesters().get(0).getSubjects().size() == 0)
            return;


        //Picking up the selected subject
        sub_id = String.valueOf(responseHome.getSemesters().get(0).getSubjects().get(mSubjectSelected).getId());
        tv_subject.setText(responseHome.getSemesters().get(0).getSubjects().get(mSubjectSelected).getName());
        tv_subject1.setText(responseHome.getSemesters().get(0).getSubjects().get(mSubjectSelected).getName());
        // mSubjectId is the numeric id that the tree request sends; sub_id keeps the same id as a
        // string.
        mSubjectId = responseHome.getSemesters().get(0).getSubjects().get(mSubjectSelected).getId();
        mSubSemesterId = responseHome.getSemesters().get(0).getSubjects().get(mSubjectSelected).getmSubSemesterId();

        // Requests the tree for the chosen subject id, which continues the chain toward the unit
        // list.
        preseneter.getSubjectTree(Common_SharedPreferences.getToken(), String.valueOf(mSubjectId));
    }


    // ---------------------------
    //      Topics APIs
    // ---------------------------

    @Override
    public void loadStudyPlanTopics(String response) {
        try {
            // The reply must be an object with a "data" array; each element becomes an SPTopic
            // through Gson.
            JSONObject jsonObject = new JSONObject(response);
            JSONArray arr = jsonObject.getJSONArray("data");

            ArrayList<SPTopic> topics = new ArrayList<>();
            for (int i = 0; i < arr.length(); i++) {
                JSONObject obj = arr.getJSONObject(i);
                SPTopic topic = new Gson().fromJson(obj.toString(), SPTopic.class);

                // The peer lists are merged in the order learning, PQP, test, tips, keeping only
                // the first entry per user id. For example, learning [5, 7] and PQP [7, 9] give
                // [5, 7, 9].
                List<SPUserItem> userItems = new ArrayList<>();
                ArrayList<Integer> userIds = new ArrayList<>();

                if (topic.getPeersLearningData() != null && topic.getPeersLearningData().size() > 0) {
                    for (SPUserItem userItem : topic.getPeersLearningData()) {
                        if (!userIds.contains(userItem.getId())) {
                            userItems.add(userItem);
                            userIds.add(userItem.getId());
                        }
                    }
                }

                if (topic.getPeersPqpData() != null && topic.getPeersPqpData().size() > 0) {
                    for (SPUserItem userItem : topic.getPeersPqpData()) {
                        if (!userIds.contains(userItem.getId())) {
                            userItems.add(userItem);
                            userIds.add(userItem.getId());
                        }
                    }
                }

                if (topic.getPeersTestData() != null && topic.getPeersTestData().size() > 0) {
                    for (SPUserItem userItem : topic.getPeersTestData()) {
                        if (!userIds.contains(userItem.getId())) {
                            userItems.add(userItem);
                            userIds.add(userItem.getId());
                        }
                    }
                }

                if (topic.getPeersTipsData() != null && topic.getPeersTipsData().size() > 0) {
                    for (SPUserItem userItem : topic.getPeersTipsData()) {
                        if (!userIds.contains(userItem.getId())) {
                            userItems.add(userItem);
                            userIds.add(userItem.getId());
                        }
                    }
                }

                // The merged list is stored on the topic, so the adapter receives each peer once.
                topic.setUserItems(userItems);
                topics.add(topic);
            }
            invalidateSPTopics(topics);
        } catch (Exception e) {
            e.printStackTrace();
            // Any parse failure, including a missing "data" key, hides the topic list and shows
            // the no-data view.
            invalidateSPTopics(new ArrayList<>());
        }

    }

    /**
     * A non-empty list replaces the adapter data and shows it. An empty or null list only switches
     * visibility, and the adapter keeps whatever it held before.
     */
    private void invalidateSPTopics(ArrayList<SPTopic> topics) {
        try {
            if (topics != null && topics.size() > 0) {
                topicsAdapter.refreshData(topics);
                layTopicContent.setVisibility(View.VISIBLE);
                tvNoData.setVisibility(View.GONE);
            } else {
                layTopicContent.setVisibility(View.GONE);
                tvNoData.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // If toggling throws, the same no-data state is applied again from the catch block.
            e.printStackTrace();
            layTopicContent.setVisibility(View.GONE);
            tvNoData.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void ErrorLoadingData(String message) {
        // Server errors and session expiry are both handed to the shared helper dialogs.
        commonFunctions.showAlertDialogOK(message);
    }

    @Override
    public void SessionExpired(String message) {
        commonFunctions.LoginExpired(message);
    }

    @Override
    public void onRootTokenExpired() {

    }

    @Override
    public void UpdateError() {
        commonFunctions.showAlertDialogOK(getResources().getString(R.string.error_loading_data));
    }

    // ------------------------------------
    //      Unit Selection Listener
    // ------------------------------------

    @Override
    public void onUnitSelected(IsParentOfItem unit) {
        try {
            // Only the unit id changes here; the visible topics stay as they are until
            // loadStudyPlanTopics runs for the new request.
            mSelectedUnitId = unit.getUnitId();
            fetchTopics();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void fetchTopics() {
        // Sends the selected unit id as a string, together with the stored token and section id.
        preseneter.getUnitStudyPlan(Common_SharedPreferences.getToken(),
                mSelectedUnitId + "",
                Common_SharedPreferences.readSectionId());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tv_subject1:
            case R.id.tv_subject:
                // Either title opens the picker, but only while no picker is already showing.
                if (!subjectPopedUP) {
                    ShowSubjectsDialogList("empty");
                }
                break;
        }
    }

    private void ShowSubjectsDialogList(String response) {

        // The picker is built only from the cached responseHome, so it does nothing until a
        // subjects response has been parsed.
        if (responseHome == null)
            return;
        if (responseHome.getSemesters() == null)
            return;
        if (responseHome.getSemesters().size() == 0)
            return;


        ArrayList<String> sub_names = new ArrayList<String>();
        sub_names.clear();
        ArrayList<Filter_Object> exams = new ArrayList<Filter_Object>();
        exams.clear();

        // Builds one Filter_Object per subject of the first semester and flags only the one at
        // mSubjectSelected; index 2 marks the third entry.
        for (int i = 0; i < responseHome.getSemesters().get(0).getSubjects().size(); i++) {
            String subcName = responseHome.getSemesters().get(0).getSubjects().get(i).getName();
            sub_names.add(subcName);
            Filter_Object current_exam = new Filter_Object();
            current_exam.mName = subcName;

            if (mSubjectSelected == i) {
                Log.i("the ", "m subjected " + mSubjectSelected);
                current_exam.mIsSelected = true;

            } else {
                current_exam.mIsSelected = false;
            }
            exams.add(current_exam);
        }
        FragmentManager fm = getSupportFragmentManager();
        // selType1 is passed as the selection type, and the pick comes back through
        // onCategorySelected with the chosen index.
        SelectItemsFragment mSelectItemsFragment = SelectItemsFragment.newInstance(this, selType1, sub_names, mSubjectSelected, exams);
        mSelectItemsFragment.setOnDismissListener(new SelectItemsFragment.MOnDismissListener() {

            @Override
            public void onDismiss() {

                subjectPopedUP = false;

            }
        });
        // The flag is set just before show and cleared only by the dismiss listener, so it tracks
        // the dialog's lifetime.
        subjectPopedUP = true;
        mSelectItemsFragment.show(fm, "Dialog");
    }

    /**
     * position is the new subject index into the first semester's subjects.
     * loadSubjectList("empty") then refreshes both titles and requests the new subject's tree.
     */
    @Override
    public void onCategorySelected(int position, int type) {
        mSubjectSelected = position;
        tv_subject.setText(responseHome.getSemesters().get(0).getSubjects().get(mSubjectSelected).getName());
        loadSubjectList("empty");
    }


    // ---------------------------
    //      POPUP ACTION
    // ---------------------------

    int currentPosition = 0, currentMarked = 0, currentMarkPosition = 0;
    /**
     * These values are shared between an action and its reply. currentPosition serves the
     * reminder, deck, PQP and tips replies; currentMarkPosition, currentContentMarked and
     * currentMarked serve the mark reply; currentReminderDate serves the reminder reply.
     */
    String currentContentMarked = "", currentReminderDate = "";

    //Mark done/ un-done
    @Override
    public void onContentMarkChanged(String type, int position, int isChecked) {
        try {
            // State is stored before the request so onContentMarked can apply the same change. The
            // separate currentMarkPosition keeps the mark reply tied to its row even if another
            // action moves currentPosition in the meantime.
            currentContentMarked = type;
            currentPosition = position;
            currentMarkPosition = position;
            currentMarked = isChecked;

            preseneter.markContent(Common_SharedPreferences.getToken(),
                    topicsAdapter.getTopics().get(position).getCode(),
                    type,
                    isChecked);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onContentMarked(String response) {
        try {
            JSONObject object = new JSONObject(response);
            // A missing status makes getInt throw, so nothing is updated. The toast shows the
            // server message, or the fallback text, whatever the status.
            int status = object.getInt("status");
            String message = "something went wrong!";
            if (object.has("message")) {
                message = object.getString("message");
            }
            commonFunctions.Toast_Short(message);

            // Only status 200 changes the local row, and the type string picks which completion
            // flag is set. An unknown type leaves the topic as it is but still redraws the row.
            if (status == 200) {
                SPTopic topic = topicsAdapter.getTopics().get(currentMarkPosition);
                switch (currentContentMarked) {
                    case "learning":
                        topic.setLearningMarkedCompleted(currentMarked);
                        break;
                    case "pqp":
                        topic.setPqpMarkedCompleted(currentMarked);
                        break;
                    case "tips":
                        topic.setTipsMarkedCompleted(currentMarked);
                        break;
                    case "test":
                        topic.setTestMarkedCompleted(currentMarked);
                        break;
                }
                topicsAdapter.getTopics().set(currentMarkPosition, topic);
                // Redraws only the changed row instead of the whole list.
                topicsAdapter.notifyItemChanged(currentMarkPosition);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Learning button
    String learningContentType = "";

    @Override
    public void onLearningContentAction(int position) {

        Dialog dialog = new Dialog(context, R.style.CustomAlertDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_sp_learning_content);
        // The fully transparent window background lets the popup layout's own shape show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        // The width is commonFunctions.getWidth() minus 20; a value of 1080 gives 1060, and the
        // height wraps the content.
        dialog.getWindow().setLayout(commonFunctions.getWidth() - (10 * 2), ViewGroup.LayoutParams.WRAP_CONTENT);

        // Stored so onDecksDownloaded can find the tapped topic's code.
        currentPosition = position;

        SPTopic topic = topicsAdapter.getTopics().get(position);

        // Each option shows only when its flag equals exactly 1; any other value hides it.
        dialog.findViewById(R.id.laySPVideo).setVisibility(topic.getHasVideos() == 1 ? View.VISIBLE : View.GONE);
        dialog.findViewById(R.id.laySPPQP).setVisibility(topic.getHasDecks() == 1 ? View.VISIBLE : View.GONE);
        dialog.findViewById(R.id.laySPDocs).setVisibility(topic.getHasDocs() == 1 ? View.VISIBLE : View.GONE);

        dialog.findViewById(R.id.laySPVideo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    learningContentType = "video";
                    // Videos and docs open ShowSearchItemsActivity filtered by type and topic
                    // code, while PQP decks are fetched first and opened by onDecksDownloaded.
                    Intent videos = new Intent(StudyPlanActivity.this, ShowSearchItemsActivity.class);
                    videos.putExtra("type", "video");
                    videos.putExtra("code", topic.getCode());
                    startActivity(videos);
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        dialog.findViewById(R.id.laySPPQP).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The popup closes right after the request is sent; the flashcards open only
                    // when the deck reply is handled.
                    preseneter.downloadDecks(Common_SharedPreferences.getToken(), topic.getCode());
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        dialog.findViewById(R.id.laySPDocs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    learningContentType = "doc";
                    Intent notes = new Intent(StudyPlanActivity.this, ShowSearchItemsActivity.class);
                    notes.putExtra("type", "doc");
                    notes.putExtra("code", topic.getCode());
                    startActivity(notes);
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        dialog.findViewById(R.id.tvClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @Override
    public void onDeckSelected(Object object) {

    }

    @Override
    public void onClassWiseDeckSelected(Object object) {

    }

    @Override
    public void onDecksDownloaded(String response) {

        try {
            JSONObject object = new JSONObject(response);
            // Each array element is taken as a URL string, not an object, and tagged with type
            // "cs". An empty array returns without opening anything.
            JSONArray array = object.getJSONArray("data");

            if (array.toString().equalsIgnoreCase("[]") || array.length() == 0) {
                return;
            }

            in.welsavio.edwiselystudent.dummy.demo.Response deckResponse = null;

            if (array.length() > 0) {
                deckResponse = new in.welsavio.edwiselystudent.dummy.demo.Response();
                List<DataItem> dataItems = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    DataItem item = new DataItem();
                    item.setUrl(String.valueOf(array.get(i)));
                    item.setType("cs");
                    dataItems.add(item);
                }
                deckResponse.setData(dataItems);
            }

            // move to carousel
            String hashCode = topicsAdapter.getTopics().get(currentPosition).getCode();
            // The wrapper is serialised with Gson so the whole deck travels as one string extra.
            String deckResp = new Gson().toJson(deckResponse);


            Intent intentFlash = new Intent(this, FlashCardsActvity.class);
            intentFlash.putExtra("DeckSize", array.length());
            intentFlash.putExtra("deckResponse", deckResp);
            intentFlash.putExtra("deck_id", 0);
            intentFlash.putExtra("deck_id", hashCode);
            intentFlash.putExtra("hashCode", "");
            intentFlash.putExtra("deck_pos", "0");
            intentFlash.putExtra("type", "pqp");
            intentFlash.putExtra("fromClick", "Search");
            // All three flashcard launches in this class use request code 5432.
            startActivityForResult(intentFlash, 5432);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //Test
    @Override
    public void onTestAction(int position) {
        currentPosition = position;
        SPTopic topic = topicsAdapter.getTopics().get(position);

        // The test screen opens directly with the topic's id, name and code; no request goes
        // through the presenter.
        Intent intentTest = new Intent(this, TakeTestActvtyWeb.class);
        intentTest.putExtra("id", topic.getId());
        intentTest.putExtra("name", topic.getName());
        intentTest.putExtra("code", topic.getCode());
        intentTest.putExtra("testORresult", "Search");
        startActivity(intentTest);

    }

    //PQP
    @Override
    public void onPQPAction(int position) {
        try {
            currentPosition = position;
            SPTopic topic = topicsAdapter.getTopics().get(position);
            // currentPosition is set before the request so onPQPDownloaded can read the same
            // topic's code.
            preseneter.downloadPQP(Common_SharedPreferences.getToken(), topic.getCode());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onPQPDownloaded(String response) {
        try {
            JSONObject object = new JSONObject(response);
            JSONArray array = object.getJSONArray("data");

            if (array.toString().equalsIgnoreCase("[]") || array.length() == 0) {
                return;
            }

            in.welsavio.edwiselystudent.dummy.demo.Response deckResponse = null;

            if (array.length() > 0) {
                deckResponse = new in.welsavio.edwiselystudent.dummy.demo.Response();
                List<DataItem> dataItems = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    // Unlike decks, PQP elements are full objects that Gson maps to DataItem, so
                    // their url and type come from the server.
                    DataItem item = new Gson().fromJson(array.getJSONObject(i).toString(), DataItem.class);
                    dataItems.add(item);
                }
                deckResponse.setData(dataItems);
            }

            // move to carousel
            String hashCode = topicsAdapter.getTopics().get(currentPosition).getCode();
            String deckResp = new Gson().toJson(deckResponse);


            Intent intentFlash = new Intent(this, FlashCardsActvity.class);
            intentFlash.putExtra("DeckSize", array.length());
            intentFlash.putExtra("deckResponse", deckResp.toString());
            intentFlash.putExtra("deck_id", 0);
            intentFlash.putExtra("deck_id", hashCode);
            intentFlash.putExtra("hashCode", "");
            intentFlash.putExtra("deck_pos", "0");
            intentFlash.putExtra("type", "pqp");
            intentFlash.putExtra("fromClick", "Search");
            startActivityForResult(intentFlash, 5432);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Tips
    @Override
    public void onTipsAction(int position) {
        try {
            currentPosition = position;
            SPTopic topic = topicsAdapter.getTopics().get(position);
            // The tips reply is handled by onTipsDownloaded, which reads the topic again at
            // currentPosition.
            preseneter.downloadTips(Common_SharedPreferences.getToken(), topic.getCode());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReminder(final int position) {
        try {
            currentPosition = position;
            final SwitchDateTimeDialogFragment dateTimeFragment = SwitchDateTimeDialogFragment.newInstance(
                    "Topic Reminder",
                    "OK",
                    "Cancel"
            );
            // The dialog opens on the calendar view in 24-hour mode. If the month-day pattern is
            // rejected, the error is only logged and the dialog is still shown.
            dateTimeFragment.startAtCalendarView();
            dateTimeFragment.set24HoursMode(true);
            try {
                dateTimeFragment.setSimpleDateMonthAndDayFormat(new SimpleDateFormat("dd MMMM", Locale.getDefault()));
            } catch (SwitchDateTimeDialogFragment.SimpleDateMonthAndDayFormatException e) {
                Log.e(TAG, e.getMessage());
            }
            dateTimeFragment.setOnButtonClickListener(new SwitchDateTimeDialogFragment.OnButtonClickListener() {
                @Override
                public void onPositiveButtonClick(Date date) {
                    try {
                        // The date is formatted in the default locale as year-month-day and
                        // 24-hour time to the second. It is kept in currentReminderDate so
                        // onReminderSaved stores the same text on the topic.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        currentReminderDate = sdf.format(date);

                        // The request uses the position captured for this dialog, not
                        // currentPosition, so it always names the topic that opened it.
                        preseneter.setReminder(Common_SharedPreferences.getToken(),
                                topicsAdapter.getTopics().get(position).getCode(),
                                currentReminderDate);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNegativeButtonClick(Date date) {

                }
            });
            dateTimeFragment.show(getSupportFragmentManager(), "dialog_time");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReminderSaved(String response) {
        try {
            JSONObject object = new JSONObject(response);
            int status = object.getInt("status");
            String message = "something went wrong!";
            if (object.has("message")) {
                message = object.getString("message");
            }
            commonFunctions.Toast_Short(message);

            if (status == 200) {
                // On status 200 the formatted date is written to the topic at currentPosition,
                // which is the one set by onReminder unless another action changed it first.
                SPTopic topic = topicsAdapter.getTopics().get(currentPosition);
                topic.setScheduledReminder(currentReminderDate);
                topicsAdapter.getTopics().set(currentPosition, topic);
                topicsAdapter.notifyItemChanged(currentPosition);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onTipsDownloaded(String response) {
        try {
            JSONObject object = new JSONObject(response);
            JSONArray array = object.getJSONArray("data");

            // Handled like onPQPDownloaded: object elements become DataItems, and the flashcard
            // screen opens with type "pqp" for the topic at currentPosition.
            if (array.toString().equalsIgnoreCase("[]") || array.length() == 0) {
                return;
            }

            in.welsavio.edwiselystudent.dummy.demo.Response deckResponse = null;

            if (array.length() > 0) {
                deckResponse = new in.welsavio.edwiselystudent.dummy.demo.Response();
                List<DataItem> dataItems = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    DataItem item = new Gson().fromJson(array.getJSONObject(i).toString(), DataItem.class);
                    dataItems.add(item);
                }
                deckResponse.setData(dataItems);
            }

            // move to carousel
            String hashCode = topicsAdapter.getTopics().get(currentPosition).getCode();
            String deckResp = new Gson().toJson(deckResponse);


            Intent intentFlash = new Intent(this, FlashCardsActvity.class);
            intentFlash.putExtra("DeckSize", array.length());
            intentFlash.putExtra("deckResponse", deckResp.toString());
            intentFlash.putExtra("deck_id", 0);
            intentFlash.putExtra("deck_id", hashCode);
            intentFlash.putExtra("hashCode", "");
            intentFlash.putExtra("deck_pos", "0");
            intentFlash.putExtra("type", "pqp");
            intentFlash.putExtra("fromClick", "Search");
            startActivityForResult(intentFlash, 5432);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
