package in.welsavio.edwiselystudent.Interfaces;

/**
 * One callback carries an item's content, title, id, type and adapter position.
 */
public interface DataListners {
    void dataListners(String content, String title, int id, String type, int adapterPosition);
}
