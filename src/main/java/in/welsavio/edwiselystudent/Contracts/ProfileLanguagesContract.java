/*
 * Pairs an empty View with one Presenter request that takes no arguments, not even a token.
 */
package in.welsavio.edwiselystudent.Contracts;

import in.welsavio.edwiselystudent.BasePresenter;

public interface ProfileLanguagesContract {

    interface View {
    }


    interface Preseneter extends BasePresenter<ProfileLanguagesContract.View> {
        void onGetProfileData();
    }
}
