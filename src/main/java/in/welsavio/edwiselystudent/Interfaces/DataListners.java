package in.welsavio.edwiselystudent.Interfaces;

/**
 * One callback carries an item's name, URL, id, type and bookmark status.
 */
public interface DataListners {
    void dataListners(String typeName, String typeUrl, int id, String type, int bookMarkStatus);
}
