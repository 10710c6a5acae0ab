/*
 * Shows one trade contract as a mostly read-only screen. On creation it reads the logged-in user
 * id and role from the default shared preferences and several identifiers from the launching
 * intent. If a network is available, it posts the contract id and user id to a server endpoint
 * through Volley. The response listener branches on the returned status: 400 shows the server
 * message, 422 closes the screen and opens login, and 200 fills the text views, the approval check
 * boxes, the specification list and the disabled payment fields. Two image buttons expand or
 * collapse their sections, and the inner adapter draws each specification as either a value range
 * or a single checked radio button.
 */
package com.elmelor.activity.tradeactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.elmelor.model.RoleSignUpItem;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The progress dialog, the shared preferences field and the action bar helper used below are not
 * declared here, so they come from ParentActivity.
 */
public class ContractExpandFragment_ContractButtonActivity extends ParentActivity{

    /**
     * Rebuilt on every successful fetch rather than updated in place, so this only ever points at
     * the latest adapter.
     */
    CommodityQualityParamterAdapter adapter;
    private String sellerTerm,deliverydate;
    TextView textView_description,textView_value_po_no,textView_value_qty,textView_value_expiry_date;
    TextView textView_value_broker;
    private String qty;
    TextView textview_seller,textview_sellercondition,textview_contractdate,textview_name,textview_price;
    private RadioGroup radioluster;
    private ArrayList<RoleSignUpItem>  arraylistunit=new ArrayList<>();
    private String   Sellervalue,selectedId="",desc="",brokername="",pono="",price="",buyer="",seller="";
    private String buyerValue;
    /**
     * Created once in findViewByIds and shared by reference with each adapter. The 200 branch
     * clears and refills it, so the adapter always shows what the last response held.
     */
    ArrayList<CommodityQualityParamterDetailListingItem> commodityQualityParamterItems;
    private String selectedUnitId="",selectedLabel,id="",commodityid="",userId="",role="";
    RecyclerView fragment_recent_jobs_recycler_view;
    Button button_submit,button_confirm;
    CheckBox radior_buyer,radiopSeller;
    EditText textview_otpvalue,pentaltydescription;
    Button contratcactivity_button_resentOtp,contratcactivity_button_otp;
    LinearLayout contratcactivity_getotp_linearlayout;
    LinearLayout contingenciespayment_linearlayout;
    LinearLayout linearlayout_transcationfragment_payment_details;
    ImageView contractactivity_transcatonfragment_expandbutton,contractactivity_transcatonfragment_paymentdetails;
    private EditText textview_contract_name_of_accountant,textview_contract_bank_account,textview_contract_ifsc_code,textview_contract_payment_within_days;
    private String account_name,duration,account_no,contract_id,ifsc_code,isBuyerApproved,isSellerApproved,dataFetch,penaltyDesc;
    private String name;
    TextView textview_contract_expand_buyer_name,textview_contract_expand_seller_name;
    /**
     * Only checked once, before the single fetch in onCreate; there is no retry when it reports no
     * network.
     */
    private InternetConnection internetConnection=new InternetConnection();
    private String strdata,pName,pID,lastname,buyer_company_name="",broker_company_name="",seller_company_name="",discount="",contractDate,buyerUserId,contractid,fullName,selected_Label;
    String sellerName,buyerName;
    private String deliveryDate;
    TextView textView_value_discount;

    /**
     * The order matters: the layout must be set before findViewByIds binds the views, and the
     * views and list must exist before the fetch is queued. Volley delivers responses on the main
     * thread, so the response cannot run before onCreate returns and the click listeners are set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_expand);

        /**
         *========================================== update action bar view================================
         */
        setActionBarCustomWithBackCenterText(getResources().getString(R.string.Contract));
       // This also creates the specification list that the response listener clears and refills.
       findViewByIds();

        // Both values default to an empty string when no login has been stored. The user id is
        // sent in the request body.
        sharedPreferencesRemember= PreferenceManager.getDefaultSharedPreferences(ContractExpandFragment_ContractButtonActivity.this);
        userId= sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID,"");
        role=sharedPreferencesRemember.getString(Constant.sharedPreferencesrole,"");

        Intent iin= getIntent();

        /** Get the passed flag */
        contract_id = iin.getStringExtra(Constant.contractId);
        pID = iin.getStringExtra(Constant.pId);
        pName = iin.getStringExtra(Constant.pName);
        contractid=iin.getStringExtra(Constant.contract_id);
        buyerUserId=iin.getStringExtra(Constant.buyerUserId);
        fullName=iin.getStringExtra(Constant.fullName);
        sellerName=iin.getStringExtra(Constant.sellerName);
        buyerName=iin.getStringExtra(Constant.buyerName);
        strdata=iin.getStringExtra(Constant.Unique);

        // Without a network only a toast is shown, and every view keeps the text it has in the
        // layout.
        if (internetConnection.isNetworkAvailable(getApplicationContext())) {
            getContractDetails();

        }else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }

        /** expand and shirnk sale contoingencies linearlayout*/
        contractactivity_transcatonfragment_expandbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (contingenciespayment_linearlayout.getVisibility() == View.VISIBLE){
                    // Its visible
                    contractactivity_transcatonfragment_expandbutton.setImageResource(R.drawable.expand_button);
                    contingenciespayment_linearlayout.setVisibility(View.GONE);
                }else{
                    // Either gone or invisible
                    contingenciespayment_linearlayout.setVisibility(View.VISIBLE);
                    contractactivity_transcatonfragment_expandbutton.setImageResource(R.drawable.shirnk_button);
                }
            }
        });

        /** expand and shirnk payment details linearlayout*/
        contractactivity_transcatonfragment_paymentdetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (linearlayout_transcationfragment_payment_details.getVisibility() == View.VISIBLE){
                    // Its visible
                    contractactivity_transcatonfragment_paymentdetails.setImageResource(R.drawable.expand_button);
                    linearlayout_transcationfragment_payment_details.setVisibility(View.GONE);
                }else{
                    // Either gone or invisible
                    contractactivity_transcatonfragment_paymentdetails.setImageResource(R.drawable.shirnk_button);
                    linearlayout_transcationfragment_payment_details.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     *=========================initilize the view ==================================================
     */
    public void findViewByIds() {

        commodityQualityParamterItems = new ArrayList<>();
        textView_value_broker = findViewById(R.id.textView_value_broker);
        textView_description = findViewById(R.id.textView_description);
        textView_value_po_no = findViewById(R.id.textView_value_po_no);
        textView_value_qty=findViewById(R.id.textView_value_qty);
        textView_value_expiry_date = findViewById(R.id.textView_value_expiry_date);
        textView_value_discount = findViewById(R.id.textView_value_discount);
        contingenciespayment_linearlayout=findViewById(R.id.contingenciespayment_linearlayout);
        linearlayout_transcationfragment_payment_details=findViewById(R.id.linearlayout_transcationfragment_payment_details);
        contractactivity_transcatonfragment_expandbutton=findViewById(R.id.contractactivity_transcatonfragment_expandbutton);
        contractactivity_transcatonfragment_paymentdetails=findViewById(R.id.contractactivity_transcatonfragment_paymentdetails);
        textview_name=findViewById(R.id.textview_name);
        textview_sellercondition=findViewById(R.id.textview_sellercondition);
        textview_contractdate=findViewById(R.id.textview_contractdate);
        textview_price=findViewById(R.id.textview_price);
        textview_contract_expand_buyer_name=findViewById(R.id.textview_contract_expand_buyer_name);
        textview_contract_expand_seller_name=findViewById(R.id.textview_contract_expand_seller_name);
        pentaltydescription = findViewById(R.id.pentaltydescription);
        textview_seller =findViewById(R.id.textview_seller);
        textview_otpvalue=findViewById(R.id.textview_otpvalue);
        textview_contract_name_of_accountant=findViewById(R.id.textview_accountname);
        textview_contract_bank_account=findViewById(R.id.textview_accountno);
        textview_contract_ifsc_code=findViewById(R.id.textview_accountIFSC);
        textview_contract_payment_within_days=findViewById(R.id.textview_accountduration);
        fragment_recent_jobs_recycler_view=findViewById(R.id.fragment_recent_jobs_recycler_view);
        radior_buyer=findViewById(R.id.radior_buyer);
        radiopSeller=findViewById(R.id.radiopSeller);
        button_submit=findViewById(R.id.button_submit);
        contratcactivity_button_resentOtp=findViewById(R.id.contratcactivity_button_resentOtp);
        contratcactivity_button_otp=findViewById(R.id.contratcactivity_button_otp);
        button_confirm=findViewById(R.id.button_confirm);
        contratcactivity_getotp_linearlayout=findViewById(R.id.contratcactivity_getotp_linearlayout);
        // The four payment fields are disabled so they only display the server's values and cannot
        // be edited.
        textview_contract_name_of_accountant.setEnabled(false);
        textview_contract_bank_account.setEnabled(false);
        textview_contract_ifsc_code.setEnabled(false);
        textview_contract_payment_within_days.setEnabled(false);


    }

    /** Fetches the contract details from the server and fills the views */
    private void getContractDetails() {
        // The dialog cannot be dismissed by the user. Only the 400, 422 and 200 branches, the
        // JSONException handler and the error listener close it.
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        // Both keys are read from string resources. JSONObject(params) turns the map into the flat
        // JSON request body.
        Map<String, String> params = new HashMap<>();
        params.put(getResources().getString(R.string.contract_),contract_id);
        params.put(getResources().getString(R.string.user_id),userId);
        // The endpoint URL is the base URL resource followed by the path resource for this call.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                getResources().getString(R.string.url_main) + getResources().getString(R.string.getContractDetails), new
                JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(org.json.JSONObject dataJsonObj) {
                try {
                    // The status is compared ignoring case. A status that matches none of the
                    // three values updates no view and shows no message.
                    if (dataJsonObj.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        progressDialog.dismiss();

                        Toast.makeText(getApplicationContext(), dataJsonObj.getString(Constant.message), Toast.LENGTH_SHORT).show();
                    } else if (dataJsonObj.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                        progressDialog.dismiss();
                        finish();

                        Toast.makeText(getApplicationContext(), dataJsonObj.getString(Constant.message), Toast.LENGTH_SHORT).show();

                        Intent iin= new Intent(getApplicationContext(), LoginActivity.class);
                        startActivity(iin);
                    } else if (dataJsonObj.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                        progressDialog.dismiss();
                        // Cleared before parsing, so a repeated successful fetch replaces the rows
                        // instead of adding to them.
                        commodityQualityParamterItems.clear();

                        JSONObject dataObject = dataJsonObj.getJSONObject(Constant.data);
                        // Each getString throws JSONException if its key is missing. That ends the
                        // branch at that point: views already set keep their new text and later
                        // ones are left untouched. The catch below only dismisses the dialog.
                        String contractId_ = dataObject.getString(Constant.contract_id);
                        contractid=contractId_;
                        String commodity = dataObject.getString(Constant.commodity);
                        String contractDate = dataObject.getString(Constant.contractDate);
                        String deliveryDate = dataObject.getString(Constant.deliveryDate);
                        String buyerName = dataObject.getString(Constant.buyerName);
                        String buyer = dataObject.getString(Constant.buyer);
                        String sellerName = dataObject.getString(Constant.sellerName);
                        String seller=dataObject.getString(Constant.seller);
                        String penalty_description = dataObject.getString(Constant.penaltyDesc);
                        String sellerterm = dataObject.getString(Constant.sellerTerm);
                        String isbuyerapproved = dataObject.getString(Constant.isBuyerApproved);
                        String isSellerApproved = dataObject.getString(Constant.isSellerApproved);
                        String price = dataObject.getString(Constant.price);
                        String qty = dataObject.getString(Constant.qty);
                        String unit = dataObject.getString(Constant.unit);
                        String contractType = dataObject.getString(Constant.contract_type);


                        String pPrice = dataObject.getString(Constant.price);
                        String pQty = dataObject.getString(Constant.qty);

                        desc = dataObject.getString(Constant.pDesc);
                        brokername = dataObject.getString(Constant.brokername);
                        pono = dataObject.getString(Constant.ponumber);
                        broker_company_name = dataObject.getString(Constant.broker_company_name);
                        buyer_company_name = dataObject.getString(Constant.buyer_company_name);
                        seller_company_name = dataObject.getString(Constant.seller_company_name);
                        discount = dataObject.getString(Constant.isDiscount);
                        String  pRebate = dataObject.getString(Constant.pRebate);

                        // Only the exact value "1" for both approvals locks the penalty
                        // description. Any other value, such as "0", leaves it as the layout set
                        // it.
                        if (isbuyerapproved.equalsIgnoreCase("1")&&isSellerApproved.equalsIgnoreCase("1")){
                            pentaltydescription.setEnabled(false);
                        }

                        // All the guards in this branch follow one pattern: non-null, not the
                        // literal text "null" and not empty. A JSON null comes back from getString
                        // as the text "null", so a penalty of null here is skipped and the view
                        // keeps its layout text.
                        if (penalty_description!=null&&!penalty_description.equalsIgnoreCase("null")&&!penalty_description.equalsIgnoreCase("")) {

                            pentaltydescription.setText(penalty_description);
                        }


                        // The rebate is written into the seller view first. If the seller term
                        // further down passes its guard, it overwrites this text, so the seller
                        // term wins when both are present.
                        if (pRebate!=null&&!pRebate.equalsIgnoreCase("null")&&!pRebate.equalsIgnoreCase("")) {

                            textview_seller.setText(pRebate);
                        }

                        // contractType is compared with the same constant that is used above as
                        // the key for the buyer field.
                        if (contractType.equalsIgnoreCase(Constant.buyer)){

                            textview_sellercondition.setText(getResources().getString(R.string.buyercondition));

                        }
                        else {
                            textview_sellercondition.setText(getResources().getString(R.string.sellercondition));

                        }

                        if (commodity!=null&&!commodity.equalsIgnoreCase("null")&&!commodity.equalsIgnoreCase("")){
                            textview_name.setText(commodity);
                        }

                        // Nothing is done with a valid unit here. The price and quantity texts
                        // below append unit without this check.
                        if (unit!=null&&!unit.equalsIgnoreCase("null")&&!unit.equalsIgnoreCase("")){

                        }

                        // A buyer approval of "1" checks the buyer box and disables both boxes. If
                        // neither approval is "1", neither box is touched.
                        if (isbuyerapproved!=null&&!isbuyerapproved.equalsIgnoreCase("null")&&!isbuyerapproved.equalsIgnoreCase("")){
                            if (isbuyerapproved.equalsIgnoreCase("1")){

                                radior_buyer.setEnabled( false);
                                radior_buyer.setChecked(true);
                                radiopSeller.setEnabled(false);

                            }
                        }
                        // A seller approval of "1" checks the seller box and disables both boxes,
                        // as for the buyer. When both approvals are "1", both boxes end up
                        // checked.
                        if (isSellerApproved!=null&&!isSellerApproved.equalsIgnoreCase("null")&&!isSellerApproved.equalsIgnoreCase("")){
                            if (isSellerApproved.equalsIgnoreCase("1")){

                                radior_buyer.setEnabled( false);
                                radiopSeller.setEnabled( false);

                                radiopSeller.setChecked(true);

                            }
                        }

                        if (contractDate!=null&&!contractDate.equalsIgnoreCase("null")&&!contractDate.equalsIgnoreCase("")){

                            textview_contractdate.setText(contractDate);

                        }

                        if (buyer_company_name!=null&&!buyer_company_name.equalsIgnoreCase("null")&&!buyer_company_name.equalsIgnoreCase("")){

                            textview_contract_expand_buyer_name.setText(buyer_company_name);
                        }

                        if (seller_company_name!=null&&!seller_company_name.equalsIgnoreCase("null")&&!seller_company_name.equalsIgnoreCase("")){

                            textview_contract_expand_seller_name.setText(seller_company_name);
                        }

                        // "1" shows Yes, and any other value that passes the guard, such as "0",
                        // shows No.
                        if (discount!=null&&!discount.equalsIgnoreCase("null")&&!discount.equalsIgnoreCase("")){

                            if (discount.equalsIgnoreCase("1")){

                                textView_value_discount.setText("Yes");
                            }

                            else {
                                textView_value_discount.setText("No");
                            }
                        }
                        if (broker_company_name!=null&&!broker_company_name.equalsIgnoreCase("null")&&!broker_company_name.equalsIgnoreCase("")){

                            textView_value_broker.setText(broker_company_name );

                        }

                      if (penalty_description!=null&&!penalty_description.equalsIgnoreCase("null")&&!penalty_description.equalsIgnoreCase("")){

                            pentaltydescription.setText(penalty_description);

                        }

                      // This overwrites the rebate text that may have been set into the same view
                      // above.
                      if (sellerterm!=null&&!sellerterm.equalsIgnoreCase("null")&&!sellerterm.equalsIgnoreCase("")){

                            textview_seller.setText(sellerterm);
                        }

                      // pPrice reads the same key as price. For example, price "2000" with unit
                      // "kg" shows "2000/kg".
                      if (pPrice!=null&&!pPrice.equalsIgnoreCase("null")&&!pPrice.equalsIgnoreCase("")){

                            textview_price.setText(pPrice + "/" + unit);

                        }

                      if (desc!=null&&!desc.equalsIgnoreCase("null")&&!desc.equalsIgnoreCase("")){

                            textView_description.setText(desc);

                        }

                       if (pono!=null&&!pono.equalsIgnoreCase("null")&&!pono.equalsIgnoreCase("")){

                            textView_value_po_no.setText(pono);

                        }

                       // The delivery date is shown in the view bound to the expiry date id.
                       if (deliveryDate!=null&&!deliveryDate.equalsIgnoreCase("null")&&!deliveryDate.equalsIgnoreCase("")){
                            textView_value_expiry_date.setText(deliveryDate);
                      }

                        // For example, quantity "50" with unit "kg" shows "50 kg".
                        if (pQty!=null&&!pQty.equalsIgnoreCase("null")&&!pQty.equalsIgnoreCase("")){

                            textView_value_qty.setText(pQty+" "+unit);


                        }


                        // getJSONArray throws if the key is missing or is not an array. In that
                        // case the catch runs, the text views set above stay filled, and the list
                        // and payment fields are not updated.
                        JSONArray specificationJSONArray = dataObject.getJSONArray(Constant.specifications);


                        if (specificationJSONArray.length() > 0) {
                            for (int j = 0; j < specificationJSONArray.length(); j++) {
                                JSONObject specification = specificationJSONArray.getJSONObject(j);
                                String _id = specification.getString(Constant.id);
                                String name = specification.getString(Constant.name);
                                String type = specification.getString(Constant.type_);

                                String value = specification.getString(Constant.value);
                                String toValue = specification.getString(Constant.toValue);
                                // Reset for each item, so a label from an earlier specification
                                // never carries over to a later one. Items that are not type "2"
                                // always keep null.
                                selected_Label = null;

                                // Only type "2" items read a label, and only when the key exists.
                                // A missing key therefore gives null instead of an exception.
                                if (type.equalsIgnoreCase("2")) {
                                    if (specification.has(Constant.selectedLabel)){

                                        selected_Label = specification.getString(Constant.selectedLabel);

                                    }
                                }

                                // Every item keeps all six values. The adapter decides which of
                                // them to show from the type.
                                CommodityQualityParamterDetailListingItem mspecification =
                                        new CommodityQualityParamterDetailListingItem(_id, name,type,
                                                value,toValue,selected_Label);
                                commodityQualityParamterItems.add(mspecification);
                            }

                            // A new adapter and layout manager are attached on each fetch, which
                            // replaces any earlier rows at once.
                            adapter=new CommodityQualityParamterAdapter(getApplicationContext(), commodityQualityParamterItems);
                            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplication());
                            mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                            fragment_recent_jobs_recycler_view.setLayoutManager(mLayoutManager);
                            fragment_recent_jobs_recycler_view.setAdapter(adapter);
                            fragment_recent_jobs_recycler_view.setEnabled(true);

                        } else {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_nocommodity), Toast.LENGTH_SHORT).show();
                            commodityQualityParamterItems.clear();
                            adapter=new CommodityQualityParamterAdapter(getApplicationContext(), commodityQualityParamterItems);
                            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplication());
                            mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                            fragment_recent_jobs_recycler_view.setLayoutManager(mLayoutManager);
                            fragment_recent_jobs_recycler_view.setAdapter(adapter);
                            fragment_recent_jobs_recycler_view.setEnabled(true);
                        }

                 // Read after the specification list is attached. If this object is missing, the
                 // list is still shown, but the payment fields keep their previous text.
                 JSONObject paymentDetails = dataObject.getJSONObject(Constant.payment_details);

                 String accoutnname = paymentDetails.getString(Constant.accountName);
                 String accountno = paymentDetails.getString(Constant.accountNo);
                 String ifsccode = paymentDetails.getString(Constant.ifscCode);
                 String duration = paymentDetails.getString(Constant.duration);



                 // These go into the disabled EditTexts, so the user sees them but cannot change
                 // them.
                 if (accoutnname!=null&&!accoutnname.equalsIgnoreCase("null")&&!accoutnname.equalsIgnoreCase("")){

                     textview_contract_name_of_accountant.setText(accoutnname);
                 }
                 if (accountno!=null&&!accountno.equalsIgnoreCase("null")&&!accountno.equalsIgnoreCase("")){

                     textview_contract_bank_account.setText(accountno);
                 }

                 if (ifsccode!=null&&!ifsccode.equalsIgnoreCase("null")&&!ifsccode.equalsIgnoreCase("")){

                     textview_contract_ifsc_code.setText(ifsccode);
                 }

                 if (duration!=null&&!duration.equalsIgnoreCase("null")&&!duration.equalsIgnoreCase("")){

                     textview_contract_payment_within_days.setText(duration);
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
        }
        ) {

            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }

        };

        // Volley waits Constant.SocketTimeout milliseconds per attempt and retries with its
        // default retry count and backoff multiplier.
        int socketTimeout = Constant.SocketTimeout;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjReq.setRetryPolicy(policy);
        // Queued on the app-wide queue from AppController under the tag "getContractDetails".
        AppController.getInstance().addToRequestQueue(jsonObjReq, "getContractDetails");
    }

    /**
     * The action bar back arrow behaves like the system back button. Other items go to the parent.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Draws one row per specification from the list passed in. It keeps the list by reference, so
     * changes made to the list by the activity show up in later bindings.
     */
    public class CommodityQualityParamterAdapter extends RecyclerView.Adapter<CommodityQualityParamterAdapter.ViewHolder> {
        private Context context;
        private ArrayList<CommodityQualityParamterDetailListingItem> requestItems;
        public CommodityQualityParamterAdapter(Context context, ArrayList<CommodityQualityParamterDetailListingItem> requestItems) {
            this.context = context;
            this.requestItems = requestItems;
        }
        @Override
        public CommodityQualityParamterAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The row is inflated with the parent for its layout params but not attached, as
            // RecyclerView requires.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.commodityparamter_detaillistingactivityadapter, parent, false);
            return new CommodityQualityParamterAdapter.ViewHolder(view);

        }
        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            final CommodityQualityParamterDetailListingItem requestItem = requestItems.get(position);
            holder.textview_commodityquality.setText(requestItem.getName());
            if (requestItem.getType().equalsIgnoreCase("1")){

                holder.editext_startofparam.setText(requestItem.getValue());
                holder.editext_endofparam.setText(requestItem.getToValue());
                holder.linearlayout_datavisible.setVisibility(View.GONE);
                holder.relativelayout_activity_commodity.setVisibility(View.VISIBLE);
            }
            if (requestItem.getType().equalsIgnoreCase("2")){

                holder.linearlayout_datavisible.setVisibility(View.VISIBLE);
                holder.relativelayout_activity_commodity.setVisibility(View.GONE);

                holder.textview_radiobutton_title.setText(requestItem.getName());
                // Holders are recycled, so the group is emptied first. Without this, radio buttons
                // from earlier bindings would pile up in the same row.
                holder.radio_group.removeAllViews();

                // The radio button is built only when a non-null, non-empty label is present.
                // Otherwise the group is left empty.
                if (requestItem.getSelectedLabel() != null && !requestItem.getSelectedLabel().equalsIgnoreCase("")) {


                    //Basic Style
                    RadioButton rb = new RadioButton(context);
                    // setTextSize with one argument uses scaled pixels, so this is 14 sp.
                    rb.setTextSize(14);


                    // Passing a null attribute set gives layout params with default sizes. The
                    // margins below are in raw pixels.
                    final RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(context, null);
                    params.setMargins(10, 20, 10, 0);

                    // The button is disabled, checked and then enabled again, so it ends up
                    // enabled and checked with the server's label as its only option.
                    rb.setEnabled(false);
                    rb.setChecked(true);
                    rb.setPadding(5, 5, 5, 5);
                    rb.setEnabled(true);
                    rb.setLayoutParams(params);
                    rb.setText(requestItem.getSelectedLabel());


                    // The custom selector drawable and text color come from the row's context
                    // resources.
                    rb.setButtonDrawable(context.getResources().getDrawable(R.drawable.radiobuttonselector));
                    rb.setTextColor(context.getResources().getColor(R.color.buyprojectdesc));
                    holder.radio_group.addView(rb);


                }


            }

        }
        @Override
        public int getItemCount() {
            // Follows the shared list, which the activity clears and refills before creating each
            // new adapter.
            return requestItems.size();
        }
        /**
         * Caches the row's views once per inflated row, so binding only sets text and visibility.
         */
        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public RadioGroup radio_group;
            public TextView textview_commodityquality;
            private LinearLayout linearlayout_radiobutton_third,linear_radiobutton_layout;
            private RelativeLayout relativelayout_activity_commodity;
            public  TextView textview_radiobutton_title;
            public  TextView editext_endofparam;
            public  TextView editext_startofparam;
            private ArrayList<CommodityQualityParameterRadioItems> arrayListRadio;
            private LinearLayout linearlayout_datavisible;



            public ViewHolder(View view) {
                super(view);
                textview_commodityquality = (TextView) view.findViewById(R.id.textview_commodityquality);
                textview_radiobutton_title=(TextView)view.findViewById(R.id.textview_radiobutton_title);
                editext_endofparam=(TextView)view.findViewById(R.id.editext_endofparam);
                editext_startofparam=(TextView)view.findViewById(R.id.editext_startofparam);
                linearlayout_datavisible=(LinearLayout)view.findViewById(R.id.linearlayout_datavisible);
                linear_radiobutton_layout=(LinearLayout)view.findViewById(R.id.linear_radiobutton_layout);
                radio_group=(RadioGroup) view.findViewById(R.id.radio_group);
                relativelayout_activity_commodity=(RelativeLayout) view.findViewById(R.id.relativelayout_activity_commodity);
                // Each holder gets its own empty list.
                arrayListRadio = new ArrayList<>();
            }

            @Override
            public void onClick(View view) {

            }
        }

    }


}
