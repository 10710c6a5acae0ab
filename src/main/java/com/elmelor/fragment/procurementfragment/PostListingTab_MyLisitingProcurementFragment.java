/*
 * Shows the signed-in user's own product listings in a pull-to-refresh list that is loaded from a
 * server with a Volley POST. onCreateView inflates the layout, binds the views, reads the stored
 * login user id and wires up the post button and the swipe gesture. onResume and each swipe call
 * myListingBuy when a network is available. myListingBuy sends the user id with type "1" and empty
 * filters. On a 200 status it rebuilds the item list and adapter, on 400 it shows the no-records
 * view, and on 422 it closes the host activity and opens the login screen.
 */
package com.elmelor.fragment.procurementfragment;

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
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.elmelor.R;
import com.elmelor.activity.IwantoBuy_ProcurementLogin_myRequirementFragment;
import com.elmelor.adapter.PostListingTab_MyLisitingProcurementAdapter;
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
 * A simple {@link Fragment} subclass.
 */
public class PostListingTab_MyLisitingProcurementFragment extends Fragment {

    /**
     * Tapping this image opens the requirement posting activity; its listener is set in
     * onCreateView.
     */
    ImageView fabbutton_post_lisitng_procu_imageview;
    LinearLayoutManager linearLayoutManager;
    private RecyclerView buytab_lisiting_fragment_recycler_view;
    private PostListingTab_MyLisitingProcurementAdapter buyTab_listing_recyclerViewAdpater;
    /**
     * Replaced by a new list on each 200 response and handed to a new adapter, so rows never
     * accumulate across refreshes.
     */
    private ArrayList<BuyListingItem> requestsItemArrayList;
    private SwipeRefreshLayout swipe_refresh_layout;
    /**
     * Checked before every fetch, both on resume and on swipe.
     */
    private InternetConnection internetConnection = new InternetConnection();

    SharedPreferences sharedPreferencesRemember;
    /**
     * Login user id from default shared preferences, or "" when none is stored; it is sent with
     * every request and passed to the adapter.
     */
    String user_id;
    SharedPreferences.Editor editor;

    /**
     * Holds only the flag of the product parsed last; each row keeps its own copy inside its
     * BuyListingItem.
     */
    boolean isWishlisted;
    /**
     * Set with Boolean.parseBoolean, so only "true" in any letter case gives true; a server value
     * such as "1" gives false.
     */
    private boolean adminVerifiedboolean,brokerverifiedboolean;

    /**
     * Shown when there are no rows, with the list container hidden; the two views are always
     * toggled opposite each other.
     */
    LinearLayout fragment_feeds_linearlayout_no_records_found;
    RelativeLayout relativelayout_buytablist_fragment;

    public PostListingTab_MyLisitingProcurementFragment() {
        // Required empty public constructor
    }


    /**
     * No fetch starts here; the first load comes from onResume, which runs after the view exists.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_post_listing_tab__my_lisiting_procurement, container, false);

        //--------------------findViewbyID-------------------
        findviewById(view);


        sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The user id is read once here and reused by every later request.
        user_id = sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID, "");


        fabbutton_post_lisitng_procu_imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), IwantoBuy_ProcurementLogin_myRequirementFragment.class);
                startActivity(intent);
            }
        });


        //----------------swipe refresh layout----------
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Without a network the spinner that the swipe gesture started must be stopped by
                // hand, otherwise it keeps spinning.
                if (internetConnection.isNetworkAvailable(getActivity())) {
                    myListingBuy();
                } else {
                    swipe_refresh_layout.setRefreshing(false);
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }
            }
        });

        return view;
    }


    /**
     * Posts the listing query for this user and fills the list from the reply; the outcome depends
     * on the status string in the JSON body.
     */
    private void myListingBuy() {

        // Shows the spinner for loads started from onResume as well, where no swipe has turned it
        // on.
        swipe_refresh_layout.setRefreshing(true);

        Map<String, String> jsonParams = new HashMap<String, String>();

        // Keys come from string resources, so they must match the server's field names; type is
        // always "1" here.
        jsonParams.put(getActivity().getResources().getString(R.string.type), "1");
        // The filter keys are sent with null values, and only type and user_id carry data.
        jsonParams.put(getActivity().getResources().getString(R.string.commodity_), null);
        jsonParams.put(getActivity().getResources().getString(R.string.unit), null);
        jsonParams.put(getActivity().getResources().getString(R.string.region_), null);
        jsonParams.put(getActivity().getResources().getString(R.string.priceOrder), null);
        jsonParams.put(getActivity().getResources().getString(R.string.searchTxt), null);
        jsonParams.put(getActivity().getResources().getString(R.string.user_id), user_id);

        // The URL is the base address plus the endpoint resource, and the map is sent as the JSON
        // body.
        JsonObjectRequest mJsonObjectRequest = new JsonObjectRequest(Request.Method.POST, getResources().getString(R.string.url_main) + getActivity().getResources().getString(R.string.getProductsList), new JSONObject(jsonParams),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The reply can arrive after the fragment has detached, when getActivity()
                        // is null, so it returns before touching any view or context.
                        if (getActivity() == null) return;
                        try {
                            // Status is compared as a string, ignoring case, against three known
                            // codes in turn.
                            if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                                swipe_refresh_layout.setRefreshing(false);
                                fragment_feeds_linearlayout_no_records_found.setVisibility(View.VISIBLE);
                                relativelayout_buytablist_fragment.setVisibility(View.GONE);

                            } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                                swipe_refresh_layout.setRefreshing(false);
                                Toast.makeText(getActivity(),
                                        response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                                // After showing the server message, a 422 ends the host activity
                                // and sends the user to the login screen.
                                getActivity().finish();
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                startActivity(intent);
                            } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {

                                // Scratch values for one row, overwritten on each pass of the
                                // loop.
                                String pId,pName,price,image,location,qty,adminVerified,brokerVerified,name,isWishlist;

                                JSONArray productList = response.getJSONArray(Constant.productList);
                                // A fresh list is built on every 200 response, and the adapter is
                                // replaced below, so earlier rows never carry over. With an empty
                                // productList the empty adapter clears the rows and the
                                // no-records view is shown in place of the list.
                                requestsItemArrayList = new ArrayList<>();
                                if (productList.length() > 0) {

                                    fragment_feeds_linearlayout_no_records_found.setVisibility(View.GONE);
                                    relativelayout_buytablist_fragment.setVisibility(View.VISIBLE);

                                    for (int i = 0; i < productList.length(); i++) {
                                        JSONObject productList_json_obj = productList.getJSONObject(i);

                                        // Each getString throws JSONException if a key is missing.
                                        // That aborts the whole loop before a new adapter is set,
                                        // so the earlier rows stay on screen.
                                        pId = productList_json_obj.getString(Constant.pId);
                                        pName = productList_json_obj.getString(Constant.pName);
                                        price = productList_json_obj.getString(Constant.price);
                                        location = productList_json_obj.getString(Constant.location);
                                        qty = productList_json_obj.getString(Constant.qty);
                                        adminVerified = productList_json_obj.getString(Constant.adminVerified);
                                        adminVerifiedboolean = Boolean.parseBoolean(adminVerified);
                                        brokerVerified = productList_json_obj.getString(Constant.brokerVerified);
                                        brokerverifiedboolean = Boolean.parseBoolean(brokerVerified);
                                        image = productList_json_obj.getString(Constant.image);
                                        name = productList_json_obj.getString(Constant.name);

                                        isWishlist = productList_json_obj.getString(Constant.isWishlisted);
                                        // Only "1", in any letter case, marks a product as
                                        // wishlisted; any other value gives false.
                                        isWishlisted = isWishlist.equalsIgnoreCase("1");


                                        // Arguments follow the BuyListingItem constructor order;
                                        // the fixed "4.2k" and the empty strings fill the fields
                                        // this reply does not supply.
                                        requestsItemArrayList.add(new BuyListingItem(pId, pName, price, qty, location,isWishlisted, image, adminVerifiedboolean,brokerverifiedboolean, "4.2k", "", name, "",""));
                                    }
                                } else {
                                    fragment_feeds_linearlayout_no_records_found.setVisibility(View.VISIBLE);
                                    relativelayout_buytablist_fragment.setVisibility(View.GONE);
                                }
                                // A new adapter and layout manager are attached on each success,
                                // even for an empty list, which clears the old rows.
                                buyTab_listing_recyclerViewAdpater = new PostListingTab_MyLisitingProcurementAdapter(getActivity(), requestsItemArrayList,user_id);
                                LinearLayoutManager llm = new LinearLayoutManager(getActivity());
                                llm.setOrientation(LinearLayoutManager.VERTICAL);
                                buytab_lisiting_fragment_recycler_view.setLayoutManager(llm);
                                buytab_lisiting_fragment_recycler_view.setAdapter(buyTab_listing_recyclerViewAdpater);
                                buytab_lisiting_fragment_recycler_view.setEnabled(true);
                                swipe_refresh_layout.setRefreshing(false);
                            }
                        } catch (JSONException ex) {
                            // A malformed reply only stops the spinner; no message is shown.
                            swipe_refresh_layout.setRefreshing(false);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The spinner is stopped before the detach check, so it stops even when no
                        // toast can be shown.
                        swipe_refresh_layout.setRefreshing(false);
                        if (getActivity() == null) return;
                        // Only errors with no HTTP response get a toast, and no-connection and
                        // timeout show the same timeout text. Server error responses show nothing.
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
                // Declares the body as UTF-8 JSON to match the JSONObject payload.
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        // The socket timeout comes from Constant; retry count and backoff use Volley's defaults.
        mJsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Added to the app-wide queue under the tag "myListingBuy".
        AppController.getInstance().addToRequestQueue(mJsonObjectRequest, "myListingBuy");
    }

    /**
     * Binds every view field; it must run before any listener or request touches them.
     */
    private void findviewById(View view) {

        buytab_lisiting_fragment_recycler_view = (RecyclerView) view.findViewById(R.id.fragment_recent_jobs_recycler_view);
        fabbutton_post_lisitng_procu_imageview =  view.findViewById(R.id.fabbutton_post_lisitng_procu_imageview);

        linearLayoutManager = new LinearLayoutManager(getActivity());
        swipe_refresh_layout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);

        buytab_lisiting_fragment_recycler_view = (RecyclerView) view.findViewById(R.id.fragment_recent_jobs_recycler_view);

        linearLayoutManager = new LinearLayoutManager(getActivity());
        swipe_refresh_layout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);

        fragment_feeds_linearlayout_no_records_found = (LinearLayout) view.findViewById(R.id.fragment_feeds_linearlayout_no_records_found);
        relativelayout_buytablist_fragment = (RelativeLayout) view.findViewById(R.id.relativelayout_buytablist_fragment);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the fragment resumes, so the list is fresh after coming back from the
        // posting screen.
        if (internetConnection.isNetworkAvailable(getActivity())) {
            myListingBuy();
        } else {
            // Without a network only a toast is shown, and the list keeps whatever it showed
            // before.
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

}
