/*
 * Checks and requests the runtime permissions to read and write external storage for a single
 * activity. The check methods answer at once from the current grant state. The request methods
 * only open the system dialog, and the user's answer arrives later in the activity's
 * onRequestPermissionsResult with the matching request code.
 */
package com.elmemex.lightbulbhd.apputility;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class MarshMallowPermission {
    /**
     * The two codes differ so that the result callback can tell which permission was asked for.
     */
    public static final int READ_STORAGE_PERMISSION_REQUEST_CODE = 2;
    public static final int WRITE_STORAGE_PERMISSION_REQUEST_CODE = 7;
    private final Activity activity;

    public MarshMallowPermission(Activity activity) {
        this.activity = activity;
    }

    public boolean checkPermissionForReadExternalStorage() {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public void requestPermissionForReadExternalStorage() {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, READ_STORAGE_PERMISSION_REQUEST_CODE);
    }

    public boolean checkPermissionForWriteExternalStorage() {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public void requestPermissionForWriteExternalStorage() {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_STORAGE_PERMISSION_REQUEST_CODE);
    }

    public interface MarshPermissionable {
        void onPermissionResult(boolean isAllow, boolean isAskAgain, int permissionCode, String requestCode);
    }
}
