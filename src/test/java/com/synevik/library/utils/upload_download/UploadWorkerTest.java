/*
 * Checks a file upload that runs as background work. setUp starts the local HTTP server,
 * initializes the library for user u-1, gives WorkManager a default configuration and maps png to
 * image/png. The test then enqueues an upload, waits in finished until the work reaches a terminal
 * state, and reads its output data. The same file is uploaded twice: first as the server answers
 * it, then after a stub makes POST /uploads answer 500, so the second run shows what a failed
 * upload reports.
 */
package com.synevik.library.utils.upload_download;

import static com.github.tomakehurst.wiremock.client.WireMock.aResponse;
import static com.github.tomakehurst.wiremock.client.WireMock.post;
import static com.synevik.library.LibraryBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.webkit.MimeTypeMap;

import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.github.tomakehurst.wiremock.WireMockServer;
import com.synevik.library.LibraryBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.UUID;

/** A file upload through WorkManager, as a host enqueues it after SyneVik.init. */
@RunWith(RobolectricTestRunner.class)
public class UploadWorkerTest {
    /**
     * The server returned by LibraryBackend.start, kept so the test can later add the failing stub
     * for /uploads.
     */
    private WireMockServer server;
    private Application app;

    @Before
    public void setUp() {
        server = LibraryBackend.start();
        app = RuntimeEnvironment.getApplication();
        LibraryBackend.init(app, LibraryBackend.user("u-1"), null);
        // WorkManager is set up here with a default configuration, so enqueueUpload and finished
        // both get an instance for app.
        WorkManager.initialize(app, new Configuration.Builder().build());
        // Registers png so the extension of "a b.png" resolves to image/png; the test then expects
        // the output mimeType "image".
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("png", "image/png");
    }

    /** The upload's work once it has finished. */
    public static WorkInfo finished(Context app, UUID id) {
        // A one-element array lets the lambda passed to await store the WorkInfo it reads, since a
        // lambda cannot assign a local variable.
        WorkInfo[] info = new WorkInfo[1];
        await(() -> {
            try {
                // get() blocks on the lookup's future; any exception from it is rethrown as an
                // AssertionError, so a failed lookup fails the test.
                info[0] = WorkManager.getInstance(app).getWorkInfoById(id).get();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            // Polling continues while the info is still null or the work has not finished;
            // SUCCEEDED, FAILED and CANCELLED all count as finished.
            return info[0] != null && info[0].getState().isFinished();
        });
        return info[0];
    }

    @Test
    public void uploadsTheFileAndReportsWhatTheServerStored() throws Exception {
        // The space in the name tests encoding: the stored url is expected to end in "a+b.png",
        // while originalFilename keeps "a b.png".
        File file = new File(app.getCacheDir(), "a b.png");
        Files.write(file.toPath(), new byte[] {1, 2, 3, 4});

        // The path, cid-1 and chat 5 are passed in; the output data echoes them back as cid and
        // chatId.
        WorkInfo info = finished(app, UploadWorker.Companion.enqueueUpload(app, file.getPath(), "cid-1", 5));

        assertEquals(WorkInfo.State.SUCCEEDED, info.getState());
        Data out = info.getOutputData();
        assertEquals("a b.png", out.getString("originalFilename"));
        assertEquals(LibraryBackend.URL + "uploads/a+b.png", out.getString("url"));
        // The four bytes written above come back as bytes = 4.
        assertEquals(4L, out.getLong("bytes", 0));
        assertEquals("image", out.getString("mimeType"));
        assertEquals("cid-1", out.getString("cid"));
        assertEquals(5, out.getInt("chatId", -1));

        // A rejected upload fails with the file's name and chat.
        server.stubFor(post("/uploads").willReturn(aResponse().withStatus(500)));
        WorkInfo failed = finished(app, UploadWorker.Companion.enqueueUpload(app, file.getPath(), "cid-2", 6));
        assertEquals(WorkInfo.State.FAILED, failed.getState());
        // On failure, the output carries the name under the key fileName, not originalFilename,
        // along with the chat id 6.
        assertEquals("a b.png", failed.getOutputData().getString("fileName"));
        assertEquals(6, failed.getOutputData().getInt("chatId", -1));
    }
}
