/*
 * Shows a list of learning content items found by a search. Items passed in through a
 * Parceler-wrapped "UnitContentDocs" extra are drawn first. Then the presenter is asked for items
 * matching the "code" and "type" extras, and its JSON reply in showTestData replaces the list and
 * rebuilds the adapter. Taps reported by the adapter come back through onTextSelected, which sends
 * bookmark changes to the presenter and report requests to ReportActivity. Bookmark callbacks flip
 * the item's flag and refresh the adapter, and a report result under request code 5432 is shown as
 * an alert.
 */
package in.welsavio.edwiselystudent.Activities;

import android.content.Context;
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

import in.welsavio.edwiselystudent.Adapters.LearingDocsAdapterHome;
import in.welsavio.edwiselystudent.BaseActivity;
import in.welsavio.edwiselystudent.Contracts.ShowSearchItemsContract;
import in.welsavio.edwiselystudent.Interfaces.TextSelectionListner;
import in.welsavio.edwiselystudent.Presenter.ShowSearchItemsPresenter;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Utils.AmplitudeUtils;
import in.welsavio.edwiselystudent.Utils.Common_Functions;
import in.welsavio.edwiselystudent.Utils.Common_SharedPreferences;
import in.welsavio.edwiselystudent.pojos.unitResponse.ContentItem;
import in.welsavio.edwiselystudent.pojos.unitResponse.Response;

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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcels;

public class ShowSearchItemsActivity extends BaseActivity implements RecyclerItemTouchHelper.RecyclerItemTouchHelperListener, TextSelectionListner, ShowSearchItemsContract.View {
    private static final String TAG = ShowSearchItemsActivity.class.getSimpleName();
    private RecyclerView rcvContent;
    /**
     * The list the adapter is built on and the one adapter positions index into. onCreate may
     * replace it with the response's own list, and showTestData clears and refills it in place.
     */
    private List<ContentItem> contentItems = new ArrayList<>();
    private LearingDocsAdapterHome learingDocsAdapter;
    /**
     * unit_id and sub_id are never reassigned in this class, so refreshData always receives empty
     * strings for them.
     */
    private String unit_id = "";
    private String sub_id = "";
    private String code = "";
    private String type1 = "";
    private Context context;
    private String videoOrcode = "";
    private Common_Functions com;
    private BaseActivity baseActivity;
    private ShowSearchItemsPresenter preseneter;
    private Toolbar toolbar;
    /**
     * Never assigned here, so the adapter is built with the int default 0.
     */
    private int from;
    private int type;
    TextView toolbar_title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_content_details);
        context = this;
        com = new Common_Functions(this);
        baseActivity = this;
        Common_SharedPreferences.init(this);
        preseneter = new ShowSearchItemsPresenter();
        // The presenter must be initialised with this view before the getVideosOrDocs request at
        // the end of onCreate.
        preseneter.init(this, baseActivity);
        toolbar = findViewById(R.id.toolbar);
        toolbar_title = findViewById(R.id.toolbar_title);
         toolbar.setNavigationIcon(R.drawable.ic_move_back_black);
         toolbar_title.setText("Content");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }); Intent i = getIntent();
        // Either extra is null when the launching intent lacks it, and it is passed to the
        // presenter as is.
        code = i.getStringExtra("code");
        type1 = i.getStringExtra("type");


        // This enables the home-as-up button, which onOptionsItemSelected handles by finishing, as
        // the toolbar's navigation click does.
        if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);



        } else if (getActionBar() != null) {
                getActionBar().setDisplayHomeAsUpEnabled(true);

        }

        rcvContent = (RecyclerView) findViewById(R.id.rcvContent);


        // Parceler unwraps the "UnitContentDocs" extra; getExtras() must be non-null here. If the
        // response is null, the empty initial list stays, and a null getContent() is replaced by
        // an empty list.
        Response UnitContentDocsResponse = Parcels.unwrap(getIntent().getExtras().getParcelable("UnitContentDocs"));
        if (UnitContentDocsResponse != null) {
            contentItems = new ArrayList<>();
            contentItems = UnitContentDocsResponse.getContent();
            if (contentItems == null) {
                contentItems = new ArrayList<>();
            }

        }
        // With an empty list no adapter is set, so the RecyclerView stays blank until showTestData
        // has items.
        if (contentItems != null && !contentItems.isEmpty()) {
            refreshAdapter(contentItems);

        }

        // Issued after the first render, so the intent's items show first and are replaced once
        // the search reply arrives.
        preseneter.getVideosOrDocs(Common_SharedPreferences.getToken(),type1,code);


    }


    /**
     * Each call builds a new layout manager and a new adapter on the given list, so state from the
     * earlier adapter is dropped.
     */
    private void refreshAdapter(List<ContentItem> ourContentItems) {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(ShowSearchItemsActivity.this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcvContent.setLayoutManager(mLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(rcvContent.getContext(), mLayoutManager.getOrientation());
        // refreshAdapter runs from onCreate and again from showTestData; checking the count keeps
        // a second divider from being stacked.
        if (rcvContent.getItemDecorationCount() == 0) {
            rcvContent.addItemDecoration(dividerItemDecoration);
        }
        // A fresh lock per adapter, so it is shared with nothing else in this class.
        Object lock = new Object();
        learingDocsAdapter = new LearingDocsAdapterHome(ShowSearchItemsActivity.this, ourContentItems, lock, from, this);
        learingDocsAdapter.setFromViewAll(true);
        rcvContent.setAdapter(learingDocsAdapter);
        learingDocsAdapter.refreshData(sub_id, unit_id, Common_SharedPreferences.readUserId());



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

    public void enableSwipeToDeleteAndUndo() {
        // Drag flags are 0 and swipe is LEFT only, so a left swipe on a row is the one gesture
        // that reaches onSwiped.
        RecyclerItemTouchHelper simpleItemTouchCallback = new RecyclerItemTouchHelper(0, ItemTouchHelper.LEFT, ShowSearchItemsActivity.this);
        new ItemTouchHelper(simpleItemTouchCallback).attachToRecyclerView(rcvContent);

    }

    @Override
    public void onSwiped(final RecyclerView.ViewHolder viewHolder, int direction, final int position) {
        new Common_Functions(ShowSearchItemsActivity.this);
        // The item is read before notifyDataSetChanged, which redraws the swiped row back into its
        // place instead of removing it. The material id goes to ReportActivity as an int extra.
        int matId = contentItems.get(position).getMaterialId();
        String tempType = contentItems.get(position).getType();
        learingDocsAdapter.notifyDataSetChanged();
        Intent intent = new Intent(ShowSearchItemsActivity.this, ReportActivity.class).putExtra("type", tempType).putExtra("materialId", matId);
        startActivityForResult(intent, 5432);
        Log.d(TAG, "onSwiped: " + matId + " " + tempType);

    }


    // type: 1 = add bookmark, 2 = remove bookmark, 3 = report
    @Override
    public void onTextSelected(Object object, int type, int postion) {

        // postion indexes contentItems, and the material id is sent as text, so an id of 42
        // becomes "42" for the bookmark calls and the report extra.
        String mtitle = String.valueOf(contentItems.get(postion).getMaterialId());
        String mtype = contentItems.get(postion).getType();
        if (type == 1) {
            Log.d(TAG, "onTextSelected: 2 ");
            preseneter.getAddBookmark(Common_SharedPreferences.getToken(), mtitle, "learning_content", postion);
        } else if (type == 2) {
            Log.d(TAG, "onTextSelected: 3 ");
            preseneter.getDeleteBookmark(Common_SharedPreferences.getToken(), mtitle, "learning_content", postion);
        } else if (type == 3) {
            Log.d(TAG, "onTextSelected: 4 ");
            // The report carries the fixed type "learning_content" rather than the item's own
            // type, and its result comes back to onActivityResult under 5432.
            Intent intent = new Intent(ShowSearchItemsActivity.this, ReportActivity.class).putExtra("type", "learning_content").putExtra("materialId", mtitle);
            startActivityForResult(intent, 5432);

            // The analytics event is logged right after the report screen starts, tagged with the
            // source "search_general".
            AmplitudeUtils.setReportClickEvent("learning_content",mtitle,"search_general");
        }

    }

    @Override
    public void SetBookmarkAdded(int positin) {
        com.Toast_Short(getResources().getString(R.string.bookmarkcontent));
        // positin must be a valid index into contentItems. The flag is set to 1 and the whole list
        // is pushed to the adapter so the bookmark icon redraws.
        contentItems.get(positin).setBookmarked(1);
        if (contentItems != null) {
            int lenth = contentItems.size();
        }
        learingDocsAdapter.refreshData(contentItems, sub_id, unit_id, Common_SharedPreferences.readUserId());


    }

    @Override
    public void SetBookmarkDeleted(int positin) {
        com.Toast_Short(getResources().getString(R.string.unbookmarkcontent));
        // Mirror of SetBookmarkAdded: the flag goes back to 0 before the adapter is refreshed.
        contentItems.get(positin).setBookmarked(0);
        Log.d(TAG, "SetBookmarkDeleted: " + contentItems.get(positin).getTitle());
        if (contentItems != null) {
            int lenth = contentItems.size();

        }
        learingDocsAdapter.refreshData(contentItems, sub_id, unit_id, Common_SharedPreferences.readUserId());


    }

    @Override
    public void ErrorLoadingData(String message) {
        // The presenter's error message is shown in a dialog with an OK button.
        com.showAlertDialogOK(message);
    }

    @Override
    public void SessionExpired(String message) {
        // Session expiry is handed to Common_Functions.LoginExpired with the server's message.
        com.LoginExpired(message);
    }

    @Override
    public void showTestData(String response) {
        JSONObject jsonObject = null;
        JSONArray jsonArray;
        try {
            Log.d(TAG, "showTestData: 1 " );
            // The reply must be an object holding a "data" array. For {"data":[]} the method
            // returns early and keeps the current items.
            jsonObject = new JSONObject(response);
            jsonArray = jsonObject.getJSONArray("data");
            Log.d(TAG, "showTestData: 2 " );
            if (jsonArray.toString().equalsIgnoreCase("[]")) {
                return;
            } else {
                Log.d(TAG, "showTestData: 3 " );
                if (jsonArray.length() > 0){
                    // The list is cleared in place. Each element then needs all ten keys, with
                    // material_id and bookmarked as ints; otherwise JSONException is thrown
                    // mid-loop and caught below.
                    contentItems.clear();
                    Log.d(TAG, "showTestData: 4 " + jsonArray.length() );
                    for (int count = 0; count < jsonArray.length(); count++) {
                        ContentItem contentItem = new ContentItem();
                        JSONObject jsonProductObject = jsonArray.getJSONObject(count);
                        contentItem.setMaterialId(jsonProductObject.getInt("material_id"));
                        contentItem.setType(jsonProductObject.getString("type"));
                        contentItem.setFileUrl(jsonProductObject.getString("file_url"));
                        contentItem.setThumbUrl(jsonProductObject.getString("thumb_url"));
                        contentItem.setTitle(jsonProductObject.getString("title"));
                        contentItem.setSource(jsonProductObject.getString("source"));
                        contentItem.setFaculty_content(jsonProductObject.getString("faculty_content"));
                        contentItem.setLevel(jsonProductObject.getString("level"));
                        contentItem.setReadtime(jsonProductObject.getString("readtime"));
                        contentItem.setBookmarked(jsonProductObject.getInt("bookmarked"));

                        contentItems.add(contentItem);

                    }

                }

            }

            // After a JSONException this line is skipped, so the adapter keeps showing whatever
            // the cleared, partly refilled list holds.
            if (contentItems != null && !contentItems.isEmpty()) {
                refreshAdapter(contentItems);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * initView, UpdateError and onRootTokenExpired are contract callbacks that do nothing in this
     * activity.
     */
    @Override
    public void initView() {

    }

    @Override
    public void UpdateError() {

    }


    @Override
    public void onRootTokenExpired() {

    }

    public String loadJSONFromAsset(String fileName) {

        // The stream always comes from the raw resource video_data, whatever fileName holds.
        InputStream is = context.getResources().openRawResource(R.raw.video_data);
        Writer writer = new StringWriter();
        char[] buffer = new char[1024];
        try {
            Reader reader = new BufferedReader(
                    new InputStreamReader(is, "UTF-8"));
            int n;
            // Copies the stream in 1024-char chunks, decoding it as UTF-8. On IOException the text
            // copied so far, possibly empty, is returned.
            while ((n = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, n);
            }
            is.close();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        String json = writer.toString();

        return json;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The dialog shows only for RESULT_OK with non-null data, and only for request 5432, which
        // onSwiped and the report tap both use.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 5432) {
                com.showAlertDialogOK(data.getStringExtra("message"));
            }

        }
    }
}
