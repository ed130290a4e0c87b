package in.welsavio.edwiselystudent.Activities;

import android.content.Intent;
import android.os.Bundle;

import in.welsavio.edwiselystudent.BaseActivity;
import in.welsavio.edwiselystudent.Network.ApiClient;
import in.welsavio.edwiselystudent.Network.ApiInterface;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Utils.AmplitudeUtils;
import in.welsavio.edwiselystudent.Utils.Common_SharedPreferences;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Contact us: the student writes a subject and a message in the feedback form
 * (ReportStatusActivity) and it is sent to support (/v2/support).
 */
public class Help_Activity extends BaseActivity {

    static final int REQUEST_FEEDBACK = 4321;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_contact);
        Common_SharedPreferences.init(context);
        AmplitudeUtils.setContactUsOpenEvent();
        initView();
    }

    @Override
    public void initView() {
        findViewById(R.id.tvHelpBack).setOnClickListener(v -> finish());
        findViewById(R.id.tvHelpFeedback).setOnClickListener(v -> {
            AmplitudeUtils.setFeedbackOpenEvent();
            startActivityForResult(new Intent(context, ReportStatusActivity.class).putExtra("activity", "Feedback"), REQUEST_FEEDBACK);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FEEDBACK && resultCode == RESULT_OK && data != null) {
            sendFeedback(data.getStringExtra("subject"), data.getStringExtra("message"));
        }
    }

    private void sendFeedback(String subject, String body) {
        if (!com.isNetworkAvailable()) {
            com.showAlertDialogOK(getString(R.string.internetConn));
            return;
        }
        mProgressDialog.show();
        ApiClient.getClient1(context, getString(R.string.api_base_url_python)).create(ApiInterface.class)
                .sendSupport(Common_SharedPreferences.getToken(), subject, body, "")
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        mProgressDialog.dismiss();
                        try {
                            JSONObject json = new JSONObject(response.body().string());
                            String message = json.getString(getString(R.string.message));
                            if (json.getString(getString(R.string.status)).equals("401")) {
                                com.LoginExpired(message);
                            } else {
                                // As ReportActivityOld reads the same reply: "success" is a sent message.
                                com.showAlertDialogOK(message.equalsIgnoreCase(getString(R.string.success)) ? getString(R.string.kFeedbackSubmittedSuccesfully) : message);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            com.showAlertDialogOK(getString(R.string.strErrorMessage));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        mProgressDialog.dismiss();
                        com.showAlertDialogOK(getString(R.string.strErrorMessage));
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AmplitudeUtils.setContactUsCloseEvent();
    }

    @Override
    public void onRootTokenExpired() {
    }
}
