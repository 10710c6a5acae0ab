/*
 * Shows a procurement contract that already exists and lets the buyer or the seller approve it,
 * then confirm that approval with a one-time password. onCreate reads the user from shared
 * preferences and the contract, product and entry source from the intent, then starts
 * getContractDetails, getUnitSpinner and productCommodityParam. Their Volley responses fill the
 * header views and the shared specification list that CommodityQualityParamterAdapter draws.
 * Checking an approval checkbox locks the editable terms and posts them through
 * updateProcrumentContract; on success confirmOTPMethod asks the server for an OTP and opens a
 * dialog whose buttons drive confirmContractOTP and resendContractOTP. A 422 status from every
 * request except getUnitSpinner opens LoginActivity, and all of those but confirmContractOTP also
 * close this screen.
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
import com.android.volley.NetworkResponse;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * progressDialog, sharedPreferencesRemember and the action-bar and status-bar helpers used here
 * are not declared in this class, so they come from ParentActivity. One progressDialog instance is
 * shown and dismissed by every request below, so whichever response is handled first hides it,
 * even while another request started here is still pending.
 */
public class AddContractProcurementLoginContractAleadyCreatedActivity extends ParentActivity {

    ImageView contractactivity_transcatonfragment_expandbutton;
    ImageView contractactivity_transcatonfragment_paymentdetails;
    CheckBox checkbox_buyer;
    CheckBox checkbox_seller;
    Button contratcactivity_button_otp;
    Button contratcactivity_button_submit;
    Button contratcactivity_button_resentOtp;
    LinearLayout contingenciespayment_linearlayout;
    LinearLayout linearlayout_transcationfragment_payment_details;
    LinearLayout contratcactivity_getotp_linearlayout;
    EditText textview_edittext_sellerContract;
    EditText textview_penatly_box;
    EditText textview_accountname;
    EditText textview_accountno;
    EditText textview_accountIFSC;
    EditText textview_accountduration;
    EditText textview_otpvalue;
    Button button_submit;
    RecyclerView fragment_recent_jobs_recycler_view;
    TextView textView_description;
    TextView textView_value_broker;
    TextView textview_name;
    TextView textView_value_po_no;
    TextView textView_value_expiry_date;
    TextView textview_price;
    TextView textView_value_qty;
    TextView textview_sellercondition;
    TextView textview_contractdate;
    private NestedScrollView nestedScrollView;
    private String deliverydate;
    private String pID;
    private String pName;
    private String contractid;
    private String contractDate;
    /**
     * Approval flags are the strings "1" or "0". They are sent as they are under buyer_approval
     * and seller_approval, and each approval checkbox assigns them.
     */
    private String buyerValue;
    private String Sellervalue;
    private String buyerUserId;
    /**
     * Replaced by a new adapter each time either specifications response is handled, and each of
     * those adapters wraps commodityQualityParamterItems.
     */
    CommodityQualityParamterAdapter adapter;
    int mDay, mMonth, mYear;
    /**
     * This one list is filled by both productCommodityParam and getContractDetails. Each clears it
     * first, but productCommodityParam leaves it alone once the contract's own specifications load.
     */
    ArrayList<CommodityQualityParamterDetailListingItem> commodityQualityParamterItems;
    /**
     * Set to true by getContractDetails once it has read the contract's specifications array.
     * After that, the success branch of productCommodityParam is skipped. So whichever of the two
     * responses arrives first, the contract's own values are the ones that stay on screen.
     */
    private boolean contractSpecificationsLoaded;
    private SelectRoleSpinnerAdapter selectRoleSpinnerAdapter;
    /**
     * selectedLabel is scratch storage for the loop in productCommodityParam, and it is reset for
     * each specification.
     */
    private String selectedLabel, selectedUnitId = "";
    private String selected_Label = "";
    private String selectedId = "";
    private String buyerName = "";
    private String id = "";
    private String commodityid = "";
    private String userId = "";
    /**
     * Checked before each request is queued. A false result shows the internet_connection toast
     * instead of sending the request.
     */
    private InternetConnection internetConnection = new InternetConnection();
    /**
     * Unit id and name pairs from getUnitSpinner. The list is cleared and refilled on each
     * successful response.
     */
    private ArrayList<RoleSignUpItem> arraylistunit = new ArrayList<>();
    /**
     * Holds the most recent resend-OTP countdown so onDestroy can cancel it. Each press of the
     * resend button replaces it.
     */
    private CountDownTimer countDownTimer;
    /**
     * The OTP dialog from the latest successful confirmOTPMethod. confirmContractOTP dismisses it
     * on success, and its close icon cancels it.
     */
    AlertDialog alert_end;
    /**
     * contract_id starts as the intent's Constant.contractId and is replaced by the server's
     * contract_id when updateProcrumentContract succeeds. It is sent by the details request and by
     * every OTP request.
     */
    private String contract_id,notificationlisitngadapter;
    /**
     * name is the user's first name from preferences. discount, the three company names,
     * brokername, pono and desc are overwritten by getContractDetails. strdata is the intent's
     * Constant.Unique value, which chooses the condition label, the enabled checkbox and what to
     * close after OTP success.
     */
    private String name,discount = "",
            broker_company_name = "",buyer_company_name = "",seller_company_name = "",brokername = "",pono = "",desc = "",
            strdata;

    private String lastname,dataFetch;
    TextView textview_contract_expand_buyer_name,
            textview_contract_expand_seller_name,textView_value_discount;

    private String fullName;
    private String sellerName;
    Calendar myCalendar = Calendar.getInstance();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. findViewById must run before any listener or request callback
        // touches a view, because it also creates the specification list. The intent extras must
        // be read before getContractDetails, which sends contract_id.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_contract_transcation_fragment);
        setActionBarCustomWithBackCenterText(getResources().getString(R.string.Contract));
        setStatusBar();
        sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(this);
        // A missing login id is read as an empty string and is still sent as user_id in every
        // request.
        userId = sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID, "");
        name = sharedPreferencesRemember.getString(Constant.sharedPreferencesfirstName, "");
        lastname = sharedPreferencesRemember.getString(Constant.sharedPreferenceslastName, "");
        findViewById();
        Intent intent =getIntent();
        // Any missing extra is null. pID is added to request bodies only when it is non-null (and,
        // for the update and parameter requests, non-empty). A null strdata leaves only the buyer
        // checkbox enabled.
        contract_id=intent.getStringExtra(Constant.contractId);
        pID = intent.getStringExtra(Constant.pId);
        pName = intent.getStringExtra(Constant.pName);
        buyerUserId = intent.getStringExtra(Constant.buyerUserId);
        fullName = intent.getStringExtra(Constant.fullName);
        notificationlisitngadapter=intent.getStringExtra(Constant.notificationlisitngadapter);
        strdata = intent.getStringExtra(Constant.Unique);

        // getContractDetails is queued before the strdata branch below. Volley delivers its
        // response on the main thread only after onCreate returns, so the condition label chosen
        // from contract_type overrides the one set from strdata.
        if (internetConnection.isNetworkAvailable(getApplicationContext()) == true) {
            getContractDetails();
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }

        // strdata picks the condition label and which approval checkbox is usable. For any value
        // other than a seller tab, the setEnabled calls at the end of onCreate run after this branch.
        if(strdata!=null && !strdata.equalsIgnoreCase("")){
            if(strdata.equalsIgnoreCase(Constant.buytabmyrequirement) || strdata.equalsIgnoreCase(Constant.buytablistingadapter)){
                textview_sellercondition.setText(getResources().getString(R.string.buyercondition));
                checkbox_buyer.setEnabled(true);
                checkbox_seller.setEnabled(false);
            }else if(strdata.equalsIgnoreCase(Constant.selltabmyrequirement) || strdata.equalsIgnoreCase(Constant.selltablistingadapter)){
                textview_sellercondition.setText(getResources().getString(R.string.sellercondition));
                checkbox_seller.setEnabled(true);
                checkbox_buyer.setEnabled(false);
            }else if(strdata.equalsIgnoreCase(Constant.contractAdapter)) {
            }
        }


        // When offline at start, neither of these requests is sent and the recycler view is given
        // no adapter by this path.
        if (internetConnection.isNetworkAvailable(getApplicationContext()) == true) {

            // getUnitSpinner shows progressDialog. productCommodityParam does not show it, but its
            // 400, 422, error and parse-failure paths dismiss it.
            getUnitSpinner();
            productCommodityParam();

        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }




        /**
         * buyer checks the checkbox to approve the contract
         */
        checkbox_buyer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // The setChecked(false) calls below, and the one in unlockApproval, re-enter this
            // listener with b false. That call only hides the keyboard, so the if (b) guard keeps
            // unchecking from starting a second submit.
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                InputMethodManager inputMethodManager = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                if (getCurrentFocus() != null) {
                    inputMethodManager.hideSoftInputFromWindow(
                            findViewById(android.R.id.content).getWindowToken(), 0);
                }


                hideSoftKeyboard();
                // Checking sets the buyer flags to "1" and "0". updateProcrumentContract sends
                // them as they stand when it runs.
                if (b) {
                    buyerValue = "1";
                    Sellervalue = "0";
                   boolean validateflag =  validateForm();
                    // After a successful check, the checkbox and the editable terms are locked so
                    // the submitted values cannot change during the update and OTP steps. A failed
                    // submit unlocks them again.
                    if (validateflag) {
                        checkbox_buyer.setEnabled(false);
                        textview_accountname.setEnabled(false);
                        textview_accountno.setEnabled(false);
                        textview_accountIFSC.setEnabled(false);
                        textview_accountduration.setEnabled(false);

                        textview_edittext_sellerContract.setEnabled(false);
                        textview_penatly_box.setEnabled(false);
                        textview_price.setEnabled(false);
                        // Connectivity is checked again at submit time. When offline, a toast is
                        // shown and the form is unlocked.
                        if(internetConnection.isNetworkAvailable(getApplicationContext())) {
                            updateProcrumentContract();
                        }else {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                            unlockApproval();
                        }
                    }else {
                        // Failed validation unchecks the box and re-enables it. The terms fields
                        // were not locked on this path, so nothing else needs undoing.
                        checkbox_buyer.setChecked(false);
                        checkbox_buyer.setEnabled(true);
                    }
                }
            }
        });


        /**
         * seller click on checkbox approved
         */
        checkbox_seller.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // As with the buyer box, unchecking from unlockApproval or from the failure branch
            // re-enters here with b false and only hides the keyboard.
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                hideSoftKeyboard();
                // The seller checkbox is disabled before validation, and validation failure
                // re-enables it. This path sets the seller approval flags.
                if (b) {
                    // The seller flags mirror the buyer's: buyer_approval is "0" and
                    // seller_approval is "1".
                    buyerValue = "0";
                    Sellervalue = "1";
                    checkbox_seller.setEnabled(false);

                    boolean validateFlag = validateForm();
                    if (validateFlag) {

                        // Unlike the buyer path, this path leaves textview_price as it is.
                        // unlockApproval enables it on either path.
                        textview_accountname.setEnabled(false);
                        textview_accountno.setEnabled(false);
                        textview_accountIFSC.setEnabled(false);
                        textview_accountduration.setEnabled(false);

                        textview_edittext_sellerContract.setEnabled(false);
                        textview_penatly_box.setEnabled(false);
                        if(internetConnection.isNetworkAvailable(getApplicationContext())) {
                            updateProcrumentContract();
                        }else {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                            unlockApproval();
                        }
                    }else {
                        checkbox_seller.setChecked(false);
                        checkbox_seller.setEnabled(true);
                    }
                }
            }
        });





        // Toggles the contingencies section. The icon follows the new state: expand_button when
        // the section is hidden and shirnk_button when it is shown.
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


        // The same toggle for the payment-details section, which holds the four account fields.
        contractactivity_transcatonfragment_paymentdetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (linearlayout_transcationfragment_payment_details.getVisibility() == View.VISIBLE) {
                    contractactivity_transcatonfragment_paymentdetails.setImageResource(R.drawable.expand_button);
                    linearlayout_transcationfragment_payment_details.setVisibility(View.GONE);

                } else {
                    linearlayout_transcationfragment_payment_details.setVisibility(View.VISIBLE);
                    contractactivity_transcatonfragment_paymentdetails.setImageResource(R.drawable.shirnk_button);

                }
            }
        });

        // Runs after the strdata branch. Unless that branch chose a seller tab, the screen opens
        // with only the buyer checkbox enabled.
        if (strdata == null || !(strdata.equalsIgnoreCase(Constant.selltabmyrequirement) || strdata.equalsIgnoreCase(Constant.selltablistingadapter))) {
            checkbox_seller.setEnabled(false);
            checkbox_buyer.setEnabled(true);
        }
    }

    /**
     * Returns true if endDate lies after startDate, both in dd/MM/yyyy format.
     */
    public boolean isDateAfter(String startDate, String endDate) {
        // Equal dates give false because after is strict. Any parse failure or null argument is
        // caught and also gives false. SimpleDateFormat is lenient by default, so an out-of-range
        // day rolls into the next month instead of failing. A new formatter is made on each call,
        // so no SimpleDateFormat instance is shared.
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
            return dateFormat.parse(endDate).after(dateFormat.parse(startDate));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * submit api
     */
    private void updateProcrumentContract() {
        // Sends the current text of the terms and account fields plus the approval flags, so it
        // must run only after a checkbox handler has set buyerValue and Sellervalue and locked the
        // fields. The dialog cannot be cancelled, which blocks input until a response or error
        // handler dismisses it. The result steers the flow: 200 moves to the OTP step, while 400
        // or a Volley error unlocks the form for another try.
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        Map<String, String> mapobject = new HashMap<String, String>();


        // product_id is left out of the body when pID is null or empty, rather than being sent
        // blank.
        if (pID != null && !pID.equalsIgnoreCase("")) {
            mapobject.put(getResources().getString(R.string.product_id), pID);
        }
        mapobject.put(getResources().getString(R.string.user_id), userId);
        mapobject.put(getResources().getString(R.string.contract_id), contract_id);
        mapobject.put(getResources().getString(R.string.panalty_dec), textview_penatly_box.getText().toString());
        mapobject.put(getResources().getString(R.string.seller_term), textview_edittext_sellerContract.getText().toString());
        mapobject.put(getResources().getString(R.string.buyer_approval), buyerValue);
        mapobject.put(getResources().getString(R.string.seller_approval), Sellervalue);
        // The payment details are built as a nested JSON object, then stored in the map in their
        // string form. The server therefore receives them as a single JSON-encoded string field,
        // not as an object.
        JSONObject objectpayment = new JSONObject();
        try {
            objectpayment.put(getResources().getString(R.string.account_name), textview_accountname.getText().toString());
            objectpayment.put(getResources().getString(R.string.account_no), textview_accountno.getText().toString());
            objectpayment.put(getResources().getString(R.string.ifsc_code), textview_accountIFSC.getText().toString());
            objectpayment.put(getResources().getString(R.string.duration), textview_accountduration.getText().toString());

        } catch (JSONException e) {
            // Android's JSONObject.put throws only for a null name or a non-finite number, and
            // neither can occur with resource-string keys and String values.
            e.printStackTrace();
        }
        mapobject.put(getResources().getString(R.string.payment_details), objectpayment.toString());

        // The map becomes the JSON body. Every value is a string because the map is Map<String,
        // String>. The reply is parsed into a JSONObject before onResponse runs.
        JsonObjectRequest updateprocrumentcontractRequest = new JsonObjectRequest(Request.Method.POST,
                getResources().getString(R.string.url_main) + getResources().getString(R.string.updateProcrumentContract), new JSONObject(mapobject), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject s) {

                try {

                    // status is compared case-insensitively, as a string, against the Constant
                    // codes. A reply without status throws JSONException, whose catch only
                    // dismisses the dialog, so the checkbox and fields stay locked.
                    if (s.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        // 400 unlocks the form without a toast, so the user sees the box unchecked
                        // again but not the server's message.
                        progressDialog.dismiss();
                        unlockApproval();
                    } else if (s.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                        // 422 closes this screen before starting LoginActivity. The toast uses the
                        // application context, so it still shows after finish.
                        progressDialog.dismiss();
                        finish();
                        Toast.makeText(getApplicationContext(), s.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                        startActivity(intent);

                    } else if (s.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {

                        progressDialog.dismiss();
                        // The server's contract_id replaces the intent's value, so
                        // confirmOTPMethod and the later OTP calls use the id returned here.
                        contract_id = s.getString(Constant.contract_id);

                        // setResult(RESULT_OK) runs even when the OTP request cannot be sent, so a
                        // caller waiting for a result sees success once the update itself has
                        // succeeded.
                        if (internetConnection.isNetworkAvailable(getApplicationContext()) == true) {

                            confirmOTPMethod();

                        } else {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                        }
                        setResult(RESULT_OK);

                    }


                } catch (JSONException e) {
                    progressDialog.dismiss();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Any Volley error unlocks the form. A toast appears only when there is no HTTP
                // response and the error class is exactly NoConnectionError or TimeoutError, and
                // both cases show timeout_error. getClass().equals does not match subclasses.
                progressDialog.dismiss();
                unlockApproval();
                NetworkResponse response = error.networkResponse;
                if (response == null) {
                    if (error.getClass().equals(NoConnectionError.class)) {
                        Toast.makeText(AddContractProcurementLoginContractAleadyCreatedActivity.this, getResources().getString(R.string.timeout_error),
                                Toast.LENGTH_LONG).show();

                    } else if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(AddContractProcurementLoginContractAleadyCreatedActivity.this, getResources().getString(R.string.timeout_error),
                                Toast.LENGTH_LONG).show();

                    }
                }


            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                // Each request in this class sends only this Content-Type header. The user is
                // identified by user_id in the body.
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }

        };

        // One retry with a backoff multiplier of 1, which makes Volley double the timeout for the
        // retry. With a Constant.SocketTimeout of T ms, the first attempt waits T and the retry
        // waits 2T.
        updateprocrumentcontractRequest.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout,
                1,
                1f));
        AppController.getInstance().

                addToRequestQueue(updateprocrumentcontractRequest, "updateProcrumentContract");

        }

    /**
     * Description: this method is used to get the id of widget
     */
    private void findViewById() {
        // Must run after setContentView and before any view field is used. It also creates the
        // specification list that both specification responses fill.
        contractactivity_transcatonfragment_expandbutton = (ImageView)
                findViewById(R.id.contractactivity_transcatonfragment_expandbutton);
        contractactivity_transcatonfragment_paymentdetails = (ImageView)
                findViewById(R.id.contractactivity_transcatonfragment_paymentdetails);
        checkbox_buyer = (CheckBox) findViewById(R.id.checkbox_buyer);
        checkbox_seller = (CheckBox) findViewById(R.id.checkbox_seller);
        contratcactivity_button_otp = (Button) findViewById(R.id.contratcactivity_button_otp);

        contingenciespayment_linearlayout = (LinearLayout) findViewById(R.id.contingenciespayment_linearlayout);
        linearlayout_transcationfragment_payment_details = (LinearLayout) findViewById(R.id.linearlayout_transcationfragment_payment_details);
        textview_edittext_sellerContract = (EditText) findViewById(R.id.textview_edittext_sellerContract);
        textview_penatly_box = (EditText) findViewById(R.id.textview_penatly_box);
        textView_description = (TextView) findViewById(R.id.textView_description);
        textView_value_broker = (TextView) findViewById(R.id.textView_value_broker);
        textview_name = (TextView) findViewById(R.id.textview_name);
        textView_value_po_no = (TextView) findViewById(R.id.textView_value_po_no);
        textView_value_expiry_date = (TextView) findViewById(R.id.textView_value_expiry_date);
        textview_price = (TextView) findViewById(R.id.textview_price);
        textView_value_qty = (TextView) findViewById(R.id.textView_value_qty);
        textview_contractdate = (TextView) findViewById(R.id.textview_contractdate);
        textview_contract_expand_buyer_name = (TextView) findViewById(R.id.textview_contract_expand_buyer_name);
        textview_contract_expand_seller_name = (TextView) findViewById(R.id.textview_contract_expand_seller_name);
        textView_value_discount = (TextView) findViewById(R.id.textView_value_discount);

        textview_sellercondition = (TextView) findViewById(R.id.textview_sellercondition);
        textview_accountname = (EditText) findViewById(R.id.textview_accountname);
        textview_accountno = (EditText) findViewById(R.id.textview_accountno);
        textview_accountIFSC = (EditText) findViewById(R.id.textview_accountIFSC);
        textview_accountduration = (EditText) findViewById(R.id.textview_accountduration);
        fragment_recent_jobs_recycler_view = (RecyclerView) findViewById(R.id.fragment_recent_jobs_recycler_view);
        button_submit = (Button) findViewById(R.id.button_submit);
        contratcactivity_button_submit = (Button) findViewById(R.id.contratcactivity_button_submit);
        nestedScrollView = (NestedScrollView) findViewById(R.id.nestedScrollView);
        // Created once here and afterwards only cleared and refilled, so every adapter built later
        // wraps this same list.
        commodityQualityParamterItems = new ArrayList<>();
        final Calendar mCurrentDate = Calendar.getInstance();
        mYear = mCurrentDate.get(Calendar.YEAR);
        mMonth = mCurrentDate.get(Calendar.MONTH);
        mDay = mCurrentDate.get(Calendar.DAY_OF_MONTH);

        // The four account fields start disabled. The approval handlers disable them again, and
        // unlockApproval does not re-enable them, so in the code shown they stay read-only on this
        // screen.
        textview_accountname.setEnabled(false);
        textview_accountno.setEnabled(false);
        textview_accountIFSC.setEnabled(false);
        textview_accountduration.setEnabled(false);

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar back arrow behaves like the system back key. Other items go to the
        // superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Description: productCommodityParam
     */
    private void productCommodityParam() {

        // Loads the product's default quality parameters. It runs in parallel with
        // getContractDetails, and both write the same list, so its success branch is guarded by
        // contractSpecificationsLoaded.
        Map<String, String> mapobject = new HashMap<String, String>();
        if (pID != null && !pID.equalsIgnoreCase("")) {
            mapobject.put(getResources().getString(R.string.product_id), pID);
        }
        mapobject.put(getResources().getString(R.string.user_id), userId);
        JsonObjectRequest productcommodityparam = new JsonObjectRequest(Request.Method.POST,
                getResources().getString(R.string.url_main) + getResources().getString(R.string.productCommodityParam),
                new JSONObject(mapobject), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject s) {

                try {

                    // 400 shows the server's message and leaves the list and the recycler view as
                    // they were.
                    if (s.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), s.getString(Constant.message), Toast.LENGTH_SHORT).show();
                    } else if (s.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                        progressDialog.dismiss();
                        finish();
                        Toast.makeText(getApplicationContext(), s.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                        startActivity(intent);
                    } else if (s.getString(Constant.status).equalsIgnoreCase(Constant.status_200) && !contractSpecificationsLoaded) {

                        // This branch is reached only while the contract's own specifications have
                        // not arrived. If they have, a 200 here does nothing: no toast and no
                        // change to the dialog.
                        commodityQualityParamterItems.clear();
                        // getJSONArray throws if specifications is missing or is not an array. The
                        // catch then only dismisses the dialog, and the list has already been
                        // cleared.
                        JSONArray jsonArraydata = s.getJSONArray(Constant.specifications);

                        if (jsonArraydata.length() > 0) {

                            for (int j = 0; j <jsonArraydata.length(); j++) {

                                JSONObject jsonObject = jsonArraydata.getJSONObject(j);
                                String id = jsonObject.getString(Constant.id);
                                String name = jsonObject.getString(Constant.name);
                                String type = jsonObject.getString(Constant.type_);
                                String value = jsonObject.getString(Constant.value);
                                // Android's getString turns a JSON null into the text "null",
                                // which is why the check tests for it. toValue becomes "" for
                                // null, "null" or empty, and otherwise keeps the text, so "5"
                                // stays "5". A missing toValue key throws.
                                String toValue="";
                                if(jsonObject.getString(Constant.toValue)!= null && !jsonObject.getString(Constant.toValue).equalsIgnoreCase("null") && !jsonObject.getString(Constant.toValue).equalsIgnoreCase("")) {
                                     toValue = jsonObject.getString(Constant.toValue);
                                }


                                // Reset on each pass, so a type "2" item without its own
                                // selectedLabel key, or an item of any other type, gets "" rather
                                // than the previous item's label.
                                selectedLabel = "";
                                if(type.equalsIgnoreCase("2"))
                                {
                                    if(jsonObject.has(Constant.selectedLabel))
                                    {
                                        selectedLabel = jsonObject.getString(Constant.selectedLabel);
                                    }
                                }

                                if(!toValue.equalsIgnoreCase("") && !toValue.equalsIgnoreCase("null")) {

                                    commodityQualityParamterItems.add(new CommodityQualityParamterDetailListingItem(id,
                                            name, type, value, toValue,selectedLabel));
                                }
                                else {
                                    commodityQualityParamterItems.add(new CommodityQualityParamterDetailListingItem(id,
                                            name, type, value, "",selectedLabel));

                                }

                            }

                            // Each time, a new adapter and layout manager are created. The adapter
                            // wraps the shared list itself, not a copy.
                            adapter = new
                                    CommodityQualityParamterAdapter(getApplicationContext(), commodityQualityParamterItems);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getApplication());
                            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                            fragment_recent_jobs_recycler_view.setLayoutManager(layoutManager);
                            fragment_recent_jobs_recycler_view.setAdapter(adapter);
                            fragment_recent_jobs_recycler_view.setEnabled(true);

                        } else {
                            // With an empty array, the error_nocommodity toast shows and the
                            // recycler view gets an adapter over the empty list, so an earlier
                            // list does not stay on screen.
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_nocommodity), Toast.LENGTH_SHORT).show();
                            commodityQualityParamterItems.clear();
                            adapter = new
                                    CommodityQualityParamterAdapter(getApplicationContext(), commodityQualityParamterItems);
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
                NetworkResponse response = error.networkResponse;

                if (response == null) {
                    if (error.getClass().equals(NoConnectionError.class)) {
                        Toast.makeText(getApplicationContext(), R.string.timeout_error,
                                Toast.LENGTH_LONG).show();

                    } else if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(getApplicationContext(), R.string.timeout_error,
                                Toast.LENGTH_LONG).show();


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

        productcommodityparam.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout,
                1,
                1f));
        AppController.getInstance().addToRequestQueue(productcommodityparam, "productCommodityParam");

    }

    /**
     * CommodityQualityParamterAdapter
     */
    public class CommodityQualityParamterAdapter extends RecyclerView.Adapter<CommodityQualityParamterAdapter.ViewHolder> {
        /**
         * Draws each CommodityQualityParamterDetailListingItem as one row. Type "1" is shown as a
         * from/to range and type "2" as one checked radio button carrying the selected label. It
         * keeps the list reference it is given, so later clears or refills of
         * commodityQualityParamterItems show at the next bind.
         */
        private ArrayList<CommodityQualityParamterDetailListingItem> requestItems;
        private Context context;

        public CommodityQualityParamterAdapter(Context context,
                                               ArrayList<CommodityQualityParamterDetailListingItem> requestItems) {
            this.context = context;
            this.requestItems = requestItems;

        }

        /**
         * Looks up the row's views once per inflated row, so onBindViewHolder only sets text,
         * visibility and radio buttons.
         */
        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            private RelativeLayout relativelayout_activity_commodity;
            private LinearLayout linearlayout_datavisible;
            public TextView textview_commodityquality, editext_startofparam, editext_endofparam,textview_radiobutton_title;
            public RadioGroup radio_group;


            public ViewHolder(final View itemView) {
                super(itemView);

                textview_commodityquality = (TextView) itemView.findViewById(R.id.textview_commodityquality);
                textview_radiobutton_title = (TextView) itemView.findViewById(R.id.textview_radiobutton_title);
                editext_endofparam = (TextView) itemView.findViewById(R.id.editext_endofparam);
                editext_startofparam = (TextView) itemView.findViewById(R.id.editext_startofparam);
                linearlayout_datavisible = (LinearLayout) itemView.findViewById(R.id.linearlayout_datavisible);
                radio_group =(RadioGroup)itemView.findViewById(R.id.radio_group);
                relativelayout_activity_commodity= (RelativeLayout) itemView.findViewById(R.id.relativelayout_activity_commodity);


            }

            @Override
            public void onClick(View v) {
            }
        }

        @Override
        public CommodityQualityParamterAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false, because RecyclerView attaches rows itself. The
            // parent is passed so the row's layout params resolve against it.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.commodityparamter_detaillistingactivityadapter, parent, false);
            return new CommodityQualityParamterAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(CommodityQualityParamterAdapter.ViewHolder holder, final int position) {


            CommodityQualityParamterDetailListingItem item = requestItems.get(position);
            holder.textview_commodityquality.setText(item.getName());


           // Type "1" is a range: value and toValue fill the start and end fields, so value "10"
           // with toValue "12" shows 10 and 12. An empty toValue leaves the end field blank.
           if(item.getType().equalsIgnoreCase("1"))
           {
               holder.editext_startofparam.setText(item.getValue());
               holder.editext_endofparam.setText(item.getToValue());
               holder.linearlayout_datavisible.setVisibility(View.GONE);
               holder.relativelayout_activity_commodity.setVisibility(View.VISIBLE);
           }

            // Type "2" hides the range layout and shows the choice layout, with the parameter name
            // as its title. The two type checks cannot both match.
            if(item.getType().equalsIgnoreCase("2"))
            {

                holder.linearlayout_datavisible.setVisibility(View.VISIBLE);
                holder.relativelayout_activity_commodity.setVisibility(View.GONE);
                holder.textview_radiobutton_title.setText(item.getName());

                // Holders are reused, so the group is emptied first. Without this, each rebind
                // would append another radio button to the row.
                holder.radio_group.removeAllViews();
                // With no selected label, the group stays empty and only the title shows.
                if (item.getSelectedLabel() != null && !item.getSelectedLabel().equalsIgnoreCase("")) {

                    RadioButton radioButton = new RadioButton(context);
                    radioButton.setTextSize(14);
                    // These margins and paddings are raw pixel values, because both setters take
                    // pixels.
                    RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(context, null);
                    params.setMargins(10,20,10,0);
                    radioButton.setEnabled(false);
                    radioButton.setChecked(true);
                    radioButton.setPadding(5,5,5,5);
                    radioButton.setEnabled(true);
                    radioButton.setLayoutParams(params);
                    radioButton.setText(item.getSelectedLabel());
                    radioButton.setButtonDrawable(context.getResources().getDrawable(R.drawable.radiobuttonselector));
                    radioButton.setTextColor(context.getResources().getColor(R.color.buyprojectdesc));
                    holder.radio_group.addView(radioButton);
                }
            }

        }

        @Override
        public int getItemCount() {
            return requestItems.size();
        }

    }

    /**
     * Description: confirmOTPMethod
     */
    private void confirmOTPMethod() {

        // Asks the server to issue an OTP for contract_id. On 200 it opens a dialog where the user
        // types the code. The confirm button calls confirmContractOTP, which reads
        // textview_otpvalue, so that field must point at this dialog's input before any confirm
        // tap. The resend button calls resendContractOTP and starts a three-minute countdown.
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        Map<String, String> mapobject = new HashMap<String, String>();

        mapobject.put(getResources().getString(R.string.user_id), userId);
        // The contract goes under the contract_ key here, as in the other OTP and details
        // requests, while the update request used contract_id.
        mapobject.put(getResources().getString(R.string.contract_), contract_id);

       JsonObjectRequest confirmOTPrequest = new JsonObjectRequest(Request.Method.POST,
               getResources().getString(R.string.url_main) + getResources().getString(R.string.getContractOTP),
               new JSONObject(mapobject), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject s) {

                try {

                    // 400 only shows the server's message. No dialog opens, and because
                    // unlockApproval is not called, the approval checkbox stays locked.
                    if (s.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), s.getString(Constant.message), Toast.LENGTH_SHORT).show();

                    } else if (s.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                        progressDialog.dismiss();
                        finish();
                        Toast.makeText(getApplicationContext(), s.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                        startActivity(intent);

                    } else if (s.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {

                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), s.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        // A new dialog is built on every 200, and alert_end is overwritten to
                        // point to it.
                        AlertDialog.Builder builder = new AlertDialog.Builder(AddContractProcurementLoginContractAleadyCreatedActivity.this);
                        LayoutInflater layoutInflater = LayoutInflater.from(AddContractProcurementLoginContractAleadyCreatedActivity.this);
                        final View dailogue_view = layoutInflater.inflate(R.layout.dailogue_box_confirm_otp, null);
                        builder.setView(dailogue_view);
                        // setCancelable(false) blocks back presses and outside taps, so the close
                        // icon and a successful confirm are the ways out of the dialog.
                        builder.setCancelable(false);
                        alert_end = builder.create();
                        alert_end.show();
                        Button button_confirm = (Button) dailogue_view.findViewById(R.id.button_confirm_otp);
                        // Stored in a field, not a local, because confirmContractOTP reads the OTP
                        // text from it.
                        textview_otpvalue = (EditText) dailogue_view.findViewById(R.id.edittext_enter_otp);
                        final Button button_resend_otp = (Button) dailogue_view.findViewById(R.id.button_resend_otp);
                        ImageView imageview_cancel = (ImageView) dailogue_view.findViewById(R.id.imageView_closed);
                        imageview_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Closing abandons the OTP step and the whole screen. The contract
                                // update already sent is not undone here.
                                alert_end.cancel();
                                finish();
                            }
                        });
                        button_confirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Empty input only sets an error on the field. Spaces count as
                                // input, because isEmpty does not trim.
                                if (textview_otpvalue.getText().toString().isEmpty()) {
                                    textview_otpvalue.setError(getResources().getString(R.string.error_otp));
                                } else {

                                    if (internetConnection.isNetworkAvailable(getApplicationContext()) == true) {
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

                                // Disabled at once so repeated taps cannot start several
                                // countdowns. onFinish is the only place that enables it again, so
                                // even when offline the button waits out the full timer.
                                button_resend_otp.setEnabled(false);
                                if (internetConnection.isNetworkAvailable(getApplicationContext()) == true) {
                                resendContractOTP();
                                } else {
                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                                }

                                // startTime is 3 minutes, so millisInFuture is 180000 ms and
                                // onTick fires about once a second.
                                long startTime = Long.parseLong("3");
                                long millisInFuture = TimeUnit.MINUTES.toMillis(startTime);
                                long countDownInterval = 1000;
                                countDownTimer = new CountDownTimer(millisInFuture, countDownInterval) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        // Formats the remaining time as mm:ss by removing whole
                                        // hours from the minutes and whole minutes from the
                                        // seconds. For example, 125000 ms gives 2 minutes and 125
                                        // - 120 = 5 seconds, shown as "02:05".
                                        String text = String.format("%02d:%02d",
                                                TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) -
                                                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                                                TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));

                                        // format the textview to show the easily readable format
                                        button_resend_otp.setText(text);
                                    }

                                    @Override
                                    public void onFinish() {
                                        // When the countdown ends, the resend label returns and
                                        // the button accepts taps again.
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
                NetworkResponse response = error.networkResponse;
                if (response == null) {
                    if (error.getClass().equals(NoConnectionError.class)) {
                        Toast.makeText(getApplicationContext(), R.string.timeout_error,
                                Toast.LENGTH_LONG).show();

                    } else if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(getApplicationContext(), R.string.timeout_error,
                                Toast.LENGTH_LONG).show();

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


        // No retry policy is set here, so Volley's default policy applies, unlike the other
        // requests in this class.
        AppController.getInstance().

                addToRequestQueue(confirmOTPrequest, "confirmOTPMethod");
    }

    /**
     * Description: resendContractOTP
     */
    private void resendContractOTP() {

        // Asks the server to send a new OTP for the same contract. Success and 400 both just show
        // the server's message, and the open dialog and its countdown are left as they are. The
        // progress dialog sits over the OTP dialog until a response or error dismisses it.
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        Map<String, String> mapobject = new HashMap<String, String>();

        mapobject.put(getResources().getString(R.string.user_id), userId);
        mapobject.put(getResources().getString(R.string.contract_), contract_id);


        JsonObjectRequest resendContractOTPrequest = new JsonObjectRequest(Request.Method.POST,
                getResources().getString(R.string.url_main) + getResources().getString(R.string.resendContractOTP),
                new JSONObject(mapobject), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject s) {

                try {

                    if (s.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), s.getString(Constant.message), Toast.LENGTH_SHORT).show();

                    } else if (s.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                        progressDialog.dismiss();
                        finish();
                        Toast.makeText(getApplicationContext(), s.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                        startActivity(intent);

                    } else if (s.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {

                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), s.getString(Constant.message), Toast.LENGTH_SHORT).show();


                    }


                } catch (JSONException e) {
                    progressDialog.dismiss();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                NetworkResponse response = error.networkResponse;
                if (response == null) {
                    if (error.getClass().equals(NoConnectionError.class)) {
                        Toast.makeText(getApplicationContext(), R.string.timeout_error,
                                Toast.LENGTH_LONG).show();

                    } else if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(getApplicationContext(), R.string.timeout_error,
                                Toast.LENGTH_LONG).show();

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

        resendContractOTPrequest.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout,
                1,
                1f));
        AppController.getInstance().addToRequestQueue(resendContractOTPrequest, "resendContractOTP");

    }


    /**
     * Description: confirmContractOTP
     */
    private void confirmContractOTP() {

        // Sends the typed OTP along with user_id, contract_ and product_id. On 200 it dismisses
        // the OTP dialog and closes this screen, together with the listing screen behind it when
        // the user came from a my-requirement tab. On 400, the OTP dialog stays open so the user
        // can retry or ask for a resend.
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        Map<String, String> mapobject = new HashMap<String, String>();

        mapobject.put(getResources().getString(R.string.user_id), userId);
        // Only a null pID is left out here. Unlike in the update request, an empty pID would be
        // sent.
        if (pID != null) {
            mapobject.put(getResources().getString(R.string.product_id), pID);
        }
        mapobject.put(getResources().getString(R.string.contract_), contract_id);
        // Requires confirmOTPMethod to have built the dialog first, because textview_otpvalue is
        // assigned only there.
        mapobject.put(getResources().getString(R.string.otp_val), textview_otpvalue.getText().toString());

        JsonObjectRequest confirmContractOTPrequest = new JsonObjectRequest(Request.Method.POST,
                getResources().getString(R.string.url_main) + getResources().getString(R.string.confirmContractOTP),
                new JSONObject(mapobject), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject s) {

                try {

                    if (s.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), s.getString(Constant.message), Toast.LENGTH_SHORT).show();

                    } else if (s.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                        // 422 shows the message and opens LoginActivity. This path does not finish
                        // the screen.
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), s.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                        startActivity(intent);

                    } else if (s.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {

                        progressDialog.dismiss();

                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.contract_success), Toast.LENGTH_SHORT).show();
                        // The dialog is dismissed before finish, so its window is not left
                        // attached to a finishing activity.
                        if (alert_end != null) {
                            alert_end.dismiss();
                        }

                        // For the buy and sell my-requirement tabs, the activity held in
                        // MyListingActivity_IwantToBuyFragment's static field is finished as well,
                        // so pressing back does not return to that listing. That field must be
                        // non-null on those paths. Any other value, including a null or empty
                        // strdata, finishes only this screen.
                        if(strdata!=null && !strdata.equalsIgnoreCase("")) {
                                if(strdata.equalsIgnoreCase(Constant.buytabmyrequirement)) {

                                    MyListingActivity_IwantToBuyFragment.MyListingActivity_IwantToBuyFragment_2.finish();
                                    finish();
                                }else if(strdata.equalsIgnoreCase(Constant.selltabmyrequirement)) {
                                    MyListingActivity_IwantToBuyFragment.MyListingActivity_IwantToBuyFragment_2.finish();
                                    finish();

                                }else if(strdata.equalsIgnoreCase(Constant.contractAdapter)) {
                                    finish();
                                }else {
                                    finish();
                                }

                            } else {
                                finish();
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
                NetworkResponse response = error.networkResponse;
                if (response == null) {
                    if (error.getClass().equals(NoConnectionError.class)) {
                        Toast.makeText(getApplicationContext(), R.string.timeout_error,
                                Toast.LENGTH_LONG).show();

                    } else if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(getApplicationContext(), R.string.timeout_error,
                                Toast.LENGTH_LONG).show();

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

        confirmContractOTPrequest.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout,
                1,
                1f));
        AppController.getInstance().addToRequestQueue(confirmContractOTPrequest, "confirmContractOTP");

    }

    private void getUnitSpinner() {
        // Loads the list of units as id and name pairs into arraylistunit. Any status other than
        // 400 and 200, including 422, just dismisses the dialog.
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        Map<String, String> mapobject = new HashMap<String, String>();

        mapobject.put(getResources().getString(R.string.user_id), userId);

        JsonObjectRequest getUnitSpinnerrequest = new JsonObjectRequest(Request.Method.POST,
                getResources().getString(R.string.url_main) + getResources().getString(R.string.getunits),
                new JSONObject(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject s) {

                try {

                    if (s.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), s.getString(Constant.message), Toast.LENGTH_SHORT).show();
                    } else if (s.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {

                        progressDialog.dismiss();

                        // getJSONArray throws if data is missing. Because clear comes after it,
                        // arraylistunit then keeps its previous contents while the catch dismisses
                        // the dialog.
                        JSONArray jsonArraydata = s.getJSONArray(Constant.data);

                        arraylistunit.clear();
                        if (jsonArraydata.length() > 0) {

                            for (int i = 0; i < jsonArraydata.length(); i++) {
                                JSONObject Object = jsonArraydata.getJSONObject(i);

                                String id = Object.getString(Constant.id);
                                String name = Object.getString(Constant.name);

                                arraylistunit.add(new RoleSignUpItem(id,name));


                            }

                        }


                    } else {
                        // Unrecognized statuses only dismiss the dialog, with no message.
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

                NetworkResponse response = error.networkResponse;
                if (response == null) {
                    if (error.getClass().equals(NoConnectionError.class)) {
                        Toast.makeText(getApplicationContext(), R.string.timeout_error,
                                Toast.LENGTH_LONG).show();

                    } else if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(getApplicationContext(), R.string.timeout_error,
                                Toast.LENGTH_LONG).show();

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

        getUnitSpinnerrequest.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout,
                1,
                1f));
        AppController.getInstance().addToRequestQueue(getUnitSpinnerrequest, "getUnitSpinner");


    }

    /**
     * A view holder stored as the row's tag, so a recycled spinner row skips findViewById.
     */
    static class ListContentYear {
        TextView name;
    }

    /**
     * Adapts RoleSignUpItem entries, such as those in arraylistunit, to rows showing their role
     * name. getItem and getItemId both return the position.
     */
    private class SelectRoleSpinnerAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private List<RoleSignUpItem> list;
        private Context context;

        public SelectRoleSpinnerAdapter(Context context, List<RoleSignUpItem> list) {

            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ListContentYear holder = null;
            // The passed view is null only for a new row. Otherwise the holder saved in its tag is
            // reused.
            if (view == null) {
                mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = mInflater.inflate(R.layout.my_spinner_style, null);
                holder = new ListContentYear();
                holder.name = (TextView) view.findViewById(R.id.textview_rolename);
                view.setTag(holder);
            } else {
                holder = (ListContentYear) view.getTag();
            }


            // The "" + prefix shows a null role name as the text "null".
            holder.name.setText("" + list.get(i).getRoleName());


            return view;
        }
    }

    /**
     * Hides the soft keyboard if a view currently has focus.
     */

    public void hideSoftKeyboard() {
        // Uses the window token of the content view, so it works whichever view holds focus. Any
        // exception is swallowed, so a call at an awkward moment does nothing.
        try {
            if (getCurrentFocus() != null) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(findViewById(android.R.id.content).getWindowToken(), 0);
            }
        } catch (Exception e) {

        }
    }


    /**
     * Description: getContractDetails
     */
    private void getContractDetails() {
        // Fetches the stored contract and fills the header views, the editable terms and the
        // specification list. It runs alongside productCommodityParam. Because it clears the
        // shared list and sets contractSpecificationsLoaded, its specifications replace the
        // product defaults whether it answers first or second.
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        Map<String, String> mapobject = new HashMap<String, String>();

        mapobject.put(getResources().getString(R.string.contract_), contract_id);
        mapobject.put(getResources().getString(R.string.user_id), userId);

        JsonObjectRequest getContractDetailsRequest = new JsonObjectRequest(Request.Method.POST,
                getResources().getString(R.string.url_main) + getResources().getString(R.string.getContractDetails),
                new JSONObject(mapobject), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject s) {

                try {

                    if (s.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), s.getString(Constant.message), Toast.LENGTH_SHORT).show();
                    } else if (s.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                        progressDialog.dismiss();
                        finish();
                        Toast.makeText(getApplicationContext(), s.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                        startActivity(intent);
                    } else if (s.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {

                        progressDialog.dismiss();
                        commodityQualityParamterItems.clear();

                        // Every key below is read with getString before any view is set. A reply
                        // lacking any one of them throws into the catch and fills none of the
                        // views.
                        JSONObject object = s.getJSONObject(Constant.data);

                        String contractid =  object.getString(Constant.contract_id);
                        AddContractProcurementLoginContractAleadyCreatedActivity.this.contractid = contractid;
                        String commoditydata =  object.getString(Constant.commodity);

                        String contractDatadata =  object.getString(Constant.contractDate);

                        String deliveryDatedata =  object.getString(Constant.deliveryDate);

                        String buyerNamedata = object.getString(Constant.buyerName);

                        buyer_company_name=  object.getString(Constant.buyer_company_name);

                         String buyerdata= object.getString(Constant.buyer);

                         String sellerName = object.getString(Constant.sellerName);

                         seller_company_name = object.getString(Constant.seller_company_name);

                         broker_company_name = object.getString(Constant.broker_company_name);

                        String sellerdata = object.getString(Constant.seller);

                        String penaltyDescdata = object.getString(Constant.penaltyDesc);

                        String serllerTermdata=object.getString(Constant.sellerTerm);

                        String procurementRebatedata=object.getString(Constant.pRebate);

                        String isBuyerApprovaldata=object.getString(Constant.isBuyerApproved);

                        String isSellerapprovaldata=object.getString(Constant.isSellerApproved);

                        String pricedata=object.getString(Constant.price);

                        String qtydata=object.getString(Constant.qty);

                        String unitdata=object.getString(Constant.unit);

                        String contract_type=object.getString(Constant.contract_type);

                        desc = object.getString(Constant.pDesc);

                        brokername = object.getString(Constant.brokername);

                        pono = object.getString(Constant.ponumber);

                        discount=object.getString(Constant.isDiscount);

                        textview_contractdate.setText(contractDatadata);

                        // getString turns a JSON null into the text "null". Each optional field is
                        // therefore shown only when it is neither that text nor empty; otherwise
                        // the layout's own text stays.
                        if(desc != null && !desc.equalsIgnoreCase("null") && !desc.equalsIgnoreCase("")) {
                            textView_description.setText(desc);
                        }


                        if(buyer_company_name != null && !buyer_company_name.equalsIgnoreCase("null") && !buyer_company_name.equalsIgnoreCase("")) {
                            textview_contract_expand_buyer_name.setText(buyer_company_name);
                        }


                        if(discount != null && !discount.equalsIgnoreCase("null") && !discount.equalsIgnoreCase("")) {
                            // "1" shows Yes, and any other non-empty value, such as "0", shows No.
                            // A null or empty value leaves the view unchanged.
                            if(discount.equalsIgnoreCase("1")) {
                                textView_value_discount.setText("Yes");
                            }else {
                                textView_value_discount.setText("No");
                            }
                        }


                        if(seller_company_name != null && !seller_company_name.equalsIgnoreCase("null") && !seller_company_name.equalsIgnoreCase("")) {
                            textview_contract_expand_seller_name.setText(seller_company_name);
                        }

                        if(broker_company_name != null && !broker_company_name.equalsIgnoreCase("null") && !broker_company_name.equalsIgnoreCase("")) {
                            textView_value_broker.setText(broker_company_name);
                        }


                        // The editable terms are prefilled from the stored contract. The
                        // seller-term box shows pRebate, and updateProcrumentContract sends that
                        // box back under seller_term.
                        if(penaltyDescdata != null && !penaltyDescdata.equalsIgnoreCase("null") && !penaltyDescdata.equalsIgnoreCase("")) {
                            textview_penatly_box.setText(penaltyDescdata);
                        }


                        if(procurementRebatedata != null && !procurementRebatedata.equalsIgnoreCase("null") && !procurementRebatedata.equalsIgnoreCase("")) {
                            textview_edittext_sellerContract.setText(procurementRebatedata);
                        }


                        if(pono != null && !pono.equalsIgnoreCase("null") && !pono.equalsIgnoreCase("")) {
                            textView_value_po_no.setText(pono);

                        }

                        // A null unit becomes "", which both the price text and the quantity text
                        // below rely on.
                        if (unitdata == null || unitdata.equalsIgnoreCase("null")) unitdata = "";
                        if(pricedata != null && !pricedata.equalsIgnoreCase("null") && !pricedata.equalsIgnoreCase("")) {
                            // Price shows with its unit, so "2500" and "kg" give "2500/kg". A
                            // missing unit is shown as nothing, e.g. "2500/".
                            textview_price.setText(pricedata + "/"+unitdata);
                        }


                        if(deliveryDatedata != null && !deliveryDatedata.equalsIgnoreCase("null") && !deliveryDatedata.equalsIgnoreCase("")) {
                            textView_value_expiry_date.setText(deliveryDatedata);
                        }
                        if(qtydata != null && !qtydata.equalsIgnoreCase("null") && !qtydata.equalsIgnoreCase("")) {

                            // Quantity and unit are joined by a space, so "100" and "kg" give "100
                            // kg". An empty unit leaves a trailing space.
                            textView_value_qty.setText(qtydata+ " "+unitdata);
                        }

                        // Any contract_type other than the value of Constant.buyer shows the
                        // seller condition. getString returns a string or throws, so contract_type
                        // cannot be null here.
                        if(contract_type.equalsIgnoreCase(Constant.buyer))
                        {
                            textview_sellercondition.setText(getResources().getString(R.string.buyercondition));
                        }else {
                            textview_sellercondition.setText(getResources().getString(R.string.sellercondition));
                        }

                        if(commoditydata != null && !commoditydata.equalsIgnoreCase("null") && !commoditydata.equalsIgnoreCase("")) {
                            textview_name.setText(commoditydata);

                        }

                        JSONArray jsonArraydata = object.getJSONArray(Constant.specifications);
                        // The flag is set only after the array has been read. A reply without
                        // specifications therefore leaves productCommodityParam free to fill the
                        // list later.
                        contractSpecificationsLoaded = true;

                        if (jsonArraydata.length() > 0) {

                            for (int i = 0; i < jsonArraydata.length(); i++) {

                                JSONObject specificationobject = jsonArraydata.getJSONObject(i);
                                String id = specificationobject.getString(Constant.id);
                                String name = specificationobject.getString(Constant.name);
                                String type = specificationobject.getString(Constant.type_);
                                String value = specificationobject.getString(Constant.value);
                                String toValue = specificationobject.getString(Constant.toValue);

                                // selected_Label is a field; it is reset for each item so an item
                                // without its own selectedLabel key gets "", not the previous label.
                                selected_Label = "";
                                if(type.equalsIgnoreCase("2"))
                                {
                                    if(specificationobject.has(Constant.selectedLabel))
                                    {
                                        selected_Label = specificationobject.getString(Constant.selectedLabel);
                                    }
                                }

                                commodityQualityParamterItems.add(new CommodityQualityParamterDetailListingItem(id, name, type, value, toValue,selected_Label));
                            }
                            adapter = new
                                    CommodityQualityParamterAdapter(getApplicationContext(), commodityQualityParamterItems);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getApplication());
                            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                            fragment_recent_jobs_recycler_view.setLayoutManager(layoutManager);
                            fragment_recent_jobs_recycler_view.setAdapter(adapter);
                            fragment_recent_jobs_recycler_view.setEnabled(true);

                        } else {

                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_nocommodity), Toast.LENGTH_SHORT).show();
                            commodityQualityParamterItems.clear();
                            adapter = new
                                    CommodityQualityParamterAdapter(getApplicationContext(), commodityQualityParamterItems);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getApplication());
                            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                            fragment_recent_jobs_recycler_view.setLayoutManager(layoutManager);
                            fragment_recent_jobs_recycler_view.setAdapter(adapter);
                            fragment_recent_jobs_recycler_view.setEnabled(true);

                        }

                    } else {
                        // Any status other than 400, 422 or 200 only dismisses the dialog.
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

                NetworkResponse response = error.networkResponse;
                if (response == null) {
                    if (error.getClass().equals(NoConnectionError.class)) {
                        Toast.makeText(getApplicationContext(), R.string.timeout_error,
                                Toast.LENGTH_LONG).show();

                    } else if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(getApplicationContext(), R.string.timeout_error,
                                Toast.LENGTH_LONG).show();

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

        getContractDetailsRequest.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout,
                1,
                1f));
        AppController.getInstance().addToRequestQueue(getContractDetailsRequest, "getContractDetails");


    }

    @Override
    protected void onDestroy() {
        // Cancels the resend countdown so its callbacks do not update the dialog button after the
        // activity is gone. Only the latest timer is held, so only that one is cancelled.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Unchecks the approval checkbox in use and unlocks the editable terms.
     */
    private void unlockApproval() {
        // Picks the buyer box if it is checked and the seller box otherwise. After a seller
        // approval, for example, the buyer box is unchecked, so the seller box is chosen. The four
        // account fields stay disabled; only the term fields and the price are re-enabled.
        CheckBox checkedBox = checkbox_buyer.isChecked() ? checkbox_buyer : checkbox_seller;
        checkedBox.setChecked(false);
        checkedBox.setEnabled(true);
        textview_edittext_sellerContract.setEnabled(true);
        textview_penatly_box.setEnabled(true);
        textview_price.setEnabled(true);
    }

    private boolean validateForm() {
        return true;
    }
}
