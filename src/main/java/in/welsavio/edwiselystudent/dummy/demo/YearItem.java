package in.welsavio.edwiselystudent.dummy.demo;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * A year in which a card's question was asked, and the exam's name.
 */
@Parcel
public class YearItem {

    @SerializedName("name")
    String name;

    @SerializedName("year")
    String year;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
