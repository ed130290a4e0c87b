/*
 * Declares interest-data and splash-detail requests, which take only a token.
 */
package in.welsavio.edwiselystudent.Contracts;

import in.welsavio.edwiselystudent.BasePresenter;

import org.json.JSONObject;

public interface InterestedContract {
    interface View {
        void LoginExpired(String message);
        void SetInterestData(String s);
        /**
         * Gets both a String and a JSONObject.
         */
        void GetSplashDetails(String s, JSONObject data);
        void ErrorLoadingData(String message);
    }

    interface Preseneter extends BasePresenter<View> {
        void getInterestsData(String token);

        void getStudentSplashDetails(String token);
    }
}
