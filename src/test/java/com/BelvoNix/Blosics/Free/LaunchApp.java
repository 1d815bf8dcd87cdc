package com.BelvoNix.Blosics.Free;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: launches BlosicsFree as Android does and prints the app's log. Run with
 * mvn -q test -Dtest=LaunchApp; it is not part of the test run.
 */
public class LaunchApp extends LaunchedGame {
    @Test
    public void printLog() {
        System.out.println(activity.getTitle() + " " + activity.getVersionString() + " is up");
        // Prints every entry logged since the launch, tag first, in logged order.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println(item.tag + ": " + item.msg);
        }
    }
}
