/*
 * Drives MainActivity through Robolectric. Lock clicks must schedule or cancel ScreenOffJob,
 * update the stored ScheduleState and the lock icon, and show the stubbed interstitial once per
 * load; without admin, a click opens a dialog that asks for it. Other tests cover the minutes
 * field's limits, the job's own effect on the state, and the navigation drawer with back handling.
 */
package com.welnefen.screenoff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.welnefen.screenoff.free.R;
import com.welnefen.screenoff.job.ScreenOffJob;
import com.welnefen.screenoff.ui.AboutActivity;
import com.welnefen.screenoff.ui.MainActivity;
import com.welnefen.screenoff.ui.SetupFlicActivity;
import com.welnefen.screenoff.ui.UninstallActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTest {
    /**
     * Built anew for each test, as JUnit makes a new instance per test; open() must run before any
     * view field is used.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
    private MainActivity main;
    private View lock;
    private EditText minutes;

    private void open() {
        main = controller.setup().get();
        lock = main.findViewById(AppResources.ViewIds.lock_button);
        minutes = main.findViewById(AppResources.ViewIds.num_of_minutes);
    }

    private JobInfo pendingJob() {
        // Reads the job with id 0, the id MainActivity is expected to use; it gives null when no
        // job is pending.
        return ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getPendingJob(0);
    }

    private void assertLocked(boolean locked) {
        assertEquals(locked ? R.drawable.ic_baseline_lock : R.drawable.ic_baseline_lock_open,
                shadowOf(lock.getBackground()).getCreatedFromResId());
        assertEquals(!locked, minutes.isEnabled());
    }

    @Test
    public void lockSchedulesTheScreenOffAndShowsTheAd() {
        activateAdmin();
        open();
        lock.performClick();

        JobInfo job = pendingJob();
        assertEquals(ScreenOffJob.class.getName(), job.getService().getClassName());
        // The field starts at 5, so 5 × 60 000 = 300 000 ms.
        assertEquals(5 * 60_000, job.getMinLatencyMillis());
        assertEquals(Status.ScheduleState.SCHEDULED, status().getScheduleState());
        assertLocked(true);
        // The InterstitialAd stub shows this toast when an ad is shown.
        assertEquals("Interstitial ad", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lockAgainCancelsAndTheAdShowsOnlyOnceLoadedAgain() {
        activateAdmin();
        open();
        lock.performClick();
        // A second click while a job is scheduled cancels that job rather than adding another.
        lock.performClick();

        assertNull(pendingJob());
        assertEquals(Status.ScheduleState.NONE, status().getScheduleState());
        assertLocked(false);
        // The ad was used up by the first click and is only loaded again on resume.
        assertEquals(1, ShadowToast.shownToastCount());
        // Resuming loads the ad again, so the next click shows it and the count reaches 2.
        controller.pause().resume();
        lock.performClick();
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void theJobTurnsTheScreenOffAndTheMainScreenShowsItOpen() {
        activateAdmin();
        open();
        lock.performClick();
        // Paused so that the later resume makes the screen read the state that the job left.
        controller.pause();

        // onStartJob never reads its parameters, so null is enough.
        Robolectric.buildService(ScreenOffJob.class).create().get().onStartJob(null);

        // Robolectric's lockNow shows as a locked keyguard.
        assertTrue(((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardLocked());
        assertEquals(Status.ScheduleState.NONE, status().getScheduleState());
        controller.resume();
        assertLocked(false);
    }

    @Test
    public void minutesFieldTakesThreeDigitsAboveZeroAndKeepsTheLastGoodDelay() {
        activateAdmin();
        open();
        // The field keeps at most three characters, so 1234 becomes 123.
        minutes.setText("1234");
        assertEquals("123", minutes.getText().toString());
        minutes.setText("12");
        assertTrue(lock.isEnabled());
        // Empty and 0 are not delays above zero, so each disables the lock button.
        minutes.setText("");
        assertFalse(lock.isEnabled());
        minutes.setText("0");
        assertFalse(lock.isEnabled());

        // performClick calls the listener even on a disabled view. The delay used is 12, the last
        // valid value, not 0: 12 × 60 000 = 720 000 ms.
        lock.performClick();
        assertEquals(12 * 60_000, pendingJob().getMinLatencyMillis());
    }

    @Test
    public void withoutAdminTheLockAsksForItInADialog() {
        // No activateAdmin here, so the click asks for admin instead of scheduling.
        open();
        lock.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // mKobtn closes the dialog without starting anything.
        dialog.findViewById(R.id.mKobtn).performClick();
        assertFalse(dialog.isShowing());
        assertNull(nextStarted(main));

        lock.performClick();
        // mOkbtn starts the system's add-device-admin screen for AdminReceiver, and still no job
        // is scheduled.
        ShadowDialog.getLatestDialog().findViewById(R.id.mOkbtn).performClick();
        Intent intent = nextStarted(main);
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, intent.getAction());
        assertEquals(new ComponentName(app, AdminReceiver.class),
                intent.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));
        assertNull(pendingJob());
    }

    // The drawer slides on drawing frames, which only come when asked for here.
    private static void settle(DrawerLayout drawer) {
        // idleFor runs the tasks due within a second, computeScroll then moves the drawer by its
        // scroller, and idle runs whatever that posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void drawerOpensTheScreensAndBackClosesItFirst() {
        open();
        DrawerLayout drawer = main.findViewById(AppResources.ViewIds.drawer_layout);
        NavigationView navigation = main.findViewById(AppResources.ViewIds.nav_view);
        Class<?>[] screens = {AboutActivity.class, UninstallActivity.class, SetupFlicActivity.class};
        int[] items = {R.id.nav_about, R.id.nav_uninstall, R.id.nav_flic};
        for (int i = 0; i < items.length; i++) {
            // Fires the item as a tap would; each screen's intent is popped before the next item,
            // so index i matches.
            navigation.getMenu().performIdentifierAction(items[i], 0);
            assertEquals(screens[i].getName(), nextStarted(main).getComponent().getClassName());
        }

        main.findViewById(AppResources.ViewIds.open_drawer).performClick();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // The first back only closes the open drawer; the second, with the drawer closed, finishes
        // the activity.
        main.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
