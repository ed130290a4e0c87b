package in.welsavio.edwiselystudent;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import in.welsavio.edwiselystudent.Utils.Common_Functions;
import in.welsavio.edwiselystudent.Utils.MyProgressDialog;
import in.welsavio.edwiselystudent.Utils.StaticKeyValues;

/**
 * Base of the app's screens: sets up the context, the helpers and the loading dialog that the
 * screens, their fragments and presenters use, and reads the screen type (test or survey) that a
 * caller passes as StaticKeyValues.KEY_SCREEN_TYPE.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public Context context;
    public Common_Functions com, com_2, commonFunctions;
    public MyProgressDialog mProgressDialog;
    public int SCREEN_TYPE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        com = new Common_Functions(this);
        com_2 = com;
        commonFunctions = com;
        mProgressDialog = new MyProgressDialog(this);
        SCREEN_TYPE = getIntent().getIntExtra(StaticKeyValues.KEY_SCREEN_TYPE, 0);
    }

    public boolean isNetworkAvailable() {
        return com.isNetworkAvailable();
    }

    public abstract void initView();

    /**
     * Called by a screen when the server reports that its session can no longer be refreshed.
     */
    public abstract void onRootTokenExpired();
}
