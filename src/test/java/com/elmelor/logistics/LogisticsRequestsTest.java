/*
 * Robolectric tests of the logistics user's transport requests, run against the backend started
 * before each test. Each test signs in with a new mobile, launches LogisticsMainActivity and
 * switches tabs with the bottom buttons: buttonlist for open requests, buttonnews for bids. rows
 * waits until the shared list id has an adapter and rows. enterPrice fills the first text field of
 * the latest dialog and presses its positive button. Results are checked on screen, in the latest
 * toast, or by querying the backend.
 */
package com.elmelor.logistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.elmelor.R;
import com.elmelor.TestSupport;
import com.elmelor.activity.FilterActivity_logisticstab_logisticsfragment;
import com.elmelor.activity.LogisticsMainActivity;
import com.elmelor.activity.QuatationLogisticsActivity;
import com.elmelor.util.Constant;
import com.elmelor.workingcode.activity.LoginActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The logistics user's transport requests: the listing tab (open requests, filter, sending a
 * quotation), the bids tab and a request's quotations (updating the quote).
 */
@RunWith(RobolectricTestRunner.class)
public class LogisticsRequestsTest {

    /**
     * Starts 100 above LogisticsHomeTest's counter, so the two classes never hand out the same
     * mobile.
     */
    private static long lastMobile = 9820000200L;

    @Before
    public void setUp() {
        TestSupport.startBackend();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
    }

    @Test
    public void listingSendsQuotationThatBidsTabShows() {
        TestSupport.signedInUser(String.valueOf(++lastMobile), "2");
        Activity home = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), LogisticsMainActivity.class));
        TestSupport.click(home.findViewById(R.id.homeconatiner_frament_buttonlist));
        RecyclerView list = rows(home);
        // the confirmed request (Dewas - Delhi) is not offered
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(TestSupport.texts(home).contains("Indore, Madhya Pradesh - Mumbai, Maharashtra"));
        assertFalse(TestSupport.texts(home).contains("Dewas, Madhya Pradesh - Delhi"));

        // The quote button of the first row opens a dialog that enterPrice then fills.
        TestSupport.click(list.getChildAt(0).findViewById(R.id.button_logistics_quote));
        enterPrice("5200");
        assertTrue(TestSupport.waitUntil(() -> "Quotation sent".equals(ShadowToast.getTextOfLatestToast())));

        TestSupport.click(home.findViewById(R.id.homeconatiner_frament_buttonnews));
        RecyclerView bids = rows(home);
        // After the quotation the bids tab holds exactly that one request, showing the price that
        // was sent.
        assertEquals(1, bids.getAdapter().getItemCount());
        assertTrue(TestSupport.texts(home).contains("Your quotation: 5200"));
    }

    @Test
    public void filterNarrowsListingAndClearRestoresIt() {
        TestSupport.signedInUser(String.valueOf(++lastMobile), "2");
        Activity home = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), LogisticsMainActivity.class));
        TestSupport.click(home.findViewById(R.id.homeconatiner_frament_buttonlist));
        RecyclerView list = rows(home);
        // The filter button's start is only recorded, so the filter is launched by hand from the
        // recorded intent.
        TestSupport.click(home.findViewById(R.id.fabbutton_logisticstab_logisticsfragment));
        Intent filterIntent = TestSupport.nextStarted();
        assertEquals(FilterActivity_logisticstab_logisticsfragment.class.getName(), filterIntent.getComponent().getClassName());

        Activity filter = TestSupport.launch(filterIntent);
        ((EditText) filter.findViewById(R.id.edittext_filter_logistics_dispatch_to)).setText("nagpur");
        TestSupport.click(filter.findViewById(R.id.apply_button_filter_logistics));
        // Apply finishes the filter at once, while the narrowed list arrives later and is polled.
        assertTrue(filter.isFinishing());
        assertTrue(TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 1
                && TestSupport.texts(home).contains("Ujjain, Madhya Pradesh - Nagpur, Maharashtra")));

        // a capacity below every open load leaves none: the no-records panel shows
        filter = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), FilterActivity_logisticstab_logisticsfragment.class));
        // A fresh filter shows "nagpur" again, so the earlier value is kept; the capacity of 50
        // then combines with it.
        assertEquals("nagpur", ((EditText) filter.findViewById(R.id.edittext_filter_logistics_dispatch_to)).getText().toString());
        ((EditText) filter.findViewById(R.id.edittext_filter_logistics_capacity)).setText("50");
        TestSupport.click(filter.findViewById(R.id.apply_button_filter_logistics));
        assertTrue(TestSupport.waitUntil(() -> home.findViewById(R.id.fragment_feeds_linearlayout_no_records_found).getVisibility() == View.VISIBLE));

        filter = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), FilterActivity_logisticstab_logisticsfragment.class));
        TestSupport.click(filter.findViewById(R.id.clear_button_filter_logistics));
        // rows is called again rather than reusing list, and the wait ends once two rows are back.
        assertTrue(TestSupport.waitUntil(() -> rows(home).getAdapter().getItemCount() == 2));
    }

    @Test
    public void bidRowOpensQuotationsWhereQuoteIsUpdated() {
        JsonObject user = TestSupport.signedInUser(String.valueOf(++lastMobile), "2");
        // A quote of 7000 on request 2 is placed over HTTP first, so the bids tab has a row to
        // open.
        TestSupport.post("postLogisticsQuote", "user_id", user.get("id").getAsString(), "logistic_id", "2", "bid_price", "7000");
        Activity home = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), LogisticsMainActivity.class));
        TestSupport.click(home.findViewById(R.id.homeconatiner_frament_buttonnews));
        TestSupport.click(rows(home).getChildAt(0));
        Intent quotations = TestSupport.nextStarted();
        assertEquals(QuatationLogisticsActivity.class.getName(), quotations.getComponent().getClassName());
        // The bid row passes the request id, "2", to the quotations screen.
        assertEquals("2", quotations.getStringExtra(Constant.logiticisId));

        Activity screen = TestSupport.launch(quotations);
        RecyclerView quotes = rows(screen);
        assertTrue(TestSupport.texts(screen).containsAll(java.util.Arrays.asList("Ujjain", "Nagpur", "250", "Your quotation: 7000")));
        TestSupport.click(quotes.getChildAt(0).findViewById(R.id.button_logistics_quote));
        // The dialog opens pre-filled with the current quote, 7000.
        assertEquals("7000", priceField().getText().toString());
        enterPrice("6500");
        assertTrue(TestSupport.waitUntil(() -> TestSupport.texts(screen).contains("Your quotation: 6500")));
        // Asking the backend directly proves the 6500 was stored, not only shown on screen.
        JsonObject stored = TestSupport.post("getLogisticsAndEnquiries", "user_id", user.get("id").getAsString(), "logistic_id", "2");
        assertEquals("6500", stored.getAsJsonObject("data").getAsJsonArray("enquiriesList").get(0).getAsJsonObject().get("bid_price").getAsString());
    }

    @Test
    public void rulesOfRequestsAndQuotations() {
        JsonObject user = TestSupport.signedInUser(String.valueOf(++lastMobile), "2");
        // a confirmed request shows its confirmed quotation instead of quotes
        Intent confirmed = new Intent(RuntimeEnvironment.getApplication(), QuatationLogisticsActivity.class).putExtra(Constant.logiticisId, "3");
        Activity screen = TestSupport.launch(confirmed);
        // Request 3 is confirmed, and its screen shows the confirmation text, which includes a
        // line break, instead of quotes.
        assertTrue(TestSupport.waitUntil(() -> TestSupport.texts(screen).contains("Your Enquiry is confirmed for Quotation \n 42000 Rs")));

        // the bids tab of a user who has quoted on nothing shows no records
        Activity home = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), LogisticsMainActivity.class));
        TestSupport.click(home.findViewById(R.id.homeconatiner_frament_buttonnews));
        assertTrue(TestSupport.waitUntil(() -> home.findViewById(R.id.fragment_feeds_linearlayout_no_records_found) != null
                && home.findViewById(R.id.fragment_feeds_linearlayout_no_records_found).getVisibility() == View.VISIBLE));

        // a price the server refuses shows its message
        TestSupport.click(home.findViewById(R.id.homeconatiner_frament_buttonlist));
        TestSupport.click(rows(home).getChildAt(0).findViewById(R.id.button_logistics_quote));
        // A price of 0 is refused, and the toast must carry the server's message.
        enterPrice("0");
        assertTrue(TestSupport.waitUntil(() -> "Enter a valid price".equals(ShadowToast.getTextOfLatestToast())));

        // a signed-out session (422) goes back to sign-in
        TestSupport.post("logoutuser", "user_id", user.get("id").getAsString(), "user_token_confirm_otp", user.get("token").getAsString());
        // One earlier recorded start is discarded, so the start awaited below comes from reloading
        // the list.
        TestSupport.nextStarted();
        TestSupport.click(home.findViewById(R.id.homeconatiner_frament_buttonlist));
        Intent[] next = new Intent[1];
        assertTrue(TestSupport.waitUntil(() -> (next[0] = TestSupport.nextStarted()) != null));
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        // After the signed-out reply the home finishes as well as starting LoginActivity.
        assertTrue(home.isFinishing());
    }

    /** The list of the screen once it has rows. */
    private static RecyclerView rows(Activity screen) {
        // The array carries the found list out of the lambda; the list id is looked up afresh on
        // each poll.
        RecyclerView[] list = new RecyclerView[1];
        TestSupport.waitUntil(() -> (list[0] = screen.findViewById(R.id.fragment_recent_jobs_recycler_view)) != null
                && list[0].getAdapter() != null && list[0].getChildCount() > 0);
        return list[0];
    }

    private static EditText priceField() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog is taken as the price dialog; its first text field is the price.
        return find(dialog.getWindow().getDecorView());
    }

    private static void enterPrice(String price) {
        priceField().setText(price);
        // The cast assumes the latest dialog is an AlertDialog; pressing its positive button
        // submits the typed price.
        TestSupport.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /**
     * Depth-first in child order: the first EditText met is returned, or null when the tree has
     * none.
     */
    private static EditText find(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
