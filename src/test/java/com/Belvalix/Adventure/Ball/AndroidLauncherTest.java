/*
 * Robolectric tests that drive AndroidLauncher with sendMessage codes and the back key, then check
 * its views, the InterstitialAd and AdView log lines, the intents it starts and whether it
 * finishes. Each test calls start() first, because launcher is null until then. send and click
 * idle the main looper, so work left queued on the main thread runs before the assertions.
 */
package com.Belvalix.Adventure.Ball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {

    private static final String STORE = "https://play.google.com/store/apps/details?id=com.Belvalix.Adventure.Ball";

    /**
     * JUnit makes a new instance per test, so each test gets its own activity, and later lifecycle
     * calls act on the one that start() created.
     */
    private final ActivityController<AndroidLauncher> controller =
            Robolectric.buildActivity(AndroidLauncher.class);
    private AndroidLauncher launcher;

    private void start() {
        launcher = controller.setup().get();
    }

    private void send(int code) {
        launcher.sendMessage(code);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Takes the content frame's first child, the launcher's layout, then that layout's child at
     * index: 0 is the GLSurfaceView and 1 the AdView.
     */
    private View child(int index) {
        return ((ViewGroup) ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0))
                .getChildAt(index);
    }

    // What the ad stand-ins logged, without the unit ids
    private List<String> adLog(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
            messages.add(item.msg.split(" YOUR")[0]);
        return messages;
    }

    private String nextPage() {
        // Each call removes the intent it returns, so successive calls see the starts in order;
        // with none started it returns null.
        return shadowOf(launcher).getNextStartedActivity().getDataString();
    }

    @Test
    public void gameScreenHoldsTheGameAndAHiddenTopBanner() {
        start();
        Window window = launcher.getWindow();
        assertTrue(window.hasFeature(Window.FEATURE_NO_TITLE));
        assertTrue((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue(child(0) instanceof GLSurfaceView);
        assertTrue(child(1) instanceof AdView);
        assertEquals(View.GONE, child(1).getVisibility());
        int[] rules = ((RelativeLayout.LayoutParams) child(1).getLayoutParams()).getRules();
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_TOP]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_HORIZONTAL]);
        assertEquals(List.of("loaded"), adLog("InterstitialAd"));
    }

    @Test
    public void bannerCodesShowAndHideTheBanner() {
        start();
        // The 3 show codes times the 5 hide codes give 15 rounds, and each round starts from
        // hidden.
        for (int show : new int[]{114, 117, 118}) {
            for (int hide : new int[]{111, 112, 113, 115, 124}) {
                send(show);
                assertEquals(View.VISIBLE, child(1).getVisibility());
                send(hide);
                assertEquals(View.GONE, child(1).getVisibility());
            }
        }
    }

    @Test
    public void showCodeShowsALoadedAdAndLoadsTheNext() {
        start();
        send(125);
        send(128);
        // Trace: the start-up load; the show from 125, which the InterstitialAd here closes at
        // once; a load after the close; and one more load from 128.
        assertEquals(List.of("loaded", "shown and closed", "loaded", "loaded"), adLog("InterstitialAd"));
    }

    @Test
    public void showCodeWithNoAdLoadedLoadsOne() {
        // The device goes offline before start, so the load at creation fails too; 125 then finds
        // nothing loaded and logs a second failed load, not a show.
        SplashTest.goOffline();
        start();
        send(125);
        assertEquals(List.of("failed to load", "failed to load"), adLog("InterstitialAd"));
    }

    @Test
    public void pageCodesOpenTheirPages() {
        start();
        send(119);
        assertEquals("market://details?id=com.Belvalix.Adventure.Ball", nextPage());
        send(120);
        // The sharer link carries STORE percent-encoded: ":" as %3A, "/" as %2F, "?" as %3F and
        // "=" as %3D.
        assertEquals("https://www.facebook.com/sharer/sharer.php?u="
                + "https%3A%2F%2Fplay.google.com%2Fstore%2Fapps%2Fdetails%3Fid%3Dcom.Belvalix.Adventure.Ball",
                nextPage());
        send(121);
        assertEquals("https://play.google.com/store/apps/details?id=com.example.moregames", nextPage());
        send(122);
        assertEquals(STORE, nextPage());
    }

    @Test
    public void exitCodeFinishes() {
        start();
        send(123);
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void bannerFollowsTheActivityLifecycle() {
        start();
        // Trace of the list below: setup gives load and resume, this line gives pause and resume,
        // code 116 gives the first destroy, and teardown gives pause and destroy.
        controller.pause().resume();
        send(116);
        controller.pause().stop().destroy();
        assertEquals(List.of("load", "resume", "pause", "resume", "destroy", "pause", "destroy"),
                adLog("AdView"));
    }

    @Test
    public void otherCodesChangeNothing() {
        start();
        // 126 is none of the codes tested above, so every check below still sees the start-up
        // state.
        send(126);
        assertEquals(View.GONE, child(1).getVisibility());
        assertEquals(List.of("loaded"), adLog("InterstitialAd"));
        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertFalse(launcher.isFinishing());
    }

    private AlertDialog back() {
        // Sends a full press, down then up; the dialog is the latest one Robolectric recorded and
        // must already be showing.
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void backAsksBeforeQuitting() {
        start();
        AlertDialog dialog = back();
        assertEquals("Quit game?", shadowOf(dialog).getTitle());
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("If you enjoy using Adventure Ball,"));
        // Positive only closes the dialog, neutral opens the store page and negative finishes;
        // each later back() raises a fresh dialog.
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertFalse(dialog.isShowing());
        assertFalse(launcher.isFinishing());
        click(back(), DialogInterface.BUTTON_NEUTRAL);
        assertEquals(STORE, nextPage());
        click(back(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(launcher.isFinishing());
    }
}
