/*
 * Gson builds a comment from a JSON object and puts its nested "student" object into the static
 * inner Student class. Every accessor just reads or writes a field, so any key the reply leaves
 * out comes back as null.
 */
package in.welsavio.edwiselystudent.pojos;

import com.google.gson.annotations.SerializedName;

/**
 * A comment on a classroom item and the student who wrote it.
 */
public class CommentsPOJO {

    @SerializedName("comment")
    private String comment;

    /**
     * The creation time stays as the raw text from the reply; nothing here parses or checks its
     * format.
     */
    @SerializedName("created_at")
    private String created_at;

    @SerializedName("student")
    private Student student;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public Student getStudent() {
        return student;
    }

    public void setStudent(Student student) {
        this.student = student;
    }

    /**
     * Static, so Gson can create it without an enclosing CommentsPOJO; it carries only the
     * user_name and profile_pic texts.
     */
    public static class Student {

        @SerializedName("user_name")
        private String user_name;

        @SerializedName("profile_pic")
        private String profile_pic;

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getProfile_pic() {
            return profile_pic;
        }

        public void setProfile_pic(String profile_pic) {
            this.profile_pic = profile_pic;
        }
    }
}
