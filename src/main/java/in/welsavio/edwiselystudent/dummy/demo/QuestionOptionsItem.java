/*
 * Plain data holder for one answer option of a question, with a getter and setter for each of six
 * private fields.
 */
package in.welsavio.edwiselystudent.dummy.demo;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * Parceler builds QuestionOptionsItem$$Parcelable from this class, and that wrapper reaches the
 * fields by their Java names as strings, so a field rename must match there.
 */
@Parcel
public class QuestionOptionsItem{

	/**
	 * Each SerializedName gives the JSON key Gson maps to the field, so is_answer fills isAnswer.
	 */
	@SerializedName("is_answer")
	private int isAnswer;

	@SerializedName("name")
	private String name;

	@SerializedName("id")
	private int id;

	@SerializedName("media")
	private int media;

	@SerializedName("option_img")
	private String optionImg;

	@SerializedName("question_id")
	private int questionId;

	public void setIsAnswer(int isAnswer){
		this.isAnswer = isAnswer;
	}

	public int getIsAnswer(){
		return isAnswer;
	}

	public void setName(String name){
		this.name = name;
	}

	public String getName(){
		return name;
	}

	public void setId(int id){
		this.id = id;
	}

	public int getId(){
		return id;
	}

	public void setMedia(int media){
		this.media = media;
	}

	public int getMedia(){
		return media;
	}

	public void setOptionImg(String optionImg){
		this.optionImg = optionImg;
	}

	public String getOptionImg(){
		return optionImg;
	}

	public void setQuestionId(int questionId){
		this.questionId = questionId;
	}

	public int getQuestionId(){
		return questionId;
	}

	@Override
 	public String toString(){
		// Labels use the JSON key names rather than the Java field names.
		return 
			"QuestionOptionsItem{" + 
			"is_answer = '" + isAnswer + '\'' + 
			",name = '" + name + '\'' + 
			",id = '" + id + '\'' + 
			",media = '" + media + '\'' + 
			",option_img = '" + optionImg + '\'' + 
			",question_id = '" + questionId + '\'' + 
			"}";
		}
}
