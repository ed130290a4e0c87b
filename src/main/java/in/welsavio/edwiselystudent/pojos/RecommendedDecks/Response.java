/*
 * Gson reads two arrays from one reply: "data" into DataItem and "class_wise_decks" into
 * ClassWiseDecksItem. DataItem is a subclass of ClassWiseDecksItem that adds no fields, and either
 * list is null when its key is missing.
 */
package in.welsavio.edwiselystudent.pojos.RecommendedDecks;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the recommended-decks request.
 */
public class Response {

    @SerializedName("data")
    private List<DataItem> data;

    @SerializedName("class_wise_decks")
    private List<ClassWiseDecksItem> classWiseDecks;

    public List<DataItem> getData() {
        return data;
    }

    public void setData(List<DataItem> data) {
        this.data = data;
    }

    public List<ClassWiseDecksItem> getClassWiseDecks() {
        return classWiseDecks;
    }

    public void setClassWiseDecks(List<ClassWiseDecksItem> classWiseDecks) {
        this.classWiseDecks = classWiseDecks;
    }
}
