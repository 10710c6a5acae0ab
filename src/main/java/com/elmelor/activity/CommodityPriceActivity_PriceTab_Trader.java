/*
 * Shows market prices for one commodity named in the launching intent. It posts the commodity id,
 * builds a list of market locations with their dated price ranges, and feeds that list to a
 * vertical RecyclerView behind a swipe-to-refresh control. The same load runs on create, on each
 * swipe, and when a new intent arrives. The toolbar location icon opens
 * LocationSelectmarketActivity, which calls back through its static locationSelectedmarket field.
 * This screen sets that field to itself on create and resume and clears it on destroy only if it
 * still points here. An intent flag from a notification also lowers the shared Constant.count.
 */
package com.elmelor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.squareup.picasso.Picasso;
import com.elmelor.R;
import com.elmelor.adapter.traderadapter.CommodityPrice_pricetabadapter;
import com.elmelor.model.trader.MarketDateItem;
import com.elmelor.model.trader.MarketLocationItem;
import com.elmelor.util.AppController;
import com.elmelor.util.Constant;
import com.elmelor.util.InternetConnection;
import com.elmelor.workingcode.activity.LoginActivity;
import com.elmelor.workingcode.activity.ParentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the picker's callback so that a market chosen there can replace the list shown here.
 */
public class CommodityPriceActivity_PriceTab_Trader extends ParentActivity implements LocationSelectmarketActivity.LocationSelectedmarket {
    /**
     * Static reference to the live instance, cleared in onDestroy only when it still points at the
     * instance being destroyed.
     */
    private static CommodityPriceActivity_PriceTab_Trader commodityPriceActivity_priceTab_trader;
    /**
     * Locations kept from the last successful load. Only entries whose isTop is "1" are added.
     */
    public ArrayList<MarketLocationItem> arrayListMarketLocation;
    private MenuItem locationIcon;
    String notifyflag;
    /**
     * Price rows for one location. The list is recreated for every location so that each
     * MarketLocationItem holds its own list.
     */
    ArrayList<MarketDateItem> arrayListMarketDate;
    private CommodityPrice_pricetabadapter commodityPrice_priceTab_trader;
    String commodityId, commodityName, commodityImage;
    LinearLayoutManager linearLayoutManager;
    private RecyclerView recyclerviewCommdoityPrice;
    private SwipeRefreshLayout swipe_refresh_layout;
    TextView  textview_commodityprice;
    ImageView imageview_commodityprice;
    LinearLayout marketlinearlayout;
    RelativeLayout fragment_feeds_linearlayout_no_records_found;
    RelativeLayout market_reltaivelayout;

    private InternetConnection internetConnection = new InternetConnection();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commodity_price__price_tab__trader);
        setActionBarCustomWithBackCenterText(getResources().getString(R.string.commodityprice));
        setStatusBar();
        findviewById();
        Intent intent = getIntent();
        commodityId = intent.getStringExtra(Constant.commodityId);
        commodityImage = intent.getStringExtra(Constant.commodity_Image);
        commodityName = intent.getStringExtra(Constant.commodity_Name);
        textview_commodityprice.setText(commodityName);
        // A flag of "1" lowers the shared count by one, but a count of zero is left alone. For
        // example, two such opens starting from a count of 1 give 0, then 0.
        notifyflag = intent.getStringExtra(getResources().getString(R.string.notifiy_flag));
        if (notifyflag != null && notifyflag.equalsIgnoreCase("1")) {
            if (Constant.count != 0){
                Constant.count--;

            }
        }

        // The image is loaded only for a non-null, non-empty URL; otherwise the view keeps its
        // layout default.
        if (commodityImage != null) {
            if (!commodityImage.equalsIgnoreCase("")) {
                Picasso.with(getApplicationContext()).load(commodityImage).into(imageview_commodityprice);


            }

        }
        commodityPriceActivity_priceTab_trader = this;
        // Registers as the picker's listener before the first load, so the callback is already in
        // place once the menu can be used.
        LocationSelectmarketActivity.locationSelectedmarket = commodityPriceActivity_priceTab_trader;
        if (internetConnection.isNetworkAvailable(this)) {
            getCommodityMarketPriceDetails();
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }

        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (internetConnection.isNetworkAvailable(CommodityPriceActivity_PriceTab_Trader.this)) {
                    getCommodityMarketPriceDetails();
                } else {
                    // Without a network no request will stop the spinner that the swipe gesture
                    // started, so it is stopped here.
                    swipe_refresh_layout.setRefreshing(false);
                    Toast.makeText(getApplicationContext(), CommodityPriceActivity_PriceTab_Trader.this.getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Turns the spinner on and posts the commodity id; on success the listener rebuilds the list
     * and the adapter. The 400, 422, empty-list and filled-list branches, the JSON catch and the
     * error listener each turn the spinner off.
     */
    private void getCommodityMarketPriceDetails() {
        swipe_refresh_layout.setRefreshing(true);

        Map<String, String> params = new HashMap<>();
        params.put(getResources().getString(R.string.commodity_id), commodityId);

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                getResources().getString(R.string.url_main) + getResources().getString(R.string.getCommodityMarketPriceDetails), new JSONObject(params),
                new Response.Listener<JSONObject>() {


                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // This status only stops the spinner; the list already shown stays.
                            if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                                swipe_refresh_layout.setRefreshing(false);
                            } else
                            if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                                swipe_refresh_layout.setRefreshing(false);
                                Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                                Intent ii = new Intent(getApplicationContext(), LoginActivity.class);
                                startActivity(ii);
                            } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                                // A fresh list for each load, so a refresh replaces the kept
                                // locations instead of appending to them.
                                arrayListMarketLocation = new ArrayList<>();
                                response.getJSONObject(Constant.commodityDetails);
                                JSONArray jsonArrayLocations =response.getJSONArray(Constant.locationsLists);
                                // With no locations at all, the empty view shows and the market
                                // layout hides, while the previous adapter stays attached.
                                if (jsonArrayLocations.length()==0){
                                    fragment_feeds_linearlayout_no_records_found.setVisibility(View.VISIBLE);
                                    market_reltaivelayout.setVisibility(View.GONE);
                                    swipe_refresh_layout.setRefreshing(false);
                                }else {
                                    fragment_feeds_linearlayout_no_records_found.setVisibility(View.GONE);
                                    market_reltaivelayout.setVisibility(View.VISIBLE);
                                    // Every field is read with getString, so any missing key
                                    // throws. The whole load then ends in the catch with the
                                    // previous adapter still shown.
                                    for (int i = 0; i < jsonArrayLocations.length(); i++) {
                                        JSONObject jsonobject = jsonArrayLocations.getJSONObject(i);
                                        String id = jsonobject.getString(Constant.id);
                                        String location = jsonobject.getString(Constant.location);
                                        String isTop = jsonobject.getString(Constant.isTop);
                                        String address = jsonobject.getString(Constant.address);
                                        String provider_name = jsonobject.getString(Constant.provider_name);
                                        String provider_contact = jsonobject.getString(Constant.provider_contact);
                                        String note = jsonobject.getString(Constant.note);
                                        JSONObject locationPriceDetails;
                                        arrayListMarketDate = new ArrayList<>();
                                        // Only locations marked "1" are kept with their price
                                        // rows; the others are dropped. For example, three
                                        // locations flagged 1, 0 and 1 give a two-item list.
                                        if (isTop.equalsIgnoreCase("1")) {
                                            JSONArray jsonArrayLocationPriceDetails = jsonobject.getJSONArray(Constant.locationPriceDetails);
                                            for (int a = 0; a < jsonArrayLocationPriceDetails.length(); a++) {
                                                locationPriceDetails = jsonArrayLocationPriceDetails.getJSONObject(a);
                                                String price_date = locationPriceDetails.getString(Constant.price_date);
                                                String price_amt_from = locationPriceDetails.getString(Constant.price_amt_from);
                                                String price_amt_to = locationPriceDetails.getString(Constant.price_amt_to);

                                                // Only the date and the from and to amounts come
                                                // from the reply; the remaining four fields are left
                                                // empty.
                                                arrayListMarketDate.add(new MarketDateItem(price_date, price_amt_from, price_amt_to,
                                                        "", "", "", ""));
                                            }

                                            arrayListMarketLocation.add(new MarketLocationItem(id, location, isTop, address, provider_name, provider_contact, note, arrayListMarketDate));
                                        }
                                    }


                                    // If the isTop filter dropped every location, the empty view
                                    // is made visible even though the market layout stays visible.
                                    if (arrayListMarketLocation != null && arrayListMarketLocation.size() != 0) {
                                        fragment_feeds_linearlayout_no_records_found.setVisibility(View.GONE);
                                        market_reltaivelayout.setVisibility(View.VISIBLE);
                                    } else {
                                        fragment_feeds_linearlayout_no_records_found.setVisibility(View.VISIBLE);
                                    }

                                    // A new adapter and layout manager are built on each load,
                                    // replacing whatever the recycler showed before, including a
                                    // list narrowed by the picker.
                                    commodityPrice_priceTab_trader = new CommodityPrice_pricetabadapter(getApplicationContext(), arrayListMarketLocation);
                                    LinearLayoutManager manager = new LinearLayoutManager(CommodityPriceActivity_PriceTab_Trader.this);
                                    manager.setOrientation(LinearLayoutManager.VERTICAL);
                                    recyclerviewCommdoityPrice.setLayoutManager(manager);
                                    recyclerviewCommdoityPrice.setAdapter(commodityPrice_priceTab_trader);
                                    recyclerviewCommdoityPrice.setEnabled(true);
                                    swipe_refresh_layout.setRefreshing(false);
                                }
                            }
                        } catch (
                                JSONException e
                                )

                        {
                            // A parse failure leaves the list as it was and only stops the
                            // spinner.
                            e.printStackTrace();
                            swipe_refresh_layout.setRefreshing(false);
                        }
                    }

                }, new Response.ErrorListener(

        ) {
            @Override
            public void onErrorResponse(VolleyError error) {
                swipe_refresh_layout.setRefreshing(false);

                // Only failures without an HTTP reply give a toast, and only for these exact two
                // classes. Any other error just stops the spinner.
                if (error.networkResponse == null) {
                    if (error.getClass().equals(NoConnectionError.class)) {
                        // Show timeout error message
                        Toast.makeText(getApplicationContext(),
                                R.string.timeout_error,
                                Toast.LENGTH_LONG).show();
                    } else if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(getApplicationContext(),
                                R.string.timeout_error,
                                Toast.LENGTH_LONG).show();
                    }
                }

            }
        }

        )

        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        }

        ;
        // Uses Constant.SocketTimeout per attempt with one retry. The 1.0 multiplier keeps the
        // timeout the same on the retry.
        jsonObjReq.

                setRetryPolicy(new

                        DefaultRetryPolicy(Constant.SocketTimeout,
                        1, 1.0f));
        AppController.

                getInstance()

                .

                        addToRequestQueue(jsonObjReq, "getCommodityMarketPriceDetails");
    }

    /**
     * Both lists start empty, so they are non-null before the first reply arrives.
     */
    private void findviewById() {
        recyclerviewCommdoityPrice = (RecyclerView) findViewById(R.id.fragment_recent_jobs_recycler_view);
        linearLayoutManager = new LinearLayoutManager(this);
        swipe_refresh_layout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        imageview_commodityprice = (ImageView) findViewById(R.id.imageview_commodityprice);
        textview_commodityprice = (TextView) findViewById(R.id.textview_commodityprice);
        fragment_feeds_linearlayout_no_records_found = (RelativeLayout) findViewById(R.id.fragment_feeds_linearlayout_no_records_found);
        marketlinearlayout = (LinearLayout) findViewById(R.id.marketlinearlayout);
        market_reltaivelayout = (RelativeLayout) findViewById(R.id.market_reltaivelayout);
        arrayListMarketDate = new ArrayList<>();
        arrayListMarketLocation = new ArrayList<>();

    }


    @Override
    public void onResume() {
        super.onResume();
        // The screen in front takes the picker back from a price screen that was closed meanwhile.
        LocationSelectmarketActivity.locationSelectedmarket = this;
    }

    @Override
    public void onDestroy() {
        // Each reference is compared before it is cleared, so a newer instance that has already
        // registered itself is not wiped when this one is destroyed.
        if (commodityPriceActivity_priceTab_trader == this) {
            commodityPriceActivity_priceTab_trader = null;
        }
        if (LocationSelectmarketActivity.locationSelectedmarket == this) {
            LocationSelectmarketActivity.locationSelectedmarket = null;
        }
        super.onDestroy();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.price_location, menu);
        locationIcon = menu.findItem(R.id.action_location);
        // The location icon is always shown once the menu is built.
        locationIcon.setVisible(true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_location) {

            // Passes the commodity id so the picker works on the same commodity; the chosen result
            // comes back through updateArrayLocationList.
            Intent intent = new Intent(this, LocationSelectmarketActivity.class);
            intent.putExtra(Constant.commodityId, commodityId);
            startActivity(intent);
            return true;
        }else if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Called by LocationSelectmarketActivity with the chosen market: the list shows only that one.
     */
    @Override
    public void updateArrayLocationList(ArrayList<MarketLocationItem> updatedList) {
        // Only the adapter is swapped; arrayListMarketLocation keeps the full set, and the next
        // refresh or new intent shows every kept location again.
        commodityPrice_priceTab_trader = new CommodityPrice_pricetabadapter(getApplicationContext(), updatedList);
        recyclerviewCommdoityPrice.setAdapter(commodityPrice_priceTab_trader);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Repeats onCreate's setup for the commodity in the new intent and reloads the list. The
        // picture is replaced only when the new URL is non-empty, so an intent without one keeps
        // the previous image.
        commodityId = intent.getStringExtra(Constant.commodityId);
        commodityImage = intent.getStringExtra(Constant.commodity_Image);
        commodityName = intent.getStringExtra(Constant.commodity_Name);
        textview_commodityprice.setText(commodityName);
        notifyflag = intent.getStringExtra(getResources().getString(R.string.notifiy_flag));
        if (notifyflag != null && notifyflag.equalsIgnoreCase("1")) {
            if (Constant.count != 0){
                Constant.count--;
            }
        }
        if (commodityImage != null && !commodityImage.equalsIgnoreCase("")) {
            Picasso.with(getApplicationContext()).load(commodityImage).into(imageview_commodityprice);
        }
        if (internetConnection.isNetworkAvailable(this)) {
            getCommodityMarketPriceDetails();
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }
    }
}
