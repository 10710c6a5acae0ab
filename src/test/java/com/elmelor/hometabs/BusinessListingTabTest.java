/*
 * Checks the business listing tab under Robolectric: the groups, shown and stored in SQLite
 * through DBManagerForUtility, then a group's listings in UtilityNewsListActivity and one listing
 * in UtilityDetailActivity. Each step's screen is launched from the intent TestSupport.nextStarted
 * returns after a row tap. The second test launches the listings screen directly, with the extras
 * a group tap sets, for a group that has no listings. setUp starts the backend and clears
 * preferences so that neither test sees the other's session.
 */
package com.elmelor.hometabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.elmelor.R;
import com.elmelor.TestSupport;
import com.elmelor.databasehelper.DBManagerForUtility;
import com.elmelor.workingcode.activity.MainActivity;
import com.elmelor.workingcode.activity.UtilityDetailActivity;
import com.elmelor.workingcode.activity.UtilityNewsListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The business listing tab: groups (kept in SQLite), a group's listings and one listing. */
@RunWith(RobolectricTestRunner.class)
public class BusinessListingTabTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
    }

    @Test
    public void groupsListingsAndDetail() {
        // openTab takes the mobile to use and the tab's id, and returns MainActivity with that tab
        // selected.
        MainActivity main = HomeTabsSupport.openTab("9520000021", R.id.ll_tab_business_listing);
        RecyclerView groups = main.findViewById(R.id.rv_business_listing_layouts);
        assertTrue(TestSupport.waitUntil(() -> TestSupport.texts(main).contains("Transporters")));
        // The three groups are in SQLite by the time their titles show.
        assertEquals(3, new DBManagerForUtility(main).fetch().size());
        // findViewHolderForAdapterPosition needs position 0 to be laid out, which the text wait
        // above ensures.
        TestSupport.click(groups.findViewHolderForAdapterPosition(0).itemView);

        Intent next = TestSupport.nextStarted();
        assertEquals(UtilityNewsListActivity.class.getName(), next.getComponent().getClassName());
        // Group 1 is passed to the listings screen under the extra productsId.
        assertEquals("1", next.getStringExtra("productsId"));
        Activity listings = TestSupport.launch(next);
        assertTrue(TestSupport.waitUntil(() -> TestSupport.texts(listings).contains("Dewas Warehousing")));
        assertTrue(TestSupport.texts(listings).contains("Malwa Cold Storage"));
        RecyclerView rows = listings.findViewById(R.id.rv_business_listing_list);
        // The first listing row is Dewas Warehousing, whose description is checked on the detail
        // screen.
        TestSupport.click(rows.findViewHolderForAdapterPosition(0).itemView);

        next = TestSupport.nextStarted();
        assertEquals(UtilityDetailActivity.class.getName(), next.getComponent().getClassName());
        Activity detail = TestSupport.launch(next);
        // The description is matched inside the joined text, since it may be part of a longer
        // shown string.
        assertTrue(TestSupport.waitUntil(() -> TestSupport.texts(detail).toString().contains("Dewas Warehousing: services, rates and contact details.")));
        assertTrue(TestSupport.texts(detail).contains("Dewas Warehousing"));
    }

    @Test
    public void groupWithoutListingsShowsNoRecords() {
        // This test opens no tab, so it signs a user in itself before launching the screen.
        TestSupport.signedInUser("9520000022", "5");
        // productsId is the extra a group tap sets, as checked in the test above; group 3 has no
        // listings.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UtilityNewsListActivity.class)
                .putExtra("productsId", "3").putExtra("productsTitle", "Testing labs");
        Activity listings = TestSupport.launch(intent);
        // The no-records layout becomes visible once the empty result has arrived.
        assertTrue(TestSupport.waitUntil(() -> listings.findViewById(R.id.lL_business_news_no_records_found).getVisibility() == View.VISIBLE));
    }
}
