/*
 * Lets the user post a fixed-price buying requirement for one commodity. onCreate, and again
 * onResume, loads the unit spinner and the commodity suggestions. Picking a commodity fetches its
 * quality parameters: either a blank set (server response "1", marked "OLD"), or an earlier saved
 * requirement that prefills the form and then triggers a second fetch of the full parameter list
 * (marked "NEW"). Two RecyclerView adapters render those parameters and write the user's entries
 * into shared lists: range start and end values indexed by range order, and chosen radio ids
 * indexed by radio order. The post button checks dates, times and fields, then addProduct sends
 * everything as form fields, with the quality values serialized into one JSON array whose order
 * must match the parameter list. Delivery location suggestions come from the Google Places
 * autocomplete service.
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

public class ProcurmentLoginMyRequirementsFixedPriceActivity extends ParentActivity
{
    LinearLayout Linearlayout_autocompletee,linearlayoutprocurementlogin;
    private TextView list_item_fragment_procurement_login_my_requirements_imageview_type,textview_title;
    private Spinner spinner_role_contractActivityTranscation;
    /**
     * Backs the unit spinner. SelectRoleSpinnerAdapter keeps this same list, so getUnitSpinner
     * clears and refills it in place and only has to notify the adapter.
     */
    private ArrayList<RoleSignUpItem> arraylistunit = new ArrayList<>();
    private ArrayList<RoleSignUpItem> arraylistCommodity = new ArrayList<>();

    /**
     * selectedId is sent as the unit field of the post. It is set either by the spinner listener
     * or, when a saved requirement loads, by matching the saved unit name against arraylistunit.
     */
    private String selectedId="",selectedUnitName="",id="",commodityid="";
    private String userId="";
    /**
     * Copied from their fields by the post button just before validateForm runs. validateForm
     * checks rebate through this string, not through the EditText.
     */
    private String rebate ="",  deliveryPeriod = "";
    private InternetConnection internetConnection = new InternetConnection();
    private EditText editext_wanttobuy_description,edittext_buy_buyprice,editext_buy_pamentwithindays_fixed_price,activity_procurment_login_my_requirements_fixed_price_edittext_rebate,editext_buy_pamentwithindays_delivery_period;
    private AutoCompleteTextView editext_buy_deliverydays;
     LinearLayout linearlayout_data_commodity;
    /**
     * getcommodityItemArrayList, commodityName and commodityId are parallel: index i in each
     * describes the same commodity. The commodity click handler relies on this when it walks
     * commodityName's size while reading getcommodityItemArrayList.
     */
    private ArrayList<GetAllCommodityItem> getcommodityItemArrayList;
    private ArrayList<String> commodityName=new ArrayList<>();
    private ArrayList<String> commodityId=new ArrayList<>();
    /**
     * Empty until a suggestion matching a loaded commodity is picked. validateForm refuses to post
     * while it is empty, and it is sent as the commodity field.
     */
    private String selectedCommodityId="";
    private AutoCompleteTextView editext_search_box_commodity;
    ImageView companiestab_recyclerviewadapter_imageview_logo,confirmabadapter_iamgeview;
    RecyclerView fragment_recent_jobs_recycler_view;
    private Button buymyrequirement_button_post;
    Button buymyrequirement_button_save;
    /**
     * Set to the picked commodity name when a suggestion matches, and sent as the requirement's
     * title.
     */
    private String title  = "";
    private String description = "";
    private String role= "";
    private String quantity="";
    private String  buyPrice = "";
    private String  paymentwithindays = "";
    private String deliverylocation= "";
    private String quantityUnit = "";
    private SimpleDateFormat simpleDateFormat;
    TimePickerDialog timepickerdialog;

    /**
     * The 24-hour start time checked by validateTimeOnPost. Both the start-time picker and the
     * post button's reparse of the start-time field set it; if that reparse fails, the values from
     * the last successful set remain.
     */
    private int hourCheckOnSubmit,minuteCheckOnSubmit;
    /**
     * Image URL of the picked commodity, or of the saved requirement, loaded into
     * confirmabadapter_iamgeview.
     */
    private String selectedImage = "";
    private SelectRoleSpinnerAdapter selectRoleSpinnerAdapter;
    CommodityQualityParamterAdapter adapter;
    CommodityQualityParamterAdapter1 commodityQualityParamterAdapter1;
    /**
     * commodityQualityParamterItems feeds the blank-set adapter. commodityQualityParamterItems1
     * holds the full parameter list fetched for a saved requirement, which
     * CommodityQualityParamterAdapter1 uses for its row count and radio options.
     */
    ArrayList<CommodityQualityParamterItem> commodityQualityParamterItems,commodityQualityParamterItems1;
    /**
     * Parameters with the values saved in an earlier requirement. CommodityQualityParamterAdapter1
     * reads each row's name, type, values and option label from here, and
     * getCommodityDetailsParamsOLD pads it to at least the length of the full list.
     */
    ArrayList<CommodityQualityParamterDetailListingItem> oldcommodityQualityParamterItems;
    private ArrayList<CommodityQualityParameterRadioItems> commodityRadioId;
    /**
     * One slot per range (type "1") parameter, in the order those parameters appear, and
     * arraylistendOfValue mirrors it. Example: types "1","2","1" give two slots, and the third
     * parameter uses slot 1. The adapters and addProduct all reach a slot by this same counting.
     */
    private ArrayList arrayliststartOfValue = new ArrayList();
    private ArrayList arraylistendOfValue = new ArrayList();
    /**
     * selectedRadioButtonId holds the chosen option id for each non-range parameter, by its order
     * among those parameters. allRadioMasterIds lists the ids of the type "2" parameters in the
     * same order, and a radio click finds its slot by matching its master id there.
     * tempRadioButtonId receives the master id at that slot.
     */
    private ArrayList<String>selectedRadioButtonId = new ArrayList<>();
    private ArrayList<String>allRadioMasterIds = new ArrayList<>();
    private ArrayList<String>tempRadioButtonId = new ArrayList<>();
    /**
     * The date fields hold dd-MM-yyyy text and the time fields hold hh:mm AM/PM text. addProduct
     * sends these texts exactly as shown.
     */
    private EditText edittext_buy_startdate, edittext_buy_endautiondate, edittext_buy_starttime, edittext_buy_endautimeend;
    String startDate, endDate, startTime, endTime;
    String end;
    String procurementData;
    private String selectedCName;
    private String language;
    private String selectedLabel;
    /**
     * "OLD" when the details call returned response "1" and a blank parameter set was loaded, and
     * "NEW" when a saved requirement was loaded. addProduct picks the list to serialize by this
     * value. It stays null until a details response with status 200 arrives.
     */
    private String responseIsOld;
    /**
     * Passed to onCreateDialog, which ignores its argument and builds the start-date picker
     * whatever the id.
     */
    private int SHOW_DIALOG_FLAG = 0;
    private int SHOW_DIALOG_FLAG_TIME = 1;
    private int CalendarHour, CalendarMinute;

    private Calendar cal;
    /**
     * Today's date and time, captured when the start-date field is tapped. onCreateDialog uses
     * day, month and year as the picker's initial date and its minimum.
     */
    private int day,month,year,hour,minute;
    Calendar calendar;
    Date inTime,outTime;
    LinearLayout quantitypercontract_linearlayout;
    String first_word;


    /**
     * Sent as the key parameter of every place-autocomplete request built in updateList.
     */
    String browserKey = "YOUR_GOOGLE_PLACES_API_KEY";

    JSONObject json;
    /**
     * Key of the suggestion array in the Places autocomplete response.
     */
    private static final String TAG_RESULT = "predictions";
    /**
     * Current suggestion list for the delivery location field. The adapter built in updateList
     * displays this list.
     */
    ArrayList<String> names;

    ArrayAdapter<String> adapterLocation;


    /**
     * Reused by updateList, first for the encoded query and then for the full request address.
     */
    String url;
    AsyncTask<Void, Void, Void> mRegisterTask;
    /**
     * Reads the user id, role and language from default shared preferences through the inherited
     * sharedPreferencesRemember, binds the views, then registers the field listeners. Units and
     * commodities load only if the network check passes. Otherwise a toast is the only result, and
     * the form has no units or suggestions until onResume tries again.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_procurement_login_my_requirements_fixed_price);
        setActionBarCustomWithBackCenterText(getResources().getString(R.string.iwanttobuy));
        setStatusBar();
        sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(this);
        userId = sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID, "");
        role = sharedPreferencesRemember.getString(Constant.sharedPreferencesrole, "");
        language = sharedPreferencesRemember.getString(Constant.sharedPreferenceSelectedlanguage, "");
        // When this extra equals Constant.myrequirementTabProcurement, validateForm requires the
        // auction dates and times, as it does for role "4".
        procurementData = getIntent().getStringExtra(Constant.myrequirementTabProcurement);
        // Must run before any listener or load below. It assigns every view field and creates the
        // lists and the progress dialog that the requests use.
        findViewById();

        // Marks the form as the fixed-price type.
        list_item_fragment_procurement_login_my_requirements_imageview_type.setText(getResources().getString(R.string.fixed_label));

        if(internetConnection.isNetworkAvailable(getApplicationContext()))
        {
            // Both loads show the same inherited progress dialog, so the first response to arrive
            // dismisses it for both.
            getUnitSpinner();
            getAllCommidity();
        }
        else
        {
            Toast.makeText(getApplicationContext(),getResources().getString(R.string.internet_connection),Toast.LENGTH_SHORT).show();
        }

        // The spinner position indexes arraylistunit directly. selectedId is the unit id sent with
        // the post; selectedUnitName holds the unit name.
        spinner_role_contractActivityTranscation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                selectedId = arraylistunit.get(position).getId();
                selectedUnitName = arraylistunit.get(position).getRoleName();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Gives updateList a list reference to capture before the first keystroke.
        names = new ArrayList<String>();
        editext_buy_deliverydays.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Only the first three characters start a lookup; typing a fourth keeps whatever
                // suggestions the last request delivered. Example: "ab" and "abc" each send a
                // request, while "abcd" sends none.
                if(s.toString().length()<=3)
                {
                    // A new list per request; a response fills it only while it is still the
                    // current list.
                    names = new ArrayList<String>();
                    updateList(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });

        // Runs when a suggestion is picked. The parameter adapters are refreshed first. Then the
        // chosen text is matched case-insensitively against the loaded commodity names to recover
        // the commodity's id and image.
        editext_search_box_commodity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                if(adapter!=null)
                {
                    adapter.notifyDataSetChanged();
                }
                if(commodityQualityParamterAdapter1!=null)
                {
                    commodityQualityParamterAdapter1.notifyDataSetChanged();
                }
                boolean isPresent = false;
                // The loop bound is commodityName's size, but the entries are read from
                // getcommodityItemArrayList. getAllCommidity fills both lists together, so their
                // sizes match.
                for (int i = 0; i < commodityName.size(); i++)
                {
                    if (getcommodityItemArrayList.get(i).getCommodity_name().equalsIgnoreCase(editext_search_box_commodity.getText().toString()))
                    {
                        isPresent = true;
                        selectedCommodityId = getcommodityItemArrayList.get(i).getId();
                        selectedImage = getcommodityItemArrayList.get(i).getCommodity_image();
                        // The image is loaded only for a non-empty URL, and the placeholder
                        // drawable shows until it arrives.
                        if(!selectedImage.equalsIgnoreCase("") && !selectedImage.equalsIgnoreCase(null))
                        {
                            Picasso.with(ProcurmentLoginMyRequirementsFixedPriceActivity.this).load(selectedImage).placeholder(R.drawable.tfs_gary_large).into(confirmabadapter_iamgeview);
                        }
                        break;
                    }
                }
                // No match means the text does not equal any loaded name. In that case
                // selectedCommodityId keeps whatever value it held before.
                if (!isPresent)
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_invalid_commodity), Toast.LENGTH_SHORT).show();
                else
                {
                    // title is sent with the post. The quality parameters of the new commodity are
                    // then fetched, replacing the rows of any commodity picked earlier.
                    title  = editext_search_box_commodity.getText().toString();
                    textview_title.setText(title);
                    if(internetConnection.isNetworkAvailable(getApplicationContext()))
                    {
                        getCommodityDetailsParams();
                    }
                    else
                    {
                        Toast.makeText(getApplicationContext(),getResources().getString(R.string.internet_connection),Toast.LENGTH_SHORT).show();
                    }
                }

            }

        });

        // Copies the fields into the values that addProduct sends, derives the 24-hour start time,
        // then chooses the validation path by the start date. Posting happens only after
        // validation passes and the network check succeeds.
        buymyrequirement_button_post.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                description = editext_wanttobuy_description.getText().toString();
                buyPrice = edittext_buy_buyprice.getText().toString();
                paymentwithindays = editext_buy_pamentwithindays_fixed_price.getText().toString();
                deliveryPeriod = editext_buy_pamentwithindays_delivery_period.getText().toString();
                deliverylocation = editext_buy_deliverydays.getText().toString();
                rebate = activity_procurment_login_my_requirements_fixed_price_edittext_rebate.getText().toString();
                // Read under this name, but the field holds only the dd-MM-yyyy start date; the
                // time comes from the separate start-time field.
                String startDateandTime = edittext_buy_startdate.getText().toString();

                String time = edittext_buy_starttime.getText().toString();
                try
                {
                    // Converts the shown start time to 24-hour form. Example: "02:15 PM" parses,
                    // formats to "14:15", and sets hourCheckOnSubmit to 14 and minuteCheckOnSubmit
                    // to 15. An empty or unparsable field throws, and the catch keeps the previous
                    // values.
                    SimpleDateFormat _12HourSDF = new SimpleDateFormat("hh:mm aa");
                    Date _24HourDt = _12HourSDF.parse(time);
                    SimpleDateFormat _24HourSDF = new SimpleDateFormat("HH:mm");
                    String total = _24HourSDF.format(_24HourDt);
                    String[] parts = total.split(":");
                    int hours =Integer.parseInt(parts[0]);
                    int minuts = Integer.parseInt(parts[1]);
                    hourCheckOnSubmit = hours;
                    minuteCheckOnSubmit = minuts;

                }
                catch (Exception e)
                {

                }
                // validateDate is false when the start date is today or earlier, and only then
                // must the start time also be no earlier than now. A future date, or date text
                // that does not parse, skips the time check.
                if(!validateDate(startDateandTime))
                {
                    if(validateForm())
                    {
                        // The time check runs after validateForm, so missing fields are reported
                        // before an early start time.
                        if(validateTimeOnPost(hourCheckOnSubmit,minuteCheckOnSubmit))
                        {
                            if(internetConnection.isNetworkAvailable(getApplicationContext()))
                            {
                                addProduct();
                            }
                            else
                            {
                                Toast.makeText(getApplicationContext(),getResources().getString(R.string.internet_connection),Toast.LENGTH_SHORT).show();
                            }

                        }
                        else
                        {
                            Toast.makeText(ProcurmentLoginMyRequirementsFixedPriceActivity.this, getResources().getString(R.string.error_invalid_time), Toast.LENGTH_SHORT).show();
                        }

                    }
                }
                else
                {

                  // For a future or unparsable start date, validateForm alone decides. It reports
                  // an empty start date whenever dates are required.
                  if(validateForm())
                  {
                      if(internetConnection.isNetworkAvailable(getApplicationContext()))
                      {
                          addProduct();
                      }
                      else
                      {
                          Toast.makeText(getApplicationContext(),getResources().getString(R.string.internet_connection),Toast.LENGTH_SHORT).show();
                      }

                  }
                }
            }
        });
        // Opens a 12-hour time picker that starts at the current time. The chosen time is written
        // back as hh:mm AM/PM text only if it passes the checks below.
        edittext_buy_starttime.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Calendar c = Calendar.getInstance();
                int hour = c.get(java.util.Calendar.HOUR_OF_DAY);
                int min = c.get(java.util.Calendar.MINUTE);

                TimePickerDialog mTimePicker = new TimePickerDialog(ProcurmentLoginMyRequirementsFixedPriceActivity.this, new TimePickerDialog.OnTimeSetListener()
                {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        simpleDateFormat = new SimpleDateFormat("hh:mm a");
                        Calendar datetime = Calendar.getInstance();
                        datetime.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        datetime.set(Calendar.MINUTE, minute);
                        simpleDateFormat.format(datetime.getTime());
                        String amPm = "";

                        // amPm comes from the calendar's AM_PM field, which already follows the
                        // HOUR_OF_DAY set just above. Example: hourOfDay 15 gives PM.
                        if (datetime.get(Calendar.AM_PM) == Calendar.AM)
                            amPm = "AM";

                        else if(datetime.get(Calendar.AM_PM) == Calendar.PM)
                            amPm = "PM";

                        int hour = datetime.get(Calendar.HOUR_OF_DAY);
                        int mins = datetime.get(Calendar.MINUTE);
                        // These are stored before any check, so a rejected pick still changes what
                        // validateTimeOnPost compares against, until the post button's reparse of
                        // a valid field overrides it.
                        hourCheckOnSubmit = datetime.get(Calendar.HOUR_OF_DAY);
                        minuteCheckOnSubmit = datetime.get(Calendar.MINUTE);
                        // Builds a two-digit 12-hour hour. Examples: 7 becomes "07", 0 becomes
                        // "12", 12 stays "12", and 15 becomes "03". 10 and 11 fall through to the
                        // last branch unchanged.
                        String hourString = "12";
                        if (hour < 10 && hour >= 1)
                        {
                            hourString = "0" + String.valueOf(hour);
                        }
                        else if (hour >= 12)
                        {

                            if (hour == 12)
                                hourString = hourString;
                            else if (hour == 13)
                                hourString = "01";
                            else if (hour == 14)
                                hourString = "02";
                            else if (hour == 15)
                                hourString = "03";
                            else if (hour == 16)
                                hourString = "04";
                            else if (hour == 17)
                                hourString = "05";
                            else if (hour == 18)
                                hourString = "06";
                            else if (hour == 19)
                                hourString = "07";
                            else if (hour == 20)
                                hourString = "08";
                            else if (hour == 21)
                                hourString = "09";
                            else if (hour == 22)
                                hourString = "10";
                            else if (hour == 23)
                                hourString = "11";
                            else if (hour == 24)
                                hourString = "00";
                        }
                        else if (hour == 0) {

                            hourString = "12";
                        }
                        else
                        {
                            hourString = String.valueOf(hour);
                        }

                        // Minutes are zero-padded: 5 becomes "05" and 42 stays "42".
                        String minutes = "00";
                        if (mins < 10)
                            minutes = "0" + mins;
                        else
                            minutes = String.valueOf(mins);
                        getDateSystemDate();
                        String startDateandTime = edittext_buy_startdate.getText().toString();
                        // A start date after today, or one that does not parse such as an empty
                        // field, accepts any time. Otherwise validateTime requires the time to be
                        // no earlier than now.
                        if(validateDate(startDateandTime))
                        {
                            edittext_buy_starttime.setText(hourString + ":" + minutes + " " + amPm);
                        }
                        else if(!validateDate(startDateandTime))
                        {
                            if(validateTime(view,hourOfDay,minute))
                            {
                                edittext_buy_starttime.setText(hourString + ":" + minutes + " " + amPm);
                            }
                            else
                            {
                                // hour and mins equal hourOfDay and minute here, so this repeats
                                // the first comparison. A rejected time therefore shows the error
                                // toast and leaves the field unchanged.
                                if(!validateTime(view,hour,mins))
                                {
                                    Toast.makeText(ProcurmentLoginMyRequirementsFixedPriceActivity.this, getResources().getString(R.string.error_invalid_time), Toast.LENGTH_SHORT).show();
                                }

                            }
                        }

                    }
                }, hour, min, false);
                mTimePicker.setTitle("Select Time");
                mTimePicker.show();

            }
        });
        // Uses the same 12-hour formatting as the start-time picker, but writes the end time
        // without comparing it to now. validateForm later requires it to be later than the start
        // time.
        edittext_buy_endautimeend.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Calendar c = Calendar.getInstance();
                int hour = c.get(java.util.Calendar.HOUR_OF_DAY);
                int min = c.get(java.util.Calendar.MINUTE);

                TimePickerDialog mTimePicker = new TimePickerDialog(ProcurmentLoginMyRequirementsFixedPriceActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        simpleDateFormat = new SimpleDateFormat("hh:mm a");
                        Calendar datetime = Calendar.getInstance();
                        datetime.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        datetime.set(Calendar.MINUTE, minute);
                        simpleDateFormat.format(datetime.getTime());
                        String amPm = "";

                        if (datetime.get(Calendar.AM_PM) == Calendar.AM)
                            amPm = "AM";

                        else if(datetime.get(Calendar.AM_PM) == Calendar.PM)
                            amPm = "PM";

                        int hour = datetime.get(Calendar.HOUR_OF_DAY);
                        int mins = datetime.get(Calendar.MINUTE);
                        String hourString = "12";
                        // Here 12 is not caught by the hour > 12 branch. It reaches the last
                        // branch and also becomes "12", so both pickers produce the same text.
                        if (hour < 10 && hour >= 1)
                        {
                            hourString = "0" + String.valueOf(hour);
                        }

                        else if (hour > 12) {

                            if (hour == 13)
                                hourString = "01";
                            else if (hour == 14)
                                hourString = "02";
                            else if (hour == 15)
                                hourString = "03";
                            else if (hour == 16)
                                hourString = "04";
                            else if (hour == 17)
                                hourString = "05";
                            else if (hour == 18)
                                hourString = "06";
                            else if (hour == 19)
                                hourString = "07";
                            else if (hour == 20)
                                hourString = "08";
                            else if (hour == 21)
                                hourString = "09";
                            else if (hour == 22)
                                hourString = "10";
                            else if (hour == 23)
                                hourString = "11";
                            else if (hour == 24)
                                hourString = "00";
                        }
                        else if (hour == 0) {
                            hourString = "12";

                        }
                        else
                        {
                            hourString = String.valueOf(hour);
                        }

                        // Starts empty, so the else branch yields just the number: 42 gives "42".
                        String minutes = "";
                        if (mins < 10)
                            minutes = "0" + mins;
                        else
                            minutes = minutes + mins;
                        edittext_buy_endautimeend.setText(hourString + ":" + minutes + " " + amPm);
                    }
                }, hour, min, false);
                mTimePicker.setTitle("Select Time");
                mTimePicker.show();


            }
        });

        // Captures the current date and time into the shared fields before building the dialog.
        // The picker therefore opens on today and cannot go earlier.
        edittext_buy_startdate.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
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
     * Writes the picked date into both the start and end date fields, so the auction ends on the
     * day it starts, and clears any start-date error. selectedMonth is zero-based, hence the + 1.
     * Example: day 4 of month index 0 gives "04-01-" followed by the year.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener
            = new DatePickerDialog.OnDateSetListener()
    {

        @Override
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay)
        {

            edittext_buy_startdate.setError(null);
            edittext_buy_startdate.setText(utilTime(selectedDay) + "-"
                    + utilTime(selectedMonth + 1) + "-" + selectedYear);
            edittext_buy_endautiondate.setText(utilTime(selectedDay) + "-"
                    + utilTime(selectedMonth + 1) + "-" + selectedYear);

        }
    };

    /**
     * Builds the start-date picker for any id, styled with DatePickerDialogTheme. It opens on, and
     * is floored at, the day, month and year captured by the start-date click.
     */
    @Override
    protected Dialog onCreateDialog(int id)
    {
        int style = R.style.DatePickerDialogTheme;
        DatePickerDialog _date = new DatePickerDialog(this, style,
                datePickerListener, year, month, day);
        DatePicker dp = _date.getDatePicker();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");

        try
        {
            // Builds unpadded day-month-year text, which the dd-MM-yyyy parser still reads. For
            // example, day 5 and month field 2 give "5-3-" plus the year. Midnight of that day
            // becomes the minimum date, and a parse failure leaves the picker without a minimum.
            dp.setMinDate(sdf.parse((day + "" + "-" +
                    (month + 1) + "" + "-" + year)).getTime());
        } catch (Exception ex) {
        }
        return _date;

    }

    /**
     * Pads values below 10 with a leading zero so that dates read dd-MM: 7 gives "07" and 12 gives
     * "12".
     */
    private static String utilTime(int data)
    {
        if (data < 10) {
            return "0" + String.valueOf(data);
        }
        return String.valueOf(data);
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure. Each failure sets an
     * error on that field and usually shows a toast; delivery period and rebate set only the field
     * error. Returns true only when every check passes. It reads rebate from the value the post
     * button copied, and the quality values from the lists the adapters fill.
     */
    private boolean validateForm()
    {

        if (editext_wanttobuy_description.getText().toString().trim().equalsIgnoreCase(""))
        {
            editext_wanttobuy_description.setError(getResources().getString(R.string.error_description));
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_description), Toast.LENGTH_SHORT).show();
            return false;
        }
        else if (edittext_buy_buyprice.getText().toString().trim().equalsIgnoreCase(""))
        {
            edittext_buy_buyprice.setError(getResources().getString(R.string.error_buy));
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_buy), Toast.LENGTH_SHORT).show();
            return false;
        }

        else if(editext_buy_pamentwithindays_fixed_price.getText().toString().trim().equalsIgnoreCase(""))
        {
            editext_buy_pamentwithindays_fixed_price.setError(getResources().getString(R.string.error_days));
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_days), Toast.LENGTH_SHORT).show();
            return false;
        }


           else if(editext_buy_pamentwithindays_delivery_period.getText().toString().trim().equalsIgnoreCase(""))
        {
            editext_buy_pamentwithindays_delivery_period.setError(getResources().getString(R.string.error_delivery_period));
            return false;
        }

        else if(editext_buy_deliverydays.getText().toString().trim().equalsIgnoreCase(""))
        {
            editext_buy_deliverydays.setError(getResources().getString(R.string.error_deliverylocation));
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_deliverylocation), Toast.LENGTH_SHORT).show();
            return false;
        }
        else if(selectedCommodityId.equalsIgnoreCase(""))
        {
            editext_search_box_commodity.setError(getResources().getString(R.string.error_title));
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_title), Toast.LENGTH_SHORT).show();
            return false;
        }

        else if (rebate.trim().equalsIgnoreCase(""))
        {
            activity_procurment_login_my_requirements_fixed_price_edittext_rebate.setError(getResources().getString(R.string.error_rebate));
            return false;
        }
        else
        {
            // Each range parameter needs both ends or neither. This loop rejects a start without
            // an end, and the loop below rejects an end without a start. Example: start "5" with
            // end "" fails, while both "" passes. The two lists are indexed in step, one entry per
            // range parameter.
            for (int n = 0; n < arrayliststartOfValue.size(); n++)
            {
                if (!((arrayliststartOfValue.get(n)).equals("")))
                {
                    if ((arraylistendOfValue.get(n)).equals(""))
                    {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_quality_parameter), Toast.LENGTH_SHORT).show();
                        return false;
                    }
                }
                else
                {
                    if (!((arraylistendOfValue.get(n)).equals("")))
                    {
                        if ((arraylistendOfValue.get(n)).equals(""))
                        {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_quality_parameter), Toast.LENGTH_SHORT).show();
                            return false;
                        }
                    }
                }

            }
            for (int n = 0; n < arraylistendOfValue.size(); n++)
            {
                if (!((arraylistendOfValue.get(n)).equals("")))
                {
                    if ((arrayliststartOfValue.get(n)).equals(""))
                    {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_quality_parameter), Toast.LENGTH_SHORT).show();
                        return false;
                    }
                }
                else
                {
                    if (!((arrayliststartOfValue.get(n)).equals("")))
                    {
                        if ((arrayliststartOfValue.get(n)).equals(""))
                        {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_quality_parameter), Toast.LENGTH_SHORT).show();
                            return false;
                        }
                    }
                }

            }
            // Auction dates and times are required only for role "4" or when the activity was
            // opened with the procurement tab extra.
            if ((role!=null && role.equalsIgnoreCase("4")) || ((procurementData!=null && procurementData.equalsIgnoreCase(Constant.myrequirementTabProcurement))))
            {
                startDate = edittext_buy_startdate.getText().toString();
                endDate = edittext_buy_endautiondate.getText().toString();
                startTime = edittext_buy_starttime.getText().toString();
                endTime = edittext_buy_endautimeend.getText().toString();
                if (edittext_buy_startdate.getText().toString().trim().equalsIgnoreCase(""))
                {
                    edittext_buy_startdate.setError(getResources().getString(R.string.error_startdate));
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_startdate), Toast.LENGTH_SHORT).show();
                    return false;
                }
                else if (edittext_buy_endautiondate.getText().toString().trim().equalsIgnoreCase(""))
                {
                    edittext_buy_endautiondate.setError(getResources().getString(R.string.error_enddate));
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_enddate), Toast.LENGTH_SHORT).show();
                    return false;
                }
                else if (edittext_buy_starttime.getText().toString().trim().equalsIgnoreCase(""))
                {
                    edittext_buy_starttime.setError(getResources().getString(R.string.error_starttimedate));
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_starttimedate), Toast.LENGTH_SHORT).show();
                    return false;
                }

                else if (edittext_buy_endautimeend.getText().toString().trim().equalsIgnoreCase(""))
                {
                    edittext_buy_endautimeend.setError(getResources().getString(R.string.error_endtimedate));
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_endtimedate), Toast.LENGTH_SHORT).show();
                    return false;
                }
                else
                {
                    // Parses only the time of day, with English AM/PM markers. The dates are not
                    // compared here, and the date picker sets the end date equal to the start
                    // date.
                    SimpleDateFormat msdf = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
                    Date dt1 = null, dt2 = null;
                    try
                    {
                        dt1 = msdf.parse(startTime);
                        dt2 = msdf.parse(endTime);
                    } catch (ParseException e)
                    {
                        e.printStackTrace();
                    }
                    // A time text that does not match hh:mm a leaves its Date null and is reported
                    // as an invalid time.
                    if (dt1 == null || dt2 == null)
                    {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_invalid_time), Toast.LENGTH_SHORT).show();
                        return false;
                    }
                    // Example: a start of "10:30 AM" with an end of "09:00 AM" is rejected, as is
                    // an end equal to the start; "10:30 AM" to "11:00 AM" passes.
                    if (isTimeAfter(dt1, dt2))
                    {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_time), Toast.LENGTH_SHORT).show();
                        return false;
                    }

                }
            }
            return true;

        }
    }

    // true when the end time is not later than the start time
    boolean isTimeAfter(Date t1, Date t2)
    {
        if (!t2.after(t1))
            return true;
        else
            return false;
    }

    /**
     * Binds every view the activity uses and creates the lists that the adapters and request
     * handlers fill. progressDialog is not declared in this class, so the one created here is the
     * inherited field shared by all requests.
     */
    private void findViewById()
    {
        spinner_role_contractActivityTranscation = (Spinner)findViewById(R.id.spinner_role_contractActivityTranscation);

        Linearlayout_autocompletee = (LinearLayout)findViewById(R.id.Linearlayout_autocompletee);
        list_item_fragment_procurement_login_my_requirements_imageview_type = (TextView)findViewById(R.id.list_item_fragment_procurement_login_my_requirements_imageview_type);

        editext_search_box_commodity = (AutoCompleteTextView)findViewById(R.id.editext_search_box_commodity);
        fragment_recent_jobs_recycler_view = (RecyclerView)findViewById(R.id.fragment_recent_jobs_recycler_view);
        buymyrequirement_button_post = (Button)findViewById(R.id.buymyrequirement_button_post);
        companiestab_recyclerviewadapter_imageview_logo  = (ImageView)findViewById(R.id.companiestab_recyclerviewadapter_imageview_logo);
        confirmabadapter_iamgeview = (ImageView)findViewById(R.id.confirmabadapter_iamgeview);
        activity_procurment_login_my_requirements_fixed_price_edittext_rebate = (EditText)findViewById(R.id.activity_procurment_login_my_requirements_fixed_price_edittext_rebate);
        editext_buy_pamentwithindays_delivery_period = (EditText)findViewById(R.id.editext_buy_pamentwithindays_delivery_period);
        textview_title = (TextView)findViewById(R.id.textview_title);
        linearlayout_data_commodity  = (LinearLayout)findViewById(R.id.linearlayout_data_commodity);
        editext_wanttobuy_description = (EditText)findViewById(R.id.editext_wanttobuy_description);
        edittext_buy_buyprice = (EditText)findViewById(R.id.edittext_buy_buyprice);
        editext_buy_pamentwithindays_fixed_price = (EditText)findViewById(R.id.editext_buy_pamentwithindays_fixed_price);
        editext_buy_deliverydays = (AutoCompleteTextView)findViewById(R.id.editext_buy_deliverydays);
        linearlayoutprocurementlogin = (LinearLayout)findViewById(R.id.linearlayoutprocurementlogin);
        edittext_buy_startdate = (EditText)findViewById(R.id.edittext_buy_startdate);
        edittext_buy_starttime = (EditText)findViewById(R.id.edittext_buy_starttime);
        edittext_buy_endautiondate = (EditText)findViewById(R.id.edittext_buy_endautiondate);
        edittext_buy_endautimeend = (EditText)findViewById(R.id.edittext_buy_endautimeend);
        quantitypercontract_linearlayout = (LinearLayout)findViewById(R.id.quantitypercontract_linearlayout);
        getcommodityItemArrayList = new ArrayList<>();
        getcommodityItemArrayList = new ArrayList<>();
        commodityRadioId = new ArrayList<>();
        commodityQualityParamterItems = new ArrayList<>();
        commodityQualityParamterItems1 = new ArrayList<>();
        oldcommodityQualityParamterItems  = new ArrayList<>();
        progressDialog = new ProgressDialog(ProcurmentLoginMyRequirementsFixedPriceActivity.this);
    }

    /**
     * Loads the user's commodities by POSTing the user id as JSON. A status_200 reply with a
     * non-empty data array rebuilds the parallel commodity lists and attaches a new suggestion
     * adapter; an empty array leaves the earlier lists in place. status_400 shows the server's
     * message. Every path, including parse and network errors, dismisses the progress dialog.
     */
    private void getAllCommidity()
    {

        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        Map<String, String> jsonParams = new HashMap<String, String>();
        jsonParams.put(getResources().getString(R.string.user_id),userId);
        // The body is a JSON object with the user id under the user_id key, and the address joins
        // url_main with the endpoint name, both string resources.
        JsonObjectRequest request =  new JsonObjectRequest(Request.Method.POST, getResources().getString(R.string.url_main)+getResources().getString(R.string.getFavouriteCommodities), new JSONObject(jsonParams),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try{
                            if (jsonObject.getString(Constant.status).equalsIgnoreCase(Constant.status_400))
                            {
                                progressDialog.dismiss();
                                Toast.makeText(getApplicationContext(),jsonObject.getString
                                        (Constant.message),Toast.LENGTH_SHORT).show();
                            }
                            else if (jsonObject.getString(Constant.status).equalsIgnoreCase(Constant.status_200))
                            {
                                progressDialog.dismiss();
                                JSONArray jsonArray = jsonObject.getJSONArray(Constant.data);
                                if (jsonArray.length() > 0)
                                {
                                    commodityId.clear();
                                    commodityName.clear();
                                    getcommodityItemArrayList.clear();
                                    for (int j = 0; j < jsonArray.length(); j++)
                                    {
                                        JSONObject object1 = jsonArray.getJSONObject(j);
                                        // Each commodity's id, cName, image and status become one
                                        // entry, at the same index, in each parallel list.
                                        id = object1.getString(Constant.id);
                                        String commoditySpanish = object1.getString(Constant.cName);
                                        String commodityImage = object1.getString(Constant.image);
                                        String status = object1.getString(Constant.status);
                                        getcommodityItemArrayList.add(new GetAllCommodityItem(id,commoditySpanish,commodityImage,status));
                                        arraylistCommodity.add(new RoleSignUpItem(id,commoditySpanish));
                                        commodityName.add(commoditySpanish);
                                        commodityId.add(id);
                                    }
                                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                                            getApplicationContext(), R.layout.autocomplete_textview,
                                            commodityName);
                                    // A threshold of 1 makes suggestions appear from the first
                                    // typed character.
                                    editext_search_box_commodity.setThreshold(1);
                                    editext_search_box_commodity.setAdapter(adapter);

                                }
                            }
                            else
                            {
                                progressDialog.dismiss();
                            }

                        }
                        catch (JSONException e)
                        {
                            progressDialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                progressDialog.dismiss();
            }

        })
        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // No extra headers are added. No retry policy is set on this request, so Volley's
                // default applies.
                HashMap<String, String> headers = new HashMap<String, String>();

                return headers;
            }

        };
        AppController.getInstance().addToRequestQueue(request, "getAllCommidity");
    }

    /**
     * Loads the unit list for the spinner by POSTing the user id as JSON. The adapter is created
     * on the first successful load; later loads refill the same list and notify it, so the spinner
     * keeps its adapter. Parse errors and server errors only dismiss the dialog.
     */
    private void getUnitSpinner()
    {
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        Map<String, String> jsonParams = new HashMap<String, String>();
        jsonParams.put(getResources().getString(R.string.user_id),userId);
        JsonObjectRequest request =  new JsonObjectRequest(Request.Method.POST, getResources().getString(R.string.url_main)+getResources().getString(R.string.getunits), new JSONObject(jsonParams),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try{
                            if (jsonObject.getString(Constant.status).equalsIgnoreCase(Constant.status_400))
                            {
                                progressDialog.dismiss();
                                Toast.makeText(getApplicationContext(),jsonObject.getString
                                        (Constant.message),Toast.LENGTH_SHORT).show();
                            }
                            else if (jsonObject.getString(Constant.status).equalsIgnoreCase(Constant.status_200))
                            {
                                progressDialog.dismiss();
                                JSONArray jsonArray = jsonObject.getJSONArray(Constant.data);
                                if (jsonArray.length() > 0)
                                {
                                    // Cleared only when the new list is non-empty, so an empty
                                    // reply keeps the previous units.
                                    arraylistunit.clear();
                                    for (int j = 0; j < jsonArray.length(); j++)
                                    {
                                        JSONObject object1 = jsonArray.getJSONObject(j);
                                        String unitId = object1.getString(Constant.id);
                                        String name = object1.getString(Constant.name);
                                        arraylistunit.add(new RoleSignUpItem(unitId,name));

                                    }
                                    // The adapter wraps arraylistunit itself, so a refill needs
                                    // only notifyDataSetChanged.
                                    if (selectRoleSpinnerAdapter == null)
                                    {
                                        selectRoleSpinnerAdapter = new SelectRoleSpinnerAdapter(getApplicationContext(),arraylistunit);
                                        spinner_role_contractActivityTranscation.setAdapter(selectRoleSpinnerAdapter);
                                    }
                                    else
                                    {
                                        selectRoleSpinnerAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                            else
                            {
                                progressDialog.dismiss();
                            }

                        }
                        catch (JSONException e)
                        {
                            progressDialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error)
            {

                progressDialog.dismiss();
                // Only failures with no HTTP response are reported. No-connection and timeout both
                // show the same timeout text.
                if (error.networkResponse == null) {
                    if (error.getClass().equals(NoConnectionError.class)) {
                        Toast.makeText(getApplicationContext(), R.string.timeout_error,
                                Toast.LENGTH_LONG).show();
                    }else if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(getApplicationContext(), R.string.timeout_error,
                                Toast.LENGTH_LONG).show();
                    }

                }

            }

        })
        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();

                return headers;
            }
        };
        // One retry with the same timeout (backoff multiplier 1.0) before the error listener runs.
        request.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout,1,1.0f));
        AppController.getInstance().addToRequestQueue(request, "getUnitSpinner");
    }

    /**
     * Shows each unit's name in the spinner. It keeps the list it is given by reference, so
     * getUnitSpinner's clear and refill of arraylistunit shows after notifyDataSetChanged. Only
     * getView is overridden, and BaseAdapter's drop-down view uses it as well.
     */
    private class SelectRoleSpinnerAdapter extends BaseAdapter
    {
        List<RoleSignUpItem> list;
        private Context context;
        private LayoutInflater mInflater;

        public SelectRoleSpinnerAdapter(Context applicationContext, List<RoleSignUpItem> arraylistunit) {
            super();

            this.context = applicationContext;
            list = arraylistunit;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the unit. The spinner listener takes the unit from
            // arraylistunit by position instead.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses convertView and its ListContentYear holder when one is offered, and inflates
         * my_spinner_style only for new views, then writes the unit name.
         */
        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            View vi = convertView;
            final ListContentYear holder;
            if (convertView == null) {
                mInflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                vi = mInflater.inflate(R.layout.my_spinner_style, null);

                holder = new ListContentYear();

                holder.name = (TextView) vi.findViewById(R.id.textview_rolename);

                vi.setTag(holder);

            } else {
                holder = (ListContentYear) vi.getTag();
            }

            holder.name.setText(list.get(position).getRoleName()
                    + "");

            return vi;
        }

    }

    /**
     * Row holder stored as the spinner view's tag, so getView can skip findViewById on reuse.
     */
    static class ListContentYear
    {
        TextView name;
    }

    /**
     * Fetches the quality parameters for selectedCommodityId, together with any earlier
     * requirement by this user for that commodity, and resets the parameter lists to match. Any
     * other status shows the server's message.
     */
    private void getCommodityDetailsParams()
    {
        Map<String, String> jsonParams = new HashMap<String, String>();
        // Sends the commodity id plus the user id twice, as ownerId and as user_id.
        jsonParams.put(getResources().getString(R.string.commodity_), selectedCommodityId);
        jsonParams.put(getResources().getString(R.string.ownerId), userId);
        jsonParams.put(getResources().getString(R.string.user_id), userId);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, getResources().getString(R.string.url_main) + getResources().getString(R.string.getAddCommodityQualityParams), new JSONObject(jsonParams),
                new Response.Listener<JSONObject>()
                {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try{
                            if (jsonObject.getString(Constant.status).equalsIgnoreCase(Constant.status_400))
                            {
                                Toast.makeText(getApplicationContext(), jsonObject.getString(Constant.message), Toast.LENGTH_SHORT).show();
                            }
                            else if (jsonObject.getString(Constant.status).equalsIgnoreCase(Constant.status_200))
                            {
                                commodityQualityParamterItems.clear();
                                oldcommodityQualityParamterItems.clear();
                                String fixedPriceResponse = jsonObject.getString(Constant.response);
                                // Any response value except "1" takes the saved-requirement path.
                                // The saved requirement prefills the form, and its parameter
                                // values go into the shared lists.
                                if(!fixedPriceResponse.equalsIgnoreCase("1"))
                                {
                                    responseIsOld = "NEW";

                                    // productDetails holds the saved requirement's fields. Each
                                    // field is read with getString, so a missing key throws and
                                    // ends in the catch, leaving the form partly filled.
                                    JSONObject jsonObject1 = jsonObject.getJSONObject(getResources().getString(R.string.productDetails));
                                    String deliveryPeriodValue = jsonObject1.getString(getResources().getString(R.string.deliveryPeriod));
                                    String desc = jsonObject1.getString(getResources().getString(R.string.desc));
                                    String price = jsonObject1.getString(getResources().getString(R.string.priceenquiry));
                                    String paymentInDays = jsonObject1.getString(getResources().getString(R.string.paymentInDays));
                                    String deliveryLocation = jsonObject1.getString(getResources().getString(R.string.location_));
                                    String rebate = jsonObject1.getString(getResources().getString(R.string.rebate_json));
                                    String qty_enquiry = jsonObject1.getString(getResources().getString(R.string.quantityenquiry));
                                    String unitName = jsonObject1.getString(getResources().getString(R.string.unit));

                                    selectedImage = jsonObject1.getString(getResources().getString(R.string.image));
                                    // The saved image URL replaces the one from the suggestion
                                    // only when it is non-empty.
                                    if(!selectedImage.equalsIgnoreCase("") && !selectedImage.equalsIgnoreCase(null))
                                    {
                                        Picasso.with(ProcurmentLoginMyRequirementsFixedPriceActivity.this).load(selectedImage).placeholder(R.drawable.tfs_gary_large).into(confirmabadapter_iamgeview);

                                    }
                                    // Selects the spinner row whose unit name equals the saved
                                    // unit, case-insensitively. With no match, the previous unit
                                    // stays selected.
                                    for(int i=0;i<arraylistunit.size();i++)
                                    {
                                        if(arraylistunit.get(i).getRoleName().equalsIgnoreCase(unitName))
                                        {
                                            selectedId = arraylistunit.get(i).getId();
                                            selectedUnitName = arraylistunit.get(i).getRoleName();
                                            spinner_role_contractActivityTranscation.setSelection(i);
                                            break;
                                        }
                                    }

                                    // The server may send the text "null". Price and quantity turn
                                    // it into an empty string; the other fields are shown as
                                    // received.
                                    if(price==null || price.equalsIgnoreCase("null"))
                                    {
                                        price = "";
                                    }
                                    if(qty_enquiry!=null && qty_enquiry.equalsIgnoreCase("null"))
                                    {
                                        qty_enquiry="";
                                    }
                                    editext_wanttobuy_description.setText(desc);
                                    edittext_buy_buyprice.setText(price);
                                    editext_buy_pamentwithindays_fixed_price.setText(paymentInDays);
                                    editext_buy_pamentwithindays_delivery_period.setText(deliveryPeriodValue);
                                    editext_buy_deliverydays.setText(deliveryLocation);
                                    activity_procurment_login_my_requirements_fixed_price_edittext_rebate.setText(rebate);
                                    JSONArray jsonArray = jsonObject.getJSONArray(Constant.data);
                                    // With an empty data array the value lists keep their earlier
                                    // contents, and no further fetch or adapter change happens.
                                    if (jsonArray.length() > 0)
                                    {
                                        selectedRadioButtonId.clear();
                                        oldcommodityQualityParamterItems.clear();
                                        arrayliststartOfValue.clear();
                                        arraylistendOfValue.clear();
                                        tempRadioButtonId.clear();
                                        for (int j = 0; j < jsonArray.length(); j++)
                                        {
                                            JSONObject object1 = jsonArray.getJSONObject(j);
                                            String paramId = object1.getString(Constant.id);
                                            String commodityName = object1.getString(Constant.name);
                                            String commodityType = object1.getString(Constant.type_);
                                            String minQuality = object1.getString(Constant.value);
                                            String maxQuality = object1.getString(Constant.toValue);
                                            // selectedLabel takes the saved option name of a type
                                            // "2" parameter, or "" when the key is absent. Other
                                            // types reuse whatever value the field last held when
                                            // they are added to the saved list below.
                                            if (commodityType.equalsIgnoreCase("2"))
                                            {
                                                if (object1.has(Constant.selectedLabel))
                                                {
                                                    selectedLabel = object1.getString(Constant.selectedLabel);
                                                }
                                                else
                                                {
                                                    selectedLabel = "";
                                                }
                                            }
                                            // Range parameters put their saved min and max into
                                            // the range lists. Every other type puts the saved
                                            // value into selectedRadioButtonId and the parameter
                                            // id into tempRadioButtonId, all in parameter order.
                                            if (commodityType.equalsIgnoreCase("1"))
                                            {
                                                arrayliststartOfValue.add(minQuality);
                                                arraylistendOfValue.add(maxQuality);

                                            }
                                            else
                                            {
                                                selectedRadioButtonId.add(minQuality);
                                                tempRadioButtonId.add(paramId);
                                            }

                                            oldcommodityQualityParamterItems.add(new CommodityQualityParamterDetailListingItem(paramId,commodityName,commodityType,minQuality,maxQuality,selectedLabel));


                                        }
                                        // Chained here so the full list is fetched only after the
                                        // saved values are in place, since that method pads and
                                        // renders using them.
                                        getCommodityDetailsParamsOLD();
                                    }
                                }
                                else
                                {
                                    // Blank parameter set: every list is reset, then given empty
                                    // slots for each parameter.
                                    responseIsOld = "OLD";
                                    arrayliststartOfValue.clear();
                                    arraylistendOfValue.clear();
                                    selectedRadioButtonId.clear();
                                    tempRadioButtonId.clear();
                                    allRadioMasterIds.clear();
                                    commodityQualityParamterItems.clear();
                                    JSONArray jsonArray = jsonObject.getJSONArray(Constant.data);
                                    if (jsonArray.length() > 0)
                                    {
                                        selectedRadioButtonId.clear();
                                        arrayliststartOfValue.clear();
                                        arraylistendOfValue.clear();
                                        selectedRadioButtonId.clear();
                                        tempRadioButtonId.clear();
                                        allRadioMasterIds.clear();
                                        for (int j = 0; j < jsonArray.length(); j++)
                                        {
                                            JSONObject object1 = jsonArray.getJSONObject(j);
                                            String paramId = object1.getString(Constant.id);
                                            String commodityName = object1.getString(Constant.name);
                                            String commodityType = object1.getString(Constant.type);
                                            if (commodityType.equalsIgnoreCase("2"))
                                            {
                                                selectedRadioButtonId.add("");
                                                // Each option keeps its id, display name and master
                                                // id. A new list per parameter keeps the options of
                                                // different parameters apart.
                                                JSONArray jsonArrayChild = object1.getJSONArray(Constant.values);
                                                commodityRadioId = new ArrayList<>();
                                                for(int a=0;a<jsonArrayChild.length();a++)
                                                {
                                                    JSONObject objectChild = jsonArrayChild.getJSONObject(a);

                                                    String radioId = objectChild.getString(Constant.id);
                                                    String radioName = objectChild.getString(Constant.name);
                                                    String masterId = objectChild.getString(Constant.master_id);

                                                    commodityRadioId.add(new CommodityQualityParameterRadioItems(radioId,radioName,masterId));
                                                }

                                            }


                                            // Range parameters get an empty start slot and an
                                            // empty end slot. Other types get empty radio slots
                                            // and register their id in allRadioMasterIds, which
                                            // radio clicks search to find their slot.
                                            if(commodityType.equalsIgnoreCase("1"))
                                            {
                                                arrayliststartOfValue.add("");
                                                arraylistendOfValue.add("");

                                            }
                                            else
                                            {
                                                selectedRadioButtonId.add("");
                                                tempRadioButtonId.add("");
                                                allRadioMasterIds.add(paramId);

                                            }



                                            // Type "1" items carry whatever list commodityRadioId
                                            // last held. The adapters read the options only for
                                            // type "2" rows.
                                            commodityQualityParamterItems.add(new CommodityQualityParamterItem(paramId,commodityName,commodityType,commodityRadioId));


                                        }


                                        // A new adapter and layout manager are set each time,
                                        // replacing whatever adapter the list showed before,
                                        // including CommodityQualityParamterAdapter1.
                                        adapter = new CommodityQualityParamterAdapter(getApplicationContext(),commodityQualityParamterItems);
                                        LinearLayoutManager layoutManager = new LinearLayoutManager(ProcurmentLoginMyRequirementsFixedPriceActivity.this.getApplication());
                                        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                        fragment_recent_jobs_recycler_view.setLayoutManager(layoutManager);
                                        fragment_recent_jobs_recycler_view.setAdapter(adapter);
                                        adapter.notifyDataSetChanged();
                                        fragment_recent_jobs_recycler_view.setEnabled(true);
                                    }
                                    else
                                    {
                                        // An empty data array still installs an empty adapter, so
                                        // the rows of an earlier commodity disappear.
                                        commodityQualityParamterItems.clear();
                                        adapter = new CommodityQualityParamterAdapter(getApplicationContext(),commodityQualityParamterItems);
                                        LinearLayoutManager layoutManager = new LinearLayoutManager(ProcurmentLoginMyRequirementsFixedPriceActivity.this.getApplication());
                                        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                        fragment_recent_jobs_recycler_view.setLayoutManager(layoutManager);
                                        fragment_recent_jobs_recycler_view.setAdapter(adapter);
                                        adapter.notifyDataSetChanged();
                                        fragment_recent_jobs_recycler_view.setEnabled(true);
                                    }
                                }

                            }
                            else
                            {
                                Toast.makeText(getApplicationContext(),jsonObject.getString
                                        (Constant.message),Toast.LENGTH_SHORT).show();
                            }

                        }
                        catch (JSONException e)
                        {
                            progressDialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error)
            {

                progressDialog.dismiss();
                if (error.networkResponse == null) {
                    if (error.getClass().equals(NoConnectionError.class)) {
                        Toast.makeText(getApplicationContext(), R.string.timeout_error,
                                Toast.LENGTH_LONG).show();
                    }else if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(getApplicationContext(), R.string.timeout_error,
                                Toast.LENGTH_LONG).show();
                    }

                }

            }
        })
        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                // Declares the body built from jsonParams as UTF-8 JSON.
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        // One retry at Constant.SocketTimeout before the error listener runs.
        request.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout,1,1.0f));
        AppController.getInstance().addToRequestQueue(request, "getCommodityDetailsParams");
    }

    /**
     * Renders the blank parameter set: type "1" rows show start and end fields, and type "2" rows
     * a radio group built from the parameter's options. Typed values go into arrayliststartOfValue
     * and arraylistendOfValue at the row's range index, and radio picks go into
     * selectedRadioButtonId at the parameter's slot. The row list is held by reference.
     */
    public class CommodityQualityParamterAdapter extends RecyclerView.Adapter<CommodityQualityParamterAdapter.ViewHolder>{

        private Context context;
        private ArrayList<CommodityQualityParamterItem> requestItems;



        /**
         * Counts the type "1" rows before the given row, which gives the row's slot in the range
         * lists. Example: types "2","1","2","1" give row 3 the index 1 and row 1 the index 0.
         */
        private int rangeIndex(int row)
        {
            int index = 0;
            for (int k = 0; k < row; k++)
            {
                if (requestItems.get(k).getType().equalsIgnoreCase("1"))
                {
                    index++;
                }
            }
            return index;
        }

        public CommodityQualityParamterAdapter(Context context, ArrayList<CommodityQualityParamterItem> requestItems)
        {
            this.context = context;
            this.requestItems = requestItems;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.commodityqualityparameteradapter_layout, parent, false);
            return new ViewHolder(v);
        }


        @Override
        public void onBindViewHolder(final ViewHolder viewHolder, int i)
        {

            final CommodityQualityParamterItem requestItem = requestItems.get(i);
            // Computed once per bind and captured by both watchers below.
            final int position = rangeIndex(i);
            // A recycled holder may carry another row's buttons and watchers. Clearing the group
            // and removing the old watchers first stops typing here from writing into the slot of
            // the row it showed before.
            viewHolder.radio_group.clearCheck();
            viewHolder.radio_group.removeAllViews();
            viewHolder.editext_startofparam.removeTextChangedListener(viewHolder.startWatcher);
            viewHolder.editext_endofparam.removeTextChangedListener(viewHolder.endWatcher);
            if (requestItem.getType().equalsIgnoreCase("2"))
            {
                viewHolder.textview_radiobutton_title.setText(requestItem.getName());
                ArrayList<CommodityQualityParameterRadioItems> arrayListRadioItemsChild = requestItems.get(i).getArrayListradiodata();

                for (int j = 0; j < arrayListRadioItemsChild.size(); j++)
                {
                    RadioButton radioButton = new RadioButton(context);
                    // tvvalue is never added to the layout. It only carries the option's master id
                    // to the listener.
                    final TextView tvvalue = new TextView(context);

                    // Each button's view id is its option id, which must parse as an int or the
                    // bind throws NumberFormatException. The checked id is later sent as the
                    // parameter's value.
                    radioButton.setId(Integer.parseInt(arrayListRadioItemsChild.get(j).getId()));
                    tvvalue.setText(arrayListRadioItemsChild.get(j).getMaster_id());
                    radioButton.setTextSize(14);

                    RadioGroup.LayoutParams rprms = new RadioGroup.LayoutParams(context, null);
                    rprms.setMargins(10, 20, 10, 0);
                    radioButton.setLayoutParams(rprms);

                    radioButton.setText(arrayListRadioItemsChild.get(j).getRadioName());
                    radioButton.setButtonDrawable(context.getResources().getDrawable(R.drawable.radiobuttonselector));
                    radioButton.setTextColor(context.getResources().getColor(R.color.buyprojectdesc));
                    viewHolder.radio_group.addView(radioButton);
                    final int finalJ = j;
                    // On check, the option's master id is matched against allRadioMasterIds. The
                    // matching slot of selectedRadioButtonId gets the button id, and the same slot
                    // of tempRadioButtonId gets the master id. With no match, nothing is stored.
                    radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
                    {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                        {
                            if (isChecked)
                            {
                                for (int u = 0; u < allRadioMasterIds.size(); u++)
                                {
                                    if (allRadioMasterIds.get(u).equalsIgnoreCase(tvvalue.getText().toString()))
                                    {
                                        selectedRadioButtonId.set(u, (radioButton.getId() + ""));
                                        tempRadioButtonId.set(u, arrayListRadioItemsChild.get(finalJ).getMaster_id());
                                    }
                                }
                                for (int a = 0; a < selectedRadioButtonId.size(); a++)
                                {
                                }
                                for (int b = 0; b < tempRadioButtonId.size(); b++)
                                {
                                }
                            }
                        }
                    });


                }

            }
            // The watcher is kept in the holder so the next bind of this holder can remove it.
            viewHolder.editext_startofparam.addTextChangedListener(viewHolder.startWatcher = new TextWatcher()
            {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count)
                {
                    // Replaces the entry at this row's range index. Removing and then
                    // inserting at the same index keeps the other rows in place. For example, ["",
                    // ""] at position 1 with "5" becomes ["", "5"]. Emptying the field writes ""
                    // instead.
                    String startvalue = s.toString();
                    if(s.length()>0)
                    {
                        for (int o=0; o<arrayliststartOfValue.size();o++)
                        {
                            if(position==o)
                            {
                                arrayliststartOfValue.remove(position);
                            }
                        }
                        // The details call fills one slot per range parameter, so position lies
                        // within the list. A position past the end would make this add throw.
                        arrayliststartOfValue.add(position, startvalue);
                    }
                    else
                    {
                        // An empty field only overwrites an existing slot; when the slot does not
                        // exist yet, nothing is stored.
                        for (int o=0; o<arrayliststartOfValue.size();o++)
                        {
                            if(position==o)
                            {
                                arrayliststartOfValue.set(position, "");
                            }
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s)
                {

                }
            });

            // Same as the start watcher, but for arraylistendOfValue at the same range index.
            viewHolder.editext_endofparam.addTextChangedListener(viewHolder.endWatcher = new TextWatcher()
            {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    String endvalue = s.toString();
                    if(s.length()>0)
                    {
                        for (int o=0; o<arraylistendOfValue.size();o++)
                        {
                            if(position==o)
                            {
                                arraylistendOfValue.remove(position);
                            }
                        }
                        arraylistendOfValue.add(position, endvalue);
                    }
                    else
                    {
                        for (int o=0; o<arraylistendOfValue.size();o++)
                        {
                            if(position==o)
                            {
                                arraylistendOfValue.set(position, "");
                            }
                        }
                    }

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            viewHolder.textview_commodityquality.setText(requestItem.getName());
            // Only one of the two input areas shows per row. A type other than "1" or "2" leaves
            // both as the recycled view had them.
            if (requestItem.getType().equalsIgnoreCase("1"))// range input
            {
                viewHolder.linearlayout_datavisible.setVisibility(View.GONE);
                viewHolder.relativelayout_activity_commodity.setVisibility(View.VISIBLE);
            }
            if (requestItem.getType().equalsIgnoreCase("2"))// radio options
            {
                viewHolder.linearlayout_datavisible.setVisibility(View.VISIBLE);
                viewHolder.relativelayout_activity_commodity.setVisibility(View.GONE);

            }


        }

        @Override
        public int getItemCount() { return this.requestItems.size();  }


        /**
         * Holds the row's views and its two current TextWatchers, so onBindViewHolder can detach
         * them. Radio buttons are created on each bind rather than taken from the layout.
         */
        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
        {

            public TextView textview_commodityquality,textview_radiobutton_title;
            RadioButton radiouniform,radiolessuniform,radiobuttonslightlylessuniform;
            public EditText  editext_startofparam,editext_endofparam;
            private LinearLayout linearlayout_radiobutton_third,linear_radiobutton_layout;
            public RadioGroup radio_group;
            private ArrayList<CommodityQualityParameterRadioItems> arrayListRadio;
            private LinearLayout linearlayout_datavisible;
            private RelativeLayout relativelayout_activity_commodity;
            TextWatcher startWatcher, endWatcher;

            public ViewHolder(View v)
            {
                super(v);

                textview_commodityquality = (TextView)  v.findViewById(R.id.textview_commodityquality);
                textview_radiobutton_title = (TextView) v.findViewById(R.id.textview_radiobutton_title);
                editext_endofparam  = (EditText)v.findViewById(R.id.editext_endofparam);
                editext_startofparam  = (EditText)v.findViewById(R.id.editext_startofparam);
                linearlayout_datavisible  = (LinearLayout)v.findViewById(R.id.linearlayout_datavisible);
                linearlayout_radiobutton_third  = (LinearLayout)v.findViewById(R.id.linearlayout_radiobutton_third);
                linear_radiobutton_layout = (LinearLayout)v.findViewById(R.id.linear_radiobutton_layout);
                radio_group = (RadioGroup)v.findViewById(R.id.radio_group);
                relativelayout_activity_commodity = (RelativeLayout)v.findViewById(R.id.relativelayout_activity_commodity);
                arrayListRadio = new ArrayList<>();

            }

            @Override
            public void onClick(View v) {

            }
        }



    }

    /**
     * Renders a saved requirement's parameters. Row content (name, type, saved values, saved
     * option label) comes from oldcommodityQualityParamterItems, while the row count and radio
     * options come from requestItems, the full parameter list. Both lists must share order, and
     * getCommodityDetailsParamsOLD pads the saved list so every full-list position exists in it.
     * Edits write into the same shared lists as the other adapter.
     */
    public class CommodityQualityParamterAdapter1 extends RecyclerView.Adapter<CommodityQualityParamterAdapter1.ViewHolder>{

        private Context context;
        private ArrayList<CommodityQualityParamterItem> requestItems;




        /**
         * Counts type "1" rows in the saved list rather than in requestItems, matching the order
         * in which the saved path filled the range lists.
         */
        private int rangeIndex(int row)
        {
            int index = 0;
            for (int k = 0; k < row; k++)
            {
                if (oldcommodityQualityParamterItems.get(k).getType().equalsIgnoreCase("1"))
                {
                    index++;
                }
            }
            return index;
        }

        public CommodityQualityParamterAdapter1(Context context, ArrayList<CommodityQualityParamterItem> requestItems)
        {
            this.context = context;
            this.requestItems = requestItems;

        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.commodityqualityparameteradapter_layout, parent, false);
            return new ViewHolder(v);
        }


        @Override
        public void onBindViewHolder(final ViewHolder viewHolder, final int position)
        {
            final CommodityQualityParamterDetailListingItem requestItem = oldcommodityQualityParamterItems.get(position);
            final int rangePosition = rangeIndex(position);
            viewHolder.radio_group.clearCheck();
            viewHolder.radio_group.removeAllViews();
            // Old watchers are removed before the saved values are set, and the new ones are added
            // after. Filling the fields therefore does not write back into the range lists.
            viewHolder.editext_startofparam.removeTextChangedListener(viewHolder.startWatcher);
            viewHolder.editext_endofparam.removeTextChangedListener(viewHolder.endWatcher);
            viewHolder.textview_commodityquality.setText(requestItem.getName());
            if (requestItem.getType().equalsIgnoreCase("1"))// range input
            {
                viewHolder.editext_startofparam.setText(requestItem.getValue());
                viewHolder.editext_endofparam.setText(requestItem.getToValue());

            }
            if (requestItem.getType().equalsIgnoreCase("2"))// radio options
            {
                viewHolder.textview_radiobutton_title.setText(requestItem.getName());
                // Options are taken from the full list at the same position, which matches the
                // saved row only while both lists share order.
                ArrayList<CommodityQualityParameterRadioItems> arrayListRadioItemsChild = requestItems.get(position).getArrayListradiodata();
                for (int j = 0; j < arrayListRadioItemsChild.size(); j++)
                {
                    RadioButton radioButton = new RadioButton(context);
                    final TextView tvvalue = new TextView(context);

                    // Without a saved label the buttons are built unchecked. With one, the option
                    // whose name equals it case-insensitively is checked.
                    if (requestItem.getSelectedLabel() == null || requestItem.getSelectedLabel().equalsIgnoreCase(""))
                    {
                        radioButton.setId(Integer.parseInt(arrayListRadioItemsChild.get(j).getId()));
                        tvvalue.setText(arrayListRadioItemsChild.get(j).getMaster_id());
                        radioButton.setTextSize(14);
                        RadioGroup.LayoutParams rprms = new RadioGroup.LayoutParams(context, null);
                        rprms.setMargins(10, 20, 10, 0);
                        radioButton.setLayoutParams(rprms);

                        radioButton.setText(arrayListRadioItemsChild.get(j).getRadioName());
                        radioButton.setButtonDrawable(context.getResources().getDrawable(R.drawable.radiobuttonselector));
                        radioButton.setTextColor(context.getResources().getColor(R.color.buyprojectdesc));
                    }
                    else
                    {
                        radioButton.setId(Integer.parseInt(arrayListRadioItemsChild.get(j).getId()));
                        tvvalue.setText(arrayListRadioItemsChild.get(j).getMaster_id());
                        radioButton.setTextSize(14);
                        RadioGroup.LayoutParams rprms = new RadioGroup.LayoutParams(context, null);
                        rprms.setMargins(10, 20, 10, 0);
                        radioButton.setLayoutParams(rprms);

                        radioButton.setText(arrayListRadioItemsChild.get(j).getRadioName());
                        radioButton.setButtonDrawable(context.getResources().getDrawable(R.drawable.radiobuttonselector));
                        radioButton.setTextColor(context.getResources().getColor(R.color.buyprojectdesc));


                        if (requestItem.getSelectedLabel().equalsIgnoreCase(arrayListRadioItemsChild.get(j).getRadioName()))
                        {
                            // Checked before the listener is attached, so preselection does not
                            // change selectedRadioButtonId. The saved value the details call
                            // stored there stays until the user picks again.
                            radioButton.setChecked(true);
                        }
                        else
                        {
                            radioButton.setChecked(false);
                        }


                    }

                    viewHolder.radio_group.addView(radioButton);
                    final int finalJ = j;
                    radioButton.isChecked();
                    for (int a = 0; a < selectedRadioButtonId.size(); a++)
                    {
                    }
                    for (int b = 0; b < tempRadioButtonId.size(); b++)
                    {
                    }
                    // Uses the same slot lookup as the other adapter. The master id is matched in
                    // allRadioMasterIds, which getCommodityDetailsParamsOLD rebuilt from the full
                    // list's type "2" parameters.
                    radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
                    {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                        {
                            if (isChecked)
                            {
                                for (int u = 0; u < allRadioMasterIds.size(); u++)
                                {
                                    if (allRadioMasterIds.get(u).equalsIgnoreCase(tvvalue.getText().toString()))
                                    {
                                        selectedRadioButtonId.set(u, (radioButton.getId() + ""));
                                        tempRadioButtonId.set(u, arrayListRadioItemsChild.get(finalJ).getMaster_id());
                                    }
                                }
                                for (int a = 0; a < selectedRadioButtonId.size(); a++)
                                {
                                }
                                for (int b = 0; b < tempRadioButtonId.size(); b++)
                                {
                                }
                            }
                        }
                    });
                }

            }
            viewHolder.editext_startofparam.addTextChangedListener(viewHolder.startWatcher = new TextWatcher()
            {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count)
                {
                    // Writes the typed text at this row's range index; clearing the field stores
                    // "" at the same index.
                    String startvalue = s.toString();
                    if(s.length()>0)
                    {
                        for (int o=0; o<arrayliststartOfValue.size();o++)
                        {
                            if(rangePosition==o)
                            {
                                arrayliststartOfValue.remove(rangePosition);
                            }
                        }
                        arrayliststartOfValue.add(rangePosition, startvalue);
                    }
                    else
                    {
                        for (int o=0; o<arrayliststartOfValue.size();o++)
                        {
                            if(rangePosition==o)
                            {
                                arrayliststartOfValue.remove(rangePosition);
                            }
                        }
                        arrayliststartOfValue.add(rangePosition, startvalue);
                    }
                }

                @Override
                public void afterTextChanged(Editable s)
                {

                }
            });

            // Mirrors the start watcher for arraylistendOfValue: typed text, or "" for an emptied
            // field, replaces the entry at rangePosition.
            viewHolder.editext_endofparam.addTextChangedListener(viewHolder.endWatcher = new TextWatcher()
            {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    String endvalue = s.toString();
                    if(s.length()>0)
                    {
                        for (int o=0; o<arraylistendOfValue.size();o++)
                        {
                            if(rangePosition==o)
                            {
                                arraylistendOfValue.remove(rangePosition);
                            }
                        }
                        arraylistendOfValue.add(rangePosition, endvalue);
                    }
                    else
                    {
                        for (int o=0; o<arraylistendOfValue.size();o++)
                        {
                            if(rangePosition==o)
                            {
                                arraylistendOfValue.remove(rangePosition);
                            }
                        }
                        arraylistendOfValue.add(rangePosition, endvalue);
                    }

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            viewHolder.textview_commodityquality.setText(requestItem.getName());
            if (requestItem.getType().equalsIgnoreCase("1"))// range input
            {
                viewHolder.linearlayout_datavisible.setVisibility(View.GONE);
                viewHolder.relativelayout_activity_commodity.setVisibility(View.VISIBLE);
            }
            if (requestItem.getType().equalsIgnoreCase("2"))// radio options
            {
                viewHolder.linearlayout_datavisible.setVisibility(View.VISIBLE);
                viewHolder.relativelayout_activity_commodity.setVisibility(View.GONE);

            }
        }

        @Override
        public int getItemCount() { return this.requestItems.size();  }


        /**
         * Same holder layout as the first adapter's. The saved watchers let each bind detach the
         * previous ones.
         */
        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
        {

            public TextView textview_commodityquality,textview_radiobutton_title;
            RadioButton radiouniform,radiolessuniform,radiobuttonslightlylessuniform;
            public EditText  editext_startofparam,editext_endofparam;
            private LinearLayout linearlayout_radiobutton_third,linear_radiobutton_layout;
            public RadioGroup radio_group;
            private android.widget.RelativeLayout relativelayout_activity_commodity;
            private ArrayList<CommodityQualityParameterRadioItems> arrayListRadio;
            private LinearLayout linearlayout_datavisible;
            TextWatcher startWatcher, endWatcher;

            public ViewHolder(View v)
            {
                super(v);

                textview_commodityquality = (TextView)  v.findViewById(R.id.textview_commodityquality);
                textview_radiobutton_title = (TextView) v.findViewById(R.id.textview_radiobutton_title);
                editext_endofparam  = (EditText)v.findViewById(R.id.editext_endofparam);
                editext_startofparam  = (EditText)v.findViewById(R.id.editext_startofparam);
                linearlayout_datavisible  = (LinearLayout)v.findViewById(R.id.linearlayout_datavisible);
                linearlayout_radiobutton_third  = (LinearLayout)v.findViewById(R.id.linearlayout_radiobutton_third);
                linear_radiobutton_layout = (LinearLayout)v.findViewById(R.id.linear_radiobutton_layout);
                radio_group = (RadioGroup)v.findViewById(R.id.radio_group);
                relativelayout_activity_commodity = (RelativeLayout)v.findViewById(R.id.relativelayout_activity_commodity);
                arrayListRadio = new ArrayList<>();

            }

            @Override
            public void onClick(View v) {

            }
        }



    }

    /**
     * Posts the requirement as form fields and returns false straight away; the outcome arrives in
     * the listeners. status_200 shows the message, sets RESULT_OK and closes. status_422 shows the
     * message, closes and opens LoginActivity. status_400 shows the message and keeps the form
     * open.
     */
    public boolean addProduct()
    {
        String url = "";
        url = getResources().getString(R.string.url_main)+getResources().getString(R.string.addproduct);

        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response)
            {
                try
                {
                    // The reply is read as text and parsed here; text that is not JSON lands in
                    // the catch, which dismisses the dialog.
                    JSONObject jsonObject = new JSONObject(response);

                    if (jsonObject.getString(Constant.status).equalsIgnoreCase(Constant.status_400))
                    {
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(),jsonObject.getString(Constant.message),Toast.LENGTH_SHORT).show();
                    }

                    else if (jsonObject.getString(Constant.status).equalsIgnoreCase(Constant.status_422))
                    {
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(),jsonObject.getString(Constant.message),Toast.LENGTH_SHORT).show();
                        // The activity closes before the login screen opens, so the typed form is
                        // discarded.
                        finish();
                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                        startActivity(intent);
                    }
                    else if (jsonObject.getString(Constant.status).equalsIgnoreCase(Constant.status_200))
                    {
                        {
                            progressDialog.dismiss();
                            Toast.makeText(getApplicationContext(),jsonObject.getString(Constant.message),Toast.LENGTH_SHORT).show();
                            setResult(RESULT_OK);
                            finish();

                        }
                    }

                }

                catch (JSONException e)
                {
                    progressDialog.dismiss();
                    e.printStackTrace();
                }
            }
        },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        // hide keeps the dialog object for later requests. Only a timeout without
                        // a response shows a toast; other failures just hide the dialog.
                        progressDialog.hide();

                        if (error.networkResponse == null)
                        {
                            if (error.getClass().equals(TimeoutError.class))
                            {
                                Toast.makeText(getApplicationContext(), R.string.timeout_error,
                                        Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }
        )
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError
            {
                JSONObject jsonObject = null;
                Map<String, String> params = new HashMap<>();
                try
                {
                    // The text fields come from the values the post button copied, and the unit is
                    // the spinner's selectedId.
                    params.put(getResources().getString(R.string.user_id_),userId);
                    params.put(getResources().getString(R.string.commodity_),selectedCommodityId);
                    params.put(getResources().getString(R.string.title), title);
                    params.put(getResources().getString(R.string.desc), description);
                    params.put(getResources().getString(R.string.pricepro), buyPrice);
                    // Fixed values: quantity, the four images and qtyPerContract are sent empty,
                    // forType and category as "2", and isProcurmentLogin as "1".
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
                    params.put(getResources().getString(R.string.category), "2");
                    params.put(getResources().getString(R.string.rebate_json), rebate);
                    params.put(getResources().getString(R.string.isProcurmentLogin), "1");
                    params.put(getResources().getString(R.string.qtyPerContract),"");


                    // The date and time texts are read from the fields when the body is built, and
                    // sent in their display forms, dd-MM-yyyy and hh:mm AM/PM.
                    params.put(getResources().getString(R.string.auction_startDate), edittext_buy_startdate.getText().toString());
                    params.put(getResources().getString(R.string.auction_startTime), edittext_buy_starttime.getText().toString());
                    params.put(getResources().getString(R.string.auction_endDate), edittext_buy_endautiondate.getText().toString());
                    params.put(getResources().getString(R.string.auction_endTime), edittext_buy_endautimeend.getText().toString());

                    JSONArray jsonArraySubmit = new JSONArray();
                    // responseIsOld chooses the list to serialize: commodityQualityParamterItems
                    // for a blank set, or oldcommodityQualityParamterItems for a saved
                    // requirement. While it is null this call throws into the catch below.
                    if (responseIsOld.equalsIgnoreCase("OLD"))
                    {
                        if (arrayliststartOfValue.size()  > 0 || selectedRadioButtonId.size() > 0)
                        {
                            int qualityStartValueCount = 0,selectedRadioCount = 0;
                            // Walks the parameters in order with separate counters: a range row
                            // takes the next start and end slot, and any other row the next radio
                            // slot. Example: types "1","2","1" read range slot 0, radio slot 0,
                            // then range slot 1. Radio rows send the chosen option id as value,
                            // with an empty otherValue.
                            for (int y = 0; y < commodityQualityParamterItems.size(); y++)
                            {
                                jsonObject =new JSONObject();
                                jsonObject.put(Constant.id,commodityQualityParamterItems.get(y).getId());
                                jsonObject.put(Constant.type_,commodityQualityParamterItems.get(y).getType());
                                if(commodityQualityParamterItems.get(y).getType().equalsIgnoreCase("1"))
                                {
                                    jsonObject.put(Constant.value,arrayliststartOfValue.get(qualityStartValueCount));
                                    jsonObject.put(Constant.otherValue,arraylistendOfValue.get(qualityStartValueCount));
                                    qualityStartValueCount++;
                                }
                                else if(commodityQualityParamterItems.get(y).getType().equalsIgnoreCase("2"))
                                {
                                    jsonObject.put(Constant.value,selectedRadioButtonId.get(selectedRadioCount));
                                    jsonObject.put(Constant.otherValue,"");
                                    selectedRadioCount++;
                                }
                                jsonArraySubmit.put(jsonObject);
                            }
                        }
                        else
                        {
                            // With no range or radio values collected, every parameter is sent
                            // with an empty value and otherValue.
                            for (int y = 0; y < commodityQualityParamterItems.size(); y++)
                            {
                                jsonObject =new JSONObject();
                                jsonObject.put(Constant.id,commodityQualityParamterItems.get(y).getId());
                                jsonObject.put(Constant.type_,commodityQualityParamterItems.get(y).getType());
                                if(commodityQualityParamterItems.get(y).getType().equalsIgnoreCase("1"))
                                {
                                    jsonObject.put(Constant.value,"");
                                    jsonObject.put(Constant.otherValue,"");
                                }
                                else if(commodityQualityParamterItems.get(y).getType().equalsIgnoreCase("2"))
                                {
                                    jsonObject.put(Constant.value,"");
                                    jsonObject.put(Constant.otherValue,"");
                                }
                                jsonArraySubmit.put(jsonObject);
                            }
                        }
                        // The array goes out as one JSON string under the qaParam field.
                        params.put(getResources().getString(R.string.qaParam), jsonArraySubmit.toString());
                    }
                    else
                    {
                        // For a saved requirement, this branch applies when range values exist and
                        // the saved list and selectedRadioButtonId have equal length. The next
                        // branch serializes the same way whenever any range or radio slot exists.
                        // In both, each saved parameter becomes one entry, read by the counting
                        // described above.
                        if(arrayliststartOfValue.size() > 0 && oldcommodityQualityParamterItems.size()==selectedRadioButtonId.size())
                        {
                            int qualityStartValueCount = 0,selectedRadioCount = 0;
                            for (int y = 0; y <oldcommodityQualityParamterItems.size(); y++)
                            {
                                jsonObject =new JSONObject();
                                jsonObject.put(Constant.id,oldcommodityQualityParamterItems.get(y).getId());
                                jsonObject.put(Constant.type_,oldcommodityQualityParamterItems.get(y).getType());
                                if(oldcommodityQualityParamterItems.get(y).getType().equalsIgnoreCase("1"))
                                {
                                    jsonObject.put(Constant.value,arrayliststartOfValue.get(qualityStartValueCount));
                                    jsonObject.put(Constant.otherValue,arraylistendOfValue.get(qualityStartValueCount));
                                    qualityStartValueCount++;
                                }
                                else if(oldcommodityQualityParamterItems.get(y).getType().equalsIgnoreCase("2"))
                                {
                                    jsonObject.put(Constant.value,selectedRadioButtonId.get(selectedRadioCount));
                                    jsonObject.put(Constant.otherValue,"");
                                    selectedRadioCount++;
                                }
                                jsonArraySubmit.put(jsonObject);
                            }
                        }
                        else if (arrayliststartOfValue.size() > 0 || selectedRadioButtonId.size() > 0)
                        {
                            int qualityStartValueCount = 0,selectedRadioCount = 0;
                            for (int y = 0; y < oldcommodityQualityParamterItems.size(); y++)
                            {

                                jsonObject =new JSONObject();
                                jsonObject.put(Constant.id,oldcommodityQualityParamterItems.get(y).getId());
                                jsonObject.put(Constant.type_,oldcommodityQualityParamterItems.get(y).getType());
                                if(oldcommodityQualityParamterItems.get(y).getType().equalsIgnoreCase("1"))
                                {
                                    jsonObject.put(Constant.value,arrayliststartOfValue.get(qualityStartValueCount));
                                    jsonObject.put(Constant.otherValue, arraylistendOfValue.get(qualityStartValueCount));
                                    qualityStartValueCount++;
                                }
                                else if(oldcommodityQualityParamterItems.get(y).getType().equalsIgnoreCase("2"))
                                {
                                    jsonObject.put(Constant.value,selectedRadioButtonId.get(selectedRadioCount));
                                    jsonObject.put(Constant.otherValue,"");
                                    selectedRadioCount++;
                                }
                                jsonArraySubmit.put(jsonObject);
                            }
                            // The same array is put again after the if chain, so the later put
                            // leaves this value unchanged.
                            params.put(getResources().getString(R.string.qaParam), jsonArraySubmit.toString());
                        }
                        else
                        {
                            // With no range or radio values collected, every saved parameter is
                            // sent with an empty value and otherValue.
                            for (int y = 0; y < oldcommodityQualityParamterItems.size(); y++)
                            {
                                jsonObject =new JSONObject();
                                jsonObject.put(Constant.id,oldcommodityQualityParamterItems.get(y).getId());
                                jsonObject.put(Constant.type_,oldcommodityQualityParamterItems.get(y).getType());
                                if(oldcommodityQualityParamterItems.get(y).getType().equalsIgnoreCase("1"))
                                {
                                    jsonObject.put(Constant.value,"");
                                    jsonObject.put(Constant.otherValue,"");
                                }
                                else if(oldcommodityQualityParamterItems.get(y).getType().equalsIgnoreCase("2"))
                                {
                                    jsonObject.put(Constant.value,"");
                                    jsonObject.put(Constant.otherValue,"");
                                }
                                jsonArraySubmit.put(jsonObject);
                            }
                        }
                        // Each saved-requirement branch reaches this put, so qaParam is sent for
                        // that path even when every value is empty.
                        params.put(getResources().getString(R.string.qaParam), jsonArraySubmit.toString());
                    }

                    return params;
                }
                catch (Exception e)
                {
                    // Any exception while building the map fails the request; it then reaches
                    // the error listener instead of posting an incomplete requirement.
                    throw new AuthFailureError(e.getMessage());
                }
            }
        };
        // The post is not resent after a timeout, since each post creates a new requirement.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout,0,1.0f));
        AppController.getInstance().addToRequestQueue(stringRequest, "addProduct");
        return false;
    }

    /**
     * Requests Places autocomplete suggestions for the typed text and shows them in the delivery
     * location field. Network and parse errors are ignored, leaving the current suggestions in
     * place.
     */
    public void updateList(String place) {
         url = "";
        try {
            // The typed text is URL-encoded as UTF-8, so spaces and symbols survive in the query
            // string.
            url = "input=" + URLEncoder.encode(place, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Adds fixed component filters and restricts results to the (cities) type.
        String location = "&components=country:in&components=locality:redmond&types=(cities)";
        String sensor = "sensor=true";
        String key = "key=" + browserKey;

        String input = url + location + "&" + sensor + "&" + key;

        final ArrayList<String> requestNames = names;
        String output = "json";
        url = "https://maps.googleapis.com/maps/api/place/autocomplete/"
                + output + "?" + input;


        JsonObjectRequest jreq = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            JSONArray resultsArray = response
                                    .getJSONArray(TAG_RESULT);
                            if (requestNames != names)
                            {
                                return;
                            }

                            // Each prediction's description becomes one suggestion, appended to
                            // the list captured for this request.
                            for (int i = 0; i < resultsArray.length(); i++) {
                                JSONObject obj = resultsArray.getJSONObject(i);
                                String ADDRESS = obj.getString("description");
                                names.add(ADDRESS);
                            }
                            // A new adapter over names is set for each response. Its getView
                            // forces black text on android.R.id.text1 of the stock one-line
                            // layout.
                            adapterLocation = new ArrayAdapter<String>(getApplicationContext(),android.R.layout.simple_list_item_1, names) {
                                @Override
                                public View getView(int position,View convertView, ViewGroup parent)
                                {
                                    View view = super.getView(position, convertView, parent);
                                    TextView text = (TextView) view.findViewById(android.R.id.text1);
                                    text.setTextColor(Color.BLACK);
                                    return view;

                                }
                            };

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

        AppController.getInstance().addToRequestQueue(jreq, "jreq");
    }

    /**
     * Runs after onCreate as well, so on first open both lists are requested twice. The lists
     * behind the unit spinner and the commodity suggestions are cleared before each refill, so the
     * later response replaces the earlier one.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(internetConnection.isNetworkAvailable(getApplicationContext()))
        {
            getUnitSpinner();
            getAllCommidity();
        }
        else
        {
            Toast.makeText(getApplicationContext(),getResources().getString(R.string.internet_connection),Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The action bar's home button acts like Back. Other items go to the parent class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns true when today at the given hour and minute is no earlier than now. The candidate
     * keeps the seconds and milliseconds of its own getInstance call, and is compared with a
     * second getInstance taken just after it. Example: at 14:20, hours 14 with minute 25 pass,
     * while hours 14 with minute 10 fail.
     */
    boolean validateTime(TimePicker timePicker, int hours, int minute)
    {
        Calendar calendar = Calendar.getInstance();
        Calendar mCalendar= Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hours);
        calendar.set(Calendar.MINUTE,minute);
        if(calendar.getTimeInMillis()>=mCalendar.getTimeInMillis())
        {
            return true;
        }
        return false;
    }

    /**
     * Formats today's date as dd-MM-yyyy, the same form the date fields hold.
     */
    private String getDateSystemDate()
    {
        Date c = new Date();
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        return df.format(c);
    }



    /**
     * Parses dd-MM-yyyy text to midnight of that day and returns false when now is past that
     * moment, meaning the date is today or earlier. A later date returns true, and so does text
     * that does not parse, such as an empty field. Example: today's date gives false and
     * tomorrow's gives true, so callers read false as "the start time must be checked against
     * now".
     */
    boolean  validateDate(String startDateandTime)
    {
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
        Date  parsedStartDate = null;
        try
        {
            parsedStartDate = formatter.parse(startDateandTime);
            Date c = new Date();
            if(c.after(parsedStartDate))
            {
                return false;
            }
            else
            {
                return true;
            }
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
        return true;
    }


    /**
     * Performs the same comparison as validateTime on the 24-hour start time the post button
     * derived. It is used only when the start date is today or earlier.
     */
    boolean validateTimeOnPost(int hours, int minute)
    {
        Calendar calendar = Calendar.getInstance();
        Calendar mCalendar= Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hours);
        calendar.set(Calendar.MINUTE,minute);
        if(calendar.getTimeInMillis()>=mCalendar.getTimeInMillis())
        {
            return true;
        }
        return false;
    }

    /**
     * Fetches the commodity's full parameter list with radio options, after a saved requirement
     * has loaded. It rebuilds allRadioMasterIds from the type "2" parameters, pads the saved list
     * and the value lists for parameters beyond the saved ones, and installs
     * CommodityQualityParamterAdapter1 over the result.
     */
    private void getCommodityDetailsParamsOLD()
    {
        Map<String, String> jsonParams = new HashMap<String, String>();
        jsonParams.put(getResources().getString(R.string.commodity_), selectedCommodityId);
        jsonParams.put(getResources().getString(R.string.user_id), userId);

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, getResources().getString(R.string.url_main) + getResources().getString(R.string.getallcommodityQualityparams), new JSONObject(jsonParams),
                new Response.Listener<JSONObject>()
                {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try{
                            if (jsonObject.getString(Constant.status).equalsIgnoreCase(Constant.status_400))
                            {
                                Toast.makeText(getApplicationContext(), jsonObject.getString(Constant.message), Toast.LENGTH_SHORT).show();
                            }
                            else if (jsonObject.getString(Constant.status).equalsIgnoreCase(Constant.status_200))
                            {
                                commodityQualityParamterItems1.clear();
                                JSONArray jsonArray = jsonObject.getJSONArray(Constant.data);
                                // A new list rather than a cleared one, with one entry per type
                                // "2" parameter in list order. Radio clicks search it to find
                                // their slot.
                                allRadioMasterIds = new ArrayList<>();
                                if (jsonArray.length() > 0)
                                {
                                    for (int j = 0; j < jsonArray.length(); j++)
                                    {
                                        JSONObject object1 = jsonArray.getJSONObject(j);
                                        String paramId = object1.getString(Constant.id);
                                        String commodityName = object1.getString(Constant.name);
                                        String commodityType = object1.getString(Constant.type);
                                        if (commodityType.equalsIgnoreCase("2"))
                                        {
                                            JSONArray jsonArrayChild = object1.getJSONArray(Constant.values);
                                            commodityRadioId = new ArrayList<>();
                                            allRadioMasterIds.add(paramId);
                                            for(int a=0;a<jsonArrayChild.length();a++)
                                            {
                                                JSONObject objectChild = jsonArrayChild.getJSONObject(a);

                                                String radioId = objectChild.getString(Constant.id);
                                                String radioName = objectChild.getString(Constant.name);
                                                String masterId = objectChild.getString(Constant.master_id);

                                                commodityRadioId.add(new CommodityQualityParameterRadioItems(radioId,radioName,masterId));
                                            }

                                        }

                                        // As in the blank path, type "1" items carry whatever
                                        // radio list was last built. Only type "2" rows read it.
                                        commodityQualityParamterItems1.add(new CommodityQualityParamterItem(paramId,commodityName,commodityType,commodityRadioId));

                                    }
                                    // Padding assumes the saved parameters are the first ones of
                                    // the full list, in the same order. Example: 3 saved and 5
                                    // full parameters add entries for positions 3 and 4, each with
                                    // empty values and a matching empty range or radio slot.
                                    if (oldcommodityQualityParamterItems.size() < commodityQualityParamterItems1.size())
                                    {
                                        for (int q = oldcommodityQualityParamterItems.size(); q<commodityQualityParamterItems1.size();q++)
                                        {

                                            if (commodityQualityParamterItems1.get(q).getType().equalsIgnoreCase("1"))
                                            {
                                                arrayliststartOfValue.add("");
                                                arraylistendOfValue.add("");
                                            }
                                            else
                                            {
                                                selectedRadioButtonId.add("");
                                                tempRadioButtonId.add("");
                                            }
                                            oldcommodityQualityParamterItems.add(new CommodityQualityParamterDetailListingItem(commodityQualityParamterItems1.get(q).getId(),commodityQualityParamterItems1.get(q).getName(),commodityQualityParamterItems1.get(q).getType(),"","",selectedLabel));

                                        }
                                    }
                                    // Adapter1 takes the full list for its count and options,
                                    // while its rows read the padded saved list.
                                    commodityQualityParamterAdapter1 = new CommodityQualityParamterAdapter1(getApplicationContext(),commodityQualityParamterItems1);
                                    LinearLayoutManager  layoutManager = new LinearLayoutManager(ProcurmentLoginMyRequirementsFixedPriceActivity.this.getApplication());
                                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                    fragment_recent_jobs_recycler_view.setLayoutManager(layoutManager);
                                    fragment_recent_jobs_recycler_view.setAdapter(commodityQualityParamterAdapter1);
                                    commodityQualityParamterAdapter1.notifyDataSetChanged();
                                    fragment_recent_jobs_recycler_view.setEnabled(true);
                                }
                                else
                                {
                                    // An empty full list still installs an empty adapter, clearing
                                    // the rows on screen.
                                    commodityQualityParamterItems1.clear();
                                    commodityQualityParamterAdapter1 = new CommodityQualityParamterAdapter1(getApplicationContext(),commodityQualityParamterItems1);
                                    LinearLayoutManager layoutManager = new LinearLayoutManager(ProcurmentLoginMyRequirementsFixedPriceActivity.this.getApplication());
                                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                    fragment_recent_jobs_recycler_view.setLayoutManager(layoutManager);
                                    fragment_recent_jobs_recycler_view.setAdapter(commodityQualityParamterAdapter1);
                                    commodityQualityParamterAdapter1.notifyDataSetChanged();
                                    fragment_recent_jobs_recycler_view.setEnabled(true);
                                }

                                // Reached only on the 200 path; parse and network failures dismiss
                                // the dialog in their own handlers.
                                progressDialog.dismiss();
                            }
                            else
                            {
                                Toast.makeText(getApplicationContext(), jsonObject.getString(Constant.message), Toast.LENGTH_SHORT).show();
                            }
                        }
                        catch (JSONException e)
                        {
                            progressDialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error)
            {

                progressDialog.dismiss();
                if (error.networkResponse == null) {
                    if (error.getClass().equals(NoConnectionError.class)) {
                        Toast.makeText(getApplicationContext(), R.string.timeout_error,
                                Toast.LENGTH_LONG).show();
                    }else if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(getApplicationContext(), R.string.timeout_error,
                                Toast.LENGTH_LONG).show();
                    }

                }

            }
        })
        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout,1,1.0f));
        // Queued under the same tag as getCommodityDetailsParams.
        AppController.getInstance().addToRequestQueue(request, "getCommodityDetailsParams");
    }


}
