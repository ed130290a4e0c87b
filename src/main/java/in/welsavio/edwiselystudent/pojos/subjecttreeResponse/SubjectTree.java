/*
 * Acts as the root of a subject tree as Gson binds it from JSON. It carries the subject's id and
 * name plus the top-level IsParentOfItem nodes, each of which may nest further nodes through its
 * own is_parent_of list.
 */
package in.welsavio.edwiselystudent.pojos.subjecttreeResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SubjectTree {

    @SerializedName("subject_id")
    private int subjectId;

    @SerializedName("is_parent_of")
    private List<IsParentOfItem> isParentOf;

    @SerializedName("subject_name")
    private String subjectName;

    public void setSubjectId(int subjectId){
        this.subjectId = subjectId;
    }

    public int getSubjectId(){
        return subjectId;
    }

    public void setIsParentOf(List<IsParentOfItem> isParentOf){
        this.isParentOf = isParentOf;
    }

    public List<IsParentOfItem> getIsParentOf(){
        return isParentOf;
    }

    public void setSubjectName(String subjectName){
        this.subjectName = subjectName;
    }

    public String getSubjectName(){
        return subjectName;
    }

    /**
     * The is_parent_of part prints every nested node through IsParentOfItem.toString, so the
     * string grows with the size of the whole tree.
     */
    @Override
    public String toString(){
        return
                "SubjectTree{" +
                        "subject_id = '" + subjectId + '\'' +
                        ",is_parent_of = '" + isParentOf + '\'' +
                        ",subject_name = '" + subjectName + '\'' +
                        "}";
    }
}
