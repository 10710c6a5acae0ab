/*
 * Loads the logged-in user's pending procurement network requests with a POST request and shows
 * them in a list, filtered locally as the search text changes. onCreateView binds the views,
 * registers this instance as the callback target of the parent network fragment and of the
 * adapter, then starts a load. onResume, both swipe-to-refresh layouts and the parent's update
 * callback each run the same pair of steps: queue the request, then broadcast a local
 * "call_pending_request_count" message. A successful response rebuilds requestsItemArrayList and a
 * new adapter, and updateList lets the adapter hand back a changed list and refresh the parent's
 * tab count. The screen switches between the list container and the no-records panel shown
 * together with swipe_refresh_layout1.
 */
package com.elmelor.fragment.procurementfragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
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
import com.elmelor.adapter.procurementadapter.DirectoryProcurementAdapter;
import com.elmelor.model.DirectoryItem;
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

public class ProcurementNetworkPendingRequestesFragment extends Fragment implements ProcurementMyNetworkFragment.UpdateProcurementPendingNetworkTab, DirectoryProcurementAdapter.UpdateList {
    /**
     * Set in onAttach and used as the context for every toast, resource lookup, request and
     * broadcast, so none of those calls may run before the fragment is attached.
     */
    private Activity myActivity;
    RecyclerView directoryfragment_recycler_view;
    TextView activity_add_members_to_plan_textview_no_data;
    private DirectoryProcurementAdapter directoryActivityAdapter;
    private InternetConnection internetConnection = new InternetConnection();
    /**
     * swipe_refresh_layout belongs to the list state, and swipe_refresh_layout1 is made visible
     * together with the no-records panel, so a pull-to-refresh reloads from either state.
     */
    SwipeRefreshLayout swipe_refresh_layout, swipe_refresh_layout1;
    private SharedPreferences sharedPreferencesRemember;
    private String userid;
    /**
     * Null until the first response arrives, and the search box treats null as "nothing loaded
     * yet". After that it is replaced on each response and by updateList, and it is the list that
     * searches filter.
     */
    private ArrayList< DirectoryItem > requestsItemArrayList;
    RelativeLayout relativelayout_buytablist_fragment;
    LinearLayout fragment_feeds_linearlayout_no_records_found;
    /**
     * Holds this instance only so it can be stored in the static callback fields.
     */
    ProcurementNetworkPendingRequestesFragment procurementNetworkPendingRequestesFragment;
    private EditText fragment_procurement_network_tabs_editTextRoboto_search;

    private void ProcurementNetworkBrokersFragment() {

        setHasOptionsMenu(true);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_procurement_network_pending_tabs, container, false);
        findviewById(v);
        setHasOptionsMenu(true);

        procurementNetworkPendingRequestesFragment = this;
        // Both callbacks live in static fields, so while its view exists the parent fragment and
        // the adapter reach the instance whose view was created last.
        ProcurementMyNetworkFragment.updateProcurementPendingNetworkTab = procurementNetworkPendingRequestesFragment;
        DirectoryProcurementAdapter.updateList = procurementNetworkPendingRequestesFragment;

        this.sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(myActivity);
        // Falls back to an empty id when no login id is stored, and that value is sent as it is in
        // the request body.
        this.userid = sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID, "");

        // When offline, only a toast is shown. The listeners below are still installed, so a later
        // pull-to-refresh can load once the network returns.
        if (internetConnection.isNetworkAvailable(myActivity)) {
            pendingRequestsProcurement();
            sendMessage();

        } else {
            Toast.makeText(myActivity, myActivity.getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }


        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (internetConnection.isNetworkAvailable(myActivity)) {
                    pendingRequestsProcurement();
                    sendMessage();

                } else {
                    // Offline refreshes must stop the spinner here, because no request is sent
                    // whose callbacks would stop it.
                    swipe_refresh_layout.setRefreshing(false);
                    Toast.makeText(myActivity, myActivity.getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }
            }
        });


        swipe_refresh_layout1.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (internetConnection.isNetworkAvailable(myActivity)) {
                    pendingRequestsProcurement();
                    sendMessage();

                } else {
                    swipe_refresh_layout1.setRefreshing(false);
                    Toast.makeText(myActivity, myActivity.getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }
            }
        });


        fragment_procurement_network_tabs_editTextRoboto_search.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

                // An empty query restores the full list. For example, typing "ab" and then
                // deleting both characters rebuilds the adapter from requestsItemArrayList, or
                // shows the empty state if that list has no items.
                if (s.length() == 0) {
                    if (requestsItemArrayList == null) {
                        Toast.makeText(myActivity, myActivity.getResources().getString(R.string.no_records_found), Toast.LENGTH_SHORT).show();
                    } else if (requestsItemArrayList.size() > 0) {

                        // A new adapter and layout manager are created on each change instead of
                        // updating the existing adapter, and the "1" argument matches the one used
                        // when the response is shown.
                        directoryActivityAdapter = new DirectoryProcurementAdapter(myActivity, myActivity, requestsItemArrayList, "1");

                        LinearLayoutManager layoutManager = new LinearLayoutManager(myActivity);
                        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        directoryfragment_recycler_view.setLayoutManager(layoutManager);
                        directoryfragment_recycler_view.setAdapter(directoryActivityAdapter);
                        directoryfragment_recycler_view.setEnabled(true);
                        swipe_refresh_layout.setRefreshing(false);
                        fragment_feeds_linearlayout_no_records_found.setVisibility(View.GONE);
                        swipe_refresh_layout1.setVisibility(View.GONE);
                        relativelayout_buytablist_fragment.setVisibility(View.VISIBLE);
                    } else {
                        swipe_refresh_layout1.setVisibility(View.VISIBLE);
                        fragment_feeds_linearlayout_no_records_found.setVisibility(View.VISIBLE);
                        relativelayout_buytablist_fragment.setVisibility(View.GONE);
                    }

                } else {
                    // Filtering is delegated to the adapter's static filter. The result stays null
                    // when nothing has been loaded, and that case falls through to the empty state
                    // below.
                    ArrayList< DirectoryItem > filteredRequestlist = null;

                    if (requestsItemArrayList != null) {
                        filteredRequestlist = DirectoryProcurementAdapter.filter(s.toString(), requestsItemArrayList);
                    }

                    // An empty filter result only hides the list. requestsItemArrayList is left
                    // untouched, so clearing the query brings every item back.
                    if (filteredRequestlist != null && filteredRequestlist.size() > 0) {
                        directoryActivityAdapter = new DirectoryProcurementAdapter(myActivity, myActivity, filteredRequestlist, "1");

                        LinearLayoutManager layoutManager = new LinearLayoutManager(myActivity);
                        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        directoryfragment_recycler_view.setLayoutManager(layoutManager);
                        directoryfragment_recycler_view.setAdapter(directoryActivityAdapter);
                        directoryfragment_recycler_view.setEnabled(true);
                        swipe_refresh_layout.setRefreshing(false);
                        swipe_refresh_layout1.setVisibility(View.GONE);
                        fragment_feeds_linearlayout_no_records_found.setVisibility(View.GONE);
                        relativelayout_buytablist_fragment.setVisibility(View.VISIBLE);
                    } else {
                        swipe_refresh_layout1.setVisibility(View.VISIBLE);
                        fragment_feeds_linearlayout_no_records_found.setVisibility(View.VISIBLE);
                        relativelayout_buytablist_fragment.setVisibility(View.GONE);
                    }
                }
            }

        });


        return v;
    }

    private void pendingRequestsProcurement() {

        // The spinner starts before the request is queued. The 400, 422 and 200 branches, JSON
        // errors and network errors each turn it off.
        swipe_refresh_layout.setRefreshing(true);

        HashMap< String, String > params = new HashMap< String, String >();
        // The body is a JSON object with a single key, read from a string resource, that maps to
        // the stored user id.
        params.put(myActivity.getResources().getString(R.string.user_id), this.userid);


        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                (myActivity.getResources().getString(R.string.url_main)) + (myActivity.getResources().getString(R.string.pendingRequestsProcurement)),

                new JSONObject(params),

                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                        // A fresh list is made before the status is checked, so a 400 or 422 reply
                        // still leaves a non-null, empty list. A later search then shows the empty
                        // state instead of the "no records" toast.
                        requestsItemArrayList = new ArrayList<>();
                        requestsItemArrayList.clear();

                        try {
                            // Status values are compared case-insensitively with the constants. A
                            // reply without a status key throws JSONException, which the catch
                            // below handles by stopping the spinners.
                            if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                                swipe_refresh_layout.setRefreshing(false);
                                swipe_refresh_layout1.setRefreshing(false);
                                swipe_refresh_layout1.setVisibility(View.VISIBLE);
                                fragment_feeds_linearlayout_no_records_found.setVisibility(View.VISIBLE);
                                relativelayout_buytablist_fragment.setVisibility(View.GONE);
                            } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                                swipe_refresh_layout.setRefreshing(false);
                                swipe_refresh_layout1.setRefreshing(false);
                                // A 422 status ends the host activity, shows the server's message
                                // and opens LoginActivity.
                                myActivity.finish();
                                Toast.makeText(myActivity, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                                Intent loginIntent = new Intent(myActivity, LoginActivity.class);
                                startActivity(loginIntent);
                            } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {

                                // The list state is shown first and is switched back to the empty
                                // state below if the data array has no items.
                                fragment_feeds_linearlayout_no_records_found.setVisibility(View.GONE);
                                relativelayout_buytablist_fragment.setVisibility(View.VISIBLE);
                                swipe_refresh_layout1.setVisibility(View.GONE);

                                JSONArray dataArray = response.getJSONArray(Constant.data);

                                if (dataArray.length() > 0) {

                                    for (int i = 0; i < dataArray.length(); i++) {

                                        JSONObject jsonObject = dataArray.getJSONObject(i);
                                        // Each item must carry all five keys. One missing key
                                        // throws and stops the whole parse: items added so far
                                        // stay in requestsItemArrayList, but no new adapter is
                                        // built for them.
                                        String location = jsonObject.getString(Constant.location);
                                        String name = jsonObject.getString(Constant.company);
                                        String role = jsonObject.getString(Constant.role);
                                        String id = jsonObject.getString(Constant.id);
                                        String pe_id = jsonObject.getString(Constant.pe_id);
                                        // Only role, company (passed in the name position),
                                        // location, id and pe_id are filled in. The other fields
                                        // get empty strings and 0.
                                        requestsItemArrayList.add(new DirectoryItem(role, "", name, location, "", "", "", "", "", "", "", "", "", "", id, "", 0, "", pe_id));

                                    }
                                } else {
                                    swipe_refresh_layout1.setEnabled(true);
                                    swipe_refresh_layout1.setVisibility(View.VISIBLE);
                                    relativelayout_buytablist_fragment.setVisibility(View.GONE);
                                    fragment_feeds_linearlayout_no_records_found.setVisibility(View.VISIBLE);
                                }

                                // The adapter is rebuilt even for an empty array, so rows from the
                                // previous response are replaced by an empty list.
                                directoryActivityAdapter = new DirectoryProcurementAdapter(myActivity, myActivity, requestsItemArrayList, "1");

                                LinearLayoutManager layoutManager = new LinearLayoutManager(myActivity);
                                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                directoryfragment_recycler_view.setLayoutManager(layoutManager);
                                directoryfragment_recycler_view.setAdapter(directoryActivityAdapter);
                                directoryfragment_recycler_view.setEnabled(true);
                                swipe_refresh_layout.setRefreshing(false);
                                swipe_refresh_layout1.setRefreshing(false);
                            }
                        } catch (JSONException e) {
                            if (swipe_refresh_layout.isRefreshing()) {
                                swipe_refresh_layout.setRefreshing(false);
                            }
                            if (swipe_refresh_layout1.isRefreshing()) {
                                swipe_refresh_layout1.setRefreshing(false);
                            }
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (swipe_refresh_layout.isRefreshing()) {
                            swipe_refresh_layout.setRefreshing(false);
                        }
                        if (swipe_refresh_layout1.isRefreshing()) {
                            swipe_refresh_layout1.setRefreshing(false);
                        }
                        // Only failures with no server response give feedback, and both the
                        // no-connection and the timeout case show the timeout_error text. Failures
                        // that carry an HTTP response only stop the spinners.
                        if (error.networkResponse == null) {
                            if (error.getClass().equals(NoConnectionError.class)) {
                                Toast.makeText(myActivity, myActivity.getResources().getString(R.string.timeout_error), Toast.LENGTH_LONG).show();
                            } else if (error.getClass().equals(TimeoutError.class)) {
                                Toast.makeText(myActivity, myActivity.getResources().getString(R.string.timeout_error), Toast.LENGTH_LONG).show();
                            }
                        }

                    }
                }) {
            /**
             * Passing some request headers
             */
            @Override
            public Map< String, String > getHeaders() throws AuthFailureError {
                HashMap< String, String > headers = new HashMap< String, String >();
                // Tells the server that the body built from params is JSON encoded as UTF-8.
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }

        };

        // Uses the app-wide socket timeout together with Volley's default retry count and backoff
        // multiplier, so a slow server is retried before the error listener runs.
        int socketTimeout = Constant.SocketTimeout;
        RetryPolicy retryPolicy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjReq.setRetryPolicy(retryPolicy);
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq, "pendingRequestsProcurement");
    }


    /**
     * Find views by id
     *
     * @param v
     */
    private void findviewById(View v) {

        // The list's view id here is fragment_recent_jobs_recycler_view, so layout changes must
        // keep that id in fragment_procurement_network_pending_tabs.
        directoryfragment_recycler_view = v.findViewById(R.id.fragment_recent_jobs_recycler_view);
        this.swipe_refresh_layout = v.findViewById(R.id.swipe_refresh_layout);
        this.swipe_refresh_layout1 = v.findViewById(R.id.swipe_refresh_layout1);
        this.fragment_feeds_linearlayout_no_records_found = v.findViewById(R.id.fragment_feeds_linearlayout_no_records_found);
        this.relativelayout_buytablist_fragment = v.findViewById(R.id.relativelayout_buytablist_fragment);
        this.activity_add_members_to_plan_textview_no_data = v.findViewById(R.id.activity_add_members_to_plan_textview_no_data);
        this.fragment_procurement_network_tabs_editTextRoboto_search = v.findViewById(R.id.fragment_procurement_network_tabs_editTextRoboto_search);

    }


    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs right after the view is first created, so the first display sends two
        // requests and two broadcasts, one from onCreateView and one from here.
        if (internetConnection.isNetworkAvailable(myActivity)) {
            pendingRequestsProcurement();
            sendMessage();

        } else {
            Toast.makeText(myActivity, myActivity.getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Called by ProcurementMyNetworkFragment through its static field, so the parent can reload
     * this tab, for example after a change made on another tab.
     */
    @Override
    public void updateProcurementPendingNetworkTab() {
        if (internetConnection.isNetworkAvailable(myActivity)) {
            pendingRequestsProcurement();
            sendMessage();

        } else {
            Toast.makeText(myActivity, myActivity.getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void updateList(ArrayList< DirectoryItem > directoryItems) {
        this.requestsItemArrayList = new ArrayList<>();
        this.requestsItemArrayList = directoryItems;
        if (requestsItemArrayList.size() > 0) {
            // The parent's tab badge shows the item count as text, for example three remaining
            // requests give "3". With no items the badge is cleared and hidden.
            ProcurementMyNetworkFragment.list_tab_item_count.setText(requestsItemArrayList.size() + "");
            ProcurementMyNetworkFragment.list_tab_item_count.setVisibility(View.VISIBLE);

            // notifyDataSetChanged goes to the current adapter, which holds the list passed in
            // here when it is the adapter that called.
            directoryActivityAdapter.notifyDataSetChanged();
            fragment_feeds_linearlayout_no_records_found.setVisibility(View.GONE);
            relativelayout_buytablist_fragment.setVisibility(View.VISIBLE);
            swipe_refresh_layout1.setVisibility(View.GONE);
        } else {
            ProcurementMyNetworkFragment.list_tab_item_count.setText("");
            ProcurementMyNetworkFragment.list_tab_item_count.setVisibility(View.GONE);

            fragment_feeds_linearlayout_no_records_found.setVisibility(View.VISIBLE);
            swipe_refresh_layout1.setVisibility(View.VISIBLE);
            relativelayout_buytablist_fragment.setVisibility(View.GONE);
        }
    }


    /**
     * The broadcast is sent as soon as the load request is queued, not when its response arrives.
     * Any receiver registered for "call_pending_request_count" gets the extra "notify_count" set
     * to "callPendingRequest".
     */
    private void sendMessage() {
        Log.d("sender", "Broadcasting message PRF");
        Intent intent = new Intent("call_pending_request_count");
        intent.putExtra("notify_count", "callPendingRequest");
        LocalBroadcastManager.getInstance(myActivity).sendBroadcast(intent);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Keeps the activity because the rest of the fragment uses it as its context instead of
        // calling getActivity.
        this.myActivity = activity;
    }

    @Override
    public void onDestroyView() {
        // Each field is cleared only if it still points to this instance, so a newer instance that
        // registered itself afterwards is not unhooked.
        if (ProcurementMyNetworkFragment.updateProcurementPendingNetworkTab == this) {
            ProcurementMyNetworkFragment.updateProcurementPendingNetworkTab = null;
        }
        if (DirectoryProcurementAdapter.updateList == this) {
            DirectoryProcurementAdapter.updateList = null;
        }
        super.onDestroyView();
    }
}
