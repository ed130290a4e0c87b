/*
 * Represents one questionnaire as delivered in JSON: its id, college account id, name and
 * description, three time fields kept as raw strings, an anonymity flag, and two nested objects
 * for its analytics and its submission. Gson maps each snake_case key to a camelCase field.
 * Nothing is computed here, so any scoring figures live in the nested QuestionnaireAnalytics.
 */
package in.welsavio.edwiselystudent.pojos.gson;

import com.google.gson.annotations.SerializedName;

public class Questionnaire {

    /**
     * This holds a single QuestionnaireAnalytics object. NewObject maps the same key to a list of
     * QuestionnaireAnalyticsItem, so code that moves between the two classes must handle both
     * shapes.
     */
    @SerializedName("questionnaire_analytics")
    private QuestionnaireAnalytics questionnaireAnalytics;

    @SerializedName("college_account_id")
    private int collegeAccountId;

    @SerializedName("name")
    private String name;

    @SerializedName("description")
    private String description;

    /**
     * created_at, modified_at and doe are all held as raw strings, and this class does no parsing
     * or formatting of them.
     */
    @SerializedName("created_at")
    private String createdAt;

    /**
     * id and college_account_id are ints, so each reads as 0 when its key is absent.
     */
    @SerializedName("id")
    private int id;

    @SerializedName("doe")
    private String doe;

    @SerializedName("modified_at")
    private String modifiedAt;

    /**
     * is_comment_anonymous is stored as an int flag rather than a boolean, and an absent key reads
     * as 0.
     */
    @SerializedName("is_comment_anonymous")
    private int isCommentAnonymous;

    /**
     * The submission is a nested object that stays null when the key is absent.
     */
    @SerializedName("questionnaire_submission")
    private QuestionnaireSubmission questionnaireSubmission;

    public void setQuestionnaireAnalytics(QuestionnaireAnalytics questionnaireAnalytics) {
        this.questionnaireAnalytics = questionnaireAnalytics;
    }

    public QuestionnaireAnalytics getQuestionnaireAnalytics() {
        return questionnaireAnalytics;
    }

    public void setCollegeAccountId(int collegeAccountId) {
        this.collegeAccountId = collegeAccountId;
    }

    public int getCollegeAccountId() {
        return collegeAccountId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setDoe(String doe) {
        this.doe = doe;
    }

    public String getDoe() {
        return doe;
    }

    public void setModifiedAt(String modifiedAt) {
        this.modifiedAt = modifiedAt;
    }

    public String getModifiedAt() {
        return modifiedAt;
    }

    public void setIsCommentAnonymous(int isCommentAnonymous) {
        this.isCommentAnonymous = isCommentAnonymous;
    }

    public int getIsCommentAnonymous() {
        return isCommentAnonymous;
    }

    public void setQuestionnaireSubmission(QuestionnaireSubmission questionnaireSubmission) {
        this.questionnaireSubmission = questionnaireSubmission;
    }

    public QuestionnaireSubmission getQuestionnaireSubmission() {
        return questionnaireSubmission;
    }

    @Override
    public String toString() {
        return
                "Questionnaire{" +
                        "questionnaire_analytics = '" + questionnaireAnalytics + '\'' +
                        ",college_account_id = '" + collegeAccountId + '\'' +
                        ",name = '" + name + '\'' +
                        ",description = '" + description + '\'' +
                        ",created_at = '" + createdAt + '\'' +
                        ",id = '" + id + '\'' +
                        ",doe = '" + doe + '\'' +
                        ",modified_at = '" + modifiedAt + '\'' +
                        ",is_comment_anonymous = '" + isCommentAnonymous + '\'' +
                        ",questionnaire_submission = '" + questionnaireSubmission + '\'' +
                        "}";
    }
}
