/*
 * Gson fills the two private fields from the JSON keys "id" and "faculty_name". The getters and
 * setters only read and write them, with no checks; a missing key leaves id at 0 and facultyName
 * null.
 */
package in.welsavio.edwiselystudent.pojos;

import com.google.gson.annotations.SerializedName;

/**
 * The faculty account that created a test or notification.
 */
public class CollegeAccountDetails {

    @SerializedName("id")
    private int id;

    @SerializedName("faculty_name")
    private String facultyName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFacultyName() {
        return facultyName;
    }

    public void setFacultyName(String facultyName) {
        this.facultyName = facultyName;
    }
}
