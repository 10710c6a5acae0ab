/*
 * Binds directory entries to rows and, when the mode is "1", wires each row's tap to the
 * requester's profile and its two buttons to answerRequest. answerRequest checks the network,
 * shows a non-cancelable progress dialog, and posts the logged-in user id and the entry's pe_id as
 * a JSON body through the shared Volley queue. The listener dismisses the dialog, then branches on
 * the reply's status: it shows a message, sends the user to the login screen, or removes the entry
 * from the shared list and passes that list to the static updateList callback. The static filter
 * method builds a separate list for search and does not use the adapter's state.
 */
package com.elmelor.adapter.procurementadapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.elmelor.R;
import com.elmelor.activity.procurementactivity.ProcurementNetworkUserProfileActivity;
import com.elmelor.model.DirectoryItem;
import com.elmelor.util.AppController;
import com.elmelor.util.Constant;
import com.elmelor.util.InternetConnection;
import com.elmelor.workingcode.activity.LoginActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rows of the procurement company's network tabs: role, company, location and mobile. Mode "0"
 * (brokers, traders) only shows the rows, whose taps the tabs handle. Mode "1" (pending requests)
 * opens the requester's profile on a tap and accepts or rejects the request; the answered row is
 * dropped and the pending tab is told through UpdateList.
 */
public class DirectoryProcurementAdapter extends RecyclerView.Adapter<DirectoryProcurementAdapter.ViewHolder> {

    /**
     * Set by ProcurementNetworkPendingRequestesFragment.
     */
    public static UpdateList updateList;
    private Context context;
    /**
     * All intents, resources, toasts and the progress dialog go through this activity; it must be
     * an Activity because startActivity and finish are called on it.
     */
    private Activity myActivity;
    /**
     * Shared with the owner by reference: a successful answer removes the entry from this same
     * list object, and that object is what updateList receives.
     */
    private ArrayList<DirectoryItem> requestItems;
    /**
     * Compared ignoring case against "1"; any other value hides the action buttons and sets no
     * listeners.
     */
    private String mode;
    /**
     * One dialog per adapter, reused for every request; since it cannot be cancelled by the user,
     * every response and error path dismisses it.
     */
    private ProgressDialog progressDialog;
    private InternetConnection internetConnection = new InternetConnection();

    public DirectoryProcurementAdapter(Context context, Activity myActivity, ArrayList<DirectoryItem> requestItems, String mode) {
        this.context = context;
        this.myActivity = myActivity;
        this.requestItems = requestItems;
        this.mode = mode;
        // Built in the constructor, so myActivity must be non-null when the adapter is created.
        progressDialog = new ProgressDialog(myActivity);
    }

    /**
     * The rows whose company, name or location contains the text, ignoring case.
     */
    public static ArrayList<DirectoryItem> filter(String text, ArrayList<DirectoryItem> list) {
        // The query is lowered once and each field is lowered per entry; an empty text matches
        // every entry because contains("") is true, and "port" would match a location of
        // "Northport".
        String query = text.toLowerCase();
        ArrayList<DirectoryItem> filteredList = new ArrayList<>();
        for (DirectoryItem item : list) {
            if (item.getCompany().toLowerCase().contains(query) || item.getName().toLowerCase().contains(query)
                    || item.getLocation().toLowerCase().contains(query)) {
                filteredList.add(item);
            }
        }
        // A new list in the input's order; the given list is not modified.
        return filteredList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.directory_procurement_row, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final DirectoryItem item = requestItems.get(position);
        holder.textview_directory_procurement_role.setText(item.getRole());
        holder.textview_directory_procurement_company.setText(item.getCompany());
        holder.textview_directory_procurement_location.setText(item.getLocation());
        holder.textview_directory_procurement_mobile.setText(item.getMobile());
        // Both branches set the visibility because holders are recycled, and a row must not keep
        // another mode's buttons.
        if (mode.equalsIgnoreCase("1")) {
            holder.linearlayout_directory_procurement_actions.setVisibility(View.VISIBLE);
            // Replaced on every bind and captures this row's entry, so a recycled row opens the
            // profile of the entry it now shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(myActivity, ProcurementNetworkUserProfileActivity.class);
                    // The extra's key is the user_view string resource and its value is the
                    // entry's id, not its pe_id.
                    intent.putExtra(myActivity.getResources().getString(R.string.user_view), item.getId());
                    myActivity.startActivity(intent);
                }
            });
            holder.button_directory_procurement_accept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Accept and reject differ only in the endpoint path appended to url_main.
                    answerRequest(myActivity.getResources().getString(R.string.acceptRequestProcurement), item);
                }
            });
            holder.button_directory_procurement_reject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    answerRequest(myActivity.getResources().getString(R.string.rejectRequestProcurement), item);
                }
            });
        } else {
            holder.linearlayout_directory_procurement_actions.setVisibility(View.GONE);
        }
    }

    /**
     * Posts user_id and pe_id to the accept or reject endpoint; on 200 the row is removed.
     */
    private void answerRequest(String endpoint, final DirectoryItem item) {
        // Without a network, a toast is shown and nothing is sent, so the row stays in the list.
        if (!internetConnection.isNetworkAvailable(myActivity)) {
            Toast.makeText(myActivity, myActivity.getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
            return;
        }
        // Shown before the request is queued and held until onResponse or onErrorResponse
        // dismisses it.
        progressDialog.setMessage(myActivity.getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        SharedPreferences sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(myActivity);
        Map<String, String> params = new HashMap<String, String>();
        // The user id comes from the default shared preferences under the login key; if it is
        // absent, an empty string is sent.
        params.put(myActivity.getResources().getString(R.string.user_id), sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID, ""));
        // Both body keys are read from string resources, and the values are the stored user id and
        // this entry's pe_id.
        params.put(myActivity.getResources().getString(R.string.pe_id), item.getPe_id());

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                myActivity.getResources().getString(R.string.url_main) + endpoint, new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        progressDialog.dismiss();
                        try {
                            // Status is compared as text, ignoring case; a status matching none of
                            // the three branches only dismisses the dialog.
                            if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                                Toast.makeText(myActivity, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                            } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                                // This branch closes the current activity and starts
                                // LoginActivity, so the user leaves this screen for the login
                                // screen.
                                Toast.makeText(myActivity, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                                myActivity.finish();
                                Intent intent = new Intent(myActivity, LoginActivity.class);
                                myActivity.startActivity(intent);
                            } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                                Toast.makeText(myActivity, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                                // The adapter calls no notify method here, so the visible rows
                                // change only through what the updateList receiver does with the
                                // list.
                                requestItems.remove(item);
                                // The callback is static and may be unset; the entry is still
                                // removed from the list either way.
                                if (updateList != null) {
                                    updateList.updateList(requestItems);
                                }
                            }
                        } catch (JSONException e) {
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                // With no HTTP response, only NoConnectionError and TimeoutError show a toast,
                // both with the timeout text; other errors without a response only close the
                // dialog.
                if (error.networkResponse == null) {
                    if (error.getClass().equals(NoConnectionError.class)) {
                        Toast.makeText(myActivity, myActivity.getResources().getString(R.string.timeout_error), Toast.LENGTH_LONG).show();
                    } else if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(myActivity, myActivity.getResources().getString(R.string.timeout_error), Toast.LENGTH_LONG).show();
                    }
                } else {
                    // Any error that carries an HTTP response, whatever its code, gets the generic
                    // message.
                    Toast.makeText(myActivity, myActivity.getResources().getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        // Constant.SocketTimeout milliseconds, one retry and a backoff multiplier of 1.0, so the
        // retry waits the same time and resends the same POST.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout, 1, 1.0f));
        // The tag names this request in the shared queue, where Volley can cancel requests by tag.
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, "answerProcurementRequest");
    }

    @Override
    public int getItemCount() {
        return requestItems.size();
    }

    /**
     * Implemented by the pending tab: receives the list left after a request was answered.
     */
    public interface UpdateList {
        /**
         * Receives the adapter's own list object after the answered entry has been removed.
         */
        void updateList(ArrayList<DirectoryItem> directoryItems);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView textview_directory_procurement_role, textview_directory_procurement_company,
                textview_directory_procurement_location, textview_directory_procurement_mobile;
        LinearLayout linearlayout_directory_procurement_actions;
        Button button_directory_procurement_accept, button_directory_procurement_reject;

        public ViewHolder(View itemView) {
            super(itemView);
            textview_directory_procurement_role = itemView.findViewById(R.id.textview_directory_procurement_role);
            textview_directory_procurement_company = itemView.findViewById(R.id.textview_directory_procurement_company);
            textview_directory_procurement_location = itemView.findViewById(R.id.textview_directory_procurement_location);
            textview_directory_procurement_mobile = itemView.findViewById(R.id.textview_directory_procurement_mobile);
            // Both buttons sit inside this container, so its visibility controls both at once.
            linearlayout_directory_procurement_actions = itemView.findViewById(R.id.linearlayout_directory_procurement_actions);
            button_directory_procurement_accept = itemView.findViewById(R.id.button_directory_procurement_accept);
            button_directory_procurement_reject = itemView.findViewById(R.id.button_directory_procurement_reject);
        }
    }
}
