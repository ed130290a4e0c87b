/*
 * Fetches the user's profile with the given token and hands the raw response text to the view for
 * parsing. An unsuccessful HTTP code reports a failure message. A network failure sends the view
 * straight on to the next activity instead of showing an error. init must run before
 * getCollegeProcess.
 */
package in.welsavio.edwiselystudent.Presenter;

import in.welsavio.edwiselystudent.BaseActivity;
import in.welsavio.edwiselystudent.Contracts.WelcomeContract;
import in.welsavio.edwiselystudent.Network.ApiClient;
import in.welsavio.edwiselystudent.Network.ApiInterface;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Utils.MyProgressDialog;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WelComePresenter implements WelcomeContract.Preseneter {

    WelcomeContract.View view;
    BaseActivity baseActivity;
    MyProgressDialog progressDialog;

    @Override
    public void init(WelcomeContract.View view, BaseActivity baseActivity) {
        this.view=view;
        this.baseActivity=baseActivity;
        progressDialog = new MyProgressDialog(baseActivity);
    }

    @Override
    public void getCollegeProcess(String token) {
        // The token parameter goes directly into getProfile.
        Call<ResponseBody> responseBodyCall= ApiClient.getClient1(baseActivity,baseActivity.getString(R.string.api_base_url_python))
                .create(ApiInterface.class).getProfile(token);
        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // A successful reply without a body is not reported, so the view gets no callback then.
                    if (!response.isSuccessful() || response.body() != null) {
                        // Inside this check, an unsuccessful reply reports failure and a
                        // successful one has a body to pass on.
                        if (!response.isSuccessful()){
                            view.CollegeProcessError(baseActivity.getResources().getString(R.string.failure));
                        }else {
                            // The raw JSON string is handed to the view unparsed, and the body can
                            // be read only once.
                            view.parseData(response.body().string());
                        }

                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    view.CollegeProcessError("College Data Fetching Error");
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Failing to reach the server does not stop the user: the view moves on without
                // profile data.
                view.gotoNextActivity();
            }
        });
    }
}
