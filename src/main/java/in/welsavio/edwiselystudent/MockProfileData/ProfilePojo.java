/*
 * Mutable container for a whole profile: six typed lists (skills, languages, education,
 * experience, certificates, projects) and one Splash record. Each list starts empty, so its getter
 * returns a non-null list until a setter replaces it. Getters return the stored list itself and
 * setters keep the reference they are given, so callers share the list with this object instead of
 * getting a copy. It has no Parceler annotation, unlike ProfilePojo1, which holds four of these
 * lists and the Splash.
 */
package in.welsavio.edwiselystudent.MockProfileData;

import java.util.ArrayList;

public class ProfilePojo {
    ArrayList<SkillsItem> skillsItemArrayList=new ArrayList<>();
    ArrayList<LanguagesItem> languagesItemArrayList=new ArrayList<>();
    ArrayList<EducationItem> educationItemArrayList=new ArrayList<>();
    ArrayList<ExperienceItem> experienceItemArrayList=new ArrayList<>();
    ArrayList<CertificateItem> certificateItemArrayList=new ArrayList<>();
    ArrayList<ProjectItem> projectItemArrayList=new ArrayList<>();
    /**
     * Nothing initializes this field, so it stays null until setSplash is called.
     */
    Splash splash;

    public ArrayList<SkillsItem> getSkillsItemArrayList() {
        return skillsItemArrayList;
    }

    /**
     * Stores the reference as given, so passing null here makes the getter return null afterwards.
     */
    public void setSkillsItemArrayList(ArrayList<SkillsItem> skillsItemArrayList) {
        this.skillsItemArrayList = skillsItemArrayList;
    }

    public ArrayList<LanguagesItem> getLanguagesItemArrayList() {
        return languagesItemArrayList;
    }

    public void setLanguagesItemArrayList(ArrayList<LanguagesItem> languagesItemArrayList) {
        this.languagesItemArrayList = languagesItemArrayList;
    }

    public ArrayList<ExperienceItem> getExperienceItemArrayList() {
        return experienceItemArrayList;
    }

    public void setExperienceItemArrayList(ArrayList<ExperienceItem> experienceItemArrayList) {
        this.experienceItemArrayList = experienceItemArrayList;
    }

    public ArrayList<EducationItem> getEducationItemArrayList() {
        return educationItemArrayList;
    }

    public void setEducationItemArrayList(ArrayList<EducationItem> educationItemArrayList) {
        this.educationItemArrayList = educationItemArrayList;
    }

    public ArrayList<CertificateItem> getCertificateItemArrayList() {
        return certificateItemArrayList;
    }

    public void setCertificateItemArrayList(ArrayList<CertificateItem> certificateItemArrayList) {
        this.certificateItemArrayList = certificateItemArrayList;
    }

    public ArrayList<ProjectItem> getProjectItemArrayList() {
        return projectItemArrayList;
    }

    public void setProjectItemArrayList(ArrayList<ProjectItem> projectItemArrayList) {
        this.projectItemArrayList = projectItemArrayList;
    }

    public Splash getSplash() {
        return splash;
    }

    public void setSplash(Splash splash) {
        this.splash = splash;
    }
}
