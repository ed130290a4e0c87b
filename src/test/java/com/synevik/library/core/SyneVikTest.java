/*
 * Drives the SDK's static SyneVik API as a host app would, against the WireMock server that
 * LibraryBackend.start returns. A broadcast receiver registered in setUp records every state and
 * event the SDK sends, in order, so tests can assert on sequences such as LOADING then READY. The
 * tests cover init, user update, unread count, event tracking, logout, session restore, blocked
 * and failing servers, a refused user id change and a retried registration. One test routes all
 * traffic through a local MockWebServer, which opens the realtime web socket and forwards every
 * other request to the WireMock server.
 */
package com.synevik.library.core;

import static com.github.tomakehurst.wiremock.client.WireMock.aResponse;
import static com.github.tomakehurst.wiremock.client.WireMock.get;
import static com.github.tomakehurst.wiremock.client.WireMock.post;
import static com.github.tomakehurst.wiremock.client.WireMock.postRequestedFor;
import static com.github.tomakehurst.wiremock.client.WireMock.putRequestedFor;
import static com.github.tomakehurst.wiremock.client.WireMock.getRequestedFor;
import static com.github.tomakehurst.wiremock.client.WireMock.urlEqualTo;
import static com.synevik.library.LibraryBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.github.tomakehurst.wiremock.WireMockServer;
import com.github.tomakehurst.wiremock.stubbing.Scenario;
import com.synevik.library.AppConfig;
import com.synevik.library.LibraryBackend;
import com.synevik.library.LibraryBackend.Result;
import com.synevik.library.core.models.user.HCUser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.internal.http.HttpMethod;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The SDK session as a host app drives it through SyneVik, against the stand-in of its server. */
@RunWith(RobolectricTestRunner.class)
public class SyneVikTest {
    private WireMockServer server;
    private Application app;
    /**
     * A CopyOnWriteArrayList, so the list can be read by await and assertEquals while the receiver
     * appends to it.
     */
    private final List<Object> broadcasts = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() {
        server = LibraryBackend.start();
        app = RuntimeEnvironment.getApplication();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A state intent carries HC_STATE, and any other intent is read for HC_EVENT_TYPE,
                // so one list holds states and events together in arrival order.
                broadcasts.add(intent.hasExtra("HC_STATE") ? intent.getSerializableExtra("HC_STATE")
                        : intent.getSerializableExtra("HC_EVENT_TYPE"));
            }
        };
        // The filter covers both actions the SDK broadcasts on, HC_STATE and HC_EVENTS.
        IntentFilter filter = new IntentFilter("HC_STATE");
        filter.addAction("HC_EVENTS");
        app.registerReceiver(receiver, filter);
    }

    @Test
    public void initRegistersTheCustomerThenServesUpdatesCountsEventsAndLogout() {
        Result<Object> started = new Result<>();
        // The asserts that follow use no await, so they rely on init having settled by the time
        // LibraryBackend.init returns.
        LibraryBackend.init(app, LibraryBackend.user("u-1"), started);

        assertEquals(SyneVik.State.READY, SyneVik.getState());
        assertEquals(Arrays.asList(SyneVik.State.LOADING, SyneVik.State.READY), broadcasts);
        assertTrue(started.done);
        assertNull(started.error);
        assertEquals("u-1", SyneVik.getCurrentUser().getUserId());
        assertEquals(Integer.valueOf(99), SyneVik.getCurrentUser().getServerId());
        // The application request was answered 401 first, then retried with the session token.
        assertEquals("Bearer t1", server.findAll(getRequestedFor(urlEqualTo("/applications/7"))).get(1).getHeader("Authorization"));

        Result<HCUser> updated = new Result<>();
        SyneVik.updateUser(new HCUser("u-1", "Ann B.", "ann@example.org", null, null, null, false, null), updated);
        await(() -> updated.done);
        assertEquals("Ann B.", updated.item.getName());
        assertEquals("Ann B.", SyneVik.getCurrentUser().getName());
        // Updating the user also sends exactly one PUT to the device record.
        assertEquals(1, server.findAll(putRequestedFor(urlEqualTo("/devices/11"))).size());

        Result<Integer> count = new Result<>();
        SyneVik.getUnreadChatsCount(count);
        await(() -> count.done);
        assertEquals(Integer.valueOf(3), count.item);

        Result<Object> tracked = new Result<>();
        SyneVik.trackEvent("demo_event", Collections.singletonMap("k", "v"), tracked);
        await(() -> tracked.done);
        // trackEvent hands the event name back through the callback, and the next line checks that
        // the name went into the POST body.
        assertEquals("demo_event", tracked.item);
        assertTrue(server.findAll(postRequestedFor(urlEqualTo("/devices/11/events"))).get(0).getBodyAsString()
                .contains("\"name\":\"demo_event\""));

        // With a FirebaseApp (the host starts one) the callback waits for a new push token; the SDK is READY before.
        SyneVik.logout(null);
        // logout runs asynchronously, so the wait covers both the server call and the clearing of
        // the current user.
        await(() -> server.findAll(postRequestedFor(urlEqualTo("/devices/logout"))).size() == 1
                && SyneVik.getCurrentUser() == null);
        assertEquals(SyneVik.State.READY, SyneVik.getState());
    }

    @Test
    public void restoreSessionSignsTheSavedCustomerInAgain() {
        LibraryBackend.init(app, LibraryBackend.user("u-1"), null);
        // Clearing the request journal and the broadcast list means the checks below see only what
        // restoreSession does.
        server.resetRequests();
        broadcasts.clear();

        SyneVik.restoreSession(app);
        await(() -> broadcasts.contains(SyneVik.State.READY));
        assertEquals(Arrays.asList(SyneVik.State.LOADING, SyneVik.State.READY), broadcasts);
        // Restoring posts the saved user id to /devices again.
        assertTrue(server.findAll(postRequestedFor(urlEqualTo("/devices"))).get(0).getBodyAsString().contains("\"user_id\":\"u-1\""));
        assertEquals("u-1", SyneVik.getCurrentUser().getUserId());
    }

    @Test
    public void aBlockedCustomerOrAFailingServerEndInTheirErrorStates() {
        Result<Object> blocked = new Result<>();
        LibraryBackend.init(app, LibraryBackend.user("u-blocked"), blocked);
        // Unlike the later failure, the blocked state is expected as soon as init returns, with
        // user_blocked as the callback error.
        assertEquals(SyneVik.State.ERROR_BLOCKED_USER, SyneVik.getState());
        assertEquals("user_blocked", blocked.error);
        assertTrue(SyneVik.isUserBlocked());

        // A blocked customer gets 0 unread chats without asking the server.
        Result<Integer> count = new Result<>();
        SyneVik.getUnreadChatsCount(count);
        assertEquals(Integer.valueOf(0), count.item);
        assertTrue(server.findAll(getRequestedFor(urlEqualTo("/chats/unread-count"))).isEmpty());

        // Replaces the application stub with a 500, and its body text is expected to come back as
        // the error.
        server.stubFor(get("/applications/7").willReturn(aResponse().withStatus(500).withBody("down")));
        Result<Object> failed = new Result<>();
        // Calls SyneVik.init directly, so the test waits for the callback itself and then,
        // separately, for the state.
        SyneVik.init(app, "demo", 7, "s3cret", LibraryBackend.user("u-1"), failed);
        await(() -> failed.done);
        assertEquals("down", failed.error);
        // The state may reach ERROR_INITIALIZATION only after the callback has run, hence a second
        // wait.
        await(() -> SyneVik.getState() == SyneVik.State.ERROR_INITIALIZATION);
    }

    @Test
    public void anotherUserIdNeedsALogoutFirst() {
        LibraryBackend.init(app, LibraryBackend.user("u-1"), null);
        Result<HCUser> other = new Result<>();
        // Passing a different user id while u-1 is signed in is refused, and the current user
        // stays unchanged.
        SyneVik.updateUser(LibraryBackend.user("u-2"), other);
        await(() -> other.done);
        assertEquals("Forbidden to update the user_id field. Call logout first", other.error);
        assertEquals("u-1", SyneVik.getCurrentUser().getUserId());
    }

    /**
     * The realtime channel, which WireMock can't serve: a local server opens the web socket at /socket and hands
     * every other request on to the stand-in.
     */
    static class Realtime extends Dispatcher {
        /**
         * This server's URL becomes the SDK's API URL, so it receives both the socket upgrade and
         * all REST calls.
         */
        final MockWebServer server = new MockWebServer();
        final OkHttpClient client = new OkHttpClient();
        /**
         * Set on the server's thread when the SDK's socket opens and polled from the test thread,
         * hence volatile.
         */
        volatile WebSocket socket;

        @Override
        public MockResponse dispatch(RecordedRequest request) {
            // Only /socket is upgraded, and every other path falls through to forwarding.
            if (request.getRequestUrl().encodedPath().equals("/socket")) {
                return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
                    @Override
                    public void onOpen(WebSocket webSocket, Response response) {
                        socket = webSocket;
                    }

                    @Override
                    public void onClosing(WebSocket webSocket, int code, String reason) {
                        // Answers a close with the same code, so the SDK's closing handshake can
                        // complete.
                        webSocket.close(code, null);
                    }
                });
            }
            String type = request.getHeader("Content-Type");
            // Only methods that allow a body get one, copied with its Content-Type, or with no
            // media type when the header is missing.
            RequestBody body = HttpMethod.permitsRequestBody(request.getMethod())
                    ? RequestBody.create(request.getBody().readByteArray(), type == null ? null : MediaType.parse(type)) : null;
            // The first character of the recorded path is dropped before appending it to
            // LibraryBackend.URL, so /devices becomes URL + devices.
            Request.Builder forward = new Request.Builder().url(LibraryBackend.URL + request.getPath().substring(1))
                    .method(request.getMethod(), body);
            // Of the request headers, only Authorization is forwarded.
            if (request.getHeader("Authorization") != null) forward.header("Authorization", request.getHeader("Authorization"));
            try (Response response = client.newCall(forward.build()).execute()) {
                // Only the status and body go back to the SDK, not the response headers.
                return new MockResponse().setResponseCode(response.code()).setBody(response.body().string());
            } catch (java.io.IOException e) {
                // A forward that fails with an IOException reaches the SDK as a 502.
                return new MockResponse().setResponseCode(502);
            }
        }
    }

    @Test
    public void theRealtimeChannelBlocksAndUnblocksTheCustomerAndTellsOfUnreadChats() throws Exception {
        Realtime realtime = new Realtime();
        realtime.server.setDispatcher(realtime);
        realtime.server.start();
        // With this URL set, both REST and socket traffic pass through the Realtime dispatcher.
        AppConfig.INSTANCE.setApiUrl(realtime.server.url("/").toString());
        try {
            LibraryBackend.init(app, LibraryBackend.user("u-1"), null);
            // The sends below need the socket the SDK opened, so the test waits until onOpen has
            // stored it.
            await(() -> realtime.socket != null);

            // A user_changed event with isBlocked true is expected to move the SDK into
            // ERROR_BLOCKED_USER, and the next event with false brings it back to READY.
            realtime.socket.send("{\"event\":\"user_changed\",\"data\":{\"isBlockedChanged\":true,\"isBlocked\":true}}");
            await(() -> SyneVik.getState() == SyneVik.State.ERROR_BLOCKED_USER);
            assertTrue(SyneVik.isUserBlocked());

            realtime.socket.send("{\"event\":\"user_changed\",\"data\":{\"isBlockedChanged\":true,\"isBlocked\":false}}");
            await(() -> SyneVik.getState() == SyneVik.State.READY);

            realtime.socket.send("{\"event\":\"unread_chats_count\",\"data\":{\"count\":2}}");
            // An unread_chats_count event is expected to be broadcast as ON_UNREAD_COUNT_CHANGED.
            await(() -> broadcasts.contains(SyneVik.Event.ON_UNREAD_COUNT_CHANGED));
            // Logging out closes the channel.
            SyneVik.logout(null);
            await(() -> server.findAll(postRequestedFor(urlEqualTo("/devices/logout"))).size() == 1);
        } finally {
            // Shutting down in finally keeps the server from outliving a failed wait.
            realtime.server.shutdown();
        }
    }

    @Test
    public void aFailedRegistrationIsTriedAgain() {
        // The scenario answers only the first POST /devices with 500, then switches to the
        // answered state, so later posts fall through to the other stubs.
        server.stubFor(post("/devices").inScenario("busy").whenScenarioStateIs(Scenario.STARTED)
                .willReturn(aResponse().withStatus(500).withBody("busy")).willSetStateTo("answered"));
        LibraryBackend.init(app, LibraryBackend.user("u-1"), null);
        assertEquals(SyneVik.State.READY, SyneVik.getState());
        // Two posts are expected: the failed one and its retry.
        assertEquals(2, server.findAll(postRequestedFor(urlEqualTo("/devices"))).size());
    }
}
