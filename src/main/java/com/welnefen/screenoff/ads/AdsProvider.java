/*
 * Contract for an ad source: set up with a context, then load, then show.
 */
package com.welnefen.screenoff.ads;

import android.content.Context;

public interface AdsProvider {
    void init(Context context);
    void load();
    void show();
}
