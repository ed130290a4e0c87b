/*
 * Parceler-annotated profile holder with education, experience, certificate and project lists and
 * one Splash. ProfilePojo1$$Parcelable moves it across Parcels by reading and writing these
 * package-private fields directly. Each list starts empty, but a list parceled as null is restored
 * as null, so code reading an unparceled instance should not assume the lists are non-null.
 * Getters return the stored list itself and setters keep the reference they are given.
 */
package in.welsavio.edwiselystudent.MockProfileData;

import java.util.ArrayList;

import org.parceler.Parcel;

/**
 * The wrapper builds instances with the no-argument constructor and then fills in the fields.
 */
@Parcel
public class ProfilePojo1 {
    ArrayList<EducationItem> educationItemArrayList=new ArrayList<>();
    ArrayList<ExperienceItem> experienceItemArrayList=new ArrayList<>();
    ArrayList<CertificateItem> certificateItemArrayList=new ArrayList<>();
    ArrayList<ProjectItem> projectItemArrayList=new ArrayList<>();
    Splash splash;

    public Splash getSplash() {
        return splash;
    }

    public void setSplash(Splash splash) {
        this.splash = splash;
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
}
