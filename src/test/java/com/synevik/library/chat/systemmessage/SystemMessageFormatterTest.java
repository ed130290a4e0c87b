/*
 * Checks the sentence SystemMessageFormatter builds for each system chat event. Each case parses a
 * one-message JSON list through MessageListAdapterTest.messages and formats it against a current
 * user id. That id decides whether the actor is named or read as You, and an event with no
 * sentence yields null.
 */
package com.synevik.library.chat.systemmessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.synevik.library.chat.adapter.MessageListAdapterTest;
import com.synevik.library.ui.models.messages.ChatMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The texts of chat events: ratings, status changes with and without who made them, and "you". */
@RunWith(RobolectricTestRunner.class)
public class SystemMessageFormatterTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Splices the event and the raw actor JSON into a one-message payload. The actor is passed as
     * JSON text, either an object or the literal null. The last argument to formatMessage is null
     * in every case here.
     */
    private String format(String event, String actor, Integer currentUserId) throws Exception {
        ChatMessage message = MessageListAdapterTest.messages("{\"messages\":[{\"id\":1,\"kind\":\"system\",\"eventType\":\""
                + event + "\",\"actor\":" + actor + "}]}").get(0);
        CharSequence text = SystemMessageFormatter.formatMessage(context, message, currentUserId, null);
        // formatMessage may return null, and converting to String lets assertNull and assertEquals
        // compare directly.
        return text == null ? null : text.toString();
    }

    @Test
    public void eventsReadAsSentences() throws Exception {
        assertEquals("Please rate this conversation", format("request_rating", "null", null));
        assertEquals("Conversation rated Unknown", format("set_rating", "{\"rating\":7}", null));
        // Actor id 7 against current user 1 keeps the actor's name, while the next line passes 7
        // as the current user, so the same actor reads as You.
        assertEquals("Chat marked as solved by Bob", format("chat_status_changed", "{\"id\":7,\"name\":\"Bob\",\"status\":3}", 1));
        assertEquals("Chat marked as solved by You", format("chat_status_changed", "{\"id\":7,\"name\":\"Bob\",\"status\":3}", 7));
        assertEquals("Bob closed the chat", format("chat_status_changed", "{\"id\":7,\"name\":\"Bob\",\"status\":9}", 1));
        // With no name in the actor, the expected sentence has no by-clause.
        assertEquals("Chat marked as pending", format("chat_status_changed", "{\"id\":7,\"status\":2}", 1));
        // chat_assigned is expected to produce no sentence at all.
        assertNull(format("chat_assigned", "null", null));
    }
}
