/*
 * Hosts the bottom tab bar with the college tab preselected, and turns tab events into screen
 * changes. Selecting the home tab, or reselecting home or profile, starts HomeActivity with the
 * forward transition. It then finishes this activity so it does not stay on the back stack.
 * Selecting the profile tab only writes a log line and stays on this screen.
 */
package in.welsavio.edwiselystudent.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.OnTabReselectListener;
import com.roughike.bottombar.OnTabSelectListener;

import in.welsavio.edwiselystudent.BaseActivity;
import in.welsavio.edwiselystudent.R;

public class CollegeActivity extends BaseActivity implements  OnTabSelectListener, OnTabReselectListener {

    private BottomBar bottomBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        bottomBar = findViewById(R.id.bottomBar);
        // The default tab is set before the listeners are registered.
        bottomBar.setDefaultTab(R.id.tab_college);
        bottomBar.setOnTabSelectListener(this);
        bottomBar.setOnTabReselectListener(this);


    }

    @Override
    public void initView() {


    }

    @Override
    public void onTabSelected(int tabId) {
        if (tabId == R.id.tab_home) {
            Log.d("TABS", "onTabSelected: COllege 1 " + tabId + " " + R.id.tab_home);

            // finish() after startActivity replaces this screen instead of stacking HomeActivity
            // on top of it.
            startActivity(new Intent(context, HomeActivity.class));
            overridePendingTransition(R.anim.screen_forward_in, R.anim.screen_forward_out);
            finish();

        } else if (tabId == R.id.tab_home) {
            Log.d("TABS", "onTabSelected: COllege 2 ");

            startActivity(new Intent(context, FeedsActivity.class));
            overridePendingTransition(R.anim.screen_forward_in, R.anim.screen_forward_out);

            finish();

        } else if (tabId == R.id.tab_profile) {
            // A first selection of profile only logs.
            Log.d("TABS", "onTabSelected: COllege 3 ");

        }
    }

    @Override
    public void onTabReSelected(int tabId) {
        Log.d("TABS", "onTabRESelected: 3 ");

        if (tabId == R.id.tab_home) {
            startActivity(new Intent(context, HomeActivity.class));
            overridePendingTransition(R.anim.screen_forward_in, R.anim.screen_forward_out);
            finish();

        } else if (tabId == R.id.tab_home) {
            startActivity(new Intent(context, FeedsActivity.class));
            overridePendingTransition(R.anim.screen_forward_in, R.anim.screen_forward_out);

            finish();

        } else if (tabId == R.id.tab_profile) {
            startActivity(new Intent(context, HomeActivity.class));
            overridePendingTransition(R.anim.screen_forward_in, R.anim.screen_forward_out);

            finish();

        }

    }

    @Override
    public void onRootTokenExpired() {

    }
}
