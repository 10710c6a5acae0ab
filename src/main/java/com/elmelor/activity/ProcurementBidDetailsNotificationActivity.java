/*
 * Shows the bid details of one product passed in through Intent extras, lists the quotes placed on
 * it and lets the user send a new quote. onCreate fills the header from the extras, fetches the
 * broker list once and starts a Handler poll that runs every two seconds. onResume and
 * pull-to-refresh load the bids with listOfQuotesReceived, which creates the RecyclerView adapter;
 * each poll calls getAuctionStatus and realTimelistOfQuotesReceived, and both write the shared
 * auction_status field. When auction_status is "1", tapping the quote button runs getUnitSpinner,
 * which builds the bid dialog, checks the input for the product type and posts it through
 * sendBid_details.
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
 * Uses members it does not declare: progressDialog, internetConnection,
 * setActionBarCustomWithBackCenterText and setStatusBar are inherited through ParentActivity.
 * getUnitSpinner and sendBid_details show the single progressDialog, and only their listeners
 * dismiss it. The dialog is not cancelable, so any branch added to those listeners needs its own
 * dismiss call.
 */
public class ProcurementBidDetailsNotificationActivity extends ParentActivity {
    private TextView textview_bidlist_time, textview_starttime, textview_endtime, textView_commodity,
            textView_price, textViewLabel, textview_norecord_found, textViewQuoteOpenDialog, textView_quote_received_or_Sent;
    private TextView textview_bidlist_price, textview_bidlist_quantity, textview_bidlist_discount, textview_bidlist_broker,
                textview_rank;
    /**
     * Default SharedPreferences, read in onCreate for the user id and role and again in
     * getUnitSpinner for the selected language.
     */
    public SharedPreferences sharedPreferencesRemember;
    private ImageView imageview_commodity_icon;
    private RelativeLayout relativelayout_for_quote;
    LinearLayout linearLayout, biddetails_layout_productdetail;
    LayoutInflater layoutInflater;
    private LinearLayout linearLayout_bid_details_quantity, linearLayout_price, linearLayout_pt_bid_reverse_rank;
    private RecyclerView recyclerviewlayout_for_quotes;
    /**
     * userId and role come from preferences in onCreate and default to "" when nothing is stored.
     * The bid, list, poll, status and broker requests send userId as user_id. The bid carries
     * role, and so does the list adapter. language is read only when the bid dialog is built, to
     * pick its layout.
     */
    private String userId, role = "", language;
    private Procurement_bid_details_fixed_list_RecyclerView_Adpater procurement_bid_details_fixed_list_RecyclerView_Adpater;
    /**
     * Replaced by a new list on every 200 list or poll reply and handed to the adapter, so no
     * earlier list is reused or mutated.
     */
    private ArrayList<ProcurementBidsAdapterItem> requestsItemArrayList;
    /**
     * Brokers from getBrokersList, searched by contains and findBrokerId. It stays null until the
     * first 200 broker reply. The same loop fills names, so a non-null names means this list is
     * set too.
     */
    private ArrayList<BrokerItem> requestsItemArrayListBroker;
    private SwipeRefreshLayout swipe_refresh_layout, swipe_refresh_layout_quotes_received;
    /**
     * Discount flag sent as bid_discount. On submit it becomes "1" or "0" from the radio buttons.
     * If neither button is checked it keeps its previous value, which is "Yes" before any bid.
     */
    public String selectedDiscountTypeRadioButton = "Yes";
    /**
     * Last auction status from the server, "" until the first 200 reply from the list, poll or
     * status request. "1" lets the quote button open the bid dialog, "0" shows the
     * error_bid_not_started_yet toast, and "2", "3" and "4" hide the button.
     */
    public String auction_status = "";
    /**
     * Product id from the "id" extra. The list, poll, status and bid requests send it as
     * product_id, and the product-detail tap passes it to DetailListingActivity.
     */
    private String id;
    private String p_name;
    private String p_price;
    private String auction_start_time;
    private String auction_end_time;
    private String image;
    private String isAuctionRunning;
    /**
     * Product type code from the extra. It is compared with Constant.fixed_price_no,
     * reverse_auction_no and tendering_no to choose the header label, the dialog fields and the
     * submit checks. A value that matches none of them leaves the label unset and makes submit
     * send nothing.
     */
    private String type;
    private String unit;
    private String ownerId;
    private Spinner spinner_role_contractActivityTranscation, spinner_role_quantity_unit;
    /**
     * Unit id and name from whichever unit spinner last reported a selection. selectedId is sent
     * as unit_id with the bid. Both stay "" until a spinner reports one.
     */
    private String selectedId = "";
    private String selectedUnitName = "";
    private String yes = "1";
    private String no = "0";
    private String discount = "";
    /**
     * Value of the extra whose key is the text of R.string.notifiy_flag, or null when the Intent
     * lacks it.
     */
    private String notifyflag;
    private static final int RB1_ID = 1000;
    private static final int RB2_ID = 1001;
    private SelectRoleSpinnerAdapter selectRoleSpinnerAdapter;
    /**
     * Units from getUnitSpinner. Both spinner adapters hold this same list object. It is cleared
     * and refilled in place only when a units reply has at least one entry, so adapters built
     * earlier show the new contents.
     */
    private ArrayList<RoleSignUpItem> arraylistunit = new ArrayList<>();
    /**
     * Filled from the dialog's two fields on submit and null before the first submit. Both are
     * sent as bid_price and bid_qty even when the product type hides one of the fields; that
     * field's value is then whatever text the hidden field holds.
     */
    private String bid_price = null;
    private String bid_quantity = null;
    /**
     * bid_broker is the broker id sent with the bid, "0" until a suggestion is picked.
     * bid_broker_name is the picked display name, which submit checks with contains. Only a tap on
     * a suggestion sets them, so typing a name by hand leaves the old pair in place.
     */
    public String bid_broker = "0";
    public String bid_broker_name = "0";
    /**
     * Broker field of the latest bid dialog, rebound each time getUnitSpinner builds one.
     * sendBid_details clears its text after a successful bid.
     */
    private AutoCompleteTextView edittext_dialogbox_brokerlist;

    //name is ur stored name list from server side!
    ArrayList<String> names, brokerIds;
    /**
     * alert11 holds the bid dialog, but sendBid_details reuses it for the blocked notice after
     * status 100. alertNoBroker and alertBlocked hold the other notices so their OK buttons can
     * cancel them, and the poll uses alertBlocked to avoid stacking notices.
     */
    AlertDialog alert11, alertNoBroker, alertBlocked;

            /*for realtime*/
    Handler handler;
    /**
     * handler is created on the main thread in onCreate, so runnable and every request it starts
     * are posted from that thread. onDestroy removes runnable from this same handler.
     */
    Runnable runnable;

    /**
     * Suggestion adapter over names for the broker field, recreated for each bid dialog.
     */
    ArrayAdapter<String> adapter1;

    /**
     * Order matters here. findViewByIds must run before any view is touched. The poll reads
     * userId, which is set further down, and that works only because postDelayed never runs the
     * task before onCreate returns on this thread. The extras fill the header once; later list and
     * poll replies refresh only the times and the price.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biddetails_layout);
        setActionBarCustomWithBackCenterText(getString(R.string.bid_details));
        setStatusBar();
        findViewByIds();
        //getting the previous list item
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        p_name = getIntent().getStringExtra("p_name");
        p_price = getIntent().getStringExtra("p_price");
        unit = getIntent().getStringExtra("unit");
        auction_start_time = getIntent().getStringExtra("auction_start_time");
        auction_end_time = getIntent().getStringExtra("auction_end_time");
        image = getIntent().getStringExtra("commodity_image");
        isAuctionRunning = getIntent().getStringExtra("isAuctionRunning");
        ownerId = getIntent().getStringExtra("ownerId");

        // The extra's key is a string resource, so the lookup depends on that resource's text.
        if (getIntent().hasExtra(getResources().getString(R.string.notifiy_flag))) {
            notifyflag = getIntent().getStringExtra(getResources().getString(R.string.notifiy_flag));
        }

        // When the flag is "1", the shared static Constant.count goes down by one unless it is
        // already 0. A count of 3 becomes 2, and a count of 0 stays 0.
        if (notifyflag != null && notifyflag.equalsIgnoreCase("1")) {
            if (Constant.count != 0) {
                Constant.count--;
            }
        }



        //for realtime
        handler = new Handler();
        // Each tick sends two requests to the same details endpoint. getAuctionStatus updates only
        // auction_status, while realTimelistOfQuotesReceived refreshes the times, the price, the
        // button's visibility and the bid rows. The replies can arrive in either order, and both
        // write auction_status. A tick without network shows the internet toast twice.
        runnable = new Runnable() {
            @Override
            public void run() {

                if (internetConnection.isNetworkAvailable(ProcurementBidDetailsNotificationActivity.this)) {
                    getAuctionStatus();
                } else {
                    Toast.makeText(ProcurementBidDetailsNotificationActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }
                 if (internetConnection.isNetworkAvailable(ProcurementBidDetailsNotificationActivity.this)) {
                     realTimelistOfQuotesReceived();
                 } else {
                     Toast.makeText(ProcurementBidDetailsNotificationActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                 }
                // Reposting itself keeps the poll going. Each tick is timed 2000 ms from the end
                // of the previous one, not from its replies, so slow replies can overlap the next
                // tick's requests. Only onDestroy stops it; pausing the activity does not.
                handler.postDelayed(this, 2000);
            }
        };

// Start the initial runnable task by posting through the handler
        handler.postDelayed(runnable, 2000);
        Log.d("TYPE ", "TYPE" + type);
        sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(ProcurementBidDetailsNotificationActivity.this);
        userId = sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID, "");
        role = sharedPreferencesRemember.getString(Constant.sharedPreferencesrole, "");
        // Brokers are fetched once per creation. If this call has not answered with 200 when the
        // bid dialog is built, names is null and the no-broker notice shows instead.
        if (internetConnection.isNetworkAvailable(ProcurementBidDetailsNotificationActivity.this)) {
            getBrokersList();
        } else {
            Toast.makeText(ProcurementBidDetailsNotificationActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }

        /*List of quote received api calling*/
        swipe_refresh_layout_quotes_received.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh rebuilds the list and the adapter. Without network the spinner
                // is stopped here, because no reply will arrive to stop it.
                if (internetConnection.isNetworkAvailable(ProcurementBidDetailsNotificationActivity.this)) {
                    listOfQuotesReceived();
                } else {
                    swipe_refresh_layout_quotes_received.setRefreshing(false);
                    Toast.makeText(ProcurementBidDetailsNotificationActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }
            }
        });


        textview_starttime.setText(auction_start_time);
        textview_endtime.setText(auction_end_time);
        // An empty image extra skips Picasso and keeps the view's default. Otherwise the
        // default_five drawable shows until the image loads.
        if (!image.equalsIgnoreCase("")) {
            Picasso.with(ProcurementBidDetailsNotificationActivity.this).load(image).placeholder(R.drawable.default_five).into(imageview_commodity_icon);
        }
        textView_commodity.setText(p_name);
        textView_price.setText(p_price + "/" + unit);

        // Labels come from Constant fields, not string resources. Tendering also hides the
        // header's quantity row. All three types show the quote_sent heading.
        if (type.equals(Constant.fixed_price_no)) {
            textViewLabel.setText(Constant.fixed_price);
            textView_quote_received_or_Sent.setText(getResources().getString(R.string.quote_sent));
        } else if (type.equals(Constant.reverse_auction_no)) {
            textViewLabel.setText(Constant.reverse_auction);
            textView_quote_received_or_Sent.setText(getResources().getString(R.string.quote_sent));
        } else if (type.equals(Constant.tendering_no)) {
            textViewLabel.setText(Constant.tendering);
            linearLayout_bid_details_quantity.setVisibility(View.GONE);
            textView_quote_received_or_Sent.setText(getResources().getString(R.string.quote_sent));
        }

    /*quote button stays hidden for auction statuses 2, 3 and 4*/
        if (auction_status.equalsIgnoreCase("3")) {
            textViewQuoteOpenDialog.setVisibility(View.GONE);

        } else if (auction_status.equalsIgnoreCase("2")) {
            textViewQuoteOpenDialog.setVisibility(View.GONE);

        } else if (auction_status.equalsIgnoreCase("4")) {
            textViewQuoteOpenDialog.setVisibility(View.GONE);

        } else {

            // On first display auction_status is still "", so this branch runs and the button is
            // visible. The first list or poll reply recomputes the visibility.
            textViewQuoteOpenDialog.setVisibility(View.VISIBLE);
        }

        textViewQuoteOpenDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only "1" goes on, and the units request is the first step of opening the bid
                // dialog. "0" shows a toast. Any other value, including "" before the first reply,
                // makes the tap do nothing.
                if (auction_status.equalsIgnoreCase("1")) {
                    //check internet
                    if (internetConnection.isNetworkAvailable(ProcurementBidDetailsNotificationActivity.this)) {
                        getUnitSpinner();

                    } else {
                        Toast.makeText(ProcurementBidDetailsNotificationActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                    }
                } else if (auction_status.equalsIgnoreCase("0")) {
                    Toast.makeText(ProcurementBidDetailsNotificationActivity.this, getResources().getString(R.string.error_bid_not_started_yet), Toast.LENGTH_SHORT).show();
                }
            }
        });


        // Opens DetailListingActivity for this product with the fixed Constant.Unique value.
        // Coming back triggers onResume, which reloads the list.
        biddetails_layout_productdetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ProcurementBidDetailsNotificationActivity.this, DetailListingActivity.class);
                intent.putExtra(Constant.Unique, Constant.buytablistingMyrequirementProcurementlogin);
                intent.putExtra(Constant.productIdByBuyTab_Lisiting, id);
                startActivity(intent);
            }
        });
    }


    /**
     * Binds the views this screen uses. It must follow setContentView, because before that
     * findViewById has no layout to search.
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


        imageview_commodity_icon = (ImageView) findViewById(R.id.activecompaniestab_recyclerviewadapter_imageview);
        recyclerviewlayout_for_quotes = (RecyclerView) findViewById(R.id.recyclerviewlayout_for_quotes);
        swipe_refresh_layout_quotes_received = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout_quotes_received);

        biddetails_layout_productdetail = (LinearLayout) findViewById(R.id.biddetails_layout_productdetail);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the keyboard hidden whenever the screen comes back.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        if (internetConnection.isNetworkAvailable(ProcurementBidDetailsNotificationActivity.this)) {
            // Every resume reloads the list. The first load happens here, right after onCreate,
            // and another after returning from any other screen.
            listOfQuotesReceived();
        } else {
            Toast.makeText(ProcurementBidDetailsNotificationActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // The runnable reposts itself, so without this removal it would keep sending requests
            // and keep the activity referenced from the main looper after destruction.
            handler.removeCallbacks(runnable);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // The action bar's up arrow behaves like the back key.
            case android.R.id.home:
                ProcurementBidDetailsNotificationActivity.this.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    public void onBackPressed() {
        // Only hands over to the default back handling. When the activity is finished, onDestroy
        // stops the poll.
        super.onBackPressed();
    }

    /**
     * Posts the bid from the fields the submit handler filled: bid_price, bid_quantity,
     * bid_broker, the discount flag, selectedId and role. The progress dialog blocks input until a
     * reply. On 200 it clears the broker field, resets bid_broker_name to "0" so the next bid
     * needs a fresh pick, and reloads the list; bid_broker keeps its old id.
     */
    private void sendBid_details() {
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        Map<String, String> postParam = new HashMap<String, String>();
        postParam.put(getResources().getString(R.string.user_id), userId);
        postParam.put(getResources().getString(R.string.product_id), id);
        postParam.put(getResources().getString(R.string.bid_price), bid_price);
        postParam.put(getResources().getString(R.string.bid_brocker), bid_broker);
        postParam.put(getResources().getString(R.string.bid_qty), bid_quantity);
        postParam.put(getResources().getString(R.string.bid_discount), selectedDiscountTypeRadioButton);
        postParam.put(getResources().getString(R.string.unit_id), selectedId);
        postParam.put(getResources().getString(R.string.user_role), role);


        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, getResources().getString(R.string.url_main) + getResources().getString(R.string.postBid)
                , new JSONObject(postParam), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject data) {
                try {
                    // Each status is compared, ignoring case, with the Constant codes. 400 shows
                    // the server message and closes the bid dialog.
                    if (data.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        progressDialog.dismiss();
                        Toast.makeText(ProcurementBidDetailsNotificationActivity.this, data.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        alert11.dismiss();
                    } else if (data.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                        progressDialog.dismiss();
                        Toast.makeText(ProcurementBidDetailsNotificationActivity.this, data.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        alert11.dismiss();
                        // 422 opens LoginActivity. Unlike the list requests, this method does not
                        // finish the activity, so back returns to this screen.
                        Intent intent = new Intent(ProcurementBidDetailsNotificationActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else if (data.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                        progressDialog.dismiss();
                        Toast.makeText(ProcurementBidDetailsNotificationActivity.this, data.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        alert11.dismiss();
                        edittext_dialogbox_brokerlist.setText("");
                        bid_broker_name = "0";
                        // Reloading shows the new quote at once instead of waiting for the next
                        // poll, which only updates an adapter that already exists.
                        listOfQuotesReceived();

                    } else if (data.getString(Constant.status).equalsIgnoreCase(Constant.status_100)) {
                        progressDialog.dismiss();
                        alert11.dismiss();
                        // Status 100 closes the bid dialog and puts a blocked notice in alert11
                        // instead. Its OK button cancels that notice.
                        AlertDialog.Builder builder = new AlertDialog.Builder(ProcurementBidDetailsNotificationActivity.this);
                        final View view = LayoutInflater.from(ProcurementBidDetailsNotificationActivity.this).inflate(R.layout.logout_dailogue_layout, null);
                        builder.setView(view);
                        builder.setCancelable(true);
                        alert11 = builder.create();
                        alert11.show();
                        Button btnYes = (Button) view.findViewById(R.id.btnlogoutYes);
                        Button btnNo = (Button) view.findViewById(R.id.btnlogoutno);
                        TextView text = (TextView) view.findViewById(R.id.alert_dialog_clear_notification);
                        text.setText(getResources().getString(R.string.error_blocked));
                        btnYes.setVisibility(View.GONE);
                        btnNo.setText(getResources().getString(R.string.ok));
                        btnNo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alert11.cancel();
                            }
                        });

                    }

                } catch (JSONException e) {
                    // A reply that lacks status, or the message a branch reads, ends here with
                    // only the progress dialog closed. The bid dialog stays open if it was not yet
                    // dismissed.
                    progressDialog.dismiss();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                progressDialog.dismiss();

                // Only failures without an HTTP response are reported, and only when the error's
                // class is exactly NoConnectionError or TimeoutError; both show the timeout_error
                // toast. Errors that carry a response, and subclasses of those two classes, only
                // close the progress dialog.
                if (volleyError.networkResponse == null) {
                    if (volleyError.getClass().equals(NoConnectionError.class)) {
                        Toast.makeText(ProcurementBidDetailsNotificationActivity.this, R.string.timeout_error, Toast.LENGTH_LONG).show();
                    } else if (volleyError.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(ProcurementBidDetailsNotificationActivity.this, R.string.timeout_error, Toast.LENGTH_LONG).show();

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
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        // Volley tries once more after a timeout, with the timeout grown by the multiplier. A
        // first attempt of T ms is followed by one of T + T × 1.0 = 2T ms, and the POST body is
        // sent again in full.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout, 1, 1.0f));
        AppController.getInstance().addToRequestQueue(jsonObjReq, "sendBid_send");

    }

    /**
     * Loads the product details and bids and builds a new adapter and layout manager for them. It
     * is the only place that creates the adapter the poll later updates. The refresh spinner shows
     * while the request is out.
     */
    private void listOfQuotesReceived() {
        swipe_refresh_layout_quotes_received.setRefreshing(true);
        Map<String, String> postParam = new HashMap<String, String>();
        postParam.put(getResources().getString(R.string.user_id), userId);
        postParam.put(getResources().getString(R.string.product_id), id);
        postParam.put(getResources().getString(R.string.category), type);

        // Same endpoint as the poll and the status request. The category param carries the product
        // type code.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, getResources().getString(R.string.url_main) + getResources().getString(R.string.getProcurementProductDetailsAndBids)
                , new JSONObject(postParam), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject data) {
                try {
                    // 400 hides the whole swipe area and leaves only the no-record text. A later
                    // 200 reply makes the area visible again.
                    if (data.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        swipe_refresh_layout_quotes_received.setRefreshing(false);
                        recyclerviewlayout_for_quotes.setVisibility(View.GONE);
                        textview_norecord_found.setVisibility(View.VISIBLE);
                        swipe_refresh_layout_quotes_received.setVisibility(View.GONE);
                    } else if (data.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                        swipe_refresh_layout_quotes_received.setRefreshing(false);
                        recyclerviewlayout_for_quotes.setVisibility(View.GONE);
                        Toast.makeText(ProcurementBidDetailsNotificationActivity.this, data.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        // 422 finishes this activity before opening LoginActivity. Finishing leads
                        // to onDestroy, which stops the poll.
                        finish();
                        Intent intent = new Intent(ProcurementBidDetailsNotificationActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else if (data.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                        // A fresh list each time, so the old adapter keeps its own list until the
                        // new adapter replaces it below.
                        requestsItemArrayList = null;
                        requestsItemArrayList = new ArrayList<>();
                        textview_norecord_found.setVisibility(View.GONE);
                        swipe_refresh_layout_quotes_received.setVisibility(View.VISIBLE);
                        recyclerviewlayout_for_quotes.setVisibility(View.VISIBLE);
                        JSONObject jsonObject = data.getJSONObject(Constant.data);
                        // These locals shadow the fields of the same names. The Intent-derived
                        // fields stay unchanged; only the header views for the times and price are
                        // refreshed.
                        final String pId = jsonObject.getString(Constant.pId);
                        String p_name = jsonObject.getString(Constant.pName);
                        String price = jsonObject.getString(Constant.price);
                        String unit = jsonObject.getString(Constant.unit);
                        String image = jsonObject.getString(Constant.image);
                        String category = jsonObject.getString(Constant.pCategory);
                        String auction_start_time = jsonObject.getString(Constant.auction_startTime);
                        String auction_end_time = jsonObject.getString(Constant.auction_endTime);
                        String createdDate = jsonObject.getString(Constant.createdDate);
                        // The only field this reply writes. The adapter below receives the same
                        // value.
                        auction_status = jsonObject.getString(Constant.auction_status);
                        String bids = jsonObject.getString(Constant.bids);

                        textview_starttime.setText(auction_start_time);
                        textview_endtime.setText(auction_end_time);
                        textView_price.setText(price + "/" + unit);


                        /*quote button stays hidden for auction statuses 2, 3 and 4*/
                        if (auction_status.equalsIgnoreCase("3")) {
                            textViewQuoteOpenDialog.setVisibility(View.GONE);

                        } else if (auction_status.equalsIgnoreCase("2")) {
                            textViewQuoteOpenDialog.setVisibility(View.GONE);

                        } else if (auction_status.equalsIgnoreCase("4")) {
                            textViewQuoteOpenDialog.setVisibility(View.GONE);

                        } else {

                            textViewQuoteOpenDialog.setVisibility(View.VISIBLE);
                        }

                        // bids is read with getString and parsed again, so this works whether the
                        // server sends the array itself or a string holding its JSON text.
                        JSONArray array_bid = new JSONArray(bids);
                        for (int i = 0; i < array_bid.length(); i++) {
                            JSONObject jsonObject_bid = array_bid.getJSONObject(i);

                            // Quantity, price and rank fall back to "0" when a bid omits them. A
                            // price-only bid therefore gets quantity "0".
                            String bidQty = "0";
                            String bidPrice = "0";
                            if (jsonObject_bid.has(Constant.bidQty)) {
                                bidQty = jsonObject_bid.getString(Constant.bidQty);
                                Log.d("json", "bqty : " + bidQty);
                            }
                            if (jsonObject_bid.has(Constant.bidPrice)) {
                                bidPrice = jsonObject_bid.getString(Constant.bidPrice);
                                Log.d("json", "bprice : " + bidPrice);
                            }
                            // These keys are required. getString throws JSONException when any is
                            // missing, which drops the whole reply into the catch below. The
                            // previous rows stay on screen and the spinner stops.
                            String bidDiscount = jsonObject_bid.getString(Constant.bidDiscount);
                            String bidCreatedDate_bid = jsonObject_bid.getString(Constant.createdDate);
                            String bidBrocker = jsonObject_bid.getString(Constant.brocker);
                            String bidUnit = jsonObject_bid.getString(Constant.unit);
                            String isQuoteReject_status = jsonObject_bid.getString(Constant.isQuoteReject_status);
                            String rejected_bid_time = jsonObject_bid.getString(Constant.rejectedDate);
                            String confirmedDateAndTime = jsonObject_bid.getString(Constant.confirmedDateAndTime);
                            String companyName = jsonObject_bid.getString(Constant.companyName);
                            String userRole = jsonObject_bid.getString(Constant.user_role);

                            // A bid with an empty unit shows the product unit from this same
                            // reply.
                            if (bidUnit.equalsIgnoreCase("")) {
                                bidUnit = unit;
                            }

                            String rank = "0";
                            if (jsonObject_bid.has(Constant.rank)) {
                                rank = jsonObject_bid.getString(Constant.rank);
                            }


                            requestsItemArrayList.add(new ProcurementBidsAdapterItem(bidQty, bidPrice, bidDiscount, bidCreatedDate_bid, bidBrocker,
                                    bidUnit, rank, confirmedDateAndTime, isQuoteReject_status, rejected_bid_time, userRole, companyName));
                        }
                        // An empty bids array shows the no-record text and hides the list. An
                        // adapter holding the empty list is still installed below.
                        if (requestsItemArrayList.size() <= 0) {
                            textview_norecord_found.setVisibility(View.VISIBLE);
                            swipe_refresh_layout_quotes_received.setVisibility(View.GONE);
                            swipe_refresh_layout_quotes_received.setRefreshing(false);
                        }
                        // The adapter gets type, auction_status and role so its rows can depend on
                        // them. Each reload replaces the previous instance, which also resets the
                        // scroll position.
                        procurement_bid_details_fixed_list_RecyclerView_Adpater = new Procurement_bid_details_fixed_list_RecyclerView_Adpater(ProcurementBidDetailsNotificationActivity.this, requestsItemArrayList, type, auction_status, role);
                        LinearLayoutManager mLayoutManager = new LinearLayoutManager(ProcurementBidDetailsNotificationActivity.this);
                        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        recyclerviewlayout_for_quotes.setLayoutManager(mLayoutManager);
                        recyclerviewlayout_for_quotes.setAdapter(procurement_bid_details_fixed_list_RecyclerView_Adpater);
                        swipe_refresh_layout_quotes_received.setRefreshing(false);

                    }
                } catch (JSONException e) {
                    // Parse failures are silent apart from stopping the spinner.
                    swipe_refresh_layout_quotes_received.setRefreshing(false);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                swipe_refresh_layout_quotes_received.setRefreshing(false);

                if (volleyError.networkResponse == null) {
                    if (volleyError.getClass().equals(NoConnectionError.class)) {
                        Toast.makeText(ProcurementBidDetailsNotificationActivity.this, getResources().getString(R.string.timeout_error), Toast.LENGTH_LONG).show();
                    } else if (volleyError.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(ProcurementBidDetailsNotificationActivity.this, getResources().getString(R.string.timeout_error), Toast.LENGTH_LONG).show();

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
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout, 1, 1.0f));
        AppController.getInstance().addToRequestQueue(jsonObjReq, "listOfQuotesReceived");

    }


    /**
     * Polled twin of listOfQuotesReceived. It uses the same endpoint and parsing, but updates the
     * existing adapter and also handles status 100 with the blocked notice. The notice is its own
     * dialog, so alert11 keeps the bid dialog, and a poll adds none while one is showing.
     */
    private void realTimelistOfQuotesReceived() {
        // Clears the spinner instead of showing it, so background polls never animate the
        // pull-to-refresh indicator. It also stops the spinner of a manual refresh that is still
        // running.
        swipe_refresh_layout_quotes_received.setRefreshing(false);
        Map<String, String> postParam = new HashMap<String, String>();
        postParam.put(getResources().getString(R.string.user_id), userId);
        postParam.put(getResources().getString(R.string.product_id), id);
        postParam.put(getResources().getString(R.string.category), type);

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, getResources().getString(R.string.url_main) + getResources().getString(R.string.getProcurementProductDetailsAndBids)
                , new JSONObject(postParam), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject data) {
                try {
                    if (data.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        swipe_refresh_layout_quotes_received.setRefreshing(false);
                        recyclerviewlayout_for_quotes.setVisibility(View.GONE);
                        textview_norecord_found.setVisibility(View.VISIBLE);
                        swipe_refresh_layout_quotes_received.setVisibility(View.GONE);
                    } else if (data.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                        swipe_refresh_layout_quotes_received.setRefreshing(false);
                        recyclerviewlayout_for_quotes.setVisibility(View.GONE);
                        Toast.makeText(ProcurementBidDetailsNotificationActivity.this, data.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        // A 422 during polling finishes the activity, and onDestroy then stops
                        // further ticks.
                        finish();
                        Intent intent = new Intent(ProcurementBidDetailsNotificationActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else if (data.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                        requestsItemArrayList = null;
                        requestsItemArrayList = new ArrayList<>();
                        textview_norecord_found.setVisibility(View.GONE);
                        swipe_refresh_layout_quotes_received.setVisibility(View.VISIBLE);
                        recyclerviewlayout_for_quotes.setVisibility(View.VISIBLE);
                        JSONObject jsonObject = data.getJSONObject(Constant.data);
                        final String pId = jsonObject.getString(Constant.pId);
                        String p_name = jsonObject.getString(Constant.pName);
                        String price = jsonObject.getString(Constant.price);
                        String unit = jsonObject.getString(Constant.unit);
                        String image = jsonObject.getString(Constant.image);
                        String category = jsonObject.getString(Constant.pCategory);
                        String auction_start_time = jsonObject.getString(Constant.auction_startTime);
                        String auction_end_time = jsonObject.getString(Constant.auction_endTime);
                        String createdDate = jsonObject.getString(Constant.createdDate);
                        // Each poll recomputes the quote button's visibility from this value, so
                        // the button follows a status change within about two seconds.
                        auction_status = jsonObject.getString(Constant.auction_status);
                        String bids = jsonObject.getString(Constant.bids);

                        textview_starttime.setText(auction_start_time);
                        textview_endtime.setText(auction_end_time);
                        textView_price.setText(price + "/" + unit);


        /*quote button stays hidden for auction statuses 2, 3 and 4*/
                        if (auction_status.equalsIgnoreCase("3")) {
                            textViewQuoteOpenDialog.setVisibility(View.GONE);

                        } else if (auction_status.equalsIgnoreCase("2")) {
                            textViewQuoteOpenDialog.setVisibility(View.GONE);

                        } else if (auction_status.equalsIgnoreCase("4")) {
                            textViewQuoteOpenDialog.setVisibility(View.GONE);

                        } else {

                            textViewQuoteOpenDialog.setVisibility(View.VISIBLE);
                        }
                        JSONArray array_bid = new JSONArray(bids);
                        for (int i = 0; i < array_bid.length(); i++) {
                            JSONObject jsonObject_bid = array_bid.getJSONObject(i);

                            String bidQty = "0";
                            String bidPrice = "0";
                            if (jsonObject_bid.has(Constant.bidQty)) {
                                bidQty = jsonObject_bid.getString(Constant.bidQty);
                                Log.d("json", "bqty : " + bidQty);
                            }
                            if (jsonObject_bid.has(Constant.bidPrice)) {
                                bidPrice = jsonObject_bid.getString(Constant.bidPrice);
                                Log.d("json", "bprice : " + bidPrice);
                            }
                            String bidDiscount = jsonObject_bid.getString(Constant.bidDiscount);
                            String bidCreatedDate_bid = jsonObject_bid.getString(Constant.createdDate);
                            String bidBrocker = jsonObject_bid.getString(Constant.brocker);
                            String bidUnit = jsonObject_bid.getString(Constant.unit);
                            String isQuoteReject_status = jsonObject_bid.getString(Constant.isQuoteReject_status);
                            String rejected_bid_time = jsonObject_bid.getString(Constant.rejectedDate);
                            String companyName = jsonObject_bid.getString(Constant.companyName);
                            String userRole = jsonObject_bid.getString(Constant.user_role);
                            String confirmedDateAndTime = jsonObject_bid.getString(Constant.confirmedDateAndTime);

                            if (bidUnit.equalsIgnoreCase("")) {
                                bidUnit = unit;
                            }

                            String rank = "0";
                            if (jsonObject_bid.has(Constant.rank)) {
                                rank = jsonObject_bid.getString(Constant.rank);
                            }


                            requestsItemArrayList.add(new ProcurementBidsAdapterItem(bidQty, bidPrice, bidDiscount, bidCreatedDate_bid, bidBrocker,
                                    bidUnit, rank, confirmedDateAndTime, isQuoteReject_status, rejected_bid_time, userRole, companyName));
                        }
                        if (requestsItemArrayList.size() <= 0) {
                            textview_norecord_found.setVisibility(View.VISIBLE);
                            swipe_refresh_layout_quotes_received.setVisibility(View.GONE);
                            swipe_refresh_layout_quotes_received.setRefreshing(false);
                        }
                        // Updates the adapter that listOfQuotesReceived created instead of
                        // building a new one. Until a list response has set
                        // procurement_bid_details_fixed_list_RecyclerView_Adpater, a poll shows
                        // nothing.
                        if (procurement_bid_details_fixed_list_RecyclerView_Adpater != null) {
                            procurement_bid_details_fixed_list_RecyclerView_Adpater.updateList1(requestsItemArrayList, type, auction_status);
                        }
                        swipe_refresh_layout_quotes_received.setRefreshing(false);

                    } else if (data.getString(Constant.status).equalsIgnoreCase(Constant.status_100)) {
                        if (alertBlocked != null && alertBlocked.isShowing()) {
                            return;
                        }
                        AlertDialog.Builder builder = new AlertDialog.Builder(ProcurementBidDetailsNotificationActivity.this);
                        final View view = LayoutInflater.from(ProcurementBidDetailsNotificationActivity.this).inflate(R.layout.logout_dailogue_layout, null);
                        builder.setView(view);
                        builder.setCancelable(true);
                        // Stored in alertBlocked so the guard above can find it. Once the notice
                        // is cancelled, the next 100 reply shows a new one.
                        alertBlocked = builder.create();
                        alertBlocked.show();
                        Button btnYes = (Button) view.findViewById(R.id.btnlogoutYes);
                        Button btnNo = (Button) view.findViewById(R.id.btnlogoutno);
                        TextView text = (TextView) view.findViewById(R.id.alert_dialog_clear_notification);
                        text.setText(getResources().getString(R.string.error_blocked));
                        btnYes.setVisibility(View.GONE);
                        btnNo.setText(getResources().getString(R.string.ok));
                        btnNo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertBlocked.cancel();
                            }
                        });
                    }

                } catch (JSONException e) {
                    // A parse failure in a poll only stops the spinner, and the next tick tries
                    // again.
                    swipe_refresh_layout_quotes_received.setRefreshing(false);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                swipe_refresh_layout_quotes_received.setRefreshing(false);

                // If the runnable's network check passes but the request still fails without a
                // response, this toast repeats on every tick while the failure lasts.
                if (volleyError.networkResponse == null) {
                    if (volleyError.getClass().equals(NoConnectionError.class)) {
                        Toast.makeText(ProcurementBidDetailsNotificationActivity.this, getResources().getString(R.string.timeout_error), Toast.LENGTH_LONG).show();
                    } else if (volleyError.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(ProcurementBidDetailsNotificationActivity.this, getResources().getString(R.string.timeout_error), Toast.LENGTH_LONG).show();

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
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout, 1, 1.0f));
        AppController.getInstance().addToRequestQueue(jsonObjReq, "listOfQuotesReceived");

    }


    /**
     * Polled together with realTimelistOfQuotesReceived and sent to the same endpoint, but it
     * keeps only auction_status from a 200 reply. It touches no views, so the quote button's
     * visibility changes only when a list or poll reply arrives. The quote button's click handler
     * reads the value stored here.
     */
    private void getAuctionStatus() {
        Map<String, String> postParam = new HashMap<String, String>();
        postParam.put(getResources().getString(R.string.user_id), userId);
        postParam.put(getResources().getString(R.string.product_id), id);
        postParam.put(getResources().getString(R.string.category), type);

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, getResources().getString(R.string.url_main) + getResources().getString(R.string.getProcurementProductDetailsAndBids)
                , new JSONObject(postParam), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject data) {
                try {
                    // 400 is ignored here; the list and poll requests show the no-record state for
                    // it.
                    if (data.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {

                    } else if (data.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                        swipe_refresh_layout_quotes_received.setRefreshing(false);
                        recyclerviewlayout_for_quotes.setVisibility(View.GONE);
                        Toast.makeText(ProcurementBidDetailsNotificationActivity.this, data.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        finish();
                        Intent intent = new Intent(ProcurementBidDetailsNotificationActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else if (data.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                        JSONObject jsonObject = data.getJSONObject(Constant.data);
                        auction_status = jsonObject.getString(Constant.auction_status);
                    }
                } catch (JSONException e) {
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Stops the spinner even though this request never starts it.
                swipe_refresh_layout_quotes_received.setRefreshing(false);

                if (volleyError.networkResponse == null) {
                    if (volleyError.getClass().equals(NoConnectionError.class)) {
                        Toast.makeText(ProcurementBidDetailsNotificationActivity.this, getResources().getString(R.string.timeout_error), Toast.LENGTH_LONG).show();
                    } else if (volleyError.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(ProcurementBidDetailsNotificationActivity.this, getResources().getString(R.string.timeout_error), Toast.LENGTH_LONG).show();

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
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout, 1, 1.0f));
        AppController.getInstance().addToRequestQueue(jsonObjReq, "getAuctionStatus");
    }

    /**
     * Fetches the brokers available to this user. On 200 it fills names for the autocomplete,
     * brokerIds, and requestsItemArrayListBroker for the id lookup.
     */
    private void getBrokersList() {
        Map<String, String> postParam = new HashMap<String, String>();
        postParam.put(getResources().getString(R.string.user_id), userId);

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, getResources().getString(R.string.url_main) + getResources().getString(R.string.brokerList)
                , new JSONObject(postParam), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject data) {
                try {
                    // 400 toasts the server message with the application context. names keeps its
                    // previous value, which is null after a first failure, and the bid dialog then
                    // shows the no-broker notice.
                    if (data.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        Toast.makeText(getApplicationContext(), data.getString(Constant.message), Toast.LENGTH_SHORT).show();
                    } else if (data.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                        Toast.makeText(ProcurementBidDetailsNotificationActivity.this, data.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        // 422 finishes this activity and opens LoginActivity.
                        finish();
                        Intent intent = new Intent(ProcurementBidDetailsNotificationActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else if (data.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                        // All three lists are replaced on each 200 response. Index i in names,
                        // brokerIds and requestsItemArrayListBroker refers to the same broker.
                        requestsItemArrayListBroker = new ArrayList<>();
                        names = new ArrayList<String>();
                        brokerIds = new ArrayList<String>();
                        JSONArray array = data.getJSONArray(Constant.data);
                        // Each broker needs all six keys. A missing key throws, and because the
                        // three lists were already replaced above, they keep only the brokers
                        // added before the failing entry.
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jsonObject = array.getJSONObject(i);
                            String user_id = jsonObject.getString(Constant.user_id);
                            String user_name = jsonObject.getString(Constant.fullName);
                            String profile_image = jsonObject.getString(Constant.profile_image);
                            String province = jsonObject.getString(Constant.location);
                            String company = jsonObject.getString(Constant.company);
                            String phone = jsonObject.getString(Constant.mobile);
                            names.add(user_name);
                            brokerIds.add(user_id);
                            requestsItemArrayListBroker.add(new BrokerItem(user_id, user_name, profile_image, province, company, phone));
                        }
                    }

                } catch (JSONException e) {
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                // Broker failures are silent except for the two no-response cases. names then
                // stays null or keeps its previous contents.
                if (volleyError.networkResponse == null) {
                    if (volleyError.getClass().equals(NoConnectionError.class)) {
                        Toast.makeText(ProcurementBidDetailsNotificationActivity.this, getResources().getString(R.string.timeout_error), Toast.LENGTH_LONG).show();
                    } else if (volleyError.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(ProcurementBidDetailsNotificationActivity.this, getResources().getString(R.string.timeout_error), Toast.LENGTH_LONG).show();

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
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout, 1, 1.0f));
        AppController.getInstance().addToRequestQueue(jsonObjReq, "brokerlist");
    }

    /**
     * Matches the whole full name, ignoring case. The default bid_broker_name "0" matches only a
     * broker whose full name is "0". The list must not be null; the bid dialog that calls this
     * method is shown only after names, and with it this list, has been filled.
     */
    boolean contains(ArrayList<BrokerItem> items, String input) {
        for (BrokerItem item : items) {
            if (item.getFullName().equalsIgnoreCase(input)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the id of the first broker whose full name matches, ignoring case, so of two brokers
     * with the same name the earlier one in the server's order wins. It returns "0" when none
     * match, the same value as the default bid_broker.
     */
    String findBrokerId(ArrayList<BrokerItem> items, String input) {
        for (BrokerItem item : items) {
            Log.d("item ", "item " + item);
            if (item.getFullName().equalsIgnoreCase(input)) {
                return item.getUser_id();

            }
        }
        return "0";
    }

    /**
     * First step of placing a bid. It fetches the units, then builds the bid dialog around them
     * and wires the broker suggestions, both unit spinners, the close icon and the type-specific
     * submit checks. Each tap builds a new dialog with new listeners. A 200 reply with an empty
     * data array closes the progress dialog and opens nothing.
     */
    private void getUnitSpinner() {

        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        Map<String, String> postParam = new HashMap<>();
        postParam.put(getResources().getString(R.string.user_id), userId);

        // the units request is sent with an empty body
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, getResources().getString(R.string.url_main) + getResources().getString(R.string.getunits)
                , new JSONObject(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // 400 shows the server message, and no dialog is built.
                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                        progressDialog.dismiss();
                        JSONArray array = response.getJSONArray(Constant.data);
                        if (array.length() > 0) {
                            // Cleared only after the reply is known to be non-empty, so a failed
                            // load keeps the earlier units.
                            arraylistunit.clear();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject obj = array.getJSONObject(i);
                                // This local id shadows the product id field, but only inside the
                                // loop.
                                String id = obj.getString(Constant.id);
                                String roleName = obj.getString(Constant.name);
                                arraylistunit.add(new RoleSignUpItem(id, roleName));
                            }

                            AlertDialog.Builder builder = new AlertDialog.Builder(ProcurementBidDetailsNotificationActivity.this);
                            LayoutInflater li = LayoutInflater.from(getApplicationContext());

                            // Preferences are read again so that a language change since onCreate
                            // picks the matching layout.
                            sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(ProcurementBidDetailsNotificationActivity.this);
                            language = sharedPreferencesRemember.getString(Constant.sharedPreferenceSelectedlanguage, "");

                            View view;
                            // Constant.hindi selects a separate layout. Both layouts must provide
                            // every id looked up below, because a missing one makes findViewById
                            // return null and the setup fails.
                            if (language.equalsIgnoreCase(Constant.hindi)) {
                                view = li.inflate(R.layout.dialouge_pt_bidtprice_detail_hindi, null);
                            } else {
                                view = li.inflate(R.layout.dialouge_pt_bidtprice_detail, null);
                            }
                            RadioGroup radio_group_discount = (RadioGroup) view.findViewById(R.id.radio_group_discount);
                            RadioButton radio_button_discount_yes = (RadioButton) view.findViewById(R.id.radio_button_discount_yes);
                            RadioButton radio_button_discount_no = (RadioButton) view.findViewById(R.id.radio_button_discount_no);
                            final EditText editext_dialogbox_price = (EditText) view.findViewById(R.id.editext_dialogbox_price);
                            final EditText editext_dialogbox_quantity = (EditText) view.findViewById(R.id.editext_dialogbox_quantity);
                            TextView textview_broker_label = (TextView) view.findViewById(R.id.textview_broker_label);
                            edittext_dialogbox_brokerlist = (AutoCompleteTextView) view.findViewById(R.id.edittext_dialogbox_brokerlist);
                            final Button button_dialogbox_submit = (Button) view.findViewById(R.id.button_dialogbox_submit);
                            final ImageView imageview_close_dialog = (ImageView) view.findViewById(R.id.imageview_close_dialog);
                            final LinearLayout linearLayout_dialogbox_price = (LinearLayout) view.findViewById(R.id.linearLayout_dialogbox_price);
                            final LinearLayout linearLayout_dialogbox_quantity = (LinearLayout) view.findViewById(R.id.linearLayout_dialogbox_quantity);
                            spinner_role_contractActivityTranscation = (Spinner) view.findViewById(R.id.spinner_role_contractActivityTranscation);
                            spinner_role_quantity_unit = (Spinner) view.findViewById(R.id.spinner_role_quantity_unit);
                            final TextView textview_quantity_unit = (TextView) view.findViewById(R.id.textview_quantity_unit);

                            // Each spinner gets its own adapter over the same arraylistunit. The
                            // field ends up holding the second adapter.
                            selectRoleSpinnerAdapter = new SelectRoleSpinnerAdapter(getApplicationContext(), arraylistunit);
                            spinner_role_contractActivityTranscation.setAdapter(selectRoleSpinnerAdapter);
                            selectRoleSpinnerAdapter = new SelectRoleSpinnerAdapter(getApplicationContext(), arraylistunit);
                            spinner_role_quantity_unit.setAdapter(selectRoleSpinnerAdapter);

                            // The bid dialog opens only when brokers are known. Otherwise the
                            // no-broker notice shows, and the bid dialog is never displayed,
                            // although the listeners below are still attached to its view.
                            if (names != null && names.size() > 0) {
                                builder.setView(view);
                                builder.setCancelable(true);
                                alert11 = builder.create();
                                alert11.show();
                                // Outside taps don't close the dialog; the close icon or the back
                                // key does, since the builder made it cancelable.
                                alert11.setCanceledOnTouchOutside(false);
                                // Overriding getView draws the suggestions black on white,
                                // whatever the theme.
                                adapter1 = new ArrayAdapter<String>
                                        (getApplicationContext(), android.R.layout.simple_list_item_1, names) {
                                    @Override
                                    public View getView (int position, View convertView, ViewGroup parent) {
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
                                AlertDialog.Builder noBrokerBuilder = new AlertDialog.Builder(ProcurementBidDetailsNotificationActivity.this);
                                final View noBrokerView = LayoutInflater.from(ProcurementBidDetailsNotificationActivity.this).inflate(R.layout.logout_dailogue_layout, null);
                                noBrokerBuilder.setView(noBrokerView);
                                noBrokerBuilder.setCancelable(true);
                                alertNoBroker = noBrokerBuilder.create();
                                alertNoBroker.show();
                                Button btnYes = (Button) noBrokerView.findViewById(R.id.btnlogoutYes);
                                Button btnNo = (Button) noBrokerView.findViewById(R.id.btnlogoutno);
                                TextView text = (TextView) noBrokerView.findViewById(R.id.alert_dialog_clear_notification);
                                text.setText(getResources().getString(R.string.no_broker_found));
                                btnYes.setVisibility(View.GONE);
                                btnNo.setText(getResources().getString(R.string.ok));
                                btnNo.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        alertNoBroker.cancel();
                                    }
                                });

                            }

                            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    if (internetConnection.isNetworkAvailable(ProcurementBidDetailsNotificationActivity.this)) {
                                        listOfQuotesReceived();
                                    } else {
                                        Toast.makeText(ProcurementBidDetailsNotificationActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                                    }
                                }

                            });


                            // Picking a suggestion is the only way to choose a broker. The name
                            // comes from the suggestion adapter and the id from findBrokerId,
                            // while typing a name by hand changes neither.
                            edittext_dialogbox_brokerlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                @Override
                                public void onItemClick(AdapterView<?> parent, View arg1, int position,
                                                        long id) {
                                    bid_broker_name = (String) parent.getItemAtPosition(position);
                                    bid_broker = findBrokerId(requestsItemArrayListBroker, bid_broker_name);

                                    Log.d("name", "broker :" + bid_broker_name);
                                    Log.d("id", "bid_broker :" + bid_broker);


                                }
                            });

                            // Sets the unit id and the label shown in textview_quantity_unit,
                            // which only tendering displays. The listener indexes arraylistunit
                            // directly because the adapter's getItem returns the position, not the
                            // item.
                            spinner_role_contractActivityTranscation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                                @Override
                                public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                                    selectedId = arraylistunit.get(arg2).getId();
                                    selectedUnitName = arraylistunit.get(arg2).getRoleName();
                                    textview_quantity_unit.setText(selectedUnitName);
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> arg0) {
                                }
                            });

                            spinner_role_quantity_unit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                                @Override
                                public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                                    // This spinner writes the same selectedId and selectedUnitName,
                                    // so whichever spinner fires last decides the unit sent.
                                    selectedId = arraylistunit.get(arg2).getId();
                                    selectedUnitName = arraylistunit.get(arg2).getRoleName();
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> arg0) {
                                }
                            });


                            // The close icon cancels the dialog and reloads the list.
                            imageview_close_dialog.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alert11.cancel();
                                    if (internetConnection.isNetworkAvailable(ProcurementBidDetailsNotificationActivity.this)) {
                                        listOfQuotesReceived();
                                    } else {
                                        Toast.makeText(ProcurementBidDetailsNotificationActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });


                            // Fixed price asks only for a quantity and uses the quantity-unit
                            // spinner. Reverse auction asks only for a price and uses the other
                            // spinner. Tendering shows both fields, the first spinner and the unit
                            // label. sendBid_details still sends the values of fields hidden here.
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


                            // Submit checks the network first, then the type's number fields, then
                            // the broker pick. The first failure shows its error and nothing is
                            // sent. A type that matches none of the three sends nothing. The bid
                            // dialog stays open until the reply arrives.
                            button_dialogbox_submit.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Log.d("clicked", "submit");
                                    if (internetConnection.isNetworkAvailable(ProcurementBidDetailsNotificationActivity.this)) {
                                        // Both fields are read for every type, including the field
                                        // this type hides.
                                        bid_price = editext_dialogbox_price.getText().toString();
                                        bid_quantity = editext_dialogbox_quantity.getText().toString();
                                        // If neither radio button is checked, the discount flag
                                        // keeps its previous value.
                                        if (radio_button_discount_yes.isChecked()) {
                                            selectedDiscountTypeRadioButton = "1";
                                        } else if (radio_button_discount_no.isChecked()) {
                                            selectedDiscountTypeRadioButton = "0";
                                        }
                                        if (type.equals(Constant.reverse_auction_no)) {
                                            // Price must be a number above zero: "0" is
                                            // rejected and "12.5" passes. A valid broker pick is
                                            // checked only after that.
                                            if (!bid_price.equals("null") && !bid_price.isEmpty() && Utility.isPositiveNumber(bid_price)) {
                                                // The broker check runs only after the price passes,
                                                // so a bad price shows only the price error.
                                                if (contains(requestsItemArrayListBroker, bid_broker_name)) {
                                                    Log.d("3", "success : ");
                                                    sendBid_details();
                                                } else {
                                                    Toast.makeText(ProcurementBidDetailsNotificationActivity.this, "Please enter valid broker name", Toast.LENGTH_SHORT).show();
                                                }


                                            } else {
                                                // The error appears on the price field itself, and
                                                // the dialog stays open for correction.
                                                editext_dialogbox_price.setError(getResources().getString(R.string.error_price));
                                            }


                                        } else if (type.equalsIgnoreCase(Constant.fixed_price_no)) {
                                            // Fixed price validates quantity only, with the same
                                            // rule: a number above zero.
                                            if (!bid_quantity.equals("null") && !bid_quantity.isEmpty() && Utility.isPositiveNumber(bid_quantity)) {
                                                if (contains(requestsItemArrayListBroker, bid_broker_name)) {
                                                    Log.d("3", "success : ");
                                                    sendBid_details();
                                                } else {
                                                    Toast.makeText(ProcurementBidDetailsNotificationActivity.this, "Please enter valid broker name", Toast.LENGTH_SHORT).show();
                                                }
                                            } else {
                                                editext_dialogbox_quantity.setError(getResources().getString(R.string.error_quantity));
                                            }
                                        } else if (type.equalsIgnoreCase(Constant.tendering_no)) {
                                            // Tendering checks the price, then the quantity, then
                                            // the broker. With price "5" and an empty quantity,
                                            // the quantity check fails and error_quantity shows on
                                            // that field.
                                            if (!bid_price.equals("null") && !bid_price.isEmpty() && Utility.isPositiveNumber(bid_price)) {
                                                if (!bid_quantity.equals("null") && !bid_quantity.isEmpty() && Utility.isPositiveNumber(bid_quantity)) {
                                                    if (contains(requestsItemArrayListBroker, bid_broker_name)) {
                                                        Log.d("3", "success : ");
                                                        sendBid_details();
                                                    } else {
                                                        Toast.makeText(ProcurementBidDetailsNotificationActivity.this, "Please enter valid broker name", Toast.LENGTH_SHORT).show();
                                                    }
                                                } else {
                                                    editext_dialogbox_quantity.setError(getResources().getString(R.string.error_quantity));
                                                }
                                            } else {
                                                editext_dialogbox_price.setError(getResources().getString(R.string.error_price));
                                            }
                                        }
                                    } else {
                                        Toast.makeText(ProcurementBidDetailsNotificationActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        }
                    } else {
                        // Statuses other than 400 and 200 only close the progress dialog.
                        progressDialog.dismiss();
                    }
                } catch (JSONException e) {
                    // A reply missing status or data only closes the progress dialog, and no bid
                    // dialog appears.
                    progressDialog.dismiss();
                }

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                // Same rule as the other requests: only no-response NoConnectionError or
                // TimeoutError is reported, here with the application context.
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
                // Returns no headers, unlike the other requests here, which add a JSON
                // Content-Type header.
                return new HashMap<String, String>();
            }
        };
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout, 1, 1.0f));
        AppController.getInstance().addToRequestQueue(jsonObjReq, "getUnitSpinner");

    }

    /**
     * Unit spinner adapter that shows each item's getRoleName text from the list it was given,
     * using one view holder per row.
     */
    private class SelectRoleSpinnerAdapter extends BaseAdapter {
        private List<RoleSignUpItem> list;
        private Context context;
        private LayoutInflater mInflater;

        // Constructor
        public SelectRoleSpinnerAdapter(Context context, List<RoleSignUpItem> list) {
            this.context = context;
            this.list = list;
        }

        public int getCount() {
            return list.size();
        }

        /**
         * Returns the position, not the RoleSignUpItem, so callers such as the selection listeners
         * index arraylistunit themselves.
         */
        public Object getItem(int pos) {
            return pos;
        }

        public long getItemId(int pos) {
            return pos;
        }

        /**
         * Each row is inflated once from my_spinner_style and reused through the holder stored in
         * its tag; only the text changes per position. BaseAdapter's default getDropDownView calls
         * this method, so the dropdown uses the same white rows.
         */
        public View getView(int pos, View view, ViewGroup parent) {
            ListContentYear holder;

            if (null == view) {
                mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = mInflater.inflate(R.layout.my_spinner_style, null);
                holder = new ListContentYear();

                holder.name = (TextView) view.findViewById(R.id.textview_rolename);
                holder.name.setBackgroundColor(Color.WHITE);

                view.setTag(holder);
            } else {
                holder = (ListContentYear) view.getTag();
            }

            // Prefixing "" turns a null name into the text "null" instead of throwing.
            holder.name.setText("" + list.get(pos).getRoleName());


            return view;
        }
    }

    /**
     * Kept in each row's tag so the text view is looked up once per row view, not on every bind.
     */
    static class ListContentYear {
        TextView name;
    }


}
