/*
 * Opens the News section of a trading home for a signed-in user and checks two of its tabs against
 * the backend. The first tab lists general news; the second, at index 1, shows a grid of three
 * commodities. Tapping the first commodity opens CommodityPriceActivity_PriceTab_Trader with only
 * its top markets. Its location menu item opens LocationSelectmarketActivity, whose search and row
 * tap are driven with raw touch events; after the tap the picker finishes and the prices screen
 * shows just the chosen market.
 */
package com.elmelor.listings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elmelor.R;
import com.elmelor.TestSupport;
import com.elmelor.activity.CommodityPriceActivity_PriceTab_Trader;
import com.elmelor.activity.LocationSelectmarketActivity;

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
        // No stored user carries over between tests; each one signs in its own.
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
        // The grid fills asynchronously, so the adapter's presence and its count of three are both
        // awaited.
        assertTrue(TestSupport.waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3));
        // Position 0 picks the first commodity; no child view is passed with the click.
        grid.performItemClick(null, 0, 0);
        Intent open = Trading.startedIntent(CommodityPriceActivity_PriceTab_Trader.class);
        Activity prices = TestSupport.launch(open);
        // Indore and Khanna are among the top markets, while Kota is not listed.
        assertTrue(TestSupport.waitUntil(() -> TestSupport.texts(prices).contains("Indore Mandi")));
        assertTrue(TestSupport.texts(prices).contains("Khanna Mandi"));
        // Only the top markets are listed.
        assertFalse(TestSupport.texts(prices).contains("Kota Mandi"));

        // The market picker's search lists the commodity's markets; the tapped one is then the only one shown.
        shadowOf(prices).clickMenuItem(R.id.action_location);
        // The menu click only records the picker's intent, so it is launched here.
        Activity picker = TestSupport.launch(Trading.startedIntent(LocationSelectmarketActivity.class));
        EditText search = picker.findViewById(R.id.textview_searchmarket);
        search.setText("Mandi");
        // The touch-up lands one pixel inside the field's right edge at half its height, after
        // which the market list is awaited.
        search.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, search.getRight() - 1, search.getHeight() / 2f, 0));
        RecyclerView markets = picker.findViewById(R.id.fragment_recent_jobs_recycler_view);
        assertTrue(TestSupport.waitUntil(() -> markets.getChildCount() > 0));
        View row = markets.getChildAt(0);
        // The first row's market name is read before the tap, to check it later on the prices
        // screen.
        String market = ((TextView) row.findViewById(R.id.tv_market_location)).getText().toString();
        // A down and then an up 50 ms later, one pixel inside the row, make a tap that the list's
        // own touch handling receives.
        markets.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, row.getX() + 1, row.getY() + 1, 0));
        markets.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, row.getX() + 1, row.getY() + 1, 0));
        // The pick is checked at once: the picker is already finishing when the tap returns.
        assertTrue(picker.isFinishing());
        RecyclerView shown = prices.findViewById(R.id.fragment_recent_jobs_recycler_view);
        // The prices list has one row at once; its text is then awaited.
        assertEquals(1, shown.getAdapter().getItemCount());
        assertTrue(TestSupport.waitUntil(() -> TestSupport.texts(prices).contains(market)));
    }
}
