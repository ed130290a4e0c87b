/*
 * Holds one test-history entry as Gson parses it from JSON. @SerializedName maps the keys
 * unit_name, practice_id, subject_name and created_at onto the four fields, and plain getters and
 * setters expose them.
 */
package in.welsavio.edwiselystudent.pojos.testHistory;

import com.google.gson.annotations.SerializedName;

public class DataItem {

    @SerializedName("unit_name")
	private String unitName;

    /**
     * A missing or null practice_id leaves this primitive at 0, so 0 cannot be told apart from an
     * absent id.
     */
    @SerializedName("practice_id")
	private int practiceId;

    @SerializedName("subject_name")
	private String subjectName;

    /**
     * The timestamp is kept as the raw JSON string and is not parsed here.
     */
    @SerializedName("created_at")
	private String createdAt;

	public void setUnitName(String unitName){
		this.unitName = unitName;
	}

	public String getUnitName(){
		return unitName;
	}

	public void setPracticeId(int practiceId){
		this.practiceId = practiceId;
	}

	public int getPracticeId(){
		return practiceId;
	}

	public void setSubjectName(String subjectName){
		this.subjectName = subjectName;
	}

	public String getSubjectName(){
		return subjectName;
	}

	public void setCreatedAt(String createdAt){
		this.createdAt = createdAt;
	}

	public String getCreatedAt(){
		return createdAt;
	}

	@Override
 	public String toString(){
		return 
			"DataItem{" + 
			"unit_name = '" + unitName + '\'' + 
			",practice_id = '" + practiceId + '\'' + 
			",subject_name = '" + subjectName + '\'' + 
			",created_at = '" + createdAt + '\'' + 
			"}";
		}
}
