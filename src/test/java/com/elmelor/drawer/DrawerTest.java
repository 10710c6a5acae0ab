/*
 * Exercises the news app's drawer and settings screens under Robolectric against the backend
 * started in setUp. Most tests open MainActivity, select a drawer or settings item, and pull the
 * started intent for a named screen out of the recorded queue with next. They launch that intent
 * and check what the screen shows, or read the saved values back from the backend with the session
 * token kept in default preferences. Other tests build a screen directly to check refusals: stale
 * token, non-premium history, nothing ticked, no PAN picture. The last test copies a picture on a
 * worker thread, so a copy that never ends is caught by a bounded join.
 */
package com.elmelor.drawer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elmelor.R;
import com.elmelor.TestSupport;
import com.elmelor.activity.EditBusinessProfileActivity;
import com.elmelor.fragment.AboutFragment;
import com.elmelor.util.Constant;
import com.elmelor.workingcode.activity.LoginActivity;
import com.elmelor.workingcode.activity.MainActivity;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/** Drawer and settings of the news app: profile, history, favourites, terms, about, contact, FAQ, business profile. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    /**
     * Default preferences, cleared before each test and written by tests that change the session
     * or the premium flag.
     */
    private SharedPreferences preferences;

    @Before
    public void setUp() {
        TestSupport.startBackend();
        preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        preferences.edit().clear().commit();
    }

    @Test
    public void profileShowsUserAndEditSavesIt() {
        JsonObject user = TestSupport.signedInUser("9530000001", "6");
        Activity profile = TestSupport.launch(drawer(R.id.my_profile, "ProfileActivity"));
        // Waiting for the city text marks the profile as loaded; the company and mobile are then
        // checked without waiting.
        assertTrue(TestSupport.waitUntil(() -> TestSupport.texts(profile).contains("Indore")));
        assertTrue(TestSupport.texts(profile).contains("Test Co"));
        assertTrue(TestSupport.texts(profile).contains("9530000001"));

        TestSupport.click(profile.findViewById(R.id.profilefragment_editbutton));
        Activity edit = TestSupport.launch(next("EditProfileActivity"));
        assertEquals("Test", ((EditText) edit.findViewById(R.id.et_edit_profile_name)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_edit_profile_name)).setText("Asha");
        ((EditText) edit.findViewById(R.id.et_edit_profile_email)).setText("asha@mail.example");
        TestSupport.click(edit.findViewById(R.id.btn_edit_profile_save));
        assertTrue(TestSupport.waitUntil(edit::isFinishing));

        // Reads the saved profile back with the stored token and the user_id_ key, so the edit is
        // proven at the backend rather than only on screen.
        JsonObject data = TestSupport.post("getProfileDetails", "user_id_", id(user), "user_token_confirm_otp", token()).getAsJsonObject("data");
        assertEquals("Asha", data.get("firstName").getAsString());
        assertEquals("asha@mail.example", data.get("email").getAsString());
    }

    @Test
    public void staleSessionOnProfileOpensSignIn() {
        TestSupport.signedInUser("9530000002", "6");
        // Overwrites the stored token after sign-in, so the profile's request carries a token the
        // backend does not accept. The screen must then finish and start sign-in.
        preferences.edit().putString(Constant.USER_TOKEN, "stale").commit();
        Activity profile = Robolectric.buildActivity(com.elmelor.workingcode.activity.ProfileActivity.class).setup().get();
        assertTrue(TestSupport.waitUntil(profile::isFinishing));
        assertEquals(LoginActivity.class.getName(), next("LoginActivity").getComponent().getClassName());
    }

    @Test
    public void historyListsPremiumMonthsAndOpensAMonth() {
        // Premium is granted to the number before sign-in, so the history screen lists months
        // instead of the banner.
        backend.PaidMember.grant("9810000001");
        TestSupport.signedInUser("9810000001", "6");
        Activity history = TestSupport.launch(drawer(R.id.history, "HistoryHomeActivity"));
        assertTrue(TestSupport.waitUntil(() -> TestSupport.texts(history).contains("February 2024")));
        List<String> texts = TestSupport.texts(history);
        // February must come before January, so the newest month is listed first. If January were
        // missing, indexOf gives -1 and the check fails.
        assertTrue(texts.indexOf("February 2024") < texts.indexOf("January 2024"));

        RecyclerView months = history.findViewById(R.id.rv_history_home);
        // Row 1 is the second month listed, January, so the started intent must carry month "1".
        TestSupport.click(months.findViewHolderForAdapterPosition(1).itemView);
        Intent month = next("HistoryDetailActivity");
        assertEquals("1", month.getStringExtra("month"));
        Activity detail = TestSupport.launch(month);
        assertTrue(TestSupport.waitUntil(() -> TestSupport.texts(detail).contains("19 Jan 2024")));
        assertTrue(TestSupport.texts(detail).contains("5 Jan 2024"));
    }

    @Test
    public void historyOfNonPremiumUserShowsTheBanner() {
        TestSupport.signedInUser("9530000003", "6");
        Activity history = Robolectric.buildActivity(com.elmelor.workingcode.activity.HistoryHomeActivity.class).setup().get();
        // A non-premium member gets the banner shown and the month list hidden.
        assertTrue(TestSupport.waitUntil(() -> history.findViewById(R.id.ll_history_banner).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, history.findViewById(R.id.rv_history_home).getVisibility());
    }

    @Test
    public void favouriteCommoditiesChangeAndReadBack() {
        JsonObject user = TestSupport.signedInUser("9530000004", "6");
        preferences.edit().putString(Constant.sharedPreferencesIsPremium, "0").commit();
        Activity categories = TestSupport.launch(drawer(R.id.favourite_commodity, "FavouriteCategoryActivity"));
        RecyclerView categoryList = categories.findViewById(R.id.rv_fav_category);
        // The second category row opens the commodity list with category_type "2".
        TestSupport.click(categoryList.findViewHolderForAdapterPosition(1).itemView);
        Intent pulses = next("FavouriteCommodity");
        assertEquals("2", pulses.getStringExtra("category_type"));

        Activity commodities = TestSupport.launch(pulses);
        RecyclerView list = commodities.findViewById(R.id.my_recycler_view);
        assertTrue(TestSupport.waitUntil(() -> list.getAdapter() != null && list.getChildCount() > 0));
        // Ticks the first commodity, which starts unticked, and saves. The backend must then
        // report the first as selected "1" and the second still "0".
        CheckBox first = list.getChildAt(0).findViewById(R.id.cb_fav_commodity);
        assertTrue(!first.isChecked());
        TestSupport.click(first);
        TestSupport.click(commodities.findViewById(R.id.button_update_complete_profile));
        assertTrue(TestSupport.waitUntil(commodities::isFinishing));

        JsonObject reply = TestSupport.post("favourite_list_api_url", "user_id", id(user), "user_token_confirm_otp", token(), "category", "2");
        assertEquals("1", reply.getAsJsonArray("data").get(0).getAsJsonObject().get("selected").getAsString());
        assertEquals("0", reply.getAsJsonArray("data").get(1).getAsJsonObject().get("selected").getAsString());
    }

    @Test
    public void favouritesWithNothingTickedAreNotSent() {
        TestSupport.signedInUser("9530000005", "6");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.elmelor.workingcode.activity.FavouriteCommodity.class);
        intent.putExtra("category_type", "3");
        Activity commodities = TestSupport.launch(intent);
        RecyclerView list = commodities.findViewById(R.id.my_recycler_view);
        assertTrue(TestSupport.waitUntil(() -> list.getAdapter() != null && list.getChildCount() > 0));
        // Saving with no commodity ticked shows the error toast instead of sending a list.
        TestSupport.click(commodities.findViewById(R.id.button_update_complete_profile));
        assertEquals(commodities.getString(R.string.error_favourite_commodity), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void termsAboutContactAndFaqOpenFromTheDrawer() {
        TestSupport.signedInUser("9530000006", "6");
        // The drawer item with id about opens the terms screen.
        Activity terms = TestSupport.launch(drawer(R.id.about, "NewTermsAndConditionsActivity"));
        assertTrue(TestSupport.texts(terms).contains(terms.getString(R.string.terms_condition)));

        // A separate MainActivity is used, because the about, contact and settings items swap
        // fragments into container_body instead of starting screens.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        select(main, R.id.aboutus);
        Fragment about = main.getSupportFragmentManager().findFragmentById(R.id.container_body);
        assertTrue(about instanceof AboutFragment);
        WebView page = findWebView(about.getView());
        assertNotNull(page);
        assertEquals("http://www.company.example/#about", shadowOf(page).getLastLoadedUrl());

        select(main, R.id.contactus);
        assertNotNull(main.findViewById(R.id.fragment_contactus_edittextconment));
        // Drains every recorded started intent, so the next one read is the dial intent from the
        // contact menu item.
        while (TestSupport.nextStarted() != null) {
        }
        shadowOf(main).clickMenuItem(R.id.action_contactus);
        Intent dial = TestSupport.nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + main.getString(R.string.call_tfs), dial.getDataString());

        select(main, R.id.setting);
        ListView settings = main.findViewById(R.id.settingfragmentlistview);
        // Settings row 4 opens the FAQ screen, which must list four questions and use the faq
        // title.
        settings.performItemClick(null, 4, 4);
        Activity faq = TestSupport.launch(next("FAQActivity"));
        RecyclerView questions = faq.findViewById(R.id.fragment_recent_jobs_recycler_view);
        assertEquals(4, questions.getAdapter().getItemCount());
        assertEquals(faq.getString(R.string.faq), ((AppCompatActivity) faq).getSupportActionBar().getTitle().toString());
    }

    @Test
    public void businessProfileShowsAndEditSaves() throws IOException {
        JsonObject user = TestSupport.signedInUser("9530000007", "6");
        // Uploads a PAN first, so the business profile has a PAN number to show when it loads.
        uploadPan(user);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        select(main, R.id.setting);
        ((ListView) main.findViewById(R.id.settingfragmentlistview)).performItemClick(null, 1, 1);
        Activity business = TestSupport.launch(next("BusinessProfileActivity"));
        assertTrue(TestSupport.waitUntil(() -> TestSupport.texts(business).contains("ABCDE1234F")));
        assertTrue(TestSupport.texts(business).contains("Test Co"));

        TestSupport.click(business.findViewById(R.id.button_business_profile_submit));
        Activity edit = TestSupport.launch(next("EditBusinessProfileActivity"));
        ((EditText) edit.findViewById(R.id.textview_business_profile_comapny_name)).setText("Asha Agro");
        ((EditText) edit.findViewById(R.id.textview_business_address)).setText("12 Mandi Road");
        ((EditText) edit.findViewById(R.id.textview_business_profile_owner_name)).setText("Asha");
        TestSupport.click(edit.findViewById(R.id.button_business_profile_submit));
        assertTrue(TestSupport.waitUntil(edit::isFinishing));

        // The edited company, address and owner are read back from the backend's business profile.
        JsonObject data = TestSupport.post("getBusinessProfile", "user_id", id(user), "user_token_confirm_otp", token()).getAsJsonObject("data");
        assertEquals("Asha Agro", data.get("company").getAsString());
        assertEquals("12 Mandi Road", data.get("companyAddress").getAsString());
        assertEquals("Asha", data.get("companyOwner").getAsString());
    }

    @Test
    public void businessProfileEditWithoutPanPictureIsRefused() {
        TestSupport.signedInUser("9530000008", "6");
        Activity edit = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), com.elmelor.activity.EditBusinessProfileActivity.class));
        ((EditText) edit.findViewById(R.id.textview_business_profile_comapny_name)).setText("Asha Agro");
        ((EditText) edit.findViewById(R.id.textview_business_profile_pan_no)).setText("ABCDE1234F");
        TestSupport.click(edit.findViewById(R.id.button_business_profile_submit));
        assertEquals(edit.getString(R.string.error_panno_image), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pictureFromADriveStreamThatReportsNothingAvailableIsCopied() throws Exception {
        TestSupport.signedInUser("9530000009", "6");
        EditBusinessProfileActivity edit = (EditBusinessProfileActivity) TestSupport.launch(
                new Intent(RuntimeEnvironment.getApplication(), EditBusinessProfileActivity.class));
        Uri picture = Uri.parse("content://com.google.android.apps.docs.storage/document/pan");
        byte[] bytes = "a scanned PAN card".getBytes(StandardCharsets.UTF_8);
        // Like a drive's stream: nothing is said to be available before a read.
        shadowOf(edit.getContentResolver()).registerInputStream(picture, new FilterInputStream(new ByteArrayInputStream(bytes)) {
            @Override
            public int available() {
                return 0;
            }
        });
        File copy = File.createTempFile("pan", ".jpg");
        // The copy runs on its own thread so the test can bound it. A Runnable cannot throw a
        // checked IOException, so it is rethrown unchecked; that ends the thread, and the byte
        // comparison below then fails.
        Thread saving = new Thread(() -> {
            try {
                edit.savefile("/pan.jpg", picture, copy.getPath());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });
        // As a daemon, a copy that never ends does not keep the JVM alive after the test.
        saving.setDaemon(true);
        saving.start();
        // Waits at most 5000 ms; a thread still alive after that means the copy did not end.
        saving.join(5000);
        assertFalse("the copy ends", saving.isAlive());
        assertArrayEquals(bytes, Files.readAllBytes(copy.toPath()));
    }

    // ---- helpers ----

    static String id(JsonObject user) {
        return user.get("id").getAsString();
    }

    static String token() {
        // An empty string is returned when no session token is stored.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString(Constant.USER_TOKEN, "");
    }

    /** Opens the news home and taps the drawer item; returns the screen it starts. */
    static Intent drawer(int item, String screen) {
        // Each call builds a new MainActivity, selects the item, and returns the intent of the
        // screen it started.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        select(main, item);
        return next(screen);
    }

    static void select(MainActivity main, int item) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        TestSupport.waitUntil(() -> false, 300);
    }

    /** The next started screen of this simple class name, skipping others the homes start. */
    static Intent next(String screen) {
        // A one-element array, because the lambda cannot assign a local variable. Each poll drains
        // the queue and drops intents that do not match, so they are gone for later next calls.
        Intent[] found = new Intent[1];
        TestSupport.waitUntil(() -> {
            Intent intent;
            while ((intent = TestSupport.nextStarted()) != null) {
                // Matching on "." plus the simple name keeps "ProfileActivity" from matching
                // "com.x.EditProfileActivity", because ".ProfileActivity" is not its ending.
                if (intent.getComponent() != null && intent.getComponent().getClassName().endsWith("." + screen)) {
                    found[0] = intent;
                    return true;
                }
            }
            return false;
        });
        assertNotNull(screen + " not started", found[0]);
        return found[0];
    }

    /** Taps a row of a list that listens with RecyclerItemClickListener (touch, not click). */
    static void tap(RecyclerView list, int position) {
        // The row must be laid out, or findViewByPosition returns null. DOWN and UP at the row's
        // centre, 50 ms apart with the same down time, make a single tap for touch listeners.
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Depth-first search of the view tree; returns the first WebView found, or null.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Uploads a PAN number and picture as the edit screen's multipart call does (the path kept as written). */
    private static void uploadPan(JsonObject user) throws IOException {
        // Builds a multipart body by hand with three parts: the member id under user_id_, the PAN
        // number, and a small file part. The boundary must match the one in the Content-Type
        // header.
        String boundary = "formboundary";
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        String text = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"user_id_\"\r\n\r\n" + id(user) + "\r\n"
                + "--" + boundary + "\r\nContent-Disposition: form-data; name=\"panNo\"\r\n\r\nABCDE1234F\r\n"
                + "--" + boundary + "\r\nContent-Disposition: form-data; name=\"panImage\"; filename=\"pan.png\"\r\n"
                + "Content-Type: image/png\r\n\r\nPNG\r\n--" + boundary + "--\r\n";
        // ISO-8859-1 encodes each character of the body as one byte.
        body.write(text.getBytes(StandardCharsets.ISO_8859_1));
        HttpURLConnection connection = (HttpURLConnection) new URL(backend.Server.BASE + "saveBusinessProfile").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toByteArray());
        }
        // getInputStream throws an IOException on an error status, and a success reply must
        // contain a quoted "200".
        try (InputStream in = connection.getInputStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("\"200\""));
        }
    }
}
