/*
 * Holds one option of a feedback question as Gson maps it from the JSON keys option_name, id and
 * option_img. TestFeedbackModel keeps a list of these.
 */
package in.welsavio.edwiselystudent.pojos;

import com.google.gson.annotations.SerializedName;

public class TestFeedbackOptions {

    @SerializedName("option_name")
    private String optionName;

    @SerializedName("id")
    private int id;

    @SerializedName("option_img")
    private String optionImg;

    /**
     * An explicit no-argument constructor, which Gson can use to create an instance before filling
     * its fields.
     */
    public TestFeedbackOptions() {

    }

    public void setOptionName(String optionName) {
        this.optionName = optionName;
    }

    public String getOptionName() {
        return optionName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setOptionImg(String optionImg) {
        this.optionImg = optionImg;
    }

    public String getOptionImg() {
        return optionImg;
    }

    @Override
    public String toString() {
        // Text form for logging; any unset string prints as null.
        return
                "QuestionOptionsItem{" +
                        ",option_name = '" + optionName + '\'' +
                        ",id = '" + id + '\'' +
                        ",option_img = '" + optionImg + '\'' +
                        "}";
    }
}
