/*
 * Shows the app's main screen, a navigation-drawer activity that hosts HomeContainerFragment and
 * other fragments in the container_body view. It sends each drawer choice to a fragment, another
 * activity, a share chooser or the logout flow. onCreate reads intent extras, binds views and
 * loads the profile from default SharedPreferences. When no push token is stored, it saves a fresh
 * one and posts it to the server for a signed-in user, then shows the home fragment. onStart runs
 * a one-time Install Referrer check, onResume rebuilds the drawer menu and header from
 * preferences, and onNewIntent can reopen the home fragment. Logout posts to the server and, on a
 * success status, wipes stored profile keys and cached tables before opening the introduction
 * screen.
 */
package com.elmelor.workingcode.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;
import com.elmelor.R;
import com.elmelor.databasehelper.DBManagerForUtility;
import com.elmelor.databasehelper.DataBaseHelperForBannerImage;
import com.elmelor.databasehelper.DataBaseHelperForMandiRates;
import com.elmelor.databasehelper.DataBaseHelperForPrice;
import com.elmelor.fragment.AboutFragment;
import com.elmelor.fragment.ContactUsFragment;
import com.elmelor.fragment.FAQFragment;
import com.elmelor.fragment.SettingFragment;
import com.elmelor.util.AppController;
import com.elmelor.util.Constant;
import com.elmelor.util.InternetConnection;
import com.elmelor.util.Utility;
import com.elmelor.workingcode.fragment.HomeContainerFragment;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the navigation listener itself, and findViewById registers this instance on the
 * drawer's NavigationView, so every drawer tap lands in onNavigationItemSelected.
 */
public class MainActivity extends ParentActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Worked example for onBackPressed: a press at 10000 ms stores mBackPressed = 10000, and a
     * second press at 11500 ms passes 10000 + 2000 > 11500, so the activity finishes.
     */
    private static final int TIME_INTERVAL = 2000; // # milliseconds, desired time passed between two back presses.
    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Static, so the last drawer choice outlives this instance; only the home choice also persists
     * it to preferences under "optionMenuFlag".
     */
    public static int optionMenuFlag = 0;// 0 = home, 4 = share app, 5 = terms and conditions
    private String profile_image, name,lastname, companyname, role,userId,userToken,language;
    private Fragment fragment;
    private FragmentManager fragmentManager;
    Toolbar toolbar;
    /**
     * Overwritten from the notifiy_flag extra in getDataFromIntents and onNewIntent, so it becomes
     * null when that extra is absent; every check guards against null before comparing with "1".
     */
    public static String clear_notify = "";
    NavigationView navigationView;
    CircularImageView activity_company_sign_up_imageView_profile_pic;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; it starts at 0, so
     * the first press can never satisfy the two-second window and always only shows the toast.
     */
    private long mBackPressed;
    private RelativeLayout relative_layout_my_profile;
    private TextView tvVersionName, textview_company, textview_name, textview_howtouse;
    /**
     * Set in onResume from the stored role: false for the broker role, true for the trader role,
     * and left unchanged for any other role.
     */
    private boolean isShowMenu;
    View hView;
    /**
     * Filled from the "newsId" and "newsType" extras; being static, both keep their last values
     * until another intent with "newsId" overwrites them.
     */
    public static String redirectNewsId = "";
    public static String redirectNewsType = "";
    /**
     * Read from the "guestUser" preference with default false; when true, the logout item becomes
     * sign-up, and the header, settings and favourite commodity open the sign-up dialog instead.
     */
    private boolean guestUser;
    /**
     * Kept as a field so the logout success handler in logoutuser can cancel the confirmation
     * dialog after the server replies.
     */
    AlertDialog alert11;
    private InternetConnection internetConnection = new InternetConnection();
    /**
     * fromNotification1 defaults to "0", the force-update token defaults to "", and
     * sharedPreferencescompany is only filled in onResume.
     */
    private String fromNotification1,sharedpreferences_tokenid_force_update,sharedPreferencescompany;
    /**
     * Bound in findViewById; onBackPressed depends on this field, while onCreate and
     * onNavigationItemSelected look the same view up into locals.
     */
    DrawerLayout drawer;
    /**
     * Held as a field because the listener callback needs it to end the connection once setup
     * finishes.
     */
    InstallReferrerClient referrerClient;
    String versionName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before getDataFromIntents and findViewById, because the latter
        // looks up views in main_layout and would get nulls without it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_layout);
        // Runs before views are bound; alertShowAdvertisement inflates its own popup layout, so it
        // does not need the drawer views.
        getDataFromIntents();
        findViewById();
        // The version label shows this fixed string rather than a value read from the package.
        versionName = "4.6";
        tvVersionName.setText(versionName.toLowerCase());
        // Must run before the token check and the header texts below, since it assigns
        // sharedPreferencesRemember and every profile field they read.
        getDataFromSharedPrefernces();
        // Logs only whether a token is stored, never the token itself.
        Log.d(TAG, "confirmOTPMethod: token stored = " + (sharedpreferences_tokenid_force_update != null && !sharedpreferences_tokenid_force_update.isEmpty()));
        // A token counts as missing when it is null, empty, or the literal text "null" in any
        // letter case; for example a stored "NULL" triggers a refresh.
        if (sharedpreferences_tokenid_force_update == null || sharedpreferences_tokenid_force_update.equalsIgnoreCase("")||sharedpreferences_tokenid_force_update.equalsIgnoreCase("null")) {
            // The same fresh token is written under three preference keys so each key holds the
            // current value.
            String newToken = FirebaseInstanceId.getInstance().getToken();
            sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            SharedPreferences.Editor editor = sharedPreferencesRemember.edit();
            editor.putString(getResources().getString(R.string.sharedpreferences_tokenid), newToken);
            editor.putString(getResources().getString(R.string.sharedpreferences_tokenid_new), newToken);
            editor.putString(getResources().getString(R.string.sharedpreferences_tokenid_force_update), newToken);
            // apply updates the in-memory preferences at once, so updateNotificationToken can read
            // the new token back from the same preferences right away.
            editor.apply();
            // Only a signed-in user, meaning a userId that is not empty and not "null", has the
            // token sent to the server; others just keep it locally.
            if (userId != null && !userId.equalsIgnoreCase("") && !userId.equalsIgnoreCase("null")) {
                updateNotificationToken();
            }
        }
        setSupportActionBar(toolbar);
        setStatusBar();
        fragmentManager = getSupportFragmentManager();
        // This local shadows the drawer field and is final so the header click lambda can capture
        // it.
        final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle ties the toolbar's drawer icon to the drawer; syncState after registering it
        // makes the icon match the current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        // Guests see the logout item relabelled as sign-up; onResume repeats this because it
        // re-inflates the menu.
        if (guestUser) {
            NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
            navigationView.getMenu().findItem(R.id.logout).setTitle(getResources().getString(R.string.signup));
        }

        // A header tap first closes the drawer, then shows the sign-up dialog for guests or opens
        // the profile screen for signed-in users.
        relative_layout_my_profile.setOnClickListener(v -> {
            drawer.closeDrawer(Gravity.START);
            if (guestUser) {
                showSignUpDialog();
            } else {
                startActivity(new Intent(MainActivity.this, ProfileActivity.class));
            }

        });

        if (!guestUser) {
            // First and last name are joined with one space, so two empty values show a single
            // space.
            textview_name.setText(String.format("%s %s", name, lastname));
            textview_company.setText(companyname);
        } else {
            textview_name.setText(getResources().getString(R.string.guest_user));
            textview_company.setText(getResources().getString(R.string.signup));
        }

        // A notification flag of "1" lowers the shared Constant.count by one, and the decrement is
        // skipped when the count is already zero.
        if (clear_notify != null && clear_notify.equalsIgnoreCase("1")) {
            if (Constant.count != 0) {
                Constant.count--;
            }
        }
        // profile_image defaults to "", so this only loads an image when a URL was stored;
        // onCreate uses the default_one placeholder while onResume uses tfs_gary_large.
        if (!profile_image.equalsIgnoreCase("")) {
            Picasso.with(this).load(profile_image).placeholder(R.drawable.default_one).into(activity_company_sign_up_imageView_profile_pic);
        }
        // Both branches install HomeContainerFragment; the notification branch also stores
        // "from_future_notification" as true in preferences.
        if (fromNotification1 != null && fromNotification1.equalsIgnoreCase("1")) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            sharedPreferencesRemember.edit().putBoolean("from_future_notification", true).apply();
            fragment = new HomeContainerFragment();
            transaction.replace(R.id.container_body, fragment);
            transaction.commit();
        } else {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            fragment = new HomeContainerFragment();
            transaction.replace(R.id.container_body, fragment);
            transaction.commit();
        }
    }

    /**
     * Reads every profile value with a fallback default: "" for strings, "0" for the notification
     * flag and false for guestUser, so the fields are never null afterwards.
     */
    private void getDataFromSharedPrefernces() {
        sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(this);
        fromNotification1 = sharedPreferencesRemember.getString("from_notification_to_future", "0");
        name = sharedPreferencesRemember.getString(Constant.sharedPreferencesfirstName, "");
        lastname = sharedPreferencesRemember.getString(Constant.sharedPreferenceslastName, "");
        companyname = sharedPreferencesRemember.getString(Constant.sharedPreferencescompany_name, "");
        profile_image = sharedPreferencesRemember.getString(Constant.sharedPreferencesprofile_image, "");
        role = sharedPreferencesRemember.getString(Constant.sharedPreferencesrole, "");
        userId = sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID, "");
        userToken = sharedPreferencesRemember.getString("token", "");
        guestUser = sharedPreferencesRemember.getBoolean("guestUser", false);
        language = sharedPreferencesRemember.getString(Constant.sharedPreferenceSelectedlanguage,  "");
        System.out.println("settings language : "+language);
        System.out.println("user id : "+userId);
        sharedPreferencesRemember.getString(getResources().getString(R.string.sharedpreferences_tokenid), "");
        sharedPreferencesRemember.getString(getResources().getString(R.string.sharedpreferences_tokenid_new), "");

        // Only the force-update token is kept in a field; onCreate compares it to decide whether
        // to fetch and upload a new token.
        sharedpreferences_tokenid_force_update = sharedPreferencesRemember.getString(getResources().getString(R.string.sharedpreferences_tokenid_force_update), "");

    }
/**
     * here we get data from intents
     */
    private void getDataFromIntents() {

        // A "showalert" extra holds the advertisement image address; alertShowAdvertisement calls
        // isEmpty on the title, so that intent must also carry a "title" extra.
        Intent intent = getIntent();
        if (intent.hasExtra("showalert")) {
            alertShowAdvertisement(intent.getStringExtra("showalert"),intent.getStringExtra("title"));
        }
        // "newsType" is read only when "newsId" is present, so the two static fields are updated
        // together.
        if (intent.hasExtra("newsId")) {
            redirectNewsId = intent.getStringExtra("newsId");
            redirectNewsType = intent.getStringExtra("newsType");
        }
        // Read on every launch, so clear_notify becomes null when this extra is missing.
        clear_notify = intent.getStringExtra(getResources().getString(R.string.notifiy_flag));

    }

    /**
     * The "installReferrerCheck" key is written before connecting, so the referrer check runs only
     * on the first onStart where the key is absent, even when that connection fails.
     */
    private void methodForInstallReferrer() {
        if (!sharedPreferencesRemember.contains("installReferrerCheck")) {
            sharedPreferencesRemember.edit().putBoolean("installReferrerCheck", true).apply();
            setInstallReferrer();
        }
    }
    @Override
    public void onStart() {
        super.onStart();
        methodForInstallReferrer();
    }

    private void setInstallReferrer() {

        // Built fresh each call; only methodForInstallReferrer calls this, and only once per
        // preferences lifetime.
        referrerClient = InstallReferrerClient.newBuilder(this).build();
        referrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                // The referrer details are never read here; each setup outcome is only logged
                // before the connection is ended.
                switch (responseCode) {
                    // Response codes not listed here skip the switch but still reach endConnection
                    // below.
                    case InstallReferrerClient.InstallReferrerResponse.OK:
                        // Connection established.
                        Log.d(TAG, "Connection established");
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                        // API not available on the current Play Store app.
                        Log.d(TAG, "API not available on the current Play Store app");
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                        // Connection couldn't be established.
                        Log.d(TAG, "Connection couldn't be established");
                        break;
                }
                // The connection is ended after every setup outcome, since no referrer details are
                // read.
                referrerClient.endConnection();
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
                // On disconnect the code only logs; it makes no further connection attempt.
                Log.d(TAG, " Try to restart the connection on the next request to Google Play by calling the startConnection() method.");
            }
        });
    }

    /**
     * Builds a dialog from sign_up_alert_dialog_guest_user; cancel just closes it, while sign-up
     * finishes this activity and opens LoginActivity.
     */
    private void showSignUpDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        final View dialogView = getLayoutInflater().inflate(R.layout.sign_up_alert_dialog_guest_user, null);
        dialogBuilder.setView(dialogView);
        final AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();

        Button cancel = (Button) dialogView.findViewById(R.id.guest_user_sign_up_dialog_cancel_button);
        Button signUp = (Button) dialogView.findViewById(R.id.guest_user_sign_up_dialog_sign_up_button);

        cancel.setOnClickListener(view -> alertDialog.cancel());
        signUp.setOnClickListener(view -> {
            Intent intent = new Intent(MainActivity.this, LoginActivity.class);
            // finish only marks the activity to close, so startActivity on the next line still
            // runs and opens the login screen.
            finish();
            startActivity(intent);
        });
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Marking the chosen item checkable lets the drawer show it as selected after the true
        // return below.
        navigationView.getMenu().findItem(id).setCheckable(true);
        // Fragment choices replace whatever is in container_body without adding to the back stack,
        // while activity choices leave MainActivity underneath.
        switch (id) {
            case R.id.home:
                optionMenuFlag = 0;
                // Home is the only choice that also saves optionMenuFlag to preferences.
                sharedPreferencesRemember.edit().putInt("optionMenuFlag", optionMenuFlag).apply();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.container_body, new HomeContainerFragment());
                transaction.commit();
                break;
            case R.id.logout:
                // Guests go straight to login; signed-in users get a confirmation dialog whose yes
                // button checks the network before calling logoutuser.
                if (guestUser){
                    Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                    finish();
                    startActivity(intent);
                }else {
                    AlertDialog.Builder builder;
                    builder = new AlertDialog.Builder(this);
                    View ppopup = LayoutInflater.from(this).inflate(R.layout.logout_dailogue_layout, null);
                    builder.setView(ppopup);
                    builder.setCancelable(true);
                    alert11 = builder.create();
                    alert11.show();
                    Button logoutyes = (Button) ppopup.findViewById(R.id.btnlogoutYes);
                    Button logoutno = (Button) ppopup.findViewById(R.id.btnlogoutno);
                    logoutyes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // With no network, a toast appears and the dialog stays open so the
                            // user can try again.
                            if (internetConnection.isNetworkAvailable(getApplicationContext()))
                                logoutuser();
                            else
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                        }
                    });
                    logoutno.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alert11.cancel();
                        }
                    });
                }

                break;
            case R.id.my_profile:
                startActivity(new Intent(this, ProfileActivity.class));
                break;
            case R.id.shareapp:
                optionMenuFlag = 4;
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // Shared text is the first name, the share message and a download link on a new
                // line; an empty name leaves a leading space.
                sendIntent.putExtra(Intent.EXTRA_TEXT, name +" "+ getResources().getString(R.string.share_app_msg) + "\n" + "https://marketapp.example/download.html");
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, "Share via"));

                break;
            case R.id.aboutus:
                FragmentTransaction transaction1 = fragmentManager.beginTransaction();
                transaction1.replace(R.id.container_body, new AboutFragment());
                transaction1.commit();
                break;
            case R.id.about:// terms and conditions
                // Flag 5 is set only in memory; the page address and title travel to
                // NewTermsAndConditionsActivity as "url" and "url_title" extras.
                optionMenuFlag = 5;
                String kmf_string = "http://www.marketapp.example/terms.html";
                Intent intent = new Intent(this, NewTermsAndConditionsActivity.class);
                intent.putExtra("url", kmf_string);
                intent.putExtra("url_title", getString(R.string.terms_condition));
                startActivity(intent);
                break;
            case R.id.contactus:
                FragmentTransaction transaction3 = fragmentManager.beginTransaction();
                transaction3.replace(R.id.container_body, new ContactUsFragment());
                transaction3.commit();
                break;
            case R.id.history:
                startActivity(new Intent(this, HistoryHomeActivity.class));
                break;
            case R.id.setting:
                if (guestUser){
                    showSignUpDialog();
                }else {
                    FragmentTransaction transaction6 = fragmentManager.beginTransaction();
                    transaction6.replace(R.id.container_body, new SettingFragment());
                    transaction6.commit();
                }

                break;
            case R.id.language_selection:
                startActivity(new Intent(this, LanguageSelectionActivity.class));

                break;
            case R.id.favourite_commodity:
                if (guestUser){
                    showSignUpDialog();
                }else {
                    String isPremium = sharedPreferencesRemember.getString(Constant.sharedPreferencesIsPremium, "");
                    // The favourite screen opens only when the stored premium flag equals "0"; an
                    // empty default or any other value shows the toast instead.
                    if (isPremium.equalsIgnoreCase("0")) {
                        Intent intent1 = new Intent(MainActivity.this, FavouriteCategoryActivity.class);
                        startActivity(intent1);
                    } else {
                        Toast.makeText(this, "Premium members cann't access Favourite commodity", Toast.LENGTH_SHORT).show();
                    }
                }


                break;
            case R.id.faq:
                FragmentTransaction transaction8 = fragmentManager.beginTransaction();
                transaction8.replace(R.id.container_body, new FAQFragment());
                transaction8.commit();
                break;
        }
        // Every branch ends here, closing the drawer and returning true so the tapped item is
        // shown as selected.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Views are bound again on each resume, which also re-registers the navigation listener.
        findViewById();
        Log.d("msg", "inside onresume of mainactivity");
        textview_howtouse.setText(getResources().getString(R.string.app_name_company));
        // Clearing and re-inflating menu_home drops the guest relabel done in onCreate, so it is
        // applied again just below.
        navigationView.getMenu().clear(); //clear old inflated items.
        navigationView.inflateMenu(R.menu.menu_home); //inflate new items.
        if (guestUser) {
            navigationView.getMenu().findItem(R.id.logout).setTitle(getResources().getString(R.string.signup));
        }
        // Role, image, company and names are re-read on each resume rather than taken from
        // onCreate, so the header shows the values stored now.
        role = sharedPreferencesRemember.getString(Constant.sharedPreferencesrole, "");
        if (role.equalsIgnoreCase(Constant.broker_role)) { //broker
            isShowMenu = false;
        } else if (role.equalsIgnoreCase(Constant.trader_role)) { //trader
            isShowMenu = true;
        }
        profile_image = sharedPreferencesRemember.getString(Constant.sharedPreferencesprofile_image, "");
        sharedPreferencescompany = sharedPreferencesRemember.getString(Constant.sharedPreferencescompany_name, "");
        name = sharedPreferencesRemember.getString(Constant.sharedPreferencesfirstName, "");
        lastname = sharedPreferencesRemember.getString(Constant.sharedPreferenceslastName, "");

        // Signed-in users see the stored names and company; for guests both texts are overwritten
        // on the next lines.
        textview_name.setText(name + " " + lastname);
        textview_company.setText(sharedPreferencescompany);
        if (guestUser) {
            textview_name.setText(getResources().getString(R.string.guest_user));
            textview_company.setText(getResources().getString(R.string.signup));
        }

        if (!profile_image.equalsIgnoreCase("")) {
            Picasso.with(this).load(profile_image).placeholder(R.drawable.tfs_gary_large).into(activity_company_sign_up_imageView_profile_pic);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only a Constant.flag extra equal to "1" reopens the home fragment; since setIntent is
        // not called, getIntent still returns the intent that first launched the activity.
        String fromNotification = intent.getStringExtra(Constant.flag);
        clear_notify = intent.getStringExtra(getResources().getString(R.string.notifiy_flag));
        if (clear_notify != null && clear_notify.equalsIgnoreCase("1")) {
            if (Constant.count != 0) {
                Constant.count--;
            }
        }
        if (fromNotification != null && fromNotification.equalsIgnoreCase("1")) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.container_body, new HomeContainerFragment());
            transaction.commit();
        }
    }


    @Override
    public void onBackPressed() {
        // An open drawer absorbs the back press, closing the drawer without touching the exit
        // timer.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
            return;
        }

        // Example: a press at 12500 ms after one at 10000 ms fails 12000 > 12500, so it shows the
        // toast again and restarts the window from 12500.
        if (mBackPressed + TIME_INTERVAL > System.currentTimeMillis()) {
            finish();
            return;
        } else {
            Toast.makeText(getBaseContext(), R.string.toast_exit, Toast.LENGTH_SHORT).show();
        }
        mBackPressed = System.currentTimeMillis();
    }

    /**
     * Shows a progress dialog the user cannot dismiss, then posts the user id and token as JSON to
     * the logout endpoint.
     */
    private void logoutuser() {
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        Map<String, String> jsonParams = new HashMap<String, String>();
        jsonParams.put(getResources().getString(R.string.user_id), userId);
        jsonParams.put(getResources().getString(R.string.user_token_confirm_otp), userToken);
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, getResources().getString(R.string.url_main) + getResources().getString(R.string.logoutuser), new JSONObject(jsonParams), response -> {
            try {
                // The status is compared as text, case-insensitively, against the known status
                // constants.
                if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)){
                    progressDialog.dismiss();
                    Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_401)){
                    progressDialog.dismiss();
                    Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                    Utility.error401Dialog(this);
                } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)){
                    // On this status the activity finishes and Constant.clearAllUserData runs,
                    // without the key-by-key cleanup of the success branch.
                    finish();
                    Constant.clearAllUserData(MainActivity.this);
                }else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)){
                    progressDialog.dismiss();
                    Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                    // On success, profile, document and last-updated keys are removed, "FirstTime"
                    // is reset to "First", "isLogin" is set false and the utility tab selections
                    // are blanked.
                    SharedPreferences.Editor editor = sharedPreferencesRemember.edit();
                    editor.remove(Constant.sharedPreferenceLoginUserID);
                    editor.remove(Constant.sharedPreferencesfirstName);
                    editor.remove(Constant.sharedPreferenceslastName);
                    editor.remove(Constant.sharedPreferenceemail);
                    editor.remove(Constant.sharedPreferencescompany_name);
                    editor.remove(Constant.sharedPreferencesrole);
                    editor.remove(Constant.sharedPreferencemobile);
                    editor.remove(Constant.sharedPreferencespassword);
                    editor.remove(Constant.sharedPreferencesverified);
                    editor.remove(Constant.sharedPreferencesmyfavourite);
                    editor.remove(Constant.sharedPreferencesrole);
                    editor.remove(Constant.sharedPreferencescompanyDesc);
                    editor.remove(Constant.sharedPreferencesrole_business);
                    editor.remove(Constant.sharedPreferencescompanyAddress);
                    editor.remove(Constant.sharedPreferencescompanyOwner);
                    editor.remove(Constant.sharedPreferencespan);
                    editor.remove(Constant.sharedPreferencespanImage_url);
                    editor.remove(Constant.sharedPreferencespanExists);
                    editor.remove(Constant.sharedPreferencespanImage_url);
                    editor.remove(Constant.sharedPreferencessTax);
                    editor.remove(Constant.sharedPreferencessTaxImage_url);
                    editor.remove(Constant.sharedPreferencessTaxExists);
                    editor.remove(Constant.sharedPreferencessvat);
                    editor.remove(Constant.sharedPreferencessvatImage_url);
                    editor.remove(Constant.sharedPreferencessvatExists);
                    editor.remove(Constant.sharedPreferencescin);
                    editor.remove(Constant.sharedPreferencesiec);
                    editor.remove(Constant.sharedPreferencescinExists);
                    editor.remove(Constant.sharedPreferencescinImage_url);
                    editor.remove(Constant.sharedPreferencesiecshopLic);
                    editor.remove(Constant.sharedPreferencesiecshopLicImage_url);
                    editor.remove(Constant.sharedPreferencesiecshopExists);
                    editor.remove(Constant.sharedPreferencesieciecExists);
                    editor.remove(Constant.sharedPreferencesiecjoining);
                    editor.remove(Constant.sharedPreferencesieccompanyTurnOver);
                    editor.remove(Constant.sharedPreferencesprofile_image);
                    editor.remove(Constant.sharedPreferenceBusinessProfile);
                    editor.remove(Constant.sharedPreferencesLastUpdatedForAds);
                    editor.remove(Constant.sharedPreferencesLastUpdatedForBiltyRates);
                    editor.remove(Constant.sharedPreferencesLastUpdatedForGeneralNews);
                    editor.remove(Constant.sharedPreferencesTotalGeneralNews);
                    editor.remove(Constant.sharedPreferencesLastUpdatedForMarketNews);
                    editor.remove(Constant.sharedPreferencesLastUpdatedForMandiRates);
                    editor.putString("FirstTime", "First");
                    editor.remove("FirstTimeInTabOneAdvertise");
                    editor.remove("FirstTimeInTabThirdMandiRates");
                    editor.remove(Constant.sharedPreferencesGeneralPageNo);
                    editor.remove(Constant.sharedPreferencesBiltyFlag);
                    editor.remove("shared_preferences_pin_code");
                    editor.remove("shared_preferences_correct_pin_code");
                    editor.putBoolean("isLogin",false);
                    editor.putString("select_tab_utility","");
                    editor.putString("select_tab_utility_language_selection","");
                    editor.apply();

                    // After preferences are cleared, the locally cached utility, mandi rate,
                    // market price and news tables are emptied.
                    DBManagerForUtility dbManagerForUtility = new DBManagerForUtility(getApplicationContext());
                    dbManagerForUtility.deleteTable();

                    DataBaseHelperForMandiRates dataBaseHelperForMandiRates = new DataBaseHelperForMandiRates(this);
                    dataBaseHelperForMandiRates.deleteTable();

                    DataBaseHelperForPrice dataBaseHelperForPrice = new DataBaseHelperForPrice(this);
                    dataBaseHelperForPrice.deleteTableForMarketPrice();

                    DataBaseHelperForBannerImage baseHelperForBannerImage = new DataBaseHelperForBannerImage(this);
                    baseHelperForBannerImage.deleteTableForPremiumNew();
                    baseHelperForBannerImage.deleteTableForMarketNew();
                    baseHelperForBannerImage.deleteTableForMandiReport();
                    baseHelperForBannerImage.deleteTableForGovtReport();
                    baseHelperForBannerImage.deleteTableForSowingReport();
                    baseHelperForBannerImage.deleteTableForProcurementNew();
                    baseHelperForBannerImage.deleteTableForBiltyRates();
                    baseHelperForBannerImage.deleteTableForGeneRalNew();
                    baseHelperForBannerImage.deleteTableForBannerDetails();
                    baseHelperForBannerImage.deleteTableForGeneralNewsDetails();

                    // The confirmation dialog is cancelled before finishing, then the introduction
                    // screen starts as the next entry point.
                    alert11.cancel();
                    finish();
                    startActivity(new Intent(getApplicationContext(), IntroductionScreenActivity.class));
                }
            } catch (JSONException e) {
                progressDialog.dismiss();
            }
        }, error -> {
            progressDialog.dismiss();
            // Only errors without a network response are reported, and both no-connection and
            // timeout show the same timeout_error text; errors that carry a server response only
            // dismiss the dialog.
            if (error.networkResponse == null) {
                if (error.getClass().equals(NoConnectionError.class)) {
                    Toast.makeText(getApplicationContext(), R.string.timeout_error, Toast.LENGTH_LONG).show();
                } else if (error.getClass().equals(TimeoutError.class)) {
                    Toast.makeText(getApplicationContext(), R.string.timeout_error, Toast.LENGTH_LONG).show();
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        // Uses Constant.SocketTimeout as the initial timeout in milliseconds, with Volley's
        // default retry count and backoff multiplier.
        int socketTimeout = Constant.SocketTimeout;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsObjRequest.setRetryPolicy(policy);

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsObjRequest, "logoutuser");
    }

    /**
     * Must run after setContentView; besides binding views it registers this activity as the
     * drawer listener and marks the first menu item checked.
     */
    public void findViewById() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        tvVersionName = (TextView) findViewById(R.id.version_name);
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.getMenu().getItem(0).setChecked(true);
        // Header view 0 holds the name, company, picture and profile row used by the rest of the
        // class.
        hView = navigationView.getHeaderView(0);
        textview_howtouse = (TextView) findViewById(R.id.textview_howtouse);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        textview_company = (TextView) hView.findViewById(R.id.textview_company);
        textview_name = (TextView) hView.findViewById(R.id.textview_name);
        activity_company_sign_up_imageView_profile_pic = (CircularImageView) hView.findViewById(R.id.activity_company_sign_up_imageView_profile_pic);
        relative_layout_my_profile = (RelativeLayout) hView.findViewById(R.id.relative_layout_my_profile);

    }

    /**
     * Alert Dialog for Advertisement Image
     */

    public void alertShowAdvertisement(String advertisementImage, String title) {

        // Cancelable is false, so the popup closes only by tapping the image or the close icon.
        final AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        View pop = LayoutInflater.from(this).inflate(R.layout.advertisement_popup, null);
        builder.setView(pop);
        builder.setCancelable(false);
        final AlertDialog alert = builder.create();
        // A transparent window background lets the popup layout supply its own shape.
        alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alert.show();

        final ImageView imageViewAdvertisement = (ImageView) pop.findViewById(R.id.imageView_advertisement);
        final ImageView imageButtonClosedAdvertisement = (ImageView) pop.findViewById(R.id.imageButton);
        final TextView tvTitle = (TextView) pop.findViewById(R.id.textview_advertisement);

        // An empty title hides the title view so no blank row is shown.
        if (title.isEmpty()) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }
        // If the image fails to load, default_five is shown in its place.
        Picasso.with(this).load(advertisementImage).
                error(getResources().
                        getDrawable(R.drawable.default_five)). //this is optional the image to display while an error occurs
                into(imageViewAdvertisement);
        imageViewAdvertisement.setOnClickListener(v -> alert.dismiss());

        imageButtonClosedAdvertisement.setOnClickListener(v -> alert.dismiss());
        tvTitle.setText(title);
    }


    private void updateNotificationToken() {
        // Reads back the token onCreate just stored under the force-update key, so it must run
        // after that apply.
        String newToken = sharedPreferencesRemember.getString(getResources().getString(R.string.sharedpreferences_tokenid_force_update), "");
        Map<String, String> jsonParams = new HashMap<String, String>();
        jsonParams.put(getResources().getString(R.string.user_id), userId);
        jsonParams.put(getResources().getString(R.string.user_token_confirm_otp), userToken);
        jsonParams.put(getResources().getString(R.string.regId), newToken);

        Log.d(TAG, "confirmOTPMethod: updating notification token for user " + userId);
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, getResources().getString(R.string.url_main) + getResources().getString(R.string.updateNotificationToken), new JSONObject(jsonParams), new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                // A successful reply is only logged; nothing is stored from it.
                Log.d(TAG, "JSONObject " + response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("JSONObject " + error);
                // As in logoutuser, only no-connection and timeout errors without a network
                // response show the timeout_error toast.
                if (error.networkResponse == null) {
                    if (error.getClass().equals(NoConnectionError.class)) {
                        Toast.makeText(getApplicationContext(), R.string.timeout_error, Toast.LENGTH_LONG).show();
                    } else if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(getApplicationContext(), R.string.timeout_error, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        // Same retry policy as logoutuser: Constant.SocketTimeout as the first timeout, with
        // default retries and backoff.
        int socketTimeout = Constant.SocketTimeout;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsObjRequest.setRetryPolicy(policy);

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsObjRequest, "updateNotificationToken");
    }
}
