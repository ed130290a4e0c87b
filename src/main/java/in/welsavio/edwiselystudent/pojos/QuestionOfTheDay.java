/*
 * Describes a single question of the day as Gson maps it from JSON. Each field's @SerializedName
 * gives its JSON key, so a Java name can differ from the key it reads; IsAnswered, for example,
 * reads "is_answered". Besides the question text, image, options and numeric answer, it carries
 * the hint, solution, level, bookmark flag and past performance. It implements Serializable, so a
 * whole instance can also be passed through Java serialization.
 */
package in.welsavio.edwiselystudent.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class QuestionOfTheDay implements Serializable {
  @SerializedName("id")
  @Expose
  private String id;
  /**
   * Stored as an int, while CorrectlyAnswered next to it is a String, so the two flags need
   * different comparisons.
   */
  @SerializedName("is_answered")
  @Expose
  private int IsAnswered;
  @SerializedName("correctly_answered")
  @Expose
  private String CorrectlyAnswered;
  @SerializedName("name")
  @Expose
  private String name;

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public int getIsAnswered() {
    return IsAnswered;
  }

  public void setIsAnswered(int isAnswered) {
    IsAnswered = isAnswered;
  }

  public String getCorrectlyAnswered() {
    return CorrectlyAnswered;
  }

  public void setCorrectlyAnswered(String correctlyAnswered) {
    CorrectlyAnswered = correctlyAnswered;
  }

  /**
   * A fixed serialVersionUID keeps instances serialized earlier readable after the class changes,
   * as long as its fields stay compatible.
   */
  private final static long serialVersionUID = -2196407661841391037L;


  public String getName() {
    return name;
  }

  public void setName(String questionName) {
    this.name = questionName;
  }

  @SerializedName("question_image")
  @Expose
  private String questionImage;
  /**
   * Starts as null, not empty. Gson leaves it null when the JSON has no "options" key, so callers
   * must check before iterating.
   */
  @SerializedName("options")
  @Expose
  private List<String> options = null;
  @SerializedName("answer")
  @Expose
  private long answer;
  @SerializedName("solution")
  @Expose
  private String solution;
  @SerializedName("hint")
  @Expose
  private String hint;
  @SerializedName("hint_image")
  @Expose
  private String hintImage;
  @SerializedName("question_type")
  @Expose
  private String questionType;
  @SerializedName("level")
  @Expose
  private long level;
  /**
   * Held as a number rather than a boolean. The class attaches no meaning to particular values.
   */
  @SerializedName("is_bookmarked")
  @Expose
  private long isBookmarked;
  @SerializedName("previous_performance")
  private List<QuestionOfTheDayPerformance> previousPerformance = null;

  public String getQuestionImage() {
    return questionImage;
  }

  public void setQuestionImage(String questionImage) {
    this.questionImage = questionImage;
  }

  public List<String> getOptions() {
    return options;
  }

  public void setOptions(List<String> options) {
    this.options = options;
  }

  public long getAnswer() {
    return answer;
  }

  public void setAnswer(long answer) {
    this.answer = answer;
  }

  public String getSolution() {
    return solution;
  }

  public void setSolution(String solution) {
    this.solution = solution;
  }

  public String getHint() {
    return hint;
  }

  public void setHint(String hint) {
    this.hint = hint;
  }

  public String getHintImage() {
    return hintImage;
  }

  public void setHintImage(String hintImage) {
    this.hintImage = hintImage;
  }

  public String getQuestionType() {
    return questionType;
  }

  public void setQuestionType(String questionType) {
    this.questionType = questionType;
  }

  public long getLevel() {
    return level;
  }

  public void setLevel(long level) {
    this.level = level;
  }

  public long getIsBookmarked() {
    return isBookmarked;
  }

  public void setIsBookmarked(long isBookmarked) {
    this.isBookmarked = isBookmarked;
  }

  public List<QuestionOfTheDayPerformance> getPreviousPerformance() {
    return previousPerformance;
  }

  public void setPreviousPerformance(List<QuestionOfTheDayPerformance> previousPerformance) {
    this.previousPerformance = previousPerformance;
  }
}
