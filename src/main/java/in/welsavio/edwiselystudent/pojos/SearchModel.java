/*
 * Gson maps the "search_data" array to a list of SearchDatum; a missing key leaves null, and an
 * empty array gives an empty list.
 */
package in.welsavio.edwiselystudent.pojos;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the search request.
 */
public class SearchModel {

    @SerializedName("search_data")
    private List<SearchDatum> searchData;

    public List<SearchDatum> getSearchData() {
        return searchData;
    }

    public void setSearchData(List<SearchDatum> searchData) {
        this.searchData = searchData;
    }
}
