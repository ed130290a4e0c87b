/*
 * Read-only view of one assessment question result filled by Gson. Only getters are exposed for
 * the mapped data, since Gson writes the private fields directly. Options arrive as a list of
 * LiveAssessmentResultQuesOptionsItem. The single setter attaches a separate org.json object
 * alongside the mapped fields.
 */
package in.welsavio.edwiselystudent.pojos;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.json.JSONObject;

public class LiveAssessmentResultQuesModel {

    @SerializedName("multiple_answers")
    private int multipleAnswers;

    /**
     * Fields typed Object take whatever Gson's default object adapter builds. Numbers become
     * Double, so a JSON 3 arrives as 3.0; strings stay String, nested objects become maps, and
     * null stays null. Callers must check the type before casting.
     */
    @SerializedName("total_answered")
    private Object totalAnswered;

    @SerializedName("right_answered")
    private Object rightAnswered;

    /**
     * optionSelected is an int, so an absent key reads as 0 rather than null.
     */
    @SerializedName("option_selected")
    private int optionSelected;

    @SerializedName("math_type")
    private int mathType;

    public int getMathType() {
        return mathType;
    }

    public int getMultipleAnswers() {
        return multipleAnswers;
    }

    public String getQuestionType() {
        return questionType;
    }

    public Object getWrongAnswered() {
        return wrongAnswered;
    }

    public Object getTotalAnswered() {
        return totalAnswered;
    }

    public String getStudentAnswer() {
        return studentAnswer;
    }

    public Object getRightAnswered() {
        return rightAnswered;
    }

    public int getOptionSelected() {
        return optionSelected;
    }

    public int getMedia() {
        return media;
    }

    public int getResultsLayout() {
        return resultsLayout;
    }

    public Object getPresentationNotes() {
        return presentationNotes;
    }

    public int getShowResultsInPercentage() {
        return showResultsInPercentage;
    }

    public Object getTimelimit() {
        return timelimit;
    }

    public String getName() {
        return name;
    }

    public String getQuestionImage() {
        return questionImage;
    }

    public List<LiveAssessmentResultQuesOptionsItem> getOptions() {
        return options;
    }

    public int getId() {
        return id;
    }

    public String getFieldType() {
        return fieldType;
    }

    public int getShowCorrectAnswer() {
        return showCorrectAnswer;
    }

    @SerializedName("question_type")
    private String questionType;

    @SerializedName("wrong_answered")
    private Object wrongAnswered;

    @SerializedName("student_answer")
    private String studentAnswer;

    @SerializedName("media")
    private int media;

    @SerializedName("results_layout")
    private int resultsLayout;

    public JSONObject getFullJSONObject() {
        return fullJSONObject;
    }

    public void setFullJSONObject(JSONObject fullJSONObject) {
        this.fullJSONObject = fullJSONObject;
    }

    /**
     * Has no JSON key annotation; callers fill it through setFullJSONObject and read the same
     * reference back with getFullJSONObject.
     */
    private JSONObject fullJSONObject;

    @SerializedName("presentation_notes")
    private Object presentationNotes;

    @SerializedName("show_results_in_percentage")
    private int showResultsInPercentage;

    @SerializedName("timelimit")
    private Object timelimit;

    @SerializedName("name")
    private String name;

    @SerializedName("question_image")
    private String questionImage;

    @SerializedName("options")
    private List<LiveAssessmentResultQuesOptionsItem> options;

    @SerializedName("id")
    private int id;

    @SerializedName("field_type")
    private String fieldType;

    @SerializedName("show_correct_answer")
    private int showCorrectAnswer;

}
