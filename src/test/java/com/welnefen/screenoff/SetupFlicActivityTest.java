/*
 * Tests SetupFlicActivity's switch against the Flic stub. Switching on needs device admin, then
 * the installed Flic app, and only then starts the grab. A successful grab stores the button id,
 * shows the ad and leaves the switch on in a new screen, and switching off forgets the buttons.
 */
package com.welnefen.screenoff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.text.Html;
import android.widget.Switch;
import android.widget.TextView;


import com.welnefen.screenoff.free.R;
import com.welnefen.screenoff.ui.SetupFlicActivity;

import org.junit.Test;
import org.koin.core.context.GlobalContextKt;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SetupFlicActivityTest extends AppTest {
    private SetupFlicActivity flic;

    private Switch open() {
        // A fresh activity each time, so the switch shows the stored state rather than the last
        // click.
        flic = Robolectric.buildActivity(SetupFlicActivity.class).setup().get();
        return flic.findViewById(AppResources.ViewIds.enable_flic_switch);
    }

    private void installFlicApp() {
        PackageInfo flicApp = new PackageInfo();
        flicApp.packageName = io.flic.lib.FlicManager.FLIC_APP_PACKAGE;
        // Lets FlicManager.isFlicAppInstalled find the Flic package.
        shadowOf(app.getPackageManager()).installPackage(flicApp);
    }

    // Switches Flic on and answers the grab with what the Flic app returns.
    private void grab(int resultCode, Intent data) {
        // Checking the switch runs its listener, which starts the grab when admin and the Flic app
        // are both present.
        open().setChecked(true);
        ShadowActivity.IntentForResult grab = shadowOf(flic).getNextStartedActivityForResult();
        assertEquals(io.flic.lib.FlicManager.FLIC_APP_PACKAGE, grab.intent.getPackage());
        assertEquals("YOUR_FLIC_APP_ID", grab.intent.getStringExtra("app_id"));
        // Delivers the result to the activity's onActivityResult with the grab's request code,
        // where completeGrabButton decides whether a button comes back.
        shadowOf(flic).receiveResult(grab.intent, resultCode, data);
    }

    @Test
    public void switchingOnGrabsAndStoresAButtonAndOffForgetsIt() {
        activateAdmin();
        installFlicApp();
        Switch flicSwitch = open();
        assertFalse(flicSwitch.isChecked());
        assertEquals(Html.fromHtml(flic.getString(R.string.setup_flic_flic_info_text)).toString(),
                ((TextView) flic.findViewById(AppResources.ViewIds.flic_info_website)).getText().toString());

        // An OK result with a button id, so FlicManager stores button-1.
        grab(Activity.RESULT_OK, new Intent().putExtra(io.flic.lib.FlicManager.EXTRA_BUTTON_ID, "button-1"));
        assertEquals("Interstitial ad", ShadowToast.getTextOfLatestToast());
        flicSwitch = open();
        assertTrue(flicSwitch.isChecked());

        // Switching off drops every stored id, so a new screen shows the switch off.
        flicSwitch.setChecked(false);
        assertFalse(open().isChecked());
    }

    @Test
    public void aCancelledOrEmptyGrabStoresNothing() {
        activateAdmin();
        installFlicApp();
        // Three grabs that each get null from completeGrabButton: one cancelled, one OK without a
        // button id, and one OK with no data.
        grab(Activity.RESULT_CANCELED, new Intent().putExtra(io.flic.lib.FlicManager.EXTRA_BUTTON_ID, "button-1"));
        grab(Activity.RESULT_OK, new Intent());
        grab(Activity.RESULT_OK, null);

        assertFalse(open().isChecked());
        // No ad shows for a grab that stored nothing.
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void switchNeedsDeviceAdminThenTheFlicApp() {
        Switch flicSwitch = open();
        flicSwitch.setChecked(true);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Without admin, a dialog asks for it and the switch turns itself back off.
        assertFalse(flicSwitch.isChecked());

        activateAdmin();
        flicSwitch.setChecked(true);
        assertEquals(flic.getString(R.string.setup_flic_not_installed), ShadowToast.getTextOfLatestToast());
        assertFalse(flicSwitch.isChecked());
        // With admin but no Flic app, a toast explains, the switch reverts and no grab is started.
        assertNull(shadowOf(flic).getNextStartedActivityForResult());
    }

    @Test
    public void appStartSetsTheFlicCredentialsWhenAButtonIsStored() {
        activateAdmin();
        installFlicApp();
        grab(Activity.RESULT_OK, new Intent().putExtra(io.flic.lib.FlicManager.EXTRA_BUTTON_ID, "button-1"));

        // Android starts the app again, now with a button stored.
        GlobalContextKt.stopKoin();
        // onCreate must find Koin stopped, as it starts Koin again.
        app.onCreate();
        // The stub calls back at once, so the grab intent is queued on flic before the next line
        // reads it.
        io.flic.lib.FlicManager.getInstance(app, manager -> manager.initiateGrabButton(flic));
        assertEquals("YOUR_APP_ID", shadowOf(flic).getNextStartedActivityForResult().intent.getStringExtra("app_id"));
    }
}
