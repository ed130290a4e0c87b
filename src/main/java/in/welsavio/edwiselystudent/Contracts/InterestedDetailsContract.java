package in.welsavio.edwiselystudent.Contracts;

import in.welsavio.edwiselystudent.BasePresenter;

import java.util.HashMap;

public interface InterestedDetailsContract {
    interface View {
        void ErrorLoadingData(String message);

        void Logout(String message);

        void AddSplashDetails(String message);
    }

    interface Preseneter extends BasePresenter<View> {
        /**
         * The map is typed HashMap, not Map, so callers must supply that type with the board and
         * grade IDs.
         */
        void getSplashCoreNames(String schoolBranchId, HashMap<String, String> hashmap, String course_board_details_id, String schoolGradeId);
    }
}
