/*
 * Holds one questionnaire question entry: the questionnaire id, the question's id, a time limit
 * string and a nested QuesQuePojo. All members are plain getters and setters with no checks.
 */
package in.welsavio.edwiselystudent.pojos;

public class QuesListPojo{


	private String questionnaire_id;
	private String questionnaire_questions_id, timelimit;

	/**
	 * Stays null until setQuesQuePojo is called. NotificationPOJO keeps a list of these entries.
	 */
	private QuesQuePojo quesQuePojo;

	public String getQuestionnaire_id(){
		return questionnaire_id;
	}

	public void setQuestionnaire_id(String questionnaire_id) {
		this.questionnaire_id = questionnaire_id;
	}

	public String getQuestionnaire_questions_id(){
		return questionnaire_questions_id;
	}

	public void setQuestionnaire_questions_id(String questionnaire_questions_id) {
		this.questionnaire_questions_id = questionnaire_questions_id;
	}

	public QuesQuePojo getQuesQuePojo() {
		return quesQuePojo;
	}

	public void setQuesQuePojo(QuesQuePojo quesQuePojo) {
		this.quesQuePojo = quesQuePojo;
	}

	public String getTimelimit() {
		return timelimit;
	}

	public void setTimelimit(String timelimit) {
		this.timelimit = timelimit;
	}
}
