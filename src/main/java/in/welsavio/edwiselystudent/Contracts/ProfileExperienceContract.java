/*
 * Declares saving and editing an experience entry. The View reports results through
 * UpdatedEducationDetails with a JSONArray, or through the fail, error and login-expired
 * callbacks.
 */
package in.welsavio.edwiselystudent.Contracts;

import in.welsavio.edwiselystudent.BasePresenter;

import java.util.ArrayList;

import org.json.JSONArray;

public interface ProfileExperienceContract {

    interface View {
        void UpdatedEducationDetails(String message, JSONArray data);
        void UpdatedEducationFail(String message);
        void UpdatedEducationError(String message);
        void LoginExpired(String message);
    }

    interface Preseneter extends BasePresenter<ProfileExperienceContract.View> {
        /**
         * All dates and the currentWork flag are Strings. imgPaths holds new files only.
         */
        void Save_details(String token, String title, String type, String companyName, String location, String from, String to, String currentWork, String description, ArrayList<String> imgPaths);
        /**
         * id identifies the entry being edited.
         */
        void EditDetails(String token, String id, String title, String type, String companyName, String location, String from, String to, String currentWork, String description, ArrayList<String> oldIds, ArrayList<String> imgPaths);
    }
}
