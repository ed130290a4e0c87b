package in.welsavio.edwiselystudent.Contracts;

import in.welsavio.edwiselystudent.Presenter.BaseFragmentPresenter;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Contract between the test-scanning screen and its presenter. The presenter submits a list of
 * image paths for a test and loads questions.
 */
public interface TestScannerContract {
    interface View{
        void UpdateError();

        void ErrorLoadingData(String message);

        void SessionExpired(String message);

        void showResultsData(JSONObject data);
    }
    interface Preseneter extends BaseFragmentPresenter<View>{
        void SubmitTestScanning(String token,String subjectId, String questionnaireId,String questionId,ArrayList<String> testPaths);

        void getQuestiionsData(String token,String testId);

    }
}
