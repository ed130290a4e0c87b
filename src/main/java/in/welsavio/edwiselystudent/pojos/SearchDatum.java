/*
 * Gson fills each hit from one JSON object: id, name, code, a type string naming what the hit is,
 * then four has_ flags. The accessors store and return values without checks.
 */
package in.welsavio.edwiselystudent.pojos;

import com.google.gson.annotations.SerializedName;

/**
 * A search hit: a subject, unit or topic, with flags (1 or 0) for what it holds.
 */
public class SearchDatum {

    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    @SerializedName("code")
    private String code;

    /**
     * type is free text from the reply; nothing here limits it to known kinds.
     */
    @SerializedName("type")
    private String type;

    /**
     * The flags are longs and accept any integer the reply sends. A missing key leaves 0, which
     * cannot be told apart from an explicit 0.
     */
    @SerializedName("has_deck")
    private long hasDeck;

    @SerializedName("has_docs")
    private long hasDocs;

    @SerializedName("has_test")
    private long hasTest;

    @SerializedName("has_video")
    private long hasVideo;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getHasDeck() {
        return hasDeck;
    }

    public void setHasDeck(long hasDeck) {
        this.hasDeck = hasDeck;
    }

    public long getHasDocs() {
        return hasDocs;
    }

    public void setHasDocs(long hasDocs) {
        this.hasDocs = hasDocs;
    }

    public long getHasTest() {
        return hasTest;
    }

    public void setHasTest(long hasTest) {
        this.hasTest = hasTest;
    }

    public long getHasVideo() {
        return hasVideo;
    }

    public void setHasVideo(long hasVideo) {
        this.hasVideo = hasVideo;
    }
}
