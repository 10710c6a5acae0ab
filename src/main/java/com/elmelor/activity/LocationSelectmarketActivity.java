/*
 * Lets the user pick one market location for a commodity and hands it back through a static
 * callback. onCreate reads the logged-in user id from default shared preferences and the commodity
 * id from the launching Intent, then shows a prompt until a search runs. A search is started by
 * tapping the search field's right drawable with at least three characters typed; pull-to-refresh
 * restarts a paged load instead. Both post JSON through Volley, parse locations with their dated
 * price rows into the shared arrayListMarketLocation, and push that list to the adapter. Tapping a
 * row passes a one-item list to locationSelectedmarket and closes the screen.
 */
package com.elmelor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.elmelor.R;
import com.elmelor.adapter.LocationSelectMarketAdapter;
import com.elmelor.model.trader.MarketDateItem;
import com.elmelor.model.trader.MarketLocationItem;
import com.elmelor.util.AppController;
import com.elmelor.util.Constant;
import com.elmelor.util.InternetConnection;
import com.elmelor.util.RecyclerItemClickListener;
import com.elmelor.workingcode.activity.LoginActivity;
import com.elmelor.workingcode.activity.ParentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on ParentActivity for setActionBarCustomWithBackCenterText, setStatusBar and the
 * sharedPreferencesRemember field, none of which are declared here.
 */
public class LocationSelectmarketActivity extends ParentActivity{

    /**
     * Shared result list. The paged and search loaders append parsed MarketLocationItem entries to
     * it, so each caller replaces it with a fresh list before a new search or refresh. The click
     * handler reads the tapped row from it by position.
     */
    public ArrayList<MarketLocationItem> arrayListMarketLocation;
    private RecyclerView recyclerviewSelectedmarket;
    private String user_id;
    private InternetConnection internetConnection;
    private LocationSelectMarketAdapter locationSelectMarketAdapter;
    private Toolbar toolbar;
    private RelativeLayout banner_relativelayout;
    private SwipeRefreshLayout swipe_refresh_layout;
    private TextView recyclerview_layout_textview_no_records_found;
    /**
     * Set true in onCreate and false once a paged or search response has been handled.
     */
    private boolean loading;
    LinearLayoutManager linearLayoutManager;
    private LinearLayout fragment_feeds_linearlayout_no_records_found;
    /**
     * Zero-based page index sent as pageno. It is reset to 0 on refresh and incremented after each
     * paged response; for example, the first refresh sends "0" and leaves it at 1.
     */
    private int currentPageCount;
    /**
     * Holds the totalRecords value from the last successful paged response; refresh resets it to
     * 0.
     */
    private int totalRecords;
    EditText edittextview_searchmarket;
    /**
     * Source list for row taps when flag is not 0; findviewById creates it empty.
     */
    private ArrayList<MarketLocationItem> requestsItemArrayListSearch;

    /**
     * Chooses which list a row tap reads from: 0 uses arrayListMarketLocation, any other value
     * uses requestsItemArrayListSearch.
     */
    private int flag = 0;

    /**
     * onCreate overwrites this with the Intent extra, which is null if the launching Intent lacks
     * it. It is sent as commodity_id in every request.
     */
    String commodity_id = "";

    /**
     * Rebuilt for each parsed location, so every MarketLocationItem gets its own list of dated
     * prices.
     */
    ArrayList<MarketDateItem> arrayListMarketDate;

    private String type;
    /**
     * Static receiver of the chosen market. It must be assigned before a row is tapped, because
     * the click handler calls it without a null check.
     */
    public static LocationSelectedmarket locationSelectedmarket;

    LinearLayout marketlinearlayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_selectmarket);
        setActionBarCustomWithBackCenterText(getResources().getString(R.string.selectmarket));

        setStatusBar();
        internetConnection = new InternetConnection();
        // Paging and loading state start fresh each time the screen is created.
        currentPageCount = 0;
        loading = true;
        // Must run before the adapter is built below, because it creates arrayListMarketLocation
        // and binds every view used from here on.
        findviewById();

        sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(LocationSelectmarketActivity.this);
        // Holds an empty string when no user id is stored. It is sent as user_id in the paged and
        // search requests.
        user_id = sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID,"");

        Intent intent = getIntent();
        commodity_id = intent.getStringExtra(Constant.commodityId);
        type = intent.getStringExtra(Constant.type);

        // The adapter starts with the empty list from findviewById; later results reach it through
        // updateList1.
        locationSelectMarketAdapter = new LocationSelectMarketAdapter(this,arrayListMarketLocation);
        LinearLayoutManager layoutManager = new LinearLayoutManager(LocationSelectmarketActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerviewSelectedmarket.setLayoutManager(layoutManager);
        recyclerviewSelectedmarket.setAdapter(locationSelectMarketAdapter);

        // Initial state: a prompt asking for a location is shown with its compound drawables
        // cleared. The list and the refresh layout stay hidden until a search makes them visible.
        recyclerviewSelectedmarket.setEnabled(true);
        fragment_feeds_linearlayout_no_records_found.setVisibility(View.VISIBLE);
        recyclerview_layout_textview_no_records_found.setVisibility(View.VISIBLE);
        recyclerview_layout_textview_no_records_found.setText(getResources().getString(R.string.enter_location_to_search));
        recyclerview_layout_textview_no_records_found.setCompoundDrawablesWithIntrinsicBounds(0, 0,0,
        0);
            swipe_refresh_layout.setVisibility(View.GONE);
            recyclerviewSelectedmarket.setVisibility(View.GONE);
        // Pull-to-refresh clears the search text. When online, it restarts the paged load from
        // page 0 with a fresh list. When offline, it stops the spinner, shows the empty panel and
        // toasts the connection message.
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                edittextview_searchmarket.setText("");

                if (internetConnection.isNetworkAvailable(LocationSelectmarketActivity.this)) {
                    // All three resets matter: the loader appends to arrayListMarketLocation and
                    // sends currentPageCount as the page number, so stale values would mix old
                    // rows with a later page.
                    currentPageCount = 0;
                    arrayListMarketLocation = new ArrayList<>();
                    totalRecords = 0;
                    getCommodityMarketPriceDetails(""+ currentPageCount);
                }else {
                    swipe_refresh_layout.setRefreshing(false);
                    fragment_feeds_linearlayout_no_records_found.setVisibility(View.VISIBLE);
                    recyclerviewSelectedmarket.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();

                }

                // A search needs at least 3 typed characters. Shorter non-empty input shows the
                // hint error on the field and sends no request.
                if(edittextview_searchmarket.getText().toString().length() >= 3){
                    if (internetConnection.isNetworkAvailable(LocationSelectmarketActivity.this)) {
                        InputMethodManager inputMgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        inputMgr.hideSoftInputFromWindow(findViewById(android.R.id.content).getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        // A fresh list keeps search results from being appended to whatever the
                        // previous load left in it.
                        arrayListMarketLocation = new ArrayList<MarketLocationItem>();
                        getBiltyAndMandiPriceSearch();
                    } else {
                        fragment_feeds_linearlayout_no_records_found.setVisibility(View.VISIBLE);
                        recyclerviewSelectedmarket.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                    }
                }else if(edittextview_searchmarket.getText().toString().length() > 0){
                    edittextview_searchmarket.setError(getResources().getString(R.string.error_search_hint_three));
                }

            }
        });

        // Tapping the right-hand drawable of the search field starts the search
        edittextview_searchmarket.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Index 2 of getCompoundDrawables() is the right drawable (the order is left, top,
                // right, bottom). A release counts as a tap on it when its raw X lies within the
                // drawable's width of the field's right edge: with getRight() 1000 and a 60 px
                // drawable, X 950 qualifies and X 930 does not.
                final int DRAWABLE_RIGHT = 2;
                // Only the finger-up event is tested, so the decision depends solely on where the
                // touch ends.
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    if(event.getRawX() >= (edittextview_searchmarket.getRight() - edittextview_searchmarket.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width()))
                    {

                        // Uses the same three-character rule as the refresh handler, except that
                        // any shorter input here, including empty input, gets the error.
                        if(edittextview_searchmarket.getText().toString().length() >= 3){
                            if (internetConnection.isNetworkAvailable(LocationSelectmarketActivity.this)) {

                                InputMethodManager inputMgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                inputMgr.hideSoftInputFromWindow(findViewById(android.R.id.content).getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                                arrayListMarketLocation = new ArrayList<MarketLocationItem>();
                                getBiltyAndMandiPriceSearch();
                            } else {
                                fragment_feeds_linearlayout_no_records_found.setVisibility(View.VISIBLE);
                                recyclerviewSelectedmarket.setVisibility(View.GONE);
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            edittextview_searchmarket.setError(getResources().getString(R.string.error_search_hint_three));
                        }


                        // Returning true consumes the tap on the icon, so the EditText does not
                        // also handle it. Every other touch returns false and reaches the field
                        // normally.
                        return true;
                    }
                }
                return false;
            }
        });


        // A row tap builds a one-element list holding the tapped market, hands it to
        // locationSelectedmarket and closes the screen. Long presses do nothing.
        recyclerviewSelectedmarket.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), recyclerviewSelectedmarket, new RecyclerItemClickListener.OnItemClickListener() {
            @Override public void onItemClick(View view, int position) {

                if(flag == 0){
                    // A position past the end of arrayListMarketLocation is ignored, and the
                    // screen stays open.
                    if (arrayListMarketLocation != null && position < arrayListMarketLocation.size()) {
                        final ArrayList<MarketLocationItem> selectedMarketList = new ArrayList<>();
                        if (arrayListMarketLocation != null) {

                            selectedMarketList.add(arrayListMarketLocation.get(position));
                        }
                        locationSelectedmarket.updateArrayLocationList(selectedMarketList);
                        finish();

                    }

                }else {
                    if (requestsItemArrayListSearch != null || requestsItemArrayListSearch.size() > 0) {
                        final ArrayList<MarketLocationItem> selectedMarketList = new ArrayList<>();
                        if (arrayListMarketLocation != null) {

                            selectedMarketList.add(requestsItemArrayListSearch.get(position));
                        }
                        locationSelectedmarket.updateArrayLocationList(selectedMarketList);
                        finish();
                        locationSelectedmarket.updateArrayLocationList(selectedMarketList);
                        finish();

                    }
                }
            }
            @Override public void onLongClick(View view, int position) {

            }
        })
        );

    }


    /**
     * Loads a commodity's locations from the getCommodityMarketPriceDetails endpoint using only
     * commodity_id, with no user id or paging. It clears the list and refills it instead of
     * appending.
     */
    private void getCommodityMarketPriceDetails1() {
        swipe_refresh_layout.setRefreshing(true);

        Map<String, String> params = new HashMap<String, String>();
        params.put(getResources().getString(R.string.commodity_id), commodity_id);

        JsonObjectRequest jsonObjRequest = new JsonObjectRequest(com.android.volley.Request.Method.POST,
                getResources().getString(R.string.url_main) + getResources().getString(R.string.getCommodityMarketPriceDetails),
                new JSONObject(params),
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try{
                            if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                                swipe_refresh_layout.setRefreshing(false);
                                fragment_feeds_linearlayout_no_records_found.setVisibility(View.VISIBLE);
                                recyclerviewSelectedmarket.setVisibility(View.GONE);
                            }
                            else if(response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)){
                                // Clearing in place keeps the list object the same one the old
                                // adapter held; a new adapter is attached below anyway.
                                arrayListMarketLocation.clear();

                                // The result is discarded, but getJSONObject throws JSONException
                                // when commodityDetails is missing. That sends the response to the
                                // catch block, which shows the empty panel.
                                response.getJSONObject(Constant.commodityDetails);

                                JSONArray jsonArray = response.getJSONArray(Constant.locationsLists);
                                // An empty locationsLists still hides the empty panel and shows
                                // the list view, which then has no rows.
                                if(jsonArray.length() == 0){
                                    fragment_feeds_linearlayout_no_records_found.setVisibility(View.GONE);
                                    recyclerviewSelectedmarket.setVisibility(View.VISIBLE);
                                }else{
                                    fragment_feeds_linearlayout_no_records_found.setVisibility(View.GONE);
                                    recyclerviewSelectedmarket.setVisibility(View.VISIBLE);

                                    for(int i = 0; i < jsonArray.length(); i++){
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                                        String id = jsonObject.getString(Constant.id);
                                        String location = jsonObject.getString(Constant.location);
                                        String isTop = jsonObject.getString(Constant.isTop);

                                        String address = jsonObject.getString(Constant.address);
                                        String providerName = jsonObject.getString(Constant.provider_name);
                                        String providerContact = jsonObject.getString(Constant.provider_contact);
                                        String note = jsonObject.getString(Constant.note);
                                        // Here MarketDateItem gets empty strings for its fourth to
                                        // sixth arguments, because this parser reads only the
                                        // date, the two amounts and highlight for each row.
                                        arrayListMarketDate = new ArrayList<MarketDateItem>();

                                        JSONArray jsonArrayMarketDate = jsonObject.getJSONArray(Constant.locationPriceDetails);
                                        for(int m = 0; m < jsonArrayMarketDate.length(); m++) {
                                            JSONObject jsonObjectMarketDate = jsonArrayMarketDate.getJSONObject(m);

                                            String price_date = jsonObjectMarketDate.getString(Constant.price_date);
                                            String price_amt_from = jsonObjectMarketDate.getString(Constant.price_amt_from);
                                            String price_amt_to = jsonObjectMarketDate.getString(Constant.price_amt_to);
                                            String highlight = jsonObjectMarketDate.getString(Constant.highlightDate);

                                            arrayListMarketDate.add(new MarketDateItem(price_date, price_amt_from, price_amt_to, "", "", "",highlight));
                                        }
                                        arrayListMarketLocation.add(new MarketLocationItem(id,location, isTop, address, providerName, providerContact, note, arrayListMarketDate ));
                                    }

                                    // A new adapter and layout manager are attached after parsing,
                                    // instead of calling updateList1 as the other two loaders do.
                                    locationSelectMarketAdapter = new LocationSelectMarketAdapter(LocationSelectmarketActivity.this,arrayListMarketLocation);
                                    LinearLayoutManager layoutManager = new LinearLayoutManager(LocationSelectmarketActivity.this);
                                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                    recyclerviewSelectedmarket.setLayoutManager(layoutManager);
                                    recyclerviewSelectedmarket.setAdapter(locationSelectMarketAdapter);

                                    recyclerviewSelectedmarket.setEnabled(true);
                                    swipe_refresh_layout.setRefreshing(false);
                                }
                            }
                        }catch (JSONException e) {
                            // Any missing key in a location or price row ends the whole parse
                            // here, leaving the list partly filled and the empty panel shown.
                            e.printStackTrace();
                            swipe_refresh_layout.setRefreshing(false);
                            fragment_feeds_linearlayout_no_records_found.setVisibility(View.VISIBLE);
                            recyclerviewSelectedmarket.setVisibility(View.GONE);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        swipe_refresh_layout.setRefreshing(false);
                        // networkResponse is null when no HTTP response arrived. In that case only
                        // NoConnectionError and TimeoutError get a toast, both with the timeout
                        // message; other errors just stop the spinner.
                        if (error.networkResponse == null) {
                            if (error.getClass().equals(NoConnectionError.class)) {
                                // Show timeout error message
                                Toast.makeText(getApplicationContext(),
                                        R.string.timeout_error,
                                        Toast.LENGTH_LONG).show();
                            }
                            else if (error.getClass().equals(TimeoutError.class)) {
                                // Show timeout error message
                                Toast.makeText(getApplicationContext(),
                                        R.string.timeout_error,
                                        Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                })
        {

            // Declares the JSON body type; the JSONObject built from params is sent as the POST
            // body.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };

        // Constant.SocketTimeout is the initial timeout in milliseconds for DefaultRetryPolicy,
        // combined with Volley's default retry count and backoff multiplier.
        int socketTimeout = Constant.SocketTimeout;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjRequest.setRetryPolicy(policy);

        // The tag names this request in the shared queue held by AppController; this loader uses
        // the same tag string as the paged load.
        AppController.getInstance().addToRequestQueue(jsonObjRequest, "getCommodityMarketPriceDetails");
    }


    /**
     * Binds the views and creates both backing lists. onCreate calls it before building the
     * adapter, which captures arrayListMarketLocation at that moment.
     */
    private void findviewById(){
        arrayListMarketLocation = new ArrayList<MarketLocationItem>();
        recyclerviewSelectedmarket = (RecyclerView) findViewById(R.id.fragment_recent_jobs_recycler_view);
        edittextview_searchmarket = findViewById(R.id.textview_searchmarket);
        linearLayoutManager = new LinearLayoutManager(this);
        swipe_refresh_layout = (SwipeRefreshLayout)findViewById(R.id.swipe_refresh_layout);
        fragment_feeds_linearlayout_no_records_found = (LinearLayout) findViewById(R.id.fragment_feeds_linearlayout_no_records_found);
        recyclerview_layout_textview_no_records_found = (TextView) findViewById(R.id.recyclerview_layout_textview_no_records_found);

        requestsItemArrayListSearch = new ArrayList<MarketLocationItem>();
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // The toolbar's home arrow takes the same path as the back button, so the keyboard is
            // hidden and the screen finishes.
            case android.R.id.home:

                onBackPressed();

                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fetches one page of locations for the commodity from getBiltyAndMandiPrice, sending user_id,
     * commodity_id, pageno and the page-size constant. It appends the parsed locations to
     * arrayListMarketLocation, so the caller must reset the list and page count first, as the
     * refresh handler does.
     */
    private void getCommodityMarketPriceDetails(String pageNo) {
        swipe_refresh_layout.setRefreshing(true);

        Map<String, String> params = new HashMap<String, String>();
        params.put(getResources().getString(R.string.user_id), user_id);
        params.put(getResources().getString(R.string.commodity_id), commodity_id);
        params.put(getResources().getString(R.string.pageno), ""+ pageNo);
        params.put(getResources().getString(R.string.pagesize), Constant.page_size_market_news);

        JsonObjectRequest jsonObjRequest = new JsonObjectRequest(com.android.volley.Request.Method.POST,
                getResources().getString(R.string.url_main) + getResources().getString(R.string.getBiltyAndMandiPrice),
                new JSONObject(params),
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try{
                            // The status is compared, ignoring case, with the 400, 422 and 200
                            // constants. A status matching none of them skips parsing but still
                            // reaches the shared steps after the chain.
                            if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                                swipe_refresh_layout.setRefreshing(false);
                                fragment_feeds_linearlayout_no_records_found.setVisibility(View.VISIBLE);
                                // A 400 replaces the list with an empty one, so the adapter update
                                // below clears the rows.
                                arrayListMarketLocation = new ArrayList<MarketLocationItem>();
                            }
                            else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                                // A 422 toasts the server's message and opens LoginActivity on
                                // top, without finishing this screen.
                                swipe_refresh_layout.setRefreshing(false);
                                fragment_feeds_linearlayout_no_records_found.setVisibility(View.VISIBLE);
                                Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                                Intent loginIntent = new Intent(getApplicationContext(), LoginActivity.class);
                                startActivity(loginIntent);
                            }
                            else if(response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)){
                                JSONArray jsonArray = response.getJSONArray(Constant.locationsLists);
                                // getInt throws JSONException if totalRecords is absent. That
                                // skips parsing and leads to the catch block's empty panel.
                                totalRecords = response.getInt("totalRecords");
                                fragment_feeds_linearlayout_no_records_found.setVisibility(View.GONE);


                                for(int i = 0; i < jsonArray.length(); i++){
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                                    String id = jsonObject.getString(Constant.id);
                                    String location = jsonObject.getString(Constant.location);
                                    String isTop = jsonObject.getString(Constant.isTop);
                                    String address = jsonObject.getString(Constant.address);
                                    String providerName = jsonObject.getString(Constant.provider_name);
                                    String providerContact = jsonObject.getString(Constant.provider_contact);
                                    String note = jsonObject.getString(Constant.note);

                                    JSONArray jsonArrayMarketDate = jsonObject.getJSONArray(Constant.locationPriceDetails);
                                    arrayListMarketDate = new ArrayList<MarketDateItem>();
                                    // change and arrival are declared outside the row loop, so a
                                    // row without an arrival key reuses the previous row's value.
                                    // For example, rows with arrival "5" and then none both get
                                    // "5".
                                    String change = "";
                                    String arrival = "";
                                    for(int m = 0; m < jsonArrayMarketDate.length(); m++){
                                        JSONObject jsonObjectMarketDate = jsonArrayMarketDate.getJSONObject(m);

                                        String price_date_up = jsonObjectMarketDate.getString(Constant.price_date);
                                        String price_amt_from = jsonObjectMarketDate.getString(Constant.price_amt_from);
                                        String price_amt_to = jsonObjectMarketDate.getString(Constant.price_amt_to);
                                        String highlight = jsonObjectMarketDate.getString(Constant.highlightDate);
                                        change = jsonObjectMarketDate.getString(Constant.change_type);
                                        if(jsonObjectMarketDate.has(Constant.arrival)){
                                            arrival = jsonObjectMarketDate.getString(Constant.arrival);
                                        }


                                        // change_type goes into the fourth argument and the fifth
                                        // stays empty, while the search loader fills both.
                                        arrayListMarketDate.add(new MarketDateItem(price_date_up, price_amt_from, price_amt_to, change, "", arrival,highlight));
                                    }

                                    // A location is added even when its price list is empty,
                                    // unlike in the search loader.
                                    arrayListMarketLocation.add(new MarketLocationItem(id,location, isTop, address, providerName, providerContact, note, arrayListMarketDate ));
                                }
                            }
                            // These steps run after every status branch, including 400 and 422, so
                            // the page count advances on those too.
                            swipe_refresh_layout.setRefreshing(false);
                            loading = false;
                            currentPageCount++;
                            // updateList1 receives the current list; after a 400 that is the new
                            // empty one.
                            locationSelectMarketAdapter.updateList1(arrayListMarketLocation);
                            recyclerviewSelectedmarket.setClickable(true);
                        }catch (JSONException e) {
                            e.printStackTrace();
                            swipe_refresh_layout.setRefreshing(false);
                            fragment_feeds_linearlayout_no_records_found.setVisibility(View.VISIBLE);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        swipe_refresh_layout.setRefreshing(false);
                        // Unlike in the commodity loader, every failure here also shows the empty
                        // panel.
                        fragment_feeds_linearlayout_no_records_found.setVisibility(View.VISIBLE);
                        if (error.networkResponse == null) {
                            if (error.getClass().equals(NoConnectionError.class)) {
                                // Show timeout error message
                                Toast.makeText(getApplicationContext(),
                                        R.string.timeout_error,
                                        Toast.LENGTH_LONG).show();
                            }
                            else if (error.getClass().equals(TimeoutError.class)) {
                                // Show timeout error message
                                Toast.makeText(getApplicationContext(),
                                        R.string.timeout_error,
                                        Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                })
        {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };

        int socketTimeout = Constant.SocketTimeout;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjRequest.setRetryPolicy(policy);

        AppController.getInstance().addToRequestQueue(jsonObjRequest, "getCommodityMarketPriceDetails");
    }

    /**
     * Posts to the same getBiltyAndMandiPrice endpoint as the paged load, but with user_id,
     * commodity_id and the typed text as searchTxt, so there is no pageno or pagesize. Results are
     * appended to arrayListMarketLocation, which callers reset first.
     */
    private void getBiltyAndMandiPriceSearch() {
        // Switches from the prompt to the list and spinner before the request, so the views hidden
        // in onCreate become visible for results.
        swipe_refresh_layout.setRefreshing(true);
        swipe_refresh_layout.setVisibility(View.VISIBLE);
        recyclerviewSelectedmarket.setVisibility(View.VISIBLE);
        recyclerview_layout_textview_no_records_found.setVisibility(View.GONE);
        fragment_feeds_linearlayout_no_records_found.setVisibility(View.GONE);
        Map<String, String> params = new HashMap<String, String>();
        params.put(getResources().getString(R.string.user_id), user_id);
        params.put(getResources().getString(R.string.commodity_id), commodity_id);
        // The field's text is sent exactly as typed; only the callers enforce the three-character
        // minimum.
        params.put(getResources().getString(R.string.searchTxt), edittextview_searchmarket.getText().toString());

        JsonObjectRequest jsonObjRequest = new JsonObjectRequest(com.android.volley.Request.Method.POST,
                getResources().getString(R.string.url_main) + getResources().getString(R.string.getBiltyAndMandiPrice),
                new JSONObject(params),
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try{
                            // On 400 the prompt panel switches to the no-records text, the list
                            // view is hidden, and the list is replaced with an empty one for the
                            // adapter update below.
                            if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                                swipe_refresh_layout.setRefreshing(false);
                                fragment_feeds_linearlayout_no_records_found.setVisibility(View.VISIBLE);
                                recyclerview_layout_textview_no_records_found.setVisibility(View.VISIBLE);
                                recyclerview_layout_textview_no_records_found.setText(getResources().getString(R.string.no_records_found));
                                recyclerviewSelectedmarket.setVisibility(View.GONE);
                                arrayListMarketLocation = new ArrayList<MarketLocationItem>();
                            }
                            else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                                swipe_refresh_layout.setRefreshing(false);
                                fragment_feeds_linearlayout_no_records_found.setVisibility(View.VISIBLE);
                                recyclerviewSelectedmarket.setVisibility(View.GONE);
                                Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                                Intent loginIntent = new Intent(getApplicationContext(), LoginActivity.class);
                                startActivity(loginIntent);
                            }
                            else if(response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)){
                                JSONArray jsonArray = response.getJSONArray(Constant.locationsLists);
                                fragment_feeds_linearlayout_no_records_found.setVisibility(View.GONE);
                                recyclerviewSelectedmarket.setVisibility(View.VISIBLE);
                                // An empty locationsLists falls to the else branch. That branch
                                // shows the no-records text with a large drawable below it and
                                // hides both the list and the refresh layout.
                                if(jsonArray.length() > 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                                        String id = jsonObject.getString(Constant.id);
                                        String location = jsonObject.getString(Constant.location);
                                        String isTop = jsonObject.getString(Constant.isTop);
                                        String address = jsonObject.getString(Constant.address);
                                        String providerName = jsonObject.getString(Constant.provider_name);
                                        String providerContact = jsonObject.getString(Constant.provider_contact);
                                        String note = jsonObject.getString(Constant.note);

                                        JSONArray jsonArrayMarketDate = jsonObject.getJSONArray(Constant.locationPriceDetails);
                                        arrayListMarketDate = new ArrayList<MarketDateItem>();
                                        // arrival is shared across one location's rows, so a row
                                        // missing it reuses the previous row's value; it starts
                                        // empty for each location.
                                        String arrival = "";
                                        // A location is added only when it has at least one price
                                        // row. A location with an empty locationPriceDetails array
                                        // is skipped entirely.
                                        if (jsonArrayMarketDate.length() > 0) {
                                            for (int m = 0; m < jsonArrayMarketDate.length(); m++) {
                                                JSONObject jsonObjectMarketDate = jsonArrayMarketDate.getJSONObject(m);

                                                String price_date_up = jsonObjectMarketDate.getString(Constant.price_date);
                                                String price_amt_from = jsonObjectMarketDate.getString(Constant.price_amt_from);
                                                String price_amt_to = jsonObjectMarketDate.getString(Constant.price_amt_to);
                                                // Both change_in_price and change_type are required
                                                // here. A missing one throws, and the response lands
                                                // in the catch block.
                                                String change_in_price = jsonObjectMarketDate.getString(Constant.change_in_price);
                                                String change_type = jsonObjectMarketDate.getString(Constant.change_type);
                                                String highlight = jsonObjectMarketDate.getString(Constant.highlightDate);
                                                if (jsonObjectMarketDate.has(Constant.arrival)) {
                                                    arrival = jsonObjectMarketDate.getString(Constant.arrival);
                                                }


                                                arrayListMarketDate.add(new MarketDateItem(price_date_up, price_amt_from, price_amt_to, change_in_price, change_type, arrival,highlight));
                                            }

                                            arrayListMarketLocation.add(new MarketLocationItem(id, location, isTop, address, providerName, providerContact, note, arrayListMarketDate));
                                        }
                                    }
                                }else {
                                    swipe_refresh_layout.setRefreshing(false);
                                    fragment_feeds_linearlayout_no_records_found.setVisibility(View.VISIBLE);
                                    recyclerview_layout_textview_no_records_found.setVisibility(View.VISIBLE);
                                    recyclerview_layout_textview_no_records_found.setText(getResources().getString(R.string.no_records_found));
                                    recyclerviewSelectedmarket.setVisibility(View.GONE);
                                    swipe_refresh_layout.setVisibility(View.GONE);
                                    recyclerview_layout_textview_no_records_found.setCompoundDrawablesWithIntrinsicBounds(0, 0,0,
                                            R.drawable.tfs_gary_large);
                                }
                            }
                            // Runs after every status branch. For 400 it hands the adapter the
                            // fresh empty list; for 200 it hands over the appended results.
                            swipe_refresh_layout.setRefreshing(false);
                            loading = false;
                            locationSelectMarketAdapter.updateList1(arrayListMarketLocation);
                            recyclerviewSelectedmarket.setClickable(true);
                        }catch (Exception e) {
                            System.out.println("getBiltyAndMandiPriceSearch: " + e.toString());
                            e.printStackTrace();
                            swipe_refresh_layout.setRefreshing(false);
                            fragment_feeds_linearlayout_no_records_found.setVisibility(View.VISIBLE);
                            recyclerview_layout_textview_no_records_found.setVisibility(View.VISIBLE);
                            recyclerview_layout_textview_no_records_found.setText(getResources().getString(R.string.no_records_found));
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any error shows the no-records panel. The toast rule for a missing
                        // response matches the other loaders.
                        swipe_refresh_layout.setRefreshing(false);
                        fragment_feeds_linearlayout_no_records_found.setVisibility(View.VISIBLE);
                        recyclerview_layout_textview_no_records_found.setVisibility(View.VISIBLE);
                        recyclerview_layout_textview_no_records_found.setText(getResources().getString(R.string.no_records_found));
                        if (error.networkResponse == null) {
                            if (error.getClass().equals(NoConnectionError.class)) {
                                // Show timeout error message
                                Toast.makeText(getApplicationContext(),
                                        R.string.timeout_error,
                                        Toast.LENGTH_LONG).show();
                            }
                            else if (error.getClass().equals(TimeoutError.class)) {
                                // Show timeout error message
                                Toast.makeText(getApplicationContext(),
                                        R.string.timeout_error,
                                        Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                })
        {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };

        int socketTimeout = Constant.SocketTimeout;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjRequest.setRetryPolicy(policy);

        // Uses its own tag, distinct from the shared tag of the paged and commodity loaders.
        AppController.getInstance().addToRequestQueue(jsonObjRequest, "getBiltyAndMandiPriceSearch");
    }

    /**
     * The default back handling runs first, then the keyboard is hidden and finish is called.
     * locationSelectedmarket is not called on this path, so the caller receives no selection.
     */
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        InputMethodManager inputMgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMgr.hideSoftInputFromWindow(findViewById(android.R.id.content).getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        finish();
    }

    /**
     * Callback for the screen receiving the choice. It gets a list holding the single chosen
     * MarketLocationItem and is called just before this activity finishes.
     */
    public interface LocationSelectedmarket{
        public void updateArrayLocationList(ArrayList<MarketLocationItem> arrayListLocation);
    }

}
