/*
 * Shows one contract's tracking screen. It posts the user and contract ids to the tracking-details
 * endpoint, fills the header views from the contract object, and binds the returned shipment list
 * to a RecyclerView; tapping a row opens TrackingActivity for that shipment. The same fetch runs
 * on create, on resume and on pull-to-refresh. A quieter form that keeps the scroll position also
 * runs every 5 seconds from a Handler loop that onStop and onDestroy cancel. The plus button opens
 * a dialog that checks a new shipment's date, quantity, driver, mobile and truck number, posts it,
 * and refetches on success. Fetch replies write shared fields (unitName, remainingQty,
 * tempTotalQty) that the dialog reads for its limits, and getUnitSpinner maps unitName to the
 * unitId sent with each new shipment.
 */
package com.elmelor.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.squareup.picasso.Picasso;
import com.elmelor.R;
import com.elmelor.adapter.procurementadapter.ProcurementTab_MultiTracking_RecyclerView_Adpater;
import com.elmelor.model.BrokerItem;
import com.elmelor.model.ContractTrackItems;
import com.elmelor.model.RoleSignUpItem;
import com.elmelor.model.TrackItems;
import com.elmelor.util.AppController;
import com.elmelor.util.Constant;
import com.elmelor.util.RecyclerItemClickListener;
import com.elmelor.workingcode.activity.LoginActivity;
import com.elmelor.workingcode.activity.ParentActivity;

import java.text.DecimalFormat;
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
 * internetConnection, progressDialog, setActionBarCustomWithBackCenterText and setStatusBar come
 * from ParentActivity. Volley delivers its listeners on the main thread by default, so every
 * response and error listener below updates views directly without posting to the UI thread.
 */
public class ProcurementTabMultiTrackingActivity extends ParentActivity {
    private TextView textview_multi_track_created_date, textview_multi_track_quantity, textView_business_name,
            textView_commodity_name, textView_purchase_order_no, textView_date, textView_price,
            textView_quantity_remained, textView_quote_received_or_Sent, textViewLabel, textview_norecord_found,
            textView_generate_track_icon;
    /**
     * Points at the date field of the most recently opened add-track dialog. datePickerListener
     * writes the picked date into whatever this field holds, so it has to be assigned when the
     * dialog is built, before its date picker can be opened.
     */
    EditText editext_dialogbox_date;
    private LinearLayout linearLayout_pt_bid_reverse_rank, linearLayout_for_generate_track;
    private ImageView imageview_commodity_icon, add_track_detail_floatingbutton;
    private SwipeRefreshLayout swipe_refresh_layout;
    /**
     * handler and runnable form the 5 second polling loop. Both are created in onCreate; onResume
     * restarts the loop, and onStop and onDestroy end it with removeCallbacks, so they must be
     * non-null before onResume first runs.
     */
    private Handler handler;
    Runnable runnable;
    private RecyclerView recycler_view_multi_track_items;
    private RelativeLayout recyclerviewlayout_remaining_qty, relative_layout_procurement_main,
            relativelayout_for_multitracks;
    private ProcurementTab_MultiTracking_RecyclerView_Adpater procurementTab_multiTracking_recyclerView_adpater;
    private TrackItems trackItems;
    /**
     * cal, day, month and year carry today's date from the add-track dialog into onCreateDialog,
     * which seeds the picker and its minimum date from them. month holds the zero-based Calendar
     * value, so any text built from it adds 1.
     */
    private Calendar cal;
    private int day;
    private int month;
    private int year;
    /**
     * Read from the intent. When it equals Constant.closetrackingadapter, each fetch hides the add
     * button and the remaining-quantity panel. Every row click also forwards it to
     * TrackingActivity unchanged.
     */
    private String adapterType;
    private int count = 0;
    /**
     * Passed as the id to onCreateDialog, which builds the same date picker whatever id it
     * receives.
     */
    private int SHOW_DIALOG_FLAG = 0;
    /**
     * Role code from shared preferences. "5" or "6" lets the add button show when enough quantity
     * remains, and "4" switches the empty-list message to the no-record text.
     */
    private String role;
    /**
     * unitName starts from the intent and is overwritten by each successful fetch. unitId is set
     * only by getUnitSpinner when a unit name matches unitName, and it is sent with each new
     * shipment. remainingQty starts empty, so a label built before the first reply shows only the
     * unit.
     */
    private String userId, unitName, unitId, remainingQty = "", autoQtyStatus = "0";
    /**
     * Upper bound for a new shipment's quantity, set by each successful fetch to remainingQty plus
     * 10. Until then it is 0, so any positive quantity entered in the dialog fails the bound
     * check.
     */
    private double tempTotalQty;
    public String bid_broker = "0", bid_broker_name = "0";
    public SharedPreferences sharedPreferencesRemember;
    public String selectedDiscountTypeRadioButton = "Yes";
    /**
     * vehical_no, driver_mobile, driver_name, shippingDate and qty are copied from the dialog just
     * before submitShippingDetails is called. qty is also read at the start of every submit click
     * so checkDecimal can test it.
     */
    private String contract_id, selectedId = "", selectedUnitId = "", vehical_no = "",
            driver_mobile = "", driver_name = "", shippingDate = "", qty = "";
    /**
     * Holds the add-track dialog from the latest plus-button click. The close icon and a valid
     * submit cancel it, and the reply handlers in submitShippingDetails dismiss it again.
     */
    AlertDialog alert11;
    private String yes = "1", no = "0", discount = "";
    private String bid_price = null;
    private String bid_quantity = null;
    private int totalQuantity;
    /**
     * Units returned by getUnitSpinner. The list is cleared and refilled only when a status 200
     * reply carries a non-empty data array; any other reply leaves the previous contents.
     */
    private ArrayList<RoleSignUpItem> arraylistunit = new ArrayList<>();
    private ArrayList<BrokerItem> requestsItemArrayListBroker;
    /**
     * Replaced by a new list on each status 200 detail reply, and the adapter is rebuilt from that
     * same list. This keeps a clicked row's position aligned with the index used to read its
     * trackId.
     */
    private ArrayList<ContractTrackItems> arrayListContractTrackItems = new ArrayList<>();
    ArrayList<String> names, brokerIds;
    ArrayAdapter<String> adapter1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_tracking);
        setActionBarCustomWithBackCenterText(getString(R.string.tracking));
        setStatusBar();
        // Must follow setContentView, because findViewById searches the content view set above;
        // before that every view field would stay null.
        findViewByIds();

        // Login data read from the default shared preferences. A missing key yields "", which is
        // then posted as the user id or compared as the role.
        sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(this);
        userId = sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID, "");
        role = sharedPreferencesRemember.getString(Constant.sharedPreferencesrole, "");

        Intent extras = getIntent();
        // contract_id is sent with every detail fetch and new shipment and forwarded to
        // TrackingActivity. The caller must also supply Constant.trackadapter, because
        // equalsIgnoreCase is called on adapterType right below.
        contract_id = extras.getStringExtra(Constant.contractId);
        unitName = extras.getStringExtra(Constant.unit);
        adapterType = extras.getStringExtra(Constant.trackadapter);
        // In close-tracking mode the remaining-quantity panel is hidden from the start, before any
        // reply arrives; each fetch then hides it again.
        if (adapterType.equalsIgnoreCase(Constant.closetrackingadapter)) {
            recyclerviewlayout_remaining_qty.setVisibility(View.GONE);
            recyclerviewlayout_remaining_qty.setVisibility(View.GONE);

        }


        arrayListContractTrackItems = new ArrayList<>();
        // The first fetch runs only when a network is reported. Offline, the screen shows a toast
        // and waits for a pull-to-refresh or for onResume to try again.
        if (internetConnection.isNetworkAvailable(this)) {
            getContractTrackDetails();
        } else {
            Toast.makeText(this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }
        // Starts the spinner at once when online. getContractTrackDetails also sets it and clears it on every
        // reply path.
        swipe_refresh_layout.setRefreshing(internetConnection.isNetworkAvailable(this));
        // Pull-to-refresh runs the full fetch, which turns the spinner off again on every reply
        // and error path.
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (internetConnection.isNetworkAvailable(ProcurementTabMultiTrackingActivity.this)) {
                    getContractTrackDetails();
                } else {
                    // No request is sent here, so the spinner started by the gesture has to be
                    // stopped directly or it would keep spinning.
                    swipe_refresh_layout.setRefreshing(false);
                    Toast.makeText(ProcurementTabMultiTrackingActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Created on the main thread, so the handler posts to the main looper and the runnable can
        // update views.
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                if (internetConnection.isNetworkAvailable(ProcurementTabMultiTrackingActivity.this)) {

                    // The polled fetch leaves the swipe spinner alone and keeps the list's scroll
                    // position, so it does not disturb the user every 5 seconds.
                    getRealTimeContractTrackDetails();
                } else {
                    Toast.makeText(ProcurementTabMultiTrackingActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }
                // Re-posting itself keeps a fixed 5 second poll. The chain ends only when onStop
                // or onDestroy removes the callback. onResume posts it again, so polling comes
                // back once the screen returns after being stopped.
                handler.postDelayed(this, 5000);
            }
        };
        // onResume, which runs right after onCreate, removes this post and schedules the runnable
        // again. As a result only one pending post exists at a time.
        handler.postDelayed(runnable, 5000);

        // Each click builds a new dialog and rebinds editext_dialogbox_date and alert11 to it; no
        // view is reused between clicks.
        add_track_detail_floatingbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (internetConnection.isNetworkAvailable(ProcurementTabMultiTrackingActivity.this)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ProcurementTabMultiTrackingActivity.this);
                    View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialouge_add_multi_track, null);
                    editext_dialogbox_date = view.findViewById(R.id.editext_dialogbox_date);
                    EditText editext_dialogbox_qty = view.findViewById(R.id.editext_dialogbox_qty);

                    EditText editext_dialogbox_truck_no = view.findViewById(R.id.editext_dialogbox_truck_no);
                    EditText editext_dialogbox_driver_name = view.findViewById(R.id.editext_dialogbox_driver_name);
                    EditText editext_dialogbox_mobile_no = view.findViewById(R.id.editext_dialogbox_mobile_no);

                    // The unit label is fixed text showing the unitName known when the dialog
                    // opens, normally the one from the latest successful fetch.
                    TextView spinner_unit_for_qty = view.findViewById(R.id.spinner_unit_for_qty);
                    spinner_unit_for_qty.setText(unitName);

                    Button button_dialogbox_submit = view.findViewById(R.id.button_dialogbox_submit);
//                    this is to cancel dialog box
                    ImageView imageview_close_dialog = view.findViewById(R.id.imageview_close_dialog);
                    builder.setView(view);
                    // setCancelable(true) lets the back key close the dialog.
                    // setCanceledOnTouchOutside(false), applied after show, keeps an outside touch
                    // from closing it, and the close icon cancels it explicitly.
                    builder.setCancelable(true);
                    alert11 = builder.create();
                    alert11.show();
                    alert11.setCanceledOnTouchOutside(false);
                    imageview_close_dialog.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alert11.cancel();
                        }
                    });
                    // Prefills today's date in dd-MM-yyyy form with utilTime padding. For day 5
                    // and Calendar month 2, the text starts "05-03-" and is followed by the year,
                    // since Calendar months count from 0.
                    cal = Calendar.getInstance();
                    day = cal.get(Calendar.DAY_OF_MONTH);
                    month = cal.get(Calendar.MONTH);
                    year = cal.get(Calendar.YEAR);
                    editext_dialogbox_date.setText(new StringBuilder().append(utilTime(day)).append("-")
                            .append(utilTime((month + 1))).append("-").append(year));

                    // Recomputes today's date before each opening. The picker then both starts on
                    // and is bounded below by the current day, even if the dialog has stayed open
                    // past midnight.
                    editext_dialogbox_date.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cal = Calendar.getInstance();

                            day = cal.get(Calendar.DAY_OF_MONTH);
                            month = cal.get(Calendar.MONTH);
                            year = cal.get(Calendar.YEAR);
                            onCreateDialog(SHOW_DIALOG_FLAG).show();

                        }
                    });
                    // The network check runs first, so an offline click only shows a toast. The
                    // checks after it run top to bottom; the first failure puts an error on its
                    // field and ends the click, and the request is sent only when every check
                    // passes.
                    button_dialogbox_submit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (internetConnection.isNetworkAvailable(ProcurementTabMultiTrackingActivity.this)) {
                                // Read before the checks because checkDecimal, the last check,
                                // tests this value.
                                qty = editext_dialogbox_qty.getText().toString().trim();

                                // The date is prefilled, so this check catches a field the user
                                // has emptied.
                                if (editext_dialogbox_date.getText().toString().trim().equalsIgnoreCase("")) {
                                    editext_dialogbox_date.setError(getResources().getString(R.string.error_startdate));
                                } else if (editext_dialogbox_qty.getText().toString().isEmpty()) {
                                    editext_dialogbox_qty.setError(getResources().getString(R.string.error_quantity));
                                } else if (editext_dialogbox_qty.getText().toString().equals("null")
                                        && editext_dialogbox_qty.getText().toString().isEmpty()
                                        && Integer.parseInt(bid_price) > 0) {

                                    editext_dialogbox_qty.setError(getResources().getString(R.string.error_quantity));
                                } else if (isNotNumber(editext_dialogbox_qty.getText().toString())) {
                                    editext_dialogbox_qty.setError(getResources().getString(R.string.error_quantity));
                                } else if (Double.parseDouble(editext_dialogbox_qty.getText().toString()) <= 0) {
                                    editext_dialogbox_qty.setError(getResources().getString(R.string.error_price_quantity));
                                } else if (Double.parseDouble(editext_dialogbox_qty.getText().toString()) > tempTotalQty) {
                                    Double qty = tempTotalQty;
                                    DecimalFormat df = new DecimalFormat("0.#");
                                    editext_dialogbox_qty.setError(getResources().getString(R.string.error_quantity_amount) + "\t"
                                            + df.format(qty) + "\t" + unitName + "\t" + getResources().getString(R.string.error_quantity_amount_1));
                                } else if (editext_dialogbox_driver_name.getText().toString().equals("null") || editext_dialogbox_driver_name.getText().toString().isEmpty()) {
                                    editext_dialogbox_driver_name.setError(getResources().getString(R.string.error_driver));
                                } else if (editext_dialogbox_mobile_no.getText().toString().equals("null") || editext_dialogbox_mobile_no.getText().toString().isEmpty()) {
                                    editext_dialogbox_mobile_no.setError(getResources().getString(R.string.error_mobile));
                                } else if (editext_dialogbox_mobile_no.getText().toString().length() < 10 ||
                                        editext_dialogbox_mobile_no.getText().toString().length() > 10) {
                                    editext_dialogbox_mobile_no.setError(getResources().getString(R.string.error_mobile_length));
                                } else if (editext_dialogbox_truck_no.getText().toString().equals("null") || editext_dialogbox_truck_no.getText().toString().isEmpty()) {
                                    editext_dialogbox_truck_no.setError(getResources().getString(R.string.error_truck));
                                } else if (checkDecimal(qty)) {
                                    editext_dialogbox_qty.setError(getResources().getString(R.string.error_in_decimal));
                                } else {

                                    // The dialog is cancelled first. Its EditText objects still
                                    // hold their text, so the reads below work after the cancel.
                                    alert11.cancel();
                                    textView_quantity_remained.setText(remainingQty + " " + unitName);
                                    // Trimmed values are copied into the activity fields and then
                                    // posted. qty is re-read here, trimmed, so the posted value
                                    // matches the text that passed the checks.
                                    shippingDate = editext_dialogbox_date.getText().toString().trim();
                                    qty = editext_dialogbox_qty.getText().toString().trim();
                                    driver_name = editext_dialogbox_driver_name.getText().toString().trim();
                                    driver_mobile = editext_dialogbox_mobile_no.getText().toString().trim();
                                    vehical_no = editext_dialogbox_truck_no.getText().toString().trim();
                                    submitShippingDetails(shippingDate, qty, driver_name, driver_mobile, vehical_no);
                                    builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            textView_quantity_remained.setText(totalQuantity + " " + unitName);

                                        }
                                    });
                                }
                            } else {
                                Toast.makeText(ProcurementTabMultiTrackingActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } else {
                    Toast.makeText(ProcurementTabMultiTrackingActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();

                }
            }
        });

        // A row tap opens TrackingActivity for that row's track. position indexes
        // arrayListContractTrackItems, the same list the current adapter was built from. Long
        // presses do nothing.
        recycler_view_multi_track_items.addOnItemTouchListener(new RecyclerItemClickListener(ProcurementTabMultiTrackingActivity.this, recycler_view_multi_track_items, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(ProcurementTabMultiTrackingActivity.this, TrackingActivity.class);
                intent.putExtra(Constant.trackId, arrayListContractTrackItems.get(position).getTrackId());
                intent.putExtra(Constant.contractId, contract_id);
                intent.putExtra(Constant.trackadapter, adapterType);
                startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    /**
     * Binds every view field used by this screen. It must run after setContentView, and the rest
     * of the code assumes none of these lookups returns null.
     */
    private void findViewByIds() {
        textview_multi_track_created_date = findViewById(R.id.textview_multi_track_created_date);
        textview_multi_track_quantity = findViewById(R.id.textview_multi_track_quantity);
        textView_business_name = findViewById(R.id.textView_business_name);
        textView_commodity_name = findViewById(R.id.textView_commodity_name);
        textView_purchase_order_no = findViewById(R.id.textView_purchase_order_no);
        textView_date = findViewById(R.id.textView_date);
        textView_price = findViewById(R.id.textView_price);
        textView_quantity_remained = findViewById(R.id.textView_qty_remained);
        linearLayout_for_generate_track = findViewById(R.id.linearLayout_for_generate_track);
        add_track_detail_floatingbutton = findViewById(R.id.add_track_detail_floatingbutton);
        recycler_view_multi_track_items = findViewById(R.id.recycler_view_multi_track_items);
        relativelayout_for_multitracks = findViewById(R.id.relativelayout_for_multitracks);
        textView_generate_track_icon = findViewById(R.id.textView_generate_track_icon);
        swipe_refresh_layout = findViewById(R.id.swipe_refresh_layout);
        recyclerviewlayout_remaining_qty = findViewById(R.id.recyclerviewlayout_remaining_qty);
        relative_layout_procurement_main = findViewById(R.id.relative_layout_procurement_main);
        imageview_commodity_icon = findViewById(R.id.relativelayout_imageview);
        textview_norecord_found = findViewById(R.id.textview_norecord_found);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // SOFT_INPUT_STATE_ALWAYS_HIDDEN keeps the keyboard closed when the window gains focus on
        // return.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Shows the stored remaining quantity at once. Before the first reply remainingQty is
        // empty, so only the unit name appears.
        textView_quantity_remained.setText(remainingQty + " " + unitName);
        // Removing the pending post before posting again keeps exactly one poll scheduled, whether
        // the loop was stopped by onStop or is still running from onCreate.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 5000);
        if (internetConnection.isNetworkAvailable(ProcurementTabMultiTrackingActivity.this)) {
           // getUnitSpinner runs on each resume to resolve unitId for the current unitName. Its
           // reply and the details reply can arrive in either order. If the units arrive first,
           // the match uses the unitName from the intent or from the previous fetch.
           getUnitSpinner();
            getContractTrackDetails();
        } else {
            Toast.makeText(ProcurementTabMultiTrackingActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        // Ends the polling loop so no fetch is started for a destroyed activity.
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping the poll here halts network traffic while the screen is hidden; onResume starts
        // it again on return.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }


    /**
     * The toolbar home arrow behaves like the back key; other items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    private void sendBid_details() {
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        Map<String, String> postParam = new HashMap<String, String>();
        postParam.put(getResources().getString(R.string.user_id), userId);
        postParam.put(getResources().getString(R.string.bid_price), bid_price);
        postParam.put(getResources().getString(R.string.bid_brocker), bid_broker);
        postParam.put(getResources().getString(R.string.bid_qty), bid_quantity);
        postParam.put(getResources().getString(R.string.bid_discount), selectedDiscountTypeRadioButton);


        JsonObjectRequest postRequest = new JsonObjectRequest(Request.Method.POST, getResources().getString(R.string.url_main) + getResources().getString(R.string.postBid),
                new JSONObject(postParam), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {

                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        progressDialog.dismiss();
                        Toast.makeText(ProcurementTabMultiTrackingActivity.this, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        alert11.dismiss();

                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                        progressDialog.dismiss();
                        Toast.makeText(ProcurementTabMultiTrackingActivity.this, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        alert11.dismiss();
                        Intent loginActivity = new Intent(ProcurementTabMultiTrackingActivity.this, LoginActivity.class);
                        startActivity(loginActivity);
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                        progressDialog.dismiss();
                        Toast.makeText(ProcurementTabMultiTrackingActivity.this, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        alert11.dismiss();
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
                        Toast.makeText(ProcurementTabMultiTrackingActivity.this, R.string.timeout_error, Toast.LENGTH_LONG).show();
                    } else if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(ProcurementTabMultiTrackingActivity.this, R.string.timeout_error, Toast.LENGTH_LONG).show();
                    }
                }

            }
        }) {
            //This is for Headers If You Needed
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/json; charset=utf-8");
                return params;
            }
        };
        postRequest.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout, 1, 1.0f));

        AppController.getInstance().addToRequestQueue(postRequest, "sendBid_send");
    }

    private void getBrokersList() {

        Map<String, String> postParam = new HashMap<String, String>();
        postParam.put(getResources().getString(R.string.user_id), userId);

        JsonObjectRequest postRequest = new JsonObjectRequest(Request.Method.POST, getResources().getString(R.string.url_main) + getResources().getString(R.string.brokerList),
                new JSONObject(postParam), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {

                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        Toast.makeText(ProcurementTabMultiTrackingActivity.this.getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                        Toast.makeText(ProcurementTabMultiTrackingActivity.this, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        finish();
                        Intent loginActivity = new Intent(ProcurementTabMultiTrackingActivity.this, LoginActivity.class);
                        startActivity(loginActivity);
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                        //Set the values
                        requestsItemArrayListBroker = new ArrayList<>();
                        // names, brokerIds and requestsItemArrayListBroker are filled in the same
                        // order, so one index selects the same broker in all three. They are
                        // replaced only on status 200, and a parse failure leaves them partly
                        // filled.
                        names = new ArrayList<String>();
                        brokerIds = new ArrayList<String>();


                        JSONArray jsonArray = response.getJSONArray(Constant.data);
                        String user_id, fullName, profile_image, location, company, mobile;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject responseObject = jsonArray.getJSONObject(i);
                            user_id = responseObject.getString(Constant.user_id);
                            fullName = responseObject.getString(Constant.fullName);
                            profile_image = responseObject.getString(Constant.profile_image);
                            location = responseObject.getString(Constant.location);
                            company = responseObject.getString(Constant.company);
                            mobile = responseObject.getString(Constant.mobile);

                            names.add(fullName);
                            brokerIds.add(user_id);
                            requestsItemArrayListBroker.add(new BrokerItem(user_id, fullName, profile_image, location, company, mobile));

                        }
                    }

                } catch (JSONException e) {
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error.networkResponse == null) {
                    if (error.getClass().equals(NoConnectionError.class)) {
                        Toast.makeText(ProcurementTabMultiTrackingActivity.this, getResources().getString(R.string.timeout_error), Toast.LENGTH_LONG).show();
                    } else if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(ProcurementTabMultiTrackingActivity.this, getResources().getString(R.string.timeout_error), Toast.LENGTH_LONG).show();
                    }
                }

            }
        }) {
            //This is for Headers If You Needed
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/json; charset=utf-8");
                return params;
            }
        };
        postRequest.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout, 1, 1.0f));

        AppController.getInstance().addToRequestQueue(postRequest, "brokerlist");
    }

    boolean contains(ArrayList<BrokerItem> broker, String brokerName) {
        for (BrokerItem brokerItem : broker) {
            if (brokerItem.getFullName().equalsIgnoreCase(brokerName)) return true;
        }
        return false;
    }

    String findBrokerId(ArrayList<BrokerItem> broker, String brokerName) {
        for (BrokerItem brokerItem : broker) {
            Log.d("item ", "item " + brokerItem);
            if (brokerItem.getFullName().equalsIgnoreCase(brokerName)) {

                return brokerItem.getUser_id();
            }

        }
        return "0";
    }

    public void onRadioButtonClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();

        // Check which radio button was clicked
        switch (view.getId()) {
            case R.id.radio_button_discount_yes:
                if (checked)
                    discount = yes;
                break;
            case R.id.radio_button_discount_no:
                if (checked) {
                    discount = no;

                    break;
                }
        }
    }

    private void getContractTrackDetailsBackup() {

        JsonObjectRequest postRequest = new JsonObjectRequest(Request.Method.GET, getResources().getString(R.string.url_main) + getResources().getString(R.string.getContractTrackDetails),
                new JSONObject(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        Toast.makeText(ProcurementTabMultiTrackingActivity.this.getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                        JSONObject jsonObjectContractDetail = response.getJSONObject(Constant.contractDetails);
                        jsonObjectContractDetail.getString(Constant.buyerCompany);
                        jsonObjectContractDetail.getString(Constant.sellerCompany);
                        jsonObjectContractDetail.getString(Constant.approvalTime);
                        jsonObjectContractDetail.getString(Constant.contractDate);
                        jsonObjectContractDetail.getString(Constant.deliveryDate);
                        jsonObjectContractDetail.getString(Constant.unit);
                        jsonObjectContractDetail.getString(Constant.poNumber);
                        jsonObjectContractDetail.getString(Constant.price);
                        jsonObjectContractDetail.getString(Constant.qty);
                        response.getJSONArray(Constant.trackList);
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
                        Toast.makeText(ProcurementTabMultiTrackingActivity.this.getApplicationContext(), R.string.timeout_error, Toast.LENGTH_LONG).show();
                    } else if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(ProcurementTabMultiTrackingActivity.this.getApplicationContext(), R.string.timeout_error, Toast.LENGTH_LONG).show();
                    }
                }

            }
        }) {
            //This is for Headers If You Needed
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };
        postRequest.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout, 1, 1.0f));

        AppController.getInstance().addToRequestQueue(postRequest, "getContractTrackDetails");
    }

    /**
     * Builds the date picker for the add-track dialog and ignores id. It is seeded from the year,
     * month and day fields, which the date field's click listener sets to today just before
     * calling this. The minimum date is parsed from those same fields.
     */
    @Override
    protected Dialog onCreateDialog(int id) {

        DatePickerDialog dpd = new DatePickerDialog(this, R.style.DatePickerDialogTheme, datePickerListener, year, month, day);
        DatePicker datePicker = dpd.getDatePicker();
        SimpleDateFormat spf = new SimpleDateFormat("dd-MM-yyyy");
        String date1;

        // earliest selectable date is the current day
        try {
            // Builds an unpadded string such as "5-3-" followed by the year. SimpleDateFormat
            // accepts single digits against dd and MM and gives midnight of that day, so today
            // itself stays selectable. A parse failure is swallowed and leaves the picker without
            // a minimum.
            date1 = day + "-" + (month + 1) + "-" + year;
            Date d = spf.parse(date1);
            datePicker.setMinDate(d.getTime());
        } catch (Exception e) {
        }
        return dpd;
    }

    /**
     * Writes the chosen date into the date field of the dialog that editext_dialogbox_date
     * currently points at, in the same dd-MM-yyyy form as the prefilled text.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
        // when a date is picked, below method will be called.
        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {

            // selectedMonth counts from 0, hence the +1. For example, day 7 and month 10 give
            // "07-11-" followed by the year.
            String day = utilTime(selectedDay);
            String month = utilTime(selectedMonth + 1);

            editext_dialogbox_date.setText(day + "-" + month + "-" + selectedYear);

        }
    };

    /**
     * Left-pads a day or month number to two digits: 7 becomes "07", while 12 stays "12".
     */
    private static String utilTime(int value) {

        if (value < 10)
            return "0" + String.valueOf(value);
        else
            return String.valueOf(value);
    }

    /**
     * Full detail fetch. It turns the swipe spinner on, posts the user and contract ids, and
     * handles three statuses: 400 shows the no-record view, 422 finishes and opens LoginActivity,
     * and 200 fills the header and rebuilds the list. The spinner is turned off after any status,
     * on a JSON error and on a network error.
     */
    private void getContractTrackDetails() {

        swipe_refresh_layout.setRefreshing(true);
        Map<String, String> postParam = new HashMap<String, String>();
        postParam.put(getResources().getString(R.string.user_id), userId);
        postParam.put(getResources().getString(R.string.contract_id), contract_id);

        JsonObjectRequest postRequest = new JsonObjectRequest(Request.Method.POST, getResources().getString(R.string.url_main) + getResources().getString(R.string.getTrackingContractDetails),
                new JSONObject(postParam), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Status 400 hides the header and the remaining-quantity panel and shows the
                    // no-record text.
                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        swipe_refresh_layout.setRefreshing(false);
                        relative_layout_procurement_main.setVisibility(View.GONE);
                        recyclerviewlayout_remaining_qty.setVisibility(View.GONE);
                        textview_norecord_found.setVisibility(View.VISIBLE);
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                        swipe_refresh_layout.setRefreshing(false);
                        relative_layout_procurement_main.setVisibility(View.GONE);
                        recyclerviewlayout_remaining_qty.setVisibility(View.GONE);
                        Toast.makeText(ProcurementTabMultiTrackingActivity.this.getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        finish();
                        Intent loginActivity = new Intent(ProcurementTabMultiTrackingActivity.this.getApplicationContext(), LoginActivity.class);
                        startActivity(loginActivity);
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                        textview_norecord_found.setVisibility(View.GONE);
                        //Set the values
                        arrayListContractTrackItems = new ArrayList<>();
                        String trackId, contractId, shippingDate, qty, unit_item, driver_name,
                                driver_mobile, vehical_no, deliveredDate;
                        // Every getString below throws JSONException when its key is absent. That
                        // sends the whole reply to the catch block, which shows the no-record
                        // view.
                        JSONObject jsonObjectContractDetail = response.getJSONObject(Constant.contractDetails);
                        String commodity = jsonObjectContractDetail.getString(Constant.pName);
                        String buyer = jsonObjectContractDetail.getString(Constant.buyerCompany);
                        // These two values are discarded, but each call still throws when its key
                        // is absent, so both keys are effectively required.
                        jsonObjectContractDetail.getString(Constant.sellerCompany);
                        jsonObjectContractDetail.getString(Constant.approvalTime);
                        String contract_date1 = jsonObjectContractDetail.getString(Constant.contractDate);
                        String deliver_date = jsonObjectContractDetail.getString(Constant.deliveryDate);
                        // unitName, remainingQty and autoQtyStatus overwrite the shared fields
                        // read by the add-track dialog, onResume and getUnitSpinner.
                        unitName = jsonObjectContractDetail.getString(Constant.unit);
                        String po_number1 = jsonObjectContractDetail.getString(Constant.poNumber);
                        String price1 = jsonObjectContractDetail.getString(Constant.price);
                        String quantity1 = jsonObjectContractDetail.getString(Constant.qty);
                        String imageUrl = jsonObjectContractDetail.getString(Constant.image);
                        remainingQty = jsonObjectContractDetail.getString(Constant.remainingQty);
                        autoQtyStatus = jsonObjectContractDetail.getString(Constant.autoQtyStatus);

                        // Picasso shows default_four while the image loads and if loading fails.
                        Picasso.with(ProcurementTabMultiTrackingActivity.this).load(imageUrl).
                                placeholder(R.drawable.default_four).error(R.drawable.default_four).
                                into(imageview_commodity_icon);
                        // up to 10 units more than the remaining quantity may be shipped
                        tempTotalQty = Double.parseDouble(remainingQty) + 10;

                        // Three cases follow. Close-tracking mode hides both the add button and
                        // the quantity panel. A bound of 10 or less, meaning nothing remains,
                        // hides both: for example, remaining 0 gives 10 and hides them, while
                        // remaining 0.5 gives 10.5 and shows them. Otherwise the panel shows, and
                        // the add button appears only for roles "5" and "6".
                        if (adapterType.equalsIgnoreCase(Constant.closetrackingadapter)) {

                            add_track_detail_floatingbutton.setVisibility(View.GONE);
                            recyclerviewlayout_remaining_qty.setVisibility(View.GONE);

                        } else if (tempTotalQty <= 0 || tempTotalQty <= 10) {
                            add_track_detail_floatingbutton.setVisibility(View.GONE);
                            recyclerviewlayout_remaining_qty.setVisibility(View.GONE);

                        } else {
                            recyclerviewlayout_remaining_qty.setVisibility(View.VISIBLE);
                            if (role.equalsIgnoreCase("5") || role.equalsIgnoreCase("6")) {
                                add_track_detail_floatingbutton.setVisibility(View.VISIBLE);
                            } else {
                                add_track_detail_floatingbutton.setVisibility(View.GONE);
                            }
                        }
                        // The header is shown for every status 200 reply, in all three visibility
                        // cases above.
                        relative_layout_procurement_main.setVisibility(View.VISIBLE);


                        textView_quantity_remained.setText(remainingQty + " " + unitName);
                        textView_commodity_name.setText(commodity);
                        textView_business_name.setText(buyer);
                        // A JSON null read with getString arrives as the text "null", so that text
                        // and an empty value both show "NA".
                        if (po_number1.equalsIgnoreCase("null") || po_number1.equalsIgnoreCase("")) {
                            textView_purchase_order_no.setText("NA");
                        } else {
                            textView_purchase_order_no.setText(po_number1);
                        }
                        textView_date.setText(deliver_date);
                        // The price is shown per unit; for example, a price of 1200 with unit Kg
                        // reads "1200/Kg".
                        textView_price.setText(price1 + "/" + unitName);
                        textView_commodity_name.setText(commodity);
                        textview_multi_track_created_date.setText(contract_date1);
                        textview_multi_track_quantity.setText(quantity1 + "\t" + unitName);

                        // trackList is required in a status 200 reply. Without it getJSONArray
                        // throws, and the catch block switches to the no-record view.
                        JSONArray jsonArrayForTrackList = response.getJSONArray(Constant.trackList);


                        // Each entry must have every key read below except deliveredDate; a single
                        // incomplete entry fails the whole reply.
                        for (int i = 0; i < jsonArrayForTrackList.length(); i++) {
                            JSONObject responseObject = jsonArrayForTrackList.getJSONObject(i);
                            trackId = responseObject.getString(Constant.trackId);
                            contractId = responseObject.getString(Constant.contract_id);
                            shippingDate = responseObject.getString(Constant.shippingDate);
                            qty = responseObject.getString(Constant.qty);
                            unit_item = responseObject.getString(Constant.unit);
                            driver_name = responseObject.getString(Constant.driver_name);
                            driver_mobile = responseObject.getString(Constant.driver_mobile);
                            vehical_no = responseObject.getString(Constant.vehical_no);
                            // deliveredDate is optional and becomes "" when absent, so the row
                            // model never receives null for it.
                            if (responseObject.has(Constant.deliveredDate)) {
                                deliveredDate = responseObject.getString(Constant.deliveredDate);
                            } else {
                                deliveredDate = "";
                            }

                            arrayListContractTrackItems.add(new ContractTrackItems(trackId, contractId,
                                    shippingDate, qty, unit_item, driver_name, driver_mobile, vehical_no, deliveredDate));

                        }
                        // With no tracks, a message replaces the list. Role "4" sees the no-record
                        // text and every other role sees the hint about the plus button.
                        if (arrayListContractTrackItems.size() <= 0) {
                            if (role.equalsIgnoreCase("4")) {

                                textView_generate_track_icon.setText(getResources().getString(R.string.no_track_record_found));
                                textView_generate_track_icon.setVisibility(View.VISIBLE);
                                recycler_view_multi_track_items.setVisibility(View.GONE);
                            } else {
                                textView_generate_track_icon.setText(getResources().getString(R.string.generate_tracking_by_clicking_on_plus_button));
                                textView_generate_track_icon.setVisibility(View.VISIBLE);
                                recycler_view_multi_track_items.setVisibility(View.GONE);

                            }

                        } else {
                            // With tracks present, the list container, the list and the swipe
                            // layout are shown and the message is hidden.
                            relativelayout_for_multitracks.setVisibility(View.VISIBLE);
                            textView_generate_track_icon.setVisibility(View.GONE);
                            recycler_view_multi_track_items.setVisibility(View.VISIBLE);
                            swipe_refresh_layout.setVisibility(View.VISIBLE);
                        }

                        // A new adapter and layout manager are created on each full fetch, which
                        // returns the list's scroll position to the top.
                        procurementTab_multiTracking_recyclerView_adpater = new ProcurementTab_MultiTracking_RecyclerView_Adpater(ProcurementTabMultiTrackingActivity.this, arrayListContractTrackItems);
                        LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(ProcurementTabMultiTrackingActivity.this);
                        verticalLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        recycler_view_multi_track_items.setLayoutManager(verticalLayoutManager);
                        recycler_view_multi_track_items.setAdapter(procurementTab_multiTracking_recyclerView_adpater);
                        recycler_view_multi_track_items.setEnabled(true);
                        procurementTab_multiTracking_recyclerView_adpater.notifyDataSetChanged();

                    }
                    // Reached after any status, including unknown ones, so the spinner never stays
                    // on after a parsed reply.
                    swipe_refresh_layout.setRefreshing(false);

                } catch (JSONException e) {
                    // A missing key or malformed reply leaves the screen in the same state as
                    // status 400.
                    swipe_refresh_layout.setRefreshing(false);
                    relative_layout_procurement_main.setVisibility(View.GONE);
                    recyclerviewlayout_remaining_qty.setVisibility(View.GONE);
                    textview_norecord_found.setVisibility(View.VISIBLE);

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure hides the header and the quantity panel, and also stops the
                // spinner.
                swipe_refresh_layout.setRefreshing(false);
                relative_layout_procurement_main.setVisibility(View.GONE);
                recyclerviewlayout_remaining_qty.setVisibility(View.GONE);
                // A toast appears only when no HTTP response came back and the error is a
                // NoConnectionError or TimeoutError, both using the timeout_error text. Other
                // failures only hide the views.
                if (error.networkResponse == null) {
                    if (error.getClass().equals(NoConnectionError.class)) {
                        Toast.makeText(ProcurementTabMultiTrackingActivity.this.getApplicationContext(), R.string.timeout_error, Toast.LENGTH_LONG).show();
                    } else if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(ProcurementTabMultiTrackingActivity.this.getApplicationContext(), R.string.timeout_error, Toast.LENGTH_LONG).show();
                    }
                }

            }
        }) {
            //This is for Headers If You Needed
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Declares the posted body as UTF-8 JSON.
                params.put("Content-Type", "application/json; charset=utf-8");
                return params;
            }
        };
        // DefaultRetryPolicy with one retry and a backoff multiplier of 1.0 allows at most two
        // attempts, each using Constant.SocketTimeout.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout, 1, 1.0f));

        // The tag names this request in AppController's queue; getRealTimeContractTrackDetails
        // uses the same tag.
        AppController.getInstance().addToRequestQueue(postRequest, "getContractTrackDetails");
    }

    /**
     * Posts one new shipment for contract_id with the quantity, unit and driver details. A status
     * 200 reply refetches the details so the list and the remaining quantity update.
     */
    private void submitShippingDetails(String shippingDate, String qty, String
            driver_name, String driver_mobile, String vehical_no) {
        // A non-cancelable progress dialog blocks the screen while the post is in flight. The 400,
        // 422 and 200 branches, the JSON catch and the error listener each dismiss it.
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        Map<String, String> postParam = new HashMap<String, String>();
        postParam.put(getResources().getString(R.string.user_id), userId);
        postParam.put(getResources().getString(R.string.contract_id), contract_id);
        postParam.put(getResources().getString(R.string.shippingDate), shippingDate);
        postParam.put(getResources().getString(R.string.qty), qty);
        // unitId comes from getUnitSpinner's match on unitName. If no unit name has matched yet,
        // it is still null when put into the map.
        postParam.put(getResources().getString(R.string.unit_id), unitId);
        postParam.put(getResources().getString(R.string.unit_name), unitName);
        postParam.put(getResources().getString(R.string.driver_name), driver_name);
        postParam.put(getResources().getString(R.string.driver_mobile), driver_mobile);
        postParam.put(getResources().getString(R.string.vehical_no), vehical_no);
        postParam.put(getResources().getString(R.string.trackId), "0");
        System.out.println("submitShippingDetails postParam****: " + postParam);
        JsonObjectRequest postRequest = new JsonObjectRequest(Request.Method.POST, getResources().getString(R.string.url_main) + getResources().getString(R.string.submitShippindDetails),
                new JSONObject(postParam), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // On 400 the server message is shown and the dialog closed; on 422 the message
                    // is shown and LoginActivity is opened.
                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        progressDialog.dismiss();
                        Toast.makeText(ProcurementTabMultiTrackingActivity.this, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        alert11.dismiss();

                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                        progressDialog.dismiss();
                        Toast.makeText(ProcurementTabMultiTrackingActivity.this, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        alert11.dismiss();
                        Intent loginActivity = new Intent(ProcurementTabMultiTrackingActivity.this, LoginActivity.class);
                        startActivity(loginActivity);
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                        progressDialog.dismiss();
                        Toast.makeText(ProcurementTabMultiTrackingActivity.this, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        alert11.dismiss();
                        // Shows the list container before the refetch, so the new track appears as
                        // soon as the list is rebuilt.
                        textView_generate_track_icon.setVisibility(View.GONE);
                        relativelayout_for_multitracks.setVisibility(View.VISIBLE);
                        getContractTrackDetails();
                    }
                } catch (JSONException e) {
                    // An unreadable reply only dismisses the progress dialog, and the list is not
                    // refetched.
                    progressDialog.dismiss();
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The same rule as the other requests applies: a toast appears only for
                // NoConnectionError or TimeoutError without an HTTP response.
                progressDialog.dismiss();
                if (error.networkResponse == null) {
                    if (error.getClass().equals(NoConnectionError.class)) {
                        Toast.makeText(ProcurementTabMultiTrackingActivity.this, R.string.timeout_error, Toast.LENGTH_LONG).show();
                    } else if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(ProcurementTabMultiTrackingActivity.this, R.string.timeout_error, Toast.LENGTH_LONG).show();
                    }
                }

            }
        }) {
            //This is for Headers If You Needed
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/json; charset=utf-8");
                return params;
            }
        };
        postRequest.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout, 1, 1.0f));

        AppController.getInstance().addToRequestQueue(postRequest, "submitShippingDetails");

    }

    /**
     * Polled form of getContractTrackDetails, run every 5 seconds from the Handler loop against
     * the same endpoint. It leaves the swipe spinner and the no-record text alone, does not reload
     * the commodity image, and carries the list's scroll position over to the rebuilt layout
     * manager.
     */
    private void getRealTimeContractTrackDetails() {

        Map<String, String> postParam = new HashMap<String, String>();
        postParam.put(getResources().getString(R.string.user_id), userId);
        postParam.put(getResources().getString(R.string.contract_id), contract_id);

        JsonObjectRequest postRequest = new JsonObjectRequest(Request.Method.POST, getResources().getString(R.string.url_main) + getResources().getString(R.string.getTrackingContractDetails),
                new JSONObject(postParam), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Status 400 only hides the header and the quantity panel; unlike the full
                    // fetch, the no-record text is not shown.
                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        relative_layout_procurement_main.setVisibility(View.GONE);
                        recyclerviewlayout_remaining_qty.setVisibility(View.GONE);

                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                        relative_layout_procurement_main.setVisibility(View.GONE);
                        recyclerviewlayout_remaining_qty.setVisibility(View.GONE);
                        Toast.makeText(ProcurementTabMultiTrackingActivity.this.getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        finish();
                        Intent loginActivity = new Intent(ProcurementTabMultiTrackingActivity.this.getApplicationContext(), LoginActivity.class);
                        startActivity(loginActivity);
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                        //Set the values
                        arrayListContractTrackItems = new ArrayList<>();
                        String trackId, contractId, shippingDate, qty, unit_item, driver_name,
                                driver_mobile, vehical_no, deliveredDate;
                        // Parsing is the same as in getContractTrackDetails: any missing key
                        // throws and the catch hides the header and the quantity panel.
                        JSONObject jsonObjectContractDetail = response.getJSONObject(Constant.contractDetails);
                        String commodity = jsonObjectContractDetail.getString(Constant.pName);
                        String buyer = jsonObjectContractDetail.getString(Constant.buyerCompany);
                        jsonObjectContractDetail.getString(Constant.sellerCompany);
                        jsonObjectContractDetail.getString(Constant.approvalTime);
                        String contract_date1 = jsonObjectContractDetail.getString(Constant.contractDate);
                        String deliver_date = jsonObjectContractDetail.getString(Constant.deliveryDate);
                        // Each poll overwrites unitName and remainingQty, so an add-track dialog
                        // opened afterwards sees the latest bound and unit.
                        unitName = jsonObjectContractDetail.getString(Constant.unit);
                        String po_number1 = jsonObjectContractDetail.getString(Constant.poNumber);
                        String price1 = jsonObjectContractDetail.getString(Constant.price);
                        String quantity1 = jsonObjectContractDetail.getString(Constant.qty);
                        remainingQty = jsonObjectContractDetail.getString(Constant.remainingQty);
                        autoQtyStatus = jsonObjectContractDetail.getString(Constant.autoQtyStatus);
                        // up to 10 units more than the remaining quantity may be shipped
                        tempTotalQty = Double.parseDouble(remainingQty) + 10;
                        // Uses the same three-way visibility rule as the full fetch, re-evaluated
                        // on every poll, so the add button can appear or vanish as the remaining
                        // quantity changes.
                        if (adapterType.equalsIgnoreCase(Constant.closetrackingadapter)) {
                            add_track_detail_floatingbutton.setVisibility(View.GONE);
                            recyclerviewlayout_remaining_qty.setVisibility(View.GONE);

                        } else if (tempTotalQty <= 0 || tempTotalQty <= 10) {
                            add_track_detail_floatingbutton.setVisibility(View.GONE);
                            recyclerviewlayout_remaining_qty.setVisibility(View.GONE);

                        } else {
                            recyclerviewlayout_remaining_qty.setVisibility(View.VISIBLE);
                            if (role.equalsIgnoreCase("5") || role.equalsIgnoreCase("6")) {
                                add_track_detail_floatingbutton.setVisibility(View.VISIBLE);
                            } else {
                                add_track_detail_floatingbutton.setVisibility(View.GONE);
                            }
                        }
                        relative_layout_procurement_main.setVisibility(View.VISIBLE);

                        textView_quantity_remained.setText(remainingQty + " " + unitName);
                        textView_commodity_name.setText(commodity);
                        textView_business_name.setText(buyer);
                        if (po_number1.equalsIgnoreCase("null") || po_number1.equalsIgnoreCase("")) {
                            textView_purchase_order_no.setText("NA");
                        } else {
                            textView_purchase_order_no.setText(po_number1);
                        }
                        textView_date.setText(deliver_date);
                        textView_price.setText(price1 + "/" + unitName);
                        textView_commodity_name.setText(commodity);
                        textview_multi_track_created_date.setText(contract_date1);
                        textview_multi_track_quantity.setText(quantity1 + "\t" + unitName);

                        JSONArray jsonArrayForTrackList = response.getJSONArray(Constant.trackList);


                        for (int i = 0; i < jsonArrayForTrackList.length(); i++) {
                            JSONObject responseObject = jsonArrayForTrackList.getJSONObject(i);
                            trackId = responseObject.getString(Constant.trackId);
                            contractId = responseObject.getString(Constant.contract_id);
                            shippingDate = responseObject.getString(Constant.shippingDate);
                            qty = responseObject.getString(Constant.qty);
                            unit_item = responseObject.getString(Constant.unit);
                            driver_name = responseObject.getString(Constant.driver_name);
                            driver_mobile = responseObject.getString(Constant.driver_mobile);
                            vehical_no = responseObject.getString(Constant.vehical_no);
                            if (responseObject.has(Constant.deliveredDate)) {
                                deliveredDate = responseObject.getString(Constant.deliveredDate);
                            } else {
                                deliveredDate = "";
                            }


                            arrayListContractTrackItems.add(new ContractTrackItems(trackId, contractId,
                                    shippingDate, qty, unit_item, driver_name, driver_mobile, vehical_no, deliveredDate));

                        }

                        // The empty-list messages match the full fetch: role "4" gets the
                        // no-record text, and other roles get the plus-button hint.
                        if (arrayListContractTrackItems.size() <= 0) {
                            if (role.equalsIgnoreCase("4")) {
                                textView_generate_track_icon.setText(getResources().getString(R.string.no_track_record_found));
                                textView_generate_track_icon.setVisibility(View.VISIBLE);
                                recycler_view_multi_track_items.setVisibility(View.GONE);
                            } else {
                                textView_generate_track_icon.setText(getResources().getString(R.string.generate_tracking_by_clicking_on_plus_button));
                                textView_generate_track_icon.setVisibility(View.VISIBLE);
                                recycler_view_multi_track_items.setVisibility(View.GONE);

                            }
                        } else {
                            relativelayout_for_multitracks.setVisibility(View.VISIBLE);
                            textView_generate_track_icon.setVisibility(View.GONE);
                            recycler_view_multi_track_items.setVisibility(View.VISIBLE);
                            swipe_refresh_layout.setVisibility(View.VISIBLE);
                        }

                        // The old layout manager's scroll state is saved before it is replaced. It
                        // is null on the first build, when no layout manager has been set yet.
                        Parcelable listState = recycler_view_multi_track_items.getLayoutManager() != null
                                ? recycler_view_multi_track_items.getLayoutManager().onSaveInstanceState() : null;
                        procurementTab_multiTracking_recyclerView_adpater = new ProcurementTab_MultiTracking_RecyclerView_Adpater(ProcurementTabMultiTrackingActivity.this, arrayListContractTrackItems);
                        LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(ProcurementTabMultiTrackingActivity.this);
                        verticalLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        recycler_view_multi_track_items.setLayoutManager(verticalLayoutManager);
                        // The saved state is restored into the new layout manager before the
                        // adapter is attached. It is applied at the next layout, so the user's
                        // scroll position survives each 5 second refresh.
                        if (listState != null) {
                            verticalLayoutManager.onRestoreInstanceState(listState);
                        }
                        recycler_view_multi_track_items.setAdapter(procurementTab_multiTracking_recyclerView_adpater);
                        recycler_view_multi_track_items.setEnabled(true);
                        procurementTab_multiTracking_recyclerView_adpater.notifyDataSetChanged();

                    }

                } catch (JSONException e) {
                    // A missing key or malformed poll reply hides the header and the quantity
                    // panel until a later reply succeeds.
                    relative_layout_procurement_main.setVisibility(View.GONE);
                    recyclerviewlayout_remaining_qty.setVisibility(View.GONE);
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure during a poll hides the header and the quantity panel. The
                // next successful poll shows them again.
                relative_layout_procurement_main.setVisibility(View.GONE);
                recyclerviewlayout_remaining_qty.setVisibility(View.GONE);
                if (error.networkResponse == null) {
                    if (error.getClass().equals(NoConnectionError.class)) {
                        Toast.makeText(ProcurementTabMultiTrackingActivity.this.getApplicationContext(), R.string.timeout_error, Toast.LENGTH_LONG).show();
                    } else if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(ProcurementTabMultiTrackingActivity.this.getApplicationContext(), R.string.timeout_error, Toast.LENGTH_LONG).show();
                    }
                }

            }
        }) {
            //This is for Headers If You Needed
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/json; charset=utf-8");
                return params;
            }
        };
        // The retry policy matches the other requests: at most two attempts with
        // Constant.SocketTimeout each.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout, 1, 1.0f));

        AppController.getInstance().addToRequestQueue(postRequest, "getContractTrackDetails");
    }

    /**
     * Double.parseDouble trims surrounding spaces and also accepts forms such as "1e3" (read as
     * 1000.0) or a trailing "d". Those count as numbers here, while "12a" does not.
     */
    private static boolean isNotNumber(String value) {
        try {
            Double.parseDouble(value);
            return false;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    // true when the quantity has more than three decimal places
    public boolean checkDecimal(String qty) {
        // split("\\.") drops trailing empty parts. "2.5001" gives ["2", "5001"] and returns true
        // because 4 > 3, while "2." gives ["2"] and returns false.
        String[] str = qty.split("\\.");
        return str.length > 1 && str[1].length() > 3;
    }

    /**
     * Fetches the unit list and resolves unitId for the current unitName. On status 200 with a
     * non-empty data array, the unit list is rebuilt and matched; an empty array leaves both the
     * list and unitId unchanged.
     */
    private void getUnitSpinner() {
        Map<String, String> postParam = new HashMap<String, String>();
        postParam.put(getResources().getString(R.string.user_id), userId);
        JsonObjectRequest postRequest = new JsonObjectRequest(Request.Method.POST, getResources().getString(R.string.url_main) + getResources().getString(R.string.getunits),
                new JSONObject(postParam), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    // Status 400 shows the server's message and dismisses the shared progress
                    // dialog.
                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        progressDialog.dismiss();
                        Toast.makeText(ProcurementTabMultiTrackingActivity.this.getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                        JSONArray jsonArray = null;
                        jsonArray = response.getJSONArray(Constant.data);
                        if (jsonArray.length() > 0) {
                            // Cleared only when new data has arrived, so a failed or empty reply
                            // keeps the previous units.
                            arraylistunit.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject responseObject = jsonArray.getJSONObject(i);

                                String unit_id = responseObject.getString(Constant.id);
                                String unit_name = responseObject.getString(Constant.name);

                                arraylistunit.add(new RoleSignUpItem(unit_id, unit_name));

                                // Rescans the whole list after each unit is added. When the outer
                                // loop ends, unitId holds the id of the last unit whose name
                                // equals unitName exactly, with case counting. When no name
                                // matches, unitId keeps its earlier value, which starts as null.
                                for (RoleSignUpItem items : arraylistunit) {
                                    if (items.getRoleName().equals(unitName)) {
                                        unitId = items.getId();
                                    }
                                }

                            }
                            progressDialog.dismiss();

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
                        Toast.makeText(ProcurementTabMultiTrackingActivity.this.getApplicationContext(), R.string.timeout_error, Toast.LENGTH_LONG).show();
                    } else if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(ProcurementTabMultiTrackingActivity.this.getApplicationContext(), R.string.timeout_error, Toast.LENGTH_LONG).show();
                    }
                }

            }
        }) {
            //This is for Headers If You Needed
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                return params;
            }
        };
        // The retry policy matches the other requests: one retry, no backoff growth, and
        // Constant.SocketTimeout per attempt.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout, 1, 1.0f));

        AppController.getInstance().addToRequestQueue(postRequest, "getUnitSpinner");
    }

    private class SelectRoleSpinnerAdapter extends BaseAdapter {
        private Context context;
        private List<RoleSignUpItem> list;
        private LayoutInflater mInflater;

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

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ListContentYear holder;
            if (convertView == null) {
                mInflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = mInflater.inflate(R.layout.my_spinner_style, null);
                holder = new ListContentYear();


                holder.name = (TextView) convertView
                        .findViewById(R.id.textview_rolename);
                holder.name.setBackgroundColor(Color.WHITE);
                convertView.setTag(holder);

            } else {
                holder = (ListContentYear) convertView.getTag();
            }
            holder.name.setText("" + list.get(position).getRoleName());
            return convertView;
        }
    }

    static class ListContentYear {
        TextView name;
    }


}
