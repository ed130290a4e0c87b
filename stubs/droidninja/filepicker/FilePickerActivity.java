// Stand-in for droidninja FilePicker's picking screen (the library is not served here): opens the system's
// picker for images or documents (or the camera), copies each picked file into the app's cache so it has a
// path, and returns the paths, the already selected ones first and at most maxCount, as a String list under
// FilePickerConst.KEY_SELECTED_MEDIA (photos) or KEY_SELECTED_DOCS (documents). A camera shot is written to the
// app's external files ("Pictures").
package droidninja.filepicker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * onCreate starts the system's picker. After a restart it only restores cameraFile and waits for
 * that picker's result. onActivityResult keeps the already selected paths first, then adds either
 * the camera shot or one path per returned Uri until maxCount is reached. With maxCount 3, two
 * selected paths and three images picked, only the first image is copied and three paths come
 * back. The library lists the device's files in its own in-app grid and returns their own storage
 * paths.
 */
public class FilePickerActivity extends Activity {
    public static final int PHOTO = 0;
    public static final int PHOTO_OR_CAMERA = 1;
    public static final int CAMERA = 2;
    public static final int DOC = 3;
    private static final String EXTRA_MODE = "filepicker.mode";
    private static final String EXTRA_MAX = "filepicker.max";
    private static final String EXTRA_SELECTED = "filepicker.selected";
    private static final String STATE_CAMERA_FILE = "filepicker.cameraFile";
    private static final String[] DOC_TYPES = {"application/pdf", "application/msword",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document", "application/vnd.ms-powerpoint",
            "application/vnd.openxmlformats-officedocument.presentationml.presentation", "application/vnd.ms-excel",
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", "text/plain"};

    private File cameraFile;

    public static Intent intent(Context context, int mode, int maxCount, ArrayList<String> selected) {
        return new Intent(context, FilePickerActivity.class).putExtra(EXTRA_MODE, mode).putExtra(EXTRA_MAX, maxCount)
                .putStringArrayListExtra(EXTRA_SELECTED, selected);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            String path = savedInstanceState.getString(STATE_CAMERA_FILE);
            cameraFile = path == null ? null : new File(path);
            return;
        }
        int mode = getIntent().getIntExtra(EXTRA_MODE, PHOTO);
        Intent pick;
        if (mode == CAMERA) {
            pick = cameraIntent();
        } else {
            pick = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE)
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra(EXTRA_MAX, 1) > 1);
            if (mode == DOC) {
                pick.setType("*/*").putExtra(Intent.EXTRA_MIME_TYPES, DOC_TYPES);
            } else {
                pick.setType("image/*");
            }
            if (mode == PHOTO_OR_CAMERA) {
                Intent camera = cameraIntent();
                pick = Intent.createChooser(pick, null);
                if (camera != null) {
                    pick.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
                }
            }
        }
        try {
            if (pick == null) {
                throw new ActivityNotFoundException();
            }
            startActivityForResult(pick, 1);
        } catch (ActivityNotFoundException e) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) {
            outState.putString(STATE_CAMERA_FILE, cameraFile.getPath());
        }
    }

    /** A capture into a new file of the app's external pictures, or null when that file can't be made. */
    private Intent cameraIntent() {
        try {
            File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (dir == null) {
                dir = new File(getFilesDir(), Environment.DIRECTORY_PICTURES);
            }
            dir.mkdirs();
            cameraFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", cameraFile);
            return new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } catch (IllegalArgumentException e) {
            cameraFile = null;
            return null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        int max = getIntent().getIntExtra(EXTRA_MAX, Integer.MAX_VALUE);
        ArrayList<String> paths = new ArrayList<>();
        ArrayList<String> selected = getIntent().getStringArrayListExtra(EXTRA_SELECTED);
        if (selected != null) {
            paths.addAll(selected);
        }
        ArrayList<Uri> uris = new ArrayList<>();
        ClipData clip = data == null ? null : data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data != null && data.getData() != null) {
            uris.add(data.getData());
        } else if (cameraFile != null && cameraFile.length() > 0) {
            paths.add(cameraFile.getPath());
        }
        for (Uri uri : uris) {
            if (paths.size() >= max) {
                break;
            }
            String path = toPath(uri);
            if (path != null) {
                paths.add(path);
            }
        }
        while (paths.size() > max) {
            paths.remove(paths.size() - 1);
        }
        int mode = getIntent().getIntExtra(EXTRA_MODE, PHOTO);
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(
                mode == DOC ? FilePickerConst.KEY_SELECTED_DOCS : FilePickerConst.KEY_SELECTED_MEDIA, paths));
        finish();
    }

    /** The file behind uri: a file Uri's own path, or a copy of the content in the cache under its display name. */
    private String toPath(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String name = null;
        try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        } catch (RuntimeException ignored) {
            // no display name; a made-up one follows
        }
        if (name == null || name.isEmpty()) {
            name = "file_" + System.currentTimeMillis();
        }
        File dir = new File(getCacheDir(), "picked/" + System.nanoTime());
        dir.mkdirs();
        File file = new File(dir, new File(name).getName());
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return file.getPath();
        } catch (IOException | SecurityException e) {
            return null;
        }
    }
}
