package com.welnefen.screenoff;

import android.content.ComponentCallbacks;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.a.b.b.d;

// Looks up the Status instance when the lazy property is first read
public final class ServiceResolver extends Lambda implements Function0 {
    final ComponentCallbacks callbacks;
    final String name;
    final org.a.b.f.b_2 qualifier;
    final Function0 parameters;

    public ServiceResolver(ComponentCallbacks callbacks, String str, org.a.b.f.b_2 qualifier, Function0 parameters) {
        // Arity 0 matches Function0, since invoke takes no arguments.
        super(0);
        this.callbacks = callbacks;
        this.name = str;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final Object invoke() {
        // The Lazy caches the result, so this lookup runs once per lazy; the stored name,
        // qualifier and parameters pass through unchanged.
        return org.a.a.a.a.a_2.a(this.callbacks).a().a(new d(this.name, Reflection.a(Status.class), this.qualifier, this.parameters));
    }
}
