package in.welsavio.edwiselystudent.Contracts;

import com.google.gson.JsonObject;

import in.welsavio.edwiselystudent.Presenter.BaseFragmentPresenter;
import in.welsavio.edwiselystudent.pojos.DecksItem;

public interface HomeModuleContract {
    interface View {
        void loadLearningContent(String message);
        /**
         * Takes the deck type, while the RecVwd variant takes the deck's unit id instead. Both pass
         * resource details as a Gson JsonObject.
         */
        void startFlashCardActvity(JsonObject resoucesDetails, DecksItem decksItem, String decksOrPqp);
        void startFlashCardActvityRecVwd(JsonObject resoucesDetails, DecksItem decksItem, int unitId);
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
        void getSubjectTree(String token, String subjectId);
        /**
         * topicId is passed as an int alongside the topic codes.
         */
        void getUnitContent(String token, int topicId , String grandtopicCode, String subtopicCode, String topicCode, String subjectSemesterId);
        void getDeleteBookmark(String token, String topicId, String type, int position);
        void getAddBookmark(String token, String topicId, String type, int position);
        void getAllSubjectsData(String token, String collegeUnivDegreeDeptId, String semesterId);
        void getDataforDeck(int deckId, DecksItem deckItem, String decksOrPqp);
        /**
         * Takes no deck type, unlike getDataforDeck.
         */
        void getDataforDeckRecentlyViewed(int deckId, DecksItem deckItem);
    }
}
