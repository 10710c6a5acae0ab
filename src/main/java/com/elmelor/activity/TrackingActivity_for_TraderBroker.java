/*
 * Shows the tracking state of one contract as five stage radios (approval, shipping, delivery,
 * payment, feedback), next to the buyer, seller, driver, quantity and delivery details, all loaded
 * from the server through Volley POST requests. onCreate takes the contract and track ids from the
 * intent and the user id from default SharedPreferences. It then fetches the track and the
 * delivery details, and starts a poll that repeats both every 5000 ms until onDestroy. Tapping a
 * stage radio sets flag and fetches the track again; the response refreshes the shared fields and
 * then opens that stage's dialog. In each dialog, comparing userId with buyer_id or seller_id
 * decides whether fields can be edited and whether a submit button appears. Submit methods post
 * the entry and check the radio on success, and a status_422 reply from any request except the
 * unit list closes the screen and opens LoginActivity.
 */
package com.elmelor.activity;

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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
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
 * Inherits progressDialog, setActionBarCustomWithBackCenterText and setStatusBar from
 * ParentActivity. Every blocking request in this class shows and hides that one inherited progress
 * dialog, so whichever of two overlapping requests answers first hides it for both.
 */
@SuppressWarnings("deprecation")
public class TrackingActivity_for_TraderBroker extends ParentActivity {

    /**
     * Stage radios. A tap checks a radio at once, so each click handler treats the tap as a
     * request to open that stage's dialog rather than as a change of state. Every track response
     * rewrites the checked state from the server's "0"/"1" flags.
     */
    private RadioButton firstradiobutton_trachingapprovalactivity, firstradiobutton_feedbackactivity,
            firstradiobutton_shippingactivity, firstradiobutton_paymentactivity, firstradiobutton_diveleryactivity;
    private String role = "";

    /**
     * Main-screen text views filled from the track response. The views named for buyer and seller
     * names receive the company fields, and the logistic-company view receives qty, so go by what
     * the response code writes into them, not by their names.
     */
    private TextView textView_buyer_name_tracking, textView_buyer_mobile_tracking, textView_delivery_address_tracking,
            textView_seller_name_tracking, textView_seller_mobile_tracking, textView_driver_name_and_mobile_tracking, textView_logistic_company_name_tracking, textView_qty;

    /**
     * Intent extra that picks the dialog a flag "4" response opens: Constant.closetrackingadapter
     * gives the read-only FeedbackCloseAdapter and Constant.opentrackingadapter gives
     * FeedbackAlertBox. When the extra is absent the value is null, the flag "4" test throws
     * inside the response handler, and its catch only stops the indicators.
     */
    String adpater;

    String selected, answer, question, answer_id, question_id;
    /**
     * Main-thread handler and the polling runnable it reposts every 5000 ms. onDestroy removes the
     * runnable, which is the only thing that stops the cycle.
     */
    private Handler handler;
    private Runnable runnable;
    /**
     * Units from the last successful getUnitSpinner response, in spinner order. Both spinner
     * listeners index it by the selected position, so it must be the same list the current adapter
     * was built from.
     */
    private ArrayList<RoleSignUpItem> arraylistunit;
    private String payment_date;
    private SelectRoleSpinnerAdapter selectRoleSpinnerAdapter;
    /**
     * Radio groups of the most recently built feedback dialog. FeedbackAlertBox and
     * FeedbackCloseAdapter each rebind them to their own inflated view, and the submit listener
     * reads them only when tapped.
     */
    private RadioGroup radioQualityand_assurance, overallbusinessfeedbackradio, traderadiobutton;
    private String track_id;

    /**
     * Feedback dialog currently open. submitFeedback's status_400 and status_200 branches dismiss
     * it, which works because the submit button exists only inside a dialog stored here before it
     * is shown.
     */
    AlertDialog alertDialogFeedback;

    /**
     * Scratch state for the feedback submit listener: isSelected holds a checked radio id and idx
     * its child index, both overwritten for each of the three groups.
     */
    int idx, isSelected;
    /**
     * Date picker inputs. month follows Calendar and is zero-based, so January is 0. Callers set
     * day, month and year to today before each picker opens, and onCreateDialogEndDate uses them
     * as both the start date and the minimum date.
     */
    private int day, month, year, hour, minute;
    private Calendar cal;
    /**
     * Read once in onCreate. userId defaults to empty text when no login id is stored. Every role
     * decision compares userId case-insensitively with buyer_id and seller_id from the track
     * response, so a user matching neither id gets none of the role-specific setup in the dialogs.
     */
    private SharedPreferences sharedPreferencesRemember;
    private String userId = "";
    /**
     * Last values from the track response. The stage fields approved, shipped, delivered, payment
     * and feedback are compared with "0" and "1". All of these stay null until the first
     * successful response, and the click listeners and dialogs call methods on shipped, delivered,
     * payment and the feedback flags, so they rely on that response having arrived.
     */
    String buyerName, buyerMobile, buyerCompany, sellerName, sellerMobile, sellerCompany, location, approved, shipped, delivered, payment, feedback, driver_name, driver_mobile,
            utnno, amount_deatils, paymentdate, seller_Feedback, qty;
    /**
     * buyer_id and seller_id decide the user's role. buyer_Feedback and seller_Feedback are "1"
     * once that party has submitted feedback, which makes the feedback dialog read-only for that
     * party.
     */
    private String buyer_id, seller_id, buyer_Feedback;
    /**
     * Shown only in the approval dialog; there a null or the text "null" displays as blank.
     */
    private String approvalDate, approvalTime;
    private String truck_no;
    private String vehicalno, contract_id;
    /**
     * Actual delivery date. Both delivery-details requests copy it from deliveryActualDate, and
     * the picker sets it when flagDate is 1. deliveryAlertDialogue lets the buyer submit only
     * while it is null, empty or the text "null".
     */
    private String delivery_date;
    /**
     * Network check made before each request. It only gates sending; a failure after sending is
     * reported by that request's error listener.
     */
    private InternetConnection internetConnection = new InternetConnection();
    private Button button_payment_submit, button_shipping_to_update, contratcactivity_button_delivery_date_submit, button_update_feedback;
    private TextView textview_shipping_driver_name, textview_shipping_driver_mobile_no, textviewtext_shipping_driver_truck_no, textview_payment_utn_no, textview_paymnet_amount,
            textviewtext_trancation_payment_date, textviewt_shipping_logistic_company_name, contract_transcation_dateofcontract, textview_approval_tracking_date, textview_approval_tracking_time;
    private LinearLayout linearLayout_quantity;
    private EditText edittext_shipping_driver_name, edittext_shipping_driver_mobile_no, edittext_shipping_logistic_company_name, edittext_shipping_driver_truck_no,
            edittext_payment_utn_no, editext_paymnet_amount, edittext_trancation_payment_date;
    /**
     * Both date fields set this just before opening the picker, so the listener always writes into
     * the field that opened it.
     */
    private int flagDate = 1;
    TextView textview_contractdelivery, textview_deliverylocation;
    String deliveryDate, deliveryLocation, deliveryActualDate;
    EditText contract_transcation_textview_dateofcontract;
    private ImageView dilaogue_box_fragment_logistics_imageviewcross, approvaltracking_imageview;
    /**
     * Texts read from the payment dialog at submit time and passed to submitPaymentDetails.
     */
    private String payment_utn_no = "", payment_amount = "";
    /**
     * Labels picked by question id: index 3 labels seller question "1", index 0 labels buyer
     * question "4", index 1 labels question "2" and index 2 labels question "3" for both roles.
     */
    String[] questionsArr = {"Quality & Delivery of Products", "Overall Business", "Would you like to trade with him in future ?", "Payment"};

    /**
     * Answer ids collected by the feedback submit listener, one per radio group in group order. It
     * is cleared right after submitFeedback returns, which is safe because that method copies the
     * values into its JSON before any network work.
     */
    ArrayList<String> radioArray = new ArrayList<String>();
    /**
     * Saved feedback for each party as question id and answer id pairs, cleared and rebuilt from
     * every successful track response. FeedbackAlertBox shows the user's own list, and
     * FeedbackCloseAdapter shows the other party's list.
     */
    ArrayList<FeedbackBuyerItem> radioSellerAnswer = new ArrayList<FeedbackBuyerItem>();
    ArrayList<FeedbackBuyerItem> radioBuyerAnswer = new ArrayList<FeedbackBuyerItem>();
    View radio;
    private RadioButton radiobad, radioneutral, radiogood, overallbusinessfeedbackradio_neutral, overallbusinessfeedbackradio_good,
            overallbusinessfeedbackradio_bad, traderadiobutton_mostlikely, traderadiobutton_likely, traderadiobutton_mostunlikely;
    /**
     * selectedId and selectedUnitName are written by the spinner listeners. Each track response
     * also overwrites selectedUnitName with the contract's unit, and that value is what the
     * quantity text and the shipping dialog display.
     */
    private String selectedId = "";
    private String selectedUnitName = "";
    private String id = "";
    private String commodityid = "";
    TextView tracking_feedback_buyer_dailouge_question1, tracking_feedback_buyer_dailouge_question2, tracking_feedback_buyer_dailouge_question3;
    private SwipeRefreshLayout swipe_refresh_layout;
    private String notifyflag;
    /**
     * Sent under the unit_id key by the shipping submit. The shipping spinner listener fills it
     * with getRoleName() of the chosen unit, and it stays empty if no units arrived.
     */
    private String selectedUnitIdOnShippingBubble = "";
    /**
     * Chooses which dialog the next track response opens: "0" none, "1" shipping, "2" delivery,
     * "3" payment, "4" feedback. getContractTrack takes it as a final parameter that hides this
     * field, so the value at call time decides, even if the field changes before the reply.
     */
    private String flag = "";
    Spinner spinner_role_contractActivityTranscation;

    /**
     * Builds the screen and reads the contract and track ids from the intent and the user id from
     * preferences before any request starts, because every request body carries userId and
     * contract_id, and most carry track_id. Listeners attached here run later on the main thread.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tracking);
        setActionBarCustomWithBackCenterText(getResources().getString(R.string.tracking));
        setStatusBar();
        // Binds only views from the main layout; dialog views are looked up each time a dialog is
        // built.
        findViewById();
        // Reference time that the date listener moves its Calendar to.
        referenceDate = new Date();
        Intent intent = getIntent();
        contract_id = intent.getStringExtra(Constant.contractId);
        track_id = intent.getStringExtra(Constant.trackId);

        // Only a track response fills qty, so on a fresh start qty is still null and "NA" shows
        // until getContractTrack replaces it.
        linearLayout_quantity.setVisibility(View.VISIBLE);
        textView_qty.setText("NA");
        if (qty != null && selectedUnitName != null) {
            textView_qty.setText(qty + " " + selectedUnitName);
        } else {
            textView_qty.setText("NA");
        }
        adpater = intent.getStringExtra(Constant.trackadapter);
        // The extra's key comes from a string resource; if the extra is missing, notifyflag stays
        // null and the counter below is left alone.
        if (getIntent().hasExtra(getResources().getString(R.string.notifiy_flag))) {
            notifyflag = getIntent().getStringExtra(getResources().getString(R.string.notifiy_flag));
        }
        // Opened from a notification: lowers the shared Constant.count by one, guarded so that 0
        // is not decremented.
        if (notifyflag != null && notifyflag.equalsIgnoreCase("1")) {
            if (Constant.count != 0) {
                Constant.count--;
            }
        }

        sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(TrackingActivity_for_TraderBroker.this);
        userId = sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID, "");
        role = sharedPreferencesRemember.getString(Constant.sharedPreferencesrole, "");
        // Track and delivery details are fetched as two separate requests that run in parallel.
        // onResume, which runs right after onCreate, requests the track again, so a fresh start
        // sends two track requests.
        if (internetConnection.isNetworkAvailable(getApplicationContext())) {
            flag = "0";
            getContractTrack(flag);
            deliveryDetails();
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }
        // Pull-to-refresh repeats the startup fetch. When offline the indicator is stopped here,
        // because no response will arrive to stop it.
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                flag = "0";
                if (internetConnection.isNetworkAvailable(getApplicationContext())) {
                    getContractTrack(flag);
                    deliveryDetails();
                } else {
                    swipe_refresh_layout.setRefreshing(false);
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // First run comes 5000 ms after onCreate. Each run fetches the track and delivery details
        // without a progress dialog. It reposts itself whether or not the network was available,
        // so polling continues until onDestroy. Each poll rewrites the stage radios and shared
        // fields, replacing any value set locally since the last response.
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                // Polling passes flag "0", so a poll never opens a dialog.
                if (internetConnection.isNetworkAvailable(TrackingActivity_for_TraderBroker.this)) {
                    flag = "0";
                    getRealTimeContractTrack(flag);
                    realTimedeliveryDetails();
                } else {
                    Toast.makeText(TrackingActivity_for_TraderBroker.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }
                handler.postDelayed(this, 5000);
            }
        };
        handler.postDelayed(runnable, 5000);
        // Approval dialog: shows approvalDate and approvalTime from the last track response
        // without any request. A missing value or the text "null" shows as blank. The tap that
        // opened it checks the radio, and closing the dialog leaves the radio checked until the
        // next response or poll rewrites it.
        firstradiobutton_trachingapprovalactivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(TrackingActivity_for_TraderBroker.this);
                LayoutInflater inflater = LayoutInflater.from(TrackingActivity_for_TraderBroker.this);
                View dialogView = inflater.inflate(R.layout.activity_apporval_tracking__tracking, null);
                textview_approval_tracking_date = dialogView.findViewById(R.id.textview_approval_tracking_date);
                textview_approval_tracking_time = dialogView.findViewById(R.id.textview_approval_tracking_time);
                builder.setView(dialogView);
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
                // Cancelable, so the back key closes it as well as the cross icon.
                builder.setCancelable(true);
                final AlertDialog alert11 = builder.create();
                approvaltracking_imageview = dialogView.findViewById(R.id.approvaltracking_imageview);
                approvaltracking_imageview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alert11.dismiss();
                    }
                });
                alert11.show();
            }
        });
        // Shipping tap: fetches the track with flag "1" so the dialog opens on fresh data. A
        // seller before shipping gets an editable form, and a buyer or seller after shipping gets
        // a read-only view. Any other case, such as a buyer before shipping or a user matching
        // neither id, unchecks the radio that the tap checked.
        firstradiobutton_shippingactivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag = "1";
                if (userId.equalsIgnoreCase(seller_id) && shipped.equalsIgnoreCase("0")) {
                    if (internetConnection.isNetworkAvailable(getApplicationContext())) {
                        getContractTrack(flag);
                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                    }
                } else if (userId.equalsIgnoreCase(buyer_id) && shipped.equalsIgnoreCase("1")) {
                    if (internetConnection.isNetworkAvailable(getApplicationContext())) {
                        getContractTrack(flag);
                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                    }
                } else if (userId.equalsIgnoreCase(seller_id) && shipped.equalsIgnoreCase("1")) {
                    if (internetConnection.isNetworkAvailable(getApplicationContext())) {
                        getContractTrack(flag);
                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    firstradiobutton_shippingactivity.setChecked(false);
                }
            }
        });

        // Delivery tap: a seller before delivery has the radio disabled instead of a dialog. A
        // buyer in either state and a seller after delivery fetch the track with flag "2" and also
        // refresh the delivery details that deliveryAlertDialogue reads. The two requests are
        // independent, so the dialog may open with delivery values from the previous fetch.
        firstradiobutton_diveleryactivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag = "2";
                // Disabling here lasts until a track response re-enables the radio through its
                // role rules.
                if (userId.equalsIgnoreCase(seller_id) && delivered.equalsIgnoreCase("0")) {
                    firstradiobutton_diveleryactivity.setEnabled(false);
                } else if (userId.equalsIgnoreCase(buyer_id) && delivered.equalsIgnoreCase("1")) {
                    if (internetConnection.isNetworkAvailable(getApplicationContext())) {
                        getContractTrack(flag);
                        deliveryDetails();
                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                    }

                } else if (userId.equalsIgnoreCase(seller_id) && delivered.equalsIgnoreCase("1")) {
                    if (internetConnection.isNetworkAvailable(getApplicationContext())) {
                        getContractTrack(flag);
                        deliveryDetails();
                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                    }
                } else if (userId.equalsIgnoreCase(buyer_id) && delivered.equalsIgnoreCase("0")) {
                    if (internetConnection.isNetworkAvailable(getApplicationContext())) {
                        getContractTrack(flag);
                        deliveryDetails();
                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // Payment tap always fetches with flag "3". Whether the tap can happen at all depends on
        // the enabled state that the track response set.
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
        // Feedback tap fetches with flag "4"; the response then chooses the dialog from adpater.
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
     * Binds views of the main layout once per onCreate. Dialog widgets do not exist in this layout
     * and are looked up from each inflated dialog view.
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
        textView_qty = findViewById(R.id.textView_qty);
        linearLayout_quantity = findViewById(R.id.linearLayout_quantity);
    }

    /**
     * The toolbar home arrow acts like the back key; other items go to the superclass.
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
     * Posts user_id, contract_id and trackId, under keys taken from string resources, to url_main
     * plus the getContractTrack path, and shows the non-cancelable progress dialog meanwhile. A
     * status_200 reply refreshes every shared field, rebuilds both answer lists, sets the radio
     * states, fills the text views and then opens the dialog chosen by flag. Any exception in the
     * handler lands in the catch, which only stops the indicators; fields parsed before the
     * failing key keep their new values.
     */
    private void getContractTrack(final String flag) {
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put(getResources().getString(R.string.user_id), userId);
        params.put(getResources().getString(R.string.contract_id), contract_id);
        params.put(getResources().getString(R.string.trackId), track_id);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                getResources().getString(R.string.url_main) + getResources().getString(R.string.getContractTrack), new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // status_400 stops both indicators without a message, and the screen
                            // keeps its previous values.
                            if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                                progressDialog.dismiss();
                                swipe_refresh_layout.setRefreshing(false);
                            } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                                swipe_refresh_layout.setRefreshing(false);
                                progressDialog.dismiss();
                                Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                                finish();
                                Intent intentLogin = new Intent(getApplicationContext(), LoginActivity.class);
                                startActivity(intentLogin);
                            } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                                progressDialog.dismiss();
                                swipe_refresh_layout.setRefreshing(false);
                                // getString throws for any absent key, so every listed key must be
                                // present or the rest of the update is skipped. A JSON null comes
                                // back as the text "null", which the display code below treats as
                                // missing.
                                JSONObject datajson = response.getJSONObject(Constant.data);
                                location = datajson.getString(Constant.deliveryLocation);
                                buyerName = datajson.getString(Constant.buyerName);
                                buyerMobile = datajson.getString(Constant.buyerMobile);
                                buyerCompany = datajson.getString(Constant.buyerCompany);
                                sellerName = datajson.getString(Constant.sellerName);
                                sellerMobile = datajson.getString(Constant.sellerMobile);
                                sellerCompany = datajson.getString(Constant.sellerCompany);
                                approved = datajson.getString(Constant.approved);
                                shipped = datajson.getString(Constant.shipped);
                                delivered = datajson.getString(Constant.delivered);
                                payment = datajson.getString(Constant.payment);
                                feedback = datajson.getString(Constant.feedback);
                                driver_name = datajson.getString(Constant.driver_name);
                                driver_mobile = datajson.getString(Constant.driver_mobile);
                                buyer_id = datajson.getString(Constant.buyer_id);
                                seller_id = datajson.getString(Constant.seller_id);
                                approvalDate = datajson.getString(Constant.approvalDate);
                                approvalTime = datajson.getString(Constant.approvalTime);
                                vehicalno = datajson.getString(Constant.vehical_no);
                                utnno = datajson.getString(Constant.utn_no);
                                amount_deatils = datajson.getString(Constant.amount);
                                paymentdate = datajson.getString(Constant.paymentDate);
                                seller_Feedback = datajson.getString(Constant.sellerFeedback);
                                qty = datajson.getString(Constant.qty);
                                selectedUnitName = datajson.getString(Constant.unit);
                                // Both answer lists are cleared before refilling, so repeated
                                // responses and polls do not pile up duplicate pairs.
                                JSONArray sellerarray = datajson.getJSONArray(Constant.sellerFeedbackDetails);
                                radioSellerAnswer.clear();
                                for (int i = 0; i < sellerarray.length(); i++) {
                                    JSONObject json = sellerarray.getJSONObject(i);
                                    String question = json.getString(Constant.question_id);
                                    String anwser = json.getString(Constant.answer_id);
                                    radioSellerAnswer.add(new FeedbackBuyerItem(question, anwser));
                                }
                                buyer_Feedback = datajson.getString(Constant.buyerFeedback);
                                JSONArray buyerarray = datajson.getJSONArray(Constant.buyerFeedbackDetails);
                                radioBuyerAnswer.clear();
                                for (int i = 0; i < buyerarray.length(); i++) {
                                    JSONObject json1 = buyerarray.getJSONObject(i);
                                    String question1 = json1.getString(Constant.question_id);
                                    String anwser1 = json1.getString(Constant.answer_id);
                                    radioBuyerAnswer.add(new FeedbackBuyerItem(question1, anwser1));
                                }
                                // Checked state mirrors the server flags; a value other than "0"
                                // or "1" leaves the radio as it was.
                                if (approved.equalsIgnoreCase("0")) {
                                    firstradiobutton_trachingapprovalactivity.setChecked(false);
                                } else if (approved.equalsIgnoreCase("1")) {
                                    firstradiobutton_trachingapprovalactivity.setChecked(true);
                                }
                                if (shipped.equalsIgnoreCase("0")) {
                                    firstradiobutton_shippingactivity.setChecked(false);
                                } else if (shipped.equalsIgnoreCase("1")) {
                                    firstradiobutton_shippingactivity.setChecked(true);
                                }
                                if (delivered.equalsIgnoreCase("0")) {
                                    firstradiobutton_diveleryactivity.setChecked(false);
                                } else if (delivered.equalsIgnoreCase("1")) {
                                    firstradiobutton_diveleryactivity.setChecked(true);
                                }
                                // Payment is the only stage whose enabled state also follows its
                                // own flag here. The role rules further down run later and
                                // override this where they match.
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
                                if (location != null && !location.equalsIgnoreCase("null")) {
                                    textView_delivery_address_tracking.setText(location);
                                } else {
                                    textView_delivery_address_tracking.setText("");
                                }
                                // Quantity shows as qty, a space and the unit; for example "10"
                                // and "Ton" give "10 Ton". It shows "NA" when qty is empty or
                                // "null" or the unit is "null". An empty unit still passes and
                                // gives "10 ".
                                if (qty != null && !qty.equalsIgnoreCase("") && !qty.equalsIgnoreCase("null")
                                        && selectedUnitName != null && !selectedUnitName.equalsIgnoreCase("null")) {
                                    textView_qty.setText(qty + " " + selectedUnitName);
                                } else {
                                    textView_qty.setText("NA");
                                }
                                // The buyer and seller name views show the company fields, not the
                                // person names parsed above.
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
                                // Driver line is the name, a space and the mobile. It shows "NA"
                                // when the name is null, empty or "null".
                                if (driver_name != null && !driver_name.equalsIgnoreCase("null") && !driver_name.equalsIgnoreCase("")) {
                                    textView_driver_name_and_mobile_tracking.setText(driver_name + " " + driver_mobile);
                                } else {
                                    textView_driver_name_and_mobile_tracking.setText("NA");
                                }
                                // The logistic-company view shows qty; "null" becomes blank.
                                if (qty != null && !qty.equalsIgnoreCase("null")) {
                                    textView_logistic_company_name_tracking.setText(qty);
                                } else {
                                    textView_logistic_company_name_tracking.setText("");
                                }
                                // Delivery radio enabling, applied only once approved and shipped
                                // are both "1": a seller before delivery is disabled, while a
                                // buyer before or after delivery and a seller after delivery are
                                // enabled. Any other combination, such as anything before
                                // shipping, keeps the previous enabled state.
                                if (approved.equalsIgnoreCase("1") && shipped.equalsIgnoreCase("1") && userId.equalsIgnoreCase(seller_id) && delivered.equalsIgnoreCase("0")) {
                                    firstradiobutton_diveleryactivity.setEnabled(false);

                                } else if (userId.equalsIgnoreCase(buyer_id) && delivered.equalsIgnoreCase("1") && approved.equalsIgnoreCase("1") && shipped.equalsIgnoreCase("1")) {
                                    firstradiobutton_diveleryactivity.setEnabled(true);

                                } else if (userId.equalsIgnoreCase(seller_id) && delivered.equalsIgnoreCase("1") && approved.equalsIgnoreCase("1") && shipped.equalsIgnoreCase("1")) {
                                    firstradiobutton_diveleryactivity.setEnabled(true);

                                } else if (userId.equalsIgnoreCase(buyer_id) && delivered.equalsIgnoreCase("0") && approved.equalsIgnoreCase("1") && shipped.equalsIgnoreCase("1")) {
                                    firstradiobutton_diveleryactivity.setEnabled(true);
                                }

                                // Payment enabling by role, applied after the flag rule above so
                                // that it wins where it matches. Example: for a buyer with
                                // delivered "1" and payment "0", the flag rule first disables the
                                // radio and this rule then enables it so the buyer can enter the
                                // payment. A seller or buyer before delivery is disabled, and a
                                // seller after delivery with payment "1" is enabled.
                                if (userId.equalsIgnoreCase(seller_id) && delivered.equalsIgnoreCase("0") && payment.equalsIgnoreCase("0")) {
                                    firstradiobutton_paymentactivity.setEnabled(false);

                                } else if (userId.equalsIgnoreCase(buyer_id) && delivered.equalsIgnoreCase("1") && payment.equalsIgnoreCase("0")) {
                                    firstradiobutton_paymentactivity.setEnabled(true);

                                } else if (userId.equalsIgnoreCase(seller_id) && delivered.equalsIgnoreCase("1") && payment.equalsIgnoreCase("1")) {
                                    firstradiobutton_paymentactivity.setEnabled(true);

                                } else if (userId.equalsIgnoreCase(buyer_id) && delivered.equalsIgnoreCase("0")) {
                                    firstradiobutton_paymentactivity.setEnabled(false);
                                }

                                // Feedback is enabled once all four earlier stage radios are
                                // checked. No code in this class disables it, so it stays enabled
                                // if a stage later reads unchecked.
                                if (firstradiobutton_trachingapprovalactivity.isChecked() && firstradiobutton_shippingactivity.isChecked() && firstradiobutton_diveleryactivity.isChecked() && firstradiobutton_paymentactivity.isChecked()) {
                                    firstradiobutton_feedbackactivity.setEnabled(true);

                                }
                                // Dialogs open only after all the fields above are refreshed, so
                                // each dialog is built from this response's data.
                                if (flag.equalsIgnoreCase("1")) {
                                    shippingAlertDilaog();
                                } else if (flag.equalsIgnoreCase("2")) {
                                    deliveryAlertDialogue();
                                } else if (flag.equalsIgnoreCase("3")) {
                                    paymentAlertDialogue();
                                } else if (flag.equalsIgnoreCase("4") && !adpater.equalsIgnoreCase("null") && !adpater.equalsIgnoreCase("")) {
                                    if (adpater.equalsIgnoreCase(Constant.closetrackingadapter)) {
                                        firstradiobutton_feedbackactivity.setChecked(true);
                                        FeedbackCloseAdapter();
                                    } else if (adpater.equalsIgnoreCase(Constant.opentrackingadapter)) {
                                        FeedbackAlertBox();
                                    }
                                }

                            }
                        } catch (Exception e) {
                            swipe_refresh_layout.setRefreshing(false);
                            progressDialog.dismiss();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                swipe_refresh_layout.setRefreshing(false);
                progressDialog.dismiss();
                // Only connection and timeout failures are reported, both with the same timeout
                // message. Failures that carry a network response only stop the indicators.
                if (error.networkResponse == null) {
                    if (error.getClass().equals(NoConnectionError.class)) {
                        Toast.makeText(getApplicationContext(), R.string.timeout_error, Toast.LENGTH_LONG).show();
                    } else if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(getApplicationContext(), R.string.timeout_error, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }) {
            // Declares a JSON body. The body is built from a string map, so every value, including
            // nested JSON text, goes as a string.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/json; charset=utf-8");
                return params;
            }
        };
        // DefaultRetryPolicy takes the timeout in milliseconds, the number of retries and a
        // backoff multiplier. Here there is one retry, and with multiplier 1.0 Volley adds the
        // whole timeout again for it, so a timeout T gives attempts of T and 2T.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout, 1, 1.0f));
        // The polling fetch uses this same request tag.
        AppController.getInstance().addToRequestQueue(jsonObjReq, "getContractTrack");

    }

    /**
     * Posts the seller's shipping entry. The parameters hide the fields of the same names, and the
     * update click has already copied the entered values into those fields. No progress dialog is
     * shown. A status_200 reply checks the shipping radio and shows the server message; the
     * server's own shipped flag comes with the next fetch or poll.
     */
    private void submitShippindDetails(final String driver_name, final String driver_mobile, final String qty, final String truck_no, final String selectedUnitIdOnShippingBubble) {
        swipe_refresh_layout.setRefreshing(false);
        Map<String, String> params = new HashMap<String, String>();
        params.put(getResources().getString(R.string.user_id), userId);
        params.put(getResources().getString(R.string.contract_id), contract_id);
        // shippingDate goes as the two-character text '' rather than a date.
        params.put(getResources().getString(R.string.shippingDate), "''");
        params.put(getResources().getString(R.string.unit_id), selectedUnitIdOnShippingBubble);
        params.put(getResources().getString(R.string.driver_name), driver_name);
        params.put(getResources().getString(R.string.driver_mobile), driver_mobile);
        params.put(getResources().getString(R.string.vehical_no), truck_no);
        params.put(getResources().getString(R.string.qty), qty);
        params.put(getResources().getString(R.string.trackId), track_id);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                getResources().getString(R.string.url_main) + getResources().getString(R.string.submitShippindDetails), new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // status_400 keeps the screen as it is and only shows the server's
                            // message.
                            if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                                swipe_refresh_layout.setRefreshing(false);
                                Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();

                            } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                                swipe_refresh_layout.setRefreshing(false);
                                Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                                finish();
                                Intent intentLogin = new Intent(getApplicationContext(), LoginActivity.class);
                                startActivity(intentLogin);
                            } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                                firstradiobutton_shippingactivity.setChecked(true);
                                Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                                swipe_refresh_layout.setRefreshing(false);
                            }
                        } catch (JSONException e) {
                            swipe_refresh_layout.setRefreshing(false);
                        }
                    }
                }, new Response.ErrorListener() {
            // The refresh indicator is not touched here; it was already stopped when the request
            // was built.
            @Override
            public void onErrorResponse(VolleyError error) {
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
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/json; charset=utf-8");
                return params;
            }
        };
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout, 1, 1.0f));
        AppController.getInstance().addToRequestQueue(jsonObjReq, "submitShippindDetails");

    }

    /**
     * Marks the contract delivered, sending delivery_date in dd-MM-yyyy form when it came from the
     * picker. quantity goes as the two-character text ''. The refresh indicator is turned on here
     * and turned off by the status branches, the parse catch and the error listener.
     */
    private void submitDelivered(String delivery_date) {
        swipe_refresh_layout.setRefreshing(true);
        Map<String, String> params = new HashMap<String, String>();
        params.put(getResources().getString(R.string.user_id), userId);
        params.put(getResources().getString(R.string.contract_id), contract_id);
        params.put(getResources().getString(R.string.delivery_date), delivery_date);
        params.put(getResources().getString(R.string.quantity_parameter), "''");
        params.put(getResources().getString(R.string.trackId), track_id);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                getResources().getString(R.string.url_main) + getResources().getString(R.string.submitDelivered), new JSONObject(params),
                new Response.Listener<JSONObject>() {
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
                                Intent intentLogin = new Intent(getApplicationContext(), LoginActivity.class);
                                startActivity(intentLogin);
                            } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                                // Success checks the delivery radio locally. The delivery date
                                // fields change only with the next delivery-details fetch or poll.
                                firstradiobutton_diveleryactivity.setChecked(true);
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
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/json; charset=utf-8");
                return params;
            }
        };
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout, 1, 1.0f));
        AppController.getInstance().addToRequestQueue(jsonObjReq, "submitDelivered");

    }

    /**
     * Fetches the feedback questions for the contract. Each loop pass overwrites question_id,
     * question, answer_id, answer and selected, so afterwards they hold the last question's last
     * answer. The dialog takes its labels from its layout, its resources and questionsArr.
     */
    private void feebackQuestions() {
        // Uses the shared progress dialog; the feedback dialog is built right after this call
        // without waiting for the reply.
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put(getResources().getString(R.string.user_id), userId);
        params.put(getResources().getString(R.string.contract_id), contract_id);
        params.put(getResources().getString(R.string.trackId), track_id);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                getResources().getString(R.string.url_main) + getResources().getString(R.string.feebackQuestions), new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                                swipe_refresh_layout.setRefreshing(false);
                                if (progressDialog.isShowing()) { progressDialog.dismiss(); }
                            } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                                swipe_refresh_layout.setRefreshing(false);
                                Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                                finish();
                                Intent intentLogin = new Intent(getApplicationContext(), LoginActivity.class);
                                startActivity(intentLogin);
                            } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                                // An empty data array or an empty answers array leaves the scratch
                                // fields from an earlier response in place.
                                JSONArray dataarray = response.getJSONArray(Constant.data);
                                if (dataarray.length() > 0) {
                                    for (int i = 0; i < dataarray.length(); i++) {
                                        JSONObject json = dataarray.getJSONObject(i);
                                        question_id = json.getString(Constant.question_id);
                                        question = json.getString(Constant.question);
                                        JSONArray datainternalarray = json.getJSONArray(Constant.anwsers);
                                        if (datainternalarray.length() > 0) {
                                            for (int j = 0; j < datainternalarray.length(); j++) {
                                                JSONObject json1 = datainternalarray.getJSONObject(j);
                                                answer_id = json1.getString(Constant.answer_id);
                                                answer = json1.getString(Constant.answer);
                                                selected = json1.getString(Constant.selected);

                                            }
                                        }
                                    }
                                }
                                if (progressDialog.isShowing()) { progressDialog.dismiss(); }
                            }
                        } catch (JSONException e) {
                            if (progressDialog.isShowing()) { progressDialog.dismiss(); }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressDialog.isShowing()) { progressDialog.dismiss(); }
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
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/json; charset=utf-8");
                return params;
            }
        };
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout, 1, 1.0f));
        AppController.getInstance().addToRequestQueue(jsonObjReq, "feebackQuestions");
    }

    /**
     * Builds the answers array from radioArray2, one object per answer under the que and ans keys,
     * with the question id chosen by role. For a buyer the first entry gets "4" and later entries
     * their position plus one; for a seller the entries get 1, 2 and 3. Example: answers
     * ["3","5","8"] give the pairs (4,3), (2,5), (3,8) for a buyer and (1,3), (2,5), (3,8) for a
     * seller. A user matching neither id sends an empty array.
     */
    private void submitFeedback(ArrayList<String> radioArray2) throws JSONException {
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put(getResources().getString(R.string.user_id), userId);
        params.put(getResources().getString(R.string.contract_id), contract_id);
        params.put(getResources().getString(R.string.trackId), track_id);
        JSONArray datajsonfinal = new JSONArray();
        if (userId.equalsIgnoreCase(buyer_id)) {
            for (int i = 0; i < radioArray2.size(); i++) {
                JSONObject datajson = new JSONObject();
                if (i == 0) {
                    datajson.put(getResources().getString(R.string.que), "4");
                } else {
                    datajson.put(getResources().getString(R.string.que), "" + (i + 1));
                }
                datajson.put(getResources().getString(R.string.ans), radioArray2.get(i));
                datajsonfinal.put(datajson);
            }
        } else if (userId.equalsIgnoreCase(seller_id)) {
            for (int i = 0; i < radioArray2.size(); i++) {
                JSONObject datajson = new JSONObject();
                datajson.put(getResources().getString(R.string.que), "" + (i + 1));
                datajson.put(getResources().getString(R.string.ans), radioArray2.get(i));
                datajsonfinal.put(datajson);
            }
        }

        // The array is stored as its JSON text, so the server receives it as a string value, not
        // as a nested array.
        params.put(getResources().getString(R.string.answers), datajsonfinal.toString());
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                getResources().getString(R.string.url_main) + getResources().getString(R.string.submitFeedback), new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // status_400 still closes the feedback dialog after the message, so
                            // the user must reopen it to try again.
                            if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                                if (progressDialog.isShowing()) { progressDialog.dismiss(); }
                                Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                                alertDialogFeedback.dismiss();
                            } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                                swipe_refresh_layout.setRefreshing(false);
                                Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                                finish();
                                Intent intentLogin = new Intent(getApplicationContext(), LoginActivity.class);
                                startActivity(intentLogin);
                            } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                                alertDialogFeedback.dismiss();
                                Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                                if (progressDialog.isShowing()) { progressDialog.dismiss(); }
                            }
                        } catch (JSONException e) {
                            if (progressDialog.isShowing()) { progressDialog.dismiss(); }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressDialog.isShowing()) { progressDialog.dismiss(); }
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
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/json; charset=utf-8");
                return params;
            }
        };
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout, 1, 1.0f));
        AppController.getInstance().addToRequestQueue(jsonObjReq, "submitFeedback");
    }

    /**
     * Fetches the planned delivery date, the delivery location and the actual delivery date,
     * sending only user_id and contract_id, without the trackId that the track requests carry. A
     * status_200 reply with a non-empty data object replaces all three and copies the actual date
     * into delivery_date, which decides whether deliveryAlertDialogue lets the buyer submit. An
     * empty object keeps the previous values.
     */
    private void deliveryDetails() {
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put(getResources().getString(R.string.user_id), userId);
        params.put(getResources().getString(R.string.contract_id), contract_id);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                getResources().getString(R.string.url_main) + getResources().getString(R.string.deliveryDetails), new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // status_400 only hides the progress dialog.
                            if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                                if (progressDialog.isShowing()) { progressDialog.dismiss(); }
                            } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                                swipe_refresh_layout.setRefreshing(false);
                                Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                                finish();
                                Intent intentLogin = new Intent(getApplicationContext(), LoginActivity.class);
                                startActivity(intentLogin);
                            } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                                JSONObject datajson = response.getJSONObject(Constant.data);
                                // A present but empty data object is skipped, so previous delivery
                                // values survive.
                                if (datajson.length() > 0) {
                                    deliveryDate = datajson.getString(Constant.deliveryDate);
                                    deliveryLocation = datajson.getString(Constant.deliveryLocation);
                                    deliveryActualDate = datajson.getString(Constant.deliveryActualDate);
                                    delivery_date = deliveryActualDate;
                                }
                                if (progressDialog.isShowing()) { progressDialog.dismiss(); }
                            }
                        } catch (JSONException e) {
                            if (progressDialog.isShowing()) { progressDialog.dismiss(); }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressDialog.isShowing()) { progressDialog.dismiss(); }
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
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/json; charset=utf-8");
                return params;
            }
        };
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout, 1, 1.0f));
        AppController.getInstance().addToRequestQueue(jsonObjReq, "deliveryDetails");
    }

    /**
     * Posts the payment entry. Before sending, it writes the same values back into the payment
     * dialog's fields, turning null or "null" into blanks; those fields belong to the dialog most
     * recently built by paymentAlertDialogue, whose button is the only caller. A status_200 reply
     * checks the payment radio and enables feedback locally, and the server flags follow on the
     * next fetch or poll.
     */
    private void submitPaymentDetails(String utn_no, String amount, String paymentDate) {
        swipe_refresh_layout.setRefreshing(true);
        Map<String, String> params = new HashMap<String, String>();
        params.put(getResources().getString(R.string.user_id), userId);
        params.put(getResources().getString(R.string.contract_id), contract_id);
        params.put(getResources().getString(R.string.utn_no), utn_no);
        params.put(getResources().getString(R.string.amount_), amount);
        params.put(getResources().getString(R.string.payment_date), paymentDate);
        params.put(getResources().getString(R.string.trackId), track_id);
        if (utn_no != null && !utn_no.equalsIgnoreCase("null")) {
            edittext_payment_utn_no.setText(utn_no);
        } else {
            edittext_payment_utn_no.setText("");
        }
        if (amount != null && !amount.equalsIgnoreCase("null")) {
            editext_paymnet_amount.setText(amount);
        } else {
            editext_paymnet_amount.setText("");
        }
        if (paymentDate != null && !paymentDate.equalsIgnoreCase("null")) {
            edittext_trancation_payment_date.setText(paymentDate);
        } else {
            edittext_trancation_payment_date.setText("");
        }

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                getResources().getString(R.string.url_main) + getResources().getString(R.string.submitPaymentDetails), new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // status_400 stops the indicator and shows the server message; the
                            // radios keep their state.
                            if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                                swipe_refresh_layout.setRefreshing(false);
                                Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();

                            } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                                swipe_refresh_layout.setRefreshing(false);
                                Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                                finish();
                                Intent intentLogin = new Intent(getApplicationContext(), LoginActivity.class);
                                startActivity(intentLogin);
                            } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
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
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/json; charset=utf-8");
                return params;
            }
        };
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout, 1, 1.0f));
        AppController.getInstance().addToRequestQueue(jsonObjReq, "submitPaymentDetails");

    }

    /**
     * Zero-pads to two digits for date text: 7 gives "07" and 12 gives "12". Callers pass a day of
     * the month or a month already shifted to 1–12.
     */
    private static String utilTime(int value) {
        if (value < 10)
            return "0" + String.valueOf(value);
        else
            return String.valueOf(value);
    }

    // Writes the picked date into the delivery date field (flagDate 1) or the payment date field (flagDate 0)
    private DatePickerDialog.OnDateSetListener datePickerListenerEndDate = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            cal.set(year, month, day);
            cal.compareTo(Calendar.getInstance());
            cal.setTime(referenceDate);
            cal.add(Calendar.MONTH, 0);
            cal.getTime();

            if (flagDate == 1) {
                contract_transcation_textview_dateofcontract.setError(null);
                // selectedMonth is zero-based, so it is shifted by one: day 5, month index 2 and
                // year Y give "05-03-Y". Clearing the error first removes any earlier blank-field
                // warning.
                contract_transcation_textview_dateofcontract.setText(new StringBuilder().append(utilTime(selectedDay)).append("-").append(utilTime(selectedMonth + 1)).append("-").append(selectedYear));
                // delivery_date follows the picked text; the submit button still sends the field's
                // own text.
                delivery_date = contract_transcation_textview_dateofcontract.getText().toString();
            }
            if (flagDate == 0) {
                edittext_trancation_payment_date.setError(null);
                edittext_trancation_payment_date.setText(new StringBuilder().append(utilTime(selectedDay)).append("-").append(utilTime(selectedMonth + 1)).append("-").append(selectedYear));
                // date mirrors the payment field. The submit handler reads the field again before
                // sending, so both hold the same text.
                date = edittext_trancation_payment_date.getText().toString();
            }

        }
    };

    private final int SHOW_DIALOG_FLAG = 0;
    private final int SHOW_DIALOG_FLAG_TIME = 1;
    /**
     * Set to the current time in onCreate; the date listener moves its Calendar to it.
     */
    private Date referenceDate;
    /**
     * Payment date text, written by the picker and again by the payment submit handler just before
     * sending.
     */
    private String date;

    /**
     * Opens a themed date picker at the fields year, month and day, and sets the minimum date to
     * that same day. Both callers set those fields to today, so earlier dates cannot be picked.
     * The minimum is parsed from unpadded text such as "5-3-Y", which the dd-MM-yyyy pattern still
     * accepts when parsing. If parsing fails, the picker opens with no minimum.
     */
    protected Dialog onCreateDialogEndDate(int id) {
        final DatePickerDialog datePickerDialog = new DatePickerDialog(this, R.style.DatePickerDialogTheme, datePickerListenerEndDate, year, month, day);
        DatePicker datePicker = datePickerDialog.getDatePicker();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        try {
            Date mindate = sdf.parse(day + "-" + (month + 1) + "-" + year);
            datePicker.setMinDate(mindate.getTime());
        } catch (Exception e) {
        }

        return datePickerDialog;
    }

    /**
     * Checks the four shipping fields in the order driver name, driver mobile, quantity field,
     * truck number. It returns false at the first blank one and sets the error on that field only.
     * Values are trimmed, so whitespace-only input counts as blank.
     */
    private boolean validateForm() {
        boolean valid = true;
        String driver_name = edittext_shipping_driver_name.getText().toString().trim();
        String driver_mobile_no = edittext_shipping_driver_mobile_no.getText().toString().trim();
        String qty = edittext_shipping_logistic_company_name.getText().toString().trim();
        String truckno = edittext_shipping_driver_truck_no.getText().toString().trim();

        if (driver_name.equalsIgnoreCase("")) {
            valid = false;
            edittext_shipping_driver_name.setError(getResources().getString(R.string.enter_driver_name));
            return valid;
        } else if (driver_mobile_no.equalsIgnoreCase("")) {
            valid = false;
            edittext_shipping_driver_mobile_no.setError(getResources().getString(R.string.enter_driver_mobile));
            return valid;
        } else if (qty.equalsIgnoreCase("")) {
            valid = false;
            edittext_shipping_logistic_company_name.setError(getResources().getString(R.string.enter_logistic_comapny));
            return valid;
        } else if (truckno.equalsIgnoreCase("")) {
            valid = false;
            edittext_shipping_driver_truck_no.setError(getResources().getString(R.string.enter_truck_no));
            return valid;
        }
        return valid;
    }

    /**
     * Checks the payment amount, then the payment date, after trimming. The first blank field gets
     * an error and false is returned, and the reference-number field is not checked.
     */
    private boolean validateFormPayment() {
        boolean valid = true;
        String amount = editext_paymnet_amount.getText().toString().trim();
        String date = edittext_trancation_payment_date.getText().toString().trim();
        if (amount.equalsIgnoreCase("")) {
            valid = false;
            editext_paymnet_amount.setError(getResources().getString(R.string.enter_payment));
            return valid;
        } else if (date.equalsIgnoreCase("")) {
            valid = false;
            edittext_trancation_payment_date.setError(getResources().getString(R.string.enter_date));
            return valid;
        }
        return valid;
    }

    /**
     * Builds the shipping dialog from the shared fields and starts the unit request, whose reply
     * fills the spinner later. A buyer sees read-only labels; a seller before shipping gets
     * editable fields, the unit spinner and the update button; a seller after shipping sees
     * read-only labels. The update button validates and submits, and the cross icon sets the
     * shipping radio back to match shipped.
     */
    public void shippingAlertDilaog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(TrackingActivity_for_TraderBroker.this);
        LayoutInflater inflater = LayoutInflater.from(TrackingActivity_for_TraderBroker.this);
        View dialogView = inflater.inflate(R.layout.single_tracking_shipping_activity, null);
        edittext_shipping_driver_name = dialogView.findViewById(R.id.edittext_shipping_driver_name);
        edittext_shipping_driver_mobile_no = dialogView.findViewById(R.id.edittext_shipping_driver_mobile_no);
        edittext_shipping_driver_truck_no = dialogView.findViewById(R.id.edittext_shipping_driver_truck_no);
        edittext_shipping_logistic_company_name = dialogView.findViewById(R.id.edittext_shipping_logistic_company_name);
        dilaogue_box_fragment_logistics_imageviewcross = dialogView.findViewById(R.id.dilaogue_box_fragment_logistics_imageviewcross);
        textview_shipping_driver_name = dialogView.findViewById(R.id.textview_shipping_driver_name);
        textview_shipping_driver_mobile_no = dialogView.findViewById(R.id.textview_shipping_driver_mobile_no);
        textviewtext_shipping_driver_truck_no = dialogView.findViewById(R.id.textviewtext_shipping_driver_truck_no);
        textviewt_shipping_logistic_company_name = dialogView.findViewById(R.id.textviewt_shipping_logistic_company_name);
        button_shipping_to_update = dialogView.findViewById(R.id.button_shipping_to_update);
        spinner_role_contractActivityTranscation = dialogView.findViewById(R.id.spinner_role_contractActivityTranscation);
        builder.setView(dialogView);
        builder.setCancelable(true);
        final AlertDialog alert11 = builder.create();
        // Outside taps do not close it; the cross icon or the back key does.
        alert11.setCanceledOnTouchOutside(false);

        // Units are fetched every time the dialog opens. Until the reply arrives the spinner has
        // no adapter, and the unit value to send stays as it was.
        if (internetConnection.isNetworkAvailable(getApplicationContext())) {
            getUnitSpinner();
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }

        // Cross icon: the tap that opened this dialog checked the radio, so it is set back to
        // match the shipped flag. If shipped is neither "0" nor "1", the dialog stays open.
        dilaogue_box_fragment_logistics_imageviewcross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shipped.equalsIgnoreCase("0")) {
                    firstradiobutton_shippingactivity.setChecked(false);
                    alert11.dismiss();
                } else if (shipped.equalsIgnoreCase("1")) {
                    firstradiobutton_shippingactivity.setChecked(true);
                    alert11.dismiss();
                }
            }
        });

        // Buyer: labels replace the edit texts, and the spinner and update button are hidden.
        // Quantity shows as qty, a space and the unit, for example "10 Ton".
        if (userId.equalsIgnoreCase(buyer_id)) {
            textview_shipping_driver_name.setVisibility(View.VISIBLE);
            textview_shipping_driver_mobile_no.setVisibility(View.VISIBLE);
            textviewtext_shipping_driver_truck_no.setVisibility(View.VISIBLE);
            textviewt_shipping_logistic_company_name.setVisibility(View.VISIBLE);
            edittext_shipping_driver_name.setVisibility(View.GONE);
            edittext_shipping_driver_mobile_no.setVisibility(View.GONE);
            edittext_shipping_driver_truck_no.setVisibility(View.GONE);
            edittext_shipping_logistic_company_name.setVisibility(View.GONE);
            spinner_role_contractActivityTranscation.setVisibility(View.GONE);
            textview_shipping_driver_name.setText(driver_name);
            textview_shipping_driver_mobile_no.setText(driver_mobile);
            textviewtext_shipping_driver_truck_no.setText(vehicalno);
            String qty_unit = qty + " " + selectedUnitName;
            textviewt_shipping_logistic_company_name.setText(qty_unit);
            edittext_shipping_driver_name.setEnabled(false);
            edittext_shipping_driver_mobile_no.setEnabled(false);
            edittext_shipping_driver_truck_no.setEnabled(false);
            edittext_shipping_logistic_company_name.setEnabled(false);
            button_shipping_to_update.setVisibility(View.GONE);

        } else if (userId.equalsIgnoreCase(seller_id)) {
            // Seller: the fields are prefilled with the raw values, editable, and the button is
            // visible. After shipping, the same switch to labels as for the buyer makes the form
            // read-only.
            edittext_shipping_driver_name.setText(driver_name);
            edittext_shipping_driver_mobile_no.setText(driver_mobile);
            edittext_shipping_driver_truck_no.setText(vehicalno);
            edittext_shipping_logistic_company_name.setText(qty);
            edittext_shipping_driver_name.setEnabled(true);
            edittext_shipping_driver_mobile_no.setEnabled(true);
            edittext_shipping_driver_truck_no.setEnabled(true);
            edittext_shipping_logistic_company_name.setEnabled(true);
            button_shipping_to_update.setVisibility(View.VISIBLE);
            if (shipped.equalsIgnoreCase("0")) {
                button_shipping_to_update.setVisibility(View.VISIBLE);


            } else if (shipped.equalsIgnoreCase("1")) {
                spinner_role_contractActivityTranscation.setVisibility(View.GONE);
                textview_shipping_driver_name.setVisibility(View.VISIBLE);
                textview_shipping_driver_mobile_no.setVisibility(View.VISIBLE);
                textviewtext_shipping_driver_truck_no.setVisibility(View.VISIBLE);
                textviewt_shipping_logistic_company_name.setVisibility(View.VISIBLE);
                edittext_shipping_driver_name.setVisibility(View.GONE);
                edittext_shipping_driver_mobile_no.setVisibility(View.GONE);
                edittext_shipping_driver_truck_no.setVisibility(View.GONE);
                edittext_shipping_logistic_company_name.setVisibility(View.GONE);
                textview_shipping_driver_name.setText(driver_name);
                textview_shipping_driver_mobile_no.setText(driver_mobile);
                textviewtext_shipping_driver_truck_no.setText(vehicalno);
                String qty_unit = qty + " " + selectedUnitName;
                textviewt_shipping_logistic_company_name.setText(qty_unit);
                button_shipping_to_update.setVisibility(View.GONE);

            }
        }
        // Runs after the role setup and replaces the edit-text values with filtered ones, so a
        // missing driver name, mobile or quantity shows as blank instead of "null". The truck
        // number is not rewritten here.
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
        if (qty != null && !qty.equalsIgnoreCase("null")) {
            edittext_shipping_logistic_company_name.setText(qty);
        } else {
            edittext_shipping_logistic_company_name.setText("");
        }
        // Android reports the initial selection once an adapter is set, so the first unit becomes
        // the value to send without a user choice. selectedId gets the item's getId(), and the
        // value sent as unit_id gets its getRoleName().
        spinner_role_contractActivityTranscation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                selectedId = arraylistunit.get(i).getId();
                selectedUnitIdOnShippingBubble = arraylistunit.get(i).getRoleName();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        alert11.show();
        // Update: the entered texts are copied into the shared fields before validation, so those
        // fields change even when validation fails, until the next response overwrites them.
        // Checks run in the order name, mobile, mobile length, truck, quantity, and the first
        // failure appears as a field error.
        button_shipping_to_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                truck_no = edittext_shipping_driver_truck_no.getText().toString();
                driver_name = edittext_shipping_driver_name.getText().toString();
                driver_mobile = edittext_shipping_driver_mobile_no.getText().toString();
                qty = edittext_shipping_logistic_company_name.getText().toString();
                if (internetConnection.isNetworkAvailable(getApplicationContext())) {
                    if (edittext_shipping_driver_name.getText().toString().isEmpty()) {
                        edittext_shipping_driver_name.setError(getResources().getString(R.string.error_driver));
                    } else if (edittext_shipping_driver_mobile_no.getText().toString().isEmpty()) {
                        edittext_shipping_driver_mobile_no.setError(getResources().getString(R.string.error_mobile));
                    } else if (edittext_shipping_driver_mobile_no.getText().toString().length() < 10) {
                        edittext_shipping_driver_mobile_no.setError(getResources().getString(R.string.error_mobile_length));
                    } else if (edittext_shipping_driver_truck_no.getText().toString().isEmpty()) {
                        edittext_shipping_driver_truck_no.setError(getResources().getString(R.string.error_truck));
                    } else if (edittext_shipping_logistic_company_name.getText().toString().isEmpty()) {
                        edittext_shipping_logistic_company_name.setError(getResources().getString(R.string.error_quantity));
                    } else {
                        // The dialog closes at once; the request reports success or failure later
                        // by toast.
                        submitShippindDetails(driver_name, driver_mobile, qty, truck_no, selectedUnitIdOnShippingBubble);
                        alert11.dismiss();
                    }
                } else {
                    // When offline the dialog also closes, and whatever was typed is lost.
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                    alert11.dismiss();
                }
            }
        });
    }

    /**
     * Builds and shows the payment dialog, then fills it from utnno, amount_deatils and
     * paymentdate. A buyer before payment gets editable fields, the date picker and the submit
     * button, and a buyer after payment sees read-only labels. For a seller the labels are shown
     * and the reference and amount edit texts are hidden; with payment "1" the date edit text is
     * hidden as well.
     */
    public void paymentAlertDialogue() {
        AlertDialog.Builder builder = new AlertDialog.Builder(TrackingActivity_for_TraderBroker.this);
        LayoutInflater inflater = LayoutInflater.from(TrackingActivity_for_TraderBroker.this);
        View dialogView = inflater.inflate(R.layout.tracking_payment_layout, null);
        edittext_trancation_payment_date = dialogView.findViewById(R.id.edittext_trancation_payment_date);
        edittext_payment_utn_no = dialogView.findViewById(R.id.edittext_payment_utn_no);
        editext_paymnet_amount = dialogView.findViewById(R.id.editext_paymnet_amount);
        button_payment_submit = dialogView.findViewById(R.id.button_payment_submit);
        textview_payment_utn_no = dialogView.findViewById(R.id.textview_payment_utn_no);
        textview_paymnet_amount = dialogView.findViewById(R.id.textview_paymnet_amount);
        textviewtext_trancation_payment_date = dialogView.findViewById(R.id.textviewtext_trancation_payment_date);
        builder.setView(dialogView);
        builder.setCancelable(true);
        final AlertDialog alert11 = builder.create();
        // Shown before it is filled; the views belong to this dialog, so text set afterwards still
        // appears.
        alert11.show();
        // First pass fills the edit texts with filtered values; the role branches below then set
        // their own texts and visibility.
        if (utnno != null && !utnno.equalsIgnoreCase("null")) {
            edittext_payment_utn_no.setText(utnno);
        } else {
            edittext_payment_utn_no.setText("");
        }
        if (amount_deatils != null && !amount_deatils.equalsIgnoreCase("null")) {
            editext_paymnet_amount.setText(amount_deatils);
            textview_paymnet_amount.setText(amount_deatils);
        } else {
            editext_paymnet_amount.setText("");
            textview_paymnet_amount.setText("");
        }
        if (paymentdate != null && !paymentdate.equalsIgnoreCase("null")) {
            edittext_trancation_payment_date.setText(paymentdate);
        } else {
            edittext_trancation_payment_date.setText("");
        }
        if (userId.equalsIgnoreCase(buyer_id)) {
            if (payment.equalsIgnoreCase("0")) {
                button_payment_submit.setVisibility(View.VISIBLE);
                edittext_payment_utn_no.setEnabled(true);
                editext_paymnet_amount.setEnabled(true);
                edittext_trancation_payment_date.setEnabled(true);
                edittext_payment_utn_no.setText(utnno);
                if (!amount_deatils.equalsIgnoreCase("") && !amount_deatils.equalsIgnoreCase("null")) {
                    editext_paymnet_amount.setText(amount_deatils);
                    textview_paymnet_amount.setText(amount_deatils);
                } else {
                    editext_paymnet_amount.setText("");
                    textview_paymnet_amount.setText("");
                }
                edittext_trancation_payment_date.setText(paymentdate);
            } else if (payment.equalsIgnoreCase("1")) {
                textview_payment_utn_no.setVisibility(View.VISIBLE);
                textview_paymnet_amount.setVisibility(View.VISIBLE);
                textviewtext_trancation_payment_date.setVisibility(View.VISIBLE);
                edittext_payment_utn_no.setVisibility(View.GONE);
                editext_paymnet_amount.setVisibility(View.GONE);
                edittext_trancation_payment_date.setVisibility(View.GONE);
                textview_payment_utn_no.setText(utnno);
                if (!amount_deatils.equalsIgnoreCase("") && !amount_deatils.equalsIgnoreCase("null")) {
                    editext_paymnet_amount.setText(amount_deatils);
                    textview_paymnet_amount.setText(amount_deatils);
                } else {
                    editext_paymnet_amount.setText("");
                    textview_paymnet_amount.setText("");
                }
                textviewtext_trancation_payment_date.setText(paymentdate);
                edittext_payment_utn_no.setEnabled(false);
                editext_paymnet_amount.setEnabled(false);
                edittext_trancation_payment_date.setEnabled(false);
                button_payment_submit.setVisibility(View.GONE);
            }
        } else if (userId.equalsIgnoreCase(seller_id)) {
            textview_payment_utn_no.setVisibility(View.VISIBLE);
            textview_paymnet_amount.setVisibility(View.VISIBLE);
            textviewtext_trancation_payment_date.setVisibility(View.VISIBLE);
            edittext_payment_utn_no.setVisibility(View.GONE);
            editext_paymnet_amount.setVisibility(View.GONE);
            button_payment_submit.setVisibility(View.GONE);
            textview_payment_utn_no.setText(utnno);
            if (!amount_deatils.equalsIgnoreCase("") && !amount_deatils.equalsIgnoreCase("null")) {
                editext_paymnet_amount.setText(amount_deatils);
                textview_paymnet_amount.setText(amount_deatils);
            } else {
                editext_paymnet_amount.setText("");
                textview_paymnet_amount.setText("");
            }

            textviewtext_trancation_payment_date.setText(paymentdate);
            edittext_payment_utn_no.setEnabled(false);
            editext_paymnet_amount.setEnabled(false);
            edittext_trancation_payment_date.setEnabled(false);
            button_payment_submit.setVisibility(View.GONE);
            if (payment.equalsIgnoreCase("0")) {
                button_payment_submit.setVisibility(View.VISIBLE);
            } else if (payment.equalsIgnoreCase("1")) {
                textview_payment_utn_no.setVisibility(View.VISIBLE);
                textview_paymnet_amount.setVisibility(View.VISIBLE);
                textviewtext_trancation_payment_date.setVisibility(View.VISIBLE);
                edittext_payment_utn_no.setVisibility(View.GONE);
                editext_paymnet_amount.setVisibility(View.GONE);
                edittext_trancation_payment_date.setVisibility(View.GONE);
                textview_payment_utn_no.setText(utnno);
                if (!amount_deatils.equalsIgnoreCase("") && !amount_deatils.equalsIgnoreCase("null")) {
                    editext_paymnet_amount.setText(amount_deatils);
                    textview_paymnet_amount.setText(amount_deatils);
                } else {
                    editext_paymnet_amount.setText("");
                    textview_paymnet_amount.setText("");
                }
                textviewtext_trancation_payment_date.setText(paymentdate);
                edittext_payment_utn_no.setEnabled(false);
                editext_paymnet_amount.setEnabled(false);
                edittext_trancation_payment_date.setEnabled(false);
                button_payment_submit.setVisibility(View.GONE);
            }
        }
        // Payment date: flagDate 0 sends the picked date to this field. The picker opens on today,
        // and today is also the earliest date allowed.
        edittext_trancation_payment_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flagDate = 0;
                if (flagDate == 0) {
                    if (edittext_trancation_payment_date.equals("")) {
                        edittext_trancation_payment_date.setError(getResources().getString(R.string.error_fill_startdate));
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
        // Submit: reads the three fields, of which only the amount and the date must be non-blank.
        // Once they are valid, the dialog closes whether the post was sent or the device was
        // offline.
        button_payment_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payment_utn_no = edittext_payment_utn_no.getText().toString();
                payment_amount = editext_paymnet_amount.getText().toString();
                date = edittext_trancation_payment_date.getText().toString();
                if (validateFormPayment()) {
                    if (internetConnection.isNetworkAvailable(getApplicationContext())) {
                        hideSoftKeyboard(TrackingActivity_for_TraderBroker.this);
                        submitPaymentDetails(payment_utn_no, payment_amount, date);

                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                    }
                    alert11.dismiss();
                }
            }
        });

        // Local lookup of this dialog's own cross icon, separate from the shipping dialog's field
        // of the same name; it only closes this dialog.
        ImageView dilaogue_box_fragment_logistics_imageviewcross = dialogView.findViewById(R.id.dilaogue_box_fragment_logistics_imageviewcross);

        dilaogue_box_fragment_logistics_imageviewcross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert11.dismiss();
            }
        });
    }

    /**
     * Builds the delivery dialog from deliveryDate, deliveryLocation and deliveryActualDate set by
     * the delivery-details fetches. The buyer can submit a date only while delivery_date is null,
     * empty or "null". Once it is set, the buyer sees the actual date read-only, as the seller
     * always does.
     */
    public void deliveryAlertDialogue() {
        AlertDialog.Builder builder = new AlertDialog.Builder(TrackingActivity_for_TraderBroker.this);
        LayoutInflater inflater = LayoutInflater.from(TrackingActivity_for_TraderBroker.this);
        View dialogView = inflater.inflate(R.layout.single_activitytracking_delivery_point_diloguebox, null);
        builder.setView(dialogView);
        builder.setCancelable(true);
        final AlertDialog alert11 = builder.create();
        approvaltracking_imageview = dialogView.findViewById(R.id.approvaltracking_imageview);
        contract_transcation_textview_dateofcontract = dialogView.findViewById(R.id.contract_transcation_textview_dateofcontract);
        contratcactivity_button_delivery_date_submit = dialogView.findViewById(R.id.contratcactivity_button_delivery_date_submit);
        textview_contractdelivery = dialogView.findViewById(R.id.textview_contractdelivery);
        textview_deliverylocation = dialogView.findViewById(R.id.textview_deliverylocation);
        contract_transcation_dateofcontract = dialogView.findViewById(R.id.contract_transcation_dateofcontract);
        contract_transcation_dateofcontract.setText(deliveryActualDate);
        if (userId.equalsIgnoreCase(buyer_id) && (delivery_date == null || delivery_date.equalsIgnoreCase("") || (delivery_date.equalsIgnoreCase("null")))) {
            contract_transcation_textview_dateofcontract.setEnabled(true);
            contratcactivity_button_delivery_date_submit.setVisibility(View.VISIBLE);
            contract_transcation_textview_dateofcontract.setEnabled(true);
            contract_transcation_dateofcontract.setText(deliveryActualDate);
            textview_contractdelivery.setText(deliveryDate);
            textview_deliverylocation.setText(deliveryLocation);
        } else if (userId.equalsIgnoreCase(buyer_id) && (delivery_date != null || !delivery_date.equalsIgnoreCase("") || !delivery_date.equalsIgnoreCase("null"))) {
            contract_transcation_textview_dateofcontract.setEnabled(false);
            contratcactivity_button_delivery_date_submit.setVisibility(View.GONE);
            contract_transcation_textview_dateofcontract.setVisibility(View.GONE);
            contract_transcation_dateofcontract.setVisibility(View.VISIBLE);
            contract_transcation_dateofcontract.setText(deliveryActualDate);
            textview_contractdelivery.setText(deliveryDate);
            textview_deliverylocation.setText(deliveryLocation);
        } else if (userId.equalsIgnoreCase(seller_id)) {
            contract_transcation_textview_dateofcontract.setEnabled(false);
            contratcactivity_button_delivery_date_submit.setVisibility(View.GONE);
            contract_transcation_textview_dateofcontract.setEnabled(false);
            contract_transcation_textview_dateofcontract.setVisibility(View.GONE);
            contract_transcation_dateofcontract.setVisibility(View.VISIBLE);
            contract_transcation_dateofcontract.setText(deliveryActualDate);
            textview_contractdelivery.setText(deliveryDate);
            textview_deliverylocation.setText(deliveryLocation);
        }
        // Prefills the actual delivery date or a blank; the today text written just below replaces
        // it.
        if (deliveryActualDate != null && !deliveryActualDate.equalsIgnoreCase("null") && !deliveryActualDate.equalsIgnoreCase("")) {
            contract_transcation_textview_dateofcontract.setText(deliveryActualDate);
        } else {
            contract_transcation_textview_dateofcontract.setText("");
        }
        // Today's date, with a zero-based month. It feeds the field text below and the picker's
        // start.
        cal = Calendar.getInstance();
        day = cal.get(Calendar.DAY_OF_MONTH);
        month = cal.get(Calendar.MONTH);
        year = cal.get(Calendar.YEAR);
        // This sets the text only; delivery_date changes only when a date is picked. Submit sends
        // the field's text.
        contract_transcation_textview_dateofcontract.setText(utilTime(day) + "-" + utilTime(month + 1) + "-" + year);
        // flagDate 1 sends the picked date to this field and to delivery_date. The picker starts
        // on today, with today as the earliest date allowed.
        contract_transcation_textview_dateofcontract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        approvaltracking_imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert11.dismiss();
            }
        });
        // Submit: a blank field gets an error; otherwise the trimmed text is posted and the dialog
        // closes. When offline the dialog stays open with a toast, unlike the payment and shipping
        // dialogs.
        contratcactivity_button_delivery_date_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (contract_transcation_textview_dateofcontract.getText().toString().trim().equalsIgnoreCase("")) {
                    contract_transcation_textview_dateofcontract.setError(getResources().getString(R.string.error_datedelivery));
                } else if (internetConnection.isNetworkAvailable(getApplicationContext())) {
                    submitDelivered(contract_transcation_textview_dateofcontract.getText().toString().trim());
                    alert11.dismiss();
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }

            }
        });
        alert11.show();
    }

    /**
     * Feedback dialog for this user. It requests the question list, labels the first question by
     * role, and, if this user already answered, shows the saved answers with all nine radios
     * disabled and the button hidden; otherwise the three groups stay open and the button submits.
     * Answer ids run 1–3 in the first group (bad, neutral, good), 4–6 in the second (bad, neutral,
     * good) and 7–9 in the third (most unlikely, likely, most likely).
     */
    @SuppressWarnings("null")
    public void FeedbackAlertBox() {
        AlertDialog.Builder builder = new AlertDialog.Builder(TrackingActivity_for_TraderBroker.this);
        LayoutInflater inflater = LayoutInflater.from(TrackingActivity_for_TraderBroker.this);
        View dialogView = inflater.inflate(R.layout.tracking_feedback_buyer_dilogue, null);
        // Started before the dialog is built; the dialog does not wait for the reply.
        if (internetConnection.isNetworkAvailable(getApplicationContext())) {
            feebackQuestions();
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }
        radioQualityand_assurance = dialogView.findViewById(R.id.radioQualityand_assurance);
        overallbusinessfeedbackradio = dialogView.findViewById(R.id.overallbusinessfeedbackradio);
        traderadiobutton = dialogView.findViewById(R.id.traderadiobutton);
        button_update_feedback = dialogView.findViewById(R.id.button_update_feedback);
        tracking_feedback_buyer_dailouge_question1 = dialogView.findViewById(R.id.tracking_feedback_buyer_dailouge_question1);
        tracking_feedback_buyer_dailouge_question2 = dialogView.findViewById(R.id.tracking_feedback_buyer_dailouge_question2);
        tracking_feedback_buyer_dailouge_question3 = dialogView.findViewById(R.id.tracking_feedback_buyer_dailouge_question3);
        radiobad = dialogView.findViewById(R.id.radiobad);
        radioneutral = dialogView.findViewById(R.id.radioneutral);
        radiobad = dialogView.findViewById(R.id.radiobad);
        radiogood = dialogView.findViewById(R.id.radiogood);
        overallbusinessfeedbackradio_neutral = dialogView.findViewById(R.id.overallbusinessfeedbackradio_neutral);
        overallbusinessfeedbackradio_good = dialogView.findViewById(R.id.overallbusinessfeedbackradio_good);
        overallbusinessfeedbackradio_bad = dialogView.findViewById(R.id.overallbusinessfeedbackradio_bad);
        traderadiobutton_mostlikely = dialogView.findViewById(R.id.traderadiobutton_mostlikely);
        traderadiobutton_likely = dialogView.findViewById(R.id.traderadiobutton_likely);
        traderadiobutton_mostunlikely = dialogView.findViewById(R.id.traderadiobutton_mostunlikely);
        // First-question label while this user has not answered: payment for the seller, quality
        // and delivery for the buyer.
        if (userId.equalsIgnoreCase(seller_id) && seller_Feedback.equalsIgnoreCase("0")) {
            tracking_feedback_buyer_dailouge_question1.setText(getResources().getString(R.string.payment));
        } else if (userId.equalsIgnoreCase(buyer_id) && buyer_Feedback.equalsIgnoreCase("0")) {
            tracking_feedback_buyer_dailouge_question1.setText(getResources().getString(R.string.qualitydelivery));
        }

        // Seller who already answered: their own answers from radioSellerAnswer are checked, and
        // each group's label comes from questionsArr through the question id.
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

            for (int j = 0; j < radioSellerAnswer.size(); j++) {
                String question1 = radioSellerAnswer.get(j).getQuestion();
                String anwser1 = radioSellerAnswer.get(j).getAnswer();
                if (question1.equalsIgnoreCase("1")) {
                    String questionText = questionsArr[3];
                    tracking_feedback_buyer_dailouge_question1.setText(questionText);
                    if (anwser1.equalsIgnoreCase("1")) {
                        radiobad.setChecked(true);
                    } else if (anwser1.equalsIgnoreCase("2")) {
                        radioneutral.setChecked(true);
                    } else if (anwser1.equalsIgnoreCase("3")) {
                        radiogood.setChecked(true);
                    }
                } else if (question1.equalsIgnoreCase("2")) {
                    String questionText = questionsArr[1];
                    tracking_feedback_buyer_dailouge_question2.setText(questionText);
                    if (anwser1.equalsIgnoreCase("4")) {
                        overallbusinessfeedbackradio_bad.setChecked(true);
                    } else if (anwser1.equalsIgnoreCase("5")) {
                        overallbusinessfeedbackradio_neutral.setChecked(true);
                    } else if (anwser1.equalsIgnoreCase("6")) {
                        overallbusinessfeedbackradio_good.setChecked(true);
                    }
                } else if (question1.equalsIgnoreCase("3")) {
                    String questionText = questionsArr[2];
                    tracking_feedback_buyer_dailouge_question3.setText(questionText);
                    if (anwser1.equalsIgnoreCase("7")) {
                        traderadiobutton_mostunlikely.setChecked(true);
                    } else if (anwser1.equalsIgnoreCase("8")) {
                        traderadiobutton_likely.setChecked(true);
                    } else if (anwser1.equalsIgnoreCase("9")) {
                        traderadiobutton_mostlikely.setChecked(true);
                    }
                }
            }
        } else if (userId.equalsIgnoreCase(buyer_id) && buyer_Feedback.equalsIgnoreCase("1")) {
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
                String question1 = radioBuyerAnswer.get(i).getQuestion();
                String anwser1 = radioBuyerAnswer.get(i).getAnswer();
                if (question1.equalsIgnoreCase("4")) {
                    String questionText = questionsArr[0];
                    tracking_feedback_buyer_dailouge_question1.setText(questionText);
                    if (anwser1.equalsIgnoreCase("1")) {
                        radiobad.setChecked(true);
                    } else if (anwser1.equalsIgnoreCase("2")) {
                        radioneutral.setChecked(true);
                    } else if (anwser1.equalsIgnoreCase("3")) {
                        radiogood.setChecked(true);
                    }
                } else if (question1.equalsIgnoreCase("2")) {
                    String questionText = questionsArr[1];
                    tracking_feedback_buyer_dailouge_question2.setText(questionText);
                    if (anwser1.equalsIgnoreCase("4")) {
                        overallbusinessfeedbackradio_bad.setChecked(true);
                    } else if (anwser1.equalsIgnoreCase("5")) {
                        overallbusinessfeedbackradio_neutral.setChecked(true);
                    } else if (anwser1.equalsIgnoreCase("6")) {
                        overallbusinessfeedbackradio_good.setChecked(true);
                    }
                } else if (question1.equalsIgnoreCase("3")) {
                    String questionText = questionsArr[2];
                    tracking_feedback_buyer_dailouge_question3.setText(questionText);
                    if (anwser1.equalsIgnoreCase("7")) {
                        traderadiobutton_mostunlikely.setChecked(true);
                    } else if (anwser1.equalsIgnoreCase("8")) {
                        traderadiobutton_likely.setChecked(true);
                    } else if (anwser1.equalsIgnoreCase("9")) {
                        traderadiobutton_mostlikely.setChecked(true);
                    }
                }
            }
        }

        // Submit requires a checked button in all three groups; otherwise only the error toast
        // shows.
        button_update_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int radioGroup1 = radioQualityand_assurance.getCheckedRadioButtonId();
                int overallbusinessradiogroup1 = overallbusinessfeedbackradio.getCheckedRadioButtonId();
                int traderadiobutton1 = traderadiobutton.getCheckedRadioButtonId();
                if (radioGroup1 != -1 && overallbusinessradiogroup1 != -1 && traderadiobutton1 != -1) {
                    // Each answer id is the checked button's child index plus the group's offset
                    // of 1, 4 or 7. Example: in the second group with children bad, neutral, good,
                    // checking good gives index 2 and answer "6". The index counts every child of
                    // the group, so any non-radio child placed before the buttons would shift the
                    // ids.
                    isSelected = radioQualityand_assurance.getCheckedRadioButtonId();
                    if (isSelected != -1) {
                        radio = radioQualityand_assurance.findViewById(isSelected);
                        idx = radioQualityand_assurance.indexOfChild(radio);
                        radioArray.add("" + (radioQualityand_assurance.indexOfChild(radio) + (1)));
                    }
                    isSelected = overallbusinessfeedbackradio.getCheckedRadioButtonId();
                    if (isSelected != -1) {
                        radio = overallbusinessfeedbackradio.findViewById(isSelected);
                        idx = overallbusinessfeedbackradio.indexOfChild(radio);
                        radioArray.add("" + (overallbusinessfeedbackradio.indexOfChild(radio) + (4)));
                    }
                    isSelected = traderadiobutton.getCheckedRadioButtonId();
                    if (isSelected != -1) {
                        radio = traderadiobutton.findViewById(isSelected);
                        idx = traderadiobutton.indexOfChild(radio);
                        radioArray.add("" + (traderadiobutton.indexOfChild(radio) + (7)));
                    }
                    // A JSONException while building the request is only printed. radioArray is
                    // cleared either way, so the next submit starts empty.
                    try {
                        submitFeedback(radioArray);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    radioArray.clear();
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_feedback), Toast.LENGTH_SHORT).show();
                }
            }
        });


        builder.setView(dialogView);
        builder.setCancelable(true);
        // Created after the listeners are attached; the submit listener reaches this dialog
        // through the field, which is set before the dialog can be shown.
        alertDialogFeedback = builder.create();

        approvaltracking_imageview = dialogView.findViewById(R.id.approvaltracking_imageview);
        approvaltracking_imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing leaves the feedback radio checked only when both parties have answered;
                // otherwise it undoes the check that the opening tap made.
                if (buyer_Feedback.equalsIgnoreCase("1") && seller_Feedback.equalsIgnoreCase("1")) {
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
     * Same layout, opened for a closed track. This user's own feedback flag decides read-only
     * mode, and in that mode the dialog shows the other party's answers: the buyer's to a seller
     * and the seller's to a buyer. No question request is made and no submit listener is attached,
     * so when this user has not answered, the groups can be checked but nothing is sent.
     */
    public void FeedbackCloseAdapter() {
        AlertDialog.Builder builder = new AlertDialog.Builder(TrackingActivity_for_TraderBroker.this);
        LayoutInflater inflater = LayoutInflater.from(TrackingActivity_for_TraderBroker.this);
        View dialogView = inflater.inflate(R.layout.tracking_feedback_buyer_dilogue, null);
        radioQualityand_assurance = dialogView.findViewById(R.id.radioQualityand_assurance);
        overallbusinessfeedbackradio = dialogView.findViewById(R.id.overallbusinessfeedbackradio);
        traderadiobutton = dialogView.findViewById(R.id.traderadiobutton);
        button_update_feedback = dialogView.findViewById(R.id.button_update_feedback);
        tracking_feedback_buyer_dailouge_question1 = dialogView.findViewById(R.id.tracking_feedback_buyer_dailouge_question1);
        tracking_feedback_buyer_dailouge_question2 = dialogView.findViewById(R.id.tracking_feedback_buyer_dailouge_question2);
        tracking_feedback_buyer_dailouge_question3 = dialogView.findViewById(R.id.tracking_feedback_buyer_dailouge_question3);
        radiobad = dialogView.findViewById(R.id.radiobad);
        radioneutral = dialogView.findViewById(R.id.radioneutral);
        radiobad = dialogView.findViewById(R.id.radiobad);
        radiogood = dialogView.findViewById(R.id.radiogood);
        overallbusinessfeedbackradio_neutral = dialogView.findViewById(R.id.overallbusinessfeedbackradio_neutral);
        overallbusinessfeedbackradio_good = dialogView.findViewById(R.id.overallbusinessfeedbackradio_good);
        overallbusinessfeedbackradio_bad = dialogView.findViewById(R.id.overallbusinessfeedbackradio_bad);
        traderadiobutton_mostlikely = dialogView.findViewById(R.id.traderadiobutton_mostlikely);
        traderadiobutton_likely = dialogView.findViewById(R.id.traderadiobutton_likely);
        traderadiobutton_mostunlikely = dialogView.findViewById(R.id.traderadiobutton_mostunlikely);
        if (userId.equalsIgnoreCase(seller_id) && seller_Feedback.equalsIgnoreCase("0")) {
            tracking_feedback_buyer_dailouge_question1.setText(getResources().getString(R.string.payment));
        } else if (userId.equalsIgnoreCase(buyer_id) && buyer_Feedback.equalsIgnoreCase("0")) {
            tracking_feedback_buyer_dailouge_question1.setText(getResources().getString(R.string.qualitydelivery));
        }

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

            // Seller view of the buyer's answers, where the buyer's first question id is "4".
            for (int i = 0; i < radioBuyerAnswer.size(); i++) {
                String question1 = radioBuyerAnswer.get(i).getQuestion();
                String anwser1 = radioBuyerAnswer.get(i).getAnswer();
                if (question1.equalsIgnoreCase("4")) {
                    String questionText = questionsArr[0];
                    tracking_feedback_buyer_dailouge_question1.setText(questionText);
                    if (anwser1.equalsIgnoreCase("1")) {
                        radiobad.setChecked(true);
                    } else if (anwser1.equalsIgnoreCase("2")) {
                        radioneutral.setChecked(true);
                    } else if (anwser1.equalsIgnoreCase("3")) {
                        radiogood.setChecked(true);
                    }
                } else if (question1.equalsIgnoreCase("2")) {
                    String questionText = questionsArr[1];
                    tracking_feedback_buyer_dailouge_question2.setText(questionText);
                    if (anwser1.equalsIgnoreCase("4")) {
                        overallbusinessfeedbackradio_bad.setChecked(true);
                    } else if (anwser1.equalsIgnoreCase("5")) {
                        overallbusinessfeedbackradio_neutral.setChecked(true);
                    } else if (anwser1.equalsIgnoreCase("6")) {
                        overallbusinessfeedbackradio_good.setChecked(true);
                    }
                } else if (question1.equalsIgnoreCase("3")) {
                    String questionText = questionsArr[2];
                    tracking_feedback_buyer_dailouge_question3.setText(questionText);
                    if (anwser1.equalsIgnoreCase("7")) {
                        traderadiobutton_mostunlikely.setChecked(true);
                    } else if (anwser1.equalsIgnoreCase("8")) {
                        traderadiobutton_likely.setChecked(true);
                    } else if (anwser1.equalsIgnoreCase("9")) {
                        traderadiobutton_mostlikely.setChecked(true);
                    }
                }
            }
        } else if (userId.equalsIgnoreCase(buyer_id) && buyer_Feedback.equalsIgnoreCase("1")) {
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

            // Buyer view of the seller's answers, where the seller's first question id is "1".
            for (int i = 0; i < radioSellerAnswer.size(); i++) {
                String question1 = radioSellerAnswer.get(i).getQuestion();
                String anwser1 = radioSellerAnswer.get(i).getAnswer();
                if (question1.equalsIgnoreCase("1")) {
                    String questionText = questionsArr[3];
                    tracking_feedback_buyer_dailouge_question1.setText(questionText);
                    if (anwser1.equalsIgnoreCase("1")) {
                        radiobad.setChecked(true);
                    } else if (anwser1.equalsIgnoreCase("2")) {
                        radioneutral.setChecked(true);
                    } else if (anwser1.equalsIgnoreCase("3")) {
                        radiogood.setChecked(true);
                    }
                } else if (question1.equalsIgnoreCase("2")) {
                    String questionText = questionsArr[1];
                    tracking_feedback_buyer_dailouge_question2.setText(questionText);
                    if (anwser1.equalsIgnoreCase("4")) {
                        overallbusinessfeedbackradio_bad.setChecked(true);
                    } else if (anwser1.equalsIgnoreCase("5")) {
                        overallbusinessfeedbackradio_neutral.setChecked(true);
                    } else if (anwser1.equalsIgnoreCase("6")) {
                        overallbusinessfeedbackradio_good.setChecked(true);
                    }
                } else if (question1.equalsIgnoreCase("3")) {
                    String questionText = questionsArr[2];
                    tracking_feedback_buyer_dailouge_question3.setText(questionText);
                    if (anwser1.equalsIgnoreCase("7")) {
                        traderadiobutton_mostunlikely.setChecked(true);
                    } else if (anwser1.equalsIgnoreCase("8")) {
                        traderadiobutton_likely.setChecked(true);
                    } else if (anwser1.equalsIgnoreCase("9")) {
                        traderadiobutton_mostlikely.setChecked(true);
                    }
                }
            }
        }

        builder.setView(dialogView);
        builder.setCancelable(true);
        alertDialogFeedback = builder.create();
        approvaltracking_imageview = dialogView.findViewById(R.id.approvaltracking_imageview);
        approvaltracking_imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing checks the feedback radio when either party has answered and never
                // unchecks it; the caller already checked it before opening.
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

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches the track with flag "0" on every resume, including right after onCreate;
        // delivery details are not refreshed here.
        flag = "0";
        if (internetConnection.isNetworkAvailable(getApplicationContext())) {
            getContractTrack(flag);
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A new intent switches contract_id, track_id, adpater and the notify flag.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        contract_id = intent.getStringExtra(Constant.contractId);
        track_id = intent.getStringExtra(Constant.trackId);
        adpater = intent.getStringExtra(Constant.trackadapter);
        notifyflag = intent.getStringExtra(getResources().getString(R.string.notifiy_flag));
        if (notifyflag != null && notifyflag.equalsIgnoreCase("1")) {
            if (Constant.count != 0) {
                Constant.count--;
            }
        }
        // Reloads the track and delivery details for the new ids, with flag "0" so no dialog
        // opens.
        if (internetConnection.isNetworkAvailable(getApplicationContext())) {
            flag = "0";
            getContractTrack(flag);
            deliveryDetails();
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches the unit list with only user_id in the body and no added headers. A status_200 reply
     * replaces arraylistunit and, when the list is non-empty, sets a new adapter on the shipping
     * dialog's spinner; an empty list leaves the spinner without an adapter. status_400 shows the
     * server message.
     */
    private void getUnitSpinner() {
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put(getResources().getString(R.string.user_id), userId);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                getResources().getString(R.string.url_main) + getResources().getString(R.string.getunits), new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                                progressDialog.dismiss();
                                Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();

                            } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {

                                progressDialog.dismiss();
                                JSONArray dataarray = response.getJSONArray(Constant.data);
                                // The list is replaced before the adapter, so the spinner
                                // listeners index the same list the adapter shows.
                                arraylistunit = new ArrayList<>();
                                if (dataarray.length() > 0) {
                                    for (int i = 0; i < dataarray.length(); i++) {
                                        JSONObject json = dataarray.getJSONObject(i);
                                        String idUnit = json.getString(Constant.id);
                                        String uname = json.getString(Constant.name);
                                        arraylistunit.add(new RoleSignUpItem(idUnit, uname));
                                    }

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
                HashMap<String, String> params = new HashMap<String, String>();
                return params;
            }
        };
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout, 1, 1.0f));
        AppController.getInstance().addToRequestQueue(jsonObjReq, "getUnitSpinner");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops polling. Without this the handler would keep reposting the runnable, an anonymous
        // class that holds a reference to the activity, every 5000 ms.
        if (handler != null) {
            handler.removeCallbacks(runnable);

        }
    }

    /**
     * Polling version of getContractTrack: the same request, parsing, radio rules and text
     * updates, but no progress dialog or refresh indicator is shown. A status_400 changes nothing,
     * and parse failures are swallowed with no UI change. The runnable passes flag "0", so the
     * dialog branch at the end does not fire during polling.
     */
    private void getRealTimeContractTrack(final String flag) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(getResources().getString(R.string.user_id), userId);
        params.put(getResources().getString(R.string.contract_id), contract_id);
        params.put(getResources().getString(R.string.trackId), track_id);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                getResources().getString(R.string.url_main) + getResources().getString(R.string.getContractTrack), new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                            } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                                Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                                finish();
                                Intent intentLogin = new Intent(getApplicationContext(), LoginActivity.class);
                                startActivity(intentLogin);
                            } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                                JSONObject datajson = response.getJSONObject(Constant.data);
                                location = datajson.getString(Constant.deliveryLocation);
                                buyerName = datajson.getString(Constant.buyerName);
                                buyerMobile = datajson.getString(Constant.buyerMobile);
                                buyerCompany = datajson.getString(Constant.buyerCompany);
                                sellerName = datajson.getString(Constant.sellerName);
                                sellerMobile = datajson.getString(Constant.sellerMobile);
                                sellerCompany = datajson.getString(Constant.sellerCompany);
                                approved = datajson.getString(Constant.approved);
                                shipped = datajson.getString(Constant.shipped);
                                delivered = datajson.getString(Constant.delivered);
                                payment = datajson.getString(Constant.payment);
                                feedback = datajson.getString(Constant.feedback);
                                driver_name = datajson.getString(Constant.driver_name);
                                driver_mobile = datajson.getString(Constant.driver_mobile);
                                buyer_id = datajson.getString(Constant.buyer_id);
                                seller_id = datajson.getString(Constant.seller_id);
                                approvalDate = datajson.getString(Constant.approvalDate);
                                approvalTime = datajson.getString(Constant.approvalTime);
                                vehicalno = datajson.getString(Constant.vehical_no);
                                utnno = datajson.getString(Constant.utn_no);
                                amount_deatils = datajson.getString(Constant.amount);
                                paymentdate = datajson.getString(Constant.paymentDate);
                                seller_Feedback = datajson.getString(Constant.sellerFeedback);
                                qty = datajson.getString(Constant.qty);
                                selectedUnitName = datajson.getString(Constant.unit);
                                JSONArray sellerarray = datajson.getJSONArray(Constant.sellerFeedbackDetails);
                                radioSellerAnswer.clear();
                                for (int i = 0; i < sellerarray.length(); i++) {
                                    JSONObject json = sellerarray.getJSONObject(i);
                                    String question = json.getString(Constant.question_id);
                                    String anwser = json.getString(Constant.answer_id);
                                    radioSellerAnswer.add(new FeedbackBuyerItem(question, anwser));
                                }
                                buyer_Feedback = datajson.getString(Constant.buyerFeedback);
                                JSONArray buyerarray = datajson.getJSONArray(Constant.buyerFeedbackDetails);
                                radioBuyerAnswer.clear();
                                for (int i = 0; i < buyerarray.length(); i++) {
                                    JSONObject json1 = buyerarray.getJSONObject(i);
                                    String question1 = json1.getString(Constant.question_id);
                                    String anwser1 = json1.getString(Constant.answer_id);
                                    radioBuyerAnswer.add(new FeedbackBuyerItem(question1, anwser1));
                                }
                                if (approved.equalsIgnoreCase("0")) {
                                    firstradiobutton_trachingapprovalactivity.setChecked(false);
                                } else if (approved.equalsIgnoreCase("1")) {
                                    firstradiobutton_trachingapprovalactivity.setChecked(true);
                                }
                                if (shipped.equalsIgnoreCase("0")) {
                                    firstradiobutton_shippingactivity.setChecked(false);
                                } else if (shipped.equalsIgnoreCase("1")) {
                                    firstradiobutton_shippingactivity.setChecked(true);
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
                                if (location != null && !location.equalsIgnoreCase("null")) {
                                    textView_delivery_address_tracking.setText(location);
                                } else {
                                    textView_delivery_address_tracking.setText("");
                                }
                                if (qty != null && !qty.equalsIgnoreCase("") && !qty.equalsIgnoreCase("null")
                                        && selectedUnitName != null && !selectedUnitName.equalsIgnoreCase("null")) {
                                    textView_qty.setText(qty + " " + selectedUnitName);
                                } else {
                                    textView_qty.setText("NA");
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
                                    textView_driver_name_and_mobile_tracking.setText(driver_name + " " + driver_mobile);
                                } else {
                                    textView_driver_name_and_mobile_tracking.setText("NA");
                                }
                                if (qty != null && !qty.equalsIgnoreCase("null")) {
                                    textView_logistic_company_name_tracking.setText(qty);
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

                                if (firstradiobutton_trachingapprovalactivity.isChecked() && firstradiobutton_shippingactivity.isChecked() && firstradiobutton_diveleryactivity.isChecked() && firstradiobutton_paymentactivity.isChecked()) {
                                    firstradiobutton_feedbackactivity.setEnabled(true);

                                }
                                if (flag.equalsIgnoreCase("1")) {
                                    shippingAlertDilaog();
                                } else if (flag.equalsIgnoreCase("2")) {
                                    deliveryAlertDialogue();
                                } else if (flag.equalsIgnoreCase("3")) {
                                    paymentAlertDialogue();
                                } else if (flag.equalsIgnoreCase("4") && !adpater.equalsIgnoreCase("null") && !adpater.equalsIgnoreCase("")) {
                                    if (adpater.equalsIgnoreCase(Constant.closetrackingadapter)) {
                                        firstradiobutton_feedbackactivity.setChecked(true);
                                        FeedbackCloseAdapter();
                                    } else if (adpater.equalsIgnoreCase(Constant.opentrackingadapter)) {
                                        FeedbackAlertBox();
                                    }
                                }
                            }
                        } catch (Exception e) {

                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors stop the indicators even though this request did not start them, so they
                // also hide a progress dialog shown by another request still in flight.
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
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/json; charset=utf-8");
                return params;
            }
        };
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout, 1, 1.0f));
        AppController.getInstance().addToRequestQueue(jsonObjReq, "getContractTrack");

    }

    /**
     * Polling version of deliveryDetails with no progress dialog. A status_200 reply with a
     * non-empty data object updates the three delivery fields and delivery_date, so whether the
     * buyer may submit in the delivery dialog can change between polls.
     */
    private void realTimedeliveryDetails() {
        Map<String, String> params = new HashMap<String, String>();
        params.put(getResources().getString(R.string.user_id), userId);
        params.put(getResources().getString(R.string.contract_id), contract_id);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                getResources().getString(R.string.url_main) + getResources().getString(R.string.deliveryDetails), new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                            } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                                Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                                finish();
                                Intent intentLogin = new Intent(getApplicationContext(), LoginActivity.class);
                                startActivity(intentLogin);
                            } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                                JSONObject datajson = response.getJSONObject(Constant.data);
                                if (datajson.length() > 0) {
                                    deliveryDate = datajson.getString(Constant.deliveryDate);
                                    deliveryLocation = datajson.getString(Constant.deliveryLocation);
                                    deliveryActualDate = datajson.getString(Constant.deliveryActualDate);
                                    delivery_date = deliveryActualDate;
                                }
                            }

                        } catch (JSONException e) {
                            // Parse failures are only printed; the delivery fields keep their
                            // earlier values.
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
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
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/json; charset=utf-8");
                return params;
            }
        };
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout, 1, 1.0f));
        AppController.getInstance().addToRequestQueue(jsonObjReq, "deliveryDetails");
    }

    public void hideSoftKeyboard(Activity activity) {
        // Sets the window's soft input mode to always hidden rather than closing the keyboard
        // through InputMethodManager.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Spinner adapter for the unit list: each row inflates my_spinner_style and shows
     * getRoleName(). getItem returns the position, not the item, so the listeners read
     * arraylistunit by position instead. BaseAdapter's default drop-down view reuses getView, so
     * the open list looks like the closed spinner.
     */
    private class SelectRoleSpinnerAdapter extends BaseAdapter {
        private Context context;
        private List<RoleSignUpItem> list;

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

        private LayoutInflater mInflater;

        public View getView(int position, View convertView, ViewGroup parent) {
            ListContentYear holder;
            // Holder pattern: a recycled row keeps its TextView in the tag, so findViewById runs
            // only when a row is first inflated.
            if (convertView == null) {
                mInflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                convertView = mInflater.inflate(R.layout.my_spinner_style, null);
                holder = new ListContentYear();
                holder.name = (TextView) convertView.findViewById(R.id.textview_rolename);
                convertView.setTag(holder);
            } else {
                holder = (ListContentYear) convertView.getTag();
            }
            holder.name.setText("" + list.get(position).getRoleName());
            return convertView;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }

    /**
     * Row holder that caches the name TextView between getView calls.
     */
    static class ListContentYear {
        public TextView name;
    }

    /**
     * Unit selection listener that also overwrites selectedUnitName, which the main quantity text
     * and the shipping dialog display.
     */
    private class OnSpinnerItemClicked implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            selectedId = arraylistunit.get(pos).getId();
            selectedUnitName = arraylistunit.get(pos).getRoleName();
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {
        }

    }

}
