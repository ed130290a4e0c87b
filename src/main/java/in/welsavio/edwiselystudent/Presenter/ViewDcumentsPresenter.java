/*
 * Sends bookmark add and delete requests for a document and turns each server reply into one call
 * on the view. init must run first, because both request methods use the activity, the view and
 * the progress dialog it stores. Each request shows the shared dialog and sends id and type as
 * multipart form fields to the Python API base URL. The asynchronous callback then dismisses the
 * dialog and picks a view method from the HTTP code and the JSON "status" field. Add and delete
 * follow the same branching and differ only in the endpoint and the success callback.
 */
package in.welsavio.edwiselystudent.Presenter;

import android.util.Log;

import in.welsavio.edwiselystudent.BaseActivity;
import in.welsavio.edwiselystudent.Contracts.ViewDocumentsContract;
import in.welsavio.edwiselystudent.Network.ApiClient;
import in.welsavio.edwiselystudent.Network.ApiInterface;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Utils.Common_SharedPreferences;
import in.welsavio.edwiselystudent.Utils.MyProgressDialog;

import java.io.IOException;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ViewDcumentsPresenter implements ViewDocumentsContract.Preseneter {

    /**
     * view and baseActivity are null until init assigns them, so calling a request method first
     * throws a NullPointerException.
     */
    ViewDocumentsContract.View view;
    BaseActivity baseActivity;
    MyProgressDialog progressDialog;
    private static String TAG=ViewDcumentsPresenter.class.getName();

    @Override
    public void init(ViewDocumentsContract.View view, BaseActivity baseActivity) {
        this.view = view;
        this.baseActivity = baseActivity;
        // The one dialog is shared by both requests; each callback branch dismisses it, so a
        // started request always ends with it hidden.
        progressDialog = new MyProgressDialog(baseActivity);
    }

    @Override
    public void getAddBookmark(String token, String id, String type,int position) {
        progressDialog.show();
        // The Retrofit client is built again on every call, with the activity as context and the
        // Python base URL from resources.
        ApiInterface apiInterface= ApiClient.getClient1(baseActivity,baseActivity.getString(R.string.api_base_url_python)).create(ApiInterface.class);

        // String.valueOf on a null id or type sends the literal text "null" instead of leaving the
        // field out.
        MultipartBody.Part cid=MultipartBody.Part.createFormData("id",String.valueOf(id));
        MultipartBody.Part ctype=MultipartBody.Part.createFormData("type",String.valueOf(type));
        Call<ResponseBody> responseBodyCall=apiInterface.addBookmark(Common_SharedPreferences.getToken(),cid,ctype);
        // enqueue runs the request off the calling thread, and Retrofit on Android delivers
        // onResponse and onFailure on the main thread, so the view can be touched directly.
        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    progressDialog.dismiss();
                    // A response without a body goes to the generic loading error, unless its
                    // code is 500 or 400, which are handled below.
                    if (response.body() == null && response.code() != 500 && response.code() != 400) {
                        view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                    } else if (response.code() == 500) {
                        view.ErrorLoadingData(baseActivity.getResources().getString(R.string.failure));
                    } else if (response.code() == 400) {
                        try {
                            // A 400 reply's JSON is read from errorBody, not body. Only "success"
                            // equal to "false" reports an expired session; any other value gives
                            // the view no callback at all. A missing "success" key throws
                            // JSONException and ends in the loading error.
                            JSONObject errObj = new JSONObject(response.errorBody().string());
                            if (errObj.getString("success").equals("false")) {
                                view.SessionExpired(baseActivity.getResources().getString(R.string.signature_expired));

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                        } catch (IOException e) {
                            e.printStackTrace();
                            view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                        }
                    } else {
                        // This branch is reached only with a non-null body and a code other than
                        // 400 or 500. The body stream can be read only once, so it is parsed here
                        // a single time.
                        JSONObject obj = new JSONObject(response.body().string());

                        // A code other than 200 with a body, such as 201, is parsed but produces
                        // no view callback.
                        if (response.code() == 200) {
                            // The key comes from a string resource. If the JSON lacks it,
                            // getString throws and the outer catch shows the loading error.
                            String status = obj.getString(baseActivity.getString(R.string.status));
                            // A "status" of "401" inside an HTTP 200 reply means an expired
                            // session, and the server's own message is shown.
                            if (status.equalsIgnoreCase("401") || status.equalsIgnoreCase("401")) {
                                view.SessionExpired(obj.getString(baseActivity.getString(R.string.message)));

                            } else if (status.equalsIgnoreCase(String.valueOf(500))) {
                                view.ErrorLoadingData(baseActivity.getResources().getString(R.string.failure));

                            } else {
                                Log.d("TOPICMODULE111111", "ADDBOOKMARK onResponse: ! = null" + obj.toString());
                                // Every status other than "401" and "500" counts as success. The
                                // position goes back unchanged so the view can update that row.
                                view.SetBookmarkAdded(position);
                            }
                        }
                    }
                } catch (IOException | JSONException e) {
                    progressDialog.dismiss();
                    view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                }

            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network errors, and replies Retrofit could not handle, end up here instead of in
                // onResponse.
                progressDialog.dismiss();
                view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
            }
        });
    }

    @Override
    public void getDeleteBookmark(String token, String id, String type,int position) {
        progressDialog.show();
        ApiInterface apiInterface= ApiClient.getClient1(baseActivity,baseActivity.getString(R.string.api_base_url_python)).create(ApiInterface.class);

        MultipartBody.Part cid=MultipartBody.Part.createFormData("id",String.valueOf(id));
        MultipartBody.Part ctype=MultipartBody.Part.createFormData("type",String.valueOf(type));
        Call<ResponseBody> responseBodyCall=apiInterface.deleteBookmark(Common_SharedPreferences.getToken(),cid,ctype);
        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    progressDialog.dismiss();
                    if (response.body() == null && response.code() != 500 && response.code() != 400) {
                        view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                    } else if (response.code() == 500) {
                        view.ErrorLoadingData(baseActivity.getResources().getString(R.string.failure));
                    } else if (response.code() == 400) {
                        try {
                            // As in the add request, only "success" equal to "false" triggers
                            // SessionExpired; other values leave the view without a callback.
                            JSONObject errObj = new JSONObject(response.errorBody().string());
                            if (errObj.getString("success").equals("false")) {
                                view.SessionExpired(baseActivity.getResources().getString(R.string.signature_expired));

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                        } catch (IOException e) {
                            e.printStackTrace();
                            view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                        }
                    } else {
                        JSONObject obj = new JSONObject(response.body().string());

                        if (response.code() == 200) {
                            String status = obj.getString(baseActivity.getString(R.string.status));
                            // The 401 and 500 checks compare the JSON status string, not the HTTP
                            // code, which is 200 here.
                            if (status.equalsIgnoreCase("401") || status.equalsIgnoreCase("401")) {
                                view.SessionExpired(obj.getString(baseActivity.getString(R.string.message)));

                            } else if (status.equalsIgnoreCase(String.valueOf(500))) {
                                view.ErrorLoadingData(baseActivity.getResources().getString(R.string.failure));

                            } else {
                                Log.d("TOPICMODULE111111", "DeleteBookmark onResponse: ! = null" + obj.toString());
                                view.SetBookmarkDeleted(position);
                            }
                        }
                    }
                } catch (IOException | JSONException e) {
                    progressDialog.dismiss();
                    view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                }

            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progressDialog.dismiss();
                view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
            }
        });
    }
}
