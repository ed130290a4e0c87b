/*
 * Sends a splash selection to the server as multipart form data, either as a new submission or as
 * an update that also carries splash_id, and reports the outcome to a view. init must run first,
 * because it stores the view and activity and builds the progress dialog. Both request methods
 * show that dialog before enqueuing and dismiss it in their callbacks. Each reply body is read as
 * JSON: status "401" goes to LoginExpired, a success message goes to ResultSubmitSplash, and other
 * outcomes, including network failures and unparsable replies, go to ErrorLoadingData.
 */
package in.welsavio.edwiselystudent.Presenter;

import in.welsavio.edwiselystudent.BaseActivity;
import in.welsavio.edwiselystudent.Contracts.SubmitInterestedContract;
import in.welsavio.edwiselystudent.Network.ApiClient;
import in.welsavio.edwiselystudent.Network.ApiInterface;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Utils.MyProgressDialog;

import java.io.IOException;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubmitInterestedPresenter implements SubmitInterestedContract.Preseneter {

        /**
         * Set by init and shared by both request methods and their callbacks. Calling a request
         * method before init fails on the null progress dialog.
         */
        BaseActivity baseActivity;
        SubmitInterestedContract.View view;
        MyProgressDialog progressDialog;

        @Override
        public void init(SubmitInterestedContract.View view, BaseActivity baseActivity) {
            this.view = view;
            this.baseActivity = baseActivity;
            progressDialog = new MyProgressDialog(baseActivity);
        }

        @Override
        public void SubmitSplash(String token, String splash_id, String splash_name_id, String core_name_id, String custom_name) {
           // The dialog stays up until the matching callback dismisses it, either in onResponse
           // before any branching or in onFailure.
           progressDialog.show();

            // Each value becomes a plain text form field. The field names are what the server
            // reads, so renaming them changes the request the server sees.
            MultipartBody.Part mSplash_Name_id = MultipartBody.Part.createFormData("splash_name_id", splash_name_id);
            MultipartBody.Part mCore_name_id = MultipartBody.Part.createFormData("core_name_id", core_name_id);
            MultipartBody.Part mCustom_name = MultipartBody.Part.createFormData("custom_name", String.valueOf(custom_name));


            // Built against the Python API base URL from resources. enqueue runs the call in the
            // background, and Retrofit on Android delivers the callbacks on the main thread, so
            // the view can be updated directly from them.
            Call<ResponseBody> call = ApiClient.getClient1(baseActivity, baseActivity.getString(R.string.api_base_url_python))
                    .create(ApiInterface.class)
                    .SubmitSplash(token, mSplash_Name_id,mCore_name_id,mCustom_name);

            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> listResponse) {

                    try {
                        progressDialog.dismiss();
                        // Retrofit gives no body for non-2xx replies. A missing body is reported
                        // with the generic loading error and nothing is parsed.
                        if (listResponse.body() == null) {
                            view.ErrorLoadingData(baseActivity.getString(R.string.error_loading_data));
                            return;
                        }
                        if (listResponse.code() == 500) {
                            view.ErrorLoadingData(baseActivity.getResources().getString(R.string.failure));
                            return;
                        }

                        if (listResponse.body() != null) {
                            // string() reads the whole body once and can throw IOException. A
                            // missing status or message key makes getString throw JSONException.
                            // Both land in the catch blocks below with the generic error.
                            String s = (listResponse.body().string());
                            JSONObject jsonObject = new JSONObject(s);
                            // Example: status "401" calls LoginExpired whatever the message says,
                            // and status "200" with a message matching the success resource,
                            // ignoring case, calls ResultSubmitSplash.
                            String status = jsonObject.getString(baseActivity.getString(R.string.status));
                            String message = jsonObject.getString(baseActivity.getString(R.string.message));
                            // Success is decided by the message text, not the status. Any other
                            // message is reported to the view through ErrorLoadingData.
                            if (status.equalsIgnoreCase("401") || status.equalsIgnoreCase("401"))
                                view.LoginExpired(message);
                            else if (message.equalsIgnoreCase(baseActivity.getString(R.string.success)))
                                view.ResultSubmitSplash();
                            else
                                view.ErrorLoadingData(message);

                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                        view.ErrorLoadingData(baseActivity.getString(R.string.error_loading_data));

                    } catch (JSONException e) {
                        e.printStackTrace();
                        view.ErrorLoadingData(baseActivity.getString(R.string.error_loading_data));

                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    try {
                        // Reached when no HTTP reply arrives at all, for example no connection or
                        // a timeout. The catch repeats the error if showing it or dismissing the
                        // dialog throws.
                        view.ErrorLoadingData( baseActivity.getString(R.string.error_loading_data));
                        progressDialog.dismiss();
                    } catch (Exception e) {
                        view.ErrorLoadingData(baseActivity.getString(R.string.error_loading_data));
                    }
                }
            });

        }

        /**
         * Same round trip as SubmitSplash, but it adds a splash_id field and calls
         * updateSubmitSplash instead.
         */
        @Override
        public void UpdateSplash(String token, String splash_id, String splash_name_id, String core_name_id, String custom_name) {

            progressDialog.show();
            MultipartBody.Part mSplashid = MultipartBody.Part.createFormData("splash_id", splash_id);
            MultipartBody.Part mSplash_name_id = MultipartBody.Part.createFormData("splash_name_id", splash_name_id);
            MultipartBody.Part mCore_name_id = MultipartBody.Part.createFormData("core_name_id", core_name_id);
            MultipartBody.Part mCustom_name = MultipartBody.Part.createFormData("custom_name", custom_name);
            Call<ResponseBody> call = ApiClient.getClient1(baseActivity, baseActivity.getString(R.string.api_base_url_python))
                    .create(ApiInterface.class)
                    .updateSubmitSplash(token, mSplashid, mSplash_name_id,mCore_name_id,mCustom_name);

            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> listResponse) {

                    try {
                        progressDialog.dismiss();

                        // The 500 code is checked before the body. A null body then falls to the
                        // else branch with its own literal text. Apart from the 500 case, errors
                        // in this method use literal strings instead of string resources.
                        if (listResponse.code() == 500) {
                            view.ErrorLoadingData(baseActivity.getResources().getString(R.string.failure));
                            return;
                        }
                        if (listResponse.body() != null) {
                            String s = (listResponse.body().string());
                            JSONObject jsonObject = new JSONObject(s);
                            String status = jsonObject.getString(baseActivity.getString(R.string.status));
                            String message = jsonObject.getString(baseActivity.getString(R.string.message));
                            // Success compares the literal key "message" with "Success", ignoring
                            // case, rather than the success string resource used in SubmitSplash.
                            // For example, status "200" with message "SUCCESS" calls
                            // ResultSubmitSplash.
                            if (status.equalsIgnoreCase("401") || status.equalsIgnoreCase("401"))
                                view.LoginExpired(message);
                            else if (jsonObject.getString("message").equalsIgnoreCase("Success"))
                                view.ResultSubmitSplash();
                            else
                                view.ErrorLoadingData(message);
                        } else
                            view.ErrorLoadingData("Error Submitting Data....");

                    } catch (IOException e) {
                        e.printStackTrace();
                        view.ErrorLoadingData("Error Submitting Data....");

                    } catch (JSONException e) {
                        e.printStackTrace();
                        view.ErrorLoadingData("Error Submitting Data....");

                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    try {
                        // The failure text here reads "Error Loading Data....", while the body and
                        // parse errors above use "Error Submitting Data....".
                        view.ErrorLoadingData("Error Loading Data....");
                        progressDialog.dismiss();
                    } catch (Exception e) {
                        view.ErrorLoadingData("Error Loading Data....");
                    }
                }
            });
        }


}
