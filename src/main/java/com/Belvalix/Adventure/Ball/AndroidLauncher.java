/*
 * Hosts the libGDX game inside an Android activity and carries out the platform actions the game
 * asks for. The game reaches this class through IHandler.sendMessage, which queues an integer code
 * on handler. handleMessage then maps each code to one of these actions: showing or hiding the
 * AdMob banner, showing or loading the interstitial, opening store or sharing pages, finishing the
 * activity, or destroying the banner. The banner and interstitial are built in onCreate, so codes
 * that use them expect onCreate to have run. The lifecycle callbacks forward pause, resume and
 * destroy to the banner.
 */
package com.Belvalix.Adventure.Ball;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.creativadev.games.chickenworld.ChickenWorld;
import com.creativadev.games.chickenworld.IHandler;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.Tracker;

public class AndroidLauncher extends AndroidApplication implements IHandler {

    public static Tracker tracker;
    private AdView mAdView;
    private ChickenWorld chickenWorld;
    private RelativeLayout mainLayout;
    private InterstitialAd interstitialAd;
    private final String admobIdFull = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
    private final String admobIdBanner = "YOUR_ADMOB_BANNER_UNIT_ID";
    public static final int HIDE_BANNER = 2;
    public static final int SHOW_BANNER_CENTER = 1;
    public static final int SHOW_BANNER_BOTTOM = 3;
    public static final int SHOW_BANNER_TOP = 4;
    public static final int INIT_BANNER = 5;
    public static final int LOAD_REVMOB = 6;
    public static final int LOAD_ADMOB = 7;

    // Dispatches the message codes the game sends through IHandler
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Several codes share an action: 111, 112, 113, 115 and 124 hide the banner, and 114,
            // 117 and 118 show it. Any code not listed here, such as 126 or 127, is ignored.
            if (msg.what == 111) {
                hideBanner();
            } else if (msg.what == 112) {
                hideBanner();
            } else if (msg.what == 113) {
                hideBanner();
            } else if (msg.what == 114) {
                showBanner();
            } else if (msg.what == 115) {
                hideBanner();
            } else if (msg.what == 117) {
                showBanner();
            } else if (msg.what == 118) {
                showBanner();
            } else if (msg.what == 116) {
                // Destroys the banner but leaves mAdView set, so later show and hide codes still
                // reach that view.
                dispose();
            } else if (msg.what == 119) {
                rateGame();
            } else if (msg.what == 120) {
                shareFacebook();
            } else if (msg.what == 121) {
                loadMoreGames();
            } else if (msg.what == 122) {
                buyGame();
            } else if (msg.what == 123) {
                // exitAds only finishes the activity.
                exitAds();
            } else if (msg.what == 124) {
                hideBanner();
            } else if (msg.what == 128) {
                loadFullAdmob();
            } else if (msg.what == 125) {
                // If no ad is ready, nothing is shown this time and a new load starts instead. A
                // later 125 can show the ad once that load completes.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    loadFullAdmob();
                }
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This must come before setContentView below, because Android rejects window features
        // requested after content is added. Together with the flags, it gives a fullscreen surface
        // with no title bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

        mainLayout = new RelativeLayout(this);
        chickenWorld = new ChickenWorld(this);
        // initializeForView starts libGDX with chickenWorld as its listener and returns the
        // rendering view. That view is placed inside mainLayout rather than set as the whole
        // content.
        View gameView = initializeForView(chickenWorld);
        mAdView = new AdView(this);
        mAdView.setAdUnitId(admobIdBanner);
        mAdView.setAdSize(AdSize.BANNER);
        // The banner is requested right away but kept GONE, so a later show code only has to
        // change its visibility.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setBackgroundColor(Color.TRANSPARENT);
        mAdView.setVisibility(View.GONE);
        // The game view is added first, so the banner added after it draws on top of the game.
        mainLayout.addView(gameView);
        RelativeLayout.LayoutParams adParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Pins the banner to the top edge, centred horizontally, at its own wrapped size.
        adParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mainLayout.addView(mAdView, adParams);
        setContentView(mainLayout);
        // The interstitial is created last and loaded at once, so that code 125 can find an ad
        // ready.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(admobIdFull);
        loadFullAdmob();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Each call starts a fresh request and installs a new listener in place of the old one. When
     * the user closes a shown ad, onAdClosed calls this method again so the next code 125 has an
     * ad to show. A failed load is not retried here; loading starts again only on a later 125 or
     * 128.
     */
    private void loadFullAdmob() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                loadFullAdmob();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }
        });
    }

    private void shareFacebook() {
        // Uri.encode percent-encodes the store page address, so its ':', '/', '?' and '=' stay
        // inside the sharer's single u parameter instead of splitting the outer query.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                "https://www.facebook.com/sharer/sharer.php?u=" + Uri.encode(
                        "https://play.google.com/store/apps/details?id=" + getPackageName())));
        startActivity(intent);
    }

    private void loadMoreGames() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://play.google.com/store/apps/details?" +
                "id=com.example.moregames"));
        startActivity(intent);
    }

    private void exitAds() {
        finish();
    }

    private void rateGame() {
        // The market scheme opens an installed store app directly. When no activity handles it,
        // startActivity throws and the catch below falls back to the web page.
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                + this.getApplicationContext().getPackageName()));
        try {
            startActivity(i);
        } catch (ActivityNotFoundException e) {
            // No app store on the device: open the store page in a browser.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "https://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    private void buyGame() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                "https://play.google.com/store/apps/details?id=" + getPackageName()));
        startActivity(intent);
    }

    private void showBanner() {
        Gdx.app.log("LauncherAndroid", "showing banner bottom");
        if (mAdView != null)
            mAdView.setVisibility(View.VISIBLE);
    }

    private void hideBanner() {
        Gdx.app.log("LauncherAndroid", "removing banner");
        if (mAdView != null)
            mAdView.setVisibility(View.GONE);
    }


    /**
     * Reached through code 116 from handleMessage as well as directly. The null check covers calls
     * made before onCreate has built the banner.
     */
    public void dispose() {
        if (mAdView != null) {
            mAdView.destroy();
            Gdx.app.log("AdsManager", "admob destroyed");
        }
    }

    @Override
    public void sendEvent(String event) {

    }

    @Override
    public void trackScreen(String screenName) {

    }

    @Override
    public void onBackPressed() {
        // Back never finishes the activity directly; it only opens the quit dialog, and the Quit
        // button is what calls finish.
        showQuitDialog(this);
    }

    private void showQuitDialog(final Context context) {
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle("Quit game?");
        alert.setMessage("If you enjoy using " + getResources()
                .getString(R.string.app_name) +
                ", please take a moment to rate it. Thanks for your support!");
        // The positive slot is labelled Cancel and only closes the dialog, leaving the game
        // running.
        alert.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        alert.setNeutralButton("Rate", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Uses the web store address rather than rateGame's market scheme, so there is no
                // fallback path here.
                String pkgName = context.getPackageName();
                Intent rate = new Intent(Intent.ACTION_VIEW, Uri
                        .parse("https://play.google.com/store/" +
                                "apps/details?id=" + pkgName));
                context.startActivity(rate);
            }

        });
        alert.setNegativeButton("Quit", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
                finish();
            }
        });
        AlertDialog dialog = alert.create();
        dialog.show();
    }

    @Override
    public void sendMessage(int id) {
        // The Handler was created on the thread that built this activity. Queuing the code here
        // moves the work onto that thread, whichever thread calls sendMessage, and the code
        // arrives as msg.what.
        handler.sendEmptyMessage(id);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the banner's pause and resume in step with the activity's own lifecycle.
        if (mAdView != null)
            mAdView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mAdView != null)
            mAdView.pause();
    }

    @Override
    protected void onDestroy() {
        // Code 116 is only queued, so dispose runs later from the handler. The banner is also
        // destroyed directly below, once super.onDestroy returns.
        sendMessage(116);
        super.onDestroy();
        if (mAdView != null)
            mAdView.destroy();
    }
}
