/*
 * Loads and updates study-plan data (subjects, subject tree, unit topics, content marks,
 * reminders, and topic-level decks, PQP and tips) through Retrofit calls against the python base
 * URL, and reports each outcome to a StudyPlanContract.View. init must run first, because it
 * stores the view and activity and creates the one progress dialog that every request shows and
 * every callback dismisses. Each request method builds an ApiInterface, enqueues one call, and its
 * callback sorts the response into a 500 failure, a 400 error body, a missing body, or a JSON body
 * whose status field is checked for "401". The first five request methods pass any other parsed
 * body to the view, while the three download methods also require a status of "200" and use the
 * error_updating_profile text for their errors.
 */
package in.welsavio.edwiselystudent.Presenter;

import android.util.Log;

import in.welsavio.edwiselystudent.BaseActivity;
import in.welsavio.edwiselystudent.Contracts.StudyPlanContract;
import in.welsavio.edwiselystudent.Network.ApiClient;
import in.welsavio.edwiselystudent.Network.ApiInterface;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Utils.Common_SharedPreferences;
import in.welsavio.edwiselystudent.Utils.MyProgressDialog;

import java.io.IOException;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps no response data between calls, only the references that the asynchronous callbacks need
 * to reach the screen.
 */
public class StudyPlanPresenter implements StudyPlanContract.Presenter {
    private static String TAG = StudyPlanPresenter.class.getName();
    /**
     * Receives every outcome, whether data, session expiry or error. Every callback dereferences
     * it, so a request made before init fails inside its callback.
     */
    StudyPlanContract.View view;
    /**
     * Supplies the Context for ApiClient and the string resources that serve both as JSON key
     * names and as user-facing messages.
     */
    BaseActivity baseActivity;

    /**
     * One instance is shared by all requests, so when two calls overlap, the first callback to run
     * calls dismiss on the same dialog the other call showed.
     */
    MyProgressDialog progressDialog;

    /**
     * Must be called before any request method. Calling it again replaces the view, the activity
     * and the dialog reference, and callbacks still pending then use the new ones.
     */
    @Override
    public void init(StudyPlanContract.View view, BaseActivity baseActivity) {
        this.view = view;
        this.baseActivity = baseActivity;
        progressDialog = new MyProgressDialog(baseActivity);
    }


    /**
     * Sends the token argument plus two multipart form fields whose values are read from
     * Common_SharedPreferences. coll_univ_deg_id and count_sem_id only reach the debug log. A
     * usable body is handed to view.loadSubjectList.
     */
    @Override
    public void getAllSubjectsData(String token, String coll_univ_deg_id, String count_sem_id) {
        progressDialog.show();
        Log.d("TOPICMODULE111111", "getAllSubjectsData onResponse: ! = "
                + coll_univ_deg_id + "  " + count_sem_id);



        // getClient1 is given the activity and the python base URL. enqueue returns at once, and
        // Retrofit on Android delivers the Callback on the main thread, so the view can be touched
        // directly there.
        ApiClient.getClient1(baseActivity, baseActivity.getString(R.string.api_base_url_python)).create(ApiInterface.class)
                .getAllSubjects(token, MultipartBody.Part.createFormData("college_university_degree_department_id", Common_SharedPreferences.readCollegeUnivDegreeDeptId())

                        , MultipartBody.Part.createFormData("semester_id", Common_SharedPreferences.readSemesterId())

                        ).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            // Dismissing before any branching closes the dialog on every path,
                            // including paths that later throw while parsing. The catch blocks
                            // dismiss again in case the exception came from this call.
                            progressDialog.dismiss();
                            // Retrofit fills body() only for 2xx responses and errorBody()
                            // otherwise. This check runs first, so any response without a body,
                            // other than a 500 or 400, ends here with the generic loading error.
                            if (response.body() == null && response.code() != 500 && response.code() != 400) {
                                // For example, a 404 or a 204 arrives with a null body and is
                                // neither 400 nor 500, so it ends here.
                                view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                            } else if (response.code() == 500) {
                                // A 500 is reported with the failure text, and its error body is
                                // never read.
                                view.ErrorLoadingData(baseActivity.getResources().getString(R.string.failure));
                            } else if (response.code() == 400) {
                                try {
                                    // For a 400, the payload is in errorBody. string() consumes
                                    // that stream, so it can be read only this once.
                                    JSONObject jsonObject = new JSONObject(response.errorBody().string());
                                    // Only a success value of "true" produces a session-expired
                                    // callback. Any other value ends the callback with the dialog
                                    // closed and no view method called.
                                    if (jsonObject.getString("success").equals("true")) {
                                        view.SessionExpired(baseActivity.getResources().getString(R.string.signature_expired));
                                    }
                                } catch (JSONException e) {
                                    // Covers an error body that is not JSON or that lacks the
                                    // "success" key.
                                    e.printStackTrace();
                                    view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                                }
                            } else {
                                // Reached for codes other than 400 and 500 that carry a body,
                                // typically 200. The first branch has already taken every null
                                // body.
                                if (response.body() != null) {
                                    JSONObject jsonObject = new JSONObject(response.body().string());
                                    // The key name comes from a string resource. Android's
                                    // JSONObject.getString turns a number into text, so a numeric
                                    // 401 and a string "401" both match below.
                                    String status = jsonObject.getString(baseActivity.getString(R.string.status));
                                    if (status.equalsIgnoreCase("401") || status.equalsIgnoreCase("401")) {
                                        // Example: a 200 response with status 401 and message X
                                        // calls SessionExpired(X).
                                        view.SessionExpired(jsonObject.getString(baseActivity.getString(R.string.message)));
                                    } else {
                                        // The view gets the parsed object serialized again as a
                                        // string, not the raw bytes, and has to parse it itself.
                                        view.loadSubjectList(jsonObject.toString());
                                    }
                                }
                            }
                        } catch (IOException e) {
                            // An IOException comes from reading the body stream. A JSONException
                            // comes from malformed JSON or a missing status or message key. Both
                            // show a hard-coded text instead of a resource.
                            progressDialog.dismiss();
                            e.printStackTrace();
                            view.ErrorLoadingData("Error Loading Data....");
                        } catch (JSONException e) {
                            progressDialog.dismiss();
                            e.printStackTrace();
                            view.ErrorLoadingData("Error Loading Data....");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Runs when no HTTP response arrived, such as no connection or a timeout,
                        // or when the request could not be built.
                        progressDialog.dismiss();
                        view.ErrorLoadingData("Error Loading Data....");
                    }
                });
    }



    /**
     * The token argument is not sent. The call uses the token stored in Common_SharedPreferences,
     * together with the subject id and the stored university-degree-department id as multipart
     * fields. A usable body goes to view.loadAdapterView.
     */
    @Override
    public void getSubjectTree(String token, String subjectId) {

        Log.d("BOOKDODODD", "onResponse: dxdvxcvxc ! = "
                + subjectId + "  " + Common_SharedPreferences.readUnivDegreeDeptId());


        progressDialog.show();
        // A new ApiInterface is created on every call, so each request goes through whatever
        // client getClient1 returns at that moment.
        ApiInterface apiInterface = ApiClient.getClient1(baseActivity, baseActivity.getString(R.string.api_base_url_python)).create(ApiInterface.class);


        MultipartBody.Part Subject_id = MultipartBody.Part.createFormData("subject_id", subjectId);

        MultipartBody.Part universityDegreeDepartmentId = MultipartBody.Part.createFormData("university_degree_department_id", Common_SharedPreferences.readUnivDegreeDeptId());

        // Both form parts are built before the call object, and the stored department id is read
        // at request time, not at init.
        Call<ResponseBody> call = apiInterface.getSubjectTree(Common_SharedPreferences.getToken(), Subject_id, universityDegreeDepartmentId);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse
                    (Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    progressDialog.dismiss();
                    // Same first test as in getAllSubjectsData: any null body outside 400 and 500,
                    // for example a 404, shows error_loading_data.
                    if (response.body() == null && response.code() != 500 && response.code() != 400) {
                        view.ErrorLoadingData(baseActivity.getString(R.string.error_loading_data));
                    } else if (response.code() == 500) {
                        view.ErrorLoadingData(baseActivity.getResources().getString(R.string.failure));
                    } else if (response.code() == 400) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.errorBody().string());
                            // Here a 400 whose success value is "false" is treated as an expired
                            // session with a fixed message, the opposite value from the test in
                            // getAllSubjectsData. Any other value calls no view method.
                            if (jsonObject.getString("success").equals("false")) {
                                view.SessionExpired("Session Expired. Please Login ");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A failure to read or parse the 400 body goes to UpdateError, not to
                            // ErrorLoadingData.
                            view.UpdateError();
                        } catch (IOException e) {
                            e.printStackTrace();
                            view.UpdateError();
                        }
                    } else {
                        // Only codes other than 400 and 500 with a non-null body reach this
                        // branch, because the first test took every null body, so the stream read
                        // here has content.
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        if (response.body() != null) {
                            // Example: a body with status "401" calls SessionExpired with the
                            // body's message. Any other status value, even an error one, is passed
                            // to loadAdapterView.
                            String status = jsonObject.getString(baseActivity.getString(R.string.status));
                            if (status.equalsIgnoreCase("401") || status.equalsIgnoreCase("401")) {
                                view.SessionExpired(jsonObject.getString(baseActivity.getString(R.string.message)));
                            } else {
                                view.loadAdapterView(jsonObject.toString());
                            }
                        }
                    }
                } catch (IOException | JSONException e) {
                    // The 400 branch catches its own exceptions, so only read or parse errors from
                    // the success branch arrive here.
                    progressDialog.dismiss();
                    view.ErrorLoadingData(baseActivity.getString(R.string.error_loading_data));
                }
            }


            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // The try means that if dismiss throws, the view still receives the error text
                // from the catch.
                try {
                    progressDialog.dismiss();
                    view.ErrorLoadingData(baseActivity.getString(R.string.error_loading_data));
                } catch (Exception e) {
                    view.ErrorLoadingData(baseActivity.getString(R.string.error_loading_data));
                }
            }
        });

    }
    /**
     * Sends unitId and sectionId as plain arguments, not multipart parts, along with the stored
     * token rather than the token argument. A usable body goes to view.loadStudyPlanTopics.
     */
    @Override
    public void getUnitStudyPlan(String token, String unitId, String sectionId) {
        progressDialog.show();
        ApiInterface apiInterface = ApiClient.getClient1(baseActivity, baseActivity.getString(R.string.api_base_url_python)).create(ApiInterface.class);

        // The interface method's parameter annotations decide how these two ids are encoded in the
        // request.
        Call<ResponseBody> call = apiInterface.getUnitStudyPlan(Common_SharedPreferences.getToken(), unitId, sectionId );
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse
                    (Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    progressDialog.dismiss();
                    if (response.body() == null && response.code() != 500 && response.code() != 400) {
                        view.ErrorLoadingData(baseActivity.getString(R.string.error_loading_data));
                    } else if (response.code() == 500) {
                        view.ErrorLoadingData(baseActivity.getResources().getString(R.string.failure));
                    } else if (response.code() == 400) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.errorBody().string());

                            // A 400 body is judged by a numeric status field. Any value other than
                            // 200 means an expired session: {"status":401} calls SessionExpired,
                            // while {"status":200} calls nothing. Android's getInt also accepts a
                            // numeric string such as "401".
                            int status=jsonObject.getInt("status");
                             if(status!= 200){
                                view.SessionExpired("Session Expired. Please Login ");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            view.UpdateError();
                        }
                    } else {
                        // The body is non-null here because null bodies outside 400 and 500 were
                        // handled first.
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        if (response.body() != null) {
                            String status = jsonObject.getString(baseActivity.getString(R.string.status));
                            if (status.equalsIgnoreCase("401") || status.equalsIgnoreCase("401")) {
                                view.SessionExpired(jsonObject.getString(baseActivity.getString(R.string.message)));
                            } else {
                                // Every status except "401" counts as success, so the view must
                                // check the payload's contents itself.
                                view.loadStudyPlanTopics(jsonObject.toString());
                            }
                        }
                    }
                } catch (IOException | JSONException e) {
                    // The dialog was already dismissed at the top. This second dismiss covers the
                    // case where the first call threw.
                    progressDialog.dismiss();
                    view.ErrorLoadingData(baseActivity.getString(R.string.error_loading_data));
                }
            }


            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                try {
                    progressDialog.dismiss();
                    view.ErrorLoadingData(baseActivity.getString(R.string.error_loading_data));
                } catch (Exception e) {
                    view.ErrorLoadingData(baseActivity.getString(R.string.error_loading_data));
                }
            }
        });

    }
    /**
     * Passes topicCode, categoryType and value unchanged to markOrUnmarkTopicCategory with the
     * stored token. The meaning of value is decided by the server. A usable body goes to
     * view.onContentMarked.
     */
    @Override
    public void markContent(String token, String topicCode,String categoryType,int value) {
        progressDialog.show();
        ApiInterface apiInterface = ApiClient.getClient1(baseActivity, baseActivity.getString(R.string.api_base_url_python)).create(ApiInterface.class);

        Call<ResponseBody> call = apiInterface.markOrUnmarkTopicCategory(Common_SharedPreferences.getToken(), topicCode, categoryType, value );
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse
                    (Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    progressDialog.dismiss();
                    if (response.body() == null && response.code() != 500 && response.code() != 400) {
                        view.ErrorLoadingData(baseActivity.getString(R.string.error_loading_data));
                    } else if (response.code() == 500) {
                        view.ErrorLoadingData(baseActivity.getResources().getString(R.string.failure));
                    } else if (response.code() == 400) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.errorBody().string());

                            // Same 400 rule as getUnitStudyPlan: any numeric status other than 200
                            // shows the fixed session-expired text, and a parse failure falls
                            // through to UpdateError.
                            int status=jsonObject.getInt("status");
                            if(status!= 200){
                                view.SessionExpired("Session Expired. Please Login ");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            view.UpdateError();
                        }
                    } else {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        if (response.body() != null) {
                            String status = jsonObject.getString(baseActivity.getString(R.string.status));
                            if (status.equalsIgnoreCase("401") || status.equalsIgnoreCase("401")) {
                                view.SessionExpired(jsonObject.getString(baseActivity.getString(R.string.message)));
                            } else {
                                // The view receives the server's full reply, not a boolean, and
                                // must read the outcome from it.
                                view.onContentMarked(jsonObject.toString());
                            }
                        }
                    }
                } catch (IOException | JSONException e) {
                    progressDialog.dismiss();
                    view.ErrorLoadingData(baseActivity.getString(R.string.error_loading_data));
                }
            }


            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                try {
                    progressDialog.dismiss();
                    view.ErrorLoadingData(baseActivity.getString(R.string.error_loading_data));
                } catch (Exception e) {
                    view.ErrorLoadingData(baseActivity.getString(R.string.error_loading_data));
                }
            }
        });

    }
    /**
     * Sends remindDate exactly as given, without parsing or formatting it, with the topic code and
     * the stored token. A usable body goes to view.onReminderSaved.
     */
    @Override
    public void setReminder(String token, String topicCode,String remindDate) {
        progressDialog.show();
        ApiInterface apiInterface = ApiClient.getClient1(baseActivity, baseActivity.getString(R.string.api_base_url_python)).create(ApiInterface.class);

        Call<ResponseBody> call = apiInterface.setTopicReminder(Common_SharedPreferences.getToken(), topicCode, remindDate );
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse
                    (Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    progressDialog.dismiss();
                    if (response.body() == null && response.code() != 500 && response.code() != 400) {
                        view.ErrorLoadingData(baseActivity.getString(R.string.error_loading_data));
                    } else if (response.code() == 500) {
                        view.ErrorLoadingData(baseActivity.getResources().getString(R.string.failure));
                    } else if (response.code() == 400) {
                        try {
                            // Reads the 400 error body once. A null errorBody or an unreadable
                            // stream throws and is caught by the broad catch below.
                            JSONObject jsonObject = new JSONObject(response.errorBody().string());

                            int status=jsonObject.getInt("status");
                            if(status!= 200){
                                view.SessionExpired("Session Expired. Please Login ");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            view.UpdateError();
                        }
                    } else {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        if (response.body() != null) {
                            String status = jsonObject.getString(baseActivity.getString(R.string.status));
                            if (status.equalsIgnoreCase("401") || status.equalsIgnoreCase("401")) {
                                view.SessionExpired(jsonObject.getString(baseActivity.getString(R.string.message)));
                            } else {
                                // Reached for any status other than "401", so a server-side
                                // refusal reported with another status is also passed here as a
                                // saved reminder.
                                view.onReminderSaved(jsonObject.toString());
                            }
                        }
                    }
                } catch (IOException | JSONException e) {
                    progressDialog.dismiss();
                    view.ErrorLoadingData(baseActivity.getString(R.string.error_loading_data));
                }
            }


            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                try {
                    progressDialog.dismiss();
                    view.ErrorLoadingData(baseActivity.getString(R.string.error_loading_data));
                } catch (Exception e) {
                    view.ErrorLoadingData(baseActivity.getString(R.string.error_loading_data));
                }
            }
        });

    }

    /**
     * Fetches deck content for one topic through getSearchedDeckContent with the stored token.
     * Unlike the methods above, success requires a status of exactly "200", and errors use the
     * error_updating_profile text.
     */
    @Override
    public void downloadDecks(String token, String topicCode) {
        progressDialog.show();
        ApiInterface apiInterface = ApiClient.getClient1(baseActivity,baseActivity.getString(R.string.api_base_url_python)).create(ApiInterface.class);



        //Api call
        Call<ResponseBody> call = apiInterface.getSearchedDeckContent(Common_SharedPreferences.getToken(), topicCode);
        // The tests here are inverted compared with the earlier methods: the outer if accepts a
        // body, a 400 or a 500, and the final else handles the rest.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    progressDialog.dismiss();
                    // Example: a 404 has a null body and is neither 400 nor 500, so it drops to
                    // the else below and shows error_updating_profile.
                    if (response.body() != null || response.code() == 400 || response.code() == 500) {
                        if (response.code() == 500) {
                            view.ErrorLoadingData(baseActivity.getResources().getString(R.string.failure));
                        } else if (response.code() == 400) {
                            // A 400 is parsed only to read "success". Whether that value is
                            // "false" (return) or anything else (fall through), no view method
                            // runs, so only a JSON error here reaches the view.
                            JSONObject jsonObject = new JSONObject(response.errorBody().string());
                            String success = jsonObject.getString("success");
                            if (success.equals("false"))
                                return;
                        }
                        else {
                            // Only codes other than 400 and 500 that carry a body arrive here.
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            String status = jsonObject.getString(baseActivity.getString(R.string.status));
                            // The message is read before the status is tested, so a body without
                            // the message key throws JSONException even when its status is "200",
                            // and ends in the catch.
                            String message = jsonObject.getString(baseActivity.getString(R.string.message));
                            if (status.equalsIgnoreCase("401") || status.equalsIgnoreCase("401")) {
                                view.SessionExpired(jsonObject.getString(baseActivity.getString(R.string.message)));
                            } else {
                                Log.d("HBNBFGCV", "getRecommendedData: response " + jsonObject.toString());
                                // The comparison is exact and case-sensitive. A numeric 200 still
                                // matches because getString turns it into "200".
                                if (status.equals("200")) {
                                    view.onDecksDownloaded(jsonObject.toString());
                                    Log.d("HBNBFGCV", "getRecommendedData: response " + jsonObject.toString());
                                } else if (message.equalsIgnoreCase(baseActivity.getString(R.string.signature_expired))) {
                                    // The server message is compared with the signature_expired
                                    // resource text ignoring case. For example, status "403" with
                                    // that exact message leads to SessionExpired.
                                    view.SessionExpired(message);
                                } else {
                                    // Any other non-200 status shows the server's own message
                                    // verbatim.
                                    view.ErrorLoadingData(message);
                                }
                            }
                        }
                    } else {
                        Log.d("VVFFRR", "onResponse: nulll body ");
                        // A null body outside 400 and 500 gets the same error_updating_profile
                        // text as a parse failure, so the two cannot be told apart on screen.
                        view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_updating_profile));
                    }
                } catch (JSONException e) {
                    // Logs the parser's message under a debug tag before showing the generic text.
                    // The IOException catch below does the same for stream reads.
                    Log.d("VVFFRR", "onResponse: exception 1 " + e.getMessage());
                    e.printStackTrace();
                    view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_updating_profile));
                } catch (IOException e) {
                    Log.d("VVFFRR", "onResponse: exception exception 2 " + e.getMessage());
                    e.printStackTrace();
                    view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_updating_profile));
                }
            }


            // Network failures also use error_updating_profile, matching the other error paths of
            // this method.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                try {
                    progressDialog.dismiss();
                    view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_updating_profile));
                } catch (Exception e) {
                    view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_updating_profile));
                }

            }
        });
    }

    /**
     * Same flow as downloadDecks, but calls getTopicLevelPQP and reports success through
     * view.onPQPDownloaded.
     */
    @Override
    public void downloadPQP(String token, String topicCode) {
        progressDialog.show();
        ApiInterface apiInterface = ApiClient.getClient1(baseActivity,baseActivity.getString(R.string.api_base_url_python)).create(ApiInterface.class);



        //Api call
        Call<ResponseBody> call = apiInterface.getTopicLevelPQP(Common_SharedPreferences.getToken(), topicCode);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    progressDialog.dismiss();
                    // Enters for a body, a 500 or a 400. Any other null-body response, for example
                    // a 204, goes to the final else.
                    if (response.body() != null || response.code() == 500 || response.code() == 400) {
                        if (response.code() == 500) {
                            view.ErrorLoadingData(baseActivity.getResources().getString(R.string.failure));
                        } else if (response.code() == 400) {
                            // As in downloadDecks, a parseable 400 body never triggers a view
                            // callback, whatever its "success" value.
                            JSONObject jsonObject = new JSONObject(response.errorBody().string());
                            String success = jsonObject.getString("success");
                            if (success.equals("false"))
                                return;
                        }
                        else {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            String status = jsonObject.getString(baseActivity.getString(R.string.status));
                            // Read up front, so a body missing the message key fails as a JSON
                            // error before the status is examined.
                            String message = jsonObject.getString(baseActivity.getString(R.string.message));
                            if (status.equalsIgnoreCase("401") || status.equalsIgnoreCase("401")) {
                                view.SessionExpired(jsonObject.getString(baseActivity.getString(R.string.message)));
                            } else {
                                Log.d("HBNBFGCV", "getRecommendedData: response " + jsonObject.toString());
                                if (status.equals("200")) {
                                    // Only a status of "200" delivers the payload. The debug
                                    // logging around this call runs only in debug-level log
                                    // output.
                                    view.onPQPDownloaded(jsonObject.toString());
                                    Log.d("HBNBFGCV", "getRecommendedData: response " + jsonObject.toString());
                                } else if (message.equalsIgnoreCase(baseActivity.getString(R.string.signature_expired))) {
                                    view.SessionExpired(message);
                                } else {
                                    // Example: status "404" with message "Not found" calls
                                    // ErrorLoadingData("Not found").
                                    view.ErrorLoadingData(message);
                                }
                            }
                        }
                    } else {
                        // Logged and shown with the same generic text as the other failure paths.
                        Log.d("VVFFRR", "onResponse: nulll body ");
                        view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_updating_profile));
                    }
                } catch (JSONException e) {
                    Log.d("VVFFRR", "onResponse: exception 1 " + e.getMessage());
                    e.printStackTrace();
                    view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_updating_profile));
                } catch (IOException e) {
                    Log.d("VVFFRR", "onResponse: exception exception 2 " + e.getMessage());
                    e.printStackTrace();
                    view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_updating_profile));
                }
            }


            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                try {
                    progressDialog.dismiss();
                    view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_updating_profile));
                } catch (Exception e) {
                    view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_updating_profile));
                }

            }
        });
    }

    /**
     * Same flow as downloadDecks, but calls getTopicLevelTips and reports success through
     * view.onTipsDownloaded.
     */
    @Override
    public void downloadTips(String token, String topicCode) {
        progressDialog.show();
        ApiInterface apiInterface = ApiClient.getClient1(baseActivity,baseActivity.getString(R.string.api_base_url_python)).create(ApiInterface.class);



        //Api call
        Call<ResponseBody> call = apiInterface.getTopicLevelTips(Common_SharedPreferences.getToken(), topicCode);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    progressDialog.dismiss();
                    // Checked in this order: 500, then 400, then the body branch. A 500 therefore
                    // never reads its error body.
                    if (response.body() != null || response.code() == 500 || response.code() == 400) {
                        if (response.code() == 500) {
                            view.ErrorLoadingData(baseActivity.getResources().getString(R.string.failure));
                        } else if (response.code() == 400) {
                            // A 400 body that fails to parse is the only 400 outcome the view
                            // hears about, through the JSONException catch.
                            JSONObject jsonObject = new JSONObject(response.errorBody().string());
                            String success = jsonObject.getString("success");
                            if (success.equals("false"))
                                return;
                        }
                        else {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            String status = jsonObject.getString(baseActivity.getString(R.string.status));
                            // Both status and message must be present. If either is missing,
                            // getString throws and the user sees error_updating_profile.
                            String message = jsonObject.getString(baseActivity.getString(R.string.message));
                            if (status.equalsIgnoreCase("401") || status.equalsIgnoreCase("401")) {
                                view.SessionExpired(jsonObject.getString(baseActivity.getString(R.string.message)));
                            } else {
                                Log.d("HBNBFGCV", "getRecommendedData: response " + jsonObject.toString());
                                if (status.equals("200")) {
                                    // The view gets the re-serialized parsed object, so key order
                                    // may differ from the raw response.
                                    view.onTipsDownloaded(jsonObject.toString());
                                    Log.d("HBNBFGCV", "getRecommendedData: response " + jsonObject.toString());
                                } else if (message.equalsIgnoreCase(baseActivity.getString(R.string.signature_expired))) {
                                    view.SessionExpired(message);
                                } else {
                                    view.ErrorLoadingData(message);
                                }
                            }
                        }
                    } else {
                        // Reached when the body is null and the code is neither 400 nor 500.
                        Log.d("VVFFRR", "onResponse: nulll body ");
                        view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_updating_profile));
                    }
                } catch (JSONException e) {
                    Log.d("VVFFRR", "onResponse: exception 1 " + e.getMessage());
                    e.printStackTrace();
                    view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_updating_profile));
                } catch (IOException e) {
                    Log.d("VVFFRR", "onResponse: exception exception 2 " + e.getMessage());
                    e.printStackTrace();
                    view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_updating_profile));
                }
            }


            // The try keeps the error message flowing to the view even if dismissing the shared
            // dialog throws.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                try {
                    progressDialog.dismiss();
                    view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_updating_profile));
                } catch (Exception e) {
                    view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_updating_profile));
                }

            }
        });
    }
}
