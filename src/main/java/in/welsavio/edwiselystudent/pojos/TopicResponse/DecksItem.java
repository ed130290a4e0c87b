/*
 * Gson reads a deck from the topic reply into private fields with plain accessors. It differs from
 * pojos.DecksItem: it has no bookmark flags, no image and no Parcel support, and it keeps unit_id
 * as a string.
 */
package in.welsavio.edwiselystudent.pojos.TopicResponse;

import com.google.gson.annotations.SerializedName;

/**
 * A deck of a topic, as the topic reply sends it.
 */
public class DecksItem {

    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    @SerializedName("code")
    private String code;

    @SerializedName("color_code")
    private String colorCode;

    /**
     * An int; a missing key leaves 0, so such decks share position 0 with any real first deck.
     */
    @SerializedName("order")
    private int order;

    @SerializedName("type")
    private String type;

    /**
     * A string here, so comparing it with the int unitId of pojos.DecksItem needs a conversion.
     */
    @SerializedName("unit_id")
    private String unitId;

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

    public String getColorCode() {
        return colorCode;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }
}
