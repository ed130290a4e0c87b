/*
 * Gson-mapped holder for one question's result record: the answers list, the evaluation_schema
 * list, comments, marks, assigned_marks, the question id and image URLs, and a submission id. Gson
 * fills each field from the JSON key in its @SerializedName. A key absent from the JSON leaves an
 * int at 0 and a list or string at null, so callers must null-check the lists before reading them.
 */
package in.welsavio.edwiselystudent.Activities.Result.Evaluate.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DataItem{

	@SerializedName("answers")
	private List<String> answers;

	@SerializedName("comments")
	private String comments;

	@SerializedName("evaluation_schema")
	private List<String> evaluationSchema;

	@SerializedName("marks")
	private int marks;

	@SerializedName("question_id")
	private int questionId;

	@SerializedName("question_img")
	private List<String> questionImg;

	/**
	 * The JSON key "assigned_marks" is stored in score, so getScore and setScore work with that
	 * key's value, and toString labels it "score".
	 */
	@SerializedName("assigned_marks")
	private int score;

	@SerializedName("submission_id")
	private int submissionId;

	public void setSubmissionId(int submissionId){
		this.submissionId = submissionId;
	}

	public int getSubmissionId(){
		return submissionId;
	}

	public void setEvaluationSchema(List<String> evaluationSchema){
		this.evaluationSchema = evaluationSchema;
	}

	public List<String> getEvaluationSchema(){
		return evaluationSchema;
	}

	public void setScore(int score){
		this.score = score;
	}

	public int getScore(){
		return score;
	}

	public void setComments(String comments){
		this.comments = comments;
	}

	public String getComments(){
		return comments;
	}

	public void setAnswers(List<String> answers){
		this.answers = answers;
	}

	public List<String> getAnswers(){
		return answers;
	}

	public void setQuestionImg(List<String> questionImg){
		this.questionImg = questionImg;
	}

	public List<String> getQuestionImg(){
		return questionImg;
	}

	public void setMarks(int marks){
		this.marks = marks;
	}

	public int getMarks(){
		return marks;
	}

	public void setQuestionId(int questionId){
		this.questionId = questionId;
	}

	public int getQuestionId(){
		return questionId;
	}

	/**
	 * Each value is wrapped in single quotes; lists print through their own toString, and a null
	 * field prints as null.
	 */
	@Override
 	public String toString(){
		return 
			"DataItem{" + 
			"submission_id = '" + submissionId + '\'' + 
			",evaluation_schema = '" + evaluationSchema + '\'' + 
			",score = '" + score + '\'' + 
			",comments = '" + comments + '\'' + 
			",answers = '" + answers + '\'' + 
			",question_img = '" + questionImg + '\'' + 
			",marks = '" + marks + '\'' + 
			",question_id = '" + questionId + '\'' + 
			"}";
		}
}
