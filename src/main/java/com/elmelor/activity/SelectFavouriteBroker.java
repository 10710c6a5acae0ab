/*
 * Lets a trader tick brokers from the full broker list and post their ids to the server for the
 * company named by the company_id extra. onCreate registers this screen as the adapter's static
 * tick callback and loads the list; each tick or untick edits selectedIds; the button joins those
 * ids and posts them to one of two endpoints. Both requests go through post, which reads the
 * reply's status and calls the given listener only on "200". onDestroy unhooks the static
 * callback, but only while it still points here.
 */
package com.elmelor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.elmelor.adapter.traderadapter.AddSelectBrokerAdapter;
import com.elmelor.model.trader.GetAllBrokertem;
import com.elmelor.util.AppController;
import com.elmelor.util.Constant;
import com.elmelor.workingcode.activity.LoginActivity;
import com.elmelor.workingcode.activity.ParentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Chooses the brokers a trader names for a procurement company (extra company_id). With flag "0"
 * the choice goes with the trader's enquiry to the company (sendEnquiry); with flag "1" it replaces
 * the brokers named before (updateProcurementBrokers).
 */
public class SelectFavouriteBroker extends ParentActivity implements AddSelectBrokerAdapter.MyInterfaceFavouriteAdded {

    private RecyclerView my_recycler_view;
    private LinearLayout fragment_feeds_linearlayout_no_records_found;
    /**
     * Broker ids in the order they were ticked. When nothing is ticked it stays empty, and
     * brocker_ids is sent as an empty string.
     */
    private ArrayList<String> selectedIds = new ArrayList<>();
    private String userId, role, userToken, companyId, flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addborker_layout);
        setActionBarCustomWithBackCenterText(getResources().getString(R.string.selectbrocker));
        setStatusBar();
        my_recycler_view = findViewById(R.id.my_recycler_view);
        fragment_feeds_linearlayout_no_records_found = findViewById(R.id.fragment_feeds_linearlayout_no_records_found);
        userId = sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID, "");
        role = sharedPreferencesRemember.getString(Constant.sharedPreferencesrole, "");
        userToken = sharedPreferencesRemember.getString("token", "");
        companyId = getIntent().getStringExtra(getResources().getString(R.string.company_id));
        flag = getIntent().getStringExtra(getResources().getString(R.string.flag));
        // Registered before the list loads, so ticks made in any row reach this instance. The
        // field is static, so a later screen that registers replaces this one.
        AddSelectBrokerAdapter.myInterfaceFavouriteAdded = this;
        // When offline no list is requested, the no-records view keeps its layout default, and the
        // button can still post whatever is in selectedIds.
        if (internetConnection.isNetworkAvailable(this)) {
            brokerList();
        } else {
            Toast.makeText(this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }
        Button button_add_complete_profile = findViewById(R.id.button_add_complete_profile);
        button_add_complete_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (internetConnection.isNetworkAvailable(SelectFavouriteBroker.this)) {
                    sendBrokers();
                } else {
                    Toast.makeText(SelectFavouriteBroker.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Each "1" appends the id, so a second "1" for the same id without an untick in between adds
     * it twice. Any other value removes only the first matching entry. isChecked must not be null.
     */
    @Override
    public void checkboxFavouriteAdded(String isChecked, String id, String name) {
        if (isChecked.equalsIgnoreCase("1")) {
            selectedIds.add(id);
        } else {
            selectedIds.remove(id);
        }
    }

    /**
     * Lists every broker, none ticked.
     */
    private void brokerList() {
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put(getResources().getString(R.string.user_id), userId);
        post(R.string.brokerList, params, "brokerList", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray jsonArray = response.getJSONArray(Constant.data);
                    ArrayList<GetAllBrokertem> brokers = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // The trailing "0" starts every row unticked, which matches selectedIds
                        // starting empty.
                        brokers.add(new GetAllBrokertem(jsonObject.getString(Constant.user_id), jsonObject.getString(Constant.fullName),
                                jsonObject.getString(Constant.profile_image), jsonObject.getString(Constant.location),
                                jsonObject.getString(Constant.company), jsonObject.getString(Constant.mobile), "0"));
                    }
                    // An empty data array is still a "200" reply; it shows the no-records view
                    // instead of an empty list.
                    fragment_feeds_linearlayout_no_records_found.setVisibility(brokers.isEmpty() ? View.VISIBLE : View.GONE);
                    my_recycler_view.setLayoutManager(new LinearLayoutManager(SelectFavouriteBroker.this));
                    my_recycler_view.setAdapter(new AddSelectBrokerAdapter(SelectFavouriteBroker.this, brokers, 0));
                } catch (JSONException e) {
                }
            }
        });
    }

    /**
     * Sends the ticked brokers' ids, joined with commas, and closes the screen on success.
     */
    private void sendBrokers() {
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put(getResources().getString(R.string.procurement_id), companyId);
        params.put(getResources().getString(R.string.user_id), userId);
        params.put(getResources().getString(R.string.user_token_confirm_otp), userToken);
        params.put(getResources().getString(R.string.user_type), role);
        // For example, ticked ids "12" then "7" are sent as "12,7".
        params.put(getResources().getString(R.string.brocker_ids), TextUtils.join(",", selectedIds));
        // Only a flag of exactly "1" updates the brokers named before. A missing flag extra (null)
        // or any other value sends an enquiry.
        int endpoint = "1".equals(flag) ? R.string.updateProcurementBrokers : R.string.sendEnquiry;
        post(endpoint, params, "sendBrokers", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // If the reply has no message, the JSONException is swallowed and the screen
                    // still closes.
                    Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                }
                // Reached only after a "200" reply, so any other status leaves the screen open and
                // the ticks intact.
                finish();
            }
        });
    }

    /**
     * Posts the params as JSON and hands a "200" reply to onSuccess. A "400" reply shows its
     * message (and, for the broker list, the no-records view); a "422" reply opens the login screen.
     */
    private void post(int endpoint, Map<String, String> params, String tag, final Response.Listener<JSONObject> onSuccess) {
        JsonObjectRequest jsonObjRequest = new JsonObjectRequest(Request.Method.POST, getResources().getString(R.string.url_main) + getResources().getString(endpoint), new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Dismissed before the status is read, so the dialog closes even when the
                        // reply has no status field.
                        progressDialog.dismiss();
                        try {
                            // A status other than "200", "400" or "422" is ignored: nothing is
                            // shown and the screen stays open.
                            String status = response.getString(Constant.status);
                            if (status.equalsIgnoreCase(Constant.status_200)) {
                                onSuccess.onResponse(response);
                            } else if (status.equalsIgnoreCase(Constant.status_400)) {
                                // The adapter is set only after a successful list load. A "400"
                                // for the list (no adapter yet) therefore shows the no-records
                                // view, while a "400" for the send (adapter set) keeps the list
                                // visible.
                                fragment_feeds_linearlayout_no_records_found.setVisibility(my_recycler_view.getAdapter() == null ? View.VISIBLE : View.GONE);
                                Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                            } else if (status.equalsIgnoreCase(Constant.status_422)) {
                                Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                                finish();
                                // The screen is finished and sign-in opens, but the stored token
                                // and login flag are left as they are.
                                startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                            }
                        } catch (JSONException e) {
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                // Errors that carry an HTTP response, or errors of other types, only close the
                // progress dialog and show no message.
                if (error.networkResponse == null && (error.getClass().equals(NoConnectionError.class) || error.getClass().equals(TimeoutError.class))) {
                    Toast.makeText(getApplicationContext(), R.string.timeout_error, Toast.LENGTH_LONG).show();
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                // Sent as an explicit header. Overriding getHeaders replaces any headers the
                // request would otherwise add.
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        // Each attempt waits Constant.SocketTimeout milliseconds, with Volley's default retry
        // count and backoff multiplier.
        jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The tag ("brokerList" or "sendBrokers") names the request in the shared queue so it can
        // be found by tag.
        AppController.getInstance().addToRequestQueue(jsonObjRequest, tag);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's back arrow closes the screen without sending the ticks.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // A newer instance may already have registered itself. Clearing the field only when it
        // still points here keeps that newer screen hooked up.
        if (AddSelectBrokerAdapter.myInterfaceFavouriteAdded == this) {
            AddSelectBrokerAdapter.myInterfaceFavouriteAdded = null;
        }
        super.onDestroy();
    }
}
