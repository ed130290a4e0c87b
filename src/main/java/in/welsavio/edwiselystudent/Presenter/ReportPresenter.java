/*
 * Stores the view and activity from init and answers a report request right away through the view.
 */
package in.welsavio.edwiselystudent.Presenter;

import in.welsavio.edwiselystudent.BaseActivity;
import in.welsavio.edwiselystudent.Contracts.ReportContract;
import in.welsavio.edwiselystudent.Utils.MyProgressDialog;

import org.json.JSONObject;

public class ReportPresenter implements ReportContract.Presenter {
    private static String TAG = ReportPresenter.class.getName();
    ReportContract.View view;
    BaseActivity baseActivity;
    MyProgressDialog progressDialog;

    @Override
    public void init(ReportContract.View view, BaseActivity baseActivity) {
        this.view=view;
        this.baseActivity=baseActivity;
        progressDialog = new MyProgressDialog(baseActivity);
    }

    /**
     * itemObject is never read; the view gets sectionPosition unchanged with null as its second
     * argument.
     */
    @Override
    public void reportItem(int sectionPosition, JSONObject itemObject) {
        // Notifies the view directly; no server request is made
        view.onItemReported(sectionPosition, null);
    }
}
