package in.welsavio.edwiselystudent.dummy.demo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The cards of a deck, as the deck reply sends them and the card screens pass them on.
 */
public class Response {

    @SerializedName("data")
    private List<DataItem> data;

    public List<DataItem> getData() {
        return data;
    }

    public void setData(List<DataItem> data) {
        this.data = data;
    }
}
