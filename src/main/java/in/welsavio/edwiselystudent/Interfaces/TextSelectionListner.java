package in.welsavio.edwiselystudent.Interfaces;

public interface TextSelectionListner {
    /**
     * Gives the selected item as Object along with its position and an int type.
     */
    void onTextSelected(Object object, int position, int type);
}
