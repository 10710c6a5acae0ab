/*
 * Checks the mandi rates footer tab of MainActivity against the test backend for a signed-in
 * broker. The tab lists four commodity categories, the same count that DataBaseHelperForMandiRates
 * holds in SQLite, and leaves out a commodity with no mandi prices. Tapping the first cereal in
 * the grid starts Mandi_Price_Arrial_Detail_Activity with commodity id "1", and that screen then
 * lists four route and market rows.
 */
package com.elmelor.hometabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.elmelor.R;
import com.elmelor.TestSupport;
import com.elmelor.databasehelper.DataBaseHelperForMandiRates;
import com.elmelor.util.Constant;
import com.elmelor.workingcode.activity.MainActivity;
import com.elmelor.workingcode.activity.Mandi_Price_Arrial_Detail_Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The trading sentiments tab: commodities with mandi prices (kept in SQLite) and a commodity's markets. */
@RunWith(RobolectricTestRunner.class)
public class TradingSentimentsTabTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
        // Clearing the default preferences drops the user stored by the previous test, so each
        // test signs in its own broker.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
    }

    @Test
    public void commoditiesAndMarketPrices() {
        MainActivity main = HomeTabsSupport.openTab("9520000031", R.id.footer_linearlayout_mandi_rates);
        // The categories arrive asynchronously, so the test polls until "Wheat" is on screen
        // before counting rows.
        assertTrue(TestSupport.waitUntil(() -> TestSupport.texts(main).contains("Wheat")));
        // Four categories have commodities with mandi prices: Wheat, Chana, Soybean, Turmeric.
        RecyclerView categories = main.findViewById(R.id.fragment_recent_jobs_recycler_view);
        assertEquals(4, categories.getAdapter().getItemCount());
        // The SQLite copy must hold the same four entries the list shows.
        assertEquals(4, new DataBaseHelperForMandiRates(main).getImages().size());
        assertFalse(TestSupport.texts(main).contains("Maize"));

        GridView cereals = main.findViewById(R.id.see_all_procurement_rate_grid_view);
        // Position 0 with id 0 simulates a tap on the first cereal; the activity it starts is then
        // read back with nextStarted.
        cereals.performItemClick(cereals.getChildAt(0), 0, 0);
        Intent next = TestSupport.nextStarted();
        assertEquals(Mandi_Price_Arrial_Detail_Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra(Constant.commodityId));
        // The runner only records the started intent, so it is launched here by hand.
        Activity markets = TestSupport.launch(next);
        // The commodity's bilty routes and mandi markets (getBiltyAndMandiPrice names no kind), top ones first.
        RecyclerView rows = markets.findViewById(R.id.fragment_recent_jobs_recycler_view);
        // The adapter is null until the reply arrives, so both checks sit inside the wait.
        assertTrue(TestSupport.waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 4));
        assertTrue(TestSupport.texts(markets).contains("Indore to Mumbai"));
    }
}
