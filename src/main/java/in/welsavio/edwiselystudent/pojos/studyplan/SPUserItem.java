/*
 * Gson binds a JSON object's id and profile_pic keys to these fields; id is a boxed Integer, so a
 * reply without it leaves null instead of 0.
 */
package in.welsavio.edwiselystudent.pojos.studyplan;

import com.google.gson.annotations.SerializedName;

/**
 * A peer shown on a study-plan topic.
 */
public class SPUserItem {

    @SerializedName("id")
    private Integer id;

    @SerializedName("profile_pic")
    private String profilePic;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public void setProfilePic(String profilePic) {
        this.profilePic = profilePic;
    }
}
