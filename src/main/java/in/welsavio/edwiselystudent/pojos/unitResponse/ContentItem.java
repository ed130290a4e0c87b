/*
 * Describes one study-material item within a unit as Gson parses it from JSON, with
 * @SerializedName binding the snake_case keys to fields. @Parcel lets Parceler generate
 * ContentItem$$Parcelable, which reads and writes these private fields by name through reflection.
 * Field names and types here must therefore stay in step with that class.
 */
package in.welsavio.edwiselystudent.pojos.unitResponse;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class ContentItem {

    /**
     * Absent from JSON, this stays 0.
     */
    @SerializedName("material_id")
    private int materialId;
    @SerializedName("file_url")
    private String fileUrl;
    @SerializedName("thumb_url")
    private String thumbUrl;
    @SerializedName("source")
    private String source;
    @SerializedName("topic_id")
    private String topicId;
    @SerializedName("type")
    private String type;
    @SerializedName("level")
    private String level;
    @SerializedName("title")
    private String title;
    @SerializedName("readtime")
    private String readtime;
    /**
     * An int, not a boolean, and 0 when the key is missing. The parcel class writes it with
     * writeInt.
     */
    @SerializedName("bookmarked")
    private int bookmarked;
    /**
     * The underscore name is matched literally by the parcel class's reflection calls.
     */
    @SerializedName("faculty_content")
    private String faculty_content;

    public String getLevel() {
        // Turns both null and "" into "", so callers never get null. For example, JSON without
        // "level" leaves the field null and this returns "". The other getters return null when
        // their value is missing.
        return TextUtils.isEmpty(level) ? "" : level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getReadtime() {
        return readtime;
    }

    public void setReadtime(String readtime) {
        this.readtime = readtime;
    }

    public int getBookmarked() {
        return bookmarked;
    }

    public void setBookmarked(int bookmarked) {
        this.bookmarked = bookmarked;
    }

    public String getFaculty_content() {
        return faculty_content;
    }

    public void setFaculty_content(String faculty_content) {
        this.faculty_content = faculty_content;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setMaterialId(int materialId) {
        this.materialId = materialId;
    }

    public int getMaterialId() {
        return materialId;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        // Leaves out level, readtime, bookmarked and faculty_content, so two items can print the
        // same yet differ in those fields.
        return
                "ContentItem{" +
                        "file_url = '" + fileUrl + '\'' +
                        ",thumb_url = '" + thumbUrl + '\'' +
                        ",material_id = '" + materialId + '\'' +
                        ",source = '" + source + '\'' +
                        ",topic_id = '" + topicId + '\'' +
                        ",type = '" + type + '\'' +
                        ",title = '" + title + '\'' +
                        "}";
    }
}
