/*
 * Asks for permission to post notifications on Android 13 and later when it is not yet granted.
 * When the answer for that request code is a denial, it shows a short toast.
 */
package com.ElveFen.eNotebook.utility;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionsHelper {

    public static final int NOTIFICATION_PERMISSION_REQUEST_CODE = 1001;

    public static void requestNotificationPermission(Activity activity) {
        // Below API 33, notifications need no runtime grant, so nothing is asked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.POST_NOTIFICATIONS}, NOTIFICATION_PERMISSION_REQUEST_CODE);
        }
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Activity activity) {
        if (requestCode == NOTIFICATION_PERMISSION_REQUEST_CODE
                && (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            Toast.makeText(activity, "Notification permission denied", Toast.LENGTH_SHORT).show();
        }
    }
}
