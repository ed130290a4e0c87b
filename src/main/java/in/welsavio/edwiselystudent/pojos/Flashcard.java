/*
 * Describes one flashcard as Gson maps it from JSON, with accessors that only store and return
 * values. It also implements Serializable for Java serialization. No serialVersionUID is declared,
 * so the runtime derives one from the class shape, and adding or changing fields changes that
 * value for any stored copies.
 */
package in.welsavio.edwiselystudent.pojos;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Flashcard implements Serializable {
    @SerializedName("code")
    private String code;
    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    @SerializedName("image_url")
    private String imageUrl;
    /**
     * readingTime is a long, and its unit is not fixed here, so callers must agree on it.
     */
    @SerializedName("reading_time")
    private long readingTime;
    /**
     * The four additional_info fields are independent strings; nothing here requires them to be
     * set together, and any of them may be null.
     */
    @SerializedName("additional_info_type")
    private String additionalInfoType;
    @SerializedName("additional_info_deck_code")
    private String additionalInfoDeckCode;
    @SerializedName("additional_info_link")
    private String additionalInfoLink;
    @SerializedName("additional_info_display")
    private String additionalInfoDisplay;
    /**
     * Stored as a long rather than a boolean, so a JSON value of 1 arrives as 1 and callers
     * compare against numbers.
     */
    @SerializedName("is_bookmarked")
    private long isBookmarked;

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public long getReadingTime() {
        return readingTime;
    }

    public void setReadingTime(long readingTime) {
        this.readingTime = readingTime;
    }

    public String getAdditionalInfoType() {
        return additionalInfoType;
    }

    public void setAdditionalInfoType(String additionalInfoType) {
        this.additionalInfoType = additionalInfoType;
    }

    public String getAdditionalInfoDeckCode() {
        return additionalInfoDeckCode;
    }

    public void setAdditionalInfoDeckCode(String additionalInfoDeckCode) {
        this.additionalInfoDeckCode = additionalInfoDeckCode;
    }

    public String getAdditionalInfoLink() {
        return additionalInfoLink;
    }

    public void setAdditionalInfoLink(String additionalInfoLink) {
        this.additionalInfoLink = additionalInfoLink;
    }

    public String getAdditionalInfoDisplay() {
        return additionalInfoDisplay;
    }

    public void setAdditionalInfoDisplay(String additionalInfoDisplay) {
        this.additionalInfoDisplay = additionalInfoDisplay;
    }

    public long getIsBookmarked() {
        return isBookmarked;
    }

    public void setIsBookmarked(long isBookmarked) {
        this.isBookmarked = isBookmarked;
    }
}
