package in.welsavio.edwiselystudent.Contracts;

import in.welsavio.edwiselystudent.BasePresenter;

/**
 * The presenter extends BasePresenter, not BaseFragmentPresenter like most contracts here.
 */
public interface EndExamUpdateContract {
    interface View {
        void onContentUpdated(boolean isBookmark, String item_id, String item_title);
        void ErrorLoadingData(String message);
        /**
         * Takes a token string rather than a message.
         */
        void SessionExpired(String mToken);
    }
    interface Presenter extends BasePresenter<View> {
        void updateContent(String token, String subjectId, String topicCode, String schoolBranchID, int markedCompleted);
    }
}
