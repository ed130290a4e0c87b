package in.welsavio.edwiselystudent.MockProfileData;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

/**
 * One education entry of the student profile.
 */
@Parcel
public class EducationItem {

    @SerializedName("id")
    int id;

    @SerializedName("institute")
    String institute;

    @SerializedName("degree")
    String degree;

    @SerializedName("field")
    String field;

    @SerializedName("grade")
    String grade;

    @SerializedName("from_year")
    String fromYear;

    @SerializedName("to_year")
    String toYear;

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

    public String getInstitute() {
        return institute;
    }

    public void setInstitute(String institute) {
        this.institute = institute;
    }

    public String getDegree() {
        return degree;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public String getGrade() {
        return grade;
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
