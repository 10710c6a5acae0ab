/*
 * Drives the splash screen under Robolectric and checks which screen it starts next. Before each
 * test, setUp starts the backend and clears the default preferences, so no earlier session leaks
 * in. launchSplash builds the splash and idles the main looper until it asks to start another
 * activity, then returns that Intent. The role test then launches each home and idles again to
 * check the home stays open.
 */
package com.elmelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.elmelor.activity.FarmerActivity;
import com.elmelor.activity.LogisticsMainActivity;
import com.elmelor.activity.OtherHomeActivity;
import com.elmelor.activity.ProcurementActivity;
import com.elmelor.workingcode.activity.IntroductionScreenActivity;
import com.elmelor.workingcode.activity.MainActivity;
import com.elmelor.workingcode.activity.SplashMainScreenActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher opens the introduction without a stored user, and the home of a stored user's role. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
        // commit() writes synchronously, so the preferences are empty before the splash reads
        // them.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
    }

    @Test
    public void withoutUserOpensIntroduction() {
        assertEquals(IntroductionScreenActivity.class.getName(), launchSplash().getComponent().getClassName());
    }

    @Test
    public void storedUserOpensHomeOfRole() {
        // Indexed by role minus one: roles 1 to 4 each have their own home, while roles 5 and 6
        // both open MainActivity.
        Class<?>[] homes = {OtherHomeActivity.class, LogisticsMainActivity.class, FarmerActivity.class,
                ProcurementActivity.class, MainActivity.class, MainActivity.class};
        for (int role = 1; role <= 6; role++) {
            // Each role gets its own number; for example, role 3 uses "7000000003". If the number
            // is already registered, registeredUser just signs in again.
            TestSupport.signedInUser("700000000" + role, String.valueOf(role));
            Intent home = launchSplash();
            assertEquals("role " + role, homes[role - 1].getName(), home.getComponent().getClassName());
            Activity screen = TestSupport.launch(home);
            // The condition is always false, so this waits the full 300 ms and lets the home's
            // startup tasks and replies run before checking that it has not finished itself.
            TestSupport.waitUntil(() -> false, 300);
            assertFalse("role " + role, screen.isFinishing());
        }
    }

    private Intent launchSplash() {
        Robolectric.buildActivity(SplashMainScreenActivity.class).setup();
        // A one-element array lets the lambda store the polled Intent, since a lambda can't assign
        // to a local variable.
        Intent[] next = new Intent[1];
        // Uses the ten-second default wait. If nothing starts in that time, next[0] stays null and
        // the caller fails when it reads the component.
        TestSupport.waitUntil(() -> (next[0] = TestSupport.nextStarted()) != null);
        return next[0];
    }
}
