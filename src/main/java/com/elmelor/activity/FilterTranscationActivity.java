package com.elmelor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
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
import com.elmelor.adapter.Opentabadapter_transcationfragment;
import com.elmelor.adapter.traderadapter.Closeadapter_transcationfragment;
import com.elmelor.model.OpentabAdapterItem;
import com.elmelor.util.AppController;
import com.elmelor.util.Constant;
import com.elmelor.workingcode.activity.LoginActivity;
import com.elmelor.workingcode.activity.ParentActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Filter of the transaction tabs. The tabs read no result back, so this screen shows the open and
 * the closed transactions that match the entered text and commodity itself, with the tabs' rows
 * (the same endpoints, with searchstr and search_commodity filled in).
 */
public class FilterTranscationActivity extends ParentActivity {

    private EditText edittext_search_filter_transaction, edittext_commodity_filter_transaction;
    private TextView textview_filter_transaction_no_records;
    private ArrayList<OpentabAdapterItem> openItems = new ArrayList<>();
    private ArrayList<OpentabAdapterItem> closedItems = new ArrayList<>();
    private Opentabadapter_transcationfragment openAdapter;
    private Closeadapter_transcationfragment closedAdapter;
    private String userId, role;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_transcation);
        setActionBarCustomWithBackCenterText(getResources().getString(R.string.filter));
        setStatusBar();
        userId = sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID, "");
        role = sharedPreferencesRemember.getString(Constant.sharedPreferencesrole, "");
        edittext_search_filter_transaction = findViewById(R.id.edittext_search_filter_transaction);
        edittext_commodity_filter_transaction = findViewById(R.id.edittext_commodity_filter_transaction);
        textview_filter_transaction_no_records = findViewById(R.id.textview_filter_transaction_no_records);
        Button apply_button_filter_transaction = findViewById(R.id.apply_button_filter_transaction);

        openAdapter = new Opentabadapter_transcationfragment(this, openItems, Constant.contract_id);
        closedAdapter = new Closeadapter_transcationfragment(this, closedItems, Constant.contract_id);
        RecyclerView openRecyclerView = findViewById(R.id.recycler_view_filter_transaction_open);
        openRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        openRecyclerView.setAdapter(openAdapter);
        RecyclerView closedRecyclerView = findViewById(R.id.recycler_view_filter_transaction_closed);
        closedRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        closedRecyclerView.setAdapter(closedAdapter);

        apply_button_filter_transaction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (internetConnection.isNetworkAvailable(FilterTranscationActivity.this)) {
                    listTransactions(R.string.myOpenTransactions, openItems, openAdapter);
                    listTransactions(R.string.myClosedTransactions, closedItems, closedAdapter);
                } else {
                    Toast.makeText(FilterTranscationActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Replaces the items with the matching transactions of one endpoint; a 400 reply means none.
     */
    private void listTransactions(int endpointRes, final ArrayList<OpentabAdapterItem> items, final RecyclerView.Adapter<?> adapter) {
        Map<String, String> params = new HashMap<>();
        params.put(getResources().getString(R.string.user_id), userId);
        params.put(getResources().getString(R.string.searchstr), edittext_search_filter_transaction.getText().toString().trim());
        params.put(getResources().getString(R.string.search_commodity), edittext_commodity_filter_transaction.getText().toString().trim());
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, getResources().getString(R.string.url_main) + getResources().getString(endpointRes), new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    String status = response.getString(Constant.status);
                    if (status.equalsIgnoreCase(Constant.status_422)) {
                        Toast.makeText(FilterTranscationActivity.this, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        finish();
                        startActivity(new Intent(FilterTranscationActivity.this, LoginActivity.class));
                        return;
                    }
                    items.clear();
                    if (status.equalsIgnoreCase(Constant.status_200)) {
                        JSONArray data = response.getJSONArray(Constant.data);
                        for (int i = 0; i < data.length(); i++) {
                            items.add(itemOf(data.getJSONObject(i)));
                        }
                    }
                    adapter.notifyDataSetChanged();
                    textview_filter_transaction_no_records.setVisibility(openItems.isEmpty() && closedItems.isEmpty() ? View.VISIBLE : View.GONE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error.networkResponse == null) {
                    if (error.getClass().equals(NoConnectionError.class) || error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(FilterTranscationActivity.this, getResources().getString(R.string.timeout_error), Toast.LENGTH_LONG).show();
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
        request.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(request, "filterTransactions");
    }

    /**
     * One row as the tabs build it: the company shown is the other party's for a trade contract
     * (qouteId "0"), the seller's for a procurement company (role "4") and the buyer's otherwise.
     */
    private OpentabAdapterItem itemOf(JSONObject row) throws JSONException {
        String qouteId = row.getString(Constant.qouteId);
        String company;
        if (qouteId.equalsIgnoreCase("0")) {
            company = row.getString(Constant.seller_id).equalsIgnoreCase(userId) ? row.getString(Constant.buyer_company_name) : row.getString(Constant.seller_company_name);
        } else {
            company = role.equalsIgnoreCase("4") ? row.getString(Constant.seller_company_name) : row.getString(Constant.buyer_company_name);
        }
        return new OpentabAdapterItem(row.getString(Constant.contract_id), row.getString(Constant.pName), row.getString(Constant.image),
                row.getString(Constant.qty), row.getString(Constant.price), row.getString(Constant.contractDate), row.getString(Constant.listingId),
                row.getString(Constant.unit), company, row.getString(Constant.poNumber), row.getString(Constant.remainingqty),
                row.getString(Constant.deliveryDate), qouteId, row.getString(Constant.trackId));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
