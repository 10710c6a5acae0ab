package com.elmelor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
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
import com.elmelor.util.AppController;
import com.elmelor.util.Constant;
import com.elmelor.workingcode.activity.LoginActivity;
import com.elmelor.workingcode.activity.ParentActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The enquiry form for a listing (extra productIdByBuyTab_Lisiting): the price and quantity the
 * user offers the product's owner, the delivery location and days, whether the price is
 * negotiable and the payment type. Send posts them to sendEnquiry; the owner then finds them among
 * the listing's enquiries.
 */
public class EnquiryActivity_DetailListingActivity extends ParentActivity {

    private EditText enquiry_edittext_price, enquiry_edittext_quantity, enquiry_edittext_location, enquiry_edittext_delivery_days;
    private CheckBox enquiry_checkbox_negotiable;
    private Spinner enquiry_spinner_payment;
    private String productId, userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enquiry_detail_listing);
        setActionBarCustomWithBackCenterText(getResources().getString(R.string.enquiry_title));
        setStatusBar();
        enquiry_edittext_price = findViewById(R.id.enquiry_edittext_price);
        enquiry_edittext_quantity = findViewById(R.id.enquiry_edittext_quantity);
        enquiry_edittext_location = findViewById(R.id.enquiry_edittext_location);
        enquiry_edittext_delivery_days = findViewById(R.id.enquiry_edittext_delivery_days);
        enquiry_checkbox_negotiable = findViewById(R.id.enquiry_checkbox_negotiable);
        enquiry_spinner_payment = findViewById(R.id.enquiry_spinner_payment);
        userId = sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID, "");
        productId = getIntent().getStringExtra(Constant.productIdByBuyTab_Lisiting);

        Button enquiry_button_send = findViewById(R.id.enquiry_button_send);
        enquiry_button_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFilled(enquiry_edittext_price, R.string.error_price) && isFilled(enquiry_edittext_quantity, R.string.error_quantity)
                        && isFilled(enquiry_edittext_location, R.string.error_deliverylocation)
                        && isFilled(enquiry_edittext_delivery_days, R.string.error_deliverydays)) {
                    if (internetConnection.isNetworkAvailable(EnquiryActivity_DetailListingActivity.this)) {
                        sendEnquiry();
                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Marks an empty field with the given error and reports whether it holds text.
     */
    private boolean isFilled(EditText editText, int errorId) {
        if (editText.getText().toString().trim().equalsIgnoreCase("")) {
            editText.setError(getResources().getString(errorId));
            return false;
        }
        return true;
    }

    private void sendEnquiry() {
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put(getResources().getString(R.string.user_id), userId);
        params.put(getResources().getString(R.string.productId), productId);
        params.put(getResources().getString(R.string.priceenquiry), enquiry_edittext_price.getText().toString().trim());
        params.put(getResources().getString(R.string.quantityenquiry), enquiry_edittext_quantity.getText().toString().trim());
        params.put(getResources().getString(R.string.location), enquiry_edittext_location.getText().toString().trim());
        params.put(Constant.deliveryDays, enquiry_edittext_delivery_days.getText().toString().trim());
        params.put(Constant.isNegotiable, enquiry_checkbox_negotiable.isChecked() ? "1" : "0");
        params.put(Constant.paymentType, enquiry_spinner_payment.getSelectedItem().toString());
        JsonObjectRequest jsonObjRequest = new JsonObjectRequest(Request.Method.POST, getResources().getString(R.string.url_main) + getResources().getString(R.string.sendEnquiry), new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        progressDialog.dismiss();
                        try {
                            if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                                Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                            } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                                Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                                finish();
                                startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                            } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                                Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        } catch (JSONException e) {
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                if (error.networkResponse == null && (error.getClass().equals(NoConnectionError.class) || error.getClass().equals(TimeoutError.class))) {
                    Toast.makeText(getApplicationContext(), R.string.timeout_error, Toast.LENGTH_LONG).show();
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
        jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(jsonObjRequest, "sendEnquiry");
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
