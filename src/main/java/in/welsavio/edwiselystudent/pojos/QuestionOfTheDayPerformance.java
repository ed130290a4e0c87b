package in.welsavio.edwiselystudent.pojos;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The student's answer to an earlier question of the day: "correct" or "wrong", and its date.
 */
public class QuestionOfTheDayPerformance implements Serializable {

    @SerializedName("correct_answered")
    private String correct_answered;

    @SerializedName("display_date")
    private String display_date;

    public String getCorrect_answered() {
        return correct_answered;
    }

    public void setCorrect_answered(String correct_answered) {
        this.correct_answered = correct_answered;
    }

    public String getDisplay_date() {
        return display_date;
    }

    public void setDisplay_date(String display_date) {
        this.display_date = display_date;
    }
}
