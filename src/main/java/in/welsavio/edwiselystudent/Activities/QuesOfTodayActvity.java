/*
 * Shows a deck of cards built from a JSON array passed in the intent. It uses a non-swipeable
 * pager with next and back buttons, an "n of total" counter and a header with the current card's
 * title. Type 5 maps question items and type 4 maps topic items, whose read-more link depends on
 * its kind. The "pos" extra picks the starting page, and each page change updates Pos, the
 * counter, the header and the enabled state of the buttons. An analytics event with the last
 * parsed id is sent once, and closing returns RESULT_OK.
 */
package in.welsavio.edwiselystudent.Activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.viewpagerindicator.LinePageIndicator;

import in.welsavio.edwiselystudent.Adapters.QuesCardsPagerAdapter;
import in.welsavio.edwiselystudent.BaseActivity;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Ui.NonSwipeableViewPager;
import in.welsavio.edwiselystudent.Utils.Common_Functions;
import in.welsavio.edwiselystudent.pojos.bookmark.PojoBookmark;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuesOfTodayActvity extends BaseActivity {

    private Context context;
    private QuesCardsPagerAdapter fragmentSPagerAdapter;
    private NonSwipeableViewPager viewPager;
    private LinePageIndicator indicator;
    private TextView txtNumber;
    private TextView tv_header;
    private ImageView textViewClose;
    private int size = 0;
    private String base64 = null;
    private ArrayList<PojoBookmark> dataItemList = new ArrayList<>();
    /**
     * Index of the shown page. It starts from the "pos" extra, onPageSelected updates it, and the
     * next and back buttons step from it.
     */
    private int Pos = 0;
    private int deck_id = 0;
    /**
     * Nothing shown here assigns cardPos after its initial 0, so the first onPageScrolled call
     * only sets scrollToPosition.
     */
    private int cardPos = 0;
    private String hashCode = "0";
    private String  TYPE = "", ResponseString;
    private int type = 0;
    private PojoBookmark deckResponse;
    private TextView txtContent;
    private Common_Functions com;
    private boolean scrollToPosition = false;
    List<PojoBookmark> pojoBookmarkList = new ArrayList<>();
    private String ques_id = "";

    View tv_back;
    View tv_front;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ques_cards);
        context = this;
        com = new Common_Functions(this);

        txtNumber = (TextView) findViewById(R.id.tv_number);
        textViewClose = (ImageView) findViewById(R.id.tv_close);
        tv_header = (TextView) findViewById(R.id.tv_header);
        Intent intent = getIntent();
        ResponseString = intent.getStringExtra("jsonArray");
        // A missing "type" extra gives 0, which matches neither branch, so the deck stays empty.
        type = intent.getIntExtra("type", 0);
        Pos = intent.getIntExtra("pos",0);
        Log.d("FCVGTED", "onCreate: " + ResponseString + " " + type);
        // Without a response string nothing below runs, so no cards, listeners, pager or analytics
        // event are set up.
        if (ResponseString == null) {
            return;
        }
        try {
            JSONArray jsonArray = new JSONArray(ResponseString);

            // Type 5 cards take their title from question_type and their body from name. getString
            // throws on a missing key, which ends parsing but keeps the cards already added.
            if (type == 5) {
                Log.d("FCVGTED", "onCreate:  4 " + jsonArray.length());
                for (int h = 0; h < jsonArray.length(); h++) {
                    TYPE = "QuestionOfTheDay";
                    JSONObject jsonObject = jsonArray.getJSONObject(h);
                    PojoBookmark pojoBookmark = new PojoBookmark();
                    pojoBookmark.setTitle(jsonObject.getString("question_type"));
                    pojoBookmark.setSolution(jsonObject.getString("solution"));
                    pojoBookmark.setId(jsonObject.getString("id"));
                    pojoBookmark.setQuestype(jsonObject.getString("name"));
                    pojoBookmark.setType(5);
                    dataItemList.add(pojoBookmark);
                    // Overwritten on every item, so the analytics event carries the id of the last
                    // card, not of the shown one.
                    ques_id = pojoBookmark.getId();
                }
            } else if (type == 4) {
                Log.d("FCVGTED", "onCreate:  5 " + jsonArray.length());
                for (int h = 0; h < jsonArray.length(); h++) {
                    TYPE = "topicoftheday";
                    JSONObject jsonObject = jsonArray.getJSONObject(h);
                    PojoBookmark pojoBookmark = new PojoBookmark();
                    pojoBookmark.setTitle(jsonObject.getString("title"));
                    pojoBookmark.setQuestype(jsonObject.getString("description"));
                    // Topic cards get an empty id, so for type 4 the analytics QuestionId ends up
                    // "".
                    pojoBookmark.setId("");
                    pojoBookmark.setSolution("");
                    pojoBookmark.setType(4);
                    pojoBookmark.setCode(jsonObject.getString("readmore_type"));
                    // A "deck" read-more stores the deck code and a "video" read-more stores the
                    // URL. Any other kind leaves the URL unset.
                    if (pojoBookmark.getCode().equalsIgnoreCase("deck")) {
                        pojoBookmark.setUrl(jsonObject.getString("readmore_deck_code"));
                    } else if (pojoBookmark.getCode().equalsIgnoreCase("video")) {
                        pojoBookmark.setUrl(jsonObject.getString("readmore_url"));
                    }
                    dataItemList.add(pojoBookmark);
                    ques_id = pojoBookmark.getId();
                }
            }

        } catch (JSONException e) {
            // After a parse error the activity still sets up the pager with whatever cards were
            // parsed.
            e.printStackTrace();
        }

        textViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                Log.i("Db check", "activate");
            }
        });

        Log.d("FCVGTED", "onCreate:  size xcxc " + dataItemList.size());

        Log.i("Db check", "onCreate: " + cardPos);
        // Must run before the button listeners and setCurrentItem use viewPager. It reads the
        // first card when there is one.
        setIndicator();

        Log.d("HBNBFGCV", "FlashCard: onCreate 1 ");

        tv_back = (View) findViewById(R.id.tv_back);
        tv_front = (View) findViewById(R.id.tv_front);

        //Next Button Events
        tv_front.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button is disabled on the last page. setCurrentItem also limits the index to
                // the pager's range.
                viewPager.setCurrentItem(Pos + 1);
            }
        });


        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(Pos - 1);
            }
        });

        // If Pos is already the current page, no selection event fires and the counter keeps
        // setIndicator's "1 of N". That is why the buttons are refreshed directly here.
        viewPager.setCurrentItem(Pos);
        invalidateTopicNavigation();

        // Amplitude event for the shown question
        try {

            JSONObject mAmplitudeObj = new JSONObject();

            mAmplitudeObj.put("EventName", "QuestionOfTheDay");
            mAmplitudeObj.put("EventFrom", "Bookmarks Section");
            mAmplitudeObj.put("QuestionId", ques_id);

            com.setAmplitudeEvent(mAmplitudeObj);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Dims and disables the back button on the first page and the next button on the last. A
     * single card disables both. An empty deck disables back only, because size - 1 is -1.
     */
    private void invalidateTopicNavigation() {

        if(Pos == 0) {
            tv_back.setEnabled(false);
            tv_back.setAlpha(0.5f);
        } else {
            tv_back.setEnabled(true);
            tv_back.setAlpha(1f);
        }

        if(Pos == dataItemList.size()-1) {
            tv_front.setEnabled(false);
            tv_front.setAlpha(0.5f);
        } else {
            tv_front.setEnabled(true);
            tv_front.setAlpha(1f);
        }

    }

    private void setIndicator() {
        viewPager = (NonSwipeableViewPager) findViewById(R.id.pager);
        indicator = (LinePageIndicator) findViewById(R.id.pager_indicator);
        // The counter starts at "1 of N" even for an empty deck, which shows "1 of 0".
        txtNumber.setText("1 of " + dataItemList.size());
        if (!dataItemList.isEmpty()) {
            tv_header.setText(dataItemList.get(0).getTitle());
        }
        // The adapter receives the raw JSON string, the parsed cards and the pager itself.
        fragmentSPagerAdapter = new QuesCardsPagerAdapter(getSupportFragmentManager(), ResponseString, dataItemList,viewPager);
        viewPager.setAdapter(fragmentSPagerAdapter);
        indicator.setViewPager(viewPager);
        indicator.setStrokeWidth(20);
        indicator.setLineWidth(40);
        indicator.setUnselectedColor(getResources().getColor(R.color.gray_dark));
        indicator.setSelectedColor(getResources().getColor(R.color.colorPrimaryDark));

        // The listener is set on the indicator, which passes on the page events of the pager it
        // wraps.
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The flag makes this jump run only once, on the first scroll callback.
                if (!scrollToPosition) {
                    scrollToPosition = true;
                    if (cardPos == 0) {
                        //donothing
                    } else if (cardPos == 1) {
                        Log.i("OSKDSDDSD", "onPageScrolled: 2 " + cardPos);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // A card position of 1 is applied after a 100 ms delay on a new
                                // Handler, while higher positions jump at once.
                                viewPager.setCurrentItem(1);
                            }
                        }, 100);
                    } else {
                        viewPager.setCurrentItem(cardPos);
                    }
                }

            }

            @Override
            public void onPageSelected(int i) {
                Log.d("OSKDSDDSD", "onPageSelected: 1 " + i);
                    Pos = i;
                    // The counter is 1-based. For example page index 2 of 5 cards shows "3 of 5".
                    txtNumber.setText(i + 1 + " of " + dataItemList.size());
                    tv_header.setText(dataItemList.get(i).getTitle());
                invalidateTopicNavigation();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }


    @Override
    public void initView() {

    }

    @Override
    public void onRootTokenExpired() {

    }

    @Override
    public void onBackPressed() {
        Log.i("the update method", "is");
        UpdatePosition(hashCode);
        setResult(Activity.RESULT_OK);
        finish();
    }


    /**
     * Only logs the deck type. Any exception is caught and logged.
     */
    public void UpdatePosition(String hashValue) {
        try {
            Log.i("Db check", "onClick:pos " + type);
        } catch (Exception e) {
            Log.d("BACCCKARROW", "onClick:pos " + e.getMessage());
        }
    }
}
