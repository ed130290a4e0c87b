package in.welsavio.edwiselystudent.pojos;

import com.google.gson.annotations.SerializedName;

/**
 * The role of the account that created a test or notification.
 */
public class Role {

    @SerializedName("id")
    private int id;

    @SerializedName("role_name")
    private String roleName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }
}
