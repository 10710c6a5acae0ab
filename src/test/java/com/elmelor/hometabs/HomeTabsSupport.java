package com.elmelor.hometabs;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elmelor.TestSupport;
import com.elmelor.workingcode.activity.MainActivity;

import org.robolectric.Robolectric;

/**
 * Shared by the home tab tests: a signed-in broker's MainActivity with one footer tab chosen, and
 * a paid premium member signed in.
 */
final class HomeTabsSupport {

    /** The mobile of a paid premium member (marked paid by the tests). */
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
        TestSupport.click(main.findViewById(tab));
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Signs a paid premium member in as a broker (registered the first time). */
    static void signInPremiumMember() {
        backend.PaidMember.grant(PREMIUM_MOBILE);
        TestSupport.signedInUser(PREMIUM_MOBILE, "5");
    }
}
