package com.BelvoNix.Blosics.Free;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: launches BlosicsFree as Android does and prints the app's log. Run with
 * mvn -q test -Dtest=LaunchApp; it is not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    @Test
    public void launch() {
        BlosicsFree activity = Robolectric.buildActivity(BlosicsFree.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println(activity.getTitle() + " " + activity.getVersionString() + " is up");
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println(item.tag + ": " + item.msg);
        }
    }
}
