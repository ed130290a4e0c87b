package in.welsavio.edwiselystudent.MockProfileData;

/**
 * An interest of the interest editor: id, name, quote and description.
 */
public class SplashPOJO {

    private int id;

    private String name;

    private String quote;

    private String description;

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

    public String getQuote() {
        return quote;
    }

    public void setQuote(String quote) {
        this.quote = quote;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
