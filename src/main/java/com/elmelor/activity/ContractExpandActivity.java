/*
 * Loads one contract from the server, shows its terms, parties, payment details and quality
 * specifications, and lets the buyer or seller approve it and then confirm that approval with a
 * one-time code. onCreate and onNewIntent read ids from the intent and call getContractDetails.
 * Its response fills the shared fields (buyer, seller, isBuyerApproved, isSellerApproved,
 * contract_id), sets the views and their enable states, and builds the specification list. Ticking
 * an approval box calls updateProcrumentContract, whose success calls confirmOTPMethod to request
 * a code and open a dialog. That dialog's buttons call confirmContractOTP or resendContractOTP. A
 * 422 status in any handled response closes the screen and opens LoginActivity.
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
 * Uses progressDialog, sharedPreferencesRemember and the action bar and status bar helpers from
 * ParentActivity. The single progressDialog is shared by all five requests: each one shows it
 * before sending and dismisses it in the response and error branches it handles.
 */
public class ContractExpandActivity extends ParentActivity {

    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;
    /**
     * contract_id is the id sent with every request, and it starts from the Constant.contractId
     * extra. contractid starts from the Constant.contract_id extra. Both are overwritten with the
     * server's id when details arrive, and the seller listener copies contractid back into
     * contract_id before it sends an update.
     */
    private String contract_id, pID, pName, contractid, buyerUserId, fullName, dataFetch;
    String sellerName, buyerName;
    ImageView contractactivity_transcatonfragment_expandbutton, contractactivity_transcatonfragment_paymentdetails;
    LinearLayout contingenciespayment_linearlayout;
    TextView textview_name, textview_price, textview_sellercondition, textView_value_qty;
    RecyclerView fragment_recent_jobs_recycler_view;
    /**
     * Backs the specification adapter. It is created empty in findViewByIds, then cleared and
     * refilled by each successful details response.
     */
    ArrayList<CommodityQualityParamterDetailListingItem> commodityQualityParamterItems;
    CommodityQualityParamterAdapter adapter;
    private String contractDate, deliveryDate;
    /**
     * Ids of the buyer and seller users taken from the details response. Listeners and requests
     * compare userId against them to decide which side the current user is.
     */
    private String selectedId = "";
    private String desc = "";
    private String qty;
    private String price = "";
    private String pono = "";
    private String broker_company_name = "";
    private String seller_company_name = "";
    private String buyer_company_name = "";
    /**
     * Starts as an empty string, so before details arrive no role comparison against userId can
     * match unless userId is empty too.
     */
    private String seller = "";
    private String buyer = "";
    private String sellerTerm;
    private String penaltyDesc = "";
    /**
     * "1" means that side has approved. Both flags stay null until the first successful details
     * response, and the box listeners do nothing while they are null.
     */
    private String isSellerApproved;
    private String isBuyerApproved;
    private String discount = "";
    /**
     * Checked before each request is queued. A failed check shows the internet_connection toast
     * instead, and in the box listeners it also closes the screen.
     */
    private InternetConnection internetConnection = new InternetConnection();
    /**
     * userId is read from shared preferences in onCreate and defaults to "" when no login id is
     * stored.
     */
    private String id = "", commodityid = "", userId = "";
    private String brokername = "";
    /**
     * Read from the intent in onCreate only. seller_id decides whether the payment fields start
     * editable.
     */
    private String buyer_id, seller_id;
    private EditText textview_contract_name_of_accountant;
    private EditText textview_contract_bank_account;
    private EditText textview_contract_ifsc_code;
    private EditText textview_contract_payment_within_days;
    private String account_name;
    private String account_no;
    private String ifsc_code;
    private String duration;
    private String name, lastname;
    String role;
    private String selectedUnitId = "";
    /**
     * textview_otpvalue is bound here to a layout view, then reassigned to the dialog's code field
     * in confirmOTPMethod before confirmContractOTP reads it.
     */
    EditText pentaltydescription, textview_otpvalue, textview_edittext_quantity, textview_edittext_price;
    TextView textview_seller;
    String notifyflag;
    private String strdata;
    LinearLayout linearlayout_button_submit, contratcactivity_getotp_linearlayout, linearlayout_transcationfragment_payment_details;
    /**
     * The code-entry dialog. It is dismissed in onDestroy if still showing, so finishing the
     * screen from a dialog button does not leave the window attached.
     */
    AlertDialog alert_end;
    CheckBox radior_buyer, radiopSeller;
    private String selectedLabel;
    /**
     * Set to "1" in updateProcrumentContract when the matching box is ticked. Otherwise it keeps
     * its earlier value, which is null before the first tick.
     */
    private String buyerValue;
    TextView textview_contractdate;
    /**
     * Cool-down timer for the resend button. It is cancelled in onDestroy so it does not keep
     * ticking against a dismissed dialog.
     */
    private CountDownTimer countDownTimer;
    TextView textView_value_expiry_date, textView_value_po_no, textView_description, textView_value_broker, textView_value_discount;
    TextView textview_contract_expand_buyer_name, textview_contract_expand_seller_name;
    private String Sellervalue;
    private String deliverydate;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters in this method: userId and seller_id must be set before findViewByIds,
        // because that method compares them to decide whether the payment fields are editable.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_expand);
        setActionBarCustomWithBackCenterText(getResources().getString(R.string.Contract));
        setStatusBar();

        // Stores the default shared preferences in the inherited field so the login id and role
        // can be read next.
        sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(this);

        userId = sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID, "");
        role = sharedPreferencesRemember.getString(Constant.sharedPreferencesrole, "");
        Intent intent = getIntent();
        contract_id = intent.getStringExtra(Constant.contractId);
        pID = intent.getStringExtra(Constant.pId);
        pName = intent.getStringExtra(Constant.pName);
        contractid = intent.getStringExtra(Constant.contract_id);
        buyerUserId = intent.getStringExtra(Constant.buyerUserId);
        fullName = intent.getStringExtra(Constant.fullName);
        sellerName = intent.getStringExtra(Constant.sellerName);
        buyerName = intent.getStringExtra(Constant.buyerName);
        // The Unique extra is read only when present. Otherwise strdata stays null, which gives
        // the same result as the unconditional read in onNewIntent.
        if (intent.hasExtra(Constant.Unique)) {
            strdata = intent.getStringExtra(Constant.Unique);
        }

        // Unlike the other extras, the buyer id key comes from a string resource rather than from
        // Constant.
        buyer_id = intent.getStringExtra(getResources().getString(R.string.buyer_id));
        seller_id = intent.getStringExtra(Constant.seller_id);
        findViewByIds();
        // A notify flag of "1" lowers the shared Constant.count by one but never from zero, so 3
        // becomes 2 and 0 stays 0.
        if (getIntent().hasExtra(getResources().getString(R.string.notifiy_flag))) {
            notifyflag = getIntent().getStringExtra(getResources().getString(R.string.notifiy_flag));
        }
        if (notifyflag != null) {
            if (notifyflag.equalsIgnoreCase("1")) {
                if (Constant.count != 0) {
                    --Constant.count;
                }
            }
        }
        // Details are fetched only with a connection. Without one, the views keep their layout
        // defaults, and the listeners below are still attached but ignore changes because the
        // approval flags stay null.
        if (internetConnection.isNetworkAvailable(getApplicationContext())) {
            getContractDetails();
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }
        // Toggles the contingencies section and swaps the icon. A visible section is hidden with
        // the expand icon, and a hidden one is shown with the shrink icon.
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

        // Same toggle as above, but for the payment details block and its own button.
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

        // The approval flags are only filled in once the contract details arrive, so these checks run on unset values.
        if (isBuyerApproved != null || isBuyerApproved == null || !isBuyerApproved.equalsIgnoreCase("1")) {
            // Fires on user taps and also on programmatic setChecked calls that change the state,
            // such as those in getContractDetails, confirmOTPMethod and resetOwnApprovalBox. It
            // sends an update only for a buyer tick while the buyer flag is "0".
            radior_buyer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    hideSoftKeyboard(ContractExpandActivity.this);
                    if (internetConnection.isNetworkAvailable(getApplicationContext())) {
                        // Acts only after details have loaded and while the buyer has not
                        // approved. If the flag is "1", the programmatic tick from the details
                        // response is ignored here.
                        if (isBuyerApproved != null && (isBuyerApproved.equalsIgnoreCase("0") || isBuyerApproved.equalsIgnoreCase(""))) {
                            if (userId.equalsIgnoreCase(buyer)) {
                                // The box is disabled on the first change so it cannot be toggled
                                // again while the update is in flight. Failure paths re-enable it
                                // afterwards. With a flag of "" the box is disabled but no update
                                // is sent.
                                radior_buyer.setEnabled(false);
                                if (isBuyerApproved.equalsIgnoreCase("0") && isChecked) {
                                    if (userId.equalsIgnoreCase(buyer)) {
                                        if (internetConnection.isNetworkAvailable(getApplicationContext())) {
                                            // Sends the penalty text as currently typed rather
                                            // than the value the server returned, so buyer edits
                                            // go out with the approval.
                                            penaltyDesc = pentaltydescription.getText().toString();
                                            updateProcrumentContract();
                                        } else {
                                            // The uncheck re-enters this listener with isChecked
                                            // false, which disables the box again. That is why the
                                            // enable call comes after it. The screen then closes
                                            // anyway.
                                            radior_buyer.setChecked(false);
                                            radior_buyer.setEnabled(true);
                                            finish();
                                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // A missing connection on any change closes the screen instead of leaving
                        // the box in a changed state.
                        finish();
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
        if (isSellerApproved == null || !isSellerApproved.equalsIgnoreCase("1")) {
            radiopSeller.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    hideSoftKeyboard(ContractExpandActivity.this);
                    if (internetConnection.isNetworkAvailable(getApplicationContext())) {
                        // Mirrors the buyer listener for the seller flag. Again, null means
                        // details have not loaded, and a seller flag of "1" makes programmatic
                        // ticks a no-op.
                        if (isSellerApproved != null && (isSellerApproved.equalsIgnoreCase("0") || isSellerApproved.equalsIgnoreCase(""))) {
                            if (userId.equalsIgnoreCase(seller)) {
                                radiopSeller.setEnabled(false);
                                if (isSellerApproved.equalsIgnoreCase("0") && isChecked) {
                                    if (userId.equalsIgnoreCase(seller)) {
                                        // Uses the id stored by the last details response, so the
                                        // update targets the contract that is on screen.
                                        contract_id = contractid;
                                        // The bank account field doubles as the seller-edit gate.
                                        // It is enabled only when findViewByIds matched seller_id
                                        // and the details response did not lock the payment
                                        // fields. When it is disabled, the box is locked and
                                        // nothing is sent.
                                        if (textview_contract_bank_account.isEnabled()) {
                                            if (internetConnection.isNetworkAvailable(getApplicationContext())) {
                                                penaltyDesc = pentaltydescription.getText().toString();
                                                updateProcrumentContract();
                                            } else {
                                                radiopSeller.setChecked(false);
                                                radiopSeller.setEnabled(true);
                                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            radiopSeller.setEnabled(false);
                                        }
                                    }
                                }
                            } else if (userId.equalsIgnoreCase(buyer)) {
                                radiopSeller.setEnabled(false);
                                contract_id = contractid;
                                setResult(RESULT_OK);
                            }
                        }
                    } else {
                        finish();
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    public void findViewByIds() {
        // Creates the empty specification list here so getContractDetails can clear and fill it.
        commodityQualityParamterItems = new ArrayList<>();
        contingenciespayment_linearlayout = findViewById(R.id.contingenciespayment_linearlayout);
        textView_value_broker = findViewById(R.id.textView_value_broker);
        textView_description = findViewById(R.id.textView_description);
        textView_value_po_no = findViewById(R.id.textView_value_po_no);
        linearlayout_transcationfragment_payment_details = findViewById(R.id.linearlayout_transcationfragment_payment_details);
        contractactivity_transcatonfragment_expandbutton = findViewById(R.id.contractactivity_transcatonfragment_expandbutton);
        contractactivity_transcatonfragment_paymentdetails = findViewById(R.id.contractactivity_transcatonfragment_paymentdetails);
        textView_value_broker = findViewById(R.id.textView_value_broker);
        textView_description = findViewById(R.id.textView_description);
        textView_value_po_no = findViewById(R.id.textView_value_po_no);
        textView_value_expiry_date = findViewById(R.id.textView_value_expiry_date);
        textview_name = findViewById(R.id.textview_name);
        textView_value_qty = findViewById(R.id.textView_value_qty);
        textview_contractdate = findViewById(R.id.textview_contractdate);
        textview_price = findViewById(R.id.textview_price);
        textview_contract_expand_buyer_name = findViewById(R.id.textview_contract_expand_buyer_name);
        textview_contract_expand_seller_name = findViewById(R.id.textview_contract_expand_seller_name);
        pentaltydescription = findViewById(R.id.pentaltydescription);
        textview_seller = findViewById(R.id.textview_seller);
        textview_otpvalue = findViewById(R.id.textview_otpvalue);
        textview_contract_name_of_accountant = findViewById(R.id.textview_accountname);
        textview_contract_bank_account = findViewById(R.id.textview_accountno);
        textview_contract_ifsc_code = findViewById(R.id.textview_accountIFSC);
        textview_contract_payment_within_days = findViewById(R.id.textview_accountduration);
        fragment_recent_jobs_recycler_view = findViewById(R.id.fragment_recent_jobs_recycler_view);
        radior_buyer = findViewById(R.id.radior_buyer);
        radiopSeller = findViewById(R.id.radiopSeller);
        textview_sellercondition = findViewById(R.id.textview_sellercondition);
        textView_value_discount = findViewById(R.id.textView_value_discount);

        // The payment fields start editable only for the seller named in the intent. For example,
        // userId "15" with seller_id "15" enables them, while a null seller_id makes
        // equalsIgnoreCase return false and disables them. The details response may later lock
        // them again.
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
     * Renders each specification row. Type "1" shows the value and toValue as a range and hides
     * the radio block. Type "2" hides the range and shows the name with one pre-checked button for
     * the selected label. Rows of any other type keep whatever visibility and text the reused
     * holder already had.
     */
    public class CommodityQualityParamterAdapter extends RecyclerView.Adapter<CommodityQualityParamterAdapter.ViewHolder> {
        private ArrayList<CommodityQualityParamterDetailListingItem> requestItems;
        private Context context;

        /**
         * Keeps a reference to the list passed in, so clearing that list in getContractDetails
         * also empties this adapter's data.
         */
        public CommodityQualityParamterAdapter(Context context, ArrayList<CommodityQualityParamterDetailListingItem> requestListingItems) {
            this.context = context;
            this.requestItems = requestListingItems;
        }


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.commodityparamter_detaillistingactivityadapter, parent, false);
            return new ViewHolder(view);
        }


        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            // Items are read by adapter position, so requestItems.get relies on the list size
            // matching what getItemCount reported.
            CommodityQualityParamterDetailListingItem createRequestListingItem = requestItems.get(position);
            holder.textview_commodityquality.setText(createRequestListingItem.getName());

            if (createRequestListingItem.getType().equalsIgnoreCase("1")) {
                holder.editext_startofparam.setText(createRequestListingItem.getValue());
                holder.editext_endofparam.setText(createRequestListingItem.getToValue());
                holder.linearlayout_datavisible.setVisibility(View.GONE);
                holder.relativelayout_activity_commodity.setVisibility(View.VISIBLE);
            }

            if (createRequestListingItem.getType().equalsIgnoreCase("2")) {
                holder.linearlayout_datavisible.setVisibility(View.VISIBLE);
                holder.relativelayout_activity_commodity.setVisibility(View.GONE);
                holder.textview_radiobutton_title.setText(createRequestListingItem.getName());
                // Holders are reused across items, so old buttons are removed first. Without this,
                // a reused type "2" row would stack buttons from earlier items.
                holder.radio_group.removeAllViews();
                // A null or empty selected label leaves the radio group empty, showing only the
                // title.
                if (createRequestListingItem.getSelectedLabel() != null && !createRequestListingItem.getSelectedLabel().equalsIgnoreCase("")) {
                    RadioButton rbn = new RadioButton(context);
                    rbn.setTextSize(14);
                    RadioGroup.LayoutParams rprms = new RadioGroup.LayoutParams(context, null);
                    // Margins and padding here are raw pixel values, not density-scaled.
                    rprms.setMargins(10, 20, 10, 0);
                    rbn.setEnabled(false);
                    rbn.setChecked(true);
                    rbn.setPadding(5, 5, 5, 5);
                    rbn.setEnabled(true);
                    rbn.setLayoutParams(rprms);
                    rbn.setText(createRequestListingItem.getSelectedLabel());
                    // The drawable and colour are fetched through the context passed to the
                    // adapter, which getContractDetails supplies as the application context.
                    rbn.setButtonDrawable(context.getResources().getDrawable(R.drawable.radiobuttonselector));
                    rbn.setTextColor(context.getResources().getColor(R.color.buyprojectdesc));
                    holder.radio_group.addView(rbn);

                }
            }
        }

        @Override
        public int getItemCount() {
            // Row count is simply the size of the shared list, so an empty list renders no rows.
            return requestItems.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public TextView textview_radiobutton_title, textview_commodityquality, editext_endofparam, editext_startofparam;
            public RadioGroup radio_group;
            private LinearLayout linearlayout_datavisible, linear_radiobutton_layout, linearlayout_radiobutton_third;
            private RelativeLayout relativelayout_activity_commodity;
            private ArrayList<CommodityQualityParameterRadioItems> arrayListRadio;

            /**
             * Looks up each row's views once, so binding does not search the layout again.
             */
            public ViewHolder(View itemView) {
                super(itemView);
                this.textview_commodityquality = itemView.findViewById(R.id.textview_commodityquality);
                this.textview_radiobutton_title = itemView.findViewById(R.id.textview_radiobutton_title);
                this.editext_endofparam = itemView.findViewById(R.id.editext_endofparam);
                this.editext_startofparam = itemView.findViewById(R.id.editext_startofparam);
                this.linearlayout_datavisible = itemView.findViewById(R.id.linearlayout_datavisible);
                this.linear_radiobutton_layout = itemView.findViewById(R.id.linear_radiobutton_layout);
                this.radio_group = itemView.findViewById(R.id.radio_group);
                this.relativelayout_activity_commodity = itemView.findViewById(R.id.relativelayout_activity_commodity);
                arrayListRadio = new ArrayList<>();
            }

            @Override
            public void onClick(View view) {
            }
        }
    }

    /**
     * Asks the server to send a new code for contract_id on behalf of userId. It is triggered only
     * by the dialog's resend button.
     */
    private void resendContractOTP() {
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put(getResources().getString(R.string.user_id), userId);
        params.put(getResources().getString(R.string.contract_), contract_id);
        // The body is the params map turned into a JSON object, and the URL is the url_main
        // resource followed by the endpoint path resource.
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, getResources().getString(R.string.url_main) + getResources().getString(R.string.resendContractOTP), new JSONObject(params),
                new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // The reply's status is compared as text against the Constant status
                            // codes. 400 and 200 just toast the server message, and 422 sends the
                            // user to login.
                            String success = response.getString(Constant.status);
                            if (success.equalsIgnoreCase(Constant.status_400)) {
                                progressDialog.dismiss();
                                Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();

                            } else if (success.equalsIgnoreCase(Constant.status_422)) {
                                progressDialog.dismiss();
                                Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                                finish();
                                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                                startActivity(intent);

                            } else if (success.equalsIgnoreCase(Constant.status_200)) {
                                progressDialog.dismiss();
                                Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            progressDialog.dismiss();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
            }
        }) {
            // Overrides only the headers, to declare a JSON body. The method and body come from
            // the constructor.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        // The tag lets the queue group or cancel this request by name.
        AppController.getInstance().addToRequestQueue(req, "resendContractOTP");
    }


    /**
     * Sends the code typed in the dialog for contract_id. pID is added only when it is non-null,
     * and an empty pID is still sent. On 200 the screen finishes, and onDestroy then dismisses the
     * dialog.
     */
    private void confirmContractOTP() {
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put(getResources().getString(R.string.user_id), userId);
        if (pID != null) {
            params.put(getResources().getString(R.string.product_id), pID);
        }
        params.put(getResources().getString(R.string.contract_), contract_id);
        // Reads the dialog's field, which confirmOTPMethod assigned to textview_otpvalue before
        // wiring the submit button. The submit handler has already rejected empty input.
        params.put(getResources().getString(R.string.otp_val), textview_otpvalue.getText().toString());
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, getResources().getString(R.string.url_main) + getResources().getString(R.string.confirmContractOTP), new JSONObject(params),
                new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            String success = response.getString(Constant.status);
                            if (success.equalsIgnoreCase(Constant.status_400)) {
                                progressDialog.dismiss();
                                Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();

                            } else if (success.equalsIgnoreCase(Constant.status_422)) {
                                progressDialog.dismiss();
                                Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                                finish();
                                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                                startActivity(intent);

                            } else if (success.equalsIgnoreCase(Constant.status_200)) {
                                progressDialog.dismiss();
                                Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        } catch (Exception e) {
                            progressDialog.dismiss();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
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
        AppController.getInstance().addToRequestQueue(req, "confirmContractOTP");
    }

    /**
     * Requests a code for contract_id after a successful update. On 200 it opens the code dialog.
     * On 400 it unticks the approval boxes so the user can approve again.
     */
    private void confirmOTPMethod() {
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put(getResources().getString(R.string.user_id), userId);
        params.put(getResources().getString(R.string.contract_), contract_id);
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, getResources().getString(R.string.url_main) + getResources().getString(R.string.getContractOTP), new JSONObject(params),
                new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            String success = response.getString(Constant.status);
                            if (success.equalsIgnoreCase(Constant.status_400)) {
                                progressDialog.dismiss();
                                Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                                // The buyer box is unticked and enabled whatever the role, while
                                // the seller box is reset only for the seller. The uncheck fires
                                // the listeners with isChecked false, so no new update is sent.
                                radior_buyer.setChecked(false);
                                radior_buyer.setEnabled(true);
                                if (userId.equalsIgnoreCase(seller)) {
                                    radiopSeller.setChecked(false);
                                    radiopSeller.setEnabled(true);
                                }
                            } else if (success.equalsIgnoreCase(Constant.status_200)) {
                                progressDialog.dismiss();
                                AlertDialog.Builder builder = new AlertDialog.Builder(ContractExpandActivity.this);
                                View view = LayoutInflater.from(ContractExpandActivity.this).inflate(R.layout.dailogue_box_confirm_otp, null);
                                builder.setView(view);
                                // The dialog cannot be dismissed by back or outside taps. It
                                // closes through the close icon, which also finishes the screen,
                                // or when the activity is destroyed.
                                builder.setCancelable(false);
                                alert_end = builder.create();
                                alert_end.show();
                                final Button buttonsubmit;
                                final Button button_resend_otp;
                                ImageView imageView_closed;
                                buttonsubmit = view.findViewById(R.id.button_confirm_otp);
                                // Rebinds the shared field to the dialog's input, so
                                // confirmContractOTP reads what was typed here.
                                textview_otpvalue = view.findViewById(R.id.edittext_enter_otp);
                                button_resend_otp = view.findViewById(R.id.button_resend_otp);
                                imageView_closed = view.findViewById(R.id.imageView_closed);
                                imageView_closed.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        alert_end.cancel();
                                        finish();
                                    }
                                });

                                buttonsubmit.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // An empty code shows an inline error and sends nothing.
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
                                        // Disabled before the request and kept disabled until the
                                        // countdown ends, so only one timer runs at a time from
                                        // this button.
                                        button_resend_otp.setEnabled(false);

                                        if (internetConnection.isNetworkAvailable(getApplicationContext())) {
                                            resendContractOTP();
                                        } else {
                                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                                        }
                                        // Three minutes is 180000 ms, ticking each 1000 ms. The
                                        // countdown starts even when no resend was sent for lack
                                        // of a connection.
                                        long timerminute = TimeUnit.MINUTES.toMillis(Long.parseLong("3"));
                                        countDownTimer = new CountDownTimer(timerminute, 1000) {
                                            @Override
                                            public void onTick(long millisUntilFinished) {
                                                // Formats the remaining time as mm:ss by removing
                                                // whole hours from the minutes and whole minutes
                                                // from the seconds. For example, 125000 ms gives 2
                                                // minutes and 125 - 120 = 5 seconds, shown as
                                                // "02:05".
                                                String hms = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                                                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                                                button_resend_otp.setText(hms);
                                            }

                                            @Override
                                            public void onFinish() {
                                                // When the countdown ends, the button gets its
                                                // resend label back and can be pressed again.
                                                button_resend_otp.setText(getResources().getString(R.string.resend_OTP));
                                                button_resend_otp.setEnabled(true);
                                            }
                                        }.start();
                                    }
                                });
                                // The server's message is shown on top of the freshly opened
                                // dialog.
                                Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                            } else if (success.equalsIgnoreCase(Constant.status_422)) {
                                progressDialog.dismiss();
                                Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                                finish();
                                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                                startActivity(intent);
                            } else {
                                progressDialog.dismiss();
                            }
                        } catch (JSONException e) {
                            progressDialog.dismiss();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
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
        AppController.getInstance().addToRequestQueue(req, "confirmOTPMethod");
    }

    /**
     * Fetches the contract for contract_id and userId, and is the only place the role and approval
     * fields are filled. Any missing key makes getString throw JSONException, which is caught
     * below. In that case the update stops partway, leaving earlier views set and later ones
     * untouched.
     */
    private void getContractDetails() {
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put(getResources().getString(R.string.contract_), contract_id);
        params.put(getResources().getString(R.string.user_id), userId);
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, getResources().getString(R.string.url_main) + getResources().getString(R.string.getContractDetails), new JSONObject(params),
                new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            String success = response.getString(Constant.status);
                            if (success.equalsIgnoreCase(Constant.status_400)) {
                                progressDialog.dismiss();

                                Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                            } else if (success.equalsIgnoreCase(Constant.status_422)) {
                                progressDialog.dismiss();

                                Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                                finish();
                                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                                startActivity(intent);
                            } else if (success.equalsIgnoreCase(Constant.status_200)) {
                                progressDialog.dismiss();
                                // Cleared before parsing, so a reload through onNewIntent does not
                                // duplicate specification rows.
                                commodityQualityParamterItems.clear();

                                JSONObject jsonObjectContractDetailresponse = response.getJSONObject(Constant.data);
                                // Both id fields take the server's id, so later updates and code
                                // requests use it rather than the intent extra.
                                contract_id = jsonObjectContractDetailresponse.getString(Constant.contract_id);
                                contractid = contract_id;
                                String commoditymain = jsonObjectContractDetailresponse.getString(Constant.commodity);
                                contractDate = jsonObjectContractDetailresponse.getString(Constant.contractDate);
                                deliveryDate = jsonObjectContractDetailresponse.getString(Constant.deliveryDate);
                                jsonObjectContractDetailresponse.getString(Constant.buyerName);
                                buyer = jsonObjectContractDetailresponse.getString(Constant.buyer);
                                jsonObjectContractDetailresponse.getString(Constant.sellerName);
                                seller = jsonObjectContractDetailresponse.getString(Constant.seller);
                                penaltyDesc = jsonObjectContractDetailresponse.getString(Constant.penaltyDesc);
                                sellerTerm = jsonObjectContractDetailresponse.getString(Constant.sellerTerm);
                                // From here on the box listeners can act, because the flags are no
                                // longer null.
                                isBuyerApproved = jsonObjectContractDetailresponse.getString(Constant.isBuyerApproved);
                                isSellerApproved = jsonObjectContractDetailresponse.getString(Constant.isSellerApproved);
                                price = jsonObjectContractDetailresponse.getString(Constant.price);
                                qty = jsonObjectContractDetailresponse.getString(Constant.qty);
                                desc = jsonObjectContractDetailresponse.getString(Constant.pDesc);
                                brokername = jsonObjectContractDetailresponse.getString(Constant.brokername);
                                broker_company_name = jsonObjectContractDetailresponse.getString(Constant.broker_company_name);
                                buyer_company_name = jsonObjectContractDetailresponse.getString(Constant.buyer_company_name);
                                seller_company_name = jsonObjectContractDetailresponse.getString(Constant.seller_company_name);
                                pono = jsonObjectContractDetailresponse.getString(Constant.ponumber);
                                discount = jsonObjectContractDetailresponse.getString(Constant.isDiscount);
                                String unit = jsonObjectContractDetailresponse.getString(Constant.unit);
                                String rebate = jsonObjectContractDetailresponse.getString(Constant.pRebate);
                                String contract_type = jsonObjectContractDetailresponse.getString(Constant.contract_type);
                                String contractCreatedId = jsonObjectContractDetailresponse.getString(Constant.contractCreatedId);
                                // A contract type equal to Constant.buyer shows the buyer
                                // condition label, and any other type shows the seller label.
                                if (contract_type.equalsIgnoreCase(Constant.buyer)) {
                                    textview_sellercondition.setText(getResources().getString(R.string.buyercondition));
                                } else {
                                    textview_sellercondition.setText(getResources().getString(R.string.sellercondition));
                                }

                                // First pass over the edit locks, where the first matching branch
                                // wins. The buyer can edit the penalty while neither side has
                                // approved, and approval by both locks the penalty and payment
                                // fields. The seller's own approval locks the payment fields. A
                                // later block sets the penalty lock again for most role and flag
                                // combinations.
                                if (isBuyerApproved.equalsIgnoreCase("0") && userId.equalsIgnoreCase(buyer) && isSellerApproved.equalsIgnoreCase("0")) {
                                    pentaltydescription.setEnabled(true);
                                } else if (isBuyerApproved.equalsIgnoreCase("1") && isSellerApproved.equalsIgnoreCase("1")) {
                                    pentaltydescription.setEnabled(false);
                                    textview_contract_name_of_accountant.setEnabled(false);
                                    textview_contract_bank_account.setEnabled(false);
                                    textview_contract_ifsc_code.setEnabled(false);
                                    textview_contract_payment_within_days.setEnabled(false);
                                } else if (isSellerApproved.equalsIgnoreCase("1") && userId.equalsIgnoreCase(seller)) {
                                    textview_contract_name_of_accountant.setEnabled(false);
                                    textview_contract_bank_account.setEnabled(false);
                                    textview_contract_ifsc_code.setEnabled(false);
                                    textview_contract_payment_within_days.setEnabled(false);
                                } else if (userId.equalsIgnoreCase(buyer) && isBuyerApproved.equalsIgnoreCase("1")) {
                                    pentaltydescription.setEnabled(false);
                                } else if (userId.equalsIgnoreCase(seller)) {
                                    pentaltydescription.setEnabled(false);
                                }

                                // Each text below is shown only when it is non-null, not the text
                                // "null" (what org.json's getString gives for a JSON null) and not
                                // empty. Otherwise the view keeps its earlier text.
                                if (commoditymain != null) {
                                    if (!commoditymain.equalsIgnoreCase("null")) {
                                        if (!commoditymain.equalsIgnoreCase("")) {
                                            textview_name.setText(commoditymain);
                                        }
                                    }
                                }


                                if (penaltyDesc != null) {
                                    if (!penaltyDesc.equalsIgnoreCase("null")) {
                                        if (!penaltyDesc.equalsIgnoreCase("")) {
                                            pentaltydescription.setText(penaltyDesc);
                                        }
                                    }
                                }

                                // A missing unit becomes "" so the suffixes below stay clean.
                                // Price "250" with unit "kg" shows "250/kg", and with no unit it
                                // shows "250/".
                                if (unit == null || unit.equalsIgnoreCase("null")) {
                                    unit = "";
                                }


                                if (isBuyerApproved != null) {
                                    if (!isBuyerApproved.equalsIgnoreCase("null")) {
                                        if (!isBuyerApproved.equalsIgnoreCase("")) {
                                            if (isBuyerApproved.equalsIgnoreCase("1")) {
                                                radior_buyer.setEnabled(true);
                                                radiopSeller.setEnabled(false);

                                            }
                                        }
                                    }
                                }

                                if (isSellerApproved != null) {
                                    if (!isSellerApproved.equalsIgnoreCase("null")) {
                                        if (!isSellerApproved.equalsIgnoreCase("")) {
                                            if (isSellerApproved.equalsIgnoreCase("1")) {
                                                radior_buyer.setEnabled(false);
                                                radiopSeller.setEnabled(true);
                                            }
                                        }
                                    }
                                }

                                if (contractDate != null) {
                                    if (!contractDate.equalsIgnoreCase("null")) {
                                        if (!contractDate.equalsIgnoreCase("")) {
                                            textview_contractdate.setText(contractDate);
                                        }
                                    }
                                }

                                // A discount of "1" shows "Yes", and any other non-empty value
                                // shows "No".
                                if (discount != null) {
                                    if (!discount.equalsIgnoreCase("null")) {
                                        if (!discount.equalsIgnoreCase("")) {
                                            if (discount.equalsIgnoreCase("1")) {
                                                textView_value_discount.setText("Yes");
                                            } else {
                                                textView_value_discount.setText("No");
                                            }
                                        }
                                    }
                                }
                                if (buyer_company_name != null) {
                                    if (!buyer_company_name.equalsIgnoreCase("null")) {
                                        if (!buyer_company_name.equalsIgnoreCase("")) {
                                            textview_contract_expand_buyer_name.setText(buyer_company_name);
                                        }
                                    }
                                }

                                if (seller_company_name != null) {
                                    if (!seller_company_name.equalsIgnoreCase("null")) {
                                        if (!seller_company_name.equalsIgnoreCase("")) {
                                            textview_contract_expand_seller_name.setText(seller_company_name);
                                        }
                                    }
                                }

                                if (broker_company_name != null) {
                                    if (!broker_company_name.equalsIgnoreCase("null")) {
                                        if (!broker_company_name.equalsIgnoreCase("")) {
                                            textView_value_broker.setText(broker_company_name);
                                        }
                                    }
                                }

                                if (penaltyDesc != null) {
                                    if (!penaltyDesc.equalsIgnoreCase("null")) {
                                        if (!penaltyDesc.equalsIgnoreCase("")) {
                                            pentaltydescription.setText(penaltyDesc);
                                        }
                                    }
                                }
                                // sellerTerm is shown when it has a real value. When it is empty
                                // or "null", the pRebate value read into rebate is shown
                                // instead.
                                if (!sellerTerm.equalsIgnoreCase("") && !sellerTerm.equalsIgnoreCase("null")) {
                                    if (sellerTerm != null) {
                                        if (!sellerTerm.equalsIgnoreCase("null")) {
                                            if (!sellerTerm.equalsIgnoreCase("")) {
                                                textview_seller.setText(sellerTerm);
                                            }
                                        }
                                    }
                                } else {
                                    if (rebate != null) {
                                        if (!rebate.equalsIgnoreCase("null")) {
                                            if (!rebate.equalsIgnoreCase("")) {
                                                textview_seller.setText(rebate);
                                            }
                                        }
                                    }
                                }

                                // Price is shown per unit, using the unit cleaned above.
                                if (price != null) {
                                    if (!price.equalsIgnoreCase("null")) {
                                        if (!price.equalsIgnoreCase("")) {
                                            textview_price.setText(price + "/" + unit);
                                        }
                                    }
                                }
                                if (desc != null) {
                                    if (!desc.equalsIgnoreCase("null")) {
                                        if (!desc.equalsIgnoreCase("")) {
                                            textView_description.setText(desc);
                                        }
                                    }
                                }
                                if (pono != null) {
                                    if (!pono.equalsIgnoreCase("null")) {
                                        if (!pono.equalsIgnoreCase("")) {
                                            textView_value_po_no.setText(pono);
                                        }
                                    }
                                }

                                if (deliveryDate != null) {
                                    if (!deliveryDate.equalsIgnoreCase("null")) {
                                        if (!deliveryDate.equalsIgnoreCase("")) {
                                            textView_value_expiry_date.setText(deliveryDate);
                                        }
                                    }
                                }

                                // Quantity is followed by a space and the unit, for example "10
                                // kg".
                                if (qty != null) {
                                    if (!qty.equalsIgnoreCase("null")) {
                                        if (!qty.equalsIgnoreCase("")) {
                                            textView_value_qty.setText(qty + " " + unit);
                                        }
                                    }
                                }
                                // Payment details come from a nested object. If it is missing, the
                                // JSONException skips the rest, including the specification list.
                                JSONObject jsonObjectContractDetailresponse_paymet_details = jsonObjectContractDetailresponse.getJSONObject(Constant.payment_details);
                                account_name = jsonObjectContractDetailresponse_paymet_details.getString(Constant.accountName);
                                account_no = jsonObjectContractDetailresponse_paymet_details.getString(Constant.accountNo);
                                ifsc_code = jsonObjectContractDetailresponse_paymet_details.getString(Constant.ifscCode);
                                duration = jsonObjectContractDetailresponse_paymet_details.getString(Constant.duration);

                                // Payment values are filled into the editable fields, so a
                                // seller's later update re-sends them unless they are changed.
                                if (account_name != null) {
                                    if (!account_name.equalsIgnoreCase("null")) {
                                        if (!account_name.equalsIgnoreCase("")) {
                                            textview_contract_name_of_accountant.setText(account_name);
                                        }
                                    }
                                }

                                if (account_no != null) {
                                    if (!account_no.equalsIgnoreCase("null")) {
                                        if (!account_no.equalsIgnoreCase("")) {
                                            textview_contract_bank_account.setText(account_no);
                                        }
                                    }
                                }

                                if (ifsc_code != null) {
                                    if (!ifsc_code.equalsIgnoreCase("null")) {
                                        if (!ifsc_code.equalsIgnoreCase("")) {
                                            textview_contract_ifsc_code.setText(ifsc_code);
                                        }
                                    }
                                }

                                if (duration != null) {
                                    if (!duration.equalsIgnoreCase("null")) {
                                        if (!duration.equalsIgnoreCase("")) {
                                            textview_contract_payment_within_days.setText(duration);
                                        }
                                    }
                                }
                                // Both boxes start disabled here, replacing the enable states set
                                // above. The chain below, where the first match wins, enables at
                                // most one box, and if no branch matches both stay disabled.
                                radior_buyer.setEnabled(false);
                                radiopSeller.setEnabled(false);
                                // Each setChecked(true) in this chain is on a box whose own flag
                                // is "1", so the listener it fires ignores it. Unchecks come
                                // before enables, so a listener's disable on uncheck is then
                                // overridden.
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
                                } else if (isSellerApproved.equalsIgnoreCase("1") && userId.equalsIgnoreCase(buyer)) {
                                    radior_buyer.setChecked(false);
                                    radior_buyer.setEnabled(true);
                                    radiopSeller.setChecked(true);
                                    radiopSeller.setEnabled(false);
                                } else if (isBuyerApproved.equalsIgnoreCase("1") && userId.equalsIgnoreCase(buyer)) {
                                    radior_buyer.setChecked(true);
                                    radior_buyer.setEnabled(false);
                                    radiopSeller.setChecked(false);
                                    radiopSeller.setEnabled(false);
                                } else if (isSellerApproved.equalsIgnoreCase("1") && userId.equalsIgnoreCase(seller)) {
                                    radior_buyer.setChecked(false);
                                    radior_buyer.setEnabled(false);
                                    radiopSeller.setChecked(true);
                                    radiopSeller.setEnabled(false);
                                    pentaltydescription.setEnabled(false);
                                } else if (isBuyerApproved.equalsIgnoreCase("0") && isSellerApproved.equalsIgnoreCase("0") && userId.equalsIgnoreCase(buyer) && contractCreatedId.equalsIgnoreCase(buyer)) {
                                    radior_buyer.setChecked(false);
                                    radior_buyer.setEnabled(true);
                                    radiopSeller.setChecked(false);
                                    radiopSeller.setEnabled(false);
                                    pentaltydescription.setEnabled(true);
                                } else if (isBuyerApproved.equalsIgnoreCase("0") && isSellerApproved.equalsIgnoreCase("0") && userId.equalsIgnoreCase(seller) && contractCreatedId.equalsIgnoreCase(seller)) {
                                    radior_buyer.setChecked(false);
                                    radior_buyer.setEnabled(false);
                                    radiopSeller.setChecked(false);
                                    radiopSeller.setEnabled(true);
                                    pentaltydescription.setEnabled(false);
                                }

                                JSONArray jsonArrayCommodity = jsonObjectContractDetailresponse.getJSONArray(Constant.specifications);
                                if (jsonArrayCommodity.length() > 0) {
                                    for (int i = 0; i < jsonArrayCommodity.length(); i++) {
                                        JSONObject jsonObjectCommodityQualityparamter = jsonArrayCommodity.getJSONObject(i);
                                        String id = jsonObjectCommodityQualityparamter.getString(Constant.id);
                                        String Name = jsonObjectCommodityQualityparamter.getString(Constant.name);
                                        String type = jsonObjectCommodityQualityparamter.getString(Constant.type_);
                                        String value = jsonObjectCommodityQualityparamter.getString(Constant.value);
                                        String toValue = jsonObjectCommodityQualityparamter.getString(Constant.toValue);
                                        // selectedLabel is a field and is reassigned only for type
                                        // "2" items. Other items pass along the value left by an
                                        // earlier item, which the adapter ignores for those types.
                                        if (type.equalsIgnoreCase("2")) {
                                            if (jsonObjectCommodityQualityparamter.has(Constant.selectedLabel)) {
                                                selectedLabel = jsonObjectCommodityQualityparamter.getString(Constant.selectedLabel);
                                            } else {
                                                selectedLabel = null;
                                            }
                                        }
                                        commodityQualityParamterItems.add(new CommodityQualityParamterDetailListingItem(id, Name, type, value, toValue, selectedLabel));
                                    }
                                    // A new adapter and layout manager are built on each
                                    // successful load. The adapter creates its radio buttons from
                                    // the application context passed here.
                                    adapter = new CommodityQualityParamterAdapter(getApplicationContext(), commodityQualityParamterItems);
                                    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplication());
                                    ((LinearLayoutManager) layoutManager).setOrientation(LinearLayoutManager.VERTICAL);
                                    fragment_recent_jobs_recycler_view.setLayoutManager(layoutManager);
                                    fragment_recent_jobs_recycler_view.setAdapter(adapter);
                                    fragment_recent_jobs_recycler_view.setEnabled(true);
                                } else {
                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_nocommodity), Toast.LENGTH_SHORT).show();
                                    commodityQualityParamterItems.clear();
                                    adapter = new CommodityQualityParamterAdapter(getApplicationContext(), commodityQualityParamterItems);

                                    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplication());
                                    ((LinearLayoutManager) layoutManager).setOrientation(LinearLayoutManager.VERTICAL);
                                    fragment_recent_jobs_recycler_view.setLayoutManager(layoutManager);
                                    fragment_recent_jobs_recycler_view.setAdapter(adapter);
                                    fragment_recent_jobs_recycler_view.setEnabled(true);
                                }
                            }
                        } catch (JSONException e) {
                            progressDialog.dismiss();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                // Only failures without a network response get a message. The class is compared
                // exactly, so NoConnectionError and TimeoutError both show the timeout text, and
                // other errors show nothing.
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
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        // Uses Constant.SocketTimeout as the first timeout in milliseconds, with Volley's default
        // retry count and backoff multiplier.
        req.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(req, "getContractDetails");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar home button behaves like the system back button. Other items go to the
        // parent handler.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Hides the keyboard using the content view's window token. HIDE_NOT_ALWAYS leaves it open if
     * it was shown with SHOW_FORCED.
     */
    public void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(
                findViewById(android.R.id.content).getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Runs when an intent is delivered to this existing instance. It re-reads the contract
        // extras and reloads details, but it does not re-read buyer_id or seller_id or rerun
        // findViewByIds. As a result, the payment field enable state from the first intent stays
        // in effect until the response adjusts it.
        super.onNewIntent(intent);
        contract_id = intent.getStringExtra(Constant.contractId);
        pID = intent.getStringExtra(Constant.pId);
        pName = intent.getStringExtra(Constant.pName);
        contractid = intent.getStringExtra(Constant.contract_id);
        buyerUserId = intent.getStringExtra(Constant.buyerUserId);
        fullName = intent.getStringExtra(Constant.fullName);
        sellerName = intent.getStringExtra(Constant.sellerName);
        buyerName = intent.getStringExtra(Constant.buyerName);
        // Read without a presence check, so a missing extra sets strdata to null.
        strdata = intent.getStringExtra(Constant.Unique);

        notifyflag = intent.getStringExtra(getResources().getString(R.string.notifiy_flag));

        if (notifyflag != null) {
            if (notifyflag.equalsIgnoreCase("1")) {
                if (Constant.count != 0) {
                    --Constant.count;
                }
            }
        }

        if (internetConnection.isNetworkAvailable(getApplicationContext())) {
            getContractDetails();
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Sends the approval along with the penalty text, the shown seller term and the payment
     * fields. On 200 it stores the returned contract id and requests a code. On failure,
     * resetOwnApprovalBox reopens the sender's box.
     */
    private void updateProcrumentContract() {
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        // pID is sent only when it is non-null and non-empty, which is stricter than the check in
        // confirmContractOTP.
        if (pID != null && !pID.equalsIgnoreCase("")) {
            params.put(getResources().getString(R.string.product_id), pID);
        }
        params.put(getResources().getString(R.string.user_id), userId);
        params.put(getResources().getString(R.string.contract_id), contract_id);
        if (radior_buyer.isChecked()) {
            buyerValue = "1";
        }
        if (radiopSeller.isChecked()) {
            Sellervalue = "1";
        }
        params.put(getResources().getString(R.string.panalty_dec), penaltyDesc);
        // Sends the seller-term view's text, which holds sellerTerm or, when that was blank, the
        // rebate value placed there by the details response.
        params.put(getResources().getString(R.string.seller_term), textview_seller.getText().toString());
        params.put(getResources().getString(R.string.buyer_approval), buyerValue);
        params.put(getResources().getString(R.string.seller_approval), Sellervalue);

        // Payment fields are gathered from the edit texts as typed, not from the values loaded
        // earlier.
        JSONObject jsonObjectPaymentDetails = new JSONObject();
        try {
            jsonObjectPaymentDetails.put(getResources().getString(R.string.account_name), textview_contract_name_of_accountant.getText().toString());
            jsonObjectPaymentDetails.put(getResources().getString(R.string.account_no), textview_contract_bank_account.getText().toString());
            jsonObjectPaymentDetails.put(getResources().getString(R.string.ifsc_code), textview_contract_ifsc_code.getText().toString());
            jsonObjectPaymentDetails.put(getResources().getString(R.string.duration), textview_contract_payment_within_days.getText().toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The payment object is stored as a string in a string map, so the body carries it as a
        // JSON-encoded string value rather than a nested object.
        params.put(getResources().getString(R.string.payment_details), jsonObjectPaymentDetails.toString());
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, getResources().getString(R.string.url_main) + getResources().getString(R.string.updateProcrumentContract), new JSONObject(params),
                new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            String success = response.getString(Constant.status);
                            // On a 400 status or an unreadable response, the box of the side that
                            // sent the update is unticked and re-enabled so that side can try
                            // again.
                            if (success.equalsIgnoreCase(Constant.status_400)) {
                                resetOwnApprovalBox();
                                progressDialog.dismiss();
                                Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                            } else if (success.equalsIgnoreCase(Constant.status_422)) {
                                progressDialog.dismiss();
                                finish();
                                Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                                startActivity(intent);
                            } else if (success.equalsIgnoreCase(Constant.status_200)) {
                                progressDialog.dismiss();
                                // The id returned by the server replaces contract_id before
                                // confirmOTPMethod sends it.
                                contract_id = response.getString(Constant.contract_id);
                                Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                                // The code request needs a connection. RESULT_OK is recorded
                                // either way, because the update itself has succeeded.
                                if (internetConnection.isNetworkAvailable(getApplicationContext())) {
                                    confirmOTPMethod();
                                } else {
                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                                }
                                setResult(RESULT_OK);
                            }
                        } catch (JSONException e) {
                            progressDialog.dismiss();
                            resetOwnApprovalBox();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                // A network or server error reopens the sender's box before any message, so the
                // user can tick it again.
                resetOwnApprovalBox();
                if (error.networkResponse == null) {
                    if (error.getClass().equals(NoConnectionError.class)) {
                        Toast.makeText(ContractExpandActivity.this, getResources().getString(R.string.timeout_error), Toast.LENGTH_LONG).show();
                    } else if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(ContractExpandActivity.this, getResources().getString(R.string.timeout_error), Toast.LENGTH_LONG).show();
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
        req.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(req, "updateProcrumentContract");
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
        // Cancelling stops onTick from writing to the dialog's button after the screen is gone.
        // Dismissing a dialog that is still showing avoids leaking its window.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (alert_end != null && alert_end.isShowing()) {
            alert_end.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Unticks and re-enables the approval box of the side that sent the update, so that side can
     * try again. The uncheck runs the box's listener before the box is enabled.
     */
    private void resetOwnApprovalBox() {
        // The buyer is checked first, so a user who matches both buyer and seller only gets the
        // buyer box reset.
        if (userId.equalsIgnoreCase(buyer)) {
            radior_buyer.setChecked(false);
            radior_buyer.setEnabled(true);
        } else if (userId.equalsIgnoreCase(seller)) {
            radiopSeller.setChecked(false);
            radiopSeller.setEnabled(true);
        }
    }
}
