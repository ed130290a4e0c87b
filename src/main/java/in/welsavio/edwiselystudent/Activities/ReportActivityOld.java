/*
 * Shows a fixed list of reasons for reporting a piece of study material and sends the chosen
 * report to the support API. onCreate builds the list through GetData, reads the report type,
 * source and material id from the launching intent, and logs an Amplitude event. Picking a listed
 * reason asks for confirmation and submits it directly. Picking Other opens ReportStatusActivity
 * for a free-text subject and message, which are submitted from onActivityResult. Both paths go
 * through getReplyMessageString and SubmitData, which share TYPE, MaterialId and clickFrom, and a
 * successful submission finishes the screen with RESULT_OK.
 */
package in.welsavio.edwiselystudent.Activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amplitude.api.Amplitude;

import in.welsavio.edwiselystudent.Adapters.ReportAdapter;
import in.welsavio.edwiselystudent.BaseActivity;
import in.welsavio.edwiselystudent.Interfaces.OnClickListner;
import in.welsavio.edwiselystudent.Network.ApiClient;
import in.welsavio.edwiselystudent.Network.ApiInterface;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Utils.AmplitudeUtils;
import in.welsavio.edwiselystudent.Utils.Common_Functions;
import in.welsavio.edwiselystudent.Utils.Common_SharedPreferences;
import in.welsavio.edwiselystudent.Utils.MyProgressDialog;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReportActivityOld extends BaseActivity implements OnClickListner {
    /**
     * Intent extra keys: the material's kind comes under "type" and its id under "materialId".
     */
    private static final String type = "type";
    private static final String materialId = "materialId";
    private static final String TAG = ReportActivityOld.class.getSimpleName();

    private Context context;
    private Common_Functions commonFunctions;
    private TextView textHeader;
    private RecyclerView recyclerView;
    private MyProgressDialog progressDialog;
    /**
     * Source tag from the "fromClick" extra. It stays "" when no extras arrive, serves as a
     * fallback for TYPE, and chooses the API endpoint in SubmitData.
     */
    private String clickFrom = "";
    /**
     * These stay null when the intent has no extras, which makes onYesClicked skip submission.
     * Otherwise they hold the extras, defaulting to "" when a key is absent.
     */
    private String MaterialId, TYPE;
    private BaseActivity baseActivity;

    /**
     * Reason labels shown by ReportAdapter; an adapter position passed to onOptionSelected is an
     * index into this list.
     */
    ArrayList<String> arrayList = new ArrayList<>();

    @Override
    public void initView() {
    }

    @Override
    public void onRootTokenExpired() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.faq_activity);
        context = this;
        baseActivity = this;
        commonFunctions = new Common_Functions(context);
        textHeader = findViewById(R.id.txtHeader);
        textHeader.setText("Report");
        progressDialog = new MyProgressDialog(context);
        Common_SharedPreferences.init(context);

        recyclerView = findViewById(R.id.rcView);
        findViewById(R.id.imgHeaderLeftBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // GetData only needs recyclerView, so it can run before the extras are read.
        GetData();

        if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            // These fields are still null on a fresh creation, so the extras are read here.
            if (TYPE == null)
                TYPE = bundle.getString(type, "");

            clickFrom = bundle.getString("fromClick", "");
            if (MaterialId == null)
                MaterialId = bundle.getString(materialId, "");

            // Example: with no "type" extra and "fromClick" set to "learning_content", TYPE
            // becomes "learning_content".
            if (TYPE.isEmpty())
                TYPE = clickFrom;
        }
        // Logs the screen opening. If TYPE or MaterialId is still null, JSONObject.put removes
        // that key, so the event goes out without it.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("EventName", "Report");
            jsonObject.put("EventType", TYPE);
            jsonObject.put("Id", MaterialId);
            commonFunctions.setAmplitudeEvent(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears first so repeated calls don't duplicate rows. The list order defines the positions
     * that onOptionSelected indexes into.
     */
    private void GetData() {
        arrayList.clear();
        arrayList.add("Irrelevent to topic");
        arrayList.add("Inappropriate Content");
        arrayList.add("Too Tough to Understand");
        arrayList.add("Cannot access the file");
        arrayList.add("Inadequate Content");
        arrayList.add("Other");

        // This activity is passed both as the context and as the OnClickListner that receives
        // onOptionSelected for a tapped row.
        ReportAdapter reportAdapter = new ReportAdapter(this, arrayList, this);
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(this.getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(reportAdapter);
    }

    @Override
    public void onBackPressed() {
        commonFunctions.backtoPreviousActivity(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, including when returning from the Other form.
        if (!commonFunctions.isNetworkAvailable()) {
            commonFunctions.showAlertDialogAlert(getString(R.string.no_internet_conn));
        }
    }

    /**
     * data is the tapped row's position. A case-insensitive "other" match opens
     * ReportStatusActivity under request code 54321, which onActivityResult looks for. Any other
     * reason is confirmed in a dialog and then submitted with its label as both subject and body.
     */
    @Override
    public void onOptionSelected(final int data) {
        if (arrayList.get(data).equalsIgnoreCase("other")) {
            Log.d(TAG, "onYesClicked: Report");

            startActivityForResult(new Intent(this, ReportStatusActivity.class)
                    .putExtra("activity", "Report"), 54321);
        } else {
            commonFunctions.showAlertDialogPassText(ReportActivityOld.this, "Edwisely Alert", "Do you want to report this content? ", "YES", new Common_Functions.FuncUtilsCommunicator() {
                @Override
                public void onYesClicked(int reqCode) {
                    // Without both values from the launching intent, nothing is submitted and the
                    // dialog just closes.
                    if (TYPE != null && MaterialId != null) {
                        String s = arrayList.get(data);
                        // Passing the label as the body makes getReplyMessageString use it as the
                        // message text, and othersClick false selects the standard Amplitude
                        // submit event later.
                        SubmitData(s, s, getReplyMessageString(s, s), false);

                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("Type", TYPE);
                            jsonObject.put("featureId", MaterialId);
                            commonFunctions.setAmplitudeEvent(jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Declining leaves the user on the reason list.
                @Override
                public void onNoClicked(int reqCode) {

                }
            }, -1);
        }
    }

    /**
     * Builds the support message body: the chosen text, then roll number, user id, material id,
     * type and Amplitude session id, each after a line break. Example: body "Cannot access the
     * file", MaterialId "m1" and TYPE "pdf" give "Cannot access the file \n <roll>
     * \n<userId>\nm1\npdf\n<sessionId>".
     */
    private String getReplyMessageString(String subject, String body) {

        // the body is used when present, otherwise the subject
        String msg = "";
        if (!TextUtils.isEmpty(body) || body.length() != 0)
            msg = body;
        else
            msg = subject;

        String msgId = "\n" + MaterialId;
        String Type = "\n" + TYPE;
        String SessionId = "\n" + Amplitude.getInstance().getSessionId();

        String message = msg + " \n " + Common_SharedPreferences.readUserRollNo() + " \n" + Common_SharedPreferences.readUserId() + msgId + Type + SessionId;
        return message;
    }

    /**
     * Only a confirmed result from the Other form (request code 54321, RESULT_OK) is submitted;
     * backing out of the form leaves the list on screen. ReportStatusActivity puts the trimmed
     * subject and message under these keys, and othersClick true selects the Other submit event.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 54321 && resultCode == RESULT_OK) {
            String subject = data.getExtras().getString("subject");
            String message = data.getExtras().getString("message");
            SubmitData(subject, message, getReplyMessageString(subject, message), true);
        }
    }

    /**
     * Sends the report asynchronously and handles the reply in the callback. sub goes as the
     * subject and replyMessage as the body; s1 is not read here. The progress dialog shown first
     * is dismissed at the top of both callbacks.
     */
    private void SubmitData(String sub, String s1, String replyMessage, boolean othersClick) {
        progressDialog.show();
        ApiInterface apiInterface = ApiClient.getClient1(baseActivity, baseActivity.getString(R.string.api_base_url_python)).create(ApiInterface.class);

        Call<ResponseBody> call;
        // Learning-content reports also carry the material id and go to a separate endpoint. Any
        // other source, or an empty id, uses the general support call.
        if (clickFrom != null && clickFrom.equalsIgnoreCase("learning_content") && !TextUtils.isEmpty(MaterialId)) {
            call = apiInterface.sendLearningContentSupport(Common_SharedPreferences.getToken(), sub, replyMessage, "", MaterialId);
        } else {
            call = apiInterface.sendSupport(Common_SharedPreferences.getToken(), sub, replyMessage, "");
        }

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    progressDialog.dismiss();
                    // A missing body is an error here only when the code is neither 400 nor 500,
                    // because those two codes are handled separately below.
                    if (response.body() == null && response.code() != 400 && response.code() != 500) {
                        ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                        return;
                    } else {
                        if (response.code() == 500) {
                            ErrorLoadingData(baseActivity.getResources().getString(R.string.failure));
                            return;
                        }
                        // A 400 reply whose error JSON has success "false" is treated as an
                        // expired session. An unreadable error body shows the generic error
                        // instead.
                        if (response.code() == 400) {
                            try {
                                JSONObject jObjError = new JSONObject(response.errorBody().string());
                                String msg1 = jObjError.getString("success");
                                if (msg1.equals("false")) {
                                    SessionExpired(baseActivity.getResources().getString(R.string.signature_expired));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                            } catch (IOException e) {
                                e.printStackTrace();
                                ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                            }
                        } else {
                            if (response.body() != null) {
                                // ResponseBody.string() consumes the stream, so the body is read
                                // once and parsed from the saved text.
                                String output = response.body().string();
                                JSONObject json = new JSONObject(output);
                                // The JSON keys come from string resources. The message value
                                // serves both as the success flag and as the text passed to
                                // LoginExpired.
                                String success = json.getString(baseActivity.getString(R.string.message));
                                String status = json.getString(baseActivity.getString(R.string.status));

                                // A status of "401" inside an otherwise successful HTTP reply
                                // means the login expired.
                                if (status.equalsIgnoreCase("401") || status.equalsIgnoreCase("401")) {
                                    commonFunctions.LoginExpired(success);
                                } else {
                                    if (success.equalsIgnoreCase(baseActivity.getString(R.string.success))) {
                                        // The Amplitude event distinguishes reports typed in the
                                        // Other form from those picked from the list.
                                        if (othersClick)
                                            AmplitudeUtils.setReportOtherSubmitEvent(TYPE, MaterialId, sub);
                                        else
                                            AmplitudeUtils.setReportSubmitEvent(TYPE, MaterialId, sub);

                                        ExitOnsuccess(baseActivity.getString(R.string.content_reported_successfully));
                                    } else {
                                        ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                                    }
                                }

                            }
                        }
                    }
                } catch (IOException e) {
                    // Failures reading or parsing the body end in the same generic error dialog.
                    ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                } catch (JSONException e) {
                    ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network failures, and any exception while dismissing the dialog, both end in the
                // generic error alert.
                try {
                    progressDialog.dismiss();
                    ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                } catch (Exception e) {
                    ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                }
            }
        });
    }

    /**
     * Returns the success text under "message" to the activity that started this one for a result,
     * then closes the screen.
     */
    private void ExitOnsuccess(String message) {
        setResult(RESULT_OK, new Intent().putExtra("message", message));
        finish();
    }

    /**
     * Hands the signature-expired text to LoginExpired; the message argument is not read.
     */
    private void SessionExpired(String message) {
        commonFunctions.LoginExpired(baseActivity.getResources().getString(R.string.signature_expired));
    }

    /**
     * Every error path shows an OK dialog with the given text and does not finish the activity, so
     * the list stays available.
     */
    private void ErrorLoadingData(String msg) {
        commonFunctions.showAlertDialogOK(msg);
    }
}
