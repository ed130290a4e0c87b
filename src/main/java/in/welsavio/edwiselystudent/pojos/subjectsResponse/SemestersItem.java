/*
 * Groups the subjects of one semester as Gson binds them from JSON. The semester id is kept as a
 * String, while SubjectsItem carries its subject_semester_id as an int.
 */
package in.welsavio.edwiselystudent.pojos.subjectsResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SemestersItem {

    @SerializedName("semester_id")
    private String semesterId;

    @SerializedName("subjects")
    private List<SubjectsItem> subjects;

    public void setSemesterId(String semesterId) {
        this.semesterId = semesterId;
    }

    public String getSemesterId() {
        return semesterId;
    }

    public void setSubjects(List<SubjectsItem> subjects) {
        this.subjects = subjects;
    }

    public List<SubjectsItem> getSubjects() {
        return subjects;
    }

    /**
     * Labels values with their JSON keys. The subjects list prints through each SubjectsItem's own
     * toString, or as null when the key was absent.
     */
    @Override
    public String toString() {
        return
                "SemestersItem{" +
                        "semester_id = '" + semesterId + '\'' +
                        ",subjects = '" + subjects + '\'' +
                        "}";
    }
}
