/*
 * Holds the relative path of the dashboard search endpoint.
 */
package in.welsavio.edwiselystudent.Interfaces;

public class UrlConstants {
    public static final String SEARCH_DASHBOARD_URL = "dashboard/v2/getSearchData";
}
