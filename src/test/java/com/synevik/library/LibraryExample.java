/*
 * Runs a scripted walk through the SDK against the local WireMock backend as one Robolectric test,
 * printing each call's outcome and each screen's text; nothing is asserted. run registers a
 * receiver for the HC_STATE and HC_EVENTS broadcasts, then calls the steps in a fixed order. The
 * first step, session, initializes the SDK as customer u-1, and the later steps depend on that.
 * Callback results land in LibraryBackend.Result objects and are waited for with
 * LibraryBackend.await, which keeps running the main looper and fails after 10 s. The broadcasts
 * list is shared between the receiver and the prints, and is cleared before the session is
 * restored.
 */
package com.synevik.library;

import static com.synevik.library.LibraryBackend.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.synevik.library.LibraryBackend.Result;
import com.synevik.library.chat.adapter.ChatAdapter;
import com.synevik.library.chat.adapter.MessageListAdapter;
import com.synevik.library.chat.adapter.MessageListAdapterTest;
import com.synevik.library.core.SyneVik;
import com.synevik.library.core.models.user.HCUser;
import com.synevik.library.core.options.HCOptions;
import com.synevik.library.core.options.design.HCChatAreaTheme;
import com.synevik.library.core.options.design.HCTheme;
import com.synevik.library.data.SyneVikRepository;
import com.synevik.library.prechat.form.PreChatFragmentTest;
import com.synevik.library.ui.models.messages.ChatMessage;
import com.synevik.library.ui.models.messages.MessageType;
import com.synevik.library.ui.screens.chat.pre_chat_form.models.FormItem;
import com.synevik.library.ui.screens.filepicker.files.FilePickerActivity;
import com.synevik.library.ui.screens.filepicker.files.FilePickerActivityTest;
import com.synevik.library.ui.screens.knowledge_base.article.HcKbArticleActivity;
import com.synevik.library.ui.screens.knowledge_base.article.HcKbArticleActivityTest;
import com.synevik.library.ui.screens.previewer_image.HCImagePreviewerActivity;
import com.synevik.library.ui.screens.previewer_image.HCImagePreviewerActivityTest;
import com.synevik.library.utils.upload_download.UploadWorker;
import com.synevik.library.utils.upload_download.UploadWorkerTest;
import com.synevik.library.utils.views.decoration.SpacingDecoration;
import com.synevik.library.utils.views.rating.RatingView;

import in.welsavio.edwiselystudent.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.jvm.JvmClassMappingKt;

/**
 * The library's example (`mvn -B test -Pexample`, see README), the host app's part: it starts the stand-in of the
 * SDK's server (stubs/library-backend), initializes the SDK against it with a user and goes through the SDK's jobs
 * as a host app reaches them, printing what each returned and the screen each showed.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryExample {
    /**
     * Robolectric's application serves as context for the SDK, the intents and WorkManager, and
     * hosts the broadcast receiver.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppHost host = new AppHost();
    /**
     * Each entry is the action followed by the state or event type it carried, e.g. "HC_STATE
     * READY".
     */
    private final List<String> broadcasts = new CopyOnWriteArrayList<>();

    private static void print(String job, Object result) {
        System.out.println("== " + job + ": " + result);
    }

    private static void printScreen(Activity activity) {
        System.out.print("   " + activity.getClass().getSimpleName() + " shows:\n"
                + AppHost.texts(activity.getWindow().getDecorView()));
    }

    /**
     * Blocks until the callback has fired. An error wins over the item and is shown quoted;
     * otherwise the item goes through String.valueOf, so a success with no item reads null.
     */
    private static String outcome(Result<?> result) {
        await(() -> result.done);
        return result.error != null ? "error \"" + result.error + "\"" : String.valueOf(result.item);
    }

    @Test
    public void run() throws Exception {
        // Must come first: it sets the SDK's API and knowledge-base URLs to the backend and
        // restores the backend's default stubs.
        LibraryBackend.start();
        IntentFilter filter = new IntentFilter("HC_STATE");
        filter.addAction("HC_EVENTS");
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Picks the extra by what the intent holds, HC_STATE when present and
                // HC_EVENT_TYPE otherwise; a state broadcast carrying READY is stored as "HC_STATE
                // READY".
                broadcasts.add(intent.getAction() + " " + intent.getExtras().get(
                        intent.hasExtra("HC_STATE") ? "HC_STATE" : "HC_EVENT_TYPE"));
            }
        }, filter);
        // The host's configuration: a pre-chat form of one e-mail field.
        HCOptions options = new HCOptions(new HCTheme.Builder(HCTheme.Type.DEFAULT).build(),
                new HCOptions.PreChatFormSettings(Collections.singletonList(
                        new FormItem(FormItem.Type.EMAIL, null, "email", "Email", true, ".+@.+\\..+"))));

        // The steps share one initialized SDK and one backend, so the order counts: session must
        // run first, and preChatForm and messageList rely on the customer u-1 it opens.
        session(options);
        article();
        imagePreviewer();
        preChatForm();
        filePicker();
        uploads();
        messageList();
        // A new start of the host restores the session; then the customer logs out; a blocked customer can't start.
        broadcasts.clear();
        // broadcasts was emptied just before this call, so the wait below only matches a READY
        // state sent after this restore.
        SyneVik.restoreSession(app);
        await(() -> broadcasts.contains("HC_STATE READY"));
        print("SyneVik.restoreSession", "state " + SyneVik.getState() + ", customer " + SyneVik.getCurrentUser()
                + ", broadcasts " + broadcasts);
        // No callback is given, so completion is detected by polling until the SDK reports no
        // current customer.
        SyneVik.logout(null);
        await(() -> SyneVik.getCurrentUser() == null);
        print("SyneVik.logout", "state " + SyneVik.getState() + ", customer " + SyneVik.getCurrentUser());
        // Initializes again with user id u-blocked, and the unread count below is asked with that
        // customer.
        initAs("u-blocked", options);
        Result<Integer> count = new Result<>();
        SyneVik.getUnreadChatsCount(count);
        print("SyneVik.getUnreadChatsCount while blocked", outcome(count));
    }

    /**
     * Waits until the callback has fired and the state has left LOADING and HIDDEN, then prints
     * onSuccess or the quoted error together with the state and current customer.
     */
    private void initAs(String userId, HCOptions options) {
        Result<Object> started = new Result<>();
        SyneVik.init(app, "demo", 7, "s3cret", LibraryBackend.user(userId), started, options);
        await(() -> started.done && SyneVik.getState() != SyneVik.State.LOADING
                && SyneVik.getState() != SyneVik.State.HIDDEN);
        print("SyneVik.init as " + userId, (started.error != null ? "error \"" + started.error + "\"" : "onSuccess")
                + ", state " + SyneVik.getState() + ", customer " + SyneVik.getCurrentUser());
    }

    /**
     * Each call is awaited before the next, so updateUser, the unread count and trackEvent all run
     * against the session that initAs just opened.
     */
    private void session(HCOptions options) {
        initAs("u-1", options);
        print("broadcasts", broadcasts);
        Result<HCUser> updated = new Result<>();
        SyneVik.updateUser(new HCUser("u-1", "Ann B.", "ann@example.org", null, null, null, false, null), updated);
        print("SyneVik.updateUser", outcome(updated));
        Result<Integer> count = new Result<>();
        SyneVik.getUnreadChatsCount(count);
        print("SyneVik.getUnreadChatsCount", outcome(count));
        Result<Object> tracked = new Result<>();
        SyneVik.trackEvent("demo_event", Collections.singletonMap("k", "v"), tracked);
        print("SyneVik.trackEvent", outcome(tracked));
    }

    /** Article 42, rated 3; opened again it shows the kept rating. An unknown article shows the placeholder. */
    private void article() {
        Activity article = host.launch(HcKbArticleActivity.Companion.createIntent(app, 42, false));
        // Renders the page before printing, so the printed screen reflects the loaded page.
        HcKbArticleActivityTest.renderPage((HcKbArticleActivity) article);
        print("article 42", "opened");
        printScreen(article);
        // The ratingView id names a container; its first child is the RatingView, tapped at index
        // 3.
        HcKbArticleActivityTest.tapRating((RatingView) ((ViewGroup) article.findViewById(R.id.ratingView)).getChildAt(0), 3);
        host.settle();
        article.finish();
        Activity again = host.launch(HcKbArticleActivity.Companion.createIntent(app, 42, false));
        RatingView rating = (RatingView) ((ViewGroup) again.findViewById(R.id.ratingView)).getChildAt(0);
        // getSelectedIndex on the newly opened activity shows whether the rating outlived closing
        // the first one.
        print("article 42 rated 3, opened again", "rating shown " + rating.getSelectedIndex());
        again.finish();
        print("article 7 (unknown)", "opened");
        printScreen(host.launch(HcKbArticleActivity.Companion.createIntent(app, 7, false)));
        // The launch result went straight into printScreen, so host.current() is taken as that
        // activity in order to finish it.
        host.current().finish();
    }

    /** Article 42's image tapped opens the picture viewer; its photo-view gestures: a drag, a pinch, a drag. */
    private void imagePreviewer() {
        HcKbArticleActivity article = (HcKbArticleActivity) host.launch(HcKbArticleActivity.Companion.createIntent(app, 42, false));
        HCImagePreviewerActivityTest.tapImage(article);
        // The tap is expected to open the previewer; the cast fails with ClassCastException if the
        // settled activity is anything else.
        HCImagePreviewerActivity previewer = (HCImagePreviewerActivity) host.settle();
        ImageView image = previewer.findViewById(R.id.hc_preview_image);
        // The drawable's intrinsic size is the picture's own size, before any scaling by the view.
        print("article 42's image tapped, image previewer", "picture " + image.getDrawable().getIntrinsicWidth() + "x"
                + image.getDrawable().getIntrinsicHeight());
        printScreen(previewer);
        HCImagePreviewerActivityTest.dragPinchAndDrag(previewer);
        // Reads the view's scaleX and translationX after the gestures, to show how far they zoomed
        // and moved the picture.
        print("drag by 190, pinch from 200 to 600 px apart, drag by 100", "scale " + image.getScaleX()
                + ", moved " + image.getTranslationX());
        previewer.finish();
        article.finish();
        host.settle();
    }

    /** The form in the host's fragment: department, e-mail, submit; the host hands the user on to the SDK. */
    private void preChatForm() {
        // setup() takes the empty activity through create, start and resume, so the fragment below
        // is added to a live screen.
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout root = new FrameLayout(screen);
        // The container needs an id because the fragment transaction attaches the fragment by view
        // id.
        root.setId(View.generateViewId());
        screen.setContentView(root);
        PreChatFragmentTest.Host form = new PreChatFragmentTest.Host();
        // commitNow adds the fragment synchronously, so its views exist before the list is looked
        // up.
        screen.getSupportFragmentManager().beginTransaction().add(root.getId(), form).commitNow();
        RecyclerView fields = screen.findViewById(R.id.pre_chat_form);
        // && short-circuits, so the first row is clicked only once three rows are bound, and the
        // click is retried on each poll until a dialog shows.
        await(() -> fields.getChildCount() == 3 && fields.getChildAt(0).performClick()
                && ShadowDialog.getLatestDialog() != null);
        printScreen(screen);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ListAdapter departments = picker.getListView().getAdapter();
        print("pre-chat form", "departments offered " + departments.getCount() + ", first " + departments.getItem(0));
        picker.getListView().performItemClick(null, 0, 0);
        ((EditText) fields.getChildAt(1)).setText("ann@example.org");
        // The third row is clicked to submit, once the department and e-mail are set.
        fields.getChildAt(2).performClick();
        print("pre-chat form submitted", form.submitted);
        Result<HCUser> updated = new Result<>();
        // The customer keeps the id u-1 and takes the e-mail and custom data the form produced.
        SyneVik.updateUser(new HCUser("u-1", "Ann B.", form.submitted.getEmail(), null, null,
                form.submitted.getCustomData(), false, null), updated);
        print("SyneVik.updateUser with the form's data", outcome(updated));
        print("broadcasts", broadcasts);
    }

    /** The picker for photos, with one photo picked before; the device's newest file is picked, then Done. */
    private void filePicker() {
        // Registers the test media provider under MediaStore's authority so the picker's queries
        // are answered from it; this must precede the launch.
        Robolectric.setupContentProvider(FilePickerActivityTest.Media.class, MediaStore.AUTHORITY);
        Activity picker = host.launch(new Intent(app, FilePickerActivity.class).putExtra("EXTRA_PICKER_TYPE", 17)
                .putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(Collections.singletonList("/sdcard/a.png"))));
        printScreen(picker);
        ListView files = FilePickerActivityTest.list(picker);
        files.performItemClick(files.getChildAt(0), 0, 0);
        // The result code and extras printed next are whatever Done set on the picker.
        shadowOf(picker).clickMenuItem(R.id.action_done);
        print("file picker result", shadowOf(picker).getResultCode() + " " + shadowOf(picker).getResultIntent().getExtras());
        host.settle();
    }

    /** Uploads through WorkManager: a file, then one that is gone. */
    private void uploads() throws Exception {
        // WorkManager must be initialized before enqueueUpload; a second initialize in the same
        // process would throw IllegalStateException.
        WorkManager.initialize(app, new Configuration.Builder().build());
        File file = new File(app.getCacheDir(), "photo 1.png");
        Files.write(file.toPath(), new byte[] {1, 2, 3, 4});
        // The second path gets a .gone suffix and is never created, so its upload meets a missing
        // file.
        for (String path : new String[] {file.getPath(), file.getPath() + ".gone"}) {
            // Each upload is enqueued, and the WorkInfo from UploadWorkerTest.finished gives the
            // state and output data printed.
            WorkInfo work = UploadWorkerTest.finished(app, UploadWorker.Companion.enqueueUpload(app, path, "cid-1", 5));
            print("upload of " + new File(path).getName(), work.getState() + " " + work.getOutputData().getKeyValueMap());
        }
    }

    /** Chat 5's messages, as the chat screen shows them: prefetched holders, spacing, system messages. */
    private void messageList() {
        // Builds the same list as MessageListAdapterTest.setUp, so the printed rows match what
        // that test checks.
        AppCompatActivity chat = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView list = new RecyclerView(chat);
        chat.setContentView(list);
        ChatAdapter holders = new ChatAdapter();
        holders.setChatAreaTheme(new HCChatAreaTheme(0xFFF5F5F5, 0xFF2F80ED, 0xFFFFFFFF, null));
        holders.setListener(new MessageListAdapterTest.Host());
        holders.initViewPool(chat);
        // Waits until 30 customer text holders are pooled, so the count printed below is the full
        // prefetch.
        await(() -> holders.getViewPool().getRecycledViewCount(MessageType.TEXT_CUSTOMER.viewType()) == 30);
        print("view pool", "prefetched " + holders.getViewPool().getRecycledViewCount(MessageType.TEXT_CUSTOMER.viewType())
                + " customer text holders, " + holders.getViewPool().getRecycledViewCount(MessageType.IMAGE_AGENT.viewType())
                + " agent image holders");
        list.setRecycledViewPool(holders.getViewPool());
        // reverseLayout true puts adapter position 0 at the bottom.
        list.setLayoutManager(new LinearLayoutManager(chat, LinearLayoutManager.VERTICAL, true));
        MessageListAdapter adapter = new MessageListAdapter(list, false, holders);
        list.setAdapter(adapter);
        list.addItemDecoration(new SpacingDecoration(adapter, true, true));
        // The repository comes from the SDK's Koin container with no qualifier and no parameters,
        // so the SDK must already be initialized.
        SyneVikRepository repository = SyneVik.INSTANCE.getKoinApp().getKoin()
                .get(JvmClassMappingKt.getKotlinClass(SyneVikRepository.class), null, null);
        // call runs the suspending getMessages, drives the main looper until it resumes, and
        // rethrows any failure.
        List<ChatMessage> page = LibraryBackend.call(c -> repository.getMessages(5, 20, 0, null, false, c));
        adapter.upsertMessages(page);
        // Waits until every message has a laid-out row; before that,
        // findViewHolderForAdapterPosition can return null.
        await(() -> list.getChildCount() == page.size());
        print("chat 5 messages", page.size());
        for (int i = 0; i < list.getChildCount(); i++) {
            // Child index i is used as adapter position i, which holds because every row has been
            // laid out.
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            System.out.print("   row " + i + ", space above " + list.getLayoutManager().getTopDecorationHeight(row) + ":\n"
                    + AppHost.texts(row));
        }
    }
}
