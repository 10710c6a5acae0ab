/*
 * Shows the quotes received for one of the user's procurement listings and lets the owner close,
 * end or extend that listing's auction. onCreate reads the listing from the intent extras, sets
 * the buttons from the category and the ended and closed flags, and calls confirmAuctionTime.
 * onResume runs a full fetch with qoutesForMyProduct, which builds a new adapter, and then a
 * Handler runs listProductRealTimeQoutes every 5000 ms to push fresh quotes into that adapter
 * until onStop, onDestroy, the home button or a polled status of 2 removes it. The close button's
 * label, the static isClosed and the flag field carry the auction state between reply handlers and
 * click listeners: a closed-bid extra, a status of 3 or a successful close turns the label to End,
 * and both End paths are refused until isClosed is true. Every request is a Volley JSON POST of
 * user id and product id whose reply is switched on its status field; where a 422 status is
 * handled, the screen finishes and LoginActivity opens.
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
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.squareup.picasso.Picasso;
import com.elmelor.R;
import com.elmelor.activity.DetailListingActivity;
import com.elmelor.adapter.procurementadapter.MyRequirementReverseBiddingAdapter;
import com.elmelor.model.MyRequirementBidlistItem;
import com.elmelor.model.MyRequirement_Lising_AdapterItem;
import com.elmelor.util.AppController;
import com.elmelor.util.Constant;
import com.elmelor.util.InternetConnection;
import com.elmelor.workingcode.activity.LoginActivity;
import com.elmelor.workingcode.activity.ParentActivity;

import java.text.DateFormat;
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
 * Reply handlers and click listeners share state through these fields rather than through
 * parameters, so a handler that fires late reads whichever dialog, end time, flag or adapter is
 * current at that moment.
 */
public class MyRequirementReverseBiddingListActivity extends ParentActivity {
    /**
     * Replaced by a new list on every 200 reply from the full fetch or the poll; the full fetch
     * hands it to a new adapter, while the poll passes it to the existing adapter through
     * updateList1.
     */
    private ArrayList<MyRequirementBidlistItem> requestsItemArrayList;

    /**
     * Created only by qoutesForMyProduct on a 200 reply. Until that happens it is null, and the
     * poll skips updating the list.
     */
    private MyRequirementReverseBiddingAdapter myRequirementReverseBiddingAdapter;
    private RecyclerView logisticsFragment_fragment_recycler_view;
    /**
     * Together with runnable this forms the 5000 ms polling loop. onResume replaces both; onStop,
     * onDestroy, the home button and a polled status of 2 remove the pending runnable.
     */
    private Handler handler;
    Runnable runnable;
    RelativeLayout relativelayout_buytablist_fragment;
    ImageView relativelayout_imageview;
    TextView textview_bidconfirmed;
    LinearLayout fragment_feeds_linearlayout_no_records_found;
    ImageView imageview_my_requirement_procurement_corn;
    Spinner spinner_select_min;
    TextView imageview_product_type_label;

    private SwipeRefreshLayout swipe_refresh_layout;

    private TextView textview_sweetcorn_procurement;
    private TextView textview_description;
    LinearLayoutManager linearLayoutManager;
    private InternetConnection internetConnection = new InternetConnection();
    /**
     * Set from the intent's ended extra. A value of "1" hides the sub layout and the end and
     * extend buttons in onCreate, and the value is passed to each new adapter.
     */
    private String intentIsEnded = "";
    /**
     * Intent extra; "1" starts the screen with the close button already labelled End and flag set
     * to true.
     */
    String isBidClosed;
    private String auction_status = "";
    private String intentAutoEndStatus = "0";
    Button button_submit;
    /**
     * Reassigned each time the extend dialog opens, so it always refers to the field in the dialog
     * that is currently shown.
     */
    EditText edittext_time_procurement;
    /**
     * Text taken from the extend dialog's time field when submit is tapped; after a 200 extension
     * reply it becomes both aution_end_Time and date_format.
     */
    String edittext_time;
    private Button button_pocurement_extends;
    ImageView approvaltracking_imageview;
    private String userId;
    /**
     * Latest confirmation dialog. Every dialog builder in this class overwrites it, and the close
     * and end reply handlers dismiss whatever it refers to when their reply arrives.
     */
    AlertDialog alert_end;
    private Button button_pocurement_end;
    Button button_pocurement_reverse_close;
    RelativeLayout relative_layout_procurement_main;
    RelativeLayout relativelayout_procurement_sub;
    int AUCTIONNOTSTARTED = 0;
    int AUCTIONSTARTED = 1;
    int AUCTIONENDED = 2;
    /**
     * pIdIntent is sent as the product id with every request. aution_end_Time starts as the
     * intent's end time and is replaced by the 12-hour text of each successful extension. pName
     * and unit are refreshed by each full fetch and passed to the new adapter.
     */
    private String pIdIntent, pName, aution_end_Time, isEnded, unit;
    String pCategory;
    private TextView textview_details;
    Button button_pocurement_details;
    /**
     * Becomes true whenever the close button is switched to End (closed-bid extra "1", a status of
     * 3, or a successful close) and is never set back to false; each new adapter receives its
     * value at that moment.
     */
    private boolean flag = false;
    /**
     * Empty unless the intent carries the notification-flag extra; "1" means the screen was opened
     * from a notification.
     */
    private String notifyflag = "";
    /**
     * These are static, so they are shared by every instance and outlive this screen.
     * isOneConfirmed is reset on each fetch and poll; isClosed is reset in onCreate and otherwise
     * only ever set to true.
     */
    public static boolean isOneConfirmed;
    public static boolean isClosed;
    /**
     * 12-hour text ("hh:mm a") of the current end time, used by validateForm as the lower bound
     * for a new time. It stays null when onCreate cannot parse the intent's end time.
     */
    String date_format;
    private ArrayList<MyRequirement_Lising_AdapterItem> requestsItemArrayBidList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_procurement_login_reverse_bidding_list);
        setActionBarCustomWithBackCenterText(getResources().getString(R.string.myrequirement));
        setStatusBar();
        // Must follow setContentView, because findviewById looks up every view that the rest of
        // onCreate, the listeners and the reply handlers touch.
        findviewById();

        sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(this);
        // The logged-in user's id, or "" when none is stored; it is posted with every request.
        userId = sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID, "");

        Intent getDataFromIntent = getIntent();
        // The category, ended, bid-closed and image extras are used with string methods below
        // without a null check, so callers have to supply all of them.
        intentIsEnded = getDataFromIntent.getStringExtra(Constant.ended);
        pIdIntent = getDataFromIntent.getStringExtra(Constant.pIdIntent);
        String pNameIntent = getDataFromIntent.getStringExtra(Constant.productName);
        String pPriceIntent = getDataFromIntent.getStringExtra(Constant.productPrice);
        getDataFromIntent.getStringExtra(Constant.productQuantity);
        getDataFromIntent.getStringExtra(Constant.productLocation);
        pCategory = getDataFromIntent.getStringExtra(Constant.pCategory);
        String pImageIntent = getDataFromIntent.getStringExtra(Constant.productImage);
        getDataFromIntent.getStringExtra(Constant.pDesc);
        aution_end_Time = getDataFromIntent.getStringExtra(Constant.autionendTime);
        isBidClosed = getDataFromIntent.getStringExtra(Constant.isBidClosed);
        // Without this reset, a true value left by an earlier product would let End run for this
        // product before the server reports a status of 3.
        isClosed = false;
        // The extra's key is a string resource, so the lookup depends on that resource matching
        // the key the sender used.
        if (getIntent().hasExtra(getResources().getString(R.string.notifiy_flag)))
            notifyflag = getIntent().getStringExtra(getResources().getString(R.string.notifiy_flag));

        // Opening from a notification with flag "1" lowers the shared Constant.count by one, and
        // only when it is not already zero.
        if (notifyflag != null && notifyflag.equalsIgnoreCase("1"))
            if (Constant.count != 0) {
                Constant.count = Constant.count - 1;
            }
        // The category decides the label and which buttons show: only the reverse category shows
        // the close button, and tendering makes the price text INVISIBLE, which keeps its space in
        // the layout. A category matching none of the three leaves the layout's defaults.
        if (pCategory.equalsIgnoreCase(Constant.reverse_auction_no)) {
            textview_description.setVisibility(View.VISIBLE);
            imageview_product_type_label.setText(getResources().getString(R.string.reverse_label));
            button_pocurement_reverse_close.setVisibility(View.VISIBLE);
            button_pocurement_end.setVisibility(View.VISIBLE);
            button_pocurement_extends.setVisibility(View.VISIBLE);
        } else if (pCategory.equalsIgnoreCase(Constant.fixed_price_no)) {
            button_pocurement_reverse_close.setVisibility(View.GONE);
            textview_description.setVisibility(View.VISIBLE);
            imageview_product_type_label.setText(getResources().getString(R.string.fixed_label));
            button_pocurement_end.setVisibility(View.VISIBLE);
            button_pocurement_extends.setVisibility(View.VISIBLE);
        } else if (pCategory.equalsIgnoreCase(Constant.tendering_no)) {
            button_pocurement_reverse_close.setVisibility(View.GONE);
            textview_description.setVisibility(View.INVISIBLE);
            imageview_product_type_label.setText(getResources().getString(R.string.tendering_label));
            button_pocurement_end.setVisibility(View.VISIBLE);
            button_pocurement_extends.setVisibility(View.VISIBLE);
        }

        // Converts the intent's 24-hour end time into the 12-hour text that validateForm compares
        // against; for example "17:30" parses as 17:30 and formats as "05:30 PM". If parsing
        // fails, date_format stays null.
        SimpleDateFormat displayFormat = new SimpleDateFormat("H:mm");
        try {
            Date date = displayFormat.parse(aution_end_Time);
            DateFormat sdf = new SimpleDateFormat("hh:mm a");
            date_format = sdf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Shows the intent's price text until the first successful poll replaces it with
        // price/unit from the server.
        textview_description.setText(pPriceIntent);

        // confirmAuctionTime runs here and again in onResume, so opening the screen sends that
        // request from both places.
        confirmAuctionTime();

        DateFormat serverFormat = new SimpleDateFormat("dd-MMM-yy hh.mm.ss.S aa");
        Date date = new Date();
        serverFormat.format(date);

        // A listing already marked ended shows no management controls: the sub layout and the end
        // and extend buttons are hidden.
        if (intentIsEnded.equalsIgnoreCase("1")) {
            relativelayout_procurement_sub.setVisibility(View.GONE);
            button_pocurement_end.setVisibility(View.GONE);
            button_pocurement_extends.setVisibility(View.GONE);
        }

        // An already closed bid starts in the End state: the close button gets the end icon and
        // the End label, so a tap goes to the End branch of its listener, and the end and extend
        // buttons are hidden.
        if (isBidClosed.equalsIgnoreCase("1")) {
            flag = true;
            button_pocurement_reverse_close.setCompoundDrawablesWithIntrinsicBounds(R.drawable.end_icn, 0, 0, 0);
            button_pocurement_reverse_close.setText(getResources().getString(R.string.end));
            relativelayout_procurement_sub.setVisibility(View.GONE);
            button_pocurement_end.setVisibility(View.GONE);
            button_pocurement_extends.setVisibility(View.GONE);
        }

        // The image is loaded only when the extra is neither empty nor the text "null"; otherwise
        // the view keeps whatever the layout gives it.
        if (!pImageIntent.equalsIgnoreCase("") && !pImageIntent.equalsIgnoreCase("null")) {
            Picasso.with(MyRequirementReverseBiddingListActivity.this)
                    .load(pImageIntent)
                    .placeholder(R.drawable.default_three)
                    .into(relativelayout_imageview);
        }
        textview_sweetcorn_procurement.setText(pNameIntent);

        // The button's current label decides the action, so its text works as state: Close
        // confirms and then calls closeBidding, while End confirms and calls endProductAuction
        // only once isClosed is true. A label matching neither string does nothing.
        button_pocurement_reverse_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("reverse ", "show " + button_pocurement_reverse_close.getText().toString());
                // The match uses the string resources, so the label must be set only from
                // R.string.close or R.string.end for either branch to run.
                if (button_pocurement_reverse_close.getText().toString().equals(getResources().getString(R.string.close))) {
                    if (internetConnection.isNetworkAvailable(MyRequirementReverseBiddingListActivity.this)) {
                        AlertDialog.Builder builder_end = new AlertDialog.Builder(MyRequirementReverseBiddingListActivity.this);
                        LayoutInflater inflater = LayoutInflater.from(MyRequirementReverseBiddingListActivity.this);
                        View dialogView = inflater.inflate(R.layout.logout_dailogue_layout, null);
                        builder_end.setView(dialogView);
                        builder_end.setCancelable(true);
                        // alert_end now refers to this dialog; closeBidding's 400 branch dismisses
                        // it through that field.
                        alert_end = builder_end.create();
                        alert_end.show();
                        Button yes_button, no_button;
                        yes_button = (Button) dialogView.findViewById(R.id.btnlogoutYes);
                        TextView textview_bid_end = (TextView) dialogView.findViewById(R.id.alert_dialog_clear_notification);
                        no_button = (Button) dialogView.findViewById(R.id.btnlogoutno);
                        textview_bid_end.setText(getResources().getString(R.string.close_bid));
                        yes_button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The end and extend buttons are hidden even when offline. The
                                // label switches to End only when the server accepts the close
                                // request.
                                button_pocurement_end.setVisibility(View.GONE);
                                button_pocurement_extends.setVisibility(View.GONE);
                                if (internetConnection.isNetworkAvailable(MyRequirementReverseBiddingListActivity.this)) {
                                    closeBidding();
                                } else {
                                    Toast.makeText(MyRequirementReverseBiddingListActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                                }
                                // The dialog is closed right away here, unlike the End dialogs,
                                // which stay open until the end reply arrives.
                                alert_end.cancel();
                            }
                        });
                        no_button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                alert_end.cancel();
                            }
                        });
                    } else {
                        Toast.makeText(MyRequirementReverseBiddingListActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                    }
                } else if (button_pocurement_reverse_close.getText().toString().equals(getResources().getString(R.string.end))) {
                    // End is refused with error_not_closed until a fetch or poll has seen a status
                    // of 3 and set isClosed.
                    if (isClosed) {
                        if (internetConnection.isNetworkAvailable(MyRequirementReverseBiddingListActivity.this)) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(MyRequirementReverseBiddingListActivity.this);
                            LayoutInflater inflater = LayoutInflater.from(MyRequirementReverseBiddingListActivity.this);
                            View dialogView = inflater.inflate(R.layout.logout_dailogue_layout, null);
                            builder.setView(dialogView);
                            builder.setCancelable(true);
                            alert_end = builder.create();
                            alert_end.show();
                            Button yes_button, no_button;
                            yes_button = (Button) dialogView.findViewById(R.id.btnlogoutYes);
                            TextView textview_bid_end = (TextView) dialogView.findViewById(R.id.alert_dialog_clear_notification);
                            no_button = (Button) dialogView.findViewById(R.id.btnlogoutno);
                            textview_bid_end.setText(getResources().getString(R.string.are_you_sure_to_end_bid));
                            yes_button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The dialog is not closed here; endProductAuction dismisses
                                    // alert_end when a 400 or 200 reply comes, so alert_end must
                                    // still refer to this dialog at that point.
                                    button_pocurement_end.setVisibility(View.GONE);
                                    if (internetConnection.isNetworkAvailable(MyRequirementReverseBiddingListActivity.this)) {
                                        endProductAuction();
                                    } else {
                                        Toast.makeText(MyRequirementReverseBiddingListActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                            no_button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    alert_end.cancel();
                                }
                            });
                        } else {
                            Toast.makeText(MyRequirementReverseBiddingListActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(MyRequirementReverseBiddingListActivity.this, getResources().getString(R.string.error_not_closed), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // Pull-to-refresh runs the full fetch, which rebuilds the adapter; when offline it only
        // stops the spinner and shows a toast.
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (internetConnection.isNetworkAvailable(MyRequirementReverseBiddingListActivity.this)) {
                    qoutesForMyProduct();
                } else {
                    swipe_refresh_layout.setRefreshing(false);
                    Toast.makeText(MyRequirementReverseBiddingListActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Same isClosed guard and end-confirmation dialog as the End branch of the close button.
        button_pocurement_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClosed) {
                    if (internetConnection.isNetworkAvailable(MyRequirementReverseBiddingListActivity.this)) {
                        AlertDialog.Builder builder_end = new AlertDialog.Builder(MyRequirementReverseBiddingListActivity.this);
                        LayoutInflater inflater = LayoutInflater.from(MyRequirementReverseBiddingListActivity.this);
                        View dialogView = inflater.inflate(R.layout.logout_dailogue_layout, null);
                        builder_end.setView(dialogView);
                        builder_end.setCancelable(true);
                        alert_end = builder_end.create();
                        alert_end.show();
                        Button yes_button, no_button;
                        yes_button = (Button) dialogView.findViewById(R.id.btnlogoutYes);
                        TextView textview_bid_end = (TextView) dialogView.findViewById(R.id.alert_dialog_clear_notification);
                        no_button = (Button) dialogView.findViewById(R.id.btnlogoutno);
                        textview_bid_end.setText(getResources().getString(R.string.are_you_sure_to_end_bid));
                        yes_button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Hides the end button before the request is sent, so it stays
                                // hidden even when the device is offline or the server replies
                                // with 400.
                                button_pocurement_end.setVisibility(View.GONE);
                                if (internetConnection.isNetworkAvailable(MyRequirementReverseBiddingListActivity.this)) {
                                    // As in the End branch above, the dialog stays open and the
                                    // reply handler dismisses it through alert_end.
                                    endProductAuction();
                                } else {
                                    Toast.makeText(MyRequirementReverseBiddingListActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        no_button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                alert_end.cancel();
                            }
                        });
                    } else {
                        Toast.makeText(MyRequirementReverseBiddingListActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(MyRequirementReverseBiddingListActivity.this, getResources().getString(R.string.error_not_closed), Toast.LENGTH_SHORT).show();
                }
            }
        });

        button_pocurement_extends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds a new extend dialog on each tap; the time field, the close image and the
                // submit button belong to this dialog only.
                AlertDialog.Builder builder4 = new AlertDialog.Builder(MyRequirementReverseBiddingListActivity.this);
                LayoutInflater inflater4 = LayoutInflater.from(MyRequirementReverseBiddingListActivity.this);
                View dialogView4 = inflater4.inflate(R.layout.my_requirement_extends_dialog_box, null);
                builder4.setView(dialogView4);
                builder4.setCancelable(true);
                final AlertDialog dialog4 = builder4.create();
                // These fields are reassigned on each open, so extendAuctionEndTime reads the time
                // from the dialog that is currently shown.
                approvaltracking_imageview = (ImageView) dialogView4.findViewById(R.id.approvaltracking_imageview);
                edittext_time_procurement = (EditText) dialogView4.findViewById(R.id.edittext_time_procurement);
                button_submit = (Button) dialogView4.findViewById(R.id.button_submit);
                // Removing the key listener blocks typing, so the time can change only through the
                // TimePickerDialog opened by a tap on the field.
                edittext_time_procurement.setKeyListener(null);
                dialog4.show();

                approvaltracking_imageview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog4.dismiss();
                    }
                });
                button_submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Empty text sets an error on the field and keeps the dialog open. A time
                        // rejected by validateForm closes the dialog after validateForm's toast. A
                        // valid time while offline shows a toast and keeps the dialog open.
                        edittext_time = edittext_time_procurement.getText().toString();
                        if (edittext_time != null && !edittext_time.equalsIgnoreCase("")) {
                            if (validateForm(edittext_time)) {
                                if (internetConnection.isNetworkAvailable(MyRequirementReverseBiddingListActivity.this)) {

                                    // Passing dialog4 lets the reply handler close exactly this
                                    // dialog rather than the latest one.
                                    extendAuctionEndTime(dialog4);

                                } else {
                                    Toast.makeText(MyRequirementReverseBiddingListActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                dialog4.dismiss();
                            }
                        } else {
                            edittext_time_procurement.setError(getResources().getString(R.string.error_extened_time));
                        }
                    }
                });

                // Pre-fills the stored end time, so the field shows the current end before
                // anything is picked.
                edittext_time_procurement.setText(aution_end_Time);
                edittext_time_procurement.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Calendar mcurrentTime = Calendar.getInstance();

                        SimpleDateFormat displayFormat = new SimpleDateFormat("hh:mm a");
                        Date date = null;
                        try {
                            // The stored time is parsed as 12-hour text, which it holds after a
                            // successful extension; the intent's original 24-hour text may not
                            // parse this way.
                            date = displayFormat.parse(aution_end_Time);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // Fall back to the current time when the end time cannot be parsed
                        if (date != null) {
                            mcurrentTime.setTime(date);
                        }
                        // HOUR_OF_DAY keeps the picker on the correct half of the day, so 5:30 PM
                        // opens at hour 17.
                        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                        int minute = mcurrentTime.get(Calendar.MINUTE);

                        TimePickerDialog mTimePicker;
                        // Builds "hh:mm AM/PM" by hand from a Calendar set to the picked hour and
                        // minute. Hours below 10 get a leading zero, 13 to 23 map to 01 to 11, and
                        // 10 to 12 stay as they are. Picking 15:05 gives "03:05 PM", 9:40 gives
                        // "09:40 AM" and 12:30 gives "12:30 PM".
                        mTimePicker = new TimePickerDialog(MyRequirementReverseBiddingListActivity.this, new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                                DateFormat df = new SimpleDateFormat("HH:mm a");
                                Calendar mcurrentTime1 = Calendar.getInstance();
                                mcurrentTime1.set(Calendar.HOUR_OF_DAY, selectedHour);
                                mcurrentTime1.set(Calendar.MINUTE, selectedMinute);
                                df.format(mcurrentTime1.getTime());
                                String a = "";
                                // The suffix comes from the Calendar, which follows the hour just
                                // set: hours 0 to 11 give AM and 12 to 23 give PM.
                                if (mcurrentTime1.get(Calendar.AM_PM) == Calendar.AM)
                                    a = "AM";
                                else if (mcurrentTime1.get(Calendar.AM_PM) == Calendar.PM)
                                    a = "PM";
                                int hours = mcurrentTime1.get(Calendar.HOUR_OF_DAY);
                                int minutes = mcurrentTime1.get(Calendar.MINUTE);
                                String hoursString = "";
                                String minutesString = "";
                                if (hours < 10) {
                                    hoursString = "0" + hours;
                                } else if (hours > 12) {
                                    if (hours == 13) {
                                        hoursString = "01";
                                    } else if (hours == 14) {
                                        hoursString = "02";
                                    } else if (hours == 15) {
                                        hoursString = "03";
                                    } else if (hours == 16) {
                                        hoursString = "04";
                                    } else if (hours == 17) {
                                        hoursString = "05";
                                    } else if (hours == 18) {
                                        hoursString = "06";
                                    } else if (hours == 19) {
                                        hoursString = "07";
                                    } else if (hours == 20) {
                                        hoursString = "08";
                                    } else if (hours == 21) {
                                        hoursString = "09";
                                    } else if (hours == 22) {
                                        hoursString = "10";
                                    } else if (hours == 23) {
                                        hoursString = "11";
                                    } else if (hours == 24) {
                                        hoursString = "00";
                                    }
                                } else {
                                    hoursString = "" + hours;
                                }
                                // Minutes below 10 are zero-padded, so 7 becomes "07".
                                if (minutes < 10) {
                                    minutesString = "" + "0" + minutes;
                                } else {
                                    minutesString = "" + minutes;
                                }
                                String newTime = hoursString + ":" + minutesString + " " + a;
                                // The field holds the result; submit reads it from there, and
                                // extendAuctionEndTime sends it unchanged.
                                edittext_time_procurement.setText(newTime);
                            }
                        }, hour, minute, false);
                        mTimePicker.setTitle("Select Time");
                        mTimePicker.show();
                    }
                });
            }
        });


        // Both the details text and the main header open DetailListingActivity for this product
        // with the same two extras.
        textview_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyRequirementReverseBiddingListActivity.this, DetailListingActivity.class);
                intent.putExtra(Constant.Unique, Constant.buytablistingMyrequirementProcurementlogin);
                intent.putExtra(Constant.productIdByBuyTab_Lisiting, pIdIntent);
                startActivity(intent);

            }
        });

        relative_layout_procurement_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyRequirementReverseBiddingListActivity.this, DetailListingActivity.class);
                intent.putExtra(Constant.Unique, Constant.buytablistingMyrequirementProcurementlogin);
                intent.putExtra(Constant.productIdByBuyTab_Lisiting, pIdIntent);
                startActivity(intent);

            }
        });
    }

    /**
     * Returns true only when edittext_time parses as hh:mm a and is strictly later than
     * date_format; otherwise it shows error_end_time. Both texts parse to times on the same
     * default day, so the check cannot cross midnight: with date_format "11:30 PM", "12:15 AM" is
     * rejected, while "05:30 PM" to "06:00 PM" is accepted.
     */
    private boolean validateForm(String edittext_time) {
        boolean valid = true;
        SimpleDateFormat fmt = new SimpleDateFormat("hh:mm a");
        Date start_time = null;
        Date end_time = null;
        try {
            // date_format is set in onCreate and updated after each successful extension, so
            // every check compares against the latest end time.
            start_time = fmt.parse(date_format);
            // A parse failure leaves end_time null, and the check below rejects it.
            end_time = fmt.parse(edittext_time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // end_time is tested first, so a null end_time is rejected before isTimeAfter is called.
        if (end_time == null || isTimeAfter(start_time, end_time)) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_end_time), Toast.LENGTH_SHORT).show();
            valid = false;
        }
        return valid;
    }

    /**
     * Returns true when endTime is equal to or earlier than startTime, and validateForm treats
     * true as a rejected time. For example, start 05:30 PM and end 05:30 PM gives true, because
     * equal times are not after each other.
     */
    boolean isTimeAfter(Date startTime, Date endTime) {
        return !endTime.after(startTime);

    }

    /**
     * Full fetch: posts user and product id, rebuilds the quote list, applies the auction status
     * to the buttons and attaches a new adapter. It runs from onResume, pull-to-refresh, a 200
     * from confirmAuctionTime and a 200 from closeBidding.
     */
    private void qoutesForMyProduct() {
        swipe_refresh_layout.setRefreshing(true);
        Map<String, String> params = new HashMap<String, String>();
        params.put(getResources().getString(R.string.user_id), userId);
        params.put(getResources().getString(R.string.product_id), pIdIntent);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                getResources().getString(R.string.url_main) + getResources().getString(R.string.qoutesformyproduct), new JSONObject(params), new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {

                try {

                    // A 400 reply only stops the spinner and leaves the current list and buttons
                    // as they are.
                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {

                        swipe_refresh_layout.setRefreshing(false);
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                        swipe_refresh_layout.setRefreshing(false);
                        Toast.makeText(MyRequirementReverseBiddingListActivity.this.getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        finish();
                        Intent i = new Intent(getApplicationContext(), LoginActivity.class);
                        startActivity(i);
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                        requestsItemArrayList = new ArrayList<MyRequirementBidlistItem>();
                        // Only name and unit from productDetails are kept in fields;
                        // auction_status and pCategory are locals that shadow the fields, so the
                        // intent's category field is untouched and the adapter gets the server's
                        // values.
                        JSONObject productDetails = response.getJSONObject(Constant.productDetails);

                        productDetails.getString(Constant.product_id);
                        pName = productDetails.getString(Constant.name);
                        productDetails.getString(Constant.image);
                        String auction_status = productDetails.getString(Constant.auction_status);
                        productDetails.getString(Constant.price);
                        String pCategory = productDetails.getString(Constant.pCategory);

                        productDetails.getString(Constant.auction_status_text);
                        unit = productDetails.getString(Constant.unit);
                        // Only a status of 3 sets the shared isClosed here; other statuses leave
                        // it as it was.
                        if (auction_status.equalsIgnoreCase("3"))
                            isClosed = true;
                        isOneConfirmed = false;
                        JSONArray qoutes = response.getJSONArray(Constant.qoutes);

                        // Each quote is copied into a MyRequirementBidlistItem. rank defaults to
                        // "0" when the quote has no rank key, but every other key is required: a
                        // missing one throws JSONException, which ends parsing, skips the adapter
                        // and stops the spinner.
                        for (int i = 0; i < qoutes.length(); i++) {
                            JSONObject qoutesObject = qoutes.getJSONObject(i);
                            String quote_id = qoutesObject.getString(Constant.quote_id);
                            String bid_price = qoutesObject.getString(Constant.bid_price);
                            String bidQty = qoutesObject.getString(Constant.bid_qty);
                            String bid_brocker = qoutesObject.getString(Constant.bid_brocker);
                            String isConfirmed = qoutesObject.getString(Constant.isConfirmed);
                            String bid_discount = qoutesObject.getString(Constant.bid_discount);
                            String trader_company = qoutesObject.getString(Constant.trader_company);
                            String trader_mobile = qoutesObject.getString(Constant.trader_mobile);
                            String broker_company = qoutesObject.getString(Constant.broker_company);
                            String broker_mobile = qoutesObject.getString(Constant.broker_mobile);
                            String poNumber = qoutesObject.getString(Constant.poNumber);
                            String confirmedDateAndTime = qoutesObject.getString(Constant.confirmedDateAndTime);
                            String bidTime = qoutesObject.getString(Constant.bid_time);
                            // This per-quote unit is stored in the item, while the adapter
                            // receives the product's unit field read above.
                            String unit = qoutesObject.getString(Constant.unit);
                            String isQuote_reject_status = qoutesObject.getString(Constant.isQuoteReject_status);
                            String rejectedDate = qoutesObject.getString(Constant.rejectedDate);
                            String user_role = qoutesObject.getString(Constant.user_role);
                            String rank = "0";
                            if (qoutesObject.has(Constant.rank)) {
                                rank = qoutesObject.getString(Constant.rank);
                            }
                            if (isConfirmed.equalsIgnoreCase("1")) {
                                isOneConfirmed = true;
                            }
                            requestsItemArrayList.add(new MyRequirementBidlistItem(quote_id, bid_price, bidQty, bid_brocker, isConfirmed, bid_discount, trader_company,
                                    trader_mobile, broker_company, broker_mobile, rank, unit, poNumber, confirmedDateAndTime, bidTime, isQuote_reject_status, rejectedDate, user_role));
                        }

                        // Status 2 hides the sub layout and the end and extend buttons. Status 3
                        // turns the close button into End, sets flag, shows the sub layout and
                        // hides end and extend. Status 1 only shows the sub layout. Any other
                        // value leaves the layout unchanged.
                        if (auction_status.equalsIgnoreCase("2")) {
                            relativelayout_procurement_sub.setVisibility(View.GONE);
                            button_pocurement_end.setVisibility(View.GONE);
                            button_pocurement_extends.setVisibility(View.GONE);
                        } else if (auction_status.equalsIgnoreCase("3")) {
                            flag = true;
                            button_pocurement_reverse_close.setVisibility(View.VISIBLE);
                            button_pocurement_reverse_close.setCompoundDrawablesWithIntrinsicBounds(R.drawable.end_icn, 0, 0, 0);
                            button_pocurement_reverse_close.setText(getResources().getString(R.string.end));
                            relativelayout_procurement_sub.setVisibility(View.VISIBLE);
                            button_pocurement_end.setVisibility(View.GONE);
                            button_pocurement_extends.setVisibility(View.GONE);
                        } else if (auction_status.equalsIgnoreCase("1")) {
                            relativelayout_procurement_sub.setVisibility(View.VISIBLE);
                        }

                        // An empty list shows the no-records view and hides the recycler and the
                        // swipe layout. A non-empty list leaves visibility unchanged here; the
                        // poll sets it in both cases.
                        if (requestsItemArrayList.size() <= 0) {
                            fragment_feeds_linearlayout_no_records_found.setVisibility(View.VISIBLE);
                            logisticsFragment_fragment_recycler_view.setVisibility(View.GONE);
                            swipe_refresh_layout.setVisibility(View.GONE);
                            swipe_refresh_layout.setRefreshing(false);
                        }

                        // A new adapter is built on every full fetch with the current flag, ended
                        // extra, name, category, unit and status; the poll then updates this same
                        // adapter in place.
                        myRequirementReverseBiddingAdapter = new MyRequirementReverseBiddingAdapter(MyRequirementReverseBiddingListActivity.this, MyRequirementReverseBiddingListActivity.this, requestsItemArrayList, intentIsEnded, pName, pIdIntent, pCategory, flag, unit, auction_status);
                        LinearLayoutManager manager = new LinearLayoutManager(MyRequirementReverseBiddingListActivity.this);
                        manager.setOrientation(LinearLayoutManager.VERTICAL);

                        logisticsFragment_fragment_recycler_view.setLayoutManager(manager);
                        logisticsFragment_fragment_recycler_view.setAdapter(myRequirementReverseBiddingAdapter);
                        myRequirementReverseBiddingAdapter.notifyDataSetChanged();
                    }
                    // Stops the spinner after any status, including ones that match no branch.
                    swipe_refresh_layout.setRefreshing(false);
                } catch (JSONException e) {
                    swipe_refresh_layout.setRefreshing(false);

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                swipe_refresh_layout.setRefreshing(false);

                // Only errors without a network response are reported: an exact NoConnectionError
                // or TimeoutError, compared by class, shows the timeout_error toast. Any other
                // failure only stops the spinner.
                if (volleyError.networkResponse == null) {
                    if (volleyError.getClass().equals(NoConnectionError.class)) {
                        Toast.makeText(MyRequirementReverseBiddingListActivity.this.getApplicationContext(), R.string.timeout_error,
                                Toast.LENGTH_LONG).show();
                    } else if (volleyError.getClass().equals(TimeoutError.class)) {
                        //TimeoutError
                        Toast.makeText(MyRequirementReverseBiddingListActivity.this.getApplicationContext(), R.string.timeout_error,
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
                // The body is JSON built from the params map; the user is identified by the user
                // id in that body, not by a header.
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }

        };
        // One retry with a backoff multiplier of 1.0, so Volley doubles the timeout for the retry:
        // with a SocketTimeout of T ms, the first try waits T and the retry waits 2T.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout, 1, 1.0f));
        // The string is the tag under which AppController queues this request.
        AppController.getInstance().addToRequestQueue(jsonObjReq, "qoutesForMyProduct");
    }

    /**
     * Asks the server to end the auction. Its 400 and 200 branches dismiss alert_end, the
     * confirmation dialog opened by an End tap, and show the server's message. A 200 also hides
     * the extend and close buttons; the quote list is left to the next poll or fetch.
     */
    private void endProductAuction() {
        swipe_refresh_layout.setRefreshing(true);
        Map<String, String> params = new HashMap<String, String>();
        params.put(getResources().getString(R.string.user_id), userId);
        params.put(getResources().getString(R.string.product_id), pIdIntent);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                getResources().getString(R.string.url_main) + getResources().getString(R.string.endProductAuction), new JSONObject(params), new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        swipe_refresh_layout.setRefreshing(false);
                        // alert_end is dismissed on a 400 too, so a refused end closes the dialog
                        // and the user must tap End again to retry.
                        alert_end.dismiss();

                        Toast.makeText(MyRequirementReverseBiddingListActivity.this, response.getString(Constant.message), Toast.LENGTH_SHORT).show();

                        swipe_refresh_layout.setRefreshing(false);
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {

                        swipe_refresh_layout.setRefreshing(false);
                        Toast.makeText(MyRequirementReverseBiddingListActivity.this, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        alert_end.dismiss();
                        button_pocurement_extends.setVisibility(View.GONE);
                        // Hiding the close button removes the End path from that button as well.
                        button_pocurement_reverse_close.setVisibility(View.GONE);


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
                        Toast.makeText(MyRequirementReverseBiddingListActivity.this.getApplicationContext(), R.string.timeout_error,
                                Toast.LENGTH_LONG).show();
                    } else if (error.getClass().equals(TimeoutError.class)) {
                        //TimeoutError
                        Toast.makeText(MyRequirementReverseBiddingListActivity.this.getApplicationContext(), R.string.timeout_error,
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

        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout, 1, 1.0f));
        AppController.getInstance().addToRequestQueue(jsonObjReq, "endProductAuction");
    }

    /**
     * Posts user id, product id and the dialog's time text as the extended time. A 400 shows the
     * server's message and leaves dialog4 open for another try; a 422 finishes the screen and
     * opens LoginActivity.
     */
    private void extendAuctionEndTime(final AlertDialog dialog4) {
        swipe_refresh_layout.setRefreshing(true);
        Map<String, String> params = new HashMap<String, String>();
        params.put(getResources().getString(R.string.user_id), userId);
        params.put(getResources().getString(R.string.product_id), pIdIntent);
        // Read from the field when the request is sent; it holds the same text that validateForm
        // has just accepted.
        params.put(getResources().getString(R.string.extended_Time), edittext_time_procurement.getText().toString());
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                getResources().getString(R.string.url_main) + getResources().getString(R.string.extendAuctionEndTime), new JSONObject(params), new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        swipe_refresh_layout.setRefreshing(false);
                        Toast.makeText(MyRequirementReverseBiddingListActivity.this, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        swipe_refresh_layout.setRefreshing(false);
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                        swipe_refresh_layout.setRefreshing(false);
                        progressDialog.dismiss();
                        Toast.makeText(MyRequirementReverseBiddingListActivity.this.getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        finish();
                        Intent i = new Intent(getApplicationContext(), LoginActivity.class);
                        startActivity(i);
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                        // Stores the submitted 12-hour text so the next picker opens at this time
                        // and the next validation compares against it.
                        // The extend dialog is closed only on a 200 reply; after a 400 it stays
                        // open for another try.
                        aution_end_Time = edittext_time;
                        date_format = edittext_time;
                        swipe_refresh_layout.setRefreshing(false);
                        progressDialog.dismiss();
                        // Shows the end button again, even if a confirmAuctionTime 200 or an
                        // earlier End tap had hidden it.
                        button_pocurement_end.setVisibility(View.VISIBLE);
                        Toast.makeText(MyRequirementReverseBiddingListActivity.this, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        dialog4.dismiss();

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

                if (error.networkResponse == null) {
                    if (error.getClass().equals(NoConnectionError.class)) {
                        Toast.makeText(MyRequirementReverseBiddingListActivity.this.getApplicationContext(), R.string.timeout_error,
                                Toast.LENGTH_LONG).show();
                    } else if (error.getClass().equals(TimeoutError.class)) {
                        //TimeoutError
                        Toast.makeText(MyRequirementReverseBiddingListActivity.this.getApplicationContext(), R.string.timeout_error,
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

        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout, 1, 1.0f));
        AppController.getInstance().addToRequestQueue(jsonObjReq, "extendAuctionEndTime");
    }


    /**
     * Binds the views of the layout set in onCreate. findViewById searches that content view, so
     * this has to run after setContentView and before any listener or request uses these fields.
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
        imageview_product_type_label = (TextView) findViewById(R.id.imageview_product_type_label);
        relativelayout_procurement_sub = (RelativeLayout) findViewById(R.id.relativelayout_procurement_sub);
        relative_layout_procurement_main = (RelativeLayout) findViewById(R.id.relative_layout_procurement_main);
        // The close/End button is bound to the hide-show id in the layout.
        button_pocurement_reverse_close = (Button) findViewById(R.id.button_pocurement_reverse_hide_show);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Stops polling before finishing, so no queued poll runs against a finishing screen.
        if (id == android.R.id.home) {
            if (handler != null) handler.removeCallbacks(runnable);
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (internetConnection.isNetworkAvailable(this)) {
            // The full fetch runs on every resume and builds a new adapter, so returning to the
            // screen shows the server's current list.
            qoutesForMyProduct();
        } else {
            Toast.makeText(this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }
        // A new Handler and Runnable are built on each resume. Any previous runnable is removed
        // first, so only one polling loop is active at a time even when onStop did not run.
        // The first poll comes 5000 ms after the full fetch above.
        if (handler != null) handler.removeCallbacks(runnable);
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                // Offline polls show a toast every 5000 ms but keep the loop running.
                if (internetConnection.isNetworkAvailable(MyRequirementReverseBiddingListActivity.this)) {
                    listProductRealTimeQoutes();
                } else {
                    Toast.makeText(MyRequirementReverseBiddingListActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }
                // The next run is posted right after the request is queued, so the 5000 ms gap is
                // counted from sending, not from the reply, and a slow reply can overlap the next
                // poll.
                handler.postDelayed(this, 5000);
            }
        };
        handler.postDelayed(runnable, 5000);
        // Runs after the loop is scheduled; its 200 reply starts another full fetch.
        confirmAuctionTime();
    }

    /**
     * Posts user and product id to the same endpoint path as extendAuctionEndTime, without the
     * extended time parameter. A 200 reply opens the end-confirmation dialog, whose yes button
     * hides the end button and calls endProductAuction; 400 and 422 are handled as in
     * extendAuctionEndTime.
     */
    private void auctionIsEndTime() {
        swipe_refresh_layout.setRefreshing(true);
        Map<String, String> params = new HashMap<String, String>();
        params.put(getResources().getString(R.string.user_id), userId);
        params.put(getResources().getString(R.string.product_id), pIdIntent);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                getResources().getString(R.string.url_main) + getResources().getString(R.string.extendAuctionEndTime), new JSONObject(params), new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {

                try {

                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {

                        swipe_refresh_layout.setRefreshing(false);
                        Toast.makeText(MyRequirementReverseBiddingListActivity.this, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        swipe_refresh_layout.setRefreshing(false);
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                        swipe_refresh_layout.setRefreshing(false);
                        progressDialog.dismiss();
                        Toast.makeText(MyRequirementReverseBiddingListActivity.this.getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        finish();
                        Intent i = new Intent(getApplicationContext(), LoginActivity.class);
                        startActivity(i);
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                        swipe_refresh_layout.setRefreshing(false);

                        AlertDialog.Builder builder_end = new AlertDialog.Builder(MyRequirementReverseBiddingListActivity.this);
                        LayoutInflater inflater = LayoutInflater.from(MyRequirementReverseBiddingListActivity.this);
                        View dialogView = inflater.inflate(R.layout.logout_dailogue_layout, null);
                        builder_end.setView(dialogView);
                        builder_end.setCancelable(true);
                        // alert_end is pointed at this dialog so that endProductAuction's reply
                        // can dismiss it.
                        alert_end = builder_end.create();
                        alert_end.show();
                        Button yes_button, no_button;
                        yes_button = (Button) dialogView.findViewById(R.id.btnlogoutYes);
                        TextView textview_bid_end = (TextView) dialogView.findViewById(R.id.alert_dialog_clear_notification);
                        no_button = (Button) dialogView.findViewById(R.id.btnlogoutno);
                        textview_bid_end.setText(getResources().getString(R.string.are_you_sure_to_end_bid));
                        yes_button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                button_pocurement_end.setVisibility(View.GONE);
                                if (internetConnection.isNetworkAvailable(MyRequirementReverseBiddingListActivity.this)) {
                                    endProductAuction();
                                } else {
                                    Toast.makeText(MyRequirementReverseBiddingListActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        no_button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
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
            public void onErrorResponse(VolleyError volleyError) {
                swipe_refresh_layout.setRefreshing(false);

                if (volleyError.networkResponse == null) {
                    if (volleyError.getClass().equals(NoConnectionError.class)) {
                        Toast.makeText(MyRequirementReverseBiddingListActivity.this.getApplicationContext(), R.string.timeout_error,
                                Toast.LENGTH_LONG).show();
                    } else if (volleyError.getClass().equals(TimeoutError.class)) {
                        //TimeoutError
                        Toast.makeText(MyRequirementReverseBiddingListActivity.this.getApplicationContext(), R.string.timeout_error,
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
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout, 1, 1.0f));
        AppController.getInstance().addToRequestQueue(jsonObjReq, "auctionIsEndTime");
    }

    /**
     * Runs from onCreate and onResume. A 400 reply only stops the spinner. A 200 reply hides the
     * end and extend buttons and reloads the quotes.
     */
    private void confirmAuctionTime() {
        swipe_refresh_layout.setRefreshing(true);
        Map<String, String> params = new HashMap<String, String>();
        params.put(getResources().getString(R.string.user_id), userId);
        params.put(getResources().getString(R.string.product_id), pIdIntent);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                getResources().getString(R.string.url_main) + getResources().getString(R.string.confirmAuctionTime), new JSONObject(params), new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {

                try {

                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        swipe_refresh_layout.setRefreshing(false);
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                        swipe_refresh_layout.setRefreshing(false);
                        Toast.makeText(MyRequirementReverseBiddingListActivity.this, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        finish();
                        Intent i = new Intent(MyRequirementReverseBiddingListActivity.this, LoginActivity.class);
                        startActivity(i);
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                        button_pocurement_end.setVisibility(View.GONE);
                        button_pocurement_extends.setVisibility(View.GONE);
                        // qoutesForMyProduct turns the spinner on again itself, so it is stopped
                        // here only in the offline case.
                        if (internetConnection.isNetworkAvailable(MyRequirementReverseBiddingListActivity.this)) {
                            qoutesForMyProduct();
                        } else {
                            swipe_refresh_layout.setRefreshing(false);
                            Toast.makeText(MyRequirementReverseBiddingListActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    swipe_refresh_layout.setRefreshing(false);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                swipe_refresh_layout.setRefreshing(false);
                if (volleyError.networkResponse == null) {
                    if (volleyError.getClass().equals(NoConnectionError.class)) {
                        Toast.makeText(MyRequirementReverseBiddingListActivity.this, getResources().getString(R.string.timeout_error),
                                Toast.LENGTH_LONG).show();
                    } else if (volleyError.getClass().equals(TimeoutError.class)) {
                        //TimeoutError
                        Toast.makeText(MyRequirementReverseBiddingListActivity.this, getResources().getString(R.string.timeout_error),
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
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout, 1, 1.0f));
        // Queued under the tag "myproductbuy", not under its own method name.
        AppController.getInstance().addToRequestQueue(jsonObjReq, "myproductbuy");
    }

    /**
     * On a 200 reply it switches the button label to End, hides the extend button and, when
     * online, reloads the quotes.
     */
    private void closeBidding() {
        swipe_refresh_layout.setRefreshing(true);
        Map<String, String> params = new HashMap<String, String>();
        params.put(getResources().getString(R.string.user_id), userId);
        params.put(getResources().getString(R.string.product_id), pIdIntent);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                getResources().getString(R.string.url_main) + getResources().getString(R.string.closeProductAuction), new JSONObject(params), new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {

                try {

                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        swipe_refresh_layout.setRefreshing(false);
                        // The close dialog was already cancelled by its yes button, so this
                        // dismiss acts on whatever alert_end refers to at reply time.
                        alert_end.dismiss();
                        Toast.makeText(MyRequirementReverseBiddingListActivity.this, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        swipe_refresh_layout.setRefreshing(false);
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                        swipe_refresh_layout.setRefreshing(false);
                        // Switching the label to End is what sends the next tap on this button to
                        // the End branch.
                        button_pocurement_reverse_close.setCompoundDrawablesWithIntrinsicBounds(R.drawable.end_icn, 0, 0, 0);
                        button_pocurement_reverse_close.setText(getResources().getString(R.string.end));

                        Toast.makeText(MyRequirementReverseBiddingListActivity.this, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        button_pocurement_extends.setVisibility(View.GONE);
                        if (internetConnection.isNetworkAvailable(MyRequirementReverseBiddingListActivity.this)) {
                            // flag is set before the reload so the new adapter built by
                            // qoutesForMyProduct receives true.
                            flag = true;
                            qoutesForMyProduct();
                        } else {
                            Toast.makeText(MyRequirementReverseBiddingListActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    swipe_refresh_layout.setRefreshing(false);

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                swipe_refresh_layout.setRefreshing(false);

                if (volleyError.networkResponse == null) {
                    if (volleyError.getClass().equals(NoConnectionError.class)) {
                        Toast.makeText(MyRequirementReverseBiddingListActivity.this.getApplicationContext(), R.string.timeout_error,
                                Toast.LENGTH_LONG).show();
                    } else if (volleyError.getClass().equals(TimeoutError.class)) {
                        //TimeoutError
                        Toast.makeText(MyRequirementReverseBiddingListActivity.this.getApplicationContext(), R.string.timeout_error,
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
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout, 1, 1.0f));
        AppController.getInstance().addToRequestQueue(jsonObjReq, "isBiddingClosed");
    }

    /**
     * One poll: posts user and product id, refreshes the price text and the quote list, and
     * updates the existing adapter with updateList1 instead of replacing it. Unlike the full
     * fetch, it reads auction_status from each quote rather than from productDetails.
     */
    private void listProductRealTimeQoutes() {
        // Polls run without showing the pull-to-refresh spinner.
        swipe_refresh_layout.setRefreshing(false);
        Map<String, String> params = new HashMap<String, String>();
        params.put(getResources().getString(R.string.user_id), userId);
        params.put(getResources().getString(R.string.product_id), pIdIntent);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                getResources().getString(R.string.url_main) + getResources().getString(R.string.product_productRealTimeQoutes),
                new JSONObject(params), new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        swipe_refresh_layout.setRefreshing(false);
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                        swipe_refresh_layout.setRefreshing(false);
                        Toast.makeText(MyRequirementReverseBiddingListActivity.this.getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        finish();
                        Intent i = new Intent(getApplicationContext(), LoginActivity.class);
                        startActivity(i);
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                        requestsItemArrayList = new ArrayList<MyRequirementBidlistItem>();
                        JSONObject productDetails = response.getJSONObject(Constant.productDetails);
                        String price = productDetails.getString(Constant.price);
                        String unit = productDetails.getString(Constant.unit);
                        // The server's price and unit replace the intent's price text; price "250"
                        // with unit "kg" shows as "250/kg".
                        textview_description.setText(price + "/" + unit);
                        JSONArray qoutes = response.getJSONArray(Constant.qoutes);
                        isOneConfirmed = false;
                        // Starts empty and takes each quote's status in turn, so the last quote's
                        // status decides the branches below. With no quotes it stays "" and none
                        // of the status branches run.
                        String auction_status = "";
                        for (int i = 0; i < qoutes.length(); i++) {

                            JSONObject qoutesObject = qoutes.getJSONObject(i);
                            String quote_id = qoutesObject.getString(Constant.quote_id);
                            String bid_price = qoutesObject.getString(Constant.bid_price);
                            String bidQty = qoutesObject.getString(Constant.bid_qty);
                            String quantity_unit = qoutesObject.getString(Constant.unit);
                            String bid_brocker = qoutesObject.getString(Constant.bid_brocker);
                            String isConfirmed = qoutesObject.getString(Constant.isConfirmed);
                            String bid_discount = qoutesObject.getString(Constant.bid_discount);
                            String trader_company = qoutesObject.getString(Constant.trader_company);
                            String trader_mobile = qoutesObject.getString(Constant.trader_mobile);
                            String broker_company = qoutesObject.getString(Constant.broker_company);
                            String broker_mobile = qoutesObject.getString(Constant.broker_mobile);
                            auction_status = qoutesObject.getString(Constant.auction_status);
                            String poNumber = qoutesObject.getString(Constant.poNumber);
                            String confirmedDateAndTime = qoutesObject.getString(Constant.confirmedDateAndTime);
                            String bidTime = qoutesObject.getString(Constant.bid_time);
                            String isQuote_reject_status = qoutesObject.getString(Constant.isQuoteReject_status);
                            String rejectedDate = qoutesObject.getString(Constant.rejectedDate);
                            String user_role = qoutesObject.getString(Constant.user_role);
                            String rank = "0";
                            if (qoutesObject.has(Constant.rank)) {
                                rank = qoutesObject.getString(Constant.rank);
                            }
                            if (isConfirmed.equalsIgnoreCase("1")) {
                                isOneConfirmed = true;
                            }
                            // Any single quote with a status of 3 marks the auction closed, even
                            // if a later quote has another status.
                            if (auction_status.equalsIgnoreCase("3"))
                                isClosed = true;
                            requestsItemArrayList.add(new MyRequirementBidlistItem(quote_id, bid_price, bidQty, bid_brocker, isConfirmed, bid_discount,
                                    trader_company, trader_mobile, broker_company, broker_mobile, rank, quantity_unit, poNumber, confirmedDateAndTime, bidTime,
                                    isQuote_reject_status, rejectedDate, user_role));

                        }
                        // Unlike the full fetch, the poll sets visibility both ways, so a list
                        // that gains quotes becomes visible again.
                        if (requestsItemArrayList.size() <= 0) {
                            fragment_feeds_linearlayout_no_records_found.setVisibility(View.VISIBLE);
                            logisticsFragment_fragment_recycler_view.setVisibility(View.GONE);
                            swipe_refresh_layout.setVisibility(View.GONE);
                            swipe_refresh_layout.setRefreshing(false);
                        } else {
                            fragment_feeds_linearlayout_no_records_found.setVisibility(View.GONE);
                            logisticsFragment_fragment_recycler_view.setVisibility(View.VISIBLE);
                            swipe_refresh_layout.setVisibility(View.VISIBLE);
                            // The spinner turned on here is turned off again at the end of this
                            // branch.
                            swipe_refresh_layout.setRefreshing(true);
                        }
                        if (auction_status.equalsIgnoreCase("2")) {
                            relativelayout_procurement_sub.setVisibility(View.GONE);
                            button_pocurement_end.setVisibility(View.GONE);
                            button_pocurement_extends.setVisibility(View.GONE);
                            // The runnable re-posted itself before this reply arrived, so removing
                            // it here cancels that pending run and ends polling until the next
                            // onResume.
                            if (handler != null) handler.removeCallbacks(runnable);
                        } else if (auction_status.equalsIgnoreCase("3")) {
                            // Same End switch as in the full fetch, except that the sub layout's
                            // visibility is left as it is.
                            flag = true;
                            button_pocurement_reverse_close.setVisibility(View.VISIBLE);
                            button_pocurement_reverse_close.setCompoundDrawablesWithIntrinsicBounds(R.drawable.end_icn, 0, 0, 0);
                            button_pocurement_reverse_close.setText(getResources().getString(R.string.end));
                            button_pocurement_end.setVisibility(View.GONE);
                            button_pocurement_extends.setVisibility(View.GONE);
                        } else if (auction_status.equalsIgnoreCase("1")) {
                            relativelayout_procurement_sub.setVisibility(View.VISIBLE);
                        }
                        // The adapter exists only after a successful full fetch; until then poll
                        // results are parsed but not shown in the list.
                        if (myRequirementReverseBiddingAdapter != null) {
                            myRequirementReverseBiddingAdapter.updateList1(requestsItemArrayList, auction_status);
                        }
                    }
                    swipe_refresh_layout.setRefreshing(false);
                } catch (JSONException e) {
                    swipe_refresh_layout.setRefreshing(false);

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                swipe_refresh_layout.setRefreshing(false);

                if (volleyError.networkResponse == null) {
                    if (volleyError.getClass().equals(NoConnectionError.class)) {
                        Toast.makeText(MyRequirementReverseBiddingListActivity.this.getApplicationContext(), R.string.timeout_error,
                                Toast.LENGTH_LONG).show();
                    } else if (volleyError.getClass().equals(TimeoutError.class)) {
                        //TimeoutError
                        Toast.makeText(MyRequirementReverseBiddingListActivity.this.getApplicationContext(), R.string.timeout_error,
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
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout, 1, 1.0f));
        AppController.getInstance().addToRequestQueue(jsonObjReq, "productRealTimeQoutes");
    }

    @Override
    protected void onDestroy() {
        // Pending polls are removed before the activity is torn down, so none run after onDestroy.
        if (handler != null) handler.removeCallbacks(runnable);

        super.onDestroy();
        // Stopping a service that is not running has no effect.
        stopService(new Intent(getBaseContext(), GetTimeIsEnded.class));
    }

    @Override
    public void onStop() {
        // Stops polling while the screen is not visible; onResume builds a new loop when it
        // returns.
        super.onStop();
        if (handler != null) handler.removeCallbacks(runnable);
    }


    /**
     * Each start calls confirmAuctionTime on the enclosing activity. START_STICKY asks the system
     * to recreate the service after it is killed. Nothing starts it any more, because onCreate and
     * onResume call confirmAuctionTime directly; onDestroy still stops it.
     */
    private class GetTimeIsEnded extends Service {

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {

            // Calls the enclosing activity's method, so this runs against the activity's views and
            // fields.
            confirmAuctionTime();

            return START_STICKY;
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Shows a long toast whenever the service is destroyed.
            Toast.makeText(this, "Service destroy", Toast.LENGTH_LONG).show();
        }

        @Override
        public IBinder onBind(Intent intent) {
            // Returning null means the service cannot be bound; it handles start commands only.
            return null;
        }


    }

}
