/*
 * Shows a deck of cards, passed in as JSON, in a swipeable pager with a line indicator and an "n
 * of total" counter. onCreate reads the intent extras, parses the deck with Gson, copies its items
 * into dataItemList and then calls setIndicator, which builds the adapter and the page listener.
 * The first scroll callback moves the pager once to the requested start card. Paging can be turned
 * on or off through setViewPager or the ParentRequestInterface method. Both back and the close
 * label end the screen with RESULT_OK.
 */
package in.welsavio.edwiselystudent.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.viewpagerindicator.LinePageIndicator;

import in.welsavio.edwiselystudent.Adapters.RecFlashCardsPagerAdapter;
import in.welsavio.edwiselystudent.BaseActivity;
import in.welsavio.edwiselystudent.Interfaces.ParentRequestInterface;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Ui.CustomViewPager;
import in.welsavio.edwiselystudent.Utils.Common_Functions;
import in.welsavio.edwiselystudent.dummy.demo.DataItem;
import in.welsavio.edwiselystudent.dummy.demo.Response;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class RecFlashCardsActvity extends BaseActivity implements ParentRequestInterface {

    private CustomViewPager viewPager;
    private RecFlashCardsPagerAdapter fragmentSPagerAdapter;
    private  TextView txtNumber,txtContent;
    private LinePageIndicator indicator;
    private Response deckResponse;
    private String deckResponseString;
    /**
     * Deck items in server order; its size drives both the counter text and the adapter.
     */
    private ArrayList<DataItem> dataItemList= new ArrayList<>();
    /**
     * Zero-based index of the last selected page, updated in onPageSelected.
     */
    private int Pos=0;
    private int deck_id=0;
    /**
     * Card to open on, from the "deck_pos" extra; defaults to 0 when the extra is absent.
     */
    private int cardPos=0;
    private Common_Functions com;
    private String hashcode="0";
    /**
     * Latch that limits the start-card jump to the first onPageScrolled call.
     */
    private boolean scrollToPosition=false;
    private String fromCLick="";
    private String DECkID="";
    private TextView textViewClose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flash_cards);
        com = new Common_Functions(this);


        txtNumber= (TextView)findViewById(R.id.tv_number);

        textViewClose = (TextView) findViewById(R.id.tv_close);

        Intent get=getIntent();
        Gson gson=new Gson();
        deckResponseString=get.getStringExtra("deckResponse");
        cardPos=get.getIntExtra("deck_pos",0);
        DECkID=get.getStringExtra("deck_id");
        hashcode=get.getStringExtra("hashcode");
        fromCLick=get.getStringExtra("fromClick");

        // With no deck JSON there is nothing to show, so the close label, pager and indicator are
        // never set up.
        if (deckResponseString == null){
            return;
        }

        deckResponse= gson.fromJson(deckResponseString,Response.class);

        textViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecFlashCardsActvity.this.onBackPressed();
            }
        });

        Log.d("SCVBNM", " Db check onCreate: "+deckResponseString);
        // Requires getData() to be non-null; items keep their deck order.
        for (int i=0;i<deckResponse.getData().size();i++){
            DataItem obj = deckResponse.getData().get(i);
            dataItemList.add(obj);
        }
        Log.d("SCVBNM", "Db check onCreate: dataItems  "+cardPos+"  " + dataItemList.size()+" \n"+dataItemList.toString());

        // Must run after dataItemList is filled, since the counter text and the adapter read its
        // size.
        setIndicator();

        //Amplitude
        try {
            // The event carries the "fromClick" and "deck_id" extras; a JSONException is only
            // printed.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("EventName", "Concept Snippet");
            jsonObject.put("EventFrom", fromCLick);
            jsonObject.put("Deck Id", DECkID);
            com.setAmplitudeEvent(jsonObject);
        }catch (JSONException e){
            e.printStackTrace();
        }

    }

    private void setIndicator()
    {
        viewPager = (CustomViewPager) findViewById(R.id.pager);
        indicator = (LinePageIndicator)findViewById(R.id.pager_indicator);
        // The counter starts at "1 of N" (e.g. "1 of 5") even when cardPos points elsewhere, and
        // is corrected by the next onPageSelected.
        txtNumber.setText("1 of "+ String.valueOf(dataItemList.size()));
        // The adapter receives the raw JSON, the parsed item list and the pager itself.
        fragmentSPagerAdapter = new RecFlashCardsPagerAdapter(this,getSupportFragmentManager(),deckResponseString,dataItemList,viewPager);
        viewPager.setAdapter(fragmentSPagerAdapter);
        indicator.setViewPager(viewPager);
        indicator.setStrokeWidth(20f);
        indicator.setLineWidth(40f);

        indicator.setUnselectedColor(getResources().getColor(R.color.gray_dark));
        indicator.setSelectedColor(getResources().getColor(R.color.colorPrimaryDark));


        // The listener is set on the indicator, which is bound to the pager, so page events reach
        // this code through the indicator.
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                Pos = position;
                // position is zero-based, so with 5 items the third page shows "3 of 5".
                txtNumber.setText((position+1)+" of "+ String.valueOf(dataItemList.size()));
            }

            @Override
            public void onPageScrolled(final int position, float positionOffset, int positionOffsetPixels) {

                // jump to the requested card once, on the first scroll callback
                if (!scrollToPosition) {
                    scrollToPosition = true;
                    // cardPos 0 needs no move, cardPos 1 is set after a 100 ms delay, and any
                    // other value, e.g. 3, is set at once with setCurrentItem(3).
                    if (cardPos == 0) {

                    }else if (cardPos == 1){
                        Log.d("OSKDSDDSD", "onPageScrolled:  "+cardPos);
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                viewPager.setCurrentItem(1);
                            }
                        }, 100);

                    }else {
                        viewPager.setCurrentItem(cardPos);
                    }

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.d("OSKDSDDSD", "onPageScrollStateChanged:  "+state);
            }
        });

    }


    /**
     * Public entry that forwards to setViewPagerStatus.
     */
    public void setViewPager(boolean boolVal){
        setViewPagerStatus(boolVal);
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void setViewPagerStatus(Boolean boolVal) {
        // viewPager is assigned only in setIndicator, which must have run first.
        viewPager.setPagingEnabled(boolVal);
    }

    @Override
    public void onRootTokenExpired() {

    }

    @Override
    public void initView() {

    }
}
