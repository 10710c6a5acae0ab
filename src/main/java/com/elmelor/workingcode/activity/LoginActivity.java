/*
 * Drives a two-step sign-in against the server. The send button checks the number, stores it in
 * mobileno and calls getLoginOTP; a 200 reply locks the number field and reveals the code section.
 * The verify button calls confirmLoginOTP with mobileno, the code, the stored device token and a
 * device type. A registered reply runs saveUser and then redirectByRole; an unregistered one hands
 * mobileno to SignUpActivity. Both requests use the inherited progressDialog, which each response
 * or error dismisses, and the shared errorListener.
 */
package com.elmelor.workingcode.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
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
import com.elmelor.activity.FarmerActivity;
import com.elmelor.activity.LogisticsMainActivity;
import com.elmelor.activity.OtherHomeActivity;
import com.elmelor.activity.ProcurementActivity;
import com.elmelor.util.AppController;
import com.elmelor.util.Constant;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Sign-in by mobile number and one-time code. The server sends a code to the number; the code is
 * then checked. A registered user is stored in the default preferences the way SignUpActivity
 * stores a new one and opened on the home of the stored role, as the splash does; an unknown
 * number goes on to SignUpActivity with that number. "Continue as guest" opens MainActivity
 * without an account.
 */
public class LoginActivity extends ParentActivity {

    private EditText edittext_login_mobile, edittext_login_otp;
    private Button button_login_send_otp, button_login_verify_otp, button_login_resend_otp;
    private LinearLayout linearLayout_login_otp;
    private TextView textview_login_guest;
    /**
     * The number the last code was asked for; the code is checked against it.
     */
    private String mobileno = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setTitle(getResources().getString(R.string.sign_in));
        setStatusBar();

        edittext_login_mobile = findViewById(R.id.edittext_login_mobile);
        edittext_login_otp = findViewById(R.id.edittext_login_otp);
        button_login_send_otp = findViewById(R.id.button_login_send_otp);
        button_login_verify_otp = findViewById(R.id.button_login_verify_otp);
        button_login_resend_otp = findViewById(R.id.button_login_resend_otp);
        linearLayout_login_otp = findViewById(R.id.linearLayout_login_otp);
        textview_login_guest = findViewById(R.id.textview_login_guest);

        button_login_send_otp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the trimmed length is checked, not the characters. A 9-character entry is
                // rejected, while 10 or more pass and are left for the server to judge.
                if (edittext_login_mobile.getText().toString().trim().length() < 10) {
                    Toast.makeText(LoginActivity.this, getResources().getString(R.string.error_mobile_length), Toast.LENGTH_SHORT).show();
                } else if (internetConnection.isNetworkAvailable(LoginActivity.this)) {
                    // The number is stored only after the length and connectivity checks pass.
                    // Resend and verify reuse this value instead of re-reading the field.
                    mobileno = edittext_login_mobile.getText().toString().trim();
                    getLoginOTP();
                } else {
                    Toast.makeText(LoginActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }
            }
        });

        button_login_resend_otp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (internetConnection.isNetworkAvailable(LoginActivity.this)) {
                    // Resend skips the length check and asks again for the stored mobileno.
                    getLoginOTP();
                } else {
                    Toast.makeText(LoginActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }
            }
        });

        button_login_verify_otp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked here; whether the code is correct is decided by the
                // server.
                if (edittext_login_otp.getText().toString().trim().isEmpty()) {
                    Toast.makeText(LoginActivity.this, getResources().getString(R.string.error_otp), Toast.LENGTH_SHORT).show();
                } else if (internetConnection.isNetworkAvailable(LoginActivity.this)) {
                    confirmLoginOTP();
                } else {
                    Toast.makeText(LoginActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }
            }
        });

        textview_login_guest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MainActivity and its pages read this flag to show the guest view.
                sharedPreferencesRemember.edit().putBoolean("guestUser", true).apply();
                // Finishing before starting MainActivity keeps this screen off the back stack.
                // Each redirect in this class uses the same pattern.
                finish();
                startActivity(new Intent(LoginActivity.this, MainActivity.class));
            }
        });
    }

    /**
     * Asks the server to send a code to mobileno. On 200 the code field is shown and the number is
     * locked; on 400 the server's message is shown.
     */
    private void getLoginOTP() {
        // A dialog that cannot be cancelled blocks the screen until the response or errorListener
        // dismisses it, so a second tap cannot send a parallel request.
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        Map<String, String> params = new HashMap<String, String>();
        // The JSON key names come from string resources, not literals, so the body keys change
        // with those resources.
        params.put(getResources().getString(R.string.mobile_), mobileno);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                getResources().getString(R.string.url_main) + getResources().getString(R.string.login),
                new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                progressDialog.dismiss();
                try {
                    // Any status other than 200 leaves the number editable and the code section
                    // hidden. The server's message is shown as a toast in both cases.
                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                        edittext_login_mobile.setEnabled(false);
                        button_login_send_otp.setVisibility(View.GONE);
                        linearLayout_login_otp.setVisibility(View.VISIBLE);
                    }
                    Toast.makeText(LoginActivity.this, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, errorListener) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // The Content-Type header is set explicitly for the JSON body.
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        // No retry: a second request would make the server send a second code.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout, 0, 1.0f));
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, "login");
    }

    /**
     * Sends mobileno with the entered code. 200 with data.isRegistered "1" stores the user (data)
     * and opens the role's home; isRegistered "0" opens SignUpActivity for that number; 400 (wrong
     * or expired code) shows the server's message.
     */
    private void confirmLoginOTP() {
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        Map<String, String> params = new HashMap<String, String>();
        params.put(getResources().getString(R.string.mobile_), mobileno);
        params.put(getResources().getString(R.string.otp_val), edittext_login_otp.getText().toString().trim());
        // The push token stored under sharedpreferences_tokenid is sent as regId, or an empty
        // string if none is stored.
        params.put(getResources().getString(R.string.regId), sharedPreferencesRemember.getString(getResources().getString(R.string.sharedpreferences_tokenid), ""));
        params.put(getResources().getString(R.string.device_type), "A");

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                getResources().getString(R.string.url_main) + getResources().getString(R.string.confirmOTP),
                new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                progressDialog.dismiss();
                try {
                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                        JSONObject object = response.getJSONObject(Constant.data);
                        // Only the exact string "0" (case ignored) counts as unregistered. Any
                        // other value, not just "1", goes down the registered path.
                        if (object.getString("isRegistered").equalsIgnoreCase("0")) {
                            finish();
                            Intent intent = new Intent(LoginActivity.this, SignUpActivity.class);
                            intent.putExtra("mobileno", mobileno);
                            startActivity(intent);
                        } else {
                            // The toast comes before saveUser. If saveUser throws because a key is
                            // missing, the message has still been shown, but nothing is stored and
                            // redirectByRole never runs, so the user stays on this screen.
                            Toast.makeText(LoginActivity.this, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                            saveUser(object);
                            redirectByRole(object.getString(Constant.role), object.getString(Constant.verified),
                                    object.getString(Constant.myFavourite));
                        }
                    } else {
                        Toast.makeText(LoginActivity.this, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, errorListener) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        // One attempt with Constant.SocketTimeout as the timeout. With zero retries, the 1.0
        // backoff multiplier has no effect.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout, 0, 1.0f));
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, "confirmOTP");
    }

    /**
     * Stores the signed-in user under the keys SignUpActivity writes after sign-up, plus the
     * verified flag and profile picture that sign-in returns.
     */
    private void saveUser(JSONObject object) throws Exception {
        // Every value is read before the editor opens. A missing key throws here, or inside the
        // editor calls before commit, so nothing is written in either case.
        String id = object.getString(Constant.id);
        String token = object.getString("token");
        String role_id = object.getString(Constant.role);
        String myfavourite = object.getString(Constant.myFavourite);
        String verified = object.getString(Constant.verified);
        String profile_image = object.getString(Constant.profile_image);
        String firstName = object.getString(Constant.firstName);
        String lastName = object.getString(Constant.lastName);
        // The business fields come from a nested businessProfile object, which must be present
        // even for roles that may not use it.
        JSONObject business = object.getJSONObject(Constant.businessProfile);

        SharedPreferences.Editor editor = sharedPreferencesRemember.edit();
        editor.putString(Constant.sharedPreferenceLoginUserID, id);
        editor.putString("token", token);
        // The referral entry is emptied, so no referral from an earlier session remains stored.
        editor.putString(Constant.sharedPreferenceReferralID, "");
        editor.putString(Constant.sharedPreferencesfirstName, firstName);
        editor.putString(Constant.sharedPreferencesmyfavourite, myfavourite);
        editor.putString(Constant.sharedPreferencesverified, verified);
        editor.putString(Constant.sharedPreferencesprofile_image, profile_image);
        editor.putString(Constant.sharedPreferenceslastName, lastName);
        editor.putString(Constant.sharedPreferencescompany_name, business.getString(Constant.company));
        editor.putString(Constant.sharedPreferencescompanyDesc, business.getString(Constant.companyDesc));
        editor.putString(Constant.sharedPreferencesrole_business, business.getString(Constant.role));
        editor.putString(Constant.sharedPreferencescompanyAddress, business.getString(Constant.companyAddress));
        editor.putString(Constant.sharedPreferencescompanyOwner, business.getString(Constant.companyOwner));
        editor.putString(Constant.sharedPreferencespan, business.getString(Constant.pan));
        editor.putString(Constant.sharedPreferencespanImage_url, business.getString(Constant.panImage_url));
        editor.putString(Constant.sharedPreferencespanExists, business.getString(Constant.panExists));
        editor.putString(Constant.sharedPreferencessTax, business.getString(Constant.sTax));
        editor.putString(Constant.sharedPreferencessTaxImage_url, business.getString(Constant.sTaxImage_url));
        editor.putString(Constant.sharedPreferencessTaxExists, business.getString(Constant.sTaxExists));
        editor.putString(Constant.sharedPreferencessvat, business.getString(Constant.vat));
        editor.putString(Constant.sharedPreferencessvatImage_url, business.getString(Constant.vatImage_url));
        editor.putString(Constant.sharedPreferencessvatExists, business.getString(Constant.vatExists));
        editor.putString(Constant.sharedPreferencescin, business.getString(Constant.cin));
        editor.putString(Constant.sharedPreferencescinImage_url, business.getString(Constant.cinImage_url));
        editor.putString(Constant.sharedPreferencescinExists, business.getString(Constant.cinExists));
        editor.putString(Constant.sharedPreferencesiec, business.getString(Constant.iec));
        editor.putString(Constant.sharedPreferencesiecImage_url, business.getString(Constant.iecImage_url));
        // Several keys below carry an "iec" prefix while storing other fields, such as shop
        // licence, joining and turnover. Readers must use exactly these Constant names.
        editor.putString(Constant.sharedPreferencesieciecExists, business.getString(Constant.iecExists));
        editor.putString(Constant.sharedPreferencesiecshopLic, business.getString(Constant.shopLic));
        editor.putString(Constant.sharedPreferencesiecshopLicImage_url, business.getString(Constant.shopLicImage_url));
        editor.putString(Constant.sharedPreferencesiecshopExists, business.getString(Constant.shopExists));
        editor.putString(Constant.sharedPreferencesiecjoining, business.getString(Constant.joining));
        editor.putString(Constant.sharedPreferencesieccompanyTurnOver, business.getString(Constant.companyTurnOver));
        editor.putString(Constant.sharedPreferencesrole, role_id);
        // isLogin set to true and guestUser to false end any earlier guest session, so the guest
        // view no longer applies.
        editor.putBoolean("isLogin", true);
        editor.putBoolean("guestUser", false);
        // mobileno is stored because the splash and LanguageSelectionActivity treat a non-empty
        // stored mobile as signed in.
        editor.putString(Constant.sharedPreferencemobile, mobileno);
        // The remembered-password entry is emptied and the remembered role is set to this user's
        // role.
        editor.putString(getResources().getString(R.string.sharedPreferenceRememberpasswordID), "");
        editor.putString(getResources().getString(R.string.sharedPreferenceRememberRoleID), role_id);
        // commit blocks until the values are written, so the user is saved before redirectByRole
        // opens the next screen.
        editor.commit();
    }

    /**
     * Opens the home of the role as SplashMainScreenActivity does. Brokers (5) and traders (6)
     * must be verified, and without favourites they choose them first.
     */
    private void redirectByRole(String role, String verified, String myFavourite) {
        // For example, role "5" with verified "1" and myFavourite "0" shows the favourite toast
        // and opens CategorySelectionActivity. A role outside "1" to "6" matches no branch: the
        // user stays saved, but no screen opens.
        if (role.equalsIgnoreCase("5") || role.equalsIgnoreCase("6")) {
            // An unverified broker or trader only sees a toast and stays here, even though
            // saveUser has already stored them as signed in.
            if (verified.equalsIgnoreCase("0")) {
                Toast.makeText(this, getResources().getString(R.string.please_verify), Toast.LENGTH_SHORT).show();
            } else if (myFavourite.equalsIgnoreCase("0")) {
                Toast.makeText(this, getResources().getString(R.string.please_favourite), Toast.LENGTH_SHORT).show();
                finish();
                startActivity(new Intent(this, CategorySelectionActivity.class));
            } else {
                finish();
                startActivity(new Intent(this, MainActivity.class));
            }
        } else if (role.equalsIgnoreCase("1")) {
            finish();
            startActivity(new Intent(this, OtherHomeActivity.class));
        } else if (role.equalsIgnoreCase("2")) {
            finish();
            startActivity(new Intent(this, LogisticsMainActivity.class));
        } else if (role.equalsIgnoreCase("3")) {
            finish();
            startActivity(new Intent(this, FarmerActivity.class));
        } else if (role.equalsIgnoreCase("4")) {
            finish();
            startActivity(new Intent(this, ProcurementActivity.class));
        }
    }

    /**
     * As on the other screens, only a missing connection or a timeout is reported.
     */
    private final Response.ErrorListener errorListener = new Response.ErrorListener() {
        // As an instance field initializer, this listener exists from construction onward, before
        // any click can start a request that uses it.
        @Override
        public void onErrorResponse(VolleyError error) {
            // The dialog is dismissed on every error, so the screen unlocks even when no message
            // follows.
            progressDialog.dismiss();
            // An error carrying an HTTP response, such as a 500, shows nothing. getClass().equals
            // matches only the exact class, so a subclass of either type also shows nothing. Both
            // matched cases show the same timeout text.
            if (error.networkResponse == null) {
                if (error.getClass().equals(NoConnectionError.class)) {
                    Toast.makeText(LoginActivity.this, R.string.timeout_error, Toast.LENGTH_LONG).show();
                } else if (error.getClass().equals(TimeoutError.class)) {
                    Toast.makeText(LoginActivity.this, R.string.timeout_error, Toast.LENGTH_LONG).show();
                }
            }
        }
    };
}
