/*
 * Declares the study plan View and Presenter. Most requests take a token and a topic code. The
 * View has a one-String callback for each result kind, including onPQPDownloaded,
 * onTipsDownloaded, onReminderSaved, onDecksDownloaded and onContentMarked, plus shared error
 * callbacks.
 */
package in.welsavio.edwiselystudent.Contracts;

import in.welsavio.edwiselystudent.Presenter.BaseFragmentPresenter;

public interface StudyPlanContract {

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
        /**
         * The unit and section ids are Strings.
         */
        void getUnitStudyPlan(String token,String unitId,String sectionId);
        void downloadPQP(String token,String topicCode);
        void downloadTips(String token,String topicCode);
        /**
         * remindDate is passed as a String.
         */
        void setReminder(String token,String topicCode,String remindDate);
        /**
         * Takes only the token and topic code, like downloadPQP and downloadTips.
         */
        void downloadDecks(String token,String topicCode);
        /**
         * value is the new marked state, 1 or 0.
         */
        void markContent(String token,String topicCode,String categoryType,int value);

        /**
         * Same signature as the subject-list request in BookmarksContract.
         */
        void getAllSubjectsData(String token, String collegeUnivDegreeDeptId, String semesterId);

        void getSubjectTree(String token, String subjectId);
    }
}
