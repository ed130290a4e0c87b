package in.welsavio.edwiselystudent.Network;

import static org.junit.Assert.assertEquals;

import okhttp3.ResponseBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Response;

/** The token refresh as ResponseInterceptor makes it, through the client without the interceptor. */
@RunWith(RobolectricTestRunner.class)
public class ApiClient1Test {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void start() throws Exception {
        server.start();
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void theRefreshSendsTheRefreshTokenAndGetsTheNewToken() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"status\":200,\"token\":\"t2\"}"));

        Response<ResponseBody> reply = ApiClient1.getClient1(RuntimeEnvironment.getApplication(), server.url("/").toString())
                .create(ApiInterface.class).getRefreshToken("Bearer r1").execute();

        RecordedRequest request = server.takeRequest();
        assertEquals("/auth/refresh", request.getPath());
        assertEquals("Bearer r1", request.getHeader("Authorization"));
        assertEquals("{\"status\":200,\"token\":\"t2\"}", reply.body().string());
    }

    @Test
    public void aRefusedRefreshIsReturnedAsItIsAndNotRetried() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"status\":401,\"message\":\"expired\"}"));

        Response<ResponseBody> reply = ApiClient1.getClient1(RuntimeEnvironment.getApplication(), server.url("/").toString())
                .create(ApiInterface.class).getRefreshToken("Bearer r1").execute();

        assertEquals("{\"status\":401,\"message\":\"expired\"}", reply.body().string());
        assertEquals(1, server.getRequestCount());
    }
}
