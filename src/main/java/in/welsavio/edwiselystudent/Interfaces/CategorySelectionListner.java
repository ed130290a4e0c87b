package in.welsavio.edwiselystudent.Interfaces;

/**
 * Gets the chosen item's list position together with a selection type.
 */
public interface CategorySelectionListner {
    void onCategorySelected(int position,int type);
}
