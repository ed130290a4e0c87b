package in.welsavio.edwiselystudent.Contracts;

import in.welsavio.edwiselystudent.BasePresenter;

public interface SubmitInterestedContract {
    interface View {
        void ResultSubmitSplash();
        void LoginExpired(String message);
        void ErrorLoadingData(String message);
    }

    interface Preseneter extends BasePresenter<SubmitInterestedContract.View> {
        /**
         * SubmitSplash and UpdateSplash take the same arguments in the same order.
         */
        void SubmitSplash(String schoolBranchId, String token, String curriculumGrade, String curriculumBoard, String curriculumMediumID);

        void UpdateSplash(String schoolBranchId, String token, String curriculumGrade, String curriculumBoard, String curriculumMediumID);
    }
}
