/*
 * Models one notification record from JSON, mixing @SerializedName fields with four unannotated
 * ones: Priority, File_url, Thumb_url and timeLimit. Every accessor only stores or returns its
 * field. Role and CollegeAccountDetails are nested objects that Gson maps through their own
 * classes. Flags such as submitted and isCommentAnonymous are kept as ints, not booleans, so
 * callers test them against numbers.
 */
package in.welsavio.edwiselystudent.pojos;

import com.google.gson.annotations.SerializedName;

public class CollegeNotification {

    @SerializedName("type")
    private String type;

    /**
     * Under Gson's default naming, unannotated fields match JSON keys spelled exactly as declared,
     * capitals and underscores included, such as Priority and File_url. Renaming one of these
     * fields changes the key it reads.
     */
    private int Priority;

    private String File_url;

    private String Thumb_url;
    public int getTimeLimit() {
        return timeLimit;
    }

    public void setTimeLimit(int timeLimit) {
        this.timeLimit = timeLimit;
    }

    /**
     * Like Priority and the other int fields, timeLimit stays 0 when its key is absent.
     */
    private int timeLimit;
    public int getPriority() {
        return Priority;
    }

    public void setPriority(int priority) {
        Priority = priority;
    }

    public String getFile_url() {
        return File_url;
    }

    public void setFile_url(String file_url) {
        File_url = file_url;
    }

    public String getThumb_url() {
        return Thumb_url;
    }

    public void setThumb_url(String thumb_url) {
        Thumb_url = thumb_url;
    }

    @SerializedName("role")
	private Role role;

	@SerializedName("submitted")
	private int submitted;

	@SerializedName("comments_count")
	private int commentsCount;

	@SerializedName("description")
	private String description;

	/**
	 * createdAt and doe are kept as raw strings; no date parsing happens here, so any format
	 * checks fall to callers.
	 */
	@SerializedName("created_at")
	private String createdAt;

	@SerializedName("college_account_details")
	private CollegeAccountDetails collegeAccountDetails;

	@SerializedName("id")
	private int id;

	@SerializedName("doe")
	private String doe;

	@SerializedName("title")
	private String title;

	@SerializedName("is_comment_anonymous")
	private int isCommentAnonymous;

	public void setRole(Role role){
		this.role = role;
	}

	public Role getRole(){
		return role;
	}

	public void setSubmitted(int submitted){
		this.submitted = submitted;
	}

	public int getSubmitted(){
		return submitted;
	}

	public void setCommentsCount(int commentsCount){
		this.commentsCount = commentsCount;
	}

	public int getCommentsCount(){
		return commentsCount;
	}

	public void setDescription(String description){
		this.description = description;
	}

	public String getDescription(){
		return description;
	}

	public void setCreatedAt(String createdAt){
		this.createdAt = createdAt;
	}

	public String getCreatedAt(){
		return createdAt;
	}

	public void setCollegeAccountDetails(CollegeAccountDetails collegeAccountDetails){
		this.collegeAccountDetails = collegeAccountDetails;
	}

	public CollegeAccountDetails getCollegeAccountDetails(){
		return collegeAccountDetails;
	}

	public void setId(int id){
		this.id = id;
	}

	public int getId(){
		return id;
	}

	public void setDoe(String doe){
		this.doe = doe;
	}

	public String getDoe(){
		return doe;
	}

	public void setTitle(String title){
		this.title = title;
	}

	public String getTitle(){
		return title;
	}

	public void setType(String type){
		this.type = type;
	}

	public String getType(){
		return type;
	}

	public void setIsCommentAnonymous(int isCommentAnonymous){
		this.isCommentAnonymous = isCommentAnonymous;
	}

	public int getIsCommentAnonymous(){
		return isCommentAnonymous;
	}

	/**
	 * Prints the annotated fields under their JSON key names; Priority, File_url, Thumb_url and
	 * timeLimit are left out.
	 */
	@Override
 	public String toString(){
		return 
			"CollegeNotification{" + 
			"role = '" + role + '\'' + 
			",submitted = '" + submitted + '\'' + 
			",comments_count = '" + commentsCount + '\'' + 
			",description = '" + description + '\'' + 
			",created_at = '" + createdAt + '\'' + 
			",college_account_details = '" + collegeAccountDetails + '\'' + 
			",id = '" + id + '\'' + 
			",doe = '" + doe + '\'' + 
			",title = '" + title + '\'' + 
			",type = '" + type + '\'' + 
			",is_comment_anonymous = '" + isCommentAnonymous + '\'' + 
			"}";
		}
}
