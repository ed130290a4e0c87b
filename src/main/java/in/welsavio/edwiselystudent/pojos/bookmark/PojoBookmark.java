/*
 * Holds one bookmark as plain mutable fields, each with a getter and setter and no checks. The
 * @Parcel annotation lets Parceler wrap it so it can travel in an Android Parcel. The String
 * fields stay null until set, and type stays 0.
 */
package in.welsavio.edwiselystudent.pojos.bookmark;

import org.parceler.Parcel;

/**
 * A bookmarked item. type: 1 deck, 2 learning content, 4 topic of the day, 5 question of the day.
 */
@Parcel
public class PojoBookmark {

    String id;

    String title;

    /**
     * An int rather than a boxed Integer, so a bookmark never given a type reads 0; the setter
     * stores any number unchecked.
     */
    int type;

    String code;

    String url;

    String contentType;

    String solution;

    String questype;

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getSolution() {
        return solution;
    }

    public void setSolution(String solution) {
        this.solution = solution;
    }

    public String getQuestype() {
        return questype;
    }

    public void setQuestype(String questype) {
        this.questype = questype;
    }
}
