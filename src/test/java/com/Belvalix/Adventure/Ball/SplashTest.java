/*
 * Robolectric tests for the activity the manifest launches first. It must stay open until 2799 ms
 * after creation and, one millisecond later, be finishing with an intent for AndroidLauncher.
 * launch does the timing and openedGame checks the hand-off. goOffline is shared with
 * AndroidLauncherTest.
 */
package com.Belvalix.Adventure.Ball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    // Starts the activity that the manifest's launcher entry names, as a device would.
    private Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> entry =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        long start = SystemClock.uptimeMillis();
        Activity splash = Robolectric.buildActivity(entry, intent).setup().get();
        // Idles for start + 2799 − now, so time spent in setup counts: if setup took 50 ms, it
        // idles 2749 ms and stops 2799 ms after start.
        shadowOf(Looper.getMainLooper())
                .idleFor(Duration.ofMillis(start + 2799 - SystemClock.uptimeMillis()));
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        return splash;
    }

    private Intent openedGame(Activity splash) {
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(AndroidLauncher.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void launchShowsTheAdThenOpensTheGame() throws Exception {
        Activity splash = launch();
        // Index 0 is the load; the second line must be the show.
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").get(1).msg.startsWith("shown"));
        Intent game = openedGame(splash);
        assertFalse(Robolectric.buildActivity(AndroidLauncher.class, game).setup().get().isFinishing());
    }

    static void goOffline() {
        Context context = RuntimeEnvironment.getApplication();
        // With no active network, the InterstitialAd here gets null from getActiveNetworkInfo, so
        // every load fails.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
    }

    @Test
    public void launchWithoutNetworkOpensTheGameAtOnce() throws Exception {
        goOffline();
        Activity splash = launch();
        // The only line is the failed load: nothing is shown, yet the game still opens.
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
        openedGame(splash);
    }
}
