package in.welsavio.edwiselystudent.Contracts;

import in.welsavio.edwiselystudent.BasePresenter;

import java.util.ArrayList;

import org.json.JSONArray;

public interface ProfileEducationContract {
    interface View {
        void UpdatedEducationDetails(String message, JSONArray data);
        void UpdatedEducationFail(String message);
        void UpdatedEducationError(String message);
        void LoginExpired(String message);
    }

    interface Preseneter extends BasePresenter<ProfileEducationContract.View> {
        /**
         * year is passed as a String.
         */
        void Save_details(String schoolBranchId, String token, String educationName, String universityName, String Board, String grade, String mMedium, String year, ArrayList<String> fileUUIDSMain);
        /**
         * Edit takes two UUID lists, missing and all, while Save_details takes one.
         */
        void EditDetails(String schoolBranchId, String token, String educationID, String educationName, String universityName, String Board, String grade, String mMedium, String year, ArrayList<String> missingFileUUIDs, ArrayList<String> fileUUIDSAll);
    }
}
