/*
 * Single-method callback contract; implementers react to onLeftSwipe, receiving an int id.
 */
package in.welsavio.edwiselystudent.homemodule.cardswipe;

public interface TinderInterface {
    void onLeftSwipe(int id);
}
