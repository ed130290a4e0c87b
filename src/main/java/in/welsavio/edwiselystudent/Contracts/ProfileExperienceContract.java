package in.welsavio.edwiselystudent.Contracts;

import in.welsavio.edwiselystudent.BasePresenter;

import java.util.ArrayList;

import org.json.JSONArray;

public interface ProfileExperienceContract {

    interface View {
        /**
         * Callback names are the same as in ProfileEducationContract.
         */
        void UpdatedEducationDetails(String message, JSONArray data);
        void UpdatedEducationFail(String message);
        void UpdatedEducationError(String message);
        void LoginExpired(String message);
    }

    interface Preseneter extends BasePresenter<ProfileExperienceContract.View> {
        /**
         * starYear here and startYear in EditDetails are the same field.
         */
        void Save_details(String schoolBranchId, String token, String jobDesignation, String companyName, String position, String location, String starYear, String endYear, String description, ArrayList<String> fileUUIDSMain);
        /**
         * educationID identifies the entry being edited.
         */
        void EditDetails(String schoolBranchId, String token, String educationID, String jobDesignation, String companyName, String position, String location, String startYear, String endYear, String description, ArrayList<String> missingFileUUIDs, ArrayList<String> fileUUIDSAll);
    }
}
