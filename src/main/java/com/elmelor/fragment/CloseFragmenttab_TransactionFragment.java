/*
 * Shows the logged-in user's closed transactions in a pull-to-refresh list, loaded from the server
 * with a Volley POST request. onCreateView binds the views, reads the user id and role from the
 * default shared preferences, and registers this instance both in a static field and as
 * TransactionFragment's hook for the closed tab. onResume, a swipe refresh and updateData each
 * call listMyContracts when the network is available. Its response handler then either fills the
 * RecyclerView, shows the empty-state layout, or sends the user to LoginActivity.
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
import com.elmelor.activity.FilterTranscationActivity;
import com.elmelor.adapter.traderadapter.Closeadapter_transcationfragment;
import com.elmelor.model.OpentabAdapterItem;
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
 * Implementing UpdateableFragmentTransactionTab lets TransactionFragment ask this tab to reload
 * through updateData once it holds the reference set in onCreateView.
 */
public class CloseFragmenttab_TransactionFragment extends Fragment implements TransactionFragment.UpdateableFragmentTransactionTab {

    private RecyclerView buytab_lisiting_fragment_recycler_view;
    ImageView openfragmenttab_filterby_imageview;
    /**
     * Rebuilt as a new list on every status_200 response and handed to a fresh adapter, so a
     * reload replaces rows instead of appending to them.
     */
    private ArrayList<OpentabAdapterItem> requestsItemArrayList;
    private Closeadapter_transcationfragment opentabadapter_transcationfragment;
    LinearLayoutManager linearLayoutManager;
    RelativeLayout recyclerviewlayout_buttonfilter, relativelayout_buytablist_fragment, relativelayout_filter;
    private SwipeRefreshLayout swipe_refresh_layout;
    private InternetConnection internetConnection = new InternetConnection();
    String contract_id, seller, buyer, pName, listingId, buyerName, sellerName, contractDate, qty, price, unit, image, role, deliveryDate;
    String user_id, commodity;
    SharedPreferences sharedPreferencesRemember;
    SharedPreferences.Editor editor;
    LinearLayout fragment_feeds_linearlayout_no_records_found;
   /**
    * Holds the most recently created instance; it is assigned in onCreateView and returned by the
    * static accessor of the same name.
    */
   public static CloseFragmenttab_TransactionFragment closeFragmenttab_transactionFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_open_fragmenttab__transcation, container, false);

        findviewById(view);
        // Both values fall back to "" when absent; user_id goes into the request body and is
        // compared with seller_id, and role picks the counterparty name for quoted contracts.
        sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(getActivity());
        user_id = sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID, "");
        role = sharedPreferencesRemember.getString(Constant.sharedPreferencesrole, "");
       closeFragmenttab_transactionFragment=this;

        closeFragmenttab_transactionFragment();

        // After this assignment, TransactionFragment can call updateData on this instance.
        TransactionFragment.updateableFragmentTransactionCloseTab = CloseFragmenttab_TransactionFragment.this;
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // When offline, listMyContracts is not called, so the spinner that the swipe
                // gesture started must be stopped here or it would keep spinning.
                if (internetConnection.isNetworkAvailable(getActivity())) {
                    listMyContracts();
                } else {
                    swipe_refresh_layout.setRefreshing(false);
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }

            }

        });
        openfragmenttab_filterby_imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The filter screen is started without extras and no result is read back, but
                // returning from it triggers onResume, which reloads the list.
                Intent in = new Intent(getActivity(), FilterTranscationActivity.class);
                startActivity(in);
            }
        });


        return view;
    }


    /**
     * Returns null until onCreateView has run at least once.
     */
    public static CloseFragmenttab_TransactionFragment closeFragmenttab_transactionFragment() {
        return closeFragmenttab_transactionFragment;
    }
    // Fetches the user's closed transactions
    private void listMyContracts() {

        // The spinner is switched on before the request is sent and switched off by the
        // status_400, status_422 and status_200 branches, by the JSON error catch and by the error
        // listener.
        swipe_refresh_layout.setRefreshing(true);
        Map<String, String> jsonParams = new HashMap<String, String>();
        // The body keys come from string resources, and the search string and commodity are always
        // sent empty, so the request carries no filter. The URL is url_main followed by
        // myClosedTransactions.
        jsonParams.put(getActivity().getResources().getString(R.string.user_id), user_id);
        jsonParams.put(getActivity().getResources().getString(R.string.searchstr), "");
        jsonParams.put(getActivity().getResources().getString(R.string.search_commodity), "");


        final String url = getActivity().getResources().getString(R.string.url_main) +
                getActivity().getResources().getString(R.string.myClosedTransactions);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, url,
                new JSONObject(jsonParams), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The response can arrive after the fragment has been detached, when getActivity()
                // returns null; returning here avoids using a missing context.
                if (getActivity() == null) {
                    return;
                }
                try {
                    // status_400 is treated as "nothing to show": the empty-state layout appears,
                    // and the list container and filter bar are hidden.
                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        swipe_refresh_layout.setRefreshing(false);
                        fragment_feeds_linearlayout_no_records_found.setVisibility(View.VISIBLE);
                        relativelayout_filter.setVisibility(View.GONE);
                        relativelayout_buytablist_fragment.setVisibility(View.GONE);

                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                        // status_422 finishes the host activity, shows the server's message and
                        // opens LoginActivity. Any status other than status_400, status_422 and
                        // status_200 leaves the views and spinner unchanged.
                        swipe_refresh_layout.setRefreshing(false);
                        getActivity().finish();
                        Toast.makeText(getActivity(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        Intent in = new Intent(getActivity(), LoginActivity.class);
                        startActivity(in);
                    } else {
                        if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {

                            fragment_feeds_linearlayout_no_records_found.setVisibility(View.GONE);
                            relativelayout_buytablist_fragment.setVisibility(View.VISIBLE);
                            relativelayout_filter.setVisibility(View.VISIBLE);
                            JSONArray jsonArray = response.getJSONArray(Constant.data);

                            requestsItemArrayList = new ArrayList<>();
                            // An empty data array still builds an adapter over an empty list, but
                            // the empty-state layout is shown while the list container stays
                            // visible.
                            if (jsonArray.length() > 0) {

                                fragment_feeds_linearlayout_no_records_found.setVisibility(View.GONE);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // Each getString throws JSONException if its key is missing,
                                    // which ends the loop in the catch block. The adapter step
                                    // after the loop is then skipped, so rows parsed before the
                                    // bad entry are never shown.
                                    JSONObject jObj = jsonArray.getJSONObject(i);


                                    String contractId = jObj.getString(Constant.contract_id);
                                    String contractDate = jObj.getString(Constant.contractDate);
                                    String quantity = jObj.getString(Constant.qty);
                                    String price = jObj.getString(Constant.price);
                                    String unit = jObj.getString(Constant.unit);

                                    String image = jObj.getString(Constant.image);
                                    String productName = jObj.getString(Constant.pName);
                                    String listingId = jObj.getString(Constant.listingId);

                                    String seller_name = jObj.getString(Constant.seller_company_name);
                                    String buyer_name = jObj.getString(Constant.buyer_company_name);

                                    String poNumber = jObj.getString(Constant.poNumber);
                                    String remainingqty = jObj.getString(Constant.remainingqty);

                                    String deliveryDate = jObj.getString(Constant.deliveryDate);
                                    String qouteId = jObj.getString(Constant.qouteId);
                                    String trackId = jObj.getString(Constant.trackId);




                                    jObj.getString(Constant.buyer_id);
                                    String seller_id = jObj.getString(Constant.seller_id);

                                    String acctname = "";

                                    // Show the counterparty's company name
                                    if (qouteId.equalsIgnoreCase("0")) {

                                        // When qouteId is "0", the name shown is the other
                                        // party's: with seller_id "12" and user_id "12" the user
                                        // is the seller, so buyer_name is used; otherwise
                                        // seller_name is used.
                                        if (seller_id.equalsIgnoreCase(user_id)) {

                                            acctname = buyer_name;
                                        } else {

                                            acctname = seller_name;
                                        }



                                    } else {

                                        // For any other qouteId, the stored role decides: "4"
                                        // shows seller_name, and every other role, including an
                                        // empty one, shows buyer_name.
                                        if (role.equalsIgnoreCase("4")) {

                                            acctname = seller_name;

                                        } else {

                                            acctname = buyer_name;
                                        }

                                    }






                                    {

                                        if (listingId.equalsIgnoreCase("") || listingId.equalsIgnoreCase(null)) {

                                            requestsItemArrayList.add(
                                                    new OpentabAdapterItem(contractId, productName, image, quantity, price, contractDate, "", unit,
                                                            acctname,poNumber,remainingqty,deliveryDate,qouteId,trackId));
                                        }
                                        else{
                                            requestsItemArrayList.add(
                                                    new OpentabAdapterItem(contractId, productName, image, quantity, price, contractDate, listingId, unit,
                                                            acctname,poNumber,remainingqty,deliveryDate,qouteId,trackId));
                                        }




                                    }


                                }



                            } else {
                                fragment_feeds_linearlayout_no_records_found.setVisibility(View.VISIBLE);
                            }


                            // A new adapter and layout manager are attached on each successful
                            // load rather than updating the existing adapter, so the list is
                            // rebuilt from the top.
                            opentabadapter_transcationfragment = new Closeadapter_transcationfragment(getActivity(), requestsItemArrayList, contract_id);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                            buytab_lisiting_fragment_recycler_view.setLayoutManager(layoutManager);
                            buytab_lisiting_fragment_recycler_view.setAdapter(opentabadapter_transcationfragment);
                            buytab_lisiting_fragment_recycler_view.setEnabled(true);
                            swipe_refresh_layout.setRefreshing(false);


                        }
                    }
                } catch (JSONException e) {
                    // A malformed response is only logged, and the spinner is stopped; the views
                    // keep whatever the previous load showed.
                    e.printStackTrace();
                    swipe_refresh_layout.setRefreshing(false);
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The spinner is stopped before the detachment check because the field still
                // refers to the inflated view even when getActivity() is null.
                swipe_refresh_layout.setRefreshing(false);
                if (getActivity() == null) {
                    return;
                }
                // A toast appears only when there is no HTTP response and the error's class is
                // exactly NoConnectionError or TimeoutError; both cases show the timeout_error
                // text. Other errors, including server error responses, are silent.
                if (error.networkResponse == null) {
                    if (error.getClass().equals(NoConnectionError.class)) {
                        Toast.makeText(
                                getActivity(),
                                getActivity().getResources().getString(
                                        R.string.timeout_error),
                                Toast.LENGTH_LONG).show();
                    } else if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(
                                getActivity(),
                                getActivity().getResources().getString(
                                        R.string.timeout_error),
                                Toast.LENGTH_LONG).show();
                    }
                }

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                // The request sends a JSON body, so the only header added declares a JSON content
                // type in UTF-8.
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }

        };
        int socketTimeout = Constant.SocketTimeout;
        // The socket timeout comes from Constant.SocketTimeout, and Volley's default retry count
        // and backoff multiplier are kept.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjReq.setRetryPolicy(policy);
        // The request is sent through the app-wide queue in AppController under the tag
        // "listMyContracts".
        AppController.getInstance().addToRequestQueue(jsonObjReq, "listMyContracts");
    }

    /**
     * Must run before the listeners in onCreateView are attached, because those calls dereference
     * the swipe layout and filter icon found here.
     */
    private void findviewById(View view) {
        buytab_lisiting_fragment_recycler_view = (RecyclerView) view.findViewById(R.id.fragment_recent_jobs_recycler_view);
        relativelayout_filter = (RelativeLayout) view.findViewById(R.id.relativelayout_filter);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        swipe_refresh_layout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        openfragmenttab_filterby_imageview = (ImageView) view.findViewById(R.id.openfragmenttab_filterby_imageview);

        relativelayout_buytablist_fragment = (RelativeLayout) view.findViewById(R.id.relativelayout_buytablist_fragment);
        fragment_feeds_linearlayout_no_records_found = (LinearLayout) view.findViewById(R.id.fragment_feeds_linearlayout_no_records_found);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first display, so the list is fetched when the tab
        // appears and again after returning from another screen; when offline, only a toast is
        // shown.
        if (internetConnection.isNetworkAvailable(getActivity())) {
            listMyContracts();
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void updateData() {
        // Applies the same network check and reload as onResume, for when TransactionFragment asks
        // the closed tab to refresh.
        if (internetConnection.isNetworkAvailable(getActivity())) {
            listMyContracts();
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }
    }
}
