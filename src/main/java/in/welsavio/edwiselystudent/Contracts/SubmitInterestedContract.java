/*
 * Declares submitting or updating a splash choice. The View has a no-argument success callback and
 * two message callbacks.
 */
package in.welsavio.edwiselystudent.Contracts;

import in.welsavio.edwiselystudent.BasePresenter;

public interface SubmitInterestedContract {
    interface View {
        void ResultSubmitSplash();
        void LoginExpired(String message);
        void ErrorLoadingData(String message);
    }

    interface Preseneter extends BasePresenter<SubmitInterestedContract.View> {
        void SubmitSplash(String token, String splashId, String splashNameId, String coreNameId, String customName);

        /**
         * Takes the same five Strings, in the same order, as SubmitSplash.
         */
        void UpdateSplash(String token, String splashId, String splashNameId, String coreNameId, String customName);
    }
}
