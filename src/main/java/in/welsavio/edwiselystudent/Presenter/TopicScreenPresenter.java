/*
 * Presenter that loads topic content, adds and removes bookmarks, and fetches deck or past-paper
 * data through Retrofit calls against the Python API base URL, reporting each outcome to the view.
 * init must run before any request, because it stores the view and activity that every callback
 * uses and creates the progress dialog that each request shows before enqueuing and dismisses in
 * its callbacks. Each response handler checks in a fixed order: a null body without HTTP 400 is an
 * error, 500 is a failure, and 400 is read from the error body to detect session expiry. Only
 * after those checks is the success body parsed and passed to the matching view method.
 */
package in.welsavio.edwiselystudent.Presenter;

import android.util.Log;

import com.google.gson.JsonObject;

import in.welsavio.edwiselystudent.BaseActivity;
import in.welsavio.edwiselystudent.Contracts.TopicScreenContract;
import in.welsavio.edwiselystudent.Network.ApiClient;
import in.welsavio.edwiselystudent.Network.ApiInterface;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Utils.Common_SharedPreferences;
import in.welsavio.edwiselystudent.Utils.MyProgressDialog;
import in.welsavio.edwiselystudent.pojos.DecksItem;

import java.io.IOException;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the contract's presenter interface; all state is held in three fields set by init, so
 * one instance serves one view and activity pair.
 */
public class TopicScreenPresenter implements TopicScreenContract.Preseneter {
    private static String TAG = TopicScreenPresenter.class.getName();
    /**
     * Receiver of every result and error; must be set by init before any request callback fires.
     */
    TopicScreenContract.View view;
    /**
     * Supplies the context for building the API client and for resolving every string resource,
     * including the JSON key names read from responses.
     */
    BaseActivity baseActivity;
    /**
     * Shared by all four requests, so overlapping requests show and dismiss the same dialog.
     */
    MyProgressDialog progressDialog;

    @Override
    public void init(TopicScreenContract.View view, BaseActivity activity) {
        this.view = view;
        this.baseActivity = activity;
        progressDialog = new MyProgressDialog(activity);

    }

    @Override
    public void getTopicData(String token, String type, String code) {
        progressDialog.show();
        Log.d("HBNBFGCV", "getTestData: " + type + " " + code);

        MultipartBody.Part paramtype = MultipartBody.Part.createFormData("type", type);
        MultipartBody.Part paramcode = MultipartBody.Part.createFormData("code", code);

        Call<ResponseBody> call = ApiClient.getClient1(baseActivity, baseActivity.getString(R.string.api_base_url_python)).create(ApiInterface.class).getTopicsScreenContent(token, paramtype, paramcode);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    progressDialog.dismiss();
                    // A missing body is treated as a failure unless the code is 400, whose payload
                    // Retrofit places in errorBody instead; for example, a 404 with no body
                    // reports the failure string.
                    if (response.body() == null && response.code() != 400) {
                        view.ErrorLoadingData(baseActivity.getResources().getString(R.string.failure));
                    } else if (response.body() != null || response.code() == 400) {
                        Log.d("HBNBFGCV", "getTestData: response  null " + response.raw().request().url());

                        // A 500 reports the generic failure string and stops before the body is
                        // read.
                        if (response.code() == 500) {
                            view.ErrorLoadingData(baseActivity.getResources().getString(R.string.failure));
                            return;
                        } else if (response.code() == 400) {
                            // For 400 the error body is parsed; the view hears of session expiry
                            // only when "success" reads as "false", and any other value returns
                            // without notifying the view.
                            JSONObject jsonObject = new JSONObject(response.errorBody().string());
                            if (jsonObject.getString("success").equals("false")) {
                                view.SessionExpired(baseActivity.getResources().getString(R.string.signature_expired));
                            }
                            return;
                        }

                        // The body stream is read once into a JSONObject; the status and message
                        // keys come from string resources, and a missing key throws JSONException,
                        // which is handled below.
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        String status = jsonObject.getString(baseActivity.getString(R.string.status));
                        String messsage = jsonObject.getString(baseActivity.getString(R.string.message));
                        // A status of "401" is passed to SessionExpired together with the server's
                        // message.
                        if (status.equalsIgnoreCase("401") || status.equalsIgnoreCase("401")) {
                            view.SessionExpired(jsonObject.getString(baseActivity.getString(R.string.message)));

                        } else if (status.equals("200")) {
                            view.showTestData(jsonObject.toString());
                            Log.d("HBNBFGCV", "getTestData: response " + jsonObject.toString());
                        } else if (messsage.equalsIgnoreCase(baseActivity.getString(R.string.signature_expired))) {
                            view.SessionExpired(messsage);
                        } else {
                            view.ErrorLoadingData(messsage);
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
                // Network-level failure; the nested catch still reports an error if dismissing the
                // dialog throws.
                try {
                    progressDialog.dismiss();
                    view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_updating_profile));
                } catch (Exception e) {
                    view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_updating_profile));
                }
            }
        });
    }

    @Override
    public void getAddBookmark(String token, String id, final String type, final int position) {
        progressDialog.show();
        MultipartBody.Part btypeId = MultipartBody.Part.createFormData("id", String.valueOf(id));
        MultipartBody.Part btype = MultipartBody.Part.createFormData("type", String.valueOf(type));

        ApiInterface API = ApiClient.getClient1(baseActivity, baseActivity.getString(R.string.api_base_url_python)).create(ApiInterface.class);
        Call<ResponseBody> call = API.addBookmark(Common_SharedPreferences.getToken(), btypeId, btype);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    progressDialog.dismiss();
                    // Same order of checks as the topic request: no body without 400 gives an
                    // error, 500 gives a failure, and 400 is inspected for session expiry.
                    if (response.body() == null && response.code() != 400) {
                        view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                        return;
                    } else if (response.code() == 500) {
                        view.ErrorLoadingData(baseActivity.getResources().getString(R.string.failure));
                        return;
                    } else if (response.code() == 400) {
                        try {
                            // The inner try keeps a parse or read failure of the error body from
                            // reaching the outer catch, yet it still reports error_loading_data
                            // before returning.
                            JSONObject jsonObject = new JSONObject(response.errorBody().string());
                            if (jsonObject.getString("success").equals("false")) {
                                view.SessionExpired(baseActivity.getResources().getString(R.string.signature_expired));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                        } catch (IOException e) {
                            e.printStackTrace();
                            view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                        }
                        return;
                    }

                    // Reached only with a non-null body, so response.body() is safe to read here.
                    JSONObject json = new JSONObject(response.body().string());
                    // Only HTTP 200 is processed further; a body with another 2xx code, such as
                    // 201, ends without any view callback.
                    if (response.code() == 200) {
                        String status = json.getString(baseActivity.getString(R.string.status));
                        // The HTTP code can be 200 while the JSON status says otherwise, so the
                        // embedded status decides: "401" means session expiry and "500" means
                        // failure.
                        if (status.equalsIgnoreCase("401") || status.equalsIgnoreCase("401")) {
                            view.SessionExpired(json.getString(baseActivity.getString(R.string.message)));
                            return;
                        } else if (status.equalsIgnoreCase(String.valueOf(500))) {
                            view.ErrorLoadingData(baseActivity.getResources().getString(R.string.failure));
                            return;
                        }
                        Log.d("TOPICMODULE111111", "ADDBOOKMARK onResponse: ! = null" + json.toString());
                        // Any other embedded status is treated as success for the row at position.
                        view.SetBookmarkAdded(position);
                    }
                } catch (IOException | JSONException e) {
                    // The dialog is dismissed again here because the exception may occur after the
                    // first dismiss, making the call repeat it.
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

    @Override
    public void getDeleteBookmark(String token, String id, String type, final int position) {
        progressDialog.show();
        MultipartBody.Part btypeId = MultipartBody.Part.createFormData("id", String.valueOf(id));
        MultipartBody.Part btype = MultipartBody.Part.createFormData("type", String.valueOf(type));

        ApiInterface API = ApiClient.getClient1(baseActivity, baseActivity.getString(R.string.api_base_url_python)).create(ApiInterface.class);
        Call<ResponseBody> call = API.deleteBookmark(Common_SharedPreferences.getToken(), btypeId, btype);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    progressDialog.dismiss();
                    // No body without 400 gives error_loading_data; for example, a 404 with an
                    // empty body ends here.
                    if (response.body() == null && response.code() != 400) {
                        view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                        return;
                    } else if (response.code() == 500) {
                        view.ErrorLoadingData(baseActivity.getResources().getString(R.string.failure));
                        return;
                    } else if (response.code() == 400) {
                        try {
                            // A 400 payload with "success" reading "false" means the session has
                            // expired; an unreadable payload falls back to error_loading_data.
                            JSONObject jsonObject = new JSONObject(response.errorBody().string());
                            if (jsonObject.getString("success").equals("false")) {
                                view.SessionExpired(baseActivity.getResources().getString(R.string.signature_expired));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                        } catch (IOException e) {
                            e.printStackTrace();
                            view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                        }
                        return;
                    }

                    JSONObject json = new JSONObject(response.body().string());
                    // As with adding, only HTTP 200 continues, and the JSON status overrides it
                    // for "401" and "500".
                    if (response.code() == 200) {
                        String status = json.getString(baseActivity.getString(R.string.status));
                        if (status.equalsIgnoreCase("401") || status.equalsIgnoreCase("401")) {
                            view.SessionExpired(json.getString(baseActivity.getString(R.string.message)));
                            return;
                        } else if (status.equalsIgnoreCase(String.valueOf(500))) {
                            view.ErrorLoadingData(baseActivity.getResources().getString(R.string.failure));
                            return;
                        }
                        Log.d("TOPICMODULE111111", "DeleteBookmark onResponse: ! = null" + json.toString());
                        // Reached for any other embedded status, signalling that the bookmark at
                        // position was removed.
                        view.SetBookmarkDeleted(position);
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


    @Override
    public void getDataforDeck(int id, DecksItem decksItem, String type) {
        Log.d("DECK_ID", "getDataforDeck: " + id);
        progressDialog.show();

        // Unlike the other requests, this call is typed to Gson's JsonObject, so Retrofit parses
        // the body and no manual string read is needed on success.
        Call<JsonObject> call;
        ApiInterface apiInterface = ApiClient.getClient1(baseActivity, baseActivity.getString(R.string.api_base_url_python)).create(ApiInterface.class);
        if (type.equalsIgnoreCase("pqp")) {
            Log.d("DECK_ID", "getDataforDeck: PQP");
            call = apiInterface.getDataforPQP(Common_SharedPreferences.getToken(), String.valueOf(id));
        } else {
            Log.d("DECK_ID", "getDataforDeck: DECKS");
            call = apiInterface.getDataforDeck(Common_SharedPreferences.getToken(), String.valueOf(id));
        }

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                try {
                    progressDialog.dismiss();
                    // Same error order as the bookmark calls, including the 400 error-body check
                    // for "success" reading "false".
                    if (response.body() == null && response.code() != 400) {
                        view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                        return;
                    } else if (response.code() == 500) {
                        view.ErrorLoadingData(baseActivity.getResources().getString(R.string.failure));
                        return;
                    } else if (response.code() == 400) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.errorBody().string());
                            if (jsonObject.getString("success").equals("false")) {
                                view.SessionExpired(baseActivity.getResources().getString(R.string.signature_expired));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                        } catch (IOException e) {
                            e.printStackTrace();
                            view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                        }
                        return;
                    }

                    // The parsed object, the caller's decksItem and the type are passed on
                    // together so the flash-card screen knows which deck and source it is showing.
                    if (response.body() != null) {
                        view.startFlashCardActvity(response.body(), decksItem,type);
                    }

                } catch (Exception e) {
                    progressDialog.dismiss();
                    view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Network-level failure; the nested catch still reports the error if dismiss
                // throws.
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
