/*
 * Unlike the SDK, which loads in the background, loadAd settles the result and calls back before
 * returning, and show runs onAdClosed before it returns.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

/**
 * Stand-in for the AdMob SDK's interstitial: an ad loads when the device is online, and showing
 * it counts as shown and closed by the player.
 */
public class InterstitialAd {

    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    private static final String TAG = "InterstitialAd";
    private final Context context;
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        ConnectivityManager connectivity =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        loaded = network != null && network.isConnected();
        Log.i(TAG, (loaded ? "loaded " : "failed to load ") + adUnitId);
        if (!loaded && adListener != null)
            adListener.onAdFailedToLoad(ERROR_CODE_NETWORK_ERROR);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded)
            return;
        loaded = false;
        Log.i(TAG, "shown and closed " + adUnitId);
        if (adListener != null)
            adListener.onAdClosed();
    }
}
