package in.welsavio.edwiselystudent.Contracts;

import in.welsavio.edwiselystudent.Presenter.BaseFragmentPresenter;
import in.welsavio.edwiselystudent.pojos.DecksItem;

/**
 * Bookmarks screen. Most results reach the view as raw response strings that it parses.
 */
public interface BookmarksContract {

    interface View {
        void showDecksData(String message);
        /**
         * start and end are handed to the view along with the response text.
         */
        void showQuestionOfTheDayData(String message,int start,int end);
        void showTopicData(String message,int start,int end);
        void showTestData(String message);
        void showDecksActivity(String message);
        void loadSubjectList(String message);
        void showQuestionsData(String message);
        void showLearningContentData(String message);
        /**
         * pos is the index given to getDeleteBookmark, so the view can update just that row.
         */
        void SetBookmarkDeleted(int pos);
        void ErrorLoadingData(String message);
        void SessionExpired(String message);
        void UpdateError();

        void OpenDecks(String s);
    }

    interface Preseneter extends BaseFragmentPresenter<BookmarksContract.View> {
        void getBookmarkedQuestionsContent(String userID, String schoolBranchId);
        void getBookmarkedLearningContentData(String userID, String schoolBranchId);
        void getFlashcardsBookmarkedContentData(String userID, String schoolBranchId);
        void getDecksBookmarked(String userID, String schoolBranchId);
        /**
         * month and year choose the period to fetch, unlike the other getters, which take only
         * user and branch.
         */
        void getQuestionOfTheDayBookmarkedData(String userId, String schoolBranchId,int month,int year);
        void getTopicofTheDayBookmarkedContent(String userId, String schoolBranchId,int month,int year);
        void getDeleteBookmark(String item_id, String item_title, String subject, int pos);
        void getAddBookmark(String item_id, String item_title, String subject, int pos);
        void getAllSubjectsData(String board, String grade, String medium);
        void getDataforDeck(int cardPos, DecksItem deckItem, String schoolBranchId);
        void getDataDecks(String userID, String schoolBranchId);
        void getBookmarkData(String userId, String schoolBranchId);
    }
}
