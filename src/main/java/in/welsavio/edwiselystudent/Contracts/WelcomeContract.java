package in.welsavio.edwiselystudent.Contracts;

import in.welsavio.edwiselystudent.BasePresenter;

/**
 * Contract for the welcome screen. The presenter is asked for the college process with the
 * login token.
 */
public interface WelcomeContract {
    interface View{
        void gotoNextActivity();

        void parseData(String message);

        void CollegeProcessError(String message);
    }
    interface Preseneter extends BasePresenter<View>{
        void getCollegeProcess(String token);

    }
}
