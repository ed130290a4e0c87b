package in.welsavio.edwiselystudent.Activities.Result.Evaluate.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the evaluate-now request: the answers of other students to evaluate.
 */
public class EvaluateResponse {

    @SerializedName("data")
    private List<DataItem> data;

    public List<DataItem> getData() {
        return data;
    }

    public void setData(List<DataItem> data) {
        this.data = data;
    }
}
