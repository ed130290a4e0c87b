/*
 * Holds a question id, the picked option id, two long timestamps, a time taken as text and a
 * boolean flag. No method links them, so timetaken is not derived from the timestamps here and
 * must be set by the caller.
 */
package in.welsavio.edwiselystudent.pojos;

/**
 * An answer picked for a timed question, with the time spent on it.
 */
public class TimedSumbitAnsPojo {

    private String id;

    private String ansId;

    private long mStartTime;

    private long mEndTime;

    private String timetaken;

    /**
     * Starts false; the class touches it only through its accessors.
     */
    private boolean flagFirstTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAnsId() {
        return ansId;
    }

    public void setAnsId(String ansId) {
        this.ansId = ansId;
    }

    public long getmStartTime() {
        return mStartTime;
    }

    public void setmStartTime(long mStartTime) {
        this.mStartTime = mStartTime;
    }

    public long getmEndTime() {
        return mEndTime;
    }

    public void setmEndTime(long mEndTime) {
        this.mEndTime = mEndTime;
    }

    public String getTimetaken() {
        return timetaken;
    }

    public void setTimetaken(String timetaken) {
        this.timetaken = timetaken;
    }

    public boolean isFlagFirstTime() {
        return flagFirstTime;
    }

    public void setFlagFirstTime(boolean flagFirstTime) {
        this.flagFirstTime = flagFirstTime;
    }
}
