/*
 * Lists past practice tests for the subject ids passed in the sub_ids extra and opens the result
 * of a chosen test. onCreate wires the toolbar and initialises TestPresenter with this activity as
 * both view and base activity. It then looks up the RecyclerView and asks the presenter for the
 * data using the saved token, and the contract's View methods receive the outcome. showTestData
 * turns the JSON into a Response with Gson and either fills the list or shows the empty layout.
 * Open and close analytics events bracket the activity's lifetime.
 */
package in.welsavio.edwiselystudent.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import in.welsavio.edwiselystudent.Adapters.TestHistoryAdapter;
import in.welsavio.edwiselystudent.BaseActivity;
import in.welsavio.edwiselystudent.Contracts.TestHistoryContract;
import in.welsavio.edwiselystudent.Interfaces.TopicSelectionListner;
import in.welsavio.edwiselystudent.Presenter.TestPresenter;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Utils.AmplitudeUtils;
import in.welsavio.edwiselystudent.Utils.Common_Functions;
import in.welsavio.edwiselystudent.Utils.Common_SharedPreferences;
import in.welsavio.edwiselystudent.pojos.testHistory.DataItem;
import in.welsavio.edwiselystudent.pojos.testHistory.Response;

import java.util.List;

import org.json.JSONObject;

public class TestHistoryActivity extends BaseActivity implements TopicSelectionListner, TestHistoryContract.View {

    private Toolbar toolbar;
    private TextView toolbar_title;
    private LinearLayout empty_space_llayout;
    private TestHistoryContract.Preseneter preseneter;
    private BaseActivity baseActivity;
    private Common_Functions com;
    private TestHistoryAdapter flashCardAdapter1;

    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_history);

        baseActivity = this;

        preseneter = new TestPresenter();
        com = new Common_Functions(TestHistoryActivity.this);

        Common_SharedPreferences.init(TestHistoryActivity.this);

        preseneter.init(TestHistoryActivity.this,baseActivity);

        toolbar = findViewById(R.id.toolbar);
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar.setNavigationIcon(R.drawable.ic_move_back_black);
        toolbar_title.setText("Test History");

        empty_space_llayout = findViewById(R.id.empty_test_llayout);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Intent in = getIntent();
        String sub_id = "";
        if(in != null)
        {
            // getStringExtra returns null when the extra is absent, so sub_id can be null here
            // despite the "" default.
            sub_id = in.getStringExtra("sub_ids");
        }

        initialize();

        // Looked up before the request starts, because showTestData and ShowEmptyView both use it.
        recyclerView = findViewById(R.id.recycler_view);


            Log.d("HBNBFGCV", "getTestData: token "+sub_id);
            preseneter.getTestData(Common_SharedPreferences.getToken(),sub_id);

        AmplitudeUtils.setTestHistoryOpenEvent();
    }

    @Override
    public void initView() {

    }

    @Override
    public void onRootTokenExpired() {

    }

    /**
     * The item is cast to DataItem, and its practice id passes through a string into a Long, so
     * practice id 42 is sent as the Long 42. TakeTestActvtyWeb gets an empty type and the
     * "PracticeTestResult" mode.
     */
    @Override
    public void onTopicSelected(Object object) {

        DataItem mItem  = (DataItem) object;

        Log.d("SDKSDSD", "onTopicSelected: "+mItem.getPracticeId());

        Intent i = new Intent(context, TakeTestActvtyWeb.class);
        i.putExtra("id", Long.valueOf(""+mItem.getPracticeId()));
        i.putExtra("type", "");
        i.putExtra("testORresult", "PracticeTestResult");
        context.startActivity(i);

        AmplitudeUtils.setTestHistoryListItemClickEvent(mItem.getPracticeId()+"",mItem.getSubjectName(),mItem.getUnitName());
    }

    @Override
    public void onTopicSelected1(int position) {

    }

    @Override
    public void ErrorLoadingData(String system_message) {
        com.showAlertDialogOK(system_message);
    }

    @Override
    public void SessionExpired(String system_message) {
        // Passes the server message to Common_Functions' login-expiry handling.
        com.LoginExpired(system_message);
    }

    @Override
    public void UpdateError() {
        com.showAlertDialogOK(baseActivity.getString(R.string.err_msg));
    }

    @Override
    public void showTestData(JSONObject response) {

        try{
            // A parse failure is only printed, which leaves the list unchanged and does not show
            // the empty view.
            Response mPracticeTestModel = new Gson().fromJson(response.toString(), in.welsavio.edwiselystudent.pojos.testHistory.Response.class);


            if(mPracticeTestModel == null)
            {
                ShowEmptyView();
                return;
            }

            // A missing data list and an empty one both lead to the empty layout; the analytics
            // call below runs only when data is present.
            if(mPracticeTestModel.getData() == null)
            {
                ShowEmptyView();
                return;
            }
            com.setAmplitude(false,"Test_History");

            List< DataItem> data = mPracticeTestModel.getData();

            if(data == null || data.isEmpty())
            {
                ShowEmptyView();
                return;
            }
            // The activity is handed to the adapter as its TopicSelectionListner.
            flashCardAdapter1 = new TestHistoryAdapter(TestHistoryActivity.this, data,this);

            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(flashCardAdapter1);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Hides the list and shows the empty-state layout; nothing in this activity switches them
     * back.
     */
    private void ShowEmptyView()
    {
        recyclerView.setVisibility(View.GONE);
        empty_space_llayout.setVisibility(View.VISIBLE);
    }

    private void initialize() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the open event logged at the end of onCreate.
        AmplitudeUtils.setTestHistoryCloseEvent();

    }
}
