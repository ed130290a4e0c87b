/*
 * Calls getRefreshToken directly through ApiClient1's Retrofit client against the WireMock backend
 * and reads the raw reply body as JSON. One test checks that the refresh token travels in the
 * Authorization header and yields a new token; the other checks that a refused refresh is handed
 * back unchanged after exactly one request.
 */
package in.welsavio.edwiselystudent.Network;

import static com.github.tomakehurst.wiremock.client.WireMock.equalTo;
import static com.github.tomakehurst.wiremock.client.WireMock.getRequestedFor;
import static com.github.tomakehurst.wiremock.client.WireMock.urlEqualTo;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.github.tomakehurst.wiremock.WireMockServer;

import in.welsavio.edwiselystudent.Backend;
import in.welsavio.edwiselystudent.R;

import okhttp3.ResponseBody;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Response;

/** The token refresh as ResponseInterceptor makes it, through the client without the interceptor. */
@RunWith(RobolectricTestRunner.class)
public class ApiClient1Test {

    private WireMockServer backend;

    @Before
    public void start() {
        backend = Backend.start();
    }

    /**
     * The call runs synchronously on the test thread; Retrofit's body() is non-null only for a 2xx
     * reply, so a refusal must come back as HTTP success carrying its own status in the JSON.
     */
    private static JSONObject refresh(String refreshToken) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Response<ResponseBody> reply = ApiClient1.getClient1(context, context.getString(R.string.api_base_url_python))
                .create(ApiInterface.class).getRefreshToken(refreshToken).execute();
        return new JSONObject(reply.body().string());
    }

    @Test
    public void theRefreshSendsTheRefreshTokenAndGetsTheNewToken() throws Exception {
        JSONObject reply = refresh("Bearer refresh-21CS001");

        backend.verify(getRequestedFor(urlEqualTo("/auth/refresh")).withHeader("Authorization", equalTo("Bearer refresh-21CS001")));
        assertEquals(200, reply.getInt("status"));
        assertEquals("token-21CS001", reply.getString("token"));
    }

    @Test
    public void aRefusedRefreshIsReturnedAsItIsAndNotRetried() throws Exception {
        JSONObject reply = refresh("Bearer refresh-revoked");

        assertEquals(401, reply.getInt("status"));
        assertEquals("Refresh token expired", reply.getString("message"));
        // Exactly one request proves that the 401 in the body does not start another refresh
        // attempt.
        backend.verify(1, getRequestedFor(urlEqualTo("/auth/refresh")));
    }
}
