/*
 * Loads the questions of a subjective test and uploads photographed answer pages for it, passing
 * the server's JSON reply to the view in both cases. init must run first: it keeps the view and
 * activity and builds the progress dialog that each request shows at its start and dismisses in
 * its callback. Both requests handle replies the same way. A 500 reply or a parse failure becomes
 * ErrorLoadingData, and a 400 whose error body has success "false" becomes SessionExpired. A body
 * is routed by its status field, with "200" going to showResultsData. Answer images are read from
 * local file paths and sent as repeated multipart parts.
 */
package in.welsavio.edwiselystudent.Presenter;

import android.util.Log;

import in.welsavio.edwiselystudent.BaseActivity;
import in.welsavio.edwiselystudent.Contracts.TestScannerContract;
import in.welsavio.edwiselystudent.Network.ApiClient;
import in.welsavio.edwiselystudent.Network.ApiInterface;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Utils.MyProgressDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TestScannerPresenter implements TestScannerContract.Preseneter {

    private static String TAG = TestScannerPresenter.class.getName();

    /**
     * Set by init and shared by both request methods and their callbacks. The dialog is null until
     * init has run.
     */
    BaseActivity baseActivity;
    TestScannerContract.View view;
    MyProgressDialog progressDialog;

    @Override
    public void init(TestScannerContract.View view, BaseActivity baseActivity) {
        this.view = view;
        this.baseActivity = baseActivity;
        progressDialog = new MyProgressDialog(baseActivity);
    }

    @Override
    public void getQuestiionsData(String token, String test_id) {
        // Unlike SubmitTestScanning, test_id is handed to getSubjectiveTestDetails as a plain
        // String rather than wrapped in a multipart part.
        progressDialog.show();
        Log.d("HBNBFGCV", "getTestData: " + test_id);

        Call<ResponseBody> call = ApiClient.getClient1(baseActivity, baseActivity.getString(R.string.api_base_url_python))
                .create(ApiInterface.class)
                .getSubjectiveTestDetails(token, test_id);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> listRes) {

                try {
                    progressDialog.dismiss();
                    // Retrofit gives body() only for 2xx replies. A null body therefore returns
                    // early here unless the code is 400 or 500, which are handled next.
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
                            // A 400 reply is parsed from errorBody. A success value of "false"
                            // reports an expired signature. Otherwise the method returns with the
                            // dialog dismissed and no view call.
                            String s1 = (listRes.errorBody().string());
                            JSONObject jsonObject = new JSONObject(s1);
                            if (jsonObject.getString("success").equals("false"))
                                view.SessionExpired(baseActivity.getResources().getString(R.string.signature_expired));
                            return;
                        }
                        // Only a reply with a body reaches this line. Reading it with string() can
                        // throw IOException, and a missing status or message key throws
                        // JSONException; both are caught below.
                        String s = (listRes.body().string());

                        JSONObject jsonObject = new JSONObject(s);
                        // Example: status "200" shows the whole reply through showResultsData.
                        // Status "401" calls SessionExpired with the message. Any other status
                        // calls SessionExpired only if the message equals the signature_expired
                        // resource, ignoring case, and otherwise ErrorLoadingData.
                        String status = jsonObject.getString(baseActivity.getString(R.string.status));
                        String message = jsonObject.getString(baseActivity.getString(R.string.message));
                        if (status.equalsIgnoreCase("401") || status.equalsIgnoreCase("401"))
                            view.SessionExpired(jsonObject.getString(baseActivity.getString(R.string.message)));
                        else if (status.equals("200")) {

                            view.showResultsData(jsonObject);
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
                    // Transport failures with no HTTP reply land here. The catch repeats the error
                    // in case dismissing the dialog or the view call throws.
                    progressDialog.dismiss();
                    view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_updating_profile));

                } catch (Exception e) {
                    view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_updating_profile));

                }
            }
        });
    }

    /**
     * Uploads answer images together with the subject, questionnaire and question ids. The reply
     * is handled exactly as in getQuestiionsData, with showResultsData on status "200".
     */
    @Override
    public void SubmitTestScanning(String token, String subject_id,String questionnaire_id,String question_id ,ArrayList<String> mtest_paths) {

        progressDialog.show();
        Log.d("HBNBFGCV", "getTestData: " + mtest_paths.toString());
        // The three ids go as text form fields, and their names are what the server reads.
        MultipartBody.Part Msubject_id = MultipartBody.Part.createFormData("subject_id", subject_id);
        MultipartBody.Part Mquestionnaire_id = MultipartBody.Part.createFormData("questionnaire_id", questionnaire_id);
        MultipartBody.Part Mquestion_id = MultipartBody.Part.createFormData("question_id", question_id);

        // One part per path, in the order of mtest_paths. An empty list still sends the request
        // with no answer parts.
        List<MultipartBody.Part> test = new ArrayList<>();

        for (int i = 0; i < mtest_paths.size(); i++) {

            File mFile = new File(mtest_paths.get(i));
            // The file is not read here. OkHttp streams it when the request is written, so a
            // missing or unreadable path surfaces later through onFailure rather than as an
            // exception in this loop.
            RequestBody requestImage = RequestBody.create(MediaType.parse("image/*"), mFile);
            String newName = mFile.getName();
            // Every image uses the same field name "answers", so the server receives them as
            // repeated values of one field. The part's file name is the local file's name.
            test.add(MultipartBody.Part.createFormData("answers", newName, requestImage));
        }

        // The answer parts follow the three id parts in the order the ApiInterface method declares
        // its parameters.
        Call<ResponseBody> call = ApiClient.getClient1(baseActivity, baseActivity.getString(R.string.api_base_url_python))
                .create(ApiInterface.class)
                .submitSubjectiveTestAnswer(token, Msubject_id, Mquestion_id, Mquestionnaire_id, test);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> listRes) {

                try {
                    progressDialog.dismiss();
                    // Same early exit as in getQuestiionsData: a null body with any code other
                    // than 400 or 500 is reported as a failure.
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
                            // The 400 error body is the only place where success is checked. Only
                            // the text "false" leads to SessionExpired.
                            String s1 = (listRes.errorBody().string());
                            JSONObject jsonObject = new JSONObject(s1);
                            if (jsonObject.getString("success").equals("false"))
                                view.SessionExpired(baseActivity.getResources().getString(R.string.signature_expired));
                            return;
                        }
                        // The body is consumed once here. Parse problems drop to the JSONException
                        // and IOException handlers, which show error_updating_profile.
                        String s = (listRes.body().string());

                        JSONObject jsonObject = new JSONObject(s);
                        // Example: a reply with status "200" and any message goes to
                        // showResultsData. Status "500" inside a 2xx body passes its message to
                        // ErrorLoadingData unless that message is the signature_expired text.
                        String status = jsonObject.getString(baseActivity.getString(R.string.status));
                        String message = jsonObject.getString(baseActivity.getString(R.string.message));
                        if (status.equalsIgnoreCase("401") || status.equalsIgnoreCase("401"))
                            view.SessionExpired(jsonObject.getString(baseActivity.getString(R.string.message)));
                        else if (status.equals("200")) {

                            view.showResultsData(jsonObject);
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
                    // Called when the upload never got an HTTP reply, including failures while
                    // streaming an image file. The dialog is dismissed and the generic error is
                    // shown.
                    progressDialog.dismiss();
                    view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_updating_profile));

                } catch (Exception e) {
                    view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_updating_profile));

                }
            }
        });

    }
}
