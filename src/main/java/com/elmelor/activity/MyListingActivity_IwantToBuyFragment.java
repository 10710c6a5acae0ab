/*
 * Shows one of the user's own buy requirements, passed in through the launching intent, and below
 * it the enquiries other users have made on it, fetched from the server. onCreate reads the
 * signed-in user id from default shared preferences and the product fields from intent extras, and
 * fills the header views. It also wires a tap on the header to open the detail screen and a
 * swipe-to-refresh gesture to reload. Both onResume and the refresh gesture call
 * productEnquiriesForOtherUser, which posts the user and product ids and rebuilds arrayListEnquiry
 * from the reply before attaching a fresh adapter. The refresh spinner is switched on when the
 * request is sent and off again when the reply or an error comes back.
 */
package com.elmelor.activity;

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

public class MyListingActivity_IwantToBuyFragment extends ParentActivity {
    private InternetConnection internetConnection = new InternetConnection();
    TextView mylisitng_textview_tradername_date,mylisitng_textview_location,mylisitng_textview_price,mylisitng_textview_quantity,
            companiestab_recyclerviewadapter_title,myrequirement_textview_sell_fragment_days;
    Button selectedtab_biddeatils_buttondetails;
    private String userId="";
    private String productID="";
    private String productPrice="";
    private String productQuantity="";
    private String productLocation="";
    private String productImage="";
    private String deliveryDate="";
    private String deliveryDays="";
    private String notificationActivity = "";
    private String priceUnit="";
    private String qtyUnit="";
    private String productName="";
    private String productisWishlist="";
    private String qty="";
    private String notifyflag = "";
    LinearLayout buytab_lisitng_recyclerviewadapter_relativelayout;
    ImageView companiestab_recyclerviewadapter_imageview;
    private ImageView companiestab_recyclerviewadapter_imageview_logo;
    private RecyclerView bideatils_recycler_view;
    RelativeLayout _lisitng_recyclerviewadapter_relativelayout;
    private MyListing_IwanttoBuyAdapter enquiryAdapter;
    private ArrayList<MyEnquiryDetails_MyLisitngActivity> requestsItemArrayList;
    LinearLayoutManager linearLayoutManager;
    /**
     * Assigned in onCreate, this refers to the most recently created instance of this screen;
     * nothing in this class clears it.
     */
    public static MyListingActivity_IwantToBuyFragment MyListingActivity_IwantToBuyFragment_2;
    private  ArrayList<ProductEnquiryForOtherUserItem> arrayListEnquiryForOtherUser;
    private ArrayList<EnquiryDetails> arrayListEnquiry;
    private SwipeRefreshLayout swipe_refresh_layout;
    private LinearLayout fragment_feeds_linearlayout_no_records_found;
    /**
     * Static, so one value is shared by all instances; it is read from the launching intent and
     * handed both to the detail screen (as Constant.Unique) and to the enquiry adapter.
     */
    public static String strdata;



    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_listing__iwant_to_buy_fragment);
        setActionBarCustomWithBackCenterText(getResources().getString(R.string.myrequirement));
        setStatusBar();
        MyListingActivity_IwantToBuyFragment_2=this;
        findviewById();

        sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(MyListingActivity_IwantToBuyFragment.this);
        // An empty string is the fallback when no user id has been saved, and that empty id is
        // then sent as-is in the request body.
        userId = sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID, "");

        Intent intent = getIntent();
        // getStringExtra returns null for any extra that is absent, so these fields lose their ""
        // defaults when the launcher omits a key.
        strdata = intent.getStringExtra(Constant.iwanttobuy_myRequirement);
        productID = intent.getStringExtra(Constant.pIdIntent);
        productPrice = intent.getStringExtra(Constant.productPrice);
        productQuantity = intent.getStringExtra(Constant.productQuantity);
        productLocation = intent.getStringExtra(Constant.productLocation);
        productImage = intent.getStringExtra(Constant.productImage);
        productName = intent.getStringExtra(Constant.productName);
        productisWishlist = intent.getStringExtra(Constant.productisWishlist);
        notificationActivity = intent.getStringExtra(Constant.notificationActivity);
        // The flag is only read when the extra exists; otherwise notifyflag keeps its "" default
        // and no counter change happens.
        if(getIntent().hasExtra(getResources().getString(R.string.notifiy_flag))){

            notifyflag = getIntent().getStringExtra(getResources().getString(R.string.notifiy_flag));
        }
        // getStringExtra can still return null here, for example when the extra exists but does
        // not hold a String.
        if(notifyflag != null){
            if(notifyflag.equalsIgnoreCase("1")) {
                // Opening from a notification with flag "1" lowers the shared Constant.count by
                // one, and the zero check keeps it from going negative: a count of 3 becomes 2,
                // while 0 stays 0.
                if (Constant.count != 0) {
                    Constant.count = Constant.count - 1;
                }
            }
        }


        // The image is only requested for a non-empty URL; Picasso shows the placeholder drawable
        // until the download finishes.
        if (!productImage.equalsIgnoreCase("")) {
            Picasso.with(this)
                    .load(productImage)
                    .placeholder(R.drawable.default_two)    // optional
                    .into(companiestab_recyclerviewadapter_imageview_logo);
        }
        // The header shows the intent's values, not the server's, because the reply handler writes
        // only to local variables with the same names.
        companiestab_recyclerviewadapter_title.setText(productName);
        mylisitng_textview_price.setText(productPrice);
        mylisitng_textview_quantity.setText(productQuantity);
        // Only the text before the first comma is shown: "Pune, Maharashtra" gives "Pune", and a
        // value with no comma is shown whole.
        String[] location_cut1 = productLocation.split(",");
        String locationName = location_cut1[0];
        mylisitng_textview_location.setText(locationName);

        buytab_lisitng_recyclerviewadapter_relativelayout
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // The last extra uses the same constant as both key and value, marking
                        // this screen as the one that opened the detail view.
                        Intent intent = new Intent(MyListingActivity_IwantToBuyFragment.this, DetailListingActivity.class);
                        intent.putExtra(Constant.Unique,strdata);
                        intent.putExtra(Constant.productIdByBuyTab_Lisiting,productID);
                        intent.putExtra(Constant.productisWishlist,productisWishlist);
                        intent.putExtra(Constant.from_iwant_to_buy_fragment,Constant.from_iwant_to_buy_fragment);
                        startActivity(intent);


                    }
                });

        // Without a connection no request is queued, so the spinner must be stopped here;
        // otherwise the request's own handlers stop it.
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                if(internetConnection.isNetworkAvailable(getApplicationContext())){
                    productEnquiriesForOtherUser();

                }
                else{
                    swipe_refresh_layout.setRefreshing(false);
                    Toast.makeText(getApplicationContext(),getResources().getString(R.string.internet_connection),Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    /**
     * Binds every view and creates the lists, so it has to run in onCreate before the header is
     * filled or any request can touch these fields.
     */
    private void findviewById() {

        mylisitng_textview_tradername_date = (TextView) findViewById(R.id.mylisitng_textview_tradername_date);
        mylisitng_textview_location = (TextView) findViewById(R.id.mylisitng_textview_location);
        mylisitng_textview_price = (TextView) findViewById(R.id.mylisitng_textview_price);
        mylisitng_textview_quantity = (TextView) findViewById(R.id.mylisitng_textview_quantity);
        companiestab_recyclerviewadapter_imageview = (ImageView) findViewById(R.id.companiestab_recyclerviewadapter_imageview);
        companiestab_recyclerviewadapter_title = (TextView) findViewById(R.id.companiestab_recyclerviewadapter_title);
        myrequirement_textview_sell_fragment_days = (TextView) findViewById(R.id.myrequirement_textview_sell_fragment_days);
        bideatils_recycler_view = (RecyclerView) findViewById(R.id.fragment_recent_jobs_recycler_view);
        linearLayoutManager = new LinearLayoutManager(this);
        swipe_refresh_layout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        selectedtab_biddeatils_buttondetails = (Button) findViewById(R.id.selectedtab_biddeatils_buttondetails);
        buytab_lisitng_recyclerviewadapter_relativelayout =(LinearLayout) findViewById(R.id.buytab_lisitng_recyclerviewadapter_relativelayout);
        _lisitng_recyclerviewadapter_relativelayout = (RelativeLayout) findViewById(R.id._lisitng_recyclerviewadapter_relativelayout);
        fragment_feeds_linearlayout_no_records_found= (LinearLayout) findViewById(R.id.fragment_feeds_linearlayout_no_records_found);
        companiestab_recyclerviewadapter_imageview_logo = (ImageView) findViewById(R.id.companiestab_recyclerviewadapter_imageview_logo);
        requestsItemArrayList = new ArrayList<MyEnquiryDetails_MyLisitngActivity>();
        arrayListEnquiry = new ArrayList<EnquiryDetails>();
        arrayListEnquiryForOtherUser = new ArrayList<ProductEnquiryForOtherUserItem>();
    }

    /**
     * Fetching on every resume means the enquiry list is reloaded each time the user comes back,
     * for example from the detail screen.
     */
    @Override
    public void onResume() {
        super.onResume();

        if(internetConnection.isNetworkAvailable(getApplicationContext())){
            productEnquiriesForOtherUser();

        }
        else{
            Toast.makeText(getApplicationContext(),getResources().getString(R.string.internet_connection),Toast.LENGTH_SHORT).show();        }

    }

    /**
     * Sends a JSON body with the user id and product id (keys taken from string resources) to the
     * base URL plus the enquiries path, then rebuilds the list from the reply.
     */
    private void productEnquiriesForOtherUser() {

        swipe_refresh_layout.setRefreshing(true);
        // Clearing before the request means that a 400 reply, or any status other than 200, leaves
        // the list empty when the adapter is rebuilt below.
        arrayListEnquiry.clear();
        Map<String,String> params = new HashMap<>();
        params.put(getResources().getString(R.string.user_id),userId);
        params.put(getResources().getString(R.string.productId),productID);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, getResources().getString(R.string.url_main)+getResources().getString(R.string.productEnquiriesbyOtherUsers), new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    // Status handling: 400 shows the server message; 422 shows it, closes this
                    // screen and opens login; 200 parses the product and its enquiries. Any other
                    // status just falls through to the adapter rebuild.
                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        swipe_refresh_layout.setRefreshing(false);
                        Toast.makeText(getApplicationContext(),response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {

                        swipe_refresh_layout.setRefreshing(false);
                        Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        // Finishing before starting login removes this screen from the back stack,
                        // so going back from login does not return here.
                        MyListingActivity_IwantToBuyFragment.this.finish();
                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                        startActivity(intent);
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)){



                        // Every key read from productDetails is required: getString throws
                        // JSONException when a key is missing, which sends control to the catch
                        // block and shows the no-records panel.
                        JSONObject jsonObject = response.getJSONObject(Constant.productDetails);

                        String productId = jsonObject.getString(Constant.pId);
                        String productName = jsonObject.getString(Constant.pName);
                        String price = jsonObject.getString(Constant.price);
                        String location = jsonObject.getString(Constant.location);
                        String adminVerified = jsonObject.getString(Constant.adminVerified);
                        String brokerVerified = jsonObject.getString(Constant.brokerVerified);
                        String imageUrl = jsonObject.getString(Constant.imageUrl_1);
                        String image = jsonObject.getString(Constant.image);
                        String tradercompanyname = jsonObject.getString(Constant.name);
                        String pRebate = jsonObject.getString(Constant.pRebate);
                        // isEnquiries is read from the top level of the reply, not from
                        // productDetails; getString turns a JSON boolean false into "false", so
                        // either form matches.
                        String isEnquires= response.getString(Constant.isEnquiries);
                        if (isEnquires.equalsIgnoreCase("false")) {

                            swipe_refresh_layout.setRefreshing(false);
                            fragment_feeds_linearlayout_no_records_found.setVisibility(View.VISIBLE);
                            _lisitng_recyclerviewadapter_relativelayout.setVisibility(View.GONE);

                        } else {


                            fragment_feeds_linearlayout_no_records_found.setVisibility(View.GONE);
                            _lisitng_recyclerviewadapter_relativelayout.setVisibility(View.VISIBLE);
                            // Unlike the product fields, the enquiries array is only read when
                            // isEnquiries is not "false".
                            JSONArray jsonArray = response.getJSONArray(Constant.enquiries);

                            if (jsonArray != null) {

                                arrayListEnquiry.clear(); //Clear the arraylist first

                                if (jsonArray.length() > 0) {

                                    for (int i = 0; i < jsonArray.length(); i++) {

                                        JSONObject jsonObjectEnquiries = jsonArray.getJSONObject(i);

                                        String enquirypriceperUnit = jsonObjectEnquiries.getString(Constant.price);
                                        String enquiryUserId = jsonObjectEnquiries.getString(Constant.user_id);
                                        // qty, priceUnit and qtyUnit are fields that each enquiry
                                        // overwrites, so after the loop they hold the values of
                                        // the last enquiry.
                                        qty = jsonObjectEnquiries.getString(Constant.qty);
                                        String enquirylocation = jsonObjectEnquiries.getString(Constant.location);

                                        // deliveryDate and deliveryDays are fields, not locals. They
                                        // are reset for each enquiry, so a missing key leaves "".
                                        deliveryDate = "";
                                        deliveryDays = "";
                                        // Delivery date and days are the only optional keys; all
                                        // other enquiry keys must be present or the whole reply
                                        // goes to the catch block.
                                        if (jsonObjectEnquiries.has(Constant.deliveryDate)) {
                                            deliveryDate = jsonObjectEnquiries.getString(Constant.deliveryDate);
                                        }
                                        if (jsonObjectEnquiries.has(Constant.deliveryDays)) {
                                            deliveryDays = jsonObjectEnquiries.getString(Constant.deliveryDays);
                                        }

                                        String isNegotiable = jsonObjectEnquiries.getString(Constant.isNegotiable);
                                        String userFullName  = jsonObjectEnquiries.getString(Constant.fullName);
                                        String userFullMobile  = jsonObjectEnquiries.getString(Constant.mobile);
                                        String userFullRole  = jsonObjectEnquiries.getString(Constant.role);
                                        priceUnit = jsonObjectEnquiries.getString(Constant.priceUnit);
                                        qtyUnit = jsonObjectEnquiries.getString(Constant.qtyUnit);
                                        String enquirypayment = jsonObjectEnquiries.getString(Constant.paymentType);
                                        // Each row combines the product-level id, name and rebate
                                        // with that enquiry's own values; the argument order must
                                        // match the EnquiryDetails constructor.
                                        arrayListEnquiry.add(new EnquiryDetails(productId, productName, enquirypriceperUnit,priceUnit,qty,qtyUnit, enquirylocation,deliveryDate,deliveryDays,isNegotiable,userFullMobile,userFullName,userFullRole,enquiryUserId,enquirypayment,pRebate));


                                        swipe_refresh_layout.setRefreshing(false);





                                    }

                                }


                            }

                        }

                    }


                    // A new adapter and layout manager are attached after every reply that parses,
                    // whatever its status, so the list always shows arrayListEnquiry as it stands
                    // now; when isEnquiries is "false" that list is empty and its container is
                    // hidden.
                    enquiryAdapter = new MyListing_IwanttoBuyAdapter(MyListingActivity_IwantToBuyFragment.this,arrayListEnquiry, strdata);
                    LinearLayoutManager   linearLayoutManager2 = new LinearLayoutManager(MyListingActivity_IwantToBuyFragment.this);
                    linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
                    bideatils_recycler_view.setLayoutManager(linearLayoutManager2);
                    bideatils_recycler_view.setAdapter(enquiryAdapter);

                    swipe_refresh_layout.setRefreshing(false);
                }catch (JSONException e) {
                    fragment_feeds_linearlayout_no_records_found.setVisibility(View.VISIBLE);
                    _lisitng_recyclerviewadapter_relativelayout.setVisibility(View.GONE);
                    swipe_refresh_layout.setRefreshing(false);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                progressDialog.dismiss();
                swipe_refresh_layout.setRefreshing(false);
                // A message appears only when no HTTP response arrived at all, and both a lost
                // connection and a timeout show the same timeout text. The classes are compared
                // exactly, so subclasses and other error types just stop the spinner.
                if(volleyError.networkResponse == null) {
                    if(volleyError.getClass().equals(NoConnectionError.class)) {
                        Toast.makeText(getApplicationContext(), R.string.timeout_error, Toast.LENGTH_LONG).show();
                    }else if(volleyError.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(getApplicationContext(), R.string.timeout_error, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }){@Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            Map<String, String > headers = new HashMap<String, String>();
            // Declares the JSON body encoding explicitly for the POST.
            headers.put("Content-Type", "application/json; charset=utf-8");
            return headers;
        }
        };
        // Uses Constant.SocketTimeout as the initial timeout, with Volley's default retry count
        // and backoff multiplier.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The tag lets the queue find or cancel this request by name.
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, "productEnquiriesForOtherUser");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id){
            // The action bar's up arrow closes this screen instead of navigating to a parent.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {

        // Closes the screen directly without calling the superclass handler.
        MyListingActivity_IwantToBuyFragment.this.finish();
    }
}
