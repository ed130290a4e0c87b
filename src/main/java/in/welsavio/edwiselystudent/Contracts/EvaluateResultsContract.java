package in.welsavio.edwiselystudent.Contracts;

import in.welsavio.edwiselystudent.Presenter.BaseFragmentPresenter;

import org.json.JSONObject;

public interface EvaluateResultsContract {

    interface View {
        void showResultsData(JSONObject data);
        void ErrorLoadingData(String message);
        void SessionExpired(String message);
        void UpdateError();
    }

    interface Preseneter extends BaseFragmentPresenter<EvaluateResultsContract.View> {
        /**
         * The result reaches showResultsData already parsed as a JSONObject.
         */
        void getEvaluateResultsData(String token, String studentQuestionnaireId);

        /**
         * marks is sent as a String along with the submission and question ids; comments is not sent.
         */
        void SubmitEvaluateResultsData(String token, String submissionId, String comments, String marks, String questionId);
    }
}
