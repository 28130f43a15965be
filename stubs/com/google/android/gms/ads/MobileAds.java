package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Google Mobile Ads (not served here, and no ad service is reached): initialising
 * needs nothing without a network.
 */
public final class MobileAds {
    private MobileAds() { }

    /**
     * Does nothing in this stub, unlike Google Mobile Ads, which initialises its SDK.
     */
    public static void initialize(Context context, String appId) { }
}
