/*
 * Sends project records to the server and loads them back, reporting each outcome to a
 * ProfileProjectsContract view. init must run first, because it sets the view, the activity, the
 * progress dialog and the Common_Functions helper that the other methods use. Save_details and
 * Edit_Details post multipart forms. When the server's JSON status is "200", they log an analytics
 * event and then call getProjectDetails, which fetches the project list and gives it to the view
 * with the caller's success message. getClassMates fetches a classmate list and splits it into
 * parallel name, roll-number and id lists. HTTP 500, HTTP 400 with success "false", and a body
 * status of "401" each map to an error or session-expired view call.
 */
package in.welsavio.edwiselystudent.Presenter;

import in.welsavio.edwiselystudent.BaseActivity;
import in.welsavio.edwiselystudent.Contracts.ProfileProjectsContract;
import in.welsavio.edwiselystudent.Network.ApiClient;
import in.welsavio.edwiselystudent.Network.ApiInterface;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Utils.AmplitudeUtils;
import in.welsavio.edwiselystudent.Utils.Common_Functions;
import in.welsavio.edwiselystudent.Utils.MyProgressDialog;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileProjectsPresenter implements ProfileProjectsContract.Preseneter {
    /**
     * Receives every outcome of every request; it is set only in init.
     */
    ProfileProjectsContract.View view;
    BaseActivity baseActivity;
    /**
     * Shared by all requests: each method shows it before enqueueing and each callback dismisses
     * it first, so overlapping requests share one dialog and the first callback to run hides it.
     */
    MyProgressDialog progressDialog;
    /**
     * Used only for the setAmplitude call that follows a successful add or edit.
     */
    Common_Functions com;
    /**
     * Must run before any request method, since each of them calls progressDialog.show() first and
     * would throw on a null dialog; both helpers are built from the given activity.
     */
    @Override
    public void init(ProfileProjectsContract.View view, BaseActivity baseActivity) {
        this.view=view;
        this.baseActivity=baseActivity;
        progressDialog=new MyProgressDialog(baseActivity);
        com=new Common_Functions(baseActivity);

    }



    /**
     * Fetches classmates for the token; on a body status of "200" it passes three index-aligned
     * lists to ClassMatesListIsReady, where position i in each list comes from data[i].
     */
    @Override
    public void getClassMates(String token) {
        progressDialog.show();
        ApiClient.getClient1(baseActivity, baseActivity.getString(R.string.api_base_url_python)).create(ApiInterface.class).getClassMates(token).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> responseData_projectAdd) {
                try {
                    progressDialog.dismiss();
                    // Entered when there is a body or the code is 400 or 500; any other bodiless
                    // response ends here without a view call.
                    if (responseData_projectAdd.body() !=null || responseData_projectAdd.code() == 400 || responseData_projectAdd.code() == 500) {
                        // A 500 reports the generic failure string and returns before any body is
                        // read.
                        if (responseData_projectAdd.code() == 500) {
                            view.UpdatedEducationError(baseActivity.getResources().getString(R.string.failure));
                            return;
                        }
                        if (responseData_projectAdd.code() == 400) {
                            // For 400 the JSON comes from errorBody; Android's getString coerces a
                            // boolean false to the string "false", which triggers the
                            // session-expired call, while any other success value returns with no
                            // view call.
                            JSONObject jsonObject = new JSONObject(responseData_projectAdd.errorBody().string());
                            String value = jsonObject.getString("success");
                            if (value.equals("false"))
                                view.LoginExpired("Session Expired. Please Login ");
                            return;
                        }

                        // Filled in step so ids, names and rollnumbers keep equal length; data
                        // [{"id":12,"name":"N1","roll_number":"R7"}] gives ids ["12"], names
                        // ["N1"], rollnumbers ["R7"].
                        ArrayList<String>names =new ArrayList<>();
                        ArrayList<String>rollnumbers =new ArrayList<>();
                        ArrayList<String>ids =new ArrayList<>();
                        if(responseData_projectAdd.body()!=null){
                            JSONObject jsonObject = new JSONObject(responseData_projectAdd.body().string());

                            // The JSON keys are read from the status and message string resources;
                            // getString throws JSONException if either key is absent, and that
                            // lands in the catch below.
                            String status = jsonObject.getString(baseActivity.getString(R.string.status));
                            String message = jsonObject.getString(baseActivity.getString(R.string.message));
                            if (status.equalsIgnoreCase("401") || status.equalsIgnoreCase("401")) {
                                view.LoginExpired(message);
                            } else if (status.equalsIgnoreCase("200")) {
                                JSONArray jsonArray= jsonObject.getJSONArray("data");
                                for(int i=0;i<jsonArray.length();i++){
                                JSONObject jsonObject1 =jsonArray.getJSONObject(i);
                                // getInt followed by String.valueOf turns a numeric id such as 12
                                // into "12", so all three lists hold strings.
                                ids.add(String.valueOf(jsonObject1.getInt("id")))  ;
                                names.add(jsonObject1.getString("name"));
                                rollnumbers.add(jsonObject1.getString("roll_number"));

                                }
                                view.ClassMatesListIsReady(names,rollnumbers,ids);
                            }
                            else {
                                // Any other status matters only when the message equals the
                                // signature_expired resource, ignoring case; otherwise the view is
                                // not called.
                                if (message.equalsIgnoreCase(baseActivity.getString(R.string.signature_expired))) {
                                    view.LoginExpired(message);
                                }
                            }
                        }


                    }
                }
                catch (Exception e) {
                    // Parse and read errors are only printed here, so the view gets no error
                    // callback for them.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Dismissal sits inside the try so that, if it throws, the catch still sends the
                // same error and the view is told either way.
                try {
                    progressDialog.dismiss();
                    view.UpdatedEducationError("Error Listing ClassMates..");
                }
                catch (Exception e)
                {
                    view.UpdatedEducationError("Error Listing ClassMates..");
                }

            }
        });
    }


    /**
     * Posts a new project as multipart form fields. The team travels as one field holding the
     * list's toString, so ["3","7"] is sent as "[3, 7]" and a null list as "[]".
     */
    @Override
    public void Save_details(String token, String et_title, String et_description, String et_from, String et_to, String et_company, String et_locatoin , ArrayList<String>TeamList) {
        progressDialog.show();
        // snap copies the caller's list now, so the analytics event in the callback reports the
        // team as it was at call time even if the caller changes the list later.
        ArrayList<String> snap=new ArrayList<>();
        if(TeamList!=null)
            snap.addAll(TeamList);

        // Swapping null for an empty list sends "[]" for the team field rather than the "null"
        // that String.valueOf would give.
        TeamList=TeamList==null?new ArrayList<>():TeamList;

        // Each part's field name is its first string, not its variable name. The parts go to
        // addProject by position, so their order must match its parameters.
        MultipartBody.Part title_body = MultipartBody.Part.createFormData("title",  et_title);
        MultipartBody.Part description_body = MultipartBody.Part.createFormData("description",  et_description);
        MultipartBody.Part fromDate_body = MultipartBody.Part.createFormData("from_date",  et_from);
        MultipartBody.Part toDate_body = MultipartBody.Part.createFormData("to",  et_to);
        MultipartBody.Part company_body = MultipartBody.Part.createFormData("company", et_company);
        MultipartBody.Part project_location = MultipartBody.Part.createFormData("location", et_locatoin);
        MultipartBody.Part TeamList_body = MultipartBody.Part.createFormData("team", String.valueOf(TeamList));

        // Each call builds a client for the api_base_url_python resource and enqueues, so this
        // method returns at once and the outcome arrives only through the callbacks below.
        ApiClient.getClient1(baseActivity, baseActivity.getString(R.string.api_base_url_python)).create(ApiInterface.class).addProject(token, title_body, description_body, fromDate_body, toDate_body, company_body,project_location,TeamList_body).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> responseData_projectAdd) {
                try {
                    progressDialog.dismiss();
                    // A bodiless response other than 400 or 500 falls to the outer else and
                    // reports details_updating_error; a body whose code is not 500, 400 or 200
                    // matches no inner branch and reports nothing.
                    if (responseData_projectAdd.body() !=null || responseData_projectAdd.code() == 400 || responseData_projectAdd.code() == 500) {
                        if (responseData_projectAdd.code() == 500) {
                            view.UpdatedEducationError(baseActivity.getResources().getString(R.string.failure));

                        } else if (responseData_projectAdd.code() == 400) {
                            JSONObject jsonObject = new JSONObject(responseData_projectAdd.errorBody().string());
                            String value = jsonObject.getString("success");
                            if (value.equals("false"))
                                view.LoginExpired("Session Expired. Please Login ");

                        } else if (responseData_projectAdd.code() == 200) {
                            // Only an HTTP 200 has its body read; the server's own status field in
                            // that JSON then decides the outcome.
                            JSONObject jsonObject = new JSONObject(responseData_projectAdd.body().string());

                            String status = jsonObject.getString(baseActivity.getString(R.string.status));
                            String message = jsonObject.getString(baseActivity.getString(R.string.message));
                            if (status.equalsIgnoreCase("401") || status.equalsIgnoreCase("401")) {
                                view.LoginExpired(message);
                            } else if (status.equalsIgnoreCase("200")) {
                                // On success the order is: analytics event with the snapshot team
                                // string tagged "Added", then getProjectDetails to reload the
                                // list, then setAmplitude. The reload reopens the dialog dismissed
                                // at the top of this callback.
                                AmplitudeUtils.setProjectUpdateEvent(et_title,et_description,et_from,et_to,et_company,et_locatoin,String.valueOf(snap),"Added");
                                getProjectDetails(token,baseActivity.getResources().getString(R.string.kProjectAddedSuccesfully));
                                com.setAmplitude(false,"Added_Project");
                            } else {

                                // A status other than "200" or "401" counts as session expiry only
                                // when the message equals signature_expired; any other message
                                // shows the generic update error.
                                if (message.equalsIgnoreCase(baseActivity.getString(R.string.signature_expired))) {
                                    view.LoginExpired(message);
                                }
                                else
                                view.UpdatedEducationError(baseActivity.getResources().getString(R.string.details_updating_error));
                            }
                        }


                    }
                    else
                        view.UpdatedEducationError(baseActivity.getResources().getString(R.string.details_updating_error));
                } catch (IOException e) {
                    // Body-read and JSON failures both end in details_updating_error; only these
                    // two exception types are caught here.
                    e.printStackTrace();
                    view.UpdatedEducationError(baseActivity.getResources().getString(R.string.details_updating_error));
                } catch (JSONException e) {
                    view.UpdatedEducationError(baseActivity.getResources().getString(R.string.details_updating_error));
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                try {

                    // As in getClassMates, the catch repeats the error call so a failing dismiss
                    // still reaches the view.
                    progressDialog.dismiss();
                    view.UpdatedEducationError(baseActivity.getResources().getString(R.string.details_updating_error));
                }
                catch (Exception e)
                {
                    view.UpdatedEducationError(baseActivity.getResources().getString(R.string.details_updating_error));

                }

            }
        });
    }

    /**
     * Same flow as Save_details, but it posts to updateProjects with an extra project_id part
     * built from id, tags the analytics event "Edited", and reloads with the ksaveChangesEducation
     * message.
     */
    @Override
    public void Edit_Details(String token,String id, String et_title, String et_description, String et_from, String et_to, String et_company, String et_locatoin , ArrayList<String>TeamList) {
        progressDialog.show();
        ArrayList<String> snap=new ArrayList<>();
        if(TeamList!=null)
            snap.addAll(TeamList);

        TeamList=TeamList==null?new ArrayList<>():TeamList;
        // project_id comes first because updateProjects takes it right after the token.
        MultipartBody.Part id_body = MultipartBody.Part.createFormData("project_id",  id);
        MultipartBody.Part title_body = MultipartBody.Part.createFormData("title",  et_title);
        MultipartBody.Part description_body = MultipartBody.Part.createFormData("description",  et_description);
        MultipartBody.Part fromDate_body = MultipartBody.Part.createFormData("from_date",  et_from);
        MultipartBody.Part toDate_body = MultipartBody.Part.createFormData("to",  et_to);
        MultipartBody.Part company_body = MultipartBody.Part.createFormData("company", et_company);
        MultipartBody.Part project_location = MultipartBody.Part.createFormData("location", et_locatoin);
        MultipartBody.Part TeamList_body = MultipartBody.Part.createFormData("team", String.valueOf(TeamList));



        ApiClient.getClient1(baseActivity, baseActivity.getString(R.string.api_base_url_python)).create(ApiInterface.class).updateProjects(token,id_body,title_body,description_body,fromDate_body,toDate_body,company_body,project_location,TeamList_body).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> responseData_projectAdd) {
                try {
                    progressDialog.dismiss();
                    if (responseData_projectAdd.body() !=null || responseData_projectAdd.code() == 400 || responseData_projectAdd.code() == 500) {
                        if (responseData_projectAdd.code() == 500) {
                            view.UpdatedEducationError(baseActivity.getResources().getString(R.string.failure));


                        } else if (responseData_projectAdd.code() == 400) {
                            JSONObject jsonObject = new JSONObject(responseData_projectAdd.errorBody().string());
                            String value = jsonObject.getString("success");
                            if (value.equals("false"))
                                view.LoginExpired("Session Expired. Please Login ");

                        } else if (responseData_projectAdd.code() == 200) {
                            JSONObject jsonObject = new JSONObject(responseData_projectAdd.body().string());

                            String status = jsonObject.getString(baseActivity.getString(R.string.status));
                            String message = jsonObject.getString(baseActivity.getString(R.string.message));
                            if (status.equalsIgnoreCase("401") || status.equalsIgnoreCase("401")) {
                                view.LoginExpired(message);
                            } else if (status.equalsIgnoreCase("200")) {
                                // The team string comes from snap, so a null TeamList logs "[]",
                                // matching what the team field sent.
                                AmplitudeUtils.setProjectUpdateEvent(et_title,et_description,et_from,et_to,et_company,et_locatoin,String.valueOf(snap),"Edited");
                                getProjectDetails(token,baseActivity.getResources().getString(R.string.ksaveChangesEducation));
                                com.setAmplitude(false,"Update_Project");
                            } else {

                                if (message.equalsIgnoreCase(baseActivity.getString(R.string.signature_expired))) {
                                    view.LoginExpired(message);
                                }
                                else
                                    view.UpdatedEducationError(baseActivity.getResources().getString(R.string.details_updating_error));
                            }
                        }


                    }
                    else
                        view.UpdatedEducationError(baseActivity.getResources().getString(R.string.details_updating_error));

                } catch (IOException e) {
                    // Both exception paths send the same details_updating_error message, so the
                    // view cannot tell a read failure from a parse failure.
                    view.UpdatedEducationError(baseActivity.getResources().getString(R.string.details_updating_error));
                    e.printStackTrace();
                } catch (JSONException e) {
                    view.UpdatedEducationError(baseActivity.getResources().getString(R.string.details_updating_error));

                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                try {

                    progressDialog.dismiss();
                    view.UpdatedEducationError(baseActivity.getResources().getString(R.string.details_updating_error));
                }
                catch (Exception e)
                {
                    view.UpdatedEducationError(baseActivity.getResources().getString(R.string.details_updating_error));

                }

            }
        });
    }

    /**
     * Reloads the full project list and passes the data array to UpdatedEducationDetails with
     * successMeassge, so the view shows the message of the add or edit that called it. It shows
     * the dialog again because the caller's callback has already dismissed it.
     */
    public void getProjectDetails(String token,String successMeassge ){
        progressDialog.show();

        ApiClient.getClient1(baseActivity, baseActivity.getString(R.string.api_base_url_python)).create(ApiInterface.class).getProjectDetials(token).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    progressDialog.dismiss();
                    // Here the 200 check sits inside the body branch, so a body with any other
                    // code, say 201, is parsed as JSON and then ignored.
                    if (response.body() !=null || response.code() == 400 || response.code() == 500) {
                        if (response.code() == 500) {
                            view.UpdatedEducationError(baseActivity.getResources().getString(R.string.failure));

                        } else if (response.code() == 400) {
                            JSONObject jsonObject = new JSONObject(response.errorBody().string());
                            String value = jsonObject.getString("success");
                            if (value.equals("false"))
                                view.LoginExpired("Session Expired. Please Login ");

                        } else {
                            JSONObject jsonObject = new JSONObject(response.body().string());

                            if (response.code() == 200) {

                                String status = jsonObject.getString(baseActivity.getString(R.string.status));
                                String message = jsonObject.getString(baseActivity.getString(R.string.message));
                                if (status.equalsIgnoreCase("401") || status.equalsIgnoreCase("401")) {
                                    view.LoginExpired(message);
                                } else if (status.equalsIgnoreCase("200")) {
                                    // getJSONArray throws if data is missing or is not an array;
                                    // that reports details_updating_error through the catch.
                                    JSONArray data = jsonObject.getJSONArray("data");

                                    view.UpdatedEducationDetails(successMeassge,data);
                                } else {

                                    if (message.equalsIgnoreCase(baseActivity.getString(R.string.signature_expired))) {
                                        view.LoginExpired(message);
                                    }
                                    else
                                        view.UpdatedEducationError(baseActivity.getResources().getString(R.string.details_updating_error));
                                }
                            }

                        }

                    }
                    else
                        view.UpdatedEducationError(baseActivity.getResources().getString(R.string.details_updating_error));

                } catch (IOException e) {
                    view.UpdatedEducationError(baseActivity.getResources().getString(R.string.details_updating_error));
                    e.printStackTrace();
                } catch (JSONException e) {
                    view.UpdatedEducationError(baseActivity.getResources().getString(R.string.details_updating_error));

                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                try {

                    progressDialog.dismiss();
                    // A network failure on this reload goes to UpdatedEducationFail, a different
                    // callback from the UpdatedEducationError used on the other failure paths in
                    // this class.
                    view.UpdatedEducationFail(baseActivity.getResources().getString(R.string.details_updating_error));

                }
                catch (Exception e)
                {
                    view.UpdatedEducationFail(baseActivity.getResources().getString(R.string.details_updating_error));

                }

            }
        });
    }


}
