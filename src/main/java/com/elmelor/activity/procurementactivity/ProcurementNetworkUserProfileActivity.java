/*
 * Shows another user's network profile and lets the viewer block or unblock that user with a
 * switch. onCreate binds the views and reads the viewed user's key from the intent and the
 * signed-in user's id from shared preferences. Every onResume while online POSTs both values to
 * the view endpoint, then fills the text fields, the switch and a list of mutual contacts from the
 * JSON reply. Toggling the switch POSTs the same two values plus a block status to the block
 * endpoint. The updatingSwitch flag lets code change the switch without sending a block request.
 */
package com.elmelor.activity.procurementactivity;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;
import com.elmelor.R;
import com.elmelor.adapter.procurementadapter.ProcurementNetworkProfileAdapter;
import com.elmelor.model.DirectoryItem;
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
 * Both requests share the progress dialog and the network check inherited from ParentActivity.
 * Each request shows the dialog, and each of its reply and error paths dismisses it again.
 */
public class ProcurementNetworkUserProfileActivity extends ParentActivity {

    /**
     * These views are bound in findViewByIds. Only the name, role, company, location, mobile,
     * email and title views get text in viewUserDetails; the other views here keep whatever the
     * layout gives them.
     */
    private TextView directory_profile_role, directory_profile_name, directory_profile_company, directory_profile_location;
    private TextView directory_profile_mobile_no, directory_profile_email, directory_profile_joining_tfs, directory_profile_turnover_tfs, directory_profile_pan_no;
    private TextView directory_profile_centtral_tax, directory_profile_vat_no, directory_profile_cin_no, directory_profile_iec_no, directory_profile_shopact_lic, directory_profile_rating;
    private RecyclerView directoryfragment_recycler_view;
    private ProcurementNetworkProfileAdapter procurementNetworkProfileAdapter;
    /**
     * A new list replaces this one on every reply to viewUserDetails, and a new adapter is built
     * over it, so repeated resumes never add rows to the old list.
     */
    private ArrayList<DirectoryItem> requestsItemArrayList;
    private CircularImageView directory_profile_image;
    /**
     * Both start empty. user_view is replaced by the intent extra, which is null when the extra is
     * missing. userid is replaced by the stored login id, which stays empty when none is saved.
     * Both values go into the body of every request.
     */
    private String userid = "", user_view = "";
    private TextView activity_procurement_network_profile_textview_title;
    /**
     * Holds the first name, a space and the last name from the latest reply, so "A" and "B" give
     * "A B".
     */
    String name;
    private Switch simpleSwitch;
    /**
     * Stays true only while code calls setChecked, so the listener can tell those calls apart from
     * user taps.
     */
    private boolean updatingSwitch = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // findViewByIds must run after setContentView and before the listener is attached, because
        // simpleSwitch is null until it has run. No data is loaded here; the first load happens in
        // onResume, which always follows onCreate.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_procurement_network_profile);
        setActionBarCustomWithBackCenterText(getResources().getString(R.string.profile));
        setStatusBar();
        findViewByIds();
        // The extra's key is a string resource, and the same resource names the user_view field in
        // both request bodies.
        user_view = getIntent().getStringExtra(getResources().getString(R.string.user_view));
        sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The default is an empty string, so a missing login id still sends a request, just with
        // an empty user id.
        userid = sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID, "");

        // The listener runs on every change of checked state, but changes made from code while
        // updatingSwitch is set are ignored. When offline it only shows a toast and puts the
        // switch back, without a request being sent.
        simpleSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (updatingSwitch) {
                    return;
                }
                if (internetConnection.isNetworkAvailable(getApplicationContext())) {
                    blockUser(isChecked);
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                    // setChecked calls the listener again straight away. Without the flag, the
                    // revert would be read as a new tap while still offline and would toggle the
                    // switch back again and again.
                    updatingSwitch = true;
                    buttonView.setChecked(!isChecked);
                    updatingSwitch = false;
                }
            }
        });


    }


    /**
     * Binds every view field by id. It must be called after setContentView, because findViewById
     * returns null before the layout is inflated.
     */
    public void findViewByIds() {
        directoryfragment_recycler_view = (RecyclerView) findViewById(R.id.fragment_recent_jobs_recycler_view);
        directory_profile_image = (CircularImageView) findViewById(R.id.directory_profile_image);
        directory_profile_role = (TextView) findViewById(R.id.directory_profile_role);
        directory_profile_name = (TextView) findViewById(R.id.directory_profile_name);
        directory_profile_company = (TextView) findViewById(R.id.directory_profile_company);
        directory_profile_location = (TextView) findViewById(R.id.directory_profile_location);
        directory_profile_mobile_no = (TextView) findViewById(R.id.directory_profile_mobile_no);
        directory_profile_email = (TextView) findViewById(R.id.directory_profile_email);
        directory_profile_joining_tfs = (TextView) findViewById(R.id.directory_profile_joining_tfs);
        directory_profile_turnover_tfs = (TextView) findViewById(R.id.directory_profile_turnover_tfs);
        directory_profile_pan_no = (TextView) findViewById(R.id.directory_profile_pan_no);
        directory_profile_centtral_tax = (TextView) findViewById(R.id.directory_profile_centtral_tax);
        directory_profile_vat_no = (TextView) findViewById(R.id.directory_profile_vat_no);
        directory_profile_cin_no = (TextView) findViewById(R.id.directory_profile_cin_no);
        directory_profile_iec_no = (TextView) findViewById(R.id.directory_profile_iec_no);
        directory_profile_shopact_lic = (TextView) findViewById(R.id.directory_profile_shopact_lic);
        directory_profile_rating = (TextView) findViewById(R.id.directory_profile_rating);
        activity_procurement_network_profile_textview_title = (TextView) findViewById(R.id.activity_procurement_network_profile_textview_title);
        simpleSwitch = findViewById(R.id.simpleSwitch);

    }

    /**
     * The toolbar's home arrow closes this screen. Any other item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (internetConnection.isNetworkAvailable(getApplicationContext())) {
            viewUserDetails();
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Queues a POST carrying user_id and user_view, then turns the reply into view content. Status
     * 400 shows the server message, 422 closes the screen and opens LoginActivity, 200 fills the
     * profile, and any other status only dismisses the dialog.
     */
    private void viewUserDetails() {
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        // A non-cancelable dialog keeps the user from interacting until a reply or error arrives.
        // Each branch below dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        Map<String, String> postparam = new HashMap<>();
        postparam.put(getResources().getString(R.string.user_id), userid);
        postparam.put(getResources().getString(R.string.user_view), user_view);
        // The URL is the base string resource followed by the endpoint resource. The map becomes
        // the JSON body, for example {"user_id": "...", "user_view": "..."} under the
        // resource-defined key names.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                getResources().getString(R.string.url_main) + getResources().getString(R.string.viewUserDetails), new JSONObject(postparam),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        requestsItemArrayList = new ArrayList<>();
                        requestsItemArrayList.clear();
                        try {
                            // The status is read as a string and compared without regard to case,
                            // so "200" and 200 in the JSON both match status_200.
                            if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                                progressDialog.dismiss();
                                Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                            } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                                progressDialog.dismiss();
                                // finish() does not stop this method, so the toast and the
                                // LoginActivity launch still run. The finished screen is then
                                // removed from the back stack.
                                finish();
                                Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                                startActivity(intent);
                            } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                                // Each getString throws JSONException if its key is missing. That
                                // lands in the catch below before any view has changed, so the
                                // screen keeps its old content.
                                JSONObject jsonObject = response.getJSONObject(getResources().getString(R.string.data));
                                String mobile = jsonObject.getString(Constant.mobile);
                                String email = jsonObject.getString(Constant.email);
                                String location = jsonObject.getString(Constant.location);
                                String company = jsonObject.getString(Constant.company);
                                String firstname = jsonObject.getString(Constant.firstName);
                                String lastname = jsonObject.getString(Constant.lastName);
                                String profile_image = jsonObject.getString(Constant.profile_image);
                                String role = jsonObject.getString(Constant.role);
                                String isBlocked = jsonObject.getString(Constant.isBlocked);
                                name = firstname + " " + lastname;
                                // The title names the opposite role: a trader's profile is titled
                                // broker, and a broker's is titled trader. Any other role leaves
                                // the title as it was.
                                if (role.equalsIgnoreCase(getResources().getString(R.string.trader))) {
                                    activity_procurement_network_profile_textview_title.setText(getResources().getString(R.string.broker));
                                } else if (role.equalsIgnoreCase(getResources().getString(R.string.broker))) {
                                    activity_procurement_network_profile_textview_title.setText(getResources().getString(R.string.trader));
                                }
                                // Only "0" counts as not blocked. Any other value, including a
                                // JSON null, shows the switch as checked. The listener set in
                                // onCreate ignores this change, so no block request is sent.
                                updatingSwitch = true;
                                if (isBlocked.equalsIgnoreCase("0")) {
                                    simpleSwitch.setChecked(false);
                                } else {
                                    simpleSwitch.setChecked(true);
                                }
                                updatingSwitch = false;
                                if (name.equalsIgnoreCase("null")) {
                                    directory_profile_name.setText("");
                                } else {
                                    directory_profile_name.setText(name);
                                }
                                // Android's JSONObject.getString returns the text "null" for a
                                // JSON null. Each of these fields maps that text to an empty view
                                // instead of showing the word.
                                if (role.equalsIgnoreCase("null")) {
                                    directory_profile_role.setText("");
                                } else {
                                    directory_profile_role.setText(role);
                                }
                                if (mobile.equalsIgnoreCase("null")) {
                                    directory_profile_mobile_no.setText("");
                                } else {
                                    directory_profile_mobile_no.setText(mobile);
                                }
                                if (email.equalsIgnoreCase("null")) {
                                    directory_profile_email.setText("");
                                } else {
                                    directory_profile_email.setText(email);
                                }
                                if (company.equalsIgnoreCase("null")) {
                                    directory_profile_company.setText("");
                                } else {
                                    directory_profile_company.setText(company);
                                }
                                if (location.equalsIgnoreCase("null")) {
                                    directory_profile_location.setText("");
                                } else {
                                    directory_profile_location.setText(location);
                                }
                                // An empty URL skips loading and keeps the current image. Any
                                // other value is handed to Picasso, which loads it in the
                                // background and shows default_one until the image arrives.
                                if (!profile_image.equalsIgnoreCase("")) {
                                    Picasso.with(ProcurementNetworkUserProfileActivity.this).load(profile_image).placeholder(R.drawable.default_one).into(directory_profile_image);
                                }
                                // This array is read after the text views are filled. If it is
                                // missing, the catch dismisses the dialog with the profile shown
                                // but no list adapter set.
                                JSONArray mutualListArray = jsonObject.getJSONArray(Constant.mutual_list);
                                if (mutualListArray.length() > 0) {
                                    for (int i = 0; i < mutualListArray.length(); i++) {
                                        JSONObject jsonObject1 = mutualListArray.getJSONObject(i);
                                        String location_Mutual = jsonObject1.getString(Constant.location);
                                        String company_Mutual = jsonObject1.getString(Constant.company);
                                        String firstName_Mutual = jsonObject1.getString(Constant.firstName);
                                        String lastName_Mutual = jsonObject1.getString(Constant.lastName);
                                        String roleM = "";
                                        // Every mutual contact is labelled with the role opposite
                                        // the viewed user's. Role broker gives trader, and
                                        // anything else, including an empty or unknown role, gives
                                        // broker. This check uses Constant.broker, while the title
                                        // logic above uses the string resource.
                                        if (role.equalsIgnoreCase(Constant.broker)) {
                                            roleM = getResources().getString(R.string.trader);
                                        } else {
                                            roleM = getResources().getString(R.string.broker);
                                        }
                                        // Only the role label, full name, company and location
                                        // come from the reply. All other constructor arguments are
                                        // fixed empty strings, plus a 0.
                                        requestsItemArrayList.add(new DirectoryItem("" + roleM, firstName_Mutual + " " + lastName_Mutual, company_Mutual, location_Mutual, "", "", "", "", "", "", "", "", "", "", "", "", 0, "", ""));
                                    }
                                }
                                // The dialog is dismissed before the list is built, so it is gone
                                // even if adapter setup fails. An empty mutual list still gets an
                                // adapter, with no rows.
                                progressDialog.dismiss();
                                // Each load builds a new adapter and layout manager, so the
                                // recycler never mixes rows from two replies.
                                procurementNetworkProfileAdapter = new ProcurementNetworkProfileAdapter(ProcurementNetworkUserProfileActivity.this, getApplicationContext(), requestsItemArrayList, "0");
                                LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                                layoutManager.setOrientation(RecyclerView.VERTICAL);
                                directoryfragment_recycler_view.setLayoutManager(layoutManager);
                                directoryfragment_recycler_view.setAdapter(procurementNetworkProfileAdapter);
                                directoryfragment_recycler_view.setEnabled(true);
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
                // The dialog is dismissed for every kind of error. A toast appears only when no
                // HTTP response came back and the error's class is exactly NoConnectionError or
                // TimeoutError. Subclasses and server errors with a response body are silent. Both
                // cases show the timeout message.
                progressDialog.dismiss();
                if (error.networkResponse == null) {
                    if (error.getClass().equals(NoConnectionError.class)) {
                        Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.timeout_error), Toast.LENGTH_LONG);
                        toast.show();
                    } else if (error.getClass().equals(TimeoutError.class)) {
                        Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.timeout_error), Toast.LENGTH_LONG);
                        toast.show();
                    }
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/json; charset=utf-8");
                return params;
            }
        };

        int socketTimeout = Constant.SocketTimeout;
        // The socket timeout comes from Constant, while the retry count and backoff multiplier are
        // Volley's defaults. A slow server can therefore get more than one attempt before the
        // error listener runs.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjReq.setRetryPolicy(policy);
        // The request goes into the app-wide Volley queue held by AppController, under the tag
        // "viewUserDetails".
        AppController.getInstance().addToRequestQueue(jsonObjReq, "viewUserDetails");

    }


    /**
     * Sends the switch's new position to the block endpoint. Unlike viewUserDetails, a 200 reply
     * only dismisses the dialog and shows the server message. The switch keeps the position the
     * user chose whatever the reply, and the stored state is read back only on the next onResume.
     */
    private void blockUser(boolean checked) {
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        Map<String, String> postparam = new HashMap<>();
        postparam.put(getResources().getString(R.string.user_id), userid);
        postparam.put(getResources().getString(R.string.user_view), user_view);
        // Checked sends "1" and unchecked sends "0", matching viewUserDetails, which shows the
        // switch unchecked only for an isBlocked of "0".
        if (checked) {
            postparam.put(getResources().getString(R.string.block_status), "1");
        } else {
            postparam.put(getResources().getString(R.string.block_status), "0");
        }
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                getResources().getString(R.string.url_main) + getResources().getString(R.string.blockUser), new JSONObject(postparam),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // The statuses are handled as in viewUserDetails: 400 shows the
                            // message and stays open, while 422 finishes this screen and opens
                            // LoginActivity. A missing status or message key goes to the catch,
                            // which only dismisses the dialog.
                            if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                                progressDialog.dismiss();
                                Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                            } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                                progressDialog.dismiss();
                                finish();
                                Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                                startActivity(intent);
                            } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                                progressDialog.dismiss();
                                Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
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
                // Same handling as the view request's error listener: a toast only for
                // NoConnectionError or TimeoutError without a network response. The switch is not
                // reverted after a failed block request.
                progressDialog.dismiss();
                if (error.networkResponse == null) {
                    if (error.getClass().equals(NoConnectionError.class)) {
                        Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.timeout_error), Toast.LENGTH_LONG);
                        toast.show();
                    } else if (error.getClass().equals(TimeoutError.class)) {
                        Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.timeout_error), Toast.LENGTH_LONG);
                        toast.show();
                    }
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/json; charset=utf-8");
                return params;
            }
        };

        int socketTimeout = Constant.SocketTimeout;
        // Built the same way as the view request's policy, from the shared timeout constant and
        // Volley's default retry count and backoff.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjReq.setRetryPolicy(policy);
        // Queued in the same app-wide queue, under its own tag "blockUser".
        AppController.getInstance().addToRequestQueue(jsonObjReq, "blockUser");

    }

}
