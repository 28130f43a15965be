/*
 * Lets the user schedule a one-shot ScreenOffJob after a delay in minutes, and cancel it, once
 * device admin is enabled. A tap on the lock button goes through toggleScreenOff, which checks
 * admin status from Status and then either toggles the job or shows the admin dialog. The
 * scheduled-or-not state lives in the injected Status, not in the activity, and onResume rebuilds
 * the button icon and minutes field from it. The minutes field's watcher keeps lockDelayMinutes in
 * step with valid input and disables the lock button otherwise. Drawer menu taps go through
 * onOptionsItemSelected.
 */
package com.welnefen.screenoff.ui

import android.annotation.SuppressLint
import android.app.Dialog
import android.app.admin.DevicePolicyManager
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout

import com.welnefen.screenoff.AdminReceiver
import com.welnefen.screenoff.AppResources.ViewIds
import com.welnefen.screenoff.Status
import com.welnefen.screenoff.ads.AdsProvider
import com.welnefen.screenoff.dialog.AdminNeededDialog
import com.welnefen.screenoff.free.R
import com.welnefen.screenoff.job.ScreenOffJob
import com.google.android.material.navigation.NavigationView
import org.koin.android.ext.android.inject

class MainActivity : AppCompatActivity() {

    private val adsProvider: AdsProvider by inject()

    private val status: Status by inject()

    /**
     * Delay fed to the job's minimum latency. It starts at 5, is written into the field in
     * onCreate, and only changes when the field holds a positive number.
     */
    private var lockDelayMinutes: Long = 5
    /**
     * Kept so onDestroy can dismiss it. Each call to showAdminNeededDialog replaces it with a new
     * dialog.
     */
    private var adminDialog: Dialog? = null

    /**
     * An ad is shown after every toggle, whether it scheduled or cancelled the job.
     */
    private fun toggleScreenOff() {
        if (status.isAdminEnabled()) {
            toggleScheduledJob()
            adsProvider.show()
        } else {
            showAdminNeededDialog()
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun toggleScheduledJob() {

        // Only NONE leads to scheduling. Any other stored state cancels instead, so the same
        // button both arms and disarms.
        if (status.getScheduleState() == Status.ScheduleState.NONE) {
            //SCHEDULE
            val componentName =
                ComponentName(this, ScreenOffJob::class.java)
            // The fixed job id 0 is what lets cancel(0) in the other branch find this job.
            val builder = JobInfo.Builder(0, componentName)
            // Minutes to milliseconds, e.g. 5 * 60 * 1000 = 300000 ms. This is a lower bound, so
            // the system may run the job later.
            builder.setMinimumLatency(lockDelayMinutes * 60 * 1000) // wait at least
            val jobScheduler =
                getSystemService(JOB_SCHEDULER_SERVICE) as JobScheduler
            jobScheduler.schedule(builder.build())
            // Recording the state makes the next tap take the cancel branch and lets onResume show
            // the locked icon.
            status.setScheduleState(Status.ScheduleState.SCHEDULED)
            findViewById<ImageButton>(ViewIds.lock_button).background =
                getDrawable(R.drawable.ic_baseline_lock)
            // The delay field is locked while a job is pending and unlocked again when it is
            // cancelled.
            findViewById<EditText>(ViewIds.num_of_minutes).isEnabled =
                false
        } else {
            val jobScheduler =
                getSystemService(JOB_SCHEDULER_SERVICE) as JobScheduler
            jobScheduler.cancel(0)
            status.resetScheduleState()
            findViewById<ImageButton>(ViewIds.lock_button).background =
                getDrawable(R.drawable.ic_baseline_lock_open)
            findViewById<EditText>(ViewIds.num_of_minutes).isEnabled =
                true
        }
    }

    private fun showAdminNeededDialog() {
        // The callback passed here runs requestDeviceAdmin. The two ids are handed to
        // AdminNeededDialog as given.
        adminDialog = AdminNeededDialog(
            this,
            R.style.FullScreenDialog,
            R.id.mKobtn,
            R.id.mOkbtn
        ){
            requestDeviceAdmin()
        }
        // The content view is inflated here and set after construction, before show().
        val view: View =
            LayoutInflater.from(this).inflate(R.layout.view_dialog_admin_needed, null, false)
        adminDialog!!.setContentView(view)
        adminDialog!!.show()
    }

    private fun requestDeviceAdmin() {
        val adminComponent = ComponentName(this, AdminReceiver::class.java)
        // Opens the system prompt to activate AdminReceiver. The result is not awaited, and admin
        // status is only checked again on the next tap.
        val intent = Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN)
        intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, adminComponent)
        startActivity(intent)
    }

    /**
     * Back first closes an open drawer. Only when the drawer is already closed does it finish the
     * activity.
     */
    override fun onBackPressed() {
        if (findViewById<DrawerLayout>(ViewIds.drawer_layout)
                .isDrawerOpen(GravityCompat.START)
        ) {
            findViewById<DrawerLayout>(ViewIds.drawer_layout)
                .closeDrawers()
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_drawer)
        // Forces night mode for this activity regardless of the system setting.
        delegate.setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES)

        // Runs before onResume, where load() is called.
        adsProvider.init(this);

        findViewById<ImageButton>(ViewIds.lock_button)
            .setOnClickListener { toggleScreenOff() }
        //navigation drawer
        val navigationView =
            findViewById<NavigationView>(ViewIds.nav_view)

        navigationView
            .setNavigationItemSelectedListener(
                NavigationView.OnNavigationItemSelectedListener { menuItem ->
                    menuItem.isCheckable = false
                    findViewById<DrawerLayout>(ViewIds.drawer_layout)
                        .closeDrawers()
                    // Drawer selections reuse the options-menu dispatch, so both share one set of
                    // destinations.
                    onOptionsItemSelected(menuItem)
                    true
                })
        //drawer Icon
        findViewById<ImageView>(ViewIds.open_drawer)
            .setOnClickListener {
                findViewById<DrawerLayout>(
                    ViewIds.drawer_layout
                )
                    .openDrawer(
                        GravityCompat.START
                    )
            }


        //EDIT TEXT MINUTES
        findViewById<EditText>(ViewIds.num_of_minutes)
            .setText(lockDelayMinutes.toString())
        // A three-character limit caps the delay at 999 minutes, which keeps toInt below overflow.
        findViewById<EditText>(ViewIds.num_of_minutes)
            .filters = arrayOf<InputFilter>(
            InputFilter.LengthFilter(3)
        )
        // Puts the cursor after the default text.
        findViewById<EditText>(ViewIds.num_of_minutes)
            .setSelection(
                findViewById<EditText>(ViewIds.num_of_minutes).text.length
            )
        findViewById<EditText>(ViewIds.num_of_minutes)
            .addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun afterTextChanged(s: Editable) {
                    // The blank and empty checks guard toInt, which would throw on empty text. For
                    // example, "0" disables the lock button and keeps the old delay, while "15"
                    // sets the delay to 15 and enables the button.
                    if (findViewById<EditText>(ViewIds.num_of_minutes).text.isNotBlank() &&
                        findViewById<EditText>(ViewIds.num_of_minutes)
                            .text.isNotEmpty() &&
                        findViewById<EditText>(ViewIds.num_of_minutes)
                            .text.toString().toInt() > 0
                    ) {
                        lockDelayMinutes = findViewById<EditText>(ViewIds.num_of_minutes)
                            .text.toString().toLong()
                        findViewById<ImageButton>(ViewIds.lock_button).isEnabled = true
                    } else {
                        findViewById<ImageButton>(ViewIds.lock_button).isEnabled = false
                    }
                }
            })
    }

    override fun onDestroy() {
        // Dismissing a showing dialog before the activity goes away keeps its window from
        // outliving the activity.
        if (adminDialog != null && adminDialog!!.isShowing) {
            adminDialog!!.dismiss()
            adminDialog = null
        }
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every matched branch assigns intent and the else branch returns early, so intent is
        // always set by startActivity.
        val intent: Intent
        when (item.itemId) {
            R.id.nav_about -> {
                item.isChecked = false
                intent = Intent(this, AboutActivity::class.java)
            }
            R.id.nav_uninstall -> {
                item.isChecked = false
                intent = Intent(this, UninstallActivity::class.java)
            }
            R.id.nav_flic -> {
                item.isChecked = false
                intent = Intent(this, SetupFlicActivity::class.java)
            }
            else -> return super.onOptionsItemSelected(item)
        }
        startActivity(intent)
        // Closes the drawer for the options-menu path too; the drawer listener has already closed
        // it for drawer taps.
        findViewById<DrawerLayout>(ViewIds.drawer_layout).closeDrawer(GravityCompat.START)
        return true
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onResume() {
        super.onResume()
        // Loads an ad on every return to the foreground.
        adsProvider.load()
        // The UI is rebuilt from Status rather than from earlier view changes, so icon and field
        // match the stored state after recreation or returning to the app.
        if (status.getScheduleState() == Status.ScheduleState.NONE) {
            findViewById<ImageButton>(ViewIds.lock_button).background =
                getDrawable(R.drawable.ic_baseline_lock_open)
            findViewById<EditText>(ViewIds.num_of_minutes).isEnabled =
                true
        } else {
            findViewById<ImageButton>(ViewIds.lock_button).background =
                getDrawable(R.drawable.ic_baseline_lock)
            findViewById<EditText>(ViewIds.num_of_minutes).isEnabled =
                false
        }
    }
}
