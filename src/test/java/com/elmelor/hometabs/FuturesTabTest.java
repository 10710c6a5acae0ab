/*
 * Checks the futures tab under Robolectric: the first page of reports, a report's detail and the
 * next page that scrolling to the end adds. The first test runs as a guest by setting the
 * guestUser preference before the tab opens. The second sets pincode_required, so the end-of-list
 * scroll opens a pin-code popup instead of loading at once. A pin code the service refuses moves
 * the popup to a re-entry field, and a covered one lets the next page load. The test then reads
 * the stored pin code back from the server with the user id and token the sign-in saved.
 */
package com.elmelor.hometabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.elmelor.R;
import com.elmelor.TestSupport;
import com.elmelor.workingcode.activity.FutureReportDetailActivity;
import com.elmelor.workingcode.activity.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The futures tab: the first page of reports and a report's detail, for guests too; with the pin-code
 * rule on, the next page comes only after a pin code the service covers, which the server keeps for
 * the user.
 */
@RunWith(RobolectricTestRunner.class)
public class FuturesTabTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
    }

    @Test
    public void reportsListAndDetailForAGuest() {
        // The guest flag goes in before the tab opens so that the tab loads as a guest.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("guestUser", true).commit();
        // openTab without a mobile signs no one in, so the guest flag set above is the session.
        MainActivity main = HomeTabsSupport.openTab(R.id.ll_future_report);
        RecyclerView list = main.findViewById(R.id.rv_future_report);
        assertTrue(TestSupport.waitUntil(() -> TestSupport.texts(main).contains("Soybean Jun 2024")));
        // The first page holds 15 reports.
        assertEquals(15, list.getAdapter().getItemCount());
        TestSupport.click(list.findViewHolderForAdapterPosition(0).itemView);

        Intent next = TestSupport.nextStarted();
        assertEquals(FutureReportDetailActivity.class.getName(), next.getComponent().getClassName());
        Activity detail = TestSupport.launch(next);
        assertTrue(TestSupport.waitUntil(() -> TestSupport.texts(detail).contains("4620")));
        // The assertion message is the joined text, which shows what the detail screen held if the
        // check fails.
        assertTrue(TestSupport.texts(detail).toString(), TestSupport.texts(detail).toString().contains("Soybean"));

        // Scrolling to the end adds the next page below the first.
        list.scrollBy(0, 100000);
        // 18 is the first page's 15 plus the 3 of the next page.
        assertTrue(TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 18));
    }

    @Test
    public void pinCodeRuleGatesTheNextPage() {
        // The pin-code rule goes in before the tab opens, so the first end-of-list scroll asks for
        // a pin code.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("pincode_required", true).commit();
        MainActivity main = HomeTabsSupport.openTab("9520000012", R.id.ll_future_report);
        RecyclerView list = main.findViewById(R.id.rv_future_report);
        // The end is reached only once the full first page of 15 is in the adapter.
        assertTrue(TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 15));
        list.scrollBy(0, 100000);
        // This wait's result is not asserted; the next lines check that the dialog holds the
        // pin-code field.
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 2000);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertNotNull(popup.findViewById(R.id.et_future_enter_pin_code));

        // A pin code the service does not cover is refused: the re-entry popup shows it.
        ((EditText) popup.findViewById(R.id.et_future_enter_pin_code)).setText("999999");
        TestSupport.click(popup.findViewById(R.id.btn_submit_first_time_pin_code));
        // The refusal swaps in the re-entry field inside the same dialog, which stays shown.
        assertTrue(TestSupport.waitUntil(() -> popup.findViewById(R.id.et_future_re_enter_pin_code) != null && popup.isShowing()));
        ((EditText) popup.findViewById(R.id.et_future_re_enter_pin_code)).setText("452001");
        TestSupport.click(popup.findViewById(R.id.btn_submit_pin_code));

        // Once the pin code is accepted the next page loads: 15 plus 3 gives 18.
        assertTrue(TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 18));
        // The user id and token are the ones the sign-in stored in preferences, and the server
        // query needs both.
        String userId = PreferenceManager.getDefaultSharedPreferences(main).getString(com.elmelor.util.Constant.sharedPreferenceLoginUserID, "");
        String token = PreferenceManager.getDefaultSharedPreferences(main).getString(com.elmelor.util.Constant.USER_TOKEN, "");
        JsonObject stored = TestSupport.post("MarketNPrice/getUserPincode", "user_id", userId, "user_token_confirm_otp", token);
        // The server keeps the accepted pin code, not the refused one.
        assertEquals("452001", stored.getAsJsonObject("pincodeData").get("pincode").getAsString());
    }
}
