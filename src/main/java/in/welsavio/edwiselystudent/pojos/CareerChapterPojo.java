/*
 * Holds one chapter record that Gson fills from JSON: each @SerializedName key maps a snake_case
 * JSON name onto a private member, and the setters and getters only store and return values. No
 * field is checked or derived, so a missing key leaves the ints at 0 and the name and lessons at
 * null.
 */
package in.welsavio.edwiselystudent.pojos;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CareerChapterPojo{

	@SerializedName( "chapter_total_rank" )
	private int chapterTotalRank;

	@SerializedName( "chapter_rank" )
	private int chapterRank;

	@SerializedName( "chapter_name" )
	private String chapterName;

	@SerializedName( "id" )
	private int id;

	/**
	 * Lessons arrive as a nested JSON array; the getter returns the held list itself rather than a
	 * copy, so edits to it show here.
	 */
	@SerializedName( "lessons" )
	private List<CareerLessonsItem> lessons;

	public void setChapterTotalRank( int chapterTotalRank ){
		this.chapterTotalRank = chapterTotalRank;
	}

	public int getChapterTotalRank(){
		return chapterTotalRank;
	}

	public void setChapterRank( int chapterRank ){
		this.chapterRank = chapterRank;
	}

	public int getChapterRank(){
		return chapterRank;
	}

	public void setChapterName( String chapterName ){
		this.chapterName = chapterName;
	}

	public String getChapterName(){
		return chapterName;
	}

	public void setId( int id ){
		this.id = id;
	}

	public int getId(){
		return id;
	}

	public void setLessons( List<CareerLessonsItem> lessons ){
		this.lessons = lessons;
	}

	public List<CareerLessonsItem> getLessons(){
		return lessons;
	}

	@Override
 	public String toString(){
		// Prints lessons through the list's own toString, so each item's text comes from that item
		// class.
		return 
			"CareerChapterPojo{" + 
			"chapter_total_rank = '" + chapterTotalRank + '\'' + 
			",chapter_rank = '" + chapterRank + '\'' + 
			",chapter_name = '" + chapterName + '\'' + 
			",id = '" + id + '\'' + 
			",lessons = '" + lessons + '\'' + 
			"}";
		}
}
