package in.welsavio.edwiselystudent.MockProfileData;

import com.google.gson.annotations.SerializedName;

/**
 * One help topic and its answer.
 */
public class HelpItem {

    @SerializedName("topic")
    private String topic;

    @SerializedName("answer")
    private String answer;

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
