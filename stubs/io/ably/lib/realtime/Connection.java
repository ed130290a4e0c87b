// Stand-in for Ably's Connection (in-process Ably stand-in; Ably's servers can't be reached): the client's connection
// state and the listeners told of each change.
package io.ably.lib.realtime;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import io.ably.lib.types.ErrorInfo;

public class Connection {
    public final String id = UUID.randomUUID().toString();
    public ConnectionState state = ConnectionState.initialized;
    public ErrorInfo reason;
    private final List<ConnectionStateListener> listeners = new ArrayList<>();

    public synchronized void on(ConnectionStateListener listener) {
        listeners.add(listener);
    }

    /** Tells the listener of the next change to the event's state, once. */
    public synchronized void once(ConnectionEvent event, ConnectionStateListener listener) {
        listeners.add(new ConnectionStateListener() {
            @Override
            public void onConnectionStateChanged(ConnectionStateChange change) {
                if (change.current.name().equals(event.name())) {
                    synchronized (Connection.this) {
                        listeners.remove(this);
                    }
                    listener.onConnectionStateChanged(change);
                }
            }
        });
    }

    public synchronized void off() {
        listeners.clear();
    }

    void change(ConnectionState state, ErrorInfo reason) {
        List<ConnectionStateListener> current;
        synchronized (this) {
            this.state = state;
            this.reason = reason;
            current = new ArrayList<>(listeners);
        }
        for (ConnectionStateListener listener : current) {
            listener.onConnectionStateChanged(new ConnectionStateListener.ConnectionStateChange(state));
        }
    }
}
