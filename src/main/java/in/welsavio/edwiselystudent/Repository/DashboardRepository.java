/*
 * Keeps LiveData holders that dashboard screens observe and fills the dashboard one from the
 * Python API. getDashboardData starts an asynchronous Retrofit call and returns its LiveData at
 * once. The callback later sets either the parsed DashboardList or null, so observers must handle
 * null.
 */
package in.welsavio.edwiselystudent.Repository;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import in.welsavio.edwiselystudent.Network.ApiClient;
import in.welsavio.edwiselystudent.Network.ApiInterface;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.pojos.DashboardList;
import in.welsavio.edwiselystudent.pojos.QuestionOfTheDay;
import in.welsavio.edwiselystudent.pojos.RecommendedDeck;
import in.welsavio.edwiselystudent.pojos.SearchDatum;
import in.welsavio.edwiselystudent.pojos.SearchModel;
import in.welsavio.edwiselystudent.pojos.Test;
import in.welsavio.edwiselystudent.pojos.TopicOfTheDay;
import in.welsavio.edwiselystudent.pojos.gson.Subject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DashboardRepository {
    private ArrayList<Test> tests = new ArrayList<>();
    /**
     * The LiveData fields are public so observers can subscribe to them directly.
     */
    public MutableLiveData<List<Test>> mutableLiveTestData = new MutableLiveData<>();

    public MutableLiveData<DashboardList> mutableLiveDashboardData = new MutableLiveData<>();
    private DashboardList dashboardWrapper;

    private ArrayList<Subject> subjects = new ArrayList<>();
    public MutableLiveData<List<Subject>> mutableLiveDataSubject = new MutableLiveData<>();


    private ArrayList<RecommendedDeck> recommendedDeck = new ArrayList<>();
    public MutableLiveData<List<RecommendedDeck>> mutableLiveDataRecoommendDeck = new MutableLiveData<>();


    private ArrayList<SearchDatum> searchDatumArrayList = new ArrayList<>();
    public MutableLiveData<List<SearchDatum>> mutableLiveDataSearch = new MutableLiveData<>();
    private SearchModel searchWrapper;

    public MutableLiveData<TopicOfTheDay> topicOfTheDayMutableLiveData = new MutableLiveData<>();
    public MutableLiveData<QuestionOfTheDay> questionOfTheDayMutableLiveData = new MutableLiveData<>();

    private ArrayList<SearchDatum> allDataList = null;

    private Application application;

    /**
     * The Application supplies the context for the client and the base URL string resource.
     */
    public DashboardRepository(Application application) {
        this.application = application;
    }



    /**
     * Every call returns the same LiveData instance before the reply arrives. Repeated calls just
     * push newer values to the same observers, and each id is sent as a query value of the
     * dashboard request.
     */
    public MutableLiveData<DashboardList> getDashboardData(int collegeUnivDegreeDeptId, int semesterId, int sectionId, int departmentId) {
        ApiClient.getClient1(application.getBaseContext(), application.getString(R.string.api_base_url_python))
                .create(ApiInterface.class).getDashboardData(collegeUnivDegreeDeptId, semesterId, sectionId, departmentId).enqueue(new Callback<DashboardList>() {
            @Override
            public void onResponse(Call<DashboardList> call, Response<DashboardList> response) {
                // response.body() is null for a non-2xx reply or an empty body, so observers then
                // get null, just as on a network failure. setValue is allowed because Retrofit
                // delivers this callback on the main thread.
                mutableLiveDashboardData.setValue(response.body());
            }

            @Override
            public void onFailure(Call<DashboardList> call, Throwable t) {
                // Setting null on failure tells observers the load ended without data instead of
                // leaving them waiting.
                mutableLiveDashboardData.setValue(null);
            }


        });
        return mutableLiveDashboardData;
    }
}
