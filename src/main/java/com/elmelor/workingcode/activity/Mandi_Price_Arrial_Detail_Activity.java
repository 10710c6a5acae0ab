/*
 * Shows, for one commodity taken from the launching intent, a paged list of market locations with
 * their dated prices and arrivals. The data comes from a Volley POST and is bound to a
 * RecyclerView adapter. onCreate reads login and language values from preferences, wires the
 * views, registers this instance as the static location-selection callback and requests page 0.
 * The scroll listener, swipe refresh, retry view and onNewIntent all go through
 * getCommodityMarketPriceDetails. arrayListMarketLocation, currentPageCount, totalRecords and
 * loading are shared paging state: each parsed response appends rows, advances the page and clears
 * loading, while swipe refresh and onNewIntent restart from page 0 with a fresh list.
 */
package com.elmelor.workingcode.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;
import com.elmelor.R;
import com.elmelor.activity.LocationSelectmarketActivity;
import com.elmelor.model.trader.MarketDateItem;
import com.elmelor.model.trader.MarketLocationItem;
import com.elmelor.util.AppController;
import com.elmelor.util.Constant;
import com.elmelor.util.InternetConnection;
import com.elmelor.util.Utility;
import com.elmelor.workingcode.adapter.MandiPrice_And_Arrival_Adapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements LocationSelectmarketActivity.LocationSelectedmarket so that activity can push a
 * chosen set of locations back through updateArrayLocationList, using the static reference set in
 * onCreate.
 */
public class Mandi_Price_Arrial_Detail_Activity extends ParentActivity implements LocationSelectmarketActivity.LocationSelectedmarket {

    private static final String TAG = Mandi_Price_Arrial_Detail_Activity.class.getSimpleName();
    /**
     * Static handle to the live instance, set in onCreate and cleared in onDestroy only when it
     * still points to this one, so an older instance finishing does not wipe a newer instance's
     * handle.
     */
    private static Mandi_Price_Arrial_Detail_Activity commodityPriceActivity_priceTab_trader;
    private String user_id, userToken, language;
    private InternetConnection internetConnection = new InternetConnection();
    private RecyclerView recyclerviewCommdoityPrice;
    private ImageView imageview_commodityprice, back_button;
    private MandiPrice_And_Arrival_Adapter commodityPrice_priceTab_trader;
    private LinearLayoutManager linearLayoutManager;
    private String commodityId;
    private String commodityName;
    private String commodityImage;
    /**
     * Next page to request. It starts at 0 and rises by one only at the end of a response that
     * parsed without throwing, so the first scroll-triggered request after page 0 lands asks for
     * page 1.
     */
    private int currentPageCount = 0;
    /**
     * Rows shown so far; responses append to it, while swipe refresh and onNewIntent replace it
     * with an empty list before asking for page 0 again.
     */
    public ArrayList<MarketLocationItem> arrayListMarketLocation;
    private ArrayList<MarketDateItem> arrayListMarketDate;
    private RelativeLayout fragment_feeds_linearlayout_no_records_found, market_reltaivelayout, relative_layout_Retry;
    private TextView textview_commodityprice, productName;
    /**
     * Starts true so the scroll listener requests nothing before the first response; cleared after
     * a parsed response and set again just before a scroll-triggered request. The catch block and
     * the error listener leave it true, so after such a failure scrolling requests no further
     * pages.
     */
    private boolean loading = true;
    /**
     * Row count the server reports across all pages; the scroll listener stops requesting once the
     * list holds this many rows.
     */
    private int totalRecords;
    private InterstitialAd mInterstitialAd;
    private String isPremium, isAdsActive;
    private String notifyflag;
    private SwipeRefreshLayout swipe_refresh_layout;
    private Toolbar toolbar;
    private MenuItem locationIcon;
    private LinearLayout marketlinearlayout;
    /**
     * Defaults to "0" and changes only if the launching intent carries the extra; onNewIntent does
     * not read it again. "1" makes back navigation open MainActivity first.
     */
    private String fromNotification="0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commodity_price__price_tab__trader);
        disableScreenShot();
        // Must run before any request or retry image, since user_id, userToken and language are
        // read from these fields.
        getDataFromSharedPreferences();

        // Runs before setSupportActionBar and before the adapter is built, because it looks up the
        // toolbar and creates the empty list that the adapter and scroll listener use.
        initView();
        setSupportActionBar(toolbar);
        ActionBar actionBar = Mandi_Price_Arrial_Detail_Activity.this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayUseLogoEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setBackgroundDrawable(getResources().getDrawable(R.color.topbarcolor));
            LayoutInflater inflater = (LayoutInflater) Mandi_Price_Arrial_Detail_Activity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null parent, so layout parameters on the layout's root are not
            // applied; this custom view provides the back button and category label looked up
            // below.
            final View customView = inflater.inflate(R.layout.custom_toolbar_bilty_rates, null);
            actionBar.setCustomView(customView);
        }

        productName = (TextView) findViewById(R.id.productName);
        // This is the view Picasso later loads the commodity image into; the view hidden in
        // initView comes from a different id.
        imageview_commodityprice = (ImageView) findViewById(R.id.commodityImage);
        TextView category = (TextView) findViewById(R.id.category);
        back_button = (ImageView) findViewById (R.id.custom_back_button);
        category.setText(getResources().getString(R.string.trading_segments));

        marketlinearlayout.setVisibility(View.GONE);

        Intent intent = getIntent();

        if(intent.hasExtra(Constant.fromNotification))
        {
            fromNotification = intent.getStringExtra(Constant.fromNotification);
        }
        commodityId = intent.getStringExtra(Constant.commodityId);
        commodityName = intent.getStringExtra(Constant.commodity_Name);
        // For example, commodityName "Wheat" gives "Wheat " followed by the major_markets string;
        // if the extra is absent, String.format writes "null" as the first word.
        productName.setText(String.format("%s %s", commodityName, getResources().getString(R.string.major_markets)));
        textview_commodityprice.setText(commodityName);

        notifyflag = intent.getStringExtra(getResources().getString(R.string.notifiy_flag));
        // Opening with notify flag "1" decrements the shared Constant.count, never below zero: 3
        // becomes 2, and 0 stays 0.
        if (notifyflag != null){
            if (notifyflag.equalsIgnoreCase("1")){
                if (Constant.count != 0){
                    Constant.count = Constant.count - 1;
                }
            }
        }
        commodityPriceActivity_priceTab_trader = this;
        // Registers this instance as the receiver for LocationSelectmarketActivity; onDestroy
        // removes it if it has not been replaced.
        LocationSelectmarketActivity.locationSelectedmarket = commodityPriceActivity_priceTab_trader;

        // The adapter starts on the empty list created in initView; later rows reach it through
        // updateList1 at the end of each parsed response.
        commodityPrice_priceTab_trader = new MandiPrice_And_Arrival_Adapter(commodityPriceActivity_priceTab_trader, arrayListMarketLocation,commodityName);

        linearLayoutManager = new LinearLayoutManager(Mandi_Price_Arrial_Detail_Activity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerviewCommdoityPrice.setLayoutManager(linearLayoutManager);
        recyclerviewCommdoityPrice.setAdapter(commodityPrice_priceTab_trader);
        currentPageCount = 0;

        // The first fetch runs only with a network; otherwise the retry view is shown and nothing
        // is requested until it is tapped.
        if (internetConnection.isNetworkAvailable(Mandi_Price_Arrial_Detail_Activity.this)) {
            relative_layout_Retry.setVisibility(View.GONE);
            getCommodityMarketPriceDetails("" + currentPageCount);
        } else {
            showImageRetry();
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }

        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        relative_layout_Retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (internetConnection.isNetworkAvailable(Mandi_Price_Arrial_Detail_Activity.this)) {
                    relative_layout_Retry.setVisibility(View.GONE);
                    // Retries currentPageCount, which still names the page that failed or never
                    // loaded, because the counter only moves after a parsed response.
                    getCommodityMarketPriceDetails("" + currentPageCount);
                } else {
                    showImageRetry();
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }
            }
        });

        recyclerviewCommdoityPrice.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Example: with 20 rows loaded the last index is 19; when row 19 becomes visible
                // and totalRecords is 25, 20 < 25, so page currentPageCount is requested. With
                // totalRecords 20, nothing more is fetched.
                if (linearLayoutManager.findLastVisibleItemPosition() == arrayListMarketLocation.size() - 1
                        && !loading) {
                    if (arrayListMarketLocation.size() < totalRecords) {
                        loading = true;
                        System.out.println("request for page" + currentPageCount);
                        getCommodityMarketPriceDetails("" + currentPageCount);
                    }
                }
            }
        });
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (internetConnection.isNetworkAvailable(Mandi_Price_Arrial_Detail_Activity.this)) {
                    currentPageCount = 0;
                    // Dropping the list and zeroing totalRecords makes the next response rebuild
                    // from page 0; the adapter keeps showing the old rows until updateList1 hands
                    // it the new list.
                    arrayListMarketLocation = new ArrayList<>();
                    totalRecords = 0;

                    System.out.println("request for page" + currentPageCount);
                    getCommodityMarketPriceDetails("" + currentPageCount);

                } else {
                    showImageRetry();
                    // The spinner is stopped here because no request will run to stop it.
                    swipe_refresh_layout.setRefreshing(false);
                }
            }
        });

    }

    private void setAds() {
        // An interstitial is created only when isAdsActive is "1" and isPremium is "0"; with both
        // preference defaults of "0", none is created. createInterstitialAds loads the ad but does
        // not show it.
        if (isAdsActive.equals("1")) {
            if (isPremium.equals("0")) {
                createInterstitialAds();
            }
        }
    }

    private void disableScreenShot() {
        // FLAG_SECURE keeps this window's content out of screenshots and screen recordings.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
    }

    /**
     * get data from shared preference
     */
    private void getDataFromSharedPreferences() {
        // Missing keys fall back to "" for id, token and language and to "0" for the premium and
        // ads flags, so later equals calls on these strings never meet null.
        sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(Mandi_Price_Arrial_Detail_Activity.this);
        user_id = sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID, "");
        userToken = sharedPreferencesRemember.getString("token", "");
        language = sharedPreferencesRemember.getString(Constant.sharedPreferenceSelectedlanguage, "");
        isPremium = sharedPreferencesRemember.getString(Constant.sharedPreferencesIsPremium, "0");
        isAdsActive = sharedPreferencesRemember.getString("isAdsActive", "0");
    }

    private void createInterstitialAds() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-3940256099942544/1033173712");

        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    private void showImageRetry() {
        relative_layout_Retry.setVisibility(View.VISIBLE);
        // Only "en" and "hi" select a retry image; any other language, including the "" default,
        // keeps the layout's existing background.
        if (language.equalsIgnoreCase("en")) {
            relative_layout_Retry.setBackgroundResource(R.drawable.retry_image_english);

        }
        if (language.equalsIgnoreCase("hi")) {
            relative_layout_Retry.setBackgroundResource(R.drawable.retry_image_hindi);

        }
        Toast.makeText(this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
    }
    /**
     * Volley call to get Commodity Market Price Details
     */
    private void getCommodityMarketPriceDetails(String pageNo) {
        // Stops the swipe spinner at once, since the progress dialog now shows the wait. The
        // dialog can be dismissed with back or an outside touch, which only hides it; the request
        // still runs.
        swipe_refresh_layout.setRefreshing(false);
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(true);
        progressDialog.show();

        Map<String, String> postParam = new HashMap<>();
        // Parameter names come from string resources and must match the server's keys; the page
        // size comes from Constant.page_size_market_news.
        postParam.put(getResources().getString(R.string.user_id), user_id);
        postParam.put(getResources().getString(R.string.user_token_confirm_otp), userToken);
        postParam.put(getResources().getString(R.string.commodity_id), commodityId);
        postParam.put(getResources().getString(R.string.pageno), "" + pageNo);
        postParam.put(getResources().getString(R.string.pagesize), Constant.page_size_market_news);
        // Only key names are logged, so the user id and token values are not written to logcat.
        Log.d(TAG, "postParam: " + postParam.keySet());

        // POSTs to url_main plus getBiltyAndMandiPrice, with the parameter map sent as a JSON
        // body.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, getResources().getString(R.string.url_main) + getResources().getString(R.string.getBiltyAndMandiPrice),
            new JSONObject(postParam), new Response.Listener<JSONObject> () {
            @Override
            public void onResponse(JSONObject response) {
                System.out.println("getMandiPrice response :" + response);
                try {
                    // Status is compared as text, ignoring case; a response without a status field
                    // throws and lands in the catch block below.
                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        swipe_refresh_layout.setRefreshing(false);
                        progressDialog.dismiss();
                        fragment_feeds_linearlayout_no_records_found.setVisibility(View.VISIBLE);
                        // This branch's visibility can be overridden further down: if earlier
                        // pages already loaded rows, the list is shown again.
                        market_reltaivelayout.setVisibility(View.GONE);

                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_401)) {
                        swipe_refresh_layout.setRefreshing(false);
                        progressDialog.dismiss();
                        // A 401 status is handed to Utility.error401Dialog with the application
                        // context.
                        Utility.error401Dialog(getApplicationContext());

                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_301)) {
                        swipe_refresh_layout.setRefreshing(false);
                        progressDialog.dismiss();
                        // A 301 status opens the alertCallTFSCustomerCare dialog for the mandi
                        // prices and arrival screen in the current language.
                        alertCallTFSCustomerCare(Mandi_Price_Arrial_Detail_Activity.this,getResources().getString(R.string.mandi_prices_and_arrival),language);
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                        progressDialog.dismiss();
                        swipe_refresh_layout.setRefreshing(false);
                        fragment_feeds_linearlayout_no_records_found.setVisibility(View.VISIBLE);
                        market_reltaivelayout.setVisibility(View.GONE);
                        // A 422 status shows the server's message and opens LoginActivity on top
                        // of this screen without finishing it.
                        Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        // open the login screen again
                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                        startActivity(intent);

                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                        swipe_refresh_layout.setRefreshing(false);
                        JSONArray locationsList = response.getJSONArray(Constant.locationsLists);
                        JSONObject commodityDetails = response.getJSONObject(Constant.commodityDetails);
                        commodityImage = commodityDetails.getString(Constant.commodityImage);
                        // getInt throws if totalRecords is absent or not numeric, which skips the
                        // rest of this response.
                        totalRecords = response.getInt("totalRecords");
                        // getString never returns null, so this guards against an empty URL; if
                        // loading fails, Picasso shows the launcher icon instead.
                        if (commodityImage != null && !commodityImage.equalsIgnoreCase("")) {
                            Picasso.with(getApplicationContext())
                                    .load(commodityImage).error(getResources().getDrawable(R.drawable.tfs_launcher_icon))
                                    .into(imageview_commodityprice);
                        }
                        fragment_feeds_linearlayout_no_records_found.setVisibility(View.GONE);
                        market_reltaivelayout.setVisibility(View.VISIBLE);
                        for (int i = 0; i < locationsList.length(); i++) {
                            // Every field except arrival is read with getString, so a location or
                            // price entry missing any of them throws and ends parsing for this
                            // page. Rows already appended stay in the list.
                            JSONObject object = locationsList.getJSONObject(i);
                            String id = object.getString(Constant.id);
                            String location = object.getString(Constant.location);
                            String isTop = object.getString(Constant.isTop);
                            String address = object.getString(Constant.address);
                            String providerName = object.getString(Constant.provider_name);
                            String providerContact = object.getString(Constant.provider_contact);
                            String note = object.getString(Constant.note);
                            JSONArray locationPriceDetails = object.getJSONArray(Constant.locationPriceDetails);
                            // Built fresh for each location so each MarketLocationItem holds only
                            // its own dates.
                            arrayListMarketDate = new ArrayList<>();
                            for (int j = 0; j < locationPriceDetails.length(); j++) {
                                JSONObject object1 = locationPriceDetails.getJSONObject(j);
                                String price_date = object1.getString(Constant.price_date);
                                String price_amt_from = object1.getString(Constant.price_amt_from);
                                String price_amt_to = object1.getString(Constant.price_amt_to);
                                String change_in_price = object1.getString(Constant.change_in_price);
                                String change_type = object1.getString(Constant.change_type);
                                // optString gives "" for an absent key, while a JSON null comes
                                // back as the text "null", which the next lines turn into "".
                                String arrival = object1.optString(Constant.arrival);
                                String highlightDate = object1.getString(Constant.highlightDate);

                                if (arrival.equals("null")){
                                    arrival = "";
                                }
                                arrayListMarketDate.add(new MarketDateItem(price_date, price_amt_from, price_amt_to, change_in_price, change_type, arrival, highlightDate));

                            }
                            arrayListMarketLocation.add(new MarketLocationItem(id, location, isTop, address, providerName, providerContact, note, arrayListMarketDate));
                        }
                    }
                    // Runs after every status branch that did not throw, and judges the whole list
                    // rather than this page, so a 400 after earlier pages keeps the list visible.
                    if (arrayListMarketLocation.isEmpty()) {
                        fragment_feeds_linearlayout_no_records_found.setVisibility(View.VISIBLE);
                        market_reltaivelayout.setVisibility(View.GONE);
                    } else {
                        fragment_feeds_linearlayout_no_records_found.setVisibility(View.GONE);
                        market_reltaivelayout.setVisibility(View.VISIBLE);
                    }
                    progressDialog.dismiss();
                    // These lines run for any status that did not throw, not only 200: loading
                    // clears, the page counter advances, and the adapter is handed the current
                    // list object, which after a reset is the new one.
                    loading = false;
                    currentPageCount++;
                    commodityPrice_priceTab_trader.updateList1(arrayListMarketLocation);
                    recyclerviewCommdoityPrice.setClickable(true);

                } catch (Exception e) {
                    // On a parse failure, loading, the page counter and the adapter are left as
                    // they were; the no-records view shows only if nothing is loaded.
                    progressDialog.dismiss();
                    e.printStackTrace();
                    if (arrayListMarketLocation.isEmpty()) {
                        fragment_feeds_linearlayout_no_records_found.setVisibility(View.VISIBLE);
                        market_reltaivelayout.setVisibility(View.GONE);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                if (arrayListMarketLocation.isEmpty()) {
                    fragment_feeds_linearlayout_no_records_found.setVisibility(View.VISIBLE);
                    market_reltaivelayout.setVisibility(View.GONE);
                }
                // Only failures with no HTTP response show a toast, and both no-connection and
                // timeout use the timeout message. Errors carrying a status code show no toast;
                // the no-records view shows only while no rows are loaded.
                if (error.networkResponse == null) {
                    if (error.getClass().equals(NoConnectionError.class)) {
                        Toast.makeText(getApplicationContext(), R.string.timeout_error, Toast.LENGTH_LONG).show();

                    } else if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(getApplicationContext(), R.string.timeout_error, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }) {
            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                // Only a JSON Content-Type header is sent; the user id and token travel in the
                // body.
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }

        };

        // Each attempt times out after Constant.SocketTimeout ms, with Volley's default retry
        // count and backoff; a retry resends the same body and page number.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queued through the app-wide AppController under the method's name as tag.
        AppController.getInstance().addToRequestQueue(jsonObjReq, "getCommodityMarketPriceDetails");
    }

    private void initView() {
        recyclerviewCommdoityPrice = (RecyclerView) findViewById(R.id.fragment_recent_jobs_recycler_view);
        // Replaced in onCreate before it is attached to the RecyclerView.
        linearLayoutManager = new LinearLayoutManager(this);
        swipe_refresh_layout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        // Kept in a local only and hidden; it is not the view the commodity image is loaded into.
        ImageView imageview_commodityprice = (ImageView) findViewById(R.id.imageview_commodityprice);
        imageview_commodityprice.setVisibility(View.GONE);
        textview_commodityprice = (TextView) findViewById(R.id.textview_commodityprice);
        fragment_feeds_linearlayout_no_records_found = (RelativeLayout) findViewById(R.id.fragment_feeds_linearlayout_no_records_found);
        marketlinearlayout = (LinearLayout) findViewById(R.id.marketlinearlayout);
        market_reltaivelayout = (RelativeLayout) findViewById(R.id.market_reltaivelayout);
        relative_layout_Retry = (RelativeLayout) findViewById(R.id.relative_layout_Retry);
        arrayListMarketDate = new ArrayList<>();
        // Both lists start empty so the adapter, the scroll listener and the response handlers
        // never see null.
        arrayListMarketLocation = new ArrayList<>();
        toolbar = (Toolbar) findViewById(R.id.toolbar);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.price_location, menu);
        locationIcon = menu.findItem(R.id.action_location);
        // The location item is hidden as soon as the menu is built, so the action_location branch
        // below runs only once it is visible.
        locationIcon.setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_location) {
            // Opens the market picker for this commodity with type "M", which can call back
            // through the static locationSelectedmarket set in onCreate.
            Intent intent = new Intent(this, LocationSelectmarketActivity.class);
            intent.putExtra(Constant.commodityId, commodityId);
            intent.putExtra(Constant.type, "M");
            startActivity(intent);
            return true;
        }
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void updateArrayLocationList(ArrayList<MarketLocationItem> selectedMarketLocationData) {
        // A non-empty selection gets its own adapter and layout manager. The paging list, counters
        // and loading flag stay unchanged, and later page responses call updateList1 on this new
        // adapter.
        if (selectedMarketLocationData.size() > 0) {
            commodityPrice_priceTab_trader = new MandiPrice_And_Arrival_Adapter(this,selectedMarketLocationData,commodityName);
            linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerviewCommdoityPrice.setLayoutManager(linearLayoutManager);
            recyclerviewCommdoityPrice.setAdapter(commodityPrice_priceTab_trader);

            market_reltaivelayout.setVisibility(View.VISIBLE);
            fragment_feeds_linearlayout_no_records_found.setVisibility(View.GONE);
        } else {
            // An empty selection keeps the current adapter but shows the no-records view.
            market_reltaivelayout.setVisibility(View.GONE);
            fragment_feeds_linearlayout_no_records_found.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reused instance: commodity id, image and name are read again, but productName and
        // fromNotification are not refreshed.
        commodityId = intent.getStringExtra(Constant.commodityId);
        commodityImage = intent.getStringExtra(Constant.commodity_Image);
        commodityName = intent.getStringExtra(Constant.commodity_Name);
        textview_commodityprice.setText(commodityName);
        notifyflag = intent.getStringExtra(getResources().getString(R.string.notifiy_flag));
        if (notifyflag != null){
            if (notifyflag.equalsIgnoreCase("1")){
                if (Constant.count != 0){
                    Constant.count = Constant.count - 1;
                }
            }
        }
        if (commodityImage != null && !commodityImage.equalsIgnoreCase("")) {
            // Loads the bundled launcher drawable, not the commodityImage URL; the URL image is
            // loaded only when the response arrives.
            Picasso.with(getApplicationContext()).load(R.drawable.tfs_launcher_icon).placeholder(R.drawable.tfs_launcher_icon).into(imageview_commodityprice);
        }
        // Resets paging so the request starts from page 0. With no network, only a toast is shown
        // and the retry view stays hidden.
        currentPageCount = 0;
        totalRecords = 0;
        arrayListMarketLocation = new ArrayList<>();
        if (internetConnection.isNetworkAvailable(this)) {
            getCommodityMarketPriceDetails("" + currentPageCount);
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // When opened from a notification, MainActivity is started with CLEAR_TOP, so back lands
        // on the main screen rather than leaving the app.
        if (fromNotification.equalsIgnoreCase("1"))
        {
            Intent intent = new Intent(Mandi_Price_Arrial_Detail_Activity.this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            super.onBackPressed();
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Each static is cleared only if it still points here, so a newer instance's registration
        // survives this one's teardown.
        if (commodityPriceActivity_priceTab_trader == this) {
            commodityPriceActivity_priceTab_trader = null;
        }
        if (LocationSelectmarketActivity.locationSelectedmarket == this) {
            LocationSelectmarketActivity.locationSelectedmarket = null;
        }
        super.onDestroy();
    }

}
