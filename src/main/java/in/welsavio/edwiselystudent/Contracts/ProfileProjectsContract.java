/*
 * Declares saving and editing a project and loading the classmates shown for team selection.
 */
package in.welsavio.edwiselystudent.Contracts;

import in.welsavio.edwiselystudent.BasePresenter;

import java.util.ArrayList;

import org.json.JSONArray;

public interface ProfileProjectsContract {

    interface View {
        /**
         * The three lists are parallel, and an index refers to the same person in each.
         */
        void ClassMatesListIsReady(ArrayList<String> names, ArrayList<String> rollNumbers, ArrayList<String> ids);
        void LoginExpired(String message);
        void UpdatedEducationDetails(String message, JSONArray data);
        void UpdatedEducationFail(String message);
        void UpdatedEducationError(String message);
    }

    interface Preseneter extends BasePresenter<ProfileProjectsContract.View> {
        /**
         * teamList is an ArrayList of Strings.
         */
        void Save_details(String token, String title, String description, String from, String to, String company, String location, ArrayList<String> teamList);
        /**
         * Takes the same arguments as Save_details with the project id added second.
         */
        void Edit_Details(String token, String id, String title, String description, String from, String to, String company, String location, ArrayList<String> teamList);
        void getClassMates(String token);
    }
}
