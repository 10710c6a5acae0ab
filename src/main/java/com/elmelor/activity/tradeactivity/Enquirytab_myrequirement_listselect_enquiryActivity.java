/*
 * Shows one of the user's own product listings, passed in through Intent extras, and below it the
 * enquiries other users sent about that listing. onCreate fills the header from the extras and
 * wires up the controls. Both onResume and pull-to-refresh call productEnquiriesForOtherUser,
 * which posts the user id and product id with Volley and turns the JSON reply into EnquiryDetails
 * rows for a RecyclerView adapter. The product type extra picks a buy or sell tag, stored in type,
 * which is passed to every row and to the detail screen the button opens. A status 422 reply
 * closes this screen and opens the login screen.
 */
package com.elmelor.activity.tradeactivity;

import android.content.Intent;
import android.content.SharedPreferences;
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
import com.elmelor.activity.EnquiryActivity_DetailListingActivity;
import com.elmelor.adapter.traderadapter.Enquirutab_myrequirement_listclick_EnquiryAdapter;
import com.elmelor.model.MyLisitng_IwanttobyItem;
import com.elmelor.model.trader.EnquiryDetails;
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

public class Enquirytab_myrequirement_listselect_enquiryActivity extends ParentActivity {


    /**
     * Rebuilt after each reply that parses without error, and always given arrayListEnquiry as its
     * data.
     */
    private Enquirutab_myrequirement_listclick_EnquiryAdapter enquiryAdapter;
    /**
     * Shared by the request and the adapter. It is emptied when every request starts, and again
     * just before the rows of a reply are added.
     */
    private ArrayList<EnquiryDetails> arrayListEnquiry;

    private ArrayList<MyLisitng_IwanttobyItem> requestsItemArrayList;
    TextView mylisitng_textview_tradername_date, myrequirement_textview_sell_fragment_days,
            companiestab_recyclerviewadapter_title, mylisitng_textview_price, mylisitng_textview_quantity,
            mylisitng_textview_location;
    private RecyclerView bideatils_recycler_view;
    ImageView companiestab_recyclerviewadapter_imageview;
    private SwipeRefreshLayout swipe_refresh_layout;
    LinearLayout buytab_lisitng_recyclerviewadapter_relativelayout, fragment_feeds_linearlayout_no_records_found;

    Button selectedtab_biddeatils_buttondetails;
    /**
     * The product fields come from the Intent. deliveryDate, deliveryDays, priceUnit and qtyUnit
     * are instead overwritten for each enquiry in the reply, so after a load they hold the values
     * of the last enquiry.
     */
    private String userId = "", productID = "", productPrice = "", productQuantity = "", productLocation = "", productImage = "", deliveryDate = "", deliveryDays
            = "", priceUnit =
            "", qtyUnit = "";
    LinearLayoutManager linearLayoutManager;


    /**
     * Checked before every load, from onResume and from pull-to-refresh.
     */
    private InternetConnection internetConnection = new InternetConnection();
    private RelativeLayout _lisitng_recyclerviewadapter_relativelayout;
    Button button_login_login_activity_enquiry;

    private String productName = "", productisWishlist = "";
    public static String strdata;

    SharedPreferences sharedPreferencesRemember;


    ImageView buytab_lisitng_recyclerviewadapter_tag;

    /**
     * Set once in onCreate to Constant.buytablistingadapter or Constant.selltablistingadapter,
     * then reused for every row and for the detail screen.
     */
    private String type;
    private String qty = "", productType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enquirytab_myrequirement_listselect_enquiry);
        setActionBarCustomWithBackCenterText(getResources().getString(R.string.myrequirement));
        findviewById();
        sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(this);
        // If no user id was saved, the default empty string is stored here and the request posts
        // it unchanged.
        userId = sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID, "");


        Intent intent = getIntent();
        productID = intent.getStringExtra(Constant.pIdIntent);
        productType = intent.getStringExtra(Constant.productType);
        // Only the value "1", compared without regard to case, counts as buy; every other value
        // selects the sell type and tag.
        if (productType.equalsIgnoreCase("1")) {
            type = Constant.buytablistingadapter;
            buytab_lisitng_recyclerviewadapter_tag.setImageResource(R.drawable.buy_tag);
        } else {
            type = Constant.selltablistingadapter;
            buytab_lisitng_recyclerviewadapter_tag.setImageResource(R.drawable.sell_tag);
        }
        productPrice = intent.getStringExtra(Constant.productPrice);
        productQuantity = intent.getStringExtra(Constant.productQuantity);
        productLocation = intent.getStringExtra(Constant.productLocation);
        productImage = intent.getStringExtra(Constant.productImage);
        productName = intent.getStringExtra(Constant.productName);
        productisWishlist = intent.getStringExtra(Constant.productisWishlist);


        // With an empty image URL Picasso is not called, so the image view keeps whatever the
        // layout gives it.
        if (!productImage.equalsIgnoreCase("")) {
            Picasso.with(this)
                    .load(productImage)
                    .placeholder(R.drawable.ic_launcher)
                    .into(companiestab_recyclerviewadapter_imageview);

        }

        companiestab_recyclerviewadapter_title.setText(productName);
        mylisitng_textview_price.setText(productPrice);
        mylisitng_textview_quantity.setText(productQuantity);
        // Only the first part of the location is shown
        String[] productLocationsplit = productLocation.split(",");
        // split always returns at least one element, so index 0 exists: "Town, Region" gives
        // "Town", and a value with no comma is shown whole.
        String town = productLocationsplit[0];
        mylisitng_textview_location.setText(town);

        // A refresh reloads only when the network check passes. Otherwise the spinner must be
        // stopped here, because no request callback will run to stop it.
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                if (internetConnection.isNetworkAvailable(getApplicationContext())) {

                    productEnquiriesForOtherUser();
                } else {
                    swipe_refresh_layout.setRefreshing(false);
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }


            }
        });


        button_login_login_activity_enquiry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The detail screen receives the same product id and buy/sell type that this
                // screen uses.
                Intent intent = new Intent(Enquirytab_myrequirement_listselect_enquiryActivity.this, EnquiryActivity_DetailListingActivity.class);
                intent.putExtra(Constant.productIdByBuyTab_Lisiting, productID);
                intent.putExtra(Constant.enquiry, type);
                startActivity(intent);
            }
        });


    }


    /**
     * Binds the views and creates both lists. It has to run before the tag image is set in
     * onCreate and before productEnquiriesForOtherUser, which clears arrayListEnquiry without
     * checking it for null.
     */
    private void findviewById() {
        mylisitng_textview_tradername_date = (TextView) findViewById(R.id.mylisitng_textview_tradername_date);
        myrequirement_textview_sell_fragment_days = (TextView) findViewById(R.id.myrequirement_textview_sell_fragment_days);
        bideatils_recycler_view = (RecyclerView) findViewById(R.id.fragment_recent_jobs_recycler_view);
        linearLayoutManager = new LinearLayoutManager(this);
        swipe_refresh_layout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        selectedtab_biddeatils_buttondetails = (Button) findViewById(R.id.selectedtab_biddeatils_buttondetails);

        buytab_lisitng_recyclerviewadapter_relativelayout = (LinearLayout) findViewById(R.id.buytab_lisitng_recyclerviewadapter_relativelayout);
        companiestab_recyclerviewadapter_title = (TextView) findViewById(R.id.companiestab_recyclerviewadapter_title);
        mylisitng_textview_price = (TextView) findViewById(R.id.mylisitng_textview_price);
        mylisitng_textview_quantity = (TextView) findViewById(R.id.mylisitng_textview_quantity);
        mylisitng_textview_location = (TextView) findViewById(R.id.mylisitng_textview_location);
        companiestab_recyclerviewadapter_imageview = (ImageView) findViewById(R.id.companiestab_recyclerviewadapter_imageview);
        fragment_feeds_linearlayout_no_records_found = (LinearLayout) findViewById(R.id.fragment_feeds_linearlayout_no_records_found);
        _lisitng_recyclerviewadapter_relativelayout = (RelativeLayout) findViewById(R.id._lisitng_recyclerviewadapter_relativelayout);

        button_login_login_activity_enquiry = (Button) findViewById(R.id.button_login_login_activity_enquiry);
        buytab_lisitng_recyclerviewadapter_tag = (ImageView) findViewById(R.id.buytab_lisitng_recyclerviewadapter_tag);

        arrayListEnquiry = new ArrayList<>();
        requestsItemArrayList = new ArrayList<>();
    }

    //-----------------------------------------------------//
    //     enquiry tab - Enquiery MyLisiting List item logistics     //
    //-----------------------------------------------------//

    private void productEnquiriesForOtherUser() {
        // Posts the user id and product id, with keys taken from string resources, to url_main
        // plus productEnquiriesForUser, then rebuilds the list from the reply. The list is cleared
        // before the reply arrives, so any reply that adds no rows leaves an empty list behind.
        swipe_refresh_layout.setRefreshing(true);
        arrayListEnquiry.clear();
        Map<String, String> jsonParams = new HashMap<>();
        jsonParams.put(getResources().getString(R.string.user_id), userId);
        jsonParams.put(getResources().getString(R.string.productId), productID);
        JsonObjectRequest enquiriesRequest = new JsonObjectRequest
                (Request.Method.POST, getResources().getString(R.string.url_main) + getResources()
                        .getString(R.string.productEnquiriesForUser), new JSONObject(jsonParams), new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // The status is compared as a string, ignoring case, against the 400,
                            // 422 and 200 constants. Any other status shows no message and falls
                            // straight through to the adapter rebuild below.
                            if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                                swipe_refresh_layout.setRefreshing(false);
                                Toast.makeText(getApplicationContext(), response
                                        .getString(Constant.message), Toast.LENGTH_SHORT).show();
                            }
                            else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                                // On 422 the screen is finished and the login screen is started.
                                // The code after this branch still rebuilds the adapter on the
                                // finishing activity.
                                swipe_refresh_layout.setRefreshing(false);
                                finish();
                                Toast.makeText(getApplicationContext(), response
                                        .getString(Constant.message), Toast.LENGTH_SHORT).show();

                                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                                startActivity(intent);
                            } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {


                                // Each getString here throws JSONException when its key is
                                // missing. That sends the whole reply to the catch block, which
                                // shows the no-records panel. Of these values, only pRebate is
                                // used later, and it goes into every row.
                                JSONObject productDetails = response.getJSONObject(Constant.productDetails);
                                String pID = productDetails.getString(Constant.pId);
                                String pName = productDetails.getString(Constant.pName);
                                String pPrice = productDetails.getString(Constant.price);
                                String pLocation = productDetails.getString(Constant.location);
                                String padminVerified = productDetails.getString(Constant.adminVerified);
                                String pbrokerVerified = productDetails.getString(Constant.brokerVerified);
                                String pimageUrl_1 = productDetails.getString(Constant.imageUrl_1);
                                String pimage = productDetails.getString(Constant.image);
                                String pname = productDetails.getString(Constant.name);
                                String pRebate = productDetails.getString(Constant.pRebate);

                                String isEnquiries = response.getString(Constant.isEnquiries);
                                // Only the literal "false" hides the list. Any other value shows
                                // the list, even when the enquiries array below turns out to be
                                // empty.
                                if (isEnquiries.equalsIgnoreCase("false")){
                                    swipe_refresh_layout.setRefreshing(false);
                                    fragment_feeds_linearlayout_no_records_found.setVisibility(View.VISIBLE);
                                    _lisitng_recyclerviewadapter_relativelayout.setVisibility(View.GONE);
                                } else {
                                    fragment_feeds_linearlayout_no_records_found.setVisibility(View.GONE);
                                    _lisitng_recyclerviewadapter_relativelayout.setVisibility(View.VISIBLE);
                                }

                                JSONArray Enquiries = response.getJSONArray(Constant.enquiries);
                                // An empty array adds nothing, so the list stays empty from the
                                // clear done when the request started.
                                if (Enquiries.length() > 0) {

                                    arrayListEnquiry.clear();

                                    for (int iCount1 = 0; iCount1 < Enquiries.length(); iCount1++) {

                                        JSONObject enquiriesList = Enquiries.getJSONObject(iCount1);
                                        String pPriceEnquiries = enquiriesList.getString(Constant.price);
                                         qty = enquiriesList.getString(Constant.qty);
                                        String pLocationEnquiries = enquiriesList.getString(Constant.location);
                                        // deliveryDate and deliveryDays are fields. An enquiry
                                        // without these keys gets an empty value for them.
                                        if (enquiriesList.has(Constant.deliveryDate))
                                         deliveryDate = enquiriesList.getString(Constant.deliveryDate);
                                        else
                                         deliveryDate = "";

                                        if (enquiriesList.has(Constant.deliveryDays))
                                         deliveryDays = enquiriesList.getString(Constant.deliveryDays);
                                        else
                                         deliveryDays = "";

                                        // isNegotiable, priceUnit and qtyUnit are read without a
                                        // has check. An enquiry missing any of them ends parsing
                                        // in the catch block, and the rows added before it are
                                        // never handed to a new adapter.
                                        String pIsNegotiable = enquiriesList.getString(Constant.isNegotiable);
                                         priceUnit = enquiriesList.getString(Constant.priceUnit);
                                         qtyUnit = enquiriesList.getString(Constant.qtyUnit);


                                        // Empty strings fill the slots this screen has no value
                                        // for. Each row carries this enquiry's price, price unit,
                                        // quantity, quantity unit, location, delivery fields and
                                        // negotiable flag, plus the screen's type and the
                                        // product's rebate.
                                        arrayListEnquiry.add(new EnquiryDetails("", "",
                                                pPriceEnquiries, priceUnit, qty, qtyUnit,
                                                pLocationEnquiries, deliveryDate, deliveryDays, pIsNegotiable, "",
                                                "", type, "", "", pRebate));

                                        swipe_refresh_layout.setRefreshing(false);


                                    }
                                }


                            }


                            // This runs after every reply that parses without error, whatever its
                            // status. So a 400 or an unknown status shows an empty list, since the
                            // list was cleared at the start of the request.
                            enquiryAdapter = new Enquirutab_myrequirement_listclick_EnquiryAdapter(Enquirytab_myrequirement_listselect_enquiryActivity.this, arrayListEnquiry);

                            LinearLayoutManager llmusermanager = new LinearLayoutManager(Enquirytab_myrequirement_listselect_enquiryActivity.this);
                            llmusermanager.setOrientation(LinearLayoutManager.VERTICAL);
                            bideatils_recycler_view.setLayoutManager(llmusermanager);
                            bideatils_recycler_view.setAdapter(enquiryAdapter);
                            bideatils_recycler_view.setEnabled(true);
                            swipe_refresh_layout.setRefreshing(false);
                            bideatils_recycler_view.setAdapter(enquiryAdapter);

                        } catch (JSONException e) {
                            // A parse failure swaps the list for the no-records panel. The adapter
                            // is not rebuilt here, so rows added before the failure are not shown.
                            fragment_feeds_linearlayout_no_records_found.setVisibility(View.VISIBLE);
                            _lisitng_recyclerviewadapter_relativelayout.setVisibility(View.GONE);

                            swipe_refresh_layout.setRefreshing(false);
                        }


                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // The spinner is stopped first so that it ends for every error, including
                        // errors that show no toast.
                        swipe_refresh_layout.setRefreshing(false);
                        // A toast appears only for errors with no HTTP response whose class is
                        // exactly NoConnectionError or TimeoutError, and both cases show the
                        // timeout message. getClass().equals does not match subclasses, so
                        // subclasses of these errors stay silent, as do errors that carry a server
                        // response.
                        if ((error.networkResponse == null)) {
                            if (error.getClass().equals(NoConnectionError.class)) {

                                Toast.makeText(getApplicationContext(), R.string.timeout_error, Toast.LENGTH_LONG).show();

                            } else if (error.getClass().equals(TimeoutError.class)) {

                                Toast.makeText(getApplicationContext(), R.string.timeout_error, Toast.LENGTH_LONG).show();

                            }
                        }
                    }
                }) {
            /**
             * * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // The request body is JSON built from jsonParams, so the header declares JSON in
                // UTF-8.
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json; charset=utf-8");


                return headers;
            }
        };

        // This allows one retry with a backoff multiplier of 1.0. Volley grows the timeout by
        // itself times the multiplier, so a first attempt of T ms is retried with 2T ms.
        enquiriesRequest.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout,
                1, 1.0f));
// Access the RequestQueue through your singleton class.
        AppController.getInstance().addToRequestQueue(enquiriesRequest, "productEnquiriesForOtherUser");
    }


    @Override
    public void onResume() {
        super.onResume();

        // This runs on every resume, including the first one after onCreate, which makes no
        // request of its own. Coming back from the detail screen therefore reloads the list.
        if (internetConnection.isNetworkAvailable(getApplicationContext())) {

            productEnquiriesForOtherUser();
        } else
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();

    }


    /**
     * * ActionBar item clicks
     * * * @param item  item click *
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home (up) button acts like the back key; every other item is passed to the parent
        // class.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

}
