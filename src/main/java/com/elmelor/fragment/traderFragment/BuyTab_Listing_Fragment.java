/*
 * Loads and shows the buy listings as a pull-to-refresh list, fetched by a JSON POST through
 * Volley and optionally narrowed by commodity, unit, quantity, region and price order. The filter
 * values live in static fields, so they outlast this view and are shared with any later instance.
 * The filter activity writes them through passDataBuyer, and updateData, swipe refresh and view
 * creation read them back. onCreateView registers the instance in static slots of the filter
 * activity and the parent listing fragment, and onDestroyView releases them. Every load goes
 * through myListingBuy, whose response decides between the list, the no-records view and a return
 * to login.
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
import com.android.volley.RetryPolicy;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.elmelor.R;
import com.elmelor.activity.FilterCommodityListing;
import com.elmelor.adapter.BuyTab_Listing_RecyclerViewAdpater;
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

/**
 * Both callback interfaces are reached through static references that onCreateView sets, not
 * through a listener passed in, so callbacks only arrive while a view of this fragment is live.
 */
public class BuyTab_Listing_Fragment extends Fragment implements FilterCommodityListing.FilterDataBuyer, ListingFragment.UpdateableFragmentListingTab {
    /**
     * The current filter, static so it survives view destruction and is read by every load path.
     * Empty strings are sent to the server as they are, just as the unfiltered load sends them.
     * filter_Price uses 1 for ascending, 2 for descending and 0, its default, for no order.
     */
    public static String filterCommodity = "";
    public static String filterQunatity = "";
    public static String filterUnit = "";
    public static int filter_Price ;
    public static String filterregion = "";
    boolean isWishlisted;
    LinearLayoutManager linearLayoutManager;
    TextView activity_add_members_to_plan_textview_no_data;
    ImageView fav_filter_commodity;
    LinearLayout fragment_feeds_linearlayout_no_records_found;
    RelativeLayout relativelayout_buytablist_fragment;
    ArrayList<BuyListingItem> requestsItemArrayListSearch;
    SharedPreferences.Editor editor;
    /**
     * Replaced by a new list on each successful load rather than appended to, so the adapter built
     * from it matches only the latest response.
     */
    private ArrayList<BuyListingItem> requestsItemArrayList = new ArrayList<>();
    private BuyTab_Listing_RecyclerViewAdpater buyTab_listing_recyclerViewAdpater;
    private String user_id;
    private RecyclerView buytab_lisiting_fragment_recycler_view;
    private SwipeRefreshLayout swipe_refresh_layout;
    private boolean adminVerifiedboolean;
    private boolean brokerverifiedboolean;
    private MenuItem searchbutton;
    private MenuItem bellbutton;
    private MenuItem callbutton;
    private InternetConnection internetConnection = new InternetConnection();

    SharedPreferences sharedPreferencesRemember;
    /**
     * Holds the last instance whose view was created and not yet destroyed. It is read through
     * getBuyTab_listing_fragment().
     */
    private static BuyTab_Listing_Fragment buyTab_listing_fragment;
    boolean isFilterApplied = false;
    public int priceTypeP = 2;
    //MyListing Api
    private String commodity=null;
    private String region=null;
    private String priceOrder=null;
    private String unit=null;
    private String quantity=null;


    /**
     * Fragments need a public no-argument constructor so the system can recreate them.
     */
    public BuyTab_Listing_Fragment() {

    }

    /**
     * Returns null when no instance currently has a view.
     */
    public static BuyTab_Listing_Fragment getBuyTab_listing_fragment() {
        return buyTab_listing_fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_buy_tab__listing_, container, false);
        // Views must be bound first, because the load started below uses swipe_refresh_layout and
        // the list containers.
        findviewById(view);
        sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // A missing login id gives an empty string, which is still sent as the user id in the
        // request.
        user_id = sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID, "");
        isFilterApplied = false;
        setHasOptionsMenu(true);

        // Publishing this instance lets the filter activity call passDataBuyer and the parent
        // listing fragment call updateData.
        buyTab_listing_fragment = this;
        getBuyTab_listing_fragment();
        FilterCommodityListing.filterDataBuyer = buyTab_listing_fragment;
        ListingFragment.updateableFragmentBuyListingTab = buyTab_listing_fragment;

        // Every load path checks connectivity first and shows the same toast when offline, so no
        // request is queued without a network.
        if (internetConnection.isNetworkAvailable(getActivity())) {
            if (filterCommodity == null && filterCommodity.equalsIgnoreCase("")
            && filterQunatity.equalsIgnoreCase("") && filterQunatity == null
            && filterregion.equalsIgnoreCase("") && filterregion == null && filterUnit.equalsIgnoreCase("")
            && filterUnit == null && filter_Price!=0) {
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
                // Maps the stored price type to an order string. For filter_Price 1, the first
                // line gives "", the second keeps it and the third gives "ASC". For 2 the result
                // is "DESC", and any other value ends as "", so no order is sent.
                String priceOrder = "";
                priceOrder = (filter_Price==2)? "DESC" : "";
                priceOrder = (filter_Price==0)? "" : priceOrder;
                priceOrder = (filter_Price==1)? "ASC" : priceOrder;

                myListingBuy(filterCommodity, filterUnit, filterQunatity, filterregion, priceOrder);
            }
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }

        // Opens the filter screen with an extra naming this tab. The chosen filter comes back
        // through passDataBuyer via the static reference, not as an activity result.
        fav_filter_commodity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), FilterCommodityListing.class);
                intent.putExtra(Constant.filter, Constant.buytablisting);
                startActivity(intent);
            }
        });

        // Pulling down reruns the load with the filter currently held in the static fields.
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (internetConnection.isNetworkAvailable(getActivity())) {
                    if (filterCommodity == null && filterQunatity == null && filterregion == null
                            && filterUnit == null && filter_Price !=0) {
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
                        // Same price-type to order mapping as at view creation: 1 gives ASC, 2
                        // gives DESC, anything else gives an empty order.
                        String priceOrder = "";
                        priceOrder = (filter_Price ==2)? "DESC" : "";
                        priceOrder = (filter_Price ==0)? "" : priceOrder;
                        priceOrder = (filter_Price ==1)? "ASC" : priceOrder;

                        myListingBuy(filterCommodity, filterUnit, filterQunatity, filterregion, priceOrder);
                    }

                } else {
                    // No request is made while offline, so the indicator that the swipe turned on
                    // must be stopped here.
                    swipe_refresh_layout.setRefreshing(false);
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }
            }
        });

        return view;
    }

    //MyListing Api
    private void myListingBuy(String commodity, String unit, String quantity, String region, String priceOrder) {
        // Turned on for every load; the 400, 200 and JSON-error branches and the error listener
        // turn it off.
        swipe_refresh_layout.setRefreshing(true);
        // The JSON field names come from string resources, so renaming a resource changes the
        // field sent. type is always "1", and searchTxt is put with no value.
        Map<String, String> params = new HashMap();
        params.put(getActivity().getResources().getString(R.string.type), "1");
        params.put(getActivity().getResources().getString(R.string.commodity_), commodity);
        params.put(getActivity().getResources().getString(R.string.quantitypro), quantity);
        params.put(getActivity().getResources().getString(R.string.unit), unit);
        params.put(getActivity().getResources().getString(R.string.region_), region);
        params.put(getActivity().getResources().getString(R.string.priceOrder), priceOrder);
        params.put(getActivity().getResources().getString(R.string.searchTxt), null);
        params.put(getActivity().getResources().getString(R.string.user_id), user_id);
        // The endpoint is the main base URL resource followed by the product-list path resource.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, getActivity().getResources().getString(R.string.url_main) + getActivity().getResources().getString(R.string.getProductsList), new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The response can arrive after the fragment has left its activity; every
                        // getActivity() call below would then fail on null.
                        if (getActivity() == null) {
                            return;
                        }
                        try {
                            // Status is compared without regard to case. A status other than 400,
                            // 422 or 200 changes nothing on screen, including the refresh
                            // indicator.
                            if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                                swipe_refresh_layout.setRefreshing(false);
                                fragment_feeds_linearlayout_no_records_found.setVisibility(View.VISIBLE);
                                relativelayout_buytablist_fragment.setVisibility(View.GONE);
                            } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                                swipe_refresh_layout.setRefreshing(false);
                                getActivity().finish();
                                Toast.makeText(getActivity(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                startActivity(intent);
                            } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                                fragment_feeds_linearlayout_no_records_found.setVisibility(View.GONE);
                                relativelayout_buytablist_fragment.setVisibility(View.VISIBLE);
                                // A 200 response hides the no-records view even when productList
                                // is empty; in that case an adapter with no rows is installed.
                                JSONArray productList = response.getJSONArray(Constant.productList);
                                requestsItemArrayList = new ArrayList<>();
                                if (productList.length() > 0) {
                                    fragment_feeds_linearlayout_no_records_found.setVisibility(View.GONE);
                                    relativelayout_buytablist_fragment.setVisibility(View.VISIBLE);
                                    for (int i = 0; i < productList.length(); i++) {
                                        JSONObject product = productList.getJSONObject(i);
                                        String pId = product.getString(Constant.pId);
                                        String pName = product.getString(Constant.pName);
                                        String price = product.getString(Constant.price);
                                        String location = product.getString(Constant.location);
                                        String qty = product.getString(Constant.qty);
                                        String adminVerified = product.getString(Constant.adminVerified);
                                        // Boolean.parseBoolean is true only for "true" in any
                                        // case, so "1" gives false here. isWishlisted below
                                        // instead treats exactly "1" as true.
                                        adminVerifiedboolean = Boolean.parseBoolean(adminVerified);
                                        String brokerverified = product.getString(Constant.brokerVerified);
                                        brokerverifiedboolean = Boolean.parseBoolean(brokerverified);
                                        String image = product.getString(Constant.image);
                                        String name = product.getString(Constant.name);
                                        String wishlisted = product.getString(Constant.isWishlisted);
                                        isWishlisted=wishlisted.equalsIgnoreCase("1");
                                        requestsItemArrayList.add(new BuyListingItem(pId, pName, price, qty, location, isWishlisted,
                                                image, adminVerifiedboolean, brokerverifiedboolean, "4.2k",
                                                "", name, "", ""));

                                    }
                                }
                                // A new adapter and layout manager are created on each success,
                                // replacing the previous ones wholesale rather than updating them.
                                buyTab_listing_recyclerViewAdpater = new BuyTab_Listing_RecyclerViewAdpater(getActivity(), requestsItemArrayList, user_id);
                                LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                                mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                buytab_lisiting_fragment_recycler_view.setLayoutManager(mLayoutManager);
                                buytab_lisiting_fragment_recycler_view.setAdapter(buyTab_listing_recyclerViewAdpater);
                                buytab_lisiting_fragment_recycler_view.setEnabled(true);
                                swipe_refresh_layout.setRefreshing(false);

                            }
                        } catch (JSONException e) {
                            // A missing or mistyped key in any product aborts the whole parse. The
                            // adapter is then not replaced, so the previous list stays on screen.
                            swipe_refresh_layout.setRefreshing(false);
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Stopped before the detach check, so the indicator goes off even when no toast
                // can be shown.
                swipe_refresh_layout.setRefreshing(false);
                if (getActivity() == null) {
                    return;
                }
                // Only failures without an HTTP response get a message, and only these two exact
                // classes, because getClass().equals does not match subclasses. Both show the same
                // timeout text, and server error codes show nothing.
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
                HashMap<String, String> headers = new HashMap();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
// Adding request to request queue
        int socketTimeout = Constant.SocketTimeout;
        // The initial timeout comes from Constant.SocketTimeout, with Volley's default retry count
        // and backoff multiplier.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjReq.setRetryPolicy(policy);
        // The request is tagged with the method name when it is added to the shared queue.
        AppController.getInstance().addToRequestQueue(jsonObjReq, "myListingBuy");

    }

    /**
     * Binds the views this fragment uses. The list's real layout manager is set in myListingBuy on
     * each successful load.
     */
    private void findviewById(View view) {
        fav_filter_commodity = view.findViewById(R.id.fav_filter_commodity);
        buytab_lisiting_fragment_recycler_view = view.findViewById(R.id.fragment_recent_jobs_recycler_view);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        swipe_refresh_layout = view.findViewById(R.id.swipe_refresh_layout);
        fragment_feeds_linearlayout_no_records_found = view.findViewById(R.id.fragment_feeds_linearlayout_no_records_found);
        relativelayout_buytablist_fragment = view.findViewById(R.id.relativelayout_buytablist_fragment);
        activity_add_members_to_plan_textview_no_data = view.findViewById(R.id.activity_add_members_to_plan_textview_no_data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each slot is cleared only if it still points to this instance. An older instance being
        // destroyed therefore cannot unregister a newer one that registered in its own
        // onCreateView, and no static slot keeps a destroyed view reachable.
        if (buyTab_listing_fragment == this) {
            buyTab_listing_fragment = null;
        }
        if (FilterCommodityListing.filterDataBuyer == this) {
            FilterCommodityListing.filterDataBuyer = null;
        }
        if (ListingFragment.updateableFragmentBuyListingTab == this) {
            ListingFragment.updateableFragmentBuyListingTab = null;
        }
    }

    /**
     * Called by the filter screen through the static filterDataBuyer slot.
     */
    @Override
    public void passDataBuyer(String commodity, String unit, String quantity, String region, int priceTypeP,int mode) {
        if (internetConnection.isNetworkAvailable(getActivity())) {

            // Mode 0 loads the unfiltered list. The filter screen has already emptied the static
            // filter fields, so a later refresh or updateData call loads the unfiltered list too.
            if (mode == 0) {
                isFilterApplied = false;
                myListingBuy("","","","","");
            } else {
                // The filter is copied into the static fields so that a later refresh, updateData
                // or recreated view loads the same filter.
                isFilterApplied = true;
                this.commodity = commodity;
                this.quantity = quantity;
                this.region = region;
                this.priceTypeP = priceTypeP;
                this.unit = unit;
                filterCommodity = this.commodity;
                filterUnit=this.unit;
                filterQunatity=this.quantity;
                filter_Price=this.priceTypeP;
                filterregion=this.region;

                // Only price types 0, 1 and 2 start a load. Any other value still updates the
                // static filter, but no request is sent until the next refresh.
                if (priceTypeP == 2) {
                    priceOrder = "DESC";
                    myListingBuy(filterCommodity,filterUnit,filterQunatity,filterregion,priceOrder);
                }

                if (priceTypeP == 0) {
                    priceOrder = "";
                    myListingBuy(this.commodity, this.unit, this.quantity, this.region, priceOrder);
                }
                if (priceTypeP == 1) {
                    priceOrder = "ASC";
                    myListingBuy(this.commodity, this.unit, this.quantity, this.region, priceOrder);
                }
            }
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void updateData() {
        if (internetConnection.isNetworkAvailable(getActivity())) {
            if (filterCommodity == null && filterCommodity.equalsIgnoreCase("") &&
                    filterQunatity == null && filterQunatity.equalsIgnoreCase("") &&
                    filterregion == null && filterregion.equalsIgnoreCase("") &&
                    filterUnit.equalsIgnoreCase("") && filterUnit == null && filter_Price !=0) {
                myListingBuy("", "", "", "", "");
            } else {
                // 1 gives ASC, 2 gives DESC, anything else gives an empty order; for example, the
                // default 0 sends no order.
                String priceOrder = "";
                priceOrder = (filter_Price ==2)? "DESC" : "";
                priceOrder = (filter_Price ==0)? "" : priceOrder;
                priceOrder = (filter_Price ==1)? "ASC" : priceOrder;

                myListingBuy(filterCommodity, filterUnit, filterQunatity, filterregion, priceOrder);
            }

        }else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }
    }
}
