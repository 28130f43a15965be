/*
 * Lets the user switch control by Flic buttons on or off. onCreate sets up the ad provider and
 * sets the switch from whether FlicManager holds any buttons. Turning the switch needs device
 * admin first and then an installed Flic app. Enabling starts the Flic library's button grab,
 * whose result comes back in onActivityResult. There the button is stored in FlicManager and an
 * interstitial is shown. FlicManager and AdsProvider are fetched lazily from Koin, and a fresh ad
 * is requested on every resume.
 */
package com.welnefen.screenoff.ui;

import io.flic.lib.FlicButton;
import io.flic.lib.FlicManagerInitializedCallback;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import com.welnefen.screenoff.AdminReceiver;
import com.welnefen.screenoff.AppResources;
import com.welnefen.screenoff.FlicManager;
import com.welnefen.screenoff.ads.AdsProvider;
import com.welnefen.screenoff.dialog.AdminNeededDialog;
import com.welnefen.screenoff.free.R;
import com.welnefen.screenoff.html.HtmlUtilsKt;

import org.koin.core.parameter.DefinitionParametersKt;

import static org.koin.android.ext.android.ComponentCallbackExtKt.getKoin;

import java.util.HashMap;

public final class SetupFlicActivity extends AppCompatActivity {
    /**
     * Set only by showAdminDialog so onDestroy can dismiss it. A second call overwrites the
     * reference to an earlier dialog.
     */
    private Dialog dialog;
    /**
     * Both delegates resolve from Koin on first use. The definitions are Single, so they share the
     * instances other components get.
     */
    private final Lazy flicManagerDelegate;
    private final Lazy adsProviderDelegate;
    private HashMap viewCache;

    /**
     * Same cache rules as in the other activities: misses are searched again, and hits last for
     * the activity's life.
     */
    public View findCachedView(int id) {
        if(viewCache == null) {
            viewCache = new HashMap();
        }

        View view = (View)viewCache.get(id);

        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }

        return view;
    }

    private final void showAdminDialog() {
        // Confirming the dialog opens the device admin request
        AdminNeededDialog dialog = new AdminNeededDialog(this, R.style.FullScreenDialog, R.id.mKobtn, R.id.mOkbtn, new Function0() {
            public final Object invoke() {
                launchDeviceAdmin();
                return Unit.INSTANCE;
            }
        });

        // Stored before showing so onDestroy can close a dialog that is still open.
        this.dialog = dialog;
        // Inflated with no parent. The cancel and OK ids given above must exist in this layout for
        // setContentView to wire them.
        View view = LayoutInflater.from(this).inflate(R.layout.view_dialog_admin_needed, null, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "LayoutInflater.from(this…dmin_needed, null, false)");
        dialog.setContentView(view);
        dialog.show();
    }

    private final void launchDeviceAdmin() {
        // The extra names AdminReceiver as the admin component for the system to activate. The
        // request is started without waiting for a result, so the switch stays off and the user
        // must toggle it again after granting.
        ComponentName componentName = new ComponentName(this, AdminReceiver.class);
        Intent intent = new Intent("android.app.action.ADD_DEVICE_ADMIN");
        intent.putExtra("android.app.extra.DEVICE_ADMIN", componentName);
        this.startActivity(intent);
    }

    public final FlicManager getFlicManager() {
        // The first call triggers the Koin lookup, and later calls return the cached instance.
        return (FlicManager)flicManagerDelegate.getValue();
    }

    public final AdsProvider getAdsProvider() {
        return (AdsProvider)adsProviderDelegate.getValue();
    }

    /**
     * Every result goes through the Flic library's manager. Only when it yields a non-null button is that button added and
     * the interstitial shown.
     */
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        io.flic.lib.FlicManager.getInstance(this, new FlicManagerInitializedCallback() {
            public final void onInitialized(io.flic.lib.FlicManager it) {
                // The three result values are captured by the callback, which may run after this
                // method has returned.
                FlicButton button = it.completeGrabButton(requestCode, resultCode, data);
                if (button != null) {
                    getFlicManager().addButton(button);
                    getAdsProvider().show();
                }

            }
        });
    }

    protected void onResume() {
        super.onResume();
        // Android delivers onActivityResult before onResume. So after a grab, the ad shown is the
        // one requested in an earlier resume, and this call then requests the next one.
        getAdsProvider().load();
    }

    private final void applyFlicState(boolean enable) {
        if (enable) {
            io.flic.lib.FlicManager.getInstance(this, new FlicManagerInitializedCallback() {
                public final void onInitialized(io.flic.lib.FlicManager it) {
                    // Starts the grab flow from this activity. Its outcome comes back through
                    // onActivityResult.
                    it.initiateGrabButton(SetupFlicActivity.this);
                }
            });
        } else {
            // Switching off makes no call into the Flic library; only FlicManager is told.
            getFlicManager().disableFlic();
        }

    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setupflic);
        // Runs before the first onResume, so load sees an initialized ad. Recreating the activity
        // calls init again on the shared provider, which replaces its ad.
        getAdsProvider().init(this);
        ActionBar actionBar = this.getSupportActionBar();

        if(actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        // Read once here, so an install made while this screen is open is noticed only after the
        // activity is recreated.
        final boolean flicInstalled = getFlicManager().isFlicAppInstalled();
        final Switch flicSwitch = (Switch)this.findCachedView(AppResources.ViewIds.enable_flic_switch);
        // Set before the listener is attached, so the initial state does not trigger the admin and
        // install checks.
        flicSwitch.setChecked(!getFlicManager().getButtons().isEmpty());
        flicSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checks run in order: device admin first, then whether Flic is installed. Failing
                // either resets the switch to off.
                if (!getFlicManager().isAdminActive()) {
                    SetupFlicActivity.this.showAdminDialog();
                    flicSwitch.setChecked(false);
                } else if (!flicInstalled) {
                    Toast.makeText(flicSwitch.getContext(), SetupFlicActivity.this.getString(R.string.setup_flic_not_installed), Toast.LENGTH_SHORT).show();
                    flicSwitch.setChecked(false);
                } else {
                    if (isChecked) {
                        // Credentials are given to the Flic library only when enabling, before
                        // applyFlicState fetches its manager to start the grab.
                        io.flic.lib.FlicManager.setAppCredentials("YOUR_FLIC_APP_ID", "YOUR_FLIC_APP_SECRET", "AutoTurnOff");
                    }

                    SetupFlicActivity.this.applyFlicState(isChecked);
                }

            }
        });
        TextView infoText = (TextView)this.findCachedView(AppResources.ViewIds.flic_info_website);
        Intrinsics.checkExpressionValueIsNotNull(infoText, "flic_info_website");
        String infoString = this.getString(R.string.setup_flic_flic_info_text);
        Intrinsics.checkExpressionValueIsNotNull(infoString, "getString(R.string.setup_flic_flic_info_text)");
        // The info text is parsed as HTML through the shared helper.
        HtmlUtilsKt.setHtmlText(infoText, infoString);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkParameterIsNotNull(item, "item");
        switch(item.getItemId()) {
            // Up finishes this screen, the same as in the other activities.
            case android.R.id.home:
                this.finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    protected void onDestroy() {
        // Only a dialog that is still showing is dismissed and its reference cleared.
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
            this.dialog = null;
        }

        super.onDestroy();
    }

    public SetupFlicActivity() {
        // No qualifier and empty parameters, so Koin returns the Single registered for the type.
        // Nothing is resolved until the getter is first called.
        this.flicManagerDelegate = LazyKt.lazy(new Function0() {
            public final Object invoke() {
                return getKoin(SetupFlicActivity.this).get(Reflection.getOrCreateKotlinClass(FlicManager.class), null, DefinitionParametersKt::emptyParametersHolder);
            }
        });
        this.adsProviderDelegate = LazyKt.lazy(new Function0() {
            public final Object invoke() {
                return getKoin(SetupFlicActivity.this).get(Reflection.getOrCreateKotlinClass(AdsProvider.class), null, DefinitionParametersKt::emptyParametersHolder);
            }
        });
    }
}
