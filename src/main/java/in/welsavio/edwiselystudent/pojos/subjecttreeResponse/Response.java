/*
 * Gson maps the reply's subject_tree object onto one SubjectTree, which stays null when the reply
 * lacks that key.
 */
package in.welsavio.edwiselystudent.pojos.subjecttreeResponse;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the subject-tree request.
 */
public class Response {

    @SerializedName("subject_tree")
    private SubjectTree subjectTree;

    public SubjectTree getSubjectTree() {
        return subjectTree;
    }

    public void setSubjectTree(SubjectTree subjectTree) {
        this.subjectTree = subjectTree;
    }
}
