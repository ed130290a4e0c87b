package in.welsavio.edwiselystudent.pojos;

/**
 * A company that hires for a career: its logo.
 */
public class CareerDetailsCompanyPojo {

    private String logo;

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
