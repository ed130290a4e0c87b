package in.welsavio.edwiselystudent.pojos;

/**
 * An answer picked for a feedback question: the question id and the option id.
 */
public class SumbitAnsPojo {

    private String id;

    private String ansId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAnsId() {
        return ansId;
    }

    public void setAnsId(String ansId) {
        this.ansId = ansId;
    }
}
