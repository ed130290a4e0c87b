// Stand-in for Ably's Channel (in-process Ably stand-in; Ably's servers can't be reached): publish and subscribe on a
// channel name that all clients of the process share, with its presence and the history of what was published.
package io.ably.lib.realtime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.ably.lib.types.AblyException;
import io.ably.lib.types.AsyncPaginatedResult;
import io.ably.lib.types.Callback;
import io.ably.lib.types.ErrorInfo;
import io.ably.lib.types.Message;
import io.ably.lib.types.PaginatedResult;
import io.ably.lib.types.Param;
import io.ably.lib.types.PresenceMessage;

/**
 * Channels of one name share a static record of subscribers, presence and history; each also
 * tracks its own listeners so closing its client removes just those.
 */
public class Channel {
    public interface MessageListener {
        void onMessage(Message message);
    }

    /** What the clients of the process share per channel name. */
    static final class Shared {
        final List<Message> history = new ArrayList<>();
        final List<MessageListener> subscribers = new ArrayList<>();
        final List<Presence.PresenceListener> presenceSubscribers = new ArrayList<>();
        final Map<String, PresenceMessage> members = new LinkedHashMap<>();
    }

    private static final Map<String, Shared> SHARED = new HashMap<>();
    private static long serial;

    private final List<MessageListener> ownSubscribers = new ArrayList<>();
    final AblyRealtime client;
    final Shared shared;
    public final Presence presence;

    Channel(AblyRealtime client, String name) {
        this.client = client;
        synchronized (SHARED) {
            Shared s = SHARED.get(name);
            if (s == null) {
                s = new Shared();
                SHARED.put(name, s);
            }
            shared = s;
        }
        presence = new Presence(this);
    }

    /** The reason this client can't act, when its connection failed. */
    ErrorInfo failure() {
        return client.connection.state == ConnectionState.failed ? client.connection.reason : null;
    }

    public void subscribe(MessageListener listener) throws AblyException {
        if (failure() != null) {
            throw new AblyException(failure());
        }
        synchronized (shared) {
            shared.subscribers.add(listener);
            ownSubscribers.add(listener);
        }
    }

    void unsubscribe() {
        synchronized (shared) {
            shared.subscribers.removeAll(ownSubscribers);
            ownSubscribers.clear();
        }
    }

    /**
     * Unlike Ably, whose delivery is asynchronous, subscribers and then the completion listener
     * run before publish returns.
     */
    public void publish(String name, Object data, CompletionListener listener) throws AblyException {
        if (failure() != null) {
            if (listener != null) {
                listener.onError(failure());
            }
            return;
        }
        Message message;
        List<MessageListener> subscribers;
        synchronized (shared) {
            synchronized (SHARED) {
                message = new Message(client.connection.id + ":" + (++serial), client.clientId, name, data);
            }
            shared.history.add(message);
            subscribers = new ArrayList<>(shared.subscribers);
        }
        for (MessageListener subscriber : subscribers) {
            subscriber.onMessage(message);
        }
        if (listener != null) {
            listener.onSuccess();
        }
    }

    /** The messages published on the channel, newest first, at most 100 (the default page). */
    public PaginatedResult<Message> history(Param[] params) throws AblyException {
        return new PaginatedResult<>(latest(params));
    }

    public void historyAsync(Param[] params, Callback<AsyncPaginatedResult<Message>> callback) {
        callback.onSuccess(new AsyncPaginatedResult<>(latest(params)));
    }

    /**
     * params is ignored, unlike Ably, which applies history parameters such as limit and
     * direction.
     */
    private Message[] latest(Param[] params) {
        synchronized (shared) {
            int count = Math.min(100, shared.history.size());
            Message[] items = new Message[count];
            for (int i = 0; i < count; i++) {
                items[i] = shared.history.get(shared.history.size() - 1 - i);
            }
            return items;
        }
    }
}
