/*
 * Runs the sign-up screen for a mobile number passed in by the caller. On create it reads language
 * and user id from default shared preferences, fetches the role list from the server, and builds
 * it as radio buttons inside a bottom sheet. City text is matched against a place-autocomplete
 * service on each keystroke. When Sign Up is tapped, validateForm gates signUp, which posts the
 * form with Volley. A 200 reply is copied field by field into shared preferences before the
 * category selection screen opens. The mobile number, selected role id, picked city name and the
 * one progress dialog are fields shared between these callbacks.
 */
package com.elmelor.workingcode.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.elmelor.R;
import com.elmelor.model.RoleSignUpItem;
import com.elmelor.util.AppController;
import com.elmelor.util.Constant;
import com.elmelor.util.InternetConnection;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SignUpActivity extends ParentActivity implements TextWatcher {

    /**
     * JSON key of the suggestion array in a place-autocomplete reply, read by updateList.
     */
    private static final String TAG_RESULT = "predictions";
    private static final String TAG = SignUpActivity.class.getSimpleName();

    /**
     * Used before each network call; when it reports no network, the role list is not loaded and
     * sign-up shows a toast instead of posting.
     */
    private InternetConnection internetConnection = new InternetConnection();
    /**
     * Set in onCreate from the application context and used only by the push receiver to take and
     * release a wake lock.
     */
    AppController aController;
    /**
     * One dialog is shared by the role fetch and the sign-up post; each request path dismisses it
     * on success, on a server error status, on a thrown exception and in its error listener.
     */
    private ProgressDialog progressDialog;
    private Button Sign_up_new_user;
    EditText edittext_signup_firstname, edittext_signup_lastname, edittext_signup_mobile,
            edittext_signup_emailIdtname, edittext_signup_companyname;

    EditText edittext_signup_password, edittext_signup_verifypassword, edittext_signup_referralcode;
    AsyncTask<Void, Void, Void> mRegisterTask;
    private String city = "";
    JSONObject json;
    TextView activity_sign_up_cancel_role;

    Button spinner_role_signup;
    CoordinatorLayout coordinatorLayout;
    SharedPreferences sharedPreferencesRemember;
    SharedPreferences.Editor editor;

    /**
     * Parallel lists of role ids and names in server order; both are cleared and refilled when a
     * 200 role reply is parsed.
     */
    private ArrayList<String> tempRadioButtonId = new ArrayList<String>();
    private ArrayList<String> tempRadioButtonName = new ArrayList<String>();
    RadioButton radioButton;
    private RadioGroup radioGroup;
    /**
     * Role id sent with sign-up. It keeps this start value until the user checks a radio button,
     * because the checked-change listener is attached only after the server's default button has
     * been checked.
     */
    private String selectedId = "6", selectedRoleName = "";
    /**
     * Role items from the server, used to turn a checked radio id back into a role name for the
     * role button's text and as the source for createItems.
     */
    private ArrayList<RoleSignUpItem> arraylistroleNames = new ArrayList<RoleSignUpItem>();
    private RelativeLayout activity_sign_up_relative_layout;
    LinearLayout activity_sign_up_linearlayout_selectrole, linearLayout_accept_terms_conditions;

    TextView edittext_termsandcondition;

    /**
     * mobileno comes from the launching intent and is shown in the locked mobile field; it is also
     * saved to preferences after a successful sign-up.
     */
    private String email, mobileno;

    private String firstname, lastname, mobilenumber, password, userId, language,
            confirmpassword, verifypassword, refferral_code, terms, companyname, role;

    private TextInputLayout input_layout_name;
    AutoCompleteTextView edittext_signup_city;
    BottomSheetBehavior behavior;
    LinearLayout activity_sign_up_register_form_layout;

    /**
     * Sent as the key parameter of every autocomplete request built in updateList.
     */
    String browserKey = "YOUR_PLACES_API_KEY";
    String url;
    /**
     * Suggestion list for the city field; replaced with a new list before each lookup and filled
     * by the lookup's reply.
     */
    ArrayList<String> names;
    ArrayAdapter<String> adapter;
    /**
     * City chosen from the suggestion dropdown. It is cleared on every edit of the city field, so
     * signUp falls back to the raw typed text unless a suggestion was picked after the last edit.
     */
    private String signUpCityName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);

        // Views must be looked up before any listener or text call below touches them.
        findViewById();

        setActionBarCustomWithBackCenterText(getResources().getString(R.string.register));

        setStatusBar();

        // Must run before the terms span is built further down, which calls equalsIgnoreCase on
        // language; the empty default keeps language non-null.
        getDataFromSharedPreferences();

        progressDialog = new ProgressDialog(this);
        aController = (AppController) getApplicationContext();

        // If the intent has no "mobileno" extra, mobileno stays null, the field below shows empty
        // text, and validateForm then stops on its length check (0 < 10). The field is disabled,
        // so the user cannot type a number in.
        getDataFromIntents();

        edittext_signup_mobile.setText(mobileno);
        edittext_signup_mobile.setEnabled(false);
        edittext_signup_mobile.setFocusable(false);

        names = new ArrayList<>();

        // Offline at start means the role sheet is never filled, and selectedId keeps its start
        // value.
        if (internetConnection.isNetworkAvailable(getApplicationContext())) {
            getSpinnerRole();
        } else {
            Toast.makeText(SignUpActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }

        //City name search under the Business Details
        edittext_signup_city.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() >= 0) {
                    // A fresh list for each keystroke keeps earlier suggestions out; the reply
                    // handler appends to whatever list this field holds when it runs.
                    names = new ArrayList<>();
                    // One autocomplete request is queued per text change, including changes made
                    // by picking a suggestion.
                    updateList(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit invalidates the previously picked suggestion; see signUpCityName.
                signUpCityName = "";
            }
        });

        // The push receiver is registered only when a network is present; onDestroy's try/catch
        // covers the case where it never was.
        if (internetConnection.isNetworkAvailable(SignUpActivity.this)) {
            registerReceiver(mHandleMessageReceiver, new IntentFilter("com.elmelor.DISPLAY_REGISTRATION_MESSAGE"));
        } else {
            // With no network at start, the shared notification registration id is reset to empty.
            Constant.CONSTANT_REGID_NOTIFICATION = "";
        }

        spinner_role_signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCoordinatorLayout();
            }
        });

        // bottom sheet state change listener
        behavior = BottomSheetBehavior.from(findViewById(R.id.activity_sign_up_linearlayout_selectrole));
        // The callback restores focus on the three form fields when the sheet collapses, and
        // treats a slide back to offset 0 as a dismissal.
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    edittext_signup_firstname.setFocusableInTouchMode(true);
                    edittext_signup_firstname.setFocusable(true);

                    edittext_signup_city.setFocusableInTouchMode(true);
                    edittext_signup_city.setFocusable(true);

                    edittext_signup_companyname.setFocusableInTouchMode(true);
                    edittext_signup_companyname.setFocusable(true);

                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                if (slideOffset == 0) {
                    // hideCoordinatorLayout sets the sheet to collapsed, which fires
                    // onStateChanged above and restores focusability a second time; that is
                    // harmless.
                    hideCoordinatorLayout();
                }
            }
        });

        activity_sign_up_cancel_role.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideCoordinatorLayout();
            }
        });


        Sign_up_new_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The guest flag is cleared on every tap, before validation, so it is cleared even
                // when the form is rejected.
                sharedPreferencesRemember.edit().putBoolean("guestUser", false).apply();

                firstname = edittext_signup_firstname.getText().toString();
                // Last name is always empty here and is not sent; terms is set to "1" but signUp
                // does not put it in the request either.
                lastname = "";
                mobilenumber = edittext_signup_mobile.getText().toString();
                companyname = edittext_signup_companyname.getText().toString();
                city = edittext_signup_city.getText().toString();
                terms = "1";

                if (validateForm()) {
                    if (internetConnection.isNetworkAvailable(SignUpActivity.this)) {
                        signUp();
                    } else {
                        Toast.makeText(SignUpActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });

        //add I agree link in same Line

        SpannableString span1 = new SpannableString(getResources().getString(R.string.I_agree_Terms_condition));
        // Opens the terms screen and tags the intent with Constant.signUp so that screen can tell
        // it was opened from sign-up; the underline marks the span as a link.
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(SignUpActivity.this, NewTermsAndConditionsActivity.class);
                intent.putExtra(Constant.signUp, Constant.signUp);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
            }
        };
        // The clickable, coloured part runs from a fixed character offset to the end of the
        // localized string, 18 for Hindi and 29 for every other language. If a translation is
        // shorter than its offset, setSpan throws IndexOutOfBoundsException.
        if (language.equalsIgnoreCase(Constant.hindi)) {
            span1.setSpan(clickableSpan1, 18, span1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpan.
            edittext_termsandcondition.setMovementMethod(LinkMovementMethod.getInstance());
            // ContextCompat.getColor is used from API 21 up; older devices use the deprecated
            // Resources.getColor, which gives the same colour.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                span1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.blue)), 18, span1.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            } else {
                span1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), 18, span1.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
        } else {
            span1.setSpan(clickableSpan1, 29, span1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            edittext_termsandcondition.setMovementMethod(LinkMovementMethod.getInstance());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                span1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.blue)), 29, span1.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            } else {
                span1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), 29, span1.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
        edittext_termsandcondition.setText(span1);

    }

    /**
     * Leaves mobileno null when the extra is absent; getExtras is only called after hasExtra has
     * confirmed an extras bundle exists.
     */
    private void getDataFromIntents() {
        if (getIntent().hasExtra("mobileno")) {
            mobileno = getIntent().getExtras().getString("mobileno");
        }

    }

    /**
     * Reads from the app's default shared preferences, the same store that signUp writes the
     * logged-in profile into.
     */
    private void getDataFromSharedPreferences() {
        sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(SignUpActivity.this);
        language = sharedPreferencesRemember.getString(Constant.sharedPreferenceSelectedlanguage, "");
        userId = sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID, "");
    }

    /**
     * Binds every view field used by the listeners; its name shadows the framework method only by
     * its lack of arguments, and calls inside resolve to the one-argument overload.
     */
    public void findViewById() {
        input_layout_name = findViewById(R.id.input_layout_name);
        activity_sign_up_register_form_layout = findViewById(R.id.activity_sign_up_register_form_layout);
        activity_sign_up_linearlayout_selectrole = findViewById(R.id.activity_sign_up_linearlayout_selectrole);
        coordinatorLayout=findViewById(R.id.coordinatorLayout);
        activity_sign_up_cancel_role = findViewById(R.id.activity_sign_up_cancel_role);
        activity_sign_up_relative_layout = findViewById(R.id.activity_sign_up);
        spinner_role_signup = findViewById(R.id.spinner_role_signup);
        Sign_up_new_user = findViewById(R.id.Sign_up_new_user);
        edittext_signup_referralcode = findViewById(R.id.edittext_signup_referralcode);
        edittext_signup_verifypassword = findViewById(R.id.edittext_signup_verifypassword);
        edittext_signup_password = findViewById(R.id.edittext_signup_password);
        edittext_signup_city = findViewById(R.id.edittext_signup_city);
        edittext_signup_mobile = findViewById(R.id.edittext_signup_mobile);
        edittext_signup_emailIdtname = findViewById(R.id.edittext_signup_emailIdtname);
        edittext_signup_companyname = findViewById(R.id.edittext_signup_companyname);
        edittext_signup_lastname = findViewById(R.id.edittext_signup_lastname);
        edittext_signup_firstname = findViewById(R.id.edittext_signup_firstname);
        edittext_termsandcondition = findViewById(R.id.edittext_termsandcondition);
        linearLayout_accept_terms_conditions = findViewById(R.id.linearLayout_accept_terms_conditions);
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which puts an error on that field
     * and returns false. A blank mobile field fails the length check first (0 < 10), so it shows
     * error_mobile_length. Name, company and city are trimmed before the blank test, so spaces
     * alone fail.
     */
    private boolean validateForm() {

        if (edittext_signup_firstname.getText().toString().trim().equalsIgnoreCase("")) {

            edittext_signup_firstname.setError(getResources().getString(R.string.error_name));
            return false;
        } else if (edittext_signup_companyname.getText().toString().trim().equalsIgnoreCase("")) {

            edittext_signup_companyname.setError(getResources().getString(R.string.error_company));
            return false;
        } else if (edittext_signup_mobile.getText().toString().trim().length() < 10) {

            edittext_signup_mobile.setError(getResources().getString(R.string.error_mobile_length));
            return false;
        } else if (edittext_signup_mobile.getText().toString().trim().equalsIgnoreCase("")) {

            edittext_signup_mobile.setError(getResources().getString(R.string.error_mobile));
            return false;
        } else if (edittext_signup_city.getText().toString().trim().equalsIgnoreCase("")) {

            edittext_signup_city.setError(getResources().getString(R.string.error_city_blank));
            return false;
        } else {
            Log.d("signupactivity", "" + city);
            // The role has no text field to mark, so a toast reports it; selectedId starts
            // non-empty and is only ever set from a checked radio id.
            if (selectedId.equalsIgnoreCase("")) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_select_role), Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        return true;
    }

    /**
     * Shows a blocking dialog, then posts the form as a JSON body. The response listener branches
     * on the reply's status string. On 200 it saves the returned profile and opens category
     * selection; on 422 it opens login; on 400 or any other status it shows the server message.
     * Every branch and the error listener dismiss the dialog.
     */
    private void signUp() {

        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(SignUpActivity.this);

        // Device token saved elsewhere under a resource-named key; an empty string is sent when
        // none is stored.
        String deviceTokenId = sharedPreferencesRemember.getString(getResources().
                getString(R.string.sharedpreferences_tokenid), "");

        Map<String, String> params = new HashMap<String, String>();

        // Uses the picked suggestion when there is one, else the typed text, so the city is never
        // null here.
        if (signUpCityName.equalsIgnoreCase("")) {
            signUpCityName = edittext_signup_city.getText().toString();
        }

        // Parameter names come from string resources, so the request keys change with those
        // resources rather than with this code.
        params.put(getResources().getString(R.string.mobile_), mobilenumber);
        params.put(getResources().getString(R.string.firstname), firstname);
        params.put(getResources().getString(R.string.company_), companyname);
        params.put(getResources().getString(R.string.city), signUpCityName);
        params.put(getResources().getString(R.string.role_), selectedId);
        params.put(getResources().getString(R.string.regId), deviceTokenId);
        params.put(getResources().getString(R.string.edit_language), language);
        params.put(getResources().getString(R.string.device_type), "A");
        System.out.println("signUp response: " + params.toString());

        // The URL is the main base string plus the sign-up path, both from resources.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                getResources().getString(R.string.url_main) + getResources().getString(R.string.signup_),
                new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                System.out.println("signUp response: " + response);
                try {

                    // Status is compared as a string, case-insensitively, to the constants; a
                    // missing status key throws and ends in the catch below.
                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {

                        progressDialog.dismiss();
                        Toast.makeText(SignUpActivity.this, response.getString(Constant.message), Toast.LENGTH_SHORT).show();

                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                        progressDialog.dismiss();
                        Toast.makeText(SignUpActivity.this, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(SignUpActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {


                        // Every field is read before any preference is written, so a missing key
                        // throws JSONException into the catch and leaves preferences untouched.
                        JSONObject object = response.getJSONObject(Constant.data);
                        String id = object.getString(Constant.id);
                        String token = object.getString("token");
                        String role_id = object.getString(Constant.role);
                        String myfavourite = object.getString(Constant.myFavourite);
                        String firstName = object.getString(Constant.firstName);
                        String lastName = object.getString(Constant.lastName);
                        JSONObject business_profile_array_object = object.getJSONObject(Constant.businessProfile);
                        String businessProfileArray_company = business_profile_array_object.getString(Constant.company);
                        String businessProfileArray_role = business_profile_array_object.getString(Constant.role);
                        String businessProfileArray_companyDesc = business_profile_array_object.getString(Constant.companyDesc);
                        String businessProfileArray_companyAddress = business_profile_array_object.getString(Constant.companyAddress);
                        String businessProfileArray_companyOwner = business_profile_array_object.getString(Constant.companyOwner);

                        String businessProfileArray_pan = business_profile_array_object.getString(Constant.pan);
                        String businessProfileArray_panImage_url = business_profile_array_object.getString(Constant.panImage_url);
                        String businessProfileArray_panExists = business_profile_array_object.getString(Constant.panExists);

                        String businessProfileArray_sTax = business_profile_array_object.getString(Constant.sTax);
                        String businessProfileArray_sTaxImage_url = business_profile_array_object.getString(Constant.sTaxImage_url);
                        String businessProfileArray_sTaxExists = business_profile_array_object.getString(Constant.sTaxExists);

                        String businessProfileArray_vat = business_profile_array_object.getString(Constant.vat);
                        String businessProfileArray_vatImage_url = business_profile_array_object.getString(Constant.vatImage_url);
                        String businessProfileArray_vatExists = business_profile_array_object.getString(Constant.vatExists);

                        String businessProfileArray_cin = business_profile_array_object.getString(Constant.cin);
                        String businessProfileArray_cinImage_url = business_profile_array_object.getString(Constant.cinImage_url);
                        String businessProfileArray_cinExists = business_profile_array_object.getString(Constant.cinExists);

                        String businessProfileArray_iec = business_profile_array_object.getString(Constant.iec);
                        String businessProfileArray_iecImage_url = business_profile_array_object.getString(Constant.iecImage_url);
                        String businessProfileArray_iecExists = business_profile_array_object.getString(Constant.iecExists);

                        String businessProfileArray_shopLic = business_profile_array_object.getString(Constant.shopLic);
                        String businessProfileArray_shopLicImage_url = business_profile_array_object.getString(Constant.shopLicImage_url);
                        String businessProfileArray_shopExists = business_profile_array_object.getString(Constant.shopExists);

                        String businessProfileArray_joining = business_profile_array_object.getString(Constant.joining);

                        String businessProfileArray_companyTurnOver = business_profile_array_object.getString(Constant.companyTurnOver);
                        Toast.makeText(SignUpActivity.this.getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();

                        // Writes the whole profile and isLogin=true in one apply; keys are the
                        // constants listed, and the referral id is reset to empty.
                        editor = sharedPreferencesRemember.edit();
                        editor.putString(Constant.sharedPreferenceLoginUserID, id);
                        editor.putString("token", token);

                        editor.putString(Constant.sharedPreferenceReferralID, "");
                        editor.putString(Constant.sharedPreferencesfirstName, firstName);
                        editor.putString(Constant.sharedPreferencesmyfavourite, myfavourite);
                        editor.putString(Constant.sharedPreferenceslastName, lastName);
                        editor.putString(Constant.sharedPreferencescompany_name, businessProfileArray_company);
                        editor.putString(Constant.sharedPreferencescompanyDesc, businessProfileArray_companyDesc);
                        editor.putString(Constant.sharedPreferencesrole_business, businessProfileArray_role);
                        editor.putString(Constant.sharedPreferencescompanyAddress, businessProfileArray_companyAddress);
                        editor.putString(Constant.sharedPreferencescompanyOwner, businessProfileArray_companyOwner);
                        editor.putString(Constant.sharedPreferencespan, businessProfileArray_pan);
                        editor.putString(Constant.sharedPreferencespanImage_url, businessProfileArray_panImage_url);
                        editor.putString(Constant.sharedPreferencespanExists, businessProfileArray_panExists);
                        editor.putString(Constant.sharedPreferencessTax, businessProfileArray_sTax);
                        editor.putString(Constant.sharedPreferencessTaxImage_url, businessProfileArray_sTaxImage_url);
                        editor.putString(Constant.sharedPreferencessTaxExists, businessProfileArray_sTaxExists);
                        editor.putString(Constant.sharedPreferencessvat, businessProfileArray_vat);
                        editor.putString(Constant.sharedPreferencessvatImage_url, businessProfileArray_vatImage_url);
                        editor.putString(Constant.sharedPreferencessvatExists, businessProfileArray_vatExists);
                        editor.putString(Constant.sharedPreferencescin, businessProfileArray_cin);
                        editor.putString(Constant.sharedPreferencescinImage_url, businessProfileArray_cinImage_url);
                        editor.putString(Constant.sharedPreferencescinExists, businessProfileArray_cinExists);
                        editor.putString(Constant.sharedPreferencesiec, businessProfileArray_iec);
                        editor.putString(Constant.sharedPreferencesiecImage_url, businessProfileArray_iecImage_url);
                        editor.putString(Constant.sharedPreferencesieciecExists, businessProfileArray_iecExists);
                        editor.putString(Constant.sharedPreferencesiecshopLic, businessProfileArray_shopLic);
                        editor.putString(Constant.sharedPreferencesiecshopLicImage_url, businessProfileArray_shopLicImage_url);
                        editor.putString(Constant.sharedPreferencesiecshopExists, businessProfileArray_shopExists);
                        editor.putString(Constant.sharedPreferencesiecjoining, businessProfileArray_joining);
                        editor.putString(Constant.sharedPreferencesieccompanyTurnOver, businessProfileArray_companyTurnOver);
                        editor.putString(Constant.sharedPreferencesrole, role_id);
                        editor.putBoolean("isLogin", true);
                        editor.apply();
                        progressDialog.dismiss();

                        System.out.println("signUp save data: ");

                        // A second batch holds the mobile number, clears the remembered password
                        // and stores the role. It uses commit, which writes synchronously on this
                        // thread before finish. If mobileno is null, putString with a null value
                        // removes that key.
                        editor = sharedPreferencesRemember.edit();
                        editor.putString(Constant.sharedPreferencemobile, mobileno);
                        editor.putString(getResources().getString(R.string.sharedPreferenceRememberpasswordID), "");
                        editor.putString(getResources().getString(R.string.sharedPreferenceRememberRoleID), role_id);
                        editor.commit();

                        // finish is called before startActivity, so this screen is not left
                        // beneath category selection.
                        finish();

                        Intent intent = new Intent(SignUpActivity.this, CategorySelectionActivity.class);
                        startActivity(intent);

                    } else {
                        progressDialog.dismiss();
                        Toast.makeText(SignUpActivity.this, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    progressDialog.dismiss();
                    System.out.println("signUp response: " + e.toString());

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("signUp response: " + error.toString());
                progressDialog.dismiss();
                // A toast is shown only when there is no HTTP response and the error's exact class
                // is NoConnectionError or TimeoutError; getClass().equals does not match
                // subclasses. Other failures just close the dialog.
                if (error.networkResponse == null) {
                    if (error.getClass().equals(NoConnectionError.class)) {
                        Toast.makeText(SignUpActivity.this,
                                R.string.timeout_error, Toast.LENGTH_LONG).show();
                    } else if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(SignUpActivity.this,
                                R.string.timeout_error, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }) {
            // Overrides the headers so the JSON body is sent with an explicit UTF-8 content type.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        // One retry with multiplier 1.0: Volley grows the timeout by timeout times the multiplier,
        // so with a 10000 ms SocketTimeout the second try waits 20000 ms.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout,
                1, 1.0f));
        // The tag lets queued sign-up requests be found by name in the shared request queue.
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, "signUp");
    }

    /**
     * Posts the language and, on a 200 reply, builds one radio button per role into a new vertical
     * RadioGroup. The group is added to the bottom sheet only when the data array has at least one
     * entry. Called once from onCreate, and only when the network is available.
     */
    private void getSpinnerRole() {

        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        Map<String, String> params = new HashMap<String, String>();

        params.put(getResources().getString(R.string.edit_language), language);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                getResources().getString(R.string.url_main) + getResources().getString(R.string.getroles),
                new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        progressDialog.dismiss();
                        Toast.makeText(SignUpActivity.this, response.getString(Constant.message), Toast.LENGTH_SHORT).show();

                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                        progressDialog.dismiss();

                        // A new group is built for each reply, so the listener below is attached
                        // to the group that is shown.
                        radioGroup = new RadioGroup(getApplicationContext());
                        radioGroup.setOrientation(RadioGroup.VERTICAL);
                        tempRadioButtonId.clear();
                        tempRadioButtonName.clear();

                        JSONArray jsonArray = response.getJSONArray(Constant.data);
                        if (jsonArray.length() > 0) {
                            for (int j = 0; j < jsonArray.length(); j++) {
                                JSONObject object = jsonArray.getJSONObject(j);
                                String id = object.getString(Constant.id);
                                String roleName = object.getString(Constant.role);
                                // The value is discarded, but reading it still throws if a role
                                // lacks a status key, which aborts the whole build through the
                                // catch before the group is added.
                                object.getString(Constant.status);

                                arraylistroleNames.add(new RoleSignUpItem(id, roleName));
                                radioButton = new RadioButton(getApplicationContext());
                                RadioGroup.LayoutParams layoutParamsSpinnerRole = new RadioGroup.
                                        LayoutParams(getApplicationContext(), null);
                                // Margins and the padding below are raw pixel values, not dp.
                                layoutParamsSpinnerRole.setMargins(10, 20, 20, 5);
                                radioButton.setLayoutParams(layoutParamsSpinnerRole);
                                radioButton.setText(roleName);
                                radioButton.setTextSize(14);
                                radioButton.setPadding(5, 0, 7, 0);

                                radioButton.setButtonDrawable(getResources().getDrawable(R.drawable.selector_role_radio_button_bacground));
                                radioButton.setTextColor(ContextCompat.getColorStateList(getApplicationContext(), R.drawable.selecter_for_text));
                                // The role id doubles as the view id, so ids must parse as
                                // integers. A non-numeric id throws NumberFormatException and the
                                // catch drops the whole list.
                                radioButton.setId(Integer.parseInt(id));


                                radioGroup.addView(radioButton);
                                tempRadioButtonId.add(id);
                                tempRadioButtonName.add(roleName);

                                // The role matching Constant.trader_role starts checked; since the
                                // change listener is attached only after this loop, that check
                                // does not update selectedId or the role button text.
                                if (id.equalsIgnoreCase(Constant.trader_role)) {

                                    radioButton.setChecked(true);
                                }
                            }

                            // Added only inside the non-empty branch, so an empty role list leaves
                            // the sheet with no choices.
                            activity_sign_up_linearlayout_selectrole.addView(radioGroup);


                            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {

                                    // The checked view id is turned back into the string role id.
                                    // For example, a button with id 3 gives "3", which is then
                                    // matched against RoleSignUpItem ids to set the role button's
                                    // text.
                                    selectedId = checkedId + "";
                                    for (RoleSignUpItem items : arraylistroleNames) {
                                        if (items.getId().equals(selectedId)) {
                                            spinner_role_signup.setText(items.getRoleName());
                                        }
                                    }
                                    // Hides the sheet's container and restores the form directly
                                    // rather than calling hideCoordinatorLayout, so the bottom
                                    // sheet's own state is not set to collapsed here.
                                    coordinatorLayout.setVisibility(View.GONE);
                                    edittext_signup_firstname.setFocusableInTouchMode(true);
                                    edittext_signup_firstname.setFocusable(true);

                                    edittext_signup_city.setFocusableInTouchMode(true);
                                    edittext_signup_city.setFocusable(true);

                                    edittext_signup_companyname.setFocusableInTouchMode(true);
                                    edittext_signup_companyname.setFocusable(true);
                                    spinner_role_signup.setVisibility(View.VISIBLE);
                                    activity_sign_up_relative_layout.setBackgroundColor(getResources().getColor(R.color.white));
                                    Sign_up_new_user.setVisibility(View.VISIBLE);
                                    linearLayout_accept_terms_conditions.setVisibility(View.VISIBLE);
                                }
                            });

                        }

                    } else {
                        progressDialog.dismiss();
                        Toast.makeText(SignUpActivity.this, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    progressDialog.dismiss();

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                if (error.networkResponse == null) {
                    if (error.getClass().equals(NoConnectionError.class)) {
                        Toast.makeText(SignUpActivity.this,
                                R.string.timeout_error, Toast.LENGTH_LONG).show();
                    } else if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(SignUpActivity.this,
                                R.string.timeout_error, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }) {
            // Returns no extra headers; the request body is still JSON from JsonObjectRequest.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {


                return new HashMap<String, String>();
            }
        };
        // Same single-retry, doubling-timeout policy as signUp.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout,
                1, 1.0f));
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, "getSpinnerRole");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the terms screen does not pop up the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
// Handle item selection
        switch (item.getItemId()) {
            // The toolbar back arrow goes to login with clearing flags and finishes this screen,
            // but unlike onBackPressed it leaves the remembered keys in preferences.
            case android.R.id.home:
                Intent i = new Intent(SignUpActivity.this, LoginActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    //receiver for push notification
    private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
        // Shows the "message" extra of a display-registration broadcast as a long toast, holding a
        // wake lock around it. Any exception, such as an intent with no extras, is swallowed, and
        // the lock is then not released by this code.
        @Override
        public void onReceive(Context context, Intent intent) {

            String newMessage = "";

            try {
                newMessage = intent.getExtras().getString("message");
                // Waking up mobile if it is sleeping
                aController.acquireWakeLock(getApplicationContext());

                // Showing received message
                Toast.makeText(getApplicationContext(), newMessage, Toast.LENGTH_LONG).show();

                // Releasing wake lock
                aController.releaseWakeLock();


            } catch (Exception e) {
                e.toString();
            }
        }
    };

    @Override
    protected void onDestroy() {

        if (mRegisterTask != null) {
            mRegisterTask.cancel(true);
        }
        // unregisterReceiver throws IllegalArgumentException when the receiver was never
        // registered, which happens if there was no network in onCreate; the empty catch absorbs
        // that.
        try {
            unregisterReceiver(mHandleMessageReceiver);

        } catch (Exception e) {
        }
        super.onDestroy();
    }

    /**
     * Builds a place-autocomplete GET for the given text, with the country restriction and key
     * appended to the URL-encoded input. Each call captures its own input so the reply can be
     * checked against the current field text. If UTF-8 encoding were to fail, the input parameter
     * would be left out of the URL.
     */
    public void updateList(String input) {

        String encodedString = "";
        try {
            encodedString = "input=" + URLEncoder.encode(input, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String parameters = encodedString + "&components=country:in&libraries=places&sensor=true&key=" + browserKey;

        url = "https://maps.googleapis.com/maps/api/place/autocomplete/json?" + parameters;
        // the API key is left out of the log
        System.out.println("sign up URL : " + encodedString);

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    // Replies can arrive out of order; a reply whose input no longer equals the
                    // field text is dropped, so only the newest text fills the dropdown.
                    if (!input.equals(edittext_signup_city.getText().toString())) {
                        return;
                    }
                    JSONArray resultArray = response.getJSONArray(TAG_RESULT);
                    System.out.println("sign up URL : "+resultArray);
                    // Each prediction contributes its description string; a prediction without one
                    // throws and stops the loop, and the catch only prints the trace.
                    for (int i = 0; i < resultArray.length(); i++) {
                        JSONObject obj = resultArray.getJSONObject(i);
                        String str_place_name = obj.getString("description");
                        names.add(str_place_name);
                    }
                    // A new adapter is made for each reply; getView forces black text on each row
                    // of the default list layout.
                    adapter = new ArrayAdapter<String>(SignUpActivity.this, android.R.layout.simple_list_item_1, names) {
                        public View getView(int position, View convertView, ViewGroup parent) {
                            View view = super.getView(position, convertView, parent);
                            TextView textView = (TextView) view.findViewById(android.R.id.text1);
                            textView.setTextColor(getResources().getColor(R.color.black));
                            return view;
                        }
                    };
                    edittext_signup_city.setAdapter(adapter);
                    adapter.notifyDataSetChanged();

                    // The item click listener is attached again with each reply; only the last one
                    // stays. It copies the chosen row's text into signUpCityName.
                    edittext_signup_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            signUpCityName = adapterView.getItemAtPosition(i).toString();

                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Lookup failures are only logged, and the dropdown keeps its previous adapter.
                Log.e(TAG, "error : " + error.toString());

            }
        });

        AppController.getInstance().addToRequestQueue(request, "jreq");
    }

    /**
     * Returns a new list holding the same RoleSignUpItem objects as arraylistroleNames, in order;
     * changing the returned list does not change the field.
     */
    public List<RoleSignUpItem> createItems() {
        List<RoleSignUpItem> items = new ArrayList<RoleSignUpItem>();
        for (final RoleSignUpItem signUpItem : arraylistroleNames) {
            items.add(signUpItem);
        }
        return items;
    }

    /**
     * List adapter that shows each RoleSignUpItem's role name in the my_spinner_style_for_signup
     * row layout. The inflater is fetched from the stored context the first time a row is created.
     */
    private class SelectRoleSpinnerAdapter extends BaseAdapter {

        private LayoutInflater mInflater;
        private Context context;

        private List<RoleSignUpItem> list = null;

        public SelectRoleSpinnerAdapter(Context context, List<RoleSignUpItem> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // View-holder pattern: the TextView is looked up once per inflated row and kept in the
            // row's tag, so recycled rows skip findViewById.
            ListContentYear holder;
            if (convertView == null) {
                mInflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = mInflater.inflate(R.layout.my_spinner_style_for_signup, null);
                holder = new ListContentYear();
                holder.name = convertView.findViewById(R.id.textview_rolename);
                convertView.setTag(holder);
            } else {
                holder = (ListContentYear) convertView.getTag();
            }

            // The empty-string concatenation turns a null role name into the text "null" rather
            // than passing null to setText.
            holder.name.setText("" + list.get(position).getRoleName());

            return convertView;
        }
    }

    /**
     * Holder for the one TextView in a role row.
     */
    static class ListContentYear {
        TextView name;
    }

    /**
     * The activity's own TextWatcher methods are empty; the city field uses the anonymous watcher
     * set in onCreate.
     */
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    /**
     * After the default back handling, removes the saved mobile number and the remembered password
     * and role keys, then starts login with clearing flags and finishes.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        sharedPreferencesRemember.edit().remove(Constant.sharedPreferenceMobileno).apply();
        sharedPreferencesRemember.edit().remove(getResources().getString(R.string.sharedPreferenceRememberpasswordID)).apply();
        sharedPreferencesRemember.edit().remove(getResources().getString(R.string.sharedPreferenceRememberRoleID)).apply();

        Intent intent = new Intent(SignUpActivity.this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Collapses the role sheet and gives the form back its look: the three fields become focusable
     * again, the role button and submit row reappear, and the white background returns.
     * setFocusableInTouchMode(true) is needed because setFocusable(false) in showCoordinatorLayout
     * also clears focus in touch mode.
     */
    public void hideCoordinatorLayout() {
        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        coordinatorLayout.setVisibility(View.GONE);
        edittext_signup_firstname.setFocusableInTouchMode(true);
        edittext_signup_firstname.setFocusable(true);

        edittext_signup_city.setFocusableInTouchMode(true);
        edittext_signup_city.setFocusable(true);

        edittext_signup_companyname.setFocusableInTouchMode(true);
        edittext_signup_companyname.setFocusable(true);
        activity_sign_up_register_form_layout.setEnabled(true);
        spinner_role_signup.setVisibility(View.VISIBLE);

        activity_sign_up_relative_layout.setBackgroundColor(getResources().getColor(R.color.white));
        Sign_up_new_user.setVisibility(View.VISIBLE);
        linearLayout_accept_terms_conditions.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the role sheet over the form. It removes focus from the three typed fields, hides the
     * role button, submit button and terms row, and swaps in the popup background before expanding
     * the sheet. hideCoordinatorLayout and the radio selection handler undo these steps.
     */
    public void showCoordinatorLayout() {
        edittext_signup_firstname.setFocusable(false);
        edittext_signup_city.setFocusable(false);
        edittext_signup_companyname.setFocusable(false);
        coordinatorLayout.setVisibility(View.VISIBLE);
        activity_sign_up_register_form_layout.setEnabled(false);
        spinner_role_signup.setVisibility(View.GONE);
        activity_sign_up_relative_layout.setBackground(getResources().getDrawable(R.drawable.select_role_popup_bg));
        Sign_up_new_user.setVisibility(View.GONE);
        linearLayout_accept_terms_conditions.setVisibility(View.GONE);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }
}
