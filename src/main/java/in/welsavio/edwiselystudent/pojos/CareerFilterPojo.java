/*
 * Groups three plain strings named like CareerListPojo's careerType, careerSector and
 * careerPackage. No Gson keys are declared, and each value stays null until its setter runs.
 */
package in.welsavio.edwiselystudent.pojos;

public class CareerFilterPojo {
    private String careerType;
    private String careerSector;
    private String careerPackage;

    public void setCareerType(String careerType) {
        this.careerType = careerType;
    }

    public String getCareerType() {
        return careerType;
    }

    public String getCareerSector() {
        return careerSector;
    }

    public void setCareerSector(String careerSector) {
        this.careerSector = careerSector;
    }

    public String getCareerPackage() {
        return careerPackage;
    }

    public void setCareerPackage(String careerPackage) {
        this.careerPackage = careerPackage;
    }
}
