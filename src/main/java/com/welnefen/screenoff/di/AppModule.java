package com.welnefen.screenoff.di;

import android.content.SharedPreferences;

import b.d.a.b_2;
import b.d.b.i;
import b.d.b.j;
import b.o;

import com.welnefen.screenoff.FlicManager;
import com.welnefen.screenoff.ads.AdsProvider;
import com.welnefen.screenoff.ads.InterstitialAds;

import java.util.Collection;

public final class AppModule {
    /**
     * Built once when the class loads. getModule always returns this same object.
     */
    private static final b_2<org.a.b.b_2, org.a.c.a.a_2> module
            = org.a.c.c.a_2.a(null, false, false, (b_2) AppModule.ModuleDefinitions.instance, 7, null);

    public static final b_2<org.a.b.b_2, org.a.c.a.a_2> getModule() {
        return module;
    }

    // Registers SharedPreferences, AdsProvider and FlicManager as single instances
    static final class ModuleDefinitions extends j implements b_2 {
        static final ModuleDefinitions instance = new ModuleDefinitions();

        ModuleDefinitions() {
            super(1);
        }

        @Override
        public Object a(Object definition) {
            a((org.a.c.a.a_2) definition);
            return o.a;
        }

        /**
         * Adds three definitions, all Single, so every lookup of a type shares one instance.
         * Lookups must use the registered types: SharedPreferences, AdsProvider and FlicManager.
         */
        public final void a(org.a.c.a.a_2 receiver) {
            i.b(receiver, "receiver$0");
            // Keeps the receiver so the factory can reach the Android context when the preferences
            // are first requested.
            b_2 prefsFactory = (b_2) new SharedPreferencesFactory(receiver);
            org.a.c.b.b_2 prefsKind = org.a.c.b.b_2.Single;
            org.a.c.b.a_2 prefsDefinition = new org.a.c.b.a_2<>("", b.d.b.o.a(SharedPreferences.class), null, null,
                    prefsKind, false, false, null, prefsFactory, 140, null);
            ((Collection) receiver.a()).add(prefsDefinition);
            // Registered under the AdsProvider type even though the factory builds
            // InterstitialAds, so consumers ask for AdsProvider.
            b_2 adsFactory = (b_2) AdsProviderFactory.instance;
            org.a.c.b.b_2 adsKind = org.a.c.b.b_2.Single;
            org.a.c.b.a_2 adsDefinition = new org.a.c.b.a_2<>("", b.d.b.o.a(AdsProvider.class), null, null,
                    adsKind, false, false, null, adsFactory, 140, null);
            ((Collection) receiver.a()).add(adsDefinition);
            // Like the preferences factory, this keeps the receiver to get the Android context
            // when FlicManager is first built.
            b_2 flicFactory = (b_2) new FlicManagerFactory(receiver);
            org.a.c.b.b_2 flicKind = org.a.c.b.b_2.Single;
            org.a.c.b.a_2 flicDefinition = new org.a.c.b.a_2<>("", b.d.b.o.a(FlicManager.class), null, null,
                    flicKind, false, false, null, flicFactory, 140, null);
            ((Collection) receiver.a()).add(flicDefinition);
        }
    }

    // Provides the app's private shared preferences
    static final class SharedPreferencesFactory extends j implements b_2<org.a.b.c.a_2, SharedPreferences> {
        private final org.a.c.a.a_2 definition;

        SharedPreferencesFactory(org.a.c.a.a_2 definition) {
            super(1);
            this.definition = definition;
        }

        @Override
        public final SharedPreferences a(org.a.b.c.a_2 it) {
            i.b(it, "it");
            // The file name and private mode (0) must match anywhere else these preferences are
            // read. A different name would open a separate, empty file.
            SharedPreferences sharedPreferences = org.a.a.a.b.a_2.a(definition)
                    .getSharedPreferences("BLACK_SCREEN_SHARED_PREFS", 0);
            i.a(sharedPreferences, "androidContext().getShar\u2026ARED_PREFS, MODE_PRIVATE)");
            return sharedPreferences;
        }
    }

    /**
     * Returns a new InterstitialAds that has not been initialised. The caller must run init before
     * load or show.
     */
    static final class AdsProviderFactory extends j implements b_2<org.a.b.c.a_2, InterstitialAds> {
        static final AdsProviderFactory instance = new AdsProviderFactory();

        AdsProviderFactory() {
            super(1);
        }

        @Override
        public final InterstitialAds a(org.a.b.c.a_2 it) {
            i.b(it, "it");
            return new InterstitialAds();
        }
    }

    static final class FlicManagerFactory extends j implements b_2<org.a.b.c.a_2, FlicManager> {
        private final org.a.c.a.a_2 definition;

        FlicManagerFactory(org.a.c.a.a_2 definition) {
            super(1);
            this.definition = definition;
        }

        @Override
        public final FlicManager a(org.a.b.c.a_2 it) {
            i.b(it, "it");
            return new FlicManager(org.a.a.a.b.a_2.a(definition));
        }
    }
}
