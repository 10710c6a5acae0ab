/*
 * Shows a procurement contract's details and lets the signed-in user approve it as buyer or as
 * seller, then confirms that approval with a one-time password. onCreate reads the user from
 * default shared preferences and reads the contract, the product and a source-screen tag from the
 * intent. It then starts getContractDetails, getUnitSpinner and productCommodityParam through
 * Volley, and their responses fill the text views and the quality-parameter RecyclerView; the
 * contractid field lets the contract details take precedence over the product parameters. Ticking
 * an approval box posts updateProcrumentContract. Its success calls confirmOTPMethod, which opens
 * the OTP dialog whose buttons call confirmContractOTP or resendContractOTP. The strdata tag
 * decides which box starts enabled and which screens close after a confirmed OTP.
 */
package com.elmelor.activity.procurementactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.elmelor.R;
import com.elmelor.activity.MyListingActivity_IwantToBuyFragment;
import com.elmelor.model.RoleSignUpItem;
import com.elmelor.model.trader.CommodityQualityParamterDetailListingItem;
import com.elmelor.util.AppController;
import com.elmelor.util.Constant;
import com.elmelor.util.InternetConnection;
import com.elmelor.workingcode.activity.LoginActivity;
import com.elmelor.workingcode.activity.ParentActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on ParentActivity for progressDialog, sharedPreferencesRemember,
 * setActionBarCustomWithBackCenterText and setStatusBar, none of which are declared here; every
 * request method below shows or dismisses that one progressDialog.
 */
public class AddContractProcurementLoginActivity extends ParentActivity {
    RecyclerView fragment_recent_jobs_recycler_view;
    CommodityQualityParamterAdapter adapter;
    /**
     * Backing list for the quality-parameter RecyclerView, filled by productCommodityParam or
     * getContractDetails. Each adapter built here keeps a reference to this same list object, so a
     * clear() empties what the attached adapter reads until a new adapter is set.
     */
    ArrayList<CommodityQualityParamterDetailListingItem> commodityQualityParamterItems;
    ImageView contractactivity_transcatonfragment_expandbutton, contractactivity_transcatonfragment_paymentdetails;
    TextView textView_description, textview_contractdate, textview_name, textView_value_po_no, textView_value_expiry_date, textview_price, textView_value_qty, textView_value_broker, textview_contract_expand_buyer_name, textview_contract_expand_seller_name, textView_value_discount;
    Button button_submit, contratcactivity_button_submit, contratcactivity_button_resentOtp, contratcactivity_button_otp;
    private SelectRoleSpinnerAdapter selectRoleSpinnerAdapter;
    /**
     * The OTP dialog built in confirmOTPMethod after a successful getContractOTP response. It
     * stays null until then, so confirmContractOTP and onDestroy are the only other places that
     * touch it.
     */
    AlertDialog alert_end;
    TextView textview_sellercondition;
    LinearLayout contratcactivity_getotp_linearlayout;
    LinearLayout contingenciespayment_linearlayout, linearlayout_transcationfragment_payment_details;
    /**
     * Cooldown for the resend-OTP button. A resend tap replaces it, and the dialog's close icon
     * and onDestroy cancel it so that onFinish does not run after the dialog is gone.
     */
    private CountDownTimer countDownTimer;
    private NestedScrollView nestedScrollView;
    CheckBox checkbox_buyer, checkbox_seller;
    /**
     * textview_otpvalue is assigned from the OTP dialog layout in confirmOTPMethod and read by
     * confirmContractOTP, so it is null until that dialog has been shown.
     */
    EditText textview_accountname, textview_accountno, textview_accountIFSC, textview_accountduration, textview_edittext_sellerContract, textview_penatly_box, textview_otpvalue;
    Calendar myCalendar = Calendar.getInstance();
    // Initialize date variables
    int mYear, mMonth, mDay;
    private ArrayList<RoleSignUpItem> arraylistunit = new ArrayList<>();
    private String selected_Label = "";
    private String selectedId = "";
    private String selectedUnitId = "";
    private String pID;
    private String pName;
    private String name;
    /**
     * Approval flags that updateProcrumentContract sends. The checkbox listeners set them to
     * "1"/"0" just before the request, and both stay null until a box is ticked.
     */
    private String Sellervalue;
    private String buyerValue;
    private String buyerName = "";
    private String fullName;
    private String lastname;
    private String dataFetch;
    private String id = "";
    private String commodityid = "";
    private String userId = "";
    private String role = "";
    /**
     * Contract key sent by every request. It starts as the intent extra, and a successful
     * updateProcrumentContract overwrites it with the contract_id the server returns, which the
     * OTP requests then send.
     */
    private String contract_id;
    private String buyerUserId;
    private String sellerName;
    private String notificationlisitngadapter;
    /**
     * Label carried by type "2" items in productCommodityParam; getContractDetails uses
     * selected_Label instead, which starts as "" rather than null.
     */
    private String selectedLabel;
    /**
     * Checked before each request is started; when no network is reported, the request is skipped
     * and only a toast is shown.
     */
    private InternetConnection internetConnection = new InternetConnection();
    /**
     * Source-screen tag read from the Constant.Unique extra. onCreate compares it with the
     * Constant tab values to pick the enabled box, and confirmContractOTP uses it to decide which
     * screens to close.
     */
    private String strdata;
    private String deliverydate;
    private String contractDate;
    private String desc = "";
    private String brokername = "";
    private String pono = "";
    private String discount = "";
    private String contractCreatedId = "";
    /**
     * Set only inside a successful getContractDetails response. productCommodityParam fills the
     * list only while this is still null.
     */
    private String contractid;
    private String broker_company_name = "";
    private String buyer_company_name = "";
    private String seller_company_name = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_contract_transcation_fragment);
        setActionBarCustomWithBackCenterText(getResources().getString(R.string.Contract));
        setStatusBar();
        // The login data stored in default shared preferences supplies userId, which every request
        // sends and which getContractDetails compares with the contract's buyer and seller ids.
        sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(AddContractProcurementLoginActivity.this);
        userId = sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID, "");
        role = sharedPreferencesRemember.getString(Constant.sharedPreferencesrole, "");
        name = sharedPreferencesRemember.getString(Constant.sharedPreferencesfirstName, "");
        lastname = sharedPreferencesRemember.getString(Constant.sharedPreferenceslastName, "");
        // findViewById must run before any view is touched, and getIntentData must run before
        // getContractDetails, which sends contract_id and would otherwise send null.
        findViewById();
        getIntentData();
        if (internetConnection.isNetworkAvailable(getApplicationContext())) {
            getContractDetails();
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }
        // Sets the condition label and which approval box can be ticked from the source tab. Both
        // buy tabs enable only the buyer box, and both sell tabs enable only the seller box. A
        // getContractDetails response later rewrites the label from the contract type.
        if (strdata != null && !strdata.equalsIgnoreCase("")) {
            if (strdata.equalsIgnoreCase(Constant.buytabmyrequirement)) {
                textview_sellercondition.setText(getResources().getString(R.string.buyercondition));
                checkbox_buyer.setEnabled(true);
                checkbox_seller.setEnabled(false);
            } else if (strdata.equalsIgnoreCase(Constant.buytablistingadapter)) {
                textview_sellercondition.setText(getResources().getString(R.string.buyercondition));
                checkbox_buyer.setEnabled(true);
                checkbox_seller.setEnabled(false);
            } else if (strdata.equalsIgnoreCase(Constant.selltabmyrequirement)) {
                textview_sellercondition.setText(getResources().getString(R.string.sellercondition));
                checkbox_seller.setEnabled(true);
                checkbox_buyer.setEnabled(false);
            } else if (strdata.equalsIgnoreCase(Constant.selltablistingadapter)) {
                textview_sellercondition.setText(getResources().getString(R.string.sellercondition));
                checkbox_seller.setEnabled(true);
                checkbox_buyer.setEnabled(false);
            }

        }

        // getUnitSpinner and productCommodityParam share one network check, so both are skipped
        // together when offline.
        if (internetConnection.isNetworkAvailable(getApplicationContext())) {
            getUnitSpinner();
            productCommodityParam();
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }
        // Buyer approval handler. Ticking it sends the approval at once; there is no separate
        // submit step.
        checkbox_buyer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Disables the box on every change, both check and uncheck. When the else branch
                // below unchecks the box, this listener runs again with isChecked false and
                // disables it again, so the setEnabled(true) after setChecked(false) must stay in
                // that order.
                checkbox_buyer.setEnabled(false);
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (getCurrentFocus() != null)
                    inputMethodManager.hideSoftInputFromWindow(findViewById(android.R.id.content).getWindowToken(), 0);
                hideSoftKeyboard();
                if (isChecked) {
                    buyerValue = "1";
                    Sellervalue = "0";
                    // validateForm returns true on every call, so ticking the box always locks the
                    // fields and goes on to the network check.
                    if (validateForm()) {
                        checkbox_buyer.setEnabled(false);
                        // Locks the terms, payment fields and price once the buyer approves.
                        // resetApprovalBoxes re-enables only the checkboxes, so after a rejected
                        // request these fields stay locked.
                        textview_accountname.setEnabled(false);
                        textview_accountno.setEnabled(false);
                        textview_accountIFSC.setEnabled(false);
                        textview_accountduration.setEnabled(false);
                        textview_edittext_sellerContract.setEnabled(false);
                        textview_penatly_box.setEnabled(false);
                        textview_price.setEnabled(false);
                        if (internetConnection.isNetworkAvailable(getApplicationContext())) {
                            updateProcrumentContract();
                        } else {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Unchecking re-enters this listener, which disables the box and returns
                        // early because isChecked is false; the next line then re-enables it.
                        checkbox_buyer.setChecked(false);
                        checkbox_buyer.setEnabled(true);
                    }
                }

            }
        });

        // Seller approval handler. Unlike the buyer handler, it disables the box only when it is
        // checked, and it leaves textview_price enabled.
        checkbox_seller.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                hideSoftKeyboard();
                if (isChecked) {
                    checkbox_seller.setEnabled(false);
                    // The seller path sends seller approval and no buyer approval.
                    buyerValue = "0";
                    Sellervalue = "1";
                    if (validateForm()) {
                        textview_accountname.setEnabled(false);
                        textview_accountno.setEnabled(false);
                        textview_accountIFSC.setEnabled(false);
                        textview_accountduration.setEnabled(false);
                        textview_edittext_sellerContract.setEnabled(false);
                        textview_penatly_box.setEnabled(false);
                        if (internetConnection.isNetworkAvailable(getApplicationContext())) {
                            updateProcrumentContract();
                        } else {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Re-entry from setChecked(false) does nothing here because the listener
                        // acts only when isChecked is true, so the box is left unchecked and
                        // enabled.
                        checkbox_seller.setChecked(false);
                        checkbox_seller.setEnabled(true);
                    }
                }

            }
        });

        // Toggles the contingencies section and swaps the icon to match. Visibility is read each
        // time, so the icon follows whatever state the layout starts in.
        contractactivity_transcatonfragment_expandbutton.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                if (contingenciespayment_linearlayout.getVisibility() == View.VISIBLE) {
                    contractactivity_transcatonfragment_expandbutton.setImageResource(R.drawable.expand_button);
                    contingenciespayment_linearlayout.setVisibility(View.GONE);
                } else {
                    contingenciespayment_linearlayout.setVisibility(View.VISIBLE);
                    contractactivity_transcatonfragment_expandbutton.setImageResource(R.drawable.shirnk_button);
                }
            }
        });

        // Same toggle for the payment-details section. The icon is set before the visibility here,
        // whereas the block above sets it in the opposite order; both end in the same state.
        contractactivity_transcatonfragment_paymentdetails.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                if (linearlayout_transcationfragment_payment_details.getVisibility() == View.VISIBLE) {
                    contractactivity_transcatonfragment_paymentdetails.setImageResource(R.drawable.expand_button);
                    linearlayout_transcationfragment_payment_details.setVisibility(View.GONE);
                } else {
                    contractactivity_transcatonfragment_paymentdetails.setImageResource(R.drawable.shirnk_button);
                    linearlayout_transcationfragment_payment_details.setVisibility(View.VISIBLE);
                }
            }
        });
        // Runs after the strdata branch above. Unless that branch chose a seller tab, the screen
        // opens with only the buyer box enabled. The getContractDetails response arrives later and
        // can still change either box.
        if (strdata == null || !(strdata.equalsIgnoreCase(Constant.selltabmyrequirement) || strdata.equalsIgnoreCase(Constant.selltablistingadapter))) {
            checkbox_seller.setEnabled(false);
            checkbox_buyer.setEnabled(true);
        }
    }


    /**
     * Every extra may be null when the caller did not supply it, because getStringExtra returns
     * null for a missing key. pID is checked for null before it is sent, and strdata is checked
     * before it is compared.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        contract_id = intent.getStringExtra(Constant.contractId);
        pID = intent.getStringExtra(Constant.pId);
        pName = intent.getStringExtra(Constant.pName);
        buyerUserId = intent.getStringExtra(Constant.buyerUserId);
        fullName = intent.getStringExtra(Constant.fullName);
        notificationlisitngadapter = intent.getStringExtra(Constant.notificationlisitngadapter);
        strdata = intent.getStringExtra(Constant.Unique);
    }


    /**
     * Returns true only when endDate is strictly later than startDate, both read as dd/MM/yyyy.
     * Equal dates return false. A parse failure or a null argument is caught and also returns
     * false, so false does not tell the caller which case happened.
     */
    public boolean isDateAfter(String startDate, String endDate) {
        try {
            String myFormatString = "dd/MM/yyyy";
            // A new formatter is built on each call with the default locale, so nothing is shared
            // between threads.
            SimpleDateFormat df = new SimpleDateFormat(myFormatString);
            Date date1 = df.parse(endDate);
            Date startingDate = df.parse(startDate);

            return date1.after(startingDate);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }


    /**
     * Posts the contract terms, payment details and the two approval flags. A 200 response stores
     * the returned contract_id and moves on to the OTP step. A 400 response or unreadable JSON
     * unticks the approval box through resetApprovalBoxes.
     */
    private void updateProcrumentContract() {
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        // The progress dialog here can be dismissed by a tap outside it; this only hides the
        // dialog, and the request keeps running.
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(true);
        progressDialog.show();
        Map<String, String> jsonParams = new HashMap<String, String>();
        // product_id is left out when pID is null or empty. user_id, contract_id and the two
        // approval flags are always put, even when a value is null.
        if (pID != null && !pID.equalsIgnoreCase(""))
            jsonParams.put(getResources().getString(R.string.product_id), pID);
        jsonParams.put(getResources().getString(R.string.user_id), userId);
        jsonParams.put(getResources().getString(R.string.contract_id), contract_id);
        // The penalty and seller terms are read from the edit boxes at send time.
        // getContractDetails may have pre-filled them from the contract.
        jsonParams.put(getResources().getString(R.string.panalty_dec), textview_penatly_box.getText().toString());
        jsonParams.put(getResources().getString(R.string.seller_term), textview_edittext_sellerContract.getText().toString());
        jsonParams.put(getResources().getString(R.string.buyer_approval), buyerValue);
        jsonParams.put(getResources().getString(R.string.seller_approval), Sellervalue);
        // The four account fields are collected into a nested object. findViewById disables these
        // fields, so they carry whatever text they already hold.
        JSONObject paymentDetails = new JSONObject();
        try {
            paymentDetails.put(getResources().getString(R.string.account_name), textview_accountname.getText().toString());
            paymentDetails.put(getResources().getString(R.string.account_no), textview_accountno.getText().toString());
            paymentDetails.put(getResources().getString(R.string.ifsc_code), textview_accountIFSC.getText().toString());
            paymentDetails.put(getResources().getString(R.string.duration), textview_accountduration.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The nested object goes in as its string form, so payment_details reaches the server as a
        // JSON-encoded string value, not as a nested object.
        jsonParams.put(getResources().getString(R.string.payment_details), paymentDetails.toString());
        // The endpoint is the url_main resource followed by the method-specific resource; each
        // request method below builds its URL the same way.
        JsonObjectRequest JsonObject = new JsonObjectRequest(Request.Method.POST, getResources().getString(R.string.url_main) + getResources().getString(R.string.updateProcrumentContract), new JSONObject(jsonParams), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // A 400 shows the server message and clears the ticked box. A 422 ends this
                    // screen and opens LoginActivity.
                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        progressDialog.dismiss();
                        resetApprovalBoxes();
                        Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                        progressDialog.dismiss();
                        finish();
                        Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                        startActivity(intent);
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                        progressDialog.dismiss();
                        // The server's contract_id replaces the one from the intent, so
                        // confirmOTPMethod and the later OTP requests refer to the contract the
                        // server just updated.
                        contract_id = response.getString(Constant.contract_id);
                        if (internetConnection.isNetworkAvailable(getApplicationContext())) {
                            confirmOTPMethod();
                        } else {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                        }
                        // The result is marked OK as soon as the update succeeds. A caller that
                        // reads the result sees OK even if the user then closes the OTP dialog
                        // without confirming.
                        setResult(RESULT_OK);
                    }
                } catch (JSONException e) {
                    progressDialog.dismiss();
                    resetApprovalBoxes();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                // Only failures with no HTTP response produce a toast, and only for an exact
                // NoConnectionError or TimeoutError class, both of which show timeout_error. Other
                // errors, including server error statuses, only dismiss the dialog. Each error
                // listener in this class follows the same pattern.
                if (error.networkResponse == null) {
                    if (error.getClass().equals(NoConnectionError.class)) {
                        Toast.makeText(AddContractProcurementLoginActivity.this, getResources().getString(R.string.timeout_error), Toast.LENGTH_LONG).show();
                    } else if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(AddContractProcurementLoginActivity.this, getResources().getString(R.string.timeout_error), Toast.LENGTH_LONG).show();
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
        // Volley's DefaultRetryPolicy with Constant.SocketTimeout, one retry and a backoff
        // multiplier of 1.0, so a timed-out request is sent at most twice, both times with the
        // same timeout.
        JsonObject.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout, 1, 1.0f));
        // The string tag names the request in AppController's queue; each method here uses its own
        // name as the tag.
        AppController.getInstance().addToRequestQueue(JsonObject, "updateProcrumentContract");
    }


    /**
     * Row holder for SelectRoleSpinnerAdapter, stored as the tag of each inflated row so that a
     * reused view skips findViewById.
     */
    static class ListContentYear {
        TextView name;
    }

    /**
     * Binds the views of activity_add_contract_transcation_fragment and also creates the
     * quality-parameter list. The list has to exist before any network response arrives, which is
     * why onCreate calls this first.
     */
    private void findViewById() {
        contractactivity_transcatonfragment_expandbutton = findViewById(R.id.contractactivity_transcatonfragment_expandbutton);
        contractactivity_transcatonfragment_paymentdetails = findViewById(R.id.contractactivity_transcatonfragment_paymentdetails);
        checkbox_buyer = findViewById(R.id.checkbox_buyer);
        checkbox_seller = findViewById(R.id.checkbox_seller);
        contratcactivity_button_otp = findViewById(R.id.contratcactivity_button_otp);
        contingenciespayment_linearlayout = findViewById(R.id.contingenciespayment_linearlayout);
        linearlayout_transcationfragment_payment_details = findViewById(R.id.linearlayout_transcationfragment_payment_details);
        textview_edittext_sellerContract = findViewById(R.id.textview_edittext_sellerContract);
        textview_penatly_box = findViewById(R.id.textview_penatly_box);
        textView_description = findViewById(R.id.textView_description);
        textView_value_broker = findViewById(R.id.textView_value_broker);
        textview_name = findViewById(R.id.textview_name);
        textView_value_po_no = findViewById(R.id.textView_value_po_no);
        textView_value_expiry_date = findViewById(R.id.textView_value_expiry_date);
        textview_price = findViewById(R.id.textview_price);
        textView_value_qty = findViewById(R.id.textView_value_qty);
        textview_contractdate = findViewById(R.id.textview_contractdate);
        textview_contract_expand_buyer_name = findViewById(R.id.textview_contract_expand_buyer_name);
        textview_contract_expand_seller_name = findViewById(R.id.textview_contract_expand_seller_name);
        textView_value_discount = findViewById(R.id.textView_value_discount);
        textview_sellercondition = findViewById(R.id.textview_sellercondition);
        textview_accountname = findViewById(R.id.textview_accountname);
        textview_accountno = findViewById(R.id.textview_accountno);
        textview_accountIFSC = findViewById(R.id.textview_accountIFSC);
        textview_accountduration = findViewById(R.id.textview_accountduration);
        fragment_recent_jobs_recycler_view = findViewById(R.id.fragment_recent_jobs_recycler_view);
        button_submit = findViewById(R.id.button_submit);
        contratcactivity_button_submit = findViewById(R.id.contratcactivity_button_submit);
        nestedScrollView = findViewById(R.id.nestedScrollView);
        commodityQualityParamterItems = new ArrayList<CommodityQualityParamterDetailListingItem>();
        // Get Current Date
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        // The account fields start disabled. The approval handlers only disable them again, yet
        // updateProcrumentContract still reads all four.
        textview_accountname.setEnabled(false);
        textview_accountno.setEnabled(false);
        textview_accountIFSC.setEnabled(false);
        textview_accountduration.setEnabled(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns true for every call. Both checkbox listeners branch on it, so their else branches,
     * which untick and re-enable the box, are reached only if this returns false.
     */
    private boolean validateForm() {
        return true;
    }

    /**
     * Unticks whichever box is ticked and makes it tickable again. For the buyer box,
     * setChecked(false) re-enters its listener, which disables the box, so setEnabled(true) must
     * follow setChecked. The locked text fields are not re-enabled here.
     */
    private void resetApprovalBoxes() {
        if (checkbox_buyer.isChecked()) {
            checkbox_buyer.setChecked(false);
            checkbox_buyer.setEnabled(true);
        }
        if (checkbox_seller.isChecked()) {
            checkbox_seller.setChecked(false);
            checkbox_seller.setEnabled(true);
        }
    }


    /**
     * Loads the quality parameters for pID. This request shares commodityQualityParamterItems with
     * getContractDetails, and both install a new adapter; once the contract details have loaded,
     * this response no longer replaces them.
     */
    private void productCommodityParam() {
        // Sends product_id only when pID is non-empty, together with user_id.
        Map<String, String> jsonParams = new HashMap<String, String>();
        if (pID != null && !pID.equalsIgnoreCase(""))
            jsonParams.put(getResources().getString(R.string.product_id), pID);
        jsonParams.put(getResources().getString(R.string.user_id), userId);
        // This method does not show the progress dialog, but its 400, 422, JSON-error and
        // network-error paths dismiss it, which also closes the dialog that getUnitSpinner or
        // getContractDetails may still be showing. Its 200 path does not dismiss it.
        JsonObjectRequest JsonObject = new JsonObjectRequest(Request.Method.POST, getResources().getString(R.string.url_main) + getResources().getString(R.string.productCommodityParam), new JSONObject(jsonParams), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                        progressDialog.dismiss();
                        finish();
                        Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                        startActivity(intent);
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200) && contractid == null) {
                        // The list is cleared before it is refilled, so a repeated response
                        // replaces the items instead of appending duplicates.
                        commodityQualityParamterItems.clear();
                        JSONArray specifications = response.getJSONArray(Constant.specifications);
                        if (specifications.length() > 0) {
                            for (int i = 0; i < specifications.length(); i++) {
                                JSONObject jsonObject = specifications.getJSONObject(i);
                                String id = jsonObject.getString(Constant.id);
                                String name = jsonObject.getString(Constant.name);
                                String type = jsonObject.getString(Constant.type_);
                                String value = jsonObject.getString(Constant.value);
                                String toValues = "";
                                // getString throws when the key is missing, which sends the whole
                                // response to the catch block. A JSON null reads as the text
                                // "null". So toValue 5 gives "5", while null or "" gives "".
                                if (jsonObject.getString(Constant.toValue) != null &&
                                        !jsonObject.getString(Constant.toValue).equalsIgnoreCase("null") &&
                                        !jsonObject.getString(Constant.toValue).equalsIgnoreCase("")) {
                                    toValues = jsonObject.getString(Constant.toValue);
                                }
                                // selectedLabel is a field, not a local. It is reset for each
                                // item, so an item without its own selectedLabel key gets null.
                                selectedLabel = null;
                                if (type.equalsIgnoreCase("2")) {
                                    if (jsonObject.has(Constant.selectedLabel))
                                        selectedLabel = jsonObject.getString(Constant.selectedLabel);
                                }
                                // Repeats the filter above, so both branches build the item with
                                // toValues when it is set and with "" otherwise.
                                if (!toValues.equalsIgnoreCase("") && !toValues.equalsIgnoreCase("null"))
                                    commodityQualityParamterItems.add(new CommodityQualityParamterDetailListingItem(id, name,
                                            type, value, toValues, selectedLabel));
                                else
                                    commodityQualityParamterItems.add(new CommodityQualityParamterDetailListingItem(id, name,
                                            type, value, "", selectedLabel));
                            }
                            // A new adapter and layout manager are installed on each success
                            // instead of notifying the old adapter; the RecyclerView then reads
                            // the shared list from the start.
                            adapter = new CommodityQualityParamterAdapter(getApplicationContext(), commodityQualityParamterItems);
                            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplication());
                            mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                            fragment_recent_jobs_recycler_view.setLayoutManager(mLayoutManager);
                            fragment_recent_jobs_recycler_view.setAdapter(adapter);
                            fragment_recent_jobs_recycler_view.setEnabled(true);
                        } else {
                            // An empty specifications array shows error_nocommodity and installs
                            // an adapter over the now empty list, clearing any rows shown before.
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_nocommodity), Toast.LENGTH_SHORT).show();
                            commodityQualityParamterItems.clear();
                            adapter = new CommodityQualityParamterAdapter(getApplicationContext(), commodityQualityParamterItems);
                            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplication());
                            mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                            fragment_recent_jobs_recycler_view.setLayoutManager(mLayoutManager);
                            fragment_recent_jobs_recycler_view.setAdapter(adapter);
                            fragment_recent_jobs_recycler_view.setEnabled(true);
                        }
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
        JsonObject.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout, 1, 1.0f));
        AppController.getInstance().addToRequestQueue(JsonObject, "productCommodityParam");
    }

    /**
     * Renders each quality parameter as one row. onBindViewHolder uses the item's type to choose
     * between a from/to range block and a single selected-label radio block.
     */
    public class CommodityQualityParamterAdapter extends RecyclerView.Adapter<CommodityQualityParamterAdapter.ViewHolder> {
        private ArrayList<CommodityQualityParamterDetailListingItem> requestItems;
        private Context context;

        /**
         * Stores the caller's list by reference. Both loaders pass commodityQualityParamterItems,
         * so later clear() calls change what this adapter reports.
         */
        public CommodityQualityParamterAdapter(Context context, ArrayList<CommodityQualityParamterDetailListingItem> requestItems) {
            this.context = context;
            this.requestItems = requestItems;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates against the parent with attachToRoot false, so the RecyclerView's layout
            // params apply and the RecyclerView attaches the row itself.
            View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.commodityparamter_detaillistingactivityadapter, parent, false);
            return new ViewHolder(itemLayoutView);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            CommodityQualityParamterDetailListingItem requestItem = requestItems.get(position);
            holder.textview_commodityquality.setText(requestItem.getName());
            // Type "1" shows the range block with the value as the start and toValue as the end,
            // and hides the radio block.
            if (requestItem.getType().equalsIgnoreCase("1")) {
                //Setting the value of the Minimum and Maximun value
                holder.editext_startofparam.setText(requestItem.getValue());
                holder.editext_endofparam.setText(requestItem.getToValue());
                holder.linearlayout_datavisible.setVisibility(View.GONE);
                holder.relativelayout_activity_commodity.setVisibility(View.VISIBLE);
            }
            // Type "2" shows the radio block with a title and hides the range block. Only types
            // "1" and "2" set visibility, so a row of another type keeps whatever visibility its
            // reused holder last had.
            if (requestItem.getType().equalsIgnoreCase("2")) {
                holder.linearlayout_datavisible.setVisibility(View.VISIBLE);
                holder.relativelayout_activity_commodity.setVisibility(View.GONE);
                holder.textview_radiobutton_title.setText(requestItem.getName());
                // Clearing the group first keeps a reused holder from collecting one more radio
                // button on every bind.
                holder.radio_group.removeAllViews();
                // Adds one checked radio button holding the label when the label is non-empty; a
                // null or "" label leaves the group empty.
                if (requestItem.getSelectedLabel()!=null
                        && !requestItem.getSelectedLabel().equalsIgnoreCase("")){
                    RadioButton radioButton = new RadioButton(context);
                    radioButton.setTextSize(14);
                    RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(context, null);
                    params.setMargins(10, 20, 10, 0);//(int left, int top, int right, int bottom) unit in pixel
                    // The button is disabled and then enabled a few lines later, so it ends
                    // enabled and checked, and it is the only child of the group.
                    radioButton.setEnabled(false);
                    radioButton.setChecked(true);
                    radioButton.setPadding(5, 5, 5, 5); //(int left, int top, int right, int bottom) unit in pixel
                    radioButton.setEnabled(true);
                    radioButton.setLayoutParams(params);
                    radioButton.setText(requestItem.getSelectedLabel());
                    radioButton.setButtonDrawable(context.getResources().getDrawable(R.drawable.radiobuttonselector));
                    radioButton.setTextColor(context.getResources().getColor(R.color.buyprojectdesc));
                    holder.radio_group.addView(radioButton);
                }


            }

        }

        @Override
        public int getItemCount() {
            // The count comes straight from the shared list, so it changes when either loader
            // clears or refills that list.
            return requestItems.size();
        }

        /**
         * Holds both the range views and the radio views, because every row inflates the same
         * layout and onBindViewHolder only switches their visibility.
         */
        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public TextView textview_commodityquality, editext_startofparam, editext_endofparam, textview_radiobutton_title;
            public RadioGroup radio_group;
            private LinearLayout linearlayout_datavisible;
            private RelativeLayout relativelayout_activity_commodity;

            public ViewHolder(View itemView) {
                super(itemView);
                textview_commodityquality = itemView.findViewById(R.id.textview_commodityquality);
                textview_radiobutton_title = itemView.findViewById(R.id.textview_radiobutton_title);
                editext_endofparam = itemView.findViewById(R.id.editext_endofparam);
                editext_startofparam = itemView.findViewById(R.id.editext_startofparam);
                linearlayout_datavisible = itemView.findViewById(R.id.linearlayout_datavisible);
                radio_group = (RadioGroup) itemView.findViewById(R.id.radio_group);
                relativelayout_activity_commodity = itemView.findViewById(R.id.relativelayout_activity_commodity);
            }


            @Override
            public void onClick(View v) {
            }

        }


    }

    /**
     * Asks the server to issue an OTP for contract_id. On a 200 response it builds the
     * non-cancellable OTP dialog and wires its close, confirm and resend buttons.
     */
    private void confirmOTPMethod() {
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(true);
        progressDialog.show();
        Map<String, String> jsonParams = new HashMap<String, String>();
        jsonParams.put(getResources().getString(R.string.user_id), userId);
        // The OTP requests and getContractDetails send the contract under the R.string.contract_
        // key, while updateProcrumentContract uses R.string.contract_id.
        jsonParams.put(getResources().getString(R.string.contract_), contract_id);
        JsonObjectRequest jsonObject = new JsonObjectRequest(Request.Method.POST, getResources().getString(R.string.url_main) + getResources().getString(R.string.getContractOTP), new JSONObject(jsonParams), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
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
                        // The server's message is shown as a toast before the dialog opens.
                        Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(AddContractProcurementLoginActivity.this);
                        LayoutInflater inflater = LayoutInflater.from(AddContractProcurementLoginActivity.this);
                        final View v = inflater.inflate(R.layout.dailogue_box_confirm_otp, null);
                        alertDialog.setView(v);
                        // Back presses and outside taps cannot close this dialog. It closes only
                        // through the close icon, a non-empty strdata after a confirmed OTP, or
                        // onDestroy.
                        alertDialog.setCancelable(false);
                        alert_end = alertDialog.create();
                        alert_end.show();
                        final Button button_confirm_otp = (Button) v.findViewById(R.id.button_confirm_otp);
                        // Stores the OTP input in a field so that confirmContractOTP, which runs
                        // later from the button, can read it.
                        textview_otpvalue = (EditText) v.findViewById(R.id.edittext_enter_otp);
                        final Button button_resend_otp = (Button) v.findViewById(R.id.button_resend_otp);
                        ImageView imageviewclose = (ImageView) v.findViewById(R.id.imageView_closed);
                        // Closing the dialog cancels any cooldown, cancels the dialog and finishes
                        // the screen without confirming the contract.
                        imageviewclose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (countDownTimer != null) countDownTimer.cancel();
                                alert_end.cancel();
                                finish();
                            }
                        });
                        button_confirm_otp.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // An empty input shows error_otp on the field and sends nothing;
                                // any non-empty text is sent as typed.
                                if (textview_otpvalue.getText().toString().isEmpty()) {
                                    textview_otpvalue.setError(getResources().getString(R.string.error_otp));
                                } else {
                                    if (internetConnection.isNetworkAvailable(getApplicationContext())) {
                                        confirmContractOTP();
                                    } else {
                                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        });
                        button_resend_otp.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The button stays disabled until the countdown's onFinish, so at
                                // most one countdown started from this button runs at a time.
                                button_resend_otp.setEnabled(false);
                                // The resend request needs the network check, but the countdown
                                // below starts either way.
                                if (internetConnection.isNetworkAvailable(getApplicationContext())) {
                                    resendContractOTP();
                                } else {
                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                                }
                                // Three minutes is 180000 ms, and the timer ticks once per second.
                                long millisInFuture = TimeUnit.MINUTES.toMillis(Long.parseLong("3"));
                                countDownTimer = new CountDownTimer(millisInFuture, 1000) {
                                    public void onTick(long millisUntilFinished) {
                                        // Shows minutes and seconds within the hour, both padded
                                        // to two digits. At 180000 ms that is 3 minutes and 180 -
                                        // 180 = 0 seconds, giving "03:00". At 95000 ms it is 1
                                        // minute and 95 - 60 = 35 seconds, giving "01:35".
                                        String countDownText = String.format("%02d:%02d",
                                                TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) -
                                                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                                                TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                                        button_resend_otp.setText(countDownText);
                                    }

                                    // Restores the resend label and lets the user ask again.
                                    public void onFinish() {
                                        button_resend_otp.setText(getResources().getString(R.string.resend_OTP));
                                        button_resend_otp.setEnabled(true);
                                    }

                                }.start();
                            }
                        });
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
        // No retry policy is set here, so this request uses Volley's default policy rather than
        // Constant.SocketTimeout.
        AppController.getInstance().addToRequestQueue(jsonObject, "confirmOTPMethod");
    }

    /**
     * Asks the server to send the OTP again for the same contract_id. It only reports the result
     * as a toast, and the dialog already open stays in use.
     */
    private void resendContractOTP() {
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(true);
        progressDialog.show();
        Map<String, String> jsonParams = new HashMap<String, String>();
        jsonParams.put(getResources().getString(R.string.user_id), userId);
        jsonParams.put(getResources().getString(R.string.contract_), contract_id);
        JsonObjectRequest JsonObject = new JsonObjectRequest(Request.Method.POST, getResources().getString(R.string.url_main) + getResources().getString(R.string.resendContractOTP), new JSONObject(jsonParams), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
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
        JsonObject.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout, 1, 1.0f));
        AppController.getInstance().addToRequestQueue(JsonObject, "resendContractOTP");
    }

    /**
     * Sends the typed OTP for contract_id. The progress dialog cannot be dismissed while this
     * runs. A 200 response shows contract_success and, when strdata is set, closes the OTP dialog
     * and the screen.
     */
    private void confirmContractOTP() {
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        Map<String, String> jsonParams = new HashMap<String, String>();
        jsonParams.put(getResources().getString(R.string.user_id), userId);
        // pID is sent whenever it is non-null, including an empty value, whereas
        // updateProcrumentContract also leaves out an empty pID.
        if (pID != null) {
            jsonParams.put(getResources().getString(R.string.product_id), pID);
        }
        jsonParams.put(getResources().getString(R.string.contract_), contract_id);
        // Reads the OTP at send time from the dialog's field, which confirmOTPMethod assigned.
        jsonParams.put(getResources().getString(R.string.otp_val), textview_otpvalue.getText().toString());
        JsonObjectRequest JsonObject = new JsonObjectRequest(Request.Method.POST, getResources().getString(R.string.url_main) + getResources().getString(R.string.confirmContractOTP), new JSONObject(jsonParams), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                        startActivity(intent);
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {

                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.contract_success), Toast.LENGTH_SHORT).show();
                        // With strdata null or "", the success toast shows but the OTP dialog
                        // stays open and nothing finishes.
                        if (strdata != null && !strdata.equalsIgnoreCase("")) {
                            alert_end.dismiss();
                            if (strdata.equalsIgnoreCase(Constant.buytabmyrequirement)) {
                                // Both my-requirement tabs also finish the activity held in the
                                // static MyListingActivity_IwantToBuyFragment_2 field before
                                // finishing this screen. contractAdapter and every other tag
                                // finish only this screen.
                                MyListingActivity_IwantToBuyFragment.MyListingActivity_IwantToBuyFragment_2.finish();
                                finish();
                            } else if (strdata.equalsIgnoreCase(Constant.selltabmyrequirement)) {
                                MyListingActivity_IwantToBuyFragment.MyListingActivity_IwantToBuyFragment_2.finish();
                                finish();
                            } else if (strdata.equalsIgnoreCase(Constant.contractAdapter)) {
                                finish();
                            } else {
                                finish();
                            }
                        }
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
        JsonObject.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout, 1, 1.0f));
        AppController.getInstance().addToRequestQueue(JsonObject, "confirmContractOTP");
    }


    /**
     * Loads the unit list into arraylistunit. The progress dialog cannot be dismissed while this
     * runs.
     */
    private void getUnitSpinner() {
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        Map<String, String> jsonParams = new HashMap<String, String>();
        jsonParams.put(getResources().getString(R.string.user_id), userId);

        JsonObjectRequest JsonObject = new JsonObjectRequest(Request.Method.POST, getResources().getString(R.string.url_main) + getResources().getString(R.string.getunits), new JSONObject(jsonParams), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // There is no 422 branch here. Only a 400, a 200 or a parse failure dismisses
                    // the dialog, so any other status leaves it showing until another response
                    // dismisses it.
                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                        progressDialog.dismiss();
                        JSONArray jsonDataObject = response.getJSONArray(Constant.data);
                        // Clearing before the loop makes each successful response replace the
                        // units instead of adding to them; an empty data array leaves the list
                        // empty.
                        arraylistunit.clear();
                        if (jsonDataObject.length() > 0) {
                            for (int i = 0; i < jsonDataObject.length(); i++) {
                                JSONObject jsonobject = jsonDataObject.getJSONObject(i);
                                String pUnit_id = jsonobject.getString(Constant.id);
                                String pUint_Name = jsonobject.getString(Constant.name);
                                // Each unit is stored as a RoleSignUpItem with the unit id and
                                // name in that order.
                                arraylistunit.add(new RoleSignUpItem(pUnit_id, pUint_Name));
                            }
                        }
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
        JsonObject.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout, 1, 1.0f));
        AppController.getInstance().addToRequestQueue(JsonObject, "getUnitSpinner");
    }

    /**
     * Hides the keyboard only when some view has focus, using the content root's window token. Any
     * exception is swallowed, so a failure here does not stop the caller.
     */
    public void hideSoftKeyboard() {
        try {
            if (getCurrentFocus() != null) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(findViewById(android.R.id.content).getWindowToken(), 0);
            }
        } catch (Exception e) {
        }
    }


    /**
     * Loads the contract by contract_id and user_id. It fills the summary views, adjusts the
     * approval boxes and rebuilds the quality-parameter list. The progress dialog cannot be
     * dismissed while this runs.
     */
    private void getContractDetails() {
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        Map<String, String> jsonParams = new HashMap<String, String>();
        jsonParams.put(getResources().getString(R.string.contract_), contract_id);
        jsonParams.put(getResources().getString(R.string.user_id), userId);
        JsonObjectRequest JsonObject = new JsonObjectRequest(Request.Method.POST, getResources().getString(R.string.url_main) + getResources().getString(R.string.getContractDetails), new JSONObject(jsonParams), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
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
                        // The list is cleared before parsing, so if parsing fails later the shared
                        // list stays empty or only partly filled.
                        commodityQualityParamterItems.clear();
                        JSONObject jsonobject = response.getJSONObject(Constant.data);
                        String contracid = jsonobject.getString(Constant.contract_id);
                        // contractid is set before the remaining fields are read, so even if a
                        // later getString throws, productCommodityParam will still skip its 200
                        // branch.
                        contractid = contracid;
                        String cname = jsonobject.getString(Constant.commodity);
                        String contractDate = jsonobject.getString(Constant.contractDate);
                        String deliverydate = jsonobject.getString(Constant.deliveryDate);
                        // The buyer and seller names are read and discarded. getString throws on a
                        // missing key, so these keys must still be present, or the whole response
                        // goes to the catch block.
                        jsonobject.getString(Constant.buyerName);
                        buyer_company_name = jsonobject.getString(Constant.buyer_company_name);
                        String buyervalue = jsonobject.getString(Constant.buyer);
                        jsonobject.getString(Constant.sellerName);
                        seller_company_name = jsonobject.getString(Constant.seller_company_name);
                        broker_company_name = jsonobject.getString(Constant.broker_company_name);
                        String sellervalue = jsonobject.getString(Constant.seller);
                        String penaltydesc = jsonobject.getString(Constant.penaltyDesc);
                        String sellerterm = jsonobject.getString(Constant.sellerTerm);
                        String pEbate = jsonobject.getString(Constant.pRebate);
                        // The approval flags are compared with "0" as strings below, so a value of
                        // 0 and a value of "0" from the server read the same way.
                        String buyervalue_is = jsonobject.getString(Constant.isBuyerApproved);
                        String sellervalue_is = jsonobject.getString(Constant.isSellerApproved);
                        String price = jsonobject.getString(Constant.price);
                        String qty = jsonobject.getString(Constant.qty);
                        String unit = jsonobject.getString(Constant.unit);
                        String contracttype = jsonobject.getString(Constant.contract_type);
                        desc = jsonobject.getString(Constant.pDesc);
                        brokername = jsonobject.getString(Constant.brokername);
                        pono = jsonobject.getString(Constant.ponumber);
                        discount = jsonobject.getString(Constant.isDiscount);
                        contractCreatedId = jsonobject.getString(Constant.contractCreatedId);
                        textview_contractdate.setText(contractDate);

                        //I an the buyer
                        if (buyervalue_is.equalsIgnoreCase("0") &&
                                sellervalue_is.equalsIgnoreCase("0") &&
                                userId.equalsIgnoreCase(buyervalue) && contractCreatedId.equalsIgnoreCase(sellervalue)
                        ) {
                            checkbox_buyer.setEnabled(false);
                        } else if (buyervalue_is.equalsIgnoreCase("0") &&
                                sellervalue_is.equalsIgnoreCase("0") &&
                                userId.equalsIgnoreCase(sellervalue) && contractCreatedId.equalsIgnoreCase(sellervalue)
                        ) {
                            checkbox_seller.setEnabled(true);
                        }
                        // Each optional field is applied only when it is neither "" nor "null",
                        // the text getString returns for a JSON null. Otherwise the view keeps its
                        // layout text.
                        if (desc != null && !desc.equalsIgnoreCase("null") && !desc.equalsIgnoreCase("")) {
                            textView_description.setText(desc);
                        }
                        if (buyer_company_name != null && !buyer_company_name.equalsIgnoreCase("null") && !buyer_company_name.equalsIgnoreCase("")) {
                            textview_contract_expand_buyer_name.setText(buyer_company_name);
                        }
                        if (discount != null && !discount.equalsIgnoreCase("null") && !discount.equalsIgnoreCase("")) {
                            // A discount of "1" shows "Yes", and any other non-empty value such as
                            // "0" shows "No".
                            if (discount.equalsIgnoreCase("1")) {
                                textView_value_discount.setText("Yes");
                            } else {
                                textView_value_discount.setText("No");
                            }
                        }

                        if (seller_company_name != null && !seller_company_name.equalsIgnoreCase("null") && !seller_company_name.equalsIgnoreCase("")) {
                            textview_contract_expand_seller_name.setText(seller_company_name);
                        }
                        if (broker_company_name != null && !broker_company_name.equalsIgnoreCase("null") && !broker_company_name.equalsIgnoreCase("")) {
                            textView_value_broker.setText(broker_company_name);
                        }

                        if (penaltydesc != null && !penaltydesc.equalsIgnoreCase("null") && !penaltydesc.equalsIgnoreCase("")) {
                            textview_penatly_box.setText(penaltydesc);
                        }
                        // The seller terms box uses sellerTerm when it is set and falls back to
                        // pRebate otherwise. For example, sellerTerm "null" with pRebate "2%"
                        // shows "2%", and sellerTerm "net 30" shows "net 30" whatever pRebate
                        // holds.
                        if (sellerterm.equalsIgnoreCase("") || sellerterm.equalsIgnoreCase("null")) {
                            if (pEbate != null && !pEbate.equalsIgnoreCase("null") && !pEbate.equalsIgnoreCase("")) {
                                textview_edittext_sellerContract.setText(pEbate);
                            }
                        } else {
                            if (sellerterm != null && !sellerterm.equalsIgnoreCase("null") && !sellerterm.equalsIgnoreCase("")) {
                                textview_edittext_sellerContract.setText(sellerterm);
                            }
                        }
                        if (pono != null && !pono.equalsIgnoreCase("null") && !pono.equalsIgnoreCase("")) {
                            textView_value_po_no.setText(pono);
                        }
                        // A missing unit becomes "", so that the price and quantity text show no
                        // "null".
                        if (unit == null || unit.equalsIgnoreCase("null")) unit = "";
                        if (price != null && !price.equalsIgnoreCase("null") && !price.equalsIgnoreCase("")) {
                            // Shows the price per unit, e.g. price "2500" with unit "kg" gives
                            // "2500/kg". The quantity below gives "10 kg" for qty "10". A missing
                            // unit is shown as nothing, e.g. "2500/".
                            textview_price.setText(price + "/" + unit);
                        }
                        if (deliverydate != null && !deliverydate.equalsIgnoreCase("null") && !deliverydate.equalsIgnoreCase("")) {
                            textView_value_expiry_date.setText(deliverydate);
                        }
                        if (qty != null && !qty.equalsIgnoreCase("null") && !qty.equalsIgnoreCase("")) {
                            textView_value_qty.setText(qty + " " + unit);
                        }
                        // The contract type decides the condition label and overrides the text
                        // onCreate chose from strdata. Any type other than the Constant.buyer
                        // value gets the seller wording.
                        if (contracttype.equalsIgnoreCase(Constant.buyer)) {
                            textview_sellercondition.setText(getResources().getString(R.string.buyercondition));
                        } else {
                            textview_sellercondition.setText(getResources().getString(R.string.sellercondition));
                        }
                        if (cname != null && !cname.equalsIgnoreCase("null") && !cname.equalsIgnoreCase("")) {
                            textview_name.setText(cname);
                        }
                        // specifications is read with getJSONArray, which throws when the key is
                        // missing. In that case the list has already been cleared and no adapter
                        // is installed.
                        JSONArray specifications = jsonobject.getJSONArray(Constant.specifications);
                        if (specifications.length() > 0) {
                            for (int i = 0; i < specifications.length(); i++) {
                                JSONObject jsonObject = specifications.getJSONObject(i);
                                String id = jsonObject.getString(Constant.id);
                                String name = jsonObject.getString(Constant.name);
                                String type = jsonObject.getString(Constant.type_);
                                String value = jsonObject.getString(Constant.value);
                                // Unlike productCommodityParam, toValue is passed on as read, so a
                                // JSON null arrives as the text "null" in the row's end-of-range
                                // view.
                                String toValues = jsonObject.getString(Constant.toValue);
                                // selected_Label is a field, not a local. It is reset for each
                                // item, so an item without its own selectedLabel key, including
                                // any item whose type is not "2", gets "".
                                selected_Label = "";
                                if (type.equalsIgnoreCase("2")) {
                                    if (jsonObject.has(Constant.selectedLabel))
                                        selected_Label = jsonObject.getString(Constant.selectedLabel);
                                }
                                commodityQualityParamterItems.add(new CommodityQualityParamterDetailListingItem(id, name, type, value, toValues, selected_Label));
                            }

                            // The adapter is rebuilt over the refilled list, replacing any adapter
                            // that productCommodityParam installed.
                            adapter = new CommodityQualityParamterAdapter(getApplicationContext(), commodityQualityParamterItems);
                            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplication());
                            mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                            fragment_recent_jobs_recycler_view.setLayoutManager(mLayoutManager);
                            fragment_recent_jobs_recycler_view.setAdapter(adapter);
                            fragment_recent_jobs_recycler_view.setEnabled(true);
                        } else {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_nocommodity), Toast.LENGTH_SHORT).show();
                            commodityQualityParamterItems.clear();
                            adapter = new CommodityQualityParamterAdapter(getApplicationContext(), commodityQualityParamterItems);
                            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplication());
                            mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                            fragment_recent_jobs_recycler_view.setLayoutManager(mLayoutManager);
                            fragment_recent_jobs_recycler_view.setAdapter(adapter);
                            fragment_recent_jobs_recycler_view.setEnabled(true);
                        }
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
        JsonObject.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout, 1, 1.0f));
        AppController.getInstance().addToRequestQueue(JsonObject, "getContractDetails");
    }

    /**
     * BaseAdapter over RoleSignUpItem rows that shows each item's role name in a my_spinner_style
     * row.
     */
    private class SelectRoleSpinnerAdapter extends BaseAdapter {
        private Context context;
        private List<RoleSignUpItem> list;
        private LayoutInflater mInflater;


        public SelectRoleSpinnerAdapter(Context context, List<RoleSignUpItem> list) {
            this.context = context;
            this.list = list;
        }

        public int getCount() {
            return list.size();
        }

        /**
         * Returns the position itself rather than the RoleSignUpItem; getItemId returns the same
         * number.
         */
        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {

            ListContentYear holder;
            // A fresh row is inflated only when no recycled view is offered. Otherwise the holder
            // is taken back from the view's tag, so each row keeps the holder set when it was
            // inflated.
            if (convertView == null) {

                mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated with a null root, so the row takes no layout params from the parent.
                convertView = mInflater.inflate(R.layout.my_spinner_style, null);

                holder = new ListContentYear();

                holder.name = (TextView) convertView.findViewById(R.id.textview_rolename);

                convertView.setTag(holder);

            } else {
                holder = (ListContentYear) convertView.getTag();
            }

            // Appending "" turns a null role name into the text "null" instead of throwing.
            holder.name.setText(list.get(position).getRoleName() + "");

            return convertView;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (alert_end != null && alert_end.isShowing()) {
            alert_end.dismiss();
        }
        super.onDestroy();
    }
}
