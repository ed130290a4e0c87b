package in.welsavio.edwiselystudent.pojos;

/**
 * A row of the career history: title, subtitle, date, kind ("read", "quiz", ...) and whether the path line is drawn.
 */
public class CareerHistoryPojo {

    private String title;

    private String subTitle;

    private String date;

    private String type;

    private boolean showPath;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isShowPath() {
        return showPath;
    }

    public void setShowPath(boolean showPath) {
        this.showPath = showPath;
    }
}
