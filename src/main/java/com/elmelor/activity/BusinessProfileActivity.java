/*
 * Loads the signed-in user's business profile from the server and shows it. The user id and token
 * come from the default SharedPreferences. getBusinessProfile posts them as JSON through the app's
 * shared Volley queue. A status-200 reply fills the text views and stages each usable field into a
 * shared preferences editor, which is then committed in one step. The fetch runs from onCreate and
 * again from onResume, which Android calls right after onCreate on a fresh start, and also on
 * every return from another screen, such as the edit screen opened by the button.
 */
package com.elmelor.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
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
import com.elmelor.R;
import com.elmelor.util.AppController;
import com.elmelor.util.Constant;
import com.elmelor.util.InternetConnection;
import com.elmelor.util.Utility;
import com.elmelor.workingcode.activity.ParentActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields are shared between the lifecycle methods and the network callbacks. findViewByIds
 * creates the views and the editor, so it must run before any request is sent, because the
 * response listener writes to both.
 */
public class BusinessProfileActivity extends ParentActivity {
    TextView textview_business_profile_comapny_name,textview_business_profile_comapny_nature,
            textview_address,textview_business_address,textview_business_profile_owner_name,
            textview_business_profile_year_of_joining,textview_business_profile_comapny_turnover,
            textview_business_profile_pan_no,textview_business_profile_tax_no,
            textview_business_profile_business_rating,textview_business_profile_about_company;
    Button button_business_profile_submit;
    /**
     * These are filled only in the status-200 branch. The image-url and exists values are written
     * to preferences and never shown, while the rest are both shown and cached.
     */
    private String user_id, userToken,company,role_business,companyDesc,companyAddress,
            companyOwner,pan,panImage_url,panExists,sTax,sTaxImage_url,sTaxExists,vat,
            vatImage_url,vatExists,cin,cinImage_url,cinExists,iec,iecImage_url,iecExists,
            shopLic,shopLicImage_url,shopExists,joining,companyTurnOver;
    /**
     * This is the default preferences file. It is the source of the user id and token and the
     * destination of the cached profile fields.
     */
    SharedPreferences sharedPreferencesRemember;
    private InternetConnection internetConnection = new InternetConnection();
    /**
     * A single editor is created once in findViewByIds and reused by every response. Values put
     * into it are not saved until the commit at the end of the success branch.
     */
    SharedPreferences.Editor editor;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewByIds, otherwise every findViewById lookup returns
        // null and the later setText calls would fail.
        setContentView(R.layout.activity_business_profile);
        /**setActionBar*/
        setActionBarCustomWithBackCenterText(getResources().getString(R.string.BusinessProfile));
        /**setStatusBar*/
        setStatusBar();

        findViewByIds();
        sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(this);
        // A missing id or token falls back to an empty string. The request is still sent with
        // those empty values, and the server's status decides the outcome.
        user_id = sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID, "");
        userToken = sharedPreferencesRemember.getString("token","");
        // With no network, only a toast is shown and no request is made. Because onResume repeats
        // this check, coming back to the screen tries again.
        if (internetConnection.isNetworkAvailable(getApplicationContext())) {
            getBusinessProfile();
        }else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }
        // The button opens the edit screen. When the user comes back, onResume fetches the profile
        // again, so the shown values reflect whatever the server now holds.
        button_business_profile_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               Intent intent = new Intent(BusinessProfileActivity.this,EditBusinessProfileActivity.class);
               startActivity(intent);
            }
        });
    }

    /**
     * Binds every view and creates the shared editor. It fetches the default preferences itself,
     * so it does not depend on onCreate having done so first.
     */
    public void findViewByIds() {
        sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(this);
        editor = sharedPreferencesRemember.edit();
        button_business_profile_submit = (Button)findViewById(R.id.button_business_profile_submit);
        textview_business_profile_comapny_name = (TextView)findViewById(R.id.textview_business_profile_comapny_name);
        textview_business_profile_comapny_nature = (TextView)findViewById(R.id.textview_business_profile_comapny_nature);
        textview_business_address = (TextView)findViewById(R.id.textview_business_address);
        textview_business_profile_owner_name = (TextView)findViewById(R.id.textview_business_profile_owner_name);
        textview_business_profile_year_of_joining = (TextView)findViewById(R.id.textview_business_profile_year_of_joining);
        textview_business_profile_comapny_turnover = (TextView)findViewById(R.id.textview_business_profile_comapny_turnover);
        textview_business_profile_pan_no = (TextView)findViewById(R.id.textview_business_profile_pan_no);
        textview_business_profile_tax_no = (TextView)findViewById(R.id.textview_business_profile_tax_no);
        textview_business_profile_business_rating = (TextView)findViewById(R.id.textview_business_profile_business_rating);
        textview_business_profile_about_company = (TextView)findViewById(R.id.textview_business_profile_about_company);
        textview_address = (TextView)findViewById(R.id.textview_address);


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action-bar home/up arrow behaves like the back key. Any other item goes to the
            // parent's handling.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reading the id and token again on each resume picks up values written to preferences
        // while another screen was in front.
        sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(this);
        user_id = sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID, "");
        userToken = sharedPreferencesRemember.getString("token","");
        if (internetConnection.isNetworkAvailable(getApplicationContext())) {
            getBusinessProfile();
        }else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows a blocking progress dialog and posts the credentials. Every path through both
     * callbacks dismisses that dialog: each status branch, the fallback else, the JSON catch and
     * the error listener.
     */
    private void getBusinessProfile() {
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        // Because the dialog cannot be cancelled, the user cannot touch the screen until a
        // response or a Volley error arrives.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // The JSON body keys come from string resources, so the body has the shape {userIdKey:
        // user_id, tokenKey: userToken}, with the key names set by the app's resources.
        Map<String, String> jsonBody = new HashMap<String, String>();
        jsonBody.put(getResources().getString(R.string.user_id), user_id);
        jsonBody.put(getResources().getString(R.string.user_token_confirm_otp), userToken);

        String url = getResources().getString(R.string.url_main)+getResources().getString(R.string.getBusinessProfile);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(jsonBody), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response_data) {
                try {
                    // The status is compared as text, ignoring case. If the status key is missing,
                    // getString throws JSONException and control jumps to the catch, which only
                    // closes the dialog.
                    if (response_data.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        progressDialog.dismiss();
                        Toast.makeText(BusinessProfileActivity.this, response_data.getString(Constant.message), Toast.LENGTH_SHORT).show();
                    } else if (response_data.getString(Constant.status).equalsIgnoreCase(Constant.status_401)) {
                        progressDialog.dismiss();
                        Utility.error401Dialog(BusinessProfileActivity.this);
                    } else if (response_data.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                        progressDialog.dismiss();
                        Toast.makeText(BusinessProfileActivity.this, response_data.getString(Constant.message), Toast.LENGTH_SHORT).show();
                    }else if (response_data.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                        progressDialog.dismiss();
                        // Every field is read with getString before anything is displayed or
                        // staged. If any one key is absent, a JSONException is thrown, and no view
                        // is updated and nothing is put into the editor.
                        JSONObject jsonObject1 = response_data.getJSONObject(Constant.data);
                        company = jsonObject1.getString(Constant.company);
                        role_business = jsonObject1.getString(Constant.role);
                        companyDesc = jsonObject1.getString(Constant.companyDesc);
                        companyAddress = jsonObject1.getString(Constant.companyAddress);
                        companyOwner = jsonObject1.getString(Constant.companyOwner);
                        pan = jsonObject1.getString(Constant.pan);
                        panImage_url = jsonObject1.getString(Constant.panImage_url);
                        panExists = jsonObject1.getString(Constant.panExists);
                        sTax = jsonObject1.getString(Constant.sTax);
                        sTaxImage_url = jsonObject1.getString(Constant.sTaxImage_url);
                        sTaxExists = jsonObject1.getString(Constant.sTaxExists);
                        vat = jsonObject1.getString(Constant.vat);
                        vatImage_url = jsonObject1.getString(Constant.vatImage_url);
                        vatExists = jsonObject1.getString(Constant.vatExists);
                        cin = jsonObject1.getString(Constant.cin);
                        cinImage_url = jsonObject1.getString(Constant.cinImage_url);
                        cinExists = jsonObject1.getString(Constant.cinExists);
                        iec = jsonObject1.getString(Constant.iec);
                        iecImage_url = jsonObject1.getString(Constant.iecImage_url);
                        iecExists = jsonObject1.getString(Constant.iecExists);
                        shopLic = jsonObject1.getString(Constant.shopLic);
                        shopLicImage_url = jsonObject1.getString(Constant.shopLicImage_url);
                        shopExists = jsonObject1.getString(Constant.shopExists);
                        joining = jsonObject1.getString(Constant.joining);
                        companyTurnOver = jsonObject1.getString(Constant.companyTurnOver);

                        // A value is kept only if it is non-null, not the text "null" in any case,
                        // and not empty. On Android, org.json's getString turns a JSON null into
                        // the string "null". When a value is rejected, the earlier cached
                        // preference is left as it was.
                        if (panImage_url != null && !panImage_url.equalsIgnoreCase("null") && !panImage_url.equalsIgnoreCase("")) {
                            editor.putString(Constant.sharedPreferencespanImage_url,panImage_url);
                        }
                        if (panExists != null && !panExists.equalsIgnoreCase("null") && !panExists.equalsIgnoreCase("")) {
                            editor.putString(Constant.sharedPreferencespanExists, panExists);
                        }
                        if (sTaxImage_url != null && !sTaxImage_url.equalsIgnoreCase("null") && !sTaxImage_url.equalsIgnoreCase("")) {
                            editor.putString(Constant.sharedPreferencessTaxImage_url, sTaxImage_url);
                        }
                        if (sTaxExists != null && !sTaxExists.equalsIgnoreCase("null") && !sTaxExists.equalsIgnoreCase("")) {
                            editor.putString(Constant.sharedPreferencessTaxExists, sTaxExists);
                        }
                        if (vatImage_url != null && !vatImage_url.equalsIgnoreCase("null") && !vatImage_url.equalsIgnoreCase("")) {
                            editor.putString(Constant.sharedPreferencessvatImage_url, vatImage_url);
                        }
                        if (vatExists != null && !vatExists.equalsIgnoreCase("null") && !vatExists.equalsIgnoreCase("")) {
                            editor.putString(Constant.sharedPreferencessvatExists, vatExists);
                        }
                        // The cin pair is checked with the exists value first, unlike the other
                        // pairs. Since both puts go into the same editor and are committed
                        // together, the order has no effect.
                        if (cinExists != null && !cinExists.equalsIgnoreCase("null") && !cinExists.equalsIgnoreCase("")) {
                            editor.putString(Constant.sharedPreferencescinExists, cinExists);
                        }
                        if (cinImage_url != null && !cinImage_url.equalsIgnoreCase("null") && !cinImage_url.equalsIgnoreCase("")) {
                            editor.putString(Constant.sharedPreferencescinImage_url, cinImage_url);
                        }
                        if (iecExists != null && !iecExists.equalsIgnoreCase("null") && !iecExists.equalsIgnoreCase("")) {
                            editor.putString(Constant.sharedPreferencesieciecExists, iecExists);
                        }
                        if (iecImage_url != null && !iecImage_url.equalsIgnoreCase("null") && !iecImage_url.equalsIgnoreCase("")) {
                            editor.putString(Constant.sharedPreferencesiecImage_url, iecImage_url);
                        }
                        if (shopExists != null && !shopExists.equalsIgnoreCase("null") && !shopExists.equalsIgnoreCase("")){
                            editor.putString(Constant.sharedPreferencesiecshopExists, shopExists);
                        }
                        if (shopLicImage_url != null && !shopLicImage_url.equalsIgnoreCase("null") && !shopLicImage_url.equalsIgnoreCase("")){
                            editor.putString(Constant.sharedPreferencesiecshopLicImage_url, shopLicImage_url);
                        }
                        // Each displayed field either shows the server value and stages it, or
                        // blanks the view. Blanking clears text left from a previous load, but the
                        // old preference value for that key stays in storage.
                        if (company != null && !company.equalsIgnoreCase("null") && !company.equalsIgnoreCase("")) {
                            textview_business_profile_comapny_name.setText(company);
                            editor.putString(Constant.sharedPreferencescompany_name, company);
                        }else{
                            textview_business_profile_comapny_name.setText("");
                        }
                        if (role_business != null && !role_business.equalsIgnoreCase("null") && !role_business.equalsIgnoreCase("")) {
                            textview_business_profile_comapny_nature.setText(role_business);
                            editor.putString(Constant.sharedPreferencesrole_business, role_business);
                        }else{
                            textview_business_profile_comapny_nature.setText("");
                        }
                        if (companyDesc != null && !companyDesc.equalsIgnoreCase("null") && !companyDesc.equalsIgnoreCase("")) {
                            textview_business_profile_about_company.setText(companyDesc);
                            editor.putString(Constant.sharedPreferencescompanyDesc, companyDesc);
                        }else{
                            textview_business_profile_about_company.setText("");
                        }
                        if (companyAddress != null && !companyAddress.equalsIgnoreCase("null") && !companyAddress.equalsIgnoreCase("")) {
                            textview_business_address.setText(companyAddress);
                            editor.putString(Constant.sharedPreferencescompanyAddress, companyAddress);
                        }else{
                            textview_business_address.setText("");
                        }
                        if (companyOwner != null && !companyOwner.equalsIgnoreCase("null") && !companyOwner.equalsIgnoreCase("")) {
                            textview_business_profile_owner_name.setText(companyOwner);
                            editor.putString(Constant.sharedPreferencescompanyOwner, companyOwner);
                        }else{
                            textview_business_profile_owner_name.setText("");
                        }
                        if (pan != null && !pan.equalsIgnoreCase("null") && !pan.equalsIgnoreCase("")) {
                            textview_business_profile_pan_no.setText(pan);
                            editor.putString(Constant.sharedPreferencespan, pan);
                        }else{
                            textview_business_profile_pan_no.setText("");
                        }
                        if (sTax != null && !sTax.equalsIgnoreCase("null") && !sTax.equalsIgnoreCase("")) {
                            textview_business_profile_tax_no.setText(sTax);
                            editor.putString(Constant.sharedPreferencessTax, sTax);
                        }else{
                            textview_business_profile_tax_no.setText("");
                        }
                        // For example, if joining arrives as "null", the view is set to "", and
                        // the previous sharedPreferencesiecjoining value is kept because nothing
                        // is put for that key.
                        if (joining != null && !joining.equalsIgnoreCase("null") && !joining.equalsIgnoreCase("")) {
                            textview_business_profile_year_of_joining.setText(joining);
                            editor.putString(Constant.sharedPreferencesiecjoining, joining);
                        }else{
                            textview_business_profile_year_of_joining.setText("");
                        }
                        if (companyTurnOver != null && !companyTurnOver.equalsIgnoreCase("null") && !companyTurnOver.equalsIgnoreCase("")) {
                            textview_business_profile_comapny_turnover.setText(companyTurnOver);
                            editor.putString(Constant.sharedPreferencesieccompanyTurnOver, companyTurnOver);
                        }else{
                            textview_business_profile_comapny_turnover.setText("");
                        }
                        // commit writes all the staged puts at once and synchronously on this
                        // callback's thread. Without it, none of the values above would be saved.
                        editor.commit();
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
                // Errors are inspected only when there is no HTTP response. A NoConnectionError
                // and a TimeoutError both show the same timeout message. Any other error,
                // including HTTP error responses, only closes the dialog.
                if (error.networkResponse == null) {
                    // The exact-class comparison matches only these two Volley types themselves. A
                    // subclass of either would fall through without a toast.
                    if (error.getClass().equals(NoConnectionError.class)) {
                        Toast.makeText(BusinessProfileActivity.this, getResources().getString(R.string.timeout_error), Toast.LENGTH_LONG).show();
                    } else if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(BusinessProfileActivity.this, getResources().getString(R.string.timeout_error), Toast.LENGTH_LONG).show();
                    }
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // This replaces the default headers with the JSON content type alone. The token
                // travels in the body, not in a header.
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/json; charset=utf-8");

                return params;
            }
        };
        int socketTimeOut = Constant.SocketTimeout;
        // Volley's default policy allows one retry with a backoff multiplier of 1, so the retry's
        // timeout grows by the current timeout. For example, a SocketTimeout of 10000 ms gives a
        // first try of 10000 ms and a retry of 20000 ms.
        RetryPolicy retryPolicy = new DefaultRetryPolicy(socketTimeOut, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

        jsonObjectRequest.setRetryPolicy(retryPolicy);
        // Adding the request to the queue along with a unique string tag
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, "isbusinessProfile");
    }
}
