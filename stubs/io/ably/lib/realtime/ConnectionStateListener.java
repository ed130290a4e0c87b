// Stand-in for Ably's ConnectionStateListener (in-process Ably stand-in; Ably's servers can't be reached).
package io.ably.lib.realtime;

public interface ConnectionStateListener {
    void onConnectionStateChanged(ConnectionStateChange state);

    class ConnectionStateChange {
        public final ConnectionState current;

        public ConnectionStateChange(ConnectionState current) {
            this.current = current;
        }
    }
}
