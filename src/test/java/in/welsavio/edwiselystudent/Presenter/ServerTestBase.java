package in.welsavio.edwiselystudent.Presenter;

import in.welsavio.edwiselystudent.Network.ApiClient;
import in.welsavio.edwiselystudent.Utils.Common_SharedPreferences;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * A local server in place of the app's backend. ApiClient keeps the first Retrofit it builds, so the
 * tests build it first, for this server.
 */
public abstract class ServerTestBase {

    protected final MockWebServer server = new MockWebServer();

    @Before
    public void startServer() throws Exception {
        server.start();
        Field retrofit = ApiClient.class.getDeclaredField("retrofit");
        retrofit.setAccessible(true);
        retrofit.set(null, null);
        ApiClient.getClient1(RuntimeEnvironment.getApplication(), server.url("/").toString());
        Common_SharedPreferences.init(RuntimeEnvironment.getApplication());
        Common_SharedPreferences.setToken("Bearer t1");
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /** Runs the main looper until the condition holds, as the app's callbacks arrive on it. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }
}
