/*
 * One answer option mapped by Gson and exposed through getters only. isAnswer and media are ints
 * that default to 0 when their keys are missing, and optionImage is an untyped Object.
 */
package in.welsavio.edwiselystudent.pojos;

import com.google.gson.annotations.SerializedName;

public class LiveAssessmentResultQuesOptionsItem {

    @SerializedName("is_answer")

    private int isAnswer;

    @SerializedName("option_image")
    private Object optionImage;

    @SerializedName("name")
    private String name;

    @SerializedName("id")
    private int id;

    public int getIsAnswer() {
        return isAnswer;
    }

    public Object getOptionImage() {
        return optionImage;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public int getMedia() {
        return media;
    }

    @SerializedName("media")
    private int media;

}
