/*
 * Holds three strings, the id among them, with no annotations and no checks; each field starts
 * null and changes only through its setter.
 */
package in.welsavio.edwiselystudent.pojos;

/**
 * A card of the dashboard's flash-card strip: id, title and text.
 */
public class FlashcardsPojo {

    private String id;

    private String title;

    private String desc;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
