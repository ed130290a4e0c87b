/*
 * Sends bookmark add or delete requests for a topic and reports the outcome to the
 * BookmarkContract view. Both network methods choose the call from the current bookmarked state
 * and show a progress dialog while it runs. They map the reply to onItemBookmarked, SessionExpired
 * or ErrorLoadingData. init must run first, since it sets the view, activity and dialog these
 * methods use.
 */
package in.welsavio.edwiselystudent.Presenter;

import android.util.Log;

import in.welsavio.edwiselystudent.BaseActivity;
import in.welsavio.edwiselystudent.Contracts.BookmarkContract;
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

public class BookmarkPresenter implements BookmarkContract.Presenter {

    private static String TAG = BookmarkPresenter.class.getName();
    BookmarkContract.View view;
    BaseActivity baseActivity;
    MyProgressDialog progressDialog;


    @Override
    public void init(BookmarkContract.View view, BaseActivity baseActivity) {
        this.view = view;
        this.baseActivity = baseActivity;
        progressDialog = new MyProgressDialog(baseActivity);
    }

    @Override
    public void bookMarkItem(int pos, JSONObject jsonObject) {
        view.onItemBookmarked(pos, null, null, null, null);
    }

    @Override
    public void bookMarkItemNew(int position, JSONObject jsonObject, String topicId, String type, String bookmarkedState, String token, int topic_pos) {
        progressDialog.show();
        ApiInterface apiInterface = ApiClient.getClient1(baseActivity, baseActivity.getString(R.string.api_base_url_python)).create(ApiInterface.class);
        Call<ResponseBody> dataCall = null;
        // Set in both branches that go on and left unset only where the method returns, so it is
        // definitely assigned when the callback captures it.
        String finalBkmk;
        Log.d("GETHTOCKLCMGKSPDSD", "getAddBookmark: topic_id = " + topicId+type+" "+token);
        if ("0".equalsIgnoreCase(bookmarkedState)) {
            dataCall = apiInterface.addBookmark(token,topicId,type);
            finalBkmk = "1";
        } else if ("1".equalsIgnoreCase(bookmarkedState)) {
            dataCall = apiInterface.deleteBookmark(token,topicId,type);
            finalBkmk = "0";
        } else {
            progressDialog.dismiss();
            view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
            return;
        }

        dataCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    progressDialog.dismiss();
                    // Retrofit leaves body() null for any non-2xx code. HTTP errors other than 400
                    // end here, including the 500 the interceptor returns after a failed refresh.
                    if (response.body() == null && response.code() != 400) {
                        view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                        return;
                    }
                    Log.d("GETHTOCKLCMGKSPDSD", "getAddBookmark: topic_id = 1 ");

                    if (response.code() == 500) {
                        view.ErrorLoadingData(baseActivity.getResources().getString(R.string.failure));
                        return;
                    }
                    int statusCode = response.code();
                    Log.d("GETHTOCKLCMGKSPDSD", "getAddBookmark: topic_id = 2 ");
                    // A 400 carries its JSON in errorBody. getString also turns a boolean false
                    // into "false", so either form leads to SessionExpired; any other value only
                    // closes the dialog.
                    if (response.code() == 400) {

                        try {
                            JSONObject jsonObject = new JSONObject(response.errorBody().string());
                            String success = jsonObject.getString("success");
                            if(success.equals("false")){
                                view.SessionExpired(baseActivity.getResources().getString(R.string.signature_expired));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                        }
                        catch (IOException e) {
                            e.printStackTrace();
                            view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                        }
                        return;
                    }
                    Log.d("GETHTOCKLCMGKSPDSD", "getAddBookmark: topic_id = 3 ");

                    // A missing status or message key below throws JSONException and ends in the
                    // generic loading error.
                    JSONObject jsonData = new JSONObject(response.body().string());
                    Log.d("GETHTOCKLCMGKSPDSD", "getAddDeelteBookmark: response "+jsonData.toString());
                    // Only HTTP 200 reaches the view; another 2xx code parses the body but calls
                    // nothing further.
                    if (statusCode == 200) {
                        // The key names come from string resources, and the status is compared as
                        // text, so a numeric 401 also matches once getString converts it.
                        String status = jsonData.getString(baseActivity.getString(R.string.status));
                        if (status.equalsIgnoreCase("401")) {

                            view.SessionExpired(jsonData.getString(baseActivity.getString(R.string.message)));
                        } else if (status.equalsIgnoreCase("401")) {
                            view.SessionExpired(jsonData.getString(baseActivity.getString(R.string.message)));
                        } else {
                            Log.d("TOPICMODULE111111", "ADDBOOKMARK onResponse: ! = null"+jsonData.toString());
                            view.onItemBookmarked(position,null,topicId,type,finalBkmk);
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

    @Override
    public void bookMarkItemString(int position, JSONObject jsonObject, String topicId, String type, String bookmarkedState, String token, String querry_id) {
        progressDialog.show();
        ApiInterface apiInterface = ApiClient.getClient1(baseActivity, baseActivity.getString(R.string.api_base_url_python)).create(ApiInterface.class);
        Call<ResponseBody> dataCall = null;
        String finalBkmk;
        Log.d("GETHTOCKLCMGKSPDSD", "getAddBookmark: topic_id = " + topicId+type+" "+token);
        // "0" adds and makes the reported state "1", "1" deletes and reports "0"; anything else
        // stops with the loading error.
        if ("0".equalsIgnoreCase(bookmarkedState)) {
            dataCall = apiInterface.addBookmark(token,topicId,type);
            finalBkmk = "1";
        } else if ("1".equalsIgnoreCase(bookmarkedState)) {
            dataCall = apiInterface.deleteBookmark(token,topicId,type);
            finalBkmk = "0";
        } else {
            progressDialog.dismiss();
            view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
            return;
        }

        dataCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    progressDialog.dismiss();
                    // Any non-2xx code leaves body() null, and all but 400 end here.
                    if (response.body() == null && response.code() != 400) {
                        view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                        return;
                    }
                    Log.d("GETHTOCKLCMGKSPDSD", "getAddBookmark: topic_id = 1 ");

                    if (response.code() == 500) {
                        view.ErrorLoadingData(baseActivity.getResources().getString(R.string.failure));
                        return;
                    }
                    int statusCode = response.code();
                    Log.d("GETHTOCKLCMGKSPDSD", "getAddBookmark: topic_id = 2 ");
                    // The error JSON is read from errorBody, since body() is null for this code.
                    if (response.code() == 400) {

                        try {
                            JSONObject jsonObject = new JSONObject(response.errorBody().string());
                            String success = jsonObject.getString("success");
                            if(success.equals("false")){
                                view.SessionExpired(baseActivity.getResources().getString(R.string.signature_expired));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                        }
                        catch (IOException e) {
                            e.printStackTrace();
                            view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                        }
                        return;
                    }
                    Log.d("GETHTOCKLCMGKSPDSD", "getAddBookmark: topic_id = 3 ");

                    JSONObject jsonData = new JSONObject(response.body().string());
                    Log.d("GETHTOCKLCMGKSPDSD", "getAddDeelteBookmark: response "+jsonData.toString());
                    // Example: a 200 reply whose status is "401" passes the server's message to
                    // SessionExpired instead of updating the item.
                    if (statusCode == 200) {
                        String status = jsonData.getString(baseActivity.getString(R.string.status));
                        if (status.equalsIgnoreCase("401")) {

                            view.SessionExpired(jsonData.getString(baseActivity.getString(R.string.message)));
                        } else if (status.equalsIgnoreCase("401")) {
                            view.SessionExpired(jsonData.getString(baseActivity.getString(R.string.message)));
                        } else {
                            Log.d("TOPICMODULE111111", "ADDBOOKMARK onResponse: ! = null"+jsonData.toString());
                            view.onItemBookmarked(position,null,topicId,type,finalBkmk);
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
