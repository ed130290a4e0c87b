/*
 * Gson builds one dashboard test from JSON and nests the creator's account and role as
 * CollegeAccountDetails and Role objects. Values are stored raw: the due time stays text and
 * submitted stays an int, so parsing and comparing them falls to the code that reads them.
 */
package in.welsavio.edwiselystudent.pojos;

import com.google.gson.annotations.SerializedName;

/**
 * A test of the dashboard. doe is the due time as "yyyy-MM-dd HH:mm:ss"; timelimit is in seconds.
 */
public class Test {

    /**
     * A long id, unlike the int ids of the nested account and role.
     */
    @SerializedName("id")
    private long id;

    @SerializedName("title")
    private String title;

    @SerializedName("type")
    private String type;

    /**
     * Kept as text, so a reader has to parse it with the pattern given above and handle null when
     * the key is missing.
     */
    @SerializedName("doe")
    private String doe;

    /**
     * In seconds, so a limit of 1800 means 30 minutes.
     */
    @SerializedName("timelimit")
    private int timelimit;

    @SerializedName("questions_count")
    private int questionsCount;

    /**
     * An int flag rather than a boolean; a missing key also leaves 0.
     */
    @SerializedName("submitted")
    private int submitted;

    @SerializedName("college_account_details")
    private CollegeAccountDetails collegeAccountDetails;

    @SerializedName("role")
    private Role role;

    public long getId() {
        return id;
    }

    public void setId(long id) {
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

    public String getDoe() {
        return doe;
    }

    public void setDoe(String doe) {
        this.doe = doe;
    }

    public int getTimelimit() {
        return timelimit;
    }

    public void setTimelimit(int timelimit) {
        this.timelimit = timelimit;
    }

    public int getQuestionsCount() {
        return questionsCount;
    }

    public void setQuestionsCount(int questionsCount) {
        this.questionsCount = questionsCount;
    }

    public int getSubmitted() {
        return submitted;
    }

    public void setSubmitted(int submitted) {
        this.submitted = submitted;
    }

    public CollegeAccountDetails getCollegeAccountDetails() {
        return collegeAccountDetails;
    }

    public void setCollegeAccountDetails(CollegeAccountDetails collegeAccountDetails) {
        this.collegeAccountDetails = collegeAccountDetails;
    }

    public Role getRole() {
        return role;
    }

    public void setRole(Role role) {
        this.role = role;
    }
}
