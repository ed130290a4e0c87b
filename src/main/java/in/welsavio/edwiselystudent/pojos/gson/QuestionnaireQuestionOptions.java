/*
 * Holds one answer option as Gson reads it from JSON, and appears as the single chosen option
 * inside a QuestionnaireSubmissionAnswersItem. Gson writes the fields directly by reflection,
 * matching each @SerializedName key, so the setters serve only code that builds or edits an option
 * by hand.
 */
package in.welsavio.edwiselystudent.pojos.gson;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class QuestionnaireQuestionOptions {

    /**
     * Kept as an int rather than a boolean, so the JSON value must be numeric, and a missing key
     * leaves it at 0.
     */
    @SerializedName("is_answer")
    private int isAnswer;

    @SerializedName("questionnaire_questions_id")
    private int questionnaireQuestionsId;

    @SerializedName("name")
    private String name;

    @SerializedName("id")
    private int id;

    public void setIsAnswer(int isAnswer) {
        this.isAnswer = isAnswer;
    }

    public int getIsAnswer() {
        return isAnswer;
    }

    public void setQuestionnaireQuestionsId(int questionnaireQuestionsId) {
        this.questionnaireQuestionsId = questionnaireQuestionsId;
    }

    public int getQuestionnaireQuestionsId() {
        return questionnaireQuestionsId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * Builds a debug string labelled with the JSON key names and quotes each value, so a null name
     * prints as 'null'.
     */
    @Override
    public String toString() {
        return
                "QuestionnaireQuestionOptions{" +
                        "is_answer = '" + isAnswer + '\'' +
                        ",questionnaire_questions_id = '" + questionnaireQuestionsId + '\'' +
                        ",name = '" + name + '\'' +
                        ",id = '" + id + '\'' +
                        "}";
    }
}
