/*
 * Declares how a document-viewing screen and its presenter exchange bookmark add and delete
 * requests, each carrying a list position back to the view, plus session-expiry and loading-error
 * callbacks.
 */
package in.welsavio.edwiselystudent.Contracts;

import in.welsavio.edwiselystudent.BasePresenter;

public interface ViewDocumentsContract {
    interface View{
        void SetBookmarkAdded(int position);

        void SetBookmarkDeleted(int position);

        void SessionExpired(String message);

        void ErrorLoadingData(String message);
    }


    interface Preseneter extends BasePresenter<View>{
        void getDeleteBookmark(String token, String id,String type,int position);

        void getAddBookmark(String token, String id,String type,int position);
    }
}
