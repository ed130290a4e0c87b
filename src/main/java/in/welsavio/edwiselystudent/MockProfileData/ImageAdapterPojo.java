package in.welsavio.edwiselystudent.MockProfileData;

/**
 * An uploaded file in the upload list: its id and url.
 */
public class ImageAdapterPojo {

    private String id;

    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
