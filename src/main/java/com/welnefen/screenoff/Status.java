/*
 * Stores the schedule state as the enum constant's name under SCHEDULE_STATE and maps it back with
 * valueOf, with an absent key reading as NONE. Admin and Flic status are not stored here: admin is
 * asked of DevicePolicyManager on each call, and Flic is derived from the button set that a new
 * FlicManager reads on each call.
 */
package com.welnefen.screenoff;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's state kept in its shared preferences: whether the screen-off job is scheduled, and
 * whether Flic is set up. Also tells whether device admin is active.
 */
public final class Status {
    private static final String SCHEDULE_STATE = "SCHEDULE_STATE";

    public enum ScheduleState { NONE, SCHEDULED }

    private final Context context;
    private final SharedPreferences preferences;

    public Status(Context context, SharedPreferences preferences) {
        this.context = context;
        this.preferences = preferences;
    }

    public ScheduleState getScheduleState() {
        // Only setScheduleState writes this key, always with a constant's name, so valueOf is
        // given no other string by this class.
        return ScheduleState.valueOf(preferences.getString(SCHEDULE_STATE, ScheduleState.NONE.name()));
    }

    public void setScheduleState(ScheduleState state) {
        preferences.edit().putString(SCHEDULE_STATE, state.name()).apply();
    }

    public void resetScheduleState() {
        setScheduleState(ScheduleState.NONE);
    }

    public boolean isAdminEnabled() {
        DevicePolicyManager devicePolicyManager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        // True only after the user has granted admin to AdminReceiver, which lockNow in
        // ScreenOffJob needs.
        return devicePolicyManager.isAdminActive(new ComponentName(context, AdminReceiver.class));
    }

    // Flic counts as enabled while FlicManager has at least one button stored.
    public boolean isFlicEnabled() {
        return !new FlicManager(context).getButtons().isEmpty();
    }
}
