/*
 * Shows the current user's enquiry list, fetched from the server, in a RecyclerView with
 * pull-to-refresh. The user id is read from default SharedPreferences in onCreateView, and
 * myEnquiryList posts it to the myenquiry endpoint on every onResume and on every swipe. The
 * response status decides the outcome: 400 shows the empty layout, 422 sends the user to
 * LoginActivity, and 200 rebuilds the item list with a new adapter. Network errors stop the
 * spinner and may show a toast. Two layouts, one for records found and one for none, are toggled
 * so that only one of them is visible.
 */
package com.elmelor.fragment.procurementfragment;

import android.app.ProgressDialog;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.elmelor.adapter.procurementadapter.EnquiryLisitingTab_myLisitngProcurementAdapter;
import com.elmelor.model.trader.MyrequirementbuyItem;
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

public class EnquiryLisitingTab_myLisitngProcurement extends Fragment {

    private RecyclerView buytab_lisiting_fragment_recycler_view;
    /**
     * This list is replaced with a new one on each successful 200 response instead of being
     * cleared, and is then handed to a new adapter.
     */
    private ArrayList<MyrequirementbuyItem> requestsItemArrayList;
    LinearLayoutManager linearLayoutManager;
    private EnquiryLisitingTab_myLisitngProcurementAdapter buyTab_listing_recyclerViewAdpater;
    SharedPreferences sharedPreferencesRemember;
    private InternetConnection internetConnection = new InternetConnection();
    SharedPreferences.Editor editor;
    boolean isWishlisted;

    private SwipeRefreshLayout swipe_refresh_layout;
    String userId;
    ImageView fabbutton_post_lisitng_procu_imageview,iwantobuyfragment_myrequirement_floatingbutton;
    /**
     * adminVerifiedboolean and brokerverifiedboolean are scratch values. They are overwritten for
     * each item in the parse loop, so after a load they hold the last item's flags.
     */
    private boolean adminVerifiedboolean, brokerverifiedboolean;
    private ProgressDialog progressDialog;
    private LinearLayout fragment_feeds_linearlayout_no_records_found;
    RelativeLayout fragment_feeds_linearlayout_records_found;
    
     
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_enquirytab__my_lisiting_procurement, container, false);

        findviewById(view);
        sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // This is read once per view creation. If no id was saved, an empty string is posted.
        userId = sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID, "");
        
        // Pull-to-refresh runs the same request as onResume, so both paths share one way of
        // rendering the result.
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                myEnquiryList();
            }
        });


        return view;
    }

    /**
     * Once the fragment is detached, the response callback does nothing and the error callback
     * shows nothing.
     */
    private void myEnquiryList() {


        // The spinner is started here. The handled status branches, the JSONException branch and
        // the error listener each stop it.
        swipe_refresh_layout.setRefreshing(true);
        Map<String, String> postParam = new HashMap<>();
        // The parameter names come from string resources, so the JSON keys follow the resource
        // values. searchTxt is passed with a null value.
        postParam.put(getActivity().getResources().getString(R.string.user_id), userId);
        postParam.put(getActivity().getResources().getString(R.string.searchTxt), null);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                getActivity().getResources().getString(R.string.url_main) +
                        getActivity().getResources().getString(R.string.myenquiry),
                new JSONObject(postParam), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (getActivity() == null) return;
                try {
                    // The status is compared without regard to case. A missing status key throws
                    // JSONException and lands in the catch below.
                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {


                        swipe_refresh_layout.setRefreshing(false);
                        fragment_feeds_linearlayout_no_records_found.setVisibility(View.VISIBLE);
                        fragment_feeds_linearlayout_records_found.setVisibility(View.GONE);


                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                        // For 422 the message from the server is shown, the host activity is
                        // finished and LoginActivity is started.
                        swipe_refresh_layout.setRefreshing(false);

                        Toast.makeText(getActivity(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        getActivity().finish();
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);


                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                        // The records layout is shown before parsing, so a JSONException partway
                        // through leaves it visible with the previous adapter still attached.
                        fragment_feeds_linearlayout_no_records_found.setVisibility(View.GONE);
                        fragment_feeds_linearlayout_records_found.setVisibility(View.VISIBLE);

                        swipe_refresh_layout.setRefreshing(false);

                        requestsItemArrayList = new ArrayList<>();

                        JSONArray resultsArray = response.getJSONArray(Constant.productList);

                        for (int i = 0; i < resultsArray.length(); i++) {

                            JSONObject r = resultsArray.getJSONObject(i);
                            String pId = r.getString(Constant.pId);
                            String pName = r.getString(Constant.pName);
                            String price = r.getString(Constant.price);
                            String quantity = r.getString(Constant.qty);
                            String pType = r.getString(Constant.pType);
                            String location = r.getString(Constant.location);
                            String adminVerified = r.getString(Constant.adminVerified);
                            // Boolean.parseBoolean returns true only for "true" in any case, so
                            // "TRUE" gives true, while "1" or "yes" gives false.
                            adminVerifiedboolean = Boolean.parseBoolean(adminVerified);


                            String brokerVerified = r.getString(Constant.brokerVerified);
                            brokerverifiedboolean = Boolean.parseBoolean(brokerVerified);


                            String image = r.getString(Constant.image);
                            String name = r.getString(Constant.name);
                            String wishListed = r.getString(Constant.isWishlisted);
                            String ratingCount = r.getString(Constant.ratingCount);


                            // Unlike the verified flags, the wishlist flag counts as true only
                            // when the value is the string "1".
                            if (wishListed.equalsIgnoreCase("1")) {
                                isWishlisted = true;

                            } else {
                                isWishlisted = false;


                            }
                            // Any missing key in any item throws out of the loop, so one bad item
                            // cancels the whole refresh.
                            requestsItemArrayList.add(new MyrequirementbuyItem(pId, pName,  price, quantity, location, adminVerifiedboolean, brokerverifiedboolean,ratingCount, image, name, isWishlisted, pType,"","",""));

                        }
                        // An empty array still goes on to build an adapter over an empty list, but
                        // the empty layout is shown in place of the records layout.
                        if (resultsArray.length() == 0) {
                            fragment_feeds_linearlayout_no_records_found.setVisibility(View.VISIBLE);
                            fragment_feeds_linearlayout_records_found.setVisibility(View.GONE);
                        }


                        // refreshing recycler view
                        buyTab_listing_recyclerViewAdpater = new EnquiryLisitingTab_myLisitngProcurementAdapter(getActivity(), requestsItemArrayList);


                        // A new layout manager and adapter are attached on each success, so the
                        // list is shown fresh from its first item.
                        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

                        buytab_lisiting_fragment_recycler_view.setLayoutManager(mLayoutManager);
                        buytab_lisiting_fragment_recycler_view.setAdapter(buyTab_listing_recyclerViewAdpater);

                        buytab_lisiting_fragment_recycler_view.setEnabled(true);
                        swipe_refresh_layout.setRefreshing(false);
                    }

                } catch (JSONException e) {
                    // On malformed JSON only the spinner is stopped. No message is shown and the
                    // views keep their current state.
                    swipe_refresh_layout.setRefreshing(false);

                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The spinner is stopped before the detached check, so it is cleared even when
                // nothing else is done.
                swipe_refresh_layout.setRefreshing(false);
                if (getActivity() == null) return;
                // A toast appears only when there was no HTTP response and the error class is
                // exactly NoConnectionError or TimeoutError. Both cases show the same
                // timeout_error text, and subclasses or errors that carry a response stay silent.
                if (error.networkResponse == null) {
                    if (error.getClass().equals(NoConnectionError.class)) {

                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.timeout_error), Toast.LENGTH_LONG).show();
                    } else if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.timeout_error), Toast.LENGTH_LONG).show();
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

        int socketTimeout = Constant.SocketTimeout;
        // One retry with a backoff multiplier of 1.0 means the first attempt waits socketTimeout
        // ms and the retry waits twice that. For example, 10000 ms is followed by 20000 ms.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                1,
                1.0f);
        jsonObjReq.setRetryPolicy(policy);
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq, "myEnquiryList");
    }

    /**
     * The views are bound here and must be in place before onCreateView sets the refresh listener
     * and before any response callback touches them.
     */
    private void findviewById(View view) {
        buytab_lisiting_fragment_recycler_view = view.findViewById(R.id.fragment_recent_jobs_recycler_view);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        swipe_refresh_layout = view.findViewById(R.id.swipe_refresh_layout);
        fragment_feeds_linearlayout_no_records_found=view.findViewById(R.id.fragment_feeds_linearlayout_no_records_found);
        fragment_feeds_linearlayout_records_found=view.findViewById(R.id.fragment_feeds_linearlayout_records_found);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is reloaded each time the fragment resumes, which also performs the first load
        // after onCreateView has read userId.
        myEnquiryList();
    }
}
