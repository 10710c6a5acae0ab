/*
 * Shows the buyer's own procurement listing with the quotes placed on it, and lets the buyer close
 * bidding, end the auction or extend its end time. onCreate reads the listing from intent extras
 * and wires the buttons. It then loads quotes through qoutesForMyProduct and polls
 * listProductRealTimeQoutes every five seconds. Each action posts a JSON body of user id and
 * product id to a server path built from string resources, then branches on the reply's status
 * field. The static isClosed and isOneConfirmed flags, filled by quote loads, gate the end action,
 * while the close button's text and the flag field carry the rest of the screen state.
 */
package com.elmelor.activity.procurementactivity;

import android.app.Service;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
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
import com.android.volley.RetryPolicy;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.squareup.picasso.Picasso;
import com.elmelor.R;
import com.elmelor.activity.DetailListingActivity;
import com.elmelor.adapter.procurementadapter.MyRequirementTenderingBiddingAdapter;
import com.elmelor.model.MyRequirementBidlistItem;
import com.elmelor.model.MyRequirement_Lising_AdapterItem;
import com.elmelor.util.AppController;
import com.elmelor.util.Constant;
import com.elmelor.util.InternetConnection;
import com.elmelor.workingcode.activity.LoginActivity;
import com.elmelor.workingcode.activity.ParentActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends ParentActivity, which supplies sharedPreferencesRemember, progressDialog and the action
 * bar and status bar helpers used below, since none of them is declared in this class.
 */
public class MyRequirementTenderingNotificationListActivity extends ParentActivity {

    LinearLayoutManager linearLayoutManager;
    private TextView textview_description, textview_details;
    /**
     * Product id taken from the intent. Every request sends it as the product id, the detail
     * screen receives it, and each adapter built by qoutesForMyProduct receives it as well.
     */
    private String pIdIntent;
    /**
     * intentIsEnded comes from the intent's ended extra. "1" hides the sub layout and the end and
     * extend buttons in onCreate, and the value is handed unchanged to every adapter built by a
     * full quote load.
     */
    private String intentIsEnded = "", auction_status = "";
    /**
     * Created in onCreate on the main thread, so the polling runnable and every toast it shows run
     * on the main looper. The same runnable object must be passed to removeCallbacks to stop the
     * loop, which is why it is kept as a field.
     */
    private Handler handler;
    Runnable runnable;
    private String isEnded;
    private SwipeRefreshLayout swipe_refresh_layout;
    private TextView textview_sweetcorn_procurement;
    String pCategory;
    private Button button_pocurement_extends, button_pocurement_end;
    ImageView relativelayout_imageview, approvaltracking_imageview, imageview_my_requirement_procurement_corn;
    /**
     * Consulted before each request and before each poll, so that an offline device gets a toast
     * instead of a queued request.
     */
    private InternetConnection internetConnection = new InternetConnection();
    LinearLayout fragment_feeds_linearlayout_no_records_found;
    RelativeLayout relativelayout_buytablist_fragment, relative_layout_procurement_main;
    TextView textview_bidconfirmed;
    EditText edittext_time_procurement;
    Button button_submit, button_pocurement_details, button_pocurement_reverse_hide_show, button_pocurement_reverse_close;
    /**
     * edittext_time holds the text read from the extend dialog at submit time, and a successful
     * extension copies it into aution_end_Time and date_format. date_format is the current end
     * time that validateForm compares against. onCreate fills it in "hh:mm a" form, and it stays
     * null when the intent's end time does not parse.
     */
    String edittext_time, date_format;
    Spinner spinner_select_min;
    /**
     * Holds the most recently created confirmation dialog, because each new dialog overwrites it.
     * The response handlers of closeBidding and endProductAuction dismiss whatever dialog it holds
     * when the reply arrives.
     */
    AlertDialog alert_end;
    /**
     * Read from the intent under a key taken from a string resource. A value of "1" lowers the
     * shared unseen count in onCreate.
     */
    private String notifyflag;
    /**
     * End time passed in by the intent, for example "14:30". It prefills the extend dialog, seeds
     * the time picker, and is replaced by the picked text after a successful extension.
     */
    private String aution_end_Time;
    RelativeLayout relativelayout_procurement_sub;
    ImageView imageview_product_type_label;
    /**
     * A new adapter is built on every full quote load. The five second poll only pushes a fresh
     * list into it through updateList1, and it stays null until the first full load succeeds.
     */
    private MyRequirementTenderingBiddingAdapter myRequirementTenderingBiddingAdapter;
    private ArrayList<MyRequirementBidlistItem> requestsItemArrayList;
    private ArrayList<MyRequirement_Lising_AdapterItem> requestsItemArrayBidList;
    private RecyclerView logisticsFragment_fragment_recycler_view;
    private String pName;
    private String userId;
    /**
     * These are static, so one value is shared by every instance and survives after the activity
     * finishes. isOneConfirmed is recomputed on every quote load. onCreate resets both, and after
     * that this class only sets isClosed to true.
     */
    public static boolean isOneConfirmed;
    public static boolean isClosed;
    /**
     * Set to "1" from the intent, or after closeBidding succeeds. It is passed to each new
     * adapter. onCreate calls equalsIgnoreCase on it, so the launching intent has to carry this
     * extra.
     */
    private String isBidClosed = "";
    private String intentAutoEndStatus = "0";
    int AUCTIONNOTSTARTED = 0, AUCTIONSTARTED = 1, AUCTIONENDED = 2;
    /**
     * Passed only to the adapter constructor, so a change reaches the list only after the next
     * full load. It becomes true after "show details", after bidding is closed, or when the server
     * reports status "3". It becomes false after "hide details".
     */
    private boolean flag = false;
    /**
     * Unit from the intent, used only in the first price text. The poll overwrites that text with
     * the unit the server returns.
     */
    private String unit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_procurement_login_fixed_price_bidding_list);
        setActionBarCustomWithBackCenterText(getResources().getString(R.string.myrequirement));
        setStatusBar();

        // Must run right after setContentView, because every view field it fills is dereferenced
        // below and findViewById searches the layout that was just inflated.
        findviewById();
        // The static flags outlive earlier instances of this screen, so they are cleared here
        // before any quote load runs. Otherwise a listing opened after a closed one would pass the
        // end checks until its own first reply arrived.
        isClosed = false;
        isOneConfirmed = false;


        sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(this);
        // Login id from the default shared preferences. When none is stored the empty default is
        // sent as the user id in every request.
        userId = sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID, "");


        //get the intent data
        Intent myIntent = getIntent();
        // The ended, category, isBidClosed and image extras are dereferenced below without null
        // checks, so the launching screen must supply all four of them.
        intentIsEnded = myIntent.getStringExtra(Constant.ended);

        pIdIntent = myIntent.getStringExtra(Constant.pIdIntent);
        String pName = myIntent.getStringExtra(Constant.productName);
        String pPrice = myIntent.getStringExtra(Constant.productPrice);
        String pQuantity = myIntent.getStringExtra(Constant.productQuantity);
        String pLocation = myIntent.getStringExtra(Constant.productLocation);
        pCategory = myIntent.getStringExtra(Constant.pCategory);
        String pImage = myIntent.getStringExtra(Constant.productImage);
        String pDesc = myIntent.getStringExtra(Constant.pDesc);
        aution_end_Time = myIntent.getStringExtra(Constant.autionendTime);
        isBidClosed = myIntent.getStringExtra(Constant.isBidClosed);
        unit = myIntent.getStringExtra(Constant.unit);


        notifyflag = myIntent.getStringExtra(getResources().getString(R.string.notifiy_flag));
        // A notification flag of "1" lowers the shared unseen counter by one. The guard keeps a
        // count of 0 at 0 instead of taking it negative.
        if (notifyflag != null && notifyflag.equalsIgnoreCase("1")) {
            //count minus one from unseen count
            if (Constant.count != 0) {
                Constant.count = Constant.count - 1;
            }
        }


        // An already closed bid switches the close button into its "end" mode and hides the sub
        // layout and the end and extend buttons. The category block that follows makes end and
        // extend visible again, which is why this check is repeated after the listeners are set.
        if (isBidClosed.equalsIgnoreCase("1")) {
            flag = true;
            button_pocurement_reverse_close.setCompoundDrawablesWithIntrinsicBounds(R.drawable.end_icn, 0, 0, 0);
            button_pocurement_reverse_close.setText(getResources().getString(R.string.end));
            relativelayout_procurement_sub.setVisibility(View.GONE);
            button_pocurement_end.setVisibility(View.GONE);
            button_pocurement_extends.setVisibility(View.GONE);
        }


        // Category codes are compared case-insensitively. All three known categories show
        // hide/show, end and extend. Reverse and fixed price show the price text, while tendering
        // keeps it INVISIBLE so its space stays reserved. An unrecognised category leaves the
        // views as the layout defines them.
        if (pCategory.equalsIgnoreCase(Constant.reverse_auction_no)) {
            textview_description.setVisibility(View.VISIBLE);
            imageview_product_type_label.setImageDrawable(getResources().getDrawable(R.drawable.reverse_label));
            button_pocurement_reverse_hide_show.setVisibility(View.VISIBLE);
            button_pocurement_end.setVisibility(View.VISIBLE);
            button_pocurement_extends.setVisibility(View.VISIBLE);
        } else if (pCategory.equalsIgnoreCase(Constant.fixed_price_no)) {
            button_pocurement_reverse_hide_show.setVisibility(View.VISIBLE);
            textview_description.setVisibility(View.VISIBLE);
            imageview_product_type_label.setImageDrawable(getResources().getDrawable(R.drawable.fixed_label));
            button_pocurement_end.setVisibility(View.VISIBLE);
            button_pocurement_extends.setVisibility(View.VISIBLE);
        } else if (pCategory.equalsIgnoreCase(Constant.tendering_no)) {
            button_pocurement_reverse_hide_show.setVisibility(View.VISIBLE);
            textview_description.setVisibility(View.INVISIBLE);
            imageview_product_type_label.setImageDrawable(getResources().getDrawable(R.drawable.tendering_label));
            button_pocurement_end.setVisibility(View.VISIBLE);
            button_pocurement_extends.setVisibility(View.VISIBLE);
        }

        //Date format
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("H:mm");
        try {
            // Parses the intent's end time as 24-hour "H:mm" and reformats it as 12-hour "hh:mm
            // a". For example "14:30" becomes "02:30 PM" and "9:05" becomes "09:05 AM". If the
            // parse fails, date_format stays null.
            Date date = simpleDateFormat.parse(aution_end_Time);
            SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("hh:mm a");
            date_format = simpleDateFormat1.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Shown until the first poll reply, which replaces it with the server's price and unit.
        textview_description.setText(pPrice + "/" + unit);


        // Asks the server about the auction's end time before the first quote load. A status_200
        // reply hides end and extend and triggers a full load of its own.
        confirmAuctionTime();

        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yy hh.mm.ss.S aa");
        String currentDateandTime = sdf.format(new Date());


        // Runs after the category block so that an ended listing hides the buttons that block has
        // just shown.
        if (intentIsEnded.equalsIgnoreCase("1")) {
            relativelayout_procurement_sub.setVisibility(View.GONE);
            button_pocurement_end.setVisibility(View.GONE);
            button_pocurement_extends.setVisibility(View.GONE);
        }


        //set data in views
        if (!pImage.equalsIgnoreCase("") && !pImage.equalsIgnoreCase("null")) {
            Picasso.with(this).load(pImage).placeholder(R.drawable.default_three).into(relativelayout_imageview);
        }
        textview_sweetcorn_procurement.setText(pName);
        // This is the first full load that builds the adapter. The poll never creates one, so if
        // this load fails the list stays empty until a swipe, a details toggle or a
        // confirmAuctionTime reply loads again.
        if (internetConnection.isNetworkAvailable(this)) {
            qoutesForMyProduct();
        } else {
            Toast.makeText(this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }


        // The button's current text is its state. Matching "show details" switches to "hide
        // details" and sets flag true, and the reverse clears it. Both branches reload the quotes,
        // because flag reaches the list only through a newly built adapter.
        button_pocurement_reverse_hide_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.d("reverse ", "show " + button_pocurement_reverse_hide_show.getText().toString());
                if (button_pocurement_reverse_hide_show.getText().toString().equals(getResources().getString(R.string.show_details))) {
                    button_pocurement_reverse_hide_show.setCompoundDrawablesWithIntrinsicBounds(R.drawable.minus_icn, 0, 0, 0);
                    button_pocurement_reverse_hide_show.setText(getResources().getString(R.string.hide_details));
                    flag = true;
                    qoutesForMyProduct();

                } else if (button_pocurement_reverse_hide_show.getText().toString().equals(getResources().getString(R.string.hide_details))) {
                    button_pocurement_reverse_hide_show.setCompoundDrawablesWithIntrinsicBounds(R.drawable.plus_icn, 0, 0, 0);
                    button_pocurement_reverse_hide_show.setText(getResources().getString(R.string.show_details));
                    flag = false;
                    qoutesForMyProduct();

                }

            }
        });


        // When offline, the spinner that the swipe gesture started is stopped here, because no
        // request will be sent to stop it.
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                //refresh the entire list
                if (internetConnection.isNetworkAvailable(MyRequirementTenderingNotificationListActivity.this)) {
                    qoutesForMyProduct();
                } else {
                    swipe_refresh_layout.setRefreshing(false);
                    Toast.makeText(MyRequirementTenderingNotificationListActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }

            }
        });

        //refresh the list after every five seconds
        handler = new Handler();
        // The runnable reschedules itself at the end of every run, even when offline. Polling
        // therefore repeats every 5000 ms until onDestroy or the home action removes it from the
        // handler.
        runnable = new Runnable() {

            @Override
            public void run() {
                if (internetConnection.isNetworkAvailable(MyRequirementTenderingNotificationListActivity.this)) {
                    listProductRealTimeQoutes();
                } else {
                    Toast.makeText(MyRequirementTenderingNotificationListActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }
                handler.postDelayed(this, 5000L);
            }
        };
        // The first poll fires five seconds after onCreate, not at once. The full load started
        // above fills the list in the meantime.
        handler.postDelayed(runnable, 5000L);


        // Ending requires three conditions in order: a load has reported status "3", so isClosed
        // is set; at least one quote is confirmed; and the network is up. Each failed step shows
        // its own toast, so a closed auction with no confirmed quote shows error_not_confirmed.
        button_pocurement_end.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                if (isClosed) {
                    if (isOneConfirmed) {
                        if (internetConnection.isNetworkAvailable(MyRequirementTenderingNotificationListActivity.this)) {
                            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MyRequirementTenderingNotificationListActivity.this);
                            View dialogView = LayoutInflater.from(MyRequirementTenderingNotificationListActivity.this).inflate(R.layout.logout_dailogue_layout, null);
                            dialogBuilder.setView(dialogView);
                            dialogBuilder.setCancelable(true);
                            alert_end = dialogBuilder.create();
                            alert_end.show();

                            Button button_logout_Yes = (Button) dialogView.findViewById(R.id.btnlogoutYes);
                            TextView alert_dialog_clear_notification_textview = (TextView) dialogView.findViewById(R.id.alert_dialog_clear_notification);
                            Button button_logout_no = (Button) dialogView.findViewById(R.id.btnlogoutno);
                            alert_dialog_clear_notification_textview.setText(getResources().getString(R.string.are_you_sure_to_end_bid));

                            button_logout_Yes.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The end button is hidden as soon as Yes is pressed, even
                                    // when offline. The dialog stays open until the end request's
                                    // reply dismisses alert_end.
                                    button_pocurement_end.setVisibility(View.GONE);
                                    if (internetConnection.isNetworkAvailable(MyRequirementTenderingNotificationListActivity.this)) {
                                        endProductAuction();
                                    } else {
                                        Toast.makeText(MyRequirementTenderingNotificationListActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });

                            button_logout_no.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alert_end.cancel();

                                }
                            });


                        } else {
                            Toast.makeText(MyRequirementTenderingNotificationListActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(MyRequirementTenderingNotificationListActivity.this, getResources().getString(R.string.error_not_confirmed), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(MyRequirementTenderingNotificationListActivity.this, getResources().getString(R.string.error_not_closed), Toast.LENGTH_SHORT).show();

                }

            }
        });

        // A fresh extend dialog is inflated on each click, and its views are stored in activity
        // fields. extendAuctionEndTime therefore reads the time from the most recently opened
        // dialog.
        button_pocurement_extends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MyRequirementTenderingNotificationListActivity.this);
                View dialogView = LayoutInflater.from(MyRequirementTenderingNotificationListActivity.this).inflate(R.layout.my_requirement_extends_dialog_box, null);
                dialogBuilder.setView(dialogView);
                dialogBuilder.setCancelable(true);
                final AlertDialog alert11 = dialogBuilder.create();

                approvaltracking_imageview = (ImageView) dialogView.findViewById(R.id.approvaltracking_imageview);
                edittext_time_procurement = (EditText) dialogView.findViewById(R.id.edittext_time_procurement);
                button_submit = (Button) dialogView.findViewById(R.id.button_submit);
                // Removing the key listener blocks typing, so the field's text comes only from the
                // prefill or the time picker. Clicks still reach the listener set below.
                edittext_time_procurement.setKeyListener(null);
                alert11.show();

                approvaltracking_imageview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alert11.dismiss();
                    }
                });

                button_submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        edittext_time = edittext_time_procurement.getText().toString();
                        // An empty field shows an inline error and sends nothing.
                        if (edittext_time != null && !edittext_time.equalsIgnoreCase("")) {
                            //check for valid time
                            if (validateForm(edittext_time)) {
                                if (internetConnection.isNetworkAvailable(MyRequirementTenderingNotificationListActivity.this)) {
                                    // The dialog is handed over so that it closes only when the
                                    // server accepts the new time. On status_400 it stays open
                                    // with the server's message shown.
                                    extendAuctionEndTime(alert11);
                                } else {
                                    Toast.makeText(MyRequirementTenderingNotificationListActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                                }

                            } else {
                                alert11.dismiss();
                            }
                        } else {
                            edittext_time_procurement.setError(getResources().getString(R.string.error_extened_time));
                        }
                    }
                });

                // Prefilled with the raw end time, for example "14:30". Submitting it unchanged
                // compares 14:30 with date_format "02:30 PM". The two are equal, so validateForm
                // refuses it.
                edittext_time_procurement.setText(aution_end_Time);
                edittext_time_procurement.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The picker opens at the current end time when aution_end_Time parses
                        // as "hh:mm a", e.g. "02:30 PM", or as 24-hour "H:mm", and at the current
                        // time otherwise. After a successful extension it holds the picker's own
                        // output, which has the first form.
                        Calendar mcurrentTime = Calendar.getInstance();
                        SimpleDateFormat sdf1 = new SimpleDateFormat("hh:mm a");

                        Date date1 = null;
                        try {
                            date1 = parseEndTime(aution_end_Time);

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        if (date1 != null) {
                            mcurrentTime.setTime(date1);
                        }
                        // HOUR_OF_DAY is 0 to 23. The false argument below opens the picker in
                        // 12-hour mode, with the hour and minute taken from the current end time
                        // or the current clock.
                        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                        int minute = mcurrentTime.get(Calendar.MINUTE);
                        TimePickerDialog mTimePicker;
                        mTimePicker = new TimePickerDialog(MyRequirementTenderingNotificationListActivity.this, new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                                String datestring = "HH:mm a";
                                SimpleDateFormat sdf = new SimpleDateFormat(datestring);
                                Calendar cal = Calendar.getInstance();
                                cal.set(Calendar.HOUR_OF_DAY, selectedHour);
                                cal.set(Calendar.MINUTE, selectedMinute);
                                String time = sdf.format(cal.getTime());
                                String ampm = "";

                                // Calendar reports AM_PM as 0 before noon and 1 from noon on,
                                // which gives the suffix appended to the text.
                                if (cal.get(Calendar.AM_PM) == 0) {
                                    ampm = "AM";
                                } else if (cal.get(Calendar.AM_PM) == 1) {
                                    ampm = "PM";
                                }
                                int selected_hour = cal.get(Calendar.HOUR_OF_DAY);
                                int selected_minut = cal.get(Calendar.MINUTE);
                                String hour = "", minutes, hours;
                                // Builds the two-digit hour by hand. Hours under 10 are
                                // zero-padded, so 0 gives "00" and 9 gives "09". Hours 13 to 23
                                // map to "01" to "11", and 10 to 12 stay as they are. For example
                                // 14:05 becomes "02:05 PM", 0:15 becomes "00:15 AM" and 12:30
                                // becomes "12:30 PM".
                                if (selected_hour < 10) {
                                    hours = "0" + selected_hour;
                                    hour = hours;
                                } else if (selected_hour > 12) {
                                    if (selected_hour == 13) {
                                        hours = "01";
                                        hour = hours;
                                    } else if (selected_hour == 14) {
                                        hours = "02";
                                        hour = hours;
                                    } else if (selected_hour == 15) {
                                        hours = "03";
                                        hour = hours;
                                    } else if (selected_hour == 16) {
                                        hours = "04";
                                        hour = hours;
                                    } else if (selected_hour == 17) {
                                        hours = "05";
                                        hour = hours;
                                    } else if (selected_hour == 18) {
                                        hours = "06";
                                        hour = hours;
                                    } else if (selected_hour == 19) {
                                        hours = "07";
                                        hour = hours;
                                    } else if (selected_hour == 20) {
                                        hours = "08";
                                        hour = hours;
                                    } else if (selected_hour == 21) {
                                        hours = "09";
                                        hour = hours;
                                    } else if (selected_hour == 22) {
                                        hours = "10";
                                        hour = hours;
                                    } else if (selected_hour == 23) {
                                        hours = "11";
                                        hour = hours;
                                    } else if (selected_hour == 24) {
                                        hours = "00";
                                        hour = hours;
                                    }
                                } else {
                                    hour = "" + selected_hour;
                                }

                                // Minutes are zero-padded the same way, so 5 becomes "05".
                                if (selected_minut < 10) {
                                    minutes = "0" + selected_minut;
                                } else {
                                    minutes = "" + selected_minut;
                                }
                                // The result has the "hh:mm a" shape that parseEndTime tries
                                // first, so validateForm and the next opening of the picker read
                                // it directly.
                                edittext_time_procurement.setText(hour + ":" + minutes + " " + ampm);
                            }
                        }, hour, minute, false);
                        mTimePicker.setTitle("Select Time");
                        mTimePicker.show();


                    }
                });


            }
        });

        // The details text and the main product layout both open DetailListingActivity with the
        // same two extras, so either tap leads to the same screen.
        textview_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyRequirementTenderingNotificationListActivity.this, DetailListingActivity.class);
                intent.putExtra(Constant.Unique, Constant.buytablistingMyrequirementProcurementlogin);
                intent.putExtra(Constant.productIdByBuyTab_Lisiting, pIdIntent);
                startActivity(intent);
            }
        });

        relative_layout_procurement_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyRequirementTenderingNotificationListActivity.this, DetailListingActivity.class);
                intent.putExtra(Constant.Unique, Constant.buytablistingMyrequirementProcurementlogin);
                intent.putExtra(Constant.productIdByBuyTab_Lisiting, pIdIntent);
                startActivity(intent);
            }
        });

        // Repeats the closed-bid check because the category block in between made end and extend
        // visible again. This copy leaves the sub layout visible.
        if (isBidClosed.equalsIgnoreCase("1")) {
            flag = true;
            button_pocurement_reverse_close.setCompoundDrawablesWithIntrinsicBounds(R.drawable.end_icn, 0, 0, 0);
            button_pocurement_reverse_close.setText(getResources().getString(R.string.end));
            button_pocurement_end.setVisibility(View.GONE);
            button_pocurement_extends.setVisibility(View.GONE);
        }
        // The close button works in two modes, chosen by its text. In "close" mode it asks for
        // confirmation and closes bidding. In "end" mode it applies the same three checks as the
        // end button and then ends the auction.
        button_pocurement_reverse_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("reverse ", "show " + button_pocurement_reverse_close.getText().toString());
                if (button_pocurement_reverse_close.getText().toString().equals(getResources().getString(R.string.close))) {
                    if (internetConnection.isNetworkAvailable(MyRequirementTenderingNotificationListActivity.this)) {
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MyRequirementTenderingNotificationListActivity.this);
                        View dialogView = LayoutInflater.from(MyRequirementTenderingNotificationListActivity.this).inflate(R.layout.logout_dailogue_layout, null);
                        dialogBuilder.setView(dialogView);
                        dialogBuilder.setCancelable(true);
                        alert_end = dialogBuilder.create();
                        alert_end.show();

                        Button button_logout_Yes = (Button) dialogView.findViewById(R.id.btnlogoutYes);
                        TextView alert_dialog_clear_notification_textview = (TextView) dialogView.findViewById(R.id.alert_dialog_clear_notification);
                        Button button_logout_no = (Button) dialogView.findViewById(R.id.btnlogoutno);
                        alert_dialog_clear_notification_textview.setText(getResources().getString(R.string.close_bid));

                        button_logout_Yes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Confirming the close hides end and extend at once. When online,
                                // it also flips the label to "end" before the server answers. The
                                // dialog is cancelled whether or not a request was sent.
                                button_pocurement_end.setVisibility(View.GONE);
                                button_pocurement_extends.setVisibility(View.GONE);
                                if (internetConnection.isNetworkAvailable(MyRequirementTenderingNotificationListActivity.this)) {
                                    button_pocurement_reverse_close.setCompoundDrawablesWithIntrinsicBounds(R.drawable.end_icn, 0, 0, 0);
                                    button_pocurement_reverse_close.setText(getResources().getString(R.string.end));
                                    closeBidding();
                                } else {
                                    Toast.makeText(MyRequirementTenderingNotificationListActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                                }
                                alert_end.cancel();
                            }
                        });

                        button_logout_no.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alert_end.cancel();
                            }
                        });


                    } else {
                        Toast.makeText(MyRequirementTenderingNotificationListActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                    }
                } else if (button_pocurement_reverse_close.getText().toString().equals(getResources().getString(R.string.end))) {
                    // Same checks and dialog as the end button: the auction must be closed and at
                    // least one quote confirmed before endProductAuction runs.
                    if (isClosed) {
                        if (isOneConfirmed) {
                            if (internetConnection.isNetworkAvailable(MyRequirementTenderingNotificationListActivity.this)) {
                                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MyRequirementTenderingNotificationListActivity.this);
                                View dialogView = LayoutInflater.from(MyRequirementTenderingNotificationListActivity.this).inflate(R.layout.logout_dailogue_layout, null);
                                dialogBuilder.setView(dialogView);
                                dialogBuilder.setCancelable(true);
                                alert_end = dialogBuilder.create();
                                alert_end.show();

                                Button button_logout_Yes = (Button) dialogView.findViewById(R.id.btnlogoutYes);
                                TextView alert_dialog_clear_notification_textview = (TextView) dialogView.findViewById(R.id.alert_dialog_clear_notification);
                                Button button_logout_no = (Button) dialogView.findViewById(R.id.btnlogoutno);
                                alert_dialog_clear_notification_textview.setText(getResources().getString(R.string.are_you_sure_to_end_bid));

                                button_logout_Yes.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        button_pocurement_end.setVisibility(View.GONE);
                                        if (internetConnection.isNetworkAvailable(MyRequirementTenderingNotificationListActivity.this)) {
                                            endProductAuction();
                                        } else {
                                            Toast.makeText(MyRequirementTenderingNotificationListActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });

                                button_logout_no.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        alert_end.cancel();

                                    }
                                });

                            } else {
                                Toast.makeText(MyRequirementTenderingNotificationListActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toast.makeText(MyRequirementTenderingNotificationListActivity.this, getResources().getString(R.string.error_not_confirmed), Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(MyRequirementTenderingNotificationListActivity.this, getResources().getString(R.string.error_not_closed), Toast.LENGTH_SHORT).show();

                    }

                }

            }
        });
    }

    /**
     * Posts a close request for this product. On status_200 it sets flag and isBidClosed to "1"
     * and reloads, so the new adapter receives both values. On status_400 it dismisses the
     * confirmation dialog and shows the server's message.
     */
    private void closeBidding() {
        //set swipe refresh true
        swipe_refresh_layout.setRefreshing(true);
        Map<String, String> jsonParams = new HashMap<>();
        //add parameters
        jsonParams.put(getResources().getString(R.string.user_id), userId);
        jsonParams.put(getResources().getString(R.string.product_id), pIdIntent);

        //close auction url
        String url = getResources().getString(R.string.url_main) + getResources().getString(R.string.closeProductAuction);

        // The map becomes the JSON body, for example two keys holding the user id and the product
        // id, with the key names taken from string resources.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(jsonParams), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        swipe_refresh_layout.setRefreshing(false);

                        alert_end.dismiss();
                        Toast.makeText(MyRequirementTenderingNotificationListActivity.this, response.getString(Constant.message), Toast.LENGTH_SHORT).show();  //display toast on screen
                        swipe_refresh_layout.setRefreshing(false);

                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                        swipe_refresh_layout.setRefreshing(false);

                        Toast.makeText(MyRequirementTenderingNotificationListActivity.this, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        button_pocurement_extends.setVisibility(View.GONE);
                        if (internetConnection.isNetworkAvailable(MyRequirementTenderingNotificationListActivity.this)) {
                            flag = true;
                            isBidClosed = "1";
                            qoutesForMyProduct();
                        } else {
                            Toast.makeText(MyRequirementTenderingNotificationListActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                        }


                    }
                } catch (JSONException e) {
                    swipe_refresh_layout.setRefreshing(false);
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                swipe_refresh_layout.setRefreshing(false);
                // A toast appears only when no HTTP response arrived and the error's class is
                // exactly NoConnectionError or TimeoutError, since getClass().equals does not
                // match subclasses. Both cases show the timeout text. Errors that carry a response
                // only stop the spinner.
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
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        int socketTimeout = Constant.SocketTimeout;
        // Volley's DefaultRetryPolicy with one retry and a backoff multiplier of 1.0, so the
        // single retry waits twice the first timeout, SocketTimeout plus SocketTimeout.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        jsonObjectRequest.setRetryPolicy(policy);

        //adds request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, "isBiddingClosed");
    }

    /**
     * Accepts the picked time only when it is strictly later than date_format, the current end
     * time. Both strings are parsed as "hh:mm a", or "H:mm" when that fails, with no date, so only
     * the time of day is compared. With an end of 11:30 PM, a pick of 00:15 AM counts as earlier
     * and is refused. The error toast is shown here, so callers only need to act on the result.
     * date_format is set in onCreate and updated by each successful extension.
     */
    private boolean validateForm(String selectedTime) {
        boolean valid;
        SimpleDateFormat sdf1 = new SimpleDateFormat("hh:mm a");
        Date date1 = null;
        Date date = null;
        try {
            date = parseEndTime(date_format);
            date1 = parseEndTime(selectedTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (isTimeAfter(date, date1)) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_end_time), Toast.LENGTH_SHORT).show();
            valid = false;
        } else {
            valid = true;
        }

        return valid;
    }

    /**
     * Returns true when starttime is not later than endtime, equal times included, and
     * validateForm then refuses the pick. With an end of 02:30 PM, a start of 02:30 PM gives true
     * and a start of 02:31 PM gives false.
     */
    boolean isTimeAfter(Date endtime, Date starttime) {
        return !starttime.after(endtime);
    }

    /**
     * Tries 12-hour "hh:mm a" first and falls back to 24-hour "H:mm". Only a failure of the second
     * parse reaches the caller. "14:30" fails the first pattern for lack of an AM/PM marker and is
     * then read as 14:30. Dates parsed without a day share the same epoch date, so only the time
     * of day differs.
     */
    private Date parseEndTime(String time) throws ParseException {
        try {
            return new SimpleDateFormat("hh:mm a").parse(time);
        } catch (ParseException e) {
            return new SimpleDateFormat("H:mm").parse(time);
        }
    }


    /**
     * Full load of the listing and its quotes. It shows the spinner, posts user and product id,
     * and on status_200 rebuilds the quote list, updates the static flags, applies the auction
     * status to the buttons and installs a new adapter. Status_422 finishes the screen and opens
     * login.
     */
    private void qoutesForMyProduct() {
        //set swipe refresh true
        swipe_refresh_layout.setRefreshing(true);
        Map<String, String> jsonParams = new HashMap<>();
        //add parameters
        jsonParams.put(getResources().getString(R.string.user_id), userId);
        jsonParams.put(getResources().getString(R.string.product_id), pIdIntent);

        //get quotes url
        String url = getResources().getString(R.string.url_main) + getResources().getString(R.string.qoutesformyproduct);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(jsonParams), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {

                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        swipe_refresh_layout.setRefreshing(false);
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                        swipe_refresh_layout.setRefreshing(false);
                        Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();  //display toast on screen
                        finish();
                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                        startActivity(intent);
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {

                        //create array of each items
                        requestsItemArrayList = new ArrayList<>();


                        JSONObject productDeatils_Obj = response.getJSONObject(Constant.productDetails);
                        String pId = productDeatils_Obj.getString(Constant.product_id);
                        pName = productDeatils_Obj.getString(Constant.name);
                        String pImage = productDeatils_Obj.getString(Constant.image);
                        String auctionStatus = productDeatils_Obj.getString(Constant.auction_status);
                        String pPrice = productDeatils_Obj.getString(Constant.price);
                        String pCategory1 = productDeatils_Obj.getString(Constant.pCategory);
                        String auction_status_text = productDeatils_Obj.getString(Constant.auction_status_text);

                        productDeatils_Obj.getString(Constant.unit);

                        // Status "3" from the product details marks bidding as closed for the end
                        // checks, and status "2" records the auction as ended.
                        if (auctionStatus.equalsIgnoreCase("3")) {
                            isClosed = true;
                        }

                        if (auctionStatus.equalsIgnoreCase("2")) {
                            isEnded = "1";

                        }


                        JSONArray quotesObject = response.getJSONArray(Constant.qoutes);
                        // Cleared before the loop so that a reply with no confirmed quote
                        // withdraws permission to end. A single quote with isConfirmed "1" is
                        // enough to set it.
                        isOneConfirmed = false;
                        for (int i = 0; i < quotesObject.length(); i++) {
                            JSONObject jsonObject = quotesObject.getJSONObject(i);
                            String quote_id = jsonObject.getString(Constant.quote_id);
                            String bid_price = jsonObject.getString(Constant.bid_price);
                            String bid_qty = jsonObject.getString(Constant.bid_qty);
                            String bid_brocker = jsonObject.getString(Constant.bid_brocker);
                            // getString throws JSONException when a key is absent. Any missing
                            // field therefore drops the whole load into the catch, which stops the
                            // spinner and leaves the previous list on screen. Only rank is
                            // optional, with a default of "0".
                            String isConfirmed = jsonObject.getString(Constant.isConfirmed);
                            String bid_discount = jsonObject.getString(Constant.bid_discount);
                            String trader_company = jsonObject.getString(Constant.trader_company);
                            String trader_mobile = jsonObject.getString(Constant.trader_mobile);
                            String broker_company = jsonObject.getString(Constant.broker_company);
                            String broker_mobile = jsonObject.getString(Constant.broker_mobile);
                            String unit = jsonObject.getString(Constant.unit);
                            String poNumber = jsonObject.getString(Constant.poNumber);
                            String confirmedDateAndTime = jsonObject.getString(Constant.confirmedDateAndTime);
                            String bid_time = jsonObject.getString(Constant.bid_time);
                            String isQuoteReject_status = jsonObject.getString(Constant.isQuoteReject_status);
                            String rejectedDate = jsonObject.getString(Constant.rejectedDate);
                            String user_role = jsonObject.getString(Constant.user_role);
                            String rank = "0";
                            if (jsonObject.has(Constant.rank)) {
                                rank = jsonObject.getString(Constant.rank);
                            }
                            if (isConfirmed.equalsIgnoreCase("1")) {
                                isOneConfirmed = true;
                            }


                            //add each item to array list
                            requestsItemArrayList.add(new MyRequirementBidlistItem(quote_id, bid_price, bid_qty, bid_brocker, isConfirmed, bid_discount, trader_company, trader_mobile, broker_company, broker_mobile, rank, unit, poNumber, confirmedDateAndTime, bid_time, isQuoteReject_status, rejectedDate, user_role));

                        }

                        // Status "2" hides the sub layout, end and extend. Status "3" switches the
                        // close button into "end" mode and shows the sub layout while hiding end
                        // and extend. Status "1" only shows the sub layout, and any other value
                        // leaves the views unchanged.
                        if (auctionStatus.equalsIgnoreCase("2")) {
                            relativelayout_procurement_sub.setVisibility(View.GONE);
                            button_pocurement_end.setVisibility(View.GONE);
                            button_pocurement_extends.setVisibility(View.GONE);
                        } else if (auctionStatus.equalsIgnoreCase("3")) {
                            flag = true;
                            button_pocurement_reverse_close.setVisibility(View.VISIBLE);
                            button_pocurement_reverse_close.setCompoundDrawablesWithIntrinsicBounds(R.drawable.end_icn, 0, 0, 0);
                            button_pocurement_reverse_close.setText(getResources().getString(R.string.end));
                            relativelayout_procurement_sub.setVisibility(View.VISIBLE);
                            button_pocurement_end.setVisibility(View.GONE);
                            button_pocurement_extends.setVisibility(View.GONE);
                        } else if (auctionStatus.equalsIgnoreCase("1")) {
                            relativelayout_procurement_sub.setVisibility(View.VISIBLE);

                        }

                        // With no quotes, the list and the swipe layout are hidden and the
                        // no-records view is shown. This method does not make them visible again
                        // when a later load has quotes, but the poll does.
                        if (requestsItemArrayList.size() <= 0) {
                            fragment_feeds_linearlayout_no_records_found.setVisibility(View.VISIBLE);
                            logisticsFragment_fragment_recycler_view.setVisibility(View.GONE);
                            swipe_refresh_layout.setVisibility(View.GONE);
                            swipe_refresh_layout.setRefreshing(false);
                        }

                        // The adapter receives the category from the server reply, not from the
                        // intent, together with the current flag, isBidClosed and auction status.
                        // It replaces any earlier adapter on the recycler view.
                        myRequirementTenderingBiddingAdapter = new MyRequirementTenderingBiddingAdapter(MyRequirementTenderingNotificationListActivity.this, MyRequirementTenderingNotificationListActivity.this, requestsItemArrayList, intentIsEnded, pName, pIdIntent, pCategory1, flag, isBidClosed, auctionStatus);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MyRequirementTenderingNotificationListActivity.this);
                        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        logisticsFragment_fragment_recycler_view.setLayoutManager(linearLayoutManager);
                        logisticsFragment_fragment_recycler_view.setAdapter(myRequirementTenderingBiddingAdapter);
                        myRequirementTenderingBiddingAdapter.notifyDataSetChanged();

                    }
                    // Reached for every status, including unmatched ones, so the spinner stops
                    // after any reply that parses.
                    swipe_refresh_layout.setRefreshing(false);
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
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        int socketTimeout = Constant.SocketTimeout;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        jsonObjectRequest.setRetryPolicy(policy);

        //adds request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, "qoutesForMyProduct");
    }

    /**
     * Posts an end request. On status_200 it dismisses the dialog, hides extend, records the
     * auction as ended and reloads the quotes, so the new status reaches the buttons. On
     * status_400 it dismisses the dialog and shows the server's message.
     */
    private void endProductAuction() {
        //set swipe refresh true
        swipe_refresh_layout.setRefreshing(true);
        Map<String, String> jsonParams = new HashMap<>();
        //add parameters
        jsonParams.put(getResources().getString(R.string.user_id), userId);
        jsonParams.put(getResources().getString(R.string.product_id), pIdIntent);

        //end auction url
        String url = getResources().getString(R.string.url_main) + getResources().getString(R.string.endProductAuction);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(jsonParams), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        swipe_refresh_layout.setRefreshing(false);
                        alert_end.dismiss();
                        Toast.makeText(MyRequirementTenderingNotificationListActivity.this, response.getString(Constant.message), Toast.LENGTH_SHORT).show();  //display toast on screen
                        swipe_refresh_layout.setRefreshing(false);
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                        swipe_refresh_layout.setRefreshing(false);
                        Toast.makeText(MyRequirementTenderingNotificationListActivity.this, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        alert_end.dismiss();

                        button_pocurement_extends.setVisibility(View.GONE);
                        if (internetConnection.isNetworkAvailable(MyRequirementTenderingNotificationListActivity.this)) {
                            isEnded = "1";
                            qoutesForMyProduct();
                        } else {
                            Toast.makeText(MyRequirementTenderingNotificationListActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                        }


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
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        int socketTimeout = Constant.SocketTimeout;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        jsonObjectRequest.setRetryPolicy(policy);

        //adds request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, "endProductAuction");
    }

    /**
     * Shows a progress dialog that cannot be cancelled by the user, so each handled status, the
     * JSON catch and the error listener dismiss it. The extend dialog is passed in so that it
     * closes only on success.
     */
    private void extendAuctionEndTime(AlertDialog alert11) {
        //set swipe refresh true
        swipe_refresh_layout.setRefreshing(true);
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        Map<String, String> jsonParams = new HashMap<>();
        //add parameters
        jsonParams.put(getResources().getString(R.string.user_id), userId);
        jsonParams.put(getResources().getString(R.string.product_id), pIdIntent);
        // Sends the text currently in the dialog, for example "02:05 PM", as the new end time.
        jsonParams.put(getResources().getString(R.string.extended_Time), edittext_time_procurement.getText().toString());

        //extend time url
        String url = getResources().getString(R.string.url_main) + getResources().getString(R.string.extendAuctionEndTime);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(jsonParams), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        swipe_refresh_layout.setRefreshing(false);
                        progressDialog.dismiss();
                        Toast.makeText(MyRequirementTenderingNotificationListActivity.this, response.getString(Constant.message), Toast.LENGTH_SHORT).show();  //display toast on screen
                        swipe_refresh_layout.setRefreshing(false);
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                        swipe_refresh_layout.setRefreshing(false);
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();  //display toast on screen
                        finish();
                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                        startActivity(intent);
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                        //old time update
                        aution_end_Time = edittext_time;
                        date_format = edittext_time;

                        swipe_refresh_layout.setRefreshing(false);
                        // Shows the end button again, because a successful extension means the
                        // auction can still be ended later.
                        button_pocurement_end.setVisibility(View.VISIBLE);
                        progressDialog.dismiss();
                        Toast.makeText(MyRequirementTenderingNotificationListActivity.this, response.getString(Constant.message), Toast.LENGTH_SHORT).show();  //display toast on screen
                        alert11.dismiss();
                    }
                } catch (JSONException e) {
                    swipe_refresh_layout.setRefreshing(false);
                    progressDialog.dismiss();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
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
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        int socketTimeout = Constant.SocketTimeout;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        jsonObjectRequest.setRetryPolicy(policy);

        //adds request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, "extendAuctionEndTime");
    }

    /**
     * Binds the layout's views to fields, so it must run after setContentView. The LayoutManager
     * created here is not the one attached to the list, since qoutesForMyProduct sets its own on
     * each full load.
     */
    private void findviewById() {

        logisticsFragment_fragment_recycler_view = (RecyclerView) findViewById(R.id.fragment_recent_jobs_recycler_view);
        linearLayoutManager = new LinearLayoutManager(this);
        swipe_refresh_layout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        button_pocurement_extends = (Button) findViewById(R.id.button_pocurement_extends);
        button_pocurement_end = (Button) findViewById(R.id.button_pocurement_end);
        relativelayout_imageview = (ImageView) findViewById(R.id.relativelayout_imageview);
        textview_sweetcorn_procurement = (TextView) findViewById(R.id.textview_sweetcorn_procurement);
        textview_bidconfirmed = (TextView) findViewById(R.id.textview_bidconfirmed);
        textview_description = (TextView) findViewById(R.id.textview_description);
        relativelayout_buytablist_fragment = (RelativeLayout) findViewById(R.id.relativelayout_buytablist_fragment);
        fragment_feeds_linearlayout_no_records_found = (LinearLayout) findViewById(R.id.fragment_feeds_linearlayout_no_records_found);


        button_pocurement_details = (Button) findViewById(R.id.button_pocurement_details);
        textview_details = (TextView) findViewById(R.id.textview_details);
        imageview_product_type_label = (ImageView) findViewById(R.id.imageview_product_type_label);
        relativelayout_procurement_sub = (RelativeLayout) findViewById(R.id.relativelayout_procurement_sub);
        relative_layout_procurement_main = (RelativeLayout) findViewById(R.id.relative_layout_procurement_main);
        //reverse
        button_pocurement_reverse_hide_show = (Button) findViewById(R.id.button_pocurement_reverse_hide_show);
        button_pocurement_reverse_close = (Button) findViewById(R.id.button_pocurement_reverse_close);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                //remove callback before finishing activity
                if (handler != null)
                    handler.removeCallbacks(runnable);
                finish();
                break;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
        return true;
    }

    /**
     * onCreate already calls confirmAuctionTime, so on first launch it runs twice, and again on
     * every return to the screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        confirmAuctionTime();
    }

    /**
     * Posts user and product id to the same server path as extendAuctionEndTime, without an
     * extended time. On status_200 it opens the end confirmation dialog, whose Yes button hides
     * end and calls endProductAuction. Status_422 dismisses the progress dialog and sends the user
     * to login.
     */
    private void auctionIsEndTime() {
        //set swipe refresh true
        swipe_refresh_layout.setRefreshing(true);
        Map<String, String> jsonParams = new HashMap<>();
        //add parameters
        jsonParams.put(getResources().getString(R.string.user_id), userId);
        jsonParams.put(getResources().getString(R.string.product_id), pIdIntent);

        //extend time url
        String url = getResources().getString(R.string.url_main) + getResources().getString(R.string.extendAuctionEndTime);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(jsonParams), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        swipe_refresh_layout.setRefreshing(false);
                        Toast.makeText(MyRequirementTenderingNotificationListActivity.this, response.getString(Constant.message), Toast.LENGTH_SHORT).show();  //display toast on screen
                        swipe_refresh_layout.setRefreshing(false);

                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                        swipe_refresh_layout.setRefreshing(false);
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();  //display toast on screen
                        finish();
                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                        startActivity(intent);
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                        swipe_refresh_layout.setRefreshing(false);

                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MyRequirementTenderingNotificationListActivity.this);
                        View dialogView = LayoutInflater.from(MyRequirementTenderingNotificationListActivity.this).inflate(R.layout.logout_dailogue_layout, null);
                        dialogBuilder.setView(dialogView);
                        dialogBuilder.setCancelable(true);
                        alert_end = dialogBuilder.create();
                        alert_end.show();

                        Button button_logout_Yes = (Button) dialogView.findViewById(R.id.btnlogoutYes);
                        TextView alert_dialog_clear_notification_textview = (TextView) dialogView.findViewById(R.id.alert_dialog_clear_notification);
                        Button button_logout_no = (Button) dialogView.findViewById(R.id.btnlogoutno);
                        alert_dialog_clear_notification_textview.setText(getResources().getString(R.string.are_you_sure_to_end_bid));

                        button_logout_Yes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                button_pocurement_end.setVisibility(View.GONE);
                                if (internetConnection.isNetworkAvailable(MyRequirementTenderingNotificationListActivity.this)) {
                                    endProductAuction();
                                } else {
                                    Toast.makeText(MyRequirementTenderingNotificationListActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

                        button_logout_no.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alert_end.cancel();

                            }
                        });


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
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        int socketTimeout = Constant.SocketTimeout;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        jsonObjectRequest.setRetryPolicy(policy);

        //adds request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, "auctionIsEndTime");
    }


    /**
     * Runs from onCreate and onResume. On status_200 end and extend are hidden and the quotes
     * reload. status_422 sends the user to login, and status_400 only stops the spinner.
     */
    private void confirmAuctionTime() {
        // Shows the spinner for the check. The status_200 branch stops it only through the full
        // load it starts.
        swipe_refresh_layout.setRefreshing(true);
        Map<String, String> jsonParams = new HashMap<>();
        //add parameters
        jsonParams.put(getResources().getString(R.string.user_id), userId);
        jsonParams.put(getResources().getString(R.string.product_id), pIdIntent);

        //confirm auction time url
        String url = getResources().getString(R.string.url_main) + getResources().getString(R.string.confirmAuctionTime);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(jsonParams), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        swipe_refresh_layout.setRefreshing(false);
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                        swipe_refresh_layout.setRefreshing(false);
                        Toast.makeText(MyRequirementTenderingNotificationListActivity.this, response.getString(Constant.message), Toast.LENGTH_SHORT).show();  //display toast on screen
                        finish();
                        Intent intent = new Intent(MyRequirementTenderingNotificationListActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {


                        button_pocurement_end.setVisibility(View.GONE);
                        button_pocurement_extends.setVisibility(View.GONE);
                        if (internetConnection.isNetworkAvailable(MyRequirementTenderingNotificationListActivity.this)) {
                            qoutesForMyProduct();
                        } else {
                            Toast.makeText(MyRequirementTenderingNotificationListActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                        }

                    }
                } catch (JSONException e) {
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                swipe_refresh_layout.setRefreshing(false);
                if (error.networkResponse == null) {
                    if (error.getClass().equals(NoConnectionError.class)) {
                        Toast.makeText(MyRequirementTenderingNotificationListActivity.this, getResources().getString(R.string.timeout_error), Toast.LENGTH_LONG).show();
                    } else if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(MyRequirementTenderingNotificationListActivity.this, getResources().getString(R.string.timeout_error), Toast.LENGTH_LONG).show();
                    }
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        int socketTimeout = Constant.SocketTimeout;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        jsonObjectRequest.setRetryPolicy(policy);

        //adds request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, "myproductbuy");
    }

    /**
     * Silent poll run by the handler every five seconds. It keeps the spinner off, refreshes the
     * price text, rebuilds the quote list and pushes it into the existing adapter. It updates the
     * same static flags and button states as the full load, but reads the auction status from the
     * quotes.
     */
    private void listProductRealTimeQoutes() {
        swipe_refresh_layout.setRefreshing(false);
        Map<String, String> jsonParams = new HashMap<>();
        //add parameters
        jsonParams.put(getResources().getString(R.string.user_id), userId);
        jsonParams.put(getResources().getString(R.string.product_id), pIdIntent);

        //quotes url
        String url = getResources().getString(R.string.url_main) + getResources().getString(R.string.product_productRealTimeQoutes);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(jsonParams), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        swipe_refresh_layout.setRefreshing(false);

                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                        swipe_refresh_layout.setRefreshing(false);
                        Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();  //display toast on screen
                        finish();
                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                        startActivity(intent);
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {

                        //create array of each items
                        requestsItemArrayList = new ArrayList<>();


                        JSONObject productDeatils_Obj = response.getJSONObject(Constant.productDetails);

                        String priceOR = productDeatils_Obj.getString(Constant.price);
                        String unitOr = productDeatils_Obj.getString(Constant.unit);

                        // Replaces the price text set in onCreate with the server's current price
                        // and unit, for example "250/kg".
                        textview_description.setText((priceOR) + "/" + (unitOr));


                        JSONArray quotesObject = response.getJSONArray(Constant.qoutes);
                        isOneConfirmed = false;
                        // Stays empty when there are no quotes, and then none of the status
                        // branches below applies.
                        String auctionStatus = "";
                        for (int i = 0; i < quotesObject.length(); i++) {
                            String rank = "0";
                            JSONObject jsonObject = quotesObject.getJSONObject(i);
                            String quote_id = jsonObject.getString(Constant.quote_id);
                            String bid_price = jsonObject.getString(Constant.bid_price);
                            String bid_qty = jsonObject.getString(Constant.bid_qty);
                            String unit = jsonObject.getString(Constant.unit);
                            String bid_brocker = jsonObject.getString(Constant.bid_brocker);
                            String isConfirmed = jsonObject.getString(Constant.isConfirmed);
                            String bid_discount = jsonObject.getString(Constant.bid_discount);
                            String trader_company = jsonObject.getString(Constant.trader_company);
                            String trader_mobile = jsonObject.getString(Constant.trader_mobile);
                            String broker_company = jsonObject.getString(Constant.broker_company);
                            String broker_mobile = jsonObject.getString(Constant.broker_mobile);
                            // Each quote carries its own auction status. The last quote's value
                            // drives the buttons, while any quote with "3" sets isClosed.
                            auctionStatus = jsonObject.getString(Constant.auction_status);
                            String poNumber = jsonObject.getString(Constant.poNumber);
                            String confirmedDateAndTime = jsonObject.getString(Constant.confirmedDateAndTime);
                            String bid_time = jsonObject.getString(Constant.bid_time);
                            // The poll sends blank rejection fields, unlike the full load, which
                            // reads them from the reply. user_role is read with optString, so an
                            // absent key gives "" instead of failing the poll.
                            String rejectedDate = "";
                            String isQuoteReject_status = "";
                            String bidTime = jsonObject.getString(Constant.bid_time);
                            if (jsonObject.has(Constant.rank)) {
                                rank = jsonObject.getString(Constant.rank);
                            }
                            if (isConfirmed.equalsIgnoreCase("1")) {
                                isOneConfirmed = true;
                            }

                            if (auctionStatus.equalsIgnoreCase("3")) {
                                isClosed = true;
                            }
                            //add each item to array list
                            requestsItemArrayList.add(new MyRequirementBidlistItem(quote_id, bid_price, bid_qty, bid_brocker, isConfirmed, bid_discount, trader_company, trader_mobile, broker_company, broker_mobile, rank, unit, poNumber, confirmedDateAndTime, bid_time, isQuoteReject_status, rejectedDate, jsonObject.optString(Constant.user_role)));


                        }

                        // Unlike the full load, this also restores the list and the swipe layout
                        // when quotes return after an empty reply.
                        if (requestsItemArrayList.size() <= 0) {
                            fragment_feeds_linearlayout_no_records_found.setVisibility(View.VISIBLE);
                            logisticsFragment_fragment_recycler_view.setVisibility(View.GONE);
                            swipe_refresh_layout.setVisibility(View.GONE);
                            swipe_refresh_layout.setRefreshing(false);


                        } else {
                            fragment_feeds_linearlayout_no_records_found.setVisibility(View.GONE);
                            logisticsFragment_fragment_recycler_view.setVisibility(View.VISIBLE);
                            swipe_refresh_layout.setVisibility(View.VISIBLE);
                        }

                        if (auctionStatus.equalsIgnoreCase("2")) {
                            relativelayout_procurement_sub.setVisibility(View.GONE);
                            button_pocurement_end.setVisibility(View.GONE);
                            button_pocurement_extends.setVisibility(View.GONE);
                        } else if (auctionStatus.equalsIgnoreCase("3")) {
                            flag = true;
                            button_pocurement_reverse_close.setVisibility(View.VISIBLE);
                            button_pocurement_reverse_close.setCompoundDrawablesWithIntrinsicBounds(R.drawable.end_icn, 0, 0, 0);
                            button_pocurement_reverse_close.setText(getResources().getString(R.string.end));
                            relativelayout_procurement_sub.setVisibility(View.VISIBLE);
                            button_pocurement_end.setVisibility(View.GONE);
                            button_pocurement_extends.setVisibility(View.GONE);
                        } else if (auctionStatus.equalsIgnoreCase("1")) {
                            relativelayout_procurement_sub.setVisibility(View.VISIBLE);

                        }


                        // The adapter exists only after a full load has succeeded. Until then the
                        // poll updates flags and visibility but has no list to refresh.
                        if (myRequirementTenderingBiddingAdapter != null) {
                            myRequirementTenderingBiddingAdapter.updateList1(requestsItemArrayList, auctionStatus);
                        }


                    }
                    swipe_refresh_layout.setRefreshing(false);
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
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        int socketTimeout = Constant.SocketTimeout;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        jsonObjectRequest.setRetryPolicy(policy);

        //adds request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, "productRealTimeQoutes");
    }

    @Override
    protected void onDestroy() {
        //remove callback before finishing activity
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }

        super.onDestroy();
        stopService(new Intent(getBaseContext(), GetTimeIsEnded.class));
    }

    /**
     * A Service declared inside the activity. Each start command reruns the activity's
     * confirmAuctionTime, and START_STICKY asks the system to recreate the service after it is
     * killed. Returning null from onBind means it cannot be bound.
     */
    private class GetTimeIsEnded extends Service {

        @Override
        public IBinder onBind(Intent arg0) {
            return null;
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            confirmAuctionTime();
            return START_STICKY;
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Shows a long toast when the service is destroyed, for example when the activity's
            // onDestroy stops it.
            Toast.makeText(this, "Service destroy", Toast.LENGTH_LONG).show();
        }
    }
}
