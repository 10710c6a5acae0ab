/*
 * Lets a logged-in user post a reverse-auction buy requirement for one commodity, with price,
 * payment terms, delivery, rebate, auction start and end, and per-commodity quality parameters.
 * onCreate and onResume load units into a spinner and favourite commodities into an autocomplete
 * box. Choosing a commodity asks the server for its quality parameters: either saved details,
 * which prefill the form and are then merged with the master parameter list, or the master list
 * alone. Two RecyclerView adapters render those parameters and write typed ranges and radio
 * choices into shared activity lists, each indexed by a parameter's place among the parameters of
 * its own type. The post button copies field text into members and checks dates, times and the
 * form; addProduct then turns the members and lists into a form POST with a qaParam JSON array.
 * Status 200 ends the screen with RESULT_OK, and status 422 sends the user to LoginActivity.
 */
package com.elmelor.activity.procurementactivity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;
import com.elmelor.R;
import com.elmelor.model.RoleSignUpItem;
import com.elmelor.model.trader.CommodityQualityParameterRadioItems;
import com.elmelor.model.trader.CommodityQualityParamterDetailListingItem;
import com.elmelor.model.trader.CommodityQualityParamterItem;
import com.elmelor.model.trader.GetAllCommodityItem;
import com.elmelor.util.AppController;
import com.elmelor.util.Constant;
import com.elmelor.util.InternetConnection;
import com.elmelor.workingcode.activity.LoginActivity;
import com.elmelor.workingcode.activity.ParentActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All form state lives in fields: the request callbacks fill the lists, the adapters' watchers and
 * radio listeners edit them, and validateForm and addProduct read them, so each list's length and
 * order must stay in step with the parameters shown.
 */
public class ProcurmentLoginMyRequirementsReverseAuctionActivity extends ParentActivity {

    LinearLayout Linearlayout_autocompletee;
    private TextView list_item_fragment_procurement_login_my_requirements_imageview_type;
    private AutoCompleteTextView editext_search_box_commodity;
    /**
     * Shows the quality parameter rows; each parameter load gives it a fresh layout manager and
     * adapter.
     */
    RecyclerView fragment_recent_jobs_recycler_view;
    private Button buymyrequirement_button_post;
    ImageView companiestab_recyclerviewadapter_imageview_logo;
    private ImageView confirmabadapter_iamgeview;
    private EditText activity_procurment_login_my_requirements_fixed_price_edittext_rebate;
    private EditText editext_buy_pamentwithindays_delivery_period;
    private TextView textview_title;
    LinearLayout linearlayout_data_commodity;
    private EditText editext_wanttobuy_description;
    private EditText edittext_buy_buyprice;
    private EditText editext_buy_pamentwithindays_fixed_price;
    AutoCompleteTextView editext_buy_deliverydays;
    LinearLayout linearlayoutprocurementlogin;
    LinearLayout quantitypercontract_linearlayout;
    private EditText editext_qunatitypercontract;
    Spinner spinner_role_contractActivityTranscation;
    /**
     * Built anew on each successful unit load; it shows arraylistunit itself rather than a copy,
     * so spinner positions are indexes into that list.
     */
    private SelectRoleSpinnerAdapter selectRoleSpinnerAdapter;

    /**
     * Units from the last successful unit response, as id and display-name pairs; the spinner
     * listener and the saved-details unit match both look entries up here by index.
     */
    private ArrayList<RoleSignUpItem> arraylistunit = new ArrayList<>();
    /**
     * Start values of range parameters (type "1"), one entry per range parameter in the order they
     * appear; "" means nothing entered. The parameter requests fill it with "" or saved values,
     * the text watchers edit it, validateForm checks it and addProduct sends it.
     */
    private ArrayList arrayliststartOfValue = new ArrayList();
    /**
     * End values matching arrayliststartOfValue index for index; validateForm reads both lists at
     * the same index, so they must cover the same range parameters.
     */
    private ArrayList arraylistendOfValue = new ArrayList();
    /**
     * Unit id posted as the unit parameter; stays empty until the spinner selects a unit or saved
     * details match one.
     */
    private String selectedId = "";
    private String selectedUnitName = "";
    private String id = "";
    private String commodityid = "";
    private String userId = "";
    /**
     * Rebate text copied at post time; validateForm checks this copy rather than the field, so the
     * post handler must refresh it before validation.
     */
    private String rebate = "";
    private String deliveryPeriod = "";
    /**
     * Consulted before every request this screen starts; with no network only a toast is shown and
     * nothing is queued.
     */
    private InternetConnection internetConnection = new InternetConnection();
    /**
     * Commodity names backing the autocomplete box; filled in the same loop as commodityId and
     * getcommodityItemArrayList, so the three lists share indexes.
     */
    private ArrayList<String> commodityName = new ArrayList<>();
    private ArrayList<String> commodityId = new ArrayList<>();
    /**
     * Commodity records with id, name, image and status, in the same order as the autocomplete
     * names; the item click handler reads the id and image from it by index.
     */
    private ArrayList<GetAllCommodityItem> getcommodityItemArrayList;
    /**
     * Ids of the choice parameters (type "2") of the master list, in order. A radio listener finds
     * its option's master id here and writes the choice at that same index of
     * selectedRadioButtonId and tempRadioButtonId.
     */
    private ArrayList<String> allRadioMasterIds = new ArrayList<>();
    /**
     * Id of the commodity picked from the suggestions; it stays empty until a listed name is
     * chosen, and validateForm rejects the post while it is empty.
     */
    private String selectedCommodityId = "";
    /**
     * Name of the chosen commodity, shown above the form and sent as the requirement title.
     */
    private String title = "";
    private String description = "";
    private String role = "";
    private String quantity = "";
    private String buyPrice = "";
    private String paymentwithindays = "";
    private String deliverylocation = "";
    private String quantityUnit = "";
    /**
     * Image URL of the chosen commodity; replaced by the saved-details image when a details
     * response carries one.
     */
    private String selectedImage = "";
    /**
     * Options of the choice parameter being parsed. A new list is made for each choice entry and
     * handed to its item; entries of other types are built with whichever list was made last,
     * which range rows do not read.
     */
    private ArrayList<CommodityQualityParameterRadioItems> commodityRadioId;
    /**
     * Chosen option id per choice parameter, indexed by choice order: allRadioMasterIds gives the
     * index when a radio is checked, and addProduct reads it with a counter that moves only on
     * choice parameters.
     */
    private ArrayList<String> selectedRadioButtonId = new ArrayList<>();
    /**
     * Master id of the chosen option per choice parameter, kept at the same index as
     * selectedRadioButtonId.
     */
    private ArrayList<String> tempRadioButtonId = new ArrayList<>();
    /**
     * Master parameter list from a details response whose response field is "1"; backs the first
     * adapter and the "OLD" branch of addProduct.
     */
    ArrayList<CommodityQualityParamterItem> commodityQualityParamterItems;
    /**
     * Master parameter list fetched after saved details arrive; backs the second adapter's row
     * count and radio options.
     */
    ArrayList<CommodityQualityParamterItem> commodityQualityParamterItems1;
    /**
     * Saved parameter values from a details response, padded with empty entries up to the master
     * list length; the second adapter binds rows from it by position and the saved-details branch
     * of addProduct walks it.
     */
    ArrayList<CommodityQualityParamterDetailListingItem> oldcommodityQualityParamterItems;
    CommodityQualityParamterAdapter adapter;
    CommodityQualityParamterAdapter1 commodityQualityParamterAdapter1;

    private EditText edittext_buy_startdate;
    private EditText edittext_buy_starttime;
    private EditText edittext_buy_endautiondate;
    private EditText edittext_buy_endautimeend;
    /**
     * Extra from the starting intent; null when absent. validateForm compares it to
     * Constant.myrequirementTabProcurement to decide whether the auction fields are required.
     */
    String procurementData;
    /**
     * Set to "OLD" or "NEW" by a details response with status 200; addProduct picks the qaParam
     * source from it.
     */
    private String responseIsOld;

    //time date
    private int year, month, day, hour, minute, hourCheckOnSubmit, minuteCheckOnSubmit;
    private Calendar cal;
    /**
     * Passed to onCreateDialog, which builds the same date dialog whatever id it receives.
     */
    private int SHOW_DIALOG_FLAG = 0;
    /**
     * Text of the four auction fields as validateForm reads them; addProduct reads the fields
     * again when the body is built.
     */
    String startDate, endDate, startTime, endTime;
    private int SHOW_DIALOG_FLAG_TIME = 1;
    TimePickerDialog timepickerdialog;
    /**
     * Label saved for a choice parameter; set only while parsing type "2" entries, so entries of
     * other types are stored with whatever value it last held.
     */
    String selectedLabel;
    String url;
    /**
     * Sent as the key parameter of every place autocomplete request.
     */
    String browserKey = "YOUR_GOOGLE_PLACES_API_KEY";
    /**
     * Name of the JSON array that holds the suggestions in an autocomplete response.
     */
    private static final String TAG_RESULT = "predictions";
    String end;
    private int CalendarHour, CalendarMinute;
    ArrayAdapter<String> adapterLocation;
    /**
     * Current suggestion list for the delivery location box. Each new request replaces it first,
     * and updateList drops a response whose list is no longer this one.
     */
    ArrayList<String> names;
    Calendar calendar;
    String first_word;
    Date inTime, outTime;
    SimpleDateFormat simpleDateFormat;
    JSONObject json;
    AsyncTask<Void,Void,Void> mRegisterTask;
    Button buymyrequirement_button_save;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById can find any of its views.
        setContentView(R.layout.activity_procurement_login_my_requirements_reverse_auction);

        setActionBarCustomWithBackCenterText(getResources().getString(R.string.iwanttobuy));
        setStatusBar();

        // Both values fall back to "" when nothing is stored; an empty user id is still sent to
        // the server.
        sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(this);
        userId = sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID, "");
        role = sharedPreferencesRemember.getString(Constant.sharedPreferencesrole, "");

        // Null when the starting intent lacks this extra; validateForm then requires the auction
        // fields only for role "4".
        procurementData = getIntent().getStringExtra(Constant.myrequirementTabProcurement);

        // Binds views and creates the lists and progressDialog, so it has to run before any
        // request below is queued.
        findViewById();
        list_item_fragment_procurement_login_my_requirements_imageview_type.setText(getResources().getString(R.string.reverse_label));

        // Both requests show the one shared progressDialog; whichever response arrives first
        // dismisses it, even while the other request is still running.
        if (internetConnection.isNetworkAvailable(getApplicationContext())) {

            getUnitSpinner();
            getAllCommidity();

        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();

        }

        // Runs on every selection, including the one the spinner makes by itself when a new
        // adapter is set.
        spinner_role_contractActivityTranscation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // selectedId is the unit id sent as the unit parameter. selectedUnitName holds the
                // unit's display name, which comes from getRoleName.
                selectedId = arraylistunit.get(position).getId();
                selectedUnitName = arraylistunit.get(position).getRoleName();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Created before the watcher is attached, since updateList captures whichever list this
        // field holds when it is called.
        names = new ArrayList<>();
        // Fetches place suggestions for the delivery location while the text is short
        editext_buy_deliverydays.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable arg0) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // A request is made only while the text has at most three characters. Longer text
                // reuses the suggestions from the last request. A new list is created before each
                // request, and a response fills it only while it is still the current list.
                if (s.toString().length() <= 3) {
                    names = new ArrayList<String>();
                    updateList(s.toString());
                }
            }
        });

        //Autocomplete commoditties search box
        editext_search_box_commodity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Looks up the chosen text among the loaded commodities case-insensitively and
                // takes the first match. The loop is bounded by commodityName but reads
                // getcommodityItemArrayList, which has the same length because both are filled in
                // one loop.
                boolean isFound = false;
                for (int i = 0; i < commodityName.size(); i++) {
                    if (getcommodityItemArrayList.get(i).getCommodity_name().equalsIgnoreCase(editext_search_box_commodity.getText().toString())) {
                        selectedCommodityId = getcommodityItemArrayList.get(i).getId();
                        selectedImage = getcommodityItemArrayList.get(i).getCommodity_image();
                        // equalsIgnoreCase(null) is always false, so only the empty check matters;
                        // a non-empty URL is loaded by Picasso in the background with the
                        // placeholder shown until it arrives.
                        if (!selectedImage.equalsIgnoreCase("") && !selectedImage.equalsIgnoreCase(null)) {

                            Picasso.with(ProcurmentLoginMyRequirementsReverseAuctionActivity.this).load(selectedImage).placeholder(R.drawable.tfs_gary_large).into(confirmabadapter_iamgeview);
                        }
                        isFound = true;
                        break;
                    }
                }
                // Text that matches no loaded commodity leaves the previous selection and title in
                // place and only shows an error.
                if (isFound == false) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_invalid_commodity), Toast.LENGTH_SHORT).show();
                } else {
                    // The commodity name doubles as the requirement title that addProduct sends.
                    title = editext_search_box_commodity.getText().toString();
                    textview_title.setText(title);
                    if (internetConnection.isNetworkAvailable(getApplicationContext())) {

                        // Loads the quality parameters for the new selection; no progress dialog
                        // is shown for this request.
                        getCommodityDetailsParams();

                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // Post flow: copy fields to members, derive the 24-hour start time, then validate and
        // queue addProduct only when the network is available.
        buymyrequirement_button_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Copied into members because validateForm reads rebate and getParams reads these
                // members when Volley builds the request body.
                description = editext_wanttobuy_description.getText().toString();
                buyPrice = edittext_buy_buyprice.getText().toString();
                paymentwithindays = editext_buy_pamentwithindays_fixed_price.getText().toString();
                deliveryPeriod = editext_buy_pamentwithindays_delivery_period.getText().toString();
                deliverylocation = editext_buy_deliverydays.getText().toString();
                rebate = activity_procurment_login_my_requirements_fixed_price_edittext_rebate.getText().toString();
                // Read here only for the date and time checks; addProduct reads the auction fields
                // again when the body is built.
                String startDateText = edittext_buy_startdate.getText().toString();
                String startTimeText = edittext_buy_starttime.getText().toString();

                try {
                    // Converts the 12-hour start time text to 24-hour numbers in the default
                    // locale, e.g. "02:30 PM" becomes "14:30", giving 14 and 30. When the text is
                    // empty or does not parse, the exception is swallowed and the values from the
                    // last time pick, or 0 and 0, stay.
                    SimpleDateFormat displayFormat = new SimpleDateFormat("hh:mm aa");
                    SimpleDateFormat parseFormat = new SimpleDateFormat("HH:mm");
                    Date date = displayFormat.parse(startTimeText);
                    String[] strings = parseFormat.format(date).split(":");
                    hourCheckOnSubmit = Integer.parseInt(strings[0]);
                    minuteCheckOnSubmit = Integer.parseInt(strings[1]);

                } catch (final Exception e) {


                }
                // validateDate is false only when the start date's midnight has passed, which the
                // picker's minimum date limits to today; only then must the start time also be no
                // earlier than now. An empty or unparseable date counts as later and skips the
                // time check.
                if (!validateDate(startDateText)) {
                    // The form is checked before the time, so its field errors are shown first.
                    if (validateForm() == true) {
                        // For example, at 14:30 a start time of 14:00 is rejected and 15:00
                        // passes.
                        if (!validateTimeOnPost(hourCheckOnSubmit, minuteCheckOnSubmit)) {
                            Toast.makeText(ProcurmentLoginMyRequirementsReverseAuctionActivity.this, getResources().getString(R.string.error_invalid_time), Toast.LENGTH_SHORT).show();
                        } else {

                            if (internetConnection.isNetworkAvailable(getApplicationContext())) {
                                addProduct();
                            } else {
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                } else {
                    // A start date after today accepts any start time; only the form is checked.
                    if (validateForm() == true){
                        if (internetConnection.isNetworkAvailable(getApplicationContext())) {
                            addProduct();
                        } else {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });

        // Start time picker: the pick is shown in 12-hour form in the field and also kept in
        // 24-hour form for the post check.
        edittext_buy_starttime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The picker opens at the current time in 12-hour mode; it still hands back
                // 24-hour values.
                final Calendar c = Calendar.getInstance();
                int hour = c.get(Calendar.HOUR_OF_DAY);
                int minute = c.get(Calendar.MINUTE);
                TimePickerDialog tpd = new TimePickerDialog(ProcurmentLoginMyRequirementsReverseAuctionActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker tp, int hourOfDay, int minute) {
                        SimpleDateFormat f12Hours = new SimpleDateFormat("hh:mm a");
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        calendar.set(Calendar.MINUTE, minute);

                        f12Hours.format(calendar.getTime());

                        // Derives the AM/PM marker from the picked hour, since the calendar
                        // carries the picked hour and minute on today's date.
                        String dayTime;
                        if (calendar.get(Calendar.AM_PM) == Calendar.AM) {
                            dayTime = "AM";
                        } else if (calendar.get(Calendar.AM_PM) == Calendar.PM) {
                            dayTime = "PM";
                        } else {
                            dayTime = "";
                        }
                        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
                        int currentMinutes = calendar.get(Calendar.MINUTE);
                        // Keeps the pick in 24-hour form for the post check, e.g. 2:05 PM stores
                        // 14 and 5.
                        hourCheckOnSubmit = calendar.get(Calendar.HOUR_OF_DAY);
                        minuteCheckOnSubmit = calendar.get(Calendar.MINUTE);

                        String currentHours;
                        String currentMinute;
                        // Converts the 24-hour hour to a two-digit 12-hour label: 1 to 9 become
                        // "01" to "09", 12 stays "12", 13 to 23 lose 12 (15 gives "03"), 0 becomes
                        // "12", and 10 and 11 print as they are. So 0:05 shows "12:05 AM" and
                        // 15:07 shows "03:07 PM".
                        if ((currentHour < 10) && (currentHour >= 1)) {
                            currentHours = "0" + currentHour;
                        } else if ((currentHour) >= 12) {
                            switch (currentHour) {
                                case 12:
                                    currentHours = "12";
                                    break;
                                case 13:
                                    currentHours = "01";
                                    break;
                                case 14:
                                    currentHours = "02";
                                    break;
                                case 15:
                                    currentHours = "03";
                                    break;
                                case 16:
                                    currentHours = "04";
                                    break;
                                case 17:
                                    currentHours = "05";
                                    break;
                                case 18:
                                    currentHours = "06";
                                    break;
                                case 19:
                                    currentHours = "07";
                                    break;
                                case 20:
                                    currentHours = "08";
                                    break;
                                case 21:
                                    currentHours = "09";
                                    break;
                                case 22:
                                    currentHours = "10";
                                    break;
                                case 23:
                                    currentHours = "11";
                                    break;
                                case 24:
                                    currentHours = "00";
                                    break;
                                default:
                                    currentHours = "";
                                    break;
                            }
                        } else {
                            if (currentHour == (0)) {
                                currentHours = "12";
                            } else {
                                currentHours = currentHour + "";
                            }
                        }
                        // Minutes below 10 get a leading zero, e.g. 5 becomes "05".
                        if (currentMinutes < (10)) {
                            currentMinute = "0" + currentMinutes;
                        } else {
                            currentMinute = currentMinutes + "";
                        }
                        String startdate = edittext_buy_startdate.getText().toString();
                        getDateSystemDate();

                        // With a start date after today, or none set yet, any picked time is
                        // written into the field.
                        if (validateDate(startdate)) {

                            edittext_buy_starttime.setText(currentHours + ":" + currentMinute + " " + dayTime);
                        } else {

                            if (!(validateDate(startdate))) {

                                // On today's date the picked time must not be earlier than now; a
                                // rejected pick leaves the field as it was and shows the
                                // invalid-time toast.
                                if (validateTime(tp, hourOfDay, minute)) {
                                    edittext_buy_starttime.setText(currentHours + ":" + currentMinute + " " + dayTime);
                                } else {

                                    if (!(validateTime(tp, currentHour, currentMinutes))) {

                                        Toast.makeText(ProcurmentLoginMyRequirementsReverseAuctionActivity.this, getResources().getString(R.string.error_invalid_time), Toast.LENGTH_SHORT).show();

                                    }
                                }
                            }
                        }
                    }

                }, hour, minute, false);
                tpd.setTitle("Select Time");
                tpd.show();
            }
        });
        // End time picker: same display format as the start time, but with no check against the
        // clock; validateForm later compares it with the start time.
        edittext_buy_endautimeend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final Calendar c = Calendar.getInstance();
                int hour = c.get(Calendar.HOUR_OF_DAY);
                int minute = c.get(Calendar.MINUTE);
                TimePickerDialog tpd = new TimePickerDialog(ProcurmentLoginMyRequirementsReverseAuctionActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker tp, int hourOfDay, int minute) {
                        SimpleDateFormat f12Hours = new SimpleDateFormat("hh:mm a");
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        calendar.set(Calendar.MINUTE, minute);
                        f12Hours.format(calendar.getTime());
                        String dayTime;
                        if (calendar.get(Calendar.AM_PM) == Calendar.AM) {
                            dayTime = "AM";
                        } else if (calendar.get(Calendar.AM_PM) == Calendar.PM) {
                            dayTime = "PM";
                        } else {
                            dayTime = "";
                        }
                        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
                        int currentMinutes = calendar.get(Calendar.MINUTE);

                        String currentHours;
                        String currentMinute;
                        // Same 12-hour conversion as the start field, except that 12 falls through
                        // to the last branch and prints "12" unchanged, with the same result.
                        if ((currentHour < 10) && (currentHour >= 1)) {
                            currentHours = "0" + currentHour;
                        } else if ((currentHour) > 12) {
                            switch (currentHour) {
                                case 13:
                                    currentHours = "01";
                                    break;
                                case 14:
                                    currentHours = "02";
                                    break;
                                case 15:
                                    currentHours = "03";
                                    break;
                                case 16:
                                    currentHours = "04";
                                    break;
                                case 17:
                                    currentHours = "05";
                                    break;
                                case 18:
                                    currentHours = "06";
                                    break;
                                case 19:
                                    currentHours = "07";
                                    break;
                                case 20:
                                    currentHours = "08";
                                    break;
                                case 21:
                                    currentHours = "09";
                                    break;
                                case 22:
                                    currentHours = "10";
                                    break;
                                case 23:
                                    currentHours = "11";
                                    break;
                                case 24:
                                    currentHours = "00";
                                    break;
                                default:
                                    currentHours = "";
                                    break;
                            }
                        } else {
                            if (currentHour == (0)) {
                                currentHours = "12";
                            } else {
                                currentHours = currentHour + "";
                            }
                        }
                        if (currentMinutes < (10)) {
                            currentMinute = "0" + currentMinutes;
                        } else {
                            currentMinute = currentMinutes + "";
                        }
                        edittext_buy_endautimeend.setText(currentHours + ":" + currentMinute + " " + dayTime);
                    }
                }, hour, minute, false);
                tpd.setTitle("Select Time");
                tpd.show();

            }
        });
        // Start date picker; datePickerListener also copies the picked date into the end date
        // field.
        edittext_buy_startdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Records the tap moment; onCreateDialog opens on this date and uses it as the
                // earliest selectable day.
                cal = Calendar.getInstance();
                day = cal.get(Calendar.DAY_OF_MONTH);
                month = cal.get(Calendar.MONTH);
                year = cal.get(Calendar.YEAR);
                hour = cal.get(Calendar.HOUR_OF_DAY);
                minute = cal.get(Calendar.MINUTE);

                // Calls onCreateDialog directly instead of going through the managed dialog API,
                // so each tap builds and shows a new picker.
                onCreateDialog(SHOW_DIALOG_FLAG).show();

            }
        });
    }

    /**
     * Builds the start date picker, opening on the stored day, month and year with the dialog
     * theme from resources. Earlier days are blocked by parsing those same fields as a minimum:
     * day 7, month index 2 and year Y parse as "7-3-Y" to midnight of that day, so the current day
     * stays selectable. If parsing fails, no minimum is set.
     */
    @Override
    protected Dialog onCreateDialog(int id) {

        DatePickerDialog mDatePickerDialog = new DatePickerDialog(this, R.style.DatePickerDialogTheme, datePickerListener, year, month, day);
        DatePicker dp = mDatePickerDialog.getDatePicker();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        try {
            Date minDAte = sdf.parse(day + "-" + (month + 1) + "-" + year);
            dp.setMinDate(minDAte.getTime());

        } catch (Exception e) {
        }

        return mDatePickerDialog;
    }

    /**
     * Writes the chosen date, zero-padded as dd-MM-yyyy, into both the start and the end date
     * field, so picking a start date also sets the end date to the same day and only the times
     * tell start and end apart.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            // Clears the error validateForm may have set on the empty field.
            edittext_buy_startdate.setError(null);
            edittext_buy_startdate.setText(utilTime(selectedDay) + "-" + utilTime(selectedMonth + 1) + "-" + selectedYear);
            edittext_buy_endautiondate.setText(utilTime(selectedDay) + "-" + utilTime(selectedMonth + 1) + "-" + selectedYear);
        }
    };

    /**
     * Pads a day or month to two digits: 7 becomes "07", 12 stays "12".
     */
    private static String utilTime(int value) {

        if (value < 10)
            return "0" + String.valueOf(value);
        else
            return String.valueOf(value);
    }

    // Validates the form fields before posting
    private boolean validateForm() {
        // Checks run in a fixed order and stop at the first failure. Each sets an error on its
        // field; all but the delivery period and rebate checks also show a toast.
        if (editext_wanttobuy_description.getText().toString().trim().equalsIgnoreCase("")) {

            editext_wanttobuy_description.setError(getResources().getString(R.string.error_description));
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_description), Toast.LENGTH_SHORT).show();

            return false;
        }
        if (edittext_buy_buyprice.getText().toString().trim().equalsIgnoreCase("")) {

            edittext_buy_buyprice.setError(getResources().getString(R.string.error_buy));
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_buy), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (editext_buy_pamentwithindays_fixed_price.getText().toString().trim().equalsIgnoreCase("")) {

            editext_buy_pamentwithindays_fixed_price.setError(getResources().getString(R.string.error_days));
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_days), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (editext_buy_pamentwithindays_delivery_period.getText().toString().trim().equalsIgnoreCase("")) {

            editext_buy_pamentwithindays_delivery_period.setError(getResources().getString(R.string.error_delivery_period));
            return false;
        }
        if (editext_buy_deliverydays.getText().toString().trim().equalsIgnoreCase("")) {

            editext_buy_deliverydays.setError(getResources().getString(R.string.error_deliverylocation));
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_deliverylocation), Toast.LENGTH_SHORT).show();
            return false;
        }
        // Checked through the picked commodity id rather than the box text, so typed text alone
        // does not pass.
        if (selectedCommodityId.equalsIgnoreCase("")) {

            editext_search_box_commodity.setError(getResources().getString(R.string.error_title));
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_title), Toast.LENGTH_SHORT).show();
            return false;
        }
        // Reads the rebate member copied by the post handler, not the field itself.
        if (rebate.trim().equalsIgnoreCase("")) {

            activity_procurment_login_my_requirements_fixed_price_edittext_rebate.setError(getResources().getString(R.string.error_rebate));
            return false;
        }
        // A range parameter needs both bounds or neither. This loop rejects a start without an end
        // and the next loop an end without a start; for example start ["5", ""] with end ["", ""]
        // fails at index 0. Both lists are read at the same index.
        for (int i = 0; i < arrayliststartOfValue.size(); i++) {

            if (!(arrayliststartOfValue.get(i).equals(""))) {
                if (arraylistendOfValue.get(i).equals("")) {

                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_quality_parameter), Toast.LENGTH_SHORT).show();

                    return false;
                }
            } else {

                if (!(arraylistendOfValue.get(i).equals("")))
                    if (arraylistendOfValue.get(i).equals("")) {

                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_quality_parameter), Toast.LENGTH_SHORT).show();
                        return false;
                    }
            }
        }

        for (int i = 0; i < arraylistendOfValue.size(); i++) {

            if (!(arraylistendOfValue.get(i).equals(""))) {
                if (arrayliststartOfValue.get(i).equals("")) {

                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_quality_parameter), Toast.LENGTH_SHORT).show();

                    return false;
                }
            } else {

                if (!(arrayliststartOfValue.get(i).equals("")))
                    if (arrayliststartOfValue.get(i).equals("")) {

                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_quality_parameter), Toast.LENGTH_SHORT).show();
                        return false;
                    }
            }
        }

        // && binds tighter than ||, so auction dates and times are required when the role is "4"
        // or the screen was opened with the procurement extra; otherwise they are not checked
        // here.
        if (role != null && role.equalsIgnoreCase("4") || procurementData != null && procurementData.equalsIgnoreCase(Constant.myrequirementTabProcurement)) {

            startDate = edittext_buy_startdate.getText().toString();
            endDate = edittext_buy_endautiondate.getText().toString();
            startTime = edittext_buy_starttime.getText().toString();

            endTime = edittext_buy_endautimeend.getText().toString();
            if (edittext_buy_startdate.getText().toString().trim().equalsIgnoreCase("")) {

                edittext_buy_startdate.setError(getResources().getString(R.string.error_startdate));
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_startdate), Toast.LENGTH_SHORT).show();
                return false;
            }
            if (edittext_buy_endautiondate.getText().toString().trim().equalsIgnoreCase("")) {

                edittext_buy_endautiondate.setError(getResources().getString(R.string.error_enddate));
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_enddate), Toast.LENGTH_SHORT).show();
                return false;
            }
            if (edittext_buy_starttime.getText().toString().trim().equalsIgnoreCase("")) {

                edittext_buy_starttime.setError(getResources().getString(R.string.error_starttimedate));
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_starttimedate), Toast.LENGTH_SHORT).show();
                return false;
            }
            if (edittext_buy_endautimeend.getText().toString().trim().equalsIgnoreCase("")) {

                edittext_buy_endautimeend.setError(getResources().getString(R.string.error_endtimedate));
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_endtimedate), Toast.LENGTH_SHORT).show();
                return false;
            }
            // Parses both times with an English locale, so AM and PM parse whatever the device
            // language is. With no date in the pattern both land on the same day, so only the
            // times of day are compared.
            final SimpleDateFormat precessDate = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
            Date d1 = null;
            Date d2 = null;
            try {
                d1 = precessDate.parse(startTime);
                d2 = precessDate.parse(endTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // A time that fails to parse leaves its Date null and stops the post.
            if (d1 == null || d2 == null) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_invalid_time), Toast.LENGTH_SHORT).show();
                return false;
            }
            // For example, 10:00 AM to 10:00 AM or to 09:30 AM is rejected, while 10:00 AM to
            // 10:30 AM passes.
            if (isTimeAfter(d1, d2)) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_time), Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }

    /**
     * True when the end is equal to or earlier than the start, which validateForm treats as an
     * error.
     */
    boolean isTimeAfter(final Date startDate, final Date endDate) {
        return (!endDate.after(startDate));
    }

    /**
     * Binds every view of the layout and creates the parameter lists and the shared
     * progressDialog; all request methods depend on it having run.
     */
    private void findViewById() {
        spinner_role_contractActivityTranscation = (Spinner) findViewById(R.id.spinner_role_contractActivityTranscation);
        Linearlayout_autocompletee = (LinearLayout) findViewById(R.id.Linearlayout_autocompletee);
        list_item_fragment_procurement_login_my_requirements_imageview_type = (TextView) findViewById(R.id.list_item_fragment_procurement_login_my_requirements_imageview_type);
        editext_search_box_commodity = (AutoCompleteTextView) findViewById(R.id.editext_search_box_commodity);
        fragment_recent_jobs_recycler_view = (RecyclerView) findViewById(R.id.fragment_recent_jobs_recycler_view);
        buymyrequirement_button_post = (Button) findViewById(R.id.buymyrequirement_button_post);
        companiestab_recyclerviewadapter_imageview_logo = (ImageView) findViewById(R.id.companiestab_recyclerviewadapter_imageview_logo);
        confirmabadapter_iamgeview = (ImageView) findViewById(R.id.confirmabadapter_iamgeview);
        activity_procurment_login_my_requirements_fixed_price_edittext_rebate = (EditText) findViewById(R.id.activity_procurment_login_my_requirements_fixed_price_edittext_rebate);
        editext_buy_pamentwithindays_delivery_period = (EditText) findViewById(R.id.editext_buy_pamentwithindays_delivery_period);
        textview_title = (TextView) findViewById(R.id.textview_title);
        linearlayout_data_commodity = (LinearLayout) findViewById(R.id.linearlayout_data_commodity);
        editext_wanttobuy_description = (EditText) findViewById(R.id.editext_wanttobuy_description);
        edittext_buy_buyprice = (EditText) findViewById(R.id.edittext_buy_buyprice);
        editext_buy_pamentwithindays_fixed_price = (EditText) findViewById(R.id.editext_buy_pamentwithindays_fixed_price);
        editext_buy_deliverydays = (AutoCompleteTextView) findViewById(R.id.editext_buy_deliverydays);
        linearlayoutprocurementlogin = (LinearLayout) findViewById(R.id.linearlayoutprocurementlogin);
        edittext_buy_startdate = (EditText) findViewById(R.id.edittext_buy_startdate);
        edittext_buy_starttime = (EditText) findViewById(R.id.edittext_buy_starttime);
        edittext_buy_endautiondate = (EditText) findViewById(R.id.edittext_buy_endautiondate);
        edittext_buy_endautimeend = (EditText) findViewById(R.id.edittext_buy_endautimeend);
        quantitypercontract_linearlayout = (LinearLayout) findViewById(R.id.quantitypercontract_linearlayout);
        editext_qunatitypercontract = (EditText) findViewById(R.id.editext_qunatitypercontract);
        getcommodityItemArrayList = new ArrayList<>();
        getcommodityItemArrayList = new ArrayList<>();
        commodityRadioId = new ArrayList<>();
        commodityQualityParamterItems = new ArrayList<>();
        commodityQualityParamterItems1 = new ArrayList<>();
        oldcommodityQualityParamterItems = new ArrayList<>();
        progressDialog = new ProgressDialog(this);
    }

    /**
     * Loads the user's favourite commodities with a JSON POST of the user id. Status 200 with a
     * non-empty data array refills the three commodity lists in one pass and attaches a new
     * autocomplete adapter; an empty array keeps the old lists. Status 400 shows the server
     * message. No retry policy is set, so Volley's default applies.
     */
    private void getAllCommidity() {
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        // The user id key and the endpoint path both come from string resources.
        params.put(getResources().getString(R.string.user_id), userId);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, getResources().getString(R.string.url_main) + getResources().getString(R.string.getFavouriteCommodities), new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Every outcome, including other statuses, JSON errors and network
                            // errors, dismisses the dialog.
                            if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                                progressDialog.dismiss();

                                Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();

                            } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {

                                progressDialog.dismiss();
                                JSONArray jarray = response.getJSONArray(Constant.data);
                                if (jarray.length() > 0) {
                                    commodityId.clear();
                                    commodityName.clear();
                                    getcommodityItemArrayList.clear();
                                    for (int i = 0; i < jarray.length(); i++) {
                                        JSONObject jsonObject = jarray.getJSONObject(i);
                                        // Each entry overwrites the id member, so after the loop
                                        // it holds the last commodity's id.
                                        id = jsonObject.getString(Constant.id);
                                        String cName = jsonObject.getString(Constant.cName);
                                        String image = jsonObject.getString(Constant.image);
                                        String status = jsonObject.getString(Constant.status);
                                        getcommodityItemArrayList.add(new GetAllCommodityItem(id, cName, image, status));
                                        commodityName.add(cName);
                                        commodityId.add(id);
                                    }

                                    ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.autocomplete_textview, commodityName);
                                    // Suggestions start after one typed character.
                                    editext_search_box_commodity.setThreshold(1);
                                    editext_search_box_commodity.setAdapter(arrayAdapter);
                                }
                            } else {
                                progressDialog.dismiss();
                            }

                        } catch (JSONException e) {
                            progressDialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                return headers;
            }
        };

        AppController.getInstance().addToRequestQueue(jsonObjReq, "getAllCommidity");
    }

    /**
     * Loads the unit list with the same JSON POST shape. Status 200 with data refills
     * arraylistunit and rebuilds the spinner. The request uses Constant.SocketTimeout with
     * Volley's default retry count and backoff.
     */
    private void getUnitSpinner() {
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put(getResources().getString(R.string.user_id), userId);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, getResources().getString(R.string.url_main) + getResources().getString(R.string.getunits), new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                                progressDialog.dismiss();

                                Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();

                            } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {

                                progressDialog.dismiss();
                                JSONArray jarray = response.getJSONArray(Constant.data);

                                if (jarray.length() > 0) {
                                    arraylistunit.clear();
                                    for (int i = 0; i < jarray.length(); i++) {
                                        JSONObject jsonObject = jarray.getJSONObject(i);
                                        String id = jsonObject.getString(Constant.id);
                                        String name = jsonObject.getString(Constant.name);

                                        // Units reuse RoleSignUpItem, so a unit's display name is
                                        // read through getRoleName.
                                        arraylistunit.add(new RoleSignUpItem(id, name));
                                    }

                                    // The adapter wraps arraylistunit itself. Setting it selects
                                    // the first unit, which fires the spinner listener, so
                                    // selectedId defaults to the first entry unless a unit chosen
                                    // earlier is still listed, which is then selected again.
                                    selectRoleSpinnerAdapter = new SelectRoleSpinnerAdapter(getApplicationContext(), arraylistunit);
                                    spinner_role_contractActivityTranscation.setAdapter(selectRoleSpinnerAdapter);
                                    for (int i = 0; i < arraylistunit.size(); i++) {
                                        if (arraylistunit.get(i).getId().equals(selectedId)) {
                                            spinner_role_contractActivityTranscation.setSelection(i);
                                            break;
                                        }
                                    }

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

                // Only failures without a server response get a toast, and only for no-connection
                // and timeout errors; both show the timeout text.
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
                return headers;
            }
        };
        int socketTimeout = Constant.SocketTimeout;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjReq.setRetryPolicy(policy);

        AppController.getInstance().addToRequestQueue(jsonObjReq, "getUnitSpinner");
    }

    /**
     * Fetches the quality parameters for selectedCommodityId, sending the user id as both owner
     * and user. The response field picks the path: "1" marks "OLD", where data holds the master
     * list and builds the first adapter with empty values; any other value marks "NEW", where
     * productDetails and data hold saved values that prefill the form and the value lists before
     * getCommodityDetailsParamsOLD loads the master list.
     */
    private void getCommodityDetailsParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put(getResources().getString(R.string.commodity_), selectedCommodityId);
        params.put(getResources().getString(R.string.ownerId), userId);
        params.put(getResources().getString(R.string.user_id), userId);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                getResources().getString(R.string.url_main) + getResources().getString(R.string.getAddCommodityQualityParams), new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                                Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                            } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                                // Cleared before either path so items from the previously chosen
                                // commodity are not kept.
                                commodityQualityParamterItems.clear();
                                oldcommodityQualityParamterItems.clear();

                                if ((!response.getString(Constant.response).equalsIgnoreCase("1"))) {


                                    responseIsOld="NEW";
                                    // A key absent from productDetails makes getString throw; the
                                    // catch dismisses the dialog and the fields set so far keep
                                    // their new text.
                                    JSONObject object = response.getJSONObject(getResources().getString(R.string.productDetails));
                                    String deliveryPeriod = object.getString(getResources().getString(R.string.deliveryPeriod));
                                    String description = object.getString(getResources().getString(R.string.desc));
                                    String price = object.getString(getResources().getString(R.string.priceenquiry));
                                    String paymentWithinDays = object.getString(getResources().getString(R.string.paymentInDays));
                                    String location = object.getString(getResources().getString(R.string.location_));
                                    String rebate = object.getString(getResources().getString(R.string.rebate_json));
                                    String quantity = object.getString(getResources().getString(R.string.quantityenquiry));
                                    String unit = object.getString(getResources().getString(R.string.unit));
                                    selectedImage = object.getString(getResources().getString(R.string.image));
                                    if (!selectedImage.equalsIgnoreCase("") && !selectedImage.equalsIgnoreCase(null)) {


                                        Picasso.with(ProcurmentLoginMyRequirementsReverseAuctionActivity.this).load(selectedImage).placeholder(R.drawable.tfs_gary_large).into(confirmabadapter_iamgeview);
                                    }
                                    // Selects the saved unit by matching its name
                                    // case-insensitively against the loaded units; if units have
                                    // not loaded yet or none matches, the unit stays as it was.
                                    for (int i = 0; i < arraylistunit.size(); i++) {
                                        if (arraylistunit.get(i).getRoleName().equalsIgnoreCase(unit)) {
                                            selectedId = arraylistunit.get(i).getId();
                                            selectedUnitName = arraylistunit.get(i).getRoleName();
                                            spinner_role_contractActivityTranscation.setSelection(i);
                                            break;
                                        }
                                    }
                                    // A JSON null comes back from getString as the text "null" and
                                    // is shown as empty; only price and quantity are treated this
                                    // way.
                                    if (price == null || price.equalsIgnoreCase("null")) {
                                        price = "";

                                    }
                                    if (quantity == null || quantity.equalsIgnoreCase("null")) {
                                        quantity = "";

                                    }
                                    editext_wanttobuy_description.setText(description);
                                    edittext_buy_buyprice.setText(price);
                                    editext_buy_pamentwithindays_fixed_price.setText(paymentWithinDays);
                                    editext_buy_pamentwithindays_delivery_period.setText(deliveryPeriod);
                                    editext_buy_deliverydays.setText(location);
                                    activity_procurment_login_my_requirements_fixed_price_edittext_rebate.setText(rebate);

                                    // Saved values split by type: range entries push value and
                                    // toValue onto the start and end lists, other entries push
                                    // value onto selectedRadioButtonId and their id onto
                                    // tempRadioButtonId. Every entry is also kept in
                                    // oldcommodityQualityParamterItems for the second adapter and
                                    // addProduct.
                                    JSONArray jarray = response.getJSONArray(Constant.data);
                                    if (jarray.length() > 0) {
                                        selectedRadioButtonId.clear();
                                        arrayliststartOfValue.clear();
                                        arraylistendOfValue.clear();
                                        oldcommodityQualityParamterItems.clear();
                                        for (int i = 0; i < jarray.length(); i++) {
                                            JSONObject jsonObject = jarray.getJSONObject(i);
                                            String id = jsonObject.getString(Constant.id);
                                            String name = jsonObject.getString(Constant.name);
                                            // Saved entries read their type under Constant.type_,
                                            // while master entries use Constant.type.
                                            String type = jsonObject.getString(Constant.type_);
                                            String value1 = jsonObject.getString(Constant.value);
                                            String value2 = jsonObject.getString(Constant.toValue);

                                            if (type.equalsIgnoreCase("2")) {
                                                if (jsonObject.has(Constant.selectedLabel)) {
                                                    selectedLabel = jsonObject.getString(Constant.selectedLabel);
                                                } else {
                                                    selectedLabel = "";
                                                }
                                            }

                                            // Saved choice values sit here in choice order, while
                                            // radio listeners later write at the index
                                            // allRadioMasterIds gives, so the two line up only
                                            // when saved and master data list the choice
                                            // parameters in the same order.
                                            if (type.equalsIgnoreCase("1")) {
                                                arrayliststartOfValue.add(value1);
                                                arraylistendOfValue.add(value2);
                                            } else {
                                                selectedRadioButtonId.add(value1);
                                                tempRadioButtonId.add(id);
                                            }

                                            oldcommodityQualityParamterItems.add(new CommodityQualityParamterDetailListingItem(id, name, type, value1, value2, selectedLabel));
                                        }
                                        // The master list is fetched only when saved values exist;
                                        // with an empty data array the parameter list keeps its
                                        // current adapter.
                                        getCommodityDetailsParamsOLD();
                                    }
                                }
                                else {




                                    // Resets every value list so the master list starts from empty
                                    // values.
                                    responseIsOld = "OLD";

                                    arrayliststartOfValue.clear();
                                    arraylistendOfValue.clear();
                                    selectedRadioButtonId.clear();
                                    tempRadioButtonId.clear();
                                    allRadioMasterIds.clear();
                                    commodityQualityParamterItems.clear();

                                    JSONArray jarray = response.getJSONArray(Constant.data);
                                    if (jarray.length() > 0) {
                                        selectedRadioButtonId.clear();
                                        arrayliststartOfValue.clear();
                                        arraylistendOfValue.clear();
                                        selectedRadioButtonId.clear();
                                        tempRadioButtonId.clear();
                                        allRadioMasterIds.clear();

                                        // Each master entry becomes one row item; choice entries
                                        // also read their options from values, each with id, name
                                        // and master id.
                                        for (int i = 0; i < jarray.length(); i++) {
                                            JSONObject jsonObject = jarray.getJSONObject(i);
                                            String id = jsonObject.getString(Constant.id);
                                            String name = jsonObject.getString(Constant.name);
                                            String type = jsonObject.getString(Constant.type);

                                            if (type.equalsIgnoreCase("2")) {
                                                // A choice parameter adds one "" here and another in
                                                // the type check below, so this list ends with two
                                                // entries per choice parameter while
                                                // allRadioMasterIds has one; listeners and
                                                // addProduct only use indexes below the choice
                                                // count.
                                                selectedRadioButtonId.add("");
                                                JSONArray jValues = jsonObject.getJSONArray(Constant.values);
                                                commodityRadioId = new ArrayList<>();


                                                for (int j = 0; j < jValues.length(); j++) {
                                                    JSONObject jObjValues = jValues.getJSONObject(j);
                                                    String id2 = jObjValues.getString(Constant.id);
                                                    String name2 = jObjValues.getString(Constant.name);
                                                    String masterId2 = jObjValues.getString(Constant.master_id);
                                                    commodityRadioId.add(new CommodityQualityParameterRadioItems(id2, name2, masterId2));
                                                }
                                            }

                                            // Range parameters get one empty start and end pair;
                                            // choice parameters record their id in
                                            // allRadioMasterIds, which the radio listeners search.
                                            if (type.equalsIgnoreCase("1")) {
                                                arrayliststartOfValue.add("");
                                                arraylistendOfValue.add("");
                                            } else {
                                                selectedRadioButtonId.add("");
                                                tempRadioButtonId.add("");
                                                allRadioMasterIds.add(id);
                                            }

                                            CommodityQualityParamterItem commodityQualityParamterItem = new CommodityQualityParamterItem(id, name, type, commodityRadioId);
                                            commodityQualityParamterItems.add(commodityQualityParamterItem);
                                        }
                                        // A new adapter over the same list is attached on every
                                        // load.
                                        adapter = new CommodityQualityParamterAdapter(getApplicationContext(), commodityQualityParamterItems);
                                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplication());
                                        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                        fragment_recent_jobs_recycler_view.setLayoutManager(linearLayoutManager);
                                        fragment_recent_jobs_recycler_view.setAdapter(adapter);
                                        adapter.notifyDataSetChanged();
                                        fragment_recent_jobs_recycler_view.setEnabled(true);
                                    } else {

                                        // An empty master list attaches an empty adapter, clearing
                                        // the rows left from the previous commodity.
                                        commodityQualityParamterItems.clear();
                                        adapter = new CommodityQualityParamterAdapter(getApplicationContext(), commodityQualityParamterItems);
                                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplication());
                                        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                        fragment_recent_jobs_recycler_view.setLayoutManager(linearLayoutManager);
                                        fragment_recent_jobs_recycler_view.setAdapter(adapter);
                                        adapter.notifyDataSetChanged();
                                        fragment_recent_jobs_recycler_view.setEnabled(true);
                                    }
                                }
                            }
                            else {
                                Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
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
                        Toast.makeText(getApplicationContext(), R.string.timeout_error, Toast.LENGTH_LONG).show();
                    } else if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(getApplicationContext(), R.string.timeout_error, Toast.LENGTH_LONG).show();
                    }
                }
            }

        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Declares a JSON body, matching the JsonObjectRequest payload.
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        // Timeout and retries are set the same way as for the unit request.
        int socketTimeout = Constant.SocketTimeout;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjReq.setRetryPolicy(policy);

        AppController.getInstance().addToRequestQueue(jsonObjReq, "getCommodityDetailsParams");
    }

    /**
     * Renders the master parameter list: range rows show start and end fields, and choice rows
     * show a radio group built from their options. Typing and checking write straight into the
     * activity's value lists, which addProduct reads; nothing is written back into the items.
     */
    public class CommodityQualityParamterAdapter extends RecyclerView.Adapter<CommodityQualityParamterAdapter.ViewHolder> {

        private ArrayList<CommodityQualityParamterItem> requestItems;
        private Context context;

        public CommodityQualityParamterAdapter(Context context, ArrayList<CommodityQualityParamterItem> requestItems) {
            this.context = context;
            this.requestItems = requestItems;
        }

        /**
         * Counts range items before position, giving the row's index into the start and end lists.
         * For types [1, 2, 1], position 2 returns 1, and position 1 returns 1 as well.
         */
        private int rangeIndexOf(int position) {
            int index = 0;
            for (int i = 0; i < position; i++) {
                if (requestItems.get(i).getType().equalsIgnoreCase("1")) {
                    index++;
                }
            }
            return index;
        }

        @Override
        public CommodityQualityParamterAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Both adapters inflate the same row layout, which holds the range fields and the
            // radio area together.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.commodityqualityparameteradapter_layout, parent, false);
            return new CommodityQualityParamterAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final CommodityQualityParamterAdapter.ViewHolder holder, final int position) {
            final CommodityQualityParamterItem item = requestItems.get(position);
            if (item.getType().equalsIgnoreCase("2")) {
                holder.textview_radiobutton_title.setText(item.getName());
                // Options come from the item at this position; the group is emptied first because
                // a recycled holder still holds the buttons of the row it showed before.
                final ArrayList<CommodityQualityParameterRadioItems> arrayListRadio = requestItems.get(position).getArrayListradiodata();
                holder.radio_group.clearCheck();
                holder.radio_group.removeAllViews();
                for (int i = 0; i < arrayListRadio.size(); i++) {
                    final RadioButton rdbtn = new RadioButton(context);
                    final TextView textView = new TextView(context);
                    // The option id, parsed as an int, becomes the button's view id, which
                    // RadioGroup uses to keep one button checked and which the listener stores as
                    // the selection; a non-numeric id throws NumberFormatException.
                    rdbtn.setId(Integer.parseInt(arrayListRadio.get(i).getId()));
                    // Never added to the layout; it only carries the option's master id to the
                    // listener below.
                    textView.setText(arrayListRadio.get(i).getMaster_id());
                    rdbtn.setTextSize(14);
                    RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(context, null);
                    layoutParams.setMargins(10, 20, 10, 0);
                    rdbtn.setLayoutParams(layoutParams);
                    rdbtn.setText(arrayListRadio.get(i).getRadioName());
                    rdbtn.setButtonDrawable(context.getResources().getDrawable(R.drawable.radiobuttonselector));
                    rdbtn.setTextColor(context.getResources().getColor(R.color.buyprojectdesc));
                    holder.radio_group.addView(rdbtn);
                    final int pos = i;
                    rdbtn.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
                        public void onCheckedChanged(CompoundButton buttonView,
                                                     boolean isChecked) {
                            if (isChecked) {
                                // On check, finds the parameter's index in allRadioMasterIds and
                                // stores the option id and master id there. For example, with
                                // allRadioMasterIds ["7", "9"], checking option 31 whose master id
                                // is "9" sets selectedRadioButtonId[1] to "31" and
                                // tempRadioButtonId[1] to "9". Unchecking stores nothing.
                                for (int j = 0; j < allRadioMasterIds.size(); j++) {
                                    if (allRadioMasterIds.get(j).equalsIgnoreCase(textView.getText().toString())) {
                                        selectedRadioButtonId.set(j, rdbtn.getId() + "");
                                        tempRadioButtonId.set(j, arrayListRadio.get(pos).getMaster_id());
                                    }
                                }
                                for (int k = 0; k < selectedRadioButtonId.size(); k++) {



                                }
                                for (int k = 0; k < tempRadioButtonId.size(); k++) {



                                }
                            }
                        }
                    });
                }
            }
            // A rebound row drops the watchers it was given for the row it showed before.
            final int rangePos = rangeIndexOf(position);
            holder.editext_startofparam.removeTextChangedListener(holder.startWatcher);
            holder.startWatcher = new TextWatcher() {
                public void afterTextChanged(Editable s) {
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                // Indexed by the row's place among the range rows, so choice rows are skipped.
                // Non-empty text removes the entry at that index, when it exists, and inserts
                // the new text there, so the list length stays the same. For example, ["", "", ""]
                // with "5" typed in the second range row becomes ["", "5", ""]. Empty text stores
                // "" at the index.
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.length() > 0) {
                        for (int i = 0; i < arrayliststartOfValue.size(); i++) {
                            if (rangePos == i) {
                                arrayliststartOfValue.remove(rangePos);
                            }
                        }
                        arrayliststartOfValue.add(rangePos, s.toString());

                    } else {

                        for (int i = 0; i < arrayliststartOfValue.size(); i++) {
                            if (rangePos == i) {
                                arrayliststartOfValue.set(rangePos, "");
                            }
                        }
                    }


                }
            };
            holder.editext_startofparam.addTextChangedListener(holder.startWatcher);
            holder.editext_endofparam.removeTextChangedListener(holder.endWatcher);
            holder.endWatcher = new TextWatcher() {
                public void afterTextChanged(Editable s) {
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                // Mirrors the start watcher for end values: non-empty text replaces the entry at
                // rangePos, and clearing stores "" only when that index already exists.
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.length() > 0) {
                        for (int i = 0; i < arraylistendOfValue.size(); i++) {
                            if (rangePos == i) {
                                arraylistendOfValue.remove(rangePos);
                            }
                        }
                        arraylistendOfValue.add(rangePos, s.toString());

                    } else {

                        for (int i = 0; i < arraylistendOfValue.size(); i++) {
                            if (rangePos == i) {
                                arraylistendOfValue.set(rangePos, "");
                            }
                        }
                    }
                }
            };
            holder.editext_endofparam.addTextChangedListener(holder.endWatcher);
            holder.textview_commodityquality.setText(item.getName());
            // Visibility is set on every bind because a recycled holder may last have shown the
            // other type.
            if (item.getType().equalsIgnoreCase("1")) {
                holder.linearlayout_datavisible.setVisibility(View.GONE);
                holder.relativelayout_activity_commodity.setVisibility(View.VISIBLE);
            }
            if (item.getType().equalsIgnoreCase("2")) {
                holder.linearlayout_datavisible.setVisibility(View.VISIBLE);
                holder.relativelayout_activity_commodity.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return requestItems.size();
        }

        /**
         * startWatcher and endWatcher are kept on the holder so the next bind can remove them
         * before attaching its own.
         */
        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextWatcher startWatcher, endWatcher;


            RadioButton radiolessuniform, radiouniform, radiobuttonslightlylessuniform;
            private ArrayList<CommodityQualityParameterRadioItems> arrayListRadio;
            private LinearLayout linearlayout_radiobutton_third, linearlayout_datavisible, linear_radiobutton_layout;
            public RadioGroup radio_group;
            public TextView textview_commodityquality, textview_radiobutton_title;
            public EditText editext_endofparam, editext_startofparam;
            private RelativeLayout relativelayout_activity_commodity;

            public ViewHolder(View itemView) {
                super(itemView);
                textview_commodityquality = (TextView) itemView.findViewById(R.id.textview_commodityquality);
                textview_radiobutton_title = (TextView) itemView.findViewById(R.id.textview_radiobutton_title);
                editext_endofparam = (EditText) itemView.findViewById(R.id.editext_endofparam);
                editext_startofparam = (EditText) itemView.findViewById(R.id.editext_startofparam);
                linearlayout_datavisible = (LinearLayout) itemView.findViewById(R.id.linearlayout_datavisible);
                linearlayout_radiobutton_third = (LinearLayout) itemView.findViewById(R.id.linearlayout_radiobutton_third);
                linear_radiobutton_layout = (LinearLayout) itemView.findViewById(R.id.linear_radiobutton_layout);
                radio_group = (RadioGroup) itemView.findViewById(R.id.radio_group);
                relativelayout_activity_commodity = (RelativeLayout) itemView.findViewById(R.id.relativelayout_activity_commodity);
                arrayListRadio = new ArrayList<CommodityQualityParameterRadioItems>();
            }

            @Override
            public void onClick(View v) {

            }
        }
    }

    /**
     * Queries the place autocomplete web service with the text URL-encoded as UTF-8. If encoding
     * fails, the input parameter becomes empty. A response whose list is still names has its
     * descriptions appended to names and set as a fresh adapter on the delivery location box; a
     * reply for an older list is dropped. Errors and unexpected JSON are ignored, so the
     * suggestions simply do not change.
     */
    public void updateList(String input) {
        String text;
        try {
            text = "input=" + URLEncoder.encode(input, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            text = "";
        }

        String sensor = "sensor=true";

        String components = "components=country:" + "in";

        String locality = "components=locality:redmond";

        String key = "key=" + browserKey;

        String types = "types=(cities)";

        // The input comes first and the other parameters follow, joined with &; the two component
        // filters are sent as separate parameters.
        String params = text + "&" + components + "&" + locality + "&" + types + "&" + sensor + "&" + key;
        url = "https://maps.googleapis.com/maps/api/place/autocomplete/json?" + params;

        final ArrayList<String> requestNames = names;
        JsonObjectRequest jr = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Compared by identity, not content, so a reply for a replaced list is dropped
                    // even when both lists hold the same names.
                    if (requestNames != names) {
                        return;
                    }
                    JSONArray predsJsonArray = response.getJSONArray(TAG_RESULT);

                    for (int i = 0; i < predsJsonArray.length(); i++) {
                        String desc = predsJsonArray.getJSONObject(i).getString("description");

                        names.add(desc);

                    }
                    // Overrides getView only to set each suggestion row's text colour to black.
                    adapterLocation = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_list_item_1, names) {
                        @Override
                        public View getView(int position, View convertView, ViewGroup parent) {
                            View view = super.getView(position, convertView, parent);

                            TextView textView = (TextView) view.findViewById(android.R.id.text1);
                            textView.setTextColor(Color.BLACK);

                            return view;
                        }
                    };
                    // A new adapter is attached on each reply, so the box offers exactly this
                    // reply's suggestions.
                    editext_buy_deliverydays.setAdapter(adapterLocation);
                    adapterLocation.notifyDataSetChanged();
                } catch (Exception e) {
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        // Queued with tag "jreq" and Volley's default retry policy; earlier requests are not
        // cancelled, so replies can arrive in any order, which the identity check above handles.
        AppController.getInstance().addToRequestQueue(jr, "jreq");

    }

    /**
     * Runs after onCreate as well, so on first start the unit and commodity requests are each
     * queued twice. Every resume rebuilds the unit adapter and selects the previously chosen unit
     * again when it is still listed.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (internetConnection.isNetworkAvailable(getApplicationContext())) {

            getUnitSpinner();

            getAllCommidity();
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * The action bar home button behaves like Back; returning true marks the tap as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Row holder for the unit spinner, stored as the row view's tag.
     */
    static class ListContentYear {
        TextView name;
    }

    /**
     * Spinner adapter over the unit list it is given, showing each unit's name. getItem returns
     * the position rather than the unit, so callers read units from arraylistunit by position.
     * BaseAdapter's default dropdown view comes from getView, so popup rows look like the closed
     * spinner.
     */
    private class SelectRoleSpinnerAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private Context context;
        private List<RoleSignUpItem> list;

        public SelectRoleSpinnerAdapter(Context context, List<RoleSignUpItem> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            // Counts the shared unit list, so it follows refills of arraylistunit.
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

            // Inflates a row only when there is no view to reuse; a reused view gives back its
            // holder from the tag.
            if (convertView == null) {
                mInflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = mInflater.inflate(R.layout.my_spinner_style,
                        null);
                holder = new ListContentYear();
                holder.name = (TextView) convertView
                        .findViewById(R.id.textview_rolename);
                convertView.setTag(holder);

            } else {
                holder = (ListContentYear) convertView.getTag();
            }


            // The "" prefix turns a null name into the text "null" instead of throwing.
            holder.name.setText("" + list.get(position).getRoleName());


            return convertView;
        }

    }

    /**
     * True when today's date at the given hour and minute is not before now. For example, at
     * 09:20, 09:15 returns false and 09:30 returns true.
     */
    boolean validateTime(TimePicker tp, int toHour, int toMinute) {
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        c1.set(Calendar.HOUR_OF_DAY, toHour);
        c1.set(Calendar.MINUTE, toMinute);
        if (c1.getTimeInMillis() >= c2.getTimeInMillis()) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Formats today's date in the same dd-MM-yyyy form the date fields show.
     */
    private String getDateSystemDate() {
        SimpleDateFormat dd = new SimpleDateFormat("dd-MM-yyyy");
        Date date = new Date();
        return dd.format(date);
    }

    /**
     * Parses the dd-MM-yyyy text to midnight of that day and returns false once that midnight has
     * passed: today and earlier days give false, later days true. Empty or unparseable text also
     * returns true.
     */
    boolean validateDate(String startdate) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        try {
            Date mDate = sdf.parse(startdate);
            Date mDateSystem = new Date();

            if (mDateSystem.after(mDate)) {
                return false;
            } else {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Same comparison as validateTime, used by the post handler with the stored 24-hour start
     * time.
     */
    boolean validateTimeOnPost(int toHour, int toMinute) {
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        c1.set(Calendar.HOUR_OF_DAY, toHour);
        c1.set(Calendar.MINUTE, toMinute);
        if (c1.getTimeInMillis() >= c2.getTimeInMillis()) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Posts the requirement as a form request. Status 400 shows the server message; 422 shows it,
     * closes this screen and opens LoginActivity; 200 shows it and finishes with RESULT_OK. The
     * return value is always false and the post handler ignores it.
     */
    public boolean addProduct() {

        // The endpoint comes from string resources; the dialog cannot be cancelled by Back or by
        // touching outside while the post runs.
        String URL = getResources().getString(R.string.url_main) + getResources().getString(R.string.addproduct);
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        StringRequest addProductRequest = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {

                    // The reply is parsed as JSON; text that is not JSON lands in the catch, which
                    // only dismisses the dialog.
                    JSONObject jObj = new JSONObject(response);

                    if (jObj.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        progressDialog.dismiss();

                        Toast.makeText(getApplicationContext(), jObj.getString(Constant.message), Toast.LENGTH_SHORT).show();

                    } else if (jObj.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), jObj.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        finish();
                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                        startActivity(intent);
                    } else if (jObj.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {

                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), jObj.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        // RESULT_OK tells the activity that started this one that a requirement
                        // was posted.
                        setResult(RESULT_OK);
                        finish();

                    }


                } catch (JSONException e) {
                    progressDialog.dismiss();

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only a timeout without a network response gets a toast; other errors just hide
                // the dialog.
                progressDialog.hide();

                if (error.networkResponse == null) {
                    if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(getApplicationContext(), R.string.timeout_error, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }) {
            // Volley calls this when it builds the request body, so it reads the member values
            // copied at post time. The four auction fields are read straight from their EditTexts
            // at that moment. Quantity, the four images and qtyPerContract are always sent empty.
            // forType, category and isProcurmentLogin are fixed at "2", "1" and "1". Any exception
            // here fails the request, which then reaches the error listener.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                try {

                    Map<String, String> params = new HashMap<>();
                    // All keys come from string resources; the values are the members copied when
                    // Post was tapped.
                    params.put(getResources().getString(R.string.user_id_), userId);
                    params.put(getResources().getString(R.string.commodity_), selectedCommodityId);
                    params.put(getResources().getString(R.string.title), title);
                    params.put(getResources().getString(R.string.desc), description);
                    params.put(getResources().getString(R.string.pricepro), buyPrice);
                    params.put(getResources().getString(R.string.quantitypro), "");
                    params.put(getResources().getString(R.string.paymentInDays), paymentwithindays);
                    params.put(getResources().getString(R.string.deliveryPeriod), deliveryPeriod);
                    params.put(getResources().getString(R.string.locationpro), deliverylocation);
                    params.put(getResources().getString(R.string.forType), "2");

                    params.put(getResources().getString(R.string.unit), selectedId);
                    params.put(getResources().getString(R.string.image_1), "");
                    params.put(getResources().getString(R.string.image_2), "");
                    params.put(getResources().getString(R.string.image_3), "");
                    params.put(getResources().getString(R.string.image_4), "");

                    params.put(getResources().getString(R.string.category), "1");
                    params.put(getResources().getString(R.string.rebate_json), rebate);
                    params.put(getResources().getString(R.string.isProcurmentLogin), "1");
                    params.put(getResources().getString(R.string.qtyPerContract), "");

                    // The auction fields are sent whether or not validateForm required them, so
                    // they may be empty.
                    params.put(getResources().getString(R.string.auction_startDate), edittext_buy_startdate.getText().toString());
                    params.put(getResources().getString(R.string.auction_startTime), edittext_buy_starttime.getText().toString());
                    params.put(getResources().getString(R.string.auction_endDate), edittext_buy_endautiondate.getText().toString());
                    params.put(getResources().getString(R.string.auction_endTime), edittext_buy_endautimeend.getText().toString());


                    JSONArray paramertArray = new JSONArray();
                    // responseIsOld is null until a commodity details response with status 200
                    // arrives. "OLD" builds qaParam from the master parameter list. One counter
                    // walks the range values and another walks the choice values, each moving only
                    // for its own type. For example, types [1, 2, 1] take start/end[0],
                    // selected[0], then start/end[1]. When no range entry exists, choice parameters
                    // still send their selected values and the others are sent empty.
                    if (responseIsOld.equalsIgnoreCase("OLD")) {

                        if (arrayliststartOfValue.size() > 0) {

                            int startVal = 0;
                            int innerCount = 0;
                            for (int i = 0; i < commodityQualityParamterItems.size(); i++) {

                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put(Constant.id, commodityQualityParamterItems.get(i).getId());
                                jsonObject.put(Constant.type_, commodityQualityParamterItems.get(i).getType());

                                if (commodityQualityParamterItems.get(i).getType().equalsIgnoreCase("1")) {
                                    jsonObject.put(Constant.value, arrayliststartOfValue.get(innerCount));
                                    jsonObject.put(Constant.otherValue, arraylistendOfValue.get(innerCount));
                                    innerCount++;
                                } else if (commodityQualityParamterItems.get(i).getType().equalsIgnoreCase("2")) {
                                    jsonObject.put(Constant.value, selectedRadioButtonId.get(startVal));
                                    jsonObject.put(Constant.otherValue, "");
                                    startVal++;
                                }
                                paramertArray.put(jsonObject);
                            }
                        } else {
                            int startVal = 0;
                            for (int i = 0; i < commodityQualityParamterItems.size(); i++) {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put(Constant.id, commodityQualityParamterItems.get(i).getId());
                                jsonObject.put(Constant.type_, commodityQualityParamterItems.get(i).getType());
                                if (commodityQualityParamterItems.get(i).getType().equalsIgnoreCase("1")) {
                                    jsonObject.put(Constant.value, "");
                                    jsonObject.put(Constant.otherValue, "");
                                } else if (commodityQualityParamterItems.get(i).getType().equalsIgnoreCase("2")) {
                                    jsonObject.put(Constant.value, selectedRadioButtonId.get(startVal));
                                    jsonObject.put(Constant.otherValue, "");
                                    startVal++;
                                }
                                paramertArray.put(jsonObject);
                            }
                        }
                        // qaParam travels as one form field holding the JSON array text, each
                        // element carrying id, type, value and otherValue.
                        params.put(getResources().getString(R.string.qaParam), paramertArray.toString());
                    } else {

                        // Saved-details path: the parameters come from
                        // oldcommodityQualityParamterItems, with the same two-counter walk over
                        // range and choice values. Both branches below produce the same array. With
                        // no range or choice values, every parameter is sent with empty values.
                        if (arrayliststartOfValue.size() > 0 || selectedRadioButtonId.size() > 0) {
                            if (!(oldcommodityQualityParamterItems.size() == selectedRadioButtonId.size())) {

                                int innerCount1 = 0;
                                int startVal1 = 0;
                                for (int k = 0; k < oldcommodityQualityParamterItems.size(); k++) {

                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put(Constant.id, oldcommodityQualityParamterItems.get(k).getId());
                                    jsonObject.put(Constant.type_, oldcommodityQualityParamterItems.get(k).getType());
                                    if (oldcommodityQualityParamterItems.get(k).getType().equalsIgnoreCase("1")) {
                                        jsonObject.put(Constant.value, arrayliststartOfValue.get(innerCount1));
                                        jsonObject.put(Constant.otherValue, arraylistendOfValue.get(innerCount1));
                                        innerCount1++;
                                    } else if (oldcommodityQualityParamterItems.get(k).getType().equalsIgnoreCase("2")) {
                                        jsonObject.put(Constant.value, selectedRadioButtonId.get(startVal1));
                                        jsonObject.put(Constant.otherValue, "");
                                        startVal1++;
                                    }


                                    paramertArray.put(jsonObject);
                                }


                            } else {

                                int innerCount = 0;
                                int startVal = 0;
                                for (int i = 0; i < oldcommodityQualityParamterItems.size(); i++) {
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put(Constant.id, oldcommodityQualityParamterItems.get(i).getId());
                                    jsonObject.put(Constant.type_, oldcommodityQualityParamterItems.get(i).getType());
                                    if (oldcommodityQualityParamterItems.get(i).getType().equalsIgnoreCase("1")) {
                                        jsonObject.put(Constant.value, arrayliststartOfValue.get(innerCount));
                                        jsonObject.put(Constant.otherValue, arraylistendOfValue.get(innerCount));
                                        innerCount++;
                                    } else if (oldcommodityQualityParamterItems.get(i).getType().equalsIgnoreCase("2")) {
                                        jsonObject.put(Constant.value, selectedRadioButtonId.get(startVal));
                                        jsonObject.put(Constant.otherValue, "");
                                        startVal++;
                                    }
                                    paramertArray.put(jsonObject);
                                }
                            }

                        } else {

                            for (int i = 0; i < oldcommodityQualityParamterItems.size(); i++) {

                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put(Constant.id, oldcommodityQualityParamterItems.get(i).getId());
                                jsonObject.put(Constant.type_, oldcommodityQualityParamterItems.get(i).getType());
                                if (oldcommodityQualityParamterItems.get(i).getType().equalsIgnoreCase("1")) {
                                    jsonObject.put(Constant.value, "");
                                    jsonObject.put(Constant.otherValue, "");
                                } else if (oldcommodityQualityParamterItems.get(i).getType().equalsIgnoreCase("2")) {
                                    jsonObject.put(Constant.value, "");
                                    jsonObject.put(Constant.otherValue, "");
                                }


                                paramertArray.put(jsonObject);
                            }

                        }

                        params.put(getResources().getString(R.string.qaParam), paramertArray.toString());
                    }

                    return params;
                } catch (Exception e) {
                    throw new AuthFailureError(e.getMessage());
                }
            }
        };

        // The post is not resent after a timeout, since each post creates a new requirement.
        int socketTimeout = Constant.SocketTimeout;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        addProductRequest.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(addProductRequest, "addProduct");
        return false;
    }

    /**
     * Loads the master parameter list after saved details were applied. It rebuilds
     * allRadioMasterIds from the choice entries, pads the saved lists when the master list is
     * longer, and attaches the second adapter, which pairs saved values and master options by
     * position. Non-200 statuses only show the server message. It is queued under the same tag as
     * the details request.
     */
    private void getCommodityDetailsParamsOLD() {
        Map<String, String> params = new HashMap<String, String>();
        params.put(getResources().getString(R.string.commodity_), selectedCommodityId);
        params.put(getResources().getString(R.string.user_id), userId);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, getResources().getString(R.string.url_main) + getResources().getString(R.string.getallcommodityQualityparams), new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {

                                Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                            } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                                // Cleared before refilling, since the same list object may back an
                                // adapter built earlier.
                                commodityQualityParamterItems1.clear();
                                JSONArray jarray = response.getJSONArray(Constant.data);
                                // Replaced, not cleared, with the master list's choice ids in
                                // order; radio listeners in the second adapter search this list.
                                allRadioMasterIds = new ArrayList<>();
                                if (jarray.length() > 0) {
                                    for (int i = 0; i < jarray.length(); i++) {

                                        JSONObject jsonObject = jarray.getJSONObject(i);
                                        String id = jsonObject.getString(Constant.id);
                                        String name = jsonObject.getString(Constant.name);
                                        String type = jsonObject.getString(Constant.type);

                                        if (type.equalsIgnoreCase("2")) {

                                            JSONArray jValues = jsonObject.getJSONArray(Constant.values);
                                            commodityRadioId = new ArrayList<>();
                                            allRadioMasterIds.add(id);
                                            for (int j = 0; j < jValues.length(); j++) {
                                                JSONObject jObjValues = jValues.getJSONObject(j);
                                                String id2 = jObjValues.getString(Constant.id);
                                                String name2 = jObjValues.getString(Constant.name);
                                                String masterId2 = jObjValues.getString(Constant.master_id);
                                                commodityRadioId.add(new CommodityQualityParameterRadioItems(id2, name2, masterId2));
                                            }
                                        }


                                        CommodityQualityParamterItem commodityQualityParamterItem = new CommodityQualityParamterItem(id, name, type, commodityRadioId);
                                        commodityQualityParamterItems1.add(commodityQualityParamterItem);

                                    }
                                    // Pads the saved data up to the master length, taking the
                                    // first saved entries to match the first master entries by
                                    // position. For example, 3 saved and 5 master entries add
                                    // entries 3 and 4 with empty values: a range entry adds "" to
                                    // both bound lists, a choice entry adds "" to
                                    // selectedRadioButtonId and tempRadioButtonId.
                                    if (oldcommodityQualityParamterItems.size() < commodityQualityParamterItems1.size()) {

                                        for (int i = oldcommodityQualityParamterItems.size(); i < commodityQualityParamterItems1.size(); i++) {

                                            if (commodityQualityParamterItems1.get(i).getType().equalsIgnoreCase("1")) {
                                                arrayliststartOfValue.add("");
                                                arraylistendOfValue.add("");
                                            } else {
                                                selectedRadioButtonId.add("");
                                                tempRadioButtonId.add("");
                                            }
                                            oldcommodityQualityParamterItems.add(new CommodityQualityParamterDetailListingItem(commodityQualityParamterItems1.get(i).getId(), commodityQualityParamterItems1.get(i).getName(), commodityQualityParamterItems1.get(i).getType(), "", "", ""));
                                        }

                                    }
                                    // Row count comes from the master list while rows read saved
                                    // values at the same position; the padding above makes the
                                    // saved list at least as long.
                                    commodityQualityParamterAdapter1 = new CommodityQualityParamterAdapter1(getApplicationContext(), commodityQualityParamterItems1);
                                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplication());
                                    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                    fragment_recent_jobs_recycler_view.setLayoutManager(linearLayoutManager);
                                    fragment_recent_jobs_recycler_view.setAdapter(commodityQualityParamterAdapter1);
                                    commodityQualityParamterAdapter1.notifyDataSetChanged();
                                    fragment_recent_jobs_recycler_view.setEnabled(true);
                                } else {

                                    // An empty master list attaches an empty adapter, clearing the
                                    // rows left from before.
                                    commodityQualityParamterItems1.clear();
                                    commodityQualityParamterAdapter1 = new CommodityQualityParamterAdapter1(getApplicationContext(), commodityQualityParamterItems1);
                                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplication());
                                    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                    fragment_recent_jobs_recycler_view.setLayoutManager(linearLayoutManager);
                                    fragment_recent_jobs_recycler_view.setAdapter(commodityQualityParamterAdapter1);
                                    commodityQualityParamterAdapter1.notifyDataSetChanged();
                                    fragment_recent_jobs_recycler_view.setEnabled(true);
                                }
                                progressDialog.dismiss();
                            } else {
                                Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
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
                        Toast.makeText(getApplicationContext(), R.string.timeout_error, Toast.LENGTH_LONG).show();
                    } else if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(getApplicationContext(), R.string.timeout_error, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        int socketTimeout = Constant.SocketTimeout;

        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjReq.setRetryPolicy(policy);

        AppController.getInstance().addToRequestQueue(jsonObjReq, "getCommodityDetailsParams");
    }

    /**
     * Renders saved parameter values over the master options: the saved entry at a position
     * supplies the name, type, stored bounds and selected label, and the master item at the same
     * position supplies the radio options. Edits write into the same activity lists as the first
     * adapter.
     */
    public class CommodityQualityParamterAdapter1 extends RecyclerView.Adapter<CommodityQualityParamterAdapter1.ViewHolder> {

        private ArrayList<CommodityQualityParamterItem> requestItems;
        private Context context;

        public CommodityQualityParamterAdapter1(Context context, ArrayList<CommodityQualityParamterItem> requestItems) {
            this.context = context;
            this.requestItems = requestItems;
        }

        @Override
        public CommodityQualityParamterAdapter1.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.commodityqualityparameteradapter_layout, parent, false);
            return new CommodityQualityParamterAdapter1.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final CommodityQualityParamterAdapter1.ViewHolder holder, final int position) {
            final CommodityQualityParamterDetailListingItem item = oldcommodityQualityParamterItems.get(position);
            // The range values are indexed by the row's place among the range rows of
            // oldcommodityQualityParamterItems, so choice rows are skipped.
            int r = 0;
            for (int k = 0; k < position; k++) {
                if (oldcommodityQualityParamterItems.get(k).getType().equalsIgnoreCase("1")) {
                    r++;
                }
            }
            final int rangePos = r;
            // A rebound row drops the radio buttons and watchers it was given for the row it
            // showed before.
            holder.radio_group.clearCheck();
            holder.radio_group.removeAllViews();
            holder.editext_startofparam.removeTextChangedListener(holder.startWatcher);
            holder.editext_endofparam.removeTextChangedListener(holder.endWatcher);
            holder.textview_commodityquality.setText(item.getName());
            if (item.getType().equalsIgnoreCase("1")) {
                // Saved bounds are set after the old watchers are removed and before the new ones
                // are added, so prefilling a row does not rewrite the value lists.
                holder.editext_startofparam.setText(item.getValue());
                holder.editext_endofparam.setText(item.getToValue());
            }
            if (item.getType().equalsIgnoreCase("2")) {
                holder.textview_radiobutton_title.setText(item.getName());
                // Options come from the master item at this position, so a saved choice entry must
                // sit at the same position as its master entry.
                final ArrayList<CommodityQualityParameterRadioItems> arrayListRadio = requestItems.get(position).getArrayListradiodata();
                for (int i = 0; i < arrayListRadio.size(); i++) {
                    final RadioButton rdbtn = new RadioButton(context);
                    final TextView textView = new TextView(context);
                    // Pre-selects the option matching the saved label
                    if (item.getSelectedLabel() != null && !item.getSelectedLabel().equalsIgnoreCase("")) {
                        rdbtn.setId(Integer.parseInt(arrayListRadio.get(i).getId()));
                        textView.setText(arrayListRadio.get(i).getMaster_id());
                        rdbtn.setTextSize(14);
                        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(context, null);
                        layoutParams.setMargins(10, 20, 10, 0);
                        rdbtn.setLayoutParams(layoutParams);
                        rdbtn.setText(arrayListRadio.get(i).getRadioName());
                        rdbtn.setButtonDrawable(context.getResources().getDrawable(R.drawable.radiobuttonselector));
                        rdbtn.setTextColor(context.getResources().getColor(R.color.buyprojectdesc));
                        // The option whose name matches the saved label case-insensitively is
                        // checked before it joins the group and before its listener exists, so
                        // RadioGroup takes it as its checked button without writing into
                        // selectedRadioButtonId; the saved value stored there earlier stays.
                        if (item.getSelectedLabel().equalsIgnoreCase(arrayListRadio.get(i).getRadioName())) {
                            rdbtn.setChecked(true);
                        } else {
                            rdbtn.setChecked(false);
                        }
                    } else {
                        // Without a saved label the options are built the same way and all start
                        // unchecked.
                        rdbtn.setId(Integer.parseInt(arrayListRadio.get(i).getId()));
                        textView.setText(arrayListRadio.get(i).getMaster_id());
                        rdbtn.setTextSize(14);
                        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(context, null);
                        layoutParams.setMargins(10, 20, 10, 0);
                        rdbtn.setLayoutParams(layoutParams);
                        rdbtn.setText(arrayListRadio.get(i).getRadioName());
                        rdbtn.setButtonDrawable(context.getResources().getDrawable(R.drawable.radiobuttonselector));
                        rdbtn.setTextColor(context.getResources().getColor(R.color.buyprojectdesc));
                    }
                    holder.radio_group.addView(rdbtn);


                    rdbtn.isChecked();
                    for (int j = 0; j < selectedRadioButtonId.size(); j++) {



                    }
                    for (int k = 0; k < tempRadioButtonId.size(); k++) {



                    }

                    final int pos = i;
                    rdbtn.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
                        public void onCheckedChanged(CompoundButton buttonView,
                                                     boolean isChecked) {
                            if (isChecked) {
                                // Same lookup as in the first adapter: the checked option's master
                                // id picks the parameter's index in allRadioMasterIds, where the
                                // option id and master id are stored.
                                for (int j = 0; j < allRadioMasterIds.size(); j++) {
                                    if (allRadioMasterIds.get(j).equalsIgnoreCase(textView.getText().toString())) {
                                        selectedRadioButtonId.set(j, rdbtn.getId() + "");
                                        tempRadioButtonId.set(j, arrayListRadio.get(pos).getMaster_id());
                                    }
                                }
                                for (int k = 0; k < selectedRadioButtonId.size(); k++) {



                                }
                                for (int k = 0; k < tempRadioButtonId.size(); k++) {



                                }
                            }
                        }
                    });

                }
            }
            holder.startWatcher = new TextWatcher() {
                public void afterTextChanged(Editable s) {
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                // Empty and non-empty text take the same path here: remove at the row's range
                // index if present, then insert the current text. Clearing the field therefore
                // stores "".
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.length() > 0) {
                        for (int i = 0; i < arrayliststartOfValue.size(); i++) {
                            if (rangePos == i) {
                                arrayliststartOfValue.remove(rangePos);
                            }
                        }
                        arrayliststartOfValue.add(rangePos, s.toString());

                    } else {

                        for (int i = 0; i < arrayliststartOfValue.size(); i++) {
                            if (rangePos == i) {
                                arrayliststartOfValue.remove(rangePos);
                            }
                        }
                        arrayliststartOfValue.add(rangePos, s.toString());
                    }


                }
            };
            holder.editext_startofparam.addTextChangedListener(holder.startWatcher);

            holder.endWatcher = new TextWatcher() {
                public void afterTextChanged(Editable s) {
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                // End bounds follow the same rule as the start watcher: remove the entry at
                // rangePos when it exists, then insert the current text, so clearing stores "".
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.length() > 0) {
                        for (int i = 0; i < arraylistendOfValue.size(); i++) {
                            if (rangePos == i) {
                                arraylistendOfValue.remove(rangePos);
                            }
                        }
                        arraylistendOfValue.add(rangePos, s.toString());

                    } else {

                        for (int i = 0; i < arraylistendOfValue.size(); i++) {
                            if (rangePos == i) {
                                arraylistendOfValue.remove(rangePos);
                            }
                        }
                        arraylistendOfValue.add(rangePos, s.toString());
                    }
                }
            };
            holder.editext_endofparam.addTextChangedListener(holder.endWatcher);

            holder.textview_commodityquality.setText(item.getName());
            // Set on every bind, because a recycled holder may last have shown the other type.
            if (item.getType().equalsIgnoreCase("1")) {
                holder.linearlayout_datavisible.setVisibility(View.GONE);
                holder.relativelayout_activity_commodity.setVisibility(View.VISIBLE);
            }
            if (item.getType().equalsIgnoreCase("2")) {
                holder.linearlayout_datavisible.setVisibility(View.VISIBLE);
                holder.relativelayout_activity_commodity.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            // Counts master items; the saved list has been padded to at least this length before
            // the adapter is attached.
            return requestItems.size();
        }

        /**
         * Holds the row views; the watchers are kept here so the next bind can detach them before
         * attaching new ones.
         */
        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextWatcher startWatcher, endWatcher;


            RadioButton radiolessuniform, radiouniform, radiobuttonslightlylessuniform;
            private ArrayList<CommodityQualityParameterRadioItems> arrayListRadio;
            private LinearLayout linearlayout_radiobutton_third, linearlayout_datavisible, linear_radiobutton_layout;
            public RadioGroup radio_group;
            public TextView textview_commodityquality, textview_radiobutton_title;
            public EditText editext_endofparam, editext_startofparam;
            private RelativeLayout relativelayout_activity_commodity;

            public ViewHolder(View itemView) {
                super(itemView);
                textview_commodityquality = (TextView) itemView.findViewById(R.id.textview_commodityquality);
                textview_radiobutton_title = (TextView) itemView.findViewById(R.id.textview_radiobutton_title);
                editext_endofparam = (EditText) itemView.findViewById(R.id.editext_endofparam);
                editext_startofparam = (EditText) itemView.findViewById(R.id.editext_startofparam);
                linearlayout_datavisible = (LinearLayout) itemView.findViewById(R.id.linearlayout_datavisible);
                linearlayout_radiobutton_third = (LinearLayout) itemView.findViewById(R.id.linearlayout_radiobutton_third);
                linear_radiobutton_layout = (LinearLayout) itemView.findViewById(R.id.linear_radiobutton_layout);
                radio_group = (RadioGroup) itemView.findViewById(R.id.radio_group);
                relativelayout_activity_commodity = (RelativeLayout) itemView.findViewById(R.id.relativelayout_activity_commodity);
                arrayListRadio = new ArrayList<CommodityQualityParameterRadioItems>();
            }

            @Override
            public void onClick(View v) {

            }
        }
    }
}
