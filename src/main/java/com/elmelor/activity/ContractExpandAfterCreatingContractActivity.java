/*
 * Loads one contract from the server by contract id and signed-in user, then fills the screen's
 * text views, penalty and bank-detail fields and a list of quality parameters. From the two
 * approval flags and whether the viewer is the contract's buyer or seller, it decides which
 * approval checkbox and which fields the viewer may still change. Ticking one's own approval box
 * posts an update carrying the penalty text, terms, both approval values and the bank details. A
 * status 200 reply then asks the server for an OTP and opens a dialog to enter it, with a resend
 * button held back for three minutes; a confirmed OTP closes the screen. The checkbox listeners,
 * the update and the OTP calls share state through fields: contractid keeps the loaded id and is
 * copied into contract_id before each update, and the approval flags and buyer and seller ids that
 * the listeners read are set only when the details reply arrives.
 */
package com.elmelor.activity;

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
import com.android.volley.RetryPolicy;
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
 * progressDialog and sharedPreferencesRemember are used here without being declared in this class,
 * so they come from ParentActivity. Each request shows the dialog as non-cancelable before it is
 * queued, and its handlers dismiss it on the statuses they recognise, on a parse failure and on a
 * network error.
 */
public class ContractExpandAfterCreatingContractActivity extends ParentActivity{

    /**
     * Notification flag from the launching intent; the value "1" makes onCreate and onNewIntent
     * take one off the shared Constant.count, stopping at zero.
     */
    String notifyflag;
    private InternetConnection internetConnection = new InternetConnection();
    private String selectedUnitId = "";
    private String desc = "";
    private String brokername = "";
    private String pono = "";
    private String price = "";
    private String buyer_company_name = "";
    private String seller_company_name = "";
    /**
     * Penalty text. It starts as the loaded value, and each listener replaces it with the penalty
     * box's current text right before calling updateProcrumentContract, which sends this field
     * rather than reading the box itself.
     */
    private String penaltyDesc = "";
    /**
     * User ids of the contract's seller and buyer, filled from the details reply and compared
     * case-insensitively with userId to work out the viewer's side; both stay empty until that
     * reply arrives.
     */
    private String seller = "";
    private String buyer = "";
    /**
     * Approval flags as text from the details reply, where "1" is treated as approved and "0" or
     * "" as not yet. They are null until the first reply, and the listeners' guards match neither
     * state on null, so a tick made before loading sends nothing.
     */
    private String isSellerApproved, isBuyerApproved;
    private String sellerTerm;
    private String id = "";
    private String broker_company_name = "";
    private String account_name;
    private String account_no;
    private String ifsc_code;
    private String duration;
    private String discount = "";
    private String selectedId = "";
    private String deliveryDate;
    private String contractDate;
    private String qty;
    private String pName;
    private String seller_id;
    private String buyer_id;
    /**
     * Approval values sent by updateProcrumentContract. Each is assigned only "1", when its box is
     * checked at send time, and keeps that value for later sends; before any checked send it is
     * null.
     */
    private String Sellervalue;
    private String buyerValue;
    /**
     * Rebuilt on every successful details load, over the same list object.
     */
    CommodityQualityParamterAdapter adapter;
    /**
     * Specification rows for the adapter: created empty in findViewByIds, cleared and refilled by
     * each successful details reply, and handed to the adapter by reference.
     */
    ArrayList<CommodityQualityParamterDetailListingItem> commodityQualityParamterItems;
    String role;
    /**
     * Latest resend cooldown timer; each resend tap replaces it, and onDestroy cancels whichever
     * one it holds.
     */
    private CountDownTimer countDownTimer;
    private String deliverydate;
    private String dataFetch;
    /**
     * OTP entry dialog built in confirmOTPMethod; its close icon cancels it and finishes the
     * activity.
     */
    AlertDialog alert_end;

    ImageView contractactivity_transcatonfragment_expandbutton,contractactivity_transcatonfragment_paymentdetails;
    TextView textview_contract_expand_buyer_name,textview_contract_expand_seller_name,textview_seller,textview_sellercondition,textview_contractdate,textview_name,textView_value_qty,textview_price,textView_description,textView_value_po_no,textView_value_broker,textView_value_discount,textView_value_expiry_date;
    /**
     * textview_otpvalue is first bound to the activity layout and rebound to the dialog's OTP
     * field when the dialog opens; confirmContractOTP reads whichever view it holds at that
     * moment.
     */
    EditText textview_edittext_quantity,textview_edittext_price,textview_otpvalue,pentaltydescription;
    private EditText textview_contract_ifsc_code,textview_contract_bank_account,textview_contract_name_of_accountant, textview_contract_payment_within_days;
    private String selectedLabel;
    /**
     * Checkboxes despite the names: radior_buyer is the buyer's approval box and radiopSeller the
     * seller's. Their checked state at send time is what updateProcrumentContract turns into the
     * approval values.
     */
    CheckBox radior_buyer,radiopSeller;
    RecyclerView fragment_recent_jobs_recycler_view;
    String sellerName;
    String buyerName;
    LinearLayout contingenciespayment_linearlayout,linearlayout_button_submit,linearlayout_transcationfragment_payment_details,contratcactivity_getotp_linearlayout;
    private String name;
    private String lastname;
    private String fullName;
    /**
     * Id sent with every request. It starts from the Constant.contractId extra, then is replaced
     * by the id in the details reply, by contractid inside the listeners, and by the contract id
     * in a status 200 update reply, which the OTP calls then use.
     */
    private String contract_id;
    /**
     * Second copy of the contract id, read from the Constant.contract_id extra and overwritten
     * with the loaded id; the listeners copy it into contract_id before each update.
     */
    private String contractid;
    private String strdata;
    private String buyerUserId;
    private String pID;
    /**
     * Signed-in user's id from default preferences, "" when none is stored. Every request sends
     * it, and each side check compares it with buyer, seller or seller_id.
     */
    private String userId = "";

    /**
     * Reads the user and role, then the ids, names and flags from the launching intent, binds the
     * views and requests the contract details. The two checkbox listeners are attached last,
     * before any reply can be delivered, so they read the approval flags, ids and box states as
     * they are when a box changes, not as they were here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_expand);
        setActionBarCustomWithBackCenterText(getResources().getString(R.string.Contract));
        setStatusBar();
        sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(this);
        userId = sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID, "");
        role = sharedPreferencesRemember.getString(Constant.sharedPreferencesrole, "");
        Intent intent = getIntent();
        contract_id = intent.getStringExtra(Constant.contractId);
        pID =intent.getStringExtra(Constant.pId);
        pName = intent.getStringExtra(Constant.pName);
        contractid = intent.getStringExtra(Constant.contract_id);
        buyerUserId = intent.getStringExtra(Constant.buyerUserId);
        fullName = intent.getStringExtra(Constant.fullName);
        sellerName = intent.getStringExtra(Constant.sellerName);
        buyerName = intent.getStringExtra(Constant.buyerName);
        // Unique is read only when present; a missing extra leaves strdata null, which is what
        // getStringExtra would also return.
        if (intent.hasExtra(Constant.Unique)) {
            strdata = intent.getStringExtra(Constant.Unique);
        }
        notifyflag = intent.getStringExtra(getResources().getString(R.string.notifiy_flag));
        buyer_id = intent.getStringExtra(getResources().getString(R.string.buyer_id));
        seller_id = intent.getStringExtra(Constant.seller_id);
        // findViewByIds must run after seller_id is read, because it enables the bank-detail
        // fields only when userId matches seller_id. If the extra is absent, seller_id is null,
        // the match fails and the fields start disabled.
        findViewByIds();

        // Opening from a notification takes one off the shared static count. For example, 3
        // becomes 2, while 0 stays 0, so the count never goes negative here.
        if (notifyflag != null && notifyflag.equalsIgnoreCase("1")) {
            if (Constant.count != 0) {
                Constant.count--;
            }
        }
        // Without a network the details request is never sent: the fields keep their layout
        // defaults and the approval flags stay null, so neither listener sends anything.
        if (internetConnection.isNetworkAvailable(getApplicationContext())) {
            getContractDetails();
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }
        // Toggles the terms section; the icon swaps between the expand and shrink images to match
        // the new visibility.
        contractactivity_transcatonfragment_expandbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (contingenciespayment_linearlayout.getVisibility() == View.VISIBLE) {
                    contractactivity_transcatonfragment_expandbutton.setImageResource(R.drawable.expand_button);
                    contingenciespayment_linearlayout.setVisibility(View.GONE);
                } else {
                    contingenciespayment_linearlayout.setVisibility(View.VISIBLE);
                    contractactivity_transcatonfragment_expandbutton.setImageResource(R.drawable.shirnk_button);
                }
            }
        });
        // Same toggle for the payment-details section, which holds the four bank fields.
        contractactivity_transcatonfragment_paymentdetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (linearlayout_transcationfragment_payment_details.getVisibility() == View.VISIBLE) {
                    contractactivity_transcatonfragment_paymentdetails.setImageResource(R.drawable.expand_button);
                    linearlayout_transcationfragment_payment_details.setVisibility(View.GONE);
                } else {
                    contractactivity_transcatonfragment_paymentdetails.setImageResource(R.drawable.shirnk_button);
                    linearlayout_transcationfragment_payment_details.setVisibility(View.VISIBLE);
                }
            }
        });
        // Volley delivers replies on the main thread, which is busy running onCreate, so
        // isBuyerApproved is still null here and this listener is attached in every case. The
        // approval state is checked inside the listener instead.
        if (isBuyerApproved == null || !isBuyerApproved.equalsIgnoreCase("1")) {
            radior_buyer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    hideSoftKeyboard(ContractExpandAfterCreatingContractActivity.this);
                    // Acts only while the buyer has not approved, with the flag "0" or "", and
                    // only for the viewer who is the buyer. A null flag before loading and "1"
                    // after approval both fall through, so a setChecked from the details reply
                    // sends nothing once the buyer flag is "1".
                    if ("0".equalsIgnoreCase(isBuyerApproved) || "".equalsIgnoreCase(isBuyerApproved)) {
                        if (userId.equalsIgnoreCase(buyer)) {
                            // The box is disabled first, so the update is sent for every check.
                            // Both branches send the same request and differ only in the
                            // seller box state. Any other change resets the box to unchecked and
                            // enabled.
                            radior_buyer.setEnabled(false);
                            if (isChecked && (!radior_buyer.isEnabled()) && (!radiopSeller.isChecked())) {
                                // Resets the target to the loaded id, since an earlier update
                                // reply may have replaced contract_id.
                                contract_id = contractid;
                                if (internetConnection.isNetworkAvailable(getApplicationContext())) {
                                    penaltyDesc = pentaltydescription.getText().toString();

                                    //calling the submit button for update the procurement contract
                                    updateProcrumentContract();
                                } else {
                                    // Without a network the tick is undone. The setChecked(false)
                                    // runs this listener again with isChecked false, which lands
                                    // in the last branch and leaves the box unchecked and enabled.
                                    radior_buyer.setChecked(false);
                                    radior_buyer.setEnabled(true);
                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                                }
                                // Marks the result for the caller as RESULT_OK on this path before
                                // the update reply comes back, whether or not the request went
                                // out.
                                setResult(Activity.RESULT_OK);
                            } else if (isChecked && (!radior_buyer.isEnabled()) && (radiopSeller.isChecked())){
                                contract_id = contractid;
                                if (internetConnection.isNetworkAvailable(getApplicationContext())) {
                                    penaltyDesc = pentaltydescription.getText().toString();

                                    //calling the submit button for update the procurement contract
                                    updateProcrumentContract();
                                } else {
                                    radior_buyer.setChecked(false);
                                    radior_buyer.setEnabled(true);
                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                                }
                                setResult(Activity.RESULT_OK);
                            } else {
                                radior_buyer.setChecked(false);
                                radior_buyer.setEnabled(true);
                            }

                        }
                    }
                }
            });
        }
        // As with the buyer box, isSellerApproved is still null here, so this listener is also
        // attached in every case.
        if (isSellerApproved == null || !isSellerApproved.equalsIgnoreCase("1")) {
            radiopSeller.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    hideSoftKeyboard(ContractExpandAfterCreatingContractActivity.this);
                    // Acts only while the seller has not approved. The branch where the viewer is
                    // the seller may send the update; the branch where the viewer is the buyer
                    // only locks the box.
                    if ("0".equalsIgnoreCase(isSellerApproved) || "".equalsIgnoreCase(isSellerApproved)) {
                        if (userId.equalsIgnoreCase(seller)) {
                            radiopSeller.setEnabled(false);
                            // a check made while the buyer has not approved yet is left untouched
                            if (!isChecked || radiopSeller.isEnabled() || radior_buyer.isChecked()) {
                                // With the box just disabled, the outer test reduces to an untick,
                                // or a tick while the buyer box is checked. Here a tick with the
                                // buyer box checked goes on to send, and an untick resets the box
                                // to unchecked and enabled.
                                if(isChecked && (!radiopSeller.isEnabled()) && (radior_buyer.isChecked())) {
                                    contract_id = contractid;
                                    // The bank-account field's enabled state gates the send. It is
                                    // enabled only when userId matched the seller_id extra and the
                                    // details reply did not lock the bank fields, which happens
                                    // once the seller has approved or both have. When it is
                                    // disabled, the box stays ticked and disabled and nothing is
                                    // sent.
                                    if (textview_contract_bank_account.isEnabled()){
                                        if (internetConnection.isNetworkAvailable(getApplicationContext())) {
                                            penaltyDesc = pentaltydescription.getText().toString();

                                            //calling the submit button for update the procurement contract
                                            updateProcrumentContract();
                                        } else {
                                            // Same undo as on the buyer side: the uncheck reruns
                                            // this listener, which resets the box to unchecked and
                                            // enabled.
                                            radiopSeller.setChecked(false);
                                            radiopSeller.setEnabled(true);
                                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                                        }
                                    }else{
                                        radiopSeller.setEnabled(false);
                                    }
                                }else {
                                    radiopSeller.setChecked(false);
                                    radiopSeller.setEnabled(true);
                                }
                            }
                        } else if (userId.equalsIgnoreCase(buyer)) {
                            radiopSeller.setEnabled(false);
                            contract_id = contractid;
                            setResult(Activity.RESULT_OK);
                        }
                    }
                }
            });
        }
    }
    /**
     * Binds the layout's views, creates the empty specification list, and sets the starting
     * enabled state of the four bank-detail fields from the seller_id extra; getContractDetails
     * may later lock them further.
     */
    public void findViewByIds() {
        commodityQualityParamterItems = new ArrayList<>();
        contingenciespayment_linearlayout = (LinearLayout) findViewById(R.id.contingenciespayment_linearlayout);
        textView_value_broker = (TextView) findViewById(R.id.textView_value_broker);
        textView_description = (TextView) findViewById(R.id.textView_description);
        textView_value_po_no = (TextView) findViewById(R.id.textView_value_po_no);
        linearlayout_transcationfragment_payment_details = (LinearLayout) findViewById(R.id.linearlayout_transcationfragment_payment_details);
        contractactivity_transcatonfragment_expandbutton = (ImageView) findViewById(R.id.contractactivity_transcatonfragment_expandbutton);
        contractactivity_transcatonfragment_paymentdetails = (ImageView) findViewById(R.id.contractactivity_transcatonfragment_paymentdetails);
        textView_value_broker = (TextView) findViewById(R.id.textView_value_broker);
        textView_description = (TextView) findViewById(R.id.textView_description);
        textView_value_po_no = (TextView) findViewById(R.id.textView_value_po_no);
        textView_value_expiry_date = (TextView) findViewById(R.id.textView_value_expiry_date);
        textview_name= (TextView) findViewById(R.id.textview_name);
        textView_value_qty = (TextView) findViewById(R.id.textView_value_qty);
        textview_contractdate = (TextView) findViewById(R.id.textview_contractdate);
        textview_price = (TextView) findViewById(R.id.textview_price);
        textview_contract_expand_buyer_name = findViewById(R.id.textview_contract_expand_buyer_name);
        textview_contract_expand_seller_name = findViewById(R.id.textview_contract_expand_seller_name);
        pentaltydescription = (EditText) findViewById(R.id.pentaltydescription);
        textview_seller = (TextView) findViewById(R.id.textview_seller);
        textview_otpvalue = (EditText) findViewById(R.id.textview_otpvalue);
        textview_contract_name_of_accountant = (EditText)findViewById(R.id.textview_accountname);
        textview_contract_bank_account = (EditText)findViewById(R.id.textview_accountno);
        textview_contract_ifsc_code = (EditText)findViewById(R.id.textview_accountIFSC);
        textview_contract_payment_within_days = (EditText)findViewById(R.id.textview_accountduration);
        fragment_recent_jobs_recycler_view = (RecyclerView) findViewById(R.id.fragment_recent_jobs_recycler_view);
        radior_buyer = (CheckBox) findViewById(R.id.radior_buyer);
        radiopSeller = (CheckBox) findViewById(R.id.radiopSeller);
        textview_sellercondition = (TextView) findViewById(R.id.textview_sellercondition);
        textView_value_discount = (TextView) findViewById(R.id.textView_value_discount);
        // Case-insensitive match of the signed-in id with the seller id from the intent; only that
        // seller starts with editable bank fields, and any other viewer, or a missing extra,
        // starts with them disabled.
        if (userId.equalsIgnoreCase(seller_id)) {
            textview_contract_name_of_accountant.setEnabled(true);
            textview_contract_bank_account.setEnabled(true);
            textview_contract_ifsc_code.setEnabled(true);
            textview_contract_payment_within_days.setEnabled(true);
        } else {
            textview_contract_name_of_accountant.setEnabled(false);
            textview_contract_bank_account.setEnabled(false);
            textview_contract_ifsc_code.setEnabled(false);
            textview_contract_payment_within_days.setEnabled(false);
        }
    }
    /**
     * Asks the server to send the contract OTP again for userId and contract_id. Status 400 and
     * 200 only show the server message, and 422 closes this screen and opens LoginActivity. The
     * cooldown started by the resend button runs on its own, whatever this reply says.
     */
    private void resendContractOTP() {
            progressDialog.setMessage(getResources().getString(R.string.please_wait));
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            Map<String, String> parmas = new HashMap<>();
            parmas.put(getResources().getString(R.string.user_id), userId);
            parmas.put(getResources().getString(R.string.contract_), contract_id);
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, getResources().getString(R.string.url_main) + getResources().getString(R.string.resendContractOTP), new JSONObject(parmas), new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        // The reply's status field is read as text and compared case-insensitively
                        // with the Constant codes. A missing status or message field throws
                        // JSONException, which only dismisses the dialog.
                        if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                            progressDialog.dismiss();
                            Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                            progressDialog.dismiss();
                            Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                            finish();
                            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(intent);
                        } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                            progressDialog.dismiss();
                            Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException ex) {
                        progressDialog.dismiss();
                    }
                }
            },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            progressDialog.dismiss();
                        }
                    }) {
                /** Passing some request headers **/
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Content-Type", "application/json; charset=utf-8");
                    return headers;
                }
            };
            AppController.getInstance().addToRequestQueue(jsonObjectRequest, "resendContractOTP");

    }
    /**
     * Posts the OTP typed in the dialog together with userId, contract_id and, when known, pID. On
     * status 200 the server message is shown and the screen finishes, ending the approval flow; on
     * 422 it also opens LoginActivity.
     */
    private void confirmContractOTP() {
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        Map<String, String> parmas = new HashMap<>();
        parmas.put(getResources().getString(R.string.user_id),userId );
        // The product id is left out only when pID is null; an empty pID is still sent, whereas
        // updateProcrumentContract also skips "".
        if(pID!=null){
            parmas.put(getResources().getString(R.string.product_id), pID);
        }
        parmas.put(getResources().getString(R.string.contract_),contract_id);
        // By now textview_otpvalue points at the dialog's field, since confirmOTPMethod rebinds it
        // before wiring the confirm button.
        parmas.put(getResources().getString(R.string.otp_val), textview_otpvalue.getText().toString());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, getResources().getString(R.string.url_main)+getResources().getString(R.string.confirmContractOTP), new JSONObject(parmas) , new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try
                {
                    if(response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)){
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                    }else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        finish();
                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                        startActivity(intent);
                    }else if(response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)){
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }catch (Exception ex)
                {
                    // Catches any exception from reading the reply, not only JSON errors, and only
                    // dismisses the dialog.
                    progressDialog.dismiss();
                }

            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        progressDialog.dismiss();
                    }
                }
        ) {
            /** Passing some request headers       */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError
            {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        AppController.getInstance().addToRequestQueue(jsonObjectRequest,"confirmContractOTP");
    }
    /**
     * Requests an OTP for contract_id after a successful update. On status 200 the OTP dialog is
     * built and its close, confirm and resend controls are wired; this request has no 422 branch.
     */
    private void confirmOTPMethod() {
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        Map<String, String> parmas = new HashMap<>();
        parmas.put(getResources().getString(R.string.user_id), userId);
        parmas.put(getResources().getString(R.string.contract_), contract_id);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, getResources().getString(R.string.url_main) + getResources().getString(R.string.getContractOTP), new JSONObject(parmas), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        // A 400 here resets the box of the side that started the update.
                        resetOwnApprovalBox();
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {

                        progressDialog.dismiss();
                        AlertDialog.Builder builder = new AlertDialog.Builder(ContractExpandAfterCreatingContractActivity.this);
                        View view = LayoutInflater.from(ContractExpandAfterCreatingContractActivity.this).inflate(R.layout.dailogue_box_confirm_otp, null);
                        builder.setView(view);
                        // Back presses and outside touches do not dismiss the dialog; the close
                        // icon closes both the dialog and this screen.
                        builder.setCancelable(false);
                        alert_end = builder.create();
                        alert_end.show();

                        Button button_confirm_otp = (Button)view.findViewById(R.id.button_confirm_otp);
                        // Rebinds the shared field to the dialog's OTP box, replacing the activity
                        // view it pointed to, so confirmContractOTP reads what is typed here.
                        textview_otpvalue = (EditText) view.findViewById(R.id.edittext_enter_otp);
                        Button button_resend_otp = (Button)view.findViewById(R.id.button_resend_otp);
                        ImageView imageView_closed = (ImageView) view.findViewById(R.id.imageView_closed);
                        imageView_closed.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Closing the dialog also finishes the activity; no request is
                                // sent, so the update the server already accepted stays as it is.
                                alert_end.cancel();
                                finish();
                            }
                        });
                        button_confirm_otp.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // An empty OTP only marks the field with an error and sends
                                // nothing.
                                if (textview_otpvalue.getText().toString().isEmpty()) {
                                    textview_otpvalue.setError(getResources().getString(R.string.error_otp));
                                }else {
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
                                // The button is disabled before the request and the timer start,
                                // so while the cooldown runs a second tap cannot start another
                                // timer; it is disabled even when there is no network.
                                button_resend_otp.setEnabled(false);
                                if (internetConnection.isNetworkAvailable(getApplicationContext())) {
                                    resendContractOTP();

                                } else {
                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                                }
                                // Three minutes is 180000 ms, ticking every 1000 ms, so the label
                                // counts down about 180 times before onFinish.
                                long setTimerMilseconds = TimeUnit.MINUTES.toMillis(Long.parseLong("3"));
                                countDownTimer = new CountDownTimer(setTimerMilseconds, 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        // Formats the remaining time as mm:ss: the minutes left
                                        // over after whole hours, then the seconds left over after
                                        // whole minutes. For 125000 ms, toMinutes gives 2 and
                                        // toHours 0, so minutes are 02; toSeconds gives 125, less
                                        // 120, so seconds are 05, giving "02:05".
                                        String time = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)), TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                                        button_resend_otp.setText(time);
                                    }

                                    @Override
                                    public void onFinish() {
                                        // When the cooldown ends, the resend label comes back and
                                        // the button is enabled again.
                                        button_resend_otp.setText(getResources().getString(R.string.resend_OTP));
                                        button_resend_otp.setEnabled(true);
                                    }
                                }.start();
                            }
                        });
                        // The server message is shown after the dialog is open and wired.
                        Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException ex) {
                    progressDialog.dismiss();
                }
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                    }
                }
        ) {
            /** Passing some request headers */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, "confirmOTPMethod");
    }
    /**
     * Shows one row per contract specification. A type "1" row shows a from-to range, and a type
     * "2" row shows a single checked radio button carrying the chosen label.
     */
    public class CommodityQualityParamterAdapter extends RecyclerView.Adapter<CommodityQualityParamterAdapter.ViewHolder> {
        private ArrayList<CommodityQualityParamterDetailListingItem> requestItems;
        private Context context;

        /**
         * Looks up a row's views once per inflated row, so onBindViewHolder can reuse them when
         * the row is recycled.
         */
        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public TextView textview_commodityquality;
            public TextView editext_endofparam;
            public TextView editext_startofparam;
            public TextView textview_radiobutton_title;
            private LinearLayout linearlayout_datavisible;
            private LinearLayout linear_radiobutton_layout;
            public RadioGroup radio_group;
            private RelativeLayout relativelayout_activity_commodity;
            private LinearLayout linearlayout_radiobutton_third;
            private ArrayList<CommodityQualityParameterRadioItems> arrayListRadio;


            public ViewHolder(View itemLayoutView) {
                super(itemLayoutView);
                textview_commodityquality = (TextView) itemLayoutView.findViewById(R.id.textview_commodityquality);
                textview_radiobutton_title = (TextView) itemLayoutView.findViewById(R.id.textview_radiobutton_title);
                editext_endofparam = (TextView) itemLayoutView.findViewById(R.id.editext_endofparam);
                editext_startofparam = (TextView) itemLayoutView.findViewById(R.id.editext_startofparam);
                linearlayout_datavisible = (LinearLayout) itemLayoutView.findViewById(R.id.linearlayout_datavisible);
                linear_radiobutton_layout = (LinearLayout) itemLayoutView.findViewById(R.id.linear_radiobutton_layout);
                radio_group = (RadioGroup) itemLayoutView.findViewById(R.id.radio_group);
                relativelayout_activity_commodity = (RelativeLayout) itemLayoutView.findViewById(R.id.relativelayout_activity_commodity);
                arrayListRadio = new ArrayList<>();
            }
            @Override
            public void onClick(View view) {

            }

        }
        /**
         * Keeps the given list itself, not a copy, so the activity's clear and add calls on that
         * list are what this adapter sees.
         */
        public CommodityQualityParamterAdapter(Context context, ArrayList<CommodityQualityParamterDetailListingItem> request) {
            this.context = context;
            this.requestItems = request;
        }
        @Override
        public CommodityQualityParamterAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                             int viewType) {
            // Inflates with the parent for layout params but without attaching, since RecyclerView
            // attaches the row itself.
            View v = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.commodityparamter_detaillistingactivityadapter, parent, false);
            return new ViewHolder(v);

        }

        /**
         * Sets the name, then shows one of two sections by type; the type checks are
         * case-insensitive text matches on "1" and "2".
         */
        @Override
        public void onBindViewHolder(final CommodityQualityParamterAdapter.ViewHolder holder, int position) {
            final CommodityQualityParamterDetailListingItem request = requestItems.get(position);
            holder.textview_commodityquality.setText(request.getName());
            // Range row: value and toValue fill the start and end views, the radio section is
            // hidden and the range section shown.
            if (request.getType().equalsIgnoreCase("1")) {
                holder.editext_startofparam.setText(request.getValue());
                holder.editext_endofparam.setText(request.getToValue());
                holder.linearlayout_datavisible.setVisibility(View.GONE);
                holder.relativelayout_activity_commodity.setVisibility(View.VISIBLE);

            }
            // Choice row: the radio section is shown and the range section hidden, with the name
            // repeated as the radio title.
            if (request.getType().equalsIgnoreCase("2")) {
                holder.linearlayout_datavisible.setVisibility(View.VISIBLE);
                holder.relativelayout_activity_commodity.setVisibility(View.GONE);
                holder.textview_radiobutton_title.setText(request.getName());
                // Holders are recycled, so the group is emptied first; without this, a reused row
                // would keep the previous row's buttons and add another.
                holder.radio_group.removeAllViews();
                // A null or empty label leaves the group empty; otherwise one checked button
                // showing the label is added.
                if ((request.getSelectedLabel() != null) && (!request.getSelectedLabel().equalsIgnoreCase(""))) {
                RadioButton button1 = new RadioButton(context);
                button1.setTextSize(14);
                RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(context, null);
                // setMargins takes pixels, so these margins do not scale with screen density.
                layoutParams.setMargins(10, 20, 10, 0);
                button1.setEnabled(false);
                button1.setChecked(true);
                button1.setPadding(5, 5, 5, 5);
                button1.setEnabled(true);
                button1.setLayoutParams(layoutParams);
                button1.setText(request.getSelectedLabel());
                button1.setButtonDrawable(context.getResources().getDrawable(R.drawable.radiobuttonselector));
                button1.setTextColor(context.getResources().getColor(R.color.buyprojectdesc));
                holder.radio_group.addView(button1);
                    }
                }
        }

        @Override
        public int getItemCount() {
            // The count follows the shared list, so an empty specification array gives an empty
            // list.
            return requestItems.size();
        }
    }


    /**
     * Stops the resend countdown, so its ticks no longer update the dialog button after the
     * activity is gone.
     */
    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * The action-bar home arrow behaves like the back key and the event counts as handled; any
     * other item goes to the parent.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                return super.onOptionsItemSelected(item);

        }
        return true;
    }
    /**
     * Hides the keyboard with HIDE_NOT_ALWAYS, which leaves it open if it was shown with
     * SHOW_FORCED; both checkbox listeners call this before acting on a change.
     */
    public void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity
                .getSystemService(Activity.INPUT_METHOD_SERVICE);
        // The token comes from this activity's content view, not from the activity passed in.
        inputMethodManager.hideSoftInputFromWindow(findViewById(android.R.id.content).getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
    /**
     * Handles a new intent delivered to this running activity. It re-reads the same extras as
     * onCreate except buyer_id and seller_id, repeats the notification count step and reloads the
     * details. Views and listeners are not rebound, so the bank fields keep the enabled state
     * findViewByIds gave them until the reply adjusts them.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        contract_id = intent.getStringExtra(Constant.contractId);
        pID =intent.getStringExtra(Constant.pId);
        pName = intent.getStringExtra(Constant.pName);
        contractid = intent.getStringExtra(Constant.contract_id);
        buyerUserId = intent.getStringExtra(Constant.buyerUserId);
        fullName = intent.getStringExtra(Constant.fullName);
        sellerName = intent.getStringExtra(Constant.sellerName);
        buyerName = intent.getStringExtra(Constant.buyerName);
        // Read without a hasExtra check; a missing extra gives null, the same result as onCreate's
        // guarded read.
        strdata = intent.getStringExtra(Constant.Unique);
        notifyflag = intent.getStringExtra(getResources().getString(R.string.notifiy_flag));
        if (notifyflag != null && notifyflag.equalsIgnoreCase("1")) {
            if (Constant.count != 0) {
                Constant.count--;
            }
        }
        if (internetConnection.isNetworkAvailable(getApplicationContext())) {
            getContractDetails();
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Posts the contract update for the viewer's side. The payload holds userId, contract_id, pID
     * when set, the penalty text, the seller term, both approval values and a payment_details
     * entry. A 200 reply stores the returned contract id, requests the OTP and sets RESULT_OK.
     */
    private void updateProcrumentContract() {
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        Map<String, String> parmas = new HashMap<>();
        // pID goes in only when it is non-null and non-empty.
        if (pID != null && !pID.equalsIgnoreCase("")) {
            parmas.put(getResources().getString(R.string.product_id), pID);
        }

        parmas.put(getResources().getString(R.string.user_id), userId);
        parmas.put(getResources().getString(R.string.contract_id), contract_id);

        // Each approval value becomes "1" when its box is checked now; an unchecked box leaves the
        // field as it was.
        if (radior_buyer.isChecked()) {
            buyerValue = "1";
        }
        if (radiopSeller.isChecked()) {
            Sellervalue = "1";
        }

        parmas.put(getResources().getString(R.string.panalty_dec), penaltyDesc);
        // The seller term is whatever textview_seller shows: the loaded seller term, or the rebate
        // when no seller term was loaded.
        parmas.put(getResources().getString(R.string.seller_term), textview_seller.getText().toString());
        parmas.put(getResources().getString(R.string.buyer_approval), buyerValue);
        parmas.put(getResources().getString(R.string.seller_approval), Sellervalue);
        // Collects the four bank fields into a JSON object. A viewer whose bank fields are
        // disabled sends back whatever they show, the loaded values or empty text.
        JSONObject details_object = new JSONObject();
        try {
            details_object.put(getResources().getString(R.string.account_name), textview_contract_name_of_accountant.getText().toString());
            details_object.put(getResources().getString(R.string.account_no), textview_contract_bank_account.getText().toString());
            details_object.put(getResources().getString(R.string.ifsc_code), textview_contract_ifsc_code.getText().toString());
            details_object.put(getResources().getString(R.string.duration), textview_contract_payment_within_days.getText().toString());

        }catch (JSONException e) {
            e.printStackTrace();
        }

        // The object goes into the map as its string form, so the request body carries
        // payment_details as a JSON string, not as a nested object.
        parmas.put(getResources().getString(R.string.payment_details), details_object.toString());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, getResources().getString(R.string.url_main) + getResources().getString(R.string.updateProcrumentContract), new JSONObject(parmas), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    // Status 400, a parse failure and a network error reset the box of the side
                    // that sent the update.
                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        //if error
                        resetOwnApprovalBox();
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
                        // The reply's contract id replaces contract_id, so the OTP request and
                        // confirmation that follow use the id the server returned.
                        contract_id = response.getString(Constant.contract_id);
                        Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        if (internetConnection.isNetworkAvailable(getApplicationContext())) {
                            // Without a network no OTP is requested and the dialog never opens,
                            // even though the update has been accepted.
                            confirmOTPMethod();
                        } else {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                        }
                        setResult(Activity.RESULT_OK);
                    }
                } catch (JSONException ex) {
                    progressDialog.dismiss();
                    resetOwnApprovalBox();
                }
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        resetOwnApprovalBox();
                        // A null networkResponse means no HTTP response came back. A lost
                        // connection and a timeout both show the timeout message, and any other
                        // error shows nothing beyond the reset box.
                        if (error.networkResponse == null) {
                            if (error.getClass().equals(NoConnectionError.class)) {
                                Toast.makeText(ContractExpandAfterCreatingContractActivity.this, getResources().getString(R.string.timeout_error), Toast.LENGTH_LONG).show();
                            } else if (error.getClass().equals(TimeoutError.class)) {
                                Toast.makeText(ContractExpandAfterCreatingContractActivity.this, getResources().getString(R.string.timeout_error), Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }
        ) {
            /** Passing some request headers */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        // Constant.SocketTimeout is the first attempt's timeout in ms, with one retry. Volley's
        // default policy grows the timeout by the multiplier on each retry, so with 1.0 the retry
        // waits twice as long; for example, 20000 ms becomes 40000 ms.
        int socketTimeout = Constant.SocketTimeout;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        jsonObjectRequest.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, "updateProcrumentContract");
    }
    //getting the contract full details
    private void getContractDetails() {
        // Posts contract_id and userId. On status 200 it refreshes every contract field from the
        // data object: ids, parties, approval flags, display texts, bank details and
        // specifications. It then sets which fields and which approval box the viewer may use. Any
        // missing key throws JSONException, which stops the refresh part way.
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        Map<String, String> parmas = new HashMap<>();
        parmas.put(getResources().getString(R.string.contract_), contract_id);
        parmas.put(getResources().getString(R.string.user_id), userId);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, getResources().getString(R.string.url_main) + getResources().getString(R.string.getContractDetails), new JSONObject(parmas), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        finish();
                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                        startActivity(intent);
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                        progressDialog.dismiss();
                        // Emptying the shared list first keeps a reload, for example from
                        // onNewIntent, from showing each specification twice.
                        commodityQualityParamterItems.clear();
                        JSONObject data_object = response.getJSONObject(Constant.data);

                        contract_id = data_object.getString(Constant.contract_id);
                        // Keeps the loaded id in contractid, which the listeners copy back into
                        // contract_id before each update.
                        contractid = contract_id;
                        String  selectedCommodity = data_object.getString(Constant.commodity);
                        contractDate = data_object.getString(Constant.contractDate);
                        deliveryDate = data_object.getString(Constant.deliveryDate);
                        data_object.getString(Constant.buyerName);
                        buyer = data_object.getString(Constant.buyer);
                        data_object.getString(Constant.sellerName);
                        seller = data_object.getString(Constant.seller);
                        penaltyDesc = data_object.getString(Constant.penaltyDesc);
                        sellerTerm = data_object.getString(Constant.sellerTerm);
                        isBuyerApproved = data_object.getString(Constant.isBuyerApproved);
                        isSellerApproved = data_object.getString(Constant.isSellerApproved);
                        price = data_object.getString(Constant.price);
                        qty = data_object.getString(Constant.qty);
                        desc = data_object.getString(Constant.pDesc);
                        brokername = data_object.getString(Constant.brokername);
                        broker_company_name = data_object.getString(Constant.broker_company_name);
                        buyer_company_name = data_object.getString(Constant.buyer_company_name);
                        seller_company_name = data_object.getString(Constant.seller_company_name);
                        pono = data_object.getString(Constant.ponumber);
                        discount = data_object.getString(Constant.isDiscount);
                        String unit = data_object.getString(Constant.unit);
                        String rebate = data_object.getString(Constant.pRebate);

                        String contractType = data_object.getString(Constant.contract_type);

                        // A contract type equal to Constant.buyer, ignoring case, switches the
                        // conditions label to the buyer wording; any other type shows the seller
                        // wording.
                        if (contractType.equalsIgnoreCase(Constant.buyer)){
                            textview_sellercondition.setText(getResources().getString(R.string.buyercondition));
                        }else{
                            textview_sellercondition.setText(getResources().getString(R.string.sellercondition));
                        }
                        // The first match decides. The buyer sees an editable penalty while
                        // neither side has approved; both approved locks the penalty and bank
                        // fields; a seller who approved loses the bank fields; a buyer who
                        // approved loses the penalty; any other seller view locks the penalty. For
                        // example, the seller viewing with buyer "1" and seller "0" reaches the
                        // last case, and only the penalty is locked.
                        if (isBuyerApproved.equalsIgnoreCase("0") && userId.equalsIgnoreCase(buyer) && isSellerApproved.equalsIgnoreCase("0")) {
                            pentaltydescription.setEnabled(true);
                        } else if (isBuyerApproved.equalsIgnoreCase("1") && isSellerApproved.equalsIgnoreCase("1")){
                            pentaltydescription.setEnabled(false);
                            textview_contract_name_of_accountant.setEnabled(false);
                            textview_contract_bank_account.setEnabled(false);
                            textview_contract_ifsc_code.setEnabled(false);
                            textview_contract_payment_within_days.setEnabled(false);
                        } else if (isSellerApproved.equalsIgnoreCase("1") &&
                                userId.equalsIgnoreCase(seller)) {
                            textview_contract_name_of_accountant.setEnabled(false);
                            textview_contract_bank_account.setEnabled(false);
                            textview_contract_ifsc_code.setEnabled(false);
                            textview_contract_payment_within_days.setEnabled(false);
                        } else if (userId.equalsIgnoreCase(buyer) && isBuyerApproved.equalsIgnoreCase("1")) {
                            pentaltydescription.setEnabled(false);
                        } else if (userId.equalsIgnoreCase(seller)) {
                            pentaltydescription.setEnabled(false);
                        }

                        // Android's getString turns a JSON null into the text "null", so each
                        // value is shown only when it is neither that nor empty; otherwise the
                        // view keeps its current text.
                        if ((selectedCommodity != null) && (!selectedCommodity.equalsIgnoreCase("null")) && (!selectedCommodity.equalsIgnoreCase(""))) {
                            textview_name.setText(selectedCommodity);
                        }
                        if ((penaltyDesc != null) && (!penaltyDesc.equalsIgnoreCase("null")) && (!penaltyDesc.equalsIgnoreCase(""))) {
                            pentaltydescription.setText(penaltyDesc);
                        }
                        if ((rebate != null) && (!rebate.equalsIgnoreCase("null")) && (!rebate.equalsIgnoreCase(""))) {
                            textview_seller.setText(rebate);
                        }
                        // A missing unit becomes "", so price and quantity still render, just
                        // without a unit.
                        if ((unit != null) && (!unit.equalsIgnoreCase("null")) && (!unit.equalsIgnoreCase(""))) {

                        } else {
                            unit = "";
                        }
                        if ((isBuyerApproved != null) && (!isBuyerApproved.equalsIgnoreCase("null")) && (!isBuyerApproved.equalsIgnoreCase("")) && (isBuyerApproved.equalsIgnoreCase("1"))) {
                            radior_buyer.setEnabled(true);
                            radiopSeller.setEnabled(false);
                        }
                        if ((isSellerApproved != null) && (!isSellerApproved.equalsIgnoreCase("null")) && (!isSellerApproved.equalsIgnoreCase("")) && (isSellerApproved.equalsIgnoreCase("1"))) {
                            radior_buyer.setEnabled(false);
                            radiopSeller.setEnabled(true);}
                        if ((contractDate != null) && (!contractDate.equalsIgnoreCase("null")) && (!contractDate.equalsIgnoreCase(""))) {
                            textview_contractdate.setText(contractDate);
                        }
                        if ((discount != null) && (!discount.equalsIgnoreCase("null")) && (!discount.equalsIgnoreCase(""))) {
                            if (discount.equalsIgnoreCase("1")) {
                                textView_value_discount.setText("Yes");
                            } else {
                                textView_value_discount.setText("No");
                            }
                        }
                        if ((buyer_company_name != null) && (!buyer_company_name.equalsIgnoreCase("null")) && (!buyer_company_name.equalsIgnoreCase(""))) {
                            textview_contract_expand_buyer_name.setText(buyer_company_name);
                        }
                        if ((seller_company_name != null) && (!seller_company_name.equalsIgnoreCase("null")) && (!seller_company_name.equalsIgnoreCase(""))) {
                            textview_contract_expand_seller_name.setText(seller_company_name);
                        }
                        if ((broker_company_name != null) && (!broker_company_name.equalsIgnoreCase("null")) && (!broker_company_name.equalsIgnoreCase(""))) {
                            textView_value_broker.setText(broker_company_name);
                        }
                        if ((penaltyDesc != null) && (!penaltyDesc.equalsIgnoreCase("null")) && (!penaltyDesc.equalsIgnoreCase(""))) {
                            pentaltydescription.setText(penaltyDesc);
                        }
                        // Runs after the rebate was written, so a loaded seller term replaces the
                        // rebate in the same view.
                        if ((sellerTerm != null) && (!sellerTerm.equalsIgnoreCase("null")) && (!sellerTerm.equalsIgnoreCase(""))) {
                            textview_seller.setText(sellerTerm);
                        }
                        if ((price != null) && (!price.equalsIgnoreCase("null")) && (!price.equalsIgnoreCase(""))) {
                            // Price and unit are joined with a slash; for example, "2500" and "kg"
                            // give "2500/kg", while quantity below uses a space, as in "10 kg".
                            textview_price.setText(price + "/" + unit);
                        }


                        if ((desc != null) && (!desc.equalsIgnoreCase("null")) && (!desc.equalsIgnoreCase(""))) {
                            textView_description.setText(desc);
                        }
                        if ((pono != null) && (!pono.equalsIgnoreCase("null")) && (!pono.equalsIgnoreCase(""))) {
                            textView_value_po_no.setText(pono);
                        }

                        if ((deliveryDate != null) && (!deliveryDate.equalsIgnoreCase("null")) && (!deliveryDate.equalsIgnoreCase(""))) {
                            textView_value_expiry_date.setText(deliveryDate);
                        }
                        if ((qty != null) && (!qty.equalsIgnoreCase("null")) && (!qty.equalsIgnoreCase(""))) {
                            textView_value_qty.setText(qty + " " + unit);

                        }
                        // payment_details must be an object; if it is missing or not an object,
                        // getJSONObject throws and the checkbox and specification setup below is
                        // skipped.
                        JSONObject payment_details_object = data_object.getJSONObject(Constant.payment_details);
                         account_name = payment_details_object.getString(Constant.accountName);
                         account_no = payment_details_object.getString(Constant.accountNo);
                         ifsc_code = payment_details_object.getString(Constant.ifscCode);
                         duration = payment_details_object.getString(Constant.duration);
                        if ((account_name != null) && (!account_name.equalsIgnoreCase("null")) && (!account_name.equalsIgnoreCase(""))) {
                            textview_contract_name_of_accountant.setText(account_name);
                        }
                        if ((account_no != null) && (!account_no.equalsIgnoreCase("null")) && (!account_no.equalsIgnoreCase(""))) {
                            textview_contract_bank_account.setText(account_no);
                        }
                        if ((ifsc_code != null) && (!ifsc_code.equalsIgnoreCase("null")) && (!ifsc_code.equalsIgnoreCase(""))) {
                            textview_contract_ifsc_code.setText(ifsc_code);
                        }
                        if ((duration != null) && (!duration.equalsIgnoreCase("null")) && (!duration.equalsIgnoreCase(""))) {
                            textview_contract_payment_within_days.setText(duration);
                        }
                        // Both boxes are disabled first, and only the matching case below ticks
                        // boxes and re-enables the one the viewer may still tick. When no case
                        // matches, for example both flags "0", both boxes stay disabled.
                        radior_buyer.setEnabled(false);
                        radiopSeller.setEnabled(false);
                        // Cases run in order and the first match wins. Both approved ticks and
                        // locks everything. With the seller approved and the buyer not, the seller
                        // viewer sees its box ticked and locked. With the buyer approved, the
                        // seller viewer gets the seller box enabled, while the buyer viewer sees
                        // both locked. With the seller approved, the buyer viewer gets the buyer
                        // box enabled. A setChecked here fires the box's listener when it changes
                        // the state.
                        if (isBuyerApproved.equalsIgnoreCase("1") && isSellerApproved.equalsIgnoreCase("1")) {
                            radior_buyer.setChecked(true);
                            radior_buyer.setEnabled(false);
                            radiopSeller.setChecked(true);
                            radiopSeller.setEnabled(false);
                            pentaltydescription.setEnabled(false);
                        } else if (isBuyerApproved.equalsIgnoreCase("0") && isSellerApproved.equalsIgnoreCase("1") && userId.equalsIgnoreCase(seller)) {
                            radior_buyer.setChecked(false);
                            radior_buyer.setEnabled(false);
                            radiopSeller.setChecked(true);
                            radiopSeller.setEnabled(false);
                            pentaltydescription.setEnabled(false);

                        } else if (isBuyerApproved.equalsIgnoreCase("1") && userId.equalsIgnoreCase(seller)) {
                            radior_buyer.setChecked(true);
                            radior_buyer.setEnabled(false);
                            radiopSeller.setChecked(false);
                            radiopSeller.setEnabled(true);

                        } else if (isBuyerApproved.equalsIgnoreCase("1") && userId.equalsIgnoreCase(buyer)) {
                            radior_buyer.setChecked(true);
                            radior_buyer.setEnabled(false);
                            radiopSeller.setChecked(false);
                            radiopSeller.setEnabled(false);

                        } else if (isSellerApproved.equalsIgnoreCase("1") && userId.equalsIgnoreCase(buyer)) {
                            radior_buyer.setChecked(false);
                            radior_buyer.setEnabled(true);
                            radiopSeller.setChecked(true);
                            radiopSeller.setEnabled(false);

                        } else if (isSellerApproved.equalsIgnoreCase("1") && userId.equalsIgnoreCase(seller)) {
                            radior_buyer.setChecked(false);
                            radior_buyer.setEnabled(false);
                            radiopSeller.setChecked(true);
                            radiopSeller.setEnabled(false);
                            pentaltydescription.setEnabled(false);

                        }
                        // Each specification becomes one list row; a type "2" row also takes
                        // selectedLabel when that key is present.
                        JSONArray jsonArray_specification = data_object.getJSONArray(Constant.specifications);
                        if (jsonArray_specification.length() > 0) {
                            for (int i = 0; i < jsonArray_specification.length(); i++) {
                                JSONObject specification_object = jsonArray_specification.getJSONObject(i);
                                String id = specification_object.getString(Constant.id);
                                String name = specification_object.getString(Constant.name);
                                String type = specification_object.getString(Constant.type_);
                                String value = specification_object.getString(Constant.value);
                                String toValue = specification_object.getString(Constant.toValue);
                                // Reset for each row, so a type "1" row, or a type "2" row without
                                // the key, never inherits the previous row's label.
                                selectedLabel = null;
                                if (type.equalsIgnoreCase("2")) {
                                    if (specification_object.has(Constant.selectedLabel)) {
                                        selectedLabel = specification_object.getString(Constant.selectedLabel);
                                    }
                                }
                                commodityQualityParamterItems.add(new CommodityQualityParamterDetailListingItem(id, name, type, value, toValue,selectedLabel));
                            }
                            // A new adapter and vertical layout manager are set on every
                            // successful load, so the list shows the freshly filled items.
                            adapter = new CommodityQualityParamterAdapter(getApplicationContext(), commodityQualityParamterItems);
                            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplication());
                            mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                            fragment_recent_jobs_recycler_view.setLayoutManager(mLayoutManager);
                            fragment_recent_jobs_recycler_view.setAdapter(adapter);
                            fragment_recent_jobs_recycler_view.setEnabled(true);
                        }else{
                            // An empty specification array shows a message and sets an empty
                            // adapter, so rows from an earlier load disappear.
                            Toast.makeText(getApplicationContext(),getResources().getString(R.string.error_nocommodity),Toast.LENGTH_SHORT).show();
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
                    // A parse failure only dismisses the dialog; views already filled keep their
                    // new values and the rest keep their old ones.
                    progressDialog.dismiss();
                }
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        // Same split as in the update's error handler: a lost connection and a
                        // timeout both show the timeout message, and other errors only dismiss the
                        // dialog.
                        if (error.networkResponse == null) {
                            if (error.getClass().equals(NoConnectionError.class)) {
                                Toast.makeText(getApplicationContext(), R.string.timeout_error, Toast.LENGTH_LONG).show();
                            } else if (error.getClass().equals(TimeoutError.class)) {
                                Toast.makeText(getApplicationContext(), R.string.timeout_error, Toast.LENGTH_LONG).show();
                            }
                        }

                    }
                }
        ) {
            /** * Passing some request headers */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };

        // Same timeout and single retry as the update request.
        int socketTimeout = Constant.SocketTimeout;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        jsonObjectRequest.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, "getContractDetails");
    }

    /**
     * Unticks and re-enables the approval box of the side that sent the update, so that side can
     * try again. The uncheck runs the box's listener before the box is enabled.
     */
    private void resetOwnApprovalBox() {
        // Any viewer who is not the seller, including the buyer, has the buyer box reset.
        if (userId.equalsIgnoreCase(seller)) {
            radiopSeller.setChecked(false);
            radiopSeller.setEnabled(true);
        } else {
            radior_buyer.setChecked(false);
            radior_buyer.setEnabled(true);
        }
    }
}
