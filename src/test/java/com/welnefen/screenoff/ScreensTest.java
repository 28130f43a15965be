/*
 * Checks the About and Uninstall screens and AdminReceiver. Texts must equal their string
 * resources rendered by Html.fromHtml, and Up must finish each screen. The uninstall button must
 * open device-admin settings, with a fallback when that fails. The receiver must relay admin
 * enable and disable broadcasts through LocalBroadcastManager.
 */
package com.welnefen.screenoff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.admin.DeviceAdminReceiver;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.provider.Settings;
import android.text.Html;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.welnefen.screenoff.free.R;
import com.welnefen.screenoff.ui.AboutActivity;
import com.welnefen.screenoff.ui.UninstallActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ScreensTest extends AppTest {
    /**
     * Renders a string resource as the screen should show it, so a view that was given the raw
     * HTML would not match.
     */
    private static String html(Activity activity, int string) {
        return Html.fromHtml(activity.getString(string)).toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aboutShowsItsTextsAsHtmlAndUpClosesIt() {
        Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals(html(about, R.string.about_me), text(about, AppResources.ViewIds.about_me));
        assertEquals(html(about, R.string.about_me_kudos), text(about, AppResources.ViewIds.kudos_text));
        assertEquals(html(about, R.string.about_me_libs), text(about, AppResources.ViewIds.libs_used));
        assertEquals("version 0.0.9-free", text(about, AppResources.ViewIds.version));

        // android.R.id.home is the Up button in the action bar.
        shadowOf(about).clickMenuItem(android.R.id.home);
        assertTrue(about.isFinishing());
    }

    @Test
    public void uninstallShowsInstructionsAndOpensDeviceAdminSettings() {
        Activity uninstall = Robolectric.buildActivity(UninstallActivity.class).setup().get();
        assertEquals(html(uninstall, R.string.uninstall_instructions), text(uninstall, AppResources.ViewIds.header));

        uninstall.findViewById(AppResources.ViewIds.button).performClick();
        // By default Robolectric does not check whether an explicit component exists, so the
        // Settings class is started as named.
        assertEquals(new ComponentName("com.android.settings", "com.android.settings.DeviceAdminSettings"),
                nextStarted(uninstall).getComponent());
        // Where Settings has no such class, the security settings open instead.
        shadowOf(app).checkActivities(true);
        // With checkActivities on, starting an intent that no activity resolves throws
        // ActivityNotFoundException, which the named Settings class now does. Registering the
        // security settings intent gives the fallback a target.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Settings.ACTION_SECURITY_SETTINGS), new ResolveInfo());
        uninstall.findViewById(AppResources.ViewIds.button).performClick();
        assertEquals(Settings.ACTION_SECURITY_SETTINGS, nextStarted(uninstall).getAction());
        shadowOf(uninstall).clickMenuItem(android.R.id.home);
        assertTrue(uninstall.isFinishing());
    }

    @Test
    public void adminReceiverRelaysEnableAndDisableLocally() {
        List<String> relayed = new ArrayList<>();
        // The local action names that AdminReceiver is expected to send for the two system
        // actions.
        IntentFilter filter = new IntentFilter("device_admin_action_enabled");
        filter.addAction("device_admin_action_disabled");
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                relayed.add(intent.getAction());
            }
        }, filter);

        ComponentName receiver = new ComponentName(app, AdminReceiver.class);
        // The component aims each broadcast at AdminReceiver only.
        app.sendBroadcast(new Intent(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_ENABLED).setComponent(receiver));
        app.sendBroadcast(new Intent(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_DISABLED).setComponent(receiver));
        // Both the system and the local broadcasts are delivered on the main looper, so nothing is
        // relayed until the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();

        // The list also checks the order: enabled before disabled.
        assertEquals(List.of("device_admin_action_enabled", "device_admin_action_disabled"), relayed);
    }
}
