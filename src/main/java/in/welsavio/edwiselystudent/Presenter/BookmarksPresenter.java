/*
 * Fetches a student's bookmarked content over Retrofit and reports each outcome to a
 * BookmarksContract.View; it also adds and deletes bookmarks and loads decks and subjects. init
 * must run first because it stores the view and the BaseActivity and builds the one
 * MyProgressDialog. Every request method except getDataDecks shows that dialog before enqueueing,
 * and every callback dismisses it. Each method builds an ApiInterface from ApiClient.getClient1
 * with the api_base_url_python resource and enqueues a single call. Its callback sorts the reply
 * first by HTTP code and then by a status field inside the JSON, sending successes to a view
 * method, a 401 status or expired signature to SessionExpired, and other failures to
 * ErrorLoadingData.
 */
package in.welsavio.edwiselystudent.Presenter;

import android.util.Log;

import com.google.gson.JsonObject;

import in.welsavio.edwiselystudent.BaseActivity;
import in.welsavio.edwiselystudent.Contracts.BookmarksContract;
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
 * No per-request state is kept. Overlapping requests share the single progress dialog, so the
 * first reply to arrive calls dismiss on it while later requests are still pending.
 */
public class BookmarksPresenter implements BookmarksContract.Preseneter {
    /**
     * Receives every outcome. It is assigned only in init, and the callbacks read the field when
     * they run, not when the request was made.
     */
    BookmarksContract.View view;
    /**
     * Serves as the Context for ApiClient and MyProgressDialog and as the source of every string
     * resource. That includes the status and message key names that the callbacks look up in the
     * reply JSON.
     */
    BaseActivity baseActivity;
    /**
     * The one dialog shared by all requests, created in init against baseActivity.
     */
    MyProgressDialog progressDialog;
    private static String TAG = BookmarksPresenter.class.getName();
    /**
     * Each request method calls progressDialog.show() or baseActivity.getString before it enqueues
     * anything, so calling one before init throws NullPointerException.
     */
    @Override
    public void init(BookmarksContract.View view, BaseActivity baseActivity) {
        this.view=view;
        this.baseActivity=baseActivity;
        // The dialog is built once here and reused by every method. Calling init again replaces
        // it, and a callback still in flight then dismisses the new dialog because it reads the
        // field at run time.
        progressDialog=new MyProgressDialog(baseActivity);
    }

    /**
     * Loads bookmarked content for one subject and hands the reply text to showTestData. The call
     * returns Gson's JsonObject, so the callback turns the already parsed body back into text with
     * toString and parses it again as an org.json JSONObject to read the status and message keys.
     */
    @Override
    public void getBookmarkData(String token, String subjectId) {
        progressDialog.show();
        Log.d("HBNBFGCV", "getTestData: type "+subjectId);
        // A fresh ApiInterface is created for each call from the client ApiClient.getClient1
        // returns for the python base URL resource, and every request method below repeats this
        // construction.
        ApiInterface apiInterface = ApiClient.getClient1(baseActivity,
                baseActivity.getString(R.string.api_base_url_python)).create(ApiInterface.class);

            // The token argument is passed through as given, unlike the add and delete methods,
            // which take the token from Common_SharedPreferences.
            Call<JsonObject> loginBeanCall = apiInterface.getBookmarkedContentData(token,subjectId);

            // enqueue returns at once, so the progress dialog stays up until one of the two
            // callbacks below dismisses it.
            loginBeanCall.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call,
                                       Response<JsonObject> response) {
                    try {
                        // Because the dialog is dismissed first, every branch below, including the
                        // exception handlers, runs with it already closed.
                        progressDialog.dismiss();
                        Log.d("HBNBFGCV", "getTestData: response "+String.valueOf(response.body()));
                        // Only this method lets a 400 past the null-body test. A reply without a
                        // body and any other code, for example 404 or 502, reports the failure
                        // string, while a 400 goes on to read its error body.
                        if(response.body() == null && response.code() != 400){
                            view.ErrorLoadingData(baseActivity.getResources().getString(R.string.failure));
                        }else{

                            // Reaching this point already means the body is non-null or the code
                            // is 400, so this condition holds whenever it is evaluated here.
                            if (response.body() != null || response.code() == 400) {
                                // HTTP codes are sorted before the JSON is examined. A 500 reports
                                // the failure string without reading any body.
                                if (response.code() == 500) {
                                    view.ErrorLoadingData(baseActivity.getResources().getString(R.string.failure));
                                } else if (response.code() == 400) {

                                    JSONObject errorResponse = null;

                                    // For a 400 the payload sits in errorBody, not body. string()
                                    // reads it once, and a payload that is not JSON throws
                                    // JSONException, which the handler below turns into
                                    // error_updating_profile.
                                    errorResponse = new JSONObject(response.errorBody().string());
                                    // success is read as text, so a JSON boolean false yields
                                    // "false" and matches. A missing success key makes getString
                                    // throw JSONException.
                                    String message = errorResponse.getString("success");

                                    // When success is anything other than false, the 400 branch
                                    // ends with no view call: the dialog is closed and nothing is
                                    // reported.
                                    if (message.equals("false")) {
                                        view.SessionExpired(baseActivity.getResources().getString(R.string.signature_expired));
                                    }
                                } else {
                                    // Every other code lands here, including 2xx replies. The Gson
                                    // object is serialized back to text and reparsed so that
                                    // status and message can be read under the key names held in
                                    // resources.
                                    JSONObject loginResponse = new JSONObject(response.body().toString());
                                    // getString turns a numeric status into text, so a JSON status
                                    // of 200 and one of "200" both compare equal below. A missing
                                    // status key throws JSONException.
                                    String status = loginResponse.getString(baseActivity.getString(R.string.status));
                                    // message is read before status is tested, so even a status
                                    // 200 reply needs a message key; without one it ends in the
                                    // error_updating_profile handler.
                                    String message = loginResponse.getString(baseActivity.getString(R.string.message));
                                    // A 401 inside the JSON takes precedence over every other
                                    // check and uses the server's own message text as the
                                    // session-expired notice. The return skips the remaining
                                    // tests.
                                    if(status.equalsIgnoreCase("401") ||status.equalsIgnoreCase("401")){
                                        view.SessionExpired((loginResponse.getString(baseActivity.getString(R.string.message))));
                                        return;
                                    }
                                    // Worked example: status 200 sends the whole reply text to
                                    // showTestData. Status 403 with a message equal to the
                                    // signature_expired resource goes to SessionExpired with that
                                    // message. Status 403 with any other message shows it through
                                    // ErrorLoadingData.
                                    if (status.equals("200")) {
                                        Log.d("HBNBFGCV", "getTestData: response "+loginResponse.toString());
                                        view.showTestData(loginResponse.toString());
                                    } else if (message.equalsIgnoreCase(baseActivity.getString(R.string.signature_expired))) {
                                        view.SessionExpired(message);

                                    } else {
                                        view.ErrorLoadingData(message);

                                    }
                                }
                            } else {
                                view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_updating_profile));
                            }
                        }

                    } catch (JSONException e) {
                        // Parse failures end here, including a missing status, message or success
                        // key, and report the generic error_updating_profile string instead of the
                        // server's text.
                        e.printStackTrace();
                        view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_updating_profile));
                    } catch (IOException e) {
                        // An IOException here can only come from reading errorBody in the 400
                        // branch.
                        e.printStackTrace();
                        view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_updating_profile));
                    }
                }

                // Called when no HTTP response is obtained or the reply cannot be converted to
                // JsonObject. Both cases report error_updating_profile.
                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    try {
                        // If dismiss throws, the catch still reports the same message, so the view
                        // is told about the failure either way.
                        progressDialog.dismiss();
                        view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_updating_profile));
                    } catch (Exception e) {
                        view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_updating_profile));
                    }
                }

            });

    }

    /**
     * Adds a bookmark by posting id and type as multipart form fields. On a parsed reply only the
     * JSON status is checked: 401 goes to SessionExpired and 500 to ErrorLoadingData, and any
     * other status is only logged, so the view gets no callback when an add succeeds. The token
     * and position arguments do not reach the request.
     */
    @Override
    public void getAddBookmark(String token,String content_id,String type, int position) {
        progressDialog.show();
        ApiInterface apiInterface = ApiClient.getClient1(baseActivity,
                baseActivity.getString(R.string.api_base_url_python)).create(ApiInterface.class);



        // String.valueOf turns a null content_id into the text null instead of throwing here.
        MultipartBody.Part contentId = MultipartBody.Part.createFormData("id",  String.valueOf(content_id));
        MultipartBody.Part contentType = MultipartBody.Part.createFormData("type",  String.valueOf(type));
        // The header token comes from Common_SharedPreferences.getToken(). The ResponseBody type
        // leaves parsing to the callback, which reads the body with string(), and an OkHttp body
        // can be read only once.
        Call<ResponseBody> responseBodyCall = apiInterface.addBookmark(Common_SharedPreferences.getToken(),contentId,contentType);
        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    progressDialog.dismiss();
                    // A null body stops here with error_loading_data, so the code checks below
                    // only see replies that carry a body.
                    if(response.body() == null){
                        view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                    }else{
                        // A 500 uses the failure string rather than error_loading_data, so the
                        // view can show a different text for server errors.
                        if (response.code() == 500) {
                            view.ErrorLoadingData(baseActivity.getResources().getString(R.string.failure));
                        } else if (response.code() == 400) {

                            JSONObject errorResponse = null;
                            try {
                                // The nested try keeps a malformed 400 payload out of the outer
                                // handler. Both paths report error_loading_data, but only this one
                                // prints the stack trace.
                                errorResponse = new JSONObject(response.errorBody().string());
                                String message = errorResponse.getString("success");

                                // A success value of false maps to the signature_expired resource
                                // string, not to any text the server sent.
                                if (message.equals("false")) {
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
                            // The body is read before the code is tested, so a reply with another
                            // code, for example 201, is consumed and parsed and then ends with no
                            // view call.
                            JSONObject loginResponse = new JSONObject(response.body().string());
                            if (response.code() == 200) {
                                // Only status is required here. message is read only on the 401
                                // path, so a 200 reply without a message key still finishes as an
                                // add.
                                String status = loginResponse.getString(baseActivity.getString(R.string.status));

                                if(status.equalsIgnoreCase("401") ||status.equalsIgnoreCase("401")){
                                    view.SessionExpired((loginResponse.getString(baseActivity.getString(R.string.message))));
                                    return;
                                }
                                // The status is compared with the text String.valueOf builds from
                                // 500, which matches either a numeric or a string 500 in the JSON.
                                if(status.equalsIgnoreCase(String.valueOf(500))){
                                    view.ErrorLoadingData((baseActivity.getResources().getString(R.string.failure)));
                                    return;
                                }

                                Log.d("TOPICMODULE111111", "ADDBOOKMARK onResponse: ! = null"+loginResponse.toString());

                            }
                        }
                    }
                } catch (IOException | JSONException e) {
                    // A failed body read or a missing status key ends here with
                    // error_loading_data, and the server's own text is not shown.
                    progressDialog.dismiss();
                    view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // With no response at all the dialog closes and error_loading_data is shown; the
                // view is not told whether the bookmark exists.
                progressDialog.dismiss();
                view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
            }
        });
    }

    /**
     * Same request shape as getAddBookmark, sent to deleteBookmark with the same form fields and
     * header token. The difference is that a JSON status other than 401 or 500 calls
     * SetBookmarkDeleted with position. The callback uses the position captured when the delete
     * was requested.
     */
    @Override
    public void getDeleteBookmark(String token,String content_id,String type, int position) {
        progressDialog.show();
        ApiInterface apiInterface = ApiClient.getClient1(baseActivity,
                baseActivity.getString(R.string.api_base_url_python)).create(ApiInterface.class);



        // String.valueOf sends a null content_id as the text null rather than throwing.
        MultipartBody.Part contentId = MultipartBody.Part.createFormData("id",  String.valueOf(content_id));

        MultipartBody.Part contentType = MultipartBody.Part.createFormData("type",  String.valueOf(type));
        Log.d("GETHTOCKLCMGKSPDSD", "getDeleteBookmark: topic_id="+type+" "+contentId);

        // The token again comes from Common_SharedPreferences, not from the token argument.
        Call<ResponseBody> responseBodyCall = apiInterface.deleteBookmark(Common_SharedPreferences.getToken(),contentId,contentType );
        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    progressDialog.dismiss();
                    // A reply without a body never reaches SetBookmarkDeleted, so the view keeps
                    // its row and only sees error_loading_data.
                    if(response.body() == null){
                        view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                    }else{
                        // As in the add path, the code is tested in the order 500, then 400, then
                        // everything else.
                        if (response.code() == 500) {
                            view.ErrorLoadingData(baseActivity.getResources().getString(R.string.failure));
                        } else if (response.code() == 400) {

                            JSONObject errorResponse = null;
                            try {
                                // A malformed 400 payload is caught by the inner handlers, so the
                                // outer catch never sees it.
                                errorResponse = new JSONObject(response.errorBody().string());
                                String message = errorResponse.getString("success");

                                if (message.equals("false")) {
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
                            // The body is consumed before the code is checked. A code other than
                            // 200, 400 or 500 is parsed and then ignored without a view call.
                            JSONObject loginResponse = new JSONObject(response.body().string());
                            if (response.code() == 200) {
                                // message is read only when status is 401, so a delete reply needs
                                // only a status key.
                                String status = loginResponse.getString(baseActivity.getString(R.string.status));

                                if(status.equalsIgnoreCase("401") ||status.equalsIgnoreCase("401")){
                                    view.SessionExpired((loginResponse.getString(baseActivity.getString(R.string.message))));
                                    return;
                                }
                                if(status.equalsIgnoreCase(String.valueOf(500))){
                                    view.ErrorLoadingData((baseActivity.getResources().getString(R.string.failure)));
                                    return;
                                }

                                Log.d("TOPICMODULE111111", "DeleteBookmark onResponse: ! = null"+loginResponse.toString());
                                // Worked example: deleting with position 3 gets a code 200 reply
                                // with status 200 and calls SetBookmarkDeleted(3). Status 500
                                // shows the failure string and SetBookmarkDeleted is not called.
                                view.SetBookmarkDeleted(position);

                            }
                        }
                    }
                } catch (IOException | JSONException e) {
                    // Read and parse failures report only error_loading_data, and
                    // SetBookmarkDeleted is not called.
                    progressDialog.dismiss();
                    view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Without a response the view gets error_loading_data and no deletion callback.
                progressDialog.dismiss();
                view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
            }
        });
    }

    /**
     * Loads one deck's content, picking the PQP or the deck endpoint from the pqp argument, and
     * passes the reply text to showDecksActivity. The item argument is not read here. onResponse
     * catches every Exception, so a null errorBody or any runtime failure also ends in
     * error_loading_data.
     */
    @Override
    public void getDataforDeck(int deckId,DecksItem item,String pqp) {
        Log.d("DECK_ID", "getDataforDeck: "+deckId);
        progressDialog.show();
        ApiInterface apiInterface = ApiClient.getClient1(baseActivity,
                baseActivity.getString(R.string.api_base_url_python)).create(ApiInterface.class);
        Log.d("DECK_ID", "getDataforDeck: 1");
        Call<JsonObject> loginBeanCall;
        // The comparison ignores case: PQP or Pqp picks getDataforPQP, and anything else, for
        // example decks, picks getDataforDeck. A null pqp throws NullPointerException here after
        // the dialog has been shown.
        if(pqp.equalsIgnoreCase("pqp")){
            Log.d("DECK_ID", "getDataforDeck: PQP");
             // deckId goes out as decimal text, so deck 42 is sent as "42". The token comes from
             // Common_SharedPreferences.
             loginBeanCall = apiInterface.getDataforPQP(Common_SharedPreferences.getToken(), String.valueOf(deckId));
        }else{
            Log.d("DECK_ID", "getDataforDeck: DECKS");
             loginBeanCall = apiInterface.getDataforDeck(Common_SharedPreferences.getToken(), String.valueOf(deckId));
        }

        loginBeanCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    progressDialog.dismiss();
                    Log.d("DECK_ID", "getDataforDeck: 2");
                    // A null body reports error_loading_data for every code.
                    if(response.body() == null){
                        view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                    }else{
                        // A 500 is reported with the failure string before any body is read.
                        if (response.code() == 500) {
                            view.ErrorLoadingData(baseActivity.getResources().getString(R.string.failure));
                        } else if (response.code() == 400) {

                            JSONObject errorResponse = null;
                            try {
                                // The inner handlers catch a malformed 400 payload, and the outer
                                // catch covers anything else.
                                errorResponse = new JSONObject(response.errorBody().string());
                                String message = errorResponse.getString("success");

                                if (message.equals("false")) {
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

                            // Only code 200 is parsed. A reply that carries a body with any other
                            // code not handled above, such as 201, closes the dialog and calls
                            // nothing on the view.
                            Log.d("DECK_ID", "getDataforDeck: 3 "+response.code());
                            if (response.code() == 200) {
                                Log.d("DECK_ID", "getDataforDeck: 4 ");
                                // The Gson JsonObject is serialized back to text and reparsed so
                                // that org.json can read the status key.
                                JSONObject loginResponse = new JSONObject(response.body().toString());
                                String status = loginResponse.getString(baseActivity.getString(R.string.status));

                                Log.d("DECK_ID", "getDataforDeck: 5");
                                // No message is read unless status is 401. Any other status,
                                // including an error status such as 500 inside the JSON, is
                                // forwarded to showDecksActivity.
                                if(status.equalsIgnoreCase("401") ||status.equalsIgnoreCase("401")){
                                    view.SessionExpired((loginResponse.getString(baseActivity.getString(R.string.message))));
                                    return;
                                }
                                Log.d("DECK_ID", "getDataforDeck: 6");
                                view.showDecksActivity(loginResponse.toString());
                            }
                        }
                    }
                }catch (Exception e){
                    // The broad catch also takes NullPointerException and JSONException. The
                    // dialog is dismissed again and error_loading_data is shown.
                    Log.d("DECK_ID", "getDataforDeck: error "+e.getMessage());
                    progressDialog.dismiss();
                    view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                }
            }

            // A failure without a response reports error_loading_data whether or not dismiss
            // succeeds.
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
     * Fetches bookmarked topic-of-the-day content for a subject and forwards a status 200 reply to
     * showTopicData together with the caller's set and position, unchanged. The status and message
     * rules match getBookmarkData, but the body arrives as a raw ResponseBody read with string().
     */
    @Override
    public void getTopicofTheDayBookmarkedContent(String token, String subjectId, int set,int position) {
        progressDialog.show();
        Log.d("HBNBFGCV", "getTopicofTheDayBookmarkedContent: type "+subjectId);
        ApiInterface apiInterface = ApiClient.getClient1(baseActivity,
                baseActivity.getString(R.string.api_base_url_python)).create(ApiInterface.class);

        // Unlike getDataforDeck, which uses the stored token, the caller's token goes straight
        // into the request.
        Call<ResponseBody> loginBeanCall = apiInterface.getTopicofTheDayBookmarkedContent(token,subjectId);

        loginBeanCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call,
                                   Response<ResponseBody> response) {
                try {
                    progressDialog.dismiss();
                    // Here a null body reports failure for every code, including 400, whereas
                    // getBookmarkData sends a 400 on to its error body.
                    if(response.body() == null){
                        view.ErrorLoadingData(baseActivity.getResources().getString(R.string.failure));
                    }else{

                        if (response.body() != null) {
                            // A 500 reports the failure string without reading either body.
                            if (response.code() == 500) {
                                view.ErrorLoadingData(baseActivity.getResources().getString(R.string.failure));
                            } else if (response.code() == 400) {

                                JSONObject errorResponse = null;

                                // There is no inner try here. A malformed error payload falls to
                                // the outer JSONException or IOException handler and shows
                                // error_updating_profile.
                                errorResponse = new JSONObject(response.errorBody().string());
                                String message = errorResponse.getString("success");

                                if (message.equals("false")) {
                                    view.SessionExpired(baseActivity.getResources().getString(R.string.signature_expired));
                                }
                            } else {
                                // string() consumes the body stream, so this callback cannot read
                                // the body a second time.
                                JSONObject loginResponse = new JSONObject(response.body().string());
                                String status = loginResponse.getString(baseActivity.getString(R.string.status));
                                // message must be present even on success, because it is read
                                // before status is compared with 200.
                                String message = loginResponse.getString(baseActivity.getString(R.string.message));
                                if(status.equalsIgnoreCase("401") ||status.equalsIgnoreCase("401")){
                                    view.SessionExpired((loginResponse.getString(baseActivity.getString(R.string.message))));
                                    return;
                                }
                                // Worked example: called with set 2 and position 5, a status 200
                                // reply calls showTopicData(text, 2, 5). The two ints are never
                                // sent to the server.
                                if (status.equals("200")) {
                                    view.showTopicData(loginResponse.toString(),set,position);
                                    Log.d("HBNBFGCV", "getTestData: response "+loginResponse.toString());
                                } else if (message.equalsIgnoreCase(baseActivity.getString(R.string.signature_expired))) {
                                    view.SessionExpired(message);

                                } else {
                                    view.ErrorLoadingData(message);

                                }
                            }
                        } else {
                            view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_updating_profile));
                        }
                    }

                } catch (JSONException e) {
                    // Parse failures, including a missing status or message key, report
                    // error_updating_profile instead of the server's text.
                    e.printStackTrace();
                    view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_updating_profile));
                } catch (IOException e) {
                    e.printStackTrace();
                    view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_updating_profile));
                }
            }

            // No response, or a reply Retrofit could not deliver, ends in error_updating_profile.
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
     * Same flow as getTopicofTheDayBookmarkedContent, sent to getBookmarkedQuestionsContent. A
     * status 200 reply is delivered to showQuestionsData with no extra arguments.
     */
    @Override
    public void getBookmarkedQuestionsContent(String token, String subjectId) {
        progressDialog.show();
        Log.d("HBNBFGCV", "getBookmarkedQuestionsContent: type "+subjectId);
        ApiInterface apiInterface = ApiClient.getClient1(baseActivity,
                baseActivity.getString(R.string.api_base_url_python)).create(ApiInterface.class);

        // The caller's token is used as given.
        Call<ResponseBody> loginBeanCall = apiInterface.getBookmarkedQuestionsContent(token,subjectId);

        loginBeanCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call,
                                   Response<ResponseBody> response) {
                try {
                    progressDialog.dismiss();
                    // A null body reports the failure resource, not error_updating_profile.
                    if(response.body() == null){
                        view.ErrorLoadingData(baseActivity.getResources().getString(R.string.failure));
                    }else{
                        if (response.body() != null) {
                            if (response.code() == 500) {
                                view.ErrorLoadingData(baseActivity.getResources().getString(R.string.failure));
                            } else if (response.code() == 400) {

                                JSONObject errorResponse = null;

                                // errorBody is read only on the 400 path, and its failures reach
                                // the outer handlers.
                                errorResponse = new JSONObject(response.errorBody().string());
                                String message = errorResponse.getString("success");

                                if (message.equals("false")) {
                                    view.SessionExpired(baseActivity.getResources().getString(R.string.signature_expired));
                                }
                            } else {
                                // The body stream is read only after the code checks, so a 400 or
                                // 500 reply leaves it unread.
                                JSONObject loginResponse = new JSONObject(response.body().string());
                                String status = loginResponse.getString(baseActivity.getString(R.string.status));
                                // A missing message key throws JSONException even when status is
                                // 200.
                                String message = loginResponse.getString(baseActivity.getString(R.string.message));
                                if(status.equalsIgnoreCase("401") ||status.equalsIgnoreCase("401")){
                                    view.SessionExpired((loginResponse.getString(baseActivity.getString(R.string.message))));
                                    return;
                                }
                                // Worked example: status 200 calls showQuestionsData with the full
                                // text. Status 404 with a message matching signature_expired calls
                                // SessionExpired. Any other message is shown through
                                // ErrorLoadingData.
                                if(status.equals("200")) {
                                    view.showQuestionsData(loginResponse.toString());
                                    Log.d("HBNBFGCV", "getTestData: response "+loginResponse.toString());
                                } else if (message.equalsIgnoreCase(baseActivity.getString(R.string.signature_expired))) {
                                    view.SessionExpired(message);

                                } else {
                                    view.ErrorLoadingData(message);

                                }
                            }
                        } else {
                            view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_updating_profile));
                        }
                    }

                } catch (JSONException e) {
                    // Both parse and read failures fall back to error_updating_profile.
                    e.printStackTrace();
                    view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_updating_profile));
                } catch (IOException e) {
                    e.printStackTrace();
                    view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_updating_profile));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // If dismiss throws, the catch still tells the view.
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
     * Fetches bookmarked learning content and passes a status 200 reply to
     * showLearningContentData. It differs from the questions fetch only in reading the body into
     * result before testing the code, so the stream is consumed for 400 and 500 replies too.
     */
    @Override
    public void getBookmarkedLearningContentData(String token, String subjectId) {
        progressDialog.show();
        Log.d("HBNBFGCV", "getBookmarkedLearningContentData: type "+subjectId);
        ApiInterface apiInterface = ApiClient.getClient1(baseActivity,
                baseActivity.getString(R.string.api_base_url_python)).create(ApiInterface.class);

        // The caller's token is passed through unchanged.
        Call<ResponseBody> loginBeanCall = apiInterface.getBookmarkedLearningContentData(token,subjectId);

        loginBeanCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call,
                                   Response<ResponseBody> response) {
                try {
                    progressDialog.dismiss();
                    if(response.body() == null){
                        view.ErrorLoadingData(baseActivity.getResources().getString(R.string.failure));
                    }else{

                        if (response.body() != null) {
                            // Read once up front. Later branches use result instead of calling
                            // string() again, which would find the stream already consumed.
                            String result=response.body().string();
                            // A 500 reply has been read into result but is not parsed.
                            if (response.code() == 500) {
                                view.ErrorLoadingData(baseActivity.getResources().getString(R.string.failure));
                            } else if (response.code() == 400) {

                                JSONObject errorResponse = null;

                                // errorBody is a separate stream from body, so reading body into
                                // result earlier does not affect it.
                                errorResponse = new JSONObject(response.errorBody().string());
                                String message = errorResponse.getString("success");

                                if (message.equals("false")) {
                                    view.SessionExpired(baseActivity.getResources().getString(R.string.signature_expired));
                                }
                            } else {
                                // Parses the text saved before the code checks.
                                JSONObject loginResponse = new JSONObject(result);
                                String status = loginResponse.getString(baseActivity.getString(R.string.status));
                                // message is required even for a status 200 reply.
                                String message = loginResponse.getString(baseActivity.getString(R.string.message));
                                if(status.equalsIgnoreCase("401") ||status.equalsIgnoreCase("401")){
                                    view.SessionExpired((loginResponse.getString(baseActivity.getString(R.string.message))));
                                    return;
                                }
                                // Worked example: a reply with status 200 reaches
                                // showLearningContentData. A reply with status 500 and message
                                // "failed" shows "failed" through ErrorLoadingData.
                                if (status.equals("200")) {
                                    view.showLearningContentData(loginResponse.toString());
                                    Log.d("HBNBFGCV", "getTestData: response "+loginResponse.toString());
                                } else if (message.equalsIgnoreCase(baseActivity.getString(R.string.signature_expired))) {
                                    view.SessionExpired(message);

                                } else {
                                    view.ErrorLoadingData(message);

                                }
                            }
                        } else {
                            view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_updating_profile));
                        }
                    }

                } catch (JSONException e) {
                    // A missing key or text that is not JSON ends here with
                    // error_updating_profile.
                    e.printStackTrace();
                    view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_updating_profile));
                } catch (IOException e) {
                    e.printStackTrace();
                    view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_updating_profile));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Failure without a response reports error_updating_profile.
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
     * Fetches bookmarked flashcard decks with the same read-first flow as
     * getBookmarkedLearningContentData and sends a status 200 reply to showDecksData, the view
     * method getDecksBookmarked also uses.
     */
    @Override
    public void getFlashcardsBookmarkedContentData(String token, String subjectId) {
        progressDialog.show();
        Log.d("HBNBFGCV", "getFlashcardsBookmarkedContentData: type "+subjectId);
        ApiInterface apiInterface = ApiClient.getClient1(baseActivity,
                baseActivity.getString(R.string.api_base_url_python)).create(ApiInterface.class);

        // The caller's token is passed through as given.
        Call<ResponseBody> loginBeanCall = apiInterface.getFlashcardsBookmarkedContentData(token,subjectId);

        loginBeanCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call,
                                   Response<ResponseBody> response) {
                try {
                    progressDialog.dismiss();
                    if(response.body() == null){
                        view.ErrorLoadingData(baseActivity.getResources().getString(R.string.failure));
                    }else{
                        if (response.body() != null) {
                            // The body is read once here, before the code is known, and result is
                            // reused below.
                            String result=response.body().string();
                            if (response.code() == 500) {
                                view.ErrorLoadingData(baseActivity.getResources().getString(R.string.failure));
                            } else if (response.code() == 400) {

                                JSONObject errorResponse = null;

                                // On a 400 the error stream is parsed and only its success field
                                // is read.
                                errorResponse = new JSONObject(response.errorBody().string());
                                String message = errorResponse.getString("success");

                                if (message.equals("false")) {
                                    view.SessionExpired(baseActivity.getResources().getString(R.string.signature_expired));
                                }
                            } else {
                                // Parses the saved text, so the body stream is not read twice.
                                JSONObject loginResponse = new JSONObject(result);
                                String status = loginResponse.getString(baseActivity.getString(R.string.status));
                                // A reply without a message key fails here even when status is
                                // 200.
                                String message = loginResponse.getString(baseActivity.getString(R.string.message));
                                if(status.equalsIgnoreCase("401") ||status.equalsIgnoreCase("401")){
                                    view.SessionExpired((loginResponse.getString(baseActivity.getString(R.string.message))));
                                    return;
                                }
                                // Worked example: status 200 calls showDecksData. Status 403 with
                                // the signature_expired text calls SessionExpired(message).
                                if (status.equals("200")) {
                                    view.showDecksData(loginResponse.toString());
                                    Log.d("HBNBFGCV", "getTestData: response "+loginResponse.toString());
                                } else if (message.equalsIgnoreCase(baseActivity.getString(R.string.signature_expired))) {
                                    view.SessionExpired(message);

                                } else {
                                    view.ErrorLoadingData(message);

                                }
                            }
                        } else {
                            view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_updating_profile));
                        }
                    }


                } catch (JSONException e) {
                    // Parse failures show error_updating_profile, not the server's message.
                    e.printStackTrace();
                    view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_updating_profile));
                } catch (IOException e) {
                    e.printStackTrace();
                    view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_updating_profile));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Failure without a response is reported like a parse failure.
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
     * Fetches bookmarked question-of-the-day content with the read-first flow of the
     * learning-content fetch. set and position pass through unchanged to showQuestionOfTheDayData.
     */
    @Override
    public void getQuestionOfTheDayBookmarkedData(String token, String subjectId, int set,int position) {
        progressDialog.show();
        Log.d("HBNBFGCV", "getQuestionOfTheDayBookmarkedData: type "+subjectId);
        ApiInterface apiInterface = ApiClient.getClient1(baseActivity,
                baseActivity.getString(R.string.api_base_url_python)).create(ApiInterface.class);

        // The caller's token goes straight into the request.
        Call<ResponseBody> loginBeanCall = apiInterface.getQuestionOfTheDayBookmarkedData(token,subjectId);

        loginBeanCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call,
                                   Response<ResponseBody> response) {
                try {
                    progressDialog.dismiss();
                    if(response.body() == null){
                        view.ErrorLoadingData(baseActivity.getResources().getString(R.string.failure));
                    }else{

                        if (response.body() != null) {
                            // The body is read once here and reused as result.
                            String result=response.body().string();
                            if (response.code() == 500) {
                                view.ErrorLoadingData(baseActivity.getResources().getString(R.string.failure));
                            } else if (response.code() == 400) {

                                JSONObject errorResponse = null;

                                // The 400 error payload is read from errorBody, independent of
                                // result.
                                errorResponse = new JSONObject(response.errorBody().string());
                                String message = errorResponse.getString("success");

                                if (message.equals("false")) {
                                    view.SessionExpired(baseActivity.getResources().getString(R.string.signature_expired));
                                }
                            } else {
                                JSONObject loginResponse = new JSONObject(result);
                                String status = loginResponse.getString(baseActivity.getString(R.string.status));
                                // message is required before status is compared.
                                String message = loginResponse.getString(baseActivity.getString(R.string.message));
                                if(status.equalsIgnoreCase("401") ||status.equalsIgnoreCase("401")){
                                    view.SessionExpired((loginResponse.getString(baseActivity.getString(R.string.message))));
                                    return;
                                }
                                if (status.equals("200")) {
                                    // Worked example: set 1 and position 0 with a status 200 reply
                                    // call showQuestionOfTheDayData(text, 1, 0). The ints are only
                                    // echoed back.
                                    view.showQuestionOfTheDayData(loginResponse.toString(),set,position);
                                    Log.d("HBNBFGCV", "getTestData: response "+loginResponse.toString());
                                } else if (message.equalsIgnoreCase(baseActivity.getString(R.string.signature_expired))) {
                                    view.SessionExpired(message);

                                } else {
                                    view.ErrorLoadingData(message);

                                }
                            }
                        } else {
                            view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_updating_profile));
                        }
                    }

                } catch (JSONException e) {
                    // A missing key or bad JSON reports error_updating_profile.
                    e.printStackTrace();
                    view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_updating_profile));
                } catch (IOException e) {
                    e.printStackTrace();
                    view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_updating_profile));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // With no response the view still gets error_updating_profile.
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
     * Fetches bookmarked decks with the same read-first flow. A status 200 reply goes to
     * showDecksData, so that callback alone does not show whether the decks came from this method
     * or from getFlashcardsBookmarkedContentData.
     */
    @Override
    public void getDecksBookmarked(String token, String subjectId) {
        progressDialog.show();
        Log.d("HBNBFGCV", "getDecksBookmarked: type "+subjectId);
        ApiInterface apiInterface = ApiClient.getClient1(baseActivity,
                baseActivity.getString(R.string.api_base_url_python)).create(ApiInterface.class);

        // The caller's token is used as given.
        Call<ResponseBody> loginBeanCall = apiInterface.getDecksBookmarked(token,subjectId);

        loginBeanCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call,
                                   Response<ResponseBody> response) {
                try {
                    progressDialog.dismiss();
                    if(response.body() == null){
                        view.ErrorLoadingData(baseActivity.getResources().getString(R.string.failure));
                    }else{

                        if (response.body() != null) {
                            // The body is read once before the code checks and kept as result.
                            String result=response.body().string();
                            if (response.code() == 500) {
                                view.ErrorLoadingData(baseActivity.getResources().getString(R.string.failure));
                            } else if (response.code() == 400) {

                                JSONObject errorResponse = null;

                                // Only the success field of the 400 payload is used.
                                errorResponse = new JSONObject(response.errorBody().string());
                                String message = errorResponse.getString("success");

                                if (message.equals("false")) {
                                    view.SessionExpired(baseActivity.getResources().getString(R.string.signature_expired));
                                }
                            } else {
                                // Parses the saved text.
                                JSONObject loginResponse = new JSONObject(result);
                                String status = loginResponse.getString(baseActivity.getString(R.string.status));
                                String message = loginResponse.getString(baseActivity.getString(R.string.message));
                                if(status.equalsIgnoreCase("401") ||status.equalsIgnoreCase("401")){
                                    view.SessionExpired((loginResponse.getString(baseActivity.getString(R.string.message))));
                                    return;
                                }
                                // Worked example: status 200 calls showDecksData. Any other status
                                // with a message equal to the signature_expired resource calls
                                // SessionExpired, and any other message goes to ErrorLoadingData.
                                if (status.equals("200")) {
                                    view.showDecksData(loginResponse.toString());
                                    Log.d("HBNBFGCV", "getTestData: response "+loginResponse.toString());
                                } else if (message.equalsIgnoreCase(baseActivity.getString(R.string.signature_expired))) {
                                    view.SessionExpired(message);

                                } else {
                                    view.ErrorLoadingData(message);

                                }
                            }
                        } else {
                            view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_updating_profile));
                        }
                    }


                } catch (JSONException e) {
                    // Parse failures fall back to error_updating_profile.
                    e.printStackTrace();
                    view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_updating_profile));
                } catch (IOException e) {
                    e.printStackTrace();
                    view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_updating_profile));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A failure without a response reports error_updating_profile.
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
     * Runs a deck search for query and sends a status 200 reply to showDecksActivity, the same
     * target getDataforDeck uses. It does not call progressDialog.show(), yet both callbacks call
     * dismiss on the shared dialog, which another request may still be waiting on.
     */
    @Override
    public void getDataDecks(String token, String query) {
        Log.d("HBNBFGCV", "getRecommendedData: "+query);
        ApiInterface apiInterface = ApiClient.getClient1(baseActivity,
                baseActivity.getString(R.string.api_base_url_python)).create(ApiInterface.class);
        // The caller's token is passed as given.
        Call<ResponseBody> loginBeanCall = apiInterface.getSearchedDeckContent(token,query);

        loginBeanCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {

                    progressDialog.dismiss();

                    // Here the body test is the outer branch. A null body falls to
                    // error_updating_profile at the end rather than to the failure string the list
                    // fetches use.
                    if (response.body() != null) {
                        if (response.code() == 500) {
                            view.ErrorLoadingData(baseActivity.getResources().getString(R.string.failure));
                        } else if (response.code() == 400) {

                            JSONObject errorResponse = null;
                            // There is no inner try, so a malformed 400 payload reaches the outer
                            // handlers.
                            errorResponse = new JSONObject(response.errorBody().string());
                            String message = errorResponse.getString("success");

                            if (message.equals("false")) {
                                view.SessionExpired(baseActivity.getResources().getString(R.string.signature_expired));
                            }
                        } else {

                            // The body is consumed only on this branch, after the 500 and 400
                            // checks.
                            JSONObject loginResponse = new JSONObject(response.body().string());
                            String status = loginResponse.getString(baseActivity.getString(R.string.status));
                            // A missing message key throws JSONException before status is tested.
                            String message = loginResponse.getString(baseActivity.getString(R.string.message));
                            if(status.equalsIgnoreCase("401") ||status.equalsIgnoreCase("401")){
                                view.SessionExpired((loginResponse.getString(baseActivity.getString(R.string.message))));
                                return;
                            }
                            // Worked example: status 200 calls showDecksActivity with the search
                            // result text. Status 404 with message "no decks" shows "no decks"
                            // through ErrorLoadingData.
                            if (status.equals("200")) {

                                view.showDecksActivity(loginResponse.toString());

                                Log.d("HBNBFGCV", "getRecommendedData: response "+loginResponse.toString());
                            } else if (message.equalsIgnoreCase(baseActivity.getString(R.string.signature_expired))) {
                                view.SessionExpired(message);

                            } else {
                                view.ErrorLoadingData(message);

                            }
                        }
                    } else {
                        // A null body reports error_updating_profile whatever the code.
                        view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_updating_profile));
                    }

                } catch (JSONException e) {
                    // A parse failure reports error_updating_profile.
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
                    // A failure without a response still calls dismiss on the shared dialog even
                    // though this method never showed it.
                    progressDialog.dismiss();
                    view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_updating_profile));
                } catch (Exception e) {
                    view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_updating_profile));
                }
            }

        });

    }

    /**
     * Posts the degree-department id and semester id as multipart fields to getAllSubjects and
     * passes the reply text to loadSubjectList. Except for a JSON status of 401, every parsed
     * reply goes to the view, because no 200 or message check follows. Its 400 branch reports an
     * expired session when success is the text true, the reverse of the other methods.
     */
    @Override
    public void getAllSubjectsData(String token, String colleg_degree_id, String semester_id) {
        progressDialog.show();
        Log.d("HBNBFGCV", "getTestData: "+colleg_degree_id + "  "+semester_id);
        Log.d("TOPICMODULE111111", "getAllSubjectsData onResponse: ! = "+colleg_degree_id + "  "+semester_id);
        ApiInterface apiInterface = ApiClient.getClient1(baseActivity,
                baseActivity.getString(R.string.api_base_url_python)).create(ApiInterface.class);

        // The form field names are fixed strings, and both ids are sent exactly as given.
        MultipartBody.Part collegeId = MultipartBody.Part.createFormData("college_university_degree_department_id", colleg_degree_id);
        MultipartBody.Part semesterId = MultipartBody.Part.createFormData("semester_id",semester_id );

        // The caller's token is used here, not the one in Common_SharedPreferences.
        Call<ResponseBody> loginBeanCall = apiInterface.getAllSubjects(token,collegeId,semesterId);
        loginBeanCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call,
                                   Response<ResponseBody> response) {
                try {
                    Log.d("TOPICMODULE111111", "getAllSubjectsData onResponse: ! = token 1 ");
                    progressDialog.dismiss();
                    // A null body reports error_loading_data before any code check.
                    if(response.body() == null){
                        view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                    }else{
                        Log.d("TOPICMODULE111111", "getAllSubjectsData onResponse: ! = token 2 ");
                        // The 500 check comes first, and the 400 test is nested in its else, which
                        // gives the same order as the other methods.
                        if (response.code() == 500) {
                            view.ErrorLoadingData(baseActivity.getResources().getString(R.string.failure));
                        } else {
                            Log.d("TOPICMODULE111111", "getAllSubjectsData onResponse: ! = token 3 ");
                            if (response.code() == 400) {
                                JSONObject errorResponse = null;
                                try {
                                    // The inner handlers catch a bad 400 payload and report
                                    // error_loading_data.
                                    errorResponse = new JSONObject(response.errorBody().string());
                                    String message = errorResponse.getString("success");

                                    // A success value of true triggers SessionExpired. false or
                                    // any other value ends the 400 branch with no view call.
                                    if (message.equals("true")) {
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
                                Log.d("TOPICMODULE111111", "getAllSubjectsData onResponse: ! = token 4 ");
                                if (response.body() != null) {
                                    // Any code other than 400 or 500 whose reply has a body is
                                    // parsed, for example 200 or 201.
                                    JSONObject loginResponse = new JSONObject(response.body().string());
                                    // Only status is read. message is looked up only in the 401
                                    // case.
                                    String  status= loginResponse.getString(baseActivity.getString(R.string.status));
                                    Log.d("TOPICMODULE111111", "getAllSubjectsData onResponse: ! = token 5 ");
                                    if(status.equalsIgnoreCase("401") ||status.equalsIgnoreCase("401")){
                                        view.SessionExpired((loginResponse.getString(baseActivity.getString(R.string.message))));
                                        return;
                                    }


                                    Log.d("TOPICMODULE111111", "getAllSubjectsData onResponse: ! = null"+loginResponse.toString());
                                    // Worked example: a reply with status 200, or one with status
                                    // 404, reaches loadSubjectList as text. Only a 401 is diverted
                                    // to SessionExpired.
                                    view.loadSubjectList(loginResponse.toString());
                                }
                            }
                        }
                    }

                } catch (IOException e) {
                    // An IOException shows the literal text Error Loading Data...., while the
                    // JSONException handler below uses the error_loading_data resource.
                    progressDialog.dismiss();
                    e.printStackTrace();
                    view.ErrorLoadingData("Error Loading Data....");
                } catch (JSONException e) {
                    // A parse error here closes the dialog and reports the error to the view.
                    progressDialog.dismiss();
                    e.printStackTrace();
                    view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A failure without a response also shows the literal text rather than a resource
                // string.
                progressDialog.dismiss();
                view.ErrorLoadingData("Error Loading Data....");
            }

        });

    }
}
