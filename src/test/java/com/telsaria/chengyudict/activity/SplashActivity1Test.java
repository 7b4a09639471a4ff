/*
 * Drives the splash screen through each of its paths. These are a first run with consent, a
 * shortcut broadcast and no ad; a relaunch flagged isAwaken that only finishes; returning users
 * whose ad is filled and then closed or tapped; and a VIP who gets no ad. TTAdSdk's static fields
 * set how the ad call behaves and record what was asked for, so @After puts them back before the
 * next test.
 */
package com.telsaria.chengyudict.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.telsaria.chengyudict.AppLauncher;
import com.telsaria.chengyudict.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;

import app.util.PrefsUtil;

@RunWith(RobolectricTestRunner.class)
public class SplashActivity1Test {

    @After
    public void reset() {
        // fill false and closeType 2 are the values that tests without their own setting start
        // from.
        TTAdSdk.fill = false;
        TTAdSdk.closeType = 2;
        TTAdSdk.requested.clear();
    }

    /**
     * Stores consent and an open count, so the splash skips the privacy dialog and takes the
     * returning-user path.
     */
    private static Activity launchReturningUser(int openCount) throws Exception {
        PrefsUtil.put(RuntimeEnvironment.getApplication(), "sp_privacy", true);
        PrefsUtil.put(RuntimeEnvironment.getApplication(), "sp_open_counts", openCount);
        return AppLauncher.launch().get();
    }

    /**
     * Main must be the splash's next start and the splash must be finishing. Six seconds of clock
     * later nothing else has started, so main is started only once.
     */
    private static void assertMainStarted(Activity splash) throws Exception {
        assertEquals(MainActivity.class.getName(), AppLauncher.next(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void firstRunAsksConsentMakesShortcutAndOpensMainWithoutAd() throws Exception {
        Activity splash = AppLauncher.launch().get();
        // The first broadcast of a first run is the launcher's install-shortcut request.
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT",
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
        // The second clickable span in the consent dialog's tips opens the privacy page, named by
        // the webName extra.
        TextView tips = ShadowDialog.getLatestDialog().findViewById(R.id.tv_privacy_tips);
        ((Spanned) tips.getText()).getSpans(0, tips.length(), ClickableSpan.class)[1].onClick(tips);
        assertEquals("privacy_detail", shadowOf(splash).getNextStartedActivity().getStringExtra("webName"));

        AppLauncher.acceptPrivacy();
        // Accepting stores the consent and counts this launch as open 1.
        assertEquals(true, PrefsUtil.get(splash, "sp_privacy", false));
        assertEquals(1, PrefsUtil.get(splash, "sp_open_counts", 0));
        assertMainStarted(splash);
        assertTrue(TTAdSdk.requested.isEmpty());
    }

    @Test
    public void awakenedSplashOnlyFinishes() throws Exception {
        PrefsUtil.put(RuntimeEnvironment.getApplication(), "sp_privacy", true);
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.telsaria.chengyudict").putExtra("isAwaken", true);
        Activity splash = AppLauncher.start(intent).get();
        // Polls until the splash finishes; with isAwaken it starts no other screen.
        assertTrue(AppLauncher.idleUntil(splash::isFinishing));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void splashAdShownAndClosedGoesOnToMain() throws Exception {
        TTAdSdk.fill = true;
        Activity splash = launchReturningUser(3);
        assertMainStarted(splash);
        // With fill on and an open count of 3, one ad is requested before main.
        assertEquals(1, TTAdSdk.requested.size());
    }

    @Test
    public void splashAdTappedThroughGoesOnToMain() throws Exception {
        TTAdSdk.fill = true;
        // Only closeType differs from the previous test, and main still follows.
        TTAdSdk.closeType = 3;
        assertMainStarted(launchReturningUser(3));
    }

    @Test
    public void vipUserSeesNoSplashAd() throws Exception {
        // A VIP end date of tomorrow keeps the ad away, even at open count 5.
        PrefsUtil.put(RuntimeEnvironment.getApplication(), "SP_VIP_END_DATE", LocalDate.now().plusDays(1).toString());
        assertMainStarted(launchReturningUser(5));
        assertTrue(TTAdSdk.requested.isEmpty());
    }
}
