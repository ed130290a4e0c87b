/*
 * Pairs an empty View with one Presenter request that takes no arguments, not even a token.
 */
package in.welsavio.edwiselystudent.Contracts;

import in.welsavio.edwiselystudent.BasePresenter;

public interface ProfileSkillsContract {

    interface View {
    }


    interface Preseneter extends BasePresenter<ProfileSkillsContract.View> {
        void onGetProfileData();
    }
}
