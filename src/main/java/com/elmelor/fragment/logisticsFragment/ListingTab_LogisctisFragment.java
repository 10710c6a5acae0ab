/*
 * Loads the signed-in user's logistics listings with a Volley JSON POST and shows the unconfirmed
 * ones in a RecyclerView, or an empty-state panel when nothing is shown. Filter criteria live in
 * public static strings that the filter screen's callback (filterData) writes and that the first
 * load and every swipe refresh read, so a chosen filter carries over to later requests until
 * onDestroy clears it. getLogisticsListing owns the request cycle: it turns the refresh spinner
 * on, posts the body, and each response branch sets spinner, list and empty panel. The toolbar
 * bell icon is drawn from a layout into a bitmap with Constant.count, and a broadcast receiver
 * registered in onResume and unregistered in onPause updates that count while the fragment is
 * visible.
 */
package com.elmelor.fragment.logisticsFragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.android.volley.RetryPolicy;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.elmelor.R;
import com.elmelor.activity.FilterActivity_logisticstab_logisticsfragment;
import com.elmelor.activity.tradeactivity.Notification_Recycler;
import com.elmelor.adapter.ListingTabFragmentAdapter;
import com.elmelor.model.LisitingtabAdapter_LogisticsFragmentAdapterItem;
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
 * The implemented interface is the filter screen's callback type, so that screen can reach
 * filterData through the static reference assigned in onCreateView.
 */
public class ListingTab_LogisctisFragment extends Fragment implements FilterActivity_logisticstab_logisticsfragment.FilterDataLogistics {

    /**
     * Most recent instance whose view was created; stays null until the first onCreateView and is
     * read only through the static accessor below.
     */
    private static ListingTab_LogisctisFragment listingTab_logisctisFragment;
    private RecyclerView logisticsFragment_fragment_recycler_view;
    private SharedPreferences sharedPreferencesRemember;
    /**
     * Replaced by a new adapter on each successful response that holds at least one listing; a
     * response with an empty data array leaves the previous adapter in place.
     */
    public static ListingTabFragmentAdapter logisticsFragmentAdapter;
    /**
     * Rebuilt from scratch on each status-200 response, so listings from earlier requests never
     * mix with new ones.
     */
    private ArrayList<LisitingtabAdapter_LogisticsFragmentAdapterItem> requestsItemArrayList;
    RecyclerView fragment_recent_jobs_recycler_view;
    LinearLayoutManager linearLayoutManager;
    ImageView fabbutton_logisticstab_logisticsfragment;
    private SwipeRefreshLayout swipe_refresh_layout;
    LinearLayout fragment_feeds_linearlayout_no_records_found;
    RelativeLayout relativelayout_Directory_fragment;

    private InternetConnection internetConnection = new InternetConnection();
    String userId = "";

    /**
     * Shared filter values, written by filterData and read on load and refresh; a null or empty
     * value counts as "no filter" for that field. They outlive the view and are reset only in
     * onDestroy.
     */
    public static String filterCommodity = "";
    public static String filterdispatchAddress = "";
    public static String filterpickupAddress = "";
    public static String filterregion = "";
    /**
     * Set by filterData: false for mode 0, true for any other mode.
     */
    boolean isFilterApplied = false;
    /**
     * Per-instance copies of the last criteria sent; set to empty strings when a load runs without
     * stored filters.
     */
    String capacity = null;
    String pickupAddress = null;
    String dispatchAddress = null;
    private MenuItem action_search;
    private MenuItem searchbutton;
    private MenuItem bellbutton;
    private MenuItem callbutton;

    MenuItem menuItem;
    String notify_count;

    /**
     * setHasOptionsMenu is needed here for onCreateOptionsMenu below to be called and the bell
     * icon to appear.
     */
    public ListingTab_LogisctisFragment() {
        setHasOptionsMenu(true); //this is for menu
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_listing_tab__logisctis, container, false);
        // Views must be bound before any request, since getLogisticsListing touches
        // swipe_refresh_layout immediately.
        findviewById(view);
        sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The user id defaults to an empty string when no login id has been stored; it goes into
        // every request body and the adapter.
        userId = sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID, "");
        listingTab_logisctisFragment = ListingTab_LogisctisFragment.this;
        listingTab_logisctisFragment();

        // Registers this instance with the filter screen; the latest created view wins, since the
        // field is static.
        FilterActivity_logisticstab_logisticsfragment.filterDataLogistics = ListingTab_LogisctisFragment.this;

        fabbutton_logisticstab_logisticsfragment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent filterIntent = new Intent(getActivity(), FilterActivity_logisticstab_logisticsfragment.class);

                startActivity(filterIntent);
            }
        });


        // Initial load. If all three stored filters are empty or null, it requests with empty
        // criteria; otherwise it reuses them. Example: filterCommodity "10" with both addresses ""
        // takes the else branch and sends "10", "", "".
        if (internetConnection.isNetworkAvailable(getActivity())) {
            if ((filterCommodity == null || filterCommodity.equalsIgnoreCase("")) && (filterdispatchAddress == null || filterdispatchAddress.equalsIgnoreCase("")) && (filterpickupAddress == null || filterpickupAddress.equalsIgnoreCase(""))) {
                capacity = "";
                pickupAddress = "";
                dispatchAddress = "";
                getLogisticsListing(capacity, dispatchAddress, pickupAddress);

            } else {
                getLogisticsListing(filterCommodity, filterdispatchAddress, filterpickupAddress);
            }

        } else {
            // Offline: only a toast; no request is made and the refresh spinner is never started.
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }

        // Pull-to-refresh repeats the same filter decision. The layout shows its own spinner on a
        // pull, so the offline branch must stop it explicitly.
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (internetConnection.isNetworkAvailable(getActivity())) {
                    if ((filterCommodity == null || filterCommodity.equalsIgnoreCase("")) && (filterdispatchAddress == null || filterdispatchAddress.equalsIgnoreCase("")) && (filterpickupAddress == null || filterpickupAddress.equalsIgnoreCase(""))
                            ) {
                        capacity = "";
                        pickupAddress = "";
                        dispatchAddress = "";
                        getLogisticsListing(capacity, dispatchAddress, pickupAddress);
                    } else {
                        getLogisticsListing(filterCommodity, filterdispatchAddress, filterpickupAddress);
                    }
                } else {
                    swipe_refresh_layout.setRefreshing(false);
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }
            }
        });
        return view;
    }

    /**
     * Returns the instance stored by onCreateView, or null if no view has been created yet.
     */
    public static ListingTab_LogisctisFragment listingTab_logisctisFragment() {
        return listingTab_logisctisFragment;
    }

    /**
     * Builds a JSON body whose keys come from string resources (user id, capacity, dispatch-to,
     * pickup-from and a listing flag fixed to "1") and posts it to url_main plus the listing
     * endpoint. Results arrive asynchronously on the listeners below.
     */
    private void getLogisticsListing(String capacity,String dispatchAddress,String pickupAddress) {

        // The spinner is started before the request so a slow network still shows progress; the
        // response and error listeners turn it off.
        swipe_refresh_layout.setRefreshing(true);

        Map<String, String> jsonValues = new HashMap<>();
        // getActivity() is dereferenced here and in the response branches, so this must run while
        // the fragment is attached.
        jsonValues.put(getActivity().getResources().getString(R.string.user_id), userId);
        jsonValues.put(getActivity().getResources().getString(R.string.capacity_), capacity);
        jsonValues.put(getActivity().getResources().getString(R.string.dispatch_to), dispatchAddress);
        jsonValues.put(getActivity().getResources().getString(R.string.puckup_from), pickupAddress);
        jsonValues.put(getActivity().getResources().getString(R.string.islisiting), "1");
        final JsonObjectRequest volleyRequest = new JsonObjectRequest(Request.Method.POST, getActivity().getResources().getString(R.string.url_main) + getActivity().getResources().getString(R.string.getLogisticsListing), new JSONObject(jsonValues),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {


                            // The status matching Constant.status_400 shows the empty panel and
                            // hides the list area.
                            if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                                swipe_refresh_layout.setRefreshing(false);
                                fragment_feeds_linearlayout_no_records_found.setVisibility(View.VISIBLE);
                                relativelayout_Directory_fragment.setVisibility(View.GONE);
                            } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                                swipe_refresh_layout.setRefreshing(false);
                                getActivity().finish();
                                Toast.makeText(getActivity(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                                Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
                                startActivity(loginIntent);
                            } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                                requestsItemArrayList = new ArrayList<>();
                                requestsItemArrayList.clear();
                                // getJSONArray throws JSONException when the data key is missing,
                                // which falls through to the catch below.
                                JSONArray jsonArray = response.getJSONArray(Constant.data);

                                // Empty data: only the panels and spinner change; the previous
                                // adapter stays attached to the hidden list.
                                if (jsonArray.length() == 0) {
                                    fragment_feeds_linearlayout_no_records_found.setVisibility(View.VISIBLE);
                                    relativelayout_Directory_fragment.setVisibility(View.GONE);
                                    swipe_refresh_layout.setRefreshing(false);
                                } else {
                                    // The data array is not empty here, so this loop runs at
                                    // least once.
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        // Visibility is reset to "list shown" on every pass, which
                                        // is what undoes an empty state set by a confirmed item in
                                        // an earlier pass.
                                        fragment_feeds_linearlayout_no_records_found.setVisibility(View.GONE);
                                        relativelayout_Directory_fragment.setVisibility(View.VISIBLE);
                                        fabbutton_logisticstab_logisticsfragment.setVisibility(View.VISIBLE);
                                        JSONObject innerValunliting = jsonArray.getJSONObject(i);
                                        // Each getString throws if its key is absent, so one
                                        // incomplete item aborts the whole parse and no new
                                        // adapter is set.
                                        String id = innerValunliting.getString(Constant.id);
                                        String pickup_city = innerValunliting.getString(Constant.pickup_city);
                                        String pickup_address = innerValunliting.getString(Constant.pickup_address);
                                        String delivery_city = innerValunliting.getString(Constant.delivery_city);
                                        String delivery_address = innerValunliting.getString(Constant.delivery_address);
                                        String qty = innerValunliting.getString(Constant.qty);
                                        String dispatch_date = innerValunliting.getString(Constant.dispatch_date);
                                        String mobile = innerValunliting.getString(Constant.mobile);
                                        String fullName = innerValunliting.getString(Constant.fullName);
                                        String usre_id = innerValunliting.getString(Constant.usre_id);
                                        String isConfirmed = innerValunliting.getString(Constant.isConfirmed);
                                        String confirmedDate = innerValunliting.getString(Constant.confirmedDate);

                                        // Confirmed listings are never added. While the filter's
                                        // apply flag is "1" and nothing has been added yet, a
                                        // confirmed listing switches to the empty state, but the
                                        // next iteration switches back. So the empty state remains
                                        // only if every item is confirmed.
                                        if (isConfirmed.equalsIgnoreCase("1")) {
                                            if (FilterActivity_logisticstab_logisticsfragment.apply != null && FilterActivity_logisticstab_logisticsfragment.apply.equalsIgnoreCase("1") && requestsItemArrayList.isEmpty()) {
                                                fragment_feeds_linearlayout_no_records_found.setVisibility(View.VISIBLE);
                                                relativelayout_Directory_fragment.setVisibility(View.GONE);
                                            }
                                        } else {
                                            requestsItemArrayList.add(new LisitingtabAdapter_LogisticsFragmentAdapterItem(id, pickup_city, delivery_city, qty, dispatch_date, mobile, fullName, usre_id, isConfirmed, confirmedDate));
                                        }
                                    }
                                    // A new adapter and layout manager are built on each non-empty
                                    // response instead of updating the old adapter; the user id is
                                    // passed through to the adapter.
                                    logisticsFragmentAdapter = new ListingTabFragmentAdapter(getActivity(),requestsItemArrayList,userId);

                                    LinearLayoutManager manager = new LinearLayoutManager(getActivity());
                                    manager.setOrientation(RecyclerView.VERTICAL);
                                    logisticsFragment_fragment_recycler_view.setLayoutManager(manager);
                                    logisticsFragment_fragment_recycler_view.setAdapter(logisticsFragmentAdapter);
                                    logisticsFragment_fragment_recycler_view.setEnabled(true);
                                    // Reached only after the loop finishes, so the spinner keeps
                                    // running until the list is attached.
                                    swipe_refresh_layout.setRefreshing(false);
                                }
                            }
                        } catch (JSONException e) {
                            // On a parse failure only the spinner stops; panels and the previous
                            // list keep whatever state they had when the exception was thrown.
                            swipe_refresh_layout.setRefreshing(false);
                        }


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The spinner is stopped before the detach check so it is stopped even when the
                // fragment is no longer attached.
                swipe_refresh_layout.setRefreshing(false);
                if (getActivity() == null) {
                    return;
                }
                // A toast appears only when no HTTP response arrived and the error's class is
                // exactly NoConnectionError or TimeoutError; both show the timeout text.
                // Subclasses and server-side HTTP errors pass silently.
                if (error.networkResponse == null) {
                    if (error.getClass().equals(NoConnectionError.class)) {
                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.timeout_error), Toast.LENGTH_LONG).show();
                    } else if (error.getClass().equals(TimeoutError.class)) {

                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.timeout_error), Toast.LENGTH_LONG).show();
                    }

                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };

        // Each attempt waits Constant.SocketTimeout milliseconds, with Volley's default retry
        // count and backoff multiplier; the request is queued under the tag "getLogisticsListing".
        int socketTimeout = Constant.SocketTimeout;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        volleyRequest.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(volleyRequest, "getLogisticsListing");
    }


    private void findviewById(View view) {
        // The field named for logistics is bound to the view id fragment_recent_jobs_recycler_view
        // from the layout.
        logisticsFragment_fragment_recycler_view = (RecyclerView) view.findViewById(R.id.fragment_recent_jobs_recycler_view);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        swipe_refresh_layout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        fabbutton_logisticstab_logisticsfragment = (ImageView) view.findViewById(R.id.fabbutton_logisticstab_logisticsfragment);
        fragment_feeds_linearlayout_no_records_found = (LinearLayout) view.findViewById(R.id.fragment_feeds_linearlayout_no_records_found);
        relativelayout_Directory_fragment = (RelativeLayout) view.findViewById(R.id.relativelayout_Directory_fragment);
    }


    @Override
    public void filterData(String capacity, String dispatchAddress, String pickupAddress, int filterMode) {
        if (internetConnection.isNetworkAvailable(getActivity()) == true) {

            if (filterMode == 0) {
                isFilterApplied = false;
                getLogisticsListing("", "", "");
            } else {
                isFilterApplied = true;

                this.capacity = capacity;
                this.dispatchAddress = dispatchAddress;
                this.pickupAddress = pickupAddress;

                filterCommodity = capacity;
                filterdispatchAddress = this.dispatchAddress;
                filterpickupAddress = this.pickupAddress;


                getLogisticsListing(this.capacity, dispatchAddress, pickupAddress);
            }
        } else {

            // Offline: nothing is stored and no request is sent.
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onDestroy() {
        // Clearing the statics and the filter screen's apply flag here means the next instance
        // starts unfiltered.
        super.onDestroy();

        filterCommodity = "";
        filterdispatchAddress = "";
        filterpickupAddress = "";
        FilterActivity_logisticstab_logisticsfragment.apply = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Rebuilding the options menu redraws the bell with the current Constant.count, which may
        // have changed while paused.
        this.getActivity().invalidateOptionsMenu();
        // Listens for the "unique_name" action; this registration is paired with the unregister in
        // onPause, so the receiver is active only between resume and pause.
        getActivity().registerReceiver(mMessageReceiver, new IntentFilter("unique_name"));

        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Replaces the listener set in onCreateView with one that makes the same decision, so
        // refresh behaviour is unchanged after each resume.
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (internetConnection.isNetworkAvailable(getActivity())) {
                    if ((filterCommodity == null || filterCommodity.equalsIgnoreCase("")) && (filterdispatchAddress == null || filterdispatchAddress.equalsIgnoreCase("")) && (filterpickupAddress == null || filterpickupAddress.equalsIgnoreCase(""))
                            ) {
                        capacity = "";
                        pickupAddress = "";
                        dispatchAddress = "";
                        getLogisticsListing(capacity, dispatchAddress, pickupAddress);
                    } else {
                        getLogisticsListing(filterCommodity, filterdispatchAddress, filterpickupAddress);
                    }
                } else {
                    swipe_refresh_layout.setRefreshing(false);
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }
            }
        });




    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The bell item opens the notification list; any other item goes to the default handling.
        if (item.getItemId() == R.id.testAction) {
            Intent notify = new Intent(getActivity(), Notification_Recycler.class);
            startActivity(notify);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first keeps menu items from being added again on each rebuild triggered by
        // invalidateOptionsMenu.
        menu.clear();
        inflater.inflate(R.menu.home, menu);
        menuItem = menu.findItem(R.id.testAction);
        searchbutton = menu.findItem(R.id.action_home_search);
        // Only the bell is shown; the search item from the home menu is hidden on this tab.
        menuItem.setVisible(true);
        searchbutton.setVisible(false);
        if (menuItem != null) {
            menuItem.setIcon(buildCounterDrawable(Constant.count, R.drawable.bell));
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Renders the badge layout off-screen into a bitmap: the bell is the background, a count of 0
     * hides the counter panel, and any other count is shown as text (3 shows "3"). Measuring with
     * UNSPECIFIED gives the layout its natural size, and layout() must run before the drawing
     * cache can be captured.
     */
    private Drawable buildCounterDrawable(int count, int backgroundImageId) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.notification_button_layout, null);
        view.setBackgroundResource(backgroundImageId);

        if (count == 0) {
            View counterTextPanel = view.findViewById(R.id.counterValuePanel);
            counterTextPanel.setVisibility(View.GONE);
        } else {
            TextView textView = (TextView) view.findViewById(R.id.count);
            textView.setText("" + count);
        }

        view.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // The bitmap is taken from the drawing cache while caching is still enabled, before the
        // cache is turned off on the next line.
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);

        return new BitmapDrawable(getResources(), bitmap);
    }

    /**
     * Parses the "message" extra as an integer into the shared Constant.count. A null or
     * non-numeric value throws NumberFormatException, which returns early and leaves both the
     * count and the icon unchanged. With "7", the count becomes 7 and the bell is redrawn if the
     * menu already exists.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("unique_name")) {
                notify_count = intent.getStringExtra("message");
                try {
                    Constant.count = Integer.parseInt(notify_count);
                } catch (NumberFormatException e) {
                    return;
                }
                if (menuItem != null) {
                    menuItem.setIcon(buildCounterDrawable(Constant.count, R.drawable.bell));
                }
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(mMessageReceiver);
    }
}
