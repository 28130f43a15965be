/*
 * Sets up the app process: it forces the night theme, starts Koin with the app module, then reads
 * Status to decide whether to set Flic credentials. Status is resolved from Koin through
 * ServiceResolver on the first getStatus call, so that call must come after startKoin.
 */
package com.welnefen.screenoff;

import android.app.Application;

import androidx.appcompat.app.AppCompatDelegate;

import com.welnefen.screenoff.di.AppModule;


import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import org.koin.android.ext.koin.KoinExtKt;
import org.koin.core.context.GlobalContextKt;
import org.koin.core.parameter.DefinitionParametersKt;

public final class MyApplication extends Application {
    private final Lazy status;

    public final Status getStatus() {
        return (Status) this.status.getValue();
    }

    public MyApplication() {
        // Nothing is resolved here, because the Application object exists before onCreate starts
        // Koin; kotlin's lazy uses synchronized mode by default, so concurrent first reads get one
        // shared Status.
        this.status = LazyKt.lazy(new ServiceResolver(this, "", null, DefinitionParametersKt::emptyParametersHolder));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The night theme applies whatever the system setting.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        // Registers the app module with this app as the Android context
        GlobalContextKt.startKoin(app -> { KoinExtKt.androidContext(app, this); app.modules(CollectionsKt.listOf(AppModule.getModule())); return Unit.INSTANCE; });
        // This is the first read of status, so the Koin lookup happens here and would fail if it
        // ran before startKoin.
        if (getStatus().isFlicEnabled()) {
            io.flic.lib.FlicManager.setAppCredentials("YOUR_APP_ID", "YOUR_APP_SECRET", "AutoTurnOff");
        }
    }
}
