/*
 * Gson maps the result JSON onto this class; the getter and setter expose the single list field
 * directly, without copying.
 */
package in.welsavio.edwiselystudent.Activities.Result.PojoResult;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the subjective-result request: one entry per answered question.
 */
public class Resultresp {

    /**
     * Stays null, not empty, when the key is absent.
     */
    @SerializedName("subjective_results")
    private List<SubjectiveResultsItem> subjectiveResults;

    public List<SubjectiveResultsItem> getSubjectiveResults() {
        return subjectiveResults;
    }

    public void setSubjectiveResults(List<SubjectiveResultsItem> subjectiveResults) {
        this.subjectiveResults = subjectiveResults;
    }
}
