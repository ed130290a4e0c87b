/*
 * Holds four plain fields, and @Parcel lets TeamItem$$Parcelable copy it into and out of an
 * Android Parcel. That class reads and writes the fields directly and builds instances through the
 * implicit no-argument constructor, so the fields stay package-private and no other constructor is
 * declared.
 */
package in.welsavio.edwiselystudent.MockProfileData;

import org.parceler.Parcel;

@Parcel
public class TeamItem {

	/**
	 * Package-private rather than private, because TeamItem$$Parcelable in the same package sets
	 * and reads these fields directly.
	 */
	String name;

	String profilePic;

	int id;

	String rollNumber;

	public void setName(String name){
		this.name = name;
	}

	public String getName(){
		return name;
	}

	public void setProfilePic(String profilePic){
		this.profilePic = profilePic;
	}

	public String getProfilePic(){
		return profilePic;
	}

	public void setId(int id){
		this.id = id;
	}

	public int getId(){
		return id;
	}

	public void setRollNumber(String rollNumber){
		this.rollNumber = rollNumber;
	}

	public String getRollNumber(){
		return rollNumber;
	}

	/**
	 * The labels use snake_case names such as profile_pic, not the Java field names.
	 */
	@Override
 	public String toString(){
		return 
			"TeamItem{" + 
			"name = '" + name + '\'' + 
			",profile_pic = '" + profilePic + '\'' + 
			",id = '" + id + '\'' + 
			",roll_number = '" + rollNumber + '\'' + 
			"}";
		}
}
