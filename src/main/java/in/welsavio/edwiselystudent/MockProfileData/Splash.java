/*
 * Parceler-annotated record with a plain id, a department id, a category id and name, a core id
 * and name, a splash name id and name, a description and a custom name, each with a getter and
 * setter. The fields are package-private so that Splash$$Parcelable in the same package can read
 * and write them directly. Renaming or adding a field means changing both its write and read steps
 * in that wrapper.
 */
package in.welsavio.edwiselystudent.MockProfileData;

import org.parceler.Parcel;

@Parcel
public class Splash {

	String splashName;

	String categoryName;

	int coreId;

	String description;

	int id;

	String customName;

	int categoryId;

	int splashNameId;

	String coreName;

	/**
	 * Unlike the other fields this one uses snake_case, and its accessors are named getDept_id and
	 * setDept_id.
	 */
	int dept_id;

	public int getDept_id() {
		return dept_id;
	}

	public void setDept_id(int dept_id) {
		this.dept_id = dept_id;
	}

	public void setSplashName(String splashName){
		this.splashName = splashName;
	}

	public String getSplashName(){
		return splashName;
	}

	public void setCategoryName(String categoryName){
		this.categoryName = categoryName;
	}

	public String getCategoryName(){
		return categoryName;
	}

	public void setCoreId(int coreId){
		this.coreId = coreId;
	}

	public int getCoreId(){
		return coreId;
	}

	public void setCustomName(String customName){
		this.customName = customName;
	}

	public String getCustomName(){
		return customName;
	}

	public void setCategoryId(int categoryId){
		this.categoryId = categoryId;
	}

	public int getCategoryId(){
		return categoryId;
	}

	public void setDescription(String description){
		this.description = description;
	}

	public String getDescription(){
		return description;
	}

	public void setId(int id){
		this.id = id;
	}

	public int getId(){
		return id;
	}

	public void setSplashNameId(int splashNameId){
		this.splashNameId = splashNameId;
	}

	public int getSplashNameId(){
		return splashNameId;
	}

	public void setCoreName(String coreName){
		this.coreName = coreName;
	}

	public String getCoreName(){
		return coreName;
	}

	/**
	 * Builds the text by concatenation and prints null for any String field that was never set.
	 */
	@Override
 	public String toString(){
		return 
			"CollegeNotification{" + 
			"splash_name = '" + splashName + '\'' + 
			",category_name = '" + categoryName + '\'' + 
			",core_id = '" + coreId + '\'' + 
			",custom_name = '" + customName + '\'' + 
			",category_id = '" + categoryId + '\'' + 
			",description = '" + description + '\'' + 
			",id = '" + id + '\'' + 
			",splash_name_id = '" + splashNameId + '\'' + 
			",core_name = '" + coreName + '\'' + 
			"}";
		}
}
