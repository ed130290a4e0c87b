/*
 * Pairs a question's string id and name with the list of its options. The getter returns the
 * stored list itself, so a change to an option's status made through it changes the options this
 * question holds.
 */
package in.welsavio.edwiselystudent.pojos;

import java.util.List;

/**
 * A feedback question and its options.
 */
public class QuesQuePojo {

    private String id;

    private String name;

    private List<QuesAnsPojo> questionnaire_question_options;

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

    public List<QuesAnsPojo> getQuestionnaire_question_options() {
        return questionnaire_question_options;
    }

    public void setQuestionnaire_question_options(List<QuesAnsPojo> questionnaire_question_options) {
        this.questionnaire_question_options = questionnaire_question_options;
    }
}
