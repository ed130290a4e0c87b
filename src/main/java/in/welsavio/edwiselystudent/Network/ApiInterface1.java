/*
 * Declares the Retrofit endpoints the student client calls. The areas covered are splash items,
 * profile and résumé sections, login and OTP, learning content, bookmarks, feedback, feeds and
 * college items. Retrofit builds the implementation from the annotations, and each method returns
 * an unexecuted Call that the caller runs with execute or enqueue; a Call runs only once unless it
 * is cloned. Most methods put the caller's token in the Authorization header. Multipart methods
 * send their MultipartBody.Part arguments in parameter order, and each field name comes from the
 * Part itself rather than from the Java parameter name. Most return a raw ResponseBody that the
 * caller must read and close, while JsonObject results need a Gson converter on the Retrofit
 * instance.
 */
package in.welsavio.edwiselystudent.Network;

import com.google.gson.JsonObject;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * A path that begins with a slash replaces any path the base URL carries, while a path without one
 * is appended to it. Both styles appear here, so giving the base URL a path segment moves only the
 * slash-less calls.
 */
public interface ApiInterface1 {

    /**
     * Sends four form parts after the token, in the order s_id, id, splash_id and status.
     */
    @Multipart
    @POST("/splash/v2/updateStudentSplash")
    Call<ResponseBody> updateSubmitSplash(
            @Header("Authorization") String token,
            @Part MultipartBody.Part s_id,
            @Part MultipartBody.Part id,
            @Part MultipartBody.Part splash_id,
            @Part MultipartBody.Part status
    );

    /**
     * This POST has no Part or Body parameter, so Retrofit sends it with an empty request body and
     * only the token header.
     */
    @POST("splash/v2/getStudentSplash")
    Call<ResponseBody> getStudentSplash(
            @Header("Authorization") String token
    );

    /**
     * Same shape as getStudentSplash, but the leading slash pins this call to the host root.
     */
    @POST("/splash/v2/getSplashCategory")
    Call<ResponseBody> getSplashCategory(
            @Header("Authorization") String token
    );

    /**
     * Takes one category_id part, while getSplashName below is keyed by category_name.
     */
    @Multipart
    @POST("/splash/v2/getSplashCoreName")
    Call<ResponseBody> getSplashCoreName(
            @Header("Authorization") String token,
            @Part MultipartBody.Part category_id
    );

    @Multipart
    @POST("/splash/v2/getSplashName")
    Call<ResponseBody> getSplashName(
            @Header("Authorization") String token,
            @Part MultipartBody.Part category_name
    );


    /**
     * Three parts follow the token: candidate_id, api_keys and p_data. Any encoding p_data needs
     * must already be applied when its Part is built.
     */
    @Multipart
    @POST("/splash/v2/submitSplash")
    Call<ResponseBody> SubmitSplash(
            @Header("Authorization") String token,
            @Part MultipartBody.Part candidate_id,
            @Part MultipartBody.Part api_keys,
            @Part MultipartBody.Part p_data
    );

    // Profile and dashboard
    @POST("/user/v2/getProfile")
    Call<ResponseBody> getProfile(
            @Header("Authorization") String token
    );

    /**
     * Posts to getUserInfo, not getProfile, despite the method name.
     */
    @POST("user/v2/getUserInfo")
    Call<ResponseBody> getProfileInfo(
            @Header("Authorization") String token
    );

    /**
     * Shares its path with getSummaryDetail, and the two build identical requests.
     */
    @POST("user/v2/getSummary")
    Call<ResponseBody> getSummary(
            @Header("Authorization") String token
    );

    @POST("user/v2/getSummary")
    Call<ResponseBody> getSummaryDetail(
            @Header("Authorization") String token
    );

    /**
     * Only these four profile fields are sent.
     */
    @Multipart
    @POST("/user/v2/updateProfile")
    Call<ResponseBody> profileUpdate(
            @Header("Authorization") String token,
            @Part MultipartBody.Part first_name,
            @Part MultipartBody.Part last_name,
            @Part MultipartBody.Part guardian,
            @Part MultipartBody.Part guardian_mobile
    );

    /**
     * The nine single parts go first. Then each element of sub_status is appended as its own part
     * in list order, and an empty list adds no parts.
     */
    @Multipart
    @POST("user/v2/updateEducation")
    Call<ResponseBody> updateEducation(
            @Header("Authorization") String token,
            @Part MultipartBody.Part id,
            @Part MultipartBody.Part degree,
            @Part MultipartBody.Part division,
            @Part MultipartBody.Part university,
            @Part MultipartBody.Part start_year,
            @Part MultipartBody.Part end_year,
            @Part MultipartBody.Part created,
            @Part MultipartBody.Part status,
            @Part MultipartBody.Part user_id,
            @Part List<MultipartBody.Part> sub_status
    );

    /**
     * Unlike updateEducation, this sends no id or created part, and user_id comes before status
     * rather than after it.
     */
    @Multipart
    @POST("/user/v2/addEducation")
    Call<ResponseBody> addEducation(
            @Header("Authorization") String token,
            @Part MultipartBody.Part degree,
            @Part MultipartBody.Part division,
            @Part MultipartBody.Part university,
            @Part MultipartBody.Part start_year,
            @Part MultipartBody.Part end_year,
            @Part MultipartBody.Part user_id,
            @Part MultipartBody.Part status,
            @Part List<MultipartBody.Part> sub_status
    );

    /**
     * Deletion is keyed by the single id part.
     */
    @Multipart
    @POST("user/v2/deleteEducation")
    Call<ResponseBody> removeEducation(
            @Header("Authorization") String token,
            @Part MultipartBody.Part id
    );

    /**
     * Versioned path. getEducations below posts to user/listEducations with no v2 segment, so the
     * two reach different routes.
     */
    @POST("user/v2/listAddedEducation")
    Call<ResponseBody> getEducationDetials(
            @Header("Authorization") String token
    );

    @POST("user/listEducations")
    Call<ResponseBody> getEducations(
            @Header("Authorization") String token
    );

    /**
     * The date parts are called from and to here, while addExperience takes startdate and enddate.
     * The field names actually sent come from the Parts themselves.
     */
    @Multipart
    @POST("user/v2/updateExperience")
    Call<ResponseBody> updateExperience(
            @Header("Authorization") String token,
            @Part MultipartBody.Part id,
            @Part MultipartBody.Part company,
            @Part MultipartBody.Part title,
            @Part MultipartBody.Part from,
            @Part MultipartBody.Part to,
            @Part MultipartBody.Part user_id,
            @Part MultipartBody.Part role,
            @Part MultipartBody.Part isDrop,
            @Part MultipartBody.Part created,
            @Part MultipartBody.Part status,
            @Part List<MultipartBody.Part> sub_status
    );

    @Multipart
    @POST("user/v2/deleteExperience")
    Call<ResponseBody> removeExperience(
            @Header("Authorization") String token,
            @Part MultipartBody.Part id
    );

    /**
     * The part order differs from updateExperience: the dates come right after company, and title
     * follows role.
     */
    @Multipart
    @POST("/user/v2/addExperience")
    Call<ResponseBody> addExperience(
            @Header("Authorization") String token,
            @Part MultipartBody.Part company,
            @Part MultipartBody.Part startdate,
            @Part MultipartBody.Part enddate,
            @Part MultipartBody.Part isDrop,
            @Part MultipartBody.Part role,
            @Part MultipartBody.Part title,
            @Part MultipartBody.Part user_id,
            @Part MultipartBody.Part status,
            @Part List<MultipartBody.Part> sub_status
    );

    /**
     * Non-versioned path, unlike getExperienceDetials below.
     */
    @POST("user/listExperiences")
    Call<ResponseBody> getExperience(
            @Header("Authorization") String token
    );

    @POST("user/v2/listAddedExperience")
    Call<ResponseBody> getExperienceDetials(
            @Header("Authorization") String token
    );

    @POST("user/v2/listAddedSkills")
    Call<ResponseBody> getAddedSkills(
            @Header("Authorization") String token
    );

    /**
     * Adding needs both sk_id and user_id. UpdateSkills sends only sk_id, and removeSkills is
     * keyed by id.
     */
    @Multipart
    @POST("user/v2/addStudentSkills")
    Call<ResponseBody> addSkills(
            @Header("Authorization") String token,
            @Part MultipartBody.Part sk_id,
            @Part MultipartBody.Part user_id
    );

    @Multipart
    @POST("user/v2/updateStudentSkills")
    Call<ResponseBody> UpdateSkills(
            @Header("Authorization") String token,
            @Part MultipartBody.Part sk_id
    );

    @Multipart
    @POST("user/v2/removeStudentSkills")
    Call<ResponseBody> removeSkills(
            @Header("Authorization") String token,
            @Part MultipartBody.Part id
    );

    @POST("user/v2/listAllSkills")
    Call<ResponseBody> getListSkills(
            @Header("Authorization") String token
    );

    @POST("user/v2/listClassMates")
    Call<ResponseBody> getClassMates(
            @Header("Authorization") String token
    );

    @POST("user/v2/listAddedLanguages")
    Call<ResponseBody> getAddedLanguages(
            @Header("Authorization") String token
    );

    /**
     * Five parts, in the order lang_id, fluency, writing, speaking and user_id.
     */
    @Multipart
    @POST("user/v2/addStudentLanguage")
    Call<ResponseBody> addLanguages(
            @Header("Authorization") String token,
            @Part MultipartBody.Part lang_id,
            @Part MultipartBody.Part fluency,
            @Part MultipartBody.Part writing,
            @Part MultipartBody.Part speaking,
            @Part MultipartBody.Part user_id
    );

    @POST("user/v2/listAllLanguages")
    Call<ResponseBody> getLanguages(
            @Header("Authorization") String token
    );

    /**
     * Same parts as addLanguages, except that the last one is the record id in place of user_id.
     */
    @Multipart
    @POST("user/v2/updateStudentLanguage")
    Call<ResponseBody> UpdateLanguages(
            @Header("Authorization") String token,
            @Part MultipartBody.Part lang_id,
            @Part MultipartBody.Part fluency,
            @Part MultipartBody.Part writing,
            @Part MultipartBody.Part speaking,
            @Part MultipartBody.Part id
    );

    @Multipart
    @POST("user/v2/removeStudentLanguage")
    Call<ResponseBody> removeStudentLanguages(
            @Header("Authorization") String token,
            @Part MultipartBody.Part id
    );

    /**
     * Shares its path with getProjects, and both build the same request.
     */
    @POST("user/v2/listProject")
    Call<ResponseBody> getProjectDetials(
            @Header("Authorization") String token
    );

    @POST("user/v2/listProject")
    Call<ResponseBody> getProjects(
            @Header("Authorization") String token
    );

    /**
     * Carries both skill_used and added_skill parts, holding whatever strings the caller packs
     * into them.
     */
    @Multipart
    @POST("user/v2/addProject")
    Call<ResponseBody> addProject(
            @Header("Authorization") String token,
            @Part MultipartBody.Part title,
            @Part MultipartBody.Part project_link,
            @Part MultipartBody.Part user_id,
            @Part MultipartBody.Part status,
            @Part MultipartBody.Part skill_used,
            @Part MultipartBody.Part description,
            @Part MultipartBody.Part added_skill
    );

    /**
     * Same parts as addProject, with id inserted between description and added_skill.
     */
    @Multipart
    @POST("user/v2/updateProject")
    Call<ResponseBody> updateProjects(
            @Header("Authorization") String token,
            @Part MultipartBody.Part title,
            @Part MultipartBody.Part project_link,
            @Part MultipartBody.Part user_id,
            @Part MultipartBody.Part status,
            @Part MultipartBody.Part skill_used,
            @Part MultipartBody.Part description,
            @Part MultipartBody.Part id,
            @Part MultipartBody.Part added_skill
    );

    @Multipart
    @POST("user/v2/deleteProject")
    Call<ResponseBody> removeProject(
            @Header("Authorization") String token,
            @Part MultipartBody.Part id
    );

    /**
     * certificate_valid is sent before certificate_no_expires here, the reverse of addCertificate.
     * Parameter order is the part order on the wire.
     */
    @Multipart
    @POST("/user/v2/updateCertificate")
    Call<ResponseBody> UpdateCertificate(
            @Header("Authorization") String token,
            @Part MultipartBody.Part id,
            @Part MultipartBody.Part user_id,
            @Part MultipartBody.Part certificate_name,
            @Part MultipartBody.Part certificate_third_party,
            @Part MultipartBody.Part certificate_link,
            @Part MultipartBody.Part certificate_expires,
            @Part MultipartBody.Part certificate_valid,
            @Part MultipartBody.Part certificate_no_expires,
            @Part List<MultipartBody.Part> sub_status
    );

    /**
     * Sends no id or user_id part; the Authorization header is the only user-related value in this
     * request.
     */
    @Multipart
    @POST("/user/v2/addCertificate")
    Call<ResponseBody> addCertificate(
            @Header("Authorization") String token,
            @Part MultipartBody.Part certificate_name,
            @Part MultipartBody.Part certificate_third_party,
            @Part MultipartBody.Part certificate_link,
            @Part MultipartBody.Part certificate_expires,
            @Part MultipartBody.Part certificate_no_expires,
            @Part MultipartBody.Part certificate_valid,
            @Part List<MultipartBody.Part> sub_status
    );

    @Multipart
    @POST("user/v2/deleteCertificate")
    Call<ResponseBody> removeCertificate(
            @Header("Authorization") String token,
            @Part MultipartBody.Part id
    );

    @POST("user/v2/listAddedCertificate")
    Call<ResponseBody> getCertificateDetials(
            @Header("Authorization") String token
    );

    /**
     * Non-versioned listing path, next to the v2 listAddedCertificate call above.
     */
    @POST("user/listCertificates")
    Call<ResponseBody> getCertificates(
            @Header("Authorization") String token
    );

    @Multipart
    @POST("user/v2/updateSummary")
    Call<ResponseBody> updateSummary(
            @Header("Authorization") String token,
            @Part MultipartBody.Part body
    );

    @POST("user/v2/deleteVideoResume")
    Call<ResponseBody> deleteVideoResume(
            @Header("Authorization") String token
    );

    /**
     * The RequestBody is sent unchanged as the whole request entity, with its own content type, to
     * the non-versioned user/updateRVideo path.
     */
    @POST("user/updateRVideo")
    Call<ResponseBody> updateVideoResume(
            @Header("Authorization") String token,
            @Body RequestBody body
    );

    /**
     * Multipart counterpart on the v2 addVideoResume route. isUrl is sent as a third part after
     * video_url and thumbnail.
     */
    @Multipart
    @POST("user/v2/addVideoResume")
    Call<ResponseBody> updateVideoResume1(
            @Header("Authorization") String token,
            @Part MultipartBody.Part video_url,
            @Part MultipartBody.Part thumbnail,
            @Part MultipartBody.Part isUrl
    );

    @POST("user/v2/getVideoResume")
    Call<ResponseBody> getVideoResume(
            @Header("Authorization") String token
    );

    @Multipart
    @POST("/user/v2/updateEmail")
    Call<ResponseBody> updateEmail(
            @Header("Authorization") String token,
            @Part MultipartBody.Part email
    );

    @POST("user/v2/logout")
    Call<ResponseBody> logout(
            @Header("Authorization") String token
    );

    /**
     * Posts to updateProfilePic even though the Java name is updateProfile. The profile_pic Part
     * can wrap a file RequestBody, and then its filename and content type travel inside the Part.
     */
    @Multipart
    @POST("/user/v2/updateProfilePic")
    Call<ResponseBody> updateProfile(@Header("Authorization") String token,
                                     @Part MultipartBody.Part profile_pic
    );

    @Multipart
    @POST("/user/v2/updateMobile")
    Call<ResponseBody> updatePhoneNumber(@Header("Authorization") String token,
                                         @Part MultipartBody.Part mobile
    );

    /**
     * Sends no Authorization header. roll_number and otp go into the query string, where Retrofit
     * URL-encodes each value and leaves out any that is null.
     */
    @GET("/auth/v2/getUserDetails")
    Call<ResponseBody> getUserDetails(@Query("roll_number") String roll_number,
                                      @Query("otp") String otp
    );

    /**
     * Also sent without a token; the mobile number is the only multipart part.
     */
    @Multipart
    @POST("auth/getLoginOtp")
    Call<ResponseBody> getOtp(
            @Part MultipartBody.Part mobile
    );

    /**
     * Unlike getUserDetails, this GET also carries the token header, with mobile and otp as query
     * values.
     */
    @GET("user/v2/otpVerify")
    Call<ResponseBody> verifyOTP(
            @Header("Authorization") String token,
            @Query("mobile") String mobile,
            @Query("otp") String otp
    );

    /**
     * Sends three parts: android, email_id and firebase_token.
     */
    @Multipart
    @POST("/user/v2/addPushDevice")
    Call<ResponseBody> addPushDevice(
            @Header("Authorization") String token,
            @Part MultipartBody.Part android,
            @Part MultipartBody.Part email_id,
            @Part MultipartBody.Part firebase_token
    );


    // Student API
    @POST("auth/updateToken")
    Call<ResponseBody> updateToken(
            @Header("Authorization") String token
    );

    /**
     * page_num is sent as a part, so each page is a separate call with its own value.
     */
    @Multipart
    @POST("v2/recommendDecks")
    Call<ResponseBody> getRecommendedData(
            @Header("Authorization") String token,
            @Part MultipartBody.Part code,
            @Part MultipartBody.Part page_num
    );

    /**
     * Paged by page_num alone, with no code part.
     */
    @Multipart
    @POST("/v2/practiceData")
    Call<ResponseBody> getTestHistory(
            @Header("Authorization") String token,
            @Part MultipartBody.Part page_num
    );

    @GET("questionnaire/getSubjectiveTest")
    Call<ResponseBody> getTestQuestionsData(
            @Header("Authorization") String token,
            @Query("test_id") String test_id
    );

    /**
     * Four parts identify the evaluation: course_category_id, test_id, answer_id and enc_id.
     */
    @Multipart
    @POST("/questionnaire/subjectiveStudentQuestionEvaluate")
    Call<ResponseBody> SubmitEvaluateResultData(
            @Header("Authorization") String token,
            @Part MultipartBody.Part course_category_id,
            @Part MultipartBody.Part test_id,
            @Part MultipartBody.Part answer_id,
            @Part MultipartBody.Part enc_id
    );

    @Multipart
    @POST("/questionnaire/studentEvaluateNow")
    Call<ResponseBody> getEvaluateResultsData(
            @Header("Authorization") String token,
            @Part MultipartBody.Part usn
    );

    /**
     * Three single parts go first, then each element of answers as its own part. Several answers
     * may share a field name, depending on how the caller built them.
     */
    @Multipart
    @POST("/questionnaire/submitSubjectiveQuestionnaireQuestion")
    Call<ResponseBody> SubmitTestScannerAnswers(
            @Header("Authorization") String token,
            @Part MultipartBody.Part course_category_id,
            @Part MultipartBody.Part question_id,
            @Part MultipartBody.Part usn,
            @Part List<MultipartBody.Part> answers
    );

    /**
     * v4 route. page_number leads the parts, followed by the course category, course, unit and
     * user ids.
     */
    @Multipart
    @POST("v4/getUnitContent")
    Call<ResponseBody> getUnitContent(
            @Header("Authorization") String token,
            @Part MultipartBody.Part page_number,
            @Part MultipartBody.Part course_category_id,
            @Part MultipartBody.Part course_id,
            @Part MultipartBody.Part unit_id,
            @Part MultipartBody.Part user_id
    );

    /**
     * Uses the same paging part as getUnitContent, plus a type part and user_id.
     */
    @Multipart
    @POST("/college/v3/getAllList")
    Call<ResponseBody> getAllList(
            @Header("Authorization") String token,
            @Part MultipartBody.Part page_number,
            @Part MultipartBody.Part type,
            @Part MultipartBody.Part user_id
    );

    @GET("/questionnaire/subjectiveQuestionnaireResults")
    Call<ResponseBody> getResultData(
            @Header("Authorization") String token,
            @Query("test_id") String test_id
    );

    /**
     * Sends the same type and code parts as getSubjectTree, but to a different route.
     */
    @Multipart
    @POST("/v2/subjects")
    Call<ResponseBody> getAllSubjects(
            @Header("Authorization") String token,
            @Part MultipartBody.Part type,
            @Part MultipartBody.Part code

    );

    @Multipart
    @POST("/v2/getSubjectTree")
    Call<ResponseBody> getSubjectTree(
            @Header("Authorization") String token,
            @Part MultipartBody.Part type,
            @Part MultipartBody.Part code
    );

    /**
     * Both generateCode overloads post to index.php with an action query value. Java picks this
     * one when the payload is a MultipartBody.Part, and the request is then sent as
     * multipart/form-data.
     */
    @Multipart
    @POST("index.php")
    Call<ResponseBody> generateCode(@Header("Authorization") String authorization,
                                    @Query("action") String action,
                                    @Part MultipartBody.Part course);

    /**
     * Chosen when the payload is a RequestBody, which is sent unchanged as the entity with its own
     * content type.
     */
    @POST("index.php")
    Call<ResponseBody> generateCode(@Header("Authorization") String authorization,
                                    @Query("action") String action,
                                    @Body RequestBody body);

    /**
     * No Authorization header; the whole request content is the caller's RequestBody.
     */
    @POST("/auth/getToken")
    Call<ResponseBody> getToken(@Body RequestBody body);

    /**
     * The bookmark reads below share one shape: a GET with the token and a subject_id query value.
     */
    @GET("/v2/getDecksBookmarkedData")
    Call<ResponseBody> getDecksBookmarked(
            @Header("Authorization") String token,
            @Query("subject_id") String subject_id
    );

    @GET("/v2/getBookmarkedQuestions")
    Call<ResponseBody> getBookmarkedQuestionsContent(
            @Header("Authorization") String token,
            @Query("subject_id") String subject_id
    );
    @GET("/v2/getBookmarkedLearningContent")
    Call<ResponseBody> getBookmarkedLearningContentData(
            @Header("Authorization") String token,
            @Query("subject_id") String subject_id
    );

    /**
     * This path has no v2 segment, unlike its neighbours.
     */
    @GET("/getFlashcardsBookmarkedContent")
    Call<ResponseBody> getFlashcardsBookmarkedContentData(
            @Header("Authorization") String token,
            @Query("subject_id") String subject_id
    );
    @GET("/v2/getTopicofTheDayBookmarkedData")
    Call<ResponseBody> getTopicofTheDayBookmarkedContent(
            @Header("Authorization") String token,
            @Query("subject_id") String subject_id
    );
    @GET("/v2/getQuestionOfTheDayBookmarkedData")
    Call<ResponseBody> getQuestionOfTheDayBookmarkedData(
            @Header("Authorization") String token,
            @Query("subject_id") String subject_id
    );

    // Download file from server
    @GET("/user/v2/downloadResume")
    Call<ResponseBody> DownlaodResume(@Header("Authorization") String token);

    /**
     * addBookmark and deleteBookmark take the same type and id parts, so one item key serves both.
     */
    @Multipart
    @POST("/v2/addBookmark")
    Call<ResponseBody> addBookmark(
            @Header("Authorization") String authorization,
            @Part MultipartBody.Part type,
            @Part MultipartBody.Part id
    );

    @Multipart
    @POST("/v2/deleteBookmark")
    Call<ResponseBody> deleteBookmark(
            @Header("Authorization") String authorization,
            @Part MultipartBody.Part type,
            @Part MultipartBody.Part id
    );

    /**
     * The response is parsed into a Gson JsonObject before the callback. A parse failure therefore
     * reaches onFailure, not onResponse.
     */
    @GET("v2/deckItems")
    Call<JsonObject> getDataforDeck(
            @Header("Authorization") String authorization,
            @Query("deck_id") String deck_id
            );

    @GET("v2/getPQP")
    Call<JsonObject> getDataforPQP(
            @Header("Authorization") String authorization,
            @Query("deck_id") String deck_id
    );

    @GET("/v2/getBookmarkedContent")
    Call<JsonObject> getBookmarkedContentData(
            @Header("Authorization") String authorization,
            @Query("subject_id") String subject_id
    );

    @GET
    Call<ResponseBody> downloadHtmlFile(@Url String url);

    /**
     * No leading slash, so the path is appended to the base URL's path. The Gson JsonObject body goes
     * through whichever converter the Retrofit instance supplies for that type.
     */
    @POST("en/api/tickets.json")
    Call<JsonObject> setFlaggingContent(@Header("Authorization") String authorization, @Body JsonObject jsonObject);

    /**
     * There are two getFeedback overloads. This two-part one goes to the units route, and the
     * one-part overload below goes to the feedback route.
     */
    @Multipart
    @POST("/units/v2/getFeedback")
    Call<ResponseBody> getFeedback(
            @Header("Authorization") String authorization,
            @Part MultipartBody.Part feedback_id,
            @Part MultipartBody.Part content_id
    );

    /**
     * Java chooses this overload by arity: it takes one user_id part after the token.
     */
    @Multipart
    @POST("/feedback/v2/getFeedback")
    Call<ResponseBody> getFeedback(
            @Header("Authorization") String authorization,
            @Part MultipartBody.Part user_id
    );

    /**
     * Parts go in the order feedback, then feedback_id.
     */
    @Multipart
    @POST("/units/v2/submitFeedback")
    Call<ResponseBody> submitFeedback(
            @Header("Authorization") String authorization,
            @Part MultipartBody.Part feedback,
            @Part MultipartBody.Part feedback_id
    );

    /**
     * GET with type and code in the query, whereas getTopicsContent sends the same pair as
     * multipart parts.
     */
    @GET("/dashboard/v2/getSearchedTopicContent")
    Call<ResponseBody> getSearchDataDocs(
            @Header("Authorization") String authorization,
            @Query("type") String type,
            @Query("code") String code
    );

    /**
     * Shares its route with getTopicsScreenContent, and both build identical requests.
     */
    @Multipart
    @POST("/v2/getTopicsContent")
    Call<ResponseBody> getTopicsContent(
            @Header("Authorization") String authorization,
            @Part MultipartBody.Part type,
            @Part MultipartBody.Part code
    );
    @Multipart
    @POST("/v2/getTopicsContent")
    Call<ResponseBody> getTopicsScreenContent(
            @Header("Authorization") String authorization,
            @Part MultipartBody.Part type,
            @Part MultipartBody.Part code
    );

    /**
     * Parsed into a JsonObject like getDataforDeck, so converter failures also reach onFailure.
     */
    @Multipart
    @POST("/v2/conceptSummaries")
    Call<JsonObject> getDataforRecommendedDecks(
            @Header("Authorization") String token,
            @Part MultipartBody.Part code
    );

    /**
     * Four query values follow the token, and any null argument is left out of the URL.
     */
    @GET("/dashboard/v2/getDashboardData")
    Call<JsonObject> getDataforNewDashboard(
            @Header("Authorization") String token,
            @Query("college_university_degree_department_id") String college_university_degree_department_id,
            @Query("semester_id") String semester_id,
            @Query("section_id") String section_id,
            @Query("department_id") String department_id
    );

    @GET("/dashboard/v2/getSearchedDeckContent")
    Call<ResponseBody> getSearchedDeckContent(
            @Header("Authorization") String token,
            @Query("code") String code
    );

    @GET("/faqs")
    Call<ResponseBody> getFAQData(
            @Header("Authorization") String token
    );

    /**
     * Sends mobile, email and message parts, in that order.
     */
    @Multipart
    @POST("/v2/support")
    Call<ResponseBody> sendSupport(
            @Header("Authorization") String token,
            @Part MultipartBody.Part mobile,
            @Part MultipartBody.Part email,
            @Part MultipartBody.Part message
    );

    /**
     * Sent as an empty-bodied POST, while getFeedSubCatg below needs a body.
     */
    @POST("/feeds/getCategories")
    Call<ResponseBody> getFeedCatg(
            @Header("Authorization") String authorization
    );

    @POST("/feeds/getSubCategories")
    Call<ResponseBody> getFeedSubCatg(
            @Header("Authorization") String authorization,
            @Body RequestBody body
    );

    /**
     * payload rides in the query string of a POST, so Retrofit sends an empty body and a long
     * payload lengthens the URL.
     */
    @POST("/feeds/getFeeds")
    Call<ResponseBody> getFeeds(
            @Header("Authorization") String authorization,
            @Query("payload") String payload
    );

    /**
     * From here on, the college calls take a caller-built RequestBody, whose content type and
     * encoding are fixed when that body is created.
     */
    @POST("/college/submitQuestionnaires")
    Call<ResponseBody> submitQues(
            @Header("Authorization") String token,
            @Body RequestBody body
    );

    @POST("/college/getQuestionnaires")
    Call<ResponseBody> getQues(
            @Header("Authorization") String token,
            @Body RequestBody body
    );

    @POST("/college/getMaterials")
    Call<ResponseBody> getMaterial(
            @Header("Authorization") String token,
            @Body RequestBody body
    );

    @POST("/college/getNotifications")
    Call<ResponseBody> getNotifications(
            @Header("Authorization") String token,
            @Body RequestBody body
    );

    @POST("/college/getSurveys")
    Call<ResponseBody> getSurvey(
            @Header("Authorization") String token,
            @Body RequestBody body
    );

    /**
     * v2 route, while getSurvey above is non-versioned.
     */
    @POST("/college/v2/submitSurvey")
    Call<ResponseBody> submitSurvey(
            @Header("Authorization") String token,
            @Body RequestBody body
    );

    @POST("/college/v2/getSurveyComments")
    Call<ResponseBody> getSurveysComments(
            @Header("Authorization") String token,
            @Body RequestBody body
    );

    /**
     * The comment calls for surveys, notifications and materials each post a caller-built body to
     * their own route.
     */
    @POST("/college/v2/commentSurvey")
    Call<ResponseBody> addSurveyComments(
            @Header("Authorization") String token,
            @Body RequestBody body
    );
    @POST("/college/v2/commentNotification")
    Call<ResponseBody> addNotificationComments(
            @Header("Authorization") String token,
            @Body RequestBody body
    );
    @POST("/college/v2/commentMaterial")
    Call<ResponseBody> addMaterialComments(
            @Header("Authorization") String token,
            @Body RequestBody body
    );
    @POST("/college/v2/getNotificationComments")
    Call<ResponseBody> getNotificationComments(
            @Header("Authorization") String token,
            @Body RequestBody body
    );
    @POST("/college/v2/getMaterialComments")
    Call<ResponseBody> getMaterialComments(
            @Header("Authorization") String token,
            @Body RequestBody body
    );

    /**
     * questionnaire_id and type are sent as two parts after the token.
     */
    @Multipart
    @POST("/college/v2/testSubmitted")
    Call<ResponseBody> TestSubmitted(
            @Header("Authorization") String token,
            @Part MultipartBody.Part questionnaire_id,
            @Part MultipartBody.Part type
    );

    /**
     * comment_ids is a single part, so several ids must be packed into its one value by the
     * caller.
     */
    @Multipart
    @POST("/college/v2/commentsCount")
    Call<ResponseBody> getCommentsCount(
            @Header("Authorization") String token,
            @Part MultipartBody.Part user_id,
            @Part MultipartBody.Part type,
            @Part MultipartBody.Part comment_ids
    );

    /**
     * id and answer go in the query string of a POST that has an empty body.
     */
    @POST("/dashboard/v2/submitQuestionOfTheDay")
    Call<ResponseBody> SubmitQuestionOftheDay(
            @Header("Authorization") String token,
            @Query("id") String id,
            @Query("answer") String answer
    );
}
