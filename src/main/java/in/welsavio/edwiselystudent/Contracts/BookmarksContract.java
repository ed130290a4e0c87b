/*
 * Declares the View and Presenter for bookmarked content. Most Presenter requests take a token and
 * subject id, and the View gets its results as raw String messages, one callback per content kind.
 * Error and session-expiry callbacks are shared across all requests.
 */
package in.welsavio.edwiselystudent.Contracts;

import in.welsavio.edwiselystudent.Presenter.BaseFragmentPresenter;
import in.welsavio.edwiselystudent.pojos.DecksItem;

public interface BookmarksContract {

    interface View {
        void showDecksData(String message);
        /**
         * set and position are handed to the view along with the response text.
         */
        void showQuestionOfTheDayData(String message,int set,int position);
        void showTopicData(String message,int set,int position);
        void showTestData(String message);
        void showDecksActivity(String message);
        void loadSubjectList(String message);
        void showQuestionsData(String message);
        void showLearningContentData(String message);
        /**
         * Gets only an int position, the same type as the position argument of getDeleteBookmark.
         */
        void SetBookmarkDeleted(int pos);
        void ErrorLoadingData(String message);
        void SessionExpired(String message);
        void UpdateError();

        void OpenDecks(String s);
    }

    interface Preseneter extends BaseFragmentPresenter<BookmarksContract.View> {
        void getBookmarkedQuestionsContent(String token, String subjectId);
        void getBookmarkedLearningContentData(String token, String subjectId);
        void getFlashcardsBookmarkedContentData(String token, String subjectId);
        void getDecksBookmarked(String token, String subjectId);
        /**
         * set and position are handed back to the view, unlike the other getters, which take only
         * the token and subject.
         */
        void getQuestionOfTheDayBookmarkedData(String token, String subjectId,int set,int position);
        void getTopicofTheDayBookmarkedContent(String token, String subjectId,int set,int position);
        /**
         * Delete and add take the same four arguments and differ only in the action.
         */
        void getDeleteBookmark(String token, String contentId, String type, int position);
        void getAddBookmark(String token, String contentId, String type, int position);
        void getAllSubjectsData(String token, String collegeUnivDegreeDeptId, String semesterId);
        /**
         * One of only two Presenter requests with no token; the other is getBookmarkData's sibling
         * getDataDecks, which has one, so this is the single token-free request.
         */
        void getDataforDeck(int deckId, DecksItem deckItem, String decksOrPqp);
        void getDataDecks(String token, String query);
        void getBookmarkData(String token, String subjectId);
    }
}
