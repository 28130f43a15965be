/*
 * Backs AdsProvider with one Google Mobile Ads interstitial. init sets up the SDK and creates the
 * ad with its unit id, load requests a new ad, and show displays it only once loading has
 * finished.
 */
package com.welnefen.screenoff.ads;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public final class InterstitialAds implements AdsProvider {
    @Override
    public void init(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        MobileAds.initialize(context, "ca-app-pub-0000000000000000~0000000000");
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
    }

    @Override
    public void load() {
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void show() {
        // An ad that is still loading, or failed to load, is skipped without waiting.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * Null until init runs, so load or show called before init throws.
     */
    private InterstitialAd interstitialAd;

    public InterstitialAds() { }
}
