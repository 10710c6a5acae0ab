/*
 * Drives the bill screens the way a member would, through TestSupport and Members helpers, and
 * checks each step against replies the backend gives to Members.call. The main test signs in,
 * opens a purchase order from the generate-bill list, fills the bill form, and then follows the
 * invoice from its download request to the view intent the OK button fires. The other tests check
 * backend refusals and stored amounts directly, and check that the Payment and Wallet sections
 * fill in. Each test starts the backend and clears the default shared preferences first, so no
 * sign-in carries over from an earlier test.
 */
package com.elmelor.contracts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.elmelor.R;
import com.elmelor.TestSupport;
import com.elmelor.activity.GenerateBillDetailsActivity;
import com.elmelor.util.Constant;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;

/**
 * Generate bill: the purchase orders the seed issues to a member's mobile, one order's details
 * and bills, and a new bill for a truck load; the Payment and Wallet sections beside it.
 */
@RunWith(RobolectricTestRunner.class)
public class BillsTest {

    /** The mobile the seed's purchase orders are issued to. */
    private static final String MOBILE = "7200000001";

    @Before
    public void setUp() {
        // The backend has to be up before any Members call, because every test reaches it from its
        // first line.
        TestSupport.startBackend();
        // Clearing the preferences drops any signed-in member a previous test left, so each test
        // signs in on its own.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
    }

    @Test
    public void billIsGeneratedForAPurchaseOrder() throws IOException {
        JsonObject me = Members.withMobile(MOBILE, "6");
        Members.signIn(me);
        Activity home = Members.home(R.id.nav_generate_bill);
        RecyclerView orders = home.findViewById(R.id.fragment_recent_jobs_recycler_view);
        // The member's list must show exactly two purchase orders before a row is tapped.
        assertTrue(TestSupport.waitUntil(() -> Members.rows(orders) == 2));
        assertTrue(TestSupport.texts(home).contains("Narmada Mills"));
        // The returned intent is dropped; it is read before the tap so that the intent read after
        // the tap is the one the tap started.
        TestSupport.nextStarted();
        Members.tap(orders, Members.row(orders, "Narmada Mills"));
        Intent opened = TestSupport.nextStarted();
        assertEquals(GenerateBillDetailsActivity.class.getName(), opened.getComponent().getClassName());
        // The order picked by its company name must carry bill id 502, the id the backend calls
        // below use.
        assertEquals("502", opened.getStringExtra(Constant.billId));

        Activity details = TestSupport.launch(opened);
        assertTrue(TestSupport.waitUntil(() -> TestSupport.texts(details).contains("Shah Brokers")));
        // The pending quantity is read before the bill is made, so the drop can be measured
        // against it afterwards.
        String pendingBefore = Members.call(me, "getGenerateBillDetails", "invoice_id", "502").getAsJsonObject("data").get("pendingQuantity").getAsString();
        TestSupport.click(details.findViewById(R.id.button_generate_bill));
        // Tapping generate opens the form as a dialog, and the fields below are filled on that
        // dialog.
        Dialog form = Members.latestDialog();
        ((EditText) form.findViewById(R.id.editText_truck_no)).setText("MP09 CD 4321");
        ((EditText) form.findViewById(R.id.editText_driver_name)).setText("Suresh");
        ((EditText) form.findViewById(R.id.editText_driver_contact)).setText("9876543210");
        ((EditText) form.findViewById(R.id.editText_quantity)).setText("20");
        ((EditText) form.findViewById(R.id.editText_no_of_bags)).setText("40");
        ((EditText) form.findViewById(R.id.editText_date_of_created)).setText("10-03-2025");
        // Write permission is granted before submitting, so the invoice is downloaded rather than
        // held back for a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // As on a device, the public directories lie in the external storage the file provider shares.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // This submits the form with a quantity of 20.
        TestSupport.click(form.findViewById(R.id.button_get_bill));
        // Pending must fall by exactly the 20 entered, for example 100 before becoming 80 after;
        // the values are parsed as doubles because the reply gives them as strings.
        assertTrue(TestSupport.waitUntil(() -> Double.parseDouble(Members.call(me, "getGenerateBillDetails", "invoice_id", "502")
                .getAsJsonObject("data").get("pendingQuantity").getAsString()) == Double.parseDouble(pendingBefore) - 20));

        // The invoice downloads to Downloads/Invoice, and OK opens it from there once it is in.
        assertTrue(TestSupport.waitUntil(() -> Members.latestDialog() != form));
        // Only the first request queued with the shadow download manager is examined.
        ShadowDownloadManager downloads = shadowOf((DownloadManager) details.getSystemService(Context.DOWNLOAD_SERVICE));
        File invoice = new File(shadowOf(downloads.getRequest(0)).getDestination().getPath());
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Invoice"), invoice.getParentFile());
        // The file is created at the request's destination so the OK tap finds the invoice
        // present.
        assertTrue(invoice.createNewFile());
        TestSupport.click(Members.latestDialog().findViewById(R.id.btnok));
        Intent view = TestSupport.nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The view intent's URI must end in the Downloads/Invoice path and the invoice's file
        // name.
        assertTrue(view.getData().toString().endsWith(Environment.DIRECTORY_DOWNLOADS + "/Invoice/" + invoice.getName()));
    }

    @Test
    public void billRules() {
        JsonObject me = Members.withMobile(MOBILE, "6");
        // A quantity of 100000 on invoice 501 must be refused with status 400.
        JsonObject tooMuch = Members.call(me, "postGenerateBill", "invoice_id", "501", "generated_bill_date", "10-03-2025", "truck_number", "MP09",
                "driver_name", "Suresh", "driver_mobile", "9876543210", "quantity", "100000", "number_of_bags", "1");
        assertEquals("400", tooMuch.get("status").getAsString());
        // The first recent bill of invoice 501 is taken as already settled, and its id is used to
        // look up its bill info.
        JsonObject settled = Members.call(me, "getGenerateBillDetails", "invoice_id", "501").getAsJsonObject("data")
                .getAsJsonArray("recentGenerateBills").get(0).getAsJsonObject();
        // The net payable of that bill must equal the stored figure exactly, compared as a string.
        assertEquals("186788", Members.call(me, "getGenerateBillInfo", "generate_bill_id", settled.get("id").getAsString())
                .getAsJsonObject("data").get("netPayable").getAsString());
        // A newly registered member has no purchase orders issued to the seed's mobile, so both
        // the bill list and another member's invoice details are refused with 400.
        JsonObject stranger = Members.register("6", "Stranger Co");
        assertEquals("400", Members.call(stranger, "getGenerateBillList").get("status").getAsString());
        assertEquals("400", Members.call(stranger, "getGenerateBillDetails", "invoice_id", "501").get("status").getAsString());
    }

    @Test
    public void paymentAndWalletShowTheirRows() {
        Members.signIn(Members.register("1", "Wallet Co"));
        Activity payment = Members.home(R.id.nav_payment);
        // The payment section must show a row containing the plan name.
        assertTrue(TestSupport.waitUntil(() -> TestSupport.texts(payment).contains("Premium Plan")));
        Activity wallet = Members.home(R.id.nav_wallet);
        // The wallet passes once any visible text contains "20".
        assertTrue(TestSupport.waitUntil(() -> TestSupport.texts(wallet).stream().anyMatch(t -> t.contains("20"))));
    }
}
