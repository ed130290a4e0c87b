/*
 * Shows one question's explanation in a single-page pager and records analytics for opening it and
 * for how long it stayed open. onCreate stamps the open time, reads the question id and fires the
 * open event. Both the close button and back call closeEvent, which converts the elapsed time to
 * seconds and sends it with how the screen was closed.
 */
package in.welsavio.edwiselystudent.Activities;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.viewpagerindicator.LinePageIndicator;

import in.welsavio.edwiselystudent.Adapters.ExplanationAdapter;
import in.welsavio.edwiselystudent.BaseActivity;
import in.welsavio.edwiselystudent.Interfaces.ParentRequestInterface;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Ui.CustomViewPager;
import in.welsavio.edwiselystudent.Utils.AmplitudeUtils;
import in.welsavio.edwiselystudent.Utils.Common_Functions;

import java.util.concurrent.TimeUnit;

public class ExplanationActvity extends BaseActivity implements ParentRequestInterface {

    private CustomViewPager viewPager;
    private ExplanationAdapter fragmentSPagerAdapter;
    private TextView txtNumber, textViewClose;
    private Common_Functions com;
    private LinePageIndicator indicator;
    String quesId = "";
    private Context context;
    /**
     * Set in onCreate and subtracted in closeEvent to measure viewing time.
     */
    long openTime = 0;

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flash_cards);
        openTime = System.currentTimeMillis();
        context = this;
        com = new Common_Functions(this);
        textViewClose = (TextView) findViewById(R.id.tv_close);
        txtNumber = (TextView) findViewById(R.id.tv_number);
        getIntent();

        textViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish does not stop the rest of this handler, so the close event is still sent
                // after it.
                finish();
                closeEvent("click");
                Log.i("Db check", "activate");
            }
        });
        if (getIntent().getExtras() != null) {
            // Defaults to an empty id when there are no extras or no "ques_id".
            quesId = getIntent().getExtras().getString("ques_id", "");
        }
        setIndicator();
        AmplitudeUtils.setQuesSolutionOpenEvent(quesId);
    }

    private void setIndicator() {
        viewPager = findViewById(R.id.pager);
        indicator = findViewById(R.id.pager_indicator);
        txtNumber.setVisibility(View.INVISIBLE);
        String deckURL = this.getIntent().getStringExtra("deckUrl");
        // A one-element array gives the pager exactly one page, built from the "deckUrl" extra.
        String[] deckUrls = new String[1];
        deckUrls[0] = deckURL;
        fragmentSPagerAdapter = new ExplanationAdapter(this, getSupportFragmentManager(), deckUrls, viewPager);

        viewPager.setAdapter(fragmentSPagerAdapter);
        indicator.setViewPager(viewPager);
        indicator.setStrokeWidth(20);
        indicator.setLineWidth(40);
        indicator.setUnselectedColor(getResources().getColor(R.color.gray_dark));
        indicator.setSelectedColor(getResources().getColor(R.color.colorPrimaryDark));

    }

    /**
     * Public entry point with a primitive boolean that forwards to the interface method.
     */
    public void setViewPager(boolean isAllowToSwap) {
        setViewPagerStatus(isAllowToSwap);
    }

    @Override
    public void onBackPressed() {
        Log.i("Db check", "is");
        finish();
        closeEvent("back_button");
    }

    private void closeEvent(String event_action) {
        long closeTime = System.currentTimeMillis();
        long diff = closeTime - openTime;
        // Truncates to whole seconds, for example 2500 ms gives 2.
        long solutionTime = TimeUnit.MILLISECONDS.toSeconds(diff);
        AmplitudeUtils.setQuesSolutionCloseEvent(quesId, solutionTime, event_action);
    }

    @Override
    public void initView() {
    }

    @Override
    public void onRootTokenExpired() {
    }

    @Override
    public void setViewPagerStatus(Boolean isAllowToSwap) {
        viewPager.setPagingEnabled(isAllowToSwap);
    }
}
