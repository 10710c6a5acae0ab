/*
 * Shows a list of company items as card rows: each row gets its image loaded with Picasso, a label
 * chosen from the item's category code, its name and price, and a track button that opens the
 * tracking activity for that item. A second routine, sendEnquiry, POSTs three ids as JSON through
 * Volley and reports the server's status with toasts and by closing dialogs. The context and list
 * passed to the constructor are shared by binding, click handling and the request code. The
 * progress dialog that sendEnquiry uses is created only inside the ViewHolder constructor, so it
 * exists once at least one row has been created.
 */
package com.elmelor.adapter.procurementadapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.squareup.picasso.Picasso;
import com.elmelor.R;
import com.elmelor.activity.ProcurementTabMultiTrackingActivity;
import com.elmelor.model.ActiveCompaniestabAdapterItem;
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
 * Rows are read from requestItems by position, and the list is kept by reference, so callers that
 * change it must notify the adapter before the next layout.
 */
public class ConfirmCompaniesTab_RecyclerView_Adpater extends RecyclerView.Adapter<ConfirmCompaniesTab_RecyclerView_Adpater.ViewHolder> {

    private Context context;
        private ArrayList<ActiveCompaniestabAdapterItem> requestItems;
        private InternetConnection internetConnection = new InternetConnection();
        /**
         * Shared by all rows; each new ViewHolder replaces it with a fresh dialog on context, so
         * sendEnquiry shows the dialog from the most recently created holder.
         */
        private ProgressDialog progressDialog;
        private SharedPreferences sharedPreferencesRemember;

        /**
         * Dismissed by sendEnquiry's response handler when the status matches Constant.status_400,
         * status_422 or status_200.
         */
        AlertDialog alert11;


    /**
     * The context is used for Picasso, for resource lookups and for startActivity, both here and
     * in the listeners.
     */
    public ConfirmCompaniesTab_RecyclerView_Adpater(Context tabConfirm, ArrayList<ActiveCompaniestabAdapterItem> tabConfirmModels) {

        this.context = tabConfirm;
        this.requestItems =tabConfirmModels;
    }

    @Override
    public ConfirmCompaniesTab_RecyclerView_Adpater.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row root's layout params resolve against
        // the RecyclerView, which attaches the view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.confirmcompaniestab_recyclerviewadapter_layout, parent,
                false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The click listeners below capture this item, so a click acts on the item bound at this
        // time rather than on a position looked up later.
        final ActiveCompaniestabAdapterItem companiestabAdapterItem = requestItems.get(position);
        // An empty image string cancels any pending load and shows the default image.
        if (companiestabAdapterItem.getImage().equalsIgnoreCase("")) {
            Log.d("TAG", "inside if ");
            // Without the cancel, a load started for this recycled holder's previous item could
            // finish later and replace the default image.
            Picasso.with(context).cancelRequest(holder.companiestab_recyclerviewadapter_imageview);
            holder.companiestab_recyclerviewadapter_imageview.setImageResource(R.drawable.default_five);

        } else {
            Log.d("TAG", "image url : " + companiestabAdapterItem.getImage());
            // The placeholder shows until the download finishes; it also covers the earlier image
            // of a recycled holder.
            Picasso.with(context)
                    .load(companiestabAdapterItem.getImage())
                    .placeholder(R.drawable.default_five)
                    .into(holder.companiestab_recyclerviewadapter_imageview);
        }


        // Categories other than "1", "2" and "3" set no text, so a recycled row keeps its
        // previous label.
        if (companiestabAdapterItem.getP_category().equals("1")) {
            holder.textviewConfirmtabType.setText(context.getResources().getString(R.string.reverse_label));
        }else  if(companiestabAdapterItem.getP_category().equals("2")){
            holder.textviewConfirmtabType.setText(context.getResources().getString(R.string.fixed_label));
        }else  if(companiestabAdapterItem.getP_category().equals("3")){
            holder.textviewConfirmtabType.setText(context.getResources().getString(R.string.tendering_label));
        }
        holder.textviewConfirmtabTitle.setText(companiestabAdapterItem.getP_name());
        holder.textviewConfirmtabRate.setText(companiestabAdapterItem.getPrice());
        // A new listener is set on every bind, replacing the one left from the holder's previous
        // item.
        holder.button_confirmtab__track.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The tracking activity gets Constant.closetrackingadapter under
                // Constant.trackadapter, along with the item's P_id as the contract id and its
                // unit.
                Intent intent=new Intent(context, ProcurementTabMultiTrackingActivity.class);
                intent.putExtra(Constant.trackadapter,Constant.closetrackingadapter);
                intent.putExtra(Constant.contractId,companiestabAdapterItem.getP_id());
                intent.putExtra(Constant.unit,companiestabAdapterItem.getUnit());
                context.startActivity(intent);

            }
        });
        holder.button_confirmtab_contract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    /**
     * The JSON field names come from string resources, not literals, and the outcome is reported
     * only through toasts and dialog changes; nothing is returned.
     */
    private void sendEnquiry(String procId, String plId, String user_id) {
        // Requires progressDialog to have been set by a ViewHolder constructor.
        progressDialog.setMessage(context.getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        Map<String, String> params = new HashMap<String, String>();

        params.put(context.getResources().getString(R.string.procId), procId);
        params.put(context.getResources().getString(R.string.pId), plId);
        params.put(context.getResources().getString(R.string.user_id), user_id);

        // The endpoint is the url_main resource followed by the sendEnquiry resource, joined with
        // no separator.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                context.getResources().getString(R.string.url_main) + context.getResources().getString(R.string.sendEnquiry),
                new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Status is compared as a string, ignoring case; a status matching
                            // none of the three branches leaves both dialogs as they are.
                            if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                                progressDialog.dismiss();
                                alert11.dismiss();
                                Toast.makeText(context, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                            }else if(response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)){
                                progressDialog.dismiss();
                                alert11.dismiss();
                                Toast.makeText(context, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                                Intent intent=new Intent(context, LoginActivity.class);
                                context.startActivity(intent);
                            }else if(response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)){
                                progressDialog.dismiss();
                                Toast.makeText(context, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                                alert11.dismiss();
                            }
                        } catch (JSONException e) {
                            progressDialog.dismiss();

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Only errors without an HTTP response are handled; an error that carries
                        // a network response matches neither branch.
                        if (error.networkResponse == null) {
                            // The check compares exact classes, so subclasses of NoConnectionError
                            // or TimeoutError do not match, unlike an instanceof test.
                            if (error.getClass().equals(NoConnectionError.class)) {
                                // Show timeout error message
                                progressDialog.dismiss();
                                Toast.makeText(context,
                                        context.getResources().getString(R.string.timeout_error),
                                        Toast.LENGTH_LONG).show();

                            } else if (error.getClass().equals(TimeoutError.class)) {
                                Toast.makeText(context,
                                        context.getResources().getString(R.string.timeout_error),
                                        Toast.LENGTH_LONG).show();


                            }

                        }
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // The Content-Type header is set explicitly to JSON with UTF-8 for this request.
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        // With DefaultRetryPolicy each retry raises the timeout by the backoff multiplier; with
        // Volley's default of one retry and a multiplier of 1, a timeout of T ms gives a first try
        // of T and a retry of 2T.
        int socketTimeout = Constant.SocketTimeout;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjectRequest.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, "sendEnquiry");

    }

    @Override
    public int getItemCount() {
        // requestItems must be non-null, since its size is read directly.
        return requestItems.size();
    }


    /**
     * An inner, non-static class, so it can read context and assign the outer progressDialog.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView textviewConfirmtabType;
        public TextView textviewConfirmtabTitle;
        public TextView textviewConfirmtabRate;
        public ImageView companiestab_recyclerviewadapter_imageview;
        public Button button_confirmtab__track;
        public Button button_confirmtab_contract;
        RelativeLayout relativelayout_buytablist_cardview;

        public ViewHolder(View itemView) {
            super(itemView);
            textviewConfirmtabType=itemView.findViewById(R.id.textview_confirmtab_title);
            textviewConfirmtabTitle=itemView.findViewById(R.id.textview_confirmtab_quantity);
            textviewConfirmtabRate=itemView.findViewById(R.id.textview_confirmtab_rate);
            companiestab_recyclerviewadapter_imageview=itemView.findViewById( R.id.opentabadapter_iamgeview );
            button_confirmtab__track=itemView.findViewById( R.id.button_confirmtab__track );
            button_confirmtab_contract=itemView.findViewById( R.id.button_confirmtab_contract );
            // Runs once per created holder, not per bind, so the adapter-wide dialog changes only
            // when RecyclerView inflates a new row.
            progressDialog = new ProgressDialog(context);
        }

        @Override
        public void onClick(View v) {

        }
    }
}
