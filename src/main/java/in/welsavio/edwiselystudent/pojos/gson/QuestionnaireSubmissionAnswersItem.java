/*
 * Records one answer inside a submission: the questionnaire, question and option it belongs to,
 * both as plain ids and as nested objects. Gson fills the ids and the nested
 * QuestionnaireQuestions and QuestionnaireQuestionOptions independently from their own keys.
 * Nothing here checks, for example, that questionnaireQuestionsId equals
 * questionnaireQuestions.getId(). The nested question carries its full option list, so the chosen
 * option can be compared against it by id.
 */
package in.welsavio.edwiselystudent.pojos.gson;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class QuestionnaireSubmissionAnswersItem {

    /**
     * The single option the student chose, as distinct from the option list inside
     * questionnaireQuestions. It is null when the JSON sends only the id.
     */
    @SerializedName("questionnaire_question_options")
    private QuestionnaireQuestionOptions questionnaireQuestionOptions;

    @SerializedName("questionnaire_id")
    private int questionnaireId;

    /**
     * Read from its own key, separately from the nested option. It can therefore be set while
     * questionnaireQuestionOptions is null, or the reverse.
     */
    @SerializedName("questionnaire_question_options_id")
    private int questionnaireQuestionOptionsId;

    @SerializedName("questionnaire_questions_id")
    private int questionnaireQuestionsId;

    /**
     * Holds the full question with its options. Callers that need only the question id can read
     * questionnaireQuestionsId and skip a null check on this object.
     */
    @SerializedName("questionnaire_questions")
    private QuestionnaireQuestions questionnaireQuestions;

    @SerializedName("questionnaire_submission_id")
    private int questionnaireSubmissionId;

    @SerializedName("id")
    private int id;

    public void setQuestionnaireQuestionOptions(QuestionnaireQuestionOptions questionnaireQuestionOptions) {
        this.questionnaireQuestionOptions = questionnaireQuestionOptions;
    }

    public QuestionnaireQuestionOptions getQuestionnaireQuestionOptions() {
        return questionnaireQuestionOptions;
    }

    public void setQuestionnaireId(int questionnaireId) {
        this.questionnaireId = questionnaireId;
    }

    public int getQuestionnaireId() {
        return questionnaireId;
    }

    public void setQuestionnaireQuestionOptionsId(int questionnaireQuestionOptionsId) {
        this.questionnaireQuestionOptionsId = questionnaireQuestionOptionsId;
    }

    public int getQuestionnaireQuestionOptionsId() {
        return questionnaireQuestionOptionsId;
    }

    public void setQuestionnaireQuestionsId(int questionnaireQuestionsId) {
        this.questionnaireQuestionsId = questionnaireQuestionsId;
    }

    public int getQuestionnaireQuestionsId() {
        return questionnaireQuestionsId;
    }

    public void setQuestionnaireQuestions(QuestionnaireQuestions questionnaireQuestions) {
        this.questionnaireQuestions = questionnaireQuestions;
    }

    public QuestionnaireQuestions getQuestionnaireQuestions() {
        return questionnaireQuestions;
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
     * Prints the nested option and question in full through their own toString methods,
     * interleaved with the plain ids.
     */
    @Override
    public String toString() {
        return
                "QuestionnaireSubmissionAnswersItem{" +
                        "questionnaire_question_options = '" + questionnaireQuestionOptions + '\'' +
                        ",questionnaire_id = '" + questionnaireId + '\'' +
                        ",questionnaire_question_options_id = '" + questionnaireQuestionOptionsId + '\'' +
                        ",questionnaire_questions_id = '" + questionnaireQuestionsId + '\'' +
                        ",questionnaire_questions = '" + questionnaireQuestions + '\'' +
                        ",questionnaire_submission_id = '" + questionnaireSubmissionId + '\'' +
                        ",id = '" + id + '\'' +
                        "}";
    }
}
