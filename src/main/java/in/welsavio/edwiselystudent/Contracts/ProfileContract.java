/*
 * Declares the profile screen's View and Presenter. Several updates are reported through a
 * success, fail and error triple of callbacks. These cover profile info, summary, item removal,
 * profile image and video resume. The Presenter removes certificate, experience, education or
 * project entries from long positional String lists. It also edits summary, languages and skills,
 * uploads the image or video resume, and downloads the resume.
 */
package in.welsavio.edwiselystudent.Contracts;

import in.welsavio.edwiselystudent.BasePresenter;
import in.welsavio.edwiselystudent.MockProfileData.FilesItem;
import in.welsavio.edwiselystudent.MockProfileData.LanguagesItem;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public interface ProfileContract {

    interface View {
        void UpdateView(String message);
        void LoginExpired(String message);
        void ProfileUpdated(String message);
        void ProfileUpdatedFail(String message);
        void ProfileUpdatedError(String message);
        /**
         * Takes the message plus the new summary text.
         */
        void ProfileAndSummaryUpdate(String message,String summary);
        void SummaryUpdatedError(String message);
        void SummaryUpdatedErrorFail(String message);
        void SummaryUpdatedSuccessfully(String message);
        void UpdateError();
        /**
         * section tells the view which profile section the new data belongs to.
         */
        void EducationRemovedItemSuccessfully(String message, JSONArray data, int section);
        void EducationRemovedItemSuccessFail(String message);
        void EducationRemovedItemError(String message);
        void ImageProfileUpdatedSuccessfully(String message);
        void ImageProfileUpdatedFail(String message);
        void ImageProfileUpdatedError(String message);
        void SessionExpired(String message);
        /**
         * Gets the six profile fields as separate Strings after the message.
         */
        void ProfileInfoUpdate(String message, String name, String rollNumber, String email, String picture, String gender, String phone);
        void VideoResumeUpdatedSuccessfully(String message, JSONObject data);
        void VideoResumeUpdateFail(String message);
        void VideoResumeUpdateError(String message);
    }

    interface Preseneter extends BasePresenter<ProfileContract.View> {
        void onGetProfileData(String token);
        void LogOut(String token);
        void profileUpdate(String name, String gender, String mobile, String email, String token);
        /**
         * Takes 10 arguments: eight Strings, then the List of FilesItem and a trailing String. The
         * compiler cannot catch a swap among the Strings.
         */
        void removeCertificateItem(String MEMBERNO, String ID, String NAME, String ISSUINGORGANISATION, String ISSUEDATE, String CREDENTIALURL, String fileid, String description, List<FilesItem> files, String s);
        /**
         * Takes 12 arguments, with both JOBDESCRIPTION and DESCRIPTION present. Keep the order.
         */
        void removeExperienceItem(String MEMBERNO, String ID, String JOBDESIGNATION, String JOBORGANISATION, String JOBPOSITION, String JOBDESCRIPTION, String STARTYEAR, String ENDYEAR, String fileid, String DESCRIPTION, List<FilesItem> files , String s);
        /**
         * Takes 11 arguments, with both INSTITUTIONGRADE and grade present.
         */
        void removeEducationItem(String MEMBERNO, String ID, String NAME, String INSTITUTIONNAME, String INSTITUTIONBOARDNAME, String INSTITUTIONGRADE, String BATCH, String fileid, String grade, List<FilesItem> files, String s);
        /**
         * The only remove method without a List of FilesItem.
         */
        void removeProjectsItem(String MEMBERNO, String ID, String NAME, String SKILLS, String CREDENTIALURL, String STARTYEAR, String ENDYEAR, String DESCRIPTION, String fileid, String s);
        void updateSummary(String summary, String token);
        void uploadProfileImage(String filePath, String token);
        /**
         * The language is passed as a whole LanguagesItem, not by id.
         */
        void DeleteLanguage(String token, LanguagesItem languageItem);
        /**
         * Takes the position plus the four ratings. Keep their order when calling.
         */
        void UpdateLanguage(String token, int position, LanguagesItem languageItem, int rateReading, int rateWriting, int rateSpeaking, int rateListening);
        void DeleteSkillConfirm(String token, String skills, String skillName, String skillLevel);
        /**
         * Takes both a skills String and a JSONArray of name and level pairs.
         */
        void UpdateSkills(String token, String skills, JSONArray skillNameLevelArray);
        void downloadResume(String token);

        /**
         * duration is a String, like the file path and token.
         */
        void updateVideoResume(String filePath, String duration, String token);

        void deleteResumeVideo(String token, String ID);

    }
}
