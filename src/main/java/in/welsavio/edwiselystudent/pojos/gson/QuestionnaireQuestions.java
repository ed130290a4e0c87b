/*
 * Describes one question: its name, an int field type, a topic reference and the list of options a
 * student can pick from. Gson fills it from JSON, turning each entry of
 * questionnaire_question_options into a QuestionnaireQuestionOptionsItem, and
 * QuestionnaireSubmissionAnswersItem carries one of these per answer.
 */
package in.welsavio.edwiselystudent.pojos.gson;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("unused")
public class QuestionnaireQuestions {

    /**
     * Null, not empty, when the JSON omits the key, so code that iterates it must check for null
     * first.
     */
    @SerializedName("questionnaire_question_options")
    private List<QuestionnaireQuestionOptionsItem> questionnaireQuestionOptions;

    /**
     * Declared as Object, so Gson keeps whatever JSON type arrives: null stays null, a number
     * becomes a Double and an object becomes a map. Callers must check the runtime type before
     * casting.
     */
    @SerializedName("topics_id")
    private Object topicsId;

    @SerializedName("name")
    private String name;

    @SerializedName("id")
    private int id;

    @SerializedName("field_type")
    private int fieldType;

    public void setQuestionnaireQuestionOptions(List<QuestionnaireQuestionOptionsItem> questionnaireQuestionOptions) {
        this.questionnaireQuestionOptions = questionnaireQuestionOptions;
    }

    public List<QuestionnaireQuestionOptionsItem> getQuestionnaireQuestionOptions() {
        return questionnaireQuestionOptions;
    }

    public void setTopicsId(Object topicsId) {
        this.topicsId = topicsId;
    }

    public Object getTopicsId() {
        return topicsId;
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

    public void setFieldType(int fieldType) {
        this.fieldType = fieldType;
    }

    public int getFieldType() {
        return fieldType;
    }

    @Override
    public String toString() {
        return
                "QuestionnaireQuestions{" +
                        "questionnaire_question_options = '" + questionnaireQuestionOptions + '\'' +
                        ",topics_id = '" + topicsId + '\'' +
                        ",name = '" + name + '\'' +
                        ",id = '" + id + '\'' +
                        ",field_type = '" + fieldType + '\'' +
                        "}";
    }
}
