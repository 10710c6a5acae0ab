/*
 * Shows one generated bill's details, fetched from the server by the bill id passed in the
 * launching Intent, and lets the user submit a new generated bill that the server answers with a
 * PDF link. onResume and pull-to-refresh both call listOfGeneratedBillDetails, which posts the
 * user id and bill id and fills the labels, offer rows and recent-bills list from the reply. The
 * generate button opens a dialog whose checked fields go to submitGeneratedBill. A 200 reply
 * stores pdfUrl and the message in fields, then either runs generatePDF directly or asks for
 * storage permission first, and onRequestPermissionsResult resumes through the stored alertDialog.
 * generatePDF queues a DownloadManager download into Downloads/Invoice and shows a dialog that can
 * open that file or reload the details, while a 422 status on either request ends this screen and
 * opens LoginActivity.
 */
package com.elmelor.activity;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elmelor.R;
import com.elmelor.adapter.Generate_bill_details_RecyclerView_Adapter;
import com.elmelor.model.GenerateBillDetailsItem;
import com.elmelor.model.RecentGenerateBill;
import com.elmelor.util.AppController;
import com.elmelor.util.Constant;
import com.elmelor.util.MyDividerItemDecorationBill;
import com.elmelor.util.RobotoBold.ButtonTextRoboto;
import com.elmelor.workingcode.activity.LoginActivity;
import com.elmelor.workingcode.activity.ParentActivity;

import java.io.File;
import java.lang.reflect.Type;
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
 * Holds the view references bound once in findViewByIds, the bill id and user id sent with every
 * request, and the state that the submit reply hands to the permission callback: pdfUrl,
 * generatePDFmessage, alertDialog and the two permission flags.
 */
public class GenerateBillDetailsActivity extends ParentActivity {
    /**
     * Read from default shared preferences in findViewByIds; an empty string when no login id is
     * stored, and it is then sent as-is in both request bodies.
     */
    private String userId;
    private SwipeRefreshLayout swipe_refresh_layout;
    private RecyclerView fragment_recent_jobs_recycler_view;
    /**
     * Replaced on each 200 reply by a freshly parsed list; the adapter is built from
     * getRecentGenerateBills on the parsed item, not from this list.
     */
    private ArrayList<RecentGenerateBill> requestsItemArrayList = new ArrayList<>();
    private ButtonTextRoboto button_generate_bill;
    /**
     * Row labels of the details card; when the company offer is "1" they all receive the same
     * weighted layout params.
     */
    private TextView
            text_label_company,
            text_label_broker_name,
            text_label_company_rate,
            text_label_tfs_rate,
            text_label_company_discount_rate,
            text_label_quantity,
            text_label_tfs_offer,
            text_label_company_offer,
            text_label_supplied_quantity,
            text_label_po_completion_date,
            textview_label_date;
    private RelativeLayout fragment_feeds_linearlayout_no_records_found;
    private LinearLayout activity_generate_bill_linearlayout_tfs_offer, activity_generate_bill_linearlayout_tfs_rate, activity_generate_bill_linearlayout_company_offer, linearlayout_pending_qty, activity_generate_bill_linearlayout_company_discounted_rate;
    private TextView activity_generate_bill_textview_company_rate, activity_generate_bill_textview_company_discounted_rate, activity_generate_bill_textview_quantity, activity_generate_bill_textview_tfs_rate, activity_generate_bill_textview_tfs_offer,
            activity_generate_bill_textview_company_name, activity_generate_bill_textview_company_offer, activity_generate_bill_textview_booked_quantity, activity_generate_bill_textview_pending_quantity;
    private TextView activity_generate_bill_textview_po_completion_date, activity_generate_bill_textview_creation_date, activity_generate_bill_textview_delivery, textView_brokerName;
    private CardView cardView_generatee_bills;

    /**
     * Seed date for the picker: cal, day, month and year are reset to today when the bill dialog
     * opens and on each tap of the date field, and onCreateDialog reads them as the picker's
     * starting date; month stays zero-based as Calendar returns it.
     */
    private Calendar cal;
    private int day;
    private int month;
    private int year;

    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult to recognise
     * the storage request's answer.
     */
    public static final int PERMISSION_REQUEST_CODE = 201;
    /**
     * Passed as the id to onCreateDialog, which builds the same date picker whatever id it gets.
     */
    private int SHOW_DIALOG_FLAG = 0;
    /**
     * Both flags are set true together when storage permission is granted and false together when
     * it is denied; the submit reply skips the permission step only when both are true.
     */
    private boolean isPermissionGrantedStrorage = false;
    private boolean lastPermissionStrorage = false;
    /**
     * Set by the 200 reply of submitGeneratedBill before generatePDF runs, whether directly or
     * after the permission callback; generatePDF reads pdfUrl for the download and shows
     * generatePDFmessage in a toast.
     */
    private String pdfUrl, generatePDFmessage;
    /**
     * Copy of the generate-bill dialog kept so onRequestPermissionsResult, which receives no
     * dialog argument, can pass it to generatePDF to be dismissed.
     */
    private AlertDialog alertDialog;
    /**
     * A field rather than a local because datePickerListener, created at field initialisation,
     * writes the picked date into it; it is re-bound to the new dialog's view each time
     * alertGenerateBill runs.
     */
    private EditText editText_date_of_created;
    /**
     * Bill id taken from the Intent extra under Constant.billId and sent in both the details and
     * submit requests.
     */
    private String generate_bill_id;
    private Generate_bill_details_RecyclerView_Adapter generate_bill_recyclerView_adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before findViewByIds, and findViewByIds must run before the
        // listeners below are attached, since swipe_refresh_layout and button_generate_bill are
        // null until bound.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generate_bill);
        setActionBarCustomWithBackCenterText(getString(R.string.details));
        setStatusBar();
        generate_bill_id = getIntent().getStringExtra(Constant.billId);
        findViewByIds();

        // When offline the listener clears the spinner itself, because listOfGeneratedBillDetails,
        // which would clear it on reply, is not called.
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (internetConnection.isNetworkAvailable(GenerateBillDetailsActivity.this)) {
                    listOfGeneratedBillDetails();
                } else {
                    swipe_refresh_layout.setRefreshing(false);
                    Toast.makeText(GenerateBillDetailsActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Opens the dialog for generating a bill
        button_generate_bill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertGenerateBill(GenerateBillDetailsActivity.this);
            }
        });

    }


    /**
     * Besides binding every view, loads userId, so it has to run before any request is built.
     */
    private void findViewByIds() {
        // sharedPreferencesRemember is inherited from ParentActivity; it is assigned here from the
        // default preferences file of this context.
        sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(this);
        userId = sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID, "");
        button_generate_bill = (ButtonTextRoboto) findViewById(R.id.button_generate_bill);
        activity_generate_bill_linearlayout_tfs_offer = (LinearLayout) findViewById(R.id.activity_generate_bill_linearlayout_tfs_offer);
        activity_generate_bill_linearlayout_tfs_rate = (LinearLayout) findViewById(R.id.activity_generate_bill_linearlayout_tfs_rate);
        text_label_company = (TextView) findViewById(R.id.text_label_company);
        text_label_broker_name = (TextView) findViewById(R.id.text_label_broker_name);
        text_label_company_rate = (TextView) findViewById(R.id.text_label_company_rate);
        text_label_tfs_rate = (TextView) findViewById(R.id.text_label_tfs_rate);
        text_label_company_discount_rate = (TextView) findViewById(R.id.text_label_company_discount_rate);
        text_label_quantity = (TextView) findViewById(R.id.text_label_quantity);
        text_label_tfs_offer = (TextView) findViewById(R.id.text_label_tfs_offer);
        text_label_company_offer = (TextView) findViewById(R.id.text_label_company_offer);
        text_label_supplied_quantity = (TextView) findViewById(R.id.text_label_supplied_quantity);
        text_label_po_completion_date = (TextView) findViewById(R.id.text_label_po_completion_date);
        // textview_label_date is bound to the text_label_delivery id, so it is the delivery row's
        // label.
        textview_label_date = (TextView) findViewById(R.id.text_label_delivery);
        activity_generate_bill_linearlayout_company_offer = (LinearLayout) findViewById(R.id.activity_generate_bill_linearlayout_company_offer);
        linearlayout_pending_qty = (LinearLayout) findViewById(R.id.linearlayout_pending_qty);
        activity_generate_bill_textview_company_name = (TextView) findViewById(R.id.activity_generate_bill_textview_company_name);
        textView_brokerName = (TextView) findViewById(R.id.textView_brokerName);
        activity_generate_bill_textview_creation_date = (TextView) findViewById(R.id.activity_generate_bill_textview_creation_date);
        activity_generate_bill_textview_company_rate = (TextView) findViewById(R.id.activity_generate_bill_textview_company_rate);
        activity_generate_bill_textview_tfs_rate = (TextView) findViewById(R.id.activity_generate_bill_textview_tfs_rate);
        activity_generate_bill_textview_company_discounted_rate = (TextView) findViewById(R.id.activity_generate_bill_textview_company_discounted_rate);
        activity_generate_bill_textview_quantity = (TextView) findViewById(R.id.activity_generate_bill_textview_quantity);
        activity_generate_bill_textview_tfs_offer = (TextView) findViewById(R.id.activity_generate_bill_textview_tfs_offer);
        activity_generate_bill_textview_company_offer = (TextView) findViewById(R.id.activity_generate_bill_textview_company_offer);
        activity_generate_bill_textview_booked_quantity = (TextView) findViewById(R.id.activity_generate_bill_textview_booked_quantity);
        activity_generate_bill_textview_po_completion_date = (TextView) findViewById(R.id.activity_generate_bill_textview_po_completion_date);
        activity_generate_bill_textview_delivery = (TextView) findViewById(R.id.activity_generate_bill_textview_delivery);
        activity_generate_bill_textview_pending_quantity = (TextView) findViewById(R.id.activity_generate_bill_textview_pending_quantity);

        swipe_refresh_layout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        fragment_recent_jobs_recycler_view = (RecyclerView) findViewById(R.id.fragment_recent_jobs_recycler_view);
        // The no-records view is a RelativeLayout with id relative_layout_no_record_found; only
        // the 400 reply makes it visible.
        fragment_feeds_linearlayout_no_records_found = (RelativeLayout) findViewById(R.id.relative_layout_no_record_found);
        cardView_generatee_bills = (CardView) findViewById(R.id.cardView_generatee_bills);
        activity_generate_bill_linearlayout_company_discounted_rate = (LinearLayout) findViewById(R.id.activity_generate_bill_linearlayout_company_discounted_rate);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the soft keyboard hidden each time the screen comes back to the front.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Details reload on every resume, so they refresh when the user returns from another
        // screen such as the PDF viewer opened from the download dialog.
        if (internetConnection.isNetworkAvailable(GenerateBillDetailsActivity.this)) {

            listOfGeneratedBillDetails();


        } else {
            Toast.makeText(GenerateBillDetailsActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action bar's back arrow arrives as android.R.id.home and is handled as a back
            // press; other items fall through to the superclass.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Builds and shows the bill entry dialog; the activity argument is used only to skip show()
     * when that activity is finishing, while the views and listeners are set up either way.
     */
    public void alertGenerateBill(final Activity activity) {
        final AlertDialog.Builder mBuilder = new AlertDialog.Builder(GenerateBillDetailsActivity.this);
        final View mView = LayoutInflater.from(GenerateBillDetailsActivity.this).inflate(R.layout.list_three_get_bill, null);
        mBuilder.setView(mView);
        mBuilder.setCancelable(true);

        final AlertDialog alertDialog;
        alertDialog = mBuilder.create();
        // A transparent window background lets the inflated layout's own background and shape show
        // instead of the default dialog frame.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (!activity.isFinishing()) {
            alertDialog.show();
        }
        //layout id
        final Button button_get_bill = (Button) mView.findViewById(R.id.button_get_bill);
        ImageView imageView_close = (ImageView) mView.findViewById(R.id.imageView_close);
        final EditText editText_qty = (EditText) mView.findViewById(R.id.editText_quantity);
        editText_date_of_created = (EditText) mView.findViewById(R.id.editText_date_of_created);
        final EditText editText_truck_no = (EditText) mView.findViewById(R.id.editText_truck_no);
        final EditText editText_driver_name = (EditText) mView.findViewById(R.id.editText_driver_name);
        final EditText editText_driver_contact = (EditText) mView.findViewById(R.id.editText_driver_contact);
        final EditText editText_no_of_bags = (EditText) mView.findViewById(R.id.editText_no_of_bags);
        //Get current date by calender
        cal = Calendar.getInstance();
        day = cal.get(Calendar.DAY_OF_MONTH);
        month = cal.get(Calendar.MONTH);
        year = cal.get(Calendar.YEAR);
        // set current date into textview
        editText_date_of_created.setText(new StringBuilder()
                // Month is 0 based, just add 1
                .append(utilTime(day)).append("-").append(utilTime(month + 1))
                .append("-").append(year));

        // Each tap resets the picker's start to today, not to the value last picked in the field.
        editText_date_of_created.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // date picker Dialog
                cal = Calendar.getInstance();
                day = cal.get(Calendar.DAY_OF_MONTH);
                month = cal.get(Calendar.MONTH);
                year = cal.get(Calendar.YEAR);

                // onCreateDialog is called directly rather than through showDialog, so every tap
                // builds and shows a new picker that the activity does not manage or restore.
                onCreateDialog(SHOW_DIALOG_FLAG).show();
            }
        });
        // Fields are checked in a fixed order and only the first failing one gets an error; the
        // request is sent only when all checks pass.
        button_get_bill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (editText_truck_no.getText().toString().isEmpty()) {
                    editText_truck_no.setError(getResources().getString(R.string.error_truck));
                } else if (editText_driver_name.getText().toString().isEmpty()) {
                    editText_driver_name.setError(getResources().getString(R.string.error_driver));
                } else if (editText_driver_contact.getText().toString().isEmpty()) {
                    editText_driver_contact.setError(getResources().getString(R.string.error_driver_contact));
                } else if (editText_driver_contact.getText().toString().length() < 10 || editText_driver_contact.getText().toString().length() > 10) {
                    editText_driver_contact.setError(getResources().getString(R.string.error_mobile_length));
                } else if (editText_qty.getText().toString().isEmpty()) {
                    // Quantity and bag count are only checked for being non-empty; their text is
                    // sent as strings without numeric parsing.
                    editText_qty.setError(getResources().getString(R.string.error_quantity));
                } else if (editText_no_of_bags.getText().toString().isEmpty()) {
                    editText_no_of_bags.setError(getResources().getString(R.string.error_bags));
                } else {
                    // The date field's text is sent as shown, either today's default or the picked
                    // value, and the dialog is passed so the reply handlers can close it.
                    submitGeneratedBill(alertDialog, editText_truck_no.getText().toString(), editText_driver_name.getText().toString(), editText_driver_contact.getText().toString(),
                            editText_qty.getText().toString(), editText_date_of_created.getText().toString(), editText_no_of_bags.getText().toString());
                }
            }
        });
        imageView_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only closes the dialog; nothing has been sent at this point unless the submit
                // button already queued a request.
                alertDialog.dismiss();

            }
        });
    }


    /**
     * Loads the details of the generated bill.
     */

    private void listOfGeneratedBillDetails() {

        // The spinner starts here and is cleared by the 400, 422, 200, parse-failure and
        // Volley-error paths below.
        swipe_refresh_layout.setRefreshing(true);

        // Request body: the user id under a key taken from a string resource and the bill id under
        // Constant.generate_bill_id, turned into a JSONObject for the POST.
        Map<String, String> params = new HashMap();
        params.put(getResources().getString(R.string.user_id), userId);
        params.put(Constant.generate_bill_id, generate_bill_id);


        //calling api
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, getResources()
                .getString(R.string.url_main) + getResources().getString(R.string.getGenerateBillDetails), new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // The status field is compared case-insensitively against the
                            // constants in the order 400, 422, 200; a status matching none of them
                            // changes nothing on screen.
                            if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                                // 400 means no details: the list is hidden and the no-records view
                                // is shown.
                                swipe_refresh_layout.setRefreshing(false);
                                fragment_recent_jobs_recycler_view.setVisibility(View.GONE);
                                fragment_feeds_linearlayout_no_records_found.setVisibility(View.VISIBLE);

                            } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                                // 422 closes this screen, shows the server message and opens
                                // LoginActivity; the toast is built from this activity's context
                                // before finish takes effect.
                                swipe_refresh_layout.setRefreshing(false);
                                fragment_recent_jobs_recycler_view.setVisibility(View.GONE);
                                Toast.makeText(GenerateBillDetailsActivity.this, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                                finish();
                                Intent intent = new Intent(GenerateBillDetailsActivity.this, LoginActivity.class);
                                startActivity(intent);

                            } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {

                                // The data field is read as a string, parsed back into a
                                // JSONObject, and Gson maps its text onto GenerateBillDetailsItem.
                                JSONObject jsonObject1 = new JSONObject(response.getString(Constant.data));
                                Gson gson = new Gson();
                                GenerateBillDetailsItem generateBillDetailsItem = gson.fromJson(jsonObject1.toString(), GenerateBillDetailsItem.class);
                                requestsItemArrayList = new ArrayList<>();
                                swipe_refresh_layout.setVisibility(View.VISIBLE);
                                // The TypeToken captures the generic List of RecentGenerateBill
                                // type so Gson can build typed elements instead of plain maps.
                                Type listType = new TypeToken<List<RecentGenerateBill>>() {
                                }.getType();
                                JSONArray jsonArray = null;

                                // The recent bills held by the item are wrapped in a JSONArray and
                                // its text is parsed again by Gson into requestsItemArrayList
                                // using listType.
                                jsonArray = new JSONArray(generateBillDetailsItem.getRecentGenerateBills());

                                requestsItemArrayList = gson.fromJson(jsonArray.toString(), listType);
                                activity_generate_bill_textview_company_name.setText(generateBillDetailsItem.getCompanyName());
                                textView_brokerName.setText(generateBillDetailsItem.getBrokerName());


                                // Rates are shown with a rupee sign in front and quantities with "
                                // Quintal" after the value.
                                activity_generate_bill_textview_company_rate.setText("₹ " + generateBillDetailsItem.getCompany_rate());
                                activity_generate_bill_textview_company_discounted_rate.setText("₹ " + generateBillDetailsItem.getCompany_discount_rate());
                                activity_generate_bill_textview_quantity.setText(generateBillDetailsItem.getQuantity() + " Quintal");
                                // An end_po value of "0" hides the generate button; any other
                                // value, including an empty string, shows it.
                                if (generateBillDetailsItem.getEnd_po().equalsIgnoreCase("0")) {
                                    button_generate_bill.setVisibility(View.GONE);
                                } else {
                                    button_generate_bill.setVisibility(View.VISIBLE);
                                }
                                // An empty TFS rate shows "NA" instead of a rupee amount.
                                if (generateBillDetailsItem.getTfs_rate().isEmpty()) {
                                    activity_generate_bill_textview_tfs_rate.setText("NA");
                                } else {
                                    activity_generate_bill_textview_tfs_rate.setText("₹ " + generateBillDetailsItem.getTfs_rate());
                                }
                                activity_generate_bill_textview_delivery.setText(generateBillDetailsItem.getLocation());
                                activity_generate_bill_textview_booked_quantity.setText(generateBillDetailsItem.getBooked_quantity() + " Quintal");
                                // TFS offer "0" hides both TFS rows and "1" shows them; any other
                                // value leaves their visibility as it was before this reply.
                                if (generateBillDetailsItem.getTfs_offer().equalsIgnoreCase("0")) {
                                    activity_generate_bill_textview_tfs_offer.setText("NA");
                                    activity_generate_bill_linearlayout_tfs_rate.setVisibility(View.GONE);
                                    activity_generate_bill_linearlayout_tfs_offer.setVisibility(View.GONE);

                                } else if (generateBillDetailsItem.getTfs_offer().equalsIgnoreCase("1")) {
                                    activity_generate_bill_textview_tfs_offer.setText("Yes");
                                    activity_generate_bill_linearlayout_tfs_rate.setVisibility(View.VISIBLE);
                                    activity_generate_bill_linearlayout_tfs_offer.setVisibility(View.VISIBLE);
                                }
                                // Company offer "0" hides the discounted-rate and offer rows; "1"
                                // shows them and re-lays the labels, and any other value leaves
                                // the rows as they were.
                                if (generateBillDetailsItem.getCompany_offer().equalsIgnoreCase("0")) {
                                    activity_generate_bill_linearlayout_company_discounted_rate.setVisibility(View.GONE);
                                    activity_generate_bill_linearlayout_company_offer.setVisibility(View.GONE);
                                } else if (generateBillDetailsItem.getCompany_offer().equalsIgnoreCase("1")) {
                                    activity_generate_bill_textview_company_offer.setText("Yes");
                                    activity_generate_bill_linearlayout_company_discounted_rate.setVisibility(View.VISIBLE);
                                    activity_generate_bill_linearlayout_company_offer.setVisibility(View.VISIBLE);
                                    // Zero width with weight 63 makes each label's width come from
                                    // its weight within its row; the margins are in pixels, and
                                    // one params object is shared by all the labels below.
                                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0,
                                            LinearLayout.LayoutParams.MATCH_PARENT, 63);
                                    param.setMargins(3, 3, 10, 3);

                                    text_label_company.setLayoutParams(param);
                                    text_label_broker_name.setLayoutParams(param);
                                    text_label_company_discount_rate.setLayoutParams(param);
                                    text_label_company_rate.setLayoutParams(param);
                                    text_label_tfs_rate.setLayoutParams(param);
                                    text_label_quantity.setLayoutParams(param);
                                    text_label_tfs_offer.setLayoutParams(param);
                                    text_label_company_offer.setLayoutParams(param);
                                    text_label_supplied_quantity.setLayoutParams(param);
                                    text_label_po_completion_date.setLayoutParams(param);
                                    textview_label_date.setLayoutParams(param);

                                }
                                activity_generate_bill_textview_booked_quantity.setText(generateBillDetailsItem.getBooked_quantity() + " Quintal");
                                activity_generate_bill_textview_po_completion_date.setText(generateBillDetailsItem.getPoCompleteDate());
                                activity_generate_bill_textview_creation_date.setText(generateBillDetailsItem.getCreatedDate());
                                // The pending-quantity row is shown on every successful load.
                                linearlayout_pending_qty.setVisibility(View.VISIBLE);
                                // A tab separates the pending amount from the unit text taken from
                                // the quintal string resource.
                                activity_generate_bill_textview_pending_quantity.setText(generateBillDetailsItem.getPendingQuantity() + "\t" + getResources().getString(R.string.quintal));

                                // With at least one recent bill the card is shown and a new
                                // adapter is set on each load; with none the card is hidden.
                                if (generateBillDetailsItem.getRecentGenerateBills().size() > 0) {
                                    cardView_generatee_bills.setVisibility(View.VISIBLE);
                                    generate_bill_recyclerView_adapter = new Generate_bill_details_RecyclerView_Adapter(GenerateBillDetailsActivity.this, generateBillDetailsItem.getRecentGenerateBills(), userId);
                                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(GenerateBillDetailsActivity.this);
                                    mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                    fragment_recent_jobs_recycler_view.setLayoutManager(mLayoutManager);
                                    // The divider is added only when the list has no decoration
                                    // yet, because each refresh reaches this code and would
                                    // otherwise stack another divider.
                                    if (fragment_recent_jobs_recycler_view.getItemDecorationCount() == 0) {
                                        fragment_recent_jobs_recycler_view.addItemDecoration(new MyDividerItemDecorationBill(GenerateBillDetailsActivity.this, LinearLayoutManager.VERTICAL, 8));
                                    }
                                    fragment_recent_jobs_recycler_view.setAdapter(generate_bill_recyclerView_adapter);
                                } else {
                                    cardView_generatee_bills.setVisibility(View.GONE);
                                }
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

                // Messages are shown only when there is no HTTP response; NoConnectionError and
                // TimeoutError both show the timeout text, and every other error just stops the
                // spinner.
                if (error.networkResponse == null) {
                    if (error.getClass().equals(NoConnectionError.class)) {
                        Toast.makeText(GenerateBillDetailsActivity.this, getResources().getString(R.string.timeout_error), Toast.LENGTH_LONG).show();
                    } else if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(GenerateBillDetailsActivity.this, getResources().getString(R.string.timeout_error), Toast.LENGTH_LONG).show();
                    }
                }
            }
        }) {
            // Every request from this screen sends its JSON body with an explicit UTF-8 JSON
            // content type header.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        // The timeout comes from Constant.SocketTimeout, with Volley's default retry count and
        // backoff multiplier.
        int socketTimeout = Constant.SocketTimeout;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjReq.setRetryPolicy(policy);
        // Both requests in this class are queued under this same tag through the shared
        // AppController queue.
        AppController.getInstance().addToRequestQueue(jsonObjReq, "listOfGeneratedBillsDetails");
    }

    /**
     * Sends the dialog's values as strings; despite their names the parameters hold text already
     * read from the fields, and the dialog is kept so each reply path can close it.
     */
    private void submitGeneratedBill(final AlertDialog alertDialog, String editText_truck_no, String editText_driver_name, String editText_driver_contact, final String textView_qty, String editText_createdDate, String editText_no_of_bags) {

        // The progress dialog cannot be cancelled by the user; on a 200 reply it stays up until
        // generatePDF or a permission denial dismisses it.
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.show();

        // Request body: user id, bill id, the date text as entered, truck number, driver name,
        // driver mobile, quantity and number of bags, each under its own constant key.
        Map<String, String> params = new HashMap();
        params.put(getResources().getString(R.string.user_id), userId);
        params.put(Constant.generate_bill_id, generate_bill_id);
        params.put(Constant.generated_bill_date, editText_createdDate);
        params.put(Constant.truck_number, editText_truck_no);
        params.put(Constant.driver_name, editText_driver_name);
        params.put(Constant.driver_mobile, editText_driver_contact);
        params.put(Constant.quantity, textView_qty);
        params.put(Constant.number_of_bags, editText_no_of_bags);


        //calling api
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, getResources()
                .getString(R.string.url_main) + getResources().getString(R.string.postGenerateBill), new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // 400 closes both dialogs and shows the server message without
                            // reloading the details.
                            if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                                progressDialog.dismiss();
                                alertDialog.dismiss();
                                Toast.makeText(GenerateBillDetailsActivity.this, response.getString(Constant.message), Toast.LENGTH_SHORT).show();


                            } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                                // 422 closes both dialogs, shows the message, ends this screen and
                                // opens LoginActivity, as the details request does.
                                progressDialog.dismiss();
                                alertDialog.dismiss();
                                fragment_recent_jobs_recycler_view.setVisibility(View.GONE);
                                Toast.makeText(GenerateBillDetailsActivity.this, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                                finish();
                                Intent intent = new Intent(GenerateBillDetailsActivity.this, LoginActivity.class);
                                startActivity(intent);

                            } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {

                                // The PDF link is read from the generated_bill_pdf field; it and
                                // the message are stored in fields because the permission path
                                // finishes in a different callback.
                                pdfUrl = response.getString("generated_bill_pdf");
                                generatePDFmessage = response.getString(Constant.message);
                                // Saves the dialog in the field so onRequestPermissionsResult can
                                // hand it to generatePDF.
                                GenerateBillDetailsActivity.this.alertDialog = alertDialog;

                                // From API 23 on, storage needs a runtime grant, so the permission
                                // path runs unless both flags already record a grant; on older
                                // devices the manifest grant applies and the download starts at
                                // once.
                                if (isDeviceBuildVersionMarshmallow()) {
                                    if (!(lastPermissionStrorage && isPermissionGrantedStrorage)) {
                                        getStoragePermission(alertDialog);
                                    } else {
                                        generatePDF(alertDialog);
                                    }
                                } else {
                                    generatePDF(alertDialog);

                                }

                            } else {
                                // Any other status closes only the progress dialog, leaving the
                                // bill dialog open with its entered values.
                                progressDialog.dismiss();
                            }
                        } catch (JSONException e) {
                            // A malformed reply closes both dialogs without a message.
                            progressDialog.dismiss();
                            alertDialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Both dialogs close on any Volley error; a message appears only for
                // NoConnectionError or TimeoutError with no HTTP response.
                progressDialog.dismiss();
                alertDialog.dismiss();
                if (error.networkResponse == null) {
                    if (error.getClass().equals(NoConnectionError.class)) {
                        Toast.makeText(GenerateBillDetailsActivity.this, getResources().getString(R.string.timeout_error), Toast.LENGTH_LONG).show();
                    } else if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(GenerateBillDetailsActivity.this, getResources().getString(R.string.timeout_error), Toast.LENGTH_LONG).show();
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
        int socketTimeout = Constant.SocketTimeout;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjReq.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(jsonObjReq, "listOfGeneratedBillsDetails");
    }

    /**
     * Pads values below 10 with a leading zero: 7 gives "07" and 12 gives "12".
     */
    private static String utilTime(int value) {

        if (value < 10)
            return "0" + String.valueOf(value);
        else
            return String.valueOf(value);
    }


    /**
     * Builds a themed date picker starting at the year, month and day fields; the id argument does
     * not change what is built.
     */
    @Override
    @SuppressWarnings("deprecation")
    protected Dialog onCreateDialog(int id) {

        DatePickerDialog dialog = new DatePickerDialog(this, R.style.DatePickerDialogTheme,
                datePickerListener, year, month, day);
        DatePicker datePicker = dialog.getDatePicker();
        String dateString = day + "-" + (month + 1) + "-" + year;
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        try {
            Date mDate = sdf.parse(dateString);
        } catch (Exception e) {
        }
        return dialog;
    }

    /**
     * Writes the picked date into the dialog's date field as dd-MM-yyyy; selectedMonth is
     * zero-based, so 0 becomes "01", and the day, month and year fields are left unchanged.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
        // the callback received when the user "sets" the date in the dialog
        @Override
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            // set selected date into textview
            editText_date_of_created.setText(new StringBuilder()
                    .append(utilTime(selectedDay)).append("-")
                    .append(utilTime(selectedMonth + 1)).append("-").append(selectedYear));
        }
    };

    /**
     * Shown by generatePDF right after the download is queued; name must be the same file name
     * used for the download destination so the OK button can find the file.
     */
    public void alertShowDownloadComplete(final String name) {


        final AlertDialog.Builder builder = new AlertDialog.Builder(GenerateBillDetailsActivity.this);
        LayoutInflater inflater = LayoutInflater.from(GenerateBillDetailsActivity.this);
        View dialogView = inflater.inflate(R.layout.show_status_dailogue_layout, null);

        builder.setView(dialogView);
        builder.setCancelable(true);

        final AlertDialog alert_end = builder.create();
        alert_end.show();

        TextView textview_dialog_message = (TextView) dialogView.findViewById(R.id.textview_dialog_message);
        Button btn_ok = (Button) dialogView.findViewById(R.id.btnok);
        Button btn_cancel = (Button) dialogView.findViewById(R.id.btncancel);
        textview_dialog_message.setText(getText(R.string.download_successfully));
        // OK is made visible and the cancel button gets the cancel text, so the dialog offers
        // opening the file or closing it.
        btn_ok.setVisibility(View.VISIBLE);
        btn_cancel.setText(getResources().getString(R.string.cancel));


        // Cancel closes the dialog and reloads the details when online; dismiss does not fire the
        // cancel listener, so this button does its own reload.
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert_end.dismiss();
                if (internetConnection.isNetworkAvailable(GenerateBillDetailsActivity.this)) {
                    listOfGeneratedBillDetails();

                } else {
                    Toast.makeText(GenerateBillDetailsActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }


            }
        });
        // Fires on back press or an outside touch, since the dialog is cancelable, and reloads the
        // details the same way as the cancel button.
        alert_end.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (internetConnection.isNetworkAvailable(GenerateBillDetailsActivity.this)) {
                    listOfGeneratedBillDetails();

                } else {
                    Toast.makeText(GenerateBillDetailsActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }

            }
        });

        // OK opens the downloaded PDF if it is on disk; while the download is still running the
        // file can be missing, and then only a toast appears.
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                alert_end.dismiss();
                // This path has to match the destination set in generatePDF: the public Downloads
                // directory, then "Invoice", then the guessed file name.
                File pdfFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Invoice/" + name);
                if (pdfFile.exists()) {

                    // From Android N on, a content URI from FileProvider with authority
                    // com.elmelor.provider is used, which must match a provider declared for that
                    // authority; older versions use a plain file URI.
                    Uri pdfURI = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                            ? FileProvider.getUriForFile(GenerateBillDetailsActivity.this, "com.elmelor.provider", pdfFile)
                            : Uri.fromFile(pdfFile);


                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(pdfURI, "application/pdf");
                    // The read grant lets the external PDF viewer open the content URI.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);


                    startActivity(intent);
                } else {
                    Toast.makeText(GenerateBillDetailsActivity.this, "The file not exists! ", Toast.LENGTH_SHORT).show();
                }

            }
        });


    }

    /**
     * Needs pdfUrl and generatePDFmessage set by the submit reply first; it queues the download,
     * closes the bill and progress dialogs, then shows the download dialog.
     */
    public void generatePDF(AlertDialog alertDialog) {

        Uri Download_Uri = Uri.parse(pdfUrl);
        DownloadManager.Request request = new DownloadManager.Request(Download_Uri);
        // The system notification stays visible during the download and remains after it
        // completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // The file name is guessed from the URL and its extension, with no content-disposition
        // header passed; the same name sets the destination and goes to alertShowDownloadComplete.
        String fileName = URLUtil.guessFileName(pdfUrl, null, MimeTypeMap.getFileExtensionFromUrl(pdfUrl));
        File direct = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Invoice");

        // Creates the Invoice folder under public Downloads when it does not yet exist, before the
        // request is pointed at it.
        if (!direct.exists()) {
            direct.mkdirs();


        }
        //Save the downloaded file into Invoice under the public Downloads directory
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "Invoice/" + fileName);

        //Enqueue a new download and save the referenceId
        DownloadManager downloadManager = (DownloadManager) this.getSystemService(Context.DOWNLOAD_SERVICE);
        // enqueue returns at once and the system download service does the transfer, so the
        // dialogs below close before the file has arrived.
        long downloadReference = downloadManager.enqueue(request);
        alertDialog.dismiss();
        progressDialog.dismiss();
        alertShowDownloadComplete(fileName);
        Toast.makeText(GenerateBillDetailsActivity.this, generatePDFmessage, Toast.LENGTH_SHORT).show();
    }

    /**
     * True on API 23 and above, where dangerous permissions are granted at run time.
     */
    private boolean isDeviceBuildVersionMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * When storage permission is missing it is requested and the flow continues in
     * onRequestPermissionsResult; when already granted both flags are set and the download starts
     * at once.
     */
    private void getStoragePermission(AlertDialog alertDialog) {

        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);

        if (result != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(GenerateBillDetailsActivity.this, WRITE_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(GenerateBillDetailsActivity.this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
            } else {
                ActivityCompat.requestPermissions(GenerateBillDetailsActivity.this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
            }
        }
        if (result == PackageManager.PERMISSION_GRANTED) {
            isPermissionGrantedStrorage = true;
            lastPermissionStrorage = true;
            generatePDF(alertDialog);
        }

    }

    /**
     * On a grant the flags are set and the download starts with the stored dialog; on denial, or
     * an empty result when the request is interrupted, the flags are cleared, the progress dialog
     * closes and a toast asks the user to allow it, leaving the bill dialog open.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    isPermissionGrantedStrorage = true;
                    lastPermissionStrorage = true;
                    generatePDF(alertDialog);

                } else {
                    lastPermissionStrorage = false;
                    isPermissionGrantedStrorage = false;
                    progressDialog.dismiss();
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.need_to_allow), Toast.LENGTH_SHORT).show();

                }
                break;

        }
    }
}
