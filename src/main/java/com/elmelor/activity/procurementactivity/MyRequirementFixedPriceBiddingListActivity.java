/*
 * Shows the bids received on one of the user's own listed products, and lets the user end the
 * bidding or push back its end time. onCreate reads the product from the launching Intent, sets
 * the category label and action buttons, then calls qoutesForMyProduct, which parses the quotes
 * and builds the list adapter. onResume starts a two-second Handler loop that calls
 * listProductRealTimeQoutes to refresh that same adapter in place. confirmAuctionTime,
 * endProductAuction and extendAuctionEndTime post JSON to the server and change which buttons are
 * visible based on the status string in each reply; a 422 reply sends the user to LoginActivity in
 * every request except endProductAuction. State is shared through fields: the end-time strings
 * used by the extend dialog, alert_end for the end-confirmation dialog, and the static
 * isOneConfirmed flag that controls the centred end button.
 */
package com.elmelor.activity.procurementactivity;

import android.app.Activity;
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
import android.view.inputmethod.InputMethodManager;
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
import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Network;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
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
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends ParentActivity, which supplies the action bar and status bar helpers,
 * sharedPreferencesRemember and progressDialog used below; none of them is declared in this class.
 */
public class MyRequirementFixedPriceBiddingListActivity extends ParentActivity{


    /**
     * Holds the queue created fresh on each poll in listProductRealTimeQoutes. Together with
     * jsonObjReq it keeps a reference to the latest poll request so that onDestroy can reach it.
     */
    private RequestQueue mRequestQueue;
    private JsonObjectRequest jsonObjReq;
    String pCategory;
    /**
     * The main-thread Handler and self-reposting Runnable that drive polling. onResume replaces
     * both. onStop, onBackPressed, onDestroy, GetTimeIsEnded.onDestroy and a poll reply with
     * auction status "2" remove the pending Runnable.
     */
    private Handler handler;
    Runnable runnable;
    private RecyclerView logisticsFragment_fragment_recycler_view;
    /**
     * Built only by qoutesForMyProduct on a 200 reply and replaced on every full load. It stays
     * null until then, which is why listProductRealTimeQoutes checks it before calling
     * updateList1.
     */
    private MyRequirementFixedPriceBiddingAdapter mMyRequirementFixedPriceBiddingAdapter;
    /**
     * Quote rows for the adapter. Each 200 reply assigns a brand-new list instead of clearing the
     * old one, so an adapter built earlier keeps its old list until updateList1 or a new adapter
     * receives the new one.
     */
    private ArrayList<MyRequirementBidlistItem> mRequestsItemArrayList;
    private ArrayList<MyRequirement_Lising_AdapterItem> mRequestsItemArrayList_biddlist;
    LinearLayoutManager linearLayoutManager;
    private String mUserId;
    /**
     * Used as the loading indicator for every request in this screen, not only for
     * pull-to-refresh. Each request's reply or error path decides when to turn it off.
     */
    private SwipeRefreshLayout swipe_refresh_layout;
    private TextView mTextview_sweetcorn_procurement ,textview_description,textview_details ;
    Button button_submit;
    /**
     * One connectivity helper, checked before most requests and before each poll. When it reports
     * no network, the screen shows the internet_connection toast instead of sending the request.
     */
    private InternetConnection mInternetConnection = new InternetConnection();
    /**
     * Holds whichever end-confirmation dialog was opened last: from either end button or from
     * auctionIsEndTime. endProductAuction dismisses it when its reply arrives, so it must be set
     * before that method runs.
     */
    AlertDialog alert_end;
    Button button_pocurement_extends;
    Button button_pocurement_end,button_pocurement_end_center;
    LinearLayout fragment_feeds_linearlayout_no_records_found;
    EditText edittext_time_procurement;
    ImageView approvaltracking_imageview;
    /**
     * The end time exactly as passed in the Intent, read with the H:mm pattern in onCreate, for
     * example "17:30". After a successful extension it holds the picked text, such as "06:00 PM",
     * which is the form the picker dialog can parse.
     */
    private String aution_end_Time;
    /**
     * Text taken from the extend dialog on submit. validateForm checks it, and
     * extendAuctionEndTime copies it into aution_end_Time and date_format once the server accepts
     * it.
     */
    String editText_time;
    /**
     * The current end time in hh:mm a form; validateForm compares any new time against it. It
     * stays null when the Intent time fails to parse, and in that case every picked time is
     * rejected.
     */
    String date_format;
    ImageView imageview_my_requirement_procurement_corn;
    private String mIntentAutoendStatus = "0";
    /**
     * A value of "1" marks an auction that has already ended. onCreate hides the action buttons
     * for it, and the value is passed to every adapter built by qoutesForMyProduct.
     */
    private String mIsEnded="";
    private String mAuction_status = "";
    TextView textview_bidconfirmed,imageview_product_type_label;
    private String mpIdIntent;
    private String pName;
    RelativeLayout relativelayout_buytablist_fragment;
    Button button_pocurement_details;
    /**
     * Overwritten for each quote while parsing, so after a reply they hold the values of the last
     * quote in the array.
     */
    private String isQuoteReject_status;
    private String rejectedDate;
    private boolean flag;
    ImageView relativelayout_imageview;
    Spinner spinner_select_min;
    RelativeLayout relativelayout_procurement_sub,relative_layout_procurement_main;
    /**
     * Price text from the Intent. It is shown first in textview_description and passed to each new
     * adapter. Poll replies overwrite the shown text with price/unit but leave this field
     * unchanged.
     */
    private String productPrice ="";
    /**
     * Starts as an empty string, so a missing extra leaves it non-null. Only "1" triggers the
     * Constant.count decrement in onCreate.
     */
    private String notifyflag = "";
    private boolean stopTread = false;
    int AUCTIONNOTSTARTED = 0;
    int AUCTIONSTARTED = 1;
    int AUCTIONENDED = 2;



    /**
     * Static, so one value is shared by every instance of this screen. Each quote parse resets it
     * to false and sets it to true when any quote has isConfirmed "1". The centred end button does
     * nothing but show an error while it is false.
     */
    public static boolean isOneConfirmed = false;
    Parcelable recyclerViewState;
    private String isEnded;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myprocurement_login_fixed_price_bidding_list_for_end_button);

        // The action bar gets the myrequirement title and a back arrow. The arrow is handled as
        // android.R.id.home in onOptionsItemSelected.
        setActionBarCustomWithBackCenterText(getResources().getString(R.string.myrequirement));
        setStatusBar();

        // Views must be bound before anything below sets their text, visibility or listeners.
        findviewById();

        sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(MyRequirementFixedPriceBiddingListActivity.this);
        // The user id saved at login. An absent key gives "", and that value is still sent as
        // user_id in every request this screen makes.
        mUserId = sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID,"");

        Intent bidListing = getIntent();
        mIsEnded = bidListing.getStringExtra(Constant.ended);
        // The product id from the Intent goes into every request body as product_id and into the
        // extras for DetailListingActivity.
        mpIdIntent = bidListing.getStringExtra(Constant.pIdIntent);
        String intentProductName = bidListing.getStringExtra(Constant.productName);
        productPrice = bidListing.getStringExtra(Constant.productPrice);
        String intentPruductQuantity = bidListing.getStringExtra(Constant.productQuantity);
        String intentProdLoc = bidListing.getStringExtra(Constant.productLocation);
        pCategory = bidListing.getStringExtra(Constant.pCategory);
        String intentProdImage = bidListing.getStringExtra(Constant.productImage);
        String intentDescription = bidListing.getStringExtra(Constant.pDesc);
        aution_end_Time = bidListing.getStringExtra(Constant.autionendTime);
        // The notify flag extra is read only when it is present; otherwise notifyflag keeps its
        // empty default.
        if(getIntent().hasExtra(getResources().getString(R.string.notifiy_flag)))
        {
            notifyflag = getIntent().getStringExtra(getResources().getString(R.string.notifiy_flag));

        }
        // The null check covers an extra that is present but holds no string value. A "1" lowers
        // the shared Constant.count by one only while the count is non-zero: 3 becomes 2, and 0 is
        // left at 0.
        if(notifyflag != null) {

            if (notifyflag.equalsIgnoreCase("1") && Constant.count != 0) {

                Constant.count -= 1;
            }
        }

        // The category code chooses the label text and which buttons start visible. Reverse
        // auction and tendering leave button_pocurement_end_center as the layout defines it, while
        // fixed price hides it. Tendering makes the price text INVISIBLE, so it keeps its space in
        // the layout.
        if(pCategory.equalsIgnoreCase(Constant.reverse_auction_no)) {
            textview_description.setVisibility(View.VISIBLE);
            imageview_product_type_label.setText(getResources().getString(R.string.reverse_label));

            button_pocurement_end.setVisibility(View.VISIBLE);
            button_pocurement_extends.setVisibility(View.VISIBLE);
        }
        else if(pCategory.equalsIgnoreCase(Constant.fixed_price_no)) {
            textview_description.setVisibility(View.VISIBLE);
            imageview_product_type_label.setText(getResources().getString(R.string.fixed_label));

            button_pocurement_end.setVisibility(View.VISIBLE);
            button_pocurement_extends.setVisibility(View.VISIBLE);
            button_pocurement_end_center.setVisibility(View.GONE);
        }
        else if(pCategory.equalsIgnoreCase(Constant.tendering_no)) {
            textview_description.setVisibility(View.INVISIBLE);
            imageview_product_type_label.setText(getResources().getString(R.string.tendering_label));

            button_pocurement_end.setVisibility(View.VISIBLE);
            button_pocurement_extends.setVisibility(View.VISIBLE);
        }

        // Converts the 24-hour Intent time into the 12-hour form the extend dialog uses: "17:30"
        // parses to 17:30 and is formatted as "05:30 PM". The output uses Locale.ENGLISH so its
        // AM/PM markers match the parser in validateForm. On ParseException, date_format stays
        // null.
        SimpleDateFormat displayFormat = new SimpleDateFormat("H:mm");
        Date date1 = null;
        try {
            date1 = displayFormat.parse(aution_end_Time);
            date_format = new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(date1);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Shows the Intent price until the first poll reply replaces it with the server's price
        // and unit.
        textview_description.setText(productPrice);


        // Asks the server whether the end time has passed. A 200 reply hides all three action
        // buttons and reloads the quotes.
        confirmAuctionTime();

        String timeStamp = new SimpleDateFormat("dd-MMM-yy hh.mm.ss.S aa").format(new Date());
        // This check runs after the category block, so for an ended auction it overrides the
        // visibility set there.
        if(mIsEnded.equalsIgnoreCase("1"))   {     // if bid ended then end button will be hidden and only details button appear
            relativelayout_procurement_sub.setVisibility(View.GONE);
            button_pocurement_end.setVisibility(View.GONE);
            button_pocurement_extends.setVisibility(View.GONE);
            button_pocurement_end_center.setVisibility(View.GONE);
        }



        // The server may send the literal text "null" when there is no image, so both that and ""
        // skip loading and keep the layout's own image. Otherwise Picasso shows default_three
        // until the download finishes.
        if(!intentProdImage.equalsIgnoreCase("") && !intentProdImage.equalsIgnoreCase("null")) {

            Picasso.with(MyRequirementFixedPriceBiddingListActivity.this).load(intentProdImage)
                    .placeholder(R.drawable.default_three)
                    .into(relativelayout_imageview);
        }

        mTextview_sweetcorn_procurement.setText(intentProductName);

        // The first full load. qoutesForMyProduct builds the adapter that later polls update in
        // place; poll replies that arrive before it has done so have no adapter to update.
        if (mInternetConnection.isNetworkAvailable(MyRequirementFixedPriceBiddingListActivity.this)) {

            qoutesForMyProduct();
        } else {
            Toast.makeText(MyRequirementFixedPriceBiddingListActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }



        // Pull-to-refresh repeats the full load. The gesture itself turns the spinner on, so the
        // offline branch has to turn it off again.
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                if (mInternetConnection.isNetworkAvailable(MyRequirementFixedPriceBiddingListActivity.this)) {
                    qoutesForMyProduct();
                } else {
                    swipe_refresh_layout.setRefreshing(false);
                    Toast.makeText(MyRequirementFixedPriceBiddingListActivity.this, getResources().getString(R.string.internet_connection),Toast.LENGTH_SHORT).show();
                }
            }
        });



        // The centred end button appears when the auction status is "3" or after a successful end
        // call. It acts only when at least one quote is confirmed; otherwise it shows
        // error_not_confirmed.
        button_pocurement_end_center.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isOneConfirmed){

                    if (mInternetConnection.isNetworkAvailable(MyRequirementFixedPriceBiddingListActivity.this)) {
                        AlertDialog.Builder builder;
                        builder = new AlertDialog.Builder(MyRequirementFixedPriceBiddingListActivity.this);
                        LayoutInflater inflater = LayoutInflater.from(MyRequirementFixedPriceBiddingListActivity.this);
                        // Reuses the logout dialog layout with its message replaced. The dialog is
                        // stored in alert_end so that the reply to endProductAuction can dismiss
                        // it.
                        View viewMesseage = inflater.inflate(R.layout.logout_dailogue_layout, null);
                        builder.setView(viewMesseage);
                        builder.setCancelable(true);
                        alert_end = builder.create();
                        alert_end.show();
                        Button btn_yes = (Button) viewMesseage.findViewById(R.id.btnlogoutYes);
                        TextView alert_dialog_message = (TextView) viewMesseage.findViewById(R.id.alert_dialog_clear_notification);
                        Button btn_no=(Button)viewMesseage.findViewById(R.id.btnlogoutno);
                        alert_dialog_message.setText(getResources().getString(R.string.are_you_sure_to_end_bid));
                        btn_yes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // Both end buttons are hidden before the request so neither can be
                                // tapped again while it runs. The network is checked again because
                                // it may have dropped while the dialog was open.
                                button_pocurement_end.setVisibility(View.GONE);
                                button_pocurement_end_center.setVisibility(View.GONE);


                                if (mInternetConnection.isNetworkAvailable(MyRequirementFixedPriceBiddingListActivity.this)) {
                                    endProductAuction();
                                } else {
                                    Toast.makeText(MyRequirementFixedPriceBiddingListActivity.this, getResources().getString(R.string.internet_connection),Toast.LENGTH_SHORT).show();
                                }


                            }
                        });
                        btn_no.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                alert_end.cancel();
                            }
                        });

                    } else {
                        Toast.makeText(MyRequirementFixedPriceBiddingListActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                    }

                }else{
                    Toast.makeText(MyRequirementFixedPriceBiddingListActivity.this, getResources().getString(R.string.error_not_confirmed), Toast.LENGTH_SHORT).show();
                }

            }
        });


        // The side end button asks for the same confirmation as the centred one, but unlike it,
        // does not require a confirmed quote.
        button_pocurement_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (mInternetConnection.isNetworkAvailable(MyRequirementFixedPriceBiddingListActivity.this)) {

                    AlertDialog.Builder builder;
                    builder = new AlertDialog.Builder(MyRequirementFixedPriceBiddingListActivity.this);
                    LayoutInflater inflater = LayoutInflater.from(MyRequirementFixedPriceBiddingListActivity.this);
                    View viewMesseage = inflater.inflate(R.layout.logout_dailogue_layout, null);
                    builder.setView(viewMesseage);
                    builder.setCancelable(true);
                    alert_end = builder.create();
                    alert_end.show();
                    Button btn_yes = (Button) viewMesseage.findViewById(R.id.btnlogoutYes);
                    TextView alert_dialog_message = (TextView) viewMesseage.findViewById(R.id.alert_dialog_clear_notification);
                    Button btn_no=(Button)viewMesseage.findViewById(R.id.btnlogoutno);
                    alert_dialog_message.setText(getResources().getString(R.string.are_you_sure_to_end_bid));
                    btn_yes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Only this button is hidden here. A 200 reply from endProductAuction
                            // then shows the centred button in its place.
                            button_pocurement_end.setVisibility(View.GONE);

                            if (mInternetConnection.isNetworkAvailable(MyRequirementFixedPriceBiddingListActivity.this)) {
                                endProductAuction();
                            } else {
                                Toast.makeText(MyRequirementFixedPriceBiddingListActivity.this, getResources().getString(R.string.internet_connection),Toast.LENGTH_SHORT).show();
                            }


                        }
                    });
                    btn_no.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            alert_end.cancel();
                        }
                    });

                } else {
                    Toast.makeText(MyRequirementFixedPriceBiddingListActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }

            }
        });


        // Opens the extend dialog. Its views are stored in fields because extendAuctionEndTime
        // reads the time directly from edittext_time_procurement. Each open reassigns these
        // fields, so they point at the dialog opened last.
        button_pocurement_extends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder;
                builder = new AlertDialog.Builder(MyRequirementFixedPriceBiddingListActivity.this);
                LayoutInflater inflater = LayoutInflater.from(MyRequirementFixedPriceBiddingListActivity.this);
                View viewMesseage = inflater.inflate(R.layout.my_requirement_extends_dialog_box, null);
                builder.setView(viewMesseage);
                builder.setCancelable(true);
                final AlertDialog alertDialog = builder.create();
                approvaltracking_imageview=(ImageView)viewMesseage.findViewById(R.id.approvaltracking_imageview);
                edittext_time_procurement=(EditText) viewMesseage.findViewById(R.id.edittext_time_procurement);
                button_submit=(Button) viewMesseage.findViewById(R.id.button_submit);
                // With no key listener the field cannot be typed into. The time can only come from
                // the picker or from the prefilled value.
                edittext_time_procurement.setKeyListener(null);
                alertDialog.show();

                approvaltracking_imageview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });
                button_submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Empty text sets an error on the field and keeps the dialog open. A time
                        // that validateForm rejects closes the dialog after validateForm's toast.
                        // An accepted time goes to the server, which closes the dialog only on a
                        // 200 reply.
                        editText_time =edittext_time_procurement.getText().toString();
                        if(editText_time != null && !editText_time.equalsIgnoreCase("")){
                            if (validateForm(editText_time)) {
                                if (mInternetConnection.isNetworkAvailable(MyRequirementFixedPriceBiddingListActivity.this)) {
                                    extendAuctionEndTime(alertDialog);
                                } else {
                                    Toast.makeText(MyRequirementFixedPriceBiddingListActivity.this, getResources().getString(R.string.internet_connection),
                                            Toast.LENGTH_SHORT).show();
                                }
                            }else{
                                alertDialog.dismiss();
                            }

                        }else{
                            edittext_time_procurement.setError(getResources().getString(R.string.error_extened_time));
                        }

                    }
                });

                // Prefilled with the raw end time. On first open this shows the Intent form, such
                // as "17:30"; after an extension it shows the picked form, such as "06:00 PM".
                // Submitting "17:30" unchanged fails to parse with hh:mm a, so validateForm
                // rejects it.
                edittext_time_procurement.setText(aution_end_Time);
                edittext_time_procurement.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The picker starts at the current end time when aution_end_Time parses as
                        // hh:mm a; for example, "06:00 PM" opens at 18:00. The Intent form "17:30"
                        // has no AM/PM marker, so it fails to parse and the picker opens at the
                        // current time instead.
                        Calendar mcurrentTime = Calendar.getInstance();

                        SimpleDateFormat displayFormat = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
                        Date date1 = null;
                        try {
                            date1 = displayFormat.parse(aution_end_Time);

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        if (date1 != null) {
                            mcurrentTime.setTime(date1);
                        }

                        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                        int minute = mcurrentTime.get(Calendar.MINUTE);

                        // The final false argument makes the picker show a 12-hour clock with
                        // AM/PM. The listener receives the chosen time as a 24-hour hour and a
                        // minute.
                        TimePickerDialog mTimePicker = new TimePickerDialog(MyRequirementFixedPriceBiddingListActivity.this, new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {

                                // Only hour and minute are set on today's Calendar, which is
                                // enough to read AM_PM: 0 is AM and 1 is PM.
                                Calendar cal = Calendar.getInstance();
                                cal.set(Calendar.HOUR_OF_DAY, selectedHour);
                                cal.set(Calendar.MINUTE, selectedMinute);

                                String AM_PM;
                                if (cal.get(Calendar.AM_PM) == 0)
                                    AM_PM = "AM";
                                else if (cal.get(Calendar.AM_PM) == 1)
                                    AM_PM = "PM";
                                else
                                    AM_PM = "";

                                String hours = "";
                                String mins = null;

                                int i = cal.get(Calendar.HOUR_OF_DAY);
                                int j = cal.get(Calendar.MINUTE);

                                // convert the 24-hour value to a two-digit 12-hour value
                                if (i < 10)
                                    hours = "0" + i;
                                else if (i > 12) {
                                    // Example: 18 becomes "06", so 18:05 is shown as "06:05 PM".
                                    // Hours below 10 get a leading zero, including midnight's 0,
                                    // giving "00:15 AM". Hours 10 to 12 are kept as they are.
                                    if(i == 13) hours = "01";
                                    else if(i == 14) hours = "02";
                                    else if(i == 15) hours = "03";
                                    else if(i == 16) hours = "04";
                                    else if(i == 17) hours = "05";
                                    else if(i == 18) hours = "06";
                                    else if(i == 19) hours = "07";
                                    else if(i == 20) hours = "08";
                                    else if(i == 21) hours = "09";
                                    else if(i == 22) hours = "10";
                                    else if(i == 23) hours = "11";
                                    else if(i == 24) hours = "00";
                                } else
                                    hours = "" + i;
                                // Minutes are padded to two digits: 5 becomes "05" and 30 stays
                                // "30".
                                if (j < 10)
                                    mins = "0" + j;
                                else
                                    mins = "" + j;

                                // The text follows the hh:mm a pattern that validateForm and the
                                // picker's own parse expect, so a picked time can be validated and
                                // later reopened.
                                edittext_time_procurement.setText(hours + ":" + mins + " " + AM_PM);
                            }
                        }, hour, minute, false);
                        mTimePicker.setTitle("Select Time");
                        mTimePicker.show();

                    }
                });

            }
        });

        // Both the details text and the whole product header open DetailListingActivity for this
        // product with the same two extras.
        textview_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*Procurement for BuyTab*/
                Intent intentDetails = new Intent(MyRequirementFixedPriceBiddingListActivity.this, DetailListingActivity.class);
                intentDetails.putExtra(Constant.Unique, Constant.buytablistingMyrequirementProcurementlogin);
                intentDetails.putExtra(Constant.productIdByBuyTab_Lisiting, mpIdIntent);
                startActivity(intentDetails);
            }
        });

        relative_layout_procurement_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*Procurement for BuyTab*/
                Intent intentDetails = new Intent(MyRequirementFixedPriceBiddingListActivity.this, DetailListingActivity.class);
                intentDetails.putExtra(Constant.Unique, Constant.buytablistingMyrequirementProcurementlogin);
                intentDetails.putExtra(Constant.productIdByBuyTab_Lisiting, mpIdIntent);
                startActivity(intentDetails);
            }
        });

    }

    /**
     * Returns false, after showing the error_end_time toast, when the typed time is not later than
     * the current end time held in date_format. Example: with an end time of "05:30 PM", picking
     * "05:30 PM" or "05:00 PM" is rejected and "06:00 PM" is accepted. If either string fails to
     * parse, the stack trace is printed and the time is rejected the same way.
     */
    private boolean validateForm(String editText_time)
    {
        boolean valid = true;
        SimpleDateFormat df = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);

        Date date = null;
        Date newDate = null;
        try {
            if (date_format != null) {
                date = df.parse(date_format);
            }
            newDate = df.parse(editText_time);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The local flag shadows the field of the same name, which this method leaves unchanged.
        // Both times are parsed with the same pattern and land on the same day, so only the time
        // of day is compared. Moving 11:00 PM to 01:00 AM is therefore rejected.
        boolean flag = date == null || newDate == null || isTimeAfter(date, newDate);

        if (flag) {
            Toast.makeText(getApplicationContext(),getResources().getString(R.string.error_end_time), Toast.LENGTH_SHORT).show();
            valid = false;
        }

        return valid;
    }

    /**
     * Returns true when endTime is equal to or earlier than startTime, and validateForm treats
     * true as a rejection. 05:30 PM against 05:30 PM returns true, because Date.after is strict.
     */
    boolean isTimeAfter(Date startTime, Date endTime) {

        return !endTime.after(startTime);

    }

    /*Live Updates*/
    private void qoutesForMyProduct()
    {
        // The full load: shows the spinner, posts user_id and product_id as a JSON body, and on a
        // 200 reply rebuilds the quote list and creates a new adapter.
        swipe_refresh_layout.setRefreshing(true);
        Map<String, String> params = new HashMap<>();
        params.put(getResources().getString(R.string.user_id), mUserId);
        params.put(getResources().getString(R.string.product_id), mpIdIntent);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                getResources().getString(R.string.url_main)+getResources().getString(R.string.qoutesformyproduct),
                new JSONObject(params), new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {

                try {
                    // The status arrives as a string in the body, not as the HTTP code. A 400 only
                    // stops the spinner and keeps what is already shown.
                    if(response.getString(Constant.status).equalsIgnoreCase(Constant.status_400))
                    {

                        swipe_refresh_layout.setRefreshing(false);
                    }
                    else if(response.getString(Constant.status).equalsIgnoreCase(Constant.status_422))
                    {

                        swipe_refresh_layout.setRefreshing(false);
                        Toast.makeText(MyRequirementFixedPriceBiddingListActivity.this.getApplicationContext(), response.getString(Constant.message),Toast.LENGTH_SHORT).show();
                        finish();
                        Intent intent=new Intent(MyRequirementFixedPriceBiddingListActivity.this.getApplicationContext(),LoginActivity.class);
                        // finish() comes before startActivity. The login screen still opens
                        // because finish() only marks this activity to close.
                        startActivity(intent);
                    }
                    else if(response.getString(Constant.status).equalsIgnoreCase(Constant.status_200))
                    {
                        mRequestsItemArrayList = new ArrayList<>();
                        // Every key read with getString is required. A missing key throws
                        // JSONException, the catch only stops the spinner, and the adapter stays
                        // as it was.
                        JSONObject productDetails = response.getJSONObject(Constant.productDetails);

                        String product_id = productDetails.getString(Constant.product_id);
                        pName = productDetails.getString(Constant.name);
                        String productImage = productDetails.getString(Constant.image);
                        String auctionStatus = productDetails.getString(Constant.auction_status);
                        String reservePrice = productDetails.getString(Constant.price);
                        // This local pCategory, taken from the reply, shadows the field and is the
                        // value the adapter receives.
                        String pCategory = productDetails.getString(Constant.pCategory);
                        String auctionStatusText = productDetails.getString(Constant.auction_status_text);
                        String productUnit = productDetails.getString(Constant.unit);

                        JSONArray qoutes = response.getJSONArray(Constant.qoutes);
                        // Reset before the loop so the flag reflects only this reply. With quotes
                        // whose isConfirmed values are "0", "1", "0", it ends true; with no
                        // quotes, it ends false.
                        isOneConfirmed = false;
                        for (int i = 0; i < qoutes.length(); i++)
                        {
                            // rank is optional in each quote and defaults to "0" when the key is
                            // absent.
                            String rank = "0";
                            JSONObject qoutesObj = qoutes.getJSONObject(i);

                            String quote_id = qoutesObj.getString(Constant.quote_id);
                            String bid_price = qoutesObj.getString(Constant.bid_price);
                            String bid_qty = qoutesObj.getString(Constant.bid_qty);
                            String bid_brocker = qoutesObj.getString(Constant.bid_brocker);
                            String isConfirmed = qoutesObj.getString(Constant.isConfirmed);
                            String bid_discount = qoutesObj.getString(Constant.bid_discount);
                            String trader_company = qoutesObj.getString(Constant.trader_company);
                            String trader_mobile = qoutesObj.getString(Constant.trader_mobile);
                            String broker_company = qoutesObj.getString(Constant.broker_company);
                            String broker_mobile = qoutesObj.getString(Constant.broker_mobile);
                            String poNumber = qoutesObj.getString(Constant.poNumber);
                            String confirmedDateAndTime = qoutesObj.getString(Constant.confirmedDateAndTime);
                            String bid_time = qoutesObj.getString(Constant.bid_time);
                            String unit = qoutesObj.getString(Constant.unit);
                            isQuoteReject_status = qoutesObj.getString(Constant.isQuoteReject_status);
                            rejectedDate = qoutesObj.getString(Constant.rejectedDate);
                            String user_role = qoutesObj.getString(Constant.user_role);

                            if(qoutesObj.has(Constant.rank)) {
                                rank = qoutesObj.getString(Constant.rank);
                            }

                            if(isConfirmed.equalsIgnoreCase("1"))
                            {
                                isOneConfirmed = true;
                            }


                            // Rows keep the order of the server's quotes array.
                            mRequestsItemArrayList.add(new MyRequirementBidlistItem(quote_id, bid_price, bid_qty, bid_brocker, isConfirmed, bid_discount, trader_company, trader_mobile, broker_company, broker_mobile, rank,unit,poNumber,confirmedDateAndTime,bid_time,isQuoteReject_status,rejectedDate,user_role));

                        }

                        // Status "2" hides the sub layout, and "3" leaves only the centred end
                        // button visible. Any other status leaves the buttons as they are.
                        if(auctionStatus.equalsIgnoreCase("2")) {
                            relativelayout_procurement_sub.setVisibility(View.GONE);
                        }
                        if(auctionStatus.equalsIgnoreCase("3"))
                        {
                            button_pocurement_extends.setVisibility(View.GONE);
                            button_pocurement_end_center.setVisibility(View.VISIBLE);
                            button_pocurement_end.setVisibility(View.GONE);
                        }

                        // With no quotes, the empty view replaces the list and the swipe layout is
                        // hidden too. Pull-to-refresh is then unavailable until a poll reply with
                        // quotes shows it again. The adapter is still built so that later polls
                        // can update it.
                        if(mRequestsItemArrayList.size() <=0){
                            fragment_feeds_linearlayout_no_records_found.setVisibility(View.VISIBLE);
                            logisticsFragment_fragment_recycler_view.setVisibility(View.GONE);
                            swipe_refresh_layout.setVisibility(View.GONE);
                            swipe_refresh_layout.setRefreshing(false);
                        }
                        // A new adapter is built on every full load, using the server's category
                        // and status, the Intent price and the flag field. Setting it on the
                        // RecyclerView replaces the previous one, together with a new vertical
                        // layout manager.
                        mMyRequirementFixedPriceBiddingAdapter = new MyRequirementFixedPriceBiddingAdapter(MyRequirementFixedPriceBiddingListActivity.this,
                                MyRequirementFixedPriceBiddingListActivity.this,
                                mRequestsItemArrayList, mIsEnded,pName,mpIdIntent,pCategory,flag,productUnit,auctionStatus,productPrice);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(MyRequirementFixedPriceBiddingListActivity.this);
                        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        logisticsFragment_fragment_recycler_view.setLayoutManager(layoutManager);
                        logisticsFragment_fragment_recycler_view.setAdapter(mMyRequirementFixedPriceBiddingAdapter);
                        mMyRequirementFixedPriceBiddingAdapter.notifyDataSetChanged();



                    }
                    // Runs after every status branch, so the spinner stops even when no branch
                    // matched.
                    swipe_refresh_layout.setRefreshing(false);

                } catch (JSONException e) {
                    swipe_refresh_layout.setRefreshing(false);

                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                swipe_refresh_layout.setRefreshing(false);
                // Only failures without a server response show a toast; NoConnectionError and
                // TimeoutError both show timeout_error. The class is compared exactly, so
                // subclasses of these errors get no toast, and neither do errors that carry a
                // response.
                if (error.networkResponse == null) {
                    if (error.getClass().equals(NoConnectionError.class)) {

                        Toast.makeText(MyRequirementFixedPriceBiddingListActivity.this.getApplicationContext(), R.string.timeout_error,
                                Toast.LENGTH_LONG).show();
                    }

                    else if (error.getClass().equals(TimeoutError.class))
                    {
                        Toast.makeText(MyRequirementFixedPriceBiddingListActivity.this.getApplicationContext(), R.string.timeout_error,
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
                Map<String, String> headers = new HashMap<>();
                // Declares the body as UTF-8 JSON, matching the JSONObject built from params.
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }

        };

        // Constant.SocketTimeout is the first timeout in milliseconds. Volley's default retry
        // count and backoff multiplier apply on top of it.
        int socketTimeout = Constant.SocketTimeout;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjectRequest.setRetryPolicy(policy);

        // Access the RequestQueue through your singleton class.
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, "qoutesForMyProduct");


    }

    /*GetProductRealTimeQoutes*/
    private void listProductRealTimeQoutes() {

        // The poll body, run every two seconds from the Runnable set up in onResume. It turns the
        // spinner off rather than on, so polling does not flash it. A reply updates the existing
        // adapter instead of building a new one.
        swipe_refresh_layout.setRefreshing(false);
        Map<String, String> params = new HashMap<>();
        params.put(getResources().getString(R.string.user_id), mUserId);
        params.put(getResources().getString(R.string.product_id), mpIdIntent);

        jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                getResources().getString(R.string.url_main) + getResources().getString(R.string.product_productRealTimeQoutes),
                new JSONObject(params), new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {

                try {
                    if(response.getString(Constant.status).equalsIgnoreCase(Constant.status_400))
                    {
                        swipe_refresh_layout.setRefreshing(false);
                    }
                    else if(response.getString(Constant.status).equalsIgnoreCase(Constant.status_422))
                    {
                        swipe_refresh_layout.setRefreshing(false);
                        Toast.makeText(MyRequirementFixedPriceBiddingListActivity.this.getApplicationContext(), response.getString(Constant.message),Toast.LENGTH_SHORT).show();
                        finish();
                        Intent intent=new Intent(MyRequirementFixedPriceBiddingListActivity.this.getApplicationContext(),LoginActivity.class);
                        startActivity(intent);
                    }
                    else if(response.getString(Constant.status).equalsIgnoreCase(Constant.status_200))
                    {
                        // The field gets a new list built only from this reply; the adapter sees
                        // it only through updateList1 below.
                        mRequestsItemArrayList = new ArrayList<>();
                        JSONObject productDetails = response.getJSONObject(Constant.productDetails);
                        String price = productDetails.getString(Constant.price);
                        String unit = productDetails.getString(Constant.unit);
                        // Replaces the Intent price with the server's price and unit; for example,
                        // "1200" and "kg" give "1200/kg".
                        textview_description.setText(price+"/"+unit);

                        JSONArray qoutes = response.getJSONArray(Constant.qoutes);
                        // Reset before the loop, as in the full load, so the centred end button
                        // follows the latest poll.
                        isOneConfirmed = false;
                        // auction_status is read from each quote, so the last quote's value
                        // decides. With no quotes it stays "" and neither status branch runs.
                        String auctionStatus = "";
                        for (int i = 0; i < qoutes.length(); i++) {
                            String rank = "0";
                            JSONObject qoutesObj = qoutes.getJSONObject(i);
                            String quote_id = qoutesObj.getString(Constant.quote_id);
                            String bid_price = qoutesObj.getString(Constant.bid_price);
                            String bid_qty = qoutesObj.getString(Constant.bid_qty);
                            String bid_unit = qoutesObj.getString(Constant.unit);
                            String bid_brocker = qoutesObj.getString(Constant.bid_brocker);
                            String isConfirmed = qoutesObj.getString(Constant.isConfirmed);
                            String bid_discount = qoutesObj.getString(Constant.bid_discount);
                            String trader_company = qoutesObj.getString(Constant.trader_company);
                            String trader_mobile = qoutesObj.getString(Constant.trader_mobile);
                            String broker_company = qoutesObj.getString(Constant.broker_company);
                            String broker_mobile = qoutesObj.getString(Constant.broker_mobile);
                            auctionStatus = qoutesObj.getString(Constant.auction_status);
                            String poNumber = qoutesObj.getString(Constant.poNumber);
                            String confirmedDateAndTime = qoutesObj.getString(Constant.confirmedDateAndTime);
                            String bid_time = qoutesObj.getString(Constant.bid_time);

                            isQuoteReject_status =qoutesObj.getString(Constant.isQuoteReject_status);
                            rejectedDate =qoutesObj.getString(Constant.rejectedDate);

                            String user_role = qoutesObj.getString(Constant.user_role);

                            if(qoutesObj.has(Constant.rank)) {
                                rank = qoutesObj.getString(Constant.rank);
                            }
                            if(isConfirmed.equalsIgnoreCase("1"))
                            {
                                isOneConfirmed = true;
                            }

                            mRequestsItemArrayList.add(new MyRequirementBidlistItem(quote_id, bid_price, bid_qty, bid_brocker, isConfirmed, bid_discount, trader_company, trader_mobile, broker_company, broker_mobile, rank,bid_unit,poNumber,confirmedDateAndTime,bid_time,isQuoteReject_status,rejectedDate,user_role));

                        }


                        // Unlike the full load, a reply with quotes also restores the list and the
                        // swipe layout, undoing an earlier empty state.
                        if (mRequestsItemArrayList.size() <= 0) {
                            fragment_feeds_linearlayout_no_records_found.setVisibility(View.VISIBLE);
                            logisticsFragment_fragment_recycler_view.setVisibility(View.GONE);
                            swipe_refresh_layout.setVisibility(View.GONE);
                            swipe_refresh_layout.setRefreshing(false);
                        } else {
                            fragment_feeds_linearlayout_no_records_found.setVisibility(View.GONE);
                            logisticsFragment_fragment_recycler_view.setVisibility(View.VISIBLE);
                            swipe_refresh_layout.setVisibility(View.VISIBLE);
                        }

                        // Status "2" also stops polling. While the loop runs, one post of the
                        // Runnable is always pending, because each run reposts itself before its
                        // reply arrives; removeCallbacks drops that pending post.
                        if(auctionStatus.equalsIgnoreCase("2")) {
                            relativelayout_procurement_sub.setVisibility(View.GONE);
                            if (handler != null) {
                                handler.removeCallbacks(runnable);
                            }

                        }
                        if(auctionStatus.equalsIgnoreCase("3"))
                        {
                            button_pocurement_extends.setVisibility(View.GONE);
                            button_pocurement_end_center.setVisibility(View.VISIBLE);
                            button_pocurement_end.setVisibility(View.GONE);
                        }
                        // Before the first full load has built an adapter, poll replies update
                        // only the price text, visibility and isOneConfirmed, and the list stays
                        // unfilled.
                        if (mMyRequirementFixedPriceBiddingAdapter != null) {
                            // The adapter receives the new list together with the last quote's
                            // status.
                            mMyRequirementFixedPriceBiddingAdapter.updateList1(mRequestsItemArrayList, auctionStatus);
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
                        Toast.makeText(MyRequirementFixedPriceBiddingListActivity.this.getApplicationContext(), R.string.timeout_error,
                                Toast.LENGTH_LONG).show();
                    } else if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(MyRequirementFixedPriceBiddingListActivity.this.getApplicationContext(), R.string.timeout_error,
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
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }

        };

        int socketTimeout = Constant.SocketTimeout;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjReq.setRetryPolicy(policy);

        // The tag and the two fields let onDestroy reach this most recent poll request.
        jsonObjReq.setTag("productRealTimeQoutes");

        // Each poll creates a new 20 MB disk cache in the app's cache directory and a new
        // RequestQueue over HttpURLConnection, replacing the previous queue held in mRequestQueue.
        Cache cache = new DiskBasedCache(getCacheDir(), 20 * 1024 * 1024); // 20MB cap

// Set up the network to use HttpURLConnection as the HTTP client.
        Network network = new BasicNetwork(new HurlStack());

// Instantiate the RequestQueue with the cache and network.
        mRequestQueue = new RequestQueue(cache, network);
        mRequestQueue.add(jsonObjReq);

        // Access the RequestQueue through your singleton class.
        AppController.getInstance().addToRequestQueue(jsonObjReq, "productRealTimeQoutes");

    }


    private void endProductAuction() {

        // Ends the auction on the server. alert_end must already hold the confirmation dialog that
        // led here, because the 400 and 200 branches dismiss it without a null check.
        swipe_refresh_layout.setRefreshing(true);

        Map<String, String> params = new HashMap<>();
        params.put(getResources().getString(R.string.user_id), mUserId);
        params.put(getResources().getString(R.string.product_id), mpIdIntent);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                getResources().getString(R.string.url_main)+getResources().getString(R.string.endProductAuction),
                new JSONObject(params), new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {

                try {
                    // A 400 closes the dialog and shows the server's message. Buttons hidden
                    // before the call stay hidden.
                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        swipe_refresh_layout.setRefreshing(false);
                        alert_end.dismiss();
                        Toast.makeText(MyRequirementFixedPriceBiddingListActivity.this, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        swipe_refresh_layout.setRefreshing(false);
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {

                        swipe_refresh_layout.setRefreshing(false);
                        alert_end.dismiss();
                        Toast.makeText(MyRequirementFixedPriceBiddingListActivity.this, response.getString(Constant.message), Toast.LENGTH_SHORT).show();

                        // After a 200, only the centred end button remains. A full reload then
                        // refreshes the quotes and isOneConfirmed.
                        button_pocurement_extends.setVisibility(View.GONE);
                        button_pocurement_end_center.setVisibility(View.VISIBLE);
                        button_pocurement_end.setVisibility(View.GONE);

                        if (mInternetConnection.isNetworkAvailable(MyRequirementFixedPriceBiddingListActivity.this)) {
                            qoutesForMyProduct();
                        } else {
                            Toast.makeText(MyRequirementFixedPriceBiddingListActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                        }


                    }

                } catch (JSONException e) {
                    // A malformed reply, and the error listener below, still close the dialog,
                    // after first checking alert_end for null.
                    swipe_refresh_layout.setRefreshing(false);
                    if (alert_end != null) {

                        alert_end.dismiss();
                    }
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                swipe_refresh_layout.setRefreshing(false);

                if (alert_end != null) {

                    alert_end.dismiss();
                }

                if (error.networkResponse == null) {
                    if (error.getClass().equals(NoConnectionError.class)) {

                        Toast.makeText(MyRequirementFixedPriceBiddingListActivity.this.getApplicationContext(), R.string.timeout_error,
                                Toast.LENGTH_LONG).show();
                    } else if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(MyRequirementFixedPriceBiddingListActivity.this.getApplicationContext(), R.string.timeout_error,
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
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }

        };

        int socketTimeout = Constant.SocketTimeout;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjectRequest.setRetryPolicy(policy);

        // Access the RequestQueue through your singleton class.
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, "endProductAuction");

    }

    private void extendAuctionEndTime(final AlertDialog alerDialog)
    {

        // Sends the time shown in edittext_time_procurement as extended_Time, for example "06:00
        // PM". alerDialog is the extend dialog, which is closed only on a 200 reply.
        swipe_refresh_layout.setRefreshing(true);

        Map<String, String> params = new HashMap<>();
        params.put(getResources().getString(R.string.user_id), mUserId);
        params.put(getResources().getString(R.string.product_id), mpIdIntent);
        params.put(getResources().getString(R.string.extended_Time), edittext_time_procurement.getText().toString());

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                getResources().getString(R.string.url_main)+getResources().getString(R.string.extendAuctionEndTime),
                new JSONObject(params), new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {

                try {
                    // A 400 shows the server's message and leaves the extend dialog open, so
                    // another time can be picked.
                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        swipe_refresh_layout.setRefreshing(false);
                        Toast.makeText(MyRequirementFixedPriceBiddingListActivity.this, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        swipe_refresh_layout.setRefreshing(false);
                    }
                    else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                        swipe_refresh_layout.setRefreshing(false);
                        // progressDialog is inherited. It is dismissed on the 422 and 200 branches
                        // and on parse errors.
                        progressDialog.dismiss();
                        Toast.makeText(MyRequirementFixedPriceBiddingListActivity.this.getApplicationContext(), response.getString(Constant.message),Toast.LENGTH_SHORT).show();
                        finish();
                        Intent intent=new Intent(MyRequirementFixedPriceBiddingListActivity.this.getApplicationContext(),LoginActivity.class);
                        startActivity(intent);
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {

                        // The new time becomes the baseline only after the server accepts it.
                        // date_format feeds the next validateForm check, and aution_end_Time sets
                        // the next dialog's prefill and picker start. Once "06:00 PM" is accepted,
                        // a later extension must be later than that.
                        aution_end_Time = editText_time;
                        date_format = editText_time;
                        swipe_refresh_layout.setRefreshing(false);
                        progressDialog.dismiss();
                        // Shows the side end button again, which an end confirmation or
                        // confirmAuctionTime may have hidden.
                        button_pocurement_end.setVisibility(View.VISIBLE);

                        Toast.makeText(MyRequirementFixedPriceBiddingListActivity.this, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        alerDialog.dismiss();


                    }



                } catch (JSONException e) {
                    swipe_refresh_layout.setRefreshing(false);
                    progressDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error the extend dialog stays open, so the same time can be
                // submitted again.
                swipe_refresh_layout.setRefreshing(false);


                if (error.networkResponse == null) {
                    if (error.getClass().equals(NoConnectionError.class)) {

                        Toast.makeText(MyRequirementFixedPriceBiddingListActivity.this.getApplicationContext(), R.string.timeout_error,
                                Toast.LENGTH_LONG).show();
                    } else if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(MyRequirementFixedPriceBiddingListActivity.this.getApplicationContext(), R.string.timeout_error,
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
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }

        };

        int socketTimeout = Constant.SocketTimeout;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjectRequest.setRetryPolicy(policy);

        // Access the RequestQueue through your singleton class.
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, "extendAuctionEndTime");

    }

    /**
     * Binds the activity layout's views to fields. The extend dialog's views are bound separately,
     * each time that dialog opens.
     */
    private void findviewById() {
        logisticsFragment_fragment_recycler_view= (RecyclerView) findViewById(R.id.fragment_recent_jobs_recycler_view);
        linearLayoutManager = new LinearLayoutManager(this);
        swipe_refresh_layout= (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        button_pocurement_extends=(Button)findViewById(R.id.button_pocurement_extends);
        button_pocurement_end=(Button)findViewById(R.id.button_pocurement_end);
        button_pocurement_end_center=(Button)findViewById(R.id.button_pocurement_end_center);
        relativelayout_imageview = (ImageView)findViewById(R.id.relativelayout_imageview);
        mTextview_sweetcorn_procurement = (TextView) findViewById(R.id.textview_sweetcorn_procurement);
        textview_bidconfirmed=(TextView)findViewById(R.id.textview_bidconfirmed);
        textview_description=(TextView) findViewById(R.id.textview_description);
        relativelayout_buytablist_fragment=(RelativeLayout)findViewById(R.id.relativelayout_buytablist_fragment);
        fragment_feeds_linearlayout_no_records_found=(LinearLayout)findViewById(R.id.fragment_feeds_linearlayout_no_records_found);
        button_pocurement_details=(Button)findViewById(R.id.button_pocurement_details);
        textview_details= (TextView)findViewById(R.id.textview_details);
        imageview_product_type_label = (TextView)findViewById(R.id.imageview_product_type_label);
        relativelayout_procurement_sub=(RelativeLayout)findViewById(R.id.relativelayout_procurement_sub);
        relative_layout_procurement_main = (RelativeLayout)findViewById(R.id.relative_layout_procurement_main);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's home arrow closes this screen; any other item goes to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Removing the old Runnable first prevents a return to this screen from running two
        // polling loops at once.
        if(handler != null)
        {
            handler.removeCallbacks(runnable);
        }
        handler = new Handler();
        // Each run polls when a network is available and then reposts itself. A poll therefore
        // goes out about every 2000 ms, whether or not the previous reply has come back.
        runnable = new Runnable() {
            public void run() {

                if (mInternetConnection.isNetworkAvailable(MyRequirementFixedPriceBiddingListActivity.this)) {
                    listProductRealTimeQoutes();
                } else {
                    Toast.makeText(MyRequirementFixedPriceBiddingListActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }

                handler.postDelayed(this, 2000);  //for interval...
            }
        };
        handler.postDelayed(runnable, 2000);// for initial delay..

        // Rechecks the end time each time the screen comes back, so an auction that ended in the
        // meantime hides its buttons. On first open this runs right after the same call in
        // onCreate.
        confirmAuctionTime();



        // Asks the input method manager to close the soft keyboard for the window token of a newly
        // created View.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(new View(MyRequirementFixedPriceBiddingListActivity.this).getWindowToken(), 0);
    }


    private void auctionIsEndTime() {

        // Posts user_id and product_id, without a time, to the extendAuctionEndTime endpoint. On a
        // 200 reply it opens the same end-confirmation dialog as the end buttons and stores it in
        // alert_end for endProductAuction.
        swipe_refresh_layout.setRefreshing(true);

        Map<String, String> params = new HashMap<>();
        params.put(getResources().getString(R.string.user_id), mUserId);
        params.put(getResources().getString(R.string.product_id), mpIdIntent);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                getResources().getString(R.string.url_main)+getResources().getString(R.string.extendAuctionEndTime),
                new JSONObject(params), new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {

                try {
                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        swipe_refresh_layout.setRefreshing(false);
                        Toast.makeText(MyRequirementFixedPriceBiddingListActivity.this, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        swipe_refresh_layout.setRefreshing(false);

                    }
                    else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                        swipe_refresh_layout.setRefreshing(false);
                        progressDialog.dismiss();
                        Toast.makeText(MyRequirementFixedPriceBiddingListActivity.this.getApplicationContext(), response.getString(Constant.message),Toast.LENGTH_SHORT).show();
                        finish();
                        Intent intent=new Intent(MyRequirementFixedPriceBiddingListActivity.this.getApplicationContext(),LoginActivity.class);
                        startActivity(intent);
                    }


                    else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {

                        // The spinner is stopped before the dialog opens. Confirming hides only
                        // the side end button and then ends the auction, as the side end button
                        // does.
                        swipe_refresh_layout.setRefreshing(false);

                        AlertDialog.Builder builder;

                        builder = new AlertDialog.Builder(MyRequirementFixedPriceBiddingListActivity.this);
                        LayoutInflater inflater = LayoutInflater.from(MyRequirementFixedPriceBiddingListActivity.this);
                        View viewMesseage = inflater.inflate(R.layout.logout_dailogue_layout, null);

                        builder.setView(viewMesseage);
                        builder.setCancelable(true);
                        alert_end = builder.create();
                        alert_end.show();
                        Button btn_yes = (Button) viewMesseage.findViewById(R.id.btnlogoutYes);
                        TextView alert_dialog_message = (TextView) viewMesseage.findViewById(R.id.alert_dialog_clear_notification);
                        Button btn_no=(Button)viewMesseage.findViewById(R.id.btnlogoutno);
                        alert_dialog_message.setText(getResources().getString(R.string.are_you_sure_to_end_bid));
                        btn_yes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                button_pocurement_end.setVisibility(View.GONE);
                                if (mInternetConnection.isNetworkAvailable(MyRequirementFixedPriceBiddingListActivity.this)) {
                                    endProductAuction();
                                } else {
                                    Toast.makeText(MyRequirementFixedPriceBiddingListActivity.this, getResources().getString(R.string.internet_connection),Toast.LENGTH_SHORT).show();
                                }

                            }
                        });
                        btn_no.setOnClickListener(new View.OnClickListener() {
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

                        Toast.makeText(MyRequirementFixedPriceBiddingListActivity.this.getApplicationContext(), R.string.timeout_error,
                                Toast.LENGTH_LONG).show();
                    } else if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(MyRequirementFixedPriceBiddingListActivity.this.getApplicationContext(), R.string.timeout_error,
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
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }

        };

        int socketTimeout = Constant.SocketTimeout;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjectRequest.setRetryPolicy(policy);

        // Access the RequestQueue through your singleton class.
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, "auctionIsEndTime");

    }


    /**
     * A private inner Service, so it works through the enclosing activity's handler, runnable and
     * request methods. onStartCommand runs confirmAuctionTime and returns START_STICKY, and
     * onDestroy removes the polling Runnable.
     */
    private class GetTimeIsEnded extends Service {
        @Override
        public IBinder onBind(Intent intent) {
            // Returns no binder, so binding yields no interface; onStartCommand is how work
            // reaches this service.
            return null;

        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {

            confirmAuctionTime();

            return START_STICKY;
        }

        @Override
        public void onDestroy() {
            // Stops polling through the enclosing activity's handler before calling stopService on
            // this same service class.
            super.onDestroy();
            if(handler != null)
            {
                handler.removeCallbacks(runnable);
            }

            stopService(new Intent(getBaseContext(), GetTimeIsEnded.class));
        }

    }


    @Override
    public void onBackPressed() {
        // super finishes the activity. Removing the Runnable stops polling at once instead of
        // waiting for onStop.
        super.onBackPressed();
        if(handler != null)
        {
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * Asks the server whether the auction time has ended. Runs from onCreate and onResume. A 400
     * only stops the spinner. A 422 sends the user to login.
     */
    private void confirmAuctionTime() {
        // The spinner is turned on here and turned off by the 400 and 422 branches and the error
        // listener. The 200 branch hands over to qoutesForMyProduct, whose reply turns the spinner
        // off.
        swipe_refresh_layout.setRefreshing(true);

        Map<String, String> params = new HashMap<>();
        params.put(getResources().getString(R.string.user_id), mUserId);
        params.put(getResources().getString(R.string.product_id), mpIdIntent);


        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                getResources().getString(R.string.url_main)+getResources().getString(R.string.confirmAuctionTime),
                new JSONObject(params), new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {

                try {
                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        swipe_refresh_layout.setRefreshing(false);
                    }

                    else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                        swipe_refresh_layout.setRefreshing(false);
                        Toast.makeText(MyRequirementFixedPriceBiddingListActivity.this, response.getString(Constant.message),Toast.LENGTH_SHORT).show();
                        finish();
                        Intent intent=new Intent(MyRequirementFixedPriceBiddingListActivity.this,LoginActivity.class);
                        startActivity(intent);
                    }


                    else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {

                        // On a 200, all three action buttons are hidden and the quotes reloaded,
                        // so the list shows the final state of the auction.
                        button_pocurement_end.setVisibility(View.GONE);
                        button_pocurement_end_center.setVisibility(View.GONE);
                        button_pocurement_extends.setVisibility(View.GONE);
                        if (mInternetConnection.isNetworkAvailable(MyRequirementFixedPriceBiddingListActivity.this)) {
                            qoutesForMyProduct();
                        } else {
                            Toast.makeText(MyRequirementFixedPriceBiddingListActivity.this, getResources().getString(R.string.internet_connection),Toast.LENGTH_SHORT).show();
                        }


                    }
                } catch (JSONException e) {
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                swipe_refresh_layout.setRefreshing(false);
                // As in the other requests, only NoConnectionError and TimeoutError without a
                // server response show the timeout_error toast.
                if (error.networkResponse == null) {
                    if (error.getClass().equals(NoConnectionError.class)) {
                        Toast.makeText(MyRequirementFixedPriceBiddingListActivity.this, getResources().getString(R.string.timeout_error), Toast.LENGTH_LONG).show();
                    } else if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(MyRequirementFixedPriceBiddingListActivity.this, getResources().getString(R.string.timeout_error), Toast.LENGTH_LONG).show();
                    }
                }

            }

        }) {
            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }

        };

        int socketTimeout = Constant.SocketTimeout;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjectRequest.setRetryPolicy(policy);

        // Access the RequestQueue through your singleton class.
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, "myproductbuy");


    }



    /**
     * Stops polling, cancels the last poll request and stops the end-time service.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(handler != null)
        {
            handler.removeCallbacks(runnable);
        }
        // mRequestQueue stays null until the first poll has run.
        if(mRequestQueue != null){

            mRequestQueue.cancelAll(jsonObjReq);
        }
        if(jsonObjReq != null){
            // A cancelled Volley request does not deliver its reply, so this poll's listener will
            // not run after the activity is gone.
            jsonObjReq.cancel();
        }

        stopService(new Intent(getBaseContext(), GetTimeIsEnded.class));
    }

    @Override
    public void onStop() {
        super.onStop();

        // Polling stops whenever the screen is no longer visible, and onResume starts a new loop
        // when it returns.
        if(handler != null)
        {
            handler.removeCallbacks(runnable);
        }
    }

    @Override
    protected void onPause() {
        // Nothing extra happens here, so polling keeps running while the screen is paused but
        // still visible, until onStop removes the Runnable.
        super.onPause();


    }

}
