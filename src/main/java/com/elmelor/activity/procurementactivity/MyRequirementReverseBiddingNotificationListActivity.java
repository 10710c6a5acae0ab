/*
 * Shows the quotes received for one of the signed-in user's procurement products and lets the
 * owner close bidding, end the auction or extend its end time. onCreate takes the product from
 * intent extras, lays out the close, end and extend buttons by category and closed state, then
 * starts a full quote load and a Handler loop that re-polls the quotes every 5 seconds until the
 * screen is left. Each request posts a JSON body with the user and product ids through Volley and
 * reacts to the returned status string: 200 applies the change, and most requests send the user to
 * LoginActivity on 422. The full load rebuilds the list adapter, while the poll only pushes a new
 * list into an existing adapter. Ending is allowed only after a quote response has set the static
 * isClosed and isOneConfirmed flags, and the close button's label records whether a tap closes
 * bidding or ends the auction.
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
import com.elmelor.adapter.procurementadapter.MyRequirementReverseBiddingAdapter;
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
 * Extends ParentActivity, which supplies setActionBarCustomWithBackCenterText, setStatusBar,
 * sharedPreferencesRemember and progressDialog, none of which this class declares.
 */
public class MyRequirementReverseBiddingNotificationListActivity  extends ParentActivity {
    /**
     * Set to true once bidding is closed: from the isBidClosed extra, a successful closeBidding,
     * or an auction_status of "3". Only qoutesForMyProduct reads it, passing it into the adapter
     * it builds, so a change made by the 5-second poll reaches the list only at the next full
     * load.
     */
    private boolean flag=false;
    /**
     * The self-rescheduling poll task. It and handler are kept as fields so onOptionsItemSelected
     * and onDestroy can remove the pending post and stop the loop.
     */
    Runnable runnable;
    private Handler handler;
    private RecyclerView logisticsFragment_fragment_recycler_view;
    private ArrayList<MyRequirement_Lising_AdapterItem> requestsItemArrayBidList;
    /**
     * Checked before every request in this class; when it reports no network, the code shows the
     * internet_connection toast instead of sending anything.
     */
    private InternetConnection internetConnection = new InternetConnection();
    LinearLayoutManager linearLayoutManager;
    /**
     * Public and static, so its value outlives this screen and, unlike isClosed, is not reset in
     * onCreate: until the first quote response arrives it holds whatever the last parse left. Each
     * quote parse sets it to false before its loop and to true when any quote has isConfirmed
     * equal to "1"; both End actions require it.
     */
    public static boolean isOneConfirmed = false;
    /**
     * Static and shared like isOneConfirmed. onCreate resets it to false; otherwise code in this
     * class only sets it to true, when an auction_status of "3" is read. The End actions need it
     * to be true.
     */
    public static boolean isClosed = false;
    /**
     * Replaced by a fresh list on every 200 quote response rather than merged, so a quote the
     * server no longer returns disappears from the screen on the next load or poll.
     */
    private ArrayList<MyRequirementBidlistItem> requestsItemArrayList;

    /**
     * Sent as the user id in every request; it is an empty string when no login id is stored in
     * the default shared preferences.
     */
    private String userId;
    Button button_submit;
    /**
     * The current auction end time in "hh:mm a" form, the baseline validateForm compares against.
     * onCreate derives it from the intent time and a successful extension replaces it; if the
     * intent time fails to parse it keeps its previous value, null on first creation.
     */
    String date_format;
    /**
     * Rebound each time the extend dialog opens. extendAuctionEndTime reads the request time from
     * it, so it has to point at the field of the dialog being submitted.
     */
    EditText edittext_time_procurement;
    /**
     * The field text captured when Submit is tapped; after a 200 from extendAuctionEndTime it is
     * copied into aution_end_Time and date_format.
     */
    String edittext_time;
    /**
     * Holds whichever confirmation dialog was shown last, close or end. The end and close
     * responses dismiss it through this field, so opening a newer dialog changes which one they
     * dismiss.
     */
    AlertDialog alert_end;
    /**
     * pIdIntent is the product id sent with every request and passed on to DetailListingActivity.
     * aution_end_Time starts as the intent's end time; it prefills the extend dialog and presets
     * the time picker.
     */
    private String pIdIntent, isEnded,aution_end_Time;
    private Button button_pocurement_end,button_pocurement_extends;
    RelativeLayout relativelayout_procurement_sub,relativelayout_buytablist_fragment,relative_layout_procurement_main;
    Button button_pocurement_reverse_close,button_pocurement_details;
    /**
     * Holds the ended extra after onCreate; "1" hides the sub layout and the end and extend
     * buttons at start, and the value is passed to the adapter on each full load.
     */
    private String intentIsEnded="";
    private TextView textview_details;
    private SwipeRefreshLayout swipe_refresh_layout;
    /**
     * Created only by qoutesForMyProduct. The poll updates it through updateList1 and leaves the
     * list untouched while it is still null, for example when no full load has succeeded yet.
     */
    private MyRequirementReverseBiddingAdapter myRequirementReverseBiddingAdapter;
    ImageView imageview_product_type_label,approvaltracking_imageview;
    /**
     * pName comes from the full load's product details; unit starts from the intent and is
     * overwritten there. Both are handed to the adapter.
     */
    private String pName,unit;
    ImageView relativelayout_imageview;
    private TextView textview_sweetcorn_procurement;
    /**
     * Category from the intent, compared with Constant.reverse_auction_no, fixed_price_no and
     * tendering_no to choose the buttons. qoutesForMyProduct declares a local of the same name, so
     * the adapter receives the server's category while the button layout follows this one.
     */
    String pCategory;
    private String intentAutoEndStatus="0";
    private String auction_status="";
    /**
     * The notification extra read in onCreate; a value of "1" decrements the shared
     * Constant.count.
     */
    private String notifyflag;
    LinearLayout fragment_feeds_linearlayout_no_records_found;
    TextView textview_bidconfirmed;
    /**
     * The isBidClosed extra; "1" opens the screen with the close button already in its End state.
     */
    String isBidClosed;
    private TextView textview_description;
    Spinner spinner_select_min;

    int AUCTIONNOTSTARTED=0;
    int AUCTIONSTARTED=1;
    int AUCTIONENDED=2;
    ImageView imageview_my_requirement_procurement_corn;
    /**
     * setContentView has to run before findviewById, and findviewById before every later step,
     * since the listeners and requests all use the views it binds. The pCategory, ended,
     * isBidClosed and productImage extras are dereferenced directly, so the caller has to supply
     * them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_procurement_login_reverse_bidding_list);
        setActionBarCustomWithBackCenterText(getResources().getString(R.string.myrequirement));
        setStatusBar();
        findviewById();
        // userId falls back to an empty string when no login id has been saved.
        sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(this);
        userId = sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID, "");
        Intent intentProductDetails = getIntent();
        intentIsEnded = intentProductDetails.getStringExtra(Constant.ended);
        pIdIntent = intentProductDetails.getStringExtra(Constant.pIdIntent);
        String productName = intentProductDetails.getStringExtra(Constant.productName);
        String productPrice = intentProductDetails.getStringExtra(Constant.productPrice);
        String productQuantity = intentProductDetails.getStringExtra(Constant.productQuantity);
        String productLocation = intentProductDetails.getStringExtra(Constant.productLocation);
        pCategory = intentProductDetails.getStringExtra(Constant.pCategory);
        String productImage = intentProductDetails.getStringExtra(Constant.productImage);
        String  pDesc = intentProductDetails.getStringExtra(Constant.pDesc);
        aution_end_Time = intentProductDetails.getStringExtra(Constant.autionendTime);
        isBidClosed = intentProductDetails.getStringExtra(Constant.isBidClosed);
        // Cleared because it is static: a true left from another product would otherwise let End
        // through before this product's status is known.
        isClosed = false;
        unit = intentProductDetails.getStringExtra(Constant.unit);
        notifyflag=intentProductDetails.getStringExtra(getResources().getString(R.string.notifiy_flag));
        // Only an extra of "1", in any case, decrements Constant.count, and a count of 0 is left
        // at 0 by this call.
        if(notifyflag!=null&&notifyflag.equalsIgnoreCase("1")){
            if(Constant.count!=0){
            Constant.count--;
            }
        }
        // Reverse auctions show the close button; fixed price and tendering hide it, and tendering
        // also hides the price text with INVISIBLE, which keeps its space in the layout. A
        // category matching none of the three leaves the layout's default visibilities. The ended
        // and isBidClosed checks below run after this block and can hide buttons it shows.
        if(pCategory.equalsIgnoreCase(Constant.reverse_auction_no)){
            textview_description.setVisibility(View.VISIBLE);
            imageview_product_type_label.setImageDrawable(getResources().getDrawable(R.drawable.reverse_label));
            button_pocurement_reverse_close.setVisibility(View.VISIBLE);
            button_pocurement_end.setVisibility(View.VISIBLE);
            button_pocurement_extends.setVisibility(View.VISIBLE);
        }else if(pCategory.equalsIgnoreCase(Constant.fixed_price_no)) {
            button_pocurement_reverse_close.setVisibility(View.GONE);
            textview_description.setVisibility(View.VISIBLE);
            imageview_product_type_label.setImageDrawable(getResources().getDrawable(R.drawable.fixed_label));
            button_pocurement_end.setVisibility(View.VISIBLE);
            button_pocurement_extends.setVisibility(View.VISIBLE);
        }else if(pCategory.equalsIgnoreCase(Constant.tendering_no)) {
            button_pocurement_reverse_close.setVisibility(View.GONE);
            textview_description.setVisibility(View.INVISIBLE);
            imageview_product_type_label.setImageDrawable(getResources().getDrawable(R.drawable.tendering_label));
            button_pocurement_end.setVisibility(View.VISIBLE);
            button_pocurement_extends.setVisibility(View.VISIBLE);
        }

        // Converts the intent's 24-hour time into the 12-hour form validateForm parses, e.g.
        // "14:30" becomes "02:30 PM" in an English locale, since both formats use the default
        // locale. On a ParseException the stack trace is printed and date_format is left
        // unchanged.
        SimpleDateFormat f24Hours = new SimpleDateFormat("H:mm");
        try {
            Date date = f24Hours.parse(aution_end_Time);
            SimpleDateFormat f12Hours = new SimpleDateFormat(
                    "hh:mm a");
            date_format = f12Hours.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Shows price per unit, e.g. a price of "250" and unit "kg" give "250/kg"; every
        // successful poll rewrites it with the server's values.
        textview_description.setText(productPrice+"/"+unit);
        // confirmAuctionTime runs here and again in onResume, so opening the screen sends that
        // request from both places.
        confirmAuctionTime();
        String currentDateTimeString = new SimpleDateFormat("dd-MMM-yy hh.mm.ss.S aa")
                .format(new Date());

        // An ended product ("1") starts with the sub layout and the end and extend buttons hidden;
        // a later full load or poll reporting status "1" can show the sub layout again.
        if (intentIsEnded.equalsIgnoreCase("1")) {
            relativelayout_procurement_sub.setVisibility(View.GONE);
            button_pocurement_end.setVisibility(View.GONE);
            button_pocurement_extends.setVisibility(View.GONE);
        }
        // A product whose bidding is already closed starts in the End state: flag is set before
        // the first full load so the first adapter gets it, and the close button takes the End
        // icon and label, which its click listener treats as the End action.
        if (isBidClosed.equalsIgnoreCase("1")) {
            flag = true;
            button_pocurement_reverse_close.setCompoundDrawablesWithIntrinsicBounds(R.drawable.end_icn, 0, 0, 0);
            button_pocurement_reverse_close.setText(getResources().getString(R.string.end));
            relativelayout_procurement_sub.setVisibility(View.GONE);
            button_pocurement_end.setVisibility(View.GONE);
            button_pocurement_extends.setVisibility(View.GONE);
        }
        // Skips loading for an empty URL and for the literal text "null"; otherwise Picasso shows
        // default_three until the image arrives.
        if (!productImage.equalsIgnoreCase("") && !productImage.equalsIgnoreCase("null")) {
            Picasso
                    .with(this)
                    .load(productImage)
                    .placeholder(R.drawable.default_three)
                    .into(relativelayout_imageview);
        }
        textview_sweetcorn_procurement.setText(productName);
        // The first full load. When offline, the adapter stays null until a later full load
        // succeeds, from a pull-to-refresh or a 200 from confirmAuctionTime.
        if (internetConnection.isNetworkAvailable(this)) {
            qoutesForMyProduct();
        } else {
            Toast.makeText(this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }
        // The tap's meaning depends on the button's current label: the close string opens the
        // close confirmation, the end string runs the End checks. The label switches to End on
        // closeBidding success, an isBidClosed of "1" or an auction_status of "3", so the text
        // acts as state and has to match those string resources exactly.
        button_pocurement_reverse_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("reverse ", "show "+button_pocurement_reverse_close.getText().toString());
                if (button_pocurement_reverse_close.getText().toString().equals(MyRequirementReverseBiddingNotificationListActivity.this.getResources().getString(R.string.close))) {
                    if (internetConnection.isNetworkAvailable(MyRequirementReverseBiddingNotificationListActivity.this)) {
                        // The confirmation reuses logout_dailogue_layout and only replaces its
                        // message, so that layout has to keep the btnlogoutYes, btnlogoutno and
                        // alert_dialog_clear_notification ids.
                        final AlertDialog.Builder builder = new AlertDialog.Builder(MyRequirementReverseBiddingNotificationListActivity.this);
                        LayoutInflater inflater = LayoutInflater.from(MyRequirementReverseBiddingNotificationListActivity.this);
                        View subView = inflater.inflate(R.layout.logout_dailogue_layout, null);
                        builder.setView(subView);
                        builder.setCancelable(true);
                        alert_end = builder.create();
                        alert_end.show();
                        final Button logoutYes = (Button) subView.findViewById(R.id.btnlogoutYes);
                        final TextView logouttext = (TextView) subView.findViewById(R.id.alert_dialog_clear_notification);
                        final Button logoutNo = (Button) subView.findViewById(R.id.btnlogoutno);
                        logouttext.setText(MyRequirementReverseBiddingNotificationListActivity.this.getResources().getString(R.string.close_bid));
                        logoutYes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // End and extend are hidden as soon as Yes is tapped, before the
                                // server answers; a failed close request does not show them again.
                                button_pocurement_end.setVisibility(View.GONE);
                                button_pocurement_extends.setVisibility(View.GONE);
                                if (internetConnection.isNetworkAvailable(MyRequirementReverseBiddingNotificationListActivity.this)) {
                                    // The label becomes End only when closeBidding succeeds, so a
                                    // failed close request can be tried again.
                                    closeBidding();
                                } else {
                                    Toast.makeText(MyRequirementReverseBiddingNotificationListActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                                }
                                // The dialog is cancelled right after the request is queued, so
                                // the dismiss in closeBidding's 400 branch finds it already
                                // closed, which has no effect on a dialog.
                                alert_end.cancel();
                            }
                        });
                        logoutNo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alert_end.cancel();
                            }
                        });
                    } else {
                        Toast.makeText(MyRequirementReverseBiddingNotificationListActivity.this, MyRequirementReverseBiddingNotificationListActivity.this.getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                    }
                } else if (button_pocurement_reverse_close.getText().toString().equals(MyRequirementReverseBiddingNotificationListActivity.this.getResources().getString(R.string.end))) {
                    // End needs both flags: isClosed, meaning a status "3" has been read since
                    // onCreate, and isOneConfirmed, meaning the latest parse found a quote with
                    // isConfirmed "1". When both are missing, the not-closed message is the one
                    // shown.
                    if (isClosed) {
                        if (isOneConfirmed) {
                            if (internetConnection.isNetworkAvailable(MyRequirementReverseBiddingNotificationListActivity.this)) {
                                final AlertDialog.Builder builder = new AlertDialog.Builder(MyRequirementReverseBiddingNotificationListActivity.this);
                                LayoutInflater inflater = LayoutInflater.from(MyRequirementReverseBiddingNotificationListActivity.this);
                                View subView = inflater.inflate(R.layout.logout_dailogue_layout, null);
                                builder.setView(subView);
                                builder.setCancelable(true);
                                alert_end = builder.create();
                                alert_end.show();
                                final Button logoutYes = (Button) subView.findViewById(R.id.btnlogoutYes);
                                final TextView logouttext = (TextView) subView.findViewById(R.id.alert_dialog_clear_notification);
                                final Button logoutNo = (Button) subView.findViewById(R.id.btnlogoutno);
                                logouttext.setText(MyRequirementReverseBiddingNotificationListActivity.this.getResources().getString(R.string.are_you_sure_to_end_bid));
                                logoutYes.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Unlike the close dialog, Yes does not cancel this one;
                                        // endProductAuction's 200 and 400 handlers dismiss it
                                        // through alert_end, so offline or on a network error it
                                        // stays open.
                                        button_pocurement_end.setVisibility(View.GONE);
                                        if (internetConnection.isNetworkAvailable(MyRequirementReverseBiddingNotificationListActivity.this)) {
                                            endProductAuction();
                                        } else {
                                            Toast.makeText(MyRequirementReverseBiddingNotificationListActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                                logoutNo.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        alert_end.cancel();
                                    }
                                });
                            } else {
                                Toast.makeText(MyRequirementReverseBiddingNotificationListActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(MyRequirementReverseBiddingNotificationListActivity.this, getResources().getString(R.string.error_not_confirmed), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(MyRequirementReverseBiddingNotificationListActivity.this, getResources().getString(R.string.error_not_closed), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // A pull runs the same full load as startup and rebuilds the adapter. Offline, the spinner
        // is stopped here because no response will come to stop it.
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                    if (internetConnection.isNetworkAvailable(MyRequirementReverseBiddingNotificationListActivity.this)) {
                        qoutesForMyProduct();
                    } else {
                        swipe_refresh_layout.setRefreshing(false);
                        Toast.makeText(MyRequirementReverseBiddingNotificationListActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                    }
                }
        });
        // Polls the real-time quotes every 5 seconds
        handler = new Handler();
        // The task re-posts itself after every run, online or not, so polling continues, with a
        // toast every 5 seconds while offline, until onOptionsItemSelected or onDestroy removes
        // it. The first poll runs 5 seconds after onCreate.
        runnable = new Runnable() {
            @Override
            public void run() {
                if (internetConnection.isNetworkAvailable(MyRequirementReverseBiddingNotificationListActivity.this)) {
                    listProductRealTimeQoutes();
                } else {
                    Toast.makeText(MyRequirementReverseBiddingNotificationListActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }
                handler.postDelayed(this, 5000);
            }
        };
        handler.postDelayed(runnable, 5000);
        // The same checks and confirmation as the End label of the close button, on the separate
        // end button that all three categories show.
        button_pocurement_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClosed) {
                    if (isOneConfirmed) {
                        if (internetConnection.isNetworkAvailable(MyRequirementReverseBiddingNotificationListActivity.this)) {
                            final AlertDialog.Builder builder = new AlertDialog.Builder(MyRequirementReverseBiddingNotificationListActivity.this);
                            LayoutInflater inflater = LayoutInflater.from(MyRequirementReverseBiddingNotificationListActivity.this);
                            View subView = inflater.inflate(R.layout.logout_dailogue_layout, null);
                            builder.setView(subView);
                            builder.setCancelable(true);
                            alert_end = builder.create();
                            alert_end.show();
                            final Button logoutYes = (Button) subView.findViewById(R.id.btnlogoutYes);
                            final TextView logouttext = (TextView) subView.findViewById(R.id.alert_dialog_clear_notification);
                            final Button logoutNo = (Button) subView.findViewById(R.id.btnlogoutno);
                            logouttext.setText(MyRequirementReverseBiddingNotificationListActivity.this.getResources().getString(R.string.are_you_sure_to_end_bid));
                            logoutYes.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    button_pocurement_end.setVisibility(View.GONE);
                                    if (internetConnection.isNetworkAvailable(MyRequirementReverseBiddingNotificationListActivity.this)) {
                                        endProductAuction();
                                    } else {
                                        Toast.makeText(MyRequirementReverseBiddingNotificationListActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                            logoutNo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alert_end.cancel();
                                }
                            });
                        } else {
                            Toast.makeText(MyRequirementReverseBiddingNotificationListActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(MyRequirementReverseBiddingNotificationListActivity.this, getResources().getString(R.string.error_not_confirmed), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(MyRequirementReverseBiddingNotificationListActivity.this, getResources().getString(R.string.error_not_closed), Toast.LENGTH_SHORT).show();
                }
            }
        });
        button_pocurement_extends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog, EditText and Submit button are created on every tap and written
                // into the fields, so extendAuctionEndTime reads the field of the dialog currently
                // open.
                final AlertDialog.Builder builder = new AlertDialog.Builder(MyRequirementReverseBiddingNotificationListActivity.this);
                LayoutInflater inflater = LayoutInflater.from(MyRequirementReverseBiddingNotificationListActivity.this);
                View subView = inflater.inflate(R.layout.my_requirement_extends_dialog_box, null);
                builder.setView(subView);
                builder.setCancelable(true);
                final AlertDialog alert_time_change = builder.create();
                approvaltracking_imageview = (ImageView) subView.findViewById(R.id.approvaltracking_imageview);
                edittext_time_procurement = (EditText) subView.findViewById(R.id.edittext_time_procurement);
                button_submit = (Button) subView.findViewById(R.id.button_submit);
                // A null key listener blocks typing, so the field changes only through the time
                // picker opened by tapping it.
                edittext_time_procurement.setKeyListener(null);
                alert_time_change.show();
                approvaltracking_imageview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alert_time_change.dismiss();
                    }
                });
                // Empty text sets an error on the field; a time validateForm refuses closes the
                // dialog after its toast; a valid time while offline keeps the dialog open; a
                // valid time online sends the request, and only a 200 closes the dialog.
                button_submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        edittext_time = edittext_time_procurement.getText().toString();
                        if (edittext_time != null && !edittext_time.equalsIgnoreCase("")) {
                            if (validateForm(edittext_time)) {
                                if (internetConnection.isNetworkAvailable(MyRequirementReverseBiddingNotificationListActivity.this)) {
                                    extendAuctionEndTime(alert_time_change);
                                } else {
                                    Toast.makeText(MyRequirementReverseBiddingNotificationListActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                alert_time_change.dismiss();
                            }
                        } else {
                            edittext_time_procurement.setError(getResources().getString(R.string.error_extened_time));
                        }
                    }
                });
                // Prefilled with the current end time. Once an extension has succeeded this text
                // equals date_format, so submitting it unchanged is refused by validateForm as not
                // later.
                edittext_time_procurement.setText(aution_end_Time);
                edittext_time_procurement.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The picker opens at aution_end_Time when it parses as "hh:mm a",
                        // otherwise at the current time. Only hour and minute are read, so the
                        // parsed date part does not matter. The false argument asks for a 12-hour
                        // picker.
                        final Calendar mcurrentTime1 = Calendar.getInstance();
                        SimpleDateFormat f12Hours = new SimpleDateFormat(
                                "hh:mm a");
                        Date date1 = null;
                        try {
                            date1 = f12Hours.parse(aution_end_Time);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        if (date1 != null) {
                            mcurrentTime1.setTime(date1);
                        }
                        int hour = mcurrentTime1.get(Calendar.HOUR_OF_DAY);
                        int minute = mcurrentTime1.get(Calendar.MINUTE);
                        TimePickerDialog mTimePicker;
                        mTimePicker = new TimePickerDialog(MyRequirementReverseBiddingNotificationListActivity.this, new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                                SimpleDateFormat f24Hours = new SimpleDateFormat(
                                        "HH:mm a"
                                );
                                // A calendar for today with the chosen hour and minute; reading it
                                // back yields the AM/PM field, which is AM for hours 0 to 11 and
                                // PM for 12 to 23.
                                Calendar datetime1 = Calendar.getInstance();
                                datetime1.set(Calendar.HOUR_OF_DAY, selectedHour);
                                datetime1.set(Calendar.MINUTE, selectedMinute);
                                String formattedTime = f24Hours.format(datetime1.getTime());
                                String am_pm = "";
                                if (datetime1.get(Calendar.AM_PM) == Calendar.AM)
                                    am_pm = "AM";
                                else if (datetime1.get(Calendar.AM_PM) == Calendar.PM)
                                    am_pm = "PM";
                                // Builds text of the form hh:mm followed by AM or PM, the form
                                // validateForm parses. Traces: 15:05 gives hr 15, so "03", and
                                // "03:05 PM"; 9:40 gives "09:40 AM"; 0:30 gives "00:30 AM"; 12:15
                                // falls to the last branch and gives "12:15 PM".
                                String min = "";
                                String strHrsToShow = "";
                                int hr = datetime1.get(Calendar.HOUR_OF_DAY);
                                int min1 = datetime1.get(Calendar.MINUTE);
                                // Converts the 24-hour value to a 12-hour display
                                if (hr < 10) {
                                    strHrsToShow = "0" + hr;
                                } else if (hr > 12) {
                                    if (hr == 13) {
                                        strHrsToShow = "01";
                                    } else if (hr == 14) {
                                        strHrsToShow = "02";
                                    } else if (hr == 15) {
                                        strHrsToShow = "03";
                                    } else if (hr == 16) {
                                        strHrsToShow = "04";
                                    } else if (hr == 17) {
                                        strHrsToShow = "05";
                                    } else if (hr == 18) {
                                        strHrsToShow = "06";
                                    } else if (hr == 19) {
                                        strHrsToShow = "07";
                                    } else if (hr == 20) {
                                        strHrsToShow = "08";
                                    } else if (hr == 21) {
                                        strHrsToShow = "09";
                                    } else if (hr == 22) {
                                        strHrsToShow = "10";
                                    } else if (hr == 23) {
                                        strHrsToShow = "11";
                                    } else if (hr == 24) {
                                        strHrsToShow = "00";
                                    }
                                } else {
                                    strHrsToShow = hr + "";
                                }
                                // Pads minutes to two digits, e.g. 7 becomes "07"; values 10 to 59
                                // are used unchanged.
                                if (min1 < 10) {
                                    min = "0" + min1;
                                } else
                                    min = min1 + "";
                                edittext_time_procurement.setText(strHrsToShow + ":" + min + " " + am_pm);
                            }
                        }, hour, minute, false);
                        mTimePicker.setTitle("Select Time");
                        mTimePicker.show();
                    }
                });
            }
        });
        // The details link and the product header both open DetailListingActivity with the same
        // two extras, passing this product's id.
        textview_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyRequirementReverseBiddingNotificationListActivity.this, DetailListingActivity.class);
                intent.putExtra(Constant.Unique, Constant.buytablistingMyrequirementProcurementlogin);
                intent.putExtra(Constant.productIdByBuyTab_Lisiting, pIdIntent);
                startActivity(intent);
            }
        });
        relative_layout_procurement_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyRequirementReverseBiddingNotificationListActivity.this, DetailListingActivity.class);
                intent.putExtra(Constant.Unique, Constant.buytablistingMyrequirementProcurementlogin);
                intent.putExtra(Constant.productIdByBuyTab_Lisiting, pIdIntent);
                startActivity(intent);
            }
        });

    }



    // Service that checks the auction time on start
    private class GetTimeIsEnded extends Service {
        /**
         * Each start re-runs confirmAuctionTime on the enclosing activity's fields and views;
         * START_STICKY asks the system to recreate the service after it is killed.
         */
        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            confirmAuctionTime();

            return Service.START_STICKY;
        }
        /**
         * Returns null, so the service cannot be bound and is driven only through start commands.
         */
        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
        /**
         * Shows a long toast after the framework's own cleanup in super.onDestroy().
         */
        @Override
        public void onDestroy() {
            super.onDestroy();
            Toast.makeText(this, "Service destroy", Toast.LENGTH_LONG).show();
        }
    }

    // Rejects an extended time that is not after the current end time
    private boolean validateForm(String dialogueTime) {
        // Compares time of day only, because both strings parse onto the same epoch date. An
        // extension past midnight, e.g. from "11:00 PM" to "12:30 AM", is therefore rejected as
        // earlier, and an equal time is rejected too. A ParseException rejects the time.
        // date_format is set in onCreate and replaced by the new time after each successful
        // extension, so every check compares against the current end time.
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
        Date d1 = null;
        Date d2 = null;
        try {
            d1 = sdf.parse(date_format);
            d2 = sdf.parse(dialogueTime);
            // Worked case: with date_format "02:30 PM", a picked "03:00 PM" makes isTimeAfter
            // false, so the time is accepted; a picked "02:30 PM" or "01:00 PM" makes it true and
            // is refused with error_end_time.
            if(isTimeAfter(d1,d2)){
                Toast.makeText(getApplicationContext(),getResources().getString(R.string.error_end_time),Toast.LENGTH_SHORT).show();
                return false;
            }else{
                return true;
            }

        } catch (ParseException e1) {
            e1.printStackTrace();
            Toast.makeText(getApplicationContext(),getResources().getString(R.string.error_extened_time),Toast.LENGTH_SHORT).show();
        }
        return false;
    }
    /**
     * Returns true when endTime is equal to or earlier than startTime, the negation of
     * endTime.after(startTime); validateForm treats true as a refusal. Both dates must be
     * non-null.
     */
    boolean isTimeAfter(Date startTime, Date endTime)
    {
        return !endTime.after(startTime);
    }

    /**
     * The full load: shows the spinner, posts the two ids, and on status 200 rebuilds the quote
     * list, the static flags, the button states and a new adapter from the response.
     */
    private void qoutesForMyProduct(){
        swipe_refresh_layout.setRefreshing(true);
        Map<String, String> params = new HashMap();
        params.put(getResources().getString(R.string.user_id),userId);
        params.put(getResources().getString(R.string.product_id),pIdIntent);
        JsonObjectRequest jsonObjReq =new JsonObjectRequest(Request.Method.POST,
                getResources().getString(R.string.url_main) + getResources().getString(R.string.qoutesformyproduct),new JSONObject(params),
                new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // 400 only stops the spinner, leaving the current list and adapter as
                            // they were.
                            if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                                swipe_refresh_layout.setRefreshing(false);
                            }else if(response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)){
                                swipe_refresh_layout.setRefreshing(false);
                                Toast.makeText(getApplicationContext(),response.getString(Constant.message),Toast.LENGTH_SHORT).show();
                                finish();
                                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                                startActivity(intent);
                            }else if(response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)){
                                requestsItemArrayList = new ArrayList<MyRequirementBidlistItem>();
                                JSONObject jsonObject = response.getJSONObject(Constant.productDetails);
                                String    productId = jsonObject.getString(Constant.product_id);
                                pName = jsonObject.getString(Constant.name);
                                String    pImage = jsonObject.getString(Constant.image);
                                String    auction_statusFilter = jsonObject.getString(Constant.auction_status);
                                String  pPrice = jsonObject.getString(Constant.price);
                                String  pCategory = jsonObject.getString(Constant.pCategory);
                                String   auction_status_text = jsonObject.getString(Constant.auction_status_text);
                                unit  = jsonObject.getString(Constant.unit);
                                // isClosed comes from the product-level auction_status and is only
                                // ever set to true here; a later status other than "3" does not
                                // clear it.
                                if (auction_statusFilter.equalsIgnoreCase("3")) {
                                    isClosed = true;
                                }
                                JSONArray jsonArray = response.getJSONArray(Constant.qoutes);
                                // Reset before the loop so the flag reflects this response alone:
                                // true when at least one quote has isConfirmed "1".
                                isOneConfirmed = false;
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    String bid_id = object.getString(Constant.quote_id);
                                    String bid_price = object.getString(Constant.bid_price);
                                    String bid_qty = object.getString(Constant.bid_qty);
                                    String bid_brocker = object.getString(Constant.bid_brocker);
                                    String isConfirmedTrader = object.getString(Constant.isConfirmed);
                                    String bid_discount = object.getString(Constant.bid_discount);
                                    String trader_company = object.getString(Constant.trader_company);
                                    String trader_mobile = object.getString(Constant.trader_mobile);
                                    String broker_company = object.getString(Constant.broker_company);
                                    String broker_mobile = object.getString(Constant.broker_mobile);
                                    String poNumber = object.getString(Constant.poNumber);
                                    String  confirmDateAndTime = object.getString(Constant.confirmedDateAndTime);
                                    String  bidDateAndTime = object.getString(Constant.bid_time);
                                    String  bid_unit = object.getString(Constant.unit);
                                    String  isQuoteReject_status = object.getString(Constant.isQuoteReject_status);
                                    String  rejectedDate = object.getString(Constant.rejectedDate);
                                    String  user_role = object.getString(Constant.user_role);
                                    // rank is optional, and quotes without it get rank "0". Every
                                    // other key is required: a missing one throws JSONException,
                                    // which stops the spinner and skips the remaining updates,
                                    // including the adapter.
                                    String  rankNo="0";
                                    if(object.has(Constant.rank)){
                                      rankNo = object.getString(Constant.rank);
                                    }

                                    if (isConfirmedTrader.equalsIgnoreCase("1")) {
                                        isOneConfirmed = true;
                                    }
                                    requestsItemArrayList.add(new MyRequirementBidlistItem(bid_id, bid_price, bid_qty, bid_brocker,
                                            isConfirmedTrader, bid_discount, trader_company, trader_mobile, broker_company, broker_mobile
                                            , rankNo, bid_unit,poNumber,confirmDateAndTime,bidDateAndTime,isQuoteReject_status,
                                            rejectedDate,user_role));

                                }
                                // Status "2" hides the sub layout and the end and extend buttons;
                                // "3" switches the close button to End and makes it visible, even
                                // for categories that hid it, and shows the sub layout; "1" only
                                // shows the sub layout. Other values leave these views as they
                                // are.
                                if(auction_statusFilter.equalsIgnoreCase("2")){
                                    relativelayout_procurement_sub.setVisibility(View.GONE);
                                    button_pocurement_end.setVisibility(View.GONE);
                                    button_pocurement_extends.setVisibility(View.GONE);
                                }
                                else if(auction_statusFilter.equalsIgnoreCase("3")){
                                    flag = true;
                                    button_pocurement_reverse_close.setVisibility(View.VISIBLE);
                                    button_pocurement_reverse_close.setCompoundDrawablesWithIntrinsicBounds(R.drawable.end_icn, 0, 0, 0);
                                    button_pocurement_reverse_close.setText(getResources().getString(R.string.end));
                                    relativelayout_procurement_sub.setVisibility(View.VISIBLE);
                                    button_pocurement_end.setVisibility(View.GONE);
                                    button_pocurement_extends.setVisibility(View.GONE);
                                }
                                else if(auction_statusFilter.equalsIgnoreCase("1")) {
                                    relativelayout_procurement_sub.setVisibility(View.VISIBLE);
                                }
                                    // With no quotes, the empty-state view replaces the list and
                                    // the SwipeRefreshLayout itself is hidden, so pull-to-refresh
                                    // is unavailable until a poll with quotes shows it again. The
                                    // adapter is still built below, with the empty list.
                                    if (requestsItemArrayList.size() <= 0) {
                                        fragment_feeds_linearlayout_no_records_found.setVisibility(View.VISIBLE);
                                        logisticsFragment_fragment_recycler_view.setVisibility(View.GONE);
                                        swipe_refresh_layout.setVisibility(View.GONE);
                                        swipe_refresh_layout.setRefreshing(false);
                                    }
                                    // A new adapter and layout manager are created on every full
                                    // load, so the list's scroll position resets. The adapter
                                    // receives the local pCategory from the response, the current
                                    // flag and this response's auction status.
                                    myRequirementReverseBiddingAdapter = new MyRequirementReverseBiddingAdapter(MyRequirementReverseBiddingNotificationListActivity.this,
                                            MyRequirementReverseBiddingNotificationListActivity.this, requestsItemArrayList,
                                            intentIsEnded, pName, pIdIntent, pCategory,flag,unit,auction_statusFilter);
                                    LinearLayoutManager layoutManager = new LinearLayoutManager(MyRequirementReverseBiddingNotificationListActivity.this);
                                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                    logisticsFragment_fragment_recycler_view.setLayoutManager(layoutManager);
                                    logisticsFragment_fragment_recycler_view.setAdapter(myRequirementReverseBiddingAdapter);
                                    myRequirementReverseBiddingAdapter.notifyDataSetChanged();
                            }
                            // Runs after every status branch, so a 200 or an unmatched status also
                            // ends the refreshing state.
                            swipe_refresh_layout.setRefreshing(false);
                        } catch (JSONException e) {
                            swipe_refresh_layout.setRefreshing(false);
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any failure stops the spinner, but a toast appears only when there is no HTTP
                // response and the error's class is exactly NoConnectionError or TimeoutError,
                // both showing timeout_error. Errors carrying a response, and other classes, show
                // nothing.
                swipe_refresh_layout.setRefreshing(false);
                if (error.networkResponse == null) {
                    if (error.getClass().equals(NoConnectionError.class)) {
                        Toast.makeText(getApplicationContext(), R.string.timeout_error, Toast.LENGTH_LONG).show();
                    } else if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(getApplicationContext(), R.string.timeout_error, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }){
            // Adds an explicit JSON content-type header; the body is the params map converted into
            // a JSONObject.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        int socketTimeout = Constant.SocketTimeout;
        // Each attempt times out after Constant.SocketTimeout milliseconds, with Volley's default
        // retry count and backoff multiplier. The request is queued under the tag
        // "qoutesForMyProduct".
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjReq.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(jsonObjReq,"qoutesForMyProduct");
    }

    /**
     * Asks the server to end the auction. On 200 it hides extend and close, and since the Yes
     * handler already hid the end button, no action button is left; no reload follows. Both 200
     * and 400 show the server's message and dismiss alert_end.
     */
    private void endProductAuction(){
        swipe_refresh_layout.setRefreshing(true);
        Map<String, String> params = new HashMap();
        params.put(getResources().getString(R.string.user_id),userId);
        params.put(getResources().getString(R.string.product_id),pIdIntent);
        JsonObjectRequest jsonObjReq =new JsonObjectRequest(Request.Method.POST,
                getResources().getString(R.string.url_main) + getResources().getString(R.string.endProductAuction),new JSONObject(params),
                new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                                swipe_refresh_layout.setRefreshing(false);
                                alert_end.dismiss();
                                Toast.makeText(MyRequirementReverseBiddingNotificationListActivity.this,response.getString(Constant.message),Toast.LENGTH_SHORT).show();
                                swipe_refresh_layout.setRefreshing(false);
                            }else if(response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)){
                                swipe_refresh_layout.setRefreshing(false);
                                Toast.makeText(MyRequirementReverseBiddingNotificationListActivity.this,response.getString(Constant.message),Toast.LENGTH_SHORT).show();
                                alert_end.dismiss();
                                button_pocurement_extends.setVisibility(View.GONE);
                                button_pocurement_reverse_close.setVisibility(View.GONE);
                                        }
                        } catch (JSONException e) {
                            swipe_refresh_layout.setRefreshing(false);
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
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
        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        int socketTimeout = Constant.SocketTimeout;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjReq.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(jsonObjReq,"endProductAuction");
    }

    /**
     * The dialog is passed in so a 200 can close it; 400 shows the message and leaves it open for
     * another try. extended_Time is the field's text at send time, the AM/PM form the picker
     * builds.
     */
    private void extendAuctionEndTime(final AlertDialog alert_time_change){
        swipe_refresh_layout.setRefreshing(true);
        Map<String, String> params = new HashMap();
        params.put(getResources().getString(R.string.user_id),userId);
        params.put(getResources().getString(R.string.product_id),pIdIntent);
        params.put(getResources().getString(R.string.extended_Time),edittext_time_procurement.getText().toString());
        JsonObjectRequest jsonObjReq =new JsonObjectRequest(Request.Method.POST,
                getResources().getString(R.string.url_main) + getResources().getString(R.string.extendAuctionEndTime),new JSONObject(params),
                new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                                swipe_refresh_layout.setRefreshing(false);
                                Toast.makeText(MyRequirementReverseBiddingNotificationListActivity.this,response.getString(Constant.message),Toast.LENGTH_SHORT).show();
                                swipe_refresh_layout.setRefreshing(false);
                            }else if(response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)){
                                swipe_refresh_layout.setRefreshing(false);
                                progressDialog.dismiss();
                                Toast.makeText(getApplicationContext(),response.getString(Constant.message),Toast.LENGTH_SHORT).show();
                                finish();
                                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                                startActivity(intent);
                            }else if(response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)){
                                        // edittext_time is the text read when Submit was tapped,
                                        // the same value sent in the request. Storing it gives
                                        // aution_end_Time the 12-hour form that the next picker
                                        // parse expects, and date_format the end time that the
                                        // next validateForm compares against.
                                        aution_end_Time = edittext_time;
                                        date_format = edittext_time;
                                        swipe_refresh_layout.setRefreshing(false);
                                        progressDialog.dismiss();
                            // The end button is shown again after a successful extension, since
                            // the Yes handlers of both the close and end confirmations hide it.
                            button_pocurement_end.setVisibility(View.VISIBLE);
                                        Toast.makeText(MyRequirementReverseBiddingNotificationListActivity.this,response.getString(Constant.message),Toast.LENGTH_SHORT).show();
                                        alert_time_change.dismiss();
                            }
                        } catch (JSONException e) {
                            swipe_refresh_layout.setRefreshing(false);
                            progressDialog.dismiss();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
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
        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        int socketTimeout = Constant.SocketTimeout;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjReq.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(jsonObjReq,"extendAuctionEndTime");
    }

    /**
     * Binds the views the rest of the class uses; button_pocurement_reverse_close is bound to the
     * button_pocurement_reverse_hide_show id.
     */
    private void findviewById(){
        logisticsFragment_fragment_recycler_view = (RecyclerView)findViewById(R.id.fragment_recent_jobs_recycler_view);
        linearLayoutManager = new LinearLayoutManager(this);
        swipe_refresh_layout = (SwipeRefreshLayout)findViewById(R.id.swipe_refresh_layout);
        button_pocurement_extends = (Button)findViewById(R.id.button_pocurement_extends);
        button_pocurement_end = (Button)findViewById(R.id.button_pocurement_end);
        relativelayout_imageview = (ImageView) findViewById(R.id.relativelayout_imageview);
        textview_sweetcorn_procurement = (TextView) findViewById(R.id.textview_sweetcorn_procurement);
        textview_bidconfirmed = (TextView)findViewById(R.id.textview_bidconfirmed);
        textview_description = (TextView)findViewById(R.id.textview_description);
        relativelayout_buytablist_fragment = (RelativeLayout) findViewById(R.id.relativelayout_buytablist_fragment);
        fragment_feeds_linearlayout_no_records_found = (LinearLayout) findViewById(R.id.fragment_feeds_linearlayout_no_records_found);
        button_pocurement_details = (Button) findViewById(R.id.button_pocurement_details);
        textview_details = (TextView) findViewById(R.id.textview_details);
        imageview_product_type_label = (ImageView) findViewById(R.id.imageview_product_type_label);
        relativelayout_procurement_sub = (RelativeLayout) findViewById(R.id.relativelayout_procurement_sub);
        relative_layout_procurement_main = (RelativeLayout) findViewById(R.id.relative_layout_procurement_main);
        button_pocurement_reverse_close = (Button) findViewById(R.id.button_pocurement_reverse_hide_show);

    }
    /**
     * The action-bar back item removes the pending poll before finishing, so no poll runs between
     * finish() and onDestroy; other items go to the parent.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                if (handler != null) {
                    handler.removeCallbacks(runnable);
                }
                finish();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }
    /**
     * Re-checks the auction time whenever the screen comes back to the foreground, for example
     * after returning from DetailListingActivity.
     */
    @Override
    public void onResume(){
        super.onResume();
        confirmAuctionTime();
    }
    /**
     * Removing the callbacks stops the 5-second loop from posting to a destroyed activity;
     * stopService is then asked to stop GetTimeIsEnded.
     */
    @Override
    protected void	onDestroy() {
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        super.onDestroy();
        stopService(new Intent(getBaseContext(),GetTimeIsEnded.class));
    }
    /**
     * Posts the two ids to the same endpoint as extendAuctionEndTime, but without an extended_Time
     * value. A 200 opens the End confirmation directly, skipping the isClosed and isOneConfirmed
     * checks the buttons apply; Yes calls endProductAuction, whose response dismisses it. Queued
     * under the tag "auctionIsEndTime".
     */
    private void auctionIsEndTime(){
        swipe_refresh_layout.setRefreshing(true);
        Map<String, String> params = new HashMap();
        params.put(getResources().getString(R.string.user_id),userId);
        params.put(getResources().getString(R.string.product_id),pIdIntent);
        JsonObjectRequest jsonObjReq =new JsonObjectRequest(Request.Method.POST,
                getResources().getString(R.string.url_main) + getResources().getString(R.string.extendAuctionEndTime),new JSONObject(params),
                new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                                swipe_refresh_layout.setRefreshing(false);
                                Toast.makeText(MyRequirementReverseBiddingNotificationListActivity.this,response.getString(Constant.message),Toast.LENGTH_SHORT).show();
                                swipe_refresh_layout.setRefreshing(false);
                            }else if(response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)){
                                swipe_refresh_layout.setRefreshing(false);
                                progressDialog.dismiss();
                                Toast.makeText(getApplicationContext(),response.getString(Constant.message),Toast.LENGTH_SHORT).show();
                                finish();
                                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                                startActivity(intent);
                            }else if(response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)){
                                swipe_refresh_layout.setRefreshing(false);
                                final AlertDialog.Builder builder = new AlertDialog.Builder(MyRequirementReverseBiddingNotificationListActivity.this);
                                LayoutInflater inflater = LayoutInflater.from(MyRequirementReverseBiddingNotificationListActivity.this);
                                View subView = inflater.inflate(R.layout.logout_dailogue_layout, null);
                                builder.setView(subView);
                                builder.setCancelable(true);
                                alert_end = builder.create();
                                alert_end.show();
                                final Button logoutYes = (Button)subView.findViewById(R.id.btnlogoutYes);
                                final TextView logouttext = (TextView)subView.findViewById(R.id.alert_dialog_clear_notification);
                                final Button logoutNo = (Button)subView.findViewById(R.id.btnlogoutno);
                                logouttext.setText(getResources().getString(R.string.are_you_sure_to_end_bid));
                                logoutYes.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        button_pocurement_end.setVisibility(View.GONE);
                                        if(internetConnection.isNetworkAvailable(MyRequirementReverseBiddingNotificationListActivity.this)){
                                            endProductAuction();
                                        }else{
                                            Toast.makeText(MyRequirementReverseBiddingNotificationListActivity.this,getResources().getString(R.string.internet_connection),Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                                logoutNo.setOnClickListener(new View.OnClickListener() {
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
                }, new com.android.volley.Response.ErrorListener() {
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
        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        int socketTimeout = Constant.SocketTimeout;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjReq.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(jsonObjReq,"auctionIsEndTime");
    }

    /**
     * On status 200 it hides end and extend and runs a full reload. On 422 it closes this screen
     * and opens LoginActivity. Status 400 and JSON errors only stop the spinner.
     */
    private void confirmAuctionTime(){
        // 400, 422, JSON errors and network errors stop the spinner started here; on a 200 with
        // network, qoutesForMyProduct turns it on again and its own response stops it. The request
        // is queued under the tag "myproductbuy", not the method name.
        swipe_refresh_layout.setRefreshing(true);
        Map<String, String> params = new HashMap();
        params.put(getResources().getString(R.string.user_id),userId);
        params.put(getResources().getString(R.string.product_id),pIdIntent);
        JsonObjectRequest jsonObjReq =new JsonObjectRequest(Request.Method.POST,
                getResources().getString(R.string.url_main) + getResources().getString(R.string.confirmAuctionTime),new JSONObject(params),
                new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (!response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                                if(response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)){
                                    swipe_refresh_layout.setRefreshing(false);
                                    Toast.makeText(MyRequirementReverseBiddingNotificationListActivity.this,response.getString(Constant.message),Toast.LENGTH_SHORT).show();
                                    finish();
                                    Intent intent = new Intent(MyRequirementReverseBiddingNotificationListActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                }else if(response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)){

                                    button_pocurement_end.setVisibility(View.GONE);
                                    button_pocurement_extends.setVisibility(View.GONE);
                                    if(internetConnection.isNetworkAvailable(MyRequirementReverseBiddingNotificationListActivity.this)){
                                        qoutesForMyProduct();
                                    }else{
                                        swipe_refresh_layout.setRefreshing(false);
                                        Toast.makeText(MyRequirementReverseBiddingNotificationListActivity.this,getResources().getString(R.string.internet_connection),Toast.LENGTH_SHORT).show();
                                    }


                                }
                            }else{
                                swipe_refresh_layout.setRefreshing(false);
                            }
                        } catch (JSONException e) {
                            swipe_refresh_layout.setRefreshing(false);
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                swipe_refresh_layout.setRefreshing(false);
                if (error.networkResponse == null) {
                    if (error.getClass().equals(NoConnectionError.class)) {
                        Toast.makeText(MyRequirementReverseBiddingNotificationListActivity.this, MyRequirementReverseBiddingNotificationListActivity.this.getResources().getString(R.string.timeout_error), Toast.LENGTH_LONG).show();
                    } else if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(MyRequirementReverseBiddingNotificationListActivity.this, MyRequirementReverseBiddingNotificationListActivity.this.getResources().getString(R.string.timeout_error), Toast.LENGTH_LONG).show();
                    }
                }
            }
        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        int socketTimeout = Constant.SocketTimeout;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjReq.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(jsonObjReq,"myproductbuy");
    }

    /**
     * Closes bidding. On 200 it hides extend, switches the close button to the End icon and label,
     * and sets flag before reloading so the new adapter gets it; offline after success the label
     * still changes but flag is not set. 400 shows the message. Queued under the tag
     * "isBiddingClosed".
     */
    private void closeBidding(){
        swipe_refresh_layout.setRefreshing(true);
        Map<String, String> params = new HashMap();
        params.put(getResources().getString(R.string.user_id),userId);
        params.put(getResources().getString(R.string.product_id),pIdIntent);
        JsonObjectRequest jsonObjReq =new JsonObjectRequest(Request.Method.POST,
                getResources().getString(R.string.url_main) + getResources().getString(R.string.closeProductAuction),new JSONObject(params),
                new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                                swipe_refresh_layout.setRefreshing(false);
                                alert_end.dismiss();
                                Toast.makeText(MyRequirementReverseBiddingNotificationListActivity.this,response.getString(Constant.message),Toast.LENGTH_SHORT).show();
                                swipe_refresh_layout.setRefreshing(false);
                            }else if(response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)){
                                swipe_refresh_layout.setRefreshing(false);
                                Toast.makeText(MyRequirementReverseBiddingNotificationListActivity.this,response.getString(Constant.message),Toast.LENGTH_SHORT).show();
                                button_pocurement_extends.setVisibility(View.GONE);
                                button_pocurement_reverse_close.setCompoundDrawablesWithIntrinsicBounds(R.drawable.end_icn, 0, 0, 0);
                                button_pocurement_reverse_close.setText(getResources().getString(R.string.end));
                                if(internetConnection.isNetworkAvailable(MyRequirementReverseBiddingNotificationListActivity.this)){
                                    flag = true;
                                    qoutesForMyProduct();
                                }else{
                                    Toast.makeText(MyRequirementReverseBiddingNotificationListActivity.this,getResources().getString(R.string.internet_connection),Toast.LENGTH_SHORT).show();
                                    }
                            }
                        } catch (JSONException e) {
                            swipe_refresh_layout.setRefreshing(false);
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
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
        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        int socketTimeout = Constant.SocketTimeout;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjReq.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(jsonObjReq,"isBiddingClosed");
    }

    /**
     * The 5-second poll. On 200 it rebuilds the quote list and pushes it into the existing adapter
     * with updateList1 instead of creating one, so flag changes made here reach the list only at
     * the next full load. Clearing the spinner first also stops one a full load has just started.
     */
    private void listProductRealTimeQoutes(){
        swipe_refresh_layout.setRefreshing(false);
        Map<String, String> params = new HashMap();
        params.put(getResources().getString(R.string.user_id),userId);
        params.put(getResources().getString(R.string.product_id),pIdIntent);
        JsonObjectRequest jsonObjReq =new JsonObjectRequest(Request.Method.POST,
                getResources().getString(R.string.url_main) + getResources().getString(R.string.product_productRealTimeQoutes),new JSONObject(params),
                new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                                swipe_refresh_layout.setRefreshing(false);

                            }else if(response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)){
                                swipe_refresh_layout.setRefreshing(false);
                                Toast.makeText(getApplicationContext(),response.getString(Constant.message),Toast.LENGTH_SHORT).show();
                                finish();
                                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                                startActivity(intent);
                            }else if(response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)){
                                // Unlike the full load, the status is read from each quote, not
                                // from productDetails: the last quote's value decides the button
                                // branches below, any quote with "3" sets isClosed, and with no
                                // quotes it stays empty so no status branch runs.
                                String auction_statusFilter="";
                                requestsItemArrayList = new ArrayList<MyRequirementBidlistItem>();
                                JSONObject jsonObject = response.getJSONObject(Constant.productDetails);
                                String pPrice = jsonObject.getString(Constant.price);
                                String pUnit = jsonObject.getString(Constant.unit);
                                // Price and unit are refreshed on each poll, so a changed price
                                // shows within about 5 seconds.
                                textview_description.setText(pPrice+"/"+pUnit);
                                JSONArray jsonArray = response.getJSONArray(Constant.qoutes);
                                isOneConfirmed = false;
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    String bid_id = object.getString(Constant.quote_id);
                                    String bid_price = object.getString(Constant.bid_price);
                                    String bid_qty = object.getString(Constant.bid_qty);
                                    String bid_unit = object.getString(Constant.unit);
                                    String bid_brocker = object.getString(Constant.bid_brocker);
                                    String isConfirmedTrader = object.getString(Constant.isConfirmed);
                                    String bid_discount = object.getString(Constant.bid_discount);
                                    String trader_company = object.getString(Constant.trader_company);
                                    String trader_mobile = object.getString(Constant.trader_mobile);
                                    String broker_company = object.getString(Constant.broker_company);
                                    String broker_mobile = object.getString(Constant.broker_mobile);
                                    auction_statusFilter = object.getString(Constant.auction_status);
                                    String poNumber = object.getString(Constant.poNumber);
                                    String  confirmDateAndTime = object.getString(Constant.confirmedDateAndTime);
                                    String  bidDateAndTime = object.getString(Constant.bid_time);
                                    String  isQuoteReject_status = object.getString(Constant.isQuoteReject_status);
                                    String  rejectedDate = object.getString(Constant.rejectedDate);
                                    String   user_role = object.getString(Constant.user_role);
                                    String   rankNo="0";
                                    if(object.has(Constant.rank)){
                                       rankNo = object.getString(Constant.rank);
                                }
                                    if (isConfirmedTrader.equalsIgnoreCase("1")) {
                                        isOneConfirmed = true;
                                    }

                                    if(auction_statusFilter.equalsIgnoreCase("3")) {
                                        isClosed = true;
                                    }

                                    requestsItemArrayList.add(new MyRequirementBidlistItem(bid_id, bid_price, bid_qty, bid_brocker,
                                            isConfirmedTrader, bid_discount, trader_company, trader_mobile, broker_company, broker_mobile
                                            , rankNo, bid_unit,poNumber,confirmDateAndTime,bidDateAndTime,isQuoteReject_status,rejectedDate,user_role));

                                }
                                // This is the only place that shows the list and the
                                // SwipeRefreshLayout again after the empty state. The
                                // setRefreshing(true) on the non-empty path is followed by the
                                // setRefreshing(false) after the branches, so the poll ends with
                                // no spinner.
                                if (requestsItemArrayList.size() <= 0) {
                                    fragment_feeds_linearlayout_no_records_found.setVisibility(View.VISIBLE);
                                    logisticsFragment_fragment_recycler_view.setVisibility(View.GONE);
                                    swipe_refresh_layout.setVisibility(View.GONE);
                                    swipe_refresh_layout.setRefreshing(false);
                                } else {
                                    fragment_feeds_linearlayout_no_records_found.setVisibility(View.GONE);
                                    logisticsFragment_fragment_recycler_view.setVisibility(View.VISIBLE);
                                    swipe_refresh_layout.setVisibility(View.VISIBLE);
                                    swipe_refresh_layout.setRefreshing(true);
                                }
                                // Statuses "2" and "3" act as in the full load, except that "3"
                                // here does not touch the sub layout's visibility.
                                if(auction_statusFilter.equalsIgnoreCase("2")){
                                    relativelayout_procurement_sub.setVisibility(View.GONE);
                                    button_pocurement_end.setVisibility(View.GONE);
                                    button_pocurement_extends.setVisibility(View.GONE);
                                }
                                else if(auction_statusFilter.equalsIgnoreCase("3")) {
                                    flag = true;
                                    button_pocurement_reverse_close.setVisibility(View.VISIBLE);
                                    button_pocurement_reverse_close.setCompoundDrawablesWithIntrinsicBounds(R.drawable.end_icn, 0, 0, 0);
                                    button_pocurement_reverse_close.setText(getResources().getString(R.string.end));
                                    button_pocurement_end.setVisibility(View.GONE);
                                    button_pocurement_extends.setVisibility(View.GONE);
                                }
                                else if(auction_statusFilter.equalsIgnoreCase("1")){
                                    relativelayout_procurement_sub.setVisibility(View.VISIBLE);
                                }
                                // Skipped while no full load has created the adapter; the new list
                                // and the last quote's status are handed over together.
                                if(myRequirementReverseBiddingAdapter != null)
                                    myRequirementReverseBiddingAdapter.updateList1(requestsItemArrayList,auction_statusFilter);

                            }
                            swipe_refresh_layout.setRefreshing(false);
                        } catch (JSONException e) {
                            swipe_refresh_layout.setRefreshing(false);
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Handled like the full load's errors; since this runs every 5 seconds, a lasting
                // connection or timeout failure can show a toast on each failed poll.
                swipe_refresh_layout.setRefreshing(false);

                if (error.networkResponse == null) {
                    if (error.getClass().equals(NoConnectionError.class)) {
                        Toast.makeText(MyRequirementReverseBiddingNotificationListActivity.this.getApplicationContext(), R.string.timeout_error, Toast.LENGTH_LONG).show();
                    } else if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(MyRequirementReverseBiddingNotificationListActivity.this.getApplicationContext(), R.string.timeout_error, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        int socketTimeout = Constant.SocketTimeout;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjReq.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(jsonObjReq,"productRealTimeQoutes");
    }

}
