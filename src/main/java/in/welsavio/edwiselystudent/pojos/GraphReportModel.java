/*
 * Immutable data point: the constructor sets dateMS, sales and caption once and only getters
 * exist, so a changed value needs a new instance.
 */
package in.welsavio.edwiselystudent.pojos;

public class GraphReportModel {
    private long dateMS;
    private float sales;
    private String caption;

    public long getDateMS() {
        return dateMS;
    }

    public float getSales() {
        return sales;
    }

    public String getCaption() {
        return caption;
    }

    public GraphReportModel(long dateMS, float sales, String caption) {
        this.dateMS = dateMS;
        this.sales = sales;
        this.caption = caption;
    }
}
