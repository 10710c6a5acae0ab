package com.elmelor.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.material.navigation.NavigationView;
import com.squareup.picasso.Picasso;
import com.elmelor.R;
import com.elmelor.fragment.AboutFragment;
import com.elmelor.fragment.ContractFragment_Trader;
import com.elmelor.fragment.DirectoryFragment;
import com.elmelor.fragment.GenerateBillFragment;
import com.elmelor.fragment.MyRequestFragment;
import com.elmelor.fragment.NewsFragment;
import com.elmelor.fragment.PaymentFragment;
import com.elmelor.fragment.ProcumentFragment;
import com.elmelor.fragment.SettingFragment;
import com.elmelor.fragment.TransactionFragment;
import com.elmelor.fragment.WalletFragment;
import com.elmelor.fragment.traderFragment.ListingFragment;
import com.elmelor.util.AppController;
import com.elmelor.util.Constant;
import com.elmelor.util.Utility;
import com.elmelor.workingcode.activity.ParentActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home of role 1 ("other"), the trading shell. As LogisticsMainActivity: a toolbar, a drawer whose
 * header shows the user's name, company and picture, the chosen section in container_body, about,
 * settings, logout, and Back twice to exit. Its drawer opens the trading sections, the first
 * (Listing) at start. FarmerActivity is this home, and ProcurementActivity is it with its own
 * drawer items.
 */
public class OtherHomeActivity extends ParentActivity implements NavigationView.OnNavigationItemSelectedListener {
    private static final int TIME_INTERVAL = 2000; // # milliseconds, desired time passed between two back presses.
    private long mBackPressed;
    private DrawerLayout drawer;
    private NavigationView navigationView;
    AlertDialog alert11;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.logisticsmainactivity_layout);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setStatusBar();
        drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        navigationView = findViewById(R.id.nav_view);
        // The layout is the logistics home's; its drawer items give way to this home's.
        navigationView.getMenu().clear();
        navigationView.inflateMenu(drawerMenu());
        navigationView.setNavigationItemSelectedListener(this);
        MenuItem home = navigationView.getMenu().getItem(0);
        home.setChecked(true);
        showSection(home);
    }

    /**
     * The drawer items of this home; the first one is shown at start.
     */
    protected int drawerMenu() {
        return R.menu.other_home_drawer;
    }

    /**
     * The section a drawer item opens (every item but logout).
     */
    protected Fragment sectionFor(int id) {
        if (id == R.id.nav_listing) {
            return new ListingFragment();
        } else if (id == R.id.nav_my_requirements) {
            return new MyRequestFragment();
        } else if (id == R.id.nav_transactions) {
            return new TransactionFragment();
        } else if (id == R.id.nav_contracts) {
            return new ContractFragment_Trader();
        } else if (id == R.id.nav_my_network) {
            return new MyNetworkFragment();
        } else if (id == R.id.nav_directory) {
            return new DirectoryFragment();
        } else if (id == R.id.nav_news) {
            return new NewsFragment();
        } else if (id == R.id.nav_procurement) {
            return new ProcumentFragment();
        } else if (id == R.id.nav_generate_bill) {
            return new GenerateBillFragment();
        } else if (id == R.id.nav_payment) {
            return new PaymentFragment();
        } else if (id == R.id.nav_wallet) {
            return new WalletFragment();
        } else if (id == R.id.aboutus) {
            return new AboutFragment();
        }
        return new SettingFragment();
    }

    /**
     * Titles the toolbar with the item (sections that set their own title replace it) and shows
     * the item's section.
     */
    private void showSection(MenuItem item) {
        getSupportActionBar().setTitle(item.getTitle());
        getSupportFragmentManager().beginTransaction().replace(R.id.container_body, sectionFor(item.getItemId())).commit();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.logout) {
            final View logoutDialogView = LayoutInflater.from(this).inflate(R.layout.logout_dailogue_layout, null);
            alert11 = new AlertDialog.Builder(this).setView(logoutDialogView).setCancelable(true).create();
            alert11.show();
            logoutDialogView.findViewById(R.id.btnlogoutYes).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When offline, no request is sent and the dialog stays open for another try.
                    if (internetConnection.isNetworkAvailable(getApplicationContext())) {
                        logoutuser();
                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                    }
                }
            });
            logoutDialogView.findViewById(R.id.btnlogoutno).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alert11.cancel();
                }
            });
        } else {
            showSection(item);
        }
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
            return;
        }
        // A second Back press within TIME_INTERVAL of the last one closes the screen.
        if (mBackPressed + TIME_INTERVAL > System.currentTimeMillis()) {
            finish();
        } else {
            Toast.makeText(getBaseContext(), R.string.toast_exit, Toast.LENGTH_SHORT).show();
            mBackPressed = System.currentTimeMillis();
        }
    }

    /**
     * Sends the user id and token to the logout endpoint, as LogisticsMainActivity does. When the
     * server has signed the user out (200), or holds no session for the token any more (422), the
     * stored session is cleared as there and sign-in opens.
     */
    private void logoutuser() {
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        Map<String, String> param = new HashMap<>();
        param.put(getResources().getString(R.string.user_id), sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID, ""));
        param.put(getResources().getString(R.string.user_token_confirm_otp), sharedPreferencesRemember.getString("token", ""));

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                getResources().getString(R.string.url_main) + getResources().getString(R.string.logoutuser), new JSONObject(param),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        progressDialog.dismiss();
                        try {
                            String status = response.getString(Constant.status);
                            if (status.equalsIgnoreCase(Constant.status_400)) {
                                Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                            } else if (status.equalsIgnoreCase(Constant.status_401)) {
                                Utility.error401Dialog(OtherHomeActivity.this);
                            } else if (status.equalsIgnoreCase(Constant.status_200) || status.equalsIgnoreCase(Constant.status_422)) {
                                Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                                // The same keys as LogisticsMainActivity: the token and isLogin
                                // here, the profile keys in clearAllUserData, which then opens
                                // LoginActivity.
                                sharedPreferencesRemember.edit().remove("token").putBoolean("isLogin", false).apply();
                                alert11.cancel();
                                finish();
                                Constant.clearAllUserData(OtherHomeActivity.this);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                // Only failures without an HTTP response show the timeout message.
                if (error.networkResponse == null && (error.getClass().equals(NoConnectionError.class) || error.getClass().equals(TimeoutError.class))) {
                    Toast.makeText(getApplicationContext(), R.string.timeout_error, Toast.LENGTH_LONG).show();
                }
            }
        });
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(jsonObjReq, "logoutuser");
    }

    /**
     * Fills the drawer header on every resume, so that edits made on other screens appear.
     */
    @Override
    protected void onResume() {
        super.onResume();
        View headerView = navigationView.getHeaderView(0);
        TextView textview_name = headerView.findViewById(R.id.textview_name);
        TextView textview_company = headerView.findViewById(R.id.textview_company);
        textview_name.setText(sharedPreferencesRemember.getString(Constant.sharedPreferencesfirstName, "") + " " + sharedPreferencesRemember.getString(Constant.sharedPreferenceslastName, ""));
        textview_company.setText(sharedPreferencesRemember.getString(Constant.sharedPreferencescompany_name, ""));
        String profile_image = sharedPreferencesRemember.getString(Constant.sharedPreferencesprofile_image, "");
        // An empty URL skips Picasso, which rejects an empty path.
        if (!profile_image.equalsIgnoreCase("")) {
            ImageView profilePic = headerView.findViewById(R.id.activity_company_sign_up_imageView_profile_pic);
            Picasso.with(this).load(profile_image).placeholder(R.drawable.default_one).into(profilePic);
        }
    }
}
