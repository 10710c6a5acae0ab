/*
 * Checks the member directory from the UI and from the backend. The UI test registers two members
 * under one unique company name and filters the directory screen by role and company. It expects
 * one row, and then the no-records text for a company that matches no one. The private filter
 * helper opens the filter screen from the directory icon and applies it. The paging test calls
 * getDirectory directly to check the page size and the refusal of a page past the end.
 */
package com.elmelor.contracts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.elmelor.R;
import com.elmelor.TestSupport;
import com.elmelor.activity.FilterDirectory;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The member directory, its filter and its pages. */
@RunWith(RobolectricTestRunner.class)
public class DirectoryTest {

    @Before
    public void setUp() {
        // The backend starts and the preferences are cleared, so each test signs in on its own.
        TestSupport.startBackend();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
    }

    @Test
    public void directoryFilteredByRoleAndCompany() {
        String company = "Directory Mills " + System.nanoTime();
        Members.register("5", company);
        // Two members share the company name but differ in role, so only the role filter can bring
        // the list down to one row.
        Members.register("6", company);
        Members.signIn(Members.register("1", "Looker Co"));
        Activity home = Members.home(R.id.nav_directory);
        RecyclerView list = home.findViewById(R.id.fragment_recent_jobs_recycler_view);
        // Rows must load before filtering, so the filtered result can be told apart from an empty
        // first load.
        assertTrue(TestSupport.waitUntil(() -> Members.rows(list) > 0));

        // Read and dropped, so that the filter helper's first read is the intent the icon starts.
        TestSupport.nextStarted();
        filter(home, company);
        assertTrue(TestSupport.waitUntil(() -> Members.rows(list) == 1 && TestSupport.texts(home).contains(company)));

        // A filter that matches nobody shows the no-records text instead of the old rows.
        filter(home, "Nobody " + company);
        // The no-records string is looked up from resources, the same way the screen shows it.
        assertTrue(TestSupport.waitUntil(() -> TestSupport.texts(home).contains(home.getString(R.string.no_records_found))));
        // Rows from the previous filter must be gone, not left under the message.
        assertFalse(TestSupport.texts(home).contains(company));
    }

    /** Opens the filter from the directory's filter icon and applies the first role with this company. */
    private static void filter(Activity home, String company) {
        // Each call clicks the icon and reads the intent it starts.
        TestSupport.click(home.findViewById(R.id.fav_filter_commodity));
        Intent opened = TestSupport.nextStarted();
        assertEquals(FilterDirectory.class.getName(), opened.getComponent().getClassName());
        Activity filter = TestSupport.launch(opened);
        ((Spinner) filter.findViewById(R.id.spinner_role_filter_directory)).setSelection(1);
        ((EditText) filter.findViewById(R.id.edittext_company_filter_directory)).setText(company);
        TestSupport.click(filter.findViewById(R.id.apply_button_filter_directory));
    }

    @Test
    public void pagesHoldTwentyAndCountAll() {
        JsonObject me = Members.register("6", "Pager Co");
        Members.register("5", "Paged Co");
        JsonObject first = Members.call(me, "getDirectory", "role_", "", "company_", "", "location_", "", "pageno", "0", "pagesize", "20");
        int total = first.get("total_records").getAsInt();
        // The first page holds at most 20 rows: with 23 records in total it holds 20, and with 7
        // it holds 7.
        assertEquals(Math.min(total, 20), first.getAsJsonArray("data").size());
        // Page total/20+1 always lies past the last page; with 23 records, pages 0 and 1 hold them
        // all and page 2 is requested, and with 40 records page 3 is requested.
        JsonObject beyond = Members.call(me, "getDirectory", "role_", "", "company_", "", "location_", "", "pageno", String.valueOf(total / 20 + 1), "pagesize", "20");
        assertEquals("400", beyond.get("status").getAsString());
    }
}
