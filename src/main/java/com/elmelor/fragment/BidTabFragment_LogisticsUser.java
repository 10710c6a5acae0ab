/*
 * Shows the current user's logistics requests in a pull-to-refresh list, with a notification bell
 * and count badge in the toolbar. onCreateView binds the views and reads the logged-in user id
 * from default shared preferences. When a network is available it calls getLogisticsListing, which
 * posts a Volley JSON request. Based on the response status, that call fills the RecyclerView,
 * shows the empty panel or sends the user back to login. The badge number is the static
 * Constant.count: a broadcast receiver registered in onResume and removed in onPause updates it,
 * and buildCounterDrawable draws it into the bell icon whenever the menu is built.
 */
package com.elmelor.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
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
import com.elmelor.R;
import com.elmelor.activity.tradeactivity.Notification_Recycler;
import com.elmelor.adapter.BiddingTabFragmentAdapter;
import com.elmelor.model.LogisticsFragmentAdapterItem;
import com.elmelor.util.AppController;
import com.elmelor.util.Constant;
import com.elmelor.util.InternetConnection;
import com.elmelor.workingcode.activity.LoginActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class BidTabFragment_LogisticsUser extends Fragment{

    /**
     * Rebuilt from scratch on every successful non-empty response, together with
     * requestsItemArrayList, so a refresh replaces the list rather than appending to it.
     */
    private BiddingTabFragmentAdapter logisticsFragmentAdapter;
    private SwipeRefreshLayout swipe_refresh_layout;
    LinearLayout fragment_feeds_linearlayout_no_records_found;
    RelativeLayout relativelayout_Directory_fragment;
    private RecyclerView logisticsFragment_fragment_recycler_view;
    LinearLayoutManager linearLayoutManager;
    private InternetConnection internetConnection = new InternetConnection();
    /**
     * Holds only the rows of the latest status-200 response; it is null until the first such
     * response arrives.
     */
    private ArrayList<LogisticsFragmentAdapterItem> requestsItemArrayList;
    private SharedPreferences sharedPreferencesRemember;
    /**
     * Filled in onCreateView before the first request, so every request posts the id saved at
     * login, or "" if none was stored.
     */
    String userId = "";
    ImageView fabbutton_logistics;

    /**
     * Raw "message" extra from the last broadcast, kept even when it fails to parse as a number.
     */
    String notify_count;
    private MenuItem callbutton,bellbutton,searchbutton,action_search;
    /**
     * The bell item, set in onCreateOptionsMenu; the receiver checks it for null because a
     * broadcast can arrive before the menu exists.
     */
    MenuItem menuItem;

    public BidTabFragment_LogisticsUser() {
        // Without this flag the fragment's onCreateOptionsMenu and onOptionsItemSelected would
        // never be called, and the bell would not appear.
        setHasOptionsMenu(true);
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_bid_tab_fragment__logistics_user, container, false);

        // Must run before anything below, because getLogisticsListing and the refresh listener
        // both use swipe_refresh_layout at once.
        findviewById(view);
        sharedPreferencesRemember  = PreferenceManager.getDefaultSharedPreferences(getActivity());
        userId = sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID,"");
        // Without a network the first load is skipped and only a toast is shown; the list stays
        // empty until the user pulls to refresh.
        if (internetConnection.isNetworkAvailable(getActivity()))
        {
            getLogisticsListing();

        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }

        // A pull-to-refresh repeats the same network check. With no network it must turn the
        // spinner off itself, since no request callback will do so.
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (internetConnection.isNetworkAvailable(getActivity()))
                {
                    getLogisticsListing();
                } else {
                    swipe_refresh_layout.setRefreshing(false);
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }
            }
        });
        return view;
    }

    private void getLogisticsListing()
    {
        // The spinner is switched on here so it also shows on the first load, not only on a pull.
        // Each response path below switches it back off.
        swipe_refresh_layout.setRefreshing(true);
        final Map<String, String> dataParams = new HashMap<String, String>();
        // Body keys come from string resources. Apart from the user id, the filter values are sent
        // empty and the listing flag is sent as "0".
        dataParams.put(getActivity().getResources().getString(R.string.user_id), userId);
        dataParams.put(getActivity().getResources().getString(R.string.capacity_), "");
        dataParams.put(getActivity().getResources().getString(R.string.dispatch_to), ""); // destination
        dataParams.put(getActivity().getResources().getString(R.string.puckup_from), ""); // source
        dataParams.put(getActivity().getResources().getString(R.string.islisiting), "0");
        JsonObjectRequest postRequest = new JsonObjectRequest(Request.Method.POST, getActivity().getResources().getString(R.string.url_main) + getActivity().getResources().getString(R.string.getLogisticsListing),
                new JSONObject(dataParams),
                new Response.Listener<JSONObject>()
                {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Status 400 is handled like an empty result: the no-records panel
                            // replaces the list.
                            if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)){
                                swipe_refresh_layout.setRefreshing(false);
                                fragment_feeds_linearlayout_no_records_found.setVisibility(View.VISIBLE);
                                relativelayout_Directory_fragment.setVisibility(View.GONE);
                            }
                            else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)){
                                swipe_refresh_layout.setRefreshing(false);
                                // A 422 ends the host activity and opens LoginActivity, with the
                                // server's message shown as a toast.
                                getActivity().finish();
                                Toast.makeText(getActivity(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                                Intent nextActivity = new Intent(getActivity(), LoginActivity.class);
                                startActivity(nextActivity);
                            }
                            else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {

                                // The list is created before the data is read, so an empty array
                                // still leaves a fresh empty list rather than the previous rows.
                                requestsItemArrayList = new ArrayList<LogisticsFragmentAdapterItem>();
                                JSONArray jsonArray11 = response.getJSONArray(Constant.data);
                                if (jsonArray11.length() == 0) {

                                    swipe_refresh_layout.setRefreshing(false);
                                    fragment_feeds_linearlayout_no_records_found.setVisibility(View.VISIBLE);
                                    relativelayout_Directory_fragment.setVisibility(View.GONE);

                                }else{
                                    // Each element must carry every key read below. getString
                                    // throws JSONException on a missing key, which jumps to the
                                    // catch: the spinner stops and the previously bound adapter
                                    // stays on screen.
                                    for (int i = 0; i < jsonArray11.length(); i++) {
                                        fragment_feeds_linearlayout_no_records_found.setVisibility(View.GONE);
                                        relativelayout_Directory_fragment.setVisibility(View.VISIBLE);

                                        JSONObject Logisticsoject = jsonArray11.getJSONObject(i);
                                        final String req_id = Logisticsoject.getString(Constant.id);

                                        final String req_pickup_city = Logisticsoject.getString(Constant.pickup_city);

                                        final String req_pickup_address = Logisticsoject.getString(Constant.pickup_address);

                                        final String req_delivery_city = Logisticsoject.getString(Constant.delivery_city);

                                        final String req_delivery_address = Logisticsoject.getString(Constant.delivery_address);

                                        final String req_qty = Logisticsoject.getString(Constant.qty);

                                        final String req_dispatch_date = Logisticsoject.getString(Constant.dispatch_date);

                                        final String req_mobile = Logisticsoject.getString(Constant.mobile);

                                        final String req_fullName = Logisticsoject.getString(Constant.fullName);

                                        final String req_usreId = Logisticsoject.getString(Constant.usre_id);

                                        final String req_isConfirmed = Logisticsoject.getString(Constant.isConfirmed);

                                        final String req_isBidded = Logisticsoject.getString(Constant.isBidded);
                                        final String req_bidPrice = Logisticsoject.getString(Constant.bid_price);

                                        final String req_confirmedDate = Logisticsoject.getString(Constant.confirmedDate);


                                        // The constructor takes address before city and the
                                        // confirmed date before isBidded, which differs from the
                                        // read order above. Keep the argument order when adding
                                        // fields.
                                        LogisticsFragmentAdapterItem requestsItem = new LogisticsFragmentAdapterItem(req_id,req_pickup_address,req_pickup_city
                                        ,req_delivery_address,req_delivery_city,req_qty,req_dispatch_date,req_mobile,req_fullName,req_usreId,
                                                req_isConfirmed,req_confirmedDate,req_isBidded,req_bidPrice);

                                        requestsItemArrayList.add(requestsItem);

                                    }

                                    // A new adapter and layout manager are attached on each load,
                                    // instead of notifying an existing adapter of changes.
                                    logisticsFragmentAdapter = new BiddingTabFragmentAdapter(getActivity(),requestsItemArrayList);

                                    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                    logisticsFragment_fragment_recycler_view.setLayoutManager(layoutManager);
                                    logisticsFragment_fragment_recycler_view.setAdapter(logisticsFragmentAdapter);
                                    logisticsFragment_fragment_recycler_view.setEnabled(true);
                                    swipe_refresh_layout.setRefreshing(false);

                                }

                            }

                        } catch (JSONException e) {
                            // Malformed JSON only stops the spinner; the user sees no message.
                            swipe_refresh_layout.setRefreshing(false);
                        }
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        swipe_refresh_layout.setRefreshing(false);
                        // The request can finish after the fragment has detached. With no activity
                        // the toasts below would have no context, so the handler returns once the
                        // spinner is off.
                        if (getActivity() == null) {
                            return;
                        }
                        // Only failures with no HTTP response get a message: a missing connection
                        // and a timeout both show the same timeout text. Any other error just
                        // stops the spinner.
                        if (error.networkResponse == null) {
                            if (error.getClass().equals(NoConnectionError.class)) {
                                Toast.makeText(getActivity(),getActivity().getResources().getString(R.string.timeout_error), Toast.LENGTH_LONG).show();
                            }
                            else if (error.getClass().equals(TimeoutError.class)) {
                                Toast.makeText(getActivity(),getActivity().getResources().getString(R.string.timeout_error), Toast.LENGTH_LONG).show();

                            }
                        }

                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }};
        // Constant.SocketTimeout is the initial timeout; retry count and backoff multiplier use
        // Volley's defaults.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout, com.android.volley.DefaultRetryPolicy.DEFAULT_MAX_RETRIES, com.android.volley.DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The tag groups this request in the shared queue under the method's name.
        AppController.getInstance().addToRequestQueue(postRequest,"getLogisticsListing");
    }

    /**
     * Looks up the list, refresh layout, empty panel and list container from the inflated layout;
     * nothing else in the class sets these fields.
     */
    private void findviewById(View view)
    {
        logisticsFragment_fragment_recycler_view = (RecyclerView) view.findViewById(R.id.fragment_recent_jobs_recycler_view);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        swipe_refresh_layout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        fragment_feeds_linearlayout_no_records_found = (LinearLayout) view.findViewById(R.id.fragment_feeds_linearlayout_no_records_found);
        relativelayout_Directory_fragment = (RelativeLayout) view.findViewById(R.id.relativelayout_Directory_fragment);
    }



    @Override
    public void onResume() {
        super.onResume();
        // Forces onCreateOptionsMenu to run again so the bell is redrawn with the current
        // Constant.count, which may have changed while the receiver was unregistered.
        getActivity().invalidateOptionsMenu();
        // RECEIVER_NOT_EXPORTED exists from API 33 onward. It limits delivery to broadcasts from
        // this app; older versions use the overload without flags.
        if (Build.VERSION.SDK_INT >= 33) {
            getActivity().registerReceiver(mMessageReceiver, new IntentFilter("unique_name"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(mMessageReceiver, new IntentFilter("unique_name"));
        }
        // Replaces the listener set in onCreateView with one of identical behaviour, so a refresh
        // works the same after every resume.
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (internetConnection.isNetworkAvailable(getActivity()))
                {
                    getLogisticsListing();
                } else {
                    swipe_refresh_layout.setRefreshing(false);
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // testAction is the bell item; tapping it opens Notification_Recycler. Any other item
        // falls through to the default handling.
        if (id == R.id.testAction) {
            Intent nextActivity = new Intent(getActivity(), Notification_Recycler.class);
            startActivity(nextActivity);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops items already placed by the host activity, so only the home menu
        // from this fragment is shown.
        menu.clear();
        inflater.inflate(R.menu.home, menu);

        menuItem = menu.findItem(R.id.testAction);
        searchbutton = menu.findItem(R.id.action_home_search);

        menuItem.setVisible(true);
        // The search item from the shared home menu is hidden on this screen, leaving only the
        // bell visible.
        searchbutton.setVisible(false);

        if (menuItem != null) {
            menuItem.setIcon(buildCounterDrawable(Constant.count, R.drawable.bell));
        }

        super.onCreateOptionsMenu(menu,inflater);
    }
    /**
     * Draws the badge layout over the given background into a bitmap, so the count can be set as a
     * plain menu icon.
     */
    private Drawable buildCounterDrawable(int count, int backgroundImageId) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.notification_button_layout, null);
        view.setBackgroundResource(backgroundImageId);

        // Zero hides the counter panel entirely. 1 to 10 show the number, so 7 shows "7"; anything
        // above 10 is capped, so 15 shows "10+".
        if (count == 0) {
            View counterTextPanel = view.findViewById(R.id.counterValuePanel);
            counterTextPanel.setVisibility(View.GONE);
        } else {
            if (count<=10){
                TextView textView = (TextView) view.findViewById(R.id.count);
                textView.setText("" + count);

            }else{
                TextView textView = (TextView) view.findViewById(R.id.count);
                textView.setText("10+");
            }

        }

        // UNSPECIFIED specs let the detached view take its natural size. Layout at (0,0) then
        // gives it bounds, without which the drawing cache would have no size to draw.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // The bitmap is taken from the cache before the cache is switched off, so the returned
        // drawable keeps the rendered badge.
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);

        return new BitmapDrawable(getResources(), bitmap);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so the receiver is registered once per resume
        // and never left attached after the fragment is paused.
        getActivity().unregisterReceiver(mMessageReceiver);
    }

    /**
     * Updates the shared Constant.count from the "message" extra and redraws the bell. An extra
     * that is not a decimal integer string, or is missing, is ignored.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter admits only this action, so every intent delivered to this receiver
            // passes the check.
            if (intent.getAction().equals("unique_name")) {

                notify_count = intent.getStringExtra("message");
                try {
                    // A non-numeric or missing extra returns before Constant.count changes, so the
                    // badge keeps its previous value.
                    Constant.count =Integer.parseInt(notify_count);
                } catch (NumberFormatException e) {
                    return;
                }

                if (menuItem != null) {
                    // Redraws the badge at once while the menu exists; otherwise the next
                    // onCreateOptionsMenu picks up the new Constant.count.
                    menuItem.setIcon(buildCounterDrawable(Constant.count, R.drawable.bell));

                }

            }
        }
    };
}
