/*
 * Shows the quotes on one of the user's own procurement listings and lets the owner close bidding,
 * end the auction or move its end time later. onCreate sets up the screen from the launching
 * Intent and calls confirmAuctionTime. onResume calls it again, loads the full quote list with
 * qoutesForMyProduct and starts a Handler that calls listProductRealTimeQoutes every five seconds.
 * The full load builds a new adapter each time, while the poll hands fresh rows to the existing
 * one. closeBidding, endProductAuction and extendAuctionEndTime post to the server, then adjust
 * buttons or reload. The static isClosed and isOneConfirmed, plus flag, isBidClosed and
 * date_format, carry state between these calls.
 */
package com.elmelor.activity.procurementactivity;

import android.annotation.SuppressLint;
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
import com.elmelor.adapter.procurementadapter.MyRequirementTenderingBiddingAdapter;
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

public class MyRequirementTenderingListActivity extends ParentActivity {


    /**
     * Gets a new LinearLayoutManager and adapter on each 200 reply of qoutesForMyProduct. It is
     * hidden when a reply has no quotes, and only listProductRealTimeQoutes shows it again once
     * quotes arrive.
     */
    private RecyclerView logisticsFragment_fragment_recycler_view;
    LinearLayoutManager linearLayoutManager;
    /**
     * Null until the first 200 reply of qoutesForMyProduct, and replaced by a new instance on
     * every later one. listProductRealTimeQoutes checks it for null and, while it is still null,
     * drops the polled rows instead of showing them.
     */
    private MyRequirementTenderingBiddingAdapter myRequirementTenderingBiddingAdapter;

    private ArrayList<MyRequirement_Lising_AdapterItem> requestsItemArrayBidList;
    /**
     * Reassigned to a fresh list at the start of each 200 reply from either fetch, so rows never
     * pile up across replies. Each adapter gets the list object built by the latest reply.
     */
    private ArrayList<MyRequirementBidlistItem> requestsItemArrayList;
    private InternetConnection internetConnection = new InternetConnection();

    /**
     * Overwritten from the Constant.ended extra in onCreate. The value "1" hides the sub layout
     * and the end and extend buttons, and the same string is passed to each new adapter.
     */
    private String intentIsEnded = "";

    private Button button_pocurement_end, button_pocurement_extends;

    /**
     * Read from the default SharedPreferences under Constant.sharedPreferenceLoginUserID, with an
     * empty string as the fallback. It is sent as user_id in the body of every request this screen
     * makes.
     */
    private String userId;
    /**
     * Sent as product_id with every request and forwarded to DetailListingActivity by both detail
     * click handlers.
     */
    private String pIdIntent; // product id passed in through the intent
    /**
     * Set from the name field of productDetails on each 200 reply of qoutesForMyProduct and passed
     * to the adapter built in that same reply. It stays null until that first reply.
     */
    private String pName;

    private String isEnded;
    /**
     * Its refresh indicator is switched on by the full load and by the three action requests. The
     * full load also hides the whole layout when a reply holds no quotes.
     */
    private SwipeRefreshLayout swipe_refresh_layout;

    private String auction_status = "";
    ImageView relativelayout_imageview;
    TextView textview_sweetcorn_procurement, textview_bidconfirmed, imageview_product_type_label;
    private TextView textview_description, textview_details;
    RelativeLayout relativelayout_buytablist_fragment, relativelayout_procurement_sub, relative_layout_procurement_main;
    LinearLayout fragment_feeds_linearlayout_no_records_found;
    Button button_pocurement_details, button_pocurement_reverse_hide_show, button_pocurement_reverse_close;
    /**
     * Starts as the Intent's end time, which onCreate parses with the "H:mm" pattern, and
     * pre-fills the extend dialog. The time picker parses it with "hh:mm a". Until a successful
     * extend replaces it with picker text, that parse fails on 24-hour text and the picker opens
     * at the current time.
     */
    private String aution_end_Time;
    private String intentAutoEndStatus = "0";
    String pCategory;
    /**
     * Holds "1" when bidding on this product is closed. It comes from the Constant.isBidClosed
     * extra, becomes "1" after a 200 reply to closeBidding, and is passed to each new adapter.
     */
    private String isBidClosed = "";
    /**
     * Holds the most recently built confirmation dialog, and every dialog builder in this class
     * overwrites it. closeBidding and endProductAuction dismiss it through this field, so they act
     * on whichever dialog was built last.
     */
    AlertDialog alert_end;
    int AUCTIONNOTSTARTED = 0;
    int AUCTIONSTARTED = 1;
    int AUCTIONENDED = 2;
    /**
     * Static, so the value is shared by every instance of this activity and outlives this one. It
     * is reset in onCreate, set when the server reports status "3" and gates the end-auction
     * action.
     */
    public static boolean isClosed;
    /**
     * Static. Reset in onCreate and recomputed from each quote reply.
     */
    public static boolean isOneConfirmed;
    /**
     * The current end time in "hh:mm a" form, which validateForm checks a new end time against.
     * onCreate derives it from the Intent's "H:mm" value, so "14:30" becomes "02:30 PM". A 200
     * reply to extendAuctionEndTime replaces it with the picked text. If the onCreate parse fails,
     * it keeps its previous value.
     */
    String date_format;
    /**
     * Taken from the extend dialog when submit is pressed. It is copied into aution_end_Time and
     * date_format only when the server accepts the extension.
     */
    String edittext_time;
    /**
     * Passed to each new adapter. It becomes true when details are shown, when bidding is closed
     * by the Intent or by closeBidding, and when a reply reports status "3". Hiding details sets
     * it false.
     */
    private boolean flag = false;
    /**
     * Read from the extra whose key is the notifiy_flag string resource. The value "1" lowers
     * Constant.count once in onCreate.
     */
    private String notifyflag = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findviewById runs below, because every view lookup reads
        // from it.
        setContentView(R.layout.activity_procurement_login_fixed_price_bidding_list);
        setActionBarCustomWithBackCenterText(getResources().getString(R.string.myrequirement));
        setStatusBar();

        // Runs before any view is touched, since everything below assumes these fields are filled.
        // The static flags are reset right after, because they would otherwise keep values from an
        // earlier instance of this screen.
        findviewById();
        isClosed = false;
        isOneConfirmed = false;
        sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(this);
        userId = sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID, "");

        Intent mIntent = getIntent();
        intentIsEnded = mIntent.getStringExtra(Constant.ended);
        pIdIntent = mIntent.getStringExtra(Constant.pIdIntent);
        String productNameIntent = mIntent.getStringExtra(Constant.productName);
        String productPriceIntent = mIntent.getStringExtra(Constant.productPrice);
        mIntent.getStringExtra(Constant.productQuantity);
        mIntent.getStringExtra(Constant.productLocation);
        pCategory = mIntent.getStringExtra(Constant.pCategory);
        String productImageIntent = mIntent.getStringExtra(Constant.productImage);
        mIntent.getStringExtra(Constant.pDesc);
        aution_end_Time = mIntent.getStringExtra(Constant.autionendTime);
        isBidClosed = mIntent.getStringExtra(Constant.isBidClosed);
        if (getIntent().hasExtra(getResources().getString(R.string.notifiy_flag))) {
            notifyflag = getIntent().getStringExtra(getResources().getString(R.string.notifiy_flag));
        }
        // A screen opened with notify flag "1" lowers Constant.count by one, never below zero: a
        // count of 3 becomes 2, and a count of 0 stays 0.
        if (notifyflag != null && notifyflag.equalsIgnoreCase("1")) {
            if (Constant.count != 0) {
                Constant.count--;
            }
        }
        // A closed bid turns the close button into the End action: its icon and text change, and
        // the sub layout and the end and extend buttons are hidden. The label matters because that
        // button's click handler picks its branch by comparing its text.
        if (isBidClosed.equalsIgnoreCase("1")) {
            flag = true;
            button_pocurement_reverse_close.setCompoundDrawablesWithIntrinsicBounds(R.drawable.end_icn, 0, 0, 0);
            button_pocurement_reverse_close.setText(getResources().getString(R.string.end));
            relativelayout_procurement_sub.setVisibility(View.GONE);
            button_pocurement_end.setVisibility(View.GONE);
            button_pocurement_extends.setVisibility(View.GONE);
        }
        // The category picks the type label shown on the product. All three known categories show
        // the details toggle and the end and extend buttons. Tendering makes the price text
        // INVISIBLE, which keeps its space in the layout, while the other two show it. An
        // unrecognised category leaves these views as the layout defines them.
        if (pCategory.equalsIgnoreCase(Constant.reverse_auction_no)) {
            textview_description.setVisibility(View.VISIBLE);
            imageview_product_type_label.setText(getResources().getString(R.string.reverse_label));
            button_pocurement_reverse_hide_show.setVisibility(View.VISIBLE);
            button_pocurement_end.setVisibility(View.VISIBLE);
            button_pocurement_extends.setVisibility(View.VISIBLE);
        } else if (pCategory.equalsIgnoreCase(Constant.fixed_price_no)) {
            button_pocurement_reverse_hide_show.setVisibility(View.VISIBLE);
            textview_description.setVisibility(View.VISIBLE);
            imageview_product_type_label.setText(getResources().getString(R.string.fixed_label));
            button_pocurement_end.setVisibility(View.VISIBLE);
            button_pocurement_extends.setVisibility(View.VISIBLE);
        } else if (pCategory.equalsIgnoreCase(Constant.tendering_no)) {
            button_pocurement_reverse_hide_show.setVisibility(View.VISIBLE);
            textview_description.setVisibility(View.INVISIBLE);
            imageview_product_type_label.setText(getResources().getString(R.string.tendering_label));
            button_pocurement_end.setVisibility(View.VISIBLE);
            button_pocurement_extends.setVisibility(View.VISIBLE);
        }


        // Converts the Intent end time from 24-hour "H:mm" into the "hh:mm a" form that
        // validateForm parses: "9:05" gives "09:05 AM" and "14:30" gives "02:30 PM". On a
        // ParseException the trace is printed and date_format is left unchanged.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat displayFormat = new SimpleDateFormat("H:mm");
        Date date = null;
        try {
            date = displayFormat.parse(aution_end_Time);
            SimpleDateFormat parseFormat = new SimpleDateFormat("hh:mm a");
            date_format = parseFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Shows the price from the Intent until the first poll replaces it with the server's price
        // and unit.
        textview_description.setText(productPriceIntent);

        // onResume also calls this, so a fresh start sends this request twice. Its 200 reply hides
        // the end and extend buttons and reloads the quotes.
        confirmAuctionTime();

        @SuppressLint("SimpleDateFormat") DateFormat dateFormat = new SimpleDateFormat("dd-MMM-yy hh.mm.ss.S aa");
        Date date1 = new Date();
        dateFormat.format(date1);
        // An ended listing hides the sub layout and both action buttons. The rest of the setup
        // still runs, so the quotes can still be viewed.
        if (intentIsEnded.equalsIgnoreCase("1")) {
            relativelayout_procurement_sub.setVisibility(View.GONE);
            button_pocurement_end.setVisibility(View.GONE);
            button_pocurement_extends.setVisibility(View.GONE);
        }
        // The image is loaded only when the extra is neither empty nor the literal text "null".
        // Otherwise the image view keeps what the layout gives it. Picasso shows default_three
        // while loading.
        if (!productImageIntent.equalsIgnoreCase("") && !productImageIntent.equalsIgnoreCase("null")) {
            Picasso.with(MyRequirementTenderingListActivity.this).load(productImageIntent).placeholder(R.drawable.default_three).into(relativelayout_imageview);
        }
        textview_sweetcorn_procurement.setText(productNameIntent);
        // Toggles detail mode by reading the button's current text, not a stored state. Pressing
        // it at show_details switches it to hide_details and sets flag true, and pressing it at
        // hide_details does the reverse. Both branches reload, so the new adapter is built with
        // the changed flag. Text that matches neither label does nothing.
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
        // A pull without network stops the indicator at once, since no request will run to clear
        // it.
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (internetConnection.isNetworkAvailable(MyRequirementTenderingListActivity.this)) {
                    qoutesForMyProduct();
                } else {
                    swipe_refresh_layout.setRefreshing(false);
                    Toast.makeText(MyRequirementTenderingListActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Ending requires isClosed, which only a reply reporting auction status "3" sets. Before
        // that, pressing shows an error_not_closed toast. The network is checked when the button
        // is pressed and again when yes is tapped, since the dialog can stay open while
        // connectivity changes.
        button_pocurement_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClosed) {
                    if (internetConnection.isNetworkAvailable(MyRequirementTenderingListActivity.this)) {
                        final AlertDialog.Builder dialog = new AlertDialog.Builder(MyRequirementTenderingListActivity.this);
                        LayoutInflater inflater = LayoutInflater.from(MyRequirementTenderingListActivity.this);
                        @SuppressLint("InflateParams") View subView = inflater.inflate(R.layout.logout_dailogue_layout, null);
                        dialog.setView(subView);
                        dialog.setCancelable(true);
                        alert_end = dialog.create();
                        alert_end.show();
                        final Button yes_btn, btn_logoutno;
                        TextView text_dialog_textview;

                        yes_btn = subView.findViewById(R.id.btnlogoutYes);
                        text_dialog_textview = subView.findViewById(R.id.alert_dialog_clear_notification);
                        btn_logoutno = subView.findViewById(R.id.btnlogoutno);
                        text_dialog_textview.setText(getResources().getString(R.string.are_you_sure_to_end_bid));
                        yes_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The end button is hidden as soon as yes is tapped, before any
                                // reply arrives. The dialog itself stays up until
                                // endProductAuction's reply dismisses it through alert_end.
                                button_pocurement_end.setVisibility(View.GONE);

                                if (internetConnection.isNetworkAvailable(MyRequirementTenderingListActivity.this))
                                    endProductAuction();
                                else
                                    Toast.makeText(MyRequirementTenderingListActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();

                            }
                        });
                        btn_logoutno.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alert_end.cancel();
                            }
                        });
                    } else
                        Toast.makeText(MyRequirementTenderingListActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(MyRequirementTenderingListActivity.this, getResources().getString(R.string.error_not_closed), Toast.LENGTH_SHORT).show();

            }
        });
        // Each press builds a fresh extend dialog and stores its views in the activity fields
        // approvaltracking_imageview, edittext_time_procurement and button_submit. The submit
        // handler and extendAuctionEndTime read the time from edittext_time_procurement, so they
        // see the dialog built last.
        button_pocurement_extends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                @SuppressLint("InflateParams") final AlertDialog.Builder alertDialog = new AlertDialog.Builder(MyRequirementTenderingListActivity.this);
                LayoutInflater inflater = LayoutInflater.from(MyRequirementTenderingListActivity.this);
                @SuppressLint("InflateParams") View subView = inflater.inflate(R.layout.my_requirement_extends_dialog_box, null);
                alertDialog.setView(subView);
                alertDialog.setCancelable(true);
                final AlertDialog alert = alertDialog.create();

                approvaltracking_imageview = subView.findViewById(R.id.approvaltracking_imageview);
                edittext_time_procurement = subView.findViewById(R.id.edittext_time_procurement);
                button_submit = subView.findViewById(R.id.button_submit);
                // Removing the key listener blocks keyboard input, so the time can only change
                // through the picker opened by tapping the field.
                edittext_time_procurement.setKeyListener(null);
                alert.show();
                approvaltracking_imageview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alert.dismiss();
                    }
                });

                button_submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Store values at the time of the submit attempt.
                        edittext_time = edittext_time_procurement.getText().toString();
                        // An empty field shows error_extened_time on it and keeps the dialog open.
                        // A time rejected by validateForm closes the dialog after its toast. A
                        // valid time without network shows a toast and keeps the dialog open for a
                        // retry.
                        if (edittext_time != null && !edittext_time.equalsIgnoreCase("")) {
                            boolean available = validateForm(edittext_time);
                            if (available) {
                                if (internetConnection.isNetworkAvailable(MyRequirementTenderingListActivity.this)) {
                                    extendAuctionEndTime(alert);
                                } else
                                    Toast.makeText(MyRequirementTenderingListActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                            } else {
                                alert.dismiss();
                            }
                        } else {
                            edittext_time_procurement.setError(getResources().getString(R.string.error_extened_time));
                        }
                    }
                });
                // Pre-fills the field with the stored end time. On a first open that is still the
                // Intent's 24-hour text, which validateForm rejects if it is submitted unchanged.
                edittext_time_procurement.setText(aution_end_Time);
                edittext_time_procurement.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Calendar mcurrentTime = Calendar.getInstance();
                        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
                        Date date = null;
                        try {
                            date = sdf.parse(aution_end_Time);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // fall back to the current time when the stored end time can't be parsed
                        if (date != null) {
                            mcurrentTime.setTime(date);
                        }
                        // A parsed "03:00 PM" gives hour 15 and minute 0, so the picker opens on
                        // the current end time. The date part of the parsed value plays no role.
                        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                        int minute = mcurrentTime.get(Calendar.MINUTE);

                        TimePickerDialog mTimePicker;
                        // The last argument, false, asks for the 12-hour picker layout. The
                        // listener below still gets the choice as a 24-hour hour and rebuilds the
                        // "hh:mm a" text by hand.
                        mTimePicker = new TimePickerDialog(MyRequirementTenderingListActivity.this, new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {

                                DateFormat outputFormat = new SimpleDateFormat("HH:mm a");
                                Calendar cal = Calendar.getInstance();
                                cal.set(Calendar.HOUR_OF_DAY, selectedHour);
                                cal.set(Calendar.MINUTE, selectedMinute);
                                String output = outputFormat.format(cal.getTime());

                                // Calendar derives AM_PM from HOUR_OF_DAY: hours 0 to 11 give AM
                                // and hours 12 to 23 give PM.
                                String am_pm = "";
                                if (cal.get(Calendar.AM_PM) == Calendar.AM)
                                    am_pm = "AM";
                                else if (cal.get(Calendar.AM_PM) == Calendar.PM)
                                    am_pm = "PM";
                                int hour = cal.get(Calendar.HOUR_OF_DAY);

                                int minute = cal.get(Calendar.MINUTE);
                                // convert the 24-hour value to a two-digit 12-hour value
                                String hr = "";
                                // Traced values: hour 0 gives "00", hour 9 gives "09", hours 10 to
                                // 12 keep their own digits, and hour 15 gives "03". Combined with
                                // am_pm, hour 15 ends as "03 … PM" and hour 12 as "12 … PM".
                                if (hour < 10) {
                                    hr = "0" + hour;
                                } else if (hour > 12) {
                                    if (hour == 13) {
                                        hr = "01";
                                    } else if (hour == 14) {
                                        hr = "02";
                                    } else if (hour == 15) {
                                        hr = "03";
                                    } else if (hour == 16) {
                                        hr = "04";
                                    } else if (hour == 17) {
                                        hr = "05";
                                    } else if (hour == 18) {
                                        hr = "06";
                                    } else if (hour == 19) {
                                        hr = "07";
                                    } else if (hour == 20) {
                                        hr = "08";
                                    } else if (hour == 21) {
                                        hr = "09";
                                    } else if (hour == 22) {
                                        hr = "10";
                                    } else if (hour == 23) {
                                        hr = "11";
                                    } else if (hour == 24) {
                                        hr = "00";
                                    }
                                } else {
                                    hr = "" + hour;
                                }
                                String min = "";
                                // Pads minutes to two digits: 5 becomes "05" and 45 stays "45".
                                if (minute < 10)
                                    min = "0" + minute;
                                else
                                    min = "" + minute;

                                // For 15:05 the field reads "03:05 PM", the same pattern that
                                // validateForm parses and that extendAuctionEndTime sends as
                                // extended_Time.
                                edittext_time_procurement.setText(hr + ":" + min + " " + am_pm);
                            }

                        }, hour, minute, false);
                        mTimePicker.setTitle("Select Time");
                        mTimePicker.show();

                    }
                });

            }
        });


        // Tapping the details text, or the main product area below, opens DetailListingActivity
        // with the same two extras: the Unique marker for this flow and the product id.
        textview_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentDetails = new Intent(MyRequirementTenderingListActivity.this, DetailListingActivity.class);
                intentDetails.putExtra(Constant.Unique, Constant.buytablistingMyrequirementProcurementlogin);
                intentDetails.putExtra(Constant.productIdByBuyTab_Lisiting, pIdIntent);
                startActivity(intentDetails);
            }
        });

        relative_layout_procurement_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentDetails = new Intent(MyRequirementTenderingListActivity.this, DetailListingActivity.class);
                intentDetails.putExtra(Constant.Unique, Constant.buytablistingMyrequirementProcurementlogin);
                intentDetails.putExtra(Constant.productIdByBuyTab_Lisiting, pIdIntent);
                startActivity(intentDetails);
            }
        });
        // Repeats the closed-bid handling from earlier, because the category branch in between
        // makes the end and extend buttons visible again for every known category. This pass
        // leaves the sub layout as it is.
        if (isBidClosed.equalsIgnoreCase("1")) {
            flag = true;
            button_pocurement_reverse_close.setCompoundDrawablesWithIntrinsicBounds(R.drawable.end_icn, 0, 0, 0);
            button_pocurement_reverse_close.setText(getResources().getString(R.string.end));
            button_pocurement_end.setVisibility(View.GONE);
            button_pocurement_extends.setVisibility(View.GONE);
        }
        // One button serves two actions, chosen by its text. At close, it confirms with close_bid
        // and calls closeBidding. At end, it applies the same isClosed check and end confirmation
        // as the end button. Any other text does nothing.
        button_pocurement_reverse_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("reverse ", "show " + button_pocurement_reverse_close.getText().toString());
                if (button_pocurement_reverse_close.getText().toString().equals(getResources().getString(R.string.close))) {
                    if (internetConnection.isNetworkAvailable(MyRequirementTenderingListActivity.this)) {
                        final AlertDialog.Builder dialog = new AlertDialog.Builder(MyRequirementTenderingListActivity.this);
                        LayoutInflater inflater = LayoutInflater.from(MyRequirementTenderingListActivity.this);
                        @SuppressLint("InflateParams") View subView = inflater.inflate(R.layout.logout_dailogue_layout, null);
                        dialog.setView(subView);
                        dialog.setCancelable(true);
                        alert_end = dialog.create();
                        alert_end.show();
                        final Button yes_btn, btn_logoutno;
                        TextView text_dialog_textview;

                        yes_btn = subView.findViewById(R.id.btnlogoutYes);
                        text_dialog_textview = subView.findViewById(R.id.alert_dialog_clear_notification);
                        btn_logoutno = subView.findViewById(R.id.btnlogoutno);
                        text_dialog_textview.setText(getResources().getString(R.string.close_bid));
                        yes_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The braced block after the else is a separate statement, not
                                // part of the else, so the confirmation dialog is cancelled
                                // whether or not the network check passed. The button text
                                // switches to "end" only when closeBidding gets a 200 reply.
                                button_pocurement_end.setVisibility(View.GONE);
                                // Unlike the end confirmations, closing also hides the extend
                                // button here. closeBidding's 200 reply hides it again.
                                button_pocurement_extends.setVisibility(View.GONE);
                                if (internetConnection.isNetworkAvailable(MyRequirementTenderingListActivity.this)) {
                                    closeBidding();
                                } else
                                    Toast.makeText(MyRequirementTenderingListActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                                {
                                    alert_end.cancel();
                                }
                            }
                        });
                        btn_logoutno.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alert_end.cancel();
                            }
                        });
                    } else
                        Toast.makeText(MyRequirementTenderingListActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                } else if (button_pocurement_reverse_close.getText().toString().equals(getResources().getString(R.string.end))) {
                    // Same rule as the end button: ending is refused with error_not_closed until a
                    // reply has set isClosed.
                    if (isClosed) {
                        if (internetConnection.isNetworkAvailable(MyRequirementTenderingListActivity.this)) {
                            final AlertDialog.Builder dialog = new AlertDialog.Builder(MyRequirementTenderingListActivity.this);
                            LayoutInflater inflater = LayoutInflater.from(MyRequirementTenderingListActivity.this);
                            @SuppressLint("InflateParams") View subView = inflater.inflate(R.layout.logout_dailogue_layout, null);
                            dialog.setView(subView);
                            dialog.setCancelable(true);
                            alert_end = dialog.create();
                            alert_end.show();
                            final Button yes_btn, btn_logoutno;
                            TextView text_dialog_textview;

                            yes_btn = subView.findViewById(R.id.btnlogoutYes);
                            text_dialog_textview = subView.findViewById(R.id.alert_dialog_clear_notification);
                            btn_logoutno = subView.findViewById(R.id.btnlogoutno);
                            text_dialog_textview.setText(getResources().getString(R.string.are_you_sure_to_end_bid));
                            yes_btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    button_pocurement_end.setVisibility(View.GONE);

                                    if (internetConnection.isNetworkAvailable(MyRequirementTenderingListActivity.this))
                                        endProductAuction();
                                    else
                                        Toast.makeText(MyRequirementTenderingListActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();

                                }
                            });
                            btn_logoutno.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alert_end.cancel();
                                }
                            });
                        } else
                            Toast.makeText(MyRequirementTenderingListActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                    } else
                        Toast.makeText(MyRequirementTenderingListActivity.this, getResources().getString(R.string.error_not_closed), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Posts user_id and product_id to closeProductAuction. On 200 it switches the button label to
     * End, marks the bid closed and re-fetches so the adapter is rebuilt in the closed state.
     * Status values other than 400 and 200 leave the screen unchanged.
     */
    private void closeBidding() {
        // Switches the indicator on until a reply arrives. The 400, 200, JSON-error and
        // Volley-error paths each switch it off.
        swipe_refresh_layout.setRefreshing(true);
        Map<String, String> params = new HashMap<>();
        params.put(getResources().getString(R.string.user_id), this.userId);
        params.put(getResources().getString(R.string.product_id), pIdIntent);
        // The body is the two-entry map as a JSON object, with keys taken from the user_id and
        // product_id string resources. The URL is url_main followed by the closeProductAuction
        // resource.
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST,
                getResources().getString(R.string.url_main) + getResources().getString(R.string.closeProductAuction), new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @SuppressLint("NotifyDataSetChanged")
                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            String status_code = response.getString(Constant.status);
                            if (status_code.equalsIgnoreCase(Constant.status_400)) {
                                swipe_refresh_layout.setRefreshing(false);
                                // Dismisses whichever dialog alert_end holds when the reply
                                // arrives. For a call from the close confirmation, that dialog was
                                // already cancelled by its yes handler.
                                alert_end.dismiss();
                                Toast.makeText(MyRequirementTenderingListActivity.this, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                                swipe_refresh_layout.setRefreshing(false);
                            } else if (status_code.equalsIgnoreCase(Constant.status_200)) {
                                swipe_refresh_layout.setRefreshing(false);
                                button_pocurement_reverse_close.setCompoundDrawablesWithIntrinsicBounds(R.drawable.end_icn, 0, 0, 0);
                                button_pocurement_reverse_close.setText(getResources().getString(R.string.end));
                                Toast.makeText(MyRequirementTenderingListActivity.this, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                                button_pocurement_extends.setVisibility(View.GONE);

                                // flag and isBidClosed are set before the reload so the adapter it
                                // builds sees bidding as closed. Without network, the button label
                                // still changes, but the list keeps its old adapter.
                                if (internetConnection.isNetworkAvailable(MyRequirementTenderingListActivity.this))
                                {
                                    flag = true;
                                    isBidClosed = "1";
                                    qoutesForMyProduct();

                                }
                                else {
                                    Toast.makeText(MyRequirementTenderingListActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();

                                }

                            }
                        } catch (JSONException e) {
                            // A reply missing status or message ends up here, and the only effect
                            // is that the indicator stops.
                            swipe_refresh_layout.setRefreshing(false);
                        }
                    }
                }, new Response.ErrorListener() {
            // A failure with no HTTP response shows a toast only when its class is exactly
            // NoConnectionError or TimeoutError, since getClass().equals does not match
            // subclasses. Both cases show timeout_error. An HTTP error status only stops the
            // indicator.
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

            // Returns a header map with a single Content-Type entry, so no other custom header
            // goes with the request.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }

        };

        // Volley's DefaultRetryPolicy takes the first timeout, the retry count and a backoff
        // multiplier. With one retry and 1.0, the retry's timeout is the first timeout plus
        // itself, so a first timeout T becomes 2T.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout,
                1,
                1.0f));

// Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsObjRequest, "isBiddingClosed");
    }

    /**
     * Returns false, after showing error_end_time, when the chosen time is not strictly later than
     * the current end time. Both strings are parsed with "hh:mm a" onto the same epoch day, so
     * there is no rollover past midnight. For example, current "02:30 PM" and chosen "03:00 PM"
     * gives true. Chosen "02:30 PM" gives false. Chosen "12:15 AM" against "11:30 PM" gives false.
     * A chosen text that does not parse, such as the pre-filled 24-hour end time, gives false too.
     */
    private boolean validateForm(String edittext_time) {
        boolean valid = true;

        @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("hh:mm a");
        Date _24HourDt1 = null;
        Date _24HourDt2 = null;
        // Both parses share one try block. If date_format fails to parse, the second parse never
        // runs, _24HourDt2 stays null, and the submitted time is rejected even when it is valid.
        try {
            _24HourDt1 = format.parse(date_format);
            _24HourDt2 = format.parse(edittext_time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The null check covers a failed parse of the chosen text. isTimeAfter returning true
        // means the chosen time is equal to or earlier than the current end.
        if (_24HourDt2 == null || isTimeAfter(_24HourDt1, _24HourDt2)) {
            valid = false;
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_end_time), Toast.LENGTH_SHORT).show();
        } else {
            valid = true;
        }
        return valid;
    }

    /**
     * Returns true when endTime is not strictly after startTime, so equal times count: 02:30 PM
     * against 02:30 PM gives true, and 03:00 PM against 02:30 PM gives false. validateForm treats
     * true as a rejection.
     */
    boolean isTimeAfter(Date startTime, Date endTime) {
        return !endTime.after(startTime);
    }

    Spinner spinner_select_min;
    ImageView imageview_my_requirement_procurement_corn, approvaltracking_imageview;
    /**
     * These point at the views of the extend dialog built most recently. button_submit and
     * approvaltracking_imageview get their listeners there, and extendAuctionEndTime reads its
     * time value from edittext_time_procurement.
     */
    EditText edittext_time_procurement;
    Button button_submit;

    /**
     * Loads the product summary and every quote, then rebuilds the list. Callers are onResume, the
     * pull refresh, the details toggle, and the 200 replies of closeBidding, endProductAuction and
     * confirmAuctionTime. A 422 reply closes this screen and opens LoginActivity. A 400 reply only
     * stops the indicator. A 200 reply replaces the adapter.
     */
    private void qoutesForMyProduct() {

        swipe_refresh_layout.setRefreshing(true);

        Map<String, String> params = new HashMap<>();
        params.put(getResources().getString(R.string.user_id), this.userId);
        params.put(getResources().getString(R.string.product_id), pIdIntent);
        final JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST,
                getResources().getString(R.string.url_main) + getResources().getString(R.string.qoutesformyproduct), new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @SuppressLint("NotifyDataSetChanged")
                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            String status_code = response.getString(Constant.status);
                            if (status_code.equalsIgnoreCase(Constant.status_400)) {
                                swipe_refresh_layout.setRefreshing(false);
                            } else if (status_code.equalsIgnoreCase(Constant.status_422)) {
                                swipe_refresh_layout.setRefreshing(false);
                                Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                                // finish only marks this screen to close, so starting
                                // LoginActivity right after it still works from here. Each 422
                                // branch in this class follows the same order.
                                finish();
                                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                                startActivity(intent);
                            } else if (status_code.equalsIgnoreCase(Constant.status_200)) {

                                requestsItemArrayList = new ArrayList<>();
                                JSONObject jsonObject_results = response.getJSONObject(Constant.productDetails);
                                String strProductID = jsonObject_results.getString(Constant.product_id);
                                pName = jsonObject_results.getString(Constant.name);
                                String strProductImage = jsonObject_results.getString(Constant.image);
                                // This local hides the auction_status field. Here the status comes
                                // from productDetails, while the poll reads it from each quote.
                                String auction_status = jsonObject_results.getString(Constant.auction_status);
                                String strProductPrice = jsonObject_results.getString(Constant.price);
                                String productCategory = jsonObject_results.getString(Constant.pCategory);

                                String auction_status_label = jsonObject_results.getString(Constant.auction_status_text);
                                String unit = jsonObject_results.getString(Constant.unit);
                                // Status "3" sets isClosed and status "2" sets isEnded. A later
                                // reply with another status clears neither. isClosed is reset only
                                // in onCreate.
                                if (auction_status.equalsIgnoreCase("3")) {
                                    isClosed = true;
                                }
                                if (auction_status.equalsIgnoreCase("2")) {
                                    isEnded = "1";
                                }
                                JSONArray jsonArray = response.getJSONArray(Constant.qoutes);
                                // Cleared before the loop so it reflects this reply only. It is
                                // true when at least one quote has isConfirmed "1", and false for
                                // an empty quote array.
                                isOneConfirmed = false;
                                for (int i = 0; i < jsonArray.length(); i++) {

                                    JSONObject jsonObject_object = jsonArray.getJSONObject(i);

                                    String quote_id = jsonObject_object.getString(Constant.quote_id);
                                    String bid_price = jsonObject_object.getString(Constant.bid_price);
                                    String bid_qty = jsonObject_object.getString(Constant.bid_qty);
                                    String bid_brocker = jsonObject_object.getString(Constant.bid_brocker);
                                    String isConfirmed = jsonObject_object.getString(Constant.isConfirmed);
                                    String bid_discount = jsonObject_object.getString(Constant.bid_discount);
                                    String trader_company = jsonObject_object.getString(Constant.trader_company);
                                    String trader_mobile = jsonObject_object.getString(Constant.trader_mobile);
                                    String broker_company = jsonObject_object.getString(Constant.broker_company);
                                    String broker_mobile = jsonObject_object.getString(Constant.broker_mobile);
                                    String qoutesUnit = jsonObject_object.getString(Constant.unit);
                                    String poNumber = jsonObject_object.getString(Constant.poNumber);
                                    String confirmedDateAndTime = jsonObject_object.getString(Constant.confirmedDateAndTime);
                                    String bid_time = jsonObject_object.getString(Constant.bid_time);
                                    String isQuoteRejectStatus = jsonObject_object.getString(Constant.isQuoteReject_status);
                                    String rejectedDate = jsonObject_object.getString(Constant.rejectedDate);
                                    String userRole = jsonObject_object.getString(Constant.user_role);
                                    // rank is the only optional key and defaults to "0". Any other
                                    // key missing from a quote makes getString throw, which skips
                                    // the rest of the reply in the catch, so the screen keeps its
                                    // previous list.
                                    String rank = "0";
                                    if (jsonObject_object.has(Constant.rank)) {
                                        rank = jsonObject_object.getString(Constant.rank);
                                    }
                                    if (isConfirmed.equalsIgnoreCase("1")) {
                                        isOneConfirmed = true;
                                    }
                                    MyRequirementBidlistItem requestsItem = new MyRequirementBidlistItem(quote_id, bid_price, bid_qty, bid_brocker, isConfirmed, bid_discount,
                                            trader_company, trader_mobile, broker_company, broker_mobile, rank, qoutesUnit, poNumber, confirmedDateAndTime, bid_time, isQuoteRejectStatus, rejectedDate, userRole);
                                    requestsItemArrayList.add(requestsItem);
                                }
                                // Status "2" hides the sub layout and both action buttons. Status
                                // "3" shows the close button as End and hides end and extend.
                                // Status "1" shows the sub layout. Other values leave these views
                                // alone.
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


                                // An empty reply hides the recycler and the swipe layout and shows
                                // the no-records view. This method never reverses that, but a
                                // later poll that finds quotes does.
                                if (requestsItemArrayList.size() <= 0) {
                                    fragment_feeds_linearlayout_no_records_found.setVisibility(View.VISIBLE);
                                    logisticsFragment_fragment_recycler_view.setVisibility(View.GONE);
                                    swipe_refresh_layout.setVisibility(View.GONE);
                                    swipe_refresh_layout.setRefreshing(false);
                                }
                                // A new adapter and a new layout manager are built on every 200
                                // reply, so changed values of flag, isBidClosed and the status
                                // reach the rows. The activity is passed in both of the first two
                                // positions.
                                myRequirementTenderingBiddingAdapter = new MyRequirementTenderingBiddingAdapter(MyRequirementTenderingListActivity.this, MyRequirementTenderingListActivity.this, requestsItemArrayList, intentIsEnded, pName, pIdIntent, productCategory, flag, isBidClosed, auction_status);
                                LinearLayoutManager manager = new LinearLayoutManager(MyRequirementTenderingListActivity.this);
                                manager.setOrientation(LinearLayoutManager.VERTICAL);
                                logisticsFragment_fragment_recycler_view.setLayoutManager(manager);
                                logisticsFragment_fragment_recycler_view.setAdapter(myRequirementTenderingBiddingAdapter);
                                myRequirementTenderingBiddingAdapter.notifyDataSetChanged();

                            }
                            // Reached after every status that parsed without error, including
                            // unrecognised ones, so the indicator stops in all those cases.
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
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }

        };
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout,
                1,
                1.0f));

// Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsObjRequest, "qoutesForMyProduct");
    }

    /**
     * Asks the server to end the auction for this product. It is called from the yes button of an
     * end confirmation. On 400 it dismisses alert_end and shows the server message. On 200 it
     * shows the message, dismisses alert_end, hides extend and reloads the quotes, so a reply with
     * status "2" can then hide the remaining controls.
     */
    private void endProductAuction() {
        swipe_refresh_layout.setRefreshing(true);
        Map<String, String> params = new HashMap<>();
        params.put(getResources().getString(R.string.user_id), this.userId);
        params.put(getResources().getString(R.string.product_id), pIdIntent);
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST,
                getResources().getString(R.string.url_main) + getResources().getString(R.string.endProductAuction), new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @SuppressLint("NotifyDataSetChanged")
                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            String status_code = response.getString(Constant.status);
                            if (status_code.equalsIgnoreCase(Constant.status_400)) {
                                swipe_refresh_layout.setRefreshing(false);
                                alert_end.dismiss();
                                Toast.makeText(MyRequirementTenderingListActivity.this, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                                swipe_refresh_layout.setRefreshing(false);
                            } else if (status_code.equalsIgnoreCase(Constant.status_200)) {
                                swipe_refresh_layout.setRefreshing(false);
                                Toast.makeText(MyRequirementTenderingListActivity.this, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                                alert_end.dismiss();
                                button_pocurement_extends.setVisibility(View.GONE);
                                if (internetConnection.isNetworkAvailable(MyRequirementTenderingListActivity.this)) {
                                    // isEnded is set here before the reload, and again by the
                                    // reload if its reply reports status "2".
                                    isEnded = "1";
                                    qoutesForMyProduct();
                                } else
                                    Toast.makeText(MyRequirementTenderingListActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();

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
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }

        };

        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout,
                1,
                1.0f));


// Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsObjRequest,
                "endProductAuction");
    }

    /**
     * Sends the picked end time for this product. The alert argument is the extend dialog, and it
     * closes only on a 200 reply, so after a 400 message the user can pick another time in the
     * same dialog. A 422 reply closes this screen and opens LoginActivity.
     */
    @SuppressLint("CutPasteId")
    private void extendAuctionEndTime(final AlertDialog alert) {
        swipe_refresh_layout.setRefreshing(true);
        // The progress dialog cannot be cancelled with back or an outside tap, so no other action
        // can start until the 400, 422, 200, JSON-error or Volley-error path dismisses it.
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put(getResources().getString(R.string.user_id), this.userId);
        params.put(getResources().getString(R.string.product_id), pIdIntent);
        // The value is the field's text at send time, such as "03:05 PM", not the copy kept in
        // edittext_time.
        params.put(getResources().getString(R.string.extended_Time), edittext_time_procurement.getText().toString());

        final JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST,
                getResources().getString(R.string.url_main) + getResources().getString(R.string.extendAuctionEndTime), new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @SuppressLint("NotifyDataSetChanged")
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            String status_code = response.getString(Constant.status);
                            if (status_code.equalsIgnoreCase(Constant.status_400)) {
                                swipe_refresh_layout.setRefreshing(false);
                                progressDialog.dismiss();
                                Toast.makeText(MyRequirementTenderingListActivity.this, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                                swipe_refresh_layout.setRefreshing(false);
                            } else if (status_code.equalsIgnoreCase(Constant.status_422)) {
                                swipe_refresh_layout.setRefreshing(false);
                                progressDialog.dismiss();
                                Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                                finish();
                                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                                startActivity(intent);
                            } else if (status_code.equalsIgnoreCase(Constant.status_200)) {
                                // aution_end_Time and date_format now hold the picker text in
                                // "hh:mm a" form, e.g. "03:00 PM". It pre-fills the next extend
                                // dialog, and the next validateForm compares against it.
                                aution_end_Time = edittext_time;
                                date_format = edittext_time;
                                swipe_refresh_layout.setRefreshing(false);
                                // Shows the end button again, since confirmAuctionTime or an end
                                // confirmation may have hidden it.
                                button_pocurement_end.setVisibility(View.VISIBLE);
                                progressDialog.dismiss();
                                Toast.makeText(MyRequirementTenderingListActivity.this, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                                alert.dismiss();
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
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }

        };

        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout,
                1,
                1.0f));

// Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsObjRequest, "extendAuctionEndTime");
    }

    /**
     * Binds every view field from the content layout. It must run after setContentView and before
     * any of these fields is used. The extend dialog's views are bound separately each time that
     * dialog is built.
     */
    private void findviewById() {
        logisticsFragment_fragment_recycler_view = findViewById(R.id.fragment_recent_jobs_recycler_view);
        linearLayoutManager = new LinearLayoutManager(this);
        swipe_refresh_layout = findViewById(R.id.swipe_refresh_layout);
        button_pocurement_extends = findViewById(R.id.button_pocurement_extends);
        button_pocurement_end = findViewById(R.id.button_pocurement_end);

        relativelayout_imageview = findViewById(R.id.relativelayout_imageview);
        textview_sweetcorn_procurement = findViewById(R.id.textview_sweetcorn_procurement);
        textview_bidconfirmed = findViewById(R.id.textview_bidconfirmed);
        textview_description = findViewById(R.id.textview_description);
        relativelayout_buytablist_fragment = findViewById(R.id.relativelayout_buytablist_fragment);
        fragment_feeds_linearlayout_no_records_found = findViewById(R.id.fragment_feeds_linearlayout_no_records_found);
        button_pocurement_details = findViewById(R.id.button_pocurement_details);
        textview_details = findViewById(R.id.textview_details);
        imageview_product_type_label = findViewById(R.id.imageview_product_type_label);
        relativelayout_procurement_sub = findViewById(R.id.relativelayout_procurement_sub);
        relative_layout_procurement_main = findViewById(R.id.relative_layout_procurement_main);
        button_pocurement_reverse_hide_show = findViewById(R.id.button_pocurement_reverse_hide_show);
        button_pocurement_reverse_close = findViewById(R.id.button_pocurement_reverse_close);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar home button removes the pending poll before closing the screen, so no
        // further poll is posted.
        if (id == android.R.id.home) {
            if (handler != null) {
                handler.removeCallbacks(runnable);
            }
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Runs on every return to the screen. It checks the auction time, loads the full list at once,
     * and schedules the first poll five seconds later. onStop removes that poll, so leaving and
     * coming back restarts the cycle with a fresh full load.
     */
    @Override
    public void onResume() {
        super.onResume();
        confirmAuctionTime();
        if (internetConnection.isNetworkAvailable(MyRequirementTenderingListActivity.this))
            qoutesForMyProduct();
        else
            Toast.makeText(MyRequirementTenderingListActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        // A new Handler and Runnable replace the previous ones on each resume. The removeCallbacks
        // calls elsewhere act on whichever runnable this field holds.
        handler = new Handler();
        // poll the live quotes every five seconds
        runnable = new Runnable() {
            @Override
            public void run() {
                if (internetConnection.isNetworkAvailable(MyRequirementTenderingListActivity.this))
                    listProductRealTimeQoutes();
                else
                    Toast.makeText(MyRequirementTenderingListActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                // The runnable posts itself again after each run, even a run without network, so
                // the loop continues until removeCallbacks removes it.
                handler.postDelayed(this, 5000);
            }
        };
        handler.postDelayed(runnable, 5000);
    }

    /**
     * Both are null until the first onResume, which is why the stop paths check handler for null
     * before removing.
     */
    private Handler handler;
    Runnable runnable;

    private void auctionIsEndTime() {
        swipe_refresh_layout.setRefreshing(true);

        Map<String, String> params = new HashMap<>();
        params.put(getResources().getString(R.string.user_id), this.userId);
        params.put(getResources().getString(R.string.product_id), pIdIntent);

        final JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST,
                getResources().getString(R.string.url_main) + getResources().getString(R.string.extendAuctionEndTime), new JSONObject(params),
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            String status_code = response.getString(Constant.status);
                            if (status_code.equalsIgnoreCase(Constant.status_400)) {
                                swipe_refresh_layout.setRefreshing(false);
                                Toast.makeText(MyRequirementTenderingListActivity.this, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                                swipe_refresh_layout.setRefreshing(false);
                            } else if (status_code.equalsIgnoreCase(Constant.status_422)) {

                                swipe_refresh_layout.setRefreshing(false);
                                progressDialog.dismiss();
                                Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                                finish();
                                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                                startActivity(intent);
                            } else if (status_code.equalsIgnoreCase(Constant.status_200)) {

                                swipe_refresh_layout.setRefreshing(false);
                                final AlertDialog.Builder dialog = new AlertDialog.Builder(MyRequirementTenderingListActivity.this);
                                LayoutInflater inflater = LayoutInflater.from(MyRequirementTenderingListActivity.this);
                                View subView = inflater.inflate(R.layout.logout_dailogue_layout, null);
                                dialog.setView(subView);
                                dialog.setCancelable(true);
                                alert_end = dialog.create();
                                alert_end.show();
                                final Button yes_btn, btn_logoutno;
                                TextView text_dialog_textview;

                                yes_btn = subView.findViewById(R.id.btnlogoutYes);
                                text_dialog_textview = subView.findViewById(R.id.alert_dialog_clear_notification);
                                btn_logoutno = subView.findViewById(R.id.btnlogoutno);
                                text_dialog_textview.setText(getResources().getString(R.string.are_you_sure_to_end_bid));
                                yes_btn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        button_pocurement_end.setVisibility(View.GONE);

                                        if (internetConnection.isNetworkAvailable(MyRequirementTenderingListActivity.this))
                                            endProductAuction();
                                        else
                                            Toast.makeText(MyRequirementTenderingListActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();

                                    }
                                });
                                btn_logoutno.setOnClickListener(new View.OnClickListener() {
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
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }

        };

        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout,
                1,
                1.0f));
// Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsObjRequest,
                "auctionIsEndTime");
    }

    /**
     * Runs from onCreate and onResume. A 400 reply only stops the spinner. On 200 it hides extend
     * and end and re-fetches the quotes. A 422 reply sends the user to LoginActivity. JSON errors
     * are ignored.
     */
    private void confirmAuctionTime() {
        swipe_refresh_layout.setRefreshing(true);
        Map<String, String> params = new HashMap<>();
        params.put(getResources().getString(R.string.user_id), this.userId);
        params.put(getResources().getString(R.string.product_id), pIdIntent);
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST,
                getResources().getString(R.string.url_main) + getResources().getString(R.string.confirmAuctionTime), new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @SuppressLint("NotifyDataSetChanged")
                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            String status_code = response.getString(Constant.status);
                            if (status_code.equalsIgnoreCase(Constant.status_400)) {
                                swipe_refresh_layout.setRefreshing(false);
                            } else if (status_code.equalsIgnoreCase(Constant.status_422)) {
                                swipe_refresh_layout.setRefreshing(false);
                                Toast.makeText(MyRequirementTenderingListActivity.this, response.getString(Constant.message), Toast.LENGTH_SHORT).show();

                                // This screen finishes and LoginActivity opens, here built with
                                // the activity rather than the application as context.
                                finish();
                                Intent intent = new Intent(MyRequirementTenderingListActivity.this, LoginActivity.class);
                                startActivity(intent);
                            } else if (status_code.equalsIgnoreCase(Constant.status_200)) {
                                button_pocurement_end.setVisibility(View.GONE);
                                button_pocurement_extends.setVisibility(View.GONE);

                                // The 200 branch does not stop the indicator itself. The reply to
                                // this reload switches it off.
                                if (internetConnection.isNetworkAvailable(MyRequirementTenderingListActivity.this))
                                    qoutesForMyProduct();
                                else
                                    Toast.makeText(MyRequirementTenderingListActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();

                            }
                        } catch (JSONException ignored) {
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                swipe_refresh_layout.setRefreshing(false);
                if (error.networkResponse == null) {
                    if (error.getClass().equals(NoConnectionError.class)) {
                        Toast.makeText(MyRequirementTenderingListActivity.this, getResources().getString(R.string.timeout_error), Toast.LENGTH_LONG).show();
                    } else if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(MyRequirementTenderingListActivity.this, getResources().getString(R.string.timeout_error), Toast.LENGTH_LONG).show();
                    }
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };

        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout,
                1,
                1.0f));
// Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsObjRequest,
                "myproductbuy");
    }

    /**
     * The poll the Handler calls every five seconds. It refreshes the price text and updates the
     * rows in place through updateList1 instead of building a new adapter. It also shows the
     * recycler again once quotes exist. A 422 reply closes this screen and opens LoginActivity.
     */
    private void listProductRealTimeQoutes() {
        // Clears the indicator instead of showing it, so a background poll does not flash the
        // refresh animation.
        swipe_refresh_layout.setRefreshing(false);

        Map<String, String> params = new HashMap<>();
        params.put(getResources().getString(R.string.user_id), this.userId);
        params.put(getResources().getString(R.string.product_id), pIdIntent);
        final JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST,
                getResources().getString(R.string.url_main) + getResources().getString(R.string.product_productRealTimeQoutes), new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @SuppressLint("NotifyDataSetChanged")
                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            String status_code = response.getString(Constant.status);
                            if (status_code.equalsIgnoreCase(Constant.status_400)) {
                                swipe_refresh_layout.setRefreshing(false);
                            } else if (status_code.equalsIgnoreCase(Constant.status_422)) {
                                swipe_refresh_layout.setRefreshing(false);
                                Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                                finish();
                                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                                startActivity(intent);
                            } else if (status_code.equalsIgnoreCase(Constant.status_200)) {

                                requestsItemArrayList = new ArrayList<>();
                                JSONObject jsonObject_results = response.getJSONObject(Constant.productDetails);
                                String price = jsonObject_results.getString(Constant.price);
                                String unit = jsonObject_results.getString(Constant.unit);

                                // Builds the price text from the product's price and unit: price
                                // "120" and unit "kg" show as "120/kg".
                                textview_description.setText(price + "/" + unit);

                                JSONArray jsonArray = response.getJSONArray(Constant.qoutes);
                                isOneConfirmed = false;
                                // The status is read from each quote, so after the loop it holds
                                // the last quote's value. With no quotes it stays empty, no status
                                // branch below runs, and the adapter gets "".
                                String auction_status = "";
                                for (int i = 0; i < jsonArray.length(); i++) {

                                    JSONObject jsonObject_object = jsonArray.getJSONObject(i);

                                    String quote_id = jsonObject_object.getString(Constant.quote_id);
                                    String bid_price = jsonObject_object.getString(Constant.bid_price);
                                    String bid_qty = jsonObject_object.getString(Constant.bid_qty);
                                    String qoutesUnit = jsonObject_object.getString(Constant.unit);
                                    String bid_brocker = jsonObject_object.getString(Constant.bid_brocker);
                                    String isConfirmed = jsonObject_object.getString(Constant.isConfirmed);
                                    String bid_discount = jsonObject_object.getString(Constant.bid_discount);
                                    String trader_company = jsonObject_object.getString(Constant.trader_company);
                                    String trader_mobile = jsonObject_object.getString(Constant.trader_mobile);
                                    String broker_company = jsonObject_object.getString(Constant.broker_company);
                                    String broker_mobile = jsonObject_object.getString(Constant.broker_mobile);
                                    auction_status = jsonObject_object.getString(Constant.auction_status);
                                    String poNumber = jsonObject_object.getString(Constant.poNumber);
                                    String confirmedDateAndTime = jsonObject_object.getString(Constant.confirmedDateAndTime);
                                    String bid_time = jsonObject_object.getString(Constant.bid_time);
                                    String isQuoteRejectStatus = jsonObject_object.getString(Constant.isQuoteReject_status);
                                    String rejectedDate = jsonObject_object.getString(Constant.rejectedDate);
                                    String userRole = jsonObject_object.getString(Constant.user_role);
                                    String rank = "0";
                                    if (jsonObject_object.has(Constant.rank)) {
                                        rank = jsonObject_object.getString(Constant.rank);
                                    }

                                    if (isConfirmed.equalsIgnoreCase("1")) {
                                        isOneConfirmed = true;
                                    }
                                    // Any quote reporting status "3" sets isClosed, even if a
                                    // later quote reports another status.
                                    if (auction_status.equalsIgnoreCase("3")) {
                                        isClosed = true;
                                    }

                                    MyRequirementBidlistItem requestsItem = new MyRequirementBidlistItem(quote_id, bid_price, bid_qty, bid_brocker, isConfirmed, bid_discount,
                                            trader_company, trader_mobile, broker_company, broker_mobile, rank, qoutesUnit, poNumber, confirmedDateAndTime, bid_time, isQuoteRejectStatus, rejectedDate, userRole);
                                    requestsItemArrayList.add(requestsItem);
                                }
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


                                // Branches on the last quote's status only. The runnable posts its
                                // next run before this reply arrives, so removeCallbacks here
                                // removes that pending run.
                                if (auction_status.equalsIgnoreCase("2")) {
                                    // auction has ended, stop polling
                                    if (handler != null) {
                                        handler.removeCallbacks(runnable);
                                    }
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

                                // Before the first 200 reply of qoutesForMyProduct there is no
                                // adapter. The polled rows are then dropped, and only the price
                                // text and visibility changes take effect.
                                if (myRequirementTenderingBiddingAdapter != null) {
                                    myRequirementTenderingBiddingAdapter.updateList1(requestsItemArrayList, auction_status);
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
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }

        };
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout,
                1,
                1.0f));

// Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsObjRequest, "productRealTimeQoutes");
    }

    @Override
    protected void onDestroy() {
        // Removes any pending poll before teardown, so the runnable does not run against a
        // destroyed screen.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        super.onDestroy();
        stopService(new Intent(getBaseContext(), GetTimeIsEnded.class));
    }

    @Override
    public void onBackPressed() {
        // super finishes the screen first. The pending poll is removed afterwards in the same
        // call, before the Handler could run it.
        super.onBackPressed();
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }


    @Override
    public void onStop() {
        // Stops polling while the screen is not visible. onResume creates a new Handler and
        // Runnable and starts the poll again.
        super.onStop();
        if (handler != null) {
            handler.removeCallbacks(runnable);

        }
    }

    /**
     * A Service that calls the enclosing activity's confirmAuctionTime on each start command. It
     * returns START_STICKY, which asks the system to recreate it if it is killed. onBind returns
     * null, so clients cannot bind to it.
     */
    private class GetTimeIsEnded extends Service {

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            confirmAuctionTime();
            return START_STICKY;
        }

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
        }
    }
}
