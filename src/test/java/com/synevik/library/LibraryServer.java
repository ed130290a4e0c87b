package com.synevik.library;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.synevik.library.core.Callback;
import com.synevik.library.core.SyneVik;
import com.synevik.library.core.models.user.HCUser;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * A local stand-in of the SDK's server for the tests: answers by "METHOD /path", asks for a session
 * (401) on application requests without one, and records every request. AppConfig points the SDK at it.
 */
public class LibraryServer extends Dispatcher {
    public static final String APPLICATION = "{\"data\":{\"attributes\":{\"display_name\":\"Demo\",\"allow_file_attachment\":true}},"
            + "\"agents\":{\"data\":{\"5\":{\"id\":5,\"full_name\":\"Bob Agent\",\"avatar\":\"avatars/5.png\"}}},"
            + "\"is_chat_visible\":true,\"is_team_online\":true}";

    public final MockWebServer server = new MockWebServer();
    public final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    private final Map<String, MockResponse> routes = new ConcurrentHashMap<>();
    private final Map<String, MockResponse> once = new ConcurrentHashMap<>();

    public LibraryServer() throws IOException {
        on("POST /auth/session", 200, "{\"data\":{\"token\":\"t1\",\"deviceId\":11}}");
        on("GET /applications/7", 200, APPLICATION);
        on("POST /devices", 200, customer("u-1", false));
        on("GET /chats", 200, "{\"data\":[]}");
        server.setDispatcher(this);
        server.start();
        AppConfig.INSTANCE.setApiUrl(server.url("/").toString());
        AppConfig.INSTANCE.setKbUrl(server.url("/").toString());
    }

    public static String customer(String userId, boolean blocked) {
        return "{\"data\":{\"id\":11},\"included\":[{\"type\":\"customers\",\"id\":99,"
                + "\"user\":{\"user_id\":\"" + userId + "\",\"name\":\"Ann\",\"blocked\":" + blocked + "}}]}";
    }

    public LibraryServer on(String route, int code, String body) {
        routes.put(route, new MockResponse().setResponseCode(code).setBody(body));
        return this;
    }

    public LibraryServer on(String route, MockResponse response) {
        routes.put(route, response);
        return this;
    }

    /** Answers the next request to the route with this, then as before. */
    public LibraryServer once(String route, int code, String body) {
        once.put(route, new MockResponse().setResponseCode(code).setBody(body));
        return this;
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        requests.add(request);
        String path = request.getRequestUrl().encodedPath();
        if (path.startsWith("/applications/") && request.getHeader("Authorization") == null) {
            return new MockResponse().setResponseCode(401);
        }
        MockResponse response = once.remove(request.getMethod() + " " + path);
        if (response == null) response = routes.get(request.getMethod() + " " + path);
        return response != null ? response : new MockResponse().setResponseCode(404);
    }

    /** The recorded requests to "METHOD /path". */
    public List<RecordedRequest> requestsTo(String route) {
        List<RecordedRequest> found = new CopyOnWriteArrayList<>();
        for (RecordedRequest r : requests) {
            if (route.equals(r.getMethod() + " " + r.getRequestUrl().encodedPath())) found.add(r);
        }
        return found;
    }

    public void close() throws IOException {
        AppConfig.INSTANCE.setApiUrl(null);
        AppConfig.INSTANCE.setKbUrl(null);
        server.shutdown();
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** SyneVik.init for app 7 of "demo" with the given user, until the SDK leaves LOADING. */
    public static void init(android.content.Context context, HCUser user, Callback<Object> callback) {
        SyneVik.init(context, "demo", 7, "s3cret", user, callback);
        await(() -> SyneVik.getState() != SyneVik.State.IDLE && SyneVik.getState() != SyneVik.State.LOADING
                && SyneVik.getState() != SyneVik.State.HIDDEN);
    }

    public static HCUser user(String userId) {
        return new HCUser(userId, "Ann", "ann@example.org", null, null, null, false, null);
    }

    /** A callback that keeps what it got. */
    public static class Result<T> implements Callback<T> {
        public T item;
        public String error;
        public boolean done;

        @Override
        public void onSuccess(T item) {
            this.item = item;
            done = true;
        }

        @Override
        public void onError(String message) {
            error = message;
            done = true;
        }
    }
}
