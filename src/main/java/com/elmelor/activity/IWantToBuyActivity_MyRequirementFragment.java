/*
 * Runs a form for posting a buy requirement. It loads units and commodities from the server, then
 * fetches the quality parameters of the commodity picked in the autocomplete box into a
 * RecyclerView. The rows of that list write range values and radio choices into parallel lists
 * that the activity holds, and addProduct later reads them back by slot position. Delivery
 * locations are suggested from Google Places Autocomplete as the user types. Both the save and the
 * post button copy the fields, run validateForm and call addProduct, which posts everything as
 * form fields and finishes on status 200. Brokers come back from SelectBrokerActivity through the
 * static getAllBrokertemArrayList, which onCreate resets and onDestroy clears.
 */
package com.elmelor.activity;

import android.app.ProgressDialog;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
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
import com.elmelor.activity.tradeactivity.SelectBrokerActivity;
import com.elmelor.model.RoleSignUpItem;
import com.elmelor.model.trader.CommodityQualityParameterRadioItems;
import com.elmelor.model.trader.CommodityQualityParamterItem;
import com.elmelor.model.trader.GetAllBrokertem;
import com.elmelor.model.trader.GetAllCommodityItem;
import com.elmelor.util.AppController;
import com.elmelor.util.Constant;
import com.elmelor.util.InternetConnection;
import com.elmelor.workingcode.activity.LoginActivity;
import com.elmelor.workingcode.activity.ParentActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most fields are either views bound in findViewById or values copied from those views when a
 * button is pressed. The parallel slot lists below are shared by the quality parameter adapter,
 * validateForm and addProduct, so their lengths and order must stay in step with
 * commodityQualityParamterItems.
 */
public class IWantToBuyActivity_MyRequirementFragment extends ParentActivity {
    private Button buymyrequirement_button_post;
    private EditText editext_wanttobuy_description, edittext_buy_buyprice, editext_buy_quantity, editext_buy_pamentwithindays_;
    AutoCompleteTextView editext_buy_deliverydays;
    /**
     * Units in spinner order, refilled by getUnitSpinner. The spinner adapter wraps this same
     * list, so a spinner position is a direct index into it.
     */
    private ArrayList<RoleSignUpItem> arraylistunit = new ArrayList<>();
    /**
     * Holds one start value per range (type "1") quality parameter, in the order the parameters
     * arrived, with "" meaning not filled. getCommodityDetailsParams sizes it and the row watchers
     * overwrite single slots.
     */
    private ArrayList arrayliststartOfValue = new ArrayList();
    /**
     * Holds the end values and runs parallel to arrayliststartOfValue, slot for slot, with the
     * same "" convention. validateForm indexes both lists with the same counter.
     */
    private ArrayList arraylistendOfValue = new ArrayList();
    /**
     * selectedId is the unit id sent as the unit field. id is overwritten on each pass of the
     * commodity loop. userId comes from preferences and is "" when none is stored.
     */
    private String selectedId = "", selectedUnitName = "", id = "", commodityid = "", userId = "";
    Spinner spinner_role_contractActivityTranscation;
    private SelectRoleSpinnerAdapter selectRoleSpinnerAdapter;
    private InternetConnection internetConnection = new InternetConnection();
    /**
     * Holds commodity names in server order. It backs the autocomplete adapter and bounds the
     * match loop in onItemClick.
     */
    private ArrayList<String> commodityName = new ArrayList<>();
    private ArrayList<String> commodityId = new ArrayList<>();
    /**
     * Full commodity records, filled in the same loop as commodityName so that index i refers to
     * the same commodity in both lists.
     */
    private ArrayList<GetAllCommodityItem> getcommodityItemArrayList;
    /**
     * Stays "" until the autocomplete text matches a commodity name. validateForm refuses to
     * submit while it is empty.
     */
    private String selectedCommodityId = "";
    private AutoCompleteTextView editext_search_box_commodity;
    /**
     * Copied from the views inside the button listeners just before validation. getParams reads
     * these copies, not the views, when Volley builds the request body.
     */
    private String title = "", description = "", role = "", quantity = "", buyPrice = "", rebate = "", paymentwithindays = "", deliverylocation = "", quantityUnit = "";
    RecyclerView fragment_recent_jobs_recycler_view;
    CommodityQualityParamterAdapter adapter;
    /**
     * The parameter rows of the current commodity. The adapter keeps a reference to this same list
     * instance, so clearing it here also changes what the adapter holds.
     */
    ArrayList<CommodityQualityParamterItem> commodityQualityParamterItems;
    /**
     * A new list is assigned for each radio parameter. Each parameter item is built with whatever
     * list this field holds at that moment.
     */
    private ArrayList<CommodityQualityParameterRadioItems> commodityRadioId;
    private String selectedImage = "";
    /**
     * The checked radio button id for each non-range parameter slot, "" while nothing is checked.
     * addProduct reads it for type "2" rows.
     */
    private ArrayList<String> selectedRadioButtonId = new ArrayList<>();
    /**
     * The master id of the checked choice, kept at the same index as allRadioMasterIds.
     */
    private ArrayList<String> tempRadioButtonId = new ArrayList<>();
    private TextView editext_search_box_selectbrocker, textview_quantity, textview_title;
    private Calendar cal;
    /**
     * mRequestCode tags the broker picker launch, and onActivityResult only acts on a result
     * carrying this code.
     */
    private int day, month, year, SHOW_DIALOG_FLAG = 0, SHOW_DIALOG_FLAG_TIME = 1, hour, minute, mRequestCode = 100;
    Button buymyrequirement_button_save;
    LinearLayout linearlayoutprocurementlogin, linerarlayout_brocker;
    ImageView companiestab_recyclerviewadapter_imageview_logo, confirmabadapter_iamgeview;
    RelativeLayout relativelayout_selectbroker;
    TextView textview_brockerselected;
    /**
     * This static list holds the currently selected brokers. It is read both for display after
     * SelectBrokerActivity returns and for the broker_ids form field. Each form starts it empty.
     */
    public static ArrayList<GetAllBrokertem> getAllBrokertemArrayList = new ArrayList<>();
    public static ArrayList<GetAllBrokertem> getAllBrokertemArrayListTemp = new ArrayList<>();
    private LinearLayout quantitypercontract_linearlayout, Linearlayout_autocompletee, linearlayout_data_commodity;
    //Procurmentloginparameters
    AsyncTask<Void, Void, Void> mRegisterTask;
    EditText activity_procurment_login_my_requirements_fixed_price_edittext_rebate;
    String procurementData;
    ArrayList<GetAllBrokertem> myList = new ArrayList<>();
    /**
     * Ids of every non-range parameter in arrival order. A radio listener finds its slot by
     * matching its choice's master_id against these entries.
     */
    private ArrayList<String> allRadioMasterIds = new ArrayList<>();
    /**
     * Rebuilt on every Places response and set on the delivery location box.
     */
    ArrayAdapter<String> adapterLocation;
    /**
     * Appended as the key query parameter of each Places Autocomplete request in updateList.
     */
    String browserKey = "YOUR_GOOGLE_PLACES_API_KEY";
    JSONObject json;
    String first_word, url, startDate, endDate, startTime, endTime, end;
    /**
     * Holds the location suggestions. The delivery text watcher points it at a new list before
     * each request, and the response appends predictions to it.
     */
    ArrayList<String> names;
    Date inTime, outTime;


    private static final String TAG_RESULT = "predictions";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iwant_to_buy_myrequirementfragment);
        setActionBarCustomWithBackCenterText(getResources().getString(R.string.iwanttobuy));
        setStatusBar();

        //sharedPreferenceRemember
        sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(this);
        userId = sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID, "");
        role = sharedPreferencesRemember.getString(Constant.sharedPreferencesrole, "");

        //intent
        procurementData = getIntent().getStringExtra(Constant.myrequirementTabProcurement);
        // A fresh list is created on every launch, so brokers picked for an earlier form are never
        // sent with this one. SelectBrokerActivity fills it before returning.
        getAllBrokertemArrayList = new ArrayList<>();

        //findViewbyId
        findViewById();

        // Procurement mode applies only when the extra equals the constant it is keyed by. The
        // save button replaces the post button, the autocomplete layout is hidden and the
        // procurement and quantity per contract sections are shown.
        if (procurementData != null && procurementData.equalsIgnoreCase(Constant.myrequirementTabProcurement)) {
            buymyrequirement_button_save.setVisibility(View.VISIBLE);
            buymyrequirement_button_post.setVisibility(View.GONE);
            Linearlayout_autocompletee.setVisibility(View.GONE);
            linearlayoutprocurementlogin.setVisibility(View.VISIBLE);
            quantitypercontract_linearlayout.setVisibility(View.VISIBLE);

        }
        // Role "4" shows the procurement sections but leaves the post button in place.
        if (role.equalsIgnoreCase("4") && role != null) {
            linearlayoutprocurementlogin.setVisibility(View.VISIBLE);
            quantitypercontract_linearlayout.setVisibility(View.VISIBLE);

        }
        // Role "5" hides the broker section, so such users never open the picker and broker_ids
        // goes out empty.
        if (role != null && role.equalsIgnoreCase("5")) {
            linerarlayout_brocker.setVisibility(View.GONE);
        }

        // Both requests show the same progress dialog, and whichever response or error comes first
        // dismisses it for both.
        if (internetConnection.isNetworkAvailable(getApplicationContext())) {
            getUnitSpinner();
            getAllCommidity();
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }
        //Spinnerclick
        spinner_role_contractActivityTranscation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // selectedId is the unit id sent with the product. selectedUnitName holds the unit name
            // returned by getRoleName, which is shown on the quantity label.
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // This works because the spinner adapter is built over arraylistunit itself. The
                // unit id goes into the product and the name becomes the quantity label.
                selectedId = arraylistunit.get(position).getId();
                selectedUnitName = arraylistunit.get(position).getRoleName();
                textview_quantity.setText(selectedUnitName);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        editext_search_box_commodity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The typed or picked text is matched case-insensitively against every loaded
                // name. A pick from the dropdown always matches, but text typed without choosing
                // an item may not.
                boolean checkParam = false;
                for (int i = 0; i < commodityName.size(); i++) {
                    if (getcommodityItemArrayList.get(i).getCommodity_name().equalsIgnoreCase(editext_search_box_commodity.getText().toString())) {
                        checkParam = true;
                        selectedCommodityId = getcommodityItemArrayList.get(i).getId();
                        selectedImage = getcommodityItemArrayList.get(i).getCommodity_image();
                        // The image is loaded only for a non-empty URL, and Picasso shows the
                        // placeholder until it arrives.
                        if (!selectedImage.equalsIgnoreCase("") && !selectedImage.equalsIgnoreCase(null)) {
                            Picasso.with(IWantToBuyActivity_MyRequirementFragment.this)
                                    .load(selectedImage)
                                    .placeholder(R.drawable.default_five)
                                    .into(confirmabadapter_iamgeview);
                        }
                        break;
                    }
                }
                // On no match, selectedCommodityId keeps any earlier value, so a previous valid
                // pick still passes validation.
                if (!checkParam) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_invalid_commodity), Toast.LENGTH_SHORT).show();
                } else {
                    // The matched commodity name doubles as the listing title sent to the server.
                    title = editext_search_box_commodity.getText().toString();
                    textview_title.setText(title);
                    if (internetConnection.isNetworkAvailable(getApplicationContext())) {
                        // Reloads the quality parameter rows for the newly selected commodity. The
                        // response handler clears the previous rows.
                        getCommodityDetailsParams();
                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // Set here so that the list exists before the first Places response tries to append to it.
        names = new ArrayList<>();
        editext_buy_deliverydays.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Places requests are sent only while the text is three characters or shorter.
                // Typing "Pune" sends requests for "P", "Pu" and "Pun" but none for the fourth
                // character, so the dropdown keeps the last three-letter suggestions.
                if (s.toString().length() <= 3) {
                    names = new ArrayList<>();
                    updateList(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });

        buymyrequirement_button_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Field copies are taken here because getParams runs later, when Volley builds the
                // body, and must see the values from the moment of the click.
                description = editext_wanttobuy_description.getText().toString();
                buyPrice = edittext_buy_buyprice.getText().toString();
                rebate = activity_procurment_login_my_requirements_fixed_price_edittext_rebate.getText().toString();
                quantity = editext_buy_quantity.getText().toString();
                paymentwithindays = editext_buy_pamentwithindays_.getText().toString();
                deliverylocation = editext_buy_deliverydays.getText().toString();
                quantityUnit = textview_quantity.getText().toString();
                // Nothing is sent unless every required field passes. Each failure shows its own
                // error and toast.
                if (validateForm()) {
                    if (internetConnection.isNetworkAvailable(getApplicationContext())) {
                        addProduct();
                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        //PostListener
        buymyrequirement_button_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does the same work as the save listener. Only one of the two buttons is visible,
                // chosen in onCreate.
                description = editext_wanttobuy_description.getText().toString();
                buyPrice = edittext_buy_buyprice.getText().toString();
                rebate = activity_procurment_login_my_requirements_fixed_price_edittext_rebate.getText().toString();
                quantity = editext_buy_quantity.getText().toString();
                paymentwithindays = editext_buy_pamentwithindays_.getText().toString();
                deliverylocation = editext_buy_deliverydays.getText().toString();
                quantityUnit = textview_quantity.getText().toString();
                if (validateForm()) {
                    if (internetConnection.isNetworkAvailable(getApplicationContext())) {
                        addProduct();
                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // The picker writes its choice straight into the static broker list. onActivityResult only
        // renders that list.
        relativelayout_selectbroker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(IWantToBuyActivity_MyRequirementFragment.this, SelectBrokerActivity.class);
                startActivityForResult(intent, mRequestCode);
            }
        });
    }


    /**
     * Checks the form in a fixed order: commodity, description, price, rebate, quantity, payment
     * days, delivery location, then the range pairs. It stops at the first failure, so the user
     * sees one error at a time. Text fields are trimmed first, so input made only of spaces counts
     * as empty.
     */
    private boolean validateForm() {
        // Typed text alone is not enough here. Only a name that matched in onItemClick sets this
        // id.
        if (selectedCommodityId.equalsIgnoreCase("")) {
            editext_search_box_commodity.setError(getResources().getString(R.string.error_title));
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_title), Toast.LENGTH_SHORT).show();
            return false;
        }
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
        if (activity_procurment_login_my_requirements_fixed_price_edittext_rebate.getText().toString().trim().equalsIgnoreCase("")) {
            activity_procurment_login_my_requirements_fixed_price_edittext_rebate.setError(getResources().getString(R.string.error_rebate));
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_rebate), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (editext_buy_quantity.getText().toString().trim().equalsIgnoreCase("")) {
            editext_buy_quantity.setError(getResources().getString(R.string.error_quantity));
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_quantity), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (editext_buy_pamentwithindays_.getText().toString().trim().equalsIgnoreCase("")) {
            editext_buy_pamentwithindays_.setError(getResources().getString(R.string.error_days));
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_days), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (editext_buy_deliverydays.getText().toString().trim().equalsIgnoreCase("")) {
            editext_buy_deliverydays.setError(getResources().getString(R.string.error_deliverydays));
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_deliverydays), Toast.LENGTH_SHORT).show();
            return false;
        }
        // For each range slot, a filled start requires a filled end. For example, a start of "10"
        // with an end of "" fails. The else branch only acts when the end is filled, and its inner
        // test repeats the same condition.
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

        // This is the reverse check: a filled end requires a filled start. Together the two loops
        // accept a range only when both ends are empty or both are filled. Both lists get one slot
        // per range row, so i is valid in each of them.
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
        if ((role != null && role.equalsIgnoreCase("4")) || (procurementData != null && procurementData.equalsIgnoreCase(Constant.myrequirementTabProcurement))) {

        }
        return true;
    }

    //findviewbyId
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
        quantitypercontract_linearlayout = (LinearLayout) findViewById(R.id.quantitypercontract_linearlayout);
        buymyrequirement_button_save = (Button) findViewById(R.id.buymyrequirement_button_save);
        relativelayout_selectbroker = (RelativeLayout) findViewById(R.id.relativelayout_selectbroker);
        textview_brockerselected = (TextView) findViewById(R.id.textview_brockerselected);
        linerarlayout_brocker = (LinearLayout) findViewById(R.id.linerarlayout_brocker);
        activity_procurment_login_my_requirements_fixed_price_edittext_rebate = (EditText) findViewById(R.id.activity_procurment_login_my_requirements_fixed_price_edittext_rebate);
        // Starts the commodity list empty. getAllCommidity appends to it without clearing.
        getcommodityItemArrayList = new ArrayList<>();
        getcommodityItemArrayList = new ArrayList<>();
        commodityRadioId = new ArrayList<>();
        commodityQualityParamterItems = new ArrayList<>();
        // One dialog instance is shared by all requests in this screen.
        progressDialog = new ProgressDialog(this);
    }

    // All AutoComplete Function
    private void getAllCommidity() {
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        JSONObject jsonObjectGetAllCommodity = new JSONObject();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, getResources().getString(R.string.url_main) + getResources().getString(R.string.getallcommodity), jsonObjectGetAllCommodity, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // On status 400 the server message is shown and no list is built, so the
                    // autocomplete box stays without suggestions.
                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                        progressDialog.dismiss();
                        JSONArray jsonArray = response.getJSONArray(Constant.data);
                        // An empty data array leaves the autocomplete box without an adapter.
                        if (jsonArray.length() > 0) {
                            // Only the name and id lists are cleared before refilling. The record
                            // list relies on being empty from findViewById.
                            commodityId.clear();
                            commodityName.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                id = jsonObject.getString(Constant.id);
                                // This local variable shadows the commodityName field, which is
                                // why the field is reached through the outer class reference two
                                // lines below.
                                String commodityName = jsonObject.getString(Constant.cName);
                                String commodityImage = jsonObject.getString(Constant.image);
                                String commodityStatus = jsonObject.getString(Constant.status);
                                getcommodityItemArrayList.add(new GetAllCommodityItem(id, commodityName, commodityImage, commodityStatus));
                                IWantToBuyActivity_MyRequirementFragment.this.commodityName.add(commodityName);
                                commodityId.add(id);
                            }
                            // This refers to the field list, because the loop-local name has gone
                            // out of scope here.
                            ArrayAdapter commodityAdapter = new ArrayAdapter(getApplicationContext(), R.layout.autocomplete_textview, commodityName);
                            // Suggestions appear after a single typed character.
                            editext_search_box_commodity.setThreshold(1);
                            editext_search_box_commodity.setAdapter(commodityAdapter);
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
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                return headers;
            }
        };
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, "getAllCommidity");
    }

    // GetUnit Function
    private void getUnitSpinner() {
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put(getResources().getString(R.string.user_id), userId);
        JSONObject jsonObjectUnit = new JSONObject();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, getResources().getString(R.string.url_main) + getResources().getString(R.string.getunits), jsonObjectUnit, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                        progressDialog.dismiss();
                        JSONArray jsonArray = response.getJSONArray(Constant.data);
                        // The list is cleared before refilling, so a second load does not
                        // duplicate the units.
                        arraylistunit.clear();
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                String id = jsonObject.getString(Constant.id);
                                String unitName = jsonObject.getString(Constant.name);
                                arraylistunit.add(new RoleSignUpItem(id, unitName));
                            }
                            // The adapter wraps arraylistunit itself, so spinner positions and
                            // list indexes stay aligned. The spinner's first selection fills
                            // selectedId through the listener in onCreate.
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
                // Only errors without a network response show a toast, and both no-connection and
                // timeout show the same timeout message. Server errors with a response are silent
                // apart from closing the dialog.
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
                Map<String, String> headers = new HashMap<String, String>();
                return headers;
            }
        };
        // Uses Constant.SocketTimeout as the initial timeout, in milliseconds, together with
        // Volley's default retry count and backoff multiplier.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, "getUnitSpinner");
    }

    //getCommodityDetails param
    private void getCommodityDetailsParams() {
        Map<String, String> jsonParams = new HashMap<>();
        jsonParams.put(getResources().getString(R.string.commodity_), selectedCommodityId);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, getResources().getString(R.string.url_main) + getResources().getString(R.string.getallcommodityQualityparams), new JSONObject(jsonParams), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                        // Previous rows, and their value slots, are cleared before a new
                        // commodity's parameters are added, so the list shows and sends only the
                        // latest commodity.
                        commodityQualityParamterItems.clear();
                        JSONArray jsonArray = response.getJSONArray(Constant.data);
                        // When parameters exist, the slot lists are cleared before they are
                        // refilled, so slot indexes restart at zero for the new commodity.
                        if (jsonArray.length() > 0) {
                            selectedRadioButtonId.clear();
                            tempRadioButtonId.clear();
                            allRadioMasterIds.clear();
                            arrayliststartOfValue.clear();
                            arraylistendOfValue.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                String id = jsonObject.getString(Constant.id);
                                String name = jsonObject.getString(Constant.name);
                                String type = jsonObject.getString(Constant.type);
                                // A radio parameter gets a fresh choice list built from its
                                // "values" array. Each choice carries its own id, its label and
                                // the master_id of the parameter it belongs to.
                                if (type.equalsIgnoreCase("2")) {
                                    // This slot is added for each radio parameter, on top of the
                                    // slot that the else branch below adds for every non-range
                                    // parameter.
                                    selectedRadioButtonId.add("");
                                    JSONArray jsonArray1 = jsonObject.getJSONArray(Constant.values);
                                    commodityRadioId = new ArrayList<>();
                                    for (int j = 0; j < jsonArray1.length(); j++) {
                                        JSONObject jsonObject1 = jsonArray1.getJSONObject(j);
                                        String id_ = jsonObject1.getString(Constant.id);
                                        String radioName = jsonObject1.getString(Constant.name);
                                        String masterId = jsonObject1.getString(Constant.master_id);
                                        commodityRadioId.add(new CommodityQualityParameterRadioItems(id_, radioName, masterId));
                                    }
                                }
                                // For types ["1","2","1"], the start and end lists end up with 2
                                // slots each, allRadioMasterIds and tempRadioButtonId with 1 each,
                                // and selectedRadioButtonId with 2.
                                if (type.equalsIgnoreCase("1")) {
                                    arrayliststartOfValue.add("");
                                    arraylistendOfValue.add("");
                                } else {
                                    selectedRadioButtonId.add("");
                                    tempRadioButtonId.add("");
                                    // The parameter id is stored here so that the radio listeners
                                    // can map a choice's master_id back to this slot.
                                    allRadioMasterIds.add(id);
                                }
                                // Type "1" items receive whatever choice list was assigned last,
                                // and it is not read for them.
                                commodityQualityParamterItems.add(new CommodityQualityParamterItem(id, name, type, commodityRadioId));
                            }

                            // The adapter is given the same row list that addProduct later walks,
                            // which keeps row order and slot order in step.
                            adapter = new CommodityQualityParamterAdapter(IWantToBuyActivity_MyRequirementFragment.this.getApplicationContext(), commodityQualityParamterItems);
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(IWantToBuyActivity_MyRequirementFragment.this.getApplication());
                            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                            fragment_recent_jobs_recycler_view.setLayoutManager(linearLayoutManager);
                            fragment_recent_jobs_recycler_view.setAdapter(adapter);
                            fragment_recent_jobs_recycler_view.setEnabled(true);

                        } else {
                            // An empty data array shows an empty parameter list.
                            commodityQualityParamterItems.clear();
                            adapter = new CommodityQualityParamterAdapter(IWantToBuyActivity_MyRequirementFragment.this.getApplicationContext(), commodityQualityParamterItems);
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(IWantToBuyActivity_MyRequirementFragment.this.getApplication());
                            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                            fragment_recent_jobs_recycler_view.setLayoutManager(linearLayoutManager);
                            fragment_recent_jobs_recycler_view.setAdapter(adapter);
                            fragment_recent_jobs_recycler_view.setEnabled(true);
                        }

                    } else {
                        // Any status other than 200 or 400 only shows the server message and
                        // leaves the existing rows as they are.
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
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, "getCommodityDetailsParams");
    }

    /**
     * Shows one row per quality parameter, either as two range inputs or as a radio group built at
     * bind time. The row does not write its input into the item; it writes into the activity's
     * slot lists, where each slot is found from the row position.
     */
    public class CommodityQualityParamterAdapter extends RecyclerView.Adapter<CommodityQualityParamterAdapter.ViewHolder> {


        private Context context;
        private ArrayList<CommodityQualityParamterItem> requestItems;

        public CommodityQualityParamterAdapter(Context context, ArrayList<CommodityQualityParamterItem> requestItems) {
            this.context = context;
            this.requestItems = requestItems;
        }

        // By Using View Holder Class Increases performance of recycler view
        //======= Create View Holder Class By Implementing Click Listener =====
        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            public TextView textview_commodityquality, textview_radiobutton_title;
            public EditText editext_endofparam, editext_startofparam;
            private LinearLayout linearlayout_datavisible, linearlayout_radiobutton_third, linear_radiobutton_layout;
            public RadioGroup radio_group;
            RadioButton radiouniform, radiolessuniform, radiobuttonslightlylessuniform;
            private ArrayList<CommodityQualityParameterRadioItems> arrayListRadio;
            private RelativeLayout relativelayout_activity_commodity;
            // The watchers bound last, removed when the row is bound again.
            private TextWatcher startWatcher, endWatcher;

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
                arrayListRadio = new ArrayList<>();

            }

            @Override
            public void onClick(View v) {


            }
        }

        // ====== Infalting layout file which we have created in layout folder
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent,
                                             int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.commodityqualityparameteradapter_layout, parent,
                            false);
            return new ViewHolder(itemView);
        }
        // ========= Bind View Holder ============
        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // Rows are looked up in the shared list, so a row's position is its place among all
            // the parameters of the commodity.
            final CommodityQualityParamterItem qualityParamterItem = requestItems.get(position);

            // Radio rows rebuild their buttons on every bind. removeAllViews drops the buttons
            // left over from a recycled row, so choices are never duplicated.
            if (qualityParamterItem.getType().equalsIgnoreCase("2")) {
                holder.textview_radiobutton_title.setText(qualityParamterItem.getName());
                final ArrayList<CommodityQualityParameterRadioItems> arrayListradiodata = requestItems.get(position).getArrayListradiodata();
                holder.radio_group.removeAllViews();
                for (int i = 0; i < arrayListradiodata.size(); i++) {
                    final RadioButton radioButton = new RadioButton(context);
                    // This text view is never added to the layout. It only carries the choice's
                    // master_id for the check listener to read.
                    final TextView textView = new TextView(context);
                    // The choice id becomes the button's view id and is read back when the button
                    // is checked. A non-numeric id makes Integer.parseInt throw
                    // NumberFormatException.
                    radioButton.setId(Integer.parseInt(arrayListradiodata.get(i).getId()));
                    textView.setText(arrayListradiodata.get(i).getMaster_id());
                    radioButton.setTextSize(14);
                    RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(context,
                            null);
                    // These margins are in pixels because LayoutParams takes raw values.
                    params.setMargins(10, 20, 10, 0);
                    radioButton.setLayoutParams(params);
                    radioButton.setText(arrayListradiodata.get(i).getRadioName());
                    radioButton.setButtonDrawable(context.getResources().getDrawable(R.drawable.radiobuttonselector));
                    radioButton.setTextColor(context.getResources().getColor(R.color.buyprojectdesc));
                    holder.radio_group.addView(radioButton);
                    final int finalI = i;
                    // Only a newly checked button acts. It finds each slot j whose
                    // allRadioMasterIds entry equals its master_id and writes its own id and
                    // master_id there. With master ids ["7","9"], checking choice 31 of parameter
                    // "9" sets selectedRadioButtonId to 31 at index 1, so a later check in the
                    // same group overwrites the earlier choice.
                    radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                            if (isChecked) {
                                for (int j = 0; j < allRadioMasterIds.size(); j++) {
                                    if (allRadioMasterIds.get(j).equalsIgnoreCase(textView.getText().toString())) {
                                        selectedRadioButtonId.set(j, radioButton.getId() + "");
                                        tempRadioButtonId.set(j, arrayListradiodata.get(finalI).getMaster_id());
                                    }
                                }
                                for (int j = 0; j < selectedRadioButtonId.size(); j++) {
                                }
                                for (int j = 0; j < tempRadioButtonId.size(); j++) {
                                }
                            }
                        }
                    });
                }
            }
            // The row's place among the range (type "1") rows is the slot this watcher writes in
            // the start list, as the lists get one slot per range row in arrival order. A
            // non-empty value replaces the entry at that slot: removing and then inserting at the
            // same index keeps the list length unchanged.
            int rangeRowsBefore = 0;
            // With row types ["1","2","1"], binding position 2 counts one range row before it, so
            // that row writes slot 1 of the start and end lists.
            for (int i = 0; i < position; i++) {
                if (requestItems.get(i).getType().equalsIgnoreCase("1")) {
                    rangeRowsBefore++;
                }
            }
            final int rangeSlot = rangeRowsBefore;
            // The old watchers are removed before new ones are added, so a recycled row writes
            // only to the slot of its current position and not also to the slot it had before.
            holder.editext_startofparam.removeTextChangedListener(holder.startWatcher);
            holder.editext_endofparam.removeTextChangedListener(holder.endWatcher);
            holder.startWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // rangeSlot must not exceed the list length, or add throws
                    // IndexOutOfBoundsException. When the slot equals the length, the list grows
                    // by one.
                    if (s.length() > 0) {
                        for (int i = 0; i < arrayliststartOfValue.size(); i++) {
                            if (rangeSlot == i) {
                                arrayliststartOfValue.remove(rangeSlot);
                            }
                        }
                        arrayliststartOfValue.add(rangeSlot, s.toString());
                    } else {
                        for (int i = 0; i < arrayliststartOfValue.size(); i++) {
                            if (rangeSlot == i) {
                                arrayliststartOfValue.set(rangeSlot, "");
                            }
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
            holder.editext_startofparam.addTextChangedListener(holder.startWatcher);
            holder.endWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // This mirrors the start watcher, using the same rangeSlot in the end list, so
                    // the start and end of one range always share an index.
                    if (s.length() > 0) {
                        for (int i = 0; i < arraylistendOfValue.size(); i++) {
                            if (rangeSlot == i) {
                                arraylistendOfValue.remove(rangeSlot);
                            }
                        }

                        arraylistendOfValue.add(rangeSlot, s.toString());
                    } else {
                        for (int i = 0; i < arraylistendOfValue.size(); i++) {
                            if (rangeSlot == i) {
                                arraylistendOfValue.set(rangeSlot, "");
                            }
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
            holder.editext_endofparam.addTextChangedListener(holder.endWatcher);
            holder.textview_commodityquality.setText(qualityParamterItem.getName());
            // The two layouts are switched by type. Rows of other types keep whatever visibility
            // the reused view had from its last bind.
            if (qualityParamterItem.getType().equalsIgnoreCase("1")) {
                holder.linearlayout_datavisible.setVisibility(View.GONE);
                holder.relativelayout_activity_commodity.setVisibility(View.VISIBLE);
            }
            if (qualityParamterItem.getType().equalsIgnoreCase("2")) {
                holder.linearlayout_datavisible.setVisibility(View.VISIBLE);
                holder.relativelayout_activity_commodity.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return requestItems.size();
        }
    }

    // Function to add Product
    public boolean addProduct() {
        String addproductUrl = getResources().getString(R.string.url_main) + getResources().getString(R.string.addproduct);
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        StringRequest strReq = new StringRequest(Request.Method.POST, addproductUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), object.getString(Constant.message), Toast.LENGTH_SHORT).show();
                    } else if (object.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), object.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        IWantToBuyActivity_MyRequirementFragment.this.finish();
                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                        startActivity(intent);
                    } else if (object.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), object.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        // RESULT_OK tells the launching screen that the post succeeded before this
                        // one finishes.
                        setResult(RESULT_OK);
                        IWantToBuyActivity_MyRequirementFragment.this.finish();
                    }

                } catch (JSONException e) {
                    progressDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On error the dialog is hidden, not dismissed, and only a timeout without a
                // response shows a message.
                progressDialog.hide();
                if (error.networkResponse == null) {
                    if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(getApplicationContext(), R.string.timeout_error, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                try {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put(getResources().getString(R.string.user_id_), userId);
                    params.put(getResources().getString(R.string.commodity_), selectedCommodityId);
                    params.put(getResources().getString(R.string.title), title);
                    params.put(getResources().getString(R.string.desc), description);
                    params.put(getResources().getString(R.string.pricepro), buyPrice);
                    params.put(getResources().getString(R.string.quantitypro), quantity);
                    params.put(getResources().getString(R.string.paymentInDays), paymentwithindays);
                    params.put(getResources().getString(R.string.locationpro), deliverylocation);
                    // category and the four image fields are always sent with these fixed values
                    // from this screen; forType tells the buy form from the sell form.
                    params.put(getResources().getString(R.string.forType), forType());
                    params.put(getResources().getString(R.string.unit), selectedId);
                    params.put(getResources().getString(R.string.image_1), "");
                    params.put(getResources().getString(R.string.image_2), "");
                    params.put(getResources().getString(R.string.image_3), "");
                    params.put(getResources().getString(R.string.image_4), "");
                    params.put(getResources().getString(R.string.category), "0");
                    params.put(getResources().getString(R.string.rebate_json), rebate);
                    // Joins the broker ids with commas and cuts off the trailing comma: ids 3 and
                    // 8 become "3,8," and then "3,8". An empty list sends "".
                    StringBuffer s = new StringBuffer();
                    String brokerIds = "";
                    if (getAllBrokertemArrayList.size() > 0) {
                        for (int i = 0; i < getAllBrokertemArrayList.size(); i++) {
                            s.append(getAllBrokertemArrayList.get(i).getId());
                            s.append(",");
                            brokerIds = s.toString();
                        }
                        brokerIds = brokerIds.substring(0, brokerIds.length() - 1);
                    } else {
                        brokerIds = "";
                    }
                    params.put(getResources().getString(R.string.brocker_ids), brokerIds);
                    // The procurement flag is "1" for role "4" or for procurement mode, and "0"
                    // otherwise. The quantity per contract and auction fields are sent empty in
                    // both cases.
                    if ((role != null && role.equalsIgnoreCase("4")) || (procurementData != null && procurementData.equalsIgnoreCase(Constant.myrequirementTabProcurement))) {
                        params.put(getResources().getString(R.string.isProcurmentLogin), "1");
                        params.put(getResources().getString(R.string.qtyPerContract), "");
                        params.put(getResources().getString(R.string.auction_startDate), "");
                        params.put(getResources().getString(R.string.auction_startTime), "");
                        params.put(getResources().getString(R.string.auction_endDate), "");
                        params.put(getResources().getString(R.string.auction_endTime), "");
                    } else {
                        params.put(getResources().getString(R.string.isProcurmentLogin), "0");
                        params.put(getResources().getString(R.string.qtyPerContract), "");
                        params.put(getResources().getString(R.string.auction_startDate), "");
                        params.put(getResources().getString(R.string.auction_startTime), "");
                        params.put(getResources().getString(R.string.auction_endDate), "");
                        params.put(getResources().getString(R.string.auction_endTime), "");
                    }

                    // Builds one JSON object per parameter row, in row order. Range rows take
                    // their value and otherValue from the next range slot, and type "2" rows take
                    // their value from selectedRadioButtonId, counted over type "2" rows only.
                    JSONArray jsonArray = new JSONArray();
                    // When both slot lists are empty, every row still goes out, with empty values.
                    if (arrayliststartOfValue.size() > 0 || selectedRadioButtonId.size() > 0) {
                        int temprangevalue = 0;
                        int tempotherValue = 0;
                        for (int i = 0; i < commodityQualityParamterItems.size(); i++) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put(Constant.id, commodityQualityParamterItems.get(i).getId());
                            jsonObject.put(Constant.type_, commodityQualityParamterItems.get(i).getType());
                            if (commodityQualityParamterItems.get(i).getType().equalsIgnoreCase("1")) {
                                // temprangevalue counts range rows in the same order the adapter
                                // used for rangeSlot. For rows ["1","2","1"], the third row reads
                                // slot 1.
                                jsonObject.put(Constant.value, arrayliststartOfValue.get(temprangevalue));
                                jsonObject.put(Constant.otherValue, arraylistendOfValue.get(temprangevalue));
                                temprangevalue++;
                            } else if (commodityQualityParamterItems.get(i).getType().equalsIgnoreCase("2")) {
                                jsonObject.put(Constant.value, selectedRadioButtonId.get(tempotherValue));
                                jsonObject.put(Constant.otherValue, "");
                                tempotherValue++;
                            }
                            jsonArray.put(jsonObject);
                        }

                    } else {
                        for (int i = 0; i < commodityQualityParamterItems.size(); i++) {
                            JSONObject jsonObject = new JSONObject();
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
                    // The whole array is sent as one string field, not as nested form fields.
                    params.put(getResources().getString(R.string.qaParam), jsonArray.toString());
                    return params;
                } catch (Exception e) {
                }
                // Any exception while building the map, such as an index outside a slot list,
                // returns null instead of a map.
                return null;
            }
        };
        strReq.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(strReq, "addProduct");
        return false;
    }

    //Spinner Adapter
    private class SelectRoleSpinnerAdapter extends BaseAdapter {
        private Context context;
        private List<RoleSignUpItem> list;
        private LayoutInflater mInflater;

        public SelectRoleSpinnerAdapter(Context context, List<RoleSignUpItem> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ListContentYear holder;
            // A view that is reused brings its holder in its tag, so findViewById runs only once
            // for each row.
            if (convertView == null) {
                //inflate layout to listview view
                mInflater = (LayoutInflater) context.getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
                convertView = mInflater.inflate(R.layout.my_spinner_style, null);
                holder = new ListContentYear();
                //bind view
                holder.name = (TextView) convertView.findViewById(R.id.textview_rolename);
                //save the view holder on the cell view to get it back latter
                convertView.setTag(holder);
            } else {
                holder = (ListContentYear) convertView.getTag();
            }
            holder.name.setText(list.get(i).getRoleName() + "");
            return convertView;
        }

    }

    //Spinner row holder
    static class ListContentYear {
        TextView name;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == mRequestCode) {
            if (resultCode == RESULT_OK) {
                StringBuffer s = new StringBuffer();
                String brokerNames = "";
                if (getAllBrokertemArrayList.size() > 0) {
                    for (int i = 0; i < getAllBrokertemArrayList.size(); i++) {
                        s.append(getAllBrokertemArrayList.get(i).getCommodity_name());
                        s.append(",");
                        brokerNames = s.toString();
                    }
                    brokerNames = brokerNames.substring(0, brokerNames.length() - 1);
                    textview_brockerselected.setText(brokerNames);
                } else {
                    // An empty selection clears the label, so no names are left from an earlier
                    // pick.
                    textview_brockerselected.setText("");
                }

            }
        }
    }

    //Clear selected brokers onDestroy
    @Override
    protected void onDestroy() {
        super.onDestroy();
        getAllBrokertemArrayList.clear();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                this.finish();
                return true;
        }
        return super.onOptionsItemSelected(item);


    }

//Aunto Complete textview
    public void updateList(String input2) {
        String input = "";
        try {
            // UTF-8 is a charset every Java platform must support, so the catch branch does not
            // run in practice.
            input = "input=" + URLEncoder.encode(input2, "utf-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        // Restricts predictions by country component and to the (cities) type, and adds the key.
        String input4 = "&components=country:in&components=locality:redmond&types=(cities)&sensor=true&key=" + browserKey;
        // Output format
        String output = "json";
        // Building the url to the web service
        url = "https://maps.googleapis.com/maps/api/place/autocomplete/" + output + "?" + input + input4;
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Predictions are appended to the list that names points to when the response
                    // arrives.
                    JSONArray predsJsonArray = response.getJSONArray("predictions");
                    for (int i = 0; i < predsJsonArray.length(); i++) {
                        String prediction = predsJsonArray.getJSONObject(i).getString("description");
                        names.add(prediction);
                    }
                    // Each row's text is set to black in getView.
                    adapterLocation = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_list_item_1, names) {
                        @Override
                        public View getView(int position, View convertView, ViewGroup parent) {
                            // Get the Item from ListView
                            View view = super.getView(position, convertView, parent);
                            TextView tv = (TextView) view.findViewById(android.R.id.text1);
                            // Set the text color to black for each item
                            tv.setTextColor(Color.BLACK);
                            // Return the view
                            return view;
                        }
                    };
                    // Each response installs a new adapter instead of updating the previous one.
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
        // The request is queued under the tag "jreq", the same tag used for every location lookup.
        AppController.getInstance().addToRequestQueue(jsObjRequest, "jreq");

    }

    /** The listing type this form posts: "2" for a buy requirement. */
    protected String forType() {
        return "2";
    }
}
