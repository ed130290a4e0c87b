package in.welsavio.edwiselystudent.Interfaces;

/**
 * Passes the index of the tapped option.
 */
public interface OnClickListner {
    void onOptionSelected(int position);
}
