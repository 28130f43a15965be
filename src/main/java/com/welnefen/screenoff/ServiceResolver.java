package com.welnefen.screenoff;

import android.content.ComponentCallbacks;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;

import static org.koin.android.ext.android.ComponentCallbackExtKt.getKoin;

// Looks up the Status instance when the lazy property is first read
public final class ServiceResolver extends Lambda implements Function0 {
    final ComponentCallbacks callbacks;
    final String name;
    final Qualifier qualifier;
    final Function0 parameters;

    public ServiceResolver(ComponentCallbacks callbacks, String name, Qualifier qualifier, Function0 parameters) {
        // Arity 0 matches Function0, since invoke takes no arguments.
        super(0);
        this.callbacks = callbacks;
        this.name = name;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final Object invoke() {
        // The Lazy caches the result, so this lookup runs once per lazy; the stored qualifier and
        // parameters pass through unchanged (Koin 2 looks up by type and qualifier, not by name).
        return getKoin(this.callbacks).get(Reflection.getOrCreateKotlinClass(Status.class), this.qualifier, this.parameters);
    }
}
