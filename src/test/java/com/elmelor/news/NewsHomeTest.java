/*
 * Opens MainActivity against the test backend and inspects the Reports tab: a ViewPager2 of report
 * cards, the drawer header, the footer tabs, ad pages and the SQLite cache read through
 * DataBaseHelperForPrice. setUp starts the backend and clears the default preferences. Each test
 * then sets up a signed-in user, a guest flag or a pre-filled cache before calling openHome, which
 * waits until the pager has at least one item. card moves the pager to a position and fetches the
 * bound page from the pager's inner RecyclerView. Several tests read the keys the home writes,
 * such as FirstTime, pageNo and sharedPreferencesIsPremium, to follow its paging and membership
 * state.
 */
package com.elmelor.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.elmelor.R;
import com.elmelor.TestSupport;
import com.elmelor.databasehelper.DataBaseHelperForPrice;
import com.elmelor.model.AllMarketPriceListModel;
import com.elmelor.util.Constant;
import com.elmelor.workingcode.activity.LoginActivity;
import com.elmelor.workingcode.activity.MainActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Date;

/**
 * The news home (MainActivity) for a signed-in broker or trader and for a guest, and its Reports
 * tab: the feed's pages from the server, cached in DataBaseHelperForPrice and read back from it.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsHomeTest {

    /** The newest reports of the seed: the first a premium member only sees. */
    static final String NEWEST = "Jute sowing progress this season";
    /**
     * Title expected at pager position 2 for a paid member.
     */
    static final String NEWEST_PREMIUM = "Tur mandi arrivals and rates";

    private SharedPreferences preferences;

    @Before
    public void setUp() {
        TestSupport.startBackend();
        preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // Clearing removes FirstTime, pageNo and the last-updated value, so each test starts as a
        // first visit unless cache sets them.
        preferences.edit().clear().commit();
    }

    @Test
    public void brokerHomeShowsDrawerAndCachesFirstPageOfReports() {
        TestSupport.signedInUser("9810000101", "5");
        MainActivity main = openHome();
        View header = ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0);
        assertEquals("Test", ((TextView) header.findViewById(R.id.textview_name)).getText().toString().trim());
        assertEquals("Test Co", ((TextView) header.findViewById(R.id.textview_company)).getText().toString());
        // Only checks that the home stored some non-empty value under the force-update token key.
        assertNotEquals("", preferences.getString(main.getString(R.string.sharedpreferences_tokenid_force_update), ""));
        assertEquals(NEWEST, cardText(main, 0, R.id.textView_news_title));
        assertEquals(View.GONE, card(main, 0).findViewById(R.id.sign_up_layout_guest_user).getVisibility());
        // The first page holds 20 reports for a non-premium user, and the same 20 rows are written
        // to the cache.
        assertEquals(20, pager(main).getAdapter().getItemCount());
        assertEquals(20, new DataBaseHelperForPrice(main).getAllPrices().size());
        // After the first load FirstTime reads "Sec" and sharedPreferencesIsPremium reads "0".
        assertEquals("Sec", preferences.getString("FirstTime", ""));
        assertEquals("0", preferences.getString(Constant.sharedPreferencesIsPremium, ""));
    }

    @Test
    public void footerTabsSwitchTheHomeAndBackToReports() {
        TestSupport.signedInUser("9810000105", "6");
        MainActivity main = openHome();
        assertEquals(main.getString(R.string.reports_title), main.getSupportActionBar().getTitle().toString());
        assertEquals(main.getString(R.string.gold_members), ((TextView) main.findViewById(R.id.ll_ftr_gold)
                .findViewById(R.id.tvrb_ftr_gold)).getText().toString());
        TestSupport.click(main.findViewById(R.id.ll_ftr_gold));
        // The condition never holds, so the call just lets queued work run for the given span
        // before the title is read.
        TestSupport.waitUntil(() -> false, 200);
        assertEquals(main.getString(R.string.gold_members), main.getSupportActionBar().getTitle().toString());
        // Returning to the news footer rebuilds the pager, so the test waits until it exists again
        // with 20 items.
        TestSupport.click(main.findViewById(R.id.footer_linearlayout_news));
        assertTrue(TestSupport.waitUntil(() -> pager(main) != null && pager(main).getAdapter() != null
                && pager(main).getAdapter().getItemCount() == 20));
        assertEquals(main.getString(R.string.reports_title), main.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void guestHomeOffersSignUpInsteadOfReportDetails() {
        // A guest is set by the guestUser flag alone, with no sign-in, so the header shows the
        // guest label.
        preferences.edit().putBoolean("guestUser", true).commit();
        MainActivity main = openHome();
        View header = ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0);
        assertEquals(main.getString(R.string.guest_user), ((TextView) header.findViewById(R.id.textview_name)).getText().toString());
        assertEquals(NEWEST, cardText(main, 0, R.id.textView_news_title));
        assertEquals(View.VISIBLE, card(main, 0).findViewById(R.id.sign_up_layout_guest_user).getVisibility());
        // For a guest the detail button opens a sign-up dialog instead of the detail, and its
        // sign-up button starts LoginActivity.
        TestSupport.click(card(main, 0).findViewById(R.id.news_detail_button));
        TestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.guest_user_sign_up_dialog_sign_up_button));
        assertEquals(LoginActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
    }

    @Test
    public void reportAdsFollowTheirReportAndOpenTheAdvertisersLink() {
        TestSupport.signedInUser("9810000106", "6");
        // Ads are switched on through the android_ads preference before the home opens.
        preferences.edit().putBoolean("android_in_app_update", false).putBoolean("android_ads", true).commit();
        MainActivity main = openHome();
        // Reports 31 and 27 of the first page carry ads: each gets an ad page after it.
        assertEquals(22, pager(main).getAdapter().getItemCount());
        // The ad page at position 2 holds two images in its own ViewPager. Tapping the first opens
        // the advertiser's page with ACTION_VIEW and sets sharedPreferencesFromNewsDetail.
        ViewPager ads = card(main, 2).findViewById(R.id.vp_image_ads);
        assertEquals(2, ads.getAdapter().getCount());
        TestSupport.click(ads.getChildAt(0).findViewById(R.id.cv_image_click_ads));
        Intent browser = TestSupport.nextStarted();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://127.0.0.1:18080/ads/report_31.html", browser.getDataString());
        assertTrue(preferences.getBoolean(Constant.sharedPreferencesFromNewsDetail, false));
    }

    @Test
    public void premiumMemberAlsoGetsPremiumReports() {
        // The phone number is granted paid status on the backend before sign-in, so the first page
        // includes premium reports and sharedPreferencesIsPremium becomes "1".
        backend.PaidMember.grant("9810000001");
        TestSupport.signedInUser("9810000001", "6");
        MainActivity main = openHome();
        assertEquals(NEWEST, cardText(main, 0, R.id.textView_news_title));
        assertEquals(NEWEST_PREMIUM, cardText(main, 2, R.id.textView_news_title));
        assertEquals("1", preferences.getString(Constant.sharedPreferencesIsPremium, ""));
    }

    @Test
    public void swipingToTenBeforeTheEndLoadsAndCachesTheNextPage() {
        TestSupport.signedInUser("9810000102", "6");
        MainActivity main = openHome();
        // Item 10 of 20 is ten before the end, which loads the next page. The user sees 32 minus 4
        // premium, so 28 rows: page two adds 8 and pageNo becomes "2".
        pager(main).setCurrentItem(10, false);
        // 32 reports in the seed, 4 of them premium.
        assertTrue(TestSupport.waitUntil(() -> pager(main).getAdapter().getItemCount() == 28));
        assertEquals(28, new DataBaseHelperForPrice(main).getAllPrices().size());
        assertEquals("2", preferences.getString("pageNo", ""));
    }

    @Test
    public void cachedReportsShowUntilTheServerHasNewerOnes() {
        TestSupport.signedInUser("9810000103", "6");
        // The server's last update is that of its newest report: the cache is current.
        cache("2024-05-16 15:30:00");
        MainActivity main = openHome();
        // isAdsActive appears once the home has handled the server's answer. With a current cache,
        // only the single cached report is shown.
        assertTrue(TestSupport.waitUntil(() -> preferences.contains("isAdsActive")));
        assertEquals(1, pager(main).getAdapter().getItemCount());
        assertEquals("Cached report", cardText(main, 0, R.id.textView_news_title));
        main.finish();

        // A last-updated value older than the server's makes the home drop the cache, reload 20
        // reports and toast data_updating. isAdsActive is removed so no value is left over from
        // the first visit.
        cache("2024-05-01 00:00:00");
        preferences.edit().remove("isAdsActive").commit();
        MainActivity again = openHome();
        assertTrue(TestSupport.waitUntil(() -> pager(again).getAdapter().getItemCount() == 20));
        assertEquals(NEWEST, cardText(again, 0, R.id.textView_news_title));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.data_updating), ShadowToast.getTextOfLatestToast());
        // No cached row is the earlier one, so the old cache was replaced rather than added to.
        for (AllMarketPriceListModel.Datum row : new DataBaseHelperForPrice(again).getAllPrices()) {
            assertFalse(row.getTitle().equals("Cached report"));
        }
    }

    @Test
    public void expiredSessionIsToldOnReports() {
        TestSupport.signedInUser("9810000104", "5");
        preferences.edit().putString(Constant.USER_TOKEN, "expired").commit();
        // Launched without openHome, whose wait for a non-empty pager would not end here, since
        // the expired token leaves the cache empty.
        MainActivity main = (MainActivity) TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        assertTrue(TestSupport.waitUntil(() -> "Your session has expired. Please sign in again.".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, new DataBaseHelperForPrice(main).getAllPrices().size());
    }

    /** One report in the cache, as an earlier visit left it, with the server date it had then. */
    private void cache(String lastUpdated) {
        DataBaseHelperForPrice db = new DataBaseHelperForPrice(RuntimeEnvironment.getApplication());
        // The table is emptied first so the cache holds exactly this one row.
        db.deleteTableForMarketPrice();
        AllMarketPriceListModel.Datum row = new AllMarketPriceListModel.Datum("900", "900", "Cached report", "",
                "<p>From the cache</p>", "", "", "2024-05-20 10:00:00", "2024-05-20 10:00:00",
                "http://127.0.0.1/news.html?900&marketNews", 1);
        // An empty ads list is set so the row is stored with no ads.
        row.setAds(new ArrayList<String>());
        db.addInToWithAds(row);
        // These values make the home treat the visit as a return: FirstTime "Sec", page 1 loaded,
        // today's day of month as dateForDeleteData, and the given server last-updated value.
        preferences.edit().putString("FirstTime", "Sec").putString("pageNo", "1")
                .putString("dateForDeleteData", String.valueOf(new Date().getDate()))
                .putString(Constant.sharedPreferencesLastUpdatedForMarketNews, lastUpdated).commit();
    }

    /** Opens the news home as the launcher does and waits for the Reports tab to show reports. */
    static MainActivity openHome() {
        MainActivity main = (MainActivity) TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // getAdapter is checked for null first because the pager has no adapter until reports
        // arrive.
        assertTrue(TestSupport.waitUntil(() -> pager(main).getAdapter() != null && pager(main).getAdapter().getItemCount() > 0));
        return main;
    }

    static ViewPager2 pager(MainActivity main) {
        return main.findViewById(R.id.homeViewPagerPrice);
    }

    /** The report card at the position, brought on screen. */
    static View card(MainActivity main, int position) {
        ViewPager2 pager = pager(main);
        // Moves without smooth scrolling, then waits briefly so the page binds; no move is made
        // when the pager is already there.
        if (pager.getCurrentItem() != position) {
            pager.setCurrentItem(position, false);
            TestSupport.waitUntil(() -> false, 100);
        }
        // ViewPager2 keeps its pages in an internal RecyclerView as child 0.
        // findViewHolderForAdapterPosition returns null for a page that is not bound, hence the
        // move first.
        return ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(position).itemView;
    }

    static String cardText(MainActivity main, int position, int id) {
        return ((TextView) card(main, position).findViewById(id)).getText().toString();
    }
}
