/*
 * Declares loading a test's results. The View receives them as a JSONObject or through one of
 * three error callbacks.
 */
package in.welsavio.edwiselystudent.Contracts;

import in.welsavio.edwiselystudent.Presenter.BaseFragmentPresenter;

import org.json.JSONObject;

public interface ResultsContract {

    interface View {
        void showResultsData(JSONObject data);
        void ErrorLoadingData(String message);
        void SessionExpired(String message);
        void UpdateError();
    }

    interface Preseneter extends BaseFragmentPresenter<ResultsContract.View> {
        /**
         * Takes only the token and the test id.
         */
        void getResultsData(String token, String testId);
    }
}
