/*
 * Carries four score band values from JSON as strings, grouped with the analytics in
 * QuestionnaireResult.
 */
package in.welsavio.edwiselystudent.pojos.gson;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class ScorePercentage {

    /**
     * Stored as a String rather than a number, so arithmetic needs parsing first, and a missing
     * key leaves it null.
     */
    @SerializedName("good")
    private String good;

    /**
     * Gson matches keys exactly and case-sensitively, so this field needs the literal key "Below
     * Average" with its capitals and space, unlike the snake_case keys good and very_good.
     */
    @SerializedName("Below Average")
    private String belowAverage;

    @SerializedName("Average")
    private String average;

    @SerializedName("very_good")
    private String veryGood;

    public void setBelowAverage(String belowAverage) {
        this.belowAverage = belowAverage;
    }

    public String getBelowAverage() {
        return belowAverage;
    }

    public void setAverage(String average) {
        this.average = average;
    }

    public String getAverage() {
        return average;
    }

    public void setVeryGood(String veryGood) {
        this.veryGood = veryGood;
    }

    public String getVeryGood() {
        return veryGood;
    }

    public void setGood(String good) {
        this.good = good;
    }

    public String getGood() {
        return good;
    }

    @Override
    public String toString() {
        return
                "ScorePercentage{" +
                        "below Average = '" + belowAverage + '\'' +
                        ",average = '" + average + '\'' +
                        ",very_good = '" + veryGood + '\'' +
                        ",good = '" + good + '\'' +
                        "}";
    }
}
