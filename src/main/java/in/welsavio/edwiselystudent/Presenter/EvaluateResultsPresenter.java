/*
 * Runs the peer-evaluation screen's two requests, fetching the answers and submitting marks, both
 * as multipart form fields to the Python API. Both are answered by the shared ReplyCallback. init
 * must come first: it keeps the view and activity and builds the progress dialog that each request
 * shows and the callback dismisses. The callback sorts a reply by HTTP 500 first, then a missing
 * body, then the JSON status field, and calls one of SessionExpired, showResultsData, UpdateError
 * or ErrorLoadingData.
 */
package in.welsavio.edwiselystudent.Presenter;

import in.welsavio.edwiselystudent.BaseActivity;
import in.welsavio.edwiselystudent.Contracts.EvaluateResultsContract;
import in.welsavio.edwiselystudent.Network.ApiClient;
import in.welsavio.edwiselystudent.Network.ApiInterface;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Utils.Common_SharedPreferences;
import in.welsavio.edwiselystudent.Utils.MyProgressDialog;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Peer evaluation of subjective answers: fetches the answers to evaluate and submits the marks
 * given to one of them. Both replies reach the view through showResultsData.
 */
public class EvaluateResultsPresenter implements EvaluateResultsContract.Preseneter {

    BaseActivity baseActivity;
    EvaluateResultsContract.View view;
    /**
     * Both requests use this one dialog, so with two requests in flight the first reply closes it.
     */
    MyProgressDialog progressDialog;

    @Override
    public void init(EvaluateResultsContract.View view, BaseActivity baseActivity) {
        this.view = view;
        this.baseActivity = baseActivity;
        progressDialog = new MyProgressDialog(baseActivity);
    }

    /**
     * token is the stored session token; studentQuestionnaireId picks the submissions to evaluate.
     */
    @Override
    public void getEvaluateResultsData(String token, String studentQuestionnaireId) {
        // Shown before enqueue so it stays up while waiting; ReplyCallback dismisses it in both
        // onResponse and onFailure.
        progressDialog.show();
        apiService().getEvaluateResultsData(token,
                MultipartBody.Part.createFormData("student_questionnaire_id", studentQuestionnaireId)).enqueue(new ReplyCallback());
    }

    /**
     * Sends the marks given to one submission of a question; the evaluator is the logged-in student.
     * The comments are not part of the request.
     */
    @Override
    public void SubmitEvaluateResultsData(String token, String submissionId, String comments, String marks, String questionId) {
        progressDialog.show();
        // The submission id goes out under questionnaire_question_id, and student_id is read from
        // shared preferences at send time.
        apiService().SubmitEvaluateResultData(token,
                MultipartBody.Part.createFormData("questionnaire_question_id", submissionId),
                MultipartBody.Part.createFormData("question_id", questionId),
                MultipartBody.Part.createFormData("student_id", Common_SharedPreferences.readUserId()),
                MultipartBody.Part.createFormData("marks", marks)).enqueue(new ReplyCallback());
    }

    /**
     * Builds a fresh service through ApiClient for each request, using the Python base URL.
     */
    private ApiInterface apiService() {
        return ApiClient.getClient1(baseActivity, baseActivity.getString(R.string.api_base_url_python)).create(ApiInterface.class);
    }

    /**
     * A new instance is made per request; as an inner class it reads view and progressDialog when
     * the reply arrives.
     */
    private class ReplyCallback implements Callback<ResponseBody> {

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            // Dismissing before any branch closes the spinner on every path, including parse
            // exceptions.
            progressDialog.dismiss();
            try {
                // Checked before the body because Retrofit leaves body() null on error codes. For
                // example, 500 gives ErrorLoadingData with the failure text, while 404 has a null
                // body and ends at UpdateError.
                if (response.code() == 500) {
                    view.ErrorLoadingData(baseActivity.getString(R.string.failure));
                } else if (response.body() == null) {
                    view.UpdateError();
                } else {
                    // string() consumes the body stream, so it is read once here.
                    JSONObject json = new JSONObject(response.body().string());
                    String status = json.optString(baseActivity.getString(R.string.status));
                    String message = json.optString(baseActivity.getString(R.string.message));
                    if (status.equals("401")) {
                        view.SessionExpired(message);
                    } else if (status.equals("200")) {
                        // The whole parsed object goes to the view, so one method serves both the
                        // fetch reply and the submit reply.
                        view.showResultsData(json);
                    } else {
                        // An empty message falls back to the generic text; for example
                        // {"status":"400"} shows error_loading_data.
                        view.ErrorLoadingData(message.isEmpty() ? baseActivity.getString(R.string.error_loading_data) : message);
                    }
                }
            } catch (Exception e) {
                // Catches bad JSON, read errors and anything thrown by the view calls above.
                view.ErrorLoadingData(baseActivity.getString(R.string.error_loading_data));
            }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            progressDialog.dismiss();
            view.ErrorLoadingData(baseActivity.getString(R.string.error_loading_data));
        }
    }
}
