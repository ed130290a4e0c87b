/*
 * Pairs the score band strings in ScorePercentage with the questionnaire analytics, both read by
 * Gson from one JSON object.
 */
package in.welsavio.edwiselystudent.pojos.gson;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class QuestionnaireResult {

    @SerializedName("score_percentage")
    private ScorePercentage scorePercentage;

    /**
     * Bound to the key questionnaire_analytics, not questionnaire. Renaming the Java field leaves
     * the JSON mapping unchanged, while changing the annotation breaks it.
     */
    @SerializedName("questionnaire_analytics")
    private Questionnaire questionnaire;

    public void setScorePercentage(ScorePercentage scorePercentage) {
        this.scorePercentage = scorePercentage;
    }

    public ScorePercentage getScorePercentage() {
        return scorePercentage;
    }

    public void setQuestionnaire(Questionnaire questionnaire) {
        this.questionnaire = questionnaire;
    }

    public Questionnaire getQuestionnaire() {
        return questionnaire;
    }

    @Override
    public String toString() {
        return
                "QuestionnaireResult{" +
                        "score_percentage = '" + scorePercentage + '\'' +
                        ",questionnaire = '" + questionnaire + '\'' +
                        "}";
    }
}
