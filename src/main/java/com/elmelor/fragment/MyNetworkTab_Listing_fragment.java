/*
 * Shows the network tab's product listing. It posts the current filter to the server, turns the
 * returned product list into BuyListingItem rows in a RecyclerView, and switches between that list
 * and an empty-state layout. The filter lives in static fields so it outlasts any one instance of
 * this fragment. onCreateView, pull-to-refresh, the filter screen's passDataMyNetwork callback and
 * the parent's updateData each turn that filter into a myNetworkProduct call. onCreateView must
 * run first, because it binds the views the response handlers change and puts this instance in the
 * static listener slots that the filter screen and ListingFragment call back through.
 */
package com.elmelor.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.elmelor.activity.tradeactivity.filter.FilterCommodity_NetworkListing;
import com.elmelor.adapter.traderadapter.MyNetworkTab_Listing_RecyclerViewAdpater;
import com.elmelor.fragment.traderFragment.ListingFragment;
import com.elmelor.model.BuyListingItem;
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

public class MyNetworkTab_Listing_fragment extends Fragment implements FilterCommodity_NetworkListing.FilterDataMyNetwork, ListingFragment.UpdateableFragmentListingTab {
    /**
     * Tracks whether passDataMyNetwork last received an active filter; it is reset to false on
     * every onCreateView and when the filter is cleared.
     */
    private boolean isFilterApplied = false;
    private RecyclerView buytab_lisiting_fragment_recycler_view;
    private MyNetworkTab_Listing_RecyclerViewAdpater buyTab_listing_recyclerViewAdpater;
    LinearLayoutManager linearLayoutManager;
    private ArrayList<BuyListingItem> requestsItemArrayList;
    /**
     * Overwritten for each row while parsing and copied into that row's BuyListingItem, so after a
     * parse they hold the last row's values.
     */
    private boolean adminVerifiedboolean, brokerverifiedboolean;
    private String quantitypro;
    private SwipeRefreshLayout swipe_refresh_layout;
    private InternetConnection internetConnection = new InternetConnection();
    ImageView fav_filter_commodity;
    /**
     * Per-row scratch value like the verified flags: set for each parsed row just before its
     * BuyListingItem is built.
     */
    boolean isWishlisted;
    /**
     * Price sort code shared across instances: 1 sends ASC, 2 sends DESC, and 0 or any other value
     * sends an empty order. Starts at 0.
     */
    public static int filter_Price;

    /**
     * Static, so a filter chosen on the filter screen is reused when this tab's view is rebuilt,
     * refreshed or updated. They start empty, and passDataMyNetwork overwrites all four when it
     * gets an active filter.
     */
    public static String filterCommodity = "", filterQunatity = "", filterUnit = "", filterregion = "";
    SharedPreferences sharedPreferencesRemember;

    public String filterDataD = "";
    public String quantityQ = "";
    public String regionR = "";
    public String unit = "";
    /**
     * Defaults to 2 (DESC) until passDataMyNetwork replaces it with the incoming price code.
     */
    public int priceTypeP = 2;

    private String commodity = null;
    private String region = null;
    String userId = "";
    /**
     * Set by passDataMyNetwork to the order string it sends: DESC, ASC or empty.
     */
    private String priceOrder = null;
    private String quantity = "";

    LinearLayout fragment_feeds_linearlayout_no_records_found;
    RelativeLayout relativelayout_buytablist_fragment;
    /**
     * Set in onCreateView. getMyNetworkTab_listing_fragment returns null until a view has been created
     * once.
     */
    private static MyNetworkTab_Listing_fragment myNetworkTab_listing_fragment;

    /**
     * Builds the view, registers the listeners and starts one load; the list fills asynchronously
     * after the view is returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_network_tab__listing_fragment, container, false);

        // Read on every view creation, so a different logged-in user is picked up; empty when none
        // is stored.
        sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(getActivity());
        userId = sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID,"");
        isFilterApplied = false;

        findviewById(view);
        // Publishes the newest instance, so static callers reach the fragment whose views were
        // just bound rather than an older one.
        myNetworkTab_listing_fragment = this;
        getMyNetworkTab_listing_fragment();

        // Both static listener slots now point at this instance, so the filter screen's
        // passDataMyNetwork and ListingFragment's updateData act on these views.
        com.elmelor.activity.tradeactivity.filter.FilterCommodity_NetworkListing.filterDataMyNetwork=myNetworkTab_listing_fragment;
        ListingFragment.updateableFragmentNetworkListingTab = myNetworkTab_listing_fragment;
        // Offline, no request is sent and the list stays as inflated, with only a toast.
        if (internetConnection.isNetworkAvailable(getActivity())){
            if (filterCommodity.equalsIgnoreCase("") && filterCommodity==null
                    && filterQunatity.equalsIgnoreCase("") && filterQunatity==null
                    && filterregion.equalsIgnoreCase("") && filterregion==null
                    && filterUnit.equalsIgnoreCase("") && filterUnit==null && filter_Price!=0){
                if (internetConnection.isNetworkAvailable(getActivity())){
                    myNetworkProduct(commodity,unit,quantitypro,region,priceOrder);

                }
                else {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();

                }
            }else {
                // Maps the stored price code to the sort string. With filter_Price = 2,
                // priceTypeSDesc is DESC; 2 is not 0, so priceTypeSNone stays DESC; 2 is not 1, so
                // priceTypeS is DESC. With 1 the last step gives ASC, and with 0 or 3 the result
                // is empty.
                String priceTypeSDesc = filter_Price == 2 ? "DESC" : "";
                String priceTypeSNone = filter_Price == 0 ? "" : priceTypeSDesc;
                String priceTypeS = filter_Price == 1 ? "ASC" : priceTypeSNone;

                myNetworkProduct(filterCommodity,filterUnit,filterQunatity,filterregion,priceTypeS);
            }
        }
        else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }

        // Pull-to-refresh reloads with the current static filter.
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {

                if (internetConnection.isNetworkAvailable(getActivity())){
                    // Falls back to the instance fields only when every static filter string is
                    // null and a price code is set. The static fields start as empty strings, so
                    // they become null only if passDataMyNetwork was handed nulls.
                    if (filterCommodity == null
                            && filterQunatity == null
                            && filterregion == null
                            && filterUnit == null && filter_Price!=0){
                        if (internetConnection.isNetworkAvailable(getActivity())){
                            myNetworkProduct(commodity,unit,quantitypro,region,priceOrder);

                        }
                        else {
                            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();

                        }
                    }else {
                        String priceTypeSDesc = filter_Price == 2 ? "DESC" : "";
                        String priceTypeSNone = filter_Price == 0 ? "" : priceTypeSDesc;
                        String priceTypeS = filter_Price == 1 ? "ASC" : priceTypeSNone;

                        myNetworkProduct(filterCommodity,filterUnit,filterQunatity,filterregion,priceTypeS);
                    }
                }
                else {
                    // Offline there is no response callback to stop the spinner, so it is stopped
                    // here.
                    swipe_refresh_layout.setRefreshing(false);
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }



            }
        });

        fav_filter_commodity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The filter screen reports back through passDataMyNetwork on the static listener
                // set in onCreateView; the extra carries Constant.mynetworkTabadpater under the
                // Constant.filter key.
                Intent intent= new Intent(getActivity(), FilterCommodity_NetworkListing.class);
                intent.putExtra(Constant.filter,Constant.mynetworkTabadpater);
                startActivity(intent);
            }
        });

        return view;
    }

    /**
     * Binds the views that the request callbacks later change, so it must run before any
     * myNetworkProduct response arrives.
     */
    private void findviewById(View view) {
        fav_filter_commodity = (ImageView) view.findViewById(R.id.fav_filter_commodity);

        buytab_lisiting_fragment_recycler_view = (RecyclerView) view.findViewById(R.id.fragment_recent_jobs_recycler_view);
        linearLayoutManager = new LinearLayoutManager(getActivity());

        swipe_refresh_layout = (SwipeRefreshLayout)view.findViewById(R.id.swipe_refresh_layout);

        linearLayoutManager = new LinearLayoutManager(getActivity());

        swipe_refresh_layout = (SwipeRefreshLayout)view.findViewById(R.id.swipe_refresh_layout);

        fragment_feeds_linearlayout_no_records_found = (LinearLayout) view.findViewById
                (R.id.fragment_feeds_linearlayout_no_records_found);
        relativelayout_buytablist_fragment = (RelativeLayout) view.findViewById(R.id.relativelayout_buytablist_fragment);

    }

    public static MyNetworkTab_Listing_fragment getMyNetworkTab_listing_fragment() {
       return myNetworkTab_listing_fragment;
    }


    /**
     * Posts the filter as a JSON body. Status 400 shows the empty state, 422 sends the user to
     * login, and 200 rebuilds the list. Any other status only stops the refresh spinner.
     */
    private void myNetworkProduct(final String commodity, final String unit, final String quantitypro, final String region, final String priceRange) {

        // Keys come from string resources, so the JSON field names the server sees are defined
        // there. Every call sends all seven keys, with searchTxt always null.
        Map<String, String> params = new HashMap();

        params.put(getActivity().getResources().getString(R.string.commodity_), commodity);
        params.put(getActivity().getResources().getString(R.string.unit), unit);
        params.put(getActivity().getResources().getString(R.string.quantitypro), quantitypro);
        params.put(getActivity().getResources().getString(R.string.region_), region);
        params.put(getActivity().getResources().getString(R.string.priceOrder), priceRange);
        params.put(getActivity().getResources().getString(R.string.searchTxt), null);
        params.put(getActivity().getResources().getString(R.string.user_id), userId);


        // The endpoint is the base URL resource joined with the myNetworkProduct path resource.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                getActivity().getResources().getString(R.string.url_main) + getActivity().getResources().getString(R.string.myNetworkProduct), new JSONObject(params),
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject jsonobject) {
                        // The response can arrive after the fragment is detached; returning here
                        // keeps getActivity() and the views from being used without a host.
                        if (getActivity() == null) {
                            return;
                        }
                        // Stops the spinner before parsing, so it is already stopped if parsing
                        // throws.
                        swipe_refresh_layout.setRefreshing(false);
                        try {

                        // getString throws JSONException when status is missing. The catch below
                        // then shows the empty state.
                        if (jsonobject.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {

                            // Hides the list and shows the empty-state layout.
                            fragment_feeds_linearlayout_no_records_found.setVisibility(View.VISIBLE);
                            relativelayout_buytablist_fragment.setVisibility(View.GONE);


                        }else if (jsonobject.getString(Constant.status).equalsIgnoreCase(Constant.status_422)){

                            swipe_refresh_layout.setRefreshing(false);
                            // The host activity is finished before login starts, so going back
                            // from login does not return to this listing.
                            getActivity().finish();
                            Toast.makeText(getActivity(), jsonobject.getString(Constant.message), Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                        }
                        else if (jsonobject.getString(Constant.status).equalsIgnoreCase(Constant.status_200)){
                            fragment_feeds_linearlayout_no_records_found.setVisibility(View.GONE);
                            relativelayout_buytablist_fragment.setVisibility(View.VISIBLE);


                            JSONArray productarray1 = jsonobject.getJSONArray(Constant.productList);
                            // A fresh list is built for each response, so rows from an earlier
                            // request never carry over. An empty productList still shows the list
                            // container, just with no rows.
                            requestsItemArrayList = new ArrayList<>();

                            if (productarray1.length() > 0) {

                                fragment_feeds_linearlayout_no_records_found.setVisibility(View.GONE);
                                relativelayout_buytablist_fragment.setVisibility(View.VISIBLE);

                                for (int i = 0; i < productarray1.length(); i++) {

                                    // A missing key in any row throws JSONException. That abandons
                                    // the whole parse and shows the empty state, even if earlier
                                    // rows were read.
                                    JSONObject object = productarray1.getJSONObject(i);


                                    String pId = object.getString(Constant.pId);
                                    String pName = object.getString(Constant.pName);
                                    String price = object.getString(Constant.price);
                                    String location = object.getString(Constant.location);
                                    String adminVerified = object.getString(Constant.adminVerified);
                                    // Boolean.parseBoolean is true only for the text true, in any
                                    // case; 1 or yes parse as false.
                                    adminVerifiedboolean = Boolean.parseBoolean(adminVerified);

                                    String brokerVerified = object.getString(Constant.brokerVerified);
                                    brokerverifiedboolean = Boolean.parseBoolean(brokerVerified);

                                    object.getString(Constant.imageUrl_1);
                                    String proImage = object.getString(Constant.image);
                                    String pOwnerName = object.getString(Constant.name);
                                    String qty = object.getString(Constant.qty);
                                    String pType = object.getString(Constant.pType);


                                    final String isWish = object.getString(Constant.isWishlisted);
                                    String isForVerification = object.getString(Constant.isForVerification);
                                    final String ownerName = object.getString(Constant.ownerName);



                                    // Unlike the verified flags, the wishlist flag is the string
                                    // 1; any other value, including true, means not wishlisted.
                                    if (isWish.equalsIgnoreCase("1")) {
                                        isWishlisted=true;
                                    }else {
                                        isWishlisted=false;

                                    }

                                    requestsItemArrayList.add(new BuyListingItem(pId, pName, price, qty, location, isWishlisted, proImage, adminVerifiedboolean, brokerverifiedboolean, "4.2k", pType,pOwnerName,isForVerification,ownerName));
                                }
                            }
                            // A new adapter and a new layout manager are attached on each success,
                            // replacing whatever the previous response showed.
                            buyTab_listing_recyclerViewAdpater = new MyNetworkTab_Listing_RecyclerViewAdpater
                                    (getActivity(), requestsItemArrayList,userId);

                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                            buytab_lisiting_fragment_recycler_view.setLayoutManager(linearLayoutManager);
                            // set the adapter object to the Recyclerview
                            buytab_lisiting_fragment_recycler_view.setAdapter(buyTab_listing_recyclerViewAdpater);

                            buytab_lisiting_fragment_recycler_view.setEnabled(true);
                            swipe_refresh_layout.setRefreshing(false);
                        }

                        }catch (JSONException e){
                            fragment_feeds_linearlayout_no_records_found.setVisibility(View.VISIBLE);
                            relativelayout_buytablist_fragment.setVisibility(View.GONE);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Stops the spinner first, even when the fragment no longer has a host.
                        swipe_refresh_layout.setRefreshing(false);
                        if (getActivity() == null) {
                            return;
                        }

                        // Only errors with no HTTP response are reported, and only when the error
                        // is exactly a NoConnectionError or a TimeoutError; both show the timeout
                        // message. A subclass or an HTTP error status ends with no message.
                        if (volleyError.networkResponse == null) {
                            if (volleyError.getClass().equals(NoConnectionError.class)) {
                                // Show timeout error message
                                Toast.makeText(getActivity(),
                                        getActivity().getResources().getString(R.string.timeout_error),
                                        Toast.LENGTH_LONG).show();
                            }
                            if (volleyError.getClass().equals(TimeoutError.class)) {
                                // Show timeout error message
                                Toast.makeText(getActivity(),
                                        getActivity().getResources().getString(R.string.timeout_error),
                                        Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                })
        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                // Marks the body as JSON; the JSONObject built from params is sent as the request
                // body.
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }

        };

        // Each attempt waits Constant.SocketTimeout milliseconds, with Volley's default retry
        // count and backoff multiplier.
        final int socketTimeout = Constant.SocketTimeout;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjReq.setRetryPolicy(policy);

        // Queued on the app-wide Volley queue under the tag myNetworkProduct.
        AppController.getInstance().addToRequestQueue
                (jsonObjReq, "myNetworkProduct");
    }


    /**
     * Called by the filter screen. A visibility flag of 0 means the filter was cleared: the
     * request goes out with empty values, and the filter screen has already emptied the static
     * filter fields.
     */
    @Override
    public void passDataMyNetwork(String commodityList, String unitList, String quantityPro, String regionList, int priceRange,int fav_filter_commodity_visible) {
        // Offline, the incoming filter is neither stored nor sent; only a toast appears.
        if (internetConnection.isNetworkAvailable(getActivity())){
            // A flag of 0 means cleared: the empty request runs, and isFilterApplied goes back to
            // false.
            if (fav_filter_commodity_visible==0){
                isFilterApplied = false;
                myNetworkProduct("", "","", "","");

            }
            else {
                isFilterApplied=true;
                filterDataD = commodityList;
                quantityQ = quantityPro;
                regionR = regionList;
                priceTypeP=priceRange;
                unit=unitList;

                // Copied into the static fields so later refreshes, view rebuilds and updateData
                // reuse this filter.
                filterCommodity=filterDataD;
                filterUnit=unit;
                filterQunatity=quantityQ;
                filter_Price=priceTypeP;
                filterregion=regionR;

                // Sends one request for price codes 0, 1 or 2. Any other code stores the filter
                // but sends nothing now, and priceOrder keeps its previous value.
                if (priceRange==2){
                    priceOrder = "DESC";
                    myNetworkProduct(filterDataD, filterUnit,filterQunatity, filterregion,priceOrder);
                }
                if (priceRange==0){
                    priceOrder = "";
                    myNetworkProduct(filterDataD,unit,quantityQ, regionR,priceOrder);
                }
                if (priceRange==1){
                    priceOrder = "ASC";
                    myNetworkProduct(filterDataD, unit,quantityQ, regionR, priceOrder);
                }

            }

        }
        else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void updateData() {
        // ListingFragment calls this through its static slot to reload with the stored filter;
        // offline, only a toast appears.
        if (internetConnection.isNetworkAvailable(getActivity())){
            if (filterCommodity.equalsIgnoreCase("") && filterCommodity==null
                    && filterQunatity.equalsIgnoreCase("") && filterQunatity==null
                    && filterregion.equalsIgnoreCase("") && filterregion==null
                    && filterUnit.equalsIgnoreCase("") && filterUnit==null && filter_Price!=0){

                myNetworkProduct("", "","", "","");
            }else {
                // Same mapping as in onCreateView: 1 gives ASC, 2 gives DESC, and anything else
                // gives an empty string.
                String priceTypeSDesc = filter_Price == 2 ? "DESC" : "";
                String priceTypeSNone = filter_Price == 0 ? "" : priceTypeSDesc;
                String priceTypeS = filter_Price == 1 ? "ASC" : priceTypeSNone;

                myNetworkProduct(filterCommodity,filterUnit,filterQunatity,filterregion,priceTypeS);
            }
        }
        else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }



    }


}
