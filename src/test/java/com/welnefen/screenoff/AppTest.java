/*
 * Gives subclasses the test's application and its shared Status, a way to grant device admin
 * without the system dialog, and helpers that start an activity from an intent and pop the next
 * activity another one started.
 */
package com.welnefen.screenoff;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import org.junit.After;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContextKt;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Runs each test in the app as the manifest builds it: MyApplication has started Koin. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Robolectric builds a new MyApplication for every test.
     */
    protected final Application app = RuntimeEnvironment.getApplication();

    // Each test gets a new MyApplication, which starts Koin again.
    @After
    public void stopKoin() {
        // Koin refuses a second start in one process, so without this the next test's
        // MyApplication would fail on start.
        GlobalContextKt.stopKoin();
    }

    protected Status status() {
        return ((MyApplication) app).getStatus();
    }

    protected void activateAdmin() {
        DevicePolicyManager devicePolicyManager = (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);
        // The shadow then answers isAdminActive with true for this component, so
        // Status.isAdminEnabled turns true.
        shadowOf(devicePolicyManager).setActiveAdmin(new ComponentName(app, AdminReceiver.class));
    }

    /** Starts the activity that the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    protected static ActivityController<Activity> start(Intent intent) throws ClassNotFoundException {
        // The intent must name a component; an intent without one throws a NullPointerException
        // here.
        Class<? extends Activity> activity = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return (ActivityController<Activity>) Robolectric.buildActivity(activity, intent).setup();
    }

    protected static Intent nextStarted(Activity activity) {
        // Removes the intent it returns from the queue, so consecutive calls see successive
        // starts; it gives null when none is left.
        return shadowOf(activity).getNextStartedActivity();
    }
}
