/*
 * Shows a splash for about 2.8 seconds, then either an interstitial ad or AndroidLauncher.
 * onCreate starts the ad load and a countdown. When the countdown ends, showFullAdmob shows the ad
 * if it is loaded, and the ad's close listener opens the launcher; otherwise the launcher opens at
 * once. Both paths finish this activity.
 */
package com.Belvalix.Adventure.Ball;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Splash extends Activity {


    private InterstitialAd interstitialAd;
    private final String admobIdFull = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
    private CountDownTimer countDownTimer;


    private void loadFullAdmob() {
        interstitialAd = new InterstitialAd(Splash.this);
        interstitialAd.setAdUnitId(admobIdFull);
        // The listener is attached before loadAd, so it is in place before any load result or
        // close event arrives.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Intent i = new Intent(Splash.this, AndroidLauncher.class);
                startActivity(i);
                finish();
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

    }

    private void showFullAdmob() {
        // An ad that has not finished loading when the timer ends is skipped rather than waited
        // for.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {

            Intent i = new Intent(this, AndroidLauncher.class);
            startActivity(i);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadFullAdmob();


    /*
    Splash Timer
     */
        countDownTimer = new CountDownTimer(2800, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // Fires about 2800 ms after start; the 1000 ms ticks do nothing.
                showFullAdmob();
            }
        };
        countDownTimer.start();


    }

    // The timer stops while the splash is hidden and runs again from the start when it returns.
    @Override
    protected void onRestart() {
        super.onRestart();
        countDownTimer.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling here stops the timer from showing the ad or starting the launcher while the
        // splash is hidden.
        countDownTimer.cancel();
    }

}
