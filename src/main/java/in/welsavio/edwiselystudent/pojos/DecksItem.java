/*
 * Gson fills the fields from a deck's JSON object, and the wrapper DecksItem$$Parcelable reads and
 * writes them directly, which is why they are package-private rather than private. The accessors
 * do no checks.
 */
package in.welsavio.edwiselystudent.pojos;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * A flash-card deck. bookmarkAPI is the server's flag (1 means bookmarked); bookmark is the flag
 * kept on the device.
 */
@Parcel
public class DecksItem {

    @SerializedName("id")
    int id;

    @SerializedName("name")
    String name;

    @SerializedName("code")
    String code;

    @SerializedName("color_code")
    String colorCode;

    @SerializedName("image")
    String image;

    @SerializedName("type")
    String type;

    /**
     * unit_id is an int here, while the TopicResponse deck type keeps the same key as a string.
     */
    @SerializedName("unit_id")
    int unitId;

    @SerializedName("order")
    int order;

    /**
     * Not annotated, so Gson leaves it at 0 when parsing. It changes through setBookmark or direct
     * field access, and the parcel wrapper carries it along with the other fields.
     */
    int bookmark;

    /**
     * Mapped from "bookmarked"; it holds whatever int the reply sends, and nothing here keeps it
     * in step with bookmark.
     */
    @SerializedName("bookmarked")
    int bookmarkAPI;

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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getColorCode() {
        return colorCode;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getUnitId() {
        return unitId;
    }

    public void setUnitId(int unitId) {
        this.unitId = unitId;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getBookmark() {
        return bookmark;
    }

    public void setBookmark(int bookmark) {
        this.bookmark = bookmark;
    }

    public int getBookmarkAPI() {
        return bookmarkAPI;
    }

    public void setBookmarkAPI(int bookmarkAPI) {
        this.bookmarkAPI = bookmarkAPI;
    }
}
