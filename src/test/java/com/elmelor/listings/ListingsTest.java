/*
 * Drives the trading listing screens end to end against the test backend. Each test sets up
 * sellers, companies or connections through TestSupport and Trading calls, signs one user in, and
 * then opens activities from a navigation section or by launching an intent directly. A click in
 * one activity is followed by capturing the intent it started and launching it, because the
 * Robolectric runner records started activities rather than running them. Results are checked in
 * the visible texts and also by querying the backend again, as with the wishlist flag from
 * getProductsList and the bids from getProductsBids.
 */
package com.elmelor.listings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elmelor.R;
import com.elmelor.TestSupport;
import com.elmelor.activity.DetailListingActivity;
import com.elmelor.activity.EnquiryActivity_DetailListingActivity;
import com.elmelor.activity.FilterCommodityListing;
import com.elmelor.activity.MyListingActivity_IwantToBuyFragment;
import com.elmelor.activity.tradeactivity.Enquirytab_myrequirement_listselect_enquiryActivity;
import com.elmelor.fragment.MyNetworkTab_Listing_fragment;
import com.elmelor.fragment.traderFragment.BuyTab_Listing_Fragment;
import com.elmelor.procurement.ProcurementRequirementsTest;
import com.elmelor.util.Constant;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Listing tabs, the listing detail with its related listings and wishlist, and enquiries on a listing. */
@RunWith(RobolectricTestRunner.class)
public class ListingsTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
        // Each test starts from a running backend and no stored preferences, so the login user id
        // that one test writes never reaches the next.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
    }

    @Test
    public void buyTabRowOpensDetailWithRelatedListingsAndWishlist() {
        // The seller is only registered; the buyer signed in after it is the user the app acts
        // for.
        JsonObject seller = TestSupport.registeredUser(Trading.nextMobile(), "1");
        Trading.post(seller, "1", "5", "5700", "40", "Bikaner");
        Trading.post(seller, "1", "5", "5650", "25", "Jodhpur");
        JsonObject buyer = TestSupport.signedInUser(Trading.nextMobile(), "3");
        Activity home = Trading.openSection(R.id.nav_listing);
        assertTrue(TestSupport.waitUntil(() -> TestSupport.texts(home).contains("Bikaner")));
        RecyclerView rows = home.findViewById(R.id.fragment_recent_jobs_recycler_view);
        // The last row on screen is tapped; the detail it opens is then expected to show Jodhpur.
        TestSupport.click(rows.getChildAt(rows.getChildCount() - 1));
        // The intent is kept, not just launched, because its product id extra is needed for the
        // wishlist checks.
        Intent open = Trading.startedIntent(DetailListingActivity.class);
        Activity detail = TestSupport.launch(open);
        assertTrue(TestSupport.waitUntil(() -> TestSupport.texts(detail).contains("Jodhpur")));

        // The shortlist button toggles: the first tap must make the backend report isWishlisted
        // "1" for this buyer, and the second must clear it.
        TestSupport.click(detail.findViewById(R.id.deatillistingactivity_shortlistbutton));
        String productId = open.getStringExtra(Constant.productIdByBuyTab_Lisiting);
        // wishlisted asks the server afresh on each poll, so the wait ends once the toggle has
        // been saved.
        assertTrue(TestSupport.waitUntil(() -> wishlisted(buyer, productId)));
        TestSupport.click(detail.findViewById(R.id.deatillistingactivity_shortlistbutton));
        assertTrue(TestSupport.waitUntil(() -> !wishlisted(buyer, productId)));
    }

    @Test
    public void buyTabFilterMatchingNobodyDropsTheOldRows() {
        // The nanoTime suffix makes the place unique to this test, so its later absence can only
        // mean the old row was dropped.
        String place = "Sikar " + System.nanoTime();
        Trading.post(TestSupport.registeredUser(Trading.nextMobile(), "1"), "1", "5", "5700", "40", place);
        TestSupport.signedInUser(Trading.nextMobile(), "3");
        Activity home = Trading.openSection(R.id.nav_listing);
        assertTrue(TestSupport.waitUntil(() -> TestSupport.texts(home).contains(place)));
        TestSupport.click(home.findViewById(R.id.fav_filter_commodity));
        Activity filter = TestSupport.launch(Trading.startedIntent(FilterCommodityListing.class));
        ((EditText) filter.findViewById(R.id.edittext_region_filter_commodity)).setText("Nowhere " + place);
        // As a user sees them: the commodity and unit lists are in, each on its "None" row.
        assertTrue(TestSupport.waitUntil(() -> ((Spinner) filter.findViewById(R.id.spinner_commodity_filter_commodity)).getSelectedItemPosition() == 0
                && ((Spinner) filter.findViewById(R.id.spinner_unit_filter_commodity)).getSelectedItemPosition() == 0));
        // filterregion is a static field and outlives the filter screen; the finally block resets
        // it to an empty string even when an assertion fails, so later tests don't list with this
        // test's region.
        try {
            // The region typed above matches no listing, so applying the filter should leave
            // nothing to show.
            TestSupport.click(filter.findViewById(R.id.apply_button_filter_listing));
            // No listing matches: the no-records view replaces the old rows.
            assertTrue(TestSupport.waitUntil(() -> !TestSupport.texts(home).contains(place)));
            // The empty result is shown with the no_records_found string, not just an empty list.
            assertTrue(TestSupport.texts(home).contains(home.getString(R.string.no_records_found)));
        } finally {
            BuyTab_Listing_Fragment.filterregion = "";
        }
    }

    @Test
    public void enquirySentFromDetailShowsToOwnerAndEnquirer() {
        JsonObject owner = TestSupport.registeredUser(Trading.nextMobile(), "1");
        // post returns the new listing's product id, used for every later intent and request.
        String productId = Trading.post(owner, "1", "9", "4650", "60", "Latur");
        JsonObject trader = TestSupport.signedInUser(Trading.nextMobile(), "6");
        // The trader's business profile is saved straight through the backend before the enquiry,
        // without the profile screens.
        TestSupport.post("doSaveBusinessProfileData", "user_id", trader.get("id").getAsString(), "companyName", "Ravi Traders",
                "companyAddress", "Mandi Road", "desc", "", "ownerName", "Ravi", "sTaxNo", "", "panNo", "ABCDE1234F");
        // The detail is opened directly with the buy-tab source marker, the product id and a
        // wishlist flag of "0", instead of from a list row.
        Activity detail = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), DetailListingActivity.class)
                .putExtra(Constant.Unique, Constant.buytablistingadapter).putExtra(Constant.productIdByBuyTab_Lisiting, productId)
                .putExtra(Constant.productisWishlist, "0"));
        assertTrue(TestSupport.waitUntil(() -> TestSupport.texts(detail).contains("Latur")));
        TestSupport.click(detail.findViewById(R.id.deatillistingactivity_enquiryButton));
        // A one-element array lets the lambda store the captured intent, since a lambda can only
        // change state through an effectively final reference.
        Intent[] form = new Intent[1];
        // The enquiry form may start only after a server reply, so the intent is polled for until
        // it appears.
        assertTrue(TestSupport.waitUntil(() -> (form[0] = Trading.startedIntent(EnquiryActivity_DetailListingActivity.class)) != null));
        Activity enquiry = TestSupport.launch(form[0]);
        ((EditText) enquiry.findViewById(R.id.enquiry_edittext_price)).setText("4600");
        ((EditText) enquiry.findViewById(R.id.enquiry_edittext_quantity)).setText("20");
        ((EditText) enquiry.findViewById(R.id.enquiry_edittext_location)).setText("Indore");
        ((EditText) enquiry.findViewById(R.id.enquiry_edittext_delivery_days)).setText("10");
        TestSupport.click(enquiry.findViewById(R.id.enquiry_button_send));
        // The form finishing is the sign that the enquiry was sent and accepted.
        assertTrue(TestSupport.waitUntil(enquiry::isFinishing));

        // The enquirer's view of the listing is opened with the listing's details as extras; it
        // should list the enquiry at 4600.
        Activity enquirer = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), Enquirytab_myrequirement_listselect_enquiryActivity.class)
                .putExtra(Constant.pIdIntent, productId).putExtra(Constant.productType, "1").putExtra(Constant.productPrice, "4650")
                .putExtra(Constant.productQuantity, "60").putExtra(Constant.productLocation, "Latur").putExtra(Constant.productImage, "")
                .putExtra(Constant.productName, "Soybean").putExtra(Constant.productisWishlist, "0"));
        // The price is matched as part of any text, since the row may show it with other words
        // around it.
        assertTrue(TestSupport.waitUntil(() -> TestSupport.texts(enquirer).stream().anyMatch(t -> t.contains("4600"))));

        // Overwriting the stored login user id with the owner's makes the next screens act for the
        // owner without a new sign-in.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(Constant.sharedPreferenceLoginUserID, owner.get("id").getAsString()).commit();
        Activity requirements = Trading.openSection(R.id.nav_my_requirements);
        assertTrue(TestSupport.waitUntil(() -> TestSupport.texts(requirements).contains("Latur")));
        // The first requirement row is tapped, which should start
        // MyListingActivity_IwantToBuyFragment for the owner's listing.
        TestSupport.click(((RecyclerView) requirements.findViewById(R.id.fragment_recent_jobs_recycler_view)).getChildAt(0));
        Intent listing = Trading.startedIntent(MyListingActivity_IwantToBuyFragment.class);
        assertNotNull(listing);
        Activity mine = TestSupport.launch(listing);
        assertTrue(TestSupport.waitUntil(() -> TestSupport.texts(mine).contains("Test")));
    }

    @Test
    public void bidFromTheDetailOfACompanyRequirementReachesIt() {
        JsonObject company = TestSupport.registeredUser(Trading.nextMobile(), "4");
        // The company requirement is made through a helper of ProcurementRequirementsTest; its id
        // is opened with the procurement-login source marker.
        String requirement = ProcurementRequirementsTest.requirement(company, "1", "2", -5, 60);
        JsonObject trader = TestSupport.signedInUser(Trading.nextMobile(), "6");
        Activity detail = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), DetailListingActivity.class)
                .putExtra(Constant.Unique, Constant.buytablistingMyrequirementProcurementlogin)
                .putExtra(Constant.productIdByBuyTab_Lisiting, requirement));
        assertTrue(TestSupport.waitUntil(() -> TestSupport.texts(detail).contains("For our mill")));
        // The bid button on the detail opens a dialog; ShadowDialog.getLatestDialog returns it,
        // and a button with the same id inside it submits the bid.
        TestSupport.click(detail.findViewById(R.id.selectedtab_recyclerviewadapter_buttonbid));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editext_bid_price)).setText("2080");
        ((EditText) dialog.findViewById(R.id.editext_contractno)).setText("3");
        TestSupport.click(dialog.findViewById(R.id.selectedtab_recyclerviewadapter_buttonbid));
        assertTrue(TestSupport.waitUntil(() -> "Your bid has been placed".equals(ShadowToast.getTextOfLatestToast())));
        // The bid is read back from the backend for this trader and requirement, and the first one
        // must carry the typed price.
        JsonObject bid = TestSupport.post("getProductsBids", "user_id", trader.get("id").getAsString(), "product_id", requirement)
                .getAsJsonObject("bidings").getAsJsonArray("bids").get(0).getAsJsonObject();
        assertEquals("2080", bid.get("bid_price").getAsString());
    }

    @Test
    public void bidFromTheDetailOfATradingListingLandsAndASecondBidReplacesIt() {
        String place = "Kota " + System.nanoTime();
        String listing = Trading.post(TestSupport.registeredUser(Trading.nextMobile(), "1"), "1", "5", "5700", "40", place);
        JsonObject trader = TestSupport.signedInUser(Trading.nextMobile(), "6");
        Activity home = Trading.openSection(R.id.nav_listing);
        assertTrue(TestSupport.waitUntil(() -> TestSupport.texts(home).contains(place)));
        RecyclerView rows = home.findViewById(R.id.fragment_recent_jobs_recycler_view);
        TestSupport.click(rows.getChildAt(0));
        Activity detail = TestSupport.launch(Trading.startedIntent(DetailListingActivity.class));
        assertTrue(TestSupport.waitUntil(() -> TestSupport.texts(detail).contains(place)));
        // Two bids are placed in turn, 5600 and then 5650, through the same dialog flow.
        for (String price : new String[] {"5600", "5650"}) {
            TestSupport.click(detail.findViewById(R.id.selectedtab_recyclerviewadapter_buttonbid));
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.editext_bid_price)).setText(price);
            ((EditText) dialog.findViewById(R.id.editext_contractno)).setText("2");
            // Resetting the toasts keeps the second wait from passing on the first bid's toast.
            ShadowToast.reset();
            TestSupport.click(dialog.findViewById(R.id.selectedtab_recyclerviewadapter_buttonbid));
            assertTrue(TestSupport.waitUntil(() -> "Your bid has been placed".equals(ShadowToast.getTextOfLatestToast())));
        }
        com.google.gson.JsonArray bids = TestSupport.post("getProductsBids", "user_id", trader.get("id").getAsString(), "product_id", listing)
                .getAsJsonObject("bidings").getAsJsonArray("bids");
        // One bid per trader per listing remains, and it holds the later price 5650.
        assertEquals(1, bids.size());
        assertEquals("5650", bids.get(0).getAsJsonObject().get("bid_price").getAsString());
    }

    @Test
    public void enquiryOnOwnListingShowsServerMessage() {
        JsonObject owner = TestSupport.signedInUser(Trading.nextMobile(), "1");
        // The owner is the signed-in user and enquires on their own listing.
        String productId = Trading.post(owner, "2", "1", "2200", "30", "Indore");
        Activity enquiry = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), EnquiryActivity_DetailListingActivity.class)
                .putExtra(Constant.productIdByBuyTab_Lisiting, productId));
        ((EditText) enquiry.findViewById(R.id.enquiry_edittext_price)).setText("2100");
        ((EditText) enquiry.findViewById(R.id.enquiry_edittext_quantity)).setText("5");
        ((EditText) enquiry.findViewById(R.id.enquiry_edittext_location)).setText("Indore");
        ((EditText) enquiry.findViewById(R.id.enquiry_edittext_delivery_days)).setText("3");
        TestSupport.click(enquiry.findViewById(R.id.enquiry_button_send));
        // The server's refusal is shown as a toast, and the form stays open instead of finishing.
        assertTrue(TestSupport.waitUntil(() -> "You cannot enquire on your own listing".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
        assertFalse(enquiry.isFinishing());
    }

    @Test
    public void networkTabListsTheListingsOfAcceptedConnections() {
        // Friend and stranger each post one listing, so the network tab can be checked for showing
        // one and hiding the other.
        JsonObject friend = TestSupport.registeredUser(Trading.nextMobile(), "1");
        Trading.post(friend, "1", "5", "5600", "30", "Nashik");
        JsonObject stranger = TestSupport.registeredUser(Trading.nextMobile(), "1");
        Trading.post(stranger, "1", "5", "5500", "20", "Satara");
        JsonObject me = TestSupport.signedInUser(Trading.nextMobile(), "1");
        TestSupport.post("sendRequest", "user_id", me.get("id").getAsString(), "friend_id", friend.get("id").getAsString());
        // The friend reads its pending requests to get the request id, and accepting it makes the
        // friend this user's only connection.
        String request = TestSupport.post("pendingRequests", "user_id", friend.get("id").getAsString()).getAsJsonArray("data")
                .get(0).getAsJsonObject().get("request_id").getAsString();
        TestSupport.post("acceptRequest", "user_id", friend.get("id").getAsString(), "request_id", request);

        Activity home = Trading.openSection(R.id.nav_listing);
        // Tab index 2 is the network tab of the listing section.
        Trading.selectTab(home, 2);
        // The network tab's fragment and view are made later, so the search is polled until it
        // finds them.
        assertTrue(TestSupport.waitUntil(() -> networkTab(((FragmentActivity) home).getSupportFragmentManager()) != null));
        RecyclerView rows = networkTab(((FragmentActivity) home).getSupportFragmentManager())
                .findViewById(R.id.fragment_recent_jobs_recycler_view);
        // Exactly one row must show, and it must be the friend's Nashik listing.
        assertTrue(TestSupport.waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1 && shows(rows, "Nashik")));
        assertFalse(shows(rows, "Satara"));
    }

    /** The view of the listing's network tab, once made. */
    private static View networkTab(FragmentManager manager) {
        // Depth first: each fragment is checked before its children, so a network tab nested
        // inside a host fragment is still found; the result is null while no such fragment has a
        // view.
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof MyNetworkTab_Listing_fragment && fragment.getView() != null) {
                return fragment.getView();
            }
            View found = networkTab(fragment.getChildFragmentManager());
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Searches only the given subtree for a TextView containing the text, so the check is limited
     * to the network tab's list rather than the whole screen; it stops at the first match.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether the listing shows as wishlisted in the user's buy tab list. */
    private static boolean wishlisted(JsonObject user, String productId) {
        // Lists the user's products of type "1" and finds the one whose pId matches; a listing
        // missing from the list counts as not wishlisted.
        for (com.google.gson.JsonElement item : TestSupport.post("getProductsList", "user_id", user.get("id").getAsString(), "type", "1")
                .getAsJsonArray("productList")) {
            if (item.getAsJsonObject().get("pId").getAsString().equals(productId)) {
                return item.getAsJsonObject().get("isWishlisted").getAsString().equals("1");
            }
        }
        return false;
    }
}
