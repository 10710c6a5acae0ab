package com.elmelor.drawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elmelor.R;
import com.elmelor.TestSupport;
import com.elmelor.fragment.ProcumentTraderListFragment;
import com.elmelor.workingcode.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Procurement companies a trader sees from the news home's factory icon: companies, their auctions, bids, tracking. */
@RunWith(RobolectricTestRunner.class)
public class ProcurementCompaniesTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
    }

    @Test
    public void companyAuctionsBidsAndTracking() {
        DrawerTest.signIn("9530000101", "6");
        RecyclerView companies = companies(Robolectric.buildActivity(MainActivity.class).setup().get());
        DrawerTest.tap(companies, 0);
        assertEquals("1", ProcumentTraderListFragment.company_id);
        Activity listing = TestSupport.launch(DrawerTest.next("ProcurementListingActivity"));

        RecyclerView active = listing.findViewById(R.id.procurement_listing_viewpager).findViewById(R.id.fragment_recent_jobs_recycler_view);
        assertTrue(TestSupport.waitUntil(() -> active.getAdapter() != null && active.getChildCount() == 2));
        assertTrue(TestSupport.texts(listing).contains("Paddy"));
        DrawerTest.tap(active, 0);
        Intent bids = DrawerTest.next("ProcurementBidDetailsActivity");
        assertEquals("501", bids.getStringExtra("id"));
        Activity detail = TestSupport.launch(bids);
        RecyclerView quotes = detail.findViewById(R.id.recyclerviewlayout_for_quotes);
        assertTrue(TestSupport.waitUntil(() -> quotes.getAdapter() != null && quotes.getChildCount() == 2));
        // Reverse auction: the lowest quote ranks first.
        assertTrue(((TextView) quotes.getChildAt(0).findViewById(R.id.procurement_bid_row_price)).getText().toString().contains("2120"));

        ((ViewPager) listing.findViewById(R.id.procurement_listing_viewpager)).setCurrentItem(1);
        TestSupport.waitUntil(() -> TestSupport.texts(listing).contains("Wheat") && findTrack(listing) != null);
        findTrack(listing).performClick();
        Intent track = DrawerTest.next("ProcurementTabMultiTrackingActivity");
        Activity tracking = TestSupport.launch(track);
        assertTrue(TestSupport.waitUntil(() -> TestSupport.texts(tracking).toString().contains("MP09AB1234")));
        assertTrue(TestSupport.texts(tracking).toString().contains("PO-503"));
    }

    @Test
    public void companyNotAcceptingShowsContactsAndBlockedCompanyRefuses() {
        DrawerTest.signIn("9830000009", "5");
        RecyclerView companies = companies(Robolectric.buildActivity(MainActivity.class).setup().get());
        DrawerTest.tap(companies, 1);
        Dialog contact = ShadowDialog.getLatestDialog();
        assertEquals("9123400002", ((TextView) contact.findViewById(R.id.tectview_mobilenumber)).getText().toString());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.na), ((TextView) contact.findViewById(R.id.textview_email_id)).getText().toString());
        contact.dismiss();

        DrawerTest.tap(companies, 0);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.user_blocked), ShadowToast.getTextOfLatestToast());
    }

    /** Taps the factory icon of the news home and waits for the companies' list. */
    private static RecyclerView companies(MainActivity main) {
        main.findViewById(R.id.homeconatiner_frament_buttonfactory).performClick();
        TestSupport.waitUntil(() -> main.findViewById(R.id.company_row_name) != null);
        RecyclerView list = (RecyclerView) main.findViewById(R.id.company_row_name).getParent().getParent();
        while (!(list instanceof RecyclerView)) {
            list = (RecyclerView) list.getParent();
        }
        assertTrue(TestSupport.texts(main).contains("Annapurna Mills"));
        return list;
    }

    private static android.view.View findTrack(Activity activity) {
        return activity.findViewById(R.id.button_confirmtab__track);
    }
}
