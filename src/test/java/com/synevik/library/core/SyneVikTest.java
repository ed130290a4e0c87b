package com.synevik.library.core;

import static com.synevik.library.LibraryServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.synevik.library.LibraryServer;
import com.synevik.library.LibraryServer.Result;
import com.synevik.library.core.models.user.HCUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;

/** The SDK session as a host app drives it through SyneVik, against a local server. */
@RunWith(RobolectricTestRunner.class)
public class SyneVikTest {
    private LibraryServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = new LibraryServer();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    @Test
    public void initRegistersTheCustomerThenServesCountsEventsAndLogout() throws Exception {
        Result<Object> started = new Result<>();
        LibraryServer.init(app, LibraryServer.user("u-1"), started);

        assertEquals(SyneVik.State.READY, SyneVik.getState());
        assertTrue(started.done);
        assertNull(started.error);
        assertEquals("u-1", SyneVik.getCurrentUser().getUserId());
        assertEquals(Integer.valueOf(99), SyneVik.getCurrentUser().getServerId());
        // The application request was answered 401 first, then retried with the session token.
        assertEquals("Bearer t1", server.requestsTo("GET /applications/7").get(1).getHeader("Authorization"));

        server.on("GET /chats/unread-count", 200, "{\"data\":{\"count\":3}}");
        Result<Integer> count = new Result<>();
        SyneVik.getUnreadChatsCount(count);
        await(() -> count.done);
        assertEquals(Integer.valueOf(3), count.item);

        server.on("POST /devices/11/events", 200, "");
        Result<Object> tracked = new Result<>();
        SyneVik.trackEvent("demo_event", java.util.Collections.singletonMap("k", "v"), tracked);
        await(() -> tracked.done);
        assertEquals("demo_event", tracked.item);
        assertTrue(server.requestsTo("POST /devices/11/events").get(0).getBody().readUtf8().contains("\"name\":\"demo_event\""));

        server.on("POST /devices/logout", 200, "");
        // With a FirebaseApp (the host starts one) the callback waits for a new push token; the SDK is READY before.
        SyneVik.logout(null);
        await(() -> server.requestsTo("POST /devices/logout").size() == 1 && SyneVik.getCurrentUser() == null);
        assertEquals(SyneVik.State.READY, SyneVik.getState());
    }

    @Test
    public void aBlockedCustomerOrAFailingServerEndInTheirErrorStates() {
        server.on("POST /devices", 200, LibraryServer.customer("u-1", true));
        Result<Object> blocked = new Result<>();
        LibraryServer.init(app, LibraryServer.user("u-1"), blocked);
        assertEquals(SyneVik.State.ERROR_BLOCKED_USER, SyneVik.getState());
        assertEquals("user_blocked", blocked.error);
        assertTrue(SyneVik.isUserBlocked());

        // A blocked customer gets 0 unread chats without asking the server.
        Result<Integer> count = new Result<>();
        SyneVik.getUnreadChatsCount(count);
        assertEquals(Integer.valueOf(0), count.item);
        assertTrue(server.requestsTo("GET /chats/unread-count").isEmpty());

        server.on("GET /applications/8", 500, "down");
        Result<Object> failed = new Result<>();
        SyneVik.init(app, "demo", 8, "s3cret", LibraryServer.user("u-1"), failed);
        await(() -> failed.done);
        assertEquals("down", failed.error);
        await(() -> SyneVik.getState() == SyneVik.State.ERROR_INITIALIZATION);
    }

    @Test
    public void anotherUserIdNeedsALogoutFirst() {
        LibraryServer.init(app, LibraryServer.user("u-1"), null);
        Result<HCUser> other = new Result<>();
        SyneVik.updateUser(LibraryServer.user("u-2"), other);
        await(() -> other.done);
        assertEquals("Forbidden to update the user_id field. Call logout first", other.error);
        assertEquals("u-1", SyneVik.getCurrentUser().getUserId());
    }

    @Test
    public void theRealtimeChannelBlocksAndUnblocksTheCustomer() {
        WebSocket[] socket = new WebSocket[1];
        server.on("GET /socket", new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                socket[0] = webSocket;
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                webSocket.close(code, null);
            }
        }));
        LibraryServer.init(app, LibraryServer.user("u-1"), null);
        await(() -> socket[0] != null);

        socket[0].send("{\"event\":\"user_changed\",\"data\":{\"isBlockedChanged\":true,\"isBlocked\":true}}");
        await(() -> SyneVik.getState() == SyneVik.State.ERROR_BLOCKED_USER);
        assertTrue(SyneVik.isUserBlocked());

        server.on("POST /devices", 200, LibraryServer.customer("u-1", false));
        socket[0].send("{\"event\":\"user_changed\",\"data\":{\"isBlockedChanged\":true,\"isBlocked\":false}}");
        await(() -> SyneVik.getState() == SyneVik.State.READY);
        // Logging out closes the channel.
        server.on("POST /devices/logout", 200, "");
        SyneVik.logout(null);
        await(() -> server.requestsTo("POST /devices/logout").size() == 1);
    }

    @Test
    public void aFailedRegistrationIsTriedAgain() {
        server.once("POST /devices", 500, "busy");
        LibraryServer.init(app, LibraryServer.user("u-1"), null);
        assertEquals(SyneVik.State.READY, SyneVik.getState());
        assertEquals(2, server.requestsTo("POST /devices").size());
    }
}
