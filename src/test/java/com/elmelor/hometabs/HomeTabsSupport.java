package com.elmelor.hometabs;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import com.elmelor.TestSupport;
import com.elmelor.util.Constant;
import com.elmelor.workingcode.activity.MainActivity;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Shared by the home tab tests: a signed-in broker's MainActivity with one footer tab chosen, and
 * the seed's premium member signed in.
 */
final class HomeTabsSupport {

    /** The premium member of the seed (premium_members). */
    static final String PREMIUM_MOBILE = "9810000001";

    private HomeTabsSupport() {
    }

    /** Starts MainActivity for a signed-in broker and taps the footer tab with this id. */
    static MainActivity openTab(String mobile, int tab) {
        TestSupport.signedInUser(mobile, "5");
        return openTab(tab);
    }

    /** Starts MainActivity for the stored user and taps the footer tab with this id. */
    static MainActivity openTab(int tab) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * Signs the seed's premium member in (registering the number as a broker the first time) and
     * stores the session as sign-in does.
     */
    static void signInPremiumMember() {
        TestSupport.post("login", "mobile_", PREMIUM_MOBILE);
        JsonObject data = TestSupport.post("confirmOTP", "mobile_", PREMIUM_MOBILE, "otp_val",
                backend.Server.lastCode(PREMIUM_MOBILE), "regId", "", "device_type", "A").getAsJsonObject("data");
        if (data.get("isRegistered").getAsString().equals("0")) {
            data = TestSupport.post("signup_", "mobile_", PREMIUM_MOBILE, "firstname", "Gold", "company_", "Gold Co",
                    "city", "Indore", "role_", "5", "regId", "", "edit_language", "", "device_type", "A").getAsJsonObject("data");
        }
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(Constant.sharedPreferenceLoginUserID, data.get("id").getAsString())
                .putString(Constant.USER_TOKEN, data.get("token").getAsString())
                .putString(Constant.sharedPreferencesrole, "5")
                .putString(Constant.sharedPreferencemobile, PREMIUM_MOBILE)
                .putString(Constant.sharedPreferencesverified, "1")
                .putString(Constant.sharedPreferencesmyfavourite, "1")
                .putBoolean("isLogin", true).commit();
    }
}
