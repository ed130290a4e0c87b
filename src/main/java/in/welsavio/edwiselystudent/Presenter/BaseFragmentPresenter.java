/*
 * Lets a fragment presenter receive its view and host activity.
 */
package in.welsavio.edwiselystudent.Presenter;

import in.welsavio.edwiselystudent.BaseActivity;

public interface BaseFragmentPresenter<T> {

    void init(T view, BaseActivity baseActivity);
}
