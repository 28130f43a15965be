package com.welnefen.screenoff.ui;

import app.flic.ipc.f;
import app.flic.ipc.h;
import app.flic.ipc.i;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentCallbacks;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import b.d.b.m;
import b.d.b.o;
import b.d_2;
import b.e_2;
import b.f.e;

import com.welnefen.screenoff.AdminReceiver;
import com.welnefen.screenoff.AppResources;
import com.welnefen.screenoff.FlicManager;
import com.welnefen.screenoff.ads.AdsProvider;
import com.welnefen.screenoff.dialog.AdminNeededDialog;
import com.welnefen.screenoff.free.R;
import com.welnefen.screenoff.html.HtmlUtilsKt;

import org.a.b.b.d;

import java.util.HashMap;

public final class SetupFlicActivity extends AppCompatActivity {
    /**
     * Index 0 is status and index 1 is adsProvider. The getters read these positions, so the order
     * must stay.
     */
    static final e[] delegatedProperties = new e[] {(e)o.a(new m(o.a(SetupFlicActivity.class), "status", "getStatus()Lcom/welnefen/screenoff/Status;")), (e)o.a(new m(o.a(SetupFlicActivity.class), "adsProvider", "getAdsProvider()Lcom/welnefen/screenoff/ads/AdsProvider;"))};
    private Dialog dialog;
    private final d_2 statusDelegate;
    private final d_2 adsProviderDelegate;
    private HashMap viewCache;

    public View findCachedView(int arg) {
        if(viewCache == null) {
            viewCache = new HashMap();
        }

        View view = (View)viewCache.get(arg);

        if (view == null) {
            view = findViewById(arg);
            viewCache.put(arg, view);
        }

        return view;
    }

    private final void showAdminDialog() {
        Context context = (Context)this;
        // Confirming the dialog opens the device admin request
        AdminNeededDialog dialog = new AdminNeededDialog(context, R.style.FullScreenDialog, R.id.mKobtn, R.id.mOkbtn, (b.d.a.a_2)(new b.d.a.a_2() {
            public final Object a() {
                launchDeviceAdmin();
                return b.o.a;
            }
        }));

        // Kept so onDestroy can dismiss it if it is still showing.
        this.dialog = (Dialog)dialog;
        View view = LayoutInflater.from(context).inflate(R.layout.view_dialog_admin_needed, null, false);
        b.d.b.i.a(view, "LayoutInflater.from(this…dmin_needed, null, false)");
        dialog.setContentView(view);
        dialog.show();
    }

    private final void launchDeviceAdmin() {
        // Names AdminReceiver as the component the system is asked to activate as a device admin.
        ComponentName componentName = new ComponentName((Context)this, AdminReceiver.class);
        Intent intent = new Intent("android.app.action.ADD_DEVICE_ADMIN");
        intent.putExtra("android.app.extra.DEVICE_ADMIN", (Parcelable)componentName);
        this.startActivity(intent);
    }

    /**
     * Despite the property name, this returns the FlicManager held in statusDelegate.
     */
    public final FlicManager getStatus() {
        d_2 delegate = this.statusDelegate;
        e property = delegatedProperties[0];
        return (FlicManager)delegate.a();
    }

    public final AdsProvider getAdsProvider() {
        d_2 delegate = this.adsProviderDelegate;
        e property = delegatedProperties[1];
        return (AdsProvider)delegate.a();
    }

    /**
     * Every result goes through h. Only when it yields a non-null button is that button added and
     * the interstitial shown.
     */
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        h.a((Context)this, (i)(new i() {
            public final void a(h it) {
                f button = it.a(requestCode, resultCode, data);
                if (button != null) {
                    getStatus().addButton((f)button);
                    getAdsProvider().show();
                }

            }
        }));
    }

    protected void onResume() {
        super.onResume();
        // Runs after onCreate, so init has already prepared the ad before each load.
        getAdsProvider().load();
    }

    private final void applyFlicState(boolean enable) {
        if (enable) {
            h.a((Context)this, (i)(new i() {
                public final void a(h it) {
                    it.a((Activity)SetupFlicActivity.this);
                }
            }));
        } else if (!enable) {
            // Switching off makes no call into h; only FlicManager is told.
            getStatus().disableFlic();
        }

    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setupflic);
        // AdsProvider is Single, so this init sets up the shared instance. It must come before
        // load in onResume.
        getAdsProvider().init((Context)this);
        ActionBar actionBar = this.a();

        if(actionBar != null) {
            actionBar.a(true);
            actionBar.b(true);
            actionBar.c(true);
        }

        // Read once here. If Flic is installed while this screen is open, the change is not seen
        // until the activity is recreated.
        final boolean flicInstalled = getStatus().isFlicAppInstalled();
        final Switch flicSwitch = (Switch)this.findCachedView(AppResources.ViewIds.enable_flic_switch);
        // The switch starts on when at least one button is stored.
        flicSwitch.setChecked(getStatus().getButtons().isEmpty() ^ true);
        flicSwitch.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener)(new CompoundButton.OnCheckedChangeListener() {
            public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checks run in order: device admin first, then whether Flic is installed. Failing
                // either resets the switch to off. Toast duration 0 is the short length.
                if (!getStatus().isAdminActive()) {
                    SetupFlicActivity.this.showAdminDialog();
                    Switch switchView = flicSwitch;
                    b.d.b.i.a(switchView, "this");
                    switchView.setChecked(false);
                } else if (!flicInstalled) {
                    Toast.makeText((Context)flicSwitch.getContext(), (CharSequence)SetupFlicActivity.this.getString(R.string.setup_flic_not_installed), 0).show();
                    Switch switchView = flicSwitch;
                    b.d.b.i.a(switchView, "this");
                    switchView.setChecked(false);
                } else {
                    if (isChecked) {
                        // Called only when switching on. Switching off goes straight to
                        // applyFlicState.
                        h.a("YOUR_FLIC_APP_ID", "YOUR_FLIC_APP_SECRET", "AutoTurnOff");
                    }

                    SetupFlicActivity.this.applyFlicState(isChecked);
                }

            }
        }));
        TextView infoText = (TextView)this.findCachedView(AppResources.ViewIds.flic_info_website);
        b.d.b.i.a(infoText, "flic_info_website");
        String infoString = this.getString(R.string.setup_flic_flic_info_text);
        b.d.b.i.a(infoString, "getString(R.string.setup_flic_flic_info_text)");
        HtmlUtilsKt.setHtmlText(infoText, infoString);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        b.d.b.i.b(item, "item");
        switch(item.getItemId()) {
            case android.R.id.home:
                this.finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    protected void onDestroy() {
        Dialog current = this.dialog;
        // A dialog still showing when the activity is destroyed would leak its window.
        if (current != null && current.isShowing()) {
            current.dismiss();
            this.dialog = (Dialog)null;
        }

        super.onDestroy();
    }

    /**
     * Both lookups use a null qualifier and an empty parameter set. They are keyed by the
     * FlicManager and AdsProvider types registered in AppModule.
     */
    public SetupFlicActivity() {
        final org.a.b.f.b_2 qualifier = (org.a.b.f.b_2)null;
        final b.d.a.a_2<org.a.b.c.a_2> statusParameters = org.a.b.c.b_2.a();
        this.statusDelegate = e_2.a((b.d.a.a_2)(new b.d.a.a_2() {
            public final Object a() {
                return org.a.a.a.a.a_2.a((ComponentCallbacks)SetupFlicActivity.this).a().a(new d("", o.a(FlicManager.class), qualifier, statusParameters));
            }
        }));
        final b.d.a.a_2<org.a.b.c.a_2> adsProviderParameters = org.a.b.c.b_2.a();
        this.adsProviderDelegate = e_2.a((b.d.a.a_2)(new b.d.a.a_2() {
            public final Object a() {
                return org.a.a.a.a.a_2.a((ComponentCallbacks)SetupFlicActivity.this).a().a(new d("", o.a(AdsProvider.class), qualifier, adsProviderParameters));
            }
        }));
    }
}
