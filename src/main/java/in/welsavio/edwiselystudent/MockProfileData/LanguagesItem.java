/*
 * Plain bean for one language entry: a name and short name, two ids, and four integer fields for
 * listening, reading, speaking and writing. Each field has a getter and setter pair, and none of
 * them validates its value.
 */
package in.welsavio.edwiselystudent.MockProfileData;

public class LanguagesItem{

	public void setMasterId(int masterId){
		this.masterId = masterId;
	}

	public int getMasterId(){
		return masterId;
	}

	public void setListening(int listening){
		this.listening = listening;
	}

	public int getListening(){
		return listening;
	}

	public void setRead(int read){
		this.read = read;
	}

	public int getRead(){
		return read;
	}

	public void setSpeaking(int speaking){
		this.speaking = speaking;
	}

	public int getSpeaking(){
		return speaking;
	}

	public void setName(String name){
		this.name = name;
	}

	public String getName(){
		return name;
	}

	public void setShortName(String shortName){
		this.shortName = shortName;
	}

	public String getShortName(){
		return shortName;
	}

	public void setId(int id){
		this.id = id;
	}

	public int getId(){
		return id;
	}

	public void setWrite(int write){
		this.write = write;
	}

	public int getWrite(){
		return write;
	}

	/**
	 * The fields are package-private and default to 0 or null until set, so an item that is never
	 * populated reports zeros instead of failing.
	 */
	int masterId;
	int listening;
	int read;
	int speaking;
	String name;
	String shortName;
	int id;
	int write;

	/**
	 * Labels the fields in snake_case, so the printed text does not match the Java field names.
	 */
	@Override
 	public String toString(){
		return 
			"LanguagesItem{" + 
			"master_id = '" + masterId + '\'' + 
			",listening = '" + listening + '\'' + 
			",read = '" + read + '\'' + 
			",speaking = '" + speaking + '\'' + 
			",name = '" + name + '\'' + 
			",short_name = '" + shortName + '\'' + 
			",id = '" + id + '\'' + 
			",write = '" + write + '\'' + 
			"}";
		}
}
