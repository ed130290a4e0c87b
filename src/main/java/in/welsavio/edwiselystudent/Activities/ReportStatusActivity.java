/*
 * Collects a subject and message for either a report or feedback and returns them to the caller as
 * the activity result. The "activity" extra chooses the mode in onCreate. onClick checks that
 * neither field is empty, logs a feedback event in feedback mode, and finishes with RESULT_OK
 * carrying the trimmed "subject" and "message" extras.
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

public class ReportStatusActivity extends FragmentActivity implements View.OnClickListener {

    Context context;
    Common_Functions commonFunctions;
    EditText mEdittextSubject;
    EditText mEdittextMessage;
    TextView textHeader;
    ImageView mImgSend;
    MyProgressDialog progressDialog;
    /**
     * 0 means report mode and 1 means feedback mode. Only feedback mode sends the Amplitude submit
     * and cancel events.
     */
    int from = 0;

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
        // Report mode, matched ignoring case, fixes the subject to "Other" and disables the field,
        // so only the message needs typing. Any other value opens feedback mode with both fields
        // editable.
        if (intentString.equalsIgnoreCase("report")) {
            textHeader.setText("Report");
            mEdittextSubject.setText("Other");
            mEdittextSubject.setEnabled(false);
        } else {
            from = 1;
            textHeader.setText("Feedback");
        }

        findViewById(R.id.imgHeaderLeftBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel event is sent after back navigation starts, and only in feedback
                // mode.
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
            // The subject is checked before the message, so the toast reports only the first empty
            // field.
            if (commonFunctions.EditTextisEmpty(mEdittextSubject)) {
                Toast.makeText(ReportStatusActivity.this, getResources().getString(R.string.empty_subject_name), Toast.LENGTH_SHORT).show();
            } else if (commonFunctions.EditTextisEmpty(mEdittextMessage)) {
                Toast.makeText(ReportStatusActivity.this, getResources().getString(R.string.empty_appropriate_message), Toast.LENGTH_SHORT).show();
            } else {
                if (from == 1) {
                    AmplitudeUtils.setFeedbackSubmitEvent(mEdittextSubject.getText().toString().trim(), mEdittextMessage.getText().toString().trim());
                }
                // setResult delivers this intent to whichever activity started this one for a
                // result, so the class named in it does not decide where it goes.
                // ReportActivityOld reads the two extras in onActivityResult.
                setResult(RESULT_OK, new Intent(ReportStatusActivity.this, ReportActivity.class).putExtra("subject", mEdittextSubject.getText().toString().trim()).putExtra("message", mEdittextMessage.getText().toString().trim()));
                finish();
            }
        }
    }

}
