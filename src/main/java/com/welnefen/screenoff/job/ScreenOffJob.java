/*
 * A job service whose onStartJob does all its work synchronously and whose onStopJob never asks
 * for a retry.
 */
package com.welnefen.screenoff.job;

import android.app.admin.DevicePolicyManager;
import android.app.job.JobParameters;
import android.app.job.JobService;

import com.welnefen.screenoff.MyApplication;

/**
 * The job MainActivity schedules: when the delay has passed it turns the screen off and clears the
 * stored schedule, so the main screen shows the open lock again.
 */
public final class ScreenOffJob extends JobService {
    /**
     * The reset comes before lockNow, so the stored state is already NONE if lockNow throws
     * because admin was withdrawn.
     */
    @Override
    public boolean onStartJob(JobParameters params) {
        ((MyApplication) getApplication()).getStatus().resetScheduleState();
        ((DevicePolicyManager) getSystemService(DEVICE_POLICY_SERVICE)).lockNow();
        // false: the work is finished, nothing goes on in the background.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // false, so a stopped job is not rescheduled.
        return false;
    }
}
