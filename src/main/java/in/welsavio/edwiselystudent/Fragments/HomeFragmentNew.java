/*
 * Drives the study tab's home screen. It loads the student's subjects, then the chosen subject's
 * unit tree, then the chosen unit's learning documents and flash-card decks, and it opens deck,
 * feedback, practice-test, report and document screens from them. Each request goes to the home
 * presenter, and the view callbacks carry the chain on: loadSubjectList asks for the subject tree,
 * loadAdapterView selects the first unit and asks for its content, and loadLearningContent fills
 * the adapters. A subject chosen in the dialog re-enters the chain at loadSubjectList, and a unit
 * tap re-enters it at loadContentData. The selected subject index, subject id, unit id and
 * TOPIC_ID are shared fields that later launches and Amplitude events read, so they are only
 * meaningful after the chain has run.
 */
package in.welsavio.edwiselystudent.Fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import configs.ConfigValues;

import in.welsavio.edwiselystudent.Activities.EndExamLearningPathActivity;
import in.welsavio.edwiselystudent.Activities.FlashCardsActvity;
import in.welsavio.edwiselystudent.Activities.PracticeTestWebActivity;
import in.welsavio.edwiselystudent.Activities.QuestionsActivityTopic;
import in.welsavio.edwiselystudent.Activities.RecFlashCardsActvity;
import in.welsavio.edwiselystudent.Activities.RecyclerItemTouchHelper;
import in.welsavio.edwiselystudent.Activities.ReportActivity;
import in.welsavio.edwiselystudent.Activities.StudyPlanActivity;
import in.welsavio.edwiselystudent.Activities.ViewAllDocumentsActivity;
import in.welsavio.edwiselystudent.Adapters.LearingDocsAdapterHome;
import in.welsavio.edwiselystudent.Adapters.LearningSnippetAdapter;
import in.welsavio.edwiselystudent.Adapters.TopicsAdapterHome;
import in.welsavio.edwiselystudent.Adapters.UnitsAdapterHme;
import in.welsavio.edwiselystudent.BaseActivity;
import in.welsavio.edwiselystudent.Contracts.BookmarkContract;
import in.welsavio.edwiselystudent.Contracts.HomeModuleContract;
import in.welsavio.edwiselystudent.Interfaces.CategorySelectionListner;
import in.welsavio.edwiselystudent.Interfaces.LearningSnippetSectionListener;
import in.welsavio.edwiselystudent.Interfaces.TextSelectionListner;
import in.welsavio.edwiselystudent.Interfaces.UnitSelectionListner;
import in.welsavio.edwiselystudent.MockProfileData.Filter_Object;
import in.welsavio.edwiselystudent.Presenter.BookmarkPresenter;
import in.welsavio.edwiselystudent.Presenter.HomeModulePresenter;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Utils.AmplitudeUtils;
import in.welsavio.edwiselystudent.Utils.Common_Functions;
import in.welsavio.edwiselystudent.Utils.Common_SharedPreferences;
import in.welsavio.edwiselystudent.pojos.DecksItem;
import in.welsavio.edwiselystudent.pojos.subjectsResponse.SemestersItem;
import in.welsavio.edwiselystudent.pojos.subjectsResponse.SubjectsItem;
import in.welsavio.edwiselystudent.pojos.subjecttreeResponse.IsParentOfItem;
import in.welsavio.edwiselystudent.pojos.subjecttreeResponse.Response;
import in.welsavio.edwiselystudent.pojos.unitResponse.ContentItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcels;

public class HomeFragmentNew extends Fragment implements View.OnClickListener,
        HomeModuleContract.View, UnitSelectionListner, LearningSnippetSectionListener,
        TextSelectionListner, CategorySelectionListner , RecyclerItemTouchHelper.RecyclerItemTouchHelperListener,
        BookmarkContract.View  {
    private static final String TAG = HomeFragmentNew.class.getSimpleName();

    /**
     * Presenter for the home data calls; its init receives this fragment as the view, so the
     * subject, tree, content and bookmark-position callbacks below arrive here.
     */
    private HomeModuleContract.Presenter preseneter;
    /**
     * Separate presenter used for deck (snippet) bookmarks from onLSIBookmark; its result comes
     * back through onItemBookmarked.
     */
    private BookmarkContract.Presenter bookmarkPresenter;

    private RecyclerView rcvUnits, rcvContent,rcvFlashMemory,rcvLearningContent;
    /**
     * Parsed subject tree from loadAdapterView. loadContentData reads the unit list from it again,
     * so a unit tap relies on a tree having been loaded first.
     */
    private Response respSubjectTree;
    /**
     * Last unit content response. Rows in the learning-content list are indexed by position into
     * its content list, and showAllDocs hands the whole object to the documents screen.
     */
    private in.welsavio.edwiselystudent.pojos.unitResponse.Response responseUnitContent;
    /**
     * Cached subjects response. loadSubjectList("empty") reuses it instead of parsing, which is
     * how a subject change from the dialog re-runs the chain without fetching the subject list
     * again.
     */
    private in.welsavio.edwiselystudent.pojos.subjectsResponse.Response responseHome;
    private ImageView ivHome,ivHomeOne, ic_move_back,ivNoRecord;
    private DrawerLayout drawerLayout;
    private ProgressBar progress;
    private TextView tv_subject,tv_description,tv_flash_memory,tv_docs_view_all,tvNoData;
    private TextView tvPracticeTest, tv_RecentlyHeader,tv_RecentlySubtitle,tv_name_header,tv_learing_content;
    private LinearLayout llFeedback, llLearningContent, llHeaderOne, llPracticeTest;

    private View rootView;
    private UnitsAdapterHme unitsAdapter;
    private LearningSnippetAdapter topicsAdapter1;
    private LearingDocsAdapterHome learingDocsAdapter;
    private TopicsAdapterHome topicsAdapter;

    private BaseActivity baseActivity;
    private Context context;
    private Common_Functions com ;
    /**
     * Id of the unit whose content is shown. It stays 0 until a subject tree with at least one
     * unit loads, and doPracticeTest treats 0 as not loaded.
     */
    private int mSelectedUnitId = 0;
    /**
     * Index into the first semester's subject list, not an id. It starts at the first subject and
     * changes from the dialog or from the launch intent.
     */
    private int mSubjectSelected = 0;
    /**
     * Sub-semester id of the selected subject, sent as the last argument of every unit content
     * request.
     */
    private int mSubSemesterId = 0;
    /**
     * Id of the selected subject. It is set in loadSubjectList and may be replaced by the launch
     * intent's "data" extra.
     */
    private int mSubjectId;
    private Intent intent = null;
    private int Value = 0;

    /**
     * Sent as the FROM extra to the documents screen; nothing in this class changes it from 1.
     */
    private int selType = 1;
    /**
     * Deck rows stored by Common_Functions under HOME_TYPE. startFlashCardActvity matches deck
     * names against it, and it is re-read after a flash-card screen returns with request code 1.
     */
    private List< DecksItem> lastLeftPositionList = new ArrayList<>();
    /**
     * Makes the launch-intent subject override in loadSubjectList run only on the first subject
     * load.
     */
    private boolean onetime = false;

    /**
     * One-shot Amplitude flags: the first content load sends a study-open event, and the content
     * load that follows a dialog choice sends a subject-select event.
     */
    boolean isFirstTimeFragOpen = true;
    boolean isSubjectedSelected = false;

    /**
     * Set as a side effect of getGrandTopic. After a getUnitContent call it holds the GTopic
     * codes, because that argument is evaluated last.
     */
    String TOPIC_ID = "";
    /**
     * Index handed to the subject dialog; only the launch-intent match in loadSubjectList changes
     * it.
     */
    int selType1 = 0;

    /**
     * Type strings that getGrandTopic compares case-insensitively against the types of a unit's
     * child nodes.
     */
    private final static String TYPE_GGRANDTOPIC = "GGrandtopic";
    private final static String TYPE_GSUBTOPIC = "GSubtopic";
    private final static String TYPE_GTOPIC = "GTopic";


    /**
     * Subject id as text, passed to the docs adapter, the documents screen and bookmark events.
     */
    private String sub_id = "";
    /**
     * Content and deck lists of the latest unit response; each loadLearningContent replaces them.
     */
    List<ContentItem> contentItems = new ArrayList<>();
    List<DecksItem> decksItems = new ArrayList<>();
    Timer subjectTimer;

    /**
     * Stops a second subject dialog from opening while one is up; the dialog's dismiss listener
     * clears it.
     */
    boolean subjectPopedUP = false;

    /**
     * Deck and unit ids that addAmplitudeEvents reports. AmpDeck_id comes from the last tapped
     * deck, and AmpUnit_id is set while loadContentData scans the units.
     */
    private int AmpDeck_id = 0;
    private int AmpUnit_id = 0;


    /**
     * Presenters and shared preferences are set up before initializeControlls because the name
     * header reads a stored value. The final request uses the stored token, department id and
     * semester id and starts the chain that ends in loadLearningContent.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_selectable_nodes, null, false);
        context = getActivity();
        baseActivity = (BaseActivity) getActivity();
        preseneter = new HomeModulePresenter();
        preseneter.init(this, baseActivity);
        bookmarkPresenter = new BookmarkPresenter();
        bookmarkPresenter.init(this, baseActivity);
        com = new Common_Functions(context);
        Common_SharedPreferences.init(context);
        initializeControlls();
        preseneter.getAllSubjectsData(Common_SharedPreferences.getToken(),Common_SharedPreferences.readCollegeUnivDegreeDeptId(),Common_SharedPreferences.readSemesterId());
        // Records this tab as the source for learning content opened later.
        Common_SharedPreferences.writeLearningContentClickFrom("StudyTab");
        return rootView;
    }

    /**
     * Exam-prep and study-plan buttons. Both start hidden, and loadAdapterView decides on exam
     * prep for each subject.
     */
    View tvExamPrep, tvStudyPlan;

    /**
     * Binds views and registers this fragment as the click listener for the subject picker, the
     * view-all link, the practice test and the feedback row; onClick switches on these ids.
     */
    private void initializeControlls() {
        tvExamPrep = rootView.findViewById(R.id.tvExamPrep);
        tvStudyPlan = rootView.findViewById(R.id.tvStudyPlan);


        // Stays hidden until a subject tree reports has_end_exam_feature equal to 1.
        tvExamPrep.setVisibility(View.GONE);

        tv_RecentlyHeader = rootView.findViewById(R.id.tv_RecentlyHeader);
        tv_RecentlySubtitle = rootView.findViewById(R.id.tv_RecentlySubtitle);

        progress = rootView.findViewById(R.id.progress);
        tv_learing_content = rootView.findViewById(R.id.tv_learing_content);

        tvNoData = rootView.findViewById(R.id.tvNoData);
        tv_subject = rootView.findViewById(R.id.tv_subject);
        tv_description = rootView.findViewById(R.id.tv_description);
        tv_flash_memory = rootView.findViewById(R.id.tv_falsh_ur_memory);
        tv_name_header = rootView.findViewById(R.id.tv_name_header);

        // Greeting built from the user name stored at login.
        String hey = "Hi, "+Common_SharedPreferences.readUserName();
        tv_name_header.setText(hey);

        tv_docs_view_all = rootView.findViewById(R.id.tv_docs_view_all);

        rcvUnits = rootView.findViewById(R.id.rcvUnits);
        rcvFlashMemory = rootView.findViewById(R.id.rcvFlashMemory);
        rcvContent = rootView.findViewById(R.id.rcvContent);
        rcvLearningContent = rootView.findViewById(R.id.rcvLearningContent);

        drawerLayout = rootView.findViewById(R.id.drawer_layout);

        ivHome = rootView.findViewById(R.id.ivHome);
        ivHomeOne = rootView.findViewById(R.id.ivHomeOne);
        ivNoRecord = rootView.findViewById(R.id.ivNoRecord);

        llPracticeTest = rootView.findViewById(R.id.llPracticeTest);
        tvPracticeTest = rootView.findViewById(R.id.tvPracticeTest);
        llFeedback = rootView.findViewById(R.id.llFeedback);
        llLearningContent = rootView.findViewById(R.id.llLearningContent);
        llHeaderOne = rootView.findViewById(R.id.llHeaderOne);

        tv_subject.setOnClickListener(this);
        tv_docs_view_all.setOnClickListener(this);

        llPracticeTest.setOnClickListener(this);
        tvPracticeTest.setOnClickListener(this);
        llFeedback.setOnClickListener(this);
        initializeRecyclerViews();
    }

    /**
     * Every adapter starts with no data and is filled through refreshData when a response arrives.
     * Units and snippets scroll horizontally; documents scroll vertically with dividers and
     * without nested scrolling, so the outer view scrolls them.
     */
    private void initializeRecyclerViews() {
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcvUnits.setLayoutManager(llm);
        unitsAdapter = new UnitsAdapterHme(context, null, this);
        rcvUnits.setAdapter(unitsAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcvLearningContent.setLayoutManager(linearLayoutManager);
        rcvLearningContent.setNestedScrollingEnabled(false);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(rcvLearningContent.getContext(),
                linearLayoutManager.getOrientation());
        rcvLearningContent.addItemDecoration(dividerItemDecoration);
        learingDocsAdapter = new LearingDocsAdapterHome(context, null, null, 1, this);
        rcvLearningContent.setAdapter(learingDocsAdapter);


        LinearLayoutManager lln = new LinearLayoutManager(getActivity());
        lln.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcvFlashMemory.setLayoutManager(lln);
        topicsAdapter1 = new LearningSnippetAdapter(context, null, this);
        rcvFlashMemory.setAdapter(topicsAdapter1);


        enableSwipeToDeleteAndUndo();



        // Loads the stored deck rows so deck positions can be looked up before any flash-card
        // screen has been opened.
        lastLeftPositionList.clear();
        lastLeftPositionList = com.readHomeDecks(Common_Functions.HOME_TYPE);
    }

    @Override
    public void ErrorLoadingData(String error) {
        com.showAlertDialogOK(error);
    }

    @Override
    public void SessionExpired(String error) {
        com.LoginExpired(error);
    }

    /**
     * Maps an update error onto the session-expired flow with a fixed message.
     */
    @Override
    public void UpdateError() {
        SessionExpired("Session Expired. Please do Re-login!");
    }

    /**
     * Handles a subject tree response: it shows or hides exam prep, parses the units, selects the
     * first unit and requests its content. If has_end_exam_feature is missing or the body is not
     * JSON, the flag stays 0, so exam prep is hidden when the config enables it.
     */
    @Override
    public void loadAdapterView(String body) {
        visibleHideDataForTopics(1);
        int has_end_exam_feature = 0;
        try {
            JSONObject jobje = new JSONObject(body);
            jobje = jobje.getJSONObject("subject_tree");
            has_end_exam_feature = jobje.getInt("has_end_exam_feature");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // When NEED_EXAM_PREP is off, the button keeps its earlier visibility, which starts as
        // gone.
        if (ConfigValues.NEED_EXAM_PREP) {
            if (has_end_exam_feature == 1) {
                tvExamPrep.setVisibility(View.VISIBLE);
                tvExamPrep.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), EndExamLearningPathActivity.class);
                        intent.putExtra("subject_id", mSubjectId);
                        getActivity().startActivity(intent);

                    }
                });

            } else {
                tvExamPrep.setVisibility(View.GONE);
            }
        }


                // The study plan button is kept hidden here; its listener would pass both the
                // subject id and the dialog index.
                tvStudyPlan.setVisibility(View.GONE);
                tvStudyPlan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), StudyPlanActivity.class);
                        intent.putExtra("subject_id", mSubjectId);
                        intent.putExtra("mSubjectSelected", mSubjectSelected);
                        getActivity().startActivity(intent);
                    }
                });

        // load data
        Gson gson = new Gson();
        // The same body is parsed a second time with Gson into the tree model.
        respSubjectTree = gson.fromJson(body, Response.class);


        // units of the subject tree
        List<IsParentOfItem> isParentOfItem = new ArrayList<>();
        isParentOfItem.clear();
        // A tree without a root or without children leaves the unit list empty. Then no unit is
        // selected, and mSelectedUnitId keeps its previous value.
        if (respSubjectTree.getSubjectTree() != null && respSubjectTree.getSubjectTree().getIsParentOf() != null) {
            isParentOfItem = respSubjectTree.getSubjectTree().getIsParentOf();
        }

        if (isParentOfItem != null && isParentOfItem.size() > 0 && isParentOfItem != null) {
            unitsAdapter.refreshData(isParentOfItem); // first unit becomes the selected one
            mSelectedUnitId = isParentOfItem.get(0).getUnitId();
        }
        //need to pass data of grand topic as topic id while calling getUnitContent API
        List<IsParentOfItem> isParentOfItem_GG = new ArrayList<>();
        isParentOfItem_GG.clear();
        // Finds the children of the selected unit. With the first unit selected this is index 0;
        // when no unit matches, the empty list remains and every type argument becomes "0".
        for (int i = 0; i < isParentOfItem.size(); i++) {
            int selUnitId = respSubjectTree.getSubjectTree().getIsParentOf().get(i).getUnitId();
            if (mSelectedUnitId == selUnitId) { //MATCH UNITID WITH THE SELECTED UNITID
                isParentOfItem_GG = respSubjectTree.getSubjectTree().getIsParentOf().get(i).getIsParentOf();
                break;
            }
        }
        // Java evaluates arguments left to right, so getGrandTopic runs for GGrandtopic, then
        // GSubtopic, then GTopic, and TOPIC_ID ends with the GTopic codes. Example: children
        // GGrandtopic "A", GTopic "B" and GTopic "C" give "A", "0" and "B,C", and TOPIC_ID becomes
        // "B,C".
        preseneter.getUnitContent(Common_SharedPreferences.getToken(),
                mSelectedUnitId,
                getGrandTopic(isParentOfItem_GG, TYPE_GGRANDTOPIC),
                getGrandTopic(isParentOfItem_GG, TYPE_GSUBTOPIC),
                getGrandTopic(isParentOfItem_GG, TYPE_GTOPIC),
                String.valueOf(mSubSemesterId));

    }


    // comma separated codes of the items of the given type, "0" if none
    private String getGrandTopic(List<IsParentOfItem> isParentOfItem_GG, String type) {

        // Null items and items without a type are skipped. Matching is case-insensitive, and codes
        // are joined in list order with commas. A null list throws inside the try and yields "0".
        String id = "";
        try {
            for (IsParentOfItem parentOfItem : isParentOfItem_GG) {
                if (parentOfItem != null && parentOfItem.getType() != null) {
                    if (parentOfItem.getType().equalsIgnoreCase(type)) {
                        if (id.length() == 0) id = parentOfItem.getCode();
                        else id = id + "," + parentOfItem.getCode();
                    }
                }
            }
            // Every call overwrites TOPIC_ID, not only the GTopic call.
            TOPIC_ID = id.length() == 0 ? "0" : id;
            return id.length()==0?"0":id;
        }catch (Exception e){
            e.getStackTrace();
            TOPIC_ID = "0";
            return TOPIC_ID;
        }
    }

    /**
     * Unit tap path: performs the same child lookup and request as loadAdapterView, then stores
     * the subject, unit and topic ids in shared preferences for learning content opened later. It
     * needs respSubjectTree to be set.
     */
    private void loadContentData(IsParentOfItem item) {

        // load the content of the selected unit
        mSelectedUnitId = item.getUnitId();

        new ArrayList<IsParentOfItem>().clear();

        List<IsParentOfItem> isParentOfItem = respSubjectTree.getSubjectTree().getIsParentOf();
        List<IsParentOfItem> isParentOfItem_GG = new ArrayList<>();
        isParentOfItem_GG.clear();
        for (int i = 0; i < isParentOfItem.size(); i++) {
            int selUnitId = respSubjectTree.getSubjectTree().getIsParentOf().get(i).getUnitId();
            // Assigned on each pass, so after the loop it holds the matched unit id, or the last
            // unit's id when none matches.
            AmpUnit_id = selUnitId;
            if (mSelectedUnitId == selUnitId) { //MATCH UNITID WITH THE SELECTED UNITID
                isParentOfItem_GG = respSubjectTree.getSubjectTree().getIsParentOf().get(i).getIsParentOf();
                break;
            }
        }
        preseneter.getUnitContent(Common_SharedPreferences.getToken(),
                mSelectedUnitId,
                getGrandTopic(isParentOfItem_GG, TYPE_GGRANDTOPIC),
                getGrandTopic(isParentOfItem_GG, TYPE_GSUBTOPIC),
                getGrandTopic(isParentOfItem_GG, TYPE_GTOPIC),
                String.valueOf(mSubSemesterId));
        // These writes come after the request call, so TOPIC_ID already holds the GTopic codes
        // computed for its arguments.
        Common_SharedPreferences.writeLearningContentSubjectId(String.valueOf(mSubjectId));
        Common_SharedPreferences.writeLearningContentUNitId(String.valueOf(mSelectedUnitId));
        Common_SharedPreferences.writeLearningContentTopicId(TOPIC_ID);
    }


    /**
     * Sets a fixed layout for the topic area: description, content list and feedback are hidden;
     * the header, units and snippets are shown. The same visibilities result whatever value is
     * passed.
     */
    private void visibleHideDataForTopics(int visible) {
        tv_description.setVisibility(View.GONE);
        rcvContent.setVisibility(View.GONE);
        llFeedback.setVisibility(View.GONE);
        llHeaderOne.setVisibility(View.VISIBLE);
        rcvUnits.setVisibility(View.VISIBLE);
        rcvFlashMemory.setVisibility(View.VISIBLE);
        tv_flash_memory.setVisibility(View.GONE);
    }

    /**
     * Builds one title and one Filter_Object per subject of the first semester, marks the one at
     * mSubjectSelected, and shows SelectItemsFragment with this fragment as its listener, so a
     * choice arrives in onCategorySelected.
     */
    private void ShowSubjectsDialogList(String msg) {   //Subject selection dialog
        Log.d(TAG, "ShowSubjectsDialogList: "+selType1);
        if (responseHome == null) return;
        if (responseHome.getSemesters() == null) return;
        if (responseHome.getSemesters().size() == 0) return;

        ArrayList<String> titleList = new ArrayList<String>();
        titleList.clear();
        ArrayList<Filter_Object> mFilterList = new ArrayList<Filter_Object>();
        mFilterList.clear();

        // Only subjects of semester 0 are offered.
        for (int i = 0; i < responseHome.getSemesters().get(0).getSubjects().size(); i++) {
            String subjectName = responseHome.getSemesters().get(0).getSubjects().get(i).getName();
            titleList.add(subjectName);
            Filter_Object mFilterObj = new Filter_Object();
            mFilterObj.mName = subjectName;
            if (mSubjectSelected == i) {
                Log.i("the ", "m subjected " + mSubjectSelected);
                mFilterObj.mIsSelected = true;
            } else {
                mFilterObj.mIsSelected = false;
            }
            mFilterList.add(mFilterObj);
        }
        FragmentManager fm = getActivity().getSupportFragmentManager();
        SelectItemsFragment editNameDialogFragment =
                SelectItemsFragment.newInstance(HomeFragmentNew
                        .this, selType1, titleList, mSubjectSelected, mFilterList);//this fragment receives the selected subject
        // Clearing the flag on dismiss lets tv_subject open the dialog again.
        editNameDialogFragment
                .setOnDismissListener(new SelectItemsFragment.MOnDismissListener() {
                    @Override
                    public void onDismiss() {
                        subjectPopedUP = false;
                    }
                });
        editNameDialogFragment.show(fm, "Dialog");
    }

    /**
     * Handles the subjects response, or the text "empty" to reuse the cached one after a dialog
     * choice. It reads the subject at mSubjectSelected in semester 0, applies the launch-intent
     * subject once, logs an event and requests that subject's tree.
     */
    @Override
    public void loadSubjectList(String body) {
        Gson gson = new Gson();
        if (!body.equalsIgnoreCase("empty"))
            responseHome = gson.fromJson(body, in.welsavio.edwiselystudent.pojos.subjectsResponse.Response.class);

        if (responseHome == null) return;
        if (responseHome.getSemesters() == null) return;
        if (responseHome.getSemesters().size() == 0) return;
        if (responseHome.getSemesters().get(0).getSubjects().size() == 0) return;

        // Past the guards, mSubjectSelected must lie inside the first semester's subject list; it
        // comes from this list or from the dialog built from it.
        sub_id = String.valueOf(responseHome.getSemesters().get(0).getSubjects().get(mSubjectSelected).getId());// SET SUBJECT ID

        tv_subject.setText(responseHome.getSemesters().get(0).getSubjects().get(mSubjectSelected).getName());// SET SUBJECT NAME
        // The subject's understanding level drives the progress bar.
        progress.setProgress(responseHome.getSemesters().get(0).getSubjects().get(mSubjectSelected).getUnderstandingLevel());
        mSubjectId = responseHome.getSemesters().get(0).getSubjects().get(mSubjectSelected).getId();// GET THE SUBJECT ID
        mSubSemesterId = responseHome.getSemesters().get(0).getSubjects().get(mSubjectSelected).getmSubSemesterId();//GET SUBSEMID

        // Runs once per fragment. If the hosting activity was started with a "data" subject id,
        // the matching subject becomes selected; for example, id 42 found at index 3 sets
        // mSubjectSelected and selType1 to 3. If no subject has that id, mSubjectId is still 42
        // while the name and progress keep the earlier subject.
        if (!onetime) {
            onetime = true;
            try {
                if (getActivity().getIntent() != null && getActivity().getIntent().hasExtra("data")) {
                    mSubjectId = getActivity().getIntent().getIntExtra("data", 0);
                    // Fills the click source only when nothing has set it yet.
                    if (Common_SharedPreferences.readStudyTabClickFrom().isEmpty())
                        Common_SharedPreferences.writeStudyTabClickFrom("Browse Current Topics");
                    for (int i = 0; i < responseHome.getSemesters().get(0).getSubjects().size(); i++) {
                        if (responseHome.getSemesters().get(0).getSubjects().get(i).getId() == mSubjectId) {
                            selType1 = i;
                            mSubjectSelected = i;
                            sub_id = String.valueOf(mSubjectId);
                            mSubSemesterId = responseHome.getSemesters().get(0).getSubjects().get(i).getmSubSemesterId();
                            progress.setProgress(responseHome.getSemesters().get(0).getSubjects().get(i).getUnderstandingLevel());
                            tv_subject.setText(responseHome.getSemesters().get(0).getSubjects().get(i).getName());
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            JSONObject events = new JSONObject();
            events.put("EventName", "Subjects");
            events.put("EventFrom", Common_SharedPreferences.readStudyTabClickFrom());
            events.put("SubjectId", mSubjectId);
            com.setAmplitudeEvent(events);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Next step of the chain; the tree arrives in loadAdapterView.
        preseneter.getSubjectTree(Common_SharedPreferences.getToken(), String.valueOf(mSubjectId));
    }


    /**
     * The documents list and the no-data text and image are shown as opposites.
     */
    private void showDocsView(int visible) {
        rcvLearningContent.setVisibility(visible);
        tvNoData.setVisibility(visible == View.VISIBLE ? View.GONE : View.VISIBLE);
        ivNoRecord.setVisibility(visible == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /**
     * Header, subtitle and deck list share one visibility; the flash-memory title stays hidden.
     */
    private void showFlashCardsView(int visible) {
        tv_RecentlyHeader.setVisibility(visible);
        tv_RecentlySubtitle.setVisibility(visible);
        rcvFlashMemory.setVisibility(visible);
        tv_flash_memory.setVisibility(View.GONE);
    }


    /**
     * Handles a unit content response: it replaces content and decks, refreshes both adapters and
     * toggles the sections by count. Example: 7 documents and 0 decks show the documents list with
     * view all and hide the recently viewed header and deck list; 3 documents show the list
     * without view all.
     */
    @Override
    public void loadLearningContent(String body) {
        Gson gson = new Gson();
        responseUnitContent = gson.fromJson(body, in.welsavio.edwiselystudent.pojos.unitResponse.Response.class);

        if (contentItems != null && contentItems.size() > 0) {
            contentItems.clear();
        }

        if (decksItems != null && decksItems.size() > 0) {
            decksItems.clear();
        }
        contentItems = responseUnitContent.getContent();
        decksItems = responseUnitContent.getDecks();


        // A null list counts as 0, so an absent section is hidden.
        int docCount = contentItems == null ? 0 : contentItems.size();
        int recCount = decksItems == null ? 0 : decksItems.size();

        //ContentSection Data....
        learingDocsAdapter.refreshData(contentItems, sub_id, "" + mSelectedUnitId, Common_SharedPreferences.readUserId());
        topicsAdapter1.refreshData(decksItems);

        showDocsView(docCount > 0 ? View.VISIBLE : View.GONE);//DocCount > 0 == true then visible otherwise gone
        tv_docs_view_all.setVisibility(docCount > 5 ? View.VISIBLE : View.GONE);//DocCount > 5 == true then visible otherwise gone
        showFlashCardsView(recCount > 0 ? View.VISIBLE : View.GONE);//decksItems >0 == true then visible otherwise gone


        // Amplitude
        try {
            JSONObject events = new JSONObject();
            events.put("EventName", "Units");
            events.put("EventFrom", Common_SharedPreferences.readStudyTabClickFrom());
            events.put("SubjectId", mSubjectId);
            events.put("UnitId", mSelectedUnitId);

            com.setAmplitudeEvent(events);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The study-open event is sent only for the first content load of this fragment.
        if(isFirstTimeFragOpen) {
            isFirstTimeFragOpen = false;
            AmplitudeUtils.setStudyOpenEvent(Common_SharedPreferences.readStudyTabClickFrom(), mSubjectId + "", mSelectedUnitId + "");
        }

        // Set by onCategorySelected, so only the load caused by a dialog choice sends this event.
        if(isSubjectedSelected){
            isSubjectedSelected = false;
            AmplitudeUtils.setSubjectSelectEvent(mSubjectId+"",  mSelectedUnitId + "");
        }
    }

    //Start snippet  deck and pqp
    @Override
    public void startFlashCardActvity(JsonObject jsonObject, DecksItem dItem, String type) {
        // Opens a deck or past-question set in FlashCardsActvity when its JSON has a non-empty
        // "data" array; other types do nothing. deck_pos is taken from the stored row whose name
        // matches case-insensitively, using that row's unit id value, and is 0 when no name
        // matches.
        int decknamepos = 0;
        String decksname = dItem.getName();
        try {
            for (int i = 0; i < lastLeftPositionList.size(); i++) {
                DecksItem decksItem = lastLeftPositionList.get(i);
                if (decksname.equalsIgnoreCase(decksItem.getName())) {
                    decknamepos = decksItem.getUnitId();
                    break;
                }
            }
            // For "decks", the deck is recorded with updateHomeRows before opening, and an empty
            // data array shows the best-content alert instead.
            if (type.equalsIgnoreCase("decks")) {
                JSONObject obj_JSON = new JSONObject(String.valueOf(jsonObject));
                JSONArray alteredJson = obj_JSON.getJSONArray("data");

                // MD5 of the code followed by the name, sent as the hashCode extra.
                String hashCode = Common_Functions.MD5(dItem.getCode() + dItem.getName());

                if (alteredJson.length() > 0) {
                    com.updateHomeRows(dItem);

                    addAmplitudeEvents(String.valueOf(AmpUnit_id), String.valueOf(mSubjectId), String.valueOf(AmpDeck_id));
                    Log.d("DECK_ID", "onCreate: " + obj_JSON.toString());
                    // Request code 1 makes onActivityResult re-read the stored decks and send the
                    // snippet close event.
                    startActivityForResult(new Intent(getActivity(), FlashCardsActvity.class)
                            .putExtra("DeckSize", alteredJson.length())
                            .putExtra("deckResponse", jsonObject.toString())
                            .putExtra("deck_id", dItem.getId())
                            .putExtra("topic_id", TOPIC_ID)
                            .putExtra("subject_id", mSubjectId)
                            .putExtra("unit_id", mSelectedUnitId)
                            .putExtra("hashCode", hashCode)
                            .putExtra("deck_pos", decknamepos)
                            .putExtra("type", "decks")
                            .putExtra("fromClick", "StudyTab"), 1);

                    AmplitudeUtils.setSnippetOpenEvent(TOPIC_ID, mSelectedUnitId + "", type, dItem.getId() + "", mSubjectId + "", "StudyTab");
                } else {
                    com.showAlertDialogOK(getActivity().getResources().getString(R.string.best_content));
                }
            }
            else if (type.equalsIgnoreCase("pqp")) {
                // For "pqp", the stored rows are not updated, the set always opens at position 0,
                // and an empty data array shows nothing.
                JSONObject obj_JSON = new JSONObject(String.valueOf(jsonObject));
                JSONArray alteredJson = obj_JSON.getJSONArray("data");

                String hashcode = Common_Functions.MD5(dItem.getCode() + dItem.getName());

                if (alteredJson.length() > 0) {
                    addAmplitudeEvents(String.valueOf(AmpUnit_id), String.valueOf(mSubjectId), String.valueOf(AmpDeck_id));
                    Log.d("DECK_ID", "onCreate: PQP " + obj_JSON.toString());
                    startActivityForResult(new Intent(getActivity(), FlashCardsActvity.class)
                            .putExtra("DeckSize", alteredJson.length())
                            .putExtra("deckResponse", jsonObject.toString())
                            .putExtra("deck_id", dItem.getId())
                            .putExtra("topic_id", TOPIC_ID)
                            .putExtra("subject_id", mSubjectId)
                            .putExtra("unit_id", mSelectedUnitId)
                            .putExtra("hashCode", hashcode)
                            .putExtra("deck_pos", 0)
                            .putExtra("type", "pqp")
                            .putExtra("fromClick", "StudyTab"), 1);
                    AmplitudeUtils.setSnippetOpenEvent(TOPIC_ID, mSelectedUnitId + "", type, dItem.getId() + "", mSubjectId + "", "StudyTab");
                }
            }
        } catch (JSONException e) {
            // A body without a "data" array lands here and shows the error alert with an empty
            // message.
            ErrorLoadingData("");
        }

    }

    /**
     * Opens a recently viewed deck in RecFlashCardsActvity at its adapter position, with the same
     * non-empty "data" check and request code 1. Its Amplitude deck id is the tapped deck's own
     * id, not AmpDeck_id.
     */
    @Override
    public void startFlashCardActvityRecVwd(JsonObject jsonObject, DecksItem decksItem, int adapterPosition) {
        try {
            JSONObject obj_JSON = new JSONObject(String.valueOf(jsonObject));
            JSONArray alteredJson = obj_JSON.getJSONArray("data");
            if (alteredJson.length() > 0) {
                addAmplitudeEvents(String.valueOf(AmpUnit_id), String.valueOf(mSubjectId), String.valueOf(decksItem.getId()));
                startActivityForResult(new Intent(getActivity(), RecFlashCardsActvity.class)
                        .putExtra("DeckSize", alteredJson.length())
                        .putExtra("deckResponse", jsonObject.toString())
                        .putExtra("deck_id", decksItem.getId())
                        .putExtra("deck_pos", adapterPosition)
                        .putExtra("fromClick", "StudyTab"), 1);
            } else {
                com.showAlertDialogOK(getActivity().getResources().getString(R.string.best_content));
            }
        } catch (JSONException e) {
            ErrorLoadingData("");
        }
    }

    //End snippet deck and pqp


    //Learning content bookmark added / removed
    @Override
    public void SetBookmarkAdded(int position) {
        // Marks the row at position as bookmarked in the current unit response, redraws the list
        // and sends both bookmark events with the row's material and topic ids; position indexes
        // responseUnitContent's content list.
        com.Toast_Short(getResources().getString(R.string.bookmarkcontent));
        contentItems = responseUnitContent.getContent();
        contentItems.get(position).setBookmarked(1);

        int docCount = contentItems == null ? 0 : contentItems.size();
        learingDocsAdapter.refreshData(contentItems, sub_id, "" + mSelectedUnitId, Common_SharedPreferences.readUserId());

        com.setAmplitudeBookmark("Bookmark", "learning_content", String.valueOf(contentItems.get(position).getMaterialId()));
        AmplitudeUtils.setBookmarkAddedEvent("learning_content", String.valueOf(contentItems.get(position).getMaterialId()),
                "study", "Learning Content", sub_id, contentItems.get(position).getTopicId());
    }

    /**
     * Counterpart of SetBookmarkAdded that sets the row's flag to 0 and sends unbookmark events.
     */
    @Override
    public void SetBookmarkDeleted(int position) {
        com.Toast_Short(getResources().getString(R.string.unbookmarkcontent));
        contentItems = responseUnitContent.getContent();
        contentItems.get(position).setBookmarked(0);
        Log.d(TAG, "SetBookmarkDeleted: " + contentItems.get(position).getTitle());

        int docCount = contentItems == null ? 0 : contentItems.size();
        learingDocsAdapter.refreshData(contentItems, sub_id, "" + mSelectedUnitId, Common_SharedPreferences.readUserId());

        com.setAmplitudeBookmark("Unbookmark", "learning_content", String.valueOf(contentItems.get(position).getMaterialId()));
        AmplitudeUtils.setBookmarkRemovedEvent("learning_content", String.valueOf(contentItems.get(position).getMaterialId()),
                "study", "Learning Content", sub_id, contentItems.get(position).getTopicId());
    }

    //Set subject name after selecting it in the subject dialog
    @Override
    public void onCategorySelected(int position, int selType) {
        // Dialog choice: position becomes the subject index, and loadSubjectList("empty") reruns
        // the chain from the cached subjects. isSubjectedSelected lets the resulting content load
        // send the subject-select event. The launch-intent override does not apply again because
        // onetime is already set.
        isSubjectedSelected = true;
        Log.i("the ", "on category" + position);

        mSubjectSelected = position;
        tv_subject.setText(responseHome.getSemesters().get(0).getSubjects().get(mSubjectSelected).getName());
        loadSubjectList("empty");
    }

    /**
     * The view-all branch shows the host activity's progress dialog, which showAllDocs dismisses.
     * The subject branch opens the dialog only when none is up.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llFeedback:
                GetFeedbackData();
                break;
            case R.id.tv_docs_view_all:
                ((BaseActivity) getActivity()).mProgressDialog.show();
                showAllDocs(1);
                break;
            case R.id.tvPracticeTest:
            case R.id.llPracticeTest:
                doPracticeTest();
                break;

            case R.id.tv_subject:
                if (!subjectPopedUP) {
                    subjectPopedUP = true;
                    ShowSubjectsDialogList("empty");
                    AmplitudeUtils.setSubjectDropDownClickEvent();
                }
                break;
        }
    }

    /**
     * Opens the subject dialog and clears subjectPopedUP one second later on the Timer's own
     * thread, whether or not the dialog has been dismissed.
     */
    private void checkAndShowSubjectPopup() {
        if (!subjectPopedUP) {
            subjectPopedUP = true;
            ShowSubjectsDialogList("empty");
            subjectTimer = new Timer();
            subjectTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    subjectTimer.cancel();
                    subjectPopedUP = false;
                }
            }, 1000);
        }
    }

    /**
     * Unit tap: loads that unit's content, then sends a "Subjects" event and a unit-select event.
     * A JSONException from building the event skips only the events, since the content request has
     * already been made.
     */
    @Override
    public void onUnitSelected(IsParentOfItem item) {
        try {
            mSelectedUnitId = item.getUnitId();
            loadContentData(item);
            JSONObject events = new JSONObject();
            events.put("EventName", "Subjects");
            events.put("EventFrom", Common_SharedPreferences.readStudyTabClickFrom());
            events.put("SubjectId", mSubjectId);
            events.put("UnitId", mSelectedUnitId);

            com.setAmplitudeEvent(events);

            AmplitudeUtils.setUnitSelectEvent(mSubjectId+"", mSelectedUnitId+"");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onTopicSelected1(int position) {

    }


    /**
     * Deck tap: asks the presenter for the deck's data by id and type, and keeps the id in
     * AmpDeck_id for the Amplitude event that startFlashCardActvity sends.
     */
    @Override
    public void onTopicSelected(Object data) {
        Log.d(TAG, "onTopicSelected: ");
        DecksItem decksItem = (DecksItem) data;
        int decknpo = decksItem.getId();
        String deckType = decksItem.getType();
        preseneter.getDataforDeck(decknpo, decksItem, deckType);
        AmpDeck_id = decknpo;
    }

    @Override
    public void onClassWiseDeckSelected(Object data) {
    }

    @Override
    public void onDeckSelected(Object data) {
    }

    /**
     * Tag of the last snippet whose bookmark was tapped. onItemBookmarked reads position and state
     * from it, so it always describes the most recent tap.
     */
    String lsiPositionTAG = "";

    /**
     * The tag's last character is sent as the current state, and its text before "___" is the row
     * position. Example: "2___0" means row 2 is not yet bookmarked, and "2___1" means it is.
     */
    @Override
    public void onLSIBookmark(String positionTAG, Object data) {
        lsiPositionTAG = positionTAG;
        DecksItem decksItem = (DecksItem) data;
        int bookmark_id = decksItem.getId();

        String code = decksItem.getCode();

        // last character of the tag is the current bookmark flag
        String bookmarkFlag = lsiPositionTAG.substring((lsiPositionTAG.length()-1), lsiPositionTAG.length());
        Log.d("POSDOSDM", "onRVIBookmark: "+lsiPositionTAG+ lsiPositionTAG.length() + " "+ bookmarkFlag);
        String hashcode = Common_Functions.MD5(decksItem.getCode() + decksItem.getName());

        String type = "decks";
        JSONObject jsonObject = new JSONObject();
        Log.d("GETHTOCKLCMGKSPDSD", "onRVIBookmark: id = "+bookmark_id);
        // The deck id is passed both as text and as an int, with type "decks" and an empty JSON
        // body.
        bookmarkPresenter.bookMarkItemNew(1, jsonObject, "" + bookmark_id, type, bookmarkFlag, Common_SharedPreferences.getToken(), bookmark_id);
    }

    /**
     * Result of a snippet bookmark request. A "0" flag in the stored tag means the snippet has
     * just been bookmarked, and "1" means it has been removed. Recently viewed storage and
     * Amplitude are updated, then the row's state is flipped from what the tag reports.
     */
    @Override
    public void onItemBookmarked(int bookmarkReference, Object data, String id, String contentType, String bookmarkedState) {
        boolean isBookMarked = Common_Functions.isBookMarked(lsiPositionTAG);
        // parseInt throws when the text before "___" is not a number.
        int position = Integer.parseInt(lsiPositionTAG.split("___")[0]);
        String bookmarkFlag = lsiPositionTAG.substring((lsiPositionTAG.length()-1), lsiPositionTAG.length());
        Log.d("POSDOSDM", "onItemBookmarked: "+lsiPositionTAG+ lsiPositionTAG.length() + " "+ bookmarkFlag);
        if (bookmarkFlag.equalsIgnoreCase("0")) {
            com.showAlertDialogOK("Bookmarked");
            Common_Functions.UpdateBookmarkRecentlyViewed(context, id, contentType, "1");

            com.setAmplitudeBookmark("Bookmark", "decks", id);

            // The topic id is looked up in contentItems at the snippet's position, and the event
            // is sent only when that index is valid in the learning content list.
            if (contentItems != null && position >= 0 && position < contentItems.size())
                AmplitudeUtils.setBookmarkAddedEvent("learning_content", id,
                        "study", "Snippets", sub_id, contentItems.get(position).getTopicId());
        } else if (bookmarkFlag.equalsIgnoreCase("1")) {
            com.showAlertDialogOK("Unbookmarked");
            Common_Functions.UpdateBookmarkRecentlyViewed(context, id, contentType, "0");
            com.setAmplitudeBookmark("Unbookmark", "decks", id);

            if (contentItems != null && position >= 0 && position < contentItems.size())
                AmplitudeUtils.setBookmarkRemovedEvent("learning_content", id,
                        "study", "Snippets", sub_id, contentItems.get(position).getTopicId());
        }
        // Runs for any flag value, including one that is neither "0" nor "1".
        topicsAdapter1.updateBookMark(position, !isBookMarked);
    }

    /**
     * Report on a snippet. ReportActivity returns with request code 5432, and onActivityResult
     * shows its message on success.
     */
    @Override
    public void onLSIReport(Object data) {
        DecksItem decksItem = (DecksItem) data;
        int id = decksItem.getId();
        String type = decksItem.getType();

        startActivityForResult(new Intent(getActivity(), ReportActivity.class)
                .putExtra("type", type)
                .putExtra("materialId", String.valueOf(id))
                .putExtra("fromClick","Concept Snippet"), 5432);
        AmplitudeUtils.setReportClickEvent("learning_content",id+"",
                "study");
    }


    /**
     * Learning-content row menu: selection 1 adds a bookmark, 2 removes it, and 3 opens the report
     * screen. positions indexes the current unit response's content list and is forwarded with
     * bookmark requests; other selection values only log.
     */
    @Override
    public void onTextSelected(Object data, int selection, int positions) {
    List< DecksItem > decksRecentlyWiseItemList = new ArrayList<>();
     if(decksRecentlyWiseItemList.size()>0) decksRecentlyWiseItemList.clear();

        Log.d(TAG, "onTextSelected: 1 ");
        List<ContentItem> itemList = responseUnitContent.getContent();
        String material = String.valueOf(itemList.get(positions).getMaterialId());
        String type = itemList.get(positions).getType();
        if (selection == 1) {
            Log.d(TAG, "onTextSelected: 2 ");
            preseneter.getAddBookmark(Common_SharedPreferences.getToken(), material, "learning_content",positions);

            com.setAmplitudeBookmark("Bookmark", "learning_content", material);
        } else if (selection == 2) {
            Log.d(TAG, "onTextSelected: 3 ");
            preseneter.getDeleteBookmark(Common_SharedPreferences.getToken(), material, "learning_content",positions);
            com.setAmplitudeBookmark("Unbookmark", "learning_content", material);
        } else if (selection == 3) {
            Log.d(TAG, "onTextSelected: 4 ");

            startActivityForResult(new Intent(getActivity(), ReportActivity.class)
                    .putExtra("type", "learning_content")
                    .putExtra("materialId", String.valueOf(material))
                    .putExtra("fromClick","learning_content"), 5432);
            AmplitudeUtils.setReportClickEvent("learning_content", material, "study");
        }
    }

    /**
     * List adapter whose item id is simply the row position.
     */
    private class SimpleArrayAdapter extends ArrayAdapter<String> {
        public SimpleArrayAdapter(Context context, List<String> topList) {
            super(context, android.R.layout.simple_list_item_1, topList);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }


    /**
     * Opens the feedback questions for the selected unit once any unit content has loaded; before
     * that it shows the best-content alert.
     */
    private void GetFeedbackData() {
        if (responseUnitContent != null) {
            Intent intent = new Intent(getActivity(), QuestionsActivityTopic.class);
            intent.putExtra("name", "Feedback");
            intent.putExtra("unit_id", String.valueOf(mSelectedUnitId));
            startActivity(intent);
        } else {
            com.showAlertDialogOK(getActivity().getResources().getString(R.string.best_content));
        }
    }


    /**
     * A token without a space splits into one part and is treated as expired. Otherwise both
     * subject and unit must be nonzero, which holds only after a tree and a unit have loaded.
     */
    private void doPracticeTest() {
        String universityDepartmentId = Common_SharedPreferences.readUnivDegreeDeptId();
        if (Common_SharedPreferences.getToken().split(" ").length < 2) SessionExpired("Session Expired. Please do Re-login!");

        else if (mSubjectId == 0 || mSelectedUnitId == 0)
            com.showAlertDialogOK(baseActivity.getResources().getString(R.string.error_loading_data));
        else {
            // Example: subject 12, unit 34 and department 5 append
            // practiceTest?subject_id=12&unit_id=34&university_degree_department_id=5 to
            // com.getUrl().
            String url = com.getUrl()+"practiceTest?subject_id=" + mSubjectId
                    + "&unit_id=" + mSelectedUnitId
                    + "&university_degree_department_id=" + universityDepartmentId;
            Intent intent = new Intent(getActivity(), PracticeTestWebActivity.class);
            intent.putExtra("URL", url);
            intent.putExtra("fromClick", "StudyTab");
            intent.putExtra("subject_id", "" + mSubjectId);
            intent.putExtra("unit_id", "" + mSelectedUnitId);
            intent.putExtra("topic_id", "" + TOPIC_ID);
            startActivity(intent);
        }

    }

    // Show all docs
    private void showAllDocs(int TYPE) {
        // The progress dialog shown in onClick is dismissed before the documents screen starts.
        // The whole unit response goes along, wrapped by Parceler.
        Intent intent = new Intent(getActivity(), ViewAllDocumentsActivity.class);
        intent.putExtra("TYPE", TYPE);
        intent.putExtra("FROM", selType);
        intent.putExtra("unit_id", "" + mSelectedUnitId);
        intent.putExtra("sub_id", sub_id);
        intent.putExtra("UnitContentDocs", Parcels.wrap(responseUnitContent));
        ((BaseActivity) getActivity()).mProgressDialog.dismiss();
        startActivity(intent);
        AmplitudeUtils.setContentClickEvent(TOPIC_ID, mSelectedUnitId + "", "list", "", sub_id, "");
    }


    public static void onBackPressed() {
    }

    public void enableSwipeToDeleteAndUndo() {

    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position) {
        List< DecksItem > decksRecentlyWiseItemList = new ArrayList<>();
        if(decksRecentlyWiseItemList.size()>0)decksRecentlyWiseItemList.clear();

        List<ContentItem> itemList = responseUnitContent.getContent();
        String material = String.valueOf(itemList.get(position).getMaterialId());
        String type = itemList.get(position).getType();

    }


    /**
     * Request code 1 is handled for any result code: it re-reads the stored decks and, if data
     * came back, sends the close event with its type, deck_id, spent_time and close_style, where
     * missing numbers default to 0. Other requests need RESULT_OK and data; 5432 shows the report
     * screen's message.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            lastLeftPositionList.clear();
            lastLeftPositionList = com.readHomeDecks(Common_Functions.HOME_TYPE);

            //Close Amplitude Event
            if(data!=null)AmplitudeUtils.setSnippetCloseEvent(TOPIC_ID, mSelectedUnitId+"", data.getStringExtra("type"),
                    "" + data.getIntExtra("deck_id", 0), mSubjectId+"", "" + data.getLongExtra("spent_time", 0L), "StudyTab", data.getStringExtra("close_style"));
        } else if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == 5432) {
                com.showAlertDialogOK(data.getStringExtra("message"));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    /**
     * Builds an event with unit, subject, user and deck ids. The subject parameter shadows the
     * field of the same name, so the passed string is what gets sent.
     */
    private void addAmplitudeEvents(String id, String mSubjectId, String s) {
        JSONObject events = new JSONObject();
        try {
            events.put("unit_id", id);
            events.put("subject_id", mSubjectId);
            events.put("user_id", Common_SharedPreferences.readUserId());
            events.put("deck_id", s);
            com.setAmplitudeEvent(events);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
