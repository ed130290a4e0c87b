// Stand-in for Ably's Message (in-process Ably stand-in; Ably's servers can't be reached): one message published on
// a channel.
package io.ably.lib.types;

public class Message {
    public final String id;
    public final String clientId;
    public final String name;
    public final Object data;

    public Message(String id, String clientId, String name, Object data) {
        this.id = id;
        this.clientId = clientId;
        this.name = name;
        this.data = data;
    }
}
