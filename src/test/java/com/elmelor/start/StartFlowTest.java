/*
 * Starts SplashMainScreenActivity with prepared preferences and checks which screen it opens next.
 * The splash helper builds it, as a VIEW intent when a link is given, and returns the first intent
 * started. With empty preferences the route goes through the introduction and language choice to
 * LoginActivity. A stored role 2 user without a token gets a new one and reaches
 * LogisticsMainActivity, and still reaches it when the token request is refused. Roles 5 and 6
 * that fail the verified or myfavourite checks go back to LoginActivity. A news link is routed by
 * its query to PremiumLinkActivity or LinkActivity.
 */
package com.elmelor.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.elmelor.R;
import com.elmelor.TestSupport;
import com.elmelor.activity.LogisticsMainActivity;
import com.elmelor.util.Constant;
import com.elmelor.workingcode.activity.IntroductionScreenActivity;
import com.elmelor.workingcode.activity.LanguageSelectionActivity;
import com.elmelor.workingcode.activity.LinkActivity;
import com.elmelor.workingcode.activity.LoginActivity;
import com.elmelor.workingcode.activity.PremiumLinkActivity;
import com.elmelor.workingcode.activity.SplashMainScreenActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The launcher's routes, for no stored user, a stored user, and a shared news link. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    private SharedPreferences preferences;

    @Before
    public void setUp() {
        TestSupport.startBackend();
        preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        preferences.edit().clear().commit();
    }

    @Test
    public void newUserGoesThroughIntroductionAndLanguageToSignIn() {
        // With no stored user, the splash opens the introduction.
        Intent next = splash(null);
        assertEquals(IntroductionScreenActivity.class.getName(), next.getComponent().getClassName());
        // Join now leads to language selection, and choosing English there goes on to
        // LoginActivity and stores the english value.
        TestSupport.click(TestSupport.launch(next).findViewById(R.id.btnJoinNow));
        next = TestSupport.nextStarted();
        assertEquals(LanguageSelectionActivity.class.getName(), next.getComponent().getClassName());
        TestSupport.click(TestSupport.launch(next).findViewById(R.id.button_language_english));
        assertEquals(LoginActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
        assertEquals(Constant.english, preferences.getString(Constant.sharedPreferenceSelectedlanguage, ""));
    }

    @Test
    public void storedUserWithoutTokenGetsOneAndOpensHomeOfRole() {
        // The old token is kept before its key is removed, to prove the splash fetched a different
        // one rather than restoring it.
        String oldToken = TestSupport.signedInUser("9500000101", "2").get("token").getAsString();
        preferences.edit().remove(Constant.USER_TOKEN).commit();
        Intent next = splash(null);
        assertEquals(LogisticsMainActivity.class.getName(), next.getComponent().getClassName());
        String token = preferences.getString(Constant.USER_TOKEN, "");
        assertNotEquals("", token);
        assertNotEquals(oldToken, token);

        // A token the server refuses (it knows no such user) still leaves the splash.
        preferences.edit().remove(Constant.USER_TOKEN).putString(Constant.sharedPreferenceLoginUserID, "999999").commit();
        // The role 2 home still opens after the refusal, and no token key is written.
        assertEquals(LogisticsMainActivity.class.getName(), splash(null).getComponent().getClassName());
        assertFalse(preferences.contains(Constant.USER_TOKEN));
    }

    @Test
    public void brokerAndTraderNeedVerificationAndFavourites() {
        // storeUser takes role, verified and myfavourite. Role 5 with verified 0 gets
        // please_verify. Role 5 with verified 1 but myfavourite 0 gets please_favourite. Role 6
        // with those same values returns to sign-in with no toast.
        storeUser("5", "0", "1");
        assertEquals(LoginActivity.class.getName(), splash(null).getComponent().getClassName());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.please_verify), ShadowToast.getTextOfLatestToast());
        storeUser("5", "1", "0");
        assertEquals(LoginActivity.class.getName(), splash(null).getComponent().getClassName());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.please_favourite), ShadowToast.getTextOfLatestToast());
        // Reset clears the last toast, so the null check below sees only what this third splash
        // shows.
        ShadowToast.reset();
        storeUser("6", "1", "0");
        assertEquals(LoginActivity.class.getName(), splash(null).getComponent().getClassName());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharedNewsLinkOpensItsNews() {
        storeUser("6", "1", "1");
        // The first query part is the news id and the second picks the screen. premiumNews opens
        // PremiumLinkActivity with id 12; general opens LinkActivity with id 7 and passes general
        // as its type.
        Intent next = splash(Uri.parse("http://127.0.0.1/news?12&premiumNews"));
        assertEquals(PremiumLinkActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("12", next.getStringExtra("id"));
        next = splash(Uri.parse("http://127.0.0.1/news?7&general"));
        assertEquals(LinkActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("7", next.getStringExtra("id"));
        assertEquals("general", next.getStringExtra("type"));
    }

    /** A signed-in user as the preferences hold one; the stored token skips the token request. */
    private void storeUser(String role, String verified, String myFavourite) {
        // The number and user id 199 stay fixed, and each call overwrites only these six keys.
        preferences.edit()
                .putString(Constant.sharedPreferencemobile, "9500000199")
                .putString(Constant.sharedPreferenceLoginUserID, "199")
                .putString(Constant.USER_TOKEN, "stored")
                .putString(Constant.sharedPreferencesrole, role)
                .putString(Constant.sharedPreferencesverified, verified)
                .putString(Constant.sharedPreferencesmyfavourite, myFavourite).commit();
    }

    /** Starts the launcher (with a VIEW link when given) and returns the screen it opens. */
    private Intent splash(Uri link) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashMainScreenActivity.class);
        // Without a link the intent has no action or data, so the route rests on the stored
        // preferences.
        if (link != null) {
            intent.setAction(Intent.ACTION_VIEW).setData(link);
        }
        // setup() runs the splash through resume; the screen it opens next is then caught by
        // polling nextStarted.
        Robolectric.buildActivity(SplashMainScreenActivity.class, intent).setup();
        Intent[] next = new Intent[1];
        TestSupport.waitUntil(() -> (next[0] = TestSupport.nextStarted()) != null);
        return next[0];
    }
}
