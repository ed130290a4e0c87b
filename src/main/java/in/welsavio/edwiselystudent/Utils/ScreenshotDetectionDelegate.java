package in.welsavio.edwiselystudent.Utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.core.content.ContextCompat;

import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * Tells a screen when the user takes a screenshot while it is in front: it watches the images
 * that are added to the device's media store and reports one whose path names a screenshot. Without
 * the permission to read images it reports every added image as a screenshot it could not check.
 */
public class ScreenshotDetectionDelegate {

    public interface ScreenshotDetectionListener {
        void onScreenCaptured(String path);

        void onScreenCapturedWithDeniedPermission();
    }

    private final WeakReference<Activity> activityReference;
    private final ScreenshotDetectionListener listener;
    private ContentObserver contentObserver;
    private String lastReportedPath;

    /** May be built before the activity is created; it touches nothing until started. */
    public ScreenshotDetectionDelegate(Activity activity, ScreenshotDetectionListener listener) {
        this.activityReference = new WeakReference<>(activity);
        this.listener = listener;
    }

    public void startScreenshotDetection() {
        Activity activity = activityReference.get();
        if (activity == null || contentObserver != null) {
            return;
        }
        contentObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                onImageAdded(uri);
            }
        };
        activity.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, contentObserver);
    }

    public void stopScreenshotDetection() {
        Activity activity = activityReference.get();
        if (activity != null && contentObserver != null) {
            activity.getContentResolver().unregisterContentObserver(contentObserver);
        }
        contentObserver = null;
    }

    private void onImageAdded(Uri uri) {
        Activity activity = activityReference.get();
        if (activity == null) {
            return;
        }
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
            listener.onScreenCapturedWithDeniedPermission();
            return;
        }
        String path = imagePath(activity, uri == null ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : uri);
        // The store reports one image several times while it is written; each is told once.
        if (path != null && path.toLowerCase(Locale.ROOT).contains("screenshot") && !path.equals(lastReportedPath)) {
            lastReportedPath = path;
            listener.onScreenCaptured(path);
        }
    }

    /** The path of the newest image under uri, or null. */
    private static String imagePath(Activity activity, Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = activity.getContentResolver().query(uri, projection, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (RuntimeException e) {
            // An image that is gone or unreadable is not reported.
        }
        return null;
    }
}
