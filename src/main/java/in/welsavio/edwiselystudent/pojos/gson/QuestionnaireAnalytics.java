/*
 * Holds the score analytics for one questionnaire. Every JSON key except right_answered_count is
 * declared on two fields: one numeric or Object field, and one twin whose name ends in 1. Each of
 * the two has its own getter and setter, and setting one leaves the other untouched. Four
 * percentage getters return the stored double narrowed to float, and getPercentageUnanswered
 * rounds through float but returns a double. toString reports twelve fields and none of the twins.
 */
package in.welsavio.edwiselystudent.pojos.gson;

import com.google.gson.annotations.SerializedName;

public class QuestionnaireAnalytics{

    /**
     * right_answered_count is the one key declared on a single field, with no String twin and no
     * place in toString.
     */
    @SerializedName("right_answered_count")
    private int rightAnsweredCount;

    /**
     * percentile is mapped on both a double and a String field. getPercentile reads the double and
     * getPercentile1 reads the String. An unset double reads as 0.0 and an unset String as null.
     */
    @SerializedName("percentile")
    private double percentile;
    @SerializedName("percentile")
    private String percentile1;

    /**
     * percentage_scored is paired the same way. getPercentageScored returns the double as is,
     * without the float narrowing the other percentage getters apply.
     */
    @SerializedName("percentage_scored")
    private double percentageScored;
    @SerializedName("percentage_scored")
    private String percentageScored1;


    /**
     * The capitalised names Rank and Rank1 are the Java fields for the rank key. rank is held as a
     * double here, while QuestionnaireAnalyticsItem holds it as a String.
     */
    @SerializedName("rank")
    private double Rank;
    @SerializedName("rank")
    private String Rank1;

    @SerializedName("percentage_below_average")
    private double percentageBelowAverage;
    @SerializedName("percentage_below_average")
    private String percentageBelowAverage1;

    /**
     * questionnaire_id pairs an int with a String. The int getter returns 0 for an unset field,
     * while the String getter returns null.
     */
    @SerializedName("questionnaire_id")
    private int questionnaireId;
    @SerializedName("questionnaire_id")
    private String questionnaireId1;

    /**
     * updated_at is declared on two String fields of the same type. updatedAt and updatedAt1 are
     * still written and read separately, so they can differ.
     */
    @SerializedName("updated_at")
    private String updatedAt;
    @SerializedName("updated_at")
    private String updatedAt1;


    @SerializedName("number_sent")
    private int numberSent;
    @SerializedName("number_sent")
    private String numberSent1;

    @SerializedName("percentage_very_good")
    private double percentageVeryGood;
    @SerializedName("percentage_very_good")
    private String percentageVeryGood1;

    /**
     * created_at follows the same two-String pattern as updated_at, with separate accessors for
     * each field.
     */
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("created_at")
    private String createdAt1;


    /**
     * id pairs an int with a String. Only the int version appears in toString.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("id")
    private String id1;

    @SerializedName("percentage_average")
    private double percentageAverage;
    @SerializedName("percentage_average")
    private String percentageAverage1;

    /**
     * understanding_level is typed Object on both fields, so the value keeps whatever runtime type
     * it was given. Callers need an instanceof check before treating it as a number or as text.
     */
    @SerializedName("understanding_level")
    private Object understandingLevel;
    @SerializedName("understanding_level")
    private Object understandingLevel1;

    @SerializedName("percentage_good")
    private double percentageGood;
    @SerializedName("percentage_good")
    private String percentageGood1;

    @SerializedName("number_answered")
    private int numberAnswered;
    @SerializedName("number_answered")
    private String numberAnswered1;

    @SerializedName("percentage_unanswered")
    private double percentageUnanswered;
    @SerializedName("percentage_unanswered")
    private String percentageUnanswered1;

    public int getRightAnsweredCount() {
        return rightAnsweredCount;
    }

    public void setRightAnsweredCount(int rightAnsweredCount) {
        this.rightAnsweredCount = rightAnsweredCount;
    }

    public double getPercentile() {
        return percentile;
    }

    public void setPercentile(double percentile) {
        this.percentile = percentile;
    }

    public double getPercentageScored() {
        return percentageScored;
    }

    public void setPercentageScored(double percentageScored) {
        this.percentageScored = percentageScored;
    }

    public double getRank() {
        return Rank;
    }

    /**
     * The setter assigns to Rank without this. because the parameter is the lowercase rank and
     * does not shadow the capitalised field.
     */
    public void setRank(double rank) {
        Rank = rank;
    }

    public void setPercentageBelowAverage(double percentageBelowAverage) {
        this.percentageBelowAverage = percentageBelowAverage;
    }

    /**
     * Returns the stored double narrowed to float, so precision beyond about seven significant
     * digits is dropped. For example, 33.333333333 comes back as 33.333332f. An unset field
     * returns 0.0f.
     */
    public float getPercentageBelowAverage() {
        try {
            return (float) percentageBelowAverage;
        }catch (Exception e){
            return 0;
        }
    }

    public void setQuestionnaireId(int questionnaireId) {
        this.questionnaireId = questionnaireId;
    }

    public int getQuestionnaireId() {
        return questionnaireId;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setNumberSent(int numberSent) {
        this.numberSent = numberSent;
    }

    public int getNumberSent() {
        return numberSent;
    }

    public void setPercentageVeryGood(double percentageVeryGood) {
        this.percentageVeryGood = percentageVeryGood;
    }

    /**
     * Applies the same double-to-float narrowing. A value that float can hold exactly, such as
     * 12.5, survives unchanged.
     */
    public float getPercentageVeryGood() {
        try {
            return (float) percentageVeryGood;
        }catch (Exception e){
            return 0;
        }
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

    public void setPercentageAverage(double percentageAverage) {
        this.percentageAverage = percentageAverage;
    }

    /**
     * Narrows to float as well. A stored 66.66666666666667 returns 66.666664f.
     */
    public float getPercentageAverage() {
        try {
            return (float) percentageAverage;
        }catch (Exception e){
            return 0;
        }
    }

    public void setUnderstandingLevel(Object understandingLevel) {
        this.understandingLevel = understandingLevel;
    }

    public Object getUnderstandingLevel() {
        return understandingLevel;
    }

    public void setPercentageGood(double percentageGood) {
        this.percentageGood = percentageGood;
    }

    /**
     * Also returns a float, so callers that compare this with getPercentScored, which returns a
     * double, are mixing precisions.
     */
    public float getPercentageGood() {
        try {
            return (float) percentageGood;
        }catch (Exception e){
            return 0;
        }
    }

    public void setNumberAnswered(int numberAnswered) {
        this.numberAnswered = numberAnswered;
    }

    public int getNumberAnswered() {
        return numberAnswered;
    }

    public void setPercentageUnanswered(double percentageUnanswered) {
        this.percentageUnanswered = percentageUnanswered;
    }

    /**
     * The declared return type is double, yet the value is cast through float first. A stored 0.1
     * therefore comes back as 0.10000000149011612 rather than 0.1.
     */
    public double getPercentageUnanswered() {
        try {
            return (float) percentageUnanswered;
        }catch (Exception e){
            return 0;
        }
    }

    @Override
    public String toString() {
        return
                "QuestionnaireAnalytics{" +
                        "percentage_below_average = '" + percentageBelowAverage + '\'' +
                        ",questionnaire_id = '" + questionnaireId + '\'' +
                        ",updated_at = '" + updatedAt + '\'' +
                        ",number_sent = '" + numberSent + '\'' +
                        ",percentage_very_good = '" + percentageVeryGood + '\'' +
                        ",created_at = '" + createdAt + '\'' +
                        ",id = '" + id + '\'' +
                        ",percentage_average = '" + percentageAverage + '\'' +
                        ",understanding_level = '" + understandingLevel + '\'' +
                        ",percentage_good = '" + percentageGood + '\'' +
                        ",number_answered = '" + numberAnswered + '\'' +
                        ",percentage_unanswered = '" + percentageUnanswered + '\'' +
                        "}";
    }

    /**
     * The accessors from here on read and write the twin fields ending in 1. None of them converts
     * to or from the numeric fields above.
     */
    public String getPercentageBelowAverage1() {
        return percentageBelowAverage1;
    }

    public void setPercentageBelowAverage1(String percentageBelowAverage1) {
        this.percentageBelowAverage1 = percentageBelowAverage1;
    }

    public String getQuestionnaireId1() {
        return questionnaireId1;
    }

    public void setQuestionnaireId1(String questionnaireId1) {
        this.questionnaireId1 = questionnaireId1;
    }

    public String getUpdatedAt1() {
        return updatedAt1;
    }

    public void setUpdatedAt1(String updatedAt1) {
        this.updatedAt1 = updatedAt1;
    }

    public String getNumberSent1() {
        return numberSent1;
    }

    public void setNumberSent1(String numberSent1) {
        this.numberSent1 = numberSent1;
    }

    public String getPercentageVeryGood1() {
        return percentageVeryGood1;
    }

    public void setPercentageVeryGood1(String percentageVeryGood1) {
        this.percentageVeryGood1 = percentageVeryGood1;
    }

    public String getCreatedAt1() {
        return createdAt1;
    }

    public void setCreatedAt1(String createdAt1) {
        this.createdAt1 = createdAt1;
    }

    public String getId1() {
        return id1;
    }

    public void setId1(String id1) {
        this.id1 = id1;
    }

    public String getPercentageAverage1() {
        return percentageAverage1;
    }

    public void setPercentageAverage1(String percentageAverage1) {
        this.percentageAverage1 = percentageAverage1;
    }

    /**
     * understandingLevel1 is an Object like its twin, not a String, so its getter returns Object.
     */
    public Object getUnderstandingLevel1() {
        return understandingLevel1;
    }

    public void setUnderstandingLevel1(Object understandingLevel1) {
        this.understandingLevel1 = understandingLevel1;
    }

    public String getPercentageGood1() {
        return percentageGood1;
    }

    public void setPercentageGood1(String percentageGood1) {
        this.percentageGood1 = percentageGood1;
    }

    public String getNumberAnswered1() {
        return numberAnswered1;
    }

    public void setNumberAnswered1(String numberAnswered1) {
        this.numberAnswered1 = numberAnswered1;
    }

    public String getPercentageUnanswered1() {
        return percentageUnanswered1;
    }

    public void setPercentageUnanswered1(String percentageUnanswered1) {
        this.percentageUnanswered1 = percentageUnanswered1;
    }

    public String getPercentile1() {
        return percentile1;
    }

    public void setPercentile1(String percentile1) {
        this.percentile1 = percentile1;
    }

    public String getPercentageScored1() {
        return percentageScored1;
    }

    public void setPercentageScored1(String percentageScored1) {
        this.percentageScored1 = percentageScored1;
    }

    /**
     * Returns the String twin of rank, which is independent of the double returned by getRank.
     */
    public String getRank1() {
        return Rank1;
    }

    /**
     * Assigns Rank1 directly. The lowercase parameter rank1 is a different identifier, so no this.
     * is needed.
     */
    public void setRank1(String rank1) {
        Rank1 = rank1;
    }
}
