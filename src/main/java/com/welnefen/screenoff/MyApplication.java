package com.welnefen.screenoff;

import android.app.Application;
import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;

import com.welnefen.screenoff.di.AppModule;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;

/**
 * Holds the Status used app-wide, created on first read.
 */
public final class MyApplication extends Application {
    private final Lazy status;

    public final Status getStatus() {
        return (Status) this.status.getValue();
    }

    public MyApplication() {
        org.a.b.f.b_2 qualifier = (org.a.b.f.b_2) null;
        Lazy statusLazy;
        // The lookup is deferred, because the constructor runs before onCreate registers the
        // module that resolves Status.
        statusLazy = LazyKt.lazy(new ServiceResolver(this, "", qualifier, org.a.b.c.b_2.a()));
        this.status = statusLazy;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 2 is AppCompatDelegate.MODE_NIGHT_YES, so the night theme applies whatever the system
        // setting.
        AppCompatDelegate.setDefaultNightMode(2);
        // Registers the app module; the trailing arguments select the default options
        org.a.a.a.a.a_2.a(this, (Context) this, CollectionsKt.a(AppModule.getModule()), null, false, null, 28, null);
        // First read of getStatus; it must stay after the registration above.
        if (getStatus().isFlicEnabled()) {
            a.b.a.h.a("YOUR_APP_ID", "YOUR_APP_SECRET", "AutoTurnOff");
        }
    }
}
