/*
 * Keeps the view and activity passed to init; onGetProfileData has an empty body, so calling it
 * sends no request and never touches the view.
 */
package in.welsavio.edwiselystudent.Presenter;

import in.welsavio.edwiselystudent.BaseActivity;
import in.welsavio.edwiselystudent.Contracts.ProfileSkillsContract;

public class ProfileSkillsPresenter implements ProfileSkillsContract.Preseneter {
    ProfileSkillsContract.View view;
    BaseActivity baseActivity;

    @Override
    public void init(ProfileSkillsContract.View view, BaseActivity baseActivity) {
        this.view=view;
        this.baseActivity=baseActivity;
    }

    @Override
    public void onGetProfileData() {
    }
}
