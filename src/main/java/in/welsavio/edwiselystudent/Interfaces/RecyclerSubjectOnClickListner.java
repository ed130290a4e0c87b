package in.welsavio.edwiselystudent.Interfaces;

public interface RecyclerSubjectOnClickListner {
    /**
     * Gets the chosen subject's id and name.
     */
    void onSubjectSelected(int subjectId, String subjectName);
}
