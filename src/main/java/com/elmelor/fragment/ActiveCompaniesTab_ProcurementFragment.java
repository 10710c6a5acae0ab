/*
 * Lists one company's active auction products in a pull-to-refresh RecyclerView. On view creation
 * and on each swipe, if the network is up, it POSTs the stored user id and the company id held by
 * ProcumentTraderListFragment. The response status then picks one of three outcomes: an
 * empty-state panel, a redirect to login, or parsing the products into items and rebuilding the
 * adapter. A tap on a row reads the item at that position in requestsItemArrayList and opens the
 * bid details screen with its fields as extras.
 */
package com.elmelor.fragment;

import android.app.Activity;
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
import com.elmelor.activity.Filter_Companiestab_Procurementfragment;
import com.elmelor.activity.ProcurementBidDetailsActivity;
import com.elmelor.adapter.procurementadapter.ActiveCompaniesTab_RecyclerView_Adpater;
import com.elmelor.model.ActiveCompaniestabAdapterItem;
import com.elmelor.util.AppController;
import com.elmelor.util.Constant;
import com.elmelor.util.InternetConnection;
import com.elmelor.util.RecyclerItemClickListener;
import com.elmelor.workingcode.activity.LoginActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActiveCompaniesTab_ProcurementFragment extends Fragment implements Filter_Companiestab_Procurementfragment.FilterDataPocurementCompany, ProcumentFragment.UpdateableFragmentProcurementTab {

    /**
     * Items from the last fully parsed response, assigned only after every product parses; the tap
     * handler indexes it by row position.
     */
    private ArrayList<ActiveCompaniestabAdapterItem> requestsItemArrayList;
    private RecyclerView activeCompaniesTab_fragment_recycler_view;
    public static ActiveCompaniesTab_ProcurementFragment companiesTab_procurementFragment;
    private SharedPreferences sharedPreferencesRemember;
    /**
     * Read from default SharedPreferences in onCreateView; when no login id is stored it stays
     * empty and is sent as an empty string.
     */
    private String userId = "";
    private ActiveCompaniestabAdapterItem activeCompaniestabAdapterItem;
    private ActiveCompaniesTab_RecyclerView_Adpater activeCompaniesTabrecyclerViewadpater;
    LinearLayoutManager linearLayoutManager;
    LinearLayout linearLayoutTitle, fragment_feeds_linearlayout_no_records_found, linearLayout_rs;
    private SwipeRefreshLayout swipe_refresh_layout;
    RelativeLayout relativelayout_buytablist_fragment;
    private Activity activity;
    public int priceTypeP = 2;
    boolean isWishlisted;
    public String quantityQ, regionR, filterDataD;
    ImageView fav_filter_commodity;
    private TextView textView_company_name;
    private String commodity = null;
    private String priceOrder = null;
    private String getQuantityQ = null;
    private String unit = "";
    private boolean brokerverifiedboolean;
    private boolean adminVerifiedboolean;
    private String quantity = null;
    boolean isFilterApplied = false;
    public static String filterCommodity = "";
    public static String filterQunatity = "";
    public static String filterUnit = "";
    public static String filterregion = "";
    public static int filter_Price = 0;
    private RelativeLayout relativelayout_Companies_fragment;
    /**
     * Consulted before every request, both at creation and on swipe.
     */
    private InternetConnection internetConnection = new InternetConnection();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_companies_tab__procurement, container, false);
        // Views must be bound first, because listOfActiveCompanies sets the refresh indicator at
        // once and its callbacks toggle these views.
        findviewById(view);
        sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(getActivity());
        userId = sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID, "");
        // With no network only a toast appears and nothing is queued; the list stays empty until a
        // later swipe succeeds.
        if (internetConnection.isNetworkAvailable(getActivity())) {
            listOfActiveCompanies();
        } else {
            Toast.makeText(getContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }

        // Shows the title row with the company name and hides the companies header and filter
        // icon, so only the title and list remain.
        linearLayoutTitle.setVisibility(View.VISIBLE);
        textView_company_name.setText(ProcumentTraderListFragment.company_name);

        relativelayout_Companies_fragment.setVisibility(View.GONE);
        fav_filter_commodity.setVisibility(View.GONE);

        // A swipe reloads the whole list from the server; there is no paging or merge with old
        // items.
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (internetConnection.isNetworkAvailable(getActivity())) {
                    listOfActiveCompanies();
                } else {
                    // The swipe gesture has already started the indicator, and no request will
                    // stop it here, so it is stopped by hand.
                    swipe_refresh_layout.setRefreshing(false);
                    Toast.makeText(getActivity(),
                            getActivity().getResources().getString(R.string.internet_connection),
                            Toast.LENGTH_SHORT).show();
                }

            }
        });


        activeCompaniesTab_fragment_recycler_view.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), activeCompaniesTab_fragment_recycler_view, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Each extra carries a raw string from the response, keyed as below; position n
                // maps to item n because the adapter was built from this same list.
                Intent i = new Intent(getContext(), ProcurementBidDetailsActivity.class);
                i.putExtra("id", requestsItemArrayList.get(position).getP_id());
                i.putExtra("type", requestsItemArrayList.get(position).getP_category());
                i.putExtra("p_name", requestsItemArrayList.get(position).getP_name());
                i.putExtra("p_price", requestsItemArrayList.get(position).getPrice());
                i.putExtra("auction_start_time", requestsItemArrayList.get(position).getAuction_startTime());
                i.putExtra("auction_end_time", requestsItemArrayList.get(position).getAuction_endTime());
                i.putExtra("commodity_image", requestsItemArrayList.get(position).getImage());
                i.putExtra("unit", requestsItemArrayList.get(position).getUnit());
                i.putExtra("isAuctionRunning", requestsItemArrayList.get(position).getIsAuctionRunning());
                startActivity(i);

            }

            // Long presses are accepted but do nothing.
            @Override
            public void onLongClick(View view, int position) {
            }
        }));


        return view;
    }

    /**
     * Builds the body from two resource-named keys, then sends one POST whose callbacks update the
     * views on the main thread.
     */
    private void listOfActiveCompanies() {
        // Set explicitly because the call from onCreateView has no swipe to start the indicator.
        swipe_refresh_layout.setRefreshing(true);
        Map<String, String> params = new HashMap<>();
        params.put(getActivity().getResources().getString(R.string.user_id), userId);
        params.put(getActivity().getResources().getString(R.string.company_id), ProcumentTraderListFragment.company_id);

        System.out.println("activeAuctions params : " + params);
        // The URL is the base URL resource followed by the active-auctions path resource.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                getActivity().getResources().getString(R.string.url_main) + getActivity().getResources().getString(R.string.product_get_active_auctions),
                new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        System.out.println("activeAuctions :response" + response);
                        try {
                            // Status is compared case-insensitively with the Constant codes; a
                            // missing status throws and lands in the catch, which only stops the
                            // indicator. Any other status leaves the views and indicator
                            // unchanged.
                            if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                                // Status 400 counts as "no records": the list hides and the empty
                                // panel shows.
                                swipe_refresh_layout.setRefreshing(false);
                                relativelayout_buytablist_fragment.setVisibility(View.GONE);
                                activeCompaniesTab_fragment_recycler_view.setVisibility(View.GONE);
                                fragment_feeds_linearlayout_no_records_found.setVisibility(View.VISIBLE);
                            } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                                swipe_refresh_layout.setRefreshing(false);
                                // Status 422 shows the server message, closes the host activity
                                // and opens LoginActivity; a missing message throws first and
                                // skips the redirect.
                                Toast.makeText(getActivity(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();

                                getActivity().finish();
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                startActivity(intent);
                            } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                                // Built in a local list so a parse failure leaves
                                // requestsItemArrayList and the displayed rows as they were.
                                ArrayList<ActiveCompaniestabAdapterItem> itemArrayList = new ArrayList<ActiveCompaniestabAdapterItem>();
                                JSONObject dataObj = response.getJSONObject(Constant.data);
                                // getString throws when a key is absent, so id and company must be
                                // present or the whole response falls to the catch.
                                String id = dataObj.getString(Constant.id);
                                String company = dataObj.getString(Constant.company);
                                String products = dataObj.getString(Constant.products);

                                // products is read as a string and parsed again as an array; text
                                // that is not a JSON array throws.
                                JSONArray jsonArray = new JSONArray(products);
                                // Every product needs all twelve keys. For example, with five
                                // products where the third lacks image, the loop throws at the
                                // third, nothing is assigned, and the old list stays on screen.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    String pId = jsonObject.getString(Constant.pId);
                                    String pName = jsonObject.getString(Constant.pName);
                                    String price = jsonObject.getString(Constant.price);
                                    String unit = jsonObject.getString(Constant.unit);
                                    String image = jsonObject.getString(Constant.image);
                                    String pCategory = jsonObject.getString(Constant.pCategory);
                                    String auction_startTime = jsonObject.getString(Constant.auction_startTime);
                                    String auction_endTime = jsonObject.getString(Constant.auction_endTime);
                                    String createdDate = jsonObject.getString(Constant.createdDate);
                                    String auctionStartDate = jsonObject.getString(Constant.auctionStartDate);
                                    String isAuctionRunning = jsonObject.getString(Constant.isAuctionRunning);
                                    String isAuctionStatus = jsonObject.getString(Constant.isAuctionStatus);


                                    // The constructor takes the values in this exact order, so
                                    // adding a field means matching its argument position.
                                    itemArrayList.add(new ActiveCompaniestabAdapterItem(pId, pName, price, unit, image,
                                            pCategory, auction_startTime, auction_endTime, createdDate, auctionStartDate, isAuctionRunning, isAuctionStatus));
                                }
                                requestsItemArrayList = itemArrayList;
                                // A 200 response with an empty products array shows the same empty
                                // panel as status 400.
                                if (requestsItemArrayList.size() <= 0) {
                                    //No data
                                    relativelayout_buytablist_fragment.setVisibility(View.GONE);
                                    fragment_feeds_linearlayout_no_records_found.setVisibility(View.VISIBLE);
                                    activeCompaniesTab_fragment_recycler_view.setVisibility(View.GONE);
                                    swipe_refresh_layout.setRefreshing(false);
                                } else {
                                    //Yes data
                                    relativelayout_buytablist_fragment.setVisibility(View.VISIBLE);
                                    fragment_feeds_linearlayout_no_records_found.setVisibility(View.GONE);

                                    activeCompaniesTab_fragment_recycler_view.setVisibility(View.VISIBLE);
                                    // A new adapter and layout manager are created on every
                                    // successful load, replacing the previous ones rather than
                                    // updating them.
                                    activeCompaniesTabrecyclerViewadpater = new ActiveCompaniesTab_RecyclerView_Adpater(getActivity(), requestsItemArrayList);
                                    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                    activeCompaniesTab_fragment_recycler_view.setLayoutManager(layoutManager);
                                    activeCompaniesTab_fragment_recycler_view.setAdapter(activeCompaniesTabrecyclerViewadpater);
                                    activeCompaniesTab_fragment_recycler_view.setEnabled(true);

                                    swipe_refresh_layout.setRefreshing(false);
                                }
                            }
                        } catch (JSONException e) {
                            // Parse failures are silent apart from stopping the indicator.
                            swipe_refresh_layout.setRefreshing(false);
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                // Stopped before the detach check so the indicator never stays spinning.
                swipe_refresh_layout.setRefreshing(false);
                // Returns when the fragment is detached, since the toasts below need an activity.
                if (getActivity() == null) {
                    return;
                }
                // Only failures without a server response are reported. Exact class matches are
                // used, so NoConnectionError and TimeoutError both show the timeout string, while
                // their subclasses and every other error stay silent.
                if (error.networkResponse == null) {
                    if (error.getClass().equals(NoConnectionError.class)) {
                        // Show timeout error message
                        Toast.makeText(getActivity(),
                                getActivity().getResources().getString(R.string.timeout_error),
                                Toast.LENGTH_LONG).show();
                    } else if (error.getClass().equals(TimeoutError.class)) {
                        // Show timeout error message
                        Toast.makeText(getActivity(),
                                getActivity().getResources().getString(R.string.timeout_error),
                                Toast.LENGTH_LONG).show();
                    }
                }
            }
        }) {
            // Declares the JSON body as UTF-8; these are the only headers this request adds.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        // Uses Constant.SocketTimeout as the initial timeout, with Volley's default retry count
        // and backoff multiplier.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                Constant.SocketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queued through the app-wide AppController singleton under this tag.
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, "listOfActiveCompanies");
    }

    /**
     * Each cast assumes the layout's view type; a mismatch throws ClassCastException during
     * onCreateView.
     */
    private void findviewById(View view) {
        activeCompaniesTab_fragment_recycler_view = (RecyclerView) view.findViewById(R.id.fragment_recent_jobs_recycler_view);
        fav_filter_commodity = (ImageView) view.findViewById(R.id.fav_filter_commodity);
        // Created here but never attached; the list gets a fresh manager on each successful load.
        linearLayoutManager = new LinearLayoutManager(getActivity());
        swipe_refresh_layout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        fragment_feeds_linearlayout_no_records_found = (LinearLayout) view.findViewById(R.id.fragment_feeds_linearlayout_no_records_found);
        linearLayout_rs = (LinearLayout) view.findViewById(R.id.linearLayout_rs);
        linearLayoutTitle = (LinearLayout) view.findViewById(R.id.linearLayout_title);
        relativelayout_buytablist_fragment = (RelativeLayout) view.findViewById(R.id.relativelayout_buytablist_fragment);

        relativelayout_Companies_fragment = (RelativeLayout) view.findViewById(R.id.relativelayout_Companies_fragment);
        textView_company_name = (TextView) view.findViewById(R.id.textView_company_name);
    }

    /**
     * Resuming does not reload; data changes only on creation or a swipe.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Filter callback; its body does not touch the list, so values passed in have no effect on
     * this screen.
     */
    @Override
    public void passDataPocurementCompany(String commodity, String quantity, String unit, int price, int priceType) {

    }

    /**
     * Update hook from ProcumentFragment; it leaves the current list as it is.
     */
    @Override
    public void updateData() {

    }
}
