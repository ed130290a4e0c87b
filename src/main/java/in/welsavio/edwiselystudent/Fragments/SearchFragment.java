/*
 * Runs a search screen over learning content that is kept in a local database and refreshed from a
 * server. When the view is created, the fragment requests the full search list if the stored fetch
 * timestamp is ten or more days old, parses the "search_data" array and saves it through
 * DatabaseHelper. Every edit of the search box then queries that database and rebuilds the result
 * list. A tap on a result comes back through the adapter's OnClick callback, which logs an
 * analytics event and, by action code, opens a flash-card deck (after a second request), a video
 * or document list, a test or a topic screen. Server errors and session expiry go through the
 * Common_Functions alerts, which exist only after onCreateView has run.
 */
package in.welsavio.edwiselystudent.Fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;

import in.welsavio.edwiselystudent.Activities.FlashCardsActvity;
import in.welsavio.edwiselystudent.Activities.HomeActivity;
import in.welsavio.edwiselystudent.Activities.ShowSearchItemsActivity;
import in.welsavio.edwiselystudent.Activities.TakeTestActvtyWeb;
import in.welsavio.edwiselystudent.Activities.TopicScreenActivity;
import in.welsavio.edwiselystudent.Adapters.SearchedItemAdapter;
import in.welsavio.edwiselystudent.BaseActivity;
import in.welsavio.edwiselystudent.Database.DatabaseHelper;
import in.welsavio.edwiselystudent.Network.ApiClient;
import in.welsavio.edwiselystudent.Network.ApiInterface;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Utils.AmplitudeUtils;
import in.welsavio.edwiselystudent.Utils.Common_Functions;
import in.welsavio.edwiselystudent.Utils.Common_SharedPreferences;
import in.welsavio.edwiselystudent.Utils.MyProgressDialog;
import in.welsavio.edwiselystudent.ViewModel.MainViewModel;
import in.welsavio.edwiselystudent.dummy.demo.DataItem;
import in.welsavio.edwiselystudent.pojos.SearchDatum;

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

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as its own result-click listener: every adapter built in getSearchedDisplayed is handed
 * this fragment, so taps on any result list end up in OnClick.
 */
public class SearchFragment extends Fragment implements View.OnScrollChangeListener,
        SearchedItemAdapter.OnClickSearchItem{
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private RecyclerView recyclerSearchDisplay;
    private ImageView imgBack, imageClear,imgClear;
    private EditText editSearch,topicSearch;
    private TextView tvSearchLabel, data,mText,tvCount;
    private MainViewModel mainViewModel;
    ArrayList<SearchDatum> searchDatumArrayList = new ArrayList<>();
    private String mParam1;
    private String mParam2;
    private MyProgressDialog progressDialog;
    private SearchedItemAdapter searchAdapter;
    private BaseActivity baseActivity;
    private Common_Functions com;
    private RecyclerView.LayoutManager layoutManager;
    private SwipeRefreshLayout swipeRefreshLayout;
    private DatabaseHelper dh;
    /**
     * Holds every item parsed from the server during the current view's lifetime.
     * initializationViews creates it anew, and after each successful parse the whole list, not
     * just the new batch, goes to the database.
     */
    private ArrayList<SearchDatum> sd;
    /**
     * Deck id from the latest OpenDecksActivity call. OpenDecks reads it when building the
     * flash-card intent, because the deck response itself does not carry the id.
     */
    private String DECkID="";
    /**
     * Puts both strings in the argument Bundle rather than in fields, so the framework can hand
     * them back in onCreate when it recreates the fragment.
     */
    public static SearchFragment newInstance(String param1, String param2) {
        SearchFragment fragment = new SearchFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework needs a public no-argument constructor to rebuild the fragment after process
     * death or a configuration change.
     */
    public SearchFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was made with the bare constructor instead of
        // newInstance; the two fields then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_search, container, false);
        // Preferences are initialised before initializationViews and before the timestamp read
        // below, which relies on them.
        Common_SharedPreferences.init(getContext());
        // Must run before the watcher and the fetch: it creates sd, which getSearchedData appends
        // to, and recyclerSearchDisplay and tvCount, which the search path uses.
        initializationViews(rootView);
        // The dialog cannot be cancelled by the user, so it stays up until one of the response
        // branches dismisses it.
        progressDialog = new MyProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        // The host must be a BaseActivity, or this cast throws a ClassCastException. The network
        // callbacks and Common_Functions all go through this reference.
        baseActivity = (BaseActivity) getActivity();
        com = new Common_Functions(baseActivity);
            imgBack = rootView.findViewById(R.id.imgBack);
            tvSearchLabel = rootView.findViewById(R.id.tvSearchLabel);
            mText = rootView.findViewById(R.id.laytext);
            editSearch = rootView.findViewById(R.id.editSearch);
            imgClear = rootView.findViewById(R.id.imgClear);
        // Created before the watcher is attached, because the first keystroke already queries it.
        dh = new DatabaseHelper(getContext());
        hideSoftKeyboard(rootView);
        // The back arrow and the label run the same action: they log the same event and return to
        // HomeActivity.
        imgBack.setOnClickListener(view -> {
            AmplitudeUtils.setSearchBackClickEvent("dashboard");
            Intent ex = new Intent(getContext(), HomeActivity.class);
            // With CLEAR_TOP, an existing HomeActivity in the task is brought forward and the
            // activities above it are finished, rather than a second copy being stacked.
            ex.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |	Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(ex);
        });
        tvSearchLabel.setOnClickListener(view -> {
            AmplitudeUtils.setSearchBackClickEvent("dashboard");
            Intent ex = new Intent(getContext(), HomeActivity.class);
            ex.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |	Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(ex);
        });
        // setText("") fires the watcher first, which runs getSearchedDisplayed with empty text and
        // assigns a fresh adapter. Only after that is the adapter detached, so searchAdapter is
        // non-null when notifyDataSetChanged runs.
        imgClear.setOnClickListener(view -> {
            editSearch.setText("");
            recyclerSearchDisplay.setAdapter(null);
            searchAdapter.notifyDataSetChanged();
            AmplitudeUtils.setSearchClearEvent("dashboard");
        });
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every character change. Typing "abc" queries the database for "a", "ab"
                // and "abc" in turn, and replaces the adapter each time.
                if (editSearch.getText().toString() != null) {
                    getSearchedDisplayed(editSearch.getText().toString());
                }
            }
            @Override
            public void afterTextChanged(Editable s) {}
        });
        Common_SharedPreferences.init(getActivity());
        try {
            // Worked case: if the last successful fetch was nine days ago, the difference is
            // 777,600,000 ms, which is below the threshold, so no request is made and the database
            // contents are used as they are.
            long ts = Common_SharedPreferences.readlong("lastSearchTs",0L);
            // The default of 0 makes the first visit always fetch. lastSearchTs is written only on
            // the success path, so a failed fetch is retried the next time this view is created.
            if(System.currentTimeMillis()-ts>=864000000L){// 10 days
                getSearchDataFromServer();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Both preference writes happen on every view creation, whether or not a fetch was
        // started.
        Common_SharedPreferences.writeFirstSearchScreen(true);
        Common_SharedPreferences.writeLearningContentClickFrom("Search");
        return rootView;
    }

    /**
     * Shows the blocking dialog, then requests the search list. Every branch of both callbacks is
     * meant to end with the dialog dismissed and either the data stored or an alert shown.
     */
    private void getSearchDataFromServer() {
        progressDialog.show();
        // Uses the second API client with the Python base URL from resources; OpenDecksActivity
        // uses the same client.
        ApiInterface ai = ApiClient.
                        getClient1(baseActivity, baseActivity.getString(R.string.api_base_url_python))
                        .create(ApiInterface.class);
        Log.d("TOPICMODULE111111", "onResponse: nwe ! = null");
        // The list is scoped by the token and by the department, semester and section ids stored
        // in preferences.
        ai.getSearchDataTab(
                Common_SharedPreferences.getToken(),
                Common_SharedPreferences.readCollegeUnivDegreeDeptId(),
                Common_SharedPreferences.readSemesterId(),
                Common_SharedPreferences.readSectionId()).
                enqueue(new Callback<ResponseBody>() {

                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody>
                            response) {
                        try {
                            // A response with a body, or a 400 or 500 code (whose body is null in
                            // Retrofit), is handled below. Anything else, such as a 404, falls to
                            // the generic error at the end.
                            if (response.body() != null || response.code() == 400 || response.code() == 500) {
                                Log.d("GETHTOCKLCMGKSPDSD", " nwe getAddBookmark: topic_id = 1 ");
                                if (response.code() == 500) {
                                    progressDialog.dismiss();
                                    Log.d("TOPICMODULE111111", "onResponse: nwe ! = null 2");
                                    ErrorLoadingData(baseActivity.getResources().getString(R.string.failure));
                                } else {
                                    Log.d("GETHTOCKLCMGKSPDSD", " nwe getAddBookmark: topic_id = 2 ");
                                    if (response.code() == 400) {
                                        progressDialog.dismiss();
                                        try {
                                            // For 400 the JSON sits in errorBody. A missing
                                            // "success" key or an unreadable stream is caught just
                                            // below and shown as an error.
                                            JSONObject jObjError = new JSONObject(response.errorBody().string());
                                            // getString turns a JSON boolean false into "false",
                                            // so both the boolean and the string form reach
                                            // SessionExpired.
                                            String authKey = jObjError.getString("success"); // unauthorized
                                            if (authKey.equals("false"))
                                                SessionExpired(baseActivity.getResources().getString(R.string.signature_expired));
                                        } catch (JSONException e) {
                                            Log.d("TOPICMODULE111111", "onResponse: nwe ! = null 3");
                                            e.printStackTrace();
                                            ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                                        } catch (IOException e) {
                                            Log.d("TOPICMODULE111111", "onResponse: nwe ! = null 4");
                                            e.printStackTrace();
                                            ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                                        }
                                    } else {
                                        Log.d("GETHTOCKLCMGKSPDSD", " nwe getAddBookmark: topic_id = 3 ");
                                        // The body stream can be read only once, so it is turned
                                        // into a JSONObject here and reused for each check below.
                                        JSONObject jsonResult = new JSONObject(response.body().string());
                                        Log.d("GETHTOCKLCMGKSPDSD", " nwe getAddDeelteBookmark: response " + jsonResult.toString());
                                        if (response.code() == 200) {
                                            // The key name comes from a string resource. getString
                                            // turns a numeric status into text, so 401 and "401"
                                            // compare the same.
                                            String status = jsonResult.getString(baseActivity.getString(R.string.status));
                                            if (status.equalsIgnoreCase("401") || status.equalsIgnoreCase("401")) {
                                                progressDialog.dismiss();
                                                SessionExpired(jsonResult.getString(baseActivity.getString(R.string.message)));
                                                Log.d("TOPICMODULE111111", "onResponse: nwe ! = null 5 ");
                                            } else if (status.equalsIgnoreCase(String.valueOf(500))) {
                                                progressDialog.dismiss();
                                                ErrorLoadingData(jsonResult.getString(baseActivity.getString(R.string.message)));
                                                Log.d("TOPICMODULE111111", "onResponse: nwe ! = null 6");
                                            } else {
                                                // The timestamp is stored before getSearchedData
                                                // parses the body. If search_data cannot be parsed,
                                                // getSearchedData clears it so the next visit
                                                // fetches again.
                                                Common_SharedPreferences.writeLong("lastSearchTs", System.currentTimeMillis());
                                                // Passes the body as text; getSearchedData parses it
                                                // again from scratch.
                                                getSearchedData(jsonResult.toString());
                                                Log.d("TOPICMODULE111111", "nwe ADDBOOKMARK onResponse: ! = null" + jsonResult.toString());
                                            }
                                        }
                                    }
                                }

                            } else {
                                progressDialog.dismiss();
                                Log.d("TOPICMODULE111111", "onResponse: nwe ! = null 1 ");
                                ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                            }
                        } catch (IOException e) {
                            Log.d("TOPICMODULE111111", "onResponse: nwe ! = null 7");
                            progressDialog.dismiss();
                            ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                        } catch (JSONException e) {
                            Log.d("TOPICMODULE111111", "onResponse: nwe ! = null 8 ");
                            progressDialog.dismiss();
                            ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                        Log.d("TOPICMODULE111111", "onResponse: nwe ! = null 9");
                        progressDialog.dismiss();
                        ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));

                    }

                });

    }
    /**
     * ViewModelProviders.of(this) ties the view model to this fragment's lifetime, not the
     * activity's.
     */
    private void initializationViews(View rootView) {
        mainViewModel = ViewModelProviders.of(this).get(MainViewModel.class);
        recyclerSearchDisplay = rootView.findViewById(R.id.recyclerviewSearch);
        // Points at the same view id as editSearch, so both fields refer to the one input box.
        topicSearch = rootView.findViewById(R.id.editSearch);
        tvCount = (TextView) rootView.findViewById(R.id.tv_Count);
        tvCount.setVisibility(View.GONE);
        // Reset on each view creation, so items from an earlier view are not passed to the
        // database again.
        sd = new ArrayList<SearchDatum>();
    }
    /**
     * Turns each element of "search_data" into a SearchDatum, then stores the list. For example,
     * {"search_data":[{...},{...}]} adds two items to sd, and addListItem receives the whole of
     * sd.
     */
    public void getSearchedData(String jsonResult) {
        Log.d("TOPICMODULE111111", "nwe getSearchedData onResponse: ! = null");
        List<SearchDatum> data = new ArrayList<SearchDatum>();
        try {
            JSONObject jsonObject = new JSONObject(jsonResult);
            JSONArray jArray = jsonObject.getJSONArray("search_data");
            // If any element fails to parse, the loop stops and none of this batch is added to sd
            // or stored, because data is only merged after the loop ends.
            for (int i=0; i < jArray.length(); i++) {
                Log.d("TOPICMODULE111111", "nwe getSearchedData onResponse: ! = null" + i);
                JSONObject object = jArray.getJSONObject(i);
                    Gson gson = new Gson();
                    SearchDatum sdd = gson.fromJson(object.toString(), SearchDatum.class);
                data.add(sdd);
            }
            Log.d("TOPICMODULE111111", "nwe getSearchedData onResponse: ! = size" + data.size());
            progressDialog.dismiss();
            // sd keeps growing within one view's lifetime, so a second successful fetch in the
            // same view hands addListItem the old items again along with the new ones.
            sd.addAll(data);
            dh.addListItem(sd);
        } catch (JSONException err) {
            err.printStackTrace();
            Common_SharedPreferences.writeLong("lastSearchTs", 0L);
            progressDialog.dismiss();
            Log.d("TOPICMODULE111111", "nwe getSearchedData onResponse: ! = erroe "+err.getMessage());
        }
    }
    /**
     * Hides the keyboard through the focused view's window token, and does nothing when the
     * activity is null or nothing has focus.
     */
    public static void hideSoftKeyboard(Activity activity) {
        if(activity != null){
            InputMethodManager imm = (InputMethodManager)activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            if(activity.getCurrentFocus() != null && imm != null) {
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
                imm.hideSoftInputFromInputMethod(activity.getCurrentFocus().getWindowToken(), 0);
            }
        }
    }
    /**
     * Uses the given view's window token; onCreateView calls it with the freshly inflated root
     * view.
     */
    public static void hideSoftKeyboard(View view) {
        if(view != null){
            InputMethodManager imm = (InputMethodManager)view.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if(imm != null)
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
    /**
     * Runs the LIKE query for the text, updates the count label and installs a new adapter and
     * layout manager. Nothing is reused between calls.
     */
    private void getSearchedDisplayed(String text) {
        searchDatumArrayList.clear();
        List<SearchDatum> slist=new ArrayList<>();
        // Empty text skips the query, so slist stays empty and a cleared box shows "No Results
        // Found" with an empty list.
        if (!TextUtils.isEmpty(text))
        slist = dh.getSearchedLike(text);
          for (int k=0; k < slist.size(); k++) {
                Log.d("List", "getSearchedDisplayed: title =  " + slist.get(k).getName());
            }
        // For example, a query that returns 3 rows sets the label to "We Found 3 results".
        int listSize = slist.size();
        if(listSize==0){
            mText.setText("No Results Found");
        }else{
            mText.setText("We Found "+listSize+" results");
        }
            // The adapter gets the fragment as its click target, so a tap calls OnClick with an
            // action code and the tapped item.
            searchAdapter = new SearchedItemAdapter(slist, this);
            layoutManager = new LinearLayoutManager(getContext());
            recyclerSearchDisplay.setLayoutManager(layoutManager);
            recyclerSearchDisplay.setHasFixedSize(true);
            recyclerSearchDisplay.setAdapter(searchAdapter);
           dh.close();
    }
    /**
     * The sd parameter hides the field of the same name, so inside this method sd always means the
     * tapped item.
     */
    @Override
    public void OnClick(int action, SearchDatum sd, String type) {
        String name="";
        // The analytics name is the numeric id when it is non-zero and the item name otherwise.
        // For example, id 42 is logged as "42".
        if(sd.getId()!=0){
            name = sd.getId()+"";
        }else{
            name = sd.getName();
        }
        // The query is trimmed before logging, so "  abc " is logged as "abc".
        AmplitudeUtils.setSearchedItemClickEvent("dashboard",editSearch.getText().toString().trim()
                ,name,type);
        // action picks what opens: 1 deck, 2 video, 3 document, 4 test, 5 topic screen. Options 1
        // to 4 do nothing unless the item's matching has-flag is 1. Option 5 always opens.
        if(action==1){
            Log.d("HBNBFGCV", "OnClick: ONClick SeachDatum "+sd.getHasDeck());
            if(sd.getHasDeck()==1){
                Log.d("HBNBFGCV", "OnClick: ONClick SeachDatum  1 ");
                // A deck cannot open straight away: its card list is fetched first, and OpenDecks
                // starts the activity when the response arrives.
                OpenDecksActivity(sd.getCode());
            }
        }else if(action==2){
            Log.d("HBNBFGCV", "OnClick: ONClick SeachDatum  2 "+sd.getHasVideo());
            // Video and document results both open ShowSearchItemsActivity and differ only in the
            // "type" extra, "video" or "doc".
            Intent vintent = new Intent(getContext(), ShowSearchItemsActivity.class);
            if(sd.getHasVideo()==1){
                Log.d("HBNBFGCV", "OnClick: ONClick SeachDatum  21 ");
                vintent.putExtra("type","video");
                vintent.putExtra("code",sd.getCode());
                startActivity(vintent);
            }
        }else if(action==3){
            Log.d("HBNBFGCV", "OnClick: ONClick SeachDatum  3 "+sd.getHasDocs());
            Intent dintent = new Intent(getContext(), ShowSearchItemsActivity.class);
            if(sd.getHasDocs()==1){
                Log.d("HBNBFGCV", "OnClick: ONClick SeachDatum  31 ");
                dintent.putExtra("type","doc");
                dintent.putExtra("code",sd.getCode());
                startActivity(dintent);
            }
        }
        else if(action==4){
            Log.d("HBNBFGCV", "OnClick: ONClick SeachDatum  4 "+sd.getHasTest());
            Intent testintent = new Intent(getContext(), TakeTestActvtyWeb.class);
            if(sd.getHasTest()==1){
                Log.d("HBNBFGCV", "OnClick: ONClick SeachDatum  41 ");
                testintent.putExtra("id",sd.getId());
                testintent.putExtra("name",sd.getName());
                testintent.putExtra("code",sd.getCode());
                // The "Search" marker tells the test screen where the launch came from.
                testintent.putExtra("testORresult","Search");
                startActivity(testintent);
            }
        }else if(action==5){
            Log.d("HBNBFGCV", "OnClick: ONClick SeachDatum  5 ");
            Intent classIntent = new Intent(getContext(), TopicScreenActivity.class);
            Log.d("HBNBFGCV", "OnClick: ONClick SeachDatum  41 ");
            classIntent.putExtra("title", sd.getName());
            classIntent.putExtra("type", sd.getType());
            classIntent.putExtra("code", sd.getCode());
            // The cast means the extra is stored as an int, so the receiver has to read it with
            // getIntExtra.
            classIntent.putExtra("has_test", (int) sd.getHasTest());
            startActivity(classIntent);
        }
    }
    /**
     * Fetches the card list for one deck and, on a status of "200", hands the response to
     * OpenDecks. Errors show alerts that use the error_updating_profile text.
     */
    private void OpenDecksActivity(String deckId) {
        // A local dialog, separate from the fragment's progressDialog. Both callbacks dismiss it
        // before any branching.
        MyProgressDialog myProgressDialog = new MyProgressDialog(getContext());
        myProgressDialog.show();
        // Stored before the request so OpenDecks can read it when it builds the intent.
        DECkID=deckId;
        Log.d("HBNBFGCV", "getRecommendedData: "+deckId);
        ApiInterface ai = ApiClient.
                getClient1(baseActivity, baseActivity.getString(R.string.api_base_url_python)).create(ApiInterface.class);
        ai.getSearchedDeckContent(Common_SharedPreferences.getToken(),
                deckId).
                enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            myProgressDialog.dismiss();
                            // Follows the same code split as getSearchDataFromServer: 500 is a
                            // failure, 400 is read from errorBody, and any other code with a body
                            // is parsed.
                            if (response.body() != null || response.code() == 400 || response.code() == 500) {
                                {
                                    if (response.code() == 500) {
                                        ErrorLoadingData(baseActivity.getResources().getString(R.string.failure));

                                    } else {
                                        if (response.code() == 400) {
                                            JSONObject jObjError = new JSONObject(response.errorBody().string());
                                            String authKey = jObjError.getString("success");
                                            if (authKey.equals("false"))
                                                SessionExpired(baseActivity.getResources().getString(R.string.signature_expired));
                                        } else {
                                            JSONObject jsonResult = new JSONObject(response.body().string());
                                            String status = jsonResult.getString(baseActivity.getString(R.string.status));
                                            // The message key is read before the status is
                                            // checked, so a body without it throws JSONException
                                            // and shows the error alert even when the status is
                                            // 200.
                                            String message = jsonResult.getString(baseActivity.getString(R.string.message));

                                            if (status.equalsIgnoreCase("401") || status.equalsIgnoreCase("401")) {
                                                SessionExpired(jsonResult.getString(baseActivity.getString(R.string.message)));
                                            } else {
                                                Log.d("HBNBFGCV", "getRecommendedData: "+"response " + jsonResult.toString());
                                                // A non-200 status whose message equals the
                                                // signature_expired resource text is treated as
                                                // expiry. Any other message is shown as is.
                                                if (status.equals("200")) {
                                                    OpenDecks(jsonResult.toString());
                                                    Log.d("HBNBFGCV", "getRecommendedData: "+"response " + jsonResult.toString());
                                                } else if (
                                                        message.equalsIgnoreCase(baseActivity.getString(R.string.signature_expired))) {
                                                    SessionExpired(message);
                                                } else {
                                                    ErrorLoadingData(message);
                                                }
                                            }
                                        }
                                    }
                                }
                            } else {
                                Log.d("VVFFRR", "onResponse: nulll body ");
                                ErrorLoadingData(baseActivity.getResources().getString(R.string.error_updating_profile));
                            }
                        } catch (JSONException e) {
                            Log.d("VVFFRR", "onResponse: exception 1 "+e.getMessage());
                            e.printStackTrace();
                            ErrorLoadingData(baseActivity.getResources().getString(R.string.error_updating_profile));
                        } catch (IOException e) {
                            Log.d("VVFFRR", "onResponse: exception exception 2 "+e.getMessage());
                            e.printStackTrace();
                            ErrorLoadingData(baseActivity.getResources().getString(R.string.error_updating_profile));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // If dismissing the dialog throws, the alert is still shown from the
                        // catch.
                        try {
                            myProgressDialog.dismiss();
                            ErrorLoadingData(baseActivity.getResources().getString(R.string.error_updating_profile));
                        }catch(Exception e){
                            ErrorLoadingData(baseActivity.getResources().getString(R.string.error_updating_profile));
                        }
                    }
                });
    }
    /**
     * Converts the "data" array into a Response of DataItems and opens FlashCardsActvity with it
     * serialised as JSON.
     */
    private void OpenDecks(String jsonObject) {
        Log.d("HBNBFGCV", "OpenDecks: 1 ");
        try {
                    Log.d("HBNBFGCV", "OpenDecks: 2 ");
                    JSONArray jsoncsArray = new JSONObject(jsonObject.toString()).getJSONArray("data");
                    Log.d("HBNBFGCV", "OpenDecks: 4 ");
                    // An empty array opens nothing and shows no message. The request's dialog has
                    // already been dismissed by then.
                    if (jsoncsArray.toString().equalsIgnoreCase("[]") || jsoncsArray.length() == 0) {
                        return;
                    }
                    in.welsavio.edwiselystudent.dummy.demo.Response response = null;
                    if (jsoncsArray.length() >= 1) {
                        Log.d("HBNBFGCV", "OpenDecks: 5 ");
                        response = new in.welsavio.edwiselystudent.dummy.demo.Response();

                        List<DataItem> dataItemList = new ArrayList<>();
                        for (int i = 0; i < jsoncsArray.length(); i++) {
                            DataItem dataItem = new DataItem();
                            // String elements are kept as they are. Object or number elements
                            // become their JSON text, which is then stored as the url.
                            dataItem.setUrl(String.valueOf(jsoncsArray.get(i)));
                            dataItem.setType("cs");
                            dataItemList.add(dataItem);
                        }
                        response.setData(dataItemList);
                    }

                    // Gson writes the Response object out as JSON text, which FlashCardsActvity
                    // receives as the "deckResponse" extra.
                    final String deckResponse = new Gson().toJson(response);

                    Log.d("HBNBFGCV", "OpenDecks: 6 ");
                    // DeckSize equals the card count. The extras hold one value per key, so the
                    // second "deck_id" put replaces the int 0 with the String DECkID. The activity
                    // is started for a result with request code 5432.
                    startActivityForResult(new Intent(getActivity(), FlashCardsActvity.class)
                                    .putExtra("DeckSize", jsoncsArray.length())

                                    .putExtra("deckResponse", deckResponse.toString())
                                    .putExtra("deck_id", 0)
                                    .putExtra("deck_id", DECkID)
                                    .putExtra("hashCode", "")
                                    .putExtra("deck_pos", "0")
                                    .putExtra("type","pqp")
                                    .putExtra("fromClick", "Search")
                            , 5432);
                    Log.d("HBNBFGCV", "OpenDecks: 7 ");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Required by View.OnScrollChangeListener. The body is empty, so scroll callbacks have no
     * effect.
     */
    @Override
    public void onScrollChange(View view, int i, int i1, int i2, int i3) {

    }

    /**
     * Shows the text in an OK alert through com, which onCreateView creates; any call before that
     * would hit a null reference.
     */
    public void ErrorLoadingData(String error_loading_data) {
        com.showAlertDialogOK(error_loading_data);
    }

    /**
     * Hands the server's or the resource's message to Common_Functions.LoginExpired.
     */
    public void SessionExpired(String jsonMsg) {
        com.LoginExpired(jsonMsg);
    }

    public void UpdateError() {

    }

    /**
     * Reads the raw resource seachdecks_data as UTF-8 and returns its full text.
     */
    public String loadJSONFromAsset(String filename) {
        InputStream is = getActivity().getResources().openRawResource(R.raw.seachdecks_data);
        Writer writer = new StringWriter();
        char[] buffer = new char[1024];
        try {
            Reader reader = new BufferedReader(
                    new InputStreamReader(is, "UTF-8"));
            int n;
            // Copies up to 1024 characters per read into the writer until read returns -1 at end
            // of stream.
            while ((n = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, n);
            }
            // If an exception is thrown, the text read so far is returned, which may be empty.
            is.close();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return writer.toString();
    }

}
