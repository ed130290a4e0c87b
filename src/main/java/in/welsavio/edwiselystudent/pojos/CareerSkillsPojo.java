/*
 * Models one skill with its progress counts, lock state, unlock value and nested subject list, all
 * filled by Gson through the @SerializedName keys. Gson writes fields directly, so the accessors
 * placed between the declarations do not affect mapping.
 */
package in.welsavio.edwiselystudent.pojos;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CareerSkillsPojo {

    /**
     * This id is a String, unlike the int ids of the other career classes, so comparisons need
     * equals rather than ==.
     */
    @SerializedName("id")
    private String id;

    @SerializedName("skill_name")
    private String skillName;

    @SerializedName("total_subjects")
    private int totalSubjects;

    /**
     * Nothing ties readSubjects to totalSubjects or to the size of subjects; each is stored as
     * received, for example 2 read of 5 total beside a list of any length.
     */
    @SerializedName("read_subjects")
    private int readSubjects;

    @SerializedName("skill_level")
    private int skillLevel;

    /**
     * The field isLock maps from is_lock, and its accessor pair is isLock() and setLock(boolean).
     */
    @SerializedName("is_lock")
    private boolean isLock;

    public void setUnlockSem(String unlockSem) {
        this.unlockSem = unlockSem;
    }

    public String getUnlockSem() {
        return unlockSem;
    }

    @SerializedName("unlock_sem")
    private String unlockSem;

    public void setSubjects(List<CareerSubjectPojo> subjects) {
        this.subjects = subjects;
    }

    public List<CareerSubjectPojo> getSubjects() {
        return subjects;
    }

    @SerializedName("subjects")
    private List<CareerSubjectPojo> subjects;

    public void setTotalSubjects(int totalSubjects) {
        this.totalSubjects = totalSubjects;
    }

    public int getTotalSubjects() {
        return totalSubjects;
    }

    public void setSkillName(String skillName) {
        this.skillName = skillName;
    }

    public String getSkillName() {
        return skillName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setReadSubjects(int readSubjects) {
        this.readSubjects = readSubjects;
    }

    public int getReadSubjects() {
        return readSubjects;
    }

    public int getSkillLevel() {
        return skillLevel;
    }

    public void setSkillLevel(int skillLevel) {
        this.skillLevel = skillLevel;
    }

    public boolean isLock() {
        return isLock;
    }

    public void setLock(boolean lock) {
        isLock = lock;
    }

    /**
     * Leaves skill_level, is_lock, unlock_sem and subjects out of the printed form.
     */
    @Override
    public String toString() {
        return
                "CareerSkillsPojo{" +
                        "total_subjects = '" + totalSubjects + '\'' +
                        ",skill_name = '" + skillName + '\'' +
                        ",id = '" + id + '\'' +
                        ",read_subjects = '" + readSubjects + '\'' +
                        "}";
    }
}
