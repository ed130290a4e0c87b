/*
 * Declares loading test history for a subject. The View gets it as a JSONObject or through one of
 * three error callbacks.
 */
package in.welsavio.edwiselystudent.Contracts;

import in.welsavio.edwiselystudent.Presenter.BaseFragmentPresenter;

import org.json.JSONObject;

public interface TestHistoryContract {

    interface View {
        void showTestData(JSONObject data);
        void ErrorLoadingData(String message);
        void SessionExpired(String message);
        void UpdateError();
    }

    interface Preseneter extends BaseFragmentPresenter<TestHistoryContract.View> {
        /**
         * Takes only the token and subject id.
         */
        void getTestData(String token, String subjectId);
    }
}
