package in.welsavio.edwiselystudent.Contracts;

import in.welsavio.edwiselystudent.BasePresenter;

import java.util.ArrayList;

import org.json.JSONArray;

public interface ProfileCertificationsContract {

    interface View {
        void UpdatedEducationDetails(String message, JSONArray data);
        void UpdatedEducationFail(String message);
        void UpdatedEducationError(String message);
        void LoginExpired(String message);
    }

    interface Preseneter extends BasePresenter<ProfileCertificationsContract.View> {
        /**
         * Edit takes both the kept attachment ids and the new files, while Save takes only new files.
         */
        void Edit_details(String token, String certificateId, String title, String company, String location, String start, String end, String description, ArrayList<String> oldAttachments, ArrayList<String> imgFiles);
        /**
         * Arguments are positional, so keep the order.
         */
        void Save_details(String token, String title, String description, String start, String end, String company, String location, ArrayList<String> imgFiles);
    }
}
