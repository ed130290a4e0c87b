package in.welsavio.edwiselystudent.Contracts;

import in.welsavio.edwiselystudent.Presenter.BaseFragmentPresenter;

public interface StudyPlanContract {

    /**
     * Each download or update has its own success callback, while errors share ErrorLoadingData.
     */
    interface View {
        void loadStudyPlanTopics(String message);
        void onPQPDownloaded(String message);
        void onTipsDownloaded(String message);
        void onReminderSaved(String message);
        void onDecksDownloaded(String message);
        void onContentMarked(String message);
        void loadAdapterView(String message);
        void loadSubjectList(String message);
        void ErrorLoadingData(String message);
        void SessionExpired(String message);
        void UpdateError();
    }

    interface Presenter extends BaseFragmentPresenter<View> {
        void getUnitStudyPlan(String chapterID,String subjectID,String schoolBranchId);
        void downloadPQP(String itemID,String schoolBranchId);
        void downloadTips(String itemID,String schoolBranchId);
        /**
         * time is passed as a String.
         */
        void setReminder(String time,String itemID,String schoolBranchId);
        void downloadDecks(String itemID,String schoolBranchId);
        /**
         * pos is handed over like the bookmark methods, so the view can update one row.
         */
        void markContent(String itemID,String contentTitle,String subject,int pos);

        void getAllSubjectsData(String board, String grade, String medium);

        void getSubjectTree(String schoolBranchId, String subject_id);
    }
}
