/*
 * Lets the student change their stored email. The field starts with the saved address, and the
 * done button validates the entry and sends it, with the saved token, to the update-email call.
 * The response is sorted first by HTTP code and then by a status string inside the JSON body. Only
 * status 200 finishes the screen with RESULT_OK, carrying the new address and the server message.
 * Other outcomes show an alert or go to the login-expired flow through Common_Functions, and the
 * progress dialog shown before the call is dismissed in both callbacks.
 */
package in.welsavio.edwiselystudent.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import in.welsavio.edwiselystudent.BaseActivity;
import in.welsavio.edwiselystudent.Network.ApiClient;
import in.welsavio.edwiselystudent.Network.ApiInterface;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Utils.Common_Functions;
import in.welsavio.edwiselystudent.Utils.Common_SharedPreferences;
import in.welsavio.edwiselystudent.Utils.MyProgressDialog;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditEmailActivity extends BaseActivity implements View.OnClickListener {
    private ImageView back;
    private EditText editText;
    private RelativeLayout relativeLayout;
    private TextView mHeaderText;
    private TextView tvDone;
    private Common_Functions com;
    private Common_SharedPreferences sharedPreferences;
    private String id;
    private MyProgressDialog progressDialog;
    private BaseActivity baseActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_email);

        // Sets the context field from BaseActivity before Common_Functions and the progress dialog
        // are built with it.
        context = EditEmailActivity.this;
        com = new Common_Functions(context);
        sharedPreferences.init(context);

        progressDialog = new MyProgressDialog(context);
        baseActivity = EditEmailActivity.this;

        relativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout_Header);
        relativeLayout.setVisibility(View.VISIBLE);

        mHeaderText = (TextView) findViewById(R.id.txtHeader);
        mHeaderText.setText("Edit Email");

        tvDone = (TextView) findViewById(R.id.tvDone);
        tvDone.setOnClickListener(this);

        editText = (EditText) findViewById(R.id.edt_Number);
        String EmailID = sharedPreferences.readUserEmail();
        editText.setText(EmailID);
        // Puts the cursor at the end of the pre-filled address.
        editText.setSelection(editText.getText().length());

        back = (ImageView) findViewById(R.id.imgHeaderLeftBack);
        back.setOnClickListener(this);

        String email = editText.getText().toString().trim();
    }

    @Override
    public void initView() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgHeaderLeftBack:
                onBackPressed();
                break;
            case R.id.tvDone:
                String email = editText.getText().toString().trim();
                // An empty field is ignored with no message, so the check below can only fail on
                // the address format.
                if (email.length() == 0) {
                    return;
                }
                if (TextUtils.isEmpty(email) || !com.isValidEmail(email)) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.invalid_email_address), Toast.LENGTH_SHORT).show();
                } else {
                    tvDone.setTextColor(getResources().getColor(R.color.black));
                    // The field is read and trimmed again, which gives the same value as email.
                    GetEmailValidation(editText.getText().toString().trim());
                }
                break;
        }
    }

    public void GetEmailValidation(String email) {
        progressDialog.show();
        // The request goes to the base URL in the api_base_url_python string resource, and the
        // stored token is sent with the new address.
        ApiInterface apiInterface = ApiClient.getClient1(baseActivity, baseActivity.getString(R.string.api_base_url_python)).create(ApiInterface.class);
        String Token = sharedPreferences.getToken();

        Call<ResponseBody> call = apiInterface.updateEmail(Token, email);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    progressDialog.dismiss();
                    // In Retrofit a non-2xx reply has a null body. For example, a 404 ends here
                    // with error_loading_data, while 400 and 500 fall through to the checks below,
                    // which have their own messages.
                    if (response.body() == null && response.code() != 400 && response.code() != 500) {
                        ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                        return;
                    }
                    if (response.code() == 500) {
                        ErrorLoadingData(baseActivity.getResources().getString(R.string.failure));
                        return;
                    }

                    // The 400 error body must be JSON with a success field. The string "false"
                    // means the signature has expired and leads to the login-expired flow. Any
                    // other value returns without a message, and a missing field or unreadable
                    // body shows the loading error.
                    if (response.code() == 400) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.errorBody().string());
                            String status = jsonObject.getString("success");
                            if (status.equals("false")) {
                                SessionExpired(baseActivity.getResources().getString(R.string.signature_expired));
                                return;
                            }
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                            ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                        } catch (IOException ex) {
                            ex.printStackTrace();
                            ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                        }
                        return;
                    }

                    // A successful HTTP reply still carries its own status code as a string in the
                    // body, under the keys named by the status and message resources, and that
                    // code decides the outcome.
                    if (response.body() != null) {
                        JSONObject jsonObject = new JSONObject(response.body().string());

                        String strStatus = jsonObject.getString(baseActivity.getString(R.string.status));
                        String strMessage = jsonObject.getString(baseActivity.getString(R.string.message));

                        // Status 401 ends the session through the login-expired flow, using the
                        // server's message.
                        if (strStatus.equalsIgnoreCase("401")) {
                            com.LoginExpired(strMessage);
                            return;
                        }
                        if (strStatus.equalsIgnoreCase("401")) {
                            com.LoginExpired(strMessage);
                            return;
                        }

                        // Status 422 shows the server's message as it is, and the screen stays
                        // open for another try.
                        if (strStatus.equals("422")) {
                            com.showAlertDialogOK(strMessage);
                            return;
                        }

                        if (strStatus.equals("200")) {
                            // The result intent carries the server message and the submitted
                            // address.
                            Intent intent = new Intent();
                            intent.putExtra("message", jsonObject.getString("message"));
                            intent.putExtra("email", email);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            // For any other status, the message text is compared with the
                            // signature_expired string to tell an expired session from a failed
                            // update.
                            if (strMessage.equalsIgnoreCase(baseActivity.getString(R.string.signature_expired))) {
                                com.LoginExpired(strMessage);
                            } else {
                                com.showAlertDialogOK(getResources().getString(R.string.UpdateEmailError));
                            }
                        }

                    } else {
                        com.showAlertDialogOK(getResources().getString(R.string.UpdateEmailError));
                    }

                } catch (JSONException e) {
                    // A body that cannot be read or parsed shows the generic update error; the
                    // progress dialog was already dismissed at the top.
                    e.printStackTrace();
                    com.showAlertDialogOK(getResources().getString(R.string.UpdateEmailError));
                } catch (IOException e) {
                    e.printStackTrace();
                    com.showAlertDialogOK(getResources().getString(R.string.UpdateEmailError));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Covers network or conversion failures, where no response exists; the dialog is
                // dismissed and the generic update error is shown.
                try {
                    progressDialog.dismiss();
                    com.showAlertDialogOK(getResources().getString(R.string.UpdateEmailError));
                } catch (Exception ex) {
                    com.showAlertDialogOK(getResources().getString(R.string.UpdateEmailError));

                }
            }
        });
    }

    private void ErrorLoadingData(String error) {
        com.showAlertDialogOK(error);
    }

    /**
     * Routes a 400 reply with success "false" into the shared login-expired handling.
     */
    private void SessionExpired(String signature_expired) {
        com.LoginExpired(signature_expired);
    }

    @Override
    public void onRootTokenExpired() {

    }
}
