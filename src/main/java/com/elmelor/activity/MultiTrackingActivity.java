/*
 * Shows the progress of one contract through five steps (approval, shipping, delivery, payment and
 * feedback), each drawn as a radio button whose checked and enabled state comes from the server.
 * onResume calls getContractTrack, which posts the user and contract ids, copies the response into
 * fields that every dialog builder reads, and sets each step button by comparing the stored user
 * id with the contract's buyer_id and seller_id. It can then open one dialog builder, chosen by
 * its flag argument. The dialog builders bind their views into activity fields and hand the user's
 * input to submit methods, which post it and tick the matching step when the server answers "200".
 * Every request except the unit lookup treats status "422" by finishing this screen and opening
 * the login screen.
 */
package com.elmelor.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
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
 * Keeps the state of one tracking screen. Server values are stored as the strings getString
 * returns, and a JSON null arrives as the text "null", so most display code checks for both null
 * and "null" before it shows a value.
 */
public class MultiTrackingActivity extends ParentActivity {

    /**
     * The step indicators. Checked mirrors a "1" from the server and enabled follows the role
     * rules in getContractTrack. These buttons are not in a group, so a click checks an unchecked
     * button locally until the next refresh replaces the state.
     */
    RadioButton firstradiobutton_trachingapprovalactivity, firstradiobutton_feedbackactivity, firstradiobutton_shippingactivity, firstradiobutton_paymentactivity, firstradiobutton_diveleryactivity;
    /**
     * userId and role are read from default shared preferences in onCreate. payment_utn_no and
     * payment_amount hold what the payment form contained at submit time. utnno, amount_deatils
     * and paymentdate hold what getContractTrack last received, and vehicalno holds the truck
     * number it received.
     */
    private String userId = "", role = "", payment_utn_no = "", payment_amount = "", vehicalno, utnno, payment_date, amount_deatils, paymentdate;
    private TextView textView_seller_name_tracking, textView_seller_mobile_tracking, textView_buyer_name_tracking;
    private TextView textView_buyer_mobile_tracking, textView_delivery_address_tracking, textView_driver_name_and_mobile_tracking, textView_logistic_company_name_tracking;
    private TextView textview_approval_tracking_date, textview_approval_tracking_time;
    SharedPreferences sharedPreferencesRemember;
    SharedPreferences.Editor editor;
    /**
     * Checked before each submit and before the unit and question lookups, so no request is queued
     * while the device reports no network.
     */
    private InternetConnection internetConnection = new InternetConnection();
    /**
     * Comes from the launching intent and is replaced in onNewIntent. Every request in this class
     * sends it with the user id.
     */
    private String contract_id;
    /**
     * Each holds "0" or "1" as sent by the server, compared without regard to case. Any other
     * value leaves the matching button as it was.
     */
    String approved, shipped, payment, feedback, delivered;
    /**
     * Filled by getContractTrack and overwritten by the shipping update button with whatever the
     * seller typed, before the server confirms.
     */
    String driver_name, driver_mobile, logistic_company;
    /**
     * Decide the user's side for this contract. The shown code compares userId with these two ids,
     * not the stored role preference.
     */
    private String buyer_id, seller_id;
    String location;
    /**
     * Filled by deliveryDetails only when its data object has at least one key. Otherwise they
     * keep their earlier values, which start as null.
     */
    String deliveryDate, deliveryLocation, deliveryActualDate;
    String buyerName, sellerName;
    String buyerMobile, sellerMobile, buyerCompany, sellerCompany;
    /**
     * The feedback dialog shown most recently. submitFeedback dismisses it on "200" and "400", so
     * it must be assigned before a feedback submit can run; both feedback builders assign it
     * before showing.
     */
    AlertDialog alertDialogFeedback;
    /**
     * "1" means that side has already sent feedback. The feedback builders then lock the radio
     * buttons and hide the update button.
     */
    private String seller_Feedback, buyer_Feedback;
    /**
     * delivery_date links the date picker, deliveryDetails and the delivery submit button. The
     * submit sends this field, not the text of the date box.
     */
    private String approvalDate, approvalTime, delivery_date;
    /**
     * date holds the payment date that the picker wrote or that the submit button read from the
     * field. truck_no holds the truck number read when the shipping update is tapped.
     */
    private String date, truck_no;
    private RadioGroup radioQualityand_assurance, overallbusinessfeedbackradio,
            traderadiobutton;
    private RadioButton overallbusinessfeedbackradio_good, overallbusinessfeedbackradio_neutral,
            overallbusinessfeedbackradio_bad;
    private RadioButton traderadiobutton_likely, traderadiobutton_mostlikely, traderadiobutton_mostunlikely;
    private RadioButton radiobad, radioneutral, radiogood;
    private Button button_shipping_to_update, button_payment_submit, button_update_feedback;
    private EditText contract_transcation_textview_dateofcontract;
    TextView contract_transcation_dateofcontract;
    private Button contratcactivity_button_delivery_date_submit;
    /**
     * Today's date, stored by the date field click handlers just before the picker opens. month is
     * zero-based as Calendar returns it, and onCreateDialogEndDate uses all three as the initial
     * selection and the minimum date.
     */
    private int day;
    private int month;
    private int year;
    private int hour;
    private int minute;
    Date referenceDate, inTime;
    Date outTime;
    // Dialogue Fragment Layout
    private EditText edittext_shipping_driver_name, edittext_shipping_driver_mobile_no, edittext_shipping_driver_truck_no, edittext_shipping_logistic_company_name;
    /**
     * Read-only twins of the shipping inputs. They are shown instead of the edit texts to a buyer,
     * or to a seller once shipped is "1".
     */
    TextView textview_shipping_driver_name, textview_shipping_driver_mobile_no, textviewtext_shipping_driver_truck_no, textviewt_shipping_logistic_company_name;
    private EditText edittext_payment_utn_no, editext_paymnet_amount, edittext_trancation_payment_date;
    private TextView textview_payment_utn_no, textview_paymnet_amount, textviewtext_trancation_payment_date;
    TextView textview_contractdelivery;
    TextView textview_deliverylocation;
    TextView tracking_feedback_buyer_dailouge_question1, tracking_feedback_buyer_dailouge_question2, tracking_feedback_buyer_dailouge_question3;
    Spinner spinner_role_contractActivityTranscation;
    /**
     * The unit list last built by getUnitSpinner. OnSpinnerItemClicked indexes it by spinner
     * position.
     */
    private ArrayList<RoleSignUpItem> arraylistunit;
    /**
     * Both start empty. If no unit is ever selected, the shipping update sends the company name
     * followed by a single space.
     */
    private String selectedId = "", selectedUnitName = "";
    private String id = "";
    /**
     * Question labels by index. Index 3 labels the seller's question "1", index 0 labels the
     * buyer's question "4", and indexes 1 and 2 label questions "2" and "3" for either side.
     */
    String[] questionsArr = {"Quality & Delivery of Products", "Overall Business", "Would you like to trade with him in future ?", "Payment"};
    /**
     * Set to "2" or "4" by step clicks and to "0" by onResume. getContractTrack acts on its own
     * parameter of the same name, not on this field.
     */
    private String flag = "";
    /**
     * Used as a busy indicator. Request handlers turn refreshing off when a response or error
     * arrives.
     */
    private SwipeRefreshLayout swipe_refresh_layout;
    ImageView approvaltracking_imageview;
    private String commodityid = "";
    private String notifyflag;
    /**
     * Scratch values overwritten on each pass of the feebackQuestions loops.
     */
    String answer, answer_id, question_id, question, answers, anwsers, selected;
    /**
     * Scratch values for reading the checked child of each feedback group when the update button
     * is tapped.
     */
    int idx, isSelected;
    ImageView dilaogue_box_fragment_logistics_imageviewcross;
    /**
     * Question id and answer id pairs from the last successful getContractTrack. Each list is
     * cleared before it is refilled, so a refresh never adds to the old entries.
     */
    ArrayList<FeedbackBuyerItem> radioSellerAnswer = new ArrayList<>();
    ArrayList<FeedbackBuyerItem> radioBuyerAnswer = new ArrayList<>();
    private int SHOW_DIALOG_FLAG = 0;
    private int SHOW_DIALOG_FLAG_TIME = 1;
    /**
     * Replaced with a fresh Calendar on each date field click before the picker opens, so the
     * picker listener always finds it set.
     */
    private Calendar cal;
    /**
     * Starts at 1. The payment date click sets it to 0 and the delivery date click sets it back to
     * 1.
     */
    private int flagDate = 1;
    private SelectRoleSpinnerAdapter selectRoleSpinnerAdapter;
    /**
     * Answer ids collected by the feedback update button, in group order. The list is cleared
     * right after submitFeedback returns.
     */
    ArrayList<String> radioArray = new ArrayList<>();
    String adpater;
    //type radio button
    View radio;

    /**
     * Sets up the layout, the session values and the step click handlers. No data is loaded here;
     * onResume runs after onCreate and makes the first getContractTrack call.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_tracking_details);
        setActionBarCustomWithBackCenterText(getResources().getString(R.string.tracking_details));
        setStatusBar();
        // Must run before the listeners below are attached, because it fills the step button
        // fields they dereference.
        findViewById();
        sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(MultiTrackingActivity.this);
        // An absent preference yields "", which the role checks compare like any other id.
        userId = sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID, "");
        role = sharedPreferencesRemember.getString(Constant.sharedPreferencesrole, "");
        contract_id = getIntent().getStringExtra(Constant.contractId);
        // Chooses the feedback dialog in getContractTrack's flag "4" branch: the closed value
        // opens the read-only view and the open value opens the editable one.
        adpater = getIntent().getStringExtra(Constant.trackadapter);
        // Each step click handler inflates its layout into a bare AlertDialog with no data bound
        // and no listeners. The data-filled dialogs come from shippingAlertDilaog,
        // deliveryAlertDialogue, paymentAlertDialogue and the feedback builders.
        firstradiobutton_trachingapprovalactivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MultiTrackingActivity.this);
                LayoutInflater inflater = LayoutInflater.from(MultiTrackingActivity.this);
                View dialogLayout = inflater.inflate(R.layout.activity_apporval_tracking__tracking, null);
                builder.setView(dialogLayout);
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });
        firstradiobutton_shippingactivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MultiTrackingActivity.this);
                LayoutInflater inflater = LayoutInflater.from(MultiTrackingActivity.this);
                View dialogLayout = inflater.inflate(R.layout.multitracking_shipping_activity, null);
                builder.setView(dialogLayout);
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });
        firstradiobutton_diveleryactivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records "2" in the flag field, then shows the bare delivery layout; this handler
                // does not call getContractTrack or deliveryAlertDialogue.
                flag = "2";
                AlertDialog.Builder builder = new AlertDialog.Builder(MultiTrackingActivity.this);
                LayoutInflater inflater = LayoutInflater.from(MultiTrackingActivity.this);
                View dialogLayout = inflater.inflate(R.layout.activitytracking_delivery_point_diloguebox, null);
                builder.setView(dialogLayout);
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });


        firstradiobutton_paymentactivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MultiTrackingActivity.this);
                LayoutInflater inflater = LayoutInflater.from(MultiTrackingActivity.this);
                View dialogLayout = inflater.inflate(R.layout.tracking_payment_layout, null);
                builder.setView(dialogLayout);
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });

        firstradiobutton_feedbackactivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records "4" in the flag field. As with delivery, this click only shows the
                // inflated layout.
                flag = "4";
                AlertDialog.Builder builder = new AlertDialog.Builder(MultiTrackingActivity.this);
                LayoutInflater inflater = LayoutInflater.from(MultiTrackingActivity.this);
                View dialogLayout = inflater.inflate(R.layout.tracking_feedback_buyer_dilogue, null);
                builder.setView(dialogLayout);
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });

    }

    /**
     * Takes no arguments, so it overloads rather than overrides Activity.findViewById(int); the
     * calls inside resolve to the framework's int version. Only views in the activity layout are
     * bound here, and dialog views are bound by each dialog builder.
     */
    private void findViewById() {
        swipe_refresh_layout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        firstradiobutton_trachingapprovalactivity = (RadioButton) findViewById(R.id.firstradiobutton_trachingapprovalactivity);
        firstradiobutton_feedbackactivity = (RadioButton) findViewById(R.id.firstradiobutton_feedbackactivity);
        firstradiobutton_shippingactivity = (RadioButton) findViewById(R.id.firstradiobutton_shippingactivity);
        firstradiobutton_paymentactivity = (RadioButton) findViewById(R.id.firstradiobutton_paymentactivity);
        firstradiobutton_diveleryactivity = (RadioButton) findViewById(R.id.firstradiobutton_diveleryactivity);
        textView_seller_name_tracking = (TextView) findViewById(R.id.textView_seller_name_tracking);
        textView_seller_mobile_tracking = (TextView) findViewById(R.id.textView_seller_mobile_tracking);
        textView_buyer_name_tracking = (TextView) findViewById(R.id.textView_buyer_name_tracking);
        textView_buyer_mobile_tracking = (TextView) findViewById(R.id.textView_buyer_mobile_tracking);
        textView_delivery_address_tracking = (TextView) findViewById(R.id.textView_delivery_address_tracking);
        textView_driver_name_and_mobile_tracking = (TextView) findViewById(R.id.textView_driver_name_and_mobile_tracking);
        textView_logistic_company_name_tracking = (TextView) findViewById(R.id.textView_logistic_company_name_tracking);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Makes the action bar's home arrow behave like the system back button. Other items go to
        // the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Loads the contract's tracking state, stores every value in fields, sets the step buttons and
     * text views, then uses the flag parameter to choose a dialog to open: "1" shipping, "2"
     * delivery, "3" payment, "4" feedback. Any other value, such as the "0" that onResume passes,
     * opens none.
     */
    private void getContractTrack(final String flag) {
        // The progress dialog is not cancelable, so the screen stays blocked until a branch below
        // dismisses it. The "400", "422" and "200" branches, the catch and the error listener each
        // dismiss it.
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        // Parameter names come from string resources, so changing a resource value changes the key
        // sent to the server.
        params.put(getResources().getString(R.string.user_id), userId);
        params.put(getResources().getString(R.string.contract_id), contract_id);
        // The URL is url_main with the endpoint string appended directly, so url_main must end
        // where the endpoint path begins.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                getResources().getString(R.string.url_main)
                        + getResources().getString(R.string.getContractTrack),
                new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Status is compared as a string without regard to case. A "400" here only
                    // hides the busy indicators and keeps the values already shown.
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
                        // getString throws if a key is absent. The catch below then hides the
                        // indicators, and fields assigned before the missing key keep their new
                        // values while later ones keep the old.
                        JSONObject dataObject = response.getJSONObject(Constant.data);
                        location = dataObject.getString(Constant.location);
                        buyerName = dataObject.getString(Constant.buyerName);
                        buyerMobile = dataObject.getString(Constant.buyerMobile);
                        buyerCompany = dataObject.getString(Constant.buyerCompany);

                        sellerName = dataObject.getString(Constant.sellerName);
                        sellerMobile = dataObject.getString(Constant.sellerMobile);
                        sellerCompany = dataObject.getString(Constant.sellerCompany);
                        approved = dataObject.getString(Constant.approved);
                        shipped = dataObject.getString(Constant.shipped);


                        delivered = dataObject.getString(Constant.delivered);
                        payment = dataObject.getString(Constant.payment);
                        feedback = dataObject.getString(Constant.feedback);
                        driver_name = dataObject.getString(Constant.driver_name);
                        driver_mobile = dataObject.getString(Constant.driver_mobile);
                        logistic_company = dataObject.getString(Constant.logistic_company);
                        buyer_id = dataObject.getString(Constant.buyer_id);
                        seller_id = dataObject.getString(Constant.seller_id);

                        approvalDate = dataObject.getString(Constant.approvalDate);
                        approvalTime = dataObject.getString(Constant.approvalTime);

                        vehicalno = dataObject.getString(Constant.vehical_no);
                        utnno = dataObject.getString(Constant.utn_no);
                        amount_deatils = dataObject.getString(Constant.amount);
                        paymentdate = dataObject.getString(Constant.payment_date);

                        seller_Feedback = dataObject.getString(Constant.sellerFeedback);
                        // Clearing before the loop means repeated refreshes replace the seller's
                        // answers instead of adding to them. An empty array leaves the list empty.
                        JSONArray sellerArray = dataObject.getJSONArray(Constant.sellerFeedbackDetails);
                        radioSellerAnswer.clear();
                        for (int i = 0; i < sellerArray.length(); i++) {
                            JSONObject jsonObject = sellerArray.getJSONObject(i);
                            String to_seller_feerback_question = jsonObject.getString(Constant.question_id);
                            String answer_id = jsonObject.getString(Constant.answer_id);
                            radioSellerAnswer.add(new FeedbackBuyerItem(to_seller_feerback_question, answer_id));
                        }
                        buyer_Feedback = dataObject.getString(Constant.buyerFeedback);
                        JSONArray buyerArray = dataObject.getJSONArray(Constant.buyerFeedbackDetails);
                        radioBuyerAnswer.clear();
                        for (int i = 0; i < buyerArray.length(); i++) {
                            JSONObject jsonObject = buyerArray.getJSONObject(i);
                            String to_buyer_feedback_question = jsonObject.getString(Constant.question_id);
                            String answer_id = jsonObject.getString(Constant.answer_id);
                            radioBuyerAnswer.add(new FeedbackBuyerItem(to_buyer_feedback_question, answer_id));
                        }
                        // Only "0" and "1" change a step button. Any other value leaves it as it
                        // was, whether that comes from the layout or an earlier refresh.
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


                        // Payment also changes enabled here, but the role rules further down can
                        // change enabled again in the same pass.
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
                        // The "null" check covers JSON null, which getString returns as the text
                        // "null", so an empty view is shown instead of that word.
                        if (location != null && !location.equalsIgnoreCase("null")) {
                            textView_delivery_address_tracking.setText(location);
                        } else {
                            textView_delivery_address_tracking.setText("");
                        }

                        // The buyer and seller name views show the company names, not the personal
                        // names that were also received.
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
                        if (driver_name != null && !driver_name.equalsIgnoreCase("null")) {
                            // Only the name is checked. A real name with a null mobile shows, for
                            // example, "A null".
                            textView_driver_name_and_mobile_tracking.setText(driver_name + " " + driver_mobile);
                        } else {
                            textView_driver_name_and_mobile_tracking.setText("");
                        }
                        if (logistic_company != null && !logistic_company.equalsIgnoreCase("null")) {
                            textView_logistic_company_name_tracking.setText(logistic_company);
                        } else {
                            textView_logistic_company_name_tracking.setText("");
                        }


                        // Delivery enablement by role. With approved and shipped both "1": a
                        // seller is disabled until delivered is "1" and enabled after, and a buyer
                        // is enabled whether or not delivered is "1". Other combinations leave the
                        // button as it was.
                        if (approved.equalsIgnoreCase("1") && shipped.equalsIgnoreCase("1") && userId.equalsIgnoreCase(seller_id) && delivered.equalsIgnoreCase("0")) {
                            firstradiobutton_diveleryactivity.setEnabled(false);
                        } else if (userId.equalsIgnoreCase(buyer_id) && delivered.equalsIgnoreCase("1") && approved.equalsIgnoreCase("1") && shipped.equalsIgnoreCase("1")) {
                            firstradiobutton_diveleryactivity.setEnabled(true);
                        } else if (userId.equalsIgnoreCase(seller_id) && delivered.equalsIgnoreCase("1") && approved.equalsIgnoreCase("1") && shipped.equalsIgnoreCase("1")) {
                            firstradiobutton_diveleryactivity.setEnabled(true);
                        } else if (userId.equalsIgnoreCase(buyer_id) && delivered.equalsIgnoreCase("0") && approved.equalsIgnoreCase("1") && shipped.equalsIgnoreCase("1")) {
                            firstradiobutton_diveleryactivity.setEnabled(true);
                        }

                        // Payment enablement by role runs after the payment block above and can
                        // change its result. For example, payment "0" disables the button there,
                        // but a buyer with delivered "1" matches the second branch and gets it
                        // enabled again. A seller before delivery, and a buyer before delivery,
                        // end up disabled.
                        if (userId.equalsIgnoreCase(seller_id)&& delivered.equalsIgnoreCase("0")&&payment.equalsIgnoreCase("0")) {
                            firstradiobutton_paymentactivity.setEnabled(false);
                        } else if(userId.equalsIgnoreCase(buyer_id)&& delivered.equalsIgnoreCase("1") &&payment.equalsIgnoreCase("0"))
                        {firstradiobutton_paymentactivity.setEnabled(true);
                        }
                        else if (userId.equalsIgnoreCase(seller_id)&& delivered.equalsIgnoreCase("1") &&payment.equalsIgnoreCase("1"))
                        {
                            firstradiobutton_paymentactivity.setEnabled(true);
                        }
                        else if (userId.equalsIgnoreCase(buyer_id)&& delivered.equalsIgnoreCase("0"))
                        {
                            firstradiobutton_paymentactivity.setEnabled(false);
                        }

                        // Feedback is enabled only when the other four steps are checked. This
                        // block never disables it, so an earlier enabled state stays.
                        if (firstradiobutton_trachingapprovalactivity.isChecked() == true && firstradiobutton_shippingactivity.isChecked() == true && firstradiobutton_diveleryactivity.isChecked() == true && firstradiobutton_paymentactivity.isChecked() == true) {
                            firstradiobutton_feedbackactivity.setEnabled(true);
                        }
                        // Dispatches on the parameter, not the field. Each builder reads the
                        // fields assigned above, so the dialogs open only after the new values are
                        // stored.
                        if (flag.equalsIgnoreCase("1")) {
                            shippingAlertDilaog();
                        } else if (flag.equalsIgnoreCase("2")) {
                            deliveryAlertDialogue();
                        } else if (flag.equalsIgnoreCase("3")) {
                            paymentAlertDialogue();
                        } else if (flag.equalsIgnoreCase("4")) {
                            // An empty or "null" adapter kind opens no feedback dialog at all.
                            if (adpater.equalsIgnoreCase("null") || adpater.equalsIgnoreCase("")) {

                            } else {
                                if (adpater.equalsIgnoreCase(Constant.closetrackingadapter)) {
                                    // For a closed contract the feedback step is shown as done
                                    // before the read-only view opens.
                                    firstradiobutton_feedbackactivity.setChecked(true);
                                    FeedbackCloseAdapter();
                                } else if (adpater.equalsIgnoreCase(Constant.opentrackingadapter)) {
                                    FeedbackAlertBox();
                                }


                            }
                        }
                    }
                } catch (
                        Exception e) {
                    swipe_refresh_layout.setRefreshing(false);
                    progressDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                swipe_refresh_layout.setRefreshing(false);
                progressDialog.dismiss();
                // Only failures without a network response show a message: no connection and
                // timeout both show the timeout text. Errors that carry a server response just
                // clear the indicators.
                if (error.networkResponse == null) {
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
            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Declares a JSON body. The body itself is the JSONObject built from params above.
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        // Each attempt may wait Constant.SocketTimeout milliseconds, and Volley's default retry
        // count and backoff multiplier decide how often and how much longer it retries.
        int socketTimeout = Constant.SocketTimeout;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjectRequest.setRetryPolicy(policy);
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, "getContractTrack");
    }

    /**
     * Posts the seller's shipping details. It writes them to the dialog and screen views before
     * the request goes out, so a failed request still leaves the new text showing until the next
     * getContractTrack. Its only caller is the shipping update button, which runs after
     * shippingAlertDilaog has bound the truck field used here.
     */
    private void submitShippindDetails(final String driver_name, final String driver_mobile, final String logistic_company, final String truck_no) {
        swipe_refresh_layout.setRefreshing(false);
        final Map<String, String> params = new HashMap<String, String>();
        params.put(getResources().getString(R.string.user_id), userId);
        params.put(getResources().getString(R.string.contract_id), contract_id);
        params.put(getResources().getString(R.string.driver_name), driver_name);
        params.put(getResources().getString(R.string.driver_mobile), driver_mobile);
        // Writes the truck number back into the shipping dialog's field; an empty value clears it.
        if (truck_no != null && !truck_no.equalsIgnoreCase("")) {
            edittext_shipping_driver_truck_no.setText(truck_no);
        } else {
            edittext_shipping_driver_truck_no.setText("");
        }
        // The truck number is sent even when empty. Validation of the shipping fields is not part
        // of this path.
        params.put(getResources().getString(R.string.vehical_no), truck_no);
        // Here logistic_company is the caller's company text plus a space and the unit name, for
        // example "X" and "Y" give "X Y". That combined text is what the server stores and what
        // the screen shows.
        params.put(getResources().getString(R.string.logistic_company), logistic_company);
        if (logistic_company != null && !logistic_company.equalsIgnoreCase("null")) {
            textView_logistic_company_name_tracking.setText(logistic_company);
        } else {
            textView_logistic_company_name_tracking.setText("");
        }

        if (driver_name != null && !driver_name.equalsIgnoreCase("null")) {
            textView_driver_name_and_mobile_tracking.setText(driver_name + " " + driver_mobile);
        } else {
            textView_driver_name_and_mobile_tracking.setText("");
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                getResources().getString(R.string.url_main)
                        + getResources().getString(R.string.submitShippindDetails),
                new JSONObject(params), new Response.Listener<JSONObject>() {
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
                        // On success the shipping step is checked locally. The shipped field keeps
                        // its old value until the next getContractTrack.
                        firstradiobutton_shippingactivity.setChecked(true);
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
                if (error.networkResponse == null) {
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

        int socketTimeout = Constant.SocketTimeout;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjectRequest.setRetryPolicy(policy);
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, "submitShippindDetails");
    }

    /**
     * Marks the contract delivered on the given date, which comes from the delivery_date field.
     * Refreshing is switched on as the busy indicator, and every response branch, the catch and
     * the error listener switch it off.
     */
    private void submitDelivered(String delivery_date) {
        swipe_refresh_layout.setRefreshing(true);
        Map<String, String> params = new HashMap<String, String>();
        params.put(getResources().getString(R.string.user_id), userId);
        params.put(getResources().getString(R.string.contract_id), contract_id);
        // The date is sent as the "dd-MM-yyyy" text written by the picker listener, or as whatever
        // deliveryDetails or an earlier pick left in delivery_date.
        params.put(getResources().getString(R.string.delivery_date), delivery_date);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                getResources().getString(R.string.url_main)
                        + getResources().getString(R.string.submitDelivered),
                new JSONObject(params), new Response.Listener<JSONObject>() {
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
                        // Ticks the delivery step locally on success; the delivered field
                        // refreshes only on the next getContractTrack.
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
                        Toast.makeText(getApplicationContext(), R.string.timeout_error,
                                Toast.LENGTH_LONG).show();
                    } else if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(getApplicationContext(), R.string.timeout_error,
                                Toast.LENGTH_LONG).show();
                    }
                }
            }
        }) {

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

        int socketTimeout = Constant.SocketTimeout;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjectRequest.setRetryPolicy(policy);
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, "submitDelivered");
    }

    /**
     * Requests the feedback questions and their answers for this contract. The result goes into
     * the question and answer scratch fields only; no view is changed here.
     */
    private void feebackQuestions() {
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put(getResources().getString(R.string.user_id), userId);
        params.put(getResources().getString(R.string.contract_id), contract_id);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                getResources().getString(R.string.url_main)
                        + getResources().getString(R.string.feebackQuestions),
                new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        swipe_refresh_layout.setRefreshing(false);
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                        swipe_refresh_layout.setRefreshing(false);
                        Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        finish();
                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                        startActivity(intent);
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                        JSONArray array = response.getJSONArray(Constant.data);
                        // Each pass overwrites question_id, question, answer_id, answer and
                        // selected, so after the loops they hold the last answer of the last
                        // question. An empty array leaves their earlier values in place.
                        if (array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonObject = array.getJSONObject(i);
                                question_id = jsonObject.getString(Constant.question_id);
                                question = jsonObject.getString(Constant.question);
                                JSONArray subArray = jsonObject.getJSONArray(Constant.anwsers);
                                if (subArray.length() > 0) {
                                    for (int j = 0; j < subArray.length(); j++) {
                                        JSONObject subJsonObject = subArray.getJSONObject(j);
                                        answer_id = subJsonObject.getString(Constant.answer_id);
                                        answer = subJsonObject.getString(Constant.answer);
                                        selected = subJsonObject.getString(Constant.selected);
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
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (error.networkResponse == null) {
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
        int socketTimeout = Constant.SocketTimeout;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjectRequest.setRetryPolicy(policy);
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, "feebackQuestions");
    }

    /**
     * Posts the collected answer ids with question numbers that depend on the user's side. It
     * throws JSONException only from building the array, before any request is queued.
     */
    private void submitFeedback(ArrayList<String> radioArray) throws JSONException {
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put(getResources().getString(R.string.user_id), userId);
        params.put(getResources().getString(R.string.contract_id), contract_id);
        JSONArray jsonArray = new JSONArray();
        // A buyer's first answer goes out as question "4" and the rest as "2" and "3". A seller's
        // go out as "1", "2" and "3". For example, a buyer's ["2", "4", "9"] becomes que "4" with
        // ans "2", que "2" with ans "4", and que "3" with ans "9". A user who is neither side
        // sends an empty array.
        if (userId.equalsIgnoreCase(buyer_id)) {
            for (int i = 0; i < radioArray.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                if (i == 0) {
                    jsonObject.put(getResources().getString(R.string.que), "4");
                } else {
                    jsonObject.put(getResources().getString(R.string.que), "" + (i + 1));
                }
                jsonObject.put(getResources().getString(R.string.ans), radioArray.get(i));
                jsonArray.put(jsonObject);
            }
        } else if (userId.equalsIgnoreCase(seller_id)) {
            for (int i = 0; i < radioArray.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(getResources().getString(R.string.que), "" + (i + 1));
                jsonObject.put(getResources().getString(R.string.ans), radioArray.get(i));
                jsonArray.put(jsonObject);
            }
        }
        // The array is sent as a JSON string value inside the body, because params holds strings;
        // the server receives text, not a nested array.
        params.put(getResources().getString(R.string.answers), jsonArray.toString());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                getResources().getString(R.string.url_main)
                        + getResources().getString(R.string.submitFeedback),
                new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        // On "400" the feedback dialog closes along with the progress dialog, so
                        // the user must reopen it to try again.
                        alertDialogFeedback.dismiss();
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                        swipe_refresh_layout.setRefreshing(false);
                        Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        finish();
                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                        startActivity(intent);
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                        // On success the dialog closes, but seller_Feedback and buyer_Feedback
                        // stay unchanged until the next getContractTrack.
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
                        Toast.makeText(getApplicationContext(), R.string.timeout_error,
                                Toast.LENGTH_LONG).show();
                    } else if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(getApplicationContext(), R.string.timeout_error,
                                Toast.LENGTH_LONG).show();
                    }
                }
            }
        }) {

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

        int socketTimeout = Constant.SocketTimeout;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjectRequest.setRetryPolicy(policy);
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, "submitFeedback");

    }

    /**
     * Loads delivery details into deliveryDate, deliveryLocation and deliveryActualDate, and
     * copies the actual date into delivery_date. An empty data object leaves all four as they
     * were.
     */
    private void deliveryDetails() {
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put(getResources().getString(R.string.user_id), userId);
        params.put(getResources().getString(R.string.contract_id), contract_id);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                getResources().getString(R.string.url_main)
                        + getResources().getString(R.string.deliveryDetails),
                new JSONObject(params), new Response.Listener<JSONObject>() {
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
                        JSONObject dataObject = response.getJSONObject(Constant.data);
                        if (dataObject.length() > 0) {
                            deliveryDate = dataObject.getString(Constant.deliveryDate);
                            deliveryLocation = dataObject.getString(Constant.deliveryLocation);
                            deliveryActualDate = dataObject.getString(Constant.deliveryActualDate);
                            // Sharing the actual date through delivery_date makes
                            // deliveryAlertDialogue treat the delivery as already dated and show
                            // it read-only to the buyer.
                            delivery_date = deliveryActualDate;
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
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (error.networkResponse == null) {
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
        int socketTimeout = Constant.SocketTimeout;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjectRequest.setRetryPolicy(policy);
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, "deliveryDetails");

    }

    /**
     * Posts the buyer's payment details. Like the shipping submit, it writes the values back into
     * the payment dialog's fields first; those fields exist because paymentAlertDialogue bound
     * them before its submit button could call this.
     */
    private void submitPaymentDetails(final String payment_utn_no, String payment_amount, String date) {
        swipe_refresh_layout.setRefreshing(true);
        final Map<String, String> params = new HashMap<String, String>();
        params.put(getResources().getString(R.string.user_id), userId);
        params.put(getResources().getString(R.string.contract_id), contract_id);
        params.put(getResources().getString(R.string.utn_no), payment_utn_no);
        params.put(getResources().getString(R.string.amount_), payment_amount);
        params.put(getResources().getString(R.string.payment_date), date);
        // Only the "null" text and real null are blanked; an empty string is written as is.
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
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                getResources().getString(R.string.url_main)
                        + getResources().getString(R.string.submitPaymentDetails),
                new JSONObject(params), new Response.Listener<JSONObject>() {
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
                        // Success ticks payment and enables feedback at once, so feedback can open
                        // without waiting for a refresh.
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
                        Toast.makeText(getApplicationContext(), R.string.timeout_error,
                                Toast.LENGTH_LONG).show();
                    } else if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(getApplicationContext(), R.string.timeout_error,
                                Toast.LENGTH_LONG).show();
                    }
                }
            }
        }) {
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

        int socketTimeout = Constant.SocketTimeout;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjectRequest.setRetryPolicy(policy);
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, "submitPaymentDetails");
    }

    /**
     * Pads a number below 10 with one leading zero: 7 gives "07" and 12 gives "12". The picker
     * listener uses it so day and month always take two digits.
     */
    private static String utilTime(int value) {

        if (value < 10)
            return "0" + String.valueOf(value);
        else
            return String.valueOf(value);
    }

    /**
     * Builds a date picker that opens on day, month and year. It uses the same date as the
     * minimum, parsed from "d-M-yyyy" text, which "dd-MM-yyyy" accepts because numeric fields also
     * parse a single digit. The parse yields local midnight, so any time today is still allowed.
     * If parsing fails, the picker opens without a minimum.
     */
    protected Dialog onCreateDialogEndDate(int id) {
        DatePickerDialog dialog = new DatePickerDialog(this,
                R.style.DatePickerDialogTheme, datePickerListenerEndDate, year,
                month, day);
        DatePicker datePicker = dialog.getDatePicker();
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
        Date dateTmin = null;
        // month is zero-based, so 1 is added before parsing: month 2 with day 5 gives "5-3-"
        // followed by the year.
        String dateInString = day + "-" + (month + 1) + "-" + year;
        try {
            dateTmin = formatter.parse(dateInString);
            datePicker.setMinDate(dateTmin.getTime());

        } catch (Exception ex) {

        }
        return dialog;
    }

    /**
     * Receives the picked date and writes it as "dd-MM-yyyy" into the field that flagDate selects,
     * also copying it to the value each submit reads.
     */
    private DatePickerDialog.OnDateSetListener datePickerListenerEndDate = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            cal.set(year, month, day);
            cal.compareTo(Calendar.getInstance());
            referenceDate = cal.getTime();
            cal.setTime(referenceDate);
            cal.add(Calendar.MONTH, 0);
            cal.getTime();

            // flagDate 1 fills the delivery date, 0 the payment date
            if (flagDate == 1) {
                contract_transcation_textview_dateofcontract.setError(null);
                // selectedMonth is zero-based, so day 4 in selectedMonth 0 is written as "04-01-"
                // followed by the year. Clearing the error first removes any earlier "fill the
                // date" message.
                contract_transcation_textview_dateofcontract.setText(utilTime(selectedDay) + "-" + utilTime(selectedMonth + 1) + "-" + selectedYear);
                delivery_date = contract_transcation_textview_dateofcontract.getText().toString();
            } else if (flagDate == 0) {
                edittext_trancation_payment_date.setError(null);
                edittext_trancation_payment_date.setText(utilTime(selectedDay) + "-" + utilTime(selectedMonth + 1) + "-" + selectedYear);
                date = edittext_trancation_payment_date.getText().toString();
            }
        }
    };

    /**
     * Checks the shipping inputs in order: driver name, driver mobile, company, truck number. It
     * stops at the first blank one and puts the error on that field. Whitespace-only text counts
     * as blank because of trim.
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
     * Requires amount and date. The UTN number may be left empty. Like validateForm, it marks only
     * the first missing field.
     */
    private boolean validateFormPayment() {
        if (editext_paymnet_amount.getText().toString().trim().equalsIgnoreCase("")) {
            editext_paymnet_amount.setError(getResources().getString(R.string.enter_payment));
            return false;
        } else if (edittext_trancation_payment_date.getText().toString().trim().equalsIgnoreCase("")) {
            edittext_trancation_payment_date.setError(getResources().getString(R.string.enter_date));
            return false;
        }
        return true;
    }

    /**
     * Builds the shipping dialog and binds its views into activity fields, which
     * submitShippindDetails later writes to. A buyer sees read-only text; a seller can edit until
     * shipped is "1", after which the seller also sees read-only text. The update button combines
     * the typed company with the chosen unit and posts it.
     */
    public void shippingAlertDilaog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MultiTrackingActivity.this);
        LayoutInflater inflater = LayoutInflater.from(MultiTrackingActivity.this);
        View dialogLayout = inflater.inflate(R.layout.tracking_shipping_activity, null);
        edittext_shipping_driver_name = (EditText) dialogLayout.findViewById(R.id.edittext_shipping_driver_name);
        edittext_shipping_driver_mobile_no = (EditText) dialogLayout.findViewById(R.id.edittext_shipping_driver_mobile_no);
        edittext_shipping_driver_truck_no = (EditText) dialogLayout.findViewById(R.id.edittext_shipping_driver_truck_no);
        edittext_shipping_logistic_company_name = (EditText) dialogLayout.findViewById(R.id.edittext_shipping_logistic_company_name);
        dilaogue_box_fragment_logistics_imageviewcross = (ImageView) dialogLayout.findViewById(R.id.dilaogue_box_fragment_logistics_imageviewcross);
        textview_shipping_driver_name = (TextView) dialogLayout.findViewById(R.id.textview_shipping_driver_name);
        textview_shipping_driver_mobile_no = (TextView) dialogLayout.findViewById(R.id.textview_shipping_driver_mobile_no);
        textviewtext_shipping_driver_truck_no = (TextView) dialogLayout.findViewById(R.id.textviewtext_shipping_driver_truck_no);
        textviewt_shipping_logistic_company_name = (TextView) dialogLayout.findViewById(R.id.textviewt_shipping_logistic_company_name);
        button_shipping_to_update = (Button) dialogLayout.findViewById(R.id.button_shipping_to_update);
        spinner_role_contractActivityTranscation = (Spinner) dialogLayout.findViewById(R.id.spinner_role_contractActivityTranscation);
        builder.setView(dialogLayout);
        // Back can close the dialog, but a touch outside cannot, so the cross is the usual way
        // out.
        builder.setCancelable(true);
        final AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        // Units for the spinner load only when a connection is available. Offline, the spinner
        // keeps no adapter and selectedUnitName stays at its last value.
        if (internetConnection.isNetworkAvailable(getApplicationContext())) {
            getUnitSpinner();
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }
        dilaogue_box_fragment_logistics_imageviewcross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the shipping radio button checked it locally, so the cross restores the
                // state the server reported before closing. A shipped value other than "0" or "1"
                // leaves the dialog open.
                if (shipped.equalsIgnoreCase("0")) {
                    firstradiobutton_shippingactivity.setChecked(false);
                    alertDialog.dismiss();
                } else if (shipped.equalsIgnoreCase("1")) {
                    firstradiobutton_shippingactivity.setChecked(true);
                    alertDialog.dismiss();
                }
            }
        });
        // The buyer only reads shipping details. Inputs, spinner and update button are hidden, and
        // the text views show the stored driver, truck and company.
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
            textviewt_shipping_logistic_company_name.setText(logistic_company);

            edittext_shipping_driver_name.setEnabled(false);
            edittext_shipping_driver_mobile_no.setEnabled(false);
            edittext_shipping_driver_truck_no.setEnabled(false);
            edittext_shipping_logistic_company_name.setEnabled(false);
            button_shipping_to_update.setVisibility(View.GONE);
        } else if (userId.equalsIgnoreCase(seller_id)) {
            edittext_shipping_driver_name.setText(driver_name);
            edittext_shipping_driver_mobile_no.setText(driver_mobile);
            edittext_shipping_driver_truck_no.setText(vehicalno);
            edittext_shipping_logistic_company_name.setText(logistic_company);
            edittext_shipping_driver_name.setEnabled(true);
            edittext_shipping_driver_mobile_no.setEnabled(true);
            edittext_shipping_driver_truck_no.setEnabled(true);
            edittext_shipping_logistic_company_name.setEnabled(true);
            button_shipping_to_update.setVisibility(View.VISIBLE);
            // A seller who has already shipped gets the same read-only layout as the buyer.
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
                textviewt_shipping_logistic_company_name.setText(logistic_company);
                button_shipping_to_update.setVisibility(View.GONE);
            }
        }

        // Runs after the role setup and refills the edit texts whether they are visible or not.
        // The truck field keeps what the seller branch wrote, because it is not part of this
        // refill.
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
        if (logistic_company != null && !logistic_company.equalsIgnoreCase("null")) {
            edittext_shipping_logistic_company_name.setText(logistic_company);
        } else {
            edittext_shipping_logistic_company_name.setText("");
        }
        // The listener is attached before show so that the first selection the spinner reports
        // after getting an adapter still updates selectedId and selectedUnitName.
        spinner_role_contractActivityTranscation.setOnItemSelectedListener(new OnSpinnerItemClicked());
        alertDialog.show();
        button_shipping_to_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Typed values replace the activity fields before the request, so a later dialog
                // shows them even if the request failed.
                truck_no = edittext_shipping_driver_truck_no.getText().toString();
                driver_name = edittext_shipping_driver_name.getText().toString();
                driver_mobile = edittext_shipping_driver_mobile_no.getText().toString();
                logistic_company = edittext_shipping_logistic_company_name.getText().toString();
                // An empty selectedUnitName still adds the separating space.
                String logistic_company_unit = logistic_company + " " + selectedUnitName;
                if (internetConnection.isNetworkAvailable(getApplicationContext())) {
                    submitShippindDetails(driver_name, driver_mobile, logistic_company_unit, truck_no);
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }
                // The dialog closes even when there is no network, and the typed values then
                // remain only in the activity fields.
                alertDialog.dismiss();

            }
        });
    }

    /**
     * Builds the payment dialog, shows it, then fills and locks its fields by role. A buyer can
     * enter payment while payment is "0" and only read it once it is "1". A seller reads the
     * stored values, and the submit button reappears while payment is still "0".
     */
    public void paymentAlertDialogue() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MultiTrackingActivity.this);
        LayoutInflater inflater = LayoutInflater.from(MultiTrackingActivity.this);
        View dialogLayout = inflater.inflate(R.layout.tracking_payment_layout, null);
        edittext_trancation_payment_date = (EditText) dialogLayout.findViewById(R.id.edittext_trancation_payment_date);
        edittext_payment_utn_no = (EditText) dialogLayout.findViewById(R.id.edittext_payment_utn_no);
        editext_paymnet_amount = (EditText) dialogLayout.findViewById(R.id.editext_paymnet_amount);
        button_payment_submit = (Button) dialogLayout.findViewById(R.id.button_payment_submit);
        textview_payment_utn_no = (TextView) dialogLayout.findViewById(R.id.textview_payment_utn_no);
        textview_paymnet_amount = (TextView) dialogLayout.findViewById(R.id.textview_paymnet_amount);
        textviewtext_trancation_payment_date = (TextView) dialogLayout.findViewById(R.id.textviewtext_trancation_payment_date);
        builder.setView(dialogLayout);
        builder.setCancelable(true);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();

        // Prefills from the last getContractTrack, turning null or "null" into empty text.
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

        // An unpaid buyer gets editable fields and the submit button. A paid buyer gets the text
        // views instead, and the inputs are disabled.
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
        // Opens the picker on today's date with today as the minimum. Setting flagDate to 0 makes
        // the listener write into the payment date field and the date field.
        edittext_trancation_payment_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flagDate = 0;
                if (flagDate == 0) {
                    if (edittext_trancation_payment_date.equals("")) {
                        edittext_trancation_payment_date.setError(getResources().getString(R.string.error_fill_startdate));
                    } else {
                        // A fresh Calendar each click keeps the picker's start and minimum at the
                        // current day, not the day the dialog was built.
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

        // Reads all three fields into activity fields, then validates amount and date. The dialog
        // closes only after validation passes, and then it closes even when offline.
        button_payment_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payment_utn_no = edittext_payment_utn_no.getText().toString();
                payment_amount = editext_paymnet_amount.getText().toString();
                date = edittext_trancation_payment_date.getText().toString();
                if (validateFormPayment()) {
                    if (internetConnection.isNetworkAvailable(getApplicationContext())) {
                        submitPaymentDetails(payment_utn_no, payment_amount, date);
                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();

                    }
                    alertDialog.dismiss();

                }
            }
        });
        // A local variable with the same name as the field, so the shipping dialog's cross stored
        // in the field is untouched. This cross only closes the dialog.
        ImageView dilaogue_box_fragment_logistics_imageviewcross = (ImageView) dialogLayout.findViewById(R.id.dilaogue_box_fragment_logistics_imageviewcross);
        dilaogue_box_fragment_logistics_imageviewcross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

    }

    /**
     * Builds the delivery dialog. A buyer whose delivery_date is empty, null or "null" can pick a
     * date and submit it; otherwise the buyer sees the actual delivery date as text. A seller
     * always gets the read-only layout. Expected date and location come from the deliveryDetails
     * fields.
     */
    public void deliveryAlertDialogue() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MultiTrackingActivity.this);
        LayoutInflater inflater = LayoutInflater.from(MultiTrackingActivity.this);
        View dialogLayout = inflater.inflate(R.layout.activitytracking_delivery_point_diloguebox, null);
        builder.setView(dialogLayout);
        builder.setCancelable(true);
        final AlertDialog alertDialog = builder.create();
        approvaltracking_imageview = (ImageView) dialogLayout.findViewById(R.id.approvaltracking_imageview);
        contract_transcation_textview_dateofcontract = (EditText) dialogLayout.findViewById(R.id.contract_transcation_textview_dateofcontract);
        contratcactivity_button_delivery_date_submit = (Button) dialogLayout.findViewById(R.id.contratcactivity_button_delivery_date_submit);
        textview_contractdelivery = (TextView) dialogLayout.findViewById(R.id.textview_contractdelivery);
        textview_deliverylocation = (TextView) dialogLayout.findViewById(R.id.textview_deliverylocation);
        contract_transcation_dateofcontract = (TextView) dialogLayout.findViewById(R.id.contract_transcation_dateofcontract);
        // Set before the role checks so the read-only date text has a value even if no role branch
        // matches.
        contract_transcation_dateofcontract.setText(deliveryActualDate);

        // An unset delivery date is what lets the buyer enter one. The same three checks decide
        // whether the field counts as empty.
        if (userId.equalsIgnoreCase(buyer_id) && (delivery_date == null || delivery_date.equalsIgnoreCase("") || delivery_date.equalsIgnoreCase("null"))) {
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


        // Prefills the pickable field with the actual date so a buyer who reopens the dialog sees
        // it.
        if (deliveryActualDate != null && !deliveryActualDate.equalsIgnoreCase("null") && !deliveryActualDate.equalsIgnoreCase("")) {
            contract_transcation_textview_dateofcontract.setText(deliveryActualDate);
        } else {
            contract_transcation_textview_dateofcontract.setText("");
        }
        contract_transcation_textview_dateofcontract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting flagDate to 1 makes the picker listener write into this field and into
                // delivery_date, which the submit button sends.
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
        // The cross closes without changing the delivery step, which the earlier click may have
        // checked locally.
        approvaltracking_imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        contratcactivity_button_delivery_date_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blocks an empty field. If it has text, delivery_date is sent, and the picker
                // listener keeps it equal to the field when a date is picked.
                if (contract_transcation_textview_dateofcontract.getText().toString().trim().equalsIgnoreCase("")) {
                    contract_transcation_textview_dateofcontract.setError(getResources().getString(R.string.error_datedelivery));
                } else {
                    if (internetConnection.isNetworkAvailable(getApplicationContext())) {
                        submitDelivered(delivery_date);
                        // Unlike the payment dialog, this one closes only when the request was
                        // sent; offline it stays open for another try.
                        alertDialog.dismiss();
                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();

                    }
                }
            }
        });
        // Shown last, after every view is bound and every listener attached.
        alertDialog.show();
    }

    /**
     * Builds the editable feedback dialog for the user's own side and starts feebackQuestions at
     * the same time; that request only fills scratch fields. If the user's side has already sent
     * feedback, the earlier answers are shown locked. Otherwise the update button collects one
     * answer id per group and posts them.
     */
    public void FeedbackAlertBox() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MultiTrackingActivity.this);
        LayoutInflater inflater = LayoutInflater.from(MultiTrackingActivity.this);
        View dialogLayout = inflater.inflate(R.layout.tracking_feedback_buyer_dilogue, null);
        if (internetConnection.isNetworkAvailable(getApplicationContext())) {
            feebackQuestions();
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }
        // These views are stored in activity fields, so the update listener and a later
        // FeedbackCloseAdapter call use the most recently built dialog's views.
        radioQualityand_assurance = (RadioGroup) dialogLayout.findViewById(R.id.radioQualityand_assurance);
        overallbusinessfeedbackradio = (RadioGroup) dialogLayout.findViewById(R.id.overallbusinessfeedbackradio);
        traderadiobutton = (RadioGroup) dialogLayout.findViewById(R.id.traderadiobutton);
        button_update_feedback = (Button) dialogLayout.findViewById(R.id.button_update_feedback);
        tracking_feedback_buyer_dailouge_question1 = (TextView) dialogLayout.findViewById(R.id.tracking_feedback_buyer_dailouge_question1);
        tracking_feedback_buyer_dailouge_question2 = (TextView) dialogLayout.findViewById(R.id.tracking_feedback_buyer_dailouge_question2);
        tracking_feedback_buyer_dailouge_question3 = (TextView) dialogLayout.findViewById(R.id.tracking_feedback_buyer_dailouge_question3);
        radiobad = (RadioButton) dialogLayout.findViewById(R.id.radiobad);
        radioneutral = (RadioButton) dialogLayout.findViewById(R.id.radioneutral);
        radiobad = (RadioButton) dialogLayout.findViewById(R.id.radiobad);
        radiogood = (RadioButton) dialogLayout.findViewById(R.id.radiogood);
        overallbusinessfeedbackradio_neutral = (RadioButton) dialogLayout.findViewById(R.id.overallbusinessfeedbackradio_neutral);
        overallbusinessfeedbackradio_good = (RadioButton) dialogLayout.findViewById(R.id.overallbusinessfeedbackradio_good);
        overallbusinessfeedbackradio_bad = (RadioButton) dialogLayout.findViewById(R.id.overallbusinessfeedbackradio_bad);
        traderadiobutton_mostlikely = (RadioButton) dialogLayout.findViewById(R.id.traderadiobutton_mostlikely);
        traderadiobutton_likely = (RadioButton) dialogLayout.findViewById(R.id.traderadiobutton_likely);
        traderadiobutton_mostunlikely = (RadioButton) dialogLayout.findViewById(R.id.traderadiobutton_mostunlikely);
        // When the user's side has not answered yet, only the first question's label changes:
        // payment for a seller, quality and delivery for a buyer.
        if (userId.equalsIgnoreCase(seller_id) && seller_Feedback.equalsIgnoreCase("0")) {
            tracking_feedback_buyer_dailouge_question1.setText(getResources().getString(R.string.payment));
        } else if (userId.equalsIgnoreCase(buyer_id) && buyer_Feedback.equalsIgnoreCase("0")) {
            tracking_feedback_buyer_dailouge_question1.setText(getResources().getString(R.string.qualitydelivery));
        }
        // A seller who has answered sees their own answers, read from radioSellerAnswer, with
        // every choice disabled and no update button.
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

                String question_string = radioSellerAnswer.get(i).getQuestion();
                String answer_string = radioSellerAnswer.get(i).getAnswer();
                // The seller's own questions are numbered 1, 2 and 3, and the first one takes the
                // payment label from questionsArr[3].
                if (question_string.equalsIgnoreCase("1")) {
                    tracking_feedback_buyer_dailouge_question1.setText(questionsArr[3]);
                    // First group answer ids: "1" bad, "2" neutral, "3" good, matching the order
                    // that the update button reads by child index.
                    if (answer_string.equalsIgnoreCase("1")) {
                        radiobad.setChecked(true);
                    } else if (answer_string.equalsIgnoreCase("2")) {
                        radioneutral.setChecked(true);
                    } else if (answer_string.equalsIgnoreCase("3")) {
                        radiogood.setChecked(true);
                    }

                } else if (question_string.equalsIgnoreCase("2")) {
                    tracking_feedback_buyer_dailouge_question2.setText(questionsArr[1]);
                    // Second group uses ids "4" to "6" in the order bad, neutral, good.
                    if (answer_string.equalsIgnoreCase("4")) {
                        overallbusinessfeedbackradio_bad.setChecked(true);
                    } else if (answer_string.equalsIgnoreCase("5")) {
                        overallbusinessfeedbackradio_neutral.setChecked(true);
                    } else if (answer_string.equalsIgnoreCase("6")) {
                        overallbusinessfeedbackradio_good.setChecked(true);
                    }

                } else if (question_string.equalsIgnoreCase("3")) {
                    tracking_feedback_buyer_dailouge_question3.setText(questionsArr[2]);
                    // Third group uses ids "7" to "9" in the order most unlikely, likely, most
                    // likely.
                    if (answer_string.equalsIgnoreCase("7")) {
                        traderadiobutton_mostunlikely.setChecked(true);
                    } else if (answer_string.equalsIgnoreCase("8")) {
                        traderadiobutton_likely.setChecked(true);
                    } else if (answer_string.equalsIgnoreCase("9")) {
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
                String question_string = radioBuyerAnswer.get(i).getQuestion();
                String answer_string = radioBuyerAnswer.get(i).getAnswer();
                // The buyer's first question arrives as id "4", matching what submitFeedback
                // sends, and takes the quality label from questionsArr[0].
                if (question_string.equalsIgnoreCase("4")) {
                    tracking_feedback_buyer_dailouge_question1.setText(questionsArr[0]);
                    if (answer_string.equalsIgnoreCase("1")) {
                        radiobad.setChecked(true);
                    } else if (answer_string.equalsIgnoreCase("2")) {
                        radioneutral.setChecked(true);
                    } else if (answer_string.equalsIgnoreCase("3")) {
                        radiogood.setChecked(true);
                    }

                } else if (question_string.equalsIgnoreCase("2")) {
                    tracking_feedback_buyer_dailouge_question2.setText(questionsArr[1]);
                    if (answer_string.equalsIgnoreCase("4")) {
                        overallbusinessfeedbackradio_bad.setChecked(true);
                    } else if (answer_string.equalsIgnoreCase("5")) {
                        overallbusinessfeedbackradio_neutral.setChecked(true);
                    } else if (answer_string.equalsIgnoreCase("6")) {
                        overallbusinessfeedbackradio_good.setChecked(true);
                    }

                } else if (question_string.equalsIgnoreCase("3")) {
                    tracking_feedback_buyer_dailouge_question3.setText(questionsArr[2]);
                    if (answer_string.equalsIgnoreCase("7")) {
                        traderadiobutton_mostunlikely.setChecked(true);
                    } else if (answer_string.equalsIgnoreCase("8")) {
                        traderadiobutton_likely.setChecked(true);
                    } else if (answer_string.equalsIgnoreCase("9")) {
                        traderadiobutton_mostlikely.setChecked(true);
                    }

                }
            }

        }
        // Posts the feedback only when each of the three groups has a checked button; otherwise a
        // toast asks for all answers.
        button_update_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int checkedIdQualityandAssurance = radioQualityand_assurance.getCheckedRadioButtonId();
                int checkedIdOverallBusinessFeedBack = overallbusinessfeedbackradio.getCheckedRadioButtonId();
                int checkedIdOverallBusinessTradeRadio = traderadiobutton.getCheckedRadioButtonId();
                // getCheckedRadioButtonId returns -1 for a group with nothing checked.
                if (checkedIdQualityandAssurance == -1 || checkedIdOverallBusinessFeedBack == -1 || checkedIdOverallBusinessTradeRadio == -1) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_feedback), Toast.LENGTH_SHORT).show();
                } else {
                    // answer ids: 1-3 for the first group, 4-6 for the second, 7-9 for the third
                    isSelected = radioQualityand_assurance.getCheckedRadioButtonId();
                    if (isSelected != -1) {
                        // The child index within the group becomes the answer id, so the layout
                        // must keep the buttons as direct children in bad, neutral, good order.
                        // For example, neutral at index 1 gives "2".
                        radio = radioQualityand_assurance.findViewById(isSelected);
                        idx = radioQualityand_assurance.indexOfChild(radio);
                        radioArray.add("" + (radioQualityand_assurance.indexOfChild(radio) + 1));
                    }
                    isSelected = overallbusinessfeedbackradio.getCheckedRadioButtonId();
                    if (isSelected != -1) {
                        radio = overallbusinessfeedbackradio.findViewById(isSelected);
                        idx = overallbusinessfeedbackradio.indexOfChild(radio);
                        // The second group's index is shifted by 4, so good at index 2 gives "6".
                        radioArray.add("" + (overallbusinessfeedbackradio.indexOfChild(radio) + 4));
                    }
                    isSelected = traderadiobutton.getCheckedRadioButtonId();
                    if (isSelected != -1) {
                        radio = traderadiobutton.findViewById(isSelected);
                        idx = traderadiobutton.indexOfChild(radio);
                        radioArray.add("" + (traderadiobutton.indexOfChild(radio) + 7));
                    }
                    try {
                        // submitFeedback builds its JSON before returning, so clearing the list
                        // afterwards is safe and the next tap starts with an empty list.
                        submitFeedback(radioArray);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    radioArray.clear();
                }
            }
        });

        // The dialog is created after the update listener is attached but before it is shown, so
        // alertDialogFeedback is set before any submit can dismiss it.
        builder.setView(dialogLayout);
        builder.setCancelable(true);
        alertDialogFeedback = builder.create();
        approvaltracking_imageview = (ImageView) dialogLayout.findViewById(R.id.approvaltracking_imageview);
        approvaltracking_imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing marks the feedback step done only when both sides have answered.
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
     * Builds a read-only view of the other party's feedback for a closed contract: a seller who
     * has answered sees the buyer's answers, and a buyer who has answered sees the seller's. It
     * uses the same layout and answer-id mapping as FeedbackAlertBox, but attaches no submit
     * listener and starts no question request.
     */
    public void FeedbackCloseAdapter() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MultiTrackingActivity.this);
        LayoutInflater inflater = LayoutInflater.from(MultiTrackingActivity.this);
        View dialogLayout = inflater.inflate(R.layout.tracking_feedback_buyer_dilogue, null);
        radioQualityand_assurance = (RadioGroup) dialogLayout.findViewById(R.id.radioQualityand_assurance);
        overallbusinessfeedbackradio = (RadioGroup) dialogLayout.findViewById(R.id.overallbusinessfeedbackradio);
        traderadiobutton = (RadioGroup) dialogLayout.findViewById(R.id.traderadiobutton);
        button_update_feedback = (Button) dialogLayout.findViewById(R.id.button_update_feedback);
        tracking_feedback_buyer_dailouge_question1 = (TextView) dialogLayout.findViewById(R.id.tracking_feedback_buyer_dailouge_question1);
        tracking_feedback_buyer_dailouge_question2 = (TextView) dialogLayout.findViewById(R.id.tracking_feedback_buyer_dailouge_question2);
        tracking_feedback_buyer_dailouge_question3 = (TextView) dialogLayout.findViewById(R.id.tracking_feedback_buyer_dailouge_question3);
        radiobad = (RadioButton) dialogLayout.findViewById(R.id.radiobad);
        radioneutral = (RadioButton) dialogLayout.findViewById(R.id.radioneutral);
        radiobad = (RadioButton) dialogLayout.findViewById(R.id.radiobad);
        radiogood = (RadioButton) dialogLayout.findViewById(R.id.radiogood);
        overallbusinessfeedbackradio_neutral = (RadioButton) dialogLayout.findViewById(R.id.overallbusinessfeedbackradio_neutral);
        overallbusinessfeedbackradio_good = (RadioButton) dialogLayout.findViewById(R.id.overallbusinessfeedbackradio_good);
        overallbusinessfeedbackradio_bad = (RadioButton) dialogLayout.findViewById(R.id.overallbusinessfeedbackradio_bad);
        traderadiobutton_mostlikely = (RadioButton) dialogLayout.findViewById(R.id.traderadiobutton_mostlikely);
        traderadiobutton_likely = (RadioButton) dialogLayout.findViewById(R.id.traderadiobutton_likely);
        traderadiobutton_mostunlikely = (RadioButton) dialogLayout.findViewById(R.id.traderadiobutton_mostunlikely);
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
            // The seller reads radioBuyerAnswer here, the reverse of the editable dialog.
            for (int i = 0; i < radioBuyerAnswer.size(); i++) {
                String question_string = radioBuyerAnswer.get(i).getQuestion();
                String answer_string = radioBuyerAnswer.get(i).getAnswer();
                if (question_string.equalsIgnoreCase("4")) {
                    tracking_feedback_buyer_dailouge_question1.setText(questionsArr[0]);
                    if (answer_string.equalsIgnoreCase("1")) {
                        radiobad.setChecked(true);
                    } else if (answer_string.equalsIgnoreCase("2")) {
                        radioneutral.setChecked(true);
                    } else if (answer_string.equalsIgnoreCase("3")) {
                        radiogood.setChecked(true);
                    }

                } else if (question_string.equalsIgnoreCase("2")) {
                    tracking_feedback_buyer_dailouge_question2.setText(questionsArr[1]);
                    if (answer_string.equalsIgnoreCase("4")) {
                        overallbusinessfeedbackradio_bad.setChecked(true);
                    } else if (answer_string.equalsIgnoreCase("5")) {
                        overallbusinessfeedbackradio_neutral.setChecked(true);
                    } else if (answer_string.equalsIgnoreCase("6")) {
                        overallbusinessfeedbackradio_good.setChecked(true);
                    }

                } else if (question_string.equalsIgnoreCase("3")) {
                    tracking_feedback_buyer_dailouge_question3.setText(questionsArr[2]);
                    if (answer_string.equalsIgnoreCase("7")) {
                        traderadiobutton_mostunlikely.setChecked(true);
                    } else if (answer_string.equalsIgnoreCase("8")) {
                        traderadiobutton_likely.setChecked(true);
                    } else if (answer_string.equalsIgnoreCase("9")) {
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
            // The buyer reads radioSellerAnswer, where the first question is numbered "1" and
            // labelled payment.
            for (int i = 0; i < radioSellerAnswer.size(); i++) {
                String question_string = radioSellerAnswer.get(i).getQuestion();
                String answer_string = radioSellerAnswer.get(i).getAnswer();
                if (question_string.equalsIgnoreCase("1")) {
                    tracking_feedback_buyer_dailouge_question1.setText(questionsArr[3]);
                    if (answer_string.equalsIgnoreCase("1")) {
                        radiobad.setChecked(true);
                    } else if (answer_string.equalsIgnoreCase("2")) {
                        radioneutral.setChecked(true);
                    } else if (answer_string.equalsIgnoreCase("3")) {
                        radiogood.setChecked(true);
                    }

                } else if (question_string.equalsIgnoreCase("2")) {
                    tracking_feedback_buyer_dailouge_question2.setText(questionsArr[1]);
                    if (answer_string.equalsIgnoreCase("4")) {
                        overallbusinessfeedbackradio_bad.setChecked(true);
                    } else if (answer_string.equalsIgnoreCase("5")) {
                        overallbusinessfeedbackradio_neutral.setChecked(true);
                    } else if (answer_string.equalsIgnoreCase("6")) {
                        overallbusinessfeedbackradio_good.setChecked(true);
                    }

                } else if (question_string.equalsIgnoreCase("3")) {
                    tracking_feedback_buyer_dailouge_question3.setText(questionsArr[2]);
                    if (answer_string.equalsIgnoreCase("7")) {
                        traderadiobutton_mostunlikely.setChecked(true);
                    } else if (answer_string.equalsIgnoreCase("8")) {
                        traderadiobutton_likely.setChecked(true);
                    } else if (answer_string.equalsIgnoreCase("9")) {
                        traderadiobutton_mostlikely.setChecked(true);
                    }

                }
            }

        }

        builder.setView(dialogLayout);
        builder.setCancelable(true);
        alertDialogFeedback = builder.create();
        approvaltracking_imageview = (ImageView) dialogLayout.findViewById(R.id.approvaltracking_imageview);
        approvaltracking_imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the editable dialog, closing here marks the step done when either side
                // has answered.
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
     * Records the chosen unit. selectedUnitName receives getRoleName(), the unit's display name,
     * which is what gets appended to the company text. The position indexes arraylistunit, so the
     * list must be the one the current adapter was built from.
     */
    private class OnSpinnerItemClicked implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos,
                                   long id) {

            selectedId = arraylistunit.get(pos).getId();
            selectedUnitName = arraylistunit.get(pos).getRoleName();
        }

        /**
         * Leaves selectedId and selectedUnitName at their previous values when the spinner reports
         * no selection.
         */
        @Override
        public void onNothingSelected(AdapterView<?> parent) {
            // Do nothing.
        }
    }

    /**
     * Spinner adapter that shows each unit's getRoleName. BaseAdapter's drop-down view falls back
     * to getView, so the closed spinner and its list use the same row layout.
     */
    private class SelectRoleSpinnerAdapter extends BaseAdapter {
        private Context context;
        private List<RoleSignUpItem> list;
        private LayoutInflater mInflater;

        /**
         * Receives the application context and getUnitSpinner's list as given. The inflater is
         * fetched later, in getView.
         */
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
            // Returns the position, not the item, so anything reading the spinner's selected item
            // gets an Integer. OnSpinnerItemClicked reads arraylistunit directly instead.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses rows with a holder. A new row inflates my_spinner_style and stores its name view
         * in the tag, and a recycled row reads the holder back, so findViewById runs once per new
         * row.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ListContentYear holder;
            if (convertView == null) {
                mInflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = mInflater.inflate(R.layout.my_spinner_style, null);
                holder = new ListContentYear();

                holder.name = (TextView) convertView.findViewById(R.id.textview_rolename);


                convertView.setTag(holder);
            } else {

                holder = (ListContentYear) convertView.getTag();
            }

            // The empty-string prefix turns a null name into the text "null" instead of failing.
            holder.name.setText("" + list.get(position).getRoleName());
            return convertView;

        }
    }

    /**
     * Holds a row's name view so recycled rows avoid another lookup.
     */
    static class ListContentYear {
        TextView name;

    }

    /**
     * Reloads the tracking state each time the screen comes to the front, including after a
     * dialog's request or another screen. Passing "0" updates the screen without opening a dialog.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Resets the flag field that step clicks set to "2" or "4".
        flag = "0";
        getContractTrack(flag);
    }

    /**
     * Runs when an already open instance receives a new intent. Android calls onResume after this,
     * so the reload there uses the new contract id. getIntent still returns the first intent,
     * because setIntent is not called; the fields carry the new values.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        contract_id = intent.getStringExtra(Constant.contractId);
        adpater = intent.getStringExtra(Constant.trackadapter);
        notifyflag = intent.getStringExtra(getResources().getString(R.string.notifiy_flag));
        // Decrements the shared static notification count when opened from a notification. The
        // zero check keeps this path from taking it below zero.
        if (notifyflag != null && notifyflag.equalsIgnoreCase("1") && Constant.count != 0) {
            Constant.count = Constant.count - 1;
        }
    }

    /**
     * Loads the units for the shipping dialog's spinner. It has no "422" branch; "400" shows the
     * server message. A non-empty "200" list replaces arraylistunit and installs a new adapter.
     */
    private void getUnitSpinner() {
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put(getResources().getString(R.string.user_id), userId);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                getResources().getString(R.string.url_main)
                        + getResources().getString(R.string.getunits),
                new JSONObject(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {

                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                        progressDialog.dismiss();
                        JSONArray dataArray = response.getJSONArray(Constant.data);
                        // A new list is built on each call, so the adapter made below and the
                        // listener's arraylistunit refer to the same list.
                        arraylistunit = new ArrayList<RoleSignUpItem>();
                        if (dataArray.length() > 0) {
                            for (int i = 0; i < dataArray.length(); i++) {

                                JSONObject objectData = dataArray.getJSONObject(i);

                                // Local id shadows the field id; only the unit item receives it.
                                String id = objectData.getString(Constant.id);

                                String roleName = objectData.getString(Constant.name);
                                arraylistunit.add(new RoleSignUpItem(id, roleName));
                            }
                            selectRoleSpinnerAdapter = new SelectRoleSpinnerAdapter(getApplicationContext(), arraylistunit);
                            // Setting the adapter makes the spinner report position 0, which
                            // OnSpinnerItemClicked turns into the first unit's id and name unless
                            // the user picks another.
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
                        Toast.makeText(getApplicationContext(), R.string.timeout_error,
                                Toast.LENGTH_LONG).show();
                    } else if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(getApplicationContext(), R.string.timeout_error,
                                Toast.LENGTH_LONG).show();
                    }
                }
            }
        }) {
            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                return headers;
            }
        };
        int socketTimeout = Constant.SocketTimeout;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjectRequest.setRetryPolicy(policy);
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, "getUnitSpinner");
    }

}
