/*
 * Forwards requests from static entry points to the BlosicsFree activity by posting Android
 * Messages to one shared Handler. The activity's work therefore runs on the thread whose Looper
 * the Handler was bound to, not on the caller's thread. Each extern method puts an int code in
 * what and any arguments in obj, and the Handler's switch unpacks them and calls the matching
 * activity method. The singleton must be constructed, and its activity field set, before any
 * extern method runs, because the static handler starts null and the dispatch dereferences
 * activity. Only externGetVersionString skips the queue and calls the activity directly.
 */
package com.BelvoNix.Blosics;

import android.os.Handler;
import android.os.Message;

import com.BelvoNix.Blosics.Free.BlosicsFree;

public class MyCrossplatform
{
    /**
     * Message codes; each must be distinct, because handleMessage dispatches on them and each
     * extern method sets exactly one.
     */
    private static final int HANDLER_SHOW_DIALOG_RATEIT = 1;
    private static final int HANDLER_SHOW_DIALOG_EXIT = 2;
    private static final int HANDLER_PURCHASE_UNLOCKALLBALLS = 3;
    private static final int HANDLER_PURCHASE_REMOVEADS = 4;
    private static final int HANDLER_RESTORETRANSACTIONS = 5;
    private static final int HANDLER_OPEN_URL = 6;
    private static final int HANDLER_SEND_EMAIL = 7;
    private static final int HANDLER_SHOW_ADVIEWBANNER = 8;
    private static final int HANDLER_HIDE_ADVIEWBANNER = 9;
    private static final int HANDLER_SHOW_INTERSTITIALADS = 10;
    private static final int HANDLER_SHOW_MOREGAMES = 11;
    private static final int HANDLER_PRELOAD_COMPLETED = 12;
    private static final int HANDLER_UNLOCK_ACHIEVEMENT = 13;
    private static final int HANDLER_LEVEL_CLEARED = 14;

    /**
     * Created lazily by getInstance.
     */
    private static MyCrossplatform instance = null;
    /**
     * Static so the static extern methods can reach it; each constructor call replaces it with a
     * Handler bound to the constructing thread's Looper.
     */
    private static Handler handler = null;

    /**
     * Target of every dispatched call; it must be non-null by the time a message is handled or
     * externGetVersionString is called.
     */
    public BlosicsFree activity;

    public static MyCrossplatform getInstance()
    {
        if (instance == null)
        {
            instance = new MyCrossplatform();
        }
        return instance;
    }

    public MyCrossplatform()
    {
        // The no-argument Handler binds to the Looper of the thread running this constructor, so
        // construction must happen on a thread that has one, and messages are later handled on
        // that thread.
        handler = new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                // Codes with no case fall through the switch and are ignored. Each cast on obj
                // must match what the sending extern method stored, or a ClassCastException is
                // thrown on the handling thread.
                switch (msg.what)
                {
                    case HANDLER_SHOW_DIALOG_RATEIT:
                        activity.showDialogRateIt(((MyDialogMessage)msg.obj).title, ((MyDialogMessage)msg.obj).message, ((MyDialogMessage)msg.obj).buttonPositive, ((MyDialogMessage)msg.obj).buttonNegative, ((MyDialogMessage)msg.obj).buttonNeutral);
                        break;
                    // The exit dialog takes four buttons, so the null neutral button set by
                    // externShowDialogExit is never read.
                    case HANDLER_SHOW_DIALOG_EXIT:
                        activity.showDialogExit(((MyDialogMessage)msg.obj).title, ((MyDialogMessage)msg.obj).message, ((MyDialogMessage)msg.obj).buttonPositive, ((MyDialogMessage)msg.obj).buttonNegative);
                        break;
                    case HANDLER_PURCHASE_UNLOCKALLBALLS:
                        activity.purchaseUnlockAllBalls((Boolean)msg.obj);
                        break;
                    case HANDLER_PURCHASE_REMOVEADS:
                        activity.purchaseRemoveAds((Boolean)msg.obj);
                        break;
                    case HANDLER_RESTORETRANSACTIONS:
                        activity.restoreTransactions();
                        break;
                    case HANDLER_OPEN_URL:
                        activity.openURL((String)msg.obj);
                        break;
                    case HANDLER_SEND_EMAIL:
                        activity.sendRecommendEmail((Integer)msg.obj);
                        break;
                    case HANDLER_SHOW_ADVIEWBANNER:
                        activity.showAdViewBanner((String)msg.obj);
                        break;
                    case HANDLER_HIDE_ADVIEWBANNER:
                        activity.hideAdViewBanner();
                        break;
                    case HANDLER_SHOW_INTERSTITIALADS:
                        activity.showInterstitialAds();
                        break;
                    case HANDLER_SHOW_MOREGAMES:
                        activity.showMoreGames();
                        break;
                    case HANDLER_PRELOAD_COMPLETED:
                        activity.preloadCompleted();
                        break;
                    case HANDLER_UNLOCK_ACHIEVEMENT:
                        activity.unlockAchievement((String)msg.obj);
                        break;
                    // For example, externLevelCleared(2, 5) arrives here as a MyLevelClearedData
                    // and becomes activity.levelCleared(2, 5).
                    case HANDLER_LEVEL_CLEARED:
                        activity.levelCleared(((MyLevelClearedData)msg.obj).episodeNo, ((MyLevelClearedData)msg.obj).levelNo);
                        break;
                }
            }
        };
    }

    public static void externShowDialogRateIt(String title, String message, String buttonPositive, String buttonNegative, String buttonNeutral)
    {
        // sendMessage only queues the message, so this method returns before the dialog is shown.
        Message msg = new Message();
        msg.what = HANDLER_SHOW_DIALOG_RATEIT;
        msg.obj = new MyDialogMessage(title, message, buttonPositive, buttonNegative, buttonNeutral);
        handler.sendMessage(msg);
    }

    public static void externShowDialogExit(String title, String message, String buttonPositive, String buttonNegative)
    {
        Message msg = new Message();
        msg.what = HANDLER_SHOW_DIALOG_EXIT;
        msg.obj = new MyDialogMessage(title, message, buttonPositive, buttonNegative, null);
        handler.sendMessage(msg);
    }

    public static void externOpenURL(String URL)
    {
        Message msg = new Message();
        msg.what = HANDLER_OPEN_URL;
        msg.obj = URL;
        handler.sendMessage(msg);
    }

    public static void externSendRecommendEmail(int playerScore)
    {
        Message msg = new Message();
        msg.what = HANDLER_SEND_EMAIL;
        // The int is boxed to Integer here and unboxed by the cast in handleMessage.
        msg.obj = playerScore;
        handler.sendMessage(msg);
    }

    public static String externGetVersionString()
    {
        // Runs on the caller's thread rather than through the handler, because a result must be
        // returned. It creates the singleton if needed, but the activity must already be set.
        return getInstance().activity.getVersionString();
    }

    /**
     * free is autoboxed to Boolean and unboxed again by the handler.
     */
    public static void externUnlockAllBalls(boolean free)
    {
        Message msg = new Message();
        msg.what = HANDLER_PURCHASE_UNLOCKALLBALLS;
        msg.obj = free;
        handler.sendMessage(msg);
    }

    public static void externRemoveAds(boolean free)
    {
        Message msg = new Message();
        msg.what = HANDLER_PURCHASE_REMOVEADS;
        // Boxed the same way as in externUnlockAllBalls.
        msg.obj = free;
        handler.sendMessage(msg);
    }

    public static void externRestoreTransactions()
    {
        Message msg = new Message();
        // Codes without arguments leave obj null, and the handler does not read it for them.
        msg.what = HANDLER_RESTORETRANSACTIONS;
        handler.sendMessage(msg);
    }

    public static void externShowAdViewBanner(String position)
    {
        Message msg = new Message();
        msg.what = HANDLER_SHOW_ADVIEWBANNER;
        msg.obj = position;
        handler.sendMessage(msg);
    }

    public static void externHideAdViewBanner()
    {
        Message msg = new Message();
        msg.what = HANDLER_HIDE_ADVIEWBANNER;
        handler.sendMessage(msg);
    }

    public static void externShowInterstellarAd()
    {
        Message msg = new Message();
        msg.what = HANDLER_SHOW_INTERSTITIALADS;
        handler.sendMessage(msg);
    }

    public static void externShowMoreGames()
    {
        Message msg = new Message();
        msg.what = HANDLER_SHOW_MOREGAMES;
        handler.sendMessage(msg);
    }

    public static void externPreloadCompleted()
    {
        Message msg = new Message();
        msg.what = HANDLER_PRELOAD_COMPLETED;
        handler.sendMessage(msg);
    }

    public static void externUnlockAchievenemt(String achievementID)
    {
        Message msg = new Message();
        msg.what = HANDLER_UNLOCK_ACHIEVEMENT;
        msg.obj = achievementID;
        handler.sendMessage(msg);
    }

    public static void externLevelCleared(int episodeNo, int levelNo)
    {
        Message msg = new Message();
        msg.what = HANDLER_LEVEL_CLEARED;
        msg.obj = new MyLevelClearedData(episodeNo, levelNo);
        handler.sendMessage(msg);
    }
}
