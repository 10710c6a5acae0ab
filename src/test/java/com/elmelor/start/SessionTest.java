/*
 * Ends the app's session from outside, by confirming a fresh code for the same number directly
 * against the test backend, after TestSupport has stored a signed-in user. The first test then
 * opens a screen whose server request is refused and expects a toast, LoginActivity and the screen
 * finishing. The second test expects logout to still clear the stored user and open sign-in, even
 * though the server already rejects the token.
 */
package com.elmelor.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.elmelor.R;
import com.elmelor.TestSupport;
import com.elmelor.util.Constant;
import com.elmelor.workingcode.activity.CategorySelectionActivity;
import com.elmelor.workingcode.activity.LoginActivity;
import com.elmelor.workingcode.activity.MainActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A request whose session the server no longer holds (the user signed in again elsewhere,
 * which starts a new session) is answered with status 422, and the app opens sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    private SharedPreferences preferences;

    @Before
    public void setUp() {
        TestSupport.startBackend();
        preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        preferences.edit().clear().commit();
    }

    @Test
    public void expiredSessionOpensSignIn() {
        // A role 5 user; CategorySelectionActivity is opened directly, without the splash's
        // checks.
        TestSupport.signedInUser("9500000501", "5");
        signInElsewhere("9500000501");
        // Launching the category screen sends a request with the now stale token, which starts the
        // redirect.
        Activity categories = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), CategorySelectionActivity.class));
        Intent[] next = new Intent[1];
        assertTrue(TestSupport.waitUntil(() -> (next[0] = TestSupport.nextStarted()) != null));
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        // The exact toast text is part of the expected behaviour, not only the redirect.
        assertEquals("Your session has expired. Please sign in again.", ShadowToast.getTextOfLatestToast());
        // The category screen must finish, so back does not return to a screen with a dead
        // session.
        assertTrue(categories.isFinishing());
    }

    @Test
    public void logoutOfExpiredSessionClearsUserAndOpensSignIn() {
        TestSupport.signedInUser("9500000502", "6");
        // The stale token stays in preferences, so logout's own contact with the server is
        // refused, yet the local user must still be cleared.
        signInElsewhere("9500000502");
        Activity main = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.logout, 0);
        TestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.btnlogoutYes));
        Intent[] next = new Intent[1];
        assertTrue(TestSupport.waitUntil(() -> (next[0] = TestSupport.nextStarted()) != null));
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        // Only the user id and mobile keys are checked here; LogoutTest covers the rest.
        assertFalse(preferences.contains(Constant.sharedPreferenceLoginUserID));
        assertFalse(preferences.contains(Constant.sharedPreferencemobile));
    }

    /** Signs the number in with a new code outside the app, which ends the app's session. */
    private static void signInElsewhere(String mobile) {
        TestSupport.post("login", "mobile_", mobile);
        // lastCode reads the code the backend issued for the login post just above, so the two
        // posts must stay in this order.
        TestSupport.post("confirmOTP", "mobile_", mobile, "otp_val", backend.Server.lastCode(mobile));
    }
}
