/*
 * Runs a flexible in-app update through the Play Core AppUpdateManager. checkForUpdate starts the
 * update flow when an update is available and the flexible type is allowed. completeUpdate
 * installs the update once its download has finished. Both ask for fresh update info
 * asynchronously, so nothing happens until that task succeeds.
 */
package com.ElveFen.eNotebook.utility;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.util.Log;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

public class InAppUpdateManager {

    /**
     * Passed with the flow so its result comes back to the activity's onActivityResult under this
     * code.
     */
    private static final int UPDATE_REQUEST_CODE = 500;

    private final Activity activity;
    private final AppUpdateManager appUpdateManager;

    public InAppUpdateManager(Activity activity) {
        this(activity, AppUpdateManagerFactory.create(activity));
    }

    /**
     * Accepts any AppUpdateManager, which lets the tests pass a fake one.
     */
    public InAppUpdateManager(Activity activity, AppUpdateManager appUpdateManager) {
        this.activity = activity;
        this.appUpdateManager = appUpdateManager;
    }

    public void checkForUpdate() {
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                try {
                    appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.FLEXIBLE, activity, UPDATE_REQUEST_CODE);
                } catch (IntentSender.SendIntentException ex) {
                    Log.e("InAppUpdateManager", "Update flow failed", ex);
                }
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void completeUpdate() {
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
            // Installs only when the status is DOWNLOADED. In any other state the call does
            // nothing, so it can be repeated.
            if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                appUpdateManager.completeUpdate();
            }
        });
    }
}
