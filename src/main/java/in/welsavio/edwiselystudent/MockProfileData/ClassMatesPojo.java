/*
 * A classmate's id, name and roll number, with a flag that marks whether the classmate is chosen.
 */
package in.welsavio.edwiselystudent.MockProfileData;

/**
 * A classmate in the team picker; selected marks the ones chosen for the team.
 */
public class ClassMatesPojo {

    private String id;

    private String name;

    private String rollNo;

    /**
     * Starts false, so no classmate is chosen until setSelected(true) is called.
     */
    private boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRollNo() {
        return rollNo;
    }

    public void setRollNo(String rollNo) {
        this.rollNo = rollNo;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
