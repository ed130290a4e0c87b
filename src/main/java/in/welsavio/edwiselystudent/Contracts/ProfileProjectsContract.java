package in.welsavio.edwiselystudent.Contracts;

import in.welsavio.edwiselystudent.BasePresenter;

import java.util.ArrayList;

import org.json.JSONArray;

public interface ProfileProjectsContract {

    interface View {
        /**
         * Results of getClassMates arrive here as three separate lists.
         */
        void ClassMatesListIsReady(ArrayList<String> classmates, ArrayList<String> ids, ArrayList<String> images);
        void LoginExpired(String message);
        void UpdatedEducationDetails(String message, JSONArray data);
        void UpdatedEducationFail(String message);
        void UpdatedEducationError(String message);
    }

    interface Preseneter extends BasePresenter<ProfileProjectsContract.View> {
        /**
         * description comes before startYear here but after endYear in Edit_Details. Check the
         * order when calling.
         */
        void Save_details(String schoolBranchId, String token, String projectname, String skills, String description, String startYear, String endYear, ArrayList<String> fileUUIDSMain);
        void Edit_Details(String schoolBranchId, String token, String projectID, String projectname, String skills, String startYear, String endYear, String description, ArrayList<String> fileUUIDSMain);
        void getClassMates(String userID);
    }
}
