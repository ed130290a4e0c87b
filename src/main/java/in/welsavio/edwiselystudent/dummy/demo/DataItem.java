/*
 * Holds one question record. The SerializedName annotations map snake_case JSON keys to these
 * camelCase fields for Gson, and @Parcel lets the Parceler wrapper copy the fields by their Java
 * names. Setters take String for text fields, but the getters for hintImage, solution, hint,
 * questionImage, solutionImage, source and sourceLink return Object, so callers need a cast or
 * toString.
 */
package in.welsavio.edwiselystudent.dummy.demo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

/**
 * DataItem$$Parcelable finds these fields by name strings and builds instances with new
 * DataItem(), so renaming a field means changing those strings too, and a no-argument constructor
 * must remain.
 */
@Parcel
public class DataItem{

	@SerializedName("blooms_level")
	private String bloomsLevel;

	@SerializedName("difficulty_level")
	private int difficultyLevel;

	@SerializedName("media")
	private int media;

	/**
	 * May be null when the key is absent from the JSON; the parcel wrapper keeps null apart from
	 * an empty list.
	 */
	@SerializedName("question_options")
	private List<QuestionOptionsItem> questionOptions;

	@SerializedName("type")
	private String type;

	@SerializedName("hint_image")
	private String hintImage;

	@SerializedName("cs_code")
	private String csCode;

	@SerializedName("solution")
	private String solution;

	@SerializedName("hint")
	private String hint;

	@SerializedName("name")
	private String name;

	@SerializedName("question_image")
	private String questionImage;

	/**
	 * A primitive, so a missing JSON key leaves it at 0 and not null; the same holds for
	 * difficultyLevel, media and mathType.
	 */
	@SerializedName("id")
	private int id;

	@SerializedName("solution_image")
	private String solutionImage;

	@SerializedName("code")
	private String code;

	@SerializedName("source")
	private String source;

	@SerializedName("source_link")
	private String sourceLink;

	@SerializedName("url")
	private String url;

	@SerializedName("math_type")
	private int mathType;

	/**
	 * Like questionOptions, null survives a parcel round trip as null rather than becoming an
	 * empty list.
	 */
	@SerializedName("year")
	private List<YearItem> year;

	@SerializedName("question_name")
	private String questionName;

	public void setMathType(int mathType){
		this.mathType = mathType;
	}

	public int getMathType(){
		return mathType;
	}

	public void setDifficultyLevel(int difficultyLevel){
		this.difficultyLevel = difficultyLevel;
	}

	public int getDifficultyLevel(){
		return difficultyLevel;
	}

	public void setMedia(int media){
		this.media = media;
	}

	public int getMedia(){
		return media;
	}

	/**
	 * Keeps the caller's list reference, so later changes to that list show through
	 * getQuestionOptions.
	 */
	public void setQuestionOptions(List<QuestionOptionsItem> questionOptions){
		this.questionOptions = questionOptions;
	}

	public List<QuestionOptionsItem> getQuestionOptions(){
		return questionOptions;
	}

	public void setType(String type){
		this.type = type;
	}

	public String getType(){
		return type;
	}

	public void setHintImage(String hintImage){
		this.hintImage = hintImage;
	}

	/**
	 * The stored value is a String, but the declared return type is Object.
	 */
	public Object getHintImage(){
		return hintImage;
	}

	public void setCsCode(String csCode){
		this.csCode = csCode;
	}

	public String getCsCode(){
		return csCode;
	}

	public void setSolution(String solution){
		this.solution = solution;
	}

	public Object getSolution(){
		return solution;
	}

	public void setHint(String hint){
		this.hint = hint;
	}

	public Object getHint(){
		return hint;
	}

	public void setName(String name){
		this.name = name;
	}

	public String getName(){
		return name;
	}

	public void setQuestionImage(String questionImage){
		this.questionImage = questionImage;
	}

	public Object getQuestionImage(){
		return questionImage;
	}

	public void setId(int id){
		this.id = id;
	}

	public int getId(){
		return id;
	}

	public void setSolutionImage(String solutionImage){
		this.solutionImage = solutionImage;
	}

	public Object getSolutionImage(){
		return solutionImage;
	}

	public void setBloomsLevel(String bloomsLevel){
		this.bloomsLevel = bloomsLevel;
	}

	public String getBloomsLevel(){
		return bloomsLevel;
	}

	public void setCode(String code){
		this.code = code;
	}

	public String getCode(){
		return code;
	}

	public void setSource(String source){
		this.source = source;
	}

	public Object getSource(){
		return source;
	}

	public void setSourceLink(String sourceLink){
		this.sourceLink = sourceLink;
	}

	public Object getSourceLink(){
		return sourceLink;
	}

	public void setUrl(String url){
		this.url = url;
	}

	public String getUrl(){
		return url;
	}

	public void setYear(List<YearItem> year){
		this.year = year;
	}

	public List<YearItem> getYear(){
		return year;
	}

	public void setQuestionName(String questionName){
		this.questionName = questionName;
	}

	public String getQuestionName(){
		return questionName;
	}

	@Override
 	public String toString(){
		// Labels use the JSON key names, not the field names; lists print through their own
		// toString, and null fields print as null.
		return 
			"DataItem{" + 
			"math_type = '" + mathType + '\'' + 
			",difficulty_level = '" + difficultyLevel + '\'' + 
			",media = '" + media + '\'' + 
			",question_options = '" + questionOptions + '\'' + 
			",type = '" + type + '\'' + 
			",hint_image = '" + hintImage + '\'' + 
			",cs_code = '" + csCode + '\'' + 
			",solution = '" + solution + '\'' + 
			",hint = '" + hint + '\'' + 
			",name = '" + name + '\'' + 
			",question_image = '" + questionImage + '\'' + 
			",id = '" + id + '\'' + 
			",solution_image = '" + solutionImage + '\'' + 
			",blooms_level = '" + bloomsLevel + '\'' + 
			",code = '" + code + '\'' + 
			",source = '" + source + '\'' + 
			",source_link = '" + sourceLink + '\'' + 
			",url = '" + url + '\'' + 
			",year = '" + year + '\'' + 
			",question_name = '" + questionName + '\'' + 
			"}";
		}
}
