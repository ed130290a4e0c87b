// Stand-in for Ably's Presence (in-process Ably stand-in; Ably's servers can't be reached): the members of a channel,
// one per client id and connection. Entering, updating and leaving go to every presence subscriber of the channel.
package io.ably.lib.realtime;

import java.util.ArrayList;
import java.util.List;

import io.ably.lib.types.AblyException;
import io.ably.lib.types.ErrorInfo;
import io.ably.lib.types.PresenceMessage;

/**
 * Members are kept in the channel's shared map under connection id and client id, so each change
 * reaches every presence subscriber of that channel name across clients.
 */
public class Presence {
    public interface PresenceListener {
        void onPresenceMessage(PresenceMessage message);
    }

    private final Channel channel;

    Presence(Channel channel) {
        this.channel = channel;
    }

    public void subscribe(PresenceListener listener) throws AblyException {
        if (channel.failure() != null) {
            throw new AblyException(channel.failure());
        }
        synchronized (channel.shared) {
            channel.shared.presenceSubscribers.add(listener);
        }
    }

    public void enter(Object data, CompletionListener listener) throws AblyException {
        change(PresenceMessage.Action.enter, channel.client.clientId, data, listener);
    }

    /** Enter and update both make this client a member with the data given: entering twice updates. */
    public void update(Object data, CompletionListener listener) throws AblyException {
        change(PresenceMessage.Action.update, channel.client.clientId, data, listener);
    }

    public void leaveClient(String clientId) throws AblyException {
        change(PresenceMessage.Action.leave, clientId, null, null);
    }

    private void change(PresenceMessage.Action action, String clientId, Object data, CompletionListener listener) {
        ErrorInfo error = channel.failure();
        if (error == null && clientId == null) {
            error = new ErrorInfo("A client without a clientId can't be a presence member");
        }
        if (error != null) {
            if (listener != null) {
                listener.onError(error);
            }
            return;
        }
        String connectionId = channel.client.connection.id;
        PresenceMessage message;
        List<PresenceListener> subscribers;
        synchronized (channel.shared) {
            String key = connectionId + ":" + clientId;
            PresenceMessage member = channel.shared.members.get(key);
            if (action == PresenceMessage.Action.leave) {
                if (member == null) {
                    return;
                }
                channel.shared.members.remove(key);
                message = new PresenceMessage(action, clientId, connectionId, member.data);
            } else {
                if (member == null) {
                    action = PresenceMessage.Action.enter;
                } else if (action == PresenceMessage.Action.enter) {
                    action = PresenceMessage.Action.update;
                }
                message = new PresenceMessage(action, clientId, connectionId, data);
                channel.shared.members.put(key, message);
            }
            subscribers = new ArrayList<>(channel.shared.presenceSubscribers);
        }
        // Unlike Ably, which delivers presence events asynchronously, subscribers and then the
        // completion listener run here before the call returns.
        for (PresenceListener subscriber : subscribers) {
            subscriber.onPresenceMessage(message);
        }
        if (listener != null) {
            listener.onSuccess();
        }
    }
}
