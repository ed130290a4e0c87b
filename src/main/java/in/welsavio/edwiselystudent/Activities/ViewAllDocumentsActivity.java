/*
 * Shows a unit's or sub-topic's learning documents in a vertical list and lets the student
 * bookmark, unbookmark or report each one. onCreate reads the items from the launching Intent and
 * hands them to LearingDocsAdapterHome through refreshAdapter. The items arrive either as a
 * Parceler-wrapped unit Response or as a topic JSON string that is converted item by item. Adapter
 * clicks come back through onTextSelected, which forwards bookmark changes to
 * ViewDcumentsPresenter. The presenter answers through the ViewDocumentsContract.View callbacks,
 * which update the shared contentItems list by position and push it back to the adapter. Report
 * screens are started for a result, and their returned message is shown in a dialog.
 */
package in.welsavio.edwiselystudent.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import in.welsavio.edwiselystudent.Adapters.LearingDocsAdapterHome;
import in.welsavio.edwiselystudent.BaseActivity;
import in.welsavio.edwiselystudent.Contracts.ViewDocumentsContract;
import in.welsavio.edwiselystudent.Interfaces.TextSelectionListner;
import in.welsavio.edwiselystudent.Presenter.ViewDcumentsPresenter;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Utils.AmplitudeUtils;
import in.welsavio.edwiselystudent.Utils.Common_Functions;
import in.welsavio.edwiselystudent.Utils.Common_SharedPreferences;
import in.welsavio.edwiselystudent.pojos.TopicResponse.HasContentItem;
import in.welsavio.edwiselystudent.pojos.TopicResponse.RespTopic;
import in.welsavio.edwiselystudent.pojos.unitResponse.ContentItem;
import in.welsavio.edwiselystudent.pojos.unitResponse.Response;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

public class ViewAllDocumentsActivity extends BaseActivity implements RecyclerItemTouchHelper.RecyclerItemTouchHelperListener,
        TextSelectionListner,
        ViewDocumentsContract.View {
    private static final String TAG = ViewAllDocumentsActivity.class.getSimpleName();
    private RecyclerView rcvContent;
    /**
     * Items shown by the adapter. Positions passed back from the adapter, the swipe helper and the
     * presenter index straight into this list, so it must stay in the same order as the adapter's
     * data.
     */
    private List<ContentItem> contentItems;

    private String sub_id = "";
    private String unit_id = "";
    private LearingDocsAdapterHome learingDocsAdapter;
    private int type, from;
    private ViewDcumentsPresenter preseneter;
    private BaseActivity baseActivity;
    private Common_Functions com;

    TextView toolbar_title;
    private Toolbar toolbar;


    @Override
    public void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_content_details);
        com = new Common_Functions(ViewAllDocumentsActivity.this);
        baseActivity = this;

        Common_SharedPreferences.init(baseActivity);
        preseneter = new ViewDcumentsPresenter();
        preseneter.init(ViewAllDocumentsActivity.this, baseActivity);
        toolbar = findViewById(R.id.toolbar);
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar.setNavigationIcon(R.drawable.ic_move_back_black);
        toolbar_title.setText("Content");

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Both ids are only forwarded to the adapter through refreshData. A missing extra leaves
        // them null, replacing the empty-string defaults.
        unit_id = getIntent().getStringExtra("unit_id");
        sub_id = getIntent().getStringExtra("sub_id");

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } else if (getActionBar() != null) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }

        rcvContent = findViewById(R.id.rcvContent);

        Bundle bundle = getIntent().getExtras();
        // The unit extra wins if both keys are present. With neither key, no adapter is set and
        // the list stays empty.
        if (bundle.containsKey("UnitContentDocs")) {
            Response response = Parcels.unwrap(bundle.getParcelable("UnitContentDocs"));


            if (response != null) {
                contentItems = new ArrayList<>();
                contentItems = response.getContent();
            }

            // A null or empty list skips adapter setup entirely, so onTextSelected and the
            // bookmark callbacks are only reachable once items exist.
            if (contentItems != null && !contentItems.isEmpty()) {
                refreshAdapter(contentItems, false);
            }
        } else if (bundle.containsKey("UnitContentDocs_Sub")) {

            String subContent = bundle.getString("UnitContentDocs_Sub");
            Gson gson = new Gson();
            // Gson maps the JSON string onto RespTopic, and a malformed string throws here without
            // being caught.
            RespTopic topicRes = gson.fromJson(subContent, RespTopic.class);

            if (topicRes != null) {

                contentItems = new ArrayList<>();
                List<HasContentItem> hasContent;

                // getData() is used without a null check. Only a null content list is replaced
                // with an empty one, which gives zero items and skips the adapter.
                if (topicRes.getData().getHasContent() != null) {
                    hasContent = topicRes.getData().getHasContent();
                } else {
                    hasContent = new ArrayList<>();
                }

                // Each topic content entry becomes a ContentItem. Its name is used as the file URL
                // and its id as the material id, which later identifies the item to the bookmark
                // and report calls.
                for (int subContentItems = 0; subContentItems < hasContent.size(); ++subContentItems) {

                    ContentItem item = new ContentItem();

                    item.setFileUrl(hasContent.get(subContentItems).getName());
                    item.setType(hasContent.get(subContentItems).getContenttype());
                    item.setTitle(hasContent.get(subContentItems).getTitle());
                    // These fields are not taken from the topic entry but set to zero values, so
                    // every converted item starts unbookmarked.
                    item.setFaculty_content("0");
                    item.setLevel("0");
                    item.setReadtime("0");
                    item.setBookmarked(0);
                    item.setSource(hasContent.get(subContentItems).getSource());
                    item.setMaterialId(hasContent.get(subContentItems).getId());

                    contentItems.add(item);
                }
            }

            if (contentItems != null && !contentItems.isEmpty()) {
                // Passing true marks the items as sub-topic content, so the adapter has its
                // bookmark and report actions turned off.
                refreshAdapter(contentItems, true);
            }
        }
    }

    /**
     * Sets up the list on each call: a vertical LinearLayoutManager, a divider and a new adapter.
     * Every call adds another DividerItemDecoration to the same RecyclerView, and onCreate calls
     * this at most once.
     */
    private void refreshAdapter(List<ContentItem> contentItems, boolean isSubTopic) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(ViewAllDocumentsActivity.this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rcvContent.setLayoutManager(layoutManager);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(rcvContent.getContext(),
                layoutManager.getOrientation());
        rcvContent.addItemDecoration(dividerItemDecoration);

        Object holder = new Object();
        learingDocsAdapter = new LearingDocsAdapterHome(ViewAllDocumentsActivity.this, contentItems, holder, from, this);


        learingDocsAdapter.setFromViewAll(true);

        if (isSubTopic) {
            learingDocsAdapter.setEnableBookmarkAndReport(false);
        }

        rcvContent.setAdapter(learingDocsAdapter);

        // This first refreshData call passes only the ids and the user id. The bookmark callbacks
        // later use the overload that also passes contentItems.
        learingDocsAdapter.refreshData(  sub_id,
                unit_id, Common_SharedPreferences.readUserId());
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Allows left swipes only (drag flags 0) and routes them to onSwiped through
     * RecyclerItemTouchHelper.
     */
    public void enableSwipeToDeleteAndUndo() {
        RecyclerItemTouchHelper recyclerItemTouchHelper = new RecyclerItemTouchHelper(0, ItemTouchHelper.LEFT, this);
        ItemTouchHelper itemTouchhelper = new ItemTouchHelper(recyclerItemTouchHelper);
        itemTouchhelper.attachToRecyclerView(rcvContent);
    }

    /**
     * A left swipe opens the report screen for that row's item instead of removing the item.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, final int position) {

        Common_Functions com = new Common_Functions(ViewAllDocumentsActivity.this);

        int materialID = contentItems.get(position).getMaterialId();
        String sourceType = contentItems.get(position).getType();
        // Rebinding all rows brings the swiped row back into view, because the item stays in
        // contentItems.
        learingDocsAdapter.notifyDataSetChanged();

        // Here materialId is sent as an int extra, while onTextSelected sends it as a String. The
        // type sent is the item's own content type rather than learning_content.
        Intent reportIntent = new Intent(ViewAllDocumentsActivity.this, ReportActivity.class)
                .putExtra("type", sourceType)
                .putExtra("materialId", materialID);
        // Request code 5432 is shared with the report path in onTextSelected, so onActivityResult
        // handles both results the same way.
        startActivityForResult(reportIntent, 5432);

        Log.d(TAG, "onSwiped: " + materialID + " " + sourceType);

        AmplitudeUtils.setReportClickEvent(sourceType, String.valueOf(materialID), "study");
    }


    /**
     * The from argument selects the action for the item at selectedPosition: 1 adds a bookmark, 2
     * removes it and 3 opens the report screen. Other values do nothing. The presenter calls back
     * SetBookmarkAdded or SetBookmarkDeleted with the same position.
     */
    @Override
    public void onTextSelected(Object object, int from, int selectedPosition) {

        String materialID = String.valueOf(contentItems.get(selectedPosition).getMaterialId());

        if (from == 1) {
            preseneter.getAddBookmark(Common_SharedPreferences.getToken(), materialID, "learning_content", selectedPosition);
        } else if (from == 2) {
            preseneter.getDeleteBookmark(Common_SharedPreferences.getToken(), materialID, "learning_content", selectedPosition);
        } else if (from == 3) {

            Intent reportIntent = new Intent(ViewAllDocumentsActivity.this, ReportActivity.class)
                    .putExtra("type", "learning_content")
                    .putExtra("materialId", String.valueOf(materialID));
            startActivityForResult(reportIntent, 5432);

            AmplitudeUtils.setReportClickEvent("learning_content", String.valueOf(materialID), "study");
        }
    }

    @Override
    public void SetBookmarkAdded(int selectedPosition) {
        com.Toast_Short(getResources().getString(R.string.bookmarkcontent));
        contentItems.get(selectedPosition).setBookmarked(1);

        if (contentItems != null) {
            int size = contentItems.size();
        }
        learingDocsAdapter.refreshData(contentItems,
                sub_id,
                unit_id, Common_SharedPreferences.readUserId());
    }

    @Override
    public void SetBookmarkDeleted(int selectedPosition) {
        com.Toast_Short(getResources().getString(R.string.unbookmarkcontent));
        contentItems.get(selectedPosition).setBookmarked(0);
        Log.d(TAG, "SetBookmarkDeleted: " + contentItems.get(selectedPosition).getTitle());
        if (contentItems != null) {
            int size = contentItems.size();
        }
        learingDocsAdapter.refreshData(contentItems,
                sub_id,
                unit_id, Common_SharedPreferences.readUserId());
    }

    @Override
    public void ErrorLoadingData(String errormessage) {
        com.showAlertDialogOK(errormessage);
    }

    @Override
    public void SessionExpired(String errormessage) {
        com.LoginExpired(errormessage);
    }


    @Override
    public void onRootTokenExpired() {

    }


    @Override
    public void onActivityResult(int requestcode, int resultcode, Intent data) {
        super.onActivityResult(requestcode, resultcode, data);
        // Only a successful result that carries data shows the report screen's message. A
        // cancelled report shows nothing.
        if (resultcode == RESULT_OK && (data != null)) {
            if (requestcode == 5432) {
                com.showAlertDialogOK(data.getStringExtra("message"));
            }
        }
    }
}
