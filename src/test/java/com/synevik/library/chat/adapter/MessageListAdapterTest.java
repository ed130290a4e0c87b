/*
 * Checks the SDK's chat message list in Robolectric. setUp points the SDK at the WireMock backend,
 * initializes it as u-1, and builds a reversed RecyclerView with a MessageListAdapter, the
 * ChatAdapter's prefetched view pool and a spacing decoration. Each test feeds the adapter either
 * a page fetched through the SDK's repository or messages parsed from inline JSON. It then waits
 * for the rows to be laid out and reads each row's text and top gap by adapter position. Host is
 * also used by LibraryExample.
 */
package com.synevik.library.chat.adapter;

import static com.synevik.library.LibraryBackend.await;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gapps.library.api.models.video.VideoPreviewModel;
import com.synevik.library.LibraryBackend;
import com.synevik.library.R;
import com.synevik.library.core.SyneVik;
import com.synevik.library.core.options.design.HCChatAreaTheme;
import com.synevik.library.data.SyneVikRepository;
import com.synevik.library.modules.GsonDefinition;
import com.synevik.library.repository.models.mappers.messages.MessageItemsListMapper;
import com.synevik.library.repository.models.remote.messages.NMessagesResponse;
import com.synevik.library.ui.models.chats.ChatItem;
import com.synevik.library.ui.models.messages.ChatMessage;
import com.synevik.library.ui.models.messages.MessageType;
import com.synevik.library.utils.views.decoration.SpacingDecoration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;

/** The chat message list: a chat's messages from the server, grouped and spaced, with system events as text. */
@RunWith(RobolectricTestRunner.class)
public class MessageListAdapterTest {
    private RecyclerView list;
    private MessageListAdapter adapter;
    /**
     * Kept so the holder test can inspect the view pool that initViewPool filled.
     */
    private ChatAdapter chatAdapter;

    /** A host that only answers what the holders ask. */
    public static class Host implements MessageListCallbacks {
        /**
         * Every lookup returns null and every action does nothing, so holders render without a
         * chat to act on.
         */
        @Override public ChatItem getChat() { return null; }
        @Override public ChatItem getChatById(Integer id) { return null; }
        @Override public void sendAttachment(int type, String file, ChatMessage.Part.Type part, Integer uuid) {}
        @Override public void sendText(String text, ChatMessage.Part.Type part, Integer uuid) {}
        @Override public void updateMessage(String id, ChatMessage message) {}
        @Override public void editMessage(String id, String message) {}
        @Override public void replyToMessage(String id, String message, ChatMessage replyTo) {}
        @Override public void sendLocation(String a, String b, String c, String d, String e, ChatMessage.Part.Type p, Integer u) {}
        @Override public void loadVideoPreview(String url, Function1<? super VideoPreviewModel, Unit> callback) {}
        @Override public void resendMessage(String id, ChatMessage.Part.Type part, Integer uuid) {}
        @Override public void forwardMessage(String id, ChatMessage.Part.Type part, Integer uuid) {}
        @Override public void clearChat() {}
        @Override public ChatItem getCurrentChat() { return null; }
    }

    /**
     * Parses with the SDK's own Gson setup, then runs the suspending mapper to completion with
     * runBlocking, so a test can build ChatMessage lists without the backend.
     */
    public static List<ChatMessage> messages(String json) throws InterruptedException {
        NMessagesResponse response = GsonDefinition.INSTANCE.invoke().fromJson(json, NMessagesResponse.class);
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> new MessageItemsListMapper().map(response.getMessages(), c));
    }

    @Before
    public void setUp() {
        // Restores the backend's default stubs and points the SDK at the backend before each test.
        LibraryBackend.start();
        // Initialization waits until the SDK leaves IDLE, LOADING and HIDDEN; no callback is
        // passed.
        LibraryBackend.init(RuntimeEnvironment.getApplication(), LibraryBackend.user("u-1"), null);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        list = new RecyclerView(activity);
        activity.setContentView(list);
        chatAdapter = new ChatAdapter();
        chatAdapter.setChatAreaTheme(new HCChatAreaTheme(0xFFF5F5F5, 0xFF2F80ED, 0xFFFFFFFF, null));
        chatAdapter.setListener(new Host());
        chatAdapter.initViewPool(activity);
        list.setRecycledViewPool(chatAdapter.getViewPool());
        // reverseLayout true puts adapter position 0 at the bottom of the list.
        list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, true));
        adapter = new MessageListAdapter(list, false, chatAdapter);
        list.setAdapter(adapter);
        // The decoration takes the adapter to decide each row's top gap; topSpacing reads that gap
        // back.
        list.addItemDecoration(new SpacingDecoration(adapter, true, true));
    }

    private int topSpacing(int position) {
        // Only valid for a row already laid out; otherwise findViewHolderForAdapterPosition
        // returns null.
        return list.getLayoutManager().getTopDecorationHeight(list.findViewHolderForAdapterPosition(position).itemView);
    }

    @Test
    public void groupsOneSendersMessagesAndWritesSystemEvents() throws Exception {
        SyneVikRepository repository = SyneVik.INSTANCE.getKoinApp().getKoin()
                .get(JvmClassMappingKt.getKotlinClass(SyneVikRepository.class), null, null);
        // Fetches chat 5 through the repository against the backend stubs, which give the four
        // rows checked below.
        List<ChatMessage> page = LibraryBackend.call(c -> repository.getMessages(5, 20, 0, null, false, c));
        adapter.upsertMessages(page);
        await(() -> list.getChildCount() == 4);

        assertEquals(4, adapter.getFirstMessageId());
        TextView system = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.hc_message_text);
        assertEquals("Conversation rated great", system.getText().toString());
        TextView newest = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.hc_message_text);
        assertEquals("three", newest.getText().toString());
        // Newest first: the three customer messages are LAST, MIDDLE and FIRST of their group, so the
        // two later ones sit close (3 dp) to the one before; system events get no gap.
        assertEquals(0, topSpacing(0));
        assertEquals(3, topSpacing(1));
        assertEquals(3, topSpacing(2));
        // The oldest customer message opens its group and gets the wider 10 dp gap.
        assertEquals(10, topSpacing(3));

        // A message that comes again (same uuid) replaces its copy instead of adding a row.
        adapter.upsertMessages(messages("{\"messages\":[{\"id\":3,\"uuid\":\"c\",\"kind\":\"text\",\"text\":\"three!\","
                + "\"authorType\":\"customer\",\"senderId\":1,\"createdAt\":1714557800}]}"));
        // Waits until row 1, the newest customer message, shows the new text sent for id 3, uuid
        // c.
        await(() -> "three!".contentEquals(((TextView) list.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.hc_message_text)).getText()));
        assertEquals(4, adapter.getItemCount());
    }

    /**
     * Builds one customer text message from sender 1; createdAt orders the messages, with a larger
     * value being newer.
     */
    private static String customerText(int id, String uuid, String text, long createdAt) {
        return "{\"id\":" + id + ",\"uuid\":\"" + uuid + "\",\"kind\":\"text\",\"text\":\"" + text
                + "\",\"authorType\":\"customer\",\"senderId\":1,\"createdAt\":" + createdAt + "}";
    }

    private String shown(int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.hc_message_text)).getText().toString();
    }

    @Test
    public void oneBatchMergesAKnownMessageAndPutsANewOlderOneInTimeOrder() throws Exception {
        adapter.upsertMessages(messages("{\"messages\":[" + customerText(3, "c", "three", 1714557800) + ","
                + customerText(2, "b", "two", 1714557700) + "]}"));
        await(() -> list.getChildCount() == 2);

        // The second batch both updates c and adds an older a, checking that one upsert handles a
        // merge and an insert together.
        adapter.upsertMessages(messages("{\"messages\":[" + customerText(3, "c", "three!", 1714557800) + ","
                + customerText(1, "a", "one", 1714557600) + "]}"));
        await(() -> list.getChildCount() == 3);

        // Position 0 holds the newest: c with its new text, then b, then the added a at the far
        // end.
        assertEquals("three! / two / one", shown(0) + " / " + shown(1) + " / " + shown(2));
    }

    @Test
    public void holdersAreMadeAheadOfTheListByType() {
        // 30 for each text type, 2 for every other one.
        await(() -> chatAdapter.getViewPool().getRecycledViewCount(MessageType.TEXT_AGENT.viewType()) == 30
                && chatAdapter.getViewPool().getRecycledViewCount(MessageType.IMAGE_CUSTOMER.viewType()) == 2);
        // getRecycledView takes a holder out of the pool; its view type shows that the pool was
        // filled per type.
        RecyclerView.ViewHolder holder = chatAdapter.getViewPool().getRecycledView(MessageType.TEXT_AGENT.viewType());
        assertEquals(MessageType.TEXT_AGENT.viewType(), holder.getItemViewType());
    }
}
