/*
 * Represents one student's submission of a questionnaire as Gson reads it: who submitted, which
 * questionnaire, when, the computed analytics and every answer given. Each entry of
 * questionnaire_submission_answers becomes a QuestionnaireSubmissionAnswersItem, which nests the
 * question and the chosen option, so a single Gson call builds the whole tree. Fields missing from
 * the JSON stay at 0 or null rather than failing.
 */
package in.welsavio.edwiselystudent.pojos.gson;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("unused")
public class QuestionnaireSubmission {

    @SerializedName("questionnaire_id")
    private int questionnaireId;

    @SerializedName("student_id")
    private int studentId;

    /**
     * Kept as the raw string from the JSON with no date parsing here, so any formatting or
     * comparison must parse it first.
     */
    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("id")
    private int id;

    /**
     * Null when the JSON omits this object, so readers must check for null before calling its
     * getters.
     */
    @SerializedName("student_questionnaire_analytics")
    private StudentQuestionnaireAnalytics studentQuestionnaireAnalytics;

    /**
     * The getter returns the same list instance that Gson or the setter supplied, so changes made
     * through it change this submission.
     */
    @SerializedName("questionnaire_submission_answers")
    private List<QuestionnaireSubmissionAnswersItem> questionnaireSubmissionAnswers;

    public void setQuestionnaireId(int questionnaireId) {
        this.questionnaireId = questionnaireId;
    }

    public int getQuestionnaireId() {
        return questionnaireId;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public int getStudentId() {
        return studentId;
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

    public void setStudentQuestionnaireAnalytics(StudentQuestionnaireAnalytics studentQuestionnaireAnalytics) {
        this.studentQuestionnaireAnalytics = studentQuestionnaireAnalytics;
    }

    public StudentQuestionnaireAnalytics getStudentQuestionnaireAnalytics() {
        return studentQuestionnaireAnalytics;
    }

    public void setQuestionnaireSubmissionAnswers(List<QuestionnaireSubmissionAnswersItem> questionnaireSubmissionAnswers) {
        this.questionnaireSubmissionAnswers = questionnaireSubmissionAnswers;
    }

    public List<QuestionnaireSubmissionAnswersItem> getQuestionnaireSubmissionAnswers() {
        return questionnaireSubmissionAnswers;
    }

    /**
     * Nested analytics and every answer print through their own toString methods, so the output
     * for one submission can run long.
     */
    @Override
    public String toString() {
        return
                "QuestionnaireSubmission{" +
                        "questionnaire_id = '" + questionnaireId + '\'' +
                        ",student_id = '" + studentId + '\'' +
                        ",created_at = '" + createdAt + '\'' +
                        ",id = '" + id + '\'' +
                        ",student_questionnaire_analytics = '" + studentQuestionnaireAnalytics + '\'' +
                        ",questionnaire_submission_answers = '" + questionnaireSubmissionAnswers + '\'' +
                        "}";
    }
}
