package in.welsavio.edwiselystudent.Activities;

import android.os.Handler;
import android.os.Looper;

import in.welsavio.edwiselystudent.Network.ApiClient;
import in.welsavio.edwiselystudent.Presenter.ServerTestBase;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowLooper;

import retrofit2.Retrofit;

/**
 * The local server for screens: it answers each path with the reply set for it, and anything else
 * as not found. Replies reach the screens on the main thread, as Retrofit delivers them on a device
 * (on a plain JVM it would call back on OkHttp's thread). After each test the screen's calls are
 * let finish, so none of their replies lands in a later test.
 */
public abstract class ScreenServerTest extends ServerTestBase {

    protected final Map<String, String> replies = new HashMap<>();

    private static Field retrofitField() throws NoSuchFieldException {
        Field field = ApiClient.class.getDeclaredField("retrofit");
        field.setAccessible(true);
        return field;
    }

    @Before
    public void answerByPath() throws Exception {
        Handler main = new Handler(Looper.getMainLooper());
        retrofitField().set(null, ((Retrofit) retrofitField().get(null)).newBuilder().callbackExecutor(main::post).build());
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath().replaceFirst("^//+", "/").split("\\?")[0];
                return new MockResponse().setBody(replies.getOrDefault(path, "{\"status\":\"404\",\"message\":\"Not found\"}"));
            }
        });
    }

    @After
    public void letCallsFinish() throws Exception {
        OkHttpClient client = (OkHttpClient) ((Retrofit) retrofitField().get(null)).callFactory();
        await(() -> client.dispatcher().runningCallsCount() == 0);
        ShadowLooper.idleMainLooper();
    }
}
