/*
 * Checks the gold members tab under Robolectric: the home data shown from the server and cached in
 * SQLite, a banner opening its advert, the see-all screens for premium and other members, general
 * news paging with load more and pull to refresh, and a premium report's upgrade video. The
 * preferences field is shared by setUp and the tests, which read the flags and page number the tab
 * writes there. Screens a tap starts are launched from the intent TestSupport.nextStarted returns.
 * pull and tap drive the views with raw touch events, because the refresh layout and the premium
 * list respond to touches.
 */
package com.elmelor.hometabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.elmelor.R;
import com.elmelor.TestSupport;
import com.elmelor.databasehelper.DataBaseHelperForBannerImage;
import com.elmelor.model.AllAdvertiseDataHomeTabOne;
import com.elmelor.util.Constant;
import com.elmelor.workingcode.activity.HomeBannerDetailsActivity;
import com.elmelor.workingcode.activity.HomeNewsTypeStaticSeeAllActivity;
import com.elmelor.workingcode.activity.MainActivity;
import com.elmelor.workingcode.activity.YoutubeVideo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * The gold members tab: the home data from the server, kept in SQLite and read back on the next
 * visit; a banner tap opening the advert's details; the see-all screen of a section by category.
 */
@RunWith(RobolectricTestRunner.class)
public class GoldMembersTabTest {

    /**
     * Read by the tests after the tab has written its flags and page numbers.
     */
    private SharedPreferences preferences;

    @Before
    public void setUp() {
        TestSupport.startBackend();
        preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // Cleared before each test, so every flag the tests read is written during that test.
        preferences.edit().clear().commit();
    }

    @Test
    public void homeDataIsShownCachedAndReadBack() {
        MainActivity main = HomeTabsSupport.openTab("9520000001", R.id.ll_ftr_gold);
        assertTrue(TestSupport.waitUntil(() -> TestSupport.texts(main).contains("Monsoon expected to arrive on time")));
        // The other section titles show too once the home data has been drawn.
        assertTrue(TestSupport.texts(main).containsAll(java.util.Arrays.asList("Wheat outlook for the season",
                "Tur mandi arrivals and rates", "Government sale of Mustard stocks", "Jute sowing progress this season")));
        // The tab writes "Sec" under this key once its home data has loaded;
        // seeAllShowsUpgradeBannerToOthers waits on the same value.
        assertEquals("Sec", preferences.getString("FirstTimeInTabOneAdvertise", ""));
        // A member who is not premium is stored as "0".
        assertEquals("0", preferences.getString(Constant.sharedPreferencesIsPremium, ""));
        DataBaseHelperForBannerImage cache = new DataBaseHelperForBannerImage(main);
        // The server's two banners are kept in the local banner table.
        assertEquals(2, cache.getBannarDetailFromLocal().size());

        // A row only the cache holds shows on the next visit: the tab draws from SQLite.
        AllAdvertiseDataHomeTabOne.GeneralNews cachedOnly = new AllAdvertiseDataHomeTabOne.GeneralNews();
        cachedOnly.setId("99");
        cachedOnly.setTitle("Only in the cache");
        cachedOnly.setGeneralnewsImgUrl("");
        cachedOnly.setDateSort("2030-01-01 00:00:00");
        cachedOnly.setCreatedAt("2030-01-01 00:00:00");
        // The row is written to the local general news table only, so the server does not return
        // it.
        cache.addInToGeneralTable(cachedOnly);
        // Switching to the futures tab and back makes the gold tab draw its data again.
        TestSupport.click(main.findViewById(R.id.ll_future_report));
        assertTrue(TestSupport.waitUntil(() -> TestSupport.texts(main).contains("Soybean Jun 2024")));
        TestSupport.click(main.findViewById(R.id.ll_ftr_gold));
        // 6 rows are the 5 general news items the home data brings plus the row added only to the
        // cache.
        assertTrue(TestSupport.waitUntil(() -> main.findViewById(R.id.fragment_general_news_recycler_view) != null
                && ((RecyclerView) main.findViewById(R.id.fragment_general_news_recycler_view)).getAdapter() != null
                && ((RecyclerView) main.findViewById(R.id.fragment_general_news_recycler_view)).getAdapter().getItemCount() == 6));
        // The server's data still shows next to the cached row.
        assertTrue(TestSupport.texts(main).contains("Monsoon expected to arrive on time"));
    }

    @Test
    public void bannerTapOpensAdvertDetails() {
        MainActivity main = HomeTabsSupport.openTab("9520000002", R.id.ll_ftr_gold);
        ViewPager banners = main.findViewById(R.id.homeViewPagerTab1);
        // The banner card is tapped only once both pages exist and a card view is inside the
        // pager.
        assertTrue(TestSupport.waitUntil(() -> banners.getAdapter() != null && banners.getAdapter().getCount() == 2
                && banners.findViewById(R.id.card_pager_adapter_card_view) != null));
        TestSupport.click(banners.getChildAt(0).findViewById(R.id.card_pager_adapter_card_view));

        Intent next = TestSupport.nextStarted();
        assertEquals(HomeBannerDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The first banner passes id "1" and Constant.home_adv under the key
        // Constant.procurementRates.
        assertEquals("1", next.getStringExtra("id"));
        assertEquals(Constant.home_adv, next.getStringExtra(Constant.procurementRates));
        Activity details = TestSupport.launch(next);
        // The second image card is hidden once the details have loaded, and the first stays
        // visible with no empty view.
        assertTrue(TestSupport.waitUntil(() -> details.findViewById(R.id.cardView_imageView_market_banner_detail_2).getVisibility() == View.GONE));
        assertTrue(TestSupport.texts(details).contains("Fast trucks for grain loads"));
        assertEquals(View.VISIBLE, details.findViewById(R.id.cardView_imageView_market_banner_detail_1).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.linearLayout_banner_detail_no_record).getVisibility());
    }

    @Test
    public void seeAllListsSectionNewsByCategoryForPremiumMembers() {
        // The premium member is signed in first, so openTab without a mobile opens the tab in that
        // session.
        HomeTabsSupport.signInPremiumMember();
        MainActivity main = HomeTabsSupport.openTab(R.id.ll_ftr_gold);
        // The tab stores "1" as the premium flag once the home data marks the member as premium.
        assertTrue(TestSupport.waitUntil(() -> "1".equals(preferences.getString(Constant.sharedPreferencesIsPremium, ""))));
        View mandiSeeAll = main.findViewById(R.id.relative_layout_mandi_report_analysis_see_all);
        // The see-all link is clicked only once it is shown.
        assertTrue(TestSupport.waitUntil(mandiSeeAll::isShown));
        TestSupport.click(mandiSeeAll);
        Intent next = TestSupport.nextStarted();
        assertEquals(HomeNewsTypeStaticSeeAllActivity.class.getName(), next.getComponent().getClassName());
        // redirect_flag picks the mandi report section for the see-all screen.
        assertEquals("mandiReport", next.getStringExtra("redirect_flag"));
        Activity seeAll = TestSupport.launch(next);

        // Cereals (the first tab) has no mandi reports: the server's 400 shows the empty view.
        assertTrue(TestSupport.waitUntil(() -> seeAll.findViewById(R.id.relative_layout_no_record_found).getVisibility() == View.VISIBLE));
        ((ViewPager) seeAll.findViewById(R.id.viewpager)).setCurrentItem(1);
        // Page 1 is the pulses tab; Tur is among its mandi reports.
        assertTrue(TestSupport.waitUntil(() -> TestSupport.texts(seeAll).contains("Tur mandi arrivals and rates")));
        // The pulses tab's list: Tur, Moong and Chana mandi reports (premium ones included).
        ViewPager pager = seeAll.findViewById(R.id.viewpager);
        // The pager keeps neighbouring pages attached, so every attached page is checked and the
        // pulses page is not assumed to be at a fixed child index.
        boolean threeRows = false;
        for (int i = 0; i < pager.getChildCount(); i++) {
            RecyclerView list = pager.getChildAt(i).findViewById(R.id.fragment_recent_jobs_recycler_view);
            // A page whose list has no adapter yet counts as not matching.
            threeRows |= list.getAdapter() != null && list.getAdapter().getItemCount() == 3;
        }
        assertTrue(threeRows);
    }

    @Test
    public void seeAllShowsUpgradeBannerToOthers() {
        MainActivity main = HomeTabsSupport.openTab("9520000003", R.id.ll_ftr_gold);
        // The see-all link is used only after the home data has loaded.
        assertTrue(TestSupport.waitUntil(() -> "Sec".equals(preferences.getString("FirstTimeInTabOneAdvertise", ""))));
        TestSupport.click(main.findViewById(R.id.relative_layout_sowing_report_analysis_see_all));
        Activity seeAll = TestSupport.launch(TestSupport.nextStarted());
        // The condition is always false, so this is a fixed 500 ms wait that lets the screen
        // decide what to show.
        TestSupport.waitUntil(() -> false, 500);
        assertEquals(View.VISIBLE, seeAll.findViewById(R.id.cv_popup_upgrade_to_premium_see_all).getVisibility());
        // Members who are not premium see the upgrade card and not the section's news.
        assertFalse(TestSupport.texts(seeAll).contains("Chana sowing progress this season"));
    }

    @Test
    public void loadMoreAddsTheNextPagesOfGeneralNews() throws ReflectiveOperationException {
        MainActivity main = HomeTabsSupport.openTab("9520000004", R.id.ll_ftr_gold);
        RecyclerView news = main.findViewById(R.id.fragment_general_news_recycler_view);
        // the home data brings the five newest of the sixteen general news
        assertTrue(TestSupport.waitUntil(() -> news.getAdapter() != null && news.getAdapter().getItemCount() == 5));
        View loadMore = main.findViewById(R.id.load_more_general_news);
        TestSupport.click(loadMore);
        // One load more adds 5 rows, and the stored page number moves from 0 to 1.
        assertTrue(TestSupport.waitUntil(() -> news.getAdapter().getItemCount() == 10));
        assertEquals(1, preferences.getInt(Constant.sharedPreferencesGeneralPageNo, 0));
        // More news is left after 10 of 16, so the button stays visible.
        assertEquals(View.VISIBLE, loadMore.getVisibility());
        TestSupport.click(loadMore);
        // The second load more adds the remaining 6, and the button hides after the last page.
        assertTrue(TestSupport.waitUntil(() -> news.getAdapter().getItemCount() == 16));
        assertEquals(View.GONE, loadMore.getVisibility());

        // Pulling the tab down reloads it from the first page.
        pull(news);
        // A refresh shows the first 5 again.
        assertTrue(TestSupport.waitUntil(() -> news.getAdapter().getItemCount() == 5));
        // The default of -1 makes the check fail if the page number was removed rather than reset
        // to 0.
        assertEquals(0, preferences.getInt(Constant.sharedPreferencesGeneralPageNo, -1));
    }

    @Test
    public void premiumReportTapShowsTheUpgradeVideoToOthers() {
        MainActivity main = HomeTabsSupport.openTab("9520000005", R.id.ll_ftr_gold);
        RecyclerView premium = main.findViewById(R.id.fragment_recent_jobs_recycler_view_premium_news);
        // The tap helper needs laid-out rows, so it waits for at least one child.
        assertTrue(TestSupport.waitUntil(() -> premium.getAdapter() != null && premium.getChildCount() > 0));
        // The premium list takes taps through a touch listener, so a click on the row would not
        // reach it.
        tap(premium, 0);
        Intent next = TestSupport.nextStarted();
        assertEquals(YoutubeVideo.class.getName(), next.getComponent().getClassName());
        // The fromHomePremium extra marks the video screen as opened from a premium report.
        assertTrue(next.hasExtra("fromHomePremium"));
        Activity video = TestSupport.launch(next);
        // the player service is missing: the popup stays with its call and close buttons
        TestSupport.waitUntil(() -> false, 300);
        TestSupport.click(video.findViewById(R.id.iv_home_youtube_popup_image));
        Intent dial = TestSupport.nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent's number is the app's R.string.call_tfs text.
        assertEquals("tel:" + video.getString(R.string.call_tfs), dial.getData().toString());
        TestSupport.click(video.findViewById(R.id.dialog_cancel_icon));
        assertTrue(video.isFinishing());
        // The video screen sets this flag while it runs.
        assertTrue(preferences.getBoolean(Constant.sharedPreferencesFromNewsDetail, false));
    }

    /**
     * A finger pulling down the refresh layout that holds the view, then the end of the spinner's
     * settling animation (which Robolectric, drawing no frames, never reaches), where the layout
     * calls its refresh listener.
     */
    private static void pull(View inside) throws ReflectiveOperationException {
        View layout = inside;
        // The view's parents are walked until the refresh layout is reached.
        while (!(layout instanceof SwipeRefreshLayout)) {
            layout = (View) layout.getParent();
        }
        float x = layout.getWidth() / 2f;
        // The pull starts 10 px from the top, at the middle of the layout's width.
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10, 0));
        // 20 moves of 30 px each drag the finger down to 600 px, past the point where the layout
        // starts a refresh.
        for (int y = 30; y <= 600; y += 30) {
            layout.dispatchTouchEvent(MotionEvent.obtain(0, y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 700, MotionEvent.ACTION_UP, x, 600, 0));
        // Refreshing must already be on, so the listener fired below is the one the pull started.
        assertTrue(((SwipeRefreshLayout) layout).isRefreshing());
        // mRefreshListener is the layout's private animation listener; ending its animation makes
        // the layout call the refresh listener.
        Field settled = SwipeRefreshLayout.class.getDeclaredField("mRefreshListener");
        settled.setAccessible(true);
        ((Animation.AnimationListener) settled.get(layout)).onAnimationEnd(null);
    }

    /** A finger tap on the row at this position (the lists take taps through a touch listener). */
    private static void tap(RecyclerView list, int position) {
        // getChildAt counts attached rows, so the position is among laid-out children, not an
        // adapter position.
        View row = list.getChildAt(position);
        // getLeft and getTop are relative to the list, so the tap lands at the row's centre in the
        // list's coordinates.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 50 ms after the down at the same point, so the list's listener sees a short
        // tap.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
