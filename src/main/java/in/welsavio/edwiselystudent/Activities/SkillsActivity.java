/*
 * Shows a searchable list of skills fetched from the server and lets the student pick skills or
 * request a custom one with a star rating. onCreate reads the names already chosen from the intent
 * extras. GetSkillsData then fetches the catalogue, and setDataList pairs each name with its id by
 * index, marks earlier picks and binds a SkillsAdapter. The adapter reports each pick through
 * addSkills into Selected_Skills and Selected_SkillsId, which the Submit button hands to
 * ShowDialogFragment. The custom-skill dialog calls SubmitAllSkillApi with type 2; after a
 * successful add, getDetails refetches the student's skills and SkillsAddingSuccessFull stores
 * them and closes the screen.
 */
package in.welsavio.edwiselystudent.Activities;

import android.app.AlertDialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;

import in.welsavio.edwiselystudent.Adapters.SkillsAdapter;
import in.welsavio.edwiselystudent.BaseActivity;
import in.welsavio.edwiselystudent.Fragments.ShowDialogFragment;
import in.welsavio.edwiselystudent.Interfaces.IResult;
import in.welsavio.edwiselystudent.Interfaces.SkillInterface;
import in.welsavio.edwiselystudent.MockProfileData.Filter_Object;
import in.welsavio.edwiselystudent.Network.ApiClient;
import in.welsavio.edwiselystudent.Network.ApiInterface;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Utils.AmplitudeUtils;
import in.welsavio.edwiselystudent.Utils.Common_Functions;
import in.welsavio.edwiselystudent.Utils.Common_SharedPreferences;
import in.welsavio.edwiselystudent.Utils.MyProgressDialog;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements SkillInterface.Skill so the adapter can push each pick back through addSkills;
 * onRootTokenExpired and initView are implemented as empty bodies.
 */
public class SkillsActivity extends BaseActivity implements SkillInterface.Skill {

    private Common_Functions com;
    private RecyclerView recyclerView;
    private Bundle bundle;
    private SearchView searchView;
    /**
     * Skills_names holds fetched names in server order, and mSkillIdsList ends up holding their
     * ids at the same indices. mSelectedSkills holds names the caller had already chosen, used
     * only to pre-mark rows.
     */
    private ArrayList<String> Skills_names = new ArrayList<>(), mSelectedSkills, mSkillIdsList;

    /**
     * Adapter data, rebuilt from scratch on every setDataList call.
     */
    private ArrayList<Filter_Object> mArrFilter;
    private SkillsAdapter mFilter_Adapter;
    private Context context;
    private TextView mTextSubmit, mTextCancel, mTextCustomSkill;
    private Common_SharedPreferences shrpf;
    /**
     * The same activity typed as BaseActivity, used to read string resources and to build the
     * Retrofit client.
     */
    private BaseActivity baseActivity;
    Common_SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_skills);

        context = this;
        baseActivity = this;
        com = new Common_Functions(context);
        // The shared preferences must be initialised before getToken is read by the requests
        // started below.
        Common_SharedPreferences.init(context);
        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        // The default up arrow is hidden and replaced by a custom navigation icon whose click
        // finishes the activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setTitle(R.string.skill);
        mToolbar.setNavigationIcon(R.drawable.ic_move_back_black);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mTextCustomSkill = findViewById(R.id.textCustomSkill);
        mTextSubmit = findViewById(R.id.textSubmit);
        mTextCancel = findViewById(R.id.textCancel);

        // Extras are optional. Both lists fall back to empty so setDataList and the submit check
        // never dereference null.
        bundle = getIntent().getExtras();
        if (bundle != null) {
            mSelectedSkills = bundle.getStringArrayList("Selected_Skills");
            mSkillIdsList = bundle.getStringArrayList("Skill_ids");
        }
        if (mSelectedSkills == null) {
            mSelectedSkills = new ArrayList<>();
        }
        if (mSkillIdsList == null) {
            mSkillIdsList = new ArrayList<>();
        }

        // Without a network only an alert is shown. The list stays empty and mFilter_Adapter stays
        // null, so typing in the search box does nothing.
        if (com.isNetworkAvailable()) {
            GetSkillsData();
        } else {
            com.showAlertDialogOK(getResources().getString(R.string.internetConn));
        }

    }

    /**
     * Fetches the skill catalogue with the stored token. The JSON "status" field is compared as a
     * string. "401" starts the session-expired flow in Common_Functions, and "200" parses the data
     * array. Any other status opens the local expiry dialog only when the message matches the
     * signature_expired text; otherwise nothing is shown.
     */
    private void GetSkillsData() {
        ApiInterface apiService = ApiClient.getClient1(baseActivity, baseActivity.getString(R.string.api_base_url_python)).create(ApiInterface.class);

        Call<ResponseBody> responseBodyCall = apiService.getListSkills(Common_SharedPreferences.getToken());
        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Names are cleared before parsing so a repeated response cannot append
                // duplicates. This happens even when the body turns out to be null.
                Skills_names.clear();
                try {

                    // Retrofit leaves body() null for non-2xx responses, so HTTP errors end here
                    // with no message and an empty list.
                    if (response.body() != null) {
                        JSONObject jObj = null;
                        jObj = new JSONObject(response.body().string());
                        String status = jObj.getString(baseActivity.getString(R.string.status));
                        String message = jObj.getString(baseActivity.getString(R.string.message));
                        if (status.equalsIgnoreCase("401") || status.equalsIgnoreCase("401")) {
                            com.LoginExpired(message);
                        } else {
                            if (status.equalsIgnoreCase("200")) {
                                JSONArray jsonArray = jObj.getJSONArray("data");
                                mSkillIdsList = new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    Skills_names.add(jsonObject.getString("name"));
                                    // Ids are appended in the same order as the names so
                                    // setDataList can pair them by index. The id list is
                                    // rebuilt before the loop, so it holds only fetched ids.
                                    mSkillIdsList.add(jsonObject.getString("id"));
                                }
                                setDataList();
                            } else {
                                if (message.equalsIgnoreCase(baseActivity.getString(R.string.signature_expired)))
                                    LoginExpired(message);
                            }
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Reached on transport failures such as no connection or a timeout, not on HTTP
                // error codes.
                com.showAlertDialogOK(com.getString(R.string.strErrorMessage));
            }
        });

    }

    /**
     * Builds one Filter_Object per fetched name, pre-selecting names that match mSelectedSkills
     * exactly and case-sensitively. Example: catalogue ["Java", "Python"] with selected ["Python"]
     * gives Java false and Python true. mSkillIdsList must have at least as many entries as
     * Skills_names, or get(i) throws IndexOutOfBoundsException.
     */
    private void setDataList() {
        mArrFilter = new ArrayList<>();

        for (int i = 0, size = Skills_names.size(); i < size; i++) {

            Filter_Object mFilterObject = new Filter_Object();

            mFilterObject.mName = Skills_names.get(i);
            mFilterObject.id = mSkillIdsList.get(i);
            // The loop breaks on the first match so a later mismatch cannot reset the flag to
            // false. When mSelectedSkills is empty the loop never runs and mIsSelected is not
            // assigned here.
            for (int j = 0; j < mSelectedSkills.size(); j++) {
                if (Skills_names.get(i).equals(mSelectedSkills.get(j))) {
                    mFilterObject.mIsSelected = true;
                    break;
                } else {
                    mFilterObject.mIsSelected = false;
                }
            }
            mArrFilter.add(mFilterObject);
        }

        // A new adapter is created on every call. It gets this activity both as context and as the
        // SkillInterface.Skill listener.
        recyclerView = findViewById(R.id.listViewFilter);
        mFilter_Adapter = new SkillsAdapter(SkillsActivity.this, mArrFilter, SkillsActivity.this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(mFilter_Adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search, menu);
        // Wires the search action so that every keystroke runs the adapter's Filter over the rows.
        SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) searchItem.getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // Integer.MAX_VALUE lets the expanded search box take the full toolbar width.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submission to the SearchView's default handling, driven
                // by the searchable info set above.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The adapter exists only after the catalogue has loaded, so queries typed earlier
                // are ignored.
                if (mFilter_Adapter != null) {
                    mFilter_Adapter.getFilter().filter(newText);
                }
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_search) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shared click handler for the custom-skill, submit and cancel views, chosen by view id.
     * Cancel has no action.
     */
    public void ClickSelectSkill(View view) {
        switch (view.getId()) {
            case R.id.textCustomSkill:
                // Clears the name and rating left from an earlier dialog so its checks start from
                // empty and zero.
                customSkillName = "";
                RateNo = 0;
                showLangDialog();
                break;

            case R.id.textSubmit:
                // Submit requires at least one pick reported through addSkills and a non-empty id
                // list from the fetch. The picked names and ids are then passed to
                // ShowDialogFragment with 0 as its first argument.
                if (Selected_Skills.isEmpty() || mSkillIdsList.isEmpty()) {
                    Toast.makeText(context, "Please select any skills you acquire", Toast.LENGTH_SHORT).show();
                } else {
                    // Uses the framework android.app fragment manager, matching the
                    // FragmentTransaction type imported above.
                    FragmentManager fragmentTransaction = getFragmentManager();
                    FragmentTransaction ft = fragmentTransaction.beginTransaction();
                    ShowDialogFragment dialogFragment = ShowDialogFragment.newInstance(0, Selected_Skills, Selected_SkillsId);
                    dialogFragment.show(ft, "yourTag");
                }
                break;

            case R.id.textCancel:
                break;
        }
    }

    /**
     * Volley result handler: success shows a toast and leaves through onBackPressed, while an
     * error only shows a toast.
     */
    IResult mResultCallback = new IResult() {
        @Override
        public void notifySuccess(int requestType, String response) {
            Toast.makeText(context, "Skills Added Successfully", Toast.LENGTH_SHORT).show();
            onBackPressed();
        }

        @Override
        public void notifyError(int requestType, VolleyError error) {
            Toast.makeText(context, "Skills Adding Error. Please try again later", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * skill_name is a JSON string sent as a multipart field. Type 1 sends it as "skills" with "[]"
     * as "custom_skill", and type 2 does the reverse. Any other submitType sends nothing and shows
     * nothing. Skills_Level holds {name, level} objects that are used only for analytics after a
     * successful add.
     */
    public void SubmitAllSkillApi(String skill_name, final JSONArray Skills_Level, final int submitType) {
        if (com.isNetworkAvailable()) {
            Common_Functions common_functions = new Common_Functions(context);
            Common_SharedPreferences.init(context);
            final MyProgressDialog progressDialog = new MyProgressDialog(SkillsActivity.this);
            final ApiInterface apiService = ApiClient.getClient1(baseActivity, baseActivity.getString(R.string.api_base_url_python)).create(ApiInterface.class);

            if (submitType == 1) {
                progressDialog.show();
                MultipartBody.Part skills = MultipartBody.Part.createFormData("skills",
                        skill_name);
                MultipartBody.Part custom_skill = MultipartBody.Part.createFormData("custom_skill",
                        "[]");
                Call<ResponseBody> responseBodyCall = apiService.addSkills(Common_SharedPreferences.getToken(), skills, custom_skill);
                responseBodyCall.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            progressDialog.dismiss();
                            // Besides a body, only 500 and 400 are handled here: 500 shows the
                            // failure text, and 400 reads errorBody. Other codes without a body
                            // fall to the generic error below.
                            if (response.body() != null || response.code() == 500 || response.code() == 400) {
                                if (response.code() == 500) {
                                    SkillsAddingErrormsg(getResources().getString(R.string.failure));
                                } else if (response.code() == 400) {
                                    // The server's 400 is treated as an expired signature when
                                    // "success" reads "false". org.json's getString turns a
                                    // boolean false into that string.
                                    JSONObject jsonObject = new JSONObject(response.errorBody().string());
                                    if (jsonObject.getString("success").equals("false")) {
                                        LoginExpired(getResources().getString(R.string.signature_expired));
                                    }
                                } else {
                                    JSONObject jObj = new JSONObject(response.body().string());
                                    String status = jObj.getString(baseActivity.getString(R.string.status));
                                    String message = jObj.getString(baseActivity.getString(R.string.message));
                                    // The JSON status string decides the outcome here, not the
                                    // HTTP code.
                                    if (status.equalsIgnoreCase("401") || status.equalsIgnoreCase("401")) {
                                        common_functions.LoginExpired(message);
                                    } else {
                                        if (status.equalsIgnoreCase("200")) {
                                            // Logs one analytics event per level entry.
                                            // optJSONObject gives null for a non-object entry, and
                                            // the resulting exception is caught per item so the
                                            // remaining entries still log.
                                            final JSONArray data = Skills_Level;
                                            for (int i = 0; i < data.length(); i++) {
                                                try {
                                                    final JSONObject singleSkill = data.optJSONObject(i);
                                                    AmplitudeUtils.setSkillUpdateEvent(singleSkill.optString("name"),
                                                            singleSkill.optString("level"),
                                                            "Added");

                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            // After a successful add, the student's skill list is
                                            // refetched so the stored profile can be updated. Type
                                            // 1 passes the kNewSkillAddedSuccesfully text through
                                            // to the final alert.
                                            getDetails(Common_SharedPreferences.getToken(), getResources().getString(R.string.kNewSkillAddedSuccesfully));
                                            common_functions.setAmplitude(false, "Added_Skills");
                                        } else {
                                            // Any other status shows the generic error unless its
                                            // message matches the signature_expired text.
                                            if (message.equalsIgnoreCase(baseActivity.getString(R.string.signature_expired)))
                                                LoginExpired(message);
                                            else
                                                SkillsAddingError();
                                        }
                                    }
                                }
                            } else {
                                SkillsAddingError();
                            }
                        } catch (IOException e) {
                            // The progress dialog is already dismissed at the top of the try
                            // block, so read and parse errors only need the error alert.
                            e.printStackTrace();
                            SkillsAddingError();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            SkillsAddingError();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Dismissing is wrapped so that SkillsAddingFail still runs if dismiss
                        // throws.
                        try {
                            progressDialog.dismiss();
                            SkillsAddingFail();
                        } catch (Exception e) {
                            SkillsAddingFail();
                        }
                    }
                });
            } else if (submitType == 2) {
                progressDialog.show();
                MultipartBody.Part skills = MultipartBody.Part.createFormData("skills",
                        "[]");
                MultipartBody.Part custom_skill = MultipartBody.Part.createFormData("custom_skill",
                        skill_name);
                Call<ResponseBody> responseBodyCall = apiService.addSkills(Common_SharedPreferences.getToken(), skills, custom_skill);
                responseBodyCall.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            progressDialog.dismiss();
                            if (response.body() != null || response.code() == 500 || response.code() == 400) {
                                if (response.code() == 500) {
                                    SkillsAddingErrormsg(getResources().getString(R.string.failure));
                                } else if (response.code() == 400) {
                                    JSONObject jsonObject = new JSONObject(response.errorBody().string());
                                    if (jsonObject.getString("success").equals("false")) {
                                        LoginExpired(getResources().getString(R.string.signature_expired));
                                    }
                                } else {
                                    JSONObject jObj = new JSONObject(response.body().string());
                                    String status = jObj.getString(baseActivity.getString(R.string.status));
                                    String message = jObj.getString(baseActivity.getString(R.string.message));
                                    if (status.equalsIgnoreCase("401") || status.equalsIgnoreCase("401")) {
                                        common_functions.LoginExpired(message);
                                    } else {
                                        if (status.equalsIgnoreCase("200")) {
                                            final JSONArray data = Skills_Level;
                                            for (int i = 0; i < data.length(); i++) {
                                                try {
                                                    final JSONObject singleSkill = data.optJSONObject(i);
                                                    AmplitudeUtils.setSkillUpdateEvent(singleSkill.optString("name"),
                                                            singleSkill.optString("level"),
                                                            "Added");

                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            // Type 2 is a request for a new custom skill, so the
                                            // final alert says the request will be considered
                                            // rather than that it was added.
                                            getDetails(Common_SharedPreferences.getToken(), "Thanks for your request. Will consider your request soon.");
                                            common_functions.setAmplitude(false, "Added_Skills");

                                        } else {
                                            // Unlike type 1, any non-200 status here shows the
                                            // generic error without checking for the signature
                                            // message.
                                            SkillsAddingError();
                                        }
                                    }
                                }
                            } else {
                                SkillsAddingError();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            SkillsAddingError();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            SkillsAddingError();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        try {
                            progressDialog.dismiss();
                            SkillsAddingFail();
                        } catch (Exception e) {
                            SkillsAddingFail();
                        }
                    }
                });
            }
        } else {
            // Offline: no progress dialog is shown and no request is made.
            com.showAlertDialogOK(getResources().getString(R.string.internetConn));
        }
    }

    /**
     * key is the auth token, and Message is only passed through to the success alert. It shows its
     * own progress dialog, separate from the one in SubmitAllSkillApi.
     */
    public void getDetails(String key, final String Message) {
        final MyProgressDialog progressDialog = new MyProgressDialog(SkillsActivity.this);
        progressDialog.show();
        ApiInterface apiService = ApiClient.getClient1(baseActivity, baseActivity.getString(R.string.api_base_url_python)).create(ApiInterface.class);
        Call<ResponseBody> responseBodyCall = apiService.getAddedSkills(key);
        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    progressDialog.dismiss();
                    if (response.body() != null || response.code() == 500 || response.code() == 400) {
                        if (response.code() == 500) {
                            SkillsAddingErrormsg(getResources().getString(R.string.failure));
                        } else if (response.code() == 400) {
                            JSONObject jsonObject = new JSONObject(response.errorBody().string());
                            if (jsonObject.getString("success").equals("false")) {
                                LoginExpired(getResources().getString(R.string.signature_expired));
                            }
                        } else {
                            JSONObject jObj = new JSONObject(response.body().string());
                            // The status is read only for HTTP 200. Any other 2xx code with a body
                            // ends without a message.
                            if (response.code() == 200) {
                                String status = jObj.getString(baseActivity.getString(R.string.status));
                                String message = jObj.getString(baseActivity.getString(R.string.message));
                                if (status.equalsIgnoreCase("401") || status.equalsIgnoreCase("401")) {
                                    com.LoginExpired(message);
                                } else {
                                    if (status.equalsIgnoreCase("200")) {
                                        JSONArray jsonArray = jObj.getJSONArray("data");
                                        // Hands the returned skills array and the caller's message
                                        // to SkillsAddingSuccessFull, which stores the array and
                                        // then shows the message.
                                        SkillsAddingSuccessFull(Message, jsonArray);
                                    } else {
                                        if (message.equalsIgnoreCase(baseActivity.getString(R.string.signature_expired)))
                                            LoginExpired(message);
                                        else
                                            SkillsAddingError();
                                    }
                                }
                            }
                        }
                    } else {
                        SkillsAddingError();
                    }
                } catch (IOException e) {
                    SkillsAddingError();
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                    SkillsAddingError();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                try {
                    progressDialog.dismiss();
                    SkillsAddingFail();
                } catch (Exception e) {
                    SkillsAddingFail();
                }
            }
        });
    }

    /**
     * Shows the session-expiry alert, titled with the app name followed by the alert title. Yes
     * clears saved preferences, moves to LoginActivity and deletes the local table, in that order.
     * No does nothing, and -1 is passed as the request code.
     */
    private void LoginExpired(String Message) {
        com.showAlertDialogExpiry(context,
                context.getString(R.string.app_name_override) + " " + context.getString(R.string.strAlertTitle),
                Message,
                new Common_Functions.FuncUtilsCommunicator() {
                    @Override
                    public void onYesClicked(int requestCode) {
                        Common_SharedPreferences.clearData();
                        com.gotoNextActivity(new Intent(context, LoginActivity.class), true);
                        com.DeleteTable();
                    }

                    @Override
                    public void onNoClicked(int requestCode) {

                    }
                }, -1);
    }


    /**
     * Both lists grow together through addSkills, one name and one id per call, so index i in each
     * refers to the same pick.
     */
    ArrayList<String> Selected_Skills = new ArrayList<>();
    ArrayList<String> Selected_SkillsId = new ArrayList<>();
    /**
     * Trimmed text of the custom-skill field, kept current by the TextWatcher in showLangDialog.
     */
    String customSkillName;

    /**
     * Builds a non-cancelable dialog for a custom skill. The name must be entered before stars are
     * accepted, and both are needed before Select sends anything. The dialog's views are stored in
     * fields so the listeners below can reach them.
     */
    private void showLangDialog() {
        Context context = this;


        LayoutInflater inflater = LayoutInflater.from(context);
        View subView = inflater.inflate(R.layout.custom_skill_dialog, null);
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(context);
        mBuilder.setView(subView);
        mBuilder.setCancelable(false);
        mTextSelectDialog = subView.findViewById(R.id.textSelectDialog);
        mTextCancelDialog = subView.findViewById(R.id.textCancelDialog);
        mRatingBarDialog = subView.findViewById(R.id.mRatingBarDialog);

        mEditTextCustomSkill = subView.findViewById(R.id.custom_skill_edit);

        final AlertDialog alertDialog = mBuilder.create();
        alertDialog.show();

        mEditTextCustomSkill.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // customSkillName is trimmed on every change, so a name of only spaces counts as
                // empty for both the rating and the select checks.
                customSkillName = mEditTextCustomSkill.getText().toString().trim();
            }

            // It is blanked before each edit and recomputed during and after it, so it always ends
            // up as the trimmed current text.
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                customSkillName = "";
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                customSkillName = mEditTextCustomSkill.getText().toString().trim();
            }
        });

        mRatingBarDialog.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Stars set before a name are reset to zero with a toast, so RateNo keeps its
                // previous value.
                if (TextUtils.isEmpty(customSkillName)) {
                    mRatingBarDialog.setRating(0);
                    Toast.makeText(context, "Please provide a name for the skill", Toast.LENGTH_SHORT).show();
                } else {
                    // The cast drops any fraction; for example, a rating of 2.5 becomes 2.
                    RateNo = (int) ratingBar.getRating();
                }
            }
        });

        // Select checks the name first, then a non-zero rating. With name "Painting" and 2 stars
        // it sends [{"Painting":"Working"}] as the custom skill payload. It also passes
        // [{"name":"Painting","level":"Working"}] for analytics.
        mTextSelectDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(customSkillName)) {
                    Toast.makeText(context, "Please fill a Name", Toast.LENGTH_SHORT).show();
                } else {

                    if (RateNo == 0) {
                        Toast.makeText(context, getResources().getString(R.string.kSKillSubmitWithoutStar), Toast.LENGTH_SHORT).show();
                    } else {
                        // The dialog is closed before the request starts. If building the JSON
                        // then throws, nothing is sent and only a stack trace is logged.
                        alertDialog.dismiss();
                        JSONObject SkillPath = new JSONObject();
                        JSONObject skill_Array = new JSONObject();
                        try {
                            SkillPath.put(customSkillName, GetSkillLevel(RateNo));
                            JSONArray skill_Arr = new JSONArray();
                            skill_Arr.put(SkillPath);

                            skill_Array.put("name", customSkillName);
                            skill_Array.put("level", GetSkillLevel(RateNo));
                            JSONArray skill_Array_Level = new JSONArray();
                            skill_Array_Level.put(skill_Array);

                            SubmitAllSkillApi(skill_Arr.toString(), skill_Array_Level, 2);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        // Cancel only closes the dialog. The stored name and rating are reset the next time
        // ClickSelectSkill opens it.
        mTextCancelDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Star count from the dialog's rating bar, where 0 means no rating has been chosen.
     */
    int RateNo = 0;

    /**
     * Views of the current custom-skill dialog, reassigned each time showLangDialog inflates a new
     * layout.
     */
    TextView mTextSelectDialog, mTextCancelDialog;
    RatingBar mRatingBarDialog;
    EditText mEditTextCustomSkill;

    @Override
    public void onRootTokenExpired() {

    }


    /**
     * Called by the adapter for each pick. There is no duplicate check, so a skill reported twice
     * is submitted twice.
     */
    @Override
    public void addSkills(String s, String skillId) {
        Selected_SkillsId.add(skillId);
        Selected_Skills.add(s);
    }

    @Override
    public void initView() {

    }

    /**
     * Used for unexpected responses and parse errors; SkillsAddingFail below covers transport
     * failures.
     */
    public void SkillsAddingError() {
        com.showAlertDialogOK("Skills Adding Error");
    }

    public void SkillsAddingFail() {
        com.showAlertDialogOK("Skills Adding Error ...");
    }

    /**
     * Writes the server's skills array into the stored profile under "skills" before showing the
     * message. Yes then finishes the activity, and No leaves it open.
     */
    public void SkillsAddingSuccessFull(String Message, JSONArray skillObject) {
        com.UpdateProfileJsonObject(skillObject, "skills");
        com.showAlertDialogOKWithListener(Message, new Common_Functions.FuncUtilsCommunicator() {
            @Override
            public void onYesClicked(int requestCode) {
                SkillsActivity.this.finish();
            }

            @Override
            public void onNoClicked(int requestCode) {

            }
        });
    }

    public void SkillsAddingErrormsg(String Message) {
        com.showAlertDialogOK(Message);
    }

    /**
     * Maps a star count to a level name: 1 is "Learning", 2 is "Working" and 3 is "Advanced". Any
     * other value, including 0, 4 or 5, falls back to "Learning".
     */
    private String GetSkillLevel(int level_id) {
        String slevel = "Learning";
        if (level_id == 1) {
            slevel = "Learning";
        } else if (level_id == 2) {
            slevel = "Working";
        } else if (level_id == 3) {
            slevel = "Advanced";
        }

        return slevel;
    }
}
