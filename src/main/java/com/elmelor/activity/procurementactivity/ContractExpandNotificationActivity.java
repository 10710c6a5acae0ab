/*
 * Loads one procurement contract from the server by id and fills the screen with its terms,
 * payment details and quality specifications. It lets the buyer and the seller each approve the
 * contract with a tick box. getContractDetails runs from onCreate and again from onNewIntent, and
 * its response sets buyer, seller, isBuyerApproved, isSellerApproved and both contract ids, which
 * the tick-box listeners read on later taps. A qualifying tick calls updateProcrumentContract, and
 * its success calls confirmOTPMethod, which requests a one-time password and opens a dialog. The
 * dialog's confirm button calls confirmContractOTP, and its resend button calls resendContractOTP
 * and starts a three-minute countdown. A status of 422 from the load, update, confirm or resend
 * request closes the screen and opens LoginActivity.
 */
package com.elmelor.activity.procurementactivity;

import android.app.Activity;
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
import com.elmelor.model.trader.CommodityQualityParameterRadioItems;
import com.elmelor.model.trader.CommodityQualityParamterDetailListingItem;
import com.elmelor.util.AppController;
import com.elmelor.util.Constant;
import com.elmelor.util.InternetConnection;
import com.elmelor.workingcode.activity.LoginActivity;
import com.elmelor.workingcode.activity.ParentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on progressDialog, sharedPreferencesRemember, setActionBarCustomWithBackCenterText and
 * setStatusBar from its ParentActivity chain. Each request method below sets up and shows the same
 * progressDialog and dismisses it in its own callbacks.
 */
public class ContractExpandNotificationActivity extends ParentActivity {

    TextView textView_value_broker;
    TextView textView_description;
    EditText pentaltydescription;
    TextView textView_value_po_no;
    TextView textView_value_expiry_date;
    TextView textview_name;
    TextView textView_value_qty;
    TextView textview_contractdate;
    TextView textview_price;
    TextView textview_contract_expand_buyer_name;
    TextView textview_contract_expand_seller_name;
    LinearLayout linearlayout_transcationfragment_payment_details;
    ImageView contractactivity_transcatonfragment_paymentdetails;
    TextView textview_seller;
    LinearLayout contratcactivity_getotp_linearlayout;
    /**
     * Bound first to the OTP field of the activity layout, then rebound by confirmOTPMethod to the
     * field inside the OTP dialog. confirmContractOTP reads whichever view this points to at call
     * time, so it has to run after that rebinding.
     */
    EditText textview_otpvalue;
    TextView textview_sellercondition;
    LinearLayout linearlayout_button_submit;
    TextView textView_value_discount;
    private String pName;
    /**
     * Contract id sent by the load, update and OTP requests. It starts from the
     * Constant.contractId extra, is replaced by the server's id on each successful load, and is
     * replaced by the id in a successful update response.
     */
    private String contract_id;
    /**
     * Approval values sent by updateProcrumentContract. Each is set to "1" when its box is ticked
     * and otherwise keeps its earlier value, which is null before any tick.
     */
    private String buyerValue;
    private String Sellervalue;
    String role;
    /**
     * Logged-in user id from shared preferences. It is compared case-insensitively with buyer,
     * seller and seller_id to decide which side the user is on and which controls are editable.
     */
    private String userId = "";
    private String buyerUserId;
    private String id = "";
    LinearLayout contingenciespayment_linearlayout;
    private String pID;
    private String sellerTerm;
    private String desc = "";
    private String buyer_id;
    private String seller_id;
    private String broker_company_name = "";
    private String brokername = "";
    private String pono = "";
    private String discount = "";
    private String price  = "";
    private String buyer = "";
    private String buyer_company_name = "";
    private String seller_company_name = "";
    /**
     * Approval flags from the contract response, compared with "1" for approved and "0" for not
     * yet approved. Together with buyer and seller, they decide which boxes and fields are open.
     */
    private String isSellerApproved = "";
    private String isBuyerApproved = "";
    CheckBox radior_buyer;
    CheckBox radiopSeller;
    private String penaltyDesc = "";
    /**
     * User ids of the contract's seller and buyer (buyer is declared above), taken from the loaded
     * response. Both tick-box listeners compare them with userId.
     */
    private String seller = "";
    private String deliveryDate;
    private String contractDate;
    private String qty;
    private String account_name;
    private String account_no;
    private String ifsc_code;
    private String duration;
    RecyclerView fragment_recent_jobs_recycler_view;
    /**
     * Specification rows parsed from the contract response. The same list instance is handed to
     * each new adapter.
     */
    ArrayList<CommodityQualityParamterDetailListingItem > commodityQualityParamterItems;
    CommodityQualityParamterAdapter adapter;
    private String selectedLabel;
    private String lastname;
    private String strdata;
    String notifyflag;
    private String selectedId = "";
    private EditText textview_contract_bank_account;
    private EditText textview_contract_ifsc_code;
    private EditText textview_contract_name_of_accountant;
    private EditText textview_contract_payment_within_days;
    private String selectedUnitId = "";
    private String deliverydate;
    /**
     * Countdown driving the resend button label. It is kept in a field so onDestroy can cancel it.
     */
    private CountDownTimer countDownTimer;
    ImageView contractactivity_transcatonfragment_expandbutton;
    private String name;
    /**
     * OTP dialog created in confirmOTPMethod; its close icon cancels it through this field.
     */
    AlertDialog alert_end;
    String sellerName;
    String buyerName;
    private String fullName;
    private String dataFetch;
    /**
     * Second copy of the contract id, first read from the Constant.contract_id extra and then set
     * equal to contract_id on each successful load. The listeners copy it back into contract_id
     * before an update, because a successful update overwrites contract_id with the id from its
     * response.
     */
    private String contractid;
    private String commodityid = "";
    private InternetConnection internetConnection = new InternetConnection();


    /**************************************************************************************************
     ----------------------------------------onCreate------------------------------------------------
     **************************************************************************************************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before findViewByIds and the listener setup, because both look
        // up views in it.
        setContentView(R.layout.activity_contract_expand);
        setActionBarCustomWithBackCenterText(getResources().getString(R.string.Contract));
        setStatusBar();
        sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(ContractExpandNotificationActivity.this);
        // userId is read before findViewByIds runs, because that method compares it with
        // seller_id.
        userId = sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID, "");
        role = sharedPreferencesRemember.getString(Constant.sharedPreferencesrole, "");
        Intent intent = getIntent();
        // Two extras carry ids. Constant.contractId fills contract_id, which the first load sends,
        // and Constant.contract_id fills contractid.
        contract_id = intent.getStringExtra(Constant.contractId);
        pID = intent.getStringExtra(Constant.pId);
        pName = intent.getStringExtra(Constant.pName);
        contractid = intent.getStringExtra(Constant.contract_id);
        buyerUserId = intent.getStringExtra(Constant.buyerUserId);
        fullName = intent.getStringExtra(Constant.fullName);
        sellerName = intent.getStringExtra(Constant.sellerName);
        buyerName = intent.getStringExtra(Constant.buyerName);
        if (intent.hasExtra(Constant.Unique)){
            strdata = intent.getStringExtra(Constant.Unique);
        }
        notifyflag = intent.getStringExtra(getResources().getString(R.string.notifiy_flag));
        buyer_id = intent.getStringExtra(getResources().getString(R.string.buyer_id));
        // seller_id is read only here, and findViewByIds uses it to decide whether the payment
        // fields start editable, so findViewByIds has to follow this read.
        seller_id = intent.getStringExtra(Constant.seller_id);
        findViewByIds();
        if (notifyflag != null){
            // Constant.count is a static counter read through the class. An intent whose
            // notification flag is "1" lowers it by one, and the nonzero test keeps this path from
            // taking it below zero. Example: a count of 2 becomes 1, and a count of 0 stays 0.
            if (notifyflag.equalsIgnoreCase("1") && Constant.count != 0){
                Constant.count--;
            }
        }
        // The contract is loaded only when a network is found. Otherwise a toast is shown and the
        // views keep the layout's default text.
        if(internetConnection.isNetworkAvailable(getApplicationContext())) {
            getContractDetails();
        }else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }
        /**    Expand contingencies */
        contractactivity_transcatonfragment_expandbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the contingencies section and swaps the arrow icon to match its new
                // visibility.
                if (contingenciespayment_linearlayout.getVisibility() == View.VISIBLE) {
                    contractactivity_transcatonfragment_expandbutton.setImageResource(R.drawable.expand_button);
                    contingenciespayment_linearlayout.setVisibility(View.GONE);
                } else {
                    contingenciespayment_linearlayout.setVisibility(View.VISIBLE);
                    contractactivity_transcatonfragment_expandbutton.setImageResource(R.drawable.shirnk_button);
                }
            }
        });

        /*      fragmentcontracttransactionpayment  expand button    */
        contractactivity_transcatonfragment_paymentdetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same toggle for the payment details section and its icon.
                if (linearlayout_transcationfragment_payment_details.getVisibility() == View.VISIBLE) {
                    contractactivity_transcatonfragment_paymentdetails.setImageResource(R.drawable.expand_button);
                    linearlayout_transcationfragment_payment_details.setVisibility(View.GONE);
                } else {
                    contractactivity_transcatonfragment_paymentdetails.setImageResource(R.drawable.shirnk_button);
                    linearlayout_transcationfragment_payment_details.setVisibility(View.VISIBLE);
                }
            }
        });

        // This test reads isBuyerApproved while onCreate is still running. Volley delivers the
        // getContractDetails response later on the main thread, so the field still holds its
        // initial empty text here and the listener is attached.
        if(! isBuyerApproved.equalsIgnoreCase("1")){
            radior_buyer.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                // Runs not only on taps but also when getContractDetails or resetOwnApprovalBox
                // changes this box's checked state in code. setChecked with an unchanged state
                // does not call it.
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    hideSoftKeyboard(ContractExpandNotificationActivity.this);
                    // Only the contract's buyer, as named by the loaded response, reaches the
                    // logic below. For any other user a tap only changes the box state.
                    if (userId.equalsIgnoreCase(buyer)){
                        radior_buyer.setEnabled(false);
                        // Because the box was just disabled, isEnabled() is false in both tests,
                        // so the outer test means "unticked, or seller box ticked" and the inner
                        // test means "ticked with the seller box ticked". A tick while the seller
                        // box is ticked sends the update, and an untick reopens the box. A tick
                        // while the seller box is unticked matches neither branch and leaves the
                        // box ticked and disabled.
                        if (!isChecked || radior_buyer.isEnabled() || radiopSeller.isChecked()){
                            if (isChecked && radior_buyer.isEnabled() == false && radiopSeller.isChecked() == true){
                                // Restores the id from the last successful load, since a
                                // successful update response may have replaced contract_id.
                                contract_id = contractid ;
                                if(internetConnection.isNetworkAvailable(getApplicationContext())) {
                                    // updateProcrumentContract sends the penaltyDesc field rather
                                    // than reading the view, so the edited penalty text is copied
                                    // in first.
                                    penaltyDesc = pentaltydescription.getText().toString() ;
                                    updateProcrumentContract();   // Update Procument contract for buyer API

                                }else {
                                    // Without a network the tick is undone and the box reopened,
                                    // so the buyer can tick again later.
                                    radior_buyer.setChecked(false);
                                    radior_buyer.setEnabled(true);
                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                                }
                                // The result is set to OK on this path even when no network was
                                // found and no request was sent.
                                setResult(RESULT_OK);
                            }else {
                                // An untick reopens the box. setChecked(false) does not call the
                                // listener again here because the box is already unticked.
                                radior_buyer.setChecked(false);
                                radior_buyer.setEnabled(true);
                            }
                        }
                    }
                }
            });
        }

        if(! isSellerApproved.equalsIgnoreCase("1")){
            radiopSeller.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    hideSoftKeyboard(ContractExpandNotificationActivity.this);
                    // Checked again inside the listener because the response has set
                    // isSellerApproved by the time a tap arrives. Once the flag is "1", neither
                    // taps nor code changes act here.
                    if(! isSellerApproved.equalsIgnoreCase("1")) {
                        // The approval path needs the user to be the seller. The buyer branch
                        // further down only locks this box.
                        if (userId.equalsIgnoreCase(seller)) {
                            radiopSeller.setEnabled(false);
                            // As in the buyer listener, the box was just disabled. An update goes
                            // out only for a tick while the buyer box is ticked, and an untick
                            // reopens the box. A tick with the buyer box unticked leaves it ticked
                            // and disabled.
                            if (!isChecked || radiopSeller.isEnabled() || radior_buyer.isChecked()) {
                                if (isChecked && radiopSeller.isEnabled() == false && radior_buyer.isChecked() == true) {
                                    contract_id = contractid;
                                    // The bank account field acts as a gate here. It is enabled
                                    // only when findViewByIds matched seller_id and the loaded
                                    // approval state did not lock the payment fields.
                                    if (textview_contract_bank_account.isEnabled()) {
                                        if (internetConnection.isNetworkAvailable(getApplicationContext())) {
                                            penaltyDesc = pentaltydescription.getText().toString() ;
                                            updateProcrumentContract();   // Update Procument contract for Seller API
                                        } else {
                                            radiopSeller.setChecked(false);
                                            radiopSeller.setEnabled(true);
                                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        // With the payment fields locked, no request is sent and
                                        // the box stays ticked and disabled.
                                        radiopSeller.setEnabled(false);
                                    }
                                } else {
                                    radiopSeller.setChecked(false);
                                    radiopSeller.setEnabled(true);
                                }
                            }
                        } else if (userId.equalsIgnoreCase(buyer)) {
                            // When the buyer taps the seller box, the box is locked and the result
                            // set to OK, but nothing is sent.
                            radiopSeller.setEnabled(false);
                            contract_id = contractid;
                            setResult(RESULT_OK);
                        }
                    }
                }
            });
        }
    }

    /**************************************************************************************************
     ----------------------------------------findViewByIds-------------------------------------------
     **************************************************************************************************/
    public void findViewByIds(){

        //  texviews
        commodityQualityParamterItems = new ArrayList<>();
        contingenciespayment_linearlayout = (LinearLayout)findViewById(R.id.contingenciespayment_linearlayout);
        textView_value_broker = (TextView)findViewById(R.id.textView_value_broker);
        textView_description = (TextView)findViewById(R.id.textView_description);
        textView_value_po_no = (TextView)findViewById(R.id.textView_value_po_no);
        linearlayout_transcationfragment_payment_details = (LinearLayout)findViewById(R.id.linearlayout_transcationfragment_payment_details);
        contractactivity_transcatonfragment_expandbutton = (ImageView)findViewById(R.id.contractactivity_transcatonfragment_expandbutton);
        contractactivity_transcatonfragment_paymentdetails = (ImageView)findViewById(R.id.contractactivity_transcatonfragment_paymentdetails);
        textView_value_broker = (TextView)findViewById(R.id.textView_value_broker);
        textView_description = (TextView)findViewById(R.id.textView_description);
        textView_value_po_no = (TextView)findViewById(R.id.textView_value_po_no);
        textView_value_expiry_date = (TextView)findViewById(R.id.textView_value_expiry_date);
        textview_name = (TextView)findViewById(R.id.textview_name);
        textView_value_qty = (TextView)findViewById(R.id.textView_value_qty);
        textview_contractdate = (TextView)findViewById(R.id.textview_contractdate);
        textview_price = (TextView)findViewById(R.id.textview_price);
        textview_contract_expand_buyer_name  =(TextView)findViewById(R.id.textview_contract_expand_buyer_name);
        textview_contract_expand_seller_name  =(TextView)findViewById(R.id.textview_contract_expand_seller_name);

        /*      Edittext    */
        pentaltydescription = (EditText)findViewById(R.id.pentaltydescription);
        textview_seller = (TextView)findViewById(R.id.textview_seller);
        textview_otpvalue= (EditText)findViewById(R.id.textview_otpvalue);
        textview_contract_name_of_accountant = (EditText)findViewById(R.id.textview_accountname);
        textview_contract_bank_account = (EditText)findViewById(R.id.textview_accountno);
        textview_contract_ifsc_code = (EditText)findViewById(R.id.textview_accountIFSC);
        textview_contract_payment_within_days = (EditText)findViewById(R.id.textview_accountduration);


        //   RecyclerView
        fragment_recent_jobs_recycler_view =(RecyclerView)findViewById(R.id.fragment_recent_jobs_recycler_view);

        //      Button
        radior_buyer = (CheckBox)findViewById(R.id.radior_buyer);
        radiopSeller = (CheckBox)findViewById(R.id.radiopSeller);
        textview_sellercondition = (TextView)findViewById(R.id.textview_sellercondition);
        textView_value_discount = (TextView)findViewById(R.id.textView_value_discount);

        // The payment fields open only for the user whose id matches the seller_id extra. A null
        // extra makes equalsIgnoreCase return false, so the fields stay locked. getContractDetails
        // may lock them again from the approval flags.
        if (userId.equalsIgnoreCase(seller_id)){
            textview_contract_name_of_accountant.setEnabled(true);
            textview_contract_bank_account.setEnabled(true);
            textview_contract_ifsc_code.setEnabled(true);
            textview_contract_payment_within_days.setEnabled(true);
        }else {
            textview_contract_name_of_accountant.setEnabled(false);
            textview_contract_bank_account.setEnabled(false);
            textview_contract_ifsc_code.setEnabled(false);
            textview_contract_payment_within_days.setEnabled(false);
        }

    }

    /**************************************************************************************************
     ----------------------------------------resendContractOTP---------------------------------------
     **************************************************************************************************/
    private void resendContractOTP() {
        // The spinner cannot be cancelled by the user; it is dismissed in the callbacks of this
        // request.
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // The body is a flat JSON object of two strings keyed by string resources: the user id,
        // and the contract_id the OTP was requested for.
        Map<String, String> params = new HashMap<>();
        params.put(getResources().getString(R.string.user_id), userId);
        params.put(getResources().getString(R.string.contract_),contract_id);
        // The URL joins the url_main resource with the path resource for this call, as in every
        // request method here.
        JsonObjectRequest jsonobj = new JsonObjectRequest(Request.Method.POST, getResources().getString(R.string.url_main) + getResources().getString(R.string.resendContractOTP), new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Statuses are compared as text with the Constant values. Both 400 and 200
                    // only show the server message, while 422 ends the session on this screen.
                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        /* goto login activity */
                        finish();
                        // The screen is finished before LoginActivity starts, so going back from
                        // the login screen does not return here.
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
                // A Volley error only hides the spinner, and no message is shown for a failed
                // resend.
                progressDialog.dismiss();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Each request of this screen sends this JSON content type header.
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };

        AppController.getInstance().addToRequestQueue(jsonobj, "resendContractOTP");
    }

    /**************************************************************************************************
     ----------------------------------------confirmContractOTP---------------------------------------
     **************************************************************************************************/
    private void confirmContractOTP() {
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put(getResources().getString(R.string.user_id), userId);
        // The product id is added only when the extra was present. The user id, contract id and
        // OTP are always sent.
        if(pID != null){
            params.put(getResources().getString(R.string.product_id), pID);
        }
        params.put(getResources().getString(R.string.contract_),contract_id);
        // Reads the OTP from the dialog field bound in confirmOTPMethod. The confirm button has
        // already rejected an empty entry.
        params.put(getResources().getString(R.string.otp_val),textview_otpvalue.getText().toString());
        JsonObjectRequest jsonobj = new JsonObjectRequest(Request.Method.POST, getResources().getString(R.string.url_main) + getResources().getString(R.string.confirmContractOTP), new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        /* goto login activity */
                        finish();
                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                        startActivity(intent);
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        // A confirmed OTP finishes the activity, which ends the approval flow on
                        // this screen.
                        finish();
                    }
                } catch (Exception e) {
                    progressDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };

        AppController.getInstance().addToRequestQueue(jsonobj, "confirmContractOTP");
    }
    /**************************************************************************************************
     ----------------------------------------confirmOTPMethod-----------------------------------------
     **************************************************************************************************/
    private void confirmOTPMethod() {
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put(getResources().getString(R.string.user_id), userId);
        params.put(getResources().getString(R.string.contract_),contract_id);
        // Posts to the getContractOTP endpoint so the server issues a one-time password for
        // contract_id. At this point contract_id holds the id from the successful update response.
        JsonObjectRequest jsonobj = new JsonObjectRequest(Request.Method.POST, getResources().getString(R.string.url_main) + getResources().getString(R.string.getContractOTP), new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                        // On 200 the OTP dialog is built; a 400 only shows the message.
                        progressDialog.dismiss();
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ContractExpandNotificationActivity.this);
                        View alertLayout = LayoutInflater.from(ContractExpandNotificationActivity.this).inflate(R.layout.dailogue_box_confirm_otp, null);
                        alertDialog.setView(alertLayout);
                        // Back presses and outside touches do not dismiss the dialog, so the user
                        // leaves it through the close icon or a confirmed OTP.
                        alertDialog.setCancelable(false);
                        alert_end = alertDialog.create();
                        alert_end.show();
                        /*      Dailogue box data start here     */
                        Button button_confirm_otp = (Button) alertLayout.findViewById(R.id.button_confirm_otp);
                        // Rebinds the activity's OTP field to the dialog's input, so
                        // confirmContractOTP reads what the user types here.
                        textview_otpvalue = (EditText) alertLayout.findViewById(R.id.edittext_enter_otp);
                        final Button button_resend_otp = (Button) alertLayout.findViewById(R.id.button_resend_otp);
                        ImageView imageView_close = (ImageView)alertLayout.findViewById(R.id.imageView_closed);
                        imageView_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Closing the dialog also finishes the activity. The result was
                                // already set to OK after the successful update.
                                alert_end.cancel();
                                finish();
                            }
                        });
                        button_confirm_otp.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // An empty OTP shows an inline error and sends no request.
                                if(textview_otpvalue.getText().toString().isEmpty()){
                                    textview_otpvalue.setError(getResources().getString(R.string.error_otp));
                                }else{
                                    if(internetConnection.isNetworkAvailable(getApplicationContext())) {
                                        confirmContractOTP();
                                    }else {
                                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        });

                        button_resend_otp.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The button is disabled before the network test, so the countdown
                                // also runs when no resend request is sent for lack of a network.
                                button_resend_otp.setEnabled(false);
                                if(internetConnection.isNetworkAvailable(getApplicationContext())) {
                                    resendContractOTP();
                                }else {
                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                                }
                                // Three minutes, 180000 ms, pass before resend is offered again,
                                // with a tick every 1000 ms.
                                long timevislimit = TimeUnit.MINUTES.toMillis(Long.parseLong("3"));;
                                countDownTimer = new CountDownTimer(timevislimit, 1000) {
                                    public void onTick(long millisUntilFinished) {
                                        // Formats the remaining time as minutes within the hour
                                        // and seconds within the minute. For 179000 ms, toMinutes
                                        // gives 2 and toHours gives 0, so the minutes are 2.
                                        // toSeconds gives 179, and 179 minus 120 leaves 59
                                        // seconds, so the label reads 02:59.
                                        String hms = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)), TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                                        button_resend_otp.setText(hms);
                                    }
                                    public void onFinish() {
                                        // When the countdown ends, the label returns to the resend
                                        // text and the button becomes usable again.
                                        button_resend_otp.setText(getResources().getString(R.string.resend_OTP));
                                        button_resend_otp.setEnabled(true);
                                    }
                                }.start();
                            }
                        });

                        /*      Dailogue box data end here     */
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
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };

        AppController.getInstance().addToRequestQueue(jsonobj, "confirmOTPMethod");
    }

    /**************************************************************************************************
     ----------------------------------------getContractDetails-----------------------------------------------------------
     **************************************************************************************************/
    private void getContractDetails() {
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        Map<String, String> params = new HashMap<>();

        // The first load sends contract_id from the Constant.contractId extra together with the
        // user id.
        params.put(getResources().getString(R.string.contract_), contract_id);
        params.put(getResources().getString(R.string.user_id), userId);
        JsonObjectRequest jsonobj = new JsonObjectRequest(Request.Method.POST, getResources().getString(R.string.url_main) + getResources().getString(R.string.getContractDetails), new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Only status 200 fills the screen. A 400 shows the message and leaves the
                    // views as they were.
                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();

                        /** goto login activity */
                        finish();
                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                        startActivity(intent);
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                        progressDialog.dismiss();
                        // Clearing first stops a reload from onNewIntent from adding the new
                        // specification rows after the old ones.
                        commodityQualityParamterItems.clear();
                        JSONObject jsonObject = response.getJSONObject(Constant.data);
                        // Both ids are set to the server's id, so later approval taps send the id
                        // the server returned.
                        contract_id = jsonObject.getString(Constant.contract_id);
                        contractid = contract_id;
                        // getString throws JSONException for a missing key, which jumps to the
                        // catch below and leaves the rest of the screen unfilled. A JSON null is
                        // read back as the text "null", which is why the checks below compare with
                        // "null".
                        String commodity = jsonObject.getString(Constant.commodity);
                        contractDate = jsonObject.getString(Constant.contractDate);
                        deliveryDate = jsonObject.getString(Constant.deliveryDate);
                        String unit = "";
                        jsonObject.getString(Constant.buyerName);
                        buyer = jsonObject.getString(Constant.buyer);
                        jsonObject.getString(Constant.sellerName);
                        seller = jsonObject.getString(Constant.seller);
                        penaltyDesc = jsonObject.getString(Constant.penaltyDesc);
                        sellerTerm = jsonObject.getString(Constant.sellerTerm);
                        // The listeners installed in onCreate read these same fields on every
                        // later tap, so a reload changes how taps are handled.
                        isBuyerApproved = jsonObject.getString(Constant.isBuyerApproved);
                        isSellerApproved = jsonObject.getString(Constant.isSellerApproved);
                        price = jsonObject.getString(Constant.price);
                        qty = jsonObject.getString(Constant.qty);
                        desc = jsonObject.getString(Constant.pDesc);
                        brokername = jsonObject.getString(Constant.brokername);
                        broker_company_name = jsonObject.getString(Constant.broker_company_name);
                        buyer_company_name = jsonObject.getString(Constant.buyer_company_name);
                        seller_company_name = jsonObject.getString(Constant.seller_company_name);
                        pono = jsonObject.getString(Constant.ponumber);
                        discount = jsonObject.getString(Constant.isDiscount);
                        unit = jsonObject.getString(Constant.unit);
                        String rebate = jsonObject.getString(Constant.pRebate);
                        String contract_type = jsonObject.getString(Constant.contract_type);
                        // contract_type picks the heading above the terms. A value equal to
                        // Constant.buyer shows the buyer condition text, and any other value shows
                        // the seller condition text.
                        if (contract_type.equalsIgnoreCase(Constant.buyer)){
                            textview_sellercondition.setText(getResources().getString(R.string.buyercondition));
                        }else {
                            textview_sellercondition.setText(getResources().getString(R.string.sellercondition));
                        }

                        // Only the first matching branch runs. If neither side has approved and
                        // the user is the buyer, the penalty text opens. If both have approved,
                        // penalty and payment fields are locked. A seller who has approved gets
                        // locked payment fields, and a buyer who has approved, or any seller, gets
                        // locked penalty text. Fields a branch does not touch keep the state
                        // findViewByIds gave them.
                        if (isBuyerApproved.equalsIgnoreCase("0")&& userId.equalsIgnoreCase(buyer)&& isSellerApproved.equalsIgnoreCase("0")){
                            pentaltydescription.setEnabled(true);
                        }else if (isBuyerApproved.equalsIgnoreCase("1") && isSellerApproved.equalsIgnoreCase("1")){
                            pentaltydescription.setEnabled(false);
                            textview_contract_name_of_accountant.setEnabled(false);
                            textview_contract_bank_account.setEnabled(false);
                            textview_contract_ifsc_code.setEnabled(false);
                            textview_contract_payment_within_days.setEnabled(false);
                        }else if (isSellerApproved.equalsIgnoreCase("1") && userId.equalsIgnoreCase(seller)){
                            textview_contract_name_of_accountant.setEnabled(false);
                            textview_contract_bank_account.setEnabled(false);
                            textview_contract_ifsc_code.setEnabled(false);
                            textview_contract_payment_within_days.setEnabled(false);
                        } else if (userId.equalsIgnoreCase(buyer) && isBuyerApproved.equalsIgnoreCase("1")) {
                            pentaltydescription.setEnabled(false);
                        } else if (userId.equalsIgnoreCase(seller)) {
                            pentaltydescription.setEnabled(false);
                        }

                        // Each view is set only for a non-empty value other than "null", so
                        // missing values leave the layout's default text.
                        if (commodity!= null && commodity.equalsIgnoreCase("null") == false && ! commodity.equalsIgnoreCase("")){
                            textview_name.setText(commodity);
                        }

                        if (penaltyDesc!= null && ! penaltyDesc.equalsIgnoreCase("null") && ! penaltyDesc.equalsIgnoreCase("")){
                            pentaltydescription.setText(penaltyDesc);
                        }
                        
                        // Seller terms take priority over the rebate. The rebate is shown only
                        // when sellerTerm is empty or "null", and the next test replaces it with
                        // sellerTerm when one exists. Example: sellerTerm "" and rebate "2%" shows
                        // 2%.
                        if (sellerTerm.equalsIgnoreCase("") || sellerTerm.equalsIgnoreCase("null")){
                            if (rebate != null && ! rebate.equalsIgnoreCase("null") && ! rebate.equalsIgnoreCase("")){
                                textview_seller.setText(rebate);
                            }
                        }
                        if (sellerTerm != null  && ! sellerTerm.equalsIgnoreCase("null") && ! sellerTerm.equalsIgnoreCase("")){
                            textview_seller.setText(sellerTerm);
                        }

                        // A "null" unit becomes empty so price and quantity do not print "null".
                        // The unit is appended to both of them below.
                        if (unit == null || unit.equalsIgnoreCase("null")){
                            unit = "";
                        }
                        if (unit != null  && ! unit.equalsIgnoreCase("null") && ! unit.equalsIgnoreCase("")){

                        }

                        if (isBuyerApproved != null  && ! isBuyerApproved.equalsIgnoreCase("null") && ! isBuyerApproved.equalsIgnoreCase("") && isBuyerApproved.equalsIgnoreCase("1")){
                            radior_buyer.setEnabled(true);
                            radiopSeller.setEnabled(false);
                        }
                        if (isSellerApproved != null  && ! isSellerApproved.equalsIgnoreCase("null") && ! isSellerApproved.equalsIgnoreCase("") && isSellerApproved.equalsIgnoreCase("1")){
                            radior_buyer.setEnabled(false);
                            radiopSeller.setEnabled(true);
                        }

                        if (contractDate!=null && ! contractDate.equalsIgnoreCase("null") && ! contractDate.equalsIgnoreCase("")){
                            textview_contractdate.setText(contractDate);
                        }
                        // The discount flag shows Yes for "1" and No for any other non-empty value
                        // except "null".
                        if(discount  != null && ! discount.equalsIgnoreCase("null") && ! discount.equalsIgnoreCase("")){
                            if (discount.equalsIgnoreCase("1")){
                                textView_value_discount.setText("Yes");
                            } else {
                                textView_value_discount.setText("No");
                            }
                        }

                        if (buyer_company_name != null  && ! buyer_company_name.equalsIgnoreCase("null") && ! buyer_company_name.equalsIgnoreCase("") ){
                            textview_contract_expand_buyer_name.setText(buyer_company_name);
                        }
                        if (seller_company_name != null  && ! seller_company_name.equalsIgnoreCase("null") && ! seller_company_name.equalsIgnoreCase("") ){
                            textview_contract_expand_seller_name.setText(seller_company_name);
                        }
                        if (broker_company_name != null  && ! broker_company_name.equalsIgnoreCase("null") && ! broker_company_name.equalsIgnoreCase("") ){
                            textView_value_broker.setText(broker_company_name);
                        }
                        if (penaltyDesc != null  && ! penaltyDesc.equalsIgnoreCase("null") && ! penaltyDesc.equalsIgnoreCase("") ){
                            pentaltydescription.setText(penaltyDesc);
                        }
                        if (sellerTerm != null  && ! sellerTerm.equalsIgnoreCase("null") && ! sellerTerm.equalsIgnoreCase("") ){
                            textview_seller.setText(sellerTerm);
                        }
                        if (price != null  && ! price.equalsIgnoreCase("null") && ! price.equalsIgnoreCase("") ){
                            // Example: price "2000" with unit "kg" shows 2000/kg, and with a
                            // "null" unit it shows 2000/.
                            textview_price.setText(price + "/" + unit);
                        }
                        if (desc != null  && ! desc.equalsIgnoreCase("null") && ! desc.equalsIgnoreCase("") ){
                            textView_description.setText(desc);
                        }
                        if (pono != null  && ! pono.equalsIgnoreCase("null") && ! pono.equalsIgnoreCase("")){
                            textView_value_po_no.setText(pono);
                        }
                        if (deliveryDate != null  && ! deliveryDate.equalsIgnoreCase("null") && ! deliveryDate.equalsIgnoreCase("")){
                            textView_value_expiry_date.setText(deliveryDate);
                        }
                        if (qty != null && ! qty.equalsIgnoreCase("null") && ! qty.equalsIgnoreCase("") ){
                            // Example: qty "10" with unit "kg" shows 10 kg.
                            textView_value_qty.setText(qty + " " + unit );
                        }
                        // payment_details must be an object. If it is missing or not an object,
                        // the JSONException skips the approval boxes and specifications that
                        // follow.
                        JSONObject jsonObject_paymentdetails = jsonObject.getJSONObject(Constant.payment_details);
                        account_name = jsonObject_paymentdetails.getString(Constant.accountName);
                        account_no = jsonObject_paymentdetails.getString(Constant.accountNo);
                        ifsc_code = jsonObject_paymentdetails.getString(Constant.ifscCode);
                        duration = jsonObject_paymentdetails.getString(Constant.duration);
                        // These fields show the stored payment details, and
                        // updateProcrumentContract later reads them back from these views.
                        if (account_name != null  && ! account_name.equalsIgnoreCase("null") && ! account_name.equalsIgnoreCase("")){
                            textview_contract_name_of_accountant.setText(account_name);
                        }
                        if (account_no != null  && ! account_no.equalsIgnoreCase("null") && ! account_no.equalsIgnoreCase("")){
                            textview_contract_bank_account.setText(account_no);
                        }
                        if (ifsc_code != null  && !ifsc_code.equalsIgnoreCase("null") && ! ifsc_code.equalsIgnoreCase("")){
                            textview_contract_ifsc_code.setText(ifsc_code);
                        }
                        if (duration != null && !duration.equalsIgnoreCase("null") && ! duration.equalsIgnoreCase("")){
                            textview_contract_payment_within_days.setText(duration);
                        }
                        // Both boxes start disabled, then at most one branch below ticks or opens
                        // them. setChecked here runs the listeners from onCreate whenever the
                        // state changes, and those listeners read the flags just stored.
                        radior_buyer.setEnabled(false);
                        radiopSeller.setEnabled(false);
                        // Both sides approved: both boxes are ticked and locked.
                        if ( isBuyerApproved.equalsIgnoreCase("1") && isSellerApproved.equalsIgnoreCase("1") ){
                            radior_buyer.setChecked(true);
                            radior_buyer.setEnabled(false);
                            radiopSeller.setChecked(true);
                            radiopSeller.setEnabled(false);
                        }else if ( isBuyerApproved.equalsIgnoreCase("0") && isBuyerApproved.equalsIgnoreCase("1") && userId.equalsIgnoreCase(seller)){
                            radior_buyer.setChecked(false);
                            radior_buyer.setEnabled(false);
                            radiopSeller.setChecked(true);
                            radiopSeller.setEnabled(false);
                        }else if ( isBuyerApproved.equalsIgnoreCase("1") && userId.equalsIgnoreCase(seller)){
                            // Buyer approved and the user is the seller. The buyer box shows
                            // ticked and the seller box opens unticked, so the seller's tick meets
                            // the seller listener's condition.
                            radior_buyer.setChecked(true);
                            radior_buyer.setEnabled(false);
                            radiopSeller.setChecked(false);
                            radiopSeller.setEnabled(true);
                        }else if ( isSellerApproved.equalsIgnoreCase("0") && userId.equalsIgnoreCase(buyer)){
                            // Seller not yet approved and the user is the buyer: the buyer box is
                            // ticked and locked. Ticking it in code runs the buyer listener, which
                            // sends no update while the seller box is unticked.
                            radior_buyer.setChecked(true);
                            radior_buyer.setEnabled(false);
                            radiopSeller.setChecked(false);
                            radiopSeller.setEnabled(false);
                        }else if ( isSellerApproved.equalsIgnoreCase("1") && userId.equalsIgnoreCase(buyer)){
                            // Seller approved and the user is the buyer. The buyer box opens
                            // unticked beside the ticked seller box, the penalty text becomes
                            // editable and the payment fields are locked, so the buyer's tick
                            // meets the buyer listener's condition.
                            radior_buyer.setChecked(false);
                            radior_buyer.setEnabled(true);
                            radiopSeller.setChecked(true);
                            radiopSeller.setEnabled(false);
                            pentaltydescription.setEnabled(true);
                            textview_contract_name_of_accountant.setEnabled(false);
                            textview_contract_bank_account.setEnabled(false);
                            textview_contract_ifsc_code.setEnabled(false);
                            textview_contract_payment_within_days.setEnabled(false);
                        }else if ( isBuyerApproved.equalsIgnoreCase("1") && userId.equalsIgnoreCase(buyer)){
                            // Buyer approved and the user is the buyer: only the buyer box is
                            // ticked, and both boxes are locked.
                            radior_buyer.setChecked(true);
                            radior_buyer.setEnabled(false);
                            radiopSeller.setChecked(false);
                            radiopSeller.setEnabled(false);
                        } else if ( isSellerApproved.equalsIgnoreCase("1") && userId.equalsIgnoreCase(seller)){
                            // Seller approved and the user is the seller: only the seller box is
                            // ticked, and both boxes are locked.
                            radior_buyer.setChecked(false);
                            radior_buyer.setEnabled(false);
                            radiopSeller.setChecked(true);
                            radiopSeller.setEnabled(false);
                        }
                        /*      Specification      */
                        JSONArray jsonArray_spec = jsonObject.getJSONArray(Constant.specifications);
                        // Each specification becomes one row. A non-empty array builds the adapter
                        // over the filled list, and an empty one shows a toast and an empty list.
                        if(jsonArray_spec.length() > 0) {
                            for (int i = 0; i < jsonArray_spec.length(); i++) {
                                JSONObject jsonObject_spec = jsonArray_spec.getJSONObject(i);
                                String id = jsonObject_spec.getString(Constant.id);
                                String name = jsonObject_spec.getString(Constant.name);
                                String type = jsonObject_spec.getString(Constant.type_);
                                String value  = jsonObject_spec.getString(Constant.value);
                                String toValue  = jsonObject_spec.getString(Constant.toValue);

                                // selectedLabel is reset for each row so a label from an earlier
                                // row does not carry into the next. Only type "2" rows that have
                                // the key get a label. Example: a type "2" row with selectedLabel
                                // "Grade A" keeps it, while a type "1" row gets "".
                                selectedLabel = "";
                                if(type.equalsIgnoreCase("2")) {
                                    if(jsonObject_spec.has(Constant.selectedLabel)){
                                        selectedLabel = jsonObject_spec.getString(Constant.selectedLabel);
                                    }
                                }
                                commodityQualityParamterItems.add(new CommodityQualityParamterDetailListingItem(id,name,type,value,toValue,selectedLabel));

                            }
                            // A new adapter and layout manager are set on each load, and the
                            // adapter is built over the same list.
                            adapter = new CommodityQualityParamterAdapter(getApplicationContext(),commodityQualityParamterItems);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getApplication());
                            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                            fragment_recent_jobs_recycler_view.setLayoutManager(layoutManager);
                            fragment_recent_jobs_recycler_view.setAdapter(adapter);
                            fragment_recent_jobs_recycler_view.setEnabled(true);
                        }else {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_nocommodity), Toast.LENGTH_SHORT).show();
                            commodityQualityParamterItems.clear();
                            adapter = new CommodityQualityParamterAdapter(getApplicationContext(),commodityQualityParamterItems);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getApplication());
                            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                            fragment_recent_jobs_recycler_view.setLayoutManager(layoutManager);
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
                // Only errors without a server response get a message, and both a missing
                // connection and a timeout show the same timeout text. Other errors only hide the
                // spinner.
                if (error.networkResponse==null) {
                    if (error.getClass().equals(NoConnectionError.class)) {
                        Toast.makeText(getApplicationContext(), R.string.timeout_error, Toast.LENGTH_LONG).show();
                    }else if (error.getClass().equals(TimeoutError.class)){
                        Toast.makeText(getApplicationContext(), R.string.timeout_error, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };

        /**     Socket Timeout  */
        int socketTimeout = Constant.SocketTimeout;
        // The details request uses Constant.SocketTimeout as its initial timeout with Volley's
        // default retry count and backoff multiplier. The OTP requests keep Volley's default
        // policy.
        jsonobj.setRetryPolicy(new DefaultRetryPolicy(socketTimeout,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(jsonobj, "getContractDetails");
    }

    @Override
    protected void onDestroy() {
        // A running countdown would keep setting the resend button text after the screen is gone,
        // so it is cancelled before the parent teardown.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**************************************************************************************************
     ----------------------------------------onOptionsItemSelected-----------------------------------
     **************************************************************************************************/
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        switch(item.getItemId()){
            // The action bar's back arrow acts like the system back key.
            case android.R.id.home:
                onBackPressed();
                return true;
            default :
                return super.onOptionsItemSelected(item);
        }
    }

    /**************************************************************************************************
     ----------------------------------------hideSoftKeyboard----------------------------------------
     **************************************************************************************************/
    public void hideSoftKeyboard(Activity activity)
    {
        // The activity argument only supplies the input method service; the window token comes
        // from this activity's content root.
        InputMethodManager inputMethodManager=(InputMethodManager)activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(findViewById(android.R.id.content).getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**************************************************************************************************
     ----------------------------------------onNewIntent---------------------------------------------
     **************************************************************************************************/
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reuses the running screen for a new intent. The ids, names and notification flag are
        // read again and the contract is reloaded. buyer_id and seller_id keep their values from
        // onCreate, and findViewByIds is not run again.
        contract_id = intent.getStringExtra(Constant.contractId);
        pID = intent.getStringExtra(Constant.pId);
        pName = intent.getStringExtra(Constant.pName);
        contractid = intent.getStringExtra(Constant.contract_id);
        buyerUserId = intent.getStringExtra(Constant.buyerUserId);
        fullName = intent.getStringExtra(Constant.fullName);
        sellerName = intent.getStringExtra(Constant.sellerName);
        buyerName = intent.getStringExtra(Constant.buyerName);
        strdata = intent.getStringExtra(Constant.Unique);
        notifyflag = intent.getStringExtra(getResources().getString(R.string.notifiy_flag));
        if (notifyflag != null){
            // Same notification count rule as in onCreate.
            if (notifyflag.equalsIgnoreCase("1") && Constant.count != 0){
                Constant.count--;
            }
        }
        if(internetConnection.isNetworkAvailable(getApplicationContext())) {
            getContractDetails();
        }else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**************************************************************************************************
     ----------------------------------------updateProcrumentContract-----------------------------------------------------------
     **************************************************************************************************/
    private void updateProcrumentContract() {
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        Map<String, String> params = new HashMap<>();
        // The product id is sent only when the extra is present and non-empty.
        if (pID != null && ! pID.equalsIgnoreCase("")){
            params.put(getResources().getString(R.string.product_id), pID);
        }
        params.put(getResources().getString(R.string.user_id),userId);
        // contract_id here is the id the listener copied from contractid just before the call.
        params.put(getResources().getString(R.string.contract_id),contract_id);
        // A ticked box sets its value to "1". An unticked box leaves the field at its earlier
        // value, which is null before any tick.
        if (radior_buyer.isChecked()){
            buyerValue = "1";
        }
        if (radiopSeller.isChecked()){
            Sellervalue = "1";
        }
        // penaltyDesc was refreshed from the edit text by the listener. Seller terms come from the
        // displayed text, which may be the seller term or the rebate chosen when the contract
        // loaded.
        params.put(getResources().getString(R.string.panalty_dec),penaltyDesc);
        params.put(getResources().getString(R.string.seller_term),textview_seller.getText().toString());
        params.put(getResources().getString(R.string.buyer_approval),buyerValue);
        params.put(getResources().getString(R.string.seller_approval),Sellervalue);
        // Payment details are collected into their own object and then added as its JSON text. The
        // request body therefore carries them as one string field, not as a nested object.
        JSONObject jsonObject_payment = new JSONObject();
        try {
            jsonObject_payment.put(getResources().getString(R.string.account_name),textview_contract_name_of_accountant.getText().toString());
            jsonObject_payment.put(getResources().getString(R.string.account_no),textview_contract_bank_account.getText().toString());
            jsonObject_payment.put(getResources().getString(R.string.ifsc_code),textview_contract_ifsc_code.getText().toString());
            jsonObject_payment.put(getResources().getString(R.string.duration),textview_contract_payment_within_days.getText().toString());

        } catch (JSONException e) {
            // A failure while filling the payment object is only logged, and the request still
            // goes out with whatever was filled.
            e.printStackTrace();
        }
        params.put(getResources().getString(R.string.payment_details),jsonObject_payment.toString());
        JsonObjectRequest jsonobj = new JsonObjectRequest(Request.Method.POST, getResources().getString(R.string.url_main) + getResources().getString(R.string.updateProcrumentContract), new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // On 400, only the box of the side that sent the update is unchecked and
                    // re-enabled, so that side can try again while the other side's approval tick
                    // stays. The setChecked call also runs that box's listener.
                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        resetOwnApprovalBox();
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                        // On 422 the screen closes and LoginActivity opens. The toast uses the
                        // application context, so it still shows after finish.
                        progressDialog.dismiss();
                        finish();

                        Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();

                        /** goto login activity */
                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                        startActivity(intent);
                    }
                    else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                        progressDialog.dismiss();
                        // The id returned by a successful update becomes contract_id, which
                        // confirmOTPMethod sends when requesting the OTP.
                        contract_id = response.getString(Constant.contract_id);
                        Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        /*      Call confirm  OTP    */
                        if(internetConnection.isNetworkAvailable(getApplicationContext())) {
                            confirmOTPMethod();
                        }else {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                        }
                        // The result is OK after a successful update even if the OTP step could
                        // not start for lack of a network.
                        setResult(RESULT_OK);
                    }
                } catch (JSONException e) {
                    // On a parsing failure the box of the side that sent the update is reset.
                    progressDialog.dismiss();
                    resetOwnApprovalBox();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                // The box of the side that sent the update is reset so that side can try again.
                resetOwnApprovalBox();
                // As in getContractDetails, only connection and timeout errors without a response
                // show the timeout message.
                if (error.networkResponse==null) {
                    if (error.getClass().equals(NoConnectionError.class)) {
                        Toast.makeText(ContractExpandNotificationActivity.this, getResources().getString(R.string.timeout_error), Toast.LENGTH_LONG).show();
                    }else if (error.getClass().equals(TimeoutError.class)){
                        Toast.makeText(ContractExpandNotificationActivity.this,getResources().getString(R.string.timeout_error), Toast.LENGTH_LONG).show();
                    }
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };

        /**     Socket Timeout  */
        int socketTimeout = Constant.SocketTimeout;
        // Same timeout and retry settings as the details request.
        jsonobj.setRetryPolicy(new DefaultRetryPolicy(socketTimeout,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(jsonobj, "updateProcrumentContract");
    }





    /**************************************************************************************************
     ----------------------------------------CommodityQualityParamterAdapter--------------------------
     **************************************************************************************************/
    public  class CommodityQualityParamterAdapter extends RecyclerView.Adapter<CommodityQualityParamterAdapter.ViewHolder> {
        /**
         * Renders each specification either as a range row or as a single chosen option. The
         * context is the application context passed by getContractDetails, and it is used to build
         * radio buttons and load their drawable and color.
         */
        private Context context;
        private ArrayList<CommodityQualityParamterDetailListingItem> requestItems;
        public CommodityQualityParamterAdapter(Context context, ArrayList<CommodityQualityParamterDetailListingItem> requestItems) {
            this.context = context;
            this.requestItems = requestItems;
        }
        @Override
        public CommodityQualityParamterAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each row inflates the listing layout without attaching it to the parent, as
            // RecyclerView expects.
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.commodityparamter_detaillistingactivityadapter, parent, false);
            return new CommodityQualityParamterAdapter.ViewHolder(v);

        }

        @Override
        public void onBindViewHolder(CommodityQualityParamterAdapter.ViewHolder holder, final int position) {
            final   CommodityQualityParamterDetailListingItem  bean = requestItems.get(position);
            holder.textview_commodityquality.setText(bean.getName());
            // Type "1" rows show the from and to values in the range layout and hide the option
            // layout. Example: value "10" and toValue "12" fill the start and end fields.
            if (bean.getType().equalsIgnoreCase("1")){
                holder.editext_startofparam.setText(bean.getValue());
                holder.editext_endofparam.setText(bean.getToValue());
                holder.linearlayout_datavisible.setVisibility(View.GONE);
                holder.relativelayout_activity_commodity.setVisibility(View.VISIBLE);
            }
            // Type "2" rows show the option layout, with the chosen label as one checked radio
            // button. Rows of other types keep whatever visibility the layout or the recycled
            // holder last had.
            if(bean.getType().equalsIgnoreCase("2")) {
                holder.linearlayout_datavisible.setVisibility(View.VISIBLE);
                holder.relativelayout_activity_commodity.setVisibility(View.GONE);
                holder.textview_radiobutton_title.setText(bean.getName());
                // Recycled holders keep earlier buttons, so the group is emptied before this row's
                // button is added.
                holder.radio_group.removeAllViews();
                // No button is added when the label is null or empty, which leaves only the title.
                if(bean.getSelectedLabel() != null && ! bean.getSelectedLabel().equalsIgnoreCase("")){
                    RadioButton rdbtn = new RadioButton(context);
                    rdbtn.setTextSize(14);
                    RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(context, null);
                    // Margins and padding are in pixels, and the text size of 14 is in sp.
                    params.setMargins(10, 20, 10, 0);
                    // After these calls the button is enabled and checked. Since it is alone in
                    // its group, a tap leaves it checked.
                    rdbtn.setEnabled(false);
                    rdbtn.setChecked(true);
                    rdbtn.setPadding(5,5,5,5);
                    rdbtn.setEnabled(true);
                    rdbtn.setLayoutParams(params);
                    rdbtn.setText(bean.getSelectedLabel());
                    rdbtn.setButtonDrawable(context.getResources().getDrawable(R.drawable.radiobuttonselector));
                    rdbtn.setTextColor(context.getResources().getColor(R.color.buyprojectdesc));
                    holder.radio_group.addView(rdbtn);
                }

            }


        }

        @Override
        public int getItemCount() {
            // Counts the list shared with the activity, so the count matches what
            // getContractDetails put in it.
            return requestItems.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public TextView textview_commodityquality;
            public TextView textview_radiobutton_title;
            public TextView editext_endofparam;
            public TextView editext_startofparam;
            private LinearLayout linearlayout_datavisible;
            private LinearLayout linearlayout_radiobutton_third;
            private LinearLayout linear_radiobutton_layout;
            private ArrayList<CommodityQualityParameterRadioItems> arrayListRadio;
            public RadioGroup radio_group;
            private RelativeLayout relativelayout_activity_commodity;
            /**
             * Looks up the row's views once per holder; onBindViewHolder only sets their content
             * and visibility.
             */
            public ViewHolder(View v) {
                super(v);
                textview_commodityquality = (TextView)v.findViewById(R.id.textview_commodityquality);
                textview_radiobutton_title = (TextView)v.findViewById(R.id.textview_radiobutton_title);
                editext_endofparam = (TextView)v.findViewById(R.id.editext_endofparam);
                editext_startofparam = (TextView)v.findViewById(R.id.editext_startofparam);
                linearlayout_datavisible =(LinearLayout)v.findViewById(R.id.linearlayout_datavisible);
                linear_radiobutton_layout = (LinearLayout) v.findViewById(R.id.linear_radiobutton_layout);
                radio_group = (RadioGroup) v.findViewById(R.id.radio_group);
                relativelayout_activity_commodity = (RelativeLayout)v.findViewById(R.id.relativelayout_activity_commodity);
                arrayListRadio = new ArrayList<>();
            }


            @Override
            public void onClick(View v) {
            }
        }
    }

    /**
     * Unticks and re-enables the approval box of the side that sent the update, so that side can
     * try again. The uncheck runs the box's listener before the box is enabled.
     */
    private void resetOwnApprovalBox() {
        // Any user who is not the buyer falls to the else branch, so the seller box is the one
        // reset both for the seller and for any other user.
        if (userId.equalsIgnoreCase(buyer)) {
            radior_buyer.setChecked(false);
            radior_buyer.setEnabled(true);
        } else {
            radiopSeller.setChecked(false);
            radiopSeller.setEnabled(true);
        }
    }
}
