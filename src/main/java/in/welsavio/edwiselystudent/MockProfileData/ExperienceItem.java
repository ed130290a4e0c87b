package in.welsavio.edwiselystudent.MockProfileData;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

/**
 * One work-experience entry of the student profile. is_current is kept as the text the server sends.
 */
@Parcel
public class ExperienceItem {

    @SerializedName("id")
    int id;

    @SerializedName("title")
    String title;

    @SerializedName("type")
    String type;

    @SerializedName("company")
    String company;

    @SerializedName("location")
    String location;

    @SerializedName("from_year")
    String fromYear;

    @SerializedName("to_year")
    String toYear;

    @SerializedName("is_current")
    String isCurrent;

    @SerializedName("description")
    String description;

    @SerializedName("files")
    List<FilesItem> files;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getFromYear() {
        return fromYear;
    }

    public void setFromYear(String fromYear) {
        this.fromYear = fromYear;
    }

    public String getToYear() {
        return toYear;
    }

    public void setToYear(String toYear) {
        this.toYear = toYear;
    }

    public String getIsCurrent() {
        return isCurrent;
    }

    public void setIsCurrent(String isCurrent) {
        this.isCurrent = isCurrent;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<FilesItem> getFiles() {
        return files;
    }

    public void setFiles(List<FilesItem> files) {
        this.files = files;
    }

    /**
     * The attached files as JSON text; "[]" when there are none.
     */
    public String getFiles1() {
        return new Gson().toJson(files == null ? new ArrayList<FilesItem>() : files);
    }
}
