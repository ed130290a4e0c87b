package in.welsavio.edwiselystudent;

/**
 * Binds a screen's presenter to its view and host activity. Call init before anything else.
 */
public interface BasePresenter<V> {

    void init(V view, BaseActivity baseActivity);
}
