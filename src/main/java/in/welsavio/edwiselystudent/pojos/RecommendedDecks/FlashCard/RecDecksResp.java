/*
 * Wraps the "data" array as a list of the DataItem type in this same FlashCard package, not the
 * RecommendedDecks one; a missing key leaves null.
 */
package in.welsavio.edwiselystudent.pojos.RecommendedDecks.FlashCard;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The cards of a recommended deck.
 */
public class RecDecksResp {

    @SerializedName("data")
    private List<DataItem> data;

    public List<DataItem> getData() {
        return data;
    }

    public void setData(List<DataItem> data) {
        this.data = data;
    }
}
