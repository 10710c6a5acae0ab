/*
 * Loads the user's open transactions with a JSON POST request and shows them in a pull-to-refresh
 * list. onCreateView binds the views, reads the user id and role from the default shared
 * preferences, and registers this instance both in a static field and as TransactionFragment's
 * open-tab update target. It also wires the refresh gesture and the filter icon. onResume, the
 * refresh gesture and updateData each call listMyContracts only when the network check passes, and
 * otherwise show a toast. The response handler either shows the empty-state layout, sends the user
 * to login, or rebuilds the adapter, choosing for each row which company name to display.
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
import android.widget.Spinner;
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
import com.elmelor.activity.FilterTranscationActivity;
import com.elmelor.adapter.Opentabadapter_transcationfragment;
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

public class OpenFragmenttab_TranscationFragment extends Fragment implements TransactionFragment.UpdateableFragmentTransactionTab{
    private RecyclerView buytab_lisiting_fragment_recycler_view;
    LinearLayoutManager linearLayoutManager;
    /**
     * Replaced with a new list on every 200 response, so rows from an earlier load are not carried
     * over.
     */
    private ArrayList<OpentabAdapterItem> requestsItemArrayList;
    private SwipeRefreshLayout swipe_refresh_layout;
    ImageView openfragmenttab_filterby_imageview;
    SharedPreferences.Editor editor;
    SharedPreferences sharedPreferencesRemember;
    /**
     * Points at the instance whose onCreateView ran most recently; the static getter below returns
     * it.
     */
    public static OpenFragmenttab_TranscationFragment openFragmenttab_transcationFragment;
    RelativeLayout relativelayout_buytablist_fragment,relativelayout_filter;
    LinearLayout fragment_feeds_linearlayout_no_records_found;
    private Opentabadapter_transcationfragment opentabadapter_transcationfragment;
    /**
     * Read once in onCreateView and sent as the user_id request field. Each row's seller id is
     * compared with it to pick the company name.
     */
    String user_id;
    Spinner spinner_role_filter_opentrancation;
    /**
     * Stored role string; the row builder treats the value "4" differently from every other value
     * when a row has a non-zero quote id.
     */
    private String role;
    private InternetConnection internetConnection=new InternetConnection();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_open_fragmenttab__transcation, container, false);
        findviewById(view);
        sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // An absent preference yields an empty string, which is then posted as the user id without
        // any check.
        user_id = sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID, "");
        role=sharedPreferencesRemember.getString(Constant.sharedPreferencesrole,"");
        openFragmenttab_transcationFragment = this;
        getOpenFragmenttab_transcationFragment();
        // Hands TransactionFragment this instance through the static getter, which returns this
        // because the field was set two lines above; TransactionFragment can then trigger
        // updateData.
        TransactionFragment.updateableFragmentTransactionOpenTab=getOpenFragmenttab_transcationFragment();
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The gesture has already started the spinner, so the offline branch must stop it
                // itself; onResume and updateData skip that step because nothing started it there.
                if(internetConnection.isNetworkAvailable(getActivity())) {
                    listMyContracts();
                }else{
                    swipe_refresh_layout.setRefreshing(false);
                    Toast.makeText(getActivity(),getActivity().getResources().getString(R.string.internet_connection),Toast.LENGTH_SHORT).show();
                }
            }
        });

        /***
         * Click Listener of Filter
         */
        openfragmenttab_filterby_imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plain startActivity with no result; when the user comes back, onResume reloads
                // the list.
                Intent intent= new Intent(getActivity(), FilterTranscationActivity.class);
                startActivity(intent);
            }
        });


        return view;
    }

    /**
     * Returns null until some instance has run onCreateView.
     */
    public static OpenFragmenttab_TranscationFragment getOpenFragmenttab_transcationFragment() {
        return openFragmenttab_transcationFragment;
    }

    /**
     * Contract Listing API
     */
    private void listMyContracts()
    {
        // The spinner is cleared by the 400, 422 and 200 branches below, by a parse failure and by
        // a failed request. Any other status leaves it running.
        swipe_refresh_layout.setRefreshing(true);
        // The body carries the user id plus empty search and commodity filters; all key names come
        // from string resources.
        Map<String, String> params = new HashMap<>();
        params.put(getActivity().getResources().getString(R.string.user_id), user_id);
        params.put(getActivity().getResources().getString(R.string.searchstr), "");
        params.put(getActivity().getResources().getString(R.string.search_commodity), "");
        // The URL is the base-URL resource followed by the endpoint resource, and the body is the
        // params map converted to a JSON object.
        final JsonObjectRequest listMyContracts = new JsonObjectRequest(Request.Method.POST, getActivity().getResources().getString(R.string.url_main) + getActivity().getResources().getString(R.string.myOpenTransactions), new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The response can arrive after the fragment has left its activity; returning here
                // avoids calling getActivity() methods on null.
                if (getActivity() == null) {
                    return;
                }
                try {
                    // A missing status key throws JSONException, which the catch below handles by
                    // stopping the spinner only.
                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400))
                    {
                        swipe_refresh_layout.setRefreshing(false);
                        // A 400 status is shown as "no records": the empty-state layout appears
                        // and both the list and the filter bar are hidden.
                        fragment_feeds_linearlayout_no_records_found.setVisibility(View.VISIBLE);
                        relativelayout_buytablist_fragment.setVisibility(View.GONE);
                        relativelayout_filter.setVisibility(View.GONE);
                    }
                    else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422))
                    {
                        swipe_refresh_layout.setRefreshing(false);
                        // finish() only schedules the activity to close, so getActivity() is still
                        // usable for the toast and the login intent that follow.
                        getActivity().finish();
                        Toast.makeText(getActivity(),response.getString(Constant.message),Toast.LENGTH_SHORT).show();
                        Intent intent=new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                    }
                    else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200))
                    {
                        // The views switch to list mode before parsing, so a parse failure further
                        // down leaves the list visible with whatever adapter it already had.
                        fragment_feeds_linearlayout_no_records_found.setVisibility(View.GONE);
                        relativelayout_buytablist_fragment.setVisibility(View.VISIBLE);
                        relativelayout_filter.setVisibility(View.VISIBLE);
                        JSONArray getPostedData = response.getJSONArray(Constant.data);
                        requestsItemArrayList=new ArrayList<>();
                        // An empty array still reaches the adapter step and produces an empty
                        // list; the empty-state layout stays hidden in that case.
                        if(getPostedData.length()>0)
                        {
                            for (int i=0;i<getPostedData.length();i++)
                            {
                                // Every field is read with getString, so one missing key aborts
                                // the whole loop. Because the adapter is only replaced after the
                                // loop, a partial list is never shown.
                                JSONObject getPostedDataObject = getPostedData.getJSONObject(i);
                                String contractId = getPostedDataObject.getString(Constant.contract_id);

                                String contractDate = getPostedDataObject.getString(Constant.contractDate);
                                String qty = getPostedDataObject.getString(Constant.qty);
                                String price = getPostedDataObject.getString(Constant.price);
                                String unit = getPostedDataObject.getString(Constant.unit);
                                String image = getPostedDataObject.getString(Constant.image);
                                String productName = getPostedDataObject.getString(Constant.pName);
                                String listingId=getPostedDataObject.getString(Constant.listingId);
                                String sellerCompanyName = getPostedDataObject.getString(Constant.seller_company_name);
                                String buyerCompanyName = getPostedDataObject.getString(Constant.buyer_company_name);
                                String po_number = getPostedDataObject.getString(Constant.poNumber);
                                String remainingqty = getPostedDataObject.getString(Constant.remainingqty);
                                String deliveryDate = getPostedDataObject.getString(Constant.deliveryDate);
                                String qouteId = getPostedDataObject.getString(Constant.qouteId);
                                String trackId = getPostedDataObject.getString(Constant.trackId);
                                getPostedDataObject.getString(Constant.buyer_id);
                                String sell_id= getPostedDataObject.getString(Constant.seller_id);
                                String companyname="";
                                // For a row with quote id "0", the other party's company is shown:
                                // with seller_id "15" and user_id "15" the buyer company is used.
                                // For a non-zero quote id the role decides: role "4" shows the
                                // seller company and any other role shows the buyer company.
                                if(qouteId.equalsIgnoreCase("0"))
                                {
                                    if(sell_id.equalsIgnoreCase(user_id))
                                    {
                                        companyname=buyerCompanyName;
                                    }
                                    else
                                    {
                                        companyname=sellerCompanyName;
                                    }
                                }
                                else
                                {
                                    if(role.equalsIgnoreCase("4"))
                                    {
                                        companyname=sellerCompanyName;
                                    }
                                    else
                                    {
                                        companyname=buyerCompanyName;
                                    }
                                }
                                if(listingId.equalsIgnoreCase("")||listingId.equalsIgnoreCase(null))
                                {
                                    requestsItemArrayList.add(new OpentabAdapterItem(contractId, productName,image, qty, price, contractDate,"",unit,companyname,po_number,remainingqty,deliveryDate,qouteId,trackId));
                                }
                                else
                                {
                                    requestsItemArrayList.add(new OpentabAdapterItem(contractId, productName, image, qty, price, contractDate,listingId,unit,companyname,po_number,remainingqty,deliveryDate,qouteId,trackId));
                                }
                            }
                        }
                        // A new adapter is built on each successful load instead of updating the
                        // existing one.
                        opentabadapter_transcationfragment = new Opentabadapter_transcationfragment(getActivity(), requestsItemArrayList,Constant.contract_id);
                        // A fresh vertical layout manager is attached together with each new
                        // adapter.
                        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
                        llm.setOrientation(LinearLayoutManager.VERTICAL);
                        buytab_lisiting_fragment_recycler_view.setLayoutManager(llm);
                        buytab_lisiting_fragment_recycler_view.setAdapter(opentabadapter_transcationfragment);
                        buytab_lisiting_fragment_recycler_view.setEnabled(true);
                        // On success the spinner is stopped only after the new adapter is in
                        // place.
                        swipe_refresh_layout.setRefreshing(false);
                    }

                } catch (JSONException e) {
                    // Stops the spinner on malformed JSON; the visibility changes already made are
                    // left as they are.
                    swipe_refresh_layout.setRefreshing(false);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The spinner is cleared before the detached check here, unlike in the success
                // listener.
                swipe_refresh_layout.setRefreshing(false);
                if (getActivity() == null) {
                    return;
                }
                // Only failures without an HTTP response produce a toast. Both no-connection and
                // timeout show the same timeout message, and the exact class comparison ignores
                // their subclasses. Errors that carry a server response fail silently apart from
                // the spinner.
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
                HashMap<String, String> headers = new HashMap<String, String>();
                // Declares the POST body as UTF-8 JSON.
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        // The timeout comes from Constant.SocketTimeout; the retry count and backoff use Volley's
        // defaults.
        listMyContracts.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Queued on the queue provided by AppController under the tag "listMyContracts".
        AppController.getInstance().addToRequestQueue(listMyContracts, "listMyContracts");
    }

    /**
     * Must run before anything touches the views, since onCreateView and the listeners use these
     * fields.
     */
    private void findviewById(View view) {
        buytab_lisiting_fragment_recycler_view= (RecyclerView) view.findViewById(R.id.fragment_recent_jobs_recycler_view);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        swipe_refresh_layout= (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        openfragmenttab_filterby_imageview = (ImageView) view.findViewById(R.id.openfragmenttab_filterby_imageview);
        relativelayout_buytablist_fragment= (RelativeLayout) view.findViewById(R.id.relativelayout_buytablist_fragment);
        relativelayout_filter= (RelativeLayout) view.findViewById(R.id.relativelayout_filter);
        fragment_feeds_linearlayout_no_records_found = (LinearLayout) view.findViewById(R.id.fragment_feeds_linearlayout_no_records_found);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads every time the fragment resumes, including on return from the filter screen.
        if(internetConnection.isNetworkAvailable(getActivity())) {
            listMyContracts();
        }else{
            Toast.makeText(getActivity(),getActivity().getResources().getString(R.string.internet_connection),Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void updateData() {
        // Entry point used through TransactionFragment's update hook; it follows the same network
        // check as onResume.
        if(internetConnection.isNetworkAvailable(getActivity())) {
            listMyContracts();
        }else{
            Toast.makeText(getActivity(),getActivity().getResources().getString(R.string.internet_connection),Toast.LENGTH_SHORT).show();
        }
    }


}
