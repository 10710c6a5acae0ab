/*
 * Checks logout from five home activities, one per role value, through the same path in the logout
 * helper: tap the drawer's logout item, confirm in the dialog, then wait for the next started
 * screen. assertSignedOut then checks that the user keys are gone from the default preferences and
 * that the server refuses the old session. MainActivity returns to the introduction and leaves
 * FirstTime set. The other four homes go to LoginActivity and also drop the stored token.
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
import com.elmelor.activity.FarmerActivity;
import com.elmelor.activity.LogisticsMainActivity;
import com.elmelor.activity.OtherHomeActivity;
import com.elmelor.activity.ProcurementActivity;
import com.elmelor.util.Constant;
import com.elmelor.workingcode.activity.IntroductionScreenActivity;
import com.elmelor.workingcode.activity.LoginActivity;
import com.elmelor.workingcode.activity.MainActivity;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Logout from each home ends the session, clears the stored user and leaves the home. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    /**
     * The default preferences file of the application; the activities write the same file, so the
     * asserts see what logout left.
     */
    private SharedPreferences preferences;

    @Before
    public void setUp() {
        TestSupport.startBackend();
        preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        preferences.edit().clear().commit();
    }

    @Test
    public void mainLogoutClearsUserAndOpensIntroduction() {
        JsonObject user = TestSupport.signedInUser("9500000401", "6");
        assertEquals(IntroductionScreenActivity.class.getName(), logout(MainActivity.class).getComponent().getClassName());
        assertSignedOut(user);
        // setUp cleared every key, yet after this logout FirstTime holds First.
        assertEquals("First", preferences.getString("FirstTime", ""));
    }

    @Test
    public void logisticsLogoutClearsUserAndOpensSignIn() {
        JsonObject user = TestSupport.signedInUser("9500000402", "2");
        assertEquals(LoginActivity.class.getName(), logout(LogisticsMainActivity.class).getComponent().getClassName());
        assertSignedOut(user);
        // Only this route and the loop below check that the session token key is removed too.
        assertFalse(preferences.contains(Constant.USER_TOKEN));
    }

    @Test
    public void tradingAndProcurementHomesLogOutToSignIn() {
        Class<?>[] homes = {OtherHomeActivity.class, FarmerActivity.class, ProcurementActivity.class};
        String[] roles = {"1", "3", "4"};
        for (int i = 0; i < homes.length; i++) {
            // Appending the index gives the numbers 9500000410, 9500000411 and 9500000412, so each
            // home gets its own user and roles 1, 3 and 4 in turn.
            JsonObject user = TestSupport.signedInUser("950000041" + i, roles[i]);
            // The home's class name is the assertion message, so a failure says which of the three
            // homes went wrong.
            assertEquals(homes[i].getName(), LoginActivity.class.getName(), logout(homes[i]).getComponent().getClassName());
            assertSignedOut(user);
            assertFalse(preferences.contains(Constant.USER_TOKEN));
        }
    }

    /** Opens the home, taps logout in its drawer and confirms; returns the screen it opens. */
    private Intent logout(Class<?> home) {
        Activity activity = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), home));
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.logout, 0);
        // The confirm dialog is the most recent one shown; its yes button is what ends the
        // session.
        TestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.btnlogoutYes));
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda keep the intent it polled. The wait's result is
        // not asserted, so a timeout reaches the caller as null and fails at getComponent.
        TestSupport.waitUntil(() -> (next[0] = TestSupport.nextStarted()) != null);
        assertTrue(activity.isFinishing());
        return next[0];
    }

    /** The stored user is gone, and the server no longer takes the old session token. */
    private void assertSignedOut(JsonObject user) {
        assertFalse(preferences.contains(Constant.sharedPreferenceLoginUserID));
        assertFalse(preferences.contains(Constant.sharedPreferencemobile));
        assertFalse(preferences.contains(Constant.sharedPreferencesrole));
        // With a default of true, this passes only if isLogin is stored as false, not merely
        // removed.
        assertFalse(preferences.getBoolean("isLogin", true));
        // The old id and token pair must now be refused with status 422, which shows logout ended
        // the session on the server as well as on the device.
        assertEquals("422", TestSupport.post("updateNotificationToken", "user_id", user.get("id").getAsString(),
                "user_token_confirm_otp", user.get("token").getAsString(), "regId", "").get("status").getAsString());
    }
}
