/*
 * Exercises LoginActivity as a user would. askCode types a number, taps send and waits for the
 * code panel. verify types a code, taps confirm and returns the next started screen. Before each
 * test, preferences are cleared and a new LoginActivity is built. The code typed is read from the
 * backend with lastCode. The tests cover a registered number reaching MainActivity with its
 * details and a live token stored, an unknown number going to SignUpActivity, refusal of a short
 * number and of a wrong code, and the guest route.
 */
package com.elmelor.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.elmelor.R;
import com.elmelor.TestSupport;
import com.elmelor.util.Constant;
import com.elmelor.workingcode.activity.LoginActivity;
import com.elmelor.workingcode.activity.MainActivity;
import com.elmelor.workingcode.activity.SignUpActivity;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sign-in by mobile number and one-time code, and continuing as a guest. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private SharedPreferences preferences;
    /**
     * Built in setUp and used by the helpers; every test gets its own instance.
     */
    private Activity login;

    @Before
    public void setUp() {
        TestSupport.startBackend();
        preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        preferences.edit().clear().commit();
        // setup() takes the activity through create, start and resume, so its views can be found
        // and clicked at once.
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void registeredUserSignsInWithCodeAndLandsOnHome() {
        // The user exists on the backend with role 6 before the app asks for a code.
        JsonObject user = TestSupport.registeredUser("9500000201", "6");
        askCode("9500000201");
        Intent next = verify(backend.Server.lastCode("9500000201"));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Id, number, role and company name all come from what sign-in stored; the company name
        // was never typed here, so it comes from the server's answer.
        assertEquals(user.get("id").getAsString(), preferences.getString(Constant.sharedPreferenceLoginUserID, ""));
        assertEquals("9500000201", preferences.getString(Constant.sharedPreferencemobile, ""));
        assertEquals("6", preferences.getString(Constant.sharedPreferencesrole, ""));
        assertEquals("Test Co", preferences.getString(Constant.sharedPreferencescompany_name, ""));
        // The code started a new session: the stored token is the one the server now accepts.
        assertEquals("200", TestSupport.post("updateNotificationToken", "user_id", user.get("id").getAsString(),
                "user_token_confirm_otp", preferences.getString(Constant.USER_TOKEN, ""), "regId", "").get("status").getAsString());
    }

    @Test
    public void newNumberGoesToSignUpWithNumberFilledIn() {
        // Nothing registers this number first, so the confirmed code leads to sign-up instead of a
        // home.
        askCode("9500000202");
        Intent next = verify(backend.Server.lastCode("9500000202"));
        assertEquals(SignUpActivity.class.getName(), next.getComponent().getClassName());
        Activity signUp = TestSupport.launch(next);
        // The number travels to sign-up inside the started intent and is shown in its mobile
        // field.
        assertEquals("9500000202", ((EditText) signUp.findViewById(R.id.edittext_signup_mobile)).getText().toString());
    }

    @Test
    public void shortNumberAndWrongCodeAreRefused() {
        ((EditText) login.findViewById(R.id.edittext_login_mobile)).setText("95000");
        // 95000 has five digits, so it is refused with error_mobile_length, and the code panel
        // stays GONE, meaning no code was asked for.
        TestSupport.click(login.findViewById(R.id.button_login_send_otp));
        assertEquals(login.getString(R.string.error_mobile_length), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, login.findViewById(R.id.linearLayout_login_otp).getVisibility());

        askCode("9500000203");
        // Picks a code that is sure to differ from the issued one: 1001 if the issued code is
        // 1000, otherwise 1000.
        String wrong = backend.Server.lastCode("9500000203").equals("1000") ? "1001" : "1000";
        ((EditText) login.findViewById(R.id.edittext_login_otp)).setText(wrong);
        TestSupport.click(login.findViewById(R.id.button_login_verify_otp));
        // The refusal toast appears only after the server answers, hence the wait. Then no screen
        // must have started and sign-in must still be open.
        assertTrue(TestSupport.waitUntil(() -> "The code is not right. Please try again.".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(TestSupport.nextStarted());
        assertFalse(login.isFinishing());
    }

    @Test
    public void guestSeesMainWithGuestNameAndSignUpPrompt() {
        TestSupport.click(login.findViewById(R.id.textview_login_guest));
        Intent next = TestSupport.nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        Activity main = TestSupport.launch(next);
        // Header 0 is the drawer header; for a guest it shows guest_user as the name and the
        // signup text in the company line.
        View header = ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0);
        assertEquals(main.getString(R.string.guest_user), ((TextView) header.findViewById(R.id.textview_name)).getText().toString());
        assertEquals(main.getString(R.string.signup), ((TextView) header.findViewById(R.id.textview_company)).getText().toString());

        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        // With the drawer opened without animation just before, tapping My Profile as a guest
        // shows a prompt instead; its sign-up button leads back to LoginActivity.
        TestSupport.click(header.findViewById(R.id.relative_layout_my_profile));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        TestSupport.click(prompt.findViewById(R.id.guest_user_sign_up_dialog_sign_up_button));
        assertEquals(LoginActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
    }

    /** Enters the number, asks for a code and waits for the code field. */
    private void askCode(String mobile) {
        ((EditText) login.findViewById(R.id.edittext_login_mobile)).setText(mobile);
        TestSupport.click(login.findViewById(R.id.button_login_send_otp));
        // The code panel starts GONE and is shown once the request for a code is answered, so its
        // visibility marks that step as done.
        assertTrue(TestSupport.waitUntil(() -> login.findViewById(R.id.linearLayout_login_otp).getVisibility() == View.VISIBLE));
    }

    /** Enters the code, confirms it and returns the screen sign-in opens. */
    private Intent verify(String code) {
        ((EditText) login.findViewById(R.id.edittext_login_otp)).setText(code);
        TestSupport.click(login.findViewById(R.id.button_login_verify_otp));
        Intent[] next = new Intent[1];
        // The wait's result is ignored; if nothing starts, null is returned and the caller fails
        // at getComponent.
        TestSupport.waitUntil(() -> (next[0] = TestSupport.nextStarted()) != null);
        return next[0];
    }
}
