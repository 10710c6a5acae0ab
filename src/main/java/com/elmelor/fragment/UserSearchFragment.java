/*
 * Posts the stored user id to a server endpoint and shows the returned entries (name, company,
 * location, role, image and request id) in a recycler view, or shows an empty-state panel instead.
 * onCreateView binds the views, reads the id and, when the network is available, calls
 * myNetworkConnect. onResume repeats the same check and call, so a first display sends two
 * requests. The request's listeners act on the response status: they show the empty panel, send
 * the user back to login, or rebuild the list. The swipe layout serves only as a progress spinner,
 * and only that method drives it.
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
import com.android.volley.RetryPolicy;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.elmelor.R;
import com.elmelor.adapter.Networktab_NetworkFragmentAdapter;
import com.elmelor.model.NewtorktabAdapterItem;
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

public class UserSearchFragment extends Fragment {
    private RecyclerView directoryfragment_recycler_view;
    LinearLayoutManager linearLayoutManager;
    private SwipeRefreshLayout swipe_refresh_layout;
    private SharedPreferences sharedPreferencesRemember;
    private Networktab_NetworkFragmentAdapter networktab_networkFragmentAdapter;
    private SharedPreferences.Editor editor;
    RelativeLayout relativelayout_buytablist_fragment;
    LinearLayout fragment_feeds_linearlayout_no_records_found;
    /**
     * A new list is created on each status-200 response, so entries never build up across reloads.
     */
    private ArrayList<NewtorktabAdapterItem> requestsItemArrayList;
    private String userid;
    private InternetConnection internetConnection = new InternetConnection();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_search, container, false);

        findviewById(view);

        sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // This is empty when no id is stored, and the request is still sent with that empty value.
        userid = sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID, "");
        // With no network, only a toast appears. The views keep their layout defaults and the
        // spinner is not started.
        if (internetConnection.isNetworkAvailable(getActivity())) {
            myNetworkConnect();
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();

        }


        return view;
    }

    private void myNetworkConnect() {

        // The spinner stays on for the request. Each handled status branch, a JSON parse
        // failure and a request error turn it off again.
        swipe_refresh_layout.setRefreshing(true);
        // The body has a single entry whose key is the text of the R.string.user_id resource, not
        // a literal. Changing that resource therefore changes the key sent.
        Map<String, String> postParam = new HashMap<String, String>();
        postParam.put(getActivity().getResources().getString(R.string.user_id), userid);


        // The URL is the url_main resource followed by the path resource, and the map becomes the
        // JSON request body.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                (getActivity().getResources().getString(R.string.url_main) + getActivity().getResources().getString(R.string.allAccepetedRequests)), new JSONObject(postParam),
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                        try {

                            // The status field is read as a string and compared with the three
                            // known codes, ignoring case. A missing status throws JSONException,
                            // which is caught below. Any other status value changes no view.
                            if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {

                                // Status 400 shows the empty-state panel and hides the list
                                // container.
                                swipe_refresh_layout.setRefreshing(false);
                                fragment_feeds_linearlayout_no_records_found.setVisibility(View.VISIBLE);
                                relativelayout_buytablist_fragment.setVisibility(View.GONE);

                            } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {

                                swipe_refresh_layout.setRefreshing(false);
                                // The response can arrive after the fragment has left its
                                // activity. Returning then keeps the Toast and Intent below from
                                // being built with a null context.
                                if (getActivity() == null) {
                                    return;
                                }
                                // The toast uses the server's message. The host activity is then
                                // finished and the login screen started.
                                Toast.makeText(getActivity(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                                getActivity().finish();
                                Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
                                startActivity(loginIntent);

                            } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                                // Visibility is switched before parsing, so a 200 response with an
                                // empty or malformed data array still shows the list container
                                // rather than the empty panel.
                                fragment_feeds_linearlayout_no_records_found.setVisibility(View.GONE);
                                relativelayout_buytablist_fragment.setVisibility(View.VISIBLE);

                                JSONArray dataArray = response.getJSONArray(Constant.data);
                                requestsItemArrayList = new ArrayList<>();

                                // For example, data [] skips the loop and produces an adapter over
                                // an empty list, so the list area shows no rows.
                                if (dataArray.length() > 0) {

                                    for (int i = 0; i < dataArray.length(); i++) {
                                        JSONObject dataObject = dataArray.getJSONObject(i);

                                        // Each key is read with getString, which throws if the key
                                        // is absent. One incomplete entry stops the whole loop, no
                                        // adapter is built, and the previous list stays on screen.
                                        String id = dataObject.getString(Constant.id);
                                        String fullName = dataObject.getString(Constant.fullName);
                                        String company = dataObject.getString(Constant.company);
                                        String location = dataObject.getString(Constant.location);
                                        String request_id = dataObject.getString(Constant.request_id);
                                        String role = dataObject.getString(Constant.role);
                                        String profile_uri = dataObject.getString(Constant.profile_image);

                                        // The constructor takes the values in a different order
                                        // from the reads above, with an empty string as its sixth
                                        // argument. Keep this order when editing.
                                        requestsItemArrayList.add(new NewtorktabAdapterItem(id, profile_uri, role, fullName, company, "", location, request_id));

                                    }

                                }

                                // A new adapter and layout manager are attached on every
                                // successful response; the previous adapter is not updated.
                                networktab_networkFragmentAdapter = new Networktab_NetworkFragmentAdapter(getActivity(), requestsItemArrayList);
                                LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                                networktab_networkFragmentAdapter.notifyDataSetChanged();
                                mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                directoryfragment_recycler_view.setLayoutManager(mLayoutManager);
                                directoryfragment_recycler_view.setAdapter(networktab_networkFragmentAdapter);
                                directoryfragment_recycler_view.setEnabled(true);
                                swipe_refresh_layout.setRefreshing(false);
                            }

                        } catch (JSONException e) {
                            swipe_refresh_layout.setRefreshing(false);
                        }

                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // The spinner is turned off before the detached check because it belongs to this
                // fragment's own view, not the activity.
                swipe_refresh_layout.setRefreshing(false);
                if (getActivity() == null) {
                    return;
                }
                // Only errors without any HTTP response are reported. The class tests use equals,
                // so subclasses of these errors are not matched. A missing connection shows the
                // connection text, a timeout the timeout text, and every other error is silent.
                if (error.networkResponse == null) {
                    if (error.getClass().equals(NoConnectionError.class)) {
                        // Show no connection message
                        Toast.makeText(getActivity(), R.string.internet_connection, Toast.LENGTH_LONG).show();
                    } else if (error.getClass().equals(TimeoutError.class)) {
                        // Show timeout error message
                        Toast.makeText(getActivity(), R.string.timeout_error, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // This method supplies only the JSON content type, in a map built fresh on each
                // call.
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        // The first attempt's timeout comes from Constant.SocketTimeout, in milliseconds. The
        // retry count and backoff multiplier are Volley's defaults.
        int socketTimeout = Constant.SocketTimeout;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjReq.setRetryPolicy(policy);

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq, "myNetworkConnect");

    }

    private void findviewById(View view) {
        directoryfragment_recycler_view = (RecyclerView) view.findViewById(R.id.fragment_recent_jobs_recycler_view);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        // No refresh listener is set on this layout, so the spinner appears only when
        // myNetworkConnect turns it on.
        swipe_refresh_layout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        fragment_feeds_linearlayout_no_records_found = (LinearLayout) view.findViewById(R.id.fragment_feeds_linearlayout_no_records_found);
        relativelayout_buytablist_fragment = (RelativeLayout) view.findViewById(R.id.relativelayout_buytablist_fragment);

    }
    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, including the first one after onCreateView, so returning to
        // this screen reloads the list from the server.
        if (internetConnection.isNetworkAvailable(getActivity())) {
            myNetworkConnect();
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();

        }

    }
}
