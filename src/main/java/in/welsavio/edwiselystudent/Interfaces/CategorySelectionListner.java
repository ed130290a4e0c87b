package in.welsavio.edwiselystudent.Interfaces;

/**
 * Gets the chosen category id together with its list position.
 */
public interface CategorySelectionListner {
    void onCategorySelected(int catID,int position);
}
