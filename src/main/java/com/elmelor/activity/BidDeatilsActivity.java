/*
 * Shows one auctioned product (name, image and description from the launching Intent) and the
 * logged-in user's own bids on it, and lets the user place new bids. A Handler keeps re-posting
 * one Runnable that requests the bids again. onCreate and onResume start it, and onPause, onStop,
 * onDestroy and the back paths remove it. The details button first asks the server for the auction
 * status through getProductsCheck, and only an open auction leads to the entry dialog whose input
 * sendBid posts. A successful post reloads the list through getProductsBids. Every reply is routed
 * by its status string: 400 shows a message, 422 opens the login screen, and 200 carries the data.
 */
package com.elmelor.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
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
import com.elmelor.adapter.BidDeatilsAdapter;
import com.elmelor.model.BiddingListItem;
import com.elmelor.model.BitDetailsAdapterItem;
import com.elmelor.util.AppController;
import com.elmelor.util.Constant;
import com.elmelor.util.InternetConnection;
import com.elmelor.util.Utility;
import com.elmelor.workingcode.activity.LoginActivity;
import com.elmelor.workingcode.activity.ParentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields are views bound once in findviewById, plus state that the request callbacks share:
 * the bid list, the adapter, the open entry dialog and the poll Handler. progressDialog and
 * sharedPreferencesRemember are not declared here, so they are inherited from ParentActivity.
 */
public class BidDeatilsActivity extends ParentActivity {
    private RecyclerView bideatils_recycler_view;
    /**
     * Created once in findviewById and then cleared and refilled in place by getProductsBids, so
     * every BidDeatilsAdapter built in this class wraps this same list instance.
     */
    private ArrayList<BitDetailsAdapterItem> requestsItemArrayList;
    LinearLayoutManager linearLayoutManager;
    /**
     * Logged-in user id read from default shared preferences. It is "" when nothing is stored, and
     * it is matched case-insensitively against each bid's user_id to pick the user's own bids.
     */
    String userId;
    SwipeRefreshLayout swipe_refresh_layout;
    private BidDeatilsAdapter bidDeatilsAdapter;
    private InternetConnection internetConnection = new InternetConnection();
    Handler handler;
    /**
     * The Runnable re-posts itself at the end of each run, so it keeps firing until some lifecycle
     * method removes it from the handler.
     */
    Runnable myRunnable;
    Button selectedtab_biddeatils_buttondetails;
    String pId, pname, pImage, pDesc, is_started;
    TextView companiestab_recyclerviewadapter_title, bideatilsactivity_textview_description, textview_bidconfirmed,
            textview_norecord_found;
    ImageView companiestab_recyclerviewadapter_imageview, bitprice_deatillisiting_imageview;
    LinearLayout fragment_feeds_linearlayout_no_records_found;
    RelativeLayout relativeLayout;
    ArrayList<BiddingListItem> biddingListItemsarrayList;
    /**
     * The bid entry dialog, assigned only when getProductsCheck finds the auction open; the
     * response listener in sendBid dismisses it.
     */
    AlertDialog alert11;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bid_deatils);
        setActionBarCustomWithBackCenterText(getResources().getString(R.string.bitdetails));
        setStatusBar();
        sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(BidDeatilsActivity.this);
        // The "" default means a missing login still sends requests, just with an empty user_id.
        userId = sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID, "");
        // Created before any request can run because sendBid shows it and several error paths
        // dismiss it.
        progressDialog = new ProgressDialog(BidDeatilsActivity.this);
        // Must run after setContentView and before the Intent values are written into views or any
        // request starts, since it binds those views and creates requestsItemArrayList.
        findviewById();
        Intent mIntent = getIntent();
        pId = mIntent.getStringExtra(Constant.pIdIntent);
        pname = mIntent.getStringExtra(Constant.productName);
        pImage = mIntent.getStringExtra(Constant.productImage);
        pDesc = mIntent.getStringExtra(Constant.pDesc);
        // The image extra must be present, because getStringExtra returns null for a missing extra
        // and this call would then throw. The literal text "null" skips loading and leaves the
        // layout's own image in place.
        if (!pImage.equalsIgnoreCase("null")) {
            // The default_one drawable shows until Picasso finishes loading the URL, and it stays
            // if loading fails.
            Picasso.with(BidDeatilsActivity.this)
                    .load(pImage).placeholder(R.drawable.default_one).into(companiestab_recyclerviewadapter_imageview);
        }
        companiestab_recyclerviewadapter_title.setText(pname);
        bideatilsactivity_textview_description.setText(pDesc);
        handler = new Handler();
        // Polls the bids every 10 seconds while the screen is active
        myRunnable = new Runnable() {
            public void run() {
                // Network availability is checked on every pass, so an offline pass only toasts
                // and makes no request.
                if (internetConnection.isNetworkAvailable(BidDeatilsActivity.this)) {
                    getProductsBids();
                } else {
                    Toast.makeText(BidDeatilsActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }
                // The re-post happens whether or not a request was made, so the loop keeps running
                // while offline and only removeCallbacks stops it.
                handler.postDelayed(myRunnable, 10000);
            }
        };
        // post runs the first pass on a later turn of the main loop, after onCreate has returned.
        handler.post(myRunnable);
        // Loads the list right away instead of waiting for the first posted pass.
        if (internetConnection.isNetworkAvailable(this)) {
            getProductsBids();
        } else {
            Toast.makeText(BidDeatilsActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }
        // The button does not open the entry dialog itself; getProductsCheck first fetches the
        // current auction status and decides from that.
        selectedtab_biddeatils_buttondetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (internetConnection.isNetworkAvailable(BidDeatilsActivity.this)) {
                    getProductsCheck();
                } else {
                    Toast.makeText(BidDeatilsActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Pull-to-refresh reuses the same fetch as the poll.
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (internetConnection.isNetworkAvailable(BidDeatilsActivity.this)) {
                    getProductsBids();
                } else {
                    // No request is made on this path, so no callback would clear the spinner; it
                    // has to be cleared here.
                    swipe_refresh_layout.setRefreshing(false);
                    Toast.makeText(BidDeatilsActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Checks only that both fields are non-empty, showing a toast for the first empty one and
     * returning false. The price is checked first, so when both are empty only the price message
     * appears. Text such as " " passes here and is left to the numeric checks the caller runs
     * afterwards.
     */
    private boolean validateform(String bidprice, String contractno) {
        if (bidprice.equalsIgnoreCase("")) {
            Toast.makeText(BidDeatilsActivity.this, getResources().getString(R.string.error_bitprice), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (contractno.equalsIgnoreCase("")) {
            Toast.makeText(BidDeatilsActivity.this, getResources().getString(R.string.error_bitcontract), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Posts one bid. The raw field text is sent, not the parsed values. For example, "050"
     * passes the caller's check as 50 but reaches the server as "050". This is only called from
     * the dialog built in getProductsCheck, so alert11 is already set when the response arrives.
     */
    private void sendBid(String userId, String productId, String bidPrice, String contracts) {
        // The dialog is not cancelable and does not close on an outside touch, so it stays up
        // until a response or error branch dismisses it.
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // The JSON field names come from string resources, so changing a request key means
        // changing the resource, not this code.
        Map<String, String> jsonparams = new HashMap<>();
        jsonparams.put(getResources().getString(R.string.user_id), userId);
        jsonparams.put(getResources().getString(R.string.product_id), productId);
        jsonparams.put(getResources().getString(R.string.bid_price), bidPrice);
        jsonparams.put(getResources().getString(R.string.bid_contracts), contracts);
        // The map becomes the POST body, sent to the url_main resource joined with the postBid
        // path.
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, getResources().getString(R.string.url_main) + getResources().getString(R.string.postBid), new JSONObject(jsonparams), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Dismissing first closes the entry dialog for any reply that parses far
                    // enough to reach this line. The later dismiss calls in the branches repeat
                    // it.
                    alert11.dismiss();
                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        progressDialog.dismiss();
                        alert11.dismiss();
                        Toast.makeText(BidDeatilsActivity.this, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                        progressDialog.dismiss();
                        alert11.dismiss();
                        Toast.makeText(BidDeatilsActivity.this, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        Intent toLogin = new Intent(BidDeatilsActivity.this, LoginActivity.class);
                        startActivity(toLogin);
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                        progressDialog.dismiss();
                        Toast.makeText(BidDeatilsActivity.this, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        alert11.dismiss();
                        if (internetConnection.isNetworkAvailable(BidDeatilsActivity.this)) {
                            getProductsBids();
                        } else {
                            Toast.makeText(BidDeatilsActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    progressDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The progress dialog is always closed on an error. A toast appears only when
                // there is no network response and the error's exact class is NoConnectionError or
                // TimeoutError, because getClass().equals does not match subclasses. Errors that
                // carry a server response close the dialog silently.
                progressDialog.dismiss();
                if (error.networkResponse == null) {
                    if (error.getClass().equals(NoConnectionError.class)) {
                        progressDialog.dismiss();
                        Toast.makeText(BidDeatilsActivity.this, getResources().getString(R.string.timeout_error), Toast.LENGTH_LONG).show();
                    } else if (error.getClass().equals(TimeoutError.class)) {
                        progressDialog.dismiss();
                        Toast.makeText(BidDeatilsActivity.this, getResources().getString(R.string.timeout_error), Toast.LENGTH_LONG).show();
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
        // One retry with Volley's default backoff multiplier of 1: with a timeout of T ms, the
        // second attempt waits T + T × 1 = 2T ms before failing.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(jsObjRequest, "sendBid");
    }

    /**
     * Calls the same endpoint and sends the same body as getProductsBids, but reads only the
     * productDetails part of the reply to decide whether bidding is open. The bid array in the
     * reply is not read here.
     */
    private void getProductsCheck() {
        swipe_refresh_layout.setRefreshing(true);
        Map<String, String> jsonParams = new HashMap<>();
        jsonParams.put(getResources().getString(R.string.user_id), userId);
        jsonParams.put(getResources().getString(R.string.product_id), pId);
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, getResources().getString(R.string.url_main) + getResources().getString(R.string.getProductsBids), new JSONObject(jsonParams), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // A 400 from this status check also switches the screen to the empty state.
                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        swipe_refresh_layout.setRefreshing(false);
                        Toast.makeText(BidDeatilsActivity.this, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        fragment_feeds_linearlayout_no_records_found.setVisibility(View.VISIBLE);
                        relativeLayout.setVisibility(View.GONE);
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                        swipe_refresh_layout.setRefreshing(false);
                        Toast.makeText(BidDeatilsActivity.this, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        Intent toLogin = new Intent(BidDeatilsActivity.this, LoginActivity.class);
                        startActivity(toLogin);
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                        swipe_refresh_layout.setRefreshing(false);
                        // Of the seven fields read, only auction_status_text is used here.
                        // getString throws JSONException for any missing key, though, so all seven
                        // must be present for the dialog to open.
                        JSONObject productObject = response.getJSONObject(Constant.productDetails);
                        String companyNameProd = productObject.getString(Constant.cName);
                        String companyImageProd = productObject.getString(Constant.image);
                        String productNameProd = productObject.getString(Constant.pName);
                        String products_description = productObject.getString(Constant.pDesc);
                        String auction_status_text = productObject.getString(Constant.auction_status_text);
                        String bidCount = productObject.getString(Constant.bidCount);
                        String isConfirmedCount = productObject.getString(Constant.isConfirmed);
                        // Three outcomes: "not-started" only toasts; "ended" hides the list,
                        // disables the button and shows the confirmed text; any other status value
                        // opens the entry dialog.
                        if (auction_status_text.equalsIgnoreCase("not-started")) {
                            Toast.makeText(BidDeatilsActivity.this, getResources().getString(R.string.Bidingstarttime), Toast.LENGTH_SHORT).show();
                        } else if (auction_status_text.equalsIgnoreCase("ended")) {
                            relativeLayout.setVisibility(View.GONE);
                            selectedtab_biddeatils_buttondetails.setEnabled(false);
                            textview_bidconfirmed.setVisibility(View.VISIBLE);
                            Toast.makeText(BidDeatilsActivity.this, getResources().getString(R.string.bidisover), Toast.LENGTH_SHORT).show();
                            fragment_feeds_linearlayout_no_records_found.setVisibility(View.GONE);
                        } else {
                            AlertDialog.Builder mBuilder = new AlertDialog.Builder(BidDeatilsActivity.this);
                            // A null parent is passed because AlertDialog.Builder.setView attaches
                            // the view later.
                            View mView = LayoutInflater.from(BidDeatilsActivity.this).inflate(R.layout.dialouge_bitprice_detailisting, null);
                            bitprice_deatillisiting_imageview = mView.findViewById(R.id.bitprice_deatillisiting_imageview);
                            // final so the click listener below can read the fields when the bid
                            // button is pressed.
                            final EditText editext_bid_price = mView.findViewById(R.id.editext_bid_price);
                            final EditText editext_contractno = mView.findViewById(R.id.editext_contractno);
                            Button selectedtab_recyclerviewadapter_buttonbid = mView.findViewById(R.id.selectedtab_recyclerviewadapter_buttonbid);
                            selectedtab_recyclerviewadapter_buttonbid.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String bidPrice = editext_bid_price.getText().toString();
                                    String contractNo = editext_contractno.getText().toString();
                                    // The contract count is parsed before validateform, and only
                                    // when the field is not empty. An empty field keeps 0 here and
                                    // is then reported by validateform instead; text that is not a
                                    // whole number also keeps 0, so the check below reports it.
                                    // The price may have decimals.
                                    int contractNoINt = 0;
                                    if (!contractNo.equalsIgnoreCase("")) {
                                        try {
                                            contractNoINt = Integer.parseInt(contractNo);
                                        } catch (NumberFormatException e) {
                                            contractNoINt = 0;
                                        }
                                    }
                                    // Runs after the parse above, so an empty contract field is
                                    // reported here as missing, not as an invalid number.
                                    if (!validateform(bidPrice, contractNo)) {
                                        return;
                                    }
                                    // The price is tested before the contract count, so at most
                                    // one field error is shown per press, the price error taking
                                    // precedence.
                                    if (!Utility.isPositiveNumber(bidPrice)) {
                                        editext_bid_price.setError(getResources().getString(R.string.error_price_zero));
                                    } else if (contractNoINt <= 0) {
                                        editext_contractno.setError(getResources().getString(R.string.error_contract_no));
                                    } else {
                                        if (internetConnection.isNetworkAvailable(BidDeatilsActivity.this)) {
                                            // The original field strings are passed on, not
                                            // contractNoINt.
                                            sendBid(userId, pId, bidPrice, contractNo);
                                        } else {
                                            Toast.makeText(BidDeatilsActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                            });
                            mBuilder.setView(mView);
                            // Back or an outside touch closes the dialog without posting anything.
                            mBuilder.setCancelable(true);
                            // Each open auction check builds a new dialog and replaces the field,
                            // so sendBid dismisses the one created most recently.
                            alert11 = mBuilder.create();
                            alert11.show();
                            // The close image cancels the dialog; the listener is attached after
                            // show, which works because the view was bound above.
                            bitprice_deatillisiting_imageview.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    alert11.cancel();
                                }
                            });
                        }
                    }
                    // Runs after every status branch, including an unknown status, and rebinds a
                    // new adapter over the current list. This method never changes the list, so it
                    // shows whatever getProductsBids loaded last.
                    bidDeatilsAdapter = new BidDeatilsAdapter(BidDeatilsActivity.this, requestsItemArrayList);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(BidDeatilsActivity.this);
                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    bideatils_recycler_view.setLayoutManager(layoutManager);
                    bideatils_recycler_view.setAdapter(bidDeatilsAdapter);
                    bideatils_recycler_view.setEnabled(true);
                    swipe_refresh_layout.setRefreshing(false);
                } catch (JSONException e) {
                    swipe_refresh_layout.setRefreshing(false);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The spinner is always cleared on error, and the toast rules match the ones in
                // sendBid. Dismissing progressDialog when it is not showing has no effect.
                swipe_refresh_layout.setRefreshing(false);
                if (error.networkResponse == null) {
                    if (error.getClass().equals(NoConnectionError.class)) {
                        progressDialog.dismiss();
                        Toast.makeText(BidDeatilsActivity.this, getResources().getString(R.string.timeout_error), Toast.LENGTH_LONG).show();
                    } else if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(BidDeatilsActivity.this, getResources().getString(R.string.timeout_error), Toast.LENGTH_LONG).show();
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
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queued under the same tag as the list fetch.
        AppController.getInstance().addToRequestQueue(jsObjRequest, "getProductsBids");
    }

    /**
     * Fetches the product status and the user's bids and sets up the screen. The branch order is:
     * confirmed first, then zero bids, then ended, then open. Only the last two fill the list, and
     * both keep only bids whose user_id matches userId.
     */
    private void getProductsBids() {
        swipe_refresh_layout.setRefreshing(true);
        Map<String, String> jsonParams = new HashMap<>();
        jsonParams.put(getResources().getString(R.string.user_id), userId);
        jsonParams.put(getResources().getString(R.string.product_id), pId);
        System.out.println("getProductsBids" + jsonParams);
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, getResources().getString(R.string.url_main) + getResources().getString(R.string.getProductsBids), new JSONObject(jsonParams), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                System.out.println("response_bidding" + response);
                try {
                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        swipe_refresh_layout.setRefreshing(false);
                        Toast.makeText(BidDeatilsActivity.this, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        fragment_feeds_linearlayout_no_records_found.setVisibility(View.VISIBLE);
                        relativeLayout.setVisibility(View.GONE);
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                        swipe_refresh_layout.setRefreshing(false);
                        Toast.makeText(BidDeatilsActivity.this, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        Intent toLogin = new Intent(BidDeatilsActivity.this, LoginActivity.class);
                        startActivity(toLogin);
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                        swipe_refresh_layout.setRefreshing(false);
                        // All seven product fields must exist, or JSONException skips everything
                        // below.
                        JSONObject productObject = response.getJSONObject(Constant.productDetails);
                        String companyNameProd = productObject.getString(Constant.cName);
                        String companyImageProd = productObject.getString(Constant.image);
                        String productNameProd = productObject.getString(Constant.pName);
                        String products_description = productObject.getString(Constant.pDesc);
                        String auction_status_text = productObject.getString(Constant.auction_status_text);
                        String bidCount = productObject.getString(Constant.bidCount);
                        String isConfirmedCount = productObject.getString(Constant.isConfirmed);
                        // A confirmed flag of "1" wins over every other field: the list area is
                        // hidden, the button disabled and the confirmed text shown. The bid list
                        // is left as it was.
                        if (isConfirmedCount != null && isConfirmedCount.equalsIgnoreCase("1")) {
                            relativeLayout.setVisibility(View.GONE);
                            selectedtab_biddeatils_buttondetails.setEnabled(false);
                            textview_bidconfirmed.setVisibility(View.VISIBLE);
                        } else if (bidCount != null && bidCount.equalsIgnoreCase("0")) {
                            fragment_feeds_linearlayout_no_records_found.setVisibility(View.VISIBLE);
                            relativeLayout.setVisibility(View.GONE);
                            if (auction_status_text.equalsIgnoreCase("ended")) {
                                selectedtab_biddeatils_buttondetails.setEnabled(false);
                                Toast.makeText(BidDeatilsActivity.this, getResources().getString(R.string.bidisover), Toast.LENGTH_SHORT).show();
                                JSONObject bid = response.getJSONObject(Constant.bidings);
                                JSONArray mJsonArraybids = bid.getJSONArray(Constant.bids);
                                requestsItemArrayList.clear();
                                if (mJsonArraybids.length() < 0) {
                                    relativeLayout.setVisibility(View.GONE);
                                    fragment_feeds_linearlayout_no_records_found.setVisibility(View.VISIBLE);
                                }
                            }
                        } else if (auction_status_text.equalsIgnoreCase("ended")) {
                            relativeLayout.setVisibility(View.VISIBLE);
                            selectedtab_biddeatils_buttondetails.setEnabled(false);
                            Toast.makeText(BidDeatilsActivity.this, getResources().getString(R.string.bidisover), Toast.LENGTH_SHORT).show();
                            JSONObject bid = response.getJSONObject(Constant.bidings);
                            JSONArray mJsonArraybids = bid.getJSONArray(Constant.bids);
                            requestsItemArrayList.clear();
                            if (mJsonArraybids.length() < 0) {
                                relativeLayout.setVisibility(View.GONE);
                                fragment_feeds_linearlayout_no_records_found.setVisibility(View.VISIBLE);
                            } else {
                                // The visibility calls run once per element, so an empty array
                                // skips them and leaves the outcome to the size check below.
                                // Example: bids from user_id "7" and "9" with userId "7" add one
                                // item.
                                for (int i = 0; i < mJsonArraybids.length(); i++) {
                                    fragment_feeds_linearlayout_no_records_found.setVisibility(View.GONE);
                                    relativeLayout.setVisibility(View.VISIBLE);
                                    JSONObject bidObject = mJsonArraybids.getJSONObject(i);
                                    String userid = bidObject.getString(Constant.user_id);
                                    if (userId != null && userId.equalsIgnoreCase(userid)) {
                                        String bid_price = bidObject.getString(Constant.bid_price);
                                        String bid_contract_count = bidObject.getString(Constant.bid_contract_count);
                                        String bid_unit = bidObject.getString(Constant.unit);
                                        String bid_rank = bidObject.getString(Constant.rank);
                                        // The item takes price, contract count, rank and unit in
                                        // that order, so rank comes before unit, unlike the order
                                        // they are read in; the last argument is always "".
                                        requestsItemArrayList.add(new BitDetailsAdapterItem(bid_price, bid_contract_count, bid_rank,
                                                bid_unit, ""));
                                    }
                                }
                                // Other users' bids never count: if none of the bids belong to
                                // this user, the empty state is shown.
                                if (requestsItemArrayList.size() > 0) {
                                    bidDeatilsAdapter = new BidDeatilsAdapter(BidDeatilsActivity.this, requestsItemArrayList);
                                    LinearLayoutManager layoutManager = new LinearLayoutManager(BidDeatilsActivity.this);
                                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                    bideatils_recycler_view.setLayoutManager(layoutManager);
                                    bideatils_recycler_view.setAdapter(bidDeatilsAdapter);
                                    bideatils_recycler_view.setEnabled(true);
                                    swipe_refresh_layout.setRefreshing(false);
                                } else {
                                    fragment_feeds_linearlayout_no_records_found.setVisibility(View.VISIBLE);
                                    relativeLayout.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            // An open auction with bids and no confirmation. It is filtered the
                            // same way as the ended branch, but the details button's enabled state
                            // is left untouched.
                            JSONObject bid = response.getJSONObject(Constant.bidings);
                            JSONArray mJsonArraybids = bid.getJSONArray(Constant.bids);
                            requestsItemArrayList.clear();
                            if (mJsonArraybids.length() < 0) {
                                relativeLayout.setVisibility(View.GONE);
                                fragment_feeds_linearlayout_no_records_found.setVisibility(View.VISIBLE);
                            } else {
                                for (int i = 0; i < mJsonArraybids.length(); i++) {
                                    fragment_feeds_linearlayout_no_records_found.setVisibility(View.GONE);
                                    relativeLayout.setVisibility(View.VISIBLE);
                                    JSONObject bidObject = mJsonArraybids.getJSONObject(i);
                                    String userid = bidObject.getString(Constant.user_id);
                                    if (userId.equalsIgnoreCase(userid)) {
                                        String bid_price = bidObject.getString(Constant.bid_price);
                                        String bid_contract_count = bidObject.getString(Constant.bid_contract_count);
                                        String bid_unit = bidObject.getString(Constant.unit);
                                        String bid_rank = bidObject.getString(Constant.rank);
                                        requestsItemArrayList.add(new BitDetailsAdapterItem(bid_price, bid_contract_count, bid_rank,
                                                bid_unit, ""));
                                    }
                                }
                                if (requestsItemArrayList.size() > 0) {
                                    bidDeatilsAdapter = new BidDeatilsAdapter(BidDeatilsActivity.this, requestsItemArrayList);
                                    LinearLayoutManager layoutManager = new LinearLayoutManager(BidDeatilsActivity.this);
                                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                    bideatils_recycler_view.setLayoutManager(layoutManager);
                                    bideatils_recycler_view.setAdapter(bidDeatilsAdapter);
                                    bideatils_recycler_view.setEnabled(true);
                                    swipe_refresh_layout.setRefreshing(false);
                                } else {
                                    fragment_feeds_linearlayout_no_records_found.setVisibility(View.VISIBLE);
                                    relativeLayout.setVisibility(View.GONE);
                                }
                            }
                        }
                        // A fresh adapter is stored in the field after every 200 reply but is not
                        // attached to the RecyclerView; only the setAdapter calls above change
                        // what is displayed.
                        bidDeatilsAdapter = new BidDeatilsAdapter(BidDeatilsActivity.this, requestsItemArrayList);
                    }
                } catch (JSONException e) {
                    // A missing key stops processing partway through, so the views keep whatever
                    // visibility was already set before the exception, and only the spinner is
                    // cleared.
                    swipe_refresh_layout.setRefreshing(false);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Same error handling as getProductsCheck: the spinner is cleared, and a toast
                // appears only for a missing network response of those two exact error classes.
                swipe_refresh_layout.setRefreshing(false);
                if (error.networkResponse == null) {
                    if (error.getClass().equals(NoConnectionError.class)) {
                        progressDialog.dismiss();
                        Toast.makeText(BidDeatilsActivity.this, getResources().getString(R.string.timeout_error), Toast.LENGTH_LONG).show();
                    } else if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(BidDeatilsActivity.this, getResources().getString(R.string.timeout_error), Toast.LENGTH_LONG).show();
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
        // Same single retry with a doubled second timeout as the other requests.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(jsObjRequest, "getProductsBids");
    }

    /**
     * Binds every view the screen uses and creates the shared bid list. The lookups need the
     * layout from setContentView to be set already.
     */
    private void findviewById() {
        bideatils_recycler_view = (RecyclerView) findViewById(R.id.fragment_recent_jobs_recycler_view);
        linearLayoutManager = new LinearLayoutManager(BidDeatilsActivity.this);
        swipe_refresh_layout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        selectedtab_biddeatils_buttondetails = findViewById(R.id.selectedtab_biddeatils_buttondetails);
        companiestab_recyclerviewadapter_title = findViewById(R.id.companiestab_recyclerviewadapter_title);
        bideatilsactivity_textview_description = findViewById(R.id.bideatilsactivity_textview_description);
        textview_bidconfirmed = findViewById(R.id.textview_bidconfirmed);
        textview_norecord_found = findViewById(R.id.textview_norecord_found);
        companiestab_recyclerviewadapter_imageview = findViewById(R.id.companiestab_recyclerviewadapter_imageview);
        relativeLayout = findViewById(R.id.relativeLayout);
        fragment_feeds_linearlayout_no_records_found = (LinearLayout) findViewById(R.id.fragment_feeds_linearlayout_no_records_found);
        requestsItemArrayList = new ArrayList<BitDetailsAdapterItem>();
    }

    /**
     * Restarts the poll that onPause removed and loads the list at once, so polling runs only
     * while the screen is in the foreground.
     */
    public void onResume() {
        super.onResume();
        handler.post(myRunnable);
        if (internetConnection.isNetworkAvailable(BidDeatilsActivity.this)) {
            getProductsBids();
        } else {
            Toast.makeText(BidDeatilsActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The toolbar back arrow stops the poll before leaving; onBackPressed also removes it, and
        // a second removal with nothing pending does nothing.
        if (itemId == android.R.id.home) {
            handler.removeCallbacks(myRunnable);
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // handler is assigned partway through onCreate, so an exception earlier there, such as a
        // missing image extra, would leave it null; the check guards that case.
        if (handler != null) {
            handler.removeCallbacksAndMessages(myRunnable);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Same null guard as onDestroy, because onStop can also follow an onCreate that failed
        // early.
        if (handler != null) {
            handler.removeCallbacksAndMessages(myRunnable);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // removeCallbacks drops every pending post of myRunnable, which stops the loop until
        // onResume posts it again.
        handler.removeCallbacks(myRunnable);
    }

    @Override
    public void onBackPressed() {
        // super runs first, then the pending poll is removed so no further fetch is scheduled for
        // this screen.
        super.onBackPressed();
        handler.removeCallbacks(myRunnable);
    }
}
