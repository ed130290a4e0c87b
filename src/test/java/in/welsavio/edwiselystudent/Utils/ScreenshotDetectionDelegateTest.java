/*
 * Exercises ScreenshotDetectionDelegate against a ContentProvider registered under the media
 * store's authority. The provider answers every query with one row whose DATA column is the path
 * held in newestImage. imageAdded sets that path, notifies observers of the external images URI
 * and drains the main looper, so the delegate's observer has queried the provider before the test
 * asserts. The listener records the path for each reported screenshot and "denied" for a report
 * made without the read permission, and each test compares the full list.
 */
package in.welsavio.edwiselystudent.Utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The test screens' screenshot report, fed by a media store that holds one newest image. */
@RunWith(RobolectricTestRunner.class)
public class ScreenshotDetectionDelegateTest {

    /**
     * Registered in setup with Robolectric.setupContentProvider, so content resolver queries on
     * MediaStore.AUTHORITY reach this class.
     */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance; the test writes the path here
         * and the next query returns it.
         */
        public static String newestImage;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Offers only the DATA column, whatever projection, selection or sort order the caller
            // passes.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{newestImage});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    private final List<String> reports = new ArrayList<>();
    private Activity activity;
    private ScreenshotDetectionDelegate delegate;

    @Before
    public void start() {
        // Registered before the delegate starts, so its queries find this provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        delegate = new ScreenshotDetectionDelegate(activity, new ScreenshotDetectionDelegate.ScreenshotDetectionListener() {
            @Override
            public void onScreenCaptured(String path) {
                reports.add(path);
            }

            @Override
            public void onScreenCapturedWithDeniedPermission() {
                reports.add("denied");
            }
        });
        // Starts watching for every test; the last test stops it again before adding an image.
        delegate.startScreenshotDetection();
    }

    private void imageAdded(String path) {
        MediaStoreProvider.newestImage = path;
        activity.getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aScreenshotIsReportedOnceAndOtherImagesNot() {
        // Granting READ_MEDIA_IMAGES lets the delegate read and check the path; the next test
        // leaves it ungranted.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);

        imageAdded("/sdcard/Pictures/Screenshots/Screenshot_1.png");
        // The same screenshot path notified twice is expected to give one report, and the camera
        // image none, so the list holds one path.
        imageAdded("/sdcard/Pictures/Screenshots/Screenshot_1.png");
        imageAdded("/sdcard/DCIM/Camera/IMG_2.jpg");

        assertEquals(List.of("/sdcard/Pictures/Screenshots/Screenshot_1.png"), reports);
    }

    @Test
    public void withoutThePermissionTheImageIsReportedUnchecked() {
        // With no permission granted, the report carries no path, only "denied".
        imageAdded("/sdcard/Pictures/Screenshots/Screenshot_1.png");

        assertEquals(List.of("denied"), reports);
    }

    @Test
    public void nothingIsReportedAfterTheScreenStopsWatching() {
        delegate.stopScreenshotDetection();

        imageAdded("/sdcard/Pictures/Screenshots/Screenshot_1.png");

        assertEquals(List.of(), reports);
    }
}
