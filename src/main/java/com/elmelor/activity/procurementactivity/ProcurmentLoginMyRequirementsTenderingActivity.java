/*
 * Builds the screen where a logged-in buyer posts a tendering requirement: it loads the user's
 * commodity list for an autocomplete box, then on a valid pick fetches that commodity's quality
 * parameters and shows them in a RecyclerView. If no saved product exists, the parameters arrive
 * blank; otherwise the saved terms and values prefill the form and a second request fetches the
 * full parameter list. The row adapters write typed ranges and radio choices into shared slot
 * lists in the activity. validateForm and addProduct read those lists when the post button is
 * pressed. Date and time pickers fill the auction window, and addProduct sends everything as form
 * fields.
 */
package com.elmelor.activity.procurementactivity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
 * Activity holding the whole posting flow: commodity lookup, quality-parameter rows, auction
 * window pickers and the final post, with its state kept in member fields shared by the nested
 * adapters and the network callbacks.
 */
public class ProcurmentLoginMyRequirementsTenderingActivity extends ParentActivity  {

    private ArrayList<RoleSignUpItem> arraylistunit = new ArrayList<RoleSignUpItem>();
    private SelectRoleSpinnerAdapter selectRoleSpinnerAdapter;
    /**
     * Start values for range-type ("1") quality parameters, one entry per range row in list order,
     * paired by index with arraylistendOfValue; an empty string means the user has left that side
     * blank.
     */
    private ArrayList arrayliststartOfValue = new ArrayList();
    private ArrayList arraylistendOfValue = new ArrayList();
    private String selectedId = "";
    private String selectedUnitId="";
    private String id = "";
    private String   commodityid ="";
    private String userId ="";
    /**
     * Filled from the rebate field by the post button handler before validateForm runs, so the
     * rebate check tests this copy and not the live field text.
     */
    private String rebate = "";
    private InternetConnection internetConnection = new InternetConnection();
    /**
     * commodityName and commodityId are filled in the same loop as getcommodityItemArrayList, so
     * index j refers to the same commodity in all three lists.
     */
    private ArrayList<String> commodityName = new ArrayList<>();
    private ArrayList<String> commodityId = new ArrayList<>();
    /**
     * Parameter ids of the radio-type rows in list order; a radio listener looks up the checked
     * option's master id here to find which slot of selectedRadioButtonId to write.
     */
    private ArrayList<String> allRadioMasterIds = new ArrayList<>();
    /**
     * Set only when the autocomplete text exactly matches (ignoring case) a loaded commodity name;
     * validateForm rejects the post while it is still empty.
     */
    private String selectedCommodityId = "";
    /**
     * Taken from the autocomplete text on a valid pick, shown in textview_title and sent as the
     * requirement title by addProduct.
     */
    private String title ="";
    private String description ="";
    private String role = "";
    private String quantity ="";
    private String buyPrice ="";
    private String deliveryPeriod ="";
    private String paymentwithindays ="";
    private String deliverylocation ="";
    private String quantityUnit ="";
    private String selectedImage="";
    /**
     * Chosen radio option id for each radio-type parameter, as a string; addProduct sends these in
     * order as the value of each type "2" row.
     */
    private ArrayList<String> selectedRadioButtonId = new ArrayList<>();
    RecyclerView fragment_recent_jobs_recycler_view;
    CommodityQualityParamterAdapter adapter;
    CommodityQualityParamterAdapter1 commodityQualityParamterAdapter1;
    /**
     * Parameter rows used when the commodity has no saved product (responseIsOld "OLD");
     * addProduct walks this list in that case.
     */
    ArrayList<CommodityQualityParamterItem> commodityQualityParamterItems;
    /**
     * Full parameter list from getCommodityDetailsParamsOLD; it supplies the radio options for
     * CommodityQualityParamterAdapter1 by position.
     */
    ArrayList<CommodityQualityParamterItem> commodityQualityParamterItems1;
    /**
     * Saved parameter values of an existing product, padded with blank rows up to the full list
     * length; addProduct walks this list when responseIsOld is "NEW".
     */
    ArrayList<CommodityQualityParamterDetailListingItem> oldcommodityQualityParamterItems;
    /**
     * Rebuilt as a new list for each radio-type parameter while parsing, and the same list object
     * is handed to that parameter's item, so the next rebuild does not touch it.
     */
    private ArrayList<CommodityQualityParameterRadioItems> commodityRadioId;
    /**
     * Master id of the option chosen per radio slot, written alongside selectedRadioButtonId by
     * the radio listeners.
     */
    private ArrayList<String> tempRadioButtonId = new ArrayList<>();
    /**
     * Passed to onCreateDialog when the start date field is clicked; onCreateDialog builds a date
     * picker whatever id it receives.
     */
    private int SHOW_DIALOG_FLAG =0;
    private int SHOW_DIALOG_FLAG_TIME =1;
    /**
     * day, month and year are captured from the current calendar on each start date click and seed
     * both the picker's initial date and its minimum date.
     */
    private int day;
    private int month;
    private int year;
    private int hour;
    private int minute;
    /**
     * Start time in 24-hour form, set by the start time picker and re-parsed from the field on
     * post; validateTimeOnPost compares it with the present time.
     */
    private int hourCheckOnSubmit;
    private int minuteCheckOnSubmit;
    private TextView list_item_fragment_procurement_login_my_requirements_imageview_type;
    private ImageView confirmabadapter_iamgeview;
    ImageView companiestab_recyclerviewadapter_imageview_logo;
    private Button buymyrequirement_button_post;
    private TextView textview_title;
    SimpleDateFormat simpleDateFormat;
    private Calendar cal;
    String startDate;
    String endDate;
    String startTime;
    String endTime;
    /**
     * "OLD" when the details reply says response "1" (no saved values, blank parameters), "NEW"
     * when saved product details were returned; addProduct picks its parameter list and slot
     * layout by this value.
     */
    String responseIsOld;



    /*Edittext*/
    private EditText   activity_procurment_login_my_requirements_fixed_price_edittext_rebate;
    private EditText  editext_buy_pamentwithindays_delivery_period;
    private EditText   edittext_buy_buyprice;
    private EditText  editext_buy_pamentwithindays_fixed_price,editext_qunatitypercontract;
    private EditText  editext_buy_quantity;
    private EditText  editext_wanttobuy_description;
    private EditText  edittext_buy_startdate;
    private EditText edittext_buy_starttime;
    private EditText edittext_buy_endautiondate;
    private EditText edittext_buy_endautimeend;
    AutoCompleteTextView editext_buy_deliverydays;
    private AutoCompleteTextView editext_search_box_commodity;
    Calendar calendar;
    LinearLayout linearlayout_data_commodity;
    LinearLayout linearlayoutprocurementlogin;
    private LinearLayout quantitypercontract_linearlayout;
    Button buymyrequirement_button_save;
    LinearLayout Linearlayout_autocompletee;
    /**
     * Commodities from getAllCommidity with id, name, image and status; the autocomplete click
     * handler searches it by name to set selectedCommodityId and the image.
     */
    private ArrayList<GetAllCommodityItem> getcommodityItemArrayList;
    /**
     * Set only for type "2" rows while parsing saved values, so a type "1" row is built with
     * whatever value an earlier row left; CommodityQualityParamterAdapter1 reads the label only
     * for type "2" rows.
     */
    String selectedLabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_procurement_login_my_requirements_tendering);
        setActionBarCustomWithBackCenterText(getResources().getString(R.string.iwanttobuy));
        setStatusBar();
        // The logged-in user id and role come from default shared preferences; an empty string is
        // used when a key is absent.
        sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(this);
        userId = sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID, "");
        role = sharedPreferencesRemember.getString(Constant.sharedPreferencesrole, "");
        // Intent extra compared in validateForm against the same constant to decide whether
        // auction dates and times are required.
        procurementData=getIntent().getStringExtra(Constant.myrequirementTabProcurement);
        // Views and lists must exist before the listeners below are attached and before
        // getAllCommidity's callback fills the lists and shows the progress dialog.
        findViewById();
        list_item_fragment_procurement_login_my_requirements_imageview_type.setText(R.string.tendering_label);
        // Without a network the commodity list is not requested and the autocomplete box stays
        // without suggestions until onResume retries.
        if(internetConnection.isNetworkAvailable(getApplicationContext())){
            getAllCommidity();
        }else{
            Toast.makeText(getApplicationContext(),getResources().getString(R.string.internet_connection),Toast.LENGTH_SHORT).show();
        }
        // get Autcomplemet Value
        names = new ArrayList<String>();
        // Each edit of the delivery location box of up to three characters starts a place lookup;
        // longer text keeps the suggestions fetched for the third character.
        editext_buy_deliverydays.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For example typing "pun" sends lookups for "p", "pu" and "pun"; a fourth letter
                // sends none.
                if (s.toString().length()<=3){
                    String value = s.toString();
                    // A fresh list per lookup lets updateList drop a reply whose list was replaced
                    // by a later keystroke.
                    names = new ArrayList<String>();
                    updateList(value);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Runs when the user picks a suggestion; the pick is accepted only if the box text equals
        // a loaded commodity name, ignoring case.
        editext_search_box_commodity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                boolean result = false;
                // Bounded by commodityName but indexing getcommodityItemArrayList; both are filled
                // together in getAllCommidity, so they have the same length.
                for(int j=0;j<commodityName.size();j++) {
                    if (getcommodityItemArrayList.get(j).getCommodity_name().equalsIgnoreCase(editext_search_box_commodity.getText().toString())) {
                        result = true;
                        selectedCommodityId=getcommodityItemArrayList.get(j).getId();
                        selectedImage = getcommodityItemArrayList.get(j).getCommodity_image();
                        // An empty image string skips Picasso, so the previous image, if any,
                        // stays in the view.
                        if (!selectedImage.equalsIgnoreCase("") && !selectedImage.equalsIgnoreCase(null)) {
                            Picasso.with(ProcurmentLoginMyRequirementsTenderingActivity.this)
                                    .load(selectedImage)
                                    .placeholder(R.drawable.tfs_gary_large)
                                    .into(confirmabadapter_iamgeview);
                        }
                        break;
                    }
                }
                // Reached when no loaded name matches the box text, leaving selectedCommodityId as
                // it was.
                if(result==false){
                    Toast.makeText(getApplicationContext(),getResources().getString(R.string.error_invalid_commodity),Toast.LENGTH_SHORT).show();
                }else {
                            title=editext_search_box_commodity.getText().toString();
                            textview_title.setText(title);
                            // The quality parameters for the new selection are fetched only when a
                            // network is present; otherwise the rows from an earlier pick stay on
                            // screen.
                            if(internetConnection.isNetworkAvailable(getApplicationContext())){
                                getCommodityDetailsParams();
                            }else{
                                Toast.makeText(getApplicationContext(),getResources().getString(R.string.internet_connection),Toast.LENGTH_SHORT).show();
                            }
                        }
            }
        });
        // Post handler: copies the fields into members, re-reads the start time, validates and
        // calls addProduct.
        buymyrequirement_button_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // addProduct's getParams and validateForm's rebate check read these members, so
                // they must be filled before either runs.
                description=editext_wanttobuy_description.getText().toString();
                paymentwithindays = editext_buy_pamentwithindays_fixed_price.getText().toString();
                deliveryPeriod = editext_buy_pamentwithindays_delivery_period.getText().toString();
                deliverylocation = editext_buy_deliverydays.getText().toString();
                rebate=activity_procurment_login_my_requirements_fixed_price_edittext_rebate.getText().toString();
                String dateCheckhere = edittext_buy_startdate.getText().toString();
                String TimeCheckhere=edittext_buy_starttime.getText().toString();
                // Converts the 12-hour field text back to 24-hour numbers, for example "02:15 PM"
                // gives hourCheckOnSubmit 14 and minuteCheckOnSubmit 15; if parsing fails the
                // values from the time picker, or zero, stay.
                try {
                    SimpleDateFormat f12Hours = new SimpleDateFormat("hh:mm aa");
                    Date d = f12Hours.parse(TimeCheckhere);
                    SimpleDateFormat f24 = new SimpleDateFormat("HH:mm");
                    String arrayTime[] = f24.format(d).split(":");
                    hourCheckOnSubmit = Integer.parseInt(arrayTime[0]);
                    minuteCheckOnSubmit = Integer.parseInt(arrayTime[1]);
                }catch (Exception e){
                }
                // validateDate returns false for today's date or an earlier one, so only then is
                // the start time also checked against the present time; a future date, or text
                // that does not parse, goes to the else branch and skips that check.
                if(validateDate(dateCheckhere) == false){
                    if(validateForm()) {
                        // validateForm runs first, so its messages appear before the time message;
                        // a start time earlier than now on today's date blocks the post.
                        if (!validateTimeOnPost(hourCheckOnSubmit, minuteCheckOnSubmit)) {
                            Toast.makeText(ProcurmentLoginMyRequirementsTenderingActivity.this, getResources().getString(R.string.error_invalid_time), Toast.LENGTH_SHORT).show();
                        } else {
                            if(internetConnection.isNetworkAvailable(getApplicationContext())){
                                addProduct();
                            }else{
                                Toast.makeText(getApplicationContext(),getResources().getString(R.string.internet_connection),Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }else if(validateForm()) {
                            if(internetConnection.isNetworkAvailable(getApplicationContext())){
                                addProduct();
                            }else{
                                Toast.makeText(getApplicationContext(),getResources().getString(R.string.internet_connection),Toast.LENGTH_SHORT).show();
                            }
                        }
            }
        });


        // Opens a 12-hour time picker for the auction start and writes the chosen time as "hh:mm
        // AM" or "hh:mm PM".
        edittext_buy_starttime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Calendar c = Calendar.getInstance();
                int mHour = c.get(Calendar.HOUR_OF_DAY);
                // The picker opens at the current hour and minute; the false argument selects
                // 12-hour mode.
                final int mMinute = c.get(Calendar.MINUTE);

                TimePickerDialog mTimePicker;
                mTimePicker = new TimePickerDialog(ProcurmentLoginMyRequirementsTenderingActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(Calendar.HOUR_OF_DAY, selectedHour);
                        calendar.set(Calendar.MINUTE, selectedMinute);
                        String dateString = sdf.format(calendar.getTime());
                        String AM_PM ;
                        // AM_PM is read from the calendar after setting HOUR_OF_DAY, so 0 to 11
                        // give "AM" and 12 to 23 give "PM".
                        if(calendar.get(Calendar.AM_PM) == Calendar.AM){
                            AM_PM = "AM";
                        }else if(calendar.get(Calendar.AM_PM) == Calendar.PM){
                            AM_PM = "PM";
                        }else{
                            AM_PM = "";
                        }
                        // Storing the 24-hour values here lets the post handler check the time
                        // even if re-parsing the field fails.
                        hourCheckOnSubmit = calendar.get(Calendar.HOUR_OF_DAY);
                        minuteCheckOnSubmit = calendar.get(Calendar.MINUTE);
                        int hourofDay = calendar.get(Calendar.HOUR_OF_DAY);
                        int minuteofdate = calendar.get(Calendar.MINUTE);
                        String hourAfter;
                        String minuteAfter;
                        // Converts the 24-hour hour into a two-digit 12-hour label: 9 gives "09",
                        // 12 stays "12", 15 gives "03", 23 gives "11" and 0 gives "12"; hours 10
                        // and 11 fall to the last branch unchanged.
                        if(hourofDay < 10 &&
                                hourofDay >=1 ){
                            hourAfter = "0" +hourofDay;
                        }else if(hourofDay >=12){
                            if(hourofDay == 12){
                                hourAfter = "12";
                            }else if(hourofDay == 13){
                                hourAfter = "01";
                            }else if(hourofDay == 14){
                                hourAfter = "02";
                            }else if(hourofDay == 15){
                                hourAfter = "03";
                            }else if(hourofDay == 16){
                                hourAfter = "04";
                            }else if(hourofDay == 17){
                                hourAfter = "05";
                            }else if(hourofDay == 18){
                                hourAfter = "06";
                            }else if(hourofDay == 19){
                                hourAfter = "07";
                            }else if(hourofDay == 20){
                                hourAfter = "08";
                            }else if(hourofDay == 21){
                                hourAfter = "09";
                            }else if(hourofDay == 22){
                                hourAfter = "10";
                            }else if(hourofDay == 23){
                                hourAfter = "11";
                            }else if(hourofDay == 24){
                                hourAfter = "00";
                            }else{
                                hourAfter = "";
                            }
                        }else if(hourofDay == 0){
                            hourAfter = "12";
                        }else{
                            hourAfter = "" + hourofDay;
                        }
                        // Pads the minute to two digits, so 5 becomes "05" and 45 stays "45".
                        if(minuteofdate <10 ){
                            minuteAfter = "0" + minuteofdate;
                        }else{
                            minuteAfter = ""+ minuteofdate;
                        }
                        // The time is judged against the date already in the start date field, so
                        // choosing the date first matters.
                        String dateCheckhere =edittext_buy_startdate.getText().toString();
                        String SystemDate = getDateSystemDate();
                        // A start date after today, or date text that does not parse, accepts any
                        // time.
                        if(validateDate(dateCheckhere) == true){
                            edittext_buy_starttime.setText( hourAfter + ":"+minuteAfter+" "+AM_PM);
                        }else if(validateDate(dateCheckhere) == false){
                            // On today's date the time must not be earlier than now; for example
                            // at 09:00 choosing 08:30 shows the error and leaves the field
                            // unchanged.
                            if(validateTime(timePicker,hourofDay,minuteofdate) == true){
                                edittext_buy_starttime.setText( hourAfter + ":"+minuteAfter +" "+AM_PM);
                            }else  if(validateTime(timePicker,hourofDay, minuteofdate) == false){
                                Toast.makeText(ProcurmentLoginMyRequirementsTenderingActivity.this, getResources().getString(R.string.error_invalid_time), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }, mHour, mMinute, false);
                mTimePicker.setTitle("Select Time");
                mTimePicker.show();


            }
        });

        // End time picker: same 12-hour formatting as the start picker but with no check against
        // the present time; validateForm later requires it to be after the start time.
        edittext_buy_endautimeend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Calendar c = Calendar.getInstance();
                int mHour = c.get(Calendar.HOUR_OF_DAY);
                final int mMinute = c.get(Calendar.MINUTE);

            TimePickerDialog mTimePicker;
            mTimePicker = new TimePickerDialog(ProcurmentLoginMyRequirementsTenderingActivity.this, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                    SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.HOUR_OF_DAY, selectedHour);
                    calendar.set(Calendar.MINUTE, selectedMinute);
                    String dateString = sdf.format(calendar.getTime());
                    String AM_PM ;
                    if(calendar.get(Calendar.AM_PM) == Calendar.AM){
                        AM_PM = "AM";
                    }else if(calendar.get(Calendar.AM_PM) == Calendar.PM){
                        AM_PM = "PM";
                    }else{
                        AM_PM = "";
                    }
                    int hourofDay = calendar.get(Calendar.HOUR_OF_DAY);
                    int minuteofdate = calendar.get(Calendar.MINUTE);
                    String hourAfter;
                    String minuteAfter;
                    // Hours 1 to 9 get a leading zero, 13 to 23 drop by twelve, 0 becomes "12",
                    // and 10, 11 and 12 fall to the last branch unchanged, so 12:30 shows as
                    // "12:30 PM".
                    if(hourofDay < 10 &&
                            hourofDay >=1 ){
                        hourAfter = "0" +hourofDay;
                    }else if(hourofDay >12){
                        if(hourofDay == 13){
                            hourAfter = "01";
                        }else if(hourofDay == 14){
                            hourAfter = "02";
                        }else if(hourofDay == 15){
                            hourAfter = "03";
                        }else if(hourofDay == 16){
                            hourAfter = "04";
                        }else if(hourofDay == 17){
                            hourAfter = "05";
                        }else if(hourofDay == 18){
                            hourAfter = "06";
                        }else if(hourofDay == 19){
                            hourAfter = "07";
                        }else if(hourofDay == 20){
                            hourAfter = "08";
                        }else if(hourofDay == 21){
                            hourAfter = "09";
                        }else if(hourofDay == 22){
                            hourAfter = "10";
                        }else if(hourofDay == 23){
                            hourAfter = "11";
                        }else if(hourofDay == 24){
                            hourAfter = "00";
                        }else{
                            hourAfter = "";
                        }
                    }else if(hourofDay == 0){
                        hourAfter = "12";
                    }else{
                        hourAfter = "" + hourofDay;
                    }
                    if(minuteofdate <10 ){
                        minuteAfter = "0" + minuteofdate;
                    }else{
                        minuteAfter = ""+ minuteofdate;
                    }
                    edittext_buy_endautimeend.setText( hourAfter + ":"+minuteAfter+" "+AM_PM);
                }
            }, mHour, mMinute, false);
                mTimePicker.setTitle("Select Time");
                mTimePicker.show();


            }
        });
        // Captures today's date and time before opening the picker so onCreateDialog can use it as
        // both the start and the minimum date.
        edittext_buy_startdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cal = Calendar.getInstance();
                day = cal.get(Calendar.DAY_OF_MONTH);
                month = cal.get(Calendar.MONTH);
                year = cal.get(Calendar.YEAR);
                hour = cal.get(Calendar.HOUR_OF_DAY);
                minute = cal.get(Calendar.MINUTE);
                onCreateDialog(SHOW_DIALOG_FLAG).show();
            }
        });
    }
    /**
     * @see android.app.Activity#onCreateDialog(int)
     */
    protected Dialog onCreateDialog(int id) {
        // The dialog opens at the captured day, month and year and reports the choice to
        // datePickerListener.
        DatePickerDialog datePickerDialog = new DatePickerDialog(ProcurmentLoginMyRequirementsTenderingActivity.this,R.style.DatePickerDialogTheme ,datePickerListener,year,month,day);
        DatePicker datePicker = datePickerDialog.getDatePicker();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        try
        {
            // month is zero-based, so one is added before parsing; with day 5 and month index 2
            // the string is "5-3-" plus the year, which parses to midnight of that day and becomes
            // the earliest selectable date. A parse failure leaves no minimum.
            Date date1 = dateFormat.parse(day+"-"+(month+1)+"-"+year);
            datePicker.setMinDate(date1.getTime());
        }
        catch (Exception e)
        {
        }
        return datePickerDialog;
    }

    /**
     * Writes the chosen date as dd-MM-yyyy into both the start and the end date fields, so both
     * fields carry the same day after each pick.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            // With selectedDay 5 and selectedMonth 2 the text is "05-03-" followed by the year;
            // the month gets one added because the picker counts from zero.
            String startDate = utilTime(selectedDay)+"-"+utilTime(selectedMonth+1) +"-"+
                    selectedYear;
            // Clears any error set by validateForm when the field was empty.
            edittext_buy_startdate.setError(null);
            edittext_buy_startdate.setText(startDate);
            edittext_buy_endautiondate.setText(utilTime(selectedDay)+"-"+utilTime(selectedMonth+1) +"-"+
                    selectedYear);
        }
    };

    /**
     * Pads a number below 10 with a leading zero: 7 gives "07", 12 gives "12".
     */
    private static String utilTime(int value) {
        if (value < 10)
            return "0" + String.valueOf(value);
        else
            return String.valueOf(value);
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, marking the field and
     * usually showing a toast; it returns true only when every check passes.
     */
    private boolean validateForm(){

        if(editext_wanttobuy_description.getText().toString().trim().equalsIgnoreCase("")){
            editext_wanttobuy_description.setError(getResources().getString(R.string.error_description));
            Toast.makeText(getApplicationContext(),getResources().getString(R.string.error_description),Toast.LENGTH_SHORT).show();
            return false;
        }
        if(editext_buy_pamentwithindays_fixed_price.getText().toString().trim().equalsIgnoreCase("")){
            editext_buy_pamentwithindays_fixed_price.setError(getResources().getString(R.string.error_days));
            Toast.makeText(getApplicationContext(),getResources().getString(R.string.error_days),Toast.LENGTH_SHORT).show();
            return false;
        }
        if(editext_buy_pamentwithindays_delivery_period.getText().toString().trim().equalsIgnoreCase("")){
            // An empty delivery period only marks the field, with no toast, as does an empty
            // rebate below.
            editext_buy_pamentwithindays_delivery_period.setError(getResources().getString(R.string.error_delivery_period));
            return false;
        }
        if(editext_buy_deliverydays.getText().toString().trim().equalsIgnoreCase("")){
            editext_buy_deliverydays.setError(getResources().getString(R.string.error_deliverylocation));
            Toast.makeText(getApplicationContext(),getResources().getString(R.string.error_deliverylocation),Toast.LENGTH_SHORT).show();
            return false;
        }
        // The commodity counts as chosen only after a name-matching autocomplete pick; typed text
        // alone does not set selectedCommodityId.
        if(selectedCommodityId.equalsIgnoreCase("")){
            editext_search_box_commodity.setError(getResources().getString(R.string.error_title));
            Toast.makeText(getApplicationContext(),getResources().getString(R.string.error_title),Toast.LENGTH_SHORT).show();
            return false;
        }
        if(rebate.trim().equalsIgnoreCase("")){
            activity_procurment_login_my_requirements_fixed_price_edittext_rebate.setError(getResources().getString(R.string.error_rebate));
            return false;
        }

        // Each range row needs both ends filled or both left blank; for example start "10" with
        // end "" fails, while "" with "" passes.
        for(int i = 0; i < arrayliststartOfValue.size(); i++){
            if(arrayliststartOfValue.get(i).equals("")){
                if(arraylistendOfValue.get(i).equals("")){

                }else{
                    Toast.makeText(getApplicationContext(),getResources().getString(R.string.error_quality_parameter),Toast.LENGTH_SHORT).show();
                    return false;
                }
            }else{
                if(arraylistendOfValue.get(i).equals("")){
                    Toast.makeText(getApplicationContext(),getResources().getString(R.string.error_quality_parameter),Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
        }

        // Repeats the pairing rule walking the end list, indexing both lists by the same position.
        for(int i = 0 ; i < arraylistendOfValue.size(); i++){
            if(arraylistendOfValue.get(i).equals("")){
                if(arrayliststartOfValue.get(i).equals("")){

                }else{
                    Toast.makeText(getApplicationContext(),getResources().getString(R.string.error_quality_parameter),Toast.LENGTH_SHORT).show();
                    return false;
                }
            }else{
                if(arrayliststartOfValue.get(i).equals("")){
                    Toast.makeText(getApplicationContext(),getResources().getString(R.string.error_quality_parameter),Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
        }


        // Auction dates and times are only checked for role "4" or procurement requirements
        if (role != null && role.equalsIgnoreCase("4") || procurementData != null && procurementData.equalsIgnoreCase(Constant.myrequirementTabProcurement)){
            startDate =  edittext_buy_startdate.getText().toString();
            endDate =  edittext_buy_endautiondate.getText().toString();
            startTime = edittext_buy_starttime.getText().toString();
            endTime = edittext_buy_endautimeend.getText().toString();
            if(edittext_buy_startdate.getText().toString().trim().equalsIgnoreCase("")){
                edittext_buy_startdate.setError(getResources().getString(R.string.error_startdate));
                Toast.makeText(getApplicationContext(),getResources().getString(R.string.error_startdate),Toast.LENGTH_SHORT).show();
                return false;
            }
            if(edittext_buy_endautiondate.getText().toString().trim().equalsIgnoreCase("")){
                edittext_buy_endautiondate.setError(getResources().getString(R.string.error_enddate));
                Toast.makeText(getApplicationContext(),getResources().getString(R.string.error_enddate),Toast.LENGTH_SHORT).show();
                return false;
            }
            if(edittext_buy_starttime.getText().toString().trim().equalsIgnoreCase("")){
                edittext_buy_starttime.setError(getResources().getString(R.string.error_starttimedate));
                Toast.makeText(getApplicationContext(),getResources().getString(R.string.error_starttimedate),Toast.LENGTH_SHORT).show();
                return false;
            }
            if(edittext_buy_endautimeend.getText().toString().trim().equalsIgnoreCase("")){
                edittext_buy_endautimeend.setError(getResources().getString(R.string.error_endtimedate));
                Toast.makeText(getApplicationContext(),getResources().getString(R.string.error_endtimedate),Toast.LENGTH_SHORT).show();
                return false;
            }
            // Only hours, minutes and the AM/PM marker are parsed, so both times fall on the same
            // base day and the dates are not part of this comparison.
            SimpleDateFormat format = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
            Date startTimetemp = null,endTimeTemp = null;
            try {
                startTimetemp = format.parse(startTime);
                endTimeTemp = format.parse(endTime);
            } catch (ParseException e) {

                e.printStackTrace();
            }
            // A time string that does not match "hh:mm a" leaves its Date null and fails the form
            // here.
            if(startTimetemp == null || endTimeTemp == null){
                Toast.makeText(getApplicationContext(),getResources().getString(R.string.error_invalid_time),Toast.LENGTH_SHORT).show();
                return false;
            }
            // For example start "10:00 AM" and end "09:30 AM" fail, and equal times fail as well.
            if(isTimeAfter(startTimetemp, endTimeTemp)){
                Toast.makeText(getApplicationContext(),getResources().getString(R.string.error_time),Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        return true;
    }

    /**
     * Returns true when the end time is not strictly later than the start time, which validateForm
     * treats as an invalid window.
     */
    boolean isTimeAfter(Date startTime, Date endTime) {
        if (endTime.after(startTime))
        {
            return false;
        }
        else
        {
            return true;
        }
    }

    /**
     * Binds every view this screen uses and creates the lists the network callbacks fill; onCreate
     * calls it before attaching listeners.
     */
    private void findViewById(){
        Linearlayout_autocompletee = (LinearLayout)findViewById(R.id.Linearlayout_autocompletee);
        list_item_fragment_procurement_login_my_requirements_imageview_type = (TextView) findViewById(R.id.list_item_fragment_procurement_login_my_requirements_imageview_type);
        editext_search_box_commodity=(AutoCompleteTextView)findViewById(R.id.editext_search_box_commodity);
        fragment_recent_jobs_recycler_view=(RecyclerView)findViewById(R.id.fragment_recent_jobs_recycler_view);
        buymyrequirement_button_post = (Button) findViewById(R.id.buymyrequirement_button_post);
        companiestab_recyclerviewadapter_imageview_logo=(ImageView)findViewById(R.id.companiestab_recyclerviewadapter_imageview_logo);
        confirmabadapter_iamgeview= (ImageView)findViewById(R.id.confirmabadapter_iamgeview);
        activity_procurment_login_my_requirements_fixed_price_edittext_rebate=(EditText)findViewById(R.id.activity_procurment_login_my_requirements_fixed_price_edittext_rebate);
        textview_title = (TextView) findViewById(R.id.textview_title);
        linearlayout_data_commodity = (LinearLayout) findViewById(R.id.linearlayout_data_commodity);
        editext_wanttobuy_description=(EditText)findViewById(R.id.editext_wanttobuy_description);
        edittext_buy_buyprice=(EditText)findViewById(R.id.edittext_buy_buyprice);
        editext_buy_quantity=(EditText)findViewById(R.id.editext_buy_quantity);
        editext_buy_pamentwithindays_fixed_price=(EditText)findViewById(R.id.editext_buy_pamentwithindays_fixed_price);
        editext_buy_pamentwithindays_delivery_period=(EditText)findViewById(R.id.editext_buy_pamentwithindays_delivery_period);
        editext_buy_deliverydays=(AutoCompleteTextView)findViewById(R.id.editext_buy_deliverydays);
        linearlayoutprocurementlogin=(LinearLayout)findViewById(R.id.linearlayoutprocurementlogin);
        edittext_buy_startdate=(EditText) findViewById(R.id.edittext_buy_startdate);
        edittext_buy_starttime =(EditText) findViewById(R.id.edittext_buy_starttime);
        edittext_buy_endautiondate =(EditText)findViewById(R.id.edittext_buy_endautiondate);
        edittext_buy_endautimeend =(EditText)findViewById(R.id.edittext_buy_endautimeend);
        quantitypercontract_linearlayout = (LinearLayout)findViewById(R.id.quantitypercontract_linearlayout);
        // The lists start empty so callbacks can clear and fill them without null checks.
        getcommodityItemArrayList =new ArrayList<>();
        getcommodityItemArrayList =new ArrayList<>();
        commodityRadioId = new ArrayList<>();
        commodityQualityParamterItems = new ArrayList<>();
        commodityQualityParamterItems1 = new ArrayList<>();
        oldcommodityQualityParamterItems = new ArrayList<>();
        // One progress dialog is reused by getAllCommidity, getCommodityDetailsParamsOLD and
        // addProduct.
        progressDialog = new ProgressDialog(this);
    }

    /**
     * Posts the user id and fills the commodity lists and the autocomplete adapter from the reply;
     * the progress dialog blocks the screen until a reply or error arrives.
     */
    private void  getAllCommidity(){
            progressDialog.setMessage(getResources().getString(R.string.please_wait));
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            // The parameter name comes from a string resource, and the map is sent as the JSON
            // request body.
            Map<String, String> params = new HashMap();
            params.put(getResources().getString(R.string.user_id), userId.toString());


        JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, getResources().getString(R.string.url_main) + getResources().getString(R.string.getFavouriteCommodities),
                    new JSONObject(params),
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // Status 400 shows the server message; status 200 loads the list;
                                // any other status or a JSON error just closes the dialog.
                                if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                                    progressDialog.dismiss();
                                    Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                                } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                                    progressDialog.dismiss();
                                    JSONArray jsonArray = response.getJSONArray(Constant.data);
                                    // An empty data array leaves the lists and the adapter from an
                                    // earlier load in place.
                                    if (jsonArray.length() > 0) {
                                        // Clearing first stops repeated loads from onResume from
                                        // piling up duplicate names.
                                        commodityId.clear();
                                        commodityName.clear();
                                        getcommodityItemArrayList.clear();
                                        for(int i=0 ; i<jsonArray.length();i++){
                                            JSONObject jsonObjectdata = jsonArray.getJSONObject(i);
                                            id = jsonObjectdata.getString(Constant.id);
                                            String commodityName_ = jsonObjectdata.getString(Constant.cName);
                                            String commodityImage_ = jsonObjectdata.getString(Constant.image);
                                            String status_ = jsonObjectdata.getString(Constant.status);
                                            getcommodityItemArrayList.add(new GetAllCommodityItem(id,commodityName_,commodityImage_,status_));
                                            commodityName.add(commodityName_);
                                            commodityId.add(id);

                                        }
                                        // With threshold 1 the autocomplete suggests names after
                                        // the first typed character.
                                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.autocomplete_textview, commodityName);
                                        editext_search_box_commodity.setThreshold(1);
                                        editext_search_box_commodity.setAdapter(adapter);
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
                /**
                 * Passing some request headers
                 */
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    // No extra headers are added to this request.
                    Map<String, String> headers = new HashMap<>();
                    return headers;
                }

            };

            // Adding request to request queue
            AppController.getInstance().addToRequestQueue(req,"getAllCommidity");
    }
    /**
     * Posts the chosen commodity with the user as both owner and user, then either builds blank
     * parameter rows (reply response "1") or loads a saved product's terms and values and chains
     * getCommodityDetailsParamsOLD.
     */
    private void getCommodityDetailsParams(){

        // selectedCommodityId is set just before this call by the autocomplete handler.
        Map<String, String> params = new HashMap();
        params.put(getResources().getString(R.string.commodity_), selectedCommodityId);
        params.put(getResources().getString(R.string.ownerId), userId);
        params.put(getResources().getString(R.string.user_id), userId);


        JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, getResources().getString(R.string.url_main) + getResources().getString(R.string.getAddCommodityQualityParams),
                new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                                Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                            } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                                commodityQualityParamterItems.clear();
                                oldcommodityQualityParamterItems.clear();
                                    // The value of response decides the flow and sets
                                    // responseIsOld, which addProduct later reads to choose which
                                    // list to send.
                                    if(response.getString(Constant.response).equalsIgnoreCase("1")){
                                        responseIsOld = "OLD";
                                        // Every slot list is emptied so the slots line up with the
                                        // new commodity's parameters and not the previous one.
                                        arrayliststartOfValue.clear();
                                        arraylistendOfValue.clear();
                                        selectedRadioButtonId.clear();
                                        tempRadioButtonId.clear();
                                        allRadioMasterIds.clear();
                                        commodityQualityParamterItems.clear();

                                        JSONArray jsonArray = response.getJSONArray(Constant.data);
                                        if (jsonArray.length() > 0) {
                                            selectedRadioButtonId.clear();
                                            arrayliststartOfValue.clear();
                                            arraylistendOfValue.clear();
                                            selectedRadioButtonId.clear();
                                            tempRadioButtonId.clear();
                                            allRadioMasterIds.clear();
                                            for(int i=0 ; i<jsonArray.length();i++){
                                                JSONObject jsonObjectdata = jsonArray.getJSONObject(i);
                                                String id_ = jsonObjectdata.getString(Constant.id);
                                                String name_ = jsonObjectdata.getString(Constant.name);
                                                String radioType = jsonObjectdata.getString(Constant.type);
                                                // For a radio-type parameter the options are parsed
                                                // into a new list that becomes this parameter's
                                                // option list.
                                                if(radioType.equalsIgnoreCase("2")){
                                                    selectedRadioButtonId.add("");
                                                    JSONArray jsonArrayValues = jsonObjectdata.getJSONArray(Constant.values);
                                                    commodityRadioId = new ArrayList<>();
                                                    for( int j = 0; j < jsonArrayValues.length(); j++){
                                                        JSONObject jsonObjectdataValues = jsonArrayValues.getJSONObject(j);
                                                        String radioId = jsonObjectdataValues.getString(Constant.id);
                                                        String radioName = jsonObjectdataValues.getString(Constant.name);
                                                        String radioMasterId = jsonObjectdataValues.getString(Constant.master_id);
                                                        commodityRadioId.add(new CommodityQualityParameterRadioItems(radioId, radioName,
                                                                radioMasterId));


                                                    }
                                                }
                                                // Type "1" gets one start and one end slot; every
                                                // other type gets radio slots and its id is recorded
                                                // in allRadioMasterIds.
                                                if(radioType.equalsIgnoreCase("1")){
                                                    arrayliststartOfValue.add("");
                                                    arraylistendOfValue.add("");
                                                }else{
                                                    selectedRadioButtonId.add("");
                                                    tempRadioButtonId.add("");
                                                    allRadioMasterIds.add(id_);
                                                }
                                                commodityQualityParamterItems.add(new CommodityQualityParamterItem(id_, name_, radioType, commodityRadioId));

                                            }

                                            // A new adapter replaces any earlier one, including an
                                            // adapter from the saved-product flow, on the shared
                                            // RecyclerView.
                                            adapter = new CommodityQualityParamterAdapter(getApplicationContext(),commodityQualityParamterItems);
                                            LinearLayoutManager layoutManager = new LinearLayoutManager(getApplication());
                                            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                            fragment_recent_jobs_recycler_view.setLayoutManager(layoutManager);
                                            fragment_recent_jobs_recycler_view.setAdapter(adapter);
                                            adapter.notifyDataSetChanged();
                                            fragment_recent_jobs_recycler_view.setEnabled(true);
                                        }else{
                                            commodityQualityParamterItems.clear();
                                            adapter = new CommodityQualityParamterAdapter(getApplicationContext(),commodityQualityParamterItems);
                                            LinearLayoutManager layoutManager = new LinearLayoutManager(getApplication());
                                            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                            fragment_recent_jobs_recycler_view.setLayoutManager(layoutManager);
                                            fragment_recent_jobs_recycler_view.setAdapter(adapter);
                                            adapter.notifyDataSetChanged();
                                            fragment_recent_jobs_recycler_view.setEnabled(true);
                                        }
                                    }else {
                                        // A saved product exists: its terms prefill the form and
                                        // its parameter values seed the slot lists before the full
                                        // list is fetched.
                                        responseIsOld = "NEW";
                                        // The product details object and its field names are read
                                        // from string resources.
                                        JSONObject data =response.getJSONObject(getResources().getString(R.string.productDetails));
                                        String deliveryPeriod = data.getString(getResources().getString(R.string.deliveryPeriod));
                                        String description = data.getString(getResources().getString(R.string.desc));
                                        String buyPrice = data.getString(getResources().getString(R.string.priceenquiry));
                                        String paymentwithindays = data.getString(getResources().getString(R.string.paymentInDays));
                                        String deliverylocation= data.getString(getResources().getString(R.string.location_));
                                        String rebate = data.getString(getResources().getString(R.string.rebate_json));
                                        String quantity = data.getString(getResources().getString(R.string.quantityenquiry));
                                        data.getString(getResources().getString(R.string.unit));
                                        // The saved product image replaces the one chosen from the
                                        // commodity list when it is not empty.
                                        selectedImage = data.getString(getResources().getString(R.string.image));
                                        if (!selectedImage.equalsIgnoreCase("") && !selectedImage.equalsIgnoreCase(null)) {
                                            Picasso.with(ProcurmentLoginMyRequirementsTenderingActivity.this)
                                                    .load(selectedImage)
                                                    .placeholder(R.drawable.tfs_gary_large)
                                                    .into(confirmabadapter_iamgeview);
                                        }
                                        if (buyPrice != null) {
                                            buyPrice.equalsIgnoreCase("null");
                                        }
                                        if (quantity != null) {
                                            quantity.equalsIgnoreCase("null");
                                        }
                                        // Only description, payment days, delivery period,
                                        // location and rebate are written back into the form.
                                        editext_wanttobuy_description.setText(description);
                                        editext_buy_pamentwithindays_fixed_price.setText(paymentwithindays);
                                        editext_buy_pamentwithindays_delivery_period.setText(deliveryPeriod);
                                        editext_buy_deliverydays.setText(deliverylocation);
                                        activity_procurment_login_my_requirements_fixed_price_edittext_rebate.setText(rebate);

                                        // Saved values are parsed only when the data array has
                                        // entries; otherwise the rows on screen are not replaced.
                                        JSONArray jsonArray = response.getJSONArray(Constant.data);
                                        if (jsonArray.length() > 0) {
                                            selectedRadioButtonId.clear();
                                            arrayliststartOfValue.clear();
                                            arraylistendOfValue.clear();
                                            oldcommodityQualityParamterItems.clear();
                                            for(int i=0 ; i<jsonArray.length();i++){
                                                JSONObject jsonObjectdata = jsonArray.getJSONObject(i);
                                                String id_ = jsonObjectdata.getString(Constant.id);
                                                String name_ = jsonObjectdata.getString(Constant.name);
                                                String radioType = jsonObjectdata.getString(Constant.type_);
                                                String startValue = jsonObjectdata.getString(Constant.value);
                                                String endValue = jsonObjectdata.getString(Constant.toValue);

                                                // selectedLabel carries the saved option's name for
                                                // radio rows so CommodityQualityParamterAdapter1 can
                                                // pre-check it.
                                                if (radioType.equalsIgnoreCase("2")) {
                                                    if (jsonObjectdata.has(Constant.selectedLabel)) {
                                                        selectedLabel = jsonObjectdata.getString(Constant.selectedLabel);
                                                    }else{
                                                        selectedLabel = "";
                                                    }
                                                }
                                                // Range rows seed start and end slots with saved
                                                // values; other rows seed a radio slot with the
                                                // saved value and record the parameter id.
                                                if(radioType.equalsIgnoreCase("1")){
                                                    arrayliststartOfValue.add(startValue);
                                                    arraylistendOfValue.add(endValue);
                                                }else{
                                                    selectedRadioButtonId.add(startValue);
                                                    tempRadioButtonId.add(id_);
                                                }
                                                // The saved row keeps both values and the label so
                                                // the row adapter can show them.
                                                oldcommodityQualityParamterItems.add(new CommodityQualityParamterDetailListingItem(id_, name_, radioType, startValue, endValue,selectedLabel));

                                            }
                                            // The full parameter list is fetched next; it supplies
                                            // radio options and pads rows the saved product lacks.
                                            getCommodityDetailsParamsOLD();
                                        }
                                    }
                            }else {
                                Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {

                            progressDialog.dismiss();

                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                //Dismissing the progress dialog
                progressDialog.dismiss();
                // Only connection and timeout failures without a server reply show a message;
                // other errors just close the dialog.
                if(error.networkResponse == null){
                    if(error.getClass().equals(NoConnectionError.class)){
                        Toast.makeText(getApplicationContext(),R.string.timeout_error,Toast.LENGTH_LONG).show();
                    }else  if(error.getClass().equals(TimeoutError.class)){
                        Toast.makeText(getApplicationContext(),R.string.timeout_error,Toast.LENGTH_LONG).show();
                    }
                }
            }
        }) {
            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // Declares the body as UTF-8 JSON.
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }

        };
        // Uses the shared timeout with the default retry count and backoff.
        int socketTimeout = Constant.SocketTimeout;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        req.setRetryPolicy(policy);
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(req,"getCommodityDetailsParams");

    }



    /**
     * Row adapter for the blank-parameter flow: each row shows either a start/end pair of fields
     * or a radio group, and input is written straight into the activity's slot lists.
     */
    public class CommodityQualityParamterAdapter extends RecyclerView.Adapter<CommodityQualityParamterAdapter.ViewHolder> {

        private ArrayList<CommodityQualityParamterItem> requestItems;
        private Context context;


        public CommodityQualityParamterAdapter(Context context, ArrayList<CommodityQualityParamterItem> item) {
            this.context = context;
            this.requestItems = item;
        }

        @Override
        public CommodityQualityParamterAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.commodityqualityparameteradapter_layout, parent, false);
            return new CommodityQualityParamterAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final CommodityQualityParamterAdapter.ViewHolder viewHolder, final int i) {
            // The row's range slot is computed once per bind and captured by the watchers below.
            final CommodityQualityParamterItem item = requestItems.get(i);
            final int slot = rangeSlotIndex(i);
            // The listeners act only when a button becomes checked, so clearing the group here
            // does not wipe a stored choice; removing the views then drops the previous row's
            // buttons from a recycled holder.
            viewHolder.radio_group.clearCheck();
            viewHolder.radio_group.removeAllViews();
            // The old watchers are detached first so a recycled holder stops writing into another
            // row's slot.
            viewHolder.editext_startofparam.removeTextChangedListener(viewHolder.startWatcher);
            viewHolder.editext_endofparam.removeTextChangedListener(viewHolder.endWatcher);
            if (item.getType().equalsIgnoreCase("2")) {
                viewHolder.textview_radiobutton_title.setText(item.getName());
                final ArrayList<CommodityQualityParameterRadioItems> getradioarraylist = requestItems.get(i).getArrayListradiodata();
                for(int j = 0; j< getradioarraylist.size(); j++) {
                    // Each option id becomes the button id, so ids must be numeric strings or
                    // Integer.parseInt throws.
                    final RadioButton radioButton = new RadioButton(context);
                    // This TextView is never added to the layout; it only carries the option's
                    // master id for the listener.
                    final TextView textView = new TextView(context);
                    radioButton.setId(Integer.parseInt(getradioarraylist.get(j).getId()));
                    textView.setText(getradioarraylist.get(j).getMaster_id());
                    radioButton.setTextSize(14);
                    RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(context, null);
                    layoutParams.setMargins(10, 20, 10, 00);
                    radioButton.setLayoutParams(layoutParams);
                    radioButton.setText(getradioarraylist.get(j).getRadioName());
                    radioButton.setButtonDrawable(context.getResources().getDrawable(R.drawable.radiobuttonselector));
                    radioButton.setTextColor(context.getResources().getColor(R.color.buyprojectdesc));
                    viewHolder.radio_group.addView(radioButton);

                    final int finalJ = j;
                    // On check, the option's master id is matched against allRadioMasterIds; for
                    // example with ["7","9"] and master id "9", button id 31 is stored as "31" in
                    // selectedRadioButtonId at index 1.
                    radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                            if(b) {
                                for (int k =0; k < allRadioMasterIds.size(); k++){
                                    if(allRadioMasterIds.get(k).equalsIgnoreCase(textView.getText().toString())) {
                                        selectedRadioButtonId.set(k, radioButton.getId()+"");
                                        tempRadioButtonId.set(k,getradioarraylist.get(finalJ).getMaster_id());
                                    }
                                }
                                for(int i1 = 0; i1<selectedRadioButtonId.size(); i1++) {
                                }
                                for(int i2 = 0; i2<tempRadioButtonId.size(); i2++) {
                                }
                            }
                        }
                    });

                }

            }

            // Writes the start field text into arrayliststartOfValue at this row's slot.
            viewHolder.startWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    // Typed text replaces the entry at the row's range slot. An emptied
                    // field resets that entry to "", which validateForm treats as unset.
                    if(s.length() > 0) {

                        // The remove then add replaces the entry at slot; for example ["5",""]
                        // with slot 1 and text "8" becomes ["5","8"]; when slot equals the list
                        // size the text is appended.
                        for(int a = 0 ; a<arrayliststartOfValue.size();a++) {
                            if(slot == a){
                                arrayliststartOfValue.remove(slot);
                            }
                        }
                        arrayliststartOfValue.add(slot, s.toString());
                    }else {
                        for(int a = 0 ; a<arrayliststartOfValue.size();a++) {
                            if(slot == a){
                                arrayliststartOfValue.set(slot,"");
                            }
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
            viewHolder.editext_startofparam.addTextChangedListener(viewHolder.startWatcher);
            // Same slot rule as the start watcher, applied to arraylistendOfValue.
            viewHolder.endWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    if(s.length() > 0) {

                        for(int a = 0 ; a<arraylistendOfValue.size();a++) {
                            if(slot == a){
                                arraylistendOfValue.remove(slot);
                            }
                        }
                        arraylistendOfValue.add(slot, s.toString());
                    }else {
                        for(int a = 0 ; a<arraylistendOfValue.size();a++) {
                            if(slot == a){
                                arraylistendOfValue.set(slot, "");
                            }
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
            viewHolder.editext_endofparam.addTextChangedListener(viewHolder.endWatcher);

            viewHolder.textview_commodityquality.setText(item.getName());
                // Type "1" shows the range fields and hides the radio layout; type "2" does the
                // reverse; other types keep the visibility the recycled view had.
                if (item.getType().equalsIgnoreCase("1")){
                    viewHolder.linearlayout_datavisible.setVisibility(View.GONE);
                    viewHolder.relativelayout_activity_commodity.setVisibility(View.VISIBLE);
                }
                if (item.getType().equalsIgnoreCase("2")){
                    viewHolder.linearlayout_datavisible.setVisibility(View.VISIBLE);
                    viewHolder.relativelayout_activity_commodity.setVisibility(View.GONE);
                }
        }

        @Override
        public int getItemCount() {
            return requestItems.size();
        }

        /**
         * Counts the range-type rows before position; with types [1,2,1] position 2 maps to slot
         * 1, matching the order in which the slot lists were built.
         */
        private int rangeSlotIndex(int position) {
            int slot = 0;
            for (int p = 0; p < position; p++) {
                if (requestItems.get(p).getType().equalsIgnoreCase("1")) {
                    slot++;
                }
            }
            return slot;
        }

        /**
         * Keeps the current watchers on the holder so the next bind can detach them before
         * attaching new ones.
         */
        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextWatcher startWatcher, endWatcher;
            public RadioGroup radio_group;
            public TextView textview_commodityquality;
            public TextView textview_radiobutton_title;
            public EditText editext_endofparam,editext_startofparam;
            private LinearLayout linearlayout_datavisible;
            private LinearLayout linear_radiobutton_layout;
            private LinearLayout linearlayout_radiobutton_third;
            RadioButton radiobuttonslightlylessuniform,radiouniform,radiolessuniform;

            private ArrayList<CommodityQualityParameterRadioItems> arrayListRadio;
            private RelativeLayout relativelayout_activity_commodity;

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
                relativelayout_activity_commodity =  (RelativeLayout) view.findViewById(R.id.relativelayout_activity_commodity);
                arrayListRadio = new ArrayList<CommodityQualityParameterRadioItems>();


            }

            @Override
            public void onClick(View v) {
            }
        }



    }


    /**
     * Row adapter for the saved-product flow: values and the chosen label come from
     * oldcommodityQualityParamterItems, radio options from the full list at the same position, so
     * both lists must be in the same order.
     */
    public class CommodityQualityParamterAdapter1 extends RecyclerView.Adapter<CommodityQualityParamterAdapter1.ViewHolder> {

        private ArrayList<CommodityQualityParamterItem> requestItems;
        private Context context;


        public CommodityQualityParamterAdapter1(Context context, ArrayList<CommodityQualityParamterItem> item) {
            this.context = context;
            this.requestItems = item;
        }

        @Override
        public CommodityQualityParamterAdapter1.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.commodityqualityparameteradapter_layout, parent, false);
            return new CommodityQualityParamterAdapter1.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final CommodityQualityParamterAdapter1.ViewHolder viewHolder, final int i) {
            // Values and selections come from the saved product, radio options from the item list
            final CommodityQualityParamterDetailListingItem item = oldcommodityQualityParamterItems.get(i);
            // Range values are stored by the row's place among the saved range rows, not by i.
            int rangeSlot = 0;
            for (int p = 0; p < i; p++) {
                if (oldcommodityQualityParamterItems.get(p).getType().equalsIgnoreCase("1")) {
                    rangeSlot++;
                }
            }
            // Captured for the watchers; with saved types [2,1,1] position 2 writes slot 1.
            final int slot = rangeSlot;
            viewHolder.radio_group.clearCheck();
            viewHolder.radio_group.removeAllViews();
            // Detaching before the setText calls below keeps the prefill from being written back
            // into the slot lists.
            viewHolder.editext_startofparam.removeTextChangedListener(viewHolder.startWatcher);
            viewHolder.editext_endofparam.removeTextChangedListener(viewHolder.endWatcher);
            viewHolder.textview_commodityquality.setText(item.getName());


            // Range rows show their saved start and end values; the slots already hold the same
            // values from getCommodityDetailsParams.
            if (item.getType().equalsIgnoreCase("1")) {
                viewHolder.editext_startofparam.setText(item.getValue());
                viewHolder.editext_endofparam.setText(item.getToValue());
            }

            if (item.getType().equalsIgnoreCase("2")) {
                viewHolder.textview_radiobutton_title.setText(item.getName());
                // Radio options come from the full parameter list at the same position as the
                // saved row.
                final ArrayList<CommodityQualityParameterRadioItems> getradioarraylist = requestItems.get(i).getArrayListradiodata();
                for(int j = 0 ; j< getradioarraylist.size(); j++) {
                    final RadioButton radioButton= new RadioButton(context);
                    final TextView textView = new TextView(context);
                    // With a saved label the button whose name matches it ignoring case starts
                    // checked; without one no button is pre-checked.
                    if (item.getSelectedLabel() != null && !item.getSelectedLabel().equalsIgnoreCase("")) {
                        radioButton.setId(Integer.parseInt(getradioarraylist.get(j).getId()));
                        textView.setText(getradioarraylist.get(j).getMaster_id());
                        radioButton.setTextSize(14);
                        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(context, null);
                        layoutParams.setMargins(10, 20, 10, 00);
                        radioButton.setLayoutParams(layoutParams);
                        radioButton.setText(getradioarraylist.get(j).getRadioName());
                        radioButton.setButtonDrawable(context.getResources().getDrawable(R.drawable.radiobuttonselector));
                        radioButton.setTextColor(context.getResources().getColor(R.color.buyprojectdesc));
                        // The check is set before the listener is attached, so pre-checking does
                        // not overwrite the slot seeded from the saved value.
                        if (item.getSelectedLabel().equalsIgnoreCase(getradioarraylist.get(j).getRadioName())){
                            radioButton.setChecked(true);
                        }else{
                            radioButton.setChecked(false);
                        }
                    }else {
                        radioButton.setId(Integer.parseInt(getradioarraylist.get(j).getId()));
                        textView.setText(getradioarraylist.get(j).getMaster_id());
                        radioButton.setTextSize(14);
                        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(context, null);
                        layoutParams.setMargins(10, 20, 10, 00);
                        radioButton.setLayoutParams(layoutParams);
                        radioButton.setText(getradioarraylist.get(j).getRadioName());
                        radioButton.setButtonDrawable(context.getResources().getDrawable(R.drawable.radiobuttonselector));
                        radioButton.setTextColor(context.getResources().getColor(R.color.buyprojectdesc));
                    }
                    viewHolder.radio_group.addView(radioButton);
                    boolean check = radioButton.isChecked();
                    for(int i1 = 0; i1<selectedRadioButtonId.size(); i1++) {
                    }
                    for(int i2 = 0; i2<tempRadioButtonId.size(); i2++) {
                    }

                    final int finalJ = j;
                    // Same slot lookup as in CommodityQualityParamterAdapter: the master id finds
                    // the index in allRadioMasterIds, which getCommodityDetailsParamsOLD rebuilt
                    // from the full list.
                    radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                            if(b) {
                                for (int k =0; k < allRadioMasterIds.size(); k++){
                                    if(allRadioMasterIds.get(k).equalsIgnoreCase(textView.getText().toString())) {
                                        selectedRadioButtonId.set(k, radioButton.getId()+"");
                                        tempRadioButtonId.set(k,getradioarraylist.get(finalJ).getMaster_id());
                                    }
                                }
                                for(int i1 = 0; i1<selectedRadioButtonId.size(); i1++) {
                                }
                                for(int i2 = 0; i2<tempRadioButtonId.size(); i2++) {
                                }
                            }
                        }
                    });

                    }

                }

            // Stores start text at this row's range slot, replacing any entry there.
            viewHolder.startWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    // A typed value and an emptied field are both stored at this row's range
                    // slot, the latter as an empty string.
                    if(s.length() > 0) {

                        for(int a = 0 ; a<arrayliststartOfValue.size();a++) {
                            if(slot == a){
                                arrayliststartOfValue.remove(slot);
                            }
                        }
                        arrayliststartOfValue.add(slot, s.toString());
                    }else {
                        for(int a = 0 ; a<arrayliststartOfValue.size();a++) {
                            if(slot == a){
                                arrayliststartOfValue.remove(slot);
                            }
                        }
                        // An emptied field still stores "" at the slot, so validateForm treats the
                        // start as unset.
                        arrayliststartOfValue.add(slot, s.toString());                  }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
            viewHolder.editext_startofparam.addTextChangedListener(viewHolder.startWatcher);
            // Mirror of the start watcher for arraylistendOfValue.
            viewHolder.endWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    if(s.length() > 0) {

                        for(int a = 0 ; a<arraylistendOfValue.size();a++) {
                            if(slot == a){
                                arraylistendOfValue.remove(slot);
                            }
                        }
                        arraylistendOfValue.add(slot, s.toString());
                    }else {
                        for(int a = 0 ; a<arraylistendOfValue.size();a++) {
                            if(slot == a){
                                arraylistendOfValue.remove(slot);
                            }
                        }
                        arraylistendOfValue.add(slot, s.toString());                  }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
            viewHolder.editext_endofparam.addTextChangedListener(viewHolder.endWatcher);

            viewHolder.textview_commodityquality.setText(item.getName());
            if (item.getType().equalsIgnoreCase("1")){
                viewHolder.linearlayout_datavisible.setVisibility(View.GONE);
                viewHolder.relativelayout_activity_commodity.setVisibility(View.VISIBLE);
            }
            if (item.getType().equalsIgnoreCase("2")){
                viewHolder.linearlayout_datavisible.setVisibility(View.VISIBLE);
                viewHolder.relativelayout_activity_commodity.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            // The count is capped by both the full parameter list and the saved list that
            // onBindViewHolder reads from.
            return Math.min(requestItems.size(), oldcommodityQualityParamterItems.size());
        }

        /**
         * Holder for saved-product rows; it keeps the current watchers so rebinding can detach
         * them.
         */
        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextWatcher startWatcher, endWatcher;
            public RadioGroup radio_group;
            public TextView textview_commodityquality;
            public TextView textview_radiobutton_title;
            public EditText editext_endofparam,editext_startofparam;
            private LinearLayout linearlayout_datavisible;
            private LinearLayout linear_radiobutton_layout;
            private LinearLayout linearlayout_radiobutton_third;
            RadioButton radiobuttonslightlylessuniform,radiouniform,radiolessuniform;

            private ArrayList<CommodityQualityParameterRadioItems> arrayListRadio;
            private RelativeLayout relativelayout_activity_commodity;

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
                relativelayout_activity_commodity =  (RelativeLayout) view.findViewById(R.id.relativelayout_activity_commodity);
                arrayListRadio = new ArrayList<CommodityQualityParameterRadioItems>();


            }

            @Override
            public void onClick(View v) {
            }
        }



    }

    /**
     * Suggestion list for the delivery location box; replaced before each lookup and shown through
     * adapterLocation.
     */
    ArrayList<String> names;
    ArrayAdapter<String> adapterLocation;
    String first_word;
    String url;
    /**
     * Intent extra read in onCreate; it turns on the auction checks in validateForm when it equals
     * the procurement tab constant.
     */
    String procurementData;
    String browserKey = "YOUR_PLACES_API_KEY";

    /**
     * Asks the place autocomplete service for city suggestions limited to country "in" and lists
     * each prediction's description in the delivery location box. Errors, parse failures and
     * replies to an older lookup leave the current suggestions unchanged.
     */
    public void updateList(final String value1) {
        // Builds the autocomplete query from the typed text, a country filter, a cities type
        // filter and the key, then sends it as a GET.
        String parameters;
        String input = "";
        try {
            // The text is URL-encoded as UTF-8 so spaces and other symbols survive in the query;
            // if encoding fails the query has no input.
            input = "input=" + URLEncoder.encode(value1, "utf-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        parameters = input + "&components=country:in&components=locality:redmond"
                + "&types=(cities)&sensor=true&key=" + browserKey;
        url = "https://maps.googleapis.com/maps/api/place/autocomplete/json?"
                + parameters;
        // Keeps the list this lookup was started with; if the user types "d" then "de", the reply
        // for "d" finds names replaced and is dropped.
        final ArrayList<String> requestNames = names;
        JsonObjectRequest jr = new JsonObjectRequest(Request.Method.GET, url,
                null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (requestNames != names) {
                        return;
                    }

                    String msg = "";
                    JSONArray array = response
                            .getJSONArray("predictions");


                    for (int i = 0; i < array.length(); i++) {
                        JSONObject c = array.getJSONObject(i);
                        msg = c.getString("description");
                        // Results go into names only while it is still the list this lookup was
                        // made for; onTextChanged replaces that list before each lookup.
                        names.add(msg);

                    }
                    // The adapter wraps names directly and forces black text on each suggestion
                    // row.
                    adapterLocation = new ArrayAdapter<String>(
                            getApplicationContext(),
                            android.R.layout.simple_list_item_1, names) {
                        public View getView(int position, View convertView,
                                            ViewGroup parent) {
                            View view = super.getView(position, convertView,
                                    parent);
                            TextView text = (TextView) view
                                    .findViewById(android.R.id.text1);
                            text.setTextColor(Color.BLACK);
                            return view;
                        }
                    };

                    // Setting a new adapter after each reply shows the latest predictions in the
                    // delivery location box.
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
        AppController.getInstance().addToRequestQueue(jr, "jreq");


    }
    /**
     * Reloads the commodity list each time the screen returns to the foreground; the lists are
     * cleared before refilling, so entries do not repeat.
     */
    protected void onResume() {
        super.onResume();
        if(internetConnection.isNetworkAvailable(getApplicationContext())){
            getAllCommidity();
        }else{
            Toast.makeText(getApplicationContext(),getResources().getString(R.string.internet_connection),Toast.LENGTH_SHORT).show();
        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action bar back arrow behaves like the system back key.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Sets today's calendar to the given hour and minute and accepts it if it is not before now;
     * for example at 10:20, 10:30 passes and 10:10 fails.
     */
    boolean validateTime(TimePicker timePicker, int hour, int minute) {
        Calendar cal = Calendar.getInstance();

        Calendar other = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);
        return cal.getTimeInMillis() >= other.getTimeInMillis();
    }

    /**
     * Formats today as dd-MM-yyyy.
     */
    private String getDateSystemDate() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
        Date date1= new Date();
        return simpleDateFormat.format(date1);
    }
    /**
     * Parses a dd-MM-yyyy date to its midnight and returns false when the present moment is after
     * it, which is true for today and earlier days; later days and unparseable text give true.
     */
    boolean validateDate(String dateOfdate) {
        Date date1 = null;
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "dd-MM-yyyy");
        try {
            date1 = dateFormat.parse(dateOfdate);
            Date date2 = new Date();
            if (date2.after(date1)) {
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
     * Same comparison as validateTime for the post check; for example at 14:30 a start of 14:00
     * today fails and 15:00 passes.
     */
    boolean validateTimeOnPost(int hour, int minute) {
        Calendar cal = Calendar.getInstance();

        Calendar other = Calendar.getInstance();

        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);


        return ((cal.getTimeInMillis() >= other.getTimeInMillis()) );


    }
    /**
     * Posts the commodity and user id for the full parameter list, pads the saved rows up to its
     * length, and binds CommodityQualityParamterAdapter1.
     */
    private void getCommodityDetailsParamsOLD(){

        Map<String, String> params = new HashMap();
        params.put(getResources().getString(R.string.commodity_), selectedCommodityId);
        params.put(getResources().getString(R.string.user_id), userId);


        JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, getResources().getString(R.string.url_main) + getResources().getString(R.string.getallcommodityQualityparams),
                new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                                Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                            } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                                // The full list is rebuilt from scratch on each reply.
                                commodityQualityParamterItems1.clear();
                                JSONArray jsonArray = response.getJSONArray(Constant.data);
                                // Replaced with the ids of radio-type parameters in full-list
                                // order, which the radio listeners index into.
                                allRadioMasterIds = new ArrayList<>();
                                if (jsonArray.length() > 0) {
                                    for(int i=0 ; i<jsonArray.length();i++){
                                        JSONObject jsonObjectdata = jsonArray.getJSONObject(i);
                                        String id_ = jsonObjectdata.getString(Constant.id);
                                        String name_ = jsonObjectdata.getString(Constant.name);
                                        String radioType = jsonObjectdata.getString(Constant.type);
                                        // Radio parameters get their own option list and their id
                                        // recorded.
                                        if(radioType.equalsIgnoreCase("2")){
                                            JSONArray jsonArrayValues = jsonObjectdata.getJSONArray(Constant.values);
                                            commodityRadioId = new ArrayList<>();
                                            allRadioMasterIds.add(id_);
                                            for( int j = 0; j < jsonArrayValues.length(); j++){
                                                JSONObject jsonObjectdataValues = jsonArrayValues.getJSONObject(j);
                                                String radioId = jsonObjectdataValues.getString(Constant.id);
                                                String radioName = jsonObjectdataValues.getString(Constant.name);
                                                String radioMasterId = jsonObjectdataValues.getString(Constant.master_id);

                                                commodityRadioId.add(new CommodityQualityParameterRadioItems(radioId, radioName,
                                                        radioMasterId));


                                            }
                                        }

                                        // Range parameters are stored with whatever option list
                                        // the last radio parameter built; the adapter reads
                                        // options only for radio rows.
                                        commodityQualityParamterItems1.add(new CommodityQualityParamterItem(id_, name_, radioType, commodityRadioId));

                                    }
                                    // When the saved product has fewer rows, the missing ones are
                                    // added blank with fresh slots; for example 3 saved and 5
                                    // total appends blank rows at positions 3 and 4.
                                    if(oldcommodityQualityParamterItems.size() < commodityQualityParamterItems1.size()){
                                        for(int b = oldcommodityQualityParamterItems.size(); b<commodityQualityParamterItems1.size();b++){
                                            if(commodityQualityParamterItems1.get(b).getType().equalsIgnoreCase("1")){
                                                arrayliststartOfValue.add("");
                                                arraylistendOfValue.add("");
                                            }else{
                                                selectedRadioButtonId.add("");
                                                tempRadioButtonId.add("");
                                            }
                                            oldcommodityQualityParamterItems.add(new CommodityQualityParamterDetailListingItem(commodityQualityParamterItems1.get(b).getId(),
                                                    commodityQualityParamterItems1.get(b).getName(), commodityQualityParamterItems1.get(b).getType(), "",
                                                    "",""));
                                        }
                                    }
                                    // Binding happens after padding so getItemCount, the smaller
                                    // of the two lists, covers every parameter.
                                    commodityQualityParamterAdapter1 = new CommodityQualityParamterAdapter1(getApplicationContext(),commodityQualityParamterItems1);
                                    LinearLayoutManager layoutManager = new LinearLayoutManager(getApplication());
                                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                    fragment_recent_jobs_recycler_view.setLayoutManager(layoutManager);
                                    fragment_recent_jobs_recycler_view.setAdapter(commodityQualityParamterAdapter1);
                                    commodityQualityParamterAdapter1.notifyDataSetChanged();
                                    fragment_recent_jobs_recycler_view.setEnabled(true);

                                }else{
                                    commodityQualityParamterItems1.clear();
                                    commodityQualityParamterAdapter1 = new CommodityQualityParamterAdapter1(getApplicationContext(),commodityQualityParamterItems1);
                                    LinearLayoutManager layoutManager = new LinearLayoutManager(getApplication());
                                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                    fragment_recent_jobs_recycler_view.setLayoutManager(layoutManager);
                                    fragment_recent_jobs_recycler_view.setAdapter(commodityQualityParamterAdapter1);
                                    commodityQualityParamterAdapter1.notifyDataSetChanged();
                                    fragment_recent_jobs_recycler_view.setEnabled(true);
                                }
                                // The dialog closes on a 200 reply after binding.
                                progressDialog.dismiss();
                            }else {
                                Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {

                            progressDialog.dismiss();

                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                //Dismissing the progress dialog
                progressDialog.dismiss();
                if(error.networkResponse == null){
                    if(error.getClass().equals(NoConnectionError.class)){
                        Toast.makeText(getApplicationContext(),R.string.timeout_error,Toast.LENGTH_LONG).show();
                    }else  if(error.getClass().equals(TimeoutError.class)){
                        Toast.makeText(getApplicationContext(),R.string.timeout_error,Toast.LENGTH_LONG).show();
                    }
                }
            }
        }) {
            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }

        };
        int socketTimeout = Constant.SocketTimeout;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        req.setRetryPolicy(policy);

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(req,"getCommodityDetailsParams");

    }
    /**
     * Sends the requirement as a form POST built in getParams and returns false at once; the
     * outcome is handled later by the listeners.
     */
    public boolean addProduct(){
        String url = getResources().getString(R.string.url_main) + getResources().getString(R.string.addproduct);
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        // The reply is read as text and parsed as JSON in the listener.
        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                JSONObject jObj = null;
                try {
                    jObj = new JSONObject(response);


                    // 400 shows the server message and keeps the screen open for corrections.
                    if (jObj.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), jObj.getString(Constant.message), Toast.LENGTH_SHORT).show();
                    }else if (jObj.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), jObj.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        // 422 closes this screen and opens the login screen after showing the
                        // message.
                        finish();
                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                        startActivity(intent);
                    } else if (jObj.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), jObj.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        // 200 reports RESULT_OK to the caller and closes the screen.
                        setResult(RESULT_OK);
                        finish();
                    }


                } catch (JSONException e) {
                    progressDialog.dismiss();
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On error the dialog is hidden and only a timeout without a server reply shows a
                // message.
                progressDialog.hide();
                if(error.networkResponse == null){
                    if(error.getClass().equals(TimeoutError.class)){
                        Toast.makeText(getApplicationContext(),R.string.timeout_error,Toast.LENGTH_LONG).show();
                    }}
            }
        }
        ) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                try {


                    Map<String, String> params = new HashMap<>();
                    // Price, quantity, quantity per contract and images are sent blank; the type,
                    // category and procurement flags are fixed strings.
                    params.put(getResources().getString(R.string.user_id_), userId);
                    params.put(getResources().getString(R.string.commodity_),selectedCommodityId);
                    params.put(getResources().getString(R.string.title),title);
                    params.put(getResources().getString(R.string.desc),description);
                    params.put(getResources().getString(R.string.pricepro), "");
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
                    params.put(getResources().getString(R.string.category), "" + 3);

                    params.put(getResources().getString(R.string.rebate_json), rebate);
                    params.put(getResources().getString(R.string.isProcurmentLogin), "1");
                    params.put(getResources().getString(R.string.qtyPerContract), "");
                    // The auction fields are read straight from the views at send time, not from
                    // the members validateForm filled.
                    params.put(getResources().getString(R.string.auction_startDate),  edittext_buy_startdate.getText().toString());
                    params.put(getResources().getString(R.string.auction_startTime), edittext_buy_starttime.getText().toString());
                    params.put(getResources().getString(R.string.auction_endDate), edittext_buy_endautiondate.getText().toString());
                    params.put(getResources().getString(R.string.auction_endTime), edittext_buy_endautimeend.getText().toString());
                    JSONArray jsonArray = new JSONArray();
                    // Quality parameters: range values for type "1", selected radio id for type "2"
                    if (responseIsOld.equalsIgnoreCase("OLD")) {
                        // Values are taken from the slot lists by counters per type; for types
                        // [1,2,1] rows 0 and 2 use range slots 0 and 1 and row 1 uses radio slot
                        // 0.
                        if (arrayliststartOfValue.size() > 0 || selectedRadioButtonId.size() > 0) {
                            int temp = 0;
                            int temp2 = 0;
                            for (int i = 0; i < commodityQualityParamterItems.size(); i++) {

                                final JSONObject jsonObject = new JSONObject();
                                jsonObject.put(Constant.id, commodityQualityParamterItems.get(i).getId());
                                jsonObject.put(Constant.type_, commodityQualityParamterItems.get(i).getType());

                                if(commodityQualityParamterItems.get(i).getType().equalsIgnoreCase("1")){
                                    jsonObject.put(Constant.value, arrayliststartOfValue.get(temp));
                                    jsonObject.put(Constant.otherValue, arraylistendOfValue.get(temp));
                                    temp++;
                                }else if(commodityQualityParamterItems.get(i).getType().equalsIgnoreCase("2")){
                                    jsonObject.put(Constant.value, selectedRadioButtonId.get(temp2));
                                    jsonObject.put(Constant.otherValue, "");
                                    temp2++;
                                }
                                jsonArray.put(jsonObject);
                            }
                        } else {
                            // With no slots at all every parameter is still sent with blank
                            // values.
                            for (int i = 0; i < commodityQualityParamterItems.size(); i++) {

                                final JSONObject jsonObject = new JSONObject();
                                jsonObject.put(Constant.id, commodityQualityParamterItems.get(i).getId());
                                jsonObject.put(Constant.type_, commodityQualityParamterItems.get(i).getType());
                                if (commodityQualityParamterItems.get(i).getType().equalsIgnoreCase("1")) {
                                    jsonObject.put(Constant.value, "");
                                    jsonObject.put(Constant.otherValue, "");
                                } else if (commodityQualityParamterItems.get(i).getType().equalsIgnoreCase("2")) {
                                    jsonObject.put(Constant.value, "");
                                    jsonObject.put(Constant.otherValue, "");
                                }
                                jsonArray.put(jsonObject);
                            }
                        }
                        params.put(getResources().getString(R.string.qaParam), jsonArray.toString());
                    }else {
                        // Here the saved list supplies ids and types. The first branch requires
                        // its size to equal the size of selectedRadioButtonId. The second accepts
                        // any range or radio slots. With neither, every value is sent blank.
                        if(arrayliststartOfValue.size() > 0 && oldcommodityQualityParamterItems.size() == selectedRadioButtonId.size()) {
                            // For saved types [1,2] the first row takes range slot 0 and the
                            // second radio slot 0.
                            int temp = 0;
                            int temp2 = 0;
                            for (int i = 0; i < oldcommodityQualityParamterItems.size(); i++) {

                                final JSONObject jsonObject = new JSONObject();
                                jsonObject.put(Constant.id, oldcommodityQualityParamterItems.get(i).getId());
                                jsonObject.put(Constant.type_, oldcommodityQualityParamterItems.get(i).getType());

                                if (oldcommodityQualityParamterItems.get(i).getType().equalsIgnoreCase("1")) {
                                    jsonObject.put(Constant.value, arrayliststartOfValue.get(temp));
                                    jsonObject.put(Constant.otherValue, arraylistendOfValue.get(temp));
                                    temp++;
                                } else if (oldcommodityQualityParamterItems.get(i).getType().equalsIgnoreCase("2")) {
                                    jsonObject.put(Constant.value, selectedRadioButtonId.get(temp2));
                                    jsonObject.put(Constant.otherValue, "");
                                    temp2++;
                                }
                                jsonArray.put(jsonObject);
                            }
                        }else if(arrayliststartOfValue.size() > 0 || selectedRadioButtonId.size() > 0) {
                            int temp = 0;
                            int temp2 = 0;
                            for (int i = 0; i < oldcommodityQualityParamterItems.size(); i++) {

                                final JSONObject jsonObject = new JSONObject();
                                jsonObject.put(Constant.id, oldcommodityQualityParamterItems.get(i).getId());
                                jsonObject.put(Constant.type_, oldcommodityQualityParamterItems.get(i).getType());

                                if (oldcommodityQualityParamterItems.get(i).getType().equalsIgnoreCase("1")) {
                                    jsonObject.put(Constant.value, arrayliststartOfValue.get(temp));
                                    jsonObject.put(Constant.otherValue, arraylistendOfValue.get(temp));
                                    temp++;
                                } else if (oldcommodityQualityParamterItems.get(i).getType().equalsIgnoreCase("2")) {
                                    jsonObject.put(Constant.value, selectedRadioButtonId.get(temp2));
                                    jsonObject.put(Constant.otherValue, "");
                                    temp2++;
                                }
                                jsonArray.put(jsonObject);
                            }
                        } else {
                            for (int i = 0; i < oldcommodityQualityParamterItems.size(); i++) {

                                final JSONObject jsonObject = new JSONObject();
                                jsonObject.put(Constant.id, oldcommodityQualityParamterItems.get(i).getId());
                                jsonObject.put(Constant.type_, oldcommodityQualityParamterItems.get(i).getType());
                                if (oldcommodityQualityParamterItems.get(i).getType().equalsIgnoreCase("1")) {
                                    jsonObject.put(Constant.value, "");
                                    jsonObject.put(Constant.otherValue, "");
                                } else if (oldcommodityQualityParamterItems.get(i).getType().equalsIgnoreCase("2")) {
                                    jsonObject.put(Constant.value, "");
                                    jsonObject.put(Constant.otherValue, "");
                                }
                                jsonArray.put(jsonObject);
                            }
                        }
                        params.put(getResources().getString(R.string.qaParam), jsonArray.toString());
                    }
                    return params;
                }catch(Exception e){
                    // Any exception while building the map fails the request; it then reaches
                    // the error listener instead of posting an incomplete requirement.
                    throw new AuthFailureError(e.getMessage());
                }
            }

        };
        // The post is not resent after a timeout, so the server receives it at most once.
        int socketTimeout = Constant.SocketTimeout;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        strReq.setRetryPolicy(policy);
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "addProduct");
        // The return value reports nothing about the request, which is still pending.
        return false;
    }

    /**
     * Spinner adapter showing role names, one row per RoleSignUpItem, reusing row views through a
     * holder.
     */
    private class SelectRoleSpinnerAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private Context context;
        private List<RoleSignUpItem> list;

        public SelectRoleSpinnerAdapter(Context context,
                                        List<RoleSignUpItem> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {

            // Returns the position itself rather than the item.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ListContentYear holder;
            // A new row is inflated only when no recycled view is given; otherwise the holder
            // stored in its tag is reused.
            if (convertView == null) {
                mInflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = mInflater
                        .inflate(R.layout.my_spinner_style, null);
                holder = new ListContentYear();
                holder.name = (TextView) convertView
                        .findViewById(R.id.textview_rolename);
                convertView.setTag(holder);

            } else {
                holder = (ListContentYear) convertView.getTag();
            }
            holder.name.setText(list.get(position).getRoleName() + "");

            return convertView;
        }

    }

    /**
     * Holder caching the name TextView of a spinner row.
     */
    static class ListContentYear {
        TextView name;

    }
}
