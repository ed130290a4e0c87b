/*
 * Gson maps the reply's semesters array onto a list of SemestersItem; a reply without that key
 * leaves the list null, not empty.
 */
package in.welsavio.edwiselystudent.pojos.subjectsResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the subjects request: subjects by semester.
 */
public class Response {

    @SerializedName("semesters")
    private List<SemestersItem> semesters;

    public List<SemestersItem> getSemesters() {
        return semesters;
    }

    public void setSemesters(List<SemestersItem> semesters) {
        this.semesters = semesters;
    }
}
