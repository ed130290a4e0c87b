package in.welsavio.edwiselystudent.MockProfileData;

/**
 * A named choice (id and name) of the interest editor.
 */
public class SplashNames {

    private int id;

    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
