/*
 * Has only two of the SDK listener's callbacks.
 */
package com.google.android.gms.ads;

/**
 * Stand-in for the AdMob SDK: told what becomes of an ad.
 */
public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
