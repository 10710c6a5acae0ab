/*
 * Shows the quotes received for one of the user's procurement listings and lets the owner end the
 * auction or extend its end time. onCreate reads the listing from the launching intent, sets the
 * category label and buttons, then starts confirmAuctionTime and a full load through
 * qoutesForMyProduct, and a Handler reruns listProductRealTimeQoutes every 5 seconds until
 * onDestroy. The full load builds a new adapter, while the poll only hands fresh lists to an
 * adapter that already exists, so polling shows nothing new until one full load has succeeded.
 * Each successful load recomputes the static isOneConfirmed flag that gates both end buttons, and
 * date_format and aution_end_Time hold the end time that validateForm checks and a successful
 * extension replaces. Every request posts the user id and product id as JSON through the
 * AppController queue, and a status of 422 in most of the handlers closes the screen and opens
 * LoginActivity.
 */
package com.elmelor.activity.procurementactivity;

import android.app.Service;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Parcelable;
import android.preference.PreferenceManager;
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
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.squareup.picasso.Picasso;
import com.elmelor.R;
import com.elmelor.activity.DetailListingActivity;
import com.elmelor.adapter.procurementadapter.MyRequirementFixedPriceBiddingAdapter;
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
 * sharedPreferencesRemember, progressDialog, setActionBarCustomWithBackCenterText and setStatusBar
 * are used here but not declared in this class, so they come from ParentActivity or its ancestors.
 */
public class MyRequirementFixedPriceBiddingNotificationListActivity extends ParentActivity {

    /**
     * Static, so the value outlives this instance and is shared with any other instance of the
     * screen. Each successful full load or poll sets it to false before its quote loop and to true
     * if any quote has isConfirmed equal to "1"; while it is false, both end buttons only show
     * error_not_confirmed.
     */
    public static boolean isOneConfirmed;
    /**
     * Holds the end confirmation dialog most recently built by an end button or by
     * auctionIsEndTime. endProductAuction dismisses it on a 200 or 400 reply, so that method
     * relies on one of those builders having assigned it first.
     */
    AlertDialog alert_end;
    /**
     * This and button_submit are looked up again each time the extend dialog is built, so they
     * always point at the views of the latest dialog.
     */
    ImageView approvaltracking_imageview;
    Button button_submit;
    /**
     * End time in "hh:mm a" form, made in onCreate from the intent value, for example "14:30"
     * becomes "02:30 PM". It stays null when that parse fails, and after a successful extension it
     * holds the picked text. validateForm compares every picked time against it.
     */
    String date_format;
    LinearLayout fragment_feeds_linearlayout_no_records_found;
    ImageView imageview_my_requirement_procurement_corn;
    ImageView imageview_product_type_label;
    Spinner spinner_select_min;
    RelativeLayout relative_layout_procurement_main;
    RelativeLayout relativelayout_procurement_sub;
    /**
     * Field of the current extend dialog; extendAuctionEndTime reads the new end time from it when
     * building the request.
     */
    EditText edittext_time_procurement;
    private RequestQueue mRequestQueue;
    /**
     * Holds only the latest full-load or poll request, which is what onDestroy cancels.
     * endProductAuction, extendAuctionEndTime, auctionIsEndTime and confirmAuctionTime build
     * requests in local variables of the same name, so onDestroy does not reach those.
     */
    JsonObjectRequest jsonObjReq;
    /**
     * Unit from the intent, used only for the price text in onCreate; the list loaders read their
     * own unit from each response.
     */
    private String unit;
    /**
     * Replaced by a new list on each 200 reply of a full load or poll, then handed to the adapter.
     */
    private ArrayList<MyRequirementBidlistItem> requestsItemArrayList;
    private ArrayList<MyRequirement_Lising_AdapterItem> requestsItemArrayBidList;
    private SwipeRefreshLayout swipe_refresh_layout;
    private InternetConnection internetConnection = new InternetConnection();
    /**
     * Listing id from the intent; it is posted with every request and passed to the adapter and to
     * DetailListingActivity.
     */
    private String pIdIntent;
    private TextView textview_sweetcorn_procurement;
    private TextView textview_description;
    Button button_pocurement_details;
    private Button button_pocurement_extends;
    private Button button_pocurement_end;
    private Button button_pocurement_end_center;
    /**
     * Logged-in user id from the default shared preferences, or "" when none is stored; posted
     * with every request.
     */
    private String userId;
    /**
     * Listing name, set from productDetails on each successful full load and passed to the
     * adapter.
     */
    private String pName;
    /**
     * End time as it arrived in the intent, used to prefill the extend dialog and seed the time
     * picker. A successful extension overwrites it with the picked "hh:mm a" text.
     */
    private String aution_end_Time;
    private String notifyflag;
    private TextView textview_details;
    /**
     * Text read from the extend dialog when Submit is pressed; on a 200 reply extendAuctionEndTime
     * copies it into aution_end_Time and date_format.
     */
    private String edittext_time;
    /**
     * The getStringExtra result in onCreate replaces the "" default, and onCreate compares it
     * without a null check, so the launching intent must supply Constant.ended. A value of "1"
     * hides the action area on open.
     */
    private String intentIsEnded = "";
    /**
     * This and rejectedDate are set per quote inside the load loops, so after a load they hold the
     * values of the last quote in the reply.
     */
    private String isQuoteReject_status;
    private String rejectedDate;
    private String intentAutoEndStatus = "0";
    /**
     * Created in onCreate on the main thread, so the refresh runnable and the toasts it shows run
     * on that thread; onDestroy removes the pending callback.
     */
    private Handler handler;
    Runnable runnable;
    TextView textview_bidconfirmed;
    private  String isEnded;
    private String auction_status = "";
    /**
     * Category from the intent, which onCreate compares without a null check, so the intent must
     * supply it. The adapter receives the category from the response instead.
     */
    String pCategory;
    int AUCTIONNOTSTARTED = 0;
    int AUCTIONSTARTED = 1;
    int AUCTIONENDED = 2;
    /**
     * flag keeps its false default in this class and is passed to the adapter as is.
     */
    private boolean flag = false,stopTread=false;
    ImageView relativelayout_imageview;
    RelativeLayout relativelayout_buytablist_fragment;
    /**
     * Price from the intent; onCreate appends "/" and the unit, so "120" with "kg" becomes
     * "120/kg", and that combined text is what the adapter receives.
     */
    String productPrice="";
    private Parcelable recyclerViewState;
    LinearLayoutManager linearLayoutManager;
    private RecyclerView logisticsFragment_fragment_recycler_view;
    /**
     * Created only by qoutesForMyProduct; the poll checks it for null and skips the update until a
     * full load has built it.
     */
    private MyRequirementFixedPriceBiddingAdapter myRequirementFixedPriceBiddingAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findviewById, since every lookup there reads from it.
        setContentView(R.layout.activity_myprocurement_login_fixed_price_bidding_list_for_end_button);
        setActionBarCustomWithBackCenterText(getResources().getString(R.string.myrequirement));
        setStatusBar();
        // Binds the view fields; everything below that touches a view depends on this running
        // first.
        findviewById();
        // Assigns the inherited preferences field so the user id can be read from the default
        // shared preferences.
        sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(this);
        userId = sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID, "");
        Intent intent = getIntent();
        intentIsEnded = intent.getStringExtra(Constant.ended);
        pIdIntent = intent.getStringExtra(Constant.pIdIntent);
        String productName = intent.getStringExtra(Constant.productName);
        productPrice = intent.getStringExtra(Constant.productPrice);
        intent.getStringExtra(Constant.productQuantity);
        intent.getStringExtra(Constant.productLocation);
        pCategory = intent.getStringExtra(Constant.pCategory);
        String productImage = intent.getStringExtra(Constant.productImage);
        intent.getStringExtra(Constant.pDesc);
        aution_end_Time = intent.getStringExtra(Constant.autionendTime);
        unit = intent.getStringExtra(Constant.unit);
        notifyflag = intent.getStringExtra(getResources().getString(R.string.notifiy_flag));
        // When opened with the notification flag "1", the shared Constant.count drops by one but
        // never below zero, for example 3 becomes 2 while 0 stays 0. Any other value, or no flag,
        // leaves the count alone.
        if (notifyflag != null) {
            if (notifyflag.equalsIgnoreCase("1") ) {
                if(Constant.count!=0){
                    Constant.count--;
                }
            }
        }
        // The category picks the label image and the buttons shown. All three categories show end
        // and extend; only the fixed price branch also hides the center end button, and tendering
        // hides the price text with INVISIBLE, which keeps its space in the layout. A category
        // matching none of the three leaves the layout defaults.
        if (pCategory.equalsIgnoreCase(Constant.reverse_auction_no)) {
            textview_description.setVisibility(View.VISIBLE);
            imageview_product_type_label.setImageDrawable(getResources().getDrawable(R.drawable.reverse_label));
            button_pocurement_end.setVisibility(View.VISIBLE);
            button_pocurement_extends.setVisibility(View.VISIBLE);
        } else if (pCategory.equalsIgnoreCase(Constant.fixed_price_no)) {
            textview_description.setVisibility(View.VISIBLE);
            imageview_product_type_label.setImageDrawable(getResources().getDrawable(R.drawable.fixed_label));
            button_pocurement_end.setVisibility(View.VISIBLE);
            button_pocurement_extends.setVisibility(View.VISIBLE);
            button_pocurement_end_center.setVisibility(View.GONE);
        } else if (pCategory.equalsIgnoreCase(Constant.tendering_no)) {
            textview_description.setVisibility(View.INVISIBLE);
            imageview_product_type_label.setImageDrawable(getResources().getDrawable(R.drawable.tendering_label));
            button_pocurement_end.setVisibility(View.VISIBLE);
            button_pocurement_extends.setVisibility(View.VISIBLE);

        }

        // Turns the 24-hour intent value into the 12-hour text validateForm parses, for example
        // "9:05" gives "09:05 AM" and "14:30" gives "02:30 PM". On a ParseException only the stack
        // trace is printed and date_format stays null, which makes validateForm reject every
        // picked time.
        SimpleDateFormat sdf = new SimpleDateFormat("H:mm");
        try {
            Date dt = sdf.parse(aution_end_Time);
             date_format = new SimpleDateFormat("hh:mm a").format(dt);
        } catch (final ParseException e) {
            e.printStackTrace();
        }


        // Shows price and unit joined by a slash; productPrice is given the same form on the next
        // line so the adapter gets "120/kg" rather than "120".
        textview_description.setText(productPrice + "/" + unit);
        productPrice=productPrice + "/" + unit;
        // confirmAuctionTime runs here and again in onResume, so opening the screen sends that
        // request from both places.
        confirmAuctionTime();
        SimpleDateFormat format = new SimpleDateFormat("dd-MMM-yy hh.mm.ss.S aa");
        Date date = new Date();
        final String CurrentTime = format.format(date);

        // Hides the sub layout and all three buttons for a listing the intent marks as ended. A
        // later full load or poll that reports auction status "3" still makes the center end
        // button visible again.
        if (intentIsEnded.equalsIgnoreCase("1")) {
            relativelayout_procurement_sub.setVisibility(View.GONE);
            button_pocurement_end.setVisibility(View.GONE);
            button_pocurement_extends.setVisibility(View.GONE);
            button_pocurement_end_center.setVisibility(View.GONE);
        }


        // The image is loaded only when the extra is neither empty nor the literal text "null";
        // productImage must not be null, since it is compared without a check. Picasso shows
        // default_three while loading.
        if (!productImage.equalsIgnoreCase("") && !productImage.equalsIgnoreCase("null")) {
            Picasso.with(this).load(productImage)
                    .placeholder(R.drawable.default_three)
                    .into(relativelayout_imageview);
        }
        textview_sweetcorn_procurement.setText(productName);

        // Lisitng Quotes according to pID my procurement login
        if (internetConnection.isNetworkAvailable(this)) {
            qoutesForMyProduct();
        } else {
            Toast.makeText(this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();

        }

        // Procurement_logged_In Pull to refresh
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Lisitng Quotes according to pID my procurement login
                if (internetConnection.isNetworkAvailable(MyRequirementFixedPriceBiddingNotificationListActivity.this)) {
                    qoutesForMyProduct();
                } else {
                    swipe_refresh_layout.setRefreshing(false);
                    Toast.makeText(MyRequirementFixedPriceBiddingNotificationListActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }
            }
        });
        //        Auto refresh listing after 5 second
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                // Each tick runs the lighter poll rather than the full load, so only the quote
                // list, price text and status-driven buttons change.
                if (internetConnection.isNetworkAvailable(MyRequirementFixedPriceBiddingNotificationListActivity.this)) {
                    listProductRealTimeQoutes();
                } else {
                    Toast.makeText(MyRequirementFixedPriceBiddingNotificationListActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }
                // The next run is posted before the current request returns and whether or not it
                // succeeds, so a reply slower than 5 seconds lets polls overlap. Polling only
                // stops when onDestroy removes the callback.
                handler.postDelayed(this, 5000);
            }
        };
        // The first poll fires 5 seconds after onCreate, after the initial full load has been
        // sent.
        handler.postDelayed(runnable, 5000);

        // Shown in place of the other end button when a load reports status "3" or after an end
        // succeeds. Its flow matches button_pocurement_end, except that Yes hides this button as
        // well.
        button_pocurement_end_center.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No end is allowed until at least one quote is confirmed, as computed by the
                // latest successful load.
                if (isOneConfirmed) {
                    if (internetConnection.isNetworkAvailable(MyRequirementFixedPriceBiddingNotificationListActivity.this)) {
                        // Confirm ending the bid
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MyRequirementFixedPriceBiddingNotificationListActivity.this);
                        LayoutInflater factory = LayoutInflater.from(MyRequirementFixedPriceBiddingNotificationListActivity.this);
                        final View deleteDialogView = factory.inflate(R.layout.logout_dailogue_layout, null);
                        alertDialogBuilder.setView(deleteDialogView);
                        alertDialogBuilder.setCancelable(true);
                         // Stored in the field rather than a local so endProductAuction can
                         // dismiss it when the reply arrives.
                         alert_end = alertDialogBuilder.create();
                        alert_end.show();
                        Button standaloneLogoutYes = (Button) deleteDialogView.findViewById(R.id.btnlogoutYes);
                        TextView alert_dialog_clear_notification = (TextView) deleteDialogView.findViewById(R.id.alert_dialog_clear_notification);
                        Button standaloneLogoutno = (Button) deleteDialogView.findViewById(R.id.btnlogoutno);
                        alert_dialog_clear_notification.setText(getResources().getString(R.string.are_you_sure_to_end_bid));
                        standaloneLogoutYes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // The buttons are hidden before the request is sent, so they stay
                                // hidden even if the device is offline or the request fails.
                                button_pocurement_end.setVisibility(View.GONE);
                                button_pocurement_end_center.setVisibility(View.GONE);

                                if (internetConnection.isNetworkAvailable(MyRequirementFixedPriceBiddingNotificationListActivity.this)) {
                                    endProductAuction();
                                } else {
                                    Toast.makeText(MyRequirementFixedPriceBiddingNotificationListActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                                }


                            }
                        });
                        standaloneLogoutno.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancel only closes the dialog; nothing is sent.
                                alert_end.cancel();
                            }
                        });

                    } else {
                        Toast.makeText(MyRequirementFixedPriceBiddingNotificationListActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(MyRequirementFixedPriceBiddingNotificationListActivity.this, getResources().getString(R.string.error_not_confirmed), Toast.LENGTH_SHORT).show();
                }

            }
        });
        button_pocurement_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same gate as the center button: the latest load must have found a confirmed
                // quote.
                if (isOneConfirmed) {
                    if (internetConnection.isNetworkAvailable(MyRequirementFixedPriceBiddingNotificationListActivity.this)) {
                        // Confirm ending the bid
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MyRequirementFixedPriceBiddingNotificationListActivity.this);
                        LayoutInflater factory = LayoutInflater.from(MyRequirementFixedPriceBiddingNotificationListActivity.this);
                        final View deleteDialogView = factory.inflate(R.layout.logout_dailogue_layout, null);
                        alertDialogBuilder.setView(deleteDialogView);
                        alertDialogBuilder.setCancelable(true);
                         alert_end = alertDialogBuilder.create();
                        alert_end.show();
                        Button standaloneLogoutYes = (Button) deleteDialogView.findViewById(R.id.btnlogoutYes);
                        TextView alert_dialog_clear_notification = (TextView) deleteDialogView.findViewById(R.id.alert_dialog_clear_notification);
                        Button standaloneLogoutno = (Button) deleteDialogView.findViewById(R.id.btnlogoutno);
                        alert_dialog_clear_notification.setText(getResources().getString(R.string.are_you_sure_to_end_bid));
                        standaloneLogoutYes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Only this button is hidden here; the center button keeps its
                                // state until endProductAuction's 200 reply shows it.
                                button_pocurement_end.setVisibility(View.GONE);
                                if (internetConnection.isNetworkAvailable(MyRequirementFixedPriceBiddingNotificationListActivity.this)) {
                                    endProductAuction();
                                } else {
                                    Toast.makeText(MyRequirementFixedPriceBiddingNotificationListActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                                }


                            }
                        });
                        standaloneLogoutno.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alert_end.cancel();
                            }
                        });

                    } else {
                        Toast.makeText(MyRequirementFixedPriceBiddingNotificationListActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(MyRequirementFixedPriceBiddingNotificationListActivity.this, getResources().getString(R.string.error_not_confirmed), Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Extend the auction end time
        button_pocurement_extends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A fresh extend dialog is inflated on every click, so its view fields and
                // listeners are set up again each time.
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MyRequirementFixedPriceBiddingNotificationListActivity.this);
                LayoutInflater factory = LayoutInflater.from(MyRequirementFixedPriceBiddingNotificationListActivity.this);
                final View deleteDialogView = factory.inflate(R.layout.my_requirement_extends_dialog_box, null);
                alertDialogBuilder.setView(deleteDialogView);
                alertDialogBuilder.setCancelable(true);
                final AlertDialog alert = alertDialogBuilder.create();
                approvaltracking_imageview = (ImageView) deleteDialogView.findViewById(R.id.approvaltracking_imageview);
                edittext_time_procurement = (EditText) deleteDialogView.findViewById(R.id.edittext_time_procurement);
                button_submit = (Button) deleteDialogView.findViewById(R.id.button_submit);
                // Removing the key listener stops keyboard input, so the time can only come from
                // the picker opened by tapping the field.
                edittext_time_procurement.setKeyListener(null);
                alert.show();
                approvaltracking_imageview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The image acts as a close button; nothing is sent.
                        alert.dismiss();
                    }
                });

                button_submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Empty text marks the field with error_extened_time and keeps the dialog
                        // open. A time that fails validateForm, which shows its own toast, closes
                        // the dialog; a valid time while online is sent with the dialog so the
                        // reply can close it.
                        edittext_time = edittext_time_procurement.getText().toString();
                        if (edittext_time != null && !edittext_time.equalsIgnoreCase("")) {
                            if (validateForm(edittext_time)) {
                                if (internetConnection.isNetworkAvailable(MyRequirementFixedPriceBiddingNotificationListActivity.this)) {
                                    extendAuctionEndTime(alert);
                                } else {
                                    Toast.makeText(MyRequirementFixedPriceBiddingNotificationListActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();

                                }
                            } else {
                                alert.dismiss();
                            }
                        } else {
                            edittext_time_procurement.setError(getResources().getString(R.string.error_extened_time));
                        }
                    }
                });

                // Prefilled with the current end time: the intent value until an extension
                // succeeds, then the last picked "hh:mm a" text.
                edittext_time_procurement.setText(aution_end_Time);

                edittext_time_procurement.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Starts at the current time and is moved to the end time only when the
                        // parse below succeeds.
                        Calendar mcurrentTime = Calendar.getInstance();
                        SimpleDateFormat format = new SimpleDateFormat("hh:mm a");
                        Date date = null;
                        try {
                            // Parsing with "hh:mm a" succeeds only for text carrying an AM or PM
                            // marker, such as the value stored after a successful extension.
                            date = format.parse(aution_end_Time);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // fall back to the current time when the end time can't be parsed
                        if (date != null) {
                            mcurrentTime.setTime(date);
                        }
                        // HOUR_OF_DAY gives 0 to 23, which the picker takes as its starting hour
                        // even though it is shown in 12-hour mode.
                        final int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                        final int minute = mcurrentTime.get(Calendar.MINUTE);
                        TimePickerDialog mTimePicker;
                        mTimePicker = new TimePickerDialog(MyRequirementFixedPriceBiddingNotificationListActivity.this, new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {

                                SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
                                Calendar cal = Calendar.getInstance();
                                cal.set(Calendar.HOUR_OF_DAY, selectedHour);
                                cal.set(Calendar.MINUTE, selectedMinute);
                                sdf.format(cal.getTime());
                                String AM_PM ="";
                                // Calendar.AM_PM is 0 before noon and 1 from noon on, which picks
                                // the marker text.
                                int am_pm = cal.get(Calendar.AM_PM);
                                if (am_pm == 0) {
                                    AM_PM = "AM";
                                }else if (am_pm == 1) {
                                    AM_PM = "PM";
                                }
                                // convert the 24-hour value to a zero-padded 12-hour value
                                String hour = cal.get(Calendar.HOUR_OF_DAY) + "", minute = cal.get(Calendar.MINUTE) + "";
                                // Traced through: 14:05 gives "02" and "05", shown as "02:05 PM";
                                // 9:30 gives "09:30 AM"; 0:15 gives "00:15 AM"; 12 and values 10
                                // and 11 pass unchanged, so 12:40 shows "12:40 PM".
                                if (Integer.parseInt(hour) < 10) {
                                    hour = "0" + hour + "";
                                } else if (Integer.parseInt(hour) > 12) {
                                    if (Integer.parseInt(hour) == 13) {
                                        hour = "01";
                                    } else if (Integer.parseInt(hour) == 14) {
                                        hour = "02";
                                    } else if (Integer.parseInt(hour) == 15) {
                                        hour = "03";
                                    } else if (Integer.parseInt(hour) == 16) {
                                        hour = "04";
                                    } else if (Integer.parseInt(hour) == 17) {
                                        hour = "05";
                                    } else if (Integer.parseInt(hour) == 18) {
                                        hour = "06";
                                    } else if (Integer.parseInt(hour) == 19) {
                                        hour = "07";
                                    } else if (Integer.parseInt(hour) == 20) {
                                        hour = "08";
                                    } else if (Integer.parseInt(hour) == 21) {
                                        hour = "09";
                                    } else if (Integer.parseInt(hour) == 22) {
                                        hour = "10";
                                    } else if (Integer.parseInt(hour) == 23) {
                                        hour = "11";
                                    } else if (Integer.parseInt(hour) == 24) {
                                        hour = "00";
                                    }
                                }

                                // Minutes below 10 get a leading zero, for example 7 becomes "07".
                                if (Integer.parseInt(minute) < 10) {
                                    minute = "0" + minute + "";
                                } else {
                                    minute = minute + "";
                                }

                                // Written in the "hh:mm a" shape that validateForm parses and that
                                // extendAuctionEndTime sends as the extended time.
                                edittext_time_procurement.setText(hour + ":" + minute + " " + AM_PM);

                            }
                        }, hour, minute, false);


                        mTimePicker.setTitle("Select Time");
                        mTimePicker.show();
                    }
                });

            }
        });


//       For Detail Page


        textview_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
// FOR clcik on product and open delaiList Activity

                Intent intent = new Intent(MyRequirementFixedPriceBiddingNotificationListActivity.this, DetailListingActivity.class);
                intent.putExtra(Constant.Unique, Constant.buytablistingMyrequirementProcurementlogin);
                intent.putExtra(Constant.productIdByBuyTab_Lisiting, pIdIntent);
                startActivity(intent);
            }
        });
        // Tapping the header does the same as the details text: it opens DetailListingActivity
        // with the same two extras.
        relative_layout_procurement_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // FOR clcik on product and open delaiList Activity

                Intent intent = new Intent(MyRequirementFixedPriceBiddingNotificationListActivity.this, DetailListingActivity.class);
                intent.putExtra(Constant.Unique, Constant.buytablistingMyrequirementProcurementlogin);
                intent.putExtra(Constant.productIdByBuyTab_Lisiting, pIdIntent);
                startActivity(intent);
            }
        });


    }

    /**
     * Accepts the picked time only when it is strictly later than date_format, the end time taken
     * from the intent in onCreate and replaced by the new time after each successful extension.
     * Both strings are parsed with "hh:mm a" and carry no date, so only the time of day is
     * compared. With an end of 02:30 PM, "03:00 PM" passes, while "02:30 PM" or "11:00 AM" shows
     * error_end_time and returns false.
     */
    private boolean validateForm(String edittext_time) {
        SimpleDateFormat format = new SimpleDateFormat("hh:mm a");
        Date date = null;
        Date date1 = null;
        try {
            // Both parses share one try, so when the stored end time fails to parse the picked
            // time is never parsed either, leaves date null and the check below rejects.
            date1 = format.parse(date_format);
             date = format.parse(edittext_time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // isTimeAfter returns true when the picked time is not later than the end time, so this
        // branch covers equal and earlier times as well as failed parses.
        if (date1 == null || date == null || isTimeAfter(date1, date)) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_end_time), Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns true when currentTime is before or equal to endTime and false only when it is
     * strictly later; with an end of 02:30 PM, a current time of 02:30 PM gives true and 02:31 PM
     * gives false.
     */
    boolean isTimeAfter(Date endTime, Date currentTime) {
        if (currentTime.after(endTime)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Full load from the qoutesformyproduct endpoint. On a 200 reply it rebuilds the quote list,
     * recomputes isOneConfirmed, applies the auction status to the buttons and replaces the
     * adapter and layout manager, which is what gives the poll an adapter to update.
     */
    private void qoutesForMyProduct() {
        // Shows the spinner; every reply branch, the parse failure path and the error listener
        // turn it off.
        swipe_refresh_layout.setRefreshing(true);

        Map<String, String> postParam = new HashMap<String, String>();
        postParam.put(getResources().getString(R.string.user_id), userId);
        postParam.put(getResources().getString(R.string.product_id), pIdIntent);
        jsonObjReq = new JsonObjectRequest(Request.Method.POST, getResources().getString(R.string.url_main) + getResources().getString(R.string.qoutesformyproduct), new JSONObject(postParam), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // A 400 reply only stops the spinner and leaves the current list in place.
                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        swipe_refresh_layout.setRefreshing(false);
                    }else
                     if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                        swipe_refresh_layout.setRefreshing(false);
                        Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        finish();
                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                        startActivity(intent);
                    }else  if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {

                        requestsItemArrayList = new ArrayList<>();
                        // The response's name goes into pName for the adapter, while its category,
                        // status and unit are held in locals.
                        JSONObject jsonObjectProductDetails = response.getJSONObject(Constant.productDetails);
                        String product_id = jsonObjectProductDetails.getString(Constant.product_id);
                         pName = jsonObjectProductDetails.getString(Constant.name);
                        String image = jsonObjectProductDetails.getString(Constant.image);
                        String autionStatus = jsonObjectProductDetails.getString(Constant.auction_status);
                        String price = jsonObjectProductDetails.getString(Constant.price);
                        // This local shadows the field, so the adapter receives the category from
                        // the response, not the one from the intent.
                        String pCategory = jsonObjectProductDetails.getString(Constant.pCategory);
                        String auction_status_text = jsonObjectProductDetails.getString(Constant.auction_status_text);
                        // Also a local that shadows the field; the adapter is given this unit.
                        String unit = jsonObjectProductDetails.getString(Constant.unit);

                        JSONArray jsonArrayQoutes = response.getJSONArray(Constant.qoutes);
                        // Reset before the loop so the flag reflects only the quotes in this
                        // reply.
                        isOneConfirmed = false;
//                        Json For bidListItem
                        for (int m = 0; m < jsonArrayQoutes.length(); m++) {
                            String rank="0";
                            JSONObject jsonObjectQoutes = jsonArrayQoutes.getJSONObject(m);
                            String quote_id = jsonObjectQoutes.getString(Constant.quote_id);
                            String bid_price = jsonObjectQoutes.getString(Constant.bid_price);
                            String bid_qty = jsonObjectQoutes.getString(Constant.bid_qty);
                            String bid_brocker = jsonObjectQoutes.getString(Constant.bid_brocker);
                            String isConfirmed = jsonObjectQoutes.getString(Constant.isConfirmed);
                            String bid_discount = jsonObjectQoutes.getString(Constant.bid_discount);
                            String trader_company = jsonObjectQoutes.getString(Constant.trader_company);
                            String trader_mobile = jsonObjectQoutes.getString(Constant.trader_mobile);
                            String broker_company = jsonObjectQoutes.getString(Constant.broker_company);
                            String broker_mobile = jsonObjectQoutes.getString(Constant.broker_mobile);
                            String poNumber = jsonObjectQoutes.getString(Constant.poNumber);
                            String confirmedDateAndTime = jsonObjectQoutes.getString(Constant.confirmedDateAndTime);
                            String bid_time = jsonObjectQoutes.getString(Constant.bid_time);
                            String quoteUnit = jsonObjectQoutes.getString(Constant.unit);

                            isQuoteReject_status = jsonObjectQoutes.getString(Constant.isQuoteReject_status);
                            rejectedDate = jsonObjectQoutes.getString(Constant.rejectedDate);
                            String userRole=jsonObjectQoutes.getString(Constant.user_role);
                            // rank is optional in the response
                            if(jsonObjectQoutes.has(Constant.rank)) {
                             rank =jsonObjectQoutes.getString(Constant.rank);
                            }

                            // A single confirmed quote is enough to enable ending.
                            if (isConfirmed.equalsIgnoreCase("1")) {

                                isOneConfirmed = true;
                            }
                            // Arguments are positional, so their order must match the
                            // MyRequirementBidlistItem constructor.
                            MyRequirementBidlistItem myRequirementBidlistItem = new MyRequirementBidlistItem(quote_id, bid_price, bid_qty, bid_brocker, isConfirmed, bid_discount, trader_company, trader_mobile, broker_company, broker_mobile,rank,quoteUnit, poNumber, confirmedDateAndTime, bid_time, isQuoteReject_status, rejectedDate,userRole);
                            requestsItemArrayList.add(myRequirementBidlistItem);


                        }

                        // Status "2" hides the sub layout; nothing in this method shows it again.
                        if (autionStatus.equalsIgnoreCase("2")) {
                            relativelayout_procurement_sub.setVisibility(View.GONE);

                        }

                        // Status "3" swaps the extend and right end buttons for the center end
                        // button.
                        if (autionStatus.equalsIgnoreCase("3")) {
                            button_pocurement_extends.setVisibility(View.GONE);
                            button_pocurement_end_center.setVisibility(View.VISIBLE);
                            button_pocurement_end.setVisibility(View.GONE);
                        }

                          // An empty list hides the recycler view and the swipe layout and shows
                          // the no records view; the full load never shows them again, only a poll
                          // that returns quotes does.
                          if (requestsItemArrayList.size() <= 0) {
                            fragment_feeds_linearlayout_no_records_found.setVisibility(View.VISIBLE);
                            logisticsFragment_fragment_recycler_view.setVisibility(View.GONE);
                            swipe_refresh_layout.setVisibility(View.GONE);
                            swipe_refresh_layout.setRefreshing(false);
                        }
                        // The adapter gets the intent's ended flag, the listing id and name, the
                        // response's category, unit and status, the false flag and the combined
                        // price text.
                        myRequirementFixedPriceBiddingAdapter = new
                                MyRequirementFixedPriceBiddingAdapter(MyRequirementFixedPriceBiddingNotificationListActivity.this,
                                MyRequirementFixedPriceBiddingNotificationListActivity.this, requestsItemArrayList,
                                intentIsEnded, pName, pIdIntent, pCategory, flag,unit,autionStatus,productPrice);
                        LinearLayoutManager eCommerceLinearLayoutManager = new LinearLayoutManager(MyRequirementFixedPriceBiddingNotificationListActivity.this);
                        eCommerceLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        logisticsFragment_fragment_recycler_view.setLayoutManager(eCommerceLinearLayoutManager);
                        logisticsFragment_fragment_recycler_view.setAdapter(myRequirementFixedPriceBiddingAdapter);
                        myRequirementFixedPriceBiddingAdapter.notifyDataSetChanged();

                    }

                    // Reached after any status, including one matching none of the branches, so
                    // the spinner never stays on after a reply.
                    swipe_refresh_layout.setRefreshing(false);

                } catch (JSONException e) {
                    swipe_refresh_layout.setRefreshing(false);

                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                swipe_refresh_layout.setRefreshing(false);
                // A toast appears only when there is no network response and the error class is
                // exactly NoConnectionError or TimeoutError; both show timeout_error, and
                // subclasses or HTTP error statuses pass silently.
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
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/json; charset=utf-8");
                return params;
            }

        };

        int socketTimeout = Constant.SocketTimeout;
        // Allows one retry with the given socket timeout and a backoff multiplier of 1.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1f);
        jsonObjReq.setRetryPolicy(policy);
        // Queued under the tag "qoutesForMyProduct".
        AppController.getInstance().addToRequestQueue(jsonObjReq, "qoutesForMyProduct");
    }

    // list Qoutes for Auction Product Auto
    private void listProductRealTimeQoutes() {

        // The poll turns the spinner off at the start, which also hides the spinner of a full load
        // that is still in flight.
        swipe_refresh_layout.setRefreshing(false);
        Map<String, String> postParam = new HashMap<String, String>();
        postParam.put(getResources().getString(R.string.user_id), userId);
        postParam.put(getResources().getString(R.string.product_id), pIdIntent);
        // Uses the product_productRealTimeQoutes endpoint with the same two posted values as the
        // full load.
        jsonObjReq = new JsonObjectRequest(Request.Method.POST, getResources().getString(R.string.url_main) + getResources().getString(R.string.product_productRealTimeQoutes), new JSONObject(postParam), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {

                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        swipe_refresh_layout.setRefreshing(false);
                    } else
                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                        swipe_refresh_layout.setRefreshing(false);
                        Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        finish();
                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                        startActivity(intent);


                    } else  if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                        requestsItemArrayList = new ArrayList<>();
                        JSONObject jsonObjectProductDetails = response.getJSONObject(Constant.productDetails);
                        // Refreshes the price text from the response, for example "125" and "kg"
                        // show "125/kg"; productPrice, which the adapter holds, is not changed
                        // here.
                        String price = jsonObjectProductDetails.getString(Constant.price);
                        String unit = jsonObjectProductDetails.getString(Constant.unit);
                        textview_description.setText(price + "/" + unit);
                        JSONArray jsonArrayQoutes = response.getJSONArray(Constant.qoutes);
                        isOneConfirmed = false;
                        // A local that shadows the field; it takes the auction status of each
                        // quote in turn, so the last quote decides. With no quotes it stays "" and
                        // neither status branch below applies.
                        String auction_status="";
//                        Json For bidListItem
                        for (int m = 0; m < jsonArrayQoutes.length(); m++) {

                            String rank="0";
                            JSONObject jsonObjectQoutes = jsonArrayQoutes.getJSONObject(m);
                            String quote_id = jsonObjectQoutes.getString(Constant.quote_id);
                            String bid_price = jsonObjectQoutes.getString(Constant.bid_price);
                            String bid_qty = jsonObjectQoutes.getString(Constant.bid_qty);
                            String quoteUnit = jsonObjectQoutes.getString(Constant.unit);
                            String bid_brocker = jsonObjectQoutes.getString(Constant.bid_brocker);
                            String isConfirmed = jsonObjectQoutes.getString(Constant.isConfirmed);
                            String bid_discount = jsonObjectQoutes.getString(Constant.bid_discount);
                            String trader_company = jsonObjectQoutes.getString(Constant.trader_company);
                            String trader_mobile = jsonObjectQoutes.getString(Constant.trader_mobile);
                            String broker_company = jsonObjectQoutes.getString(Constant.broker_company);
                            String broker_mobile = jsonObjectQoutes.getString(Constant.broker_mobile);
                            auction_status = jsonObjectQoutes.getString(Constant.auction_status);
                            String poNumber = jsonObjectQoutes.getString(Constant.poNumber);
                            String confirmedDateAndTime = jsonObjectQoutes.getString(Constant.confirmedDateAndTime);
                            String bid_time = jsonObjectQoutes.getString(Constant.bid_time);
                            isQuoteReject_status = jsonObjectQoutes.getString(Constant.isQuoteReject_status);
                            String userRole=jsonObjectQoutes.getString(Constant.user_role);

                            // rank is optional in the response
                            if(jsonObjectQoutes.has(Constant.rank)) {
                                rank=jsonObjectQoutes.getString(Constant.rank);
                            }

                            if (isConfirmed.equalsIgnoreCase("1")) {
                                isOneConfirmed = true;
                            }
                            // rejectedDate is read per quote, as in the full load.
                            rejectedDate = jsonObjectQoutes.optString(Constant.rejectedDate);
                            MyRequirementBidlistItem myRequirementBidlistItem = new MyRequirementBidlistItem(quote_id, bid_price, bid_qty, bid_brocker, isConfirmed, bid_discount, trader_company, trader_mobile, broker_company, broker_mobile,rank, quoteUnit, poNumber, confirmedDateAndTime, bid_time,isQuoteReject_status,rejectedDate,userRole);
                            requestsItemArrayList.add(myRequirementBidlistItem);




                        }
                        // Unlike the full load, a non-empty poll also restores the list views that
                        // an empty result hid.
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
                        // The same status rules as the full load, but applied from the last
                        // quote's status rather than from productDetails.
                        if (auction_status.equalsIgnoreCase("2")) {
                            relativelayout_procurement_sub.setVisibility(View.GONE);

                        }
                        if (auction_status.equalsIgnoreCase("3")) {
                            button_pocurement_extends.setVisibility(View.GONE);
                            button_pocurement_end_center.setVisibility(View.VISIBLE);
                            button_pocurement_end.setVisibility(View.GONE);
                        }
                        // Passes the new list and status to the adapter built by the last full
                        // load; the adapter is not replaced, so the list's layout manager is kept.
                        if (myRequirementFixedPriceBiddingAdapter != null) {
                            myRequirementFixedPriceBiddingAdapter.updateList1(requestsItemArrayList, auction_status);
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
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/json; charset=utf-8");
                return params;
            }

        };

        int socketTimeout = Constant.SocketTimeout;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1f);
        jsonObjReq.setRetryPolicy(policy);
        // Tagged "productRealTimeQoutes" both on the request and when queued.
        jsonObjReq.setTag("productRealTimeQoutes");
        AppController.getInstance().addToRequestQueue(jsonObjReq, "productRealTimeQoutes");
    }

    /**
     * Ends the auction on the server. A 400 reply closes the confirmation dialog and shows the
     * server message; a 200 reply does the same, switches to the center end button and runs a full
     * load to show the new state.
     */
    private void endProductAuction() {
        swipe_refresh_layout.setRefreshing(true);
        Map<String, String> postParam = new HashMap<String, String>();
        postParam.put(getResources().getString(R.string.user_id), userId);
        postParam.put(getResources().getString(R.string.product_id), pIdIntent);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, getResources().getString(R.string.url_main) + getResources().getString(R.string.endProductAuction), new JSONObject(postParam), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {

                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        swipe_refresh_layout.setRefreshing(false);
                        // Dismisses the dialog built by the button or by auctionIsEndTime just
                        // before this call.
                        alert_end.dismiss();
                        Toast.makeText(MyRequirementFixedPriceBiddingNotificationListActivity.this, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        swipe_refresh_layout.setRefreshing(false);
}else

                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200))

                    {
                        swipe_refresh_layout.setRefreshing(false);
                        Toast.makeText(MyRequirementFixedPriceBiddingNotificationListActivity.this, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        alert_end.dismiss();

                        // The same layout that a status "3" produces in the list loaders.
                        button_pocurement_extends.setVisibility(View.GONE);
                        button_pocurement_end_center.setVisibility(View.VISIBLE);
                        button_pocurement_end.setVisibility(View.GONE);
                        if (internetConnection.isNetworkAvailable(MyRequirementFixedPriceBiddingNotificationListActivity.this)) {
                            // The reload re-reads the quotes and status after the end, and
                            // rebuilds the adapter.
                            qoutesForMyProduct();
                        } else {
                            Toast.makeText(MyRequirementFixedPriceBiddingNotificationListActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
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
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/json; charset=utf-8");
                return params;
            }
        };

        int socketTimeout = Constant.SocketTimeout;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1f);
        jsonObjReq.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(jsonObjReq, "endProductAuction");
    }


    /**
     * Sends the new end time as extended_Time. On a 200 reply the new time becomes the end that
     * later validateForm calls compare against, so after extending to "04:00 PM" a pick of "03:30
     * PM" is then rejected; the right end button is shown and the dialog passed in is closed.
     */
    private void extendAuctionEndTime(final AlertDialog alert) {
        swipe_refresh_layout.setRefreshing(true);
        Map<String, String> postParam = new HashMap<String, String>();
        postParam.put(getResources().getString(R.string.user_id), userId);
        postParam.put(getResources().getString(R.string.product_id), pIdIntent);
        // Read from the dialog field when the request is built; because the keyboard is disabled,
        // it matches the edittext_time text checked on Submit.
        postParam.put(getResources().getString(R.string.extended_Time), edittext_time_procurement.getText().toString());
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, getResources().getString(R.string.url_main) + getResources().getString(R.string.extendAuctionEndTime), new JSONObject(postParam), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        swipe_refresh_layout.setRefreshing(false);
                        // A 400 reply stops the spinner and shows the server message, but leaves
                        // the dialog open so another time can be picked.
                        Toast.makeText(MyRequirementFixedPriceBiddingNotificationListActivity.this, response.getString(Constant.message), Toast.LENGTH_SHORT).show();                            swipe_refresh_layout.setRefreshing(false);
                    }else
                 if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                     swipe_refresh_layout.setRefreshing(false);
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        finish();
                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                        startActivity(intent);
                    } else  if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200))

                    {
                        // Both copies of the end time take the picked text, so the prefill, the
                        // picker and validateForm all use the new value from now on.
                        aution_end_Time=edittext_time;
                        date_format=edittext_time;

                        swipe_refresh_layout.setRefreshing(false);
                        progressDialog.dismiss();
                        button_pocurement_end.setVisibility(View.VISIBLE);
                        Toast.makeText(MyRequirementFixedPriceBiddingNotificationListActivity.this, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        // The dialog closes only on success.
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
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/json; charset=utf-8");
                return params;
            }
        };

        int socketTimeout = Constant.SocketTimeout;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1f);
        jsonObjReq.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(jsonObjReq, "extendAuctionEndTime");
    }

    /**
     * Looks up every view field from the content view; onCreate calls it right after
     * setContentView.
     */
    private void findviewById() {
//        for recyview
        logisticsFragment_fragment_recycler_view = (RecyclerView) findViewById(R.id.fragment_recent_jobs_recycler_view);
        linearLayoutManager = new LinearLayoutManager(this);
        swipe_refresh_layout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);

        button_pocurement_extends = (Button) findViewById(R.id.button_pocurement_extends);
        button_pocurement_end = (Button) findViewById(R.id.button_pocurement_end);
        button_pocurement_end_center = (Button) findViewById(R.id.button_pocurement_end_center);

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




    }

    /**
     * The action bar home button simply finishes the screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // app icon in action bar clicked; go home
        switch (item.getItemId()) {
            case android.R.id.home:
                // finish returns to the previous screen; onDestroy then stops the polling.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs again on every return to the screen, such as coming back from
        // DetailListingActivity, so a 200 reply can hide the buttons and trigger a reload each
        // time.
        confirmAuctionTime();
    }

    /**
     * Service declared inside the activity; each start command runs the activity's
     * confirmAuctionTime.
     */
    private class GetTimeIsEnded extends Service {
        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {

            confirmAuctionTime();

            // START_STICKY asks the system to recreate the service after it is killed.
            return START_STICKY;
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // code to execute when the service is shutting down
            stopService(new Intent(getBaseContext(), GetTimeIsEnded.class));
        }

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }

    /**
     * On a 200 reply it opens the same end confirmation dialog as the end buttons, whose Yes hides
     * the right end button and runs endProductAuction; a 422 reply sends the user to login and a
     * 400 reply shows the server message.
     */
    private void auctionIsEndTime() {
        swipe_refresh_layout.setRefreshing(true);
        Map<String, String> postParam = new HashMap<String, String>();
        postParam.put(getResources().getString(R.string.user_id), userId);
        postParam.put(getResources().getString(R.string.product_id), pIdIntent);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, getResources().getString(R.string.url_main) + getResources().getString(R.string.extendAuctionEndTime), new JSONObject(postParam), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {

                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        swipe_refresh_layout.setRefreshing(false);
                        Toast.makeText(MyRequirementFixedPriceBiddingNotificationListActivity.this, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        swipe_refresh_layout.setRefreshing(false);


                    }else
                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                        swipe_refresh_layout.setRefreshing(false);
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        finish();
                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                        startActivity(intent);


                    } else  if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200))

                    {
                        swipe_refresh_layout.setRefreshing(false);

                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MyRequirementFixedPriceBiddingNotificationListActivity.this);
                        LayoutInflater factory = LayoutInflater.from(MyRequirementFixedPriceBiddingNotificationListActivity.this);
                        final View deleteDialogView = factory.inflate(R.layout.logout_dailogue_layout, null);
                        alertDialogBuilder.setView(deleteDialogView);
                        alertDialogBuilder.setCancelable(true);
                        // Kept in the shared field so endProductAuction can dismiss it on reply.
                        alert_end = alertDialogBuilder.create();
                        alert_end.show();
                        Button standaloneLogoutYes = (Button) deleteDialogView.findViewById(R.id.btnlogoutYes);
                        TextView alert_dialog_clear_notification = (TextView) deleteDialogView.findViewById(R.id.alert_dialog_clear_notification);
                        Button standaloneLogoutno = (Button) deleteDialogView.findViewById(R.id.btnlogoutno);
                        alert_dialog_clear_notification.setText(getResources().getString(R.string.are_you_sure_to_end_bid));
                        standaloneLogoutYes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Hides only the right end button before sending, as the right
                                // button's own dialog does.
                                button_pocurement_end.setVisibility(View.GONE);
                                if (internetConnection.isNetworkAvailable(MyRequirementFixedPriceBiddingNotificationListActivity.this)) {
                                    endProductAuction();
                                } else {
                                    Toast.makeText(MyRequirementFixedPriceBiddingNotificationListActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                                }

                            }
                        });
                        standaloneLogoutno.setOnClickListener(new View.OnClickListener() {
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
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/json; charset=utf-8");
                return params;
            }
        };

        int socketTimeout = Constant.SocketTimeout;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1f);
        jsonObjReq.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(jsonObjReq, "auctionIsEndTime");
    }

    /**
     * On 200, hides every end and extend button and reloads the full list. On 422, the user is
     * sent to login as elsewhere. A 400 only stops the spinner. Requests are queued under the tag
     * "myproductbuy".
     */
    private void confirmAuctionTime() {
        // The spinner stays on through a 200 reply, since the chained full load also sets it and
        // turns it off when done.
        swipe_refresh_layout.setRefreshing(true);
        Map<String, String> postParam = new HashMap<String, String>();
        postParam.put(getResources().getString(R.string.user_id), userId);
        postParam.put(getResources().getString(R.string.product_id), pIdIntent);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, getResources().getString(R.string.url_main) + getResources().getString(R.string.confirmAuctionTime), new JSONObject(postParam), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {

                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        swipe_refresh_layout.setRefreshing(false);
                    }else
                 if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                        swipe_refresh_layout.setRefreshing(false);
                        Toast.makeText(MyRequirementFixedPriceBiddingNotificationListActivity.this, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        finish();
                        Intent intent = new Intent(MyRequirementFixedPriceBiddingNotificationListActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else  if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200))
                    {
                        // All three buttons are hidden first; the following full load shows the
                        // center end button again if it reports status "3".
                        button_pocurement_end.setVisibility(View.GONE);
                        button_pocurement_end_center.setVisibility(View.GONE);
                        button_pocurement_extends.setVisibility(View.GONE);

                        if (internetConnection.isNetworkAvailable(MyRequirementFixedPriceBiddingNotificationListActivity.this)) {
                            qoutesForMyProduct();
                        } else {
                            // Stops the spinner here because the full load, which would stop it,
                            // is not run when offline.
                            swipe_refresh_layout.setRefreshing(false);
                            Toast.makeText(MyRequirementFixedPriceBiddingNotificationListActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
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
                        // Unlike the other error listeners, this one builds the toast from the
                        // activity and a resolved string, with the same timeout_error text.
                        Toast.makeText(MyRequirementFixedPriceBiddingNotificationListActivity.this, getResources().getString(R.string.timeout_error), Toast.LENGTH_LONG).show();
                    } else if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(MyRequirementFixedPriceBiddingNotificationListActivity.this, getResources().getString(R.string.timeout_error), Toast.LENGTH_LONG).show();
                    }
                }

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/json; charset=utf-8");
                return params;
            }
        };

        int socketTimeout = Constant.SocketTimeout;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1f);
        jsonObjReq.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(jsonObjReq, "myproductbuy");
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // stop the auto refresh
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        //Cancel rquest when go to other Activity
        if (mRequestQueue != null) {
            // Cancels only what the jsonObjReq field holds, which is the latest full load or poll.
            mRequestQueue.cancelAll(jsonObjReq);
        }
        if (jsonObjReq != null) {
            // Volley does not deliver a response to a cancelled request, so the latest list reply
            // cannot touch views after this point.
            jsonObjReq.cancel();
        }
        // Stops the GetTimeIsEnded service if it is running.
        stopService(new Intent(getBaseContext(), GetTimeIsEnded.class));



    }

}
