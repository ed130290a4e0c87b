/*
 * Shows a searchable list of languages loaded from the server, pre-marking any names passed in the
 * "Selected_Langs" extra, and saves one language with four skill ratings back to the server.
 * onCreate checks connectivity and calls GetLanguagesList, whose callback fills two parallel name
 * and id lists and hands them to setDataList, which builds Filter_Object rows for a FilterAdapter.
 * addLanguages, the LanguagesInterface.LanguageActvty callback passed to that adapter as its third
 * argument, posts a multipart request. On success it calls getDetails, which reloads the saved
 * languages, writes them into the profile and closes the screen. All three requests share one
 * progress dialog and send the token from Common_SharedPreferences.
 */
package in.welsavio.edwiselystudent.Activities;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.welsavio.edwiselystudent.Adapters.FilterAdapter;
import in.welsavio.edwiselystudent.BaseActivity;
import in.welsavio.edwiselystudent.Interfaces.LanguagesInterface;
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

public class LanguagesActivity extends BaseActivity implements LanguagesInterface.LanguageActvty {
    private Common_SharedPreferences shrpf;

    private BaseActivity baseActivity;
    private Context context;
    private SearchView searchView;
    /**
     * Row models for the adapter, rebuilt from scratch on every setDataList call, so each loaded
     * list replaces the previous rows.
     */
    private ArrayList<Filter_Object> mArrFilter;
    private RecyclerView recyclerView;
    private FilterAdapter mFilter_Adapter;
    private Bundle bundle;
    MyProgressDialog progressDialog;
    private Common_Functions com;
    /**
     * languages_names and languages_names_id are parallel lists: index i in both describes the
     * same server item, and setDataList depends on them having matching lengths.
     */
    ArrayList<String> languages_names = new ArrayList<>();
    ArrayList<String> languages_names_id;
    /**
     * Names to show as already chosen, matched by exact, case-sensitive equality against server
     * names. The default empty list is replaced when the launching intent carries extras.
     */
    ArrayList<String> mSelectedLanguages = new ArrayList<>();
    Common_SharedPreferences sharedPreferences;

    @Override
    public void initView() {
    }

    @Override
    public void onRootTokenExpired() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_languages);
        context = LanguagesActivity.this;
        baseActivity = LanguagesActivity.this;
        com = new Common_Functions(context);
        Common_SharedPreferences.init(context);
        progressDialog = new MyProgressDialog(this);

        // The list request is started before the bundle is read. With Retrofit's default Android
        // callback executor, the response is posted to the main thread and handled after onCreate
        // returns, so languages_names_id and mSelectedLanguages are already set by then.
        if (com.isNetworkAvailable()) {
            GetLanguagesList();
        } else {
            com.showAlertDialogOK(getResources().getString(R.string.internetConn));
        }


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The default up arrow stays off; the toolbar's own icon and click listener below handle
        // going back by finishing the activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setTitle(R.string.language);
        toolbar.setNavigationIcon(R.drawable.ic_move_back_black);
        // handling navigation click
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });


        this.bundle = getIntent().getExtras();
        languages_names_id = new ArrayList<>();
        if (bundle != null) {
            mSelectedLanguages = bundle.getStringArrayList("Selected_Langs");
        }
    }

    /**
     * Shows the shared progress dialog and fetches the language catalogue with the stored token.
     * The callback parses the response and, on a status of "200", calls setDataList to show the
     * rows.
     */
    private void GetLanguagesList() {
        progressDialog.show();
        ApiInterface api;
        api = ApiClient.getClient1(
            baseActivity,
            baseActivity.getString(R.string.api_base_url_python)
        ).create(ApiInterface.class);
        api.getLanguages(Common_SharedPreferences.getToken())
            .enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(
                    Call<ResponseBody> call,
                    Response<ResponseBody> response
                ) {
                    try {
                        progressDialog.dismiss();
                        // Only the names list is cleared before refilling; the ids list is created
                        // once in onCreate.
                        languages_names.clear();
                        // A missing body shows the generic error and skips the parsing branch
                        // below, which runs only when the body is non-null.
                        if (response.body() == null) {
                            com.showAlertDialogOK(com.getString(R.string.strErrorMessage));
                        }
                        if (response.body() != null) {
                            // HTTP 500 shows the failure text. For 400, the error body is parsed,
                            // and a "success" value of "false" is treated as an expired login. Any
                            // other code parses the normal body.
                            if (response.code() == 500) {
                                LanguageAddingErrormsg(getResources().getString(R.string.failure));
                            } else if (response.code() == 400) {
                                JSONObject jsonObject1 = new JSONObject(response.errorBody().string());
                                String success = jsonObject1.getString("success");
                                if (success.equals("false")) {
                                    LoginExpired(getResources().getString(R.string.signature_expired));
                                }
                            } else {
                                JSONObject jsonObject = new JSONObject(
                                    response.body().string()
                                );
                                // The JSON keys for message and status come from string resources.
                                // If either key is missing, getString throws JSONException, which
                                // is only printed below, so the list stays empty.
                                String message =
                                    jsonObject.getString(baseActivity.getString(R.string.message));
                                String status =
                                    jsonObject.getString(baseActivity.getString(R.string.status));
                                // The status is a string inside the body, separate from the HTTP
                                // code. A value of "401" ends the session with the server's
                                // message.
                                if (status.equalsIgnoreCase("401") || status.equalsIgnoreCase(
                                        "401"
                                    )
                                ) {
                                    LoginExpired(message);
                                } else if (status.equalsIgnoreCase("200")) {
                                    // Each element must have "name" and "id". For example,
                                    // [{"id":"3","name":"Hindi"}] appends "Hindi" to the names and
                                    // "3" to the ids at the same index.
                                    JSONArray dataArray = jsonObject.getJSONArray("data");
                                    for (int i = 0; i < dataArray.length(); i++) {
                                        JSONObject item = dataArray.getJSONObject(i);
                                        languages_names.add(item.getString("name"));
                                        languages_names_id.add(item.getString("id"));
                                    }
                                    setDataList();
                                } else {
                                    // For any other status, only a message equal to the
                                    // signature-expired text is acted on; otherwise nothing is
                                    // shown.
                                    if (message.equalsIgnoreCase(
                                            baseActivity.getString(R.string.signature_expired)
                                        )
                                    ) {
                                        LoginExpired(message);
                                    }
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
                    // The nested catch shows the same generic error if dismissing or showing the
                    // first alert throws.
                    try {
                        progressDialog.dismiss();
                        com.showAlertDialogOK(com.getString(R.string.strErrorMessage));
                    } catch (Exception e) {
                        com.showAlertDialogOK(com.getString(R.string.strErrorMessage));
                    }
                }
            });
    }

    private void LanguageAddingErrormsg(String msg) {
        com.showAlertDialogOK(msg);
    }


    /**
     * Builds one row per loaded name and marks it selected if it appears in mSelectedLanguages.
     * For example, with names ["English","Hindi"] and selected ["English"], English gets true and
     * breaks out of the loop, while Hindi is compared, fails and gets false. If the selected list
     * is empty, the inner loop never runs and mIsSelected keeps the value a new Filter_Object
     * starts with.
     */
    private void setDataList() {
        mArrFilter = new ArrayList<>();
        int size = languages_names.size();
        for (int i = 0; i < size; i++) {
            Filter_Object mFilter_Object = new Filter_Object();
            mFilter_Object.mName = languages_names.get(i);
            mFilter_Object.id = languages_names_id.get(i);
            for (int j = 0; j < mSelectedLanguages.size(); j++) {
                if (languages_names.get(i).equals(mSelectedLanguages.get(j))) {
                    mFilter_Object.mIsSelected = true;
                    break;
                } else {
                    mFilter_Object.mIsSelected = false;
                }
            }
            mArrFilter.add(mFilter_Object);
        }
        // A new adapter is created and attached on each call, so search filtering always works on
        // the latest rows.
        recyclerView = (RecyclerView) findViewById(R.id.listViewFilter);
        mFilter_Adapter = new FilterAdapter(LanguagesActivity.this, mArrFilter, this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(mFilter_Adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the search menu and links the SearchView to this activity's searchable
        // configuration. The max width lets the field expand across the toolbar.
        getMenuInflater().inflate(R.menu.menu_search, menu);
        SearchManager searchManager =
            (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setMaxWidth(Integer.MAX_VALUE);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to the SearchView's default action;
                // filtering happens only on text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // filter the list as the query text changes
                if (mFilter_Adapter != null) {
                    mFilter_Adapter.getFilter().filter(query);
                }
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The search item is consumed here so its action view can expand. Home finishes the
        // screen, and the call then still falls through to the superclass.
        if (itemId == R.id.action_search) {
            return true;
        }
        if (itemId == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Sends one language to the server. idLang goes as "language_id", and the four ratings go as
     * text form parts "read", "write", "speaking" and "listening". language_name is used only for
     * the analytics event after success.
     */
    @Override
    public void addLanguages(
        String idLang,
        String language_name,
        int reading,
        int writing,
        int speaking,
        int understanding
    ) {
        // With no network, no request is made and only the connectivity alert is shown.
        if (com.isNetworkAvailable()) {
            progressDialog.show();
            Common_SharedPreferences.init(context);

            MultipartBody.Part language_id = MultipartBody.Part.createFormData("language_id", idLang);
            MultipartBody.Part read_id = MultipartBody.Part.createFormData("read", String.valueOf(reading));
            MultipartBody.Part write_id = MultipartBody.Part.createFormData("write", String.valueOf(writing));
            MultipartBody.Part speak_id = MultipartBody.Part.createFormData("speaking", String.valueOf(speaking));
            MultipartBody.Part listen_id = MultipartBody.Part.createFormData("listening", String.valueOf(understanding));

            ApiInterface api = ApiClient.getClient1(
                baseActivity,
                baseActivity.getString(R.string.api_base_url_python)
            )
                .create(ApiInterface.class);
            api.addLanguages(
                Common_SharedPreferences.getToken(),
                language_id,
                read_id,
                write_id,
                speak_id,
                listen_id
            )
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(
                        Call<ResponseBody> call,
                        Response<ResponseBody> response
                    ) {
                        try {
                            progressDialog.dismiss();
                            // This request's callback uses the same HTTP-code and status branching
                            // as the list load. Unlike the list load, a missing body or an unknown
                            // status here tells the user that adding failed.
                            if (response.body() != null) {
                                if (response.code() == 500) {
                                    LanguageAddingErrormsg(getResources().getString(R.string.failure));
                                } else if (response.code() == 400) {
                                    JSONObject jsonObject1 = new JSONObject(response.errorBody().string());
                                    String success = jsonObject1.getString("success");
                                    if (success.equals("false")) {
                                        LoginExpired(getResources().getString(R.string.signature_expired));
                                    }
                                } else {
                                    JSONObject jsonObject = new JSONObject(
                                        response.body().string()
                                    );
                                    String message =
                                        jsonObject.getString(baseActivity.getString(R.string.message));
                                    String status =
                                        jsonObject.getString(baseActivity.getString(R.string.status));
                                    if (status.equalsIgnoreCase("401") || status.equalsIgnoreCase(
                                            "401"
                                        )
                                    ) {
                                        LoginExpired(message);
                                    } else if (status.equals("200")) {
                                        AmplitudeUtils.setLanguageUpdateEvent(
                                            language_name,
                                            reading,
                                            writing,
                                            speaking,
                                            understanding,
                                            "Added"
                                        );
                                        getDetails(
                                            Common_SharedPreferences.getToken(),
                                            getResources().getString(R.string.kLanguageAddedSuccessfully)
                                        );
                                        com.setAmplitude(false, "Added_Languages");
                                    } else {
                                        if (message.equalsIgnoreCase(baseActivity.getString(R.string.signature_expired))) {
                                            LoginExpired(message);
                                        } else {
                                            com.showAlertDialogOK(getResources().getString(R.string.error_adding_lang));
                                        }
                                    }
                                }
                            } else {
                                com.showAlertDialogOK(getResources().getString(R.string.error_adding_lang));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            com.showAlertDialogOK(getResources().getString(R.string.error_adding_lang) + "\n" + e.getMessage());
                        } catch (JSONException e) {
                            e.printStackTrace();
                            com.showAlertDialogOK(getResources().getString(R.string.error_adding_lang) + "\n" + e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Transport failures, such as no connection or a timeout, show the
                        // add-error text. The nested catch repeats the alert if the first attempt
                        // throws.
                        try {
                            progressDialog.dismiss();
                            com.showAlertDialogOK(getResources().getString(R.string.error_adding_lang));
                        } catch (Exception e) {
                            com.showAlertDialogOK(getResources().getString(R.string.error_adding_lang));
                        }
                    }
                });
        } else {
            com.showAlertDialogOK(getResources().getString(R.string.internetConn));
        }
    }

    private void LoginExpired(String msg) {
        com.LoginExpired(msg);
    }

    /**
     * header is the auth token, and msg is the text to show once the reload succeeds. This method
     * fetches the user's saved languages after an add.
     */
    public void getDetails(String header, String msg) {
        progressDialog.show();
        ApiInterface apiInterface = ApiClient.getClient1(
            baseActivity,
            baseActivity.getString(R.string.api_base_url_python)
        )
            .create(ApiInterface.class);
        apiInterface.getAddedLanguages(header).enqueue(new
            Callback<ResponseBody>() {
            @Override
            public void onResponse(
                Call<ResponseBody> call,
                Response<ResponseBody> response
            ) {
                try {
                    progressDialog.dismiss();
                    if (response.body() != null) {
                        if (response.code() == 500) {
                            LanguageAddingErrormsg(getResources().getString(R.string.failure));
                        } else if (response.code() == 400) {
                            JSONObject jsonObject1 = new JSONObject(response.errorBody().string());
                            String success = jsonObject1.getString("success");
                            if (success.equals("false")) {
                                LoginExpired(getResources().getString(R.string.signature_expired));
                            }
                        } else {
                            JSONObject jsonObject = new JSONObject(
                                response.body().string()
                            );
                            // Inside the non-400/500 branch, the body is only acted on when the
                            // HTTP code is exactly 200. Any other 2xx code is parsed and then
                            // ignored silently.
                            if (response.code() == 200) {
                                String message =
                                    jsonObject.getString(baseActivity.getString(R.string.message));
                                String status =
                                    jsonObject.getString(baseActivity.getString(R.string.status));
                                if (status.equalsIgnoreCase("401") || status.equalsIgnoreCase(
                                        "401"
                                    )
                                ) {
                                    LoginExpired(message);
                                } else if (status.equalsIgnoreCase("200")) {
                                    // The "data" array replaces the profile's "languages" entry
                                    // through UpdateProfileJsonObject. The success message is then
                                    // shown and finish() is called right after, so this screen
                                    // closes once the stored profile is updated.
                                    JSONArray dataArray = jsonObject.getJSONArray("data");
                                    com.UpdateProfileJsonObject(dataArray, "languages");
                                    com.showAlertDialogOK(msg);
                                    finish();
                                } else {
                                    if (message.equalsIgnoreCase(
                                            baseActivity.getString(R.string.signature_expired)
                                        )
                                    ) {
                                        LoginExpired(message);
                                    } else {
                                        com.showAlertDialogOK(getResources().getString(R.string.error_showing_lang));
                                    }
                                }
                            }
                        }
                    } else {
                        com.showAlertDialogOK(getResources().getString(R.string.error_showing_lang));
                    }
                } catch (IOException e) {
                    com.showAlertDialogOK(getResources().getString(R.string.error_showing_lang) + "\n" + e.getMessage());
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                    com.showAlertDialogOK(getResources().getString(R.string.error_showing_lang) + "\n" + e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A failed reload dismisses the dialog and reports a show error, but does not
                // finish the activity, so the user stays on the list.
                try {
                    progressDialog.dismiss();
                    com.showAlertDialogOK(getResources().getString(R.string.error_showing_lang));
                } catch (Exception e) {
                    com.showAlertDialogOK(getResources().getString(R.string.error_showing_lang));
                }
            }
        });
    }
}
