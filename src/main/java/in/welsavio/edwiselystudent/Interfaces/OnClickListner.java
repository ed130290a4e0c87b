package in.welsavio.edwiselystudent.Interfaces;

/**
 * Passes only the selected unit's id.
 */
public interface OnClickListner {
    void onUnitSelected(int id);
}
