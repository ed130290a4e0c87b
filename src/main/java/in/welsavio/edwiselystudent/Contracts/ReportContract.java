/*
 * Declares reporting one item. The request and its callback both carry the item's position.
 */
package in.welsavio.edwiselystudent.Contracts;

import in.welsavio.edwiselystudent.Presenter.BaseFragmentPresenter;

import org.json.JSONObject;

public interface ReportContract {

    interface View {
        void onItemReported(int position, String message);
    }

    interface Presenter extends BaseFragmentPresenter<View> {
        /**
         * Takes the item as an org.json JSONObject.
         */
        void reportItem(int pos, JSONObject item);
    }
}
