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
         * The years are passed as Strings.
         */
        void Save_details(String token, String school, String degree, String field, String grade, String startYear, String endYear, String description, ArrayList<String> newAttachmentPaths);
        /**
         * Edit takes the kept attachment ids and the new file paths, while Save_details takes only paths.
         */
        void EditDetails(String token, String educationId, String school, String degree, String field, String grade, String startYear, String endYear, String description, ArrayList<String> alreadyExisting, ArrayList<String> selectedCertificatePath);
    }
}
