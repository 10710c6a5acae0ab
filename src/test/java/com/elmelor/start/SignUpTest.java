/*
 * Drives SignUpActivity, which the signUp helper opens with the number in the mobileno extra, and
 * then CategorySelectionActivity. The main test first confirms a code for a new number on the
 * backend. It then picks the role view with id 5, labelled Broker, fills the three required fields
 * and checks what sign-up stores. Choosing the first category then raises myfavourite from 0 to 1
 * and opens MainActivity. Other tests check the order of field errors, the terms link and its
 * extra, the same screens under the Hindi locale, and that a role 1 user goes from categories to
 * OtherHomeActivity.
 */
package com.elmelor.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elmelor.R;
import com.elmelor.TestSupport;
import com.elmelor.activity.OtherHomeActivity;
import com.elmelor.util.Constant;
import com.elmelor.util.Utility;
import com.elmelor.workingcode.activity.CategorySelectionActivity;
import com.elmelor.workingcode.activity.LoginActivity;
import com.elmelor.workingcode.activity.MainActivity;
import com.elmelor.workingcode.activity.NewTermsAndConditionsActivity;
import com.elmelor.workingcode.activity.SignUpActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Sign-up after a new number's code, then the choice of favourite categories. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    private SharedPreferences preferences;

    @Before
    public void setUp() {
        TestSupport.startBackend();
        preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        preferences.edit().clear().commit();
    }

    @Test
    public void signUpThenCategoriesOpenHomeOfRole() {
        // The number gets a confirmed code straight from the backend, as sign-in would give it,
        // before sign-up is opened for it.
        TestSupport.post("login", "mobile_", "9500000301");
        TestSupport.post("confirmOTP", "mobile_", "9500000301", "otp_val", backend.Server.lastCode("9500000301"));
        Activity signUp = signUp("9500000301");
        ViewGroup roles = signUp.findViewById(R.id.activity_sign_up_linearlayout_selectrole);
        // Role views are added to this layout only once the roles arrive. Waiting for the view
        // with id 5 ensures it can be clicked, and the stored role below is 5, the same as that
        // id.
        assertTrue(TestSupport.waitUntil(() -> roles.findViewById(5) != null));
        // The role button is tapped first to offer the choices, then the id 5 view is picked;
        // afterwards the button reads Broker.
        TestSupport.click(signUp.findViewById(R.id.spinner_role_signup));
        TestSupport.click(roles.findViewById(5));
        assertEquals("Broker", ((Button) signUp.findViewById(R.id.spinner_role_signup)).getText().toString());
        fill(signUp, R.id.edittext_signup_firstname, "Asha");
        fill(signUp, R.id.edittext_signup_companyname, "Asha Traders");
        fill(signUp, R.id.edittext_signup_city, "Indore");
        // Name, company and city are the fields the empty-field test below shows are required;
        // with all three filled, submit proceeds.
        TestSupport.click(signUp.findViewById(R.id.Sign_up_new_user));

        Intent next = next();
        assertEquals(CategorySelectionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("5", preferences.getString(Constant.sharedPreferencesrole, ""));
        assertEquals("9500000301", preferences.getString(Constant.sharedPreferencemobile, ""));
        assertEquals("Asha Traders", preferences.getString(Constant.sharedPreferencescompany_name, ""));
        // myfavourite starts at 0 after sign-up, and the category step moves it to 1.
        assertEquals("0", preferences.getString(Constant.sharedPreferencesmyfavourite, ""));

        Activity categories = TestSupport.launch(next);
        RecyclerView list = categories.findViewById(R.id.recyclerView_categorySelection);
        // Rows appear only after the categories load, so the test waits before reading row 0.
        assertTrue(TestSupport.waitUntil(() -> list.getChildCount() > 0));
        assertEquals("Cereals", ((TextView) list.getChildAt(0).findViewById(R.id.textview_category_selection)).getText().toString());
        // Checking the first category, Cereals, and then pressing add is enough to finish the
        // step.
        TestSupport.click(list.getChildAt(0).findViewById(R.id.checkbox_category_selection));
        TestSupport.click(categories.findViewById(R.id.btnAddCategory));
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        assertEquals("1", preferences.getString(Constant.sharedPreferencesmyfavourite, ""));
    }

    @Test
    public void otherRoleGoesFromCategoriesToItsHome() {
        // A role 1 user; unlike role 5 above, adding a category opens OtherHomeActivity.
        TestSupport.signedInUser("9500000305", "1");
        Activity categories = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), CategorySelectionActivity.class));
        RecyclerView list = categories.findViewById(R.id.recyclerView_categorySelection);
        assertTrue(TestSupport.waitUntil(() -> list.getChildCount() > 0));
        TestSupport.click(list.getChildAt(0).findViewById(R.id.checkbox_category_selection));
        TestSupport.click(categories.findViewById(R.id.btnAddCategory));
        assertEquals(OtherHomeActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void emptyFieldsAreRefusedInTheFormsOrder() {
        Activity signUp = signUp("9500000302");
        Button submit = signUp.findViewById(R.id.Sign_up_new_user);
        // Each submit reports only the first empty field in form order: name, then company, then
        // city. Filling one field moves the error on to the next.
        TestSupport.click(submit);
        assertEquals(signUp.getString(R.string.error_name), error(signUp, R.id.edittext_signup_firstname));
        fill(signUp, R.id.edittext_signup_firstname, "Ravi");
        TestSupport.click(submit);
        assertEquals(signUp.getString(R.string.error_company), error(signUp, R.id.edittext_signup_companyname));
        fill(signUp, R.id.edittext_signup_companyname, "Ravi Agro");
        TestSupport.click(submit);
        assertEquals(signUp.getString(R.string.error_city_blank), error(signUp, R.id.edittext_signup_city));
        // The condition is never true, so this just waits out the given limit of 300, giving a
        // late start a chance to appear before asserting that none happened.
        TestSupport.waitUntil(() -> false, 300);
        assertNull(TestSupport.nextStarted());
    }

    @Test
    public void termsLinkOpensTheTerms() {
        TextView terms = signUp("9500000303").findViewById(R.id.edittext_termsandcondition);
        Spanned text = (Spanned) terms.getText();
        // The first ClickableSpan in the terms text is the link; its span bounds cut out exactly
        // the words it covers.
        ClickableSpan link = text.getSpans(0, text.length(), ClickableSpan.class)[0];
        assertEquals("Terms and Conditions", text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString());
        // Calling onClick directly performs the tap; the started intent must carry Constant.signUp
        // under the key of the same name.
        link.onClick(terms);
        Intent next = TestSupport.nextStarted();
        assertEquals(NewTermsAndConditionsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Constant.signUp, next.getStringExtra(Constant.signUp));
    }

    @Test
    public void hindiTermsLinkAndMessagesOfSignUpAndSignIn() {
        // Both the stored language and the application locale are set before any activity is
        // built, so their resources load in Hindi.
        preferences.edit().putString(Constant.sharedPreferenceSelectedlanguage, Constant.hindi).commit();
        Utility.setLocale(Constant.hindi, RuntimeEnvironment.getApplication());
        Activity signUp = signUp("9500000304");
        Spanned text = (Spanned) ((TextView) signUp.findViewById(R.id.edittext_termsandcondition)).getText();
        ClickableSpan link = text.getSpans(0, text.length(), ClickableSpan.class)[0];
        assertEquals("नियम और शर्तें", text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString());
        assertEquals("पंजीकरण करें", ((Button) signUp.findViewById(R.id.Sign_up_new_user)).getText().toString());
        TestSupport.click(signUp.findViewById(R.id.Sign_up_new_user));
        // The first-field error, like the link and the button, appears in Hindi.
        assertEquals("अपना नाम दर्ज करें", error(signUp, R.id.edittext_signup_firstname));

        // A new LoginActivity under the same locale shows the short-number toast in Hindi.
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edittext_login_mobile)).setText("95000");
        TestSupport.click(login.findViewById(R.id.button_login_send_otp));
        assertEquals("मोबाइल नंबर में 10 अंक होते हैं", ShadowToast.getTextOfLatestToast());
    }

    /** Opens sign-up as sign-in does for a new number. */
    private Activity signUp(String mobile) {
        // mobileno is the extra key that sign-in uses for the number.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignUpActivity.class).putExtra("mobileno", mobile);
        return Robolectric.buildActivity(SignUpActivity.class, intent).setup().get();
    }

    private static void fill(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String error(Activity activity, int id) {
        CharSequence error = ((EditText) activity.findViewById(id)).getError();
        // Returns null when the field shows no error, so a missing error fails the assertEquals
        // instead of throwing here.
        return error == null ? null : error.toString();
    }

    private static Intent next() {
        Intent[] next = new Intent[1];
        // Returns null if nothing was started before waitUntil gave up.
        TestSupport.waitUntil(() -> (next[0] = TestSupport.nextStarted()) != null);
        return next[0];
    }
}
