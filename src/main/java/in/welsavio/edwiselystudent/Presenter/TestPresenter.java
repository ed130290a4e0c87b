/*
 * Fetches the test history for one subject and hands the parsed JSON reply to the view. init
 * stores the view and activity and creates the progress dialog, so it must come before
 * getTestData. getTestData shows the dialog, posts subject_id as a multipart field, and dismisses
 * the dialog in whichever callback fires. Replies are sorted first by HTTP code: 500 is a failure
 * and 400 is a possible session expiry read from the error body. They are then sorted by the
 * status and message fields of the JSON body, and status "200" is the only path to showTestData.
 */
package in.welsavio.edwiselystudent.Presenter;

import android.util.Log;

import in.welsavio.edwiselystudent.BaseActivity;
import in.welsavio.edwiselystudent.Contracts.TestHistoryContract;
import in.welsavio.edwiselystudent.Network.ApiClient;
import in.welsavio.edwiselystudent.Network.ApiInterface;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Utils.MyProgressDialog;

import java.io.IOException;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TestPresenter implements TestHistoryContract.Preseneter {

    private static String TAG = TestPresenter.class.getName();

    /**
     * Filled by init and read by getTestData's callbacks. The progress dialog is null until init
     * runs.
     */
    BaseActivity baseActivity;
    TestHistoryContract.View view;
    MyProgressDialog progressDialog;

    @Override
    public void init(TestHistoryContract.View view, BaseActivity baseActivity) {
        this.view = view;
        this.baseActivity = baseActivity;
        progressDialog = new MyProgressDialog(baseActivity);
    }

    @Override
    public void getTestData(String token, String subject_id) {
        progressDialog.show();
        Log.d("HBNBFGCV", "getTestData: " + subject_id);

        // The subject id travels as a text form field named subject_id, next to the token
        // argument.
        MultipartBody.Part Msubject_id = MultipartBody.Part.createFormData("subject_id", subject_id);
        Call<ResponseBody> call = ApiClient.getClient1(baseActivity, baseActivity.getString(R.string.api_base_url_python))
                .create(ApiInterface.class)
                .getTestHistory(token, Msubject_id);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> listRes) {

                try {
                    progressDialog.dismiss();
                    // Retrofit leaves body() null for non-2xx replies. This guard therefore
                    // returns early for every error code except 400 and 500, which get their own
                    // handling below.
                    if (listRes.body() == null && listRes.code() != 400 && listRes.code() != 500) {
                        view.ErrorLoadingData(baseActivity.getResources().getString(R.string.failure));
                        return;
                    }

                    if (listRes.body() != null || listRes.code() == 400 || listRes.code() == 500) {
                        Log.d("HBNBFGCV", "getTestData: response  null " + listRes.raw().request().url());

                        if (listRes.code() == 500) {
                            view.ErrorLoadingData(baseActivity.getResources().getString(R.string.failure));
                            return;
                        }else if (listRes.code()==400){
                            // On 400 the JSON comes from errorBody, not body. Only a success field
                            // equal to the text "false" maps to SessionExpired. Any other value
                            // returns without notifying the view, although the dialog is already
                            // dismissed.
                            String s1 = (listRes.errorBody().string());
                            JSONObject jsonObject = new JSONObject(s1);
                            if (jsonObject.getString("success").equals("false"))
                                view.SessionExpired(baseActivity.getResources().getString(R.string.signature_expired));
                            return;
                        }
                        // Reaching this line means a reply with a body. string() consumes that
                        // body, and a missing status or message key throws JSONException, which
                        // the catch below turns into the error_updating_profile message.
                        String s = (listRes.body().string());

                        JSONObject jsonObject = new JSONObject(s);
                        // Example: status "200" passes the whole object to showTestData. Status
                        // "403" with a message equal, ignoring case, to the signature_expired
                        // resource goes to SessionExpired. Any other message goes to
                        // ErrorLoadingData.
                        String status = jsonObject.getString(baseActivity.getString(R.string.status));
                        String message = jsonObject.getString(baseActivity.getString(R.string.message));
                        if (status.equalsIgnoreCase("401") || status.equalsIgnoreCase("401"))
                            view.SessionExpired(jsonObject.getString(baseActivity.getString(R.string.message)));
                        else if (status.equals("200")) {

                            view.showTestData(jsonObject);
                            Log.d("HBNBFGCV", "getTestData: response " + jsonObject.toString());
                        } else {
                            if (message.equalsIgnoreCase(baseActivity.getString(R.string.signature_expired)))
                                view.SessionExpired(message);
                            else
                                view.ErrorLoadingData(message);
                            return;
                        }

                    } else {
                        view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_updating_profile));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_updating_profile));

                } catch (IOException e) {
                    e.printStackTrace();
                    view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_updating_profile));

                }


            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                try {
                    // Runs when no HTTP reply arrives. The dialog is dismissed first, and the
                    // catch still reports the error if dismissal or the view call throws.
                    progressDialog.dismiss();
                    view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_updating_profile));

                } catch (Exception e) {
                    view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_updating_profile));

                }
            }
        });
    }
}
