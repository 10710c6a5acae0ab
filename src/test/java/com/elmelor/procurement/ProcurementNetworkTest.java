/*
 * Robolectric tests of a procurement company's network, against the backend that setUp starts
 * after clearing preferences. Accounts come from ProcurementRequirementsTest.company() and
 * trader(), and requests and blocks are seeded over HTTP with TestSupport.post before any screen
 * opens. The UI steps then switch ViewPager tabs by index and poll the screens' texts. The server
 * is polled too, so a check passes only once the accepted connection is actually stored.
 */
package com.elmelor.procurement;

import static com.elmelor.TestSupport.launch;
import static com.elmelor.TestSupport.post;
import static com.elmelor.TestSupport.texts;
import static com.elmelor.TestSupport.waitUntil;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.Switch;

import androidx.viewpager.widget.ViewPager;

import com.elmelor.R;
import com.elmelor.TestSupport;
import com.elmelor.activity.ProcurementActivity;
import com.elmelor.activity.procurementactivity.ProcurementNetworkUserProfileActivity;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The procurement company's network: a trader's connection request accepted from the pending tab,
 * the trader then listed in the traders tab, and the trader's profile opened from there.
 */
@RunWith(RobolectricTestRunner.class)
public class ProcurementNetworkTest {

    @Before
    public void setUp() {
        // Clearing preferences before starting the backend removes any previous session, so
        // company() signs in fresh.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
        TestSupport.startBackend();
    }

    @Test
    public void acceptsATradersRequestAndOpensTheTradersProfile() {
        JsonObject company = ProcurementRequirementsTest.company();
        JsonObject trader = ProcurementRequirementsTest.trader();
        // The trader's request to the company is stored before the home screen opens, so the
        // pending tab has a row to show.
        post("sendRequest", "user_id", trader.get("id").getAsString(), "friend_id", company.get("id").getAsString());

        ProcurementActivity home = (ProcurementActivity) launch(new Intent(RuntimeEnvironment.getApplication(), ProcurementActivity.class));
        NavigationView drawer = home.findViewById(R.id.nav_view);
        // Calls the drawer's handler directly with the network item instead of tapping the drawer.
        home.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_my_network));
        // The pending tab lists the request; accepting it drops the row.
        assertTrue(waitUntil(() -> home.findViewById(R.id.viewpager) != null));
        ViewPager pager = home.findViewById(R.id.viewpager);
        // Tab index 2 is the pending tab; index 1, used further down, is the traders tab.
        pager.setCurrentItem(2);
        assertTrue(waitUntil(() -> texts(home).contains("Trader") && texts(home).contains("Test Co")));
        TestSupport.click(home.findViewById(R.id.button_directory_procurement_accept));
        // Polls the company's connections until the server answers status "200", which confirms
        // the accept was stored.
        assertTrue(waitUntil(() -> post("myConnections", "user_id", company.get("id").getAsString(), "user_type", "1",
                "user_role", "4").get("status").getAsString().equals("200")));

        pager.setCurrentItem(1);
        assertTrue(waitUntil(() -> texts(home).contains(trader.get("mobile").getAsString())));
        // A row tap (a touch listener on the list) opens the profile with the row's id as user_view.
        Intent opened = new Intent(home, ProcurementNetworkUserProfileActivity.class)
                .putExtra(home.getString(R.string.user_view), trader.get("id").getAsString());
        // Launches the profile from an intent built like the row tap's, keyed by the user_view
        // string resource.
        Activity profile = launch(opened);
        assertTrue(waitUntil(() -> texts(profile).contains(trader.get("mobile").getAsString()) && texts(profile).contains("Trader")));
    }

    @Test
    public void aBlockedUsersProfileShowsTheBlockWithoutSendingItAgain() {
        JsonObject company = ProcurementRequirementsTest.company();
        JsonObject trader = ProcurementRequirementsTest.trader();
        // Stores the company's block of the trader before the profile opens, so the screen must
        // load it from the server.
        post("blockUser", "user_id", company.get("id").getAsString(), "user_view", trader.get("id").getAsString(), "block_status", "1");
        Activity profile = launch(new Intent(RuntimeEnvironment.getApplication(), ProcurementNetworkUserProfileActivity.class)
                .putExtra(RuntimeEnvironment.getApplication().getString(R.string.user_view), trader.get("id").getAsString()));
        Switch block = profile.findViewById(R.id.simpleSwitch);
        // The switch turning on proves the stored block was read.
        assertTrue(waitUntil(block::isChecked));
        // The condition never holds, so this only lets time pass and its result is ignored; this
        // gives a stray block request time to produce a toast.
        waitUntil(() -> false, 500);
        // Showing the stored block sends no block request, so no reply is toasted.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
