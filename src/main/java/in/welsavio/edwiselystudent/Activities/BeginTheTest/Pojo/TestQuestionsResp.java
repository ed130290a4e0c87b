package in.welsavio.edwiselystudent.Activities.BeginTheTest.Pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The questions of a subjective test, as the test-start reply sends them.
 */
public class TestQuestionsResp {

    @SerializedName("test_id")
    private int testId;

    @SerializedName("subject_id")
    private int subjectId;

    @SerializedName("timelimit")
    private int timelimit;

    @SerializedName("questions")
    private List<QuestionsItem> questions;

    public int getTestId() {
        return testId;
    }

    public void setTestId(int testId) {
        this.testId = testId;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public int getTimelimit() {
        return timelimit;
    }

    public void setTimelimit(int timelimit) {
        this.timelimit = timelimit;
    }

    public List<QuestionsItem> getQuestions() {
        return questions;
    }

    public void setQuestions(List<QuestionsItem> questions) {
        this.questions = questions;
    }
}
