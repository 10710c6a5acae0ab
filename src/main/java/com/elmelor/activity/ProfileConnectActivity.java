/*
 * Shows another user's profile passed in intent extras, looks up the connection request between
 * the two users and lets the current user disconnect. onCreate and onNewIntent both read the same
 * extras, fill the text views, adjust the shared Constant.count when the notify flag is "1", and
 * call sendRequestStatus. A 200 status reply stores request_from and request_to and either shows
 * the disconnect button or replaces it with "Disconnected". The button opens a confirmation dialog
 * whose yes button calls myNetworkDisConnect, which uses the stored request_from and request_to to
 * pick the other user's id. Both requests are Volley JSON POSTs that share progressDialog and the
 * same status routing, where 422 closes the screen and opens LoginActivity.
 */
package com.elmelor.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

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

public class ProfileConnectActivity extends ParentActivity {


    /**
     * newtorkId is first read from the intent and later overwritten in myNetworkDisConnect with
     * the other participant of the request.
     */
    private String newtorkId="",userid="",productName = "",productprice = "",productlocation = "",profile_image="",company="",requestID="",role="";
    ImageView imageview_profile_pic;
    Button profileconnectActivityt_editbutton;
    TextView textview_profileConnect_role,textview_profileConnect_name,textview_profileConnect_company,textview_profileConnect_location,textViewIsAccepted;
    /**
     * Used for the connectivity checks made before each of the two network calls.
     */
    private InternetConnection internetConnection=new InternetConnection();
    AlertDialog alert11;
    /**
     * Both stay null until a 200 response from sendRequestStatus stores them, so disconnecting
     * depends on that response having arrived first.
     */
    private String request_from,request_to;
    private SharedPreferences sharedPreferencesRemember;
    private SharedPreferences.Editor editor;
    /**
     * When this extra equals "1", the shared static Constant.count is lowered by one, but only
     * while it is nonzero: 3 becomes 2, and 0 stays 0.
     */
    String notifyflag;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_connect);
        sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(this);
        userid = sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID, "");
        findViewByIds();
        setActionBarCustomWithBackCenterText(getResources().getString(R.string.profile));
        setStatusBar();
        Intent intent=getIntent();
        String imageURL = intent.getStringExtra(getResources().getString(R.string.image_1));
        newtorkId=intent.getStringExtra(getResources().getString(R.string.newtorkId));
        requestID=intent.getStringExtra(getResources().getString(R.string.requestID));
        // The request is asynchronous and its reply comes back on the main thread, so filling the
        // text views after sending it does not race with the response handler.
        if(internetConnection.isNetworkAvailable(this)){
            sendRequestStatus(requestID);
        } else {
            Toast.makeText(this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }
        String name = intent.getStringExtra(getResources().getString(R.string.name));
        String company = intent.getStringExtra(getResources().getString(R.string.company));
        String role = intent.getStringExtra(getResources().getString(R.string.role));
        String location = intent.getStringExtra(getResources().getString(R.string.location));
        notifyflag = intent.getStringExtra(getResources().getString(R.string.notifiy_flag));
        // The null check is needed because the extra may be absent, and calling equalsIgnoreCase
        // on null would throw.
        if(notifyflag!=null) {
            if (notifyflag.equalsIgnoreCase("1")) {
                if (Constant.count != 0) {
                    Constant.count = Constant.count - 1;
                }
            }
        }

        // An empty URL leaves the image view as the layout defines it; otherwise Picasso shows
        // default_one while the image loads.
        if(!imageURL.equalsIgnoreCase("")){
            Picasso.with(this).load(imageURL).placeholder(R.drawable.default_one).into(imageview_profile_pic);
        }
        textview_profileConnect_name.setText(name);
        textview_profileConnect_company.setText(company);
        textview_profileConnect_role.setText(role);
        textview_profileConnect_location.setText(location);
        profileconnectActivityt_editbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ProfileConnectActivity.this);
                final LayoutInflater factory = LayoutInflater.from(ProfileConnectActivity.this);
                // Inflating from the activity context keeps the activity theme on the dialog's
                // views.
                final View mview = factory.inflate(R.layout.dialogue_toconfirm_disconnect_profileconnect, null);
                dialogBuilder.setView(mview);
                // Lets the back key or a tap outside dismiss the confirmation without
                // disconnecting.
                dialogBuilder.setCancelable(true);
                alert11 = dialogBuilder.create();
                alert11.show();
                // mview was inflated above, so these lookups work even though the dialog is
                // already showing.
                Button btnlogooutYes= (Button) mview.findViewById(R.id.btnlogoutYes);
                Button btnlogoutno= (Button) mview.findViewById(R.id.btnlogoutno);
                btnlogooutYes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The yes button does not close the dialog itself; myNetworkDisConnect's
                        // response handler dismisses it on a 400, 422 or 200 status.
                        if (internetConnection.isNetworkAvailable(ProfileConnectActivity.this)) {
                            myNetworkDisConnect();
                        } else {
                            Toast.makeText(ProfileConnectActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                btnlogoutno.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alert11.dismiss();
                    }
                });
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void findViewByIds(){
        textview_profileConnect_role=(TextView)findViewById(R.id.textview_profileConnect_role);
        textview_profileConnect_name=(TextView)findViewById(R.id.textview_profileConnect_name);
        textview_profileConnect_company=(TextView)findViewById(R.id.textview_profileConnect_company);
        textview_profileConnect_location=(TextView)findViewById(R.id.textview_profileConnect_location);
        textViewIsAccepted=findViewById(R.id.textViewIsAccepted);
        profileconnectActivityt_editbutton=(Button)findViewById(R.id.profileconnectActivityt_editbutton);
        imageview_profile_pic=(ImageView)findViewById(R.id.imageview_profile_pic);
    }
    /**
     * Shows a non-cancelable progress dialog and then posts user_id, friend_id and relation_id to
     * the makeUnfriend endpoint; the handlers below act on the status field of the reply.
     */
    private void myNetworkDisConnect() {
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        Map<String, String> params = new HashMap<String, String>();
        params.put(getResources().getString(R.string.user_id), userid);

        // Picks the participant who is not the current user. For example, userid "7" with
        // request_from "7" and request_to "12" sends friend_id "12", and with request_from "12" it
        // also sends "12".
        if(userid.equalsIgnoreCase(request_from))
        {
            newtorkId=request_to;
        }
        else
        {
            newtorkId=request_from;
        }
        params.put(getResources().getString(R.string.friend_id), newtorkId);
        params.put(getResources().getString(R.string.relation_id), requestID);

        // The parameter map becomes the JSON body; its keys come from string resources, so
        // renaming a resource changes the field name the server receives.
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, getResources().getString(R.string.url_main) + getResources().getString(R.string.makeUnfriend), new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Status is compared as a string against the Constant codes. Each
                            // branch dismisses the progress dialog because it was made
                            // non-cancelable and would otherwise block the screen.
                            if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                                progressDialog.dismiss();
                                alert11.dismiss();
                                Toast.makeText(ProfileConnectActivity.this, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                            } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                                progressDialog.dismiss();
                                alert11.dismiss();
                                Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                                // The screen is closed before LoginActivity starts, so going back
                                // from login does not return here.
                                finish();
                                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                                startActivity(intent);
                            } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                                progressDialog.dismiss();
                                Toast.makeText(ProfileConnectActivity.this, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                                // The button is hidden before finish(), so it is gone for any
                                // frame drawn while the activity closes.
                                profileconnectActivityt_editbutton.setVisibility(View.GONE);
                                alert11.dismiss();
                                finish();
                            } else {
                                // Any other status only removes the progress dialog and leaves the
                                // confirmation open for another try.
                                progressDialog.dismiss();
                            }
                        } catch (JSONException e) {
                            // Thrown when the reply lacks the status or message key; the progress
                            // dialog is still removed so the screen does not stay blocked.
                            progressDialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                // Only failures with no HTTP response produce a toast, and NoConnectionError and
                // TimeoutError both show timeout_error. The class test is an exact match, so
                // subclasses of these errors, and HTTP error codes, only dismiss the progress
                // dialog.
                if (error.networkResponse == null) {
                    if (error.getClass().equals(NoConnectionError.class)) {
                        Toast.makeText(getApplicationContext(), R.string.timeout_error,
                                Toast.LENGTH_LONG).show();
                    } else if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(getApplicationContext(), R.string.timeout_error, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }) {

            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                // Marks the body as UTF-8 JSON, matching the JSONObject that the request sends.
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;

            }
        };
        int socketTimeout = Constant.SocketTimeout;
        // One retry with a backoff multiplier of 1.0: in Volley, if SocketTimeout is T ms, the
        // first attempt waits T and the retry waits 2T before the error listener fires.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        req.setRetryPolicy(policy);
        // The tag is the method name, so queued requests from this method can be identified by it.
        AppController.getInstance().addToRequestQueue(req, "myNetworkDisConnect");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String imageURL = intent.getStringExtra(getResources().getString(R.string.image_1));
        newtorkId=intent.getStringExtra(getResources().getString(R.string.newtorkId));
        requestID=intent.getStringExtra(getResources().getString(R.string.requestID));
        if(internetConnection.isNetworkAvailable(this)){
            sendRequestStatus(requestID);
        } else {
            Toast.makeText(this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }
        String name = intent.getStringExtra(getResources().getString(R.string.name));
        String company = intent.getStringExtra(getResources().getString(R.string.company));
        String role = intent.getStringExtra(getResources().getString(R.string.role));
        String location = intent.getStringExtra(getResources().getString(R.string.location));
        notifyflag = intent.getStringExtra(getResources().getString(R.string.notifiy_flag));
        if(notifyflag!=null) {
            if (notifyflag.equalsIgnoreCase("1")) {
                if (Constant.count != 0) {
                    Constant.count = Constant.count - 1;
                }
            }
        }
        if(!imageURL.equalsIgnoreCase("")){
            Picasso.with(this).load(imageURL).placeholder(R.drawable.default_one).into(imageview_profile_pic);
        }
        textview_profileConnect_name.setText(name);
        textview_profileConnect_company.setText(company);
        textview_profileConnect_role.setText(role);
        textview_profileConnect_location.setText(location);
    }
    /**
     * Posts request_id to the sendRequestStatus endpoint and, on status 200, reads
     * data.isAccepted, data.request_from and data.request_to. The last two are stored for
     * myNetworkDisConnect, and the disconnect button's visibility is set from isAccepted.
     */
    private void sendRequestStatus(final String requestId) {
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        Map<String, String> params = new HashMap<String, String>();
        // Application-context resources resolve the same strings as the activity's, so the key
        // matches what getResources() would return.
        params.put(getApplicationContext().getResources().getString(R.string.request_id), requestId);

        JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, getApplicationContext().getResources().getString(R.string.url_main) + getApplicationContext().getResources().getString(R.string.sendRequestStatus), new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                                progressDialog.dismiss();
                                Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                            } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                                progressDialog.dismiss();
                                // The toast below uses the application context, so it still
                                // appears after this activity finishes.
                                finish();
                                Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                                startActivity(intent);

                            } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                                progressDialog.dismiss();
                                // getJSONObject and getString throw JSONException when a key is
                                // missing, which skips the view updates and lands in the catch
                                // below.
                                JSONObject getJsonObject = response.getJSONObject(Constant.data);
                                getJsonObject.getString(Constant.id);
                                String isAccepted = getJsonObject.getString(Constant.isAccepted);
                                request_from = getJsonObject.getString(Constant.request_from);
                                request_to = getJsonObject.getString(Constant.request_to);


                                // "3" is the only value that hides the button and shows
                                // "Disconnected"; any other value shows the button and clears the
                                // label text.
                                if(isAccepted.equalsIgnoreCase("3")) {
                                    profileconnectActivityt_editbutton.setVisibility(View.GONE);
                                    textViewIsAccepted.setVisibility(View.VISIBLE);
                                    textViewIsAccepted.setText("Disconnected");
                                }else {
                                    // This branch clears the label's text but leaves its
                                    // visibility unchanged, so a label made visible by an earlier
                                    // "3" stays visible with empty text.
                                    profileconnectActivityt_editbutton.setVisibility(View.VISIBLE);
                                    textViewIsAccepted.setText("");
                                }
                            } else {
                                progressDialog.dismiss();
                            }
                        } catch (JSONException e) {
                            progressDialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                if (error.networkResponse == null) {
                    if (error.getClass().equals(NoConnectionError.class)) {
                        Toast.makeText(getApplicationContext(), R.string.timeout_error,
                                Toast.LENGTH_LONG).show();
                    } else if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(getApplicationContext(), R.string.timeout_error, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }) {

            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;

            }
        };
        // Same timeout and retry settings as myNetworkDisConnect: one retry, with the retry
        // waiting twice SocketTimeout.
        int socketTimeout = Constant.SocketTimeout;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        req.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(req, "sendRequestStatus");
    }
}
