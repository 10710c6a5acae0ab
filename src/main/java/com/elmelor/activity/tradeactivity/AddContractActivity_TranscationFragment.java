/*
 * Runs a screen where the signed-in user drafts a contract with another trader for one product and
 * then confirms it with a one-time code. onCreate reads the user from default shared preferences
 * and reads the product, the other party and an origin tag from the launching Intent. It uses that
 * tag to fill the buyer and seller labels, then loads the unit spinner and the product's quality
 * parameters from the server. Ticking the enabled approval checkbox validates the form, locks it
 * and posts it through addContract. A success stores contract_id and calls confirmOTPMethod, whose
 * dialog sends the typed code through confirmContractOTP or asks resendContractOTP for a new one.
 * Every request goes through the shared Volley queue from AppController, and each reply carries a
 * status field that the handlers compare with Constant values.
 */
package com.elmelor.activity.tradeactivity;

import android.app.DatePickerDialog;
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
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
 * Uses progressDialog, sharedPreferencesRemember and setActionBarCustomWithBackCenterText without
 * declaring them, so they come from ParentActivity or its ancestors. The one progressDialog is
 * shown or dismissed by every request here, so one request's handler can close the dialog while
 * another request is still running.
 */
public class AddContractActivity_TranscationFragment extends ParentActivity {
    /**
     * In the buy-side and sell-side flows only one of the two boxes is enabled. Ticking it counts
     * as the user's approval, and a valid form then starts addContract.
     */
    CheckBox checkbox_seller, checkbox_buyer;
    ImageView contractactivity_transcatonfragment_expandbutton, contractactivity_transcatonfragment_paymentdetails;
    LinearLayout linearlayout_submit_button, contingenciespayment_linearlayout, linearlayout_transcationfragment_payment_details;
    /**
     * findViewById prefills the contract date field with today. The delivery date field is filled
     * only through the date picker, which accepts a date only if it falls strictly after the
     * contract date.
     */
    private EditText contracttransactionfragment_edittextdate, contract_transcation_textview_dateofcontract;
    /**
     * textview_otpvalue first points at the layout's own field. confirmOTPMethod later repoints it
     * at the OTP dialog's input, and confirmContractOTP reads whichever field it holds at that
     * moment.
     */
    EditText textview_edittext_price, textview_edittext_quantity, textview_accountname, textview_accountno, textview_accountIFSC, textview_accountduration,
            textview_edittext_sellerContract, textview_penatly_box, textview_otpvalue;
    Spinner spinner_role_contractActivityTranscation;
    TextView textview_productName, textview_sellercondition, Sellertextview, textview_quantity_contract;
    Button button_submit, button_confirm, contratcactivity_button_submit;
    CommodityQualityParamterAdapter adapter;
    Calendar myCalendar = Calendar.getInstance();
    /**
     * Holds the units returned by getUnitSpinner. The spinner adapter wraps this same list object,
     * and the selection listener reads it by position.
     */
    private ArrayList<RoleSignUpItem> arraylistunit = new ArrayList<RoleSignUpItem>();
    LinearLayout contratcactivity_getotp_linearlayout;
    RecyclerView fragment_recent_jobs_recycler_view;
    ArrayList<CommodityQualityParamterDetailListingItem> commodityQualityParamterItems;
    /**
     * Holds the id of the chosen unit, sent as unit_id by addContract. It stays empty until the
     * spinner reports a selection.
     */
    private String selectedId = "";
    private String selectedUnitName = "";
    private SelectRoleSpinnerAdapter selectRoleSpinnerAdapter;
    private String buyerName = "";
    /**
     * Holds the latest resend countdown so that onDestroy can cancel it.
     */
    private CountDownTimer countDownTimer;
    /**
     * Holds the OTP dialog so that a successful confirmContractOTP can dismiss it.
     */
    AlertDialog alert_end;
    private String sellerName;
    TextView buyertextview;
    private String id = "";
    private String commodityid = "";
    /**
     * Holds the product id from the Intent. addContract and productCommodityParam send it only
     * when it is non-empty, and confirmContractOTP sends it whenever it is non-null.
     */
    private String pID;
    private String selectedLabel;
    private String pName;
    /**
     * Holds the other party's user id from the Intent. addContract puts it in seller_id on the buy
     * path and in buyer_id on the sell path.
     */
    private String buyerUserId;
    /**
     * Holds the signed-in user's id from preferences, or an empty string when the key is absent.
     * Every request sends it as user_id.
     */
    private String userId = "";
    private String fullName;
    private String name;
    private String lastname;
    private String contractDate;
    private String deliverydate;
    private String dataFetch;
    int mYear, mMonth, mDay;

    /**
     * strdata is the origin tag from the Intent extra Constant.Unique. It decides the labels in
     * onCreate, who is buyer or seller in addContract, and which screens close after
     * confirmContractOTP succeeds.
     */
    private String notificationlisitngadapter,strdata;
    /**
     * addContract sets these to "1" only when the matching checkbox is ticked. Otherwise they keep
     * their earlier value, which is null the first time the request map is built.
     */
    private String Sellervalue;
    private String buyerValue;
    private String contractid;
    private InternetConnection internetConnection = new InternetConnection();
    /**
     * Filled from the createContract success response. confirmOTPMethod, resendContractOTP and
     * confirmContractOTP all send it.
     */
    private String contract_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_contract_transcation_fragment);
        setActionBarCustomWithBackCenterText(getResources().getString(R.string.Contract));
        // The preference reads default to an empty string when a key is missing, so the labels
        // built from name and lastname may show only a space.
        sharedPreferencesRemember = PreferenceManager
                .getDefaultSharedPreferences(AddContractActivity_TranscationFragment.this);
        userId = sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID, "");
        name = sharedPreferencesRemember.getString(Constant.sharedPreferencesfirstName, "");
        lastname = sharedPreferencesRemember.getString(Constant.sharedPreferenceslastName, "");
        // Must run before the Intent handling below, because the role branches write into these
        // views and checkboxes.
        findViewById();

        Intent intent = getIntent();
        pID = intent.getStringExtra(Constant.pId);
        pName = intent.getStringExtra(Constant.pName);
        buyerUserId = intent.getStringExtra(Constant.buyerUserId);
        fullName = intent.getStringExtra(Constant.fullName);
        notificationlisitngadapter = intent.getStringExtra(Constant.notificationlisitngadapter);
        strdata = intent.getStringExtra(Constant.Unique);
        // When the extra is missing or empty, this whole block is skipped. Both checkboxes then
        // keep the enabled state they have in the layout, and both labels stay as laid out.
        if(strdata !=null && !strdata.equalsIgnoreCase("")){
        // For buy-side origins the signed-in user is the buyer. Only the buyer checkbox can be
        // ticked, the user's own name goes in the buyer label, and the other trader's fullName
        // goes in the seller label.
        if(strdata.equalsIgnoreCase(Constant.buytabmyrequirement) ||strdata.equalsIgnoreCase(Constant.buytablistingadapter)) {
            textview_sellercondition.setText(getResources().getString(R.string.buyercondition));
            checkbox_buyer.setEnabled(true);
            checkbox_seller.setEnabled(false);
            buyertextview.setText(name + " " + lastname);
            Sellertextview.setText(fullName);
            button_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean networkConnection = internetConnection.isNetworkAvailable(getApplicationContext());
                    if (networkConnection == true) {
                        confirmContractOTP();
                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }else if(strdata.equalsIgnoreCase(Constant.selltabmyrequirement)||strdata.equalsIgnoreCase(Constant.selltablistingadapter)){
            // Sell-side origins reverse the roles: the user is the seller and the other trader is
            // the buyer. The heading uses the same buyercondition string as the buy path.
            textview_sellercondition.setText(getResources().getString(R.string.buyercondition));
            checkbox_seller.setEnabled(true);
            checkbox_buyer.setEnabled(false);
            buyertextview.setText(fullName);
            Sellertextview.setText(name + " " + lastname);
            button_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean networkConnection = internetConnection.isNetworkAvailable(getApplicationContext());
                    if (networkConnection == true) {
                        confirmContractOTP();
                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }else if(strdata.equalsIgnoreCase(Constant.contractAdapter)){
            // For the contract-list origin the checkboxes are left as laid out, the user is shown
            // as seller, and the other party as buyer.
            buyertextview.setText(fullName);
            Sellertextview.setText(name + " " + lastname);
            button_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean networkConnection = internetConnection.isNetworkAvailable(getApplicationContext());
                    if (networkConnection == true) {
                        confirmContractOTP();
                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                    }
                    finish();
                }
            });
        }
        }
        // The product name is shown only when the Intent supplied one; otherwise the layout's text
        // stays.
        if (pName != null) {
            textview_productName.setText(pName);
        }
        // Both loads run only when the network is available. getUnitSpinner shows progressDialog,
        // while productCommodityParam never shows it but may dismiss it.
        boolean networkConnection = internetConnection.isNetworkAvailable(getApplicationContext());
        if (networkConnection == true) {
            getUnitSpinner();
            productCommodityParam();
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }

        // Reacts only to a tick, because an untick does nothing. On a failed validation the
        // listener unticks the box itself, which calls this listener again with false and returns
        // at once.
        checkbox_buyer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the keyboard directly and then again through hideSoftKeyboard, so the
                // form's errors and toast are not covered by the keyboard.
                inputManager.hideSoftInputFromWindow(findViewById(android.R.id.content).getWindowToken(), 0);
                hideSoftKeyboard();
                if (isChecked == true) {
                    if (validateForm() == true) {
                        // Disabling the box and every form field freezes the values that
                        // addContract is about to read. The posted contract therefore matches what
                        // is on screen, and the box cannot be unticked afterwards.
                        checkbox_buyer.setEnabled(false);
                        textview_accountname.setEnabled(false);
                        textview_accountno.setEnabled(false);
                        textview_accountIFSC.setEnabled(false);
                        textview_accountduration.setEnabled(false);
                        textview_edittext_sellerContract.setEnabled(false);
                        textview_penatly_box.setEnabled(false);
                        textview_edittext_quantity.setEnabled(false);
                        contracttransactionfragment_edittextdate.setEnabled(false);
                        textview_edittext_price.setEnabled(false);
                        contract_transcation_textview_dateofcontract.setEnabled(false);
                        boolean networkConnection = internetConnection.isNetworkAvailable(getApplicationContext());
                        if (networkConnection == true) {
                            addContract();
                        } else {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Unticks and re-enables the box so the user can correct the flagged field
                        // and tick again.
                        checkbox_buyer.setChecked(false);
                        checkbox_buyer.setEnabled(true);
                    }

                }
            }
        });
        // Unlike the buyer path, this listener disables the box before validating. It re-enables
        // the box only when validation fails.
        checkbox_seller.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                hideSoftKeyboard();
                boolean networkConnection;
                if (isChecked == true) {
                    checkbox_seller.setEnabled(false);
                    // A passing form locks the same set of fields as the buyer path before
                    // addContract reads them.
                    if (validateForm() == true) {
                        textview_accountname.setEnabled(false);
                        textview_accountno.setEnabled(false);
                        textview_accountIFSC.setEnabled(false);
                        textview_accountduration.setEnabled(false);
                        textview_edittext_sellerContract.setEnabled(false);
                        textview_penatly_box.setEnabled(false);
                        textview_edittext_quantity.setEnabled(false);
                        contracttransactionfragment_edittextdate.setEnabled(false);
                        textview_edittext_price.setEnabled(false);
                        contract_transcation_textview_dateofcontract.setEnabled(false);
                        networkConnection = internetConnection.isNetworkAvailable(getApplicationContext());
                        if (networkConnection == true) {
                            addContract();
                        } else {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // A failed validation resets the box so the user can try again after
                        // fixing the field.
                        checkbox_seller.setChecked(false);
                        checkbox_seller.setEnabled(true);
                    }
                }
            }
        });
        spinner_role_contractActivityTranscation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // The position indexes arraylistunit directly, because the adapter's getItem
                // returns only the position and not the unit.
                selectedId = arraylistunit.get(position).getId();
                // selectedUnitName receives the unit's display name (getRoleName), which is shown
                // beside the quantity.
                selectedUnitName = arraylistunit.get(position).getRoleName();
                textview_quantity_contract.setText(selectedUnitName);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Toggles the contingencies section. The icon shows expand_button while the section is
        // collapsed and shirnk_button while it is open.
        contractactivity_transcatonfragment_expandbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (contingenciespayment_linearlayout.getVisibility() == View.VISIBLE) {
                    contractactivity_transcatonfragment_expandbutton.setImageResource(R.drawable.expand_button);
                    contingenciespayment_linearlayout.setVisibility(View.GONE);
                } else {
                    contingenciespayment_linearlayout.setVisibility(View.VISIBLE);
                    contractactivity_transcatonfragment_expandbutton.setImageResource(R.drawable.shirnk_button);
                }
            }
        });
        // Toggles the bank payment section with the same icon rule as the contingencies toggle.
        contractactivity_transcatonfragment_paymentdetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (linearlayout_transcationfragment_payment_details.getVisibility() == View.VISIBLE) {
                    contractactivity_transcatonfragment_paymentdetails.setImageResource(R.drawable.expand_button);
                    linearlayout_transcationfragment_payment_details.setVisibility(View.GONE);
                } else {
                    contractactivity_transcatonfragment_paymentdetails.setImageResource(R.drawable.shirnk_button);
                    linearlayout_transcationfragment_payment_details.setVisibility(View.VISIBLE);
                }
            }
        });
        contracttransactionfragment_edittextdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens on today's date each time, not on the delivery date chosen
                // earlier. This overwrites mYear, mMonth and mDay.
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(AddContractActivity_TranscationFragment.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // The contract date is read again when a date is picked, so the check
                        // always compares against the field as it reads at that moment.
                        contractDate = contract_transcation_textview_dateofcontract.getText().toString();
                        // The picker's month is zero-based, hence the +1. Values are not
                        // zero-padded, so day 7 of month index 0 becomes 7/1 followed by a slash
                        // and the year.
                        deliverydate = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                        // This is a strictly-after check. A delivery date equal to the contract
                        // date is rejected with error_date_after, and the field keeps its previous
                        // value.
                        boolean b = isDateAfter(contractDate, deliverydate);
                        if (b == true) {
                            contracttransactionfragment_edittextdate.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                        } else {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_date_after), Toast.LENGTH_SHORT).show();
                        }

                    }
                }, mYear, mMonth, mDay);
                // The title is a literal string, not a string resource.
                datePickerDialog.setTitle("Select date");
                datePickerDialog.show();
            }
        });
        // Replaces any listener set above
        button_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends whatever textview_otpvalue holds together with contract_id. Before the OTP
                // dialog has opened, that field is the layout's own input and contract_id has not
                // yet been set by a successful addContract.
                hideSoftKeyboard();
                boolean networkConnection = internetConnection.isNetworkAvailable(getApplicationContext());
                if (networkConnection == true) {
                    confirmContractOTP();
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * Parses both strings as dd/MM/yyyy and returns true only when endDate is strictly later than
     * startDate. Any exception, including a null argument or unparsable text, is caught and gives
     * false, so an unreadable contract date makes every delivery date fail. SimpleDateFormat is
     * lenient by default, so unpadded values like 7/1 parse, and an out-of-range day rolls over
     * into the next month.
     */
    public boolean isDateAfter(String startDate, String endDate) {
        try {
            SimpleDateFormat myFormat = new SimpleDateFormat("dd/MM/yyyy");

            return myFormat.parse(endDate).after(myFormat.parse(startDate));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Equal dates and every failure both end here as false.
        return false;
    }


    /**
     * Builds the createContract body from the locked form, shows the non-cancellable progress
     * dialog and queues the POST. When the reply has the success status and the network is
     * available, it stores contract_id and hands over to confirmOTPMethod, so the OTP step follows
     * a created contract.
     */
    private void addContract() {
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        Map<String, String> jsonParams = new HashMap<>();
        // product_id is left out entirely when pID is null or empty.
        if (pID != null && !pID.equalsIgnoreCase("")) {
            jsonParams.put(getResources().getString(R.string.product_id), pID);
        }
        jsonParams.put(getResources().getString(R.string.user_id), userId);
        // Role keys are added only for buy-side and sell-side origins. For the contract-list
        // origin, or with no tag, the body carries no buyer_id, seller_id or contract_type.
        if(strdata !=null && !strdata.equalsIgnoreCase("")) {
            if (strdata.equalsIgnoreCase(Constant.buytabmyrequirement) || strdata.equalsIgnoreCase(Constant.buytablistingadapter)) {
                // On the buy path the user is buyer_id and the other trader is seller_id, with
                // Constant.buyer as the type.
                jsonParams.put(getResources().getString(R.string.buyer_id), userId);
                jsonParams.put(getResources().getString(R.string.seller_id), buyerUserId);
                jsonParams.put(getResources().getString(R.string.contract_type), Constant.buyer);

            } else if (strdata.equalsIgnoreCase(Constant.selltabmyrequirement)|| strdata.equalsIgnoreCase(Constant.selltablistingadapter)) {
                // On the sell path the ids swap and the type is Constant.seller.
                jsonParams.put(getResources().getString(R.string.buyer_id), buyerUserId);
                jsonParams.put(getResources().getString(R.string.seller_id), userId);
                jsonParams.put(getResources().getString(R.string.contract_type), Constant.seller);
            }
        }
        // Unit, price, quantity, dates, penalty and terms are all sent as raw text. validateForm
        // has only checked that the dates, price and quantity are non-blank.
        jsonParams.put(getResources().getString(R.string.unit_id), selectedId);
        jsonParams.put(getResources().getString(R.string.pricepro), textview_edittext_price.getText().toString());
        jsonParams.put(getResources().getString(R.string.quantitypro), textview_edittext_quantity.getText().toString());
        jsonParams.put(getResources().getString(R.string.contract_date), contract_transcation_textview_dateofcontract.getText().toString());
        jsonParams.put(getResources().getString(R.string.delivery_date), contracttransactionfragment_edittextdate.getText().toString());
        jsonParams.put(getResources().getString(R.string.panalty_dec), textview_penatly_box.getText().toString());
        jsonParams.put(getResources().getString(R.string.seller_term), textview_edittext_sellerContract.getText().toString());
        // The ticked box is the creator's approval.
        if (checkbox_buyer.isChecked()) {
            buyerValue = "1";
        }
        if (checkbox_seller.isChecked()) {
            Sellervalue = "1";
        }
        // A box left unticked leaves its value at whatever the field already held, which is null
        // on a first submission.
        jsonParams.put(getResources().getString(R.string.buyer_approval), buyerValue);
        jsonParams.put(getResources().getString(R.string.seller_approval), Sellervalue);
        JSONObject jsonObject = new JSONObject();
        // The bank details are collected in their own JSONObject. A JSONException here is only
        // logged, and the possibly partial object is still sent.
        try {
            jsonObject.put(getResources().getString(R.string.account_name), textview_accountname.getText().toString());
            jsonObject.put(getResources().getString(R.string.account_no), textview_accountno.getText().toString());
            jsonObject.put(getResources().getString(R.string.ifsc_code), textview_accountIFSC.getText().toString());
            jsonObject.put(getResources().getString(R.string.duration), textview_accountduration.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The bank details are stored as the object's string form. The server therefore receives
        // payment_details as a JSON-encoded string inside the outer JSON, not as a nested object.
        jsonParams.put(getResources().getString(R.string.payment_details), jsonObject.toString());
        // Every value in the body is a string, including price and quantity.
        JsonObjectRequest createContractRequest = new JsonObjectRequest(Request.Method.POST,
                getResources().getString(R.string.url_main) + getResources().getString(R.string.createContract), new JSONObject(jsonParams),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // The status_400 branch only closes the progress dialog. It shows no
                            // message, and the form fields stay locked.
                            if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                                progressDialog.dismiss();
                            } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                                progressDialog.dismiss();
                                finish();
                                Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                                startActivity(intent);
                            } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                                progressDialog.dismiss();
                                // contract_id must be stored before confirmOTPMethod runs, because
                                // that method sends it in the OTP request.
                                contract_id = response.getString(Constant.contract_id);
                                Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                                boolean networkConnection = internetConnection.isNetworkAvailable(getApplicationContext());
                                if (networkConnection == true) {
                                    confirmOTPMethod();
                                } else {
                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                                }
                                // RESULT_OK is set whether or not the OTP request could be
                                // started.
                                setResult(RESULT_OK);
                            }
                        } catch (JSONException e) {
                            // A reply without a status key, or a success reply without message or
                            // contract_id, ends here. It only dismisses the dialog.
                            progressDialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                // Only a NoConnectionError or TimeoutError without a network response gets a
                // toast, and both use the timeout_error text. An error that carries a server
                // response only closes the dialog.
                progressDialog.dismiss();
                if (e.networkResponse == null) {
                    if (e.getClass().equals(NoConnectionError.class)) {
                        Toast.makeText(AddContractActivity_TranscationFragment.this, getResources().getString(R.string.timeout_error), Toast.LENGTH_LONG).show();
                    } else if (e.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(AddContractActivity_TranscationFragment.this, getResources().getString(R.string.timeout_error), Toast.LENGTH_LONG).show();
                    }
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // The JSON content type is sent as a header, with no authorization header added
                // here.
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        // Adding request to request queue
        int socketTimeout = Constant.SocketTimeout;
        // Uses Constant.SocketTimeout as the initial timeout, together with Volley's default retry
        // count and backoff multiplier. A create request that times out can therefore be sent
        // again by Volley.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        createContractRequest.setRetryPolicy(policy);
        // The request is queued under the tag addContract.
        AppController.getInstance().addToRequestQueue(createContractRequest, "addContract");

    }

    /**
     * Binds every view, creates the quality-parameter list and prefills the contract date. It
     * overloads Activity.findViewById(int) with a no-argument version, and each inner call that
     * takes an id resolves to the framework method. The list must exist before
     * productCommodityParam's reply clears and fills it.
     */
    private void findViewById() {
        contractactivity_transcatonfragment_expandbutton = (ImageView) findViewById(R.id.contractactivity_transcatonfragment_expandbutton);
        contractactivity_transcatonfragment_paymentdetails = (ImageView) findViewById(R.id.contractactivity_transcatonfragment_paymentdetails);
        checkbox_buyer = (CheckBox) findViewById(R.id.checkbox_buyer);
        checkbox_seller = (CheckBox) findViewById(R.id.checkbox_seller);
        contingenciespayment_linearlayout = (LinearLayout) findViewById(R.id.contingenciespayment_linearlayout);
        linearlayout_transcationfragment_payment_details = (LinearLayout) findViewById(R.id.linearlayout_transcationfragment_payment_details);
        contracttransactionfragment_edittextdate = (EditText) findViewById(R.id.contracttransactionfragment_edittextdate);
        contract_transcation_textview_dateofcontract = (EditText) findViewById(R.id.contract_transcation_textview_dateofcontract);
        textview_edittext_price = (EditText) findViewById(R.id.textview_edittext_price);
        textview_edittext_quantity = (EditText) findViewById(R.id.textview_edittext_quantity);
        textview_edittext_sellerContract = (EditText) findViewById(R.id.textview_edittext_sellerContract);
        textview_penatly_box = (EditText) findViewById(R.id.textview_penatly_box);
        spinner_role_contractActivityTranscation = (Spinner) findViewById(R.id.spinner_role_contractActivityTranscation);
        textview_productName = (TextView) findViewById(R.id.textview_productName);
        textview_sellercondition = (TextView) findViewById(R.id.textview_sellercondition);
        textview_quantity_contract = (TextView) findViewById(R.id.textview_quantity_contract);
        textview_accountname = (EditText) findViewById(R.id.textview_accountname);
        textview_accountno = (EditText) findViewById(R.id.textview_accountno);
        textview_accountIFSC = (EditText) findViewById(R.id.textview_accountIFSC);
        textview_accountduration = (EditText) findViewById(R.id.textview_accountduration);
        fragment_recent_jobs_recycler_view = (RecyclerView) findViewById(R.id.fragment_recent_jobs_recycler_view);
        Sellertextview = (TextView) findViewById(R.id.Sellertextview);
        buyertextview = (TextView) findViewById(R.id.buyertextview);
        button_submit = (Button) findViewById(R.id.button_submit);
        textview_otpvalue = (EditText) findViewById(R.id.textview_otpvalue);
        button_confirm = (Button) findViewById(R.id.button_confirm);
        contratcactivity_button_submit = (Button) findViewById(R.id.contratcactivity_button_submit);
        // The adapter later wraps this same list, so it has to be created here and not replaced by
        // the network reply.
        commodityQualityParamterItems = new ArrayList<CommodityQualityParamterDetailListingItem>();
        Calendar cal = Calendar.getInstance();
        mYear = cal.get(Calendar.YEAR);
        mMonth = cal.get(Calendar.MONTH);
        mDay = cal.get(Calendar.DAY_OF_MONTH);
        // Prefills today's date unpadded as day/month/year; for example, day 3 of month index 11
        // becomes 3/12 followed by a slash and the year. isDateAfter later parses this text as the
        // contract date.
        contract_transcation_textview_dateofcontract.setText(mDay + "/" + (mMonth + 1) + "/" + mYear);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the action bar's home button is handled here; it acts like the back button.
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Fetches the product's quality specifications and shows them read-only in the RecyclerView.
     * It never shows progressDialog itself, but it dismisses it on error statuses and on failures,
     * which can close the dialog that getUnitSpinner opened.
     */
    private void productCommodityParam() {
        Map<String, String> jsonParams = new HashMap<String, String>();
        if (pID != null && !pID.equalsIgnoreCase("")) {
            jsonParams.put(getResources().getString(R.string.product_id), pID);
        }
        jsonParams.put(getResources().getString(R.string.user_id), userId);
        JsonObjectRequest productCommodityParamRequest = new JsonObjectRequest(Request.Method.POST,
                getResources().getString(R.string.url_main) + getResources().getString(R.string.productCommodityParam), new JSONObject(jsonParams),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // The status_400 branch shows the server's message; the list stays as
                            // it was.
                            if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                                progressDialog.dismiss();
                                Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                            } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                                // Like the other requests, the status_422 branch ends this screen
                                // and sends the user to LoginActivity.
                                progressDialog.dismiss();
                                finish();
                                Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                                startActivity(intent);
                            } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                                // Clears the list before refilling it, so a repeated call does not
                                // duplicate rows.
                                commodityQualityParamterItems.clear();
                                JSONArray mainRequestJson = response.getJSONArray(Constant.specifications);
                                if (mainRequestJson.length() > 0) {
                                    for (int i = 0; i < mainRequestJson.length(); i++) {
                                        JSONObject mainJsonObject = mainRequestJson.getJSONObject(i);
                                        // Each entry must have id, name, type and value keys. A
                                        // missing one throws, the loop stops, and the catch
                                        // dismisses the dialog, leaving the rows added so far
                                        // unattached.
                                        String commodityId = mainJsonObject.getString(Constant.id);
                                        String commdoityTitle = mainJsonObject.getString(Constant.name);
                                        String commodityType = mainJsonObject.getString(Constant.type_);
                                        String commodityFrom = mainJsonObject.getString(Constant.value);
                                        String commodityTo = "";
                                        // getString returns the text "null" for a JSON null, so
                                        // toValue is kept only when it is neither that text nor
                                        // empty. A missing toValue key throws into the catch.
                                        if (mainJsonObject.getString(Constant.toValue) != null && !mainJsonObject.getString(Constant.toValue).equalsIgnoreCase("null") &&
                                                !mainJsonObject.getString(Constant.toValue).equalsIgnoreCase("")) {
                                            commodityTo = mainJsonObject.getString(Constant.toValue);
                                        }
                                        // Reset for each entry, so a label from an earlier type
                                        // "2" entry cannot carry over to the next one.
                                        selectedLabel = null;
                                        // Only type "2" entries carry a selected label, and only
                                        // when that key is present.
                                        if (commodityType.equalsIgnoreCase("2")) {
                                            if (mainJsonObject.has(Constant.selectedLabel)) {
                                                selectedLabel = mainJsonObject.getString(Constant.selectedLabel);
                                            }
                                        }
                                        // For example, an entry with value 10 and a JSON-null
                                        // toValue gives an item whose toValue is an empty string
                                        // and whose range end shows as blank.
                                        if (commodityTo.equalsIgnoreCase("") || commodityTo.equalsIgnoreCase("null")) {
                                            commodityQualityParamterItems.add(new CommodityQualityParamterDetailListingItem(commodityId, commdoityTitle,
                                                    commodityType, commodityFrom, "", selectedLabel));
                                        } else {
                                            commodityQualityParamterItems.add(new CommodityQualityParamterDetailListingItem(commodityId, commdoityTitle,
                                                    commodityType, commodityFrom, commodityTo, selectedLabel));
                                        }
                                    }
                                    // A new adapter and layout manager are built on every
                                    // successful load, replacing any earlier ones.
                                    adapter = new CommodityQualityParamterAdapter(getApplicationContext(), commodityQualityParamterItems);
                                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplication());
                                    ((LinearLayoutManager) mLayoutManager).setOrientation(LinearLayoutManager.VERTICAL);
                                    fragment_recent_jobs_recycler_view.setLayoutManager(mLayoutManager);
                                    fragment_recent_jobs_recycler_view.setAdapter(adapter);
                                    fragment_recent_jobs_recycler_view.setEnabled(true);
                                } else {
                                    // An empty specifications array shows error_nocommodity and
                                    // attaches an empty adapter, so rows from an earlier load
                                    // disappear.
                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_nocommodity), Toast.LENGTH_SHORT).show();
                                    commodityQualityParamterItems.clear();
                                    adapter = new CommodityQualityParamterAdapter(getApplicationContext(), commodityQualityParamterItems);
                                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplication());
                                    ((LinearLayoutManager) mLayoutManager).setOrientation(LinearLayoutManager.VERTICAL);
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
            public void onErrorResponse(VolleyError e) {
                // The same rule as the other requests applies: only connection or timeout errors
                // without a server response get a toast.
                progressDialog.dismiss();
                if (e.networkResponse == null) {
                    if (e.getClass().equals(NoConnectionError.class)) {
                        Toast.makeText(getApplicationContext(), R.string.timeout_error, Toast.LENGTH_LONG).show();
                    } else if (e.getClass().equals(TimeoutError.class)) {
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
        // Adding request to request queue
        int socketTimeout = Constant.SocketTimeout;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        productCommodityParamRequest.setRetryPolicy(policy);
        // The request uses the same timeout and retry settings as addContract and is queued under
        // its own tag.
        AppController.getInstance().addToRequestQueue(productCommodityParamRequest, "productCommodityParam");
    }

    /**
     * Row holder for the unit spinner. It keeps the name TextView in the row's tag so that a
     * reused row does not look it up again.
     */
    static class ListContentYear {
        TextView name;
    }

    /**
     * Spinner adapter over the unit list that shows each unit's getRoleName. getItem and getItemId
     * both return the position, so callers take the RoleSignUpItem from arraylistunit themselves.
     */
    private class SelectRoleSpinnerAdapter extends BaseAdapter {
        private Context context;
        private List<RoleSignUpItem> list;
        private LayoutInflater mInflater;

        /**
         * Keeps the list reference it is given, so it shows arraylistunit as that list stands at
         * each redraw.
         */
        public SelectRoleSpinnerAdapter(Context context, List<RoleSignUpItem> list) {
            this.context = context;
            this.list = list;
        }

        /**
         * The spinner's row count follows the list's size.
         */
        public int getCount() {
            return list.size();

        }

        public Object getItem(int i) {
            return i;
        }

        public long getItemId(int i) {
            return i;
        }

        /**
         * Inflates my_spinner_style only when no row is offered for reuse. Because getDropDownView
         * is not overridden, BaseAdapter uses this same view for the closed spinner and for the
         * dropdown.
         */
        public View getView(int position, View convertView, ViewGroup parent) {

            View vi = convertView;
            final ListContentYear holder;
            if (convertView == null) {
                mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // The row is inflated with a null parent, so the layout's root layout parameters
                // are not applied from a parent.
                vi = mInflater.inflate(R.layout.my_spinner_style, null);
                holder = new ListContentYear();
                holder.name = (TextView) vi.findViewById(R.id.textview_rolename);
                vi.setTag(holder);
            } else {
                holder = (ListContentYear) vi.getTag();
            }
            // Concatenating with an empty string prints "null" for a missing name instead of
            // throwing.
            holder.name.setText("" + list.get(position).getRoleName());
            return vi;
        }

    }

    /**
     * Read-only rows for quality specifications. Type "1" shows a from and to range, and type "2"
     * shows a single checked radio button with the chosen label. Rows of any other type keep
     * whatever visibility the layout or a reused row last had.
     */
    public class CommodityQualityParamterAdapter extends RecyclerView.Adapter<CommodityQualityParamterAdapter.ViewHolder> {
        private Context context;
        private ArrayList<CommodityQualityParamterDetailListingItem> requestItems;

        public CommodityQualityParamterAdapter(Context context, ArrayList<CommodityQualityParamterDetailListingItem> requestItems) {
            this.context = context;
            this.requestItems = requestItems;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates against the parent with attach set to false, so RecyclerView itself adds
            // the row.
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.commodityparamter_detaillistingactivityadapter, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final CommodityQualityParamterDetailListingItem item = requestItems.get(position);
            holder.textview_commodityquality.setText(item.getName());
            // For type "1", the range fields are filled and the range layout is shown, while the
            // radio section is hidden.
            if (item.getType().equalsIgnoreCase("1")) {
                holder.editext_startofparam.setText(item.getValue());
                holder.editext_endofparam.setText(item.getToValue());
                holder.linearlayout_datavisible.setVisibility(View.GONE);
                holder.relativelayout_activity_commodity.setVisibility(View.VISIBLE);
            }
            // Type "2" swaps the visibility: the radio section shows and the range layout hides.
            // Both types compare case-insensitively.
            if (item.getType().equalsIgnoreCase("2")) {
                holder.linearlayout_datavisible.setVisibility(View.VISIBLE);
                holder.relativelayout_activity_commodity.setVisibility(View.GONE);
                holder.textview_radiobutton_title.setText(item.getName());
                // Old radio buttons are removed first, so a reused row does not keep the previous
                // item's button.
                holder.radio_group.removeAllViews();
                // With no label the group stays empty, and only the title shows.
                if (item.getSelectedLabel() != null && !item.getSelectedLabel().equalsIgnoreCase("")) {
                    RadioButton radioButton = new RadioButton(context);
                    radioButton.setTextSize(14);
                    RadioGroup.LayoutParams rprms = new RadioGroup.LayoutParams(
                            context, null);
                    // setMargins and setPadding take raw pixels, so these spacings change with
                    // screen density.
                    rprms.setMargins(10, 20, 10, 0);
                    // The button is disabled, checked and then enabled again, so it ends checked
                    // and enabled. Since it is the only button in its group, tapping cannot
                    // uncheck it.
                    radioButton.setEnabled(false);
                    radioButton.setChecked(true);
                    radioButton.setPadding(5, 5, 5, 5);
                    radioButton.setEnabled(true);
                    radioButton.setLayoutParams(rprms);
                    radioButton.setText(item.getSelectedLabel());
                    radioButton.setButtonDrawable(context.getResources().getDrawable(R.drawable.radiobuttonselector));
                    radioButton.setTextColor(context.getResources().getColor(R.color.buyprojectdesc));
                    holder.radio_group.addView(radioButton);
                }
            }

        }

        @Override
        public int getItemCount() {
            // The count follows the list passed to the constructor, which is
            // commodityQualityParamterItems in both places that build this adapter.
            return requestItems.size();
        }

        // inner class to hold a reference to each item of RecyclerView
        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            /**
             * The range fields are read as TextView, since setText is all the adapter calls on
             * them.
             */
            public TextView textview_commodityquality, textview_radiobutton_title, editext_endofparam, editext_startofparam;
            public RadioGroup radio_group;
            private LinearLayout linearlayout_datavisible;
            private RelativeLayout relativelayout_activity_commodity;

            public ViewHolder(View itemLayoutView) {

                super(itemLayoutView);
                textview_commodityquality = (TextView) itemLayoutView.findViewById(R.id.textview_commodityquality);
                textview_radiobutton_title = (TextView) itemLayoutView.findViewById(R.id.textview_radiobutton_title);
                editext_endofparam = (TextView) itemLayoutView.findViewById(R.id.editext_endofparam);
                editext_startofparam = (TextView) itemLayoutView.findViewById(R.id.editext_startofparam);
                linearlayout_datavisible = (LinearLayout) itemLayoutView.findViewById(R.id.linearlayout_datavisible);
                radio_group = (RadioGroup) itemLayoutView.findViewById(R.id.radio_group);

                relativelayout_activity_commodity = (RelativeLayout) itemLayoutView.findViewById(R.id.relativelayout_activity_commodity);
            }

            @Override
            public void onClick(View view) {

            }
        }
    }

    /**
     * Asks getContractOTP to send a code for contract_id. On success it opens a non-cancellable
     * dialog where the user types the code. The dialog's confirm button calls confirmContractOTP,
     * its resend button calls resendContractOTP and starts a three-minute countdown, and its close
     * icon cancels the dialog and ends the screen. No retry policy is set, so this request keeps
     * Volley's default one.
     */
    private void confirmOTPMethod() {
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        Map<String, String> jsonParams =
                new HashMap<String, String>();
        jsonParams.put(getResources().getString(R.string.user_id), userId);
        // contract_id comes from the createContract reply that triggered this call.
        jsonParams.put(getResources().getString(R.string.contract_), contract_id);
        JsonObjectRequest contractOtpRequest = new JsonObjectRequest(Request.Method.POST,
                getResources().getString(R.string.url_main) + getResources().getString(R.string.getContractOTP), new JSONObject(jsonParams),
                new Response.Listener<JSONObject>() {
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
                                // The dialog is built on the activity, not the application
                                // context, because an AlertDialog needs an activity window to
                                // show.
                                AlertDialog.Builder builder1 = new AlertDialog.Builder(AddContractActivity_TranscationFragment.this);
                                final View dialogView = LayoutInflater.from(AddContractActivity_TranscationFragment.this).inflate(R.layout.dailogue_box_confirm_otp,
                                        null);
                                builder1.setView(dialogView);
                                // setCancelable(false) means back and outside taps cannot dismiss
                                // it. It closes only through the close icon or a successful
                                // confirmContractOTP.
                                builder1.setCancelable(false);
                                // alert_end is kept so that confirmContractOTP can dismiss it
                                // after a successful confirmation.
                                alert_end = builder1.create();
                                alert_end.show();
                                final Button confirm = (Button) dialogView.findViewById(R.id.button_confirm_otp);
                                // Repointing this shared field makes confirmContractOTP send the
                                // code typed in this dialog instead of the layout's field.
                                textview_otpvalue = (EditText) dialogView.findViewById(R.id.edittext_enter_otp);
                                final Button button_resend_otp = (Button) dialogView.findViewById(R.id.button_resend_otp);
                                ImageView closed = (ImageView) dialogView.findViewById(R.id.imageView_closed);
                                closed.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Closing the dialog also ends this screen, even though
                                        // the contract already exists on the server.
                                        alert_end.cancel();
                                        finish();
                                    }
                                });
                                confirm.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // An empty code only marks the field with error_otp, and
                                        // no request is sent.
                                        if (textview_otpvalue.getText().toString().isEmpty()) {
                                            textview_otpvalue.setError(getResources().getString(R.string.error_otp));
                                        } else {
                                            boolean networkConnection = internetConnection.isNetworkAvailable(getApplicationContext());
                                            if (networkConnection == true) {
                                                confirmContractOTP();
                                            } else {
                                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }
                                });
                                button_resend_otp.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // The button is disabled at once, so repeated taps cannot
                                        // queue more resends. onFinish re-enables it.
                                        button_resend_otp.setEnabled(false);
                                        boolean networkConnection = internetConnection.isNetworkAvailable(getApplicationContext());
                                        if (networkConnection == true) {
                                            resendContractOTP();
                                        } else {
                                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                                        }
                                        // Three minutes gives 180000 ms, and the timer ticks every
                                        // 1000 ms.
                                        long millisInput = TimeUnit.MINUTES.toMillis(Long.parseLong("3"));
                                        // The new timer replaces countDownTimer, which onDestroy
                                        // cancels. Because the button stays disabled while a
                                        // countdown runs, these taps cannot start two countdowns
                                        // at the same time.
                                        countDownTimer = new CountDownTimer(millisInput,1000) {
                                            @Override
                                            public void onTick(long millisUntilFinished) {
                                                // Shows the time left as mm:ss by removing whole
                                                // hours from the minutes and whole minutes from the
                                                // seconds. At 125000 ms, that gives 2 minutes and
                                                // 125 minus 120, which is 5 seconds, so the text is
                                                // "02:05".
                                                String hms = String.format("%02d:%02d",
                                                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) -
                                                                TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                                                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                                                button_resend_otp.setText(hms);
                                            }
                                            @Override
                                            public void onFinish() {
                                                // When the countdown ends, the resend label comes
                                                // back and the button can be tapped again.
                                                button_resend_otp.setText(getResources().getString(R.string.resend_OTP));
                                                button_resend_otp.setEnabled(true);
                                            }
                                        }.start();
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            // A malformed reply only dismisses the dialog, and no OTP dialog
                            // opens.
                            progressDialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                progressDialog.dismiss();
                if (e.networkResponse == null) {
                    if (e.getClass().equals(NoConnectionError.class)) {
                        Toast.makeText(getApplicationContext(), R.string.timeout_error, Toast.LENGTH_LONG).show();
                    } else if (e.getClass().equals(TimeoutError.class)) {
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
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(contractOtpRequest, "confirmOTPMethod");
    }

    /**
     * Checks, in order, the contract date, price, delivery date and quantity for a blank trimmed
     * value. The first blank field gets an error mark and a toast and ends the check, so only one
     * problem is reported per attempt. Bank details, penalty text and seller terms may be left
     * empty.
     */
    private boolean validateForm() {
        if (contract_transcation_textview_dateofcontract.getText().toString().trim().equalsIgnoreCase("")) {
            contract_transcation_textview_dateofcontract.setError(getResources().getString(R.string.error_dateofcontract));
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_dateofcontract), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (textview_edittext_price.getText().toString().trim().equalsIgnoreCase("")) {
            textview_edittext_price.setError(getResources().getString(R.string.error_price));
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_price), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (contracttransactionfragment_edittextdate.getText().toString().trim().equalsIgnoreCase("")) {
            contracttransactionfragment_edittextdate.setError(getResources().getString(R.string.error_edittextdate));
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_edittextdate), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (textview_edittext_quantity.getText().toString().trim().equalsIgnoreCase("")) {
            textview_edittext_quantity.setError(getResources().getString(R.string.error_quantity));
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_quantity), Toast.LENGTH_SHORT).show();
            return false;
        }
        // Reaching here means all four required fields have text. Their content is not parsed.
        return true;
    }

    /**
     * Posts user_id and contract_id to resendContractOTP. A success or status_400 reply only shows
     * the server's message, while status_422 ends the screen and opens LoginActivity. It leaves
     * the OTP dialog and its countdown untouched.
     */
    private void resendContractOTP() {
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        Map<String, String> jsonParams =
                new HashMap<String, String>();
        jsonParams.put(getResources().getString(R.string.user_id), userId);
        jsonParams.put(getResources().getString(R.string.contract_), contract_id);
        JsonObjectRequest resendOtpRequest = new JsonObjectRequest(Request.Method.POST,
                getResources().getString(R.string.url_main) + getResources().getString(R.string.resendContractOTP), new JSONObject(jsonParams),

                new Response.Listener<JSONObject>() {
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
                                // A new code arrives outside the app, and the dialog's input keeps
                                // whatever the user already typed.
                                progressDialog.dismiss();
                                Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            progressDialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {

                progressDialog.dismiss();
                if (e.networkResponse == null) {
                    if (e.getClass().equals(NoConnectionError.class)) {

                        Toast.makeText(getApplicationContext(), R.string.timeout_error, Toast.LENGTH_LONG).show();
                    } else if (e.getClass().equals(TimeoutError.class)) {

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
        // Adding request to request queue
        int socketTimeout = Constant.SocketTimeout;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        resendOtpRequest.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(resendOtpRequest, "resendContractOTP");
    }

    /**
     * Sends user_id, product_id when it is non-null, contract_id and the typed code. On success it
     * shows contract_success, dismisses the OTP dialog and ends this screen. For the two
     * my-requirement origins it also ends the listing screen held in
     * MyListingActivity_IwantToBuyFragment's static field. With no origin tag the toast shows, but
     * nothing closes.
     */
    private void confirmContractOTP() {
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        Map<String, String> jsonParams = new HashMap<String, String>();
        jsonParams.put(getResources().getString(R.string.user_id), userId);
        if(pID !=null){
        jsonParams.put(getResources().getString(R.string.product_id),pID);
        }
        jsonParams.put(getResources().getString(R.string.contract_), contract_id);
        // Reads the code from the field textview_otpvalue holds now, which is the dialog's input
        // once confirmOTPMethod has opened it.
        jsonParams.put(getResources().getString(R.string.otp_val), textview_otpvalue.getText().toString());
        JsonObjectRequest confirmOtpRequest = new JsonObjectRequest(Request.Method.POST,
                getResources().getString(R.string.url_main) + getResources().getString(R.string.confirmContractOTP), new JSONObject(jsonParams),

                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                                progressDialog.dismiss();
                                Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                            } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                                // Unlike the other requests, this status_422 branch opens
                                // LoginActivity without finishing this screen.
                                progressDialog.dismiss();
                                Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                                startActivity(intent);
                            } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                                progressDialog.dismiss();
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.contract_success), Toast.LENGTH_SHORT).show();
                                // The dialog dismissal and every finish call below run only when
                                // an origin tag was supplied.
                                if (strdata != null && !strdata.equalsIgnoreCase("")) {
                                    if (alert_end != null && alert_end.isShowing()) {
                                        alert_end.dismiss();
                                    }
                                    // The buy-tab and sell-tab my-requirement origins close the
                                    // listing screen as well. Every other non-empty origin closes
                                    // only this screen.
                                    if (strdata.equalsIgnoreCase(Constant.buytabmyrequirement)) {
                                        MyListingActivity_IwantToBuyFragment.MyListingActivity_IwantToBuyFragment_2.finish();
                                        finish();
                                    } else if (strdata.equalsIgnoreCase(Constant.selltabmyrequirement)) {
                                        MyListingActivity_IwantToBuyFragment.MyListingActivity_IwantToBuyFragment_2.finish();
                                        finish();
                                    } else if(strdata.equalsIgnoreCase(Constant.contractAdapter)){
                                        finish();
                                    }else {
                                        finish();
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            // A reply without a status key only dismisses the dialog, and the OTP
                            // dialog stays open for another try.
                            progressDialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {

                progressDialog.dismiss();
                if (e.networkResponse == null) {
                    if (e.getClass().equals(NoConnectionError.class)) {

                        Toast.makeText(getApplicationContext(), R.string.timeout_error, Toast.LENGTH_LONG).show();
                    } else if (e.getClass().equals(TimeoutError.class)) {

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
        // Adding request to request queue
        int socketTimeout = Constant.SocketTimeout;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        confirmOtpRequest.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(confirmOtpRequest, "confirmContractOTP");
    }

    /**
     * Fetches the unit list with a GET that carries an empty JSON object, rebuilds arraylistunit
     * and sets a new spinner adapter. Only the status_400 and status_200 replies are handled. An
     * empty data array clears the list but leaves any earlier adapter attached.
     */
    private void getUnitSpinner() {
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        JsonObjectRequest unitsRequest = new JsonObjectRequest(Request.Method.GET,
                getResources().getString(R.string.url_main) + getResources().getString(R.string.getunits), new JSONObject(),

                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                                progressDialog.dismiss();
                                Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                            } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                                progressDialog.dismiss();
                                JSONArray jsonArray = response.getJSONArray(Constant.data);
                                // The list is cleared only after the data key has been read. A
                                // reply missing data throws first and leaves the old units in
                                // place.
                                arraylistunit.clear();
                                if (jsonArray.length() > 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        // These local id and name variables hide the fields of the
                                        // same name, so only the list item receives the values.
                                        String id = jsonObject.getString(Constant.id);
                                        String name = jsonObject.getString(Constant.name);
                                        arraylistunit.add(new RoleSignUpItem(id, name));
                                    }
                                    // Setting the adapter lets the spinner select its first row,
                                    // which fills selectedId through the selection listener.
                                    selectRoleSpinnerAdapter = new SelectRoleSpinnerAdapter(getApplicationContext(), arraylistunit);
                                    spinner_role_contractActivityTranscation.setAdapter(selectRoleSpinnerAdapter);
                                }
                            }
                        } catch (JSONException e) {
                            progressDialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {

                progressDialog.dismiss();
                if (e.networkResponse == null) {
                    if (e.getClass().equals(NoConnectionError.class)) {

                        Toast.makeText(getApplicationContext(), R.string.timeout_error, Toast.LENGTH_LONG).show();
                    } else if (e.getClass().equals(TimeoutError.class)) {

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
        // Adding request to request queue
        int socketTimeout = Constant.SocketTimeout;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        unitsRequest.setRetryPolicy(policy);
        // The request uses the shared timeout and retry settings and is queued under the tag
        // getUnitSpinner.
        AppController.getInstance().addToRequestQueue(unitsRequest, "getUnitSpinner");
    }

    /**
     * Hides the keyboard using the content view's window token. Any exception is swallowed, so
     * calling it from a listener cannot crash the screen.
     */
    public void hideSoftKeyboard() {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(findViewById(android.R.id.content).getWindowToken(), 0);
        } catch (Exception e) {
        }
    }

    /**
     * Cancels the resend countdown so its callbacks stop writing to the dialog's button after the
     * screen is gone. Requests still in the Volley queue are not cancelled here.
     */
    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

}
