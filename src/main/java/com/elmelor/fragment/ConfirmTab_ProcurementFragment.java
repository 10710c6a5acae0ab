/*
 * Lists the logged-in user's closed transactions as contract rows in a swipe-to-refresh list.
 * onCreateView stores this instance in a static field and in
 * ProcumentFragment.updateableFragmentProcurementConfirmedTab, then loads if online; onResume
 * loads again, so a first display sends two requests. listMyContracts POSTs the user id with empty
 * search fields and branches on the status. Status 200 maps each entry of the data array to an
 * OpentabAdapterItem for a new Closeadapter_transcationfragment, 400 shows the empty view, and 422
 * returns to login. Both listeners return early when the fragment is no longer attached to an
 * activity.
 */
package com.elmelor.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class ConfirmTab_ProcurementFragment extends Fragment implements ProcumentFragment.UpdateableFragmentProcurementTab {
    /**
     * Used to check for a network before each load, both on pull and on resume.
     */
    private  InternetConnection internetConnection=new InternetConnection();
    SharedPreferences sharedPreferencesRemember;
    /**
     * Read from default shared preferences in onCreateView; "" when no login id is stored.
     */
    String user_id;
    RelativeLayout relativelayout_buytablist_fragment;
    LinearLayout fragment_feeds_linearlayout_no_records_found;
    LinearLayoutManager linearLayoutManager;
    /**
     * Rebuilt from scratch on each successful response.
     */
    private ArrayList<OpentabAdapterItem> requestsItemArrayList;
    private RecyclerView buytab_lisiting_fragment_recycler_view;
    /**
     * Static handle to the latest created instance, assigned in onCreateView.
     */
    public static ConfirmTab_ProcurementFragment confirmTab_procurementFragment;
    private Closeadapter_transcationfragment closeadapter_transcationfragment;
    private SwipeRefreshLayout swipe_refresh_layout;

    public ConfirmTab_ProcurementFragment() {
    }

    /**
     * Uses getActivity() for every Context, so it depends on the fragment being attached while it
     * runs.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_confirm_tab__procurement, container, false);

        findviewById(view);

        sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(getActivity());
        user_id = sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID, "");


        // Publishing this instance lets ProcumentFragment call updateData on it, which does
        // nothing in this class.
        confirmTab_procurementFragment=this;
        ProcumentFragment.updateableFragmentProcurementConfirmedTab=confirmTab_procurementFragment;



        // Unlike the company tab, pulling while offline stops the spinner and shows the
        // internet_connection message.
        swipe_refresh_layout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {

                        if (internetConnection.isNetworkAvailable(getActivity())) {
                            listMyContracts();
                        }
                        else {
                            swipe_refresh_layout.setRefreshing(false);
                            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
        );

        // First load at view creation; onResume runs right after and queues a second identical
        // request.
        if(internetConnection.isNetworkAvailable(getActivity())) {
           listMyContracts();
        }
        else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }

        return view;
    }

    /**
     * Queues the contracts request; results arrive asynchronously in the listeners below.
     */
    private void listMyContracts() {

        swipe_refresh_layout.setRefreshing(true);

        Map<String, String> params = new HashMap<String, String>();
        params.put(getActivity().getResources().getString(R.string.user_id), user_id);
        // Both search fields are sent as empty strings, so this screen applies no search filter.
        params.put(getActivity().getResources().getString(R.string.searchstr), "");
        params.put(getActivity().getResources().getString(R.string.search_commodity), "");

        JSONObject jsonObject = new JSONObject(params);

        // The endpoint is url_main joined with myClosedTransactions, with the params map as the
        // JSON body.
        final JsonObjectRequest jsonObjectRequest2 = new JsonObjectRequest(Request.Method.POST,getActivity().getResources().getString(R.string.url_main)+ getActivity().getResources().getString(R.string.myClosedTransactions), jsonObject,

                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // A response can arrive after the fragment is detached; without this
                        // check, getActivity() would be null in the calls below.
                        if (getActivity() == null) {
                            return;
                        }
                        // A missing key throws JSONException. It is caught below, which stops the
                        // spinner and leaves the previous list shown.
                        try {
                            // Status 400 shows the no-records view and hides the list container.
                            if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                                swipe_refresh_layout.setRefreshing(false);
                                fragment_feeds_linearlayout_no_records_found.setVisibility(View.VISIBLE);
                                relativelayout_buytablist_fragment.setVisibility(View.GONE);

                            } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                                // Status 422 stops the spinner, closes the host activity, shows
                                // the server message and starts LoginActivity.
                                swipe_refresh_layout.setRefreshing(false);
                                getActivity().finish();
                                Toast.makeText(getActivity(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                startActivity(intent);
                            } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                                // Status 200 shows the container even when the array is empty, and
                                // the no-records view stays hidden in that case.
                                fragment_feeds_linearlayout_no_records_found.setVisibility(View.GONE);
                                relativelayout_buytablist_fragment.setVisibility(View.VISIBLE);
                                // Here data must be a JSON array; an object would throw and end in
                                // the catch.
                                JSONArray jsonArray=response.getJSONArray(Constant.data);

                                requestsItemArrayList = new ArrayList<>();

                                if(jsonArray.length()>0){
                                    for (int i=0;i<jsonArray.length();i++){
                                        JSONObject jsonObject=jsonArray.getJSONObject(i);
                                        // Each of these keys must exist in every entry; if one is
                                        // missing, the whole load fails and the old adapter stays
                                        // in place.
                                        String contract_id=jsonObject.getString(Constant.contract_id);
                                        String contractDate=jsonObject.getString(Constant.contractDate);
                                        String qty=jsonObject.getString(Constant.qty);
                                        String price=jsonObject.getString(Constant.price);
                                        String unit=jsonObject.getString(Constant.unit);
                                        String image=jsonObject.getString(Constant.image);
                                        String name=jsonObject.getString(Constant.pName);
                                        String listingId=jsonObject.getString(Constant.listingId);
                                        // A listingId equal to "" goes to the else branch, which
                                        // puts "" in that slot; any other value is passed through
                                        // unchanged.
                                        if (!listingId.equalsIgnoreCase("") && !listingId.equalsIgnoreCase(null)) {
                                            // Argument order is contract_id, name, image, qty,
                                            // price, contractDate, listingId, unit, then six empty
                                            // strings.
                                            requestsItemArrayList.add(new OpentabAdapterItem(contract_id, name, image, qty, price, contractDate, listingId, unit, "", "", "", "", "",""));
                                        }
                                        else {
                                            requestsItemArrayList.add(new OpentabAdapterItem(contract_id, name, image, qty, price, contractDate, "", unit, "", "", "", "", "",""));
                                        }
                                    }
                                }

                                // The adapter gets the Constant.contract_id key as its third
                                // argument, and a new adapter and layout manager are set on each
                                // load.
                                closeadapter_transcationfragment = new Closeadapter_transcationfragment(getActivity(), requestsItemArrayList, Constant.contract_id);
                                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                buytab_lisiting_fragment_recycler_view.setLayoutManager(linearLayoutManager);
                                buytab_lisiting_fragment_recycler_view.setAdapter(closeadapter_transcationfragment);

                                buytab_lisiting_fragment_recycler_view.setEnabled(true);
                                swipe_refresh_layout.setRefreshing(false);
                            }
                        } catch (JSONException e) {
                            // A JSON error only stops the spinner and leaves the list from the
                            // previous load on screen.
                            swipe_refresh_layout.setRefreshing(false);
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The spinner is stopped before the attach check, so it also stops after the
                // fragment is detached.
                swipe_refresh_layout.setRefreshing(false);
                if (getActivity() == null) {
                    return;
                }
                // Only no-connection and timeout errors show a message.
                if (error.networkResponse == null) {
                    if (error.getClass().equals(NoConnectionError.class)) {
                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.timeout_error), Toast.LENGTH_LONG).show();
                    } else if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.timeout_error), Toast.LENGTH_LONG).show();
                    }
                }
            }
        }) {
            // Declares the body as JSON in UTF-8.
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json; charset=utf-8");

                return headers;
            }
        };
        // One retry with backoff multiplier 1: Volley doubles the timeout for the second of the
        // two attempts.
        jsonObjectRequest2.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout, 1, 1f));

        // Tagged "listMyContracts" on the app-wide queue.
        AppController.getInstance().addToRequestQueue(jsonObjectRequest2, "listMyContracts");
    }

    /**
     * Empty, so calls made through ProcumentFragment's stored reference have no effect; loading
     * happens in onCreateView, onResume and on pull.
     */
    @Override
    public void updateData() {

    }

    /**
     * Caches the views that the response handler toggles.
     */
    private void findviewById(View v) {


        buytab_lisiting_fragment_recycler_view=(RecyclerView)v.findViewById(R.id.fragment_recent_jobs_recycler_view);
        relativelayout_buytablist_fragment=(RelativeLayout)v.findViewById(R.id.relativelayout_buytablist_fragment);
        fragment_feeds_linearlayout_no_records_found=(LinearLayout)v.findViewById(R.id.fragment_feeds_linearlayout_no_records_found);

        linearLayoutManager = new LinearLayoutManager(getActivity());
        swipe_refresh_layout=(SwipeRefreshLayout)v.findViewById(R.id.swipe_refresh_layout);


    }

    /**
     * Reloads each time the fragment resumes; offline it only shows the internet_connection
     * message and keeps the current list.
     */
    public void onResume() {
        super.onResume();
        if(internetConnection.isNetworkAvailable(getActivity())) {
            listMyContracts();
        }
        else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }
    }
}
