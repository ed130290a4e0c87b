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
        void getEvaluateResultsData(String userId, String schoolBranchId);

        /**
         * rating is sent as a String along with member, subject, topic and chapter identifiers.
         */
        void SubmitEvaluateResultsData(String MEMBERNO, String subject, String topicID, String chapterId, String rating);
    }
}
