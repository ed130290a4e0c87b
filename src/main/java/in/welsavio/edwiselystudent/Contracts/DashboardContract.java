/*
 * Declares the dashboard View and Presenter. Topic-of-day and recommended data reach the View as
 * org.json JSONObject, while the deck-card launch callbacks take Gson's JsonObject. Callers must
 * therefore build the matching JSON type for each method.
 */
package in.welsavio.edwiselystudent.Contracts;

import com.google.gson.JsonObject;

import in.welsavio.edwiselystudent.Presenter.BaseFragmentPresenter;
import in.welsavio.edwiselystudent.pojos.DecksItem;
import in.welsavio.edwiselystudent.pojos.RecommendedDecks.ClassWiseDecksItem;
import in.welsavio.edwiselystudent.pojos.RecommendedDecks.DataItem;

import java.util.List;

import org.json.JSONObject;

public interface DashboardContract {

    interface View {
        void loadTopicOfDay(JSONObject data);
        void loadSubjectList(String message);
        void showRecommendedData(JSONObject data);
        /**
         * Takes seven arguments. resourceList is typed Object, so the compiler does not check what
         * is passed.
         */
        void startRDecksCardActvity(JsonObject data, String title, String currentSubject,
                                    Object resourceList, String deckName,
                                    String deckThumbUrl, List<String> topicCodes);
        void startRDecksCardActvityRecVwD(JsonObject data, DecksItem deckItem, Object resourceList);
        void ErrorLoadingData(String message);
        void SessionExpired(String message);
        void UpdateError();
    }

    interface Preseneter extends BaseFragmentPresenter<View> {
        void getAllSubjects(String token);
        void getCollectionDashboard(String token, String collegeUnivDegreeDeptId, String semesterId, String sectionId, String departmentId);
        /**
         * The decks data is typed Object, so any value compiles. The item argument gives the
         * concrete type.
         */
        void getDataforClassWiseDecks(String token, Object classDecksData , ClassWiseDecksItem classWiseDecksItem);
        void getDataforRecommendedDecks(String token, Object recommendedDecksData , DataItem recommendedDataItem);
        /**
         * The order is code, deck item, then the Object-typed viewed data. Keep it when calling.
         */
        void getDataforRecDecksRecentlyViewed(String token, String code, DecksItem recommendedDecksData, Object recentDecksViewData);
        void getRecommendedData(String token, String subjectId, String sectionId);
    }
}
