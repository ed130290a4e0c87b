/*
 * Collects a subject and message for either a report or feedback and hands them back to the
 * calling activity as its result. The "activity" extra picks the mode and header in onCreate.
 * onClick requires both fields to be non-empty, sends an Amplitude feedback event in feedback
 * mode, and finishes with RESULT_OK carrying the trimmed "subject" and "message" extras.
 */
package in.welsavio.edwiselystudent.Activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Utils.AmplitudeUtils;
import in.welsavio.edwiselystudent.Utils.Common_Functions;
import in.welsavio.edwiselystudent.Utils.Common_SharedPreferences;
import in.welsavio.edwiselystudent.Utils.MyProgressDialog;

public class ReportStatusActivityOld extends FragmentActivity implements View.OnClickListener {
    private static final String TAG = ReportStatusActivityOld.class.getSimpleName();
    Common_Functions commonFunctions;
    Context context;
    private EditText mEdittextSubject;
    private EditText mEdittextMessage;
    private TextView textHeader;
    private ImageView mImgSend;
    private MyProgressDialog progressDialog;
    /**
     * 0 means report mode and 1 means feedback mode; the Amplitude feedback submit and cancel
     * events fire only when it is 1.
     */
    private int from = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.report_status_activity);
        context = this;
        commonFunctions = new Common_Functions(context);
        mEdittextSubject = (EditText) findViewById(R.id.et_subject);
        mEdittextMessage = (EditText) findViewById(R.id.et_message);
        textHeader = (TextView) findViewById(R.id.txtHeader);
        mImgSend = (ImageView) findViewById(R.id.imgSend);
        progressDialog = new MyProgressDialog(context);
        Common_SharedPreferences.init(context);

        String intentString = getIntent().getStringExtra("activity");
        // Report mode, matched ignoring case, only sets the header. The subject field stays empty
        // and editable, so the user must type one before sending. Any other value switches to
        // feedback mode.
        if (intentString.equalsIgnoreCase("report")) {
            textHeader.setText("Report");
        } else {
            from = 1;
            textHeader.setText("Feedback");
        }

        findViewById(R.id.imgHeaderLeftBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel event fires after back navigation starts, and only in feedback mode.
                onBackPressed();
                if (from == 1)
                    AmplitudeUtils.setFeedbackCancelEvent();
            }
        });

        mImgSend.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        commonFunctions.backtoPreviousActivity(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!commonFunctions.isNetworkAvailable()) {
            commonFunctions.showAlertDialogAlert(getString(R.string.no_internet_conn));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imgSend) {
            // The subject is validated before the message, so only the first empty field is named
            // in the toast.
            if (commonFunctions.EditTextisEmpty(mEdittextSubject)) {
                Toast.makeText(ReportStatusActivityOld.this, getResources().getString(R.string.empty_subject_name), Toast.LENGTH_SHORT).show();
            } else if (commonFunctions.EditTextisEmpty(mEdittextMessage)) {
                Toast.makeText(ReportStatusActivityOld.this, getResources().getString(R.string.empty_appropriate_message), Toast.LENGTH_SHORT).show();
            } else {
                if (from == 1) {
                    AmplitudeUtils.setFeedbackSubmitEvent(mEdittextSubject.getText().toString().trim(), mEdittextMessage.getText().toString().trim());
                }
                // The result goes to whichever activity launched this one for a result, whatever
                // class the intent names; a caller reads the "subject" and "message" extras from
                // it.
                setResult(RESULT_OK, new Intent(ReportStatusActivityOld.this, ReportActivity.class).putExtra("subject", mEdittextSubject.getText().toString().trim()).putExtra("message", mEdittextMessage.getText().toString().trim()));
                finish();
            }
        }
    }

}
