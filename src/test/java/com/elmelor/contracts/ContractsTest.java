/*
 * Runs the contract flow end to end: a seller lists a product, a buyer sends an enquiry, and the
 * seller builds a contract from that enquiry and approves it with a one-time code. The contract is
 * then followed through the Transactions tabs, the tracking screens and the filter. contractForm
 * and the code helpers set up the seller's approval, and the shared helpers enterCode and
 * otpDialogShown drive the code dialog for either side. Other tests create approved contracts
 * through Members and push tracking steps through backend calls between screen launches. lists
 * gathers a screen's RecyclerViews in layout order, so index 0 is the open tab and index 1 is the
 * closed tab. Each test restarts the backend and clears the stored preferences.
 */
package com.elmelor.contracts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.elmelor.R;
import com.elmelor.TestSupport;
import com.elmelor.activity.ContractExpandActivity;
import com.elmelor.activity.FilterTranscationActivity;
import com.elmelor.activity.MyListingActivity_IwantToBuyFragment;
import com.elmelor.activity.OtherHomeActivity;
import com.elmelor.activity.TrackingActivity;
import com.elmelor.activity.TrackingActivity_for_TraderBroker;
import com.elmelor.activity.tradeactivity.AddContractActivity_TranscationFragment;
import com.elmelor.activity.tradeactivity.ContractExpandFragment_ContractButtonActivity;
import com.elmelor.util.Constant;
import com.elmelor.workingcode.activity.LoginActivity;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Contracts made from an enquiry and approved by each side with a one-time code, then followed in
 * the Transactions tabs and the tracking screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ContractsTest {

    /**
     * Runs before each test, so no member stays signed in from a previous test.
     */
    @Before
    public void setUp() {
        TestSupport.startBackend();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
    }

    /**
     * The seller's sell listing with the buyer's enquiry on it; the seller opens the listing's
     * enquiries and taps the enquiry's contract button, which opens the contract form. The form is
     * then filled in and the seller's box ticked.
     */
    private Activity contractForm(JsonObject seller, JsonObject buyer) {
        // Creates the seller's listing through the backend rather than the UI, with one quality
        // parameter, so that the form later shows a Grade row.
        Members.call(seller, "addproduct", "commodity_", "1", "title", "Wheat lot", "desc", "Clean wheat", "pricepro", "2100",
                "quantitypro", "50", "paymentInDays", "7", "locationpro", "Indore", "forType", "1", "unit", "1",
                "qaParam", "[{\"id\":\"2\",\"value\":\"11\"}]");
        // Takes the first product of the seller's listing with type 1, which is the one just
        // added.
        String product = Members.call(seller, "myproduct", "searchTxt", "", "type", "1").getAsJsonArray("productList")
                .get(0).getAsJsonObject().get("pId").getAsString();
        // The buyer's enquiry on that product is what appears as the single row on the enquiries
        // screen.
        Members.call(buyer, "sendEnquiry", "productId", product, "priceenquiry", "2050", "quantityenquiry", "50", "location", "Bhopal",
                "deliveryDays", "10", "isNegotiable", "1", "paymentType", "Advance");
        // The seller signs in only after the backend setup, since the screens below act as the
        // seller.
        Members.signIn(seller);
        // The extras copy the listing's own values, so the enquiries screen opens on this product
        // without a list tap.
        Intent listing = new Intent(RuntimeEnvironment.getApplication(), MyListingActivity_IwantToBuyFragment.class);
        listing.putExtra(Constant.iwanttobuy_myRequirement, Constant.selltabmyrequirement);
        listing.putExtra(Constant.pIdIntent, product);
        listing.putExtra(Constant.productName, "Wheat lot");
        listing.putExtra(Constant.productPrice, "2100");
        listing.putExtra(Constant.productQuantity, "50");
        listing.putExtra(Constant.productLocation, "Indore");
        listing.putExtra(Constant.productImage, "");
        listing.putExtra(Constant.productisWishlist, "0");
        Activity enquiries = TestSupport.launch(listing);
        RecyclerView list = enquiries.findViewById(R.id.fragment_recent_jobs_recycler_view);
        // Exactly one enquiry row is expected, the buyer's.
        assertTrue(TestSupport.waitUntil(() -> Members.rows(list) == 1));
        // Read before the tap and dropped, so the next read gives the intent the contract button
        // starts.
        TestSupport.nextStarted();
        TestSupport.click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.enquiry_row_contract));
        Intent opened = TestSupport.nextStarted();
        assertEquals(AddContractActivity_TranscationFragment.class.getName(), opened.getComponent().getClassName());
        Activity form = TestSupport.launch(opened);
        // The Grade text appears once the form has loaded the listing's quality parameters; the
        // fields are filled only after that.
        assertTrue(TestSupport.waitUntil(() -> TestSupport.texts(form).contains("Grade")));
        ((EditText) form.findViewById(R.id.textview_edittext_price)).setText("2100");
        ((EditText) form.findViewById(R.id.textview_edittext_quantity)).setText("50");
        ((EditText) form.findViewById(R.id.contracttransactionfragment_edittextdate)).setText("28/12/2099");
        ((CheckBox) form.findViewById(R.id.checkbox_seller)).setChecked(true);
        // The returned form still has the seller's box ticked, and callers then wait for the code
        // dialog, which appears after the tick.
        return form;
    }

    /**
     * Checks whether the code dialog is on screen.
     */
    private static boolean otpDialogShown() {
        Dialog dialog = Members.latestDialog();
        // This is false when no dialog exists yet, when the latest dialog is closed, or when the
        // latest dialog has no code field.
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.edittext_enter_otp) != null;
    }

    /**
     * Types the code into the newest dialog and confirms it, so the caller must first see
     * otpDialogShown return true.
     */
    private static void enterCode(String code) {
        Dialog dialog = Members.latestDialog();
        ((EditText) dialog.findViewById(R.id.edittext_enter_otp)).setText(code);
        TestSupport.click(dialog.findViewById(R.id.button_confirm_otp));
    }

    @Test
    public void sellerMakesContractFromEnquiryAndConfirmsWithCode() {
        JsonObject seller = Members.register("1", "Seller Mills");
        JsonObject buyer = Members.register("6", "Buyer Traders");
        Activity form = contractForm(seller, buyer);
        assertTrue(TestSupport.waitUntil(ContractsTest::otpDialogShown));
        // The code is read from the backend for the seller's mobile, so the same code that was
        // sent is the one entered.
        enterCode(backend.Server.lastCode(seller.get("mobile").getAsString()));
        // The form finishing is the sign that the code was accepted.
        assertTrue(TestSupport.waitUntil(form::isFinishing));

        // The seller's first listed contract is checked as the one just made.
        JsonObject contract = Members.call(seller, "listMyContracts", "company_id", "").getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals(Members.id(buyer), contract.get("buyer").getAsString());
        assertEquals("Wheat lot", contract.get("commodity").getAsString());
        // Only the seller's side is approved so far; the buyer's flag stays 0.
        assertEquals("1", contract.get("isSellerApproved").getAsString());
        assertEquals("0", contract.get("isBuyerApproved").getAsString());
    }

    @Test
    public void wrongCodeIsRefusedAndTheContractStaysUnapproved() {
        JsonObject seller = Members.register("1", "Seller Mills");
        JsonObject buyer = Members.register("6", "Buyer Traders");
        Activity form = contractForm(seller, buyer);
        assertTrue(TestSupport.waitUntil(ContractsTest::otpDialogShown));
        String right = backend.Server.lastCode(seller.get("mobile").getAsString());
        // Picks a code that can never match: if the right code is 1000 it enters 1001, and
        // otherwise it enters 1000.
        enterCode(right.equals("1000") ? "1001" : "1000");
        // The refusal is recognised by the exact toast text.
        assertTrue(TestSupport.waitUntil(() -> "The code is not right. Please try again.".equals(ShadowToast.getTextOfLatestToast())));
        // The form stays open, so the seller can try again.
        assertTrue(!form.isFinishing());
        JsonObject contract = Members.call(seller, "listMyContracts", "company_id", "").getAsJsonArray("data").get(0).getAsJsonObject();
        // The wrong code must not mark the seller's approval.
        assertEquals("0", contract.get("isSellerApproved").getAsString());
    }

    @Test
    public void buyerApprovesTheContractFromContracts() {
        JsonObject seller = Members.register("6", "Seller Mills");
        JsonObject buyer = Members.register("1", "Buyer Traders");
        // The contract has the seller's approval already, and the buyer approves it below.
        String contract = Members.sellerContract(seller, buyer);
        Members.signIn(buyer);
        Activity home = Members.home(R.id.nav_contracts);
        RecyclerView list = home.findViewById(R.id.fragment_recent_jobs_recycler_view);
        // The buyer sees exactly one contract, from the seller's company.
        assertTrue(TestSupport.waitUntil(() -> Members.rows(list) == 1));
        assertTrue(TestSupport.texts(home).contains("Company: Seller Mills"));
        TestSupport.nextStarted();
        TestSupport.click(list.findViewHolderForAdapterPosition(0).itemView);
        Intent opened = TestSupport.nextStarted();
        assertEquals(ContractExpandActivity.class.getName(), opened.getComponent().getClassName());

        Activity details = TestSupport.launch(opened);
        // The details screen has loaded once the contract's date text shows.
        assertTrue(TestSupport.waitUntil(() -> TestSupport.texts(details).contains("1/3/2025")));
        ((CheckBox) details.findViewById(R.id.radior_buyer)).setChecked(true);
        assertTrue(TestSupport.waitUntil(ContractsTest::otpDialogShown));
        // The code is read for the buyer's mobile, not the seller's.
        enterCode(backend.Server.lastCode(buyer.get("mobile").getAsString()));
        assertTrue(TestSupport.waitUntil(details::isFinishing));
        JsonObject stored = Members.call(buyer, "getContractDetails", "contract_", contract).getAsJsonObject("data");
        assertEquals("1", stored.get("isBuyerApproved").getAsString());
        // Once the buyer confirms, the stored contract has both approval flags set to 1.
        assertEquals("1", stored.get("isSellerApproved").getAsString());
    }

    @Test
    public void openTransactionLeadsToItsTrackingAndEndsInClosed() {
        JsonObject seller = Members.register("6", "Seller Mills");
        JsonObject buyer = Members.register("1", "Buyer Traders");
        // The contract is approved by both sides before the transactions screen opens, so it lists
        // as open.
        String contract = Members.approvedContract(seller, buyer);
        Members.signIn(buyer);
        Activity home = Members.home(R.id.nav_transactions);
        // Index 0 of lists is the open tab, and it must show this one contract.
        assertTrue(TestSupport.waitUntil(() -> Members.rows(lists(home).get(0)) == 1));
        assertTrue(TestSupport.texts(home).contains("Company: Seller Mills"));
        TestSupport.nextStarted();
        TestSupport.click(lists(home).get(0).findViewHolderForAdapterPosition(0).itemView);
        Intent opened = TestSupport.nextStarted();
        assertEquals(TrackingActivity_for_TraderBroker.class.getName(), opened.getComponent().getClassName());
        // The extra tells the tracking screen to use the open-tracking adapter.
        assertEquals(Constant.opentrackingadapter, opened.getStringExtra(Constant.trackadapter));
        // The row's contract button opens the contract terms, separately from the row tap checked
        // above.
        TestSupport.click(lists(home).get(0).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.button_opentab_contract));
        Intent terms = TestSupport.nextStarted();
        assertEquals(ContractExpandFragment_ContractButtonActivity.class.getName(), terms.getComponent().getClassName());
        Activity termsScreen = TestSupport.launch(terms);
        assertTrue(TestSupport.waitUntil(() -> TestSupport.texts(termsScreen).contains("Net 7 days")));

        // The seller enters shipping through the backend, so the tracking screen launched next has
        // a first step to show.
        Members.call(seller, "submitShippindDetails", "contract_id", contract, "trackId", contract, "shippingDate", "''", "unit_id", "Quintal",
                "driver_name", "Mohan", "driver_mobile", "9812345678", "vehical_no", "MP09 AB 1", "logistic_company", "Fast Movers", "qty", "50");
        // The same intent that the row tap produced is launched again, now that shipping is in.
        Activity tracking = TestSupport.launch(opened);
        // The tracking screen shows the driver's name and mobile joined by one space.
        assertTrue(TestSupport.waitUntil(() -> TestSupport.texts(tracking).contains("Mohan 9812345678")));
        // With only shipping recorded, the first step's radio button is checked.
        assertTrue(((CompoundButton) tracking.findViewById(R.id.firstradiobutton_shippingactivity)).isChecked());
        // A shipped notice for a quote's contract opens the same track in TrackingActivity.
        Activity quoteTracking = TestSupport.launch(new Intent(opened).setClass(RuntimeEnvironment.getApplication(), TrackingActivity.class));
        assertTrue(TestSupport.waitUntil(() -> TestSupport.texts(quoteTracking).contains("Fast Movers")));

        // Delivery, payment and feedback from both sides are submitted in the order the tracking
        // steps require (see trackingStepsFollowTheirOrderAndSides).
        Members.call(buyer, "submitDelivered", "contract_id", contract, "trackId", contract, "delivery_date", "21-03-2025", "quantity_parameter", "''");
        Members.call(buyer, "submitPaymentDetails", "contract_id", contract, "trackId", contract, "utn_no", "", "amount_", "105000", "payment_date", "22-03-2025");
        Members.call(buyer, "submitFeedback", "contract_id", contract, "trackId", contract, "answers", "[{\"que\":\"4\",\"ans\":\"1\"}]");
        Members.call(seller, "submitFeedback", "contract_id", contract, "trackId", contract, "answers", "[{\"que\":\"1\",\"ans\":\"1\"}]");
        Activity again = Members.home(R.id.nav_transactions);
        // After both feedbacks, the contract appears in the closed tab (index 1) and the open tab
        // has no rows.
        assertTrue(TestSupport.waitUntil(() -> Members.rows(lists(again).get(1)) == 1 && Members.rows(lists(again).get(0)) <= 0));
    }

    @Test
    public void transactionsLeftBeforeAnExpiredSessionsReplyCloseQuietly() {
        JsonObject user = Members.register("1", "Gone Co");
        Members.signIn(user);
        // Prefixing 999 to the stored id makes it an id the backend doesn't know; for example, id
        // 42 becomes 99942.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(Constant.sharedPreferenceLoginUserID, "999" + Members.id(user)).commit();
        ActivityController<OtherHomeActivity> controller = Robolectric.buildActivity(OtherHomeActivity.class).setup();
        OtherHomeActivity home = controller.get();
        // Selecting Transactions directly on the activity starts the tabs' requests.
        home.onNavigationItemSelected(((NavigationView) home.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_transactions));
        // The tabs send their requests; the screen is gone before the replies come.
        shadowOf(Looper.getMainLooper()).idle();
        // The activity is torn down before any reply is handled.
        controller.pause().stop().destroy();
        // The condition never holds, so this only waits out the 1000 ms in which the replies come
        // back to the destroyed screen.
        TestSupport.waitUntil(() -> false, 1000);
    }

    @Test
    public void transactionFilterFindsTheContractsOfACompany() {
        // The nanoTime suffix makes the company name unique, so the filter can match only this
        // seller.
        String company = "Filter Mills " + System.nanoTime();
        JsonObject seller = Members.register("6", company);
        JsonObject other = Members.register("6", "Other Mills");
        JsonObject buyer = Members.register("1", "Buyer Traders");
        // One contract is made with each seller, so the open tab starts with two rows and the
        // filter must narrow them to one.
        Members.approvedContract(seller, buyer);
        Members.approvedContract(other, buyer);
        Members.signIn(buyer);
        Activity home = Members.home(R.id.nav_transactions);
        assertTrue(TestSupport.waitUntil(() -> Members.rows(lists(home).get(0)) == 2));
        TestSupport.nextStarted();
        // Tapping the filter icon opens the filter screen as a new intent, read on the next line.
        TestSupport.click(home.findViewById(R.id.openfragmenttab_filterby_imageview));
        Intent opened = TestSupport.nextStarted();
        assertEquals(FilterTranscationActivity.class.getName(), opened.getComponent().getClassName());
        Activity filter = TestSupport.launch(opened);
        ((EditText) filter.findViewById(R.id.edittext_search_filter_transaction)).setText(company);
        TestSupport.click(filter.findViewById(R.id.apply_button_filter_transaction));
        RecyclerView found = filter.findViewById(R.id.recycler_view_filter_transaction_open);
        // The filtered open list must hold one row, and that row must name the unique company.
        assertTrue(TestSupport.waitUntil(() -> Members.rows(found) == 1 && TestSupport.texts(filter).contains("Company: " + company)));
    }

    @Test
    public void trackingStepsFollowTheirOrderAndSides() {
        JsonObject seller = Members.register("6", "Seller Mills");
        JsonObject buyer = Members.register("1", "Buyer Traders");
        String contract = Members.approvedContract(seller, buyer);
        // Shipping details sent by the buyer are refused with this message.
        assertEquals("Only the seller enters the shipping details", Members.call(buyer, "submitShippindDetails", "contract_id", contract,
                "driver_name", "Mohan", "driver_mobile", "9812345678", "vehical_no", "MP09", "qty", "5").get("message").getAsString());
        // Delivery can't be recorded before shipping.
        assertEquals("The goods have not been shipped yet", Members.call(buyer, "submitDelivered", "contract_id", contract,
                "delivery_date", "21-03-2025").get("message").getAsString());
        // Feedback is refused while no payment has been made.
        assertEquals("Feedback opens once the payment is made", Members.call(seller, "submitFeedback", "contract_id", contract,
                "answers", "[{\"que\":\"1\",\"ans\":\"1\"}]").get("message").getAsString());
    }

    @Test
    public void unknownMemberIsSentToSignIn() {
        Members.signIn(Members.register("1", "Gone Co"));
        // The home's listing tabs load first as the member; then the member is no longer known.
        Activity home = Members.home(R.id.nav_listing);
        // The condition never holds, so this waits the full 1500 ms for the listing tabs to load
        // as the real member.
        TestSupport.waitUntil(() -> false, 1500);
        // Only after that load is the stored id swapped for one the backend doesn't know.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(Constant.sharedPreferenceLoginUserID, "999999").commit();
        ((OtherHomeActivity) home).onNavigationItemSelected(((NavigationView) home.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_contracts));
        // Each poll takes the next started intent, so any earlier intents are passed over until
        // one opens LoginActivity.
        assertTrue(TestSupport.waitUntil(() -> {
            Intent next = TestSupport.nextStarted();
            return next != null && next.getComponent().getClassName().equals(LoginActivity.class.getName());
        }));
    }

    /** The screen's lists in layout order (the open tab's before the closed tab's). */
    static List<RecyclerView> lists(Activity activity) {
        // The views are walked from the decor view, so lists on every part of the window are
        // found.
        List<RecyclerView> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    /**
     * Collects RecyclerViews depth-first in child order, which puts them in layout order.
     */
    private static void collect(View view, List<RecyclerView> out) {
        if (view instanceof RecyclerView) {
            // The walk doesn't descend into a RecyclerView, so lists nested inside its rows are
            // not collected.
            out.add((RecyclerView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
