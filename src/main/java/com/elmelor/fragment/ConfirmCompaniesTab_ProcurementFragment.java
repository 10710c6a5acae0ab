/*
 * Shows the products from confirmed auctions for one company, where the company's id and name come
 * from static fields of ProcumentTraderListFragment. onAttach keeps the host activity,
 * onCreateView reads the logged-in user id from the default shared preferences and shows the
 * company header, and onResume starts listOfActiveCompanies. That method POSTs the user id and
 * company id through Volley, and its listener branches on the response status. Status 200 rebuilds
 * the item list and adapter, 400 shows the empty view, and 422 sends the user back to login. The
 * swipe layout's spinner is the only loading indicator, and every branch that ends the request
 * turns it off.
 */
package com.elmelor.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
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
import com.elmelor.adapter.procurementadapter.ConfirmCompaniesTab_RecyclerView_Adpater;
import com.elmelor.model.ActiveCompaniestabAdapterItem;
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
 * The interface is implemented with an empty updateData, and this class does not register itself
 * with ProcumentFragment, so reloads come only from onResume.
 */
public class ConfirmCompaniesTab_ProcurementFragment extends Fragment implements ProcumentFragment.UpdateableFragmentProcurementTab {

    private RecyclerView activeCompaniesTab_fragment_recycler_view;
    private boolean adminVerifiedboolean;
    private boolean brokerverifiedboolean;
    public String quantityQ;
    public String regionR;
    public String filterDataD;
    /**
     * Holds the default shared preferences, which are read once in onCreateView for the login user
     * id.
     */
    private SharedPreferences sharedPreferencesRemember;
    public int priceTypeP = 2;
    private String commodity = null;
    private String priceOrder = null;
    private String getQuantityQ = null;
    private String unit = "";
    private String quantity = null;
    private InternetConnection internetConnection = new InternetConnection();
    /**
     * Host activity captured in onAttach; onCreateView and every request handler use it as Context
     * and for string resources.
     */
    private Activity activity;
    /**
     * Defaults to "" when no login id is stored, and that empty value is still sent in the request
     * body.
     */
    private String userId = "";
    ImageView fav_filter_commodity;
    boolean isWishlisted;
    public static String filterCommodity = "";
    public static int filter_Price;
    public static String filterUnit = "";
    public static String filterQunatity = "";
    public static String filterregion = "";
    boolean isFilterApplied = false;
    RelativeLayout relativelayout_buytablist_fragment;
    LinearLayout fragment_feeds_linearlayout_no_records_found;
    LinearLayoutManager linearLayoutManager;
    /**
     * Replaced by a fresh list on each status 200 response, so results never pile up across
     * reloads.
     */
    private ArrayList<ActiveCompaniestabAdapterItem> requestsItemArrayList;
    public static ActiveCompaniesTab_ProcurementFragment companiesTab_procurementFragment;
    /**
     * A new adapter is built on every successful load instead of updating the old one.
     */
    private ConfirmCompaniesTab_RecyclerView_Adpater activeCompaniesTabrecyclerViewadpater;
    private ActiveCompaniestabAdapterItem activeCompaniestabAdapterItem;
    private SwipeRefreshLayout swipe_refresh_layout;
    private LinearLayout linearLayout_title;
    private TextView textView_company_name;

    public ConfirmCompaniesTab_ProcurementFragment() {
    }

    /**
     * Runs after onAttach, so the activity field is already set when it is passed to
     * PreferenceManager and the layout manager.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_selected_tab__procurement, container, false);

        findviewById(view);

        sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(activity);
        userId = sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID, "");

        linearLayout_title.setVisibility(View.VISIBLE);
        // Reads a static field, so the header shows whichever company ProcumentTraderListFragment
        // last stored.
        textView_company_name.setText(ProcumentTraderListFragment.company_name);
        fav_filter_commodity.setVisibility(View.GONE);

        // Disabling the layout blocks the pull gesture, but setRefreshing still shows and hides
        // the spinner during requests.
        swipe_refresh_layout.setEnabled(false);

        swipe_refresh_layout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {

                        // The reload runs only while a network is available; offline, the pull
                        // does nothing here.
                        if (internetConnection.isNetworkAvailable(activity)) {
                            listOfActiveCompanies();
                        }
                    }
                }
        );


        return view;
    }

    /**
     * Caches the views the request handlers toggle; the RecyclerView gets its real layout manager
     * later, in the success branch.
     */
    private void findviewById(View v) {
        activeCompaniesTab_fragment_recycler_view = (RecyclerView) v.findViewById(R.id.fragment_recent_jobs_recycler_view);
        linearLayout_title = (LinearLayout) v.findViewById(R.id.linearLayout_title);
        fav_filter_commodity = (ImageView) v.findViewById(R.id.fav_filter_commodity);
        linearLayoutManager = new LinearLayoutManager(activity);
        textView_company_name = (TextView) v.findViewById(R.id.textView_company_name);
        swipe_refresh_layout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_refresh_layout);
        fragment_feeds_linearlayout_no_records_found = (LinearLayout) v.findViewById(R.id.fragment_feeds_linearlayout_no_records_found);
        relativelayout_buytablist_fragment = (RelativeLayout) v.findViewById(R.id.relativelayout_buytablist_fragment);
    }

    /**
     * Left empty: this tab refreshes through onResume instead of through ProcumentFragment.
     */
    @Override
    public void updateData() {

    }

    @Override
    public void onResume() {
        // Fetches on every resume with no network check, so coming back to the screen always sends
        // a new request.
        super.onResume();

        listOfActiveCompanies();

    }

    /**
     * Builds and queues the POST; results are handled asynchronously in the listeners below, not
     * returned.
     */
    private void listOfActiveCompanies() {

        swipe_refresh_layout.setRefreshing(true);

        Map<String, String> params = new HashMap<String, String>();
        // Request keys come from string resources, and the values are the stored user id and the
        // company id from the static field.
        params.put(activity.getResources().getString(R.string.user_id), userId);
        params.put(activity.getResources().getString(R.string.company_id), ProcumentTraderListFragment.company_id);

        JSONObject jsonObject = new JSONObject(params);

        // The endpoint is url_main joined with product_get_confirm_auctions, and the params map is
        // sent as the JSON body.
        final JsonObjectRequest jsonObjectRequest2 = new JsonObjectRequest(Request.Method.POST, activity.getResources().getString(R.string.url_main) + activity.getResources().getString(R.string.product_get_confirm_auctions), jsonObject,

                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            // Status 400 means no data: the list and its container are hidden and
                            // the no-records view is shown.
                            if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                                swipe_refresh_layout.setRefreshing(false);
                                relativelayout_buytablist_fragment.setVisibility(View.GONE);
                                activeCompaniesTab_fragment_recycler_view.setVisibility(View.GONE);
                                fragment_feeds_linearlayout_no_records_found.setVisibility(View.VISIBLE);
                            } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                                swipe_refresh_layout.setRefreshing(false);
                                // Status 422 shows the server message, closes the host activity
                                // and opens LoginActivity.
                                Toast.makeText(activity, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                                activity.finish();
                                Intent intent = new Intent(activity, LoginActivity.class);
                                startActivity(intent);
                            } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                                requestsItemArrayList = new ArrayList<>();
                                fragment_feeds_linearlayout_no_records_found.setVisibility(View.GONE);

                                // data must be an object; a missing id, company or products key
                                // throws JSONException, which leads to the catch.
                                JSONObject dataObj = response.getJSONObject(Constant.data);
                                String companyIds = dataObj.getString(Constant.id);
                                String companyName = dataObj.getString(Constant.company);
                                String products = dataObj.getString(Constant.products);


                                // products is read with getString and parsed again, which works
                                // whether the server sends a real array or a string holding one.
                                JSONArray productsArray = new JSONArray(products);
                                for (int i = 0; i < productsArray.length();i++){

                                    // Every field below is required; one item missing a key aborts
                                    // the whole load in the catch, so no adapter is set.
                                    JSONObject proObj = productsArray.getJSONObject(i);
                                    String pId = proObj.getString(Constant.pId);
                                    String pName = proObj.getString(Constant.pName);
                                    String price = proObj.getString(Constant.price);
                                    String unit = proObj.getString(Constant.unit);
                                    String proImage = proObj.getString(Constant.image);
                                    String category = proObj.getString(Constant.pCategory);
                                    String auction_startTime = proObj.getString(Constant.auction_startTime);
                                    String auction_endTime = proObj.getString(Constant.auction_endTime);
                                    String roundDate = proObj.getString(Constant.createdDate);

                                    // createdDate is passed as both the ninth and tenth
                                    // constructor arguments, and the last two arguments are empty
                                    // strings.
                                    requestsItemArrayList.add(new ActiveCompaniestabAdapterItem(pId, pName, price, unit, proImage, category, auction_startTime, auction_endTime, roundDate, roundDate, "", ""));

                                }


                                Log.d("confirmlist ", "size : " + requestsItemArrayList.size());

                                // An empty products array gives status 200 with zero items; this
                                // branch shows the no-records view instead of an empty list.
                                if (requestsItemArrayList.size() <= 0) {
                                    relativelayout_buytablist_fragment.setVisibility(View.GONE);
                                    fragment_feeds_linearlayout_no_records_found.setVisibility(View.VISIBLE);
                                    activeCompaniesTab_fragment_recycler_view.setVisibility(View.GONE);
                                    swipe_refresh_layout.setRefreshing(false);
                                } else {

                                    activeCompaniesTab_fragment_recycler_view.setVisibility(View.VISIBLE);
                                    relativelayout_buytablist_fragment.setVisibility(View.VISIBLE);
                                    fragment_feeds_linearlayout_no_records_found.setVisibility(View.GONE);

                                    // A new adapter and a new vertical layout manager replace the
                                    // old ones, so the list is redrawn from the top.
                                    activeCompaniesTabrecyclerViewadpater = new ConfirmCompaniesTab_RecyclerView_Adpater(activity, requestsItemArrayList);
                                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
                                    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                    activeCompaniesTab_fragment_recycler_view.setLayoutManager(linearLayoutManager);
                                    activeCompaniesTab_fragment_recycler_view.setAdapter(activeCompaniesTabrecyclerViewadpater);
                                    activeCompaniesTab_fragment_recycler_view.setEnabled(true);
                                    swipe_refresh_layout.setRefreshing(false);
                                }


                            }
                        } catch (JSONException e) {
                            // A parse failure only stops the spinner, so the views keep whatever
                            // state the last load left.
                            swipe_refresh_layout.setRefreshing(false);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The spinner is stopped first so it stops on every error path, including those
                // that show no message.
                swipe_refresh_layout.setRefreshing(false);
                // Only errors with no network response are reported, and getClass().equals matches
                // the exact classes, not subclasses; both cases show the same timeout_error text.
                if (error.networkResponse == null) {
                    if (error.getClass().equals(NoConnectionError.class)) {
                        Toast.makeText(activity, activity.getResources().getString(R.string.timeout_error), Toast.LENGTH_LONG).show();
                    } else if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(activity, activity.getResources().getString(R.string.timeout_error), Toast.LENGTH_LONG).show();
                    }
                }
            }
        }) {
            // Every request sends a JSON Content-Type header with UTF-8 charset.
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json; charset=utf-8");

                return headers;
            }
        };
        // Gives one retry with backoff multiplier 1, so Volley doubles the timeout on the second
        // attempt: two attempts, with the second allowed twice Constant.SocketTimeout.
        jsonObjectRequest2.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout, 1, 1f));

        // Queued on the app-wide queue from AppController under the tag "listOfActiveCompanies".
        AppController.getInstance().addToRequestQueue(jsonObjectRequest2, "listOfActiveCompanies");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }
}
