/*
 * Drives the search screen. It fetches search results for videos or documents, searches decks by
 * text, and adds or removes a bookmark, all against the Python API base URL. init stores the view
 * and activity and builds one shared progress dialog, so it must be called before any request.
 * Each request method enqueues a Retrofit call. In its callback it dismisses the dialog and maps
 * the HTTP code and the JSON status field onto ShowSearchItemsContract.View methods: showTestData
 * for results, SetBookmarkAdded or SetBookmarkDeleted with the list position, SessionExpired, or
 * ErrorLoadingData.
 */
package in.welsavio.edwiselystudent.Presenter;

import android.util.Log;

import in.welsavio.edwiselystudent.BaseActivity;
import in.welsavio.edwiselystudent.Contracts.ShowSearchItemsContract;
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

public class ShowSearchItemsPresenter implements ShowSearchItemsContract.Preseneter {
    private static String TAG = ShowSearchItemsPresenter.class.getName();
    ShowSearchItemsContract.View view;
    BaseActivity baseActivity;
    MyProgressDialog progressDialog;

    @Override
    public void init(ShowSearchItemsContract.View view, BaseActivity baseActivity) {

        this.view = view;
        this.baseActivity = baseActivity;
        // This dialog is built once here and reused by every request method, so each show pairs
        // with the dismiss in that request's callback.
        progressDialog = new MyProgressDialog(baseActivity);
    }

    /**
     * Shows the dialog, then queries the search endpoint with the given type and code. The
     * callback dismisses the dialog before any branch runs.
     */
    @Override
    public void getVideosOrDocs(String bearer_token, String type, String code) {
        progressDialog.show();
        Log.d("HBNBFGCV", "getTestData: " + type
                + " " + code);
        ApiInterface apiService = ApiClient.getClient1(baseActivity, baseActivity.getString(R.string.api_base_url_python)).create(ApiInterface.class);

        Call<ResponseBody> call;
        // type and code go to the search endpoint unchanged.
        call = apiService.getSearchDataDocs(bearer_token, type, code);

        // Retrofit on Android delivers these callbacks on the main thread, so the dialog and view
        // are touched directly.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    progressDialog.dismiss();
                    // This is an early exit. Retrofit fills body() only for 2xx responses, so a
                    // response with no body and a code other than 400 or 500, for example 404,
                    // lands here and reports the failure text.
                    if (response.body() == null && response.code() != 400 && response.code() != 500) {
                        view.ErrorLoadingData(baseActivity.getResources().getString(R.string.failure));
                        return;
                    }
                    if (response.body() != null || response.code() == 400 || response.code() == 500) {
                        Log.d("HBNBFGCV", "getTestData: response  null " + response.raw().request().url());
                        if (response.code() == 500) {
                            view.ErrorLoadingData(baseActivity.getResources().getString(R.string.failure));
                        } else if (response.code() == 400) {
                            // On a 400 the error body is parsed, and success false is reported as
                            // the signature_expired text. getString coerces a boolean false to
                            // "false", so the boolean and the text form both match.
                            JSONObject errorObj = new JSONObject(response.errorBody().string());
                            if (errorObj.getString("success").equals("false")) {
                                view.SessionExpired(baseActivity.getResources().getString(R.string.signature_expired));
                            }
                        } else {
                            // string() consumes the body stream, so the body is read once. The
                            // status field inside it, not the HTTP code, decides the result.
                            JSONObject jsonObject = new JSONObject(response.body().string());

                            String status = jsonObject.getString(baseActivity.getString(R.string.status));
                            String message = jsonObject.getString(baseActivity.getString(R.string.message));

                            // Status "401" maps to SessionExpired with the server message. "200"
                            // passes the whole JSON as text to showTestData. Any other status
                            // shows the message itself as the error, unless it equals the
                            // signature_expired text. For example, status "404" with the message
                            // "No results" calls ErrorLoadingData("No results").
                            if (status.equalsIgnoreCase("401") || status.equalsIgnoreCase("401")) {
                                view.SessionExpired(jsonObject.getString(baseActivity.getString(R.string.message)));

                            } else {
                                if (status.equals("200")) {
                                    view.showTestData(jsonObject.toString());
                                    Log.d("HBNBFGCV", "getTestData: response " + jsonObject.toString() + "");
                                } else {
                                    if (message.equalsIgnoreCase(baseActivity.getString(R.string.signature_expired))) {
                                        view.SessionExpired(message);
                                    } else
                                        view.ErrorLoadingData(message);
                                }
                            }
                        }
                    } else {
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

            // Transport failures such as a timeout report error_updating_profile. The try keeps a
            // failure while dismissing the dialog from hiding that report.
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
     * Searches decks by free text and applies the same response mapping as getVideosOrDocs,
     * delivering results through showTestData as well.
     */
    @Override
    public void getDataDecks(String bearer_token, String searchString) {
        Log.d("HBNBFGCV", "getRecommendedData: " + searchString);
        ApiInterface apiService = ApiClient.getClient1(baseActivity, baseActivity.getString(R.string.api_base_url_python)).create(ApiInterface.class);

        Call<ResponseBody> call;
        call = apiService.getSearchedDeckContent(bearer_token, searchString);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    progressDialog.dismiss();
                    // There is no early exit here, unlike getVideosOrDocs. A non-2xx code other
                    // than 400 or 500 reaches the final else and reports error_updating_profile.
                    if (response.body() != null || response.code() == 400 || response.code() == 500) {
                        if (response.code() == 500) {
                            view.ErrorLoadingData(baseActivity.getResources().getString(R.string.failure));
                        } else if (response.code() == 400) {
                            JSONObject errorObj = new JSONObject(response.errorBody().string());
                            if (errorObj.getString("success").equals("false")) {
                                view.SessionExpired(baseActivity.getResources().getString(R.string.signature_expired));
                            }
                        } else {
                            JSONObject jsonObject = new JSONObject(response.body().string());

                            String status = jsonObject.getString(baseActivity.getString(R.string.status));
                            String message = jsonObject.getString(baseActivity.getString(R.string.message));

                            // The status mapping matches getVideosOrDocs. For example, status
                            // "403" with a message equal to the signature_expired text calls
                            // SessionExpired with that message, and any other message is shown as
                            // the error.
                            if (status.equalsIgnoreCase("401") || status.equalsIgnoreCase("401")) {
                                view.SessionExpired(jsonObject.getString(baseActivity.getString(R.string.message)));

                            } else {
                                if (status.equals("200")) {
                                    view.showTestData(jsonObject.toString());
                                } else {
                                    if (message.equalsIgnoreCase(baseActivity.getString(R.string.signature_expired))) {
                                        view.SessionExpired(message);
                                    } else
                                        view.ErrorLoadingData(message);
                                }
                            }
                        }
                    } else {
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
     * Sends the topic id and content type as multipart form fields "id" and "type". position is
     * not sent; the anonymous callback captures it, which is why it is final, and hands it back
     * through SetBookmarkAdded.
     */
    @Override
    public void getAddBookmark(String token, String topic_id, String type, final int position) {
        progressDialog.show();
        ApiInterface apiService = ApiClient.getClient1(baseActivity, baseActivity.getString(R.string.api_base_url_python))
                .create(ApiInterface.class);
        // String.valueOf on a String reference returns the same text, or the text "null" for a
        // null reference. A null topic_id or type is therefore sent as the word null rather than
        // failing here.
        MultipartBody.Part mtopicId = MultipartBody.Part.createFormData("id", String.valueOf(topic_id));
        MultipartBody.Part mtype = MultipartBody.Part.createFormData("type", String.valueOf(type));
        Log.d("GETHTOCKLCMGKSPDSD", "getAddBookmark: topic_id=" + topic_id + type);
        Call<ResponseBody> call = apiService.addBookmark(
                Common_SharedPreferences.getToken(),
                mtopicId,
                mtype);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    progressDialog.dismiss();
                    // As in the other methods, 400 and 500 are listed because Retrofit leaves
                    // body() null for them. Other non-2xx codes report error_loading_data at the
                    // final else.
                    if (response.body() != null || response.code() == 400 || response.code() == 500) {
                        Log.d("GETHTOCKLCMGKSPDSD", "getAddBookmark: topic_id = 1 ");
                        if (response.code() == 500) {
                            view.ErrorLoadingData(baseActivity.getResources().getString(R.string.failure));
                        } else {
                            Log.d("GETHTOCKLCMGKSPDSD", "getAddBookmark: topic_id = 2 ");
                            // The 400 branch has its own try, so a malformed error body reports
                            // error_loading_data without reaching the outer catch. Both routes
                            // show the same text.
                            if (response.code() == 400) {
                                try {
                                    JSONObject errorObj = new JSONObject(response.errorBody().string());
                                    if (errorObj.getString("success").equals("false")) {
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
                                Log.d("GETHTOCKLCMGKSPDSD", "getAddBookmark: topic_id = 3 ");
                                JSONObject jsonObject = new JSONObject(response.body().string());
                                // The JSON status decides the outcome. "401" is a session expiry
                                // with the server message, and "500" reports the server message as
                                // an error. Any other status, for example "200" or "201", counts
                                // as success and calls SetBookmarkAdded with the original
                                // position.
                                if (response.code() == 200) {
                                    String status = jsonObject.getString(baseActivity.getString(R.string.status));
                                    if (status.equalsIgnoreCase("401") || status.equalsIgnoreCase("401")) {
                                        view.SessionExpired(jsonObject.getString(baseActivity.getString(R.string.message)));
                                    } else {
                                        if (status.equalsIgnoreCase(String.valueOf(500))) {
                                            view.ErrorLoadingData(jsonObject.getString(baseActivity.getString(R.string.message)));
                                        } else {
                                            view.SetBookmarkAdded(position);
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));

                    }

                } catch (IOException | JSONException e) {
                    progressDialog.dismiss();
                    view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));

                }
            }

            // Network failures only dismiss the dialog and report error_loading_data. No
            // SetBookmarkAdded call is made, so the view keeps its current state for that
            // position.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progressDialog.dismiss();
                view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));

            }
        });

    }

    /**
     * Follows the same steps as getAddBookmark against the delete endpoint, with the same "id" and
     * "type" form fields. On success it calls SetBookmarkDeleted with the captured position.
     */
    @Override
    public void getDeleteBookmark(String token, String topic_id, String type, final int position) {
        progressDialog.show();
        ApiInterface apiService = ApiClient.getClient1(baseActivity, baseActivity.getString(R.string.api_base_url_python))
                .create(ApiInterface.class);

        MultipartBody.Part mtopicId = MultipartBody.Part.createFormData("id", String.valueOf(topic_id));
        MultipartBody.Part mtype = MultipartBody.Part.createFormData("type", String.valueOf(type));

        Call<ResponseBody> call = apiService.deleteBookmark(Common_SharedPreferences.getToken(), mtopicId, mtype);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    progressDialog.dismiss();
                    if (response.body() != null || response.code() == 400 || response.code() == 500) {

                        if (response.code() == 500) {
                            view.ErrorLoadingData(baseActivity.getResources().getString(R.string.failure));
                        } else {
                            if (response.code() == 400) {
                                try {
                                    JSONObject errorObj = new JSONObject(response.errorBody().string());
                                    if (errorObj.getString("success").equals("false")) {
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
                                // Only an HTTP 200 is examined further. The status rules below
                                // then choose between session expiry, failure and
                                // SetBookmarkDeleted.
                                JSONObject jsonObject = new JSONObject(response.body().string());
                                if (response.code() == 200) {
                                    String status = jsonObject.getString(baseActivity.getString(R.string.status));
                                    if (status.equalsIgnoreCase("401") || status.equalsIgnoreCase("401")) {
                                        view.SessionExpired(jsonObject.getString(baseActivity.getString(R.string.message)));
                                    } else {

                                        // This differs from the add flow: a JSON status "500"
                                        // shows the fixed failure text rather than the server
                                        // message. Any other status that is not "401", for example
                                        // "200", counts as deleted.
                                        if (status.equalsIgnoreCase(String.valueOf(500))) {
                                            view.ErrorLoadingData(baseActivity.getResources().getString(R.string.failure));

                                        } else {
                                            Log.d("TOPICMODULE111111", "DeleteBookmark onResponse: ! = null" + jsonObject.toString());
                                            view.SetBookmarkDeleted(position);
                                        }
                                    }
                                }


                            }
                        }
                    } else {
                        view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));

                    }

                } catch (IOException | JSONException e) {
                    progressDialog.dismiss();
                    view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progressDialog.dismiss();
                view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));

            }
        });

    }

}
