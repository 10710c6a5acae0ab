/*
 * Builds on the network tab adapter. After the base row is bound, it shows the mutual count and a
 * connect button. When a network is available, a tap posts a JSON request through the app-wide
 * Volley queue. Status 200 takes the item out of requestItems and tells RecyclerView which
 * position went. Status 400 only shows the server message, and 422 closes this activity and opens
 * LoginActivity. Lost connections and timeouts show a toast; other errors show nothing.
 */
package com.elmelor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.elmelor.R;
import com.elmelor.model.NewtorktabAdapterItem;
import com.elmelor.util.AppController;
import com.elmelor.util.Constant;
import com.elmelor.util.InternetConnection;
import com.elmelor.workingcode.activity.LoginActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Rows of the people this user may know, with their mutual connection count and a connect button
 * that sends them a connection request (sendRequest: user_id, friend_id). A sent request's row
 * leaves the list.
 */
public class Pendingtab_NetworkFragmentAdapter extends Networktab_NetworkFragmentAdapter {

    private Activity activity;
    private String userId;
    private InternetConnection internetConnection = new InternetConnection();

    public Pendingtab_NetworkFragmentAdapter(Activity activity, ArrayList<NewtorktabAdapterItem> requestItems, String userId) {
        super(activity, requestItems);
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The item is captured itself rather than its position, because positions shift once other
        // rows are removed.
        final NewtorktabAdapterItem item = requestItems.get(position);
        holder.textview_network_mutual.setVisibility(View.VISIBLE);
        // R.string.mutual_value is a format string, and the mutual count fills its placeholder.
        holder.textview_network_mutual.setText(activity.getString(R.string.mutual_value, item.getMutualCount()));
        holder.button_network_connect.setVisibility(View.VISIBLE);
        holder.button_network_connect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network no request is queued; the user only sees the
                // internet_connection message.
                if (internetConnection.isNetworkAvailable(activity)) {
                    sendRequest(item);
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * A suggested user is not connected yet, so there is no connection profile to open.
     */
    @Override
    protected void openProfile(NewtorktabAdapterItem item) {
    }

    private void sendRequest(final NewtorktabAdapterItem item) {
        Map<String, String> params = new HashMap<>();
        // The JSON field names come from string resources, and the body holds this user's id and
        // the suggested user's id.
        params.put(activity.getResources().getString(R.string.user_id), userId);
        params.put(activity.getResources().getString(R.string.friend_id), item.getId());
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, activity.getResources().getString(R.string.url_main) + activity.getResources().getString(R.string.sendRequest), new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // getString throws JSONException when status or message is missing. The catch
                    // only logs it, so such a response changes nothing.
                    String status = response.getString(Constant.status);
                    if (status.equalsIgnoreCase(Constant.status_200)) {
                        Toast.makeText(activity, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        // The index is searched by item, not by the bound position. It is -1 when
                        // the item has already left the list, for example on the second response
                        // after two taps, and then nothing is removed.
                        int index = requestItems.indexOf(item);
                        if (index >= 0) {
                            requestItems.remove(index);
                            // notifyItemRemoved updates only this row and renumbers the rows below
                            // it, instead of redrawing the whole list.
                            notifyItemRemoved(index);
                        }
                    } else if (status.equalsIgnoreCase(Constant.status_400)) {
                        Toast.makeText(activity, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                    } else if (status.equalsIgnoreCase(Constant.status_422)) {
                        Toast.makeText(activity, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        activity.finish();
                        activity.startActivity(new Intent(activity, LoginActivity.class));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only errors with no HTTP response are reported, and of those only the exact
                // classes NoConnectionError and TimeoutError, because getClass().equals does not
                // match subclasses.
                if (error.networkResponse == null) {
                    if (error.getClass().equals(NoConnectionError.class) || error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(activity, activity.getResources().getString(R.string.timeout_error), Toast.LENGTH_LONG).show();
                    }
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        // The timeout is Constant.SocketTimeout, with Volley's default retry count and backoff
        // multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(request, "sendRequest");
    }
}
