/*
 * Shows a pull-to-refresh list of sell listings loaded by a Volley POST and narrowed by commodity,
 * unit, quantity, region and price order. onCreateView binds the views, registers this instance in
 * static references on FilterCommodity_SellListing and ListingFragment, and starts the first load.
 * The filter screen then calls passDataSeller and the parent listing screen calls updateData. The
 * chosen filters live in public static fields, so they outlive this instance and are reused by
 * later loads. Every load goes through myListingBuy, which rebuilds the list from the server's
 * productList on status 200.
 */
package com.elmelor.fragment.traderFragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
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
import com.elmelor.activity.tradeactivity.filter.FilterCommodity_SellListing;
import com.elmelor.adapter.SellTab_Listing_RecyclerViewAdapter;
import com.elmelor.model.trader.SellListingItem;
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

public class SellTab_Listing_Fragment extends Fragment implements FilterCommodity_SellListing.FilterDataSeller, ListingFragment.UpdateableFragmentListingTab {

    /**
     * This is static, so it holds the instance whose view was created most recently and not yet
     * destroyed. Older instances are not tracked.
     */
    private static SellTab_Listing_Fragment sellTab_listing_fragment;
    /**
     * These static filter fields are shared by every instance and read on each load.
     * passDataSeller writes them. filter_Price uses 2 for descending, 1 for ascending and 0 for no
     * order.
     */
    public static String filterCommodity = "";
    public static String filterregion = "";
    public static String filterQunatity = "";
    public static int filter_Price;
    public static String filterUnit = "";
    /**
     * Scratch values overwritten for each row while a response is parsed, so after the loop they
     * hold the last row's values.
     */
    boolean isWishlisted;
    SharedPreferences.Editor editor;
    SharedPreferences sharedPreferencesRemember;
    LinearLayout fragment_feeds_linearlayout_no_records_found;
    RelativeLayout relativelayout_buytablist_fragment;
    TextView activity_add_members_to_plan_textview_no_data;
    ArrayList<SellListingItem> requestsItemArrayListSearch;
    /**
     * Instance copies of the last filter given to passDataSeller. priceTypeP starts at 2, the
     * descending code.
     */
    public String filterDataD;
    public String quantityQ;
    public String regionR;
    public String unit = "";
    public int priceTypeP = 2;
    private SellTab_Listing_RecyclerViewAdapter sellTab_listing_recyclerViewAdapter;
    private RecyclerView buytab_lisiting_fragment_recycler_view;
    private InternetConnection internetConnection = new InternetConnection();
    private ArrayList<SellListingItem> requestsItemArrayList;
    private MenuItem searchbutton;
    private MenuItem bellbutton;
    private MenuItem callbutton;
    private SwipeRefreshLayout swipe_refresh_layout;
    private boolean brokerverifiedboolean;
    private boolean adminVerifiedboolean;
    private String userId;
    /**
     * These start as null and are set to empty strings before an unfiltered load. priceOrder is
     * also set by passDataSeller.
     */
    private String commodity = null;
    private String region = null;
    private String priceOrder = null;
    private String quantity = null;
    private String spinnerSelectedName;
    LinearLayoutManager linearLayoutManager;
    ImageView fav_filter_commodity;
    boolean isFilterApplied = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_sell_tab__listing_, container, false);
        sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // Defaults to an empty string when no login id is stored. It is sent with every request
        // and handed to the adapter.
        userId = sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID, "");
        // Must run before any load, because myListingBuy uses swipe_refresh_layout and the result
        // views at once.
        findviewById(view);
        setHasOptionsMenu(true);
        isFilterApplied = false;
        // Set before the loads and before this instance is handed to the filter screen and the
        // listing screen below.
        sellTab_listing_fragment = this;

        // When offline, no request is made and only a toast shows, so the list stays empty until a
        // refresh or update.
        if (internetConnection.isNetworkAvailable(getActivity())) {

            if (filterCommodity.equalsIgnoreCase("") && filterCommodity == null && filterQunatity.equalsIgnoreCase("") && filterQunatity == null && filterregion.equalsIgnoreCase("") && filterregion == null && filterUnit.equalsIgnoreCase("") && filterUnit == null && filter_Price != 0) {
                if (internetConnection.isNetworkAvailable(getActivity())) {
                    commodity = "";
                    quantity = "";
                    region = "";
                    unit = "";
                    priceOrder = "";
                    myListingBuy(commodity, unit, quantity, region, priceOrder);
                } else {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }

            } else {

                // Each of the three assignments replaces the value only when its code matches, so
                // 2 gives "DESC", 1 gives "ASC", and 0 or any other value, such as 5, leaves "".
                String priceFinal = "";
                priceFinal = filter_Price == 2 ? "DESC" : priceFinal;
                priceFinal = filter_Price == 0 ? "" : priceFinal;
                priceFinal = filter_Price == 1 ? "ASC" : priceFinal;


                // The static fields are passed as they are, so a filter chosen while an earlier
                // instance was shown is applied again here.
                myListingBuy(filterCommodity, filterUnit, filterQunatity, filterregion, priceFinal);

            }

        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }

        // After this, the filter screen and ListingFragment call back into this instance;
        // onDestroyView removes these references.
        FilterCommodity_SellListing.filterDataSeller = sellTab_listing_fragment;
        ListingFragment.updateableFragmentSellListingTab = sellTab_listing_fragment;

        fav_filter_commodity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                // Opens the filter screen with the sell-listing marker. The chosen filter comes
                // back through passDataSeller, not as an activity result.
                Intent goToFilterCommodity = new Intent(getActivity(), FilterCommodity_SellListing.class);
                goToFilterCommodity.putExtra(Constant.filter, Constant.selltablisting);
                startActivity(goToFilterCommodity);


            }
        });

        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                if (internetConnection.isNetworkAvailable(getActivity())) {

                    // Same choice as in onCreateView, but here the fields are only compared with
                    // null.
                    if (filterCommodity == null && filterQunatity == null && filterregion == null && filterUnit == null && filter_Price != 0) {

                        if (internetConnection.isNetworkAvailable(getActivity())) {
                            commodity = "";
                            quantity = "";
                            region = "";
                            unit = "";
                            priceOrder = "";
                            myListingBuy(commodity, unit, quantity, region, priceOrder);
                        } else {
                            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                        }
                    } else {

                        String priceFinal1 = "";
                        // Same code-to-order mapping as in onCreateView: 2 to "DESC", 1 to "ASC",
                        // anything else to "".
                        priceFinal1 = filter_Price == 2 ? "DESC" : priceFinal1;
                        priceFinal1 = filter_Price == 0 ? "" : priceFinal1;
                        priceFinal1 = filter_Price == 1 ? "ASC" : priceFinal1;


                        myListingBuy(filterCommodity, filterUnit, filterQunatity, filterregion, priceFinal1);
                    }
                } else {
                    // No request will run to stop the spinner, so it is turned off here.
                    swipe_refresh_layout.setRefreshing(false);
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // This runs after the first myListingBuy call has turned the spinner on, so the spinner is
        // off while that request is in flight.
        swipe_refresh_layout.setRefreshing(false);


        return view;
    }

    /**
     * Returns null before any view is created and after onDestroyView of the registered instance.
     */
    public static SellTab_Listing_Fragment getSellTab_listing_fragment() {
        return sellTab_listing_fragment;
    }

    /**
     * Posts the filter as a JSON body with type fixed at "2" and the user id; an empty string
     * means that field is not filtered. On status 200 the list is rebuilt, on 400 the empty view
     * shows, and on 422 the user is sent to the login screen.
     */
    private void myListingBuy(String commodity1, String unit1, String quantity1, String region1, String priceOrder1) {

        swipe_refresh_layout.setRefreshing(true);
        Map<String, String> params = new HashMap<>();
        // The JSON field names come from string resources, so they are changed there rather than
        // here.
        params.put(getActivity().getResources().getString(R.string.type), "2");
        params.put(getActivity().getResources().getString(R.string.commodity_), commodity1);
        params.put(getActivity().getResources().getString(R.string.quantitypro), quantity1);
        params.put(getActivity().getResources().getString(R.string.unit), unit1);
        params.put(getActivity().getResources().getString(R.string.region_), region1);
        params.put(getActivity().getResources().getString(R.string.priceOrder), priceOrder1);
        params.put(getActivity().getResources().getString(R.string.searchTxt), null);
        params.put(getActivity().getResources().getString(R.string.user_id), userId);

        // The endpoint is the url_main resource followed by the getProductsList resource.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, getActivity().getResources().getString(R.string.url_main) + getActivity().getResources().getString(R.string.getProductsList), new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The response can arrive after the fragment is detached. Every later step needs
                // the activity, so the listener returns early.
                if (getActivity() == null) {
                    return;
                }

                try {

                    // The status is read as a string and compared without regard to case with the
                    // status constants.
                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {

                        swipe_refresh_layout.setRefreshing(false);
                        fragment_feeds_linearlayout_no_records_found.setVisibility(View.VISIBLE);
                        relativelayout_buytablist_fragment.setVisibility(View.GONE);


                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {

                        swipe_refresh_layout.setRefreshing(false);
                        // Closes the current screen and opens LoginActivity, using the server's
                        // message for the toast.
                        getActivity().finish();

                        Toast.makeText(getActivity(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        Intent loginActivityIntent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(loginActivityIntent);

                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {

                        fragment_feeds_linearlayout_no_records_found.setVisibility(View.GONE);
                        relativelayout_buytablist_fragment.setVisibility(View.VISIBLE);

                        // getJSONArray throws when productList is missing. The catch below only
                        // stops the spinner, so the list is left unchanged.
                        JSONArray jsonArray = response.getJSONArray(Constant.productList);

                        // A new list is built for each response, so rows replace the old ones
                        // instead of being appended. An empty productList gives an empty list,
                        // while the list container stays visible and the empty view stays hidden.
                        requestsItemArrayList = new ArrayList<SellListingItem>();
                        if (jsonArray.length() > 0) {
                            fragment_feeds_linearlayout_no_records_found.setVisibility(View.GONE);
                            relativelayout_buytablist_fragment.setVisibility(View.VISIBLE);

                            for (int i = 0; i < jsonArray.length(); i++) {

                                // Every field is read with getString, so one row missing a field
                                // throws. The whole parse then stops and the previous adapter
                                // stays in place.
                                JSONObject userBusinessJsonObject = jsonArray.getJSONObject(i);
                                String productId = userBusinessJsonObject.getString(Constant.pId);
                                String name = userBusinessJsonObject.getString(Constant.pName);
                                String price = userBusinessJsonObject.getString(Constant.price);
                                String location = userBusinessJsonObject.getString(Constant.location);
                                String adminVerified = userBusinessJsonObject.getString(Constant.adminVerified);
                                String quantity = userBusinessJsonObject.getString(Constant.qty);
                                // parseBoolean is true only for "true" in any case; a value such
                                // as "1" gives false.
                                adminVerifiedboolean = Boolean.parseBoolean(adminVerified);
                                String brokerVerified = userBusinessJsonObject.getString(Constant.brokerVerified);
                                brokerverifiedboolean = Boolean.parseBoolean(brokerVerified);
                                String profileImage = userBusinessJsonObject.getString(Constant.image);
                                String businessName = userBusinessJsonObject.getString(Constant.name);
                                String isWishlisted1 = userBusinessJsonObject.getString(Constant.isWishlisted);
                                // Only "1" marks the row as wishlisted; "0", "true" or any other
                                // text gives false.
                                isWishlisted = isWishlisted1.equalsIgnoreCase("1") ? true : false;

                                requestsItemArrayList.add(new SellListingItem(productId, name, price, quantity, location, isWishlisted, profileImage, adminVerifiedboolean, brokerverifiedboolean, "4.2k", businessName));
                            }

                        }
                        // A fresh adapter and layout manager are attached on every successful load
                        // instead of updating the old adapter's list.
                        sellTab_listing_recyclerViewAdapter = new SellTab_Listing_RecyclerViewAdapter(getActivity(), requestsItemArrayList, userId);
                        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getActivity());
                        linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
                        buytab_lisiting_fragment_recycler_view.setLayoutManager(linearLayoutManager1);

                        buytab_lisiting_fragment_recycler_view.setAdapter(sellTab_listing_recyclerViewAdapter);
                        buytab_lisiting_fragment_recycler_view.setEnabled(true);
                        swipe_refresh_layout.setRefreshing(false);
                    }
                } catch (JSONException e) {
                    swipe_refresh_layout.setRefreshing(false);
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The spinner is stopped before the detach check, so it turns off even when the
                // fragment is gone.
                swipe_refresh_layout.setRefreshing(false);
                if (getActivity() == null) {
                    return;
                }
                // Only failures with no server response get a toast, and both connection and
                // timeout errors show the same timeout_error text. The class checks use exact
                // equality, so subclasses do not match. HTTP error responses show nothing.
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
                // Declares the body as JSON in UTF-8, to match the JSONObject built from params.
                Map<String, String> map = new HashMap<>();
                map.put("Content-Type", "application/json; charset=utf-8");
                return map;
            }
        };
        // Uses Constant.SocketTimeout as the timeout, with Volley's default retry count and
        // backoff multiplier.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The request goes on the app-wide queue from AppController, tagged "myListingBuy".
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, "myListingBuy");
    }

    private void findviewById(View view) {


        fav_filter_commodity = (ImageView) view.findViewById(R.id.fav_filter_commodity);
        buytab_lisiting_fragment_recycler_view = (RecyclerView) view.findViewById(R.id.fragment_recent_jobs_recycler_view);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        swipe_refresh_layout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        fragment_feeds_linearlayout_no_records_found = (LinearLayout) view.findViewById(R.id.fragment_feeds_linearlayout_no_records_found);
        relativelayout_buytablist_fragment = (RelativeLayout) view.findViewById(R.id.relativelayout_buytablist_fragment);
        activity_add_members_to_plan_textview_no_data = (TextView) view.findViewById(R.id.activity_add_members_to_plan_textview_no_data);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each static reference is cleared only if it still points to this instance, so a newer
        // instance that has already registered keeps its place.
        if (sellTab_listing_fragment == this) {
            sellTab_listing_fragment = null;
        }
        if (FilterCommodity_SellListing.filterDataSeller == this) {
            FilterCommodity_SellListing.filterDataSeller = null;
        }
        if (ListingFragment.updateableFragmentSellListingTab == this) {
            ListingFragment.updateableFragmentSellListingTab = null;
        }
    }

    @Override
    public void passDataSeller(String commodity, String unit, String quantity, String region, int priceOrderList, int type) {

        if (internetConnection.isNetworkAvailable(getActivity())) {
            // Type 0 means the filter was cleared on the filter screen.
            if (type == 0) {
                // This loads the unfiltered list. The filter screen has already emptied the static
                // filter fields, so a later refresh or updateData call loads it unfiltered too.
                isFilterApplied = false;
                myListingBuy("", "", "", "", "");
            } else {
                isFilterApplied = true;
                // The filter is written both to the instance copies and to the static fields, so
                // later onCreateView, refresh and updateData calls reuse it.
                spinnerSelectedName = commodity;

                filterDataD = commodity;
                quantityQ = quantity;
                regionR = region;
                priceTypeP = priceOrderList;
                this.unit = unit;
                filterCommodity = commodity;
                filterUnit = unit;
                filterQunatity = quantity;
                filter_Price = priceOrderList;
                filterregion = region;
                // Codes 2, 1 and 0 each start one load with "DESC", "ASC" or no order. Any other
                // code, such as 3, saves the filter but starts no request.
                if (priceOrderList == 2) {
                    priceOrder = "DESC";
                    myListingBuy(commodity, unit, quantity, region, priceOrder);
                }
                if (priceOrderList == 0) {
                    priceOrder = "";
                    myListingBuy(commodity, unit, quantity, region, priceOrder);
                }
                if (priceOrderList == 1) {
                    priceOrder = "ASC";
                    myListingBuy(commodity, unit, quantity, region, priceOrder);

                }
            }
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void updateData() {

        if (internetConnection.isNetworkAvailable(getActivity())) {

            // Called through the static reference held by ListingFragment. It reloads with the
            // current static filter, in the same way as onCreateView.
            if (filterCommodity.equalsIgnoreCase("") && filterCommodity == null && filterQunatity.equalsIgnoreCase("") && filterQunatity == null && filterregion.equalsIgnoreCase("") && filterregion == null && filterUnit.equalsIgnoreCase("") && filterUnit == null && filter_Price != 0) {
                myListingBuy("", "", "", "", "");
            } else {

                // Same mapping as in onCreateView: 2 gives "DESC", 1 gives "ASC", and anything
                // else gives "".
                String priceFinal1 = "";
                priceFinal1 = filter_Price == 2 ? "DESC" : priceFinal1;
                priceFinal1 = filter_Price == 0 ? "" : priceFinal1;
                priceFinal1 = filter_Price == 1 ? "ASC" : priceFinal1;


                myListingBuy(filterCommodity, filterUnit, filterQunatity, filterregion, priceFinal1);
            }
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }
    }


}
