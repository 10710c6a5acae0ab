/*
 * Robolectric tests that drive the sell and buy requirement forms against the backend started
 * before each test. Results are checked on the home's My requirements or listing section, or by
 * asking the backend for the user's newest product. Each test clears the default preferences,
 * signs a user in with a fresh mobile from Trading, launches a form or the home, and polls
 * asynchronous results with TestSupport.waitUntil. fillForm is the common step: it picks a
 * commodity, fills any visible quality ranges and the terms. postBuy adds the radio choice on each
 * quality row and returns the stored specifications.
 */
package com.elmelor.listings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.elmelor.R;
import com.elmelor.TestSupport;
import com.elmelor.activity.EditBusinessProfileActivity;
import com.elmelor.activity.IWantToBuyActivity_MyRequirementFragment;
import com.elmelor.activity.IwanttoSellActivity_MyrequirementFragment;
import com.elmelor.model.trader.GetAllBrokertem;
import com.elmelor.workingcode.activity.LoginActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** My requirements: posting a sell and a buy requirement with the forms, the buy tab's form, and the rules of the add button and the form. */
@RunWith(RobolectricTestRunner.class)
public class RequirementsTest {

    @Before
    public void setUp() {
        // Clearing the default preferences drops whatever user a previous test left, so every test
        // has to sign in on its own before launching a screen.
        TestSupport.startBackend();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
    }

    @Test
    public void sellRequirementPostedWithTheFormShowsInMyRequirements() {
        TestSupport.signedInUser(Trading.nextMobile(), "1");
        Activity form = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), IwanttoSellActivity_MyrequirementFragment.class));
        fillForm(form, "Soybean", "4600", "120", "Latur");
        TestSupport.click(form.findViewById(R.id.buymyrequirement_button_post));
        // The form finishing is the sign that the post went through; waitUntil reports whether its
        // condition came true, so assertTrue turns a form that never closes into a failure.
        assertTrue(TestSupport.waitUntil(form::isFinishing));

        // openSection launches a fresh home for the signed-in user and opens the drawer section;
        // the commodity name appearing there shows the new listing came back from the server.
        Activity home = Trading.openSection(R.id.nav_my_requirements);
        assertTrue(TestSupport.waitUntil(() -> TestSupport.texts(home).contains("Soybean")));
    }

    @Test
    public void buyRequirementShowsInAnotherUsersSellTab() {
        TestSupport.signedInUser(Trading.nextMobile(), "3");
        Activity form = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), IWantToBuyActivity_MyRequirementFragment.class));
        fillForm(form, "Wheat", "2250", "80", "Khanna");
        TestSupport.click(form.findViewById(R.id.buymyrequirement_button_post));
        assertTrue(TestSupport.waitUntil(form::isFinishing));

        // The seller is dropped before a second user signs in, so the listing is looked at by
        // someone other than the user who posted it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
        TestSupport.signedInUser(Trading.nextMobile(), "1");
        Activity home = Trading.openSection(R.id.nav_listing);
        // Page 1 of the listing section is where the other user's buy requirement is expected; the
        // delivery place Khanna is used by no other test, so finding it identifies this listing.
        Trading.selectTab(home, 1);
        assertTrue(TestSupport.waitUntil(() -> TestSupport.texts(home).contains("Khanna")));
    }

    @Test
    public void buyRequirementSendsTheChosenOptionsAndTheRangeBelowThem() {
        JsonObject user = TestSupport.signedInUser(Trading.nextMobile(), "3");
        // Paddy lists a choice before its range; Wheat is picked first and then changed.
        JsonArray paddy = postBuy(user, "Wheat", "Paddy", "Basmati");
        // For Paddy the first specification is the radio choice and the second the range; every
        // visible range is typed as 10 to 12, so value and toValue must read back as exactly
        // those.
        assertEquals("Basmati", paddy.get(0).getAsJsonObject().get("selectedLabel").getAsString());
        assertEquals("10", paddy.get(1).getAsJsonObject().get("value").getAsString());
        assertEquals("12", paddy.get(1).getAsJsonObject().get("toValue").getAsString());
        // Maize has a choice alone.
        JsonArray maize = postBuy(user, null, "Maize", "Yellow");
        assertEquals("Yellow", maize.get(0).getAsJsonObject().get("selectedLabel").getAsString());
    }

    /** Posts a buy requirement with the option chosen; returns the listing's quality specifications. */
    private static JsonArray postBuy(JsonObject user, String firstPick, String commodity, String option) {
        Activity form = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), IWantToBuyActivity_MyRequirementFragment.class));
        RecyclerView params = form.findViewById(R.id.fragment_recent_jobs_recycler_view);
        // When firstPick is given, that commodity is chosen and its quality rows are awaited
        // before fillForm picks another, so the posted specifications must belong to the second
        // pick and not the first.
        if (firstPick != null) {
            AutoCompleteTextView commodityBox = form.findViewById(R.id.editext_search_box_commodity);
            assertTrue(TestSupport.waitUntil(() -> commodityBox.getAdapter() != null));
            commodityBox.setText(firstPick);
            // The autocomplete's item-click listener is called directly at position 0, as a tap on
            // the first suggestion would be, without opening the dropdown.
            commodityBox.getOnItemClickListener().onItemClick(null, null, 0, 0);
            assertTrue(TestSupport.waitUntil(() -> params.getChildCount() > 0));
        }
        fillForm(form, commodity, "1900", "40", "Karnal");
        // The option's label appearing on screen shows the latest commodity's rows are bound
        // before they are walked.
        assertTrue(TestSupport.waitUntil(() -> TestSupport.texts(form).contains(option)));
        // The rows are the latest pick's once its options show; each is scrolled to in turn.
        for (int p = 0; p < params.getAdapter().getItemCount(); p++) {
            params.scrollToPosition(p);
            // A condition that is never true makes waitUntil run out its limit of 40, giving the
            // scroll time to lay out the row; the result is ignored on purpose.
            TestSupport.waitUntil(() -> false, 40);
            // findViewHolderForAdapterPosition gives null for a position that has not been laid
            // out, which would throw here, hence the scroll and wait above.
            View row = params.findViewHolderForAdapterPosition(p).itemView;
            EditText start = row.findViewById(R.id.editext_startofparam);
            // A row whose start field is hidden has no range; only range rows get 10 to 12.
            if (start.isShown()) {
                start.setText("10");
                ((EditText) row.findViewById(R.id.editext_endofparam)).setText("12");
            }
            // Every row's radio group is searched, and only the button whose text equals option is
            // clicked, so rows without that label keep their state.
            RadioGroup choices = row.findViewById(R.id.radio_group);
            for (int j = 0; j < choices.getChildCount(); j++) {
                if (((RadioButton) choices.getChildAt(j)).getText().toString().equals(option)) {
                    TestSupport.click(choices.getChildAt(j));
                }
            }
        }
        TestSupport.click(form.findViewById(R.id.buymyrequirement_button_post));
        assertTrue(TestSupport.waitUntil(form::isFinishing));
        // myproduct with type "1" lists the user's products, and index 0 is read as the newest,
        // the same assumption Trading.post makes; its pId keys the details request.
        String product = TestSupport.post("myproduct", "user_id", user.get("id").getAsString(), "type", "1")
                .getAsJsonArray("productList").get(0).getAsJsonObject().get("pId").getAsString();
        return TestSupport.post("getProductDetails", "productId", product, "user_id", user.get("id").getAsString())
                .getAsJsonArray("specifications");
    }

    @Test
    public void buyTabOpensTheBuyFormWithoutTheLastFormsBrokers() {
        JsonObject user = TestSupport.signedInUser(Trading.nextMobile(), "1");
        // A business profile is saved first because without one the add button leads to the
        // profile editor instead, as addButtonWithoutBusinessProfileOpensIt checks.
        TestSupport.post("doSaveBusinessProfileData", "user_id", user.get("id").getAsString(), "companyName", "Test Co",
                "companyAddress", "Mandi Road", "desc", "", "ownerName", "Test", "sTaxNo", "", "panNo", "ABCDE1234F");
        Activity home = Trading.openSection(R.id.nav_my_requirements);
        Trading.selectTab(home, 1);
        // One-element arrays let the waitUntil lambdas hand back what they found, since a lambda
        // may only capture effectively final locals.
        Fragment[] buyTab = new Fragment[1];
        assertTrue(TestSupport.waitUntil(() -> (buyTab[0] = buyTab(home)) != null && buyTab[0].getView() != null));
        TestSupport.click(buyTab[0].getView().findViewById(R.id.iwantobuyfragment_myrequirement_floatingbutton));
        Intent[] open = new Intent[1];
        // startedIntent drains recorded starts until it meets the buy form's; that intent is kept
        // and launched by hand below.
        assertTrue(TestSupport.waitUntil(() -> (open[0] = Trading.startedIntent(IWantToBuyActivity_MyRequirementFragment.class)) != null));
        // The brokers an earlier form was left with.
        IWantToBuyActivity_MyRequirementFragment.getAllBrokertemArrayList.add(new GetAllBrokertem("1", "Old", "", "", "", "", "1"));
        Activity form = TestSupport.launch(open[0]);
        fillForm(form, "Wheat", "2300", "50", "Davangere");
        TestSupport.click(form.findViewById(R.id.buymyrequirement_button_post));
        assertTrue(TestSupport.waitUntil(form::isFinishing));
        JsonObject posted = TestSupport.post("myproduct", "user_id", user.get("id").getAsString(), "type", "1")
                .getAsJsonArray("productList").get(0).getAsJsonObject();
        // pType "2" marks the listing as a buy, the kind the buy tab's form posts.
        assertEquals("2", posted.get("pType").getAsString());
        assertEquals("false", posted.get("brokerVerified").getAsString());
    }

    @Test
    public void addButtonWithoutBusinessProfileOpensIt() {
        TestSupport.signedInUser(Trading.nextMobile(), "1");
        Activity home = Trading.openSection(R.id.nav_my_requirements);
        // The wait's result is not asserted; if the button never appears, the click below gets
        // null instead.
        TestSupport.waitUntil(() -> home.findViewById(R.id.iwantobuyfragment_myrequirement_floatingbutton) != null);
        TestSupport.click(home.findViewById(R.id.iwantobuyfragment_myrequirement_floatingbutton));
        // A user without a saved business profile is sent to EditBusinessProfileActivity instead
        // of a form.
        assertTrue(TestSupport.waitUntil(() -> Trading.started(EditBusinessProfileActivity.class)));
    }

    @Test
    public void unknownUserIsSentToSignIn() {
        JsonObject user = TestSupport.signedInUser(Trading.nextMobile(), "1");
        // Prefixing the stored id with 999 gives an id the backend has no user for; posting with
        // it must lead to LoginActivity.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(com.elmelor.util.Constant.sharedPreferenceLoginUserID, "999" + user.get("id").getAsString()).commit();
        Activity form = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), IwanttoSellActivity_MyrequirementFragment.class));
        fillForm(form, "Wheat", "2200", "10", "Indore");
        TestSupport.click(form.findViewById(R.id.buymyrequirement_button_post));
        assertTrue(TestSupport.waitUntil(() -> Trading.started(LoginActivity.class)));
    }

    /** The buy tab of My requirements: the tab told by its argument. */
    private static Fragment buyTab(Activity home) {
        // container_body holds the open section, and the section's child fragments are its tabs.
        Fragment section = ((FragmentActivity) home).getSupportFragmentManager().findFragmentById(R.id.container_body);
        for (Fragment tab : section.getChildFragmentManager().getFragments()) {
            // The first tab that has arguments is taken as the buy tab; null comes back while none
            // is added yet, so the caller polls.
            if (tab.getArguments() != null) {
                return tab;
            }
        }
        return null;
    }

    /** Picks the commodity and the first unit, fills the quality ranges and the terms. */
    private static void fillForm(Activity form, String commodity, String price, String qty, String location) {
        AutoCompleteTextView commodityBox = form.findViewById(R.id.editext_search_box_commodity);
        Spinner units = form.findViewById(R.id.spinner_role_contractActivityTranscation);
        // Both adapters being set shows the commodity and unit lists have loaded; the unit spinner
        // is then left on its first item.
        assertTrue(TestSupport.waitUntil(() -> commodityBox.getAdapter() != null && units.getAdapter() != null));
        commodityBox.setText(commodity);
        commodityBox.getOnItemClickListener().onItemClick(null, null, 0, 0);
        RecyclerView params = form.findViewById(R.id.fragment_recent_jobs_recycler_view);
        assertTrue(TestSupport.waitUntil(() -> params.getChildCount() > 0));
        // Only attached children are walked, so rows scrolled out of view keep empty ranges.
        for (int i = 0; i < params.getChildCount(); i++) {
            View row = params.getChildAt(i);
            EditText start = row.findViewById(R.id.editext_startofparam);
            if (start.isShown()) {
                start.setText("10");
                ((EditText) row.findViewById(R.id.editext_endofparam)).setText("12");
            }
        }
        ((EditText) form.findViewById(R.id.editext_wanttobuy_description)).setText("Clean, machine cleaned lot");
        ((EditText) form.findViewById(R.id.edittext_buy_buyprice)).setText(price);
        ((EditText) form.findViewById(R.id.activity_procurment_login_my_requirements_fixed_price_edittext_rebate)).setText("1%");
        ((EditText) form.findViewById(R.id.editext_buy_quantity)).setText(qty);
        ((EditText) form.findViewById(R.id.editext_buy_pamentwithindays_)).setText("7");
        ((EditText) form.findViewById(R.id.editext_buy_deliverydays)).setText(location);
        // The title showing the commodity confirms that the pick took effect before the caller
        // posts.
        assertEquals(commodity, ((android.widget.TextView) form.findViewById(R.id.textview_title)).getText().toString());
    }
}
