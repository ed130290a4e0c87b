/*
 * Declares a single content-update request and its result callbacks. Unlike most contracts here,
 * it extends BasePresenter and its View has no UpdateError.
 */
package in.welsavio.edwiselystudent.Contracts;

import in.welsavio.edwiselystudent.BasePresenter;

public interface EndExamUpdateContract {
    interface View {
        void onContentUpdated(boolean success, String response, String message);
        void ErrorLoadingData(String message);
        /**
         * Takes the server's message.
         */
        void SessionExpired(String message);
    }
    interface Presenter extends BasePresenter<View> {
        /**
         * markedCompleted is an int, while every other argument is a String.
         */
        void updateContent(String token, String subjectId, String topicCode, String schoolBranchID, int markedCompleted);
    }
}
