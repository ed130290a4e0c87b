/*
 * Builds the student dashboard from several data sources and sends taps on it to other screens or
 * to network presenters. onCreateView registers this fragment as the view of four presenters,
 * finds the widgets, shows the locally stored recently viewed decks, subscribes to dashboard
 * LiveData from MainViewModel and requests the subject list. The subject reply (loadSubjectList)
 * requests recommended decks, and that reply (showRecommendedData) builds the recommendation rows.
 * The dashboard observer fills the pending-test card, subject browser, trending pages, topic of
 * the day and question of the day. Flash card activities start with request code 1, and
 * onActivityResult reloads the continue-study and recently viewed sections after any RESULT_OK.
 * Bookmark state for three areas is kept in image tags shaped "<id>___<flag>" and comes back
 * through onItemBookmarked, keyed by a reference constant.
 */
package in.welsavio.edwiselystudent.Fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.azoft.carousellayoutmanager.CarouselLayoutManager;
import com.azoft.carousellayoutmanager.CarouselZoomPostLayoutListener;
import com.azoft.carousellayoutmanager.CenterScrollListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.rd.PageIndicatorView;

import in.welsavio.edwiselystudent.Activities.DocumentsActivity;
import in.welsavio.edwiselystudent.Activities.FAQActivity;
import in.welsavio.edwiselystudent.Activities.FAQHelpActivity;
import in.welsavio.edwiselystudent.Activities.FlashCardsActvity;
import in.welsavio.edwiselystudent.Activities.Help_Activity;
import in.welsavio.edwiselystudent.Activities.HomeActivity;
import in.welsavio.edwiselystudent.Activities.PDFViewrScreenActivity;
import in.welsavio.edwiselystudent.Activities.PlayGameWebViewActivity;
import in.welsavio.edwiselystudent.Activities.PolicyActivity;
import in.welsavio.edwiselystudent.Activities.ProfileActivity;
import in.welsavio.edwiselystudent.Activities.RecFlashCardsActvity;
import in.welsavio.edwiselystudent.Activities.ReportActivity;
import in.welsavio.edwiselystudent.Activities.SearchActivity;
import in.welsavio.edwiselystudent.Activities.TakeTestActvtyWeb;
import in.welsavio.edwiselystudent.Activities.TermsAndConditionsActivity;
import in.welsavio.edwiselystudent.Activities.TestHistoryActivity;
import in.welsavio.edwiselystudent.Activities.VideoPlayerActivity;
import in.welsavio.edwiselystudent.Activities.YoutubeVideoPlayerActivity;
import in.welsavio.edwiselystudent.Adapters.BrowsedItemAdapter;
import in.welsavio.edwiselystudent.Adapters.ClassWiseCardAdapter;
import in.welsavio.edwiselystudent.Adapters.FlashcardsRecyclerAdapter;
import in.welsavio.edwiselystudent.Adapters.RecentlyViewedCardAdapter;
import in.welsavio.edwiselystudent.Adapters.RecommendedDecksAdapter;
import in.welsavio.edwiselystudent.Adapters.TrendingViewPagerAdapter;
import in.welsavio.edwiselystudent.BaseActivity;
import in.welsavio.edwiselystudent.Contracts.BookmarkContract;
import in.welsavio.edwiselystudent.Contracts.DashboardContract;
import in.welsavio.edwiselystudent.Contracts.HomeModuleContract;
import in.welsavio.edwiselystudent.Contracts.ReportContract;
import in.welsavio.edwiselystudent.Interfaces.RecentlyViewedItemListener;
import in.welsavio.edwiselystudent.Interfaces.RecyclerSubjectOnClickListner;
import in.welsavio.edwiselystudent.Interfaces.TopicSelectionListner;
import in.welsavio.edwiselystudent.Interfaces.TrendingTopicSelectionListener;
import in.welsavio.edwiselystudent.Interfaces.UnitSelectionListner;
import in.welsavio.edwiselystudent.Network.ApiClient;
import in.welsavio.edwiselystudent.Network.ApiInterface;
import in.welsavio.edwiselystudent.Presenter.BookmarkPresenter;
import in.welsavio.edwiselystudent.Presenter.DashboardPresenter;
import in.welsavio.edwiselystudent.Presenter.HomeModulePresenter;
import in.welsavio.edwiselystudent.Presenter.ReportPresenter;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Repository.Customization;
import in.welsavio.edwiselystudent.Utils.AmplitudeUtils;
import in.welsavio.edwiselystudent.Utils.Common_Functions;
import in.welsavio.edwiselystudent.Utils.Common_SharedPreferences;
import in.welsavio.edwiselystudent.Utils.MyProgressDialog;
import in.welsavio.edwiselystudent.ViewModel.MainViewModel;
import in.welsavio.edwiselystudent.pojos.DashboardList;
import in.welsavio.edwiselystudent.pojos.DecksItem;
import in.welsavio.edwiselystudent.pojos.FlashcardsPojo;
import in.welsavio.edwiselystudent.pojos.RecommendedDeck;
import in.welsavio.edwiselystudent.pojos.RecommendedDecks.ClassWiseDecksItem;
import in.welsavio.edwiselystudent.pojos.RecommendedDecks.DataItem;
import in.welsavio.edwiselystudent.pojos.Test;
import in.welsavio.edwiselystudent.pojos.TopicOfTheDay;
import in.welsavio.edwiselystudent.pojos.gson.Subject;
import in.welsavio.edwiselystudent.pojos.subjectsResponse.Response;
import in.welsavio.edwiselystudent.pojos.subjecttreeResponse.IsParentOfItem;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;
import ru.tinkoff.scrollingpagerindicator.ViewPagerAttacher;

/**
 * Adapters, presenters and TrendingTopicsFragment pages all call back into this one object through
 * the listed interfaces, so each callback must work with the shared fields below no matter which
 * source invoked it.
 */
public class DashBoardFragment extends Fragment implements DashboardContract.View, TopicSelectionListner, View.OnClickListener,
        UnitSelectionListner, RecentlyViewedItemListener, HomeModuleContract.View, RecyclerSubjectOnClickListner, TrendingTopicSelectionListener, BookmarkContract.View, ReportContract.View {
    /**
     * Root view inflated in onCreateView. initializeControls and the listener setup find every
     * widget through it, so it must be assigned before either runs.
     */
    private View view;
    private Context context;
    /**
     * Host activity cast to BaseActivity in onCreateView, so a host of any other type makes that
     * cast throw. Presenters get it in init, and openDecksActivity uses it for string resources
     * and the API client.
     */
    private BaseActivity baseActivity;

    private TextView txt_Profile, txt_test_history, txt_ContactUs, txt_help, txt_faqs, txt_policy, txt_tc, txt_logout;
    private Common_Functions com;
    private ImageView imgSearch;
    private ImageView profile_image;
    private ImageView imgLuck;
    private TextView tv_name;
    private TextView tv_Greeting;
    private TextView tv_showAll, tv_recentlyVisitedCourse;
    private RecyclerView rvBrowseCoursers;
    private BrowsedItemAdapter browsedItemAdapter;
    private RecyclerView rvRecentlyViewed;
    private RecentlyViewedCardAdapter recentlyViewedCardAdapter;
    private RelativeLayout relativeLayout;

    private PopupWindow popupWindow;
    View layoutBrowseTopic;
    private View layoutQuest;
    private PageIndicatorView pageIndicatorView;
    /**
     * Presenter for subjects, recommended, class-wise and recently viewed recommended decks; its
     * replies arrive in loadSubjectList, showRecommendedData and the start...Actvity callbacks.
     */
    private DashboardContract.Preseneter preseneter;
    /**
     * Presenter that fetches a deck by numeric id for decks whose order is Common_Functions.HOME;
     * its reply arrives in startFlashCardActvityRecVwd.
     */
    private HomeModuleContract.Presenter presenterHome;
    /**
     * Sends bookmark changes; the reference constant passed in comes back unchanged to
     * onItemBookmarked so the right area is updated.
     */
    private BookmarkContract.Presenter bookmarkPresenter;
    private ReportContract.Presenter reportPresenter;
    private TextView tvTitle,
            tv_Test_Created_Time,
            tv_Elapse_Time,
            tv_Question_Count;
    private Button btn_TestStart;
    private ImageView conitnue_imgBookmark;
    private ImageView conitnue_imgReport;
    private ImageView imgReminder;
    private LinearLayout layoutLabel, empty_screen_view;


    private TextView tv_TopicLabel, tv_TopicDescription, tv_TopicSubtitle;
    private ScrollingPagerIndicator viewPagerIndicator;

    private LinearLayout ycLayoutDiscussion, ycLayoutAnnounce, ycLayoutAssignment;
    private ConstraintLayout layout_testknowloedge,
            layoutSearch,

            layoutContinuemore,
            layoutRecentlyViewed,
            layoutTopicOfDay,
            layoutContinueLink,
            readmoreLink,
            clFlashCards,
            clTrendingTopics,
            smallBar;

    ImageView imgtod_Bookmark, imgtod_Report;
    private ImageView imgtod_ContinueReadMore;
    private RecyclerView rcvClassWise, rvFlashCards, recentlyViewedCourses;
    private LinearLayout linear_layout_content;
    private ViewPager viewPagerTrendingTopics;

    private TextView txt_recommedations, txt_test_performances;

    private TextView txt_recently_viewed;
    private TextView cancel;
    private TextView tv_Username;

    /**
     * Last parsed subject response. loadSubjectList keeps the previous value when it receives the
     * literal "empty", so a later early return can still leave an older response here.
     */
    private Response responseHome;

    /**
     * Fragment-scoped ViewModel; getDashboardData needs it, so it is obtained in onCreateView
     * before InitializeRecentlyViewed.
     */
    private MainViewModel mainViewModel;
    private LiveData<DashboardList> currentActionInstance;
    private Customization customization;
    /**
     * Raw doe string of the test shown on the pending-test card, parsed with the "yyyy-MM-dd
     * HH:mm:ss" pattern in the dashboard observer.
     */
    private String originalTestDateCreated = null;
    private String outputTime = null;
    /**
     * True after a profile-image tap opened the popup. onClick pairs it with popupWindow.isShowing
     * to choose between showing and dismissing.
     */
    private boolean dialog = false;
    /**
     * Recently viewed decks from index 1 onward, the data behind recentlyViewedCardAdapter. It is
     * created in InitializeRecentlyViewed, and invalidateBookmarks clears and refills it.
     */
    private ArrayList<DecksItem> decksItemsArrayList = null;
    /**
     * Full recently viewed list from com.readRecentlyViewed. Index 0 is the continue-study deck,
     * and every continue-study handler reads index 0, so that code needs a non-empty list.
     */
    private List<DecksItem> decksItemArrayList;
    /**
     * Screen width in pixels, measured once in onCreateView and used by prepareRecyclerView for
     * side padding.
     */
    private int screenWidth = 0;
    /**
     * Label passed as the "fromClick" extra to flash card activities. It is set by the entry point
     * (continue study, recently viewed, trending topic) and keeps its last value until another
     * entry point changes it.
     */
    private String fromClick = "";
    /**
     * Id of the deck last opened through the continue link or onDeckSelected, sent as "deck_id" to
     * RecFlashCardsActvity by the recommended-deck callbacks.
     */
    private String DECkID = "";
    /**
     * Topic-of-the-day bookmark flag, 0 or 1. The observer sets it from the server, and
     * onItemBookmarked flips it after each reply.
     */
    int todBookmarkStatus = 0;
    /**
     * Topic-of-the-day code. It stays "0" until the dashboard observer fills it, and it is used
     * both as the bookmark id and as the report material id.
     */
    String todID = "0";

    /**
     * Reference values handed to the bookmark presenter and matched in onItemBookmarked; any other
     * value reaching that switch throws IllegalStateException.
     */
    private final int BOOKMARK_REFERENCE_CONTINUE_STUDY = 1;
    private final int BOOKMARK_REFERENCE_RECENTLY_VIEWED = 2;
    private final int BOOKMARK_REFERENCE_TOD = 3;

    private Fragment fragment;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_demo_dashboard, container, false);
        context = getActivity();
        baseActivity = (BaseActivity) getActivity();

        // The presenters are created first so every later listener and request already has its
        // presenter. Each presenter gets this fragment as its view and the BaseActivity host.
        preseneter = new DashboardPresenter();
        preseneter.init(this, baseActivity);

        presenterHome = new HomeModulePresenter();
        presenterHome.init(this, baseActivity);

        bookmarkPresenter = new BookmarkPresenter();
        bookmarkPresenter.init(this, baseActivity);

        reportPresenter = new ReportPresenter();
        reportPresenter.init(this, baseActivity);

        com = new Common_Functions(context);
        customization = new Customization();
        // Shared preferences are set up before initializeControls, which reads the user and
        // college names from them.
        Common_SharedPreferences.init(context);

        // initializeControls must come before InitializeRecentlyViewed and the listener calls
        // below, which use the widgets it finds.
        initializeControls();
        screenWidth = getScreenWidth();
        // A fresh list is needed here because InitializeRecentlyViewed clears this field before
        // replacing it; a null field would make that clear throw.
        decksItemArrayList = new ArrayList<>();

        mainViewModel = ViewModelProviders.of(this).get(MainViewModel.class);

        // Registers the dashboard observer and fills the continue-study and recently viewed
        // sections from local storage in one pass.
        InitializeRecentlyViewed();

        ycLayoutDiscussion.setOnClickListener(this);
        ycLayoutAssignment.setOnClickListener(this);
        ycLayoutAnnounce.setOnClickListener(this);

        // The reply arrives in loadSubjectList, which builds the subject id list and chains into
        // the recommended-deck request.
        preseneter.getAllSubjects(Common_SharedPreferences.getToken());

        ((TextView) view.findViewById(R.id.tv_YourClassRoom_SubTitle)).setText("Take a look at what's happening in your classroom");
        ((TextView) view.findViewById(R.id.tv_TrendingTopics_Title)).setText("Recommendations for you");
        ((TextView) view.findViewById(R.id.tv_TrendingTopics_SubTitle)).setText("Based on your test performances");
        ((TextView) view.findViewById(R.id.tv_tfdSubtitle)).setText("Concepts that you can't miss-out");
        ((TextView) view.findViewById(R.id.tv_BrowseSubtitle)).setText("Master your academic learning from here");

        ((TextView) view.findViewById(R.id.tv_RecentlySubtitle)).setText("Look for something in your browsing history");
        ((TextView) view.findViewById(R.id.tv_ContinueSubtitle)).setText("You can continue from where you last stopped");

        // The games section starts hidden, although both game entries below still get click
        // listeners.
        view.findViewById(R.id.layoutGames).setVisibility(View.GONE);

        view.findViewById(R.id.tv_play_game_sudoku).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both game entries open the same web view activity and differ only in the "id"
                // extra.
                Intent intent = new Intent(context, PlayGameWebViewActivity.class);
                intent.putExtra("id", "1");
                com.gotoNextActivity(intent, false);
            }
        });
        view.findViewById(R.id.tv_play_game_memory).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PlayGameWebViewActivity.class);
                intent.putExtra("id", "2");
                com.gotoNextActivity(intent, false);
            }
        });

        //social connect

        view.findViewById(R.id.ivFB).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the social page with ACTION_VIEW in whatever app handles the link, then
                // logs the click with the network name; the two handlers below follow the same
                // pattern.
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://www.facebook.com/brightpathapp"));
                startActivity(intent);
                AmplitudeUtils.setSocialAppIconClickEvent("facebook");
            }
        });

        view.findViewById(R.id.ivInstagram).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://www.instagram.com/brightpathapp/"));
                startActivity(intent);
                AmplitudeUtils.setSocialAppIconClickEvent("instagram");
            }
        });


        view.findViewById(R.id.ivLinkedIn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://in.linkedin.com/company/brightpathapp"));
                startActivity(intent);
                AmplitudeUtils.setSocialAppIconClickEvent("linkedin");
            }
        });

        return view;
    }

    /**
     * Re-applies the continue-study tag and icon and rebuilds the recently viewed row from the
     * current decksItemArrayList; the dashboard observer calls it after storing the bookmarked
     * decks. It clears decksItemsArrayList, so InitializeRecentlyViewed must have created that
     * list first.
     */
    private void invalidateBookmarks() {
        if (!decksItemArrayList.isEmpty()) {

            // The row is hidden first, and the loop below shows it again only when a second deck
            // exists. With one stored deck it stays hidden and layoutContinuemore keeps its
            // earlier visibility. With three decks the loop runs for indices 1 and 2 and shows
            // both sections.
            layoutRecentlyViewed.setVisibility(View.GONE);

            tv_recentlyVisitedCourse.setText(decksItemArrayList.get(0).getName());


            // The tag has to be set before invalidateContinueStudyBookmark, which chooses the icon
            // by reading that tag back.
            tagContinueStudyBookmark();


            // Cleared so a repeated dashboard emission replaces the row's items instead of
            // appending the same decks again.
            decksItemsArrayList.clear();
            invalidateContinueStudyBookmark();

            for (int i = 1; i < decksItemArrayList.size(); i++) {

                DecksItem item = decksItemArrayList.get(i);
                decksItemsArrayList.add(item);


                layoutContinuemore.setVisibility(View.VISIBLE);
                layoutRecentlyViewed.setVisibility(View.VISIBLE);

                Log.i("LASTLEFTPOSITION", "InitializeRecnltyViewed: true " + decksItemArrayList.size());
                Log.i("the", "recently viewed bookmark item" + decksItemArrayList.get(i).getBookmark());
            }

            // A new adapter is attached on every call, so the row always shows the list built just
            // above.
            recentlyViewedCardAdapter = new RecentlyViewedCardAdapter(context, decksItemsArrayList, this);
            recentlyViewedCourses.setAdapter(recentlyViewedCardAdapter);

            // Hides the empty-screen view and shows the recently viewed header and list.
            showViewRecently();

        } else {

            layoutContinuemore.setVisibility(View.GONE);
            layoutRecentlyViewed.setVisibility(View.GONE);


        }
    }
    /**
     * Registers the dashboard observer first; its data arrives later while the view is started.
     * The rest of the method fills the continue-study and recently viewed sections at once from
     * locally stored decks, with the same steps as invalidateBookmarks.
     */
    private void InitializeRecentlyViewed() {
        getDashboardData();
        // The recently viewed row scrolls horizontally; the layout manager is attached before any
        // adapter is set on it.
        LinearLayoutManager my_linearlayout_manager_recently_viewed = new LinearLayoutManager(context);
        my_linearlayout_manager_recently_viewed.setOrientation(LinearLayoutManager.HORIZONTAL);
        recentlyViewedCourses.setLayoutManager(my_linearlayout_manager_recently_viewed);


        // The list is emptied and then swapped for the one readRecentlyViewed returns, so index 0
        // is again the most recent continue-study deck.
        decksItemArrayList.clear();
        decksItemArrayList = com.readRecentlyViewed();
        // Created here for the first time; invalidateBookmarks relies on it already existing when
        // it clears it.
        decksItemsArrayList = new ArrayList<>();


        if (!decksItemArrayList.isEmpty()) {

            layoutRecentlyViewed.setVisibility(View.GONE);

            tv_recentlyVisitedCourse.setText(decksItemArrayList.get(0).getName());

            tagContinueStudyBookmark();

            invalidateContinueStudyBookmark();



            for (int i = 1; i < decksItemArrayList.size(); i++) {

                DecksItem item = decksItemArrayList.get(i);
                decksItemsArrayList.add(item);


                layoutContinuemore.setVisibility(View.VISIBLE);
                layoutRecentlyViewed.setVisibility(View.VISIBLE);

                Log.i("LASTLEFTPOSITION", "InitializeRecnltyViewed: true " + decksItemArrayList.size());
                Log.i("the", "recently viewed bookmark item" + decksItemArrayList.get(i).getBookmark());
            }

            recentlyViewedCardAdapter = new RecentlyViewedCardAdapter(context, decksItemsArrayList, this);
            recentlyViewedCourses.setAdapter(recentlyViewedCardAdapter);

            showViewRecently();

        } else {

            layoutContinuemore.setVisibility(View.GONE);
            layoutRecentlyViewed.setVisibility(View.GONE);


        }
    }

    private void initializeControls() {

        imgtod_Bookmark = view.findViewById(R.id.imgtod_Bookmark);
        imgtod_Report = view.findViewById(R.id.imgtod_Report);
        layoutBrowseTopic = view.findViewById(R.id.layoutBrowseTopic);
        // Browse stays hidden until prepareRecyclerView receives at least one subject.
        layoutBrowseTopic.setVisibility(View.GONE);

        imgtod_Bookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Sends the current flag (0 or 1) with the topic code as id. The reply reaches
                    // onItemBookmarked under BOOKMARK_REFERENCE_TOD, which shows a message and
                    // flips todBookmarkStatus. Before dashboard data arrives, todID is still "0".
                    // Exceptions from the call are printed and the icon stays as it was.
                    bookmarkPresenter.bookMarkItemString(BOOKMARK_REFERENCE_TOD, new JSONObject(), todID, "topicoftheday", todBookmarkStatus + "", Common_SharedPreferences.getToken(), todID);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        imgtod_Report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = (new Intent(getActivity(), ReportActivity.class))
                        .putExtra("type", "topicoftheday")
                        .putExtra("materialId", String.valueOf(todID));

                // REPORT_REACT lets onActivityResult recognise the report result and show the
                // message it returns.
                startActivityForResult(intent, REPORT_REACT);
                AmplitudeUtils.setReportClickEvent("tod", (todID + ""), "dashboard");
            }
        });

        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_showAll = (TextView) view.findViewById(R.id.tv_showAll);
        tv_Greeting = (TextView) view.findViewById(R.id.tv_Greeting);
        tv_recentlyVisitedCourse = (TextView) view.findViewById(R.id.tv_recentlyVisitedCourse);
        tv_TopicLabel = (TextView) view.findViewById(R.id.tv_TopicLabel);
        tv_TopicSubtitle = (TextView) view.findViewById(R.id.tv_TopicSubtitle);
        tv_TopicDescription = (TextView) view.findViewById(R.id.tv_TopicDescription);
        profile_image = (ImageView) view.findViewById(R.id.profile_image);
        imgLuck = (ImageView) view.findViewById(R.id.imageView);
        layoutLabel = (LinearLayout) view.findViewById(R.id.layoutLabel);
        imgSearch = (ImageView) view.findViewById(R.id.imgSearch);
        ycLayoutDiscussion = view.findViewById(R.id.ycLayoutDiscussion);
        ycLayoutAnnounce = view.findViewById(R.id.ycLayoutAnnounce);
        ycLayoutAssignment = view.findViewById(R.id.ycLayoutAssignment);
        imgtod_ContinueReadMore = (ImageView) view.findViewById(R.id.imgtod_ContinueReadMore);
        rvRecentlyViewed = (RecyclerView) view.findViewById(R.id.rcvFlashMemory);
        recentlyViewedCourses = (RecyclerView) view.findViewById(R.id.rvRecentvisited);
        rvBrowseCoursers = (RecyclerView) view.findViewById(R.id.rvBrowseCoursers);
        layoutContinuemore = (ConstraintLayout) view.findViewById(R.id.layout_ContniueTopic);
        layoutRecentlyViewed = (ConstraintLayout) view.findViewById(R.id.layoutRecentlyViewed);
        layoutTopicOfDay = (ConstraintLayout) view.findViewById(R.id.layoutTopicOfDay);
        layoutContinueLink = (ConstraintLayout) view.findViewById(R.id.layoutContinueLink);
        layoutSearch = (ConstraintLayout) view.findViewById(R.id.layoutSearch);
        layoutQuest = view.findViewById(R.id.layoutQuest);
        smallBar = (ConstraintLayout) view.findViewById(R.id.smallBar);
        rcvClassWise = view.findViewById(R.id.rcvClassWise);
        linear_layout_content = view.findViewById(R.id.linear_layout_details);
        relativeLayout = view.findViewById(R.id.parent_relative);
        empty_screen_view = (LinearLayout) view.findViewById(R.id.empty_view_llayout);

        txt_recommedations = view.findViewById(R.id.tv_recommendations);
        txt_test_performances = view.findViewById(R.id.tv_test_performances);

        txt_recently_viewed = view.findViewById(R.id.tv_recently_viewed);
        layout_testknowloedge = view.findViewById(R.id.layout_testknowloedge);
        readmoreLink = view.findViewById(R.id.readmoreLink);
        tvTitle = view.findViewById(R.id.tvTitle);
        conitnue_imgReport = view.findViewById(R.id.conitnue_imgReport);
        conitnue_imgBookmark = view.findViewById(R.id.conitnue_imgBookmark);
        tv_Elapse_Time = view.findViewById(R.id.tv_Elapse_Time);
        tv_Test_Created_Time = view.findViewById(R.id.tv_Test_Created_Time);

        tv_Question_Count = view.findViewById(R.id.tv_Question_Count);
        btn_TestStart = view.findViewById(R.id.btn_TestStart);
        clFlashCards = view.findViewById(R.id.layoutFlashCards);
        // The flash card carousel stays hidden unless getFlashCards runs.
        clFlashCards.setVisibility(View.GONE);
        clTrendingTopics = view.findViewById(R.id.layoutTrendingTopics);
        // The trending section stays hidden until the dashboard observer finds at least one
        // recommended deck.
        clTrendingTopics.setVisibility(View.GONE);
        rvFlashCards = view.findViewById(R.id.recyclerViewFlashCards);
        viewPagerTrendingTopics = view.findViewById(R.id.viewPagerTrendingTopics);
        viewPagerIndicator = view.findViewById(R.id.trendingTopicsIndicator);

        layoutSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigateT0Search();
            }
        });


        // The greeting uses the user name stored in shared preferences.
        String strGreetMsg = "Hi, " + Common_SharedPreferences.readUserName();
        tv_name.setText(strGreetMsg);

        layoutContinueLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Always reads index 0, the continue-study deck, so the list must hold at least
                // one deck when this link is tapped.
                Log.d("Db Check", "onClick:  " + decksItemArrayList.get(0).getId() + "  " + decksItemArrayList.get(0).getName());
                // The copy carries id, unit id, image, name, type and code, the fields the
                // presenters and later callbacks read.
                DecksItem item = new DecksItem();
                item.setId(decksItemArrayList.get(0).getId());
                item.setUnitId(decksItemArrayList.get(0).getUnitId());
                item.setImage(decksItemArrayList.get(0).getImage());
                item.setName(decksItemArrayList.get(0).getName());
                String type = decksItemArrayList.get(0).getType();
                item.setType(decksItemArrayList.get(0).getType());
                item.setCode(decksItemArrayList.get(0).getCode());
                Log.i("Db check", "layoutContinueLink" + item.getUnitId() + " type=" + type);
                // A non-zero id is fetched by id through the home presenter. An id of 0 is fetched
                // by code as a recommended deck, and the reply goes to startRDecksCardActvity. The
                // two conditions exclude each other, so exactly one request is made.
                if (decksItemArrayList.get(0).getId() != 0) {
                    DECkID = String.valueOf(item.getId());

                    presenterHome.getDataforDeckRecentlyViewed(item.getId(), item);
                    fromClick = "Continue Your Study";
                }

                if (decksItemArrayList.get(0).getId() == 0) {
                    DECkID = String.valueOf(item.getId());

                    preseneter.getDataforRecDecksRecentlyViewed(Common_SharedPreferences.getToken(), item.getCode(), item, item);
                    fromClick = "Continue Your Study";
                }

                // The event type falls back to "decks" when the stored type is null or empty.
                AmplitudeUtils.setContinueStudyEvent(type != null && type.length() > 0 ? type : "decks", "" + decksItemArrayList.get(0).getId());
            }
        });

        // Same owner and class as in onCreateView, so ViewModelProviders returns the same instance
        // instead of creating another.
        mainViewModel = ViewModelProviders.of(this).get(MainViewModel.class);

        view.findViewById(R.id.fabShare).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                try {

                    // Builds a plain-text share through the system chooser; any exception is
                    // printed, and the share event is logged either way.
                    Intent shareIntent = new Intent();

                    shareIntent.setAction(Intent.ACTION_SEND);

                    shareIntent.putExtra(Intent.EXTRA_TEXT,
                            "Hey, Brightpath is a AI-powered learning platform for Engineering students. It is transforming Engineering learning by connecting career with college. \nDownload it at:\n" +
                                    "Brightpath- Accelarated Learning Platform:\n" +
                                    "Android - https://play.google.com/store/apps/details?id=com.example.brightpath" +
                                    "\n" + "iOS - https://itunes.apple.com/us/app/brightpath-college-student/id0000000000?mt=8\n"
                    );

                    shareIntent.setType("text/plain");
                    startActivity(Intent.createChooser(shareIntent, "Share via"));

                } catch (Exception e) {
                    e.printStackTrace();
                }

                AmplitudeUtils.setShareClickEvent("dashboard");
            }
        });

        // These four views, tv_showAll and the classroom layouts share the onClick switch below,
        // keyed by view id.
        conitnue_imgBookmark.setOnClickListener(this);
        conitnue_imgReport.setOnClickListener(this);
        profile_image.setOnClickListener(this);
        imgSearch.setOnClickListener(this);

        tv_showAll.setOnClickListener(this);

        TextView tvCollegeName = view.findViewById(R.id.tvCollegeName);
        // The college name is read once from shared preferences when the controls are set up.
        tvCollegeName.setText(Common_SharedPreferences.readCollegeName());


    }

    @Override
    public void showRecommendedData(JSONObject responseJson) {

        List<ClassWiseDecksItem> classWiseDecks = new ArrayList<>();

        int sizeRespDecks = 0;
        // Old rows are removed first so a repeated reply replaces the rows rather than stacking
        // them.
        linear_layout_content.removeAllViews();

        in.welsavio.edwiselystudent.pojos.RecommendedDecks.Response response = new Gson().fromJson(responseJson.toString(), in.welsavio.edwiselystudent.pojos.RecommendedDecks.Response.class);

        // When the response or its data is null, sizeRespDecks stays 0 and classWiseDecks stays
        // the empty list, so only an empty class-wise row is set up.
        if (response != null && response.getData() != null) {



            sizeRespDecks = response.getData().size();
            classWiseDecks = response.getClassWiseDecks();

            Log.d("OAIOJSDSD", "showRecommendedData:  deck 2 " + sizeRespDecks);
            // No decks: ShowEmptyView runs and the return skips the class-wise row as well.
            if (sizeRespDecks == 0) {

                Log.d("OAIOJSDSD", "showRecommendedData:  deck 3 " + sizeRespDecks);
                ShowEmptyView();
                return;

            } else {


                Log.d("OAIOJSDSD", "showRecommendedData: respDecks  4 " + sizeRespDecks);

            }


        }


        if (sizeRespDecks != 0) {

            // The threshold of 13 decides between one row and GetChunks; for example 13 decks stay
            // in one row, while 14 become rows of 10 and 4.
            if (sizeRespDecks <= 13) {
                showSinglerecyclerView(sizeRespDecks, response);

            } else {

                GetChunks(sizeRespDecks, response);
            }
        }


        showClassWiseRecyclerView(classWiseDecks);

    }

    /**
     * The four ids stored in shared preferences are converted with intVal and passed to the
     * ViewModel. The observer is bound to the view lifecycle, so updates are delivered only while
     * the view is active. Each dashboard section is handled in its own try block, so an exception
     * in one section does not stop the later ones.
     */
    private void getDashboardData() {
        currentActionInstance = mainViewModel.getDashboardData(Common_SharedPreferences.intVal(Common_SharedPreferences.readCollegeUnivDegreeDeptId()), Common_SharedPreferences.intVal(Common_SharedPreferences.readSemesterId()), Common_SharedPreferences.intVal(Common_SharedPreferences.readSectionId()), Common_SharedPreferences.intVal(Common_SharedPreferences.readTempDepartment()));
        currentActionInstance.observe(getViewLifecycleOwner(), new Observer<DashboardList>() {
            @Override
            public void onChanged(DashboardList dashboardList) {
                try {
                    if (dashboardList != null && dashboardList.getTests() != null) {
                        // The tests are cast to ArrayList, so the dashboard model must hold its
                        // tests in that type.
                        List<Test> testList = (ArrayList<Test>) dashboardList.getTests();

                        if (testList != null && !testList.isEmpty()) {

                            // Only unsubmitted tests are collected, and index points into this
                            // filtered list, not into testList. Example: unsubmitted tests with
                            // times 500, 300 and 400. The first sets index 0 and 500, the second
                            // sets index 1 and 300, and 400 is not below 300, so the second test
                            // is shown.
                            List<Test> createTestList = new ArrayList<>();
                            int index = -1;
                            long doeDateLong = 0;
                            for (int i = 0; i < testList.size(); i++) {


                                if (testList.get(i).getSubmitted() == 0) {

                                    long newTime = com.getTimeStampFromDateTimes(testList.get(i).getDoe());

                                    // doeDateLong holds the earliest time chosen so far.
                                    // index therefore moves to the first test with a positive time
                                    // while none is held yet, or to a test whose time is below that
                                    // earliest one.
                                    if ((doeDateLong == 0 && newTime > 0) || newTime < doeDateLong) {
                                        index = createTestList.size();
                                        doeDateLong = newTime;
                                    }

                                    createTestList.add(testList.get(i));

                                }

                            }

                            // Tests exist but all are submitted: the card is hidden, the greeting
                            // switches to resume_back and the card fields get their no-data text.
                            if (createTestList.size() == 0 && testList.size() > 0) {
                                layout_testknowloedge.setVisibility(View.GONE);
                                tv_Greeting.setText(R.string.resume_back);
                                layout_testknowloedge.setVisibility(View.GONE);
                                imgLuck.setImageResource(R.drawable.ic_monkey_ed);

                                tvTitle.setText("No data found");

                                tv_Test_Created_Time.setText("No Time found");

                                tv_Elapse_Time.setText("0 min");
                                String question = "0";
                                tv_Question_Count.setText(question + " Q");

                            } else if (createTestList.size() > 0 && index >= 0) {
                                // The chosen test fills the card and stays captured by the start
                                // button listener below.
                                Test testItem = createTestList.get(index);

                                layout_testknowloedge.setVisibility(View.VISIBLE);
                                tv_Greeting.setText(getResources().getString(R.string.headerSubtitle));
                                imgLuck.setVisibility(View.VISIBLE);

                                imgLuck.setImageResource(R.drawable.monkey);
                                tv_Greeting.setTextSize(12f);

                                tvTitle.setText(testItem.getTitle());

                                // Integer division by 60, so a limit of 90 shows "1 min" and 59
                                // shows "0 min".
                                Integer min = Integer.valueOf(testItem.getTimelimit() / 60);

                                tv_Elapse_Time.setText(min.toString() + " min");
                                String question = String.valueOf(testItem.getQuestionsCount());
                                tv_Question_Count.setText(question + " Q ");

                                originalTestDateCreated = testItem.getDoe();

                                // A doe that does not fit the pattern throws a ParseException,
                                // which the outer catch prints. The card then keeps its title,
                                // duration and count, but the time and the start listener are not
                                // updated.
                                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                Date date = df.parse(originalTestDateCreated);
                                SimpleDateFormat timeFormatter = new SimpleDateFormat("hh:mm aa");
                                String time = timeFormatter.format(date);


                                // A test dated today shows "Today 04:30 PM"; other days show the
                                // day and month before the time.
                                if (DateUtils.isToday(date.getTime())) {
                                    tv_Test_Created_Time.setText("Today " + time);
                                } else {
                                    tv_Test_Created_Time.setText(new SimpleDateFormat("dd MMM").format(date) + " " + time);
                                }
                                // The listener is replaced on every emission, so the button always
                                // starts the test picked last.
                                btn_TestStart.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // The phone call state decides what happens: an ongoing or
                                        // ringing call shows an alert, an undetermined state shows
                                        // a toast, and only the idle state logs the event and
                                        // opens the test.
                                        Common_Functions.getPhoneCallCurrentState(context, view, new Common_Functions.PhoneCallState() {
                                            @Override
                                            public void callOnGoing() {
                                                com.showAlertDialogOK("Please take your test after the on going call!");
                                            }

                                            @Override
                                            public void callRinging() {
                                                com.showAlertDialogOK("Please take your test after the call!");
                                            }

                                            @Override
                                            public void callIdeal() {
                                                AmplitudeUtils.setTestScreenOpenEvent("dashboard", testItem.getId() + "", testItem.getQuestionsCount() + "", testItem.getTimelimit() + "", testItem.getCollegeAccountDetails().getFacultyName(), testItem.getRole().getRoleName());

                                                Intent intent = new Intent(context, TakeTestActvtyWeb.class);
                                                intent.putExtra("id", testItem.getId());
                                                intent.putExtra("type", testItem.getType());
                                                intent.putExtra("testORresult", "Test");
                                                // onActivityResult matches this request code and
                                                // restarts HomeActivity when the test screen
                                                // returns.
                                                startActivityForResult(intent, 14321);
                                            }

                                            @Override
                                            public void tryLater() {
                                                com.Toast_Short("Try after some times!");
                                            }
                                        });
                                    }
                                });
                            } else {

                                layout_testknowloedge.setVisibility(View.GONE);
                                imgLuck.setImageResource(R.drawable.ic_monkey_ed);

                                tvTitle.setText("No data found");

                                tv_Test_Created_Time.setText("No Time found");

                                tv_Elapse_Time.setText("0 min");
                                String question = "0";
                                tv_Question_Count.setText(question + " Q");

                            }


                        } else {
                            layout_testknowloedge.setVisibility(View.GONE);
                            imgLuck.setImageResource(R.drawable.ic_monkey_ed);

                            tvTitle.setText("No data found");

                            tv_Test_Created_Time.setText("No Time found");

                            tv_Elapse_Time.setText("0 min");
                            String question = "0";
                            tv_Question_Count.setText(question + " Q");

                        }

                    } else {
                        layout_testknowloedge.setVisibility(View.GONE);
                        imgLuck.setImageResource(R.drawable.ic_monkey_ed);

                        tvTitle.setText("No data found");

                        tv_Test_Created_Time.setText("No Time found");

                        tv_Elapse_Time.setText("0 min");
                        String question = "0";
                        tv_Question_Count.setText(question + " Q");

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    if (dashboardList != null && dashboardList.getSemesters() != null) {
                        // Subjects of every semester are flattened into one list in semester order
                        // for the browse row.
                        List<Subject> subject = new ArrayList<>();
                        for (int i = 0; i < dashboardList.getSemesters().size(); i++) {
                            subject.addAll((ArrayList<Subject>) dashboardList.getSemesters().get(i).getSubjects());
                        }
                        prepareRecyclerView(subject);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {

                    if (dashboardList != null && dashboardList.getRecommendedDecks() != null) {
                        // Decks are grouped three to a page. i runs from 1, a new chunk starts
                        // when i % 3 == 1, and a chunk is stored when i % 3 == 0 or i is the last
                        // index. For 7 decks this gives pages [1,2,3], [4,5,6] and [7].
                        ArrayList<RecommendedDeck> recommendedDeckList = (ArrayList<RecommendedDeck>) dashboardList.getRecommendedDecks();
                        if (recommendedDeckList != null && recommendedDeckList.size() > 0) {
                            Log.i("Trending_Topics", recommendedDeckList.toString());
                            List<ArrayList<String>> chunksList = new ArrayList<>();
                            ArrayList<String> chunk = new ArrayList<String>();
                            for (int i = 1; i <= recommendedDeckList.size(); i++) {

                                //Converting deck item back to string
                                String deckString = new Gson().toJson(recommendedDeckList.get(i - 1), RecommendedDeck.class);

                                if (i % 3 == 1) {
                                    chunk = new ArrayList<>();
                                }
                                //Adding item to chunk
                                chunk.add(deckString);
                                //Adding item in chunk to the master list
                                if (i % 3 == 0 || i == recommendedDeckList.size()) {
                                    chunksList.add(chunk);
                                }


                            }
                            clTrendingTopics.setVisibility(View.VISIBLE);
                            // The height is the pixel value returned by getViewPagerHeight.
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getViewPagerHeight(context));
                            layoutParams.setMargins(0,20,0,20);
                            viewPagerTrendingTopics.setLayoutParams(layoutParams);

                            // The child fragment manager ties the pages to this fragment's
                            // lifecycle; each page gets this fragment as its listener, so trending
                            // taps reach onSelectTrendingTopic.
                            TrendingViewPagerAdapter trendingViewPagerAdapter = new TrendingViewPagerAdapter(getChildFragmentManager());
                            for (int i = 0; i < chunksList.size(); i++) {
                                TrendingTopicsFragment fragment = TrendingTopicsFragment.getInstance(chunksList.get(i), DashBoardFragment.this);
                                trendingViewPagerAdapter.addFragment(fragment);
                            }

                            viewPagerTrendingTopics.setAdapter(trendingViewPagerAdapter);
                            // The indicator is attached after the adapter is set so it can read
                            // the page count.
                            viewPagerIndicator.attachToPager(viewPagerTrendingTopics, new ViewPagerAttacher());

                        } else {
                            clTrendingTopics.setVisibility(View.GONE);
                        }


                    } else {
                        clTrendingTopics.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (dashboardList != null) {
                    try {
                        // The whole dashboard is serialized back through Gson to read its
                        // "bookmarked_decks" array. A missing key throws JSONException, which
                        // skips both storing the array and invalidateBookmarks.
                        JSONObject jsonObject = new JSONObject(new Gson().toJson(dashboardList));

                        // Stored before invalidateBookmarks runs, so the re-tagging of the
                        // continue-study deck runs after the new array is saved.
                        Common_SharedPreferences.writeString("bookmarked_decks", jsonObject.getJSONArray("bookmarked_decks").toString());

                        invalidateBookmarks();


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                try {
                    if (dashboardList != null && dashboardList.getTopicOfTheDay() != null) {
                        TopicOfTheDay topic = dashboardList.getTopicOfTheDay();

                        if (topic != null) {
                            Log.d("showTopicOfday", "onChanged: " + topic.getTitle());
                            // The topic code, not a numeric id, serves as the bookmark id and the
                            // report material id.
                            todID = topic.getCode();
                            // Any flag other than 1 counts as not bookmarked.
                            if (topic.getIsBookmarked() == 1) {
                                todBookmarkStatus = 1;
                            } else {
                                todBookmarkStatus = 0;
                            }
                            invalidateTODBookmark();

                            layoutTopicOfDay.setVisibility(View.VISIBLE);
                            tv_TopicLabel.setText(topic.getSubjectName().toString());
                            tv_TopicSubtitle.setText(topic.getTitle().toString());
                            tv_TopicSubtitle.setPadding(0, 0, 10, 0);
                            tv_TopicDescription.setText(topic.getDescription().toString());

                            // The read-more link is shown only if its target exists: for type
                            // "deck" (any letter case) a deck code is needed, and for any other
                            // type a URL is needed. INVISIBLE keeps its space in the layout.
                            if (TextUtils.isEmpty(topic.getReadmoreType())) {
                                readmoreLink.setVisibility(View.INVISIBLE);
                            } else {
                                if (topic.getReadmoreType().toLowerCase().equals("deck")) {
                                    if (TextUtils.isEmpty(topic.getReadmoreDeckCode())) {
                                        readmoreLink.setVisibility(View.INVISIBLE);
                                    } else {
                                        readmoreLink.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    if (TextUtils.isEmpty(topic.getReadmoreUrl())) {
                                        readmoreLink.setVisibility(View.INVISIBLE);
                                    } else {
                                        readmoreLink.setVisibility(View.VISIBLE);
                                    }
                                }

                            }

                            readmoreLink.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    // Decks open through openDecksActivity. Other types log a
                                    // topic-of-the-day event and open the URL through
                                    // loadDocument.
                                    if (topic.getReadmoreType().toLowerCase().equals("deck")) {
                                        openDecksActivity(topic.getReadmoreDeckCode());
                                    } else {
                                        try {
                                            JSONObject jsonObject = new JSONObject();
                                            jsonObject.put("EventName", "topicoftheday");
                                            jsonObject.put("EventFrom", "Dashboard");
                                            jsonObject.put("Id", topic.getCode());
                                            com.setAmplitudeEvent(jsonObject);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        String url = String.valueOf(topic.getReadmoreUrl());
                                        loadDocument(url, topic.getTitle());
                                    }


                                }
                            });
                        } else {
                            layoutTopicOfDay.setVisibility(View.GONE);
                        }

                    } else {
                        layoutTopicOfDay.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {

                    if (dashboardList != null && dashboardList.getQuestionOfTheDay() != null) {
                        ((HomeActivity) getActivity()).questionOfTheDayRoot = dashboardList.getQuestionOfTheDay();
                        if (((HomeActivity) getActivity()).questionOfTheDayRoot != null) {
                            QuestionOfDayFragment questionOfDayFrag = new QuestionOfDayFragment();
                            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                            // replace rather than add, so repeated emissions keep a single
                            // question fragment in the container.
                            transaction.replace(R.id.containerQuestion, questionOfDayFrag).commit();
                            layoutQuest.setVisibility(View.VISIBLE);
                        } else {

                            layoutQuest.setVisibility(View.GONE);
                        }
                    } else {
                        layoutQuest.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Picks a viewer from the URL. Any URL containing "youtube" goes to the YouTube player
     * whatever its extension. Otherwise the text after the last dot decides, ignoring case:
     * "notes.PDF" gives the PDF viewer and ".mp4" the video player. A URL without a dot makes
     * lastIndexOf return -1, so the whole URL becomes the extension and the documents screen
     * opens. Title and URL are added to every intent.
     */
    private void loadDocument(String url, String title) {

        String ext = url.substring((url.lastIndexOf(".") + 1), url.length());


        Intent intent;

        if (url.contains("youtube")) {
            new Common_Functions(context).setAmplitude(false, "Unit_Video_Content");
            intent = new Intent(context, YoutubeVideoPlayerActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("FROM", "Dashboard");

        } else {
            if (ext.equalsIgnoreCase("mp4"))
                intent = new Intent(context, VideoPlayerActivity.class);
            else if (ext.equalsIgnoreCase("pdf"))
                intent = new Intent(context, PDFViewrScreenActivity.class);
            else

                intent = new Intent(context, DocumentsActivity.class);


        }

        intent.putExtra("title", title);
        intent.putExtra("URL", url);
        context.startActivity(intent);
    }

    private void invalidateTODBookmark() {
        // Sets the icon for the current flag and tags it "<todID>___0" or "<todID>___1", the same
        // tag format used for the continue-study icon.
        if (todBookmarkStatus == 0) {
            imgtod_Bookmark.setImageResource(R.drawable.ic_baseline_bookmark_border_24);
            imgtod_Bookmark.setTag(todID + "___0");

        } else {
            imgtod_Bookmark.setImageResource(R.drawable.ic_baseline_bookmark_filled_24);
            imgtod_Bookmark.setTag(todID + "___1");
        }
    }

    /**
     * Width in pixels of the default display's size, read through the activity, so it needs an
     * attached host.
     */
    private int getScreenWidth() {
        Display display = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.x;

    }

    private View createPageView(int colorId) {
        // Returns a bare view filled with the given color resource.
        View view = new View(getContext());
        view.setBackgroundColor(getResources().getColor(colorId));
        return view;
    }

    /**
     * Shows subjects in a horizontal row with a third of the screen width as padding on each side.
     * For a 1080-pixel screen that is 360 pixels per side, leaving 360 in the middle. The browse
     * section is shown only for a non-empty list and is never hidden again here.
     */
    private void prepareRecyclerView(List<Subject> subjects) {
        browsedItemAdapter = new BrowsedItemAdapter(subjects, this);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rvBrowseCoursers.setLayoutManager(layoutManager);
        rvBrowseCoursers.setItemAnimator(new DefaultItemAnimator());
        rvBrowseCoursers.setAdapter(browsedItemAdapter);
        browsedItemAdapter.notifyDataSetChanged();
        rvBrowseCoursers.setPadding(screenWidth / 3, 0, screenWidth / 3, 0);

        if (subjects != null && subjects.size() > 0) {
            layoutBrowseTopic.setVisibility(View.VISIBLE);
        }
    }

    private void getFlashCards() {
        // Shows the flash card carousel at a density-based pixel height. The CarouselLayoutManager
        // gets a zoom post-layout listener and at most three visible items, and
        // CenterScrollListener is added for scrolling. Five items with ids "1" to "5" are built
        // locally and bound through FlashcardsRecyclerAdapter.
        clFlashCards.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getFlashCardHeight(context));
        rvFlashCards.setLayoutParams(layoutParams);
        final CarouselLayoutManager layoutManager = new CarouselLayoutManager(CarouselLayoutManager.HORIZONTAL, true);
        layoutManager.setPostLayoutListener(new CarouselZoomPostLayoutListener());
        layoutManager.setMaxVisibleItems(3);

        ArrayList<FlashcardsPojo> arrayList = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            FlashcardsPojo pojo = new FlashcardsPojo();
            pojo.setId("" + (i + 1));
            pojo.setTitle("Arrays in PHP " + (i + 1));
            pojo.setDesc("An array can hold many values under a single variable name and you can access the values by refering to an index number. Lorem ipsum dolor sit amet, consectetur adipiscing elit. Maecenas varius tortor nibh. " + (i + 1));
            arrayList.add(pojo);
        }

        FlashcardsRecyclerAdapter adapter = new FlashcardsRecyclerAdapter(context, arrayList);
        rvFlashCards.setLayoutManager(layoutManager);
        rvFlashCards.setHasFixedSize(true);
        rvFlashCards.setAdapter(adapter);
        rvFlashCards.addOnScrollListener(new CenterScrollListener());


    }

    /**
     * Maps the screen density bucket to a carousel height in pixels, for example XXHDPI to 1050.
     * Densities between the named buckets, such as 420 dpi, match no case and get the default of
     * 850.
     */
    public static int getFlashCardHeight(Context context) {
        switch (context.getResources().getDisplayMetrics().densityDpi) {
            case DisplayMetrics.DENSITY_LOW:
                System.out.println("LDPI");
                return 350;
            case DisplayMetrics.DENSITY_MEDIUM:
                System.out.println("MDPI");
                return 450;
            case DisplayMetrics.DENSITY_HIGH:
                System.out.println("HDPI");
                return 600;
            case DisplayMetrics.DENSITY_XHIGH:
                System.out.println("XHDPI");
                return 850;
            case DisplayMetrics.DENSITY_XXHIGH:
                System.out.println("XXHDPI");
                return 1050;
            case DisplayMetrics.DENSITY_XXXHIGH:
                System.out.println("XXXHDPI");
                return 1550;
        }

        System.out.println("DEFAULT");
        return 850;
    }
    /**
     * Same mapping for the trending pager height, for example XHDPI to 700; densities outside the
     * named buckets get 1080.
     */
    public static int getViewPagerHeight(Context context) {
        switch (context.getResources().getDisplayMetrics().densityDpi) {
            case DisplayMetrics.DENSITY_LOW:
                System.out.println("LDPI");
                return 290;
            case DisplayMetrics.DENSITY_MEDIUM:
                System.out.println("MDPI");
                return 400;
            case DisplayMetrics.DENSITY_HIGH:
                System.out.println("HDPI");
                return 520;
            case DisplayMetrics.DENSITY_XHIGH:
                System.out.println("XHDPI");
                return 700;
            case DisplayMetrics.DENSITY_XXHIGH:
                System.out.println("XXHDPI");
                return 980;
            case DisplayMetrics.DENSITY_XXXHIGH:
                System.out.println("XXXHDPI");
                return 1480;
        }

        System.out.println("DEFAULT");
        return 1080;
    }



    /**
     * Binds class-wise decks in a horizontal row; taps reach onClassWiseDeckSelected through the
     * adapter's listener.
     */
    private void showClassWiseRecyclerView(List<ClassWiseDecksItem> classWiseDecksItems) {
        LinearLayoutManager llm = new LinearLayoutManager(context);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcvClassWise.setLayoutManager(llm);
        ClassWiseCardAdapter classWiseCardAdapter = new ClassWiseCardAdapter(context, classWiseDecksItems, this);
        rcvClassWise.setAdapter(classWiseCardAdapter);
    }

    /**
     * Splits the decks into rows of 10 and passes them to showMultipleRecyclerViews. Trace for
     * size 25: the first pass takes items 0–9 with counter 10 and size 15, the second takes 10–19
     * with size 5. The third pass finds size below 10, so it copies from counter to the end of the
     * data (20–24) and sets size to 0, giving rows of 10, 10 and 5.
     */
    private void GetChunks(int size, in.welsavio.edwiselystudent.pojos.RecommendedDecks.Response response) {

        int allocation = 10;// number of elements in a single array
        int counter = 0;
        int end = 0;
        ArrayList<ArrayList<DataItem>> allItemsList = new ArrayList<>();

        // Runs until size reaches 0, either by subtracting a full 10 or by the last partial pass.
        while (!(size == 0)) {
            ArrayList<DataItem> dataItems = new ArrayList<>();
            end = end + allocation;
            // Last partial pass: the loop bound is the data size, not end, so every remaining item
            // is copied.
            if (size < 0 || size < allocation) {
                end = end + size;
                dataItems.clear();
                for (int i = counter; i < response.getData().size(); i++) {

                    if (!(i == end))
                        dataItems.add(response.getData().get(i));
                }

                size = size - size;


            } else {

                dataItems.clear();
                for (int i = counter; i < end; i++) {

                    dataItems.add(response.getData().get(i));
                }

                // counter moves to the start of the next block of 10 after each full pass.
                counter = counter + allocation;
                size = size - allocation;

            }
            allItemsList.add(dataItems);
        }

        showMultipleRecyclerViews(allItemsList);


    }

    /**
     * Inflates one row layout per chunk and appends it to linear_layout_content in chunk order;
     * each row gets its own horizontal RecommendedDecksAdapter with this fragment as listener.
     */
    private void showMultipleRecyclerViews(ArrayList<ArrayList<DataItem>> allItemsList) {

        for (int i = 0; i < allItemsList.size(); i++) {

            ArrayList<DataItem> dataItems = allItemsList.get(i);
            // Inflating with the parent but without attaching gives the row its layout params, and
            // addView below attaches it exactly once.
            View view = LayoutInflater.from(context).inflate(R.layout.table_layout, linear_layout_content, false);

            RecyclerView my_recycler_view = (RecyclerView) view.findViewById(R.id.recycler_view);
            LinearLayoutManager llm = new LinearLayoutManager(context);
            llm.setOrientation(LinearLayoutManager.HORIZONTAL);
            my_recycler_view.setLayoutManager(llm);
            my_recycler_view.setHorizontalScrollBarEnabled(true);
            RecommendedDecksAdapter rAdapter = new RecommendedDecksAdapter(context, dataItems, this);
            my_recycler_view.setAdapter(rAdapter);
            linear_layout_content.addView(view);

        }


    }

    /**
     * Copies the first size decks into one row and appends it; size must not exceed the data
     * length.
     */
    private void showSinglerecyclerView(int size, in.welsavio.edwiselystudent.pojos.RecommendedDecks.Response response) {

        ArrayList<DataItem> dataItems = new ArrayList<>();
        for (int i = 0; i < size; i++) {

            dataItems.add(response.getData().get(i));
        }

        View view = LayoutInflater.from(context).inflate(R.layout.table_layout, linear_layout_content, false);

        RecyclerView my_recycler_view = (RecyclerView) view.findViewById(R.id.recycler_view);
        LinearLayoutManager llm = new LinearLayoutManager(context);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        my_recycler_view.setLayoutManager(llm);
        my_recycler_view.setHorizontalScrollBarEnabled(true);
        RecommendedDecksAdapter rAdapter = new RecommendedDecksAdapter(context, dataItems, this);
        my_recycler_view.setAdapter(rAdapter);
        linear_layout_content.addView(view);

        // The recently viewed row also gets a fresh horizontal layout manager here.
        LinearLayoutManager my_linearlayout_manager_recently_viewed = new LinearLayoutManager(context);
        my_linearlayout_manager_recently_viewed.setOrientation(LinearLayoutManager.HORIZONTAL);
        recentlyViewedCourses.setLayoutManager(my_linearlayout_manager_recently_viewed);



    }

    @Override
    public void loadSubjectList(String responseHome) {

        Gson gson = new Gson();
        if (!responseHome.equalsIgnoreCase("empty"))
            this.responseHome = gson.fromJson(responseHome, Response.class);
        if (this.responseHome == null)
            return;
        if (this.responseHome.getSemesters() == null)
            return;
        if (this.responseHome.getSemesters().size() == 0)
            return;
        if (this.responseHome.getSemesters().get(0).getSubjects().size() == 0)
            return;

        int num = this.responseHome.getSemesters().get(0).getSubjects().size();
        String csvsubjectId = "";

        for (int i = 0; i < num; i++) {
            int id = this.responseHome.getSemesters().get(0).getSubjects().get(i).getId();


            if (i == num - 1)
                csvsubjectId = csvsubjectId.concat(String.valueOf(id));

            else csvsubjectId = csvsubjectId.concat(String.valueOf(id)) + ',';

        }
        Common_Functions.SUBJECT_IDS = csvsubjectId;
        preseneter.getRecommendedData(Common_SharedPreferences.getToken(), csvsubjectId, Common_SharedPreferences.readSectionId());
    }


    @Override
    public void startFlashCardActvityRecVwd(JsonObject deckResponse, DecksItem decksItem, int id) {

        try {

            JSONObject jsonObject = new JSONObject(String.valueOf(deckResponse));
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            if (jsonArray.length() > 0) {
                Log.i("the position", "is" + decksItem.getUnitId());
                com.updateHomeRows(decksItem);


                String string = com.MD5(decksItem.getCode() + decksItem.getName());

                startActivityForResult((new Intent(getActivity(), FlashCardsActvity.class)).putExtra("DeckSize", jsonArray.length()).putExtra("deckResponse", deckResponse.toString()).putExtra("deck_id", decksItem.getId())
                        .putExtra("hashCode", string).putExtra("deck_pos", decksItem.getUnitId()).putExtra("type", "decks").putExtra("fromClick", fromClick), 1);
            } else
                com.showAlertDialogOK(getActivity().getResources().getString(R.string.best_content));

        } catch (JSONException e) {
            // A reply without a "data" array throws JSONException and ends here.
            ErrorLoadingData("");
        }

    }

    @Override
    public void startRDecksCardActvity(JsonObject deckResponse, String name, String hashCode, Object deckItem, String decksItemName, String decksItemImage, List<String> topicCode1) {



        List<DecksItem> decksItemList = com.readHomeDecks(Common_Functions.REC_TYPE);
        int position = 0;

        Log.d("responseServeDATA", "Getting response from server : ");
        if (!decksItemList.isEmpty()) {
            for (int i = 1; i < decksItemList.size(); i++) {
                if ((name).equalsIgnoreCase(decksItemList.get(i).getName())) {
                    position = decksItemList.get(i).getUnitId();
                    break;
                }
            }
        }

        Log.d("responseServeDATA", "Getting response from server : " + deckResponse.toString());

        try {

            JSONObject jsonObject = new JSONObject(String.valueOf(deckResponse));

            JSONArray jsonArray = jsonObject.getJSONArray("data");
            Log.d("responseServeDATA", "Getting response from server : xxxxx " + jsonArray.length() + " " + deckItem.toString());
            if (jsonArray.length() > 0) {
                Log.d("responseServeDATA", "Getting response from server  1: xxxxx " + jsonArray.length());

                Log.d("responseServeDATA", "Getting response from server 2: xxxxx name " + decksItemName + " iamge " + decksItemImage + " codes " + topicCode1);

                DataItem decksItem = new DataItem();
                decksItem.setImage(decksItemImage);
                decksItem.setName(decksItemName);
                decksItem.setTopicCode(topicCode1);


                // The deck is recorded as a recommended row before the activity starts, using the
                // passed name, image and topic codes.
                com.updateRecommendedRows(decksItem);
                Log.d("responseServeDATA", "Getting response from server 3: xxxxx ");

                Log.d("responseServeDATA", "Getting response from server 4: xxxxx ");

                startActivityForResult((new Intent(getActivity(), RecFlashCardsActvity.class)).putExtra("DeckSize", jsonArray.length()).putExtra("deckResponse", deckResponse.toString()).putExtra("deck_id", DECkID).
                        putExtra("hashcode", com.MD5(hashCode)).putExtra("deck_pos", position).putExtra("fromClick", fromClick), 1);

                Log.d("responseServeDATA", "onCreate: 5 " + position);

            } else
                com.showAlertDialogOK(getActivity().getResources().getString(R.string.best_content));

        } catch (JSONException e) {
            Log.d("responseServeDATA", "onCreate: " + e.getMessage());
            ErrorLoadingData("");
        }


    }

    private void ShowEmptyView() {
        // With recently viewed decks present, only the recommendation headers are hidden. With
        // none, the empty-screen view appears and the class-wise and recently viewed rows are
        // hidden too.
        if (decksItemArrayList != null && decksItemArrayList.size() > 0) {
            txt_recommedations.setVisibility(View.GONE);
            txt_test_performances.setVisibility(View.GONE);
        } else {

            empty_screen_view.setVisibility(View.VISIBLE);


            txt_recommedations.setVisibility(View.GONE);
            txt_test_performances.setVisibility(View.GONE);
            rcvClassWise.setVisibility(View.GONE);
            txt_recommedations.setVisibility(View.GONE);
            showEmptyViewRecently();

        }
    }

    private void showEmptyViewRecently() {
        rvRecentlyViewed.setVisibility(View.GONE);
        txt_recently_viewed.setVisibility(View.GONE);
    }

    /**
     * Hides the empty-screen view; called whenever the recently viewed row has been rebuilt with
     * data.
     */
    private void showViewRecently() {
        empty_screen_view.setVisibility(View.GONE);
        rvRecentlyViewed.setVisibility(View.VISIBLE);
        txt_recently_viewed.setVisibility(View.VISIBLE);

    }

    @Override
    public void startRDecksCardActvityRecVwD(JsonObject deckResponse, DecksItem decksItem, Object recentlyViewed) {

        try {

            JSONObject jsonObject = new JSONObject(String.valueOf(deckResponse));
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            if (jsonArray.length() > 0) {


                DataItem item = new DataItem();
                item.setName(decksItem.getName());
                item.setImage(decksItem.getImage());
                List<String> topicCode = new ArrayList<>();
                topicCode.add(decksItem.getCode());
                item.setTopicCode(topicCode);
                com.updateRecommendedRows(item);
                Log.d("responseServeDATA", "startRDecksCardActvityRecVwD: " + deckResponse.toString());

                startActivityForResult((new Intent(getActivity(), RecFlashCardsActvity.class)).putExtra("DeckSize", jsonArray.length()).putExtra("deckResponse", deckResponse.toString()).putExtra("deck_pos", decksItem.getUnitId()).
                        putExtra("hashcode", com.MD5(decksItem.getCode() + decksItem.getName())).putExtra("deck_id", DECkID).putExtra("fromClick", fromClick), 1);

            } else
                com.showAlertDialogOK(getActivity().getResources().getString(R.string.best_content));

        } catch (JSONException e) {
            Log.d("responseServeDATA", "onCreate: " + e.getMessage());
            ErrorLoadingData("");
        }

    }

    /**
     * Builds the profile menu popup anchored at the top right, 250 pixels down, then moves it to x
     * 50 and y 250 at wrap-content size. A new popup and new item references are made on every
     * call, and each item routes its tap to this fragment's onClick.
     */
    private void showDashboardDialog() {

        popupWindow = new PopupWindow(context);
        final View view = getLayoutInflater().inflate(R.layout.dashboard_dialog, null);
        popupWindow.setContentView(view);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(view, Gravity.TOP | Gravity.RIGHT, 0, 250);

        popupWindow.update(50, 250, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));


        txt_Profile = (TextView) view.findViewById(R.id.txt_profile);
        txt_test_history = (TextView) view.findViewById(R.id.txt_test_history);
        txt_ContactUs = (TextView) view.findViewById(R.id.txt_ContactUs_Content);
        txt_help = (TextView) view.findViewById(R.id.txt_help);
        txt_faqs = (TextView) view.findViewById(R.id.txt_faqs);
        txt_policy = (TextView) view.findViewById(R.id.txt_policy);
        txt_tc = (TextView) view.findViewById(R.id.txt_tc);
        txt_logout = (TextView) view.findViewById(R.id.txt_logout);

        txt_Profile.setOnClickListener(this);
        txt_ContactUs.setOnClickListener(this);
        txt_test_history.setOnClickListener(this);
        txt_help.setOnClickListener(this);
        txt_faqs.setOnClickListener(this);
        txt_policy.setOnClickListener(this);
        txt_tc.setOnClickListener(this);
        txt_logout.setOnClickListener(this);


    }

    /**
     * Request code for ReportActivity; onActivityResult matches it to show the returned message.
     */
    private final int REPORT_REACT = 5432;

    @Override
    public void onTopicSelected(Object deckItem) {

        DataItem item = (DataItem) deckItem;
        preseneter.getDataforRecommendedDecks(Common_SharedPreferences.getToken(), com.getTopicCodes(item.getTopicCode()), item);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.conitnue_imgBookmark:

                // The continue-study deck is always index 0 of the full list.
                DecksItem item = decksItemArrayList.get(0);

                JSONObject jsonObject = new JSONObject();
                String encrptCode = com.MD5(item.getCode() + item.getName());
                int id = item.getId();

                // Sends "1" when the icon's tag reads as bookmarked and "0" otherwise. The reply
                // returns under BOOKMARK_REFERENCE_CONTINUE_STUDY, where the tag is flipped.
                bookmarkPresenter.bookMarkItemNew(BOOKMARK_REFERENCE_CONTINUE_STUDY, jsonObject, id + "", "decks", Common_Functions.isBookMarked(String.valueOf(conitnue_imgBookmark.getTag())) ? "1" : "0", Common_SharedPreferences.getToken(), id);
                break;

            case R.id.conitnue_imgReport:
                int materialId = decksItemArrayList.get(0).getId();
                Intent intent = (new Intent(getActivity(), ReportActivity.class))
                        .putExtra("type", "ContinueStudy")
                        .putExtra("materialId", ((String.valueOf(materialId))))
                        .putExtra("fromClick", "Concept Snippet");
                startActivityForResult(intent, REPORT_REACT);
                AmplitudeUtils.setReportClickEvent("ContinueStudy", (materialId + ""), "dashboard");
                break;


            case R.id.imgSearch:
                NavigateT0Search();
                break;
            case R.id.profile_image:

                // On the first tap dialog is false, so the still-null popup is never touched
                // before showDashboardDialog creates it. When the popup was closed by an outside
                // touch or onPause, isShowing is false and the next tap opens it again instead of
                // dismissing.
                if (!dialog || !popupWindow.isShowing()) {
                    showDashboardDialog();
                    dialog = true;
                } else {
                    dialog = false;
                    popupWindow.dismiss();
                }

                break;
            case R.id.tv_showAll:
                // These HomeActivity jumps all pass College_tab_selected 2 plus one section extra
                // (ShowAll 0, ANNOUNCEMENT 1, DISCUSSION 3, ASSIGNMENTS 4).
                Intent intent1 = new Intent(getContext(), HomeActivity.class);
                intent1.putExtra("College_tab_selected", 2);
                intent1.putExtra("ShowAll", 0);
                (context).startActivity(intent1);

                break;
            case R.id.txt_ContactUs_Content:
                com.gotoNextActivity(new Intent(getActivity(), Help_Activity.class), false);
                break;

            case R.id.txt_faqs:
                com.gotoNextActivity(new Intent(getActivity(), FAQActivity.class), false);
                break;
            case R.id.txt_help:
                com.gotoNextActivity(new Intent(getActivity(), FAQHelpActivity.class), false);
                break;
            case R.id.txt_logout:
                // The cache is deleted before the logout confirmation is shown, so it is gone even
                // if the user cancels.
                com.deleteCache(context);
                com.ProfileLogOut(getResources().getString(R.string.kLogoutConformation));
                break;

            case R.id.txt_policy:
                com.gotoNextActivity(new Intent(getActivity(), PolicyActivity.class), false);
                break;
            case R.id.txt_profile:
                com.gotoNextActivity(new Intent(getActivity(), ProfileActivity.class), false);
                break;
            case R.id.txt_tc:
                com.gotoNextActivity(new Intent(getActivity(), TermsAndConditionsActivity.class), false);
                break;
            case R.id.txt_test_history:

                // SUBJECT_IDS is filled only by loadSubjectList, so before that reply it holds
                // whatever the field had before.
                com.gotoNextActivity(new Intent(getActivity(), TestHistoryActivity.class).putExtra("sub_ids", Common_Functions.SUBJECT_IDS), false);
                break;

            case R.id.ycLayoutAnnounce:
                Intent intent2 = new Intent(getContext(), HomeActivity.class);
                intent2.putExtra("College_tab_selected", 2);
                intent2.putExtra("ANNOUNCEMENT", 1);
                (context).startActivity(intent2);

                break;
            case R.id.ycLayoutAssignment:

                // Writes an assessment key to preferences before opening the assignments section.
                Common_SharedPreferences.writeAssessmentAmplitudeKey("Notification Fired");
                Intent intent3 = new Intent(getContext(), HomeActivity.class);
                intent3.putExtra("College_tab_selected", 2);
                intent3.putExtra("ASSIGNMENTS", 4);
                (context).startActivity(intent3);

                break;
            case R.id.ycLayoutDiscussion:

                Intent intent4 = new Intent(getContext(), HomeActivity.class);
                intent4.putExtra("College_tab_selected", 2);
                intent4.putExtra("DISCUSSION", 3);
                (context).startActivity(intent4);

                break;

        }
    }

    private void NavigateT0Search() {
        // Search opens with "from" set to "dashboard", and the open event is logged after the
        // activity starts.
        Intent searchActivity = new Intent(getContext(), SearchActivity.class);
        searchActivity.putExtra("from", "dashboard");
        (context).startActivity(searchActivity);

        AmplitudeUtils.setSearchOpenEvent("dashboard");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The welcome message is refreshed on every resume, not only on first creation.
        com.getWelcomeMessage();


    }

    private void SetProfileImages() {
        // Loads the stored profile picture URL into the profile image; exceptions are printed and
        // the image is left unchanged.
        try {

            com.aqueryBackground(profile_image, null, Common_SharedPreferences.readProfilePicUrl());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismissing on pause keeps the popup from staying open after the screen is left; the null
        // check covers pauses before the first popup.
        if (popupWindow != null) popupWindow.dismiss();

    }

    @Override
    public void onDeckSelected(Object decksItem) {
        final DecksItem item = (DecksItem) decksItem;
        int order = item.getOrder();
        DataItem decksI = new DataItem();
        decksI.setName(item.getName());
        decksI.setImage(item.getImage());
        List<String> topicCode = new ArrayList<>();
        topicCode.add(item.getCode());
        decksI.setTopicCode(topicCode);
        Log.i("Db check", "ask for update method" + item.getUnitId());

        if (order == Common_Functions.HOME) {
            DECkID = String.valueOf(item.getId());
            presenterHome.getDataforDeckRecentlyViewed(item.getId(), item);
        }

        if (order == Common_Functions.DASHBOARD) {
            DECkID = String.valueOf(item.getId());
            preseneter.getDataforRecDecksRecentlyViewed(Common_SharedPreferences.getToken(), item.getCode(), item, decksItem);
        }


    }

    @Override
    public void onClassWiseDeckSelected(Object classWiseDecksItem) {
        ClassWiseDecksItem item = (ClassWiseDecksItem) classWiseDecksItem;
        com.getTopicCodes(item.getTopicCode());
        preseneter.getDataforClassWiseDecks(Common_SharedPreferences.getToken(), com.getTopicCodes(item.getTopicCode()), item);

    }

    public void onClickTrendingTopic(DataItem item) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 14321) {
            Intent intent1 = new Intent(getContext(), HomeActivity.class);
            getActivity().startActivity(intent1);
            getActivity().finish();

        }
        // This reload applies to every request code, including flash
        // cards (1) and reports. Index 0 is again the continue-study deck, and the rest feed the
        // recently viewed row.
        if (resultCode == Activity.RESULT_OK) {
            Log.d("LASTLEFTPOSITION", "onActivityResult: 2" + requestCode + " " + resultCode + " " + data);

            Log.d("LASTLEFTPOSITION", "onActivityResult: 3");

            decksItemArrayList.clear();
            decksItemArrayList = com.readRecentlyViewed();

            List<DecksItem> decksItemsToSorted = new ArrayList<>();


            if (!decksItemArrayList.isEmpty()) {


                for (int i = 1; i < decksItemArrayList.size(); i++) {


                    DecksItem item = decksItemArrayList.get(i);

                    decksItemsToSorted.add(item);



                    Log.i("LASTLEFTPOSITION", "InitializeRecnltyViewed: true " + decksItemArrayList.size());
                    Log.i("the", "recently viewed item" + decksItemArrayList.get(i).getBookmark());
                }

                // One stored deck shows only the continue section; two or more also show the
                // recently viewed row.
                if (decksItemArrayList.size() == 1) {
                    layoutContinuemore.setVisibility(View.VISIBLE);
                    layoutRecentlyViewed.setVisibility(View.GONE);
                } else {
                    layoutContinuemore.setVisibility(View.VISIBLE);
                    layoutRecentlyViewed.setVisibility(View.VISIBLE);


                }
                tv_recentlyVisitedCourse.setText(decksItemArrayList.get(0).getName());

                // Tag first, then the icon, because the icon is chosen from the tag.
                tagContinueStudyBookmark();

                invalidateContinueStudyBookmark();
                recentlyViewedCardAdapter = new RecentlyViewedCardAdapter(context, decksItemsToSorted, this);
                recentlyViewedCourses.setAdapter(recentlyViewedCardAdapter);

                showViewRecently();

            }
        }

        // Only a successful report that returned data shows its "message" extra in an alert.
        if (resultCode == Activity.RESULT_OK && data != null && requestCode == REPORT_REACT) {
            com.showAlertDialogOK(data.getStringExtra("message"));
        }
    }

    /**
     * Tags the continue-study icon with the first deck as "<id>___<flag>". A positive flag stored
     * in shared preferences overrides the deck's own flag; a value of 0 or below keeps it.
     * invalidateContinueStudyBookmark and onItemBookmarked read the tag back and take the flag
     * from the part after "___" or from the last character.
     */
    private void tagContinueStudyBookmark() {
        // Example: the deck has flag 0 and the stored status for id 57 is 1, so the tag becomes
        // "57___1"; if the stored status is 0, the tag keeps the deck's 0.
        int bookmarkflag = decksItemArrayList.get(0).getBookmark();
        int checkBookFlagFromSP = Common_SharedPreferences.checkBookmarkStatusInDashboardResult("" + decksItemArrayList.get(0).getId());
        if (checkBookFlagFromSP > 0) {
            bookmarkflag = checkBookFlagFromSP;
        }
        conitnue_imgBookmark.setTag(decksItemArrayList.get(0).getId() + "___" + bookmarkflag);
    }

    private void invalidateContinueStudyBookmark() {
        // A null tag falls to the else branch, where getTag().toString() throws and the catch
        // prints it, so only the plain icon is set.
        if (conitnue_imgBookmark.getTag() != null && Common_Functions.isBookMarked(conitnue_imgBookmark.getTag().toString())) {
            conitnue_imgBookmark.setImageResource(R.drawable.ic_continue_bookmark_selected);
        } else {
            conitnue_imgBookmark.setImageResource(R.drawable.ic_continue_bookmark);
            try {
                // Whenever the icon shows as not bookmarked, the stored status for the id before
                // "___" is removed, so a tag "57___0" clears the entry for "57".
                String id = conitnue_imgBookmark.getTag().toString().split("___")[0];
                Common_SharedPreferences.deleteBookmarkStatusInDashboardResult(id);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onSubjectSelected(int subjectId, String subjectName) {
        Intent intent = new Intent(getContext(), HomeActivity.class);
        intent.putExtra("tab_selected", 1);
        intent.putExtra("data", subjectId);
        (context).startActivity(intent);

        AmplitudeUtils.setCurrentSubjectClickEvent("" + subjectId);
    }

    @Override
    public void onSelectTrendingTopic(Object object) {
        fromClick = "Trending Topic";

        onTopicSelected(object);
        AmplitudeUtils.setRecommendClickEvent("topic", "" + ((DataItem) object).getTopicCode());
    }

    @Override
    public void onBookmarkTrendingTopic(Object object) {

    }

    /**
     * Tag of the last recently viewed bookmark tap, saved by onRVIBookmark and parsed by
     * onItemBookmarked. Only one pending tap is held, so a later tap overwrites it before the
     * earlier reply arrives.
     */
    String rviPositionTAG = "";

    @Override
    public void onItemBookmarked(int bookmarkReference, Object item, String resultId, String contentType, String extra) {
        switch (bookmarkReference) {
            case BOOKMARK_REFERENCE_TOD:

                // The message follows the flag from before the change, which is then flipped, so 1
                // shows "Unbookmarked" and becomes 0.
                if (todBookmarkStatus == 1) {
                    com.showAlertDialogOK("Unbookmarked");
                    com.setAmplitudeBookmark("Unbookmark", contentType, resultId);
                    AmplitudeUtils.setBookmarkRemovedEvent("tod", resultId, "dashboard", "topic_of_the_day", "", resultId);
                } else if (todBookmarkStatus == 0) {
                    com.showAlertDialogOK("Bookmarked");
                    com.setAmplitudeBookmark("Bookmark", contentType, resultId);
                    AmplitudeUtils.setBookmarkAddedEvent("tod", resultId, "dashboard", "topic_of_the_day", "", resultId);
                }


                todBookmarkStatus = todBookmarkStatus == 1 ? 0 : 1;
                invalidateTODBookmark();
                break;

            case BOOKMARK_REFERENCE_RECENTLY_VIEWED:

                // The tag holds the state from before the tap, with its position before "___".
                // Example "3___1": isBookMarked holds, so status is "0", "Unbookmarked" is shown
                // and the adapter sets position 3 to not bookmarked.
                boolean isBookMarked = Common_Functions.isBookMarked(rviPositionTAG);

                int rviPosition = Integer.parseInt(rviPositionTAG.split("___")[0]);
                Log.d("POSDOSDM", "onItemBookmarked: " + rviPositionTAG + rviPositionTAG.length() + " " + "");

                String bookmarkedStatus = isBookMarked ? "0" : "1";

                if (bookmarkedStatus.equalsIgnoreCase("0")) {
                    com.showAlertDialogOK("Unbookmarked");

                    try{
                        // The stored status is deleted only when unbookmarking; errors are printed
                        // and the local update continues.
                        Common_SharedPreferences.deleteBookmarkStatusInDashboardResult(resultId);

                    } catch (Exception e){
                        e.printStackTrace();
                    }

                    com.UpdateBookmarkRecentlyViewed(context, resultId, contentType, bookmarkedStatus);
                    com.setAmplitudeBookmark("Unbookmark", contentType, resultId);
                    AmplitudeUtils.setBookmarkRemovedEvent(contentType, resultId, "dashboard", "recently_viewed", "", "");


                } else if (bookmarkedStatus.equalsIgnoreCase("1")) {
                    com.showAlertDialogOK("Bookmarked");
                    com.UpdateBookmarkRecentlyViewed(context, resultId, contentType, bookmarkedStatus);
                    com.setAmplitudeBookmark("Bookmark", contentType, resultId);
                    AmplitudeUtils.setBookmarkAddedEvent(contentType, resultId, "dashboard", "recently_viewed", "", "");
                }


                // The adapter gets the opposite of the old state, matching the status chosen
                // above.
                recentlyViewedCardAdapter.updateBookMark(rviPosition, !isBookMarked);


                break;

            case BOOKMARK_REFERENCE_CONTINUE_STUDY:

                // The tag is flipped first and its last character is then read as the new flag.
                // Example: "57___0" becomes "57___1", so bookmarkFlag is "1".
                if (Common_Functions.isBookMarked(conitnue_imgBookmark.getTag().toString())) {
                    conitnue_imgBookmark.setTag(decksItemArrayList.get(0).getId() + "___0");
                } else {
                    conitnue_imgBookmark.setTag(decksItemArrayList.get(0).getId() + "___1");
                }
                String rhs = conitnue_imgBookmark.getTag().toString();
                // bookmarkFlag is only the last character of the tag, so the flag must stay a
                // single digit.
                String bookmarkFlag = rhs.substring(rhs.length() - 1, rhs.length());
                Log.d("POSDOSDM", "onItemBookmarked: " + rhs + rhs.length() + " " + bookmarkFlag);


                if (bookmarkFlag.equalsIgnoreCase("1")) {
                    com.Toast_Short(getResources().getString(R.string.bookmarkcontent));
                    com.UpdateBookmarkRecentlyViewed(context, resultId, contentType, bookmarkFlag);
                    com.setAmplitudeBookmark("Bookmark", contentType, resultId);
                    AmplitudeUtils.setBookmarkAddedEvent("content", resultId, "dashboard", "continue_your_study", "", "");
                } else if (bookmarkFlag.equalsIgnoreCase("0")) {
                    com.Toast_Short(getResources().getString(R.string.unbookmarkcontent));
                    com.UpdateBookmarkRecentlyViewed(context, resultId, contentType, bookmarkFlag);
                    com.setAmplitudeBookmark("Unbookmark", contentType, resultId);
                    AmplitudeUtils.setBookmarkRemovedEvent("content", resultId, "dashboard", "continue_your_study", "", "");
                }
                // Redraws the icon from the flipped tag; for a tag now ending in 0 this also
                // removes the stored status.
                invalidateContinueStudyBookmark();

                break;

            default:
                // Any reference other than the three constants ends here with an exception.
                throw new IllegalStateException("Unexpected value: " + bookmarkReference);

        }


    }

    @Override
    public void onItemReported(int reportReference, String resultId) {

    }

    @Override
    public void onRVIDeckSelected(Object itemDecksObject) {
        // Same routing as onDeckSelected with the label "Recently Viewed", except that DECkID is
        // not updated here, so the recommended-deck reply sends whatever id was set last.
        final DecksItem item = (DecksItem) itemDecksObject;
        int order = item.getOrder();
        DataItem decksI = new DataItem();
        decksI.setName(item.getName());
        decksI.setImage(item.getImage());
        List<String> topicCode = new ArrayList<>();
        topicCode.add(item.getCode());
        decksI.setTopicCode(topicCode);
        Log.i("Db check", "ask for update method" + item.getUnitId());

        if (order == Common_Functions.HOME) {
            presenterHome.getDataforDeckRecentlyViewed(item.getId(), item);
            fromClick = "Recently Viewed";
        }

        if (order == Common_Functions.DASHBOARD) {
            preseneter.getDataforRecDecksRecentlyViewed(Common_SharedPreferences.getToken(), item.getCode(), item, itemDecksObject);
            fromClick = "Recently Viewed";
        }

        // The event type falls back to "decks" when the item's type is null or empty.
        AmplitudeUtils.setRecentlyViewClickEvent(item.getType() != null && item.getType().length() > 0 ? item.getType() : "decks", "" + item.getId());

    }

    @Override
    public void onRVIUnitSelected(IsParentOfItem unit) {

    }

    @Override
    public void onRVIBookmark(String positionTAG, Object item) {

        // Saved first so onItemBookmarked can read the position and prior state when the reply
        // arrives.
        rviPositionTAG = positionTAG;
        final DecksItem decksItem = (DecksItem) item;
        int id = decksItem.getId();
        String bookmark = decksItem.getCode();

        // the tag ends with the current bookmark flag
        String status = rviPositionTAG.substring(rviPositionTAG.length() - 1, rviPositionTAG.length());
        Log.d("POSDOSDM", "onRVIBookmark: " + rviPositionTAG + rviPositionTAG.length() + " " + status);

        String encrptCode = com.MD5(decksItem.getCode() + decksItem.getName());
        Log.d("GETHTOCKLCMGKSPDSD", "onRVIBookmark: id = " + id);
        JSONObject jsonObject = new JSONObject();
        // Sends the card's current flag with its numeric id, the same convention as the
        // continue-study bookmark; the reply comes back under BOOKMARK_REFERENCE_RECENTLY_VIEWED.
        bookmarkPresenter.bookMarkItemNew(BOOKMARK_REFERENCE_RECENTLY_VIEWED, jsonObject, id + "", "decks", status, Common_SharedPreferences.getToken(), id);
    }

    @Override
    public void onRVIClassWiseDeckSelected(Object item) {

    }

    @Override
    public void onRVIReport(Object item) {
        DecksItem decksItem = (DecksItem) item;
        int id = decksItem.getId();

        Intent intent = (new Intent(getActivity(), ReportActivity.class))
                .putExtra("type", "RecentlyViewed")
                .putExtra("materialId", ((String.valueOf(id))))
                .putExtra("fromClick", "Concept Snippet");

        startActivityForResult(intent, REPORT_REACT);
        AmplitudeUtils.setReportClickEvent("RecentlyViewed", (id + ""), "dashboard");
    }

    @Override
    public void ErrorLoadingData(String message) {

    }

    @Override
    public void SessionExpired(String message) {

    }

    @Override
    public void SetBookmarkAdded(int bookmarkReference) {

    }

    @Override
    public void SetBookmarkDeleted(int position) {

    }

    @Override
    public void UpdateError() {

    }

    @Override
    public void loadAdapterView(String responseContent) {

    }

    @Override
    public void loadLearningContent(String resultResponse) {

    }


    private void openDecksActivity(final String deckCode) {


        final MyProgressDialog progressDialog = new MyProgressDialog(getContext());
        progressDialog.show();
        Log.d("HBNBFGCV", "getRecommendedData: " + deckCode);

        // The client is built against the base URL from the api_base_url_python resource, with the
        // stored token sent along with the deck code.
        ApiInterface apiInterface = ApiClient.getClient1(baseActivity, baseActivity.getString(R.string.api_base_url_python)).create(ApiInterface.class);
        Call<ResponseBody> call;
        call = apiInterface.getDataDeck(Common_SharedPreferences.getToken(), deckCode);


        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {

                try {
                    progressDialog.dismiss();

                    // Entered when a body exists or the code is 500 or 400; other codes without a
                    // body go to the else branch below.
                    if (response.body() != null || response.code() == 500 || response.code() == 400) {

                        if (response.code() == 500) {
                            ErrorLoadingData(baseActivity.getResources().getString(R.string.failure));
                            return;
                        } else if (response.code() == 400) {

                            // A 400 reads the error body as JSON and returns in every case;
                            // malformed error JSON lands in the JSONException catch.
                            JSONObject errorObj = new JSONObject(response.errorBody().string());
                            if (errorObj.getString("success").equals("false"))
                                return;

                            return;

                        }
                        // The status and message keys are read from string resources, and a
                        // missing key throws JSONException, caught below.
                        JSONObject responseRoot = new JSONObject(response.body().string());
                        String status = responseRoot.getString(baseActivity.getString(R.string.status));
                        String message = responseRoot.getString(baseActivity.getString(R.string.message));

                        if (status.equalsIgnoreCase("401") || status.equalsIgnoreCase("401")) {
                            SessionExpired(responseRoot.getString(baseActivity.getString(R.string.message)));

                        } else {
                            Log.d("HBNBFGCV", "getRecommendedData: response " + responseRoot.toString());

                            // Only the exact string "200" opens the deck; the whole reply root is
                            // passed on.
                            if (status.equals("200")) {

                                OpenDecks(responseRoot.toString());
                                Log.d("HBNBFGCV", "getRecommendedData: response " + responseRoot.toString());

                            } else {
                                // A message equal to the signature_expired resource, ignoring
                                // case, is treated as an expired session; any other message
                                // becomes a loading error.
                                if (message.equalsIgnoreCase(baseActivity.getString(R.string.signature_expired))) {
                                    SessionExpired(message);
                                } else {
                                    ErrorLoadingData(message);
                                }


                            }
                        }

                    } else {
                        Log.d("VVFFRR", "onResponse: nulll body ");
                        ErrorLoadingData(baseActivity.getResources().getString(R.string.error_updating_profile));
                    }


                } catch (JSONException e) {
                    Log.d("VVFFRR", "onResponse: exception 1 " + e.getMessage());

                    e.printStackTrace();
                    ErrorLoadingData(baseActivity.getResources().getString(R.string.error_updating_profile));
                } catch (IOException e) {
                    Log.d("VVFFRR", "onResponse: exception exception 2 " + e.getMessage());

                    e.printStackTrace();
                    ErrorLoadingData(baseActivity.getResources().getString(R.string.error_updating_profile));
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                try {
                    progressDialog.dismiss();

                    ErrorLoadingData(baseActivity.getResources().getString(R.string.error_updating_profile));
                } catch (Exception e) {
                    ErrorLoadingData(baseActivity.getResources().getString(R.string.error_updating_profile));
                }
            }


        });
    }

    private void OpenDecks(String deckResponse) {
        // Opens FlashCardsActvity for a deck reached by code alone, so deck_id and deck_pos are 0
        // and hashCode is empty. Request code 1 makes onActivityResult reload recently viewed
        // afterwards, and an empty "data" array shows the best_content alert instead.
        Log.d("HBNBFGCV", "OpenDecks: 1 ");

        try {

            JSONObject jsonObject = new JSONObject(String.valueOf(deckResponse));
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            if (jsonArray.length() > 0) {
                startActivityForResult((new Intent(baseActivity, FlashCardsActvity.class)).putExtra("DeckSize", jsonArray.length()).putExtra("deckResponse", deckResponse.toString()).putExtra("deck_id", 0)
                        .putExtra("hashCode", "").putExtra("deck_pos", 0).putExtra("type", "decks"), 1);


            } else
                com.showAlertDialogOK(baseActivity.getResources().getString(R.string.best_content));

        } catch (JSONException e) {
            ErrorLoadingData("");
        }

    }

    @Override
    public void loadTopicOfDay(JSONObject responseJson) {

    }

    @Override
    public void onTopicSelected1(int unitId) {

    }

    @Override
    public void onUnitSelected(IsParentOfItem unit) {

    }

    @Override
    public void startFlashCardActvity(JsonObject deckResponse, DecksItem decksItem, String hashCode) {

    }

    @Override
    public void onInfoTrendingTopicSelected(Object object) {

    }

}
