/*
 * Shows one category of a student's bookmarks, chosen by the integer "type" extra (1 decks, 2
 * learning content, 3 questions, 4 topic of the day, 5 question of the day), from the JSON string
 * passed in the "string" extra. onCreate reads the type first, because initializeControls uses it
 * to pick one of two adapters, then turns the "data" array into PojoBookmark rows for that
 * adapter. Tapping a row opens a screen for that type, and tapping its bookmark icon asks
 * BookmarksPresenter to delete it, with SetBookmarkDeleted removing the row by position. For types
 * 4 and 5 the raw JSON array is kept next to the row list, and both must stay index-aligned
 * because positions are handed to QuesOfTodayActvity.
 */
package in.welsavio.edwiselystudent.Activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import in.welsavio.edwiselystudent.Adapters.LearningContentBookmarkAdapter;
import in.welsavio.edwiselystudent.Adapters.UnitsAdapterBookmark;
import in.welsavio.edwiselystudent.BaseActivity;
import in.welsavio.edwiselystudent.Contracts.BookmarksContract;
import in.welsavio.edwiselystudent.Fragments.HomeFragmentNew;
import in.welsavio.edwiselystudent.Presenter.BookmarksPresenter;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Utils.AmplitudeUtils;
import in.welsavio.edwiselystudent.Utils.Common_Functions;
import in.welsavio.edwiselystudent.Utils.Common_SharedPreferences;
import in.welsavio.edwiselystudent.pojos.DecksItem;
import in.welsavio.edwiselystudent.pojos.bookmark.PojoBookmark;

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

public class BookmarksActivityDetail extends BaseActivity implements View.OnClickListener,
        BookmarksContract.View, UnitsAdapterBookmark.onItemClick,
        LearningContentBookmarkAdapter.onItemClick {
    /**
     * Log tag taken from HomeFragmentNew's simple name, so this screen's log lines appear under
     * that name.
     */
    private static final String TAG = HomeFragmentNew.class.getSimpleName();
    private Context context;
    private TextView textHeader;
    private BaseActivity baseActivity;
    private String code = "", title = "";

    private BookmarksContract.Preseneter preseneter;
    private UnitsAdapterBookmark unitsAdapterBookmark;
    private LearningContentBookmarkAdapter learningContentBookmarkAdapter;
    private RecyclerView rcv_conceptSnippets;
    private Common_Functions com;
    /**
     * Bookmark category read from the intent; it decides which adapter exists, which JSON keys
     * each item is read with, and which screen a tap opens.
     */
    private int type = 0;
    /**
     * Replaced in onCreate by the "subject_id" extra, which is null if the caller did not send it;
     * a type 3 tap parses it with Long.parseLong.
     */
    private String mSubjectId = "7";

    /**
     * Raw question-of-the-day array (type 5), passed whole to QuesOfTodayActvity together with a
     * position, so it must lose the same index as pojoBookmarkList on delete.
     */
    JSONArray jsonArray1 = new JSONArray();
    /**
     * Raw topic-of-the-day array (type 4), kept for the same reason as jsonArray1.
     */
    JSONArray jsonArrayTopics = new JSONArray();
    /**
     * typeeparam is the category name sent with delete requests and the open/close events; DECkID
     * is sent as deck_id when a deck opens.
     */
    private String typeeparam = "", DECkID = "";

    /**
     * Rows shown in the list; an index here equals the adapter position and, for types 4 and 5,
     * the index in the kept JSON array.
     */
    List<PojoBookmark> pojoBookmarkList = new ArrayList<>();
    /**
     * When the caller sets "itemclick" with a valid "pos", onCreate opens that item at once
     * instead of waiting for a tap.
     */
    Boolean itemClick = false;
    int positionValue = -1;
    private String sub_id = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bookmark_activity_detail);

        context = this;
        baseActivity = this;
        preseneter = new BookmarksPresenter();
        preseneter.init(this, baseActivity);
        com = new Common_Functions(context);
        Common_SharedPreferences.init(context);
        textHeader = findViewById(R.id.txtHeader);
        textHeader.setText("My Bookmarks");

        findViewById(R.id.imgHeaderLeftBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Must be read before initializeControls, which chooses the adapter from it.
        type = getIntent().getIntExtra("type", 0);
        initializeControls();
        positionValue = getIntent().getIntExtra("pos", -1);
        itemClick = getIntent().getBooleanExtra("itemclick", false);
        mSubjectId = getIntent().getStringExtra("subject_id");
        String data = getIntent().getStringExtra("string");
        Log.d(TAG, "onCreate: type =  " + type + "\n" + data);
        pojoBookmarkList.clear();
        // A missing key or malformed string throws JSONException, which is swallowed; the loop
        // stops and the adapter is never refreshed, so the list stays empty.
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            Log.d(TAG, "onCreate: size =  " + jsonArray.length());
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);

                // Each category reads its own keys, e.g. type 2 takes material_id, title, file_url
                // and type, while types 1 and 3 take name and id.
                if (type == 1) {
                    Log.d(TAG, "onCreate: type =  1 ");

                    typeeparam = "decks";
                    PojoBookmark pojoBookmark = new PojoBookmark();
                    pojoBookmark.setTitle(object.getString("name"));
                    pojoBookmark.setId(object.getString("id"));
                    pojoBookmark.setType(1);
                    pojoBookmarkList.add(pojoBookmark);
                } else if (type == 2) {
                    Log.d(TAG, "onCreate: type =  2 ");

                    typeeparam = "learning_content";
                    PojoBookmark pojoBookmark = new PojoBookmark();
                    pojoBookmark.setId(object.getString("material_id"));
                    pojoBookmark.setTitle(object.getString("title"));
                    pojoBookmark.setType(2);
                    pojoBookmark.setUrl(object.getString("file_url"));
                    pojoBookmark.setContentType(object.getString("type"));
                    pojoBookmarkList.add(pojoBookmark);
                } else if (type == 3) {
                    Log.d(TAG, "onCreate: type =  3 ");

                    typeeparam = "question";
                    PojoBookmark pojoBookmark = new PojoBookmark();
                    pojoBookmark.setTitle(object.getString("name"));
                    pojoBookmark.setType(3);
                    pojoBookmark.setId(object.getString("id"));
                    pojoBookmarkList.add(pojoBookmark);
                } else if (type == 4) {
                    Log.d(TAG, "onCreate: type =  4 ");

                    typeeparam = "topicoftheday";
                    // The same array is reassigned on every pass; with an empty "data" array the
                    // loop never runs and the field keeps its initial empty array.
                    jsonArrayTopics = jsonArray;
                    PojoBookmark pojoBookmark = new PojoBookmark();
                    pojoBookmark.setId(object.getString("code"));
                    pojoBookmark.setTitle(object.getString("title"));
                    pojoBookmark.setType(4);
                    pojoBookmarkList.add(pojoBookmark);
                } else if (type == 5) {
                    Log.d(TAG, "onCreate: type =  5 ");

                    typeeparam = "questionoftheday";
                    jsonArray1 = jsonArray;
                    PojoBookmark pojoBookmark = new PojoBookmark();
                    pojoBookmark.setTitle(object.getString("name"));
                    pojoBookmark.setSolution(object.getString("solution"));
                    pojoBookmark.setId(object.getString("id"));
                    pojoBookmark.setQuestype(object.getString("question_type"));
                    pojoBookmark.setType(5);
                    Log.d(TAG, "onCreate: type =  8 ");

                    pojoBookmarkList.add(pojoBookmark);
                }
            }
            // Only the adapter created for this type is non-null, so the refresh must repeat
            // initializeControls' type test.
            if (type == 2) {
                learningContentBookmarkAdapter.refreshData(pojoBookmarkList);
            } else

                unitsAdapterBookmark.refreshData(pojoBookmarkList);
        } catch (JSONException e) {
            e.getMessage();
        }
        // Only types 4 and 5 act here; request code 543 makes onActivityResult close this screen
        // too, so the user returns straight to the caller.
        if (itemClick) {
            Log.d(TAG, "onCreate: positionValue=" + positionValue + " itemclick " + itemClick);
            if (positionValue != -1) {
                Log.d(TAG, "onCreate: positionValue != 1");
                if (type == 4) {
                    Log.d(TAG, "onItemClick:  4 positionValue");
                    Gson gson = new Gson();
                    startActivityForResult(new Intent(this, QuesOfTodayActvity.class).putExtra("string", "").putExtra("jsonArray", jsonArrayTopics.toString()).putExtra("type", 4).putExtra("pos", positionValue), 543);

                } else if (type == 5) {
                    Log.d(TAG, "onItemClick:  5 positionValue");
                    Gson gson = new Gson();
                    startActivityForResult(new Intent(this, QuesOfTodayActvity.class).putExtra("string", "").putExtra("jsonArray", jsonArray1.toString()).putExtra("type", 5).putExtra("pos", positionValue), 543);
                }


            }
        }
        // Sent once per open with the subject and category; onDestroy sends the matching close
        // event.
        AmplitudeUtils.setBookmarkViewMoreOpenEvent(mSubjectId, typeeparam);

    }

    /**
     * Sets a vertical list; type 2 gets LearningContentBookmarkAdapter and every other type
     * UnitsAdapterBookmark, both starting with null data and this activity as click listener.
     * Calling it again swaps in a fresh, empty adapter.
     */
    private void initializeControls() {
        rcv_conceptSnippets = findViewById(R.id.rcvDecks);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rcv_conceptSnippets.setLayoutManager(linearLayoutManager);

        if (type == 2) {
            learningContentBookmarkAdapter = new LearningContentBookmarkAdapter(context, null, this, "learning_content");
            rcv_conceptSnippets.setAdapter(learningContentBookmarkAdapter);
        } else {
            unitsAdapterBookmark = new UnitsAdapterBookmark(context, null, this, "learning_content");
            rcv_conceptSnippets.setAdapter(unitsAdapterBookmark);
        }
    }


    /**
     * These contract callbacks do nothing on this screen, so errors and list loads from the
     * presenter have no visible effect here.
     */
    @Override
    public void ErrorLoadingData(String message) {

    }

    @Override
    public void SessionExpired(String message) {

    }

    @Override
    public void onRootTokenExpired() {

    }

    @Override
    public void UpdateError() {

    }

    @Override
    public void loadSubjectList(String data) {

    }

    @Override
    public void showLearningContentData(String data) {

    }

    @Override
    public void showDecksData(String data) {

    }

    @Override
    public void showQuestionsData(String data) {

    }

    @Override
    public void OpenDecks(String data) {
    }

    @Override
    public void showTopicData(String data, int position, int type) {

    }


    @Override
    public void showQuestionOfTheDayData(String data, int position, int type) {

    }


    /**
     * Re-creates the adapters, which empties the displayed list, then parses the bundled
     * bookmark_data resource and reads its four section strings; a parse failure is only printed.
     */
    @Override
    public void showTestData(String data) {
        initializeControls();
        String json = null;
        try {
            json = loadJSONFromAsset("");
            Log.d("TOPICSCREEN", "showTestData:  1 ");
            JSONObject jsonObject = new JSONObject(json).getJSONObject("data");
            String questionOfTheDay = jsonObject.getString("question_of_the_day");
            String learning_content = jsonObject.getString("learning_content");
            String topic_of_the_day = jsonObject.getString("topic_of_the_day");
            String decks = jsonObject.getString("decks");
            Log.d("TOPICSCREEN", "showTestData:  2 ");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("TOPICSCREEN", "showTestData: size 6 ");
    }

    @Override
    public void initView() {

    }

    /**
     * Opens FlashCardsActvity with the whole response when the "data" array holds at least one
     * deck, otherwise shows the best_content alert; a JSON error calls ErrorLoadingData, which is
     * empty here.
     */
    @Override
    public void showDecksActivity(String data) {
        Log.d("HBNBFGCV", "OpenDecks: 1 ");
        try {
            JSONObject jsonObject = new JSONObject(String.valueOf(data));
            JSONArray deckArray = jsonObject.getJSONArray("data");
            if (deckArray.length() > 0) {
                startActivityForResult(new Intent(baseActivity, FlashCardsActvity.class)
                        .putExtra("DeckSize", deckArray.length()).putExtra("deckResponse", data.toString())
                        .putExtra("deck_id", 0).putExtra("hashCode", "")
                        .putExtra("deck_id", DECkID)
                        .putExtra("deck_pos", 0).putExtra("type", "decks")
                        .putExtra("fromClick", "Bookmarks Section"), 1);

            } else {

                com.showAlertDialogOK(baseActivity.getResources().getString(R.string.best_content));

            }

        } catch (JSONException e) {
            ErrorLoadingData("");
        }
    }


    /**
     * Example: deleting position 1 of three topic rows leaves two rows and a two-element
     * jsonArrayTopics, so the row formerly at 2 is now 1 in both. A position outside the list
     * throws IndexOutOfBoundsException from List.remove.
     */
    @Override
    public void SetBookmarkDeleted(int positionItem) {
        pojoBookmarkList.remove(positionItem);
        if (type == 4) {
            jsonArrayTopics.remove(positionItem);
        } else if (type == 5) {
            jsonArray1.remove(positionItem);
        }
        if (type == 2) {
            learningContentBookmarkAdapter.refreshData(pojoBookmarkList);
        } else

            unitsAdapterBookmark.refreshData(pojoBookmarkList);
        // Maps the category to the label used in the removal event: 1 snippet, 2 content, 3
        // question, 4 tod, 5 qod; any other type sends an empty label.
        String type_ = "";
        if (type == 1) {
            type_ = "snippet";
        } else if (type == 2) {
            type_ = "content";

        } else if (type == 3) {
            type_ = "question";

        } else if (type == 4) {
            type_ = "tod";

        } else if (type == 5) {
            type_ = "qod";

        }
        String mS = mSubjectId;
        AmplitudeUtils.setBookmarkRemovedEvent(type_, mS, "bookmarks_details", "", mS, "");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {


        }

    }

    /**
     * Code 543 (opened automatically in onCreate) closes this screen whatever the result; code
     * 5432 (opened by a row tap) shows the returned "message" only when the result is RESULT_OK
     * with data.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("LASTLEFTPOSITION", "onActivityResult: " + requestCode);
        if (requestCode == 543) {
            onBackPressed();
        }
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 5432) {
                String message = data.getStringExtra("message");
                com.showAlertDialogOK(message);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        com.setAmplitude(false, "Units");

        com.setAmplitude(false, "Deck");
    }

    /**
     * Reads the raw resource bookmark_data as UTF-8 in 1024-character chunks into a StringWriter;
     * on an IOException it returns whatever was read before the failure.
     */
    public String loadJSONFromAsset(String filename) {
        String json = null;
        InputStream is = getResources().openRawResource(R.raw.bookmark_data);
        Writer writer = new StringWriter();

        char[] buffer = new char[1024];
        try {
            Reader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            int n;
            while ((n = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, n);
            }

            is.close();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();

        } catch (IOException e) {
            e.printStackTrace();
        }

        json = writer.toString();
        return json;
    }

    /**
     * Dispatches on the row's type, not on the screen's type field, and records a label for the
     * read event.
     */
    @Override
    public void onItemClick(PojoBookmark pojoBookmark, int position) {
        String typeAmp = "";
        if (pojoBookmark.getType() == 1) {
            Log.d(TAG, "onItemClick:  1 ");
            DecksItem decksItem = new DecksItem();
            // The bookmark id must be numeric text, or Integer.parseInt throws
            // NumberFormatException.
            preseneter.getDataforDeck(Integer.parseInt(pojoBookmark.getId()), decksItem, "DECKS");
            typeAmp = "snippet";
        } else if (pojoBookmark.getType() == 2) {
            Log.d(TAG, "onItemClick:  2 ");
            loadDocument(pojoBookmark.getUrl(), pojoBookmark.getTitle());
            typeAmp = "content";
        } else if (pojoBookmark.getType() == 3) {
            // Opens the test screen for all bookmarked questions of the subject; the extra carries
            // the subject id, not the tapped question's id.
            Intent intent = new Intent(context, TakeTestActvtyWeb.class);
            intent.putExtra("id", Long.parseLong(mSubjectId));
            intent.putExtra("type", "bookmarkedQuestions");
            intent.putExtra("testORresult", "MyBookmarks");
            startActivity(intent);
            typeAmp = "take_test";

        } else if (pojoBookmark.getType() == 4) {
            Log.d(TAG, "onItemClick:  4 positionValue");
            Gson gson = new Gson();
            // Passes the whole topics array plus the tapped position; request 5432 lets a returned
            // message be shown in onActivityResult.
            startActivityForResult(new Intent(this, QuesOfTodayActvity.class).putExtra("string", "").putExtra("jsonArray", jsonArrayTopics.toString()).putExtra("type", 4).putExtra("pos", position), 5432);
            typeAmp = "tod";
        } else if (pojoBookmark.getType() == 5) {
            Log.d(TAG, "onItemClick:  5 positionValue");
            Gson gson = new Gson();
            startActivityForResult(new Intent(this, QuesOfTodayActvity.class).putExtra("string", "").putExtra("jsonArray", jsonArray1.toString()).putExtra("type", 5).putExtra("pos", position), 5432);
            typeAmp = "qod";
        }

        // Sends the label with the bookmark id; for an unknown type the label stays empty.
        AmplitudeUtils.setBookmarkListItemReadEvent( typeAmp,pojoBookmark.getId());
    }

    /**
     * Sends the delete request with the saved token, bookmark id and category, and passes the
     * position along so the row to remove can be found afterwards.
     */
    @Override
    public void OnBookmarkClicked(PojoBookmark pojoBookmark, int position, int typeBook, String typeOfData) {
        preseneter.getDeleteBookmark(Common_SharedPreferences.getToken(), pojoBookmark.getId(), typeeparam, position);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Picks a viewer from the URL: any URL containing "youtube" goes to YoutubeVideoPlayerActivity
     * first; otherwise the text after the last dot decides, e.g. "notes.pdf" gives "pdf" and
     * PDFViewrScreenActivity, "clip.mp4" gives VideoPlayerActivity, anything else
     * DocumentsActivity.
     */
    private void loadDocument(String materialURL, String title) {
        Log.d(TAG, "loadDocument: url= " + materialURL + " " + title);

        // With no dot, lastIndexOf returns -1, so the substring starts at 0 and the whole URL is
        // tested as the extension.
        String fileExtention = materialURL.substring(materialURL.lastIndexOf(".") + 1, materialURL.length());
        Intent showPdf;
        if (materialURL.contains("youtube")) { //contains Youtube
            Log.d(TAG, "loadDocument: url=  1 ");
            new Common_Functions(context).setAmplitude(false, "Unit_Video_Content");
            showPdf = new Intent(context, YoutubeVideoPlayerActivity.class);
            showPdf.putExtra("title", title);
            showPdf.putExtra("FROM", "1");

        } else if (fileExtention.contains("pdf")) {
            Log.d(TAG, "loadDocument: url= 11 ");
            showPdf = new Intent(context, PDFViewrScreenActivity.class);
        } else {

            Log.d(TAG, "loadDocument: url= 2 ");
            showPdf = new Intent(context,
                    fileExtention.contains("mp4") ? VideoPlayerActivity.class : fileExtention.contains(".pdf") ? PDFViewrScreenActivity.class : DocumentsActivity.class);
        }
        // Every viewer gets the title and the full URL under "URL".
        showPdf.putExtra("title", title);
        showPdf.putExtra("URL", materialURL);
        context.startActivity(showPdf);
    }

    /**
     * Sends the close event with the same subject and category as the open event in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AmplitudeUtils.setBookmarkViewMoreCloseEvent(mSubjectId, typeeparam);
    }
}
