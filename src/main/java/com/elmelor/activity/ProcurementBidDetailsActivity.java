/*
 * Shows one procurement product's bid details and the quotes placed on it, and lets the user place
 * a bid through a dialog. onCreate fills the header from intent extras. onResume loads the list
 * through listOfQuotesReceived and starts a Handler loop that calls getAuctionStatus and
 * realTimelistOfQuotesReceived every 3 seconds; all three post to one endpoint and write the
 * shared auction_status field. When auction_status is "1", tapping the quote button chains
 * getBrokersList into getUnitSpinner, which builds the bid dialog, and its submit button calls
 * sendBid_details. The loop is removed in onStop and onDestroy and rebuilt on each onResume.
 */
package com.elmelor.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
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
import com.elmelor.adapter.Procurement_bid_details_fixed_list_RecyclerView_Adpater;
import com.elmelor.fragment.ProcumentTraderListFragment;
import com.elmelor.model.BrokerItem;
import com.elmelor.model.ProcurementBidsAdapterItem;
import com.elmelor.model.RoleSignUpItem;
import com.elmelor.util.AppController;
import com.elmelor.util.Constant;
import com.elmelor.util.Utility;
import com.elmelor.workingcode.activity.LoginActivity;
import com.elmelor.workingcode.activity.ParentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most state lives in fields shared by the network callbacks and dialog listeners. Because of
 * this, the order of responses decides the values seen later: auction_status, the broker lists,
 * the unit list and the selected unit are all overwritten by whichever callback runs last.
 */
public class ProcurementBidDetailsActivity extends ParentActivity {
    private static final int RB1_ID = 1000;
    private static final int RB2_ID = 1001;
    /**
     * The default shared preferences hold the logged-in user's id, role and language. onCreate
     * reads them once, so a change made elsewhere is not seen until the activity is created again.
     */
    public           SharedPreferences                                                           sharedPreferencesRemember;
    LinearLayout linearLayout_on_behalf_of_broker;
    LinearLayout biddetails_layout_productdetail;
    /**
     * auction_status starts empty, so the quote button's click does nothing until a response has
     * set it to "1" or "0". selectedDiscountTypeRadioButton starts as "Yes" and is replaced by "1"
     * or "0" only when a discount radio button is checked at submit.
     */
    public           String                                                                      auction_status = "", selectedDiscountTypeRadioButton     = "Yes";
    /**
     * Both lists are rebuilt from scratch on every successful broker fetch and are indexed in
     * step. names also backs the autocomplete adapter, and an empty names list keeps the bid
     * dialog from opening.
     */
    ArrayList<String>                                                                            names, brokerIds;
    ArrayAdapter<String>                                                                         adapter1;
    private                                                                                      SwipeRefreshLayout
                                                                                                                         swipe_refresh_layout_quotes_received;
    private Spinner                                                                              spinner_role_contractActivityTranscation, spinner_role_quantity_unit;
    private LinearLayout                                                                         linearLayout_bid_details_quantity, linearLayout_price, linearLayout_pt_bid_reverse_rank;
    private RelativeLayout                                                                       relativelayout_for_quote;
    private RecyclerView                                                                         recyclerviewlayout_for_quotes;
    /**
     * Both stay empty until one of the dialog's unit spinners reports a selection. selectedId is
     * sent as the bid's unit id, and selectedUnitName is shown beside the quantity field.
     */
    private String                                                                               selectedId                                              = "", selectedUnitName = "";
    private android.widget.TextView                                                              textViewQuoteOpenDialog, textview_norecord_found, textViewLabel, textView_commodity, textView_price, textview_starttime,
        textview_endtime, textView_quote_received_or_Sent, textview_rank, textview_bidlist_price, textview_bidlist_discount, textview_bidlist_time, textview_bidlist_quantity,
        textview_bidlist_broker;
    private android.widget.ImageView imageview_commodity_icon;
    /**
     * Most of these come from intent extras in onCreate, or from preferences for userId and role.
     * id, the product id, is sent with every request this screen makes.
     */
    private String id,type,p_name,p_price,unit,auction_start_time,auction_end_time,image,userId,role,no="0",yes="1";

    private String notifyflag;
    private String isAuctionRunning;
    private String discount="";
    private String language;

    /**
     * Both are null until the dialog's submit button copies the text fields into them. The fields
     * are always read, even a field hidden for the current type, so sendBid_details sends whatever
     * text the hidden field holds.
     */
    private String bid_price=null,bid_quantity=null;
    private Procurement_bid_details_fixed_list_RecyclerView_Adpater procurement_bid_details_fixed_list_RecyclerView_Adpater;
    /**
     * A new list is built on every successful response instead of being cleared in place. An
     * adapter built earlier keeps the old list until it is given the new one, either by a fresh
     * adapter or through updateList1.
     */
    private ArrayList<ProcurementBidsAdapterItem>    requestsItemArrayList;
    /**
     * handler and runnable form the 3-second polling loop. onResume replaces them, and onStop,
     * onDestroy and the realtime response remove the pending post through this same runnable
     * reference.
     */
    Handler                                                                                      handler;
    /**
     * The same list object is handed to both spinner adapters. getUnitSpinner clears and refills
     * it in place, so any adapter built on it earlier sees the new units too.
     */
    private ArrayList<RoleSignUpItem>  arraylistunit = new ArrayList<>();
    private ArrayList<BrokerItem>                                                                requestsItemArrayListBroker;
    /**
     * bid_broker is the broker user id that gets sent, and bid_broker_name is the company text
     * chosen in the autocomplete. The dialog's text watcher clears both, and picking a suggestion
     * sets both.
     */
    public           String                                                                      bid_broker                                                =
        "0", bid_broker_name = "0";
    /**
     * Kept as a field so that sendBid_details can clear the broker text after a successful bid,
     * even though the view belongs to the dialog built in getUnitSpinner.
     */
    private AutoCompleteTextView edittext_dialogbox_brokerlist;
    private SelectRoleSpinnerAdapter selectRoleSpinnerAdapter;

    /**
     * alert11 is the bid dialog, but sendBid_details can replace it with a blocked-user dialog.
     * alertNoBroker shows the broker fetch's error message, and alertBlocked is the blocked dialog
     * raised by the polling loop.
     */
    AlertDialog alert11,alertNoBroker,alertBlocked;
    Runnable              runnable;
    LinearLayout linearLayout;
    LayoutInflater layoutInflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biddetails_layout);
        setActionBarCustomWithBackCenterText(getString(R.string.bid_details));
        setStatusBar();
        findViewByIds();
        // The quote button stays hidden until a quote response decides from auction_status whether
        // it should show.
        textViewQuoteOpenDialog.setVisibility(View.GONE);
        // getStringExtra returns null for any missing extra. image and type are dereferenced
        // further down in this method, so callers have to supply both.
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        p_name = getIntent().getStringExtra("p_name");
        p_price = getIntent().getStringExtra("p_price");
        unit = getIntent().getStringExtra("unit");
        auction_start_time = getIntent().getStringExtra("auction_start_time");
        auction_end_time = getIntent().getStringExtra("auction_end_time");
        image = getIntent().getStringExtra("commodity_image");
        isAuctionRunning = getIntent().getStringExtra("isAuctionRunning");

        sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(this);
        role = sharedPreferencesRemember.getString(Constant.sharedPreferencesrole, "");

            // The extra's key is itself a string resource. When the flag is "1", the shared
            // Constant.count is lowered by one but never below zero; for example, 3 becomes 2 and
            // 0 stays 0.
            if (getIntent().hasExtra(getResources().getString(R.string.notifiy_flag))){
                notifyflag = getIntent().getStringExtra(getResources().getString(R.string.notifiy_flag));
            }
            if (notifyflag != null) {
            if (notifyflag.equalsIgnoreCase("1")) {
                if (Constant.count != 0) {
                    Constant.count = Constant.count - 1;
                }
            }
        }
        // The login user id and the selected language come from the same preferences. language
        // later chooses between the Hindi dialog layout and the default one.
        sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(this);
        userId = sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID, "");
        language = sharedPreferencesRemember.getString(Constant.sharedPreferenceSelectedlanguage, "");
        // A pull-to-refresh reloads the full list and rebuilds the adapter. Without a network the
        // spinner is stopped right away, because listOfQuotesReceived, which would stop it, is
        // never called.
        swipe_refresh_layout_quotes_received.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (internetConnection.isNetworkAvailable(ProcurementBidDetailsActivity.this)) {
                    listOfQuotesReceived();
                } else {
                    swipe_refresh_layout_quotes_received.setRefreshing(false);
                    Toast.makeText(ProcurementBidDetailsActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }
            }
        });
        textview_starttime.setText(auction_start_time);
        textview_endtime.setText(auction_end_time);
        // Picasso loads the commodity image only when the URL is non-empty, with default_five as
        // the placeholder. An empty URL leaves the icon as the layout defines it.
        if(!image.equalsIgnoreCase("")){
            Picasso.with(ProcurementBidDetailsActivity.this).load(image).placeholder(R.drawable.default_five).into(imageview_commodity_icon);
        }
        textView_commodity.setText(p_name);
        // The price and unit are joined with a slash; for example, p_price "2500" and unit "kg"
        // show as "2500/kg". Later responses overwrite this text with the server's price and unit.
        textView_price.setText(p_price + "/" + unit);
        // type decides the label for fixed price, reverse auction or tendering. All three show the
        // quote_sent heading, and only tendering hides the quantity block on this screen. A type
        // matching none of the three leaves the layout defaults.
        if (type.equals(Constant.fixed_price_no)) {
            textViewLabel.setText(getResources().getString(R.string.fixed_label));
            textView_quote_received_or_Sent.setText(getResources().getString(R.string.quote_sent));
        }else if (type.equals(Constant.reverse_auction_no)) {
            textViewLabel.setText(getResources().getString(R.string.reverse_label));
            textView_quote_received_or_Sent.setText(getResources().getString(R.string.quote_sent));
        }else if (type.equals(Constant.tendering_no)) {
            textViewLabel.setText(getResources().getString(R.string.tendering_label));
            linearLayout_bid_details_quantity.setVisibility(View.GONE);
            textView_quote_received_or_Sent.setText(getResources().getString(R.string.quote_sent));
        }
        textViewQuoteOpenDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // auction_status "1" opens the broker and unit chain that ends in the bid dialog,
                // and "0" shows the not-started toast. Any other value, including the initial
                // empty string, makes the tap do nothing.
                if(auction_status.equalsIgnoreCase("1")){
                    if (internetConnection.isNetworkAvailable(ProcurementBidDetailsActivity.this)) {
                        getBrokersList();
                    } else {
                        Toast.makeText(ProcurementBidDetailsActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                    }
                }else if(auction_status.equalsIgnoreCase("0")){
                    Toast.makeText(ProcurementBidDetailsActivity.this, getResources().getString(R.string.error_bid_not_started_yet), Toast.LENGTH_SHORT).show();
                }
            }
        });
        biddetails_layout_productdetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the product listing screen for this product id. The Unique extra tells
                // DetailListingActivity which listing context it was opened from.
                Intent intent = new Intent(ProcurementBidDetailsActivity.this, DetailListingActivity.class);
                intent.putExtra(Constant.Unique, Constant.buytablistingMyrequirementProcurementlogin);
                intent.putExtra(Constant.productIdByBuyTab_Lisiting, id);
                startActivity(intent);

            }
        });
    }

    /**
     * Binds the fields to views in biddetails_layout. It must run before any view field is used,
     * so onCreate calls it straight after setContentView and before setting any listeners.
     */
    private void findViewByIds() {
        textViewQuoteOpenDialog = (TextView) findViewById(R.id.textview_quote_open_dialog);
        textview_norecord_found = (TextView) findViewById(R.id.textview_norecord_found);
        textViewLabel = (TextView) findViewById(R.id.textViewLabel);
        textView_commodity = (TextView) findViewById(R.id.textView_commodity);
        textView_price = (TextView) findViewById(R.id.textView_price);
        textview_starttime = (TextView) findViewById(R.id.textview_starttime);
        textview_endtime = (TextView) findViewById(R.id.textview_endtime);
        textView_quote_received_or_Sent = (TextView) findViewById(R.id.textView_quote_received_or_Sent);

        linearLayout_pt_bid_reverse_rank = (LinearLayout) findViewById(R.id.linearLayout_pt_bid_reverse_rank);
        textview_rank = (TextView) findViewById(R.id.textview_rank);
        textview_bidlist_price = (TextView) findViewById(R.id.textview_bidlist_price);
        textview_bidlist_discount = (TextView) findViewById(R.id.textview_bidlist_discount);
        textview_bidlist_time = (TextView) findViewById(R.id.textview_bidlist_time);

        relativelayout_for_quote = (RelativeLayout) findViewById(R.id.relativelayout_for_quote);
        linearLayout_bid_details_quantity = (LinearLayout) findViewById(R.id.linearLayout_bid_details_quantity);
        imageview_commodity_icon = (android.widget.ImageView) findViewById(R.id.activecompaniestab_recyclerviewadapter_imageview);
        recyclerviewlayout_for_quotes = (RecyclerView) findViewById(R.id.recyclerviewlayout_for_quotes);

        swipe_refresh_layout_quotes_received = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout_quotes_received);
        biddetails_layout_productdetail=(LinearLayout)findViewById(R.id.biddetails_layout_productdetail);
    }

    // Loads the quotes and then polls auction status and quotes every 3 seconds
    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the soft keyboard hidden each time the screen comes to the front.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // The full load builds the adapter that the polling's updateList1 later relies on. The
        // first poll runs 3 seconds after this.
        if (internetConnection.isNetworkAvailable(ProcurementBidDetailsActivity.this)) {
              listOfQuotesReceived();
        } else {
            Toast.makeText(this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }
        // Removes the loop from any earlier resume before a new one is created, so that only one
        // 3-second loop posts at a time.
        if (handler != null){
            handler.removeCallbacks(runnable);
        }
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                // Each tick sends two requests: one that only updates auction_status, and one that
                // rebuilds the bid list. Each is guarded by its own connectivity check, so without
                // a network each tick shows two toasts.
                if (internetConnection.isNetworkAvailable(ProcurementBidDetailsActivity.this)) {
                    getAuctionStatus();
                } else {
                    Toast.makeText(ProcurementBidDetailsActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }
                if (internetConnection.isNetworkAvailable(ProcurementBidDetailsActivity.this)) {
                    realTimelistOfQuotesReceived();
                } else {
                    Toast.makeText(ProcurementBidDetailsActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }
                // The runnable posts itself again on every tick. Only removeCallbacks(runnable),
                // from onStop, onDestroy, a later onResume or an auction_status of "2" in the
                // realtime response, ends the loop.
                handler.postDelayed(this, 3000L);
            }
        };
        handler.postDelayed(runnable, 3000L);
    }

    @Override
    public void onStop() {
       super.onStop();
        if (handler != null){
            handler.removeCallbacks(runnable);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null){
            handler.removeCallbacks(runnable);
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Posts the bid built from the dialog's fields and the stored user, product, unit and role.
     * The progress dialog can be cancelled by the user, but that does not cancel the request.
     */
    private void sendBid_details() {
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(true);
        progressDialog.show();
        String url = getResources().getString(R.string.url_main) + getResources().getString(R.string.postBid);
        // Parameter names come from string resources. HashMap keeps null values, so a null
        // bid_price or bid_quantity still goes into the JSON body.
        Map<String, String> params = new HashMap<String, String>();
        params.put(getResources().getString(R.string.user_id), userId);
        params.put(getResources().getString(R.string.product_id), id);
        params.put(getResources().getString(R.string.bid_price), bid_price);
        params.put(getResources().getString(R.string.bid_brocker), bid_broker);
        params.put(getResources().getString(R.string.bid_qty), bid_quantity);
        params.put(getResources().getString(R.string.bid_discount), selectedDiscountTypeRadioButton);
        params.put(getResources().getString(R.string.unit_id), selectedId);
        params.put(getResources().getString(R.string.user_role), role);

        // Each branch dismisses the progress dialog and the bid dialog itself. A status matching
        // none of the four branches leaves both dialogs open.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                System.out.println("biddingForMyProduct****: " + response);
                try {
                    // This status shows the server message and closes the bid dialog without
                    // reloading the list.
                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        progressDialog.dismiss();
                        Toast.makeText(ProcurementBidDetailsActivity.this, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        alert11.dismiss();
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                        progressDialog.dismiss();
                        Toast.makeText(ProcurementBidDetailsActivity.this, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        alert11.dismiss();
                        Intent intent = new Intent(ProcurementBidDetailsActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                        progressDialog.dismiss();
                        Toast.makeText(ProcurementBidDetailsActivity.this, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                            alert11.dismiss();
                        edittext_dialogbox_brokerlist.setText("");
                        bid_broker_name = "0";
                        listOfQuotesReceived();
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_100)) {
                        progressDialog.dismiss();
                            alert11.dismiss();
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ProcurementBidDetailsActivity.this);
                        LayoutInflater inflater = LayoutInflater.from(ProcurementBidDetailsActivity.this);
                        View viewlog = inflater.inflate(R.layout.logout_dailogue_layout, null);
                        alertDialog.setView(viewlog);
                        alertDialog.setCancelable(true);
                        alert11 = alertDialog.create();
                        alert11.show();
                        Button no, yes;
                        yes = (Button) viewlog.findViewById(R.id.btnlogoutYes);
                        no = (Button) viewlog.findViewById(R.id.btnlogoutno);
                        android.widget.TextView textview_logout_text = (android.widget.TextView) viewlog.findViewById(
                            R.id.alert_dialog_clear_notification);
                        textview_logout_text.setText(getResources().getString(R.string.error_blocked));
                        yes.setVisibility(View.GONE);
                        no.setText(getResources().getString(R.string.ok));
                        no.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                alert11.cancel();
                            }
                        });

                    }
                } catch (JSONException e) {
                    // A missing status or message key ends up here. Only the progress dialog
                    // closes; the bid dialog stays open for another try.
                    progressDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                if (error.networkResponse == null) {
                    if (error.getClass().equals(NoConnectionError.class)) {
                        Toast.makeText(ProcurementBidDetailsActivity.this, R.string.timeout_error,
                            Toast.LENGTH_LONG).show();
                    } else if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(ProcurementBidDetailsActivity.this, R.string.timeout_error,
                            Toast.LENGTH_LONG).show();
                    }
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        // Volley allows one retry here. With a backoff multiplier of 1 the timeout doubles for
        // that retry: a timeout of 10000 ms would become 20000 ms.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout,
            1, 1f));
        // The tag is passed to the app-wide queue held by AppController.
        AppController.getInstance().addToRequestQueue(jsonObjReq, "sendBid_send");
    }


    /**
     * Loads the product header and its bids, and builds a new adapter and layout manager each
     * time. The pull-to-refresh spinner shows while the request runs and is stopped in every
     * branch that ends normally.
     */
    private void listOfQuotesReceived() {
        swipe_refresh_layout_quotes_received.setRefreshing(true);
        String url = getResources().getString(R.string.url_main) + getResources().getString(R.string.getProcurementProductDetailsAndBids);
        Map<String, String> params = new HashMap<String, String>();
        params.put(getResources().getString(R.string.user_id), userId);
        params.put(getResources().getString(R.string.product_id), id);
        params.put(getResources().getString(R.string.category), type);

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                System.out.println("listOfQuotesReceived 2 " + response);
                try {
                    // This status shows the no-record text and hides both the list and the refresh
                    // layout, so pull-to-refresh is unavailable until a later successful poll
                    // shows them again.
                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        swipe_refresh_layout_quotes_received.setRefreshing(false);
                        recyclerviewlayout_for_quotes.setVisibility(View.GONE);
                        textview_norecord_found.setVisibility(View.VISIBLE);
                        swipe_refresh_layout_quotes_received.setVisibility(View.GONE);
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                        swipe_refresh_layout_quotes_received.setRefreshing(false);
                        recyclerviewlayout_for_quotes.setVisibility(View.GONE);
                        Toast.makeText(ProcurementBidDetailsActivity.this, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        finish();
                        Intent intent = new Intent(ProcurementBidDetailsActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                        // On success the list is replaced and the views are shown before any
                        // parsing starts. If parsing then fails, the views stay visible with the
                        // old adapter in place.
                        requestsItemArrayList = null;
                        requestsItemArrayList = new ArrayList<>();
                        textview_norecord_found.setVisibility(View.GONE);
                        swipe_refresh_layout_quotes_received.setVisibility(View.VISIBLE);
                        recyclerviewlayout_for_quotes.setVisibility(View.VISIBLE);
                            // getString throws JSONException for any missing key, so a response
                            // lacking one of these header fields aborts the whole update into the
                            // catch. auction_status is written before the bids are parsed, so it
                            // can change even when the parse fails later.
                            JSONObject dataObject = response.getJSONObject(Constant.data);
                            String pid = dataObject.getString(Constant.pId);
                            String pname = dataObject.getString(Constant.pName);
                            String price = dataObject.getString(Constant.price);
                            String unit = dataObject.getString(Constant.unit);
                            String image = dataObject.getString(Constant.image);
                            String pcategory = dataObject.getString(Constant.pCategory);
                            auction_status = dataObject.getString(Constant.auction_status);
                            String auction_startTime = dataObject.getString(Constant.auction_startTime);
                            String auction_endTime = dataObject.getString(Constant.auction_endTime);
                            String created_date = dataObject.getString(Constant.createdDate);
                            String isbidclosed = dataObject.getString(Constant.isBidClosed);
                            // The bids value is read as text; Android's getString coerces a JSON
                            // array to its JSON text, which new JSONArray then parses back into an
                            // array.
                            String bid_array = dataObject.getString(Constant.bids);
                                // auction_status "2", "3" or "4" hides the quote button and every
                                // other value shows it. The click listener then acts only on "1"
                                // or "0".
                                if (auction_status.equalsIgnoreCase("3")) {
                                    textViewQuoteOpenDialog.setVisibility(View.GONE);
                                } else if (auction_status.equalsIgnoreCase("2")) {
                                    textViewQuoteOpenDialog.setVisibility(View.GONE);
                                } else if (auction_status.equalsIgnoreCase("4")) {
                                    textViewQuoteOpenDialog.setVisibility(View.GONE);
                                } else {
                                    textViewQuoteOpenDialog.setVisibility(View.VISIBLE);
                                }
                                textview_starttime.setText(auction_startTime);
                                textview_endtime.setText(auction_endTime);
                                textView_price.setText(price+"/"+unit);
                                JSONArray bidarray=new JSONArray(bid_array);
                                    // Each bid becomes one adapter item, in the order the server
                                    // sends them.
                                    for(int i=0;i<bidarray.length();i++){
                                        JSONObject bidsobj=bidarray.getJSONObject(i);
                                        // Quantity, price and rank default to "0" when a bid lacks
                                        // them. Every other field is required, and a single bid
                                        // missing one aborts the whole list into the catch.
                                        String bqty = "0";
                                        if(bidsobj.has(Constant.bidQty)){
                                            bqty = bidsobj.getString(Constant.bidQty);
                                        }
                                        String bprice = "0";
                                        if(bidsobj.has(Constant.bidPrice)){
                                            bprice=bidsobj.getString(Constant.bidPrice);
                                        }
                                        String bdiscount=bidsobj.getString(Constant.bidDiscount);
                                        String bcreated_date=bidsobj.getString(Constant.createdDate);
                                        String bbroker=bidsobj.getString(Constant.brocker);
                                        String bunit = bidsobj.getString(Constant.unit);
                                        String rejectQuote_status = bidsobj.getString(Constant.isQuoteReject_status);
                                        String rejectDate_status = bidsobj.getString(Constant.rejectedDate);
                                        String confirmedDateAndTime = bidsobj.getString(Constant.confirmedDateAndTime);
                                        String brokerName = bidsobj.getString(Constant.brockerName);
                                        String company = bidsobj.getString(Constant.companyName);
                                        String bid_user = bidsobj.getString(Constant.user_role);
                                        // Bids without their own unit use the product's unit
                                        if (bunit.equalsIgnoreCase("")) {
                                            bunit = unit;
                                        }
                                        String bid_rank="0";
                                        if(bidsobj.has(Constant.rank)){
                                            bid_rank = bidsobj.getString(Constant.rank);
                                        }
                                        ProcurementBidsAdapterItem requestsItem = new ProcurementBidsAdapterItem(bqty,bprice,bdiscount,
                                                bcreated_date,bbroker,bunit,bid_rank, confirmedDateAndTime, rejectQuote_status, rejectDate_status, bid_user, company);
                                        requestsItemArrayList.add(requestsItem);
                                    }
                                     // With no bids the no-record text is shown and the refresh
                                     // layout is hidden. The adapter below is still built, over
                                     // the empty list.
                                     if (requestsItemArrayList.size() > 0){
                                     }else{
                                         textview_norecord_found.setVisibility(View.VISIBLE);
                                         swipe_refresh_layout_quotes_received.setVisibility(View.GONE);
                                         swipe_refresh_layout_quotes_received.setRefreshing(false);
                                     }
                                // The adapter is given the type, auction_status and role so it can
                                // decide what each row shows. This reference is the one the
                                // polling later updates through updateList1.
                                procurement_bid_details_fixed_list_RecyclerView_Adpater =
                                    new Procurement_bid_details_fixed_list_RecyclerView_Adpater(ProcurementBidDetailsActivity.this, requestsItemArrayList,
                                        type, auction_status, role);
                                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(ProcurementBidDetailsActivity.this);
                                ((LinearLayoutManager) layoutManager).setOrientation(LinearLayoutManager.VERTICAL);
                                recyclerviewlayout_for_quotes.setLayoutManager(layoutManager);
                                recyclerviewlayout_for_quotes.setAdapter(procurement_bid_details_fixed_list_RecyclerView_Adpater);
                                    swipe_refresh_layout_quotes_received.setRefreshing(false);
                    }
                } catch (JSONException e) {
                    // A parse failure only stops the spinner; the visibility changes made before
                    // the failure remain.
                    swipe_refresh_layout_quotes_received.setRefreshing(false);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Always stops the spinner, then shows a toast only for a connection or timeout
                // error that has no network response.
                swipe_refresh_layout_quotes_received.setRefreshing(false);
                if (error.networkResponse == null) {
                    if (error.getClass().equals(NoConnectionError.class)) {
                        // Show timeout error message
                        Toast.makeText(ProcurementBidDetailsActivity.this,
                            getResources().getString(R.string.timeout_error),
                            Toast.LENGTH_LONG).show();
                    } else if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(ProcurementBidDetailsActivity.this, getResources().getString(R.string.timeout_error),
                            Toast.LENGTH_LONG).show();
                    }
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout,
            1, 1f));
        AppController.getInstance().addToRequestQueue(jsonObjReq, "listOfQuotesReceived");
    }

    /**
     * Polling version of listOfQuotesReceived. It posts the same request but updates the existing
     * adapter instead of building one, and it also handles the blocked status. It never shows the
     * refresh spinner, so the polling does not flash it every 3 seconds.
     */
    private void realTimelistOfQuotesReceived() {
        swipe_refresh_layout_quotes_received.setRefreshing(false);
        String url = getResources().getString(R.string.url_main) + getResources().getString(R.string.getProcurementProductDetailsAndBids);
        Map<String, String> params = new HashMap<String, String>();
        params.put(getResources().getString(R.string.user_id), userId);
        params.put(getResources().getString(R.string.product_id), id);
        params.put(getResources().getString(R.string.category), type);

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Handles these two statuses the same way as listOfQuotesReceived: empty views
                    // for one, and LoginActivity after finish for the other.
                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        swipe_refresh_layout_quotes_received.setRefreshing(false);
                        recyclerviewlayout_for_quotes.setVisibility(View.GONE);
                        textview_norecord_found.setVisibility(View.VISIBLE);
                        swipe_refresh_layout_quotes_received.setVisibility(View.GONE);
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                        swipe_refresh_layout_quotes_received.setRefreshing(false);
                        recyclerviewlayout_for_quotes.setVisibility(View.GONE);
                        Toast.makeText(ProcurementBidDetailsActivity.this, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        finish();
                        Intent intent = new Intent(ProcurementBidDetailsActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                        // As in the full load, the views are shown before parsing, and a missing
                        // header key aborts into the catch with the adapter left as it was.
                        requestsItemArrayList = null;
                        requestsItemArrayList = new ArrayList<>();
                        textview_norecord_found.setVisibility(View.GONE);
                        swipe_refresh_layout_quotes_received.setVisibility(View.VISIBLE);
                        recyclerviewlayout_for_quotes.setVisibility(View.VISIBLE);
                            JSONObject dataObject = response.getJSONObject(Constant.data);
                            String pid = dataObject.getString(Constant.pId);
                            String pname = dataObject.getString(Constant.pName);
                            String price = dataObject.getString(Constant.price);
                            String unit = dataObject.getString(Constant.unit);
                            String image = dataObject.getString(Constant.image);
                            String pcategory = dataObject.getString(Constant.pCategory);
                            String auction_startTime = dataObject.getString(Constant.auction_startTime);
                            String auction_endTime = dataObject.getString(Constant.auction_endTime);
                            String created_date = dataObject.getString(Constant.createdDate);
                            auction_status = dataObject.getString(Constant.auction_status);
                            String bid_array = dataObject.getString(Constant.bids);
                                // Every status except "2", "3" and "4" shows the quote button
                                // again. A later poll can therefore bring the button back after it
                                // was hidden.
                                if (auction_status.equalsIgnoreCase("3")) {
                                    textViewQuoteOpenDialog.setVisibility(View.GONE);
                                } else if (auction_status.equalsIgnoreCase("2")) {
                                    textViewQuoteOpenDialog.setVisibility(View.GONE);
                                    // Status "2" also ends the polling. The runnable has already
                                    // posted its next tick before this asynchronous response
                                    // arrives, and this call removes that pending tick; the loop
                                    // returns only on the next onResume.
                                    if (handler != null){
                                        handler.removeCallbacks(runnable);
                                    }
                                } else if (auction_status.equalsIgnoreCase("4")) {
                                    textViewQuoteOpenDialog.setVisibility(View.GONE);
                                } else {
                                    textViewQuoteOpenDialog.setVisibility(View.VISIBLE);
                                }
                                textview_starttime.setText(auction_startTime);
                                textview_endtime.setText(auction_endTime);
                                textView_price.setText(price+"/"+unit);
                                JSONArray bidarray=new JSONArray(bid_array);
                                    for(int i=0;i<bidarray.length();i++){
                                        JSONObject bidsobj=bidarray.getJSONObject(i);
                                        String bqty = "0";
                                        // Missing quantity, price and rank again default to "0",
                                        // and the other bid keys are required as in the full load.
                                        if(bidsobj.has(Constant.bidQty)){
                                            bqty = bidsobj.getString(Constant.bidQty);
                                            Log.d("json","bqty : "+bqty);
                                        }
                                        String bprice = "0";
                                        if(bidsobj.has(Constant.bidPrice)){
                                            bprice=bidsobj.getString(Constant.bidPrice);
                                            Log.d("json","bprice : "+bprice);
                                        }
                                        String bdiscount=bidsobj.getString(Constant.bidDiscount);
                                        String bcreated_date=bidsobj.getString(Constant.createdDate);
                                        String bbroker=bidsobj.getString(Constant.brocker);
                                        String bunit = bidsobj.getString(Constant.unit);
                                        String rejectQuote_status = bidsobj.getString(Constant.isQuoteReject_status);
                                        String rejectDate_status = bidsobj.getString(Constant.rejectedDate);
                                        String company = bidsobj.getString(Constant.companyName);
                                        String bid_user = bidsobj.getString(Constant.user_role);
                                        String confirmedDateAndTime = bidsobj.getString(Constant.confirmedDateAndTime);

                                        String bid_rank="0";
                                        if(bidsobj.has(Constant.rank)){
                                            bid_rank = bidsobj.getString(Constant.rank);
                                        }
                                        // Bids without their own unit use the product's unit
                                        if (bunit.equalsIgnoreCase("")) {
                                            bunit = unit;
                                        }
                                        ProcurementBidsAdapterItem procurementBidsAdapterItem = new ProcurementBidsAdapterItem(bqty,bprice,
                                            bdiscount,bcreated_date,bbroker,bunit, bid_rank, confirmedDateAndTime, rejectQuote_status, rejectDate_status, bid_user, company);
                                        requestsItemArrayList.add(procurementBidsAdapterItem);
                                    }
                                     if (requestsItemArrayList.size() > 0){

                                     }else{
                                         textview_norecord_found.setVisibility(View.VISIBLE);
                                         swipe_refresh_layout_quotes_received.setVisibility(View.GONE);
                                         swipe_refresh_layout_quotes_received.setRefreshing(false);
                                     }

                            // updateList1 runs only if a full load has already built the adapter.
                            // Before that, the polled list is parsed but never shown.
                            if (procurement_bid_details_fixed_list_RecyclerView_Adpater != null){
                                if (requestsItemArrayList != null){
                                    procurement_bid_details_fixed_list_RecyclerView_Adpater.updateList1(requestsItemArrayList,type,auction_status);
                                }
                            }
                                    swipe_refresh_layout_quotes_received.setRefreshing(false);
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_100)) {
                        // Because this runs every 3 seconds, the early return keeps one blocked
                        // dialog on screen instead of stacking a new one on each poll.
                        if (alertBlocked != null && alertBlocked.isShowing()) {
                            return;
                        }
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ProcurementBidDetailsActivity.this);
                        LayoutInflater inflater = LayoutInflater.from(ProcurementBidDetailsActivity.this);
                        View viewlog = inflater.inflate(R.layout.logout_dailogue_layout, null);
                        alertDialog.setView(viewlog);
                        alertDialog.setCancelable(true);
                        alertBlocked = alertDialog.create();
                        alertBlocked.show();
                        Button no, yes;
                        yes = (Button) viewlog.findViewById(R.id.btnlogoutYes);
                        no = (Button) viewlog.findViewById(R.id.btnlogoutno);
                        android.widget.TextView textview_logout_text = (android.widget.TextView) viewlog.findViewById(
                            R.id.alert_dialog_clear_notification);
                        textview_logout_text.setText(getResources().getString(R.string.error_blocked));
                        yes.setVisibility(View.GONE);
                        no.setText(getResources().getString(R.string.ok));
                        no.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Cancelling lets the next poll raise the dialog again while the
                                // status is still returned.
                                alertBlocked.cancel();
                            }
                        });
                    }
                } catch (JSONException e) {
                    swipe_refresh_layout_quotes_received.setRefreshing(false);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Stops the spinner, although this request never started it. Only connection and
                // timeout errors with no network response produce a toast.
                swipe_refresh_layout_quotes_received.setRefreshing(false);
                if (error.networkResponse == null) {
                    if (error.getClass().equals(NoConnectionError.class)) {
                        // Show timeout error message
                        Toast.makeText(ProcurementBidDetailsActivity.this,
                            getResources().getString(R.string.timeout_error),
                            Toast.LENGTH_LONG).show();
                    } else if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(ProcurementBidDetailsActivity.this, getResources().getString(R.string.timeout_error),
                            Toast.LENGTH_LONG).show();
                    }
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout,
            1, 1f));
        AppController.getInstance().addToRequestQueue(jsonObjReq, "listOfQuotesReceived");
    }


    /**
     * Fetches the same product and bids data but keeps only auction_status. The quote button's
     * click listener reads this value, so it follows the server between full loads.
     */
    private void getAuctionStatus() {
        String url = getResources().getString(R.string.url_main) + getResources().getString(R.string.getProcurementProductDetailsAndBids);
        Map<String, String> params = new HashMap<String, String>();
        params.put(getResources().getString(R.string.user_id), userId);
        params.put(getResources().getString(R.string.product_id), id);
        params.put(getResources().getString(R.string.category), type);
        System.out.println("getAuctionStatus " + params.toString());

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                System.out.println("getAuctionStatus :  " + response);
                try {
                    // This status is ignored here, because the realtime request sent on the same
                    // tick already handles it.
                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                        // This status behaves as in the list loaders: it toasts the message,
                        // finishes this screen and opens LoginActivity.
                        swipe_refresh_layout_quotes_received.setRefreshing(false);
                        recyclerviewlayout_for_quotes.setVisibility(View.GONE);
                        Toast.makeText(ProcurementBidDetailsActivity.this, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        finish();
                        Intent intent = new Intent(ProcurementBidDetailsActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                        JSONObject dataObject = response.getJSONObject(Constant.data);
                        // Only the status field is used. This request and the realtime one can
                        // arrive in either order, and the one that arrives last sets the value.
                        auction_status = dataObject.getString(Constant.auction_status);
                    }
                } catch (JSONException e) {
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                swipe_refresh_layout_quotes_received.setRefreshing(false);
                if (error.networkResponse == null) {
                    if (error.getClass().equals(NoConnectionError.class)) {
                        // Show timeout error message
                        Toast.makeText(ProcurementBidDetailsActivity.this,
                            getResources().getString(R.string.timeout_error),
                            Toast.LENGTH_LONG).show();
                    } else if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(ProcurementBidDetailsActivity.this, getResources().getString(R.string.timeout_error),
                            Toast.LENGTH_LONG).show();
                    }
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout,
            1, 1f));
        AppController.getInstance().addToRequestQueue(jsonObjReq, "getAuctionStatus");
    }

    /**
     * First step of the bid flow. It fetches the brokers for the procurement company and, on
     * success, calls getUnitSpinner. The progress dialog stays up through both requests and is
     * closed only by getUnitSpinner's handlers or by a failure here.
     */
    private void getBrokersList() {
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(true);
        progressDialog.show();
        String url = getResources().getString(R.string.url_main) + getResources().getString(R.string.viewbrokerList);
        Map<String, String> params = new HashMap<String, String>();
        params.put(getResources().getString(R.string.user_id), userId);
        // The procurement id is read from a static field on ProcumentTraderListFragment, not from
        // this screen's extras.
        params.put(getResources().getString(R.string.procurement_id), ProcumentTraderListFragment.company_id);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // This status shows the server message in a single-button dialog built from
                    // the logout layout; OK cancels it. The units request is not made.
                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        progressDialog.dismiss();
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ProcurementBidDetailsActivity.this);
                        LayoutInflater inflater = LayoutInflater.from(ProcurementBidDetailsActivity.this);
                        View viewlog = inflater.inflate(R.layout.logout_dailogue_layout, null);
                        alertDialog.setView(viewlog);
                        alertDialog.setCancelable(true);
                        alertNoBroker = alertDialog.create();
                        alertNoBroker.show();
                        Button no, yes;
                        yes = (Button) viewlog.findViewById(R.id.btnlogoutYes);
                        no = (Button) viewlog.findViewById(R.id.btnlogoutno);
                        android.widget.TextView textview_logout_text = (android.widget.TextView) viewlog.findViewById(R.id.alert_dialog_clear_notification);
                        textview_logout_text.setText(response.getString(Constant.message));
                        yes.setVisibility(View.GONE);
                        no.setText(getResources().getString(R.string.ok));
                        no.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                alertNoBroker.cancel();
                            }
                        });
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                        // This status toasts the message, finishes this screen and opens
                        // LoginActivity.
                        progressDialog.dismiss();
                        Toast.makeText(ProcurementBidDetailsActivity.this, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        finish();
                        Intent intent = new Intent(ProcurementBidDetailsActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                        // names holds company names and brokerIds holds broker user ids at the same
                        // index. The autocomplete suggests company names, so brokers are picked by
                        // company.
                        requestsItemArrayListBroker = new ArrayList<>();
                        names=new ArrayList<>();
                        brokerIds=new ArrayList<>();
                        JSONObject dataObject = response.getJSONObject(Constant.data);
                            JSONArray array = dataObject.getJSONArray(getResources().getString(R.string.broker_list));
                            // Any broker lacking one of these keys aborts the loop into the catch.
                            // names and brokerIds may then hold part of the list, and the units
                            // request is skipped.
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject brokerObject = array.getJSONObject(i);
                                String broker_user_id = brokerObject.getString(Constant.id);
                                String broker_first_name = brokerObject.getString(Constant.firstName);
                                String broker_last_name = brokerObject.getString(Constant.lastName);
                                String broker_profile_image = brokerObject.getString(Constant.profile_image);
                                String broker_location = brokerObject.getString(Constant.location);
                                String company = brokerObject.getString(Constant.company);
                                names.add(company);
                                brokerIds.add(broker_user_id);

                                // Each BrokerItem keeps the user id and the company name. contains
                                // and findBrokerId later match the autocomplete text against
                                // these.
                                BrokerItem brokerItem = new BrokerItem(broker_user_id, broker_first_name, broker_profile_image, broker_location, company, "");
                                requestsItemArrayListBroker.add(brokerItem);
                            }
                            // The unit list is fetched only after the brokers have been parsed, so
                            // the dialog is built with both lists ready.
                            if (internetConnection.isNetworkAvailable(ProcurementBidDetailsActivity.this)) {
                                getUnitSpinner();
                            } else {
                                progressDialog.dismiss();
                                Toast.makeText(ProcurementBidDetailsActivity.this,
                                    getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT)
                                    .show();
                            }
                    }
                } catch (JSONException e) {
                    // Closes the progress dialog so a parse failure does not leave it spinning. No
                    // dialog or toast explains the failure.
                    progressDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                if (error.networkResponse == null) {
                    if (error.getClass().equals(NoConnectionError.class)) {
                        Toast.makeText(ProcurementBidDetailsActivity.this, getResources().getString(R.string.timeout_error),
                            Toast.LENGTH_LONG).show();
                    } else if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(ProcurementBidDetailsActivity.this, getResources().getString(R.string.timeout_error),
                            Toast.LENGTH_LONG).show();
                    }
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout,
            1, 1f));
        AppController.getInstance().addToRequestQueue(jsonObjReq, "brokerlist");
    }

    /**
     * Compares company names without regard to case. It returns false for an empty list and for
     * the "" or "0" values that bid_broker_name holds when no suggestion has been picked, unless a
     * broker's company has that exact text.
     */
    boolean contains(ArrayList<BrokerItem> list, String company) {

        for (BrokerItem item : list) {
            if (item.getCompany().equalsIgnoreCase(company)) {
                return true;
            }
        }

        return false;
    }
    // Returns the broker's user id for the given company name, or "0" if none matches
    String findBrokerId(ArrayList<BrokerItem> list, String company){
        // The first match wins. If two brokers share a company name, picking that name always
        // sends the first broker's id.
        for (BrokerItem item : list) {
            Log.d("item ","item "+item);
            if(item.getCompany().equalsIgnoreCase(company)){
                return item.getUser_id();
            }
        }
        return "0";
    }


    // Loads the units and then shows the bid dialog
    private void getUnitSpinner() {
        // Posts only the user id. On success with at least one unit, it fills arraylistunit,
        // closes the progress dialog, and builds and wires the bid dialog inside the response
        // callback.
        String url = getResources().getString(R.string.url_main) + getResources().getString(R.string.getunits);
        Map<String, String> params = new HashMap<String, String>();
        params.put(getResources().getString(R.string.user_id), userId);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // This status closes the progress dialog and toasts the server's message
                    // through the application context.
                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                        JSONArray jjarray = response.getJSONArray(Constant.data);

                        // An empty unit array builds no dialog. No branch here dismisses the
                        // progress dialog in that case, so it stays up until the user cancels it.
                        if (jjarray.length()>0)
                        {
                            // Clearing in place before the refill means that reopening the dialog
                            // never duplicates units. Adapters already attached to this list see
                            // the new contents.
                            arraylistunit.clear();
                            for (int i = 0; i < jjarray.length(); i++) {
                                    JSONObject unitObject = jjarray.getJSONObject(i);
                                    String id =  unitObject.getString(Constant.id);
                                    String name =unitObject.getString(Constant.name);
                                RoleSignUpItem unitItem = new RoleSignUpItem(id, name);
                                arraylistunit.add(unitItem);
                            }
                            // The progress dialog closes only after every unit has parsed. A bad
                            // unit entry sends control to the catch, which closes it there.
                            progressDialog.dismiss();

                            AlertDialog.Builder alertDialog = new  AlertDialog.Builder(ProcurementBidDetailsActivity.this);
                            LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
                            View viewd =null;
                            // Chooses the Hindi layout when the stored language equals
                            // Constant.hindi. Both layouts must hold every view id looked up
                            // below.
                            if(language.equalsIgnoreCase(Constant.hindi)){
                                viewd = inflater.inflate(R.layout.dialouge_pt_bidtprice_detail_hindi, null);
                            }else{
                                viewd = inflater.inflate(R.layout.dialouge_pt_bidtprice_detail, null);
                            }
                            RadioGroup radioGroup_discount;
                            RadioButton radioButton_discount_yes, radioButton_discount_no;
                            EditText editext_dialogbox_price, editext_dialogbox_quantity;
                            android.widget.TextView textview_broker_label = null;
                            android.widget.Button button_dialogbox_submit;
                            ImageView imageview_close_dialog;
                            LinearLayout linearLayout_dialogbox_price, linearLayout_dialogbox_quantity;

                            radioGroup_discount = (RadioGroup) viewd.findViewById(R.id.radio_group_discount);
                            radioButton_discount_yes = (RadioButton) viewd.findViewById(R.id.radio_button_discount_yes);
                            radioButton_discount_no = (RadioButton) viewd.findViewById(R.id.radio_button_discount_no);
                            editext_dialogbox_price = (EditText) viewd.findViewById(R.id.editext_dialogbox_price);
                            editext_dialogbox_quantity = (EditText) viewd.findViewById(R.id.editext_dialogbox_quantity);
                            textview_broker_label = (android.widget.TextView) viewd.findViewById(R.id.textview_broker_label);
                            edittext_dialogbox_brokerlist = (AutoCompleteTextView) viewd.findViewById(R.id.edittext_dialogbox_brokerlist);
                            button_dialogbox_submit = (android.widget.Button) viewd.findViewById(R.id.button_dialogbox_submit);
                            imageview_close_dialog = (ImageView) viewd.findViewById(R.id.imageview_close_dialog);

                            linearLayout_dialogbox_price = (LinearLayout) viewd.findViewById(R.id.linearLayout_dialogbox_price);
                            linearLayout_dialogbox_quantity = (LinearLayout) viewd.findViewById(R.id.linearLayout_dialogbox_quantity);

                            spinner_role_contractActivityTranscation = (Spinner) viewd.findViewById(R.id.spinner_role_contractActivityTranscation);
                            spinner_role_quantity_unit = (Spinner) viewd.findViewById(R.id.spinner_role_quantity_unit);
                            android.widget.TextView textview_quantity_unit = (android.widget.TextView) viewd.findViewById(R.id.textview_quantity_unit);


                            // Only afterTextChanged does any work.
                            edittext_dialogbox_brokerlist.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    // Any edit to the broker text clears the chosen broker, so
                                    // text typed without picking a suggestion fails the contains
                                    // check at submit. onItemClick sets both values again from the
                                    // picked company.
                                    bid_broker_name = "";
                                    bid_broker="";

                                }
                            });

                            // The label depends on the role: a broker is asked for a trade, and
                            // every other role for a broker.
                            if(role.equalsIgnoreCase(Constant.broker_role)){
                                textview_broker_label.setText(getResources().getString(R.string.trade));
                            }else{
                                textview_broker_label.setText(getResources().getString(R.string.broker));
                            }
                            // The two spinners get separate adapters over the same unit list. Both
                            // listeners write selectedId and selectedUnitName, so whichever spinner
                            // reports a selection last decides the unit sent.
                            selectRoleSpinnerAdapter = new SelectRoleSpinnerAdapter(getApplicationContext(), arraylistunit);
                            spinner_role_contractActivityTranscation.setAdapter(selectRoleSpinnerAdapter);

                            selectRoleSpinnerAdapter = new SelectRoleSpinnerAdapter(getApplicationContext(), arraylistunit);
                            spinner_role_quantity_unit.setAdapter((selectRoleSpinnerAdapter));


                            // The dialog is shown only when at least one broker or company came
                            // back. Otherwise no dialog appears and a role-specific toast explains
                            // why.
                            if (names != null && names.size()>0) {
                                alertDialog.setView(viewd);
                                alertDialog.setCancelable(true);
                                alert11 = alertDialog.create();
                                alert11.show();
                                // Outside taps no longer close the dialog. Back still cancels it,
                                // since setCancelable(true) was set on the builder.
                                alert11.setCanceledOnTouchOutside(false);
                                // The suggestion rows are forced to black text on white, whatever
                                // the theme. The adapter filters names, the company list, so
                                // suggestions are company names.
                                adapter1 = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_list_item_1, names) {
                                    @Override
                                    public View getView(int position, View convertView, ViewGroup parent) {
                                        View view = super.getView(position, convertView, parent);
                                        TextView text = (TextView) view.findViewById(android.R.id.text1);
                                        text.setTextColor(Color.BLACK);
                                        text.setBackgroundColor(Color.WHITE);
                                        return view;
                                    }
                                };
                                edittext_dialogbox_brokerlist.setAdapter(adapter1);
                                adapter1.notifyDataSetChanged();
                            } else {
                                // Traders are told that no broker was found, and every other role
                                // that no trader was found.
                                if(role.equalsIgnoreCase(Constant.trader_role)){
                                    Toast.makeText(ProcurementBidDetailsActivity.this,
                                        ProcurementBidDetailsActivity.this.getResources().getString(R.string.no_broker_found),
                                        Toast.LENGTH_LONG).show();
                                }else{
                                    Toast.makeText(ProcurementBidDetailsActivity.this,
                                        ProcurementBidDetailsActivity.this.getResources().getString(R.string.no_trader_found),
                                        Toast.LENGTH_LONG).show();
                                }
                            }
                            // Cancelling the dialog, by back or through the close icon, reloads
                            // the full quote list.
                            if (names != null && names.size()>0) alert11.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialogInterface) {
                                    // Refresh the quotes list
                                    if (internetConnection.isNetworkAvailable(ProcurementBidDetailsActivity.this)) {
                listOfQuotesReceived();
                        } else {
                        Toast.makeText(ProcurementBidDetailsActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                    }
                }
            });

                            edittext_dialogbox_brokerlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
                                    // The picked company name is turned into a broker id through
                                    // the BrokerItem list, not through brokerIds.
                                    bid_broker_name = (String) arg0.getItemAtPosition(position);
                                    bid_broker = findBrokerId(requestsItemArrayListBroker, bid_broker_name);
                                }
                            });

                            spinner_role_contractActivityTranscation.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                                // The chosen unit's id and name are both stored, and the name is
                                // also copied into the label beside the quantity field, which only
                                // the tendering layout shows.
                                public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                                    selectedId = arraylistunit.get(position).getId();
                                    selectedUnitName = arraylistunit.get(position).getRoleName();

                                    textview_quantity_unit.setText(selectedUnitName);
                                }

                                public void onNothingSelected(AdapterView<?> arg0) {
                                }
                            });

                            spinner_role_quantity_unit.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                                // Sets the same fields as the other spinner but does not update
                                // the unit label; it is the only unit spinner shown for fixed
                                // price.
                                public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                                    selectedId = arraylistunit.get(position).getId();
                                    selectedUnitName = arraylistunit.get(position).getRoleName();
                                }

                                public void onNothingSelected(AdapterView<?> arg0) {
                                }
                            });

                            imageview_close_dialog.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Cancels the bid dialog, which runs its cancel listener, and
                                    // then asks for the quote list again.
                                    alert11.cancel();
                                    if (internetConnection.isNetworkAvailable(ProcurementBidDetailsActivity.this)) {
                listOfQuotesReceived();
                        } else {
                        Toast.makeText(ProcurementBidDetailsActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                    }
                }
            });


                            // Fixed price asks only for a quantity, with the quantity unit
                            // spinner. Reverse auction asks only for a price, with the other
                            // spinner. Tendering asks for both, with the unit name shown as text
                            // beside the quantity.
                            if (type.equals(Constant.fixed_price_no)) {
                                textview_quantity_unit.setVisibility(View.GONE);
                                spinner_role_contractActivityTranscation.setVisibility(View.GONE);
                                spinner_role_quantity_unit.setVisibility(View.VISIBLE);
                                linearLayout_dialogbox_price.setVisibility(View.GONE);
                                linearLayout_dialogbox_quantity.setVisibility(View.VISIBLE);
                            } else if (type.equals(Constant.reverse_auction_no)) {
                                textview_quantity_unit.setVisibility(View.GONE);
                                spinner_role_contractActivityTranscation.setVisibility(View.VISIBLE);
                                linearLayout_dialogbox_price.setVisibility(View.VISIBLE);
                                linearLayout_dialogbox_quantity.setVisibility(View.GONE);
                            } else if (type.equals(Constant.tendering_no)) {
                                textview_quantity_unit.setVisibility(View.VISIBLE);
                                spinner_role_contractActivityTranscation.setVisibility(View.VISIBLE);
                                linearLayout_dialogbox_price.setVisibility(View.VISIBLE);
                                linearLayout_dialogbox_quantity.setVisibility(View.VISIBLE);
                            }


                            // Validation matches the fields shown for the type. A failure puts an
                            // error on the field or shows the broker toast, and nothing is sent.
                            button_dialogbox_submit.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (internetConnection.isNetworkAvailable(ProcurementBidDetailsActivity.this)) {
                                        // Both fields are read whatever the type, so a field
                                        // hidden for this type still sends its current text.
                                        bid_price = editext_dialogbox_price.getText().toString();
                                        bid_quantity = editext_dialogbox_quantity.getText().toString();
                                        // If neither discount radio button is checked, the
                                        // previous value is kept, which is "Yes" on a first bid.
                                        if (radioButton_discount_yes.isChecked()) {
                                            selectedDiscountTypeRadioButton = "1";
                                        } else if (radioButton_discount_no.isChecked()) {
                                            selectedDiscountTypeRadioButton = "0";
                                        }
                                // Reverse auction needs a price that is not the text "null", not
                                // empty and passes Utility.isPositiveNumber, and a broker company
                                // that matches the fetched list.
                                if (type.equals(Constant.reverse_auction_no)) {
                                    if (!bid_price.equals("null") && !bid_price.isEmpty()
                                                    && Utility.isPositiveNumber(bid_price)) {
                                                if (contains(requestsItemArrayListBroker, bid_broker_name)) {
                                                    sendBid_details();
                                                } else {
                                                    Toast.makeText(ProcurementBidDetailsActivity.this, getResources().getString(R.string.error_valid_broker), Toast.LENGTH_SHORT).show();
                                                }
                                    } else {
                                                editext_dialogbox_price.setError(getResources().getString(R.string.error_price));
                                    }
                                } else if (type.equalsIgnoreCase(Constant.fixed_price_no)) {
                                    // Fixed price checks the quantity in the same three ways and
                                    // then the broker; the price text is not validated.
                                    if (!bid_quantity.equals("null") && !bid_quantity.isEmpty() && Utility.isPositiveNumber(bid_quantity)) {
                                                if (contains(requestsItemArrayListBroker, bid_broker_name)) {
                                                    sendBid_details();
                                                } else {
                                                    Toast.makeText(ProcurementBidDetailsActivity.this, getResources().getString(R.string.error_valid_broker), Toast.LENGTH_SHORT).show();
                                                }
                                    } else {
                                                editext_dialogbox_quantity.setError(getResources().getString(R.string.error_quantity));
                                    }
                                } else if (type.equalsIgnoreCase(Constant.tendering_no)) {

                                    // Tendering checks the price first and the quantity second,
                                    // and reports an error on the first field that fails, then
                                    // checks the broker.
                                    if (!bid_price.equals("null") && !bid_price.isEmpty() && Utility.isPositiveNumber(bid_price)) {
                                        if (!bid_quantity.equals("null") && !bid_quantity.isEmpty() &&
                                                Utility.isPositiveNumber(bid_quantity)) {
                                                    if (contains(requestsItemArrayListBroker, bid_broker_name)) {
                                                        sendBid_details();
                                                    } else {
                                                        Toast.makeText(ProcurementBidDetailsActivity.this, getResources().getString(R.string.error_valid_broker), Toast.LENGTH_SHORT).show();
                                                    }
                                    } else {
                                            editext_dialogbox_quantity.setError(getResources().getString(R.string.error_quantity));
                                    }
                                } else {
                                        editext_dialogbox_price.setError(getResources().getString(R.string.error_price));
                                }
                                }
                            } else {
                                // Without a network the fields are not even read; the dialog stays
                                // open for a retry.
                                Toast.makeText(ProcurementBidDetailsActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                            }

                                }
                            });

                        }

                    }

                } catch (JSONException e) {
                    progressDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Closes the progress dialog. Only connection and timeout errors with no network
                // response produce a toast, shown here through the application context.
                progressDialog.dismiss();
                if (error.networkResponse == null) {
                    if (error.getClass().equals(NoConnectionError.class)) {
                        Toast.makeText(getApplicationContext(), R.string.timeout_error,
                            Toast.LENGTH_LONG).show();
                    } else if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(getApplicationContext(), R.string.timeout_error,
                            Toast.LENGTH_LONG).show();
                    }
                }

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Unlike the other requests, no content-type header is added; the body is still
                // the JSON object built from params.
                HashMap<String, String> headers = new HashMap<String, String>();
                return headers;
            }
        };
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout,
            1, 1f));
        AppController.getInstance().addToRequestQueue(jsonObjReq, "getUnitSpinner");
    }


    /**
     * View holder for SelectRoleSpinnerAdapter rows. It caches the name TextView so a recycled row
     * is not searched again.
     */
    static class ListContentYear {
        android.widget.TextView name;
    }

    /**
     * Spinner adapter over unit items that shows each item's name. BaseAdapter's drop-down view
     * falls back to getView, so the closed spinner and its list use the same row.
     */
    private class SelectRoleSpinnerAdapter                                                                extends BaseAdapter {
        private android.content.Context context;
        private List<RoleSignUpItem> list;

        public SelectRoleSpinnerAdapter(android.content.Context context, List<RoleSignUpItem> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            // Reads the size live from the shared list, so clearing and refilling arraylistunit
            // changes the count without a new adapter.
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position, not the unit item. The selection listeners look units up in
            // arraylistunit by position instead of calling this.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        private LayoutInflater mInflater;

        @Override
        public View getView(int position, View vi, ViewGroup viewGroup) {
            ListContentYear holder;
            if (vi == null) {

                mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                vi = mInflater.inflate(R.layout.my_spinner_style, null);
                holder = new ListContentYear();
                holder.name = (android.widget.TextView) vi.findViewById(R.id.textview_rolename);
                holder.name.setBackgroundColor(Color.WHITE);
                vi.setTag(holder);
            } else {
                holder = (ListContentYear) vi.getTag();
            }

            // Prefixing "" turns a null name into the text "null" rather than passing null to
            // setText.
            holder.name.setText("" + list.get(position).getRoleName());

            return vi;
        }
    }
}
