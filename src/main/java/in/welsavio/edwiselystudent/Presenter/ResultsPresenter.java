/*
 * Loads the result data for one test and passes the parsed JSON object to a ResultsContract view,
 * turning server and network failures into view error calls. init must run first to set the view,
 * the activity and the progress dialog. getResultsData then shows the dialog, enqueues the request
 * and dismisses the dialog when either callback runs. Session expiry is reported for HTTP 400 with
 * success "false", for a body status of "401", or for a message equal to the signature_expired
 * resource.
 */
package in.welsavio.edwiselystudent.Presenter;

import android.util.Log;

import in.welsavio.edwiselystudent.BaseActivity;
import in.welsavio.edwiselystudent.Contracts.ResultsContract;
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

public class ResultsPresenter implements ResultsContract.Preseneter {
    ResultsContract.View view;
    BaseActivity baseActivity;
    private static String TAG = ResultsPresenter.class.getName();
    /**
     * Created in init; shown for each request and dismissed at the start of each callback.
     */
    MyProgressDialog progressDialog;

    @Override
    public void init(ResultsContract.View view, BaseActivity baseActivity) {
        this.view = view;
        this.baseActivity = baseActivity;
        progressDialog = new MyProgressDialog(baseActivity);
    }

    /**
     * Sends the token and test_id to getResultData; the request is asynchronous, so results reach
     * the view only through the callbacks below.
     */
    @Override
    public void getResultsData(String token, String test_id) {
        progressDialog.show();
        Log.d("HBNBFGCV", "getTestData: test_id " + test_id);
        ApiClient.getClient1(baseActivity, baseActivity.getString(R.string.api_base_url_python)).create(ApiInterface.class).getResultData(token, test_id).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {


                try {
                    progressDialog.dismiss();

                    // A response with no body and a code other than 400 or 500 goes to the final
                    // else and reports the failure string.
                    if (response.body() != null || response.code() == 400 || response.code() == 500) {
                        if (response.body() != null || response.code() == 400 || response.code() == 500) {
                            // Logs the URL of the request that produced this response, taken from
                            // the raw OkHttp response.
                            Log.d("HBNBFGCV", "getTestData: response  null " + response.raw().request().url());
                            if (response.code() == 500) {
                                view.ErrorLoadingData(baseActivity.getResources().getString(R.string.failure));
                                return;
                            }
                            // For 400 the session-expired call gets the signature_expired resource
                            // text rather than a server message; any other success value returns
                            // with no view call.
                            if (response.code() == 400) {
                                JSONObject jsonObject = new JSONObject(response.errorBody().string());
                                String value = jsonObject.getString("success");
                                if (value.equals("false"))
                                    view.SessionExpired(baseActivity.getResources().getString(R.string.signature_expired));
                                return;
                            }

                            // Reached for any code that has a body and is not 400 or 500; an
                            // OkHttp body can be read only once, so its string goes straight into
                            // the JSON parser.
                            JSONObject jsonObject = new JSONObject(response.body().string());

                            String status = jsonObject.getString(baseActivity.getString(R.string.status));
                            String message = jsonObject.getString(baseActivity.getString(R.string.message));

                            // The whole JSON object, not only a data field, goes to
                            // showResultsData; any other status sends the server's own message to
                            // ErrorLoadingData unless it equals the signature_expired resource.
                            if (status.equalsIgnoreCase("401") || status.equalsIgnoreCase("401")) {
                                view.SessionExpired(jsonObject.getString(baseActivity.getString(R.string.message)));
                            } else if (status.equals("200")) {
                                view.showResultsData(jsonObject);
                            } else if (message.equalsIgnoreCase(baseActivity.getString(R.string.signature_expired))) {
                                view.SessionExpired(message);
                            } else {

                                view.ErrorLoadingData(message);
                            }
                        } else {
                            view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_updating_profile));
                        }
                    } else {
                        view.ErrorLoadingData(baseActivity.getResources().getString(R.string.failure));
                    }
                } catch (JSONException e) {
                    // JSON and body-read errors both report error_updating_profile, the same text
                    // a network failure gets.
                    e.printStackTrace();
                    view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_updating_profile));
                } catch (IOException e) {
                    e.printStackTrace();
                    view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_updating_profile));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Dismissal sits inside the try so that, if it throws, the catch still sends the
                // error and the view is always told.
                try {
                    progressDialog.dismiss();
                    view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_updating_profile));
                } catch (Exception e) {
                    view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_updating_profile));

                }
            }
        });
    }

}
