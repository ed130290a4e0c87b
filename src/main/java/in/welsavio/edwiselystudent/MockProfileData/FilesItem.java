package in.welsavio.edwiselystudent.MockProfileData;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * A file attached to a profile entry. Entries with id -1 are neither shown nor sent back on save.
 */
@Parcel
public class FilesItem {

    @SerializedName("id")
    int id;

    @SerializedName("file_url")
    String fileUrl;

    @SerializedName("thumb_url")
    String thumbUrl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }
}
