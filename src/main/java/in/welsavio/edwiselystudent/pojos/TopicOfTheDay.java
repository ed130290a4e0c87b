/*
 * Gson fills the topic of the day from JSON, and the accessors only pass values through. The
 * choice of read-more target is not made here: readmoreType, readmoreDeckCode and readmoreUrl sit
 * side by side. The comparison with "deck" happens in the reading code, so both target fields may
 * be set, or both null, at the same time.
 */
package in.welsavio.edwiselystudent.pojos;

import com.google.gson.annotations.SerializedName;

/**
 * The topic of the day. Its read-more link opens the deck readmore_deck_code when readmore_type is
 * "deck", else the page readmore_url.
 */
public class TopicOfTheDay {

    @SerializedName("code")
    private String code;

    @SerializedName("title")
    private String title;

    @SerializedName("subject_name")
    private String subjectName;

    @SerializedName("description")
    private String description;

    /**
     * An int, not a boolean; a missing key leaves 0.
     */
    @SerializedName("is_bookmarked")
    private int isBookmarked;

    @SerializedName("readmore_type")
    private String readmoreType;

    /**
     * Matters only when readmoreType is "deck", but Gson fills it whenever the key is present.
     */
    @SerializedName("readmore_deck_code")
    private String readmoreDeckCode;

    /**
     * Applies in every other case, including a null readmoreType.
     */
    @SerializedName("readmore_url")
    private String readmoreUrl;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getIsBookmarked() {
        return isBookmarked;
    }

    public void setIsBookmarked(int isBookmarked) {
        this.isBookmarked = isBookmarked;
    }

    public String getReadmoreType() {
        return readmoreType;
    }

    public void setReadmoreType(String readmoreType) {
        this.readmoreType = readmoreType;
    }

    public String getReadmoreDeckCode() {
        return readmoreDeckCode;
    }

    public void setReadmoreDeckCode(String readmoreDeckCode) {
        this.readmoreDeckCode = readmoreDeckCode;
    }

    public String getReadmoreUrl() {
        return readmoreUrl;
    }

    public void setReadmoreUrl(String readmoreUrl) {
        this.readmoreUrl = readmoreUrl;
    }
}
