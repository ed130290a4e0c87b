package in.welsavio.edwiselystudent.Activities.BeginTheTest.Pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One question of a subjective test: its id, its marks and the images of the question.
 */
public class QuestionsItem {

    @SerializedName("id")
    private int id;

    @SerializedName("marks")
    private int marks;

    @SerializedName("image")
    private List<String> image;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMarks() {
        return marks;
    }

    public void setMarks(int marks) {
        this.marks = marks;
    }

    public List<String> getImage() {
        return image;
    }

    public void setImage(List<String> image) {
        this.image = image;
    }
}
