/*
 * Requests the student's resume from the Python API base URL and reports the outcome to a
 * ResumeContract.View. init must run first, because it stores the view and activity and builds the
 * progress dialog that the request shows and later dismisses. downloadResume hands off to
 * initDownloadProcess, which enqueues one asynchronous Retrofit call. The callback maps the HTTP
 * code, and then the JSON status and message fields, onto one of three view callbacks: link
 * fetched, session expired, or error.
 */
package in.welsavio.edwiselystudent.Presenter;

import android.util.Log;

import in.welsavio.edwiselystudent.BaseActivity;
import in.welsavio.edwiselystudent.Contracts.ResumeContract;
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

public class ResumePresenter implements ResumeContract.Presenter {

    private static String TAG = ResumePresenter.class.getName();
    ResumeContract.View view;
    BaseActivity baseActivity;
    MyProgressDialog progressDialog;

    @Override
    public void init(ResumeContract.View view, BaseActivity baseActivity) {

        this.view = view;
        this.baseActivity = baseActivity;
        progressDialog = new MyProgressDialog(baseActivity);
    }

    @Override
    public void downloadResume(JSONObject data, String bearer_token) {

        initDownloadProcess(data, bearer_token);
    }

    private void initDownloadProcess(JSONObject data, String bearer_token) {
        progressDialog.show();
        Log.d("OLD_IDS", "downloadResume: requesting resume");
        ApiInterface apiService = ApiClient.getClient1(baseActivity, baseActivity.getString(R.string.api_base_url_python)).create(ApiInterface.class);

        Call<ResponseBody> call = apiService.DownlaodResume(bearer_token);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    Log.d("OLD_IDS", "downloadResume: urlss " + response.raw().request().url());
                    progressDialog.dismiss();
                    // Retrofit fills body() only for 2xx responses, so 400 and 500 are listed here
                    // to reach their branches through errorBody(). Any other non-2xx code, such as
                    // 404, ends at the final else with the details_downloading_error text.
                    if (response.body() != null || response.code() == 400 || response.code() == 500) {
                        if (response.code() == 500) {
                            view.onErrorFetchingResumeLink(baseActivity.getResources().getString(R.string.failure));
                        } else if (response.code() == 400) {
                            // A 400 counts as an expired session when the error JSON has success
                            // false. Android's getString coerces a boolean false to the text
                            // "false", so both the boolean and the text form match. A missing
                            // success key throws JSONException, which is caught below and reported
                            // as a download error.
                            JSONObject errorObj = new JSONObject(response.errorBody().string());
                            if (errorObj.getString("success").equals("false")) {
                                view.onSessionExpired("Session Expired. Please Login ");
                            }
                        } else {
                            // string() consumes the body stream, so the body is read once here and
                            // the parsed object serves every later check.
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            Log.d("OLD_IDS", "downloadResume: urlss " + jsonObject.toString());
                            if (response.code() == 200) {
                                String status = jsonObject.getString(baseActivity.getString(R.string.status));
                                String message = jsonObject.getString(baseActivity.getString(R.string.message));

                                // The status field in the JSON, not the HTTP code, picks the
                                // outcome. "401" means the session expired and "200" means
                                // success. Any other status is a session expiry only when the
                                // message equals the signature_expired text; otherwise it is an
                                // error. For example, status "403" with the message "Invalid
                                // request" shows details_downloading_error.
                                if (status.equalsIgnoreCase("401") || status.equalsIgnoreCase("401")) {

                                    view.onSessionExpired(message);
                                } else {
                                    if (status.equalsIgnoreCase("200")) {
                                        view.onResumeLinkFetched(baseActivity.getString(R.string.resume_downloded_success));

                                    } else {

                                        if (message.equalsIgnoreCase(baseActivity.getString(R.string.signature_expired))) {
                                            view.onSessionExpired(message);

                                        } else {
                                            view.onErrorFetchingResumeLink(baseActivity.getResources().getString(R.string.details_downloading_error));
                                        }

                                    }
                                }

                            }

                        }
                    } else {

                        view.onErrorFetchingResumeLink(baseActivity.getResources().getString(R.string.details_downloading_error));

                    }
                } catch (IOException e) {
                    view.onErrorFetchingResumeLink(baseActivity.getResources().getString(R.string.details_downloading_error));

                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                    view.onErrorFetchingResumeLink(baseActivity.getResources().getString(R.string.details_downloading_error));

                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // The try keeps a failure while dismissing the dialog from skipping the error
                // report.
                try {
                    progressDialog.dismiss();

                    view.onErrorFetchingResumeLink(baseActivity.getResources().getString(R.string.details_downloading_error));

                } catch (Exception e) {
                    view.onErrorFetchingResumeLink(baseActivity.getResources().getString(R.string.details_downloading_error));

                }
            }
        });
    }
}
