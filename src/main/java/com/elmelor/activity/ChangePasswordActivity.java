/*
 * Lets a signed-in user set a new password. The save button reads both fields and runs
 * validateForm; only if the checks pass and a network is available does resetpassword post the two
 * values to the server, together with the stored user id and token. The id and token are read from
 * default shared preferences once in onCreate and reused for every attempt. The reply's status
 * string picks the outcome: a message, the 401 dialog, a return to login, or closing the screen on
 * success. The progress dialog shown before the request is dismissed on every reply and error
 * path.
 */
package com.elmelor.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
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
import com.elmelor.util.InternetConnection;
import com.elmelor.util.Utility;
import com.elmelor.workingcode.activity.LoginActivity;
import com.elmelor.workingcode.activity.ParentActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordActivity extends ParentActivity {
    private InternetConnection internetConnection = new InternetConnection();
    EditText edittext_new_password, edittext_confirm_password;
    Button button_save_reset_activity;
    /**
     * Set from the fields on each click, before validation, so resetpassword sends exactly the
     * text that validateForm has just checked.
     */
    private String newpassword, confirm_password, userid, userToken;
    private SharedPreferences sharedPreferencesRemember;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);

        // Missing entries come back as empty strings, so the request still carries the id and
        // token keys, with empty values, rather than failing here.
        sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(ChangePasswordActivity.this);
        userid = sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID, "");
        userToken = sharedPreferencesRemember.getString("token", "");
        // Must run before the listener below is attached, because it fills the button and field
        // references the listener uses.
        findViewById();

        setActionBarCustomWithBackCenterText(getResources().getString(R.string.changepassword));
        setStatusBar();

        button_save_reset_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The raw text is kept and sent as typed, untrimmed; only the checks in
                // validateForm trim it.
                newpassword = edittext_new_password.getText().toString();
                confirm_password = edittext_confirm_password.getText().toString();
                if (validateForm()) {
                    // The network is checked only after validation passes, so a form error shows
                    // even when the device is offline.
                    if (internetConnection.isNetworkAvailable(getApplicationContext())) {
                        resetpassword();
                    } else {
                        Toast.makeText(getApplicationContext(), ChangePasswordActivity.this.getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    public void findViewById() {
        button_save_reset_activity = (Button) findViewById(R.id.button_save_reset_activity);
        edittext_new_password = (EditText) findViewById(R.id.edittext_new_password);
        edittext_confirm_password = (EditText) findViewById(R.id.edittext_confirm_password);
    }

    /**
     * Runs its checks top to bottom and stops at the first failure, which sets an error on that
     * one field and returns false. The empty and six-character checks use trimmed text, but the
     * final match compares the untrimmed text. For example, a new password "abc12" fails the
     * length check (5 < 6). The pair "secret " and "secret" passes both length checks, then fails
     * the match because the trailing space is kept.
     */
    private boolean validateForm() {
        if (edittext_new_password.getText().toString().trim().equalsIgnoreCase("")) {
            edittext_new_password.setError(this.getResources().getString(R.string.error_password));
            return false;
        } else if (edittext_new_password.getText().toString().trim().length() < 6) {
            edittext_new_password.setError(this.getResources().getString(R.string.error_password_length));
            return false;

        } else if (edittext_confirm_password.getText().toString().trim().equalsIgnoreCase("")) {
            edittext_confirm_password.setError(this.getResources().getString(R.string.error_password));
            return false;

        } else if (edittext_confirm_password.getText().toString().trim().length() < 6) {
            edittext_confirm_password.setError(this.getResources().getString(R.string.error_password_length));
            return false;
        } else if (!edittext_new_password.getText().toString().equals(edittext_confirm_password.getText().toString())) {
            edittext_confirm_password.setError(this.getResources().getString(R.string.error_password_not_match));
            return false;
        }
        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The action bar's back arrow closes this screen without sending anything.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides the soft keyboard each time the screen comes to the front, not only on first
        // start.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    }

    /**
     * Shows a progress dialog that touch and back cannot dismiss, then posts the four values as a
     * JSON body. Only the listeners below dismiss the dialog.
     */
    private void resetpassword() {
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        //define the parameters
        Map<String, String> params = new HashMap<>();
        // The JSON keys are taken from string resources rather than literals, so changing those
        // strings changes what is sent.
        params.put(getResources().getString(R.string.newPass_), newpassword);
        params.put(getResources().getString(R.string.confirmPass_), confirm_password);
        params.put(getResources().getString(R.string.user_id), userid);
        params.put(getResources().getString(R.string.user_token_confirm_otp), userToken);


        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                getResources().getString(R.string.url_main) + getResources().getString(R.string.resetpassword_), new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // A reply without a status or message field throws JSONException and
                            // falls to the catch, which only dismisses the dialog. A status
                            // matching none of the branches is also handled silently.
                            if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                                progressDialog.dismiss();
                                Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                            } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_401)) {
                                progressDialog.dismiss();
                                Utility.error401Dialog(ChangePasswordActivity.this);
                            } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                                // This status shows the server's message, closes this screen and
                                // opens login.
                                progressDialog.dismiss();
                                Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                                finish();
                                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                                startActivity(intent);
                            } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                                progressDialog.dismiss();
                                Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                                // On success only this screen closes; the stored user id and token
                                // stay as they were.
                                finish();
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


                // Only failures without an HTTP reply are reported. The exact class comparison
                // means only these two types, not their subclasses, show the toast, and both show
                // the same timeout text. Any other error just closes the dialog.
                if (error.networkResponse == null) {
                    if (error.getClass().equals(NoConnectionError.class)) {
                        // Show timeout error message
                        Toast.makeText(getApplicationContext(), R.string.timeout_error, Toast.LENGTH_LONG).show();
                    } else if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(getApplicationContext(), R.string.timeout_error, Toast.LENGTH_LONG).show();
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

        // Uses Constant.SocketTimeout as the per-attempt timeout and allows one retry. The 1.0
        // backoff multiplier keeps the timeout unchanged on that retry.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout,
                1, 1.0f));
        AppController.getInstance().addToRequestQueue(jsonObjReq, "resetpassword");
    }
}
