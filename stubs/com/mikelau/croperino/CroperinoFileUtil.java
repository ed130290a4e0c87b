// Stand-in for Croperino's CroperinoFileUtil (the library is not served here): asks for the storage permissions
// and makes the folder that camera shots are written to (the app's external "Pictures").
package com.mikelau.croperino;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Environment;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class CroperinoFileUtil {
    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static void verifyStoragePermissions(Activity activity) {
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, PERMISSIONS, 1);
                return;
            }
        }
    }

    public static void setupDirectory(Activity activity) {
        java.io.File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir != null) {
            dir.mkdirs();
        }
    }
}
