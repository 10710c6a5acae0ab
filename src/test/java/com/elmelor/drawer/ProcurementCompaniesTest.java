/*
 * Drives a trader's path through procurement companies under Robolectric, against the backend
 * TestSupport starts. Most tests sign in, open MainActivity and tap the factory icon through
 * companies(). They then tap a company row and launch, one after another, the screens whose
 * intents DrawerTest.next hands back for each tap. Server state is set up or read back with
 * TestSupport.post calls to named endpoints such as sendEnquiry, acceptRequestProcurement,
 * blockUser and updateProcurementBrokers. The static ProcumentTraderListFragment.company_id
 * carries the tapped company into the listing screen, so one test sets it itself and launches the
 * listing without the list. quoteThroughFirstBroker, rowShowing and tapNewestRegistered hold the
 * dialog and list steps that several tests share.
 */
package com.elmelor.drawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elmelor.R;
import com.elmelor.TestSupport;
import com.elmelor.activity.ProcurementBidDetailsNotificationActivity;
import com.elmelor.activity.procurementactivity.ProcurementListingActivity;
import com.elmelor.activity.FarmerActivity;
import com.elmelor.activity.OtherHomeActivity;
import com.elmelor.fragment.ProcumentTraderListFragment;
import com.elmelor.procurement.ProcurementRequirementsTest;
import com.elmelor.util.Constant;
import com.elmelor.workingcode.activity.MainActivity;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Procurement companies a trader sees from the news home's factory icon: companies (the seed's and
 * those registered through the app), their auctions, bids, tracking, the menu's search, and a
 * company's requirement reaching traders and the farmers' Procurement section.
 */
@RunWith(RobolectricTestRunner.class)
public class ProcurementCompaniesTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
        // Clearing the default preferences with commit() writes at once, so no session or flag
        // left by an earlier test is seen before this test signs in its own user.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
    }

    @Test
    public void companyAuctionsBidsAndTracking() {
        // User type "6" is the trader type used throughout this class: acceptedTrader signs
        // traders in with it too.
        TestSupport.signedInUser("9530000101", "6");
        // setup() takes MainActivity through create, start and resume, so its views exist before
        // companies() taps the factory icon.
        RecyclerView companies = companies(Robolectric.buildActivity(MainActivity.class).setup().get());
        // Row 0 is the seed's first company, so the tap stores "1" in the static company_id.
        DrawerTest.tap(companies, 0);
        assertEquals("1", ProcumentTraderListFragment.company_id);
        // The tap leaves a started intent for the listing screen, and launching it builds that
        // activity for the following steps.
        Activity listing = TestSupport.launch(DrawerTest.next("ProcurementListingActivity"));

        // The recycler is looked up under the view pager, which gives the list of the page shown
        // first, the active auctions.
        RecyclerView active = listing.findViewById(R.id.procurement_listing_viewpager).findViewById(R.id.fragment_recent_jobs_recycler_view);
        // waitUntil polls until the adapter is attached and both active auctions of company 1 are
        // laid out as rows.
        assertTrue(TestSupport.waitUntil(() -> active.getAdapter() != null && active.getChildCount() == 2));
        assertTrue(TestSupport.texts(listing).contains("Paddy"));
        // Tapping row 0 starts the bid details screen for auction 501, passed under the extra
        // "id".
        DrawerTest.tap(active, 0);
        Intent bids = DrawerTest.next("ProcurementBidDetailsActivity");
        assertEquals("501", bids.getStringExtra("id"));
        Activity detail = TestSupport.launch(bids);
        RecyclerView quotes = detail.findViewById(R.id.recyclerviewlayout_for_quotes);
        // Two quotes must be laid out before their order is checked.
        assertTrue(TestSupport.waitUntil(() -> quotes.getAdapter() != null && quotes.getChildCount() == 2));
        // Reverse auction: the lowest quote ranks first.
        assertTrue(((TextView) quotes.getChildAt(0).findViewById(R.id.procurement_bid_row_price)).getText().toString().contains("2120"));

        ((ViewPager) listing.findViewById(R.id.procurement_listing_viewpager)).setCurrentItem(1);
        // This wait's result is not asserted because the next lines check the same state;
        // findTrack returns null until the confirmed page is laid out.
        TestSupport.waitUntil(() -> TestSupport.texts(listing).contains("Wheat") && findTrack(listing) != null);
        // The confirmed auction is a tender.
        assertTrue(TestSupport.texts(listing).contains(listing.getString(R.string.tendering_label)));
        // The Track button on the confirmed row starts the multi-tracking screen.
        TestSupport.click(findTrack(listing));
        Intent track = DrawerTest.next("ProcurementTabMultiTrackingActivity");
        Activity tracking = TestSupport.launch(track);
        // texts(...).toString() searches all shown texts as one string, so these values match even
        // inside a longer label.
        assertTrue(TestSupport.waitUntil(() -> TestSupport.texts(tracking).toString().contains("MP09AB1234")));
        assertTrue(TestSupport.texts(tracking).toString().contains("PO-503"));
    }

    @Test
    public void companyNotAcceptingShowsContactsAndBlockedCompanyRefuses() {
        TestSupport.signedInUser("9830000009", "5");
        RecyclerView companies = companies(Robolectric.buildActivity(MainActivity.class).setup().get());
        // The second company does not take enquiries, so the tap opens a contact dialog instead of
        // starting the listing.
        DrawerTest.tap(companies, 1);
        Dialog contact = ShadowDialog.getLatestDialog();
        assertEquals("9123400002", ((TextView) contact.findViewById(R.id.tectview_mobilenumber)).getText().toString());
        // The e-mail field shows the app's R.string.na text rather than an address.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.na), ((TextView) contact.findViewById(R.id.textview_email_id)).getText().toString());
        // The dialog is dismissed so that it is not the latest dialog, or left over, when the next
        // row is tapped.
        contact.dismiss();

        DrawerTest.tap(companies, 0);
        // A blocked user gets the user_blocked toast instead of the listing screen.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.user_blocked), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void enquiryWithBrokersReachesTheCompanyAndItsBrokersShowOnceAccepted() {
        String broker = id(TestSupport.registeredUser("9530000201", "5", "Enquiry Broker", "Enquiry Brokers"));
        String company = id(TestSupport.registeredUser("9123400002", "4", "Shakti", "Shakti Oils"));
        // The trader signs in after both registrations, and the screens below run in this trader's
        // session.
        String trader = DrawerTest.id(TestSupport.signedInUser("9530000202", "6"));
        RecyclerView companies = companies(Robolectric.buildActivity(MainActivity.class).setup().get());
        DrawerTest.tap(companies, 1);
        // The send-enquiry button in company 2's contact dialog starts the broker selection
        // screen.
        TestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.buymyrequirement_button_sendquiry));
        Intent select = DrawerTest.next("SelectFavouriteBroker");
        assertEquals("2", select.getStringExtra("company_id"));
        Activity brokers = TestSupport.launch(select);
        RecyclerView rows = brokers.findViewById(R.id.my_recycler_view);
        // rowShowing returns null until the list is loaded and the new broker's row is laid out,
        // so waitUntil keeps polling it.
        assertTrue(TestSupport.waitUntil(() -> rowShowing(rows, "Enquiry Broker") != null));
        // The row's checkbox picks this broker for the enquiry, and the button below sends it.
        TestSupport.click(rowShowing(rows, "Enquiry Broker").findViewById(R.id.broker_row_checkbox));
        TestSupport.click(brokers.findViewById(R.id.button_add_complete_profile));
        // The selection screen finishes once the enquiry has been sent; the toast names the
        // company the enquiry went to.
        assertTrue(TestSupport.waitUntil(brokers::isFinishing));
        assertEquals("Your enquiry has been sent to Shakti Oils", ShadowToast.getTextOfLatestToast());

        // Reading get(0) works because the company was registered in this test, so the trader's
        // enquiry is its only pending request.
        JsonObject pending = TestSupport.post("pendingRequestsProcurement", "user_id", company).getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals(trader, pending.get("id").getAsString());
        // The request is accepted by the pe_id the pending list returned.
        TestSupport.post("acceptRequestProcurement", "user_id", company, "pe_id", pending.get("pe_id").getAsString());
        // Once accepted, the trader's broker list for procurement 2 names the broker chosen in the
        // enquiry.
        JsonObject named = TestSupport.post("viewbrokerList", "user_id", trader, "procurement_id", "2").getAsJsonObject("data");
        assertEquals(broker, named.getAsJsonArray("broker_list").get(0).getAsJsonObject().get("id").getAsString());
    }

    @Test
    public void quoteOnAFixedPriceAuctionShowsInItsBids() {
        String broker = id(TestSupport.registeredUser("9530000203", "5", "Quote Broker", "Quote Brokers"));
        JsonObject trader = TestSupport.signedInUser("9530000204", "6");
        // The broker is attached to procurement 1 for this trader directly on the server, so the
        // quote dialog offers it without going through an enquiry.
        TestSupport.post("updateProcurementBrokers", "procurement_id", "1", "user_id", DrawerTest.id(trader),
                "user_token_confirm_otp", DrawerTest.token(), "user_type", "6", "brocker_ids", broker);
        DrawerTest.tap(companies(Robolectric.buildActivity(MainActivity.class).setup().get()), 0);
        Activity listing = TestSupport.launch(DrawerTest.next("ProcurementListingActivity"));
        RecyclerView active = listing.findViewById(R.id.procurement_listing_viewpager).findViewById(R.id.fragment_recent_jobs_recycler_view);
        assertTrue(TestSupport.waitUntil(() -> active.getAdapter() != null && active.getChildCount() == 2));
        // Row 1 of company 1's active auctions is auction 502, the fixed-price one.
        DrawerTest.tap(active, 1);
        Intent bids = DrawerTest.next("ProcurementBidDetailsActivity");
        assertEquals("502", bids.getStringExtra("id"));
        Activity detail = TestSupport.launch(bids);
        // quoteThroughFirstBroker waits for exactly one quote row, which the check below reads.
        RecyclerView quotes = quoteThroughFirstBroker(detail, "40");
        assertEquals("Quantity: 40 Quintal", ((TextView) quotes.getChildAt(0).findViewById(R.id.procurement_bid_row_quantity)).getText().toString());
        // A quantity with decimals is a quote too; it replaces the first.
        quoteThroughFirstBroker(detail, "12.5");
        assertTrue(TestSupport.waitUntil(() -> ((TextView) quotes.getChildAt(0).findViewById(R.id.procurement_bid_row_quantity))
                .getText().toString().equals("Quantity: 12.5 Quintal")));
    }

    @Test
    public void bidDetailsOpenedOfflineFromANotificationTakeADecimalTender() {
        String broker = id(TestSupport.registeredUser("9530000205", "5", "Tender Broker", "Tender Brokers"));
        JsonObject trader = TestSupport.signedInUser("9530000206", "6");
        // Procurement 3 gets the broker here so that the tender dialog below can find it among its
        // suggestions.
        TestSupport.post("updateProcurementBrokers", "procurement_id", "3", "user_id", DrawerTest.id(trader),
                "user_token_confirm_otp", DrawerTest.token(), "user_type", "6", "brocker_ids", broker);
        // Deccan Pulses, as a tap on it in the companies list picks it.
        ProcumentTraderListFragment.company_id = "3";
        // This launch needs company_id to be set first, because the listing is opened without a
        // tap on the companies list.
        Activity listing = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), ProcurementListingActivity.class));
        RecyclerView active = listing.findViewById(R.id.procurement_listing_viewpager).findViewById(R.id.fragment_recent_jobs_recycler_view);
        // Company 3 has a single active auction.
        assertTrue(TestSupport.waitUntil(() -> active.getAdapter() != null && active.getChildCount() == 1));
        DrawerTest.tap(active, 0);
        // setClass sends the same extras to the notification variant of the bid details screen
        // instead of the regular one.
        Intent bids = DrawerTest.next("ProcurementBidDetailsActivity").setClass(RuntimeEnvironment.getApplication(), ProcurementBidDetailsNotificationActivity.class);
        // Opened offline, the first list load is skipped; the polls that follow once online find no list yet.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so the device can be put back online after the offline
        // launch.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network the device reads as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Activity offline = TestSupport.launch(bids);
        shadowOf(connectivity).setActiveNetworkInfo(online);
        // The condition is always false, so this is a fixed 2.5 s wait that lets the polls run
        // against the restored network.
        TestSupport.waitUntil(() -> false, 2500);
        // The offline instance is finished before the same intent is launched again online.
        offline.finish();

        Activity detail = TestSupport.launch(bids);
        RecyclerView quotes = detail.findViewById(R.id.recyclerviewlayout_for_quotes);
        // Only the adapter is waited for, since no quote exists yet to give the list a row.
        assertTrue(TestSupport.waitUntil(() -> quotes.getAdapter() != null));
        TestSupport.click(detail.findViewById(R.id.textview_quote_open_dialog));
        assertTrue(TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.editext_dialogbox_price) != null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editext_dialogbox_price)).setText("5150.5");
        ((EditText) dialog.findViewById(R.id.editext_dialogbox_quantity)).setText("12.5");
        AutoCompleteTextView brokerField = dialog.findViewById(R.id.edittext_dialogbox_brokerlist);
        // A ListView over the field's adapter is passed as the parent to the item-click listener,
        // as the dropdown would pass its own list.
        ListView suggestions = new ListView(detail);
        suggestions.setAdapter(brokerField.getAdapter());
        // The loop has no bound: it stops at the first suggestion whose text contains "Tender",
        // the broker attached above.
        int named = 0;
        while (!brokerField.getAdapter().getItem(named).toString().contains("Tender")) {
            named++;
        }
        // Calling the field's listener directly picks the suggestion at that position, as a tap in
        // the dropdown would.
        brokerField.getOnItemClickListener().onItemClick(suggestions, null, named, 0);
        TestSupport.click(dialog.findViewById(R.id.button_dialogbox_submit));
        // The tender appears as the only quote row.
        assertTrue(TestSupport.waitUntil(() -> quotes.getChildCount() == 1));
    }

    @Test
    public void factoryScreenListsEachCompanyOnce() {
        JsonObject trader = TestSupport.signedInUser("9530000301", "6");
        RecyclerView companies = companies(Robolectric.buildActivity(MainActivity.class).setup().get());
        // The condition is always false, so this is a fixed 500 ms wait that lets the list load
        // all it will.
        TestSupport.waitUntil(() -> false, 500);
        // The same endpoint is asked for page 1 with 20 per page, which is what the adapter count
        // is compared with.
        JsonObject served = TestSupport.post("proMapping_getProcurement_Companies", "user_id", id(trader),
                "user_token_confirm_otp", DrawerTest.token(), "pageno", "1", "pagesize", "20");
        // A company listed twice would make the adapter count larger than the server's array.
        assertEquals(served.getAsJsonArray("data").size(), companies.getAdapter().getItemCount());
    }

    @Test
    public void factoryScreenMenuOpensSearch() {
        TestSupport.signedInUser("9530000302", "6");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        companies(main);
        // The search item is clicked through the shadow's menu, with no real toolbar tap.
        shadowOf(main).clickMenuItem(R.id.action_home_search);
        // DrawerTest.next is the check here; its intent is not used further.
        DrawerTest.next("SearchActivity");
    }

    @Test
    public void registeredCompanysRequirementTakesATradersQuoteAndShowsToFarmers() {
        String broker = id(TestSupport.registeredUser("9530000303", "5", "Ganga Broker", "Ganga Brokers"));
        JsonObject company = TestSupport.registeredUser("9530000304", "4", "Ganga", "Ganga Foods");
        // The returned requirement id is what the quote and bid checks below look up with
        // qoutesformyproduct.
        String requirement = ProcurementRequirementsTest.requirement(company, "1", "2", -5, 60);
        // The trader signs in inside acceptedTrader, and the company accepts its enquiry before
        // the companies list is opened.
        acceptedTrader("9530000305", company, broker);
        RecyclerView companies = companies(Robolectric.buildActivity(MainActivity.class).setup().get());
        // Registered companies follow the seed's three rows, so this test's company sits at
        // position 3.
        tapNewestRegistered(companies);
        // A registered company's id is "u" followed by its user id, which keeps it apart from the
        // seed's plain ids.
        assertEquals("u" + id(company), ProcumentTraderListFragment.company_id);
        Activity listing = TestSupport.launch(DrawerTest.next("ProcurementListingActivity"));
        RecyclerView active = listing.findViewById(R.id.procurement_listing_viewpager).findViewById(R.id.fragment_recent_jobs_recycler_view);
        // The company's one requirement is its one active auction.
        assertTrue(TestSupport.waitUntil(() -> active.getAdapter() != null && active.getChildCount() == 1));
        DrawerTest.tap(active, 0);
        Activity detail = TestSupport.launch(DrawerTest.next("ProcurementBidDetailsActivity"));
        quoteThroughFirstBroker(detail, "25");
        JsonObject seen = TestSupport.post("qoutesformyproduct", "user_id", id(company), "product_id", requirement)
                .getAsJsonArray("qoutes").get(0).getAsJsonObject();
        // The quantity the trader quoted reaches the company as bid_qty of the first quote.
        assertEquals("25", seen.get("bid_qty").getAsString());

        // A type "3" sign-in, the farmer type, replaces the trader's session before the farmer
        // screen opens.
        TestSupport.signedInUser("9530000306", "3");
        // The launched FarmerActivity is cast to OtherHomeActivity, the type whose navigation
        // handler is called next.
        OtherHomeActivity farm = (OtherHomeActivity) TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), FarmerActivity.class));
        // The drawer's item-selected handler is called with the Procurement menu item instead of
        // tapping the drawer.
        farm.onNavigationItemSelected(((NavigationView) farm.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_procurement));
        assertTrue(TestSupport.waitUntil(() -> TestSupport.texts(farm).contains("Ganga Foods")));
        TestSupport.click(((RecyclerView) farm.findViewById(R.id.fragment_recent_jobs_recycler_view)).getChildAt(0));
        Intent bidding = DrawerTest.next("BidDeatilsActivity");
        // The requirement reaches the farmer's bid screen under Constant.pIdIntent.
        assertEquals(requirement, bidding.getStringExtra(Constant.pIdIntent));
        // The farmer's bid may carry paise.
        Activity bids = TestSupport.launch(bidding);
        TestSupport.click(bids.findViewById(R.id.selectedtab_biddeatils_buttondetails));
        assertTrue(TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.editext_bid_price) != null));
        Dialog bid = ShadowDialog.getLatestDialog();
        ((EditText) bid.findViewById(R.id.editext_bid_price)).setText("2150.5");
        ((EditText) bid.findViewById(R.id.editext_contractno)).setText("2");
        // The bid goes in with price 2150.5 and contract number 2, and the server check below
        // looks for that price.
        TestSupport.click(bid.findViewById(R.id.selectedtab_recyclerviewadapter_buttonbid));
        assertTrue(TestSupport.waitUntil(() -> TestSupport.post("qoutesformyproduct", "user_id", id(company), "product_id", requirement)
                .getAsJsonArray("qoutes").toString().contains("2150.5")));
    }

    @Test
    public void companysBlockReachesTheTrader() {
        String broker = id(TestSupport.registeredUser("9530000307", "5", "Kaveri Broker", "Kaveri Brokers"));
        JsonObject company = TestSupport.registeredUser("9530000308", "4", "Kaveri", "Kaveri Mills");
        JsonObject trader = acceptedTrader("9530000309", company, broker);
        // block_status "1" has the company block this trader before the trader opens its listing.
        TestSupport.post("blockUser", "user_id", id(company), "user_view", id(trader), "block_status", "1");
        tapNewestRegistered(companies(Robolectric.buildActivity(MainActivity.class).setup().get()));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.user_blocked), ShadowToast.getTextOfLatestToast());
    }

    /** A signed-in trader whose enquiry with the broker the company accepted. */
    private static JsonObject acceptedTrader(String mobile, JsonObject company, String broker) {
        // Each caller passes its own mobile, so every call signs in a new trader.
        JsonObject trader = TestSupport.signedInUser(mobile, "6");
        // The enquiry names the registered company by "u" plus its id, the form the app uses for
        // registered companies.
        TestSupport.post("sendEnquiry", "procurement_id", "u" + id(company), "user_id", id(trader),
                "user_token_confirm_otp", DrawerTest.token(), "user_type", "6", "brocker_ids", broker);
        // get(0) assumes this enquiry is the company's only pending request, which holds for a
        // company registered in the same test.
        JsonObject pending = TestSupport.post("pendingRequestsProcurement", "user_id", id(company)).getAsJsonArray("data").get(0).getAsJsonObject();
        TestSupport.post("acceptRequestProcurement", "user_id", id(company), "pe_id", pending.get("pe_id").getAsString());
        return trader;
    }

    /** Taps the newest registered company: the row after the seed's three. */
    private static void tapNewestRegistered(RecyclerView companies) {
        // Row 3 can be below the visible rows, so the list is scrolled to it first.
        companies.scrollToPosition(3);
        // The tap needs the row's view, which exists only once the layout manager has laid out
        // position 3.
        assertTrue(TestSupport.waitUntil(() -> companies.getLayoutManager().findViewByPosition(3) != null));
        DrawerTest.tap(companies, 3);
    }

    private static String id(JsonObject user) {
        return user.get("id").getAsString();
    }

    /** The row of the list that shows the name, or null; the newest member is the last row. */
    private static View rowShowing(RecyclerView list, String text) {
        // Returning null here lets callers poll this inside waitUntil before the list has loaded.
        if (list.getAdapter() == null) {
            return null;
        }
        // The list is scrolled to its last item because the newest member's row is last.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // The condition is always false, so this is a fixed 40 ms pause that lets the scrolled
        // rows be laid out.
        TestSupport.waitUntil(() -> false, 40);
        // Only rows attached to the list are searched; a matching row outside them is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView name = row.findViewById(R.id.broker_row_name);
            // A child without a broker_row_name view is skipped, not treated as a match.
            if (name != null && name.getText().toString().equals(text)) {
                return row;
            }
        }
        return null;
    }

    /** Taps the factory icon of the news home and waits for the companies' list. */
    private static RecyclerView companies(MainActivity main) {
        // The factory icon opens the companies list inside MainActivity itself.
        TestSupport.click(main.findViewById(R.id.homeconatiner_frament_buttonfactory));
        TestSupport.waitUntil(() -> main.findViewById(R.id.company_row_name) != null);
        // The list is found as the grandparent of the first company name view, so this depends on
        // the row layout's nesting.
        RecyclerView list = (RecyclerView) main.findViewById(R.id.company_row_name).getParent().getParent();
        // A seed company name on screen shows the list holds server data before it is returned.
        assertTrue(TestSupport.texts(main).contains("Annapurna Mills"));
        return list;
    }

    private static android.view.View findTrack(Activity activity) {
        // Returns null while the Track button is not in the view tree.
        return activity.findViewById(R.id.button_confirmtab__track);
    }

    /** Quotes the quantity on a company auction's bid screen through the first broker offered; returns the quotes list. */
    private static RecyclerView quoteThroughFirstBroker(Activity detail, String quantity) {
        View quote = detail.findViewById(R.id.textview_quote_open_dialog);
        // The quote link becomes visible only after the screen has loaded, so it is waited for
        // before the click.
        assertTrue(TestSupport.waitUntil(() -> quote.getVisibility() == View.VISIBLE));
        TestSupport.click(quote);
        // The dialog counts as open once its quantity field exists, which also skips any other
        // latest dialog.
        assertTrue(TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.editext_dialogbox_quantity) != null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editext_dialogbox_quantity)).setText(quantity);
        // Picks the broker's company from the suggestions, as a tap on it does.
        AutoCompleteTextView brokerField = dialog.findViewById(R.id.edittext_dialogbox_brokerlist);
        ListView suggestions = new ListView(detail);
        suggestions.setAdapter(brokerField.getAdapter());
        // Position 0 is the first broker offered; the ListView carries the same adapter, so the
        // listener reads that broker from it.
        brokerField.getOnItemClickListener().onItemClick(suggestions, null, 0, 0);
        TestSupport.click(dialog.findViewById(R.id.button_dialogbox_submit));
        RecyclerView quotes = detail.findViewById(R.id.recyclerviewlayout_for_quotes);
        // The caller gets the list only after exactly one quote row shows.
        assertTrue(TestSupport.waitUntil(() -> quotes.getAdapter() != null && quotes.getChildCount() == 1));
        return quotes;
    }
}
