/*
 * Declares the learning path View and Presenter. Each of the two requests takes the same three
 * arguments.
 */
package in.welsavio.edwiselystudent.Contracts;

import in.welsavio.edwiselystudent.Presenter.BaseFragmentPresenter;

public interface LearningPathContract {
    interface View {
        void loadLearningPath(String message);
        void loadLearningPathHistory(String message);
        void ErrorLoadingData(String message);
        void SessionExpired(String message);
        void UpdateError();
    }

    interface Presenter extends BaseFragmentPresenter<LearningPathContract.View> {
        void getLearningPath(int subjectId, String universityDegreeDepartmentId, String semesterId);
        /**
         * The subject id is an int and the other ids are Strings, as in getLearningPath.
         */
        void getLearningPathHistory(int subjectId, String universityDegreeDepartmentId, String semesterId);
    }
}
