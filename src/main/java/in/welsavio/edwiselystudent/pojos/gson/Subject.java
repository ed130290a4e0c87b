/*
 * Describes one subject: its name, faculty, display icon and colour, counts of documents, videos
 * and presentations, and an understanding level, all read by Gson from JSON. Unlike the
 * questionnaire classes, its numeric fields are long. It has no toString override, so printing one
 * gives the default class name and hash.
 */
package in.welsavio.edwiselystudent.pojos.gson;

import com.google.gson.annotations.SerializedName;

public class Subject {

    /**
     * Being long, these numbers still parse when they exceed the int range, and a missing key
     * leaves any of them at 0.
     */
    @SerializedName("id")
    private long id;

    @SerializedName("subject_semester_id")
    private long subjectSemesterId;

    @SerializedName("name")
    private String name;

    /**
     * The document, video and presentation counts arrive separately, and nothing here totals or
     * checks them.
     */
    @SerializedName("docs_count")
    private long docsCount;

    @SerializedName("videos_count")
    private long videosCount;

    @SerializedName("presentations_count")
    private long presentationsCount;

    @SerializedName("icon")
    private String icon;

    /**
     * Stored as the raw string sent in the JSON, with no parsing or validation here.
     */
    @SerializedName("colour_code")
    private String colourCode;

    @SerializedName("faculty_name")
    private String facultyName;

    /**
     * A whole number as sent in the JSON, with no range enforced here.
     */
    @SerializedName("understanding_level")
    private long understandingLevel;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getSubjectSemesterId() {
        return subjectSemesterId;
    }

    public void setSubjectSemesterId(long subjectSemesterId) {
        this.subjectSemesterId = subjectSemesterId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getDocsCount() {
        return docsCount;
    }

    public void setDocsCount(long docsCount) {
        this.docsCount = docsCount;
    }

    public long getVideosCount() {
        return videosCount;
    }

    public void setVideosCount(long videosCount) {
        this.videosCount = videosCount;
    }

    public long getPresentationsCount() {
        return presentationsCount;
    }

    public void setPresentationsCount(long presentationsCount) {
        this.presentationsCount = presentationsCount;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getColourCode() {
        return colourCode;
    }

    public void setColourCode(String colourCode) {
        this.colourCode = colourCode;
    }

    public String getFacultyName() {
        return facultyName;
    }

    public void setFacultyName(String facultyName) {
        this.facultyName = facultyName;
    }

    public long getUnderstandingLevel() {
        return understandingLevel;
    }

    public void setUnderstandingLevel(long understandingLevel) {
        this.understandingLevel = understandingLevel;
    }
}
