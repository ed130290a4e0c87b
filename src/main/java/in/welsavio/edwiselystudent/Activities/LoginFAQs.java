/*
 * Shows the login FAQ list: onCreate reads a bundled raw JSON resource, parses its "loginFaq"
 * array into FaqItem rows and binds them to a RecyclerView through a LoginFAQAdapter. All loading
 * runs synchronously on the main thread during creation and needs no network, though onResume
 * still warns when offline. Both the header back arrow and the system back button go through
 * Common_Functions.backtoPreviousActivity.
 */
package in.welsavio.edwiselystudent.Activities;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.welsavio.edwiselystudent.Adapters.LoginFAQAdapter;
import in.welsavio.edwiselystudent.MockProfileData.FaqItem;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Utils.Common_Functions;
import in.welsavio.edwiselystudent.Utils.Common_SharedPreferences;
import in.welsavio.edwiselystudent.Utils.MyProgressDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginFAQs extends FragmentActivity {

    private static final String TAG = LoginFAQs.class.getSimpleName();

    /**
     * Set in onCreate to this instance.
     */
    Context context;
    Common_Functions com;
    LoginFAQs thisFragment;
    private RecyclerView recyclerView;
    private MyProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requesting the window feature before setContentView is required for it to take effect.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.faq_activity);
        context = this;
        com = new Common_Functions(context);
        thisFragment = this;
        progressDialog = new MyProgressDialog(context);
        Common_SharedPreferences.init(context);
        recyclerView = (RecyclerView) findViewById(R.id.rcView);
        findViewById(R.id.imgHeaderLeftBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // GetFaqData fills the list as a side effect; the returned text is only logged.
        String mJsonResponse = GetFaqData();
        Log.d(TAG, "onResume: " + mJsonResponse);

    }

    // Reads the bundled FAQ JSON from res/raw and fills the list
    private String GetFaqData() {
        String json = null;
        InputStream inputStream = getResources().openRawResource(R.raw.login_faqs);
        Writer writer = new StringWriter();

        // Copies the resource in 1024-char chunks until read returns -1; a 2500-char file takes
        // reads of 1024, 1024 and 452.
        char[] buffer = new char[1024];
        try {
            Reader reader = new BufferedReader(
                    new InputStreamReader(inputStream, "UTF-8"));
            int n;
            while ((n = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, n);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // Closing the underlying stream in finally runs on success and failure alike;
                // whatever was copied before an error is still parsed below.
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        json = writer.toString();
        try {
            // Malformed JSON is only printed, so parseResponse never runs and the list stays
            // without an adapter.
            JSONObject jsonObject = new JSONObject(json);
            parseResponse(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Each entry needs "question" and "answer"; a missing key stops the loop, and the adapter is
     * still built with the items parsed so far, all unselected, plus the whole JSON object.
     */
    private void parseResponse(JSONObject mJsonResponse) {
        ArrayList<FaqItem> faqItemList = new ArrayList<>();
        try {
            JSONArray mJsonArray = mJsonResponse.getJSONArray("loginFaq");
            for (int i = 0; i < mJsonArray.length(); i++) {
                JSONObject jsonObject = mJsonArray.getJSONObject(i);
                String question = jsonObject.getString("question");
                FaqItem faqItem = new FaqItem();
                faqItem.setTopic(question);
                faqItem.setAnswer(jsonObject.getString("answer"));
                faqItem.setSelected(false);
                faqItemList.add(faqItem);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LoginFAQAdapter loginFAQAdapter = new LoginFAQAdapter(LoginFAQs.this, faqItemList, mJsonResponse);
        // LinearLayoutManager defaults to a vertical list.
        LinearLayoutManager mMyCourseLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mMyCourseLayoutManager);
        recyclerView.setAdapter(loginFAQAdapter);
    }

    @Override
    public void onBackPressed() {
        // The true argument is passed straight to backtoPreviousActivity.
        com.backtoPreviousActivity(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only warns; the FAQ content itself comes from the bundled resource.
        if (!com.isNetworkAvailable()) {
            com.showAlertDialogAlert(getString(R.string.no_internet_conn));
        }
    }

    private void ErrorLoadingData(String msg) {

    }
}
