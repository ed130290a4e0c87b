/*
 * Describes the best-scoring student of a questionnaire as nested inside
 * StudentQuestionnaireAnalytics: score, name, gender, roll number, id and picture reference. Gson
 * fills it from the JSON keys, and any field the JSON omits stays null or 0.
 */
package in.welsavio.edwiselystudent.pojos.gson;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class TopScorer {

    /**
     * A whole-number percentage, the same type as percentageScored in
     * StudentQuestionnaireAnalytics, so the two can be compared directly.
     */
    @SerializedName("percentage_scored")
    private int percentageScored;

    @SerializedName("gender")
    private String gender;

    @SerializedName("name")
    private String name;

    /**
     * Kept as the raw string from the JSON, and nothing here checks or loads it.
     */
    @SerializedName("profile_pic")
    private String profilePic;

    @SerializedName("student_id")
    private int studentId;

    /**
     * A String rather than a number, so roll numbers with letters or leading zeros survive
     * unchanged.
     */
    @SerializedName("roll_number")
    private String rollNumber;

    public void setPercentageScored(int percentageScored) {
        this.percentageScored = percentageScored;
    }

    public int getPercentageScored() {
        return percentageScored;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getGender() {
        return gender;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setProfilePic(String profilePic) {
        this.profilePic = profilePic;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public int getStudentId() {
        return studentId;
    }

    public void setRollNumber(String rollNumber) {
        this.rollNumber = rollNumber;
    }

    public String getRollNumber() {
        return rollNumber;
    }

    /**
     * Used when the enclosing analytics object is printed; null strings show as null inside the
     * quotes.
     */
    @Override
    public String toString() {
        return
                "TopScorer{" +
                        "percentage_scored = '" + percentageScored + '\'' +
                        ",gender = '" + gender + '\'' +
                        ",name = '" + name + '\'' +
                        ",profile_pic = '" + profilePic + '\'' +
                        ",student_id = '" + studentId + '\'' +
                        ",roll_number = '" + rollNumber + '\'' +
                        "}";
    }
}
