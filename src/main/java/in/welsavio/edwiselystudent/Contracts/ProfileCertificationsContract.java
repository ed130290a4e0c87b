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
         * Edit takes both file UUIDs and file links, while Save takes only UUIDs.
         */
        void Edit_details(String MEMBERNO, String ID, String NAME, String ISSUINGORGANISATION, String ISSUEDATE, String CREDENTIALURL, String fileid, String description, ArrayList<String> fileUUIDs, ArrayList<String> filelinks);
        /**
         * Arguments are positional and share the education field names, so keep the order.
         */
        void Save_details(String MEMBERNO, String mTOKEN, String NAME, String INSTITUTIONNAME, String INSTITUTIONBOARDNAME, String INSTITUTIONGRADE, String BATCH, ArrayList<String> fileUUIDs);
    }
}
