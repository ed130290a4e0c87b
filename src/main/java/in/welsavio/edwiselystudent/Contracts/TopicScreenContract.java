/*
 * Declares the callbacks between a topic screen and its presenter. The presenter adds or deletes
 * bookmarks by id, type and list position, loads topic data by type and code, and fetches a deck
 * by numeric id. The view receives test results, bookmark changes by position, flash-card data, or
 * session and loading errors.
 */
package in.welsavio.edwiselystudent.Contracts;

import com.google.gson.JsonObject;

import in.welsavio.edwiselystudent.Presenter.BaseFragmentPresenter;
import in.welsavio.edwiselystudent.pojos.DecksItem;

public interface TopicScreenContract {
    interface View{

        void showTestData(String results);

        void SetBookmarkDeleted(int position);

        void SetBookmarkAdded(int position);

        void startFlashCardActvity(JsonObject data, DecksItem decksItem , String decksOrPqp);

        void SessionExpired(String message);

        void UpdateError();

        void ErrorLoadingData(String message);
    }


    interface Preseneter extends BaseFragmentPresenter<View>{
        void getDeleteBookmark(String token, String id,String type, int position);

        void getAddBookmark(String token, String id,String type, int position);

        void getTopicData(String token,String type,String code);

        void getDataforDeck(int id, DecksItem decksItem, String decksOrPqp);
    }
}
