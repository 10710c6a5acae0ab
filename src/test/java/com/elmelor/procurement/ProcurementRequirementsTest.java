/*
 * Robolectric tests of a procurement company's requirements: the three posting forms and the plain
 * buy form, the My requirements list and its bid lists, tender confirm, close and edit, and the
 * server's quote rules. Helpers build the data each test needs. mobile() hands out fresh numbers
 * for company() and trader(), requirement() posts over HTTP with a start and end relative to now,
 * and bid() places a trader's quote. UI checks drive a form or list and then read back through
 * TestSupport.post, so what the screen sent is compared with what the server stored. Each test
 * starts from cleared preferences and a started backend.
 */
package com.elmelor.procurement;

import static com.elmelor.TestSupport.launch;
import static com.elmelor.TestSupport.nextStarted;
import static com.elmelor.TestSupport.post;
import static com.elmelor.TestSupport.signedInUser;
import static com.elmelor.TestSupport.texts;
import static com.elmelor.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.elmelor.R;
import com.elmelor.TestSupport;
import com.elmelor.activity.EditBusinessProfileActivity;
import com.elmelor.activity.IwantoBuy_ProcurementLogin_myRequirementFragment;
import com.elmelor.activity.ProcurementActivity;
import com.elmelor.activity.procurementactivity.MyRequirementFixedPriceBiddingListActivity;
import com.elmelor.activity.procurementactivity.MyRequirementTenderingListActivity;
import com.elmelor.activity.procurementactivity.ProcurmentLoginMyRequirementsFixedPriceActivity;
import com.elmelor.activity.procurementactivity.ProcurmentLoginMyRequirementsReverseAuctionActivity;
import com.elmelor.activity.procurementactivity.ProcurmentLoginMyRequirementsTenderingActivity;
import com.elmelor.activity.procurementactivity.ProcurmentLoginMyRequirementsTenderingEditActivity;
import com.elmelor.util.Constant;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The procurement company's requirements: posting the three kinds from their forms, the My
 * requirements list, a requirement's bid list with the quotes traders placed, confirming a quote,
 * editing a tendering requirement, and the rules these rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class ProcurementRequirementsTest {

    /**
     * Seeded from the clock so each run starts at a different number; incrementing it gives every
     * account in a run its own mobile.
     */
    private static final AtomicInteger MOBILES = new AtomicInteger((int) (System.nanoTime() % 100000));
    /**
     * The day format the forms and the server share, e.g. 05-03-2025.
     */
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MM-yyyy", Locale.ENGLISH);
    /**
     * Twelve-hour time with an English AM/PM marker, e.g. 09:05 AM; a fixed locale keeps the
     * marker the same on any host.
     */
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH);

    @Before
    public void setUp() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
        TestSupport.startBackend();
    }

    static String mobile() {
        // The modulo keeps eight digits after "86", giving ten in all, e.g. counter 12345 becomes
        // "8600012345".
        return "86" + String.format(Locale.ROOT, "%08d", MOBILES.incrementAndGet() % 100000000);
    }

    /** A signed-in procurement company (role 4). */
    static JsonObject company() {
        // Role "4" is the procurement company, and signing it in makes it the user the launched
        // screens act as.
        return signedInUser(mobile(), "4");
    }

    /** A requirement posted over HTTP as the forms post it, open from fromMinutes to toMinutes from now. */
    public static String requirement(JsonObject owner, String commodityId, String category, long fromMinutes, long toMinutes) {
        LocalDateTime now = LocalDateTime.now();
        LocalDateTime start = now.plusMinutes(fromMinutes);
        LocalDateTime end = now.plusMinutes(toMinutes);
        // Category "3" sends a blank price and unit, while every other category sends 2100 with
        // unit "1". The start and end are formatted as DAY and TIME because that is how the forms
        // send them.
        JsonObject reply = post("addproduct", "user_id_", owner.get("id").getAsString(), "commodity_", commodityId,
                "title", "", "desc", "For our mill", "pricepro", category.equals("3") ? "" : "2100",
                "quantitypro", "", "paymentInDays", "15", "deliveryPeriod", "10", "locationpro", "Indore",
                "forType", "2", "unit", category.equals("3") ? "" : "1", "category", category, "rebate_json", "1",
                "isProcurmentLogin", "1", "qtyPerContract", "", "auction_startDate", start.format(DAY),
                "auction_startTime", start.format(TIME), "auction_endDate", end.format(DAY),
                "auction_endTime", end.format(TIME), "qaParam", "[]");
        // Putting the whole reply in the message shows the server's reason if posting fails.
        assertEquals(reply.toString(), "200", reply.get("status").getAsString());
        JsonArray list = post("myproduct", "user_id", owner.get("id").getAsString(), "type", "2", "pageno", "1",
                "pagesize", "20").getAsJsonArray("productList");
        // The first row of the owner's list is taken as the one just posted; quoteRules posts
        // twice for one owner and uses each returned id.
        return list.get(0).getAsJsonObject().get("pId").getAsString();
    }

    /** A trader's quote, placed as BidDeatilsActivity places it. */
    static JsonObject bid(JsonObject trader, String productId, String price, String contracts) {
        // The reply is returned whole, so callers can check its status or message.
        return post("postBid", "user_id", trader.get("id").getAsString(), "product_id", productId,
                "bid_price", price, "bid_contracts", contracts);
    }

    static JsonObject trader() {
        // Registers with role "6", a different role from the company, so this account can quote on
        // the company's requirements.
        return TestSupport.registeredUser(mobile(), "6");
    }

    private static JsonObject myRequirements(JsonObject owner) {
        // Type "2" asks for the owner's requirements, first page of up to 20 rows.
        return post("myproduct", "user_id", owner.get("id").getAsString(), "type", "2", "pageno", "1", "pagesize", "20");
    }

    /** Fills a requirement form (all three share their views) for Chana tomorrow and posts it. */
    private static void fillAndPost(Activity form, boolean priced) {
        AutoCompleteTextView commodity = form.findViewById(R.id.editext_search_box_commodity);
        // The commodity list arrives asynchronously, and picking before it has rows would select
        // nothing.
        assertTrue("commodities load", waitUntil(() -> commodity.getAdapter() != null && commodity.getAdapter().getCount() > 0));
        if (priced) {
            Spinner units = form.findViewById(R.id.spinner_role_contractActivityTranscation);
            assertTrue("units load", waitUntil(() -> units.getAdapter() != null));
            // Invokes the spinner's listener directly with position 0, selecting the first unit as
            // a user would.
            units.getOnItemSelectedListener().onItemSelected(units, null, 0, 0);
            ((EditText) form.findViewById(R.id.edittext_buy_buyprice)).setText("2150");
        }
        commodity.setText("Chana");
        // A click at position 0 with null views picks the first suggestion, which is what loads
        // that commodity's quality parameters.
        commodity.getOnItemClickListener().onItemClick(null, null, 0, 0);
        RecyclerView params = form.findViewById(R.id.fragment_recent_jobs_recycler_view);
        // The quality parameter list must exist before posting, since the form sends it along with
        // the requirement.
        assertTrue("quality parameters load", waitUntil(() -> params.getAdapter() != null));
        ((EditText) form.findViewById(R.id.editext_wanttobuy_description)).setText("Clean bold chana");
        ((EditText) form.findViewById(R.id.editext_buy_pamentwithindays_fixed_price)).setText("7");
        ((EditText) form.findViewById(R.id.editext_buy_pamentwithindays_delivery_period)).setText("12");
        ((EditText) form.findViewById(R.id.editext_buy_deliverydays)).setText("Indore");
        ((EditText) form.findViewById(R.id.activity_procurment_login_my_requirements_fixed_price_edittext_rebate)).setText("1");
        // Tomorrow keeps the bidding window in the future, e.g. 10:00 AM to 01:30 PM of the next
        // day.
        String tomorrow = LocalDateTime.now().plusDays(1).format(DAY);
        ((EditText) form.findViewById(R.id.edittext_buy_startdate)).setText(tomorrow);
        ((EditText) form.findViewById(R.id.edittext_buy_endautiondate)).setText(tomorrow);
        ((EditText) form.findViewById(R.id.edittext_buy_starttime)).setText("10:00 AM");
        ((EditText) form.findViewById(R.id.edittext_buy_endautimeend)).setText("01:30 PM");
        TestSupport.click(form.findViewById(R.id.buymyrequirement_button_post));
        // The form finishes only after a successful post, so this doubles as the post's success
        // check.
        assertTrue("the form closes once posted", waitUntil(form::isFinishing));
    }

    private static JsonObject postFromForm(Class<? extends Activity> formClass, boolean priced) {
        // The company is signed in before the form launches, so the form posts under its id.
        JsonObject owner = company();
        Activity form = launch(new Intent(RuntimeEnvironment.getApplication(), formClass));
        fillAndPost(form, priced);
        // Reads back the newest row and checks the fields every form shares, including times
        // stored exactly as typed.
        JsonObject row = myRequirements(owner).getAsJsonArray("productList").get(0).getAsJsonObject();
        assertEquals("Chana", row.get("pName").getAsString());
        assertEquals("Clean bold chana", row.get("pDesc").getAsString());
        assertEquals("10:00 AM", row.get("auction_startTime").getAsString());
        assertEquals("01:30 PM", row.get("auction_endTime").getAsString());
        return row;
    }

    @Test
    public void fixedPriceFormPostsRequirement() {
        JsonObject row = postFromForm(ProcurmentLoginMyRequirementsFixedPriceActivity.class, true);
        // Each form stamps its own category constant on the requirement.
        assertEquals(Constant.fixed_price_no, row.get("pCategory").getAsString());
        assertEquals("2150", row.get("price").getAsString());
        // The first unit picked in fillAndPost is stored as "Quintal".
        assertEquals("Quintal", row.get("unit").getAsString());
    }

    @Test
    public void reverseAuctionFormPostsRequirement() {
        JsonObject row = postFromForm(ProcurmentLoginMyRequirementsReverseAuctionActivity.class, true);
        assertEquals(Constant.reverse_auction_no, row.get("pCategory").getAsString());
        assertEquals("2150", row.get("price").getAsString());
    }

    @Test
    public void tenderingFormPostsRequirement() {
        JsonObject row = postFromForm(ProcurmentLoginMyRequirementsTenderingActivity.class, false);
        // Tendering is posted without a price, so only the category is checked.
        assertEquals(Constant.tendering_no, row.get("pCategory").getAsString());
    }

    @Test
    public void myListingBuyFormPostsRequirementWithoutCategory() {
        JsonObject owner = company();
        // The My listing FAB opens the buy form with a plain intent.
        Activity form = launch(new Intent(RuntimeEnvironment.getApplication(), IwantoBuy_ProcurementLogin_myRequirementFragment.class));
        AutoCompleteTextView commodity = form.findViewById(R.id.editext_search_box_commodity);
        assertTrue("commodities load", waitUntil(() -> commodity.getAdapter() != null && commodity.getAdapter().getCount() > 0));
        Spinner units = form.findViewById(R.id.spinner_role_contractActivityTranscation);
        assertTrue("units load", waitUntil(() -> units.getAdapter() != null));
        // Selects the first unit, as fillAndPost does for the priced forms.
        units.getOnItemSelectedListener().onItemSelected(units, null, 0, 0);
        commodity.setText("Chana");
        commodity.getOnItemClickListener().onItemClick(null, null, 0, 0);
        RecyclerView params = form.findViewById(R.id.fragment_recent_jobs_recycler_view);
        assertTrue("quality parameters load", waitUntil(() -> params.getAdapter() != null));
        ((EditText) form.findViewById(R.id.editext_wanttobuy_description)).setText("Chana for our dal mill");
        ((EditText) form.findViewById(R.id.edittext_buy_buyprice)).setText("5300");
        ((EditText) form.findViewById(R.id.editext_buy_quantity)).setText("40");
        ((EditText) form.findViewById(R.id.editext_buy_pamentwithindays_)).setText("10");
        ((EditText) form.findViewById(R.id.editext_buy_deliverydays)).setText("Indore");
        ((EditText) form.findViewById(R.id.editext_qunatitypercontract)).setText("10");
        String tomorrow = LocalDateTime.now().plusDays(1).format(DAY);
        ((EditText) form.findViewById(R.id.edittext_buy_startdate)).setText(tomorrow);
        ((EditText) form.findViewById(R.id.edittext_buy_endautiondate)).setText(tomorrow);
        ((EditText) form.findViewById(R.id.edittext_buy_starttime)).setText("10:00 AM");
        ((EditText) form.findViewById(R.id.edittext_buy_endautimeend)).setText("01:30 PM");
        TestSupport.click(form.findViewById(R.id.buymyrequirement_button_post));
        assertTrue("the form closes once posted", waitUntil(form::isFinishing));
        JsonObject row = myRequirements(owner).getAsJsonArray("productList").get(0).getAsJsonObject();
        assertEquals("Chana", row.get("pName").getAsString());
        assertEquals("Chana for our dal mill", row.get("pDesc").getAsString());
        // The plain buy form sends no category, so the stored category is an empty string.
        assertEquals("", row.get("pCategory").getAsString());
        // Unlike the three category forms, this form also sends a quantity and the quantity per
        // contract.
        assertEquals("40", row.get("qty").getAsString());
    }

    @Test
    public void buyFormWritesAPickedTimeAsTheServerReadsIt() {
        company();
        Activity form = launch(new Intent(RuntimeEnvironment.getApplication(), IwantoBuy_ProcurementLogin_myRequirementFragment.class));
        EditText start = form.findViewById(R.id.edittext_buy_starttime);
        TestSupport.click(start);
        // Tapping the start time field opens a time picker dialog rather than a keyboard.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 9 and 5 as hour and minute must come back zero-padded with AM, i.e. "09:05 AM".
        picker.updateTime(9, 5);
        TestSupport.click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        // The server reads auction times as "hh:mm a".
        assertEquals("09:05 AM", start.getText().toString());
    }

    @Test
    public void myRequirementsRowOpensItsBidsPlacedByTraders() {
        JsonObject owner = company();
        // Category "2" opened 30 minutes ago and closing in three hours, so the trader's quote is
        // accepted.
        String productId = requirement(owner, "9", "2", -30, 180);
        JsonObject trader = trader();
        assertEquals("200", bid(trader, productId, "4350", "3").get("status").getAsString());

        Activity home = launch(new Intent(RuntimeEnvironment.getApplication(), ProcurementActivity.class));
        assertTrue(waitUntil(() -> texts(home).contains("Soybean")));
        // The row's bid count reflects the single quote just placed.
        assertTrue(texts(home).contains("Bids: 1"));
        RecyclerView list = home.findViewById(R.id.fragment_recent_jobs_recycler_view);
        // The first display loads the list once.
        waitUntil(() -> false, 500);
        // A second load would duplicate the row, so after the pause there must still be exactly
        // one.
        assertEquals(1, list.getAdapter().getItemCount());
        // The row tap starts the fixed-price bid list; nextStarted returns that intent instead of
        // the screen being shown.
        TestSupport.click(list.findViewHolderForAdapterPosition(0).itemView);
        Intent opened = nextStarted();
        assertEquals(MyRequirementFixedPriceBiddingListActivity.class.getName(), opened.getComponent().getClassName());
        // The bid list is keyed by the requirement id passed under pIdIntent.
        assertEquals(productId, opened.getStringExtra(Constant.pIdIntent));

        Activity bids = launch(opened);
        // A fixed-price quote shows the bidder and the quantity it offers.
        assertTrue(waitUntil(() -> texts(bids).contains("Test Co") && texts(bids).contains("3 Quintal")));
    }

    @Test
    public void confirmsATenderQuote() {
        JsonObject owner = company();
        // Category "3" is a tender, so the quote list opens in MyRequirementTenderingListActivity.
        String productId = requirement(owner, "13", "3", -30, 180);
        bid(trader(), productId, "6100", "2");
        Activity bids = launch(tenderBids(productId));
        RecyclerView list = bids.findViewById(R.id.fragment_recent_jobs_recycler_view);
        // Waits until the list has bound its first row, because the confirm button lives in that
        // row's view.
        assertTrue(waitUntil(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(0) != null));
        TestSupport.click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.button_confirm));
        assertTrue("price dialog", waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.button_dialogbox_submit) != null));
        Dialog price = ShadowDialog.getLatestDialog();
        // The price dialog opens prefilled with the trader's quoted price.
        assertEquals("6100", ((EditText) price.findViewById(R.id.editext_dialogbox_price)).getText().toString());
        TestSupport.click(price.findViewById(R.id.button_dialogbox_submit));
        Dialog sure = ShadowDialog.getLatestDialog();
        // Confirming takes two steps, the price dialog followed by a yes/no dialog.
        TestSupport.click(sure.findViewById(R.id.btnlogoutYes));
        // Polls the stored quote until isConfirmed turns "1", because the request completes
        // asynchronously.
        assertTrue("stored as confirmed", waitUntil(() -> post("qoutesformyproduct", "user_id", owner.get("id").getAsString(),
                "product_id", productId).getAsJsonArray("qoutes").get(0).getAsJsonObject().get("isConfirmed").getAsString().equals("1")));
    }

    /** A tender's bid list, opened as the My requirements row opens it. */
    private static Intent tenderBids(String productId) {
        // Supplies every extra the row passes. ended and isBidClosed are "0" and the end time is
        // 11:00 PM; tests override single extras such as autionendTime on the returned intent.
        return new Intent(RuntimeEnvironment.getApplication(), MyRequirementTenderingListActivity.class)
                .putExtra(Constant.pIdIntent, productId).putExtra(Constant.productName, "Cotton")
                .putExtra(Constant.productPrice, "/").putExtra(Constant.productQuantity, "")
                .putExtra(Constant.productLocation, "Indore").putExtra(Constant.pCategory, Constant.tendering_no)
                .putExtra(Constant.productImage, "").putExtra(Constant.pDesc, "For our mill")
                .putExtra(Constant.autionendTime, "11:00 PM").putExtra(Constant.ended, "0")
                .putExtra(Constant.isBidClosed, "0").putExtra(Constant.unit, "");
    }

    @Test
    public void closesATenderFromItsBidList() {
        JsonObject owner = company();
        String productId = requirement(owner, "13", "3", -30, 180);
        bid(trader(), productId, "6100", "2");
        Activity bids = launch(tenderBids(productId));
        Button close = bids.findViewById(R.id.button_pocurement_reverse_close);
        // An open tender's button reads "Close" before any action is taken.
        assertEquals("Close", close.getText().toString());
        TestSupport.click(close);
        TestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.btnlogoutYes));
        // Polls until the server reports auction_status "3" for the product.
        assertTrue("bidding closed", waitUntil(() -> post("qoutesformyproduct", "user_id", owner.get("id").getAsString(),
                "product_id", productId).getAsJsonObject("productDetails").get("auction_status").getAsString().equals("3")));
        // The label changes when the app handles the reply, which can come after the server stored it.
        assertTrue(waitUntil(() -> close.getText().toString().equals("End")));
    }

    @Test
    public void showDetailsOfATendersBidsTogglesBesideItsCloseButton() {
        String productId = requirement(company(), "13", "3", -30, 180);
        Activity bids = launch(tenderBids(productId));
        Button details = bids.findViewById(R.id.button_pocurement_reverse_hide_show);
        TestSupport.click(details);
        // The details button flips its label on each click, independently of the close button.
        assertEquals("Hide details", details.getText().toString());
        TestSupport.click(details);
        assertEquals("Show details", details.getText().toString());
        assertEquals("Close", ((Button) bids.findViewById(R.id.button_pocurement_reverse_close)).getText().toString());
    }

    @Test
    public void extendingATenderToItsUnchangedEndTimeIsRefused() {
        String productId = requirement(company(), "13", "3", -30, 180);
        // putExtra on an existing key replaces it, so the screen sees "18:00" as the current end
        // time.
        Activity bids = launch(tenderBids(productId).putExtra(Constant.autionendTime, "18:00"));
        TestSupport.click(bids.findViewById(R.id.button_pocurement_extends));
        Dialog extend = ShadowDialog.getLatestDialog();
        // The extend dialog opens prefilled with the current end time.
        assertEquals("18:00", ((EditText) extend.findViewById(R.id.edittext_time_procurement)).getText().toString());
        TestSupport.click(extend.findViewById(R.id.button_submit));
        // Submitting the end time unchanged is rejected with error_end_time.
        assertEquals(bids.getString(R.string.error_end_time), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editsATenderingRequirement() {
        JsonObject owner = company();
        // 24 * 60 and 25 * 60 minutes put bidding a day out, opening tomorrow for one hour, so the
        // tender is still editable.
        String productId = requirement(owner, "5", "3", 24 * 60, 25 * 60);
        Activity edit = launch(new Intent(RuntimeEnvironment.getApplication(), ProcurmentLoginMyRequirementsTenderingEditActivity.class)
                .putExtra(Constant.productId, productId));
        EditText description = edit.findViewById(R.id.editext_wanttobuy_description);
        // Waits for the edit form to load the stored description before changing it, so that the
        // edit is not overwritten by the loader.
        assertTrue(waitUntil(() -> description.getText().toString().equals("For our mill")));
        RecyclerView params = edit.findViewById(R.id.fragment_recent_jobs_recycler_view);
        assertTrue(waitUntil(() -> params.getAdapter() != null));
        description.setText("For our new mill");
        ((EditText) edit.findViewById(R.id.editext_buy_pamentwithindays_fixed_price)).setText("20");
        TestSupport.click(edit.findViewById(R.id.buymyrequirement_button_post));
        assertTrue(waitUntil(edit::isFinishing));
        // Reads the product straight from the server to check that both edited fields were saved.
        JsonObject details = post("getProductDetails", "productId", productId, "user_id", owner.get("id").getAsString())
                .getAsJsonObject("productDetails");
        assertEquals("For our new mill", details.get("pDesc").getAsString());
        assertEquals("20", details.get("paymentInDays").getAsString());
    }

    @Test
    public void tenderingEditOpenedOfflineStaysOpenWhenPosted() {
        String productId = requirement(company(), "5", "3", 24 * 60, 25 * 60);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see itself as offline before the edit screen loads.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Activity edit = launch(new Intent(RuntimeEnvironment.getApplication(), ProcurmentLoginMyRequirementsTenderingEditActivity.class)
                .putExtra(Constant.productId, productId));
        // Nothing is loaded, so the post is refused and the form stays.
        TestSupport.click(edit.findViewById(R.id.buymyrequirement_button_post));
        // Checked right after the click: the form refuses to post without loaded data and stays
        // open.
        assertFalse(edit.isFinishing());
    }

    @Test
    public void addingWithoutACompleteBusinessProfileOpensTheProfileEditor() {
        // A freshly created company has no business profile filled in.
        company();
        Activity home = launch(new Intent(RuntimeEnvironment.getApplication(), ProcurementActivity.class));
        FloatingActionButton fixed = home.findViewById(R.id.floating_button_fixed_price);
        ((FloatingActionMenu) home.findViewById(R.id.floating_button_add)).open(false);
        assertTrue(waitUntil(fixed::isShown));
        TestSupport.click(fixed);
        // Adding a requirement must be redirected to EditBusinessProfileActivity until the profile
        // is complete.
        assertTrue(waitUntil(() -> {
            Intent next = nextStarted();
            return next != null && next.getComponent().getClassName().equals(EditBusinessProfileActivity.class.getName());
        }));
    }

    @Test
    public void quoteRules() {
        JsonObject owner = company();
        JsonObject trader = trader();
        // Bidding opens in 60 minutes, so an early quote is refused with the not-started message.
        String later = requirement(owner, "1", "2", 60, 120);
        assertEquals("Bidding has not started yet", bid(trader, later, "2000", "1").get("message").getAsString());
        String running = requirement(owner, "2", "1", -10, 120);
        // A price of "0" is refused with status "400".
        assertEquals("400", bid(trader, running, "0", "1").get("status").getAsString());
        assertEquals("You cannot bid on your own requirement", bid(owner, running, "2000", "1").get("message").getAsString());
        // Two traders quote 2000 and 1900, so the ranking can be checked.
        bid(trader, running, "2000", "1");
        JsonObject second = trader();
        bid(second, running, "1900", "1");
        JsonArray quotes = post("qoutesformyproduct", "user_id", owner.get("id").getAsString(), "product_id", running)
                .getAsJsonArray("qoutes");
        // Quotes come back lowest price first: 1900 is ranked "1" and 2000 is ranked "2".
        assertEquals("1900", quotes.get(0).getAsJsonObject().get("bid_price").getAsString());
        assertEquals("1", quotes.get(0).getAsJsonObject().get("rank").getAsString());
        assertEquals("2", quotes.get(1).getAsJsonObject().get("rank").getAsString());
        // A reverse auction is closed before it ends; then no more quotes are taken.
        String user = owner.get("id").getAsString();
        // End is refused while bidding is open, succeeds only after close, and no quote is taken
        // in between.
        assertEquals("400", post("endProductAuction", "user_id", user, "product_id", running).get("status").getAsString());
        assertEquals("200", post("closeProductAuction", "user_id", user, "product_id", running).get("status").getAsString());
        assertEquals("Bidding is over", bid(trader, running, "1800", "1").get("message").getAsString());
        assertEquals("200", post("endProductAuction", "user_id", user, "product_id", running).get("status").getAsString());
        // Another company cannot see the quotes.
        assertEquals("400", post("qoutesformyproduct", "user_id", company().get("id").getAsString(), "product_id", running)
                .get("status").getAsString());
    }
}
