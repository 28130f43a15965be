package io.flic.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the Flic app's client library (not served here): the manager that asks the Flic
 * app to grab a button. The grab is an activity started for a result in the Flic app; the result
 * carries the grabbed button's id, which completeGrabButton turns back into a button.
 */
public final class FlicManager {
    public static final String FLIC_APP_PACKAGE = "com.shortcutlabs.flic";
    public static final String ACTION_GRAB_BUTTON = "io.flic.lib.GRAB_BUTTON";
    public static final String EXTRA_BUTTON_ID = "io.flic.lib.BUTTON_ID";
    public static final int GRAB_BUTTON_REQUEST = 0xF11C;

    private static String appId;
    private static String appSecret;
    private static String appName;

    private FlicManager() { }

    // Sets the credentials the Flic app is shown when it is asked to grab a button.
    public static void setAppCredentials(String appId, String appSecret, String appName) {
        FlicManager.appId = appId;
        FlicManager.appSecret = appSecret;
        FlicManager.appName = appName;
    }

    public static void getInstance(Context context, FlicManagerInitializedCallback callback) {
        // Calls back at once with a new manager, unlike the Flic library, which first connects to
        // the Flic app and calls back later.
        callback.onInitialized(new FlicManager());
    }

    public void initiateGrabButton(Activity activity) {
        Intent grab = new Intent(ACTION_GRAB_BUTTON).setPackage(FLIC_APP_PACKAGE)
                .putExtra("app_id", appId).putExtra("app_secret", appSecret).putExtra("app_name", appName);
        activity.startActivityForResult(grab, GRAB_BUTTON_REQUEST);
    }

    // The grabbed button, or null when this is not a grab result, it was cancelled or has no button.
    public FlicButton completeGrabButton(int requestCode, int resultCode, Intent data) {
        if (requestCode != GRAB_BUTTON_REQUEST || resultCode != Activity.RESULT_OK || data == null) {
            return null;
        }
        String buttonId = data.getStringExtra(EXTRA_BUTTON_ID);
        return buttonId == null ? null : new FlicButton(buttonId);
    }
}
