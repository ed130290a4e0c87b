// Stand-in for Ably's PresenceMessage (in-process Ably stand-in; Ably's servers can't be reached): a member entered,
// updated or left a channel's presence.
package io.ably.lib.types;

public class PresenceMessage {
    public enum Action { enter, leave, update }

    public final Action action;
    public final String clientId;
    public final String connectionId;
    public final Object data;

    public PresenceMessage(Action action, String clientId, String connectionId, Object data) {
        this.action = action;
        this.clientId = clientId;
        this.connectionId = connectionId;
        this.data = data;
    }

    /** One member per client id and connection. */
    public String memberKey() {
        return connectionId + ":" + clientId;
    }
}
