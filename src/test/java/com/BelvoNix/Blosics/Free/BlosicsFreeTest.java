/*
 * Tests the BlosicsFree activity under Robolectric by making the game's MyCrossplatform calls and
 * checking what follows: views in the main layout, dialogs, started activities and the lines
 * logged under tags such as "game", "GetJar", "PlayHaven" and "Tapjoy". Each call is followed by
 * idle() so work posted to the main thread runs before the assertions. activity, controller,
 * idle() and logged() are used from LaunchedGame. Static switches such as GetJarPage.setUserPays
 * and the security manager are reset in finally blocks so later tests start unchanged.
 */
package com.BelvoNix.Blosics.Free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.BelvoNix.Blosics.MyCrossplatform;
import com.getjar.sdk.GetJarPage;
import com.google.ads.AdView;
import com.tapjoy.TapjoyConnect;

import org.cocos2dx.lib.Cocos2dxEditText;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.security.Permission;
import java.util.Arrays;
import java.util.List;

public class BlosicsFreeTest extends LaunchedGame {

    @Test
    public void launchShowsTheGameAndTellsTheGameOfResumeAndDestroy() {
        FrameLayout mainLayout = activity.findViewById(R.id.mainLayout);
        // The text input view sits at index 0 and the GL view at 1, so a banner added later lands
        // at index 2.
        assertTrue(mainLayout.getChildAt(0) instanceof Cocos2dxEditText);
        assertTrue(mainLayout.getChildAt(1) instanceof Cocos2dxGLSurfaceView);
        assertSame(activity, MyCrossplatform.getInstance().activity);
        assertEquals(Arrays.asList("resumeMusicCallback()"), logged("game"));

        controller.pause().stop().destroy();
        // Destroy adds the reset callback after the resume callback from launch.
        assertEquals(Arrays.asList("resumeMusicCallback()", "resetCocos2dxCallback()"), logged("game"));
    }

    @Test
    public void rateItDialogTellsTheGameWhichButton() {
        // Clicked in this order, the buttons are reported as 1, 0 and 2.
        int[] buttons = { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL };
        for (int button : buttons) {
            MyCrossplatform.externShowDialogRateIt("Rate it", "Do you like it?", "Yes", "No", "Later");
            idle();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Rate it", shadowOf(dialog).getTitle().toString());
            assertEquals("Do you like it?", shadowOf(dialog).getMessage().toString());
            dialog.getButton(button).performClick();
            idle();
        }
        assertEquals(Arrays.asList("resumeMusicCallback()", "dialogRateItCallback(1)", "dialogRateItCallback(0)",
                "dialogRateItCallback(2)"), logged("game"));
    }

    @Test
    public void exitDialogCancelKeepsTheGameAndYesEndsIt() {
        MyCrossplatform.externShowDialogExit("Exit", "Leave the game?", "Yes", "Cancel");
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Yes", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(activity.isFinishing());

        MyCrossplatform.externShowDialogExit("Exit", "Leave the game?", "Yes", "Cancel");
        idle();
        // Allows every permission check but turns System.exit into a SecurityException carrying
        // the status, so the exit path can be tested without ending the test process.
        SecurityManager refuseExit = new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        };
        System.setSecurityManager(refuseExit);
        try {
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            // Reaching this line means the Yes button never called System.exit.
            fail("the process should exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Removed in finally so later tests can exit normally.
            System.setSecurityManager(null);
        }
        // The activity was finished before the exit call.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void getJarPurchasesUnlockOnlyWhenPaid() {
        // Unpaid, the call only shows the GetJar page for 100 and tells the game nothing.
        MyCrossplatform.externUnlockAllBalls(true);
        idle();
        assertEquals(Arrays.asList("showPage BlosicsFreeGetJarUnlockAllBalls for 100"), logged("GetJar"));
        assertEquals(Arrays.asList("resumeMusicCallback()"), logged("game"));

        // Reset in finally so other tests see an unpaid user again.
        GetJarPage.setUserPays(true);
        try {
            MyCrossplatform.externUnlockAllBalls(true);
            MyCrossplatform.externRemoveAds(true);
            idle();
        } finally {
            GetJarPage.setUserPays(false);
        }
        assertEquals(Arrays.asList("resumeMusicCallback()", "unlockAllBallsCallback(true)", "removeAdsCallback(true)"),
                logged("game"));
    }

    @Test
    public void openUrlStartsAView() {
        MyCrossplatform.externOpenURL("http://example.com/blosics");
        idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://example.com/blosics", intent.getDataString());
    }

    @Test
    public void versionIsTheManifestsVersionName() {
        assertEquals("1.0", MyCrossplatform.externGetVersionString());
    }

    @Test
    public void bannerTellsTheGameItsInsetsMovesAndHides() {
        MyCrossplatform.externShowAdViewBanner("bottom");
        idle();
        FrameLayout mainLayout = activity.findViewById(R.id.mainLayout);
        AdView banner = (AdView) mainLayout.getChildAt(2);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, banner.getGravity());
        // The banner's insets as reported to the game after the resume callback.
        List<String> insets = Arrays.asList("resumeMusicCallback()", "adBannerShownCallback(0, 320, 50, 0)");
        assertEquals(insets, logged("game"));

        MyCrossplatform.externHideAdViewBanner();
        idle();
        assertEquals(View.INVISIBLE, banner.getVisibility());

        MyCrossplatform.externShowAdViewBanner("top");
        idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, banner.getGravity());
        // Moving the banner to the top reports the same insets again, as the third game entry.
        assertEquals("adBannerShownCallback(0, 320, 50, 0)", logged("game").get(2));
    }

    @Test
    public void interstitialIsSentAndAFreshOneIsReadyForTheNextCall() {
        MyCrossplatform.externShowInterstellarAd();
        // Two calls in a row both send the placement, each with its own shown callback.
        MyCrossplatform.externShowInterstellarAd();
        idle();
        assertEquals(Arrays.asList("send placement blosics_android_intersticial",
                "send placement blosics_android_intersticial"), logged("PlayHaven"));
        assertEquals(Arrays.asList("resumeMusicCallback()", "adIntersticialShownCallback()",
                "adIntersticialShownCallback()"), logged("game"));
    }

    @Test
    public void moreGamesIsSentAtMostOnceASecond() {
        MyCrossplatform.externShowMoreGames();
        // Two calls back to back log a single send.
        MyCrossplatform.externShowMoreGames();
        idle();
        assertEquals(Arrays.asList("send placement blosics_android_moregames"), logged("PlayHaven"));
    }

    @Test
    public void preloadCompletedBringsTheSignedInGameToTheFront() {
        MyCrossplatform.externPreloadCompleted();
        idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(BlosicsFree.class.getName(), intent.getComponent().getClassName());
        // The flags must equal FLAG_ACTIVITY_SINGLE_TOP alone.
        assertEquals(Intent.FLAG_ACTIVITY_SINGLE_TOP, intent.getFlags());
    }

    @Test
    public void achievementAndClearedLevelAreLoggedOneBased() {
        MyCrossplatform.externUnlockAchievenemt("all_balls");
        // Episode 0 and level 2 are logged as episode 1, level 3.
        MyCrossplatform.externLevelCleared(0, 2);
        idle();
        List<String> log = logged("BlosicsFree");
        assertTrue(log.contains("unlockAchievement: all_balls"));
        assertTrue(log.contains("levelCleared, episode: 1, level: 3"));
    }

    @Test
    public void tapjoyFeaturedAppIsShownOnceLoaded() {
        // Reads the activity's private notifier through reflection.
        MyTJNotifier loaded = ReflectionHelpers.getField(activity, "myTJNotifier");
        loaded.showFeaturedAppIfLoaded();
        assertEquals(Arrays.asList("showFeaturedAppFullScreenAd"), logged("Tapjoy"));

        // A fresh notifier shows nothing until getFeaturedApp loads it, which adds the second
        // Tapjoy entry; each of the two showings adds an interstitial callback to the game log.
        MyTJNotifier notLoaded = new MyTJNotifier();
        notLoaded.showFeaturedAppIfLoaded();
        assertEquals(1, logged("Tapjoy").size());
        TapjoyConnect.getTapjoyConnectInstance().getFeaturedApp(notLoaded);
        assertEquals(2, logged("Tapjoy").size());
        assertEquals(Arrays.asList("resumeMusicCallback()", "adIntersticialShownCallback()",
                "adIntersticialShownCallback()"), logged("game"));
    }
}
