/*
 * Describes one subject within a semester as Gson binds it from JSON. Each field takes the key in
 * its @SerializedName, and the accessors only read or replace it. The count and level fields are
 * ints, so a key absent from the JSON reads back as 0, while the string fields read back as null.
 */
package in.welsavio.edwiselystudent.pojos.subjectsResponse;

import com.google.gson.annotations.SerializedName;

public class SubjectsItem {

    /**
     * colourCode and icon are stored as raw strings, and nothing here parses or checks them.
     */
    @SerializedName("colour_code")
    private String colourCode;

    @SerializedName("docs_count")
    private int docsCount;

    @SerializedName("faculty_name")
    private String facultyName;

    @SerializedName("name")
    private String name;

    @SerializedName("icon")
    private String icon;

    @SerializedName("videos_count")
    private int videosCount;

    @SerializedName("id")
    private int id;

    /**
     * The field is bound to "subject_semester_id". Its Java name and the
     * getmSubSemesterId/setmSubSemesterId accessors can change without affecting parsing, but the
     * annotation string must stay as it is.
     */
    @SerializedName("subject_semester_id")
    private int mSubSemesterId;

    /**
     * understandingLevel is stored as received, with no range check, and no method derives it from
     * the counts.
     */
    @SerializedName("understanding_level")
    private int understandingLevel;

    @SerializedName("presentations_count")
    private int presentationsCount;

    public int getmSubSemesterId() {
        return mSubSemesterId;
    }

    public void setmSubSemesterId(int mSubSemesterId) {
        this.mSubSemesterId = mSubSemesterId;
    }

    public void setFacultyName(String facultyName) {
        this.facultyName = facultyName;
    }

    public String getFacultyName() {
        return facultyName;
    }

    public void setColourCode(String colourCode) {
        this.colourCode = colourCode;
    }

    public String getColourCode() {
        return colourCode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIcon() {
        return icon;
    }

    public void setVideosCount(int videosCount) {
        this.videosCount = videosCount;
    }

    public int getVideosCount() {
        return videosCount;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setDocsCount(int docsCount) {
        this.docsCount = docsCount;
    }

    public int getDocsCount() {
        return docsCount;
    }

    public void setUnderstandingLevel(int understandingLevel) {
        this.understandingLevel = understandingLevel;
    }

    public int getUnderstandingLevel() {
        return understandingLevel;
    }

    public void setPresentationsCount(int presentationsCount) {
        this.presentationsCount = presentationsCount;
    }

    public int getPresentationsCount() {
        return presentationsCount;
    }

    /**
     * Values are labelled with their JSON key names rather than the Java field names. Every value,
     * numbers included, is wrapped in single quotes, so an id of 7 prints as id = '7'.
     */
    @Override
    public String toString() {
        return
                "SubjectsItem{" +
                        "faculty_name = '" + facultyName + '\'' +
                        ",colour_code = '" + colourCode + '\'' +
                        ",name = '" + name + '\'' +
                        ",icon = '" + icon + '\'' +
                        ",videos_count = '" + videosCount + '\'' +
                        ",id = '" + id + '\'' +
                        ",docs_count = '" + docsCount + '\'' +
                        ",understanding_level = '" + understandingLevel + '\'' +
                        ",presentations_count = '" + presentationsCount + '\'' +
                        "}";
    }
}
