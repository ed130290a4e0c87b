/*
 * Plain bean for one skill with six String fields, each with an unvalidated getter and setter.
 */
package in.welsavio.edwiselystudent.MockProfileData;

public class SkillPojo {
    /**
     * Every field, including level and rating, is held as text and nothing here parses it. A
     * caller that needs numbers must convert them and handle strings that are null or not numeric.
     */
    String skill_id;
    String skill_name;
    String skill_categ;
    /**
     * skill_skill_id is a separate field from skill_id, and each is set on its own.
     */
    String skill_skill_id;
    String skill_level;
    String skill_rating;

    public String getSkill_rating() {
        return skill_rating;
    }

    public void setSkill_rating(String skill_rating) {
        this.skill_rating = skill_rating;
    }

    public String getSkill_id() {
        return skill_id;
    }

    public void setSkill_id(String skill_id) {
        this.skill_id = skill_id;
    }

    public String getSkill_name() {
        return skill_name;
    }

    public void setSkill_name(String skill_name) {
        this.skill_name = skill_name;
    }

    public String getSkill_categ() {
        return skill_categ;
    }

    public void setSkill_categ(String skill_categ) {
        this.skill_categ = skill_categ;
    }

    public String getSkill_skill_id() {
        return skill_skill_id;
    }

    public void setSkill_skill_id(String skill_skill_id) {
        this.skill_skill_id = skill_skill_id;
    }

    public String getSkill_level() {
        return skill_level;
    }

    public void setSkill_level(String skill_level) {
        this.skill_level = skill_level;
    }
}
