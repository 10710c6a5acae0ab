package com.elmelor.listings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.GridView;

import com.elmelor.R;
import com.elmelor.TestSupport;
import com.elmelor.activity.CommodityPriceActivity_PriceTab_Trader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The News section of the trading homes: general news, and the price tab's commodities with their top markets. */
@RunWith(RobolectricTestRunner.class)
public class NewsPricesTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
    }

    @Test
    public void newsTabListsGeneralNews() {
        TestSupport.signedInUser(Trading.nextMobile(), "1");
        Activity home = Trading.openSection(R.id.nav_news);
        assertTrue(TestSupport.waitUntil(() -> TestSupport.texts(home).contains("Monsoon expected to arrive on time")));
    }

    @Test
    public void priceTabCommodityShowsItsTopMarkets() {
        TestSupport.signedInUser(Trading.nextMobile(), "3");
        Activity home = Trading.openSection(R.id.nav_news);
        Trading.selectTab(home, 1);
        GridView grid = home.findViewById(R.id.fragment_home_grid_view);
        assertTrue(TestSupport.waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3));
        grid.performItemClick(null, 0, 0);
        Intent open = Trading.startedIntent(CommodityPriceActivity_PriceTab_Trader.class);
        Activity prices = TestSupport.launch(open);
        assertTrue(TestSupport.waitUntil(() -> TestSupport.texts(prices).contains("Indore Mandi")));
        assertTrue(TestSupport.texts(prices).contains("Khanna Mandi"));
        // Only the top markets are listed.
        assertFalse(TestSupport.texts(prices).contains("Kota Mandi"));
    }
}
