package in.welsavio.edwiselystudent.Contracts;

import in.welsavio.edwiselystudent.Presenter.BaseFragmentPresenter;

public interface ShowSearchItemsContract {

    interface View {
        void showTestData(String message);
        void ErrorLoadingData(String message);
        void SessionExpired(String message);
        void UpdateError();
        void SetBookmarkAdded(int pos);
        /**
         * pos is the value given to getAddBookmark or getDeleteBookmark.
         */
        void SetBookmarkDeleted(int pos);
    }

    interface Preseneter extends BaseFragmentPresenter<View> {
        void getDataDecks(String userID, String schoolBranchId);
        /**
         * searchType selects what the keywords search for, and results come back through
         * showTestData.
         */
        void getVideosOrDocs(String keywords, String searchType, String schoolBranchId);
        void getAddBookmark(String item_id, String item_title, String subject, int pos);
        void getDeleteBookmark(String item_id, String item_title, String subject, int pos);
    }
}
