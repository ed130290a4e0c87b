/*
 * Declares the two sides of bookmarking an item. The Presenter takes an item with its list
 * position, and the View gets onItemBookmarked with the position, data, id, type and state, or one
 * of three error callbacks.
 */
package in.welsavio.edwiselystudent.Contracts;

import in.welsavio.edwiselystudent.Presenter.BaseFragmentPresenter;

import org.json.JSONObject;

public interface BookmarkContract {

    interface View {
        void onItemBookmarked(int position, Object data, String itemId, String type, String bookmarkState);
        void ErrorLoadingData(String message);
        void SessionExpired(String message);
        void UpdateError();
    }

    interface Presenter extends BaseFragmentPresenter<View> {
        void bookMarkItem(int position, JSONObject item);
        /**
         * These two variants differ only in their last argument, an int here and a String in
         * bookmarkItemString.
         */
        void bookMarkItemNew(int position, JSONObject item, String topicId, String type, String bookmarkedState, String token, int position1);
        void bookMarkItemString(int position, JSONObject item, String topicId, String type, String bookmarkedState, String token, String position1);
    }
}
