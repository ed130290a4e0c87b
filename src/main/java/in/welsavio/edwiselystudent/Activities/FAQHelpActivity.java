/*
 * Shows the list of help topics from the server. It follows the same flow as the FAQ list but
 * reads the help array and titles the header "Help". Each onResume checks connectivity and calls
 * GetFaqData, which shows a progress dialog and queues a request carrying the stored token. The
 * callback routes a 401 status to the login-expired handler and anything else to parseResponse.
 * parseResponse records an analytics event, turns data.help into topic items and installs a new
 * FAQHelpAdapter on the RecyclerView that onCreate looks up.
 */
package in.welsavio.edwiselystudent.Activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.welsavio.edwiselystudent.Adapters.FAQHelpAdapter;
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

public class FAQHelpActivity extends BaseActivity {
    private static final String TAG = FAQHelpActivity.class.getSimpleName();
    /**
     * thisFragment, context and baseActivity all hold this same activity, set in onCreate.
     */
    FAQHelpActivity thisFragment;
    Context context;
    private BaseActivity baseActivity;
    Common_Functions com;
    private RecyclerView recyclerView;
    private MyProgressDialog progressDialog;
    private TextView mTextViewHeader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.faq_activity);
        context = FAQHelpActivity.this;
        baseActivity = FAQHelpActivity.this;
        com = new Common_Functions(context);
        thisFragment = FAQHelpActivity.this;
        progressDialog = new MyProgressDialog(context);
        // Set up before onResume, where GetFaqData reads the saved token through it.
        Common_SharedPreferences.init(context);
        recyclerView = findViewById(R.id.rcView);
        mTextViewHeader = findViewById(R.id.txtHeader);
        // The faq_activity layout is reused, and its header text is replaced so this screen reads
        // as Help.
        mTextViewHeader.setText("Help");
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
        // Shown before the request is queued. Both callbacks dismiss it.
        progressDialog.show();
        Call<ResponseBody> call = ApiClient.getClient1(baseActivity, getString(R.string.api_base_url_python)).create(ApiInterface.class).getFAQData(Common_SharedPreferences.getToken());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    progressDialog.dismiss();
                    // For non-2xx HTTP replies Retrofit leaves body() null, so they end here and
                    // never reach the JSON parsing.
                    if (response.body() == null) {
                        ErrorLoadingData(baseActivity.getString(R.string.error_loading_data));
                        return;
                    }
                    if (response.body() != null) {
                        // The body stream can be consumed only once. A read failure goes to the
                        // IOException handler.
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        String status = jsonObject.getString(baseActivity.getString(R.string.status));
                        // A status of "401" means the session token was refused. The server's
                        // message goes to the login-expired handler and nothing is parsed.
                        if (status.equalsIgnoreCase("401") || status.equalsIgnoreCase("401")) {
                            com.LoginExpired(jsonObject.getString(baseActivity.getString(R.string.message)));
                        } else {
                            parseResponse(jsonObject);
                        }
                    }
                } catch (IOException e) {
                    // Both handlers run after dismiss, which is the first step of the try block,
                    // so the dialog is already gone.
                    e.printStackTrace();
                    ErrorLoadingData(baseActivity.getString(R.string.error_updating_details));
                } catch (JSONException e) {
                    e.printStackTrace();
                    ErrorLoadingData(baseActivity.getString(R.string.error_updating_details));
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                try {
                    // Network errors and failures to build the request arrive here and never reach
                    // onResponse. The dialog is dismissed after the error call.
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
     * The analytics event is sent first, so it is logged even when the help array is missing or
     * malformed. Each entry of data.help becomes one FaqItem holding its topic. A bad entry ends
     * the loop but earlier items stay: four entries with the third lacking topic give two items.
     * The adapter also receives the full response object.
     */
    private void parseResponse(JSONObject jsonObject) {
        com.setAmplitude(false,"Help");
        ArrayList<FaqItem> subjects = new ArrayList<>();
        try {
            JSONObject jsonObjectData = jsonObject.getJSONObject("data");
            JSONArray jsonArray = jsonObjectData.getJSONArray("help");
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
        FAQHelpAdapter mAdapter = new FAQHelpAdapter(FAQHelpActivity.this, subjects, jsonObject);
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
        // Runs on every return to the screen, so the help list is fetched again each time. When
        // offline, an alert is shown and the existing list stays.
        if (!com.isNetworkAvailable()) {
            com.showAlertDialogAlert(getString(R.string.no_internet_conn));
        } else {
            GetFaqData();
        }
    }

}
