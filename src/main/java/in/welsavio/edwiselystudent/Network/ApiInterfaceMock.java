/*
 * Declares one Retrofit GET, without an Authorization header, returning the raw body.
 */
package in.welsavio.edwiselystudent.Network;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ApiInterfaceMock {
    @GET("/v2/5cd013433200006f0000fa5f")
    Call<ResponseBody> getUserProfile();
}
