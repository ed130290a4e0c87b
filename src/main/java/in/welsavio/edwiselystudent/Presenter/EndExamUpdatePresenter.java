/*
 * Sends a completion mark for one exam-prep topic of a subject to the Python API and turns the
 * reply into one call on the view. init has to run before updateContent, because the request and
 * the reply handling both use the stored activity and view. The reply's JSON status field decides
 * the outcome: "401" ends the session, "200" passes the raw body on, and any other value passes on
 * the server's message.
 */
package in.welsavio.edwiselystudent.Presenter;

import in.welsavio.edwiselystudent.BaseActivity;
import in.welsavio.edwiselystudent.Contracts.EndExamUpdateContract;
import in.welsavio.edwiselystudent.Network.ApiClient;
import in.welsavio.edwiselystudent.Network.ApiInterface;
import in.welsavio.edwiselystudent.R;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Marks an exam-prep concept of a subject as completed (or not) on the server.
 */
public class EndExamUpdatePresenter implements EndExamUpdateContract.Presenter {

    BaseActivity baseActivity;
    EndExamUpdateContract.View view;

    @Override
    public void init(EndExamUpdateContract.View view, BaseActivity baseActivity) {
        this.view = view;
        this.baseActivity = baseActivity;
    }

    /**
     * Callers pass (token, subject id, topic code, "", 1): the last value is sent as
     * marked_completed. The view gets onContentUpdated(true, reply body, "") on success and
     * onContentUpdated(false, "", server message) when the server refuses the update.
     */
    @Override
    public void updateContent(String token, String subjectId, String topicCode, String schoolBranchID, int markedCompleted) {
        // The service is built through ApiClient on every call, using the activity and the Python
        // base URL string resource.
        ApiInterface apiService = ApiClient.getClient1(baseActivity, baseActivity.getString(R.string.api_base_url_python)).create(ApiInterface.class);
        apiService.updateEndExamLearningPath(token, subjectId, topicCode, markedCompleted).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Retrofit leaves body() null for non-2xx replies, so an HTTP error status is
                    // reported as a failed update with empty texts.
                    if (response.body() == null) {
                        view.onContentUpdated(false, "", "");
                        return;
                    }
                    // The body stream can be read only once, so the text is kept in a variable,
                    // then both parsed and handed unchanged to the view.
                    String body = response.body().string();
                    JSONObject json = new JSONObject(body);
                    // optString returns "" for a missing key, so a reply with no status field
                    // falls through to the failure branch.
                    String status = json.optString(baseActivity.getString(R.string.status));
                    String message = json.optString(baseActivity.getString(R.string.message));
                    if (status.equals("401")) {
                        view.SessionExpired(message);
                    } else if (status.equals("200")) {
                        view.onContentUpdated(true, body, "");
                    } else {
                        view.onContentUpdated(false, "", message);
                    }
                } catch (Exception e) {
                    // Malformed JSON or an I/O error while reading the body is reported the same
                    // way as an empty reply.
                    view.onContentUpdated(false, "", "");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Transport failures go to ErrorLoadingData, not onContentUpdated, so the view
                // hears of them through a different method.
                view.ErrorLoadingData(baseActivity.getString(R.string.error_loading_data));
            }
        });
    }
}
