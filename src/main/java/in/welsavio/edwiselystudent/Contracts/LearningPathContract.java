package in.welsavio.edwiselystudent.Contracts;

import in.welsavio.edwiselystudent.Presenter.BaseFragmentPresenter;

/**
 * Callbacks keep the current path separate from its history. The method shapes match
 * EndExamLearningPathContract.
 */
public interface LearningPathContract {
    interface View {
        void loadLearningPath(String message);
        void loadLearningPathHistory(String message);
        void ErrorLoadingData(String message);
        void SessionExpired(String message);
        void UpdateError();
    }

    interface Presenter extends BaseFragmentPresenter<LearningPathContract.View> {
        void getLearningPath(int memberId, String board, String grade);
        void getLearningPathHistory(int memberId, String board, String grade);
    }
}
