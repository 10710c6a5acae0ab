/*
 * Runs the logistics section as a drawer-based screen. The drawer header shows the signed-in
 * user's name, company and profile photo, read from the default SharedPreferences, and a content
 * area swaps between fragments. onCreate loads the stored profile fields and installs
 * LogisticsContainerFragment, and drawer choices either replace the fragment in container_body or
 * open a logout confirmation dialog. Confirming logout posts the user id and token with Volley; a
 * 200 status removes the stored session keys, sets isLogin to false and moves to LoginActivity.
 * onResume re-reads the header fields so profile edits made elsewhere appear on return.
 */
package com.elmelor.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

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
import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;
import com.elmelor.R;
import com.elmelor.fragment.AboutFragment;
import com.elmelor.fragment.SettingFragment;
import com.elmelor.fragment.logisticsFragment.LogisticsContainerFragment;
import com.elmelor.util.AppController;
import com.elmelor.util.Constant;
import com.elmelor.util.InternetConnection;
import com.elmelor.util.Utility;
import com.elmelor.workingcode.activity.LoginActivity;
import com.elmelor.workingcode.activity.ParentActivity;
import com.elmelor.workingcode.fragment.HomeContainerFragment;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LogisticsMainActivity extends ParentActivity implements NavigationView.OnNavigationItemSelectedListener {
    private FragmentManager fragmentManager;
    /**
     * Used only to check connectivity before the logout request is sent, so an offline tap never
     * reaches Volley.
     */
    private InternetConnection internetConnection = new InternetConnection();
    private MenuItem searchbutton, bellbutton, callbutton;
    /**
     * Header views are looked up in onCreate; onResume writes to them, which works because Android
     * always runs onCreate before the first onResume.
     */
    private TextView textViewRoboto_redeempoint, textview_company, textview_name;
    CircularImageView activity_company_sign_up_imageView_profile_pic;
    /**
     * Default preferences file from which the profile fields and session token are read and from
     * which logout removes them.
     */
    public SharedPreferences sharedPreferencesRemember;
    String name, lastname;
    String reedempoint, companyname;
    String image, profile_image;
    String userId;
    /**
     * Read from the literal "token" key, the same key the logout handler removes.
     */
    private String userToken;
    /**
     * Company name as re-read in onResume; onCreate fills companyname instead from the same key.
     */
    String sharedPreferencescompany;
    /**
     * Width of the double-press exit window used by onBackPressed.
     */
    private static final int TIME_INTERVAL = 2000; // # milliseconds, desired time passed between two back presses.
    /**
     * Time of the last back press that showed the exit toast. It starts at zero, so the first
     * press always shows the toast, because 0 + 2000 is far below the current clock.
     */
    private long mBackPressed;
    /**
     * Logout dialog, kept as a field so the "no" button and the 200 response handler can cancel it
     * after the method that built it has returned.
     */
    AlertDialog alert11;

    /**
     * Builds the toolbar and drawer, fills the header from preferences, then installs the default
     * fragment; the header lookups must come before onResume reads those views.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.logisticsmainactivity_layout);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setStatusBar();
        fragmentManager = getSupportFragmentManager();
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle ties the toolbar's menu icon to the drawer, and syncState makes the icon
        // match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Marks the first menu entry as checked so the drawer shows the home item as active on
        // launch.
        navigationView.getMenu().getItem(0).setChecked(true);
        sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(this);
        // Missing keys fall back to an empty string; with no first or last name stored, the header
        // text becomes a single space.
        name = sharedPreferencesRemember.getString(Constant.sharedPreferencesfirstName, "");
        lastname = sharedPreferencesRemember.getString(Constant.sharedPreferenceslastName, "");
        companyname = sharedPreferencesRemember.getString(Constant.sharedPreferencescompany_name, "");
        profile_image = sharedPreferencesRemember.getString(Constant.sharedPreferencesprofile_image, "");
        userId = sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID, "");
        userToken = sharedPreferencesRemember.getString("token", "");
        NavigationView navigationView1 = findViewById(R.id.nav_view);
        navigationView1.setNavigationItemSelectedListener(LogisticsMainActivity.this);
        // Header index 0 is the inflated header layout that holds the name, company, points and
        // photo views.
        View headerView = navigationView1.getHeaderView(0);
        textViewRoboto_redeempoint = headerView.findViewById(R.id.textViewRoboto_redeempoint);
        textview_company = headerView.findViewById(R.id.textview_company);
        textview_name = headerView.findViewById(R.id.textview_name);
        activity_company_sign_up_imageView_profile_pic = headerView.findViewById(R.id.activity_company_sign_up_imageView_profile_pic);
        textview_name.setText(name + " " + lastname);
        textview_company.setText(companyname);
        // Picasso is called only for a non-empty URL; default_one is shown while the image loads
        // or if it never arrives.
        if (!profile_image.equalsIgnoreCase("")) {
            Picasso.with(this).load(profile_image).placeholder(R.drawable.default_one).into(activity_company_sign_up_imageView_profile_pic);
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace removes whatever fragment is in container_body, so the container holds one
        // fragment at a time.
        transaction.replace(R.id.container_body, new LogisticsContainerFragment());
        transaction.commit();
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // Each branch creates a fresh fragment, so picking the current item again rebuilds it. Ids
        // that match no branch do nothing except close the drawer below.
        if (id == R.id.home) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.container_body, new LogisticsContainerFragment());
            transaction.commit();
        } else if (id == R.id.aboutus) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.container_body, new AboutFragment());
            transaction.commit();
        } else if (id == R.id.setting) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.container_body, new SettingFragment());
            transaction.commit();
        } else if (id == R.id.logout) {
            // The logout dialog uses a custom layout; its buttons can be found only after the view
            // is inflated.
            AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
            LayoutInflater factory = LayoutInflater.from(this);
            final View logoutDialogView = factory.inflate(R.layout.logout_dailogue_layout, null);
            builder2.setView(logoutDialogView);
            builder2.setCancelable(true);
            // Shown before the listeners are attached; the dialog stays open until "no", a back
            // tap or a successful logout cancels it.
            alert11 = builder2.create();
            alert11.show();
            Button btnlogoutYes = logoutDialogView.findViewById(R.id.btnlogoutYes);
            Button btnlogoutno = logoutDialogView.findViewById(R.id.btnlogoutno);
            btnlogoutYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When offline, only a toast appears and the dialog stays open, so the user
                    // can retry after reconnecting.
                    if (internetConnection.isNetworkAvailable(getApplicationContext())) {
                        logoutuser();
                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                    }
                }
            });
            btnlogoutno.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alert11.cancel();
                }
            });
        }
        // Reached for every item, including logout. Returning true tells NavigationView the
        // selection was handled, so the item is shown as selected.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Android calls this when an intent is delivered to an instance that already exists. Only
        // a flag of "1", matched case-insensitively, swaps in HomeContainerFragment; a missing or
        // different flag leaves the content unchanged.
        String drawer_item = intent.getStringExtra(Constant.flag);
        if (drawer_item != null) {
            if (drawer_item.equalsIgnoreCase("1")) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.container_body, new HomeContainerFragment());
                transaction.commit();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Closing the drawer consumes the press, so the exit check below does not run on the same
        // press.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
            return;
        }
        // Example: a press at t=10000 ms shows the toast and stores 10000. A press at 11500 passes
        // 12000 > 11500 and finishes. A press at 12500 instead shows the toast again and resets
        // the stamp.
        if (mBackPressed + TIME_INTERVAL > System.currentTimeMillis()) {
            finish();
        } else {
            Toast.makeText(getBaseContext(), R.string.toast_exit, Toast.LENGTH_SHORT).show();
            mBackPressed = System.currentTimeMillis();
        }
    }

    /**
     * Sends the logout request and, on a 200 status, clears the stored session and opens the login
     * screen; every other outcome only dismisses the progress dialog, sometimes with a toast.
     */
    private void logoutuser() {
        // The inherited progress dialog cannot be dismissed by the user, which blocks further taps
        // while the request is in flight; each response and error path dismisses it.
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        // Parameter names come from string resources, and the map is turned into the JSON request
        // body.
        Map<String, String> param = new HashMap<>();
        param.put(getResources().getString(R.string.user_id), userId);
        param.put(getResources().getString(R.string.user_token_confirm_otp), userToken);

        // Endpoint is the base URL resource joined with the logout path resource.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                getResources().getString(R.string.url_main) + getResources().getString(R.string.logoutuser), new JSONObject(param),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Status strings are compared case-insensitively. A 400 status shows
                            // the server message, and a 401 status hands off to
                            // Utility.error401Dialog. A response lacking a status or message field
                            // throws JSONException, which is caught below and only closes the
                            // progress dialog.
                            if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                                progressDialog.dismiss();
                                Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                            } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_401)) {
                                progressDialog.dismiss();
                                Utility.error401Dialog(LogisticsMainActivity.this);
                            }else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                                progressDialog.dismiss();
                                Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                                // Removes the stored profile, company and document keys written at
                                // login; apply saves the changes to disk in the background.
                                SharedPreferences.Editor editor = sharedPreferencesRemember.edit();
                                editor.remove(Constant.sharedPreferenceLoginUserID);
                                editor.remove("token");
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
                                // isLogin is set to false rather than removed, so readers of that
                                // flag get an explicit logged-out value.
                                editor.putBoolean("isLogin", false);
                                editor.apply();
                                alert11.cancel();
                                // Finishing before starting LoginActivity removes this screen from
                                // the back stack, so Back from the login screen does not return
                                // here.
                                finish();
                                Intent intentLogin = new Intent(getApplicationContext(), LoginActivity.class);
                                startActivity(intentLogin);
                            } else {
                                progressDialog.dismiss();
                            }
                        } catch (JSONException e) {
                            progressDialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                // Only failures with no HTTP response get a message; NoConnectionError and
                // TimeoutError both show timeout_error. Any other error, or one carrying a server
                // response, just closes the progress dialog.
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
                // Declares the body as UTF-8 JSON to match the JSONObject payload.
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        int socketTimeout = Constant.SocketTimeout;
        // Constant.SocketTimeout is the initial timeout in milliseconds, combined with Volley's
        // default retry count and backoff multiplier.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjReq.setRetryPolicy(policy);
        // The request goes onto the app-wide queue held by AppController, tagged "logoutuser".
        AppController.getInstance().addToRequestQueue(jsonObjReq, "logoutuser");
    }

    /**
     * Re-reads the header fields each time the screen returns, so name, company or photo changes
     * saved elsewhere appear without recreating the activity. On first launch this runs right
     * after onCreate, so the photo is requested twice, and here with the tfs_gary_large
     * placeholder instead of default_one.
     */
    protected void onResume() {
        super.onResume();
        profile_image = sharedPreferencesRemember.getString(Constant.sharedPreferencesprofile_image, "");
        sharedPreferencescompany = sharedPreferencesRemember.getString(Constant.sharedPreferencescompany_name, "");
        name = sharedPreferencesRemember.getString(Constant.sharedPreferencesfirstName, "");
        lastname = sharedPreferencesRemember.getString(Constant.sharedPreferenceslastName, "");
        textview_name.setText(name + " " + lastname);
        textview_company.setText(sharedPreferencescompany);
        if (!profile_image.equalsIgnoreCase("")) {
            Picasso.with(this).load(profile_image).placeholder(R.drawable.tfs_gary_large).into(activity_company_sign_up_imageView_profile_pic);
        }
    }
}
