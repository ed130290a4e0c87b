/*
 * Holds four strings, ids included, with no parsing or validation; the getters return exactly what
 * the setters stored, and each field starts null.
 */
package in.welsavio.edwiselystudent.pojos;

/**
 * An option of a feedback question; status is the chosen state, null until picked.
 */
public class QuesAnsPojo {

    private String id;

    private String name;

    /**
     * Links the option to its question's id; nothing here checks that the two match.
     */
    private String questionnaire_questions_id;

    /**
     * Null until set; the class puts no limit on which strings mark the chosen state.
     */
    private String status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getQuestionnaire_questions_id() {
        return questionnaire_questions_id;
    }

    public void setQuestionnaire_questions_id(String questionnaire_questions_id) {
        this.questionnaire_questions_id = questionnaire_questions_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
