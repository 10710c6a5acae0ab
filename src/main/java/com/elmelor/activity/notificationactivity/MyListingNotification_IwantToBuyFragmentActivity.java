/*
 * Shows one of the logged-in user's own product requirements as a header card and lists the
 * enquiries other users have made on it. onCreate reads the product fields from Intent extras and
 * the user id from default shared preferences, fills the header, and wires the header click and
 * pull-to-refresh. onResume and pull-to-refresh both call productEnquiriesForOtherUser, which
 * POSTs the user id and product id and rebuilds the list adapter from the JSON reply. onNewIntent
 * re-reads the same extras into the same fields, so a reused instance shows the new product. A
 * static field exposes the live instance and is cleared on destroy.
 */
package com.elmelor.activity.notificationactivity;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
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
import com.android.volley.RetryPolicy;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.squareup.picasso.Picasso;
import com.elmelor.R;
import com.elmelor.adapter.MyListing_IwanttoBuyAdapter;
import com.elmelor.model.trader.EnquiryDetails;
import com.elmelor.model.trader.MyEnquiryDetails_MyLisitngActivity;
import com.elmelor.model.trader.ProductEnquiryForOtherUserItem;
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
 * Extends ParentActivity, which supplies sharedPreferencesRemember and the action bar and status
 * bar helpers used in onCreate, since none of them are declared here.
 */
public class MyListingNotification_IwantToBuyFragmentActivity extends ParentActivity {
    private SwipeRefreshLayout swipe_refresh_layout;
    /**
     * Checked before each fetch in onResume and on pull-to-refresh; no request is sent when it
     * reports no network.
     */
    private InternetConnection internetConnection = new InternetConnection();
    private RecyclerView bideatils_recycler_view;
    private MyListing_IwanttoBuyAdapter enquiryAdapter;
    LinearLayoutManager linearLayoutManager;
    /**
     * Holds the rows shown in the list. It is cleared at the start of every fetch and again just
     * before the enquiries are parsed, then handed to a newly built adapter.
     */
    private ArrayList<EnquiryDetails> arrayListEnquiry;
    private ArrayList<ProductEnquiryForOtherUserItem> arrayListEnquiryForOtherUser;
    /**
     * Logged-in user's id from shared preferences, or "" when none is saved. It is sent as the
     * user id in the enquiry request.
     */
    private String userId = "";
    /**
     * Product id from the launching Intent. It is the product id in the request body and is
     * forwarded to the detail screen on header click.
     */
    private String productID = "";
    private String productPrice = "";
    private String productQuantity = "";
    private String productLocation = "";
    private String productImage = "";
    private String deliveryDate = "";
    private String deliveryDays = "";
    private String productunit = "";
    private String priceUnit="";
    private String qtyUnit="";
    private String productName = "";
    private String productisWishlist = "";
    /**
     * qty, priceUnit and qtyUnit are overwritten for every enquiry parsed, so after a fetch they
     * hold the values of the last enquiry in the array.
     */
    private String qty = "";
    private String owner_Id = "";
    String notifyflag;
    private LinearLayout fragment_feeds_linearlayout_no_records_found;
    private ImageView companiestab_recyclerviewadapter_imageview_logo;
    TextView mylisitng_textview_tradername_date,mylisitng_textview_location,mylisitng_textview_price,mylisitng_textview_quantity,companiestab_recyclerviewadapter_title,myrequirement_textview_sell_fragment_days;
    ImageView companiestab_recyclerviewadapter_imageview;
    Button selectedtab_biddeatils_buttondetails;
    private  ArrayList<MyEnquiryDetails_MyLisitngActivity> requestsItemArrayList;
    LinearLayout buytab_lisitng_recyclerviewadapter_relativelayout;
    RelativeLayout _lisitng_recyclerviewadapter_relativelayout;
    /**
     * Static handle to the running instance, set in onCreate and cleared in onDestroy only while
     * it still points to that same instance.
     */
    public static MyListingNotification_IwantToBuyFragmentActivity MyListingActivity_IwantToBuyFragment;
    /**
     * Requirement marker from the Intent, passed to the list adapter and to the detail screen.
     * Being static, it is shared by all instances and holds whatever the last onCreate or
     * onNewIntent wrote.
     */
    public  static  String strdata;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_listing__iwant_to_buy_fragment);
        setActionBarCustomWithBackCenterText(getResources().getString(R.string.myrequirement));
        setStatusBar();
        // Published first so the static handle is set before any view or network work starts.
        MyListingActivity_IwantToBuyFragment=this;
        // Must run before anything touches a view or arrayListEnquiry, because it binds the views
        // and allocates the lists that the fetch clears and fills.
        findviewById();
        sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(this);
        userId = sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID, "");
        Intent intent = getIntent();
        productQuantity = intent.getStringExtra(Constant.productQuantity);
        strdata=intent.getStringExtra(Constant.iwanttobuy_myRequirement);
        productID = intent.getStringExtra(Constant.pIdIntent);
        productunit = intent.getStringExtra(Constant.product_unit);
        productPrice = intent.getStringExtra(Constant.productPrice);
        productLocation = intent.getStringExtra(Constant.productLocation);
        productImage = intent.getStringExtra(Constant.productImage);
        productName = intent.getStringExtra(Constant.productName);
        productisWishlist = intent.getStringExtra(Constant.productisWishlist);
        owner_Id = intent.getStringExtra(Constant.ownerId);
        notifyflag=intent.getStringExtra(getResources().getString(R.string.notifiy_flag));
        // A notification launch passes flag "1" and lowers the shared counter by one; a count of 0
        // stays 0, and any other flag or a missing extra leaves it alone.
        if(notifyflag!=null) {
            if (notifyflag.equalsIgnoreCase("1"))
                if (Constant.count != 0)
                    Constant.count = Constant.count - 1;
        }
        // The logo is loaded only for a non-empty URL, with the placeholder drawable shown while
        // Picasso loads it.
        if (!productImage.equalsIgnoreCase("")) {
            Picasso.with(this).load(productImage)
                    .placeholder(R.drawable.default_two).into(companiestab_recyclerviewadapter_imageview_logo);
        }
        companiestab_recyclerviewadapter_title.setText(productName);
        // Price and quantity share the one unit extra, e.g. price "250" and unit "kg" give "250 /
        // kg", and quantity "10" gives "10  kg" with two spaces.
        mylisitng_textview_price.setText(productPrice+" / "+productunit);
        mylisitng_textview_quantity.setText(productQuantity+"  "+productunit);
        // Only the text before the first comma is shown, e.g. "Pune, Maharashtra" gives "Pune"; a
        // location with no comma is shown whole.
        String[] locatee = productLocation.split(",");
        String locatered=locatee[0];
        mylisitng_textview_location.setText(locatered);
        // Tapping the header opens the detail screen; the listener reads the fields at click time,
        // so values set later by onNewIntent are the ones sent.
        buytab_lisitng_recyclerviewadapter_relativelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyListingNotification_IwantToBuyFragmentActivity.this, DetailListing_NotificationActivity.class);
                intent.putExtra(Constant.Unique, strdata);
                intent.putExtra(Constant.productIdByBuyTab_Lisiting,productID);
                // Marks the detail launch as coming from a notification list tap with the value
                // "1".
                intent.putExtra(Constant.notificationRecyclerClick,"1");
                intent.putExtra(Constant.ownerId,owner_Id);
                intent.putExtra(Constant.productisWishlist,productisWishlist);
                startActivity(intent);
            }
        });

        // Pull-to-refresh reruns the same fetch as onResume; the fetch itself stops the spinner
        // when the reply or error arrives.
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Without a network the spinner stops, a toast is shown and no request is made.
                if (internetConnection.isNetworkAvailable(getApplicationContext())) {
                    productEnquiriesForOtherUser();
                } else {
                    swipe_refresh_layout.setRefreshing(false);
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * Binds every view by id and creates the empty lists. It is called once from onCreate, before
     * any fetch can run.
     */
    private void findviewById() {
        mylisitng_textview_tradername_date=(TextView)findViewById(R.id.mylisitng_textview_tradername_date);
        mylisitng_textview_location=(TextView)findViewById(R.id.mylisitng_textview_location);
        mylisitng_textview_price=(TextView)findViewById(R.id.mylisitng_textview_price);
        mylisitng_textview_quantity=(TextView)findViewById(R.id.mylisitng_textview_quantity);
        companiestab_recyclerviewadapter_imageview=(ImageView)findViewById(R.id.companiestab_recyclerviewadapter_imageview);
        companiestab_recyclerviewadapter_title=(TextView)findViewById(R.id.companiestab_recyclerviewadapter_title);
        myrequirement_textview_sell_fragment_days=(TextView)findViewById(R.id.myrequirement_textview_sell_fragment_days);
        bideatils_recycler_view = (RecyclerView)findViewById(R.id.fragment_recent_jobs_recycler_view);
        linearLayoutManager=new LinearLayoutManager(this);
        swipe_refresh_layout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        selectedtab_biddeatils_buttondetails=(Button) findViewById(R.id.selectedtab_biddeatils_buttondetails);
        buytab_lisitng_recyclerviewadapter_relativelayout=(LinearLayout)findViewById(R.id.buytab_lisitng_recyclerviewadapter_relativelayout);
        _lisitng_recyclerviewadapter_relativelayout=(RelativeLayout) findViewById(R.id._lisitng_recyclerviewadapter_relativelayout);
        fragment_feeds_linearlayout_no_records_found=(LinearLayout) findViewById(R.id.fragment_feeds_linearlayout_no_records_found);
        companiestab_recyclerviewadapter_imageview_logo=(ImageView)findViewById(R.id.companiestab_recyclerviewadapter_imageview_logo);
        requestsItemArrayList=new ArrayList<>();
        arrayListEnquiry = new ArrayList<>();
        arrayListEnquiryForOtherUser = new ArrayList<>();
    }

    /**
     * Runs after onCreate and after every return to this screen, so enquiries are refetched each
     * time. The spinner is not touched in the offline branch because it was never started here.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (internetConnection.isNetworkAvailable(getApplicationContext())) {
            productEnquiriesForOtherUser();
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * Starts the spinner, empties the list, and POSTs a JSON body whose two keys come from string
     * resources: user id and product id. The URL is url_main joined with the endpoint string.
     * Statuses 400, 422 and 200 are handled; after any of them the adapter is rebuilt from
     * arrayListEnquiry, so 400, 422 or an unknown status leave an empty list.
     */
    private void productEnquiriesForOtherUser() {
        swipe_refresh_layout.setRefreshing(true);
        arrayListEnquiry.clear();
        HashMap<String, String> map = new HashMap<>();
        map.put(getResources().getString(R.string.user_id), userId);
        map.put(getResources().getString(R.string.productId), productID);
        final JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                getResources().getString(R.string.url_main) + getResources().getString(R.string.productEnquiriesbyOtherUsers),
                new JSONObject(map), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Status 400 only shows the server's message; the list it ends with is the
                    // empty one cleared at the start of the fetch.
                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        swipe_refresh_layout.setRefreshing(false);
                        Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                        swipe_refresh_layout.setRefreshing(false);
                        finish();
                        Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(MyListingNotification_IwantToBuyFragmentActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                        JSONObject productDetailsObject = response.getJSONObject(Constant.productDetails);
                        String productId = productDetailsObject.getString(Constant.pId);
                        String productName = productDetailsObject.getString(Constant.pName);
                        String productPrice = productDetailsObject.getString(Constant.price);
                        String productLocatioon=productDetailsObject.getString(Constant.location);
                        String adminVerified=productDetailsObject.getString(Constant.adminVerified);
                        String brokerVerified=productDetailsObject.getString(Constant.brokerVerified);
                        String productImage = productDetailsObject.getString(Constant.imageUrl_1);
                        String companiesTab_RecyclerAdapterUserImage=productDetailsObject.getString(Constant.image);
                        String name=productDetailsObject.getString(Constant.name);
                        String pRebate=productDetailsObject.getString(Constant.pRebate);
                        // The flag is compared as text, case-insensitively; only "false" counts as
                        // no enquiries, and any other value leads to reading the enquiries array.
                        String isEnquiries = response.getString(Constant.isEnquiries);
                        // No enquiries: the empty-state layout is shown, the list container
                        // hidden, and the list stays empty.
                        if (isEnquiries.equalsIgnoreCase("false")) {
                            swipe_refresh_layout.setRefreshing(false);
                            fragment_feeds_linearlayout_no_records_found.setVisibility(View.VISIBLE);
                            _lisitng_recyclerviewadapter_relativelayout.setVisibility(View.GONE);
                        } else {
                            fragment_feeds_linearlayout_no_records_found.setVisibility(View.GONE);
                            _lisitng_recyclerviewadapter_relativelayout.setVisibility(View.VISIBLE);
                            // When the flag is not "false" the enquiries array must exist,
                            // otherwise the catch block shows the empty state.
                            JSONArray jsonArrayEnquiry = response.getJSONArray(Constant.enquiries);
                            arrayListEnquiry.clear();
                            // An empty array leaves the list container visible with no rows and
                            // the empty-state layout hidden.
                            if (jsonArrayEnquiry.length() > 0) {
                                for (int i = 0; i < jsonArrayEnquiry.length(); i++) {
                                    JSONObject explrObject = jsonArrayEnquiry.getJSONObject(i);
                                    String price = explrObject.getString(Constant.price);
                                    // This local shadows the logged-in userId field; it is the id
                                    // of the user who made this enquiry.
                                    String userId = explrObject.getString(Constant.user_id);
                                    qty = explrObject.getString(Constant.qty);
                                    String location = explrObject.getString(Constant.location);
                                    // deliveryDate and deliveryDays are fields, not locals. They
                                    // are reset for each enquiry, so a missing key leaves "".
                                    deliveryDate = "";
                                    deliveryDays = "";
                                    if (explrObject.has(Constant.deliveryDate))
                                        deliveryDate = explrObject.getString(Constant.deliveryDate);
                                    if (explrObject.has(Constant.deliveryDays))
                                        deliveryDays = explrObject.getString(Constant.deliveryDays);
                                    String isNegotiable = explrObject.getString(Constant.isNegotiable);
                                    String fullName = explrObject.getString(Constant.fullName);
                                    String mobile = explrObject.getString(Constant.mobile);
                                    String role= explrObject.getString(Constant.role);
                                    priceUnit= explrObject.getString(Constant.priceUnit);
                                    qtyUnit= explrObject.getString(Constant.qtyUnit);
                                    String paymentType= explrObject.getString(Constant.paymentType);
                                    // Product id, name and rebate come from productDetails and are
                                    // the same on every row; the other values come from this
                                    // enquiry.
                                    arrayListEnquiry.add(new EnquiryDetails(productId, productName, price, priceUnit, qty,qtyUnit, location, deliveryDate, deliveryDays, isNegotiable,mobile,fullName,role,userId,paymentType,pRebate));
                                    swipe_refresh_layout.setRefreshing(false);
                                }
                            }
                        }
                    }
                    // A new adapter and layout manager are set on every reply, so the list always
                    // shows arrayListEnquiry as it stands after parsing.
                    enquiryAdapter = new MyListing_IwanttoBuyAdapter(MyListingNotification_IwantToBuyFragmentActivity.this, arrayListEnquiry,strdata);
                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(MyListingNotification_IwantToBuyFragmentActivity.this);
                    mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    bideatils_recycler_view.setLayoutManager(mLayoutManager);
                    bideatils_recycler_view.setAdapter(enquiryAdapter);
                    swipe_refresh_layout.setRefreshing(false);
                } catch (JSONException e) {
                    fragment_feeds_linearlayout_no_records_found.setVisibility(View.VISIBLE);
                    _lisitng_recyclerviewadapter_relativelayout.setVisibility(View.GONE);
                    swipe_refresh_layout.setRefreshing(false);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The spinner stops on every error; a toast appears only when there is no network
                // response at all.
                swipe_refresh_layout.setRefreshing(false);
                if (error.networkResponse == null) {
                    // Class equality matches these exact types only, not subclasses; both cases
                    // show the same timeout text, and other errors show nothing.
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
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        // Each attempt waits Constant.SocketTimeout milliseconds, with Volley's default retry
        // count and backoff multiplier.
        int socketTimeout = Constant.SocketTimeout;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjReq.setRetryPolicy(policy);
        // The tag names the request in the shared queue, so it can be cancelled by tag.
        AppController.getInstance().addToRequestQueue(jsonObjReq, "productEnquiriesForOtherUser");
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(this);
        userId = sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID, "");
        productQuantity = intent.getStringExtra(Constant.productQuantity);
        productunit = intent.getStringExtra(Constant.product_unit);
        strdata=intent.getStringExtra(Constant.iwanttobuy_myRequirement);
        productID = intent.getStringExtra(Constant.pIdIntent);
        productPrice = intent.getStringExtra(Constant.productPrice);
        productLocation = intent.getStringExtra(Constant.productLocation);
        productImage = intent.getStringExtra(Constant.productImage);
        productName = intent.getStringExtra(Constant.productName);
        productisWishlist = intent.getStringExtra(Constant.productisWishlist);
        owner_Id = intent.getStringExtra(Constant.ownerId);
        notifyflag=intent.getStringExtra(getResources().getString(R.string.notifiy_flag));
        // Same rule as in onCreate: a "1" flag lowers the shared counter unless it is already 0.
        if(notifyflag!=null) {
            if (notifyflag.equalsIgnoreCase("1"))
                if (Constant.count != 0)
                    Constant.count = Constant.count - 1;
        }

        if (!productImage.equalsIgnoreCase("")) {
            Picasso.with(this).load(productImage)
                    .placeholder(R.drawable.default_two).into(companiestab_recyclerviewadapter_imageview_logo);
        }
        companiestab_recyclerviewadapter_title.setText(productName);
        mylisitng_textview_price.setText(productPrice+" / "+productunit);
        mylisitng_textview_quantity.setText(productQuantity+"  "+productunit);
        // Unlike onCreate, the full location is shown here, without cutting it at the first comma.
        mylisitng_textview_location.setText(productLocation);
    }
    @Override
    public void onDestroy() {
        // A newer instance may already have replaced the static handle, so it is cleared only
        // while it still points to this one.
        if (MyListingActivity_IwantToBuyFragment == this) {
            MyListingActivity_IwantToBuyFragment = null;
        }
        super.onDestroy();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's home button behaves like the system back button.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
