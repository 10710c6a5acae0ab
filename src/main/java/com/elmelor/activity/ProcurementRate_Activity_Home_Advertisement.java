/*
 * Shows a paged, pull-to-refresh list of locations with price history for one commodity, fetched
 * by a JSON POST through Volley. onCreate binds the views, reads the user id and language from
 * default shared preferences, takes the commodity from the intent and requests page 0. The scroll
 * listener asks for the next page when the last row is visible, while a pull-to-refresh or
 * onNewIntent starts again from page 0. Each status 200 response appends the parsed locations to
 * arrayListMarketLocation, advances currentPageCount, clears loading and hands the list to the
 * adapter. The activity also receives lists from the location picker through a static hook in
 * LocationSelectmarketActivity, set in onCreate and onResume and cleared in onDestroy.
 */
package com.elmelor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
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
import com.android.volley.RetryPolicy;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.squareup.picasso.Picasso;
import com.elmelor.R;
import com.elmelor.adapter.traderadapter.ProcurementRate_pricetabAdapter;
import com.elmelor.model.trader.MarketDateItem;
import com.elmelor.model.trader.MarketLocationItem;
import com.elmelor.util.AppController;
import com.elmelor.util.Constant;
import com.elmelor.util.InternetConnection;
import com.elmelor.workingcode.activity.LoginActivity;
import com.elmelor.workingcode.activity.MainActivity;
import com.elmelor.workingcode.activity.ParentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * progressDialog, sharedPreferencesRemember and alertCallTFSCustomerCare are used here without
 * being declared, so they come from ParentActivity; the interface adds updateArrayLocationList,
 * which the location picker calls.
 */
public class ProcurementRate_Activity_Home_Advertisement extends ParentActivity implements LocationSelectmarketActivity.LocationSelectedmarket
{
    ImageView imageview_commodityprice;
    TextView textview_commodityprice;
    /**
     * Reassigned to a fresh list for each location during parsing, so each MarketLocationItem
     * keeps its own date list and this field ends up holding only the last one.
     */
    ArrayList<MarketDateItem> arrayListMarketDate;
    private LinearLayout marketlinearlayout;
    private RecyclerView recyclerviewCommdoityPrice;
    private SwipeRefreshLayout swipe_refresh_layout;
    private Toolbar toolbar;
    /**
     * Built in onCreate on arrayListMarketLocation, and replaced outright by
     * updateArrayLocationList when the picker delivers a list.
     */
    private ProcurementRate_pricetabAdapter commodityPrice_priceTab_trader;
    private String user_id, language;
    LinearLayoutManager linearLayoutManager;

    /**
     * Starts true, so scrolling sends no request before the first page is parsed; it becomes false
     * only after a status 200 page is parsed, and the scroll listener sets it true again before
     * each request it sends.
     */
    private boolean loading = true;
    /**
     * currentPageCount is the number of the next page to request, sent as a string; totalRecords
     * comes from the server. For example, with totalRecords 25 and two pages of 10 rows loaded,
     * the list holds 20 < 25 and currentPageCount is 2, so the next scroll to the end requests
     * page "2".
     */
    private int currentPageCount = 0, totalRecords;
    private ImageView commodity_image;
    private RelativeLayout fragment_feeds_linearlayout_no_records_found, market_reltaivelayout;
    /**
     * Checked before each request in onCreate, the retry view, pull-to-refresh and onNewIntent;
     * the scroll listener sends its request without this check.
     */
    private InternetConnection internetConnection=new InternetConnection();
    private RelativeLayout relative_layout_Retry;
    private ImageView back_button;
    public ArrayList<MarketLocationItem> arrayListMarketLocation;
    /**
     * Points at the instance that ran onCreate last; onDestroy clears it only if it still points
     * at the instance being destroyed.
     */
    private static ProcurementRate_Activity_Home_Advertisement commodityPriceActivity_priceTab_trader;
    String commodityId, commodityImage, commodityName;
    /**
     * Stays "0" unless the launching intent carries the extra; "1" makes onBackPressed open
     * MainActivity first.
     */
    private String fromNotification = "0";
    String notifyflag;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commodity_price__price_tab__trader);
        // Must run first: it binds the views and creates both lists, and the adapter built below
        // is handed arrayListMarketLocation.
        findviewById();
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        // The default title, logo and up arrow are turned off so only the custom view inflated
        // below shows in the bar.
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayUseLogoEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setBackgroundDrawable(getResources().getDrawable(R.color.topbarcolor));
        final LayoutInflater inflater = (LayoutInflater) this
                .getSystemService (Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent; setCustomView then places it in the action bar.
        final View customView = inflater.inflate(R.layout.custom_toolbar_bilty_rates, null);
        actionBar.setCustomView(customView);

        // These ids are looked up only after setCustomView, so views from the inflated toolbar
        // layout can be found.
        TextView commodityNameView = (TextView) findViewById(R.id.productName) ;
        imageview_commodityprice = (ImageView) findViewById(R.id.commodityImage);
        TextView header = (TextView) findViewById(R.id.category);
        back_button = (ImageView) findViewById(R.id.custom_back_button) ;
        header.setText(getResources().getString(R.string.bilty_rates));
        // Both keys default to an empty string, so a missing language matches neither "en" nor
        // "hi" and the retry view keeps its existing background.
        sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(ProcurementRate_Activity_Home_Advertisement.this);
        user_id = sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID, "");
        language = sharedPreferencesRemember.getString(Constant.sharedPreferenceSelectedlanguage, "");
        // The market row and the commodity image view start hidden and nothing in this activity
        // shows them again.
        marketlinearlayout.setVisibility(View.GONE);
        commodity_image.setVisibility(View.GONE);
        Intent intent = getIntent();
        if (intent.hasExtra(Constant.fromNotification))
        {
            fromNotification = intent.getStringExtra(Constant.fromNotification);
        }
        // The Constant.id extra wins over Constant.commodityId; if neither is present commodityId
        // is null and is sent that way in the request body.
        if (intent.hasExtra(Constant.id))
        {
            commodityId = intent.getStringExtra(Constant.id );
        }
        else
        {
            commodityId = intent.getStringExtra(Constant.commodityId);
        }
        // The commodity name is written into two views: productName in the custom toolbar and
        // textview_commodityprice in the content layout.
        commodityName = intent.getStringExtra(Constant.commodity_Name);
        commodityNameView.setText(commodityName);
        textview_commodityprice.setText(commodityName);
        notifyflag = intent.getStringExtra(getResources().getString(R.string.notifiy_flag));
        // A notify flag of "1" lowers the shared Constant.count by one, and only while it is
        // non-zero, so a count of 0 stays 0.
        if(notifyflag != null && notifyflag.equalsIgnoreCase("1"))
        {
            if(Constant.count != 0)
            {
                Constant.count = Constant.count - 1;
            }
        }
        commodityPriceActivity_priceTab_trader = ProcurementRate_Activity_Home_Advertisement.this;
        // This static hook lets LocationSelectmarketActivity deliver updateArrayLocationList to
        // this instance. It points at whichever instance ran onCreate last, until that instance
        // is destroyed.
        LocationSelectmarketActivity.locationSelectedmarket = commodityPriceActivity_priceTab_trader;
        // The adapter starts on the same list object that later pages are appended to, and
        // updateList1 hands it the current list after each parsed page.
        commodityPrice_priceTab_trader = new ProcurementRate_pricetabAdapter(ProcurementRate_Activity_Home_Advertisement.this,  arrayListMarketLocation,commodityName);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerviewCommdoityPrice.setLayoutManager(linearLayoutManager);
        recyclerviewCommdoityPrice.setAdapter(commodityPrice_priceTab_trader);
        recyclerviewCommdoityPrice.setEnabled(true);
        swipe_refresh_layout.setRefreshing(false);
        // Paging starts at page 0 for the first request.
        currentPageCount = 0;
        if (internetConnection.isNetworkAvailable(ProcurementRate_Activity_Home_Advertisement.this))
        {
            relative_layout_Retry.setVisibility(View.GONE);
            getCommodityMarketPriceDetails(currentPageCount + "");
        }
        else
        {
            relative_layout_Retry.setVisibility(View.VISIBLE);
            // Only "en" and "hi" have retry images; any other language keeps whatever background
            // the layout gives.
            if(language.equalsIgnoreCase("en"))
            {
                relative_layout_Retry.setBackgroundResource(R.drawable.retry_image_english);
            }
            if(language.equalsIgnoreCase("hi"))
            {
                relative_layout_Retry.setBackgroundResource(R.drawable.retry_image_hindi);
            }
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }
        // Retrying reuses currentPageCount, which only grows after a parsed page, so a failed
        // first load retries page "0".
        relative_layout_Retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if (internetConnection.isNetworkAvailable(ProcurementRate_Activity_Home_Advertisement.this))
                {
                    relative_layout_Retry.setVisibility(View.GONE);
                    getCommodityMarketPriceDetails(currentPageCount + "");
                }
                else
                {
                    relative_layout_Retry.setVisibility(View.VISIBLE);
                    if(language.equalsIgnoreCase("en"))
                    {
                        relative_layout_Retry.setBackgroundResource(R.drawable.retry_image_english);
                    }
                    if(language.equalsIgnoreCase("hi"))
                    {
                        relative_layout_Retry.setBackgroundResource(R.drawable.retry_image_hindi);
                    }
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The back arrow goes through onBackPressed so the notification case below also applies to
        // it.
        back_button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });
        // This runs on scroll state changes, not on every scrolled pixel, so a request goes out
        // when scrolling starts or stops with the last row on screen.
        recyclerviewCommdoityPrice.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Load the next page once the last item is visible
                if(linearLayoutManager.findLastVisibleItemPosition() == arrayListMarketLocation.size() -1)
                {
                    if(!loading)
                    {
                        if (arrayListMarketLocation.size() < totalRecords)
                        {
                            // Set before sending so further state changes during the request do
                            // not send the same page twice.
                            loading = true;
                            getCommodityMarketPriceDetails(currentPageCount + "");
                        }
                    }
                }
            }
        });

        // A refresh resets the paging state and replaces the list field; the adapter keeps showing
        // the old rows until the response calls updateList1 with the new list.
        swipe_refresh_layout.setOnRefreshListener( new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh() {
                // Checking whether Internet is available or not
                if (internetConnection.isNetworkAvailable(ProcurementRate_Activity_Home_Advertisement.this))
                {
                    currentPageCount = 0;
                    arrayListMarketLocation =new ArrayList<>();
                    totalRecords = 0;
                    getCommodityMarketPriceDetails(currentPageCount + "");
                }
                else
                {
                    // Offline, the spinner is stopped at once and nothing else changes.
                    swipe_refresh_layout.setRefreshing(false);
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Sends one page request for commodityId and handles the reply by its status string: 400, 422
     * and 301 change the view or navigate, and 200 appends a page of locations.
     */
    private void getCommodityMarketPriceDetails(String pageNo) {
        // The pull-to-refresh spinner is stopped at once, and the non-cancelable progress dialog
        // takes its place until a response or error dismisses it.
        swipe_refresh_layout.setRefreshing(false);

        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        // The body keys are read from string resources; the page number is sent as a string and
        // the page size comes from Constant.page_size_market_news.
        Map<String, Object> jsonParams = new HashMap<String, Object>();
        jsonParams.put(getResources().getString(R.string.user_id), user_id);
        jsonParams.put(getResources().getString(R.string.commodity_id), commodityId);
        jsonParams.put(getResources().getString(R.string.pageno), pageNo+"");
        jsonParams.put(getResources().getString(R.string.pagesize), Constant.page_size_market_news);

        // The URL is url_main followed by getBiltyAndMandiPrice, and the map becomes the JSON
        // body.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                getResources().getString(R.string.url_main) + getResources().getString(R.string.getBiltyAndMandiPrice), new JSONObject(jsonParams),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The whole response is printed to standard output before any handling.
                        System.out.println("response :" + response);
                        try
                        {
                            // Status is compared as a case-insensitive string; a missing status
                            // key throws and lands in the catch below.
                            if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400))
                            {
                                swipe_refresh_layout.setRefreshing(false);
                                fragment_feeds_linearlayout_no_records_found.setVisibility(View.VISIBLE);
                                market_reltaivelayout.setVisibility(View.GONE);
                                progressDialog.dismiss();
                            }
                            else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422))
                            {
                                swipe_refresh_layout.setRefreshing(false);
                                fragment_feeds_linearlayout_no_records_found.setVisibility(View.VISIBLE);
                                market_reltaivelayout.setVisibility(View.GONE);
                                progressDialog.dismiss();
                                arrayListMarketLocation = new ArrayList<>();

                                Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();

                                //*跳转到登录界面*//*
                                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                                startActivity(intent);
                            }
                            else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_301))
                            {
                                swipe_refresh_layout.setRefreshing(false);
                                progressDialog.dismiss();

                                // Finishes the see-all screen, if it is open, through its static
                                // reference before the alert is shown.
                                if (HomeProcurementRateSeeAllActivity.homeProcurementRateSeeAllActivity != null)
                                {
                                    HomeProcurementRateSeeAllActivity.homeProcurementRateSeeAllActivity.finish();
                                }

                                alertCallTFSCustomerCare(ProcurementRate_Activity_Home_Advertisement.this,getResources().getString(R.string.bilty_price),language);
                            }
                            else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200))
                            {
                                JSONObject jsonObjectcommodityDetails = response.getJSONObject(Constant.commodityDetails);
                                JSONArray jsonArraylocationLists = response.getJSONArray(Constant.locationsLists);
                                // Read with the literal key "totalRecords"; it sets the upper
                                // bound the scroll listener compares the list size against.
                                totalRecords = response.getInt("totalRecords");
                                commodityImage = jsonObjectcommodityDetails.getString(Constant.commodityImage);
                                // An empty image URL skips loading and the image view keeps its
                                // current content; a failed load shows default_five.
                                if(commodityImage!= null && !commodityImage.equalsIgnoreCase(""))
                                {
                                    Picasso.with(getApplicationContext()).load(commodityImage).error(getResources().getDrawable(R.drawable.default_five)).into(imageview_commodityprice);
                                }

                                // The list view is shown before parsing, and the checks after the
                                // loop decide again from the final list size.
                                fragment_feeds_linearlayout_no_records_found.setVisibility(View.GONE);
                                market_reltaivelayout.setVisibility(View.VISIBLE);

                                // getString and getJSONArray throw on a missing key, so one
                                // malformed entry sends the whole page to the catch below. The
                                // no-records view is shown only while the list is empty, the
                                // adapter is not updated and the page counter does not advance,
                                // though entries parsed before it stay in the list.
                                for(int i = 0; i < jsonArraylocationLists.length(); i++)
                                {
                                    JSONObject object = jsonArraylocationLists.getJSONObject(i);
                                    String id = object.getString(Constant.id);
                                    String location = object.getString(Constant.location);
                                    String isTop = object.getString(Constant.isTop);
                                    String address = object.getString(Constant.address);
                                    String providerName = object.getString(Constant.provider_name);
                                    String providerContact = object.getString(Constant.provider_contact);
                                    String note = object.getString(Constant.note);

                                    // Each location gets a new date list, so items never share the
                                    // same list object.
                                    arrayListMarketDate = new ArrayList<>();
                                    JSONArray jsonArraylocationPriceDetails = object.getJSONArray(Constant.locationPriceDetails);
                                    for (int x = 0; x < jsonArraylocationPriceDetails.length(); x++)
                                    {
                                        JSONObject jsonObject = jsonArraylocationPriceDetails.getJSONObject(x);
                                        String price_date = jsonObject.getString(Constant.price_date);
                                        String price_amt_from = jsonObject.getString(Constant.price_amt_from);
                                        String price_amt_to = jsonObject.getString(Constant.price_amt_to);
                                        String change_in_price = jsonObject.getString(Constant.change_in_price);
                                        String change_type = jsonObject.getString(Constant.change_type);
                                        String valueHighlight  = jsonObject.getString(Constant.highlightDate);

                                        // The sixth MarketDateItem argument is always passed as an
                                        // empty string here.
                                        arrayListMarketDate.add(new MarketDateItem(price_date,price_amt_from,price_amt_to,change_in_price,change_type,"",valueHighlight));
                                    }
                                    // Rows are appended, so pages accumulate: a 10-row page 0
                                    // followed by a 10-row page 1 leaves 20 rows in the list.
                                    arrayListMarketLocation.add(new MarketLocationItem(id,location, isTop, address, providerName, providerContact, note, arrayListMarketDate));
                                }

                                if(arrayListMarketLocation != null && arrayListMarketLocation.size() != 0)
                                {
                                    fragment_feeds_linearlayout_no_records_found.setVisibility(View.GONE);
                                    market_reltaivelayout.setVisibility(View.VISIBLE);
                                }
                                else
                                {
                                    // This branch shows the no-records view but leaves the market
                                    // layout visible as set before the loop.
                                    fragment_feeds_linearlayout_no_records_found.setVisibility(View.VISIBLE);
                                }
                                progressDialog.dismiss();
                                swipe_refresh_layout.setRefreshing(false);
                                // Paging moves on only here, after the whole page parsed: loading
                                // is released and the next request asks for the following page
                                // number.
                                loading = false;
                                currentPageCount = currentPageCount + 1;
                                // The adapter gets the accumulated list; after a refresh or new
                                // intent this is the fresh list from page 0.
                                commodityPrice_priceTab_trader.updateList1(arrayListMarketLocation);
                                recyclerviewCommdoityPrice.setClickable(true);
                            }
                        }
                        catch (Exception e)
                        {
                            // On a parse failure currentPageCount and loading keep their values,
                            // so the same page number is sent on the next attempt.
                            progressDialog.dismiss();
                            swipe_refresh_layout.setRefreshing(false);
                            e.printStackTrace();
                            if (arrayListMarketLocation.isEmpty())
                            {
                                fragment_feeds_linearlayout_no_records_found.setVisibility(View.VISIBLE);
                                market_reltaivelayout.setVisibility(View.GONE);
                            }
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // loading keeps its value here as well, so a scroll-triggered request that
                        // fails leaves it true.
                        swipe_refresh_layout.setRefreshing(false);
                        progressDialog.dismiss();
                        if (arrayListMarketLocation.isEmpty())
                        {
                            fragment_feeds_linearlayout_no_records_found.setVisibility(View.VISIBLE);
                            market_reltaivelayout.setVisibility(View.GONE);
                        }

                        // Only failures with no HTTP response get a toast, and both no-connection
                        // and timeout show the same timeout text. getClass().equals matches the
                        // exact class, not subclasses. Errors that carry a response show no toast;
                        // the no-records view shows only while no rows are loaded.
                        if (error.networkResponse == null)
                        {
                            if (error.getClass().equals(NoConnectionError.class))
                            {
                                Toast.makeText(getApplicationContext(),
                                        R.string.timeout_error, Toast.LENGTH_LONG).show();
                            }
                            else if (error.getClass().equals(TimeoutError.class))
                            {
                                Toast.makeText(getApplicationContext(),
                                        R.string.timeout_error, Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                })
        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError
            {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };

        // The socket timeout comes from Constant.SocketTimeout in milliseconds, while the retry
        // count and backoff multiplier are Volley's defaults.
        int socketTimeout = Constant.SocketTimeout;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjReq.setRetryPolicy(policy);

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq, "getCommodityMarketPriceDetails");
    }

    /**
     * Binds the content-layout views and creates both lists; every later use of
     * arrayListMarketLocation depends on this having run.
     */
    private void findviewById()
    {
        recyclerviewCommdoityPrice = (RecyclerView) findViewById(R.id.fragment_recent_jobs_recycler_view) ;
        // This manager is never attached; onCreate replaces it with a new vertical one before
        // setting it on the RecyclerView.
        linearLayoutManager = new LinearLayoutManager(this);
        swipe_refresh_layout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        // The names cross over: commodity_image binds id imageview_commodityprice, while the field
        // imageview_commodityprice is bound in onCreate to id commodityImage in the custom
        // toolbar.
        commodity_image = (ImageView) findViewById(R.id.imageview_commodityprice);
        textview_commodityprice = (TextView) findViewById(R.id.textview_commodityprice);
        fragment_feeds_linearlayout_no_records_found = (RelativeLayout) findViewById(R.id.fragment_feeds_linearlayout_no_records_found);
        marketlinearlayout = (LinearLayout) findViewById(R.id.marketlinearlayout);
        market_reltaivelayout =(RelativeLayout) findViewById(R.id.market_reltaivelayout);
        relative_layout_Retry = (RelativeLayout) findViewById(R.id.relative_layout_Retry);

        arrayListMarketDate = new ArrayList<>();
        arrayListMarketLocation = new ArrayList<>();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
    }

    private MenuItem locationIcon;
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater inflater = getMenuInflater();
        // Returning true shows the menu; the location item is looked up and kept in locationIcon.
        inflater.inflate(R.menu.price_location, menu);
        locationIcon = menu.findItem(R.id.action_location);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // The location item opens the picker with commodityId and type "B"; the picker answers
        // through the static hook set in onCreate and onResume.
        if (id == R.id.action_location)
        {
            Intent locationIntent = new Intent(ProcurementRate_Activity_Home_Advertisement.this, LocationSelectmarketActivity.class);
            locationIntent.putExtra(Constant.commodityId, commodityId);
            locationIntent.putExtra(Constant.type, "B");
            startActivity(locationIntent);
            return true;
        }

        else if (id == android.R.id.home)
        {
            onBackPressed();
            return true;
        }

        // Other items go to the superclass handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the picker's list by building a new adapter and a new vertical layout manager for it.
     * arrayListMarketLocation, currentPageCount and totalRecords are not touched, so the scroll
     * listener still measures against the paged list and the next parsed page calls updateList1 on
     * this new adapter.
     */
    @Override
    public void updateArrayLocationList(ArrayList<MarketLocationItem> updatedList)
    {
        if(updatedList.size() > 0)
        {
            commodityPrice_priceTab_trader = new ProcurementRate_pricetabAdapter(ProcurementRate_Activity_Home_Advertisement.this, updatedList, commodityName);
            linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerviewCommdoityPrice.setLayoutManager(linearLayoutManager);
            recyclerviewCommdoityPrice.setAdapter(commodityPrice_priceTab_trader);
            market_reltaivelayout.setVisibility(View.VISIBLE);
            fragment_feeds_linearlayout_no_records_found.setVisibility(View.GONE);
        }

        else
        {
            market_reltaivelayout.setVisibility(View.GONE);
            fragment_feeds_linearlayout_no_records_found.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the Constant.commodityId extra is read here, not Constant.id as in onCreate, and
        // fromNotification and the toolbar name view are not updated.
        commodityId = intent.getStringExtra(Constant.commodityId);
        commodityImage = intent.getStringExtra(Constant.commodity_Image);
        commodityName = intent.getStringExtra(Constant.commodity_Name);
        textview_commodityprice.setText(commodityName);
        notifyflag = intent.getStringExtra(getResources().getString(R.string.notifiy_flag));
        if(notifyflag != null && notifyflag.equalsIgnoreCase("1"))
        {
            if(Constant.count != 0)
            {
                Constant.count = Constant.count - 1;
            }
        }
        // Unlike the 200 branch, this load sets no error drawable.
        if (commodityImage != null && !commodityImage.equalsIgnoreCase(""))
        {
            Picasso.with(getApplicationContext()).load(commodityImage).into(imageview_commodityprice);
        }


        // A new intent always restarts from page 0 with an empty list and a zero total; offline,
        // only a toast is shown and the old rows stay.
        if (internetConnection.isNetworkAvailable(ProcurementRate_Activity_Home_Advertisement.this))
        {
            currentPageCount = 0;
            totalRecords = 0;
            arrayListMarketLocation = new ArrayList<>();
            getCommodityMarketPriceDetails(currentPageCount + "");
        }
        else
        {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed()
    {
        // When opened from a notification, MainActivity is started with FLAG_ACTIVITY_CLEAR_TOP
        // before this activity finishes through the superclass call.
        if (fromNotification.equalsIgnoreCase("1"))
        {
            Intent intent = new Intent(ProcurementRate_Activity_Home_Advertisement.this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // The screen in front takes the picker back from a price screen that was closed meanwhile.
        LocationSelectmarketActivity.locationSelectedmarket = this;
    }

    @Override
    protected void onDestroy()
    {
        // Each static is cleared only if it still points here, so a newer instance's registration
        // survives when an older instance is destroyed.
        if (LocationSelectmarketActivity.locationSelectedmarket == this)
        {
            LocationSelectmarketActivity.locationSelectedmarket = null;
        }
        if (commodityPriceActivity_priceTab_trader == this)
        {
            commodityPriceActivity_priceTab_trader = null;
        }
        super.onDestroy();
    }
}
