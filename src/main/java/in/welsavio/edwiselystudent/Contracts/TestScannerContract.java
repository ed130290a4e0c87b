package in.welsavio.edwiselystudent.Contracts;

import in.welsavio.edwiselystudent.Presenter.BaseFragmentPresenter;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Contract between the test-scanning screen and its presenter. The presenter submits a list of
 * URLs for a test and loads questions.
 */
public interface TestScannerContract {
    interface View{
        void UpdateError();

        void ErrorLoadingData(String message);

        void SessionExpired(String message);

        void showResultsData(JSONObject data);
    }
    interface Preseneter extends BaseFragmentPresenter<View>{
        void SubmitTestScanning(String userId,String testId, String courseCode,String topicCode,ArrayList<String> listurls);

        void getQuestiionsData(String courseCode,String topicCode);

    }
}
