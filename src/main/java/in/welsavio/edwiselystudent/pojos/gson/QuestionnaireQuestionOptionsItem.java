/*
 * Holds one answer option as an element of the option list inside QuestionnaireQuestions, read by
 * Gson from JSON. Its keys and fields match QuestionnaireQuestionOptions one for one, so the same
 * JSON option object can fill either type, and changing a key in only one of them makes the two
 * read the same JSON differently.
 */
package in.welsavio.edwiselystudent.pojos.gson;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class QuestionnaireQuestionOptionsItem {

    @SerializedName("is_answer")
    private int isAnswer;

    @SerializedName("questionnaire_questions_id")
    private int questionnaireQuestionsId;

    @SerializedName("name")
    private String name;

    /**
     * When the JSON omits id it stays 0, which can't be told apart from a real id of 0.
     */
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

    @Override
    public String toString() {
        return
                "QuestionnaireQuestionOptionsItem{" +
                        "is_answer = '" + isAnswer + '\'' +
                        ",questionnaire_questions_id = '" + questionnaireQuestionsId + '\'' +
                        ",name = '" + name + '\'' +
                        ",id = '" + id + '\'' +
                        "}";
    }
}
