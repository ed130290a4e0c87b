/*
 * Holds a unit's content items and decks as Gson reads them from the content and decks keys;
 * either list is null when its key is missing.
 */
package in.welsavio.edwiselystudent.pojos.unitResponse;

import com.google.gson.annotations.SerializedName;

import in.welsavio.edwiselystudent.pojos.DecksItem;

import java.util.List;

import org.parceler.Parcel;

/**
 * The learning materials and decks of a unit.
 */
@Parcel
public class Response {

    /**
     * Package-private so Response$$Parcelable can read and assign it directly.
     */
    @SerializedName("content")
    List<ContentItem> content;

    @SerializedName("decks")
    List<DecksItem> decks;

    public List<ContentItem> getContent() {
        return content;
    }

    public void setContent(List<ContentItem> content) {
        this.content = content;
    }

    public List<DecksItem> getDecks() {
        return decks;
    }

    public void setDecks(List<DecksItem> decks) {
        this.decks = decks;
    }
}
