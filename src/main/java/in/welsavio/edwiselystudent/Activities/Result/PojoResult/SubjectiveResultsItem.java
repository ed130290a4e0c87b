/*
 * Gson-mapped holder for one question in a result: answers, question image URLs, evaluation schema
 * URLs, comments, marks and assigned_marks, the submission and question ids, and the time taken.
 * It carries much the same data as DataItem. Here the schema comes from "evaluation_schema_url",
 * assigned_marks keeps its own name, and "timetaken" is added. Keys missing from the JSON leave
 * ints at 0 and lists and strings at null.
 */
package in.welsavio.edwiselystudent.Activities.Result.PojoResult;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SubjectiveResultsItem{

	@SerializedName("answers")
	private List<String> answers;

	/**
	 * Gson reads a JSON number into this int; a fractional value such as 2.5 makes Gson throw a
	 * JsonSyntaxException rather than round it.
	 */
	@SerializedName("assigned_marks")
	private int assignedMarks;

	@SerializedName("comments")
	private String comments;

	@SerializedName("evaluation_schema_url")
	private List<String> evaluationSchemaUrl;

	@SerializedName("marks")
	private int marks;

	@SerializedName("question_id")
	private int questionId;

	@SerializedName("question_img")
	private List<String> questionImg;

	@SerializedName("submission_id")
	private int submissionId;

	/**
	 * Kept as a String exactly as sent; nothing here parses it into a number or a duration.
	 */
	@SerializedName("timetaken")
	private String timetaken;

	public void setSubmissionId(int submissionId){
		this.submissionId = submissionId;
	}

	public int getSubmissionId(){
		return submissionId;
	}

	public void setAssignedMarks(int assignedMarks){
		this.assignedMarks = assignedMarks;
	}

	public int getAssignedMarks(){
		return assignedMarks;
	}

	public void setComments(String comments){
		this.comments = comments;
	}

	public String getComments(){
		return comments;
	}

	public void setTimetaken(String timetaken){
		this.timetaken = timetaken;
	}

	public String getTimetaken(){
		return timetaken;
	}

	public void setEvaluationSchemaUrl(List<String> evaluationSchemaUrl){
		this.evaluationSchemaUrl = evaluationSchemaUrl;
	}

	public List<String> getEvaluationSchemaUrl(){
		return evaluationSchemaUrl;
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

	@Override
 	public String toString(){
		// Same layout as DataItem.toString: JSON key names with values in single quotes.
		return 
			"SubjectiveResultsItem{" + 
			"submission_id = '" + submissionId + '\'' + 
			",assigned_marks = '" + assignedMarks + '\'' + 
			",comments = '" + comments + '\'' + 
			",timetaken = '" + timetaken + '\'' + 
			",evaluation_schema_url = '" + evaluationSchemaUrl + '\'' + 
			",answers = '" + answers + '\'' + 
			",question_img = '" + questionImg + '\'' + 
			",marks = '" + marks + '\'' + 
			",question_id = '" + questionId + '\'' + 
			"}";
		}
}
