/*
 * Lets the owner of a procurement listing review the bids on it and end the auction or push back
 * its end time. onCreate reads the product and end time from the launching Intent and the user id
 * from default SharedPreferences, fills the header, then calls confirmAuctionTime and
 * biddingForMyProduct. Each server call is a Volley JSON POST of user_id and product_id whose
 * returned status string picks the branch, with 422 sending the user to LoginActivity in all but
 * endProductAuction. Dialog state lives in fields, so endProductAuction needs alert_end and
 * extendAuctionEndTime needs edittext_time_procurement set by their dialogs first.
 */
package com.elmelor.activity;

import android.app.Service;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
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
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.squareup.picasso.Picasso;
import com.elmelor.R;
import com.elmelor.adapter.procurementadapter.MyRequirement_procurement_lising_Adapter;
import com.elmelor.model.BidonEnquiryDetailsItem;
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

/*
 * Shows the bids received for one of the user's procurement requirements in a RecyclerView
 * (MyRequirement_procurement_lising_Adapter), with swipe to refresh, and lets the user
 * end the auction or extend its end time through alert dialogs.
 */
public class MyRequirement_procurement_lising extends ParentActivity {

    /**
     * Bids parsed from the latest successful biddingForMyProduct reply; replaced by a new list on
     * every 200 reply and handed to a new adapter.
     */
    private ArrayList<BidonEnquiryDetailsItem> requestsItemArrayList;
    private RecyclerView bids_recycler_view;
    private TextView textview_description, textview_sweetcorn_procurement;
    /**
     * Network check run before each request is queued; when it reports no network, a toast is
     * shown instead of sending.
     */
    private InternetConnection internetConnection = new InternetConnection();
    private ArrayList<MyRequirement_Lising_AdapterItem> requestsItemArrayBidList;
    private MyRequirement_procurement_lising_Adapter myRequirement_procurement_lising_adapter;
    LinearLayoutManager linearLayoutManager;
    /**
     * Serves as the progress indicator for every request, not just swipes: each request method
     * switches it on and its callbacks switch it off on most paths.
     */
    private SwipeRefreshLayout swipe_refresh_layout;
    /**
     * userId comes from default SharedPreferences (empty string when absent) and pIdIntent from
     * the launching Intent; both go into every request body as user_id and product_id.
     */
    private String userId, pIdIntent;
    /**
     * Confirmation dialog for ending the auction, written by both the end button and
     * auctionIsEndTime; endProductAuction dismisses whichever instance was stored here last.
     */
    AlertDialog alert_end;
    Spinner spinner_select_min;
    private Button button_pocurement_end, button_pocurement_extends;
    ImageView relativelayout_imageview,imageview_my_requirement_procurement_corn,approvaltracking_imageview;
    /**
     * Rebound each time the extend dialog opens; extendAuctionEndTime reads the text from
     * whichever dialog was built last.
     */
    EditText edittext_time_procurement;
    /**
     * End time re-rendered in "hh:mm a" form in onCreate, for example "17:30" becomes "05:30 PM";
     * validateForm uses it as the baseline a picked time must beat.
     */
    String date_format;
    /**
     * Ended flag from the Intent; "1" hides both auction buttons in onCreate, and the value is
     * passed to the adapter on ordinary refreshes.
     */
    private String intentIsEnded = "";
    /**
     * Set from productDetails on each successful bid load and passed to the adapter.
     */
    private String auction_status = "";
    Button button_submit;
    RelativeLayout relativelayout_buytablist_fragment;
    TextView textview_bidconfirmed;
    /**
     * Empty-state view shown when the nested bid status is 400; relativelayout_buytablist_fragment
     * is its counterpart holding the list.
     */
    LinearLayout fragment_feeds_linearlayout_no_records_found;
    Button button_pocurement_details;
    private String isEnded;
    /**
     * Named auction state codes kept as plain instance ints rather than static constants.
     */
    int AUCTIONNOTSTARTED = 0;
    int AUCTIONSTARTED = 1;
    int AUCTIONENDED = 2;
    /**
     * Raw end time from the Intent, parsed in onCreate with the 24-hour pattern "H:mm".
     */
    private String aution_end_Time;
    /**
     * Order matters here: findviewById must run before any view is touched, and the Intent extras
     * must be read before confirmAuctionTime and biddingForMyProduct, since both send pIdIntent
     * and their replies use intentIsEnded.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_requirement_procurement_lising);
        setActionBarCustomWithBackCenterText(getResources().getString(R.string.myrequirement));
        setStatusBar();
        findviewById();
        // sharedPreferencesRemember is inherited from ParentActivity; a missing login id gives an
        // empty userId, which is still sent with each request.
        sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(MyRequirement_procurement_lising.this);
        userId = sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID, "");
        Intent intent = getIntent();
        // intentIsEnded and productImage are dereferenced with equalsIgnoreCase below without a
        // default, so the caller must supply both extras.
        intentIsEnded = intent.getStringExtra(Constant.ended);
        pIdIntent = intent.getStringExtra(Constant.pIdIntent);
        String productName = intent.getStringExtra(Constant.productName);
        String productPrice = intent.getStringExtra(Constant.productPrice);
        String productQuantity = intent.getStringExtra(Constant.productQuantity);
        String productLocation = intent.getStringExtra(Constant.productLocation);
        String productImage = intent.getStringExtra(Constant.productImage);
        String productDescription = intent.getStringExtra(Constant.pDesc);
        aution_end_Time = intent.getStringExtra(Constant.autionendTime);
        // Converts the 24-hour end time to 12-hour text so validateForm can compare it with picker
        // output under one pattern, for example "17:30" parses and formats to "05:30 PM".
        SimpleDateFormat sdf = new SimpleDateFormat("H:mm");
        Date dt;
        try {
            dt = sdf.parse(aution_end_Time);
            sdf = new SimpleDateFormat("hh:mm a");
            date_format = sdf.format(dt);
        } catch (ParseException e) {
            // On a parse failure date_format stays null on a fresh screen, and validateForm then
            // rejects every picked time with error_end_time.
            e.printStackTrace();
        }
        textview_description.setText(productDescription);
        // confirmAuctionTime runs here and again in onResume, so opening the screen sends that
        // request from both places.
        confirmAuctionTime();
        SimpleDateFormat sdfDate = new SimpleDateFormat("dd-MMM-yy hh.mm.ss.S aa");
        Date now = new Date();
        String strDate = sdfDate.format(now);
        // Only the value "1", in any case, hides the end and extend buttons here; other values
        // leave them visible until confirmAuctionTime or endProductAuction hides them.
        if (intentIsEnded.equalsIgnoreCase("1")) {
            button_pocurement_end.setVisibility(View.GONE);
            button_pocurement_extends.setVisibility(View.GONE);
        }
        // Empty text and the literal string "null" both skip loading, leaving whatever image the
        // layout already shows.
        if (!productImage.equalsIgnoreCase("") && !productImage.equalsIgnoreCase("null")) {
            Picasso.with(MyRequirement_procurement_lising.this).load(productImage).placeholder(R.drawable.default_three).into(relativelayout_imageview);
        }
        textview_sweetcorn_procurement.setText(productName);
        // First bid load; a 200 reply from confirmAuctionTime starts another one, so the list can
        // be built twice on opening.
        if(internetConnection.isNetworkAvailable(MyRequirement_procurement_lising.this)){
            biddingForMyProduct(intentIsEnded);
        }else{
            Toast.makeText(MyRequirement_procurement_lising.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }
        // Swipe-to-refresh repeats the initial load with the same ended flag. When there is no
        // network it stops the spinner and shows a toast.
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if(internetConnection.isNetworkAvailable(MyRequirement_procurement_lising.this)){
                    biddingForMyProduct(intentIsEnded);
                }else{
                    swipe_refresh_layout.setRefreshing(false);
                    Toast.makeText(MyRequirement_procurement_lising.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Opens the yes/no dialog only when the network is up; the end request itself is sent only
        // after the user confirms.
        button_pocurement_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(internetConnection.isNetworkAvailable(MyRequirement_procurement_lising.this)){
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MyRequirement_procurement_lising.this);
                    LayoutInflater inflater = LayoutInflater.from(MyRequirement_procurement_lising.this);
                    final View dialogView = inflater.inflate(R.layout.logout_dailogue_layout, null);
                    dialogBuilder.setView(dialogView);
                    dialogBuilder.setCancelable(true);
                    // Kept in a field rather than a local because endProductAuction dismisses it
                    // from its response callback.
                    alert_end = dialogBuilder.create();
                    alert_end.show();
                    // The button with id btnlogoutYes (held in confirm_button) confirms and ends
                    // the auction, and btnlogoutno (held in cancel_button) only cancels the dialog.
                    Button confirm_button = (Button) dialogView.findViewById(R.id.btnlogoutYes);
                    TextView textview_exit = (TextView) dialogView.findViewById(R.id.alert_dialog_clear_notification);
                    Button cancel_button = (Button) dialogView.findViewById(R.id.btnlogoutno);
                    textview_exit.setText(getResources().getString(R.string.are_you_sure_to_end_bid));
                    confirm_button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Hiding the button before the request stops a second tap from queuing
                            // another end request; it comes back on no network here, and in
                            // endProductAuction on a 400 reply or a Volley error.
                            button_pocurement_end.setVisibility(View.GONE);
                            if(internetConnection.isNetworkAvailable(MyRequirement_procurement_lising.this)){
                                endProductAuction();
                            }else{
                                button_pocurement_end.setVisibility(View.VISIBLE);
                                Toast.makeText(MyRequirement_procurement_lising.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    cancel_button.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            // cancel() closes the dialog without touching the end button or
                            // sending anything.
                            alert_end.cancel();
                        }
                    });
                }else{
                    Toast.makeText(MyRequirement_procurement_lising.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Builds a fresh extend dialog on each tap and rebinds the time field, close image and
        // submit button fields to it; the network is checked only at submit.
        button_pocurement_extends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            AlertDialog.Builder dailog=new AlertDialog.Builder(MyRequirement_procurement_lising.this);
                LayoutInflater inflater = LayoutInflater.from(MyRequirement_procurement_lising.this);
                final View dialogView = inflater.inflate(R.layout.my_requirement_extends_dialog_box, null);
                dailog.setView(dialogView);
                dailog.setCancelable(true);
                // Kept local because only the close image dismisses it; a successful extension
                // finishes the whole activity instead.
                final AlertDialog extendAlert = dailog.create();
                approvaltracking_imageview = (ImageView) dialogView.findViewById(R.id.approvaltracking_imageview);
                edittext_time_procurement = (EditText) dialogView.findViewById(R.id.edittext_time_procurement);
                button_submit = (Button) dialogView.findViewById(R.id.button_submit);
                // With no key listener the field can't be typed into, so its text comes only from
                // the TimePickerDialog opened by its click listener, which keeps it in the shape
                // validateForm parses.
                edittext_time_procurement.setKeyListener(null);
                extendAlert.show();
                // The image view in the dialog acts as a close control; dismissing sends no
                // request.
                approvaltracking_imageview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        extendAlert.dismiss();
                    }
                });
                button_submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Three gates in order: empty text shows an inline error, validateForm
                        // rejects a time not later than the current end time, and only then is the
                        // network checked before extendAuctionEndTime sends it.
                        String edittext_time = edittext_time_procurement.getText().toString();
                        if (edittext_time == null || edittext_time.equalsIgnoreCase("")) {
                            edittext_time_procurement.setError(getResources().getString(R.string.error_extened_time));
                        } else {
                            if (validateForm(edittext_time_procurement.getText().toString())) {
                                if(internetConnection.isNetworkAvailable(MyRequirement_procurement_lising.this)){
                                    extendAuctionEndTime();
                                }else{
                                    Toast.makeText(MyRequirement_procurement_lising.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                });
                edittext_time_procurement.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The picker opens at the current wall-clock hour and minute, in 24-hour
                        // mode as the last constructor argument sets.
                        final Calendar cldr = Calendar.getInstance();
                        int hour = cldr.get(Calendar.HOUR_OF_DAY);
                        int minutes = cldr.get(Calendar.MINUTE);
                        TimePickerDialog picker = new TimePickerDialog(MyRequirement_procurement_lising.this, new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker tp, int sHour, int sMinute) {
                                // Only hour and minute are set, so the calendar keeps today's
                                // date; the date plays no part in the text built below.
                                Calendar cal = Calendar.getInstance();
                                cal.set(Calendar.HOUR_OF_DAY, sHour);
                                cal.set(Calendar.MINUTE, sMinute);
                                SimpleDateFormat format = new SimpleDateFormat("hh:mm a");
                                String formattedDate = format.format(cal.getTime());
                                String am_pm = "";
                                // Calendar.AM_PM is 0 before noon and 1 from noon on.
                                if (cal.get(Calendar.AM_PM) == 0) {
                                    am_pm = "AM";
                                } else if (cal.get(Calendar.AM_PM) == 1) {
                                    am_pm = "PM";
                                }
                                String hour_of_day = "";
                                // Calendar.HOUR runs 0 to 11, so noon and midnight both read 0 and
                                // are shown as 12; for example picking 12:05 gives HOUR 0 and
                                // AM_PM 1, producing "12:05 PM".
                                if (cal.get(Calendar.HOUR) == 0) {
                                    hour_of_day = "12";
                                } else {
                                    hour_of_day = cal.get(Calendar.HOUR) + "";
                                }
                                // This builds the 12-hour "hh:mm AM/PM" shape that validateForm
                                // parses and the server's strict "hh:mm a" accepts;
                                // extendAuctionEndTime sends this text unchanged as extended_Time.
                                // For example, picking 21:45 shows "09:45 PM" and picking 00:30
                                // shows "12:30 AM".
                                edittext_time_procurement.setText((hour_of_day.length() < 2 ? "0" : "") + hour_of_day + ":" + (cal.get(Calendar.MINUTE) < 10 ? "0" : "") + cal.get(Calendar.MINUTE) + " " + am_pm);
                            }
                        }, hour, minutes, true);//Yes 24 hour time
                        picker.setTitle("Select Time");
                        picker.show();
                    }
                });
            }
        });
        // Opens DetailListingActivity with a Unique marker and this product id; this screen stays
        // on the back stack beneath it.
        button_pocurement_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyRequirement_procurement_lising.this, DetailListingActivity.class);
                intent.putExtra(Constant.Unique, Constant.buytablistingMyrequirementProcurementlogin);
                intent.putExtra(Constant.productIdByBuyTab_Lisiting, pIdIntent);
                startActivity(intent);
            }
        });
    }
    /**
     * Parses the stored end time and the picked time with one "hh:mm a" pattern, so both fall on
     * the same default day and compare by time of day alone. A missing baseline or unparsable pick
     * fails, and so does a pick that is not strictly later. Example: end "05:30 PM", pick "05:45
     * PM" passes, "05:30 PM" fails, and "12:15 AM" fails against "11:30 PM" because it parses
     * earlier.
     */
    private boolean validateForm(String edittext_time_procurement) {
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
        Date date1 = null;
        Date date2 = null;
        try {
            if (date_format != null) {
                date1 = sdf.parse(date_format);
            }
            date2 = sdf.parse(edittext_time_procurement);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date1 == null || date2 == null) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_end_time), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (isTimeAfter(date1, date2)) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_end_time), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Returns true when endTime is equal to or earlier than startTime, for example 05:30 PM
     * against 05:30 PM gives true; validateForm treats true as a rejection.
     */
    boolean isTimeAfter(Date startTime, Date endTime) {
        return !endTime.after(startTime);
    }
    /**
     * Loads product details and bids for pIdIntent and rebuilds the list. The parameter shadows
     * the field, so endProductAuction can pass "1" to draw the list as ended while later refreshes
     * still use the Intent's flag.
     */
    private void biddingForMyProduct(final String intentIsEnded) {
        swipe_refresh_layout.setRefreshing(true);
        // Initialize a new JsonObjectRequest instance
        JSONObject jsonBody = null;
        // The body is a flat JSON object of two strings whose key names come from string
        // resources.
        Map<String, String> jsonParams = new HashMap<>();
        jsonParams.put(getResources().getString(R.string.user_id), userId);
        jsonParams.put(getResources().getString(R.string.product_id), pIdIntent);
        jsonBody = new JSONObject(jsonParams);
        // POST to url_main plus the bidingsForMyProduct path, both read from string resources.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, (getResources().getString(R.string.url_main) + getResources().getString(R.string.bidingsForMyProduct)), jsonBody, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // The top-level status picks the branch; a status other than these three
                    // leaves the view and the spinner as they are.
                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        swipe_refresh_layout.setRefreshing(false);
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                        swipe_refresh_layout.setRefreshing(false);
                        Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        finish();
                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                        startActivity(intent);
                    }else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                        // Both auction buttons are enabled on each 200 reply; their visibility is
                        // set elsewhere, by intentIsEnded, confirmAuctionTime and
                        // endProductAuction.
                        button_pocurement_end.setEnabled(true);
                        button_pocurement_extends.setEnabled(true);
                        swipe_refresh_layout.setRefreshing(false);
                        // getString throws JSONException when a key is missing, so one absent
                        // field in productDetails or in any bid jumps to the catch below and the
                        // previous list stays on screen.
                        JSONObject array_productDetails = response.getJSONObject(Constant.productDetails);
                        String cName = array_productDetails.getString(Constant.cName);
                        String image = array_productDetails.getString(Constant.image);
                        String pName = array_productDetails.getString(Constant.pName);
                        String pDesc = array_productDetails.getString(Constant.pDesc);
                        auction_status = array_productDetails.getString(Constant.auction_status);
                        String auction_status_text = array_productDetails.getString(Constant.auction_status_text);
                        String unit = array_productDetails.getString(Constant.unit);
                        String isConfirmed = array_productDetails.getString(Constant.isConfirmed);
                        // New lists on every reply mean the adapter never receives bids left over
                        // from an earlier load.
                        requestsItemArrayList = new ArrayList<>();
                        requestsItemArrayBidList = new ArrayList<MyRequirement_Lising_AdapterItem>();
                        requestsItemArrayBidList.clear();
                        JSONObject array_bidings = response.getJSONObject(Constant.bidings);
                        // The nested bidings object carries its own status: 400 shows the
                        // empty-state view and 200 shows the list; in both cases the adapter below
                        // is still rebuilt, with an empty list for 400.
                        if (array_bidings.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                            swipe_refresh_layout.setRefreshing(false);
                            button_pocurement_end.setEnabled(true);
                            button_pocurement_extends.setEnabled(true);
                            fragment_feeds_linearlayout_no_records_found.setVisibility(View.VISIBLE);
                            relativelayout_buytablist_fragment.setVisibility(View.GONE);
                        } else if (array_bidings.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                            fragment_feeds_linearlayout_no_records_found.setVisibility(View.GONE);
                            relativelayout_buytablist_fragment.setVisibility(View.VISIBLE);
                            requestsItemArrayList.clear();
                            button_pocurement_end.setEnabled(true);
                            button_pocurement_extends.setEnabled(true);
                            // Each bid object maps field by field to one BidonEnquiryDetailsItem,
                            // whose constructor takes user_id last, after the confirmed flag.
                            JSONArray array_bids = array_bidings.getJSONArray(Constant.bids);
                            for (int i = 0; i < array_bids.length(); i++) {
                                JSONObject jsonobject_bid = array_bids.getJSONObject(i);
                                String bid_price = jsonobject_bid.getString(Constant.bid_price);
                                String bid_contract_count = jsonobject_bid.getString(Constant.bid_contract_count);
                                String role = jsonobject_bid.getString(Constant.role);
                                String user_id = jsonobject_bid.getString(Constant.user_id);
                                String name = jsonobject_bid.getString(Constant.name);
                                String mobile = jsonobject_bid.getString(Constant.mobile);
                                String units = jsonobject_bid.getString(Constant.unit);
                                String id = jsonobject_bid.getString(Constant.id);
                                String confirmed = jsonobject_bid.getString(Constant.isConfirmed);
                                requestsItemArrayList.add(new BidonEnquiryDetailsItem(bid_price, bid_contract_count, role, name, mobile, units, id, confirmed, user_id));
                            }
                        }
                        // A new adapter and layout manager are attached on every successful load
                        // instead of updating the old adapter; the adapter also gets the auction
                        // status, the ended flag, the product name and the product id.
                        myRequirement_procurement_lising_adapter = new MyRequirement_procurement_lising_Adapter(MyRequirement_procurement_lising.this, requestsItemArrayList,auction_status, intentIsEnded,pName,pIdIntent);
                        LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(MyRequirement_procurement_lising.this);
                        verticalLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        bids_recycler_view.setLayoutManager(verticalLayoutManager);
                        bids_recycler_view.setAdapter(myRequirement_procurement_lising_adapter);
                        bids_recycler_view.setEnabled(true);
                        swipe_refresh_layout.setRefreshing(false);
                    }
                } catch (
                        JSONException e) {
                    // Parse failures only stop the spinner; no message is shown.
                    swipe_refresh_layout.setRefreshing(false);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                swipe_refresh_layout.setRefreshing(false);
                // Only failures with no HTTP response are reported, and no-connection and timeout
                // both show the same timeout_error text; any other error just stops the spinner.
                if (error.networkResponse == null) {
                    if (error.getClass().equals(NoConnectionError.class)) {
                        Toast.makeText(getApplicationContext(), R.string.timeout_error, Toast.LENGTH_LONG).show();
                    } else if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(getApplicationContext(), R.string.timeout_error, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }) {
            // Each request in this class sends this same JSON Content-Type header and no other
            // header.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        // One retry with backoff multiplier 1.0: the request may be sent twice, and Volley doubles
        // the timeout for the second attempt, so a Constant.SocketTimeout of T gives T then 2T.
        int socketTimeout = Constant.SocketTimeout;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        request.setRetryPolicy(policy);
        // Queued through the AppController singleton under a tag string naming this call.
        AppController.getInstance().addToRequestQueue(request, "biddingForMyProduct");
    }
    /**
     * Ends the auction for pIdIntent. It is reached from a confirm click, which hides the end
     * button first, and both status branches dismiss alert_end, so that dialog must exist before
     * this runs.
     */
    private void endProductAuction() {
        swipe_refresh_layout.setRefreshing(true);
        // Initialize a new JsonObjectRequest instance
        JSONObject jsonBody = null;
        Map<String, String> jsonParams = new HashMap<>();
        jsonParams.put(getResources().getString(R.string.user_id), userId);
        jsonParams.put(getResources().getString(R.string.product_id), pIdIntent);
        jsonBody = new JSONObject(jsonParams);
        // POST to the endProductAuction path; the body matches the bid load's two fields.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, (getResources().getString(R.string.url_main) + getResources().getString(R.string.endProductAuction)), jsonBody, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // 400 means the end was refused: the dialog closes, the end button comes back
                    // and the server message is shown.
                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        swipe_refresh_layout.setRefreshing(false);
                        alert_end.dismiss();
                        button_pocurement_end.setVisibility(View.VISIBLE);
                        Toast.makeText(MyRequirement_procurement_lising.this, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        swipe_refresh_layout.setRefreshing(false);
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                        swipe_refresh_layout.setRefreshing(false);
                        Toast.makeText(MyRequirement_procurement_lising.this, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        alert_end.dismiss();
                        button_pocurement_extends.setVisibility(View.GONE);
                        if(internetConnection.isNetworkAvailable(MyRequirement_procurement_lising.this)){
                            biddingForMyProduct("1");
                        }else{
                            Toast.makeText(MyRequirement_procurement_lising.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (
                        JSONException e) {
                    swipe_refresh_layout.setRefreshing(false);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error restores the end button but leaves the confirmation dialog open.
                swipe_refresh_layout.setRefreshing(false);
                button_pocurement_end.setVisibility(View.VISIBLE);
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
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        int socketTimeout = Constant.SocketTimeout;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        request.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(request, "endProductAuction");
    }
    /**
     * Sends the picked time as extended_Time with the user and product id. It reads
     * edittext_time_procurement, so it works only after the extend dialog has bound that field.
     */
    private void extendAuctionEndTime () {
        swipe_refresh_layout.setRefreshing(true);
        // Initialize a new JsonObjectRequest instance
        JSONObject jsonBody = null;
        Map<String, String> jsonParams = new HashMap<>();
        jsonParams.put(getResources().getString(R.string.user_id), userId);
        jsonParams.put(getResources().getString(R.string.product_id), pIdIntent);
        // The text goes out exactly as shown, for example "09:45 PM", not converted back to the
        // 24-hour form the Intent supplied.
        jsonParams.put(getResources().getString(R.string.extended_Time), edittext_time_procurement.getText().toString());
        jsonBody = new JSONObject(jsonParams);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, (getResources().getString(R.string.url_main) + getResources().getString(R.string.extendAuctionEndTime)), jsonBody, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        swipe_refresh_layout.setRefreshing(false);
                        Toast.makeText(MyRequirement_procurement_lising.this, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        swipe_refresh_layout.setRefreshing(false);
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                        swipe_refresh_layout.setRefreshing(false);
                        // progressDialog is inherited from ParentActivity and is dismissed before
                        // leaving for the login screen.
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        finish();
                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                        startActivity(intent);
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                        // On success this screen finishes instead of reloading, so the user
                        // returns to the screen that opened it.
                        swipe_refresh_layout.setRefreshing(false);
                        button_pocurement_end.setVisibility(View.VISIBLE);
                        finish();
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
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        int socketTimeout = Constant.SocketTimeout;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        request.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(request, "extendAuctionEndTime");
    }

    /**
     * Binds the view fields and must run before any view access in onCreate. linearLayoutManager
     * is created here, while biddingForMyProduct attaches a fresh manager of its own on each load.
     */
    private void findviewById() {
        bids_recycler_view = (RecyclerView) findViewById(R.id.fragment_recent_jobs_recycler_view);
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
    }

    /**
     * The action bar's home arrow closes this screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs confirmAuctionTime on every resume, so returning to the screen rechecks the auction
     * with the server and, on a 200 reply, hides both buttons and reloads bids.
     */
    @Override
    public void onResume() {
        super.onResume();
        confirmAuctionTime();
    }

    /**
     * Posts user and product id to the extendAuctionEndTime path with no extended_Time key; a 200
     * reply opens an end-confirmation dialog built like the end button's and stores it in
     * alert_end.
     */
    private void auctionIsEndTime() {
        swipe_refresh_layout.setRefreshing(true);
        // Initialize a new JsonObjectRequest instance
        JSONObject jsonBody = null;
        Map<String, String> jsonParams = new HashMap<>();
        jsonParams.put(getResources().getString(R.string.user_id), userId);
        jsonParams.put(getResources().getString(R.string.product_id), pIdIntent);
        jsonBody = new JSONObject(jsonParams);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, (getResources().getString(R.string.url_main) + getResources().getString(R.string.extendAuctionEndTime)), jsonBody, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        swipe_refresh_layout.setRefreshing(false);
                        Toast.makeText(MyRequirement_procurement_lising.this, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        swipe_refresh_layout.setRefreshing(false);
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                        swipe_refresh_layout.setRefreshing(false);
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        finish();
                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                        startActivity(intent);
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                        swipe_refresh_layout.setRefreshing(false);
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MyRequirement_procurement_lising.this);
                        LayoutInflater inflater = LayoutInflater.from(MyRequirement_procurement_lising.this);
                        final View dialogView = inflater.inflate(R.layout.logout_dailogue_layout, null);
                        dialogBuilder.setView(dialogView);
                        dialogBuilder.setCancelable(true);
                        alert_end = dialogBuilder.create();
                        alert_end.show();
                        Button confirm_button = (Button) dialogView.findViewById(R.id.btnlogoutYes);
                        TextView textview_exit = (TextView) dialogView.findViewById(R.id.alert_dialog_clear_notification);
                        Button cancel_button = (Button) dialogView.findViewById(R.id.btnlogoutno);
                        textview_exit.setText(getResources().getString(R.string.are_you_sure_to_end_bid));
                        confirm_button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // As with the end button, the button is hidden before the request;
                                // here a missing network leaves it hidden.
                                button_pocurement_end.setVisibility(View.GONE);
                                if(internetConnection.isNetworkAvailable(MyRequirement_procurement_lising.this)){
                                    endProductAuction();
                                }else{
                                    Toast.makeText(MyRequirement_procurement_lising.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        cancel_button.setOnClickListener(new View.OnClickListener() {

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
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        int socketTimeout = Constant.SocketTimeout;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        request.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(request, "auctionIsEndTime");
    }

    /**
     * Asks the server about this product's auction timing. A 200 reply hides the end and extend
     * buttons and reloads bids, a 400 reply only stops the spinner, and a 422 reply sends the user
     * to LoginActivity.
     */
    private void confirmAuctionTime() {
        swipe_refresh_layout.setRefreshing(true);
        // Initialize a new JsonObjectRequest instance
        JSONObject jsonBody = null;
        Map<String, String> jsonParams = new HashMap<>();
        jsonParams.put(getResources().getString(R.string.user_id), userId);
        jsonParams.put(getResources().getString(R.string.product_id), pIdIntent);
        jsonBody = new JSONObject(jsonParams);
        // POST to the confirmAuctionTime path with the same two-field body as the bid load.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, (getResources().getString(R.string.url_main) + getResources().getString(R.string.confirmAuctionTime)), jsonBody, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        // nothing else to do while the auction is still running
                        swipe_refresh_layout.setRefreshing(false);
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                        swipe_refresh_layout.setRefreshing(false);
                        Toast.makeText(MyRequirement_procurement_lising.this, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        finish();
                        Intent intent = new Intent(MyRequirement_procurement_lising.this, LoginActivity.class);
                        startActivity(intent);
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                        button_pocurement_end.setVisibility(View.GONE);
                        button_pocurement_extends.setVisibility(View.GONE);
                        // The reload passes the field intentIsEnded, not "1", so the adapter
                        // receives the flag from the Intent.
                        if(internetConnection.isNetworkAvailable(MyRequirement_procurement_lising.this)){
                            biddingForMyProduct(intentIsEnded);
                        }else{
                            swipe_refresh_layout.setRefreshing(false);
                            Toast.makeText(MyRequirement_procurement_lising.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (
                        JSONException e) {
                    // A missing status key lands here; the trace is printed, the spinner stops and
                    // nothing else changes.
                    e.printStackTrace();
                    swipe_refresh_layout.setRefreshing(false);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                swipe_refresh_layout.setRefreshing(false);
                if (error.networkResponse == null) {
                    if (error.getClass().equals(NoConnectionError.class)) {
                        Toast.makeText(MyRequirement_procurement_lising.this, getResources().getString(R.string.timeout_error), Toast.LENGTH_LONG).show();
                    } else if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(MyRequirement_procurement_lising.this, getResources().getString(R.string.timeout_error), Toast.LENGTH_LONG).show();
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
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        request.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(request, "myproductbuy");
    }
    /**
     * Service nested in the activity whose onStartCommand reruns confirmAuctionTime and returns
     * START_STICKY to ask for a restart if killed; onBind returns null, so it does not support
     * binding.
     */
    private class GetTimeIsEnded extends Service {
        @Override
        public void onDestroy() {
            super.onDestroy();
            Toast.makeText(this, "Service destroy", Toast.LENGTH_LONG).show();
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            confirmAuctionTime();
            return START_STICKY;
        }

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }

    /**
     * Stops GetTimeIsEnded when this screen is destroyed; stopService has no effect when that
     * service is not running.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopService(new Intent(getBaseContext(), GetTimeIsEnded.class));
    }
}
