/*
 * Builds a DashboardRepository from the application and forwards dashboard requests to it,
 * returning the repository's LiveData unchanged.
 */
package in.welsavio.edwiselystudent.ViewModel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import in.welsavio.edwiselystudent.Repository.DashboardRepository;
import in.welsavio.edwiselystudent.pojos.DashboardList;

public class MainViewModel extends AndroidViewModel {

    public DashboardRepository dashboardRepository;

    public MainViewModel(Application application) {
        super(application);
        dashboardRepository = new DashboardRepository(application);
    }

    /**
     * Passes the four identifiers through in the same order; nothing is cached here, so each call
     * returns whatever the repository gives back.
     */
    public LiveData<DashboardList> getDashboardData(int collegeUnivDegreeDeptId, int semesterId, int sectionId , int departmentId){
        return dashboardRepository.getDashboardData(collegeUnivDegreeDeptId, semesterId, sectionId ,departmentId);
    }

}
