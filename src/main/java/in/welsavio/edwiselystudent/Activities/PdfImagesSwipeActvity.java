/*
 * Shows a document's pages as a swipeable image pager with a line indicator and an "n of m"
 * counter. onCreate reads the launch extras and turns each link that Common_Functions.getUrlLinks
 * extracts from the url extra into a DataItem. setIndicator then wires those items to
 * PdfImagesPagerAdapter and the indicator. On the first scroll event the pager jumps once to the
 * page given by deck_pos. Through ParentRequestInterface, setViewPagerStatus switches swiping on
 * or off, and closing always returns RESULT_OK.
 */
package in.welsavio.edwiselystudent.Activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.viewpagerindicator.LinePageIndicator;

import in.welsavio.edwiselystudent.Adapters.PdfImagesPagerAdapter;
import in.welsavio.edwiselystudent.BaseActivity;
import in.welsavio.edwiselystudent.Interfaces.ParentRequestInterface;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Ui.CustomViewPager;
import in.welsavio.edwiselystudent.Utils.AmplitudeUtils;
import in.welsavio.edwiselystudent.Utils.Common_Functions;
import in.welsavio.edwiselystudent.dummy.demo.DataItem;
import in.welsavio.edwiselystudent.dummy.demo.Response;

import java.util.ArrayList;

public class PdfImagesSwipeActvity extends BaseActivity implements ParentRequestInterface {

    /**
     * Both fields belong to this instance and are released with it.
     */
    private Common_Functions com;
    private Context context;
    private CustomViewPager viewPager;
    private LinePageIndicator indicator;
    private PdfImagesPagerAdapter fragmentSPagerAdapter;
    private TextView txtContent;
    private TextView txtNumber;
    private TextView textViewClose;
    private int size = 0;
    private String base64 = null;
    private ArrayList<DataItem> dataItemList = new ArrayList<>();
    private String ResponseString;
    private String deckResponseString;
    private Response deckResponse;
    /**
     * Index of the page currently shown, updated on each page selection.
     */
    private int Pos = 0;
    private int deck_id = 0;
    /**
     * Start page taken from the deck_pos extra and applied once by onPageScrolled; 0 keeps the
     * first page.
     */
    private int cardPos = 0;
    private String hashCode = "0";
    private String type = "decks";
    /**
     * Set on the first scroll event, so the jump to cardPos happens only once and later swipes are
     * not pulled back to it.
     */
    private boolean scrollToPosition = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flash_cards);
        context = this;
        com = new Common_Functions(this);
        this.txtNumber = (TextView) findViewById(R.id.tv_number);
        this.textViewClose = (TextView) findViewById(R.id.tv_close);


        Intent intent = getIntent();
        deck_id = intent.getIntExtra("deck_id", 0);
        cardPos = intent.getIntExtra("deck_pos",0);
        // getStringExtra returns null when an extra is missing, which replaces the "0" and "decks"
        // defaults declared above.
        hashCode = intent.getStringExtra("hashCode");
        type = intent.getStringExtra("type");

        new Gson();

        ResponseString = intent.getStringExtra("url");
        ArrayList<String> imagesList = com.getUrlLinks(ResponseString);
        Log.d("FCVGTED", "onCreate: started ");
        try {
            // With no links, the close button and an empty pager are still set up.
            if (imagesList.size() == 0) Log.d("FCVGTED", "onCreate: no urls");
            for (int i = 0; i < imagesList.size(); i++) {
                String url = imagesList.get(i);
                DataItem item = new DataItem();
                item.setUrl(url);
                dataItemList.add(item);
                Log.d("FCVGTED", "onCreate: url= " + url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Without a url extra the method stops here, before the close button and pager are set up,
        // so viewPager stays null.
        if (ResponseString == null) return;
        textViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PdfImagesSwipeActvity.this.onBackPressed();
                Log.i("Db check", "activate");
            }
        });

        setIndicator();
    }
    private void setIndicator() {
        this.viewPager = (CustomViewPager) findViewById(R.id.pager);
        indicator = (LinePageIndicator) findViewById(R.id.pager_indicator);
        // The label starts at page one; with an empty item list it reads 1 of 0.
        txtNumber.setText("1 of " + dataItemList.size());

        fragmentSPagerAdapter = new PdfImagesPagerAdapter(this, getSupportFragmentManager(), deckResponseString, dataItemList, viewPager);

        viewPager.setAdapter(fragmentSPagerAdapter);
        // The indicator becomes the pager's page listener and forwards page events, so changes are
        // observed through indicator.setOnPageChangeListener below rather than on the pager
        // itself.
        indicator.setViewPager(viewPager);
        indicator.setStrokeWidth(20.0f);
        indicator.setLineWidth(40.0f);
        indicator.setUnselectedColor(getResources().getColor(R.color.gray_dark));
        indicator.setSelectedColor(getResources().getColor(R.color.colorPrimaryDark));
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Log.d("OSKDSDDSD", "onPageSelected: 1 " +position);
                Pos = position;
                // Positions are zero-based, so position 2 in a five-item list shows 3 of 5.
                txtNumber.setText("" + (position + 1) + " of " + dataItemList.size());
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                // Only the first scroll event applies cardPos; every later call skips this block.
                if(!scrollToPosition){
                    scrollToPosition = true;

                    if(cardPos==0){

                    }else if(cardPos==1){
                        Log.i("OSKDSDDSD", "onPageScrolled: 2 " +cardPos);
                        // Page 1 is selected after a 100 ms delay on a Handler for the current
                        // thread, while any other non-zero position is selected at once. ViewPager
                        // clamps an index past the last page to the last page.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                viewPager.setCurrentItem(1);
                            }
                        },100);


                    }else{
                        viewPager.setCurrentItem(cardPos);
                    }

                }
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
                // Not Used
            }
        });
    }

    public void setViewPager(boolean isPagingEnabled){
        setViewPagerStatus(isPagingEnabled);
    }

    @Override
    public void onBackPressed() {
        Log.i("Db check", "is");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void setViewPagerStatus(Boolean status) {
        // Turns swiping on or off on the custom pager; this requires setIndicator to have assigned
        // viewPager.
        viewPager.setPagingEnabled(status);
    }

    @Override
    public void onRootTokenExpired() {
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        AmplitudeUtils.setViewAttachmentsCloseEvent();
        // Clears the web cache through this activity's context.
        ImageViewActivity.clearWebCache(context);
    }

    @Override
    public void initView() {

    }
}
