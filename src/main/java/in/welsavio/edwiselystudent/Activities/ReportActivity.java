/*
 * Lets the user report a piece of content by picking one of a fixed list of reasons. onCreate
 * fills the list and then reads the "type", "fromClick" and "materialId" extras, where a non-empty
 * fromClick replaces the type. A listed reason is sent after a YES confirmation. "Other" opens
 * ReportStatusActivity, and its subject and message are sent from onActivityResult. submitReport
 * posts a multipart form and, on success, finishes with RESULT_OK and a "message" extra. Errors
 * show an OK dialog and keep the screen open, while expired logins go through
 * Common_Functions.LoginExpired.
 */
package in.welsavio.edwiselystudent.Activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import java.util.Locale;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReportActivity extends BaseActivity implements OnClickListner {
    TextView textHeader;
    RecyclerView recyclerView;
    MyProgressDialog progressDialog;
    Common_Functions com_3;
    Context context;
    /**
     * Reason texts; the position the adapter reports indexes into this list.
     */
    ArrayList<String> arrayList = new ArrayList<>();
    /**
     * Both must be non-null before any report is sent; taken from the intent extras.
     */
    String materialType, materialId;
    String clickFrom="";
    BaseActivity baseActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.faq_activity);
        context=this;
        baseActivity=this;
        com_3 = new Common_Functions(context);

        textHeader = (TextView) findViewById(R.id.txtHeader);
        textHeader.setText("Report");
        progressDialog = new MyProgressDialog(context);
        Common_SharedPreferences.init(context);
        recyclerView =(RecyclerView)findViewById(R.id.rcView);

        findViewById(R.id.imgHeaderLeftBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        GetData();
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            // Missing keys default to an empty string, not null.
            materialType = bundle.getString("type","");
            clickFrom = bundle.getString("fromClick","");
            if (materialId == null) {
                materialId = bundle.getString("materialId","");
            }
            // For example, type "learning_content" with fromClick "Concept Snippet" leaves
            // materialType as "Concept Snippet", which later maps to category_id "1".
            if (!clickFrom.isEmpty()) {
                materialType = clickFrom;
            }
        }

        //Amplitude
        JSONObject jsonObject= new JSONObject();
        try {
            // Records the resolved type and id; a JSONException is only printed.
            jsonObject.put("EventName", "Report");
            jsonObject.put("EventType", materialType);
            jsonObject.put("Id", materialId);
            com_3.setAmplitudeEvent(jsonObject);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }


    private void GetData()
    {
        // Clearing first keeps repeated calls from adding duplicate rows.
        arrayList.clear();
        arrayList.add("Irrelevent to topic");
        arrayList.add("Inappropriate Content");
        arrayList.add("Too Tough to Understand");
        arrayList.add("Cannot access the file");
        arrayList.add("Inadequate Content");
        // "Other" is matched case-insensitively in onOptionSelected, so this row opens the
        // free-text screen instead of the confirm dialog.
        arrayList.add("Other");


        // Passing this as the listener routes row taps back to onOptionSelected.
        ReportAdapter reportAdapter = new ReportAdapter(this,arrayList,this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(reportAdapter);

    }


    @Override
    public void initView() {

    }

    @Override
    public void onRootTokenExpired() {

    }

    @Override
        public void onBackPressed() {

            com_3.backtoPreviousActivity(true);
    }

    @Override
    protected void onResume() {
        super.onResume();

          // This only warns the user; the screen stays usable offline.
          if(!com_3.isNetworkAvailable()){
            com_3.showAlertDialogAlert(getString(R.string.no_internet_conn));
        }
    }

    @Override
    public void onOptionSelected(int pos) {
        if(arrayList.get(pos).equalsIgnoreCase("other")){
            // Request code 54321 is checked again in onActivityResult.
            startActivityForResult(new Intent(ReportActivity.this, ReportStatusActivity.class).putExtra("activity","Report"),54321);
        }else{
            // On YES, the chosen reason is sent as the issue with empty comments; NO does nothing.
            com_3.showAlertDialogPassText(this, context.getString(R.string.app_name_override) + " " + context.getString(R.string.strAlertTitle),"Do you want to report this content? ","YES", new Common_Functions.FuncUtilsCommunicator() {
                @Override
                public void onYesClicked(int type) {

                    // If the type or id is missing, YES closes the dialog without sending
                    // anything.
                    if (materialType != null && materialId != null) {
                        String reportReason = arrayList.get(pos);

                        submitReport(reportReason, "");

                        // This event is logged once the request is queued, whatever its outcome.
                        JSONObject jsonObject= new JSONObject();
                        try {
                            jsonObject.put("Type", "TYPE");
                            jsonObject.put("featureId", materialId);
                            com_3.setAmplitudeEvent(jsonObject);
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onNoClicked(int type) {

                }
            },-1);
        }
    }

    /**
     * Joins the message, roll number, user id, material id, type and analytics session id with
     * line breaks, using the subject when the message is empty.
     */
    private String getReplyMessageString(String subjectText,String textMessage){

        String msgText;
        if (TextUtils.isEmpty(textMessage) && textMessage.length() == 0){
            textMessage = subjectText;
        }
        msgText =textMessage +" \n "+ Common_SharedPreferences.readUserRollNo() +" \n" + Common_SharedPreferences.readUserId() + "\n"+materialId+"\n"+materialType+ "\n"+ Amplitude.getInstance().getSessionId();
        return msgText;
    }

    // for other options
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 54321) {
            if (resultCode == RESULT_OK && materialType != null && materialId != null) {
                // The free-text screen's subject becomes the issue and its message becomes the
                // additional comments.
                String subject = data.getExtras().getString("subject");
                String message = data.getExtras().getString("message");

                submitReport(subject, message);

            }
        }
    }

    /**
     * Builds the form parts from the current materialType and materialId and queues the call; the
     * outcome is handled only in the callback.
     */
    private void submitReport(String issueReported, String description) {
        progressDialog.show();

        // Matching is case-insensitive: "learning_content"→"2", "Concept Snippet"→"1",
        // "questionoftheday"→"7", "topicoftheday"→"8", and any other type sends an empty
        // category_id.
        MultipartBody.Part category_id = (materialType.equalsIgnoreCase("learning_content")) ?
                MultipartBody.Part.createFormData("category_id", "2") : ((materialType.equalsIgnoreCase("Concept Snippet")) ?
                MultipartBody.Part.createFormData("category_id", "1") : ((materialType.equalsIgnoreCase("questionoftheday")) ?
                MultipartBody.Part.createFormData("category_id", "7") : (materialType.equalsIgnoreCase("topicoftheday")) ?
                MultipartBody.Part.createFormData("category_id", "8") : MultipartBody.Part.createFormData("category_id", "")));

        MultipartBody.Part content_id = MultipartBody.Part.createFormData("content_id", materialId);
        MultipartBody.Part issueTitle = MultipartBody.Part.createFormData("issue", issueReported);
        MultipartBody.Part comments = MultipartBody.Part.createFormData("additional_comments", description);
        MultipartBody.Part device = MultipartBody.Part.createFormData("device", "1");

        // The token comes from shared preferences and the base URL from the api_base_url_python
        // resource.
        Call<ResponseBody> call = ApiClient.getClient1(baseActivity, baseActivity.getString(R.string.api_base_url_python)).create(ApiInterface.class).submitReport(
                Common_SharedPreferences.getToken(),/*token*/
                category_id, /*category_id*/
                content_id,/*content_id*/
                issueTitle, /*issue*/
                comments, /*additional_comments*/
                device);/*device*/

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Dismissing first means that every branch below leaves the progress dialog
                    // hidden.
                    progressDialog.dismiss();

                    // An absent body is reported as a load error, except on a 500 or 400, which are
                    // checked below.
                    if (response.body() == null && response.code() != 500 && response.code() != 400) {
                        errorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));

                        return;
                    }

                    if (response.code() == 500) {
                        errorLoadingData(baseActivity.getResources().getString(R.string.failure));
                        return;
                    }

                    // A 400 whose error JSON has success "false" ends the session; any other 400
                    // shows nothing, and an unreadable body shows the load error.
                    if (response.code() == 400) {
                        try {
                            String errorBody = response.errorBody().string();
                            JSONObject jsonObject = new JSONObject(errorBody);
                            String success = jsonObject.getString("success");

                            if (success.equals("false"))
                                sessionExpired(baseActivity.getResources().getString(R.string.signature_expired));
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            errorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                        }
                        return;
                    }

                    // The body must hold the keys named by the message and status resources; a
                    // missing key throws JSONException, which ends in the load error.
                    String body = response.body().string();
                    JSONObject jsonObject = new JSONObject(body);
                    String message = jsonObject.getString(baseActivity.getString(R.string.message));
                    String status = jsonObject.getString(baseActivity.getString(R.string.status));

                    // This status is a field in the JSON body, not the HTTP code.
                    if(status.equalsIgnoreCase("401")||status.equalsIgnoreCase("401")){
                        com_3.LoginExpired(message);
                        return;
                    }

                    // For example, status "200" with issue "Inappropriate Content" logs the submit
                    // event, then finishes with the server message or, if that is empty, the
                    // default success text.
                    if (status.equalsIgnoreCase("200")) {
                        // Only an issue text equal to "other", in any case, logs the other-report
                        // event.
                        if (issueReported.toLowerCase(Locale.ROOT).equalsIgnoreCase("other")) {
                            AmplitudeUtils.setReportOtherSubmitEvent(materialType, materialId, issueReported);
                        } else {
                            AmplitudeUtils.setReportSubmitEvent(materialType, materialId, issueReported);
                        }
                        message = (!message.isEmpty()) ? message : baseActivity.getString(R.string.content_reported_successfully);
                        exitOnSuccess(message);
                    } else {
                        errorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                    }
                } catch (IOException | JSONException e) {
                    errorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On a network failure the dialog is hidden and the error shown; the catch repeats
                // the error if dismissing throws.
                try {
                    progressDialog.dismiss();
                    errorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                } catch (Exception e) {
                    errorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                }
            }
        });
    }

    /**
     * Sends the report as a support message; the learning-content endpoint is chosen only when
     * clickFrom is "learning_content" and materialId is non-empty.
     */
    private void SubmitData(String subject, String text, String replyMessage, final boolean isOtherSelect)
    {
        progressDialog.show();

        ApiInterface apiInterface = ApiClient.getClient1(baseActivity, baseActivity.getString(R.string.api_base_url_python)).create(ApiInterface.class);
        Call<ResponseBody> call;

        if (clickFrom != null && clickFrom.equalsIgnoreCase("learning_content") && !TextUtils.isEmpty(materialId)) {
            call = apiInterface.sendLearningContentSupport(Common_SharedPreferences.getToken(),subject,replyMessage,"",materialId);
        } else {
            call = apiInterface.sendSupport(Common_SharedPreferences.getToken(),subject,replyMessage,"");
        }

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    progressDialog.dismiss();

                    // Here a missing body counts as a load error on any HTTP code, so the 500 and
                    // 400 checks below only see responses that have a body.
                    if (response.body() == null) {
                        errorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                        return;
                    }

                    if (response.code() == 500) {
                        errorLoadingData(baseActivity.getResources().getString(R.string.failure));
                        return;
                    }

                    if (response.code() == 400) {
                        try {
                            String errorBody = response.errorBody().string();
                            JSONObject jsonObject = new JSONObject(errorBody);
                            String success = jsonObject.getString("success");

                            if (success.equals("false"))
                                sessionExpired(baseActivity.getResources().getString(R.string.signature_expired));
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            errorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                        }
                        return;
                    }

                    String body = response.body().string();
                    JSONObject jsonObject = new JSONObject(body);
                    String message = jsonObject.getString(baseActivity.getString(R.string.message));
                    String status = jsonObject.getString(baseActivity.getString(R.string.status));

                    if(status.equalsIgnoreCase("401")||status.equalsIgnoreCase("401")){
                        com_3.LoginExpired(message);
                        return;
                    }

                    // Success is judged by the message text matching the success resource, not by
                    // the status field.
                    if (message.equalsIgnoreCase(baseActivity.getString(R.string.success))) {
                        if (isOtherSelect) {
                            AmplitudeUtils.setReportOtherSubmitEvent(materialType, materialId, subject);
                        } else {
                            AmplitudeUtils.setReportSubmitEvent(materialType, materialId, subject);
                        }
                        exitOnSuccess(baseActivity.getString(R.string.content_reported_successfully));
                    } else {
                        errorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                    }

                } catch (IOException | JSONException e) {
                    errorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                try {
                    progressDialog.dismiss();
                    errorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                } catch (Exception e) {
                    errorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                }
            }
        });
    }

    /**
     * Hands the message back to the caller in the "message" extra with RESULT_OK and closes the
     * screen.
     */
    private void exitOnSuccess(String message) {
        Intent intent = new Intent();
        intent.putExtra("message", message);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void sessionExpired(String message) {
        // Always passes the signature_expired resource text to LoginExpired.
        com_3.LoginExpired(baseActivity.getResources().getString(R.string.signature_expired));
    }

    private void errorLoadingData(String message) {
        // Shows an OK dialog; the screen stays open so the user can try again.
        com_3.showAlertDialogOK(message);
    }
}
