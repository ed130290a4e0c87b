/*
 * Carries one skill row that Gson maps from skill_name, skill_rank and id. The accessors only
 * store and return values, and absent keys leave the name null and the ints 0.
 */
package in.welsavio.edwiselystudent.pojos;

import com.google.gson.annotations.SerializedName;

public class CareerDetailsSkillPojo {

    @SerializedName("skill_name")
    private String skillName;

    @SerializedName("skill_rank")
    private int skillRank;

    @SerializedName("id")
    private int id;

    public void setSkillName(String skillName) {
        this.skillName = skillName;
    }

    public String getSkillName() {
        return skillName;
    }

    public void setSkillRank(int skillRank) {
        this.skillRank = skillRank;
    }

    public int getSkillRank() {
        return skillRank;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * Labels each value with its JSON key rather than the Java field name, for example skill_rank
     * = '3'.
     */
    @Override
    public String toString() {
        return
                "CareerSkillPojo{" +
                        "skill_name = '" + skillName + '\'' +
                        ",skill_rank = '" + skillRank + '\'' +
                        ",id = '" + id + '\'' +
                        "}";
    }
}
