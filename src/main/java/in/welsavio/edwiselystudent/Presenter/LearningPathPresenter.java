/*
 * Both request methods build a service on the Python base URL, send the stored token with the
 * three ids, and sort the reply in a fixed order. A missing body ends in the generic error unless
 * the code is 400, 500 gives the failure text, and 400 reads the error body to decide whether to
 * end the session. Any other code has its body parsed, but only a 200 reaches the view. The
 * methods differ only in endpoint, in the view method that receives the JSON text, and in the
 * progress dialog used by getLearningPathHistory. init must be called before either.
 */
package in.welsavio.edwiselystudent.Presenter;

import android.util.Log;

import in.welsavio.edwiselystudent.BaseActivity;
import in.welsavio.edwiselystudent.Contracts.LearningPathContract;
import in.welsavio.edwiselystudent.Network.ApiClient;
import in.welsavio.edwiselystudent.Network.ApiInterface;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Utils.Common_SharedPreferences;
import in.welsavio.edwiselystudent.Utils.MyProgressDialog;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Presenter for the learning path lists. It fetches the current path and its history for a subject
 * using the stored token, and gives the view the JSON text or an error.
 */
public class LearningPathPresenter implements LearningPathContract.Presenter {
    private static String TAG = LearningPathPresenter.class.getName();
    BaseActivity baseActivity;
    LearningPathContract.View view;

    MyProgressDialog progressDialog;

    @Override
    public void init(LearningPathContract.View activityView, BaseActivity baseActivity) {
        this.view = activityView;
        this.baseActivity = baseActivity;
        // Only getLearningPathHistory shows and dismisses this dialog.
        progressDialog = new MyProgressDialog(baseActivity);

    }


    @Override
    public void getLearningPath(int subjectId, String universityDegreeDepartmentId, String semesterId) {

        // A new service instance is created on every call.
        ApiInterface apiService = ApiClient.getClient1(baseActivity,baseActivity.getString(R.string.api_base_url_python))
                .create(ApiInterface.class);
        // The token comes from Common_SharedPreferences, not from the caller. The subject,
        // university degree department and semester ids are passed to the request unchanged.
        Call<ResponseBody> call = apiService.getLearningPath(Common_SharedPreferences.getToken(), subjectId,  universityDegreeDepartmentId, semesterId);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {

                    // A null body ends handling here unless the status code is 400.
                    if (response.body() == null && response.code() != 400) {
                        view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                    } else {
                        Log.d("GETHTOCKLCMGKSPDSD", "getAddBookmark: topic_id = 1 " );
                        if (response.code() == 500) {
                            view.ErrorLoadingData(baseActivity.getResources().getString(R.string.failure));
                        } else {
                            Log.d("GETHTOCKLCMGKSPDSD", "getAddBookmark: topic_id = 2 " );

                            // A 400 gets past the null-body check so that its error body can be
                            // read here. A "success" value of "false" ends the session with the
                            // signature_expired message, any other value calls nothing on the
                            // view, and a missing key or unreadable error body gives the generic
                            // error.
                            if (response.code() == 400) {
                                try {

                                    JSONObject jObjError = new JSONObject(response.errorBody().string());
                                    if (jObjError.getString("success").equals("false")) {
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
                                Log.d("GETHTOCKLCMGKSPDSD", "getAddBookmark: topic_id = 3 " );

                                // Codes other than 400 and 500 arrive here with a body, which is
                                // parsed before the code is checked. A body that is not a JSON
                                // object goes to the JSONException catch, and a parsed body with a
                                // code other than 200 reaches no view method.
                                JSONObject jsonObjectfull = new JSONObject(response.body().string());
                                Log.d("GETHTOCKLCMGKSPDSD", "getAddDeelteBookmark: response "+jsonObjectfull.toString() );

                                if (response.code() == 200) {
                                    // The status field, named by a string resource, is compared as
                                    // a string. "401" ends the session with the message from the
                                    // field named by the message resource, and anything else
                                    // passes the whole object as text to loadLearningPath.
                                    String status = jsonObjectfull.getString(baseActivity.getString(R.string.status));
                                    if (status.equalsIgnoreCase("401") || status.equalsIgnoreCase("401")) {
                                        String msg = jsonObjectfull.getString(baseActivity.getString(R.string.message));
                                        view.SessionExpired(msg);
                                    } else {
                                        Log.d("TOPICMODULE111111", "ADDBOOKMARK onResponse: ! = null" + jsonObjectfull.toString());
                                        view.loadLearningPath(jsonObjectfull.toString());
                                    }
                                }
                            }
                        }
                    }

                } catch (IOException e) {
                    view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                } catch (JSONException e) {
                    view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
            }
        });

    }

    @Override
    public void getLearningPathHistory(int subjectId, String universityDegreeDepartmentId, String semesterId) {
        // The dialog is shown before the request, and both onResponse and onFailure dismiss it
        // before reporting anything.
        progressDialog.show();

        ApiInterface apiService = ApiClient.getClient1(baseActivity,baseActivity.getString(R.string.api_base_url_python))
                .create(ApiInterface.class);
        // The token source and ids are the same as in getLearningPath; only the endpoint differs.
        Call<ResponseBody> call = apiService.getLearningPathHistory(Common_SharedPreferences.getToken(), subjectId,  universityDegreeDepartmentId, semesterId);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {

                    // The dialog is dismissed before any branching, so each view callback below
                    // runs with it already closed.
                    progressDialog.dismiss();
                    // The ladder is the same as in getLearningPath: no body and not 400 gives the
                    // generic error, 500 gives the failure text, 400 leads to the error-body
                    // check, and anything else is parsed.
                    if (response.body() == null && response.code() != 400) {
                        view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                    } else {
                        Log.d("GETHTOCKLCMGKSPDSD", "getAddBookmark: topic_id = 1 " );
                        if (response.code() == 500) {
                            view.ErrorLoadingData(baseActivity.getResources().getString(R.string.failure));
                        } else {
                            Log.d("GETHTOCKLCMGKSPDSD", "getAddBookmark: topic_id = 2 " );

                            if (response.code() == 400) {
                                try {

                                    // As in getLearningPath, a "success" value of "false" ends the
                                    // session with the signature_expired message, another value
                                    // calls nothing, and a bad or missing error body gives the
                                    // generic error.
                                    JSONObject jObjError = new JSONObject(response.errorBody().string());
                                    if (jObjError.getString("success").equals("false")) {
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
                                Log.d("GETHTOCKLCMGKSPDSD", "getAddBookmark: topic_id = 3 " );

                                // The body is parsed before the code is checked, so a non-JSON
                                // body ends in the generic error for any code other than 400 or
                                // 500.
                                JSONObject jsonObjectfull = new JSONObject(response.body().string());
                                Log.d("GETHTOCKLCMGKSPDSD", "getAddDeelteBookmark: response "+jsonObjectfull.toString() );

                                if (response.code() == 200) {
                                    String status = jsonObjectfull.getString(baseActivity.getString(R.string.status));
                                    // "401" in the status field ends the session with the server's
                                    // message; any other status sends the whole object as text to
                                    // loadLearningPathHistory.
                                    if (status.equalsIgnoreCase("401") || status.equalsIgnoreCase("401")) {
                                        String msg = jsonObjectfull.getString(baseActivity.getString(R.string.message));
                                        view.SessionExpired(msg);
                                    } else {
                                        Log.d("TOPICMODULE111111", "ADDBOOKMARK onResponse: ! = null" + jsonObjectfull.toString());
                                        view.loadLearningPathHistory(jsonObjectfull.toString());
                                    }
                                }
                            }
                        }
                    }

                } catch (IOException e) {
                    progressDialog.dismiss();
                    view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                } catch (JSONException e) {
                    progressDialog.dismiss();
                    view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A transport failure also closes the dialog before the generic error is shown.
                progressDialog.dismiss();
                view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
            }
        });

    }

}
