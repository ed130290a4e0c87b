package in.welsavio.edwiselystudent.Fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.squareup.picasso.Picasso;

import configs.ConfigValues;

import in.welsavio.edwiselystudent.Activities.HomeActivity;
import in.welsavio.edwiselystudent.Activities.LiveAssessmentAnsweringActivity;
import in.welsavio.edwiselystudent.Adapters.MaterialsAdapter;
import in.welsavio.edwiselystudent.BaseActivity;
import in.welsavio.edwiselystudent.Database.DatabaseHelper;
import in.welsavio.edwiselystudent.Interfaces.DataListners;
import in.welsavio.edwiselystudent.Network.ApiClient;
import in.welsavio.edwiselystudent.Network.ApiInterface;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Utils.AmplitudeUtils;
import in.welsavio.edwiselystudent.Utils.Common_Functions;
import in.welsavio.edwiselystudent.Utils.Common_SharedPreferences;
import in.welsavio.edwiselystudent.Utils.FuncUtils;
import in.welsavio.edwiselystudent.Utils.MyProgressDialog;
import in.welsavio.edwiselystudent.Utils.StaticKeyValues;
import in.welsavio.edwiselystudent.pojos.NotificationPOJO;
import in.welsavio.edwiselystudent.pojos.gson.QuestionnaireAnalytics;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.michaelbel.bottomsheetdialog.BottomSheet;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements DataListners so the adapter, which is given this fragment as its listener, can report
 * item taps through dataListners. It implements View.OnClickListener for the filter, search-entry
 * and clear-search views, which register this fragment as their click handler.
 */
public class CollegeFragment extends Fragment implements DataListners, View.OnClickListener {

    private static final String TAG = "ClassRoomTab_API_";
    /**
     * Sent as the delta_days form value by the no-argument and one-argument FetchData overloads.
     * The other overloads send "0" or an empty string, and httpGetCollegeContent turns the empty
     * string into "0".
     */
    private static final String DELTA_DAYS = "80";
    /**
     * Limits chained automatic requests. The counter is incremented before the check uses <=, so
     * with 5 the increments 1 to 5 each enqueue another request and the sixth ends the chain. That
     * gives at most five extra requests after the one that started the chain.
     */
    private static final int AUTO_HIT_MAX_COUNT = 5;
    /**
     * Gates scroll-triggered pagination. The scroll listener clears it before it requests a page,
     * and a response sets it back to true only when a paginated page is non-empty or a normal page
     * has more than 10 items. Because it is static, its value is shared by every instance of this
     * fragment.
     */
    static boolean loadmore = true;
    View view;
    ArrayList<NotificationPOJO> result = new ArrayList<>();
    Common_Functions commonFunctions;
    boolean isReq = false;
    /**
     * Set by the scroll listener and never cleared there. While it is true, each response goes
     * through the pagination branch, and that branch resets it only after the auto-hit chain is
     * used up.
     */
    boolean paginate = false;
    /**
     * Set when the user pulls to refresh. The first small page of a normal response consumes it
     * and runs UpdateComments once before the next chained fetch.
     */
    boolean swip_refresh = false;
    /**
     * progressDialog covers the comment-count request and is also dismissed in setCollegeTab.
     * progressDialog1 is shown for a fixed three seconds in onCreateView, whatever the request is
     * doing.
     */
    MyProgressDialog progressDialog, progressDialog1;
    Common_SharedPreferences sharedPreferences;
    private BaseActivity baseActivity;
    private RecyclerView recyclerView;
    private Context context;
    private MaterialsAdapter adapter;
    private SearchView mSearchView;
    private SearchView searchView;
    private TextView noData, search;
    private SwipeRefreshLayout swipeRefreshLayout;
    private int questionnaire_max_id = 0;
    private int survey_max_id = 0;
    private int notification_max_id = 0;
    private int material_max_id = 0;
    /**
     * Filter code taken from a dashboard intent extra. A value of 0 means no dashboard filter.
     * filterByDashboard runs after filterByStatus on each reload, so a nonzero value replaces the
     * status-filtered list in the adapter.
     */
    private int dashboardAnnounce;
    /**
     * Shared working list. A response first uses it to hold the page just parsed, and
     * UpdateViewCollege then clears it and refills it with every row in the database. Both filters
     * read from it, and the adapter was built with this same list object.
     */
    private ArrayList<NotificationPOJO> notificationPOJOList = new ArrayList<>();
    /**
     * Holds the stored from-date read at creation. Todays_date is the time stamp taken in
     * onCreateView, which the response handler writes back as the from-date once an auto-hit chain
     * runs out.
     */
    private String From_date = "";
    private String Todays_date = "";
    /**
     * Reset to 0 by the scroll trigger and when a normal auto-hit chain ends. It is not reset
     * after a chain that stops because a page was large enough.
     */
    private int FetchedDataCountStart = 0;// Count of every auto hit
    private String TypeAmplitude = "";
    /**
     * Updated by dataListners with the adapter position of the item the user last tapped.
     */
    private int mAdapterPosoition = 2;
    FragmentManager fragmentManager;
    /**
     * Set to this in onCreateView and used in dataListners to store the tapped position.
     */
    CollegeFragment thisFragment;
    private Intent intentYourClassRoom, intentVideos, intentDiscussion;
    TextView tvFilterStatus;
    View viewFilter, layoutSearch, laySearch, ivClearSearch;
    EditText etSearch;
    /**
     * Current filter code (a FuncUtils FILTER_ constant, see filterByStatus), reapplied after every database reload.
     */
    public static int FILTER_STATUS = FuncUtils.FILTER_ALL;
    private ImageView homeMenu;
    /**
     * Fragment arguments. When they are present, the key "Adapterposition" gives a list position
     * to scroll to shortly after creation.
     */
    Bundle bundle;

    /**
     * Creates the fragment without arguments, so getArguments() returns null and no scroll
     * position is restored.
     */
    public static CollegeFragment newInstance() {

        CollegeFragment fragment = new CollegeFragment();
        return fragment;
    }

    /**
     * Restarts HomeActivity with College_tab_selected set to 2 and ShowAll set to 0, then finishes
     * the current activity. If the new activity hosts this fragment, the ShowAll branch in
     * onCreateView reads the 0, sets dashboardAnnounce to 0 and shows the "All" label, so no
     * dashboard filter applies.
     */
    public void openCollegeFragment() {
        Intent intent = new Intent(getContext(), HomeActivity.class);
        intent.putExtra("College_tab_selected", 2);
        intent.putExtra("ShowAll", 0);
        getActivity().startActivity(intent);
        getActivity().finish();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_college_content, container, false);
        context = getActivity();
        // The host activity must be a BaseActivity, or this cast throws ClassCastException; the
        // progress dialogs are built on it.
        baseActivity = (BaseActivity) getActivity();
        fragmentManager = getActivity().getSupportFragmentManager();
        commonFunctions = new Common_Functions(context);
        // Must run before the static Common_SharedPreferences reads later in this method.
        Common_SharedPreferences.init(context);
        thisFragment = this;
        noData = view.findViewById(R.id.text_no);
        noData.setText(getResources().getString(R.string.kCollegeNoContent));
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        viewFilter = view.findViewById(R.id.viewFilter);
        tvFilterStatus = view.findViewById(R.id.tvFilterStatus);
        tvFilterStatus.setText("All");

        progressDialog = new MyProgressDialog(baseActivity);
        progressDialog1 = new MyProgressDialog(baseActivity);
        // This is the host activity's own intent. Each extra is removed after it is read, so a
        // later onCreateView with the same intent does not apply the same dashboard filter again.
        intentYourClassRoom = getActivity().getIntent();
        // These four checks are separate ifs rather than an else chain. If several extras are
        // present, each later one overwrites dashboardAnnounce and the label, so ShowAll wins over
        // the others.
        if (intentYourClassRoom.hasExtra("ANNOUNCEMENT")) {
            Common_SharedPreferences.writeClassRoomTabClickFrom("Your Classroom");
            dashboardAnnounce = intentYourClassRoom.getIntExtra("ANNOUNCEMENT", 0);
            tvFilterStatus.setText(getResources().getString(R.string.yourclassroomAnnouncement_label));
            intentYourClassRoom.removeExtra("ANNOUNCEMENT");
            AmplitudeUtils.setYourClassroomClickEvent("Announcements");
        }
        if (intentYourClassRoom.hasExtra("ASSIGNMENTS")) {
            Common_SharedPreferences.writeClassRoomTabClickFrom("Your Classroom");
            dashboardAnnounce = intentYourClassRoom.getIntExtra("ASSIGNMENTS", 0);
            tvFilterStatus.setText(getResources().getString(R.string.yourclassroomTest_label));
            intentYourClassRoom.removeExtra("ASSIGNMENTS");
            AmplitudeUtils.setYourClassroomClickEvent("Assignments");
        }
        if (intentYourClassRoom.hasExtra("DISCUSSION")) {
            Common_SharedPreferences.writeClassRoomTabClickFrom("Your Classroom");
            dashboardAnnounce = intentYourClassRoom.getIntExtra("DISCUSSION", 0);
            tvFilterStatus.setText(getResources().getString(R.string.yourclassroomDiscussion_label));
            intentYourClassRoom.removeExtra("DISCUSSION");
            AmplitudeUtils.setYourClassroomClickEvent("Discussion");
        }
        if (intentYourClassRoom.hasExtra("ShowAll")) {
            Common_SharedPreferences.writeClassRoomTabClickFrom("Your Classroom");
            dashboardAnnounce = intentYourClassRoom.getIntExtra("ShowAll", 0);
            tvFilterStatus.setText("All");
            intentYourClassRoom.removeExtra("ShowAll");
            AmplitudeUtils.setYourClassroomClickEvent("Show all");
        }

        // The dismiss runs on the main thread after 3000 ms. Any exception it throws is only
        // printed.
        progressDialog1.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    progressDialog1.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, 3000);

        try {
            // Banner title and image come from preferences. An empty string hides the matching
            // view. If either value were null, length() would throw, and the catch would show the
            // generic error dialog.
            String BannerName = Common_SharedPreferences.getPreferences_string("college_Name1");
            String Image = Common_SharedPreferences.getPreferences_string("college_Image1");
            if (BannerName.length() > 0) {
                ((TextView) view.findViewById(R.id.title)).setText(BannerName);
                ((TextView) view.findViewById(R.id.title)).setVisibility(View.VISIBLE);
            } else {
                ((TextView) view.findViewById(R.id.title)).setVisibility(View.GONE);
            }
            if (Image.length() > 0) {
                // ic_default serves both as the placeholder while the image loads and as the image
                // shown if loading fails.
                Picasso.with(context).load(Image).placeholder(R.drawable.ic_default).error(R.drawable.ic_default).into(((ImageView) view.findViewById(R.id.thumbnail)));
                ((ImageView) view.findViewById(R.id.thumbnail)).setVisibility(View.VISIBLE);
            } else {
                ((ImageView) view.findViewById(R.id.thumbnail)).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            commonFunctions.showAlertDialogOK(commonFunctions.getString(R.string.strErrorMessage));
        }

        recyclerView = view.findViewById(R.id.recylerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter receives notificationPOJOList itself, and "0" is passed as its third
        // argument. It is given noData as its empty view and the RecyclerView as its items view so
        // it can switch between the two.
        adapter = new MaterialsAdapter(getActivity(), notificationPOJOList, "0", this);
        adapter.setEmptyView(noData);
        adapter.setItemsView(recyclerView);
        recyclerView.setAdapter(adapter);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is turned off at once; the list is refreshed later by the response
                // handler. While the search view is visible, a pull does nothing else.
                swipeRefreshLayout.setRefreshing(false);
                if (mSearchView.getVisibility() == View.VISIBLE) {
                } else {
                    swip_refresh = true;
                    // This overload ignores both of its arguments. It stamps a new today-date and
                    // sends the stored from-date, an empty delta (which becomes "0"), and that
                    // today-date.
                    FetchData(Common_SharedPreferences.readFromDate(), 1);
                }
            }
        });

        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Starts pagination when the last visible position is within 15 of the item count. With 30
        // items and position 15 visible, 15 + 15 >= 30 triggers it. loadmore stops it from firing
        // again until a response sets loadmore back to true.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int pastVisiblesItems = layoutManager.findLastVisibleItemPosition();
                int lastVisiblePosition = (pastVisiblesItems + 1);
                Log.d("SCROLL POSITION", "lastVisiblePosition : " + lastVisiblePosition + " & childCount : " + adapter.getItemCount());
                if (pastVisiblesItems + 15 >= adapter.getItemCount()) {
                    if (loadmore) {
                        loadmore = false;
                        try {
                            paginate = true;

                            // The stored first to-date, which the response handler takes from
                            // date_lt, becomes the pagination start. If the stored value is the
                            // text "null", no request is made, and loadmore stays false, so
                            // scrolling cannot trigger pagination until some later response sets
                            // it.
                            String todate = Common_SharedPreferences.readFirstToDate();
                            if (!todate.equalsIgnoreCase("null")) {
                                Common_SharedPreferences.writepaginateDate(todate);
                                // Resets the counter so each scroll-triggered chain gets the full
                                // AUTO_HIT_MAX_COUNT budget before the request is enqueued.
                                FetchedDataCountStart = 0;
                                FetchData(Common_SharedPreferences.readPaginateDate());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

        view.findViewById(R.id.relLoadMore).setVisibility(View.GONE);
        view.findViewById(R.id.viewFilter).setOnClickListener(this);
        // The two live-assessment buttons open the same activity and differ only in the
        // screen-type extra: test or survey.
        view.findViewById(R.id.tvJoinLiveTest).setOnClickListener(v -> startActivity(new Intent(context, LiveAssessmentAnsweringActivity.class).putExtra(StaticKeyValues.KEY_SCREEN_TYPE, StaticKeyValues.SCREEN_TYPE_TEST)));
        view.findViewById(R.id.tvJoinLiveSurvey).setOnClickListener(v -> startActivity(new Intent(context, LiveAssessmentAnsweringActivity.class).putExtra(StaticKeyValues.KEY_SCREEN_TYPE, StaticKeyValues.SCREEN_TYPE_SURVEY)));

        notification_max_id = 0;
        material_max_id = 0;
        survey_max_id = 0;
        questionnaire_max_id = 0;
        isReq = false;
        layoutSearch = view.findViewById(R.id.layoutSearch);
        laySearch = view.findViewById(R.id.laySearch);
        ivClearSearch = view.findViewById(R.id.ivClearSearch);
        etSearch = view.findViewById(R.id.etSearch);
        layoutSearch.setOnClickListener(this);
        ivClearSearch.setOnClickListener(this);
        // The search view starts hidden behind the layoutSearch entry row. This listener filters
        // the adapter by text and clears the filter on empty input. A click on layoutSearch
        // replaces it with an equivalent listener.
        mSearchView = view.findViewById(R.id.search);
        mSearchView.setVisibility(View.GONE);
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                try {
                    if (!commonFunctions.isEmpty(newText)) {
                        adapter.getFilter().filter(newText);
                    } else {
                        adapter.clearFilter();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return true;
            }
        });
        ((ImageView) mSearchView.findViewById(R.id.search_close_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AmplitudeUtils.setSearchClearEvent("classroom");
                mSearchView.setQuery("", false);
                mSearchView.onActionViewCollapsed();
                mSearchView.setVisibility(View.GONE);
                layoutSearch.setVisibility(View.VISIBLE);
            }
        });

        // FILTER_STATUS is static and keeps its value between fragment instances, so each new view
        // starts from "All" before any data arrives.
        FILTER_STATUS = FuncUtils.FILTER_ALL;
        From_date = Common_SharedPreferences.readFromDate();
        // A new time stamp is taken on every creation and stored as the today-date. Each FetchData
        // path then reads it from preferences.
        Todays_date = commonFunctions.getCurrentDateAndTime();
        Common_SharedPreferences.writeTodaysDate(Todays_date);
        // On the first fetch, FetchData() sends the just-stored today-date as from_date with delta
        // 80 and no to_date. The from-date is then overwritten with Todays_date right after the
        // request is enqueued, before any response arrives.
        if (!Common_SharedPreferences.readFirstFetch()) {
            FetchData();
            Common_SharedPreferences.writeFromDate(Todays_date);
        } else {
            // On later opens, both branches send the stored from-date, delta "0" and the
            // today-date. The notification-date branch first takes a fresh time stamp and then
            // clears that flag.
            if (Common_SharedPreferences.readNotificationDate()) {
                Common_SharedPreferences.writeTodaysDate(commonFunctions.getCurrentDateAndTime());
                FetchData(Common_SharedPreferences.readFromDate(), "0", Common_SharedPreferences.readTodaysDate());
                Common_SharedPreferences.writeNotificationDate(false);
            } else {
                FetchData(Common_SharedPreferences.readFromDate(), "0", Common_SharedPreferences.readTodaysDate());
            }
        }
        bundle = getArguments();
        // Waits 100 ms before restoring a saved list position from the arguments, giving the
        // adapter time to be attached. A missing key scrolls to position 0.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (bundle != null) {
                    int Adapterposition = bundle.getInt("Adapterposition", 0);
                    recyclerView.scrollToPosition(Adapterposition);
                }

            }
        }, 100);
        Common_SharedPreferences.writeAssessmentAmplitudeKey("Classroom Tab");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("EventName", "Classroom Tab");
            jsonObject.put("EventType", Common_SharedPreferences.readClassRoomTabClickFrom());
            commonFunctions.setAmplitudeEvent(jsonObject);
            // The event type is the click source stored above. It counts as "button" only when
            // that source equals "Your classroom" ignoring case, and as "tab" otherwise.
            AmplitudeUtils.setClassroomOpenEvent(Common_SharedPreferences.readClassRoomTabClickFrom(), Common_SharedPreferences.readClassRoomTabClickFrom().equalsIgnoreCase("Your classroom") ? "button" : "tab");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Passes all three values through unchanged. Without a network connection it shows an alert
     * and sends no request.
     */
    private void FetchData(String peekFrom, String daysDelta, String readTodaysDate) {
        if (commonFunctions.isNetworkAvailable()) {
            httpGetCollegeContent(true, peekFrom, daysDelta, readTodaysDate);
        } else {
            commonFunctions.showAlertDialogOK("No Internet Connection");
        }
    }

    /**
     * Both parameters are effectively ignored: peekFrom is replaced by the stored from-date, and
     * the empty delta becomes "0" in httpGetCollegeContent. A fresh today-date is written first
     * and sent as to_date.
     */
    private void FetchData(String peekFrom, int daysDelta) {
        if (commonFunctions.isNetworkAvailable()) {
            Common_SharedPreferences.writeTodaysDate(commonFunctions.getCurrentDateAndTime());
            peekFrom = Common_SharedPreferences.readFromDate();
            httpGetCollegeContent(true, peekFrom, "", Common_SharedPreferences.readTodaysDate());
        } else {
            commonFunctions.showAlertDialogOK("No Internet Connection");
        }
    }

    /**
     * Sends the stored today-date as from_date, delta 80 and an empty to_date. onCreateView calls
     * it only on the first fetch.
     */
    private void FetchData() {
        if (commonFunctions.isNetworkAvailable()) {
            httpGetCollegeContent(true, Common_SharedPreferences.readTodaysDate(), DELTA_DAYS, "");
        } else {
            commonFunctions.showAlertDialogOK("No Internet Connection");
        }
    }

    /**
     * Used by scroll pagination and by auto-hit chains. The caller passes a date from preferences
     * as from_date, and the delta is fixed at 80 with no to_date.
     */
    private void FetchData(String peekFrom) {
        if (commonFunctions.isNetworkAvailable()) {
            httpGetCollegeContent(true, peekFrom, DELTA_DAYS, "");
        } else {
            commonFunctions.showAlertDialogOK("No Internet Connection");
        }
    }

    /**
     * Sends the date window with the stored token as three multipart form fields and handles the
     * reply in a Retrofit callback, which on Android runs on the main thread. The showDialog
     * argument is not read in this body.
     */
    private void httpGetCollegeContent(boolean showDialog, String peekFrom, String daysDelta, String readTodaysDate) {
        if (commonFunctions.isNetworkAvailable()) {

            // getActivity() supplies the base URL below. A detached fragment returns quietly,
            // without an alert or a request.
            if (getActivity() == null) {
                return;
            }
            isReq = true;
            // An empty delta is sent as "0". For example, FetchData(String, int) passes "", and
            // the server receives delta_days=0.
            daysDelta = daysDelta.equalsIgnoreCase("") ? "0" : daysDelta;
            Log.d(TAG, "httpGetCollegeContent :  from=" + peekFrom + " days=" + daysDelta + " todate=" + readTodaysDate);

            MultipartBody.Part peek_from = MultipartBody.Part.createFormData("from_date", peekFrom);
            MultipartBody.Part delta_days = MultipartBody.Part.createFormData("delta_days", daysDelta);
            MultipartBody.Part toDateIss = MultipartBody.Part.createFormData("to_date", readTodaysDate);

            ApiInterface apiInterface = ApiClient.getClient1(getActivity(), getActivity().getResources().getString(R.string.api_base_url_python)).create(ApiInterface.class);
            Call<ResponseBody> call = apiInterface.getAllList(Common_SharedPreferences.getToken(), peek_from, delta_days, toDateIss);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    swipeRefreshLayout.setRefreshing(false);

                    // Cleared so the list holds only this page while it is parsed and stored.
                    // UpdateViewCollege later refills it from the database.
                    notificationPOJOList.clear();
                    // Retrofit gives a null body for non-2xx replies. In that case nothing further
                    // happens and no alert is shown.
                    if (response.body() != null) {

                        try {
                            if (response.code() == 200) {
                                JSONObject jsonMainObj = null;
                                try {
                                    // If reading the body throws IOException, jsonMainObj stays
                                    // null, and the toString on the next line throws
                                    // NullPointerException. The catch at the end of this try turns
                                    // that into the generic error alert.
                                    jsonMainObj = new JSONObject(response.body().string());
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                Log.i(TAG, "Response : " + jsonMainObj.toString());

                                // This is the status inside the JSON, separate from the HTTP code
                                // checked above. A status of "401" signs the user out with the
                                // server's message.
                                String statusCode = jsonMainObj.getString(commonFunctions.getString(R.string.status));
                                if (statusCode.equalsIgnoreCase("401")) {
                                    LoginExpired(jsonMainObj.getString(getActivity().getResources().getString(R.string.message)));
                                } else if (statusCode.equalsIgnoreCase("401")) {
                                    LoginExpired(jsonMainObj.getString(getActivity().getResources().getString(R.string.message)));
                                } else if (statusCode.equals("200")) {
                                    JSONArray data = jsonMainObj.getJSONArray("college_notifications");
                                    Log.i(TAG, "Data Length : " + data.length());
                                    // Pagination branch. An empty page stores date_lt as the
                                    // to-date, if present, and chains a request from it. For
                                    // example, five empty pages give counts 1 to 5, and each
                                    // enqueues a request. The sixth sets the count to 6, which
                                    // resets the counter and clears paginate. Any non-empty page
                                    // turns loadmore back on.
                                    if (paginate) {
                                        Log.d(TAG, "Bottom Scroll hit!!!");
                                        if (data.length() == 0) {
                                            if (jsonMainObj.has("date_lt")) {
                                                Common_SharedPreferences.writeToDate(jsonMainObj.getString("date_lt"));
                                            }
                                            loadmore = false;
                                            FetchedDataCountStart++;
                                            Log.i(TAG, "Hit Count " + FetchedDataCountStart);
                                            if (FetchedDataCountStart <= AUTO_HIT_MAX_COUNT) {
                                                Log.v(TAG, "Auto hit API!!!");
                                                FetchData(Common_SharedPreferences.readToDate());
                                            } else {
                                                FetchedDataCountStart = 0;
                                                paginate = false;
                                            }
                                        } else {
                                            loadmore = true;
                                        }
                                    } else {
                                        // Normal branch. Here date_lt is required: if it is
                                        // missing, getString throws JSONException, and the page is
                                        // dropped with the generic alert.
                                        Log.d(TAG, "Normal hit!!!");
                                        //For api hit under pagination
                                        Common_SharedPreferences.writeToDate(jsonMainObj.getString("date_lt"));

                                        // Any page of 10 or fewer items counts as small. Eight
                                        // items disable loadmore and chain another request from
                                        // the stored to-date, while eleven items turn loadmore on
                                        // and stop the chain.
                                        if (data.length() == 0 || data.length() <= 10) {
                                            loadmore = false;
                                            FetchedDataCountStart++;
                                            Log.i(TAG, "Hit Count " + FetchedDataCountStart);
                                            if (FetchedDataCountStart <= AUTO_HIT_MAX_COUNT) {
                                                Log.v(TAG, "Auto hit API!!!");

                                                // The swipe flag is consumed once per chain, so
                                                // comment counts are requested before the next
                                                // chained fetch is enqueued.
                                                if (swip_refresh) {
                                                    swip_refresh = false;
                                                    UpdateComments();
                                                }
                                                // The chained request is only enqueued here. The
                                                // current page is still parsed, stored and shown
                                                // before its response can run.
                                                FetchData(Common_SharedPreferences.readToDate());
                                            } else {
                                                // Once the chain runs out, the from-date goes back
                                                // to the time stamp taken in onCreateView, the
                                                // to-date is cleared, and the counter starts again
                                                // at 0.
                                                Common_SharedPreferences.writeFromDate(Todays_date);
                                                Common_SharedPreferences.writeToDate("");
                                                FetchedDataCountStart = 0;
                                            }
                                        } else {
                                            loadmore = true;
                                        }
                                    }
                                    // The common fields use getString and getJSONObject, which
                                    // throw when a key is missing. One malformed item makes the
                                    // whole page fail with the generic alert, and nothing from the
                                    // page is stored.
                                    for (int i = 0; i < data.length(); i++) {
                                        Log.d("ADSDSDSDSD", " FETCHING>....  pos " + i + " " + data.length());

                                        JSONObject jsonObject = data.getJSONObject(i);
                                        NotificationPOJO notificationPOJO = new NotificationPOJO();
                                        notificationPOJO.setId(jsonObject.getString("id"));
                                        notificationPOJO.setContent(jsonObject.getString("description"));
                                        notificationPOJO.setTitle(jsonObject.getString("title"));
                                        Log.d("ADSDSDSDSD", " SUBJECTIVE>....  5 " + jsonObject.getString("title"));
                                        notificationPOJO.setTimestamp(jsonObject.getString("created_at"));
                                        notificationPOJO.setSenderName(jsonObject.getJSONObject("college_account_details").getString("faculty_name"));
                                        notificationPOJO.setSenderImage(jsonObject.getJSONObject("college_account_details").getString("profile_pic"));
                                        notificationPOJO.setType(jsonObject.getString("type"));
                                        notificationPOJO.setSenderDept(jsonObject.getJSONObject("role").getString("role_name"));
                                        notificationPOJO.setFullJSJsonObject(jsonObject);
                                        // Test start time is read from "startime" and then
                                        // "start_time", and the later key wins when both exist.
                                        // The text "null" becomes an empty string.
                                        if (jsonObject.getString("type").equalsIgnoreCase("Test")) {
                                            String startTime = "";
                                            if(jsonObject.has("startime")){
                                                startTime = jsonObject.optString("startime");
                                                startTime = startTime.equalsIgnoreCase("null") ? "" : startTime;
                                            }
                                            if (jsonObject.has("start_time")) {
                                                startTime = jsonObject.optString("start_time");
                                                startTime = startTime.equalsIgnoreCase("null") ? "" : startTime;
                                            }
                                            notificationPOJO.setStartTime(startTime);
                                            notificationPOJO.setTime_limit(jsonObject.optString("timelimit"));
                                            notificationPOJO.setDisablePoll(jsonObject.optString("doe"));
                                            String results_release_time = jsonObject.optString("results_release_time");
                                            results_release_time = results_release_time.equalsIgnoreCase("null") ? "" : results_release_time;
                                            notificationPOJO.setResults_release_time(results_release_time);
                                            notificationPOJO.setSubmitted(jsonObject.optString("submitted"));
                                            notificationPOJO.setItemType(NotificationPOJO.ITEM_TEST);
                                        } else if (jsonObject.getString("type").equalsIgnoreCase("Subjective")) {
                                            int time_limit = jsonObject.getInt("timelimit");
                                            String startTime = "";
                                            if(jsonObject.has("startime")){
                                                startTime = jsonObject.optString("startime");
                                                startTime = startTime.equalsIgnoreCase("null") ? "" : startTime;
                                            }
                                            if (jsonObject.has("start_time")) {
                                                startTime = jsonObject.optString("start_time");
                                                startTime = startTime.equalsIgnoreCase("null") ? "" : startTime;
                                            }

                                            if (jsonObject.has("starttime")) {
                                                startTime = jsonObject.optString("starttime");
                                                startTime = startTime.equalsIgnoreCase("null") ? "" : startTime;
                                            }


                                            // The "doe" value is stored as the end time in the
                                            // disablePoll field, with the text "null" turned into
                                            // an empty string.
                                            String end_time = jsonObject.optString("doe");
                                            end_time = end_time.equalsIgnoreCase("null") ? "" : end_time;
                                            String results_release_time = jsonObject.optString("results_release_time");
                                            results_release_time = results_release_time.equalsIgnoreCase("null") ? "" : results_release_time;
                                            notificationPOJO.setTime_limit(time_limit + "");
                                            notificationPOJO.setStartTime(startTime);
                                            notificationPOJO.setDisablePoll(end_time);
                                            notificationPOJO.setResults_release_time(results_release_time);
                                            notificationPOJO.setSubmitted(jsonObject.getString("submitted"));
                                            notificationPOJO.setEvaluation_started(jsonObject.optInt("evaluation_started"));
                                            notificationPOJO.setEvaluation_started_time(jsonObject.optString("evaluation_started_time"));
                                            notificationPOJO.setEvaluation_end_time(jsonObject.optString("evaluation_end_time"));
                                            notificationPOJO.setItemType(NotificationPOJO.ITEM_SUBJECTIVE);
                                        } else if (jsonObject.getString("type").equals("Notification")) {
                                            notificationPOJO.setFile_url(jsonObject.getString("file_url"));
                                            notificationPOJO.setThumb_url(jsonObject.getString("thumb_url"));
                                            // Notifications require an integer "priority" and a
                                            // "comments_count". Materials require a comment count
                                            // but no priority.
                                            notificationPOJO.setPriority(jsonObject.getInt("priority"));
                                            notificationPOJO.setCommentCount(jsonObject.getString("comments_count"));
                                            notificationPOJO.setItemType(NotificationPOJO.ITEM_NOTIFICATION);

                                        } else if (jsonObject.getString("type").equals("Material")) {
                                            notificationPOJO.setFile_url(jsonObject.getString("file_url"));
                                            notificationPOJO.setThumb_url(jsonObject.getString("thumb_url"));
                                            notificationPOJO.setCommentCount(jsonObject.getString("comments_count"));
                                            notificationPOJO.setItemType(NotificationPOJO.ITEM_MATERIAL);

                                        } else if (jsonObject.getString("type").equals("Feedback")) {
                                            String startTime = "";
                                            if(jsonObject.has("startime")){
                                                startTime = jsonObject.optString("startime");
                                                startTime = startTime.equalsIgnoreCase("null") ? "" : startTime;
                                            }
                                            if (jsonObject.has("start_time")) {
                                                startTime = jsonObject.optString("start_time");
                                                startTime = startTime.equalsIgnoreCase("null") ? "" : startTime;
                                            }
                                            notificationPOJO.setStartTime(startTime);
                                            // Feedback requires "is_comment_anonymous",
                                            // "comments_count" and "submitted". Start and end
                                            // times are optional.
                                            notificationPOJO.setIsAnonymousComment(jsonObject.getString("is_comment_anonymous"));
                                            notificationPOJO.setDisablePoll(jsonObject.optString("doe"));
                                            notificationPOJO.setCommentCount(jsonObject.getString("comments_count"));
                                            notificationPOJO.setSubmitted(jsonObject.getString("submitted"));
                                            notificationPOJO.setItemType(NotificationPOJO.ITEM_FEEDBACK);
                                        } else if (jsonObject.getString("type").equals("VideoConference")) {
                                            //start and end times are kept in the submitted and disablePoll fields
                                            notificationPOJO.setItemType(NotificationPOJO.ITEM_VIDEO);
                                            // Here "start_time" is required, but "end_time" is
                                            // read with optString and may be missing.
                                            notificationPOJO.setSubmitted(jsonObject.getString("start_time"));
                                            notificationPOJO.setDisablePoll(jsonObject.optString("end_time"));
                                            notificationPOJO.setThumb_url(jsonObject.getString("url"));
                                            Log.d("ADSDSDSDSD", " FETCHING>....  100 weexexdx " + notificationPOJO.getDisablePoll() + "  " + notificationPOJO.getSubmitted() + " " + notificationPOJO.getThumb_url());
                                        } else if (jsonObject.getString("type").equalsIgnoreCase("Coding test")) {
                                            // Coding tests require "timelimit" and "submitted".
                                            // Start time and "doe" are optional, and the text
                                            // "null" becomes an empty string.
                                            int time_limit = jsonObject.getInt("timelimit");
                                            String startTime = jsonObject.optString("start_time");
                                            startTime = startTime.equalsIgnoreCase("null") ? "" : startTime;
                                            String end_time = jsonObject.optString("doe");
                                            end_time = end_time.equalsIgnoreCase("null") ? "" : end_time;
                                            notificationPOJO.setTime_limit(time_limit + "");
                                            notificationPOJO.setStartTime(startTime);
                                            notificationPOJO.setDisablePoll(end_time);
                                            notificationPOJO.setSubmitted(jsonObject.getString("submitted"));
                                            notificationPOJO.setItemType(NotificationPOJO.ITEM_CODING);
                                        } else if (jsonObject.getString("type").equalsIgnoreCase("Live Test")) {
                                            String startTime = jsonObject.optString("start_time");
                                            startTime = startTime.equalsIgnoreCase("null") ? "" : startTime;
                                            String end_time = jsonObject.optString("test_completed_time");
                                            end_time = end_time.equalsIgnoreCase("null") ? "" : end_time;
                                            notificationPOJO.setStartTime(startTime);
                                            notificationPOJO.setDisablePoll(end_time);
                                            // A live test is added only when "test_completed"
                                            // exists and is not "0". A missing key defaults to
                                            // "0", so the item is skipped and not added to this
                                            // page.
                                            if(jsonObject.optString("test_completed", "0").equalsIgnoreCase("0")){
                                                continue;
                                            }
                                            notificationPOJO.setSubmitted(jsonObject.optString("test_completed","0"));
                                            notificationPOJO.setItemType(NotificationPOJO.ITEM_ASSESSMENTS);
                                        } else if (jsonObject.getString("type").equalsIgnoreCase("Live Survey")) {
                                            String startTime = jsonObject.optString("start_time");
                                            startTime = startTime.equalsIgnoreCase("null") ? "" : startTime;
                                            String end_time = jsonObject.optString("survey_completed_time");
                                            end_time = end_time.equalsIgnoreCase("null") ? "" : end_time;
                                            notificationPOJO.setStartTime(startTime);
                                            notificationPOJO.setDisablePoll(end_time);
                                            // The same rule applies to live surveys through
                                            // "survey_completed": only completed surveys are added
                                            // to the page.
                                            if(jsonObject.optString("survey_completed", "0").equalsIgnoreCase("0")){
                                                continue;
                                            }
                                            notificationPOJO.setSubmitted(jsonObject.optString("survey_completed","0"));
                                            notificationPOJO.setItemType(NotificationPOJO.ITEM_SURVEY);
                                        }

                                        // Items whose type matches none of the branches are still
                                        // added, with just the common fields set.
                                        notificationPOJOList.add(notificationPOJO);
                                    }

                                    // When DatabaseStatus() is true, InsertOrUpdateRecords writes
                                    // the page and GetCharList runs only if it returns false. When
                                    // it is false, the page is inserted into the database.
                                    if (commonFunctions.DatabaseStatus()) {
                                        Log.d("TYOPRT", " FETCHING>....  2 ");

                                        // InsertOrUpdateRecords gets the whole parsed page. When
                                        // it returns false, GetCharList requests statistics for
                                        // the same ids.
                                        boolean status = commonFunctions.InsertOrUpdateRecords(notificationPOJOList);
                                        if (!status) {
                                            Log.d("TYOPRT", " FETCHING>....  3 " + status);
                                            GetCharList(notificationPOJOList);

                                        }
                                    } else {
                                        Log.d("TYOPRT", " FETCHING>....  5 ");
                                        // The statistics request is only enqueued here. Its
                                        // callback, delivered on the main thread, cannot run until
                                        // this handler returns, so insertDataIntoDb finishes
                                        // writing the rows before UpdateTable runs.
                                        GetCharList(notificationPOJOList);
                                        commonFunctions.insertDataIntoDb(notificationPOJOList);

                                    }
                                    // Reached after every page whose status is 200. It marks the
                                    // first fetch as done, so later opens take the else branch in
                                    // onCreateView, and it moves the from-date to the stored
                                    // today-date.
                                    Common_SharedPreferences.writeFirstFetch(true);
                                    Common_SharedPreferences.writeFromDate(Common_SharedPreferences.readTodaysDate());

                                    // Right after writing true above, this branch expects the flag
                                    // to read true. It stores date_lt as the first to-date, which
                                    // the scroll listener uses as its pagination start.
                                    if (Common_SharedPreferences.readFirstFetch()) {

                                        Log.d("TYOPRT", " FETCHING>....  6 ");
                                        Common_SharedPreferences.writeFirstToDate(jsonMainObj.getString("date_lt"));
                                    }
                                    Log.d("TYOPRT", " FETCHING>....  7 ");
                                    // Rebuilds the list from every row in the table, not just this
                                    // page, and reapplies both filters.
                                    UpdateViewCollege();
                                    try {
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put("EventFrom", Common_SharedPreferences.readClassRoomTabClickFrom());
                                        jsonObject.put("Filter", TypeAmplitude);
                                        jsonObject.put("EventName", "Classroom Tab");
                                        commonFunctions.setAmplitudeEvent(jsonObject);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } else if (!jsonMainObj.getString("message").equalsIgnoreCase("Signature expired. Please log in again.")) {

                                    commonFunctions.showAlertDialogOK(commonFunctions.getString(R.string.strErrorMessage));

                                } else {
                                    String message = jsonMainObj.getString("message");
                                    LoginExpired(message);
                                }
                            } else {
                                // A body with an HTTP code other than 200, such as another 2xx
                                // code, shows the generic alert.
                                commonFunctions.showAlertDialogOK(commonFunctions.getString(R.string.strErrorMessage));

                            }
                        } catch (JSONException | NullPointerException e) {
                            e.printStackTrace();
                            commonFunctions.showAlertDialogOK(commonFunctions.getString(R.string.strErrorMessage));

                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A transport failure leaves loadmore as it was. After a scroll trigger that
                    // means pagination stays off until some later response turns it on.
                    swipeRefreshLayout.setRefreshing(false);
                    commonFunctions.showAlertDialogOK(commonFunctions.getString(R.string.strErrorMessage));
                }
            });
        } else {
            commonFunctions.showAlertDialogOK(getResources().getString(R.string.internetConn));
        }
    }

    /**
     * Rebuilds notificationPOJOList from the NOTIFICATIONS table, newest first, mapping columns by
     * item type. It then gives the list to the adapter and reapplies the status and dashboard
     * filters. onResume, each successful fetch and each comment-count update call it, so it is the
     * one place the shown list is rebuilt.
     */
    private void UpdateViewCollege() {
        notificationPOJOList.clear();
        SQLiteDatabase sqLiteDatabase = new DatabaseHelper(context).getReadableDatabase();

        String[] AllColumns = {
                "z_id",
                "z_full_json",
                "z_questionnaire_id",
                "z_iscomment_anonymous",
                "z_priority",
                "z_timelimit",
                "z_description_text",
                "z_doe",
                "z_faculty_name",
                "z_faculty_role_name",
                "z_faculty_profile_pic",
                "z_fileurl",
                "z_thumburl",
                "z_title_text",
                "z_type",
                "z_submitted",
                "zcomments_count",
                "z_priority",
                "z_iscomment_anonymous",

                "z_percentile",
                "z_percentae_good",
                "z_percentae_very_good",
                "z_percentage_avg",
                "z_percentage_b_avg",
                "z_percenatage_scored",
                "z_percentage_unanswered",
                "z_number_answered",
                "z_rank",
                "z_understanding_level",
                "z_created_at",
                "z_right_answered_count",
                "z_video_start_date",
                "z_video_end_date",
                "z_video_url",
                "z_timelimit1",
                "z_result_release_time",
                "z_evaluation_started",
                "z_evaluation_started_time",
                "z_evaluation_end_time",
        };

        Log.d("ADSDSDSDSD", " FETCHING>....  Database fgdgdgf  1 ");

        // SQLite's datetime() turns z_created_at into a comparable time for the DESC sort, so the
        // newest items come first.
        Cursor cursor = sqLiteDatabase.query("NOTIFICATIONS", AllColumns, null, null, null, null,
                "datetime(z_created_at) DESC");
        if (cursor != null) {

            if (cursor.moveToFirst()) {
                do {
                    NotificationPOJO notificationPOJO = new NotificationPOJO();

                    // The item id comes from z_questionnaire_id, not from z_id.
                    notificationPOJO.setId(cursor.getString(cursor.getColumnIndex("z_questionnaire_id")));
                    notificationPOJO.setContent(cursor.getString(cursor.getColumnIndex("z_description_text")));
                    notificationPOJO.setTitle(cursor.getString(cursor.getColumnIndex("z_title_text")));
                    notificationPOJO.setTimestamp(cursor.getString(cursor.getColumnIndex("z_timelimit")));
                    notificationPOJO.setSenderName(cursor.getString(cursor.getColumnIndex("z_faculty_name")));
                    notificationPOJO.setSenderImage(cursor.getString(cursor.getColumnIndex("z_faculty_profile_pic")));
                    notificationPOJO.setType(cursor.getString(cursor.getColumnIndex("z_type")));
                    notificationPOJO.setSenderDept(cursor.getString(cursor.getColumnIndex("z_faculty_role_name")));
                    // This replaces the timestamp set from z_timelimit a few lines earlier, so the
                    // item ends up with its creation time.
                    notificationPOJO.setTimestamp(cursor.getString(cursor.getColumnIndex("z_created_at")));
                    notificationPOJO.setStartTime(cursor.getString(cursor.getColumnIndex("z_video_start_date")));
                    notificationPOJO.setResults_release_time(cursor.getString(cursor.getColumnIndex("z_result_release_time")));

                    // A row whose stored JSON does not parse is still added; it just lacks its
                    // full JSON object.
                    try {
                        notificationPOJO.setFullJSJsonObject(new JSONObject(cursor.getString(cursor.getColumnIndex("z_full_json"))));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Only "Test" is matched ignoring case. The other types must match exactly, or
                    // the row keeps just the common fields.
                    String itemType = cursor.getString(cursor.getColumnIndex("z_type"));
                    if (itemType.equalsIgnoreCase("Test")) {
                        notificationPOJO.setTime_limit(cursor.getString(cursor.getColumnIndex("z_timelimit")));

                        notificationPOJO.setDisablePoll(cursor.getString(cursor.getColumnIndex("z_doe")));
                        notificationPOJO.setSubmitted(cursor.getString(cursor.getColumnIndex("z_submitted")));
                        notificationPOJO.setItemType(NotificationPOJO.ITEM_TEST);
                        notificationPOJO.setqId(cursor.getString(cursor.getColumnIndex("z_questionnaire_id")));

                        notificationPOJO.setPercentageUnanswered(cursor.getString(cursor.getColumnIndex("z_percentage_unanswered")));
                        notificationPOJO.setPercentagVeryGood(cursor.getString(cursor.getColumnIndex("z_percentae_very_good")));
                        notificationPOJO.setPercentageGood(cursor.getString(cursor.getColumnIndex("z_percentae_good")));
                        notificationPOJO.setPercentageAverage(cursor.getString(cursor.getColumnIndex("z_percentage_avg")));
                        notificationPOJO.setPercentageBelowAverage(cursor.getString(cursor.getColumnIndex("z_percentage_b_avg")));
                        notificationPOJO.setUnderstandingLevel(cursor.getString(cursor.getColumnIndex("z_understanding_level")));
                        notificationPOJO.setNumberAnswered(cursor.getString(cursor.getColumnIndex("z_number_answered")));
                        notificationPOJO.setPercentile(cursor.getString(cursor.getColumnIndex("z_percentile")));
                        notificationPOJO.setPercentageScored(cursor.getString(cursor.getColumnIndex("z_percenatage_scored")));
                        notificationPOJO.setRank(cursor.getString(cursor.getColumnIndex("z_rank")));


                    } else if (itemType.equals("Notification")) {
                        notificationPOJO.setFile_url(cursor.getString(cursor.getColumnIndex("z_fileurl")));
                        notificationPOJO.setThumb_url(cursor.getString(cursor.getColumnIndex("z_thumburl")));
                        // z_priority must hold integer text. Otherwise Integer.parseInt throws
                        // NumberFormatException, which propagates out of this method.
                        notificationPOJO.setPriority(Integer.parseInt((cursor.getString(cursor.getColumnIndex("z_priority")))));
                        notificationPOJO.setCommentCount(cursor.getString(cursor.getColumnIndex("zcomments_count")));
                        notificationPOJO.setItemType(NotificationPOJO.ITEM_NOTIFICATION);

                    } else if (itemType.equals("Material")) {
                        notificationPOJO.setFile_url(cursor.getString(cursor.getColumnIndex("z_fileurl")));
                        notificationPOJO.setThumb_url(cursor.getString(cursor.getColumnIndex("z_thumburl")));
                        notificationPOJO.setPriority(Integer.parseInt((cursor.getString(cursor.getColumnIndex("z_priority")))));
                        notificationPOJO.setCommentCount(cursor.getString(cursor.getColumnIndex("zcomments_count")));
                        notificationPOJO.setItemType(NotificationPOJO.ITEM_MATERIAL);

                    } else if (itemType.equals("Feedback")) {
                        notificationPOJO.setIsAnonymousComment(cursor.getString(cursor.getColumnIndex("z_iscomment_anonymous")));
                        notificationPOJO.setDisablePoll(cursor.getString(cursor.getColumnIndex("z_doe")));
                        notificationPOJO.setCommentCount(cursor.getString(cursor.getColumnIndex("zcomments_count")));
                        notificationPOJO.setSubmitted(cursor.getString(cursor.getColumnIndex("z_submitted")));
                        notificationPOJO.setItemType(NotificationPOJO.ITEM_FEEDBACK);

                    } else if (itemType.equals("VideoConference")) {
                        //start and end dates are kept in the submitted and disablePoll fields
                        notificationPOJO.setSubmitted(cursor.getString(cursor.getColumnIndex("z_video_start_date")));
                        notificationPOJO.setDisablePoll(cursor.getString(cursor.getColumnIndex("z_video_end_date")));
                        notificationPOJO.setThumb_url(cursor.getString(cursor.getColumnIndex("z_video_url")));
                        notificationPOJO.setItemType(NotificationPOJO.ITEM_VIDEO);
                    } else if (itemType.equals("Subjective")) {
                        // The time limit set here from z_timelimit is replaced further down by
                        // z_timelimit1.
                        notificationPOJO.setTime_limit(cursor.getString(cursor.getColumnIndex("z_timelimit")));

                        notificationPOJO.setDisablePoll(cursor.getString(cursor.getColumnIndex("z_doe")));
                        notificationPOJO.setSubmitted(cursor.getString(cursor.getColumnIndex("z_submitted")));
                        notificationPOJO.setItemType(NotificationPOJO.ITEM_SUBJECTIVE);
                        notificationPOJO.setqId(cursor.getString(cursor.getColumnIndex("z_questionnaire_id")));

                        notificationPOJO.setPercentageUnanswered(cursor.getString(cursor.getColumnIndex("z_percentage_unanswered")));
                        notificationPOJO.setPercentagVeryGood(cursor.getString(cursor.getColumnIndex("z_percentae_very_good")));
                        notificationPOJO.setPercentageGood(cursor.getString(cursor.getColumnIndex("z_percentae_good")));
                        notificationPOJO.setPercentageAverage(cursor.getString(cursor.getColumnIndex("z_percentage_avg")));
                        notificationPOJO.setPercentageBelowAverage(cursor.getString(cursor.getColumnIndex("z_percentage_b_avg")));
                        notificationPOJO.setUnderstandingLevel(cursor.getString(cursor.getColumnIndex("z_understanding_level")));
                        notificationPOJO.setNumberAnswered(cursor.getString(cursor.getColumnIndex("z_number_answered")));
                        notificationPOJO.setPercentile(cursor.getString(cursor.getColumnIndex("z_percentile")));
                        notificationPOJO.setPercentageScored(cursor.getString(cursor.getColumnIndex("z_percenatage_scored")));
                        notificationPOJO.setRank(cursor.getString(cursor.getColumnIndex("z_rank")));

                        notificationPOJO.setTime_limit(cursor.getString(cursor.getColumnIndex("z_timelimit1")));
                        notificationPOJO.setResults_release_time(cursor.getString(cursor.getColumnIndex("z_result_release_time")));
                        notificationPOJO.setEvaluation_started(cursor.getInt(cursor.getColumnIndex("z_evaluation_started")));
                        notificationPOJO.setEvaluation_end_time(cursor.getString(cursor.getColumnIndex("z_evaluation_end_time")));
                        notificationPOJO.setEvaluation_started_time(cursor.getString(cursor.getColumnIndex("z_evaluation_started_time")));

                    } else if (itemType.equals("Coding test")) {
                        notificationPOJO.setTime_limit(cursor.getString(cursor.getColumnIndex("z_timelimit")));
                        notificationPOJO.setDisablePoll(cursor.getString(cursor.getColumnIndex("z_doe")));
                        notificationPOJO.setSubmitted(cursor.getString(cursor.getColumnIndex("z_submitted")));
                        notificationPOJO.setItemType(NotificationPOJO.ITEM_CODING);
                        notificationPOJO.setqId(cursor.getString(cursor.getColumnIndex("z_questionnaire_id")));
                    }else if (itemType.equals("Live Test")) {
                        continue;
                    }else if (itemType.equals("Live Survey")) {
                        continue;
                    }
                    notificationPOJOList.add(notificationPOJO);
                } while (cursor.moveToNext());
            }
            // The cursor and database are closed only when the query returned a cursor.
            cursor.close();
            sqLiteDatabase.close();
        }

        // An empty result gives the adapter a fresh empty list instead of the shared one.
        if (notificationPOJOList.isEmpty()) {
            ArrayList<NotificationPOJO> tempNp = new ArrayList<>();
            setCollegeTab(tempNp);
        } else {
            setCollegeTab(notificationPOJOList);
        }
        // Order matters here: the status filter sets the adapter list first, and a nonzero
        // dashboard code then replaces it.
        filterByStatus(FILTER_STATUS);
        filterByDashboard(dashboardAnnounce);
    }

    /**
     * Groups the ids returned by GetIdsForComments by their type value, ignoring case, into
     * notifications, materials and feedback. Each group becomes a text starting with a space, and
     * an empty group is sent as " 0". For ids 12 and 15, the first step gives " 12," and the last
     * id gives " 12,15". Ids of any other type are left out of the request.
     */
    public void UpdateComments() {
        HashMap<String, String> mIds = commonFunctions.GetIdsForComments();

        ArrayList<String> NotificationIds = new ArrayList<>();
        ArrayList<String> FeedbackIds = new ArrayList<>();
        ArrayList<String> MaterialIds = new ArrayList<>();

        for (Map.Entry<String, String> entry : mIds.entrySet()) {
            String Hkey = entry.getKey();
            String valueItemType = entry.getValue();
            if (valueItemType.equalsIgnoreCase("Notification")) {
                NotificationIds.add(Hkey);
            } else if (valueItemType.equalsIgnoreCase("Material")) {
                MaterialIds.add(Hkey);
            } else if (valueItemType.equalsIgnoreCase("Feedback")) {
                FeedbackIds.add(Hkey);

            }
        }
        String NotificationIdsCome = " ";
        if (NotificationIds.isEmpty()) {
            NotificationIdsCome = NotificationIdsCome.concat("0");
        } else {
            for (int i = 0; i < NotificationIds.size(); i++) {
                if (i == NotificationIds.size() - 1) {
                    NotificationIdsCome = NotificationIdsCome.concat(NotificationIds.get(i));

                } else {
                    NotificationIdsCome = NotificationIdsCome.concat(NotificationIds.get(i)) + ",";
                }

            }

        }
        String MaterialIdsCome = " ";
        if (MaterialIds.isEmpty()) {
            MaterialIdsCome = MaterialIdsCome.concat("0");
        } else {
            for (int i = 0; i < MaterialIds.size(); i++) {
                if (i == MaterialIds.size() - 1) {
                    MaterialIdsCome = MaterialIdsCome.concat(MaterialIds.get(i));

                } else {
                    MaterialIdsCome = MaterialIdsCome.concat(MaterialIds.get(i)) + ",";
                }

            }

        }


        String FeedbackIdsCome = " ";
        if (FeedbackIds.isEmpty()) {
            FeedbackIdsCome = FeedbackIdsCome.concat("0");
        } else {
            for (int i = 0; i < FeedbackIds.size(); i++) {
                if (i == FeedbackIds.size() - 1) {
                    FeedbackIdsCome = FeedbackIdsCome.concat(FeedbackIds.get(i));

                } else {
                    FeedbackIdsCome = FeedbackIdsCome.concat(FeedbackIds.get(i)) + ",";
                }

            }

        }
        GetCommentsCount(NotificationIdsCome, MaterialIdsCome, FeedbackIdsCome);
    }

    /**
     * Asks the server for comment counts of the three id lists and writes the counts into the
     * database, which then reloads the view. The progress dialog shown here is dismissed in both
     * callbacks.
     */
    public void GetCommentsCount(String notification_id, String material_id, String feedback_id) {
        progressDialog.show();

        MultipartBody.Part notification = MultipartBody.Part.createFormData("notification_id", notification_id);
        MultipartBody.Part material = MultipartBody.Part.createFormData("material_id", material_id);
        MultipartBody.Part feedback = MultipartBody.Part.createFormData("feedback_id", feedback_id);

        ApiInterface apiInterface = ApiClient.getClient1(getActivity(), getActivity().getResources().getString(R.string.api_base_url_python)).create(ApiInterface.class);
        Call<ResponseBody> call = apiInterface.getCommentsCount(Common_SharedPreferences.getToken(), notification, material, feedback);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progressDialog.dismiss();
                if (response.body() != null) {
                    try {
                        JSONObject jsonMainObj = new JSONObject(response.body().string());
                        if (response.code() == 200) {
                            // Both "status" and "message" are required; a missing one throws
                            // JSONException and shows the update-error alert.
                            String status = jsonMainObj.getString(commonFunctions.getString(R.string.status));

                            String message = jsonMainObj.getString(commonFunctions.getString(R.string.message));
                            if (status.equalsIgnoreCase("401")) {
                                LoginExpired(jsonMainObj.getString(commonFunctions.getString(R.string.message)));

                            } else {
                                if (status.equalsIgnoreCase("200")) {

                                    JSONObject jsonObjectComments = jsonMainObj.getJSONObject("commentsCount");
                                    JSONArray NotificationCmArray = jsonObjectComments.getJSONArray("Notification");
                                    JSONArray MaterialCmArray = jsonObjectComments.getJSONArray("Material");
                                    JSONArray FeedbackCmArray = jsonObjectComments.getJSONArray("Feedback");

                                    HashMap<String, String> hashComm = new HashMap<>();
                                    // The loop runs once per array element, and an empty array
                                    // adds nothing.
                                    if (!NotificationCmArray.equals("[]")) {
                                        for (int i = 0; i < NotificationCmArray.length(); i++) {
                                            JSONObject commentObj = NotificationCmArray.getJSONObject(i);
                                            String id = commentObj.getString("id");
                                            String comment_count = commentObj.getString("comment_count");
                                            // Keys join the id, two spaces and the type name: id
                                            // 42 gives "42  Notification".
                                            // UpdateCommentsCountIntoDB receives the map in that
                                            // form.
                                            hashComm.put(id + "  " + "Notification", comment_count);
                                        }
                                    }
                                    if (!MaterialCmArray.equals("[]")) {

                                        for (int i = 0; i < MaterialCmArray.length(); i++) {
                                            JSONObject commentObj = MaterialCmArray.getJSONObject(i);
                                            String id = commentObj.getString("id");
                                            String comment_count = commentObj.getString("comment_count");
                                            hashComm.put(id + "  " + "Material", comment_count);
                                        }

                                    }
                                    if (!FeedbackCmArray.equals("[]")) {
                                        for (int i = 0; i < FeedbackCmArray.length(); i++) {
                                            JSONObject commentObj = FeedbackCmArray.getJSONObject(i);
                                            String id = commentObj.getString("id");
                                            String comment_count = commentObj.getString("comment_count");
                                            hashComm.put(id + "  " + "Feedback", comment_count);
                                        }

                                    }

                                    // Writes the counts and reloads the list from the database
                                    // through UpdateCommentCountInDb.
                                    UpdateCommentCountInDb(hashComm);
                                } else if (message.equalsIgnoreCase(commonFunctions.getString(R.string.signature_expired))) {
                                    LoginExpired(message);
                                } else {
                                    commonFunctions.showAlertDialogOK(commonFunctions.getString(R.string.details_updating_error));

                                }
                            }
                        }
                    } catch (IOException e) {
                        commonFunctions.showAlertDialogOK(commonFunctions.getString(R.string.details_updating_error));

                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        commonFunctions.showAlertDialogOK(commonFunctions.getString(R.string.details_updating_error));

                    }

                } else {
                    commonFunctions.showAlertDialogOK(commonFunctions.getString(R.string.details_updating_error));

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // If dismissing the dialog throws, the same alert is still shown from the catch.
                try {
                    progressDialog.dismiss();
                    commonFunctions.showAlertDialogOK(commonFunctions.getString(R.string.details_updating_error));
                } catch (Exception e) {
                    commonFunctions.showAlertDialogOK(commonFunctions.getString(R.string.details_updating_error));
                }

            }
        });
    }

    /**
     * Writes counts only when the map has entries. The view is reloaded from the database in every
     * case.
     */
    private void UpdateCommentCountInDb(HashMap<String, String> hashComm) {
        if (hashComm != null) {
            if (!hashComm.isEmpty()) {
                commonFunctions.UpdateCommentsCountIntoDB(hashComm);
            }
        }
        UpdateViewCollege();

    }

    /**
     * Joins the ids of every item in the page, whatever its type, into a comma list: ids 3 and 7
     * give "3,7". An empty page sends no request.
     */
    private void GetCharList(ArrayList<NotificationPOJO> notificationPOJOList) {
        String question_ids = "";
        for (int i = 0; i < notificationPOJOList.size(); i++) {
            question_ids = question_ids.concat(notificationPOJOList.get(i).getId());
            if (i < notificationPOJOList.size() - 1) {
                question_ids = question_ids.concat(",");
            }
        }

        if (!question_ids.isEmpty()) {

            try {
                MultipartBody.Part question_id = MultipartBody.Part.createFormData("questionnaire_id", question_ids);


                ApiInterface apiInterface = ApiClient.getClient1(getActivity(), getActivity().getResources().getString(R.string.api_base_url_python)).create(ApiInterface.class);
                Call<ResponseBody> call = apiInterface.getQuestionnaireStats(Common_SharedPreferences.getToken(), question_id);

                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // A null body, as for non-2xx replies, ends the callback quietly.
                        if (response.body() == null) {
                            return;
                        }
                        try {

                            JSONObject jsonMainObj = new JSONObject(response.body().string());

                            // These calls need the fragment attached. If getActivity() is null,
                            // the NullPointerException is caught by the catch below and only
                            // printed.
                            String statusCode = jsonMainObj.getString(getActivity().getResources().getString(R.string.status));
                            String statusMessage = jsonMainObj.getString(getActivity().getResources().getString(R.string.message));
                            if (statusCode.equalsIgnoreCase("401")) {
                                commonFunctions.LoginExpired(jsonMainObj.getString(getActivity().getResources().getString(R.string.message)));
                            } else {
                                ArrayList<QuestionnaireAnalytics> questionnaireAnalytics = new ArrayList<>();
                                questionnaireAnalytics.clear();
                                if (statusCode.equalsIgnoreCase("200")) {
                                    // Each analytics entry must carry every key read below; one
                                    // missing key throws, and the catch drops the whole list
                                    // without updating the table.
                                    JSONArray JPostsArray = jsonMainObj.getJSONArray("questionnaire_analytics");
                                    for (int i = 0; i < JPostsArray.length(); i++) {

                                        JSONObject jsonObject = JPostsArray.getJSONObject(i);

                                        QuestionnaireAnalytics question = new QuestionnaireAnalytics();

                                        question.setPercentageGood1(jsonObject.getString("percentage_good"));
                                        question.setPercentile1(jsonObject.getString("percentage_unanswered"));
                                        question.setRank1(jsonObject.getString("rank"));

                                        question.setPercentageAverage1(jsonObject.getString("percentage_average"));

                                        question.setPercentageScored1(jsonObject.getString("percentage_scored"));
                                        question.setPercentageUnanswered1(jsonObject.getString("percentage_unanswered"));
                                        question.setPercentageBelowAverage1(jsonObject.getString("percentage_below_average"));
                                        question.setPercentageVeryGood1(jsonObject.getString("percentage_very_good"));
                                        question.setId1(jsonObject.getString("questionnaire_id"));
                                        question.setUnderstandingLevel1(jsonObject.getString("understanding_level"));
                                        question.setRightAnsweredCount(jsonObject.getInt("right_answered_count"));
                                        questionnaireAnalytics.add(question);
                                    }
                                    // The statistics are written to the table only. The shown list
                                    // picks them up on the next UpdateViewCollege, for example
                                    // from onResume or the next fetch.
                                    commonFunctions.UpdateTable(questionnaireAnalytics);

                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Transport failures of the statistics request are ignored.
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Also closes the dialog that GetCommentsCount shows. It passes the list by reference, so for
     * a non-empty result the adapter shares notificationPOJOList.
     */
    private void setCollegeTab(final ArrayList<NotificationPOJO> result) {
        progressDialog.dismiss();
        adapter.setNotificationPOJOList(result);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.viewFilter) {
            // The bottom sheet lists the names from ConfigValues.getFilters(). Any choice first
            // resets the search state and the adapter's text filter, then applies the type filter
            // whose display name matches.
            CharSequence[] filterItems = ConfigValues.getFilters();
            new BottomSheet.Builder(context).setItems(filterItems, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mSearchView.setQuery("", false);
                    mSearchView.setVisibility(View.GONE);
                    laySearch.setVisibility(View.GONE);
                    layoutSearch.setVisibility(View.VISIBLE);
                    if (adapter != null) {
                        adapter.clearFilter();
                    }
                    // Choices are matched by display text, ignoring case, so the names returned by
                    // getFilters() must equal the NAME_FILTER_ constants. A name that matches none
                    // of them only resets the search.
                    if (filterItems[which].toString().equalsIgnoreCase(ConfigValues.NAME_FILTER_ALL)) {
                        filterByStatus(FuncUtils.FILTER_ALL);
                        tvFilterStatus.setText(ConfigValues.NAME_FILTER_ALL);
                        setAmplitudeFilter("All");
                    } else if (filterItems[which].toString().equalsIgnoreCase(ConfigValues.NAME_FILTER_NOTIFICATION)) {
                        filterByStatus(FuncUtils.FILTER_NOTIFICATION);
                        tvFilterStatus.setText(ConfigValues.NAME_FILTER_NOTIFICATION);
                        setAmplitudeFilter("Notification");
                    } else if (filterItems[which].toString().equalsIgnoreCase(ConfigValues.NAME_FILTER_FEEDBACK)) {
                        filterByStatus(FuncUtils.FILTER_FEEDBACK);
                        tvFilterStatus.setText(ConfigValues.NAME_FILTER_FEEDBACK);
                        setAmplitudeFilter("Feedback");
                    } else if (filterItems[which].toString().equalsIgnoreCase(ConfigValues.NAME_FILTER_DOCUMENTS)) {
                        // The "Documents" choice selects material items.
                        filterByStatus(FuncUtils.FILTER_MATERIAL);
                        tvFilterStatus.setText(ConfigValues.NAME_FILTER_DOCUMENTS);
                        setAmplitudeFilter("Documents");
                    } else if (filterItems[which].toString().equalsIgnoreCase(ConfigValues.NAME_FILTER_TEST)) {
                        filterByStatus(FuncUtils.FILTER_TEST);
                        tvFilterStatus.setText(ConfigValues.NAME_FILTER_TEST);
                        setAmplitudeFilter("Test");
                    } else if (filterItems[which].toString().equalsIgnoreCase(ConfigValues.NAME_FILTER_VIDEO_CONFERENCE)) {
                        filterByStatus(FuncUtils.FILTER_VIDEO);
                        tvFilterStatus.setText(ConfigValues.NAME_FILTER_VIDEO_CONFERENCE);
                        setAmplitudeFilter("Video Conference");
                    } else if (filterItems[which].toString().equalsIgnoreCase(ConfigValues.NAME_FILTER_SUBJECTIVE)) {
                        filterByStatus(FuncUtils.FILTER_SUBJECTIVE);
                        tvFilterStatus.setText(ConfigValues.NAME_FILTER_SUBJECTIVE);
                        setAmplitudeFilter("Subjective");
                    } else if (filterItems[which].toString().equalsIgnoreCase(ConfigValues.NAME_FILTER_CODING)) {
                        filterByStatus(FuncUtils.FILTER_CODING);
                        tvFilterStatus.setText(ConfigValues.NAME_FILTER_CODING);
                        setAmplitudeFilter("Coding");
                    } else if (filterItems[which].toString().equalsIgnoreCase(ConfigValues.NAME_FILTER_ASSESSMENTS)) {
                        filterByStatus(FuncUtils.FILTER_ASSESSMENT);
                        tvFilterStatus.setText(ConfigValues.NAME_FILTER_ASSESSMENTS);
                        setAmplitudeFilter("Assessments");
                    } else if (filterItems[which].toString().equalsIgnoreCase(ConfigValues.NAME_FILTER_SURVEY)) {
                        filterByStatus(FuncUtils.FILTER_SURVEY);
                        tvFilterStatus.setText(ConfigValues.NAME_FILTER_SURVEY);
                        setAmplitudeFilter("Survey");
                    }
                }
            }).setItemTextColor(getResources().getColor(R.color.black)).show();
        } else if (id == R.id.layoutSearch) {
            AmplitudeUtils.setSearchOpenEvent("classroom");
            laySearch.setVisibility(View.GONE);
            layoutSearch.setVisibility(View.GONE);
            mSearchView.setVisibility(View.VISIBLE);
            mSearchView.onActionViewExpanded();
            mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String s) {
                    return false;
                }
                @Override
                public boolean onQueryTextChange(String newText) {
                    try {
                        if (!FuncUtils.isEmpty(newText)) {
                            adapter.getFilter().filter(newText);
                        } else {
                            adapter.clearFilter();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return true;
                }
            });
        } else if (id == R.id.ivClearSearch) {
            laySearch.setVisibility(View.GONE);
            layoutSearch.setVisibility(View.VISIBLE);
            if(adapter != null){
                adapter.clearFilter();
            }
        }
    }

    @Override
    public void dataListners(String s, String title, int itemId, String notificationType, int mAdapterPosoition) {
        ((HomeActivity) getActivity()).bottomSheetOpen(title, s, adapter, itemId, notificationType, mAdapterPosoition);
        thisFragment.mAdapterPosoition = mAdapterPosoition;
    }

    /**
     * Works from the field dashboardAnnounce rather than from its argument. Only the notification,
     * test and material codes select items. Any other nonzero code gives an empty subset, and the
     * adapter then shows its empty view.
     */
    public void filterByDashboard(int type){
        try{
            if(dashboardAnnounce != 0){
                ArrayList<NotificationPOJO> tempNp = new ArrayList<>();
                for(NotificationPOJO np : notificationPOJOList){
                    if(dashboardAnnounce == FuncUtils.FILTER_NOTIFICATION){
                        if(np.getItemType() == NotificationPOJO.ITEM_NOTIFICATION){
                            tempNp.add(np);
                        }
                    }else if(dashboardAnnounce == FuncUtils.FILTER_TEST){
                        if(np.getItemType() == NotificationPOJO.ITEM_TEST){
                            tempNp.add(np);
                        }
                    }else if(dashboardAnnounce == FuncUtils.FILTER_MATERIAL){
                        if(np.getItemType() == NotificationPOJO.ITEM_MATERIAL){
                            tempNp.add(np);
                        }
                    }
                }
                if (tempNp.size() == 0) {
                    adapter.createEmptyView();
                } else {
                    adapter.setNotificationPOJOList(tempNp);
                    adapter.notifyDataSetChanged();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Stores the code in FILTER_STATUS so each UpdateViewCollege reapplies it, then keeps the
     * items whose type matches. If the subset is empty, including for an unknown code, the
     * adapter's list is left as it was and createEmptyView is called instead.
     */
    public void filterByStatus(int type) {
        try {
            // 0-> Show all
            // 1-> Show notifications
            // 2-> Show feedbacks
            // 3-> Show materials
            // 4-> Show test
            // 5-> Show video conf
            // 6-> Subjective
            // 7-> Coding
            // 8-> Assessments
            // 9-> Survey
            FILTER_STATUS = type;

            ArrayList<NotificationPOJO> tempNp = new ArrayList<>();
            for (NotificationPOJO np : notificationPOJOList) {
                if (type == FuncUtils.FILTER_ALL) {
                    tempNp.add(np);
                } else if (type == FuncUtils.FILTER_NOTIFICATION) {
                    if (np.getItemType() == NotificationPOJO.ITEM_NOTIFICATION) {
                        tempNp.add(np);
                    }
                } else if (type == FuncUtils.FILTER_FEEDBACK) {
                    if (np.getItemType() == NotificationPOJO.ITEM_FEEDBACK) {
                        tempNp.add(np);
                    }
                } else if (type == FuncUtils.FILTER_MATERIAL) {
                    if (np.getItemType() == NotificationPOJO.ITEM_MATERIAL) {
                        tempNp.add(np);
                    }
                } else if (type == FuncUtils.FILTER_TEST) {
                    if (np.getItemType() == NotificationPOJO.ITEM_TEST) {
                        tempNp.add(np);
                    }
                } else if (type == FuncUtils.FILTER_VIDEO) {
                    if (np.getItemType() == NotificationPOJO.ITEM_VIDEO) {
                        tempNp.add(np);
                    }
                } else if (type == FuncUtils.FILTER_SUBJECTIVE) {
                    if (np.getItemType() == NotificationPOJO.ITEM_SUBJECTIVE) {
                        tempNp.add(np);
                    }
                    Log.d("PLOKIJ", "filterByStatus: 6 " + tempNp.size());
                } else if (type == FuncUtils.FILTER_CODING) {
                    if (np.getItemType() == NotificationPOJO.ITEM_CODING) {
                        tempNp.add(np);
                    }
                    Log.d("PLOKIJ", "filterByStatus: 7 " + tempNp.size());
                } else if (type == FuncUtils.FILTER_ASSESSMENT) {
                    if (np.getItemType() == NotificationPOJO.ITEM_ASSESSMENTS) {
                        tempNp.add(np);
                    }
                    Log.d("PLOKIJ", "filterByStatus: 8 " + tempNp.size());
                } else if (type == FuncUtils.FILTER_SURVEY) {
                    if (np.getItemType() == NotificationPOJO.ITEM_SURVEY) {
                        tempNp.add(np);
                    }
                    Log.d("PLOKIJ", "filterByStatus: 9 " + tempNp.size());
                }
            }
            if (tempNp.size() == 0) {
                adapter.createEmptyView();
            } else {
                adapter.setNotificationPOJOList(tempNp);
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the chosen filter both as a Common_Functions event, tagged with where the tab was
     * opened from, and through AmplitudeUtils with the source "classroom".
     */
    private void setAmplitudeFilter(String filter) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("EventFrom", Common_SharedPreferences.readClassRoomTabClickFrom());
            jsonObject.put("EventName", "Classroom Tab Filters");
            jsonObject.put("Filter", filter);
            commonFunctions.setAmplitudeEvent(jsonObject);
            AmplitudeUtils.setClassroomFilterSelectEvent(filter, "classroom");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void LoginExpired(String msg) {
        commonFunctions.LoginExpired(msg);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the list from the database one second after every resume, on the main thread, so
        // stored changes such as new statistics or comment counts appear without a network
        // request.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                UpdateViewCollege();
            }
        }, 1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only progressDialog is closed here; progressDialog1 closes through its own three-second
        // timer.
        if(progressDialog.isShowing()){
            if(progressDialog != null)
                progressDialog.dismiss();
        }
    }
}
