/*
 * Relays the device-admin enabled and disabled callbacks to listeners in this app as local
 * broadcasts, each sent after the base class has handled the callback.
 */
package com.welnefen.screenoff;

import android.app.admin.DeviceAdminReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class AdminReceiver extends DeviceAdminReceiver {
    @Override
    public void onDisabled(Context context, Intent intent) {
        super.onDisabled(context, intent);
        // Local broadcasts stay inside this process, so only receivers registered on this exact
        // action string get it.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("device_admin_action_disabled"));
    }

    @Override
    public void onEnabled(Context context, Intent intent) {
        super.onEnabled(context, intent);
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("device_admin_action_enabled"));
    }
}
