/*
 * Declares the search screen: decks by search string, videos or docs by type and code, and
 * bookmarking a result.
 */
package in.welsavio.edwiselystudent.Contracts;

import in.welsavio.edwiselystudent.Presenter.BaseFragmentPresenter;

public interface ShowSearchItemsContract {

    interface View {
        void showTestData(String message);
        void ErrorLoadingData(String message);
        void SessionExpired(String message);
        void UpdateError();
        void SetBookmarkAdded(int pos);
        void SetBookmarkDeleted(int pos);
    }

    interface Preseneter extends BaseFragmentPresenter<View> {
        /**
         * Takes the raw search text.
         */
        void getDataDecks(String token, String searchString);
        /**
         * type selects what is searched for with code, and results come back through
         * showTestData.
         */
        void getVideosOrDocs(String token, String type, String code);
        /**
         * position is an int, matching the argument of SetBookmarkAdded and SetBookmarkDeleted.
         */
        void getAddBookmark(String token, String topicId, String type, int position);
        void getDeleteBookmark(String token, String topicId, String type, int position);
    }
}
