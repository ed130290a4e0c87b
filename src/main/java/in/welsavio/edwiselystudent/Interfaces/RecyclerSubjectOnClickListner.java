package in.welsavio.edwiselystudent.Interfaces;

public interface RecyclerSubjectOnClickListner {
    /**
     * The type code is an int, while the unit id is a String.
     */
    void onUnitSelected(int type, String unitId);
}
