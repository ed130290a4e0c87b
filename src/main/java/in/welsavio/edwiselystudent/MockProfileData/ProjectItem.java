package in.welsavio.edwiselystudent.MockProfileData;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

/**
 * One project of the student profile, with its team.
 */
@Parcel
public class ProjectItem {

    @SerializedName("id")
    int id;

    @SerializedName("title")
    String title;

    @SerializedName("company")
    String company;

    @SerializedName("location")
    String location;

    @SerializedName("from_year")
    String fromYear;

    @SerializedName("to_year")
    String toYear;

    @SerializedName("description")
    String description;

    @SerializedName("team")
    List<TeamItem> team;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getFromYear() {
        return fromYear;
    }

    public void setFromYear(String fromYear) {
        this.fromYear = fromYear;
    }

    public String getToYear() {
        return toYear;
    }

    public void setToYear(String toYear) {
        this.toYear = toYear;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<TeamItem> getTeam() {
        return team;
    }

    public void setTeam(List<TeamItem> team) {
        this.team = team;
    }

    /**
     * The team as JSON text; "[]" when the project has no team.
     */
    public String getTeam1() {
        return new Gson().toJson(team == null ? new ArrayList<TeamItem>() : team);
    }
}
