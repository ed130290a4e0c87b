/*
 * Declares the end-exam learning path View and Presenter. Each request has one String result
 * callback, plus shared error and session-expiry callbacks.
 */
package in.welsavio.edwiselystudent.Contracts;

import in.welsavio.edwiselystudent.Presenter.BaseFragmentPresenter;

public interface EndExamLearningPathContract {
    interface View {
        void loadLearningPath(String message);
        void loadLearningPathHistory(String message);
        void ErrorLoadingData(String message);
        void SessionExpired(String message);
        void UpdateError();
    }

    interface Presenter extends BaseFragmentPresenter<EndExamLearningPathContract.View> {
        /**
         * subjectId is an int here, while the other ids are Strings.
         */
        void getEndExamLearningPath(int subjectId, String universityDegreeDepartmentId, String semesterId);
        /**
         * Takes the same three arguments as getEndExamLearningPath.
         */
        void getEndExamLearningPathHistory(int subjectId, String universityDegreeDepartmentId, String semesterId);
    }
}
