package in.welsavio.edwiselystudent.MockProfileData;

import com.google.gson.annotations.SerializedName;

/**
 * One question and answer of the FAQ lists; selected marks the expanded row.
 */
public class FaqItem {

    @SerializedName("topic")
    private String topic;

    @SerializedName("answer")
    private String answer;

    private boolean selected;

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

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
