/*
 * Checks MainActivity's back-to-exit rule: a first back press shows a hint toast, a press more
 * than two seconds later only shows the hint again, and a press within two seconds calls
 * System.exit. A temporary SecurityManager turns that exit call into an ExitCalled exception, so
 * the JVM keeps running. ShadowSystemClock moves the clock that the activity reads.
 */
package com.pd.metronome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.pd.metronome.view.activity.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.time.Duration;

/** J12: back twice within 2 s leaves the app. */
// Instrumented, so that the app's System.currentTimeMillis follows the test's clock.
@Config(instrumentedPackages = "com.pd.metronome.view")
public class BackTest extends AppTest {

    /**
     * A SecurityException subclass, so checkExit can throw it and it reaches the catch below as
     * itself.
     */
    static class ExitCalled extends SecurityException {
    }

    @Test
    @SuppressWarnings("removal")
    public void aSecondBackWithinTwoSecondsExits() {
        MainActivity main = main();
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new ExitCalled();
            }

            // Left empty so that no other permission check is refused while this manager is
            // installed, including the one for restoring the old manager.
            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            main.onBackPressed();
            assertEquals("再次点击退出程序", ShadowToast.getTextOfLatestToast());
            // 2100 ms is past the two-second window, so the next press counts as a new first
            // press.
            ShadowSystemClock.advanceBy(Duration.ofMillis(2100));
            ShadowToast.reset();
            main.onBackPressed();
            assertEquals("too late: only the hint again", "再次点击退出程序", ShadowToast.getTextOfLatestToast());
            // 1500 ms after the last press is inside the window, so this press must exit; reaching
            // fail means it did not.
            ShadowSystemClock.advanceBy(Duration.ofMillis(1500));
            main.onBackPressed();
            fail("the app did not exit");
        } catch (ExitCalled expected) {
            // System.exit(0) was called.
        } finally {
            // Puts the previous manager back, so later tests in the same JVM can exit normally.
            System.setSecurityManager(before);
        }
    }
}
