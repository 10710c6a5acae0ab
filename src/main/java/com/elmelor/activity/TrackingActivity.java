/*
 * Shows the progress of one contract's delivery between a buyer and a seller, and lets the
 * signed-in user act on the steps that belong to them. A POST to the getContractTrack endpoint
 * fills many shared fields: party details, step flags "0"/"1", shipping, delivery, payment and
 * feedback data. The response handler then sets which step radio buttons are checked or enabled,
 * depending on whether userId equals buyer_id or seller_id. Tapping delivery, payment or feedback
 * stores a flag and reloads, and the handler opens the matching dialog, so each dialog reads
 * freshly loaded fields. A Handler re-polls every 4000 ms while the screen is visible.
 */
package com.elmelor.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.elmelor.R;
import com.elmelor.model.RoleSignUpItem;
import com.elmelor.model.trader.FeedbackBuyerItem;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All screen state lives in fields. Request handlers write them and the dialogs read them. Each
 * dialog also stores its views in fields when it is built, so those view fields stay null until
 * their dialog has been opened once. progressDialog, the blocking spinner used by several
 * requests, is inherited from ParentActivity.
 */
public class TrackingActivity extends ParentActivity {
    /**
     * Read from the launching intent. When it is "1", opening the screen lowers the shared static
     * Constant.count by one.
     */
    private String notifyflag;
    private int SHOW_DIALOG_FLAG = 0;
    /**
     * The five step indicators. Checked means the server reports the step as done ("1"). Enabled
     * means the current user may open that step's dialog. Both states are rewritten on every
     * successful load.
     */
    private RadioButton firstradiobutton_trachingapprovalactivity, firstradiobutton_shippingactivity, firstradiobutton_paymentactivity,
            firstradiobutton_feedbackactivity, firstradiobutton_diveleryactivity;
    /**
     * Views of the main layout, bound once in findViewById() and refreshed on every successful
     * load or poll.
     */
    private TextView textView_seller_name_tracking, textView_seller_mobile_tracking, textView_buyer_name_tracking, textView_buyer_mobile_tracking,
            textView_delivery_address_tracking, textView_driver_name_and_mobile_tracking, textView_logistic_company_name_tracking;
    private EditText  edittext_enter_qty_received;
    TextView textview_shipping_driver_name, textview_shipping_driver_mobile_no, textviewtext_shipping_driver_truck_no, textviewt_shipping_logistic_company_name;
    /**
     * contract_id and track_id come from the intent and go into every request body. seller_id and
     * buyer_id come from the response and are compared with userId to pick the user's role. flag
     * records which step triggered the latest load.
     */
    private String contract_id, track_id, seller_id, buyer_id,
            approvalDate, approvalTime, contrctDeliveryDate, actualDeliveryDate, id = "", commodityid = "",
            userId = "", flag = "";
    /**
     * adpater holds the list type passed in the intent. When flag is "4" it is compared with
     * Constant.closetrackingadapter and Constant.opentrackingadapter. The other strings here are
     * copies of response values.
     */
    String adpater, deliveryLocation, buyerName, buyerMobile, buyerCompany, sellerName
            ,answer_id,question_id,answer,selected,sellerMobile, sellerCompany, approved,answers,anwsers,question;

    /**
     * Checked before every request. When it reports no network, a toast is shown instead of
     * sending.
     */
    private InternetConnection internetConnection = new InternetConnection();
    String logistic_company;
    /**
     * Replaced with Calendar.getInstance() each time a date field is tapped, before the picker
     * opens.
     */
    private Calendar cal;
    /**
     * Tells the shared date listener which field to fill. 1 means the delivery date field, 0 means
     * the payment date field. Each date field's click listener sets it just before opening the
     * picker, so the last tapped field wins.
     */
    private int flagDate = 1;
    /**
     * Today's date parts, copied from cal before a picker opens. month is zero-based as in
     * Calendar, so it needs +1 whenever it is written as text.
     */
    private int day, month, year, hour, minute;
    /**
     * Payment date text. Set by the date listener when flagDate is 0, and read back from the field
     * when the payment submit button is pressed.
     */
    private String date;
    int idx;
    String driver_name, deliveryDate, driver_mobile;
    private String unit,qty;
    /**
     * Fields of the payment dialog. They are bound by paymentAlertDialogue() and stay null until
     * it has run.
     */
    private EditText editext_paymnet_amount, edittext_payment_utn_no, edittext_trancation_payment_date;
    /**
     * delivery_date holds the picked delivery date or the actual date loaded by deliveryDetails().
     * deliverQuantity is the quantity recorded at delivery and is shown once delivered is "1".
     */
    private String delivery_date,deliverQuantity;
    /**
     * Payment values from the last successful load. They prefill or display the payment dialog's
     * amount and date.
     */
    private String paymentdate,amount_deatils, payment_date;

    private ArrayList<RoleSignUpItem> arraylistunit;
    private String vehicalno, payment_utn_no = "", payment_amount = "";
    Date inTime, outTime;
    /**
     * Step status strings from the server, compared with "0" and "1". They are null until the
     * first successful response.
     */
    String shipped, delivered, payment, feedback;
    private JsonObjectRequest jsonObjReq;
    private RequestQueue mRequestQueue;
    private SelectRoleSpinnerAdapter selectRoleSpinnerAdapter;
    private SwipeRefreshLayout swipe_refresh_layout;
    /**
     * Created in onCreate on the main thread. It reposts the polling runnable and is cleared in
     * onStop and onDestroy.
     */
    private Handler handler;
    Runnable runnable;
    private RadioGroup radioQualityand_assurance, overallbusinessfeedbackradio, traderadiobutton;
    private RadioButton radiogood, radiobad, radioneutral, overallbusinessfeedbackradio_bad, overallbusinessfeedbackradio_neutral, overallbusinessfeedbackradio_good,
            traderadiobutton_likely, traderadiobutton_mostlikely, traderadiobutton_mostunlikely;
    /**
     * Buttons inside the dialogs, rebound every time their dialog is built.
     */
    private Button button_shipping_to_update, button_payment_submit, button_update_feedback;
    SharedPreferences.Editor editor;
    /**
     * Default shared preferences, read once in onCreate for the logged-in user id.
     */
    SharedPreferences sharedPreferencesRemember;
    View radio;
    /**
     * Set when the activity is created and used by the date listener to reset cal.
     */
    Date referenceDate;
    /**
     * Index order matters. The feedback dialogs show index 0 for the buyer's first question (id
     * "4"), 3 for the seller's first question (id "1"), 1 for question "2" and 2 for question "3".
     */
    private String[] questionsArr;
    TextView contract_transcation_dateofcontract, textview_contractdelivery, textview_deliverylocation;
    private TextView textview_quantity_unit, textviewtext_trancation_payment_date, textview_approval_tracking_date, textview_approval_tracking_time, textview_paymnet_amount, textview_payment_utn_no;
    private EditText contract_transcation_textview_dateofcontract;
    /**
     * Views of the shipping dialog. Despite the edittext prefix they are declared as TextView;
     * validateForm() reads their text.
     */
    private TextView edittext_shipping_driver_name,
            edittext_shipping_driver_mobile_no,
            edittext_shipping_driver_truck_no, edittext_shipping_logistic_company_name;
    private Button contratcactivity_button_delivery_date_submit;
    /**
     * "1" means that party has submitted feedback and "0" means it has not. Both start as "" and
     * are replaced by each successful load.
     */
    private String buyer_Feedback = "", seller_Feedback = "";
    /**
     * Question id / answer id pairs for each party's submitted feedback. Both lists are cleared
     * and refilled on every successful load, so they always mirror the latest response.
     */
    ArrayList<FeedbackBuyerItem> radioBuyerAnswer;
    ArrayList<FeedbackBuyerItem> radioSellerAnswer;
    TextView tracking_feedback_buyer_dailouge_question1;
    TextView tracking_feedback_buyer_dailouge_question2;
    TextView tracking_feedback_buyer_dailouge_question3;
    ImageView dilaogue_box_fragment_logistics_imageviewcross, approvaltracking_imageview;
    int isSelected;
    private String utnno;
    /**
     * The feedback dialog most recently built by FeedbackAlertBox() or FeedbackCloseAdapter().
     * submitFeedback()'s response handler dismisses it, so it must be assigned before a submission
     * can happen.
     */
    AlertDialog alertDialogFeedback;
    /**
     * Holds the three chosen answer ids in group order while one submission is built. It is
     * emptied right after submitFeedback() returns.
     */
    ArrayList<String>radioArray=new ArrayList<>();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tracking);
        setActionBarCustomWithBackCenterText(getResources().getString(R.string.tracking));
        setStatusBar();


        // Both answer lists must exist before any load, because the response handlers call clear()
        // on them.
        radioBuyerAnswer = new ArrayList<FeedbackBuyerItem>();
        radioSellerAnswer = new ArrayList<FeedbackBuyerItem>();
        // Must run before the first radio button is touched, since the next lines dereference the
        // bound views.
        findViewById();
        // Built from string resources in a fixed order that the feedback dialogs rely on by index.
        questionsArr = new String[]{getResources().getString(R.string.question_one), getResources().getString(R.string.overall_business),
                getResources().getString(R.string.would_you_like_to_trade), getResources().getString(R.string.payment)};

        referenceDate = new Date();

        // contract_id and track_id are sent with every later request. adpater decides which
        // feedback dialog a feedback tap opens.
        Intent intent = getIntent();
        contract_id = intent.getStringExtra(Constant.contractId);
        track_id = intent.getStringExtra(Constant.trackId);
        adpater = intent.getStringExtra(Constant.trackadapter);
        // Shipping and approval are shown as checked from the start and no response handler
        // unchecks them. That keeps two of the four conditions for enabling feedback always true.
        firstradiobutton_shippingactivity.setChecked(true);

        // The extra's key is itself a string resource, so the sender must use the same resource to
        // be recognised.
        if (intent.hasExtra(getResources().getString(R.string.notifiy_flag))) {

            notifyflag = intent.getStringExtra(getResources().getString(R.string.notifiy_flag));

        }
        // Only an intent flagged "1" lowers the count, and a count already at zero is left
        // unchanged.
        if (notifyflag != null) {
            if (notifyflag.equalsIgnoreCase("1")) {
                if (Constant.count != 0) {
                    Constant.count = Constant.count - 1;
                }
            }
        }
        // The signed-in user id, or "" when none is stored. An empty id matches neither buyer_id
        // nor seller_id, so every role-based branch is skipped.
        sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(this);
        userId = sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID, "");

        firstradiobutton_trachingapprovalactivity.setChecked(true);
        firstradiobutton_shippingactivity.setChecked(true);
        handler = new Handler();
        // Each tick refreshes silently through listRealTimeTracking() with flag "0". That flag
        // never opens a dialog, so polling can't pop up windows while the user works.
        runnable = new Runnable() {
            @Override
            public void run() {
                if (internetConnection.isNetworkAvailable(TrackingActivity.this)) {
                    flag = "0";
                    listRealTimeTracking(flag);
                } else {
                    Toast.makeText(TrackingActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }
                // Reposts itself whether or not the network was available, so polling continues
                // until the callbacks are removed.
                handler.postDelayed(this, 4000);
            }

        };

        // The first poll runs 4000 ms after creation. onResume() removes this post and schedules a
        // fresh one, so only one chain runs.
        handler.postDelayed(runnable, 4000);


        // Initial full load with the blocking spinner. Flag "0" only refreshes the screen.
        if (internetConnection.isNetworkAvailable(getApplicationContext())) {
            flag = "0";
            getContractTrack(flag);
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }
        // Pull-to-refresh performs the same full load. Flag "0" keeps any dialog from opening.
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                flag = "0";

                if (internetConnection.isNetworkAvailable(getApplicationContext())) {
                    getContractTrack(flag);
                } else {
                    // No request is sent when offline, so the refresh spinner must be stopped here
                    // or it keeps spinning.
                    swipe_refresh_layout.setRefreshing(false);
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();

                }
            }
        });


        // Approval opens a dialog built from the cached approvalDate and approvalTime without any
        // request. A new dialog is inflated on every tap.
        firstradiobutton_trachingapprovalactivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(TrackingActivity.this);
                View view = LayoutInflater.from(TrackingActivity.this).inflate(R.layout.activity_apporval_tracking__tracking, null);

                textview_approval_tracking_date = view.findViewById(R.id.textview_approval_tracking_date);
                textview_approval_tracking_time = view.findViewById(R.id.textview_approval_tracking_time);
                builder.setView(view);

                // org.json's getString turns a JSON null into the text "null", so both null and
                // "null" are shown as an empty field.
                if (approvalDate != null && !approvalDate.equalsIgnoreCase("null")) {
                    textview_approval_tracking_date.setText(approvalDate);
                } else {
                    textview_approval_tracking_date.setText("");
                }

                if (approvalTime != null && !approvalTime.equalsIgnoreCase("null")) {
                    textview_approval_tracking_time.setText(approvalTime);
                } else {
                    textview_approval_tracking_time.setText("");
                }
                builder.setCancelable(true);
                // Created before the close icon's listener so the listener can capture this dialog
                // instance.
                final AlertDialog alertDialog = builder.create();
                approvaltracking_imageview = view.findViewById(R.id.approvaltracking_imageview);
                approvaltracking_imageview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });
                alertDialog.show();

            }
        });


        // Shipping always opens the details dialog from cached fields and sends no request.
        firstradiobutton_shippingactivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shippingAlertDilaog();
            }
        });

        // Delivery first reloads with flag "2". deliveryAlertDialogue() then opens from the
        // response, so it shows current delivery data.
        firstradiobutton_diveleryactivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag = "2";

                // A seller whose goods are not yet delivered has the button disabled and gets no
                // dialog. This matches the seller rule applied after each load.
                if (userId.equalsIgnoreCase(seller_id) && delivered.equalsIgnoreCase("0")) {
                    firstradiobutton_diveleryactivity.setEnabled(false);
                } else if (userId.equalsIgnoreCase(buyer_id) && delivered.equalsIgnoreCase("1")) {
                    // The remaining three buyer and seller combinations all reload with flag "2".
                    // Any delivered value other than "0" or "1", or a user who is neither party,
                    // does nothing.
                    if (internetConnection.isNetworkAvailable(getApplicationContext())) {

                        getContractTrack(flag);
                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();

                    }
                } else if (userId.equalsIgnoreCase(seller_id) && delivered.equalsIgnoreCase("1")) {
                    if (internetConnection.isNetworkAvailable(getApplicationContext())) {

                        getContractTrack(flag);
                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();

                    }
                } else if (userId.equalsIgnoreCase(buyer_id) && delivered.equalsIgnoreCase("0")) {
                    if (internetConnection.isNetworkAvailable(getApplicationContext())) {

                        getContractTrack(flag);
                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();

                    }
                }


            }
        });

        // Payment reloads with flag "3", and the response opens paymentAlertDialogue() with fresh
        // payment data.
        firstradiobutton_paymentactivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag = "3";
                if (internetConnection.isNetworkAvailable(getApplicationContext())) {

                    getContractTrack(flag);
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();

                }

            }
        });

        // Feedback reloads with flag "4". The response then picks the editable or read-only
        // feedback dialog from adpater and the feedback flag.
        firstradiobutton_feedbackactivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag = "4";
                if (internetConnection.isNetworkAvailable(getApplicationContext())) {

                    getContractTrack(flag);
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();

                }


            }
        });

    }


    /**
     * Binds only the main layout's views. Views that live in dialogs are bound each time their
     * dialog is built.
     */
    private void findViewById() {
        swipe_refresh_layout = findViewById(R.id.swipe_refresh_layout);
        firstradiobutton_trachingapprovalactivity = findViewById(R.id.firstradiobutton_trachingapprovalactivity);
        firstradiobutton_feedbackactivity = findViewById(R.id.firstradiobutton_feedbackactivity);
        firstradiobutton_shippingactivity = findViewById(R.id.firstradiobutton_shippingactivity);
        firstradiobutton_paymentactivity = findViewById(R.id.firstradiobutton_paymentactivity);
        firstradiobutton_diveleryactivity = findViewById(R.id.firstradiobutton_diveleryactivity);
        textView_seller_name_tracking = findViewById(R.id.textView_seller_name_tracking);
        textView_seller_mobile_tracking = findViewById(R.id.textView_seller_mobile_tracking);
        textView_buyer_name_tracking = findViewById(R.id.textView_buyer_name_tracking);
        textView_buyer_mobile_tracking = findViewById(R.id.textView_buyer_mobile_tracking);
        textView_delivery_address_tracking = findViewById(R.id.textView_delivery_address_tracking);
        textView_driver_name_and_mobile_tracking = findViewById(R.id.textView_driver_name_and_mobile_tracking);
        textView_logistic_company_name_tracking = findViewById(R.id.textView_logistic_company_name_tracking);


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's home arrow behaves like the back button.
        switch (item.getItemId()) {
            case android.R.id.home: {
                onBackPressed();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Full load of the contract's tracking state. It shows the blocking spinner, posts the user,
     * contract and track ids, copies every response value into fields, updates the step buttons
     * and then, based on flag, may open one dialog. Loads can overlap with polling, and whichever
     * response arrives last decides the field values.
     */
    private void getContractTrack(final String flag) {
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // Request keys come from string resources; the values are the ids fixed in onCreate or
        // onNewIntent.
        Map<String, String> jsonParams = new HashMap<String, String>();
        jsonParams.put(getResources().getString(R.string.user_id),userId);
        jsonParams.put(getResources().getString(R.string.contract_id),contract_id);
        jsonParams.put(getResources().getString(R.string.trackId),track_id);

        JsonObjectRequest getContractTrack = new JsonObjectRequest(Request.Method.POST,
                getResources().getString(R.string.url_main) + getResources().getString(R.string.getContractTrack), new JSONObject(jsonParams), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Status is compared with Constant values as text, case-insensitively. A
                    // status matching none of the three branches changes nothing.
                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        progressDialog.dismiss();
                        swipe_refresh_layout.setRefreshing(false);
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                        swipe_refresh_layout.setRefreshing(false);
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        finish();
                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                        startActivity(intent);
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                        progressDialog.dismiss();
                        swipe_refresh_layout.setRefreshing(false);

                        // Each getString and getJSONArray throws when its key is missing. The
                        // catch below then only stops the spinners, and fields set earlier in this
                        // block keep their new values.
                        JSONObject data = response.getJSONObject(Constant.data);
                        deliveryLocation = data.getString(Constant.deliveryLocation);
                        seller_id = data.getString(Constant.seller_id);
                        buyer_id = data.getString(Constant.buyer_id);
                        buyerName = data.getString(Constant.buyerName);
                        buyerMobile = data.getString(Constant.buyerMobile);
                        buyerCompany = data.getString(Constant.buyerCompany);
                        sellerName = data.getString(Constant.sellerName);
                        sellerMobile = data.getString(Constant.sellerMobile);
                        sellerCompany = data.getString(Constant.sellerCompany);
                        approved = data.getString(Constant.approved);
                        shipped = data.getString(Constant.shipped);
                        delivered = data.getString(Constant.delivered);
                        payment = data.getString(Constant.payment);
                        feedback = data.getString(Constant.feedback);
                        driver_name = data.getString(Constant.driver_name);
                        driver_mobile = data.getString(Constant.driver_mobile);
                        logistic_company = data.getString(Constant.logistic_company);
                        vehicalno = data.getString(Constant.vehical_no);
                        approvalDate = data.getString(Constant.approvalDate);
                        approvalTime = data.getString(Constant.approvalTime);
                        contrctDeliveryDate = data.getString(Constant.contrctDeliveryDate);
                        actualDeliveryDate = data.getString(Constant.actualDeliveryDate);
                        contrctDeliveryDate = data.getString(Constant.contrctDeliveryDate);
                        deliverQuantity = data.getString(Constant.deliverQuantity);
                        utnno = data.getString(Constant.utn_no);
                        amount_deatils = data.getString(Constant.amount);
                        paymentdate = data.getString(Constant.paymentDate);
                        qty = data.getString(Constant.qty);
                        unit = data.getString(Constant.unit);
                        seller_Feedback = data.getString(Constant.sellerFeedback);
                        // Each entry becomes a FeedbackBuyerItem of question id and answer id. The
                        // feedback dialogs turn these pairs back into checked radio buttons.
                        JSONArray arraySellerDetails = data.getJSONArray(Constant.sellerFeedbackDetails);

                        // Cleared first so repeated loads replace the previous answers instead of
                        // appending duplicates.
                        radioSellerAnswer.clear();
                        for (int i = 0; i < arraySellerDetails.length(); i++) {
                            JSONObject object = arraySellerDetails.getJSONObject(i);

                            String question = object.getString(Constant.question_id);
                            String answer = object.getString(Constant.answer_id);
                            radioSellerAnswer.add(new FeedbackBuyerItem(question, answer));
                        }


                        buyer_Feedback = data.getString(Constant.buyerFeedback);
                        JSONArray arrayBuyerDetails = data.getJSONArray(Constant.buyerFeedbackDetails);
                        radioBuyerAnswer.clear();
                        for (int i = 0; i < arrayBuyerDetails.length(); i++) {
                            JSONObject object = arrayBuyerDetails.getJSONObject(i);
                            String question = object.getString(Constant.question_id);
                            String answer = object.getString(Constant.answer_id);

                            radioBuyerAnswer.add(new FeedbackBuyerItem(question, answer));
                        }

                        // Only "0" or "1" changes the delivery indicator; any other value leaves
                        // its previous state.
                        if (delivered.equalsIgnoreCase("0")) {

                            firstradiobutton_diveleryactivity.setChecked(false);

                        } else if (delivered.equalsIgnoreCase("1")) {
                            firstradiobutton_diveleryactivity.setChecked(true);
                        }

                        // This first pass ties payment's enabled state to its checked state. The
                        // role rules below may override it: for a buyer with delivered "1" and
                        // payment "0" it is disabled here and re-enabled there.
                        if (payment.equalsIgnoreCase("0")) {

                            firstradiobutton_paymentactivity.setChecked(false);
                            firstradiobutton_paymentactivity.setEnabled(false);


                        } else if (payment.equalsIgnoreCase("1")) {

                            firstradiobutton_paymentactivity.setChecked(true);
                            firstradiobutton_paymentactivity.setEnabled(true);
                        }
                        if (feedback.equalsIgnoreCase("0")) {

                            firstradiobutton_feedbackactivity.setChecked(false);


                        } else if (feedback.equalsIgnoreCase("1")) {

                            firstradiobutton_feedbackactivity.setChecked(true);
                        }
                        // Text fields blank out both a missing value and the text "null". The
                        // buyer and seller name views show the company names.
                        if (deliveryLocation != null && !deliveryLocation.equalsIgnoreCase("null")) {
                            textView_delivery_address_tracking.setText(deliveryLocation);
                        } else {
                            textView_delivery_address_tracking.setText("");
                        }
                        if (buyerCompany != null && !buyerCompany.equalsIgnoreCase("null")) {
                            textView_buyer_name_tracking.setText(buyerCompany);
                        } else {
                            textView_buyer_name_tracking.setText("");
                        }
                        if (sellerCompany != null && !sellerCompany.equalsIgnoreCase("null")) {
                            textView_seller_name_tracking.setText(sellerCompany);
                        } else {
                            textView_seller_name_tracking.setText("");
                        }

                        if (sellerMobile != null && !sellerMobile.equalsIgnoreCase("null")) {
                            textView_seller_mobile_tracking.setText(sellerMobile);
                        } else {
                            textView_seller_mobile_tracking.setText("");
                        }

                        if (buyerMobile != null && !buyerMobile.equalsIgnoreCase("null")) {
                            textView_buyer_mobile_tracking.setText(buyerMobile);
                        } else {
                            textView_buyer_mobile_tracking.setText("");
                        }
                        // Shown as "name - mobile". An empty driver name also blanks the line, so
                        // a mobile number is never shown alone.
                        if (driver_name != null && !driver_name.equalsIgnoreCase("null") && !driver_name.equalsIgnoreCase("")) {
                            textView_driver_name_and_mobile_tracking.setText(driver_name + " - " + driver_mobile);
                        } else {
                            textView_driver_name_and_mobile_tracking.setText("");
                        }
                        if (logistic_company != null && !logistic_company.equalsIgnoreCase("null")) {
                            textView_logistic_company_name_tracking.setText(logistic_company);
                        } else {
                            textView_logistic_company_name_tracking.setText("");
                        }


                        // Delivery access after approval and shipping: a seller is blocked until
                        // delivered is "1", while a buyer may open it either way. Combinations not
                        // listed leave the button's enabled state unchanged.
                        if (approved.equalsIgnoreCase("1") && shipped.equalsIgnoreCase("1") && userId.equalsIgnoreCase(seller_id) && delivered.equalsIgnoreCase("0")) {


                            firstradiobutton_diveleryactivity.setEnabled(false);
                        } else if (userId.equalsIgnoreCase(buyer_id) && delivered.equalsIgnoreCase("1") && approved.equalsIgnoreCase("1") && shipped.equalsIgnoreCase("1")) {

                            firstradiobutton_diveleryactivity.setEnabled(true);
                        } else if (userId.equalsIgnoreCase(seller_id) && delivered.equalsIgnoreCase("1") && approved.equalsIgnoreCase("1") && shipped.equalsIgnoreCase("1")) {

                            firstradiobutton_diveleryactivity.setEnabled(true);
                        } else if (userId.equalsIgnoreCase(buyer_id) && delivered.equalsIgnoreCase("0") && approved.equalsIgnoreCase("1") && shipped.equalsIgnoreCase("1")) {
                            firstradiobutton_diveleryactivity.setEnabled(true);
                        }

                        // Worked case: a buyer with delivered "1" and payment "0" is enabled here.
                        // A buyer with delivered "0" is disabled whatever payment says. A seller
                        // sees payment only once both delivered and payment are "1". Other
                        // combinations keep the state set just above.
                        if (userId.equalsIgnoreCase(seller_id) && delivered.equalsIgnoreCase("0") && payment.equalsIgnoreCase("0")) {

                            firstradiobutton_paymentactivity.setEnabled(false);
                        } else if (userId.equalsIgnoreCase(buyer_id) && delivered.equalsIgnoreCase("1") && payment.equalsIgnoreCase("0")) {
                            firstradiobutton_paymentactivity.setEnabled(true);

                        } else if (userId.equalsIgnoreCase(seller_id) && delivered.equalsIgnoreCase("1") && payment.equalsIgnoreCase("1")) {
                            firstradiobutton_paymentactivity.setEnabled(true);
                        } else if (userId.equalsIgnoreCase(buyer_id) && delivered.equalsIgnoreCase("0")) {
                            firstradiobutton_paymentactivity.setEnabled(false);
                        }
                        // Feedback is enabled once all four earlier steps are checked. Nothing in
                        // this handler disables it again.
                        if (firstradiobutton_trachingapprovalactivity.isChecked() &&
                                firstradiobutton_shippingactivity.isChecked() &&
                                firstradiobutton_diveleryactivity.isChecked() &&
                                firstradiobutton_paymentactivity.isChecked()) {
                            firstradiobutton_feedbackactivity.setEnabled(true);

                        }

                        // This uses the method's own flag parameter, not the field, so a later tap
                        // that changes the field doesn't alter which dialog this response opens.
                        if (flag.equalsIgnoreCase("2")) {
                            deliveryAlertDialogue();
                        } else if (flag.equalsIgnoreCase("3")) {
                            paymentAlertDialogue();
                        } else if (flag.equalsIgnoreCase("4")) {
                            // With feedback "0" both list types open the editable dialog. With
                            // feedback "1" the step is checked and the view-only
                            // FeedbackCloseAdapter() opens instead.
                            if (!adpater.equalsIgnoreCase("null") && !adpater.equalsIgnoreCase("")) {
                                 if (adpater.equalsIgnoreCase(Constant.closetrackingadapter) && feedback.equalsIgnoreCase("0")) {
                                     FeedbackAlertBox();
                                } else if (adpater.equalsIgnoreCase(Constant.opentrackingadapter) && feedback.equalsIgnoreCase("0")) {
                                    FeedbackAlertBox();
                                } else if (adpater.equalsIgnoreCase(Constant.closetrackingadapter) && feedback.equalsIgnoreCase("1")) {
                                    firstradiobutton_feedbackactivity.setChecked(true);
                                    FeedbackCloseAdapter();
                                } else if (adpater.equalsIgnoreCase(Constant.opentrackingadapter) && feedback.equalsIgnoreCase("1")) {
                                    firstradiobutton_feedbackactivity.setChecked(true);
                                    FeedbackCloseAdapter();
                                }

                            }


                        }


                    }
                } catch (Exception e) {
                    // Any exception, such as a missing key or a non-numeric status, stops both
                    // spinners. The screen keeps whatever was already displayed.
                    swipe_refresh_layout.setRefreshing(false);
                    progressDialog.dismiss();


                }
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Spinners are stopped first. A toast appears only when no response arrived and
                // the error's class is exactly NoConnectionError or TimeoutError, and both show
                // the same timeout text. Other failures stay silent.
                swipe_refresh_layout.setRefreshing(false);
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

            // Declares a JSON body for the server. The body is the JSONObject built from
            // jsonParams.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }

        };
        // One retry with backoff multiplier 1. With a socket timeout of T ms, the first attempt
        // may take T and the retry 2T, because Volley's DefaultRetryPolicy grows the timeout by T
        // times the multiplier.
        int socketTimeout = Constant.SocketTimeout;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1);
        getContractTrack.setRetryPolicy(policy);

        // Queued with the same tag string that listRealTimeTracking() uses for its polling
        // requests.
        AppController.getInstance().addToRequestQueue(getContractTrack, "getContractTrack");
    }


    /**
     * Records delivery of the given quantity on the given date, a dd-MM-yyyy string from the
     * delivery dialog. The swipe spinner serves as the only progress indicator. Success checks the
     * delivery step locally without reloading the other fields.
     */
    private void submitDelivered(final String date, final String quantity) {
        swipe_refresh_layout.setRefreshing(true);
        Map<String, String> jsonParams = new HashMap<String, String>();
        jsonParams.put(getResources().getString(R.string.user_id), userId);
        jsonParams.put(getResources().getString(R.string.contract_id), contract_id);
        jsonParams.put(getResources().getString(R.string.delivery_date), date);
        jsonParams.put(getResources().getString(R.string.quantity_parameter), quantity);
        jsonParams.put(getResources().getString(R.string.trackId), track_id);


        JsonObjectRequest submitDelivered = new JsonObjectRequest(Request.Method.POST,
                getResources().getString(R.string.url_main) + getResources().getString(R.string.submitDelivered), new JSONObject(jsonParams), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // The server's message is shown for this status, unlike getContractTrack(),
                    // which stays silent on it.
                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        swipe_refresh_layout.setRefreshing(false);
                        Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                        swipe_refresh_layout.setRefreshing(false);
                        Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        finish();
                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                        startActivity(intent);
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                        // Only the delivery indicator is updated here. Values such as
                        // deliverQuantity change at the next poll or reload.
                        firstradiobutton_diveleryactivity.setChecked(true);
                        Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        swipe_refresh_layout.setRefreshing(false);

                    }
                } catch (JSONException e) {

                    // A malformed response only stops the spinner, with no message to the user.
                    swipe_refresh_layout.setRefreshing(false);
                }
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                swipe_refresh_layout.setRefreshing(false);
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
        int socketTimeout = Constant.SocketTimeout;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1);
        submitDelivered.setRetryPolicy(policy);

        AppController.getInstance().addToRequestQueue(submitDelivered, "submitDelivered");
    }



    /**
     * Posts the user, contract and track ids to the feedback questions endpoint behind the
     * blocking spinner. FeedbackAlertBox() calls it without waiting for the reply.
     */
    private void feebackQuestions() {
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
        Map<String, String> jsonParams = new HashMap<String, String>();
        jsonParams.put(getResources().getString(R.string.user_id), userId);

        jsonParams.put(getResources().getString(R.string.contract_id), contract_id);
        jsonParams.put(getResources().getString(R.string.trackId), track_id);


        JsonObjectRequest getfeebackActivityDetails = new JsonObjectRequest(Request.Method.POST,
                getResources().getString(R.string.url_main) + getResources().getString(R.string.feebackQuestions), new JSONObject(jsonParams), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // The isShowing() guard allows the spinner to be dismissed here even if
                    // another response has already closed it.
                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        swipe_refresh_layout.setRefreshing(false);
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                        swipe_refresh_layout.setRefreshing(false);
                        Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        finish();
                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                        startActivity(intent);
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                        // Each question entry carries an answers array. Both loops assign into the
                        // shared question and answer fields, so after parsing those fields hold
                        // the values of the last entry read.
                        JSONArray jsonArray = response.getJSONArray(Constant.data);
                        if (jsonArray.length() > 0) {

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject category = jsonArray.getJSONObject(i);

                                question_id = category.getString(Constant.question_id);
                                question = category.getString(Constant.question);
                                JSONArray jsonArrayanswer = category.getJSONArray(Constant.anwsers);
                                if (jsonArrayanswer.length() > 0) {
                                    for (int j = 0; j < jsonArrayanswer.length(); j++) {
                                        JSONObject object1 = jsonArrayanswer.getJSONObject(j);
                                        answer_id = object1.getString(Constant.answer_id);
                                        answer = object1.getString(Constant.answer);
                                        selected = object1.getString(Constant.selected);
                                    }
                                }
                            }
                        }

                        if (progressDialog.isShowing()) {

                            progressDialog.dismiss();
                        }
                    }
                } catch (JSONException e) {
                    if (progressDialog.isShowing()) {

                        progressDialog.dismiss();
                    }
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // The spinner is dismissed on any failure; the toasts follow the same rule as in
                // getContractTrack().
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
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
        int socketTimeout = Constant.SocketTimeout;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1);
        getfeebackActivityDetails.setRetryPolicy(policy);

        AppController.getInstance().addToRequestQueue(getfeebackActivityDetails, "feebackQuestions");
    }


    /**
     * Sends the three chosen answer ids with the user, contract and track ids. Question numbering
     * depends on the user's role, and a user who is neither buyer nor seller sends an empty array.
     * A JSONException from building the array is thrown to the caller before anything is queued.
     */
    private void submitFeedback(ArrayList<String> radioArray) throws JSONException {
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
        Map<String, String> jsonParams = new HashMap<String, String>();
        jsonParams.put(getResources().getString(R.string.user_id), userId);
        jsonParams.put(getResources().getString(R.string.contract_id), contract_id);
        jsonParams.put(getResources().getString(R.string.trackId), track_id);

        JSONArray jsonArray = new JSONArray();
        // Buyer numbering: answers at positions 0, 1 and 2 are sent as questions "4", "2" and "3".
        // For example, ["2","5","8"] becomes {4:"2"}, {2:"5"}, {3:"8"} under the que and ans keys.
        if (userId.equalsIgnoreCase(buyer_id)) {
            for (int i = 0; i < radioArray.size(); i++) {
                JSONObject jsonObject1;
                jsonObject1 = new JSONObject();
                // the buyer's first question has id 4
                if(i==0)
                {
                    jsonObject1.put(getResources().getString(R.string.que), "4");
                }else {
                    jsonObject1.put(getResources().getString(R.string.que), "" + (i + 1));
                }
                jsonObject1.put(getResources().getString(R.string.ans), radioArray.get(i));
                jsonArray.put(jsonObject1);
            }

        } else if (userId.equalsIgnoreCase(seller_id)) {
            // Seller numbering is positional: position i becomes question i+1, giving "1", "2" and
            // "3".
            for (int i = 0; i < radioArray.size(); i++) {
                JSONObject jsonObject1;
                jsonObject1 = new JSONObject();
                jsonObject1.put(getResources().getString(R.string.que), "" + (i + 1));
                    jsonObject1.put(getResources().getString(R.string.ans), radioArray.get(i));
                    jsonArray.put(jsonObject1);

            }

        }
        // The array is stored as its string form in a String map. The request therefore carries
        // the answers as one JSON-text string field, not as a nested array.
        jsonParams.put(getResources().getString(R.string.answers), jsonArray.toString());



        JsonObjectRequest submitFeedback = new JsonObjectRequest(Request.Method.POST,
                getResources().getString(R.string.url_main) + getResources().getString(R.string.submitFeedback), new JSONObject(jsonParams), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // For this status the message is shown and the feedback dialog is closed
                    // without a reload.
                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        alertDialogFeedback.dismiss();
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                        swipe_refresh_layout.setRefreshing(false);
                        Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        finish();
                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                        startActivity(intent);
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                        // On success the dialog closes and the message is shown. buyer_Feedback
                        // and seller_Feedback keep their old values until the next poll or refresh
                        // reloads them.
                        alertDialogFeedback.dismiss();

                        Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        if (progressDialog.isShowing()) {

                            progressDialog.dismiss();
                        }
                    }
                } catch (JSONException e) {
                    if (progressDialog.isShowing()) {

                        progressDialog.dismiss();
                    }
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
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
        int socketTimeout = Constant.SocketTimeout;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1);
        submitFeedback.setRetryPolicy(policy);

        AppController.getInstance().addToRequestQueue(submitFeedback, "submitFeedback");
    }


    /**
     * Posts the ids to the delivery details endpoint and copies the contract delivery date,
     * location and actual delivery date into fields. No dialog or view is updated here.
     */
    private void deliveryDetails() {
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
        Map<String, String> jsonParams = new HashMap<String, String>();
        jsonParams.put(getResources().getString(R.string.user_id), userId);

        jsonParams.put(getResources().getString(R.string.contract_id), contract_id);
        jsonParams.put(getResources().getString(R.string.trackId), track_id);


        JsonObjectRequest deliveryDetails = new JsonObjectRequest(Request.Method.POST,
                getResources().getString(R.string.url_main) + getResources().getString(R.string.deliveryDetails), new JSONObject(jsonParams), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        if (progressDialog.isShowing()) {

                            progressDialog.dismiss();
                        }
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                        swipe_refresh_layout.setRefreshing(false);
                        Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        finish();
                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                        startActivity(intent);
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                        JSONObject data = response.getJSONObject(Constant.data);
                        // An empty data object keeps the previous values of all four fields.
                        if (data.length() > 0) {
                            deliveryDate = data.getString(Constant.deliveryDate);
                            deliveryLocation = data.getString(Constant.deliveryLocation);
                            actualDeliveryDate = data.getString(Constant.deliveryActualDate);
                            // delivery_date mirrors the server's actual delivery date, the same
                            // field the delivery date picker writes.
                            delivery_date = actualDeliveryDate;

                        }


                        if (progressDialog.isShowing()) {

                            progressDialog.dismiss();
                        }
                    }
                } catch (JSONException e) {
                    if (progressDialog.isShowing()) {

                        progressDialog.dismiss();
                    }
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Only the toast rule applies in this error path.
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
        int socketTimeout = Constant.SocketTimeout;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1);
        deliveryDetails.setRetryPolicy(policy);

        AppController.getInstance().addToRequestQueue(deliveryDetails, "deliveryDetails");
    }


    /**
     * Sends the payment reference, amount and date with the ids, using the swipe spinner as
     * progress. It also copies the three values back into the payment dialog's fields, so it may
     * only be called after paymentAlertDialogue() has bound them.
     */
    private void submitPaymentDetails(final String payment_utn_no, final String payment_amount, final String date) {
        swipe_refresh_layout.setRefreshing(true);
        Map<String, String> jsonParams = new HashMap<String, String>();
        jsonParams.put(getResources().getString(R.string.user_id), userId);
        jsonParams.put(getResources().getString(R.string.contract_id), contract_id);
        jsonParams.put(getResources().getString(R.string.utn_no), payment_utn_no);
        jsonParams.put(getResources().getString(R.string.amount_), payment_amount);
        jsonParams.put(getResources().getString(R.string.payment_date), date);
        jsonParams.put(getResources().getString(R.string.trackId), track_id);

        // A null value or the text "null" becomes an empty field.
        if (payment_utn_no != null && !payment_utn_no.equalsIgnoreCase("null")) {

            edittext_payment_utn_no.setText(payment_utn_no);
        } else {
            edittext_payment_utn_no.setText("");
        }
        if (payment_amount != null && !payment_amount.equalsIgnoreCase("null")) {

            editext_paymnet_amount.setText(payment_amount);
        } else {

            editext_paymnet_amount.setText("");
        }

        if (date != null && !date.equalsIgnoreCase("null")) {

            edittext_trancation_payment_date.setText(date);
        } else {

            edittext_trancation_payment_date.setText("");
        }


        JsonObjectRequest submitPaymentDetails = new JsonObjectRequest(Request.Method.POST,
                getResources().getString(R.string.url_main) + getResources().getString(R.string.submitPaymentDetails), new JSONObject(jsonParams), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        swipe_refresh_layout.setRefreshing(false);
                        Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                        swipe_refresh_layout.setRefreshing(false);
                        Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        finish();
                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                        startActivity(intent);
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                        // Success checks the payment step and enables feedback right away, without
                        // waiting for the next load to confirm all four steps.
                        firstradiobutton_paymentactivity.setChecked(true);
                        firstradiobutton_feedbackactivity.setEnabled(true);
                        Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        swipe_refresh_layout.setRefreshing(false);

                    }
                } catch (JSONException e) {

                    swipe_refresh_layout.setRefreshing(false);
                }
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                swipe_refresh_layout.setRefreshing(false);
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
        int socketTimeout = Constant.SocketTimeout;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1);
        submitPaymentDetails.setRetryPolicy(policy);

        AppController.getInstance().addToRequestQueue(submitPaymentDetails, "submitPaymentDetails");
    }

    /**
     * Left-pads one- or two-digit numbers for dd-MM text: 7 gives "07" and 12 gives "12".
     */
    private static String utilTime(int value) {

        if (value < 10)
            return "0" + String.valueOf(value);
        else
            return String.valueOf(value);
    }

    /**
     * True for zero, negative or unparseable text: "0", "-2" and "abc" all give true, while "2.5"
     * gives false. The delivery dialog uses it to reject a received quantity that is not positive.
     */
    private static boolean isNotAboveZero(String value) {
        try {
            return Double.parseDouble(value) <= 0;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    /**
     * Builds a themed date picker that opens on the day, month and year fields. Callers set those
     * to today just before calling, and the month stays zero-based as DatePickerDialog expects.
     * The date result goes to datePickerListenerEndDate.
     */
    protected Dialog onCreateDialogEndDate(int id) {
        DatePickerDialog _date = new DatePickerDialog(this, R.style.DatePickerDialogTheme, datePickerListenerEndDate, year, month, day);
        DatePicker min = _date.getDatePicker();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        try {


            Date myDate = dateFormat.parse(day + "-" + (month + 1) + "-" + year);

        } catch (Exception e) {
        }
        return _date;
    }

    /**
     * Shared by both date fields; flagDate picks the target. Only the selected values form the
     * text: picking day 5 in month index 2 writes "05-03-" followed by the year.
     */
    private DatePickerDialog.OnDateSetListener datePickerListenerEndDate = new DatePickerDialog.OnDateSetListener() {

        @SuppressLint("NewApi")
        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {


            cal.set(year, month, day);
            Calendar endCal = Calendar.getInstance();
            cal.compareTo(endCal);
            cal.setTime(referenceDate);
            cal.add(Calendar.MONTH, 0);
            cal.getTime();
            // Delivery target: the text goes into the delivery dialog's date field and is copied
            // to delivery_date.
            if (flagDate == 1) {
                contract_transcation_textview_dateofcontract.setError(null);
                contract_transcation_textview_dateofcontract.setText(utilTime(selectedDay) + "-" + utilTime(selectedMonth + 1) + "-" + selectedYear);
                delivery_date = contract_transcation_textview_dateofcontract.getText().toString();

            }
            // Payment target: the text goes into the payment dialog's date field and is copied to
            // date.
            if (flagDate == 0) {
                edittext_trancation_payment_date.setError(null);
                edittext_trancation_payment_date.setText(utilTime(selectedDay) + "-" + utilTime(selectedMonth + 1) + "-" + selectedYear);
                date = edittext_trancation_payment_date.getText().toString();

            }


        }
    };



    /**
     * Checks the shipping fields in a fixed order: driver name, mobile, logistic company, truck
     * number. Only the first blank field (after trimming) gets an error, and the method returns
     * false at once.
     */
    private boolean validateForm() {



        if (edittext_shipping_driver_name.getText().toString().trim().equalsIgnoreCase("")) {
            edittext_shipping_driver_name.setError(getResources().getString(R.string.enter_driver_name));
            return false;
        } else if (edittext_shipping_driver_mobile_no.getText().toString().trim().equalsIgnoreCase("")) {
            edittext_shipping_driver_mobile_no.setError(getResources().getString(R.string.enter_driver_mobile));
            return false;
        } else if (edittext_shipping_logistic_company_name.getText().toString().trim().equalsIgnoreCase("")) {
            edittext_shipping_logistic_company_name.setError(getResources().getString(R.string.enter_logistic_comapny));
            return false;
        } else if (edittext_shipping_driver_truck_no.getText().toString().trim().equalsIgnoreCase("")) {
            edittext_shipping_driver_truck_no.setError(getResources().getString(R.string.enter_truck_no));
            return false;
        }

        return true;
    }

    /**
     * Fails only when all three payment fields are blank after trimming. For example, an amount
     * alone with an empty reference and date passes.
     */
    private boolean validateFormPayment() {


        if (edittext_payment_utn_no.getText().toString().trim().equalsIgnoreCase("") && editext_paymnet_amount.getText().toString().trim().equalsIgnoreCase("") && edittext_trancation_payment_date.getText().toString().trim().equalsIgnoreCase("")) {
            return false;
        }

        return true;
    }

    /**
     * Shows the current driver, mobile, truck and logistic company as loaded, blanking null or
     * "null" values. The dialog has no submit control; only its close icon dismisses it.
     */
    public void shippingAlertDilaog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(TrackingActivity.this);
        final View view = LayoutInflater.from(TrackingActivity.this).inflate(R.layout.tracking_shipping_activity, null);
        edittext_shipping_driver_name = view.findViewById(R.id.edittext_shipping_driver_name);
        edittext_shipping_driver_mobile_no = view.findViewById(R.id.edittext_shipping_driver_mobile_no);
        edittext_shipping_driver_truck_no = view.findViewById(R.id.edittext_shipping_driver_truck_no);
        edittext_shipping_logistic_company_name = view.findViewById(R.id.edittext_shipping_logistic_company_name);
        dilaogue_box_fragment_logistics_imageviewcross = view.findViewById(R.id.dilaogue_box_fragment_logistics_imageviewcross);
        builder.setView(view);
        builder.setCancelable(true);
        final AlertDialog alertDialog = builder.create();
        // Touches outside do not close it, but setCancelable(true) still lets the back button
        // close it.
        alertDialog.setCanceledOnTouchOutside(false);

        if (driver_name != null && !driver_name.equalsIgnoreCase("null")) {
            edittext_shipping_driver_name.setText(driver_name);
        } else {
            edittext_shipping_driver_name.setText("");
        }
        if (driver_mobile != null && !driver_mobile.equalsIgnoreCase("null")) {
            edittext_shipping_driver_mobile_no.setText(driver_mobile);
        } else {
            edittext_shipping_driver_mobile_no.setText("");
        }
        if (vehicalno != null && !vehicalno.equalsIgnoreCase("null")) {
            edittext_shipping_driver_truck_no.setText(vehicalno);
        } else {
            edittext_shipping_driver_truck_no.setText("");
        }
        if (logistic_company != null && !logistic_company.equalsIgnoreCase("null")) {
            edittext_shipping_logistic_company_name.setText(logistic_company);
        } else {
            edittext_shipping_logistic_company_name.setText("");
        }

        alertDialog.show();

        dilaogue_box_fragment_logistics_imageviewcross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }


    /**
     * Builds the payment dialog from the last loaded payment fields. A buyer with payment "0" gets
     * editable fields and a submit button; once payment is "1", or for a seller, the values are
     * shown read-only in text views. The date field opens the shared picker with flagDate 0.
     */
    public void paymentAlertDialogue() {

        AlertDialog.Builder builder = new AlertDialog.Builder(TrackingActivity.this);
        View view = LayoutInflater.from(TrackingActivity.this).inflate(R.layout.tracking_payment_layout, null);
        edittext_trancation_payment_date = view.findViewById(R.id.edittext_trancation_payment_date);
        edittext_payment_utn_no = view.findViewById(R.id.edittext_payment_utn_no);
        editext_paymnet_amount = view.findViewById(R.id.editext_paymnet_amount);
        button_payment_submit = view.findViewById(R.id.button_payment_submit);
        textview_payment_utn_no = view.findViewById(R.id.textview_payment_utn_no);
        textview_paymnet_amount = view.findViewById(R.id.textview_paymnet_amount);
        textviewtext_trancation_payment_date = view.findViewById(R.id.textviewtext_trancation_payment_date);


        builder.setView(view);
        builder.setCancelable(true);

        final AlertDialog alertDialog = builder.create();
        // Shown before the content is set; the changes below still appear because they edit the
        // live views.
        alertDialog.show();


        // A buyer who has not paid yet may enter or correct the reference, amount and date and
        // submit them.
        if (userId.equalsIgnoreCase(buyer_id)) {
            if (payment.equalsIgnoreCase("0")) {
                button_payment_submit.setVisibility(View.VISIBLE);
                edittext_payment_utn_no.setEnabled(true);
                editext_paymnet_amount.setEnabled(true);
                edittext_trancation_payment_date.setEnabled(true);
                edittext_payment_utn_no.setText(utnno);

                // An empty or "null" amount clears both the input and its text-view copy.
                if (!amount_deatils.equalsIgnoreCase("") && !amount_deatils.equalsIgnoreCase("null")) {
                    editext_paymnet_amount.setText(amount_deatils);
                    textview_paymnet_amount.setText(amount_deatils);
                } else {
                    editext_paymnet_amount.setText("");
                    textview_paymnet_amount.setText("");
                }
                if (paymentdate!=null) {
                    edittext_trancation_payment_date.setText(paymentdate);
                }


            }
            // Payment Completed Status
            else if (payment.equalsIgnoreCase("1")) {
                // After payment the inputs are hidden and disabled, and the text views show the
                // recorded values.
                textview_payment_utn_no.setVisibility(View.VISIBLE);
                textview_paymnet_amount.setVisibility(View.VISIBLE);
                textviewtext_trancation_payment_date.setVisibility(View.VISIBLE);

                edittext_payment_utn_no.setVisibility(View.GONE);
                editext_paymnet_amount.setVisibility((View.GONE));
                edittext_trancation_payment_date.setVisibility(View.GONE);
                textview_payment_utn_no.setText(utnno);
                if (!amount_deatils.equalsIgnoreCase("")  && !amount_deatils.equalsIgnoreCase("null")) {
                    editext_paymnet_amount.setText(amount_deatils);
                    textview_paymnet_amount.setText(amount_deatils);
                } else {
                    editext_paymnet_amount.setText("");
                    textview_paymnet_amount.setText("");
                }
                if (paymentdate!=null) {
                    textviewtext_trancation_payment_date.setText(paymentdate);

                }
                edittext_payment_utn_no.setEnabled(false);
                editext_paymnet_amount.setEnabled(false);
                edittext_trancation_payment_date.setEnabled(false);
                button_payment_submit.setVisibility(View.GONE);


            }


        } else if (userId.equalsIgnoreCase(seller_id)) {
            // A seller can never submit payment: the inputs are hidden and disabled and the button
            // is gone, whatever payment says.
            textview_payment_utn_no.setVisibility(View.VISIBLE);
            textview_paymnet_amount.setVisibility(View.VISIBLE);
            textviewtext_trancation_payment_date.setVisibility(View.VISIBLE);
            edittext_payment_utn_no.setVisibility(View.GONE);
            editext_paymnet_amount.setVisibility((View.GONE));
            button_payment_submit.setVisibility(View.GONE);

            textview_payment_utn_no.setText(utnno);
            if (!amount_deatils.equalsIgnoreCase("") && !amount_deatils.equalsIgnoreCase("null")) {
                editext_paymnet_amount.setText(amount_deatils);
                textview_paymnet_amount.setText(amount_deatils);
            } else {
                editext_paymnet_amount.setText("");
                textview_paymnet_amount.setText("");
            }
            if (paymentdate!=null) {
                textviewtext_trancation_payment_date.setText(paymentdate);

            }
            edittext_payment_utn_no.setEnabled(false);
            editext_paymnet_amount.setEnabled(false);
            edittext_trancation_payment_date.setEnabled(false);
            button_payment_submit.setVisibility(View.GONE);
            // For a paid contract the seller also has the date input hidden, which the general
            // seller branch leaves visible but disabled.
            if (payment.equalsIgnoreCase("1")) {
                textview_payment_utn_no.setVisibility(View.VISIBLE);
                textview_paymnet_amount.setVisibility(View.VISIBLE);
                textviewtext_trancation_payment_date.setVisibility(View.VISIBLE);

                edittext_payment_utn_no.setVisibility(View.GONE);
                editext_paymnet_amount.setVisibility((View.GONE));
                edittext_trancation_payment_date.setVisibility(View.GONE);

                textview_payment_utn_no.setText(utnno);
                if (!amount_deatils.equalsIgnoreCase("")  && !amount_deatils.equalsIgnoreCase("null")) {
                    editext_paymnet_amount.setText(amount_deatils);
                    textview_paymnet_amount.setText(amount_deatils);
                } else {
                    editext_paymnet_amount.setText("");
                    textview_paymnet_amount.setText("");
                }
                if (paymentdate!=null) {
                    textviewtext_trancation_payment_date.setText(paymentdate);

                }
                edittext_payment_utn_no.setEnabled(false);
                editext_paymnet_amount.setEnabled(false);
                edittext_trancation_payment_date.setEnabled(false);
                button_payment_submit.setVisibility(View.GONE);


            }

        }

        edittext_trancation_payment_date.setOnClickListener(new View.OnClickListener() {

            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {


                // Routes the picked date into the payment date field before the shared picker
                // opens.
                flagDate = 0;
                if (flagDate == 0) {
                    if (edittext_trancation_payment_date.equals("")) {
                        edittext_trancation_payment_date.setError(getResources().getString(R.string.error_fill_startdate));

                    } else {

                        // Resets the picker's starting point to today each time, so it never opens
                        // on a date picked earlier.
                        cal = Calendar.getInstance();
                        day = cal.get(Calendar.DAY_OF_MONTH);
                        month = cal.get(Calendar.MONTH);
                        year = cal.get(Calendar.YEAR);
                        hour = cal.get(Calendar.HOUR_OF_DAY);
                        minute = cal.get(Calendar.MINUTE);
                        onCreateDialogEndDate(SHOW_DIALOG_FLAG).show();

                    }

                }


            }
        });


        button_payment_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The entered values are stored in fields first; validateFormPayment() re-reads
                // the same inputs.
                payment_utn_no = edittext_payment_utn_no.getText().toString();
                payment_amount = editext_paymnet_amount.getText().toString();
                date = edittext_trancation_payment_date.getText().toString();
                if (!validateFormPayment()) {
                    Toast.makeText(TrackingActivity.this, getResources().getString(R.string.error_enter_any_of_the_above), Toast.LENGTH_SHORT).show();
                } else {

                    if (internetConnection.isNetworkAvailable(getApplicationContext())) {
                        hideSoftKeyboard(TrackingActivity.this);

                        // Sends all three values even when only some were filled; empty ones go as
                        // "".
                        submitPaymentDetails(payment_utn_no, payment_amount, date);
                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                    }
                    // The dialog closes after a valid submit whether or not a network was
                    // available.
                    alertDialog.dismiss();
                }

            }
        });

        ImageView dilaogue_box_fragment_logistics_imageviewcross = view.findViewById(R.id.dilaogue_box_fragment_logistics_imageviewcross);
        dilaogue_box_fragment_logistics_imageviewcross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                alertDialog.dismiss();
            }
        });


    }


    /**
     * Builds the delivery dialog showing unit, quantity, contract delivery date and location. A
     * buyer before delivery may pick the received date and quantity and submit them through
     * submitDelivered(). Every other case is read-only.
     */
    public void deliveryAlertDialogue() {

        AlertDialog.Builder builder = new AlertDialog.Builder(TrackingActivity.this);
        View view = LayoutInflater.from(TrackingActivity.this).inflate(R.layout.activity_multi_tracking_delivery_point_diloguebox, null);

        builder.setView(view);
        builder.setCancelable(true);
        final AlertDialog alertDialog = builder.create();
        approvaltracking_imageview = view.findViewById(R.id.approvaltracking_imageview);
        contract_transcation_textview_dateofcontract = view.findViewById(R.id.contract_transcation_textview_dateofcontract);
        contratcactivity_button_delivery_date_submit = view.findViewById(R.id.contratcactivity_button_delivery_date_submit);
        textview_contractdelivery = view.findViewById(R.id.textview_contractdelivery);
        textview_deliverylocation = view.findViewById(R.id.textview_deliverylocation);
        contract_transcation_dateofcontract = view.findViewById(R.id.contract_transcation_dateofcontract);
        edittext_enter_qty_received = view.findViewById(R.id.edit_enter_qty_received);
        textview_quantity_unit = view.findViewById(R.id.textview_quantity_unit);


        System.out.println("inside *****delivery alert");
        // Unlike most fields, only null or "" counts as missing here; the text "null" would be
        // shown.
        if (unit != null && !unit.equalsIgnoreCase("")) {
            textview_quantity_unit.setText(unit);
        } else {
            textview_quantity_unit.setText("");
        }

        // After delivery the recorded delivered quantity is shown. Before it, the contract
        // quantity prefills the input.
        if (delivered.equalsIgnoreCase("1")) {
            edittext_enter_qty_received.setText(deliverQuantity);

        } else {
            if (qty != null && !qty.equalsIgnoreCase("")) {
                edittext_enter_qty_received.setText(qty);
            } else {
                edittext_enter_qty_received.setText("");
            }
        }


        // Editable case: the user is the buyer, no actual delivery date has been recorded (null,
        // "" or "null"), and delivered is "0". The submit button is shown only here.
        if ((userId.equalsIgnoreCase(buyer_id)) && ((actualDeliveryDate == null) || (actualDeliveryDate.equalsIgnoreCase("")) || (actualDeliveryDate.equalsIgnoreCase("null"))) && (delivered.equalsIgnoreCase("0"))) {

            contract_transcation_textview_dateofcontract.setEnabled(true);
            edittext_enter_qty_received.setEnabled(true);
            contratcactivity_button_delivery_date_submit.setVisibility(View.VISIBLE);
            contract_transcation_textview_dateofcontract.setEnabled(true);
            contract_transcation_dateofcontract.setText(actualDeliveryDate);

            textview_contractdelivery.setText(contrctDeliveryDate);
            textview_deliverylocation.setText(deliveryLocation);

        } else if ((userId.equalsIgnoreCase(buyer_id)) && ((actualDeliveryDate != null) || (actualDeliveryDate.equalsIgnoreCase("")) || (actualDeliveryDate.equalsIgnoreCase("null"))) && (delivered.equalsIgnoreCase("1"))) {
            // Delivered Completed Status
            contract_transcation_textview_dateofcontract.setEnabled(false);
            // The buyer's read-only view after delivery: the input and submit button are hidden,
            // and the recorded actual date is shown as text.
            edittext_enter_qty_received.setEnabled(false);
            contratcactivity_button_delivery_date_submit.setVisibility(View.GONE);


            contract_transcation_textview_dateofcontract.setVisibility(View.GONE);
            contract_transcation_dateofcontract.setVisibility(View.VISIBLE);

            contract_transcation_dateofcontract.setText(actualDeliveryDate);

            textview_contractdelivery.setText(contrctDeliveryDate);
            textview_deliverylocation.setText(deliveryLocation);
        } else if (userId.equalsIgnoreCase(seller_id)) {
            // A seller always sees the delivery details read-only, with the recorded actual date
            // shown as text.
            contract_transcation_textview_dateofcontract.setEnabled(false);

            contratcactivity_button_delivery_date_submit.setVisibility(View.GONE);
            contract_transcation_textview_dateofcontract.setEnabled(false);
            edittext_enter_qty_received.setEnabled(false);

            contract_transcation_textview_dateofcontract.setVisibility(View.GONE);
            contract_transcation_dateofcontract.setVisibility(View.VISIBLE);

            contract_transcation_dateofcontract.setText(actualDeliveryDate);

            textview_contractdelivery.setText(contrctDeliveryDate);
            textview_deliverylocation.setText(deliveryLocation);

        }
        // Copies a recorded actual date into the editable date field, or clears it when none is
        // recorded.
        if ((actualDeliveryDate != null) && (!actualDeliveryDate.equalsIgnoreCase("null")) && (!actualDeliveryDate.equalsIgnoreCase(""))) {

            contract_transcation_textview_dateofcontract.setText(actualDeliveryDate);

        } else {

            contract_transcation_textview_dateofcontract.setText("");

        }


        cal = Calendar.getInstance();
        day = cal.get(Calendar.DAY_OF_MONTH);
        month = cal.get(Calendar.MONTH);
        year = cal.get(Calendar.YEAR);
        hour = cal.get(Calendar.HOUR_OF_DAY);
        minute = cal.get(Calendar.MINUTE);
        // This runs after the branch above, so the editable date field opens showing today's date
        // as dd-MM-yyyy, e.g. day 5 in month index 2 shows "05-03-" and the year.
        contract_transcation_textview_dateofcontract.setText(utilTime(day) + "-" + utilTime(month + 1) + "-" + year);
        contract_transcation_textview_dateofcontract.setOnClickListener(new View.OnClickListener() {

            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {


                // Routes the picked date into the delivery date field before the shared picker
                // opens.
                flagDate = 1;
                if (flagDate == 1) {
                    if (contract_transcation_textview_dateofcontract.equals("")) {
                        contract_transcation_textview_dateofcontract.setError(getResources().getString(R.string.error_fill_startdate));

                    } else {

                        cal = Calendar.getInstance();
                        day = cal.get(Calendar.DAY_OF_MONTH);
                        month = cal.get(Calendar.MONTH);
                        year = cal.get(Calendar.YEAR);
                        hour = cal.get(Calendar.HOUR_OF_DAY);
                        minute = cal.get(Calendar.MINUTE);
                        onCreateDialogEndDate(SHOW_DIALOG_FLAG).show();

                    }

                }


            }
        });

        // The close icon dismisses the dialog without submitting.
        approvaltracking_imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        contratcactivity_button_delivery_date_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Checks run in order: the date must be non-blank, the quantity non-empty, and the
                // quantity a number above zero. For example, "0" or "-1" gets the price/quantity
                // error.
                if (contract_transcation_textview_dateofcontract.getText().toString().trim().equalsIgnoreCase("")) {
                    contract_transcation_textview_dateofcontract.setError(getResources().getString(R.string.error_datedelivery));
                } else if (edittext_enter_qty_received.getText().toString().equalsIgnoreCase("")) {
                    edittext_enter_qty_received.setError(getResources().getString(R.string.error_quantity));
                } else if (isNotAboveZero(edittext_enter_qty_received.getText().toString())) {
                    edittext_enter_qty_received.setError(getResources().getString(R.string.error_price_quantity));
                } else {
                    if (internetConnection.isNetworkAvailable(getApplicationContext())) {
                        String delivery_quantity = edittext_enter_qty_received.getText().toString();
                        String date = contract_transcation_textview_dateofcontract.getText().toString();
                        hideSoftKeyboard(TrackingActivity.this);
                        submitDelivered(date, delivery_quantity);
                        // The dialog closes only after a request was queued. When offline it stays
                        // open with the entered values.
                        alertDialog.dismiss();
                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });


        // Shown last, after all views and listeners are set.
        alertDialog.show();


    }

    /**
     * Editable feedback dialog with three radio groups. Once the current party has submitted
     * ("1"), it shows that party's own answers read-only. Submitting converts the checked
     * positions into answer ids and calls submitFeedback(), which closes alertDialogFeedback on
     * success.
     */
    public void FeedbackAlertBox() {

        AlertDialog.Builder builder = new AlertDialog.Builder(TrackingActivity.this);
        final View view = LayoutInflater.from(TrackingActivity.this).inflate(R.layout.tracking_feedback_buyer_dilogue, null);

        // The questions request runs while the dialog is built and the dialog does not wait for
        // it. Question texts come from string resources and questionsArr.
        if (internetConnection.isNetworkAvailable(getApplicationContext())) {
            feebackQuestions();
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }

        // These fields are rebound to this dialog's views, so any earlier feedback dialog's views
        // are no longer reachable through them.
        radioQualityand_assurance = view.findViewById(R.id.radioQualityand_assurance);
        overallbusinessfeedbackradio = view.findViewById(R.id.overallbusinessfeedbackradio);
        traderadiobutton = view.findViewById(R.id.traderadiobutton);
        button_update_feedback = view.findViewById(R.id.button_update_feedback);



        tracking_feedback_buyer_dailouge_question1 = view.findViewById(R.id.tracking_feedback_buyer_dailouge_question1);
        tracking_feedback_buyer_dailouge_question2 = view.findViewById(R.id.tracking_feedback_buyer_dailouge_question2);
        tracking_feedback_buyer_dailouge_question3 = view.findViewById(R.id.tracking_feedback_buyer_dailouge_question3);
        radiobad = view.findViewById(R.id.radiobad);
        radioneutral = view.findViewById(R.id.radioneutral);
        radiobad = view.findViewById(R.id.radiobad);
        radiogood = view.findViewById(R.id.radiogood);
        overallbusinessfeedbackradio_neutral = view.findViewById(R.id.overallbusinessfeedbackradio_neutral);
        overallbusinessfeedbackradio_good = view.findViewById(R.id.overallbusinessfeedbackradio_good);
        overallbusinessfeedbackradio_bad = view.findViewById(R.id.overallbusinessfeedbackradio_bad);
        traderadiobutton_mostlikely = view.findViewById(R.id.traderadiobutton_mostlikely);
        traderadiobutton_likely = view.findViewById(R.id.traderadiobutton_likely);
        traderadiobutton_mostunlikely = view.findViewById(R.id.traderadiobutton_mostunlikely);


        // The first question depends on role: the seller gets the payment text, the buyer the
        // quality-delivery text. Once feedback exists, the loops below replace it from questionsArr.
        if (userId.equalsIgnoreCase(seller_id) && seller_Feedback.equalsIgnoreCase("0")) {

            tracking_feedback_buyer_dailouge_question1.setText(getResources().getString(R.string.payment));

        } else if (userId.equalsIgnoreCase(buyer_id) && buyer_Feedback.equalsIgnoreCase("0")) {

            tracking_feedback_buyer_dailouge_question1.setText(getResources().getString(R.string.qualitydelivery));

        }
        // The seller has already answered: the submit button is hidden, every radio button is
        // disabled, and the seller's own stored answers are checked.
        if (userId.equalsIgnoreCase(seller_id) && seller_Feedback.equalsIgnoreCase("1")) {

            button_update_feedback.setVisibility(View.GONE);
            radiobad.setEnabled(false);
            radioneutral.setEnabled(false);
            radiogood.setEnabled(false);
            overallbusinessfeedbackradio_bad.setEnabled(false);
            overallbusinessfeedbackradio_good.setEnabled(false);
            overallbusinessfeedbackradio_neutral.setEnabled(false);
            traderadiobutton_mostunlikely.setEnabled(false);
            traderadiobutton_likely.setEnabled(false);
            traderadiobutton_mostlikely.setEnabled(false);
            for (int i = 0; i < radioSellerAnswer.size(); i++) {
                String que_id = (radioSellerAnswer.get(i).getQuestion());
                String ans_id = (radioSellerAnswer.get(i).getAnswer());

                // Seller question 1 shows questionsArr[3]; answers 1, 2, 3 check bad, neutral and
                // good.
                if (que_id.equalsIgnoreCase("1")) {
                    // Answer ids are global across groups: 1 to 3 belong to the first group, 4 to
                    // 6 to the second and 7 to 9 to the third. An id outside the expected range
                    // leaves that group unchecked.
                    String question = questionsArr[3];
                    tracking_feedback_buyer_dailouge_question1.setText(question);
                    if (ans_id.equalsIgnoreCase("1")) {
                        radiobad.setChecked(true);
                    } else if (ans_id.equalsIgnoreCase("2")) {
                        radioneutral.setChecked(true);
                    } else if (ans_id.equalsIgnoreCase("3")) {
                        radiogood.setChecked(true);
                    }
                } else if (que_id.equalsIgnoreCase("2")) {
                    String question = questionsArr[1];
                    tracking_feedback_buyer_dailouge_question2.setText(question);

                    if (ans_id.equalsIgnoreCase("4")) {
                        overallbusinessfeedbackradio_bad.setChecked(true);
                    } else if (ans_id.equalsIgnoreCase("5")) {
                        overallbusinessfeedbackradio_neutral.setChecked(true);
                    } else if (ans_id.equalsIgnoreCase("6")) {
                        overallbusinessfeedbackradio_good.setChecked(true);
                    }

                } else if (que_id.equalsIgnoreCase("3")) {
                    String question = questionsArr[2];
                    tracking_feedback_buyer_dailouge_question3.setText(question);

                    if (ans_id.equalsIgnoreCase("7")) {
                        traderadiobutton_mostunlikely.setChecked(true);
                    } else if (ans_id.equalsIgnoreCase("8")) {
                        traderadiobutton_likely.setChecked(true);
                    } else if (ans_id.equalsIgnoreCase("9")) {
                        traderadiobutton_mostlikely.setChecked(true);
                    }

                }

            }

        } else if (userId.equalsIgnoreCase(buyer_id) && buyer_Feedback.equalsIgnoreCase("1")) {
            // The buyer has already answered: the same read-only view is filled from the buyer's
            // own stored answers.
            button_update_feedback.setVisibility(View.GONE);

            radiobad.setEnabled(false);
            radioneutral.setEnabled(false);
            radiogood.setEnabled(false);
            overallbusinessfeedbackradio_bad.setEnabled(false);
            overallbusinessfeedbackradio_good.setEnabled(false);
            overallbusinessfeedbackradio_neutral.setEnabled(false);
            traderadiobutton_mostunlikely.setEnabled(false);
            traderadiobutton_likely.setEnabled(false);
            traderadiobutton_mostlikely.setEnabled(false);


            for (int i = 0; i < radioBuyerAnswer.size(); i++) {
                String que_id = (radioBuyerAnswer.get(i).getQuestion());
                String ans_id = (radioBuyerAnswer.get(i).getAnswer());

                // The buyer's first question is stored under id 4, not 1, and shows questionsArr[0].
                if (que_id.equalsIgnoreCase("4")) {
                    String question = questionsArr[0];
                    tracking_feedback_buyer_dailouge_question1.setText(question);
                    if (ans_id.equalsIgnoreCase("1")) {
                        radiobad.setChecked(true);
                    } else if (ans_id.equalsIgnoreCase("2")) {
                        radioneutral.setChecked(true);
                    } else if (ans_id.equalsIgnoreCase("3")) {
                        radiogood.setChecked(true);
                    }
                } else if (que_id.equalsIgnoreCase("2")) {
                    String question = questionsArr[1];
                    tracking_feedback_buyer_dailouge_question2.setText(question);

                    if (ans_id.equalsIgnoreCase("4")) {
                        overallbusinessfeedbackradio_bad.setChecked(true);
                    } else if (ans_id.equalsIgnoreCase("5")) {
                        overallbusinessfeedbackradio_neutral.setChecked(true);
                    } else if (ans_id.equalsIgnoreCase("6")) {
                        overallbusinessfeedbackradio_good.setChecked(true);
                    }

                } else if (que_id.equalsIgnoreCase("3")) {
                    String question = questionsArr[2];
                    tracking_feedback_buyer_dailouge_question3.setText(question);

                    if (ans_id.equalsIgnoreCase("7")) {
                        traderadiobutton_mostunlikely.setChecked(true);
                    } else if (ans_id.equalsIgnoreCase("8")) {
                        traderadiobutton_likely.setChecked(true);
                    } else if (ans_id.equalsIgnoreCase("9")) {
                        traderadiobutton_mostlikely.setChecked(true);
                    }

                }

            }

        }


        button_update_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // getCheckedRadioButtonId() returns -1 for a group with nothing chosen, so all
                // three groups must be answered before anything is sent.
                int selectedId = radioQualityand_assurance.getCheckedRadioButtonId();
                int selectedId1 = overallbusinessfeedbackradio.getCheckedRadioButtonId();
                int selectedId2 = traderadiobutton.getCheckedRadioButtonId();
                if (selectedId == -1 || selectedId1 == -1 || selectedId2 == -1) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_feedback), Toast.LENGTH_SHORT).show();
                } else {
                    isSelected = radioQualityand_assurance.getCheckedRadioButtonId();
                    if (isSelected != -1) {
                        radio = radioQualityand_assurance.findViewById(isSelected);
                        idx = radioQualityand_assurance.indexOfChild(radio);

                      // Ids come from child positions: first group index+1, second index+4, third
                      // index+7. For example, the second child of the trade group (index 1) gives
                      // "8", which the read-only view maps back to traderadiobutton_likely.
                      radioArray.add(""+ (radioQualityand_assurance.indexOfChild(radio) + 1));
                    }
                    isSelected = overallbusinessfeedbackradio.getCheckedRadioButtonId();
                    if (isSelected != -1) {
                        radio = overallbusinessfeedbackradio.findViewById(isSelected);
                        idx = overallbusinessfeedbackradio.indexOfChild(radio);

                   radioArray.add(""+ (overallbusinessfeedbackradio.indexOfChild(radio) + 4));
                    }
                    isSelected = traderadiobutton.getCheckedRadioButtonId();
                    if (isSelected != -1) {
                        radio = traderadiobutton.findViewById(isSelected);
                        idx = traderadiobutton.indexOfChild(radio);
                     radioArray.add(""+ (traderadiobutton.indexOfChild(radio) + 7));
                    }

                    try {
                        // submitFeedback() copies the ids into its JSON array before returning, so
                        // clearing radioArray afterwards does not affect the queued request. It
                        // also keeps a second tap from sending six ids.
                        submitFeedback(radioArray);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    radioArray.clear();
                }


            }
        });
        builder.setView(view);
        builder.setCancelable(true);
        // Stored in the field so the response handler of submitFeedback() can dismiss this dialog.
        alertDialogFeedback = builder.create();

        approvaltracking_imageview = view.findViewById(R.id.approvaltracking_imageview);
        approvaltracking_imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Closing marks the feedback step checked only when both parties' flags are "1".
                // Otherwise the step is unchecked, even if it was checked before.
                if (!buyer_Feedback.equalsIgnoreCase("") && !seller_Feedback.equalsIgnoreCase("")
                        && buyer_Feedback.equalsIgnoreCase("1") && seller_Feedback.equalsIgnoreCase("1")) {
                    firstradiobutton_feedbackactivity.setChecked(true);
                } else {
                    firstradiobutton_feedbackactivity.setChecked(false);
                }


                alertDialogFeedback.dismiss();
            }
        });
        alertDialogFeedback.show();


    }


    /**
     * Reached when the server reports feedback "1". It reuses the feedback layout but shows the
     * other party's answers. A seller who has answered sees the buyer's answers (question ids "4",
     * "2", "3"), and a buyer who has answered sees the seller's ("1", "2", "3"). If the current
     * party's own flag is still "0", the groups stay editable and can be submitted.
     */
    public void FeedbackCloseAdapter() {

        AlertDialog.Builder builder = new AlertDialog.Builder(TrackingActivity.this);
        final View view = LayoutInflater.from(TrackingActivity.this).inflate(R.layout.tracking_feedback_buyer_dilogue, null);
        radioQualityand_assurance = view.findViewById(R.id.radioQualityand_assurance);
        overallbusinessfeedbackradio = view.findViewById(R.id.overallbusinessfeedbackradio);
        traderadiobutton = view.findViewById(R.id.traderadiobutton);
        button_update_feedback = view.findViewById(R.id.button_update_feedback);
        tracking_feedback_buyer_dailouge_question1 = view.findViewById(R.id.tracking_feedback_buyer_dailouge_question1);
        tracking_feedback_buyer_dailouge_question2 = view.findViewById(R.id.tracking_feedback_buyer_dailouge_question2);
        tracking_feedback_buyer_dailouge_question3 = view.findViewById(R.id.tracking_feedback_buyer_dailouge_question3);
        radiobad = view.findViewById(R.id.radiobad);
        radioneutral = view.findViewById(R.id.radioneutral);
        radiobad = view.findViewById(R.id.radiobad);
        radiogood = view.findViewById(R.id.radiogood);
        overallbusinessfeedbackradio_neutral = view.findViewById(R.id.overallbusinessfeedbackradio_neutral);
        overallbusinessfeedbackradio_good = view.findViewById(R.id.overallbusinessfeedbackradio_good);
        overallbusinessfeedbackradio_bad = view.findViewById(R.id.overallbusinessfeedbackradio_bad);
        traderadiobutton_mostlikely = view.findViewById(R.id.traderadiobutton_mostlikely);
        traderadiobutton_likely = view.findViewById(R.id.traderadiobutton_likely);
        traderadiobutton_mostunlikely = view.findViewById(R.id.traderadiobutton_mostunlikely);


        // Before the current party answers, the first question's text depends on role: payment for
        // the seller, quality of delivery for the buyer.
        if (userId.equalsIgnoreCase(seller_id) && seller_Feedback.equalsIgnoreCase("0")) {

            tracking_feedback_buyer_dailouge_question1.setText(getResources().getString(R.string.payment));

        } else if (userId.equalsIgnoreCase(buyer_id) && buyer_Feedback.equalsIgnoreCase("0")) {

            tracking_feedback_buyer_dailouge_question1.setText(getResources().getString(R.string.qualitydelivery));

        }
        if (userId.equalsIgnoreCase(seller_id) && seller_Feedback.equalsIgnoreCase("1")) {

            // The seller has answered, so the groups are locked and filled from radioBuyerAnswer.
            button_update_feedback.setVisibility(View.GONE);
            radiobad.setEnabled(false);
            radioneutral.setEnabled(false);
            radiogood.setEnabled(false);
            overallbusinessfeedbackradio_bad.setEnabled(false);
            overallbusinessfeedbackradio_good.setEnabled(false);
            overallbusinessfeedbackradio_neutral.setEnabled(false);
            traderadiobutton_mostunlikely.setEnabled(false);
            traderadiobutton_likely.setEnabled(false);
            traderadiobutton_mostlikely.setEnabled(false);


            for (int i = 0; i < radioBuyerAnswer.size(); i++) {
                String que_id = (radioBuyerAnswer.get(i).getQuestion());
                String ans_id = (radioBuyerAnswer.get(i).getAnswer());

                if (que_id.equalsIgnoreCase("4")) {
                    String question = questionsArr[0];
                    tracking_feedback_buyer_dailouge_question1.setText(question);
                    if (ans_id.equalsIgnoreCase("1")) {
                        radiobad.setChecked(true);
                    } else if (ans_id.equalsIgnoreCase("2")) {
                        radioneutral.setChecked(true);
                    } else if (ans_id.equalsIgnoreCase("3")) {
                        radiogood.setChecked(true);
                    }
                } else if (que_id.equalsIgnoreCase("2")) {
                    String question = questionsArr[1];
                    tracking_feedback_buyer_dailouge_question2.setText(question);

                    if (ans_id.equalsIgnoreCase("4")) {
                        overallbusinessfeedbackradio_bad.setChecked(true);
                    } else if (ans_id.equalsIgnoreCase("5")) {
                        overallbusinessfeedbackradio_neutral.setChecked(true);
                    } else if (ans_id.equalsIgnoreCase("6")) {
                        overallbusinessfeedbackradio_good.setChecked(true);
                    }

                } else if (que_id.equalsIgnoreCase("3")) {
                    String question = questionsArr[2];
                    tracking_feedback_buyer_dailouge_question3.setText(question);
                    if (ans_id.equalsIgnoreCase("7")) {
                        traderadiobutton_mostunlikely.setChecked(true);
                    } else if (ans_id.equalsIgnoreCase("8")) {
                        traderadiobutton_likely.setChecked(true);
                    } else if (ans_id.equalsIgnoreCase("9")) {
                        traderadiobutton_mostlikely.setChecked(true);
                    }

                }


            }
        } else if (userId.equalsIgnoreCase(buyer_id) && buyer_Feedback.equalsIgnoreCase("1")) {
            // The buyer has answered, so the groups are locked and filled from radioSellerAnswer.
            button_update_feedback.setVisibility(View.GONE);

            radiobad.setEnabled(false);
            radioneutral.setEnabled(false);
            radiogood.setEnabled(false);
            overallbusinessfeedbackradio_bad.setEnabled(false);
            overallbusinessfeedbackradio_good.setEnabled(false);
            overallbusinessfeedbackradio_neutral.setEnabled(false);
            traderadiobutton_mostunlikely.setEnabled(false);
            traderadiobutton_likely.setEnabled(false);
            traderadiobutton_mostlikely.setEnabled(false);


            for (int i = 0; i < radioSellerAnswer.size(); i++) {
                String que_id = (radioSellerAnswer.get(i).getQuestion());
                String ans_id = (radioSellerAnswer.get(i).getAnswer());

                if (que_id.equalsIgnoreCase("1")) {
                    String question = questionsArr[3];
                    tracking_feedback_buyer_dailouge_question1.setText(question);

                    if (ans_id.equalsIgnoreCase("1")) {
                        radiobad.setChecked(true);
                    } else if (ans_id.equalsIgnoreCase("2")) {
                        radioneutral.setChecked(true);
                    } else if (ans_id.equalsIgnoreCase("3")) {
                        radiogood.setChecked(true);
                    }
                } else if (que_id.equalsIgnoreCase("2")) {
                    String question = questionsArr[1];
                    tracking_feedback_buyer_dailouge_question2.setText(question);

                    if (ans_id.equalsIgnoreCase("4")) {
                        overallbusinessfeedbackradio_bad.setChecked(true);
                    } else if (ans_id.equalsIgnoreCase("5")) {
                        overallbusinessfeedbackradio_neutral.setChecked(true);
                    } else if (ans_id.equalsIgnoreCase("6")) {
                        overallbusinessfeedbackradio_good.setChecked(true);
                    }

                } else if (que_id.equalsIgnoreCase("3")) {
                    String question = questionsArr[2];
                    tracking_feedback_buyer_dailouge_question3.setText(question);

                    if (ans_id.equalsIgnoreCase("7")) {
                        traderadiobutton_mostunlikely.setChecked(true);
                    } else if (ans_id.equalsIgnoreCase("8")) {
                        traderadiobutton_likely.setChecked(true);
                    } else if (ans_id.equalsIgnoreCase("9")) {
                        traderadiobutton_mostlikely.setChecked(true);
                    }

                }

            }

        }
        builder.setView(view);
        builder.setCancelable(true);
        alertDialogFeedback = builder.create();


        // Same submission path as the editable dialog, using the same position-to-id offsets 1, 4
        // and 7.
        button_update_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int selectedId = radioQualityand_assurance.getCheckedRadioButtonId();
                int selectedId1 = overallbusinessfeedbackradio.getCheckedRadioButtonId();
                int selectedId2 = traderadiobutton.getCheckedRadioButtonId();
                if (selectedId == -1 || selectedId1 == -1 || selectedId2 == -1) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_feedback), Toast.LENGTH_SHORT).show();
                } else {


                    isSelected = radioQualityand_assurance.getCheckedRadioButtonId();
                    if (isSelected != -1) {
                        radio = radioQualityand_assurance.findViewById(isSelected);
                        idx = radioQualityand_assurance.indexOfChild(radio);

                       radioArray.add(""+ (radioQualityand_assurance.indexOfChild(radio) + 1));
                    }
                    isSelected = overallbusinessfeedbackradio.getCheckedRadioButtonId();
                    if (isSelected != -1) {
                        radio = overallbusinessfeedbackradio.findViewById(isSelected);
                        idx = overallbusinessfeedbackradio.indexOfChild(radio);

                       radioArray.add(""+ (overallbusinessfeedbackradio.indexOfChild(radio) + 4));
                    }
                    isSelected = traderadiobutton.getCheckedRadioButtonId();
                    if (isSelected != -1) {
                        radio = traderadiobutton.findViewById(isSelected);
                        idx = traderadiobutton.indexOfChild(radio);
                        radioArray.add(""+ (traderadiobutton.indexOfChild(radio) + 7));
                    }

                    try {
                        submitFeedback(radioArray);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    radioArray.clear();
                }

            }
        });

        approvaltracking_imageview = view.findViewById(R.id.approvaltracking_imageview);
        approvaltracking_imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Either party's "1" checks the step on close. When neither is "1", the step's
                // current state is left alone.
                if (buyer_Feedback.equalsIgnoreCase("1")) {
                    firstradiobutton_feedbackactivity.setChecked(true);
                } else if (seller_Feedback.equalsIgnoreCase("1")) {
                    firstradiobutton_feedbackactivity.setChecked(true);
                }

                alertDialogFeedback.dismiss();
            }

        });
        alertDialogFeedback.show();


    }

    /**
     * Each return to the screen restarts polling and reloads the full state with flag "0".
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Removing first means the post made in onCreate and this one never both run, so only one
        // 4000 ms chain is active.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 4000);
        flag = "0";
        if (internetConnection.isNetworkAvailable(getApplicationContext())) {
            getContractTrack(flag);
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A simple adapter that shows each RoleSignUpItem's role name in a spinner row. Rows are
     * recycled through the ListContentYear view holder.
     */
    private class SelectRoleSpinnerAdapter extends BaseAdapter {
        private Context context;
        private List<RoleSignUpItem> list;
        private LayoutInflater mInflater;

        public SelectRoleSpinnerAdapter(Context context,
                                        List<RoleSignUpItem> list) {
            super();
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            // The list passed to the constructor must not be null, or this throws.
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the RoleSignUpItem; callers needing the item
            // must index the list.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ListContentYear holder;

            // A new row is inflated only when there is none to reuse. Its text view is cached in a
            // holder stored as the view's tag, so recycled rows skip the lookup.
            if (convertView == null) {

                mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                convertView = mInflater.inflate(R.layout.my_spinner_style, null);
                holder = new ListContentYear();


                holder.name = convertView.findViewById(R.id.textview_rolename);


                convertView.setTag(holder);


            } else {

                holder = (ListContentYear) convertView.getTag();

            }


            // Prefixing "" turns a null role name into the text "null" instead of throwing.
            holder.name.setText("" + list.get(position).getRoleName());


            return convertView;
        }

    }

    /**
     * The view holder kept in a recycled row's tag.
     */
    static class ListContentYear {

        TextView name;
    }

    /**
     * A reused instance takes the new contract id, track id and list type. It repeats the notification count
     * step from onCreate and reloads with flag "0", so no dialog opens.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        contract_id = intent.getStringExtra(Constant.contractId);
        track_id = intent.getStringExtra(Constant.trackId);
        adpater = intent.getStringExtra(Constant.trackadapter);

        // Read without a hasExtra check; a missing extra gives null, and the count is then left
        // unchanged.
        notifyflag = intent.getStringExtra(getResources().getString(R.string.notifiy_flag));
        if (notifyflag != null) {
            if (notifyflag.equalsIgnoreCase("1")) {
                if (Constant.count != 0) {
                    Constant.count = Constant.count - 1;
                }
            }
        }

        if (internetConnection.isNetworkAvailable(getApplicationContext())) {
            flag = "0";
            getContractTrack(flag);

        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sets this activity's window to keep the soft keyboard hidden. The callers run it just before
     * sending delivery or payment details.
     */
    public  void hideSoftKeyboard(Activity activity) {

        getWindow().setSoftInputMode(WindowManager.LayoutParams.
                SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }


    /**
     * The silent refresh used by polling. It parses and applies the response exactly like
     * getContractTrack() but shows no spinner and stops none. Failures from parsing are swallowed,
     * and failures from the network toast on each poll.
     */
    private void listRealTimeTracking(final String flag) {

        Map<String, String> jsonParams = new HashMap<String, String>();
        jsonParams.put(getResources().getString(R.string.user_id),userId);
        jsonParams.put(getResources().getString(R.string.contract_id),contract_id);
        jsonParams.put(getResources().getString(R.string.trackId),track_id);

        JsonObjectRequest getContractTrack = new JsonObjectRequest(Request.Method.POST,
                getResources().getString(R.string.url_main) + getResources().getString(R.string.getContractTrack), new JSONObject(jsonParams), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Nothing happens for this status, so polling leaves the screen as it was.
                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {

                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {

                        // A poll can also end the session: the message is shown, the activity
                        // finishes and LoginActivity opens.
                        Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        finish();
                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                        startActivity(intent);
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {

                        JSONObject data = response.getJSONObject(Constant.data);
                        deliveryLocation = data.getString(Constant.deliveryLocation);
                        seller_id = data.getString(Constant.seller_id);
                        buyer_id = data.getString(Constant.buyer_id);
                        buyerName = data.getString(Constant.buyerName);
                        buyerMobile = data.getString(Constant.buyerMobile);
                        buyerCompany = data.getString(Constant.buyerCompany);
                        sellerName = data.getString(Constant.sellerName);
                        sellerMobile = data.getString(Constant.sellerMobile);
                        sellerCompany = data.getString(Constant.sellerCompany);
                        approved = data.getString(Constant.approved);
                        shipped = data.getString(Constant.shipped);
                        delivered = data.getString(Constant.delivered);
                        payment = data.getString(Constant.payment);
                        feedback = data.getString(Constant.feedback);
                        driver_name = data.getString(Constant.driver_name);
                        driver_mobile = data.getString(Constant.driver_mobile);
                        logistic_company = data.getString(Constant.logistic_company);
                        vehicalno = data.getString(Constant.vehical_no);
                        approvalDate = data.getString(Constant.approvalDate);
                        approvalTime = data.getString(Constant.approvalTime);
                        contrctDeliveryDate = data.getString(Constant.contrctDeliveryDate);
                        actualDeliveryDate = data.getString(Constant.actualDeliveryDate);
                        contrctDeliveryDate = data.getString(Constant.contrctDeliveryDate);
                        deliverQuantity = data.getString(Constant.deliverQuantity);
                        utnno = data.getString(Constant.utn_no);
                        amount_deatils = data.getString(Constant.amount);
                        paymentdate = data.getString(Constant.paymentDate);
                        qty = data.getString(Constant.qty);
                        unit = data.getString(Constant.unit);
                        seller_Feedback = data.getString(Constant.sellerFeedback);
                        JSONArray arraySellerDetails = data.getJSONArray(Constant.sellerFeedbackDetails);

                        radioSellerAnswer.clear();
                        for (int i = 0; i < arraySellerDetails.length(); i++) {
                            JSONObject object = arraySellerDetails.getJSONObject(i);

                            String question = object.getString(Constant.question_id);
                            String answer = object.getString(Constant.answer_id);
                            radioSellerAnswer.add(new FeedbackBuyerItem(question, answer));
                        }


                        buyer_Feedback = data.getString(Constant.buyerFeedback);
                        JSONArray arrayBuyerDetails = data.getJSONArray(Constant.buyerFeedbackDetails);
                        radioBuyerAnswer.clear();
                        for (int i = 0; i < arrayBuyerDetails.length(); i++) {
                            JSONObject object = arrayBuyerDetails.getJSONObject(i);

                            String question = object.getString(Constant.question_id);
                            String answer = object.getString(Constant.answer_id);
                            radioBuyerAnswer.add(new FeedbackBuyerItem(question, answer));
                        }

                        if (delivered.equalsIgnoreCase("0")) {

                            firstradiobutton_diveleryactivity.setChecked(false);

                        } else if (delivered.equalsIgnoreCase("1")) {
                            firstradiobutton_diveleryactivity.setChecked(true);
                        }

                        if (payment.equalsIgnoreCase("0")) {

                            firstradiobutton_paymentactivity.setChecked(false);
                            firstradiobutton_paymentactivity.setEnabled(false);


                        } else if (payment.equalsIgnoreCase("1")) {

                            firstradiobutton_paymentactivity.setChecked(true);
                            firstradiobutton_paymentactivity.setEnabled(true);
                        }
                        if (feedback.equalsIgnoreCase("0")) {

                            firstradiobutton_feedbackactivity.setChecked(false);


                        } else if (feedback.equalsIgnoreCase("1")) {

                            firstradiobutton_feedbackactivity.setChecked(true);
                        }
                        if (deliveryLocation != null && !deliveryLocation.equalsIgnoreCase("null")) {
                            textView_delivery_address_tracking.setText(deliveryLocation);
                        } else {
                            textView_delivery_address_tracking.setText("");
                        }
                        if (buyerCompany != null && !buyerCompany.equalsIgnoreCase("null")) {
                            textView_buyer_name_tracking.setText(buyerCompany);
                        } else {
                            textView_buyer_name_tracking.setText("");
                        }
                        if (sellerCompany != null && !sellerCompany.equalsIgnoreCase("null")) {
                            textView_seller_name_tracking.setText(sellerCompany);
                        } else {
                            textView_seller_name_tracking.setText("");
                        }

                        if (sellerMobile != null && !sellerMobile.equalsIgnoreCase("null")) {
                            textView_seller_mobile_tracking.setText(sellerMobile);
                        } else {
                            textView_seller_mobile_tracking.setText("");
                        }

                        if (buyerMobile != null && !buyerMobile.equalsIgnoreCase("null")) {
                            textView_buyer_mobile_tracking.setText(buyerMobile);
                        } else {
                            textView_buyer_mobile_tracking.setText("");
                        }
                        if (driver_name != null && !driver_name.equalsIgnoreCase("null") && !driver_name.equalsIgnoreCase("")) {
                            textView_driver_name_and_mobile_tracking.setText(driver_name + " - " + driver_mobile);
                        } else {
                            textView_driver_name_and_mobile_tracking.setText("");
                        }
                        if (logistic_company != null && !logistic_company.equalsIgnoreCase("null")) {
                            textView_logistic_company_name_tracking.setText(logistic_company);
                        } else {
                            textView_logistic_company_name_tracking.setText("");
                        }


                        if (approved.equalsIgnoreCase("1") && shipped.equalsIgnoreCase("1") && userId.equalsIgnoreCase(seller_id) && delivered.equalsIgnoreCase("0")) {


                            firstradiobutton_diveleryactivity.setEnabled(false);
                        } else if (userId.equalsIgnoreCase(buyer_id) && delivered.equalsIgnoreCase("1") && approved.equalsIgnoreCase("1") && shipped.equalsIgnoreCase("1")) {

                            firstradiobutton_diveleryactivity.setEnabled(true);
                        } else if (userId.equalsIgnoreCase(seller_id) && delivered.equalsIgnoreCase("1") && approved.equalsIgnoreCase("1") && shipped.equalsIgnoreCase("1")) {

                            firstradiobutton_diveleryactivity.setEnabled(true);
                        } else if (userId.equalsIgnoreCase(buyer_id) && delivered.equalsIgnoreCase("0") && approved.equalsIgnoreCase("1") && shipped.equalsIgnoreCase("1")) {
                            firstradiobutton_diveleryactivity.setEnabled(true);
                        }

                        if (userId.equalsIgnoreCase(seller_id) && delivered.equalsIgnoreCase("0") && payment.equalsIgnoreCase("0")) {

                            firstradiobutton_paymentactivity.setEnabled(false);
                        } else if (userId.equalsIgnoreCase(buyer_id) && delivered.equalsIgnoreCase("1") && payment.equalsIgnoreCase("0")) {
                            firstradiobutton_paymentactivity.setEnabled(true);

                        } else if (userId.equalsIgnoreCase(seller_id) && delivered.equalsIgnoreCase("1") && payment.equalsIgnoreCase("1")) {
                            firstradiobutton_paymentactivity.setEnabled(true);
                        } else if (userId.equalsIgnoreCase(buyer_id) && delivered.equalsIgnoreCase("0")) {
                            firstradiobutton_paymentactivity.setEnabled(false);
                        }
                        if (firstradiobutton_trachingapprovalactivity.isChecked() &&
                                firstradiobutton_shippingactivity.isChecked() &&
                                firstradiobutton_diveleryactivity.isChecked() &&
                                firstradiobutton_paymentactivity.isChecked()) {
                            firstradiobutton_feedbackactivity.setEnabled(true);

                        }

                        // The polling runnable always passes "0", so from polling this dispatch
                        // never opens a dialog.
                        if (flag.equalsIgnoreCase("2")) {
                            deliveryAlertDialogue();
                        } else if (flag.equalsIgnoreCase("3")) {
                            paymentAlertDialogue();
                        } else if (flag.equalsIgnoreCase("4")) {
                            if (!adpater.equalsIgnoreCase("null") && !adpater.equalsIgnoreCase("")) {
                                if (adpater.equalsIgnoreCase(Constant.closetrackingadapter) && feedback.equalsIgnoreCase("0")) {
                                    FeedbackAlertBox();
                                } else if (adpater.equalsIgnoreCase(Constant.opentrackingadapter) && feedback.equalsIgnoreCase("0")) {
                                    FeedbackAlertBox();
                                } else if (adpater.equalsIgnoreCase(Constant.closetrackingadapter) && feedback.equalsIgnoreCase("1")) {
                                    firstradiobutton_feedbackactivity.setChecked(true);
                                    FeedbackCloseAdapter();
                                } else if (adpater.equalsIgnoreCase(Constant.opentrackingadapter) && feedback.equalsIgnoreCase("1")) {
                                    firstradiobutton_feedbackactivity.setChecked(true);
                                    FeedbackCloseAdapter();
                                }

                            }


                        }


                    }
                } catch (Exception e) {


                }
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                // Same toast rule as the other requests. Because it runs on every poll, an offline
                // device can show it every 4000 ms.
                if (error.networkResponse == null) {
                    if (error.getClass().equals(NoConnectionError.class)) {

                        // Show timeout error message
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

        int socketTimeout = Constant.SocketTimeout;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1);
        getContractTrack.setRetryPolicy(policy);

        AppController.getInstance().addToRequestQueue(getContractTrack, "getContractTrack");
    }

    @Override
    protected void onDestroy() {
        // Removing the pending runnable stops the polling from running after the activity is gone.
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacks(runnable);

        }
    }

    /**
     * Polling stops whenever the screen is hidden. onResume reloads once and schedules it again.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (handler != null) {
            handler.removeCallbacks(runnable);

        }
    }
}
