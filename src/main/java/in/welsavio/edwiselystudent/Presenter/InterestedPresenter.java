/*
 * Loads two sets of splash data from the Python API with a token the caller supplies.
 * getInterestsData fetches splash categories and passes the JSON text to SetInterestData.
 * getStudentSplashDetails shows a progress dialog, fetches the student's splash record and passes
 * its "splash" object to GetSplashDetails. Both end the session through LoginExpired and report
 * other problems through ErrorLoadingData, and init must run first to set the view, the activity
 * and the dialog.
 */
package in.welsavio.edwiselystudent.Presenter;

import android.util.Log;

import in.welsavio.edwiselystudent.BaseActivity;
import in.welsavio.edwiselystudent.Contracts.InterestedContract;
import in.welsavio.edwiselystudent.Network.ApiClient;
import in.welsavio.edwiselystudent.Network.ApiInterface;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Utils.MyProgressDialog;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InterestedPresenter implements InterestedContract.Preseneter {
    InterestedContract.View view;
    BaseActivity baseActivity;
    MyProgressDialog progressDialog;


    @Override
    public void init(InterestedContract.View activityView, BaseActivity baseActivity) {
        this.view = activityView;
        this.baseActivity = baseActivity;
        progressDialog = new MyProgressDialog(baseActivity);
    }

    @Override
    public void getInterestsData(String token) {

        ApiInterface apiService1 = ApiClient.getClient1(baseActivity,baseActivity.getString(R.string.api_base_url_python)).create(ApiInterface.class);
        Call<ResponseBody> call = apiService1.getSplashCategory(token);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The body is tested before the code, so any response without a body gets the
                // generic error message whatever its code. Retrofit leaves the body null for codes
                // outside 2xx.
                if (response.body() == null) {
                    view.ErrorLoadingData(baseActivity.getString(R.string.error_loading_data));
                } else if (response.code() == 500) {
                    view.ErrorLoadingData(baseActivity.getResources().getString(R.string.failure));
                } else {

                    JSONObject jsonObjectfull = null;
                    try {
                        // Only 200 is parsed, so another code with a body reaches no view method.
                        if (response.code() == 200) {

                            jsonObjectfull = new JSONObject(response.body().string());
                            String status = jsonObjectfull.getString(baseActivity.getString(R.string.status));
                            // The status field is compared as a string: "401" ends the session
                            // with the server's message, and anything else passes the whole object
                            // back as text.
                            if (status.equalsIgnoreCase("401") || status.equalsIgnoreCase("401")) {
                                String msg = jsonObjectfull.getString(baseActivity.getString(R.string.message));

                                view.LoginExpired(msg);
                            } else {
                                view.SetInterestData(jsonObjectfull.toString());
                            }

                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                        view.ErrorLoadingData(baseActivity.getString(R.string.error_loading_data));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        view.ErrorLoadingData(baseActivity.getString(R.string.error_loading_data));
                    }
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                view.ErrorLoadingData(baseActivity.getString(R.string.error_loading_data));
            }
        });

    }

    @Override
    public void getStudentSplashDetails(String token) {
        // The dialog is shown before the request goes out, and both onResponse and onFailure
        // dismiss it before reporting anything.
        progressDialog.show();
        ApiInterface apiService1 = ApiClient.getClient1(baseActivity,baseActivity.getString(R.string.api_base_url_python)).create(ApiInterface.class);
        Call<ResponseBody> call = apiService1.getStudentSplash(token);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Because the dialog is dismissed before any branching, each view call below,
                    // including those from the catches, runs with it closed.
                    progressDialog.dismiss();


                    // Codes are checked in the order 500, then 400, then body, because a 400
                    // carries its details in the error body while the body itself is null.
                    if (response.code() == 500) {
                        view.ErrorLoadingData(baseActivity.getResources().getString(R.string.failure));
                    } else if (response.code() == 400) {
                        try {

                            // The error body needs a "success" key, and the text "false" ends the
                            // session with the signature_expired message. Any other value calls
                            // nothing on the view, and a missing key or unreadable body gives the
                            // generic error.
                            JSONObject jObjError = new JSONObject(response.errorBody().string());
                            if (jObjError.getString("success").equals("false")) {
                                view.LoginExpired(baseActivity.getResources().getString(R.string.signature_expired));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                        } catch (IOException e) {
                            e.printStackTrace();
                            view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                        }
                    } else if (response.body() != null) {


                        JSONObject jsonObjectfull;
                        try {

                            // The body is parsed before the code is checked, so a body that is not
                            // a JSON object gives the generic error whatever the code.
                            jsonObjectfull = new JSONObject(response.body().string());
                            if (response.code() == 200) {
                                // A "status" of "200" requires a "splash" object; if it is missing
                                // or not an object, the JSONException catch reports the generic
                                // error.
                                if (jsonObjectfull.getString("status").equalsIgnoreCase("200")) {
                                    JSONObject ResultSubmitSplash = jsonObjectfull.getJSONObject("splash");

                                    String status = jsonObjectfull.getString(baseActivity.getString(R.string.status));
                                    if (status.equalsIgnoreCase("401") || status.equalsIgnoreCase("401")) {
                                        String msg = jsonObjectfull.getString(baseActivity.getString(R.string.message));

                                        view.LoginExpired(msg);
                                    } else {
                                        Log.d("sssssssssssss", "GetSplashDetails  ResultSubmitSplash" + ResultSubmitSplash);
                                        // The first argument here is the empty string, and the
                                        // second is the splash object itself rather than its text.
                                        view.GetSplashDetails("", ResultSubmitSplash);
                                    }
                                } else {


                                    // For any other status, the "message" field is matched against
                                    // the expired-signature text ignoring case. A match ends the
                                    // session with that message, otherwise the generic error is
                                    // shown, and a missing "message" key falls to the
                                    // JSONException catch.
                                    if (jsonObjectfull.getString("message").equalsIgnoreCase("Signature expired. Please log in again.")) {
                                        view.LoginExpired(jsonObjectfull.getString("message"));
                                    } else {
                                        view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                                    }

                                }
                            }

                        } catch (IOException e) {
                            view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();

                            view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                        }
                    } else {

                        view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                // If dismissing the dialog throws, the catch still gives the view the error
                // message.
                try {
                    progressDialog.dismiss();
                    view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                } catch (Exception e) {
                    view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                }

            }
        });

    }
}
