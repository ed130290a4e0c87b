/*
 * Models one feedback question, read by Gson from JSON keys such as question_name and passed
 * between Android components as a Parcelable. Parcelling writes and reads four values in a fixed
 * order, and the option list is not among them.
 */
package in.welsavio.edwiselystudent.pojos;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TestFeedbackModel implements Parcelable {

    @SerializedName("question_name")
    private String questionName;

    @SerializedName("question_img")
    private String questionImg;

    @SerializedName("id")
    private int id;

    @SerializedName("questions_options")
    private List<TestFeedbackOptions> questionOptions;

    private int sNo;

    /**
     * Reads in exactly the order writeToParcel writes: name, image, id, sNo. Changing only one
     * side shifts every later value. questionOptions is not read, so it is null after
     * unparcelling.
     */
    protected TestFeedbackModel(Parcel in) {
        questionName = in.readString();
        questionImg = in.readString();
        id = in.readInt();
        sNo = in.readInt();
    }

    /**
     * CREATOR is the static field Android looks up to rebuild instances, or arrays of them, from a
     * Parcel.
     */
    public static final Creator<TestFeedbackModel> CREATOR = new Creator<TestFeedbackModel>() {
        @Override
        public TestFeedbackModel createFromParcel(Parcel in) {
            return new TestFeedbackModel(in);
        }

        @Override
        public TestFeedbackModel[] newArray(int size) {
            return new TestFeedbackModel[size];
        }
    };

    public void setQuestionName(String questionName) {
        this.questionName = questionName;
    }

    public String getQuestionName() {
        return questionName;
    }

    public void setQuestionImg(String questionImg) {
        this.questionImg = questionImg;
    }

    public String getQuestionImg() {
        return questionImg;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setQuestionOptions(List<TestFeedbackOptions> questionOptions) {
        this.questionOptions = questionOptions;
    }

    public List<TestFeedbackOptions> getQuestionOptions() {
        return questionOptions;
    }

    public int getsNo() {
        return sNo;
    }

    public void setsNo(int sNo) {
        this.sNo = sNo;
    }

    @Override
    public String toString() {
        // sNo is left out of this text; unset strings and the option list print as null.
        return
                "TestFeedbackStatsModel{" +
                        ",question_name = '" + questionName + '\'' +
                        ",question_img = '" + questionImg + '\'' +
                        ",id = '" + id + '\'' +
                        ",question_options = '" + questionOptions + '\'' +
                        "}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(questionName);
        dest.writeString(questionImg);
        dest.writeInt(id);
        dest.writeInt(sNo);
    }

    @Override
    public int describeContents() {
        // Returns zero because no file descriptors or other special objects are written.
        return 0;
    }
}
