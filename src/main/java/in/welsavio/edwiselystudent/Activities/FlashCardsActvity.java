/*
 * Shows a deck of flash cards in a swipeable pager. It parses the deck from the "deckResponse"
 * JSON extra into DataItem rows that FlashCardsPagerAdapter renders. With show_view_more and a
 * concept summary, the close button becomes "Read More", which opens a second instance holding the
 * summary cards. In that case a one-shot Timer plus an onResume check ask, after 60 seconds,
 * whether to mark the topic complete through EndExamUpdatePresenter, with updateInProgress keeping
 * the prompt from showing twice. Leaving by back or close saves the current page and returns the
 * time spent and how the screen was closed.
 */
package in.welsavio.edwiselystudent.Activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.viewpagerindicator.LinePageIndicator;

import in.welsavio.edwiselystudent.Adapters.FlashCardsPagerAdapter;
import in.welsavio.edwiselystudent.BaseActivity;
import in.welsavio.edwiselystudent.Contracts.EndExamUpdateContract;
import in.welsavio.edwiselystudent.Interfaces.ParentRequestInterface;
import in.welsavio.edwiselystudent.Presenter.EndExamUpdatePresenter;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Ui.CustomViewPager;
import in.welsavio.edwiselystudent.Utils.Common_Functions;
import in.welsavio.edwiselystudent.Utils.Common_SharedPreferences;
import in.welsavio.edwiselystudent.dummy.demo.DataItem;
import in.welsavio.edwiselystudent.dummy.demo.Response;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class FlashCardsActvity extends BaseActivity implements ParentRequestInterface, EndExamUpdateContract.View {

    private CustomViewPager viewPager;
    private FlashCardsPagerAdapter fragmentSPagerAdapter;
    private LinePageIndicator indicator;
    private int size = 0;
    private String base64 = null;
    private Common_Functions com;
    private Context context;
    private ArrayList<DataItem> dataItemList = new ArrayList<>();
    /**
     * Index of the page last selected; changed only by onPageSelected and saved as the last-left
     * position on exit.
     */
    private int Pos = 0;
    private int deck_id = 0;
    /**
     * Page to open on, from the deck_pos extra; applied once, on the first scroll callback of the
     * pager.
     */
    private int cardPos = 0;
    private String hashCode = "0";
    private Response deckResponse;
    private String fromCLick = "";
    private String deckResponseString;
    private String type = "decks";
    /**
     * Set on the first onPageScrolled call so the jump to cardPos happens only once.
     */
    private boolean scrollToPosition = false;
    private boolean showViewMore = false;
    private String conceptSummary = "";

    private TextView txtNumber;

    EndExamUpdateContract.Presenter presenter;

    /**
     * Set only when the completion prompt is enabled; while it stays 0, neither the timer nor
     * onResume can show the prompt.
     */
    long openingTime=0;
    boolean statusUpdated=false;
    /**
     * True while the prompt is on screen or the update request is pending; cleared when No is
     * chosen or the update fails.
     */
    boolean updateInProgress=false;
    boolean fromHistory=false;
    /**
     * Threshold for the completion prompt, the same as the timer delay.
     */
    int elapseTimeInSeconds=60;
    /**
     * Set at the start of onCreate and used by onBackPressed to compute spent_time.
     */
    long openTime=0;
    boolean closeButtonClicked=false;
    private TextView textViewClose;

    String unitId,topic_code = "";

    /**
     * Runs the same checks as the timer each time the activity resumes, so the prompt can also
     * appear on return once more than elapseTimeInSeconds*1000 = 60000 ms have passed since
     * openingTime.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(!fromHistory)
        {
            if(!updateInProgress && !statusUpdated)
            {
                if(openingTime!=0 && System.currentTimeMillis()-openingTime>elapseTimeInSeconds*1000)
                {
                    updateInProgress=true;
                    showStatusUpdatePopup();
                }
            }
        }

    }
    Timer t;

    /**
     * Cancels any earlier timer and schedules a single check 60000 ms later; the task cancels its
     * own Timer, so each call gives at most one prompt. The check runs on the Timer thread and
     * switches to the UI thread only to show the dialog, setting updateInProgress first so
     * onResume does not open a second one.
     */
    public void waitForCompletionAlert()
    {
        if(t!=null)t.cancel();
        t=new Timer();
        t.schedule(new TimerTask()
        {
            public void run()
            {
                t.cancel();
                if(!fromHistory)
                {
                    if(!updateInProgress && !statusUpdated)
                    {
                        if(openingTime!=0 && System.currentTimeMillis()-openingTime>elapseTimeInSeconds*1000)
                        {
                            updateInProgress=true;
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    showStatusUpdatePopup();
                                }
                            });

                        }
                    }
                }
            }
        }, 60000L);

    }

    @Override
    protected void onDestroy() {
        // Cancels the pending timer so its task does not run after the activity is destroyed.
        if(t!=null)t.cancel();
        super.onDestroy();
    }


    /**
     * Yes sends the completion update for subjectID and topic_code with status 1, and the result
     * arrives in onContentUpdated. No clears updateInProgress and restarts the 60-second timer, so
     * the question comes back later.
     */
    private void showStatusUpdatePopup()
    {
        com.showAlertDialogPassText(this, context.getString(R.string.app_name_override) + " " + context.getString(R.string.strAlertTitle), "Are you done with this concept? Do you want to mark it as completed?", "YES", new Common_Functions.FuncUtilsCommunicator() {
            @Override
            public void onYesClicked(int position) {
                presenter.updateContent(Common_SharedPreferences.getToken(),subjectID,topic_code,"",1);
            }

            @Override
            public void onNoClicked(int position) {
                updateInProgress=false;
                waitForCompletionAlert();
            }
        }, -1);
    }
    String subjectID = "";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flash_cards);
        openTime=System.currentTimeMillis();
        context = this;
        com = new Common_Functions(this);
        txtNumber = findViewById(R.id.tv_number);
        textViewClose = findViewById(R.id.tv_close);
        Intent i = getIntent();
        deck_id = i.getIntExtra("deck_id", 0);
        cardPos = i.getIntExtra("deck_pos", 0);
        hashCode = i.getStringExtra("hashCode");
        type = i.getStringExtra("type");
        fromCLick = i.getStringExtra("fromClick");
        topicId = getIntent().getStringExtra("topic_id");
        // subject_id and unit_id are int extras turned into strings, so a missing extra becomes
        // "0".
        subjectID = "" + getIntent().getIntExtra("subject_id", 0);
        unitId = "" + getIntent().getIntExtra("unit_id", 0);
        Gson gson = new Gson();
        showViewMore = i.getBooleanExtra("show_view_more", false);
        conceptSummary = i.getStringExtra("conceptSummary");
        deckResponseString = i.getStringExtra("deckResponse");
        // Without deck JSON, setup stops here: no close listener, pager, indicator or presenter is
        // created.
        if (deckResponseString == null) return;
        deckResponse = gson.fromJson(deckResponseString, Response.class);
        textViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read More wraps the summary array as {"data": [...]} so it parses like a deck
                // response. It then opens a nested instance with show_view_more false, which shows
                // Close and no completion prompt.
                if (showViewMore && !TextUtils.isEmpty(conceptSummary)) {
                    try {
                        JSONObject json = new JSONObject();
                        json.put("data",new JSONArray(conceptSummary));
                        startActivity(new Intent(FlashCardsActvity.this, FlashCardsActvity.class)
                                .putExtra("DeckSize", new JSONArray(conceptSummary).length())
                                .putExtra("deckResponse", json.toString())
                                .putExtra("deck_id", deck_id)
                                .putExtra("hashCode", "")
                                .putExtra("deck_pos", 0)
                                .putExtra("type", "decks")
                                .putExtra("show_view_more", false)
                                .putExtra("fromClick", "Topic Screen"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Lets onBackPressed report close_click instead of back_click.
                    closeButtonClicked=true;
                    onBackPressed();
                    Log.i("Db check","activate");
                }
            }
        });
        // The presenter, openingTime and timer are set up only in this branch, so presenter stays
        // null otherwise; from_history true turns the timer off.
        if (showViewMore && !TextUtils.isEmpty(conceptSummary)) {
            textViewClose.setText("Read More");

            presenter=new EndExamUpdatePresenter();
            presenter.init(FlashCardsActvity.this, FlashCardsActvity.this);

            openingTime=System.currentTimeMillis();
            subjectID = "" + getIntent().getIntExtra("subject_id", 0);
            fromHistory = getIntent().getBooleanExtra("from_history", false);
            topic_code = getIntent().getStringExtra("topic_code");
            if(!fromHistory) waitForCompletionAlert();
        } else {
            textViewClose.setText("Close");
        }

        if (deckResponse != null) {
            Log.i("Db check", "onCreate: " + cardPos);

            for (int k = 0; k < deckResponse.getData().size(); k++) {
                DataItem item = deckResponse.getData().get(k);

                dataItemList.add(item);
            }
        }

        setIndicator();
         Log.d("HBNBFGCV", "FlashCard: onCreate 1 ");
        // Sends an event with where the screen was opened from and the deck id; a failure only
        // prints the stack trace.
        try {
            JSONObject object = new JSONObject();
            object.put("EventName", "Concept Snippet");
            object.put("EventFrom", fromCLick);
            object.put("Deck Id", deck_id);
            com.setAmplitudeEvent(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    String topicId = "";

    private void setIndicator() {
        viewPager = (CustomViewPager) findViewById(R.id.pager);
        indicator = (LinePageIndicator) findViewById(R.id.pager_indicator);

        // Starts at 1 whatever cardPos is; onPageSelected updates it after the jump to cardPos.
        txtNumber.setText("1" + " of " + dataItemList.size());
        fragmentSPagerAdapter = new FlashCardsPagerAdapter(this,
                getSupportFragmentManager(), deckResponseString,
                dataItemList, viewPager);

        viewPager.setAdapter(fragmentSPagerAdapter);
        indicator.setViewPager(viewPager);
        indicator.setStrokeWidth(20);
        indicator.setLineWidth(40);
        indicator.setUnselectedColor(getResources().getColor(
                R.color.gray_dark));
        indicator.setSelectedColor(getResources().getColor(
                R.color.colorPrimaryDark));

        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                // cardPos 0 needs no move, 1 is applied after a 100 ms Handler delay, and any
                // other value is applied at once.
                if (!scrollToPosition) {
                    scrollToPosition = true;

                    if (cardPos == 0) {
                        // already on the first card
                    } else if (cardPos == 1) {
                        Log.i("OSKDSDDSD", "onPageScrolled: 2 " + cardPos);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                viewPager.setCurrentItem(1);
                            }
                        }, 100);
                    } else {
                        viewPager.setCurrentItem(cardPos);
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                Log.d("OSKDSDDSD", "onPageSelected: 1 " + position);
                Pos = position;
                // Shows a 1-based count, e.g. position 2 in a 5-card deck gives "3 of 5".
                txtNumber.setText((position + 1) + " of " + dataItemList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void setViewPager(boolean bool) {
        setViewPagerStatus(bool);
    }


    /**
     * Cancels the timer, saves Pos, then returns RESULT_OK with spent_time in whole seconds, type,
     * deck_id and close_style. For example, 90,500 ms on screen gives 90, since toSeconds
     * truncates.
     */
    public void onBackPressed() {
        Log.i("Db check","is");
        try {
            if(t!=null)t.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }

        UpdatePosition(hashCode);

        long timeSpent = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - openTime);
        Intent intent=new Intent();
        intent.putExtra("spent_time",timeSpent);
        intent.putExtra("type",type);
        intent.putExtra("deck_id", deck_id);
        intent.putExtra("close_style",closeButtonClicked?"close_click":"back_click");
        setResult(Activity.RESULT_OK,intent);
        finish();
    }

    @Override
    public void setViewPagerStatus(Boolean bool) {
        // Turns swiping on or off in the custom pager; reached directly as an interface callback
        // or through setViewPager.
        viewPager.setPagingEnabled(bool);
    }

    /**
     * Skips saving for type "pqp" in any letter case, while a null type still saves. Otherwise it
     * writes Pos as z_last_left_position of the recently-viewed entry keyed by the hashCode field.
     * Any exception is only logged.
     */
    public void UpdatePosition(String hashCode) {
        try {

            Log.i("Db check", "onClick:pos 1 " + type);
            if (type != null) {
                Log.i("Db check", "onClick:pos 2 " + type);
                if (type.equalsIgnoreCase("pqp")) {
                    Log.i("Start saved", "onClick:pos 3 " + Pos);
                    return;
                }
            }

            Log.i("Db check", "onClick:pos 4 " + Pos);

            Common_Functions.UpdatePositionFieldRecentlyViewed(context, this.hashCode, Common_Functions.HOME_TYPE, "z_last_left_position", String.valueOf(Pos));
        } catch (Exception e) {
            Log.d("BACCCKARROW", "onClick:pos " + e.getMessage());
        }
    }

    /**
     * Presenter errors, session expiry and token expiry get no handling here.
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
    public void initView() {

    }

    /**
     * On success it prefers the "message" field of the response JSON, falling back to "Marked as
     * completed!". It then finishes with a bare RESULT_OK, so no spent_time or deck_id is
     * returned. On failure it clears updateInProgress so onResume can ask again and shows the
     * message or "Something went wrong!".
     */
    @Override
    public void onContentUpdated(boolean success, String response, String message) {
        if (success) {
            try {
                message=new JSONObject(response).getString("message");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if(TextUtils.isEmpty(message))message="Marked as completed!";
            com.Toast_Short(message);

            setResult(Activity.RESULT_OK);
            finish();
        }else {
            updateInProgress=false;
            try {
                if(TextUtils.isEmpty(message))message="Something went wrong!";
                com.Toast_Short(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
