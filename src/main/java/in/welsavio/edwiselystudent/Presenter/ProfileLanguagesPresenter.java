/*
 * Holds the view and activity passed to init for the profile languages screen; it issues no
 * requests and never calls back into the view.
 */
package in.welsavio.edwiselystudent.Presenter;

import in.welsavio.edwiselystudent.BaseActivity;
import in.welsavio.edwiselystudent.Contracts.ProfileLanguagesContract;

public class ProfileLanguagesPresenter implements ProfileLanguagesContract.Preseneter {
    ProfileLanguagesContract.View view;
    BaseActivity baseActivity;
    @Override
    public void init(ProfileLanguagesContract.View view, BaseActivity baseActivity) {
        this.view = view;
        this.baseActivity = baseActivity;
    }

    @Override
    public void onGetProfileData() {

    }
}
