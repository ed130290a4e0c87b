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
         * The map is typed HashMap, not Map, so callers must supply that type. type is the form field
         * name and id its value.
         */
        void getSplashCoreNames(String token, HashMap<String, String> map, String id, String type);
    }
}
