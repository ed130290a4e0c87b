package in.welsavio.edwiselystudent.Contracts;

import com.google.gson.JsonObject;

import in.welsavio.edwiselystudent.Presenter.BaseFragmentPresenter;
import in.welsavio.edwiselystudent.pojos.DecksItem;

public interface HomeModuleContract {
    interface View {
        void loadLearningContent(String message);
        /**
         * Takes a heading, while the RecVwd variant takes a deck_type int instead. Both pass
         * resource details as a Gson JsonObject.
         */
        void startFlashCardActvity(JsonObject resoucesDetails, DecksItem decksItem, String heading);
        void startFlashCardActvityRecVwd(JsonObject resoucesDetails, DecksItem decksItem, int deck_type);
        void loadAdapterView(String message);
        void loadSubjectList(String message);
        /**
         * pos is the value given to getDeleteBookmark or getAddBookmark.
         */
        void SetBookmarkDeleted(int pos);
        void SetBookmarkAdded(int pos);
        void ErrorLoadingData(String message);
        void SessionExpired(String message);
        void UpdateError();
    }

    interface Presenter extends BaseFragmentPresenter<View> {
        void getSubjectTree(String schoolBranchId, String subject_id);
        /**
         * position is passed alongside the chapter and TOC identifiers.
         */
        void getUnitContent(String userID, int position , String chapterId, String tocDetailsId, String tocTitle, String schoolBranchId);
        void getDeleteBookmark(String item_id, String item_title, String subject, int pos);
        void getAddBookmark(String item_id, String item_title, String subject, int pos);
        void getAllSubjectsData(String board, String grade, String medium);
        void getDataforDeck(int cardPos, DecksItem deckItem, String schoolBranchId);
        /**
         * Takes no schoolBranchId, unlike getDataforDeck.
         */
        void getDataforDeckRecentlyViewed(int carpPos, DecksItem deckItem);
    }
}
