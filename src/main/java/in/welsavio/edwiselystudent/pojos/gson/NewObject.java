/*
 * Models a response that carries questionnaire results: a status code and message, a
 * ScorePercentage object, and a list of QuestionnaireAnalyticsItem entries, one per questionnaire.
 * Gson fills the fields by their snake_case keys. The class adds nothing beyond getters, setters
 * and toString.
 */
package in.welsavio.edwiselystudent.pojos.gson;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewObject {

    /**
     * Questionnaire maps this same key to a single QuestionnaireAnalytics object, but here it maps
     * to a list of QuestionnaireAnalyticsItem. The two shapes are different types and are not
     * interchangeable.
     */
    @SerializedName("questionnaire_analytics")
    private List<QuestionnaireAnalyticsItem> questionnaireAnalytics;

    @SerializedName("score_percentage")
    private ScorePercentage scorePercentage;

    @SerializedName("message")
    private String message;

    /**
     * status is an int, so it stays 0 when the key is missing from the JSON.
     */
    @SerializedName("status")
    private int status;

    public void setQuestionnaireAnalytics(List<QuestionnaireAnalyticsItem> questionnaireAnalytics) {
        this.questionnaireAnalytics = questionnaireAnalytics;
    }

    public List<QuestionnaireAnalyticsItem> getQuestionnaireAnalytics() {
        return questionnaireAnalytics;
    }

    public void setScorePercentage(ScorePercentage scorePercentage) {
        this.scorePercentage = scorePercentage;
    }

    public ScorePercentage getScorePercentage() {
        return scorePercentage;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return
                "NewObject{" +
                        "questionnaire_analytics = '" + questionnaireAnalytics + '\'' +
                        ",score_percentage = '" + scorePercentage + '\'' +
                        ",message = '" + message + '\'' +
                        ",status = '" + status + '\'' +
                        "}";
    }
}
