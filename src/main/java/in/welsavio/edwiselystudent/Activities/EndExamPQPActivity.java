/*
 * Lists the past-question-paper items of one topic, parsed from a JSON "content" extra, and asks
 * the student to mark the topic complete. Leaving the screen and coming back more than a minute
 * after it opened triggers a confirmation dialog. On Yes, the presenter sends the update and
 * answers in onContentUpdated, which finishes with RESULT_OK on success. "View more" opens the
 * topic's concept-summary flashcards, and a swipe opens a report screen whose returned message is
 * shown in onActivityResult.
 */
package in.welsavio.edwiselystudent.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.welsavio.edwiselystudent.Adapters.EndExamLearingDocsAdapter;
import in.welsavio.edwiselystudent.BaseActivity;
import in.welsavio.edwiselystudent.Contracts.EndExamUpdateContract;
import in.welsavio.edwiselystudent.Interfaces.TextSelectionListner;
import in.welsavio.edwiselystudent.Presenter.EndExamUpdatePresenter;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Utils.AmplitudeUtils;
import in.welsavio.edwiselystudent.Utils.Common_Functions;
import in.welsavio.edwiselystudent.Utils.Common_SharedPreferences;
import in.welsavio.edwiselystudent.pojos.unitResponse.ContentItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EndExamPQPActivity extends BaseActivity implements RecyclerItemTouchHelper.RecyclerItemTouchHelperListener, TextSelectionListner, EndExamUpdateContract.View {
    private static final String TAG = EndExamPQPActivity.class.getSimpleName();
    Toolbar toolbar;
    TextView toolbar_title;
    private Common_Functions com;
    private RecyclerView rcvContent;
    private EndExamLearingDocsAdapter learingDocsAdapter;
    private BaseActivity baseActivity;
    private int type, from;
    private List<ContentItem> contentItems;
    /**
     * Time in milliseconds when onCreate ran. While it is 0, onResume never prompts.
     */
    long openingTime = 0;
    boolean statusUpdated = false;
    /**
     * Set before the dialog opens, so further onResume calls don't stack a second prompt. Cleared
     * only when the student answers No.
     */
    boolean updateInProgress = false;
    private View tvViewMore;
    /**
     * True when opened from the history screen; the completion prompt is never shown then.
     */
    boolean fromHistory = false;
    EndExamUpdateContract.Presenter presenter;
    /**
     * Both values are sent with the completion update. subjectID is the string form of the int
     * extra ("0" when absent), and topic_code is the content JSON's "code".
     */
    String subjectID = "", topic_code = "";

    @Override
    protected void onResume() {
        super.onResume();
        // The first onResume right after onCreate sees a difference near 0 and does nothing. For
        // example, returning 90 s after opening (90000 > 60000) prompts, while returning after 30
        // s does not.
        if (!fromHistory && !updateInProgress && !statusUpdated && (openingTime != 0 && (System.currentTimeMillis() - openingTime) > 60000)) {
            updateInProgress = true;
            showStatusUpdatePopup();
        }
    }

    private void showStatusUpdatePopup() {
        com.showAlertDialogPassText(this,
                context.getString(R.string.app_name_override) + " " + context.getString(R.string.strAlertTitle),
                "Are you done with this concept? Do you want to mark it as completed?",
                "YES",
                new Common_Functions.FuncUtilsCommunicator() {
                    @Override
                    public void onYesClicked(int reason) {
                        // After Yes, updateInProgress stays true, so this instance does not prompt
                        // again while the request runs or after it fails.
                        presenter.updateContent(Common_SharedPreferences.getToken(), subjectID, topic_code, "", 1);
                    }

                    @Override
                    public void onNoClicked(int reason) {
                        updateInProgress = false;
                    }
                }, -1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_content_details);
        openingTime = System.currentTimeMillis();
        com = new Common_Functions(this);
        baseActivity = this;
        presenter = new EndExamUpdatePresenter();
        presenter.init(this, this);
        // Initialised here because getToken is read from it when the dialog's Yes is pressed.
        Common_SharedPreferences.init(this);
        toolbar = findViewById(R.id.toolbar);
        tvViewMore = findViewById(R.id.tvViewMore);
        tvViewMore.setVisibility(View.VISIBLE);
        // Re-parses the "content" extra on each click and passes its "concept_summary" array
        // directly as the deck data. A missing extra or key is only printed and no screen opens.
        tvViewMore.setOnClickListener(v -> {
            try {
                String content = getIntent().getStringExtra("content");
                JSONObject contentObj = new JSONObject(content);
                JSONObject response = new JSONObject();
                response.put("data", contentObj.getJSONArray("concept_summary"));
                Intent intent = new Intent(EndExamPQPActivity.this, FlashCardsActvity.class)
                        .putExtra("DeckSize", contentObj.getJSONArray("concept_summary").length())
                        .putExtra("deckResponse", response.toString())
                        .putExtra("deck_id", contentObj.getInt("mysql_id"))
                        .putExtra("deck_id", contentObj.getInt("mysql_id"))
                        .putExtra("hashCode", "")
                        .putExtra("deck_pos", 0)
                        .putExtra("type", "decks")
                        .putExtra("fromClick", "Topic Screen");
                EndExamPQPActivity.this.startActivityForResult(intent, 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar.setNavigationIcon(R.drawable.ic_move_back_black);
        toolbar_title.setText(getIntent().getStringExtra("title"));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Tries the support action bar first, then the platform one, and does nothing if neither
        // exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } else if (getActionBar() != null) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }
        rcvContent = findViewById(R.id.rcvContent);
        Bundle bundle = getIntent().getExtras();
        subjectID = "" + getIntent().getIntExtra("subject_id", 0);
        String content = bundle.getString("content");
        fromHistory =  getIntent().getBooleanExtra("from_history", false);
        // Without a "content" extra, contentItems stays null and no adapter is attached.
        if (content != null) {
            contentItems = new ArrayList<>();
            try {
                JSONObject contentObj = new JSONObject(content);
                topic_code = contentObj.getString("code");
                JSONArray dataArray = contentObj.getJSONArray("pqp");
                // Each "pqp" element becomes a ContentItem with fixed "0" defaults for faculty,
                // level and read time. A malformed element stops the loop, but items already added
                // are kept and shown.
                for (int i = 0; i < dataArray.length(); i++) {
                    ContentItem contentItem = new ContentItem();
                    JSONObject dataObj = dataArray.getJSONObject(i);
                    contentItem.setFileUrl(dataObj.getString("url"));
                    contentItem.setType(dataObj.getString("type"));
                    contentItem.setTitle(dataObj.getString("question_name"));
                    contentItem.setFaculty_content("0");
                    contentItem.setLevel("0");
                    contentItem.setReadtime("0");
                    contentItem.setBookmarked(0);
                    contentItem.setMaterialId(dataObj.getInt("id"));
                    contentItems.add(contentItem);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // An empty parse leaves the list without an adapter, so the screen shows no rows.
        if (contentItems != null && !contentItems.isEmpty()) {
            refreshAdapter(contentItems, true);
        }
    }


    @Override
    public void initView() {

    }

    @Override
    public void onRootTokenExpired() {

    }

    private void refreshAdapter(List<ContentItem> contentItems, boolean showNotRelatedReason) {
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rcvContent.setLayoutManager(llm);
        final DividerItemDecoration divider = new DividerItemDecoration(rcvContent.getContext(), llm.getOrientation());
        rcvContent.addItemDecoration(divider);
        // A fresh lock object is created per call and shared only with this adapter instance.
        Object mSync = new Object();
        learingDocsAdapter = new EndExamLearingDocsAdapter(this, contentItems, mSync, from, this);
        rcvContent.setAdapter(learingDocsAdapter);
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
     * Left swipes only, with 0 drag directions; this activity receives the swipe through onSwiped.
     */
    public void enableSwipeToDeleteAndUndo() {
        RecyclerItemTouchHelper itemTouchHelperCallback = new RecyclerItemTouchHelper(0, ItemTouchHelper.LEFT, this);
        new ItemTouchHelper(itemTouchHelperCallback).attachToRecyclerView(rcvContent);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position) {
        Common_Functions common_functions = new Common_Functions(this);
        int materialId = contentItems.get(position).getMaterialId();
        final String type = contentItems.get(position).getType();
        learingDocsAdapter.notifyDataSetChanged();
        Intent intent = new Intent(this, ReportActivity.class).putExtra("type", type).putExtra("materialId", materialId);
        startActivityForResult(intent, 5432);
        AmplitudeUtils.setReportClickEvent(type, materialId + "", "dashboard");
        Log.d(TAG, "onSwiped: " + materialId + " " + type);
    }


    @Override
    public void onTextSelected(Object adapter, int viewType, int position) {

    }

    @Override
    public void ErrorLoadingData(String message) {
        com.showAlertDialogOK(message);
    }

    @Override
    public void SessionExpired(String error) {
        com.LoginExpired(error);
    }


    @Override
    public void onContentUpdated(boolean success, String message, String errorMessage) {
        // On success, message is JSON, and its "message" field replaces errorMessage when it
        // parses. For example, {"message":"Done"} toasts "Done", while an empty or unreadable
        // reply toasts "Marked as completed!".
        if (success) {
            try {
                JSONObject obj = new JSONObject(message);
                errorMessage = obj.getString("message");
            } catch (Exception e) {
                e.printStackTrace();
            }
            message = TextUtils.isEmpty(errorMessage) ? "Marked as completed!" : errorMessage;
            com.Toast_Short(message);
            // RESULT_OK tells the caller the topic was marked complete before this screen closes.
            setResult(RESULT_OK);
            finish();
        } else {
            try {
                // An empty error falls back to a generic text. The screen stays open so the
                // student can continue.
                errorMessage = TextUtils.isEmpty(errorMessage) ? "Something went wrong!" : errorMessage;
                com.Toast_Short(errorMessage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful report result from request 5432 that carries data shows the returned
        // "message" in a dialog.
        if(resultCode == RESULT_OK && data != null){
            if(requestCode == 5432){
                String message = data.getStringExtra("message");
                com.showAlertDialogOK(message);
            }
        }
    }
}
