/*
 * Robolectric tests of the logistics user's home, LogisticsMainActivity, and the rate screens it
 * opens, run against the backend started in setUp. Each test signs a user in with a mobile from
 * its own counter and launches a screen. A click is followed by reading the next recorded start
 * from TestSupport.nextStarted, asserting its target and extras, and launching it by hand.
 * categories polls the shared list id until it has an adapter and rows. shown and countOnBell
 * inspect the current tab and the toolbar bell, whose count comes from the static Constant.count.
 */
package com.elmelor.logistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.elmelor.R;
import com.elmelor.TestSupport;
import com.elmelor.activity.HomeProcurementRateSeeAllActivity;
import com.elmelor.fragment.BidTabFragment_LogisticsUser;
import com.elmelor.fragment.logisticsFragment.ListingTab_LogisctisFragment;
import com.elmelor.activity.LocationSelectmarketActivity;
import com.elmelor.activity.LogisticsMainActivity;
import com.elmelor.activity.ProcurementRate_Activity_Home_Advertisement;
import com.elmelor.activity.ProcurementRate_Detail_of_home_Advertisement_Activity;
import com.elmelor.util.Constant;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Arrays;

/** The logistics home tab: adverts, procurement-rate and bilty-rate grids with their see-all lists and details. */
@RunWith(RobolectricTestRunner.class)
public class LogisticsHomeTest {

    /**
     * Incremented before each sign-in so no two tests reuse a mobile; it starts 100 below
     * LogisticsRequestsTest's counter.
     */
    private static long lastMobile = 9820000100L;
    /**
     * Kept in a field so the expired-session test can plant a token and then read back the stored
     * user id.
     */
    private SharedPreferences preferences;

    @Before
    public void setUp() {
        TestSupport.startBackend();
        preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        preferences.edit().clear().commit();
    }

    @Test
    public void homeGridsOpenProcurementRatesAndBiltyRates() {
        TestSupport.signedInUser(String.valueOf(++lastMobile), "2");
        Activity home = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), LogisticsMainActivity.class));
        // both grids list Wheat and Soybean; the general news shows too
        assertTrue(TestSupport.waitUntil(() -> TestSupport.texts(home).containsAll(Arrays.asList("Wheat", "Soybean", "Monsoon expected to arrive on time"))));
        GridView procurement = home.findViewById(R.id.fragment_advertisement_procurement_rate_grid_view);
        GridView bilty = home.findViewById(R.id.fragment_advertisement_bilty_rate_grid_view);
        // Two items in each grid match the two commodities expected above.
        assertEquals(2, procurement.getAdapter().getCount());
        assertEquals(2, bilty.getAdapter().getCount());

        // performItemClick with a null view runs the grid's item listener for position 0; the
        // detail screen must receive commodity id "1".
        procurement.performItemClick(null, 0, 0);
        Intent detail = TestSupport.nextStarted();
        assertEquals(ProcurementRate_Detail_of_home_Advertisement_Activity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra(Constant.commodityId));
        Activity companies = TestSupport.launch(detail);
        assertTrue(TestSupport.waitUntil(() -> TestSupport.texts(companies).containsAll(Arrays.asList("Malwa Flour Mills", "Narmada Agro Foods"))));

        // The second bilty item opens the rate list rather than the company detail, with commodity
        // id "9".
        bilty.performItemClick(null, 1, 0);
        Intent rates = TestSupport.nextStarted();
        assertEquals(ProcurementRate_Activity_Home_Advertisement.class.getName(), rates.getComponent().getClassName());
        assertEquals("9", rates.getStringExtra(Constant.commodityId));
        Activity ratesScreen = TestSupport.launch(rates);
        assertTrue(TestSupport.waitUntil(() -> TestSupport.texts(ratesScreen).containsAll(Arrays.asList("Ujjain to Nagpur", "Ujjain Transport Co", "₹70-₹80"))));
    }

    @Test
    public void seeAllListsCommoditiesByCategoryAndOpensTheirRates() {
        JsonObject user = TestSupport.signedInUser(String.valueOf(++lastMobile), "2");
        Activity home = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), LogisticsMainActivity.class));
        TestSupport.waitUntil(() -> TestSupport.texts(home).contains("Soybean"));

        TestSupport.click(home.findViewById(R.id.button_procurement_rates_see_all));
        Intent procurementAll = TestSupport.nextStarted();
        assertEquals(HomeProcurementRateSeeAllActivity.class.getName(), procurementAll.getComponent().getClassName());
        // Both see-all links start a list told apart by bilty_flag: "P" for procurement rates and
        // "B" for bilty rates.
        assertEquals("P", procurementAll.getStringExtra(Constant.bilty_flag));
        Activity procurementList = TestSupport.launch(procurementAll);
        RecyclerView categories = categories(procurementList);
        // only the categories with procurement rates: Cereals (Wheat) and Oilseeds (Soybean)
        assertEquals(2, categories.getAdapter().getItemCount());
        assertTrue(TestSupport.texts(procurementList).containsAll(Arrays.asList("All procurement rates", "Cereals", "Wheat")));

        TestSupport.click(home.findViewById(R.id.relative_layout_see_all_bilty));
        Intent biltyAll = TestSupport.nextStarted();
        assertEquals("B", biltyAll.getStringExtra(Constant.bilty_flag));
        Activity biltyList = TestSupport.launch(biltyAll);
        // Each category row holds its own grid of commodities; item 0 of the first row is tapped.
        GridView wheatRow = categories(biltyList).getChildAt(0).findViewById(R.id.see_all_procurement_rate_grid_view);
        wheatRow.performItemClick(null, 0, 0);
        Intent rates = TestSupport.nextStarted();
        assertEquals(ProcurementRate_Activity_Home_Advertisement.class.getName(), rates.getComponent().getClassName());
        Activity ratesScreen = TestSupport.launch(rates);
        // every Wheat location the server has, a top one (Indore to Mumbai) first
        assertTrue(TestSupport.waitUntil(() -> TestSupport.texts(ratesScreen).contains("Indore to Mumbai")));
        // The server's totalRecords for commodity 1, read with page 0 and page size 20, must equal
        // the screen's item count, so the screen shows every location it returns.
        int total = TestSupport.post("getBiltyAndMandiPrice", "user_id", user.get("id").getAsString(), "commodity_id", "1",
                "pageno", "0", "pagesize", "20").get("totalRecords").getAsInt();
        assertTrue(total >= 2);
        assertEquals(total, categories(ratesScreen).getAdapter().getItemCount());
    }

    @Test
    public void bellCountShowsOnTheVisibleBellOfEachTab() {
        TestSupport.signedInUser(String.valueOf(++lastMobile), "2");
        // The static count is set before launch so the toolbar bell draws a number, and it is set
        // back to 0 at the end so later tests start without one.
        Constant.count = 2;
        Activity home = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), LogisticsMainActivity.class));
        assertTrue(TestSupport.waitUntil(() -> TestSupport.texts(home).contains("Wheat") && countOnBell(home)));
        TestSupport.click(home.findViewById(R.id.homeconatiner_frament_buttonlist));
        // once its list is in, so that no reply of the tab is still on its way when it is left
        assertTrue(TestSupport.waitUntil(() -> shown(home, ListingTab_LogisctisFragment.class)
                && ((RecyclerView) home.findViewById(R.id.fragment_recent_jobs_recycler_view)).getAdapter() != null && countOnBell(home)));
        TestSupport.click(home.findViewById(R.id.homeconatiner_frament_buttonnews));
        // After each tab switch the bell is checked again, because each tab shows its own toolbar
        // bell.
        assertTrue(TestSupport.waitUntil(() -> shown(home, BidTabFragment_LogisticsUser.class) && countOnBell(home)));
        Constant.count = 0;
    }

    private static boolean shown(Activity home, Class<?> tab) {
        // containerhome holds the current bottom tab, so its fragment type tells which tab is
        // showing.
        return tab.isInstance(((FragmentActivity) home).getSupportFragmentManager().findFragmentById(R.id.containerhome));
    }

    /** Whether the shown bell of the toolbar carries the drawn count, not the menu's plain icon. */
    private static boolean countOnBell(Activity home) {
        MenuItem bell = ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().findItem(R.id.testAction);
        // Robolectric records the resource a bitmap was decoded from; an id other than
        // R.drawable.bell means the icon was drawn with the count. The cast throws if the icon is
        // not a BitmapDrawable.
        return bell != null && bell.isVisible()
                && Shadows.shadowOf(((BitmapDrawable) bell.getIcon()).getBitmap()).getCreatedFromResId() != R.drawable.bell;
    }

    @Test
    public void expiredSessionClosesHomeAndClearsTheUser() {
        TestSupport.signedInUser(String.valueOf(++lastMobile), "2");
        // A token the backend does not accept makes the home finish and empty the stored user id,
        // read back here with "" as default.
        preferences.edit().putString(Constant.USER_TOKEN, "stale").commit();
        Activity home = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), LogisticsMainActivity.class));
        assertTrue(TestSupport.waitUntil(home::isFinishing));
        assertEquals("", preferences.getString(Constant.sharedPreferenceLoginUserID, ""));
    }

    @Test
    public void marketPickerSearchesTheCommodityMarketsAndShowsThePickedOne() {
        TestSupport.signedInUser(String.valueOf(++lastMobile), "2");
        // The rates screen is launched directly with Wheat's extras instead of through the home.
        Activity rates = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), ProcurementRate_Activity_Home_Advertisement.class)
                .putExtra(Constant.commodityId, "1").putExtra(Constant.commodity_Image, "").putExtra(Constant.commodity_Name, "Wheat"));
        RecyclerView shown = categories(rates);
        Shadows.shadowOf(rates).clickMenuItem(R.id.action_location);
        Intent pick = TestSupport.nextStarted();
        assertEquals(LocationSelectmarketActivity.class.getName(), pick.getComponent().getClassName());
        // The picker is asked for type "B" from the rates screen.
        assertEquals("B", pick.getStringExtra(Constant.type));
        Activity picker = TestSupport.launch(pick);

        // three letters and a tap on the field's search icon list the Wheat markets (bilty and mandi) named like them
        EditText search = picker.findViewById(R.id.textview_searchmarket);
        search.setText("Ind");
        long now = SystemClock.uptimeMillis();
        // Only ACTION_UP is sent, at x = getRight() - 1 and half the field's height, the field's
        // right end where its search icon sits.
        search.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, search.getRight() - 1, search.getHeight() / 2f, 0));
        RecyclerView markets = picker.findViewById(R.id.fragment_recent_jobs_recycler_view);
        // Three markets match "Ind"; waiting for attached children as well means their texts can
        // be read below.
        assertTrue(TestSupport.waitUntil(() -> markets.getAdapter().getItemCount() == 3 && markets.getChildCount() > 0));
        assertTrue(TestSupport.texts(picker).containsAll(Arrays.asList("Indore to Mumbai", "Indore Mandi")));
        assertFalse(TestSupport.texts(picker).contains("Dewas Mandi"));

        // a tap on a market hands it to the rates screen, which then shows only that market
        View row = markets.getChildAt(0);
        String market = ((android.widget.TextView) row.findViewById(R.id.tv_market_location)).getText().toString();
        // The row's centre is taken from getLeft and getTop, which are relative to the list, the
        // view that receives the events.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        // A DOWN and an UP 50 ms apart at the same point make a tap the list can take as an item
        // selection.
        markets.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        markets.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        assertTrue(picker.isFinishing());
        // The rates list narrows to the picked market at once, while its row is laid out later, so
        // the child count is awaited before the texts are read.
        assertEquals(1, shown.getAdapter().getItemCount());
        TestSupport.waitUntil(() -> shown.getChildCount() == 1);
        assertTrue(TestSupport.texts(rates).contains(market));
    }

    private static RecyclerView categories(Activity screen) {
        // The array carries the found list out of the lambda; the screen's list id is looked up
        // again on every poll.
        RecyclerView[] list = new RecyclerView[1];
        TestSupport.waitUntil(() -> (list[0] = screen.findViewById(R.id.fragment_recent_jobs_recycler_view)).getAdapter() != null
                && list[0].getChildCount() > 0);
        return list[0];
    }
}
