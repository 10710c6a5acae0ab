/*
 * Robolectric tests that open news from shared links and the premium news detail, against the
 * backend started in setUp. A link either passes through the launcher via splash, which returns
 * the intent the launcher starts so its target can be checked and then launched, or goes straight
 * to LinkActivity through linkIntent with id and type extras. Each test first signs in a user or
 * marks a guest. It then polls the screen with TestSupport.waitUntil, because the content arrives
 * asynchronously. Premium cases open the same link twice: first as an ordinary user, then after
 * PREMIUM_MOBILE is granted paid status and signed in.
 */
package com.elmelor.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.elmelor.R;
import com.elmelor.TestSupport;
import com.elmelor.activity.PremiumNewsLinkActivity;
import com.elmelor.util.Constant;
import com.elmelor.workingcode.activity.LinkActivity;
import com.elmelor.workingcode.activity.MainActivity;
import com.elmelor.workingcode.activity.PremiumLinkActivity;
import com.elmelor.workingcode.activity.PremiumNewsDetailActivity;
import com.elmelor.workingcode.activity.SplashMainScreenActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Shared news links (LinkActivity, PremiumLinkActivity, PremiumNewsLinkActivity) and the premium news detail. */
@RunWith(RobolectricTestRunner.class)
public class NewsLinkTest {

    /** The mobile of a paid premium member (marked paid by the tests). */
    private static final String PREMIUM_MOBILE = "9810000002";

    /**
     * Default shared preferences of the test application, wiped before every test so no sign-in or
     * flag leaks between tests.
     */
    private SharedPreferences preferences;

    @Before
    public void setUp() {
        TestSupport.startBackend();
        preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // commit() rather than apply() writes synchronously, so the preferences are already empty
        // when the test body runs.
        preferences.edit().clear().commit();
    }

    @Test
    public void sharedNewsLinkShowsTheNewsWithRelatedNews() {
        TestSupport.signedInUser("9810000301", "6");
        // The query carries the news id and then its type; the launcher must route this link to
        // LinkActivity.
        Intent next = splash("http://127.0.0.1/news.html?5&marketNews");
        assertEquals(LinkActivity.class.getName(), next.getComponent().getClassName());
        Activity link = TestSupport.launch(next);
        assertTrue(TestSupport.waitUntil(() -> NewsDetailTest.shows(link, "Turmeric prices firm on steady demand")));
        RecyclerView related = link.findViewById(R.id.fragment_recent_jobs_recycler_view);
        // The shared news has exactly one related item, and tapping it must swap the shown story
        // in place.
        assertEquals(1, related.getAdapter().getItemCount());
        NewsDetailTest.tapRow(related, 0);
        assertTrue(TestSupport.waitUntil(() -> NewsDetailTest.shows(link, "Red Chilli prices firm on steady demand")));
        // Going back from a link screen must land in MainActivity rather than simply closing the
        // app.
        link.onBackPressed();
        assertEquals(MainActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
    }

    @Test
    public void sharedLinkWithAnIdButNoTypeOpensTheLinkScreen() {
        TestSupport.signedInUser("9810000305", "6");
        // With only an id and no type after it, the launcher still routes to LinkActivity.
        Intent next = splash("http://127.0.0.1/news.html?5");
        assertEquals(LinkActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void generalNewsLinkShowsGeneralNews() {
        // A guest flag stands in for a signed-in user here, so general news must be readable
        // without an account.
        preferences.edit().putBoolean("guestUser", true).commit();
        Activity link = TestSupport.launch(linkIntent("1", "generalNews"));
        assertTrue(TestSupport.waitUntil(() -> NewsDetailTest.shows(link, "Monsoon expected to arrive on time")));
        assertTrue(NewsDetailTest.shows(link, "The weather office expects the monsoon to reach the coast on time this year."));
    }

    @Test
    public void premiumReportLinkIsLockedForAllButPremiumMembers() {
        TestSupport.signedInUser("9810000302", "6");
        Activity locked = TestSupport.launch(linkIntent("6", "mandiReport"));
        // For an unpaid user, the report shows the see-all banner and hides the content card.
        assertTrue(TestSupport.waitUntil(() -> locked.findViewById(R.id.cv_see_all_banner).isShown()));
        assertEquals(View.GONE, locked.findViewById(R.id.relativelayout_cardview).getVisibility());

        // The grant must come before sign-in so that the member's session is created as paid.
        backend.PaidMember.grant(PREMIUM_MOBILE);
        TestSupport.signedInUser(PREMIUM_MOBILE, "6");
        Activity open = TestSupport.launch(linkIntent("6", "mandiReport"));
        assertTrue(TestSupport.waitUntil(() -> NewsDetailTest.shows(open, "Sugar mandi arrivals and rates")));
        assertEquals(View.GONE, open.findViewById(R.id.cv_see_all_banner).getVisibility());
    }

    @Test
    public void unknownNewsShowsNoRecords() {
        TestSupport.signedInUser("9810000303", "6");
        Activity link = TestSupport.launch(linkIntent("99", "marketNews"));
        assertTrue(TestSupport.waitUntil(() -> link.findViewById(R.id.relative_layout_no_record_found).isShown()));
        // An unknown id shows both the empty-state layout and the "No such news" toast.
        assertEquals("No such news", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void premiumNewsLinkShowsContentToMembersAndUpgradeToOthers() {
        TestSupport.signedInUser("9810000304", "6");
        Intent next = splash("http://127.0.0.1/news.html?1&premiumNews");
        assertEquals(PremiumLinkActivity.class.getName(), next.getComponent().getClassName());
        Activity locked = TestSupport.launch(next);
        assertTrue(TestSupport.waitUntil(() -> locked.findViewById(R.id.cv_upgrade_to_premium).isShown()));

        backend.PaidMember.grant(PREMIUM_MOBILE);
        TestSupport.signedInUser(PREMIUM_MOBILE, "6");
        // Copying the splash intent reopens the exact same link, now as the paid member.
        Activity open = TestSupport.launch(new Intent(next));
        assertTrue(TestSupport.waitUntil(() -> NewsDetailTest.shows(open, "Wheat outlook for the season")));
        // The premium screen lists two premium news rows alongside the opened story.
        assertEquals(2, ((RecyclerView) open.findViewById(R.id.premium_news_recycler_view)).getAdapter().getItemCount());
        assertTrue(NewsDetailTest.shows(open, "Stocks with the government are comfortable after record procurement."));
    }

    @Test
    public void premiumNewsFromTheHomeListAndFromItsOwnLink() {
        backend.PaidMember.grant(PREMIUM_MOBILE);
        TestSupport.signedInUser(PREMIUM_MOBILE, "6");
        // fromHomeTab "1" opens the detail as the home list does, not as a shared link.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PremiumNewsDetailActivity.class)
                .putExtra("id", "2").putExtra("redirect_flag", "premiumNews").putExtra("fromHomeTab", "1");
        Activity detail = TestSupport.launch(intent);
        assertTrue(TestSupport.waitUntil(() -> NewsDetailTest.shows(detail, "Meal exports picked up and crush margins turned positive.")));
        assertTrue(NewsDetailTest.shows(detail, "Soybean crush margins improve"));
        detail.onBackPressed();
        // The default false means this passes only if leaving the detail actually wrote the flag
        // as true.
        assertTrue(preferences.getBoolean(Constant.sharedPreferencesFromNewsDetail, false));

        // A premium link can also go directly to PremiumNewsLinkActivity, skipping the launcher.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1/premium.html?3&premiumNews"))
                .setClass(RuntimeEnvironment.getApplication(), PremiumNewsLinkActivity.class);
        Activity link = TestSupport.launch(view);
        assertTrue(TestSupport.waitUntil(() -> NewsDetailTest.shows(link, "Carry-in stocks are low; new crop arrivals decide the trend.")));
        assertTrue(NewsDetailTest.shows(link, "Jeera: supply and demand balance"));
    }

    /**
     * Opens LinkActivity as if a link had already been parsed, putting the id and type into
     * extras.
     */
    private static Intent linkIntent(String id, String type) {
        return new Intent(RuntimeEnvironment.getApplication(), LinkActivity.class).putExtra("id", id).putExtra("type", type);
    }

    /** Starts the launcher with a shared link and returns the screen it opens. */
    private static Intent splash(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link))
                .setClass(RuntimeEnvironment.getApplication(), SplashMainScreenActivity.class);
        // setup() drives the launcher through create, start and resume, which is where it reads
        // the link.
        Robolectric.buildActivity(SplashMainScreenActivity.class, intent).setup();
        // A one-element array lets the lambda store the intent it polls for, since lambdas cannot
        // assign locals.
        Intent[] next = new Intent[1];
        // Polls until the launcher has started its next screen; the first non-null intent becomes
        // the result.
        assertTrue(TestSupport.waitUntil(() -> (next[0] = TestSupport.nextStarted()) != null));
        return next[0];
    }
}
