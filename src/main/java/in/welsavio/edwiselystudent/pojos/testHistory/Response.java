/*
 * Gson maps the reply's data array onto a list of DataItem, null rather than empty when the key is
 * absent.
 */
package in.welsavio.edwiselystudent.pojos.testHistory;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the test-history request.
 */
public class Response {

    @SerializedName("data")
    private List<DataItem> data;

    public List<DataItem> getData() {
        return data;
    }

    public void setData(List<DataItem> data) {
        this.data = data;
    }
}
