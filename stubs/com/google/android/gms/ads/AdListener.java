package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's listener (not rebuilt here). The stand-in ads never call it.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
