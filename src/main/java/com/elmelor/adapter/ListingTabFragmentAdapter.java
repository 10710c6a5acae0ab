package com.elmelor.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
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
import com.elmelor.model.LisitingtabAdapter_LogisticsFragmentAdapterItem;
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
 * Rows of the logistics listing tab: the open transport requests (route, quantity, dispatch date,
 * enquirer and mobile). The row button asks for a price and sends it as this user's quotation on
 * the request; the request then shows in the bids tab.
 */
public class ListingTabFragmentAdapter extends RecyclerView.Adapter<ListingTabFragmentAdapter.ViewHolder> {

    private Activity myActivity;
    private ArrayList<LisitingtabAdapter_LogisticsFragmentAdapterItem> requestItems;
    private String userId;
    private ProgressDialog progressDialog;
    private InternetConnection internetConnection = new InternetConnection();

    public ListingTabFragmentAdapter(Activity myActivity, ArrayList<LisitingtabAdapter_LogisticsFragmentAdapterItem> requestItems, String userId) {
        this.myActivity = myActivity;
        this.requestItems = requestItems;
        this.userId = userId;
        progressDialog = new ProgressDialog(myActivity);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.logistics_listing_row, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final LisitingtabAdapter_LogisticsFragmentAdapterItem item = requestItems.get(position);
        holder.textview_logistics_route.setText(item.getPickup_city() + " - " + item.getDelivery_city());
        holder.textview_logistics_quantity.setText(item.getQty());
        holder.textview_logistics_date.setText(item.getDispatch_date());
        holder.textview_logistics_name.setText(item.getFullName());
        holder.textview_logistics_mobile.setText(item.getMobile());
        holder.button_logistics_quote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final EditText edittext_price = new EditText(myActivity);
                edittext_price.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                new AlertDialog.Builder(myActivity)
                        .setTitle(myActivity.getResources().getString(R.string.p2d_send_quotation))
                        .setView(edittext_price)
                        .setPositiveButton(myActivity.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                String price = edittext_price.getText().toString().trim();
                                if (price.equalsIgnoreCase("")) {
                                    Toast.makeText(myActivity, myActivity.getResources().getString(R.string.error_price), Toast.LENGTH_SHORT).show();
                                } else if (internetConnection.isNetworkAvailable(myActivity)) {
                                    postLogisticsQuote(item.getId(), price);
                                } else {
                                    Toast.makeText(myActivity, myActivity.getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                                }
                            }
                        })
                        .setNegativeButton(myActivity.getResources().getString(R.string.cancel), null)
                        .show();
            }
        });
    }

    /**
     * Posts user_id, logistic_id and bid_price; the reply's message is shown.
     */
    private void postLogisticsQuote(String logisticId, String price) {
        progressDialog.setMessage(myActivity.getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        Map<String, String> params = new HashMap<String, String>();
        params.put(myActivity.getResources().getString(R.string.user_id), userId);
        params.put(myActivity.getResources().getString(R.string.logistic_id), logisticId);
        params.put(myActivity.getResources().getString(R.string.bid_price), price);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                myActivity.getResources().getString(R.string.url_main) + myActivity.getResources().getString(R.string.postLogisticsQuote), new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        progressDialog.dismiss();
                        try {
                            if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                                Toast.makeText(myActivity, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                                myActivity.finish();
                                Intent intent = new Intent(myActivity, LoginActivity.class);
                                myActivity.startActivity(intent);
                            } else {
                                // 200 (sent) and 400 (refused) both tell the user the server's message.
                                Toast.makeText(myActivity, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                if (error.networkResponse == null) {
                    if (error.getClass().equals(NoConnectionError.class)) {
                        Toast.makeText(myActivity, myActivity.getResources().getString(R.string.timeout_error), Toast.LENGTH_LONG).show();
                    } else if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(myActivity, myActivity.getResources().getString(R.string.timeout_error), Toast.LENGTH_LONG).show();
                    }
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
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout, 1, 1.0f));
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, "postLogisticsQuote");
    }

    @Override
    public int getItemCount() {
        return requestItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView textview_logistics_route, textview_logistics_quantity, textview_logistics_date, textview_logistics_name,
                textview_logistics_mobile;
        View button_logistics_quote;

        public ViewHolder(View itemView) {
            super(itemView);
            textview_logistics_route = itemView.findViewById(R.id.textview_logistics_route);
            textview_logistics_quantity = itemView.findViewById(R.id.textview_logistics_quantity);
            textview_logistics_date = itemView.findViewById(R.id.textview_logistics_date);
            textview_logistics_name = itemView.findViewById(R.id.textview_logistics_name);
            textview_logistics_mobile = itemView.findViewById(R.id.textview_logistics_mobile);
            button_logistics_quote = itemView.findViewById(R.id.button_logistics_quote);
        }
    }
}
