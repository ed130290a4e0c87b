/*
 * Declares the Retrofit service contract the student app uses to reach its backend: each abstract
 * method describes one HTTP request, and a Retrofit instance builds the implementation, whose
 * methods return a Call to run with execute or enqueue. Most methods take the access token as an
 * Authorization header string and return the raw ResponseBody, so callers parse the JSON
 * themselves. A few return Gson JsonObject or DashboardList, and Retrofit can create those only if
 * the instance has a converter that handles them. Request data takes one of four shapes: a
 * prebuilt RequestBody, form-urlencoded @Field values, multipart MultipartBody.Part values, or URL
 * query parameters.
 */
package in.welsavio.edwiselystudent.Network;

import com.google.gson.JsonObject;

import in.welsavio.edwiselystudent.pojos.DashboardList;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Holds no state; each method only describes an endpoint. Adding one means declaring a signature
 * with an HTTP method annotation and the parameter annotations that place each argument. Paths
 * that start with a slash resolve against the host root, while paths without one resolve against
 * the base URL's path. The two forms reach the same endpoint only when the base URL has no path
 * beyond the root.
 */
public interface ApiInterface {


    /**
     * Sends the caller-built RequestBody as the whole body, with whatever content type that body
     * carries. It takes no Authorization header, so it can run before a token exists.
     */
    @POST("/auth/getToken")
    Call<ResponseBody> getToken(@Body RequestBody body);

    @POST ("auth/updateToken")
    Call<ResponseBody> updateToken(@Header("Authorization") String auth);

    /**
     * Each MultipartBody.Part carries its own form-field name, set when the caller builds it (for
     * example with MultipartBody.Part.createFormData), so the Java parameter name is not sent. A
     * null part is left out of the request.
     */
    @Multipart
    @POST ("auth/getLoginOtp")
    Call<ResponseBody> getOtp(@Part MultipartBody.Part roll_number);

    /**
     * Unlike getOtp, this call carries the Authorization header alongside its multipart fields.
     * The parts are written to the body in parameter order.
     */
    @Multipart
    @POST ("/auth/v2/updatePassword")
    Call<ResponseBody> updatePassword(@Header("Authorization") String auth, @Part MultipartBody.Part roll_number,
                                      @Part MultipartBody.Part password, @Part MultipartBody.Part device_type);


    /**
     * Form-urlencoded: Retrofit URL-encodes the email value into an
     * application/x-www-form-urlencoded body. A null email drops the field and leaves the body
     * empty.
     */
    @FormUrlEncoded
    @POST ("/user/v2/updateEmail")
    Call<ResponseBody> updateEmail(@Header("Authorization") String auth,@Field("email") String email);

    /**
     * The mobile number goes as multipart here, while updateEmail above uses a form field, so
     * callers must wrap the number in a MultipartBody.Part rather than pass a String.
     */
    @Multipart
    @POST ("/user/v2/updateMobile")
    Call<ResponseBody> updatePhoneNumber(@Header("Authorization") String auth,@Part MultipartBody.Part mobile);

    /**
     * The single part holds the picture. Its filename and media type come from how the caller
     * builds the part and its RequestBody, not from this declaration.
     */
    @Multipart
    @POST ("/user/v2/updateProfilePic")
    Call<ResponseBody> updateProfile(@Header("Authorization") String auth, @Part MultipartBody.Part file);


    /**
     * The names are easy to confuse: profileUpdate posts the four text fields to updateProfile,
     * while updateProfile posts the picture to updateProfilePic.
     */
    @Multipart
    @POST ("/user/v2/updateProfile")
    Call<ResponseBody> profileUpdate(@Header("Authorization") String auth,
                                     @Part MultipartBody.Part name, @Part MultipartBody.Part gender,
                                     @Part MultipartBody.Part email,@Part MultipartBody.Part mobile);

    /**
     * The attachments list expands into one multipart part per element, written after the seven
     * single parts. An empty list adds no parts, so an entry can be created without files.
     */
    @Multipart
    @POST ("/user/v2/addEducation")
    Call<ResponseBody> addEducation(@Header("Authorization") String auth,
                                         @Part MultipartBody.Part institute, @Part MultipartBody.Part degree,
                                         @Part MultipartBody.Part field, @Part MultipartBody.Part grade,@Part MultipartBody.Part from_date,
                                         @Part MultipartBody.Part to,@Part MultipartBody.Part description, @Part List<MultipartBody.Part> attachments);

    /**
     * Takes the same fields as addEducation, plus education_id to pick the record.
     * old_attachment_id refers to files already stored, and new_attachments carries fresh uploads,
     * one part each. The path has no leading slash, so it resolves under the base URL's path.
     */
    @Multipart
    @POST ("user/v2/updateEducation")
    Call<ResponseBody> updateEducation(@Header("Authorization") String auth,
                                    @Part MultipartBody.Part education_id, @Part MultipartBody.Part institute,
                                    @Part MultipartBody.Part degree, @Part MultipartBody.Part field,@Part MultipartBody.Part grade,
                                    @Part MultipartBody.Part from_date,@Part MultipartBody.Part to, @Part MultipartBody.Part description
                                  ,@Part MultipartBody.Part old_attachment_id, @Part List<MultipartBody.Part> new_attachments);


    /**
     * The id part names the education record to delete. removeCertificate, removeProject and
     * removeExperience use the same single-part pattern.
     */
    @Multipart
    @POST ("user/v2/deleteEducation")
    Call<ResponseBody> removeEducation(@Header("Authorization") String auth,@Part MultipartBody.Part id);


    /**
     * Mirrors addEducation's layout: the single text parts come first, then one part for each
     * attachment in the list.
     */
    @Multipart
    @POST ("/user/v2/addCertificate")
    Call<ResponseBody> addCertificate(@Header("Authorization") String auth,
                                    @Part MultipartBody.Part title, @Part MultipartBody.Part description,
                                    @Part MultipartBody.Part from_date, @Part MultipartBody.Part to,@Part MultipartBody.Part company,
                                    @Part MultipartBody.Part location, @Part List<MultipartBody.Part> attachments);


    /**
     * Like the other bodiless POST list reads here, this sends an empty body, so only the token
     * identifies whose records come back.
     */
    @POST ("user/v2/listAddedCertificate")
    Call<ResponseBody> getCertificateDetials(@Header("Authorization") String auth);

    /**
     * getProfile and getProfileInfo reach different endpoints, getProfile and getUserInfo, and
     * differ in their leading slash.
     */
    @POST ("/user/v2/getProfile")
    Call<ResponseBody> getProfile(@Header("Authorization") String auth);

    @POST ("user/v2/getUserInfo")
    Call<ResponseBody> getProfileInfo(@Header("Authorization") String auth);

    /**
     * certificate_id selects the record. As in updateEducation, old_attachment_id and
     * new_attachments separate the files being kept from the newly uploaded ones.
     */
    @Multipart
    @POST ("/user/v2/updateCertificate")
    Call<ResponseBody> UpdateCertificate(@Header("Authorization") String auth,
                                        @Part MultipartBody.Part certificate_id, @Part MultipartBody.Part title,
                                        @Part MultipartBody.Part description, @Part MultipartBody.Part from_date,@Part MultipartBody.Part to,
                                        @Part MultipartBody.Part company,@Part MultipartBody.Part location,@Part MultipartBody.Part old_attachment_id, @Part List<MultipartBody.Part> new_attachments);


    @Multipart
    @POST ("user/v2/deleteCertificate")
    Call<ResponseBody> removeCertificate(@Header("Authorization") String auth,@Part MultipartBody.Part id);



    /**
     * route is a caller-built RequestBody sent as the entire body, so the content type it was
     * built with decides how the server reads it.
     */
    @POST ("/feeds/getSubCategories")
    Call<ResponseBody> getFeedSubCatg(@Header("Authorization") String auth,@Body RequestBody route);

    @POST ("/feeds/getCategories")
    Call<ResponseBody> getFeedCatg(@Header("Authorization") String auth);


    /**
     * Unlike the education, certificate and experience adds, projects take no attachments list.
     * team is one single part.
     */
    @Multipart
    @POST ("user/v2/addProject")
    Call<ResponseBody> addProject(@Header("Authorization") String auth,
                                         @Part MultipartBody.Part title, @Part MultipartBody.Part description,
                                         @Part MultipartBody.Part from_date, @Part MultipartBody.Part to,@Part MultipartBody.Part company,
                                         @Part MultipartBody.Part location, @Part MultipartBody.Part team);


    /**
     * project_id selects the project to change. The other seven parts match addProject's fields in
     * the same order.
     */
    @Multipart
    @POST ("user/v2/updateProject")
    Call<ResponseBody> updateProjects(@Header("Authorization") String auth,
                                         @Part MultipartBody.Part project_id, @Part MultipartBody.Part title,
                                         @Part MultipartBody.Part description, @Part MultipartBody.Part from_date,@Part MultipartBody.Part to,
                                         @Part MultipartBody.Part company,@Part MultipartBody.Part location, @Part MultipartBody.Part team);


    @Multipart
    @POST ("user/v2/deleteProject")
    Call<ResponseBody> removeProject(@Header("Authorization") String auth,@Part MultipartBody.Part id);

    /**
     * This reaches the v2 listAddedEducation endpoint, while getEducations further down calls the
     * older user/listEducations path.
     */
    @POST ("user/v2/listAddedEducation")
    Call<ResponseBody> getEducationDetials(@Header("Authorization") String auth);


    /**
     * getProjects and getProjectDetials declare the identical request, so they differ only in
     * name.
     */
    @POST ("user/v2/listProject")
    Call<ResponseBody> getProjects(@Header("Authorization") String auth);


    @POST ("user/v2/listProject")
    Call<ResponseBody> getProjectDetials(@Header("Authorization") String auth);


    @POST ("user/v2/listAddedLanguages")
    Call<ResponseBody> getAddedLanguages(@Header("Authorization") String auth);


    @POST ("user/v2/listAllLanguages")
    Call<ResponseBody> getLanguages(@Header("Authorization") String auth);

    /**
     * language_id travels with four proficiency parts: read, write, speaking and listening.
     * UpdateLanguages takes the identical parameter list but posts to updateStudentLanguage.
     */
    @Multipart
    @POST ("user/v2/addStudentLanguage")
    Call<ResponseBody> addLanguages(@Header("Authorization") String auth,@Part MultipartBody.Part language_id, @Part MultipartBody.Part read, @Part MultipartBody.Part write,@Part MultipartBody.Part speaking, @Part MultipartBody.Part listening);

    @Multipart
    @POST ("user/v2/updateStudentLanguage")
    Call<ResponseBody> UpdateLanguages(@Header("Authorization") String auth,@Part MultipartBody.Part language_id, @Part MultipartBody.Part read, @Part MultipartBody.Part write,@Part MultipartBody.Part speaking, @Part MultipartBody.Part listening);


    /**
     * The id part identifies the language entry to remove for the student behind the token.
     */
    @Multipart
    @POST ("user/v2/removeStudentLanguage")
    Call<ResponseBody> removeStudentLanguages(@Header("Authorization") String auth,@Part MultipartBody.Part id);

    @POST ("user/v2/listAllSkills")
    Call<ResponseBody> getListSkills(@Header("Authorization") String auth);


    @POST ("user/v2/listAddedSkills")
    Call<ResponseBody> getAddedSkills(@Header("Authorization") String auth);

    /**
     * A null custom_skill part is omitted, so the request can carry the skills part alone.
     * UpdateSkills and removeSkills send only a skills part.
     */
    @Multipart
    @POST ("user/v2/addStudentSkills")
    Call<ResponseBody> addSkills(@Header("Authorization") String auth,@Part MultipartBody.Part skills, @Part MultipartBody.Part custom_skill);

    @Multipart
    @POST ("user/v2/updateStudentSkills")
    Call<ResponseBody> UpdateSkills(@Header("Authorization") String auth,@Part MultipartBody.Part skills);

    @Multipart
    @POST ("user/v2/removeStudentSkills")
    Call<ResponseBody> removeSkills(@Header("Authorization") String auth,@Part MultipartBody.Part skills);


    /**
     * getSummary and getSummaryDetail declare the identical request to user/v2/getSummary.
     */
    @POST ("user/v2/getSummary")
    Call<ResponseBody> getSummary(@Header("Authorization") String auth);

    @POST ("user/v2/getSummary")
    Call<ResponseBody> getSummaryDetail(@Header("Authorization") String auth);


    @Multipart
    @POST ("user/v2/updateSummary")
    Call<ResponseBody> updateSummary(@Header("Authorization") String auth,@Part  MultipartBody.Part summary);

    /**
     * Sends the video as one part, with fileName and mimeType as separate parts, to
     * addVideoResume. updateVideoResume below instead posts a whole RequestBody to
     * user/updateRVideo.
     */
    @Multipart
    @POST ("user/v2/addVideoResume")
    Call<ResponseBody> updateVideoResume1(@Header("Authorization") String auth, @Part MultipartBody.Part resume_video, @Part MultipartBody.Part fileName, @Part MultipartBody.Part mimeType);

    @POST ("user/v2/getVideoResume")
    Call<ResponseBody> getVideoResume(@Header("Authorization") String auth);

    /**
     * The caller's RequestBody is sent unchanged as the body, so its content type decides how the
     * upload is read.
     */
    @POST ("user/updateRVideo")
    Call<ResponseBody> updateVideoResume(@Header("Authorization") String auth,@Body  RequestBody body);

    @POST ("user/v2/deleteVideoResume")
    Call<ResponseBody> deleteVideoResume(@Header("Authorization") String auth);

    @GET ("/user/v2/downloadResume")
    Call<ResponseBody> DownlaodResume(@Header("Authorization") String auth);

    /**
     * is_current travels as its own part next to the to date. Attachments expand to one part per
     * list element after the single parts.
     */
    @Multipart
    @POST ("/user/v2/addExperience")
    Call<ResponseBody> addExperience(@Header("Authorization") String auth,
                                    @Part MultipartBody.Part title, @Part MultipartBody.Part experience_type,
                                    @Part MultipartBody.Part company, @Part MultipartBody.Part location,@Part MultipartBody.Part from_date,
                                    @Part MultipartBody.Part to,
                                    @Part MultipartBody.Part is_current,@Part MultipartBody.Part description, @Part List<MultipartBody.Part> attachments);


    /**
     * experience_id selects the record. old_attachment_id and new_attachments split kept and newly
     * uploaded files, as in the other update calls.
     */
    @Multipart
    @POST ("user/v2/updateExperience")
    Call<ResponseBody> updateExperience(@Header("Authorization") String auth,
                                     @Part MultipartBody.Part experience_id, @Part MultipartBody.Part title,
                                     @Part MultipartBody.Part experience_type, @Part MultipartBody.Part company,@Part MultipartBody.Part location,
                                     @Part MultipartBody.Part from_date,@Part MultipartBody.Part to,
                                     @Part MultipartBody.Part is_current,@Part MultipartBody.Part description,
                                     @Part MultipartBody.Part old_attachment_id, @Part List<MultipartBody.Part> new_attachments);


    @Multipart
    @POST ("user/v2/deleteExperience")
    Call<ResponseBody> removeExperience(@Header("Authorization") String auth,@Part MultipartBody.Part id);


    /**
     * This and the two methods that follow use the older unversioned user/ list paths, not the v2
     * listAdded endpoints.
     */
    @POST ("user/listExperiences")
    Call<ResponseBody> getExperience(@Header("Authorization") String auth);

    @POST ("user/listCertificates")
    Call<ResponseBody> getCertificates(@Header("Authorization") String auth);

    @POST ("user/listEducations")
    Call<ResponseBody> getEducations(@Header("Authorization") String auth);

    /**
     * The questionnaire filter travels entirely inside the caller-built RequestBody. Note that the
     * header parameter is named authentication here, not auth.
     */
    @POST ("/college/getQuestionnaires")
    Call<ResponseBody> getQues(@Header("Authorization") String authentication,@Body RequestBody body);

    /**
     * Reaches v2 listAddedExperience, distinct from getExperience's user/listExperiences.
     */
    @POST ("user/v2/listAddedExperience")
    Call<ResponseBody> getExperienceDetials(@Header("Authorization") String auth);

    @POST ("user/v2/listClassMates")
    Call<ResponseBody> getClassMates(@Header("Authorization") String auth);

    /**
     * Registers the device for push messages. device_id, fcm_token and device_type are each a
     * caller-named part.
     */
    @Multipart
    @POST ("/user/v2/addPushDevice")
    Call<ResponseBody> addPushDevice(@Header("Authorization") String auth, @Part MultipartBody.Part device_id,
                                     @Part MultipartBody.Part fcm_token, @Part MultipartBody.Part device_type);


    /**
     * The two generateCode overloads share index.php and the action query parameter. The compiler
     * picks one by the third argument's type: a RequestBody is sent as the whole body.
     */
    @POST ("index.php")
    Call<ResponseBody> generateCode(@Header("Authorization") String auth,@Query("action") String action,@Body RequestBody body);

    /**
     * With a MultipartBody.Part as the third argument, Retrofit builds a multipart body that holds
     * that single part. action still goes into the URL as a query parameter.
     */
    @Multipart
    @POST ("index.php")
    Call<ResponseBody> generateCode(@Header("Authorization") String auth,@Query("action") String action,@Part MultipartBody.Part body);


    @POST ("/college/getNotifications")
    Call<ResponseBody> getNotifications(@Header("Authorization") String authentication,@Body RequestBody body);


    /**
     * Any of the three id parts may be null, and Retrofit then leaves that part out of the body.
     */
    @POST ("/college/v2/commentsCount")
    @Multipart
    Call<ResponseBody> getCommentsCount(@Header("Authorization") String auth, @Part MultipartBody.Part notification_id, @Part MultipartBody.Part material_id, @Part MultipartBody.Part feedback_id);



    @POST ("/college/submitQuestionnaires")
    Call<ResponseBody> submitQues(@Header("Authorization") String auth,@Body RequestBody body);


    @POST ("/college/getMaterials")
    Call<ResponseBody> getMaterial(@Header("Authorization") String auth,@Body RequestBody body);


    /**
     * Takes no Authorization header. roll_number and otp become URL query parameters, and a null
     * value drops that parameter from the URL.
     */
    @GET ("/auth/v2/getUserDetails")
    Call<ResponseBody> getUserDetails(@Query("roll_number") String rollNumber,@Query("otp") String otp);


    /**
     * The v3 variant adds password as a third query parameter to the same roll_number and otp
     * pair.
     */
    @GET ("/auth/v3/getUserDetails")
    Call<ResponseBody> validateAndGetDetails(@Query("roll_number") String rollNumber,@Query("otp") String otp,@Query("password") String password);


    /**
     * roll_number is the only input, sent as a query parameter without a token.
     */
    @GET ("/auth/v2/getUserPasswordDetails")
    Call<ResponseBody> getUserPasswordDetails(@Query("roll_number") String rollNumber);


    @GET ("/faqs")
    Call<ResponseBody> getFAQData(@Header("Authorization") String auth);


    @POST("user/v2/logout")
    Call<ResponseBody> logout(@Header("Authorization") String auth);

    /**
     * A GET, so mobile and otp go in the query string next to the token header.
     */
    @GET ("user/v2/otpVerify")
    Call<ResponseBody> verifyOTP(@Header("Authorization") String auth,@Query("mobile") String mobile_number,@Query("otp") String otp);

    @POST ("/college/getSurveys")
    Call<ResponseBody> getSurvey(@Header("Authorization") String auth,@Body RequestBody body);

    @GET ("/dashboard/v2/getSearchedTopicContent")
    Call<ResponseBody> getSearchDataDocs(@Header("Authorization") String auth,@Query("type") String type, @Query("code") String code);

    /**
     * All three ids are Strings placed in the query. A null id omits that parameter instead of
     * sending an empty value.
     */
    @GET ("dashboard/v2/getSearchData")
    Call<ResponseBody> getSearchDataTab(@Header("Authorization") String auth,@Query("college_university_degree_department_id") String collegeUniversityDegreeDepartmentId, @Query("semester_id") String semesterId, @Query("section_id") String sectionId);

    @GET ("/dashboard/v2/getSearchedDeckContent")
    Call<ResponseBody> getSearchedDeckContent(@Header("Authorization") String auth,@Query("code") String searchedDeckQuery);

    /**
     * Sends the current token in the Authorization header and expects the response to carry a
     * renewed one.
     */
    @GET ("/auth/refresh")
    Call<ResponseBody> getRefreshToken(@Header("Authorization") String auth);


    /**
     * Posts a form body with the fields material_id and comment; null values are skipped.
     */
    @FormUrlEncoded
    @POST ("/college/v2/commentMaterial")
    Call<ResponseBody> addMaterialComments(@Header("Authorization") String auth,@Field("material_id") String id,@Field("comment") String comment);



    @FormUrlEncoded
    @POST ("/college/v2/commentNotification")
    Call<ResponseBody> addNotificationComments(@Header("Authorization") String auth,@Field("notification_id") String id,@Field("comment") String comment);


    @FormUrlEncoded
    @POST ("/college/v2/commentSurvey")
    Call<ResponseBody> addSurveyComments(@Header("Authorization") String auth,@Field("survey_id") String id,@Field("comment") String comment);

    /**
     * The read endpoints spell their field names materials_id and notifications_id, plural, while
     * the matching add calls use material_id and notification_id. The spelling must stay as
     * written.
     */
    @FormUrlEncoded
    @POST ("/college/v2/getMaterialComments")
    Call<ResponseBody> getMaterialComments(@Header("Authorization") String auth,@Field("materials_id") String id);


    @FormUrlEncoded
    @POST ("/college/v2/getNotificationComments")
    Call<ResponseBody> getNotificationComments(@Header("Authorization") String auth,@Field("notifications_id") String id);

    @FormUrlEncoded
    @POST ("/college/v2/getSurveyComments")
    Call<ResponseBody> getSurveysComments(@Header("Authorization") String auth,@Field("survey_id") String id);

    /**
     * sendLearningContentSupport and sendSupport share /v2/support. This one adds content_id, and
     * attachments is a single String field rather than file parts.
     */
    @FormUrlEncoded
    @POST ("/v2/support")
    Call<ResponseBody> sendLearningContentSupport(@Header("Authorization") String auth, @Field("subject") String subject,@Field("body") String body, @Field("attachments") String attachments,@Field("content_id") String contentId);

    @FormUrlEncoded
    @POST ("/v2/support")
    Call<ResponseBody> sendSupport(@Header("Authorization") String auth, @Field("subject") String subject,@Field("body") String body, @Field("attachments") String attachments);

    /**
     * Both the request and response bodies are Gson JsonObject, so the Retrofit instance must have
     * a converter that serializes and parses them. The relative path resolves against that
     * instance's base URL.
     */
    @POST ("en/api/tickets.json")
    Call<JsonObject> setFlaggingContent(@Header("Authorization") String auth,@Body JsonObject body);

    /**
     * A JSONObject field is turned into text with toString() unless an installed converter
     * supplies a string converter for it. question_answers therefore carries the JSON text,
     * URL-encoded into the form body.
     */
    @FormUrlEncoded
    @POST ("/college/v2/submitSurvey")
    Call<ResponseBody> submitSurvey(@Header("Authorization") String auth,@Field("survey_id") String id,@Field("question_answers") JSONObject surveyData );


    /**
     * A GET carrying user_id and roll_number as query parameters along with the token header.
     */
    @GET ("questionnaire/liveTestAuth")
    Call<ResponseBody> ablyAuthentication(@Header("Authorization") String auth,@Query("user_id") String user_id,@Query("roll_number") String rollNumber);

    /**
     * The five parts are written in parameter order. A null additional_comments part is simply
     * left out.
     */
    @Multipart
    @POST ("/user/v2/reportIssue")
    Call<ResponseBody> submitReport(@Header("Authorization") String auth, @Part MultipartBody.Part category_id,
                                    @Part MultipartBody.Part content_id,@Part  MultipartBody.Part issue,@Part MultipartBody.Part additional_comments,@Part MultipartBody.Part device);

    @POST ("/feeds/getFeeds")
    Call<ResponseBody> getFeeds(@Header("Authorization") String auth,@Query("payload") String payload);

    @Multipart
    @POST ("/college/v2/testSubmitted")
    Call<ResponseBody> TestSubmitted(@Header("Authorization") String auth,@Part  MultipartBody.Part testId,@Part  MultipartBody.Part type);

    @GET ("/v2/getDeckData")
    Call<ResponseBody> getDataDeck(@Header("Authorization") String auth,@Query("deck_code") String code);

    /**
     * The response is parsed into a JsonObject. On a non-2xx status Retrofit leaves body() null
     * and exposes the raw error through errorBody().
     */
    @Multipart
    @POST ("/v2/conceptSummaries")
    Call<JsonObject> getDataforRecommendedDecks(@Header("Authorization") String auth, @Part MultipartBody.Part topicCode);

    /**
     * getDataforDeck and getDataforDeck1 send the identical request. The first parses the reply
     * into a JsonObject, and the second returns it raw.
     */
    @GET ("v2/deckItems")
    Call<JsonObject> getDataforDeck(@Header("Authorization") String auth, @Query("deck_id") String deckId);


    @GET ("v2/deckItems")
    Call<ResponseBody> getDataforDeck1(@Header("Authorization") String auth, @Query("deck_id") String deckId);

    @GET ("v2/getPQP")
    Call<JsonObject> getDataforPQP(@Header("Authorization") String auth, @Query("deck_id") String deckId);

    /**
     * Same endpoint as getDashboardData further down, except for the leading slash. This one sends
     * a token and String ids, and an id passed as null is dropped from the query.
     */
    @GET ("/dashboard/v2/getDashboardData")
    Call<JsonObject> getDataforNewDashboard(@Header("Authorization")String auth, @Query("college_university_degree_department_id") String CudDepatmentId, @Query("semester_id")String semesterid, @Query("section_id")String sectionId, @Query("department_id")String department_id);




    @Multipart
    @POST ("/v2/downloadResume")
    Call<ResponseBody> downloadResume(@Header("Authorization") String auth);

    /**
     * subject_id and section_id are each a caller-named part. The relative path resolves under the
     * base URL's path.
     */
    @Multipart
    @POST ("v2/recommendDecks")
    Call<ResponseBody> getRecommendedData(@Header("Authorization") String auth,@Part  MultipartBody.Part subject_id,@Part  MultipartBody.Part section_id);

    @Multipart
    @POST ("/v2/practiceData")
    Call<ResponseBody> getTestHistory(@Header("Authorization") String auth,@Part  MultipartBody.Part subject_id);

    /**
     * The two ids are sent as multipart parts rather than query parameters, unlike the GET
     * dashboard calls.
     */
    @Multipart
    @POST("/v2/subjects")
    Call<ResponseBody> getAllSubjects(@Header("Authorization") String auth, @Part MultipartBody.Part college_university_degree_department_id, @Part MultipartBody.Part semester_id);

    /**
     * getTopicsContent and getTopicsScreenContent post to the same path. Part names come from the
     * caller, so the two can produce identical requests.
     */
    @Multipart
    @POST("/v2/getTopicsContent")
    Call<ResponseBody> getTopicsContent(@Header("Authorization") String auth, @Part MultipartBody.Part student_journey_type, @Part MultipartBody.Part topic_code);


    @Multipart
    @POST("/v2/getTopicsContent")
    Call<ResponseBody> getTopicsScreenContent(@Header("Authorization") String auth, @Part MultipartBody.Part type, @Part MultipartBody.Part code);

    /**
     * Form body with unit_id and section_id; a null value omits its field.
     */
    @FormUrlEncoded
    @POST("/v2/getUnitStudyPlan")
    Call<ResponseBody> getUnitStudyPlan(@Header("Authorization") String auth, @Field("unit_id") String unit_id,@Field("section_id") String section_id);

    /**
     * marked_completed is a primitive int, so it is present in every request: passing 1 writes
     * marked_completed=1 beside the two String fields.
     */
    @FormUrlEncoded
    @POST("/v2/updateEndExamLearningPath")
    Call<ResponseBody> updateEndExamLearningPath(@Header("Authorization") String authentication_key, @Field("subject_id") String subject_id, @Field("topic_code") String topic_code, @Field("marked_completed") int marked_completed);


    /**
     * Same int rule: marked_completed=0 is still sent, since an int cannot be null.
     */
    @FormUrlEncoded
    @POST("/v2/markOrUnmarkTopicCategory")
    Call<ResponseBody> markOrUnmarkTopicCategory(@Header("Authorization") String authentication_key, @Field("topic_code") String topic_code, @Field("category_type") String category_type, @Field("marked_completed") int marked_completed);

    /**
     * This call and the three that follow share one query set. The int subject_id is always
     * present (for example subject_id=12), while a null department or semester id is dropped.
     */
    @GET("/v2/getLearningPath")
    Call<ResponseBody> getLearningPath(@Header("Authorization") String auth, @Query("subject_id") int subject_id, @Query("university_degree_department_id") String university_degree_department_id, @Query("semester_id") String semester_id);

    @GET("/v2/getEndExamLearningPath")
    Call<ResponseBody> getEndExamLearningPath(@Header("Authorization") String auth, @Query("subject_id") int subject_id, @Query("university_degree_department_id") String university_degree_department_id, @Query("semester_id") String semester_id);

    @GET("/v2/getLearningPathHistory")
    Call<ResponseBody> getLearningPathHistory(@Header("Authorization") String auth, @Query("subject_id") int subject_id, @Query("university_degree_department_id") String university_degree_department_id, @Query("semester_id") String semester_id);

    @GET("/v2/getEndExamLearningPathHistory")
    Call<ResponseBody> getEndExamLearningPathHistory(@Header("Authorization") String auth, @Query("subject_id") int subject_id, @Query("university_degree_department_id") String university_degree_department_id, @Query("semester_id") String semester_id);

    /**
     * reminder_time is sent verbatim as a form field, so its format is whatever the caller
     * produces.
     */
    @FormUrlEncoded
    @POST("/v2/setTopicReminder")
    Call<ResponseBody> setTopicReminder(@Header("Authorization") String authentication_key, @Field("topic_code") String topic_code, @Field("reminder_time") String reminder_time);

    @GET("/v2/getTopicLevelTips")
    Call<ResponseBody> getTopicLevelTips(@Header("Authorization") String authentication_key, @Query("topic_code") String topic_code);

    @GET("/v2/getTopicLevelPqp")
    Call<ResponseBody> getTopicLevelPQP(@Header("Authorization") String authentication_key, @Query("topic_code") String topic_code);

    /**
     * Takes no Authorization header, and all four ids are ints, so every one appears in the query
     * (for example semester_id=3). The reply is converted into a DashboardList.
     */
    @GET("dashboard/v2/getDashboardData")
    Call<DashboardList> getDashboardData(@Query("college_university_degree_department_id") int college_university_degree_department_id, @Query("semester_id") int semester_id, @Query("section_id") int section_id, @Query("department_id") int department_id);

    @GET("/v2/getTopicofTheDayBookmarkedData")
    Call<ResponseBody> getTopicofTheDayBookmarkedContent(@Header("Authorization") String auth, @Query("subject_id") String subject_id);


    @GET("/v2/getQuestionOfTheDayBookmarkedData")
    Call<ResponseBody> getQuestionOfTheDayBookmarkedData(@Header("Authorization") String auth, @Query("subject_id") String subject_id);


    /**
     * With content_id 42 and option 3, the form body becomes id=42&answer=3. Both are ints, so
     * neither can be omitted.
     */
    @FormUrlEncoded
    @POST("/dashboard/v2/submitQuestionOfTheDay")
    Call<ResponseBody> SubmitQuestionOftheDay(@Header("Authorization") String auth,
                                              @Field("id") int content_id,
                                              @Field("answer")  int questions_options_id);



    @GET("/v2/getDecksBookmarkedData")
    Call<ResponseBody> getDecksBookmarked(@Header("Authorization") String auth, @Query("subject_id") String subject_id);


    /**
     * Unlike its neighbours, this bookmark read returns a parsed JsonObject instead of raw bytes.
     */
    @GET("/v2/getBookmarkedContent")
    Call<JsonObject> getBookmarkedContentData(@Header("Authorization") String auth, @Query("subject_id") String subject_id);

    @GET("/v2/getBookmarkedLearningContent")
    Call<ResponseBody> getBookmarkedLearningContentData(@Header("Authorization") String auth, @Query("subject_id") String subject_id);

    @GET("/v2/getBookmarkedQuestions")
    Call<ResponseBody> getBookmarkedQuestionsContent(@Header("Authorization") String auth, @Query("subject_id") String subject_id);

    /**
     * This bookmark path has no v2 segment, unlike the other bookmark reads.
     */
    @GET("/getFlashcardsBookmarkedContent")
    Call<ResponseBody> getFlashcardsBookmarkedContentData(@Header("Authorization") String auth, @Query("subject_id") String subject_id);

    /**
     * Sends the entered code as a query parameter to validateLiveSurveyCode.
     */
    @GET("livesurvey/v2/validateLiveSurveyCode")
    Call<ResponseBody> startLiveSurvey(@Header("Authorization") String auth,@Query("code") String code);


    @GET("questionnaire/v2/getLiveTestResults")
    Call<ResponseBody> getLiveAssessmentResult(@Header("Authorization") String auth,@Query("test_id") String test_id);

    @GET("livesurvey/v2/getLiveSurveyResults")
    Call<ResponseBody> getLiveSurveyResult(@Header("Authorization") String auth,@Query("survey_id") String survey_id);

    /**
     * The five int fields are always written. answer_text is a String and disappears from the body
     * when null.
     */
    @FormUrlEncoded
    @POST("livesurvey/v2/submitLiveSurveyQuestion")
    Call<ResponseBody> submitLiveSurveyAnswer(@Header("Authorization") String auth,@Field("survey_id") int survey_id,@Field("question_id") int question_id
    ,@Field("option_id") int option_id,@Field("answer_text") String answer,@Field("field_type") int field_type,@Field("timetaken") int timetaken);

    /**
     * Two addBookmark overloads share one path. The String version sends a form-urlencoded body.
     */
    @FormUrlEncoded
    @POST("/v2/addBookmark")
    Call<ResponseBody> addBookmark(@Header("Authorization") String auth, @Field("id") String id, @Field("type") String type);

    /**
     * The MultipartBody.Part version sends the same id and type as multipart parts. The argument
     * types decide which overload runs.
     */
    @Multipart
    @POST("/v2/addBookmark")
    Call<ResponseBody> addBookmark(@Header("Authorization") String auth, @Part MultipartBody.Part id, @Part MultipartBody.Part type);

    /**
     * The same pairing as addBookmark: the String arguments choose the form-urlencoded
     * deleteBookmark.
     */
    @FormUrlEncoded
    @POST("/v2/deleteBookmark")
    Call<ResponseBody> deleteBookmark(@Header("Authorization") String auth, @Field("id") String id, @Field("type") String type);

    /**
     * The Part arguments choose the multipart deleteBookmark.
     */
    @Multipart
    @POST("/v2/deleteBookmark")
    Call<ResponseBody> deleteBookmark(@Header("Authorization") String auth, @Part MultipartBody.Part id, @Part MultipartBody.Part type);



    @GET("questionnaire/v2/validateLiveTestCode")
    Call<ResponseBody> startLiveAssessment(@Header("Authorization") String auth,@Query("code") String code);

    /**
     * test_id, question_id, answer and timetaken are ints and always sent. question_type is a
     * String and is dropped if null.
     */
    @FormUrlEncoded
    @POST("questionnaire/v2/submitLiveQuestion")
    Call<ResponseBody> submitLiveAssessmentAnswer(@Header("Authorization") String auth, @Field("test_id") int test_id,
                                                  @Field("question_id") int question_id,
                                                  @Field("question_type") String question_type,
                                                  @Field("answer") int answer,
                                                  @Field("timetaken") int timetaken);


    /**
     * All four values, including marks, are caller-built parts, so their text form is fixed when
     * each part is made.
     */
    @Multipart
    @POST("/questionnaire/subjectiveStudentQuestionEvaluate")
    Call<ResponseBody> SubmitEvaluateResultData(@Header("Authorization") String auth,
                                                @Part MultipartBody.Part questionnaire_question_id,
                                                @Part MultipartBody.Part question_id,
                                                @Part MultipartBody.Part student_id,
                                                @Part MultipartBody.Part marks);


    @Multipart
    @POST("/questionnaire/studentEvaluateNow")
    Call<ResponseBody> getEvaluateResultsData(@Header("Authorization") String auth, @Part MultipartBody.Part student_questionnaire_id
    );

    @GET("/questionnaire/subjectiveQuestionnaireResults")
    Call<ResponseBody> getResultData(@Header("Authorization") String auth, @Query("test_id") String test_id);

    @GET("questionnaire/v2/getSubjectiveTest")
    Call<ResponseBody> getSubjectiveTestDetails(@Header("Authorization") String auth,@Query("test_id") String test_id);

    /**
     * Each element of answers becomes its own part after the three single parts. An empty list
     * sends none.
     */
    @Multipart
    @POST("/questionnaire/v2/submitSubjectiveQuestionnaireQuestion")
    Call<ResponseBody> submitSubjectiveTestAnswer(@Header("Authorization") String auth,
                                                  @Part MultipartBody.Part subject_id,
                                                  @Part MultipartBody.Part question_id,
                                                  @Part MultipartBody.Part questionnaire_id ,
                                                  @Part List<MultipartBody.Part> answers);

    /**
     * feedback_answers travels as one single part, so all answers must be packed into it by the
     * caller.
     */
    @Multipart
    @POST("questionnaire/v2/submitTestFeedback")
    Call<ResponseBody> submitTestFeedback(@Header("Authorization") String auth,
                                          @Part MultipartBody.Part test_id,
                                          @Part MultipartBody.Part feedback_answers
    );

    @GET("questionnaire/v2/getTestFeedback")
    Call<ResponseBody> getTestFeedback(@Header("Authorization") String auth,
                                       @Query("test_id") String test_id
    );


    @Multipart
    @POST("/questionnaire/v2/questionnaireSummary")
    Call<ResponseBody> getQuestionnaireStats(@Header("Authorization") String auth, @Part MultipartBody.Part questionnaire_id);

    /**
     * The getFeedback overloads go to different paths. The compiler picks one by argument count:
     * one part goes to /feedback/v2/getFeedback, two parts to /units/v2/getFeedback.
     */
    @Multipart
    @POST("/feedback/v2/getFeedback")
    Call<ResponseBody> getFeedback(@Header("Authorization") String auth, @Part MultipartBody.Part feedback_id);

    /**
     * The v4 path is relative. Five caller-named parts describe the unit by topic id, the
     * subtopic, grandtopic and topic codes, and subject_semester_id.
     */
    @Multipart
    @POST("v4/getUnitContent")
    Call<ResponseBody> getUnitContent(@Header("Authorization") String auth, @Part MultipartBody.Part topic_id, @Part MultipartBody.Part GSubtopic_code, @Part MultipartBody.Part GGrandtopic_code, @Part MultipartBody.Part GTopic_code, @Part MultipartBody.Part subject_semester_id);


    @Multipart
    @POST("/units/v2/getFeedback")
    Call<ResponseBody> getFeedback(@Header("Authorization") String auth, @Part MultipartBody.Part college_department_section_id, @Part MultipartBody.Part unit_id);

    /**
     * answers comes before feedback_id in the body, following the parameter order.
     */
    @Multipart
    @POST("/units/v2/submitFeedback")
    Call<ResponseBody> submitFeedback(@Header("Authorization") String auth, @Part MultipartBody.Part answers, @Part MultipartBody.Part feedback_id);


    @Multipart
    @POST ("/v2/getSubjectTree")
    Call<ResponseBody> getSubjectTree(@Header("Authorization") String auth,@Part MultipartBody.Part subject_id, @Part MultipartBody.Part university_degree_department_id);

    /**
     * from_date, delta_days and to_date are plain parts, so their date format is set entirely by
     * the caller.
     */
    @Multipart
    @POST ("/college/v3/getAllList")
    Call<ResponseBody> getAllList(@Header("Authorization") String auth, @Part MultipartBody.Part from_date,
                                           @Part MultipartBody.Part delta_days, @Part MultipartBody.Part to_date);


    /**
     * The Java parameter name authentik has no effect; the header sent is still Authorization.
     */
    @POST ("splash/v2/getStudentSplash")
    Call<ResponseBody> getStudentSplash(@Header("Authorization") String authentik);


    @POST ("/splash/v2/getSplashCategory")
    Call<ResponseBody> getSplashCategory(@Header("Authorization") String authentik);


    @Multipart
    @POST ("/splash/v2/getSplashName")
    Call<ResponseBody> getSplashName(@Header("Authorization") String authentik, @Part MultipartBody.Part splash_category_id
    );

    @Multipart
    @POST ("/splash/v2/getSplashCoreName")
    Call<ResponseBody> getSplashCoreName(@Header("Authorization") String authentik, @Part MultipartBody.Part splash_id);


    /**
     * SubmitSplash creates the entry from the name ids and custom_name. updateSubmitSplash takes
     * the same parts plus splash_id to pick the entry to change.
     */
    @Multipart
    @POST ("/splash/v2/submitSplash")
    Call<ResponseBody> SubmitSplash(@Header("Authorization") String authentik, @Part MultipartBody.Part splash_name_id,
                                               @Part MultipartBody.Part core_name_id,@Part MultipartBody.Part custom_name);


    @Multipart
    @POST ("/splash/v2/updateStudentSplash")
    Call<ResponseBody> updateSubmitSplash(@Header("Authorization") String authentik, @Part MultipartBody.Part splash_id,
                                          @Part MultipartBody.Part splash_name_id, @Part MultipartBody.Part core_name_id,@Part MultipartBody.Part custom_name);


    @GET
    Call<ResponseBody> downloadHtmlFile(@Url String fileUrl);

}
