/*
 * Builds one Koin module that declares four Single definitions, and exposes it through getModule.
 * Koin calls ModuleDefinitions with the module. Each definition points at a stateless factory
 * object that Koin calls with the resolving scope and its parameters. Three factories read the
 * Android context from that scope, so the module only works in a Koin setup that has an Android
 * context registered. The Status factory also asks the same scope for SharedPreferences, which
 * builds the preferences single if it does not exist yet.
 */
package com.welnefen.screenoff.di;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import com.welnefen.screenoff.FlicManager;
import com.welnefen.screenoff.Status;
import com.welnefen.screenoff.ads.AdsProvider;
import com.welnefen.screenoff.ads.InterstitialAds;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.definition.Options;
import org.koin.core.module.Module;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;
import org.koin.dsl.ModuleKt;

import static org.koin.android.ext.koin.ModuleExtKt.androidContext;

public final class AppModule {
    /**
     * Built once, when the class is first loaded. The two false flags are passed to Koin's module
     * builder ahead of the declaration lambda.
     */
    private static final Module module
            = ModuleKt.module(false, false, AppModule.ModuleDefinitions.instance);

    /**
     * Returns the same Module object on every call.
     */
    public static final Module getModule() {
        return module;
    }

    // Registers SharedPreferences, AdsProvider, FlicManager and Status as single instances
    static final class ModuleDefinitions extends Lambda implements Function1 {
        /**
         * Stateless, so one shared instance is enough for every time the module is built.
         */
        static final ModuleDefinitions instance = new ModuleDefinitions();

        ModuleDefinitions() {
            // The arity of 1 given to Kotlin's Lambda base matches Function1.
            super(1);
        }

        @Override
        public Object invoke(Object definition) {
            // Generic bridge: the argument is cast to Module, so any other type throws
            // ClassCastException. Unit is returned because Kotlin expects it.
            invoke((Module) definition);
            return Unit.INSTANCE;
        }

        /**
         * Adds four definitions, all Single, so every lookup of a type shares one instance.
         * Lookups must use the registered types: SharedPreferences, AdsProvider, FlicManager and
         * Status.
         */
        public final void invoke(Module receiver) {
            // A null receiver fails here, before any definition is declared.
            Intrinsics.checkParameterIsNotNull(receiver, "receiver$0");
            // The factory reaches the Android context through the scope when the preferences are
            // first requested.
            BeanDefinition prefsDefinition = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(SharedPreferences.class));
            // The shared factory instance is reused, so each declaration holds no state of its
            // own.
            prefsDefinition.setDefinition(SharedPreferencesFactory.instance);
            prefsDefinition.setKind(Kind.Single);
            // The kind is set before declaring, and the options are defaults. Lookup is by the
            // class given to the BeanDefinition, with no qualifier.
            receiver.declareDefinition(prefsDefinition, new Options());
            // The key is the interface, while the factory builds InterstitialAds. Callers
            // therefore resolve AdsProvider, and a lookup for InterstitialAds itself does not
            // match this definition.
            BeanDefinition adsDefinition = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(AdsProvider.class));
            adsDefinition.setDefinition(AdsProviderFactory.instance);
            adsDefinition.setKind(Kind.Single);
            receiver.declareDefinition(adsDefinition, new Options());
            // Like the preferences factory, this gets the Android context from the scope when
            // FlicManager is first built.
            BeanDefinition flicDefinition = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(FlicManager.class));
            flicDefinition.setDefinition(FlicManagerFactory.instance);
            flicDefinition.setKind(Kind.Single);
            receiver.declareDefinition(flicDefinition, new Options());
            // Built from the SharedPreferences registered above, so schedule state and Flic
            // buttons share one file.
            BeanDefinition statusDefinition = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(Status.class));
            statusDefinition.setDefinition(StatusFactory.instance);
            statusDefinition.setKind(Kind.Single);
            receiver.declareDefinition(statusDefinition, new Options());
        }
    }

    // Provides the app's private shared preferences
    static final class SharedPreferencesFactory extends Lambda<SharedPreferences> implements Function2<Scope, DefinitionParameters, SharedPreferences> {
        /**
         * Shared stateless factory, like the other three.
         */
        static final SharedPreferencesFactory instance = new SharedPreferencesFactory();

        SharedPreferencesFactory() {
            // Arity 2 matches the (scope, parameters) signature of Function2.
            super(2);
        }

        @Override
        public final SharedPreferences invoke(Scope scope, DefinitionParameters it) {
            // Only the parameters are null-checked. The scope is passed to androidContext as is.
            Intrinsics.checkParameterIsNotNull(it, "it");
            // The file name and private mode must match anywhere else these preferences are
            // read. A different name would open a separate, empty file.
            SharedPreferences sharedPreferences = androidContext(scope)
                    .getSharedPreferences("BLACK_SCREEN_SHARED_PREFS", Context.MODE_PRIVATE);
            // getSharedPreferences returns a type Kotlin cannot check, so a null result raises
            // here instead of reaching a caller.
            Intrinsics.checkExpressionValueIsNotNull(sharedPreferences, "androidContext().getShar\u2026ARED_PREFS, MODE_PRIVATE)");
            return sharedPreferences;
        }
    }

    static final class AdsProviderFactory extends Lambda<InterstitialAds> implements Function2<Scope, DefinitionParameters, InterstitialAds> {
        static final AdsProviderFactory instance = new AdsProviderFactory();

        AdsProviderFactory() {
            super(2);
        }

        @Override
        public final InterstitialAds invoke(Scope scope, DefinitionParameters it) {
            Intrinsics.checkParameterIsNotNull(it, "it");
            // The object returned is not initialized. Because the definition is Single, every
            // holder shares it, and each call to init replaces its ad.
            return new InterstitialAds();
        }
    }

    static final class FlicManagerFactory extends Lambda<FlicManager> implements Function2<Scope, DefinitionParameters, FlicManager> {
        static final FlicManagerFactory instance = new FlicManagerFactory();

        FlicManagerFactory() {
            super(2);
        }

        @Override
        public final FlicManager invoke(Scope scope, DefinitionParameters it) {
            Intrinsics.checkParameterIsNotNull(it, "it");
            // Gets the Android context from the scope each time Koin builds the single.
            return new FlicManager(androidContext(scope));
        }
    }

    static final class StatusFactory extends Lambda<Status> implements Function2<Scope, DefinitionParameters, Status> {
        static final StatusFactory instance = new StatusFactory();

        StatusFactory() {
            super(2);
        }

        @Override
        public final Status invoke(Scope scope, DefinitionParameters it) {
            Intrinsics.checkParameterIsNotNull(it, "it");
            // scope.get resolves the SharedPreferences single declared in this module. If it has
            // not been built yet, SharedPreferencesFactory runs first.
            return new Status(androidContext(scope), scope.get(SharedPreferences.class));
        }
    }
}
