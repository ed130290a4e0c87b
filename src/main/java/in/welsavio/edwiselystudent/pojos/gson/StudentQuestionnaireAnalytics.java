/*
 * Holds the computed result of one questionnaire submission: right and wrong counts, total
 * questions, percentage scored, percentile, rank and the top scorer to compare against.
 * QuestionnaireSubmission embeds one of these under student_questionnaire_analytics, and it points
 * back through questionnaireSubmissionId. Gson fills every field from its JSON key. Nothing here
 * derives one value from another, so the counts and percentage are stored exactly as sent.
 */
package in.welsavio.edwiselystudent.pojos.gson;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class StudentQuestionnaireAnalytics {

    /**
     * Whole numbers only: Gson rejects a fractional JSON value such as 66.7 for an int field
     * instead of rounding it.
     */
    @SerializedName("percentage_scored")
    private int percentageScored;

    /**
     * Null when the JSON has no top_scorer object, so callers must check for null before reading
     * its name or score.
     */
    @SerializedName("top_scorer")
    private TopScorer topScorer;

    @SerializedName("percentile")
    private int percentile;

    /**
     * The total, right and wrong counts arrive separately and are never cross-checked. A total of
     * 10 with 6 right and 3 wrong is accepted as sent.
     */
    @SerializedName("total_questions")
    private int totalQuestions;

    /**
     * Both timestamps stay as raw strings from the JSON, with no parsing here.
     */
    @SerializedName("created")
    private String created;

    @SerializedName("wrong_answered")
    private int wrongAnswered;

    @SerializedName("modified")
    private String modified;

    @SerializedName("right_answered")
    private int rightAnswered;

    /**
     * Kept as a String, unlike percentile, so it displays as sent but can't be compared
     * numerically without parsing.
     */
    @SerializedName("rank")
    private String rank;

    @SerializedName("questionnaire_submission_id")
    private int questionnaireSubmissionId;

    @SerializedName("id")
    private int id;

    public void setPercentageScored(int percentageScored) {
        this.percentageScored = percentageScored;
    }

    public int getPercentageScored() {
        return percentageScored;
    }

    public void setTopScorer(TopScorer topScorer) {
        this.topScorer = topScorer;
    }

    public TopScorer getTopScorer() {
        return topScorer;
    }

    public void setPercentile(int percentile) {
        this.percentile = percentile;
    }

    public int getPercentile() {
        return percentile;
    }

    public void setTotalQuestions(int totalQuestions) {
        this.totalQuestions = totalQuestions;
    }

    public int getTotalQuestions() {
        return totalQuestions;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getCreated() {
        return created;
    }

    public void setWrongAnswered(int wrongAnswered) {
        this.wrongAnswered = wrongAnswered;
    }

    public int getWrongAnswered() {
        return wrongAnswered;
    }

    public void setModified(String modified) {
        this.modified = modified;
    }

    public String getModified() {
        return modified;
    }

    public void setRightAnswered(int rightAnswered) {
        this.rightAnswered = rightAnswered;
    }

    public int getRightAnswered() {
        return rightAnswered;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getRank() {
        return rank;
    }

    public void setQuestionnaireSubmissionId(int questionnaireSubmissionId) {
        this.questionnaireSubmissionId = questionnaireSubmissionId;
    }

    public int getQuestionnaireSubmissionId() {
        return questionnaireSubmissionId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * Includes the nested TopScorer through its own toString, or the word null when it is absent.
     */
    @Override
    public String toString() {
        return
                "StudentQuestionnaireAnalytics{" +
                        "percentage_scored = '" + percentageScored + '\'' +
                        ",top_scorer = '" + topScorer + '\'' +
                        ",percentile = '" + percentile + '\'' +
                        ",total_questions = '" + totalQuestions + '\'' +
                        ",created = '" + created + '\'' +
                        ",wrong_answered = '" + wrongAnswered + '\'' +
                        ",modified = '" + modified + '\'' +
                        ",right_answered = '" + rightAnswered + '\'' +
                        ",rank = '" + rank + '\'' +
                        ",questionnaire_submission_id = '" + questionnaireSubmissionId + '\'' +
                        ",id = '" + id + '\'' +
                        "}";
    }
}
