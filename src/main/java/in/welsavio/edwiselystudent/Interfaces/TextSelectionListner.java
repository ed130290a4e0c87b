package in.welsavio.edwiselystudent.Interfaces;

public interface TextSelectionListner {
    /**
     * Gives the selected item as Object along with an int type and its position.
     */
    void onTextSelected(Object object, int type, int position);
}
