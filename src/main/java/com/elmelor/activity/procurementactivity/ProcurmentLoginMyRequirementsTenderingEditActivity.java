/*
 * Edits an existing product by loading three things in a chain that shares one progress dialog:
 * the user's favourite commodities, then the product's saved details and quality specifications,
 * then the commodity's master list of quality parameters. Each request starts only after the
 * previous one succeeds. The loaded values fill the form, and an auction status of "0" is the only
 * value that re-enables the start date, start time and end time fields. Quality parameters are
 * edited in a RecyclerView whose rows write into parallel slot lists: range start and end values,
 * and chosen radio option ids. Submitting validates the dates, times and required fields, then
 * posts the form with the parameters as a JSON string and finishes with RESULT_OK on success.
 * Typing in the delivery location fetches place suggestions as the user types.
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
 * All form and parameter state lives in fields shared by the listeners and the Volley callbacks.
 * Volley delivers responses on the main thread. Fields such as auction_status, selectedCommodityId
 * and the slot lists stay empty or null until their response has arrived, so anything that reads
 * them must allow for that.
 */
public class ProcurmentLoginMyRequirementsTenderingEditActivity extends ParentActivity {

    /**
     * Rebuilt from the favourite commodities response together with commodityName and commodityId,
     * and the three lists stay index-aligned. Only commodityName feeds the commodity box's
     * suggestions.
     */
    private ArrayList<GetAllCommodityItem> getcommodityItemArrayList;
    private AutoCompleteTextView editext_search_box_commodity;
    private ImageView confirmabadapter_iamgeview;
    LinearLayout Linearlayout_autocompletee;
    private EditText editext_wanttobuy_description, editext_buy_pamentwithindays_fixed_price,editext_buy_pamentwithindays_delivery_period,activity_procurment_login_my_requirements_fixed_price_edittext_rebate;
    RecyclerView fragment_recent_jobs_recycler_view;
    /**
     * Range start values, with one slot per quality parameter of type "1" in specification order.
     * arraylistendOfValue holds the matching end values at the same index. Both lists are appended
     * in pairs by getProductDetails or getCommodityDetailsParams, and the row watchers then
     * overwrite them slot by slot. Their lengths therefore stay equal, which validateForm and
     * editProductsDetails rely on when they index one list by the other's position.
     */
    private ArrayList arrayliststartOfValue = new ArrayList();
    private ArrayList arraylistendOfValue = new ArrayList();
    private SelectRoleSpinnerAdapter selectRoleSpinnerAdapter;
    AsyncTask<Void, Void, Void> mRegisterTask;
    private String deliverylocation = "";
    private String selectedId = "";
    private String selectedUnitId = "";
    private String id = "";
    private String commodityid = "";
    /**
     * userId and role are read from shared preferences in onCreate. userId is sent with every
     * request, and role decides in validateForm whether the auction dates and times are checked.
     */
    private String userId = "", role = "", quantityUnit = "", selectedImage = "";
    Calendar calendar;
    Date inTime;
    Date outTime;
    String startTime, endTime;
    TimePickerDialog timepickerdialog;
    String startDate, endDate;
    private String rebate = "";
    private InternetConnection internetConnection = new InternetConnection();
    private Button buymyrequirement_button_post;
    private TextView textview_title;
    LinearLayout linearlayout_data_commodity;
    Button buymyrequirement_button_save;
    LinearLayout linearlayoutprocurementlogin;
    private EditText edittext_buy_startdate, edittext_buy_starttime, edittext_buy_endautiondate, edittext_buy_endautimeend;
    private ArrayList<String> commodityName = new ArrayList<>();
    private ArrayList<String> commodityId = new ArrayList<>();
    /**
     * Ids of the radio-type parameters in master-list order, rebuilt by getCommodityDetailsParams.
     * Index m here names slot m of selectedRadioButtonId and tempRadioButtonId, which is how a
     * checked option finds the slot it updates.
     */
    private ArrayList<String> allRadioMasterIds = new ArrayList<>();
    /**
     * Set from the product details response. It selects which commodity's parameters
     * getCommodityDetailsParams loads, and validateForm rejects an empty value.
     */
    private String selectedCommodityId = "";
    private String title = "";
    private String description = "";
    private String quantity = "", deliveryPeriod = "";
    private String buyPrice = "";
    private String paymentwithindays = "";
    CommodityQualityParamterAdapter1 commodityQualityParamterAdapter1;
    /**
     * The commodity's master parameter list. The editable adapter shows one row per entry and
     * takes the row names, types and radio options from it.
     */
    ArrayList<CommodityQualityParamterItem> commodityQualityParamterItems1;
    /**
     * The product's saved specifications, or, when there are none, empty entries seeded from the
     * master list. Their order is the order in which the qaParam array is built, and the editable
     * adapter reads this list by row position next to the master list.
     */
    ArrayList<CommodityQualityParamterDetailListingItem> commodityQualityParamterItems;
    private ArrayList<CommodityQualityParameterRadioItems> commodityRadioId;
    LinearLayout quantitypercontract_linearlayout;
    private String productId;
    CommodityQualityParamterAdapter adapter;
    /**
     * Chosen option id for each radio parameter. Each slot is seeded with the saved value, or ""
     * when nothing is saved, and is overwritten when an option is checked. tempRadioButtonId keeps
     * a parameter id for the same slot.
     */
    private ArrayList<String> selectedRadioButtonId = new ArrayList<>();
    private ArrayList<String> tempRadioButtonId = new ArrayList<>();
    private String selectedLabel;
    private String auction_startTime;
    private String pName;
    private String pDesc;
    private String price;
    private String commodityIdString;
    private String qty;
    private String location;
    private String paymentInDays;
    private String unit;

    private String auction_startDate, auction_endDate, pType;
    private String auction_endTime;
    private String pDeliveryPeriod;
    private String pRebate;
    /**
     * Decides which auction fields getProductDetails leaves editable and which validation path the
     * submit listener takes.
     */
    private String auction_status;
    private String image;
    String url;
    String first_word;
    String end;
    /**
     * Seed the date dialog with today's date. month is 0-based, as Calendar returns it.
     */
    private int day;

    private int month;
    private int hour;
    private int minute;
    private int year;
    /**
     * 24-hour start hour and minute. The start time picker sets them, and the submit listener sets
     * them again by parsing the start time field. When that parse fails they keep their last
     * values.
     */
    private int hourCheckOnSubmit;
    private int minuteCheckOnSubmit;
    private Calendar cal;
    private int CalendarHour, CalendarMinute;

    /**
     * Passed to onCreateDialog, which builds the same date dialog whatever id it receives.
     */
    private int SHOW_DIALOG_FLAG = 0;
    private int SHOW_DIALOG_FLAG_TIME = 1;
    String browserKey = "YOUR_BROWSER_KEY";
    ArrayAdapter<String> adapterLocation;
    ArrayList<String> names;
    JSONObject json;
    String procurementData;
    /**
     * Key of the suggestion array in the place autocomplete response.
     */
    private static final String TAG_RESULT = "predictions";
    AutoCompleteTextView editext_buy_deliverydays;
    ImageView companiestab_recyclerviewadapter_imageview_logo;
    SimpleDateFormat simpleDateFormat;

    /**
     * Builds the screen, reads the user and product ids, starts the load chain and wires the
     * listeners. The load chain starts only when a network is available. Otherwise the form stays
     * empty and only a toast is shown.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_procurement_login_my_requirements_tendering);
        setActionBarCustomWithBackCenterText(getResources().getString(R.string.editproduct));
        setStatusBar();
        sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(this);
        userId = sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID, "");
        role = sharedPreferencesRemember.getString(Constant.sharedPreferencesrole, "");
        // productId comes from the launching intent. It is sent with both the details request and
        // the edit request.
        productId = getIntent().getStringExtra(Constant.productId);
        // Must run before anything else here, since it binds every view field and creates the
        // progress dialog and the lists that the requests use.
        getViewById();
        // Start and end dates begin not clickable. getProductDetails makes the start date
        // clickable again only when the auction status is "0".
        edittext_buy_startdate.setClickable(false);
        edittext_buy_endautiondate.setClickable(false);


        if (internetConnection.isNetworkAvailable(getApplicationContext())) {
            // First step of the load chain. getAllCommidity calls getProductDetails, which in turn
            // calls getCommodityDetailsParams.
            getAllCommidity();
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }
        // Place suggestions for the delivery location are collected here. updateList appends to
        // the list this field pointed to when its lookup was sent.
        names = new ArrayList<>();
        editext_buy_deliverydays.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                // Only texts of up to three characters start a lookup, and this includes an empty
                // text after the field is cleared. Each lookup gets a fresh list. Longer text
                // sends no request, so the suggestions from the latest response stay in use.
                if (cs.toString().length() <= 3) {
                    names = new ArrayList<>();
                    updateList(cs.toString());
                }

            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }
        });

        // The commodity cannot be changed on this screen. getProductDetails disables the box again
        // after filling it in.
        editext_search_box_commodity.setEnabled(false);

        // Copies the form into fields and converts the start time to a 24-hour hour and minute. It
        // then picks a validation path by auction status before calling editProductsDetails.
        buymyrequirement_button_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                title = editext_search_box_commodity.getText().toString();
                description = editext_wanttobuy_description.getText().toString();
                paymentwithindays = editext_buy_pamentwithindays_fixed_price.getText().toString();
                deliveryPeriod = editext_buy_pamentwithindays_delivery_period.getText().toString();
                deliverylocation = editext_buy_deliverydays.getText().toString();
                rebate = activity_procurment_login_my_requirements_fixed_price_edittext_rebate.getText().toString();
                String startDateText = edittext_buy_startdate.getText().toString();
                String startTime = edittext_buy_starttime.getText().toString();
                SimpleDateFormat timeFormat;
                String twentyFourHourTime = "";
                try {
                    // Example: "02:30 PM" parses and reformats as "14:30", which gives hour 14 and
                    // minute 30. A parse failure is swallowed, leaving the values from the time
                    // picker or from an earlier submit.
                    timeFormat = new SimpleDateFormat("hh:mm aa");
                    Date date = timeFormat.parse(startTime);
                    SimpleDateFormat twentyfourHourFormat = new SimpleDateFormat("HH:mm");
                    twentyFourHourTime = twentyfourHourFormat.format(date);
                    String t[] = twentyFourHourTime.split(":");
                    hourCheckOnSubmit = Integer.parseInt(t[0]);
                    minuteCheckOnSubmit = Integer.parseInt(t[1]);
                } catch (final Exception e) {
                }
                // auction_status comes from getProductDetails and stays null until that response
                // arrives. Status "0" is the only case where the start time is checked against now.
                if ("0".equalsIgnoreCase(auction_status)) {
                    // validateDate is true only when the start date lies after today's midnight,
                    // so a future date skips the time check. Today's date or an earlier date goes
                    // to validateTimeOnPost instead.
                    if (validateDate(startDateText)) {
                        if (validateForm()) {
                            if (internetConnection.isNetworkAvailable(getApplicationContext())) {
                                editProductsDetails();
                            } else {
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                            }
                        }

                    } else {
                        // Compares today at the parsed hour and minute with the current time. The
                        // start date itself plays no part in this check.
                        if (validateTimeOnPost(hourCheckOnSubmit, minuteCheckOnSubmit)) {
                            if (validateForm()) {
                                if (internetConnection.isNetworkAvailable(getApplicationContext())) {
                                    editProductsDetails();
                                } else {
                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else

                        {
                            Toast.makeText(ProcurmentLoginMyRequirementsTenderingEditActivity.this, getResources().getString(R.string.error_invalid_time), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                else {
                    // For any status other than "0", both branches run the same steps, so the date
                    // result does not change the outcome here.
                    if (validateDate(startDateText)) {
                        if (validateForm()) {
                            if (internetConnection.isNetworkAvailable(getApplicationContext())) {
                                editProductsDetails();
                            } else {
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        if (validateForm()) {
                            if (internetConnection.isNetworkAvailable(getApplicationContext())) {
                                editProductsDetails();
                            } else {
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            }
        });

        // Opens a 12-hour time picker seeded from the field's current text. The picked time is
        // written back only if the start date is in the future or the time today has not yet
        // passed.
        edittext_buy_starttime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimePickerDialog.OnTimeSetListener myTimeListener = new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a");
                        Calendar cal = Calendar.getInstance();
                        cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        cal.set(Calendar.MINUTE, minute);
                        String time = timeFormat.format(cal.getTime());
                        String am_pm = "";
                        if (cal.get(Calendar.AM_PM) == Calendar.AM) {
                            am_pm = "AM";
                        } else if (cal.get(Calendar.AM_PM) == Calendar.PM) {
                            am_pm = "PM";
                        }
                        // Builds the hour text from the 24-hour value. 15 gives "03", 9 gives
                        // "09", 0 gives "12", and 10 or 11 fall to the last branch as "10" or
                        // "11". With am_pm appended, 15:05 becomes "03:05 PM", the same form the
                        // submit parser reads.
                        int finalHour = cal.get(Calendar.HOUR_OF_DAY);
                        int finalMinute = cal.get(Calendar.MINUTE);

                        // Kept for the submit check. That check re-parses the field text and falls
                        // back to these values only when the parse fails.
                        hourCheckOnSubmit = cal.get(Calendar.HOUR_OF_DAY);
                        minuteCheckOnSubmit = cal.get(Calendar.MINUTE);
                        String strHours = "12";
                        if (finalHour < 10 && finalHour >= 1) {
                            strHours = "0" + finalHour;
                        } else if (finalHour >= 12) {
                            if (finalHour == 12) {
                                strHours = "12";
                            } else if (finalHour == 13) {
                                strHours = "01";
                            } else if (finalHour == 14) {
                                strHours = "02";
                            } else if (finalHour == 15) {
                                strHours = "03";
                            } else if (finalHour == 16) {
                                strHours = "04";
                            } else if (finalHour == 17) {
                                strHours = "05";
                            } else if (finalHour == 18) {
                                strHours = "06";
                            } else if (finalHour == 19) {
                                strHours = "07";
                            } else if (finalHour == 20) {
                                strHours = "08";
                            } else if (finalHour == 21) {
                                strHours = "09";
                            } else if (finalHour == 22) {
                                strHours = "10";
                            } else if (finalHour == 23) {
                                strHours = "11";
                            } else if (finalHour == 24) {
                                strHours = "00";
                            } else {
                                strHours = "";
                            }
                        } else if (finalHour == 0) {
                            strHours = "12";
                        } else {
                            strHours = "" + finalHour;
                        }

                        String strMinutes = "";
                        // Minutes are padded to two digits, so 5 becomes "05".
                        if (finalMinute < 10) {
                            strMinutes = "0" + finalMinute;
                        } else {
                            strMinutes = "" + finalMinute;
                        }
                        String startDateText = edittext_buy_startdate.getText().toString();
                        String currentDate = getDateSystemDate();
                        // A future start date accepts any time. Otherwise validateTime must find
                        // the time not earlier than now. If it does not, the field keeps its old
                        // text and a toast is shown.
                        if (validateDate(startDateText)) {
                            edittext_buy_starttime.setText(strHours + ":" + strMinutes + " " + am_pm);
                        } else {
                            if (!validateDate(startDateText)) {
                                if (validateTime(view, hourOfDay, minute)) {
                                    edittext_buy_starttime.setText(strHours + ":" + strMinutes + " " + am_pm);
                                } else {
                                    if (!validateTime(view, finalHour, finalMinute)) {
                                        Toast.makeText(ProcurmentLoginMyRequirementsTenderingEditActivity.this, getResources().getString(R.string.error_invalid_time), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        }
                    }
                };
                // The picker needs an initial time taken from the field. Text without a colon,
                // such as an empty field, returns without opening any dialog, so the field can
                // only be changed once it already holds a time.
                String timevalue = edittext_buy_starttime.getText().toString();
                String ki[] = timevalue.split(":");
                if (ki.length < 2) {
                    return;
                }
                // The minute is the part after the colon up to the first whitespace: "03:05 PM"
                // gives "05", which becomes 5. The hour is timeConverter's result for the whole
                // text, parsed as an int.
                String happenTime[] = ki[1].split("\\s");
                int hr = Integer.parseInt(timeConverter(edittext_buy_starttime.getText().toString()));
                int min = Integer.parseInt(happenTime[0]);
                // The last argument false asks for a 12-hour clock, matching the "hh:mm a" text
                // the field holds.
                TimePickerDialog tiemPickerDialog = new TimePickerDialog(ProcurmentLoginMyRequirementsTenderingEditActivity.this, myTimeListener, hr, min, false);
                tiemPickerDialog.setTitle("Select Time");
                tiemPickerDialog.show();


            }
        });
        // End time picker. It uses the same hour and minute formatting as the start picker but
        // does no check against the current time. validateForm later requires the end time to be
        // after the start time.
        edittext_buy_endautimeend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimePickerDialog.OnTimeSetListener myTimeListener = new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a");
                        Calendar cal = Calendar.getInstance();
                        cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        cal.set(Calendar.MINUTE, minute);
                        String time = timeFormat.format(cal.getTime());
                        String am_pm = "";
                        if (cal.get(Calendar.AM_PM) == Calendar.AM) {
                            am_pm = "AM";
                        } else if (cal.get(Calendar.AM_PM) == Calendar.PM) {
                            am_pm = "PM";
                        }
                        int finalHour = cal.get(Calendar.HOUR_OF_DAY);
                        int finalMinute = cal.get(Calendar.MINUTE);

                        String strHours = "12";
                        if (finalHour < 10 && finalHour >= 1) {
                            strHours = "0" + finalHour;
                        } else if (finalHour >= 12) {
                            if (finalHour == 12) {
                                strHours = "12";
                            } else if (finalHour == 13) {
                                strHours = "01";
                            } else if (finalHour == 14) {
                                strHours = "02";
                            } else if (finalHour == 15) {
                                strHours = "03";
                            } else if (finalHour == 16) {
                                strHours = "04";
                            } else if (finalHour == 17) {
                                strHours = "05";
                            } else if (finalHour == 18) {
                                strHours = "06";
                            } else if (finalHour == 19) {
                                strHours = "07";
                            } else if (finalHour == 20) {
                                strHours = "08";
                            } else if (finalHour == 21) {
                                strHours = "09";
                            } else if (finalHour == 22) {
                                strHours = "10";
                            } else if (finalHour == 23) {
                                strHours = "11";
                            } else if (finalHour == 24) {
                                strHours = "00";
                            } else {
                                strHours = "";
                            }
                        } else if (finalHour == 0) {
                            strHours = "12";
                        } else {
                            strHours = "" + finalHour;
                        }

                        String strMinutes = "";
                        if (finalMinute < 10) {
                            strMinutes = "0" + finalMinute;
                        } else {
                            strMinutes = "" + finalMinute;
                        }

                        edittext_buy_endautimeend.setText(strHours + ":" + strMinutes + " " + am_pm);
                    }
                };
                String timevalue = edittext_buy_endautimeend.getText().toString();
                String ki[] = timevalue.split(":");
                if (ki.length < 2) {
                    return;
                }
                String happenTime[] = ki[1].split("\\s");
                int hr = Integer.parseInt(timeConverter(edittext_buy_endautimeend.getText().toString()));
                int min = Integer.parseInt(happenTime[0]);
                TimePickerDialog tiemPickerDialog = new TimePickerDialog(ProcurmentLoginMyRequirementsTenderingEditActivity.this, myTimeListener, hr, min, false);
                tiemPickerDialog.setTitle("Select Time");
                tiemPickerDialog.show();
            }
        });

        edittext_buy_startdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Captures today's date and time into the fields that onCreateDialog uses both as
                // the dialog's initial date and as its minimum date.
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
     * Writes the chosen day into both the start and the end date fields as dd-MM-yyyy, so the end
     * date always equals the start date. DatePicker months are 0-based, so day 7 and month 2
     * become "07-03-" followed by the year.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePickerVal, int year, int month, int day) {
            // Clears any error that validateForm left on the start date.
            edittext_buy_startdate.setError(null);
            edittext_buy_startdate.setText(new StringBuilder().append(utilTime(day)).append("-").append(utilTime((month + 1))).append("-").append(year));
            edittext_buy_endautiondate.setText(new StringBuilder().append(utilTime(day)).append("-").append(utilTime((month + 1))).append("-").append(year));
        }
    };

    /**
     * Ignores id and builds a date dialog that opens on the day, month and year fields. The same
     * values are formatted as day-month-year and parsed back, which gives midnight of that day as
     * the minimum date, so earlier days cannot be picked. If the parse fails, the dialog has no
     * minimum.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, R.style.DatePickerDialogTheme, datePickerListener, year, month, day);
        DatePicker datePicker = datePickerDialog.getDatePicker();
        SimpleDateFormat spf = new SimpleDateFormat("dd-MM-yyyy");
        try {
            Date date = spf.parse(this.day + "-" + (this.month + 1) + "-" + this.year);
            datePicker.setMinDate(date.getTime());
        } catch (Exception e) {
        }
        return datePickerDialog;
    }

    /**
     * Pads values below 10 to two digits: 7 becomes "07" and 12 stays "12".
     */
    private static String utilTime(int value) {
        return ((value < 10) ? "0" + value : String.valueOf(value));
    }

    /**
     * Checks fields in a fixed order and stops at the first failure, marking that field with an
     * error. Most failures also show a toast, but delivery period and rebate get only the field
     * error. The auction date and time checks run only in the role and tab cases tested below.
     */
    private boolean validateForm() {

        if (editext_wanttobuy_description.getText().toString().trim().equalsIgnoreCase("")) {
            editext_wanttobuy_description.setError(getResources().getString(R.string.error_description));
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_description), Toast.LENGTH_SHORT).show();
            return false;
        } else if (editext_buy_pamentwithindays_fixed_price.getText().toString().trim().equalsIgnoreCase("")) {
            editext_buy_pamentwithindays_fixed_price.setError(getResources().getString(R.string.error_days));
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_days), Toast.LENGTH_SHORT).show();
            return false;
        }
        else if (editext_buy_pamentwithindays_delivery_period.getText().toString().trim().equalsIgnoreCase("")) {
            editext_buy_pamentwithindays_delivery_period.setError(getResources().getString(R.string.error_delivery_period));
            return false;
        }
        else if (editext_buy_deliverydays.getText().toString().trim().equalsIgnoreCase("")) {
            editext_buy_deliverydays.setError(getResources().getString(R.string.error_deliverylocation));
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_deliverylocation), Toast.LENGTH_SHORT).show();
            return false;
        } else if (selectedCommodityId.equalsIgnoreCase("")) {
            editext_search_box_commodity.setError(getResources().getString(R.string.error_title));
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_title), Toast.LENGTH_SHORT).show();
            return false;
        } else if (rebate.trim().equalsIgnoreCase("")) {
            activity_procurment_login_my_requirements_fixed_price_edittext_rebate.setError(getResources().getString(R.string.error_rebate));
            return false;
        }
        // Each range slot must have both a start and an end, or neither. Start "5" with end ""
        // fails in this loop, and end "8" with start "" fails in the second loop. Both loops index
        // the other list with the same i, which relies on the two lists having equal length.
        for (int i = 0; i < arrayliststartOfValue.size(); i++) {
            if (!arrayliststartOfValue.get(i).equals("")) {
                if (arraylistendOfValue.get(i).equals("")) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_quality_parameter), Toast.LENGTH_SHORT).show();
                    return false;
                }
            } else {
                if (!arraylistendOfValue.get(i).equals("")) {
                    if (arraylistendOfValue.get(i).equals("")) {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_quality_parameter), Toast.LENGTH_SHORT).show();
                        return false;
                    }
                }
            }
        }
        for (int i = 0; i < arraylistendOfValue.size(); i++) {
            if (!arraylistendOfValue.get(i).equals("")) {
                if (arrayliststartOfValue.get(i).equals("")) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_quality_parameter), Toast.LENGTH_SHORT).show();
                    return false;
                }
            } else {
                if (!arrayliststartOfValue.get(i).equals("")) {
                    if (arrayliststartOfValue.get(i).equals("")) {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_quality_parameter), Toast.LENGTH_SHORT).show();
                        return false;
                    }
                }
            }
        }
        // Auction dates are only checked for role "4" or the procurement requirement tab
        if (role == null || !role.equalsIgnoreCase("4")) {
            if (procurementData == null || !procurementData.equalsIgnoreCase(Constant.myrequirementTabProcurement)) {
                return true;
            }
        }

        startDate = edittext_buy_startdate.getText().toString();
        endDate = edittext_buy_endautiondate.getText().toString();
        startTime = edittext_buy_starttime.getText().toString();
        endTime = edittext_buy_endautimeend.getText().toString();

        if (edittext_buy_startdate.getText().toString()
                .trim().equalsIgnoreCase("")) {
            edittext_buy_startdate.setError(getResources().getString(R.string.error_startdate));
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_startdate), Toast.LENGTH_SHORT).show();
            return false;
        } else if (edittext_buy_endautiondate.getText().toString()
                .trim().equalsIgnoreCase("")) {
            edittext_buy_endautiondate.setError(getResources().getString(R.string.error_enddate));
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_enddate), Toast.LENGTH_SHORT).show();
            return false;
        }

        // Only the time of day is compared here, because the date picker always writes the same
        // day into both date fields. Locale.ENGLISH lets the "AM"/"PM" marker parse whatever the
        // device language is.
        SimpleDateFormat parser = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
        Date date_start_time = null, date_end_time = null;
        try {
            date_start_time = parser.parse(startTime);
            date_end_time = parser.parse(endTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // An empty or unparseable time leaves a null and fails here.
        if (date_start_time == null || date_end_time == null) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_invalid_time), Toast.LENGTH_SHORT).show();
            return false;
        }
        // Example: start "10:00 AM" with end "09:30 AM" fails. Equal times fail too, because
        // isTimeAfter is true whenever the end is not strictly later.
        if (isTimeAfter(date_start_time, date_end_time)) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_time), Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * True when endTime is equal to or earlier than startTime, which validateForm treats as
     * invalid.
     */
    boolean isTimeAfter(Date startTime, Date endTime) {
        return !endTime.after(startTime);
    }

    /**
     * Binds every view field and creates the lists and progress dialog that the requests fill or
     * show. It must therefore run before any listener or request uses them.
     */
    private void getViewById() {
        Linearlayout_autocompletee = (LinearLayout) findViewById(R.id.Linearlayout_autocompletee);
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
        editext_buy_pamentwithindays_fixed_price = (EditText) findViewById(R.id.editext_buy_pamentwithindays_fixed_price);
        editext_buy_deliverydays = (AutoCompleteTextView) findViewById(R.id.editext_buy_deliverydays);
        linearlayoutprocurementlogin = (LinearLayout) findViewById(R.id.linearlayoutprocurementlogin);
        edittext_buy_startdate = (EditText) findViewById(R.id.edittext_buy_startdate);
        edittext_buy_starttime = (EditText) findViewById(R.id.edittext_buy_starttime);
        edittext_buy_endautiondate = (EditText) findViewById(R.id.edittext_buy_endautiondate);
        edittext_buy_endautimeend = (EditText) findViewById(R.id.edittext_buy_endautimeend);
        quantitypercontract_linearlayout = (LinearLayout) findViewById(R.id.quantitypercontract_linearlayout);
        getcommodityItemArrayList = new ArrayList<GetAllCommodityItem>();
        getcommodityItemArrayList = new ArrayList<GetAllCommodityItem>();
        commodityRadioId = new ArrayList<CommodityQualityParameterRadioItems>();
        commodityQualityParamterItems = new ArrayList<CommodityQualityParamterDetailListingItem>();
        commodityQualityParamterItems1 = new ArrayList<CommodityQualityParamterItem>();
        progressDialog = new ProgressDialog(this);

    }

    /**
     * Shows the progress dialog and posts the user id to fetch the favourite commodities. On a
     * non-empty success it refills the commodity lists and goes on to getProductDetails with the
     * dialog still showing. Every other outcome dismisses the dialog and ends the chain, so an
     * empty commodity list means the product details are never loaded.
     */
    private void getAllCommidity() {
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        Map<String, String> params;
        params = new HashMap<>();
        params.put(getResources().getString(R.string.user_id), userId);
        JsonObjectRequest favouriteCommoditiesRequest = new JsonObjectRequest(
                Request.Method.POST,
                getResources().getString(R.string.url_main) + getResources().getString(R.string.getFavouriteCommodities),
                new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();

                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                        JSONArray jsonmain = response.getJSONArray(Constant.data);
                        if (jsonmain.length() > 0) {
                            commodityId.clear();
                            commodityName.clear();
                            getcommodityItemArrayList.clear();
                            for (int i = 0; i < jsonmain.length(); i++) {
                                JSONObject json = jsonmain.getJSONObject(i);
                                // id is a field, so after the loop it holds the last commodity's
                                // id.
                                id = json.getString(Constant.id);
                                String cName = json.getString(Constant.cName);
                                String image = json.getString(Constant.image);
                                String status = json.getString(Constant.status);

                                getcommodityItemArrayList.add(new GetAllCommodityItem(id,
                                        cName,
                                        image,
                                        status));
                                commodityName.add(cName);
                                commodityId.add(id);
                            }
                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(),
                                    R.layout.autocomplete_textview,
                                    commodityName);
                            // A threshold of 1 shows suggestions from the first typed character.
                            editext_search_box_commodity.setThreshold(1);
                            editext_search_box_commodity.setAdapter(adapter);
                            // The network is checked again before the second step. Without a
                            // network the dialog is dismissed and the chain stops.
                            if (internetConnection.isNetworkAvailable(getApplicationContext())) {
                                getProductDetails();
                            } else {
                                progressDialog.dismiss();
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            progressDialog.dismiss();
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
                Map<String, String> headers = new HashMap<>();
                return headers;
            }
        };
        AppController.getInstance().addToRequestQueue(favouriteCommoditiesRequest, "getAllCommidity");

    }

    /**
     * Read-only rows for saved specifications. A range row shows its stored values, and a radio
     * row shows only the saved label as one checked option. It writes nothing back to the
     * activity's lists.
     */
    public class CommodityQualityParamterAdapter extends RecyclerView.Adapter<CommodityQualityParamterAdapter.ViewHolder> {
        private ArrayList<CommodityQualityParamterDetailListingItem> requestItems;
        private Context context;

        public CommodityQualityParamterAdapter(Context context, ArrayList<CommodityQualityParamterDetailListingItem> requestItems) {
            this.context = context;
            this.requestItems = requestItems;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.commodityparamter_detaillistingactivityadapter, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final CommodityQualityParamterDetailListingItem requestFeed = requestItems.get(position);
            holder.textview_commodityquality.setText(requestFeed.getName());

            if (requestFeed.getType().equalsIgnoreCase("1")) {
                holder.editext_startofparam.setText(requestFeed.getValue());
                holder.editext_endofparam.setText(requestFeed.getToValue());
            }

            if (requestFeed.getType().equalsIgnoreCase("2")) {
                holder.textview_radiobutton_title.setText(requestFeed.getName());
                // Removes buttons left over from a recycled row before adding this row's option. A
                // radio row without a saved label ends up with an empty group.
                holder.radio_group.removeAllViews();
                if (requestFeed.getSelectedLabel() != null && !requestFeed.getSelectedLabel().equalsIgnoreCase("")) {
                    final RadioButton radioButton = new RadioButton(context);
                    radioButton.setTextSize(14);
                    RadioGroup.LayoutParams p = new RadioGroup.LayoutParams(context, null);
                    p.setMargins(10, 20, 10, 0);
                    radioButton.setEnabled(false);
                    radioButton.setChecked(true);
                    radioButton.setPadding(5, 5, 5, 5);
                    radioButton.setEnabled(true);
                    radioButton.setLayoutParams(p);
                    radioButton.setText(requestFeed.getSelectedLabel());
                    radioButton.setButtonDrawable(context.getResources().getDrawable(R.drawable.radiobuttonselector));
                    radioButton.setTextColor(context.getResources().getColor(R.color.buyprojectdesc));
                    holder.radio_group.addView(radioButton);
                }
            }

        }

        @Override
        public int getItemCount() {
            return requestItems.size();
        }

        /**
         * Looks up the row views once per holder. Its click handler does nothing.
         */
        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public TextView textview_commodityquality,textview_radiobutton_title;
            public TextView editext_startofparam;
            public TextView editext_endofparam;
            public RadioGroup radio_group;
            private LinearLayout linearlayout_datavisible,linear_radiobutton_layout;
            private RelativeLayout relativelayout_activity_commodity;
            private ArrayList<CommodityQualityParameterRadioItems> arrayListRadio;
            RadioButton radiouniform;
            RadioButton radiolessuniform, radiobuttonslightlylessuniform;
            private LinearLayout linearlayout_radiobutton_third;

            public ViewHolder(View itemView) {
                super(itemView);
                textview_commodityquality = (TextView) itemView.findViewById(R.id.textview_commodityquality);
                textview_radiobutton_title = (TextView) itemView.findViewById(R.id.textview_radiobutton_title);
                editext_endofparam = (TextView) itemView.findViewById(R.id.editext_endofparam);
                editext_startofparam = (TextView) itemView.findViewById(R.id.editext_startofparam);
                linearlayout_datavisible = (LinearLayout) itemView.findViewById(R.id.linearlayout_datavisible);
                linear_radiobutton_layout=(LinearLayout)itemView.findViewById(R.id.linear_radiobutton_layout);
                radio_group=(RadioGroup)itemView.findViewById(R.id.radio_group);
                relativelayout_activity_commodity = (RelativeLayout) itemView.findViewById(R.id.relativelayout_activity_commodity);
                arrayListRadio = new ArrayList<>();
            }

            @Override
            public void onClick(View v) {
            }
        }
    }

    /**
     * Editable rows, one per master parameter. Row names and options come from
     * commodityQualityParamterItems1, while current values come from commodityQualityParamterItems
     * at the same position. The two lists must therefore be in the same order, and the saved list
     * at least as long as the master list. Edits flow back into the activity's slot lists through
     * per-row watchers and radio listeners.
     */
    public class CommodityQualityParamterAdapter1 extends RecyclerView.Adapter<CommodityQualityParamterAdapter1.ViewHolder> {
        private ArrayList<CommodityQualityParamterItem> requestItems;
        private Context context;

        public CommodityQualityParamterAdapter1(Context context, ArrayList<CommodityQualityParamterItem> requestItems) {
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
            final CommodityQualityParamterItem requestFeed = requestItems.get(position);
            // Reads the saved entry at the same index as the master entry. If the saved list is
            // shorter, this call throws.
            final CommodityQualityParamterDetailListingItem detailItem = commodityQualityParamterItems.get(position);
            // Detaching the watchers comes first. Otherwise the setText calls below would fire the
            // watchers of the row this recycled holder showed before, writing this row's values
            // into that row's slot.
            holder.editext_startofparam.removeTextChangedListener(holder.startWatcher);
            holder.editext_endofparam.removeTextChangedListener(holder.endWatcher);
            holder.textview_commodityquality.setText(detailItem.getName());

            if (detailItem.getType().equalsIgnoreCase("1")) {
                holder.editext_startofparam.setText(detailItem.getValue());
                holder.editext_endofparam.setText(detailItem.getToValue());
            }

            if (detailItem.getType().equalsIgnoreCase("2")) {
                holder.textview_radiobutton_title.setText(detailItem.getName());
                final ArrayList<CommodityQualityParameterRadioItems> arrayListRadio = requestFeed.getArrayListradiodata();
                holder.radio_group.removeAllViews();
                for (int j = 0; j < arrayListRadio.size(); j++) {
                    RadioButton radioButton = new RadioButton(context);
                    final TextView textView = new TextView(context);
                    // With a saved label, the option whose name matches it, ignoring case, starts
                    // checked and all others start unchecked. The check is made before the
                    // listener is attached, so it does not rewrite the slot lists, which already
                    // hold the saved value.
                    if (detailItem.getSelectedLabel() != null && !detailItem.getSelectedLabel().equalsIgnoreCase("")) {
                        // Option ids become view ids, so they must be integer text. A non-numeric
                        // id throws NumberFormatException.
                        radioButton.setId(Integer.parseInt(arrayListRadio.get(j).getId()));
                        // This TextView is never added to the layout. It only carries the option's
                        // master id for the listener below.
                        textView.setText(arrayListRadio.get(j).getMaster_id());
                        radioButton.setTextSize(14);
                        RadioGroup.LayoutParams p = new RadioGroup.LayoutParams(context, null);
                        p.setMargins(10, 20, 10, 0);
                        radioButton.setLayoutParams(p);
                        radioButton.setText(arrayListRadio.get(j).getRadioName());
                        radioButton.setButtonDrawable(context.getResources().getDrawable(R.drawable.radiobuttonselector));
                        radioButton.setTextColor(context.getResources().getColor(R.color.buyprojectdesc));
                        if (detailItem.getSelectedLabel().equalsIgnoreCase(arrayListRadio.get(j).getRadioName())) {
                            radioButton.setChecked(true);
                        } else {
                            radioButton.setChecked(false);
                        }

                    } else {
                        radioButton.setId(Integer.parseInt(arrayListRadio.get(j).getId()));
                        textView.setText(arrayListRadio.get(j).getMaster_id());
                        radioButton.setTextSize(14);
                        RadioGroup.LayoutParams p = new RadioGroup.LayoutParams(context, null);
                        p.setMargins(10, 20, 10, 0);
                        radioButton.setLayoutParams(p);
                        radioButton.setText(arrayListRadio.get(j).getRadioName());
                        radioButton.setButtonDrawable(context.getResources().getDrawable(R.drawable.radiobuttonselector));
                        radioButton.setTextColor(context.getResources().getColor(R.color.buyprojectdesc));
                    }

                    holder.radio_group.addView(radioButton);
                    radioButton.isChecked();
                    final RadioButton finalRadioButton = radioButton;
                    final int finalJ = j;
                    // When an option becomes checked, every slot whose radio parameter id equals
                    // this option's master id receives the option id in selectedRadioButtonId and
                    // the master id in tempRadioButtonId. Example: with allRadioMasterIds
                    // ["B","C"], checking option 17 of C sets selectedRadioButtonId[1] to "17".
                    // Both lists must already have a slot for every entry of allRadioMasterIds, or
                    // the set call throws.
                    finalRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {

                                for (int m = 0; m < allRadioMasterIds.size(); m++) {
                                    if (allRadioMasterIds.get(m).equalsIgnoreCase(textView.getText().toString())) {
                                        selectedRadioButtonId.set(m, finalRadioButton.getId() + "");
                                        tempRadioButtonId.set(m, arrayListRadio.get(finalJ).getMaster_id());
                                    }
                                }


                                for (int i = 0; i < selectedRadioButtonId.size(); i++) {
                                }
                                for (int temp = 0; temp < tempRadioButtonId.size(); temp++) {
                                }

                            }
                        }
                    });
                    for (int i = 0; i < selectedRadioButtonId.size(); i++) {
                    }
                    for (int temp = 0; temp < tempRadioButtonId.size(); temp++) {
                    }
                }
            }

            // The lists hold range rows only, so a row's slot is the number of range rows above it.
            int rangeCount = 0;
            for (int r = 0; r < position; r++) {
                if (commodityQualityParamterItems.get(r).getType().equalsIgnoreCase("1")) {
                    rangeCount++;
                }
            }
            final int rangeIndex = rangeCount;
            // Keeps slot `rangeIndex` of arrayliststartOfValue equal to the field text. The old
            // entry is removed and the new one inserted at the same index, so the list length does
            // not change. For example, ["5","8"] with "6" typed at range slot 1 becomes ["5","6"].
            holder.startWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.length() > 0) {
                        for (int k = 0; k < arrayliststartOfValue.size(); k++) {
                            if (rangeIndex == k) {
                                arrayliststartOfValue.remove(rangeIndex);
                            }
                        }
                        arrayliststartOfValue.add(rangeIndex, s.toString());
                    } else {
                        for (int k = 0; k < arrayliststartOfValue.size(); k++) {
                            if (rangeIndex == k) {
                                arrayliststartOfValue.remove(rangeIndex);
                            }
                        }
                        arrayliststartOfValue.add(rangeIndex, s.toString());
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            };
            holder.editext_startofparam.addTextChangedListener(holder.startWatcher);
            // Mirror of the start watcher for arraylistendOfValue at the same slot. Clearing the
            // field stores "", which validateForm reads as an unset end.
            holder.endWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.length() > 0) {
                        for (int k = 0; k < arraylistendOfValue.size(); k++) {
                            if (rangeIndex == k) {
                                arraylistendOfValue.remove(rangeIndex);
                            }
                        }
                        arraylistendOfValue.add(rangeIndex, s.toString());
                    } else {
                        for (int k = 0; k < arraylistendOfValue.size(); k++) {
                            if (rangeIndex == k) {
                                arraylistendOfValue.remove(rangeIndex);
                            }
                        }
                        arraylistendOfValue.add(rangeIndex, s.toString());
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
            holder.editext_endofparam.addTextChangedListener(holder.endWatcher);
            // Replaces the name set above with the master entry's name, so the shown label always
            // comes from the master list.
            holder.textview_commodityquality.setText(requestFeed.getName());
            // Visibility follows the master entry's type: "1" shows the range inputs and hides the
            // radio section, and "2" does the reverse.
            if (requestFeed.getType().equalsIgnoreCase("1")) {
                holder.linearlayout_datavisible.setVisibility(View.GONE);
                holder.relativelayout_activity_commodity.setVisibility(View.VISIBLE);
            }
            if (requestFeed.getType().equalsIgnoreCase("2")) {
                holder.linearlayout_datavisible.setVisibility(View.VISIBLE);
                holder.relativelayout_activity_commodity.setVisibility(View.GONE);
            }

        }

        @Override
        public int getItemCount() {
            return requestItems.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public TextView textview_commodityquality,textview_radiobutton_title;
            public EditText editext_startofparam;
            public EditText editext_endofparam;
            public RadioGroup radio_group;
            private LinearLayout linearlayout_datavisible,linear_radiobutton_layout;
            private RelativeLayout relativelayout_activity_commodity;
            RadioButton radiouniform;
            RadioButton radiolessuniform, radiobuttonslightlylessuniform;
            private LinearLayout linearlayout_radiobutton_third;
            private ArrayList<CommodityQualityParameterRadioItems> arrayListRadio;
            /**
             * Remember the watchers this holder attached, so the next bind can detach them before
             * setting new text.
             */
            TextWatcher startWatcher, endWatcher;
            public ViewHolder(View itemView) {
                super(itemView);
                textview_commodityquality = (TextView) itemView.findViewById(R.id.textview_commodityquality);
                textview_radiobutton_title = (TextView) itemView.findViewById(R.id.textview_radiobutton_title);
                editext_endofparam = (EditText) itemView.findViewById(R.id.editext_endofparam);
                editext_startofparam = (EditText) itemView.findViewById(R.id.editext_startofparam);
                linearlayout_datavisible = (LinearLayout) itemView.findViewById(R.id.linearlayout_datavisible);
                linearlayout_radiobutton_third = (LinearLayout) itemView.findViewById(R.id.linearlayout_radiobutton_third);
                linear_radiobutton_layout=(LinearLayout)itemView.findViewById(R.id.linear_radiobutton_layout);
                radio_group=(RadioGroup)itemView.findViewById(R.id.radio_group);
                relativelayout_activity_commodity = (RelativeLayout) itemView.findViewById(R.id.relativelayout_activity_commodity);
                arrayListRadio = new ArrayList<>();

            }

            @Override
            public void onClick(View v) {

            }
        }

    }

    /**
     * Posts the edited form and the quality parameters. Status 200 finishes with RESULT_OK, 422
     * closes this screen and opens the login screen, and 400 shows the server message. The return
     * value is always false.
     */
    public boolean editProductsDetails() {
        String url = getResources().getString(R.string.url_main) + getResources().getString(R.string.editProductsDetails);
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String Response) {
                try {
                    JSONObject jsonRootObject = new JSONObject(Response);
                    if (jsonRootObject.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), jsonRootObject.getString(Constant.message), Toast.LENGTH_SHORT).show();
                    } else if (jsonRootObject.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), jsonRootObject.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        finish();
                        Intent i = new Intent(getApplicationContext(), LoginActivity.class);
                        startActivity(i);
                    } else if (jsonRootObject.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), jsonRootObject.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        setResult(RESULT_OK);
                        finish();
                    }
                } catch (JSONException e) {
                    progressDialog.dismiss();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only a timeout with no network response shows a toast. Other failures just hide
                // the dialog.
                progressDialog.hide();
                if (error.networkResponse == null) {
                    if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(getApplicationContext(),
                                R.string.timeout_error,
                                Toast.LENGTH_LONG).show();
                    }
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams()
                    throws AuthFailureError {
                // Volley calls this while it builds the request body, so the four auction date and
                // time fields are read at that moment. The other values are the ones the submit
                // listener copied. Price and both quantity fields are always sent as empty
                // strings.
                Map<String, String> params = new HashMap<String, String>();
                try {
                    params.put(getResources().getString(R.string.user_id_), userId);
                    params.put(getResources().getString(R.string.productId), productId);
                    params.put(getResources().getString(R.string.commodity_), selectedCommodityId);
                    params.put(getResources().getString(R.string.title), title);
                    params.put(getResources().getString(R.string.desc), description);
                    params.put(getResources().getString(R.string.paymentInDays), paymentwithindays);
                    params.put(getResources().getString(R.string.locationpro), deliverylocation);
                    params.put(getResources().getString(R.string.pricepro), "");
                    params.put(getResources().getString(R.string.qtyPerContract),"");
                    params.put(getResources().getString(R.string.quantitypro), "");
                    params.put(getResources().getString(R.string.rebate_json), rebate);
                    params.put(getResources().getString(R.string.deliveryPeriod), deliveryPeriod);
                    params.put(getResources().getString(R.string.unit), selectedId);
                    params.put(getResources().getString(R.string.auction_startDate), edittext_buy_startdate.getText().toString());
                    params.put(getResources().getString(R.string.auction_startTime), edittext_buy_starttime.getText().toString());
                    params.put(getResources().getString(R.string.auction_endDate), edittext_buy_endautiondate.getText().toString());
                    params.put(getResources().getString(R.string.auction_endTime), edittext_buy_endautimeend.getText().toString());
                    // Builds one JSON object per saved specification, in
                    // commodityQualityParamterItems order. A range entry takes the next slot of
                    // the start and end lists, and a radio entry takes the next slot of
                    // selectedRadioButtonId. Example: entries [range, radio] with start ["5"], end
                    // ["8"] and radio ["17"] give value "5" with otherValue "8", then value "17"
                    // with otherValue "", each object also carrying the entry's id and type.
                    JSONArray paramsParam = new JSONArray();
                    int startEndValuesCount = 0;

                    // The first two branches run the same loop. The third branch, taken when there
                    // are no range slots, sends empty range values and still consumes the radio
                    // slots in order.
                    if (arrayliststartOfValue.size() > 0 && commodityQualityParamterItems.size() == selectedRadioButtonId.size()) {
                        int startEndRadioCount = 0;
                        for (int i = 0; i < commodityQualityParamterItems.size(); i++) {
                            JSONObject inputParamsParamt = new JSONObject();
                            inputParamsParamt.put(Constant.id, commodityQualityParamterItems.get(i).getId());
                            inputParamsParamt.put(Constant.type_, commodityQualityParamterItems.get(i).getType());
                            if (commodityQualityParamterItems.get(i).getType().equalsIgnoreCase("1")) {
                                inputParamsParamt.put(Constant.value, arrayliststartOfValue.get(startEndValuesCount));

                                inputParamsParamt.put(Constant.otherValue, arraylistendOfValue.get(startEndValuesCount));

                                startEndValuesCount++;
                            } else if (commodityQualityParamterItems.get(i).getType().equalsIgnoreCase("2")) {
                                inputParamsParamt.put(Constant.value, selectedRadioButtonId.get(startEndRadioCount));
                                inputParamsParamt.put(Constant.otherValue, "");
                                startEndRadioCount++;
                            }
                            paramsParam.put(inputParamsParamt);
                        }
                    } else if (arrayliststartOfValue.size() > 0) {
                        int startEndRadioCount = 0;
                        for (int i = 0; i < commodityQualityParamterItems.size(); i++) {
                            JSONObject inputParamsParamt = new JSONObject();
                            inputParamsParamt.put(Constant.id, commodityQualityParamterItems.get(i).getId());
                            inputParamsParamt.put(Constant.type_, commodityQualityParamterItems.get(i).getType());
                            if (commodityQualityParamterItems.get(i).getType().equalsIgnoreCase("1")) {
                                inputParamsParamt.put(Constant.value, arrayliststartOfValue.get(startEndValuesCount));

                                inputParamsParamt.put(Constant.otherValue, arraylistendOfValue.get(startEndValuesCount));

                                startEndValuesCount++;
                            } else if (commodityQualityParamterItems.get(i).getType().equalsIgnoreCase("2")) {
                                inputParamsParamt.put(Constant.value, selectedRadioButtonId.get(startEndRadioCount));
                                inputParamsParamt.put(Constant.otherValue, "");
                                startEndRadioCount++;
                            }

                            paramsParam.put(inputParamsParamt);
                        }
                    } else {
                        int startEndRadioCount = 0;
                        for (int i = 0; i < commodityQualityParamterItems.size(); i++) {
                            JSONObject inputParamsParamt = new JSONObject();
                            inputParamsParamt.put(Constant.id, commodityQualityParamterItems.get(i).getId());
                            inputParamsParamt.put(Constant.type_, commodityQualityParamterItems.get(i).getType());
                            if (commodityQualityParamterItems.get(i).getType().equalsIgnoreCase("1")) {
                                inputParamsParamt.put(Constant.value, "");
                                inputParamsParamt.put(Constant.otherValue, "");
                            } else if (commodityQualityParamterItems.get(i).getType().equalsIgnoreCase("2")) {
                                inputParamsParamt.put(Constant.value, selectedRadioButtonId.get(startEndRadioCount));
                                inputParamsParamt.put(Constant.otherValue, "");
                                startEndRadioCount++;
                            }

                            paramsParam.put(inputParamsParamt);
                        }
                    }
                    // The whole array travels as a single form value holding its JSON text.
                    params.put(getResources().getString(R.string.qaParam), paramsParam.toString());
                    return params;
                } catch (Exception e) {
                    // Any failure while building the parameters is rethrown as a Volley error, so
                    // the request ends in the error listener instead of being sent.
                    throw new AuthFailureError(e.getMessage());
                }
            }
        };
        int socketTimeout = Constant.SocketTimeout;
        // Allows one retry. With a backoff multiplier of 1 the retry waits twice the first
        // timeout.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        strReq.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(strReq, "editProductsDetails");
        return false;
    }

    //http request
    public void updateList(String query) {
        // Asks the Google Places autocomplete service for city suggestions that match query, and
        // shows them in the delivery location box. Each response appends to the list captured at
        // call time and installs a new adapter over it, so whichever response arrives last decides
        // which suggestions are shown.
        final ArrayList<String> requestNames = names;
        try {
            // UTF-8 is always available in Java, so the catch branch only exists to satisfy the
            // checked exception.
            query = "input=" + URLEncoder.encode(query, "utf-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
            query = "";
        }
        // The filter parameters are fixed. Only the encoded input changes between calls.
        String parameters = query + "&components=country:in&components=locality:redmond&types=(cities)&sensor=true&key=" + browserKey;

        url = "https://maps.googleapis.com/maps/api/place/autocomplete/json?" + parameters;

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                url,
                null,
                new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // A response without the predictions array throws, and the exception
                            // is swallowed, leaving the previous adapter in place.
                            JSONArray predictions = response.getJSONArray(TAG_RESULT);
                            for (int i = 0; i < predictions.length(); i++) {
                                JSONObject c = predictions.getJSONObject(i);
                                String name = c.getString("description");
                                requestNames.add(name);

                            }

                            // Rows use the standard simple list layout with the text forced to
                            // black.
                            adapterLocation = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_list_item_1, requestNames) {
                                @Override
                                public View getView(int position, View convertView, ViewGroup parent) {
                                    View view = super.getView(position, convertView, parent);
                                    TextView textView = (TextView) view.findViewById(android.R.id.text1);
                                    textView.setTextColor(Color.BLACK);
                                    return view;
                                }
                            };
                            editext_buy_deliverydays.setAdapter(adapterLocation);
                            adapterLocation.notifyDataSetChanged();

                        } catch (final Exception e) {

                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    // Lookup failures are ignored, so the previous suggestions stay.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });

        AppController.getInstance().addToRequestQueue(jsonObjReq, "jreq");

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Handle the selection event on Actionbar Icons
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        // The action bar's home button behaves like the back button.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Row holder stored in a spinner row's tag, so a reused row skips findViewById.
     */
    static class ListContentYear {
        TextView name;
    }

    /**
     * Spinner adapter that shows each RoleSignUpItem's role name. getItem returns the position
     * rather than the item, so callers must look the item up in the list themselves.
     */
    private class SelectRoleSpinnerAdapter extends BaseAdapter {
        private Context context;
        private List<RoleSignUpItem> list;
        private LayoutInflater mInflater;

        public SelectRoleSpinnerAdapter(Context context, List<RoleSignUpItem> list) {
            this.context = context;
            this.list = list;
        }

        public int getCount() {
            return list.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ListContentYear holder;
            // A null convertView means there is no row to reuse: a new row is inflated and its
            // holder stored in the tag. Otherwise the stored holder is reused.
            if (convertView == null) {
                mInflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                convertView = mInflater.inflate(R.layout.my_spinner_style, null);
                holder = new ListContentYear();

                holder.name = (TextView) convertView.findViewById(R.id.textview_rolename);

                convertView.setTag(holder);
            } else {
                holder = (ListContentYear) convertView.getTag();
            }

            // Concatenating with "" turns a null role name into the text "null".
            holder.name.setText("" + (list.get(position).getRoleName()));


            return convertView;
        }
    }

    /**
     * Second load step. It posts the product and user ids, fills the form from productDetails,
     * sets which auction fields are editable and records the saved specifications into the slot
     * lists. It then calls getCommodityDetailsParams with the dialog still showing. A 422 status
     * closes this screen and opens the login screen.
     */
    private void getProductDetails() {
        Map<String, String> params;

        params = new HashMap<>();
        params.put(getResources().getString(R.string.productId), productId);
        params.put(getResources().getString(R.string.user_id), userId);
        JsonObjectRequest productDetailsRequest = new JsonObjectRequest(
                Request.Method.POST,
                getResources().getString(R.string.url_main) + getResources().getString(R.string.getProductDetails),
                new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();

                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        finish();
                        Intent i = new Intent(getApplicationContext(), LoginActivity.class);
                        startActivity(i);
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                        // Only the detail list is cleared. The slot lists are appended to, so new
                        // slots follow whatever the lists already hold.
                        commodityQualityParamterItems.clear();
                        JSONObject jsonmain = response.getJSONObject(Constant.productDetails);
                        pName = jsonmain.getString(Constant.pName);
                        pDesc = jsonmain.getString(Constant.pDesc);

                        // price is optional in the response. Every other key read here is
                        // required, and a missing one ends in the JSON catch, which only dismisses
                        // the dialog.
                        if (jsonmain.has(Constant.price)) {
                            price = jsonmain.getString(Constant.price);
                        }
                        qty = jsonmain.getString(Constant.qty);
                        commodityIdString = jsonmain.getString(Constant.commodityId);
                        location = jsonmain.getString(Constant.location);
                        paymentInDays = jsonmain.getString(Constant.paymentInDays);
                        auction_startDate = jsonmain.getString(Constant.auction_startDate);
                        auction_startTime = jsonmain.getString(Constant.auction_startTime);
                        auction_endDate = jsonmain.getString(Constant.auction_endDate);
                        auction_endTime = jsonmain.getString(Constant.auction_endTime);
                        pType = jsonmain.getString(Constant.pType);
                        qty = jsonmain.getString(Constant.qty);
                        pDeliveryPeriod = jsonmain.getString(Constant.pDeliveryPeriod);
                        pRebate = jsonmain.getString(Constant.pRebate);
                        auction_status = jsonmain.getString(Constant.auction_status);
                        image = jsonmain.getString(Constant.image);
                        // The image is loaded only when the text is neither empty nor the word
                        // "null". Picasso shows the placeholder until the image arrives.
                        if (!image.equalsIgnoreCase("") && !image.equalsIgnoreCase("null")) {
                            Picasso.with(ProcurmentLoginMyRequirementsTenderingEditActivity.this).load(image).placeholder(R.drawable.default_three).into(confirmabadapter_iamgeview);
                        }
                        // Must be set before getCommodityDetailsParams runs, because that request
                        // sends it.
                        selectedCommodityId = commodityIdString;
                        editext_search_box_commodity.setText(pName);
                        editext_wanttobuy_description.setText(pDesc);
                        editext_buy_pamentwithindays_fixed_price.setText(paymentInDays);
                        // setText also fires the delivery location watcher, so a saved location of
                        // up to three characters starts a place lookup.
                        editext_buy_deliverydays.setText(location);

                        edittext_buy_startdate.setText(auction_startDate);
                        edittext_buy_starttime.setText(auction_startTime);
                        edittext_buy_endautiondate.setText(auction_endDate);
                        edittext_buy_endautimeend.setText(auction_endTime);
                        editext_buy_pamentwithindays_delivery_period.setText(pDeliveryPeriod);
                        activity_procurment_login_my_requirements_fixed_price_edittext_rebate.setText(pRebate);

                        // End date, start time, end time and commodity are disabled first. Status
                        // "0" then re-enables the start date (and makes it clickable), the start
                        // time and the end time. The end date stays disabled in every case; the
                        // date picker fills it from the start date.
                        edittext_buy_endautiondate.setEnabled(false);
                        edittext_buy_starttime.setEnabled(false);
                        edittext_buy_endautiondate.setEnabled(false);
                        edittext_buy_endautimeend.setEnabled(false);
                        editext_search_box_commodity.setEnabled(false);
                        if (auction_status.equalsIgnoreCase("0")) {
                            edittext_buy_startdate.setClickable(true);
                            edittext_buy_startdate.setEnabled(true);
                            edittext_buy_starttime.setEnabled(true);
                            edittext_buy_endautimeend.setEnabled(true);

                        } else {
                            edittext_buy_startdate.setClickable(false);
                            edittext_buy_startdate.setEnabled(false);
                            edittext_buy_starttime.setEnabled(false);
                            edittext_buy_endautimeend.setEnabled(false);
                        }

                        JSONArray specifications = response.getJSONArray(Constant.specifications);
                        if (specifications.length() > 0) {
                            for (int i = 0; i < specifications.length(); i++) {
                                JSONObject specificationsObject = specifications.getJSONObject(i);
                                String id = specificationsObject.getString(Constant.id);
                                String name = specificationsObject.getString(Constant.name);
                                String type = specificationsObject.getString(Constant.type_);
                                String value = specificationsObject.getString(Constant.value);
                                String toValue = specificationsObject.getString(Constant.toValue);
                                // selectedLabel is a field. Radio entries set it from the response
                                // or to "", and range entries reuse whatever the last radio entry
                                // left.
                                if (type.equalsIgnoreCase("2")) {
                                    if (specificationsObject.has(Constant.selectedLabel)) {
                                        selectedLabel = specificationsObject.getString(Constant.selectedLabel);
                                    } else {
                                        selectedLabel = "";
                                    }
                                }
                                // Range entries add a pair to the start and end lists. Every other
                                // type adds its saved value and entry id to the radio slot lists.
                                // Slot order therefore follows the specification order that
                                // editProductsDetails later walks.
                                if (type.equalsIgnoreCase("1")) {
                                    arrayliststartOfValue.add(value);
                                    arraylistendOfValue.add(toValue);
                                } else {
                                    selectedRadioButtonId.add(value);
                                    tempRadioButtonId.add(id);
                                }

                                commodityQualityParamterItems.add(new CommodityQualityParamterDetailListingItem(id,
                                        name,
                                        type,
                                        value,
                                        toValue,
                                        selectedLabel));
                            }
                        }

                        // Called on every success, even when there are no specifications. In that
                        // case the next step seeds the lists from the master parameters.
                        getCommodityDetailsParams();


                    }
                } catch (JSONException e) {
                    progressDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only connection and timeout failures show a toast. Both use the timeout message.
                // Other failures are silent. Every failure closes the progress dialog.
                progressDialog.dismiss();
                if (error.networkResponse == null) {
                    if (error.getClass().equals(NoConnectionError.class)) {
                        Toast.makeText(getApplicationContext(),
                                R.string.timeout_error,
                                Toast.LENGTH_LONG).show();
                    } else if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(getApplicationContext(),
                                R.string.timeout_error,
                                Toast.LENGTH_LONG).show();
                    }
                }
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // The body is declared as UTF-8 JSON.
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        int socketTimeout = Constant.SocketTimeout;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        productDetailsRequest.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(productDetailsRequest, "getProductDetails");

    }

    /**
     * Last load step. It fetches the commodity's master quality parameters, rebuilds the master
     * list and allRadioMasterIds, and seeds the saved list when it is empty. It then attaches the
     * editable adapter and dismisses the progress dialog that getAllCommidity opened.
     */
    private void getCommodityDetailsParams() {
        Map<String, String> params;
        params = new HashMap<String, String>();
        params.put(getResources().getString(R.string.commodity_), selectedCommodityId);
        params.put(getResources().getString(R.string.user_id), userId);
        JsonObjectRequest qualityParamsRequest = new JsonObjectRequest(com.android.volley.Request.Method.POST,
                getResources().getString(R.string.url_main) + getResources().getString(R.string.getallcommodityQualityparams), new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {

                        commodityQualityParamterItems1.clear();
                        JSONArray jsonmain = response.getJSONArray(Constant.data);
                        // Rebuilt on every response, with one id per radio parameter in master
                        // order.
                        allRadioMasterIds = new ArrayList<>();
                        if (jsonmain.length() > 0) {
                            for (int i = 0; i < jsonmain.length(); i++) {
                                JSONObject json = jsonmain.getJSONObject(i);
                                String id = json.getString(Constant.id);
                                String name = json.getString(Constant.name);
                                String type = json.getString(Constant.type);
                                // Radio parameters get a fresh option list. Range parameters are
                                // stored with whichever option list was built last, or with the
                                // initial empty list. The adapter reads that list only on rows
                                // whose saved entry is a radio entry.
                                if (type.equalsIgnoreCase("2")) {
                                    JSONArray jsonValues = json.getJSONArray(Constant.values);
                                    commodityRadioId = new ArrayList<>();
                                    allRadioMasterIds.add(id);
                                    for (int k = 0; k < jsonValues.length(); k++) {
                                        JSONObject jsonObjectVal = jsonValues.getJSONObject(k);
                                        String idVal = jsonObjectVal.getString(Constant.id);
                                        String nameVal = jsonObjectVal.getString(Constant.name);
                                        String master_id = jsonObjectVal.getString(Constant.master_id);
                                        commodityRadioId.add(new CommodityQualityParameterRadioItems(idVal, nameVal, master_id));
                                    }

                                }
                                commodityQualityParamterItems1.add(new CommodityQualityParamterItem(id,
                                        name,
                                        type,
                                        commodityRadioId));

                            }
                            // Without saved specifications, every master parameter gets an empty
                            // saved entry and an empty slot. This keeps the saved list aligned
                            // with the master list and gives the radio listeners a slot to
                            // overwrite.
                            if (commodityQualityParamterItems.size() == 0) {
                                for (int m = 0; m < commodityQualityParamterItems1.size(); m++) {
                                    if (commodityQualityParamterItems1.get(m).getType().equalsIgnoreCase("1")) {
                                        arrayliststartOfValue.add("");
                                        arraylistendOfValue.add("");
                                    } else {
                                        selectedRadioButtonId.add("");
                                        tempRadioButtonId.add("");
                                    }

                                    commodityQualityParamterItems.add(new CommodityQualityParamterDetailListingItem(commodityQualityParamterItems1.get(m).getId(),
                                            commodityQualityParamterItems1.get(m).getName(),
                                            commodityQualityParamterItems1.get(m).getType(),
                                            "",
                                            "",
                                            selectedLabel));
                                }
                            }

                            commodityQualityParamterAdapter1 = new CommodityQualityParamterAdapter1(getApplicationContext(),
                                    commodityQualityParamterItems1);

                            LinearLayoutManager recyclerLayoutManager = new LinearLayoutManager(getApplication());
                            recyclerLayoutManager.setOrientation(RecyclerView.VERTICAL);
                            fragment_recent_jobs_recycler_view.setLayoutManager(recyclerLayoutManager);
                            fragment_recent_jobs_recycler_view.setAdapter(commodityQualityParamterAdapter1);
                            fragment_recent_jobs_recycler_view.setEnabled(true);

                        } else {
                            // An empty response still replaces the adapter, so no rows from an
                            // earlier commodity remain.
                            commodityQualityParamterItems1.clear();
                            commodityQualityParamterAdapter1 = new CommodityQualityParamterAdapter1(getApplicationContext(),
                                    commodityQualityParamterItems1);

                            LinearLayoutManager recyclerLayoutManager = new LinearLayoutManager(getApplication());
                            recyclerLayoutManager.setOrientation(RecyclerView.VERTICAL);
                            fragment_recent_jobs_recycler_view.setLayoutManager(recyclerLayoutManager);
                            fragment_recent_jobs_recycler_view.setAdapter(commodityQualityParamterAdapter1);
                            fragment_recent_jobs_recycler_view.setEnabled(true);
                        }
                        // Closes the dialog opened in getAllCommidity once the whole chain has
                        // succeeded.
                        progressDialog.dismiss();
                    } else {
                        progressDialog.dismiss();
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
                        Toast.makeText(getApplicationContext(),
                                R.string.timeout_error,
                                Toast.LENGTH_LONG).show();
                    } else if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(getApplicationContext(),
                                R.string.timeout_error,
                                Toast.LENGTH_LONG).show();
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
        int socketTimeout = Constant.SocketTimeout;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        qualityParamsRequest.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(qualityParamsRequest, "getCommodityDetailsParams");
    }

    /**
     * Sets today's date to hour:minute, keeping the current seconds and milliseconds, then
     * compares it with a second reading of the clock. Example: at 14:20, a time of 14:25 gives
     * true and 14:10 gives false. The current minute usually gives false, because the second
     * reading is taken after the first. timePicker is not read.
     */
    boolean validateTime(TimePicker timePicker, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        Calendar c = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);

        long startTime = calendar.getTimeInMillis();
        long currentTime = c.getTimeInMillis();
        return (startTime >= currentTime);
    }

    /**
     * Today's date in the same dd-MM-yyyy form that the date picker writes.
     */
    private String getDateSystemDate() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
        return simpleDateFormat.format(new Date());
    }

    /**
     * Parses the text as dd-MM-yyyy, which gives midnight of that day, and returns false when now
     * is after it. Today and earlier days therefore give false, and later days give true. Text
     * that does not parse, such as an empty field, prints the stack trace and gives true.
     */
    boolean validateDate(String mCHOOSEDATE) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        Date mChoosedate = null;

        try {
            mChoosedate = sdf.parse(mCHOOSEDATE);
            Date mSysDate = new Date();
            if (mSysDate.after(mChoosedate)) {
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
     * Same comparison as validateTime, applied to the hour and minute that the submit listener
     * parsed.
     */
    boolean validateTimeOnPost(int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        Calendar c = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);

        long startTime = calendar.getTimeInMillis();
        long currentTime = c.getTimeInMillis();
        return (startTime >= currentTime);
    }

}
