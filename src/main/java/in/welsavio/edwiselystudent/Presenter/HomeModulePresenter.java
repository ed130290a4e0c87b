/*
 * Loads home-screen study data and adds or removes bookmarks by calling a remote API through
 * Retrofit, then passes each outcome to a HomeModuleContract.View. init must run first, because it
 * stores the view and activity and builds the single progress dialog that every request method
 * shows before enqueuing and dismisses in its callbacks. Each request method builds an
 * ApiInterface from the base URL in the activity's resources and sends form or path values. It
 * then screens the reply in a fixed order: missing body, HTTP 500, HTTP 400 with a JSON error
 * body, then a status field inside the JSON body where "401" and "500" map to session-expiry and
 * error callbacks. Only when those checks pass does the view get the payload or a success call;
 * read failures, parse failures and network failures end in an error callback.
 */
package in.welsavio.edwiselystudent.Presenter;

import android.util.Log;

import com.google.gson.JsonObject;

import in.welsavio.edwiselystudent.BaseActivity;
import in.welsavio.edwiselystudent.Contracts.HomeModuleContract;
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
 * Keeps no per-request state beyond the view, activity and dialog set in init, so requests started
 * one after another all share that one dialog field.
 */
public class HomeModulePresenter implements HomeModuleContract.Presenter {

    private static String TAG = HomeModulePresenter.class.getName();

    /**
     * Receives every result and error callback, always from inside the Retrofit callbacks rather
     * than from the request methods themselves.
     */
    HomeModuleContract.View view;
    /**
     * Used as the Context for the API client and the dialog, and as the source of every resource
     * string, including the base URL, the JSON key names and the user-facing messages.
     */
    BaseActivity baseActivity;
    /**
     * Set only by init; each request method calls show on it before anything else, so calling a
     * request method before init ends in a NullPointerException.
     */
    MyProgressDialog progressDialog;

    /**
     * Must be called before any request method, because the dialog is built from baseActivity here
     * and the activity must already be usable as a Context.
     */
    @Override
    public void init(HomeModuleContract.View view, BaseActivity baseActivity) {
        this.view = view;
        this.baseActivity = baseActivity;
        // Calling init again replaces this reference, so a dialog left showing by an earlier,
        // still pending request can no longer be dismissed through this field.
        this.progressDialog = new MyProgressDialog(baseActivity);
    }

    /**
     * Requests the subject list and shows the dialog until a reply or failure arrives; a
     * successful reply reaches the view through loadSubjectList as the whole JSON object
     * serialised back to a string.
     */
    @Override
    public void getAllSubjectsData(String token, String univDegreeDeptId, String semesterId) {
        // Shown before the request is built; every onResponse and onFailure below dismisses it as
        // its first step, so each return path leaves the dialog closed.
        progressDialog.show();
        Log.d("TOPICMODULE111111", "getAllSubjectsData onResponse: ! = " + univDegreeDeptId + "  " + semesterId);
        // A new Retrofit service is created on each call, against the base URL stored in the
        // activity's resources; enqueue makes the request asynchronous, so this method returns
        // before any callback runs.
        ApiInterface apiService = ApiClient.getClient1(baseActivity, baseActivity.getString(R.string.api_base_url_python)).create(ApiInterface.class);
        // The department and semester ids are read from Common_SharedPreferences when the request
        // is built, so they reflect whatever selection is stored at that moment and go out as
        // multipart form fields.
        apiService.getAllSubjects(token,
                MultipartBody.Part.createFormData("college_university_degree_department_id", Common_SharedPreferences.readCollegeUnivDegreeDeptId()),
                MultipartBody.Part.createFormData("semester_id", Common_SharedPreferences.readSemesterId()))
                .enqueue(new Callback<ResponseBody>() {
                    // Retrofit calls this for any HTTP reply, including 4xx and 5xx codes; for
                    // those, body() is null and the server's payload sits in errorBody(), which is
                    // why the status code is tested here.
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            progressDialog.dismiss();
                            // A missing body is reported here unless the code is 400 or 500.
                            if (response.body() == null && response.code() != 400 && response.code() != 500) {
                                view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                                return;
                            }
                            // A 500 reply shows the generic failure string without reading the
                            // error body at all.
                            if (response.code() == 500) {
                                view.ErrorLoadingData(baseActivity.getResources().getString(R.string.failure));
                                return;
                            }
                            // For a 400 reply the error body is parsed as JSON, and SessionExpired
                            // fires only when its success field is the text true; any other value
                            // ends with no view call, leaving only the dismissed dialog.
                            if (response.code() == 400) {
                                try {
                                    // errorBody().string() consumes the stream, so the error body
                                    // can be read only once per reply.
                                    JSONObject object = new JSONObject(response.errorBody().string());
                                    if (object.getString("success").equals("true"))
                                        view.SessionExpired(baseActivity.getResources().getString(R.string.signature_expired));
                                } catch (JSONException e) {
                                    // Malformed JSON, or a missing success key that makes
                                    // getString throw, lands here and shows the loading-error
                                    // string.
                                    e.printStackTrace();
                                    view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                                } catch (IOException e) {
                                    // A failure while reading the error stream gets the same
                                    // message as a parse error.
                                    e.printStackTrace();
                                    view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                                }
                            } else {
                                if (response.body() != null) {
                                    // body().string() consumes the response stream; the text must
                                    // be a JSON object, otherwise the JSONException handler below
                                    // reports a loading error.
                                    JSONObject response_object = new JSONObject(response.body().string());
                                    // The server reports its own outcome in a status field, keyed
                                    // by the R.string.status resource, even when HTTP succeeds; a
                                    // 200 reply can therefore still carry a session-expired or
                                    // error status.
                                    String status = response_object.getString(baseActivity.getString(R.string.status));
                                    // The comparison is on text, and Android's getString coerces
                                    // numbers, so a body such as {"status":401,"message":"x"}
                                    // yields "401" and sends "x" to SessionExpired.
                                    if (status.equalsIgnoreCase("401") || status.equalsIgnoreCase("401"))
                                        view.SessionExpired(response_object.getString(baseActivity.getString(R.string.message)));
                                    else if (status.equalsIgnoreCase("500")) {
                                        // optString returns an empty string when the message key
                                        // is absent, so a status 500 reply without a message shows
                                        // an empty error instead of throwing.
                                        view.ErrorLoadingData(response_object.optString(baseActivity.getString(R.string.message)));
                                    } else {
                                        // Any other status value, whether 200 or something
                                        // unexpected, counts as success; the view gets the parsed
                                        // object re-serialised, not the raw body text, so key
                                        // order and whitespace may differ from what the server
                                        // sent.
                                        view.loadSubjectList(response_object.toString());
                                    }
                                }
                            }
                        } catch (final IOException e) {
                            // Reached when the body stream cannot be read; it shows a literal text
                            // instead of the resource string that the other handlers use.
                            progressDialog.dismiss();
                            e.printStackTrace();
                            view.ErrorLoadingData("Error Loading Data....");
                        } catch (final JSONException e) {
                            progressDialog.dismiss();
                            e.printStackTrace();
                            view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                        }
                    }

                    // Called when no HTTP reply was obtained, for example on a connection error, a
                    // timeout or a cancelled call, so there is no status code to inspect.
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        progressDialog.dismiss();
                        view.ErrorLoadingData("Error Loading Data....");
                    }

                });
    }

    /**
     * Loads the tree for one subject and passes the JSON to loadAdapterView; it sends the token
     * stored in Common_SharedPreferences together with the subject id.
     */
    @Override
    public void getSubjectTree(String token, String subjectId) {
        Log.d("BOOKDODODD", "onResponse: dxdvxcvxc ! = " + subjectId + "  " + Common_SharedPreferences.readUnivDegreeDeptId());
        progressDialog.show();
        ApiInterface apiService = ApiClient.getClient1(baseActivity, baseActivity.getString(R.string.api_base_url_python)).create(ApiInterface.class);
        // The department form key here, and the preference it reads, differ from the ones
        // getAllSubjectsData sends, so the two requests can carry different department ids.
        apiService.getSubjectTree(Common_SharedPreferences.getToken(), MultipartBody.Part.createFormData("subject_id", subjectId),
                MultipartBody.Part.createFormData("university_degree_department_id", Common_SharedPreferences.readUnivDegreeDeptId()))
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            progressDialog.dismiss();
                            // A missing body with any code other than 400 or 500 ends here with
                            // the loading-error string.
                            if (response.body() == null && response.code() != 400 && response.code() != 500) {
                                view.ErrorLoadingData(baseActivity.getString(R.string.error_loading_data));
                                return;
                            }
                            if (response.code() == 500) {
                                view.ErrorLoadingData(baseActivity.getResources().getString(R.string.failure));
                                return;
                            }
                            if (response.code() == 400) {
                                try {
                                    JSONObject object = new JSONObject(response.errorBody().string());
                                    // In this method a success value of false counts as an expired
                                    // session, and the message is a fixed English text rather than
                                    // a resource string.
                                    if (object.getString("success").equals("false"))
                                        view.SessionExpired("Session Expired. Please Login ");
                                } catch (JSONException | IOException e) {
                                    // A parse or read failure of the 400 error body goes to
                                    // UpdateError rather than ErrorLoadingData, so the view reacts
                                    // differently than it does for other errors.
                                    e.printStackTrace();
                                    view.UpdateError();
                                }
                            } else {
                                // Only codes other than 400 and 500 with a present body get this
                                // far; the body is read once here and parsed before its status
                                // field is inspected.
                                JSONObject zero_object = new JSONObject(response.body().string());
                                if (response.body() != null) {
                                    String status = zero_object.getString(baseActivity.getString(R.string.status));
                                    if (status.equalsIgnoreCase("401") || status.equalsIgnoreCase("401"))
                                        view.SessionExpired(zero_object.getString(baseActivity.getString(R.string.message)));
                                    else if (status.equalsIgnoreCase("500")) {
                                        // getString is used for the message, so a status 500 reply
                                        // without a message key throws, and the outer handler
                                        // shows the generic loading error instead.
                                        view.ErrorLoadingData(zero_object.getString(baseActivity.getString(R.string.message)));
                                    } else {
                                        // The view receives the whole parsed object re-serialised
                                        // to a string.
                                        view.loadAdapterView(zero_object.toString());
                                    }

                                }
                            }
                        } catch (final IOException | JSONException e) {
                            // Read failures and parse failures share one handler that shows the
                            // resource error string.
                            progressDialog.dismiss();
                            view.ErrorLoadingData(baseActivity.getString(R.string.error_loading_data));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // The catch-all makes sure the error still reaches the view if dismissing
                        // the dialog throws, for example after the window has gone.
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
     * Fetches learning content for one topic identified by several codes plus a subject-semester
     * id; the int topic id is turned into text because every multipart field is a string.
     */
    @Override
    public void getUnitContent(String token, int topic_id, String grandtopicCode, String GSubtopic_code, String gTopic_code, String subSemId) {
        progressDialog.show();
        ApiInterface apiService = ApiClient.getClient1(baseActivity, baseActivity.getString(R.string.api_base_url_python)).create(ApiInterface.class);
        Log.d("GETHTOCKLCMGKSPDSD", "getUnitContent: topic_id=" + topic_id + " ,GGrandtopic_code=" + grandtopicCode + " ,GSubtopic_code=" + GSubtopic_code + " ,GTopic_code=" + gTopic_code + " ,subSemId=" + subSemId);
        // Sends five form fields with the stored token, passing each string argument exactly as
        // the caller gave it.
        apiService.getUnitContent(Common_SharedPreferences.getToken(), MultipartBody.Part.createFormData("topic_id", String.valueOf(topic_id)),
                MultipartBody.Part.createFormData("GSubtopic_code", GSubtopic_code),
                MultipartBody.Part.createFormData("GGrandtopic_code", grandtopicCode),
                MultipartBody.Part.createFormData("GTopic_code", gTopic_code),
                MultipartBody.Part.createFormData("subject_semester_id", subSemId)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    progressDialog.dismiss();
                    // This check runs for every HTTP code, and Retrofit leaves body() null for
                    // non-2xx replies, so a 400 or 500 reply ends here with the loading-error
                    // string.
                    if (response.body() == null) {
                        view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                        return;
                    }
                    if (response.code() == 500) {
                        view.ErrorLoadingData(baseActivity.getResources().getString(R.string.failure));
                        return;
                    }
                    if (response.code() == 400) {
                        try {
                            JSONObject object = new JSONObject(response.errorBody().string());
                            if (object.getString("success").equals("false"))
                                view.SessionExpired(baseActivity.getResources().getString(R.string.signature_expired));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                        } catch (IOException e) {
                            e.printStackTrace();
                            view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                        }


                    } else {
                        // The body is parsed before the code is checked, so a non-JSON body fails
                        // with a JSONException even when the code is not 200.
                        JSONObject zero_object = new JSONObject(response.body().string());
                        // Only a 200 reply is inspected further; another 2xx code such as 201
                        // parses the body and then ends without any view call.
                        if (response.code() == 200) {
                            String status = zero_object.getString(baseActivity.getString(R.string.status));
                            if (status.equalsIgnoreCase("401") || status.equalsIgnoreCase("401"))
                                view.SessionExpired(zero_object.getString(baseActivity.getString(R.string.message)));
                            else if (status.equalsIgnoreCase("500")) {
                                view.ErrorLoadingData(zero_object.getString(baseActivity.getString(R.string.message)));
                            } else {
                                // The content reaches the view as the parsed object serialised
                                // back to a string.
                                view.loadLearningContent(zero_object.toString());
                            }
                        }
                    }
                } catch (final IOException | JSONException e) {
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

    /**
     * Loads flash-card data either from the pqp endpoint or from the deck endpoint, then opens the
     * flash-card screen with the Gson object, the deck item and the mode string.
     */
    @Override
    public void getDataforDeck(int Id, DecksItem decksItem, String decksOrPqp) {
        Log.d("DECK_ID", "getDataforDeck: " + Id);
        progressDialog.show();
        Call<JsonObject> objectCall;
        ApiInterface apiService = ApiClient.getClient1(baseActivity, baseActivity.getString(R.string.api_base_url_python)).create(ApiInterface.class);
        // The match ignores case, so PQP or Pqp also select getDataforPQP, while any other value,
        // including an empty one, uses getDataforDeck; a null decksOrPqp throws here after the
        // dialog is already showing.
        if (decksOrPqp.equalsIgnoreCase("pqp")) {
            Log.d("DECK_ID", "getDataforDeck: PQP");

            // The id is sent as text, so Id 42 goes out as "42".
            objectCall = apiService.getDataforPQP(Common_SharedPreferences.getToken(), String.valueOf(Id));
        } else {
            Log.d("DECK_ID", "getDataforDeck: DECKS");
            objectCall = apiService.getDataforDeck(Common_SharedPreferences.getToken(), String.valueOf(Id));
        }
        // The Retrofit converter has already turned the body into a Gson JsonObject, so the
        // success path reads no stream.
        objectCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    progressDialog.dismiss();
                    // body() is null for any non-2xx reply, so 400 and 500 replies end at this
                    // check with the loading-error string.
                    if (response.body() == null) {
                        view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                        return;
                    }
                    if (response.code() == 500) {
                        view.ErrorLoadingData(baseActivity.getResources().getString(R.string.failure));
                        return;
                    }
                    if (response.code() == 400) {
                        try {
                            JSONObject object = new JSONObject(response.errorBody().string());
                            if (object.getString("success").equals("false"))
                                view.SessionExpired(baseActivity.getResources().getString(R.string.signature_expired));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                        } catch (IOException e) {
                            e.printStackTrace();
                            view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                        }


                    } else {
                        if (response.code() == 200) {
                            // The Gson object is kept so the view receives it unchanged, while a
                            // second copy is used only for reading the status.
                            JsonObject jsonElements = response.body();

                            // String.valueOf prints the Gson tree as JSON text, and org.json
                            // parses it again so that status and message can be read with the same
                            // calls the other methods use.
                            JSONObject zero_object = new JSONObject(String.valueOf(jsonElements));
                            String status = zero_object.getString(baseActivity.getString(R.string.status));
                            if (status.equalsIgnoreCase("401") || status.equalsIgnoreCase("401"))
                                view.SessionExpired(zero_object.getString(baseActivity.getString(R.string.message)));
                            else if (status.equalsIgnoreCase("500")) {
                                view.ErrorLoadingData(zero_object.getString(baseActivity.getString(R.string.message)));
                            } else {
                                // The mode string is passed on unchanged, so the screen can tell
                                // which endpoint produced the data.
                                view.startFlashCardActvity(jsonElements, decksItem, decksOrPqp);
                            }
                        }
                    }
                } catch (Exception e) {
                    progressDialog.dismiss();
                    view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // The catch-all still delivers the error if dismissing the dialog throws.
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
     * Follows the deck path of getDataforDeck, but the id sent is decksItem.getId(), and success
     * calls startFlashCardActvityRecVwd with the item's unit id.
     */
    @Override
    public void getDataforDeckRecentlyViewed(int Id, DecksItem decksItem) {
        progressDialog.show();
        ApiInterface apiService = ApiClient.getClient1(baseActivity, baseActivity.getString(R.string.api_base_url_python)).create(ApiInterface.class);
        // A null decksItem throws here after the dialog is already shown, before any request is
        // sent.
        apiService.getDataforDeck(Common_SharedPreferences.getToken(), String.valueOf(decksItem.getId())).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    progressDialog.dismiss();
                    if (response.body() == null) {
                        view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                        return;
                    }
                    if (response.code() == 500) {
                        view.ErrorLoadingData(baseActivity.getResources().getString(R.string.failure));
                        return;
                    }
                    if (response.code() == 400) {
                        try {
                            JSONObject object = new JSONObject(response.errorBody().string());
                            if (object.getString("success").equals("false"))
                                view.SessionExpired(baseActivity.getResources().getString(R.string.signature_expired));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                        } catch (IOException e) {
                            e.printStackTrace();
                            view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                        }


                    } else {
                        if (response.code() == 200) {
                            JsonObject jsonElements = response.body();

                            // The body is re-serialised and parsed only to read status and
                            // message; the Gson body itself is what reaches the view.
                            JSONObject zero_object = new JSONObject(String.valueOf(jsonElements));
                            String status = zero_object.getString(baseActivity.getString(R.string.status));
                            if (status.equalsIgnoreCase("401") || status.equalsIgnoreCase("401"))
                                view.SessionExpired(zero_object.getString(baseActivity.getString(R.string.message)));
                            else if (status.equalsIgnoreCase("500")) {
                                view.ErrorLoadingData(zero_object.getString(baseActivity.getString(R.string.message)));
                            } else {
                                // response.body() is the same object as jsonElements; the unit id
                                // is read from decksItem when the reply arrives, not when the
                                // request was sent.
                                view.startFlashCardActvityRecVwd(response.body(), decksItem, decksItem.getUnitId());
                            }
                        }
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
     * Adds a bookmark for an id and type, and on success reports the caller's list position
     * through SetBookmarkAdded so the view knows which item the result belongs to.
     */
    @Override
    public void getAddBookmark(String token, String topic_id, String type, int position) {
        progressDialog.show();
        ApiInterface apiService = ApiClient.getClient1(baseActivity, baseActivity.getString(R.string.api_base_url_python)).create(ApiInterface.class);
        Log.d("GETHTOCKLCMGKSPDSD", "getAddBookmark: topic_id=" + topic_id + type);
        // topic_id is already a String, so String.valueOf passes it through unchanged, and a null
        // topic_id is sent as the text null.
        apiService.addBookmark(Common_SharedPreferences.getToken(), MultipartBody.Part.createFormData("id", String.valueOf(topic_id)),
                MultipartBody.Part.createFormData("type", String.valueOf(type)))
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            progressDialog.dismiss();
                            if (response.body() == null) {
                                view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                                return;
                            }
                            // The numbered debug lines trace how far a reply got: 1 after the body
                            // check, 2 after the 500 check, 3 on entering the parse branch.
                            Log.d("GETHTOCKLCMGKSPDSD", "getAddBookmark: topic_id = " + 1);

                            if (response.code() == 500) {
                                view.ErrorLoadingData(baseActivity.getResources().getString(R.string.failure));
                                return;
                            }
                            Log.d("GETHTOCKLCMGKSPDSD", "getAddBookmark: topic_id = " + 2);

                            if (response.code() == 400) {
                                try {
                                    JSONObject object = new JSONObject(response.errorBody().string());
                                    if (object.getString("success").equals("false"))
                                        view.SessionExpired(baseActivity.getResources().getString(R.string.signature_expired));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                                }
                            } else {
                                Log.d("GETHTOCKLCMGKSPDSD", "getAddBookmark: topic_id = " + 3);

                                // The body is parsed before the 200 check, so a body that is not
                                // JSON fails here for any code that reaches this branch.
                                JSONObject response_object = new JSONObject(response.body().string());
                                if (response.code() == 200) {
                                    String status = response_object.getString(baseActivity.getString(R.string.status));
                                    if (status.equalsIgnoreCase("401") || status.equalsIgnoreCase("401"))
                                        view.SessionExpired(response_object.getString(baseActivity.getString(R.string.message)));
                                    else if (status.equalsIgnoreCase(String.valueOf(500))) {
                                        view.ErrorLoadingData(response_object.getString(baseActivity.getString(R.string.message)));
                                    } else {
                                        // position is the value captured when the request started;
                                        // if the list changed while the request was pending, this
                                        // index refers to the earlier layout.
                                        view.SetBookmarkAdded(position);
                                    }
                                }
                            }
                        } catch (final IOException | JSONException e) {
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


    /**
     * Does the same as getAddBookmark against the delete endpoint and ends in SetBookmarkDeleted,
     * using the same captured position.
     */
    @Override
    public void getDeleteBookmark(String token, String topic_id, String type, int position) {
        progressDialog.show();
        ApiInterface apiService = ApiClient.getClient1(baseActivity, baseActivity.getString(R.string.api_base_url_python)).create(ApiInterface.class);
        apiService.deleteBookmark(Common_SharedPreferences.getToken(), MultipartBody.Part.createFormData("id", String.valueOf(topic_id)),
                MultipartBody.Part.createFormData("type", String.valueOf(type)))
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            progressDialog.dismiss();
                            if (response.body() == null) {
                                view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                                return;
                            }
                            if (response.code() == 500) {
                                view.ErrorLoadingData(baseActivity.getResources().getString(R.string.failure));
                                return;
                            }
                            if (response.code() == 400) {
                                try {
                                    JSONObject object = new JSONObject(response.errorBody().string());
                                    if (object.getString("success").equals("false"))
                                        view.SessionExpired(baseActivity.getResources().getString(R.string.signature_expired));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                                }


                            } else {
                                // The body is read and parsed before the code is checked, so a
                                // non-JSON body ends in the loading-error handler whatever the
                                // code.
                                JSONObject zero_object = new JSONObject(response.body().string());

                                if (response.code() == 200) {
                                    String status = zero_object.getString(baseActivity.getString(R.string.status));
                                    if (status.equalsIgnoreCase("401") || status.equalsIgnoreCase("401"))
                                        view.SessionExpired(zero_object.getString(baseActivity.getString(R.string.message)));
                                    else if (status.equalsIgnoreCase(String.valueOf(500))) {
                                        // Here a status of 500 shows the generic failure resource
                                        // string instead of the server's message, unlike the add
                                        // path.
                                        view.ErrorLoadingData(baseActivity.getResources().getString(R.string.failure));
                                    } else {
                                        Log.d("TOPICMODULE111111", "DeleteBookmark onResponse: ! = " + "null" + zero_object.toString());
                                        // Called only when status is neither 401 nor 500, with the
                                        // position passed in by the caller of getDeleteBookmark.
                                        view.SetBookmarkDeleted(position);
                                    }
                                }
                            }
                        } catch (final IOException | JSONException e) {
                            progressDialog.dismiss();
                            view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                        }
                    }

                    // A transport failure leaves no reply to inspect, so only the loading-error
                    // string is shown.
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        progressDialog.dismiss();
                        view.ErrorLoadingData(baseActivity.getResources().getString(R.string.error_loading_data));
                    }

                });
    }
}
