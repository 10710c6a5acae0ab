/*
 * Shows one logistics request (pickup city, delivery city, dispatch date, quantity) and, depending
 * on its state, either a confirmed-price message, the list of bids received for it, or a
 * no-records view. The data comes from a POST carrying the logged-in user's id and the logistics
 * id passed in the launching intent. That fetch runs on create, on every resume, on
 * pull-to-refresh and when the adapter asks for a reload through the listener interface, each time
 * only if a network is available. A static reference to the running activity and a static adapter
 * are set while it runs and cleared on destroy only if they still belong to this instance.
 */
package com.elmelor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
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
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.elmelor.R;
import com.elmelor.adapter.LogisticsQuatationAdapter;
import com.elmelor.model.LogisticsQuatationAdapterItem;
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
 * Implements the adapter's refresh interface so the list adapter can ask this screen to reload
 * through getLogisticsListingRefresh; onCreate registers the instance in the adapter's static
 * field.
 */
public class QuatationLogisticsActivity extends ParentActivity implements LogisticsQuatationAdapter.RefreshLisitingApi {
    LinearLayout fragment_feeds_linearlayout_no_records_found;
    RelativeLayout reltaivelayout_recyclerview;
    LinearLayoutManager linearLayoutManager;
    private RecyclerView logisticsFragment_fragment_recycler_view;
    private InternetConnection internetConnection = new InternetConnection();
    private ArrayList<LogisticsQuatationAdapterItem> requestsItemArrayList;
    /**
     * Set in onCreate and read through quatationLogisticsActivity(); onDestroy sets it back to
     * null, so readers must expect null.
     */
    private static com.elmelor.activity.QuatationLogisticsActivity quatationLogisticsActivity;
    /**
     * Replaced by a new adapter after every successful load, so any holder of an older reference
     * keeps a stale list.
     */
    public static LogisticsQuatationAdapter logisticsQuatationAdapter;
    private SwipeRefreshLayout swipe_refresh_layout;
    /**
     * Most of these are overwritten from the data object on each successful response; userId comes
     * from shared preferences and logisticsId from the intent.
     */
    String userId, is_Enquired,dispatchdate, price, deliveryaddress, deliverycity, productLocation, pickupcity, qty, logisticsId;
    TextView textview_source_location_logistic, logictsadapter_textview_date, textview_destination_location_logistic, newsfragmentadapter_textview_quantity, textview_norecordfound_record;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quatation_logistics);

        setActionBarCustomWithBackCenterText(getResources().getString(R.string.logistics));
        setStatusBar();
        // If no login id is stored, userId becomes an empty string, which is sent unchanged in the
        // request body.
        sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(this);
        userId = sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID, "");

        // Views and the item list must be bound before any fetch, since getLogisticsAndEnquiries
        // touches the refresh layout, the text views and the list right away.
        findviewById();

        quatationLogisticsActivity = this;
        quatationLogisticsActivity();
        // A static slot, so the most recently created instance is the one the adapter calls back.
        LogisticsQuatationAdapter.refreshLisitingApi = this;

        // If the extra is absent this is null, and it is still put into the request parameters.
        logisticsId = getIntent().getStringExtra(Constant.logiticisId);

        // onResume also runs after onCreate, so a first launch starts this fetch from both places.
        if (internetConnection.isNetworkAvailable(getApplicationContext())) {
            getLogisticsAndEnquiries();
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }

        // A pull-to-refresh reloads the data only when a network is available, and otherwise stops
        // the spinner and shows the no-connection toast.
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (internetConnection.isNetworkAvailable(getApplicationContext())) {
                    getLogisticsAndEnquiries();
                } else {
                    swipe_refresh_layout.setRefreshing(false);
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Returns the live instance, or null once it has been destroyed.
     */
    public static com.elmelor.activity.QuatationLogisticsActivity quatationLogisticsActivity() {
        return quatationLogisticsActivity;
    }


    /**
     * Shows the spinner, then posts the user id and logistics id (keys taken from string
     * resources) to the main URL plus the endpoint path. Volley delivers the result on the main
     * thread, where the status decides the outcome. The 400, 422, 200, parse-failure and error
     * paths each switch the spinner off.
     */
    private void getLogisticsAndEnquiries() {
        swipe_refresh_layout.setRefreshing(true);

        Map<String, String> params = new HashMap<String, String>();
        params.put(getResources().getString(R.string.user_id), userId);
        params.put(getResources().getString(R.string.logistic_id), logisticsId);


        JsonObjectRequest logisticsAndEnquiriesRequest = new JsonObjectRequest(com.android.volley.Request.Method.POST,
                getResources().getString(R.string.url_main) + getResources().getString(R.string.getLogisticsAndEnquiries),
                new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            // Status is compared as a string, ignoring case; a 400 only shows the
                            // server's message.
                            if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                                swipe_refresh_layout.setRefreshing(false);
                                Toast.makeText(com.elmelor.activity.QuatationLogisticsActivity.this, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                            } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                                swipe_refresh_layout.setRefreshing(false);
                                finish();
                                Toast.makeText(com.elmelor.activity.QuatationLogisticsActivity.this, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(com.elmelor.activity.QuatationLogisticsActivity.this, LoginActivity.class);
                                startActivity(intent);
                            } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                                swipe_refresh_layout.setRefreshing(false);


                                // Any missing key in the data object throws JSONException, which
                                // jumps to the catch below and leaves views partly updated from
                                // this response.
                                JSONObject jsonObject_Data = response.getJSONObject(Constant.data);

                                String id = jsonObject_Data.getString(Constant.id);

                                pickupcity = jsonObject_Data.getString(Constant.pickup_city);
                                // A JSON null read through getString comes back as the text
                                // "null", so both that and an empty value leave the previous text.
                                // Only the part before the first comma is shown, so "Pune,
                                // Maharashtra" shows "Pune"; a value without a comma is shown
                                // whole.
                                if (!pickupcity.equalsIgnoreCase("null") && !pickupcity.equalsIgnoreCase("")) {
                                    String[] pcity = pickupcity.split(",");
                                    String s1 = pcity[0];
                                    textview_source_location_logistic.setText(s1);

                                }

                                productLocation = jsonObject_Data.getString(Constant.pickup_address);


                                deliverycity = jsonObject_Data.getString(Constant.delivery_city);
                                // Same rule as the pickup city: "null" or empty keeps the old
                                // text, otherwise the part before the first comma is shown.
                                if (!deliverycity.equalsIgnoreCase("null") && !deliverycity.equalsIgnoreCase("")) {
                                    String[] dcity = deliverycity.split(",");
                                    String s1 = dcity[0];
                                    textview_destination_location_logistic.setText(s1);

                                }

                                deliveryaddress = jsonObject_Data.getString(Constant.delivery_address);

                                qty = jsonObject_Data.getString(Constant.qty);
                                price = jsonObject_Data.getString(Constant.price);
                                dispatchdate = jsonObject_Data.getString(Constant.dispatch_date);

                                String isConfirmed = jsonObject_Data.getString(Constant.isConfirmed);
                                is_Enquired = jsonObject_Data.getString(Constant.isEnquired);


                                // Date and quantity follow the same rule: "null" or empty leaves
                                // what the view already shows.
                                if (!dispatchdate.equalsIgnoreCase("null") && !dispatchdate.equalsIgnoreCase("")) {
                                    logictsadapter_textview_date.setText(dispatchdate);
                                }

                                if (!qty.equalsIgnoreCase("null") && !qty.equalsIgnoreCase("")) {
                                    newsfragmentadapter_textview_quantity.setText(qty);
                                }

                                // Cleared on every successful load, before any branch, so a reload
                                // never duplicates rows and the confirmed and not-enquired cases
                                // end with an empty list.
                                requestsItemArrayList.clear();


                                // isConfirmed is checked first, so a confirmed request shows only
                                // the price message even when isEnquired is also "1"; a price of
                                // 500 shows "Your Enquiry is confirmed for Quotation" and then
                                // "500 Rs" on the next line.
                                if (isConfirmed.equalsIgnoreCase("1")) {
                                    reltaivelayout_recyclerview.setVisibility(View.GONE);
                                    fragment_feeds_linearlayout_no_records_found.setVisibility(View.GONE);
                                    textview_norecordfound_record.setVisibility(View.VISIBLE);
                                    textview_norecordfound_record.setText("Your Enquiry is confirmed for Quotation \n "+price+" Rs");

                                }else {
                                    if (is_Enquired.equalsIgnoreCase("1")) {
                                        reltaivelayout_recyclerview.setVisibility(View.VISIBLE);
                                        fragment_feeds_linearlayout_no_records_found.setVisibility(View.GONE);

                                        JSONArray jsonArray = jsonObject_Data.getJSONArray(Constant.enquiriesList);
                                        // Each enquiry becomes one row holding the request id, the
                                        // enquiry's own id and its bid price; an empty array gives
                                        // an empty list while the list area stays visible.
                                        for (int i = 0; i < jsonArray.length(); i++) {

                                            JSONObject object = jsonArray.getJSONObject(i);
                                            String id1 = object.getString(Constant.id);
                                            String bid_price = object.getString(Constant.bid_price);
                                            // these fields are required in each enquiry, even though they are not shown
                                            object.getString(Constant.mobile);
                                            object.getString(Constant.fullName);
                                            object.getString(Constant.role);
                                            object.getString(Constant.user_id);

                                            LogisticsQuatationAdapterItem requestAdapterItem = new LogisticsQuatationAdapterItem(
                                                    id,
                                                    id1,
                                                    bid_price
                                            );
                                            requestsItemArrayList.add(requestAdapterItem);
                                        }


                                    } else {
                                        reltaivelayout_recyclerview.setVisibility(View.GONE);
                                        fragment_feeds_linearlayout_no_records_found.setVisibility(View.VISIBLE);

                                    }
                                }


                                // A new adapter and layout manager are built on every load in all
                                // three branches; this local manager hides the field of the same
                                // name.
                                logisticsQuatationAdapter = new LogisticsQuatationAdapter(QuatationLogisticsActivity.this, requestsItemArrayList, userId);
                                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(QuatationLogisticsActivity.this);
                                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                logisticsFragment_fragment_recycler_view.setLayoutManager(linearLayoutManager);
                                logisticsFragment_fragment_recycler_view.setAdapter(logisticsQuatationAdapter);


                                logisticsFragment_fragment_recycler_view.setEnabled(true);
                                swipe_refresh_layout.setRefreshing(false);
                            }
                        } catch (JSONException e) {
                            // Parse failures only stop the spinner; no message is shown.
                            swipe_refresh_layout.setRefreshing(false);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                swipe_refresh_layout.setRefreshing(false);

                // Only errors with no HTTP response give feedback. Both a lost connection and a
                // timeout show the same timeout text, and every other error is silent.
                if (error.networkResponse == null) {
                    if (error.getClass().equals(NoConnectionError.class)) {
                        Toast.makeText(com.elmelor.activity.QuatationLogisticsActivity.this, getResources().getString(R.string.timeout_error), Toast.LENGTH_LONG).show();
                    } else if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(com.elmelor.activity.QuatationLogisticsActivity.this, getResources().getString(R.string.timeout_error), Toast.LENGTH_LONG).show();
                    }
                }


            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> stringStringHashMap = new HashMap<String, String>();
                stringStringHashMap.put("Content-Type", "application/json; charset=utf-8");
                return stringStringHashMap;
            }
        };

        // Uses the app-wide socket timeout with Volley's default retry count and backoff
        // multiplier.
        logisticsAndEnquiriesRequest.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Tagged so queued requests of this kind can be found or cancelled by that tag.
        AppController.getInstance().addToRequestQueue(logisticsAndEnquiriesRequest, "getLogisticsAndEnquiries");
    }

    /**
     * Binds every view this screen updates and creates the empty item list that each load clears
     * and refills.
     */
    private void findviewById() {
        logisticsFragment_fragment_recycler_view = (RecyclerView) findViewById(R.id.fragment_recent_jobs_recycler_view);
        reltaivelayout_recyclerview=(RelativeLayout) findViewById(R.id.reltaivelayout_recyclerview);

        logictsadapter_textview_date = (TextView) findViewById(R.id.logictsadapter_textview_date);

        textview_source_location_logistic = (TextView) findViewById(R.id.textview_source_location_logistic);

        textview_norecordfound_record = (TextView) findViewById(R.id.textview_norecordfound_record);

        textview_destination_location_logistic = (TextView) findViewById(R.id.textview_destination_location_logistic);

        newsfragmentadapter_textview_quantity = (TextView) findViewById(R.id.newsfragmentadapter_textview_quantity);

        fragment_feeds_linearlayout_no_records_found = (LinearLayout) findViewById(R.id.fragment_feeds_linearlayout_no_records_found);

        // This field manager is never given to the list; each load attaches a freshly built one.
        linearLayoutManager = new LinearLayoutManager(this);
        swipe_refresh_layout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        requestsItemArrayList = new ArrayList<LogisticsQuatationAdapterItem>();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen; other items go to the parent handler.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    //-----------------------------------refresh logistics enquiries when user comes back from background----------------
    @Override
    public void onResume() {
        super.onResume();
        if (internetConnection.isNetworkAvailable(getApplicationContext())) {
            getLogisticsAndEnquiries();
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the statics only if they still point here, so an older instance destroyed after a
        // newer one was created leaves the newer references intact.
        if (quatationLogisticsActivity == this) {
            quatationLogisticsActivity = null;
            logisticsQuatationAdapter = null;
        }
    }

    @Override
    public void getLogisticsListingRefresh() {
        if (internetConnection.isNetworkAvailable(getApplicationContext())) {
            getLogisticsAndEnquiries();
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }

    }

}
