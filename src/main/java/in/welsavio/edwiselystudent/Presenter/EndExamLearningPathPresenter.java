package in.welsavio.edwiselystudent.Presenter;

import in.welsavio.edwiselystudent.BaseActivity;
import in.welsavio.edwiselystudent.Contracts.EndExamLearningPathContract;
import in.welsavio.edwiselystudent.Network.ApiClient;
import in.welsavio.edwiselystudent.Network.ApiInterface;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Utils.Common_SharedPreferences;
import in.welsavio.edwiselystudent.Utils.MyProgressDialog;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Presenter of the exam-prep path: fetches a subject's end-exam path and its history with the
 * stored token and gives the view the JSON text or an error, as LearningPathPresenter does for the
 * learning path.
 */
public class EndExamLearningPathPresenter implements EndExamLearningPathContract.Presenter {

    BaseActivity baseActivity;
    EndExamLearningPathContract.View view;
    MyProgressDialog progressDialog;

    @Override
    public void init(EndExamLearningPathContract.View view, BaseActivity baseActivity) {
        this.view = view;
        this.baseActivity = baseActivity;
        progressDialog = new MyProgressDialog(baseActivity);
    }

    @Override
    public void getEndExamLearningPath(int subjectId, String universityDegreeDepartmentId, String semesterId) {
        apiService().getEndExamLearningPath(Common_SharedPreferences.getToken(), subjectId, universityDegreeDepartmentId, semesterId)
                .enqueue(new PathCallback(false));
    }

    @Override
    public void getEndExamLearningPathHistory(int subjectId, String universityDegreeDepartmentId, String semesterId) {
        // Only history loads show the dialog; every outcome dismisses it.
        progressDialog.show();
        apiService().getEndExamLearningPathHistory(Common_SharedPreferences.getToken(), subjectId, universityDegreeDepartmentId, semesterId)
                .enqueue(new PathCallback(true));
    }

    private ApiInterface apiService() {
        return ApiClient.getClient1(baseActivity, baseActivity.getString(R.string.api_base_url_python)).create(ApiInterface.class);
    }

    private class PathCallback implements Callback<ResponseBody> {
        private final boolean history;

        PathCallback(boolean history) {
            this.history = history;
        }

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            if (history) {
                progressDialog.dismiss();
            }
            try {
                if (response.code() == 400 && response.errorBody() != null) {
                    // A 400 whose body says success "false" is an expired session.
                    if (new JSONObject(response.errorBody().string()).getString("success").equals("false")) {
                        view.SessionExpired(baseActivity.getString(R.string.signature_expired));
                    }
                } else if (response.code() == 500) {
                    view.ErrorLoadingData(baseActivity.getString(R.string.failure));
                } else if (response.body() == null) {
                    view.ErrorLoadingData(baseActivity.getString(R.string.error_loading_data));
                } else if (response.code() == 200) {
                    JSONObject json = new JSONObject(response.body().string());
                    // The server can report an expired session inside a 200 reply.
                    if (json.getString(baseActivity.getString(R.string.status)).equals("401")) {
                        view.SessionExpired(json.getString(baseActivity.getString(R.string.message)));
                    } else if (history) {
                        view.loadLearningPathHistory(json.toString());
                    } else {
                        view.loadLearningPath(json.toString());
                    }
                }
            } catch (Exception e) {
                view.ErrorLoadingData(baseActivity.getString(R.string.error_loading_data));
            }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            if (history) {
                progressDialog.dismiss();
            }
            view.ErrorLoadingData(baseActivity.getString(R.string.error_loading_data));
        }
    }
}
