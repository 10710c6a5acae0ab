/*
 * Shows a pending connection request opened from a notification and lets the signed-in user accept
 * or reject it. onCreate reads the profile fields and the request id from the launching intent,
 * fills the views located by findViewByIds, and wires both buttons to a network check followed by
 * a JSON POST carrying the stored user id and that request id. onNewIntent repeats the reading and
 * filling when this instance receives a new intent. Both requests share the inherited
 * progressDialog, which is shown before sending and dismissed in the handled response and error
 * paths. A shared counter in Constant is lowered when the intent flag marks the visit as coming
 * from a notification.
 */
package com.elmelor.activity.notificationactivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.elmelor.util.AppController;
import com.elmelor.util.Constant;
import com.elmelor.util.InternetConnection;
import com.elmelor.workingcode.activity.LoginActivity;
import com.elmelor.workingcode.activity.ParentActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfilePendingNotificationRequestActivity extends ParentActivity {
    ImageView imageview_profile_pic;
    TextView textview_profileConnect_role, textview_profileConnect_name, textview_profileConnect_company, textview_profileConnect_location;
    Button profileconnectActivityt_accept, profileconnectActivityt_reject;
    private SharedPreferences sharedPreferencesRemember;
    private SharedPreferences.Editor editor;
    /**
     * Used by both click handlers to decide whether to send the request or only show the
     * no-internet toast.
     */
    private InternetConnection internetConnection = new InternetConnection();
    /**
     * requested_id is the id both buttons send to the server; notifyflag only drives the counter
     * decrement, and requestIdNotification is read and stored but not sent.
     */
    private String userid, requested_id, requestIdNotification, notifyflag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_pending_request);
        setActionBarCustomWithBackCenterText(getResources().getString(R.string.profile));
        setStatusBar();
        sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(this);
        // Falls back to an empty string when no user id is saved; the value is sent as-is in both
        // request bodies.
        userid = sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID, "");
        // The views must be looked up here, before the intent values below are written into them.
        findViewByIds();

        Intent intent = getIntent();
        // Every extra is looked up under a key taken from a string resource, so the sender must
        // use the same resource strings as keys.
        requestIdNotification = intent.getStringExtra(getResources().getString(R.string.request_id_notification));
        String image = intent.getStringExtra(getResources().getString(R.string.image_1));
        String name = intent.getStringExtra(getResources().getString(R.string.name));
        String company = intent.getStringExtra(getResources().getString(R.string.company));
        String role = intent.getStringExtra(getResources().getString(R.string.role));
        String location = intent.getStringExtra(getResources().getString(R.string.location));
        requested_id = intent.getStringExtra(getResources().getString(R.string.request_id));
        notifyflag = intent.getStringExtra(getResources().getString(R.string.notifiy_flag));

        // The decrement happens only when the flag equals "1" ignoring case, and it stops at zero:
        // a count of 3 becomes 2, while 0 stays 0. A missing flag skips the step.
        if (notifyflag != null) {
            if (notifyflag.equalsIgnoreCase("1")) {
                if (Constant.count == 0) {

                } else {
                    Constant.count = Constant.count - 1;
                }
            }
        }

        // Picasso loads only a non-empty URL and shows the default picture while loading; an empty
        // URL leaves the layout's own image in place.
        if (!image.equalsIgnoreCase("")) {
            Picasso.with(this).load(image).placeholder(R.drawable.default_profile).into(imageview_profile_pic);
        }
        textview_profileConnect_name.setText(name);
        textview_profileConnect_company.setText(company);
        textview_profileConnect_role.setText(role);
        // Only the text before the first comma is shown, so "Pune, Maharashtra, India" displays
        // "Pune"; a location with no comma is shown whole.
        String[] loc = location.split(",");
        textview_profileConnect_location.setText(loc[0]);

        profileconnectActivityt_accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no network a toast is shown and nothing is sent.
                if (internetConnection.isNetworkAvailable(ProfilePendingNotificationRequestActivity.this)) {
                    // Reads the field at click time, so after onNewIntent the newer request id is
                    // the one sent.
                    acceptRequest(requested_id);
                } else {
                    Toast.makeText(ProfilePendingNotificationRequestActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }
            }
        });

        profileconnectActivityt_reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (internetConnection.isNetworkAvailable(ProfilePendingNotificationRequestActivity.this)) {
                    // Same check and field as the accept button, but the reject endpoint is
                    // called.
                    doRejectRequest(requested_id);

                } else {
                    Toast.makeText(ProfilePendingNotificationRequestActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Finding Views by IDs
     */
    public void findViewByIds() {
        textview_profileConnect_role = (TextView) findViewById(R.id.textview_profileConnect_role);
        textview_profileConnect_name = (TextView) findViewById(R.id.textview_profileConnect_name);
        textview_profileConnect_company = (TextView) findViewById(R.id.textview_profileConnect_company);
        textview_profileConnect_location = (TextView) findViewById(R.id.textview_profileConnect_location);
        profileconnectActivityt_accept = (Button) findViewById(R.id.profileconnectActivityt_accept);
        profileconnectActivityt_reject = (Button) findViewById(R.id.profileconnectActivityt_reject);
        imageview_profile_pic = (ImageView) findViewById(R.id.imageview_profile_pic);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home or up arrow closes the screen; any other item is passed to the parent class.
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    private void acceptRequest(final String requested_id) {
        // The dialog cannot be closed by back or by touching outside, so the user waits for the
        // result; only the listeners below dismiss it.
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        // The body holds two entries whose keys come from string resources, turned into a JSON
        // object for the POST.
        Map<String, String> getdata = new HashMap<>();
        getdata.put(getApplicationContext().getResources().getString(R.string.user_id), userid);
        getdata.put(getApplicationContext().getResources().getString(R.string.request_id), requested_id);
        // The URL is the base URL resource joined with the accept path resource.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, getApplicationContext().getResources().getString(R.string.url_main) + getApplicationContext().getResources().getString(R.string.acceptRequest), new JSONObject(getdata), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // The status is read as a string and compared ignoring case against the
                    // constants for 400, 422 and 200, in that order.
                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                        // In the 422 branch this screen closes and LoginActivity is started.
                        progressDialog.dismiss();
                        finish();
                        Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        Intent intent_login = new Intent(ProfilePendingNotificationRequestActivity.this, LoginActivity.class);
                        startActivity(intent_login);

                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                    }
                    // Runs after any branch, including a status that matches none of them, so the
                    // screen closes once a status string has been read; in that unmatched case the
                    // dialog is not dismissed first.
                    finish();

                } catch (JSONException e) {
                    // A missing status or message key ends up here: the dialog is dismissed but
                    // the screen stays open.
                    progressDialog.dismiss();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                // Failures with no HTTP response get a message only for no-connection and
                // timeout, both with the same timeout text; classes are compared exactly, so
                // subclasses of these errors fall through silently. An HTTP error status gets the
                // generic error text.
                if (error.networkResponse == null) {
                    if (error.getClass().equals(NoConnectionError.class)) {
                        Toast.makeText(getApplicationContext(), R.string.timeout_error,
                                Toast.LENGTH_LONG).show();
                    } else if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(getApplicationContext(), R.string.timeout_error,
                                Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), R.string.something_went_wrong,
                            Toast.LENGTH_LONG).show();
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Only the content type header is set; no other header is added to this request.
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/json; charset=utf-8");
                return params;
            }
        };
        int socketTimeout = Constant.SocketTimeout;
        // Each attempt waits up to Constant.SocketTimeout milliseconds, and Volley's default retry
        // count and backoff multiplier apply to any further attempts.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjectRequest.setRetryPolicy(policy);
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, "acceptRequest");

    }

    /**
     * Doing Reject Request
     */
    private void doRejectRequest(String requested_id) {

        // Mirrors acceptRequest step for step; the only differences are the reject path resource
        // in the URL and the queue tag.
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        Map<String, String> getdata = new HashMap<>();
        getdata.put(getApplicationContext().getResources().getString(R.string.user_id), userid);
        getdata.put(getApplicationContext().getResources().getString(R.string.request_id), requested_id);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(com.android.volley.Request.Method.POST, getApplicationContext().getResources().getString(R.string.url_main) + getApplicationContext().getResources().getString(R.string.rejectRequest), new JSONObject(getdata), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Same status handling as the accept response: 400 only shows the message, 422
                    // sends the user to login, and any status that is read closes the screen.
                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                        progressDialog.dismiss();
                        finish();
                        Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        Intent intent_login = new Intent(ProfilePendingNotificationRequestActivity.this, LoginActivity.class);
                        startActivity(intent_login);
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                    }
                    // Runs for every status that is read, matched or not, so the screen closes
                    // after a reject just as after an accept.
                    finish();


                } catch (JSONException e) {
                    // As in acceptRequest, a missing key dismisses the dialog and leaves the
                    // screen open.
                    progressDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                // Same error handling as in acceptRequest: without an HTTP response, only the
                // exact no-connection and timeout classes show a toast, while an HTTP error shows
                // the generic text.
                if (error.networkResponse == null) {
                    if (error.getClass().equals(NoConnectionError.class)) {
                        Toast.makeText(getApplicationContext(), R.string.timeout_error,
                                Toast.LENGTH_LONG).show();
                    } else if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(getApplicationContext(), R.string.timeout_error,
                                Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), R.string.something_went_wrong,
                            Toast.LENGTH_LONG).show();
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Only the JSON content type header is sent, as in acceptRequest.
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/json; charset=utf-8");
                return params;
            }
        };
        int socketTimeout = Constant.SocketTimeout;
        // Same retry setup as acceptRequest: Constant.SocketTimeout per attempt, with Volley's
        // default retries and backoff.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjectRequest.setRetryPolicy(policy);
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, "doRejectRequest");

    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Runs when this existing instance gets a new intent; every field is overwritten, so the
        // buttons then act on the new request id.
        super.onNewIntent(intent);
        requestIdNotification = intent.getStringExtra(getResources().getString(R.string.request_id_notification));
        String image = intent.getStringExtra(getResources().getString(R.string.image_1));
        String name = intent.getStringExtra(getResources().getString(R.string.name));
        String company = intent.getStringExtra(getResources().getString(R.string.company));
        String role = intent.getStringExtra(getResources().getString(R.string.role));
        String location = intent.getStringExtra(getResources().getString(R.string.location));
        requested_id = intent.getStringExtra(getResources().getString(R.string.request_id));
        notifyflag = intent.getStringExtra(getResources().getString(R.string.notifiy_flag));

        // The counter rule is the same as in onCreate: lowered by one only for flag "1", and never
        // below zero.
        if (notifyflag != null) {
            if (notifyflag.equalsIgnoreCase("1")) {
                if (Constant.count == 0) {

                } else {
                    Constant.count = Constant.count - 1;
                }
            }
        }
        // Unlike onCreate, an empty URL cancels any pending Picasso load into the view, so an
        // earlier profile's image cannot arrive late, and resets the default picture.
        if (!image.equalsIgnoreCase("")) {
            Picasso.with(this).load(image).placeholder(R.drawable.default_profile).into(imageview_profile_pic);
        } else {
            Picasso.with(this).cancelRequest(imageview_profile_pic);
            imageview_profile_pic.setImageResource(R.drawable.default_profile);
        }
        textview_profileConnect_name.setText(name);
        textview_profileConnect_company.setText(company);
        textview_profileConnect_role.setText(role);
        // Here the full location string is shown rather than the part before the first comma.
        textview_profileConnect_location.setText(location);
    }
}
