/*
 * Lets a logged-in user post a buy requirement for a commodity, with auction dates and times and
 * per-commodity quality parameters. On start, and again on every resume, it fetches the unit list
 * into the spinner and the commodity list into an autocomplete box. Picking a commodity fetches
 * that commodity's quality parameters, which the nested RecyclerView adapter shows as start/end
 * text pairs (type "1") or generated radio groups (type "2"). The adapter writes what the user
 * enters back into the activity's shared lists arrayliststartOfValue, arraylistendOfValue and
 * selectedRadioButtonId, which the parameter load keeps at one slot per parameter (or per radio
 * parameter). Pressing post copies the form into fields, runs validateForm, and then addProduct
 * sends everything as a form POST whose quality parameters travel as one JSON array string; the
 * delivery location box asks the Google Places autocomplete service for city suggestions while its
 * text is short.
 */
package com.elmelor.activity;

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
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;
import com.elmelor.R;
import com.elmelor.model.RoleSignUpItem;
import com.elmelor.model.trader.CommodityQualityParameterRadioItems;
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
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IwantoBuy_ProcurementLogin_myRequirementFragment extends ParentActivity {


    /**
     * Units from the getunits response in server order. getUnitSpinner clears and refills this
     * list and then sets a new spinner adapter over the same list object, so spinner position i
     * and arraylistunit.get(i) always name the same unit.
     */
    private ArrayList<RoleSignUpItem> arraylistunit = new ArrayList<>();
    /**
     * Start values of range parameters, indexed by adapter position. Each parameter load clears
     * the list and appends one "" per parameter.
     */
    private ArrayList arrayliststartOfValue = new ArrayList<>();
    /**
     * End values of range parameters, kept parallel to arrayliststartOfValue: it is cleared and
     * filled with one "" per parameter in the same load, so index i in both lists belongs to the
     * parameter at adapter position i.
     */
    private ArrayList arraylistendOfValue = new ArrayList<>();
    private Button buymyrequirement_button_post;
    /**
     * Set by the unit spinner's selection listener. selectedId is what addProduct posts as the
     * unit field; the name is only written into textview_quantity, from which quantityUnit is read
     * back when posting.
     */
    private String selectedId = "", selectedUnitName = "";
    private InternetConnection internetConnection = new InternetConnection();
    /**
     * Read from default shared preferences in onCreate; sent with the units request and with the
     * posted requirement.
     */
    private String userId = "";
    private String commodityid = "";

    /**
     * Commodity names and ids from the last non-empty getallcommodity response, filled in the same
     * loop as getcommodityItemArrayList. commodityName also backs the autocomplete adapter, so it
     * is the list the user picks from.
     */
    private ArrayList<String> commodityName = new ArrayList<>();
    private ArrayList<String> commodityId = new ArrayList<>();
    /**
     * Overwritten for each commodity while parsing, so after the loop it holds the id of the last
     * commodity in the response.
     */
    private String id = "";
    private EditText editext_wanttobuy_description, edittext_buy_buyprice, editext_buy_quantity
            , editext_buy_pamentwithindays_;

    private EditText editext_qunatitypercontract;

    /**
     * Commodity search box; picking a suggestion resolves the typed name to selectedCommodityId
     * and loads that commodity's quality parameters.
     */
    private AutoCompleteTextView editext_search_box_commodity;
    /**
     * Delivery location box; its text watcher fetches Places suggestions, and its text is posted
     * as the location.
     */
    AutoCompleteTextView editext_buy_deliverydays;

    /**
     * Full commodity records in the same order as commodityName, so the name-matching loop in the
     * item click listener can index both with the same i.
     */
    private ArrayList<GetAllCommodityItem> getcommodityItemArrayList;
    private RecyclerView fragment_recent_jobs_recycler_view;
    private ImageView companiestab_recyclerviewadapter_imageview_logo;
    private ImageView confirmabadapter_iamgeview;

    /**
     * Rebuilt on every successful parameter response; it reads commodityQualityParamterItems
     * directly rather than a copy.
     */
    CommodityQualityParamterAdapter adapter;
    private TextView textview_quantity;
    private TextView textview_title;
    private LinearLayout linearlayout_data_commodity, quantitypercontract_linearlayout;
    /**
     * Empty until a commodity name is matched. validateForm rejects the form while it is "", and
     * the value is sent both to the parameter request and to the post.
     */
    private String selectedCommodityId = "";
    /**
     * title is the matched commodity name and is posted as the requirement title; description is
     * copied from its box on post. role comes from preferences, and a role of "4" makes
     * validateForm require the auction fields.
     */
    private String title = "", description = "", role = "";
    /**
     * Copied from the inputs when post is pressed, so getParams sends the values as they were at
     * that click.
     */
    private String quantity = "", buyPrice = "", paymentwithindays = "",
            deliverylocation = "", quantityUnit = "";
    /**
     * Image URL of the matched commodity; it is loaded into confirmabadapter_iamgeview only when
     * it is not empty.
     */
    private String selectedImage = "";

    /**
     * One item per quality parameter from the last successful parameter response, in server order.
     * Its indices are the positions used by the start/end lists, by radioSlotIndex and by the
     * adapter, and the same list object is handed to each new adapter.
     */
    ArrayList<CommodityQualityParamterItem> commodityQualityParamterItems;

    /**
     * Rebuilt over names on every Places response and set on the delivery location box.
     */
    ArrayAdapter<String> adapterLocation;
    /**
     * Holds one slot per type "2" (radio) quality parameter, filled with "" when the parameters
     * load. A checked radio id replaces the slot given by its parameter's place among the radio
     * parameters in the list.
     */
    private ArrayList<String> selectedRadioButtonId = new ArrayList<>();
    /**
     * Lists master_id values in the order their radio group was first checked. It is emptied
     * along with selectedRadioButtonId when the parameters load.
     */
    private ArrayList<String> tempRadioButtonId = new ArrayList<>();
    LinearLayout Linearlayout_autocompletee;

    /**
     * Replaced by a new list for each type "2" parameter before its options are parsed, so each
     * radio parameter keeps its own option list.
     */
    private ArrayList<CommodityQualityParameterRadioItems> commodityRadioId;
    AsyncTask<Void, Void, Void> mRegisterTask;
    /**
     * Places suggestion descriptions. A new list is made on each qualifying keystroke before the
     * request goes out, and the response appends to whichever list the field refers to when it
     * arrives.
     */
    ArrayList<String> names;
    LinearLayout linearlayoutprocurementlogin;
    private int month;//month = 0,1,2,3,4,5,6,7,8,9,10,11.
    /**
     * Set to the current time when the start date box is tapped; the date picker's initial day and
     * its minimum date are taken from it.
     */
    private Calendar cal;
    Calendar calendar;

    /**
     * Pads to two digits: 7 becomes "07" and 12 stays "12". Used for the dd-MM-yyyy dates and
     * for the hour and minute of the hh:mm times.
     */
    private static String utilTime(int value) {
        // Values 0 to 9 get a leading zero; anything else, including a negative number, is
        // converted as is.
        if (value < 10)
            return "0" + String.valueOf(value);
        else
            return String.valueOf(value);
    }

    /**
     * Key of the array in the Places autocomplete response; each element's "description" string
     * becomes one suggestion.
     */
    private static final String TAG_RESULT = "predictions";

    /**
     * Filled by validateForm from the auction boxes only when the auction block runs; startTime
     * and endTime are the strings it parses and compares.
     */
    String endDate;
    String first_word;
    String startTime;
    String endTime;
    /**
     * URL of the most recent Places autocomplete request built by updateList.
     */
    String url;
    String startDate;
    /**
     * Auction inputs. The start date box opens the date picker, the two time boxes open time
     * pickers, and choosing a start date also writes the same date into the end date box.
     */
    private EditText edittext_buy_startdate;
    private EditText edittext_buy_endautimeend;
    private EditText edittext_buy_starttime;
    private EditText edittext_buy_endautiondate;
    /**
     * Intent extra; when it equals Constant.myrequirementTabProcurement, validateForm requires the
     * auction dates and times even if role is not "4".
     */
    String procurementData;
    SimpleDateFormat simpleDateFormat;
    private SelectRoleSpinnerAdapter selectRoleSpinnerAdapter;
    Spinner spinner_role_contractActivityTranscation;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iwanto_buy__procurement_login_my_requirement_fragment);
        setActionBarCustomWithBackCenterText(getResources().getString(R.string.iwanttobuy));
        setStatusBar();
        // Preferences must be loaded before getUnitSpinner runs below, since that request sends
        // userId.
        sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(IwantoBuy_ProcurementLogin_myRequirementFragment.this);

        userId = sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID, "");
        role = sharedPreferencesRemember.getString(Constant.sharedPreferencesrole, "");
        // Null when the starting intent carries no such extra; validateForm checks for null before
        // comparing it.
        procurementData = getIntent().getStringExtra(Constant.myrequirementTabProcurement);
        // Must run before the network calls below: it binds the views and creates progressDialog
        // and the lists that getUnitSpinner and getAllCommidity fill.
        findViewById();


        // onResume runs right after onCreate, so on first start both requests go out twice; each
        // success path clears its lists before refilling, so the second response replaces the
        // first instead of adding to it.
        if (internetConnection.isNetworkAvailable(getApplicationContext())) {
            getUnitSpinner();
            getAllCommidity();
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }

        // arg2 is the spinner position and indexes arraylistunit, the list the spinner adapter is
        // built on. The spinner also reports its initial selection after an adapter is set, so
        // selectedId gets the first unit without a tap.
        spinner_role_contractActivityTranscation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {

                // Reads the unit straight from arraylistunit instead of through the adapter's
                // getItem.
                selectedId = arraylistunit.get(arg2).getId();
                selectedUnitName = arraylistunit.get(arg2).getRoleName();
                // The unit name is shown beside the quantity and read back from this label into
                // quantityUnit when posting.
                textview_quantity.setText(selectedUnitName);

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        names = new ArrayList<>();


        // Suggestions are fetched while the user types into the delivery location box; before,
        // after and the rest of this watcher do nothing.
        editext_buy_deliverydays.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(final CharSequence s, int start, int before, int count) {
                // Only texts of up to three characters trigger a request, each with a fresh names
                // list. Typing "Pun" sends requests for "P", "Pu" and "Pun"; a fourth letter sends
                // none and the box filters the suggestions it already has.
                if (s.toString().length() <= 3) {
                    names = new ArrayList<>();
                    updateList(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {


            }

        });


        // Runs when a suggestion is picked from the commodity autocomplete.
        editext_search_box_commodity.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View arg1, int position, long id) {
                // Tracks whether the box text matched a known commodity, which decides between the
                // error toast and loading parameters.
                boolean validEntry = false;

                // Matches the text now in the box, case-insensitively, against each commodity name
                // rather than using the clicked position; the first match wins and the loop stops
                // there. The bound uses commodityName, which is filled in the same loop as
                // getcommodityItemArrayList and so has the same size.
                for (int i = 0; i < commodityName.size(); i++) {

                    if (getcommodityItemArrayList.get(i).getCommodity_name()
                            .equalsIgnoreCase(editext_search_box_commodity.getText().toString())) {
                        selectedCommodityId = getcommodityItemArrayList.get(i).getId();
                        selectedImage = getcommodityItemArrayList.get(i).getCommodity_image();
                        validEntry = true;

                        // The image is requested only for a non-empty URL; Picasso shows the
                        // placeholder drawable until it loads.
                        if (!selectedImage.equalsIgnoreCase("") && !selectedImage.equalsIgnoreCase(null)) {

                            Picasso.with(IwantoBuy_ProcurementLogin_myRequirementFragment.this).load(selectedImage).placeholder(R.drawable.tfs_gary_large).into(confirmabadapter_iamgeview);
                        }
                        break;
                    }
                }

                // With no match, selectedCommodityId and title keep whatever an earlier pick set.
                if (!validEntry) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_invalid_commodity), Toast.LENGTH_SHORT).show();

                } else {
                    // The matched text becomes the requirement title and is shown in the title
                    // label.
                    title = editext_search_box_commodity.getText().toString();
                    textview_title.setText(title);
                    if (internetConnection.isNetworkAvailable(getApplicationContext())) {
                        // Loads this commodity's quality parameters, which replaces the parameter
                        // list, the value slots and the adapter.
                        getCommodityDetailsParams();
                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                    }

                }

            }

        });

        // Post flow: copy inputs into fields, validate, then send if the network is up.
        buymyrequirement_button_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // These copies are what getParams posts; the validation below reads the views
                // again itself.
                description = editext_wanttobuy_description.getText().toString();
                buyPrice = edittext_buy_buyprice.getText().toString();
                quantity = editext_buy_quantity.getText().toString();
                paymentwithindays = editext_buy_pamentwithindays_.getText().toString();
                deliverylocation = editext_buy_deliverydays.getText().toString();
                quantityUnit = textview_quantity.getText().toString();

                // validateForm stops at the first failing field and shows one message, so
                // addProduct runs only for a form that passed every check.
                if (validateForm()) {
                    if (internetConnection.isNetworkAvailable(getApplicationContext())) {

                        addProduct();
                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                    }
                }


            }


        });

        // Opens a time picker at the current hour and minute; the chosen time is written into the
        // start time box.
        edittext_buy_starttime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar mcurrentTime = Calendar.getInstance();
                int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                int minute = mcurrentTime.get(Calendar.MINUTE);
                TimePickerDialog mTimePicker;
                mTimePicker = new TimePickerDialog(IwantoBuy_ProcurementLogin_myRequirementFragment.this, new TimePickerDialog.OnTimeSetListener() {

                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        // The picker runs in 24-hour mode, but the text is written in 12-hour form
                        // with AM/PM to match the "hh:mm a" parser in validateForm. For example,
                        // 14:30 becomes "02:30 PM".
                        Calendar datetime = Calendar.getInstance();
                        datetime.set(Calendar.HOUR_OF_DAY, selectedHour);
                        datetime.set(Calendar.MINUTE, selectedMinute);
                        String AM_PM;
                        // Calendar.AM_PM only ever holds AM or PM, so the text always ends in one
                        // of those two.
                        if (datetime.get(Calendar.AM_PM) == Calendar.AM)
                            AM_PM = "AM";
                        else if (datetime.get(Calendar.AM_PM) == Calendar.PM)
                            AM_PM = "PM";
                        else
                            AM_PM = "";
                        String hour;
                        // Calendar.HOUR gives 0 for both midnight and noon, so 0 is shown as "12":
                        // 00:15 becomes "12:15 AM" and 12:05 becomes "12:05 PM".
                        if (0 == (datetime.get(Calendar.HOUR))) {
                            hour = "12";
                        } else hour = utilTime(datetime.get(Calendar.HOUR));

                        // The "hh:mm AM/PM" shape written here is the one validateForm parses with
                        // "hh:mm a", and it is posted as is.
                        edittext_buy_starttime.setText(hour + ":" + utilTime(datetime.get(Calendar.MINUTE)) + " " + AM_PM);

                    }
                }, hour, minute, true);
                mTimePicker.setTitle("Select Time");
                mTimePicker.show();
            }
        });

        // End time picker; it converts the chosen time the same way as the start time picker so
        // both strings parse in validateForm.
        edittext_buy_endautimeend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar mcurrentTime = Calendar.getInstance();
                int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                int minute = mcurrentTime.get(Calendar.MINUTE);
                TimePickerDialog mTimePicker;
                mTimePicker = new TimePickerDialog(IwantoBuy_ProcurementLogin_myRequirementFragment.this, new TimePickerDialog.OnTimeSetListener() {

                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        Calendar datetime = Calendar.getInstance();
                        datetime.set(Calendar.HOUR_OF_DAY, selectedHour);
                        datetime.set(Calendar.MINUTE, selectedMinute);
                        String AM_PM;
                        if (datetime.get(Calendar.AM_PM) == Calendar.AM)
                            AM_PM = "AM";
                        else if (datetime.get(Calendar.AM_PM) == Calendar.PM)
                            AM_PM = "PM";
                        else
                            AM_PM = "";
                        String hour;
                        // Hour 0 in 12-hour form is shown as "12", as in the start time picker.
                        if (0 == (datetime.get(Calendar.HOUR))) {
                            hour = "12";
                        } else hour = utilTime(datetime.get(Calendar.HOUR));
                        // Written in the same "hh:mm AM/PM" shape as the start time, which
                        // validateForm compares it against.
                        edittext_buy_endautimeend.setText(hour + ":" + utilTime(datetime.get(Calendar.MINUTE)) + " " + AM_PM);
                    }
                }, hour, minute, true);
                mTimePicker.setTitle("Select Time");
                mTimePicker.show();


            }
        });

        // Stores today's day, month and year, which onCreateDialog uses both as the picker's
        // starting date and as its earliest selectable date.
        edittext_buy_startdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cal = Calendar.getInstance();
                day = cal.get(Calendar.DAY_OF_MONTH);
                month = cal.get(Calendar.MONTH);
                year = cal.get(Calendar.YEAR);

                // hour and minute are stored here but the date dialog does not read them.
                hour = cal.get(Calendar.HOUR_OF_DAY);
                minute = cal.get(Calendar.MINUTE);

                // Calls onCreateDialog directly instead of going through showDialog, so each tap
                // builds and shows a new dialog; the flag argument is not read.
                onCreateDialog(SHOW_DIALOG_FLAG).show();
            }
        });


    }


    private int SHOW_DIALOG_FLAG = 0;
    private int SHOW_DIALOG_FLAG_TIME = 1;
    /**
     * Set by the start date click listener; onCreateDialog reads day, month and year from these
     * fields.
     */
    private int day, year, hour, minute;

    @Override
    protected Dialog onCreateDialog(int id) {
        // The picker opens on the stored day, month and year, and its result goes to
        // datePickerListener.
        DatePickerDialog dpd = new DatePickerDialog(this, R.style.DatePickerDialogTheme, datePickerListener, year, month, day);
        DatePicker datePicker = dpd.getDatePicker();
        // Rebuilds today's date from its parts to get the start of the current day as the minimum,
        // so earlier days are disabled while today can still be picked. Calendar months start at
        // 0, hence month + 1: month index 4 becomes 5. If parsing fails the picker keeps no
        // minimum.
        SimpleDateFormat dateStr = new SimpleDateFormat("dd-MM-yyyy");
        try {
            Date CreateDate = dateStr.parse(this.day + "-" + ((this.month) + 1) + "-" + this.year);
            datePicker.setMinDate(CreateDate.getTime());
        } catch (Exception e) {

        }
        return dpd;
    }

    /**
     * Receives the chosen date from the dialog built in onCreateDialog.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

        // when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            // Clears any error validateForm left on the start date box.
            edittext_buy_startdate.setError(null);
            // Written as dd-MM-yyyy with the zero-based month shifted by one: day 7 in month index
            // 4 becomes "07-05-" followed by the year.
            edittext_buy_startdate.setText(utilTime(selectedDay) + "-" + utilTime(selectedMonth + 1) + "-" + selectedYear);
            // The end date box gets the same date as the start date.
            edittext_buy_endautiondate.setText(utilTime(selectedDay) + "-" + utilTime(selectedMonth + 1) + "-" + selectedYear);

        }
    };

    /**
     * Sent as the key parameter of every Places autocomplete request.
     */
    String browserKey = "YOUR_GOOGLE_PLACES_API_KEY";

    /**
     * Sends the typed text to the Places autocomplete endpoint and shows the returned descriptions
     * as suggestions in the delivery location box. Parse errors and request errors are ignored, so
     * the box keeps its earlier suggestions.
     */
    public void updateList(final String word) {
        String URL;
        try {
            // The text is URL-encoded so spaces and symbols survive in the query: "new d" is sent
            // as "new+d".
            URL = "input=" + URLEncoder.encode(word, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // If encoding fails the query goes out without an input part.
            URL = "";
        }
        // Filter parameters follow the input: country components "in", locality components
        // "redmond", and only city-type results.
        URL += "&components=country:in" + "&components=locality:redmond" + "&types=(cities)" + "&sensor=true" + "&key=" + browserKey;
        url = "https://maps.googleapis.com/maps/api/place/autocomplete/json?" + URL;
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(
                Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                JSONArray array = null;
                // A missing predictions array or description throws here and is caught below,
                // leaving the adapter unchanged.
                try {
                    array = response.getJSONArray(TAG_RESULT);

                    for (int i = 0; i < array.length(); i++) {
                        JSONObject c = array.getJSONObject(i);

                        String name = c.getString("description");


                        // Appends to the list that onTextChanged set just before this request was
                        // sent.
                        names.add(name);

                    }
                    // The adapter draws each suggestion's text in black.
                    adapterLocation = new ArrayAdapter<String>(
                            getApplicationContext(),
                            android.R.layout.simple_list_item_1, names) {

                        @Override
                        public View getView(int pos, View convert, ViewGroup parent) {
                            View view = super.getView(pos, convert, parent);
                            TextView tv = (TextView) view
                                    .findViewById(android.R.id.text1);
                            tv.setTextColor(Color.BLACK);
                            return view;
                        }
                    };
                    // A new adapter is set on each response, so the box shows the latest list.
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
        // Queued through the app-wide Volley queue with the tag "jreq".
        AppController.getInstance().addToRequestQueue(jsObjRequest, "jreq");
    }


    /**
     * Returns the radio slot of the parameter at position: the count of type "2" items before it.
     */
    private int radioSlotIndex(int position) {
        // Counts type "2" items before position. For types ["1","2","1","2"], position 3 gives 1
        // and position 1 gives 0, so the second radio parameter uses slot 1.
        int index = 0;
        for (int i = 0; i < position; i++) {
            if (commodityQualityParamterItems.get(i).getType().equalsIgnoreCase("2")) {
                index++;
            }
        }
        return index;
    }

    /**
     * True when the end is not later than the start, equal or earlier; validateForm rejects the
     * form on true. Start 10:00 AM with end 09:30 AM returns true.
     */
    boolean isTimeAfter(Date startTime, Date endTime) {
        return !endTime.after(startTime);
    }


    /**
     * Binds every view used by the screen and creates the shared lists and the progress dialog; it
     * must run before any request or adapter uses them.
     */
    private void findViewById() {
        spinner_role_contractActivityTranscation = (Spinner) findViewById(R.id.spinner_role_contractActivityTranscation);
        Linearlayout_autocompletee = (LinearLayout) findViewById(R.id.Linearlayout_autocompletee);
        textview_quantity = (TextView) findViewById(R.id.textview_quantity);
        editext_search_box_commodity = (AutoCompleteTextView) findViewById(R.id.editext_search_box_commodity);
        fragment_recent_jobs_recycler_view = (RecyclerView) findViewById(R.id.fragment_recent_jobs_recycler_view);
        buymyrequirement_button_post = (Button) findViewById(R.id.buymyrequirement_button_post);
        companiestab_recyclerviewadapter_imageview_logo = (ImageView) findViewById(R.id.companiestab_recyclerviewadapter_imageview_logo);
        confirmabadapter_iamgeview = (ImageView) findViewById(R.id.confirmabadapter_iamgeview);
        textview_title = (TextView) findViewById(R.id.textview_title);
        linearlayout_data_commodity = (LinearLayout) findViewById(R.id.linearlayout_data_commodity);
        editext_wanttobuy_description = (EditText) findViewById(R.id.editext_wanttobuy_description);
        edittext_buy_buyprice = (EditText) findViewById(R.id.edittext_buy_buyprice);
        editext_buy_quantity = (EditText) findViewById(R.id.editext_buy_quantity);
        editext_buy_pamentwithindays_ = (EditText) findViewById(R.id.editext_buy_pamentwithindays_);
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
        // One progress dialog shared by every request on this screen; each request shows or
        // dismisses this same instance.
        progressDialog = new ProgressDialog(IwantoBuy_ProcurementLogin_myRequirementFragment.this);

    }


    /**
     * Fetches all commodities with a GET. On a status_200 response with a non-empty data array it
     * rebuilds the name, id and record lists and sets a new autocomplete adapter; status_400 shows
     * the server message instead.
     */
    private void getAllCommidity() {

        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, getResources().
                getString(R.string.url_main) + getResources().getString(R.string.getallcommodity), new JSONObject(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                        progressDialog.dismiss();
                        JSONArray jsonArray = response.getJSONArray(Constant.data);
                        // An empty data array leaves the previous lists and adapter in place.
                        if (jsonArray.length() > 0) {
                            commodityId.clear();
                            commodityName.clear();
                            getcommodityItemArrayList.clear();

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                // Each record needs id, name, image and status keys; a missing key
                                // throws and only dismisses the progress dialog.
                                id = jsonObject.getString(Constant.id);
                                String cName = jsonObject.getString(Constant.cName);
                                String cImage = jsonObject.getString(Constant.image);
                                String cStatus = jsonObject.getString(Constant.status);

                                getcommodityItemArrayList.add(new GetAllCommodityItem(id, cName, cImage, cStatus));
                                commodityName.add(cName);
                                commodityId.add(id);
                            }

                            // The adapter is built over commodityName itself. A threshold of 1
                            // shows suggestions from the first typed character.
                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.autocomplete_textview, commodityName);
                            editext_search_box_commodity.setThreshold(1);
                            editext_search_box_commodity.setAdapter(adapter);


                        }

                    }

                } catch (JSONException e) {
                    progressDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Request failures dismiss the dialog without a message.
                progressDialog.dismiss();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                return headers;
            }
        };
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, "getAllCommidity");
    }

    /**
     * Posts the user id as a JSON body to fetch the units. On a status_200 response with a
     * non-empty data array it clears and refills arraylistunit and sets a new spinner adapter over
     * it; status_400 shows the server message.
     */
    private void getUnitSpinner() {

        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        Map<String, String> paramsUnit = new HashMap<>();
        // The key comes from the user_id string resource; the requirement post uses the user_id_
        // resource instead.
        paramsUnit.put(getResources().getString(R.string.user_id), userId);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, getResources().
                getString(R.string.url_main) + getResources().getString(R.string.getunits), new JSONObject(paramsUnit), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {

                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                        progressDialog.dismiss();
                        JSONArray jsonArray = response.getJSONArray(Constant.data);
                        // An empty data array leaves the previous units and spinner adapter in
                        // place.
                        if (jsonArray.length() > 0) {
                            arraylistunit.clear();


                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                String id = jsonObject.getString(Constant.id);
                                String name = jsonObject.getString(Constant.name);
                                arraylistunit.add(new RoleSignUpItem(id, name));
                            }
                            // A new adapter over arraylistunit makes the spinner report a
                            // selection again, which updates selectedId.
                            selectRoleSpinnerAdapter = new SelectRoleSpinnerAdapter(getApplicationContext(), arraylistunit);
                            spinner_role_contractActivityTranscation.setAdapter(selectRoleSpinnerAdapter);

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

                // Only failures with no network response get a message, and both no-connection and
                // timeout show the timeout text; other errors just dismiss the dialog.
                if (error.networkResponse == null) {
                    if (error.getClass().equals(NoConnectionError.class)) {
                        Toast.makeText(getApplicationContext(), R.string.timeout_error,
                                Toast.LENGTH_LONG).show();
                    } else if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(getApplicationContext(), R.string.timeout_error,
                                Toast.LENGTH_LONG).show();
                    }
                }


            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                return headers;
            }
        };
        // Uses Constant.SocketTimeout as the initial timeout in milliseconds with Volley's default
        // retry count and backoff multiplier.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, "getUnitSpinner");
    }


    /**
     * Posts the selected commodity id and rebuilds the quality parameter list, the start/end value
     * slots, the radio slots and the RecyclerView adapter from the response. It shows no progress
     * dialog of its own.
     */
    private void getCommodityDetailsParams() {

        Map<String, String> params = new HashMap<>();
        params.put(getResources().getString(R.string.commodity_), selectedCommodityId);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, getResources().
                getString(R.string.url_main) + getResources().getString(R.string.getallcommodityQualityparams), new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {

                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                        // Items and both value lists are emptied on every status_200 response,
                        // before the data length is checked, so values typed for an earlier
                        // commodity do not carry over.
                        commodityQualityParamterItems.clear();
                        arrayliststartOfValue.clear();
                        arraylistendOfValue.clear();
                        JSONArray jsonArray = response.getJSONArray(Constant.data);
                        if (jsonArray.length() > 0) {
                            // Radio slots are rebuilt only when parameters come back, and
                            // tempRadioButtonId is reset with them.
                            selectedRadioButtonId.clear();
                            tempRadioButtonId.clear();

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                String Id = jsonObject.getString(Constant.id);
                                String name = jsonObject.getString(Constant.name);
                                String type = jsonObject.getString(Constant.type);
                                // Each radio parameter adds one "" slot to selectedRadioButtonId
                                // and gets its option list parsed from the values array (id, name,
                                // master_id).
                                if (type.equalsIgnoreCase("2")) {
                                    selectedRadioButtonId.add("");
                                    JSONArray jsonArrayNew = jsonObject.getJSONArray(Constant.values);
                                    commodityRadioId = new ArrayList<>();


                                    for (int k = 0; k < jsonArrayNew.length(); k++) {
                                        JSONObject jsonObjectspalit = jsonArrayNew.getJSONObject(k);
                                        String radioId = jsonObjectspalit.getString(Constant.id);
                                        String radioName = jsonObjectspalit.getString(Constant.name);
                                        String master_id = jsonObjectspalit.getString(Constant.master_id);
                                        commodityRadioId.add(new CommodityQualityParameterRadioItems(radioId, radioName, master_id));

                                    }

                                }


                                // Every parameter, whatever its type, adds one start and one end
                                // slot, so three parameters give both lists three entries and
                                // adapter positions index them directly.
                                arraylistendOfValue.add("");
                                arrayliststartOfValue.add("");
                                // The item keeps a reference to commodityRadioId as it stands now,
                                // which for a radio parameter is the list just filled.
                                commodityQualityParamterItems.add(new CommodityQualityParamterItem(Id, name, type, commodityRadioId));

                            }


                            // A new adapter and vertical layout manager are set each time, so the
                            // RecyclerView shows the new parameter list from the top.
                            adapter = new CommodityQualityParamterAdapter(getApplicationContext(), commodityQualityParamterItems);
                            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplication());
                            mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                            fragment_recent_jobs_recycler_view.setLayoutManager(mLayoutManager);
                            fragment_recent_jobs_recycler_view.setAdapter(adapter);
                            fragment_recent_jobs_recycler_view.setEnabled(true);


                        } else {
                            // With no parameters the RecyclerView gets an empty adapter, so no
                            // quality rows remain on screen.
                            commodityQualityParamterItems.clear();
                            adapter = new CommodityQualityParamterAdapter(getApplicationContext(), commodityQualityParamterItems);
                            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplication());
                            mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                            fragment_recent_jobs_recycler_view.setLayoutManager(mLayoutManager);
                            fragment_recent_jobs_recycler_view.setAdapter(adapter);
                            fragment_recent_jobs_recycler_view.setEnabled(true);


                        }


                    } else {
                        // Any status other than 400 or 200 shows the server's message.
                        Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    progressDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The dialog is dismissed on failure even though this request did not show it.
                progressDialog.dismiss();
                if (error.networkResponse == null) {
                    if (error.getClass().equals(NoConnectionError.class)) {
                        Toast.makeText(getApplicationContext(), R.string.timeout_error,
                                Toast.LENGTH_LONG).show();
                    } else if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(getApplicationContext(), R.string.timeout_error,
                                Toast.LENGTH_LONG).show();
                    }
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // Declares a JSON body with UTF-8 charset.
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, "getCommodityDetailsParams");
    }

    /**
     * Sends the requirement as a form POST built in getParams and reads the reply text as JSON.
     * status_400 shows the message; status_422 shows the message, closes this screen and opens
     * LoginActivity; status_200 shows the message, sets RESULT_OK and closes the screen.
     */
    public boolean addProduct() {

        String addproductUrl = getResources().getString(R.string.url_main) + getResources().getString(R.string.addproduct);

        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // A StringRequest is used so the fields go out through getParams as form fields, with the
        // quality parameters packed into one of them.
        final StringRequest req = new StringRequest(Request.Method.POST, addproductUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                                progressDialog.dismiss();

                                Toast.makeText(getApplicationContext(), jsonObject.getString(Constant.message), Toast.LENGTH_SHORT).show();
                            } else if (jsonObject.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                                progressDialog.dismiss();
                                Toast.makeText(getApplicationContext(), jsonObject.getString(Constant.message), Toast.LENGTH_SHORT).show();

                                // finish runs before startActivity; the login screen still opens
                                // because startActivity is called on this activity before it is
                                // torn down.
                                finish();
                                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                                startActivity(intent);
                            } else if (jsonObject.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                                progressDialog.dismiss();
                                Toast.makeText(getApplicationContext(), jsonObject.getString(Constant.message), Toast.LENGTH_SHORT).show();

                                // RESULT_OK is set before finish so the activity that started this
                                // one receives it.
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
                // The dialog is hidden, not dismissed; only timeouts without a network response
                // show a message.
                progressDialog.hide();
                if (error.networkResponse == null) {
                    if (error.getClass().equals(TimeoutError.class)) {
                        // Show timeout error message
                        Toast.makeText(getApplicationContext(), R.string.timeout_error,
                                Toast.LENGTH_LONG).show();
                    }
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                try {

                    Map<String, String> params = new HashMap<>();


                    params.put(getResources().getString(R.string.user_id_),
                            userId);

                    params.put(getResources().getString(R.string.commodity_),
                            selectedCommodityId);

                    params.put(getResources().getString(R.string.title),
                            title);
                    params.put(getResources().getString(R.string.desc),
                            description);
                    params.put(getResources().getString(R.string.pricepro),
                            buyPrice);

                    params.put(getResources().getString(R.string.quantitypro),
                            quantity);

                    params.put(getResources().getString(R.string.paymentInDays),
                            paymentwithindays);

                    params.put(getResources().getString(R.string.locationpro),
                            deliverylocation);

                    // forType is always "2" and isProcurmentLogin always "1" for requirements sent
                    // from this screen.
                    params.put(getResources().getString(R.string.forType),
                            "2");

                    params.put(getResources().getString(R.string.unit),
                            selectedId);

                    // All four image fields are sent as empty strings.
                    params.put(getResources().getString(R.string.image_1),
                            "");

                    params.put(getResources().getString(R.string.image_2),
                            "");
                    params.put(getResources().getString(R.string.image_3),
                            "");

                    params.put(getResources().getString(R.string.image_4),
                            "");
                    params.put(getResources().getString(R.string.isProcurmentLogin),
                            "1");
                    // Auction fields are sent as typed even when validateForm did not require
                    // them: dates as dd-MM-yyyy and times as hh:mm AM/PM.
                    params.put(getResources().getString(R.string.qtyPerContract),
                            editext_qunatitypercontract.getText().toString());
                    params.put(getResources().getString(R.string.auction_startDate),
                            edittext_buy_startdate.getText().toString());
                    params.put(getResources().getString(R.string.auction_startTime),
                            edittext_buy_starttime.getText().toString());
                    params.put(getResources().getString(R.string.auction_endDate),
                            edittext_buy_endautiondate.getText().toString());
                    params.put(getResources().getString(R.string.auction_endTime),
                            edittext_buy_endautimeend.getText().toString());


                    // One JSON object per quality parameter, in list order, holding id, type,
                    // value and otherValue.
                    JSONArray jsonArray = new JSONArray();
                    JSONObject qualityParamJson;
                    // Type "2" parameters take the chosen radio ids one by one in list order.
                    int startOfValueIndex = 0;
                    // Counts the radio parameters already handled, so it equals radioSlotIndex(i)
                    // at each type "2" item.
                    int selectedRadioButtonIdIndex = 0;
                    // When any start values are recorded, each parameter gets its own entry. Type
                    // "1" takes the start/end pair stored at its own position. Type "2" takes the
                    // next radio slot. Any other type gets only id and type.
                    if (arrayliststartOfValue.size() > 0) {

                        for (int i = 0; i < commodityQualityParamterItems.size(); i++) {
                            qualityParamJson = new JSONObject();
                            qualityParamJson.put(Constant.id, commodityQualityParamterItems.get(i).getId());
                            qualityParamJson.put(Constant.type_,
                                    commodityQualityParamterItems.get(i).getType());

                            if (commodityQualityParamterItems.get(i).getType().equalsIgnoreCase("1")) {

                                // Worked case: types ["1","2","1"], start ["5","","8"], end
                                // ["10","","12"] and radio slots ["41"] give {value "5",
                                // otherValue "10"}, {value "41", otherValue ""} and {value "8",
                                // otherValue "12"}.
                                qualityParamJson.put(Constant.value, arrayliststartOfValue.get(i));
                                qualityParamJson.put(Constant.otherValue, arraylistendOfValue.get(i));

                                startOfValueIndex++;
                            } else if (commodityQualityParamterItems.get(i).getType().equalsIgnoreCase("2")) {
                                // The value is the checked option id stored in the slot, or ""
                                // when nothing was checked in that group.
                                qualityParamJson.put(Constant.value, selectedRadioButtonId.get(selectedRadioButtonIdIndex));
                                qualityParamJson.put(Constant.otherValue, "");
                                selectedRadioButtonIdIndex++;
                            }

                            jsonArray.put(qualityParamJson);
                        }

                    } else {
                        for (int i = 0; i < commodityQualityParamterItems.size(); i++) {
                            qualityParamJson = new JSONObject();
                            qualityParamJson.put(Constant.id, commodityQualityParamterItems.get(i).getId());
                            qualityParamJson.put(Constant.type_,
                                    commodityQualityParamterItems.get(i).getType());

                            if (commodityQualityParamterItems.get(i).getType().equalsIgnoreCase("1")) {

                                qualityParamJson.put(Constant.value, "");
                                qualityParamJson.put(Constant.otherValue, "");


                            } else if (commodityQualityParamterItems.get(i).getType().equalsIgnoreCase("2")) {
                                qualityParamJson.put(Constant.value, "");
                                qualityParamJson.put(Constant.otherValue, "");

                            }

                            jsonArray.put(qualityParamJson);
                        }


                    }

                    // The whole array is sent as its JSON text in the qaParam field, for example
                    // "[{...},{...}]".
                    params.put(getResources().getString(R.string.qaParam), jsonArray.toString());

                    return params;
                } catch (Exception e) {
                    // Any exception while building the fields fails the request; it then reaches
                    // the error listener instead of posting an empty form.
                    throw new AuthFailureError(e.getMessage());
                }

            }
        };
        // Same timeout and retry settings as the other requests on this screen.
        req.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(req, "addProduct");
        return false;
    }

    /**
     * Binds one row per quality parameter. Type "1" rows show start and end text boxes, and type
     * "2" rows show a radio group built from the item's options; input is written back into the
     * activity's lists at the row's position.
     */
    public class CommodityQualityParamterAdapter extends RecyclerView.Adapter<CommodityQualityParamterAdapter.ViewHolder> {

        /**
         * The activity's commodityQualityParamterItems, so any change the activity makes to that
         * list is what the adapter shows.
         */
        private ArrayList<CommodityQualityParamterItem> requestItems;
        private Context context;

        public CommodityQualityParamterAdapter(Context context, ArrayList<CommodityQualityParamterItem> requestItems) {
            this.context = context;
            this.requestItems = requestItems;

        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.commodityqualityparameteradapter_layout, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            final CommodityQualityParamterItem item = requestItems.get(position);
            // Radio rows rebuild their buttons on every bind, because a recycled holder may have
            // shown another parameter's options.
            if (item.getType().equalsIgnoreCase("2")) {

                holder.textview_radiobutton_title.setText(item.getName());
                final ArrayList<CommodityQualityParameterRadioItems> commodityQualityParameterRadioItems = requestItems.get(position).getArrayListradiodata();

                // The listener is removed before clearCheck and removeAllViews so that clearing a
                // recycled group does not write into the slot of the parameter it showed before.
                holder.radio_group.setOnCheckedChangeListener(null);
                holder.radio_group.clearCheck();
                holder.radio_group.removeAllViews();
                // The option chosen earlier for this parameter, or "" if none, in which case no
                // button starts checked.
                final String chosenId = selectedRadioButtonId.get(radioSlotIndex(position));
                for (int j = 0; j < commodityQualityParameterRadioItems.size(); j++) {
                    RadioButton rdbtn = new RadioButton(context);


                    // The button's view id is the option id parsed as an int, so checkedId in the
                    // listener is the option id that gets stored; an id that is not a whole number
                    // throws NumberFormatException here.
                    rdbtn.setId(Integer.parseInt(commodityQualityParameterRadioItems.get(j).getId()));
                    rdbtn.setTextSize(14);
                    RadioGroup.LayoutParams rprms = new RadioGroup.LayoutParams(context,
                            null);
                    // Margins are in pixels: 10 left and right, 20 on top.
                    rprms.setMargins(10, 20, 10, 0);
                    rdbtn.setLayoutParams(rprms);
                    rdbtn.setText(commodityQualityParameterRadioItems.get(j).getRadioName());
                    rdbtn.setButtonDrawable(context.getResources().getDrawable(R.drawable.radiobuttonselector));
                    rdbtn.setTextColor(context.getResources().getColor(R.color.buyprojectdesc));
                    // Buttons are added to the holder's group on every bind, after the old ones are
                    // removed; the option stored in this parameter's slot is shown checked.
                    rdbtn.setChecked(chosenId.equals(commodityQualityParameterRadioItems.get(j).getId()));
                    // The button joins the group only after its checked state is set.
                    holder.radio_group.addView(rdbtn);

                    final int finalJ = j;
                    // Each pass of the loop replaces the group's listener, so the listener kept
                    // refers to the last option; that option's master_id is the one recorded.
                    holder.radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {

                            // A group's first check appends its master_id to tempRadioButtonId.
                            // Every check writes into the slot given by the group's place among
                            // the radio parameters in the list, so later checks in that group
                            // overwrite the same slot.
                            if (tempRadioButtonId.contains(commodityQualityParameterRadioItems.get(finalJ).getMaster_id())) {

                                // The slot is the parameter's place among radio parameters: for
                                // types ["1","2","2"], position 2 writes slot 1.
                                int index = radioSlotIndex(position);

                                // checkedId is stored as text, for example 41 becomes "41", which
                                // getParams sends as the value.
                                selectedRadioButtonId.set(index, checkedId + "");

                            } else {
                                tempRadioButtonId.add(commodityQualityParameterRadioItems.get(finalJ).getMaster_id());

                                int index = radioSlotIndex(position);

                                selectedRadioButtonId.set(index, checkedId + "");

                            }
                            for (int i = 0; i < selectedRadioButtonId.size(); i++) {


                            }
                            for (int j = 0; j < tempRadioButtonId.size(); j++) {


                            }

                        }
                    });
                }
            }

            // The previous watcher is removed before setText so restoring the text of a recycled
            // row does not write into the slot of the position it showed before.
            if (holder.startWatcher != null) {
                holder.editext_startofparam.removeTextChangedListener(holder.startWatcher);
            }
            // Restores the start value saved for this position; the list is raw, so the cast
            // expects a String there.
            holder.editext_startofparam.setText((String) arrayliststartOfValue.get(position));
            holder.startWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // A non-empty text replaces the entry at position by removing it and inserting
                    // the text at the same index, so the list length stays the same: ["5","","8"]
                    // with "9" typed at position 1 becomes ["5","9","8"]. Clearing the box sets
                    // the entry back to "".
                    if (s.length() > 0) {

                        for (int i = 0; i < arrayliststartOfValue.size(); i++) {
                            if (position == i) {
                                arrayliststartOfValue.remove(position);

                            }
                        }
                        arrayliststartOfValue.add(position, s.toString());
                    } else {

                        for (int i = 0; i < arrayliststartOfValue.size(); i++) {
                            if (position == i) {
                                arrayliststartOfValue.set(position, "");

                            }
                        }

                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
            // Attached after setText so the restored text does not pass through the watcher.
            holder.editext_startofparam.addTextChangedListener(holder.startWatcher);

            // Same detach-before-setText step as for the start box.
            if (holder.endWatcher != null) {
                holder.editext_endofparam.removeTextChangedListener(holder.endWatcher);
            }
            // Restores the end value saved for this position.
            holder.editext_endofparam.setText((String) arraylistendOfValue.get(position));
            holder.endWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Same replace-in-place update as the start box, on arraylistendOfValue:
                    // ["10","","12"] with "7" typed at position 1 becomes ["10","7","12"].
                    if (s.length() > 0) {

                        for (int i = 0; i < arraylistendOfValue.size(); i++) {
                            if (position == i) {
                                arraylistendOfValue.remove(position);

                            }
                        }
                        arraylistendOfValue.add(position, s.toString());
                    } else {

                        for (int i = 0; i < arraylistendOfValue.size(); i++) {
                            if (position == i) {
                                arraylistendOfValue.set(position, "");

                            }
                        }

                    }

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
            // Attached after the restore for the same reason as the start watcher.
            holder.editext_endofparam.addTextChangedListener(holder.endWatcher);


            // The parameter name labels the range row; radio rows use textview_radiobutton_title.
            holder.textview_commodityquality.setText(item.getName());

            // Type "1" shows the range boxes and hides the radio layout; type "2" does the
            // reverse. Both kinds of row get the text watchers, but a radio row's boxes are
            // hidden.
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
            // One row per parameter in the shared list.
            return requestItems.size();
        }

        /**
         * Holds the row's views and the two watchers attached at the last bind, so the next bind
         * can detach them.
         */
        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            public EditText editext_startofparam, editext_endofparam;
            RadioButton radiouniform, radiolessuniform, radiobuttonslightlylessuniform;
            private LinearLayout linearlayout_radiobutton_third, linear_radiobutton_layout;
            private LinearLayout linearlayout_datavisible;
            private RelativeLayout relativelayout_activity_commodity;
            public TextView textview_commodityquality, textview_radiobutton_title;
            private ArrayList<CommodityQualityParameterRadioItems> arrayListRadio;

            public RadioGroup radio_group;
            /**
             * Null on a new holder; set on each bind and removed at the start of the next one.
             */
            TextWatcher startWatcher, endWatcher;

            public ViewHolder(View view) {
                super(view);
                textview_commodityquality = (TextView) view.findViewById(R.id.textview_commodityquality);
                textview_radiobutton_title = (TextView) view.findViewById(R.id.textview_radiobutton_title);

                editext_endofparam = (EditText) view.findViewById(R.id.editext_endofparam);
                editext_startofparam = (EditText) view.findViewById(R.id.editext_startofparam);

                linearlayout_datavisible = (LinearLayout) view.findViewById(R.id.linearlayout_datavisible);
                linearlayout_radiobutton_third = (LinearLayout) view.findViewById(R.id.linearlayout_radiobutton_third);
                linear_radiobutton_layout = (LinearLayout) view.findViewById(R.id.linear_radiobutton_layout);
                radio_group = (RadioGroup) view.findViewById(R.id.radio_group);
                relativelayout_activity_commodity = (RelativeLayout) view.findViewById(R.id.relativelayout_activity_commodity);
                arrayListRadio = new ArrayList<>();

            }

            @Override
            public void onClick(View v) {
            }
        }


    }


    /**
     * Checks the fields in a fixed order and stops at the first failure, setting an error on that
     * field where there is one, showing a toast and returning false. After the required text
     * fields and the commodity pick come the range pairs, then the auction block for role "4" or
     * the procurement tab.
     */
    private boolean validateForm() {
        // Whitespace-only input counts as empty because each box is trimmed before comparing with
        // "".
        if (editext_wanttobuy_description.getText().toString().trim().equalsIgnoreCase("")) {

            editext_wanttobuy_description.setError(getResources().getString(R.string.error_description));
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_description), Toast.LENGTH_SHORT).show();
            return false;
        } else if (edittext_buy_buyprice.getText().toString().trim().equalsIgnoreCase("")) {

            edittext_buy_buyprice.setError(getResources().getString(R.string.error_buy));
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_buy), Toast.LENGTH_SHORT).show();
            return false;
        } else if (editext_buy_quantity.getText().toString().trim().equalsIgnoreCase("")) {

            editext_buy_quantity.setError(getResources().getString(R.string.error_quantity));
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_quantity), Toast.LENGTH_SHORT).show();
            return false;
        } else if (editext_buy_pamentwithindays_.getText().toString().trim().equalsIgnoreCase("")) {

            editext_buy_pamentwithindays_.setError(getResources().getString(R.string.error_days));
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_days), Toast.LENGTH_SHORT).show();
            return false;
        } else if (editext_buy_deliverydays.getText().toString().trim().equalsIgnoreCase("")) {
            editext_buy_deliverydays.setError(getResources().getString(R.string.error_deliverylocation));
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_deliverylocation), Toast.LENGTH_SHORT).show();
            return false;
        } else if (editext_qunatitypercontract.getText().toString().trim().equalsIgnoreCase("")) {
            editext_qunatitypercontract.setError(getResources().getString(R.string.error_quantitypercontract));
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_quantitypercontract), Toast.LENGTH_SHORT).show();
            return false;
        } else if (selectedCommodityId.equalsIgnoreCase("")) {
            editext_search_box_commodity.setError(getResources().getString(R.string.error_title));
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_title), Toast.LENGTH_SHORT).show();
            return false;
        }

        // each quality range needs both its start and its end value, or neither
        for (int i = 0; i < arrayliststartOfValue.size(); i++) {
            // Start "5" with end "" fails; both "" pass. Radio rows keep both of their slots at
            // "", so they always pass. Both lists have one entry per parameter, so get(i) on the
            // end list stays in range.
            if (!arrayliststartOfValue.get(i).equals("")) {

                if (arraylistendOfValue.get(i).equals("")) {
                    Toast.makeText(getApplicationContext(),
                            getResources().getString(R.string.error_quality_parameter), Toast.LENGTH_SHORT).show();
                    return false;
                }

            } else {
                if (!arraylistendOfValue.get(i).equals("")) {

                    if (arrayliststartOfValue.get(i).equals("")) {
                        Toast.makeText(getApplicationContext(),
                                getResources().getString(R.string.error_quality_parameter), Toast.LENGTH_SHORT).show();
                        return false;
                    }
                }

            }

        }

        // && binds tighter than ||, so this block runs when role is "4", or when procurementData
        // equals Constant.myrequirementTabProcurement.
        if (role != null && role.equalsIgnoreCase("4") || procurementData != null && procurementData.equalsIgnoreCase(Constant.myrequirementTabProcurement)) {

            // Stored in fields; startTime and endTime are the strings parsed below.
            startDate = edittext_buy_startdate.getText().toString();
            endDate = edittext_buy_endautiondate.getText().toString();

            startTime = edittext_buy_starttime.getText().toString();
            endTime = edittext_buy_endautimeend.getText().toString();

            // Each auction box must be non-empty, checked in the order start date, end date, start
            // time, end time.
            if (edittext_buy_startdate.getText().toString().trim().equalsIgnoreCase("")) {
                edittext_buy_startdate.setError(getResources().getString(R.string.error_startdate));
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_startdate), Toast.LENGTH_SHORT).show();
                return false;
            } else if (edittext_buy_endautiondate.getText().toString().trim().equalsIgnoreCase("")) {
                edittext_buy_endautiondate.setError(getResources().getString(R.string.error_enddate));
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_enddate), Toast.LENGTH_SHORT).show();
                return false;
            } else if (edittext_buy_starttime.getText().toString().trim().equalsIgnoreCase("")) {
                edittext_buy_starttime.setError(getResources().getString(R.string.error_starttimedate));
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_starttimedate), Toast.LENGTH_SHORT).show();
                return false;
            } else if (edittext_buy_endautimeend.getText().toString().trim().equalsIgnoreCase("")) {
                edittext_buy_endautimeend.setError(getResources().getString(R.string.error_endtimedate));
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_endtimedate), Toast.LENGTH_SHORT).show();
                return false;
            } else if (editext_qunatitypercontract.getText().toString().trim().equalsIgnoreCase("")) {
                editext_qunatitypercontract.setError(getResources().getString(R.string.error_contractperquantity));
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_contractperquantity), Toast.LENGTH_SHORT).show();
                return false;
            } else {
                Date date1 = null, date2 = null;
                // Parses the "hh:mm AM/PM" text written by the time pickers. Only times of day are
                // compared; the dates play no part. Start "09:00 AM" with end "09:00 AM" is rejected
                // because the end is not later.
                SimpleDateFormat parser = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
                try {

                    // A time typed by hand in another shape throws ParseException and is reported
                    // with the same time error as an end that is too early.
                    date1 = parser.parse(startTime);
                    date2 = parser.parse(endTime);

                } catch (ParseException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_time), Toast.LENGTH_SHORT).show();
                    return false;
                }
                // An end time equal to or earlier than the start time fails.
                if (isTimeAfter(date1, date2)) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_time), Toast.LENGTH_SHORT).show();
                    return false;
                }


            }

        }
        // Reached when every check above passed, or when the auction block did not apply.
        return true;
    }

    @Override
    protected void onResume() {
        // Units and commodities are fetched again each time the screen comes back to the front,
        // rebuilding the spinner and the autocomplete lists.
        super.onResume();
        if (internetConnection.isNetworkAvailable(getApplicationContext())) {
            getUnitSpinner();
            getAllCommidity();
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's home arrow acts as the back button; other items go to the parent class.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);

        }
    }

    /**
     * Caches a spinner row's TextView so a recycled row does not look it up again.
     */
    static class ListContentYear {
        TextView name;
    }

    /**
     * Spinner adapter over the unit list, showing each unit's name from getRoleName in the
     * my_spinner_style row layout.
     */
    private class SelectRoleSpinnerAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private Context context;
        /**
         * The same list object as arraylistunit, so refilling that list changes what this adapter
         * shows.
         */
        private List<RoleSignUpItem> list;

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
            // Returns the position, not the unit; the selection listener reads the unit from
            // arraylistunit itself.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ListContentYear holder;
            // A row is inflated only when the spinner has none to reuse; a reused row gets its
            // TextView back from the tag.
            if (convertView == null) {

                // The row is inflated with no parent view.
                mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = mInflater.inflate(R.layout.my_spinner_style, null);

                holder = new ListContentYear();
                holder.name = (TextView) convertView.findViewById(R.id.textview_rolename);
                convertView.setTag(holder);
            } else {
                // view already defined, retrieve view holder
                holder = (ListContentYear) convertView.getTag();
            }

            // set unit name in row
            holder.name.setText(list.get(position).getRoleName() + "");

            return convertView;
        }

    }

}
