/*
 * Fetches either splash names or core names for one id from the Python API and hands the outcome
 * to the view. init must run before getSplashCoreNames, because it sets the view and activity that
 * both the request and its callback use. The callback sorts replies by HTTP code: 500 gives the
 * failure text, 400 may end the session, and 200 is parsed and either ends the session or passes
 * the JSON text to AddSplashDetails. Network failures and parse errors end in ErrorLoadingData.
 */
package in.welsavio.edwiselystudent.Presenter;

import in.welsavio.edwiselystudent.BaseActivity;
import in.welsavio.edwiselystudent.Contracts.InterestedDetailsContract;
import in.welsavio.edwiselystudent.Network.ApiClient;
import in.welsavio.edwiselystudent.Network.ApiInterface;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Utils.MyProgressDialog;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InterestedDetailsPresenter implements InterestedDetailsContract.Preseneter {

    BaseActivity baseActivity;
    InterestedDetailsContract.View view;
    MyProgressDialog progressDialog;

    @Override
    public void init(InterestedDetailsContract.View view, BaseActivity baseActivity) {
        this.view = view;
        this.baseActivity = baseActivity;
        progressDialog = new MyProgressDialog(baseActivity);
    }

    @Override
    public void getSplashCoreNames(String token, HashMap<String, String> map, String id, String Type) {
        // The type string is the multipart field name and the id is its value, so Type
        // "category_id" with id "7" sends the field category_id=7 and, below, selects
        // getSplashName.
        MultipartBody.Part body = MultipartBody.Part.createFormData(Type, id);
        // A new service is built from getClient1 with the Python base URL resource on every call.
        ApiInterface apiService1 = ApiClient.getClient1(baseActivity,baseActivity.getString(R.string.api_base_url_python)).create(ApiInterface.class);
        Call<ResponseBody> call;
        // A category id loads the splash names, any other type the core names
        if (Type.equalsIgnoreCase("category_id")) {
            call = apiService1.getSplashName(token, body);
        }
        else {
            call = apiService1.getSplashCoreName(token, body);
        }
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {

                        // Any code other than 400 or 500 with no body, including a 200 without
                        // one, gets the generic error message.
                        if (response.code() != 500 && response.code() != 400 && response.body() == null) {
                            view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                        } else if (response.code() == 500) {
                            view.ErrorLoadingData(baseActivity.getResources().getString(R.string.failure));
                        } else if (response.code() == 400) {
                            try {

                                // If the key named by the success resource holds the value of the
                                // _false resource, the session is ended. Any other value calls
                                // nothing on the view, and a missing key or unreadable error body
                                // falls to the catches below.
                                JSONObject jObjError = new JSONObject(response.errorBody().string());
                                if (jObjError.getString(baseActivity.getString(R.string.success)).equals(baseActivity.getString(R.string._false))) {
                                    SessionExpired(baseActivity.getResources().getString(R.string.signature_expired));
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                            } catch (IOException e) {
                                e.printStackTrace();
                                view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                            }
                        } else {

                            JSONObject jsonObjectfull = null;
                            // Only 200 is parsed here, so another code that carries a body reaches
                            // no view method.
                            if (response.code() == 200) {

                                jsonObjectfull = new JSONObject(response.body().string());
                                String status = jsonObjectfull.getString(baseActivity.getString(R.string.status));
                                // The status field is compared as a string: "401" ends the session
                                // with the server's message, and anything else sends the whole
                                // object back as text.
                                if (status.equalsIgnoreCase("401") || status.equalsIgnoreCase("401")) {
                                    String msg = jsonObjectfull.getString(baseActivity.getString(R.string.message));
                                    SessionExpired(msg);
                                } else {
                                    view.AddSplashDetails(jsonObjectfull.toString());
                                }

                            }
                        }


                    } catch (IOException e) {
                        e.printStackTrace();
                        view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                    }
                }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Exceptions from building the message or from the view are caught, so the failure
                // callback never throws.
                try {
                    view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }
    /**
     * Both session-end paths, the 400 error body and the 401 status, reach the view's Logout
     * through here.
     */
    private void SessionExpired(String message) {
        view.Logout(message);
    }



}
