/*
 * Runs a two-step flow. askPrice shows an AlertDialog with a numeric field, and its OK button
 * checks the text and the connectivity before postLogisticsQuote sends a Volley JSON POST through
 * the app-wide queue. One ProgressDialog per sender is shown while the request runs, and both the
 * response listener and the error listener dismiss it. The reply's status picks the outcome: 422
 * finishes the activity and opens LoginActivity, any other status shows the message, and only 200
 * also runs the caller's callback.
 */
package com.elmelor.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputType;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.elmelor.R;
import com.elmelor.util.AppController;
import com.elmelor.util.Constant;
import com.elmelor.util.InternetConnection;
import com.elmelor.workingcode.activity.LoginActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The logistics rows' quote button (ListingTabFragmentAdapter, LogisticsQuatationAdapter): asks for
 * a price and sends it as this user's quotation on a transport request.
 */
class LogisticsQuoteSender {

    private Activity myActivity;
    private String userId;
    private ProgressDialog progressDialog;
    private InternetConnection internetConnection = new InternetConnection();

    LogisticsQuoteSender(Activity myActivity, String userId) {
        this.myActivity = myActivity;
        this.userId = userId;
        // Built once and reused for every post this sender makes.
        progressDialog = new ProgressDialog(myActivity);
    }

    /**
     * Shows the price dialog titled titleId, its field holding price (null: empty); OK sends the
     * entered price for logisticId, and onSent (may be null) runs when the server answers 200.
     */
    void askPrice(int titleId, String price, final String logisticId, final Runnable onSent) {
        final EditText edittext_price = new EditText(myActivity);
        // The number class with the decimal flag lets the keyboard offer digits and a decimal
        // point, such as 12.5, but no sign.
        edittext_price.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        if (price != null) {
            edittext_price.setText(price);
        }
        new AlertDialog.Builder(myActivity)
                .setTitle(myActivity.getResources().getString(titleId))
                .setView(edittext_price)
                .setPositiveButton(myActivity.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Trimmed, so an entry of only spaces counts as empty and gets the error
                        // toast instead of a request.
                        String price = edittext_price.getText().toString().trim();
                        if (price.equalsIgnoreCase("")) {
                            Toast.makeText(myActivity, myActivity.getResources().getString(R.string.error_price), Toast.LENGTH_SHORT).show();
                        } else if (internetConnection.isNetworkAvailable(myActivity)) {
                            postLogisticsQuote(logisticId, price, onSent);
                        } else {
                            Toast.makeText(myActivity, myActivity.getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .setNegativeButton(myActivity.getResources().getString(R.string.cancel), null)
                .show();
    }

    /**
     * Posts user_id, logistic_id and bid_price; the reply's message is shown, a 422 goes back to
     * login and a 200 runs onSent.
     */
    private void postLogisticsQuote(String logisticId, String price, final Runnable onSent) {
        progressDialog.setMessage(myActivity.getResources().getString(R.string.please_wait));
        // Not cancellable by back or by an outside touch, so it stays up until one of the two
        // listeners dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        // The JSON field names come from string resources, so the body keys are whatever user_id,
        // logistic_id and bid_price hold.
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
                            // The status is compared as a string, ignoring case. A reply with no
                            // status or message key throws JSONException, which is dropped here,
                            // leaving only the dismissed progress dialog.
                            if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                                Toast.makeText(myActivity, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                                // After finish the activity object can still start LoginActivity
                                // within this call.
                                myActivity.finish();
                                Intent intent = new Intent(myActivity, LoginActivity.class);
                                myActivity.startActivity(intent);
                            } else {
                                // 200 (sent) and 400 (refused) both tell the user the server's message.
                                Toast.makeText(myActivity, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                                // The status is read again here, so the callback runs only on an
                                // exact 200 and never when onSent is null.
                                if (onSent != null && response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                                    onSent.run();
                                }
                            }
                        } catch (JSONException e) {
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                // Only failures that carry no HTTP response get a toast, and both no connection
                // and timeout show the timeout text. Any other error closes the progress dialog
                // and shows nothing.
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
        // The timeout is Constant.SocketTimeout with one retry. Volley grows the timeout by
        // timeout times the 1.0 multiplier, so a timeout of T gives a first attempt of T and a
        // retry of 2T.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout, 1, 1.0f));
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, "postLogisticsQuote");
    }
}
