/*
 * Holds one student's profile as plain fields, each bound by its @SerializedName annotation to the
 * snake_case JSON key that Gson reads and writes. Scalars, nested objects and lists of item types
 * sit side by side, and setters and getters only store and return values, with no checks or
 * conversions. When Gson fills an object from JSON, a key that is absent leaves its int field at 0
 * and its String, list or object field at null, so callers should expect nulls in any non-int
 * field. toString prints every field under its JSON key, which is useful when logging parsed data.
 */
package in.welsavio.edwiselystudent.MockProfileData;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Depends on the implicit no-argument constructor, which Gson can call because no other
 * constructor is declared.
 */
public class StudentProfile {

    @SerializedName("summary")
    private String summary;

    /**
     * An int, so a missing or null JSON value here reads back as 0, the same as a real id of 0.
     */
    @SerializedName("course_id")
    private int courseId;

    /**
     * Each element is mapped with EducationItem's own annotations; the list is null when the key
     * is missing, not empty.
     */
    @SerializedName("education")
    private List<EducationItem> education;

    @SerializedName("gender")
    private String gender;

    @SerializedName("languages")
    private List<LanguagesItem> languages;

    /**
     * A separate key from university_degree_department_id further down, and each is filled only
     * from its own key.
     */
    @SerializedName("college_university_degree_department_id")
    private int collegeUniversityDegreeDepartmentId;

    @SerializedName("profile_pic")
    private String profilePic;

    @SerializedName("certificate")
    private List<CertificateItem> certificate;

    /**
     * Kept as an int, not a boolean, so the JSON number is stored as sent and toString prints it
     * as that number.
     */
    @SerializedName("is_ambassador")
    private int isAmbassador;

    @SerializedName("project")
    private List<ProjectItem> project;

    @SerializedName("experience")
    private List<ExperienceItem> experience;

    /**
     * A nested object, null when the JSON has no video_resume key.
     */
    @SerializedName("video_resume")
    private VideoResume videoResume;

    @SerializedName("skills")
    private List<SkillsItem> skills;

    @SerializedName("semester_id")
    private int semesterId;

    @SerializedName("name")
    private String name;

    @SerializedName("section_details")
    private SectionDetails sectionDetails;

    @SerializedName("department_details")
    private DepartmentDetails departmentDetails;

    /**
     * Any code that looks profiles up by this id will also match an unfilled profile, whose id
     * stays at 0.
     */
    @SerializedName("id")
    private int id;

    @SerializedName("university_degree_department_id")
    private int universityDegreeDepartmentId;

    /**
     * Kept as text, so leading zeros or a leading plus sign survive exactly as sent.
     */
    @SerializedName("mobile_number")
    private String mobileNumber;

    /**
     * Kept as a String, so the value is not limited to digits.
     */
    @SerializedName("roll_number")
    private String rollNumber;

    @SerializedName("email")
    private String email;

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getSummary() {
        return summary;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public int getCourseId() {
        return courseId;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show up in this
     * profile.
     */
    public void setEducation(List<EducationItem> education) {
        this.education = education;
    }

    /**
     * Returns the stored list itself, which may be null, and changes made through it alter this
     * profile.
     */
    public List<EducationItem> getEducation() {
        return education;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getGender() {
        return gender;
    }

    public void setLanguages(List<LanguagesItem> languages) {
        this.languages = languages;
    }

    public List<LanguagesItem> getLanguages() {
        return languages;
    }

    public void setCollegeUniversityDegreeDepartmentId(int collegeUniversityDegreeDepartmentId) {
        this.collegeUniversityDegreeDepartmentId = collegeUniversityDegreeDepartmentId;
    }

    public int getCollegeUniversityDegreeDepartmentId() {
        return collegeUniversityDegreeDepartmentId;
    }

    public void setProfilePic(String profilePic) {
        this.profilePic = profilePic;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public void setCertificate(List<CertificateItem> certificate) {
        this.certificate = certificate;
    }

    public List<CertificateItem> getCertificate() {
        return certificate;
    }

    public void setIsAmbassador(int isAmbassador) {
        this.isAmbassador = isAmbassador;
    }

    public int getIsAmbassador() {
        return isAmbassador;
    }

    public void setProject(List<ProjectItem> project) {
        this.project = project;
    }

    public List<ProjectItem> getProject() {
        return project;
    }

    public void setExperience(List<ExperienceItem> experience) {
        this.experience = experience;
    }

    public List<ExperienceItem> getExperience() {
        return experience;
    }

    public void setVideoResume(VideoResume videoResume) {
        this.videoResume = videoResume;
    }

    public VideoResume getVideoResume() {
        return videoResume;
    }

    public void setSkills(List<SkillsItem> skills) {
        this.skills = skills;
    }

    public List<SkillsItem> getSkills() {
        return skills;
    }

    public void setSemesterId(int semesterId) {
        this.semesterId = semesterId;
    }

    public int getSemesterId() {
        return semesterId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setSectionDetails(SectionDetails sectionDetails) {
        this.sectionDetails = sectionDetails;
    }

    public SectionDetails getSectionDetails() {
        return sectionDetails;
    }

    public void setDepartmentDetails(DepartmentDetails departmentDetails) {
        this.departmentDetails = departmentDetails;
    }

    public DepartmentDetails getDepartmentDetails() {
        return departmentDetails;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setUniversityDegreeDepartmentId(int universityDegreeDepartmentId) {
        this.universityDegreeDepartmentId = universityDegreeDepartmentId;
    }

    public int getUniversityDegreeDepartmentId() {
        return universityDegreeDepartmentId;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setRollNumber(String rollNumber) {
        this.rollNumber = rollNumber;
    }

    public String getRollNumber() {
        return rollNumber;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    /**
     * Uses the JSON key names as labels and wraps every value in single quotes, numbers included;
     * null fields print as null, and lists and nested objects print through their own toString.
     */
    @Override
    public String toString() {
        return "StudentProfile{" +
                "summary = '" + summary + '\'' +
                ",course_id = '" + courseId + '\'' +
                ",education = '" + education + '\'' +
                ",gender = '" + gender + '\'' +
                ",languages = '" + languages + '\'' +
                ",college_university_degree_department_id = '" + collegeUniversityDegreeDepartmentId + '\'' +
                ",profile_pic = '" + profilePic + '\'' +
                ",certificate = '" + certificate + '\'' +
                ",is_ambassador = '" + isAmbassador + '\'' +
                ",project = '" + project + '\'' +
                ",experience = '" + experience + '\'' +
                ",video_resume = '" + videoResume + '\'' +
                ",skills = '" + skills + '\'' +
                ",semester_id = '" + semesterId + '\'' +
                ",name = '" + name + '\'' +
                ",section_details = '" + sectionDetails + '\'' +
                ",department_details = '" + departmentDetails + '\'' +
                ",id = '" + id + '\'' +
                ",university_degree_department_id = '" + universityDegreeDepartmentId + '\'' +
                ",mobile_number = '" + mobileNumber + '\'' +
                ",roll_number = '" + rollNumber + '\'' +
                ",email = '" + email + '\'' +
                "}";
    }
}
