/*
 * Describes one questionnaire's analytics as an entry in NewObject's list: answer counts,
 * percentage bands, percentile, rank, an understanding level and a nested TopScorer. Unlike
 * QuestionnaireAnalytics, each JSON key here maps to exactly one field. Most percentages are ints,
 * while understanding_level and percentage_unanswered are doubles and rank is a String. The
 * accessors are plain field reads and writes with no conversion.
 */
package in.welsavio.edwiselystudent.pojos.gson;

import com.google.gson.annotations.SerializedName;

public class QuestionnaireAnalyticsItem{

    /**
     * The nested TopScorer stays null when the key is absent, and getTopScorer returns it without
     * any check.
     */
    @SerializedName("top_scorer")
    private TopScorer topScorer;

    /**
     * The field is named TotalQuestionsCount with a capital T. Its setter assigns without this.
     * because the parameter totalQuestionsCount differs in case.
     */
    @SerializedName("total_questions_count")
    private int TotalQuestionsCount;

    @SerializedName("questionnaire_id")
    private int questionnaireId;

    /**
     * The percentage bands, percentile and percentage_scored are ints here, so they hold whole
     * numbers only. QuestionnaireAnalytics declares the same keys as doubles.
     */
    @SerializedName("percentage_very_good")
    private int percentageVeryGood;

    @SerializedName("percentage_average")
    private int percentageAverage;

    /**
     * understanding_level is a primitive double here, but an Object in QuestionnaireAnalytics, so
     * values read through the two classes arrive in different types.
     */
    @SerializedName("understanding_level")
    private double understandingLevel;    //double

    @SerializedName("percentage_good")
    private int percentageGood;

    @SerializedName("number_answered")
    private int numberAnswered;

    @SerializedName("percentage_unanswered")
    private double percentageUnanswered;    //double

    @SerializedName("percentage_scored")
    private int percentageScored;

    @SerializedName("percentage_below_average")
    private int percentageBelowAverage;

    @SerializedName("percentile")
    private int percentile;

    /**
     * rank is a String here, against a double in QuestionnaireAnalytics. Any numeric comparison
     * needs the text parsed first.
     */
    @SerializedName("rank")
    private String rank;       //string

    @SerializedName("id")
    private int id;

    /**
     * right_answered_count and total_questions_count are stored as given. Nothing in this class
     * derives a percentage or ratio from them.
     */
    @SerializedName("right_answered_count")
    private int rightAnsweredCount;


    public int getRightAnsweredCount() {
        return rightAnsweredCount;
    }

    public void setRightAnsweredCount(int rightAnsweredCount) {
        this.rightAnsweredCount = rightAnsweredCount;
    }

    public int getTotalQuestionsCount() {
        return TotalQuestionsCount;
    }

    public void setTotalQuestionsCount(int totalQuestionsCount) {
        TotalQuestionsCount = totalQuestionsCount;
    }

    public void setTopScorer(TopScorer topScorer){
        this.topScorer = topScorer;
    }

    public TopScorer getTopScorer(){
        return topScorer;
    }

    public void setQuestionnaireId(int questionnaireId){
        this.questionnaireId = questionnaireId;
    }

    public int getQuestionnaireId(){
        return questionnaireId;
    }

    public void setPercentageVeryGood(int percentageVeryGood){
        this.percentageVeryGood = percentageVeryGood;
    }

    public int getPercentageVeryGood(){
        return percentageVeryGood;
    }

    public void setPercentageAverage(int percentageAverage){
        this.percentageAverage = percentageAverage;
    }

    public int getPercentageAverage(){
        return percentageAverage;
    }

    public void setUnderstandingLevel(double understandingLevel){
        this.understandingLevel = understandingLevel;
    }

    public double getUnderstandingLevel(){
        return understandingLevel;
    }

    public void setPercentageGood(int percentageGood){
        this.percentageGood = percentageGood;
    }

    public int getPercentageGood(){
        return percentageGood;
    }

    public void setNumberAnswered(int numberAnswered){
        this.numberAnswered = numberAnswered;
    }

    public int getNumberAnswered(){
        return numberAnswered;
    }

    public void setPercentageUnanswered(double percentageUnanswered){
        this.percentageUnanswered = percentageUnanswered;
    }

    public double getPercentageUnanswered(){
        return percentageUnanswered;
    }

    public void setPercentageScored(int percentageScored){
        this.percentageScored = percentageScored;
    }

    public int getPercentageScored(){
        return percentageScored;
    }

    public void setPercentageBelowAverage(int percentageBelowAverage){
        this.percentageBelowAverage = percentageBelowAverage;
    }

    public int getPercentageBelowAverage(){
        return percentageBelowAverage;
    }

    public void setPercentile(int percentile){
        this.percentile = percentile;
    }

    public int getPercentile(){
        return percentile;
    }

    public void setRank(String rank){
        this.rank = rank;
    }

    public String getRank(){
        return rank;
    }

    public void setId(int id){
        this.id = id;
    }

    public int getId(){
        return id;
    }

    @Override
    public String toString(){
        return 
            "QuestionnaireAnalyticsItem{" + 
            "top_scorer = '" + topScorer + '\'' +
                ",questionnaire_id = '" + questionnaireId + '\'' + 
            ",percentage_very_good = '" + percentageVeryGood + '\'' + 
            ",percentage_average = '" + percentageAverage + '\'' + 
            ",understanding_level = '" + understandingLevel + '\'' + 
            ",percentage_good = '" + percentageGood + '\'' + 
            ",number_answered = '" + numberAnswered + '\'' + 
            ",percentage_unanswered = '" + percentageUnanswered + '\'' + 
            ",percentage_scored = '" + percentageScored + '\'' + 
            ",percentage_below_average = '" + percentageBelowAverage + '\'' + 
            ",percentile = '" + percentile + '\'' + 
            ",rank = '" + rank + '\'' + 
            ",id = '" + id + '\'' + 
            "}";
        }
}
