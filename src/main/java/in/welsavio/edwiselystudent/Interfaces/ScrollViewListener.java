/*
 * Forwards scroll changes of an ObservableScrollView with new and old offsets.
 */
package in.welsavio.edwiselystudent.Interfaces;

import in.welsavio.edwiselystudent.Utils.ObservableScrollView;

public interface ScrollViewListener {

    void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);

}
