/*
 * Gson fills the five fields of one material from JSON. contenttype and source stay as raw
 * strings, so deciding how to show or open the item falls to the code that reads them.
 */
package in.welsavio.edwiselystudent.pojos.TopicResponse;

import com.google.gson.annotations.SerializedName;

/**
 * A learning material of a topic.
 */
public class HasContentItem {

    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    /**
     * name and title come from separate keys; the class keeps both without choosing between them.
     */
    @SerializedName("title")
    private String title;

    @SerializedName("contenttype")
    private String contenttype;

    @SerializedName("source")
    private String source;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContenttype() {
        return contenttype;
    }

    public void setContenttype(String contenttype) {
        this.contenttype = contenttype;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
