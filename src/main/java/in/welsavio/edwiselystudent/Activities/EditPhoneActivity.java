/*
 * Lets a signed-in user change the stored mobile number and confirm it by OTP. The screen prefills
 * the number from shared preferences, and Done posts it to the update-phone endpoint. A status of
 * "200" opens an OTP dialog that cannot be cancelled, with a 46-second countdown that locks the
 * Resend link. Typing the fourth PIN character closes the dialog and sends the OTP with the number
 * read again from the field. A "200" reply there returns RESULT_OK to the caller with the message
 * and phone, and the screen finishes. One countdown timer is shared by the dialog, Resend and
 * onDestroy, and each of them cancels it before dropping or replacing it.
 */
package in.welsavio.edwiselystudent.Activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.welsavio.edwiselystudent.BaseActivity;
import in.welsavio.edwiselystudent.Network.ApiClient;
import in.welsavio.edwiselystudent.Network.ApiInterface;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Ui.PinEntryEditText;
import in.welsavio.edwiselystudent.Utils.AmplitudeUtils;
import in.welsavio.edwiselystudent.Utils.Common_Functions;
import in.welsavio.edwiselystudent.Utils.Common_SharedPreferences;
import in.welsavio.edwiselystudent.Utils.MyProgressDialog;

import java.io.IOException;

import okhttp3.MultipartBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditPhoneActivity extends BaseActivity implements View.OnClickListener {


    private static final String TAG = EditPhoneActivity.class.getSimpleName();

    //layouts
    private RelativeLayout relativeLayout;
    /**
     * time and txtResend are only assigned once showOTPdialog inflates the dialog, so the timer
     * callbacks and the resend case rely on that dialog having been shown first.
     */
    private TextView mHeaderText, time, txtResend;
    private EditText editText;
    private PinEntryEditText txtPinEntry;


    //widgets
    private ImageView back;
    private TextView tvDone;

    /**
     * Holds the only running countdown, so each start or dismissal first cancels the one already
     * stored here.
     */
    private MyCountDownTimer myCountDownTimer;


    //others
    private Common_Functions com;
    private Common_SharedPreferences sharedPreferences;
    private MyProgressDialog progressDialog;
    private BaseActivity baseActivity;
    private String id;
    /**
     * Set false on every countdown tick and true when the countdown finishes.
     */
    private boolean change = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_phone);
        context = this;
        com = new Common_Functions(context);
        Common_SharedPreferences.init(context);
        progressDialog = new MyProgressDialog(context);
        baseActivity = this;


        relativeLayout = findViewById(R.id.relativeLayout_Header);
        relativeLayout.setVisibility(View.VISIBLE);

        //setting up header
        mHeaderText = findViewById(R.id.txtHeader);
        mHeaderText.setText("Edit Phone");

        //initialise buttons
        tvDone = findViewById(R.id.tvDone);
        tvDone.setOnClickListener(this);
        editText = findViewById(R.id.edt_Number);
        String number = Common_SharedPreferences.readUserMobile();
        back = findViewById(R.id.imgHeaderLeftBack);
        back.setOnClickListener(this);


        // Done is only enabled for a 10-digit number
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() != 10) {
                    tvDone.setTextColor(getResources().getColor(R.color.gray_light));
                    tvDone.setClickable(false);
                } else {
                    tvDone.setTextColor(getResources().getColor(R.color.black_pure));
                    tvDone.setClickable(true);
                }
            }
        });
        // The watcher is attached before the text is set, so it runs once on the stored number and
        // sets Done's colour and clickability from it.
        editText.setText(number);
        // Moves the cursor after the prefilled digits so the user edits from the end.
        editText.setSelection(editText.getText().length());


    }

    @Override
    public void initView() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgHeaderLeftBack: {
                onBackPressed();
                break;
            }
            case R.id.tvDone: {
                // Done requests the OTP and asks for the dialog on success.
                GetPhoneValidation(editText.getText().toString().trim(), true);
                break;
            }

            case R.id.resend: {
                // Resend calls the same endpoint with isShowOtp false, so a "200" reply does not
                // stack a second dialog on the open one.
                GetPhoneValidation(editText.getText().toString().trim(), false);
                if (myCountDownTimer != null) {
                    myCountDownTimer.cancel();
                    myCountDownTimer = null;
                }

                // 46 * 1000 gives a 46000 ms countdown with a tick each 1000 ms; with 45999 ms
                // left the label reads "00 : 45".
                myCountDownTimer = new MyCountDownTimer(46 * 1000, 1000);
                myCountDownTimer.start();
                // Resend stays disabled and dark grey until the new countdown's onFinish turns it
                // clickable again.
                txtResend.setClickable(false);
                txtResend.setTextColor(getResources().getColor(R.color.gray_dark));
                break;
            }
        }
    }

    /**
     * Shows the OTP entry dialog and starts its countdown, and stores its views in fields for the
     * timer and the resend handler.
     */
    private void showOTPdialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(EditPhoneActivity.this, R.style.CustomAlertDialogWithMargin);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_otp_layout, null);
        TextView txtNo = dialogView.findViewById(R.id.txt_CustomAlert_No);
        time = dialogView.findViewById(R.id.counter_time);
        txtResend = dialogView.findViewById(R.id.resend);
        txtPinEntry = dialogView.findViewById(R.id.txt_pin_entry);

        dialogBuilder.setView(dialogView);
        final AlertDialog b = dialogBuilder.create();
        b.show();
        // The back key and outside taps cannot close the dialog, so it only closes through the No
        // button or a complete PIN.
        b.setCancelable(false);
        b.setCanceledOnTouchOutside(false);

        txtNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The timer is stopped with the dialog so its callbacks stop writing to the closed
                // dialog's views.
                if (myCountDownTimer != null) {
                    myCountDownTimer.cancel();
                    myCountDownTimer = null;
                }

                b.dismiss();
            }
        });

        // Cancels any countdown still running from an earlier dialog before the field is replaced
        // with a new one.
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
        }
        myCountDownTimer = new MyCountDownTimer(46 * 1000, 1000);
        myCountDownTimer.start();


        txtResend.setOnClickListener(this);

        // verify as soon as the 4-digit OTP is complete
        txtPinEntry.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() == 4) {
                    if (myCountDownTimer != null) {
                        myCountDownTimer.cancel();
                        myCountDownTimer = null;
                    }
                    // The dialog is dismissed before verification starts, so a failed verification
                    // leaves no open dialog and the user must press Done again for a new OTP.
                    b.dismiss();
                    getOTPVerification(editable.toString());
                }
            }
        });


    }

    /**
     * Inner countdown whose callbacks update the dialog's time label and Resend link through the
     * activity's fields.
     */
    public class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long startTime, long interval) {
            super(startTime, interval);
        }

        @Override
        public void onFinish() {
            change = true;
            time.setText("00 : 00");
            txtResend.setClickable(true);
            // Once time runs out, Resend becomes clickable and takes the primary colour.
            txtResend.setTextColor(getResources().getColor(R.color.colorPrimary));

        }

        @Override
        public void onTick(long millisUntilFinished) {
            change = false;
            // Integer division drops the fraction, so 9700 ms shows as 9 seconds.
            int seconds = (int) (millisUntilFinished / 1000);
            // Single-digit seconds get a leading zero and turn red, so 7300 ms gives a red "00 :
            // 07".
            if (seconds < 10) {
                time.setText("00 : 0" + seconds);
                time.setTextColor(getResources().getColor(R.color.red));
            } else {
                time.setTextColor(getResources().getColor(R.color.gray_dark));
                time.setText("00 : " + seconds);
            }

        }
    }


    /**
     * Sends the number as the multipart form field "mobile" with the saved token. isShowOtp
     * decides whether a "200" status opens the OTP dialog.
     */
    public void GetPhoneValidation(String number, boolean isShowOtp) {
        progressDialog.show();
        MultipartBody.Part mobile = MultipartBody.Part.createFormData("mobile", number);

        ApiInterface api = ApiClient.getClient1(baseActivity, baseActivity.getString(R.string.api_base_url_python)).create(ApiInterface.class);
        Call<okhttp3.ResponseBody> req = api.updatePhoneNumber(sharedPreferences.getToken(), mobile);

        req.enqueue(new Callback<okhttp3.ResponseBody>() {

            @Override
            public void onResponse(Call<okhttp3.ResponseBody> call, Response<okhttp3.ResponseBody> response) {
                try {

                    progressDialog.dismiss();
                    // HTTP 500 shows the failure text without reading any body.
                    if (response.code () == 500) {
                        ErrorLoadingData ( baseActivity.getResources ().getString (R.string.failure) );
                    } else if (response.code () == 400) try {
                        JSONObject json = new JSONObject ( response.errorBody ().string () );
                        String msg = json.getString ( "success" );
                        if (msg.equals ( "false" )) {

                            SessionExpired ( baseActivity.getResources ().getString ( R.string.signature_expired ) );

                        }
                    } catch (JSONException e) {
                        e.printStackTrace ();
                        ErrorLoadingData ( baseActivity.getResources ().getString (R.string.error_loading_data) );
                    } catch (IOException e) {
                        e.printStackTrace ();
                        ErrorLoadingData ( baseActivity.getResources ().getString (R.string.error_loading_data) );
                    } else if (response.body () == null) {
                        ErrorLoadingData ( baseActivity.getResources ().getString (R.string.error_loading_data) );
                    } else {
                        progressDialog.dismiss();
                        if (response.body () != null) {
                            JSONObject json = new JSONObject ( response.body ().string () );
                            // The status and message keys come from string resources. The status
                            // is compared as a string, so a JSON number 200 also matches "200"
                            // through getString.
                            String status = json.getString ( baseActivity.getString (R.string.status) );
                            String message = json.getString ( baseActivity.getString (R.string.message) );
                            // A "422" status shows the server's own message rather than the
                            // generic update error.
                            if (status.equals ( "422" )) {
                                com.showAlertDialogOK ( json.getString ( "message" ) );
                            } else if (status.equalsIgnoreCase ( "401" ) || status.equalsIgnoreCase ( "401" )) {
                                com.LoginExpired ( json.getString ( baseActivity.getString (R.string.message) ) );
                            } else {
                                if (status.equals ( "200" )) {
                                    if (isShowOtp) {
                                        AmplitudeUtils.setPhoneNumberEditedEvent ();
                                        showOTPdialog ();
                                    }
                                } else {
                                    // Any other status is treated as an expired session when its
                                    // message equals the signature_expired text, and as a generic
                                    // update error otherwise.
                                    if (message.equalsIgnoreCase ( baseActivity.getString (R.string.signature_expired) )) {
                                        com.LoginExpired ( message );
                                    } else {
                                        com.showAlertDialogOK ( getResources ().getString ( R.string.UpdatePhoneError ) );
                                    }
                                }
                            }
                        } else {
                            com.showAlertDialogOK ( getResources ().getString ( R.string.UpdatePhoneError ) );
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace ();
                    com.showAlertDialogOK ( getResources ().getString ( R.string.UpdatePhoneError ) );
                } catch (IOException e) {
                    e.printStackTrace ();
                    com.showAlertDialogOK ( getResources ().getString ( R.string.UpdatePhoneError ) );
                }

            }

            @Override
            public void onFailure(Call<okhttp3.ResponseBody> call, Throwable t) {

                try {
                    progressDialog.dismiss ();
                    com.showAlertDialogOK ( getResources ().getString ( R.string.UpdatePhoneError ) );
                } catch (Exception e) {
                    com.showAlertDialogOK ( getResources ().getString ( R.string.UpdatePhoneError ) );
                }

            }
        });

    }


    /**
     * Sends the OTP entered in the dialog with the number from the field and the saved token. It
     * mirrors GetPhoneValidation's handling but has no "422" branch.
     */
    private void getOTPVerification(String o) {
        progressDialog.show();
        // The number is read again at verification time, so this request and the result extra both
        // use the field's current text.
        String number = editText.getText().toString().trim();

        ApiInterface api = ApiClient.getClient1(baseActivity, baseActivity.getString(R.string.api_base_url_python)).create(ApiInterface.class);
        Call<okhttp3.ResponseBody> req = api.verifyOTP(sharedPreferences.getToken(), number, o);

        req.enqueue(new Callback<okhttp3.ResponseBody>() {

            @Override
            public void onResponse(Call<okhttp3.ResponseBody> call, Response<okhttp3.ResponseBody> response) {
                try {
                    progressDialog.dismiss();
                    if (response.code() == 500) {
                        ErrorLoadingData(baseActivity.getResources().getString(R.string.failure));
                    } else if (response.code() == 400) try {
                        JSONObject json = new JSONObject(response.errorBody().string());
                        String msg = json.getString("success");
                        if (msg.equals("false")) {

                            SessionExpired(baseActivity.getResources().getString(R.string.signature_expired));

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                    } catch (IOException e) {
                        e.printStackTrace();
                        ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                    }
                    else if (response.body() == null) {
                        ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                    } else {
                        if (response.body() != null) {
                            JSONObject json = new JSONObject(response.body().string());
                            String status = json.getString(baseActivity.getString(R.string.status));
                            String message = json.getString(baseActivity.getString(R.string.message));
                            if (status.equalsIgnoreCase("401") || status.equalsIgnoreCase("401")) {
                                com.LoginExpired(json.getString(baseActivity.getString(R.string.message)));
                            } else {
                                // Success hands the server message and the verified number back to
                                // the launching activity and closes this screen.
                                if (status.equals("200")) {
                                    AmplitudeUtils.setPhoneNumberVerifiedEvent();
                                    Intent intent = new Intent();
                                    intent.putExtra("message", message);
                                    intent.putExtra("phone", number);
                                    setResult(RESULT_OK, intent);
                                    finish();
                                } else {
                                    if (message.equalsIgnoreCase(baseActivity.getString(R.string.signature_expired))) {
                                        com.LoginExpired(message);
                                    } else {
                                        com.showAlertDialogOK(getResources().getString(R.string.UpdatePhoneError));
                                    }
                                }
                            }
                        } else {
                            com.showAlertDialogOK(getResources().getString(R.string.UpdatePhoneError));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    com.showAlertDialogOK(getResources().getString(R.string.UpdatePhoneError));
                } catch (IOException e) {
                    e.printStackTrace();
                    com.showAlertDialogOK(getResources().getString(R.string.UpdatePhoneError));
                }

            }

            @Override
            public void onFailure(Call<okhttp3.ResponseBody> call, Throwable t) {

                try {
                    progressDialog.dismiss();
                    com.showAlertDialogOK(getResources().getString(R.string.UpdatePhoneError));
                } catch (Exception e) {
                    com.showAlertDialogOK(getResources().getString(R.string.UpdatePhoneError));
                }

            }
        });

    }


    /**
     * Shows the given text in the common OK alert.
     */
    private void ErrorLoadingData(String errorLoadingData) {
        com.showAlertDialogOK(errorLoadingData);
    }

    /**
     * Passes the message to the common login-expired handling.
     */
    private void SessionExpired(String sessionError) {
        com.LoginExpired(sessionError);
    }

    @Override
    protected void onDestroy() {
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
            myCountDownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onRootTokenExpired() {

    }


}
