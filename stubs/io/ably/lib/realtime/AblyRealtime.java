// Stand-in for Ably's realtime client (io.ably:ably-java is served, but Ably's servers can't be reached from here,
// so this in-process stand-in replaces it). All clients of one process share their channels: what one client
// publishes, or enters into presence, every subscriber of that channel name gets at once, in the publishing
// thread. So a run or a test stands in for the presenter's side with a client of its own, e.g.
//   new AblyRealtime(new ClientOptions("app.key:secret")).channels.get(channelId).publish("content", json, null);
// A new client connects on the main thread after it is built: it asks its auth callback for a token request (whose
// clientId it then acts as), or needs an API key, and reports connecting, then connected, or failed.
package io.ably.lib.realtime;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.ably.lib.rest.Auth;
import io.ably.lib.types.AblyException;
import io.ably.lib.types.ClientOptions;
import io.ably.lib.types.ErrorInfo;

public class AblyRealtime {
    public final Connection connection = new Connection();
    public final Channels channels = new Channels();
    String clientId;

    public AblyRealtime(ClientOptions options) throws AblyException {
        if (options.key == null && options.authCallback == null) {
            throw new AblyException(new ErrorInfo("No API key or auth callback given"));
        }
        clientId = options.clientId;
        new Handler(Looper.getMainLooper()).post(() -> connect(options));
    }

    private void connect(ClientOptions options) {
        connection.change(ConnectionState.connecting, null);
        if (options.authCallback != null) {
            Auth.TokenParams params = new Auth.TokenParams();
            params.clientId = options.clientId;
            try {
                Object token = options.authCallback.getTokenRequest(params);
                if (token == null) {
                    connection.change(ConnectionState.failed, new ErrorInfo("No token request"));
                    return;
                }
                if (token instanceof Auth.TokenRequest && ((Auth.TokenRequest) token).clientId != null) {
                    clientId = ((Auth.TokenRequest) token).clientId;
                }
            } catch (AblyException | RuntimeException e) {
                connection.change(ConnectionState.failed, new ErrorInfo("Token request failed: " + e.getMessage()));
                return;
            }
        }
        connection.change(ConnectionState.connected, null);
    }

    /** Closes the connection: this client's channels stop getting what is published. */
    public void close() {
        for (Channel channel : channels.all()) {
            channel.unsubscribe();
        }
        connection.change(ConnectionState.closed, null);
    }

    public class Channels {
        private final Map<String, Channel> channels = new HashMap<>();

        public synchronized Channel get(String name) {
            Channel channel = channels.get(name);
            if (channel == null) {
                channel = new Channel(AblyRealtime.this, name);
                channels.put(name, channel);
            }
            return channel;
        }

        synchronized List<Channel> all() {
            return new ArrayList<>(channels.values());
        }
    }
}
