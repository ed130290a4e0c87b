/*
 * A lesson as Gson fills it from JSON: name, type, star count and the show_hat flag. A key missing
 * from the reply leaves its field at the default of null, 0 or false.
 */
package in.welsavio.edwiselystudent.pojos;

import com.google.gson.annotations.SerializedName;

/**
 * A lesson of a career chapter.
 */
public class CareerLessonsItem {

    @SerializedName("name")
    private String name;

    @SerializedName("type")
    private String type;

    @SerializedName("stars")
    private int stars;

    /**
     * The only key whose JSON name differs from its field name.
     */
    @SerializedName("show_hat")
    private boolean showHat;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getStars() {
        return stars;
    }

    public void setStars(int stars) {
        this.stars = stars;
    }

    public boolean isShowHat() {
        return showHat;
    }

    public void setShowHat(boolean showHat) {
        this.showHat = showHat;
    }
}
