/*
 * Declares fetching a resume link. The View gets the link, a session-expiry message or an error
 * message.
 */
package in.welsavio.edwiselystudent.Contracts;

import in.welsavio.edwiselystudent.Presenter.BaseFragmentPresenter;

import org.json.JSONObject;

public interface ResumeContract {

    interface View {
        void onResumeLinkFetched(String link);
        void onSessionExpired(String message);
        void onErrorFetchingResumeLink(String message);
    }

    interface Presenter extends BaseFragmentPresenter<View> {
        /**
         * Takes the whole profile as a JSONObject, not an id.
         */
        void downloadResume(JSONObject userProfile, String token);
    }
}
