/*
 * Base for Robolectric tests of BlosicsFree: each test gets a freshly set-up activity, and the
 * teardown is skipped when the test has already destroyed it. Subclasses call idle() to run work
 * posted to the main looper, and logged() to read back the messages ShadowLog captured under a
 * tag.
 */
package com.BelvoNix.Blosics.Free;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Launches BlosicsFree as Android does before each test and ends it after. */
@RunWith(RobolectricTestRunner.class)
public abstract class LaunchedGame {
    protected ActivityController<BlosicsFree> controller;
    protected BlosicsFree activity;

    @Before
    public void launch() {
        controller = Robolectric.buildActivity(BlosicsFree.class).setup();
        activity = controller.get();
        // Runs whatever the launch posted to the main looper, so each test starts only after that
        // work is done.
        idle();
    }

    @After
    public void end() {
        if (!activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What was logged under the tag; "game" is what the native game heard. */
    protected static List<String> logged(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }
}
