/*
 * Shows the list of FAQ topics fetched from the server. Each onResume checks connectivity and,
 * when online, calls GetFaqData, which shows a progress dialog and queues a request carrying the
 * stored token. The callback either passes a 401 status to the login-expired handler or hands the
 * parsed JSON to parseResponse. parseResponse turns data.faq into topic items and installs a new
 * adapter on the RecyclerView, which onCreate looks up, so onCreate must run before any reply
 * arrives. The back arrow and the system back key both go through the shared back-navigation
 * helper.
 */
package in.welsavio.edwiselystudent.Activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.welsavio.edwiselystudent.Adapters.FAQAdapter;
import in.welsavio.edwiselystudent.BaseActivity;
import in.welsavio.edwiselystudent.MockProfileData.FaqItem;
import in.welsavio.edwiselystudent.Network.ApiClient;
import in.welsavio.edwiselystudent.Network.ApiInterface;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Utils.Common_Functions;
import in.welsavio.edwiselystudent.Utils.Common_SharedPreferences;
import in.welsavio.edwiselystudent.Utils.MyProgressDialog;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FAQActivity extends BaseActivity {
    private static final String TAG = FAQActivity.class.getSimpleName();
    /**
     * baseActivity, thisFragment and context all hold this same activity, set in onCreate.
     */
    private BaseActivity baseActivity;
    FAQActivity thisFragment;
    Context context;
    Common_Functions com;
    private MyProgressDialog progressDialog;
    private RecyclerView recyclerView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature must be requested before setContentView, because the window rejects
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.faq_activity);
        context = FAQActivity.this;
        baseActivity= FAQActivity.this;
        com = new Common_Functions(context);
        thisFragment = FAQActivity.this;
        progressDialog = new MyProgressDialog(context);
        // The preferences helper is set up here, before onResume, where GetFaqData reads the saved
        // token from it.
        Common_SharedPreferences.init(context);
        recyclerView=findViewById(R.id.rcView);

        findViewById(R.id.imgHeaderLeftBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void initView() {

    }

    @Override
    public void onRootTokenExpired() {

    }

    private void GetFaqData() {
        // Shown before the call is queued. onResponse and onFailure each dismiss it.
        progressDialog.show();
        Call<ResponseBody> call = ApiClient.getClient1(baseActivity, getString(R.string.api_base_url_python)).create(ApiInterface.class).getFAQData(Common_SharedPreferences.getToken());
        // enqueue sends the request in the background and delivers the callbacks later, so this
        // method returns at once.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    progressDialog.dismiss();
                    // Retrofit leaves body() null for non-2xx HTTP replies, so server errors take
                    // this branch and never reach the JSON path.
                    if (response.body() == null) {
                        ErrorLoadingData(baseActivity.getString(R.string.error_loading_data));
                        return;
                    }
                    if (response.body() != null) {
                        // string() consumes the body stream, so it can be read only once. A read
                        // failure lands in the IOException handler.
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        String status = jsonObject.getString(baseActivity.getString(R.string.status));
                        // The result is discarded, but the lookup still throws if the message key
                        // is absent, which sends such a reply to the JSONException handler.
                        jsonObject.getString(baseActivity.getString(R.string.message));
                        // A status of "401", compared ignoring case, means the token is no longer
                        // accepted. The server's message goes to the login-expired handler and no
                        // data is parsed.
                        if (status.equalsIgnoreCase("401") || status.equalsIgnoreCase("401")) {
                            com.LoginExpired(jsonObject.getString(baseActivity.getString(R.string.message)));
                        } else {
                            parseResponse(jsonObject);
                            // The analytics event is recorded after parseResponse returns.
                            // parseResponse catches its own JSON errors, so a malformed faq array
                            // still logs it.
                            com.setAmplitude(false,"FAQ");
                        }
                    }
                } catch (IOException e) {
                    ErrorLoadingData(baseActivity.getString(R.string.error_updating_details));
                } catch (JSONException e) {
                    ErrorLoadingData(baseActivity.getString(R.string.error_updating_details));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                try {
                    ErrorLoadingData(baseActivity.getString(R.string.error_updating_details));
                    progressDialog.dismiss();
                } catch (Exception e) {
                    ErrorLoadingData(baseActivity.getString(R.string.error_updating_details));
                }
            }
        });
    }
    private void ErrorLoadingData(String s) {

    }
    /**
     * Builds one FaqItem per entry of data.faq, holding only its topic. If an entry lacks topic,
     * the loop stops there but the items already read are kept: with three entries and the second
     * missing topic, the list has one item. The adapter also receives the whole response object.
     * Each call replaces the old adapter and layout manager with new ones.
     */
    private void parseResponse(JSONObject jsonObject) {
        ArrayList<FaqItem> subjects = new ArrayList<>();
        try {
            JSONObject jsonObjectData = jsonObject.getJSONObject("data");
            JSONArray jsonArray = jsonObjectData.getJSONArray("faq");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                String topic = jsonObject1.getString("topic");
                FaqItem subject = new FaqItem();
                subject.setTopic(topic);
                subjects.add(subject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        FAQAdapter mAdapter = new FAQAdapter(FAQActivity.this, subjects, jsonObject);

        // Set the LayoutManager that this RecyclerView will use.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onBackPressed() {
        com.backtoPreviousActivity(true);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every return to the screen, so the list is fetched again each time. When
        // offline, only an alert is shown and the current list stays.
        if (!com.isNetworkAvailable()) {
            com.showAlertDialogAlert(getString(R.string.no_internet_conn));
        } else {
            GetFaqData();
        }
    }

}
