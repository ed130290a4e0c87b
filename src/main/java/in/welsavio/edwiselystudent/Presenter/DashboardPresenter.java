/*
 * Presenter for the dashboard screen. Each request method builds a Retrofit service against the
 * python base URL and enqueues one asynchronous call, so it returns before any result exists. Its
 * callbacks dismiss the shared progress dialog and pass the outcome to the view's error,
 * session-expired or data methods. init must run first, because it sets the view, the activity
 * used for resources and client creation, and the dialog. The three deck methods post a single
 * code form field to the same endpoint and open the deck card screen with the parsed reply.
 */
package in.welsavio.edwiselystudent.Presenter;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.JsonObject;

import in.welsavio.edwiselystudent.BaseActivity;
import in.welsavio.edwiselystudent.Contracts.DashboardContract;
import in.welsavio.edwiselystudent.Network.ApiClient;
import in.welsavio.edwiselystudent.Network.ApiInterface;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Utils.Common_SharedPreferences;
import in.welsavio.edwiselystudent.Utils.MyProgressDialog;
import in.welsavio.edwiselystudent.pojos.DecksItem;
import in.welsavio.edwiselystudent.pojos.QuestionOfTheDay;
import in.welsavio.edwiselystudent.pojos.RecommendedDecks.ClassWiseDecksItem;
import in.welsavio.edwiselystudent.pojos.RecommendedDecks.DataItem;
import in.welsavio.edwiselystudent.pojos.TopicOfTheDay;

import java.io.IOException;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Besides the references set in init, no request state is kept between calls. Each callback reads
 * the view field when it fires, not when the request was made, so calling init again sends pending
 * results to the new view.
 */
public class DashboardPresenter implements DashboardContract.Preseneter {
    private static String TAG = DashboardPresenter.class.getName();
    DashboardContract.View view;
    BaseActivity baseActivity;
    MyProgressDialog progressDialog;
    private MutableLiveData<TopicOfTheDay> topicOfTheDayMutableLiveData = new MutableLiveData<>();
    private MutableLiveData<QuestionOfTheDay> questionOfTheDayMutableLiveData = new MutableLiveData<>();

    /**
     * Must run before any request method. Each of them reads baseActivity at once, and all but
     * getRecommendedData call progressDialog.show() first, so a null field would throw
     * NullPointerException. A second init replaces the dialog, and callbacks still pending then
     * dismiss the new one.
     */
    @Override
    public void init(DashboardContract.View view, BaseActivity baseActivity) {
        this.view = view;
        this.baseActivity = baseActivity;
        // The dialog is tied to this activity. Every request method dismisses it in its callbacks,
        // and every method except getRecommendedData shows it before enqueuing.
        progressDialog = new MyProgressDialog(baseActivity);
    }

    /**
     * Sends the subject and section as multipart form fields, with token passed to the API
     * method separately.
     */
    @Override
    public void getRecommendedData(String token, String subject_id, String sectionid) {
        Log.d("HBNBFGCV", "getRecommendedData: "+token+"\n"+subject_id+" \n"+sectionid);
        MultipartBody.Part section = MultipartBody.Part.createFormData("section_id", sectionid);
        MultipartBody.Part subject = MultipartBody.Part.createFormData("subject_id", subject_id);
        // A fresh service is created for every request from ApiClient.getClient1 with the python
        // base URL resource, and no client is kept on the presenter.
        ApiInterface apiInterface = ApiClient.getClient1(baseActivity, baseActivity.getString(R.string.api_base_url_python)).create(ApiInterface.class);
        Call<ResponseBody> call = apiInterface.getRecommendedData(token,subject,section);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    progressDialog.dismiss();
                    // Retrofit leaves body() null for any non-2xx reply, so 500 and 400 are listed
                    // beside the body check to let them reach their own branches. Any other
                    // non-2xx code, or a 204 with no body, falls to the generic error at the end.
                    if (response.body() != null || response.code() == 500 || response.code() == 400) {
                        if (response.code() == 500) {
                            view.ErrorLoadingData(baseActivity.getResources().getString(R.string.failure));
                        }else if (response.code() == 400){
                            // A 400 reply's JSON is in errorBody(). Only a success value of
                            // exactly "false" is reported as an expired session, and any other
                            // value calls no view method. A missing success key throws
                            // JSONException and lands in the catch below.
                            JSONObject jj2 = new JSONObject(response.errorBody().string());
                            if (jj2.getString("success").equals("false")){
                                view.SessionExpired(baseActivity.getResources().getString(R.string.signature_expired));
                            }
                        }
                        else {
                            // string() consumes the body stream, so it is read and parsed only
                            // once. The status and message keys are taken from string resources.
                            // If either key is missing, getString throws JSONException and the
                            // view gets the generic error.
                            JSONObject jsonObject = new JSONObject(response.body().string());

                            String status = jsonObject.getString(baseActivity.getString(R.string.status));
                            String message = jsonObject.getString(baseActivity.getString(R.string.message));
                            // Status is compared as text. For example, a status of "200" sends the
                            // whole parsed object to showRecommendedData. A status of "403" with
                            // message "x" gives ErrorLoadingData("x"), unless "x" matches the
                            // signature_expired text ignoring case, in which case it counts as an
                            // expired session.
                            if (status.equalsIgnoreCase("401") || status.equalsIgnoreCase("401")) {
                                view.SessionExpired(jsonObject.getString(baseActivity.getString(R.string.message)));
                            } else {
                                if (status.equals("200")) {
                                    view.showRecommendedData(jsonObject);
                                } else {
                                    if (message.equalsIgnoreCase(baseActivity.getString(R.string.signature_expired))){
                                        view.SessionExpired(message);
                                    }else {
                                        view.ErrorLoadingData(message);
                                    }
                                }
                            }
                        }
                    } else {
                        // Reached when body() is null and the code is neither 500 nor 400, for
                        // example 404 or an empty 204.
                        view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_updating_profile));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_updating_profile));
                } catch (IOException e) {
                    e.printStackTrace();
                    view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_updating_profile));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // onFailure covers transport errors such as no network or a timeout. If dismissing
                // the dialog itself throws, the view still receives the message.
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
     * Loads the subject list for the stored department and semester. A reply whose status is not
     * "401" is passed on whole to loadSubjectList.
     */
    @Override
    public void getAllSubjects(String token) {
        progressDialog.show();
        ApiInterface apiInterface = ApiClient.getClient1(baseActivity, baseActivity.getString(R.string.api_base_url_python)).create(ApiInterface.class);
        // Both form values are read from Common_SharedPreferences at call time, so they must
        // already be stored. The caller supplies only the token.
        MultipartBody.Part college_iddegree_id = MultipartBody.Part.createFormData("college_university_degree_department_id", Common_SharedPreferences.readCollegeUnivDegreeDeptId());
        MultipartBody.Part semester_id = MultipartBody.Part.createFormData("semester_id", Common_SharedPreferences.readSemesterId());
        Call<ResponseBody> call = apiInterface.getAllSubjects(token, college_iddegree_id, semester_id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    progressDialog.dismiss();

                    if (response.body() != null) {
                        if (response.code() == 500) {
                            view.ErrorLoadingData(baseActivity.getResources().getString(R.string.failure));
                        } else if (response.code() == 400) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.errorBody().string());
                                if (jsonObject.getString("success").equals("true")) {
                                    view.SessionExpired(baseActivity.getResources().getString(R.string.signature_expired));
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                            } catch (IOException e) {
                                e.printStackTrace();
                                view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                            }
                        } else {

                            if (response.body() != null) {

                                // The body text is parsed once, and only the status field is
                                // checked. Any status other than "401", such as "200" or "404",
                                // passes the whole JSON, re-serialised as a string, to
                                // loadSubjectList, which leaves any further status handling to the
                                // view.
                                final JSONObject jsonObject = new JSONObject(response.body().string());
                                String status = jsonObject.getString(baseActivity.getString(R.string.status));
                                if (status.equalsIgnoreCase("401") || status.equalsIgnoreCase("401")) {
                                    view.SessionExpired(jsonObject.getString(baseActivity.getString(R.string.message)));
                                } else {
                                    view.loadSubjectList(jsonObject.toString());
                                }
                            }
                        }
                    } else {
                        // Reached whenever body() is null, which Retrofit returns for non-2xx
                        // replies.
                        view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                    }
                } catch (IOException e) {
                    progressDialog.dismiss();

                    e.printStackTrace();
                    view.ErrorLoadingData("Error Loading Data....");
                } catch (JSONException e) {
                    // On malformed JSON the dialog is closed and the view is told of the error.
                    progressDialog.dismiss();

                    e.printStackTrace();
                    view.ErrorLoadingData("Error Loading Data....");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A transport failure closes the dialog and reports the same hard-coded text as
                // the catch blocks above.
                progressDialog.dismiss();

                view.ErrorLoadingData("Error Loading Data....");
            }
        });
    }

    /**
     * Requests the new dashboard data for the given department, semester, section and department
     * ids.
     */
    @Override
    public void getCollectionDashboard(String token, String collegeUnivDegreeDeptId, String semesterId, String sectionId, String departmentId) {
        Log.d(TAG, "onResponse: nwe DashBoard "+collegeUnivDegreeDeptId+" "+semesterId+" "+sectionId+" "+departmentId);

        progressDialog.show();
        ApiInterface apiInterface = ApiClient.getClient1(baseActivity, baseActivity.getString(R.string.api_base_url_python)).create(ApiInterface.class);
        // The request carries the token from Common_SharedPreferences, with the four ids passed as
        // separate arguments. The call is typed to a Gson JsonObject, so Retrofit's converter
        // parses the body before the callback runs.
        Call<JsonObject> call = apiInterface.getDataforNewDashboard(Common_SharedPreferences.getToken(),collegeUnivDegreeDeptId,semesterId,sectionId,departmentId);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                try {
                    progressDialog.dismiss();
                    Log.d(TAG, "onResponse: nwe DashBoard "+response.toString());
                    // A null body, which Retrofit gives for non-2xx replies and for empty
                    // successes, is logged and reported as a loading error.
                    if (response.body() != null) {
                        if (response.code() == 500) {
                            Log.d(TAG, "onResponse: nwe DashBoard 500 "+response.toString());
                            view.ErrorLoadingData(baseActivity.getResources().getString(R.string.failure));
                        }else if (response.code() == 400){
                            try {
                                JSONObject jsonObject = new JSONObject(response.errorBody().string());
                                if (jsonObject.getString("success").equals("false")){
                                    view.SessionExpired(baseActivity.getResources().getString(R.string.signature_expired));
                                }

                            } catch (JSONException e) {
                                Log.d(TAG, "onResponse: nwe DashBoard error 1 "+e.getMessage());
                                e.printStackTrace();
                                view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                            } catch (IOException e) {
                                Log.d(TAG, "onResponse: nwe DashBoard error 2 "+e.getMessage());
                                e.printStackTrace();
                                view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                            }
                        }
                        else {
                            if (response.body() != null) {
                                // The Gson body is turned into an org.json object through its JSON
                                // text and then only logged. No view method is called on this
                                // path.
                                final JSONObject jsonObject = new JSONObject(response.body().toString());
                                Log.d(TAG, "onResponse: nwe DashBoard 200 "+jsonObject.toString());
                            }
                        }
                    } else {
                        Log.d(TAG, "onResponse: nwe DashBoard null "+response.toString());
                        view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                    }
                } catch (Exception e) {
                    progressDialog.dismiss();
                    view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                try {
                    progressDialog.dismiss();
                    view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                } catch (Exception e) {
                    view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                }
            }
        });

    }

    /**
     * Fetches the cards of a recommended deck and opens the deck card screen for the tapped
     * DataItem.
     */
    @Override
    public void getDataforRecommendedDecks(String token, Object tag, DataItem dataItem) {
        // codeName joins the tag's string form with the item name: tag "T7" and name "Sets" give
        // "T7Sets". A null tag adds a "null" prefix through Java string concatenation. A null
        // dataItem throws here, before the dialog is shown or any request is made.
        String codeName=tag+dataItem.getName();
        Log.d("HBNBFGCV", "getRecommendedData: "+token+"\n"+tag);
        progressDialog.show();
        // The tag goes through String.valueOf, so the server receives the object's toString text
        // as the only form field, code.
        MultipartBody.Part code = MultipartBody.Part.createFormData("code", String.valueOf(tag));
        ApiInterface apiInterface = ApiClient.getClient1(baseActivity, baseActivity.getString(R.string.api_base_url_python)).create(ApiInterface.class);
        // Same endpoint as getDataforClassWiseDecks and getDataforRecDecksRecentlyViewed. The
        // request carries the token from Common_SharedPreferences.
        Call<JsonObject> call = apiInterface.getDataforRecommendedDecks(Common_SharedPreferences.getToken(),code);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                try {

                    progressDialog.dismiss();
                    if (response.body() != null) {
                        if (response.code() == 500) {
                            view.ErrorLoadingData(baseActivity.getResources().getString(R.string.failure));
                        }else if (response.code() == 400){
                            try {
                                JSONObject jsonObject = new JSONObject(response.errorBody().string());
                                if (jsonObject.getString("success").equals("false")){
                                    view.SessionExpired(baseActivity.getResources().getString(R.string.signature_expired));
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                            } catch (IOException e) {
                                e.printStackTrace();
                                view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                            }
                        }
                        else {
                            if (response.body() != null) {
                                Log.d("HBNBFGCV", "getRecommendedData: response "+response.toString());
                                // The view receives the parsed reply, the combined codeName, the
                                // item name in two positions, the item itself, its image and its
                                // topic code. dataItem is captured by the callback, so these
                                // getters run only when the reply arrives.
                                view.startRDecksCardActvity(response.body(),codeName,dataItem.getName(),dataItem,dataItem.getName(),dataItem.getImage(),dataItem.getTopicCode());
                            }
                        }
                    } else {
                        view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                    }
                } catch (Exception e) {
                    progressDialog.dismiss();
                    view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                try {
                    progressDialog.dismiss();
                    view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                } catch (Exception e) {
                    view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                }

            }
        });
    }

    /**
     * Same flow as getDataforRecommendedDecks, applied to a ClassWiseDecksItem: the same codeName
     * rule, the same code field and the same endpoint.
     */
    @Override
    public void getDataforClassWiseDecks(String token, Object tag, ClassWiseDecksItem classWiseDecksItem) {
        // A null classWiseDecksItem throws here, before the dialog is shown.
        String codeName=tag+classWiseDecksItem.getName();
        progressDialog.show();
        MultipartBody.Part code = MultipartBody.Part.createFormData("code", String.valueOf(tag));
        ApiInterface apiInterface = ApiClient.getClient1(baseActivity, baseActivity.getString(R.string.api_base_url_python)).create(ApiInterface.class);
        Call<JsonObject> call = apiInterface.getDataforRecommendedDecks(Common_SharedPreferences.getToken(),code);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                try {

                    progressDialog.dismiss();
                    if (response.body() != null) {
                        if (response.code() == 500) {
                            view.ErrorLoadingData(baseActivity.getResources().getString(R.string.failure));
                        }else if (response.code() == 400){
                            try {
                                JSONObject jsonObject = new JSONObject(response.errorBody().string());
                                if (jsonObject.getString("success").equals("false")){
                                    view.SessionExpired(baseActivity.getResources().getString(R.string.signature_expired));
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                            } catch (IOException e) {
                                e.printStackTrace();
                                view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                            }
                        } else {
                            // The body is not checked again here, because the outer condition
                            // already guarantees it is non-null.
                            view.startRDecksCardActvity(response.body(), codeName, classWiseDecksItem.getName(), classWiseDecksItem, classWiseDecksItem.getName(), classWiseDecksItem.getImage(), classWiseDecksItem.getTopicCode());
                        }
                    } else {
                        view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                    }
                } catch (Exception e) {
                    progressDialog.dismiss();
                    view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                try {
                    progressDialog.dismiss();
                    view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                } catch (Exception e) {
                    view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                }

            }
        });
    }

    /**
     * Reopens a recently viewed deck from a code the caller already holds.
     */
    @Override
    public void getDataforRecDecksRecentlyViewed(String token, String code, DecksItem decksItem_info, Object itemObject) {
        progressDialog.show();
        // The caller gives the code as a string, so no tag conversion or codeName is built. The
        // same stored-token request as the other deck methods follows.
        MultipartBody.Part codeNew = MultipartBody.Part.createFormData("code", code);
        ApiInterface apiInterface = ApiClient.getClient1(baseActivity, baseActivity.getString(R.string.api_base_url_python)).create(ApiInterface.class);

        Call<JsonObject> call = apiInterface.getDataforRecommendedDecks(Common_SharedPreferences.getToken(), codeNew);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                try {

                    progressDialog.dismiss();
                    if (response.body() != null) {
                        if (response.code() == 500) {
                            view.ErrorLoadingData(baseActivity.getResources().getString(R.string.failure));
                        }else if (response.code() == 400){
                            try {
                                JSONObject jsonObject = new JSONObject(response.errorBody().string());
                                if (jsonObject.getString("success").equals("false")){
                                    view.SessionExpired(baseActivity.getResources().getString(R.string.signature_expired));
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                            } catch (IOException e) {
                                e.printStackTrace();
                                view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                            }
                        }
                        else {
                            if (response.body() != null) {
                                // decksItem_info and itemObject are passed straight to
                                // startRDecksCardActvityRecVwD alongside the parsed reply.
                                // itemObject is typed Object, so its concrete type is whatever the
                                // caller supplied.
                                view.startRDecksCardActvityRecVwD(response.body(), decksItem_info,itemObject);
                            }
                        }
                    } else {
                        view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                    }
                } catch (Exception e) {
                    progressDialog.dismiss();
                    view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                }
            }

            // A transport failure, such as no network, gives the same loading error. The dialog is
            // closed first, and the error is still reported if closing it throws.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                try {
                    progressDialog.dismiss();
                    view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                } catch (Exception e) {
                    view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                }

            }
        });
    }
}
