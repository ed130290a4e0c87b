/*
 * Pairs two strings, each null until its setter runs; there are no annotations or checks, so they
 * hold whatever text callers store.
 */
package in.welsavio.edwiselystudent.pojos;

/**
 * A file and its thumbnail.
 */
public class UrlFIleThumb {

    private String fileUrl;

    private String thumbUrl;

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }
}
